package com.weldetra.www.master.salesmgmt;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.baohuodan;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.baohuo_goods_select4;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.db_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.db_th_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.diaoboxiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.chexiaokucun.kucunchaxun;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.danjucx_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha.jc_ptfy;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha.jicha_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu.feiyong_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu.feiyong_zhifu_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.mdzk.mendianzhangkuan;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.tongji.tongji_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.xiaoshouguanli_index;
import com.weldetra.www.master.myactivity.boss.f1.f1_act;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.caigou_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.shoukuan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.sptj.sptj_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.sptj.sptj_xiangxi_list;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1–C14: the salesman's 销售管理 tab, against stubs/server. */
public class SalesMgmtTest extends SalesMgmtBase {

    /** Logs in as yewu, lets the day's data download run and opens tab 2 销售管理 (van jobs shown). */
    static xiaoshouguanli_index menu() {
        shouye_tab t = loginAndUpdate("yewu");
        xiaoshouguanli_index x = (xiaoshouguanli_index) tab(t, 2);
        waitFor("warehouses", () -> ((GridView) x.findViewById(R.id.gv_grid)).getAdapter().getCount() == 10);
        return x;
    }

    static void listed(ListView l, int n) {
        waitFor(n + " rows", () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
    }

    /** Presses the positive button of the latest AlertDialog. */
    static void confirm() {
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void c1GridShowsVanJobsAndTilesAreWired() {
        xiaoshouguanli_index x = menu();
        assertEquals("本车库存", ((GridView) x.findViewById(R.id.gv_grid)).getAdapter().getItem(7));
        click(x, R.id.l1);
        next(x, danjucx_index.class);
    }

    /** 一键退货 into 退货仓 from the 本车退货 list; returns the list. */
    static db_th_list returnAll() {
        xiaoshouguanli_index x = menu();
        grid(x, "本车退货");
        db_th_list l = next(x, db_th_list.class);
        click(l, R.id.yjth);
        pick("退货仓");
        confirm();
        listed(l.findViewById(R.id.dj_listview), 1);
        return l;
    }

    @Test
    public void c2RestockRequestIsListed() {
        xiaoshouguanli_index x = menu();
        grid(x, "报货单");
        db_list l = next(x, db_list.class);
        click(l, R.id.add);
        baohuodan b = next(l, baohuodan.class);
        click(b, R.id.ckxz);
        pick("总仓");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "6900000000012"));
        LinearLayout rows = b.findViewById(R.id.checkGoods);
        waitFor("goods row", () -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        ((TextView) dialog().getWindow().findViewById(R.id.sl)).setText("3");
        click(dialog().getWindow().findViewById(R.id.qd));
        // the picker shows a ＋ for each of the goods' two units only; ＋ on 瓶 counts up
        click(b, R.id.spxz);
        baohuo_goods_select4 g = next(b, baohuo_goods_select4.class);
        ListView gl = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> gl.getAdapter() != null && rowOf(gl, "清爽矿泉水") >= 0);
        android.view.View r = row(gl, rowOf(gl, "清爽矿泉水"));
        assertEquals(2, shown(r).split("＋", -1).length - 1);
        click(r.findViewById(R.id.d3_jia));
        click(r.findViewById(R.id.d3_jia));
        assertEquals("2", ((TextView) r.findViewById(R.id.d3_edit)).getText().toString());
        click(g, R.id.qd);
        back(b, g);
        waitFor("picked row", () -> rows.getChildCount() == 2);
        click(b, R.id.tj);
        confirm();
        waitFor("request stored", b::isFinishing);
        back(l, b);
        listed(l.findViewById(R.id.dj_listview), 1);
        JsonObject d = StubServer.db().list("diaobos").get(0);
        assertEquals("CK01", d.get("storage_out_id").getAsString());
        assertEquals("CK11", d.get("storage_in_id").getAsString());
        assertEquals(3, d.getAsJsonArray("lines").get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals(2, d.getAsJsonArray("lines").get(1).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void c3ReturnAllVanGoods() {
        returnAll();
        JsonObject d = StubServer.db().list("diaobos").get(0);
        assertEquals("CK02", d.get("storage_in_id").getAsString());
        assertEquals(4, d.getAsJsonArray("lines").size());
    }

    @Test
    public void c4TransferDetailAndPrint() {
        db_th_list l = returnAll();
        ListView lv = l.findViewById(R.id.dj_listview);
        lv.performItemClick(row(lv, 0), 0, 0);
        diaoboxiangxi d = next(l, diaoboxiangxi.class);
        waitFor("detail", () -> texts(d.getWindow().getDecorView()).contains("退货仓"));
        assertTrue(texts(d.getWindow().getDecorView()).contains("清爽矿泉水"));
        click(d, R.id.print);
        assertEquals("还未连接打印机", toast());
    }

    /** 本车库存, and 退到退货库 after yewu took a bottle back into 退货仓 (签到, 退货单). */
    @Test
    public void c5VanStockAndPrint() throws Exception {
        xiaoshou_activity r = slip(atStore("yewu", "KH0001"), "退货单", "退货仓");
        click(r, R.id.spxz);
        all_goods_list_4 g = next(r, all_goods_list_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        click(row(l, 0).findViewById(R.id.d1_jia));
        click(g, R.id.qd);
        back(r, g);
        type(r, R.id.jine1, "1.8");
        submit(r);
        waitFor("return stored", r::isFinishing);
        xiaoshouguanli_index x = start(xiaoshouguanli_index.class, new Intent());
        waitFor("grid", () -> ((GridView) x.findViewById(R.id.gv_grid)).getAdapter().getCount() == 10);
        grid(x, "本车库存");
        kucunchaxun k = next(x, kucunchaxun.class);
        waitFor("van stock", () -> texts(k.getWindow().getDecorView()).contains("10箱"));
        click(k, R.id.print);
        assertEquals("还未连接打印机", toast());
        InputStream printed = printer(k, k.findViewById(R.id.print_connect));
        click(k, R.id.print);
        String out = read(printed, "GBK", "400-000");
        assertTrue(out, out.contains("本车库存(业务车01)") && out.contains("清爽矿泉水") && !out.contains("null"));
        click(k, R.id.top_line);
        ListView p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListview);
        p.performItemClick(row(p, 1), 1, 1);
        waitFor("returns", () -> ((TextView) k.findViewById(R.id.totmoney)).getText().toString().equals("1.8元"));
        assertTrue(texts(k.getWindow().getDecorView()).contains("清爽矿泉水"));
    }

    @Test
    public void c10DailySettlementRankingAndPrint() {
        soldToday();
        xiaoshouguanli_index m = start(xiaoshouguanli_index.class, new Intent());
        waitFor("grid", () -> ((GridView) m.findViewById(R.id.gv_grid)).getAdapter().getCount() == 10);
        grid(m, "日结");
        tongji_index t = next(m, tongji_index.class);
        waitFor("figures", () -> ((TextView) t.findViewById(R.id.ssje)).getText().toString().equals("3.6"));
        assertEquals("1家", ((TextView) t.findViewById(R.id.mfmds)).getText().toString());
        assertEquals("3.6", ((TextView) t.findViewById(R.id.ysj)).getText().toString());
        click(t, R.id.print);
        assertEquals("还未连接打印机", toast());
        click(t, R.id.top_line);
        ListView p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListview);
        p.performItemClick(row(p, 1), 1, 1);
        waitFor("goods ranking", () -> texts(t.getWindow().getDecorView()).contains("清爽矿泉水"));
    }

    @Test
    public void c11StoreReceivables() {
        xiaoshouguanli_index x = menu();
        grid(x, "门店账款");
        mendianzhangkuan m = next(x, mendianzhangkuan.class);
        waitFor("accounts", () -> ((TextView) m.findViewById(R.id.tot)).getText().toString().contains("470"));
    }

    @Test
    public void c11SearchStoreByCodeThenClear() {
        xiaoshouguanli_index x = menu();
        grid(x, "门店账款");
        mendianzhangkuan m = next(x, mendianzhangkuan.class);
        ListView stores = m.findViewById(R.id.mylistview2);
        waitFor("accounts", () -> stores.getAdapter().getCount() > 1);
        int all = stores.getAdapter().getCount();
        type(m, R.id.mendian_search, "kh0002");
        listed(stores, 1);
        assertTrue(texts(row(stores, 0)).contains("王府井超市"));
        click(m, R.id.dell_line);
        listed(stores, all);
        assertEquals(android.view.View.VISIBLE, m.findViewById(R.id.mylistview1).getVisibility());
    }

    @Test
    public void c13GeneralExpenseDetail() {
        xiaoshouguanli_index x = menu();
        grid(x, "普通费用");
        feiyong_list f = next(x, feiyong_list.class);
        ListView lv = f.findViewById(R.id.listview);
        listed(lv, 2);
        lv.performItemClick(row(lv, 0), 0, 0);
        feiyong_zhifu_xiangxi d = next(f, feiyong_zhifu_xiangxi.class);
        assertEquals("FY20240507001", ((TextView) d.findViewById(R.id.dh)).getText().toString());
    }

    @Test
    public void c14InspectGeneralExpense() {
        xiaoshouguanli_index x = menu();
        grid(x, "费用稽查");
        jicha_list j = next(x, jicha_list.class);
        ListView lv = j.findViewById(R.id.mylistview);
        listed(lv, 2);
        lv.performItemClick(row(lv, 1), 1, 1);
        jc_ptfy p = next(j, jc_ptfy.class);
        click(p, R.id.tj);
        assertTrue(toasted("请选择执行情况"));
        click(p, R.id.qingkuangline);
        pick("较好");
        type(p, R.id.bz, "陈列到位");
        click(p, R.id.tj);
        waitFor("inspection stored", p::isFinishing);
        List<JsonObject> l = StubServer.db().list("jicha");
        assertEquals("较好", l.get(0).get("customer_case").getAsString());
    }

    /** yewu sells 2 bottles for cash at 东城便利店 (签到, 销售单) and opens 单据查询 from the 销售管理 tile. */
    static danjucx_index soldToday() {
        Register_out ro = atStore("yewu", "KH0001");
        xiaoshou_activity x = slip(ro, "销售单", null);
        click(x, R.id.spxz);
        goods_select_4 g = next(x, goods_select_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        click(row(l, 0).findViewById(R.id.jia));
        click(row(l, 0).findViewById(R.id.jia));
        click(g, R.id.qd);
        back(x, g);
        type(x, R.id.jine1, "3.6");
        submit(x);
        waitFor("sale stored", x::isFinishing);
        xiaoshouguanli_index m = start(xiaoshouguanli_index.class, new Intent());
        click(m, R.id.l1);
        return next(m, danjucx_index.class);
    }

    /** The first list of the screen that shows rows. */
    static ListView shown(android.app.Activity a) {
        ListView[] l = {null};
        waitFor("a list with rows", () -> {
            for (android.view.View v : views(a.getWindow().getDecorView(), R.id.dj_listview)) {
                android.view.View c = v instanceof ListView ? v : v.findViewById(android.R.id.list);
                if (c instanceof ListView && ((ListView) c).getAdapter() != null && rows((ListView) c)) l[0] = (ListView) c;
            }
            return l[0] != null;
        });
        return l[0];
    }

    static boolean rows(ListView l) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (l.getItemAtPosition(i) != null) return true;
        return false;
    }

    /** The first row holding data (pull-to-refresh lists have a header). */
    static int at(ListView l) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (l.getItemAtPosition(i) != null) return i;
        throw new AssertionError("no data row");
    }

    @Test
    public void c6MyDocumentsByType() {
        danjucx_index d = soldToday();
        ListView l = shown(d);
        assertTrue(texts(row(l, at(l))).contains("东城便利店"));
        // a van return of long ago: the 全部 / 本车 / 退货库 rows of 退货单 send no dates, so their range is open
        StubServer.db().add("returns", com.google.gson.JsonParser.parseString("{cid:'R1',formid:'XST20240506001',scid:'KH0002',"
                + "storage_id:'CK11',emp_id:'E100',createtime:1714986000000,list:[]}").getAsJsonObject());
        click(d, R.id.top_line);
        pick("退货单");
        waitFor("returns of the dates", () -> !loading());
        android.view.View page = d.findViewById(R.id.quanbu_line);
        while (page.findViewById(R.id.dj_listview) == null) page = (android.view.View) page.getParent();
        ListView r = page.findViewById(R.id.dj_listview);
        click(d, R.id.benche_line);
        listed(r, 1);
        assertTrue(texts(row(r, 0)).contains("王府井超市"));
        click(d, R.id.tuihuoku_line);
        listed(r, 0);
        click(d, R.id.quanbu_line);
        listed(r, 1);
        click(d, R.id.top_line);
        pick("收款单");
        assertEquals("收款单", ((TextView) d.findViewById(R.id.top_name)).getText().toString());
    }

    @Test
    public void c6ReturnFilterRowsMarkTheChosenOne() {
        xiaoshouguanli_index x = menu();
        click(x, R.id.l1);
        danjucx_index d = next(x, danjucx_index.class);
        click(d, R.id.top_line);
        pick("退货单");
        waitFor("returns of the dates", () -> !loading());
        int on = d.getResources().getColor(R.color.app_assistcolor);
        TextView all = d.findViewById(R.id.tv_quanbu), store = d.findViewById(R.id.tv_tuihuoku);
        click(d, R.id.tuihuoku_line);
        waitFor("退货库 marked", () -> store.getCurrentTextColor() == on);
        assertTrue(all.getCurrentTextColor() != on);
        click(d, R.id.quanbu_line);
        waitFor("全部 marked", () -> all.getCurrentTextColor() == on);
        assertTrue(store.getCurrentTextColor() != on);
        click(d, R.id.tuihuoku_line);
        waitFor("退货库 marked again", () -> store.getCurrentTextColor() == on);
        click(d, R.id.benche_line);
        waitFor("退货库 cleared", () -> store.getCurrentTextColor() != on);
        assertTrue(all.getCurrentTextColor() != on);
    }

    @Test
    public void c7SaleDetailAndPrint() throws Exception {
        danjucx_index d = soldToday();
        ListView l = shown(d);
        l.performItemClick(row(l, at(l)), at(l), at(l));
        xiaoshou_dj_xiangxi x = next(d, xiaoshou_dj_xiangxi.class);
        waitFor("detail", () -> texts(x.getWindow().getDecorView()).contains("清爽矿泉水"));
        assertTrue(texts(row(x.findViewById(R.id.mlistview), 0)).contains("3.6"));
        click(x, R.id.print);
        assertEquals("还未连接打印机", toast());
        InputStream printed = printer(x, x.findViewById(R.id.print_connect));
        click(x, R.id.print);
        String out = read(printed, "GBK", "400-000");
        assertTrue(out, out.contains("2瓶 X 1.8元 = 3.6元") && out.contains("单据总价：3.6元") && !out.contains("null"));
    }

    @Test
    public void c8ReceiptDetailAndPrint() {
        // yewu's 收款单 screen is the Flutter module (a stand-in here): the receipt is stored as its submit would
        JsonObject in = new JsonObject();
        in.addProperty("cid", "SKC1");
        in.addProperty("formid", "SK20240506001");
        in.addProperty("customer_id", "KH0001");
        in.addProperty("stype", 2);
        in.addProperty("money", 50);
        in.addProperty("smark", "预收货款");
        in.addProperty("emp_id", "E100");
        in.addProperty("createtime", System.currentTimeMillis());
        StubServer.db().add("incomes", in);
        xiaoshouguanli_index m = menu();
        click(m, R.id.l1);
        danjucx_index d = next(m, danjucx_index.class);
        click(d, R.id.top_line);
        pick("收款单");
        ListView l = shown(d);
        l.performItemClick(row(l, at(l)), at(l), at(l));
        shoukuan_dj_xiangxi s = next(d, shoukuan_dj_xiangxi.class);
        assertTrue(texts(s.getWindow().getDecorView()).contains("50"));
        assertEquals("门店应收", ((TextView) s.findViewById(R.id.sklx)).getText().toString());
        click(s, R.id.print);
        assertEquals("还未连接打印机", toast());
    }

    @Test
    public void c12VanGoodsStatistics() {
        soldToday();
        xiaoshouguanli_index m = start(xiaoshouguanli_index.class, new Intent());
        waitFor("grid", () -> ((GridView) m.findViewById(R.id.gv_grid)).getAdapter().getCount() == 10);
        grid(m, "商品统计");
        sptj_list s = next(m, sptj_list.class);
        ListView l = shown(s);
        assertTrue(texts(row(l, at(l))).contains("清爽矿泉水"));
        l.performItemClick(row(l, at(l)), at(l), at(l));
        sptj_xiangxi_list d = next(s, sptj_xiangxi_list.class);
        assertTrue(texts(row(shown(d), at(shown(d)))).contains("东城便利店"));
    }

    @Test
    public void c9PurchaseDocument() {
        shouye_tab t = loginAndUpdate("laoban");
        f1_act f = (f1_act) tab(t, 1);
        click(f, R.id.boss_danjuchakan);
        DanjuListActivity d = next(f, DanjuListActivity.class);
        click(d, R.id.top_name);
        pick("采购单");
        androidx.recyclerview.widget.RecyclerView[] rv = {null};
        waitFor("purchases", () -> {
            for (android.view.View v : views(d.getWindow().getDecorView(), R.id.recyclerView)) {
                androidx.recyclerview.widget.RecyclerView r = (androidx.recyclerview.widget.RecyclerView) v;
                if (r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.isShown()) rv[0] = r;
            }
            return rv[0] != null;
        });
        rv[0].measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv[0].layout(0, 0, 1080, 4000);
        click(clickable(rv[0].getChildAt(0)));
        caigou_dj_xiangxi c = next(d, caigou_dj_xiangxi.class);
        waitFor("purchase shown", () -> ((TextView) c.findViewById(R.id.dh)).getText().toString().startsWith("CGD2024030"));
        String owed = StubServer.db().find("buyOrders", "formid", ((TextView) c.findViewById(R.id.dh)).getText().toString()).get("total_money").getAsString();
        assertEquals(owed + "|0.0|0.0", ((TextView) c.findViewById(R.id.qkje)).getText() + "|" + ((TextView) c.findViewById(R.id.zkje)).getText()
                + "|" + ((TextView) c.findViewById(R.id.yskc)).getText());
        assertTrue(texts(c.getWindow().getDecorView()), !texts(c.getWindow().getDecorView()).contains("null"));
    }

    /** The innermost view under v with a click listener (the swipe list wraps each row in its menu layout). */
    static android.view.View clickable(android.view.View v) {
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return v.hasOnClickListeners() ? v : null;
    }
}
