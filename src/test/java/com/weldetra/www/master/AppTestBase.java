package com.weldetra.www.master;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against stubs/server, as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The app's preference singleton keeps the first Context it is given: drop the previous test's one.
        java.lang.reflect.Field f = com.weldetra.www.master.db.SharedPreferencesUtil.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // FileProvider keeps the folders of the first test's sandbox; each test has new ones.
        f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (background HTTP threads post back to it). */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what + " (last toast: " + toast() + ")", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    protected static <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> ac = Robolectric.buildActivity(c, i);
        opened.add(ac);
        return ac.setup().get();
    }

    private String sdCard;

    /** Mounts the SD card (camera, downloads) for this test; closeScreens puts the state back. */
    protected void mountSdCard() {
        if (sdCard == null) sdCard = Environment.getExternalStorageState();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Puts the SD card back and closes the screens a test opened, so their maps and timers don't run on into the next test. */
    @After
    public void closeScreens() {
        if (sdCard != null) ShadowEnvironment.setExternalStorageState(sdCard);
        for (ActivityController<?> ac : opened) {
            try {
                ac.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished or fails to close has nothing left running
            }
        }
        opened.clear();
    }

    /** Waits for the next screen of this app that {@code from} starts (system intents are passed over). */
    protected static Intent started(Activity from) {
        Intent[] found = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen that {@code from} starts next, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent i = started(from);
        String name = i.getComponent().getClassName();
        assertTrue("expected " + expected.getName() + " but " + name + " was started", name.equals(expected.getName()));
        return start(expected, i);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        assertTrue("view missing (last toast: " + toast() + ")", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether this toast showed in this test (another, such as the main screen's late storage warning, may have come after it). */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The dialog on top; a progress dialog still loading is waited out for up to 5 s (it may be null). */
    protected static Dialog dialog() {
        long end = System.currentTimeMillis() + 5000;
        Dialog d;
        while (((d = shownDialog()) == null || !d.isShowing() || d instanceof android.app.ProgressDialog
                || spins(d.getWindow().getDecorView())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return d;
    }

    /** The newest dialog still showing that is no loading prompt (a prompt may open over it and close again), else the newest. */
    private static Dialog shownDialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d.isShowing() && !(d instanceof android.app.ProgressDialog) && !spins(d.getWindow().getDecorView())) return d;
        }
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog showing now, without waiting; null if none. */
    protected static Dialog openDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Whether a loading prompt shows now. */
    protected static boolean loading() {
        Dialog d = openDialog();
        return d != null && (d instanceof android.app.ProgressDialog || spins(d.getWindow().getDecorView()));
    }

    /** A loading prompt: a window that shows a spinner. */
    private static boolean spins(View v) {
        if (v instanceof android.widget.ProgressBar && v.getVisibility() == View.VISIBLE) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (spins(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Every view with this id, in layout order (the login pager holds two pages with the same ids). */
    protected static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    protected static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Types user and password on the login page (0 staff, 1 store terminal) and presses 登录. */
    protected static login typeLogin(int page, String user, String password) {
        grantAll();
        login l = start(login.class, new Intent());
        while (shadowOf(l).getNextStartedActivity() != null) ; // screens an earlier login started
        click(l, page == 0 ? R.id.b1 : R.id.b2);
        View root;
        try { // the pages as the login screen built them (the pager keeps them in its adapter)
            Object adapter = ((androidx.viewpager.widget.ViewPager) l.findViewById(R.id.pager)).getAdapter();
            java.lang.reflect.Field f = com.weldetra.www.master.myAdapter.index_viewPager.class.getDeclaredField("list");
            f.setAccessible(true);
            root = (View) ((List<?>) f.get(adapter)).get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((TextView) root.findViewById(R.id.yhm)).setText(user);
        ((TextView) root.findViewById(R.id.mm)).setText(password);
        click(root.findViewById(R.id.login_button));
        return l;
    }

    /** Logs in through the login screen and opens the main tab screen that login starts. */
    protected static shouye_tab loginAs(String user) {
        login l = typeLogin(user.startsWith("md") || user.equals("mendian") ? 1 : 0, user, "123456");
        return next(l, shouye_tab.class);
    }

    /**
     * Presses tab button r1..r4 (1-4) and opens the screen of the tab's Intent (Robolectric's TabHost keeps the tab
     * specs but starts no child activities, so the test starts the tab's screen as the TabHost would).
     */
    protected static Activity tab(shouye_tab t, int n) {
        int[] ids = {R.id.r1, R.id.r2, R.id.r3, R.id.r4};
        click(t, ids[n - 1]);
        android.widget.TabHost th = t.findViewById(android.R.id.tabhost);
        Intent i = shadowOf(shadowOf(th).getCurrentTabSpec()).getContentAsIntent();
        try {
            return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and lets the day's data download (updata, which the main tabs start first) finish. */
    protected static shouye_tab loginAndUpdate(String user) {
        shouye_tab t = loginAs(user);
        updata u = next(t, updata.class);
        waitFor("data update", u::isFinishing);
        return t;
    }

    /** Puts the phone at (lat, lon): the Baidu location stand-in hands LocationManager's fix on as it is. */
    protected static void here(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Pulls a pull-to-refresh list down: it reloads. */
    protected static void pull(View v) {
        long ms = SystemClock.uptimeMillis();
        float[] ys = {5, 200, 400, 400};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(ms, ms + i * 10, acts[i], 20, ys[i], 0));
    }

    /** Checks in at store scid through 客户拜访 (tab 1) as a salesman does: be there, tap it in the nearby list, 签到;
     *  returns the 签到 screen once it closed. */
    protected static Register checkIn(shouye_tab t, String scid) {
        JsonObject c = StubServer.db().customer(scid);
        double lat = c.get("latitude").getAsDouble(), lon = c.get("longitude").getAsDouble();
        here(lat, lon);
        qiandao_activity q = (qiandao_activity) tab(t, 1);
        waitFor("first location", () -> {
            qiandao_f1 f = (qiandao_f1) q.getSupportFragmentManager().getFragments().get(0);
            return f.loc != null && f.loc.getLatitude() == lat;
        });
        View pull = null;
        for (View v : views(q.getWindow().getDecorView(), R.id.mendian_listview)) if (v instanceof PullToRefreshListView) pull = v;
        View p = pull;
        ListView near = pull.findViewById(android.R.id.list);
        String name = c.get("cname").getAsString();
        int[] n = {0};
        waitFor("nearby " + name, () -> { // pulled down again now and then: a pull while the first load runs is dropped
            if (n[0]++ % 60 == 0) pull(p);
            return near.getAdapter() != null && rowOf(near, name) >= 0;
        });
        clickRow(near, name);
        Register r = next(q, Register.class);
        waitFor("at the store", () -> { // the Gaode map takes GPS (WGS-84) and converts it as it converts the store's Baidu point
            here(lat - 0.0075, lon - 0.0126);
            return ((TextView) r.findViewById(R.id.lj)).getText().toString().matches("距离[0-9.]+米");
        });
        click(r, R.id.qiandao_but);
        waitFor("signed in", r::isFinishing);
        return r;
    }

    /** Logs in, lets the data download finish, checks in at store scid and opens tab 1, which then shows {@code screen}. */
    protected static <T extends Activity> T atStore(String user, String scid, Class<T> screen) {
        shouye_tab t = loginAndUpdate(user);
        checkIn(t, scid);
        Activity a = tab(t, 1);
        assertTrue(screen.getSimpleName() + " not shown: " + a, screen.isInstance(a));
        return screen.cast(a);
    }

    /** As atStore, for the salesman: tab 1 shows 离店汇总. */
    protected static Register_out atStore(String user, String scid) {
        return atStore(user, scid, Register_out.class);
    }

    /** Presses the screen's printer button, lets discovery report a printer, picks its row; what its socket receives. */
    protected static InputStream printer(Activity a, View button) throws Exception {
        click(button);
        BluetoothDevice p = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, p));
        waitFor("device listed", () -> true);
        ListView devices = dialog().findViewById(R.id.di_listv);
        devices.performItemClick(row(devices, 0), 0, 0);
        return printerSocket(a);
    }

    /** Waits until the app's printer service is connected and returns what its socket receives. */
    protected static InputStream printerSocket(Activity a) throws Exception {
        BluetoothService s = ((myApplication) a.getApplication()).getBlueService();
        waitFor("printer connected", () -> s != null && s.getState() == 3);
        Field ct = BluetoothService.class.getDeclaredField("mConnectedThread");
        ct.setAccessible(true);
        Object thread = ct.get(s);
        Field so = thread.getClass().getDeclaredField("mmSocket");
        so.setAccessible(true);
        return shadowOf((BluetoothSocket) so.get(thread)).getOutputStreamSink();
    }

    /** Waits until the printed bytes, decoded in charset, hold {@code until}; returns them decoded. */
    protected static String read(InputStream in, String charset, String until) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        waitFor("printed " + until, () -> {
            try {
                while (in.available() > 0) b.write(in.read());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return new String(b.toByteArray(), Charset.forName(charset)).contains(until);
        });
        return new String(b.toByteArray(), Charset.forName(charset));
    }

    /** Stores a small PNG on the server under name, as an upload would, for records a test writes itself. */
    protected static void uploaded(String name) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", b);
        StubServer.db().files.put(name, b.toByteArray());
    }

    /** Row i of a list view, bound by its adapter. */
    protected static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    /** The first view of class c under v (v itself included). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /** All non-empty texts under v, joined by '|'. */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    /** The text of every TextView under v, each followed by '|' (empty ones too). */
    protected static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** As text(v), for what shows only: views that are not VISIBLE are passed over. */
    protected static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first row of l whose texts contain label; -1 if none. */
    protected static int rowOf(ListView l, String label) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (texts(row(l, i)).contains(label)) return i;
        return -1;
    }

    /** Waits for the row of l whose texts contain label and taps it. */
    protected static void clickRow(ListView l, String label) {
        waitFor(label, () -> l.getAdapter() != null && rowOf(l, label) >= 0);
        int i = rowOf(l, label);
        l.performItemClick(row(l, i), i, i);
        waitFor("row", () -> true);
    }

    /** Picks the row of the list dialog on top (myUtil.getdialog) whose text contains label. */
    protected static void pick(String label) {
        clickRow(find(dialog().getWindow().getDecorView(), ListView.class), label);
    }

    /** Presses the grid item (R.id.gv_grid) that shows this label. */
    protected static void grid(Activity a, String label) {
        AdapterView<?> g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (java.util.Arrays.asList(texts(v).split("\\|")).contains(label)) {
                g.performItemClick(v, i, i);
                waitFor("grid", () -> true);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** Opens slip {@code name} from the grid of 离店汇总; a slip asking for its storage first gets {@code storage}. */
    protected static xiaoshou_activity slip(Register_out ro, String name, String storage) {
        grid(ro, name);
        xiaoshou_activity x = next(ro, xiaoshou_activity.class);
        waitFor("slip ready", () -> true);
        if (storage != null) {
            if (!texts(dialog().getWindow().getDecorView()).contains("请选择")) click(x, R.id.spxz);
            pick(storage);
        }
        return x;
    }

    /** Hands the result of the finished screen {@code to} back to {@code from}, as Android does. */
    protected static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        waitFor("result", () -> true);
    }

    /** Stock of storage sid and goods gpid in base units, summed from the server's stock records. */
    protected static int stock(String sid, String gpid) {
        int n = 0;
        for (JsonObject r : StubServer.db().stock(sid, gpid)) n += r.get("num").getAsInt();
        return n;
    }
}
