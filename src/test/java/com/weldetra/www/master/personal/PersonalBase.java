package com.weldetra.www.master.personal;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import com.weldetra.www.master.bean.Salary;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the personal-centre tests: sign-in at a store, lists, dialogs, QR images. */
public abstract class PersonalBase extends AppTestBase {

    /** Logs in, lets the day's data download finish, signs in at store scid (客户拜访: be there, tap it, 签到) and
     *  opens tab 1, which then shows {@code screen}. */
    static <T extends Activity> T atStore(String user, String scid, Class<T> screen) {
        JsonObject c = StubServer.db().customer(scid);
        double lat = c.get("latitude").getAsDouble(), lon = c.get("longitude").getAsDouble();
        shouye_tab t = loginAs(user);
        updata u = next(t, updata.class);
        waitFor("data update", u::isFinishing);
        here(lat, lon);
        qiandao_activity q = (qiandao_activity) tab(t, 1);
        waitFor("first location", () -> ((qiandao_f1) q.getSupportFragmentManager().getFragments().get(0)).loc.getLatitude() == lat);
        View pull = null;
        for (View v : views(q.getWindow().getDecorView(), R.id.mendian_listview)) if (v instanceof PullToRefreshListView) pull = v;
        View p = pull;
        ListView near = pull.findViewById(android.R.id.list);
        String name = c.get("cname").getAsString();
        int[] n = {0};
        waitFor("nearby " + name, () -> { // pulled down again now and then: a pull while the first load runs is dropped
            if (n[0]++ % 60 == 0) {
                long ms = SystemClock.uptimeMillis();
                float[] ys = {5, 200, 400, 400};
                int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                for (int i = 0; i < 4; i++) p.dispatchTouchEvent(MotionEvent.obtain(ms, ms + i * 10, acts[i], 20, ys[i], 0));
            }
            return near.getAdapter() != null && rowOf(near, name) >= 0;
        });
        clickRow(near, name);
        Register r = next(q, Register.class);
        waitFor("at the store", () -> { // the Gaode map takes GPS (WGS-84)
            here(lat - 0.0075, lon - 0.0126);
            return ((TextView) r.findViewById(R.id.lj)).getText().toString().matches("距离[0-9.]+米");
        });
        click(r, R.id.qiandao_but);
        waitFor("signed in", r::isFinishing);
        return screen.cast(tab(t, 1));
    }

    static void here(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static void grid(Activity a, String label) {
        AdapterView<?> g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (texts(v).equals(label)) {
                g.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        waitFor("result", () -> true);
    }

    static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    /** Picks the row of a list dialog (myUtil.getdialog) that shows label. */
    static void pick(String label) {
        clickRow(find(dialog().getWindow().getDecorView(), ListView.class), label);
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

    /** The texts under v, joined by '|'. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(t);
        }
        return sb.toString();
    }

    String storage;

    @Before
    public void mountStorage() {
        storage = Environment.getExternalStorageState();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void putBack() {
        ShadowEnvironment.setExternalStorageState(storage);
        ThreeMenuDialog.brandName = ThreeMenuDialog.typeName = ThreeMenuDialog.seriesName = "";
    }

    /** The salary rows as the list holds them: item=money. */
    static String items(ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Salary s = (Salary) l.getAdapter().getItem(i);
            sb.append(s.getItems()).append('=').append(s.getMoney()).append(' ');
        }
        return sb.toString().trim();
    }

    /** 个人中心 (tab 4) of a freshly signed-in user. */
    static Activity me(String user) {
        return tab(loginAs(user), 4);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject user(String emp) {
        return StubServer.db().find("users", "emp_id", emp);
    }

    /** The text a QR image holds. */
    static String qr(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    static int rowOf(ListView l, String label) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (texts(row(l, i)).contains(label)) return i;
        return -1;
    }

    static void clickRow(ListView l, String label) {
        waitFor(label, () -> l.getAdapter() != null && rowOf(l, label) >= 0);
        int i = rowOf(l, label);
        l.performItemClick(row(l, i), i, i);
        waitFor("row", () -> true);
    }
}
