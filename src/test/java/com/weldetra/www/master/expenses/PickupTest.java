package com.weldetra.www.master.expenses;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.cunhuo.add_qh_activity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_activity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_goods_select_activity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_xiangxi;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C24–C25: 取货单, the store takes away goods it holds on deposit (its 存货单), and the slip's detail and print. */
public class PickupTest extends ExpenseBase {

    /** KH0001 keeps 5 箱 of 清爽矿泉水 at 42 and 1 箱 as a gift, as a 存货单 stores them. */
    @Before
    public void deposit() {
        JsonObject c = new JsonObject();
        c.addProperty("csid", "KH0001");
        JsonArray goods = new JsonArray();
        for (int[] n : new int[][]{{5, 42}, {1, 0}}) {
            JsonObject g = new JsonObject();
            g.addProperty("goodname", "清爽矿泉水");
            g.addProperty("unit_name", "箱");
            g.addProperty("amount", n[0]);
            g.addProperty("price", n[1]);
            goods.add(g);
        }
        c.add("goods", goods);
        StubServer.db().add("chds", c);
    }

    /** 取货单 → 新增: the deposit goods taken from the picker. */
    static add_qh_activity newPickup(cunhuo_activity c) {
        click(c, R.id.add_qh);
        add_qh_activity a = next(c, add_qh_activity.class);
        assertEquals("业务车01", ((TextView) a.findViewById(R.id.ck_name)).getText().toString());
        click(a, R.id.spxz);
        cunhuo_goods_select_activity s = next(a, cunhuo_goods_select_activity.class);
        ListView l = s.findViewById(R.id.mlistview);
        waitFor("deposit goods", () -> l.getAdapter().getCount() == 1);
        assertTrue(texts(row(l, 0)), texts(row(l, 0)).contains("清爽矿泉水"));
        ((CheckBox) row(l, 0).findViewById(R.id.check)).setChecked(true);
        click(s, R.id.qd);
        back(a, s);
        return a;
    }

    /** Opens the row's quantity dialog, types n (gift when asked) and confirms. */
    static void quantity(add_qh_activity a, String n, boolean gift) {
        click(((LinearLayout) a.findViewById(R.id.checkGoods)).getChildAt(0));
        Dialog d = dialog();
        if (gift) ((CheckBox) d.findViewById(R.id.check)).setChecked(true);
        ((TextView) d.findViewById(R.id.sl)).setText(n);
        click(d.findViewById(R.id.qd));
    }

    @Test
    public void c24c25PickupIsListedOpenedAndPrinted() throws Exception {
        int before = stock("CK11", "GD01");
        cunhuo_activity c = grid(atStore("yewu", "KH0001"), "取货单", cunhuo_activity.class);
        add_qh_activity a = newPickup(c);
        quantity(a, "2", false);
        assertTrue(texts(a.findViewById(R.id.checkGoods)).contains("2箱"));
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        JsonObject p = StubServer.db().list("pickups").get(0);
        assertEquals("CK11|0|84.0", p.get("storage_id").getAsString() + "|" + p.get("isps").getAsString() + "|" + p.get("money").getAsDouble());
        assertEquals(before - 48, stock("CK11", "GD01"));

        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(c);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(c);
        ListView l = c.findViewById(R.id.listview);
        waitFor("pickups listed", () -> l.getAdapter().getCount() == 1);
        assertTrue(texts(row(l, 0)).contains("84.0元"));
        l.performItemClick(row(l, 0), 0, 0);
        cunhuo_xiangxi x = next(c, cunhuo_xiangxi.class);
        waitFor("detail", () -> ((TextView) x.findViewById(R.id.dh)).getText().toString().startsWith("QH"));
        assertEquals("东城便利店|业务车01|单据金额：84.0", ((TextView) x.findViewById(R.id.md)).getText() + "|"
                + ((TextView) x.findViewById(R.id.ck)).getText() + "|" + ((TextView) x.findViewById(R.id.totje)).getText());
        assertTrue(texts(row(x.findViewById(R.id.mlistview), 0)).contains("清爽矿泉水"));
        InputStream printed = printer(x, x.findViewById(R.id.print_connect));
        click(x, R.id.print);
        String out = read(printed, "GBK", "清爽矿泉水");
        assertTrue(out, out.contains("取货单") && out.contains(p.get("formid").getAsString()));

        // what was taken is no longer on deposit: 3 箱 are left to pick
        add_qh_activity more = newPickup(c);
        quantity(more, "4", false);
        assertEquals("该商品存货数量不足", toast());
    }

    @Test
    public void anotherBatchOffersOnlyItsOwnStock() {
        JsonObject m = new JsonObject();
        m.addProperty("sid", "CK11");
        m.addProperty("gpid", "GD01");
        m.addProperty("batch", "20240201");
        m.addProperty("iscl", 0);
        m.addProperty("num", 24);
        m.addProperty("formid", "QC0002");
        StubServer.db().add("stockMoves", m);
        add_qh_activity a = newPickup(grid(atStore("yewu", "KH0001"), "取货单", cunhuo_activity.class));
        for (String batch : new String[]{"20240101", "20240201"}) {
            click(((LinearLayout) a.findViewById(R.id.checkGoods)).getChildAt(0));
            Dialog d = dialog();
            click(d.findViewById(R.id.kcpcxz));
            pick(batch);
            ((TextView) d.findViewById(R.id.sl)).setText("2");
            click(d.findViewById(R.id.qd));
        }
        assertEquals("仓库库存不足", toast());
    }

    @Test
    public void giftsAndEmptySlipsAreRefused() {
        cunhuo_activity c = grid(atStore("yewu", "KH0001"), "取货单", cunhuo_activity.class);
        click(c, R.id.add_qh);
        add_qh_activity empty = next(c, add_qh_activity.class);
        click(empty, R.id.tj);
        assertEquals("请添加出货商品", toast());
        add_qh_activity a = newPickup(c);
        quantity(a, "2", true);
        assertEquals("赠品存货数量不足", toast());
        quantity(a, "1", true);
        assertTrue(texts(a.findViewById(R.id.checkGoods)).contains("【赠】清爽矿泉水"));
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        JsonObject row = StubServer.db().list("pickups").get(0).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("3|1", row.get("saletype").getAsString() + "|" + row.get("amount").getAsInt());
        assertFalse(StubServer.db().list("pickups").get(0).get("money").getAsDouble() > 0);
    }
}
