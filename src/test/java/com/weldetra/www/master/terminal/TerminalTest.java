package com.weldetra.www.master.terminal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.zhongduan.caigou.add_caigou;
import com.weldetra.www.master.myactivity.zhongduan.caigou.danju;
import com.weldetra.www.master.myactivity.zhongduan.caigou.from_detail;
import com.weldetra.www.master.myactivity.zhongduan.caigou.zd_goods_select;
import com.weldetra.www.master.myactivity.zhongduan.feiyong.zd_feiyongxiangxi;
import com.weldetra.www.master.myactivity.zhongduan.feiyong.zd_md_feiyong;
import com.weldetra.www.master.myactivity.zhongduan.yufuyingfu.yufu_index;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DZ1–DZ4: the store terminal's purchase orders, fees and prepaid / debt, from its tabs. */
public class TerminalTest extends TermBase {

    /** 新建采购单 from tab 1 with 清爽矿泉水 picked in the goods list (its row not yet given a quantity). */
    static add_caigou newOrder(String user) {
        danju d = zd(user, 1);
        click(d, R.id.add);
        add_caigou a = next(d, add_caigou.class);
        click(a, R.id.spxz);
        zd_goods_select s = next(a, zd_goods_select.class);
        ListView l = s.findViewById(R.id.mlistview);
        waitFor("goods", () -> rows(l).contains("清爽矿泉水"));
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).contains("清爽矿泉水")) ((CheckBox) v.findViewById(R.id.check)).performClick();
        }
        click(s, R.id.qd);
        back(a, s);
        return a;
    }

    static LinearLayout goods(add_caigou a) {
        return a.findViewById(R.id.checkGoods);
    }

    /** Opens the row's unit dialog, types the quantity and confirms. */
    static void quantity(add_caigou a, String n) {
        click(goods(a).getChildAt(0));
        Dialog q = ShadowDialog.getLatestDialog();
        ((TextView) q.findViewById(R.id.sl)).setText(n);
        click(q.findViewById(R.id.qd));
    }

    @Test
    public void dz1StoreDocumentsAndDetail() {
        put("sales", "{cid:'S-T1',formid:'XS20261217001',scid:'KH0001',storage_id:'CK11',emp_id:'E100',createtime:" + System.currentTimeMillis()
                + ",money_shifu:84.0,money_zhekou:0,money_yingshou:0,money_yushoukouchu:0,list:[{gpid:'GD01',gpuid:'GU012',amount:2,price:42.0,stype:1,iscl:0}]}");
        danju d = zd("mendian", 1);
        assertEquals("示例商贸有限公司", text(d, R.id.top_name));
        ListView l = d.findViewById(R.id.mlistview);
        waitFor("documents", () -> rows(l).contains("84.0|已审核"));
        clickRow(l, "84.0");
        from_detail f = next(d, from_detail.class);
        waitFor("detail", () -> text(f, R.id.dh).equals("XS20261217001"));
        assertEquals("销售单详情", text(f, R.id.top_name));
        assertEquals("张业务", text(f, R.id.kdr));
        assertEquals("84.0元", text(f, R.id.je1));
        String lines = rows(f.findViewById(R.id.mlistview));
        assertTrue(lines, lines.contains("清爽矿泉水") && lines.contains("2箱") && lines.contains("84.0"));
    }

    @Test
    public void dz2NewPurchaseOrderReachesTheSupplier() {
        add_caigou a = newOrder("mendian");
        assertEquals(1, goods(a).getChildCount());
        quantity(a, "3");
        assertEquals("3箱|42.0元|126.0元|", text(goods(a).getChildAt(0)).replaceAll("^.*?\\|.*?\\|", ""));
        assertEquals("126.0", text(a, R.id.je1));
        click(a, R.id.tj);
        assertEquals("请确定付款金额及付款方式是否正确", toast());
        type(a, R.id.je3, "100");
        assertEquals("26.0", text(a, R.id.je1));
        click(a, R.id.tj);
        waitFor("order sent", a::isFinishing);
        JsonObject o = StubServer.db().find("salesOrders", "source", "zd");
        assertEquals("KH0001", o.get("scid").getAsString());
        assertEquals("E100", o.get("emp_id").getAsString());
        assertEquals(100.0, o.get("money_yingshou").getAsDouble(), 0.001);
        JsonObject g = o.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("GD01|GU012|3|42.0", g.get("gpid").getAsString() + "|" + g.get("gpuid").getAsString() + "|" + g.get("amount") + "|" + g.get("price"));
        danju d = zd("mendian", 1);
        ListView l = d.findViewById(R.id.mlistview);
        waitFor("new order listed", () -> rows(l).contains("126.0|未审核"));
        clickRow(l, "126.0");
        from_detail f = next(d, from_detail.class);
        waitFor("detail", () -> text(f, R.id.top_name).equals("销售订单详情"));
        assertEquals(o.get("formid").getAsString(), text(f, R.id.dh));
    }

    @Test
    public void dz2RowsNeedAQuantity() {
        add_caigou a = newOrder("mendian");
        click(a, R.id.tj);
        assertEquals("商品：清爽矿泉水还未设置采购数量", toast());
        quantity(a, "0");
        assertEquals("请填写采购数量", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dz2TrialStoreCannotOrder() {
        add_caigou a = newOrder("mdtiyan");
        quantity(a, "1");
        click(a, R.id.tj);
        click(a, R.id.tj);
        waitFor("refusal", () -> toast().startsWith("体验账户不能操作"));
        assertNull(StubServer.db().find("salesOrders", "source", "zd"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void dz3StoreFeesAndOneFee() {
        zd_md_feiyong m = zd("mendian", 2);
        ListView l = m.findViewById(R.id.mlistview);
        waitFor("fees", () -> rows(l).contains("30.0元"));
        assertTrue(rows(l), rows(l).contains("示例商贸有限公司") && rows(l).contains("50.0元") && rows(l).contains("|2024-05-01-2024-05-31|30.0元|"));
        clickRow(l, "30.0元");
        zd_feiyongxiangxi x = next(m, zd_feiyongxiangxi.class);
        assertEquals("FY20240507001", text(x, R.id.dh));
        assertEquals("2024-05-01|2024-05-31", text(x, R.id.began_date) + "|" + text(x, R.id.end_date));
        assertEquals("现金支付", text(x, R.id.zfxs));
        assertEquals("30.0元", text(x, R.id.je));
        assertEquals("五月陈列费", text(x, R.id.zy));
        assertEquals("未兑付", text(x, R.id.zt));
    }

    @Test
    public void dz3GoodsAndDebtOffsetFees() {
        put("deliverDocs", "{type_id:'FY009',formid:'FY20261217009',type:2,scid:'KH0001',cs_name:'东城便利店',status:'待装车',pay_type:'1',money:0,"
                + "goodsList:[{goods_name:'橙味汽水',amount:2,unit_name:'箱',batch:'',iscl:0}]}");
        put("deliverDocs", "{type_id:'FY010',formid:'FY20261217010',type:2,scid:'KH0001',cs_name:'东城便利店',status:'已送达',pay_type:'2',money:66.0}");
        zd_md_feiyong m = zd("mendian", 2);
        ListView l = m.findViewById(R.id.mlistview);
        waitFor("fees", () -> rows(l).contains("66.0元"));
        clickRow(l, "66.0元");
        zd_feiyongxiangxi x = next(m, zd_feiyongxiangxi.class);
        assertEquals("冲抵欠款|已兑付", text(x, R.id.zfxs) + "|" + text(x, R.id.zt));
        clickRow(l, "|0.0元|");
        zd_feiyongxiangxi g = next(m, zd_feiyongxiangxi.class);
        assertEquals("货物冲抵", text(g, R.id.zfxs));
        assertEquals(View.VISIBLE, g.findViewById(R.id.hw_line).getVisibility());
        assertTrue(text(g.findViewById(R.id.select_goods_list)).contains("橙味汽水"));
    }

    @Test
    public void dz4PrepaidAndDebtFollowTheLedger() {
        put("custMoves", "{scid:'KH0001',receivables:-120.0,adv_received:50.0,formid:'SK0009'}");
        yufu_index y = zd("mendian", 3);
        ListView l = y.findViewById(R.id.mlistview);
        waitFor("prepaid", () -> rows(l).contains("50.0"));
        assertEquals("50.0", text(y, R.id.tots));
        click(y, R.id.qk);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("200.0", text(y, R.id.tots));
        assertEquals("当前欠款总额", text(y, R.id.totysyftext));
    }

    @Test
    public void dz4BackToPrepaidShowsItsHeading() {
        yufu_index y = zd("mendian", 3);
        waitFor("ledger", () -> y.findViewById(R.id.wsj).getVisibility() == View.VISIBLE);
        String heading = text(y, R.id.yf_or_yf);
        click(y, R.id.qk);
        assertEquals("累计欠款(元)", text(y, R.id.yf_or_yf));
        click(y, R.id.yfk);
        assertEquals(heading + "|当前预付款余额", text(y, R.id.yf_or_yf) + "|" + text(y, R.id.totysyftext));
    }

    @Test
    public void dz4NoPrepaidShowsTheEmptyNote() {
        yufu_index y = zd("mendian", 3);
        waitFor("ledger", () -> y.findViewById(R.id.wsj).getVisibility() == View.VISIBLE);
        assertEquals("0.0", text(y, R.id.tots));
        click(y, R.id.qk);
        assertEquals("320.0", text(y, R.id.tots));
        assertEquals(View.GONE, y.findViewById(R.id.wsj).getVisibility());
    }
}
