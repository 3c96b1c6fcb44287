// Stand-in back end, area A (start path): employee and terminal login, promoter store, login banners,
// update check, login/logout log, seal download.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class LoginHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("user/login.shtml", LoginHandlers::login);
        m.put("zd/login.shtml", LoginHandlers::zdLogin);
        m.put("user/getCustomerAndPayFlag.shtml", r -> {
            JsonObject c = db.customer(str(r.user(), "store"));
            if (c == null) throw new StubServer.Fail("未分配门店");
            JsonObject out = new JsonObject();
            out.add("customer", c);
            out.addProperty("bank_id", db.root.getAsJsonArray("cashbank").get(0).getAsJsonObject().get("cid").getAsString());
            return out;
        });
        m.put("base/guangGaoTu.shtml", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : db.list("banners")) if (r.s("stype") == null || r.s("stype").equals(str(b, "stype"))) l.add(b);
            return l;
        });
        m.put("base/downloadGuangGaoTu.shtml", r -> StubServer.file(r.s("furl")));
        // the newest of the released versions ("appVersions"); the app compares its v_number with its own
        m.put("push/update.shtml", r -> {
            JsonObject v = null;
            for (JsonObject o : db.list("appVersions")) if (v == null || o.get("v_number").getAsInt() > v.get("v_number").getAsInt()) v = o;
            return v;
        });
        m.put("user/addlog.shtml", r -> {
            JsonObject u = r.user();
            for (JsonElement e : r.arr("jsons")) {
                JsonObject log = e.getAsJsonObject();
                log.addProperty("emp_id", str(u, "emp_id"));
                log.addProperty("realName", str(u, "realName"));
                db.add("logs", log);
            }
            return null;
        });
        m.put("user/dloadDZYZ.shtml", r -> StubServer.file(r.s("pname")));
        // the new seal file's name, which becomes the user's el_sign
        m.put("user/uploadDZYZ.shtml", r -> {
            JsonObject u = r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            String name = "dzyz_" + str(u, "emp_id") + "_" + db.files.size() + ".jpg";
            db.files.put(name, r.files.get(0));
            u.addProperty("el_sign", name);
            return name;
        });
    }

    static Object login(Req r) {
        JsonObject in = r.obj("jsons");
        JsonObject u = db.find("users", "login_name", str(in, "login_name"));
        if (u == null || !str(u, "login_password").equals(str(in, "login_password"))) throw new StubServer.Fail("用户名或密码错误");
        JsonObject out = u.deepCopy();
        out.remove("login_password");
        out.remove("store");
        for (String k : new String[]{"telno", "sysno", "teltype", "kxbno"}) if (in.has(k)) out.add(k, in.get(k));
        for (Map.Entry<String, JsonElement> e : db.root.getAsJsonObject("enterprise").entrySet()) out.add(e.getKey(), e.getValue());
        JsonObject sys = db.root.getAsJsonObject("sysSet").deepCopy();
        if (u.has("sysSet")) for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("sysSet").entrySet()) sys.add(e.getKey(), e.getValue());
        out.add("sysSet", sys);
        out.add("cashbank", db.root.get("cashbank"));
        out.add("returnType", db.root.get("returnType"));
        if (!out.has("isty")) out.addProperty("isty", false);
        out.addProperty("currtime", System.currentTimeMillis());
        out.addProperty("tokenId", db.login(u));
        return out;
    }

    /** CustomerZD of a store owner: the store's data, and suppliers (enterprise name -> id) for push tags. */
    static Object zdLogin(Req r) {
        JsonObject in = r.obj("jsons");
        JsonObject z = db.find("zdUsers", "username", str(in, "username"));
        if (z == null || !str(z, "password").equals(str(in, "password"))) throw new StubServer.Fail("用户名或密码错误");
        JsonObject c = db.customer(str(z, "cid"));
        JsonObject out = new JsonObject();
        out.addProperty("cid", str(z, "cid"));
        out.addProperty("username", str(z, "username"));
        for (String k : new String[]{"cname", "phone", "address", "latitude", "longitude"}) out.add(k, c.get(k));
        out.add("imgurl", z.get("imgurl"));
        out.add("isty", z.get("isty"));
        for (String k : new String[]{"telno", "sysno", "kxbno"}) if (in.has(k)) out.add(k, in.get(k));
        JsonObject sup = new JsonObject();
        JsonObject ent = db.root.getAsJsonObject("enterprise");
        sup.add(str(ent, "enterprise_name"), ent.get("enterprise_id"));
        out.add("suppliers", sup);
        out.addProperty("tokenId", db.login(z));
        return out;
    }
}
