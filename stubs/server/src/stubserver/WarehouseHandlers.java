// Stand-in back end, area D warehouse keeper (库管员): stock-takes, transfers, returned goods taken into
// stock, warehouse stock and its history, order loading. Stock is always summed from "stockMoves"; every
// job that moves goods adds moves {sid, gpid, batch, iscl, num, formid, str, cname, createtime}.
// A keeper's warehouses are the storages of stype 5 carrying the keeper's emp_id.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Db.str;
import static stubserver.StubServer.db;

final class WarehouseHandlers {

    static void add(Map<String, StubServer.Route> m) {
        // ---- stock-take (盘点)
        m.put("kg/getpd.shtml", r -> {
            List<String> mine = mySids(r.user());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : db.list("pandians")) if (mine.isEmpty() || mine.contains(str(f, "storage_id"))) l.add(f);
            l.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            return page(l, r.s("formid"), 10);
        });
        m.put("kg/getPDDetail.shtml", r -> {
            r.user();
            return need(db.find("pandians", "formid", r.s("formid")), "盘点单不存在");
        });
        m.put("kg/addpd.shtml", r -> {
            JsonObject u = r.user(), in = r.obj("jsons");
            if (db.find("pandians", "cid", str(in, "cid")) != null) return null;
            String sid = str(in, "storage_id"), formid = str(in, "formid");
            need(storage(sid), "仓库不存在");
            List<JsonObject> lines = new ArrayList<>();
            double diffmoney = 0;
            for (JsonElement e : in.getAsJsonArray("list")) {
                JsonObject p = e.getAsJsonObject(), g = goods(str(p, "gpid"));
                String batch = nz(str(p, "batch"));
                int iscl = p.get("iscl").getAsInt(), counted = p.get("amount").getAsInt();
                int book = qty(sid, str(g, "cid"), batch, iscl), diff = counted - book;
                double money = round(diff * basePrice(g));
                diffmoney += money;
                if (diff != 0) move(sid, str(g, "cid"), batch, iscl, diff, formid, diff > 0 ? "盘盈" : "盘亏", u);
                JsonObject l = new JsonObject();
                l.add("cname", g.get("cname"));
                l.add("gpid", g.get("cid"));
                l.add("spec", g.get("spec"));
                l.addProperty("batch", batch);
                l.addProperty("iscl", "" + iscl);
                l.addProperty("amount", book);
                l.addProperty("amount_pd", counted);
                l.addProperty("amount_diff", diff);
                l.addProperty("money_diff", money);
                lines.add(l);
            }
            if (lines.isEmpty()) throw new StubServer.Fail("请添加盘点商品");
            JsonObject f = new JsonObject();
            f.add("cid", in.get("cid"));
            f.addProperty("formid", formid);
            f.addProperty("storage_id", sid);
            f.add("storage_name", storage(sid).get("cname"));
            f.add("cname", u.get("realName"));
            f.add("emp_id", u.get("emp_id"));
            f.addProperty("createtime", System.currentTimeMillis());
            f.addProperty("diffmoney", round(diffmoney));
            f.add("list", Db.GSON.toJsonTree(lines));
            db.add("pandians", f);
            return null;
        });

        // ---- warehouse stock (进销存)
        // kucun_bean rows: one per goods and iscl, batches as batch (无批次 for none) -> quantity
        m.put("kg/realGoodsBySid.shtml", r -> {
            r.user();
            Map<String, JsonObject> out = new LinkedHashMap<>();
            for (JsonObject row : db.stock(r.s("sid", ""), null)) {
                JsonObject g = goods(str(row, "gpid"));
                String k = str(row, "gpid") + "|" + str(row, "type");
                JsonObject b = out.get(k);
                if (b == null) {
                    b = new JsonObject();
                    b.add("gpid", g.get("cid"));
                    b.add("cname", g.get("cname"));
                    b.add("spec", g.get("spec"));
                    b.addProperty("iscl", str(row, "type"));
                    b.add("typename", g.get("type_name"));
                    b.add("brandname", g.get("brand_name"));
                    b.add("seriesname", g.get("series_name"));
                    b.addProperty("existnum", 0);
                    b.add("batchs", new JsonObject());
                    out.put(k, b);
                }
                String batch = nz(str(row, "batch"));
                b.getAsJsonObject("batchs").add(batch.isEmpty() ? "无批次" : batch, row.get("num"));
                b.addProperty("existnum", b.get("existnum").getAsInt() + row.get("num").getAsInt());
            }
            return new ArrayList<>(out.values());
        });
        // moves of one goods in one storage, newest first, 20 a page after the formid cursor
        m.put("kg/getGoodsChage.shtml", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject mv : db.list("stockMoves")) {
                if (!r.s("sid", "").equals(str(mv, "sid")) || !r.s("gpid", "").equals(str(mv, "gpid"))
                        || !r.s("iscl", "0").equals(str(mv, "iscl"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"formid", "cname", "batch", "str", "num", "createtime"}) if (mv.has(k)) o.add(k, mv.get(k));
                l.add(o);
            }
            Collections.reverse(l);
            return page(l, r.s("formid"), 20);
        });

        // ---- transfers (调拨): status 未装车/已装车 (state 0/1), status1 0 待审核 / 1 已审核
        m.put("kg/adddb.shtml", r -> {
            JsonObject u = r.user(), in = r.obj("jsons");
            if (db.find("diaobos", "cid", str(in, "cid")) != null) return null;
            JsonObject out = need(storage(str(in, "storage_idout")), "请选择出货仓库"), to = need(storage(str(in, "storage_idin")), "请选择入货仓库");
            List<String> mine = mySids(u);
            if (!mine.contains(str(out, "cid")) && !mine.contains(str(to, "cid"))) throw new StubServer.Fail("您无权开此调拨单,出货仓库和入货仓库都不是您负责的仓库!");
            if (str(out, "cid").equals(str(to, "cid"))) throw new StubServer.Fail("出货仓库和入货仓库不能相同");
            if (in.getAsJsonArray("list").size() == 0) throw new StubServer.Fail("请添加商品");
            JsonObject d = new JsonObject();
            d.add("cid", in.get("cid"));
            d.add("formid", in.get("formid"));
            d.add("storage_out_id", out.get("cid"));
            d.add("storage_out", out.get("cname"));
            d.add("storage_in_id", to.get("cid"));
            d.add("storage_in", to.get("cname"));
            d.add("cname", u.get("realName"));
            d.add("emp_id", u.get("emp_id"));
            d.addProperty("createtime", System.currentTimeMillis());
            d.addProperty("status", "未装车");
            d.addProperty("state", "0");
            d.addProperty("status1", 0);
            d.add("lines", in.get("list"));
            db.add("diaobos", d);
            return null;
        });
        m.put("kg/getdb1.shtml", r -> {
            List<String> mine = mySids(r.user());
            long from = day(r.s("createtimeBegin")), to = day(r.s("createtimeEnd")) + 86400000L;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : db.list("diaobos")) {
                long t = d.get("createtime").getAsLong();
                if (t < from || t >= to || !r.s("status", "0").equals(str(d, "state"))) continue;
                if (mine.isEmpty() || mine.contains(str(d, "storage_out_id")) || mine.contains(str(d, "storage_in_id"))) l.add(diaobo(d, false));
            }
            l.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            int size = 10, p = Math.max(1, Integer.parseInt(r.s("page", "1")));
            JsonObject pg = new JsonObject();
            pg.addProperty("totalPage", (l.size() + size - 1) / size);
            pg.add("resultList", Db.GSON.toJsonTree(l.subList(Math.min(l.size(), (p - 1) * size), Math.min(l.size(), p * size))));
            return pg;
        });
        m.put("kg/getDBDetail.shtml", r -> {
            r.user();
            return diaobo(need(db.find("diaobos", "formid", r.s("formid")), "调拨单不存在"), true);
        });
        m.put("kg/updateDb.shtml", r -> {
            r.user();
            JsonObject in = r.obj("jsons"), d = open(str(in, "formid"));
            if (d.get("status1").getAsInt() != 0) throw new StubServer.Fail("已审核的单子不支持修改");
            if (in.getAsJsonArray("list").size() == 0) throw new StubServer.Fail("请添加商品");
            d.add("lines", in.get("list"));
            return null;
        });
        m.put("kg/auditDb.shtml", r -> {
            r.user();
            JsonObject d = open(r.s("formid"));
            if (d.get("status1").getAsInt() != 0) throw new StubServer.Fail("该调拨单已审核");
            d.addProperty("status1", 1);
            return null;
        });
        // loading moves the goods: out of the out-storage, into the in-storage
        m.put("kg/updateZC.shtml", r -> {
            JsonObject u = r.user(), d = open(r.s("formid"));
            Map<String, Integer> need = new LinkedHashMap<>();
            for (JsonElement e : d.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                need.merge(str(l, "gpid") + "|" + nz(str(l, "batch")) + "|" + l.get("iscl").getAsInt(), l.get("amount").getAsInt() * ratio(str(l, "gpuid")), Integer::sum);
            }
            String out = str(d, "storage_out_id"), in = str(d, "storage_in_id"), formid = str(d, "formid");
            for (Map.Entry<String, Integer> e : need.entrySet()) {
                String[] k = e.getKey().split("\\|", -1);
                if (qty(out, k[0], k[1], Integer.parseInt(k[2])) < e.getValue()) throw new StubServer.Fail("商品" + str(goods(k[0]), "cname") + "库存不足");
            }
            for (Map.Entry<String, Integer> e : need.entrySet()) {
                String[] k = e.getKey().split("\\|", -1);
                move(out, k[0], k[1], Integer.parseInt(k[2]), -e.getValue(), formid, "调拨出库", u);
                move(in, k[0], k[1], Integer.parseInt(k[2]), e.getValue(), formid, "调拨入库", u);
            }
            d.addProperty("status", "已装车");
            d.addProperty("state", "1");
            return null;
        });

        // ---- returned / left-over goods waiting to be taken into a warehouse ("returnsIn", issh 0)
        m.put("kg/getjs.shtml", r -> {
            r.user();
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject e : pending(r.s("storage_id", ""), null)) by.computeIfAbsent(str(e, "creater"), k -> returns(r.s("storage_id"), k, false));
            return new ArrayList<>(by.values());
        });
        m.put("kg/getJSDetail.shtml", r -> {
            r.user();
            return returns(r.s("storage_id", ""), r.s("cerater", ""), true);
        });
        m.put("kg/updateISSH.shtml", r -> {
            JsonObject u = r.user();
            Set<String> ids = new HashSet<>(Arrays.asList(r.s("gpid", "").split(",")));
            String sid = r.s("storage_id", ""), formid = "RK" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis());
            int n = 0;
            for (JsonObject e : pending(sid, r.s("creater", ""))) {
                if (!ids.contains(str(e, "gpid"))) continue;
                int iscl = e.get("iscl").getAsInt(), num = e.get("amount").getAsInt();
                move(sid, str(e, "gpid"), nz(str(e, "batch")), iscl, num, formid, "退货入库", u);
                if (e.has("from_sid")) move(str(e, "from_sid"), str(e, "gpid"), nz(str(e, "batch")), iscl, -num, formid, "退货出车", u);
                e.addProperty("issh", 1);
                n++;
            }
            if (n == 0) throw new StubServer.Fail("请选择入库商品");
            return null;
        });

        // ---- order loading (配送装车): picked sale/fee documents of a warehouse ("deliverDocs")
        // type 2: waiting documents of storage_id, grouped by pick time and line; type 1: the delivery man's own
        m.put("pickHistory/getPickHistorySum.shtml", r -> {
            JsonObject u = r.user();
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject d : waiting(r, u)) {
                JsonObject s = by.computeIfAbsent(d.get("pick_time").getAsLong() + "|" + str(d, "marki"), k -> {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"storage_id", "pick_time", "marki", "marki_name"}) o.add(f, d.get(f));
                    o.add("storage_name", storage(str(d, "storage_id")).get("cname"));
                    o.addProperty("total_money", 0);
                    o.addProperty("goods_num", "0");
                    o.addProperty("csid", "0");
                    o.add("kinds", new JsonObject());
                    return o;
                });
                s.addProperty("total_money", round(s.get("total_money").getAsDouble() + DeliveryHandlers.money(d)));
                s.addProperty("goods_num", "" + (Integer.parseInt(str(s, "goods_num")) + goodsNum(d)));
                s.addProperty("csid", "" + (Integer.parseInt(str(s, "csid")) + 1));
                for (JsonElement e : d.getAsJsonArray("list")) s.getAsJsonObject("kinds").addProperty(str(e.getAsJsonObject(), "gpid"), 1);
                s.addProperty("type_id", "" + s.getAsJsonObject("kinds").size());
            }
            for (JsonObject s : by.values()) s.remove("kinds");
            return new ArrayList<>(by.values());
        });
        m.put("pickHistory/getPickHistoryType.shtml", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : waiting(r, r.user())) {
                if (r.s("pick_time") != null && !r.s("pick_time").equals(time(d.get("pick_time").getAsLong()))) continue;
                if (r.s("marki") != null && !r.s("marki").equals(str(d, "marki"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"type", "type_id", "cs_name", "address", "phone", "isource"}) o.add(f, d.get(f));
                o.addProperty("goods_num", "" + goodsNum(d));
                o.addProperty("money", DeliveryHandlers.money(d));
                l.add(o);
            }
            return l;
        });
        // goods summary of the chosen documents: name, spec, quantity in units, money
        m.put("pickHistory/getPickHistoryGoods.shtml", r -> {
            r.user();
            Map<String, int[]> n = new LinkedHashMap<>();
            Map<String, Double> money = new LinkedHashMap<>();
            for (String id : r.s("type_ids", "").split(",")) {
                JsonObject d = db.find("deliverDocs", "type_id", id);
                if (d == null) continue;
                for (JsonElement e : d.getAsJsonArray("list")) {
                    JsonObject l = e.getAsJsonObject();
                    n.computeIfAbsent(str(l, "gpid"), k -> new int[1])[0] += l.get("amount").getAsInt() * ratio(str(l, "gpuid"));
                    money.merge(str(l, "gpid"), l.get("payment").getAsDouble(), Double::sum);
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, int[]> e : n.entrySet()) {
                JsonObject g = goods(e.getKey()), o = new JsonObject();
                o.add("goods_name", g.get("cname"));
                o.add("spec", g.get("spec"));
                o.addProperty("goods_num", desc(g, e.getValue()[0]));
                o.addProperty("money", round(money.get(e.getKey())));
                l.add(o);
            }
            return l;
        });
        m.put("sales/salesZuoFei.shtml", r -> {
            r.user();
            JsonObject d = waitingDoc(r.s("sale_id"));
            if (d.get("type").getAsInt() >= 2) throw new StubServer.Fail("费用单禁止操作");
            d.addProperty("status", "作废");
            return null;
        });
        m.put("deliver/batchincar.shtml", r -> {
            JsonObject u = r.user();
            List<JsonObject> docs = new ArrayList<>();
            for (String id : r.s("type_ids", "").split(",")) docs.add(waitingDoc(id));
            load(docs, u);
            return null;
        });
        // adjusted quantities and money of a waiting sale, then loaded (saleIncar) or only kept (updateSale)
        m.put("sales/saleIncar.shtml", r -> {
            JsonObject u = r.user(), d = adjust(r.obj("jsons"));
            load(Collections.singletonList(d), u);
            return null;
        });
        m.put("sales/updateSale.shtml", r -> {
            r.user();
            adjust(r.obj("jsons"));
            return null;
        });
    }

    /** The user's warehouses: storages of stype 5 with the user's emp_id. */
    static List<String> mySids(JsonObject u) {
        List<String> l = new ArrayList<>();
        for (JsonObject s : db.list("storages")) if (s.get("stype").getAsInt() == 5 && str(u, "emp_id").equals(str(s, "emp_id"))) l.add(str(s, "cid"));
        return l;
    }

    static <T> T need(T o, String msg) {
        if (o == null) throw new StubServer.Fail(msg);
        return o;
    }

    static JsonObject storage(String cid) {
        return db.find("storages", "cid", cid);
    }

    static JsonObject goods(String gpid) {
        return need(db.find("goods", "cid", gpid), "商品不存在: " + gpid);
    }

    static JsonObject unit(String gpuid) {
        for (JsonObject g : db.list("goods")) for (JsonElement e : g.getAsJsonArray("units")) if (str(e.getAsJsonObject(), "cid").equals(gpuid)) return e.getAsJsonObject();
        throw new StubServer.Fail("单位不存在: " + gpuid);
    }

    static int ratio(String gpuid) {
        return unit(gpuid).get("ratio").getAsInt();
    }

    static double basePrice(JsonObject g) {
        for (JsonElement e : g.getAsJsonArray("units")) if (e.getAsJsonObject().get("ratio").getAsInt() == 1) return e.getAsJsonObject().get("price0").getAsDouble();
        return 0;
    }

    /** A quantity in base units described by the goods' units, largest first: 30 bottles of 24 a case = "1箱6瓶". */
    static String desc(JsonObject g, int n) {
        List<JsonObject> us = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("units")) us.add(e.getAsJsonObject());
        us.sort((a, b) -> b.get("ratio").getAsInt() - a.get("ratio").getAsInt());
        StringBuilder sb = new StringBuilder();
        for (JsonObject u : us) {
            int k = n / u.get("ratio").getAsInt();
            n -= k * u.get("ratio").getAsInt();
            if (k > 0) sb.append(k).append(str(u, "unit_name"));
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    static String nz(String s) {
        return s == null || "无批次".equals(s) ? "" : s;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static int qty(String sid, String gpid, String batch, int iscl) {
        int n = 0;
        for (JsonObject mv : db.list("stockMoves")) {
            if (sid.equals(str(mv, "sid")) && gpid.equals(str(mv, "gpid")) && batch.equals(nz(str(mv, "batch"))) && mv.get("iscl").getAsInt() == iscl) n += mv.get("num").getAsInt();
        }
        return n;
    }

    static void move(String sid, String gpid, String batch, int iscl, int num, String formid, String what, JsonObject u) {
        JsonObject mv = new JsonObject();
        mv.addProperty("sid", sid);
        mv.addProperty("gpid", gpid);
        mv.addProperty("batch", batch);
        mv.addProperty("iscl", iscl);
        mv.addProperty("num", num);
        mv.addProperty("formid", formid);
        mv.addProperty("str", what);
        mv.add("cname", u.get("realName"));
        mv.addProperty("createtime", System.currentTimeMillis());
        db.add("stockMoves", mv);
    }

    /** Up to size records after the one whose formid is the cursor (from the start without one). */
    static List<JsonObject> page(List<JsonObject> l, String cursor, int size) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) for (int i = 0; i < l.size(); i++) if (cursor.equals(str(l.get(i), "formid"))) from = i + 1;
        return l.subList(from, Math.min(l.size(), from + size));
    }

    static long day(String ymd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ymd).getTime();
        } catch (Exception e) {
            throw new StubServer.Fail("日期有误: " + ymd);
        }
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(t);
    }

    /** kuguan_diaobo_bean: header with totals from the lines, and with the lines as kuguan_diaobo_detil when asked. */
    static JsonObject diaobo(JsonObject d, boolean lines) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"formid", "storage_out_id", "storage_out", "storage_in_id", "storage_in", "cname", "createtime", "status", "status1"}) o.add(f, d.get(f));
        int num = 0;
        double weight = 0, size = 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("lines")) {
            JsonObject p = e.getAsJsonObject(), g = goods(str(p, "gpid")), u = unit(str(p, "gpuid"));
            int a = p.get("amount").getAsInt();
            num += a * u.get("ratio").getAsInt();
            weight += a * u.get("weight").getAsDouble();
            size += a * u.get("nsize").getAsDouble();
            JsonObject x = new JsonObject();
            x.add("cname", g.get("cname"));
            x.add("spec", g.get("spec"));
            x.addProperty("batch", nz(str(p, "batch")));
            x.addProperty("iscl", "" + p.get("iscl").getAsInt());
            x.addProperty("amount", a + str(u, "unit_name"));
            x.addProperty("amount1", a);
            x.addProperty("nweight", round(a * u.get("weight").getAsDouble()));
            x.addProperty("nsize", a * u.get("nsize").getAsDouble());
            x.add("gpid", p.get("gpid"));
            x.add("gpuid", p.get("gpuid"));
            l.add(x);
        }
        o.addProperty("totalnum", num);
        o.addProperty("totalweight", round(weight));
        o.addProperty("totalsize", size);
        if (lines) o.add("list", Db.GSON.toJsonTree(l));
        return o;
    }

    /** A transfer that may still change: known and not loaded. */
    static JsonObject open(String formid) {
        JsonObject d = need(db.find("diaobos", "formid", formid), "调拨单不存在");
        if ("已装车".equals(str(d, "status"))) throw new StubServer.Fail("该调拨单已装车");
        return d;
    }

    static List<JsonObject> pending(String sid, String creater) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : db.list("returnsIn")) {
            if (e.get("issh").getAsInt() == 0 && sid.equals(str(e, "storage_id")) && (creater == null || creater.equals(str(e, "creater")))) l.add(e);
        }
        return l;
    }

    /** yuhuo_list_bean of one creator's pending goods in storage sid; lines as kuguan_diaobo_detil (amount in base units). */
    static JsonObject returns(String sid, String creater, boolean lines) {
        JsonObject o = new JsonObject();
        o.addProperty("storage_id", sid);
        o.add("storage_name", need(storage(sid), "仓库不存在").get("cname"));
        o.addProperty("cerater", creater);
        int num = 0;
        double weight = 0, money = 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : pending(sid, creater)) {
            JsonObject g = goods(str(e, "gpid")), x = new JsonObject();
            int a = e.get("amount").getAsInt();
            double w = round(a * g.getAsJsonArray("units").get(0).getAsJsonObject().get("weight").getAsDouble());
            o.add("cname", e.get("cname"));
            num += a;
            weight += w;
            money += e.get("money").getAsDouble();
            x.add("cname", g.get("cname"));
            x.add("spec", g.get("spec"));
            x.addProperty("batch", nz(str(e, "batch")));
            x.addProperty("iscl", "" + e.get("iscl").getAsInt());
            x.addProperty("amount", "" + a);
            x.addProperty("nweight", w);
            x.addProperty("nsize", 0);
            x.add("gpid", e.get("gpid"));
            l.add(x);
        }
        o.addProperty("totalnum", num);
        o.addProperty("totalweight", round(weight));
        o.addProperty("totalsize", 0);
        o.addProperty("money", round(money));
        if (lines) o.add("list", Db.GSON.toJsonTree(l));
        return o;
    }

    /** Documents waiting to be loaded: of storage_id (type 2, the keeper) or of the delivery man himself (type 1). */
    static List<JsonObject> waiting(Req r, JsonObject u) {
        boolean mine = "1".equals(r.s("type"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.list("deliverDocs")) {
            if (!"待装车".equals(str(d, "status"))) continue;
            if (r.s("storage_id") != null && !r.s("storage_id").equals(str(d, "storage_id"))) continue;
            if (mine && !str(u, "emp_id").equals(str(d, "finalcsid"))) continue;
            l.add(d);
        }
        return l;
    }

    static JsonObject waitingDoc(String id) {
        JsonObject d = need(db.find("deliverDocs", "type_id", id), "单据不存在");
        if (!"待装车".equals(str(d, "status"))) throw new StubServer.Fail("单据" + str(d, "formid") + str(d, "status") + "，不能操作");
        return d;
    }

    static int goodsNum(JsonObject d) {
        int n = 0;
        for (JsonElement e : d.getAsJsonArray("list")) n += e.getAsJsonObject().get("amount").getAsInt();
        return n;
    }

    /** Takes a Sales2PDA with changed lines and money into its waiting document; no goods may grow beyond the order. */
    static JsonObject adjust(JsonObject s) {
        JsonObject d = waitingDoc(str(s, "cid"));
        if (d.get("isource").getAsInt() >= 5) throw new StubServer.Fail("该销售单不能修改单品数量");
        Map<String, Integer> was = new LinkedHashMap<>(), now = new LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("list")) was.merge(str(e.getAsJsonObject(), "gpid") + e.getAsJsonObject().get("iscl").getAsInt(), e.getAsJsonObject().get("amount").getAsInt() * ratio(str(e.getAsJsonObject(), "gpuid")), Integer::sum);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("list")) {
            JsonObject p = e.getAsJsonObject().deepCopy(), g = goods(str(p, "gpid")), u = unit(str(p, "gpuid"));
            int a = p.get("amount").getAsInt();
            now.merge(str(p, "gpid") + p.get("iscl").getAsInt(), a * u.get("ratio").getAsInt(), Integer::sum);
            if (a <= 0) continue;
            double price = p.get("price").getAsDouble();
            p.addProperty("cid", str(d, "type_id") + "-" + (lines.size() + 1));
            p.add("goods_name", g.get("cname"));
            p.add("spec", g.get("spec"));
            p.add("unit_name", u.get("unit_name"));
            p.addProperty("amounts", a + str(u, "unit_name"));
            p.addProperty("sprice", price);
            p.addProperty("payment", round(a * price));
            p.add("saletype", p.get("stype"));
            lines.add(p);
        }
        for (Map.Entry<String, Integer> e : now.entrySet()) {
            if (e.getValue() > was.getOrDefault(e.getKey(), 0)) throw new StubServer.Fail("修改的数量不能大于原订单数量");
        }
        d.add("list", Db.GSON.toJsonTree(lines));
        for (String f : new String[]{"money_shifu", "money_bankkou", "money_zhekou", "money_yushoukouchu", "money_yingshou", "money_coupon", "bank_id"}) if (s.has(f)) d.add(f, s.get(f));
        return d;
    }

    /** Loads waiting documents onto their delivery man's van: the goods leave the warehouse for the van. */
    static void load(List<JsonObject> docs, JsonObject u) {
        Map<String, Integer> need = new LinkedHashMap<>();
        for (JsonObject d : docs) {
            for (JsonElement e : d.getAsJsonArray("list")) {
                JsonObject l = e.getAsJsonObject();
                need.merge(str(d, "storage_id") + "|" + str(l, "gpid") + "|" + nz(str(l, "batch")) + "|" + l.get("iscl").getAsInt(), l.get("amount").getAsInt() * ratio(str(l, "gpuid")), Integer::sum);
            }
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            if (qty(k[0], k[1], k[2], Integer.parseInt(k[3])) < e.getValue()) throw new StubServer.Fail("商品" + str(goods(k[1]), "cname") + "库存不足");
        }
        List<String> vans = new ArrayList<>();
        for (JsonObject d : docs) {
            String van = null;
            for (JsonObject s : db.list("storages")) if (s.get("stype").getAsInt() == 4 && str(d, "finalcsid") != null && str(d, "finalcsid").equals(str(s, "emp_id"))) van = str(s, "cid");
            if (van == null && d.getAsJsonArray("list").size() > 0) throw new StubServer.Fail("配送员" + str(d, "finalcsName") + "没有配送车");
            vans.add(van);
        }
        for (JsonObject d : docs) {
            String van = vans.get(docs.indexOf(d));
            for (JsonElement e : d.getAsJsonArray("list")) {
                JsonObject l = e.getAsJsonObject();
                int n = l.get("amount").getAsInt() * ratio(str(l, "gpuid")), iscl = l.get("iscl").getAsInt();
                move(str(d, "storage_id"), str(l, "gpid"), nz(str(l, "batch")), iscl, -n, str(d, "formid"), "配送装车", u);
                move(van, str(l, "gpid"), nz(str(l, "batch")), iscl, n, str(d, "formid"), "配送装车", u);
            }
        }
        for (JsonObject d : docs) d.addProperty("status", "已装车");
    }
}
