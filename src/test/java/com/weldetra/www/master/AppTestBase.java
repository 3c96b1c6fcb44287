package com.weldetra.www.master;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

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
        long end = System.currentTimeMillis() + 15000;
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

    /** Closes the screens a test opened, so their maps and timers don't run on into the next test. */
    @After
    public void closeScreens() {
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
        while (((d = ShadowDialog.getLatestDialog()) == null || !d.isShowing() || d instanceof android.app.ProgressDialog
                || spins(d.getWindow().getDecorView())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return d;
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
}
