// Stand-in back end, promoter and store terminal: promoter sign-out and stock / sales-volume reports
// ("stockReports", "salesReports": {sid, scid, emp_id, createtime, list {gpid: base amount}}); the store's own
// login (zdUsers, its store = customers[cid]): documents of the store at its supplier (sales "XS", sales orders
// "XSD", returns "XST", return orders "XSTD"), goods at the store's price tier, a new purchase order (stored as a
// sales order of the store, for the store's salesman), fee documents, prepaid / debt history from "custMoves",
// the store's photo, address and login, notices and new goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;
import static stubserver.WarehouseHandlers.need;

final class TerminalHandlers {
    private static final String[][] DOCS = {{"sales", "XS", "已审核"}, {"salesOrders", "XSD", "未审核"}, {"returns", "XST", "已审核"}, {"returnOrders", "XSTD", "未审核"}};

    static void add(Map<String, StubServer.Route> m) {
        m.put("customer/promoterSignOut.shtml", r -> {
            JsonObject u = r.user(), s = need(db.find("signs", "cid", r.s("sid")), "签到记录不存在");
            if (!str(u, "emp_id").equals(str(s, "emp_id"))) throw new StubServer.Fail("签到记录不存在");
            s.addProperty("outtime", System.currentTimeMillis());
            for (String k : new String[]{"lo", "la", "distance"}) s.addProperty("out_" + k, r.s(k, ""));
            return null;
        });
        m.put("storage/stockup.shtml", r -> report(r, "stockReports"));
        m.put("sales/salesup.shtml", r -> report(r, "salesReports"));
        m.put("order/getOrderList.shtml", r -> {
            String scid = store(r);
            List<JsonObject> l = new ArrayList<>();
            for (String[] k : DOCS) for (JsonObject o : db.list(k[0])) {
                if (!scid.equals(str(o, "scid"))) continue;
                JsonObject b = new JsonObject();
                b.add("id", o.get("cid"));
                b.addProperty("date", SalesHandlers.time(o));
                b.addProperty("money", total(o));
                b.addProperty("state", k[2]);
                b.addProperty("t", o.get("createtime").getAsLong());
                l.add(b);
            }
            l.sort((a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
            return l;
        });
        m.put("order/getOrderDetail.shtml", r -> {
            String scid = store(r);
            for (String[] k : DOCS) {
                JsonObject o = db.find(k[0], "cid", r.s("id"));
                if (o == null || !scid.equals(str(o, "scid"))) continue;
                JsonObject f = SalesHandlers.form(o);
                f.addProperty("formid", str(o, "formid") == null ? k[1] : str(o, "formid"));
                f.addProperty("status", k[2]);
                f.addProperty("creater_name", str(db.find("users", "emp_id", str(o, "emp_id")), "realName"));
                return f;
            }
            throw new StubServer.Fail("单据不存在");
        });
        // zd_goods_bean: goods with their units (level = ilevel) at the store's price tier
        m.put("order/goodsList.shtml", r -> {
            String tier = str(db.find("customers", "scid", store(r)), "pricecode");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                JsonObject z = new JsonObject();
                z.add("gpid", g.get("cid"));
                z.add("goodname", g.get("cname"));
                z.add("spec", g.get("spec"));
                z.add("code", g.get("ccode"));
                JsonArray us = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("units")) {
                    JsonObject u = e.getAsJsonObject(), o = new JsonObject();
                    o.add("unit_id", u.get("cid"));
                    o.add("unit_name", u.get("unit_name"));
                    o.add("barcode", u.get("barcode"));
                    o.add("radio", u.get("ratio"));
                    o.add("level", u.get("ilevel"));
                    o.add("price", u.has(tier) ? u.get(tier) : u.get("price0"));
                    o.addProperty("saletype", 1);
                    us.add(o);
                }
                z.add("units", us);
                l.add(z);
            }
            return l;
        });
        // caigou_from -> a sales order (Sales2PDA form) of the store, made out to the store's salesman
        m.put("order/addOrder.shtml", r -> {
            String scid = store(r);
            JsonObject c = r.obj("jsons");
            ent(str(c, "enterprise_id"));
            if (db.find("salesOrders", "cid", str(c, "cid")) != null) return null;
            JsonObject o = new JsonObject();
            o.add("cid", c.get("cid"));
            o.addProperty("formid", "XSD" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
            o.addProperty("scid", scid);
            for (String k : new String[]{"money_total", "money_shifu", "money_yushoukouchu", "money_yingshou"}) o.add(k, c.get(k));
            JsonArray l = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("list")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                SalesHandlers.ratio(str(g, "gpid"), str(g, "gpuid"));
                g.addProperty("iscl", 0);
                l.add(g);
            }
            o.add("list", l);
            o.addProperty("source", "zd");
            o.addProperty("emp_id", str(db.find("customers", "scid", scid), "emp_id"));
            o.addProperty("createtime", System.currentTimeMillis());
            db.add("salesOrders", o);
            return null;
        });
        // feiyong_detail: the store's fee documents (CashExpenses) with the supplier, state and dates as shown (yyyy-MM-dd)
        m.put("order/expensesList.shtml", r -> {
            String scid = store(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : db.list("deliverDocs")) {
                if (d.get("type").getAsInt() != 2 || !scid.equals(str(d, "scid"))) continue;
                JsonObject f = DeliveryHandlers.fee(d);
                f.add("cname", db.root.getAsJsonObject("enterprise").get("enterprise_name"));
                f.addProperty("state", "已送达".equals(str(d, "status")) ? "已兑付" : "未兑付");
                f.addProperty("stype_name", d.has("stype_name") ? str(d, "stype_name") : "陈列费");
                for (String k : new String[]{"begintime", "endtime"}) f.addProperty(k, f.has(k) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.get(k).getAsLong())) : "");
                l.add(f);
            }
            return l;
        });
        m.put("order/fileList.shtml", r -> {
            store(r);
            JsonObject d = db.find("deliverDocs", "type_id", r.s("sid"));
            return d != null && d.has("imgs") ? d.get("imgs") : new JsonArray();
        });
        // zd_yfyf_item_bean: each prepaid (state 1) or debt (state 2) change of the store, with the running balance
        m.put("order/customerMoney.shtml", r -> {
            String scid = store(r);
            ent(r.s("ent"));
            List<JsonObject> l = new ArrayList<>();
            double[] sum = new double[2];
            String[] keys = {"adv_received", "receivables"};
            for (JsonObject mv : db.list("custMoves")) {
                if (!scid.equals(str(mv, "scid"))) continue;
                for (int i = 0; i < 2; i++) {
                    double v = SalesHandlers.num(mv, keys[i]);
                    if (v == 0) continue;
                    sum[i] = Math.round((sum[i] + v) * 100) / 100.0;
                    JsonObject o = new JsonObject();
                    o.addProperty("state", i + 1);
                    o.addProperty("money", v);
                    o.addProperty("lj_money", sum[i]);
                    o.add("time", mv.get("formid"));
                    l.add(o);
                }
            }
            return l;
        });
        m.put("order/dloadPhoto.shtml", r -> StubServer.file(str(r.user(), "imgurl")));
        m.put("order/uploadPhoto.shtml", r -> {
            JsonObject z = r.user();
            store(r);
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            String name = "zd_" + str(z, "cid") + "_" + db.files.size() + ".jpg";
            db.files.put(name, r.files.get(0));
            z.addProperty("imgurl", name);
            return null;
        });
        m.put("order/updateArrdess.shtml", r -> {
            JsonObject c = need(db.find("customers", "scid", store(r)), "门店不存在");
            c.addProperty("address", r.s("address", ""));
            c.addProperty("phone", r.s("phone", ""));
            c.addProperty("latitude", Double.parseDouble(r.s("x_latitude")));
            c.addProperty("longitude", Double.parseDouble(r.s("y_longitude")));
            return null;
        });
        m.put("order/updateLoginname.shtml", r -> {
            JsonObject z = r.user();
            store(r);
            if (!str(z, "password").equals(r.s("oldpas"))) throw new StubServer.Fail("原密码错误");
            JsonObject other = db.find("zdUsers", "username", r.s("logname"));
            if (other != null && other != z) throw new StubServer.Fail("用户名已存在");
            z.addProperty("username", r.s("logname"));
            z.addProperty("password", r.s("pas"));
            return null;
        });
        m.put("gonggao/gonggaoDetailZD.shtml", r -> {
            store(r);
            return db.list("notices");
        });
        m.put("zd/newGoods.shtml", r -> {
            store(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("newGoods")) {
                JsonObject o = g.deepCopy();
                o.add("enterprise_name", db.root.getAsJsonObject("enterprise").get("enterprise_name"));
                l.add(o);
            }
            return l;
        });
    }

    /** The signed-in store terminal's store id. */
    static String store(Req r) {
        JsonObject z = r.user();
        if (!z.has("username")) throw new StubServer.Fail("请使用门店账号登录");
        return str(z, "cid");
    }

    static void ent(String ent) {
        if (!str(db.root.getAsJsonObject("enterprise"), "enterprise_id").equals(ent)) throw new StubServer.Fail("供货商不存在");
    }

    static double total(JsonObject o) {
        double t = 0;
        for (JsonObject g : SalesHandlers.lines(o)) t += SalesHandlers.num(g, "amount") * SalesHandlers.num(g, "price");
        return Math.round(t * 100) / 100.0;
    }

    /** A promoter's report of goods counts (base units) at the signed-in store; a repeated sid is stored once. */
    static Object report(Req r, String coll) {
        JsonObject u = r.user(), in = r.obj("jsons");
        need(db.find("customers", "scid", r.s("custId")), "门店不存在");
        if (db.find(coll, "sid", r.s("sid")) != null) return null;
        for (String gpid : in.keySet()) need(db.find("goods", "cid", gpid), "商品不存在");
        JsonObject o = new JsonObject();
        o.addProperty("sid", r.s("sid"));
        o.addProperty("scid", r.s("custId"));
        o.add("emp_id", u.get("emp_id"));
        o.addProperty("createtime", System.currentTimeMillis());
        o.add("list", in);
        db.add(coll, o);
        return null;
    }
}
