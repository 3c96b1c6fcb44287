/*
 * Feeds a list of new products in which position 0 is a fixed header and each later position is a
 * product row with name, price per unit, an optional promotion line and a thumbnail. change puts a
 * null placeholder at index 0 so list indices match row positions, and getView returns topview for
 * it. Each bound row starts a my_thread that uses a cached file or downloads one into a kxb_imgs
 * folder on external storage. The thread posts the path to a main-thread Handler, which draws the
 * image only if the ImageView's tag still equals the position the thread started for.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.xinpin_bean;
import com.weldetra.www.master.bean.xinpin_img_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class xinpin_index_adapter extends BaseAdapter {
    /**
     * Inflated once in the constructor and returned for position 0 on every call; gettop gives the
     * caller the same instance.
     */
    View topview;
    Context con;
    List<xinpin_bean> list;

    public xinpin_index_adapter(Context context, List<xinpin_bean> data) {
        con = context;
        change(data);
        topview = LayoutInflater.from(con).inflate(R.layout.xinpin_index_top, null);
    }

    //获取顶部view
    public View gettop() {
        return topview;
    }

    /**
     * The null is inserted into the passed list itself, so the caller's list gains a leading null
     * entry.
     */
    public void change(List<xinpin_bean> data) {
        if (data == null) {
            list = new ArrayList<>();
            list.add(null);//顶部一栏

        } else {
            list = data;
            list.add(0, null);//顶部一栏
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 holds null, so it gets a fixed id of 0 instead of a hashCode.
        if (position == 0) {
            return 0;
        } else {
            return list.get(position).hashCode();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {//顶部的一栏
            return topview;
        }
        viewholder holder;
        // The header has no viewholder tag, so if it comes back as convertView it is replaced by a
        // fresh row instead of being cast.
        if (convertView == null || convertView == topview) {
            convertView = LayoutInflater.from(con).inflate(R.layout.xinpin_index_list_item, parent, false);
            holder = new viewholder();
            holder.img = convertView.findViewById(R.id.img);
            holder.name = convertView.findViewById(R.id.name);
            holder.price = convertView.findViewById(R.id.price);
            holder.hd = convertView.findViewById(R.id.hd);
            holder.hd_line = convertView.findViewById(R.id.hd_line);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();

        }
        holder.name.setText(list.get(position).getCname() + "");
        // Price text is "<price>元/<unit>", with an empty unit when getUnit_id is null, e.g. 12.5
        // and "kg" give "12.5元/kg".
        String str = list.get(position).getPrice() + "元/" + (list.get(position).getUnit_id() == null ? "" : list.get(position).getUnit_id());
        holder.price.setText("" + str);
        // An empty promotion hides its whole line, so a recycled row does not keep an old
        // promotion.
        if (TextUtils.isEmpty(list.get(position).getHdyh())) {
            holder.hd_line.setVisibility(View.GONE);
        } else {
            holder.hd_line.setVisibility(View.VISIBLE);
            holder.hd.setText(list.get(position).getHdyh() + "");
        }


        // A load started earlier for this recycled row is interrupted and dropped; run does not
        // check the interrupt flag, so the tag check in handleMessage is what keeps a late result
        // off this row.
        if (holder.thr != null) {
            if (!holder.thr.isInterrupted()) {
                holder.thr.interrupt();
            }
            holder.thr = null;
        }
        // The position tag is what handleMessage compares against; the default image shows until a
        // matching result arrives.
        holder.img.setTag(position);
        holder.img.setImageResource(R.drawable.xinpin_index_img_def);
        // Only the first image of a product is loaded; a product with an empty image list keeps
        // the default picture.
        if (list.get(position).getNewGoodsImg().size() > 0) {
            holder.thr = new my_thread(holder.img, list.get(position).getNewGoodsImg().get(0).getCurl(), position);
            holder.thr.start();
        }
        return convertView;
    }

    private class viewholder {
        my_thread thr;
        private ImageView img;
        private TextView name, price, hd;
        private LinearLayout hd_line;
    }


    //加载图片线程

    private class my_thread extends Thread {
        private ImageView imv;
        private String photoName;
        int pos;

        public my_thread(ImageView v, String phone, int position) {
            imv = v;
            photoName = phone;
            pos = position;
        }

        @Override
        public void run() {
            try {
                // The last 36 characters of the URL name the cached file, so a URL of 36
                // characters or fewer is skipped.
                if (photoName == null || photoName.length() <= 36) {
                    return;
                }


                // myUtil.hasImg returns a path when the image is already stored; that path is
                // posted without downloading.
                String path = myUtil.hasImg(con, photoName.substring(photoName.length() - 36));//判断是否已经存在此图片
                //存在
                if (path != null) {
                    hand.obtainMessage(1, path).sendToTarget();
                    return;
                }
                //不存在，判断存储卡
                String status = Environment.getExternalStorageState();
                // Downloading only happens when external storage is mounted; otherwise the default
                // image stays.
                if (!status.equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File sdDir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");//图片目录
                if (!sdDir.exists()) {//不存在就创建
                    sdDir.mkdirs();
                }
                String qc = photoName.substring(photoName.length() - 36);
                File file = new File(sdDir, qc);


                HashMap<String, String> par = new HashMap<>();
                par.put("furl", photoName);
                // A return of 0 with an existing file counts as success, and the file must also
                // decode to a bitmap before its path is posted.
                int re = MyHttpClient.load_file(con, Constansss.gg_img_load + "?furl=" + photoName, file);
                if (re == 0 && file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null) {
                        return;
                    }
                    hand.obtainMessage(1, file.getAbsoluteFile()).sendToTarget();
                } else {
                    return;
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }

        }

        /**
         * Bound to the main looper so the ImageView is updated on the UI thread; each thread has
         * its own handler.
         */
        Handler hand = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // If the row was rebound to another position meanwhile, the tag differs and
                    // the result is discarded.
                    if (pos == Integer.parseInt(imv.getTag().toString())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 4 decodes at a quarter of the width and height, about a
                        // sixteenth of the pixels, keeping thumbnails small.
                        options.inSampleSize = 4;
                        try {
                            Bitmap bitmapBG = BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if (bitmapBG != null)
                                imv.setImageBitmap(bitmapBG);
                        } catch (OutOfMemoryError e) {

                        }
                    }

                }

            }
        };
    }
}
