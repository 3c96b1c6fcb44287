// Stand-in back end: the data in memory. Each seed array is a collection of JSON records; jobs add
// records to them. Stock and store balances are sums over the ledgers "stockMoves" and "custMoves" (a store account
// move gets the createtime it is booked at; the seed's open the books).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {
    static final Gson GSON = new Gson();

    final JsonObject root;
    /** The seed as read, for the pictures it names. */
    final String seed;
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Uploaded files by name. */
    public final Map<String, byte[]> files = new HashMap<>();

    private Db(String seed) {
        this.seed = seed;
        this.root = JsonParser.parseString(seed).getAsJsonObject();
        for (String c : new String[]{"buyOrders", "salesOrders", "returnOrders"}) for (JsonObject o : list(c)) BossOrderHandlers.fix(o);
    }

    /** Reads the seed from system property stubserver.seed, else stubs/server/seed.json under the working directory. */
    static Db load() {
        try {
            String f = System.getProperty("stubserver.seed", "stubs/server/seed.json");
            return new Db(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<JsonObject> list(String coll) {
        if (!root.has(coll)) root.add(coll, new JsonArray());
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(coll)) l.add(e.getAsJsonObject());
        return l;
    }

    public JsonObject find(String coll, String key, String value) {
        for (JsonObject o : list(coll)) {
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    public void add(String coll, JsonObject o) {
        list(coll);
        if (coll.equals("custMoves")) o.addProperty("createtime", System.currentTimeMillis());
        root.getAsJsonArray(coll).add(o);
    }

    String login(JsonObject who) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, who);
        return t;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Stock of storage sid (of goods gpid when not null) as Car_Goods_amount rows {gpid, batch, type(=iscl), num}. */
    public List<JsonObject> stock(String sid, String gpid) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject mv : list("stockMoves")) {
            if (!sid.equals(str(mv, "sid")) || gpid != null && !gpid.equals(str(mv, "gpid"))) continue;
            String k = str(mv, "gpid") + "|" + str(mv, "batch") + "|" + mv.get("iscl").getAsInt();
            JsonObject row = m.get(k);
            if (row == null) {
                row = new JsonObject();
                row.add("gpid", mv.get("gpid"));
                row.add("batch", mv.get("batch"));
                row.add("type", mv.get("iscl"));
                row.addProperty("num", 0);
                m.put(k, row);
            }
            row.addProperty("num", row.get("num").getAsInt() + mv.get("num").getAsInt());
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject row : m.values()) if (row.get("num").getAsInt() != 0) l.add(row);
        return l;
    }

    /** A copy of customer scid with receivables / adv_received / adv_received_pt summed from custMoves. */
    public JsonObject customer(String scid) {
        JsonObject c = find("customers", "scid", scid);
        return c == null ? null : customer(c);
    }

    JsonObject customer(JsonObject c) {
        return customer(c, null);
    }

    /** The same, from the moves booked up to the end of day (yyyy-MM-dd; null: all of them). */
    JsonObject customer(JsonObject c, String day) {
        JsonObject out = c.deepCopy();
        String[] keys = {"receivables", "adv_received", "adv_received_pt"};
        double[] sum = new double[keys.length];
        for (JsonObject mv : list("custMoves")) {
            if (!str(c, "scid").equals(str(mv, "scid")) || day != null && BossReportHandlers.day(mv.get("createtime")).compareTo(day) > 0) continue;
            for (int i = 0; i < keys.length; i++) if (mv.has(keys[i])) sum[i] += mv.get(keys[i]).getAsDouble();
        }
        for (int i = 0; i < keys.length; i++) out.addProperty(keys[i], Math.round(sum[i] * 100) / 100.0);
        return out;
    }
}
