package com.weldetra.www.master.expenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-store slips of area C: the salesman logs in, checks in at a store (客户拜访 → 签到) and works from 离店汇总's grid. */
public abstract class ExpenseBase extends AppTestBase {
    private String storage;

    /** The camera and the photo download need a mounted SD card; put the state back after. */
    @Before
    public void sdCard() {
        storage = Environment.getExternalStorageState();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void sdCardBack() {
        ShadowEnvironment.setExternalStorageState(storage);
    }

    /** Logs in as user, lets the data update run, checks in at store scid through the nearby list and opens 离店汇总. */
    static Register_out atStore(String user, String scid) {
        JsonObject c = StubServer.db().customer(scid);
        double lat = c.get("latitude").getAsDouble(), lon = c.get("longitude").getAsDouble();
        shouye_tab t = loginAs(user);
        updata u = next(t, updata.class);
        waitFor("data update", u::isFinishing);
        here(lat, lon);
        qiandao_activity q = (qiandao_activity) tab(t, 1);
        waitFor("location", () -> ((qiandao_f1) q.getSupportFragmentManager().getFragments().get(0)).loc.getLatitude() == lat);
        View pull = null;
        for (View v : views(q.getWindow().getDecorView(), R.id.mendian_listview)) if (v instanceof PullToRefreshListView) pull = v;
        long ms = SystemClock.uptimeMillis();
        float[] ys = {5, 200, 400, 400};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) pull.dispatchTouchEvent(MotionEvent.obtain(ms, ms + i * 10, acts[i], 20, ys[i], 0));
        ListView near = pull.findViewById(android.R.id.list);
        int[] at = {-1};
        waitFor("nearby stores", () -> {
            for (int i = 0; i < near.getAdapter().getCount(); i++) if (texts(row(near, i)).contains(c.get("cname").getAsString())) at[0] = i;
            return at[0] >= 0;
        });
        near.performItemClick(row(near, at[0]), at[0], at[0]);
        Register r = next(q, Register.class);
        waitFor("at the store", () -> {
            here(lat - 0.0075, lon - 0.0126); // GPS point the map converts to the store's Baidu point
            return ((TextView) r.findViewById(R.id.lj)).getText().toString().matches("距离[0-9.]+米");
        });
        click(r, R.id.qiandao_but);
        waitFor("signed in", r::isFinishing);
        return (Register_out) tab(t, 1);
    }

    static void here(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Presses the grid item of 离店汇总 with this label and opens the screen it starts. */
    static <T extends Activity> T grid(Register_out ro, String label, Class<T> c) {
        AdapterView<?> g = ro.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (java.util.Arrays.asList(texts(v).split("\\|")).contains(label)) {
                g.performItemClick(v, i, i);
                return next(ro, c);
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** Hands the result of the finished screen {@code to} back to {@code from}. */
    static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        waitFor("result", () -> true);
    }

    /** Picks the row of the list dialog on top (myUtil.getdialog) whose text contains label. */
    static void pick(String label) {
        AlertDialog d = (AlertDialog) dialog();
        ListView l = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (texts(row(l, i)).contains(label)) {
                l.performItemClick(row(l, i), i, i);
                waitFor("pick", () -> true);
                return;
            }
        }
        throw new AssertionError("no choice " + label + " in " + texts(d.getWindow().getDecorView()));
    }

    /** Presses the date button and sets the date daysFromNow days ahead in the picker. */
    static void date(Activity a, int id, int daysFromNow) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Takes a picture with the camera the screen starts (the camera writes the file it was given). */
    static void photo(Activity a, View add) throws Exception {
        click(add);
        Intent i = shadowOf(a).getNextStartedActivity();
        android.net.Uri u = i.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File f = new java.io.File(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "kxb_imgs"), u.getLastPathSegment());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent());
    }

    /** Connects the printer through the screen's connect button and returns what its socket receives. */
    static InputStream printer(Activity a, int button) throws Exception {
        click(a, button);
        BluetoothDevice p = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, p));
        waitFor("device listed", () -> true);
        ListView devices = dialog().findViewById(R.id.di_listv);
        devices.performItemClick(row(devices, 0), 0, 0);
        BluetoothService s = ((myApplication) a.getApplication()).getBlueService();
        waitFor("printer connected", () -> s != null && s.getState() == 3);
        Field ct = BluetoothService.class.getDeclaredField("mConnectedThread");
        ct.setAccessible(true);
        Object thread = ct.get(s);
        Field so = thread.getClass().getDeclaredField("mmSocket");
        so.setAccessible(true);
        return shadowOf((BluetoothSocket) so.get(thread)).getOutputStreamSink();
    }

    /** Reads the printed bytes (GBK) until they hold {@code until}. */
    static String read(InputStream in, String until) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        waitFor("printed " + until, () -> {
            try {
                while (in.available() > 0) b.write(in.read());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return new String(b.toByteArray(), Charset.forName("GBK")).contains(until);
        });
        return new String(b.toByteArray(), Charset.forName("GBK"));
    }

    static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /** All texts under v, joined by '|'. */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Stock of storage sid and goods gpid in base units, summed from the server's records. */
    static int stock(String sid, String gpid) {
        int n = 0;
        for (JsonObject r : StubServer.db().stock(sid, gpid)) n += r.get("num").getAsInt();
        return n;
    }
}
