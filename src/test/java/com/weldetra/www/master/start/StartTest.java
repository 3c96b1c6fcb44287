package com.weldetra.www.master.start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.public_activity.welcome;
import com.weldetra.www.master.myactivity.public_activity.yindao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1–A3, A6: the program's start, from the launcher to the role's main tabs. */
public class StartTest extends AppTestBase {

    private static String tabs(shouye_tab t) {
        return ((TextView) t.findViewById(R.id.text_1)).getText() + "|" + ((TextView) t.findViewById(R.id.text_2)).getText()
                + "|" + ((TextView) t.findViewById(R.id.text_3)).getText() + "|" + ((TextView) t.findViewById(R.id.text_4)).getText();
    }

    @Test
    public void privacyAgreedLeadsThroughGuideToLogin() {
        StubServer.db().add("appVersions", JsonParser.parseString("{v_number:2,v_name:'1.1',contents:'新增扫码收款',file_path:'',status:'0'}").getAsJsonObject());
        welcome w = start(welcome.class, new Intent());
        AlertDialog d = (AlertDialog) dialog();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1", SharedPreferencesUtil.getInstance(w).read("agreeYszc"));
        yindao y = next(w, yindao.class);
        click(y, R.id.tg);
        next(y, login.class);
        // the login screen checks the back end's newest release, newer than the app here
        waitFor("update offered", () -> openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains("是否升级到1.1版本？"));
    }

    @Test
    public void guideOpensLoginOnceWhenTheLastPageIsReachedTwiceAndSkipIsTapped() {
        yindao y = start(yindao.class, new Intent());
        ViewPager pages = y.findViewById(R.id.view_pager);
        pages.setCurrentItem(3);
        pages.setCurrentItem(2);
        pages.setCurrentItem(3);
        click(y, R.id.tg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int logins = 0;
        while (shadowOf(y).getNextStartedActivity() != null) logins++;
        assertEquals(1, logins);
    }

    @Test
    public void privacyDeclinedClosesTheApp() {
        welcome w = start(welcome.class, new Intent());
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(w.isFinishing());
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        typeLogin(0, "", "123456");
        assertEquals("用户名不能为空！", toast());
        typeLogin(0, "yewu", "");
        assertEquals("密码不能为空", toast());
        login l = typeLogin(0, "yewu", "bad");
        waitFor("refusal", () -> "用户名或密码错误".equals(toast()));
        assertTrue(l.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void eachRoleGetsItsTabsAndTheLoginIsLogged() {
        assertEquals("经营数据|人员管理|云办公|个人中心", tabs(loginAs("laoban")));
        shouye_tab t = loginAs("yewu");
        assertEquals("yewu", myApplication.getUser(t).getLogin_name());
        updata u = next(t, updata.class);
        waitFor("data download", u::isFinishing);
        assertFalse(dbhelpUtil.get_goods_brand(u).isEmpty());
        assertFalse(updata.readupset(u, "loaddate"));
        assertTrue(tabs(t).startsWith("客户拜访|销售管理|云办公|个人中心"));
        waitFor("login log", () -> StubServer.db().list("logs").size() > 0);
        assertTrue(tabs(loginAs("kuguan")).contains("出入库"));
        assertTrue(tabs(loginAs("peisong")).contains("配送管理"));
        t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出吗？", shadowOf((AlertDialog) dialog()).getTitle().toString());
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back only asks", t.isFinishing());
    }

    @Test
    public void loginWaitsForThePermissionAnswerAndLogsInOnce() {
        login l = typeLogin(0, "yewu", "");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ((TextView) l.findViewById(R.id.mm)).setText("123456");
        click(l, R.id.login_button);
        assertEquals(123, shadowOf(l).getLastRequestedPermission().requestCode);
        assertTrue("no login before the answer", l.findViewById(R.id.login_button).isEnabled());
        l.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        next(l, shouye_tab.class);
        waitFor("the login reply", () -> true);
        for (Intent i; (i = shadowOf(l).getNextStartedActivity()) != null; )
            assertFalse("a second home screen", String.valueOf(i.getComponent()).contains(".shouye_tab"));
    }

    @Test
    public void promoterLoginLooksUpTheAssignedStore() {
        loginAs("cuxiao");
        assertNotNull(myApplication.getCxyCustomer(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void storeTerminalLoginOpensTheStoreTabs() {
        shouye_tab t = loginAs("mendian");
        assertEquals("mendian", myApplication.getzdUser(t).getUsername());
        assertTrue(tabs(t).startsWith("采购单"));
    }
}
