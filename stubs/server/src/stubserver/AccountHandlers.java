// Stand-in back end, area A (account): avatar and password, SMS codes and company self-registration,
// value-added versions: trial, orders and their payment. What the enterprise holds of a version (users, money paid,
// end date) is summed from the stored "versionBuys"; an order changes them only once it is confirmed paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class AccountHandlers {
    static final long DAY = 86400000L;

    static void add(Map<String, StubServer.Route> m) {
        m.put("user/uploadPhoto.shtml", r -> {
            JsonObject u = r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            u.addProperty("photoName", "pz_touxiang.jpg");
            db.files.put(str(u, "emp_id") + "/pz_touxiang.jpg", r.files.get(0));
            return null;
        });
        m.put("user/dloadPhoto.shtml", r -> StubServer.file(str(r.user(), "emp_id") + "/" + r.s("pname")));
        m.put("user/updatePasswd.shtml", r -> {
            JsonObject u = r.user();
            if (!r.s("opasswd", "").equals(str(u, "login_password"))) throw new StubServer.Fail("原密码错误");
            u.addProperty("login_password", r.s("passwd"));
            return null;
        });
        // The code is made on the phone; the server sends it by SMS (kept in "sms" for the tests to read).
        m.put("base/tymsg.shtml", r -> {
            JsonObject s = new JsonObject();
            s.addProperty("phone", r.s("phone"));
            s.addProperty("text", "【示例商家】您的验证码是(" + r.s("yzm") + ")，请勿泄露");
            db.add("sms", s);
            return 0;
        });
        m.put("base/yanzheng.shtml", r -> {
            if (registered(r.s("phone"))) throw new StubServer.Fail("该手机号已注册");
            return null;
        });
        m.put("quanxian/getSector.shtml", r -> db.list("sectors"));
        m.put("user/entReg.shtml", r -> {
            JsonObject e = r.obj("jsons");
            String tel = str(e, "register_tel");
            if (registered(tel)) throw new StubServer.Fail("该手机号已注册");
            db.add("enterprises", e);
            JsonObject u = new JsonObject();
            u.addProperty("cid", UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("emp_id", "E" + tel);
            u.addProperty("login_name", tel);
            u.addProperty("login_password", str(e, "login_password"));
            u.addProperty("realName", str(e, "enterprise_name"));
            u.addProperty("tel", tel);
            u.addProperty("enterprise", str(e, "cid"));
            JsonArray p = new JsonArray();
            p.add("900500");
            u.add("powerList", p);
            db.add("users", u);
            return null;
        });
        m.put("quanxian/version.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : db.list("versions")) l.add(version(v));
            return l;
        });
        m.put("quanxian/addTYversion.shtml", r -> {
            r.user();
            for (JsonElement el : r.arr("jsons")) {
                JsonObject t = el.getAsJsonObject();
                JsonObject v = db.find("versions", "ccode", str(t, "vcode"));
                if (v == null) throw new StubServer.Fail("版本不存在");
                JsonObject b = new JsonObject();
                b.addProperty("ccode", str(v, "ccode"));
                b.addProperty("user_count", t.get("user_count").getAsInt());
                b.addProperty("payment", 0);
                b.addProperty("endtime", System.currentTimeMillis() + v.get("tyday").getAsInt() * DAY);
                b.addProperty("kind", "ty");
                db.add("versionBuys", b);
            }
            return null;
        });
        m.put("quanxian/getUsersByCode.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : db.list("versionUsers")) {
                if (!r.s("ccode", "").equals(str(s, "ccode"))) continue;
                JsonObject u = db.find("users", "cid", str(s, "ucid"));
                JsonObject o = new JsonObject();
                o.addProperty("ucid", str(s, "ucid"));
                o.addProperty("name", u == null ? "" : str(u, "realName"));
                l.add(o);
            }
            return l;
        });
        m.put("quanxian/addorderversion.shtml", r -> {
            JsonObject o = r.obj("jsons");
            o.addProperty("emp_id", str(r.user(), "emp_id"));
            o.addProperty("status", 1);
            db.add("versionOrders", o);
            return null;
        });
        m.put("quanxian/yinlian.shtml", r -> {
            r.user();
            JsonObject y = r.obj("jsons");
            JsonObject o = order(str(y, "code"));
            o.addProperty("tn", String.valueOf(System.nanoTime()));
            y.add("tn", o.get("tn"));
            return y;
        });
        // status 2 = paid (its items take effect), 3 = failed or cancelled.
        m.put("quanxian/updateorderversion.shtml", r -> {
            r.user();
            JsonObject z = r.obj("jsons");
            JsonObject o = order(str(z, "cid"));
            int status = z.get("status").getAsInt();
            if (status == 2 && o.get("status").getAsInt() != 2) {
                for (JsonElement el : o.getAsJsonArray("list")) paid(el.getAsJsonObject());
            }
            o.addProperty("status", status);
            o.add("fktype", z.get("fktype"));
            o.add("payment", z.get("payment"));
            return null;
        });
    }

    static boolean registered(String tel) {
        return db.find("users", "login_name", tel) != null || db.find("users", "tel", tel) != null;
    }

    static JsonObject order(String cid) {
        JsonObject o = db.find("versionOrders", "cid", cid);
        if (o == null) throw new StubServer.Fail("订单不存在");
        return o;
    }

    /** banben_bean: the version with num (users), payment (paid so far), endtime and day (days left) of the enterprise. */
    static JsonObject version(JsonObject v) {
        JsonObject out = v.deepCopy();
        int num = 0;
        double pay = 0;
        long end = 0;
        for (JsonObject b : db.list("versionBuys")) {
            if (!str(v, "ccode").equals(str(b, "ccode"))) continue;
            num += b.get("user_count").getAsInt();
            pay += b.get("payment").getAsDouble();
            end = Math.max(end, b.get("endtime").getAsLong());
        }
        out.addProperty("num", num);
        out.addProperty("payment", pay);
        out.addProperty("endtime", end);
        out.addProperty("day", Math.max(0, (end - System.currentTimeMillis()) / DAY));
        return out;
    }

    /** apply_type 1 first purchase for use_long months, 3 more users to the current end date, 4 extension by use_long months. */
    static void paid(JsonObject it) {
        String ccode = str(it, "vcode");
        long now = System.currentTimeMillis();
        long end = Math.max(now, version(db.find("versions", "ccode", ccode)).get("endtime").getAsLong());
        int type = it.get("apply_type").getAsInt();
        JsonObject b = new JsonObject();
        b.addProperty("ccode", ccode);
        b.addProperty("user_count", type == 4 ? 0 : it.get("user_count").getAsInt());
        b.addProperty("payment", it.get("payable").getAsDouble());
        b.addProperty("endtime", type == 3 ? end : (type == 1 ? now : end) + Math.round(it.get("use_long").getAsDouble() * 30) * DAY);
        b.addProperty("kind", "gm" + type);
        db.add("versionBuys", b);
    }
}
