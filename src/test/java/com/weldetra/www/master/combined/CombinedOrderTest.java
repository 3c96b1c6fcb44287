package com.weldetra.www.master.combined;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.ui.activity.ZHKDActivity;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDzongheFragment;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E13 (= F1) 综合开单 at a store and FP1 its pre-print, then the rules the submit rests on. */
public class CombinedOrderTest extends AppTestBase {

    static Register_out ro;

    /** The salesman, signed in at store KH0001 as 签到 leaves it, opens 综合开单 from the grid of 离店汇总. */
    static ZHKDActivity open() {
        return open("KH0001");
    }

    static ZHKDActivity open(String scid) {
        shouye_tab t = loginAndUpdate("yewu");
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(t);
        sp.write("Register_in", new Gson().toJson(StubServer.db().customer(scid)));
        sp.write("Register_key", "QD-" + scid);
        ro = (Register_out) tab(t, 1);
        return again();
    }

    static ZHKDActivity again() {
        grid();
        return next(ro, ZHKDActivity.class);
    }

    static void grid() {
        AdapterView<?> grid = ro.findViewById(R.id.gv_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            if (text(v).contains("综合开单")) grid.performItemClick(v, i, i);
        }
    }

    static Fragment page(ZHKDActivity z, int n) {
        ((TabLayout) z.findViewById(R.id.id_tl_tabs)).getTabAt(n).select();
        waitFor("page " + n, () -> true);
        return z.getSupportFragmentManager().getFragments().get(n);
    }

    /** Presses + of unit slot jia (R.id.d1_jia..d3_jia) of goods row i of a goods page, n times. */
    static void take(Fragment f, int i, int jia, int n) {
        ListView l = f.getView().findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > i);
        View r = l.getAdapter().getView(i, null, l);
        for (int k = 0; k < n; k++) click(r.findViewById(jia));
    }

    /** Van storage 业务车01 for both (preset), 1箱 sold, 2瓶 of the same goods taken back, 1箱 exchanged; the 综合 page. */
    static Fragment order(ZHKDActivity z) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView()).startsWith("业务车01|业务车01|普通|"));
        click(d.findViewById(R.id.qd));
        take(page(z, 0), 0, R.id.d2_jia, 1);
        take(page(z, 1), 0, R.id.d1_jia, 2);
        take(page(z, 2), 0, R.id.d2_jia, 1);
        return page(z, 3);
    }

    /** Types the amounts (实收, 抹零, 欠款, 预收) and presses 提交; the first press only opens the amounts drawer. */
    static void submit(Fragment zh, String... jine) {
        View v = zh.getView();
        click(v.findViewById(R.id.tj));
        int[] ids = {R.id.jine1, R.id.jine2, R.id.jine3, R.id.jine4};
        for (int i = 0; i < jine.length; i++) ((TextView) v.findViewById(ids[i])).setText(jine[i]);
        click(v.findViewById(R.id.tj));
    }

    static double receivables() {
        return StubServer.db().customer("KH0001").get("receivables").getAsDouble();
    }

    static int stock() {
        int n = 0;
        for (JsonObject r : StubServer.db().stock("CK11", "GD01")) n += r.get("num").getAsInt();
        return n;
    }

    @Test
    public void e13CombinedOrderIsStoredAndKeptForReprint() {
        ZHKDActivity z = open();
        int before = stock();
        Fragment zh = order(z);
        String shown = text(zh.getView());
        assertTrue(shown, shown.contains("40.0|业务车01|清爽矿泉水|20240101|1箱|40.0元/箱|40.0|0.0|清爽矿泉水|20240101|1箱|40.0元/箱|40.0|20240101|40.0元/箱|1箱|40.0|"
                + "-3.6|业务车01|清爽矿泉水|无批次|2瓶|1.8元/瓶|3.6|36.4|"));
        submit(zh, "30", "", "6.4");
        Dialog d = dialog();
        assertTrue(text(d.getWindow().getDecorView()).contains("客户：东城便利店"));
        ((TextView) d.getWindow().findViewById(R.id.edt1)).setText("综合备注");
        click(d.getWindow().findViewById(R.id.b2));
        waitFor("order closes", z::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject sale = StubServer.db().list("sales").get(0), ret = StubServer.db().list("returns").get(0);
        assertTrue(sale.get("formid").getAsString().startsWith("XS") && ret.get("formid").getAsString().startsWith("XST"));
        assertEquals("CK11|80.0|30.0|6.4|综合备注", sale.get("storage_id").getAsString() + "|" + sale.get("money_total") + "|"
                + sale.get("money_shifu") + "|" + sale.get("money_yingshou") + "|" + sale.get("mark").getAsString());
        assertEquals("[{\"gpid\":\"GD01\",\"gpuid\":\"GU011\",\"iscl\":0,\"amount\":2,\"price\":1.8,\"stype\":\"2\"},"
                + "{\"gpid\":\"GD01\",\"gpuid\":\"GU012\",\"batch\":\"20240101\",\"iscl\":0,\"amount\":1,\"price\":40.0,\"stype\":\"5\"}]", ret.get("list").toString());
        assertEquals("5", sale.getAsJsonArray("list").get(1).getAsJsonObject().get("stype").getAsString());
        assertEquals(before - 24 + 2 - 24 + 24, stock());
        assertEquals(320 + 6.4, receivables(), 0.001);
        // the print record stays for reprint in 打印 of 离店汇总
        click(ro, R.id.dayin);
        dayin p = next(ro, dayin.class);
        ListView l = p.findViewById(R.id.mlistview);
        assertEquals(1, l.getAdapter().getCount());
        assertTrue(text(l.getAdapter().getView(0, null, l)), text(l.getAdapter().getView(0, null, l)).startsWith("36.4元|综合单"));
    }

    @Test
    public void fp1PrePrintBeforeSubmitting() throws Exception {
        ZHKDActivity z = open();
        Fragment zh = order(z);
        InputStream in = printer(z, zh.getView().findViewById(R.id.ljdyj));
        click(zh.getView().findViewById(R.id.dayin)); // opens the amounts drawer
        ((TextView) zh.getView().findViewById(R.id.jine1)).setText("36.4");
        click(zh.getView().findViewById(R.id.dayin));
        String out = read(in, "GBK", "400-000");
        assertTrue(out, out.contains("综合开单预打印") && out.contains("客  户：东城便利店") && out.contains("累计欠款：320.0元"));
        assertTrue(out, out.contains("1箱 X 40.0元 = 40.0元") && out.contains("2瓶 X 1.8元 = 3.6元") && out.contains("单据总价：36.4元") && out.contains("1.(退)清爽矿泉水"));
        assertTrue("nothing submitted", StubServer.db().list("sales").isEmpty());
    }

    @Test
    public void e13ConfirmOnTheReturnPageHandsBackTheGoodsTaken() {
        ZHKDActivity z = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        take(page(z, 1), 0, R.id.d1_jia, 2);
        click(page(z, 1).getView().findViewById(R.id.qd));
        waitFor("closes", z::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(z).getResultCode());
        List<checks_tui_goods> l = (List<checks_tui_goods>) shadowOf(z).getResultIntent().getSerializableExtra("checklist_tui");
        assertEquals("1|2", l.size() + "|" + l.get(0).tjbean.getAmount());
    }

    @Test
    public void e13ConfirmOnTheExchangePageHandsBackTheGoodsTaken() {
        ZHKDActivity z = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        take(page(z, 2), 0, R.id.d2_jia, 1);
        click(page(z, 2).getView().findViewById(R.id.qd));
        waitFor("closes", z::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(z).getResultCode());
        List<checksgoods> l = (List<checksgoods>) shadowOf(z).getResultIntent().getSerializableExtra("checklist_ding");
        assertEquals("1|1", l.size() + "|" + l.get(0).tjbean.getAmount());
    }

    /** Picks the row of the list dialog on top whose text is label. */
    protected static void pick(String label) {
        ListView l = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).startsWith(label + "|")) {
                l.performItemClick(v, i, i);
                waitFor("pick", () -> true);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void warehouseStoragesMakeAnOrderThatMovesNoStock() {
        ZHKDActivity z = open();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.xiaoshoucangku));
        pick("总仓");
        click(d.findViewById(R.id.tuihuocangku));
        pick("退货仓");
        assertTrue(text(d.getWindow().getDecorView()).startsWith("总仓|退货仓|"));
        click(d.findViewById(R.id.qd));
        int before = stock();
        take(page(z, 0), 0, R.id.d2_jia, 1);
        Fragment zh = page(z, 3);
        submit(zh, "40");
        click(dialog().getWindow().findViewById(R.id.b2));
        waitFor("order closes", z::isFinishing);
        assertTrue(StubServer.db().list("sales").isEmpty());
        JsonObject o = StubServer.db().list("salesOrders").get(2);
        assertEquals("CK01", o.get("storage_id").getAsString());
        assertTrue(o.get("formid").getAsString(), o.get("formid").getAsString().startsWith("XSD"));
        assertEquals(before, stock());
        assertEquals(320, receivables(), 0.001);
    }

    @Test
    public void emptyOrderAndTooMuchRoundingAreRefused() {
        ZHKDActivity z = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        Fragment zh = page(z, 3);
        submit(zh);
        assertEquals("请先添加商品", toast());
        take(page(z, 0), 0, R.id.d2_jia, 1);
        zh = page(z, 3);
        ((TextView) zh.getView().findViewById(R.id.jine1)).setText("39");
        ((TextView) zh.getView().findViewById(R.id.jine2)).setText("1");
        click(zh.getView().findViewById(R.id.tj));
        assertEquals("您的抹零金额过大，请修改！", toast());
        assertTrue(StubServer.db().list("sales").isEmpty());
    }

    @Test
    public void refundGoesToPrepaidNotToDebtTheStoreDoesNotOwe() {
        ZHKDActivity z = open("KH0002");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        int before = stock();
        take(page(z, 1), 0, R.id.d1_jia, 3);
        Fragment zh = page(z, 3);
        submit(zh, "", "", "1");
        assertEquals("门店欠款不足本次冲抵", toast());
        ((TextView) zh.getView().findViewById(R.id.jine3)).setText("");
        ((TextView) zh.getView().findViewById(R.id.jine4)).setText("6");
        click(zh.getView().findViewById(R.id.tj));
        Dialog d = dialog();
        assertTrue(text(d.getWindow().getDecorView()), text(d.getWindow().getDecorView()).contains("退"));
        click(d.getWindow().findViewById(R.id.b2));
        waitFor("order closes", z::isFinishing);
        assertTrue(StubServer.db().list("sales").isEmpty());
        JsonObject r = StubServer.db().list("returns").get(0);
        assertEquals("6.0|0.0|6.0", r.get("money_total") + "|" + r.get("money_shifu") + "|" + r.get("money_yushoukouchu"));
        assertEquals(before + 3, stock());
        JsonObject c = StubServer.db().customer("KH0002");
        assertEquals("0.0|506.0", c.get("receivables") + "|" + c.get("adv_received"));
    }

    @Test
    public void leftOrderIsRestoredOnItsCombinedPage() {
        open("KH0001").finish();
        grid();
        ActivityController<ZHKDActivity> c = Robolectric.buildActivity(ZHKDActivity.class, started(ro)).setup();
        ZHKDActivity z = c.get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        take(page(z, 0), 0, R.id.d2_jia, 1);
        page(z, 3);
        z.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(text(warn.getWindow().getDecorView()), text(warn.getWindow().getDecorView()).startsWith("离开后拆分数据可能会丢失！|取消|确定|"));
        click(find(warn.getWindow().getDecorView(), "确定"));
        waitFor("left", z::isFinishing);
        c.pause().stop().destroy(); // as Android ends a finished screen
        ShadowDialog.reset();
        ZHKDActivity again = again();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue("no storage dialog", d.findViewById(R.id.xiaoshoucangku) == null);
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        String shown = "";
        for (Fragment f : again.getSupportFragmentManager().getFragments()) if (f instanceof ZHKDzongheFragment) shown = text(f.getView());
        assertTrue(shown, shown.contains("|清爽矿泉水|20240101|1箱|40.0元/箱|40.0|"));
    }

    @Test
    public void exchangeTakenIsKeptWhenTheOrderIsPausedOnAnotherPage() {
        open("KH0001").finish();
        grid();
        ActivityController<ZHKDActivity> c = Robolectric.buildActivity(ZHKDActivity.class, started(ro)).setup();
        ZHKDActivity z = c.get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        take(page(z, 2), 0, R.id.d2_jia, 1);
        page(z, 0);
        c.pause().resume(); // the screen goes off and on again
        page(z, 2);
        String shown = text(page(z, 3).getView());
        assertTrue(shown, shown.contains("|清爽矿泉水|20240101|1箱|40.0元/箱|40.0|20240101|40.0元/箱|1箱|40.0|"));
    }

    @Test
    public void recreatedOrderPagesKeepTheChosenStorages() {
        open("KH0001").finish();
        grid();
        ActivityController<ZHKDActivity> c = Robolectric.buildActivity(ZHKDActivity.class, started(ro)).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.xiaoshoucangku));
        pick("总仓");
        click(d.findViewById(R.id.qd));
        c.recreate(); // as Android does when it brings the screen back after ending the process
        ZHKDActivity z = c.get();
        for (Dialog s : ShadowDialog.getShownDialogs()) if (s.isShowing() && s.findViewById(R.id.qd) != null) d = s;
        click(d.findViewById(R.id.xiaoshoucangku));
        pick("总仓");
        click(d.findViewById(R.id.qd));
        take(page(z, 0), 0, R.id.d2_jia, 1);
        submit(page(z, 3), "40");
        click(dialog().getWindow().findViewById(R.id.b2));
        waitFor("order closes", z::isFinishing);
        assertEquals("CK01", StubServer.db().list("salesOrders").get(2).get("storage_id").getAsString());
    }

    @Test
    public void saleTakenIsNotCopiedAsAnExchange() {
        ZHKDActivity z = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        take(page(z, 0), 0, R.id.d2_jia, 1);
        page(z, 3);
        ListView l = page(z, 2).getView().findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        String shown = text(page(z, 3).getView());
        assertTrue(shown, shown.contains("|清爽矿泉水|20240101|1箱|40.0元/箱|40.0|") && !shown.contains("|20240101|40.0元/箱|1箱|40.0|"));
    }

    @Test
    public void casesTakenAreDroppedWhenTheChosenBatchHoldsLessThanACase() {
        StubServer.db().add("stockMoves", JsonParser.parseString(
                "{\"sid\":\"CK11\",\"gpid\":\"GD01\",\"batch\":\"20240301\",\"iscl\":0,\"num\":10,\"formid\":\"QC0002\"}").getAsJsonObject());
        ZHKDActivity z = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qd));
        ListView l = page(z, 0).getView().findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        View r = l.getAdapter().getView(0, null, l);
        click(r.findViewById(R.id.d2_jia));
        click(r.findViewById(R.id.pc_line));
        ListView batches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.mListview);
        clickRow(batches, "20240301");
        String shown = text(page(z, 3).getView());
        assertTrue(shown, !shown.contains("1箱"));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
