/*
 * Shows one approval-workflow record and lets the current reviewer pass or reject it. onCreate
 * checks the three intent extras, binds the views, and posts ref_id as sid with the user's token
 * to the detail endpoint. The shared Handler hand receives every reply on the main thread; it
 * fills the content, the check history and the attachment thumbnails, and only then creates
 * tj_bean. The two buttons fill tj_bean with a status and the typed opinion and post it as JSON,
 * and a confirmed reply closes the screen with RESULT_OK. Each attachment thumbnail is cached
 * under kxb_imgs/oa on external storage and downloaded on a background thread when tapped,
 * reporting progress to its own Handler.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.shenpi;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonWorkFlow;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkCheck2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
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
import java.util.UUID;

/**
 * tj_bean stays null until the detail reply parses, which keeps both buttons inert until then; pro
 * is reused by every request and dismissed by the first line of hand.
 */
public class my_ty_sp_lc_xiangxi extends Base_activity implements
        View.OnClickListener {
    LinearLayout black;
    Handler hand;
    ProgressDialog pro;
    LinearLayout lc_img_line;
    TextView lc_name;
    TextView nr;
    LinearLayout list;
    EditText spyj;
    Button jj;
    Button tg;
    WorkCheck2PDA tj_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_lc_sp_xx);
        // All three extras are required: id becomes tj_bean's cid, nm is the title shown above the
        // content, and ref_id is sent as sid to fetch the detail. A missing or empty one closes
        // the screen before any view or request is set up.
        String orderId = getIntent().getStringExtra("id");
        String nm = getIntent().getStringExtra("nm");
        String refid = getIntent().getStringExtra("ref_id");
        if (orderId == null || orderId.length() <= 0 || nm == null || nm.length() <= 0 || refid == null || refid.length() <= 0) {
            finish();
            return;
        }
        setview();
        // Created on the main thread, so both the detail reply and the submit reply are handled
        // here on that thread and may touch views directly.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message ends a request, so the progress dialog is dismissed before the
                // result is examined.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        String infor200 = "" + msg.obj.toString();
                        CommonWorkFlow bean = null;
                        if (myApplication.isDebug) {
                            // In debug builds each escaped backslash pair of the response text
                            // becomes "$" before parsing; otherwise each "/" of a file path does.
                            // File paths then travel as "$"-separated strings, and loadimg turns
                            // "$" back into the separator for the matching build.
                            infor200 = infor200.replace("\\\\", "$");
                            bean = myUtil.Http_Return_Check(my_ty_sp_lc_xiangxi.this, infor200, new TypeToken<CommonWorkFlow>() {
                            }, true);
                        } else {
                            bean = myUtil.Http_Return_Check(my_ty_sp_lc_xiangxi.this, infor200, new TypeToken<CommonWorkFlow>() {
                            }, true);
                        }
                        // A null bean means Http_Return_Check rejected the reply, and the screen
                        // closes instead of showing an empty record.
                        if (bean != null) {
                            setview(bean, nm);
                            tj_bean = new WorkCheck2PDA();
                            tj_bean.setCid(orderId);
                            // A new 32-character hexadecimal id, the UUID with its four hyphens
                            // removed, is generated for each successful load.
                            tj_bean.setNext_check_cid(UUID.randomUUID().toString().replace("-", ""));
                        } else {
                            finish();
                        }
                        break;
                    case 201:
                        if (myUtil.Http_Return_Check(my_ty_sp_lc_xiangxi.this, "" + msg.obj.toString(), true)) {
                            // RESULT_OK tells the caller the check was submitted.
                            my_ty_sp_lc_xiangxi.this.setResult(RESULT_OK);
                            my_ty_sp_lc_xiangxi.this.finish();
                        }
                        break;
                    // The 40x cases close the screen, while 501 to 503, the codes passed with the
                    // submit request, only show a toast so the reviewer can press a button again
                    // with the same opinion.
                    case 401:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 501:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 502:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 503:
                        Toast.makeText(my_ty_sp_lc_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };
        pro = myUtil.ProgressBar(pro, this, "正在加载详细信息……");
        Map<String, String> par = new HashMap<String, String>();
        par.put("tokenId", myApplication.getUser(this).getTokenId());
        par.put("sid", refid);
        // The reply is delivered asynchronously to hand, so the views bound by setview() are
        // already in place when it arrives.
        MyHttpClient.Post_To_Url(this, par, hand, Constansss.tyDetail, new Net_Wrong_Type_Bean());
    }

    /**
     * Must run before hand can receive a reply, since setview(bean, nm) writes into lc_name, nr
     * and list.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        lc_name = (TextView) findViewById(R.id.lc_name);
        nr = (TextView) findViewById(R.id.nr);
        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
        list = (LinearLayout) findViewById(R.id.list);
        spyj = (EditText) findViewById(R.id.spyj);
        jj = (Button) findViewById(R.id.jj);
        jj.setOnClickListener(this);
        tg = (Button) findViewById(R.id.tg);
        tg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tg:
            case R.id.jj:
                // Presses are ignored until the detail has loaded and tj_bean exists.
                if (tj_bean == null) {
                    return;
                }
                // Reject (jj) sends status 4 and pass (tg) sends 3, the same values setview(bean,
                // nm) shows as refused and passed.
                if (view.getId() == R.id.jj) {
                    tj_bean.setCheck_status(4);
                } else if (view.getId() == R.id.tg) {
                    tj_bean.setCheck_status(3);
                }
                // The opinion is trimmed and sent even when it is empty.
                tj_bean.setCheck_yj(spyj.getText().toString().trim());
                pro = myUtil.ProgressBar(pro, my_ty_sp_lc_xiangxi.this, "正在提交中……");
                Map<String, String> par = new HashMap<String, String>();
                par.put("tokenId", myApplication.getUser(my_ty_sp_lc_xiangxi.this).getTokenId());
                par.put("jsons", new Gson().toJson(tj_bean));
                // The four codes passed here route network, parameter and server failures to cases
                // 501 to 503 and success to 201, keeping them apart from the load request's
                // handling.
                MyHttpClient.Post_To_Url(my_ty_sp_lc_xiangxi.this, par, hand, Constansss.workCheck, new Net_Wrong_Type_Bean(501, 502, 503, 201));
                break;
        }
    }

    private void setview(CommonWorkFlow bean, String nm) {
        lc_name.setText(nm);
        nr.setText("" + bean.getContent());
        // Returning here also skips the attachment loop, so a record without checks shows no
        // thumbnails.
        if (bean.getChecks() == null) {
            return;
        }
        // Clears earlier rows so a repeated call does not duplicate the history.
        list.removeAllViews();
        for (WorkCheck2PDA lc : bean.getChecks()) {
            View convertView = LayoutInflater.from(this).inflate(
                    R.layout.lc_xx_item, null);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView status = (TextView) convertView.findViewById(R.id.zt);
            TextView yj = (TextView) convertView.findViewById(R.id.yj);
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            // If the time cannot be formatted the exception is swallowed and the row keeps the
            // layout's default time text.
            try {
                time.setText(myUtil.gettimeStr(lc.getCheck_time()));
            } catch (Exception e) {
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Order 0 marks the initiator and is labelled as starting the flow whatever its
            // status; other rows map status 3 to passed, 4 to refused and anything else to not yet
            // checked, each with its own icon. For example, order 2 with status 4 shows the name
            // followed by 【审核拒绝】.
            if (lc.getCheck_order() == 0) {
                stringBuffer.append(lc.getCheck_emp_name() + "发起流程");
                img.setImageResource(R.drawable.oa_lc_pass);
            } else if (lc.getCheck_status() == 3) {
                img.setImageResource(R.drawable.oa_lc_pass);
                stringBuffer.append(lc.getCheck_emp_name());
                stringBuffer.append("【审核通过】");
            } else if (lc.getCheck_status() == 4) {
                img.setImageResource(R.drawable.oa_lc_now);
                stringBuffer.append(lc.getCheck_emp_name());
                stringBuffer.append("【审核拒绝】");
            } else {
                img.setImageResource(R.drawable.oa_lc_not_pass);
                stringBuffer.append(lc.getCheck_emp_name());
                stringBuffer.append("【未审核】");
            }
            status.setText(stringBuffer.toString());
            // A null opinion shows as empty text rather than the word null.
            yj.setText(lc.getCheck_yj() == null ? "" : lc.getCheck_yj());
            list.addView(convertView);
        }
        // Each path is handed to getPhotoView; a null path or one shorter than 22 characters
        // yields no view and is skipped.
        for (String url : bean.getFiles()) {
            View view = getPhotoView(myApplication.isDebug || url == null ? url : url.replace("/", "$"));
            if (view != null) {
                lc_img_line.addView(view);
            }
        }
    }

    /**
     * Builds one attachment thumbnail whose root view's tag records its state: 1 means not cached
     * or undecodable, so a tap starts a download; -1 means a download is running, so taps are
     * ignored; 0 means a bitmap is shown, and a tap opens the full image through myUtil.showPic
     * using the path kept in img's tag.
     */
    private View getPhotoView(final String url) {
        // The cache file name is the last 21 characters of the path, so at least 22 are required;
        // a 30-character path, for instance, is cached under the characters from index 9 to the
        // end.
        if (url == null || url.length() < 22) {
            return null;
        }
        View convertView = getLayoutInflater().inflate(R.layout.ty_lc_img_item,
                null);
        final ImageView img = (ImageView) convertView.findViewById(R.id.img);
        final TextView tex = (TextView) convertView.findViewById(R.id.img_zt);
        // Without mounted external storage the view is returned before a click listener is
        // attached, so tapping it does nothing.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(my_ty_sp_lc_xiangxi.this,
                    "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG)
                    .show();
            tex.setText("SD卡异常");
            return convertView;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs"
                + File.separator + "oa");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // This name must match the file built in the click handler below, which is where the
        // download writes.
        final File f = new File(dir, url.substring(url.length() - 21));
        if (f.exists()) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
            // pixels, which is enough for a thumbnail.
            ops.inSampleSize = 4;
            Bitmap bitMap = BitmapFactory.decodeFile(
                    f.getAbsolutePath(), ops);
            if (bitMap != null) {
                img.setImageBitmap(bitMap);
                tex.setText("");
                img.setTag(f.getAbsolutePath());
                convertView.setTag("0");
            } else {
                convertView.setTag("1");
            }
        } else {
            convertView.setTag("1");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            // Created on the main thread while the thumbnail is built, so messages from the
            // download thread update tex and img there. what -1 is failure, 1 is progress with
            // arg1 as the read count, and 2 is completion with the file path in obj.
            Handler hand = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case -1:
                            tex.setText("下载失败，请重试");
                            // Setting tag 1 again lets the next tap retry the download.
                            convertView.setTag("1");
                            img.setImageResource(R.drawable.img_load_error);
                            break;
                        case 1:
                            tex.setText("已下载" + msg.arg1 + "K");
                            break;
                        case 2:
                            tex.setText("已下载");
                            convertView.setTag("0");
                            img.setTag(msg.obj);
                            BitmapFactory.Options ops = new BitmapFactory.Options();
                            ops.inSampleSize = 4;
                            Bitmap bitMap = BitmapFactory
                                    .decodeFile(msg.obj.toString(), ops);
                            if (bitMap != null) {
                                img.setImageBitmap(bitMap);
                                tex.setText("");
                                convertView.setTag("0");
                            } else {
                                convertView.setTag("1");
                                tex.setText("下载失败，请重试");
                                img.setImageResource(R.drawable.img_load_error);
                            }
                            break;

                        default:
                            break;
                    }
                }
            };

            @Override
            public void onClick(View v) {
                if ("1".equals(v.getTag())) {
                    // Marking -1 before starting the thread stops a second tap from launching a
                    // parallel download into the same file.
                    v.setTag("-1");
                    tex.setText("下载中");
                    final File file = new File(new File(
                            Environment.getExternalStorageDirectory(),
                            "kxb_imgs" + File.separator + "oa"),
                            url.substring(url.length() - 21));
                    // The directory is created again here in case it was removed after the
                    // thumbnail was built.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            loadimg(url, file, hand);
                        }
                    }).start();
                } else if ("0".equals(v.getTag())) {
                    myUtil.showPic(my_ty_sp_lc_xiangxi.this, img.getTag().toString());
                }

            }
        });
        return convertView;
    }

    /**
     * 从服务器下载图片到本地
     */
    private void loadimg(String url, File file, Handler hand) {
        // Reverses the "$" encoding applied to paths before they reached the thumbnail: debug
        // builds restore a backslash, others a slash. The result is URL-encoded into the furl
        // parameter next to the token.
        String websiteUrl = url;
        if (myApplication.isDebug) {
            websiteUrl = url.replace("$", "\\");
        } else {
            websiteUrl = url.replace("$", "/");
        }
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection con = null;
        try {
            String file_url = Constansss.downFile + "?tokenId=" + myApplication.getUser(this).getTokenId();
            file_url += "&furl=" + URLEncoder.encode(websiteUrl, "utf-8");
            URL url1 = new URL(file_url);
            // A POST with the parameters in the query string and no body, with a 10 second connect
            // timeout.
            con = (HttpURLConnection) url1.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "UTF-8");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setConnectTimeout(10000);
            con.connect();
            is = con.getInputStream();
            int len = 0; // 记录读取的个数
            fos = new FileOutputStream(file);
            byte[] buff = new byte[1024];// 每次读1024个
            int s = 0;
            // Each chunk is flushed and reported; s counts reads of up to 1024 bytes each and is
            // sent as arg1 for the progress text.
            while ((len = is.read(buff)) > 0) {
                fos.write(buff, 0, len);
                fos.flush();
                s++;
                hand.obtainMessage(1, s, 0).sendToTarget();
            }
            // Completion is posted only after the stream ends, carrying the absolute path that
            // case 2 decodes and stores in img's tag.
            hand.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Any failure removes the partly written file, so the cache never keeps a partial
            // image under that name, and tells the handler to mark the thumbnail for retry.
            file.delete();
            hand.sendEmptyMessage(-1);
        } finally {
            // Streams and the connection are released in finally on both the success and failure
            // paths, each close guarded separately so one failing does not skip the other.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
