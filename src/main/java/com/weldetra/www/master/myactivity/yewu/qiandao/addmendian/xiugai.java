/*
 * An edit form for an existing customer, passed in as a CustomerDetail under "bean" and used to
 * fill the form. Three sub-screens feed shared fields through onActivityResult: the camera
 * (request 1) sets img_url and hasimg, the map picker (2) sets xx, yy and the address, and the
 * channel picker (3) writes the channel into cus. Submitting validates the fields, copies them
 * into cus and posts cus as JSON. When a photo exists, a success reply triggers an upload keyed by
 * the sid from that reply, and the upload's reply closes the screen.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.addmendian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class xiugai extends Base_activity implements View.OnClickListener {

    LinearLayout qudao_line;
    TextView qudao;
    LinearLayout black;

    ImageButton pz;
    TextView pz_z;//拍照按钮，重新拍照
    EditText mendian_name;//商店名字
    EditText mendian_gh;//电话
    EditText mendian_lxr;//联系人
    EditText mendian_add;//地址
    EditText mendian_mobile;//联系方式

    TextView mendian_zb;//坐标
    Handler hand;
    Button hqzb_but;
    Button tj;

    CustomerChannel qd;//选择的渠道
    CustomerDetail cus;//客户信息
    /**
     * Set true only after a photo is saved and decoded in onActivityResult. It decides whether
     * submitting chains an upload and whether tapping pz previews the photo or takes one.
     */
    boolean hasimg;
    /**
     * Path returned by tackPhoto. The camera writes the picture there, and both the preview decode
     * and the upload read it.
     */
    String img_url;//临时图片的路径

    /**
     * xx is latitude and yy longitude, matching the "xx" and "yy" extras returned by
     * mendian_zuobiao.
     */
    double xx,yy;
    String scid;
    /**
     * Shown when a submit starts; every reply branch that ends the flow cancels it.
     */
    ProgressDialog pro;
    /**
     * 客户信息修改提交审批
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao_xiugai);
        // Without a bean the screen closes. The return matters because every later line
        // dereferences cus.
        cus= (CustomerDetail) getIntent().getSerializableExtra("bean");
        if (cus==null){
            finish();
            return;
        }
        // Clearing the bank id keeps it out of the JSON, since Gson skips null fields by default.
        if (cus.getBank_id()!=null)
        cus.setBank_id(null);
        setview();


        mendian_name.setText(cus.getCname()==null?"":cus.getCname());
        mendian_gh.setText(cus.getPhone()==null?"":cus.getPhone());
        mendian_add.setText(cus.getAddress()==null?"":cus.getAddress());
        mendian_lxr.setText(cus.getContact_people()==null?"":cus.getContact_people());
        mendian_mobile.setText(cus.getContact_mobile()==null?"":cus.getContact_mobile());
        qudao.setText(cus.getChannelName());
        yy = cus.getLongitude();
        xx = cus.getLatitude();
        // The label lists longitude (yy) first, then latitude (xx).
        mendian_zb.setText("经度："+yy+"\n纬度："+xx);

        // The plain post uses a default Net_Wrong_Type_Bean, while the upload calls pass 401, 402,
        // 403 and 300. Both share this handler, and case 300 is the branch that closes the screen
        // after checking a reply.
        hand = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 300:
                        myUtil.cancelPro(pro);
                        if (myUtil.Http_Return_Check(xiugai.this, msg.obj + "", true)) {
                            finish();
                        }
                        break;
                    case 401:
                    // 401 and 402 get the same network failure toast.
                    case 402:
                        myUtil.cancelPro(pro);
                        Toast.makeText(xiugai.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        myUtil.cancelPro(pro);
                        Toast.makeText(xiugai.this, "服务器出错，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // A success reply to the form post. With a photo the dialog stays up and
                        // the upload starts; without one the flow ends here.
                        if (myUtil.Http_Return_Check(xiugai.this, msg.obj + "", false)) {
                            if (hasimg) {
                                Toast.makeText(xiugai.this, "正在上传图片信息", Toast.LENGTH_SHORT).show();
                                Map<String, String> map = new HashMap<>();
                                String sid = "";

                                try {
                                    JSONObject json = new JSONObject(msg.obj.toString());
                                    // The sid is read from "data" only when the reply's status is
                                    // 200. For {"status":200,"data":"57"} the upload gets sid
                                    // "57"; a malformed or non-200 reply leaves sid as "".
                                    if (json.getInt("status") == 200) {
                                        sid = json.getString("data");
                                    }
                                } catch (Exception e) {
                                }

                                map.put("sid", sid + "");

                                // The upload uses the same token and the saved img_url with type
                                // "jpg", and routes its reply back into this handler.
                                MyHttpClient.upload_void_file(xiugai.this, img_url, myApplication.getUser
                                                (xiugai.this).getTokenId()
                                        , map, Constansss.Cus_is_jc_upload_img,
                                        hand, new Net_Wrong_Type_Bean(401, 402, 403, 300), "jpg");
                            } else {
                                Toast.makeText(xiugai.this, "提交成功，请提示后台人员审批！", Toast.LENGTH_SHORT).show();
                                myUtil.cancelPro(pro);
                                finish();
                            }
                        } else {
                            // On a rejected post the form stays open with its contents, so the
                            // user can retry.
                            Toast.makeText(xiugai.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            myUtil.cancelPro(pro);
                        }

                        break;

                    default:
                        break;
                }

            }
        };
    }

    private void setview() {
        qudao_line = (LinearLayout) findViewById(R.id.qudao_line);
        qudao_line.setOnClickListener(this);
        qudao = (TextView) findViewById(R.id.qudao);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        pz = (ImageButton) findViewById(R.id.pz);
        pz.setOnClickListener(this);
        pz_z = (TextView) findViewById(R.id.pz_z);
        pz_z.setOnClickListener(this);
        mendian_name = (EditText) findViewById(R.id.mendian_name);
        mendian_gh = (EditText) findViewById(R.id.mendian_gh);
        mendian_add = (EditText) findViewById(R.id.mendian_add);
        mendian_lxr = (EditText) findViewById(R.id.mendian_lxr);
        mendian_mobile = (EditText) findViewById(R.id.mendian_mobile);
        mendian_zb = (TextView) findViewById(R.id.mendian_zb);
        hqzb_but = (Button) findViewById(R.id.hqzb_but);
        hqzb_but.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tj:
                // The first check needs a photo or some text in address, name or phone. For
                // example, an empty name with address "A" passes because the trimmed lengths add
                // up to 1. Mobile, contact and channel must each be non-empty on their own.
                if (hasimg || (mendian_add.getText().toString().trim().length() +
                        mendian_name.getText().toString().trim().length() +
                        mendian_gh.getText().toString().trim().length()) != 0) {
                    if (mendian_mobile.getText().toString().trim().length() != 0) {
                        if (mendian_lxr.getText().toString().trim().length() != 0) {
                            if (qudao.getText().toString().trim().length() != 0) {

                                if (scid==null){
                                    //第一次提交
                                    pro=myUtil.ProgressBar(pro,this,"正在提交中……");
                                    // The trimmed field values and the current xx and yy are
                                    // written into cus just before it is serialized. The channel
                                    // id and name were already set by the request 3 result.
                                    cus.setAddress(mendian_add.getText().toString().trim());
                                    cus.setCname(mendian_name.getText().toString().trim());
                                    cus.setLongitude(yy);
                                    cus.setLatitude(xx);
                                    cus.setPhone(mendian_gh.getText().toString().trim());
                                    cus.setContact_people(mendian_lxr.getText().toString().trim());
                                    cus.setContact_mobile(mendian_mobile.getText().toString().trim());
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                                    // The whole customer object is sent as one JSON string under
                                    // "jsons".
                                    map.put("jsons",new Gson().toJson(cus));
                                    //将整个json传过去

                                    MyHttpClient.Post_To_Url(this, map, hand,
                                           Constansss.Cus_is_jc, new Net_Wrong_Type_Bean());
                                }else{
                                    //已有scid时只上传图片
                                    if (hasimg) {
                                        Toast.makeText(this, "正在上传图片信息", Toast.LENGTH_SHORT).show();
                                        Map<String, String> map = new HashMap<>();
                                        scid=cus.getScid();
                                        map.put("sid", "" + scid);
                                        MyHttpClient.upload_void_file(this, img_url, myApplication.getUser
                                                (this).getTokenId()
                                                , map, Constansss.Cus_is_jc_upload_img,
                                                hand, new Net_Wrong_Type_Bean(401, 402, 403, 300), "jpg");

                                    }
                                    
                                }

                            } else {
                                Toast.makeText(this, "请选择渠道", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, "请输入联系人手机号码", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qudao_line:
                // Request code 3 is handled in onActivityResult, which reads the "cus" extra.
                startActivityForResult(new Intent(this, qudaoxuanze.class), 3);
                break;
            case R.id.pz:
                if (!hasimg) {
                    // Request code 1 ties the camera result to the decode branch in
                    // onActivityResult. The same file name is passed every time.
                    img_url = myUtil.tackPhoto(this, "mt_img.jpg", 1);
                } else {
                    // Once a photo exists, tapping the image previews it; pz_z is the way to
                    // retake.
                    myUtil.showPic(this, img_url);
                }
                break;
            case R.id.pz_z:
                // Retaking sets img_url again but leaves hasimg as it is until the new result is
                // handled.
                img_url = myUtil.tackPhoto(this, "mt_img.jpg", 1);
                break;

            //获取坐标
            case R.id.hqzb_but:
                // Request code 2 brings back the coordinates and address picked on the map.
                startActivityForResult(new Intent(this, mendian_zuobiao.class), 2);
        }
    }

    /**
     * 经历了拍照后回调处理照片等操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (img_url != null) {
                try {

                    // SaveImg is given the path along with W and H. Only when it reports true is
                    // the preview decoded and hasimg set.
                    if (myUtil.SaveImg(img_url, W, H)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 4 decodes at a quarter of the width and height. A
                        // 4000x3000 photo becomes a 1000x750 bitmap, a sixteenth of the pixels.
                        options.inSampleSize = 4;

                        Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
                        pz.setImageBitmap(bitmap);
                        pz_z.setText("重新拍照");
                        hasimg = true;
                    } else {
                        Toast.makeText(this, "保存图片出错", Toast.LENGTH_SHORT).show();
                        hasimg = false;
                    }

                } catch (Exception e) {
                    Toast.makeText(this, "保存图片出错", Toast.LENGTH_SHORT).show();
                    hasimg = false;
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A missing extra reads as -1. xx, yy and the label are updated only when both
            // returned values are positive.
            double nx = data.getDoubleExtra("xx", -1);
            double ny = data.getDoubleExtra("yy", -1);
            String address = data.getStringExtra("address");
            if (nx > 0 && ny > 0) {
                xx = nx;
                yy = ny;
                mendian_zb.setText("经度：" + yy + "\n纬度：" + xx + "");
            }
            // The returned address replaces the address field only when it is non-empty, so a
            // blank result keeps what the user typed.
            if (address != null && address.length() > 0) {
                mendian_add.setText(address);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
             // The picked channel's id and name go into cus right away, so the next submit carries
             // them. The label is updated to match.
             qd= (CustomerChannel) data.getSerializableExtra("cus");
            cus.setChannelId(qd.getCid());
            cus.setChannelName(qd.getCname());
            qudao.setText("" + qd.getCname());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
