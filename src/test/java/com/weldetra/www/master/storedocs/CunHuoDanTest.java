package com.weldetra.www.master.storedocs;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanAddActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanGoodActivity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuodan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E5–E6: 存货单 from 离店汇总. */
public class CunHuoDanTest extends StoreDocBase {

    /** E6 keeps 3 bottles for the store, pays 5 from its advance and prints; E5 lists it with the total and opens it. */
    @Test
    public void keepGoodsPayFromAdvanceListAndOpen() {
        Register_out ro = atStore("yewu", "KH0002");
        grid(ro, "存货单");
        CunHuoDanActivity list = next(ro, CunHuoDanActivity.class);
        // the list opens on the day tab: the year stepper (it parses the year label, still empty) stays hidden
        assertFalse(list.findViewById(R.id.iv_jia_year).isShown());

        click(list, R.id.tv_base_right);
        CunHuoDanAddActivity add = next(list, CunHuoDanAddActivity.class);
        click(add, R.id.tj);
        assertEquals("请选择商品", toast());
        click(add, R.id.tv_base_right);
        CunHuoDanGoodActivity pick = next(add, CunHuoDanGoodActivity.class);
        waitFor("goods", () -> rows(pick, R.id.recyclerView).size() > 0);
        for (int i = 0; i < 3; i++) click(row(pick, R.id.recyclerView, 0).findViewById(R.id.d1_jia));
        click(pick, R.id.tv_base_right);
        back(add, pick);
        assertEquals("6.0", ((TextView) add.findViewById(R.id.tot_money)).getText().toString());
        // 预收可冲 is capped at the goods total (the store holds 500 in advance); 实付 gets the rest
        type(add, R.id.jine2, "50");
        assertEquals(6, Double.parseDouble(((TextView) add.findViewById(R.id.jine2)).getText().toString()), 0.001);
        assertEquals("0.0", ((TextView) add.findViewById(R.id.jine1)).getText().toString());
        type(add, R.id.jine2, "5");
        assertEquals("1.0", ((TextView) add.findViewById(R.id.jine1)).getText().toString());
        click(add, R.id.dayin);
        assertEquals("还未连接打印机", toast());
        click(add, R.id.tj);
        assertEquals("请确定收款金额及收款方式是否正确", toast());
        click(add, R.id.tj);
        ((TextView) dialog().findViewById(R.id.edt1)).setText("门店暂存");
        click(dialog().findViewById(R.id.b2));
        waitFor("saved", add::isFinishing);
        JsonObject chd = StubServer.db().list("chds").get(0);
        assertEquals("KH0002", chd.get("csid").getAsString());
        assertEquals("门店暂存", chd.get("mark").getAsString());
        assertEquals(495.0, StubServer.db().customer("KH0002").get("adv_received").getAsDouble(), 0.001);

        back(list, add);
        waitFor("listed", () -> rows(list, R.id.recyclerView).toString().contains("王府井超市"));
        assertEquals(1, rows(list, R.id.recyclerView).size());
        assertEquals("6.0", ((TextView) list.findViewById(R.id.tv_heji_num)).getText().toString());
        click(row(list, R.id.recyclerView, 0));
        cunhuodan_dj_xiangxi xq = next(list, cunhuodan_dj_xiangxi.class);
        waitFor("goods of the slip", () -> rows(xq, R.id.recyclerView).toString().contains("3瓶"));
    }

    /** E6 opened and left by the back key: once Android ends the closed screen, none of its receivers stays registered. */
    @Test
    public void leftScreenKeepsNoReceiver() {
        Register_out ro = atStore("yewu", "KH0002");
        grid(ro, "存货单");
        CunHuoDanActivity list = next(ro, CunHuoDanActivity.class);
        click(list, R.id.tv_base_right);
        ActivityController<CunHuoDanAddActivity> c = Robolectric.buildActivity(CunHuoDanAddActivity.class, started(list)).setup();
        CunHuoDanAddActivity add = c.get();
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitFor("left", add::isFinishing);
        c.pause().stop().destroy(); // as Android ends a finished screen
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith(CunHuoDanAddActivity.class.getName()));
    }
}
