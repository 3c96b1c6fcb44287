package com.weldetra.www.master.positions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.InforWindowBean;
import com.weldetra.www.master.mvp.ui.activity.PeopleGuiJiActivity;
import com.weldetra.www.master.mvp.ui.activity.PeopleLocationActivity;
import com.weldetra.www.master.mvp.ui.activity.PeopleLocationActivity01;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E26 / F7, F8, F10: staff positions (实时位置), one person's day (历史轨迹), one person's store visits. */
public class PositionsTest extends AppTestBase {

    /** 老板 → 人员管理 → 位置轨迹. */
    static PeopleLocationActivity trace() {
        Activity ry = tab(loginAs("laoban"), 2);
        click(ry, R.id.boss_trace);
        return next(ry, PeopleLocationActivity.class);
    }

    /** The markers on a map (getMapScreenMarkers needs a drawn map, so they are read from its overlay layer). */
    static List<Marker> markers(TextureMapView map) {
        List<Marker> l = new ArrayList<>();
        try {
            Object d = value(map.getMap(), IAMap.class);
            Object layer = value(d, IGlOverlayLayer.class);
            for (Class<?> c = layer.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    Object v = f.get(layer);
                    Collection<?> all = v instanceof Map ? ((Map<?, ?>) v).values() : v instanceof Collection ? (Collection<?>) v : null;
                    if (all != null) for (Object o : all) if (o instanceof Marker && !((Marker) o).isRemoved() && !l.contains(o)) l.add((Marker) o);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return l;
    }

    static Object value(Object o, Class<?> type) throws IllegalAccessException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
        throw new AssertionError("no " + type + " in " + o.getClass());
    }

    static List<String> people(TextureMapView map) {
        List<String> l = new ArrayList<>();
        for (Marker m : markers(map)) if (m.getObject() instanceof GuiJiBean) l.add(((GuiJiBean) m.getObject()).getName());
        l.sort(null);
        return l;
    }

    /** Sign-in store markers (type 1) by name, and the count of stop markers (type 0). */
    static List<String> stores(TextureMapView map) {
        List<String> l = new ArrayList<>();
        for (Marker m : markers(map)) {
            if (m.getObject() instanceof InforWindowBean) {
                InforWindowBean b = (InforWindowBean) m.getObject();
                l.add(b.getType() == 1 ? b.getCname() : "停留");
            }
        }
        return l;
    }

    /** A visit of E100 at hour:00 yesterday, as the sign-in job stores it. */
    static void signYesterday(String scid, int hour, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        JsonObject s = new JsonObject();
        s.addProperty("emp_id", "E100");
        s.addProperty("scid", scid);
        s.addProperty("intotime", c.getTimeInMillis());
        s.addProperty("outtime", c.getTimeInMillis() + minutes * 60000L);
        s.addProperty("xse", 120.5);
        StubServer.db().add("signs", s);
    }

    /** The pager page that holds v. */
    static View page(View v) {
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v;
    }

    static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    @Test
    public void bossSeesEveryTrackedPersonsLastPositionAndFiltersOne() {
        PeopleLocationActivity p = trace();
        TextureMapView map = p.findViewById(R.id.activity_other_search_map);
        waitFor("markers", () -> people(map).size() == 3);
        assertEquals("[张业务, 李促销, 王配送]", people(map).toString());
        for (Marker m : markers(map)) {
            if ("李促销".equals(((GuiJiBean) m.getObject()).getName())) assertEquals(39.9115, m.getPosition().latitude, 1e-6);
        }

        click(p, R.id.tv_select_pepole);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(R.id.listView);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text(lv.getAdapter().getView(i, null, lv)).contains("李促销")) lv.performItemClick(null, i, i);
        }
        click(pop.getContentView().findViewById(R.id.bt_ok));
        waitFor("one marker", () -> people(map).size() == 1);
        assertEquals("[李促销]", people(map).toString());
    }

    @Test
    public void bossReplaysOnePersonsDayWithSignInStoresAndStops() {
        signYesterday("KH0002", 10, 40);
        // six points of E100 from 00:00 yesterday, two minutes apart: playback needs more than five, and the
        // seed's points (minutes before now) leave yesterday five or fewer late in the day
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        for (int i = 0; i < 6; i++) {
            JsonObject pt = new JsonObject();
            pt.addProperty("emp_id", "E100");
            pt.addProperty("lat", 39.9130);
            pt.addProperty("lng", 116.4100);
            pt.addProperty("time", c.getTimeInMillis() + i * 120000L);
            StubServer.db().add("positions", pt);
        }
        PeopleLocationActivity p = trace();
        ((TabLayout) p.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor("track page", () -> p.findViewById(R.id.tv_base_right).getVisibility() == View.VISIBLE);
        // the person filter: 选择人员 → SearchPeopleActivity → 张业务
        click(page(p.findViewById(R.id.activity_track_search_map)).findViewById(R.id.tv_base_right));
        ShadowActivity.IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
        SearchPeopleActivity s = start(SearchPeopleActivity.class, asked.intent);
        RecyclerView rv = s.findViewById(R.id.main_recycler);
        waitFor("people", () -> rowWithText(rv, "张业务") != null);
        click(rowWithText(rv, "张业务"));
        assertTrue(s.isFinishing());
        shadowOf(p).receiveResult(asked.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());

        TextureMapView map = p.findViewById(R.id.activity_track_search_map);
        waitFor("today's track", () -> !dialog().isShowing());
        click(p, R.id.iv_jian);
        waitFor("yesterday's stores", () -> stores(map).contains("王府井超市"));
        assertTrue(stores(map).contains("停留"));
        click(p, R.id.tv_tart);
        assertTrue(!"暂无轨迹路线显示".equals(toast()));
        click(p, R.id.tv_stop);

        click(p, R.id.tv_base_right);
        assertEquals("地图", ((TextView) p.findViewById(R.id.tv_base_right)).getText().toString());
        RecyclerView list = p.findViewById(R.id.recyclerview);
        waitFor("visit row", () -> rowWithText(list, "王府井超市") != null);
        assertTrue(text(rowWithText(list, "王府井超市")).contains("40分钟|120.5"));
    }

    @Test
    public void onePersonsStoreVisitsForADay() {
        signYesterday("KH0001", 9, 25);
        signYesterday("KH0003", 15, 10);
        loginAs("laoban");
        // PeopleLocationActivity01 is started by no menu: its 历史轨迹 page lists the people
        PeopleLocationActivity01 p = start(PeopleLocationActivity01.class, new Intent());
        ((TabLayout) p.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView rv = p.findViewById(R.id.main_recycler);
        waitFor("people", () -> rowWithText(rv, "张业务") != null);
        click(rowWithText(rv, "张业务"));
        PeopleGuiJiActivity g = next(p, PeopleGuiJiActivity.class);
        ((TabLayout) g.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = g.findViewById(R.id.recyclerView);
        waitFor("today's visits", () -> list.getAdapter() != null);
        click(page(list).findViewById(R.id.iv_jian));
        waitFor("visits", () -> !dialog().isShowing() && list.getAdapter().getItemCount() == 2);
        assertTrue(text(list.getChildAt(0)).startsWith("东城便利店|09:00|25分钟|"));
        assertTrue(text(list.getChildAt(1)).startsWith("西单快餐店|15:00|10分钟|"));
    }

    @Test
    public void trackNeedsAPersonWithATrack() {
        PeopleLocationActivity p = trace();
        ((TabLayout) p.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor("people loaded", () -> !dialog().isShowing());
        click(p, R.id.iv_jian);
        assertEquals("请先筛选人员", toast());
        click(page(p.findViewById(R.id.activity_track_search_map)).findViewById(R.id.tv_base_right));
        ShadowActivity.IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
        SearchPeopleActivity s = start(SearchPeopleActivity.class, asked.intent);
        click(s, R.id.tv_base_right);
        shadowOf(p).receiveResult(asked.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("当前业务员暂无轨迹信息", toast());
    }
}
