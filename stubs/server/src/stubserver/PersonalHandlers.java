// Stand-in back end, area A personal centre: seal / YDY switches, salary and its detail (summed from the stored
// sales, returns and store visits of the employee), JD scan payment (answers unpaid until a test marks it paid),
// staff set-up (role versions with their seats, departments, permissions; "empVersions", "departs", "powers").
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
import static stubserver.SalesHandlers.lines;
import static stubserver.SalesHandlers.num;
import static stubserver.StubServer.db;

final class PersonalHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("user/setDZYZ.shtml", r -> sys(r, "sys001"));
        m.put("user/setDYCG.shtml", r -> sys(r, "sys012"));
        m.put("expenses/salaryNew.shtml", PersonalHandlers::salary);
        m.put("expenses/salaryDetail.shtml", r -> detail(r.user(), r.s("intime"), r.s("outtime"), r.s("tcitem")));
        m.put("JDPay/getScanUrl.shtml", r -> {
            r.user();
            JsonObject p = db.find("jdPays", "cid", r.s("cid"));
            if (p == null) {
                p = new JsonObject();
                String formid = r.s("formid", "");
                JsonObject in = db.find("incomes", "cid", r.s("cid"));
                if (formid.isEmpty() && in != null) formid = str(in, "formid");
                for (String k : new String[]{"cid", "csid", "type"}) p.addProperty(k, r.s(k));
                p.addProperty("formid", formid);
                p.addProperty("money", Double.parseDouble(r.s("money", "0")));
                p.addProperty("status", "0");
                db.add("jdPays", p);
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("scanUrl", "https://pay.jd.example/scan?formid=" + str(p, "formid") + "&money=" + p.get("money").getAsDouble());
            out.put("formid", str(p, "formid"));
            return out;
        });
        m.put("JDPay/isjdpay.shtml", r -> {
            JsonObject p = db.find("jdPays", "cid", r.s("cid"));
            if (p == null) throw new StubServer.Fail("没有该支付单");
            return str(p, "status");
        });
        m.put("quanxian/showems.shtml", PersonalHandlers::versions);
        m.put("quanxian/depart.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : db.list("departs")) if (r.s("parentid", "0").equals(str(d, "parentid"))) l.add(d);
            return l;
        });
        m.put("quanxian/adddepart.shtml", r -> {
            r.user();
            JsonObject d = r.obj("jsons");
            for (JsonObject o : db.list("departs")) {
                if (str(o, "cname").equals(str(d, "cname")) && str(o, "parentid").equals(str(d, "parentid"))) throw new StubServer.Fail("部门已存在");
            }
            db.add("departs", d);
            return null;
        });
        m.put("quanxian/getqxbyccode.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : db.list("powers")) if (r.s("ccode", "").equals(str(q, "vcode"))) l.add(q);
            return l;
        });
        m.put("quanxian/addorUpdateQX.shtml", PersonalHandlers::setStaff);
    }

    /** A switch of the signed-in user's own settings: the new value comes back. */
    static Object sys(Req r, String key) {
        JsonObject u = r.user();
        if (!u.has("sysSet")) u.add("sysSet", new JsonObject());
        u.getAsJsonObject("sysSet").addProperty(key, r.s("kaiqi", "0"));
        return r.s("kaiqi", "0");
    }

    /** Salary items of the range: base pay, sales commission (tcitem 2) and visit allowance (tcitem 7), then the total. */
    static Object salary(Req r) throws Exception {
        JsonObject u = r.user(), set = db.find("salarySet", "emp_id", str(u, "emp_id"));
        if (set == null) return new ArrayList<>();
        List<Map<String, String>> l = new ArrayList<>();
        double base = num(set, "base"), total = base;
        l.add(item("基本工资", base, "0", null));
        String[][] kinds = {{"销售提成", "2"}, {"拜访补贴", "7"}};
        for (String[] k : kinds) {
            double v = 0;
            for (JsonObject d : detail(u, r.s("intime"), r.s("outtime"), k[1])) v += num(d, k[1].equals("7") ? "amount" : "money");
            l.add(item(k[0], v, "1", k[1]));
            total += v;
        }
        l.add(item("合计", total, "0", null));
        return l;
    }

    static Map<String, String> item(String name, double money, String flag, String tcitem) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("items", name);
        o.put("money", "" + Math.round(money * 100) / 100.0);
        o.put("flag", flag);
        if (tcitem != null) o.put("tcitem", tcitem);
        return o;
    }

    /** tcitem 2: per goods, the sold minus returned units and money, and the commission at the employee's rate;
     *  tcitem 7: per store, the visits times the allowance (the amount column holds the money). */
    static List<JsonObject> detail(JsonObject u, String from, String to, String tcitem) throws Exception {
        JsonObject set = db.find("salarySet", "emp_id", str(u, "emp_id"));
        List<JsonObject> out = new ArrayList<>();
        if (set == null) return out;
        Map<String, double[]> sum = new LinkedHashMap<>();
        if ("7".equals(tcitem)) {
            for (JsonObject s : db.list("signs")) {
                if (!str(u, "emp_id").equals(str(s, "emp_id")) || !in(s.get("intotime"), from, to)) continue;
                sum.computeIfAbsent(str(db.find("customers", "scid", str(s, "scid")), "cname"), k -> new double[2])[0] += num(set, "visit");
            }
        } else {
            String[] colls = {"sales", "returns"};
            for (int c = 0; c < 2; c++) {
                for (JsonObject s : db.list(colls[c])) {
                    if (!str(u, "emp_id").equals(str(s, "emp_id")) || !in(s.get("createtime"), from, to)) continue;
                    for (JsonObject g : lines(s)) {
                        double[] v = sum.computeIfAbsent(str(db.find("goods", "cid", str(g, "gpid")), "cname"), k -> new double[2]);
                        v[0] += (c == 0 ? 1 : -1) * num(g, "amount");
                        v[1] += (c == 0 ? 1 : -1) * num(g, "amount") * num(g, "price");
                    }
                }
            }
        }
        for (Map.Entry<String, double[]> e : sum.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("tcitem", tcitem);
            d.addProperty("goodname", e.getKey());
            d.addProperty("amount", "" + Math.round(e.getValue()[0] * 100) / 100.0);
            if (!"7".equals(tcitem)) {
                d.addProperty("price", "" + Math.round(e.getValue()[1] * 100) / 100.0);
                d.addProperty("royalty1", Math.round(num(set, "rate") * 1000) / 10.0 + "%");
                d.addProperty("money", "" + Math.round(e.getValue()[1] * num(set, "rate") * 100) / 100.0);
            }
            out.add(d);
        }
        return out;
    }

    static boolean in(JsonElement t, String from, String to) {
        String d = new SimpleDateFormat("yyyy-MM-dd").format(new Date(t.getAsLong()));
        return d.compareTo(from == null ? "" : from) >= 0 && d.compareTo(to == null ? "9" : to) <= 0;
    }

    /** The role versions with their seats and the employees who hold them (status 0 = free seat). */
    static Object versions(Req r) {
        r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : db.list("empVersions")) {
            JsonObject o = v.deepCopy();
            JsonArray staff = new JsonArray();
            for (JsonObject u : db.list("users")) {
                JsonArray pl = u.getAsJsonArray("powerList");
                if (pl == null || !pl.contains(v.get("ccode"))) continue;
                JsonObject e = new JsonObject();
                e.add("empid", u.get("emp_id"));
                e.add("ucid", u.get("cid"));
                for (String k : new String[]{"tel", "realName", "departid", "departName"}) e.add(k, u.get(k));
                e.addProperty("status", 0);
                for (String k : new String[]{"ischeck", "isprice", "priority_sale", "ifbdphone", "isupline", "islookPrice"}) {
                    e.addProperty(k, u.has(k) ? u.get(k).getAsInt() : 0);
                }
                JsonArray q = new JsonArray();
                for (JsonObject p : db.list("powers")) if (pl.contains(new com.google.gson.JsonPrimitive("" + p.get("ccode").getAsInt()))) q.add(p);
                e.add("list", q);
                staff.add(e);
            }
            o.add("list", staff);
            o.addProperty("numyu", v.get("num").getAsInt() - staff.size());
            l.add(o);
        }
        return l;
    }

    /** Saves each employee: a new one (flag 1) becomes a user who signs in with the phone number; the
     *  department, the role version and the picked permissions become his powerList. */
    static Object setStaff(Req r) {
        r.user();
        for (JsonElement e : r.arr("jsons")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject dep = db.find("departs", "cid", str(b, "departid"));
            if (dep == null) throw new StubServer.Fail("职员" + str(b, "realname") + "的部门不存在");
            JsonObject u = db.find("users", "emp_id", str(b, "cid"));
            if (u == null) {
                if (db.find("users", "login_name", str(b, "tel")) != null) throw new StubServer.Fail("手机号" + str(b, "tel") + "已被使用");
                u = new JsonObject();
                u.add("cid", b.get("ucid"));
                u.add("emp_id", b.get("cid"));
                u.add("login_name", b.get("tel"));
                u.addProperty("login_password", "123456");
                u.addProperty("el_sign", "");
                u.addProperty("photoName", "");
                db.add("users", u);
            }
            u.add("tel", b.get("tel"));
            u.add("realName", b.get("realname"));
            u.add("departid", dep.get("cid"));
            u.add("departName", dep.get("cname"));
            for (String k : new String[]{"ischeck", "isprice", "priority_sale", "ifbdphone", "isupline", "islookPrice"}) u.add(k, b.get(k));
            String cc = str(b, "ccode");
            if (db.find("versions", "ccode", cc) != null) { // moved to the value-added version: he keeps his role
                boolean has = false;
                for (JsonObject s : db.list("versionUsers")) has |= cc.equals(str(s, "ccode")) && str(u, "cid").equals(str(s, "ucid"));
                if (!has) {
                    JsonObject s = new JsonObject();
                    s.addProperty("ccode", cc);
                    s.add("ucid", u.get("cid"));
                    db.add("versionUsers", s);
                }
                cc = u.getAsJsonArray("powerList").get(0).getAsString();
            }
            JsonArray pl = new JsonArray();
            pl.add(cc);
            for (JsonElement q : b.getAsJsonArray("list")) pl.add("" + q.getAsJsonObject().get("ccode").getAsInt());
            u.add("powerList", pl);
        }
        return null;
    }
}
