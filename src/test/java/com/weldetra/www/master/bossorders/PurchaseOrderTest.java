package com.weldetra.www.master.bossorders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDGoodsActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E18–E20 (F2): the boss's purchase orders: list by day, delete, create, edit, submit, receive. */
public class PurchaseOrderTest extends BossOrderBase {

    private static RecyclerView list(BHDListActivity l) {
        RecyclerView rv = l.findViewById(R.id.recyclerview);
        waitFor("orders", () -> rows(rv).size() > 0);
        return rv;
    }

    @Test
    public void dayListShowsOrdersAndDeletesADraft() {
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        RecyclerView rv = list(l);
        assertEquals(2, rows(rv).size());
        assertTrue(texts(row(rv, "清泉饮品有限公司")).contains("200.0"));
        // only drafts can be changed: the shipped order has no swipe menu
        assertFalse(texts(row(rv, "脆乐食品有限公司")).contains("删除"));
        clickText(row(rv, "清泉饮品有限公司"), "删除");
        clickText(window(dialog()), "确定");
        waitFor("deleted", () -> order("buyOrders", "1001") == null && rows(rv).size() == 1);
    }

    @Test
    public void newOrderFromSupplierGoodsIsStored() {
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        click(l, R.id.tv_base_right);
        BHDActivity b = next(l, BHDActivity.class);
        click(b, R.id.btn_commit);
        assertEquals("请选择采购的商品", toast());
        waitFor("suppliers", () -> {
            click(b, R.id.ck_name);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(pw.getContentView(), "脆乐食品有限公司");
        click(b, R.id.tv_base_right);
        BHDGoodsActivity g = next(b, BHDGoodsActivity.class);
        RecyclerView grv = g.findViewById(R.id.recyclerView);
        waitFor("supplier goods", () -> rows(grv).size() == 2);
        View chips = row(grv, "原味薯片");
        click(chips.findViewById(R.id.d2_jia));
        click(chips.findViewById(R.id.d2_jia));
        click(g, R.id.tv_base_right);
        back(b, g);
        assertEquals("44.0", ((TextView) b.findViewById(R.id.tv_money)).getText().toString());
        click(b, R.id.btn_commit);
        clickText(window(dialog()), "确定");
        waitFor("saved", () -> "添加成功".equals(toast()));
        JsonObject o = order("buyOrders", "1003");
        assertEquals("S2", o.get("supplier_id").getAsString());
        assertEquals(2, o.get("amount").getAsInt());
        assertEquals(44.0, o.get("total_money").getAsDouble(), 0.001);
        assertEquals(2012, o.getAsJsonArray("details").get(0).getAsJsonObject().get("gus_id").getAsInt());
        assertEquals(0, o.get("status").getAsInt());
    }

    @Test
    public void draftIsEditedThroughItsSwipeMenu() {
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        RecyclerView rv = list(l);
        clickText(row(rv, "清泉饮品有限公司"), "修改");
        BHDActivity b = next(l, BHDActivity.class);
        RecyclerView brv = b.findViewById(R.id.recyclerView);
        waitFor("lines", () -> rows(brv).size() == 1);
        click(rows(brv).get(0).findViewById(R.id.bt_jia));
        click(b, R.id.btn_commit);
        clickText(window(dialog()), "确定");
        waitFor("saved", () -> "编辑成功".equals(toast()));
        JsonObject o = order("buyOrders", "1001");
        assertEquals(11, o.get("amount").getAsInt());
        assertEquals(220.0, o.get("total_money").getAsDouble(), 0.001);
    }

    @Test
    public void draftIsSubmittedToTheSupplier() {
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        clickText(row(list(l), "清泉饮品有限公司"), "清泉饮品有限公司");
        BHDListXQActivity x = next(l, BHDListXQActivity.class);
        assertEquals(View.GONE, x.findViewById(R.id.bt_shouhuo).getVisibility());
        click(x, R.id.bt_tijiao_shouhuo);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("sent", () -> "提交报货单成功".equals(toast()));
        assertEquals(1, order("buyOrders", "1001").get("status").getAsInt());
    }

    @Test
    public void shippedOrderIsReceivedIntoAWarehouse() {
        int before = stock("CK01", "GD03");
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        clickText(row(list(l), "脆乐食品有限公司"), "脆乐食品有限公司");
        BHDListXQActivity x = next(l, BHDListXQActivity.class);
        RecyclerView xrv = x.findViewById(R.id.recyclerView);
        waitFor("lines", () -> rows(xrv).size() == 1);
        assertTrue(texts(xrv).get(0).contains("原味薯片"));
        settled();
        click(x, R.id.bt_shouhuo);
        if ("没有可选择的仓库,请重试".equals(toast())) { // the warehouse list had not come yet: the screen asks again
            settled();
            click(x, R.id.bt_shouhuo);
        }
        pick(window(dialog()), "总仓");
        waitFor("received", () -> "确认收货成功".equals(toast()));
        assertEquals(before + 5 * 12, stock("CK01", "GD03"));
        assertEquals(3, order("buyOrders", "1002").get("status").getAsInt());
    }

    /** A count box the user emptied counts as 0: its + gives 1 and the order takes that one. */
    @Test
    public void emptiedCountBoxStartsFromZero() {
        BHDListActivity l = boss(R.id.boss_baohuodan, BHDListActivity.class);
        click(l, R.id.tv_base_right);
        BHDActivity b = next(l, BHDActivity.class);
        waitFor("suppliers", () -> {
            click(b, R.id.ck_name);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "脆乐食品有限公司");
        click(b, R.id.tv_base_right);
        BHDGoodsActivity g = next(b, BHDGoodsActivity.class);
        RecyclerView grv = g.findViewById(R.id.recyclerView);
        waitFor("supplier goods", () -> rows(grv).size() == 2);
        View chips = row(grv, "原味薯片");
        ((TextView) chips.findViewById(R.id.d2_edit)).setText("");
        click(chips.findViewById(R.id.d2_jia));
        click(g, R.id.tv_base_right);
        back(b, g);
        assertEquals("22.0", ((TextView) b.findViewById(R.id.tv_money)).getText().toString());
    }
}
