package com.weldetra.www.master.mvp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picture picking.
 */
public class PictureUtil {

    /** The picture chosen in the gallery, null when nothing came back. */
    public static Uri getImageUri(Activity ac, Intent data) {
        return data == null ? null : data.getData();
    }
}
