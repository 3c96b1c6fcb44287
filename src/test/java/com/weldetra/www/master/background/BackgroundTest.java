package com.weldetra.www.master.background;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myservice.back_service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A7: the location service that shouye_tab starts signs the salesman out of the store he has left. */
public class BackgroundTest extends AppTestBase {

    /** 东城便利店 KH0001 (Baidu coordinates); FAR is about 2.2 km north of it. */
    static final double LAT = 39.913, LON = 116.41, FAR = LAT + 0.02;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private final TimeZone zone = TimeZone.getDefault();
    private String proxyPort;
    private final List<ServiceController<back_service>> services = new ArrayList<>();

    /** The service works from 07:00 to 20:59: the tests run at local noon (or at {@code hour}). */
    static void clockAt(int hour) {
        int h = (int) (System.currentTimeMillis() / 3600000 % 24);
        int off = ((hour - h) % 24 + 24 + 11) % 24 - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", off)));
    }

    @Before
    public void noon() {
        proxyPort = System.getProperty("http.proxyPort");
        clockAt(12);
    }

    @After
    public void restore() throws Exception {
        for (ServiceController<back_service> s : services) s.destroy();
        for (String name : new String[]{"loc", "client"}) { // the service's last fix, read by other screens
            java.lang.reflect.Field f = back_service.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        TimeZone.setDefault(zone);
        System.setProperty("http.proxyPort", proxyPort);
    }

    static String sp(String key) {
        return SharedPreferencesUtil.getInstance(app()).read(key);
    }

    /** The company's 距离自动签退 setting (sysSet sys042) for this user, with a fix every 2 s (sys008). */
    static void autoSignOut(String user, String on) {
        JsonObject s = new JsonObject();
        s.addProperty("sys042", on);
        s.addProperty("sys008", "2");
        StubServer.db().find("users", "login_name", user).add("sysSet", s);
    }

    /** The background service shouye_tab asked for, if any (other started services are passed over). */
    static Intent serviceIntent() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (back_service.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Runs the service as Android would for the intent shouye_tab started. */
    back_service runService(Intent i) {
        // the silent sound the service loops, as Robolectric's media player is told of it
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                + app().getPackageName() + "/" + R.raw.wusheng), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(86400000, 0));
        ServiceController<back_service> s = Robolectric.buildService(back_service.class, i);
        services.add(s);
        return s.create().startCommand(0, 1).get();
    }

    /** Checks in at 东城便利店 through 客户拜访 (tab 1): tap it in the nearby list, stand there, press 签到. */
    static void checkIn(shouye_tab t) {
        Register r = checkIn(t, "KH0001");
        ((com.amap.api.maps.MapView) r.findViewById(R.id.map)).getMap().setOnMyLocationChangeListener(null);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(r);
        here(LAT, LON);
    }

    /** The next fix of the service's location client (one every sys008 = 2 s). */
    static void nextFix() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void a7LeavingTheStoreSignsOut() {
        autoSignOut("yewu", "1");
        shouye_tab t = loginAndUpdate("yewu");
        Intent si = serviceIntent();
        checkIn(t);
        String sid = sp("Register_key");
        runService(si);
        nextFix();
        click(t, R.id.r1);
        assertEquals("离店汇总", ((TextView) t.findViewById(R.id.text_1)).getText().toString());
        assertFalse(StubServer.db().find("signs", "cid", sid).has("outtime"));
        here(FAR, LON);
        nextFix();
        waitFor("auto sign-out", () -> "您已离开签到门店，系统已帮您自动签退".equals(toast()));
        assertTrue(StubServer.db().find("signs", "cid", sid).has("outtime"));
        assertTrue(sp("Register_in").isEmpty() && sp("Register_key").isEmpty());
        assertEquals("客户拜访", ((TextView) t.findViewById(R.id.text_1)).getText().toString());
        assertNull(dbhelpUtil.getallqt(app()).get(sid));
    }

    /** Runs now the service's minute job (queued sign-outs), as its timer would when the minute is up. */
    static void minuteJob(back_service s) throws Exception {
        java.lang.reflect.Field f = back_service.class.getDeclaredField("timer");
        f.setAccessible(true);
        ((ScheduledThreadPoolExecutor) f.get(s)).getQueue().peek().run();
    }

    @Test
    public void failedSignOutIsQueuedAndRetried() throws Exception {
        autoSignOut("yewu", "1");
        shouye_tab t = loginAndUpdate("yewu");
        Intent si = serviceIntent();
        checkIn(t);
        String sid = sp("Register_key");
        back_service s = runService(si);
        // no network when he leaves the store
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        here(FAR, LON);
        waitFor("auto sign-out", () -> "您已离开签到门店，系统已帮您自动签退".equals(toast()));
        Long left = dbhelpUtil.getallqt(app()).get(sid);
        assertTrue(left != null && left > 0);
        assertTrue(sp("Register_in").isEmpty());
        assertFalse(StubServer.db().find("signs", "cid", sid).has("outtime"));
        // back online: the queued sign-out reaches the server with the time he left
        System.setProperty("http.proxyPort", proxyPort);
        minuteJob(s);
        assertEquals(left.longValue(), StubServer.db().find("signs", "cid", sid).get("outtime").getAsLong());
        assertTrue(dbhelpUtil.getallqt(app()).isEmpty());
    }

    @Test
    public void noAutoSignOutWhenTheCompanyTurnedItOff() {
        autoSignOut("yewu", "0");
        shouye_tab t = loginAndUpdate("yewu");
        Intent si = serviceIntent();
        checkIn(t);
        String sid = sp("Register_key");
        runService(si);
        here(FAR, LON);
        nextFix();
        nextFix();
        assertEquals(sid, sp("Register_key"));
        assertFalse(StubServer.db().find("signs", "cid", sid).has("outtime"));
        assertTrue(dbhelpUtil.getallqt(app()).isEmpty());
    }

    static void alarm() throws Exception {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepAliveAlarmStartsTheServiceInWorkingHoursOnly() throws Exception {
        loginAs("yewu");
        assertTrue(serviceIntent() != null);
        alarm();
        assertTrue(serviceIntent() != null);
        clockAt(22);
        alarm();
        assertNull(serviceIntent());
        // started at 22:00 (START_STICKY), the service stops itself
        back_service s = runService(new Intent(app(), back_service.class));
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void warehouseKeeperIsNotTracked() {
        loginAs("kuguan");
        assertNull(serviceIntent());
        assertNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
