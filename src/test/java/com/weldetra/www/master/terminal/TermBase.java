package com.weldetra.www.master.terminal;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Before;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the promoter and store-terminal tests. */
public abstract class TermBase extends AppTestBase {

    @Before
    public void sdCard() {
        mountSdCard();
    }

    /** The store terminal's tab n (1 采购单, 2 门店费用, 3 预付应付, 4 个人中心). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T zd(String user, int n) {
        shouye_tab t = loginAs(user);
        return (T) tab(t, n);
    }

    protected static String text(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rows(ListView l) {
        StringBuilder sb = new StringBuilder();
        if (l.getAdapter() != null) for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(text(l.getAdapter().getView(i, null, l))).append("\n");
        return sb.toString();
    }

    protected static void clickRow(ListView l, String label) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).contains(label)) {
                l.performItemClick(v, i, l.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + rows(l));
    }

    /** Hands the result of a finished screen back to the one that opened it. */
    protected static void back(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A record put straight into the stand-in's data (what another job stored). */
    static JsonObject put(String coll, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        StubServer.db().add(coll, o);
        return o;
    }
}
