// Stand-in back end, 单据查看 (DanjuListActivity's pages, which send createTimeBegin; other callers of these paths get
// the routes registered before) and 普通费用 支付. The lists read the stored "sales", "salesOrders", "returns",
// "returnOrders", "incomes" and "expenses" of the day range, of the user (the boss: of everyone, or of employee_id),
// newest first, with a 合计 row last. A void marks the record "invalid" and books the reverse of its stock and store
// account moves. A paid expense goes to "generalExpenses" with its photos.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class DocumentHandlers {

    static void add(Map<String, StubServer.Route> m) {
        String[][] lists = {{"statistic/form/sales.shtml", "sales", "salesOrders"}, {"statistic/form/salesReturn.shtml", "returns", "returnOrders"},
                {"statistic/form/incomeForm.shtml", "incomes", null}, {"statistic/form/expensesForm.shtml", "expenses", null}};
        for (String[] l : lists) {
            StubServer.Route own = m.get(l[0]);
            m.put(l[0], r -> r.s("createTimeBegin") == null && own != null ? own.handle(r) : list(r, "0".equals(r.s("flag")) ? l[2] : l[1]));
        }
        // 存货单: rows without a status would stop the list (the adapter reads it)
        StubServer.Route chd = m.get("order/chd/chdList.shtml");
        m.put("order/chd/chdList.shtml", r -> {
            Object o = chd.handle(r);
            if (r.s("createTimeBegin") != null) for (Object x : (List<?>) o) if (!((JsonObject) x).has("status")) ((JsonObject) x).addProperty("status", "");
            return o;
        });
        m.put("sales2/invalid.shtml", r -> invalid(r, "sales", r.s("sale_id"), "formid"));
        m.put("salesReturn2/invalid.shtml", r -> invalid(r, "returns", r.s("saleReturn_id"), "formid"));
        m.put("income/invalid.shtml", r -> invalid(r, "incomes", r.s("incomeId"), "cid"));

        // 费用类型: name → id (flag 2: a store's expense types)
        m.put("expenses/expensesTypeList.shtml", r -> {
            r.user();
            Map<String, String> t = new LinkedHashMap<>();
            for (JsonObject o : db.list("2".equals(r.s("flag")) ? "storeExpenseTypes" : "expenseTypes")) t.put(str(o, "cname"), str(o, "cid"));
            return t;
        });
        m.put("expenses/addCashExpense.shtml", r -> {
            JsonObject u = r.user(), o = r.obj("jsons");
            if (db.find("generalExpenses", "cid", str(o, "cid")) != null) return "成功";
            JsonObject t = WarehouseHandlers.need(db.find("expenseTypes", "cid", str(o, "stype")), "请选择费用类型");
            if (!(o.has("money") && o.get("money").getAsDouble() > 0)) throw new StubServer.Fail("请填写正确的金额");
            o.addProperty("formid", "FY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            o.add("stype_name", t.get("cname"));
            o.addProperty("status", "待审核");
            o.add("creater", u.get("realName"));
            o.add("emp_id", u.get("emp_id"));
            o.addProperty("createtime", System.currentTimeMillis());
            JsonArray files = new JsonArray();
            for (int i = 0; i < r.files.size(); i++) {
                String name = System.nanoTime() + "_" + r.fileNames.get(i)[1];
                db.files.put(name, r.files.get(i));
                files.add(name);
            }
            o.add("files", files);
            db.add("generalExpenses", o);
            return "成功";
        });
    }

    /** DanjuListBean rows of coll in [begintime, endtime] (days), by person and customer name, paged, then the 合计 row. */
    static List<JsonObject> list(Req r, String coll) throws Exception {
        JsonObject u = r.user();
        boolean boss = u.getAsJsonArray("powerList").toString().contains("\"900500\"");
        String emp = boss ? r.s("employee_id", "") : str(u, "emp_id"), name = r.s("customerName", "");
        long from = SalesHandlers.day(r.s("begintime")), to = SalesHandlers.day(r.s("endtime")) + 86400000L;
        List<JsonObject> l = new ArrayList<>();
        double total = 0;
        for (JsonObject o : db.list(coll)) {
            long t = o.has("createtime") ? o.get("createtime").getAsLong() : 0;
            if (t < from || t >= to || !emp.isEmpty() && !emp.equals(str(o, "emp_id"))) continue;
            JsonObject c = db.find("customers", "scid", str(o, o.has("customer_id") ? "customer_id" : o.has("scid") ? "scid" : "csid"));
            JsonObject f;
            if (coll.equals("incomes")) {
                f = new JsonObject();
                for (String k : new String[]{"cid", "formid", "money", "smark"}) f.add(k, o.get(k));
                f.addProperty("stype", SalesMgmtHandlers.incomeType(o));
                f.addProperty("createtime", SalesHandlers.time(o));
            } else if (coll.equals("expenses")) {
                f = o.deepCopy();
                f.addProperty("createtime", SalesHandlers.time(o));
            } else {
                f = SalesHandlers.form(o);
                f.add("isource", o.get("isource"));
            }
            String cn = c == null ? str(o, "csname") : str(c, "cname");
            if (!name.isEmpty() && (cn == null || !cn.contains(name))) continue;
            f.addProperty("customer_name", cn);
            f.addProperty("employee_name", str(db.find("users", "emp_id", str(o, "emp_id")), "realName"));
            f.addProperty("status", o.has("invalid") ? "已作废" : coll.endsWith("Orders") ? "未审核" : str(o, "status") != null ? str(o, "status") : "已审核");
            if (!o.has("invalid")) {
                double v = SalesHandlers.num(f, "money");
                if (v == 0) for (String k : new String[]{"money_yingshou", "money_shifu", "money_bankkou", "money_yushoukouchu", "money_zhekou"}) v += SalesHandlers.num(f, k);
                total += v;
            }
            l.add(0, f);
        }
        int size = Integer.parseInt(r.s("pageSize", "20")), p = (Integer.parseInt(r.s("pageIndex", "1")) - 1) * size;
        List<JsonObject> page = new ArrayList<>(l.subList(Math.min(p, l.size()), Math.min(p + size, l.size())));
        if (page.isEmpty()) return page;
        JsonObject sum = new JsonObject();
        sum.addProperty("customer_name", "合计");
        sum.addProperty("money", Math.round(total * 100) / 100.0);
        sum.addProperty("status", "");
        page.add(sum);
        return page;
    }

    /** Voids record cid of coll once and books the reverse of the stock and account moves made under its key field. */
    static Object invalid(Req r, String coll, String cid, String key) {
        r.user();
        JsonObject o = WarehouseHandlers.need(db.find(coll, "cid", cid), "单据不存在");
        if (o.has("invalid")) throw new StubServer.Fail("单据已作废");
        String ref = str(o, key);
        for (String ledger : new String[]{"stockMoves", "custMoves"}) {
            for (JsonObject mv : db.list(ledger)) {
                if (ref == null || !ref.equals(str(mv, "formid")) || mv.has("reverses")) continue;
                JsonObject back = mv.deepCopy();
                for (String k : new String[]{"receivables", "adv_received", "adv_received_pt"}) if (mv.has(k)) back.addProperty(k, -mv.get(k).getAsDouble());
                if (mv.has("num")) back.addProperty("num", -mv.get("num").getAsInt());
                back.addProperty("reverses", true);
                db.add(ledger, back);
            }
        }
        o.addProperty("invalid", true);
        return "作废成功";
    }
}
