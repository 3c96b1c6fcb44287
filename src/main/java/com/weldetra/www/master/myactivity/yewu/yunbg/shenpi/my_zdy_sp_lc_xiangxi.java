/*
 * Shows one pending approval and lets the user approve, reject or forward it. onCreate checks
 * three intent extras, binds the views, then posts ref_id to the detail endpoint. The reply comes
 * back through hand as code 200, where it is parsed, drawn by setview(CommonWorkFlow,String) and
 * used to create tj_bean. The action buttons fill tj_bean and post it as JSON to the check
 * endpoint, and a 201 reply closes the page with RESULT_OK. Each attached file becomes a thumbnail
 * from getPhotoView, read from a local cache or, on tap, downloaded by loadimg on a worker thread
 * that reports to a per-item Handler.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.shenpi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.WorkCheck2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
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

/*
  待审批的 工作流详情显示页面
 */
public class my_zdy_sp_lc_xiangxi extends Base_activity implements View.OnClickListener {

    /**
     * list receives one inflated row per approval step; lc_img_line receives one thumbnail per
     * attached file.
     */
    LinearLayout black,lc_img_line,list;
    TextView lc_name,nr;
    /**
     * jsr is bound only after the detail arrives, in setview(CommonWorkFlow,String), unlike jj, tg
     * and zf, which are bound in setview().
     */
    Button jsr,jj,tg,zf;          //选处理人
    EditText spyj;    //审批意见

    /**
     * Shared by the detail request and both submit paths; msg.what picks the branch.
     */
    Handler hand;
    ProgressDialog pro;

    /**
     * Submission state carried across clicks: created on a 200 reply, cid from the intent id,
     * check_emp_id from the picker, status and opinion from the buttons; null until the detail
     * loads, so the buttons do nothing before then.
     */
    WorkCheck2PDA tj_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_zdy_lc_sp_layout);

        //接收页面传值
        final String id = getIntent().getStringExtra("id");
        final String nm = getIntent().getStringExtra("nm");
        final String ref_id = getIntent().getStringExtra("ref_id");

        // All three extras are required: id becomes the submission's cid, nm the title, ref_id the
        // sid for the detail fetch. If any is null or empty the page closes before any view is
        // bound or request sent.
        if (id == null || id.length() <= 0 || nm == null || nm.length() <= 0 || ref_id == null || ref_id.length() <= 0)
        {
            finish();
            return;
        }

        setview();

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, errors included, dismisses the progress dialog first, so the
                // dialogs from both loading and submitting are closed here.
                myUtil.cancelPro(pro);
                switch (msg.what)
                {
                    case 200:
                        CommonWorkFlow bean = null;
                        if (myApplication.isDebug) {
                            // Debug builds turn each escaped backslash pair in the raw JSON into
                            // "$", and release builds turn each "/" in the file paths into "$". In
                            // debug builds the replacement runs over the whole response text, so
                            // every field arrives with "$" in place of that separator. loadimg
                            // turns "$" back into a single
                            // backslash or "/", and the two branches must stay in step.
                            bean = myUtil.Http_Return_Check(my_zdy_sp_lc_xiangxi.this, "" + msg.obj.toString().replace("\\\\", "$"), new TypeToken<CommonWorkFlow>() {
                            }, true);
                        } else {
                            bean = myUtil.Http_Return_Check(my_zdy_sp_lc_xiangxi.this, "" + msg.obj.toString(), new TypeToken<CommonWorkFlow>() {
                            }, true);
                        }
                        // A null bean closes the page, since without the detail there is nothing
                        // to act on.
                        if (bean != null)
                        {
                            setview(bean,nm);
                            tj_bean = new WorkCheck2PDA();
                            tj_bean.setCid(id);                //当前主键ID
                            // A UUID string has 36 characters; removing the four dashes leaves 32
                            // hex characters as the next step's key, generated fresh on each
                            // successful detail load.
                            tj_bean.setNext_check_cid(UUID.randomUUID().toString().replace("-", "")); //给一个新的主键ID
                        } else {
                            finish();
                        }

                        break;
                    case 201:
                        // Reply to a submission; only when the check passes does the page return
                        // RESULT_OK to its starter, otherwise it stays open and a button press
                        // resends the same tj_bean.
                        if (myUtil.Http_Return_Check(my_zdy_sp_lc_xiangxi.this,
                                "" + msg.obj.toString(), true)) {
                            //关闭此页面
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // The 501-503 cases only show a toast; the page and tj_bean stay as they were,
                    // so the user can retry.
                    case 501:
                        Toast.makeText(my_zdy_sp_lc_xiangxi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 502:
                        Toast.makeText(my_zdy_sp_lc_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 503:
                        Toast.makeText(my_zdy_sp_lc_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        pro = myUtil.ProgressBar(pro, my_zdy_sp_lc_xiangxi.this, "正在加载详细信息……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(my_zdy_sp_lc_xiangxi.this).getTokenId());
        map.put("sid", ref_id);
        // The reply arrives on hand; this request passes a default Net_Wrong_Type_Bean while
        // submissions pass 201, which is how the handler separates a detail reply (200) from a
        // submit reply (201).
        MyHttpClient.Post_To_Url(my_zdy_sp_lc_xiangxi.this, map, hand, Constansss.tyDetail, new Net_Wrong_Type_Bean());
    }

    private void setview()
    {
        //设置标题栏监听，标题栏动态
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(my_zdy_sp_lc_xiangxi.this);
        lc_name = (TextView) findViewById(R.id.lc_name);
        nr = (TextView) findViewById(R.id.nr);
        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
        list = (LinearLayout) findViewById(R.id.list);
        spyj = (EditText) findViewById(R.id.spyj);


        jj = (Button)findViewById(R.id.jj); //拒绝
        jj.setOnClickListener(this);
        tg = (Button)findViewById(R.id.tg); //通过
        tg.setOnClickListener(this);
        zf = (Button)findViewById(R.id.zf); //转发
        zf.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 matches the request code used for jsr in onClick; a cancelled picker or a missing
        // bean leaves any earlier chosen approver in place.
        if (requestCode == 123 && resultCode == RESULT_OK && data.getSerializableExtra("bean") != null)
        {
            UserInfo bean = (UserInfo) data.getSerializableExtra("bean");
            jsr.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
            // Forwarding checks this id before sending; approve and reject send whatever value is
            // set, possibly none.
            tj_bean.setCheck_emp_id(bean.getEmp_id());           //审批人
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.black:
                finish();
                break;
            case R.id.jj:
            case R.id.tg:
                // Approve and reject share one path and differ only in status: 4 rejects, 3
                // passes, the same codes setview uses to draw the step history.
                if (tj_bean != null) {

                    if (view.getId() == R.id.jj)
                    {
                        tj_bean.setCheck_status(4);  //拒绝
                    }
                    else if (view.getId() == R.id.tg)
                    {
                        tj_bean.setCheck_status(3);  //通过
                    }

                    // The opinion is trimmed; an empty opinion is allowed and sent as an empty
                    // string.
                    tj_bean.setCheck_yj(spyj.getText().toString().trim());  //意见

                    pro = myUtil.ProgressBar(pro, my_zdy_sp_lc_xiangxi.this, "正在提交中……");
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("tokenId", myApplication.getUser(my_zdy_sp_lc_xiangxi.this).getTokenId());
                    map2.put("jsons", new Gson().toJson(tj_bean));
                    // Passing 201 here routes the reply to the close-on-success branch of hand.
                    MyHttpClient.Post_To_Url(my_zdy_sp_lc_xiangxi.this, map2, hand, Constansss.workCheck, new Net_Wrong_Type_Bean(501, 502, 503, 201));
                }
                break;
            case R.id.jsr:
                startActivityForResult(new Intent(my_zdy_sp_lc_xiangxi.this, zdy_lc_ry_select.class), 123);
                break;
            case R.id.zf:
                if (tj_bean != null)
                {
                    // Only forwarding requires an approver chosen through jsr; without one nothing
                    // is sent and no progress dialog appears.
                    if (TextUtils.isEmpty(tj_bean.getCheck_emp_id()))
                    {
                        Toast.makeText(my_zdy_sp_lc_xiangxi.this, "请选择上级审批人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Status 5 is drawn as 【转发】 in the step list.
                    tj_bean.setCheck_status(5);  //转发
                    tj_bean.setCheck_yj(spyj.getText().toString().trim());  //意见
                    pro = myUtil.ProgressBar(pro, my_zdy_sp_lc_xiangxi.this, "正在提交中……");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tokenId", myApplication.getUser(my_zdy_sp_lc_xiangxi.this).getTokenId());
                    map.put("jsons", new Gson().toJson(tj_bean));
                    MyHttpClient.Post_To_Url(my_zdy_sp_lc_xiangxi.this, map, hand, Constansss.workCheck, new Net_Wrong_Type_Bean(501, 502, 503, 201));
                }
                break;
        }
    }

    private void setview(CommonWorkFlow commonWorkFlow, String lc_nm)
    {
        // The picker click listener is set here, so the approver can be chosen only after the
        // detail has loaded.
        jsr = (Button)findViewById(R.id.jsr);
        jsr.setOnClickListener(this);

        //当前流程
        lc_name.setText(lc_nm);
        nr.setText("" + commonWorkFlow.getContent());
        if (commonWorkFlow.getChecks() != null) {
            // Cleared before refilling so a repeated call does not duplicate rows.
            list.removeAllViews();
            for (WorkCheck2PDA check : commonWorkFlow.getChecks()) {
                View view2 = LayoutInflater.from(my_zdy_sp_lc_xiangxi.this).inflate(R.layout.lc_xx_item, null);
                TextView time = (TextView) view2.findViewById(R.id.time);
                TextView zt = (TextView) view2.findViewById(R.id.zt);
                TextView yj = (TextView) view2.findViewById(R.id.yj);
                ImageView img = (ImageView) view2.findViewById(R.id.img);

                // If formatting the time fails, the time view keeps its layout text.
                try {
                    time.setText(myUtil.gettimeStr(check.getCheck_time()));
                } catch (Exception e) {
                }
                StringBuffer zt_nr = new StringBuffer();
                // Order 0 is the initiator's row and always gets the pass icon whatever its
                // status; other rows map status 3, 4 and 5, and any other value falls through to
                // 【未审核】 with the not-pass icon.
                if (check.getCheck_order().intValue() == 0) {
                    zt_nr.append(check.getCheck_emp_name() + "发起流程");
                    img.setImageResource(R.drawable.oa_lc_pass);
                } else {
                    if (check.getCheck_status() == 3) {
                        img.setImageResource(R.drawable.oa_lc_pass);
                        zt_nr.append(check.getCheck_emp_name());
                        zt_nr.append("【审核通过】");
                    } else if (check.getCheck_status() == 4) {
                        img.setImageResource(R.drawable.oa_lc_now);
                        zt_nr.append(check.getCheck_emp_name());
                        zt_nr.append("【审核拒绝】");
                    } else if (check.getCheck_status() == 5) {
                        img.setImageResource(R.drawable.oa_lc_pass);
                        zt_nr.append(check.getCheck_emp_name());
                        zt_nr.append("【转发】");
                    } else {
                        img.setImageResource(R.drawable.oa_lc_not_pass);
                        zt_nr.append(check.getCheck_emp_name());
                        zt_nr.append("【未审核】");
                    }
                }
                zt.setText(zt_nr.toString());
                yj.setText(check.getCheck_yj() == null ? "" : check.getCheck_yj());

                list.addView(view2);
            }

            // Files are read only when checks is non-null. Release builds replace each "/" with
            // "$" here, debug URLs already carry "$" from the response substitution, so both reach
            // getPhotoView in the form loadimg reverses; a null URL yields no item.
            for (String url : commonWorkFlow.getFiles()) {
                View child = getPhotoView(myApplication.isDebug || url == null ? url : url.replace("/", "$"));
                if (child != null) {
                    lc_img_line.addView(child);
                }
            }
        }
    }
    private View getPhotoView(final String url) {
        // URLs shorter than 22 characters produce no item; the last 21 characters name the cache
        // file, so a 30-character URL uses characters from index 9 on, and two URLs ending in the
        // same 21 characters share one file.
        if (url != null && url.length() >= 22) {
            LayoutInflater mInflater = getLayoutInflater();
            final View itemView = mInflater.inflate(R.layout.ty_lc_img_item, null);
            final ImageView img = (ImageView) itemView.findViewById(R.id.img);
            final TextView imgText = (TextView) itemView.findViewById(R.id.img_zt);
            // Without mounted storage the item is returned with only the error text and no click
            // listener, so tapping it does nothing.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(my_zdy_sp_lc_xiangxi.this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
                imgText.setText("SD卡异常");
            } else {
                boolean isLoadAgain = false;

                File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "oa");
                if (!f.exists()) {
                    f.mkdirs();
                }

                final File imgFile;

                // In release builds this name cannot contain "/", since every "/" became "$", so
                // the file stays directly in kxb_imgs/oa.
                imgFile = new File(f, url.substring(url.length() - 21));

                // The item tag records state: "0" means a decoded local file whose path is on
                // img's tag, "1" means missing or undecodable, so a tap downloads it.
                if (imgFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 图片长宽各缩小 4x4 分之一
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);  // 根据Path读取资源图片
                    if (bitmap != null) {
                        imgText.setText("");
                        img.setImageBitmap(bitmap);
                        img.setTag(imgFile.getAbsolutePath());
                        itemView.setTag("0");  //0，本地文件存在的，非错误指示状态，点击放大
                    } else {
                        isLoadAgain = true;
                    }
                } else {
                    isLoadAgain = true;
                }

                if (isLoadAgain) {
                    itemView.setTag("1");  //文件不存在，错误指示状态
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    // Created while getPhotoView runs on the UI thread, so messages sent from the
                    // download thread are handled on the UI thread; each item has its own handler.
                    Handler imgHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                // A failure restores tag "1" so the next tap retries.
                                case -1:
                                    imgText.setText("下载失败，请重试");
                                    itemView.setTag("1");
                                    img.setImageResource(R.drawable.img_load_error);
                                    break;
                                case 1:
                                    // arg1 counts read calls of at most 1024 bytes each, so the
                                    // figure is an upper estimate: reads of 1024, 1024 and 500
                                    // bytes show 3K.
                                    imgText.setText("已下载" + msg.arg1 + "K");
                                    break;
                                case 2:
                                    imgText.setText("已下载");
                                    itemView.setTag("0");
                                    // The downloaded path goes on img's tag so a later tap in
                                    // state "0" opens it full size.
                                    img.setTag(msg.obj);

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // 图片长宽各缩小 4x4 分之一
                                    options.inSampleSize = 4;
                                    Bitmap bitmap3 = BitmapFactory.decodeFile(msg.obj.toString(), options);  // 根据Path读取资源图片

                                    if (bitmap3 != null) {
                                        img.setImageBitmap(bitmap3);
                                        imgText.setText("");
                                        itemView.setTag("0");
                                    } else {
                                        itemView.setTag("1");
                                        imgText.setText("下载失败，请重试");
                                        img.setImageResource(R.drawable.img_load_error);
                                    }
                                    break;
                            }
                        }
                    };

                    @Override
                    public void onClick(View v) {
                        if ("1".equals(v.getTag())) {
                            //文件不存在 重新下载
                            v.setTag("-1");  //下载状态
                            imgText.setText("下载中");

                            File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "oa");
                            if (!f.exists()) {
                                f.mkdirs();
                            }

                            final File imgFile2;
                            // Same last-21-character name as the cache check, so a finished
                            // download is found by the existence check the next time this item is
                            // built.
                            imgFile2 = new File(f, url.substring(url.length() - 21));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    loadimg(url, imgFile2, imgHandler);
                                }
                            }).start();

                        } else if ("0".equals(v.getTag())){
                            // Opens the full-size viewer with the path stored on img's tag.
                            myUtil.showPic(my_zdy_sp_lc_xiangxi.this, img.getTag().toString());
                        }
                    }
                });
            }
            return itemView;
        }
        return null;
    }

    /*下载图片*/
    private void loadimg(String furl, File imgFile2, Handler imgHandler) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (myApplication.isDebug) {
                // Reverses the "$" substitution: debug builds restore a single backslash, release
                // builds "/", so "a$b$c.jpg" becomes "a/b/c.jpg" in release.
                furl = furl.replace("$", "\\");
            } else {
                furl = furl.replace("$", "/");
            }

            String path = Constansss.downFile + "?tokenId=" + myApplication.getUser(my_zdy_sp_lc_xiangxi.this).getTokenId();
            // The file path is sent UTF-8 URL-encoded as a query parameter next to the token.
            path += "&furl=" + URLEncoder.encode(furl, "utf-8");
            final URL url = new URL(path);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();// 根据URL生成HttpURLConnection
            // Parameters travel in the query string; nothing is written to the request body.
            connection.setRequestMethod("POST");// 默认为get请求
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);// 设置允许输出
            connection.setConnectTimeout(10000);
            connection.connect();
            // 发送post请求

            is = connection.getInputStream();
            // Overwrites any file already at this path, including an undecodable one left by an
            // earlier attempt.
            fos = new FileOutputStream(imgFile2); // 创建一个新文件
            byte[] bs = new byte[1024]; // 用来每次缓存读取文件数据
            int in = 0, len = 0;

            while ((len = is.read(bs)) > 0) {  // 循环读取文件数据
                fos.write(bs, 0, len); // 写入
                fos.flush();
                in++;
                imgHandler.obtainMessage(1, in, 0).sendToTarget();
            }
            // The completion message carries the absolute path, which case 2 decodes and stores on
            // img's tag.
            imgHandler.obtainMessage(2, imgFile2.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Any failure reports -1 and removes a partly written file, so the item is built
            // again in state "1".
            imgFile2.delete();
            imgHandler.sendEmptyMessage(-1);
        } finally {
            // Both streams are closed on success and failure alike; errors while closing are only
            // printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
