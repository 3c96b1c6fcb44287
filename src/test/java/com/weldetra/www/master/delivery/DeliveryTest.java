package com.weldetra.www.master.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.guanli_index;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_daizhuangche;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_daizhuangche2;
import com.weldetra.www.master.myactivity.peisong.kccx;
import com.weldetra.www.master.myactivity.peisong.mendian_peisong_list;
import com.weldetra.www.master.myactivity.peisong.new_rijie;
import com.weldetra.www.master.myactivity.peisong.new_zhuangchedan_xiangqing;
import com.weldetra.www.master.myactivity.peisong.newdaizhuangche;
import com.weldetra.www.master.myactivity.peisong.newdaizhuangche2;
import com.weldetra.www.master.myactivity.peisong.newpeisongguanli;
import com.weldetra.www.master.myactivity.peisong.newpeisongzhong;
import com.weldetra.www.master.myactivity.peisong.newshangpinhuizong;
import com.weldetra.www.master.myactivity.peisong.newyipeisong;
import com.weldetra.www.master.myactivity.peisong.peisong_qiantui;
import com.weldetra.www.master.myactivity.peisong.peisong_xl;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_ps;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_xiangxi;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_yizhuangche;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DP1–DP10: the delivery man's jobs (and the fee loading of the keeper) from the main tabs against stubs/server. */
public class DeliveryTest extends AppTestBase {

    /** Logs in as the delivery man and lets the day's data download finish. */
    static shouye_tab peisong() {
        return loginAndUpdate("peisong");
    }

    /** The 配送管理 tab. */
    static newpeisongguanli menu() {
        return (newpeisongguanli) tab(peisong(), 2);
    }

    /** Signs in at store scid as the sign-in job (B3) leaves it, and opens the store panel (tab 1). */
    static peisong_qiantui atStore(String scid) {
        return (peisong_qiantui) tab(signedIn(scid), 1);
    }

    static shouye_tab signedIn(String scid) {
        shouye_tab t = peisong();
        JsonObject s = new JsonObject();
        s.addProperty("cid", "QD-" + scid);
        s.addProperty("emp_id", "E300");
        s.addProperty("scid", scid);
        s.addProperty("intotime", System.currentTimeMillis());
        StubServer.db().add("signs", s);
        SharedPreferencesUtil.getInstance(t).write("Register_in", new Gson().toJson(StubServer.db().customer(scid)));
        SharedPreferencesUtil.getInstance(t).write("Register_key", "QD-" + scid);
        return t;
    }

    static String rowText(AbsListView l, int i) {
        return text(l.getAdapter().getView(i, null, l));
    }

    static void clickRow(AbsListView l, int i) {
        l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
    }

    static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static String tv(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject doc(String id) {
        return StubServer.db().find("deliverDocs", "type_id", id);
    }

    /** The print popup's button (a PopupWindow's content is not in the activity's tree). */
    static void popupClick(int id) {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @Test
    public void dp1PickListsWaitingToBeLoaded() {
        newpeisongguanli m = menu();
        click(m, R.id.dispatch_emptycar);
        newdaizhuangche d = next(m, newdaizhuangche.class);
        ListView l = list(d, R.id.mylistview);
        waitFor("pick lists", () -> l.getAdapter().getCount() == 1);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("总仓") && rowText(l, 0).contains("488.6"));
        clickRow(l, 0);
        newdaizhuangche2 d2 = next(d, newdaizhuangche2.class);
        ListView docs = list(d2, R.id.mylistview);
        waitFor("documents", () -> docs.getAdapter().getCount() == 3);
        assertTrue(rowText(docs, 0), rowText(docs, 0).contains("东城便利店") && rowText(docs, 0).contains("销售单"));
        assertTrue(rowText(docs, 2), rowText(docs, 2).contains("费用单"));
        click(d2, R.id.sphz);
        assertEquals("请选择单据", toast());
    }

    @Test
    public void dp2GoodsSummaryOfChosenDocumentsPrints() throws Exception {
        newpeisongguanli m = menu();
        click(m, R.id.dispatch_emptycar);
        newdaizhuangche d = next(m, newdaizhuangche.class);
        ListView l = list(d, R.id.mylistview);
        waitFor("pick lists", () -> l.getAdapter().getCount() == 1);
        clickRow(l, 0);
        newdaizhuangche2 d2 = next(d, newdaizhuangche2.class);
        ListView docs = list(d2, R.id.mylistview);
        waitFor("documents", () -> docs.getAdapter().getCount() == 3);
        click(d2, R.id.check_box);
        assertEquals("3", tv(d2, R.id.checknum));
        click(d2, R.id.sphz);
        newshangpinhuizong s = next(d2, newshangpinhuizong.class);
        ListView g = list(s, R.id.mylistview);
        waitFor("goods", () -> g.getAdapter().getCount() == 3);
        assertTrue(rowText(g, 0), rowText(g, 0).contains("清爽矿泉水") && rowText(g, 0).contains("5箱") && rowText(g, 0).contains("210.0"));
        assertTrue(rowText(g, 2), rowText(g, 2).contains("原味薯片") && rowText(g, 2).contains("3盒"));

        InputStream printed = connectPrinter(s);
        click(s, R.id.print);
        String out = read(printed);
        assertTrue(out, out.contains("配送商品汇总") && out.contains("清爽矿泉水"));
    }

    @Test
    public void dp3InDeliveryAndDeliveredOpenAndPrint() throws Exception {
        newpeisongguanli m = menu();
        click(m, R.id.dispatch_ing);
        newpeisongzhong z = next(m, newpeisongzhong.class);
        ListView l = list(z, R.id.mylistview);
        waitFor("in delivery", () -> l.getAdapter().getCount() == 3);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("东城便利店") && rowText(l, 0).contains("100.8元"));
        assertTrue(rowText(l, 2), rowText(l, 2).contains("西单快餐店") && rowText(l, 2).contains("退货订单"));
        clickRow(l, 0);
        new_zhuangchedan_xiangqing x = next(z, new_zhuangchedan_xiangqing.class);
        waitFor("detail", () -> x.findViewById(R.id.dh) != null && "XS20240507001".equals(tv(x, R.id.dh)));
        assertEquals("配送中", tv(x, R.id.djzt));
        assertEquals("上午送到", tv(x, R.id.mark));
        click(x, R.id.totalmoney_ll);
        click(x, R.id.totalmoney_ll); // the second tap on 总金额 folds the amounts away
        assertFalse(x.findViewById(R.id.money_yingshou).isShown());
        click(x, R.id.print_btn);
        popupClick(R.id.print);
        assertEquals("还未连接打印机", toast());
        // the return order prints under the title its number gives
        clickRow(l, 2);
        new_zhuangchedan_xiangqing t = next(z, new_zhuangchedan_xiangqing.class);
        waitFor("return detail", () -> t.findViewById(R.id.dh) != null && "XST20240507001".equals(tv(t, R.id.dh)));
        click(t, R.id.print_btn);
        InputStream printed = printer(t, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.print_connect));
        click(t, R.id.print_btn);
        popupClick(R.id.print);
        String out = read(printed);
        assertTrue(out, out.contains("销售退货单【配送】") && out.contains("XST20240507001"));

        click(m, R.id.dispatch_has);
        newyipeisong y = next(m, newyipeisong.class);
        ListView l2 = list(y, R.id.mylistview);
        waitFor("delivered", () -> l2.getAdapter().getCount() == 1);
        assertTrue(rowText(l2, 0), rowText(l2, 0).contains("西单快餐店") && rowText(l2, 0).contains("60.0元"));
    }

    @Test
    public void dp4DeliveryStockQuery() {
        newpeisongguanli m = menu();
        click(m, R.id.dispatch_stock);
        kccx k = next(m, kccx.class);
        ListView l = list(k, R.id.mlistview);
        waitFor("goods to deliver", () -> l.getAdapter().getCount() == 2);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("1.清爽矿泉水") && rowText(l, 0).contains("2箱"));
        assertTrue(rowText(l, 1), rowText(l, 1).contains("6罐"));
        ((TextView) k.findViewById(R.id.goods_ss)).setText("橙味");
        assertEquals(1, l.getAdapter().getCount());
        click(k, R.id.th);
        waitFor("returns", () -> "退货数量".equals(tv(k, R.id.xs)));
        assertEquals(0, l.getAdapter().getCount());
    }

    @Test
    public void dp5RouteMapMarksTheStoresToVisit() throws Exception {
        grantAll();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.912);
        here.setLongitude(116.40);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        newpeisongguanli m = menu();
        click(m, R.id.dispatch_route);
        peisong_xl x = next(m, peisong_xl.class);
        Object map = ((com.baidu.mapapi.map.MapView) x.findViewById(R.id.xl_mapview)).getMap();
        Field f = map.getClass().getDeclaredField("overlays");
        f.setAccessible(true);
        waitFor("store markers", () -> {
            try {
                return ((List<?>) f.get(map)).size() == 2;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        here.setLatitude(39.913);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor("route planned through the stores", () -> "未找到路线信息".equals(toast()));
    }

    @Test
    public void dp6DailySettlementAndPrint() {
        newpeisongguanli m = menu();
        assertEquals(View.VISIBLE, m.findViewById(R.id.dispatch_dailyover).getVisibility());
        click(m, R.id.dispatch_dailyover);
        new_rijie r = next(m, new_rijie.class);
        waitFor("settlement", () -> "100.8".equals(tv(r, R.id.t11)));
        assertEquals("0.0", tv(r, R.id.t12));
        assertEquals("24.0", tv(r, R.id.t81));
        click(r, R.id.print_btn);
        popupClick(R.id.print);
        assertEquals("还未连接打印机", toast());
    }

    @Test
    public void dp7StorePanelAndSignOut() {
        peisong_qiantui q = atStore("KH0001");
        assertEquals("东城便利店", tv(q, R.id.cus_name));
        assertEquals("320.0元", tv(q, R.id.mdqk));
        click(q, R.id.tj);
        waitFor("signed out", () -> SharedPreferencesUtil.getInstance(q).read("Register_key").isEmpty());
        assertTrue(StubServer.db().find("signs", "cid", "QD-KH0001").has("outtime"));
    }

    /** The store panel's 配送 list and the document of row i of it. */
    static Activity openAtStore(peisong_qiantui q, int i, Class<? extends Activity> c) {
        click(q, R.id.r1);
        mendian_peisong_list l = next(q, mendian_peisong_list.class);
        ListView lv = list(l, R.id.mlistview);
        waitFor("store documents", () -> lv.getAdapter().getCount() == 2);
        clickRow(lv, i);
        return next(l, c);
    }

    @Test
    public void dp8DeliverASaleWithNewDebt() {
        peisong_qiantui q = atStore("KH0001");
        peisong_yizhuangche p = (peisong_yizhuangche) openAtStore(q, 0, peisong_yizhuangche.class);
        waitFor("document", () -> p.findViewById(R.id.tot) != null && "100.8元".equals(tv(p, R.id.tot)));
        assertEquals("东城便利店", tv(p, R.id.mdmc));
        type(p, R.id.jine3, "20.8");
        assertEquals("80.0", tv(p, R.id.jine1));
        click(p, R.id.dayin);
        assertEquals("还未连接打印机", toast());
        waitFor("store balances", () -> {
            click(p, R.id.tj); // refused with a toast until the store's prepaid balance has arrived
            return dialog() != null && dialog().findViewById(R.id.but_sure) != null;
        });
        click(dialog().findViewById(R.id.but_sure));
        waitFor("delivered", () -> p.isFinishing());
        JsonObject d = doc("XS003");
        assertEquals("已送达", d.get("status").getAsString());
        assertEquals(80.0, d.getAsJsonObject("ps").get("money_shifu").getAsDouble(), 0.001);
        assertEquals(340.8, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0.001);
        assertEquals(80.0, SharedPreferencesUtil.getInstance(p).read_data("sx_ss"), 0.001);
    }

    @Test
    public void dp8FewerGoodsTakenAndDebtOverLimit() {
        StubServer.db().find("customers", "scid", "KH0001").addProperty("hight0", 350);
        peisong_qiantui q = atStore("KH0001");
        peisong_yizhuangche p = (peisong_yizhuangche) openAtStore(q, 0, peisong_yizhuangche.class);
        waitFor("document", () -> p.findViewById(R.id.tot) != null && "100.8元".equals(tv(p, R.id.tot)));
        clickRow(list(p, R.id.mlistview), 0);
        Dialog pop = dialog();
        ((TextView) pop.findViewById(R.id.edit1)).setText("3");
        click(pop.findViewById(R.id.qd));
        assertEquals("修改的数量不能大于原订单数量", toast());
        ((TextView) pop.findViewById(R.id.edit1)).setText("1");
        click(pop.findViewById(R.id.qd));
        assertEquals("58.8元", tv(p, R.id.tot));
        type(p, R.id.jine3, "58.8");
        click(p, R.id.tj);
        assertEquals("该门店欠款已超出范围,不能新增欠款", toast());
        type(p, R.id.jine3, "20");
        assertEquals("38.8", tv(p, R.id.jine1));
        click(p, R.id.tj);
        click(dialog().findViewById(R.id.but_sure));
        waitFor("delivered", p::isFinishing);
        JsonObject back = null;
        for (JsonObject e : StubServer.db().list("returnsIn")) if ("E300".equals(e.get("creater").getAsString()) && e.get("cid").getAsString().length() > 5) back = e;
        assertEquals("not taken: 1 case back to the warehouse", 24, back.get("amount").getAsInt());
        assertEquals(340.0, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0.001);
    }

    @Test
    public void dp8UnchangedQuantityKeepsTheTypedDebt() {
        peisong_qiantui q = atStore("KH0001");
        peisong_yizhuangche p = (peisong_yizhuangche) openAtStore(q, 0, peisong_yizhuangche.class);
        waitFor("document", () -> p.findViewById(R.id.tot) != null && "100.8元".equals(tv(p, R.id.tot)));
        type(p, R.id.jine3, "20.8");
        clickRow(list(p, R.id.mlistview), 0);
        Dialog pop = dialog();
        ((TextView) pop.findViewById(R.id.edit1)).setText("2");
        click(pop.findViewById(R.id.qd));
        assertEquals("100.8元", tv(p, R.id.tot));
        assertEquals("20.8", tv(p, R.id.jine3));
        assertEquals("80.0", tv(p, R.id.jine1));
    }

    @Test
    public void dp9StoreFeeHandedOver() {
        peisong_qiantui q = atStore("KH0001");
        peisong_feiyong_ps f = (peisong_feiyong_ps) openAtStore(q, 1, peisong_feiyong_ps.class);
        waitFor("fee", () -> f.findViewById(R.id.dh) != null && "FY20240507001".equals(tv(f, R.id.dh)));
        assertEquals("已装车", tv(f, R.id.zt));
        assertEquals("现金支付", tv(f, R.id.zfxs));
        assertEquals("30.0元", tv(f, R.id.je));
        click(f, R.id.tj);
        waitFor("handed over", f::isFinishing);
        assertEquals("已送达", doc("FY002").get("status").getAsString());
        assertEquals(30.0, SharedPreferencesUtil.getInstance(f).read_data("fyd"), 0.001);
    }

    @Test
    public void dp9FeeHandedOverLeavesTheInDeliveryList() {
        newpeisongguanli m = (newpeisongguanli) tab(signedIn("KH0001"), 2);
        click(m, R.id.dispatch_ing);
        newpeisongzhong z = next(m, newpeisongzhong.class);
        ListView l = list(z, R.id.mylistview);
        waitFor("in delivery", () -> l.getAdapter().getCount() == 3);
        clickRow(l, 1);
        peisong_feiyong_ps f = next(z, peisong_feiyong_ps.class);
        waitFor("fee", () -> f.findViewById(R.id.dh) != null && "FY20240507001".equals(tv(f, R.id.dh)));
        click(f, R.id.tj);
        waitFor("handed over", f::isFinishing);
        back(z, f);
        waitFor("list reloaded without the fee", () -> l.getAdapter().getCount() == 2);
    }

    @Test
    public void dp10KeeperLoadsAStoreFee() {
        shouye_tab t = loginAndUpdate("kuguan");
        guanli_index g = (guanli_index) tab(t, 1);
        click(g, R.id.warehouse_dispatch);
        new_kuguan_daizhuangche k = next(g, new_kuguan_daizhuangche.class);
        ListView l = list(k, R.id.mylistview);
        waitFor("pick lists", () -> l.getAdapter().getCount() == 1);
        clickRow(l, 0);
        new_kuguan_daizhuangche2 k2 = next(k, new_kuguan_daizhuangche2.class);
        AbsListView docs = k2.findViewById(R.id.mylistview);
        waitFor("documents", () -> docs.getAdapter().getCount() == 3);
        assertTrue(rowText(docs, 2), rowText(docs, 2).contains("50.0"));
        click(docs.getAdapter().getView(2, null, docs).findViewById(R.id.djlx));
        peisong_feiyong_xiangxi x = next(k2, peisong_feiyong_xiangxi.class);
        waitFor("fee", () -> x.findViewById(R.id.dh) != null && "FY20240506001".equals(tv(x, R.id.dh)));
        assertEquals("已配货", tv(x, R.id.zt));
        assertEquals("50.0元", tv(x, R.id.je));
        click(x, R.id.bt);
        waitFor("loaded", x::isFinishing);
        assertEquals("已装车", doc("FY001").get("status").getAsString());
        assertEquals("FY001", shadowOf(x).getResultIntent().getStringExtra("cid"));
    }

    /** Finds a printer through the screen's device picker (as the system reports it) and waits until it is connected. */
    static InputStream connectPrinter(Activity a) throws Exception {
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        click(a, R.id.print_connect);
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        waitFor("device listed", () -> true);
        ListView devices = dialog().findViewById(R.id.di_listv);
        waitFor("device row", () -> devices.getAdapter().getCount() == 1);
        clickRow(devices, 0);
        return printerSocket(a);
    }

    /** Waits for the printed bytes and decodes them as the printer would (GBK). */
    static String read(InputStream in) throws Exception {
        waitFor("printed", () -> {
            try {
                return in.available() > 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Thread.sleep(300);
        byte[] b = new byte[in.available()];
        in.read(b);
        return new String(b, Charset.forName("GBK"));
    }
}
