/*
 * Runs a three-step enterprise account registration screen. Step one asks the server whether the
 * chosen login name is already taken. Step two confirms a phone number with a six-digit code that
 * is generated on the device and sent to the server for delivery by SMS. Step three gathers
 * company details and posts the assembled account object as JSON. Button clicks start the requests
 * in onClick, and one Handler receives the network replies, countdown ticks, incoming SMS text and
 * location fixes on the main thread, switching on message codes. The step counter temp, the
 * generated code in sb and the bean tj_bean are shared across these paths.
 */
package com.weldetra.www.master.myactivity.public_activity.zhuce;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EnterpriseAccountInfo;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SMSContentObserver;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.address_select_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class zc_index extends Base_activity implements View.OnClickListener {
    /**
     * Current registration step, 1 to 3, which the but branch of onClick switches on. It only
     * moves forward: the 200 reply sets it to 2 when the name is free, and a matching code sets it
     * to 3.
     */
    private int temp;
    private LinearLayout temp_1, temp_2, temp_3;
    private LinearLayout black,dizhi,qudao_line;
    private Button yzm,but;
    private ImageView temp_2_img, temp_3_img, temp_2_line_img, temp_3_line_img,qudao_img;
    private EditText referee, agent,yzm_tex,isize, login_name, login_password, login_password2,enterprise_name;
    private EditText register_name,register_tel,register_phone,register_email,street;
    private TextView temp_2_tex, temp_3_tex, qudao,gs_dizhi;
    private AlertDialog dia;
    private ProgressDialog pro;


    /**
     * Address parts are filled either by the first location fix or by the address picker result.
     * The location handler writes them only while all three are still empty, so it never
     * overwrites a picked address.
     */
    private String province,city,county;
    /**
     * Account object filled step by step and serialized whole at the last step.
     */
    private EnterpriseAccountInfo tj_bean;


    private SMSContentObserver SMSOB;//监听短信

    /**
     * Created in setclient, then stopped once message 3 has handled a fix, or in onDestroy.
     */
    private static LocationClient client;
    //倒计时
    private Handler hand;
    /**
     * Seconds left in the resend countdown. The value 60 also marks the idle state that the yzm
     * click checks before sending another code.
     */
    private int time;
    /**
     * Holds the six-digit code generated for the current phone. Step two compares the typed code
     * with it, and the SMS branch auto-fills only a code equal to it.
     */
    private StringBuffer sb;
    /**
     * Single-thread scheduler that drives the one-second countdown. It is replaced after each
     * countdown because a shut-down executor cannot accept new tasks.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuce_layout);
        tj_bean=new EnterpriseAccountInfo();
        // UUID with its dashes removed, giving 32 hex characters, for example "3f2a…" without any
        // "-".
        tj_bean.setCid(UUID.randomUUID().toString().replace("-",""));
        temp = 1;
        time = 60;
        sb = new StringBuffer();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Message codes: 200, 201 and 202 are the replies to the name check, the SMS request and
        // the registration. 401 to 403 are network errors, 0 and 1 are countdown ticks and the end
        // of the countdown, 2 is SMS text and 3 is a location fix.
        hand = new Handler(){
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                // Every message first dismisses the progress dialog, including countdown ticks and
                // location fixes.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The name-check reply is read as a Boolean meaning the name already
                        // exists. When the check yields null, the screen stays on step one.
                        Boolean cunzai = myUtil.Http_Return_Check(zc_index.this, "" + msg.obj.toString(), new TypeToken<Boolean>() {}, true);
                        if (cunzai != null) {
                            if (!cunzai) {
                                temp_1.setVisibility(View.GONE);
                                temp_2.setVisibility(View.VISIBLE);
                                temp = 2;
                                temp_2_img.setBackgroundResource(R.drawable.zc_2_holder);
                                temp_2_tex.setTextColor(Color.parseColor("#3fd086"));
                                temp_2_line_img.setBackgroundResource(R.drawable.zc_line_holder);
                                // The credentials are copied into the bean only after the server
                                // reports the name as free.
                                tj_bean.setLogin_name(login_name.getText()+"");
                                tj_bean.setLogin_password(login_password.getText()+"");
                            } else {
                                Toast.makeText(zc_index.this, "此用户名已存在", Toast.LENGTH_LONG).show();
                                login_name.requestFocus();
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(zc_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(zc_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(zc_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 201:
                        // Reply to the SMS request. A code of 0 means the code was sent and starts
                        // the countdown; any other value shows a retry message.
                        Integer code = myUtil.Http_Return_Check(zc_index.this, msg.obj + "", new TypeToken<Integer>() {}, true);
                        // onDestroy sets the scheduler to null, so a reply that arrives after the
                        // screen is gone is dropped here.
                        if (scheduledExecutorService == null) {
                            break;
                        }
                        if (code != null) {
                            if (code == 0) {
                                // The phone field is locked so the number cannot change after a
                                // code has been sent to it.
                                register_tel.setEnabled(false);
                                // Runs on the scheduler thread every second after a one-second
                                // delay. It only decrements time and posts 0, or posts 1 once time
                                // is 0. Starting from 60, the first tick shows "59秒后重新获取", and the
                                // tick after the sixtieth posts 1.
                                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (time > 0) {
                                            time--;
                                            hand.sendEmptyMessage(0);
                                        } else {
                                            hand.sendEmptyMessage(1);
                                        }
                                    }
                                }, 1, 1, TimeUnit.SECONDS);
                            } else {
                                Toast.makeText(zc_index.this, "获取验证码失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 0:
                        yzm.setText(time + "秒后重新获取");
                        break;
                    case 1:
                        yzm.setText("重新获取");
                        // Shutting down stops the ticking task, and the fresh executor serves the
                        // next request. Resetting time to 60 makes the yzm click active again.
                        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                            scheduledExecutorService.shutdown();
                            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        }
                        time = 60;
                        break;
                    case 2://短信验证码
                        // SMS text is auto-filled only if its first six characters contain the
                        // fixed sender tag and it contains the code phrase. The code is the text
                        // between the first "(" and the first ")", and it is used only if it
                        // equals sb. Any exception, such as missing parentheses making substring
                        // fail, is swallowed.
                        String s = msg.obj.toString();
                        if (s != null && s.length() > 6) {
                            try {
                                if (s.substring(0, 6).contains("【天生掌柜】") && s.contains("您的验证码是")) {
                                    String sa = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
                                    if (sb.toString().equals(sa)) {
                                        yzm_tex.setText(sa);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 202:
                        // On success, the login name and password go back to the calling activity
                        // as the extras "yhm" and "mm" with RESULT_OK.
                        if (myUtil.Http_Return_Check(zc_index.this, "" + msg.obj.toString(), true)) {
                            Intent inn = new Intent();
                            inn.putExtra("yhm", tj_bean.getLogin_name());
                            inn.putExtra("mm", tj_bean.getLogin_password());
                            setResult(RESULT_OK, inn);
                            finish();
                        }

                        break;
                    case 3:
                        // A street name fills the street field only if that field is still empty.
                        // The area parts are filled only when all three are empty, joined with "-"
                        // and skipping any empty part; province P, city C and district D give
                        // "P-C-D".
                        BDLocation location = (BDLocation) msg.obj;
                        String street_ = location.getStreet();
                        if(!TextUtils.isEmpty(street_)&&TextUtils.isEmpty(street.getText())){
                            street.setText(street_);
                        }
                        if(TextUtils.isEmpty(province)&&TextUtils.isEmpty(city)&&TextUtils.isEmpty(county)){
                            province=location.getProvince();
                            StringBuilder xx=new StringBuilder();
                            if(!TextUtils.isEmpty(province)){
                                xx.append(province);
                                xx.append("-");
                            }
                            city=location.getCity();
                            if(!TextUtils.isEmpty(city)){
                                xx.append(city);
                                xx.append("-");
                            }
                            county=location.getDistrict();
                            if(!TextUtils.isEmpty(county)){
                                xx.append(county);
                            }
                            gs_dizhi.setText(xx);
                        }
                        // The client is stopped after the first fix is handled, ending the 2000 ms
                        // repeat requests.
                        if(client!=null&&client.isStarted()){
                            client.stop();
                        }
                        break;
                }
            }
        };
        setview();
        // The observer gets hand so it can post to it. It watches the SMS content URI and its
        // descendants and is unregistered in onDestroy.
        SMSOB = new SMSContentObserver(zc_index.this, hand);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, SMSOB);
        setclient();
        if(client!=null)client.start();
    }
    /**
     * Configures high-accuracy mode, bd09ll coordinates and address details, with a request every
     * 2000 ms. The listener from getlisten then forwards each fix.
     */
    private void setclient() {
        client=new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
        option.setOpenGps(true);//打开gps
        option.setScanSpan(2000);//每2000ms发起一次定位请求
        client.setLocOption(option);
        client.registerLocationListener(getlisten());
    }

    /**
     * Called by the location client for each fix. It runs the GPS check every time and sends
     * non-null fixes to hand as message 3, so view updates happen on the main thread.
     */
    private BDAbstractLocationListener getlisten() {
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //检查GPS有没有打开
                myUtil.check_GPS_is_open(zc_index.this);
                if(bdLocation!=null){
                    hand.sendMessage(hand.obtainMessage(3,bdLocation));
                }
            }
        };
    }

    /**
     * All three step layouts are bound at once; moving between steps only changes their
     * visibility, so every field exists throughout.
     */
    private void setview() {
        dizhi = findViewById(R.id.dizhi);
        dizhi.setOnClickListener(this);
        gs_dizhi = findViewById(R.id.gs_dizhi);
        temp_2_img = findViewById(R.id.temp_2_img);
        temp_3_img = findViewById(R.id.temp_3_img);
        temp_2_tex = findViewById(R.id.temp_2_tex);
        temp_3_tex = findViewById(R.id.temp_3_tex);
        temp_2_line_img = findViewById(R.id.temp_2_line_img);
        temp_3_line_img = findViewById(R.id.temp_3_line_img);
        login_name = findViewById(R.id.login_name);
        login_password = findViewById(R.id.login_password);
        login_password2 = findViewById(R.id.login_password2);
        but = findViewById(R.id.but);
        but.setOnClickListener(this);
        temp_1 = findViewById(R.id.temp_1);
        temp_2 = findViewById(R.id.temp_2);
        temp_3 = findViewById(R.id.temp_3);
        black = findViewById(R.id.black);
        black.setOnClickListener(this);


        //第二个布局
        register_name = findViewById(R.id.register_name);
        register_tel = findViewById(R.id.register_tel);
        yzm = findViewById(R.id.yzm);
        yzm.setOnClickListener(this);
        yzm_tex = findViewById(R.id.yzm_tex);


        //第三个布局
        register_phone = findViewById(R.id.register_phone);
        register_email = findViewById(R.id.register_email);
        enterprise_name = findViewById(R.id.enterprise_name);
        street = findViewById(R.id.street);
        isize = findViewById(R.id.isize);
        referee = findViewById(R.id.referee);
        agent = findViewById(R.id.agent);
        qudao_line = findViewById(R.id.qudao_line);
        qudao_line.setOnClickListener(this);
        qudao = findViewById(R.id.qudao);
        qudao_img = findViewById(R.id.qudao_img);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.black:
                finish();
                break;
            case R.id.dizhi:
                Intent ii=new Intent(zc_index.this,address_select_activity.class);
                startActivityForResult(ii,101);
                break;
            case R.id.but:
                // Maps each required view to the prompt for when it is empty. LinkedHashMap keeps
                // insertion order, so the fields are checked in the order they are listed.
                LinkedHashMap ma;
                switch (temp) {
                    case 1:
                        ma=new LinkedHashMap<>();
                        ma.put(login_name,"请输入用户名");
                        ma.put(login_password,"请输入密码");
                        ma.put(login_password2,"请输入确认密码");
                        if(CheckStringIsEmpty(ma,this)){
                            // The two password entries must match exactly. On a mismatch both are
                            // cleared and focus returns to the first.
                            if (login_password.getText().toString().equals(login_password2.getText().toString())) {
                                pro = myUtil.ProgressBar(pro, zc_index.this, "正在验证中……");
                                Map<String,String> jsons=new HashMap<>();
                                jsons.put("uname",login_name.getText().toString());
                                // Sends only the name as "uname", and the reply is handled by
                                // hand.
                                MyHttpClient.Post_To_Url(zc_index.this,jsons,hand,Constansss.zc_cf,new Net_Wrong_Type_Bean());
                            } else {
                                Toast.makeText(this, "密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                                login_password2.setText("");
                                login_password.setText("");
                                login_password.requestFocus();
                            }
                        }
                        break;
                    case 2:
                        ma=new LinkedHashMap<>();
                        ma.put(register_name,"请输入联系人姓名");
                        ma.put(register_tel,"请输入手机号");
                        ma.put(yzm_tex,"请输入验证码");
                        if(CheckStringIsEmpty(ma,this)){
                            // The typed code is compared locally with the generated sb. Moving to
                            // step three also changes the button text to the submit label.
                            if (sb.toString().equals(yzm_tex.getText().toString())) {
                                temp_2.setVisibility(View.GONE);
                                temp_3.setVisibility(View.VISIBLE);
                                temp = 3;
                                temp_3_img.setBackgroundResource(R.drawable.zc_3_holder);
                                temp_3_tex.setTextColor(Color.parseColor("#3fd086"));
                                temp_3_line_img.setBackgroundResource(R.drawable.zc_line_holder);
                                but.setText("注册");
                                tj_bean.setRegister_name(register_name.getText()+"");
                                tj_bean.setRegister_tel(register_tel.getText()+"");
                                tj_bean.setRegister_phone(register_phone.getText()+"");
                                tj_bean.setRegister_email(register_email.getText()+"");
                            } else {
                                Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3:
                        ma=new LinkedHashMap<>();
                        ma.put(enterprise_name,"请输入企业名称");
                        // The step-two code field is required again here. It keeps its text while
                        // hidden.
                        ma.put(yzm_tex,"请输入验证码");
                        ma.put(gs_dizhi,"请选择公司地址");
                        ma.put(isize,"请输入公司使用人数");
                        ma.put(qudao,"请选择获知渠道");
                        if(CheckStringIsEmpty(ma,this)){
                            tj_bean.setEnterprise_name(enterprise_name.getText()+"");
                            // Null address parts become empty strings, so the JSON always carries
                            // all three.
                            tj_bean.setProvince(province==null?"":province);
                            tj_bean.setCity(city==null?"":city);
                            tj_bean.setCounty(county==null?"":county);
                            tj_bean.setStreet(street.getText()+"");
                            // The headcount must parse as an int. "12" gives 12, while "12a" or a
                            // value beyond int range shows a message and returns without
                            // submitting.
                            Integer s=0;
                            try{
                                s=Integer.parseInt(isize.getText().toString());
                            }catch (Exception e){
                                Toast.makeText(zc_index.this, "请输入正确的企业人数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tj_bean.setIsize(s);
                            tj_bean.setReferee(referee.getText()+"");
                            tj_bean.setAgent(agent.getText()+"");
                            tj_bean.setChannel(qudao.getText()+"");
                            Map<String,String> json=new HashMap<>();
                            Gson g=new Gson();
                            // Gson serializes the whole bean into a single form field named
                            // "jsons".
                            json.put("jsons",g.toJson(tj_bean));
                            pro = myUtil.ProgressBar(pro, zc_index.this, "提交中……");
                            // The last constructor value matches the handler's 202 registration
                            // branch, and the first three match its error branches.
                            MyHttpClient.Post_To_Url(zc_index.this,json,hand,Constansss.zc,new Net_Wrong_Type_Bean(401,402,403,202));
                        }
                        break;
                }
                break;
            case R.id.yzm:
                // A new code is sent only while the countdown is idle at 60, so taps during the
                // countdown are ignored.
                if (time == 60) {
                    // Only the length of 11 is checked here, not the characters.
                    if (register_tel.getText() != null && register_tel.getText().toString().length() == 11) {
                        Map<String,String> map=new HashMap<>();
                        map.put("phone",register_tel.getText().toString());
                        // Each request makes a fresh six-digit code from SecureRandom, keeping
                        // leading zeros (for example "042719"). It is sent with the phone number
                        // and replaces any earlier code.
                        sb.setLength(0);
                        Random r = new SecureRandom();
                        for (int e = 0; e < 6; e++) {
                            sb.append(r.nextInt(10));
                        }
                        map.put("yzm",sb.toString());
                        pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                        MyHttpClient.Post_To_Url(zc_index.this,map,hand,Constansss.sms,new Net_Wrong_Type_Bean(401,402,403,201));
                    } else {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.qudao_line:
                // The chosen channel text is put into qudao and later submitted as the bean's
                // channel.
                String[] qd="百度推广,客户推荐,其他".split(",");
                List<String> saf = new ArrayList<>(Arrays.asList(qd));
                // W and H come from the base activity. The arrow icon shows img2 while the dialog
                // is open and goes back to img1 on dismiss.
                dia = myUtil.getdialog(W, H, dia, this, "获知渠道选择", saf, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object obj = parent.getItemAtPosition(position);
                        qudao.setText(obj.toString());
                        // dia is cleared so the next tap builds a new dialog.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        qudao_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                qudao_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scheduler is shut down and set to null, which makes late 201 replies skip the
        // countdown.
        if (!scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = null;
        // The progress dialog is dismissed only if it is still showing.
        if (pro != null) {
            if (pro.isShowing()) {
                pro.dismiss();
                pro.cancel();
                pro = null;
            }
        }
        // Stops location updates if the first fix never came.
        if (client != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client = null;
        }
        getContentResolver().unregisterContentObserver(SMSOB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the address picker, and result code 1 is its success. The "content"
        // extra is expected as province-city-county; an empty part keeps the earlier value, while
        // "P-C-D" sets all three and is shown as is.
        if(requestCode==101&&resultCode==1){
            String d=data.getStringExtra("content");
            String dz[]=d.split("-");
            if(!TextUtils.isEmpty(dz[0])){
                province=dz[0];
            }
            if(!TextUtils.isEmpty(dz[1])){
                city=dz[1];
            }
            if(!TextUtils.isEmpty(dz[2])){
                county=dz[2];
            }
            gs_dizhi.setText(d);
        }
    }
}
