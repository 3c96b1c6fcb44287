// Stand-in back end: the data dictionaries the app copies into SQLite (goods, units, prices, stock,
// storages, customers, areas, channels, staff).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class DataHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // Goods2PDA rows (units go separately)
        m.put("goods/goodsList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                JsonObject o = g.deepCopy();
                o.remove("units");
                l.add(o);
            }
            return l;
        });
        // GoodsUnits2PDA rows: cid = unit id (gpuid), gpid = goods id
        m.put("goods/unitsList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("goods")) {
                for (JsonElement e : g.getAsJsonArray("units")) {
                    JsonObject u = e.getAsJsonObject().deepCopy();
                    u.add("gpid", g.get("cid"));
                    l.add(u);
                }
            }
            return l;
        });
        // GoodsPrice2PDA rows (store prices by itype)
        m.put("goods/allprice.shtml", r -> {
            r.user();
            return db.list("prices");
        });
        // Car_Goods_amount rows of the user's own van(s)
        m.put("goods/realGoodsNum.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : db.list("storages")) if (emp != null && emp.equals(str(s, "emp_id"))) l.addAll(db.stock(str(s, "cid"), null));
            return l;
        });
        // Car_Goods_amount rows of storage sid, of goods gid when given
        m.put("goods/realGoodsNumById.shtml", r -> {
            r.user();
            return db.stock(r.s("sid", ""), r.s("gid", null));
        });
        // Stroage2PDA rows: every warehouse, and only the user's own vans (stype 4)
        m.put("storage/storageList.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : db.list("storages")) if (!s.has("emp_id") || str(s, "emp_id").equals(emp)) l.add(s);
            return l;
        });
        // CustomerDetail rows: approved stores (type 3); flag=0 gives the user's stores awaiting review
        m.put("customer/customerListNew.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            boolean pending = "0".equals(r.s("flag"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : db.list("customers")) {
                if (pending ? c.get("audit").getAsInt() == 0 && emp.equals(str(c, "emp_id")) : c.get("audit").getAsInt() == 1) l.add(db.customer(c));
            }
            return l;
        });
        // area name -> area id
        m.put("customer/areaList.shtml", r -> {
            r.user();
            Map<String, String> a = new LinkedHashMap<>();
            for (JsonObject o : db.list("areas")) a.put(str(o, "cname"), str(o, "cid"));
            return a;
        });
        m.put("customer/channelList.shtml", r -> {
            r.user();
            return db.list("channels");
        });
        // staff (contacts) as UserInfo rows
        m.put("user/getUserInfoList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                if (u.has("isty") && u.get("isty").getAsBoolean()) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cid", "emp_id", "login_name", "realName", "departid", "departName", "duty", "tel", "photoName", "el_sign"}) o.add(k, u.get(k));
                l.add(o);
            }
            return l;
        });
    }
}
