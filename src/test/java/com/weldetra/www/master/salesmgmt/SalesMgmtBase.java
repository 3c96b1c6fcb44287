package com.weldetra.www.master.salesmgmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers of sales/SalesBase (check-in at a store, grid, list dialogs): test.sh compiles one test folder only. */
public abstract class SalesMgmtBase extends AppTestBase {

    /** Logs in (the day's data download runs first), checks in at store scid as a salesman does (客户拜访: be there,
     *  tap it in the nearby list, 签到) and opens 离店汇总 (tab 1). */
    protected static Register_out atStore(String user, String scid) {
        return atStore(user, scid, Register_out.class);
    }

    /** As atStore, for a role whose tab 1 shows {@code screen} once signed in. */
    protected static <T extends Activity> T atStore(String user, String scid, Class<T> screen) {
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
        long ms = SystemClock.uptimeMillis();
        float[] ys = {5, 200, 400, 400};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) pull.dispatchTouchEvent(MotionEvent.obtain(ms, ms + i * 10, acts[i], 20, ys[i], 0));
        ListView near = pull.findViewById(android.R.id.list);
        String name = c.get("cname").getAsString();
        int[] at = {-1};
        waitFor("nearby stores", () -> {
            for (int i = 0; i < near.getAdapter().getCount(); i++) if (texts(row(near, i)).contains(name)) at[0] = i;
            return at[0] >= 0;
        });
        near.performItemClick(row(near, at[0]), at[0], at[0]);
        Register r = next(q, Register.class);
        // the Gaode map takes GPS (WGS-84) and converts it as it converts the store's Baidu point
        waitFor("at the store", () -> {
            here(lat - 0.0075, lon - 0.0126);
            return ((TextView) r.findViewById(R.id.lj)).getText().toString().matches("距离[0-9.]+米");
        });
        click(r, R.id.qiandao_but);
        waitFor("signed in", r::isFinishing);
        Activity a = tab(t, 1);
        assertTrue(screen.getSimpleName() + " not shown: " + a, screen.isInstance(a));
        return screen.cast(a);
    }

    static void here(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Presses the grid item with this label. */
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

    /** Hands the result of the finished screen {@code to} back to {@code from}, as Android does. */
    protected static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        waitFor("result", () -> true);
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

    /** Presses 提交 (the first press only opens the amounts drawer) and confirms the summary dialog. */
    protected static void submit(xiaoshou_activity x) {
        click(x, R.id.tj);
        if (!(dialog() instanceof AlertDialog) || dialog().getWindow().findViewById(R.id.b2) == null || !dialog().isShowing()) click(x, R.id.tj);
        click(dialog().getWindow().findViewById(R.id.b2));
    }

    /** Row i of a list view, bound by its adapter. */
    protected static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    /** Picks the row of a list dialog (myUtil.getdialog) whose text contains label. */
    protected static void pick(String label) {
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

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** All texts under v, joined by '|'. */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
