package com.weldetra.www.master.personal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.public_activity.grzx.dysz;
import com.weldetra.www.master.myactivity.public_activity.grzx.dzyz_set;
import com.weldetra.www.master.myactivity.public_activity.grzx.gongzi;
import com.weldetra.www.master.myactivity.public_activity.grzx.gongzimx;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.ty;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.bumen;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.quanxian_list;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.zybj;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.zysz;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A10, A11, A13, A17 from 个人中心: print options, electronic seal, salary, staff set-up. */
public class PersonalTest extends PersonalBase {

    @Test
    public void a10PrintOptionsAreKept() {
        Activity g = me("yewu");
        click(g, R.id.dysz);
        dysz d = next(g, dysz.class);
        assertEquals("关", text(d, R.id.tiaoma_text));
        click(d, R.id.tiaoma);
        ((RadioButton) d.findViewById(R.id.tb_03)).performClick();
        click(d, R.id.black);
        assertEquals("1", SharedPreferencesUtil.getInstance(d).read("print_tm"));
        assertEquals("灰色", SharedPreferencesUtil.getInstance(d).read("shuiyin"));
        click(g, R.id.dysz);
        dysz again = next(g, dysz.class);
        assertEquals("开", text(again, R.id.tiaoma_text));
        assertTrue(((RadioButton) again.findViewById(R.id.tb_03)).isChecked());
    }

    /** 相册 picked from the seal's 图片 menu, with a 30x30 picture written to {@code picture}: the album's intent. */
    static Intent album(Activity s, File picture) throws Exception {
        click(s, R.id.img);
        pick("相册");
        Intent album = shadowOf(s).getNextStartedActivity();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        return album;
    }

    /** The electronic seal screen, opened from the user's 个人中心 tab. */
    static dzyz_set sealScreen(String user) {
        Activity g = me(user);
        click(g, R.id.dzyz);
        return next(g, dzyz_set.class);
    }

    @Test
    public void a11SealSwitchAndNewSeal() throws Exception {
        dzyz_set s = sealScreen("laoban");
        assertEquals("关", text(s, R.id.dyyz_text));
        click(s, R.id.dyyz_img);
        waitFor("seal on", () -> "开".equals(text(s, R.id.dyyz_text)));
        assertEquals("1", user("E500").getAsJsonObject("sysSet").get("sys001").getAsString());
        click(s, R.id.qd);
        assertEquals("请先更改图片", toast());
        // a picture from the album, cropped by the system's crop screen into kxb_imgs/dzyz.png
        File src = new File(Environment.getExternalStorageDirectory(), "seal.png");
        Intent album = album(s, src);
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = shadowOf(s).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File out = new File(Uri.parse(crop.getParcelableExtra("output").toString()).getPath());
        Bitmap.createBitmap(303, 303, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(out));
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent());
        click(s, R.id.qd);
        waitFor("seal uploaded", () -> "印章上传成功".equals(toast()));
        String name = user("E500").get("el_sign").getAsString();
        assertTrue(name, name.startsWith("dzyz_E500"));
        java.lang.reflect.Field f = StubServer.db().getClass().getDeclaredField("files");
        f.setAccessible(true);
        byte[] up = ((java.util.Map<?, byte[]>) f.get(StubServer.db())).get(name);
        assertEquals(303, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(up)).getWidth());
        // the server keeps the very bytes of the picture, nothing after them
        assertArrayEquals(Files.readAllBytes(out.toPath()), up);
    }

    /** A11: a seal picture picked from Downloads, whose document id is a raw file path, goes on to the crop screen. */
    @Test
    public void a11SealFromDownloads() throws Exception {
        dzyz_set s = sealScreen("laoban");
        File src = new File(Environment.getExternalStorageDirectory(), "seal.png");
        Intent album = album(s, src);
        String downloads = "com.android.providers.downloads.documents";
        ComponentName p = new ComponentName("com.android.providers.downloads", "com.android.providers.downloads.DownloadStorageProvider");
        shadowOf(s.getPackageManager()).addProviderIfNotPresent(p).authority = downloads;
        shadowOf(s.getPackageManager()).addIntentFilterForProvider(p, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + src.getPath())));
        Intent crop = shadowOf(s).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(src), crop.getData());
    }

    @Test
    public void a11TrialUserCannotUploadASeal() throws Exception {
        dzyz_set s = sealScreen("tiyan");
        File src = new File(Environment.getExternalStorageDirectory(), "seal.png");
        Intent album = album(s, src);
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = shadowOf(s).getNextStartedActivity();
        File out = new File(Uri.parse(crop.getParcelableExtra("output").toString()).getPath());
        Bitmap.createBitmap(303, 303, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(out));
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent());
        click(s, R.id.qd);
        waitFor("refused", () -> toast() != null && toast().contains("体验"));
        assertEquals("", user("E600").get("el_sign").getAsString());
        click(s, R.id.black);
    }

    /** A sale of 10 bottles at 2.00 and a visit today, as the salesman's slips store them. */
    static void workToday() {
        long now = System.currentTimeMillis();
        StubServer.db().add("sales", JsonParser.parseString("{cid:'S1',emp_id:'E100',scid:'KH0001',createtime:" + now
                + ",money_total:20,list:[{gpid:'GD01',gpuid:'GU011',amount:10,price:2.0}]}").getAsJsonObject());
        StubServer.db().add("signs", JsonParser.parseString("{cid:'QDX',emp_id:'E100',scid:'KH0001',intotime:" + now + "}").getAsJsonObject());
    }

    @Test
    public void a13SalaryAndCommissionDetail() {
        workToday();
        Activity g = me("yewu");
        click(g, R.id.gongzi);
        gongzi z = next(g, gongzi.class);
        ListView l = z.findViewById(R.id.gz_listview);
        waitFor("salary", () -> l.getAdapter().getCount() == 4);
        assertEquals("基本工资=3000.0 销售提成=0.4 拜访补贴=5.0 合计=3005.4", items(l));
        l.performItemClick(row(l, 1), 1, 1);
        gongzimx mx = next(z, gongzimx.class);
        ListView d = mx.findViewById(R.id.gz_listview);
        waitFor("detail", () -> d.getAdapter().getCount() == 1);
        com.weldetra.www.master.bean.SalaryDetail sd = (com.weldetra.www.master.bean.SalaryDetail) d.getAdapter().getItem(0);
        assertEquals("清爽矿泉水 2.0% 10.0 0.4", sd.getGoodname() + " " + sd.getRoyalty1() + " " + sd.getAmount() + " " + sd.getMoney());
        assertEquals("销售金额", text(mx, R.id.tv_num));
    }

    @Test
    public void a13RangeMustStayInOneMonth() {
        Activity g = me("yewu");
        click(g, R.id.gongzi);
        gongzi z = next(g, gongzi.class);
        ListView l = z.findViewById(R.id.gz_listview);
        waitFor("salary", () -> l.getAdapter().getCount() == 4);
        type(z, R.id.beginTime, "2024-1-1");
        type(z, R.id.endTime, "2024-2-1");
        click(z, R.id.cxButton);
        assertEquals("开始时间和结束时间必须在一个月，请重新选择日期", toast());
        type(z, R.id.endTime, "2024-1-31");
        click(z, R.id.cxButton);
        waitFor("old month", () -> "基本工资=3000.0 销售提成=0.0 拜访补贴=0.0 合计=3000.0".equals(items(l)));
    }

    /** 体验增值 → 设置: the staff of each role version. */
    static zysz staff() {
        Activity g = me("laoban");
        click(g, R.id.tyzz);
        ty t = next(g, ty.class);
        click(t, R.id.mf);
        zysz z = next(t, zysz.class);
        ExpandableListView e = z.findViewById(R.id.elistview);
        waitFor("versions", () -> e.getExpandableListAdapter().getGroupCount() == 5);
        return z;
    }

    @Test
    public void a17MoveSalesmanToANewDepartmentWithFewerPermissions() {
        zysz z = staff();
        ExpandableListView e = z.findViewById(R.id.elistview);
        assertTrue(texts(e.getExpandableListAdapter().getGroupView(0, false, null, e)).endsWith("(共3人，余1人)|业务员"));
        View child = e.getExpandableListAdapter().getChildView(0, 0, false, null, e);
        assertTrue(texts(child), texts(child).contains("张业务"));
        click(child.findViewById(R.id.bj));
        zybj b = next(z, zybj.class);
        click(b, R.id.bm_line);
        bumen bm = next(b, bumen.class);
        ListView deps = bm.findViewById(R.id.mylistview);
        waitFor("departments", () -> deps.getAdapter().getCount() == 3);
        click(bm, R.id.add_bm);
        assertEquals("请输入部门名称", toast());
        type(bm, R.id.text_bm, "市场部");
        click(bm, R.id.add_bm);
        clickRow(deps, "市场部");
        back(b, bm);
        click(b, R.id.qx_line);
        quanxian_list q = next(b, quanxian_list.class);
        ListView ql = q.findViewById(R.id.mlistview);
        waitFor("permissions", () -> ql.getAdapter() != null && rowOf(ql, "门店账款") >= 0);
        row(ql, rowOf(ql, "门店账款")).findViewById(R.id.check_box).performClick();
        click(q, R.id.qd);
        back(b, q);
        assertFalse(text(b, R.id.qx).contains("门店账款"));
        click(b, R.id.qd);
        back(z, b);
        click(z, R.id.but);
        waitFor("saved", z::isFinishing);
        JsonObject u = user("E100");
        assertEquals("市场部", u.get("departName").getAsString());
        String pl = u.get("powerList").toString();
        assertTrue(pl, pl.startsWith("[\"900100\"") && pl.contains("\"900114\"") && !pl.contains("\"900124\""));
        Activity g = me("yewu");
        assertEquals("市场部", text(g, R.id.bm));
    }

    /** The phone's contacts (a host app): one person with one number. */
    public static class Contacts extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c;
            if (u.getPath().contains("phones")) {
                c = new android.database.MatrixCursor(new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"139 0000 0777"});
            } else {
                c = new android.database.MatrixCursor(new String[]{android.provider.ContactsContract.Contacts.DISPLAY_NAME, android.provider.ContactsContract.Contacts._ID});
                c.addRow(new Object[]{"孙新人", "7"});
            }
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void a17NewSalesmanFromTheContactsSignsIn() {
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        zysz z = staff();
        ExpandableListView e = z.findViewById(R.id.elistview);
        click(e.getExpandableListAdapter().getGroupView(0, false, null, e).findViewById(R.id.add));
        Intent pickContact = shadowOf(z).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickContact.getAction());
        shadowOf(z).receiveResult(pickContact, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertTrue(texts(e.getExpandableListAdapter().getGroupView(0, false, null, e)).contains("(共3人，余0人)"));
        View child = e.getExpandableListAdapter().getChildView(0, 2, false, null, e);
        assertTrue(texts(child), texts(child).contains("孙新人|13900000777") && texts(child).contains("新"));
        click(z, R.id.but);
        assertEquals("职员孙新人未设置部门", toast());
        click(child.findViewById(R.id.bj));
        zybj b = next(z, zybj.class);
        click(b, R.id.bm_line);
        bumen bm = next(b, bumen.class);
        clickRow(bm.findViewById(R.id.mylistview), "销售部");
        back(b, bm);
        click(b, R.id.qx_line);
        quanxian_list q = next(b, quanxian_list.class);
        ListView ql = q.findViewById(R.id.mlistview);
        waitFor("permissions", () -> ql.getAdapter() != null && ql.getAdapter().getCount() > 0);
        click(q, R.id.qd);
        back(b, q);
        click(b, R.id.qd);
        back(z, b);
        click(z, R.id.but);
        waitFor("saved", z::isFinishing);
        JsonObject u = StubServer.db().find("users", "login_name", "13900000777");
        assertEquals("孙新人|销售部", u.get("realName").getAsString() + "|" + u.get("departName").getAsString());
        String pl = u.get("powerList").toString();
        assertTrue(pl, pl.startsWith("[\"900100\"") && pl.contains("\"900114\"") && !pl.contains("\"900116\""));
        assertEquals("孙新人", text(me("13900000777"), R.id.e_name));
    }

    @Test
    public void a17EveryoneNeedsADepartmentAndAName() {
        user("E200").remove("departid");
        zysz z = staff();
        click(z, R.id.but);
        assertEquals("职员李促销未设置部门", toast());
        ExpandableListView e = z.findViewById(R.id.elistview);
        click(e.getExpandableListAdapter().getChildView(0, 0, false, null, e).findViewById(R.id.bj));
        zybj b = next(z, zybj.class);
        type(b, R.id.name, "");
        click(b, R.id.qd);
        assertEquals("姓名不能为空", toast());
        assertFalse(b.isFinishing());
        // no seat left in 老板: adding from the contacts is refused
        click(e.getExpandableListAdapter().getGroupView(4, false, null, e).findViewById(R.id.add));
        assertEquals("该版本剩余人数不足，请前往“购买体验”模块购买", toast());
    }

}
