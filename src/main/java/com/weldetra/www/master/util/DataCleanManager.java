package com.weldetra.www.master.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches (on a first start or a new version).
 */
public class DataCleanManager {

    /** Empties the internal cache and, when external storage is mounted, the external cache. */
    public static void cleanApplicationData(Context con) {
        deleteIn(con.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteIn(con.getExternalCacheDir());
        }
    }

    private static void deleteIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                deleteIn(f);
            }
            f.delete();
        }
    }
}
