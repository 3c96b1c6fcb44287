package com.weldetra.www.master.expenses;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** In-store slips of area C: the salesman logs in, checks in at a store (客户拜访 → 签到) and works from 离店汇总's grid. */
public abstract class ExpenseBase extends AppTestBase {

    /** The camera and the photo download need a mounted SD card. */
    @Before
    public void sdCard() {
        mountSdCard();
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

    /** All texts under v, joined by '|'. */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
