package com.weldetra.www.master.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Small helpers of the mvp screens.
 */
public class CommonUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isApkInDebug(Context con) {
        return (con.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Lowers the JPEG quality until the picture is under 100 KB. */
    public static Bitmap compressImage(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = 100;
        b.compress(Bitmap.CompressFormat.JPEG, q, out);
        while (out.size() > 100 * 1024 && q > 10) {
            out.reset();
            q -= 10;
            b.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** Saves the picture shown by the view; see {@link #saveImageByUniversal(Context, Bitmap, boolean)}. */
    public static String saveImageByUniversal(Context con, ImageView iv, boolean show) {
        Drawable d = iv.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        return saveImageByUniversal(con, ((BitmapDrawable) d).getBitmap(), show);
    }

    /**
     * Saves the picture as a new JPEG in kxb_imgs and returns its path. With show, the gallery is
     * told about it and the user sees where it went.
     */
    public static String saveImageByUniversal(Context con, Bitmap b, boolean show) {
        File dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
        dir.mkdirs();
        File f = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            if (show) {
                Toast.makeText(con, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        if (show) {
            con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            Toast.makeText(con, "图片已保存至" + f.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
        return f.getAbsolutePath();
    }

    /** Great-circle distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double a = r1 - r2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    /** Disables the view for a second so a double tap does not act twice. */
    public static void voidDoubleClick(final View v) {
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }
}
