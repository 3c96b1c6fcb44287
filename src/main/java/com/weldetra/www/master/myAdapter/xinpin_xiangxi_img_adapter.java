/*
 * Pager adapter for a product's image gallery: the constructor builds one page per image bean and
 * adds a 5dp dot to the given indicator layout for each. Each page starts a myThread that reuses
 * the file in kxb_imgs named by the URL's last 36 characters when it is a valid image, or
 * downloads it otherwise. A main-thread Handler then decodes the file, shows it and hides the
 * page's text. Tapping any page opens ShowPics with the current item's URL and the full URL list.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.xinpin_img_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.ShowPics;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class xinpin_xiangxi_img_adapter extends PagerAdapter {
    Context con;
    /**
     * Page views live for the adapter's whole life with indices matching datalist; instantiateItem
     * and destroyItem only attach and detach them, so each image loads once.
     */
    List<View> list;
    List<xinpin_img_bean> datalist;

    /**
     * Every page view and its load thread is created here, so a gallery of n images starts n
     * threads at once.
     */
    public xinpin_xiangxi_img_adapter(Context context, List<xinpin_img_bean> li, final LinearLayout line, final myViewPager pager) {
        con = context;
        list = new ArrayList<>();
        datalist = li;
        for (final xinpin_img_bean b : li) {
            View view = getview(b);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(con, ShowPics.class);
                    intent.putExtra("type", 1);
                    // The URL comes from pager.getCurrentItem rather than the bean captured in the
                    // loop, which is the same page when the tapped page is the visible one.
                    intent.putExtra("pic", datalist.get(pager.getCurrentItem()).getCurl());
                    List<String> listy = new ArrayList<>();
                    for (xinpin_img_bean b : datalist) {
                        listy.add(b.getCurl());
                    }
                    // The cast selects the Serializable overload of putExtra; ArrayList is
                    // Serializable.
                    intent.putExtra("pics", (Serializable) listy);
                    con.startActivity(intent);
                }
            });
            list.add(view);

            View viewdot = new View(con);
            // Width and height are 5dp converted to pixels, while the 3 margins are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(myUtil.dip2px(con, 5), myUtil.dip2px(con, 5));
            params.leftMargin = 3;
            params.rightMargin = 3;
            // Every dot starts with the dot_normal background, and this adapter never changes it.
            viewdot.setBackgroundResource(R.drawable.dot_normal);
            viewdot.setLayoutParams(params);
            line.addView(viewdot);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    private View getview(xinpin_img_bean data) {
        View view = LayoutInflater.from(con).inflate(R.layout.gg_img_view, null);
        ImageView img = view.findViewById(R.id.img);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView tex = view.findViewById(R.id.tex);
        new myThread(data, img, tex).start();
        return view;
    }

    private class myThread extends Thread {
        xinpin_img_bean data;
        ImageView img;
        TextView tex;

        public myThread(xinpin_img_bean data, ImageView img, TextView tex) {
            this.data = data;
            this.img = img;
            this.tex = tex;
        }

        @Override
        public void run() {
            File sdDir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");//图片目录
            if (!sdDir.exists()) {//不存在就创建
                sdDir.mkdirs();
            }
            try {
                // The cache file is named by the URL's last 36 characters; a shorter URL makes
                // substring throw, the catch swallows it, and the page keeps its text.
                File file = new File(sdDir, data.getCurl().substring(data.getCurl().length() - 36, data.getCurl().length()));
                // A cached file is reused only when myUtil.isimg accepts it; otherwise it is
                // downloaded again into the same file.
                if (file.exists() && myUtil.isimg(file.getAbsolutePath())) {
                    hand.obtainMessage(1, file.getAbsoluteFile()).sendToTarget();
                    return;
                }
                HashMap<String, String> par = new HashMap<>();
                par.put("furl", data.getCurl());
                // Only a return of 0 with an existing file posts the path; any other result leaves
                // the page's text showing.
                int re = MyHttpClient.load_file(con, Constansss.gg_img_load + "?furl=" + data.getCurl(), file);
                if (re == 0 && file.exists()) {
                    hand.obtainMessage(1, file.getAbsoluteFile()).sendToTarget();
                }
                return;
            } catch (Exception E) {
            } catch (OutOfMemoryError e) {

            }

        }

        /**
         * Built on the context's main looper so the image and text are changed on the UI thread.
         */
        Handler hand = new Handler(con.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                    try {
                        // Decodes at full size with no sampling; an OutOfMemoryError is caught and
                        // the text stays visible.
                        Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString());
                        if (bitmap != null) {
                            img.setImageBitmap(bitmap);
                            tex.setVisibility(View.GONE);
                        }
                    } catch (OutOfMemoryError e) {
                    }

                }

            }
        };
    }
}
