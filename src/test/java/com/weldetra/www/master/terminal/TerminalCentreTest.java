package com.weldetra.www.master.terminal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.ShowPic;
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_xiangqing;
import com.weldetra.www.master.myactivity.public_activity.grzx.gywm;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.gg;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_xiangxi;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.zd_grzx;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.zd_grzx_xgmm;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.zd_hqzb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DZ5–DZ8: the store terminal's personal centre (tab 4), its settings, notices and new goods. */
public class TerminalCentreTest extends TermBase {

    static zd_grzx_xgmm settings(String user) {
        zd_grzx g = zd(user, 4);
        click(g, R.id.zhxx);
        return next(g, zd_grzx_xgmm.class);
    }

    /** 修改 dialog: old password, login name, new password twice, then 确定. */
    static Dialog password(zd_grzx_xgmm x, String old, String name, String pas, String again) {
        click(x, R.id.xiugai);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.jmm)).setText(old);
        ((TextView) d.findViewById(R.id.yhm)).setText(name);
        ((TextView) d.findViewById(R.id.xmm)).setText(pas);
        ((TextView) d.findViewById(R.id.qrxmm)).setText(again);
        click(d.findViewById(R.id.pop_qr));
        return d;
    }

    static JsonObject zdUser(String name) {
        return StubServer.db().find("zdUsers", "username", name);
    }

    @Test
    public void dz5CentreShowsTheStoreAndItsPhoto() throws Exception {
        zdUser("mendian").addProperty("imgurl", "zd_KH0001_mt.jpg");
        uploaded("zd_KH0001_mt.jpg");
        zd_grzx g = zd("mendian", 4);
        assertEquals("V1.0", text(g, R.id.bbh));
        assertEquals("东城便利店", text(g, R.id.e_name));
        waitFor("store photo", () -> "门头照下载完成".equals(toast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "kxb_imgs/zd_KH0001_mt.jpg").length() > 0);
        click(g, R.id.fx);
        Intent share = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("快销管理软件"));
        click(g, R.id.gywm);
        next(g, gywm.class);
        click(g, R.id.bbsj);
        long t = System.currentTimeMillis() + 1000;
        waitFor("update check", () -> System.currentTimeMillis() > t);
        Dialog up = ShadowDialog.getLatestDialog();
        assertTrue("no update offered: " + (up == null ? "" : text(up.getWindow().getDecorView())), up == null || !text(up.getWindow().getDecorView()).contains("升级"));
        put("appVersions", "{v_number:2,v_name:'1.1',contents:'新增扫码收款',file_path:'',status:'0'}");
        click(g, R.id.bbsj);
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增扫码收款"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否升级到1.1版本？"));
    }

    @Test
    public void dz6PhoneAddressPositionAndPhoto() throws Exception {
        zd_grzx_xgmm x = settings("mendian");
        assertEquals("mendian", text(x, R.id.grsz_yhm));
        type(x, R.id.zd_gh, "010-66669999");
        type(x, R.id.mendian_add, "北京市东城区东长安街2号");
        click(x, R.id.hqzb_but);
        zd_hqzb h = next(x, zd_hqzb.class);
        click(h, R.id.qurd);
        back(x, h);
        assertEquals("经度：116.41\n纬度：39.913", text(x, R.id.mendian_zb));
        click(x, R.id.tj);
        waitFor("saved", () -> x.findViewById(R.id.tj).getVisibility() == View.GONE);
        JsonObject c = StubServer.db().find("customers", "scid", "KH0001");
        assertEquals("010-66669999|北京市东城区东长安街2号|39.913", c.get("phone").getAsString() + "|" + c.get("address").getAsString() + "|" + c.get("latitude"));
        click(x, R.id.add_tou_img);
        Intent cam = shadowOf(x).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs/pz_touxiang.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(x).receiveResult(cam, Activity.RESULT_OK, null);
        waitFor("photo uploaded", () -> zdUser("mendian").get("imgurl").getAsString().startsWith("zd_KH0001"));
        waitFor("photo kept", () -> "pz_touxiang.jpg".equals(myApplication.getzdUser(x).getImgurl())); // the server stores it before it answers
        assertEquals(Activity.RESULT_OK, shadowOf(x).getResultCode());
    }

    @Test
    public void dz6CancelledPhotoKeepsTheOldOne() throws Exception {
        zdUser("mendian").addProperty("imgurl", "zd_KH0001_mt.jpg");
        File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs/zd_KH0001_mt.jpg");
        f.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        zd_grzx_xgmm x = settings("mendian");
        click(x, R.id.add_tou_img);
        shadowOf(x).receiveResult(shadowOf(x).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(x, R.id.my_tou_img);
        assertEquals(ShowPic.class.getName(), started(x).getComponent().getClassName());
    }

    @Test
    public void dz6NewLoginNameAndPassword() {
        zd_grzx_xgmm x = settings("mendian");
        Dialog d = password(x, "123456", "dongcheng", "654321", "654321");
        waitFor("changed", () -> !d.isShowing());
        assertNull(zdUser("mendian"));
        assertEquals("654321", zdUser("dongcheng").get("password").getAsString());
        next(typeLogin(1, "dongcheng", "654321"), shouye_tab.class);
    }

    @Test
    public void dz6NewLoginNameIsShownAndOfferedAgain() {
        zd_grzx g = zd("mendian", 4);
        click(g, R.id.zhxx);
        zd_grzx_xgmm x = next(g, zd_grzx_xgmm.class);
        Dialog d = password(x, "123456", "dongcheng", "654321", "654321");
        waitFor("changed", () -> !d.isShowing());
        assertEquals("dongcheng", text(x, R.id.grsz_yhm));
        click(x, R.id.xiugai);
        assertEquals("dongcheng", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yhm)).getText().toString());
        click(g, R.id.zhxx);
        assertEquals("dongcheng", text(next(g, zd_grzx_xgmm.class), R.id.grsz_yhm));
    }

    @Test
    public void dz6PasswordRules() {
        zd_grzx_xgmm x = settings("mendian");
        password(x, "123456", "mendian", "12345", "12345");
        assertEquals("密码不能少于六位字符", toast());
        password(x, "123456", "mendian", "654321", "654322");
        assertEquals("两次输入的新密码不一致,请重新输入！", toast());
        password(x, "", "mendian", "654321", "654321");
        assertEquals("请输入原密码", toast());
        Dialog d = password(x, "111111", "mendian", "654321", "654321");
        waitFor("refusal", () -> "原密码错误".equals(toast()));
        assertTrue(d.isShowing());
        assertEquals("123456", zdUser("mendian").get("password").getAsString());
    }

    @Test
    public void dz6TrialStoreCannotChangeItsAccount() {
        zd_grzx_xgmm x = settings("mdtiyan");
        type(x, R.id.zd_gh, "010-1");
        click(x, R.id.tj);
        waitFor("refusal", () -> toast().startsWith("体验账户不能操作"));
        password(x, "123456", "mdtiyan2", "654321", "654321");
        assertEquals("010-66660002", StubServer.db().find("customers", "scid", "KH0002").get("phone").getAsString());
        assertEquals("123456", zdUser("mdtiyan").get("password").getAsString());
    }

    @Test
    public void dz7Notices() {
        zd_grzx g = zd("mendian", 4);
        click(g, R.id.gg);
        gg n = next(g, gg.class);
        ListView l = n.findViewById(R.id.gg_listview);
        waitFor("notices", () -> rows(l).contains("五一放假通知"));
        clickRow(l, "新品上市");
        gonggao_xiangqing q = next(n, gonggao_xiangqing.class);
        assertTrue(text(q.getWindow().getDecorView()).contains("脆乐薯片新口味本周起铺货。"));
    }

    @Test
    public void dz8NewGoodsWithTheSupplier() {
        zd_grzx g = zd("mendian", 4);
        click(g, R.id.xptj);
        xinpin_index i = next(g, xinpin_index.class);
        ListView l = i.findViewById(R.id.mylist);
        waitFor("new goods", () -> rows(l).contains("柠檬苏打水"));
        clickRow(l, "柠檬苏打水");
        xinpin_xiangxi x = next(i, xinpin_xiangxi.class);
        assertEquals("示例商贸有限公司", text(x, R.id.sj));
        assertEquals("6900000000901", text(x, R.id.barcode));
        assertEquals("330ml*24", text(x, R.id.gg));
    }
}
