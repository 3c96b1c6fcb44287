// Stand-in back end, boss reports (经营数据, 人员管理): every figure is summed from the stored records — "sales" and
// "returns" (SalesHandlers), "incomes" (收款单), "buyOrders" (purchases), "stockMoves", "custMoves", "signs", "logs".
// Goods cost per base unit comes from seed "goodsCost" {gpid, cost}, stock limits from "stockLimits" {gpid, high, low},
// monthly sales targets from "empTargets" {emp_id, target}. A period is a day prefix: yyyy-MM-dd, yyyy-MM or yyyy.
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

final class BossReportHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // DB1 KPI header: i = 1 today, 2 this month, 3 this year
        m.put("boss/jytotalnew2.shtml", r -> {
            r.user();
            String p = now(Integer.parseInt(r.s("i", "1")));
            JsonObject f = figures(p, p);
            double cg = 0;
            for (JsonObject o : db.list("buyOrders")) {
                if (str(o, "createtime").startsWith(p)) cg += num(o, "total_money");
            }
            JsonObject o = new JsonObject();
            o.add("xs", f.get("xs"));
            o.add("ml", f.get("ml"));
            o.add("qk", f.get("qk"));
            o.add("re", f.get("th"));
            o.add("zp", f.get("zp"));
            o.add("sk", f.get("sk"));
            o.addProperty("cg", cg);
            return o;
        });
        // DB2 store accounts: the stores' balances at the end of date from custMoves (the seed's open the books); bs=1 lists the stores with prepaid left
        m.put("boss/figure/mdAccount.shtml", r -> {
            r.user();
            String date = r.s("date", now(1));
            JsonArray l = new JsonArray();
            for (JsonObject c : db.list("customers")) {
                JsonObject b = db.customer(c, date), o = new JsonObject();
                o.add("cname", c.get("cname"));
                o.add("yingshouPg", b.get("receivables"));
                o.add("yushouPg", b.get("adv_received"));
                o.addProperty("opmMoney", 0);
                if ("1".equals(r.s("bs")) ? num(b, "adv_received") > 0 : num(b, "receivables") != 0 || num(b, "adv_received") != 0) l.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("mdAcc", l);
            return d;
        });
        // DB3 cash/bank accounts: receipts and cash sales in, cash refunds of returns out
        m.put("boss/figure/helpsQuery.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : db.list("cashbank")) {
                double sr = 0, zc = 0;
                for (JsonObject x : cashLines(r.s("date", ""), str(b, "cid"))) {
                    sr += num(x, "moneysr");
                    zc += num(x, "moneyzc");
                }
                JsonObject o = new JsonObject();
                o.add("cname", b.get("cname"));
                o.add("fromtype", b.get("cid"));
                o.addProperty("srtotal", sr);
                o.addProperty("zctotal", zc);
                l.add(o);
            }
            return l;
        });
        m.put("boss/figure/cash_bank.shtml", r -> {
            r.user();
            return cashLines(r.s("date", ""), r.s("fromtype", ""));
        });
        // DB4 one warehouse's goods with their brands
        m.put("boss/figure/goodsStockWithPP.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                int n = stock(r.s("storage_id", ""), str(g, "cid"));
                if (n == 0) continue;
                JsonObject o = new JsonObject();
                o.add("cname", g.get("cname"));
                o.add("brand_name", g.get("brand_name"));
                o.addProperty("existnum", n + base(g));
                o.addProperty("goods_money", round(n * cost(str(g, "cid"))));
                l.add(o);
            }
            return l;
        });
        // DB4 stock value per warehouse
        m.put("boss/figure/goodsStock.shtml", r -> {
            r.user();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject s : db.list("storages")) names.putIfAbsent(str(s, "cid"), str(s, "cname"));
            double total = 0;
            List<JsonObject> st = new ArrayList<>();
            for (Map.Entry<String, String> s : names.entrySet()) {
                double v = 0;
                for (JsonObject g : db.list("goods")) v += stock(s.getKey(), str(g, "cid")) * cost(str(g, "cid"));
                JsonObject o = new JsonObject();
                o.addProperty("storage_id", s.getKey());
                o.addProperty("storage_name", s.getValue());
                o.addProperty("moneyTotal", round(v));
                st.add(o);
                total += v;
            }
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            for (JsonObject o : st) {
                o.addProperty("proportion", "(" + (total == 0 ? 0 : Math.round(num(o, "moneyTotal") * 100 / total)) + "%)");
                a.add(o);
            }
            d.addProperty("moneyTotal", round(total));
            d.add("storages", a);
            return d;
        });
        // DB5 goods whose total stock is above or below their limits, 10 a page
        m.put("goods/goodswarning/list.shtml", r -> {
            r.user();
            int page = Integer.parseInt(r.s("page", "1")), k = 0;
            JsonArray rows = new JsonArray();
            for (JsonObject lim : db.list("stockLimits")) {
                JsonObject g = db.find("goods", "cid", str(lim, "gpid"));
                if (g == null || !str(g, "cname").contains(r.s("goods_name", ""))) continue;
                int n = 0;
                for (JsonObject mv : db.list("stockMoves")) if (str(g, "cid").equals(str(mv, "gpid"))) n += mv.get("num").getAsInt();
                if (n <= lim.get("high").getAsInt() && n >= lim.get("low").getAsInt()) continue;
                JsonObject o = new JsonObject();
                o.add("goods_name", g.get("cname"));
                o.add("spec", g.get("spec"));
                o.addProperty("str_existnum", n + base(g));
                o.addProperty("str_inventory_high", lim.get("high").getAsInt() + base(g));
                o.addProperty("str_inventory_low", lim.get("low").getAsInt() + base(g));
                if (k++ / 10 == page - 1) rows.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", k);
            d.add("rows", rows);
            return d;
        });
        // DB6 supplier accounts: purchases booked up to the date (bs=1, 按月: to the end of its month) are owed to the supplier
        m.put("boss/figure/mdAccountSupplier.shtml", r -> {
            r.user();
            String date = r.s("date", "9999");
            if ("1".equals(r.s("bs"))) date = date.substring(0, Math.min(7, date.length()));
            JsonArray l = new JsonArray();
            for (JsonObject s : db.list("suppliers")) {
                double owe = 0;
                for (JsonObject o : db.list("buyOrders")) {
                    if (str(s, "cid").equals(str(o, "supplier_id")) && str(o, "createtime").substring(0, date.length()).compareTo(date) <= 0) owe += num(o, "total_money");
                }
                JsonObject o = new JsonObject();
                o.add("cname", s.get("cname"));
                o.addProperty("yingshouPg", owe);
                o.addProperty("yushouPg", 0);
                if (owe != 0) l.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("mdAcc", l);
            return d;
        });
        // DB7 rankings; bs 1 by goods, 2 by salesman, 3 by store
        m.put("boss/figure/xsRankingNew.shtml", r -> rank(r, "sales", 'x'));
        m.put("boss/figure/profitRankingNew.shtml", r -> rank(r, "sales", 'l'));
        m.put("boss/figure/thRankingNew.shtml", r -> rank(r, "returns", 'x'));
        m.put("boss/figure/zpRankingNew.shtml", r -> rank(r, "sales", 'z'));
        // DB8 gross profit parts of the day / month / year (i = 1, 2, 3) of time, today without it
        m.put("boss/lrxq.shtml", r -> {
            r.user();
            String p = shift(r.s("time"), Integer.parseInt(r.s("i", "1")), 0);
            JsonObject f = figures(p, p), o = new JsonObject();
            String[][] k = {{"xse", "xs"}, {"cb", "cb"}, {"zk", "zk"}, {"thje", "th"}, {"thcb", "thcb"}, {"thzk", "thzk"}, {"zp", "zp"}, {"fy", "fy"}, {"skzk", "skzk"}};
            for (String[] x : k) o.add(x[0], f.get(x[1]));
            return o;
        });
        // DB9 income statement of a day range
        m.put("boss/profittable/getprofittable.shtml", r -> {
            r.user();
            JsonObject f = figures(r.s("createtimeBegin", ""), r.s("createtimeEnd", "")), o = new JsonObject();
            double yye = num(f, "xs") - num(f, "th"), cb = num(f, "cb") - num(f, "thcb"), mlr = yye - cb - num(f, "zp") - num(f, "fy");
            o.addProperty("operating_money", round(yye));
            o.addProperty("cost_money", round(cb));
            o.addProperty("proferences_money", round(yye - cb));
            o.add("gift_money", f.get("zp"));
            o.add("expenses_money", f.get("fy"));
            o.add("customer_money", f.get("fy"));
            for (String z : new String[]{"wages_money", "vehicle_money", "general_money", "depreciation_money", "external_income_money", "supplier_cost_offset", "extrabudgetary_expenditure_money"}) o.addProperty(z, 0.0);
            o.addProperty("gross_profit_money", round(mlr));
            o.addProperty("net_profit_money", round(mlr));
            return o;
        });
        // DB10 operation analysis: the period of time and the two before it
        m.put("boss/figure/getJYFX.shtml", r -> {
            r.user();
            int t = Integer.parseInt(r.s("getType", "1"));
            JsonObject o = new JsonObject();
            for (int i = 0; i < 3; i++) {
                String p = shift(r.s("time"), t, -i);
                o.add("jyfx" + (i + 1), daily(figures(p, p)));
            }
            return o;
        });
        // DB11 daily report of a day / month / year
        m.put("boss/figure/getRiBao.shtml", r -> {
            r.user();
            String p = shift(r.s("time"), Integer.parseInt(r.s("getType", "1")), 0);
            return daily(figures(p, p));
        });
        // DB12 goods cost prices, 10 a page
        m.put("goods/goodsChengBenList.shtml", r -> {
            r.user();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                if (!str(g, "cname").contains(r.s("cname", ""))) continue;
                JsonObject o = new JsonObject();
                o.add("cname", g.get("cname"));
                o.add("spec", g.get("spec"));
                o.addProperty("price", "" + cost(str(g, "cid")));
                all.add(o);
            }
            int page = Integer.parseInt(r.s("page", "1"));
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.add("rows", Db.GSON.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
            return d;
        });
        // DB13 receipts made in a day range: the boss sees everyone's (others get the route registered before)
        StubServer.Route own = m.get("statistic/form/incomeForm.shtml");
        m.put("statistic/form/incomeForm.shtml", r -> {
            if (own != null && !r.user().getAsJsonArray("powerList").toString().contains("\"900500\"")) return own.handle(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : db.list("incomes")) {
                String d = day(o.get("createtime"));
                if (d.compareTo(r.s("begintime", "")) < 0 || d.compareTo(r.s("endtime", "")) > 0) continue;
                JsonObject s = new JsonObject();
                s.addProperty("customer_name", str(db.find("customers", "scid", str(o, "customer_id")), "cname"));
                s.addProperty("employee_name", str(db.find("users", "emp_id", str(o, "emp_id")), "realName"));
                s.addProperty("status", SalesMgmtHandlers.status(o));
                s.addProperty("createtime", time(o.get("createtime")));
                l.add(0, s);
            }
            return l;
        });
        // DB14 staff dashboard: today, yesterday, the day before
        m.put("boss/figure/staffByTime.shtml", r -> {
            r.user();
            JsonObject o = new JsonObject();
            String[] k = {"time", "time1", "time2"};
            for (int i = 0; i < 3; i++) {
                String d = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - i * 86400000L));
                JsonObject t = new JsonObject();
                int xk = 0, bf = 0, cj = 0;
                for (JsonObject c : db.list("customers")) if (c.has("createtime") && day(c.get("createtime")).equals(d)) xk++;
                for (JsonObject s : db.list("signs")) if (day(s.get("intotime")).equals(d)) bf++;
                for (JsonObject s : db.list("sales")) if (day(s.get("createtime")).equals(d)) cj++;
                t.addProperty("xinkai", xk);
                t.addProperty("baifang", bf);
                t.addProperty("chengjiao", cj);
                o.add(k[i], t);
            }
            return o;
        });
        // DB14 visit statistics per salesman of a day / month / year
        m.put("boss/figure/getEmpStaff.shtml", r -> {
            r.user();
            String p = shift(r.s("time"), Integer.parseInt(r.s("getType", "1")), 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                if (!"业务员".equals(str(u, "duty"))) continue;
                int xk = 0, bf = 0, cj = 0;
                String e = str(u, "emp_id");
                for (JsonObject c : db.list("customers")) if (c.has("createtime") && e.equals(str(c, "emp_id")) && day(c.get("createtime")).startsWith(p)) xk++;
                for (JsonObject s : db.list("signs")) if (e.equals(str(s, "emp_id")) && day(s.get("intotime")).startsWith(p)) bf++;
                for (JsonObject s : db.list("sales")) if (e.equals(str(s, "emp_id")) && day(s.get("createtime")).startsWith(p)) cj++;
                JsonObject o = new JsonObject();
                o.add("empName", u.get("realName"));
                o.addProperty("xinkai", xk);
                o.addProperty("baifang", bf);
                o.addProperty("chengjiao", cj);
                l.add(o);
            }
            return l;
        });
        // DB15 the operation log the staff's apps uploaded, newest first
        m.put("user/logList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("logs")) {
                JsonObject o = g.deepCopy();
                if (!o.has("cname")) o.add("cname", g.get("realName"));
                l.add(0, o);
            }
            return l;
        });
        // DB16 a totals row, then each salesman's sales today and this month, returns this month, against the monthly target
        m.put("boss/emptask.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            double[] all = new double[4];
            for (JsonObject t : db.list("empTargets")) {
                double[] v = {0, 0, 0, num(t, "target")};
                String[] colls = {"sales", "returns"};
                for (int c = 0; c < 2; c++) {
                    for (JsonObject s : db.list(colls[c])) {
                        String day = day(s.get("createtime"));
                        if (!str(t, "emp_id").equals(str(s, "emp_id")) || !day.startsWith(now(2))) continue;
                        if (c == 0 && day.equals(now(1))) v[0] += num(s, "money_total");
                        v[c + 1] += num(s, "money_total");
                    }
                }
                l.add(task(str(db.find("users", "emp_id", str(t, "emp_id")), "realName"), v));
                for (int i = 0; i < 4; i++) all[i] += v[i];
            }
            l.add(0, task("合计", all));
            return l;
        });
        // DB17 distribution rate: stores that bought the goods in the range / all stores
        m.put("boss/figure/getPMl.shtml", r -> {
            r.user();
            int all = db.list("customers").size();
            JsonArray l = new JsonArray();
            for (JsonObject g : db.list("goods")) {
                if (!str(g, "cname").contains(r.s("goodsname", ""))) continue;
                List<String> bought = new ArrayList<>();
                for (JsonObject s : db.list("sales")) {
                    String d = day(s.get("createtime"));
                    if (d.compareTo(r.s("createtimeBegin", "")) < 0 || d.compareTo(r.s("createtimeEnd", "9")) > 0 || bought.contains(str(s, "scid"))) continue;
                    for (JsonObject x : SalesHandlers.lines(s)) if (str(g, "cid").equals(str(x, "gpid"))) {
                        bought.add(str(s, "scid"));
                        break;
                    }
                }
                JsonObject o = new JsonObject();
                o.add("goodsname", g.get("cname"));
                o.addProperty("customerAll", all);
                o.addProperty("customernumber", bought.size());
                o.addProperty("distirbution", Math.round(bought.size() * 100.0 / all) + "%");
                l.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("pageIndex", 1);
            d.addProperty("totalPage", 1);
            d.add("resultList", l);
            return d;
        });
    }

    /** renwu_bean of v = {day sales, month sales, month returns, target}. */
    static JsonObject task(String name, double[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("cname", name);
        o.addProperty("day_sale", round(v[0]));
        o.addProperty("month_sale", round(v[1]));
        o.addProperty("month_return", round(v[2]));
        o.addProperty("wcl", v[3] == 0 ? 0 : v[1] / v[3]);
        return o;
    }

    /** Sums of the records of the days in [from, to] (prefixes: a month or year covers its days). */
    static JsonObject figures(String from, String to) {
        double xs = 0, cb = 0, zk = 0, zp = 0, qk = 0, th = 0, thcb = 0, thzk = 0, sk = 0, skzk = 0, fy = 0;
        for (JsonObject s : db.list("sales")) {
            if (!in(s.get("createtime"), from, to)) continue;
            xs += num(s, "money_total");
            zk += num(s, "money_zhekou");
            qk += num(s, "money_yingshou");
            for (JsonObject x : SalesHandlers.lines(s)) {
                if ("3".equals(str(x, "stype"))) zp += lineCost(x);
                else cb += lineCost(x);
            }
        }
        for (JsonObject s : db.list("returns")) {
            if (!in(s.get("createtime"), from, to)) continue;
            th += num(s, "money_total");
            thzk += num(s, "money_zhekou");
            for (JsonObject x : SalesHandlers.lines(s)) thcb += lineCost(x);
        }
        for (JsonObject s : db.list("incomes")) {
            if (!in(s.get("createtime"), from, to)) continue;
            sk += num(s, "money");
            skzk += num(s, "money_zhekou");
        }
        for (JsonObject s : db.list("costs")) if (in(s.get("createtime"), from, to)) fy += num(s, "money");
        JsonObject o = new JsonObject();
        double[] v = {xs, cb, zk, zp, qk, th, thcb, thzk, sk, skzk, fy, xs - zk - cb - zp - (th - thzk - thcb) - skzk - fy};
        String[] k = {"xs", "cb", "zk", "zp", "qk", "th", "thcb", "thzk", "sk", "skzk", "fy", "ml"};
        for (int i = 0; i < k.length; i++) o.addProperty(k[i], round(v[i]));
        return o;
    }

    /** DailyReportBean / JYFXBean: yh is the discount. */
    static JsonObject daily(JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"xs", "cb", "th", "zp", "fy", "ml", "qk", "sk"}) o.add(k, f.get(k));
        o.add("yh", f.get("zk"));
        return o;
    }

    /** szcx_xiangqing_item rows of account bank in the period: receipts and paid sales in, refunded returns out. */
    static List<JsonObject> cashLines(String p, String bank) {
        List<JsonObject> l = new ArrayList<>();
        double left = 0;
        String[][] kinds = {{"incomes", "收款单", "money", "1"}, {"sales", "销售单", "money_shifu", "1"}, {"returns", "退货单", "money_shifu", "-1"}};
        for (String[] k : kinds) {
            for (JsonObject o : db.list(k[0])) {
                double v = num(o, k[2]);
                if (!bank.equals(str(o, "bank_id")) || v == 0 || !in(o.get("createtime"), p, p)) continue;
                JsonObject x = new JsonObject();
                x.add("cid", o.get("cid"));
                x.add("formid", o.get("formid"));
                x.addProperty("creater_name", str(db.find("users", "emp_id", str(o, "emp_id")), "realName"));
                x.addProperty("form_type", k[1]);
                x.addProperty("moneysr", k[3].equals("1") ? v : 0);
                x.addProperty("moneyzc", k[3].equals("1") ? 0 : v);
                x.addProperty("money", v);
                left += k[3].equals("1") ? v : -v;
                x.addProperty("money_surplus", round(left));
                x.addProperty("createtime", time(o.get("createtime")));
                l.add(x);
            }
        }
        return l;
    }

    /** ph_bean: lines of coll in the period grouped by goods (bs 1), salesman (2) or store (3); what 'x' money, 'l' profit, 'z' gift cost. */
    static Object rank(Req r, String coll, char what) {
        r.user();
        String p = r.s("date", ""), bs = r.s("bs", "1");
        Map<String, JsonObject> g = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject s : db.list(coll)) {
            if (!in(s.get("createtime"), p, p)) continue;
            for (JsonObject x : SalesHandlers.lines(s)) {
                boolean gift = "3".equals(str(x, "stype"));
                if (what == 'z' != gift) continue;
                double v = what == 'z' ? lineCost(x) : num(x, "price") * num(x, "amount") - (what == 'l' ? lineCost(x) : 0);
                String key = bs.equals("1") ? str(x, "gpid") : bs.equals("2") ? str(s, "emp_id") : str(s, "scid");
                JsonObject o = g.get(key);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("cname", bs.equals("1") ? str(db.find("goods", "cid", key), "cname") : bs.equals("2") ? str(db.find("users", "emp_id", key), "realName") : str(db.find("customers", "scid", key), "cname"));
                    o.addProperty(bs.equals("1") ? "gsid" : bs.equals("2") ? "employee_id" : "csid", key);
                    o.addProperty("money", 0.0);
                    o.addProperty("n", 0);
                    g.put(key, o);
                }
                o.addProperty("money", round(num(o, "money") + v));
                o.addProperty("n", o.get("n").getAsInt() + x.get("amount").getAsInt() * SalesHandlers.ratio(str(x, "gpid"), str(x, "gpuid")));
                total += v;
            }
        }
        List<JsonObject> l = new ArrayList<>(g.values());
        l.sort((a, b) -> Double.compare(num(b, "money"), num(a, "money")));
        for (JsonObject o : l) {
            o.addProperty("amountStr", o.remove("n").getAsInt() + (bs.equals("1") ? base(db.find("goods", "cid", str(o, "gsid"))) : ""));
            o.addProperty("proportion", (total == 0 ? 0 : Math.round(num(o, "money") * 100 / total)) + "%");
        }
        JsonObject d = new JsonObject();
        d.addProperty("saleTotal", round(total));
        d.add("rankings", Db.GSON.toJsonTree(l));
        return d;
    }

    static double lineCost(JsonObject x) {
        return x.get("amount").getAsInt() * SalesHandlers.ratio(str(x, "gpid"), str(x, "gpuid")) * cost(str(x, "gpid"));
    }

    static double cost(String gpid) {
        return num(db.find("goodsCost", "gpid", gpid), "cost");
    }

    static int stock(String sid, String gpid) {
        int n = 0;
        for (JsonObject row : db.stock(sid, gpid)) n += row.get("num").getAsInt();
        return n;
    }

    /** Name of the goods' base unit. */
    static String base(JsonObject g) {
        for (JsonElement u : g.getAsJsonArray("units")) if (u.getAsJsonObject().get("ratio").getAsInt() == 1) return str(u.getAsJsonObject(), "unit_name");
        return "";
    }

    static boolean in(JsonElement t, String from, String to) {
        String d = day(t);
        return d.substring(0, Math.min(d.length(), from.length())).compareTo(from) >= 0 && d.substring(0, Math.min(d.length(), to.length())).compareTo(to) <= 0;
    }

    /** yyyy-MM-dd of a createtime in ms or as text. */
    static String day(JsonElement t) {
        if (t == null || t.isJsonNull()) return "";
        return t.getAsJsonPrimitive().isNumber() ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(t.getAsLong())) : t.getAsString().substring(0, 10);
    }

    static String time(JsonElement t) {
        return t.getAsJsonPrimitive().isNumber() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.getAsLong())) : t.getAsString();
    }

    /** Today's period: 1 day, 2 month, 3 year. */
    static String now(int i) {
        return new SimpleDateFormat(i == 1 ? "yyyy-MM-dd" : i == 2 ? "yyyy-MM" : "yyyy").format(new Date());
    }

    /** The period (getType 1 day, 2 month, 3 year) of day text moved by n periods. */
    static String shift(String time, int type, int n) {
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time == null ? now(1) : time));
            c.add(type == 1 ? java.util.Calendar.DAY_OF_MONTH : type == 2 ? java.util.Calendar.MONTH : java.util.Calendar.YEAR, n);
            return new SimpleDateFormat(type == 1 ? "yyyy-MM-dd" : type == 2 ? "yyyy-MM" : "yyyy").format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new StubServer.Fail("日期有误 " + time);
        }
    }

    static double num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() || str(o, k).isEmpty() ? 0 : o.get(k).getAsDouble();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
