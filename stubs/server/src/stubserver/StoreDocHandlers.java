// Stand-in back end, area E store documents: borrow slips and their return notes (借货单/还货单), stock-keeping
// slips (存货单), store status (门店现状) with photo uploads, hardware placed in stores (硬件), competitor records (竞品).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class StoreDocHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // ---- 借货单: itype 1 借入 (van stock +), 2 借出 (van stock -)
        m.put("storage/takeNote/addTakeNote.shtml", r -> {
            JsonObject u = r.user();
            JsonObject t = r.obj("jsons");
            String cid = newId();
            stamp(t, cid, u);
            JsonArray details = new JsonArray();
            int sign = "1".equals(str(t, "itype")) ? 1 : -1;
            for (JsonElement e : t.getAsJsonArray("goodsList")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject d = line(g, str(g, "gpuid"), g.get("amount").getAsInt());
                d.addProperty("takenote_id", cid);
                d.add("sprice", g.get("price"));
                details.add(d);
                move(str(t, "storage_id"), g, sign * base(g), str(t, "formid"));
            }
            t.add("detailList", details);
            t.remove("goodsList");
            db.add("takeNotes", t);
            return "借货成功";
        });
        m.put("storage/takeNote/list.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : db.list("takeNotes")) {
                if (!inRange(t, r.s("csid"), r.s("createTimeBegin"), r.s("createTimeEnd"))) continue;
                JsonObject o = t.deepCopy();
                o.remove("detailList");
                int back = 0;
                for (JsonObject a : returnsOf(t)) back += a.get("totalnum").getAsInt();
                o.addProperty("goods_wh", "" + back);
                l.add(o);
            }
            int size = Integer.parseInt(r.s("pageSize", "20")), from = (Integer.parseInt(r.s("pageIndex", "1")) - 1) * size;
            return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
        });
        m.put("storage/takeNote/getDetail.shtml", r -> {
            r.user();
            return must(db.find("takeNotes", "cid", r.s("takeNoteId")));
        });
        // goods of the slip still outstanding, per line, in the line's unit
        m.put("storage/alsoNote/getAlsoGoodsLeave.shtml", r -> {
            r.user();
            JsonObject t = must(db.find("takeNotes", "cid", r.s("takeNoteId")));
            Map<String, JsonObject> left = new LinkedHashMap<>();
            for (JsonElement e : t.getAsJsonArray("detailList")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = left.get(key(d));
                if (o == null) {
                    o = new JsonObject();
                    for (String k : new String[]{"gpid", "gpuid", "batch", "unit_name", "spec"}) o.add(k, d.get(k));
                    o.addProperty("goods_name", str(d, "goodsName"));
                    o.addProperty("iscl", Integer.parseInt(str(d, "iscl")));
                    o.add("price", d.get("sprice"));
                    o.addProperty("rat", ratio(str(d, "gpid"), str(d, "gpuid")));
                    o.addProperty("amount", 0);
                    left.put(key(d), o);
                }
                o.addProperty("amount", o.get("amount").getAsInt() + d.get("amount").getAsInt());
            }
            for (JsonObject a : returnsOf(t)) {
                for (JsonElement e : a.getAsJsonArray("detailList")) {
                    JsonObject o = left.get(key(e.getAsJsonObject()));
                    if (o != null) o.addProperty("amount", o.get("amount").getAsInt() - e.getAsJsonObject().get("amount").getAsInt());
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : left.values()) if (o.get("amount").getAsInt() > 0) l.add(o);
            return l;
        });
        // 还货单: itype 1 还入 (van stock +), 2 还出 (van stock -); lines name the slip by its formid
        m.put("storage/alsoNote/addAlsoNote.shtml", r -> {
            JsonObject u = r.user();
            JsonObject a = r.obj("jsons");
            String cid = newId();
            stamp(a, cid, u);
            int sign = "2".equals(str(a, "itype")) ? -1 : 1;
            for (JsonElement e : a.getAsJsonArray("detailList")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject g = db.find("goods", "cid", str(d, "gpid"));
                d.addProperty("goodsName", g == null ? "" : str(g, "cname"));
                d.addProperty("unit_name", unitName(str(d, "gpid"), str(d, "gpuid")));
                d.addProperty("alsonote_id", cid);
                move(str(a, "storage_id"), d, sign * base(d), str(a, "formid"));
            }
            db.add("alsoNotes", a);
            return "还货成功"; // the screen shows the reply as its message
        });
        m.put("storage/alsoNote/listByTakeId.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : returnsOf(must(db.find("takeNotes", "cid", r.s("takeNoteId"))))) {
                JsonObject o = a.deepCopy();
                o.remove("detailList");
                l.add(o);
            }
            return l;
        });
        m.put("storage/alsoNote/getDetail.shtml", r -> {
            r.user();
            return must(db.find("alsoNotes", "cid", r.s("alsoNoteId")));
        });

        // ---- 存货单 (kept for the store; no stock move). The list ends with a totals row.
        m.put("order/chd/addChd.shtml", r -> {
            JsonObject u = r.user();
            JsonObject c = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!e.getKey().equals("goodsList") && !e.getKey().equals("tokenId")) c.addProperty(e.getKey(), e.getValue());
            String cid = newId();
            stamp(c, cid, u);
            JsonObject cus = db.find("customers", "scid", r.s("csid"));
            c.addProperty("csname", cus == null ? "" : str(cus, "cname"));
            c.addProperty("money", num(r.s("money")));
            JsonArray goods = new JsonArray();
            for (JsonElement e : r.arr("goodsList")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("goodname", str(g, "goodname"));
                JsonObject gd = db.find("goods", "cid", str(g, "gpid"));
                d.addProperty("spec", gd == null ? "" : str(gd, "spec"));
                d.add("amount", g.get("amount"));
                d.addProperty("unit_name", unitName(str(g, "gpid"), str(g, "gpuid")));
                d.add("price", g.get("price"));
                d.addProperty("money_total", Math.round(g.get("amount").getAsInt() * g.get("price").getAsDouble() * 100) / 100.0);
                goods.add(d);
            }
            c.add("goods", goods);
            db.add("chds", c);
            // 预收可冲 spent from the store's advance
            double kou = num(r.s("money_yushoukouchu"));
            if (kou != 0) {
                JsonObject mv = new JsonObject();
                mv.addProperty("scid", r.s("csid"));
                mv.addProperty("adv_received", -kou);
                mv.addProperty("formid", r.s("formid"));
                db.add("custMoves", mv);
            }
            return cid;
        });
        m.put("order/chd/chdList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            double total = 0;
            String name = r.s("customerName", "");
            for (JsonObject c : db.list("chds")) {
                if (!inRange(c, r.s("csid"), r.s("beginDate"), r.s("endDate")) || !str(c, "csname").contains(name)) continue;
                JsonObject o = c.deepCopy();
                o.remove("goods");
                l.add(o);
                total += c.get("money").getAsDouble();
            }
            int size = Integer.parseInt(r.s("pageSize", "20")), from = (Integer.parseInt(r.s("pageIndex", "1")) - 1) * size;
            List<JsonObject> page = new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
            JsonObject sum = new JsonObject();
            sum.addProperty("csname", "合计");
            sum.addProperty("money", Math.round(total * 100) / 100.0);
            page.add(sum);
            return page;
        });
        m.put("order/chd/chdDetail.shtml", r -> {
            r.user();
            return must(db.find("chds", "cid", r.s("cid"))).get("goods");
        });
        m.put("basic/goods/getGoodsList.shtml", r -> {
            r.user();
            String name = r.s("cname", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                if (!str(g, "cname").contains(name)) continue;
                JsonObject o = new JsonObject();
                o.add("gpid", g.get("cid"));
                o.add("cname", g.get("cname"));
                JsonArray units = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("units")) {
                    JsonObject un = e.getAsJsonObject(), x = new JsonObject();
                    x.add("gpid", g.get("cid"));
                    x.add("gpuid", un.get("cid"));
                    x.add("unit_name", un.get("unit_name"));
                    x.add("price0", un.get("price0"));
                    units.add(x);
                }
                o.add("unitList", units);
                rows.add(o);
            }
            int size = Integer.parseInt(r.s("pageSize", "40")), from = (Integer.parseInt(r.s("pageIndex", "1")) - 1) * size;
            JsonObject out = new JsonObject();
            out.add("rows", Db.GSON.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
            return out;
        });

        // ---- photos: stored by name; refId / flag / customerPresentId say what they belong to
        m.putIfAbsent("push/uploadFiles.shtml", r -> {
            r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            for (int i = 0; i < r.files.size(); i++) {
                String name = newId() + "_" + r.fileNames.get(i)[1];
                db.files.put(name, r.files.get(i));
                JsonObject f = new JsonObject();
                for (String k : new String[]{"refId", "flag", "customerPresentId"}) f.addProperty(k, r.s(k));
                f.addProperty("name", name);
                db.add("uploads", f);
            }
            return "上传成功";
        });

        // a store's expenses (sid); type 1 (门店现状's link) wants begintime/endtime as milliseconds
        m.putIfAbsent("expenses/expensesList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : db.list("expenses")) {
                if (!r.s("sid", "").equals(str(e, "csid"))) continue;
                JsonObject o = e.deepCopy();
                if ("1".equals(r.s("type"))) for (String k : new String[]{"begintime", "endtime"}) o.addProperty(k, millis(str(e, k)));
                l.add(o);
            }
            return l;
        });

        // ---- 门店现状
        m.put("customer/addpresent.shtml", r -> {
            JsonObject u = r.user();
            JsonObject p = r.obj("jsons");
            stamp(p, str(p, "cid"), u);
            p.addProperty("createtime", str(p, "str_createtime"));
            for (String k : new String[]{"breed_num", "shelf_num", "advent_num", "head_num"}) p.addProperty(k, (int) num(str(p, k)));
            db.add("presents", p);
            return str(p, "cid");
        });
        m.put("customer/presentImgs.shtml", r -> { // one photo of record cid, flag 51..55
            r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            String name = newId() + "_" + r.fileNames.get(0)[1];
            db.files.put(name, r.files.get(0));
            JsonObject f = new JsonObject();
            f.addProperty("customerPresentId", r.s("cid"));
            f.addProperty("flag", r.s("flag"));
            f.addProperty("name", name);
            db.add("uploads", f);
            return "上传成功";
        });
        m.put("present/list.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : db.list("presents")) {
                if (r.s("csid") != null && !r.s("csid").equals(str(p, "customer_id"))) continue;
                JsonObject o = p.deepCopy();
                o.addProperty("hardwareAmount", hardware(str(p, "customer_id")).size());
                l.add(0, o);
            }
            int size = Integer.parseInt(r.s("pageSize", "10")), page = Integer.parseInt(r.s("pageIndex", "1"));
            JsonObject out = new JsonObject();
            out.addProperty("total", (l.size() + size - 1) / size);
            out.addProperty("records", l.size());
            out.addProperty("page", page);
            out.add("rows", Db.GSON.toJsonTree(l.subList(Math.min((page - 1) * size, l.size()), Math.min(page * size, l.size()))));
            return out;
        });
        m.put("present/detail.shtml", r -> {
            r.user();
            JsonObject o = must(db.find("presents", "cid", r.s("cid"))).deepCopy();
            o.addProperty("hardwareAmount", hardware(str(o, "customer_id")).size());
            for (int f = 51; f <= 58; f++) o.add("img" + f + "List", photos("customerPresentId", str(o, "cid"), "" + f));
            return o;
        });

        // ---- 硬件: one record per item placed; stype is its hardware type
        m.put("hard/queryTypeHardware.shtml", r -> {
            r.user();
            return db.list("hardwareTypes");
        });
        m.put("hard/addHardware.shtml", r -> {
            JsonObject u = r.user();
            JsonObject h = r.obj("jsons");
            if (str(h, "stype") == null || str(h, "customer_id") == null) throw new StubServer.Fail("请选择硬件类型");
            stamp(h, str(h, "cid"), u);
            h.addProperty("quantity", 1);
            for (String k : new String[]{"cash", "cashmoney", "costsubsidyway", "costmoney"}) h.addProperty(k, (int) num(str(h, k)));
            JsonObject type = db.find("hardwareTypes", "cid", str(h, "stype"));
            h.addProperty("stype_name", type == null ? str(h, "hardwaretypes") : str(type, "stype_name"));
            h.addProperty("deleteFlag", 0);
            db.add("hardware", h);
            return str(h, "cid");
        });
        m.put("hard/listHardware.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : hardware(r.s("customer_id"))) {
                JsonObject o = h.deepCopy();
                o.add("urlList", photos("refId", str(h, "cid"), "59"));
                l.add(o);
            }
            return l;
        });
        m.put("hard/listHardwareGroup.shtml", r -> {
            r.user();
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject h : hardware(r.s("customer_id"))) {
                JsonObject o = g.get(str(h, "stype"));
                if (o == null) {
                    o = new JsonObject();
                    for (String k : new String[]{"stype", "stype_name"}) o.add(k, h.get(k));
                    for (String k : new String[]{"quantity", "cash", "costsubsidyway"}) o.addProperty(k, 0);
                    o.add("urlList", new JsonArray());
                    g.put(str(h, "stype"), o);
                }
                for (String k : new String[]{"quantity", "cash", "costsubsidyway"}) o.addProperty(k, o.get(k).getAsInt() + h.get(k).getAsInt());
                o.getAsJsonArray("urlList").addAll(photos("refId", str(h, "cid"), "59"));
            }
            return new ArrayList<>(g.values());
        });
        m.put("hard/backHardware.shtml", r -> {
            JsonObject u = r.user();
            JsonObject h = must(db.find("hardware", "cid", r.s("cid")));
            if (h.get("deleteFlag").getAsInt() == 1) throw new StubServer.Fail("该硬件已退回");
            for (String k : new String[]{"backwish", "cashsend", "costsettle", "backmoney", "backmark"}) h.addProperty(k, r.s(k));
            h.addProperty("deleteFlag", 1);
            h.addProperty("backer", str(u, "realName"));
            return "退回成功";
        });

        // ---- 竞品: photo groups 排面 6 (urlList), 堆头 7 (eurlList), 现场 12 (surlList)
        m.put("jp/addJPgl.shtml", r -> {
            JsonObject u = r.user();
            JsonObject j = r.obj("jsons");
            if (db.find("jps", "cid", str(j, "cid")) != null) throw new StubServer.Fail("重复提交");
            j.addProperty("uploader", str(u, "realName"));
            j.addProperty("uploadtime", now("yyyy-MM-dd HH:mm:ss"));
            j.addProperty("acttime_start", r.s("acttime_start"));
            j.addProperty("acttime_end", r.s("acttime_end"));
            j.addProperty("enterprise_id", str(u, "enterprise_id"));
            db.add("jps", j);
            return str(j, "cid");
        });
        m.put("jp/jpgllist.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject j : db.list("jps")) if (r.s("customer_id", "").equals(str(j, "customer_id"))) l.add(0, withPhotos(j));
            return l;
        });
        m.put("jp/jpgldetail.shtml", r -> {
            r.user();
            return withPhotos(must(db.find("jps", "cid", r.s("cid"))));
        });
    }

    static JsonObject withPhotos(JsonObject j) {
        JsonObject o = j.deepCopy();
        o.add("urlList", photos("refId", str(j, "cid"), "6"));
        o.add("eurlList", photos("refId", str(j, "cid"), "7"));
        o.add("surlList", photos("refId", str(j, "cid"), "12"));
        return o;
    }

    static JsonArray photos(String by, String id, String flag) {
        JsonArray a = new JsonArray();
        for (JsonObject f : db.list("uploads")) if (id != null && id.equals(str(f, by)) && flag.equals(str(f, "flag"))) a.add(str(f, "name"));
        return a;
    }

    /** Hardware still in store scid (returned items are left out). */
    static List<JsonObject> hardware(String scid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : db.list("hardware")) if (h.get("deleteFlag").getAsInt() == 0 && str(h, "customer_id").equals(scid)) l.add(h);
        return l;
    }

    static List<JsonObject> returnsOf(JsonObject t) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : db.list("alsoNotes")) {
            JsonArray d = a.getAsJsonArray("detailList");
            if (d.size() > 0 && str(t, "formid").equals(str(d.get(0).getAsJsonObject(), "formid"))) l.add(a);
        }
        return l;
    }

    static JsonObject line(JsonObject g, String gpuid, int amount) {
        JsonObject d = new JsonObject();
        JsonObject gd = db.find("goods", "cid", str(g, "gpid"));
        d.add("gpid", g.get("gpid"));
        d.addProperty("gpuid", gpuid);
        d.add("batch", g.get("batch"));
        d.addProperty("iscl", "" + g.get("iscl").getAsInt());
        d.addProperty("amount", amount);
        d.addProperty("goodsName", gd == null ? "" : str(gd, "cname"));
        d.addProperty("spec", gd == null ? "" : str(gd, "spec"));
        d.addProperty("unit_name", unitName(str(g, "gpid"), gpuid));
        return d;
    }

    static String key(JsonObject d) {
        return str(d, "gpid") + "|" + str(d, "gpuid") + "|" + str(d, "batch") + "|" + str(d, "iscl");
    }

    static JsonObject unit(String gpid, String gpuid) {
        JsonObject g = db.find("goods", "cid", gpid);
        if (g != null) for (JsonElement e : g.getAsJsonArray("units")) if (str(e.getAsJsonObject(), "cid").equals(gpuid)) return e.getAsJsonObject();
        return null;
    }

    static int ratio(String gpid, String gpuid) {
        JsonObject un = unit(gpid, gpuid);
        return un == null ? 1 : un.get("ratio").getAsInt();
    }

    static String unitName(String gpid, String gpuid) {
        JsonObject un = unit(gpid, gpuid);
        return un == null ? "" : str(un, "unit_name");
    }

    /** The line's quantity in base units. */
    static int base(JsonObject l) {
        return l.get("amount").getAsInt() * ratio(str(l, "gpid"), str(l, "gpuid"));
    }

    static void move(String sid, JsonObject l, int num, String formid) {
        JsonObject mv = new JsonObject();
        mv.addProperty("sid", sid);
        mv.add("gpid", l.get("gpid"));
        mv.add("batch", l.get("batch"));
        mv.addProperty("iscl", Integer.parseInt(str(l, "iscl")));
        mv.addProperty("num", num);
        mv.addProperty("formid", formid);
        db.add("stockMoves", mv);
    }

    /** cid, creator and times of a new document. */
    static void stamp(JsonObject o, String cid, JsonObject u) {
        long t = System.currentTimeMillis();
        o.addProperty("cid", cid);
        o.addProperty("createtime", t);
        o.addProperty("auditetime", t);
        o.addProperty("str_createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
        o.addProperty("employee_id", str(u, "emp_id"));
        o.addProperty("employeeName", str(u, "realName"));
    }

    static boolean inRange(JsonObject o, String csid, String begin, String end) {
        String day = str(o, "str_createtime").substring(0, 10);
        return (csid == null || csid.equals(str(o, "csid"))) && (begin == null || day.compareTo(begin) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    static JsonObject must(JsonObject o) {
        if (o == null) throw new StubServer.Fail("单据不存在");
        return o;
    }

    static double num(String s) {
        return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
    }

    static long millis(String day) throws java.text.ParseException {
        return day == null ? 0 : day.matches("\\d+") ? Long.parseLong(day) : new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
    }

    static String now(String f) {
        return new SimpleDateFormat(f).format(new Date());
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
