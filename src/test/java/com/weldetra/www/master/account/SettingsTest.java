package com.weldetra.www.master.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.grzx.grsz_xgmm;
import com.weldetra.www.master.myactivity.public_activity.grzx.gywm;
import com.weldetra.www.master.myactivity.public_activity.grzx.yszc;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A12 personal settings (password, avatar, log out) and A14 about us / privacy pages. */
public class SettingsTest extends AccountBase {

    @Test
    public void changePasswordThenLogOutAndInWithIt() {
        grsz_xgmm s = settings("yewu");
        assertEquals("yewu", ((android.widget.TextView) s.findViewById(R.id.grsz_yhm)).getText().toString());
        Dialog d = password(s, "123456", "654321", "654321");
        waitFor("password saved", () -> !d.isShowing());
        assertEquals("654321", user("yewu").get("login_password").getAsString());

        click(s, R.id.logoutBtn);
        Intent i = launched(s);
        assertEquals(login.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("isLogin", false));
        assertTrue(s.isFinishing());
        next(typeLogin(0, "yewu", "654321"), shouye_tab.class);
    }

    @Test
    public void passwordRules() {
        grsz_xgmm s = settings("yewu");
        password(s, "123456", "", "");
        assertEquals("请输入新密码", toast());
        password(s, "123456", "12345", "12345");
        assertEquals("密码不能少于六位字符", toast());
        password(s, "123456", "654321", "654322");
        assertEquals("两次输入的新密码不一致,请重新输入！", toast());
        Dialog w = password(s, "111111", "654321", "654321");
        waitFor("refused", () -> "原密码错误".equals(toast()));
        assertTrue(w.isShowing());
        assertEquals("123456", user("yewu").get("login_password").getAsString());
    }

    @Test
    public void trialAccountCannotChangePassword() {
        grsz_xgmm s = settings("tiyan");
        password(s, "123456", "654321", "654321");
        assertTrue(toast().startsWith("体验账户不能操作"));
        assertEquals("123456", user("tiyan").get("login_password").getAsString());
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        mountSdCard();
        avatar();
    }

    void avatar() throws Exception {
        Activity g = grzx("yewu");
        click(g, R.id.grsz);
        grsz_xgmm s = next(g, grsz_xgmm.class);
        click(s, R.id.my_tou_img);
        assertEquals("您还未设置头像图片", toast());

        click(s, R.id.add_tou_img);
        pick(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1); // 相册
        Intent album = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.PICK", album.getAction());
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "album.jpg"));
        answer(s, album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        jpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg")); // what the crop writes to its output
        answer(s, crop, Activity.RESULT_OK, new Intent());
        waitFor("avatar uploaded", () -> user("yewu").has("photoName") && !user("yewu").get("photoName").getAsString().isEmpty());
        // the server stores the name before the app has handled its reply
        waitFor("avatar shown", () -> ((ImageView) s.findViewById(R.id.my_tou_img)).getDrawable() != null && !myApplication.getUser(s).getPhotoName().isEmpty());
        assertEquals("pz_touxiang.jpg", user("yewu").get("photoName").getAsString());
        assertEquals("pz_touxiang.jpg", myApplication.getUser(s).getPhotoName());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        back(g, s);
        assertNotNull(((ImageView) g.findViewById(R.id.ry_tou)).getDrawable());
    }

    static File jpeg(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    @Test
    public void aboutUsAndPrivacyPages() {
        Activity g = grzx("laoban");
        click(g, R.id.gywm);
        gywm a = next(g, gywm.class);
        assertEquals("http://www.company.example", shadowOf((WebView) a.findViewById(R.id.mywebview)).getLastLoadedUrl());

        login l = start(login.class, new Intent());
        click(l, R.id.tv_yinsi);
        yszc p = next(l, yszc.class);
        assertEquals("http://company-site.example/app/yszc.html", shadowOf((WebView) p.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }

    @Test
    public void pagesOfflineShowNothing() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        yszc p = start(yszc.class, new Intent());
        assertEquals("请检查您的网络连接……", toast());
        assertEquals(null, shadowOf((WebView) p.findViewById(R.id.mywebview)).getLastLoadedUrl());
        assertFalse(p.isFinishing());
    }
}
