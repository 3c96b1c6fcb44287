package com.weldetra.www.master.routes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xianlu_customer;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xianlu_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xianlu_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xianlu_list2;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xiugai_xianlu;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.kehubaifang.baifang_index;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.xiaoshouguanli_index;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** C15–C18: route map, route management, routes with customers, customer visit statistics. */
public class RoutesTest extends RoutesBase {

    /** Logs in the salesman and waits until tab 1 has copied the stores into SQLite (the route screens read them there). */
    static shouye_tab yewu() {
        shouye_tab t = loginAs("yewu");
        tabScreen(t, 1, qiandao_activity.class);
        waitFor("stores synced", () -> dbhelpUtil.get_Customer_by_sid(t, "KH0001") != null);
        return t;
    }

    @Test
    public void c15TodaysRouteMapShowsNextStop() {
        shouye_tab t = yewu();
        sign("KH0001", System.currentTimeMillis() - 3600000, System.currentTimeMillis() - 1800000);
        xianlu_index x = start(xianlu_index.class, new Intent());
        waitFor("next stop", () -> "王府井超市".equals(((TextView) x.findViewById(R.id.xiayizhan)).getText().toString()));
        assertEquals("东城线", ((TextView) x.findViewById(R.id.xianlu_name)).getText().toString());
        assertEquals("东城便利店", ((TextView) x.findViewById(R.id.shangyizhan)).getText().toString());
        // a check-in at the route's last stop leaves 终点 as the next one
        sign("KH0002", System.currentTimeMillis() - 1200000, System.currentTimeMillis() - 600000);
        xianlu_index x2 = start(xianlu_index.class, new Intent());
        waitFor("last stop", () -> "王府井超市".equals(((TextView) x2.findViewById(R.id.shangyizhan)).getText().toString()));
        assertEquals("终点", ((TextView) x2.findViewById(R.id.xiayizhan)).getText().toString());
    }

    @Test
    public void c16SetTodaysRouteAndDeleteARoute() {
        yewu();
        xianlu_index x = start(xianlu_index.class, new Intent());
        click(x, R.id.xianlu);
        xianlu_list l = open(x, xianlu_list.class);
        ListView lv = l.findViewById(R.id.mylistview);
        waitFor("routes", () -> lv.getAdapter().getCount() == 2);
        assertEquals("西城线", row(lv, 1, R.id.luxian_name));
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("today's route", () -> "西城线".equals(myApplication.getUser(l).getPdaline().getLinename()));
        assertTrue(StubServer.db().find("routes", "cid", "L2").get("isuse").getAsBoolean());
        assertFalse(StubServer.db().find("routes", "cid", "L1").get("isuse").getAsBoolean());

        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.dell));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", () -> lv.getAdapter().getCount() == 1);
        assertNull(StubServer.db().find("routes", "cid", "L1"));
    }

    @Test
    public void c16EditScreenWithoutARouteClosesCleanly() {
        // Android skips start and resume for a screen that finishes in onCreate
        ActivityController<xiugai_xianlu> c = Robolectric.buildActivity(xiugai_xianlu.class, new Intent()).create();
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void c17RoutesWithCustomersAndLastVisit() {
        yewu();
        sign("KH0001", System.currentTimeMillis() - 2 * 86400000L, 0);
        xianlu_index x = start(xianlu_index.class, new Intent());
        click(x, R.id.list_xianlu);
        xianlu_list2 l = open(x, xianlu_list2.class);
        ListView lv = l.findViewById(R.id.listview);
        waitFor("routes", () -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        xianlu_customer c = open(l, xianlu_customer.class);
        ListView cl = c.findViewById(R.id.listview);
        assertEquals("东城线", ((TextView) c.findViewById(R.id.top_name)).getText().toString());
        assertEquals("1.东城便利店", row(cl, 0, R.id.mc));
        assertTrue(row(cl, 0, R.id.lasttime).contains("距今2天"));
        assertEquals("未拜访", row(cl, 1, R.id.lasttime));
    }

    @Test
    public void c17NoRoutesShowsNoDataNotice() {
        yewu();
        for (com.google.gson.JsonObject r : StubServer.db().list("routes")) r.addProperty("emp_id", "E999");
        xianlu_list2 l = start(xianlu_list2.class, new Intent());
        waitFor("reply", () -> !loading());
        assertEquals(0, ((ListView) l.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, l.findViewById(R.id.wsj).getVisibility());
    }

    @Test
    public void c18MonthVisitCounts() {
        long now = System.currentTimeMillis();
        sign("KH0004", now - 120000, now - 90000);
        sign("KH0004", now - 60000, 0);
        Activity xsgl = tabScreen(loginAs("yewu"), 2, xiaoshouguanli_index.class);
        menu(xsgl, "拜访统计");
        baifang_index b = open(xsgl, baifang_index.class);
        waitFor("month visits", () -> b.findViewById(R.id.listview) != null && ((ListView) b.findViewById(R.id.listview)).getAdapter().getCount() == 4);
        ListView lv = b.findViewById(R.id.listview);
        int n = 0;
        for (int i = 0; i < 4; i++) {
            if ("朝阳中餐馆".equals(row(lv, i, R.id.cus_name))) assertEquals("2", row(lv, i, R.id.end_day));
            if ("朝阳中餐馆".equals(row(lv, i, R.id.cus_name))) n++;
        }
        assertEquals(1, n);
    }

    @Test
    public void c18WithoutVisitRightToastAndClose() {
        StubServer.db().find("users", "login_name", "yewu").getAsJsonArray("powerList").remove(new com.google.gson.JsonPrimitive("900107"));
        Activity xsgl = tabScreen(loginAs("yewu"), 2, xiaoshouguanli_index.class);
        menu(xsgl, "拜访统计");
        baifang_index b = open(xsgl, baifang_index.class);
        assertTrue(b.isFinishing());
        assertTrue(toasted("您无权限使用该模块，请联系管理员"));
    }

    @Test
    public void c18CustomerVisitsNewestFirst() {
        sign("KH0004", System.currentTimeMillis() - 60000, 0);
        StubServer.db().find("users", "login_name", "yewu").addProperty("bfmode", 2);
        Activity xsgl = tabScreen(loginAs("yewu"), 2, xiaoshouguanli_index.class);
        menu(xsgl, "拜访统计");
        baifang_index b = open(xsgl, baifang_index.class);
        waitFor("visits", () -> b.findViewById(R.id.listview) != null && ((ListView) b.findViewById(R.id.listview)).getAdapter().getCount() == 4);
        ListView lv = b.findViewById(R.id.listview);
        assertEquals("朝阳中餐馆", row(lv, 0, R.id.cus_name));
        assertEquals("东城便利店", row(lv, 1, R.id.cus_name));
    }
}
