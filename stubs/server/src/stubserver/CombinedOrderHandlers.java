// Stand-in back end, 综合开单 (combined order at a store): one request carries sale lines (detailType 1) and return
// lines (detailType 2) and is stored as two of the store's documents, shaped as SalesHandlers stores slips: a sale
// formid_xs and a return formid_xst ("sales"/"returns" for orderType 2, a van sale; "salesOrders"/"returnOrders" for 1,
// orders that book nothing). A van sale takes its sale lines out of outStorageId and puts its return lines into
// inStorageId; the signed money_yingshou changes the debt and money_yushoukouchu the prepaid (brand_id) balance.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class CombinedOrderHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("multipleOrder/add.shtml", r -> {
            JsonObject u = r.user();
            String scid = r.s("csid"), cid = r.s("cid");
            if (db.find("customers", "scid", scid) == null) throw new StubServer.Fail("客户不存在");
            boolean van = "2".equals(r.s("orderType"));
            List<String> ids = new ArrayList<>();
            if (db.find(van ? "sales" : "salesOrders", "cid", cid) != null || db.find(van ? "returns" : "returnOrders", "cid", cid + "T") != null) return ids;
            JsonArray[] lines = {new JsonArray(), new JsonArray()};
            double[] tot = new double[2];
            for (JsonElement e : r.arr("detailJsonArray")) {
                JsonObject d = e.getAsJsonObject(), g = new JsonObject();
                for (String k : new String[]{"gpid", "gpuid", "batch", "iscl", "amount", "price", "returnType", "zhxs_id"}) if (d.has(k)) g.add(k, d.get(k));
                if (d.has("saletype")) g.add("stype", d.get("saletype"));
                if (d.has("production")) g.add("sdate", d.get("production"));
                int t = d.get("detailType").getAsInt() - 1;
                tot[t] += g.has("price") ? g.get("price").getAsDouble() * g.get("amount").getAsInt() : 0;
                lines[t].add(g);
            }
            double total = num(r, "money_total");
            String[][] kinds = {{van ? "sales" : "salesOrders", cid, r.s("formid_xs"), r.s("outStorageId")},
                    {van ? "returns" : "returnOrders", cid + "T", r.s("formid_xst"), r.s("inStorageId")}};
            for (int t = 0; t < 2; t++) {
                if (lines[t].size() == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cid", kinds[t][1]);
                o.addProperty("formid", kinds[t][2]);
                o.addProperty("scid", scid);
                o.addProperty("storage_id", kinds[t][3]);
                o.addProperty("multipleOrder", cid);
                for (String k : new String[]{"bank_id", "brand_id", "finalcsid", "mark"}) o.addProperty(k, r.s(k, ""));
                o.addProperty("money_total", Math.round(tot[t] * 100) / 100.0);
                // the payment belongs to the side the order's total falls on
                if (total >= 0 == (t == 0)) {
                    for (String k : new String[]{"money_zhekou", "money_shifu", "money_bankkou", "money_yushoukouchu", "money_yingshou"}) {
                        o.addProperty(k, Math.abs(num(r, k)));
                    }
                }
                o.add("list", lines[t]);
                SalesHandlers.stamp(o, u);
                if (van) {
                    for (JsonElement e : lines[t]) {
                        JsonObject g = e.getAsJsonObject();
                        if (!g.has("gpid")) continue;
                        JsonObject mv = new JsonObject();
                        mv.addProperty("sid", kinds[t][3]);
                        mv.add("gpid", g.get("gpid"));
                        mv.addProperty("batch", g.has("batch") ? str(g, "batch") : "");
                        mv.addProperty("iscl", g.has("iscl") ? g.get("iscl").getAsInt() : 0);
                        mv.addProperty("num", (t == 0 ? -1 : 1) * g.get("amount").getAsInt() * SalesHandlers.ratio(str(g, "gpid"), str(g, "gpuid")));
                        mv.addProperty("formid", kinds[t][2]);
                        db.add("stockMoves", mv);
                    }
                }
                db.add(kinds[t][0], o);
                ids.add(kinds[t][1]);
            }
            if (ids.isEmpty()) throw new StubServer.Fail("请先添加商品");
            if (van) {
                String fin = r.s("finalcsid", "");
                SalesHandlers.move(fin.isEmpty() ? scid : fin, r.s("brand_id"), lines[0].size() > 0 ? r.s("formid_xs") : r.s("formid_xst"),
                        num(r, "money_yingshou"), -num(r, "money_yushoukouchu"));
            }
            return ids;
        });
    }

    /** A money field as the app sends it ("-" put before a refund's figures, "null" for one never set). */
    static double num(Req r, String k) {
        String v = r.s(k, "0").replace("null", "0");
        return Double.parseDouble(v);
    }
}
