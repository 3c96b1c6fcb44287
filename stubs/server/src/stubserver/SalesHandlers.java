// Stand-in back end, area B slips made at a store: 销售单 "sales", 销售订单 "salesOrders", 退货单 "returns",
// 退货订单 "returnOrders" (the app's Sales2PDA: cid, formid, scid, storage_id, bank_id, brand_id, finalcsid, money_*,
// list = lines gpid, gpuid, batch, iscl, amount, price, sdate, stype, returnType, zhxs_*), 收款单 "incomes" (CashIncome),
// plus the store's document history and details. A sale takes its lines (amount × unit ratio) out of the storage
// and a return puts them back ("stockMoves"); debt and prepaid change through "custMoves" (brand_id for a brand's
// prepaid). Every record gets emp_id and createtime (ms).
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

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class SalesHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("saleType/getSaleTypeList.shtml", r -> {
            r.user();
            return db.list("saleTypes");
        });
        // coupons of the store not yet used on a sale
        m.put("coupon/getCouponList.shtml", r -> {
            r.user();
            String used = "";
            for (JsonObject s : db.list("sales")) used += "," + str(s, "coupon_ids") + ",";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : db.list("coupons")) if (r.s("csid", "").equals(str(c, "csid")) && !used.contains("," + str(c, "cid") + ",")) l.add(c);
            return l;
        });
        m.put("sales/addsales.shtml", r -> slip(r, "sales", -1));
        m.put("salesr/addSalesReturn.shtml", r -> slip(r, "returns", 1));
        m.put("sales/addsalesOrder.shtml", r -> slip(r, "salesOrders", 0));
        m.put("saleOrder/addsalesOrder.shtml", r -> slip(r, "salesOrders", 0));
        m.put("salesr/addsalesReturnOrder.shtml", r -> slip(r, "returnOrders", 0));
        // batches the goods has (had) in any storage
        m.put("goods/batchList.shtml", r -> {
            r.user();
            List<String> l = new ArrayList<>();
            for (JsonObject mv : db.list("stockMoves")) {
                String b = str(mv, "batch");
                if (r.s("gpid", "").equals(str(mv, "gpid")) && b != null && !b.isEmpty() && !l.contains(b)) l.add(b);
            }
            return l;
        });
        // SalePrice2PDA rows: the store's sale lines of the goods (of that production date when the line has one)
        m.put("salesr/salePrice.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : db.list("sales")) {
                if (!r.s("csid", "").equals(str(s, "scid"))) continue;
                for (JsonObject g : lines(s)) {
                    String sd = str(g, "sdate");
                    if (!r.s("gpid", "").equals(str(g, "gpid")) || sd != null && !sd.isEmpty() && !sd.equals(r.s("sdate"))) continue;
                    JsonObject p = new JsonObject();
                    p.add("formid", s.get("formid"));
                    p.add("gpuid", g.get("gpuid"));
                    p.add("amount", g.get("amount"));
                    p.add("sprice", g.get("price"));
                    p.add("stype", g.get("stype"));
                    l.add(0, p);
                }
            }
            return l;
        });
        m.putIfAbsent("zuhestatistics/zuhelist.shtml", r -> {
            r.user();
            return db.list("zuhe");
        });
        // goods (and kind) the store bought
        m.putIfAbsent("goods/goodsls.shtml", r -> {
            r.user();
            Map<String, JsonObject> l = new LinkedHashMap<>();
            for (JsonObject s : db.list("sales")) {
                if (!r.s("cusid", "").equals(str(s, "scid"))) continue;
                for (JsonObject g : lines(s)) {
                    JsonObject o = new JsonObject();
                    o.add("cid", g.get("gpid"));
                    o.addProperty("iscl", g.has("iscl") ? g.get("iscl").getAsInt() : 0);
                    l.put(o.toString(), o);
                }
            }
            return new ArrayList<>(l.values());
        });
        // the store's debt: one row without brand, one per brand owing
        m.put("sales/yingShouByBrand.shtml", r -> byBrand(r, "receivables"));
        // the last price the store paid per goods unit
        m.putIfAbsent("goodsPrice/getLastPriceAll.shtml", r -> {
            r.user();
            Map<String, JsonObject> l = new LinkedHashMap<>();
            for (JsonObject s : db.list("sales")) {
                if (!r.s("csid", "").equals(str(s, "scid"))) continue;
                for (JsonObject g : lines(s)) {
                    if (!g.has("price") || !g.has("gpuid")) continue;
                    JsonObject p = new JsonObject();
                    p.add("gpid", g.get("gpid"));
                    p.add("gpuid", g.get("gpuid"));
                    p.add("scid", s.get("scid"));
                    p.add("price", g.get("price"));
                    l.put(str(g, "gpid") + "|" + str(g, "gpuid"), p);
                }
            }
            return new ArrayList<>(l.values());
        });
        m.put("expenses/addIncome2.shtml", r -> {
            JsonObject u = r.user(), o = r.obj("jsons");
            String scid = str(o, "customer_id"), brand = str(o, "brand_id");
            if (db.find("customers", "scid", scid) == null) throw new StubServer.Fail("客户不存在");
            if (db.find("incomes", "cid", str(o, "cid")) != null) return null;
            double money = num(o, "money");
            JsonObject c = db.customer(scid);
            int stype = o.get("stype").getAsInt();
            if (stype == 1) {
                move(scid, brand, str(o, "cid"), 0, money);
            } else if (stype == 2) {
                double debt = Math.max(0, num(c, "receivables"));
                move(scid, null, str(o, "cid"), -Math.min(debt, money), Math.max(0, money - debt));
            } else if (stype == 3) {
                move(scid, null, str(o, "cid"), -money, -money);
            }
            o.addProperty("formid", "SK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            stamp(o, u);
            db.add("incomes", o);
            return null;
        });
        // paged lishidanju_bean rows of the store: 1 销售单, 3 退货单, 6 收款单
        m.put("statistic/form/getTypesByCustomer.shtml", r -> {
            r.user();
            String scid = r.s("csid", "");
            long from = day(r.s("beginTime")), to = day(r.s("endTime")) + 86400000L;
            List<JsonObject> rows = new ArrayList<>();
            String[][] kinds = {{"sales", "1"}, {"returns", "3"}, {"incomes", "6"}};
            for (String[] k : kinds) {
                for (JsonObject o : db.list(k[0])) {
                    long t = o.get("createtime").getAsLong();
                    if (!scid.equals(str(o, k[1].equals("6") ? "customer_id" : "scid")) || t < from || t >= to) continue;
                    JsonObject b = new JsonObject();
                    b.add("cid", o.get("cid"));
                    b.addProperty("type", k[1]);
                    int n = 0;
                    for (JsonObject g : lines(o)) n += g.has("amount") ? g.get("amount").getAsInt() : 0;
                    b.addProperty("totalnum", "" + n);
                    b.addProperty("money_total", "" + num(o, k[1].equals("6") ? "money" : "money_total"));
                    b.addProperty("createtime", t);
                    rows.add(b);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            int page = Integer.parseInt(r.s("page", "1")), size = 10;
            JsonArray l = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) l.add(rows.get(i));
            JsonObject d = new JsonObject();
            d.add("resultList", l);
            return d;
        });
        m.put("statistic/form/incomeFormDetail.shtml", r -> {
            r.user();
            JsonObject o = need("incomes", r.s("cid")), f = new JsonObject();
            for (String k : new String[]{"cid", "formid", "money", "smark"}) f.add(k, o.get(k));
            f.addProperty("stype", SalesMgmtHandlers.incomeType(o));
            f.addProperty("customer_name", str(db.find("customers", "scid", str(o, "customer_id")), "cname"));
            f.addProperty("status", SalesMgmtHandlers.status(o));
            f.addProperty("createtime", time(o));
            return f;
        });
        m.putIfAbsent("statistic/form/salesDetail.shtml", r -> form(db.find("sales", "cid", r.s("sid")) != null ? need("sales", r.s("sid")) : need("salesOrders", r.s("sid"))));
        m.putIfAbsent("statistic/form/salesReturnDetail.shtml", r -> form(db.find("returns", "cid", r.s("sid")) != null ? need("returns", r.s("sid")) : need("returnOrders", r.s("sid"))));
    }

    /** Stores a slip once (a resubmission with the same cid is accepted and not booked again); way -1 takes the lines
     *  out of its storage, 1 puts them back, 0 books nothing (orders). */
    static Object slip(Req r, String coll, int way) {
        JsonObject u = r.user(), o = r.obj("jsons");
        String scid = str(o, "scid");
        if (db.find("customers", "scid", scid) == null) throw new StubServer.Fail("客户不存在");
        if (db.find(coll, "cid", str(o, "cid")) != null) return null;
        stamp(o, u);
        if (way != 0) {
            String sid = str(o, "storage_id");
            for (JsonObject g : lines(o)) {
                JsonObject mv = new JsonObject();
                mv.addProperty("sid", sid);
                mv.add("gpid", g.get("gpid"));
                mv.addProperty("batch", g.has("batch") && !g.get("batch").isJsonNull() ? str(g, "batch") : "");
                mv.addProperty("iscl", g.has("iscl") ? g.get("iscl").getAsInt() : 0);
                mv.addProperty("num", way * g.get("amount").getAsInt() * ratio(str(g, "gpid"), str(g, "gpuid")));
                mv.add("formid", o.get("formid"));
                db.add("stockMoves", mv);
            }
            String fin = str(o, "finalcsid");
            double debt = num(o, "money_yingshou"), adv = num(o, "money_yushoukouchu");
            move(fin == null || fin.isEmpty() ? scid : fin, str(o, "brand_id"), str(o, "formid"), -way * debt, way * adv);
        }
        db.add(coll, o);
        return null;
    }

    static void move(String scid, String brand, String formid, double receivables, double adv) {
        if (receivables == 0 && adv == 0) return;
        JsonObject mv = new JsonObject();
        mv.addProperty("scid", scid);
        mv.addProperty("receivables", receivables);
        mv.addProperty("adv_received", adv);
        if (brand != null && !brand.isEmpty() && adv != 0) mv.addProperty("brand_id", brand);
        mv.addProperty("formid", formid);
        db.add("custMoves", mv);
    }

    static Object byBrand(Req r, String key) {
        r.user();
        Map<String, Double> sum = new LinkedHashMap<>();
        sum.put("", 0.0);
        for (JsonObject mv : db.list("custMoves")) {
            if (!r.s("csid", "").equals(str(mv, "scid")) || !mv.has(key)) continue;
            String b = mv.has("brand_id") ? str(mv, "brand_id") : "";
            sum.put(b, sum.getOrDefault(b, 0.0) + mv.get(key).getAsDouble());
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, Double> e : sum.entrySet()) {
            if (!e.getKey().isEmpty() && e.getValue() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("brand_id", e.getKey());
            String name = "普通";
            for (JsonObject g : db.list("goods")) if (e.getKey().equals(str(g, "brand_id"))) name = str(g, "brand_name");
            o.addProperty("brand_name", name);
            o.addProperty("money_yingshou", Math.round(e.getValue() * 100) / 100.0);
            l.add(o);
        }
        return l;
    }

    /** Form of a stored slip, lines as FormDetail (payment = amount × price; saletype as shown: stype 3 a gift). */
    static JsonObject form(JsonObject o) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"cid", "formid", "finalcsid", "finalcsName", "mark", "money_zhekou", "money_shifu", "money_yingshou", "money_yushoukouchu", "money_bankkou"}) {
            if (o.has(k)) f.add(k, o.get(k));
        }
        f.add("csid", o.get("scid"));
        JsonObject c = db.find("customers", "scid", str(o, "scid"));
        f.addProperty("customer_name", str(c, "cname"));
        f.addProperty("customer_number", str(c, "ccode"));
        f.addProperty("status", "已审核");
        f.addProperty("createtime", time(o));
        f.addProperty("storage", str(db.find("storages", "cid", str(o, "storage_id")), "cname"));
        JsonArray l = new JsonArray();
        for (JsonObject g : lines(o)) {
            JsonObject d = g.deepCopy();
            JsonObject goods = db.find("goods", "cid", str(g, "gpid"));
            d.addProperty("goods_name", str(goods, "cname"));
            d.addProperty("spec", str(goods, "spec"));
            d.addProperty("huohao", str(goods, "huohao"));
            for (JsonElement e : goods.getAsJsonArray("units")) {
                if (str(g, "gpuid").equals(str(e.getAsJsonObject(), "cid"))) {
                    d.add("unit_name", e.getAsJsonObject().get("unit_name"));
                    d.add("barcode", e.getAsJsonObject().get("barcode"));
                }
            }
            d.add("sprice", g.get("price"));
            d.addProperty("payment", Math.round(num(g, "amount") * num(g, "price") * 100) / 100.0);
            d.addProperty("saletype", "3".equals(str(g, "stype")) ? "赠品" : "正常");
            if (!d.has("batch")) d.addProperty("batch", ""); // order lines carry no batch
            l.add(d);
        }
        f.add("list", l);
        return f;
    }

    static List<JsonObject> lines(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has("list") && o.get("list").isJsonArray()) for (JsonElement e : o.getAsJsonArray("list")) l.add(e.getAsJsonObject());
        return l;
    }

    static int ratio(String gpid, String gpuid) {
        JsonObject g = db.find("goods", "cid", gpid);
        if (g == null) throw new StubServer.Fail("商品不存在");
        for (JsonElement e : g.getAsJsonArray("units")) if (e.getAsJsonObject().get("cid").getAsString().equals(gpuid)) return e.getAsJsonObject().get("ratio").getAsInt();
        throw new StubServer.Fail("商品单位不存在");
    }

    static void stamp(JsonObject o, JsonObject u) {
        o.addProperty("emp_id", str(u, "emp_id"));
        o.addProperty("createtime", System.currentTimeMillis());
    }

    static JsonObject need(String coll, String cid) {
        JsonObject o = db.find(coll, "cid", cid);
        if (o == null) throw new StubServer.Fail("单据不存在");
        return o;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String time(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("createtime").getAsLong()));
    }

    static long day(String d) throws Exception {
        return new SimpleDateFormat("yyyy-M-d").parse(d).getTime();
    }
}
