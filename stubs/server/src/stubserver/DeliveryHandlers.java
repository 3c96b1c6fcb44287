// Stand-in back end, area D delivery staff (配送员): the documents of "deliverDocs" (see WarehouseHandlers; the delivery
// man is finalcsid, status 待装车 → 已装车 → 已送达) once loaded: delivery lists and details, goods left to deliver,
// returns taken back, route customers, the day's settlement, delivering a sale / return / store fee at the store, and a
// fee document loaded by the keeper. What was delivered is kept in the document as "ps" {time, money_*, bank_id, list};
// the store's debt and prepaid change through "custMoves", goods not delivered (or taken back) go to "returnsIn".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;
import static stubserver.WarehouseHandlers.goods;
import static stubserver.WarehouseHandlers.need;
import static stubserver.WarehouseHandlers.ratio;
import static stubserver.WarehouseHandlers.round;

final class DeliveryHandlers {
    private static final String[] MONEY = {"money_shifu", "money_bankkou", "money_zhekou", "money_yushoukouchu", "money_yingshou", "money_coupon"};

    static void add(Map<String, StubServer.Route> m) {
        // a delivery man sees only his own waiting documents (newdaizhuangche2 sends no type)
        StubServer.Route types = m.get("pickHistory/getPickHistoryType.shtml");
        if (types != null) m.put("pickHistory/getPickHistoryType.shtml", r -> {
            JsonObject u = r.user();
            @SuppressWarnings("unchecked") List<JsonObject> l = (List<JsonObject>) types.handle(r);
            if (!isPs(u)) return l;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : l) if (emp(u).equals(str(db.find("deliverDocs", "type_id", str(o, "type_id")), "finalcsid"))) out.add(o);
            return out;
        });
        // peisong_forms of the user's documents: flag 3 配送中, 4 已送达; of one store when scid is given
        m.put("deliver/list.shtml", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : mine(u, "3".equals(r.s("flag")) ? "已装车" : "已送达")) {
                if (r.s("scid") != null && !r.s("scid").equals(str(d, "scid"))) continue;
                JsonObject c = db.find("customers", "scid", str(d, "scid")), o = new JsonObject();
                o.add("cid", d.get("type_id"));
                o.add("formid", d.get("formid"));
                o.add("itype", d.get("type"));
                o.add("isource", d.get("isource"));
                o.addProperty("status", "已装车".equals(str(d, "status")) ? 3 : 4);
                o.add("customer_name", d.get("cs_name"));
                o.add("address", d.get("address"));
                o.add("phone", d.get("phone"));
                o.addProperty("longitude", c == null ? "0" : str(c, "longitude"));
                o.addProperty("latitude", c == null ? "0" : str(c, "latitude"));
                o.addProperty("money", money(view(d)));
                o.addProperty("totalnum", WarehouseHandlers.goodsNum(view(d)));
                l.add(o);
            }
            return l;
        });
        // peisong_FormDetail of a sale or return; CashExpenses of a store fee (itype 2)
        m.put("deliver/detail.shtml", r -> {
            JsonObject u = r.user(), d = need(db.find("deliverDocs", "type_id", r.s("sid")), "单据不存在");
            if (d.get("type").getAsInt() == 2) return fee(d);
            JsonObject o = view(d).deepCopy();
            o.remove("ps");
            o.add("cid", d.get("type_id"));
            o.add("customer_name", d.get("cs_name"));
            o.add("itype", d.get("type"));
            if (emp(u).equals(str(d, "finalcsid"))) {
                // to its delivery man finalcs* is the settlement customer (结算客户) the screens offer
                o.addProperty("finalcsid", o.has("jscsid") ? str(o, "jscsid") : "");
                o.addProperty("finalcsName", o.has("jscsName") ? str(o, "jscsName") : "");
            }
            return o;
        });
        // the keeper loads one waiting document (a store fee) onto its delivery man's van
        m.put("deliver/incar.shtml", r -> {
            JsonObject u = r.user();
            WarehouseHandlers.load(Collections.singletonList(WarehouseHandlers.waitingDoc(r.s("sid"))), u);
            return null;
        });
        // goods still to deliver: the loaded sales, in base units
        m.put("deliver/remainGoods.shtml", r -> {
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject d : mine(r.user(), "已装车")) if (d.get("type").getAsInt() <= 1) sum(by, d.getAsJsonArray("list"), null);
            return goodsRows(by);
        });
        // goods taken back from the stores into a return storage: delivered return orders, the user's 退货单 into a 退货仓 (stype 2)
        m.put("salesr/srList1.shtml", r -> {
            JsonObject u = r.user();
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject d : mine(u, "已送达")) if (d.get("type").getAsInt() == 3) sum(by, view(d).getAsJsonArray("list"), "returnType");
            for (JsonObject f : SalesMgmtHandlers.mine(u, "returns", 0)) {
                if (!"2".equals(str(db.find("storages", "cid", str(f, "storage_id")), "stype"))) continue;
                JsonArray l = new JsonArray();
                for (JsonObject g : SalesHandlers.lines(f)) {
                    JsonObject p = g.deepCopy();
                    p.addProperty("payment", round(SalesHandlers.num(g, "amount") * SalesHandlers.num(g, "price")));
                    l.add(p);
                }
                sum(by, l, "returnType");
            }
            return goodsRows(by);
        });
        // Customer2PDA of the stores still to visit
        m.put("deliver/custList.shtml", r -> {
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject d : mine(r.user(), "已装车")) {
                JsonObject c = db.find("customers", "scid", str(d, "scid"));
                if (c != null) by.put(str(c, "scid"), c);
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : by.values()) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"cname", "phone", "address", "latitude", "longitude"}) o.add(f, c.get(f));
                l.add(o);
            }
            return l;
        });
        // rijie_bean of today: 应配 = loaded and delivered today (as ordered), 实配 = delivered today (as taken)
        m.put("deliver/peiSongSumDay.shtml", r -> {
            JsonObject u = r.user(), b = new JsonObject();
            String[] blocks = {"saleYingPei", "saleShiPei", "saleReturnYingPei", "saleReturnShiPei"};
            for (String k : blocks) b.add(k, new JsonObject());
            double expense = 0;
            List<JsonObject> docs = mine(u, "已装车");
            for (JsonObject d : mine(u, "已送达")) if (d.getAsJsonObject("ps").get("time").getAsLong() >= today()) docs.add(d);
            for (JsonObject d : docs) {
                int t = d.get("type").getAsInt();
                boolean done = d.has("ps");
                if (t == 2) {
                    if (done && "0".equals(str(fee(d), "pay_type"))) expense += fee(d).get("money").getAsDouble();
                    continue;
                }
                String k = t == 3 ? "saleReturn" : "sale";
                add(b.getAsJsonObject(k + "YingPei"), d);
                if (done) add(b.getAsJsonObject(k + "ShiPei"), d.getAsJsonObject("ps"));
            }
            JsonObject in = new JsonObject();
            in.addProperty("incomeCashMoney", 0);
            b.add("income", in);
            b.addProperty("expenseMoney_money", round(expense));
            b.addProperty("money_yingjiao", round(num(b, "saleShiPei", "money_shifu") - num(b, "saleReturnShiPei", "money_shifu") - expense));
            b.addProperty("qiankuan_yingjiao", round(num(b, "saleShiPei", "money_yingshou") - num(b, "saleReturnShiPei", "money_yingshou")));
            return b;
        });
        // prepaid balances of a store: of brand_id when given ("pt": not tied to a brand), else the general one and each brand's
        m.putIfAbsent("sales/yuyingsByBrand.shtml", r -> {
            r.user();
            String want = r.s("brand_id");
            Map<String, Double> adv = new LinkedHashMap<>();
            adv.put("pt", 0.0);
            if (want != null) adv.put(want, 0.0);
            for (JsonObject mv : db.list("custMoves")) {
                if (r.s("csid", "").equals(str(mv, "scid")) && mv.has("adv_received")) adv.merge(mv.has("brand_id") ? str(mv, "brand_id") : "pt", mv.get("adv_received").getAsDouble(), Double::sum);
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, Double> e : adv.entrySet()) {
                if (want != null ? !want.equals(e.getKey()) : !"pt".equals(e.getKey()) && e.getValue() == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("brand_id", "pt".equals(e.getKey()) && want == null ? "" : e.getKey());
                o.addProperty("brand_name", "pt".equals(e.getKey()) ? "普通" : brandName(e.getKey()));
                o.addProperty("adv_received", round(e.getValue()));
                l.add(o);
            }
            return l;
        });
        // a sale (itype 0/1) or a return order (3) delivered at the store
        m.put("sales/salesShenhe.shtml", r -> deliver(r, false));
        m.put("salesr/order2rsales.shtml", r -> deliver(r, true));
        // a store fee handed over at the store
        m.put("deliver/goodsArrived.shtml", r -> {
            JsonObject d = loaded(r.user(), r.s("sid"));
            JsonObject ps = new JsonObject();
            ps.addProperty("time", System.currentTimeMillis());
            d.add("ps", ps);
            d.addProperty("status", "已送达");
            return null;
        });
        m.putIfAbsent("customer/signOut.shtml", r -> {
            JsonObject u = r.user(), s = need(db.find("signs", "cid", r.s("sid")), "签到记录不存在");
            if (!emp(u).equals(str(s, "emp_id"))) throw new StubServer.Fail("签到记录不存在");
            // a sign-out the app queued while offline comes later with the time the salesman left ("stime", ms)
            s.addProperty("outtime", r.s("stime", null) != null ? Long.parseLong(r.s("stime")) : System.currentTimeMillis());
            return null;
        });
        // photo paths of a document (flag 3: store fees, or an expense's 协议 photos)
        m.putIfAbsent("push/fileList.shtml", r -> {
            r.user();
            if ("3".equals(r.s("flag")) && db.find("expenses", "cid", r.s("sid")) != null) return StoreDocHandlers.photos("refId", r.s("sid"), "3");
            JsonObject d = db.find("deliverDocs", "type_id", r.s("sid"));
            return d != null && d.has("imgs") ? d.get("imgs") : new JsonArray();
        });
        m.putIfAbsent("push/downFile.shtml", r -> StubServer.file(r.s("furl")));
    }

    static String emp(JsonObject u) {
        return str(u, "emp_id");
    }

    static boolean isPs(JsonObject u) {
        return u.has("powerList") && u.getAsJsonArray("powerList").toString().contains("\"900300\"");
    }

    static List<JsonObject> mine(JsonObject u, String status) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.list("deliverDocs")) if (status.equals(str(d, "status")) && emp(u).equals(str(d, "finalcsid"))) l.add(d);
        return l;
    }

    static JsonObject loaded(JsonObject u, String id) {
        JsonObject d = need(db.find("deliverDocs", "type_id", id), "单据不存在");
        if (!emp(u).equals(str(d, "finalcsid"))) throw new StubServer.Fail("该单据不是您配送的单据");
        if (!"已装车".equals(str(d, "status"))) throw new StubServer.Fail("单据" + str(d, "formid") + str(d, "status") + "，不能配送");
        return d;
    }

    /** The document as delivered once it is: money, account and goods taken from "ps". */
    static JsonObject view(JsonObject d) {
        if (!d.has("ps")) return d;
        JsonObject o = d.deepCopy();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("ps").entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static double money(JsonObject d) {
        if (d.get("type").getAsInt() == 2) return fee(d).get("money").getAsDouble();
        double t = 0;
        for (String f : MONEY) if (d.has(f)) t += d.get(f).getAsDouble();
        return round(t);
    }

    /** CashExpenses of a store fee document; isps 3 已装车, 2 waiting, 0 handed over. */
    static JsonObject fee(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("cid", d.get("type_id"));
        o.add("formid", d.get("formid"));
        o.add("csid", d.get("scid"));
        o.add("csname", d.get("cs_name"));
        o.addProperty("pay_type", d.has("pay_type") ? str(d, "pay_type") : "0");
        o.addProperty("isps", "已装车".equals(str(d, "status")) ? "3" : "已送达".equals(str(d, "status")) ? "0" : "2");
        double mo = 0;
        for (String f : MONEY) if (d.has(f)) mo += d.get(f).getAsDouble();
        o.addProperty("money", d.has("money") ? d.get("money").getAsDouble() : round(mo));
        for (String f : new String[]{"mark", "begintime", "endtime", "creater", "applyflow_id", "goodsList", "storage_id"}) if (d.has(f)) o.add(f, d.get(f));
        return o;
    }

    static void add(JsonObject block, JsonObject d) {
        double total = 0;
        for (String f : MONEY) {
            double v = d.has(f) ? d.get(f).getAsDouble() : 0;
            total += v;
            block.addProperty(f, round((block.has(f) ? block.get(f).getAsDouble() : 0) + v));
        }
        block.addProperty("money_total", round((block.has("money_total") ? block.get("money_total").getAsDouble() : 0) + total));
    }

    static double num(JsonObject b, String block, String f) {
        JsonObject o = b.getAsJsonObject(block);
        return o.has(f) ? o.get(f).getAsDouble() : 0;
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String brandName(String brand) {
        for (JsonObject g : db.list("goods")) if (brand.equals(str(g, "brand_id"))) return str(g, "brand_name");
        return brand;
    }

    /** Adds goods lines into rows by goods (and by the field key when given): base units and money. */
    static void sum(Map<String, JsonObject> by, JsonArray lines, String key) {
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            String k = str(l, "gpid") + (key == null ? "" : "|" + str(l, key));
            JsonObject row = by.computeIfAbsent(k, x -> {
                JsonObject o = new JsonObject();
                o.add("gpid", l.get("gpid"));
                o.addProperty("n", 0);
                o.addProperty("money", 0);
                if (key != null) o.addProperty("returnType", returnName(str(l, key)));
                return o;
            });
            row.addProperty("n", row.get("n").getAsInt() + l.get("amount").getAsInt() * ratio(str(l, "gpuid")));
            row.addProperty("money", round(row.get("money").getAsDouble() + (l.has("payment") ? l.get("payment").getAsDouble() : 0)));
        }
    }

    static String returnName(String id) {
        JsonObject t = db.find("returnType", "cid", id);
        return t == null ? "" : str(t, "cname");
    }

    /** peisong_kccx_Goods_bean rows. */
    static List<JsonObject> goodsRows(Map<String, JsonObject> by) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject row : by.values()) {
            JsonObject g = goods(str(row, "gpid"));
            row.add("ccode", g.get("ccode"));
            row.add("cname", g.get("cname"));
            row.add("spec", g.get("spec"));
            row.addProperty("nums", WarehouseHandlers.desc(g, row.get("n").getAsInt()));
            row.remove("n");
            l.add(row);
        }
        return l;
    }

    /**
     * Takes the Sales2PDA of a delivered document: its payment must add up to its total, no goods beyond the order.
     * A sale's goods leave the van and what was not taken waits to go back into the warehouse; a return's goods come
     * onto the van and wait to go into the warehouse. The store (or the settlement customer) owes the new debt and
     * pays with its prepaid; a return does the opposite.
     */
    static Object deliver(Req r, boolean back) {
        JsonObject u = r.user(), s = r.obj("jsons"), d = loaded(u, str(s, "cid"));
        if ((d.get("type").getAsInt() == 3) != back) throw new StubServer.Fail("单据类型不符");
        double paid = 0;
        for (String f : MONEY) if (s.has(f) && !s.get(f).isJsonNull()) paid += s.get(f).getAsDouble();
        if (Math.abs(paid - s.get("money_total").getAsDouble()) > 0.005) throw new StubServer.Fail("收款金额跟单据金额不平衡");
        Map<String, Integer> left = new LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("list")) {
            JsonObject l = e.getAsJsonObject();
            left.merge(str(l, "gpid") + "|" + WarehouseHandlers.nz(str(l, "batch")) + "|" + l.get("iscl").getAsInt(), l.get("amount").getAsInt() * ratio(str(l, "gpuid")), Integer::sum);
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("list")) {
            JsonObject p = e.getAsJsonObject().deepCopy(), g = goods(str(p, "gpid"));
            int a = p.get("amount").getAsInt(), n = a * ratio(str(p, "gpuid"));
            String k = str(p, "gpid") + "|" + WarehouseHandlers.nz(str(p, "batch")) + "|" + p.get("iscl").getAsInt();
            if (n > left.getOrDefault(k, 0)) throw new StubServer.Fail("修改的数量不能大于原订单数量");
            left.put(k, left.get(k) - n);
            if (a <= 0) continue;
            p.add("goods_name", g.get("cname"));
            p.add("spec", g.get("spec"));
            p.add("unit_name", WarehouseHandlers.unit(str(p, "gpuid")).get("unit_name"));
            p.addProperty("sprice", p.get("price").getAsDouble());
            p.addProperty("payment", round(a * p.get("price").getAsDouble()));
            lines.add(p);
        }
        String van = null;
        for (JsonObject st : db.list("storages")) if (st.get("stype").getAsInt() == 4 && emp(u).equals(str(st, "emp_id"))) van = str(st, "cid");
        for (JsonElement e : lines) {
            JsonObject p = e.getAsJsonObject();
            int n = p.get("amount").getAsInt() * ratio(str(p, "gpuid"));
            WarehouseHandlers.move(van, str(p, "gpid"), WarehouseHandlers.nz(str(p, "batch")), p.get("iscl").getAsInt(), back ? n : -n, str(d, "formid"), back ? "配送退货" : "配送送达", u);
            if (back) returnIn(d, u, van, str(p, "gpid"), str(p, "batch"), p.get("iscl").getAsInt(), n, p.get("payment").getAsDouble());
        }
        if (!back) for (Map.Entry<String, Integer> e : left.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            if (e.getValue() > 0) returnIn(d, u, van, k[0], k[1], Integer.parseInt(k[2]), e.getValue(), 0);
        }
        JsonObject ps = new JsonObject();
        ps.addProperty("time", System.currentTimeMillis());
        for (String f : MONEY) ps.addProperty(f, s.has(f) && !s.get(f).isJsonNull() ? s.get(f).getAsDouble() : 0);
        for (String f : new String[]{"bank_id", "coupon_ids"}) if (s.has(f)) ps.add(f, s.get(f));
        ps.addProperty("jscsid", str(s, "finalcsid") == null ? "" : str(s, "finalcsid"));
        ps.addProperty("jscsName", str(s, "finalcsName") == null ? "" : str(s, "finalcsName"));
        ps.add("list", lines);
        d.add("ps", ps);
        d.addProperty("status", "已送达");
        String payer = str(ps, "jscsid").isEmpty() ? str(d, "scid") : str(ps, "jscsid");
        JsonObject mv = new JsonObject();
        mv.addProperty("scid", payer);
        mv.addProperty("receivables", (back ? -1 : 1) * ps.get("money_yingshou").getAsDouble());
        mv.addProperty("adv_received", (back ? 1 : -1) * ps.get("money_yushoukouchu").getAsDouble());
        if (str(d, "brand_id") != null && !str(d, "brand_id").isEmpty()) mv.add("brand_id", d.get("brand_id"));
        mv.add("formid", d.get("formid"));
        db.add("custMoves", mv);
        return null;
    }

    static void returnIn(JsonObject d, JsonObject u, String van, String gpid, String batch, int iscl, int n, double money) {
        JsonObject e = new JsonObject();
        e.addProperty("cid", "YH" + db.list("returnsIn").size() + System.currentTimeMillis());
        e.add("storage_id", d.get("storage_id"));
        e.addProperty("creater", emp(u));
        e.add("cname", u.get("realName"));
        e.addProperty("from_sid", van);
        e.addProperty("gpid", gpid);
        e.addProperty("iscl", iscl);
        e.addProperty("batch", WarehouseHandlers.nz(batch));
        e.addProperty("amount", n);
        e.addProperty("money", round(money));
        e.addProperty("issh", 0);
        db.add("returnsIn", e);
    }
}
