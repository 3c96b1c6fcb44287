// Stand-in back end, 拍拍圈 feed: every post (type 1), comment (3), forward (5) and reply (6) is a record of "ppqChats"
// {cid, type, content, address, chat_id (what it comments, forwards or answers), btjid [emp_id @mentioned], creater_id,
// createtime, fileList, agrees [emp_id], atSeen [emp_id], plSeen}. Counts (likes, comments, forwards, unread @ and
// comments, the popularity ranking) are computed from these records. Pictures of a new post are uploaded with its cid
// before the post ("ppqFiles"); a cover is kept on the user record ("ppqCamera").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class FeedHandlers {
    static final int PAGE = 10;

    static void add(Map<String, StubServer.Route> m) {
        m.put("ppq/list.shtml", r -> {
            JsonObject u = r.user();
            String me = str(u, "emp_id"), emp = r.s("emp_id", null), last = r.s("lastcid", null);
            List<JsonObject> all = newest();
            JsonArray page = new JsonArray();
            boolean after = last == null;
            for (JsonObject c : all) {
                int t = c.get("type").getAsInt();
                if (t != 1 && t != 5 || emp != null && !emp.equals(str(c, "creater_id"))) continue;
                if (after && page.size() < PAGE) page.add(bean(c, me));
                if (c.get("cid").getAsString().equals(last)) after = true;
            }
            JsonObject user = new JsonObject();
            JsonObject rec = db.find("users", "emp_id", me);
            user.addProperty("cid", me);
            user.addProperty("cname", str(rec, "realName"));
            user.addProperty("photo", str(rec, "photoName"));
            user.addProperty("camera", str(rec, "ppqCamera"));
            int at = 0, pl = 0;
            for (JsonObject c : all) {
                if (has(c, "btjid", me) && !has(c, "atSeen", me)) at++;
                if (isCommentOnMine(c, me) && !c.get("plSeen").getAsBoolean()) pl++;
            }
            user.addProperty("atnum", at);
            user.addProperty("pltype", pl);
            JsonObject out = new JsonObject();
            out.add("user", user);
            out.add("pplist", page);
            return out;
        });
        m.put("ppq/addAgree.shtml", r -> {
            String me = str(r.user(), "emp_id");
            JsonObject c = chat(r.s("chat_id"));
            if (has(c, "agrees", me)) throw new StubServer.Fail("您已赞过");
            c.getAsJsonArray("agrees").add(me);
            return null;
        });
        m.put("ppq/addPpqChat.shtml", r -> {
            String me = str(r.user(), "emp_id");
            JsonObject in = r.obj("jsons"), c = new JsonObject();
            int type = in.has("type") ? in.get("type").getAsInt() : 0;
            String content = str(in, "content");
            if (type != 1 && type != 3 && type != 5 && type != 6) throw new StubServer.Fail("请求参数异常");
            JsonArray files = new JsonArray();
            if (type == 1) {
                String cid = str(in, "cid");
                if (cid == null) throw new StubServer.Fail("请求参数异常");
                if (db.find("ppqChats", "cid", cid) != null) throw new StubServer.Fail("请勿重复提交");
                for (JsonObject f : db.list("ppqFiles")) if (cid.equals(str(f, "cid"))) files.add(f.get("name"));
                c.addProperty("cid", cid);
            } else {
                chat(str(in, "chat_id"));
                c.addProperty("cid", UUID.randomUUID().toString().replace("-", ""));
                c.addProperty("chat_id", str(in, "chat_id"));
            }
            if ((content == null || content.trim().isEmpty()) && files.size() == 0) throw new StubServer.Fail("内容不能为空");
            c.addProperty("type", type);
            c.addProperty("content", content == null ? "" : content);
            c.addProperty("address", str(in, "address"));
            JsonArray at = new JsonArray();
            String ids = str(in, "btjid");
            if (ids != null) for (String id : ids.split(",")) if (!id.trim().isEmpty()) at.add(id.trim());
            c.add("btjid", at);
            c.addProperty("creater_id", me);
            c.addProperty("createtime", System.currentTimeMillis());
            c.add("fileList", files);
            c.add("agrees", new JsonArray());
            c.add("atSeen", new JsonArray());
            c.addProperty("plSeen", false);
            db.add("ppqChats", c);
            return null;
        });
        m.put("ppq/uploadFile.shtml", r -> {
            r.user();
            String cid = r.s("cid");
            if (cid == null || r.files.isEmpty()) throw new StubServer.Fail("请求参数异常");
            JsonObject f = new JsonObject();
            f.addProperty("cid", cid);
            f.addProperty("name", "ppq/" + cid + "_" + (db.list("ppqFiles").size() + 1) + ".jpg");
            db.files.put(str(f, "name"), r.files.get(0));
            db.add("ppqFiles", f);
            return null;
        });
        m.put("ppq/uploadPhoto.shtml", r -> {
            String me = str(r.user(), "emp_id");
            if (r.files.isEmpty()) throw new StubServer.Fail("请求参数异常");
            String name = "ppqfm_" + me + "_" + System.currentTimeMillis() + ".jpg";
            db.files.put(name, r.files.get(0));
            db.find("users", "emp_id", me).addProperty("ppqCamera", name);
            return null;
        });
        m.put("ppq/download.shtml", r -> StubServer.file(r.s("furl")));
        m.put("ppq/downloadFile.shtml", r -> StubServer.file(r.s("furl")));
        m.put("user/dloadPhoto.shtml", r -> StubServer.file(r.s("pname")));
        m.put("ppq/pllist.shtml", r -> {
            r.user();
            String id = chat(r.s("chat_id")).get("cid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("ppqChats")) {
                if (c.get("type").getAsInt() != 3 || !id.equals(str(c, "chat_id"))) continue;
                JsonObject o = plain(c);
                o.addProperty("creater", name(str(c, "creater_id")));
                o.addProperty("photo", photo(str(c, "creater_id")));
                JsonArray replies = new JsonArray();
                for (JsonObject h : db.list("ppqChats")) {
                    if (h.get("type").getAsInt() != 6 || !str(c, "cid").equals(str(h, "chat_id"))) continue;
                    JsonObject x = plain(h);
                    x.addProperty("hfrname", name(str(h, "creater_id")));
                    x.addProperty("bhfname", name(str(c, "creater_id")));
                    replies.add(x);
                }
                o.add("chatlist", replies);
                out.add(o);
            }
            return out;
        });
        m.put("ppq/wckBtjlist.shtml", r -> {
            String me = str(r.user(), "emp_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : newest()) {
                if (!has(c, "btjid", me)) continue;
                out.add(bean(c, me));
                if (!has(c, "atSeen", me)) c.getAsJsonArray("atSeen").add(me);
            }
            return out;
        });
        m.put("ppq/wckpllist.shtml", r -> {
            String me = str(r.user(), "emp_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : newest()) {
                if (!isCommentOnMine(c, me)) continue;
                out.add(bean(c, me));
                c.addProperty("plSeen", true);
            }
            return out;
        });
        m.put("ppq/hppl.shtml", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                int posts = 0, agrees = 0;
                for (JsonObject c : db.list("ppqChats")) {
                    int t = c.get("type").getAsInt();
                    if ((t == 1 || t == 5) && str(u, "emp_id").equals(str(c, "creater_id"))) {
                        posts++;
                        agrees += c.getAsJsonArray("agrees").size();
                    }
                }
                if (posts == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cname", str(u, "realName"));
                o.addProperty("agreenum", agrees);
                o.addProperty("photo", str(u, "photoName"));
                out.add(o);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> -o.get("agreenum").getAsInt()));
            return out;
        });
    }

    static JsonObject chat(String cid) {
        JsonObject c = db.find("ppqChats", "cid", cid);
        if (c == null) throw new StubServer.Fail("该信息已不存在");
        return c;
    }

    /** All records, newest first. */
    static List<JsonObject> newest() {
        List<JsonObject> l = db.list("ppqChats");
        l.sort(Comparator.comparingLong((JsonObject c) -> -c.get("createtime").getAsLong()));
        return l;
    }

    static boolean has(JsonObject c, String key, String emp) {
        for (JsonElement e : c.getAsJsonArray(key)) if (e.getAsString().equals(emp)) return true;
        return false;
    }

    /** Someone else's comment on a post or forward of emp. */
    static boolean isCommentOnMine(JsonObject c, String emp) {
        if (c.get("type").getAsInt() != 3 || emp.equals(str(c, "creater_id"))) return false;
        JsonObject p = db.find("ppqChats", "cid", str(c, "chat_id"));
        return p != null && emp.equals(str(p, "creater_id"));
    }

    static String name(String emp) {
        return str(db.find("users", "emp_id", emp), "realName");
    }

    static String photo(String emp) {
        return str(db.find("users", "emp_id", emp), "photoName");
    }

    static JsonObject plain(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"cid", "type", "content", "createtime"}) o.add(k, c.get(k));
        return o;
    }

    /** A record as ppq_index_bean: author, place, pictures, counts, whether emp liked it, and the post it is about. */
    static JsonObject bean(JsonObject c, String emp) {
        JsonObject o = plain(c);
        String id = str(c, "cid");
        int pl = 0, zf = 0;
        for (JsonObject x : db.list("ppqChats")) {
            if (!id.equals(str(x, "chat_id"))) continue;
            if (x.get("type").getAsInt() == 3) pl++;
            if (x.get("type").getAsInt() == 5) zf++;
        }
        o.addProperty("agree", c.getAsJsonArray("agrees").size());
        o.addProperty("plnum", pl);
        o.addProperty("zfnum", zf);
        o.addProperty("sfdz", has(c, "agrees", emp));
        o.addProperty("cname", name(str(c, "creater_id")));
        o.addProperty("creater", name(str(c, "creater_id")));
        o.addProperty("photo", photo(str(c, "creater_id")));
        o.addProperty("address", str(c, "address"));
        o.add("fileList", c.get("fileList"));
        JsonObject about = db.find("ppqChats", "cid", str(c, "chat_id"));
        if (about != null) o.add("chat", bean(about, emp));
        return o;
    }
}
