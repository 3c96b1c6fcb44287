// Stand-in back end, cloud office (云办公): attendance ("attendSet" of the seed, records "attendance" {emp_id, day, lx,
// time, zt, jl}), OA flows ("oaFlows", each with its "checks": order 0 = the starter, then one check per approver;
// a general flow goes to the boss, a custom one to the chosen approver, forwarding adds the next approver), work logs
// ("workLogs", approved or refused by their recipient), announcements ("notices"), new goods for staff ("newGoods") and
// chat messages sent to a colleague ("chats") and the voice clips of 通讯 (their bytes kept with the uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.db;
import static stubserver.WarehouseHandlers.need;

final class OfficeHandlers {

    static void add(Map<String, StubServer.Route> m) {
        m.put("attend/obtainTimes.shtml", r -> {
            r.user();
            return db.root.getAsJsonObject("attendSet");
        });
        m.put("attend/addSignRecord.shtml", r -> {
            JsonObject u = r.user(), a = new JsonObject(), set = db.root.getAsJsonObject("attendSet");
            int lx = Integer.parseInt(r.s("stype"));
            String time = fmt("HH:mm");
            JsonArray times = set.getAsJsonArray("times");
            int slot = (lx / 10 - 1) * 2 + lx % 10 - 1;
            String zt = "正常";
            if (slot < times.size()) {
                int diff = minutes(time) - minutes(times.get(slot).getAsString());
                if (lx % 10 == 1 && diff > 0) zt = "迟到";
                if (lx % 10 == 2 && diff < 0) zt = "早退";
            }
            a.addProperty("emp_id", str(u, "emp_id"));
            a.addProperty("day", fmt("yyyy-MM-dd"));
            a.addProperty("lx", lx);
            a.addProperty("time", time);
            a.addProperty("zt", zt);
            a.addProperty("jl", Double.parseDouble(r.s("distance", "0")));
            db.add("attendance", a);
            return null;
        });
        m.put("attend/signRecordList.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject a : db.list("attendance")) {
                if (!emp.equals(str(a, "emp_id"))) continue;
                JsonObject d = days.computeIfAbsent(str(a, "day"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("day", k);
                    o.add("list", new JsonArray());
                    return o;
                });
                d.getAsJsonArray("list").add(a);
            }
            return days.values();
        });
        m.put("oa/flowList.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : db.list("oaFlowTypes")) {
                JsonObject o = new JsonObject();
                o.add("cid", t.get("cid"));
                o.add("flowname", t.get("cname"));
                o.addProperty("itype", t.has("itype") ? t.get("itype").getAsInt() : 1);
                l.add(o);
            }
            return l;
        });
        m.put("oa/addCommonFlow.shtml", r -> {
            JsonObject u = r.user(), f = r.obj("jsons");
            JsonObject t = need(db.find("oaFlowTypes", "cid", str(f, "ref_id")), "流程不存在");
            String checker = str(f, "check_emp_id");
            if (f.get("type").getAsInt() == 1) for (JsonObject b : db.list("users")) if (b.toString().contains("\"900500\"")) checker = str(b, "emp_id");
            if (db.find("oaFlows", "cid", str(f, "cid")) != null) return null;
            f.addProperty("flowname", str(t, "cname"));
            f.addProperty("emp_id", str(u, "emp_id"));
            f.addProperty("submitime", System.currentTimeMillis());
            f.addProperty("status", 2);
            JsonArray checks = new JsonArray();
            checks.add(check(f, u, 0, 1, UUID.randomUUID().toString()));
            checks.add(check(f, need(db.find("users", "emp_id", checker), "请填写流程审批人"), 1, 2, UUID.randomUUID().toString()));
            f.add("checks", checks);
            db.add("oaFlows", f);
            return null;
        });
        m.put("oa/myFlowList.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : db.list("oaFlows")) if (emp.equals(str(f, "emp_id"))) l.add(0, f);
            return l;
        });
        m.put("oa/cfDetail.shtml", r -> {
            r.user();
            JsonObject f = need(db.find("oaFlows", "cid", r.s("sid")), "流程不存在").deepCopy();
            f.add("files", StoreDocHandlers.photos("refId", str(f, "cid"), "8"));
            return f;
        });
        m.put("oa/myCheckList.shtml", r -> checkList(r, true));
        m.put("oa/myCheckedList.shtml", r -> checkList(r, false));
        m.put("oa/workCheck.shtml", r -> {
            JsonObject u = r.user(), w = r.obj("jsons");
            for (JsonObject f : db.list("oaFlows")) for (com.google.gson.JsonElement e : f.getAsJsonArray("checks")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(w, "cid").equals(str(c, "cid"))) continue;
                if (!str(u, "emp_id").equals(str(c, "check_emp_id")) || c.get("check_status").getAsInt() != 2) throw new StubServer.Fail("该流程已审批");
                int st = w.get("check_status").getAsInt();
                c.addProperty("check_status", st);
                c.addProperty("check_yj", str(w, "check_yj"));
                c.addProperty("check_time", System.currentTimeMillis());
                if (st == 5) {
                    JsonObject next = need(db.find("users", "emp_id", str(w, "check_emp_id")), "请选择上级审批人");
                    f.getAsJsonArray("checks").add(check(f, next, c.get("check_order").getAsInt() + 1, 2, str(w, "next_check_cid")));
                } else {
                    f.addProperty("status", st);
                }
                return null;
            }
            throw new StubServer.Fail("流程不存在");
        });
        m.put("log/sendLog.shtml", r -> {
            JsonObject u = r.user(), l = r.obj("jsons");
            if (db.find("workLogs", "cid", str(l, "cid")) != null) return null;
            need(db.find("users", "emp_id", str(l, "recipient")), "请先选择接收人");
            l.addProperty("emp_id", str(u, "emp_id"));
            l.addProperty("js_name", str(db.find("users", "emp_id", str(l, "recipient")), "realName"));
            l.addProperty("sendtime", System.currentTimeMillis());
            l.addProperty("createtime", System.currentTimeMillis());
            l.addProperty("status", 2);
            db.add("workLogs", l);
            return null;
        });
        m.put("log/logList.shtml", r -> {
            String emp = str(r.user(), "emp_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.list("workLogs")) if (emp.equals(str(g, "emp_id"))) l.add(0, g);
            return l;
        });
        m.put("log/logDetail.shtml", r -> {
            r.user();
            return need(db.find("workLogs", "cid", r.s("sid")), "日志不存在");
        });
        m.put("log/logCheck.shtml", r -> {
            JsonObject u = r.user(), c = r.obj("jsons");
            JsonObject g = need(db.find("workLogs", "cid", str(c, "cid")), "日志不存在");
            if (!str(u, "emp_id").equals(str(g, "recipient")) || g.get("status").getAsInt() != 2) throw new StubServer.Fail("该日志已审批");
            g.addProperty("status", Integer.parseInt(str(c, "status")));
            g.addProperty("checkidea", str(c, "content"));
            g.addProperty("checktime", System.currentTimeMillis());
            return null;
        });
        m.put("push/pushmsg.shtml", r -> {
            JsonObject u = r.user(), c = r.obj("pmsg");
            need(db.find("users", "emp_id", r.s("empId")), "接收人不存在");
            c.addProperty("send_from_names_id", str(u, "emp_id"));
            c.addProperty("send_To_names_id", r.s("empId"));
            db.add("chats", c);
            return null;
        });
        m.put("goods/newGoods.shtml", r -> {
            r.user();
            return db.list("newGoods");
        });
        m.put("gonggao/gonggaoDetail.shtml", r -> {
            r.user();
            return db.list("notices");
        });
        // 通讯 voice clip for empId: kept under a new name, which is the msg_con of the message pushed to empId
        m.put("push/uploadTalks.shtml", r -> {
            JsonObject u = r.user();
            if (r.files.isEmpty()) throw new StubServer.Fail("没有上传文件");
            String name = "talk_" + str(u, "emp_id") + "_" + System.nanoTime() + ".gpp";
            db.files.put(name, r.files.get(0));
            return name;
        });
    }

    static JsonObject check(JsonObject f, JsonObject who, int order, int status, String cid) {
        JsonObject c = new JsonObject();
        c.addProperty("cid", cid);
        c.addProperty("ref_id", str(f, "cid"));
        c.addProperty("check_emp_id", str(who, "emp_id"));
        c.addProperty("check_emp_name", str(who, "realName"));
        c.addProperty("check_order", order);
        c.addProperty("check_status", status);
        c.addProperty("check_time", System.currentTimeMillis());
        return c;
    }

    /** MyCheckFlow2PDA rows: flows (stype = the flow's type 1 or 2, cid = the check) and logs (stype 3) to approve, or done. */
    static List<JsonObject> checkList(Req r, boolean pending) {
        String emp = str(r.user(), "emp_id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : db.list("oaFlows")) for (com.google.gson.JsonElement e : f.getAsJsonArray("checks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("check_order").getAsInt() == 0 || !emp.equals(str(c, "check_emp_id")) || (c.get("check_status").getAsInt() == 2) != pending) continue;
            l.add(0, row(str(c, "cid"), str(f, "cid"), str(f, "flowname"), str(f, "emp_id"), f.get("submitime").getAsLong(), f.get("type").getAsInt()));
        }
        for (JsonObject g : db.list("workLogs")) {
            if (!emp.equals(str(g, "recipient")) || (g.get("status").getAsInt() == 2) != pending) continue;
            l.add(0, row(str(g, "cid"), str(g, "cid"), str(g, "logshead"), str(g, "emp_id"), g.get("sendtime").getAsLong(), 3));
        }
        return l;
    }

    static JsonObject row(String cid, String ref, String name, String sender, long time, int stype) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", cid);
        o.addProperty("ref_id", ref);
        o.addProperty("flowName", name);
        o.addProperty("sendName", str(db.find("users", "emp_id", sender), "realName"));
        o.addProperty("submitime", time);
        o.addProperty("stype", stype);
        return o;
    }

    static String fmt(String f) {
        return new SimpleDateFormat(f).format(new Date());
    }

    static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }
}
