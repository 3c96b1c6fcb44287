/*
 * Completes the profile of an existing store passed in as a CustomerDetail, then uploads it in two
 * steps. Fields are prefilled from the bean. The user takes a photo, picks coordinates and a
 * channel through child activities (request codes 1, 2 and 3), and picks a level and a price from
 * list dialogs; each choice is written back into views or into cus. Submitting first posts the
 * validated bean as JSON, and the shared Handler receives that reply as what 200. It then sends
 * the photo keyed by the store sid, whose reply comes back as 500 or as an error code. On success
 * the bean is saved to the local database and the user may go on to sign in at the store.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.addmendian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class add_men_dian_2  extends Base_activity implements View.OnClickListener {

    private LinearLayout black;

    //手动获取坐标
    private Button hqzb_but;
    private TextView mendian_zb;//坐标显示
    //经纬度
    double xx;
    /**
     * xx is later stored as latitude and yy as longitude; both are 0 until a coordinate result
     * arrives, and -1 if that result lacks them.
     */
    double yy;
    //拍照
    private ImageButton pz;
    private TextView pz_z;//提示
    /**
     * Static, so a photo path survives the activity being recreated and is shown again in
     * onCreate; the back key, the black button and both success-dialog buttons reset it to null so
     * the next store starts without a photo.
     */
    private static String img_url;//图片地址
    //提交
    private Button tj;
    /**
     * Holds the store sid once the form post is accepted; while it is set, tapping submit skips
     * the form and only retries the photo upload.
     */
    private String from_return;

    private EditText mendian_name;
    private EditText mendian_lxr;
    private EditText mendian_dh;
    private EditText mendian_add;

    private ProgressDialog pro;//显示等待
    private Handler hand;
    private AlertDialog dia;
    private PoiSearch[] poise;

    private LinearLayout dengji_line;
    private LinearLayout qudao_line;
    private LinearLayout shiyongjia_line;
    private TextView dengji;
    private TextView shiyongjia;
    private ImageView dengji_img;
    private TextView qudao;
    private EditText mendian_gh;
    private ImageView shiyongjia_img;

    /**
     * Set only by the channel picker; a non-null value alone lets the coordinate button proceed
     * even when the bean had no channel id.
     */
    private CustomerChannel qd;//渠道
    String city;
    String province;
    private TextView quyu;
    /**
     * The store being completed, read from the launching intent; the form, the channel picker and
     * the success handler all write into this one object, and it is the JSON body of the post.
     */
    private CustomerDetail cus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mendian);

        // Views are bound before initData fills them; a missing bean ends the activity before the
        // handler or toast is set up.
        setview();
        cus = (CustomerDetail) getIntent().getSerializableExtra("bean");
        if(cus==null){
            finish();
            return;
        }
        initData(cus);


        Toast.makeText(this, "完善资料后方可使用该门店！", Toast.LENGTH_LONG).show();

        // Created on the UI thread, so replies posted by the network calls run here: what 200 is
        // the form reply, 500 the photo reply, and 401, 402 and 403 the error codes handed to the
        // photo upload.
        hand = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what){
                    case 500:
                        myUtil.cancelPro(pro);
                        if(myUtil.Http_Return_Check(add_men_dian_2.this,msg.obj+"",false)) {
                            Toast.makeText(add_men_dian_2.this, "提交成功", Toast.LENGTH_LONG).show();
                            try {
                                // Type 3 and the price code are set only after the server accepted
                                // both steps, so the local copy reflects the submitted store.
                                cus.setType(3);
                                Map<String, String> sub = myApplication.getUser(add_men_dian_2.this).getGoods();
                                // The form sent the price name shown on screen, so the goods map
                                // (code to name) is inverted here to turn it back into a code;
                                // e.g. with goods {price1: wholesale}, a pricecode of wholesale
                                // becomes price1, and the retail label becomes price0. If two
                                // codes share a name, the one iterated last wins, and a name not
                                // in the map yields null.
                                Map<String ,String> goods = new HashMap<>();
                                goods.put("零售价","price0");
                                for(String ss:sub.keySet()){
                                    goods.put(sub.get(ss),ss);
                                }
                                cus.setPricecode(goods.get(cus.getPricecode()));
                                // A store already cached under this sid is updated in place;
                                // otherwise it is inserted.
                                if(dbhelpUtil.get_Customer_by_sid(add_men_dian_2.this,cus.getScid())!=null){
                                    dbhelpUtil.updataCustomer(add_men_dian_2.this,cus);
                                }else{
                                    dbhelpUtil.insert_Bean(add_men_dian_2.this,cus);
                                }

                                // Both buttons clear the photo path and finish; only the positive
                                // one opens the sign-in screen with the saved bean.
                                AlertDialog.Builder builder = new AlertDialog.Builder(add_men_dian_2.this);
                                builder.setTitle("是否签到该门店？");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(add_men_dian_2.this,Register.class);
                                        intent.putExtra("bean",cus);
                                        startActivity(intent);
                                        dialog.dismiss();
                                        img_url=null;
                                        // RESULT_OK tells the caller the store was
                                        // completed whether or not a sign-in follows.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        img_url=null;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                builder.show();
                            }catch (Exception e){}
                        }
                        break;
                    case 403:
                        myUtil.cancelPro(pro);
                        Toast.makeText(add_men_dian_2.this,"服务器异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 200://表单提交成功，接着上传图片
                        // A passing check on the form reply becomes the bean's sid, which both
                        // marks the form step as done and keys the photo upload; the progress
                        // dialog stays up through the upload and is closed by the 500, 403, 401 or
                        // 402 branch.
                        from_return = myUtil.Http_Return_Check(add_men_dian_2.this, msg.obj + "", true) ? cus.getScid() : null;
                        if(from_return!=null && from_return.length()>0) {
                            Map<String, String> diction = new HashMap<>();
                            diction.put("sid", from_return);
                            MyHttpClient.upload_void_file(add_men_dian_2.this, img_url,
                                    myApplication.getUser(add_men_dian_2.this).getTokenId(), diction, Constansss.upload_Customer_img, hand,
                                    new Net_Wrong_Type_Bean(401, 402, 403, 500),"jpg");
                        }else {
                            // A failed form reply only closes the progress dialog, so the next
                            // submit reposts the whole form.
                            myUtil.cancelPro(pro);
                        }
                        break;
                    case 401:
                    case 402:
                        myUtil.cancelPro(pro);
                        Toast.makeText(add_men_dian_2.this,"网络连接失败",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Restores the thumbnail when a static photo path remains from an earlier instance.
        if(!TextUtils.isEmpty(img_url)){
            BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
            // A sample size of 4 decodes a quarter of each dimension, e.g. a 4000x3000 photo
            // becomes a 1000x750 bitmap, one sixteenth of the pixels.
            opts.inSampleSize=4;
            Bitmap cap= BitmapFactory.decodeFile(img_url,opts);
            pz.setImageBitmap(cap);
            pz_z.setText("重新拍照");
        }
    }

    /**
     * Prefills the form from the bean, setting only non-empty values and leaving other fields as
     * they are; the name is locked, and the level and price rows are disabled once the bean
     * carries them, so those values cannot be changed here.
     */
    private void initData(CustomerDetail cus) {

        mendian_name.setText(cus.getCname()==null?"":cus.getCname());
        mendian_name.setEnabled(false);//禁止输入
        if(cus.getContact_people()!=null && cus.getContact_people().length()>0) {
            mendian_lxr.setText(cus.getContact_people());//联系人
        }
        if(cus.getPhone()!=null && cus.getPhone().trim().length()>0){
            mendian_gh.setText(cus.getPhone());
        }
        if(cus.getContact_mobile()!=null && cus.getContact_mobile().trim().length()>0) {
            mendian_dh.setText(cus.getContact_mobile());//电话
        }
        if(cus.getAddress()!=null && cus.getAddress().length()>0) {
            mendian_add.setText(cus.getAddress());//地址
        }
        //渠道
        if(!TextUtils.isEmpty(cus.getChannelName())){
            qudao.setText(cus.getChannelName());
        }

        //等级
        if(!TextUtils.isEmpty(cus.getSlevel())){
            dengji.setText(cus.getSlevel());
            dengji_line.setEnabled(false);
        }
        if(!TextUtils.isEmpty(cus.getPricecode())){
            String price;
            // The bean stores a price code: price0 maps to the retail label and any other code is
            // looked up in the user's goods map for its display name, which is null if the code is
            // absent.
            if("price0".equals(cus.getPricecode())){
                price = "零售价";
            }else{
                price = myApplication.getUser(this).getGoods().get(cus.getPricecode());
            }
            shiyongjia.setText(price);
            shiyongjia_line.setEnabled(false);
        }

        //设置区域
        if(!TextUtils.isEmpty(cus.getAreaId())){
            quyu.setText(cus.getAreaId());
        }
    }



    /**
     * Binds the views and routes clicks on the back row, coordinate button, submit button, photo
     * and the level, price and channel rows to onClick.
     */
    private void setview() {
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(this);

        hqzb_but=(Button)findViewById(R.id.hqzb_but);
        hqzb_but.setOnClickListener(this);
        tj=(Button)findViewById(R.id.tj);
        tj.setOnClickListener(this);

        pz=(ImageButton)findViewById(R.id.pz);
        pz.setOnClickListener(this);
        pz_z=(TextView)findViewById(R.id.pz_z);
        pz_z.setOnClickListener(this);

        mendian_name=(EditText)findViewById(R.id.mendian_name);
        mendian_lxr=(EditText)findViewById(R.id.mendian_lxr);
        mendian_dh=(EditText)findViewById(R.id.mendian_dh);
        mendian_add=(EditText)findViewById(R.id.mendian_add);
        mendian_zb=(TextView)findViewById(R.id.mendian_zb);
        dengji=(TextView)findViewById(R.id.dengji);
        shiyongjia =(TextView)findViewById(R.id.shiyongjia);
        quyu=findViewById(R.id.quyu);

        dengji_img=(ImageView)findViewById(R.id.dengji_img);
        shiyongjia_img=(ImageView)findViewById(R.id.shiyongjia_img);

        dengji_line=(LinearLayout)findViewById(R.id.dengji_line);
        dengji_line.setOnClickListener(this);

        shiyongjia_line=(LinearLayout)findViewById(R.id.shiyongjia_line);
        shiyongjia_line.setOnClickListener(this);


        qudao_line=(LinearLayout) findViewById(R.id.qudao_line);
        qudao_line.setOnClickListener(this);
        qudao=(TextView)findViewById(R.id.qudao);

        mendian_gh=findViewById(R.id.mendian_gh);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera; its result carries the file path that becomes the upload
        // source.
        if(requestCode==1 && resultCode==RESULT_OK){//拍照完成
            img_url=data.getStringExtra("path");//获得图片路径

            BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
            opts.inSampleSize=4;
            Bitmap cap=BitmapFactory.decodeFile(img_url,opts);
            pz.setImageBitmap(cap);
            pz_z.setText("重新拍照");
        }else if(requestCode==2 && resultCode==RESULT_OK){//获取坐标完成
            if(data!=null){
                try {
                    xx = data.getDoubleExtra("xx",-1);
                    yy = data.getDoubleExtra("yy",-1);
                    city = data.getStringExtra("city");
                    province=data.getStringExtra("province");
                    String address = data.getStringExtra("address");

                    if(xx>0 && yy>0){
                        mendian_zb.setText("经度："+myUtil.rounds6(yy)+"\n纬度："+myUtil.rounds6(xx));
                    }
                    if(!TextUtils.isEmpty(address)) {
                        mendian_add.setText(address);
                    }
                }catch (Exception e){}
            }
        }else if(requestCode==3 && resultCode==RESULT_OK){
            // Request 3 is the channel picker; the choice is written straight into cus, which
            // satisfies both the coordinate-button check and the channel check in upload_from.
            qd = (CustomerChannel) data.getSerializableExtra("cus");
            cus.setChannelId(qd.getCid());//渠道
            cus.setChannelName(qd.getCname());//渠道

            qudao.setText(""+qd.getCname());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pz://拍照
                Intent go = new Intent(add_men_dian_2.this, OrdinaryCameraPreviewActivity.class);
                go.putExtra("CameraModel", 0);
                startActivityForResult(go, 1);
                break;
            case R.id.hqzb_but://获取坐标
                // The coordinate picker opens only after a channel exists, picked now or already
                // in the bean, and the store name is non-blank.
                if(qd!=null || !TextUtils.isEmpty(cus.getChannelId())) {
                    if (mendian_name.getText().toString().trim().length() > 0) {
                        Intent zuobiao = new Intent(this, mendian_zuobiao.class);
                        startActivityForResult(zuobiao, 2);
                    } else {
                        Toast.makeText(this, "请先填写门店名称", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请先选择门店渠道", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tj://提交
                // A photo is required first. Without a stored sid the form is validated and
                // posted, and the photo follows from the handler; with a sid the form step already
                // succeeded, so only the photo is sent again.
                if(!TextUtils.isEmpty(img_url)) {
                    if(from_return==null || from_return.length()<=0) {
                        upload_from();//先上传表单
                    }else{
                        pro = myUtil.ProgressBar(pro,this,"正在提交中……");
                        Map<String, String> diction = new HashMap<>();
                        diction.put("sid", from_return);
                        MyHttpClient.upload_void_file(add_men_dian_2.this, img_url,
                                myApplication.getUser(add_men_dian_2.this).getTokenId(), diction, Constansss.upload_Customer_img, hand,
                                new Net_Wrong_Type_Bean(401, 402, 403, 500),"jpg");
                    }
                }else{
                    Toast.makeText(this,"请先拍照",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.black:
                // Leaving by the back row clears the static photo path so it is not shown for the
                // next store.
                img_url = null;
                finish();
                break;
            case R.id.dengji_line://门店等级
                // Level options are a fixed list of five classes; the arrow image switches to its
                // open state while the dialog shows and back on dismiss, and picking an item
                // closes and drops the dialog.
                dia = myUtil.getdialog(W,H,dia,this,"门店等级",new ArrayList<>(Arrays.asList("A类,B类,C类,D类,E类".split(","))),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Object obj = parent.getItemAtPosition(position);
                                dengji.setText(obj.toString());
                                if(dia!=null){
                                    dia.dismiss();
                                    dia.cancel();
                                    dia=null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dengji_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                            }
                        });
                dengji_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.shiyongjia_line:
                // Price options start with the retail label followed by every name in the user's
                // goods map; the chosen name, not its code, is shown and later sent, and the
                // success handler converts it back to a code.
                Map<String,String> sub = myApplication.getUser(this).getGoods();
                List<String> list = new ArrayList<>();
                list.add("零售价");
                for(String ss:sub.keySet()){
                    list.add(sub.get(ss));
                }
                dia = myUtil.getdialog(W,H,dia,add_men_dian_2.this,"适用价格选择",list,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Object obj = parent.getItemAtPosition(position);
                                shiyongjia.setText(obj.toString());
                                if(dia!=null){
                                    dia.dismiss();
                                    dia.cancel();
                                    dia=null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                shiyongjia_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                            }
                        });
                shiyongjia_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.qudao_line://门店渠道选择
                Intent qudao = new Intent(add_men_dian_2.this, qudaoxuanze.class);
                startActivityForResult(qudao, 3);
                break;
        }
    }

    /**
     * 上传门店表单数据
     */
    private void upload_from() {
        try{
            // Maps each required view to its prompt; LinkedHashMap keeps them in the listed form
            // order for CheckStringIsEmpty.
            LinkedHashMap<TextView,String> et = new LinkedHashMap<>();//待校验的控件及提示
            et.put(mendian_name,"请输入门店名称");
            et.put(mendian_add,"请输入门店地址");
            et.put(mendian_zb,"请设置门店坐标");
            et.put(mendian_lxr,"请输入联系人姓名");
            et.put(dengji,"请选择门店等级");
            et.put(quyu,"请选择门所属区域");
            et.put(mendian_dh, "手机号不能为空");
            if(CheckStringIsEmpty(et,this)){

                // The channel is checked on the bean, since the picker writes it there and not
                // only to the text view.
                if(TextUtils.isEmpty(cus.getChannelId())){
                    Toast.makeText(this,"请选择门店渠道",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies the edited values into cus before serialising; city and province become
                // empty strings when no coordinate result supplied them, and level and price fall
                // back to empty when their text is empty.
                cus.setAddress(mendian_add.getText().toString().trim());
                cus.setCname(mendian_name.getText().toString().trim());
                cus.setContact_people(mendian_lxr.getText().toString().trim());
                cus.setContact_mobile(mendian_dh.getText().toString().trim());
                cus.setLongitude(yy);
                cus.setLatitude(xx);
                cus.setCity(city==null?"":city);
                cus.setProvince(province==null?"":province);
                cus.setPhone(mendian_gh.getText().toString().trim());
                cus.setSlevel(TextUtils.isEmpty(dengji.getText())?"":dengji.getText().toString().trim());
                cus.setPricecode(TextUtils.isEmpty(shiyongjia.getText())?"":shiyongjia.getText().toString().trim());

                Map<String,String> form = new HashMap<>();
                form.put("tokenId", myApplication.getUser(this).getTokenId());
                form.put("jsons", new Gson().toJson(cus));
                // Progress is shown just before the post and stays up until one of the handler's
                // branches closes it.
                pro = myUtil.ProgressBar(pro,this,"正在提交中……");
                MyHttpClient.Post_To_Url(this,form,hand,
                        Constansss.yw_updatadr_md, new Net_Wrong_Type_Bean());
            }
        }catch (Exception e){}
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so none outlives the destroyed activity.
        if(dia!=null && dia.isShowing()){
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        if(poise!=null){
            for(PoiSearch p:poise){
                if(p!=null){
                    p.destroy();
                }
            }
        }
        if(pro!=null && pro.isShowing()){
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also clears the static photo path before the key is passed on.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            img_url = null;
        }
        return super.onKeyDown(keyCode, event);
    }


}
