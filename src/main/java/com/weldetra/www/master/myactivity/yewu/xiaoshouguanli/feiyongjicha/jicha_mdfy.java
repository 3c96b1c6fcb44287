/*
 * Displays one expense record, fetched by the "cid" intent extra, and lets the user submit a check
 * of it: an execution rating, a remark and new photos. onCreate requests the record, and the
 * main-thread handler hand receives every server reply by message code. The record reply triggers
 * setview, which binds the views and requests the record's stored photo list. Camera photos are
 * kept as local paths in pic_names; submitting uploads them on a worker thread first, and upfrim
 * posts tj_bean as JSON only once none are left. Stored photos are downloaded by loadimg when
 * tapped and cached in a local folder.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.jc_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class jicha_mdfy extends Base_activity implements View.OnClickListener {

    private LinearLayout black, lc;
    /**
     * Payload for the check submission. Its cid is generated once in onCreate and is also sent as
     * refId with every uploaded photo, so retries after partial upload failures keep attaching
     * photos to the same check.
     */
    private jc_bean tj_bean;
    /**
     * Receives every reply of this screen's own requests, plus 209 from the upload thread. Its
     * first step dismisses whatever progress dialog pro holds, whatever the message code.
     */
    private Handler hand;
    /**
     * Holds a single progress dialog at a time; each new request either replaces it through
     * myUtil.ProgressBar or cancels it before creating the horizontal upload dialog.
     */
    private ProgressDialog pro;
    /**
     * Expense record parsed from the 201 reply. It stays null until that reply arrives, and
     * setview reads it without a null check, so setview must only run after a successful parse.
     */
    private CashExpenses bean;
    private TextView zfxs, dh, cus_name, began_date, end_date, zy, e_name, lcxx;
    private LinearLayout je_line;
    private TextView je;


    private LinearLayout hw_line, select_goods_list;


    private LinearLayout lc_img_line;
    private AlertDialog dia;

    private PullDoorView pullDoor;
    private RelativeLayout chouti;
    private ImageView open_Img;
    private EditText bz;

    private TextView qingkuang;
    private Button tj;
    private LinearLayout qingkuangline, zp_line;
    private ImageView qingkuang_img;
    /**
     * Local file paths of photos taken but not yet confirmed uploaded. The camera result adds to
     * it, a tile's delete button removes from it, and a confirmed upload removes from it and
     * deletes the file.
     */
    private ArrayList<String> pic_names;
    /**
     * Path handed to the camera on the last launch; onActivityResult reads it back for request
     * code 100. It is not cleared afterwards.
     */
    private String now_pz_img_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jicha_layout);
        // Created on the main thread, so replies are handled there and may touch views directly.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200://返回的图片信息
                        {
                            // In the raw reply text, each two-backslash sequence (debug) or each
                            // "/" (otherwise) becomes "$" before parsing. loadimg reverses this
                            // swap before building the download URL.
                            List<String> urls = myApplication.isDebug ? myUtil.Http_Return_Check(jicha_mdfy.this, "" + msg.obj.toString().replace("\\\\", "$"), new TypeToken<List<String>>() {

                            }, true) : myUtil.Http_Return_Check(jicha_mdfy.this, "" + msg.obj.toString().replace("/", "$"), new TypeToken<List<String>>() {

                            }, true);
                            // A null or empty list adds nothing. getPhotoView returns null for
                            // paths that are too short, and those paths are skipped.
                            if (null != urls && urls.size() > 0) {
                                for (String s : urls) {
                                    View viewPhoto = getPhotoView(s);
                                    if (null != viewPhoto) {
                                        lc_img_line.addView(viewPhoto);
                                    }

                                }
                            }
                            break;
                        }
                    case 201:
                        // setview runs only when parsing yields a record; otherwise the screen
                        // keeps its unbound layout.
                        bean = myUtil.Http_Return_Check(jicha_mdfy.this, "" + msg.obj.toString(), new TypeToken<CashExpenses>() {

                        }, true);
                        {
                            if (bean != null) {
                                setview();
                            }
                        }
                        break;
                    case 202:
                        if (myUtil.Http_Return_Check(jicha_mdfy.this, "" + msg.obj.toString(), true)) {
                            // Submission accepted: the caller gets RESULT_OK and this screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Sent after the upload thread has finished all its attempts. pic_names now
                    // holds only the photos whose upload was not confirmed.
                    case 209:
                        // Some uploads failed, e.g. 3 of 5: the toast reports 3 and the strip is
                        // rebuilt with those 3 tiles. Nothing is submitted until the user taps
                        // submit again, which retries only them.
                        if (pic_names.size() > 0) {
                            Toast.makeText(jicha_mdfy.this, "您有" + pic_names.size() + "张图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
                            updataimg();
                        } else {
                            // Every photo was confirmed, so the strip is reset to the bare camera
                            // tile and the form is sent.
                            zp_line.removeAllViews();
                            zp_line.addView(getimgView(null));
                            upfrim();
                        }
                        break;
                    // 401, 402 and 403 are the error codes registered with both the detail request
                    // and the submit request. Each one closes the screen after its toast.
                    case 401:
                        Toast.makeText(jicha_mdfy.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:

                        Toast.makeText(jicha_mdfy.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(jicha_mdfy.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        // The record id arrives as "cid" and becomes the check's expenses_id. A fresh UUID with
        // its dashes removed (32 hex characters) is the check's own cid.
        String id = getIntent().getStringExtra("cid");
        pic_names = new ArrayList<>();

        tj_bean = new jc_bean();
        tj_bean.setExpenses_id(id);
        tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));

        tj_bean.setItype(2);
        // Without an id nothing can be loaded, so the screen closes at once.
        if (!TextUtils.isEmpty(id)) {
            pro = myUtil.ProgressBar(pro, this, "加载中……");
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            // A successful reply comes back to hand as 201; failures come back as 401, 402 or 403.
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.md_fy_xx, new Net_Wrong_Type_Bean(401, 402, 403, 201));
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the photo strip from pic_names after failed uploads, with the camera tile kept
     * last. Each pending photo is inserted at index 0, so for pic_names [a, b] the strip reads b,
     * a, camera.
     */
    private void updataimg() {
        // The pending photos are rebuilt here in front of the take-photo tile. Each one is inserted
        // at index 0, so they appear in the reverse of their order in pic_names.
        zp_line.removeAllViews();
        zp_line.addView(getimgView(null));
        for (String s : pic_names) {
            zp_line.addView(getimgView(s), 0);
        }
    }

    /**
     * Binds every view and listener once the record has loaded, so clicks on submit, the drawer or
     * the flow link are only possible after a successful 201. It ends by requesting the stored
     * photo list, whose reply arrives as 200.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        lc = (LinearLayout) findViewById(R.id.lc);
        lcxx = (TextView) findViewById(R.id.lcxx);
        // With no approval-flow id the flow row is hidden and lcxx gets no click listener, so the
        // lcxx branch of onClick is reached only when an id exists.
        if (bean.getApplyflow_id() == null || bean.getApplyflow_id().length() == 0) {
            lc.setVisibility(View.GONE);
        } else {
            lcxx.setOnClickListener(this);
        }
        zfxs = (TextView) findViewById(R.id.zfxs);
        je_line = (LinearLayout) findViewById(R.id.je_line);
        hw_line = (LinearLayout) findViewById(R.id.hw_line);

        // "0" shows the cash amount with the yuan suffix, or "0" when money is null; "1" lists the
        // offsetting goods. Any other pay_type matches neither branch, so zfxs keeps its layout
        // text and both rows keep their layout visibility.
        if ("0".equals(bean.getPay_type())) {
            zfxs.setText("现金支付");
            je_line.setVisibility(View.VISIBLE);
            je = (TextView) findViewById(R.id.je);
            je.setText(null != bean.getMoney() ? bean.getMoney() + "元" : "0");
            hw_line.setVisibility(View.GONE);
        } else if ("1".equals(bean.getPay_type())) {
            zfxs.setText("货物冲抵");
            je_line.setVisibility(View.GONE);
            hw_line.setVisibility(View.VISIBLE);
            select_goods_list = (LinearLayout) findViewById(R.id.select_goods_list);
            if (null != bean.getGoodsList()) {
                for (CustomerExpenseGoods g : bean.getGoodsList()) {
                    // The long-click listener returns false and so does not consume the event.
                    View view1 = yw_util.getview(this, g, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    select_goods_list.addView(view1);
                }
            }
        }
        dh = (TextView) findViewById(R.id.dh);
        dh.setText(bean.getFormid());
        cus_name = (TextView) findViewById(R.id.cus_name);
        cus_name.setText(bean.getCsname());
        began_date = (TextView) findViewById(R.id.began_date);
        // Begin and end times are millisecond timestamps in text form; gettime shows them as a
        // date and falls back to an empty string.
        began_date.setText(gettime(bean.getBegintime()));
        end_date = (TextView) findViewById(R.id.end_date);
        end_date.setText(gettime(bean.getEndtime()));
        zy = (TextView) findViewById(R.id.zy);
        zy.setText(bean.getMark());
        e_name = (TextView) findViewById(R.id.e_name);
        e_name.setText(bean.getCreater());
        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
        pro = myUtil.ProgressBar(pro, this, "加载费用照片信息……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("sid", bean.getCid());
        // Asks for the photo list attached to this record's cid; the reply is handled as 200.
        map.put("flag", "3");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.fileList, new Net_Wrong_Type_Bean());
        pullDoor = (PullDoorView) findViewById(R.id.pullDoor);
        // Toggles the drawer once after binding, so it starts in the opposite of its layout state.
        pullDoor.OpenorClosed();
        chouti = (RelativeLayout) findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        open_Img = (ImageView) findViewById(R.id.open_Img);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        qingkuang_img = (ImageView) findViewById(R.id.qingkuang_img);
        qingkuang = (TextView) findViewById(R.id.qingkuang);
        qingkuangline = (LinearLayout) findViewById(R.id.qingkuangline);
        qingkuangline.setOnClickListener(this);
        zp_line = (LinearLayout) findViewById(R.id.zp_line);
        // The strip starts with only the camera tile; photos are always inserted in front of it.
        zp_line.addView(getimgView(null));

        bz = (EditText) findViewById(R.id.bz);


    }

    /**
     * Parses the text through BigDecimal, so decimal and exponent forms are accepted; longValue
     * drops any fraction, e.g. "1.5E3" gives 1500 ms and "12.9" gives 12 ms. Null or non-numeric
     * input throws, and the catch turns that into an empty string.
     */
    private String gettime(String l) {
        try {

            BigDecimal bigDecimal = new BigDecimal(l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date(bigDecimal.longValue());
            return format.format(date);
        } catch (Exception e) {
            return "";
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code getimgView passes to myUtil.tackPhoto. A cancelled capture,
            // or a SaveImg that returns false, leaves both the strip and pic_names unchanged.
            case 100:
                if (resultCode == RESULT_OK) {
                    if (now_pz_img_url != null) {
                        if (myUtil.SaveImg(now_pz_img_url, W, H)) {
                            // The tile is inserted at index 0 so the camera tile stays last.
                            zp_line.addView(getimgView(now_pz_img_url), 0);
                            pic_names.add(now_pz_img_url);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tj://提交
                // A rating is required. If the drawer is closed it is opened so the rating row
                // becomes visible before the toast.
                if (TextUtils.isEmpty(qingkuang.getText().toString())) {
                    if (pullDoor.ismCloseFlag())
                        pullDoor.OpenorClosed();
                    Toast.makeText(this, "请选择执行情况", Toast.LENGTH_LONG).show();
                } else {
                    tj_bean.setCustomer_case("" + qingkuang.getText().toString());
                    tj_bean.setMark("" + bz.getText().toString());
                    // With pending photos the form is sent only after the upload thread reports
                    // 209. Without photos it is sent at once, and the strip is reset before the
                    // server replies.
                    if (pic_names.size() > 0) {
                        upload_imgs();
                    } else {
                        upfrim();
                        zp_line.removeAllViews();
                        zp_line.addView(getimgView(null));
                    }
                }
                break;
            case R.id.qingkuangline://执行情况
                // Offers four fixed ratings: good, fairly good, fairly poor, poor. The arrow icon
                // switches to its open state now and switches back in the dismiss listener.
                dia = myUtil.getdialog(W, H, dia, this, "执行情况", new ArrayList<String>(Arrays.asList("好,较好,较差,差".split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object o = parent.getItemAtPosition(position);
                        qingkuang.setText(o.toString());
                        // Dismissing here also fires the dismiss listener, which restores the
                        // arrow; dia is nulled so onDestroy skips it.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        qingkuang_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                qingkuang_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.lcxx://流程详细
                Intent intent = new Intent(this, my_ty_lc_xiangxi.class);
                // The flow detail screen receives the approval-flow id as "id" and a single space
                // as "nm".
                intent.putExtra("id", bean.getApplyflow_id());
                intent.putExtra("nm", " ");
                startActivity(intent);
                break;
            case R.id.chouti://抽屉
                // OpenorClosed's return value selects the arrow icon for the drawer's new state.
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            case R.id.black:
                finish();
                break;
        }
    }

    /**
     * Builds one strip tile. A null or empty path gives the camera tile with its delete button
     * hidden. A path that decodes gives a preview tile that opens the full picture and can delete
     * itself. A path that does not decode gives null.
     */
    private View getimgView(final String img_src) {
        final View vv = getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
        ImageButton img = (ImageButton) vv.findViewById(R.id.img);
        ImageButton dell = (ImageButton) vv.findViewById(R.id.dell);
        if (img_src == null || img_src.length() == 0) {
            img.setBackgroundResource(R.drawable.pz_img_select);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    now_pz_img_url = myUtil.tackPhoto(jicha_mdfy.this, UUID.randomUUID().toString(), 100);
                }
            });
            dell.setVisibility(View.GONE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of each side, e.g. 4000x3000 becomes 1000x750,
            // keeping memory use low for a thumbnail.
            options.inSampleSize = 4;
            Bitmap bm = BitmapFactory.decodeFile(img_src, options);
            if (bm != null) {
                img.setImageBitmap(bm);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myUtil.showPic(jicha_mdfy.this, img_src);
                    }
                });
                dell.setVisibility(View.VISIBLE);
                dell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the tile, the pending path and the file, so a deleted
                        // photo is neither uploaded nor left on disk; file errors are ignored.
                        zp_line.removeView(vv);
                        pic_names.remove(img_src);
                        try {
                            File file = new File(img_src);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                return null;
            }

        }
        return vv;
    }

    /**
     * Sends the whole tj_bean as one JSON field, "jsons". The reply returns to hand as 202 on
     * success or as 401, 402 or 403.
     */
    private void upfrim() {
        pro = myUtil.ProgressBar(pro, jicha_mdfy.this, "提交中……");
        // 提交参数
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("jsons", new Gson().toJson(tj_bean));
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.jicha, new Net_Wrong_Type_Bean(401, 402, 403, 202));
    }


    private void upload_imgs() {
        // Works on a copy because the main thread removes paths from pic_names while this thread
        // is still iterating.
        final ArrayList<String> imgs = new ArrayList<String>();
        imgs.addAll(pic_names);
        myUtil.cancelPro(pro);
        pro = new ProgressDialog(jicha_mdfy.this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传图片信息……");
        pro.show();
        // The maximum equals the photo count, and each confirmed upload advances the bar by one.
        pro.setMax(imgs.size());
        final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);
        new Thread(new Runnable() {
            // Bound to the main looper, so pic_names, the progress dialog and hand are only
            // touched on the main thread, even though the messages are sent from the worker.
            Handler handss = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 80://图片上传成功返回
                            if (msg.obj != null) {
                                try {
                                    // The file is deleted only if the path was still pending, so a
                                    // duplicate confirmation cannot delete a file twice.
                                    if (pic_names.remove("" + msg.obj.toString())) {
                                        File f = new File("" + msg.obj.toString());
                                        f.delete();
                                    }
                                } catch (Exception e) {
                                }
                                progress++;
                                pro.setProgress(progress);
                            }
                            break;
                        case 9:
                            hand.sendEmptyMessage(209);
                            break;
                    }
                }
            };

            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("flag", "9");
                map.put("refId", tj_bean.getCid());
                // Uploads run one after another, each tagged with flag "9" and the check's cid as
                // refId. Only a non-empty reply that passes the check posts a success message
                // carrying the path; any other result leaves the path pending.
                for (String s : imgs) {
                    String return_info = MyHttpClient.upload_file(jicha_mdfy.this, s, myApplication.getUser(jicha_mdfy.this).getTokenId(), map, Constansss.uploadCustomer, handss, img_type_bean, "jpg", false);
                    if (return_info != null && return_info.length() > 0) {
                        if (myUtil.Http_Return_Check(jicha_mdfy.this, return_info, false)) {
                            handss.obtainMessage(img_type_bean.getNonting(), s).sendToTarget();
                        }
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Once every attempt has finished, 9 is forwarded to hand as 209. There the
                // remaining pic_names decide between another retry round and submission.
                handss.sendEmptyMessage(9);
            }

            // Progress counter for this upload run only; every call to upload_imgs creates a new
            // Runnable that starts again at 0.
            int progress = 0;
        }).start();

    }

    /**
     * Builds a row for one stored photo. The local cache file is named by the last 21 characters
     * of the path, e.g. a 30-character path uses substring(9). A path shorter than 22 characters
     * returns null.
     */
    private View getPhotoView(final String url) {


        if (url == null || url.length() < 22) {
            return null;
        }
        final View view = getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final TextView tex = (TextView) view.findViewById(R.id.img_zt);
        // Without mounted external storage the row shows an error and gets no click listener, so
        // it can never download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            tex.setText("SD卡异常");
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
            if (!file.exists()) {
                file.mkdirs();
            }
            final File ff = new File(file, url.substring(url.length() - 21));
            if (ff.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bb = BitmapFactory.decodeFile(ff.getAbsolutePath(), options);
                if (bb != null) {
                    img.setImageBitmap(bb);
                    tex.setText("");
                    img.setTag(ff.getAbsolutePath());
                    // The view tag holds the row's state: "0" means a local copy is shown and a
                    // tap opens it, "1" means a tap starts a download, and "-1" means a download
                    // is running and taps are ignored.
                    view.setTag("0");
                } else {
                    view.setTag("1");
                }
            } else {
                view.setTag("1");
            }
            final View vv = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(v.getTag())) {
                        // The tag is set to "-1" before the thread starts so that repeated taps
                        // cannot start a second download.
                        v.setTag("-1");
                        tex.setText("下载中");

                        File file = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        final File ff = new File(file, url.substring(url.length() - 21));

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadimg(url, ff, handss);
                            }
                        }).start();
                    } else if ("0".equals(v.getTag())) {
                        myUtil.showPic(jicha_mdfy.this, img.getTag().toString());
                    }
                }

                // Created when getPhotoView runs on the main thread, so the download thread's
                // progress, success and failure messages update the row there.
                Handler handss = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1://下载进度
                                tex.setText("已下载" + msg.arg1 + "K");
                                break;
                            case 2://下载成功
                                tex.setText("已下载");
                                // A failed decode after a completed download sets the tag back to
                                // "1", so the next tap downloads again.
                                vv.setTag("0");
                                img.setTag(msg.obj);
                                BitmapFactory.Options options1 = new BitmapFactory.Options();
                                options1.inSampleSize = 4;
                                Bitmap bb1 = BitmapFactory.decodeFile(msg.obj.toString(), options1);
                                if (bb1 != null) {
                                    img.setImageBitmap(bb1);
                                    tex.setText("");
                                    vv.setTag("0");
                                } else {
                                    vv.setTag("1");
                                    tex.setText("下载失败，请重试");
                                    img.setImageResource(R.drawable.img_load_error);
                                }
                                break;
                            case -1://下载异常
                                // A failed download also resets the tag to "1", which lets the
                                // user retry by tapping.
                                tex.setText("下载失败，请重试");
                                vv.setTag("1");
                                img.setImageResource(R.drawable.img_load_error);
                                break;
                        }
                    }
                };


            });

        }
        return view;
    }

    /**
     * Runs on a worker thread and reports only through handler: 1 after each chunk with a running
     * count, 2 with the saved path, -1 on any exception. It puts the separator swapped to "$"
     * back, "\" in debug and "/" otherwise, then URL-encodes the path into the furl parameter.
     */
    private void loadimg(String imgurl, File file, Handler handler) {
        if (myApplication.isDebug) {
            imgurl = imgurl.replace("$", "\\");
        } else {
            imgurl = imgurl.replace("$", "/");
        }


        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            String url = Constansss.downFile + "?tokenId="
                    + myApplication.getUser(this).getTokenId()
                    + "&furl=";
            url += URLEncoder.encode(imgurl, "utf-8");
            URL url1 = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) url1
                    .openConnection();// 打开连接
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);// 设置输入输出
            // Only the connect timeout is set to 10 seconds.
            conn.setConnectTimeout(10 * 1000);
            conn.connect();
            inputStream = conn.getInputStream();
            fos = new FileOutputStream(file);

            byte[] b = new byte[1024];
            int leng;
            int kb = 0;
            // The count goes up by one per read, not per kilobyte. With full 1024-byte reads, 3
            // reads show 3K, but a short read of 200 bytes still adds one. The loop ends when read
            // returns -1.
            while ((leng = inputStream.read(b)) > 0) {
                fos.write(b, 0, leng);
                fos.flush();
                handler.obtainMessage(1, ++kb, 0).sendToTarget();
            }
            // Sent only after the whole body has been written, so the row decodes a finished file.
            handler.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            handler.sendEmptyMessage(-1);
        } finally {
            // Both streams are closed in finally, whether the download succeeded or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing the rating dialog and progress dialog here stops them outliving the
        // activity's window.
        if (dia != null && dia.isShowing()) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
    }
}
