// Stand-in back end: staff positions and tracks. "positions" holds the points the track service stored
// {emp_id, lat, lng, time}: time in ms or "yyyy-MM-dd HH:mm:ss", or timeAgo (minutes before now, fixed on first read).
// Visits come from the store sign-ins "signs" {emp_id, scid, intotime, outtime, xse, xte}.
// The AMap track web service (tsapi.amap.com v1/track/terminal/...) is answered from the same points:
// terminal name = emp_id, tid = 1000 + the user's place in "users".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class PositionHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // GuiJiBean rows: the tracked staff (not 库管员/老板, not trial users) with their last point and today's visits
        m.put("boss/emp/locationNew.shtml", r -> {
            r.user();
            String today = day(System.currentTimeMillis());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                if (u.has("isty") && u.get("isty").getAsBoolean()) continue;
                String powers = u.get("powerList").toString();
                if (powers.contains("\"900400\"") || powers.contains("\"900500\"")) continue;
                String emp = str(u, "emp_id");
                JsonObject o = new JsonObject();
                o.addProperty("id", emp);
                o.addProperty("name", str(u, "realName"));
                o.addProperty("locusId", str(u, "locus_id"));
                o.addProperty("serviceId", "55878");
                List<JsonObject> pts = points(emp, 0, Long.MAX_VALUE);
                if (!pts.isEmpty()) {
                    JsonObject last = pts.get(pts.size() - 1);
                    o.add("latitude", last.get("lat"));
                    o.add("longitude", last.get("lng"));
                    o.addProperty("lastTime", ms(last, "time"));
                }
                int bf = 0, cj = 0;
                double xs = 0;
                for (JsonObject s : signs(emp, today)) {
                    bf++;
                    double x = s.has("xse") ? s.get("xse").getAsDouble() : 0;
                    if (x > 0) cj++;
                    xs += x;
                }
                o.addProperty("bfNum", bf);
                o.addProperty("cjNum", cj);
                o.addProperty("money_xs", xs);
                l.add(o);
            }
            return l;
        });
        // QDMenDianBean: one person's day (empId, date yyyy-MM-dd): track points, sign-in stores, stops
        m.put("boss/emp/locationGuiJiNew.shtml", r -> {
            r.user();
            String emp = r.s("empId", "");
            String date = r.s("date", day(System.currentTimeMillis()));
            long from = parse(date + " 00:00:00");
            List<JsonObject> pts = points(emp, from, from + 86400000L - 1);
            JsonObject out = new JsonObject();
            JsonArray po = new JsonArray(), sign = new JsonArray(), stops = new JsonArray();
            for (JsonObject p : pts) {
                JsonObject o = new JsonObject();
                o.add("lat", p.get("lat"));
                o.add("lng", p.get("lng"));
                po.add(o);
            }
            for (JsonObject s : signs(emp, date)) {
                JsonObject c = db.find("customers", "scid", str(s, "scid"));
                long in = ms(s, "intotime"), outT = ms(s, "outtime");
                JsonObject o = new JsonObject();
                o.addProperty("cname", c == null ? str(s, "scid") : str(c, "cname"));
                if (c != null) {
                    o.add("latitude", c.get("latitude"));
                    o.add("longitude", c.get("longitude"));
                }
                o.addProperty("intotimeStr", hm(in));
                o.addProperty("outtimeStr", outT > 0 ? hm(outT) : "");
                o.addProperty("duration", outT > 0 ? (outT - in) / 60000 + "分钟" : "");
                o.addProperty("xse", s.has("xse") ? s.get("xse").getAsDouble() : 0);
                o.addProperty("xte", s.has("xte") ? s.get("xte").getAsDouble() : 0);
                sign.add(o);
            }
            // a stop: consecutive points within 100 m of the first for 10 minutes or more
            for (int i = 0; i < pts.size(); ) {
                int j = i + 1;
                while (j < pts.size() && metres(pts.get(i), pts.get(j)) <= 100) j++;
                long in = ms(pts.get(i), "time"), outT = ms(pts.get(j - 1), "time");
                if (outT - in >= 600000L) {
                    JsonObject o = new JsonObject();
                    o.add("lat", pts.get(i).get("lat"));
                    o.add("lng", pts.get(i).get("lng"));
                    o.addProperty("intoTime", hm(in));
                    o.addProperty("outTime", hm(outT));
                    o.addProperty("stopTime", (outT - in) / 60000 + "分钟");
                    stops.add(o);
                }
                i = j;
            }
            out.add("poList", po);
            out.add("sign", sign);
            out.add("stopPointList", stops);
            return out;
        });
        // AMap track web service (sid = service, name = emp_id / tid)
        m.put("v1/track/terminal/list", r -> {
            JsonObject o = new JsonObject();
            String emp = r.s("name", "");
            o.addProperty("tid", points(emp, 0, Long.MAX_VALUE).isEmpty() ? 0 : tid(emp));
            return o;
        });
        m.put("v1/track/terminal/lastpoint", r -> {
            List<JsonObject> pts = points(emp(r), 0, Long.MAX_VALUE);
            if (pts.isEmpty()) throw new StubServer.Fail("该终端没有轨迹点");
            JsonObject o = new JsonObject();
            o.add("latestPoint", new JsonObject());
            o.getAsJsonObject("latestPoint").add("point", point(pts.get(pts.size() - 1)));
            return o;
        });
        m.put("v1/track/terminal/trsearch", r -> {
            List<JsonObject> pts = points(emp(r), Long.parseLong(r.s("starttime", "0")), Long.parseLong(r.s("endtime", "" + Long.MAX_VALUE)));
            int size = Integer.parseInt(r.s("pagesize", "100")), page = Math.max(1, Integer.parseInt(r.s("page", "1")));
            JsonObject track = new JsonObject();
            JsonArray arr = new JsonArray();
            double dist = 0;
            for (int i = (page - 1) * size; i < Math.min(pts.size(), page * size); i++) {
                arr.add(point(pts.get(i)));
                if (i > (page - 1) * size) dist += metres(pts.get(i - 1), pts.get(i));
            }
            track.add("points", arr);
            track.addProperty("distance", Math.round(dist));
            JsonObject o = new JsonObject();
            o.add("tracks", new JsonArray());
            if (arr.size() > 0) o.getAsJsonArray("tracks").add(track);
            return o;
        });
        m.put("v1/track/terminal/distance", r -> {
            List<JsonObject> pts = points(emp(r), Long.parseLong(r.s("starttime", "0")), Long.parseLong(r.s("endtime", "" + Long.MAX_VALUE)));
            double dist = 0;
            for (int i = 1; i < pts.size(); i++) dist += metres(pts.get(i - 1), pts.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("distance", Math.round(dist));
            return o;
        });
    }

    static long tid(String emp) {
        List<JsonObject> users = db.list("users");
        for (int i = 0; i < users.size(); i++) if (emp.equals(str(users.get(i), "emp_id"))) return 1000 + i;
        return 0;
    }

    static String emp(Req r) {
        int i = (int) (Long.parseLong(r.s("tid", "0")) - 1000);
        List<JsonObject> users = db.list("users");
        if (i < 0 || i >= users.size()) throw new StubServer.Fail("终端不存在");
        return str(users.get(i), "emp_id");
    }

    /** The stored points of emp between from and to (never later than now), oldest first. */
    static List<JsonObject> points(String emp, long from, long to) {
        long now = System.currentTimeMillis();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : db.list("positions")) {
            long t = ms(p, "time");
            if (emp.equals(str(p, "emp_id")) && t >= from && t <= to && t <= now) l.add(p);
        }
        l.sort(Comparator.comparingLong(p -> ms(p, "time")));
        return l;
    }

    static List<JsonObject> signs(String emp, String date) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : db.list("signs")) if (emp.equals(str(s, "emp_id")) && date.equals(day(ms(s, "intotime")))) l.add(s);
        l.sort(Comparator.comparingLong(s -> ms(s, "intotime")));
        return l;
    }

    static JsonObject point(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("lat", p.get("lat"));
        o.add("lng", p.get("lng"));
        o.addProperty("time", ms(p, "time"));
        return o;
    }

    /** Time field key of o in ms (0 when absent); a seed's keyAgo is turned into key here. */
    static long ms(JsonObject o, String key) {
        if (!o.has(key) && o.has(key + "Ago")) o.addProperty(key, System.currentTimeMillis() - o.get(key + "Ago").getAsLong() * 60000L);
        if (!o.has(key) || o.get(key).isJsonNull()) return 0;
        String v = o.get(key).getAsString();
        return v.matches("\\d+") ? Long.parseLong(v) : parse(v);
    }

    static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail("时间格式错误: " + s);
        }
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String hm(long t) {
        return new SimpleDateFormat("HH:mm").format(new Date(t));
    }

    static double metres(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("lat").getAsDouble()), la2 = Math.toRadians(b.get("lat").getAsDouble());
        double dla = la2 - la1, dlo = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
