package com.weldetra.www.master.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions not granted yet.
 */
public class PermissionUtil {

    public static void checkPermission(Activity ac, String[] permissions, int requestCode) {
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(ac, p) != PackageManager.PERMISSION_GRANTED) {
                ask.add(p);
            }
        }
        if (ask.size() > 0) {
            ActivityCompat.requestPermissions(ac, ask.toArray(new String[0]), requestCode);
        }
    }
}
