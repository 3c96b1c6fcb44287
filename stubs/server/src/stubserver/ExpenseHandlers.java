// Stand-in back end, area C in-store: store expenses (门店费用), order-fair sales (订货会) and pickups of goods on
// deposit (取货单). Expenses go to "expenses" (dates kept as milliseconds), fair sales to "fairSales", pickups to
// "pickups". A fair's balance is its deposit less its sales; goods on deposit are the store's 存货单 lines ("chds")
// less its pickups; van stock leaves through "stockMoves" when the slip hands goods over at once (isps "0").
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

class ExpenseHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // ---- 门店费用
        m.put("expenses/getSupplierExpenses.shtml", r -> {
            r.user();
            return db.list("supplierExpenses");
        });
        m.put("oa/workflowList.shtml", r -> {
            r.user();
            return db.list("expenseFlows");
        });
        m.put("expenses/addExpensesNew.shtml", r -> {
            JsonObject u = r.user(), e = r.obj("jsons");
            if (db.find("expenses", "cid", str(e, "cid")) != null) return null;
            JsonObject c = db.customer(str(e, "csid"));
            if (c == null) throw new StubServer.Fail("门店不存在");
            double money = SalesHandlers.num(e, "money");
            if ("2".equals(str(e, "pay_type")) && money > c.get("receivables").getAsDouble()) throw new StubServer.Fail("门店欠款不足本次冲抵");
            for (String k : new String[]{"begintime", "endtime"}) e.addProperty(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(e, k)).getTime());
            JsonObject t = db.find("storeExpenseTypes", "cid", str(e, "stype"));
            e.addProperty("stype_name", t == null ? "" : str(t, "cname"));
            e.addProperty("csname", str(c, "cname"));
            e.addProperty("creater", str(u, "realName"));
            SalesHandlers.stamp(e, u);
            if ("2".equals(str(e, "pay_type"))) {
                JsonObject mv = new JsonObject();
                mv.addProperty("scid", str(c, "scid"));
                mv.addProperty("receivables", -money);
                mv.add("formid", e.get("formid"));
                db.add("custMoves", mv);
            }
            if ("1".equals(str(e, "pay_type")) && "0".equals(str(e, "isps"))) {
                for (JsonElement x : e.getAsJsonArray("goodsList")) {
                    JsonObject g = x.getAsJsonObject();
                    BossOrderHandlers.move(str(e, "storage_id"), str(g, "gpid"), str(g, "batch"), (int) SalesHandlers.num(g, "iscl"),
                            -g.get("amount").getAsInt() * BossOrderHandlers.ratio(str(g, "gpid"), str(g, "gpuid")), str(e, "formid"));
                }
            }
            db.add("expenses", e);
            return null;
        });
        m.put("expenses/payCustomerExpenses.shtml", r -> {
            r.user();
            JsonObject e = SalesHandlers.need("expenses", r.s("cid"));
            if ("1".equals(str(e, "status"))) throw new StubServer.Fail("该费用单已结清");
            e.addProperty("status", "1");
            return null;
        });
        m.putIfAbsent("push/uploadFiles2.shtml", r -> {
            r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            for (int i = 0; i < r.files.size(); i++) {
                String name = System.nanoTime() + "_" + r.fileNames.get(i)[1];
                db.files.put(name, r.files.get(i));
                JsonObject f = new JsonObject();
                for (String k : new String[]{"refId", "flag", "customerPresentId", "customer_id"}) f.addProperty(k, r.s(k));
                f.addProperty("name", name);
                db.add("uploads", f);
            }
            return "上传成功";
        });

        // ---- 订货会销售单
        m.put("orderfair/list.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : db.list("orderFairs")) {
                if (!r.s("csid", "").equals(str(f, "csid"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cid", "cname", "model_id"}) o.add(k, f.get(k));
                o.addProperty("money", balance(f));
                l.add(o);
            }
            return l;
        });
        m.put("orderfair/cqdzgoods.shtml", r -> fairGoods(r, 1));
        m.put("orderfair/cqbjgoods.shtml", r -> fairGoods(r, 2));
        m.put("orderfair/addsales.shtml", r -> {
            JsonObject u = r.user(), s = r.obj("jsons");
            if (db.find("fairSales", "cid", str(s, "cid")) != null) return null;
            JsonObject f = SalesHandlers.need("orderFairs", str(s, "dhh_id"));
            if (SalesHandlers.num(s, "money_total") > balance(f) + 0.001) throw new StubServer.Fail("订货会余额不足！");
            SalesHandlers.stamp(s, u);
            if ("0".equals(str(s, "isps"))) for (JsonElement x : s.getAsJsonArray("list")) {
                JsonObject g = x.getAsJsonObject();
                if (g.has("gpid")) BossOrderHandlers.move(str(s, "storage_id"), str(g, "gpid"), str(g, "batch"), 0,
                        -g.get("amount").getAsInt() * BossOrderHandlers.ratio(str(g, "gpid"), str(g, "gpuid")), str(s, "formid"));
            }
            db.add("fairSales", s);
            return null;
        });

        // ---- 取货单
        m.put("order/getQHList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : db.list("pickups")) {
                if (!r.s("csid", "").equals(str(p, "csid"))) continue;
                JsonObject o = new JsonObject();
                o.add("cid", p.get("cid"));
                o.add("time", p.get("strtime"));
                o.add("money", p.get("money"));
                l.add(0, o);
            }
            return l;
        });
        m.put("order/ordergoods.shtml", r -> {
            r.user();
            String code = r.s("barcode");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : deposits(r.s("csid", ""), r.s("storage_id", "")).values()) {
                if (code == null || code.equals(str(BossOrderHandlers.unit(str(d, "gpid"), str(d, "gpuid")), "barcode"))) l.add(d);
            }
            if (code == null) return l;
            if (l.isEmpty()) throw new StubServer.Fail("该商品没有存货");
            return l.get(0);
        });
        m.put("order/addQH.shtml", r -> {
            JsonObject u = r.user(), p = r.obj("jsons");
            if (db.find("pickups", "cid", str(p, "cid")) != null) return null;
            Map<String, JsonObject> have = deposits(str(p, "csid"), str(p, "storage_id"));
            double money = 0;
            for (JsonElement x : p.getAsJsonArray("list")) {
                JsonObject g = x.getAsJsonObject(), d = have.get(str(g, "gpid") + "|" + str(g, "gpuid"));
                String k = "3".equals(str(g, "saletype")) ? "zpchsl" : "zcchsl";
                if (d == null || d.get(k).getAsInt() < g.get("amount").getAsInt()) throw new StubServer.Fail("该商品存货数量不足");
                d.addProperty(k, d.get(k).getAsInt() - g.get("amount").getAsInt());
                if (!"3".equals(str(g, "saletype"))) money += g.get("amount").getAsInt() * d.get("price").getAsDouble();
            }
            JsonObject c = db.customer(str(p, "csid")), s = db.find("storages", "cid", str(p, "storage_id"));
            long t = System.currentTimeMillis();
            p.addProperty("formid", "QH" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(t)));
            p.addProperty("csname", c == null ? "" : str(c, "cname"));
            p.addProperty("ck_name", s == null ? "" : str(s, "cname"));
            p.addProperty("creater", str(u, "realName"));
            p.addProperty("strtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
            p.addProperty("money", BossReportHandlers.round(money));
            SalesHandlers.stamp(p, u);
            if ("0".equals(str(p, "isps"))) for (JsonElement x : p.getAsJsonArray("list")) {
                JsonObject g = x.getAsJsonObject();
                String b = str(g, "batch_sp");
                BossOrderHandlers.move(str(p, "storage_id"), str(g, "gpid"), "无批次".equals(b) ? null : b, 0,
                        -g.get("amount").getAsInt() * BossOrderHandlers.ratio(str(g, "gpid"), str(g, "gpuid")), str(p, "formid"));
            }
            db.add("pickups", p);
            return null;
        });
        m.put("order/getQHDetail.shtml", r -> {
            r.user();
            JsonObject p = SalesHandlers.need("pickups", r.s("cid")), o = new JsonObject();
            for (String k : new String[]{"formid", "cid", "csname", "creater", "ck_name", "money", "strtime"}) o.add(k, p.get(k));
            o.addProperty("isps", Integer.parseInt(str(p, "isps")));
            JsonArray rows = new JsonArray();
            for (JsonElement x : p.getAsJsonArray("list")) {
                JsonObject g = x.getAsJsonObject(), d = new JsonObject(), gd = db.find("goods", "cid", str(g, "gpid")),
                        un = BossOrderHandlers.unit(str(g, "gpid"), str(g, "gpuid"));
                d.add("goodname", gd.get("cname"));
                d.add("spec", gd.get("spec"));
                d.add("barcode", un.get("barcode"));
                d.add("amount", g.get("amount"));
                d.add("unitname", un.get("unit_name"));
                d.addProperty("iszp", "3".equals(str(g, "saletype")) ? "1" : "0");
                d.add("mark", g.get("batch_sp"));
                rows.add(d);
            }
            o.add("goodlist", rows);
            return o;
        });
    }

    /** A fair's deposit less the money of its sales. */
    static double balance(JsonObject f) {
        double left = f.get("money").getAsDouble();
        for (JsonObject s : db.list("fairSales")) if (str(f, "cid").equals(str(s, "dhh_id"))) left -= SalesHandlers.num(s, "money_total");
        return BossReportHandlers.round(left);
    }

    /** Stock of storage sid for goods gpid by batch ("无批次" for none), base units, normal goods only. */
    static Map<String, Integer> batchs(String sid, String gpid) {
        Map<String, Integer> b = new LinkedHashMap<>();
        for (JsonObject s : db.stock(sid, gpid)) {
            String k = str(s, "batch");
            if (s.get("type").getAsInt() == 0 && s.get("num").getAsInt() > 0) b.merge(k == null || k.isEmpty() ? "无批次" : k, s.get("num").getAsInt(), Integer::sum);
        }
        return b;
    }

    /** The fair's goods (model 1: dazeng_goods_bean with flag 1 sale / 2 gift; model 2: bianjia_goods_bean) in stock at ck_id, of one barcode when given. */
    static List<JsonObject> fairGoods(Req r, int model) {
        r.user();
        JsonObject f = SalesHandlers.need("orderFairs", r.s("dhh_id"));
        String code = r.s("barcode");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : f.getAsJsonArray("goods")) {
            JsonObject fg = x.getAsJsonObject(), g = db.find("goods", "cid", str(fg, "gpid"));
            Map<String, Integer> b = batchs(r.s("ck_id", ""), str(g, "cid"));
            int n = 0;
            for (int v : b.values()) n += v;
            boolean hit = code == null;
            for (JsonElement un : g.getAsJsonArray("units")) hit |= code != null && code.equals(str(un.getAsJsonObject(), "barcode"));
            if (n == 0 || !hit) continue;
            JsonObject o = new JsonObject();
            o.add("gpid", g.get("cid"));
            o.add("goodname", g.get("cname"));
            o.add("ccode", g.get("ccode"));
            o.add("spec", g.get("spec"));
            o.addProperty("amount_str", SalesMgmtHandlers.desc(g, n));
            o.add("batchs", Db.GSON.toJsonTree(b));
            if (model == 1) {
                int flag = fg.get("flag").getAsInt(), zp = flag == 2 ? fg.get("zpamount").getAsInt() : 0;
                if (flag == 2) for (JsonObject s : db.list("fairSales")) {
                    if (!str(f, "cid").equals(str(s, "dhh_id"))) continue;
                    for (JsonElement y : s.getAsJsonArray("list")) {
                        JsonObject sg = y.getAsJsonObject();
                        if (str(g, "cid").equals(str(sg, "gpid")) && "3".equals(str(sg, "stype")))
                            zp -= sg.get("amount").getAsInt() * BossOrderHandlers.ratio(str(sg, "gpid"), str(sg, "gpuid"));
                    }
                }
                o.addProperty("flag", flag);
                o.addProperty("zpamount", zp);
            } else {
                JsonObject un = BossOrderHandlers.unit(str(g, "cid"), str(fg, "gpuid"));
                o.add("unit_id", un.get("cid"));
                o.add("unit_name", un.get("unit_name"));
                o.add("price", fg.get("price"));
            }
            l.add(o);
        }
        return l;
    }

    /**
     * Goods store csid has on deposit (its 存货单 lines less its pickups), per goods unit, as cunhuo_goods_select__item_bean
     * with the stock of storage sid by batch; keyed "gpid|gpuid". Lines priced 0 are gifts.
     */
    static Map<String, JsonObject> deposits(String csid, String sid) {
        Map<String, JsonObject> l = new LinkedHashMap<>();
        for (JsonObject c : db.list("chds")) {
            if (!csid.equals(str(c, "csid"))) continue;
            for (JsonElement x : c.getAsJsonArray("goods")) {
                JsonObject line = x.getAsJsonObject(), g = db.find("goods", "cname", str(line, "goodname"));
                if (g == null) continue;
                JsonObject un = null;
                for (JsonElement e : g.getAsJsonArray("units")) if (str(e.getAsJsonObject(), "unit_name").equals(str(line, "unit_name"))) un = e.getAsJsonObject();
                if (un == null) continue;
                String gpuid = str(un, "cid"), unitName = str(un, "unit_name");
                JsonObject d = l.computeIfAbsent(str(g, "cid") + "|" + gpuid, k -> {
                    JsonObject o = new JsonObject();
                    o.add("gpid", g.get("cid"));
                    o.add("gname", g.get("cname"));
                    o.add("ccode", g.get("ccode"));
                    o.add("spec", g.get("spec"));
                    o.addProperty("gpuid", gpuid);
                    o.addProperty("gpname", unitName);
                    o.addProperty("zcchsl", 0);
                    o.addProperty("zpchsl", 0);
                    o.addProperty("price", 0);
                    return o;
                });
                boolean gift = SalesHandlers.num(line, "price") == 0;
                String k = gift ? "zpchsl" : "zcchsl";
                d.addProperty(k, d.get(k).getAsInt() + line.get("amount").getAsInt());
                if (!gift) d.add("price", line.get("price"));
            }
        }
        for (JsonObject p : db.list("pickups")) {
            if (!csid.equals(str(p, "csid"))) continue;
            for (JsonElement x : p.getAsJsonArray("list")) {
                JsonObject g = x.getAsJsonObject(), d = l.get(str(g, "gpid") + "|" + str(g, "gpuid"));
                String k = "3".equals(str(g, "saletype")) ? "zpchsl" : "zcchsl";
                if (d != null) d.addProperty(k, d.get(k).getAsInt() - g.get("amount").getAsInt());
            }
        }
        List<String> none = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : l.entrySet()) {
            JsonObject d = e.getValue();
            int n = d.get("zcchsl").getAsInt() + d.get("zpchsl").getAsInt();
            if (n <= 0) {
                none.add(e.getKey());
                continue;
            }
            d.addProperty("totsl", n + str(d, "gpname"));
            d.add("batchs", Db.GSON.toJsonTree(batchs(sid, str(d, "gpid"))));
        }
        for (String k : none) l.remove(k);
        return l;
    }
}
