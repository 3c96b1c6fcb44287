package com.weldetra.www.master.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: an activity given setDefault lays out as if the screen were 360 dp wide.
 */
public class Density {

    private static final float WIDTH_DP = 360f;
    private static float appDensity, appScaledDensity;
    private static int appWidth;

    /** Remembers the app's own metrics, before any activity is adapted. */
    public static void setDensity(Application app) {
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        appDensity = m.density;
        appScaledDensity = m.scaledDensity;
        appWidth = m.widthPixels;
    }

    public static void setDefault(Activity ac) {
        if (appDensity == 0) {
            setDensity(ac.getApplication());
        }
        float density = appWidth / WIDTH_DP;
        DisplayMetrics m = ac.getResources().getDisplayMetrics();
        m.scaledDensity = density * (appScaledDensity / appDensity);
        m.density = density;
        m.densityDpi = (int) (160 * density);
    }

    public static int dip2px(Context con, float dp) {
        return (int) (dp * con.getResources().getDisplayMetrics().density + 0.5f);
    }
}
