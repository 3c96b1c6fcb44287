package com.weldetra.www.master.bossorders;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity;
import com.weldetra.www.master.mvp.ui.activity.XSPSActivity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.weldetra.www.master.sales.SaleSlipTest;
import com.weldetra.www.master.sales.SalesBase;

import org.junit.Test;

import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E21–E23 (F9): 销售配送: the staff's sales orders and return orders, deleted, saved, completed. */
public class SalesDeliveryTest extends BossOrderBase {

    private static RecyclerView list(Activity a, String text) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(text, () -> texts(rv).toString().contains(text));
        return rv;
    }

    private static XSPSActivity returns() {
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        list(x, "东城便利店");
        click(x, R.id.tv_base_title);
        pick(window(dialog()), "退货订单");
        return x;
    }

    /** Opens the order of store from the list and waits for its line. */
    private static <T extends Activity> T opened(XSPSActivity x, String store, Class<T> screen) {
        clickText(row(list(x, store), store), store);
        T u = next(x, screen);
        waitFor("lines", () -> ((ViewGroup) u.findViewById(R.id.checkGoods)).getChildCount() == 1);
        return u;
    }

    /** Presses 提交 or 保存 until the remark dialog opens (the first press may only open the payment drawer), types the remark and sends. */
    private static void send(Activity a, int button, String mark) {
        settled();
        click(a, button);
        if (openDialog() == null || openDialog().findViewById(R.id.edt1) == null) click(a, button);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt1)).setText(mark);
        click(d.findViewById(R.id.b2));
    }

    @Test
    public void ordersAndReturnsOfTheDayAndDeletingADraftReturn() {
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        RecyclerView rv = list(x, "东城便利店");
        assertEquals(2, rows(rv).size());
        assertTrue(texts(row(rv, "东城便利店")).contains("草稿"));
        assertTrue(texts(row(rv, "王府井超市")).contains("已审核"));
        assertFalse(texts(row(rv, "王府井超市")).contains("删除"));
        click(x, R.id.tv_base_title);
        pick(window(dialog()), "退货订单");
        list(x, "西单快餐店");
        clickText(row(rv, "西单快餐店"), "删除");
        clickText(window(dialog()), "确定");
        waitFor("deleted", () -> "删除成功".equals(toast()));
        assertEquals(null, order("returnOrders", "TH1"));
        assertEquals(1, rows(rv).size());
    }

    /** After a load-more, stepping to another day and back lists the day again from its first page. */
    @Test
    public void aDayStepAfterLoadMoreStartsAtTheFirstPage() {
        for (int i = 0; i < 21; i++) {
            JsonObject o = order("salesOrders", "XS2").deepCopy();
            o.addProperty("cid", "XSP" + i);
            StubServer.db().add("salesOrders", o);
        }
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        RecyclerView rv = list(x, "王府井超市");
        waitFor("first page", () -> rows(rv).size() == 20);
        ((SmartRefreshLayout) x.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor("second page", () -> rows(rv).size() == 23);
        click(x, R.id.iv_jian);
        waitFor("the day before", () -> rows(rv).isEmpty());
        click(x, R.id.iv_jia);
        waitFor("first page again", () -> rows(rv).size() == 20);
    }

    @Test
    public void salesOrderIsSavedThenCompletedOutOfTheWarehouse() {
        int before = stock("CK01", "GD01");
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        UpdateSSDDActivity u = opened(x, "东城便利店", UpdateSSDDActivity.class);
        assertTrue(texts((ViewGroup) u.findViewById(R.id.checkGoods)).contains("清爽矿泉水"));
        send(u, R.id.bc, "下午送");
        waitFor("saved", () -> "修改成功".equals(toast()));
        JsonObject o = order("salesOrders", "XS1");
        assertEquals("下午送", o.get("mark").getAsString());
        assertEquals("0", o.get("status").getAsString());
        assertEquals(before, stock("CK01", "GD01"));

        UpdateSSDDActivity u2 = opened(x, "东城便利店", UpdateSSDDActivity.class);
        send(u2, R.id.tj, "已送达");
        waitFor("completed", () -> "配送完成".equals(toast()));
        assertEquals("1", order("salesOrders", "XS1").get("status").getAsString());
        assertEquals(before - 2 * 24, stock("CK01", "GD01"));
    }

    /** E21/E22: a 销售订单 yewu files at a store is listed to the boss, opens with its lines, is changed (5 bottles, not 3)
     *  and saved, completed out of its warehouse, and 单据查看 shows it as changed. */
    @Test
    public void salesOrderFiledAtAStoreIsChangedAndCompleted() {
        xiaoshou_activity s = slip(atStore("yewu", "KH0004"), "销售订单", "总仓");
        SaleSlipTest.pickSale(s, 3);
        SalesBase.submit(s);
        waitFor("order filed", s::isFinishing);
        int before = stock("CK01", "GD01");
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        UpdateSSDDActivity u = opened(x, "朝阳中餐馆", UpdateSSDDActivity.class);
        assertTrue(texts((ViewGroup) u.findViewById(R.id.checkGoods)).contains("清爽矿泉水"));
        click(((ViewGroup) u.findViewById(R.id.checkGoods)).getChildAt(0));
        ((EditText) dialog().findViewById(R.id.sl)).setText("5");
        click(dialog().findViewById(R.id.qd));
        send(u, R.id.bc, "改为5瓶");
        waitFor("saved", () -> "修改成功".equals(toast()));
        UpdateSSDDActivity u2 = opened(x, "朝阳中餐馆", UpdateSSDDActivity.class);
        send(u2, R.id.tj, "已送达");
        waitFor("completed", () -> "配送完成".equals(toast()));
        assertEquals(before - 5, stock("CK01", "GD01"));

        Activity f1 = tab(loginAs("laoban"), 1);
        click(f1, R.id.boss_danjuchakan);
        DanjuListActivity d = next(f1, DanjuListActivity.class);
        click(d, R.id.top_name);
        pick(window(dialog()), "销售订单");
        RecyclerView rv = d.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor("order listed", () -> texts(rv).toString().contains("朝阳中餐馆"));
        clickText(row(rv, "朝阳中餐馆"), "朝阳中餐馆");
        xiaoshou_dj_xiangxi f = next(d, xiaoshou_dj_xiangxi.class);
        ListView lines = f.findViewById(R.id.mlistview);
        waitFor("its line", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertTrue(texts(row(lines, 0)), texts(row(lines, 0)).contains("5瓶"));
    }

    @Test
    public void returnOrderIsCompletedIntoTheReturnWarehouse() {
        int before = stock("CK02", "GD03");
        XSPSActivity x = returns();
        UpdateTHDDActivity u = opened(x, "西单快餐店", UpdateTHDDActivity.class);
        assertTrue(texts((ViewGroup) u.findViewById(R.id.checkGoods)).contains("原味薯片"));
        send(u, R.id.tj, "退回");
        waitFor("completed", () -> "配送完成".equals(toast()));
        JsonObject o = order("returnOrders", "TH1");
        assertEquals("1", o.get("status").getAsString());
        assertEquals("退回", o.get("mark").getAsString());
        assertEquals(before + 5, stock("CK02", "GD03"));
    }

    /** A return reason picked for a line of a return order is stored with the saved line. */
    @Test
    public void returnReasonPickedForALineIsSaved() {
        XSPSActivity x = returns();
        UpdateTHDDActivity u = opened(x, "西单快餐店", UpdateTHDDActivity.class);
        click(((ViewGroup) u.findViewById(R.id.checkGoods)).getChildAt(0));
        Dialog edit = dialog();
        click(edit.findViewById(R.id.returnType));
        pick(window(dialog()), "赠品");
        click(edit.findViewById(R.id.qd));
        send(u, R.id.bc, "换原因");
        waitFor("saved", () -> "修改成功".equals(toast()));
        JsonObject line = order("returnOrders", "TH1").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(line.toString(), "2", line.get("returnType").getAsString());
    }

    @Test
    public void salesOrderIsPrinted() throws Exception {
        XSPSActivity x = boss(R.id.boss_xiaoshoupeisong, XSPSActivity.class);
        UpdateSSDDActivity u = opened(x, "东城便利店", UpdateSSDDActivity.class);
        Supplier<String> printed = printer(u);
        click(u, R.id.dayin);
        waitFor("receipt", () -> printed.get().contains("单据总价：84.0元"));
        assertTrue(printed.get(), printed.get().contains("清爽矿泉水") && printed.get().contains("XSDD20240301001"));
    }

    @Test
    public void returnOrderIsPrinted() throws Exception {
        XSPSActivity x = returns();
        UpdateTHDDActivity u = opened(x, "西单快餐店", UpdateTHDDActivity.class);
        Supplier<String> printed = printer(u);
        click(u, R.id.dayin);
        waitFor("receipt", () -> printed.get().contains("原味薯片"));
        assertTrue(printed.get(), printed.get().contains("THDD20240301001"));
    }
}
