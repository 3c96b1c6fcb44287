package com.weldetra.www.master.background;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myactivity.popActivity;
import com.weldetra.www.master.myactivity.pop_gg_Activity;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A8: pushes as JPush's broadcast hands them to the receiver of the manifest, while yewu is logged in. */
public class PushTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A custom message the way the JPush SDK broadcasts it to the app. */
    public static void push(String title, String json) {
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app().getPackageName()).setPackage(app().getPackageName());
        i.putExtra(JPushInterface.EXTRA_TITLE, title);
        i.putExtra(JPushInterface.EXTRA_MESSAGE, json);
        app().sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The screen the push opened. */
    static Intent popped(Class<?> c) {
        Intent[] found = new Intent[1];
        waitFor(c.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) if (c.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static Notification note(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** The unread badge on 云办公 (r3). */
    static String badge(shouye_tab t) {
        BadgeView b = find(t.getWindow().getDecorView());
        return b == null || b.getVisibility() != View.VISIBLE ? "" : b.getText().toString();
    }

    static BadgeView find(View v) {
        if (v instanceof BadgeView) return (BadgeView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            BadgeView b = find(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    static final String CHAT = "{\"send_From_name\":\"钱老板\",\"send_from_names_id\":\"E500\",\"send_To_names_id\":\"E100\",\"msg_con\":\"明早开会\",\"type\":0,\"times\":1714986000000}";

    @Test
    public void a8ChatMessageBadgeAndNotification() throws Exception {
        shouye_tab t = loginAs("yewu");
        push("", CHAT);
        assertEquals("新消息通知|收到钱老板发来的消息", text(note(100)));
        assertEquals("push", note(100).getChannelId());
        waitFor("badge 1", () -> badge(t).equals("1"));
        // the tap opens the app's login screen (the name the receiver gives is an alias of it)
        Intent tap = shadowOf(note(100).contentIntent).getSavedIntent();
        ActivityInfo ai = app().getPackageManager().getActivityInfo(tap.getComponent(), 0);
        assertEquals(login.class.getName(), ai.targetActivity);
        note(100).contentIntent.send();
        assertEquals(tap.getComponent(), shadowOf(app()).getNextStartedActivity().getComponent());
        push("", CHAT.replace("明早开会", "收到请回复"));
        waitFor("badge 2", () -> badge(t).equals("2"));
    }

    @Test
    public void a8ChatOnTheLockScreenPopsUp() {
        loginAs("yewu");
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        push("", CHAT);
        popActivity p = start(popActivity.class, popped(popActivity.class));
        ListView l = p.findViewById(R.id.pop_listview);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("明早开会", ((Myessage) l.getAdapter().getItem(0)).getMsg_con());
    }

    @Test
    public void a8NewStoreApproved() {
        loginAs("yewu");
        String store = "{\"cid\":\"KH0900\",\"scid\":\"KH0900\",\"cname\":\"西单新店\",\"address\":\"西单北大街1号\",\"latitude\":39.91,\"longitude\":116.38}";
        push("Customer", store);
        assertEquals("新门店通知|新门店：西单新店已被后台已审批通过", text(note(101)));
        List<CustomerDetail> l = dbhelpUtil.get_Customer_By_type(app(), 3, null);
        assertTrue(l.toString(), l.size() == 1 && "西单新店".equals(l.get(0).getCname()));
        // the same store again is not stored or announced twice
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push("Customer", store);
        assertNull(note(101));
        assertEquals(1, dbhelpUtil.get_Customer_By_type(app(), 3, null).size());
    }

    @Test
    public void a8OaApprovalCountsOnTheBadge() {
        shouye_tab t = loginAs("yewu");
        push("oa_message", "{\"cid\":\"LC9\",\"stype\":1}");
        assertEquals("新消息通知|有一个流程等待您审批", text(note(102)));
        push("oa_message", "{\"cid\":\"LC10\",\"stype\":2}");
        assertEquals("新消息通知|您发起的一个流程已被审批完毕", text(note(102)));
        waitFor("badge 2", () -> badge(t).equals("2"));
    }

    @Test
    public void a8AnnouncementPopsUp() {
        loginAs("yewu");
        push("gonggao", "{\"ggtitle\":\"端午放假\",\"ggcontent\":\"6月10日放假一天\",\"creatername\":\"钱老板\",\"createtime\":\"2024-06-01 09:00:00\"}");
        assertEquals("新公告通知|端午放假", text(note(103)));
        pop_gg_Activity p = start(pop_gg_Activity.class, popped(pop_gg_Activity.class));
        assertEquals("[公告]端午放假", ((TextView) p.findViewById(R.id.bt)).getText().toString());
        assertEquals("6月10日放假一天", ((TextView) p.findViewById(R.id.nr)).getText().toString());
        assertEquals("钱老板", ((TextView) p.findViewById(R.id.e_name)).getText().toString());
    }

    @Test
    public void emptyPushAndUnknownTitleAreDropped() {
        shouye_tab t = loginAs("yewu");
        push("", "");
        push("other", CHAT);
        assertNull(note(100));
        assertEquals("", badge(t));
    }

    static final String VOICE = CHAT.replace("\"type\":0", "\"type\":1").replace("明早开会", "voice_E500_1.gpp");

    @Test
    public void a8VoiceMessageIsDownloadedFirst() throws Exception {
        mountSdCard();
        shouye_tab t = loginAs("yewu");
        // a clip the server never received can't be downloaded: the message is dropped
        push("", VOICE);
        long end = System.currentTimeMillis() + 4000;
        waitFor("download given up", () -> System.currentTimeMillis() > end);
        assertNull(note(100));
        // the clip stored through the app's voice upload; its push names what the server keeps
        java.io.File clip = java.io.File.createTempFile("clip", ".gpp");
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        java.util.Map<String, String> to = new java.util.HashMap<>();
        to.put("empId", "E100");
        to.put("type", "1");
        String up = MyHttpClient.upload_file(app(), clip.getPath(), myApplication.getUser(t).getTokenId(), to, Constansss.send_file, null, null, "gpp", false);
        push("", VOICE.replace("voice_E500_1.gpp", JsonParser.parseString(up).getAsJsonObject().get("data").getAsString()));
        waitFor("voice notification", () -> note(100) != null);
        assertEquals("新消息通知|收到钱老板发来的消息", text(note(100)));
        java.io.File[] got = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "kxbsound").listFiles();
        assertTrue(got.length == 1 && got[0].getName().endsWith(".gpp") && got[0].length() > 0);
        waitFor("badge 1", () -> badge(t).equals("1"));
    }

    @Test
    public void voiceWithoutSdCardIsRefused() {
        loginAs("yewu");
        org.robolectric.shadows.ShadowToast.reset();
        push("", VOICE);
        assertEquals("设备SD卡状态异常，请检查手机内存卡是否可用！", toast());
        assertNull(note(100));
        assertEquals(0, dbhelpUtil.get_Mess_Num(app(), null));
    }
}
