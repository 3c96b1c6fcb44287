// Stand-in back end, area B store visit: sign-in at a store ("signs" {cid, emp_id, scid, intotime ms}; sign-out is
// customer/signOut.shtml of DeliveryHandlers), promoter sign-in, corrections and closure reports of a store
// ("custCorrections", mark "0" = store no longer exists) with their photo, new stores (addCustomer: awaiting review,
// audit 0; addCustomer2: usable at once, audit 1) with their photo, and the imported stores a salesman completes
// ("drCustomers", moved into "customers" once completed). The app sends a price tier by its name: stored as its code.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;
import static stubserver.WarehouseHandlers.need;

final class VisitHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("sign/signIn.shtml", VisitHandlers::signIn);
        m.put("customer/promoterSignIn.shtml", r -> {
            Map<String, String> out = signIn(r);
            JsonObject s = db.find("signs", "cid", out.get("id"));
            for (String k : new String[]{"lo", "la", "distance"}) s.addProperty(k, r.s(k, ""));
            return out;
        });
        m.put("customer/jcCustomer.shtml", r -> {
            JsonObject u = r.user(), c = r.obj("jsons");
            need(db.find("customers", "scid", str(c, "scid")), "门店不存在");
            c.addProperty("jcid", "JC" + (db.list("custCorrections").size() + 1));
            c.addProperty("emp_id", str(u, "emp_id"));
            c.addProperty("createtime", System.currentTimeMillis());
            db.add("custCorrections", c);
            return str(c, "jcid");
        });
        m.put("customer/uploadJCPhoto.shtml", r -> photo(r, need(db.find("custCorrections", "jcid", r.s("sid")), "纠错记录不存在")));
        m.put("customer/addCustomer.shtml", r -> addCustomer(r, 0));
        m.put("customer/addCustomer2.shtml", r -> addCustomer(r, 1));
        m.put("customer/uploadPhoto.shtml", r -> photo(r, need(db.find("customers", "scid", r.s("sid")), "门店不存在")));
        m.put("customer/drcustomerList.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : db.list("drCustomers")) if (emp.equals(str(c, "emp_id"))) l.add(c);
            return l;
        });
        m.put("customer/updatadrcustomer.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            JsonObject c = r.obj("jsons"), d = need(db.find("drCustomers", "scid", str(c, "scid")), "门店不存在");
            if (!emp.equals(str(d, "emp_id"))) throw new StubServer.Fail("门店不存在");
            db.root.getAsJsonArray("drCustomers").remove(d);
            stamp(c, emp, 1);
            db.add("customers", c);
            return null;
        });
    }

    static Map<String, String> signIn(Req r) {
        JsonObject u = r.user(), c = need(db.customer(r.s("sid")), "门店不存在");
        JsonObject s = new JsonObject();
        s.addProperty("cid", "QD" + (db.list("signs").size() + 1) + "-" + str(c, "scid"));
        s.addProperty("emp_id", str(u, "emp_id"));
        s.addProperty("scid", str(c, "scid"));
        s.addProperty("intotime", System.currentTimeMillis());
        db.add("signs", s);
        Map<String, String> out = new java.util.LinkedHashMap<>();
        for (String k : new String[]{"adv_received", "receivables", "finalcsid", "finalcsName"}) if (str(c, k) != null) out.put(k, str(c, k));
        out.put("id", str(s, "cid"));
        return out;
    }

    /** A new store from the form: server id, owner, review state and the price tier's code. */
    static Object addCustomer(Req r, int audit) {
        JsonObject u = r.user(), c = r.obj("jsons");
        int n = db.list("customers").size();
        while (db.find("customers", "scid", String.format("KH%04d", n)) != null) n++;
        String id = String.format("KH%04d", n);
        c.addProperty("cid", id);
        c.addProperty("scid", id);
        c.addProperty("ccode", id);
        stamp(c, str(u, "emp_id"), audit);
        db.add("customers", c);
        return id;
    }

    static void stamp(JsonObject c, String emp, int audit) {
        c.addProperty("emp_id", emp);
        c.addProperty("audit", audit);
        c.addProperty("type", 3);
        String p = str(c, "pricecode");
        if ("零售价".equals(p)) c.addProperty("pricecode", "price0");
        JsonElement g = db.root.getAsJsonObject("enterprise").get("goods");
        if (g != null) for (Map.Entry<String, JsonElement> e : g.getAsJsonObject().entrySet()) if (e.getValue().getAsString().equals(p)) c.addProperty("pricecode", e.getKey());
    }

    static Object photo(Req r, JsonObject o) {
        if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
        String name = "photo_" + r.s("sid") + "_" + db.files.size() + ".jpg";
        db.files.put(name, r.files.get(0));
        o.addProperty("photo", name);
        return null;
    }
}
