package com.weldetra.www.master.terminal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.cuxiao.cuxiao_danjuchaxun;
import com.weldetra.www.master.myactivity.cuxiao.cuxiao_qiantui;
import com.weldetra.www.master.myactivity.cuxiao.kucun;
import com.weldetra.www.master.myactivity.cuxiao.select_goods;
import com.weldetra.www.master.myactivity.cuxiao.xiaoliang;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.RegisterCxy;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DC1–DC4: the promoter (cuxiao, store 西单快餐店 KH0003) signed in at the store, and the document query. */
public class PromoterTest extends TermBase {

    static shouye_tab tabs;

    /** Logs in (the day's data download first) at the store's position. */
    static shouye_tab login() {
        here(39.911, 116.379);
        tabs = loginAndUpdate("cuxiao");
        return tabs;
    }

    /** Signed in at the store: tab 1 is then the store panel (离店汇总). */
    static cuxiao_qiantui panel() {
        RegisterCxy c = (RegisterCxy) tab(login(), 1);
        waitFor("distance", () -> text(c.findViewById(R.id.lj)).equals("距离0.0米|"));
        click(c, R.id.qiandao_but);
        waitFor("signed in", () -> "签到成功".equals(toast()));
        cuxiao_qiantui q = (cuxiao_qiantui) tab(tabs, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return q;
    }

    static String sp(String key) {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).read(key);
    }

    /** The panel's 库存上报 screen. */
    static kucun stockReport() {
        cuxiao_qiantui q = panel();
        click(q, R.id.r2);
        return next(q, kucun.class);
    }

    /** 添加 → 商品选择 on the 库存上报 screen: the goods picker of a new line. */
    static select_goods goodsPicker(kucun k) {
        click(k, R.id.stock_add);
        click(pop(R.id.spxz));
        return next(k, select_goods.class);
    }

    static View pop(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    /** Presses the confirm prompt's 确定. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView()).contains("是否确定上报？"));
        click(button((ViewGroup) d.getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Button button(ViewGroup g, String label) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
            if (v instanceof ViewGroup && button((ViewGroup) v, label) != null) return button((ViewGroup) v, label);
        }
        return null;
    }

    @Test
    public void dc1StorePanelAndSignOut() {
        cuxiao_qiantui q = panel();
        assertEquals("西单快餐店", text(q, R.id.cus_name));
        assertEquals("150.0元", text(q, R.id.mdqk));
        assertEquals("0.0元", text(q, R.id.mdysk));
        String key = sp("Register_key");
        click(q, R.id.tj);
        JsonObject s = StubServer.db().find("signs", "cid", key);
        waitFor("signed out", () -> s.has("outtime"));
        assertEquals("0.0|39.911", s.get("out_distance").getAsString() + "|" + s.get("out_la").getAsString());
        waitFor("sign-in cleared", () -> sp("Register_key") == null || sp("Register_key").isEmpty());
    }

    @Test
    public void dc2ReportStoreStock() {
        kucun k = stockReport();
        click(k, R.id.qd);
        assertEquals("请先添加商品", toast());
        click(k, R.id.stock_add);
        click(pop(R.id.tj));
        assertEquals("请先选择商品", toast());
        click(pop(R.id.spxz));
        select_goods s = next(k, select_goods.class);
        ListView l = s.findViewById(R.id.mlistview);
        clickRow(l, "清爽矿泉水");
        back(k, s);
        ((TextView) pop(R.id.shu_liang2)).setText("2");
        ((TextView) pop(R.id.shu_liang3)).setText("5");
        click(pop(R.id.tj));
        assertTrue(rows(k.findViewById(R.id.listview)).contains("清爽矿泉水"));
        click(k, R.id.qd);
        confirm();
        waitFor("reported", k::isFinishing);
        JsonObject r = StubServer.db().list("stockReports").get(0);
        assertEquals("KH0003|E200|53", r.get("scid").getAsString() + "|" + r.get("emp_id").getAsString() + "|" + r.getAsJsonObject("list").get("GD01"));
    }

    /** DC2: the only goods deleted (long press) before the long-press hint is due; the screen stays and is empty. */
    @Test
    public void dc2GoodsDeletedBeforeTheHint() {
        kucun k = stockReport();
        select_goods s = goodsPicker(k);
        clickRow((ListView) s.findViewById(R.id.mlistview), "清爽矿泉水");
        back(k, s);
        ((TextView) pop(R.id.shu_liang2)).setText("2");
        click(pop(R.id.tj));
        ListView l = k.findViewById(R.id.listview);
        l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(0, null, l), 0, 0);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        click(k, R.id.qd);
        assertEquals("请先添加商品", toast());
    }

    /** DC2: the goods picker's search finds what the text now typed names, whatever was typed before it. */
    @Test
    public void dc2GoodsSearchTypedAgain() {
        kucun k = stockReport();
        select_goods s = goodsPicker(k);
        ListView l = s.findViewById(R.id.mlistview);
        type(s, R.id.goods_ss, "清爽");
        assertTrue(!rows(l).contains("橙味汽水"));
        type(s, R.id.goods_ss, "汽水");
        assertTrue(rows(l).contains("橙味汽水"));
    }

    @Test
    public void dc3ReportSalesVolumeByScan() {
        cuxiao_qiantui q = panel();
        click(q, R.id.r3);
        xiaoliang x = next(q, xiaoliang.class);
        click(x, R.id.salesvolume_add);
        x.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "6900000000012"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清爽矿泉水", ((TextView) pop(R.id.spmc)).getText().toString());
        ((TextView) pop(R.id.shu_liang2)).setText("1");
        click(pop(R.id.tj));
        click(x, R.id.qd);
        confirm();
        waitFor("reported", x::isFinishing);
        JsonObject r = StubServer.db().list("salesReports").get(0);
        assertEquals("KH0003|24", r.get("scid").getAsString() + "|" + r.getAsJsonObject("list").get("GD01"));
        assertTrue(StubServer.db().list("stockReports").isEmpty());
    }

    @Test
    public void dc2AndDc3NeedASignIn() {
        login();
        kucun k = start(kucun.class, new Intent());
        assertEquals("请先签到", toast());
        assertTrue(k.isFinishing());
        xiaoliang x = start(xiaoliang.class, new Intent());
        assertEquals("请先签到", toast());
        assertTrue(x.isFinishing());
    }

    @Test
    public void dc4PromoterDocuments() {
        long now = System.currentTimeMillis();
        put("salesOrders", "{cid:'CX1',formid:'XSD20261217001',scid:'KH0003',storage_id:'CK01',emp_id:'E200',createtime:" + now
                + ",money_shifu:0,money_yingshou:21.6,list:[{gpid:'GD01',gpuid:'GU011',amount:12,price:1.8,stype:1,iscl:0}]}");
        put("returnOrders", "{cid:'CX2',formid:'XSTD20261217001',scid:'KH0003',storage_id:'CK02',emp_id:'E200',createtime:" + now
                + ",money_shifu:0,money_yingshou:3.6,list:[{gpid:'GD01',gpuid:'GU011',amount:2,price:1.8,stype:1,iscl:0}]}");
        put("salesOrders", "{cid:'CX3',formid:'XSD20261217002',scid:'KH0001',storage_id:'CK01',emp_id:'E100',createtime:" + now + ",list:[]}");
        cuxiao_danjuchaxun d = (cuxiao_danjuchaxun) tab(login(), 2);
        java.util.List<View> all = views(d.getWindow().getDecorView(), R.id.dj_listview);
        waitFor("orders", () -> rows((ListView) all.get(0)).contains("西单快餐店"));
        assertEquals(1, ((ListView) all.get(0)).getAdapter().getCount());
        clickRow((ListView) all.get(0), "21.6");
        xiaoshou_dj_xiangxi x = next(d, xiaoshou_dj_xiangxi.class);
        assertEquals("CX1", ((com.weldetra.www.master.bean.Form) x.getIntent().getSerializableExtra("bean")).getCid());
        waitFor("order lines", () -> text(x.getWindow().getDecorView()).contains("无批次"));
        click(d, R.id.top_line);
        clickRow((ListView) pop(R.id.search_top_typeitem_lv), "退货订单");
        waitFor("return orders", () -> rows((ListView) all.get(1)).contains("3.6"));
    }
}
