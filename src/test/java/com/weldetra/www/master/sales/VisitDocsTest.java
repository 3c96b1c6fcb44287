package com.weldetra.www.master.sales;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.widget.ListView;

import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;

import java.util.Arrays;
import java.util.HashSet;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.peisong.peisong_qiantui;
import com.weldetra.www.master.myactivity.yewu.lishidanju.lishidanju;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B14–B16: 收款单, printing the visit's slips, the store's document history. */
public class VisitDocsTest extends SalesBase {

    /** What reached the printer's Bluetooth socket so far (gb2312). */
    static String printed(BluetoothService bs) {
        try {
            Object t = field(bs, "mConnectedThread");
            java.io.PipedInputStream in = shadowOf((BluetoothSocket) field(t, "mmSocket")).getOutputStreamSink();
            byte[] b = new byte[in.available()];
            in.read(b);
            out.append(new String(b, "GB2312"));
            return out.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static final StringBuilder out = new StringBuilder();

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** 收款单 of the delivery man at KH0001, set to 收欠款 into 现金. */
    static xiaoshou_activity debtReceipt() {
        peisong_qiantui p = atStore("peisong", "KH0001", peisong_qiantui.class);
        click(p, R.id.tv_shoukuandan);
        xiaoshou_activity x = next(p, xiaoshou_activity.class);
        click(x, R.id.sklx_line);
        pick("收欠款");
        click(x, R.id.skzh);
        pick("现金");
        return x;
    }

    @Test
    public void b14ReceiptNeedsAnAccount() {
        peisong_qiantui p = atStore("peisong", "KH0001", peisong_qiantui.class);
        click(p, R.id.tv_shoukuandan);
        xiaoshou_activity x = next(p, xiaoshou_activity.class);
        click(x, R.id.tj);
        assertEquals("请选择收款类型", toast());
        click(x, R.id.sklx_line);
        pick("收预收款");
        type(x, R.id.skje, "50");
        click(x, R.id.tj);
        assertEquals("请选择收款账户", toast());
        click(x, R.id.skzh);
        pick("现金");
        click(x, R.id.tj);
        waitFor("receipt stored", x::isFinishing);
        assertEquals(50.0, StubServer.db().customer("KH0001").get("adv_received").getAsDouble(), 0);
    }

    @Test
    public void b14ReceiptLowersTheStoreDebt() {
        xiaoshou_activity x = debtReceipt();
        type(x, R.id.ysje, "100");
        click(x, R.id.tj);
        waitFor("receipt stored", x::isFinishing);
        assertEquals(2, StubServer.db().list("incomes").get(0).get("stype").getAsInt());
        assertEquals(220.0, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0);
    }

    @Test
    public void b14DiscountAboveTheAmountIsRefused() {
        StubServer.db().find("users", "login_name", "peisong").addProperty("discount_price", 50);
        xiaoshou_activity x = debtReceipt();
        type(x, R.id.ysje, "10");
        type(x, R.id.yhje, "20");
        click(x, R.id.tj);
        assertEquals("您的优惠金额过大，请修改！", toast());
    }

    @Test
    public void b15B16SaleIsQueuedForPrintingAndInTheHistory() {
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "销售单", null);
        SaleSlipTest.pickSale(x, 1);
        submit(x);
        waitFor("slip closes", x::isFinishing);

        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        shadowOf(ad).setBondedDevices(new HashSet<>(Arrays.asList(ad.getRemoteDevice("00:11:22:33:44:55"))));
        SharedPreferencesUtil.getInstance(ro).write("printerDeviceAddress", "00:11:22:33:44:55");
        click(ro, R.id.dayin);
        dayin d = next(ro, dayin.class);
        ListView l = d.findViewById(R.id.mlistview);
        assertEquals("1.8元|销售单", texts(row(l, 0)).substring(0, 8));
        BluetoothService bs = ((myApplication) d.getApplication()).getBlueService();
        waitFor("printer connected", () -> bs.getState() == BluetoothService.STATE_CONNECTED);
        l.performItemClick(row(l, 0), 0, 0);
        waitFor("receipt printed", () -> printed(bs).contains("清泉") || printed(bs).contains("清爽矿泉水"));
        assertTrue(printed(bs).contains("东城便利店"));

        grid(ro, "历史单据");
        lishidanju h = next(ro, lishidanju.class);
        ListView hl = h.findViewById(android.R.id.list);
        waitFor("history", () -> hl.getAdapter() != null && hl.getAdapter().getCount() > 0);
        int pos = hl.getAdapter().getCount() - 1;
        assertTrue(texts(row(hl, pos)).endsWith("|销售单|1.8"));
        hl.performItemClick(row(hl, pos), pos, pos);
        xiaoshou_dj_xiangxi dx = next(h, xiaoshou_dj_xiangxi.class);
        waitFor("detail", () -> texts(dx.getWindow().getDecorView()).contains("清爽矿泉水|1瓶|1.8"));
    }
}
