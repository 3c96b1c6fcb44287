package com.weldetra.www.master.documents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.mvp.ui.activity.FeiYongZhifuActivity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_oa;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu.feiyong_list;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.shoukuan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E16 单据查看 and E17 普通费用 支付, from the role tabs. */
public class DocumentsTest extends AppTestBase {

    /** E16: the salesman's sale of today is listed with a 合计 row, opens its detail, and is voided (stock goes back). */
    @Test
    public void e16ListOpenAndVoidSale() {
        int van = stock("CK11");
        sale("S1", "XS001", "E100", "KH0001", 6);
        sale("S2", "XS002", "E300", "KH0002", 1);
        DanjuListActivity d = open("yewu");
        RecyclerView rv = page(d, 0);
        waitFor("sale listed", () -> rows(rv).size() == 2);
        assertTrue(rows(rv).get(0), rows(rv).get(0).contains("东城便利店") && rows(rv).get(0).contains("已审核"));
        assertTrue(rows(rv).get(1), rows(rv).get(1).contains("合计|12.0"));

        while (shadowOf(d).getNextStartedActivity() != null) ; // the data download its start asked for
        clickText(rv.getChildAt(0), "东城便利店");
        Intent i = started(d);
        assertEquals(xiaoshou_dj_xiangxi.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));
        xiaoshou_dj_xiangxi x = start(xiaoshou_dj_xiangxi.class, i);
        ListView lines = x.findViewById(R.id.mlistview);
        waitFor("detail lines", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertTrue(texts(row(lines, 0)), texts(row(lines, 0)).contains("6瓶") && texts(row(lines, 0)).contains("12.0"));

        assertEquals(van - 7, stock("CK11"));
        clickText(rv.getChildAt(0), "作废");
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitFor("voided", () -> "操作成功".equals(toast()) && rows(rv).size() == 2 && rows(rv).get(0).contains("已作废"));
        assertTrue(StubServer.db().find("sales", "cid", "S1").has("invalid"));
        assertEquals(van - 1, stock("CK11"));
        assertTrue(rows(rv).get(1).contains("合计|0.0"));
        assertTrue("a voided slip has no 作废", find(rv.getChildAt(0), "作废") == null);
    }

    /** E17: 普通费用 → 新增: an approved OA flow, a type, an amount, a remark and a photo are sent; the list shows the new expense. */
    @Test
    public void e17PayExpenseWithPhotoAndFlow() throws Exception {
        flow("LC1", 3);
        feiyong_list fl = expenses("yewu");
        waitFor("list", () -> ((ListView) fl.findViewById(R.id.listview)).getCount() == 2);
        click(fl, R.id.add_fy);
        FeiYongZhifuActivity z = next(fl, FeiYongZhifuActivity.class);
        assertEquals("张业务", ((TextView) z.findViewById(R.id.e_name)).getText().toString());

        click(z, R.id.lcname);
        feiyong_oa oa = next(z, feiyong_oa.class);
        ListView lv = oa.findViewById(R.id.my_listview);
        waitFor("flows", () -> lv.getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        my_ty_lc_xiangxi x = next(oa, my_ty_lc_xiangxi.class);
        waitFor("flow detail", () -> x.findViewById(R.id.xz_but).getVisibility() == View.VISIBLE);
        click(x, R.id.xz_but);
        back(oa, x);
        back(z, oa);
        assertEquals("费用报销", ((TextView) z.findViewById(R.id.lcname)).getText().toString());

        pickType(z, "差旅费");
        type(z, R.id.je, "35.5");
        type(z, R.id.zy, "城西拜访车费");
        photo(z);
        click(z, R.id.tj);
        waitFor("paid", z::isFinishing);
        JsonObject e = StubServer.db().list("generalExpenses").get(2);
        assertEquals("LC1", e.get("applyflow_id").getAsString());
        assertEquals("3", e.get("stype").getAsString());
        assertEquals(35.5, e.get("money").getAsDouble(), 0);
        assertEquals("城西拜访车费", e.get("smark").getAsString());
        assertEquals(1, e.getAsJsonArray("files").size());
        back(fl, z);
        waitFor("listed", () -> ((ListView) fl.findViewById(R.id.listview)).getCount() == 3);
        assertTrue(texts(((ListView) fl.findViewById(R.id.listview)).getAdapter().getView(0, null, null)).contains("差旅费"));
    }

    /** E17 checks, in the screen's order: type, amount, amount > 0; with ischeck 1 an OA flow comes first. Nothing is sent. */
    @Test
    public void e17RefusesMissingFields() {
        StubServer.db().find("users", "login_name", "yewu").addProperty("ischeck", 1);
        feiyong_list fl = expenses("yewu");
        click(fl, R.id.add_fy);
        FeiYongZhifuActivity z = next(fl, FeiYongZhifuActivity.class);
        click(z, R.id.tj);
        assertEquals("请选择您为该费用单申请的OA流程", toast());
        StubServer.db().find("users", "login_name", "yewu").addProperty("ischeck", 0);
        fl = expenses("yewu");
        click(fl, R.id.add_fy);
        FeiYongZhifuActivity y = next(fl, FeiYongZhifuActivity.class);
        click(y, R.id.tj);
        assertEquals("请选择费用类型", toast());
        pickType(y, "办公费");
        click(y, R.id.tj);
        assertEquals("请填写费用金额", toast());
        type(y, R.id.je, "0");
        click(y, R.id.tj);
        assertEquals("请填写正确的金额", toast());
        assertFalse(y.isFinishing());
        assertEquals(2, StubServer.db().list("generalExpenses").size());
    }

    /** E16 配送员: 配送管理 → 我的收款单 is fixed to 收款单; voiding a receipt puts the store's debt back. */
    @Test
    public void e16DeliveryReceiptsVoid() {
        JsonObject in = new JsonObject(), cm = new JsonObject();
        in.addProperty("cid", "SK1");
        in.addProperty("formid", "SK001");
        in.addProperty("customer_id", "KH0002");
        in.addProperty("money", 30.0);
        in.addProperty("stype", "2");
        in.addProperty("emp_id", "E300");
        in.addProperty("createtime", System.currentTimeMillis());
        StubServer.db().add("incomes", in);
        cm.addProperty("scid", "KH0002");
        cm.addProperty("receivables", -30.0);
        cm.addProperty("formid", "SK1");
        StubServer.db().add("custMoves", cm);
        double debt = StubServer.db().customer("KH0002").get("receivables").getAsDouble();

        shouye_tab t = loginAs("peisong");
        Activity pg = tab(t, 2);
        click(pg, R.id.dispatch_mysheet);
        DanjuListActivity d = next(pg, DanjuListActivity.class);
        assertEquals("收款单", ((TextView) d.findViewById(R.id.top_name)).getText().toString());
        assertFalse(d.findViewById(R.id.top_name).isClickable());
        RecyclerView rv = page(d, 0);
        waitFor("receipt listed", () -> rows(rv).size() == 2 && rows(rv).get(0).contains("王府井超市"));
        assertTrue(rows(rv).get(1).contains("合计|30.0"));
        while (shadowOf(d).getNextStartedActivity() != null) ;
        clickText(rv.getChildAt(0), "王府井超市");
        assertEquals(shoukuan_dj_xiangxi.class.getName(), started(d).getComponent().getClassName());
        clickText(rv.getChildAt(0), "作废");
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitFor("voided", () -> rows(rv).size() == 2 && rows(rv).get(0).contains("已作废"));
        assertEquals(debt + 30, StubServer.db().customer("KH0002").get("receivables").getAsDouble(), 0.001);
    }

    /** E16 配送员: 我的收款单 re-created by the system (after a rotation) lists the receipts again. */
    @Test
    public void e16DeliveryReceiptsAfterRecreation() {
        StubServer.db().add("incomes", JsonParser.parseString("{\"cid\":\"SK1\",\"formid\":\"SK001\",\"customer_id\":\"KH0002\",\"money\":30.0,\"stype\":\"2\",\"emp_id\":\"E300\",\"createtime\":"
                + System.currentTimeMillis() + "}").getAsJsonObject());
        Activity pg = tab(loginAs("peisong"), 2);
        click(pg, R.id.dispatch_mysheet);
        ActivityController<DanjuListActivity> c = Robolectric.buildActivity(DanjuListActivity.class, started(pg)).setup().recreate();
        try {
            RecyclerView rv = page(c.get(), 0);
            waitFor("receipt listed", () -> rows(rv).size() == 2 && rows(rv).get(0).contains("王府井超市"));
            assertTrue(rows(rv).get(1).contains("合计|30.0"));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** E16 老板: everyone's documents, 采购单 in the type list, and the 业务员 filter narrows the list to one person. */
    @Test
    public void e16BossSeesAllAndFiltersByPerson() {
        sale("S1", "XS001", "E100", "KH0001", 6);
        sale("S2", "XS002", "E300", "KH0002", 1);
        shouye_tab t = loginAs("laoban");
        Activity f1 = tab(t, 1);
        click(f1, R.id.boss_danjuchakan);
        DanjuListActivity d = next(f1, DanjuListActivity.class);
        RecyclerView rv = page(d, 0);
        waitFor("both listed", () -> rows(rv).size() == 3);
        assertTrue(rows(rv).toString(), rows(rv).toString().contains("张业务") && rows(rv).toString().contains("王配送"));

        click(pageView(d, 0).findViewById(R.id.tv_yewuyuan));
        clickText(popup(d), "王配送");
        waitFor("filtered", () -> rows(rv).size() == 2 && rows(rv).get(0).contains("王府井超市"));

        click(d, R.id.top_name);
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        int last = types.getCount() - 1;
        assertEquals("采购单", types.getItemAtPosition(last));
        types.performItemClick(types.getAdapter().getView(last, null, types), last, last);
        assertEquals("采购单", ((TextView) d.findViewById(R.id.top_name)).getText().toString());
        assertEquals("经手人", ((TextView) pageView(d, 0).findViewById(R.id.tv_yewuyuan)).getText().toString());
        waitFor("purchase orders", () -> rows(rv).toString().contains("清泉饮品有限公司"));
    }

    /** E16 老板: a day with more purchase orders than sale rows lists them all under 采购单. */
    @Test
    public void e16PurchaseOrdersOutnumberingTheSaleRowsAreListed() {
        sale("S1", "XS001", "E100", "KH0001", 6);
        JsonObject b = StubServer.db().find("buyOrders", "cid", "1002").deepCopy();
        b.addProperty("cid", 1003);
        b.addProperty("supplier_name", "第三供应商");
        StubServer.db().add("buyOrders", b);
        Activity f1 = tab(loginAs("laoban"), 1);
        click(f1, R.id.boss_danjuchakan);
        DanjuListActivity d = next(f1, DanjuListActivity.class);
        RecyclerView rv = page(d, 0);
        waitFor("sale listed", () -> rows(rv).size() == 2);
        click(d, R.id.top_name);
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        int last = types.getCount() - 1;
        types.performItemClick(types.getAdapter().getView(last, null, types), last, last);
        waitFor("purchase orders", () -> rows(rv).toString().contains("第三供应商"));
        assertTrue(rows(rv).toString(), rows(rv).size() >= 3);
    }

    /** E16 老板: a purchase order dated by day only (no time part) is listed under 采购单 with that date. */
    @Test
    public void e16PurchaseOrderDatedByDayIsListed() {
        JsonObject b = StubServer.db().find("buyOrders", "cid", "1002").deepCopy();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        b.addProperty("cid", 1003);
        b.addProperty("createtime", day);
        b.addProperty("supplier_name", "第三供应商");
        StubServer.db().add("buyOrders", b);
        Activity f1 = tab(loginAs("laoban"), 1);
        click(f1, R.id.boss_danjuchakan);
        DanjuListActivity d = next(f1, DanjuListActivity.class);
        RecyclerView rv = page(d, 0);
        click(d, R.id.top_name);
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        int last = types.getCount() - 1;
        types.performItemClick(types.getAdapter().getView(last, null, types), last, last);
        waitFor("purchase orders", () -> rows(rv).toString().contains("第三供应商"));
        assertTrue(rows(rv).toString(), rows(rv).toString().contains(day + "|第三供应商"));
    }

    /** The search box narrows the list to matching customers; a type with no documents says 没有数据; a seed 销售订单 opens with its line. */
    @Test
    public void e16SearchAndEmptyType() {
        sale("S1", "XS001", "E100", "KH0001", 6);
        sale("S3", "XS003", "E100", "KH0002", 2);
        DanjuListActivity d = open("yewu");
        RecyclerView rv = page(d, 0);
        waitFor("both listed", () -> rows(rv).size() == 3);
        type(d, R.id.mendian_search, "王府井");
        click(pageView(d, 0).findViewById(R.id.search_button));
        waitFor("one left", () -> rows(rv).size() == 2 && rows(rv).get(0).contains("王府井超市") && rows(rv).get(1).contains("合计|4.0"));
        click(d, R.id.top_name);
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        waitFor("no returns", () -> "没有数据".equals(toast()) && rows(rv).isEmpty());
        assertEquals("退货单", ((TextView) d.findViewById(R.id.top_name)).getText().toString());
        click(d, R.id.top_name);
        types = find(dialog().getWindow().getDecorView(), ListView.class);
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        waitFor("seed orders", () -> !rows(rv).isEmpty() && rows(rv).get(0).contains("王府井超市"));
        while (shadowOf(d).getNextStartedActivity() != null) ;
        clickText(rv.getChildAt(0), "王府井超市");
        xiaoshou_dj_xiangxi x = start(xiaoshou_dj_xiangxi.class, started(d));
        ListView lines = x.findViewById(R.id.mlistview);
        waitFor("its line", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertTrue(texts(row(lines, 0)), texts(row(lines, 0)).contains("2箱") && texts(row(lines, 0)).contains("90.0"));
    }

    /** The 周 and 月 pages send the user's token too and list the same document. */
    @Test
    public void e16WeekAndMonthPages() {
        sale("S1", "XS001", "E100", "KH0001", 6);
        DanjuListActivity d = open("yewu");
        for (int n = 1; n <= 2; n++) {
            ((com.google.android.material.tabs.TabLayout) d.findViewById(R.id.id_tl_tabs)).getTabAt(n).select();
            RecyclerView rv = page(d, n);
            waitFor("listed on page " + n, () -> rows(rv).size() == 2 && rows(rv).get(0).contains("东城便利店"));
        }
    }

    // ---- helpers

    static feiyong_list expenses(String user) {
        Activity a = tab(loginAs(user), 2);
        grid(a, "普通费用");
        return next(a, feiyong_list.class);
    }

    /** An OA flow of the salesman in state status (3 = approved). */
    static void flow(String cid, int status) {
        JsonObject f = new JsonObject();
        f.addProperty("cid", cid);
        f.addProperty("ref_id", "F2");
        f.addProperty("type", 1);
        f.addProperty("flowname", "费用报销");
        f.addProperty("content", "五月差旅");
        f.addProperty("emp_id", "E100");
        f.addProperty("submitime", System.currentTimeMillis());
        f.addProperty("status", status);
        f.add("checks", new JsonArray());
        StubServer.db().add("oaFlows", f);
    }

    static void pickType(Activity z, String name) {
        click(z, R.id.feiyonglx);
        View p = null;
        long end = System.currentTimeMillis() + 10000;
        while ((p = popup(z)) == null || p.findViewById(R.id.lv_listView) == null) {
            waitFor("types", () -> true);
            assertTrue("no type popup", System.currentTimeMillis() < end);
        }
        ListView lv = p.findViewById(R.id.lv_listView);
        for (int i = 0; i < lv.getCount(); i++) {
            if (name.equals(lv.getItemAtPosition(i))) lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        }
        assertEquals(name, ((TextView) z.findViewById(R.id.lx)).getText().toString());
    }

    /** The latest popup window's view over screen a, if any. */
    static View popup(Activity a) {
        List<View> vs = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View v = vs.get(vs.size() - 1);
        return v == a.getWindow().getDecorView() ? null : v;
    }

    /** E17 from the album: the picture selector opens, and the pictures it hands back show in the photo grid. */
    @Test
    public void e17PhotosFromTheAlbum() throws Exception {
        feiyong_list fl = expenses("yewu");
        click(fl, R.id.add_fy);
        FeiYongZhifuActivity z = next(fl, FeiYongZhifuActivity.class);
        RecyclerView g = z.findViewById(R.id.rv_mentou);
        rows(g);
        click(g.getChildAt(g.getChildCount() - 1).findViewById(R.id.grid_add));
        clickText(dialog().getWindow().getDecorView(), "从相册中选择");
        Intent i = shadowOf(z).getNextStartedActivity();
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), i.getComponent().getClassName());
        com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
        m.setPath("/sdcard/DCIM/receipt.jpg");
        List<com.luck.picture.lib.entity.LocalMedia> l = new java.util.ArrayList<>();
        l.add(m);
        shadowOf(z).receiveResult(i, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(l));
        waitFor("picture shown", () -> rows(g).size() == 2);
    }

    /** Takes a photo: the camera writes the shot to the Uri the screen gave it, where the screen reads it. */
    static void photo(Activity z) throws Exception {
        RecyclerView g = z.findViewById(R.id.rv_mentou);
        rows(g);
        click(g.getChildAt(g.getChildCount() - 1).findViewById(R.id.grid_add));
        clickText(dialog().getWindow().getDecorView(), "拍照");
        Intent i = shadowOf(z).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        shadowOf(z.getContentResolver()).registerInputStream(i.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(jpg.toByteArray()));
        shadowOf(z).receiveResult(i, Activity.RESULT_OK, new Intent());
        waitFor("photo shown", () -> rows(g).size() == 2);
    }

    protected static void grid(Activity a, String label) {
        AdapterView<?> g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (texts(v).contains(label)) {
                g.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** Logs in, opens 单据查看 as the role's menu has it. */
    static DanjuListActivity open(String user) {
        Activity a = tab(loginAs(user), 2);
        grid(a, "单据查看");
        return next(a, DanjuListActivity.class);
    }

    /** The view of page n (日 周 月 其他) and its list. */
    static View pageView(FragmentActivity a, int n) {
        return a.getSupportFragmentManager().getFragments().get(n).getView();
    }

    static RecyclerView page(FragmentActivity a, int n) {
        return pageView(a, n).findViewById(R.id.recyclerView);
    }

    /** A sale stored as the sale job stores it: lines of GD01 bottles at 2.0 from the salesman's van, on credit. */
    static void sale(String cid, String formid, String emp, String scid, int n) {
        JsonObject o = new JsonObject(), g = new JsonObject(), mv = new JsonObject(), cm = new JsonObject();
        o.addProperty("cid", cid);
        o.addProperty("formid", formid);
        o.addProperty("scid", scid);
        o.addProperty("storage_id", "CK11");
        o.addProperty("money_yingshou", 2.0 * n);
        o.addProperty("emp_id", emp);
        o.addProperty("createtime", System.currentTimeMillis());
        g.addProperty("gpid", "GD01");
        g.addProperty("gpuid", "GU011");
        g.addProperty("amount", n);
        g.addProperty("price", 2.0);
        JsonArray l = new JsonArray();
        l.add(g);
        o.add("list", l);
        StubServer.db().add("sales", o);
        mv.addProperty("sid", "CK11");
        mv.addProperty("gpid", "GD01");
        mv.addProperty("batch", "20240101");
        mv.addProperty("iscl", 0);
        mv.addProperty("num", -n);
        mv.addProperty("formid", formid);
        StubServer.db().add("stockMoves", mv);
        cm.addProperty("scid", scid);
        cm.addProperty("receivables", 2.0 * n);
        cm.addProperty("formid", formid);
        StubServer.db().add("custMoves", cm);
    }

    static int stock(String sid) {
        int n = 0;
        for (JsonObject o : StubServer.db().stock(sid, "GD01")) n += o.get("num").getAsInt();
        return n;
    }

    /** The texts of each row the list shows (laid out tall, so every row is bound). */
    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(texts(rv.getChildAt(i)));
        return l;
    }

    /** Clicks the view that handles a tap on text under root. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no text " + text + " in " + texts(root), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
