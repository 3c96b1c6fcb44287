package com.weldetra.www.master.routes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Before;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Helpers of the route and visit-statistics tests. */
public abstract class RoutesBase extends AppTestBase {

    /** Both preference helpers keep what an earlier test's application gave them. */
    @Before
    public void freshPreferences() throws Exception {
        Field f = com.weldetra.www.master.db.SharedPreferencesUtil.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        f = com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The screen of tab n (the tab host does not embed its screens under Robolectric: then it is opened as the tab's intent). */
    static <T extends Activity> T tabScreen(shouye_tab t, int n, Class<T> c) {
        Activity a = tab(t, n);
        return c.cast(a != null ? a : start(c, new Intent(t, c)));
    }

    /** The screen of class c that a starts, waited for (other screens started on the way, e.g. a data update, are passed over). */
    static Intent started(Activity a, Class<?> c) {
        Intent[] found = new Intent[1];
        waitFor(c.getSimpleName() + " started", () -> {
            for (Intent i; found[0] == null && (i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen of class c that a started (as next(..), passing over other screens started on the way). */
    static <T extends Activity> T open(Activity a, Class<T> c) {
        return start(c, started(a, c));
    }

    /** Text of view id in row i of a list (or grid). */
    static String row(AbsListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /** Clicks the first button with this text in a view tree (PromptDialog buttons). */
    static boolean clickText(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            click(v);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the grid item with this label (销售管理). */
    static void menu(Activity a, String label) {
        AbsListView g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (label.equals(row(g, i, R.id.tv_name))) {
                g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
                return;
            }
        }
        throw new AssertionError("no menu " + label);
    }

    /** A store sign-in of the salesman, as the sign-in job stores it. */
    static void sign(String scid, long in, long out) {
        JsonObject s = new JsonObject();
        s.addProperty("emp_id", "E100");
        s.addProperty("scid", scid);
        s.addProperty("intotime", in);
        s.addProperty("outtime", out);
        StubServer.db().add("signs", s);
    }
}
