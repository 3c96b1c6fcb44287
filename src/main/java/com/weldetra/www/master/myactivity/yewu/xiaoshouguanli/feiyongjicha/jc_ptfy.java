/*
 * Shows one expense record for inspection, lets the user rate how it was carried out, add a note
 * and take photos, then submits the inspection. onCreate requests the record by the "cid" extra,
 * and the main handler builds the screen from the reply through setview. The submit button either
 * calls upfrim directly or first runs upload_imgs on a worker thread, whose end message 209 hands
 * control back to the handler to either retry or submit. The pending photo paths in pic_names, the
 * photo strip zp_line and the outgoing tj_bean are shared by all these steps, and a successful
 * submit returns RESULT_OK to the caller.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.bean.jc_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class jc_ptfy extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView dh, lcxx, lx, je, began_date, zy, e_name, qingkuang;
    LinearLayout lc;
    private PullDoorView pullDoor;
    RelativeLayout chouti;
    ImageView open_Img;
    Handler hand;
    ProgressDialog pro;
    Button tj;
    /**
     * Inspection payload built in onCreate and completed on submit; its generated cid also tags
     * every uploaded photo.
     */
    jc_bean tj_bean;
    /**
     * Absolute paths of photos taken but not yet uploaded; entries leave on delete or on a
     * confirmed upload, so whatever remains after an upload run is the failed set.
     */
    private ArrayList<String> pic_names;
    /**
     * Path handed out by the last camera launch, read back in onActivityResult for request 100.
     */
    private String now_pz_img_url;
    LinearLayout zp_line;
    ImageView qingkuang_img;
    LinearLayout qingkuangline;
    EditText bz;
    AlertDialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jicha_pt_layout);
        String cid = getIntent().getStringExtra("cid");
        pic_names = new ArrayList<>();
        tj_bean = new jc_bean();
        // The record being inspected becomes expenses_id, while the inspection gets its own
        // 32-character hex id: a UUID string has 36 characters, minus its four dashes.
        tj_bean.setExpenses_id(cid);
        tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
        tj_bean.setItype(1);
        // Created on the main thread, so network replies and the relay from the upload thread are
        // all handled on the UI thread.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply closes the current progress dialog first, whatever its code.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // 200 is the detail load; a failed parse closes the screen since there is
                        // nothing to inspect.
                        feiyong_zhifu_bean zfb = myUtil.Http_Return_Check(jc_ptfy.this, "" + msg.obj.toString(), new TypeToken<feiyong_zhifu_bean>() {
                        }, true);
                        if (zfb != null)
                            setview(zfb);
                        else
                            finish();
                        break;
                    // 201 is the submit reply, the fourth code handed to upfrim's
                    // Net_Wrong_Type_Bean.
                    case 201:
                        if (myUtil.Http_Return_Check(jc_ptfy.this, "" + msg.obj.toString(), true)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The strip was cleared before sending, so the add-photo tile is
                            // restored while the screen stays open.
                            zp_line.addView(getimgView(null));
                        }
                        break;
                    // 209 arrives from the upload thread once every photo has been tried; paths
                    // still listed failed, so the strip is rebuilt for a manual retry instead of
                    // submitting without them.
                    case 209:
                        if (pic_names.size() > 0) {
                            Toast.makeText(jc_ptfy.this, "您有" + pic_names.size() + "张图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
                            updataimg();
                        } else {
                            zp_line.removeAllViews();
                            upfrim();
                        }
                        break;
                    // Network, parameter and server errors close the screen, for the load and the
                    // submit alike.
                    case 401:
                        Toast.makeText(jc_ptfy.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(jc_ptfy.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(jc_ptfy.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }

        };
        // Without an id nothing can be loaded, so the screen closes at once.
        if (!TextUtils.isEmpty(cid)) {
            pro = myUtil.ProgressBar(pro, this, "加载中……");
            Map<String, String> mp = new HashMap<>();
            mp.put("id", cid);
            mp.put("tokenId", myApplication.getUser(this).getTokenId());
            MyHttpClient.Post_To_Url(this, mp, hand, Constansss.pt_fy_xx, new Net_Wrong_Type_Bean());
        } else {
            finish();
        }
    }

    private void updataimg() {
        // The pending photos are re-added in front of the add-photo tile.
        zp_line.removeAllViews();
        zp_line.addView(getimgView(null));
        // Each path is inserted at index 0, so the order reverses: pending [a, b] gives b, a, then
        // the tile.
        for (String s : pic_names) {
            zp_line.addView(getimgView(s), 0);
        }
    }

    /**
     * Binds the loaded record to the views and wires their listeners; it runs only after a 200
     * reply, so the fields onClick relies on are set only once data is shown.
     */
    private void setview(final feiyong_zhifu_bean bean) {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        dh = (TextView) findViewById(R.id.dh);
        dh.setText(bean.getFormid());
        lc = (LinearLayout) findViewById(R.id.lc);
        // The flow link is hidden when the record has no approval flow id; otherwise tapping it
        // opens the flow detail for that id.
        if (TextUtils.isEmpty(bean.getApplyflow_id())) {
            lc.setVisibility(View.GONE);
        } else {
            lcxx = (TextView) findViewById(R.id.lcxx);
            lcxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ss = new Intent(jc_ptfy.this, my_ty_lc_xiangxi.class);
                    ss.putExtra("id", bean.getApplyflow_id());
                    ss.putExtra("nm", " ");
                    startActivity(ss);
                }
            });
        }
        lx = (TextView) findViewById(R.id.lx);
        lx.setText(bean.getStype_name());
        je = (TextView) findViewById(R.id.je);
        je.setText(myUtil.rounds(bean.getMoney()) + "");
        began_date = (TextView) findViewById(R.id.began_date);
        began_date.setText(myUtil.gettimeStr(bean.getCreatetime().longValue()) + "");
        zy = (TextView) findViewById(R.id.zy);
        zy.setText(bean.getSmark());
        e_name = (TextView) findViewById(R.id.e_name);
        e_name.setText(bean.getCreater());
        pullDoor = (PullDoorView) findViewById(R.id.pullDoor);
        // Toggled once while building the screen; the chouti click toggles it again and uses the
        // returned value to pick the arrow icon.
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
        // The strip starts with only the add-photo tile.
        zp_line.addView(getimgView(null));
        bz = (EditText) findViewById(R.id.bz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.chouti:
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            case R.id.qingkuangline:
                // The four rating choices are fixed; the chosen text is shown in qingkuang and
                // later copied as is into customer_case.
                String[] fuzhu = "好,较好,较差,差".split(",");
                ArrayList<String> data = new ArrayList<>(Arrays.asList(fuzhu));
                dia = myUtil.getdialog(W, H, dia, this, "执行情况", data, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object item = parent.getItemAtPosition(position);
                        qingkuang.setText(item.toString());
                        // Nulling dia lets onDestroy skip a dialog that is already gone.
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
                // The arrow image switches while the list is open, and the dismiss listener
                // switches it back.
                qingkuang_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.tj:
                // A rating is required; if ismCloseFlag reports true the drawer is toggled first
                // so the empty field can be seen.
                if (TextUtils.isEmpty(qingkuang.getText().toString())) {
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                    Toast.makeText(this, "请选择执行情况", Toast.LENGTH_LONG).show();
                    return;
                }
                // Rating and note are written into tj_bean before either path, so every upfrim
                // call sends them.
                tj_bean.setCustomer_case("" + qingkuang.getText().toString());
                tj_bean.setMark("" + bz.getText().toString());
                // With photos pending, submission waits for the upload run and continues from
                // message 209; otherwise it posts at once and clears the strip, which the 201
                // failure branch restores.
                if (pic_names.size() > 0) {
                    upload_imgs();
                } else {
                    upfrim();
                    zp_line.removeAllViews();
                }
                break;
        }
    }


    /**
     * Posts tj_bean as JSON with the user's token; the reply comes back to hand as 201 or as one
     * of the error codes.
     */
    private void upfrim() {
        pro = myUtil.ProgressBar(pro, this, "提交中……");
        Map<String, String> maps = new HashMap<>();
        maps.put("tokenId", myApplication.getUser(this).getTokenId());
        maps.put("jsons", new Gson().toJson(tj_bean));
        MyHttpClient.Post_To_Url(this, maps, hand, Constansss.jicha, new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }

    private void upload_imgs() {
        // The loop iterates this copy because successful uploads remove entries from pic_names on
        // the main thread while the loop is still running.
        final ArrayList<String> imgs = new ArrayList<>();
        imgs.addAll(pic_names);
        myUtil.cancelPro(pro);
        // A horizontal bar counting finished photos: with three pending the maximum is 3, and each
        // confirmed upload moves it up by one.
        pro = new ProgressDialog(this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传图片信息……");
        pro.show();
        pro.setMax(imgs.size());
        // Codes for this upload run; handss treats 80, the fourth one, as a finished photo.
        final Net_Wrong_Type_Bean bs = new Net_Wrong_Type_Bean(70, 71, 72, 80);
        new Thread(new Runnable() {
            int progress = 0;
            // Bound to the main looper, so the list removal, file deletion and progress update
            // below run on the UI thread even though the messages come from the worker.
            Handler handss = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 9:
                            hand.sendEmptyMessage(209);
                            break;
                        case 80:
                            if (msg.obj != null) {
                                //成功
                                try {
                                    // The file is deleted only if the path was still pending, so a
                                    // repeated success message for the same path does nothing.
                                    if (pic_names.remove(msg.obj + "")) {
                                        File f = new File(msg.obj + "");
                                        f.delete();
                                    }
                                } catch (Exception e) {
                                }
                                pro.setProgress(++progress);
                            }
                            break;
                    }
                }
            };

            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Every photo is sent with flag 9 and refId set to the inspection's generated cid,
                // the same id later posted inside tj_bean by upfrim.
                map.put("flag", "9");
                map.put("refId", tj_bean.getCid());
                for (String s_name : imgs) {
                    String s = MyHttpClient.upload_file(jc_ptfy.this, s_name, myApplication.getUser(jc_ptfy.this).getTokenId(), map, Constansss.uploadCustomer, handss, bs, "jpg", false);

                    // A null or empty reply, or one that fails the check, counts as a failure: the
                    // path stays in pic_names and the loop moves on to the next photo.
                    if (s != null && s.length() > 0) {
                        if (myUtil.Http_Return_Check(jc_ptfy.this, s, false)) {
                            //成功
                            handss.obtainMessage(bs.getNonting(), s_name).sendToTarget();
                        }
                    }
                }
                // After a half-second pause, message 9 is relayed as 209 to hand, which decides
                // between retry and submit.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handss.sendEmptyMessage(9);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the camera launched from the add-photo tile; the photo is kept only if
        // SaveImg succeeds, then shown first in the strip and queued for upload.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String u = now_pz_img_url;
                if (u != null) {
                    if (myUtil.SaveImg(u, W, H)) {
                        zp_line.addView(getimgView(now_pz_img_url), 0);
                        pic_names.add(now_pz_img_url);
                    }
                }
            }
        }
    }

    /**
     * Builds one strip tile: a null or empty path gives the add-photo tile, any other path a
     * thumbnail with a delete button; returns null when the file cannot be decoded.
     */
    private View getimgView(final String img_src) {
        final View view = getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageButton dell = (ImageButton) view.findViewById(R.id.dell);
        if (img_src == null || img_src.length() == 0) {
            img.setBackgroundResource(R.drawable.pz_img_select);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    now_pz_img_url = myUtil.tackPhoto(jc_ptfy.this, UUID.randomUUID().toString(), 100);
                }
            });
            dell.setVisibility(View.GONE);
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, so a 4000 by 3000 photo becomes 1000
            // by 750, keeping the strip light on memory.
            options.inSampleSize = 4;
            final Bitmap bit = BitmapFactory.decodeFile(img_src, options);
            if (bit == null) {
                return null;
            }
            img.setImageBitmap(bit);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myUtil.showPic(jc_ptfy.this, img_src);
                }
            });
            dell.setVisibility(View.VISIBLE);
            dell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete removes the tile, the pending path and the file itself, so a deleted
                    // photo is never uploaded.
                    zp_line.removeView(view);
                    pic_names.remove(img_src);
                    try {
                        File f = new File(img_src);
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed here so they are not left attached to a destroyed activity.
        if (dia != null) {
            if (dia.isShowing()) {
                dia.dismiss();
                dia.cancel();
                dia = null;
            }
        }
        if (pro != null) {
            if (pro.isShowing()) {
                pro.dismiss();
                pro.cancel();
                pro = null;
            }
        }
    }
}
