package com.weldetra.www.master.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.boss.f1.f1_act;
import com.weldetra.www.master.myactivity.kuguan.OutOfStorageActivity;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_add;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_xiangxi_new;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.guanli_index;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_add;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_xiangxi;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_daizhuangche;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_daizhuangche2;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_zhuangche_xiangqing;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.yuhuo.yuhuo_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.yuhuo.yuhuo_xiangxi;
import com.weldetra.www.master.myactivity.kuguan.kucun.kucun_list;
import com.weldetra.www.master.myactivity.kuguan.kucun.kucun_xiangxi;
import com.weldetra.www.master.myactivity.peisong.newshangpinhuizong;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DK1–DK10: the warehouse keeper's jobs, from the keeper's main tabs against stubs/server. */
public class WarehouseTest extends AppTestBase {

    /** SharedPreferencesUtil keeps the first context it was given: one of an earlier test's application. */
    @Before
    public void freshPreferences() throws Exception {
        Field f = SharedPreferencesUtil.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The screen of tab n (the tab host does not embed its screens under Robolectric: then it is opened as the tab's intent). */
    static <T extends Activity> T tabScreen(shouye_tab t, int n, Class<T> c) {
        Activity a = tab(t, n);
        return c.cast(a != null ? a : start(c, new Intent(t, c)));
    }

    /** The keeper's 仓库管理 tab. */
    static guanli_index menu() {
        return tabScreen(loginAndUpdate("kuguan"), 1, guanli_index.class);
    }

    static String rowText(ListView l, int pos) {
        return text(l.getAdapter().getView(pos, null, l));
    }

    static void clickRow(ListView l, int pos) {
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** Picks the row showing this text in the list of the dialog on top. */
    protected static void pick(String text) {
        ListView l = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (rowText(l, i).contains(text)) {
                clickRow(l, i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    static void idleDialogs() {
        waitFor("reply", () -> dialog() == null || !dialog().isShowing() || !(dialog() instanceof android.app.ProgressDialog));
    }

    static void scan(String barcode) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", barcode));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Stock of goods/batch in a storage, summed from the moves the server stored. */
    static int stock(String sid, String gpid, String batch) {
        int n = 0;
        for (JsonObject o : StubServer.db().stock(sid, gpid)) if (batch.equals(o.get("batch").getAsString())) n += o.get("num").getAsInt();
        return n;
    }

    static JsonObject record(String coll, String key, String value) {
        return StubServer.db().find(coll, key, value);
    }

    /** A transfer form as another keeper's session left it: 2 cases of water (批次 20240101). */
    static void transfer(String formid, String out, String outName, String in, String inName, String state, long time) {
        StubServer.db().add("diaobos", JsonParser.parseString("{\"cid\":\"" + formid + "\",\"formid\":\"" + formid + "\",\"storage_out_id\":\"" + out
                + "\",\"storage_out\":\"" + outName + "\",\"storage_in_id\":\"" + in + "\",\"storage_in\":\"" + inName + "\",\"cname\":\"赵库管\",\"createtime\":" + time
                + ",\"status\":\"" + ("1".equals(state) ? "已装车" : "未装车") + "\",\"state\":\"" + state + "\",\"status1\":0,"
                + "\"lines\":[{\"gpid\":\"GD01\",\"gpuid\":\"GU012\",\"batch\":\"20240101\",\"iscl\":0,\"amount\":2}]}").getAsJsonObject());
    }

    /** The keeper's transfer DB1, opened from 仓库管理 › 调拨 once its one line shows. */
    static diaobo_xiangxi_new transferDB1() {
        guanli_index g = menu();
        click(g, R.id.warehouse_allocation);
        diaobo_list d = next(g, diaobo_list.class);
        ListView l = list(d, android.R.id.list);
        waitFor("transfers", () -> l.getAdapter().getCount() == 1);
        clickRow(l, 0);
        diaobo_xiangxi_new x = next(d, diaobo_xiangxi_new.class);
        LinearLayout rows = x.findViewById(R.id.checkline);
        waitFor("lines", () -> rows.getChildCount() == 1);
        return x;
    }

    /** Picks batch 20240101 from the row's batch menu, enters cases and bottles and confirms the row. */
    static void count(View r, String cases, String bottles) {
        click(r.findViewById(R.id.batch_ll));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_top_typeitem_lv);
        clickRow(menu, 1);
        pick("20240101");
        ((TextView) r.findViewById(R.id.dw2)).setText(cases);
        ((TextView) r.findViewById(R.id.dw1)).setText(bottles);
        click(r.findViewById(R.id.qd));
    }

    /** Sale XS001's goods, opened from the pick batch's documents, with its first row clicked. */
    static new_kuguan_zhuangche_xiangqing firstSaleRow(new_kuguan_daizhuangche2 d) {
        ListView dl = list(d, R.id.mylistview);
        click(dl.getAdapter().getView(0, null, dl).findViewById(R.id.djlx));
        new_kuguan_zhuangche_xiangqing x = next(d, new_kuguan_zhuangche_xiangqing.class);
        ListView l = list(x, R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        clickRow(l, 0);
        return x;
    }

    /** The stock-take list, opened from the warehouse menu. */
    static pandian_list stockTakes() {
        guanli_index g = menu();
        click(g, R.id.warehouse_stockoperate);
        return next(g, pandian_list.class);
    }

    /** A new stock-take opened from the list, with its loading dialogs run. */
    static pandian_add newStockTake(pandian_list p) {
        click(p, R.id.add);
        pandian_add a = next(p, pandian_add.class);
        idleDialogs();
        return a;
    }

    @Test
    public void dk1StockTakeListAndDetail() {
        pandian_list p = stockTakes();
        ListView l = list(p, android.R.id.list);
        waitFor("stock-take forms", () -> l.getAdapter().getCount() > 0);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("总仓"));
        clickRow(l, 0);
        pandian_xiangxi x = next(p, pandian_xiangxi.class);
        ListView d = list(x, R.id.mylist);
        waitFor("detail", () -> d.getAdapter().getCount() > 1 && rowText(d, 1).contains("清爽矿泉水"));
        assertTrue(rowText(d, 0), rowText(d, 0).contains("PD20240501090000000"));
        assertTrue(rowText(d, 1), rowText(d, 1).contains("100箱"));
    }

    @Test
    public void dk2NewStockTakeSetsTheCountedStock() {
        pandian_list p = stockTakes();
        pandian_add a = newStockTake(p);
        click(a, R.id.tj);
        assertEquals("请添加盘点商品", toast());
        scan("6900000000012");
        LinearLayout rows = a.findViewById(R.id.checkGoods);
        assertEquals(1, rows.getChildCount());
        View r = rows.getChildAt(0);
        click(a, R.id.tj);
        assertEquals("商品：清爽矿泉水，请填写数量和批次后点击确定再进行提交", toast());
        count(r, "99", "12");
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        assertEquals(2388, stock("CK01", "GD01", "20240101"));
        shadowOf(p).receiveResult(new Intent(p, pandian_add.class), Activity.RESULT_OK, null);
        ListView l = list(p, android.R.id.list);
        waitFor("new form listed", () -> l.getAdapter().getCount() == 2);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("总仓"));
        clickRow(l, 0);
        ListView d = list(next(p, pandian_xiangxi.class), R.id.mylist);
        waitFor("detail", () -> rowText(d, 0).contains("赵库管"));
        assertTrue(rowText(d, 1), rowText(d, 1).contains("100箱") && rowText(d, 1).contains("99箱12瓶"));
    }

    @Test
    public void dk2UnreadableCountIsRefused() {
        pandian_list p = stockTakes();
        pandian_add a = newStockTake(p);
        scan("6900000000012");
        View r = ((LinearLayout) a.findViewById(R.id.checkGoods)).getChildAt(0);
        count(r, "99999999999", "12");
        assertEquals("请填写正确的盘点数量", toast());
        click(a, R.id.tj);
        assertEquals("商品：清爽矿泉水，请填写数量和批次后点击确定再进行提交", toast());
    }

    @Test
    public void dk3TransfersByDateAndStatus() {
        long now = System.currentTimeMillis();
        transfer("DB1", "CK01", "总仓", "CK03", "门店虚拟仓", "0", now);
        transfer("DB2", "CK02", "退货仓", "CK01", "总仓", "1", now);
        transfer("DB3", "CK01", "总仓", "CK02", "退货仓", "0", now - 400L * 86400000);
        guanli_index g = menu();
        click(g, R.id.warehouse_allocation);
        diaobo_list d = next(g, diaobo_list.class);
        ListView l = list(d, android.R.id.list);
        waitFor("unfinished transfers", () -> l.getAdapter().getCount() > 0);
        assertEquals(1, l.getAdapter().getCount());
        assertTrue(rowText(l, 0), rowText(l, 0).contains("门店虚拟仓") && rowText(l, 0).contains("48"));
        click(d, R.id.yzc);
        waitFor("finished transfers", () -> l.getAdapter().getCount() == 1 && rowText(l, 0).contains("退货仓"));
    }

    @Test
    public void dk4NewTransfer() {
        guanli_index g = menu();
        click(g, R.id.warehouse_allocation);
        diaobo_list d = next(g, diaobo_list.class);
        click(d, R.id.add);
        diaobo_add a = next(d, diaobo_add.class);
        click(a, R.id.tj);
        assertEquals("请选择出货仓库", toast());
        click(a, R.id.chck);
        pick("总仓");
        click(a, R.id.rhck);
        pick("门店虚拟仓");
        scan("6900000000012");
        LinearLayout rows = a.findViewById(R.id.checkline);
        waitFor("goods row", () -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        Dialog pop = dialog();
        ((TextView) pop.findViewById(R.id.dw2)).setText("101");
        click(pop.findViewById(R.id.qd));
        assertEquals("库存不足", toast());
        ((TextView) pop.findViewById(R.id.dw2)).setText("2");
        click(pop.findViewById(R.id.qd));
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        JsonObject f = StubServer.db().list("diaobos").get(0);
        assertEquals("CK03", f.get("storage_in_id").getAsString());
        assertEquals(2400, stock("CK01", "GD01", "20240101"));
        shadowOf(d).receiveResult(new Intent(d, diaobo_add.class), Activity.RESULT_OK, null);
        ListView l = list(d, android.R.id.list);
        waitFor("listed", () -> l.getAdapter().getCount() == 1 && rowText(l, 0).contains("门店虚拟仓"));
    }

    @Test
    public void dk5EditAndLoadATransferMovesTheStock() {
        transfer("DB1", "CK01", "总仓", "CK03", "门店虚拟仓", "0", System.currentTimeMillis());
        diaobo_xiangxi_new x = transferDB1();
        LinearLayout rows = x.findViewById(R.id.checkline);
        click(rows.getChildAt(0));
        ((TextView) dialog().findViewById(R.id.dw2)).setText("3");
        click(dialog().findViewById(R.id.qd));
        click(x, R.id.tj);
        waitFor("loaded", x::isFinishing);
        assertEquals("已装车", record("diaobos", "formid", "DB1").get("status").getAsString());
        assertEquals(2400 - 72, stock("CK01", "GD01", "20240101"));
        assertEquals(72, stock("CK03", "GD01", "20240101"));
    }

    @Test
    public void dk5BossApprovesThenLinesAreLocked() {
        transfer("DB1", "CK01", "总仓", "CK03", "门店虚拟仓", "0", System.currentTimeMillis());
        f1_act boss = tabScreen(loginAndUpdate("laoban"), 1, f1_act.class);
        click(boss, R.id.boss_diaobo);
        diaobo_list d = next(boss, diaobo_list.class);
        ListView l = list(d, android.R.id.list);
        waitFor("transfers", () -> l.getAdapter().getCount() == 1);
        clickRow(l, 0);
        diaobo_xiangxi_new x = next(d, diaobo_xiangxi_new.class);
        assertEquals(View.GONE, x.findViewById(R.id.tj).getVisibility());
        click(x, R.id.bt_shenhe);
        waitFor("approved", x::isFinishing);
        assertEquals(1, record("diaobos", "formid", "DB1").get("status1").getAsInt());
        StubServer.db().add("stockMoves", JsonParser.parseString("{\"sid\":\"CK01\",\"gpid\":\"GD01\",\"batch\":\"20240101\",\"iscl\":0,\"num\":-2390,\"formid\":\"XS9\"}").getAsJsonObject());
        diaobo_xiangxi_new y = transferDB1();
        LinearLayout rows = y.findViewById(R.id.checkline);
        click(rows.getChildAt(0));
        assertEquals("已审核的单子不支持修改", toast());
        click(y, R.id.tj);
        waitFor("refusal", () -> "商品清爽矿泉水库存不足".equals(toast()));
        assertEquals("未装车", record("diaobos", "formid", "DB1").get("status").getAsString());
    }

    @Test
    public void dk5DeletedLineIsNotLoaded() {
        transfer("DB1", "CK01", "总仓", "CK03", "门店虚拟仓", "0", System.currentTimeMillis());
        diaobo_xiangxi_new x = transferDB1();
        LinearLayout rows = x.findViewById(R.id.checkline);
        rows.getChildAt(0).performLongClick();
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(x, R.id.tj);
        assertEquals("请添加商品", toast());
        idleDialogs();
        assertEquals("未装车", record("diaobos", "formid", "DB1").get("status").getAsString());
        assertEquals(2400, stock("CK01", "GD01", "20240101"));
    }

    @Test
    public void dk6TakeReturnedGoodsIntoStock() {
        guanli_index g = menu();
        click(g, R.id.warehouse_return);
        yuhuo_list y = next(g, yuhuo_list.class);
        ListView l = list(y, R.id.mylist);
        waitFor("pending returns", () -> l.getAdapter().getCount() == 1);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("王配送") && rowText(l, 0).contains("88.8"));
        clickRow(l, 0);
        yuhuo_xiangxi x = next(y, yuhuo_xiangxi.class);
        ListView d = list(x, R.id.mylist);
        waitFor("goods", () -> d.getAdapter().getCount() == 3);
        click(x, R.id.tj);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请选择入库商品", toast());
        click(x, R.id.quanxuan);
        click(x, R.id.tj);
        waitFor("taken in", x::isFinishing);
        assertEquals(1224, stock("CK01", "GD02", "20240105"));
        assertEquals(24, stock("CK13", "GD02", "20240105"));
        assertEquals(2412, stock("CK01", "GD01", "20240101"));
        shadowOf(y).receiveResult(new Intent(y, yuhuo_xiangxi.class), Activity.RESULT_OK, null);
        waitFor("nothing pending", () -> l.getAdapter().getCount() == 0);
    }

    @Test
    public void dk6PartialIntakeAsksFirst() {
        guanli_index g = menu();
        click(g, R.id.warehouse_return);
        yuhuo_list y = next(g, yuhuo_list.class);
        ListView l = list(y, R.id.mylist);
        waitFor("pending returns", () -> l.getAdapter().getCount() == 1);
        clickRow(l, 0);
        yuhuo_xiangxi x = next(y, yuhuo_xiangxi.class);
        ListView d = list(x, R.id.mylist);
        waitFor("goods", () -> d.getAdapter().getCount() == 3);
        click(d.getAdapter().getView(1, null, d).findViewById(R.id.zc));
        click(x, R.id.tj);
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("有商品未入库，确定要提交？", shadowOf(ask).getTitle().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("taken in", x::isFinishing);
        assertEquals(1224, stock("CK01", "GD02", "20240105"));
        assertEquals(2400, stock("CK01", "GD01", "20240101"));
        assertEquals(0, record("returnsIn", "cid", "YH002").get("issh").getAsInt());
    }

    @Test
    public void dk7StockAndMovesOfOneGoods() {
        StubServer.db().add("stockMoves", JsonParser.parseString("{\"sid\":\"CK01\",\"gpid\":\"GD03\",\"batch\":\"20240110\",\"iscl\":0,\"num\":-48,"
                + "\"formid\":\"XS8\",\"str\":\"销售出库\",\"cname\":\"张业务\",\"createtime\":" + System.currentTimeMillis() + "}").getAsJsonObject());
        guanli_index g = menu();
        click(g, R.id.warehouse_stock);
        kucun_list k = next(g, kucun_list.class);
        ListView l = list(k, android.R.id.list);
        waitFor("stock", () -> l.getAdapter().getCount() == 4);
        type(k, R.id.goods_ss, "薯片");
        assertEquals(1, l.getAdapter().getCount());
        assertTrue(rowText(l, 0), rowText(l, 0).contains("19箱"));
        clickRow(l, 0);
        kucun_xiangxi x = next(k, kucun_xiangxi.class);
        ListView h = list(x, android.R.id.list);
        waitFor("moves", () -> h.getAdapter().getCount() == 2);
        assertTrue(rowText(h, 0), rowText(h, 0).contains("-1箱") && rowText(h, 0).contains("销售出库"));
        assertTrue(rowText(h, 1), rowText(h, 1).contains("+20箱"));
    }

    @Test
    public void dk7PullUpPastAnOpeningStockWithoutFormLetsTheListReload() {
        StubServer.db().find("stockMoves", "gpid", "GD04").remove("formid");
        guanli_index g = menu();
        click(g, R.id.warehouse_stock);
        kucun_list k = next(g, kucun_list.class);
        ListView l = list(k, android.R.id.list);
        waitFor("stock", () -> l.getAdapter().getCount() == 4);
        type(k, R.id.goods_ss, "饼干");
        clickRow(l, 0);
        kucun_xiangxi x = next(k, kucun_xiangxi.class);
        ListView h = list(x, android.R.id.list);
        waitFor("moves", () -> h.getAdapter().getCount() == 1);
        View p = x.findViewById(R.id.refresh_listview);
        for (int dy : new int[]{-400, 400}) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            float cx = p.getWidth() / 2f, cy = p.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            int[] acts = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
            for (int i = 0; i < 4; i++) p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, acts[i], cx, cy + (i == 0 ? 0 : i == 1 ? dy / 4f : dy), 0));
            if (dy < 0) {
                assertEquals("已加载全部数据", toast());
                StubServer.db().add("stockMoves", JsonParser.parseString("{\"sid\":\"CK01\",\"gpid\":\"GD04\",\"batch\":\"20230601\",\"iscl\":0,\"num\":-10,"
                        + "\"formid\":\"XS9\",\"str\":\"销售出库\",\"cname\":\"张业务\",\"createtime\":" + System.currentTimeMillis() + "}").getAsJsonObject());
            }
        }
        waitFor("moves reloaded", () -> h.getAdapter().getCount() == 2);
        assertTrue(rowText(h, 0), rowText(h, 0).contains("销售出库"));
    }

    static new_kuguan_daizhuangche2 documents() {
        guanli_index g = menu();
        click(g, R.id.warehouse_dispatch);
        new_kuguan_daizhuangche b = next(g, new_kuguan_daizhuangche.class);
        ListView l = list(b, R.id.mylistview);
        waitFor("pick batches", () -> l.getAdapter().getCount() == 1);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("东城线") && rowText(l, 0).contains("488.6"));
        clickRow(l, 0);
        new_kuguan_daizhuangche2 d = next(b, new_kuguan_daizhuangche2.class);
        ListView dl = list(d, R.id.mylistview);
        waitFor("documents", () -> dl.getAdapter().getCount() == 3);
        return d;
    }

    @Test
    public void dk8BatchLoadMovesGoodsOntoTheVan() {
        new_kuguan_daizhuangche2 d = documents();
        click(d, R.id.plzc);
        assertEquals("请选择单据", toast());
        click(d, R.id.check_box);
        assertEquals("3", ((TextView) d.findViewById(R.id.checknum)).getText().toString());
        click(d, R.id.plzc);
        ListView dl = list(d, R.id.mylistview);
        waitFor("loaded", () -> dl.getAdapter().getCount() == 0);
        assertEquals("已装车", toast());
        assertEquals(2400 - 120, stock("CK01", "GD01", "20240101"));
        assertEquals(120 + 120, stock("CK13", "GD01", "20240101"));
        assertEquals(36, stock("CK13", "GD03", "20240110"));
        assertEquals("已装车", record("deliverDocs", "type_id", "FY001").get("status").getAsString());
    }

    @Test
    public void dk8CancelASaleAndSummariseGoods() {
        new_kuguan_daizhuangche2 d = documents();
        ListView dl = list(d, R.id.mylistview);
        click(dl.getAdapter().getView(2, null, dl).findViewById(R.id.btn_del));
        assertEquals("费用单禁止操作", toast());
        click(dl.getAdapter().getView(0, null, dl).findViewById(R.id.btn_del));
        waitFor("cancelled", () -> dl.getAdapter().getCount() == 2);
        assertEquals("作废", record("deliverDocs", "type_id", "XS001").get("status").getAsString());
        click(dl.getAdapter().getView(0, null, dl).findViewById(R.id.mycheck));
        click(d, R.id.sphz);
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(newshangpinhuizong.class.getName(), i.getComponent().getClassName());
        assertEquals("XS002", i.getStringExtra("type_ids"));
    }

    @Test
    public void dk9AdjustAndLoadOneSale() {
        new_kuguan_daizhuangche2 d = documents();
        ListView dl = list(d, R.id.mylistview);
        click(dl.getAdapter().getView(1, null, dl).findViewById(R.id.djlx));
        new_kuguan_zhuangche_xiangqing pick = next(d, new_kuguan_zhuangche_xiangqing.class);
        ListView gl = list(pick, R.id.mlistview);
        waitFor("goods", () -> gl.getAdapter() != null && gl.getAdapter().getCount() == 1);
        clickRow(gl, 0);
        assertEquals("取货单生成的销售单不能修改单品数量", toast());
        new_kuguan_zhuangche_xiangqing x = firstSaleRow(d);
        ((TextView) dialog().findViewById(R.id.edit1)).setText("6");
        click(dialog().findViewById(R.id.qd));
        assertEquals("修改的数量不能大于原订单数量", toast());
        ((TextView) dialog().findViewById(R.id.edit1)).setText("4");
        click(dialog().findViewById(R.id.qd));
        click(x, R.id.zcbut);
        waitFor("loaded", x::isFinishing);
        JsonObject doc = record("deliverDocs", "type_id", "XS001");
        assertEquals("已装车", doc.get("status").getAsString());
        assertEquals(201.6, doc.get("money_yingshou").getAsDouble(), 0.001);
        assertEquals(2400 - 96, stock("CK01", "GD01", "20240101"));
        assertEquals(120 + 96, stock("CK13", "GD01", "20240101"));
    }

    @Test
    public void dk9ConfirmingAnUnchangedRowKeepsTheDebt() {
        new_kuguan_daizhuangche2 d = documents();
        new_kuguan_zhuangche_xiangqing x = firstSaleRow(d);
        click(dialog().findViewById(R.id.qd));
        click(x, R.id.zcbut);
        waitFor("loaded", x::isFinishing);
        JsonObject doc = record("deliverDocs", "type_id", "XS001");
        assertEquals(243.6, doc.get("money_yingshou").getAsDouble(), 0.001);
        assertEquals(0, doc.get("money_shifu").getAsDouble(), 0.001);
    }

    @Test
    public void dk10InOutTabOffersItsTwoChoices() {
        OutOfStorageActivity o = tabScreen(loginAndUpdate("kuguan"), 2, OutOfStorageActivity.class);
        assertTrue(text(o.getWindow().getDecorView()).contains("入库"));
        click(o, R.id.warehouse_instorage);
        click(o, R.id.warehouse_outstorage);
        Intent i;
        while ((i = shadowOf(o).getNextStartedActivity()) != null) assertNull("started " + i, i.getComponent());
    }
}
