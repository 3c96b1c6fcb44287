package com.weldetra.www.master.sales;

import android.app.Dialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.embedding.android.FlutterActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B10–B13: 销售单, 销售订单, 退货单, 退货订单 made at the store. */
public class SaleSlipTest extends SalesBase {

    /** Picks n of the first goods of the sale picker (goods_select_4) and hands them to the slip. */
    public static void pickSale(xiaoshou_activity x, int n) {
        click(x, R.id.spxz);
        goods_select_4 g = next(x, goods_select_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < n; i++) click(row(l, 0).findViewById(R.id.jia));
        click(g, R.id.qd);
        back(x, g);
    }

    /** Picks n base units of the first goods of the return picker (all_goods_list_4). */
    static void pickReturn(xiaoshou_activity x, int n) {
        click(x, R.id.spxz);
        all_goods_list_4 g = next(x, all_goods_list_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < n; i++) click(row(l, 0).findViewById(R.id.d1_jia));
        click(g, R.id.qd);
        back(x, g);
    }

    static String lines(xiaoshou_activity x) {
        return texts(x.findViewById(R.id.checkGoods));
    }

    @Test
    public void b10SaleTakesGoodsOffTheVanAndBooksTheDebt() {
        Register_out ro = atStore("yewu", "KH0001");
        int before = stock("CK11", "GD01");
        xiaoshou_activity x = slip(ro, "销售单", null);
        pickSale(x, 2);
        assertEquals("清爽矿泉水|20240101|2瓶|1.8元/瓶|3.6", lines(x));
        click(x, R.id.dayin);
        assertEquals("还未连接打印机", toast());
        type(x, R.id.jine1, "2");
        click(x, R.id.chouti);
        click(x, R.id.tj);
        assertEquals("收款金额跟单据金额不平衡，请修改", toast());
        type(x, R.id.jine1, "2.6");
        type(x, R.id.jine3, "1");
        submit(x);
        waitFor("slip closes", x::isFinishing);
        JsonObject s = StubServer.db().list("sales").get(0);
        assertEquals(3.6, s.get("money_total").getAsDouble(), 0);
        assertEquals(before - 2, stock("CK11", "GD01"));
        assertEquals(321.0, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0);
    }

    @Test
    public void b10SaleCanBeChangedAndSentAgainAfterTheNetworkFails() {
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "销售单", null);
        pickSale(x, 1);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            submit(x);
            waitFor("network failure", () -> toasted("网络连接失败，请重试"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(x.findViewById(R.id.jine2).isEnabled());
        pickSale(x, 1);
        submit(x);
        waitFor("slip closes", x::isFinishing);
        assertEquals(1, StubServer.db().list("sales").size());
        assertEquals(3.6, StubServer.db().list("sales").get(0).get("money_total").getAsDouble(), 0);
    }

    @Test
    public void b10TrialUserCannotSell() {
        Register_out ro = atStore("tiyan", "KH0001");
        xiaoshou_activity x = slip(ro, "销售单", null);
        pickSale(x, 1);
        submit(x);
        waitFor("refusal", () -> toast().startsWith("体验账户不能操作"));
        assertFalse(x.isFinishing());
        assertTrue(StubServer.db().list("sales").isEmpty());
    }

    @Test
    public void b11OrderIsStoredWithoutTouchingStock() {
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "销售订单", "总仓");
        pickSale(x, 3);
        assertEquals("清爽矿泉水|20240101|3瓶|1.8元/瓶|5.4", lines(x));
        submit(x);
        waitFor("slip closes", x::isFinishing);
        JsonObject o = StubServer.db().list("salesOrders").get(2);
        assertEquals("CK01", o.get("storage_id").getAsString());
        assertEquals(5.4, o.get("money_total").getAsDouble(), 0);
        assertEquals(2400, stock("CK01", "GD01"));
    }

    @Test
    public void b12ReturnPutsGoodsBackOnTheVan() {
        Register_out ro = atStore("yewu", "KH0001");
        int before = stock("CK11", "GD01");
        xiaoshou_activity x = slip(ro, "退货单", "业务车01");
        pickReturn(x, 2);
        assertEquals("清爽矿泉水|无批次|2瓶|1.8元/瓶|3.6", lines(x));
        type(x, R.id.jine1, "1.6");
        type(x, R.id.jine3, "2");
        submit(x);
        waitFor("slip closes", x::isFinishing);
        assertEquals(3.6, StubServer.db().list("returns").get(0).get("money_total").getAsDouble(), 0);
        assertEquals(before + 2, stock("CK11", "GD01"));
        assertEquals(318.0, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0);
    }

    @Test
    public void b12ReturnSentToTheReconciliationPageClosesItsConfirmDialog() {
        StubServer.db().find("users", "login_name", "yewu").add("sysSet", JsonParser.parseString("{\"sys047\":\"1\"}"));
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "退货单", "业务车01");
        pickReturn(x, 2);
        type(x, R.id.jine1, "1.6");
        type(x, R.id.jine3, "2");
        submit(x);
        assertEquals(FlutterActivity.class.getName(), started(x).getComponent().getClassName());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.getWindow().findViewById(R.id.b2) != null);
    }

    @Test
    public void b13ReturnOrderIsStored() {
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "退货订单", "退货仓");
        pickReturn(x, 1);
        submit(x);
        waitFor("slip closes", x::isFinishing);
        JsonObject o = StubServer.db().list("returnOrders").get(2);
        assertEquals("CK02", o.get("storage_id").getAsString());
        assertEquals("GD01", o.getAsJsonArray("list").get(0).getAsJsonObject().get("gpid").getAsString());
        assertEquals(24, stock("CK02", "GD01"));
    }
}
