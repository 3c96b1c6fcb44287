package com.weldetra.www.master.bossorders;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.boss.f1.f1_act;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** Area E/F boss orders: reached from 老板 → 经营数据 (f1_act). */
public abstract class BossOrderBase extends AppTestBase {

    /** Logs in as the boss, lets the data download finish, presses the 经营数据 item {@code id} and opens what it starts. */
    protected static <T extends Activity> T boss(int id, Class<T> c) {
        shouye_tab t = loginAndUpdate("laoban");
        Activity f1 = tab(t, 1);
        assertTrue("经营数据 not shown: " + f1, f1 instanceof f1_act);
        click(f1, id);
        return next(f1, c);
    }

    /** The rows of a list, laid out on a tall screen so every row is bound. */
    protected static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    protected static List<String> texts(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (View v : rows(rv)) l.add(texts(v));
        return l;
    }

    /** The row whose texts contain {@code text}. */
    protected static View row(RecyclerView rv, String text) {
        for (View v : rows(rv)) if (texts(v).contains(text)) return v;
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** All texts under v, joined by '|'. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Clicks the view showing {@code text} (or its nearest clickable parent): buttons, swipe-menu items. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the list row showing {@code text} in a dialog or popup. */
    protected static void pick(View root, String text) {
        ListView lv = find(root, ListView.class);
        assertTrue("no list in " + texts(root), lv != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (texts(v).contains(text)) {
                lv.performItemClick(v, i, i);
                waitFor("pick", () -> true);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    protected static View window(Dialog d) {
        return d.getWindow().getDecorView();
    }

    protected static JsonObject order(String coll, String cid) {
        for (JsonObject o : StubServer.db().list(coll)) if (cid.equals(o.get("cid").getAsString())) return o;
        return null;
    }

    /** Waits until no loading dialog has shown for half a second (the screen's chained requests are answered). */
    protected static void settled() {
        long[] quiet = {0};
        waitFor("loading done", () -> {
            if (loading()) quiet[0] = 0;
            else if (quiet[0] == 0) quiet[0] = System.currentTimeMillis();
            return quiet[0] != 0 && System.currentTimeMillis() - quiet[0] > 500;
        });
    }

    /** Presses the screen's 连接打印机, lets discovery report a printer, picks it; returns what its socket sends, decoded as the printer does (GBK). */
    protected static Supplier<String> printer(Activity a) throws Exception {
        String mac = "00:11:22:33:44:55";
        settled();
        click(a, R.id.ljdyj);
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)));
        waitFor("device listed", () -> true);
        pick(window(dialog()), mac);
        InputStream in = printerSocket(a);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        return () -> {
            try {
                while (in.available() > 0) b.write(in.read());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return new String(b.toByteArray(), Charset.forName("GBK"));
        };
    }
}
