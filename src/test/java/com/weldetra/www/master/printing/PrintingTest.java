package com.weldetra.www.master.printing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.grzx.dysz;
import com.weldetra.www.master.myactivity.public_activity.grzx.gerenzhongxin;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A26/FP0 printer picker and reconnect, FP2 reprint from the print records, and the 打印设置 rules of the print path. */
public class PrintingTest extends AppTestBase {

    static final String MAC = "00:11:22:33:44:55";

    static BluetoothDevice printer() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
    }

    /** Presses the screen's connect button, lets discovery report the printer, picks its row; waits until connected. */
    static InputStream pick(Activity a, int button) throws Exception {
        click(a, button);
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer()));
        waitFor("device listed", () -> true);
        ListView devices = dialog().findViewById(R.id.di_listv);
        assertTrue(text(row(devices, 0)).endsWith(MAC + "|"));
        devices.performItemClick(row(devices, 0), 0, 0);
        return printerSocket(a);
    }

    /** Logs in as the salesman and lets the data update fill the local tables. */
    static shouye_tab yewu() {
        return loginAndUpdate("yewu");
    }

    /** Signed in at store KH0001 as 签到 leaves it: tab 1 shows 离店汇总. */
    static Register_out atStore(shouye_tab t) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(t);
        sp.write("Register_in", new Gson().toJson(StubServer.db().customer("KH0001")));
        sp.write("Register_key", "QD-KH0001");
        return (Register_out) tab(t, 1);
    }

    /** Opens 销售单 from the grid of 离店汇总 and, for n > 0, takes n of the first goods. */
    static xiaoshou_activity sale(Register_out ro, int n) {
        AdapterView<?> grid = ro.findViewById(R.id.gv_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            if (text(v).contains("销售单") && !text(v).contains("订")) grid.performItemClick(v, i, i);
        }
        xiaoshou_activity x = next(ro, xiaoshou_activity.class);
        if (n == 0) return x;
        click(x, R.id.spxz);
        goods_select_4 g = next(x, goods_select_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < n; i++) click(row(l, 0).findViewById(R.id.jia));
        click(g, R.id.qd);
        shadowOf(x).receiveResult(g.getIntent(), shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        waitFor("goods taken", () -> true);
        return x;
    }

    @Test
    public void a26PickPrinterOnASlipAndPrePrint() throws Exception {
        xiaoshou_activity x = sale(atStore(yewu()), 2);
        InputStream printed = pick(x, R.id.ljdyj);
        assertEquals(MAC, SharedPreferencesUtil.getInstance(x).read(SharedPreferencesUtil.connectedPrinter));
        assertEquals(MAC, SharedPreferencesUtil.getInstance(x).read("print_mac"));
        click(x, R.id.ljdyj);
        assertEquals("已连接", toast());
        click(x, R.id.dayin);
        String out = read(printed, "GBK", "400-000");
        assertTrue(out, out.contains("销售预打印") && out.contains("东城便利店") && out.contains("1.清爽矿泉水") && out.contains("2瓶 X 1.8元 = 3.6元"));
        assertTrue(out, out.contains("公司名称：示例商贸有限公司") && out.contains("谢谢惠顾，欢迎再来"));
        assertTrue("58 mm rules", out.contains("\n-------------------------------\n") && !out.contains("--------------------------------"));
        assertFalse(out.contains("商品批次"));
    }

    @Test
    public void a26PrinterOutOfReachReconnectsOnceAndPrintsAgain() throws Exception {
        xiaoshou_activity x = sale(atStore(yewu()), 2);
        InputStream gone = pick(x, R.id.ljdyj);
        waitFor("connected", () -> "已连接".equals(toast()));
        gone.close(); // the printer goes out of reach: what is sent to it fails
        ShadowBluetoothDevice.reset(); // and is back for the next link the app opens
        ShadowToast.reset();
        click(x, R.id.dayin);
        waitFor("reconnecting", () -> ShadowToast.showedToast("正在连接中……"));
        click(x, R.id.dayin); // pressed again before the link is back
        waitFor("reconnected", () -> ShadowToast.showedToast("已连接"));
        InputStream printed = printerSocket(x);
        click(x, R.id.dayin);
        String out = read(printed, "GBK", "400-000");
        assertTrue(out, out.contains("销售预打印") && out.contains("东城便利店"));
    }

    @Test
    public void a26NothingFoundClosesThePicker() {
        xiaoshou_activity x = sale(atStore(yewu()), 0);
        click(x, R.id.ljdyj);
        assertTrue(dialog().isShowing());
        x.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor("scan end", () -> true);
        assertEquals("没有扫描到蓝牙设备", toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fp2StoredPrinterReconnectsAndReprintsASubmittedSale() throws Exception {
        Register_out ro = atStore(yewu());
        xiaoshou_activity x = sale(ro, 2);
        click(x, R.id.tj); // the first press opens the amounts drawer
        if (!(dialog() instanceof AlertDialog) || !dialog().isShowing()) click(x, R.id.tj);
        click(dialog().getWindow().findViewById(R.id.b2));
        waitFor("slip closes", x::isFinishing);
        // the printer picked on an earlier day: paired with the phone and remembered by the picker
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer()));
        SharedPreferencesUtil.getInstance(ro).write(SharedPreferencesUtil.connectedPrinter, MAC);
        click(ro, R.id.dayin);
        dayin d = next(ro, dayin.class);
        InputStream printed = printerSocket(d);
        waitFor("reconnected", () -> "已连接".equals(toast()));
        ListView l = d.findViewById(R.id.mlistview);
        assertEquals(1, l.getAdapter().getCount());
        assertTrue(text(row(l, 0)), text(row(l, 0)).startsWith("3.6元|销售单"));
        click(d, R.id.printSel);
        assertEquals("请选择要打印的单据！", toast());
        l.performItemClick(row(l, 0), 0, 0);
        String out = read(printed, "GBK", "400-000");
        assertTrue(out, out.contains("销售单") && !out.contains("预打印") && out.contains("清爽矿泉水") && out.contains("东城便利店"));
        assertTrue(out, out.contains(StubServer.db().list("sales").get(0).get("formid").getAsString()));
        l.performItemClick(row(l, 0), 0, 0);
        assertTrue("a second job while printing is refused, not queued", ShadowToast.showedToast("正在打印中……"));
    }

    @Test
    public void fp2PrinterLostWhilePrintingSelectedSlipsStopsWithAMessage() throws Exception {
        Register_out ro = atStore(yewu());
        for (int i = 0; i < 2; i++) {
            xiaoshou_activity x = sale(ro, 2);
            click(x, R.id.tj);
            if (!(dialog() instanceof AlertDialog) || !dialog().isShowing()) click(x, R.id.tj);
            Dialog confirm = dialog();
            click(confirm.getWindow().findViewById(R.id.b2));
            waitFor("slip closes", x::isFinishing);
            confirm.dismiss();
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer()));
        SharedPreferencesUtil.getInstance(ro).write(SharedPreferencesUtil.connectedPrinter, MAC);
        click(ro, R.id.dayin);
        dayin d = next(ro, dayin.class);
        printerSocket(d).close(); // the printer goes out of reach and its link can't be opened again
        click(d, R.id.qx);
        Thread back = new Thread(() -> { // the printer is back after 10 s, so a screen that waits for it ends
            try { Thread.sleep(10000); } catch (InterruptedException e) { return; }
            ShadowBluetoothDevice.reset();
            ((myApplication) d.getApplication()).getBlueService().connect(printer());
        });
        back.start();
        click(d, R.id.printSel);
        back.interrupt();
        assertTrue(toasted("正在打印或者正在连接打印机，请稍后，或者重新连接打印机"));
    }

    @Test
    public void printSettingsChangePaperEncodingAndLines() throws Exception {
        shouye_tab t = yewu();
        gerenzhongxin g = (gerenzhongxin) tab(t, 4);
        click(g, R.id.dysz);
        dysz s = next(g, dysz.class);
        click(s, R.id.dayinji);
        click(s, R.id.dayinjibm_line);
        click(s, R.id.piciline);
        assertEquals("80mm|UTF-8|开", ((TextView) s.findViewById(R.id.dayinji_text)).getText() + "|"
                + ((TextView) s.findViewById(R.id.dayinji_bm_text)).getText() + "|" + ((TextView) s.findViewById(R.id.pici_text)).getText());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(s);
        assertEquals("1|1|1", sp.read("dayinjilx") + "|" + sp.read("print_biamna") + "|" + sp.read("print_pici"));

        xiaoshou_activity x = sale(atStore(t), 2);
        InputStream printed = pick(x, R.id.ljdyj);
        click(x, R.id.dayin);
        String out = read(printed, "UTF-8", "400-000-0000");
        assertTrue(out, out.contains("销售预打印") && out.contains("商品批次：20240101"));
        assertTrue("80 mm rules", out.contains("\n-----------------------------------------------\n"));
        assertTrue("80 mm licence lines", out.contains("工商营业执照:91110105MA00000001"));
    }
}
