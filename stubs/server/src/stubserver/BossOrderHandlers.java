// Stand-in back end, boss orders: purchase orders to suppliers (采购订单 "buyOrders", goods from the suppliers'
// catalogue "supplierGoods", whose units name our goods by barcode), the staff's sales orders and return orders
// of 销售配送 (the "salesOrders", "returnOrders" that the stores' 销售订单 / 退货订单 go to, stored as SalesHandlers stores
// them: scid, emp_id, list of lines with price and stype; 销售配送 sends and is answered sprice|srprice, production,
// salereturntype, csid) and the drill-down of the sales / return rankings, summed from completed orders. Seed records
// may give daysAgo instead of createtime (fixed when the seed is loaded).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class BossOrderHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // ---- 采购订单: status 0 草稿, 1 已提交供应商, 2 供应商已发货, 3 已收货
        m.put("manuBuyOrder/getBuyOrderList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders("buyOrders", r.s("createtimeBegin"), r.s("createtimeEnd"), null)) {
                o = o.deepCopy();
                o.remove("details");
                l.add(0, o);
            }
            return l;
        });
        m.put("manuBuyOrder/getSupplierList.shtml", r -> {
            r.user();
            return db.list("suppliers");
        });
        // the suppliers' goods service answers {code, response{resStatus, data}} without the envelope
        m.put("goodsInfo/pc/getGoodsListBySCode", r -> {
            JsonArray data = new JsonArray();
            String name = r.s("goodsName", "");
            for (JsonObject g : db.list("supplierGoods")) {
                if (str(g, "s_code").equals(r.s("s_code")) && str(g, "goodsName").contains(name)) data.add(g);
            }
            int size = Integer.parseInt(r.s("pageSize", "20")), from = (Integer.parseInt(r.s("pageNum", "1")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + size, data.size()); i++) page.add(data.get(i));
            JsonObject res = new JsonObject();
            res.addProperty("resStatus", "000");
            res.add("data", page);
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.add("response", res);
            return new StubServer.Reply("application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        });
        m.put("manuBuyOrder/add.shtml", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            int cid = 1001;
            for (JsonObject b : db.list("buyOrders")) cid = Math.max(cid, b.get("cid").getAsInt() + 1);
            o.addProperty("cid", cid);
            o.addProperty("formid", r.s("formid"));
            o.addProperty("createtime", now());
            o.addProperty("creater", str(u, "realName"));
            o.addProperty("status", 0);
            db.add("buyOrders", buyOrder(o, r));
            return "";
        });
        m.put("manuBuyOrder/update.shtml", r -> {
            r.user();
            buyOrder(draft("buyOrders", r.s("cid")), r);
            return "";
        });
        m.put("manuBuyOrder/getBuyOrderDetailList.shtml", r -> {
            r.user();
            JsonObject o = must("buyOrders", r.s("cid"));
            List<JsonObject> l = new ArrayList<>();
            int i = 0;
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("cid", ++i);
                d.add("order_id", o.get("cid"));
                if (!d.has("send_amount")) d.add("send_amount", d.get("amount"));
                l.add(d);
            }
            return l;
        });
        m.put("manuBuyOrder/delete.shtml", r -> {
            r.user();
            db.root.getAsJsonArray("buyOrders").remove(draft("buyOrders", r.s("cid")));
            return "";
        });
        m.put("manuBuyOrder/send.shtml", r -> {
            r.user();
            draft("buyOrders", r.s("cid")).addProperty("status", 1);
            return "";
        });
        // receipt into a warehouse: the shipped quantity of each line goes into its stock
        m.put("manuBuyOrder/convert.shtml", r -> {
            r.user();
            JsonObject o = must("buyOrders", r.s("cid"));
            if (o.get("status").getAsInt() != 2) throw new StubServer.Fail("供应商尚未发货，不能收货");
            if (db.find("storages", "cid", r.s("storage_id")) == null) throw new StubServer.Fail("仓库不存在");
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject su = supplierUnit(d.get("gus_id").getAsInt());
                JsonObject[] gu = su == null ? null : unitByBarcode(str(su, "gusBarCode"));
                if (gu == null) throw new StubServer.Fail("商品" + str(d, "goods_info_name") + "没有对应的本公司商品");
                int n = (d.has("send_amount") ? d.get("send_amount") : d.get("amount")).getAsInt();
                move(r.s("storage_id"), str(gu[0], "cid"), str(d, "batch"), 0, n * gu[1].get("ratio").getAsInt(), str(o, "formid"));
            }
            o.addProperty("status", 3);
            o.addProperty("storage_id", r.s("storage_id"));
            return "";
        });

        // ---- 销售配送: sales orders and return orders, status "0" 草稿, "1" 已审核 (completed)
        m.put("saleOrder2/add.shtml", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("cid", r.s("cid", "XS" + System.nanoTime()));
            o.addProperty("formid", r.s("formid"));
            o.addProperty("createtime", System.currentTimeMillis());
            o.addProperty("emp_id", str(u, "emp_id"));
            o.addProperty("status", "0");
            db.add("salesOrders", saleOrder(o, r));
            return "";
        });
        m.put("saleOrder2/salesList.shtml", r -> saleList("salesOrders", r));
        m.put("salesReturn/salesReturnList.shtml", r -> saleList("returnOrders", r));
        m.put("saleOrder2/delete.shtml", r -> deleteDraft("salesOrders", r));
        m.put("salesReturn/delete.shtml", r -> deleteDraft("returnOrders", r));
        m.put("saleOrder2/salesDetailList.shtml", r -> saleLines("salesOrders", r.s("sale_id")));
        m.put("salesReturn/salesReturnDetailList.shtml", r -> saleLines("returnOrders", r.s("sale_return_id", r.s("sale_id"))));
        m.put("saleOrder2/update.shtml", r -> {
            r.user();
            saleOrder(draft("salesOrders", r.s("cid")), r);
            return "";
        });
        m.put("salesReturn/update.shtml", r -> {
            r.user();
            saleOrder(draft("returnOrders", r.s("cid")), r);
            return "";
        });
        m.put("saleOrder2/finish.shtml", r -> finish("salesOrders", r, -1));
        m.put("salesReturn/finish.shtml", r -> finish("returnOrders", r, 1));
        // Car_Goods_amount rows of a warehouse
        m.put("inventory/getGoodsStorageNum.shtml", r -> {
            r.user();
            return db.stock(r.s("storage_id", ""), null);
        });

        // ---- 排行明细: lines of the completed orders audited in [beginTime, endTime], by goods, employee or store
        m.put("boss/figure/salesDetail.shtml", r -> rankLines("salesOrders", r));
        m.put("boss/figure/salesReturnDetail.shtml", r -> rankLines("returnOrders", r));
    }

    static JsonObject buyOrder(JsonObject o, Req r) {
        JsonObject s = db.find("suppliers", "cid", r.s("supplier_id"));
        if (s == null) throw new StubServer.Fail("请选择供应商");
        o.addProperty("supplier_id", r.s("supplier_id"));
        o.addProperty("supplier_name", str(s, "cname"));
        o.addProperty("s_code", str(s, "s_code"));
        o.addProperty("amount", Integer.parseInt(r.s("amount", "0")));
        o.addProperty("total_money", Double.parseDouble(r.s("total_money", "0")));
        o.add("details", r.arr("jsonArr"));
        return o;
    }

    static JsonObject saleOrder(JsonObject o, Req r) {
        if (db.find("customers", "scid", r.s("csid")) == null) throw new StubServer.Fail("客户不存在");
        o.addProperty("scid", r.s("csid"));
        for (String k : new String[]{"storage_id", "bank_id", "mark", "finalcsid"}) o.addProperty(k, r.s(k, ""));
        for (String k : new String[]{"money_total", "money_zhekou", "money_shifu", "money_bankkou", "money_yushoukouchu", "money_yingshou"}) {
            o.addProperty(k, Double.parseDouble(r.s(k, "0")));
        }
        JsonArray l = r.arr("detailJsonArray");
        for (JsonElement e : l) {
            JsonObject d = e.getAsJsonObject();
            for (String[] k : new String[][]{{"sprice", "price"}, {"srprice", "price"}, {"production", "sdate"}, {"salereturntype", "stype"}}) if (d.has(k[0])) d.add(k[1], d.remove(k[0]));
        }
        o.add("list", l);
        return o;
    }

    /** A stored order as 销售配送 reads it: csid, status ("0" until completed), its salesman and the names of its store,
     *  settling store, warehouse and account; without its lines. */
    static JsonObject view(JsonObject order) {
        JsonObject o = order.deepCopy(), c = db.find("customers", "scid", str(o, "scid")), u = db.find("users", "emp_id", str(o, "emp_id"));
        o.remove("list");
        o.add("csid", o.get("scid"));
        if (!o.has("status")) o.addProperty("status", "0");
        o.addProperty("creater", str(u, "realName"));
        o.addProperty("employee_tel", str(u, "tel"));
        o.addProperty("customer_name", str(c, "cname"));
        JsonObject f = db.find("customers", "scid", str(o, "finalcsid"));
        o.addProperty("finalcsName", f == null ? "" : str(f, "cname"));
        JsonObject s = db.find("storages", "cid", str(o, "storage_id"));
        o.addProperty("storage_name", s == null ? "" : str(s, "cname"));
        JsonObject b = db.find("cashbank", "cid", str(o, "bank_id"));
        o.addProperty("bank_name", b == null ? "" : str(b, "cname"));
        o.addProperty("createtime_str", BossReportHandlers.time(o.get("createtime")));
        return o;
    }

    static Object saleList(String coll, Req r) {
        r.user();
        String emp = r.s("employee_id", null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders(coll, r.s("beginTime"), r.s("endTime"), emp)) rows.add(0, view(o));
        int size = Integer.parseInt(r.s("pageSize", "20")), page = Integer.parseInt(r.s("pageIndex", "1"));
        JsonObject out = new JsonObject();
        out.addProperty("records", rows.size());
        out.addProperty("total", (rows.size() + size - 1) / size);
        out.addProperty("page", page);
        out.add("rows", Db.GSON.toJsonTree(rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size()))));
        return out;
    }

    static Object deleteDraft(String coll, Req r) {
        r.user();
        db.root.getAsJsonArray(coll).remove(draft(coll, r.s("cid")));
        return "";
    }

    /** The order's lines with their goods: UpdateSSDDActivityBean / UpdateTHDDActivityBean rows (price as sprice and srprice, stype as saletype and salereturntype). */
    static Object saleLines(String coll, String cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : SalesHandlers.lines(must(coll, cid))) {
            JsonObject d = x.deepCopy();
            for (String k : new String[]{"sprice", "srprice"}) if (d.has("price")) d.add(k, d.get("price"));
            JsonObject g = db.find("goods", "cid", str(d, "gpid"));
            JsonArray units = new JsonArray();
            if (g != null) {
                d.addProperty("goodsName", str(g, "cname"));
                d.add("spec", g.get("spec"));
                d.add("valid", g.get("valid"));
                for (JsonElement ue : g.getAsJsonArray("units")) {
                    JsonObject un = ue.getAsJsonObject().deepCopy();
                    un.add("gpid", g.get("cid"));
                    units.add(un);
                    if (str(un, "cid").equals(str(d, "gpuid"))) {
                        d.add("unit_name", un.get("unit_name"));
                        d.add("barcode", un.get("barcode"));
                    }
                }
            }
            d.add("unitList", units);
            for (String k : new String[]{"saletype", "salereturntype"}) if (d.has("stype")) d.add(k, d.get("stype"));
            if (d.has("zhxs_id")) d.add("zhxs_amount", d.get("amount"));
            l.add(d);
        }
        return l;
    }

    /** Saves and completes an order: stock leaves (sale, sign -1) or enters (return, +1) its warehouse; the settling store's debt changes by the unpaid rest. */
    static Object finish(String coll, Req r, int sign) {
        r.user();
        JsonObject o = saleOrder(draft(coll, r.s("cid")), r);
        for (JsonObject d : SalesHandlers.lines(o)) {
            if (!d.has("gpid")) continue;
            move(str(o, "storage_id"), str(d, "gpid"), str(d, "batch"), d.has("iscl") ? d.get("iscl").getAsInt() : 0,
                    sign * d.get("amount").getAsInt() * ratio(str(d, "gpid"), str(d, "gpuid")), str(o, "formid"));
        }
        JsonObject mv = new JsonObject();
        mv.addProperty("scid", str(o, "finalcsid").isEmpty() ? str(o, "scid") : str(o, "finalcsid"));
        mv.addProperty("receivables", -sign * o.get("money_yingshou").getAsDouble());
        mv.addProperty("adv_received", sign * o.get("money_yushoukouchu").getAsDouble());
        mv.addProperty("formid", str(o, "formid"));
        db.add("custMoves", mv);
        o.addProperty("status", "1");
        o.addProperty("auditetime", now());
        return "";
    }

    /** Lines of the completed orders of coll and of the slips made at the stores (SalesHandlers' "sales" / "returns"). */
    static Object rankLines(String coll, Req r) {
        r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.list(coll)) if ("1".equals(str(o, "status"))) rankLines(l, r, str(o, "auditetime"), str(o, "emp_id"), str(o, "scid"), o.getAsJsonArray("list"), "price");
        for (JsonObject o : db.list(coll.equals("returnOrders") ? "returns" : "sales")) {
            if (!o.has("createtime")) continue;
            String t = o.get("createtime").getAsJsonPrimitive().isNumber() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("createtime").getAsLong())) : str(o, "createtime");
            rankLines(l, r, t, str(o, "emp_id"), str(o, "scid"), o.getAsJsonArray("list"), "price");
        }
        return l;
    }

    static void rankLines(List<JsonObject> l, Req r, String time, String emp, String csid, JsonArray lines, String priceKey) {
        if (lines == null || !inDays(time, r.s("beginTime"), r.s("endTime"))) return;
        if (r.s("employeeId") != null && !r.s("employeeId").equals(emp) || r.s("csid") != null && !r.s("csid").equals(csid)) return;
        JsonObject c = db.find("customers", "scid", csid), u = db.find("users", "emp_id", emp);
        for (JsonElement e : lines) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("gpid") || r.s("gsid") != null && !r.s("gsid").equals(str(d, "gpid"))) continue;
            JsonObject g = db.find("goods", "cid", str(d, "gpid"));
            double price = d.has(priceKey) ? d.get(priceKey).getAsDouble() : 0;
            JsonObject p = new JsonObject();
            p.addProperty("csname", c == null ? "" : str(c, "cname"));
            p.addProperty("employeeName", u == null ? "" : str(u, "realName"));
            p.addProperty("goodname", g == null ? "" : str(g, "cname"));
            p.add("gsid", d.get("gpid"));
            p.add("amount", d.get("amount"));
            p.addProperty("amountStr", d.get("amount").getAsInt() + unitName(str(d, "gpid"), str(d, "gpuid")));
            p.addProperty("sprice", price);
            p.addProperty("payment", Math.round(price * d.get("amount").getAsInt() * 100) / 100.0);
            p.addProperty("auditetimes", time.substring(0, 10));
            l.add(p);
        }
    }

    /** The orders of coll created in [begin, end] (days), of employee emp when given. */
    static List<JsonObject> orders(String coll, String begin, String end, String emp) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.list(coll)) {
            if (inDays(BossReportHandlers.day(o.get("createtime")), begin, end) && (emp == null || emp.equals(str(o, "emp_id")))) l.add(o);
        }
        return l;
    }

    /** daysAgo becomes createtime (an order's in ms, as the stores' slips have it; a purchase order's as text). */
    static void fix(JsonObject o) {
        if (o.has("daysAgo")) {
            long ms = System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 86400000L;
            String t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
            if (o.has("scid")) o.addProperty("createtime", ms);
            else o.addProperty("createtime", t);
            if (o.has("auditetime")) o.addProperty("auditetime", t);
            o.remove("daysAgo");
        }
    }

    static boolean inDays(String time, String begin, String end) {
        if (time == null) return false;
        String day = time.substring(0, 10);
        return (begin == null || day.compareTo(begin) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    static JsonObject must(String coll, String cid) {
        for (JsonObject o : db.list(coll)) if (str(o, "cid").equals(cid)) return o;
        throw new StubServer.Fail("单据不存在");
    }

    /** An order that may still change: a draft (status "0", or none yet as filed at a store). */
    static JsonObject draft(String coll, String cid) {
        JsonObject o = must(coll, cid);
        if (o.has("status") && !"0".equals(str(o, "status"))) throw new StubServer.Fail("单据已提交，不能修改或删除");
        return o;
    }

    static JsonObject supplierUnit(int id) {
        for (JsonObject g : db.list("supplierGoods")) {
            for (JsonElement e : g.getAsJsonArray("unitList")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** {goods, unit} of our unit with that barcode. */
    static JsonObject[] unitByBarcode(String barcode) {
        for (JsonObject g : db.list("goods")) {
            for (JsonElement e : g.getAsJsonArray("units")) if (str(e.getAsJsonObject(), "barcode").equals(barcode)) return new JsonObject[]{g, e.getAsJsonObject()};
        }
        return null;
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

    static void move(String sid, String gpid, String batch, int iscl, int num, String formid) {
        JsonObject mv = new JsonObject();
        mv.addProperty("sid", sid);
        mv.addProperty("gpid", gpid);
        mv.addProperty("batch", batch == null ? "" : batch);
        mv.addProperty("iscl", iscl);
        mv.addProperty("num", num);
        mv.addProperty("formid", formid);
        db.add("stockMoves", mv);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
