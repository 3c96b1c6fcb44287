package com.weldetra.www.master.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.boss.f3.ybg_index;
import com.weldetra.www.master.myactivity.yewu.yunbg.MyGongZi;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.All_lc_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.add_tongyong_lc;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.add_zdy_lc;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_sp_lc_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_fq_lc_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin.kaoqin_qiandao;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_zdy_sp_lc_xiangxi;

import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_list;
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_xiangqing;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_add;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_rizhi_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.tongxun.tongxunlu;
import com.weldetra.www.master.myactivity.yewu.yunbg.tongxun.tongxunlu_message;
import com.weldetra.www.master.background.PushTest;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C26–C30, A9, DB18: the cloud office (云办公) of the staff roles and of the boss, against stubs/server. */
public class OfficeTest extends AppTestBase {

    static ListView list(Activity a, int id, int rows) {
        ListView l = a.findViewById(id);
        waitFor(rows + " rows in " + a.getClass().getSimpleName(), () -> l.getAdapter() != null && l.getAdapter().getCount() == rows);
        return l;
    }

    static String rowText(ListView l, int pos) {
        return shown(l.getAdapter().getView(pos, null, l));
    }

    protected static void clickRow(ListView l, String shows) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (rowText(l, i).contains(shows)) {
                l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(shows + " not listed");
    }

    /** Opens the screen {@code from} starts for a result, lets {@code pick} act on it and hands its result back. */
    static <T extends Activity> void forResult(Activity from, Class<T> c, java.util.function.Consumer<T> pick) {
        Intent i = started(from);
        T child = start(c, i);
        pick.accept(child);
        waitFor(c.getSimpleName() + " to finish", child::isFinishing);
        shadowOf(from).receiveResult(i, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a colleague in the staff picker. */
    static void pickUser(Activity from, String name) {
        forResult(from, zdy_lc_ry_select.class, s -> {
            ListView l = s.findViewById(R.id.listview);
            waitFor("staff", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
            clickRow(l, name);
        });
    }

    /** C27, C28, DB18: the salesman starts a custom flow for the boss, the boss approves it on his cloud office tab. */
    @Test
    public void flowStartedApprovedAndFollowed() {
        Activity office = tab(loginAs("yewu"), 3);
        click(office, R.id.wdlc);
        my_fq_lc_list mine = next(office, my_fq_lc_list.class);
        click(mine, R.id.add_lc);
        All_lc_list all = next(mine, All_lc_list.class);
        clickRow(list(all, R.id.lc_listview, 4), "自定义审批");
        add_zdy_lc form = next(all, add_zdy_lc.class);
        type(form, R.id.bt, "采购申请");
        type(form, R.id.nr, "申请采购打印纸10箱");
        click(form, R.id.tj);
        assertEquals("请填写流程审批人", toast());
        click(form, R.id.ry_select);
        pickUser(form, "钱老板");
        click(form, R.id.tj);
        waitFor("flow saved", form::isFinishing);
        JsonObject f = StubServer.db().list("oaFlows").get(0);
        assertEquals("E500", f.getAsJsonArray("checks").get(1).getAsJsonObject().get("check_emp_id").getAsString());

        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        ListView pending = list(boss, R.id.mylistview, 1);
        assertTrue(rowText(pending, 0), rowText(pending, 0).contains("自定义审批") && rowText(pending, 0).contains("张业务"));
        clickRow(pending, "张业务");
        my_zdy_sp_lc_xiangxi sp = next(boss, my_zdy_sp_lc_xiangxi.class);
        waitFor("flow detail", () -> shown(sp.getWindow().getDecorView()).contains("申请采购打印纸10箱"));
        type(sp, R.id.spyj, "同意");
        click(sp, R.id.tg);
        waitFor("approval saved", sp::isFinishing);
        click(boss, R.id.b1);
        list(boss, R.id.mylistview, 0);
        click(boss, R.id.b2);
        list(boss, R.id.mylistview, 1);

        office = tab(loginAs("yewu"), 3);
        click(office, R.id.wdlc);
        mine = next(office, my_fq_lc_list.class);
        assertTrue(rowText(list(mine, R.id.my_listview, 1), 0).contains("正常结束"));
    }

    /** Puts the device 300 m north of the company and opens 考勤 from the user's cloud office tab. */
    static Activity checkInScreen(String user) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9177);
        here.setLongitude(116.404);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity office = tab(loginAs(user), 3);
        click(office, R.id.kaoqin);
        return next(office, com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin.kaoqin_qiandao.class);
    }

    /** C26: check-in 300 m from the company, then the day's record in the history page. */
    @Test
    public void attendanceCheckIn() {
        Activity kq = checkInScreen("yewu");
        TextView jl = kq.findViewById(R.id.shengyujuli);
        waitFor("distance", () -> jl.getText().toString().startsWith("距公司"));
        double m = Double.parseDouble(jl.getText().toString().replaceAll("[^0-9.]", ""));
        assertTrue(jl.getText().toString(), m > 290 && m < 310);
        click(kq, R.id.b11);
        waitFor("check-in saved", () -> StubServer.db().list("attendance").size() == 1);
        assertEquals(11, StubServer.db().list("attendance").get(0).get("lx").getAsInt());
        click(kq, R.id.top_line);
        clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListview), "考勤统计");
        ListView h = kq.findViewById(R.id.listview2);
        waitFor("history", () -> h.getAdapter() != null && h.getAdapter().getCount() == 1);
        assertTrue(rowText(h, 0), rowText(h, 0).contains(StubServer.db().list("attendance").get(0).get("time").getAsString()));
    }

    /** C26 after a rotation: the restored pages still serve the title popup's 考勤统计. */
    @Test
    public void attendanceHistoryAfterRotation() {
        StubServer.db().add("attendance", JsonParser.parseString("{\"emp_id\":\"E100\",\"day\":\"2024-05-06\",\"lx\":11,\"time\":\"08:20\",\"zt\":\"正常\",\"jl\":12}").getAsJsonObject());
        Activity office = tab(loginAs("yewu"), 3);
        click(office, R.id.kaoqin);
        ActivityController<kaoqin_qiandao> c = Robolectric.buildActivity(kaoqin_qiandao.class, started(office)).setup().recreate();
        try {
            Activity kq = c.get();
            click(kq, R.id.top_line);
            clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListview), "考勤统计");
            ListView h = kq.findViewById(R.id.listview2);
            waitFor("history", () -> h.getAdapter() != null && h.getAdapter().getCount() == 1);
            assertTrue(rowText(h, 0), rowText(h, 0).contains("08:20"));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** C29 and the log side of C28: the salesman sends a day log to the boss, the boss refuses it, the salesman reads why. */
    @Test
    public void dayLogSentAndReviewed() {
        Activity office = tab(loginAs("yewu"), 3);
        click(office, R.id.rizhi);
        rizhi_list logs = next(office, rizhi_list.class);
        click(logs, R.id.add_rizhi);
        rizhi_add add = next(logs, rizhi_add.class);
        click(add, R.id.tj);
        assertEquals("请先选择接收人", toast());
        click(add, R.id.ry_select);
        pickUser(add, "钱老板");
        type(add, R.id.rizhi_biaoti, "5月6日日志");
        type(add, R.id.dt_jihua, "拜访东城线门店8家");
        type(add, R.id.mt_jihua, "回访西城线");
        click(add, R.id.tj);
        waitFor("log sent", add::isFinishing);

        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        clickRow(list(boss, R.id.mylistview, 1), "5月6日日志");
        my_rizhi_sp_lc_xiangxi sp = next(boss, my_rizhi_sp_lc_xiangxi.class);
        waitFor("log detail", () -> shown(sp.getWindow().getDecorView()).contains("拜访东城线门店8家"));
        click(sp, R.id.jj);
        assertEquals("请填写审批意见", toast());
        type(sp, R.id.spyj, "请写明成交额");
        click(sp, R.id.jj);
        waitFor("review saved", sp::isFinishing);

        office = tab(loginAs("yewu"), 3);
        click(office, R.id.rizhi);
        logs = next(office, rizhi_list.class);
        ListView l = list(logs, R.id.my_listview, 1);
        assertTrue(rowText(l, 0), rowText(l, 0).contains("审批拒绝"));
        clickRow(l, "5月6日日志");
        rizhi_xiangxi x = next(logs, rizhi_xiangxi.class);
        waitFor("log read", () -> shown(x.getWindow().getDecorView()).contains("请写明成交额"));
    }

    /** C30 and the tab badge: a chat message from the boss (stored as a push stores it) badges 通讯录 and the boss's row;
     *  the row's badge opens the chat, which reads it, and a reply reaches the server. */
    @Test
    public void contactsShowUnreadChatsThatOpenAndRead() {
        Activity office = tab(loginAs("yewu"), 3);
        Myessage m = new Gson().fromJson("{\"send_From_name\":\"钱老板\",\"send_from_names_id\":\"E500\",\"send_To_names_id\":\"E100\",\"msg_con\":\"明早开会\",\"type\":0}", Myessage.class);
        m.setTimes(System.currentTimeMillis());
        assertTrue(dbhelpUtil.insert_Bean(office, m));
        oa_message oa = new Gson().fromJson("{\"cid\":\"X1\",\"stype\":2}", oa_message.class);
        assertTrue(dbhelpUtil.insert_Bean(office, oa));
        office.sendBroadcast(new Intent(myApplication.messageBro));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View badge = ((ViewGroup) office.findViewById(R.id.bbb).getParent()).getChildAt(1);
        assertEquals("2", ((TextView) badge).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(office, R.id.txl);
        tongxunlu t = next(office, tongxunlu.class);
        ExpandableListView e = t.findViewById(R.id.tong_xun_lu_listview);
        waitFor("staff", () -> e.getExpandableListAdapter().getGroupCount() > 0);
        View boss = bossRow(e);
        assertTrue(shown(boss), shown(boss).contains("|1|"));

        click(boss.findViewById(R.id.message_img));
        tongxunlu_message chat = next(t, tongxunlu_message.class);
        assertTrue(rowText(list(chat, R.id.mess_Listview, 1), 0).contains("明早开会"));
        assertFalse(shown(bossRow(e)), shown(bossRow(e)).contains("|1|"));
        type(chat, R.id.text_input, "收到，准时到");
        click(chat, R.id.send_mess);
        assertTrue(rowText(list(chat, R.id.mess_Listview, 2), 1).contains("收到，准时到"));
        JsonObject sent = StubServer.db().list("chats").get(0);
        assertEquals("E100|E500|收到，准时到", sent.get("send_from_names_id").getAsString() + "|" + sent.get("send_To_names_id").getAsString() + "|" + sent.get("msg_con").getAsString());
    }

    /** The boss's row of the contacts list, as the adapter binds it. */
    static View bossRow(ExpandableListView e) {
        for (int g = 0; g < e.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < e.getExpandableListAdapter().getChildrenCount(g); c++) {
                View v = e.getExpandableListAdapter().getChildView(g, c, false, null, e);
                if (shown(v).contains("钱老板")) return v;
            }
        }
        throw new AssertionError("钱老板 not listed");
    }

    /** DB18 and A8: the boss's 云办公 takes a chat push while open, and an OA push counts on its badge and reloads the list. */
    @Test
    public void bossOfficeTakesChatAndOaPushes() {
        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        list(boss, R.id.mylistview, 0);
        TextView badge = (TextView) ((ViewGroup) boss.findViewById(R.id.bbb).getParent()).getChildAt(1);
        PushTest.push("", "{\"send_From_name\":\"张业务\",\"send_from_names_id\":\"E100\",\"send_To_names_id\":\"E500\",\"msg_con\":\"已到店\",\"type\":0}");
        assertEquals("1|" + View.VISIBLE, badge.getText() + "|" + badge.getVisibility());
        StubServer.db().add("oaFlows", JsonParser.parseString("{\"cid\":\"LC9\",\"flowname\":\"补货申请\",\"emp_id\":\"E100\",\"type\":2,\"status\":2,\"submitime\":1714986000000,"
                + "\"checks\":[{\"cid\":\"CK9\",\"ref_id\":\"LC9\",\"check_emp_id\":\"E500\",\"check_order\":1,\"check_status\":2}]}").getAsJsonObject());
        PushTest.push("oa_message", "{\"cid\":\"LC9\",\"stype\":1}");
        assertEquals("2", badge.getText().toString());
        assertTrue(rowText(list(boss, R.id.mylistview, 1), 0).contains("补货申请"));
    }

    /** C28: a flow's text with a slash reaches its approver as written (only file paths travel with "$"). */
    @Test
    public void flowTextKeepsItsSlashes() {
        StubServer.db().add("oaFlows", JsonParser.parseString("{\"cid\":\"LC8\",\"flowname\":\"自定义审批\",\"content\":\"5/8请假一天\",\"emp_id\":\"E100\",\"type\":2,\"status\":2,\"submitime\":1714986000000,"
                + "\"checks\":[{\"cid\":\"CK8\",\"ref_id\":\"LC8\",\"check_emp_id\":\"E500\",\"check_order\":1,\"check_status\":2}]}").getAsJsonObject());
        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        clickRow(list(boss, R.id.mylistview, 1), "张业务");
        my_zdy_sp_lc_xiangxi sp = next(boss, my_zdy_sp_lc_xiangxi.class);
        waitFor("flow detail", () -> ((TextView) sp.findViewById(R.id.nr)).getText().length() > 0);
        assertEquals("5/8请假一天", ((TextView) sp.findViewById(R.id.nr)).getText().toString());
    }

    /** A9 and DB18 r1/r3: announcements from the staff and the boss cloud office, with the detail; the boss's new goods. */
    @Test
    public void announcements() {
        Activity office = tab(loginAs("cuxiao"), 3);
        click(office, R.id.gonggao);
        gonggao_list l = next(office, gonggao_list.class);
        clickRow(list(l, R.id.gg_listview, 2), "新品上市");
        gonggao_xiangqing d = next(l, gonggao_xiangqing.class);
        assertTrue(shown(d.getWindow().getDecorView()).contains("脆乐薯片新口味本周起铺货。"));

        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        click(boss, R.id.r3);
        list(next(boss, gonggao_list.class), R.id.gg_listview, 2);
        click(boss, R.id.r1);
        ListView goods = list(next(boss, xinpin_index.class), R.id.mylist, 2);
        assertTrue(rowText(goods, 1), rowText(goods, 1).contains("柠檬苏打水") && rowText(goods, 1).contains("52元/箱"));
    }

    /** C27 general flow and C28 from the staff 审批 screen: a general flow goes to the boss; a custom one is forwarded by its approver. */
    @Test
    public void generalFlowAndForward() {
        Activity office = tab(loginAs("cuxiao"), 3);
        click(office, R.id.wdlc);
        my_fq_lc_list mine = next(office, my_fq_lc_list.class);
        click(mine, R.id.add_lc);
        All_lc_list all = next(mine, All_lc_list.class);
        clickRow(list(all, R.id.lc_listview, 4), "请假");
        add_tongyong_lc ty = next(all, add_tongyong_lc.class);
        click(ty, R.id.tj);
        assertEquals("流程内容不能为空", toast());
        type(ty, R.id.nr, "5月8日请假一天");
        click(ty, R.id.tj);
        waitFor("flow saved", ty::isFinishing);

        office = tab(loginAs("yewu"), 3);
        click(office, R.id.wdlc);
        mine = next(office, my_fq_lc_list.class);
        click(mine, R.id.add_lc);
        all = next(mine, All_lc_list.class);
        clickRow(list(all, R.id.lc_listview, 4), "自定义审批");
        add_zdy_lc form = next(all, add_zdy_lc.class);
        type(form, R.id.bt, "退货申请");
        type(form, R.id.nr, "KH0001退回临期水5箱");
        click(form, R.id.ry_select);
        pickUser(form, "赵库管");
        click(form, R.id.tj);
        waitFor("flow saved", form::isFinishing);

        office = tab(loginAs("kuguan"), 3);
        click(office, R.id.shenpi);
        my_sp_lc_list sp = next(office, my_sp_lc_list.class);
        ListView pending = sp.findViewById(R.id.mlistview);
        waitFor("pending", () -> pending.getAdapter().getCount() == 1);
        clickRow(pending, "张业务");
        my_zdy_sp_lc_xiangxi x = next(sp, my_zdy_sp_lc_xiangxi.class);
        waitFor("flow detail", () -> shown(x.getWindow().getDecorView()).contains("临期水"));
        click(x, R.id.zf);
        assertEquals("请选择上级审批人", toast());
        click(x, R.id.jsr);
        pickUser(x, "钱老板");
        type(x, R.id.spyj, "请老板定");
        click(x, R.id.zf);
        waitFor("forwarded", x::isFinishing);

        ybg_index boss = (ybg_index) tab(loginAs("laoban"), 3);
        ListView l = list(boss, R.id.mylistview, 2);
        assertTrue(rowText(l, 0) + rowText(l, 1), (rowText(l, 0) + rowText(l, 1)).contains("李促销") && (rowText(l, 0) + rowText(l, 1)).contains("张业务"));
    }

    /** A trial account may look but not check in (MyHttpClient's trial list). */
    @Test
    public void trialAccountCannotCheckIn() {
        Activity kq = checkInScreen("tiyan");
        TextView jl = kq.findViewById(R.id.shengyujuli);
        waitFor("distance", () -> jl.getText().toString().startsWith("距公司"));
        click(kq, R.id.b11);
        waitFor("refusal", () -> toast() != null && toast().startsWith("体验账户不能操作"));
        assertEquals(0, StubServer.db().list("attendance").size());
    }

    /** The pay screen (薪酬) opens and its 返回 closes it. */
    @Test
    public void payScreenOpensAndGoesBack() {
        Activity gz = start(MyGongZi.class, new Intent(RuntimeEnvironment.getApplication(), MyGongZi.class));
        click(gz, R.id.black);
        assertTrue(gz.isFinishing());
    }
}
