package com.weldetra.www.master.expenses;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.dinghuo.dinghuo_xiaoshoudan;
import com.weldetra.www.master.myactivity.yewu.dinghuo.goods_select_dz;
import com.weldetra.www.master.myactivity.yewu.dinghuo.goods_select_yh;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;

import org.junit.Test;

import java.io.InputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C23: 订货会销售单, a sale against the store's prepaid order-fair balance. */
public class OrderFairTest extends ExpenseBase {

    /** Opens 订货会销售单 at KH0001 and picks the store's fair. */
    static dinghuo_xiaoshoudan fair(Register_out ro) {
        dinghuo_xiaoshoudan d = grid(ro, "订货会销售单", dinghuo_xiaoshoudan.class);
        assertEquals("业务车01", ((TextView) d.findViewById(R.id.ck_name)).getText().toString());
        click(d, R.id.dhhxz);
        pick("春季订货会");
        assertEquals("100.0元", ((TextView) d.findViewById(R.id.dhk)).getText().toString());
        return d;
    }

    /** Takes the first sale goods (清爽矿泉水) from the fair's goods picker and sets n of its first unit. */
    static void take(dinghuo_xiaoshoudan d, String n) {
        click(d, R.id.spxz);
        goods_select_dz s = next(d, goods_select_dz.class);
        ListView l = (ListView) views(s.getWindow().getDecorView(), R.id.mlistview).get(0);
        waitFor("fair goods", () -> l.getAdapter().getCount() == 2);
        assertTrue(texts(row(l, 0)), texts(row(l, 0)).contains("清爽矿泉水|550ml*24|10箱"));
        ((CheckBox) row(l, 0).findViewById(R.id.ck)).setChecked(true);
        click(s, R.id.qd);
        back(d, s);
        LinearLayout rows = d.findViewById(R.id.checkGoods);
        click(rows.getChildAt(0));
        Dialog pop = dialog();
        ((TextView) pop.findViewById(R.id.sl)).setText(n);
        click(pop.findViewById(R.id.qd));
    }

    @Test
    public void c23FairSaleIsPrintedSavedAndSpendsTheBalance() throws Exception {
        int before = stock("CK11", "GD01");
        Register_out ro = atStore("yewu", "KH0001");
        dinghuo_xiaoshoudan d = fair(ro);
        click(d, R.id.tj);
        assertEquals("请添加商品", toast());
        take(d, "10");
        String row = texts(d.findViewById(R.id.checkGoods));
        assertTrue(row, row.contains("清爽矿泉水") && row.contains("10瓶") && row.contains("1.8元/瓶") && row.contains("18.0"));
        assertEquals("18.0元", ((TextView) d.findViewById(R.id.tot_money)).getText().toString());
        InputStream printed = printer(d, d.findViewById(R.id.ljdyj));
        click(d, R.id.dayin);
        String out = read(printed, "GBK", "春季订货会");
        assertTrue(out, out.contains("订货会销售预打印") && out.contains("东城便利店"));
        click(d, R.id.tj);
        waitFor("saved", d::isFinishing);
        JsonObject s = StubServer.db().list("fairSales").get(0);
        assertEquals("DH1|KH0001|18.0|0", s.get("dhh_id").getAsString() + "|" + s.get("csid").getAsString() + "|"
                + s.get("money_total").getAsDouble() + "|" + s.get("isps").getAsString());
        assertEquals(before - 10, stock("CK11", "GD01"));
        // the fair's balance comes back lowered
        dinghuo_xiaoshoudan again = grid(ro, "订货会销售单", dinghuo_xiaoshoudan.class);
        click(again, R.id.dhhxz);
        pick("春季订货会");
        assertEquals("82.0元", ((TextView) again.findViewById(R.id.dhk)).getText().toString());
    }

    @Test
    public void saleOverTheFairBalanceIsRefused() {
        dinghuo_xiaoshoudan d = fair(atStore("yewu", "KH0001"));
        take(d, "60");
        assertEquals("订货会余额不足！", toast());
        click(d, R.id.tj);
        assertEquals("订货款剩余金额不足", toast());
        assertFalse(d.isFinishing());
        assertTrue(StubServer.db().list("fairSales").isEmpty());
    }

    @Test
    public void storeWithoutAFairIsTold() {
        StubServer.db().find("orderFairs", "cid", "DH1").addProperty("csid", "KH0002");
        dinghuo_xiaoshoudan d = grid(atStore("yewu", "KH0001"), "订货会销售单", dinghuo_xiaoshoudan.class);
        click(d, R.id.spxz);
        assertEquals("请选择该门店参加的订货会", toast());
        click(d, R.id.dhhxz);
        waitFor("fairs", () -> "该门店没有参加订货会！".equals(toast()));
    }

    @Test
    public void markupFairGoodsAreSetAndSaved() {
        JsonObject f = StubServer.db().find("orderFairs", "cid", "DH1");
        f.addProperty("model_id", 2);
        f.add("goods", JsonParser.parseString("[{\"gpid\": \"GD01\", \"gpuid\": \"GU011\", \"price\": 1.5}]"));
        dinghuo_xiaoshoudan d = fair(atStore("yewu", "KH0001"));
        click(d, R.id.spxz);
        goods_select_yh s = next(d, goods_select_yh.class);
        ListView l = s.findViewById(R.id.mlistview);
        waitFor("fair goods", () -> l.getAdapter().getCount() == 1);
        ((CheckBox) row(l, 0).findViewById(R.id.ck)).setChecked(true);
        click(s, R.id.qd);
        back(d, s);
        click(((LinearLayout) d.findViewById(R.id.checkGoods)).getChildAt(0));
        Dialog pop = dialog();
        ((TextView) pop.findViewById(R.id.sl)).setText("4");
        click(pop.findViewById(R.id.qd));
        assertEquals("6.0元", ((TextView) d.findViewById(R.id.tot_money)).getText().toString());
        click(d, R.id.tj);
        waitFor("saved", d::isFinishing);
        JsonObject g = StubServer.db().list("fairSales").get(0).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("GD01|4|2", g.get("gpid").getAsString() + "|" + g.get("amount").getAsInt() + "|" + g.get("stype").getAsString());
    }
}
