/*
 * Supplies the pages of a login image carousel from a list of prebuilt views, and adds one small
 * dot per page to the given dot_line. One constructor builds pages from images already cached in
 * the kxb_imgs/login folder on external storage. The other first deletes cached files that no bean
 * names any more, then creates a page per bean; for each page a background myThread loads the
 * image from the cache or downloads it, and posts the file to the main thread for display.
 * instantiateItem and destroyItem only add and remove these same views in the container, so pages
 * are never inflated again.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.gg_img_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class login_imgs_adapter2 extends PagerAdapter {
    Context con;
    /**
     * Holds the pages in display order, and each object handed to the ViewPager is the view
     * itself.
     */
    List<View> list;
    LinearLayout dot_line;

    public login_imgs_adapter2(Context con, LinearLayout dot_line) {
        this.con = con;
        this.dot_line = dot_line;
        list = new ArrayList<>();
        File sdroot = Environment.getExternalStorageDirectory();
        File filedir = new File(sdroot, "kxb_imgs" + File.separatorChar + "login");
        // listFiles can return null even when the folder exists, hence the second check. A file
        // that BitmapFactory cannot decode produces neither a page nor a dot, so pages and dots
        // stay equal in number.
        if (filedir.exists() && filedir.listFiles() != null) {
            for (File img : filedir.listFiles()) {
                Bitmap bm = BitmapFactory.decodeFile(img.getAbsolutePath());
                if (bm != null) {
                    View view = LayoutInflater.from(con).inflate(R.layout.gg_img_view, null);
                    ImageView img_v = (ImageView) view.findViewById(R.id.img);
                    TextView tex = (TextView) view.findViewById(R.id.tex);
                    img_v.setImageBitmap(bm);
                    tex.setVisibility(View.GONE);
                    list.add(view);
                    View dot = new View(con);
                    // The dot size is converted from dp, while the 3 margins are raw pixels.
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(myUtil.dip2px(con, 5), myUtil.dip2px(con, 5));
                    l.leftMargin = 3;
                    l.rightMargin = 3;
                    dot.setBackgroundResource(R.drawable.dot_normal);

                    dot.setLayoutParams(l);
                    dot_line.addView(dot);
                }
            }
        }
    }

    public login_imgs_adapter2(Context con, LinearLayout dot_line, List<gg_img_bean> data) {
        File sdroot = Environment.getExternalStorageDirectory();
        File f = new File(sdroot, "kxb_imgs" + File.separatorChar + "login");
        //清除以前加载的多余图片
        if (f.exists() && f.listFiles() != null) {
            for (File ff : f.listFiles()) {
                boolean isd = true;
                for (gg_img_bean d : data) {
                    if (ff.getName().equals(d.getCurl().substring(d.getCurl().length() - 36, d.getCurl().length()))) {
                        isd = false;
                        break;
                    }
                }
                if (isd)
                    ff.delete();
            }
        }


        // con has to be assigned before getview runs, because getview and each thread's Handler
        // use it.
        this.con = con;
        this.dot_line = dot_line;
        list = new ArrayList<>();
        for (final gg_img_bean data1 : data) {
            View v = getview(data1);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data1.getAurl())) {
                        try {
                            String url = "http://" + data1.getAurl();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            con.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            list.add(v);
            View dot = new View(con);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(myUtil.dip2px(con, 5), myUtil.dip2px(con, 5));
            l.leftMargin = 3;
            l.rightMargin = 3;
            dot.setBackgroundResource(R.drawable.dot_normal);

            dot.setLayoutParams(l);
            dot_line.addView(dot);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This holds because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    private View getview(final gg_img_bean data) {
        View view = LayoutInflater.from(con).inflate(R.layout.gg_img_view, null);
        ImageView img_v = (ImageView) view.findViewById(R.id.img);
        TextView tex = (TextView) view.findViewById(R.id.tex);
        // The page starts with its text visible, and the thread hides the text only after an image
        // decodes.
        new myThread(data, img_v, tex).start();

        return view;
    }

    private class myThread extends Thread {
        gg_img_bean data;
        ImageView img;
        TextView tex;
        /**
         * The Handler is built on the main looper, so handleMessage runs on the UI thread even
         * though the thread posts from the background. Message 1 carries the image file.
         */
        Handler hand = new Handler(con.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // An OutOfMemoryError while decoding leaves the page unchanged.
                    try {
                        Bitmap b = BitmapFactory.decodeFile(msg.obj.toString());
                        if (b != null) {
                            img.setImageBitmap(b);
                            tex.setVisibility(View.GONE);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        };

        public myThread(gg_img_bean data, ImageView img, TextView tex) {
            this.data = data;
            this.img = img;
            this.tex = tex;
        }

        @Override
        public void run() {
            File sdroot = Environment.getExternalStorageDirectory();
            File filedir = new File(sdroot, "kxb_imgs" + File.separatorChar + "login");
            if (!filedir.exists())
                filedir.mkdirs();
            try {
                // A failing substring, download or file access is caught below and leaves the page
                // showing its text.
                File f_temp = new File(filedir, data.getCurl().substring(data.getCurl().length() - 36, data.getCurl().length()));
                // A cached file is reused only if myUtil.isimg accepts it; otherwise the image is
                // downloaded again into the same path.
                if (f_temp.exists() && myUtil.isimg(f_temp.getAbsolutePath())) {//如果已有该文件
                    hand.obtainMessage(1, f_temp.getAbsoluteFile()).sendToTarget();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("furl", data.getCurl());
                    // The page is updated only when load_file returns 0 and the file exists
                    // afterwards.
                    if (MyHttpClient.load_file(con, Constansss.gg_img_load + "?furl=" + data.getCurl(), f_temp) == 0) {
                        if (f_temp.exists()) {
                            hand.obtainMessage(1, f_temp.getAbsoluteFile()).sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    ;
}
