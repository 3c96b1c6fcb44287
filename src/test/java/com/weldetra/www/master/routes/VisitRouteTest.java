package com.weldetra.www.master.routes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.weldetra.www.master.myactivity.boss.report.ry_index;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.xiaoshouguanli_index;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.AddMenDianActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangBossTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJMXActivity;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangLuXianFragment;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F5, E14, E15 (= F3), E25 (= F4): the route list of 客户拜访, working a route, visit statistics. */
public class VisitRouteTest extends RoutesBase {

    /** Row pos of a RecyclerView, laid out first (tab children get no size of their own here). */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a row's content (a swipe-menu row wraps it: the tap lands on the view under the finger that listens). */
    static void tap(View row, int id) {
        View v = row.findViewById(id);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static BaiFangLuXianFragment fragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof BaiFangLuXianFragment) return (BaiFangLuXianFragment) f;
        return null;
    }

    static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The list of the first page (日) of a statistics screen, once it is there. */
    static RecyclerView firstPage(FragmentActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        return fs.isEmpty() || fs.get(0).getView() == null ? null : (RecyclerView) fs.get(0).getView().findViewById(R.id.recyclerview);
    }

    /** Salesman in route mode (bfmode 3): tab 1 opens on the route page. */
    static BaiFangLuXianFragment routePage() {
        StubServer.db().find("users", "login_name", "yewu").addProperty("bfmode", 3);
        Activity q = tabScreen(loginAs("yewu"), 1, qiandao_activity.class);
        waitFor("stores synced", () -> com.weldetra.www.master.db.dbhelpUtil.get_Customer_by_sid(q, "KH0001") != null);
        waitFor("routes", () -> fragment((FragmentActivity) q) != null && fragment((FragmentActivity) q).getView() != null
                && count((RecyclerView) fragment((FragmentActivity) q).getView().findViewById(R.id.mendian_listview)) == 2);
        return fragment((FragmentActivity) q);
    }

    static JsonObject openVisit() {
        for (JsonObject v : StubServer.db().list("lineVisits")) if ("0".equals(v.get("end").getAsString())) return v;
        return null;
    }

    /** F5 + E14: start visiting today's route, see its stores, go into a store, add a store, end the visit. */
    @Test
    public void f5StartRouteThenE14WorkAndEndIt() {
        BaiFangLuXianFragment f = routePage();
        RecyclerView rv = f.getView().findViewById(R.id.mendian_listview);
        View r0 = row(rv, 0);
        assertEquals("1. 东城线", text(r0, R.id.tv_luxian_name));
        assertEquals("今日拜访", text(r0, R.id.tv_luxian_time));
        click(r0.findViewById(R.id.ll_item));
        assertTrue(clickText(dialog().getWindow().getDecorView(), "确定"));
        waitFor("visit begun", () -> openVisit() != null);
        assertEquals("L1", openVisit().get("lineid").getAsString());
        LuXianMXActivity m = open(f.getActivity(), LuXianMXActivity.class);
        RecyclerView stores = m.findViewById(R.id.recyclerView);
        waitFor("stores", () -> count(stores) == 2);
        assertEquals("东城线", text(m.getWindow().getDecorView(), R.id.tv_xianlu_name));
        assertEquals("1. 东城便利店", text(row(stores, 0), R.id.tv_name));

        tap(row(stores, 0), R.id.tv_name);
        assertEquals("KH0001", ((com.weldetra.www.master.bean.CustomerDetail) started(m, Register.class).getSerializableExtra("bean")).getScid());
        assertTrue(SharedPreferencesUtil.getBooleanData("is_luxian_goin", false));
        assertEquals("L1", SharedPreferencesUtil.getStringData("luxian_cid", ""));

        click(m, R.id.bt_xinzeng);
        Intent ai = started(m, AddMenDianActivity.class);
        AddMenDianActivity add = start(AddMenDianActivity.class, ai);
        RecyclerView choice = add.findViewById(R.id.recyclerview);
        assertTrue(count(choice) > 0);
        click(row(choice, 0));
        click(add, R.id.bt_ok);
        shadowOf(m).receiveResult(ai, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor("store added", () -> StubServer.db().find("routes", "cid", "L1").getAsJsonArray("customers").size() == 3);
        waitFor("list reloaded", () -> count(stores) == 3);

        click(m, R.id.bt_end_baifang);
        waitFor("confirm", () -> clickText(dialog().getWindow().getDecorView(), "确定"));
        waitFor("visit ended", () -> openVisit() == null && m.isFinishing()); // the server stores the end before its answer closes the screen
        assertTrue(m.isFinishing());
    }

    /** F5: the 调整 button puts the last route first; the order is saved and comes back from the server. */
    @Test
    public void f5MoveLastRouteToTop() {
        BaiFangLuXianFragment f = routePage();
        RecyclerView rv = f.getView().findViewById(R.id.mendian_listview);
        click(row(rv, 0).findViewById(R.id.iv_luxian_tiaozheng));
        waitFor("order saved", () -> StubServer.db().find("routes", "cid", "L2").get("num").getAsInt() == 0);
        assertTrue(StubServer.db().find("routes", "cid", "L2").get("isuse").getAsBoolean());
        waitFor("reloaded", () -> count(rv) == 2 && "1. 西城线".equals(text(row(rv, 0), R.id.tv_luxian_name)));
    }

    /** F5 新增线路 + E14: name a new route, add a store to it; the route is stored with that store. */
    @Test
    public void f5AddRouteWithAStore() {
        BaiFangLuXianFragment f = routePage();
        click(f.getView().findViewById(R.id.bt_add_luxian));
        android.app.AlertDialog d = (android.app.AlertDialog) dialog();
        ((TextView) edit(d.getWindow().getDecorView())).setText("南城线");
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        LuXianMXActivity m = open(f.getActivity(), LuXianMXActivity.class);
        click(m, R.id.bt_xinzeng);
        Intent ai = started(m, AddMenDianActivity.class);
        AddMenDianActivity add = start(AddMenDianActivity.class, ai);
        click(row((RecyclerView) add.findViewById(R.id.recyclerview), 0));
        click(add, R.id.bt_ok);
        shadowOf(m).receiveResult(ai, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor("route stored", () -> StubServer.db().list("routes").size() == 3);
        JsonObject r = StubServer.db().list("routes").get(2);
        assertEquals("南城线", r.get("name").getAsString());
        assertEquals(1, r.getAsJsonArray("customers").size());
        waitFor("stores shown", () -> count((RecyclerView) m.findViewById(R.id.recyclerView)) == 1);
    }

    /** E14 新增门店: searching puts a store without coordinates in a row that showed another store's distance; the row shows none. */
    @Test
    public void e14StoreWithoutCoordinatesShowsNoDistance() {
        StubServer.db().find("customers", "scid", "KH0004").addProperty("latitude", 0);
        StubServer.db().find("customers", "scid", "KH0004").addProperty("longitude", 0);
        BaiFangLuXianFragment f = routePage();
        click(row((RecyclerView) f.getView().findViewById(R.id.mendian_listview), 0).findViewById(R.id.ll_item));
        assertTrue(clickText(dialog().getWindow().getDecorView(), "确定"));
        LuXianMXActivity m = open(f.getActivity(), LuXianMXActivity.class);
        click(m, R.id.bt_xinzeng);
        AddMenDianActivity add = start(AddMenDianActivity.class, started(m, AddMenDianActivity.class));
        RecyclerView choice = add.findViewById(R.id.recyclerview);
        assertTrue(text(row(choice, 0), R.id.tv_address_juli).endsWith("m"));
        ((TextView) add.findViewById(R.id.search_src_text)).setText("朝阳");
        waitFor("search", () -> count(choice) == 1);
        assertEquals("1. 朝阳中餐馆", text(row(choice, 0), R.id.tv_name));
        assertEquals("", text(row(choice, 0), R.id.tv_address_juli));
    }

    static View edit(View v) {
        if (v instanceof android.widget.EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View e = edit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Without the route right (isupline) the salesman may not reorder or add routes. */
    @Test
    public void f5WithoutRouteRightNoReorderNoAdd() {
        StubServer.db().find("users", "login_name", "yewu").addProperty("isupline", 0);
        BaiFangLuXianFragment f = routePage();
        assertEquals(View.GONE, f.getView().findViewById(R.id.bt_add_luxian).getVisibility());
        click(row((RecyclerView) f.getView().findViewById(R.id.mendian_listview), 0).findViewById(R.id.iv_luxian_tiaozheng));
        assertEquals("您没有权限调整线路", toast());
        assertEquals(1, StubServer.db().find("routes", "cid", "L1").get("num").getAsInt());
    }

    /** E15: the salesman's route visits of the day, and the detail of one. */
    @Test
    public void e15SalesmanVisitStatisticsWithDetail() {
        long now = System.currentTimeMillis();
        JsonObject v = new JsonObject();
        v.addProperty("cid", "LV9");
        v.addProperty("emp_id", "E100");
        v.addProperty("lineid", "L1");
        v.addProperty("linename", "东城线");
        com.google.gson.JsonArray plan = new com.google.gson.JsonArray();
        plan.add("KH0001");
        plan.add("KH0002");
        v.add("plan", plan);
        v.addProperty("begin", now - 600000);
        v.addProperty("end", 0);
        StubServer.db().add("lineVisits", v);
        JsonObject s = new JsonObject();
        s.addProperty("emp_id", "E100");
        s.addProperty("scid", "KH0002");
        s.addProperty("intotime", now - 300000);
        s.addProperty("outtime", now - 60000);
        StubServer.db().add("signs", s);
        StubServer.db().find("users", "login_name", "yewu").addProperty("bfmode", 3);

        Activity xsgl = tabScreen(loginAs("yewu"), 2, xiaoshouguanli_index.class);
        menu(xsgl, "拜访统计");
        BaiFangTJActivity tj = open(xsgl, BaiFangTJActivity.class);
        waitFor("today's visits", () -> count(firstPage(tj)) == 1);
        RecyclerView rv = firstPage(tj);
        View r = row(rv, 0);
        assertEquals("东城线(2家)", text(r, R.id.tv_jihua));
        assertEquals("1", text(r, R.id.tv_shiji));
        assertEquals("50%", text(r, R.id.tv_baifanglv));
        click(r);
        BaiFangTJMXActivity mx = open(tj, BaiFangTJMXActivity.class);
        RecyclerView d = mx.findViewById(R.id.recyclerview);
        waitFor("detail", () -> count(d) == 2);
        assertEquals("王府井超市", text(row(d, 0), R.id.tv_kehu));
        assertEquals("是", text(row(d, 0), R.id.tv_jiahuanei));
        refusedDateThenValid(tj);
    }

    /** E25: the boss sees every salesman's route visits. */
    @Test
    public void e25BossSeesAllStaffVisits() {
        JsonObject v = new JsonObject();
        v.addProperty("cid", "LV8");
        v.addProperty("emp_id", "E100");
        v.addProperty("lineid", "L2");
        v.addProperty("linename", "西城线");
        com.google.gson.JsonArray plan = new com.google.gson.JsonArray();
        plan.add("KH0003");
        v.add("plan", plan);
        v.addProperty("begin", System.currentTimeMillis() - 60000);
        v.addProperty("end", System.currentTimeMillis());
        StubServer.db().add("lineVisits", v);

        Activity ry = tabScreen(loginAs("laoban"), 2, ry_index.class);
        click(ry, R.id.tv_line_baifang);
        BaiFangBossTJActivity b = open(ry, BaiFangBossTJActivity.class);
        waitFor("staff visits", () -> count(firstPage(b)) == 1);
        RecyclerView rv = firstPage(b);
        assertEquals("张业务", text(row(rv, 0), R.id.tv_people));
        assertEquals("0%", text(row(rv, 0), R.id.tv_baifanglv));
        refusedDateThenValid(b);
    }

    /** On the range page (其他): an end before the start is refused, and the next valid start is still taken. */
    static void refusedDateThenValid(FragmentActivity a) {
        ((TabLayout) a.findViewById(R.id.id_tl_tabs)).getTabAt(2).select();
        View page = a.getSupportFragmentManager().getFragments().get(2).getView();
        TextView begin = page.findViewById(R.id.time_begin);
        waitFor("range page", () -> begin.getText().length() > 0);
        pickDate(begin, 5);
        pickDate(page.findViewById(R.id.time_end), 6);
        assertTrue(toasted("选择时间不合理"));
        assertEquals(pickDate(begin, 3), begin.getText().toString());
    }

    /** Taps a date label, turns the picker's year, month and day wheels to the day daysAgo and confirms; returns that day as the labels show it. */
    public static String pickDate(View label, int daysAgo) {
        click(label);
        android.app.AlertDialog d = (android.app.AlertDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        int[] to = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        android.view.ViewGroup wheels = (android.view.ViewGroup) find(d.getWindow().getDecorView(), NumberPicker.class).getParent();
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) wheels.getChildAt(i);
            int old = p.getValue();
            p.setValue(to[i]);
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, to[i]);
        }
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        return DateFormatUtils.long2Str(c.getTimeInMillis(), false);
    }
}
