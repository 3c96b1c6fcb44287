/*
 * Signs a user in by phone number. A six-digit code is generated on the device and posted with the
 * phone to the SMS endpoint, and a countdown blocks repeat requests. An SMS observer lets the code
 * be filled in when the message arrives. Once the code matches, or a phone is already stored, a
 * role dialog posts the phone to one of two login endpoints. Network replies, timer ticks and SMS
 * bodies all arrive as messages on the single Handler, which saves the returned user or store
 * record to preferences and opens the home tabs. The observer and executor created in onCreate are
 * released in onDestroy.
 */
package com.weldetra.www.master.myactivity.public_activity.tyzh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SMSContentObserver;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class zhty extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    EditText tel;
    Button yzm;
    EditText yzmtext;
    Button but;
    /**
     * Six-digit code generated in onClick before each request; both denglu and the SMS case of the
     * handler compare against it.
     */
    StringBuffer sb;
    Handler hand;
    ProgressDialog pro;
    AlertDialog alertdia;
    SMSContentObserver SMSOB;


    /**
     * Runs the one-second countdown. It is recreated after each countdown because a shut-down
     * executor cannot take new tasks, and it is set to null in onDestroy so a late reply is
     * ignored.
     */
    ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds left before another code may be requested; 60 means idle, which is what onClick
     * checks before sending.
     */
    int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhty_layout);
        setview();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        time = 60;
        sb = new StringBuffer();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message first dismisses the progress dialog, so even a timer tick closes
                // it.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 0:
                        // Each tick runs after time is decremented, so the first tick shows 59 and
                        // the label then counts down once per second.
                        yzm.setText(time + "秒后重新获取");
                        break;
                    case 1:
                        // The countdown has finished: the executor is replaced so the next request
                        // can schedule a fresh timer, and time goes back to 60 so onClick allows
                        // sending again.
                        yzm.setText("重新获取");
                        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                            scheduledExecutorService.shutdown();
                            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        }
                        time = 60;
                        break;
                    case 2:
                        String body = msg.obj.toString();
                        // Bodies shorter than seven characters are ignored, and only those whose
                        // first six characters contain the signature text are parsed.
                        if (body != null && body.length() > 6) {
                            try {
                                //短信格式：【签名】您的验证码是(123456),如非本人操作，请无视本短信
                                if (body.substring(0, 6).contains("【示例商户】") &&
                                        body.contains("您的验证码是")) {
                                    // Takes the digits between the parentheses, so (123456) gives
                                    // 123456. With no parentheses indexOf returns -1, substring
                                    // throws, and the empty catch drops the message.
                                    String trim = body.substring(body.indexOf("(") + 1, body.indexOf(")"));
                                    // Only the code this activity generated is accepted. Login
                                    // starts automatically only if the role dialog has never been
                                    // built, so a second SMS does not reopen it.
                                    if (sb.toString().equals(trim)) {
                                        yzmtext.setText(trim);
                                        if (alertdia == null) {
                                            denglu();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 200:
                        // The reply is parsed as an Integer status. A status of 0 locks the phone
                        // field and starts the timer, first tick after one second. Any other
                        // status shows a failure toast. A null parse result, or a null executor
                        // after onDestroy, does nothing.
                        Integer ch = myUtil.Http_Return_Check(zhty.this, msg.obj + "", new TypeToken<Integer>() {
                        }, true);
                        if (ch != null && scheduledExecutorService != null) {
                            if (ch == 0) {
                                tel.setEnabled(false);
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
                                Toast.makeText(zhty.this, "失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 201:
                        //账号及用户信息写入本地
                        my_Url_Return(msg.obj.toString());
                        break;
                    case 202:
                        // Reply to the store login sent from the fifth dialog choice.
                        my_zd_Return(msg.obj.toString());
                        break;
                    case 401:
                        // These three codes match the first three arguments given to
                        // Net_Wrong_Type_Bean in denglu.
                        Toast.makeText(zhty.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(zhty.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(zhty.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        //注册内容观察者
        SMSOB = new SMSContentObserver(this, hand);
        // Observes the SMS provider and its descendants and hands changes to hand, whose case 2
        // parses message bodies.
        Uri uri = Uri.parse("content://sms/");
        getContentResolver().
                registerContentObserver(uri, true, SMSOB);

    }

    /**
     * Saves a store account. The parsed CustomerZD is marked isty and stored, the phone is saved
     * under zhty so later launches skip the code, and any stored UserInfo is removed so only one
     * account type remains. The home tabs open with extra bz set to true; a null parse result
     * leaves the screen as it is.
     */
    private void my_zd_Return(String s) {
        CustomerZD zd = myUtil.Http_Return_Check(this, s, new TypeToken<CustomerZD>() {
        }, true);
        if (zd != null) {
            zd.setIsty(true);
            SharedPreferencesUtil.getInstance(zhty.this).write("CustomerZD", new Gson().toJson(zd));
            SharedPreferencesUtil.getInstance(zhty.this).write("zhty", tel.getText().toString());
            SharedPreferencesUtil.getInstance(zhty.this).remove("UserInfo");
            setResult(Activity.RESULT_OK);
            finish();
            startActivity(new Intent(zhty.this, shouye_tab.class).putExtra("bz", true));
        }
    }


    private void my_Url_Return(String s) {
        UserInfo ui = myUtil.Http_Return_Check(this, s, new TypeToken<UserInfo>() {
        }, true);
        if (ui != null) {
            // currtime becomes device time minus the value from the reply. A skew over 30 minutes
            // (1,800,000 ms) aborts without saving, so a device 45 minutes fast is rejected.
            ui.setCurrtime(System.currentTimeMillis() - ui.getCurrtime());
            if (Math.abs(ui.getCurrtime()) > 60 * 30 * 1000) {
                Toast.makeText(zhty.this, "终端系统时间误差过大，请设置正确的时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // Mirror of my_zd_Return for staff roles: it stores UserInfo and the phone, and drops
            // any saved CustomerZD.
            ui.setIsty(true);
            SharedPreferencesUtil.getInstance(zhty.this).write("UserInfo", new Gson().toJson(ui));
            SharedPreferencesUtil.getInstance(zhty.this).write("zhty", tel.getText().toString());
            SharedPreferencesUtil.getInstance(zhty.this).remove("CustomerZD");
            setResult(Activity.RESULT_OK);
            finish();

            startActivity(new Intent(zhty.this, shouye_tab.class));
        }
    }

    /**
     * Phone read from preferences under zhty. A value of 11 characters lets denglu skip the code
     * check.
     */
    String phone;

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        tel = findViewById(R.id.tel);
        yzm = findViewById(R.id.yzm);
        yzm.setOnClickListener(this);
        yzmtext = findViewById(R.id.yzmtext);
        but = findViewById(R.id.but);
        but.setOnClickListener(this);

        phone = SharedPreferencesUtil.getInstance(this).read("zhty");
        // A stored 11-character phone fixes the number and hides the code button and its input
        // row, leaving only the login button.
        if (phone != null && phone.length() == 11) {
            tel.setText(phone);
            tel.setEnabled(false);
            yzm.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.yzm_input_line)).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown; nulling the field makes handler case 200 skip scheduling if a reply
        // arrives later.
        if (!scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = null;
        if (alertdia != null && alertdia.isShowing()) {
            alertdia.dismiss();
            alertdia.cancel();
            alertdia = null;
        }
        // Pairs with the registration in onCreate so SMS changes stop reaching this activity's
        // handler.
        getContentResolver().unregisterContentObserver(SMSOB);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.but://“登陆”按钮
                denglu();
                break;
            case R.id.yzm://验证码
                // Sending a code needs all six permissions. If one is missing, they are requested
                // and this tap is dropped, so the user taps again after granting.
                if (!check(true)) {
                    return;
                }
                // A countdown is running while time is below 60.
                if (time != 60) {
                    return;
                }
                if (tel.getText() == null || tel.getText().toString().length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", tel.getText().toString());
                // A fresh code replaces the previous one, each of its six digits 0 to 9 drawn from
                // SecureRandom. An SMS carrying an older code then no longer matches.
                sb.setLength(0);
                Random r = new SecureRandom();
                for (int i = 0; i < 6; i++) {
                    sb.append(r.nextInt(10));
                }
                map.put("yzm", sb.toString());

                pro = myUtil.ProgressBar(pro, zhty.this, "正在提交中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.sms, new Net_Wrong_Type_Bean());
                break;
        }
    }

    /**
     * Returns true only when all six permissions are granted. With request true it asks only for
     * the missing ones under request code 123, logs a local entry when either location permission
     * is missing, and returns false without waiting for the answer. With request false it only
     * shows a toast.
     */
    private boolean check(boolean request) {
        int phoneState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int coarseLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int camera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int recordAudio = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int readSms = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        if (phoneState != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED ||
                fineLocation != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED
                || recordAudio != PackageManager.PERMISSION_GRANTED || readSms != PackageManager.PERMISSION_GRANTED
        ) {
            if (request) {
                //动态权限申请
                List<String> strings = new ArrayList<>();
                if (phoneState != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (camera != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.CAMERA);
                }
                if (recordAudio != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.RECORD_AUDIO);
                }
                if (readSms != PackageManager.PERMISSION_GRANTED) {
                    strings.add(Manifest.permission.READ_SMS);
                }
                if (coarseLocation != PackageManager.PERMISSION_GRANTED || fineLocation != PackageManager.PERMISSION_GRANTED) {
                    dbhelpUtil.insert_Bean(this, new mylogs(myUtil.getnowtimes(this), "用户拒绝开启定位权限，无法获取位置信息"));
                }
                ActivityCompat.requestPermissions(this, strings.toArray(new String[]{}), 123);
                return false;
            } else {
                Toast.makeText(this, "权限被禁用，无法登录", Toast.LENGTH_LONG).show();
                //权限被拒绝
                return false;
            }

        }
        //权限全部被同意
        return true;
    }

    private void denglu() {
        // && binds tighter than ||, so login goes ahead either for a stored 11-character phone or
        // for non-empty input equal to the generated code. Any other case shows the failure toast.
        if (phone != null && phone.length() == 11 ||
                (yzmtext.getText() != null && yzmtext.getText().toString().length() > 0
                        && sb.toString().equals(yzmtext.getText().toString()))) {
            // Positions 0 to 3 send role values 1, 2, 3 and 5 to the staff login endpoint, with
            // the reply routed as 201. Position 4 posts only the phone to the store endpoint, with
            // the reply routed as 202.
            ArrayList<String> list = new ArrayList<>(Arrays.asList("业务员,促销员,配送员,老板,终端门店".split(",")));
            alertdia = myUtil.getdialog(W, H, alertdia, this, "请选择您的角色", list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", tel.getText().toString());
                    pro = myUtil.ProgressBar(pro, zhty.this, "登陆中……");
                    switch (position) {
                        case 0:
                            map.put("role", "1");
                            MyHttpClient.Post_To_Url(zhty.this, map, hand, Constansss.ty_login, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                            break;
                        case 1:
                            map.put("role", "2");
                            MyHttpClient.Post_To_Url(zhty.this, map, hand, Constansss.ty_login, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                            break;
                        case 2:
                            map.put("role", "3");
                            MyHttpClient.Post_To_Url(zhty.this, map, hand, Constansss.ty_login, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                            break;
                        case 3:
                            map.put("role", "5");
                            MyHttpClient.Post_To_Url(zhty.this, map, hand, Constansss.ty_login, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                            break;
                        case 4:
                            MyHttpClient.Post_To_Url(zhty.this, map, hand, Constansss.zdty_login, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                            break;
                    }
                    // The dialog is dismissed but kept in alertdia, which stops the SMS path from
                    // starting login again.
                    alertdia.dismiss();
                }
            }, null);
        } else {
            //需要获取验证码
            Toast.makeText(this, "验证码验证失败，请输入正确的验证码", Toast.LENGTH_SHORT).show();
        }
    }


}
