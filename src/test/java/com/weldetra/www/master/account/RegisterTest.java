package com.weldetra.www.master.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myView.WheelView;
import com.weldetra.www.master.myactivity.public_activity.address_select_activity;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.public_activity.zhuce.hangye;
import com.weldetra.www.master.myactivity.public_activity.zhuce.zc1;
import com.weldetra.www.master.myactivity.public_activity.zhuce.zc2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A5 self-registration of a company account (注册), from the login screen. */
public class RegisterTest extends AccountBase {

    /** Login → 注册 → phone → code by SMS (read from what the server sent) → password → 下一步. */
    static zc1 firstPage(login l, String tel, boolean rightCode) {
        click(l, R.id.zc);
        zc1 z = next(l, zc1.class);
        type(z, R.id.tel, tel);
        int sent = coll("sms").size();
        click(z, R.id.hqyzm);
        waitFor("code sent", () -> coll("sms").size() > sent);
        List<JsonObject> sms = coll("sms");
        String text = sms.get(sms.size() - 1).get("text").getAsString();
        String code = text.substring(text.indexOf('(') + 1, text.indexOf(')'));
        type(z, R.id.yzm, rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        type(z, R.id.mm, "abc123");
        click(z, R.id.but);
        return z;
    }

    @Test
    public void registerCompanyAndLogIn() {
        grantAll();
        login l = start(login.class, new Intent().putExtra("isLogin", true));
        zc1 z1 = firstPage(l, "13912345678", true);
        zc2 z2 = next(z1, zc2.class);
        type(z2, R.id.enterprise_name, "新注册商贸");
        type(z2, R.id.isize, "20");
        type(z2, R.id.street, "长安街1号");
        click(z2, R.id.dizhi);
        address_select_activity a = next(z2, address_select_activity.class);
        ((WheelView) a.findViewById(R.id.id_city)).setCurrentItem(1); // past 全省 / 全市
        ((WheelView) a.findViewById(R.id.id_district)).setCurrentItem(1);
        click(a, R.id.btn_confirm_panel_main_space);
        back(z2, a);
        assertEquals("北京市-北京市-东城区", ((TextView) z2.findViewById(R.id.gs_dizhi)).getText().toString());
        click(z2, R.id.hangye);
        hangye h = next(z2, hangye.class);
        ListView right = h.findViewById(R.id.right_listview);
        waitFor("industries", () -> right.getAdapter().getCount() == 2);
        ((CheckBox) right.getAdapter().getView(1, null, right).findViewById(R.id.check_box)).setChecked(true);
        click(h, R.id.qd);
        back(z2, h);
        assertEquals("休闲食品", ((TextView) z2.findViewById(R.id.gs_hangye)).getText().toString());
        click(z2, R.id.but);
        waitFor("registered", z2::isFinishing);

        JsonObject e = coll("enterprises").get(0);
        assertEquals("新注册商贸", e.get("enterprise_name").getAsString());
        assertEquals("北京市", e.get("province").getAsString());
        assertEquals("东城区", e.get("county").getAsString());
        assertEquals("休闲食品", e.get("btype").getAsString());
        assertEquals(20, e.get("isize").getAsInt());
        back(z1, z2);
        back(l, z1);
        next(l, shouye_tab.class); // logged in with the new phone and password
        assertEquals("abc123", user("13912345678").get("login_password").getAsString());
    }

    @Test
    public void usedPhoneAndWrongCodeAreRefused() {
        grantAll();
        login l = start(login.class, new Intent().putExtra("isLogin", true));
        click(l, R.id.zc);
        zc1 bad = next(l, zc1.class);
        type(bad, R.id.tel, "12912345678");
        click(bad, R.id.hqyzm);
        assertEquals("请输入正确的手机号", toast());
        bad.finish();
        zc1 z = firstPage(l, "13800000100", true); // 张业务's phone
        waitFor("refused", () -> "该手机号已注册".equals(toast()));
        z.finish();
        zc1 w = firstPage(l, "13912345678", false);
        assertEquals("验证码不正确，请重新输入", toast());
        assertTrue(coll("enterprises").isEmpty());
    }

    @Test
    public void companyFormRules() {
        grantAll();
        login l = start(login.class, new Intent().putExtra("isLogin", true));
        zc2 z2 = next(firstPage(l, "13912345678", true), zc2.class);
        click(z2, R.id.but);
        assertEquals("请输入企业名称", toast());
        type(z2, R.id.enterprise_name, "新注册商贸");
        type(z2, R.id.isize, "20");
        type(z2, R.id.street, "长安街1号");
        click(z2, R.id.but);
        assertEquals("请选择公司地址", toast());
        click(z2, R.id.dizhi); // a whole province (全省 / 全市) leaves city and county empty
        address_select_activity a = next(z2, address_select_activity.class);
        click(a, R.id.btn_confirm_panel_main_space);
        back(z2, a);
        assertEquals("北京市--", ((TextView) z2.findViewById(R.id.gs_dizhi)).getText().toString());
        click(z2, R.id.but);
        assertEquals("请选择所属行业", toast());
        assertTrue(coll("enterprises").isEmpty());
    }

    @Test
    public void leavingWhileTheCodeIsOnItsWayIsNoCrash() throws Exception {
        grantAll();
        ActivityController<zc1> c = Robolectric.buildActivity(zc1.class).setup();
        type(c.get(), R.id.tel, "13912345678");
        int sent = coll("sms").size();
        click(c.get(), R.id.hqyzm);
        c.pause().stop().destroy();
        waitFor("code sent", () -> coll("sms").size() > sent);
        Thread.sleep(500);
        waitFor("the reply handled", () -> true);
    }
}
