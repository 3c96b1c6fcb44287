/*
 * Full-screen viewer that steps through a list of picture URLs, showing copies already stored on
 * external storage. onCreate reads the current URL, the whole list and a type from the Intent. It
 * closes at once unless the URL is in the list, then maps each URL to a local file in a
 * type-specific folder by the URL's trailing characters. Each decoded image is scaled so its width
 * becomes W and shown in a single ImageView. One GestureDetector, fed by both the view and
 * dispatchTouchEvent, drives navigation: flings move the index now through pics, and a double tap
 * closes the viewer, after which onPause recycles the bitmap.
 */
package com.weldetra.www.master.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ShowPics extends Base_activity {

    ImageView image;
    String nowurl;
    ArrayList<String> pics;
    GestureDetector ges;
    Bitmap bitmap;
    /**
     * A type of 0 selects the kxb_imgs/ppq folder and 21-character file names; any other value
     * selects kxb_imgs and 36-character names.
     */
    int type;
    /**
     * Folder that every picture file is read from; set once in onCreate.
     */
    File files;
    int now;//当前展示的 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        nowurl = intent.getStringExtra("pic");
        pics = (ArrayList<String>) intent.getSerializableExtra("pics");
        type = intent.getIntExtra("type", 0);
        // The viewer needs a non-empty URL and list; otherwise it closes before building any view.
        if (TextUtils.isEmpty(nowurl) || pics == null || pics.size() < 1) {
            finish();
            return;
        }
        // The start URL must be an element of the list, because now indexes pics for every later
        // swipe.
        now = pics.indexOf(nowurl);
        if (now < 0) {
            finish();
            return;
        }
        image = new ImageView(this);
        image.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(image);
        if (type == 0) {
            files = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
        } else {
            files = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
        }
        if (!files.exists()) {
            files.mkdirs();
        }
        File file = null;
        if (type == 0) {
            // The file name is taken from the end of the URL, so each URL must be at least that
            // many characters long or substring throws.
            file = new File(files, nowurl.substring(nowurl.length() - 21));
        } else {
            file = new File(files, nowurl.substring(nowurl.length() - 36));
        }
        ges = new GestureDetector(this, new myGestureListener());

        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // The same factor on both axes keeps the aspect ratio: a 540x960 image with W of
                // 1080 gets factor 2.0 and becomes 1080x1920.
                matrix.postScale(W / (float) bitmap.getWidth(), W / (float) bitmap.getWidth());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                image.setImageBitmap(bitmap);
                image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ges.onTouchEvent(event);
                    }
                });
                Toast.makeText(this, "双击可关闭预览", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "载入图片失败", Toast.LENGTH_SHORT).show();
            }
        } catch (OutOfMemoryError error) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the ImageView still draws this bitmap, so it may only be recycled when leaving for good
        if (isFinishing() && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event as handled, the event is turned into a cancel before
        // normal dispatch, so the views below do not also act on it.
        if (ges.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class myGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A leftward swipe leaves the start X larger: a move from 600 to 200 gives 400 > 0 and
            // shows the next picture. A rightward or zero move shows the previous one.
            if (e1.getX() - e2.getX() > 0) {//向左滑显示下一张
                now++;
                // At the end the index stays on the last picture, which is decoded again, and a
                // toast says it is the last one.
                if (now >= pics.size()) {
                    now = pics.size() - 1;
                    Toast.makeText(ShowPics.this, "当前是最后一张", Toast.LENGTH_SHORT).show();
                }
                File file = null;
                if (type == 0) {
                    file = new File(files, pics.get(now).substring(pics.get(now).length() - 21));
                } else {
                    file = new File(files, pics.get(now).substring(pics.get(now).length() - 36));
                }
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(W / (float) bitmap.getWidth(), W / (float) bitmap.getWidth());
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    image.setImageBitmap(bitmap);
                }
            } else {
                now--;
                // At the start the index stays at 0, and that picture is reloaded with a toast
                // saying it is the first.
                if (now < 0) {
                    now = 0;
                    Toast.makeText(ShowPics.this, "当前是第一张", Toast.LENGTH_SHORT).show();
                }
                File file = null;
                if (type == 0) {
                    file = new File(files, pics.get(now).substring(pics.get(now).length() - 21));
                } else {
                    file = new File(files, pics.get(now).substring(pics.get(now).length() - 36));
                }
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(W / (float) bitmap.getWidth(), W / (float) bitmap.getWidth());
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    image.setImageBitmap(bitmap);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Finishing here makes onPause see isFinishing and recycle the bitmap.
            finish();
            return super.onDoubleTap(e);
        }
    }
}
