/*
 * Fills in and submits one generic workflow request, built from the WorkFlow2PDA template passed
 * in the extra "bean". The user enters text and may attach photos taken with the camera.
 * Submitting first uploads the queued photos one by one on a worker thread, tagged with the new
 * record's id, and a main-thread handler drops each uploaded path from pic_names and deletes its
 * file. When the worker ends, message 209 reaches hand, which either asks the user to resubmit if
 * photos remain or posts the record as JSON. A successful reply finishes with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonWorkFlow;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkFlow2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class add_tongyong_lc extends Base_activity implements View.OnClickListener {
    WorkFlow2PDA work;
    /**
     * This is the record to submit. Its cid is generated in onCreate and also sent as refId with
     * every uploaded image, which ties the images to this record.
     */
    CommonWorkFlow tj_bean;
    LinearLayout black, lc_img_line;
    TextView lc_name, e_name;
    Button tj;
    /**
     * Holds the path handed to the camera for the latest capture; onActivityResult reads it back.
     */
    String now_pz_img_url;
    /**
     * Holds paths of saved photos not yet uploaded. A successful upload and the delete button both
     * remove entries.
     */
    ArrayList<String> pic_names;
    EditText nr;
    ProgressDialog pro;
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_add_lc_ty);
        Intent intent = getIntent();
        work = (WorkFlow2PDA) intent.getSerializableExtra("bean");
        if (work != null) {
            tj_bean = new CommonWorkFlow();
            // The id is a random UUID with its four dashes removed, so the 36-character UUID
            // becomes a 32-character id.
            tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
            tj_bean.setRef_id(work.getCid());
            tj_bean.setTitle(work.getFlowname());
            tj_bean.setType(work.getItype());
            setview();
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    // Submit and the content field are enabled again for every result code, so the
                    // user can retry after an error.
                    nr.setEnabled(true);
                    tj.setEnabled(true);
                    switch (msg.what) {
                        case 200:
                            if (myUtil.Http_Return_Check(add_tongyong_lc.this, "" + msg.obj, true)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                        case 209:
                            // By this point pic_names holds only photos whose upload failed. With
                            // 3 photos and 2 successes, the toast reports 1 and the strip is
                            // rebuilt, so pressing submit again retries only that one.
                            if (pic_names.size() > 0) {
                                Toast.makeText(add_tongyong_lc.this, "您有" + pic_names.size() + "张图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
                                updataimg();
                            } else {
                                // With no photos left, the strip, add-photo tile included, is
                                // cleared before the record is posted.
                                lc_img_line.removeAllViews();
                                upfrim();
                            }
                            break;
                        case 401://网络连接异常
                            Toast.makeText(add_tongyong_lc.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 402://网络请求参数异常
                            Toast.makeText(add_tongyong_lc.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 403://网络服务器发生错误
                            Toast.makeText(add_tongyong_lc.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            };
            pic_names = new ArrayList<>();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the strip from pic_names. The add-photo tile goes in first and each photo is
     * inserted at index 0, so for [a, b] the order becomes b, a, tile.
     */
    private void updataimg() {
        lc_img_line.removeAllViews();
        lc_img_line.addView(getimgView(null));
        for (String s : pic_names) {
            View v = getimgView(s);
            lc_img_line.addView(v, 0);
        }
    }

    /**
     * Posts the token and tj_bean, serialized by Gson under "jsons". The reply goes to hand, where
     * code 200 ends the screen if the check passes.
     */
    private void upfrim() {
        pro = myUtil.ProgressBar(pro, add_tongyong_lc.this, "正在为您提交流程");
        Map<String, String> params = new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("jsons", new Gson().toJson(tj_bean));
        MyHttpClient.Post_To_Url(add_tongyong_lc.this, params, hand, Constansss.tongyong, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        lc_name = findViewById(R.id.lc_name);
        lc_name.setText(work.getFlowname());
        e_name = findViewById(R.id.e_name);
        e_name.setText("" + myApplication.getUser(this).getRealName());
        lc_img_line = findViewById(R.id.lc_img_line);
        lc_img_line.addView(getimgView(null));
        nr = findViewById(R.id.nr);
        tj = findViewById(R.id.tj);
        tj.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Request 100 comes from the add-photo tile. The photo is shown and queued for upload
            // only when SaveImg succeeds with W and H.
            if (now_pz_img_url != null) {
                if (myUtil.SaveImg(now_pz_img_url, W, H)) {
                    View v = getimgView(now_pz_img_url);
                    lc_img_line.addView(v, 0);
                    pic_names.add(now_pz_img_url);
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
            case R.id.tj:
                // Blank or whitespace-only text is rejected. The trimmed text is what gets stored
                // in tj_bean.
                if (nr.getText().toString().trim().length() > 0) {
                    tj_bean.setContent(nr.getText().toString().trim());
                    // Both controls stay disabled while photos upload or the record posts, so a
                    // second tap cannot start a parallel submission.
                    nr.setEnabled(false);
                    tj.setEnabled(false);
                    if (pic_names.size() > 0) {
                        upload_imgs();
                    } else {
                        lc_img_line.removeAllViews();
                        upfrim();
                    }
                } else {
                    Toast.makeText(add_tongyong_lc.this, "流程内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds one strip tile. A null or empty path gives the add-photo tile, which starts the
     * camera with a random file name and request code 100. Any other path gives a thumbnail that
     * opens the full picture on tap, and its delete button removes the tile, the queued path and
     * the file. If the file cannot be decoded, null is returned.
     */
    private View getimgView(final String img_src) {
        final View vv = getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
        ImageButton i = vv.findViewById(R.id.img);
        ImageButton d = vv.findViewById(R.id.dell);
        if (img_src != null && img_src.length() != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The image is decoded at a quarter of each side, so a 4000x3000 photo becomes a
            // 1000x750 bitmap with a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeFile(img_src, options);
            if (bmp != null) {
                i.setImageBitmap(bmp);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myUtil.showPic(add_tongyong_lc.this, img_src);
                    }
                });
                d.setVisibility(View.VISIBLE);
                d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lc_img_line.removeView(vv);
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
                return vv;
            } else {
                return null;
            }
        } else {
            i.setBackgroundResource(R.drawable.pz_img_select);
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    now_pz_img_url = myUtil.tackPhoto(add_tongyong_lc.this, UUID.randomUUID().toString(), 100);
                }
            });
            d.setVisibility(View.GONE);
            return vv;
        }
    }

    private void upload_imgs() {
        // The worker iterates this copy because handss removes entries from pic_names on the main
        // thread while uploads are still running.
        final ArrayList<String> imgs = new ArrayList<>();
        imgs.addAll(pic_names);
        myUtil.cancelPro(pro);
        pro = new ProgressDialog(this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传图片信息……");
        pro.show();
        // Max is the number of photos, but progress grows only on success, so when uploads fail
        // the bar stops short of max.
        pro.setMax(imgs.size());
        final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);
        new Thread(new Runnable() {
            // This handler is bound to the main looper, so pic_names and the dialog are changed
            // only on the UI thread. progress is a field of this Runnable.
            Handler handss = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 80://上传成功
                            if (msg.obj != null) {
                                try {
                                    // The file is deleted only when its path was still queued.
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
                        case 9://图片上传结束
                            hand.sendEmptyMessage(209);
                            break;
                        default:
                            break;
                    }
                }
            };
            int progress = 0;

            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("flag", "" + 8);
                params.put("refId", tj_bean.getCid());
                // Uploads run one after another, each a blocking call on this worker thread. A
                // null or empty reply, or one that fails Http_Return_Check, leaves the path in
                // pic_names.
                for (String s : imgs) {
                    String ret = MyHttpClient.upload_file(add_tongyong_lc.this, s, myApplication.getUser
                            (add_tongyong_lc.this).getTokenId(), params, Constansss.uploadCustomer, handss, img_type_bean,
                            "jpg",false);
                    if (ret != null && ret.length() > 0) {
                        if (myUtil.Http_Return_Check(add_tongyong_lc.this, ret,false)) {
                            handss.obtainMessage(img_type_bean.getNonting(), s).sendToTarget();
                        }
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // handss handles messages in the order this thread sends them, so every success
                // message is processed before 9. pic_names therefore holds only the failed paths
                // when 209 reaches hand.
                handss.sendEmptyMessage(9);
            }
        }).start();
    }
}
