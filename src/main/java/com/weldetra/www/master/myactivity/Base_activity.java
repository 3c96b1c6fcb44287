package com.weldetra.www.master.myactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetra.www.master.util.myUtil;

import java.util.LinkedHashMap;

/**
 * Base of the app's screens. W and H are the screen size in pixels, set before the subclass's
 * onCreate body runs. No content view is set here.
 */
public class Base_activity extends AppCompatActivity {

    protected int W, H;
    /** When on, a second touch within 500 ms of the last one is dropped. */
    private boolean checkDoubleClick;
    private long lastDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        W = dm.widthPixels;
        H = dm.heightPixels;
    }

    /**
     * Keys are the fields, values the message for an empty one. Shows the message of the first
     * field that is empty or "null" and returns false; true when all are filled.
     */
    public static boolean CheckStringIsEmpty(LinkedHashMap<? extends TextView, String> map, Context c) {
        for (TextView t : map.keySet()) {
            String s = t.getText().toString();
            if (s.trim().length() == 0 || s.equals("null")) {
                Toast.makeText(c, map.get(t), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public int dip2px(Context c, float dp) {
        return myUtil.dip2px(c, dp);
    }

    public void setCheckDoubleClick() {
        checkDoubleClick = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (checkDoubleClick && ev.getAction() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            if (now - lastDown < 500) {
                return true;
            }
            lastDown = now;
        }
        return super.dispatchTouchEvent(ev);
    }
}
