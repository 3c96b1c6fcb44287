package com.weldetra.www.master.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_add;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_index;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_my_index;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_pl_list;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_sdpl;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_tdwd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.weldetra.www.master.feed.FeedTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The checks the 拍拍圈 jobs rest on: an address before posting or forwarding, empty entries refused, one like each, unread counts. */
@Config(shadows = FeedTest.AddressGeocoder.class)
public class FeedRulesTest extends AppTestBase {

    static int chats() {
        return StubServer.db().list("ppqChats").size();
    }

    /** Without a location fix neither "+" nor 转发 goes on. */
    @Test
    public void noAddressNoPostNorForward() {
        ppq_index f = open();
        rows(f, R.id.refresh_listview, 3);
        ViewGroup layer = f.getWindow().getDecorView().findViewById(Integer.MAX_VALUE);
        click(layer.getChildAt(0));
        assertEquals("正在获取地址，请稍后……", toast());
        for (android.content.Intent i; (i = shadowOf(f).getNextStartedActivity()) != null; ) {
            assertNotEquals(ppq_add.class.getName(), String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
        click(FeedTest.row(rows(f, R.id.refresh_listview, 3), "新品已到店").findViewById(R.id.zf_line));
        type(f, R.id.zfly, "转发");
        click(f, R.id.zfbut);
        assertEquals("正在获取地址，请稍等……", toast());
        assertEquals(3, chats());
    }

    /** Forward without a reason, a post without text or photo, a comment without text: refused on the screen. */
    @Test
    public void emptyEntriesRefused() {
        ppq_index f = feed();
        ListView l = rows(f, R.id.refresh_listview, 3);
        click(FeedTest.row(l, "新品已到店").findViewById(R.id.zf_line));
        waitFor("the reason check", () -> {
            ShadowToast.reset();
            click(f, R.id.zfbut);
            return "请填写转发理由".equals(toast());
        });
        whenLocated(((ViewGroup) f.getWindow().getDecorView().findViewById(Integer.MAX_VALUE)).getChildAt(0));
        ppq_add add = next(f, ppq_add.class);
        click(add, R.id.add);
        assertEquals("内容不能为空", toast());
        click(FeedTest.row(l, "新品已到店").findViewById(R.id.pllist_line));
        ppq_pl_list pl = next(f, ppq_pl_list.class);
        rows(pl, R.id.mylistview, 1);
        type(pl, R.id.zfly, "   ");
        click(pl, R.id.zfbut);
        assertEquals("请填写回复内容", toast());
        assertEquals(3, chats());
    }

    /** A post is liked once per person; viewing the @ and comment lists clears their unread counts. */
    @Test
    public void likeOnceAndUnreadCleared() {
        ppq_index f = feed();
        View p1 = FeedTest.row(rows(f, R.id.refresh_listview, 3), "新品已到店");
        click(p1.findViewById(R.id.dzline));
        waitFor("like", () -> "2".equals(((TextView) p1.findViewById(R.id.dz_num)).getText().toString()));
        click(p1.findViewById(R.id.dzline));
        assertEquals("您已赞过", toast());
        assertEquals(2, StubServer.db().find("ppqChats", "cid", P1).getAsJsonArray("agrees").size());

        click(f, R.id.xinxi);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.at_line));
        rows(next(f, ppq_tdwd.class), R.id.mylistview, 1);
        click(pop.findViewById(R.id.pl_line));
        rows(next(f, ppq_sdpl.class), R.id.mylistview, 1);

        ppq_index again = open();
        rows(again, R.id.refresh_listview, 3);
        click(again, R.id.xinxi);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("0", ((TextView) pop.findViewById(R.id.at_int)).getText().toString());
        assertEquals("0", ((TextView) pop.findViewById(R.id.pl_int)).getText().toString());
    }

    /** A comment or forward with nobody picked names nobody, though the one before named someone. */
    @Test
    public void nextEntryWithoutPickMentionsNobody() {
        ppq_index f = feed();
        click(FeedTest.row(rows(f, R.id.refresh_listview, 3), "本周冲刺目标").findViewById(R.id.pllist_line));
        ppq_pl_list pl = next(f, ppq_pl_list.class);
        rows(pl, R.id.mylistview, 2);
        mention(pl, R.id.et, "张业务");
        type(pl, R.id.zfly, "周五前完成");
        click(pl, R.id.zfbut);
        rows(pl, R.id.mylistview, 3);
        type(pl, R.id.zfly, "加油");
        click(pl, R.id.zfbut);
        rows(pl, R.id.mylistview, 4);
        assertEquals("[]", last().get("btjid").toString());

        click(f.findViewById(R.id.top_tou));
        ppq_my_index my = next(f, ppq_my_index.class);
        ListView l = rows(my, R.id.refresh_listview, 2);
        click(FeedTest.row(l, "本周冲刺目标").findViewById(R.id.zf_line));
        mention(my, R.id.et, "张业务");
        type(my, R.id.zfly, "再强调一次");
        whenLocated(my.findViewById(R.id.zfbut));
        rows(my, R.id.refresh_listview, 3);
        assertEquals("[\"E100\"]", last().get("btjid").toString());
        click(FeedTest.row(l, "本周冲刺目标").findViewById(R.id.zf_line));
        type(my, R.id.zfly, "第二次");
        click(my, R.id.zfbut);
        rows(my, R.id.refresh_listview, 4);
        assertEquals("[]", last().get("btjid").toString());
    }

    /** The feed comes in pages of ten: a pull up appends the next page after the last one shown, a pull down starts over. */
    @Test
    public void pagesOfTen() {
        for (int i = 1; i <= 10; i++) {
            com.google.gson.JsonObject c = StubServer.db().find("ppqChats", "cid", P1).deepCopy();
            c.addProperty("cid", "more" + i);
            c.addProperty("content", "巡店记录" + i);
            c.addProperty("createtime", 1797300000000L - i);
            StubServer.db().add("ppqChats", c);
        }
        located();
        ppq_index f = open();
        ListView l = rows(f, R.id.refresh_listview, 11);
        String last = shown(l.getAdapter().getView(10, null, l));
        assertTrue(last, last.contains("巡店记录8"));
        l.setSelection(10);
        pull(f, -400);
        rows(f, R.id.refresh_listview, 13);
        l.setSelection(12);
        pull(f, -400);
        waitFor("the end", () -> ShadowToast.showedToast("已加载全部"));
        assertEquals(13, l.getAdapter().getCount());
        l.setSelection(0);
        pull(f, 400);
        rows(f, R.id.refresh_listview, 11);
    }

    /** Drags the feed list by dy pixels (negative: up) and lets go. */
    static void pull(Activity a, int dy) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View v = a.findViewById(R.id.refresh_listview);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy / 4f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
