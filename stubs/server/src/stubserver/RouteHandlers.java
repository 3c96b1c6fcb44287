// Stand-in back end, visit routes and visit statistics: routes (seed "routes": cid, name, emp_id, customers = store
// scids in order, num, isuse), route visits begun/ended by the salesman ("lineVisits": cid, emp_id, lineid, linename,
// plan = scids, begin, end ms; end 0 while visiting) and the store sign-ins they are measured with ("signs": emp_id,
// scid, intotime, outtime; ms or "yyyy-MM-dd HH:mm:ss"; outtime 0/absent until signed out).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class RouteHandlers {
    private static final long DAY = 24L * 3600 * 1000;
    /** Days between two visits of a store (end_day of 客户拜访). */
    private static final int CYCLE_DAYS = 7;

    static void add(Map<String, StubServer.Route> m) {
        // the login also carries today's route (the one flagged isuse) as pdaline
        StubServer.Route login = m.get("user/login.shtml");
        m.put("user/login.shtml", r -> {
            JsonObject out = (JsonObject) login.handle(r);
            for (JsonObject l : routes(str(out, "emp_id"))) if (isuse(l)) out.add("pdaline", xianlu(l));
            return out;
        });
        m.put("xianlu/lineList.shtml", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : routes(emp(r))) out.add(xianlu(l));
            return out;
        });
        m.put("xianlu/addline.shtml", r -> {
            JsonObject in = r.obj("jsons");
            JsonObject l = new JsonObject();
            l.addProperty("cid", str(in, "cid") != null ? str(in, "cid") : UUID.randomUUID().toString().replace("-", ""));
            l.addProperty("emp_id", emp(r));
            l.addProperty("num", in.has("num") ? in.get("num").getAsInt() : routes(emp(r)).size() + 1);
            l.addProperty("isuse", false);
            l.addProperty("createdtime", System.currentTimeMillis());
            fill(l, in);
            db.add("routes", l);
            return "添加成功";
        });
        m.put("xianlu/updateline.shtml", r -> {
            JsonObject in = r.obj("jsons");
            fill(route(r, str(in, "cid")), in);
            return "修改成功";
        });
        m.put("xianlu/delline.shtml", r -> {
            db.root.getAsJsonArray("routes").remove(route(r, r.s("lineid")));
            return "删除成功";
        });
        // today's route
        m.put("xianlu/setline.shtml", r -> {
            String cid = str(r.obj("jsons"), "cid");
            route(r, cid);
            for (JsonObject l : routes(emp(r))) l.addProperty("isuse", cid.equals(str(l, "cid")));
            return "设置成功";
        });
        m.put("xianlu/linepaixu.shtml", r -> {
            for (JsonElement e : r.arr("jsons")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject l = route(r, str(in, "cid"));
                l.add("num", in.get("num"));
                if (in.has("isuse") && !in.get("isuse").isJsonNull()) l.add("isuse", in.get("isuse"));
            }
            return "修改成功";
        });
        // today's sign-ins and the track through them
        m.put("xianlu/qiandaolist.shtml", r -> {
            long day0 = dayStart(System.currentTimeMillis());
            JsonArray qd = new JsonArray(), zb = new JsonArray();
            for (JsonObject s : signs(emp(r), day0, day0 + DAY)) {
                JsonObject c = db.find("customers", "scid", str(s, "scid"));
                JsonObject q = new JsonObject();
                q.addProperty("csid", str(s, "scid"));
                q.addProperty("csname", c == null ? "" : str(c, "cname"));
                q.addProperty("intotime", time(s, "intotime"));
                q.addProperty("outtime", time(s, "outtime"));
                JsonObject p = new JsonObject();
                if (c != null) {
                    for (String k : new String[]{"latitude", "longitude"}) {
                        q.add(k, c.get(k));
                        p.add(k, c.get(k));
                    }
                    zb.add(p);
                }
                qd.add(q);
            }
            JsonObject out = new JsonObject();
            out.add("qiandaolist", qd);
            out.add("listzuobiao", zb);
            return out;
        });
        m.put("xianlu/visitLineInfo.shtml", r -> {
            String emp = emp(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : routes(emp)) {
                JsonObject o = xianlu(l);
                o.addProperty("createdtime", l.has("createdtime") ? fmt("yyyy-MM-dd", l.get("createdtime").getAsLong()) : "");
                JsonArray infos = new JsonArray();
                for (JsonElement e : l.getAsJsonArray("customers")) {
                    JsonObject c = db.find("customers", "scid", e.getAsString());
                    if (c == null) continue;
                    long last = lastVisit(emp, str(c, "scid"));
                    JsonObject i = new JsonObject();
                    i.add("name", c.get("cname"));
                    i.add("address", c.get("address"));
                    i.addProperty("lastVisitDate", last > 0 ? fmt("yyyy-MM-dd", last) : "");
                    i.addProperty("lastVisitDateDiff", daysSince(last));
                    infos.add(i);
                }
                JsonObject attr = new JsonObject();
                attr.add("lineCustomerInfos", infos);
                o.add("attribute", attr);
                rows.add(o);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rows", rows);
            return out;
        });
        m.put("visit/getLineList.shtml", r -> {
            String emp = emp(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : routes(emp)) {
                JsonObject o = xianlu(l);
                o.addProperty("employeeid", emp);
                o.addProperty("recommendSign", isuse(l) ? 1 : 0);
                JsonObject v = lastLineVisit(emp, str(l, "cid"));
                o.addProperty("visitingSign", v != null && time(v, "end") == 0 ? 1 : 0);
                o.addProperty("begin_date", v == null ? "" : fmt("yyyy-MM-dd", time(v, "begin")));
                o.addProperty("end_date", v == null || time(v, "end") == 0 ? "" : fmt("yyyy-MM-dd", time(v, "end")));
                out.add(o);
            }
            return out;
        });
        m.put("visit/beginVisitLine.shtml", r -> {
            String emp = emp(r);
            JsonObject l = route(r, r.s("lineId"));
            for (JsonObject v : db.list("lineVisits")) {
                if (emp.equals(str(v, "emp_id")) && time(v, "end") == 0) throw new StubServer.Fail("请先结束正在拜访的路线");
            }
            JsonObject v = new JsonObject();
            v.addProperty("cid", UUID.randomUUID().toString().replace("-", ""));
            v.addProperty("emp_id", emp);
            v.add("lineid", l.get("cid"));
            v.add("linename", l.get("name"));
            v.add("plan", l.getAsJsonArray("customers").deepCopy());
            v.addProperty("begin", System.currentTimeMillis());
            v.addProperty("end", 0);
            db.add("lineVisits", v);
            return "开始拜访";
        });
        m.put("visit/endVisitLine.shtml", r -> {
            JsonObject v = lastLineVisit(emp(r), r.s("lineId"));
            if (v == null || time(v, "end") != 0) throw new StubServer.Fail("该路线未在拜访中");
            v.addProperty("end", System.currentTimeMillis());
            return "结束拜访";
        });
        // the route's stores; visitSign 1 = signed in since the current visit of the route began
        m.put("visit/getLineCustomerList.shtml", r -> {
            String emp = emp(r);
            JsonObject l = route(r, r.s("lineId"));
            JsonObject v = lastLineVisit(emp, str(l, "cid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : l.getAsJsonArray("customers")) {
                JsonObject c = db.find("customers", "scid", e.getAsString());
                if (c == null) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cid", "scid", "cname", "ccode", "address", "phone", "contact_people", "contact_mobile", "mark", "latitude", "longitude"}) o.add(k, c.get(k));
                long last = lastVisit(emp, str(c, "scid"));
                o.addProperty("lastVisitDate", last > 0 ? fmt("yyyy-MM-dd", last) : "");
                o.addProperty("lastVisitDateDiff", daysSince(last));
                o.addProperty("visitSign", v != null && time(v, "end") == 0 && last >= time(v, "begin") ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        // one row per route visit begun in the range (the boss sees all staff)
        m.put("visit/visitCollection.shtml", r -> {
            JsonObject u = r.user();
            boolean boss = u.has("powerList") && u.getAsJsonArray("powerList").toString().contains("\"900500\"");
            long from = dayStart(parse(r.s("createTimeBegin"))), to = dayStart(parse(r.s("createTimeEnd"))) + DAY;
            List<JsonObject> vs = db.list("lineVisits");
            vs.sort(Comparator.comparingLong(v -> -time(v, "begin")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : vs) {
                long b = time(v, "begin");
                if (b < from || b >= to || !boss && !str(u, "emp_id").equals(str(v, "emp_id"))) continue;
                JsonObject emp = db.find("users", "emp_id", str(v, "emp_id"));
                int plan = v.getAsJsonArray("plan").size(), in = 0, outN = 0;
                for (JsonElement e : v.getAsJsonArray("plan")) {
                    JsonObject s = firstSign(v, e.getAsString());
                    if (s != null) in++;
                    if (s != null && time(s, "outtime") > 0) outN++;
                }
                JsonObject o = new JsonObject();
                o.add("cid", v.get("cid"));
                o.add("employeeid", v.get("emp_id"));
                o.add("employeeName", emp == null ? null : emp.get("realName"));
                o.addProperty("visitDate", fmt("yyyy-MM-dd", b));
                o.addProperty("planLineNum", plan);
                o.add("actualLineName", v.get("linename"));
                o.addProperty("actualLineNum", plan);
                o.addProperty("actualInNum", in);
                o.addProperty("actualOutNum", outN);
                o.addProperty("completionRate", rate(in, plan));
                out.add(o);
            }
            return out;
        });
        // the sign-ins of one route visit, then a summary row (customerid "11")
        m.put("visit/visitDetail.shtml", r -> {
            r.user();
            JsonObject v = db.find("lineVisits", "cid", r.s("signCollectionId"));
            if (v == null) throw new StubServer.Fail("没有该拜访记录");
            List<String> plan = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray("plan")) plan.add(e.getAsString());
            long end = time(v, "end") == 0 ? Long.MAX_VALUE : time(v, "end");
            List<JsonObject> out = new ArrayList<>();
            List<String> done = new ArrayList<>();
            for (JsonObject s : signs(str(v, "emp_id"), time(v, "begin"), end)) {
                JsonObject c = db.find("customers", "scid", str(s, "scid"));
                long in = time(s, "intotime"), o2 = time(s, "outtime");
                JsonObject o = new JsonObject();
                o.add("employeeid", v.get("emp_id"));
                o.add("customerid", s.get("scid"));
                o.addProperty("customerName", c == null ? "" : str(c, "cname"));
                o.addProperty("intotime", in);
                o.addProperty("intotime_str", fmt("yyyy-MM-dd HH:mm:ss", in));
                o.addProperty("outtime", o2);
                o.addProperty("outtime_str", o2 > 0 ? fmt("yyyy-MM-dd HH:mm:ss", o2) : "");
                o.addProperty("interval", o2 > 0 ? (o2 - in) / 60000 + "分钟" : "");
                o.addProperty("visitPlanSign", plan.contains(str(s, "scid")) ? 1 : 0);
                out.add(o);
                if (plan.contains(str(s, "scid")) && !done.contains(str(s, "scid"))) done.add(str(s, "scid"));
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("customerid", "11");
            sum.addProperty("customerName", "合计");
            sum.addProperty("visitNum", done.size());
            sum.addProperty("visitPlanSign", plan.size());
            sum.addProperty("outtime_str", rate(done.size(), plan.size()));
            out.add(sum);
            return out;
        });
        // the user's stores, latest visit first is sorted by the app
        m.put("customer/visit.shtml", r -> {
            String emp = emp(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : myStores(emp)) {
                long last = lastVisit(emp, str(c, "scid"));
                JsonObject o = new JsonObject();
                o.add("cname", c.get("cname"));
                o.addProperty("last_time", last);
                o.addProperty("end_day", last > 0 ? last + CYCLE_DAYS * DAY : 0);
                out.add(o);
            }
            return out;
        });
        m.put("customer/visit2.shtml", r -> {
            String emp = emp(r);
            Date now = new Date();
            long month0 = parse(new SimpleDateFormat("yyyy-MM").format(now) + "-01");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : myStores(emp)) {
                JsonObject o = new JsonObject();
                o.add("cname", c.get("cname"));
                o.addProperty("last_time", lastVisit(emp, str(c, "scid")));
                int n = 0;
                for (JsonObject s : signs(emp, month0, Long.MAX_VALUE)) if (str(c, "scid").equals(str(s, "scid"))) n++;
                o.addProperty("month_times", n);
                out.add(o);
            }
            return out;
        });
    }

    static String emp(Req r) {
        return str(r.user(), "emp_id");
    }

    /** The user's routes in their order. */
    static List<JsonObject> routes(String emp) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.list("routes")) if (emp != null && emp.equals(str(o, "emp_id"))) l.add(o);
        l.sort(Comparator.comparingInt(o -> o.has("num") ? o.get("num").getAsInt() : 0));
        return l;
    }

    static JsonObject route(Req r, String cid) {
        for (JsonObject l : routes(emp(r))) if (l.get("cid").getAsString().equals(cid)) return l;
        throw new StubServer.Fail("线路不存在");
    }

    static boolean isuse(JsonObject l) {
        return l.has("isuse") && l.get("isuse").getAsBoolean();
    }

    /** name and stores from a posted xianlu_bean (line = "scid,scid,..."). */
    static void fill(JsonObject l, JsonObject in) {
        l.add("name", in.get("linename"));
        JsonArray cs = new JsonArray();
        String line = str(in, "line");
        if (line != null) for (String s : line.split(",")) if (!s.isEmpty()) cs.add(s);
        l.add("customers", cs);
    }

    /** xianlu_bean: cid, linename, line, linename_order, num, isuse */
    static JsonObject xianlu(JsonObject l) {
        StringBuilder line = new StringBuilder(), order = new StringBuilder();
        for (JsonElement e : l.getAsJsonArray("customers")) {
            JsonObject c = db.find("customers", "scid", e.getAsString());
            line.append(line.length() > 0 ? "," : "").append(e.getAsString());
            order.append(order.length() > 0 ? "→" : "").append(c == null ? "" : str(c, "cname"));
        }
        JsonObject o = new JsonObject();
        o.add("cid", l.get("cid"));
        o.add("linename", l.get("name"));
        o.addProperty("line", line.toString());
        o.addProperty("linename_order", order.toString());
        o.addProperty("num", l.has("num") ? l.get("num").getAsInt() : 0);
        o.addProperty("isuse", isuse(l));
        return o;
    }

    static List<JsonObject> myStores(String emp) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.list("customers")) if (emp.equals(str(c, "emp_id")) && c.get("audit").getAsInt() == 1) l.add(c);
        return l;
    }

    /** The user's sign-ins with intotime in [from, to), oldest first. */
    static List<JsonObject> signs(String emp, long from, long to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : db.list("signs")) {
            long t = time(s, "intotime");
            if (emp.equals(str(s, "emp_id")) && t >= from && t < to) l.add(s);
        }
        l.sort(Comparator.comparingLong(s -> time(s, "intotime")));
        return l;
    }

    static long lastVisit(String emp, String scid) {
        long last = 0;
        for (JsonObject s : signs(emp, 0, Long.MAX_VALUE)) if (scid.equals(str(s, "scid"))) last = time(s, "intotime");
        return last;
    }

    static JsonObject firstSign(JsonObject v, String scid) {
        long end = time(v, "end") == 0 ? Long.MAX_VALUE : time(v, "end");
        for (JsonObject s : signs(str(v, "emp_id"), time(v, "begin"), end)) if (scid.equals(str(s, "scid"))) return s;
        return null;
    }

    static JsonObject lastLineVisit(String emp, String lineid) {
        JsonObject last = null;
        for (JsonObject v : db.list("lineVisits")) {
            if (emp.equals(str(v, "emp_id")) && lineid != null && lineid.equals(str(v, "lineid")) && (last == null || time(v, "begin") >= time(last, "begin"))) last = v;
        }
        return last;
    }

    static int daysSince(long t) {
        return t <= 0 ? -1 : (int) ((dayStart(System.currentTimeMillis()) - dayStart(t)) / DAY);
    }

    static String rate(int done, int plan) {
        return plan == 0 ? "" : Math.round(100.0 * done / plan) + "%";
    }

    /** A time field given in ms or as "yyyy-MM-dd HH:mm:ss"; 0 when absent. */
    static long time(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        return parse(e.getAsString());
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" or ms as text. */
    static long parse(String s) {
        if (s == null || s.isEmpty()) return 0;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(s).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return Long.parseLong(s);
    }

    static long dayStart(long t) {
        return parse(fmt("yyyy-MM-dd", t));
    }

    static String fmt(String p, long t) {
        return new SimpleDateFormat(p).format(new Date(t));
    }
}
