package com.weldetra.www.master.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_add;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_index;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_my_index;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_pl_list;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_rqph;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_sdpl;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_tdwd;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A18–A23: the boss's 拍拍圈 feed (人员管理 tab → 拍拍圈), against stubs/server. */
@Config(shadows = FeedTest.AddressGeocoder.class)
public class FeedTest extends AppTestBase {
    static final String P1 = "ppq00000000000000000000000000001", P2 = "ppq00000000000000000000000000002";

    /** The Geocoder knows the company's address (Robolectric's own answers nothing to a new Geocoder). */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区东华门街道1号");
            return Collections.singletonList(a);
        }
    }

    /** The device is at the company. */
    static void located() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9177);
        here.setLongitude(116.404);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The boss opens 拍拍圈 from his 人员管理 tab and waits for the first page. */
    static ppq_index feed() {
        located();
        ppq_index f = open();
        rows(f, R.id.refresh_listview, 3);
        return f;
    }

    static ppq_index open() {
        Activity ry = tab(loginAs("laoban"), 2);
        click(ry, R.id.boss_ppq);
        return next(ry, ppq_index.class);
    }

    /** The list under view id once it holds n rows (header rows included). */
    static ListView rows(Activity a, int id, int n) {
        ListView l = find(a.findViewById(id), ListView.class);
        waitFor(n + " rows in " + a.getClass().getSimpleName(), () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        return l;
    }

    /** The row view showing text (built as the list would). */
    static View row(ListView l, String shows) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (shown(v).contains(shows)) return v;
        }
        throw new AssertionError(shows + " not listed");
    }

    /** Opens the staff picker from the @ button and picks a colleague. */
    static void mention(Activity a, int id, String name) {
        click(a, id);
        Intent i = started(a);
        zdy_lc_ry_select s = start(zdy_lc_ry_select.class, i);
        ListView l = s.findViewById(R.id.listview);
        waitFor("staff", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int k = 0; k < l.getAdapter().getCount(); k++) {
            if (shown(l.getAdapter().getView(k, null, l)).contains(name)) {
                l.performItemClick(l.getAdapter().getView(k, null, l), k, k);
                break;
            }
        }
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Picks "从相册选取" in the photo dialog and hands back a picture file as the gallery does. */
    static File album(Activity a) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = find(d.getWindow().getDecorView(), ListView.class);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, i.getAction());
        File f = File.createTempFile("pic", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", f);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /** Presses button until it no longer answers that the address is still being found. */
    static void whenLocated(View button) {
        waitFor("an address", () -> {
            ShadowToast.reset();
            click(button);
            return toast() == null || !toast().startsWith("正在获取地址");
        });
    }

    static JsonObject last() {
        List<JsonObject> l = StubServer.db().list("ppqChats");
        return l.get(l.size() - 1);
    }

    /** A18: like a colleague's post, forward it to him with an @, change the cover. */
    @Test
    public void browseLikeForwardCover() throws Exception {
        ppq_index f = feed();
        ListView l = rows(f, R.id.refresh_listview, 3);
        View p1 = row(l, "新品已到店");
        assertTrue(shown(p1).contains("张业务|"));
        click(p1.findViewById(R.id.dzline));
        waitFor("like", () -> "2".equals(((TextView) p1.findViewById(R.id.dz_num)).getText().toString()));
        assertTrue(StubServer.db().find("ppqChats", "cid", P1).getAsJsonArray("agrees").toString().contains("E500"));

        click(row(l, "新品已到店").findViewById(R.id.zf_line));
        mention(f, R.id.et, "张业务");
        type(f, R.id.zfly, "值得学习");
        whenLocated(f.findViewById(R.id.zfbut));
        rows(f, R.id.refresh_listview, 4);
        JsonObject fw = last();
        assertEquals(5, fw.get("type").getAsInt());
        assertEquals(P1, fw.get("chat_id").getAsString());
        assertEquals("[\"E100\"]", fw.get("btjid").toString());
        assertEquals("北京市东城区东华门街道1号", fw.get("address").getAsString());
        assertTrue(shown(row(l, "@张业务 值得学习")).contains("新品已到店"));
        assertEquals("1", ((TextView) l.getAdapter().getView(3, null, l).findViewById(R.id.zz_num)).getText().toString());

        click(f.findViewById(R.id.back_img));
        album(f);
        waitFor("cover upload", () -> "封面图片修改成功".equals(toast()));
        String cover = StubServer.db().find("users", "emp_id", "E500").get("ppqCamera").getAsString();
        assertTrue(cover.startsWith("ppqfm_E500"));
    }

    /** A19: publish a post with a photo and an @mention from the floating "+". */
    @Test
    public void aForwardWhosePostIsGoneIsListedAndOpens() {
        JsonObject zf = StubServer.db().find("ppqChats", "cid", P2).deepCopy();
        zf.addProperty("cid", "ppq00000000000000000000000000009");
        zf.addProperty("type", 5);
        zf.addProperty("content", "转发一条旧消息");
        zf.addProperty("chat_id", "ppq00000000000000000000000000099");
        StubServer.db().add("ppqChats", zf);
        located();
        ppq_index f = open();
        ListView l = rows(f, R.id.refresh_listview, 4);
        View p = row(l, "转发一条旧消息");
        assertEquals(View.GONE, p.findViewById(R.id.zz_line).getVisibility());
        click(p.findViewById(R.id.pllist_line));
        ppq_pl_list pl = next(f, ppq_pl_list.class);
        assertEquals("转发一条旧消息", ((TextView) pl.findViewById(R.id.nr)).getText().toString());
    }

    @Test
    public void publishWithPhotoAndMention() throws Exception {
        ppq_index f = feed();
        ViewGroup layer = f.getWindow().getDecorView().findViewById(Integer.MAX_VALUE);
        whenLocated(layer.getChildAt(0));
        ppq_add add = next(f, ppq_add.class);
        assertEquals("北京市东城区东华门街道1号", ((TextView) add.findViewById(R.id.location)).getText().toString());
        type(add, R.id.cont, "门店活动照片");
        ViewGroup imgs = add.findViewById(R.id.img_line);
        click(imgs.getChildAt(imgs.getChildCount() - 1).findViewById(R.id.img));
        File pic = album(add);
        assertEquals(2, imgs.getChildCount());
        mention(add, R.id.et, "李促销");
        click(add, R.id.add);
        waitFor("post sent", add::isFinishing);
        shadowOf(f).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        ListView l = rows(f, R.id.refresh_listview, 4);
        assertTrue(shown(l.getAdapter().getView(1, null, l)).contains("@李促销 门店活动照片"));
        JsonObject p = last();
        assertEquals(1, p.get("type").getAsInt());
        assertEquals(1, p.getAsJsonArray("fileList").size());
        assertTrue(p.getAsJsonArray("fileList").get(0).getAsString().startsWith("ppq/" + p.get("cid").getAsString()));
        assertEquals("[\"E200\"]", p.get("btjid").toString());
        assertTrue("the picked gallery photo stays on the device", pic.exists());
    }

    /** A20: the avatar opens the boss's own posts only; a forward from there comes back in it. */
    @Test
    public void onePersonsPosts() {
        ppq_index f = feed();
        click(f.findViewById(R.id.top_tou));
        ppq_my_index my = next(f, ppq_my_index.class);
        ListView l = rows(my, R.id.refresh_listview, 2);
        View p2 = row(l, "本周冲刺目标");
        assertTrue(shown(p2).contains("钱老板|"));
        click(p2.findViewById(R.id.zf_line));
        type(my, R.id.zfly, "再强调一次");
        whenLocated(my.findViewById(R.id.zfbut));
        rows(my, R.id.refresh_listview, 3);
        assertTrue(shown(row(l, "再强调一次")).contains("本周冲刺目标"));
    }

    /** A21: read a post's comments and comment with an @; reply to a comment from one's own page. */
    @Test
    public void readAndReplyComments() {
        ppq_index f = feed();
        ListView l = rows(f, R.id.refresh_listview, 3);
        click(row(l, "本周冲刺目标").findViewById(R.id.pllist_line));
        ppq_pl_list pl = next(f, ppq_pl_list.class);
        ListView c = rows(pl, R.id.mylistview, 2);
        assertTrue(shown(row(c, "收到，马上安排")).contains("李促销"));
        assertEquals(View.GONE, row(c, "收到，马上安排").findViewById(R.id.hf_tex).getVisibility());
        mention(pl, R.id.et, "张业务");
        type(pl, R.id.zfly, "周五前完成");
        click(pl, R.id.zfbut);
        rows(pl, R.id.mylistview, 3);
        row(c, "@张业务 周五前完成");
        JsonObject cm = last();
        assertEquals(3, cm.get("type").getAsInt());
        assertEquals(P2, cm.get("chat_id").getAsString());

        click(f.findViewById(R.id.top_tou));
        ppq_my_index my = next(f, ppq_my_index.class);
        click(row(rows(my, R.id.refresh_listview, 2), "本周冲刺目标").findViewById(R.id.pllist_line));
        ppq_pl_list pl2 = next(my, ppq_pl_list.class);
        ListView c2 = rows(pl2, R.id.mylistview, 3);
        click(row(c2, "收到，马上安排").findViewById(R.id.hf_tex));
        type(pl2, R.id.zfly, "辛苦了");
        click(pl2, R.id.zfbut);
        waitFor("reply", () -> shown(row(c2, "收到，马上安排")).contains("钱老板回复李促销:辛苦了"));
    }

    /** A22: the 信息 popup counts and opens the posts that @mention me and the comments on my posts; replies go out from both. */
    @Test
    public void mentionsAndCommentsOnMine() {
        ppq_index f = feed();
        click(f, R.id.xinxi);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1", ((TextView) pop.findViewById(R.id.at_int)).getText().toString());
        assertEquals("1", ((TextView) pop.findViewById(R.id.pl_int)).getText().toString());

        click(pop.findViewById(R.id.at_line));
        ppq_tdwd at = next(f, ppq_tdwd.class);
        ListView l = rows(at, R.id.mylistview, 1);
        View r = row(l, "张业务发表喷喷时提到我：@钱老板 新品已到店");
        click(r.findViewById(R.id.hf_but));
        type(at, R.id.con, "陈列很好");
        click(at, R.id.but);
        waitFor("comment", () -> "陈列很好".equals(field(last(), "content")));
        assertEquals(P1, field(last(), "chat_id"));

        click(pop.findViewById(R.id.pl_line));
        ppq_sdpl pl = next(f, ppq_sdpl.class);
        ListView l2 = rows(pl, R.id.mylistview, 1);
        View c = row(l2, "李促销评论:收到，马上安排");
        assertTrue(shown(c).contains("本周冲刺目标"));
        click(c.findViewById(R.id.hf_but));
        type(pl, R.id.hfnr, "好的");
        click(pl, R.id.hfbut);
        waitFor("reply", () -> "好的".equals(field(last(), "content")));
        assertEquals(6, last().get("type").getAsInt());
        waitFor("the list reloaded", () -> ((TextView) pl.findViewById(R.id.hfnr)).length() == 0 && !loading());
    }

    static String field(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** A23: the ranking counts the likes each person's posts received. */
    @Test
    public void popularityRanking() {
        ppq_index f = feed();
        ListView l = rows(f, R.id.refresh_listview, 3);
        click(row(l, "新品已到店").findViewById(R.id.dzline));
        waitFor("like", () -> StubServer.db().find("ppqChats", "cid", P1).getAsJsonArray("agrees").size() == 2);
        click(f.findViewById(R.id.rqph));
        ppq_rqph r = next(f, ppq_rqph.class);
        ListView rl = rows(r, R.id.mylistview, 2);
        assertEquals("张业务|2|", names(rl.getAdapter().getView(0, null, rl)));
        assertEquals("钱老板|0|", names(rl.getAdapter().getView(1, null, rl)));
    }

    static String names(View v) {
        return ((TextView) v.findViewById(R.id.name)).getText() + "|" + ((TextView) v.findViewById(R.id.dzs)).getText() + "|";
    }
}
