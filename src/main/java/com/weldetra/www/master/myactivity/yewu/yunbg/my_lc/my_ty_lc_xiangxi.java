/*
 * Shows the details of one workflow: it reads the "id" and "nm" extras, posts a token and the id
 * to the detail endpoint, and the main-thread handler parses the reply into a CommonWorkFlow that
 * fills the name, the content, one row per check and one tile per attached file. A broadcast
 * receiver sends the same request again when a message for this id arrives. File tiles use a cache
 * folder on external storage, and tapping a tile downloads it on a worker thread through loadimg,
 * which reports progress to that tile's handler. When the "xz" extra is set, a select button
 * returns the workflow's cid to the caller.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonWorkFlow;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkCheck2PDA;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class my_ty_lc_xiangxi extends Base_activity implements View.OnClickListener {
    /**
     * Receives the detail reply from MyHttpClient; created in onCreate and reused by the
     * receiver's refresh, so both requests end in the same code.
     */
    Handler hand;
    /**
     * Reassigned by myUtil.ProgressBar on every request and cancelled as the first step of every
     * message hand gets.
     */
    ProgressDialog pro;
    LinearLayout black, list, lc_img_line;
    TextView lc_name, nr;
    String nm;
    /**
     * Last parsed workflow; it stays null until the first 200 reply, which is why the select click
     * checks it.
     */
    CommonWorkFlow bean = null;
    Button xz_but;
    boolean xz;
    /**
     * Assigned only at the end of onCreate, so an early finish leaves it null and onDestroy skips
     * unregistering.
     */
    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_lc_xx);
        String id = getIntent().getStringExtra("id");
        nm = getIntent().getStringExtra("nm");
        // Both extras must be non-empty; otherwise the screen closes before any view is bound or
        // any request is sent.
        if (id == null || id.length() <= 0 || nm == null || nm.length() <= 0) {
            finish();
            return;
        }
        // Read before setview() because that method decides from it whether the select button is
        // shown.
        xz = getIntent().getBooleanExtra("xz", false);
        setview();
        // The switch has no default case, so any other code only cancels the dialog and leaves the
        // screen as it is.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The file paths have their separators turned into "$": paired backslashes
                        // over the whole server text in debug builds, "/" in each path otherwise.
                        // loadimg turns "$" back into the same separator before requesting a file.
                        if (myApplication.isDebug)
                            bean = myUtil.Http_Return_Check(my_ty_lc_xiangxi.this, msg.obj.toString().replace("\\\\", "$") + "", new TypeToken<CommonWorkFlow>() {
                            }, true);
                        else
                            bean = myUtil.Http_Return_Check(my_ty_lc_xiangxi.this, msg.obj.toString() + "", new TypeToken<CommonWorkFlow>() {
                            }, true);
                        // A null result from Http_Return_Check closes the screen; on success the
                        // views are filled and the cid is passed to dbhelpUtil.dell_oa_message.
                        if (bean != null) {
                            setview(bean, nm);
                            dbhelpUtil.dell_oa_message(my_ty_lc_xiangxi.this, bean.getCid());
                        } else
                            finish();
                        break;
                    // Each of the three error codes shows its toast and then closes the screen, so
                    // a failed load never leaves an empty detail page open.
                    case 401://错误
                        Toast.makeText(my_ty_lc_xiangxi.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402://错误
                        Toast.makeText(my_ty_lc_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403://错误
                        Toast.makeText(my_ty_lc_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        // The dialog is shown before the request, so the handler's cancel always has a dialog to
        // close.
        pro = myUtil.ProgressBar(pro, this, "正在加载详细信息……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("sid", id);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.tyDetail, new Net_Wrong_Type_Bean());
        // Only a broadcast bean with stype 2 and a cid equal to this screen's id triggers a
        // reload; every other broadcast is ignored.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oa_message b = (oa_message) intent.getSerializableExtra("bean");
                if (b != null && b.getStype() == 2 && id.equals(b.getCid())) {
                    pro = myUtil.ProgressBar(pro, my_ty_lc_xiangxi.this, "正在加载详细信息……");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tokenId", myApplication.getUser(my_ty_lc_xiangxi.this).getTokenId());
                    map.put("sid", id);
                    MyHttpClient.Post_To_Url(my_ty_lc_xiangxi.this, map, hand, Constansss.tyDetail, new Net_Wrong_Type_Bean());
                }
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.new_oa_messageBro));
    }

    /**
     * Binds the views once; it must run before any reply arrives, because the two-argument setview
     * writes into lc_name, nr and list.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        lc_name = (TextView) findViewById(R.id.lc_name);
        nr = (TextView) findViewById(R.id.nr);
        list = (LinearLayout) findViewById(R.id.list);
        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
        // When xz is false, xz_but is never looked up and stays null.
        if (xz) {
            xz_but = (Button) findViewById(R.id.xz_but);
            xz_but.setVisibility(View.VISIBLE);
            xz_but.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.xz_but://选择流程
                if (bean == null)
                    return;
                // The launching intent itself is returned, with oa_id set to the cid and nm added.
                Intent in = getIntent().putExtra("oa_id", bean.getCid());
                in.putExtra("nm", nm);
                setResult(RESULT_OK, in);
                finish();
                break;
        }
    }

    /**
     * Both containers are cleared before they are refilled, so a reload does not duplicate rows;
     * the file strip is rebuilt only inside the checks branch.
     */
    private void setview(CommonWorkFlow bean, String nm) {
        lc_name.setText(nm);
        nr.setText(bean.getContent() + "");
        if (bean.getChecks() != null) {
            list.removeAllViews();
            for (WorkCheck2PDA b : bean.getChecks()) {
                View v = LayoutInflater.from(this).inflate(R.layout.lc_xx_item, null);
                TextView time = (TextView) v.findViewById(R.id.time);
                TextView zt = (TextView) v.findViewById(R.id.zt);
                TextView yj = (TextView) v.findViewById(R.id.yj);
                ImageView img = (ImageView) v.findViewById(R.id.img);
                // A time that fails to format is skipped, and the row keeps the layout's default
                // text.
                try {
                    time.setText(myUtil.gettimeStr(b.getCheck_time()));
                } catch (Exception e) {
                }
                StringBuffer buffer = new StringBuffer();
                // check_order 0 marks the starter row whatever its status; otherwise status 3
                // means passed, 4 refused and 5 forwarded, and anything else is pending. For
                // example, order 2 with status 4 shows the oa_lc_now icon with 【审核拒绝】.
                if (b.getCheck_order() == 0) {
                    buffer.append(b.getCheck_emp_name() + "发起流程");
                    img.setImageResource(R.drawable.oa_lc_pass);
                } else if (b.getCheck_status() == 3) {//已审核通过
                    img.setImageResource(R.drawable.oa_lc_pass);
                    buffer.append(b.getCheck_emp_name());
                    buffer.append("【审核通过】");
                } else if (b.getCheck_status() == 4) {//已拒绝
                    img.setImageResource(R.drawable.oa_lc_now);
                    buffer.append(b.getCheck_emp_name());
                    buffer.append("【审核拒绝】");
                } else if (b.getCheck_status() == 5) {//已转发
                    img.setImageResource(R.drawable.oa_lc_pass);
                    buffer.append(b.getCheck_emp_name());
                    buffer.append("【转发】");
                } else {//未审核
                    img.setImageResource(R.drawable.oa_lc_not_pass);
                    buffer.append(b.getCheck_emp_name());
                    buffer.append("【未审核】");
                }
                zt.setText(buffer.toString());
                yj.setText(b.getCheck_yj() == null ? "" : b.getCheck_yj());
                list.addView(v);
            }
            //设置图片
            lc_img_line.removeAllViews();
            for (String img : bean.getFiles()) {
                // Release builds turn "/" into "$" one path at a time, while debug paths were
                // already converted in the whole reply; a null path passes through and
                // getPhotoView drops it.
                View v = getPhotoView(myApplication.isDebug || img == null ? img : img.replace("/", "$"));
                if (v != null)
                    lc_img_line.addView(v);
            }
        }
    }

    /**
     * Returns null for a null path or one shorter than 22 characters. The view's tag holds the
     * state "1" (not downloaded), "-1" (downloading) or "0" (shown), and the tap listener acts on
     * it.
     */
    private View getPhotoView(final String url) {
        if (url == null || url.length() < 22)
            return null;
        View v = getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        final TextView tex = (TextView) v.findViewById(R.id.img_zt);
        final View container = v;
        // Without mounted storage the tile is still returned, but it has an error label and no tap
        // listener.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！",
                    Toast.LENGTH_LONG).show();
            tex.setText("SD卡异常");
        } else {
            String base = Environment.getExternalStorageDirectory() + "";
            final File dir = new File(base);
            File f = new File(dir, "kxb_imgs" + File.separator + "oa");
            if (!f.exists())
                f.mkdirs();
            // The cache name is the last 21 characters of the path; for a 30-character path that
            // is substring(9), so paths ending in the same 21 characters share one file.
            final File target = new File(f, url.substring(url.length() - 21));
            if (target.exists()) {
                // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
                // pixels, which keeps thumbnails small.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                final Bitmap bit = BitmapFactory.decodeFile(target.getAbsolutePath(), options);
                // A cached file that cannot be decoded leaves the tag at "1", so a tap downloads
                // it again over the bad file.
                if (bit != null) {
                    img.setImageBitmap(bit);
                    tex.setText("");
                    img.setTag(target.getAbsolutePath());
                    v.setTag("0");//0:图片已经下载 1：图片未下载 -1：图片下载中
                } else {
                    v.setTag("1");//0:图片已经下载 1：图片未下载 -1：图片下载中
                }
            } else {
                v.setTag("1");
            }
            // Created on the main thread, so loadimg can post to it from the worker: -1 means
            // failure, 1 means progress and 2 means done, with the file path in obj.
            final Handler hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case -1:
                            tex.setText("下载失败，请重试");
                            container.setTag("1");
                            img.setImageResource(R.drawable.img_load_error);
                            break;
                        case 1:
                            // arg1 counts read calls of at most 1024 bytes each, so the number can
                            // exceed the real size; 2500 bytes read in 3 chunks shows "3K".
                            tex.setText("已下载" + msg.arg1 + "K");
                            break;
                        case 2:
                            tex.setText("已下载");
                            container.setTag("0");
                            // The path stored on the image is what a later tap passes to
                            // myUtil.showPic.
                            img.setTag(msg.obj);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if (bit != null) {
                                img.setImageBitmap(bit);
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
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A tile that is downloading ("-1") ignores taps, so only one download runs
                    // per tile.
                    if ("1".equals(arg0.getTag())) {//1:图片未下载 -1：图片下载中
                        // The tag changes before the thread starts, so a second tap made while the
                        // download is starting does nothing.
                        container.setTag("-1");//-1：图片下载中
                        tex.setText("下载中");
                        String base = Environment.getExternalStorageDirectory() + "";
                        final File dir = new File(base);
                        File f = new File(dir, "kxb_imgs" + File.separator + "oa");
                        if (!f.exists())
                            f.mkdirs();
                        // Uses the same 21-character name as the cache check, so a finished
                        // download is found the next time the tile is built.
                        final File targ_f = new File(f, url.substring(url.length() - 21));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadimg(url, targ_f, hand);
                            }
                        }).start();
                    } else if ("0".equals(arg0.getTag())) {
                        myUtil.showPic(my_ty_lc_xiangxi.this, img.getTag().toString());
                    }
                }
            });
        }
        return v;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null)
            unregisterReceiver(bro);
    }

    /**
     * Runs on the worker thread. It rebuilds the server path from "$", sends it with the token as
     * query parameters of a POST with no body, and streams the reply into the file. Every outcome
     * ends in message 2 or -1 to the tile's handler.
     */
    private void loadimg(String url, File file, Handler hand) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // Debug turns "$" back into one backslash and release turns it into "/"; in release
            // "a$b.jpg" becomes "a/b.jpg".
            String x_url = myApplication.isDebug ? url.replace("$", "\\") : url.replace("$", "/");
            String base = Constansss.downFile + "?tokenId=" + myApplication.getUser(my_ty_lc_xiangxi.this).getTokenId();
            // Encoding in UTF-8 keeps separators and non-ASCII characters from breaking the query
            // string.
            base += "&furl=" + URLEncoder.encode(x_url, "utf-8");
            HttpURLConnection con = (HttpURLConnection) (new URL(base).openConnection());
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "UTF-8");
            con.setDoInput(true);
            con.setDoOutput(true);
            // Only the connect timeout is set, so a stalled read is limited only by the
            // connection's defaults.
            con.setConnectTimeout(10000);
            con.connect();
            in = con.getInputStream();
            out = new FileOutputStream(file);
            byte[] bb = new byte[1024];
            int a;
            int sum = 0;
            // The loop ends when read returns -1 at end of stream, and it would also stop on a 0
            // return.
            while ((a = in.read(bb)) > 0) {
                out.write(bb, 0, a);
                out.flush();
                sum++;
                hand.obtainMessage(1, sum, 0).sendToTarget();
            }
            hand.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Any failure removes the partly written file so that no truncated image is left in
            // the cache folder.
            file.delete();
            hand.sendEmptyMessage(-1);
        } finally {
            // Each stream is closed on its own, so a failure closing one still lets the other
            // close; close errors are only printed.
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
}
