package com.weldetra.www.master.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.public_activity.grzx.gerenzhongxin;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.RegisterCxy;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.Add_men_dian;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.add_men_dian_2;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.mendian_zuobiao;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.qudaoxuanze;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.xiugai;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.shaixuan.shaixuan_index;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B9: finding a store, checking in, correcting and adding stores, signing out, from the salesman's tab 1. */
public class VisitTest extends AppTestBase {

    /** 东城便利店 KH0001 (stores are kept in Baidu coordinates). */
    static final double LAT = 39.913, LON = 116.41;

    /** 签到's Gaode map reads GPS (WGS-84) and converts it, as it converts the store's Baidu point: GPS at (lat, lon) of Baidu. */
    static void gpsAt(Register r, double lat, double lon, String shown) {
        waitFor("distance " + shown, () -> {
            here(lat - 0.0075, lon - 0.0126);
            return text(r.findViewById(R.id.lj)).matches(shown);
        });
    }

    static String rows(ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(text(l.getAdapter().getView(i, null, l))).append("\n");
        return sb.toString();
    }

    protected static void clickRow(ListView l, String label) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).contains(label)) {
                l.performItemClick(v, i, l.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " not in " + rows(l));
    }

    /** The list of the dialog on top (myUtil.getdialog). */
    static ListView dialogList() {
        return find(dialog().getWindow().getDecorView(), ListView.class);
    }

    /** The nearby list of 客户拜访 (page 0) and the pull-down that reloads it. */
    static PullToRefreshListView pullView(Activity q) {
        for (View v : views(q.getWindow().getDecorView(), R.id.mendian_listview)) if (v instanceof PullToRefreshListView) return (PullToRefreshListView) v;
        throw new AssertionError("no nearby list");
    }

    static ListView nearby(Activity q) {
        return pullView(q).findViewById(android.R.id.list);
    }

    /** Hands the result of the finished screen {@code to} back to {@code from}. */
    protected static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** At KH0001: 客户拜访 (tab 1) with the nearby stores pulled in. */
    static qiandao_activity visit(shouye_tab t) {
        here(LAT, LON);
        qiandao_activity q = (qiandao_activity) tab(t, 1);
        waitFor("first location", () -> ((com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1) q.getSupportFragmentManager()
                .getFragments().get(0)).loc.getLatitude() == LAT);
        pull(pullView(q));
        waitFor("nearby stores", () -> rows(nearby(q)).matches("(?s)(?=.*东城便利店)(?=.*王府井超市).*"));
        return q;
    }

    static final java.util.List<Register> registers = new java.util.ArrayList<>();

    /** The 签到 screen {@code from} opens. Its Gaode map keeps reading the GPS on its own threads: closed after the test. */
    static Register register(Activity from) {
        Register r = next(from, Register.class);
        registers.add(r);
        return r;
    }

    @After
    public void closeMaps() {
        for (Register r : registers) {
            ((com.amap.api.maps.MapView) r.findViewById(R.id.map)).getMap().setOnMyLocationChangeListener(null);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(r);
        }
        registers.clear();
    }

    /** Checks in at 东城便利店 the way a salesman does: tap it in the nearby list, be there, press 签到. */
    static Register checkIn(qiandao_activity q) {
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        gpsAt(r, LAT, LON, "距离[0-9.]+米\\|");
        click(r, R.id.qiandao_but);
        waitFor("signed in", r::isFinishing);
        return r;
    }

    static String sp(String key) {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).read(key);
    }

    /** Photo taken with the app's camera screen (its result "path"). */
    static void photo(Activity a) throws java.io.IOException {
        click(a, R.id.pz);
        Intent i = started(a);
        java.io.File f = java.io.File.createTempFile("shot", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("path", f.getAbsolutePath()));
    }

    /** Store coordinates from the map picker, centred where the phone is. */
    static void coordinates(Activity a) {
        click(a, R.id.hqzb_but);
        coordinates(a, next(a, mendian_zuobiao.class));
    }

    static void coordinates(Activity a, mendian_zuobiao z) {
        waitFor("position", () -> {
            click(z, R.id.qurd);
            return z.isFinishing();
        });
        back(a, z);
    }

    @Test
    public void b1NearbyStoresAndSearch() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        waitFor("stores awaiting review", () -> rows(nearby(q)).contains("待审核新店"));
        String l = rows(nearby(q));
        assertTrue(l, l.startsWith("东城便利店|北京市东城区东长安街1号|0m|"));
        assertTrue(l, l.contains("王府井超市") && l.contains("待审核新店"));
        assertFalse(l, l.contains("西单快餐店"));
        type(q, R.id.mendian_search, "王府井");
        waitFor("search", () -> rows(nearby(q)).startsWith("王府井超市") && nearby(q).getAdapter().getCount() == 1);
        type(q, R.id.mendian_search, "");
        pull(pullView(q));
        waitFor("list again", () -> rows(nearby(q)).contains("待审核新店"));
        clickRow(nearby(q), "待审核新店");
        assertEquals("该门店已创建，请等待后台审核……", toast());
    }

    @Test
    public void b1StoreSyncBringsAnApprovedStore() {
        shouye_tab t = loginAndUpdate("yewu");
        qiandao_activity q = visit(t);
        JsonObject approved = StubServer.db().find("customers", "scid", "KH0005");
        approved.addProperty("audit", 1);
        approved.addProperty("type", 3);
        gerenzhongxin g = (gerenzhongxin) tab(t, 4);
        click(g, R.id.sjgx);
        updata u = next(g, updata.class);
        waitFor("store sync", () -> "数据更新完成".equals(((TextView) u.findViewById(R.id.updata_text)).getText().toString()));
        waitFor("synced list", () -> {
            for (int i = 0; i < nearby(q).getAdapter().getCount(); i++) {
                CustomerDetail c = (CustomerDetail) nearby(q).getAdapter().getItem(i);
                if ("KH0005".equals(c.getScid()) && c.getType() == 3) return true;
            }
            return false;
        });
        clickRow(nearby(q), "待审核新店");
        assertEquals("KH0005", ((CustomerDetail) register(q).getIntent().getSerializableExtra("bean")).getScid());
    }

    @Test
    public void b2ChannelFilterIsKept() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        click(q, R.id.mendian_sx);
        shaixuan_index s = next(q, shaixuan_index.class);
        ListView right = s.findViewById(R.id.right_listview);
        waitFor("channels", () -> rows(right).contains("便利店"));
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            View v = right.getAdapter().getView(i, null, right);
            if (text(v).contains("便利店")) ((CheckBox) v.findViewById(R.id.check_box)).performClick();
        }
        click(s, R.id.qd);
        back(q, s);
        assertEquals(1, q.selectset.size());
        assertEquals("Q12", q.selectset.iterator().next().getCid());
        click(q, R.id.mendian_sx);
        shaixuan_index s2 = next(q, shaixuan_index.class);
        ListView right2 = s2.findViewById(R.id.right_listview);
        View row = right2.getAdapter().getView(1, null, right2);
        assertTrue(text(row).contains("便利店") && ((CheckBox) row.findViewById(R.id.check_box)).isChecked());
    }

    @Test
    public void b3CheckInOnlyAtTheStore() {
        shouye_tab t = loginAndUpdate("yewu");
        qiandao_activity q = visit(t);
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        assertEquals("东城便利店|", text(r.findViewById(R.id.md_name)));
        click(r, R.id.qiandao_but);
        assertEquals("您还未到该门店，不能签到！", toast());
        gpsAt(r, LAT + 0.0125, LON, "距离1\\.[0-9]+千米\\|");
        click(r, R.id.qiandao_but);
        assertEquals("您还未到该门店，不能签到！", toast());
        click(r, R.id.black);
        checkIn(q);
        String key = sp("Register_key");
        JsonObject s = StubServer.db().find("signs", "cid", key);
        assertEquals("KH0001", s.get("scid").getAsString());
        assertEquals("E100", s.get("emp_id").getAsString());
        assertTrue(sp("Register_in").contains("东城便利店"));
        Register_out o = (Register_out) tab(t, 1);
        assertEquals("离店汇总", text(t.findViewById(R.id.text_1)).replace("|", ""));
        assertEquals("东城便利店|", text(o.findViewById(R.id.cus_name)));
        assertEquals("¥320.0|", text(o.findViewById(R.id.mdqk)));
    }

    @Test
    public void b3NavigationInGaodeGoesToTheStore() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(r.getPackageManager()).installPackage(amap);
        click(r, R.id.daohang);
        for (View v : views(dialog().getWindow().getDecorView(), View.NO_ID))
            if (v instanceof TextView && "高德地图".equals(((TextView) v).getText().toString())) click(v);
        android.net.Uri u = shadowOf(r).getNextStartedActivity().getData();
        com.amap.api.maps.CoordinateConverter c = new com.amap.api.maps.CoordinateConverter(r);
        c.from(com.amap.api.maps.CoordinateConverter.CoordType.BAIDU);
        c.coord(new com.amap.api.maps.model.LatLng(LAT, LON));
        com.amap.api.maps.model.LatLng gd = c.convert();
        assertEquals(gd.latitude, Double.parseDouble(u.getQueryParameter("dlat")), 1e-5);
        assertEquals(gd.longitude, Double.parseDouble(u.getQueryParameter("dlon")), 1e-5);
        assertEquals("东城便利店", u.getQueryParameter("dname"));
    }

    @Test
    public void b4CorrectionGoesForApproval() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        click(r, R.id.md_yw);
        xiugai x = next(r, xiugai.class);
        type(x, R.id.mendian_lxr, "");
        click(x, R.id.tj);
        assertEquals("请输入联系人", toast());
        type(x, R.id.mendian_lxr, "孙经理");
        type(x, R.id.mendian_mobile, "13900000011");
        click(x, R.id.tj);
        waitFor("submitted", x::isFinishing);
        assertEquals("提交成功，请提示后台人员审批！", toast());
        JsonObject c = StubServer.db().list("custCorrections").get(0);
        assertEquals("KH0001", c.get("scid").getAsString());
        assertEquals("孙经理", c.get("contact_people").getAsString());
        assertEquals("13900000011", c.get("contact_mobile").getAsString());
        assertEquals("孙店长", StubServer.db().customer("KH0001").get("contact_people").getAsString());
    }

    @Test
    public void b4CorrectionKeepsAMobileWrittenWithItsCountryCode() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        click(r, R.id.md_yw);
        xiugai x = next(r, xiugai.class);
        type(x, R.id.mendian_mobile, "+8613900000011");
        click(x, R.id.tj);
        waitFor("submitted", x::isFinishing);
        assertEquals("+8613900000011", StubServer.db().list("custCorrections").get(0).get("contact_mobile").getAsString());
    }

    @Test
    public void b5ReportStoreClosed() {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        click(r, R.id.md_gb);
        assertTrue(text(dialog().getWindow().getDecorView()).contains("确定禁用该门店？"));
        clickRow(dialogList(), "确定");
        waitFor("reported", () -> !StubServer.db().list("custCorrections").isEmpty());
        JsonObject c = StubServer.db().list("custCorrections").get(0);
        assertEquals("KH0001", c.get("scid").getAsString());
        assertEquals("0", c.get("mark").getAsString());
    }

    @Test
    public void b5TrialAccountCannotReport() {
        qiandao_activity q = visit(loginAndUpdate("tiyan"));
        clickRow(nearby(q), "东城便利店");
        Register r = register(q);
        click(r, R.id.md_gb);
        clickRow(dialogList(), "确定");
        assertTrue(toast().startsWith("体验账户不能操作"));
        assertTrue(StubServer.db().list("custCorrections").isEmpty());
    }

    @Test
    public void b6PromoterChecksInAtTheAssignedStore() {
        here(39.911, 116.379);
        shouye_tab t = loginAndUpdate("cuxiao");
        RegisterCxy c = (RegisterCxy) tab(t, 1);
        assertEquals("西单快餐店|", text(c.findViewById(R.id.md_name)));
        waitFor("distance", () -> text(c.findViewById(R.id.lj)).equals("距离0.0米|"));
        click(c, R.id.qiandao_but);
        waitFor("signed in", () -> "签到成功".equals(toast()));
        JsonObject s = StubServer.db().find("signs", "cid", sp("Register_key"));
        assertEquals("KH0003", s.get("scid").getAsString());
        assertEquals("E200", s.get("emp_id").getAsString());
        assertEquals("39.911", s.get("la").getAsString());
        assertEquals("离店汇总", text(t.findViewById(R.id.text_1)).replace("|", ""));
    }

    /** 新增门店 from 客户拜访, with channel 商超 › 便利店 chosen and the name 新开便利店 typed. */
    static Add_men_dian newStore(qiandao_activity q) {
        click(q, R.id.xin_mendian);
        Add_men_dian a = next(q, Add_men_dian.class);
        click(a, R.id.qudao_line);
        qudaoxuanze qd = next(a, qudaoxuanze.class);
        ListView left = qd.findViewById(R.id.left_listview);
        waitFor("channels", () -> rows(left).contains("商超"));
        clickRow(left, "商超");
        clickRow(qd.findViewById(R.id.right_listview), "便利店");
        back(a, qd);
        type(a, R.id.mendian_name, "新开便利店");
        return a;
    }

    @Test
    public void b7NewStoreAwaitsReview() throws Exception {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        Add_men_dian a = newStore(q);
        coordinates(a);
        type(a, R.id.mendian_add, "北京市东城区东单北大街9号");
        type(a, R.id.mendian_lxr, "何店主");
        type(a, R.id.mendian_dh, "13900000020");
        click(a, R.id.dengji_line);
        clickRow(dialogList(), "A类");
        click(a, R.id.quyu_line);
        clickRow(dialogList(), "东城片区");
        click(a, R.id.shiyongjia_line);
        clickRow(dialogList(), "批发价");
        click(a, R.id.tj);
        assertEquals("请先拍照", toast());
        photo(a);
        click(a, R.id.tj);
        waitFor("store added", a::isFinishing);
        JsonObject c = StubServer.db().find("customers", "cname", "新开便利店");
        assertEquals(0, c.get("audit").getAsInt());
        assertEquals("Q12", c.get("channelId").getAsString());
        assertEquals("A1", c.get("areaId").getAsString());
        assertEquals("price1", c.get("pricecode").getAsString());
        assertEquals(LAT, c.get("latitude").getAsDouble(), 1e-9);
        assertTrue(c.has("photo"));
        back(q, a);
        waitFor("listed as awaiting review", () -> rows(nearby(q)).contains("新开便利店"));
        clickRow(nearby(q), "新开便利店");
        assertEquals("该门店已创建，请等待后台审核……", toast());
    }

    @Test
    public void b7CoordinatesWaitForARealFix() {
        shouye_tab t = loginAndUpdate("yewu");
        qiandao_activity q = (qiandao_activity) tab(t, 1);
        Add_men_dian a = newStore(q);
        click(a, R.id.hqzb_but);
        mendian_zuobiao z = next(a, mendian_zuobiao.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        click(z, R.id.qurd);
        assertEquals("请拖动地图确定门店位置！", toast());
        assertFalse(z.isFinishing());
        here(LAT, LON);
        coordinates(a, z);
        assertTrue(text(a.findViewById(R.id.mendian_zb)), text(a.findViewById(R.id.mendian_zb)).contains("纬度：" + LAT));
    }

    /** The 导入门店 page of 客户拜访, once it lists 灯市口烟酒店. */
    static ListView imported(qiandao_activity q) {
        waitFor("imported stores", () -> q.findViewById(R.id.b2).getVisibility() == View.VISIBLE);
        click(q, R.id.b2);
        ListView l = null;
        for (View v : views(q.getWindow().getDecorView(), R.id.mendian_listview)) if (v instanceof ListView) l = (ListView) v;
        ListView imported = l;
        waitFor("imported list", () -> rows(imported).contains("灯市口烟酒店"));
        return imported;
    }

    /** 完善门店资料 (page 2 of 客户拜访) for 灯市口烟酒店, with coordinates and photo, then 提交. */
    static add_men_dian_2 completeImported(qiandao_activity q) throws Exception {
        ListView imported = imported(q);
        clickRow(imported, "灯市口烟酒店");
        add_men_dian_2 a = next(q, add_men_dian_2.class);
        assertEquals("批发价|", text(a.findViewById(R.id.shiyongjia)));
        coordinates(a);
        photo(a);
        click(a, R.id.tj);
        return a;
    }

    @Test
    public void b8CompleteAnImportedStoreThenCheckIn() throws Exception {
        add_men_dian_2 a = completeImported(visit(loginAndUpdate("yewu")));
        waitFor("completed", () -> dialog() instanceof AlertDialog && dialog().isShowing() && text(dialog().getWindow().getDecorView()).contains("是否签到该门店？"));
        JsonObject c = StubServer.db().find("customers", "scid", "DR0001");
        assertEquals(1, c.get("audit").getAsInt());
        assertEquals(LAT, c.get("latitude").getAsDouble(), 1e-9);
        assertTrue(c.has("photo"));
        assertTrue(StubServer.db().list("drCustomers").isEmpty());
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Register r = register(a);
        assertEquals("灯市口烟酒店|", text(r.findViewById(R.id.md_name)));
    }

    @Test
    public void b8RefusedCompletionIsNotTakenForDone() throws Exception {
        qiandao_activity q = visit(loginAndUpdate("yewu"));
        imported(q);
        StubServer.db().list("drCustomers").get(0).addProperty("emp_id", "E600");
        add_men_dian_2 a = completeImported(q);
        waitFor("refusal", () -> "门店不存在".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(StubServer.db().list("drCustomers").get(0).has("photo"));
        assertTrue(dialog() == null || !text(dialog().getWindow().getDecorView()).contains("是否签到"));
    }

    @Test
    public void b9SummaryAndSignOut() {
        shouye_tab t = loginAndUpdate("yewu");
        checkIn(visit(t));
        String key = sp("Register_key");
        Register_out o = (Register_out) tab(t, 1);
        assertEquals("东城便利店|", text(o.findViewById(R.id.cus_name)));
        assertEquals("¥0.0|", text(o.findViewById(R.id.sx_tot)));
        click(o, R.id.qiantui);
        waitFor("signed out", () -> sp("Register_key").isEmpty());
        assertTrue(sp("Register_in").isEmpty());
        assertTrue(StubServer.db().find("signs", "cid", key).has("outtime"));
        waitFor("back to 客户拜访", () -> text(t.findViewById(R.id.text_1)).equals("客户拜访|"));
    }
}
