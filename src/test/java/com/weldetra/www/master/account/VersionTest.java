package com.weldetra.www.master.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.goumai_index;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.goumai_v1;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.goumai_v2;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.goumai_v3;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.gouwuche;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.ty;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.ty_banben_list;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.zhifu;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.zysz;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A15 try value-added versions, A16 buy versions and pay. */
public class VersionTest extends AccountBase {

    /** 个人中心 → 体验增值 screen, with its version list loaded. */
    static ty versions(String user) {
        Activity g = grzx(user);
        click(g, R.id.tyzz);
        ty t = next(g, ty.class);
        waitFor("versions loaded", () -> t.findViewById(R.id.zz).isEnabled());
        return t;
    }

    static JsonObject buy(String ccode) {
        for (JsonObject b : coll("versionBuys")) if (ccode.equals(b.get("ccode").getAsString())) return b;
        return null;
    }

    @Test
    public void tryVersionsForFree() {
        ty t = versions("laoban");
        click(t, R.id.zz);
        ty_banben_list l = next(t, ty_banben_list.class);
        ListView lv = l.findViewById(R.id.mylistview);
        assertEquals(3, lv.getAdapter().getCount());
        assertTrue(rowText(lv.getAdapter().getView(2, null, lv)).contains("100|")); // 老板版 starts at 100 users
        click(l, R.id.but);
        waitFor("trial saved", l::isFinishing);
        assertEquals(100, buy("0401").get("user_count").getAsInt());
        assertEquals(1, coll("versionBuys").size());
        back(t, l);
        assertEquals(zysz.class.getName(), launched(t).getComponent().getClassName());

        ty again = versions("laoban"); // the trial is used up
        click(again, R.id.zz);
        assertEquals("您已体验增值！", toast());
        Intent i;
        while ((i = shadowOf(again).getNextStartedActivity()) != null) assertFalse(i.toString().contains("ty_banben_list"));
    }

    @Test
    public void trialUsersCappedAtNine() {
        ty t = versions("laoban");
        click(t, R.id.zz);
        ty_banben_list l = next(t, ty_banben_list.class);
        ListView lv = l.findViewById(R.id.mylistview);
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        for (int i = 0; i < 10; i++) click(row.findViewById(R.id.jia));
        assertEquals("试用版本不能超过9人", toast());
        click(l, R.id.but);
        waitFor("trial saved", l::isFinishing);
        assertEquals(9, buy("0101").get("user_count").getAsInt());
        assertEquals(null, buy("0201"));
    }

    /** Puts 访销版 for 2 users × 12 months in the cart and opens the cart. */
    static gouwuche cart(ty t) {
        click(t, R.id.gm);
        goumai_index gi = next(t, goumai_index.class);
        ListView lv = gi.findViewById(R.id.mylistview);
        assertEquals(3, lv.getAdapter().getCount()); // none bought yet: all under 首次购买
        pick(lv, 0);
        goumai_v1 v = next(gi, goumai_v1.class);
        click(v, R.id.jia2);
        click(v, R.id.jrgwc);
        back(gi, v);
        click(gi, R.id.gwc);
        return next(gi, gouwuche.class);
    }

    /** 去支付 → 银联: the test stands in for the bank and answers paid. */
    static zhifu pay(gouwuche c) {
        click(c, R.id.zhifu);
        zhifu z = next(c, zhifu.class);
        assertEquals(1, coll("versionOrders").get(coll("versionOrders").size() - 1).get("status").getAsInt());
        ((CheckBox) z.findViewById(R.id.yl_check)).setChecked(true);
        click(z, R.id.but);
        answer(z, launched(z), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitFor("payment confirmed", z::isFinishing);
        back(c, z);
        return z;
    }

    @Test
    public void extendChosenUsers() {
        pay(cart(versions("laoban")));
        ty t = versions("laoban");
        click(t, R.id.gm);
        goumai_index gi = next(t, goumai_index.class);
        click(gi, R.id.yqxf); // 延期续费
        pick(gi.findViewById(R.id.mylistview), 0);
        goumai_v3 v = next(gi, goumai_v3.class);
        LinearLayout staff = v.findViewById(R.id.emp_line);
        waitFor("staff of the version", () -> staff.getChildCount() == 1);
        assertEquals("张业务", ((TextView) staff.getChildAt(0).findViewById(R.id.name)).getText().toString());
        click(v, R.id.jrgwc);
        assertEquals("请选择延期用户", toast());
        ((CheckBox) staff.getChildAt(0).findViewById(R.id.che)).setChecked(true);
        click(v, R.id.jia1); // 24 months
        click(v, R.id.jrgwc);
        back(gi, v);
        click(gi, R.id.gwc);
        gouwuche c = next(gi, gouwuche.class);
        assertEquals("720.00", ((TextView) c.findViewById(R.id.tot)).getText().toString());
        pay(c);
        long end = 0;
        for (JsonObject b : coll("versionBuys")) end = Math.max(end, b.get("endtime").getAsLong());
        assertEquals(36 * 30, Math.round((end - System.currentTimeMillis()) / 86400000.0)); // 12 bought + 24 added
        assertEquals(2, buy("0101").get("user_count").getAsInt()); // no users added
    }

    @Test
    public void buyVersionAndPayByUnionPay() {
        ty t = versions("laoban");
        gouwuche c = cart(t);
        assertEquals("720", ((TextView) c.findViewById(R.id.tot)).getText().toString().replace(".00", ""));
        zhifu z = pay(c);
        JsonObject order = coll("versionOrders").get(0);
        assertEquals(720, order.get("money").getAsDouble(), 0.001);
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(2, buy("0101").get("user_count").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(z).getResultCode());
        assertEquals(100, shadowOf(c).getResultCode());

        ty again = versions("laoban");
        click(again, R.id.gm);
        goumai_index gi = next(again, goumai_index.class);
        click(gi, R.id.zjyh); // 增加用户 lists what was bought
        ListView lv = gi.findViewById(R.id.mylistview);
        assertEquals(1, lv.getAdapter().getCount());
        pick(lv, 0);
        goumai_v2 v2 = next(gi, goumai_v2.class);
        assertTrue(((TextView) v2.findViewById(R.id.sm)).getText().toString().startsWith("该版本您已购买2人"));
    }

    @Test
    public void alipayStandInLeavesOrderUnpaid() {
        gouwuche c = cart(versions("laoban"));
        click(c, R.id.zhifu);
        zhifu z = next(c, zhifu.class);
        click(z, R.id.but);
        assertEquals("请选择支付方式", toast());
        ((CheckBox) z.findViewById(R.id.zfb_check)).setChecked(true);
        click(z, R.id.but);
        waitFor("order marked failed", () -> coll("versionOrders").get(0).get("status").getAsInt() == 3);
        waitFor("screen closed", z::isFinishing);
        assertEquals("用户取消", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(z).getResultCode());
        assertEquals(null, buy("0101"));
    }

    @Test
    public void unionPayStandInCancels() {
        gouwuche c = cart(versions("laoban"));
        click(c, R.id.zhifu);
        zhifu z = next(c, zhifu.class);
        ((CheckBox) z.findViewById(R.id.yl_check)).setChecked(true);
        click(z, R.id.but);
        Activity bank = start(com.unionpay.uppay.PayActivity.class, launched(z));
        back(z, bank);
        assertEquals("支付取消", toast());
        waitFor("order marked failed", () -> coll("versionOrders").get(0).get("status").getAsInt() == 3);
        assertEquals(null, buy("0101"));
    }

    @Test
    public void emptyCartIsRefused() {
        ty t = versions("laoban");
        gouwuche c = cart(t);
        ((CheckBox) c.findViewById(R.id.xzall)).setChecked(true);
        ((CheckBox) c.findViewById(R.id.xzall)).setChecked(false);
        click(c, R.id.zhifu);
        assertEquals("请选择购买的版本", toast());
        List<JsonObject> orders = coll("versionOrders");
        assertTrue(orders.isEmpty());
    }
}
