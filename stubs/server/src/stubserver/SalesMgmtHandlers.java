// Stand-in back end, area C 销售管理 (salesman tab 2): van restock requests and van returns are transfers in
// "diaobos" (the keeper loads them: WarehouseHandlers kg/updateZC moves the stock), van stock is summed from
// "stockMoves", store accounts from "custMoves", daily figures and goods statistics from the user's "sales" /
// "returns" / "incomes"; general expenses "generalExpenses", inspections "jicha".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class SalesMgmtHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("bh/addBaoHuo2.shtml", r -> move(r, r.s("OutstotageId"), null, r.arr("jsons")));
        m.put("cardb/addDiaoBo.shtml", r -> move(r, null, r.s("InstotageId"), r.arr("jsons")));
        // 一键退货: all the van holds goes back, in base units
        m.put("cardb/ghostDiaoBo.shtml", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject s : db.stock(van(r.user()), null)) {
                JsonObject g = new JsonObject();
                g.add("gpid", s.get("gpid"));
                g.add("gpuid", WarehouseHandlers.goods(str(s, "gpid")).getAsJsonArray("units").get(0).getAsJsonObject().get("cid"));
                g.add("batch", s.get("batch"));
                g.add("iscl", s.get("type"));
                g.add("amount", s.get("num"));
                l.add(g);
            }
            if (l.size() == 0) throw new StubServer.Fail("本车无库存");
            return move(r, null, r.s("InstotageId"), l);
        });
        m.put("statistic/form/moves.shtml", r -> moves(r.user(), "storage_in_id"));
        m.put("cardb/dblist.shtml", r -> moves(r.user(), "storage_out_id"));
        m.put("statistic/form/moveDetail.shtml", r -> {
            r.user();
            return bean(WarehouseHandlers.need(db.find("diaobos", "cid", r.s("sid")), "调拨单不存在"), true);
        });
        // history of goods the user asked for (goodsls: cid, iscl)
        m.put("bh/baohuols.shtml", r -> {
            JsonObject u = r.user();
            Map<String, JsonObject> l = new LinkedHashMap<>();
            for (JsonObject d : db.list("diaobos")) {
                if (!str(u, "emp_id").equals(str(d, "emp_id"))) continue;
                for (JsonElement e : d.getAsJsonArray("lines")) {
                    JsonObject o = new JsonObject();
                    o.add("cid", e.getAsJsonObject().get("gpid"));
                    o.add("iscl", e.getAsJsonObject().get("iscl"));
                    l.put(o.toString(), o);
                }
            }
            return new ArrayList<>(l.values());
        });
        // 本车库存: peisong_kccx_Goods_bean of the user's van
        m.put("goods/storageGoods.shtml", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : db.stock(van(r.user()), null)) {
                JsonObject g = WarehouseHandlers.goods(str(s, "gpid")), o = new JsonObject();
                o.add("ccode", g.get("ccode"));
                o.addProperty("cname", str(g, "cname") + (s.get("type").getAsInt() == 1 ? "【处理】" : ""));
                o.add("spec", g.get("spec"));
                o.addProperty("nums", desc(g, s.get("num").getAsInt()));
                o.addProperty("returnType", ""); // van stock has no return type (the return rows name theirs)
                l.add(o);
            }
            return l;
        });
        // 门店账款: the user's stores; debt raised, and what receipts, returns and other offsets took off it
        m.put("customer/mdzklist.shtml", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : db.list("customers")) {
                if (!str(u, "emp_id").equals(str(c, "emp_id"))) continue;
                JsonObject cc = db.customer(c), o = new JsonObject();
                for (String k : new String[]{"ccode", "cname", "contact_people", "contact_mobile", "receivables", "adv_received"}) o.add(k, cc.get(k));
                o.add("caid", c.get("areaId"));
                o.add("caid_cname", db.find("areas", "cid", str(c, "areaId")).get("cname"));
                double[] s = new double[4];
                for (JsonObject mv : db.list("custMoves")) {
                    if (!str(c, "scid").equals(str(mv, "scid")) || !mv.has("receivables")) continue;
                    double v = mv.get("receivables").getAsDouble();
                    String f = str(mv, "formid");
                    s[v > 0 ? 0 : db.find("incomes", "formid", f) != null ? 1 : db.find("returns", "formid", f) != null ? 2 : 3] += Math.abs(v);
                }
                String[] k = {"my_receivables", "my_skd", "my_return", "fyqk"};
                for (int i = 0; i < 4; i++) o.addProperty(k[i], Math.round(s[i] * 100) / 100.0);
                l.add(o);
            }
            return l;
        });
        // 普通费用 of the user (feiyong_zhifu_bean), newest first
        m.put("expenses/cashExpensesList.shtml", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : db.list("generalExpenses")) if (str(u, "emp_id").equals(str(e, "emp_id"))) l.add(0, e);
            return l;
        });
        // 费用稽查: store expenses (type 1, of store csid when given) and general expenses (type 2)
        m.put("expenses/expensesListJC.shtml", r -> {
            r.user();
            String csid = r.s("csid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : db.list("expenses")) if (csid == null || csid.equals(str(e, "csid"))) l.add(jc(e, 1, "stype_name", "money"));
            if (csid == null) for (JsonObject e : db.list("generalExpenses")) l.add(jc(e, 2, "stype_name", "money"));
            return l;
        });
        m.put("expenses/getMDById.shtml", r -> {
            r.user();
            return WarehouseHandlers.need(db.find("expenses", "cid", r.s("id")), "费用单不存在");
        });
        m.put("expenses/getPTById.shtml", r -> {
            r.user();
            return WarehouseHandlers.need(db.find("generalExpenses", "cid", r.s("id")), "费用单不存在");
        });
        m.put("expenses/addFYJC.shtml", r -> {
            JsonObject u = r.user(), o = r.obj("jsons");
            o.add("emp_id", u.get("emp_id"));
            o.addProperty("createtime", System.currentTimeMillis());
            db.add("jicha", o);
            return null;
        });
        m.putIfAbsent("push/uploadCustomer.shtml", r -> {
            r.user();
            for (int i = 0; i < r.files.size(); i++) {
                String name = System.nanoTime() + "_" + r.fileNames.get(i)[1];
                db.files.put(name, r.files.get(i));
                JsonObject f = new JsonObject();
                for (String k : new String[]{"refId", "flag"}) f.addProperty(k, r.s(k));
                f.addProperty("name", name);
                db.add("uploads", f);
            }
            return "上传成功";
        });
        // 日结: today's figures of the user (PayMoney2PDA): returns into a van are 退到本车, into a warehouse 退到退货库;
        // 门店费用 the store expenses paid in cash, 存货单 paid in cash / by transfer; 应上缴 the cash taken (sales, receipts,
        // 存货单) less cash refunds and expenses. An account other than 现金 (bank_id 1) is a transfer.
        m.put("statistic/payMoney.shtml", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            long from = today();
            double[] s = new double[20];
            List<String> cus = new ArrayList<>();
            for (JsonObject f : mine(u, "sales", from)) {
                s[0] += num(f, "money_shifu");
                s[1] += num(f, "money_zhekou");
                s[2] += num(f, "money_yingshou");
                s[3] += num(f, "money_yushoukouchu");
                s[4] += num(f, "money_bankkou");
                if (!cus.contains(str(f, "scid"))) cus.add(str(f, "scid"));
            }
            for (JsonObject f : mine(u, "returns", from)) {
                s[5] += num(f, "money_shifu");
                s[6] += num(f, "money_zhekou");
                s[7] += num(f, "money_yingshou");
                s[8] += num(f, "money_yushoukouchu");
                s[9] += num(f, "money_bankkou");
                s["4".equals(str(db.find("storages", "cid", str(f, "storage_id")), "stype")) ? 12 : 13] += num(f, "money_total");
            }
            for (JsonObject f : mine(u, "incomes", from)) {
                s[10] += num(f, "money");
                if (!"3".equals(str(f, "stype")) && "1".equals(str(f, "bank_id"))) s[19] += num(f, "money");
            }
            for (JsonObject f : mine(u, "salesOrders", from)) s[11] += num(f, "money_yingshou") + num(f, "money_shifu");
            for (JsonObject f : mine(u, "expenses", from)) if ("0".equals(str(f, "pay_type"))) s[14] += num(f, "money");
            for (JsonObject f : mine(u, "generalExpenses", from)) s[f.has("bank_id") && !"1".equals(str(f, "bank_id")) ? 16 : 15] += num(f, "money");
            for (JsonObject f : db.list("chds")) {
                if (!str(u, "emp_id").equals(str(f, "employee_id")) || f.get("createtime").getAsLong() < from) continue;
                s[17] += num(f, "money_shifu");
                s[18] += num(f, "money_bankou");
            }
            s[19] += s[0] + s[17] - s[5] - s[14] - s[15];
            String[] k = {"sale_shishou", "sale_zhekou", "sale_yingshou", "sale_yushoukouchu", "sale_bankkou", "return_shifu", "return_zhekou",
                    "return_yingshou", "return_yushou", "return_bankkou", "income_money", "sale_order", "return_self", "return_storage", "fee_money",
                    "generalExpenses_cash", "generalExpenses_bank", "customerPrestoreCash", "customerPrestoreBank", "pay_money"};
            for (int i = 0; i < k.length; i++) o.addProperty(k[i], Math.round(s[i] * 100) / 100.0);
            o.addProperty("customer_cnt", cus.size());
            int signs = 0;
            String day = new SimpleDateFormat("yyyy-MM-dd").format(from);
            for (JsonObject g : db.list("signs")) if (str(u, "emp_id").equals(str(g, "emp_id")) && BossReportHandlers.day(g.get("intotime")).equals(day)) signs++;
            o.addProperty("sign_cnt", signs);
            return o;
        });
        // this month by day (MonthMoney2PDA)
        m.put("statistic/monthMoney.shtml", r -> {
            JsonObject u = r.user();
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (String coll : new String[]{"sales", "returns"}) {
                for (JsonObject f : mine(u, coll, month())) {
                    String d = new SimpleDateFormat("yyyy-MM-dd").format(f.get("createtime").getAsLong());
                    JsonObject o = by.computeIfAbsent(d, x -> {
                        JsonObject n = new JsonObject();
                        n.addProperty("sdate", x);
                        n.addProperty("sale_money", 0.0);
                        n.addProperty("return_money", 0.0);
                        return n;
                    });
                    String k = coll.equals("sales") ? "sale_money" : "return_money";
                    o.addProperty(k, o.get(k).getAsDouble() + num(f, "money_shifu") + num(f, "money_yingshou"));
                }
            }
            return new ArrayList<>(by.values());
        });
        // this month's goods sold, most money first (MonthGoodsCnt)
        m.put("statistic/monthGoodsCnt.shtml", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : goodsSums(r.user(), month(), Long.MAX_VALUE, null).values()) {
                JsonObject o = new JsonObject();
                o.addProperty("cname", str(s, "good_name"));
                o.addProperty("cnt", str(s, "str_xs_nums"));
                o.addProperty("money", s.get("xs_money").getAsDouble());
                l.add(o);
            }
            l.sort((a, b) -> Double.compare(b.get("money").getAsDouble(), a.get("money").getAsDouble()));
            return l;
        });
        // 商品统计 of the van (SptjBean pages of 10) and its totals (Carshangpintongji)
        m.put("goodsaledetail/cargoods.shtml", r -> {
            List<JsonObject> l = new ArrayList<>(goodsSums(r.user(), from(r), to(r), r.s("good_name", "")).values());
            int p = Integer.parseInt(r.s("page", "1"));
            JsonObject pg = new JsonObject();
            pg.add("resultList", Db.GSON.toJsonTree(l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10))));
            return pg;
        });
        m.put("goodsaledetail/cargoodsSum.shtml", r -> {
            JsonObject o = new JsonObject();
            double[] s = new double[3];
            for (JsonObject g : goodsSums(r.user(), from(r), to(r), r.s("good_name", "")).values()) {
                s[0] += g.get("xs_money").getAsDouble();
                s[1] += g.get("th_money").getAsDouble();
            }
            o.addProperty("xs_money", s[0]);
            o.addProperty("th_money", s[1]);
            o.addProperty("sx_money", s[0] - s[1]);
            return o;
        });
        // the documents of one goods (SptjXiangxiBean: type 1 sale, 2 return)
        m.put("goodsaledetail/cargoodsdetail.shtml", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            String[] colls = {"sales", "returns"};
            for (int t = 0; t < 2; t++) {
                for (JsonObject f : mine(u, colls[t], from(r))) {
                    if (f.get("createtime").getAsLong() >= to(r)) continue;
                    String cus = str(db.find("customers", "scid", str(f, "scid")), "cname");
                    if (!cus.contains(r.s("customer_name", ""))) continue;
                    int n = 0;
                    double money = 0;
                    for (JsonObject g : SalesHandlers.lines(f)) {
                        if (!r.s("gsid", "").equals(str(g, "gpid"))) continue;
                        n += g.get("amount").getAsInt() * SalesHandlers.ratio(str(g, "gpid"), str(g, "gpuid"));
                        money += num(g, "amount") * num(g, "price");
                    }
                    if (n == 0) continue;
                    JsonObject o = new JsonObject();
                    o.add("cid", f.get("cid"));
                    o.addProperty("type", "" + (t + 1));
                    o.addProperty("customer_name", cus);
                    o.addProperty("str_createtime", SalesHandlers.time(f));
                    o.addProperty("str_nums", desc(WarehouseHandlers.goods(r.s("gsid")), n));
                    o.addProperty("money", money);
                    l.add(o);
                }
            }
            int p = Integer.parseInt(r.s("page", "1"));
            JsonObject pg = new JsonObject();
            pg.add("resultList", Db.GSON.toJsonTree(l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10))));
            return pg;
        });
        // 单据查询: the user's documents of [begintime, endtime] as Form / IncomeForm / CashExpenses
        m.put("statistic/form/sales.shtml", r -> forms(r, "1".equals(r.s("flag")) ? "sales" : "salesOrders"));
        m.put("statistic/form/salesReturn.shtml", r -> forms(r, "1".equals(r.s("flag")) ? "returns" : "returnOrders"));
        m.put("statistic/form/incomeForm.shtml", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : docs(r, "incomes")) {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"cid", "formid", "money", "smark"}) f.add(k, o.get(k));
                f.addProperty("stype", incomeType(o));
                f.addProperty("customer_name", str(db.find("customers", "scid", str(o, "customer_id")), "cname"));
                f.addProperty("status", status(o));
                f.addProperty("createtime", SalesHandlers.time(o));
                l.add(f);
            }
            return l;
        });
        m.put("statistic/form/expensesForm.shtml", r -> docs(r, "expenses"));
        // 采购单 of the day range (CaiGouDanBean), supplier name filter
        m.put("boss/figure/buyList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : BossOrderHandlers.orders("buyOrders", r.s("createTimeBegin"), r.s("createTimeEnd"), null)) {
                if (!str(b, "supplier_name").contains(r.s("supplierName", ""))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cid", str(b, "cid"));
                o.add("formid", b.get("formid"));
                o.add("createTime", b.get("createtime"));
                o.add("supplierName", b.get("supplier_name"));
                o.addProperty("status", b.get("status").getAsInt() == 0 ? "未审核" : "已审核");
                o.add("moneyTotal", b.get("total_money"));
                o.add("employeeName", b.get("creater"));
                // the storage it was received into (once received); an order to a supplier carries no payment: all is owed
                o.addProperty("storageName", str(db.find("storages", "cid", str(b, "storage_id")), "cname"));
                o.addProperty("moneyZhekou", 0.0);
                o.addProperty("moneyYufukouchu", 0.0);
                o.add("moneyYingfu", b.get("total_money"));
                l.add(0, o);
            }
            return l;
        });
        // 采购单 lines (CaiGouDetail)
        m.put("boss/figure/buyDetail.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : WarehouseHandlers.need(buy(r.s("buyId")), "采购单不存在").getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject(), o = new JsonObject();
                o.add("goodsName", d.get("goods_info_name"));
                o.add("unitName", d.get("gus_name"));
                o.add("amount", d.get("amount"));
                o.addProperty("price", str(d, "price"));
                o.addProperty("payment", str(d, "sog_money"));
                o.add("batch", d.get("batch"));
                l.add(o);
            }
            return l;
        });
    }

    /** A receipt's type by the name its detail and printout show (stype 1 预收, 2 收欠款, 3 预收冲欠款). */
    static String incomeType(JsonObject o) {
        String t = str(o, "stype");
        return "1".equals(t) ? "门店预收" : "2".equals(t) ? "门店应收" : "3".equals(t) ? "预收冲应收" : t;
    }

    /** A document's stored state: voided, or its status (a receipt is booked, so audited, when it is stored). */
    static String status(JsonObject o) {
        return o.has("invalid") ? "已作废" : str(o, "status") != null ? str(o, "status") : "已审核";
    }

    static JsonObject buy(String cid) {
        for (JsonObject b : db.list("buyOrders")) if (str(b, "cid").equals(cid)) return b;
        return null;
    }

    /** The user's van (stype 4). */
    static String van(JsonObject u) {
        for (JsonObject s : db.list("storages")) if (s.get("stype").getAsInt() == 4 && str(u, "emp_id").equals(str(s, "emp_id"))) return str(s, "cid");
        throw new StubServer.Fail("您没有车库");
    }

    /** A transfer between a warehouse and the user's van (out null: from the van; in null: into the van), pending audit. */
    static Object move(Req r, String out, String in, JsonArray lines) {
        JsonObject u = r.user();
        String cid = r.s("sid", java.util.UUID.randomUUID().toString());
        if (db.find("diaobos", "cid", cid) != null) return null;
        if (lines.size() == 0) throw new StubServer.Fail("请添加商品");
        JsonObject o = WarehouseHandlers.need(WarehouseHandlers.storage(out == null ? van(u) : out), "仓库不存在"),
                i = WarehouseHandlers.need(WarehouseHandlers.storage(in == null ? van(u) : in), "仓库不存在"), d = new JsonObject();
        d.addProperty("cid", cid);
        d.addProperty("formid", "DB" + System.currentTimeMillis());
        d.add("storage_out_id", o.get("cid"));
        d.add("storage_out", o.get("cname"));
        d.add("storage_in_id", i.get("cid"));
        d.add("storage_in", i.get("cname"));
        d.add("cname", u.get("realName"));
        d.add("emp_id", u.get("emp_id"));
        d.addProperty("createtime", System.currentTimeMillis());
        d.addProperty("status", "未装车");
        d.addProperty("state", "0");
        d.addProperty("status1", 0);
        d.add("lines", lines);
        db.add("diaobos", d);
        return null;
    }

    /** The user's transfers whose side {@code key} is the user's van, newest first, as diaobo_bean. */
    static List<JsonObject> moves(JsonObject u, String key) {
        String v = van(u);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.list("diaobos")) if (v.equals(str(d, key))) l.add(0, bean(d, false));
        return l;
    }

    /** diaobo_bean of a stored transfer; status "1" once loaded. */
    static JsonObject bean(JsonObject d, boolean lines) {
        JsonObject o = new JsonObject();
        o.add("cid", d.get("cid"));
        o.add("formid", d.get("formid"));
        o.add("creater", d.get("cname"));
        o.add("storageout", d.get("storage_out"));
        o.add("storagein", d.get("storage_in"));
        o.addProperty("createtime", WarehouseHandlers.time(d.get("createtime").getAsLong()));
        boolean done = "1".equals(str(d, "state"));
        o.addProperty("status", done ? "1" : "0");
        if (done) o.addProperty("auditer", "仓库");
        double tot = 0;
        JsonArray l = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("lines")) {
            JsonObject p = e.getAsJsonObject(), g = WarehouseHandlers.goods(str(p, "gpid")), un = WarehouseHandlers.unit(str(p, "gpuid")), x = new JsonObject();
            double pay = num(p, "amount") * num(p, "sprice");
            tot += pay;
            x.add("gpid", p.get("gpid"));
            x.add("goods_name", g.get("cname"));
            x.add("spec", g.get("spec"));
            x.add("barcode", un.get("barcode"));
            x.addProperty("batch", str(p, "batch"));
            x.addProperty("iscl", "" + p.get("iscl").getAsInt());
            x.add("unit_name", un.get("unit_name"));
            x.add("amount", p.get("amount"));
            x.addProperty("sprice", num(p, "sprice"));
            x.addProperty("payment", pay);
            l.add(x);
        }
        o.addProperty("money_total", tot);
        if (lines) o.add("list", l);
        return o;
    }

    /** The user's records of coll made in [begintime, endtime] (a date not sent leaves that end open); returns of type 1
     *  from the van, 2 into another storage. */
    static List<JsonObject> docs(Req r, String coll) throws Exception {
        JsonObject u = r.user();
        long from = r.s("begintime") == null ? 0 : SalesHandlers.day(r.s("begintime")),
                to = r.s("endtime") == null ? Long.MAX_VALUE : SalesHandlers.day(r.s("endtime")) + 86400000L;
        String v = r.s("type") == null ? null : van(u);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : mine(u, coll, from)) {
            if (o.get("createtime").getAsLong() >= to || v != null && v.equals(str(o, "storage_id")) != "1".equals(r.s("type"))) continue;
            l.add(0, o);
        }
        return l;
    }

    static List<JsonObject> forms(Req r, String coll) throws Exception {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : docs(r, coll)) l.add(SalesHandlers.form(o));
        return l;
    }

    /** base units as "n大单位m小单位" after the goods' units. */
    static String desc(JsonObject g, int n) {
        List<JsonObject> us = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("units")) us.add(e.getAsJsonObject());
        us.sort((a, b) -> b.get("ratio").getAsInt() - a.get("ratio").getAsInt());
        StringBuilder s = new StringBuilder();
        for (JsonObject un : us) {
            int q = n / un.get("ratio").getAsInt();
            n -= q * un.get("ratio").getAsInt();
            if (q != 0) s.append(q).append(str(un, "unit_name"));
        }
        return s.length() == 0 ? "0" : s.toString();
    }

    static JsonObject jc(JsonObject e, int type, String name, String money) {
        JsonObject o = new JsonObject();
        o.add("id", e.get("cid"));
        o.addProperty("type", type);
        o.add("fy_lx_name", e.get(name));
        o.addProperty("je", num(e, money));
        o.addProperty("createtime", e.has("createtime") && e.get("createtime").isJsonPrimitive() && e.get("createtime").getAsJsonPrimitive().isNumber() ? e.get("createtime").getAsLong() : 0);
        return o;
    }

    /** The user's records of collection coll made since from (ms). */
    static List<JsonObject> mine(JsonObject u, String coll, long from) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : db.list(coll)) if (str(u, "emp_id").equals(str(f, "emp_id")) && f.has("createtime") && f.get("createtime").getAsLong() >= from) l.add(f);
        return l;
    }

    /** Per goods of the user's sales and returns in [from, to): SptjBean. */
    static Map<String, JsonObject> goodsSums(JsonObject u, long from, long to, String name) {
        Map<String, double[]> by = new LinkedHashMap<>();
        String[] colls = {"sales", "returns"};
        for (int t = 0; t < 2; t++) {
            for (JsonObject f : mine(u, colls[t], from)) {
                if (f.get("createtime").getAsLong() >= to) continue;
                for (JsonObject g : SalesHandlers.lines(f)) {
                    double[] s = by.computeIfAbsent(str(g, "gpid"), x -> new double[5]);
                    int n = g.get("amount").getAsInt() * SalesHandlers.ratio(str(g, "gpid"), str(g, "gpuid"));
                    double money = num(g, "amount") * num(g, "price");
                    if (t == 1) { s[1] += n; s[3] += money; }
                    else if (money == 0) s[4] += n;
                    else { s[0] += n; s[2] += money; }
                }
            }
        }
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, double[]> e : by.entrySet()) {
            JsonObject g = WarehouseHandlers.goods(e.getKey()), o = new JsonObject();
            if (name != null && !str(g, "cname").contains(name)) continue;
            double[] s = e.getValue();
            o.addProperty("gsid", e.getKey());
            o.add("good_name", g.get("cname"));
            o.addProperty("str_xs_nums", desc(g, (int) s[0]));
            o.addProperty("str_th_nums", desc(g, (int) s[1]));
            o.addProperty("str_zp_nums", desc(g, (int) s[4]));
            o.addProperty("str_sx_nums", desc(g, (int) (s[0] - s[1])));
            o.addProperty("xs_money", Math.round(s[2] * 100) / 100.0);
            o.addProperty("th_money", Math.round(s[3] * 100) / 100.0);
            o.addProperty("sx_money", Math.round((s[2] - s[3]) * 100) / 100.0);
            out.put(e.getKey(), o);
        }
        return out;
    }

    static long from(Req r) throws Exception {
        return SalesHandlers.day(r.s("createtimeBegin"));
    }

    static long to(Req r) throws Exception {
        return SalesHandlers.day(r.s("createtimeEnd")) + 86400000L;
    }

    static long today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long month() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(today());
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static double num(JsonObject o, String k) {
        return SalesHandlers.num(o, k);
    }
}
