/*
 * Lays out image thumbnails from a list of URLs inside a vertical container and keeps each cell in
 * step with a local cache on external storage. Add_Img splits the list into rows of three, with
 * rows of two taking up any remainder, and hands each row to addlineimg, which sizes the cells and
 * asks getPhotoView for each one. getPhotoView shows a cached file at once or starts loadimg on a
 * new thread, which streams the download into the cache and reports progress, success or failure
 * back through a Handler. Each cell's view tag holds its state: "1" needs a download, "-1" is
 * downloading and "0" is loaded, and a tap retries or opens ShowPics to match.
 */
package com.weldetra.www.master.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.ShowPics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ppq_img_show {
    private static int dp2px(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Clears the container and rebuilds it; a null container does nothing and an empty or null
     * list leaves it empty. Rows follow the list size: 1 gives one wide image, 4 gives 2+2, other
     * sizes of the form 3k+1 give k-1 rows of three then 2+2 (7 → 3, 2, 2), 3k+2 gives k rows of
     * three then 2 (5 → 3, 2), and multiples of three give full rows (6 → 3, 3). Every row also
     * receives the full list so the viewer can page through all images.
     */
    public static void Add_Img(Activity activity, LinearLayout linearLayout, ArrayList<String> arrayList) {
        if (linearLayout == null)
            return;
        linearLayout.removeAllViews();
        if (arrayList == null || arrayList.size() == 0)
            return;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Available width in pixels is the screen width less 100 dp; on a 1080 px screen at
        // density 3 that is 1080 - 300 = 780.
        int width = dm.widthPixels - dp2px(activity, 100);
        if (arrayList.size() % 3 != 0) {
            if (arrayList.size() % 3 == 1) {
                if (arrayList.size() == 1) {
                    addlineimg(activity, linearLayout, arrayList, width, arrayList);
                    return;
                }
                if (arrayList.size() == 4) {
                    ArrayList<String> dlist = new ArrayList<>();
                    dlist.add(arrayList.get(0));
                    dlist.add(arrayList.get(1));
                    ArrayList<String> dlist1 = new ArrayList<>();
                    dlist1.add(arrayList.get(2));
                    dlist1.add(arrayList.get(3));
                    addlineimg(activity, linearLayout, dlist, width, arrayList);
                    addlineimg(activity, linearLayout, dlist1, width, arrayList);
                    return;
                }
                ArrayList<List<String>> lists = new ArrayList<>();
                ArrayList<String> dlist2 = new ArrayList<>();
                // The bound size - 4 is a multiple of three when size % 3 == 1, so every group of
                // three is closed and added and nothing is left in dlist2 before the last four
                // items become two pairs.
                for (int i = 0; i < arrayList.size() - 4; i++) {
                    if (dlist2.size() < 3) {
                        dlist2.add(arrayList.get(i));
                        if (dlist2.size() == 3) {
                            lists.add(dlist2);
                            dlist2 = new ArrayList<>();
                        }
                    }
                }
                ArrayList<String> dlist3 = new ArrayList<>();
                dlist3.add(arrayList.get(arrayList.size() - 4));
                dlist3.add(arrayList.get(arrayList.size() - 3));
                ArrayList<String> dlist4 = new ArrayList<>();
                dlist4.add(arrayList.get(arrayList.size() - 2));
                dlist4.add(arrayList.get(arrayList.size() - 1));
                lists.add(dlist3);
                lists.add(dlist4);
                for (List<String> dlist5 : lists) {
                    addlineimg(activity, linearLayout, dlist5, width, arrayList);
                }
                return;
            }
            if (arrayList.size() % 3 == 2) {
                ArrayList<List<String>> lists = new ArrayList<>();
                ArrayList<String> dlist2 = new ArrayList<>();
                // Here size - 2 is a multiple of three, so the loop closes only full rows and the
                // last two items form the final pair.
                for (int i = 0; i < arrayList.size() - 2; i++) {
                    if (dlist2.size() < 3) {
                        dlist2.add(arrayList.get(i));
                        if (dlist2.size() == 3) {
                            lists.add(dlist2);
                            dlist2 = new ArrayList<>();
                        }
                    }
                }
                ArrayList<String> dlist6 = new ArrayList<>();
                dlist6.add(arrayList.get(arrayList.size() - 2));
                dlist6.add(arrayList.get(arrayList.size() - 1));
                lists.add(dlist6);
                for (List<String> dlist5 : lists) {
                    addlineimg(activity, linearLayout, dlist5, width, arrayList);
                }
                return;
            }
        } else {
            ArrayList<List<String>> lists = new ArrayList<>();
            ArrayList<String> dlist2 = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                if (dlist2.size() < 3) {
                    dlist2.add(arrayList.get(i));
                    if (dlist2.size() == 3) {
                        lists.add(dlist2);
                        dlist2 = new ArrayList<>();
                    }
                }
            }

            for (List<String> dlist5 : lists) {
                addlineimg(activity, linearLayout, dlist5, width, arrayList);
            }
        }
    }

    /**
     * Adds one horizontal row. width is the available width in pixels, list holds this row's images,
     * and arrayList is the full set handed on to the viewer.
     */
    private static void addlineimg(Activity activity, LinearLayout linearLayout, List<String> list, int width, final ArrayList<String> arrayList) {
        LinearLayout linearLayout1 = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins here and in getPhotoView are raw pixels, not dp.
        layoutParams1.topMargin = 5;
        linearLayout1.setLayoutParams(layoutParams1);
        for (String string : list) {
            float w;
            // A lone image takes 60% of the width (780 → 468). Otherwise the width is divided by
            // the row's count with integer division and 10 px is taken off for each cell's two 5
            // px side margins, so three cells in 780 get 260 - 10 = 250.
            if (list.size() == 1) {
                w = (float) (width * 0.6);
            } else {
                w = (width / list.size()) - 10;
            }
            View view = getPhotoView(activity, string, w, arrayList);
            // Cells for which getPhotoView returns null are skipped, so a row can hold fewer views
            // than list items.
            if (view != null)
                linearLayout1.addView(view);
        }
        linearLayout.addView(linearLayout1);
    }

    /**
     * Builds one cell from the ppq_img_view layout at width w. It returns null for a null URL, for
     * one shorter than 22 characters, or when external storage is not mounted, in which case a
     * toast is shown as well.
     */
    private static View getPhotoView(final Activity activity, final String url, final float w, final ArrayList<String> arrayList) {
        if (url == null || url.length() < 22)
            return null;
        final View view1 = LayoutInflater.from(activity).inflate(R.layout.ppq_img_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) w, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 5, 0);
        view1.setLayoutParams(layoutParams);
        final ImageView imageView = view1.findViewById(R.id.img);
        final TextView textView = view1.findViewById(R.id.img_zt);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            textView.setText("SD卡异常");
            return null;
        }
        // what: -1 failed, 1 progress (arg1 = KB read), 2 done (obj = file path)
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Runs on the thread that created the handler; loadimg posts to it from its worker
                // thread, so all view updates happen here. Failure sets the tag back to "1" so the
                // next tap starts a new download.
                switch (msg.what) {
                    case -1:
                        textView.setText("点击下载");
                        view1.setTag("1");
                        imageView.setImageResource(R.drawable.img_load_error);
                        break;
                    case 1:

                        textView.setText("已下载" + msg.arg1 + "K");
                        break;
                    case 2:
                        textView.setText("已下载");
                        view1.setTag("0");
                        // The image view keeps the cached file's path as its tag.
                        imageView.setTag(msg.obj);
                        Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString(), null);
                        if (bitmap != null) {
                            Matrix matrix = new Matrix();
                            // Scales both axes by w over the bitmap width, so the image fills the
                            // cell width and keeps its aspect ratio; a 1000×800 file in a 250 px
                            // cell scales by 0.25 to 250×200.
                            matrix.postScale(w / bitmap.getWidth(), w / bitmap.getWidth());
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        }
                        // A file that does not decode is treated like a failed download so the
                        // cell can be tapped to try again.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            textView.setText("");
                            view1.setTag("0");
                        } else {
                            view1.setTag("1");
                            textView.setText("点击下载");
                            imageView.setImageResource(R.drawable.img_load_error);
                        }
                        break;
                }

            }

        };
        File imgpath = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
        if (!imgpath.exists()) {
            imgpath.mkdirs();
        }
        // The cache file name is the last 21 characters of the URL, which the length check at the
        // top guarantees exist.
        final File file = new File(imgpath, url.substring(url.length() - 21));
        // A cached file that decodes is shown at once and marked "0"; a missing or undecodable
        // file is marked "1" for download.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(w / bitmap.getWidth(), w / bitmap.getWidth());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                imageView.setImageBitmap(bitmap);
                textView.setText("");
                imageView.setTag(file.getAbsolutePath());
                view1.setTag("0");
            } else {
                view1.setTag("1");
            }
        } else {
            view1.setTag("1");
        }
        // The tag becomes "-1" before the thread starts, so taps during the download match neither
        // branch of the click listener and do nothing.
        if ("1".equals(view1.getTag())) {
            view1.setTag("-1");
            textView.setText("下载中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadimg(activity, url, file, handler);
                }
            }).start();
        }
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(v.getTag())) {
                    v.setTag("-1");
                    textView.setText("下载中");
                    // Rebuilds the same directory and file path as above, recreating the directory
                    // in case it was removed after the cell was built.
                    File p = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
                    if (!p.exists()) {
                        p.mkdirs();
                    }

                    final File file = new File(p, url.substring(url.length() - 21));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadimg(activity, url, file, handler);
                        }
                    }).start();
                } else if ("0".equals(v.getTag())) {
                    // Opens the viewer with the tapped URL and the whole list passed down from
                    // Add_Img.
                    Intent intent = new Intent(activity, ShowPics.class);
                    intent.putExtra("pic", url);
                    intent.putExtra("pics", arrayList);
                    activity.startActivity(intent);

                }
            }
        });
        return view1;
    }

    /**
     * Runs on a worker thread and reaches the UI only through handler messages with codes 1, 2 and
     * -1. It POSTs to the Constansss.ppq_tp endpoint with the user's token and the URL-encoded
     * image address as query parameters.
     */
    private static void loadimg(Context context, String url, File file, Handler handler) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        File part = null;
        try {
            URL url1 = new URL(Constansss.ppq_tp + "?tokenId=" + myApplication.getUser(context).getTokenId() + "&furl=" + URLEncoder.encode(url, "utf-8"));
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The 10 s limit covers connecting and each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            inputStream = connection.getInputStream();
            // Data goes to a temporary file named after the target plus the thread id and is
            // renamed into place only when complete, so the cache path that getPhotoView checks
            // with exists() never holds a partial image.
            part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
            fileOutputStream = new FileOutputStream(part);
            int len;
            int index = 0;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
                fileOutputStream.flush();
                index += 1;
                // arg1 counts read calls of at most 1024 bytes each, so it equals kilobytes only
                // when every read fills the buffer; short reads make it larger.
                handler.obtainMessage(1, index, 0).sendToTarget();
            }
            // The stream is closed before the rename so the file is complete on disk; the finally
            // block closes it again, which has no effect on an already closed FileOutputStream.
            fileOutputStream.close();
            if (!part.renameTo(file))
                throw new IOException("rename failed");
            handler.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Any failure ends as -1, including HTTP error statuses, which make getInputStream
            // throw. A partly written file is deleted.
            if (part != null)
                part.delete();
            handler.sendEmptyMessage(-1);

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
