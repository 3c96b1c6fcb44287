/*
 * Shows one expense record passed in by the caller, then fetches and lists the photos attached to
 * it. onCreate reads the record from the intent extra "bean", builds a Handler for the photo-list
 * reply, and calls setview. setview fills the text fields, picks the money block or the goods
 * block from pay_type, and posts the photo-list request. Each returned path becomes a tile from
 * getPhotoView, which shows a cached copy from external storage or, on tap, downloads the file on
 * a worker thread through loadimg. loadimg reports progress back to that tile's own Handler. Path
 * separators are swapped for "$" when the reply is read and swapped back in loadimg.
 */
package com.weldetra.www.master.myactivity.zhongduan.feiyong;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.feiyong_detail;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zd_feiyongxiangxi extends Base_activity implements View.OnClickListener {
    private TextView jxs, zfxs, zt, dh, began_date, end_date, zy, je, e_name, lx;//显示界面

    private LinearLayout je_line, hw_line, select_goods_list;
    private LinearLayout lc_img_line;

    private LinearLayout black;
    /**
     * pro is shown in setview before the request and dismissed at the start of every reply that
     * reaches hand.
     */
    private ProgressDialog pro;
    private Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the record nothing can be shown, so the screen closes at once, and the return
        // keeps the rest of onCreate from running against a null bean.
        feiyong_detail bean = (feiyong_detail) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }

        // Created before setview because setview hands this Handler to the photo-list request;
        // msg.what carries a status code, and on 200 msg.obj holds the response text.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<String> imgs = null;
                        // The reply text is rewritten before parsing so each path carries "$" in
                        // place of its separators: in debug builds each pair of backslashes is
                        // replaced, otherwise each "/"; loadimg reverses this before downloading.
                        if (myApplication.isDebug) {
                            imgs = myUtil.Http_Return_Check(zd_feiyongxiangxi.this, "" + msg.obj.toString().replace("\\\\", "$"), new TypeToken<List<String>>() {
                            }, true);
                        } else {
                            imgs = myUtil.Http_Return_Check(zd_feiyongxiangxi.this, "" + msg.obj.toString().replace("/", "$"), new TypeToken<List<String>>() {
                            }, true);
                        }
                        // A null or empty list adds no tiles, and paths shorter than 22 characters
                        // make getPhotoView return null, so they are skipped.
                        if (imgs != null && imgs.size() > 0) {
                            for (String tu : imgs) {
                                View vi = getPhotoView(tu);
                                if (vi != null) {
                                    lc_img_line.addView(vi);
                                }
                            }
                        }
                        break;
                    // Each failure code shows a toast and closes the screen; any other code only
                    // dismisses the dialog.
                    case 401:
                        Toast.makeText(zd_feiyongxiangxi.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(zd_feiyongxiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(zd_feiyongxiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        setContentView(R.layout.zd_feiyongxiangxi_layout);
        setview(bean);
    }

    /**
     * Fills every field from the record and then starts the photo request; it must run after
     * setContentView, because every view is looked up with findViewById.
     */
    private void setview(feiyong_detail clu_bean) {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        jxs = (TextView) findViewById(R.id.jxs);
        jxs.setText("" + clu_bean.getCname());
        zfxs = (TextView) findViewById(R.id.zfxs);
        je_line = (LinearLayout) findViewById(R.id.je_line);
        hw_line = (LinearLayout) findViewById(R.id.hw_line);

        // pay_type chooses which block is shown: "0" and "2" show the money row and hide the goods
        // row; "1" shows the goods row.
        if ("0".equals(clu_bean.getPay_type())) {
            zfxs.setText("现金支付");
            je_line.setVisibility(View.VISIBLE);
            je = (TextView) findViewById(R.id.je);
            je.setText(myUtil.rounds(clu_bean.getMoney()) + "元");
            hw_line.setVisibility(View.GONE);
        } else if ("2".equals(clu_bean.getPay_type())) {
            zfxs.setText("冲抵欠款");
            je_line.setVisibility(View.VISIBLE);
            je = (TextView) findViewById(R.id.je);
            je.setText(myUtil.rounds(clu_bean.getMoney()) + "元");
            hw_line.setVisibility(View.GONE);
        } else if ("1".equals(clu_bean.getPay_type())) {
            zfxs.setText("货物冲抵");
            je_line.setVisibility(View.GONE);
            hw_line.setVisibility(View.VISIBLE);

            select_goods_list = (LinearLayout) findViewById(R.id.select_goods_list);
            // A null goods list leaves the goods block visible but empty.
            if (clu_bean.getGoodsList() != null) {
                for (CustomerExpenseGoods i : clu_bean.getGoodsList()) {
                    // Each goods entry gets a row built by yw_util.getview, and the long-click
                    // listener returns false, so a long press is not consumed here.
                    View v = yw_util.getview(zd_feiyongxiangxi.this, i, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    select_goods_list.addView(v);
                }
            }

        }

        // Any pay_type other than "0", "1" or "2" skips all three branches, leaving zfxs and both
        // rows as the layout defines them.
        zt = (TextView) findViewById(R.id.zt);
        zt.setText(clu_bean.getState());

        dh = (TextView) findViewById(R.id.dh);
        dh.setText(clu_bean.getFormid());

        began_date = (TextView) findViewById(R.id.began_date);
        began_date.setText(clu_bean.getBegintime());

        end_date = (TextView) findViewById(R.id.end_date);
        end_date.setText(clu_bean.getEndtime());

        zy = (TextView) findViewById(R.id.zy);
        zy.setText(clu_bean.getMark());

        e_name = (TextView) findViewById(R.id.e_name);
        e_name.setText(clu_bean.getCreater());

        lx = (TextView) findViewById(R.id.lx);
        lx.setText("" + clu_bean.getStype_name());


        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);

        // The dialog stays up until hand receives a reply for this request.
        pro = myUtil.ProgressBar(pro, zd_feiyongxiangxi.this, "加载费用照片信息……");

        // The request sends the user's token, the record's cid as "sid" and the fixed flag "3";
        // the reply is parsed as a JSON list of path strings.
        Map<String, String> maps = new HashMap<>();
        maps.put("tokenId", myApplication.getzdUser(this).getTokenId());
        maps.put("sid", clu_bean.getCid());
        maps.put("flag", "3");
        MyHttpClient.Post_To_Url(zd_feiyongxiangxi.this, maps, hand, Constansss.zd_orderfileList, new Net_Wrong_Type_Bean());

    }

    /**
     * Builds one photo tile and uses its tag to track state: "0" means a decoded local copy exists
     * and a tap opens it in myUtil.showPic, "1" means a tap starts a download, and "-1" marks a
     * download in progress, so further taps do nothing.
     */
    private View getPhotoView(String url) {
        // The local file name is the last 21 characters of the path, so at least 22 are required;
        // for a 30-character path, substring(9) keeps characters 9 to 29.
        if (url == null || url.length() < 22) {
            return null;
        }
        View v = getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        final TextView tex = (TextView) v.findViewById(R.id.img_zt);

        // Without mounted external storage the tile is returned with no tag and no click listener,
        // so it only shows the error text.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            tex.setText("SD卡异常");
            return v;
        }
        final File dir_img = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
        if (!dir_img.exists()) {
            dir_img.mkdirs();
        }
        // onClick rebuilds the same name, so a file downloaded once is found here again the next
        // time the screen opens.
        final File img_p = new File(dir_img, url.substring(url.length() - 21));
        if (img_p.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, one sixteenth of the
            // pixels, which keeps the thumbnail's memory small.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(img_p.getAbsolutePath(), options);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
                tex.setText("");
                img.setTag(img_p.getAbsolutePath());
                v.setTag("0");
            } else {
                // A file that exists but does not decode is treated like a missing one and is
                // downloaded again on tap.
                v.setTag("1");
            }
        } else {
            v.setTag("1");
        }

        final View container = v;

        v.setOnClickListener(new View.OnClickListener() {
            // This Handler is created on the main thread, where getPhotoView runs from the reply
            // handler, so messages posted by the worker thread are handled on the thread that may
            // change the tile's views.
            Handler hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // arg1 is the number of reads so far, each of at most 1024 bytes,
                            // shown as kilobytes.
                            tex.setText("已下载" + msg.arg1 + "K");
                            break;
                        case -1:
                            // Resetting the tag to "1" lets the next tap retry the download.
                            tex.setText("下载失败，请重试");
                            container.setTag("1");
                            img.setImageResource(R.drawable.img_load_error);
                            break;
                        // msg.obj is the absolute path of the written file, and it is stored in
                        // the image tag so a later tap can pass it to myUtil.showPic.
                        case 2:
                            tex.setText("已下载");
                            container.setTag("0");
                            img.setTag(msg.obj);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if (bitmap != null) {
                                img.setImageBitmap(bitmap);
                                tex.setText("");
                                container.setTag("0");
                            } else {
                                container.setTag("1");
                                tex.setText("下载失败，请重试");
                                img.setImageResource(R.drawable.img_load_error);
                            }
                            break;
                    }
                }
            };

            @Override
            public void onClick(View v) {
                if ("1".equals(v.getTag())) {
                    // Setting "-1" first stops repeated taps from starting parallel downloads into
                    // the same file.
                    v.setTag("-1");
                    tex.setText("下载中");
                    final File dir_img = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
                    if (!dir_img.exists()) {
                        dir_img.mkdirs();
                    }
                    final File img_p = new File(dir_img, url.substring(url.length() - 21));
                    // The network read runs off the main thread, and its results come back only
                    // through hand.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadimg(url, img_p, hand);
                        }
                    }).start();
                } else if ("0".equals(v.getTag())) {
                    myUtil.showPic(zd_feiyongxiangxi.this, img.getTag().toString());
                }
            }
        });
        return v;
    }

    /**
     * Runs on a worker thread: it restores the separators and downloads the file to img_p. It
     * posts 1 after each chunk, 2 with the file path on success, or -1 on any exception.
     */
    private void loadimg(String url, File img_p, Handler hand) {
        if (myApplication.isDebug) {
            url = url.replace("$", "\\");//判断是否Debug
        } else {
            url = url.replace("$", "/");
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // The token and the URL-encoded path travel in the query string even though the method
            // is POST, and no body is written.
            String money_inf = Constansss.downFile + "?tokenId=" + myApplication.getzdUser(zd_feiyongxiangxi.this).getTokenId();
            money_inf = money_inf + "&furl=" + URLEncoder.encode(url, "utf-8");
            URL httpurl = new URL(money_inf);
            HttpURLConnection conn = (HttpURLConnection) httpurl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Only the connect step is limited, to 10 seconds.
            conn.setConnectTimeout(10000);
            conn.connect();
            in = conn.getInputStream();
            out = new FileOutputStream(img_p);
            byte[] bytes = new byte[1024];
            int count = 0;
            int e = 0;
            // read returns -1 at end of stream, which ends the loop, and each chunk is flushed
            // before its progress message is posted.
            while ((e = in.read(bytes)) > 0) {
                out.write(bytes, 0, e);
                out.flush();
                count++;
                hand.obtainMessage(1, count, 0).sendToTarget();
            }
            hand.obtainMessage(2, img_p.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Deleting the partial file keeps getPhotoView from taking it for a cached copy next
            // time.
            img_p.delete();
            hand.sendEmptyMessage(-1);
        } finally {

            // Both streams are closed whether the copy succeeded or failed, and a failed close is
            // only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }


}
