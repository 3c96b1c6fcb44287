package com.weldetra.www.master.storedocs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area E: the store documents are reached from 离店汇总 once the user is signed in at a store. */
public abstract class StoreDocBase extends AppTestBase {

    /**
     * Logs in as user, records the sign-in at store scid as the sign-in job leaves it, presses tab 1 (it turns into
     * 离店汇总) and opens the screen that tab holds.
     */
    protected static Register_out atStore(String user, String scid) {
        shouye_tab t = loginAs(user);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(t);
        sp.write("Register_in", new Gson().toJson(StubServer.db().customer(scid)));
        sp.write("Register_key", "QD-" + scid);
        click(t, R.id.r1);
        assertEquals("离店汇总", ((TextView) t.findViewById(R.id.text_1)).getText().toString());
        Register_out ro = start(Register_out.class, new Intent(t, Register_out.class));
        // its first resume downloads the data (goods, vans, stock) into the local tables
        Intent i;
        while ((i = shadowOf(ro).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(updata.class.getName())) {
                updata u = start(updata.class, i);
                waitFor("data download", u::isFinishing);
            }
        }
        return ro;
    }

    /** Presses the grid item with this label. */
    protected static void grid(Activity a, String label) {
        AdapterView<?> g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (texts(v).contains(label)) {
                g.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** The texts of each row the list shows (laid out on a tall screen so every row is bound). */
    protected static List<String> rows(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(texts(rv.getChildAt(i)));
        return l;
    }

    protected static View row(Activity a, int listId, int i) {
        rows(a, listId);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(i);
    }

    /** Clicks the view that handles a tap on the text {@code text} under root. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no text " + text, v != null);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Presses the add cell of a photo grid and hands back a picture as the camera screen does ("path"). */
    protected static void photo(Activity a, int gridId) throws java.io.IOException {
        RecyclerView grid = a.findViewById(gridId);
        click(row(a, gridId, grid.getAdapter().getItemCount() - 1).findViewById(R.id.grid_add));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OrdinaryCameraPreviewActivity.class.getName(), i.getComponent().getClassName());
        java.io.File f = java.io.File.createTempFile("shot", ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("path", f.getAbsolutePath()));
    }

    /** The user comes back to screen a (the one on top finished). */
    protected static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Picks the row showing text from the list in the dialog on top (myUtil.getdialog). */
    protected static void pick(String text) {
        ListView lv = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (texts(v).contains(text)) {
                lv.performItemClick(v, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
