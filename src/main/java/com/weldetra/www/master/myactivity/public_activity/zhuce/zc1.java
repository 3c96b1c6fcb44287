/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types it
 * with a password and moves on to zc2. The code is six random digits generated here, kept in sb
 * and posted with the phone to Constansss.sms. The typed code is checked against sb on the device,
 * and a message from the SMS content observer fills it in when the two match. One Handler receives
 * both the network replies and the timer ticks, so the countdown, the reset and the step checks
 * all run on the main thread. Passing the check at Constansss.zc_cf opens zc2 for a result, which
 * is passed back to this screen's caller.
 */
package com.weldetra.www.master.myactivity.public_activity.zhuce;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SMSContentObserver;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册第一页
 */
public class zc1 extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    EditText tel;
    EditText yzm;
    EditText mm;
    LinearLayout xs_mm_line;
    Button hqyzm;
    ImageView xs_mm;
    Button but;
    LinearLayout xy;
    /**
     * Seconds left on the resend countdown; 60 means no countdown is running, and only then does
     * the code button send a request.
     */
    private int time;
    private Handler hand;
    private ProgressDialog pro;
    // 短信监听
    private SMSContentObserver SMSOB;
    /**
     * Holds the six digits last posted with the phone; it is compared with both the typed code and
     * the code read from the SMS.
     */
    private StringBuffer sb;// 验证码
    /**
     * Drives the one-second ticks; it is replaced after each countdown because a shut-down
     * executor cannot be reused, and it is set to null in onDestroy as a destroyed flag.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The phone captured when the code was requested; the zc_cf check and zc2 use this value, not
     * the current field text.
     */
    private String telnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc1_layout);
        setview();
        // 重新获取验证码的倒计时秒数
        time = 60;
        sb = new StringBuffer();
        // 创建一个线程池
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message closes the progress dialog, including the timer ticks, which have
                // no dialog open.
                myUtil.cancelPro(pro);
                // 页面已销毁则不再处理
                if (scheduledExecutorService == null) {
                    return;
                }
                switch (msg.what) {
                    case 200:
                        // 校验通过则进入下一步
                        if (myUtil.Http_Return_Check(zc1.this, "" + msg.obj.toString(), true)) {
                            // 跳转去下一个注册页，给他完善一些注册信息
                            zc1.this.startActivityForResult(new Intent(zc1.this, zc2.class)
                                    .putExtra("tel", telnum)
                                    .putExtra("mm", mm.getText().toString()), 102);
                        } else {
                            // 校验未通过，重置倒计时
                            time = 0;
                            // Sends the reset message so the code button is enabled again; case 1
                            // sets time back to 60.
                            hand.sendEmptyMessage(1);
                        }
                        break;
                    case 201:
                        Integer b = myUtil.Http_Return_Check(zc1.this, "" + msg.obj, new TypeToken<Integer>() {
                        }, true);
                        // A null result means the check rejected the reply; only 0 counts as sent,
                        // and any other integer shows the failure toast.
                        if (b != null) {
                            // 请求成功
                            if (b == 0) {
                                hqyzm.setEnabled(false);
                                // 计时器开启
                                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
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
                                Toast.makeText(zc1.this, "获取验证码失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(zc1.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(zc1.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(zc1.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        hqyzm.setText(time + "秒后重新获取");
                        break;
                    case 1:
                        hqyzm.setText("重新获取");
                        // Shuts the ticking executor down and puts a fresh one in place so the
                        // next countdown can be scheduled.
                        if (!scheduledExecutorService.isShutdown()) {
                            scheduledExecutorService.shutdown();
                            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        }
                        hqyzm.setEnabled(true);
                        time = 60;
                        break;
                    case 2:
                        // 监听短信
                        String str = msg.obj.toString();
                        if (str != null) {
                            // The message must be longer than 6 characters, its first 6 must
                            // contain the sender tag and it must contain the code phrase; the
                            // digits are the text between the first "(" and the first ")".
                            if (str.length() > 6) {
                                try {
                                    if (null != str && str.substring(0, 6).contains("【示例商家】") && str.contains("您的验证码是")) {
                                        String sms = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                                        // The field is filled only when the SMS code equals the
                                        // one generated here; a message without brackets makes
                                        // substring throw, which the empty catch ignores.
                                        if (sb.toString().equals(sms)) {
                                            yzm.setText(sms);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        break;
                }
            }
        };

        SMSOB = new SMSContentObserver(this, hand);// 短信监听
        this.getContentResolver()
                .registerContentObserver(Uri.parse("content://sms/"), true, SMSOB);
    }


    private void setview() {
        black = ((LinearLayout) findViewById(R.id.black));
        black.setOnClickListener(this);
        xs_mm_line = ((LinearLayout) findViewById(R.id.xs_mm_line));
        xs_mm_line.setOnClickListener(this);
        tel = ((EditText) findViewById(R.id.tel));
        // Any edit to the phone clears the typed code, so a code typed for an earlier number is
        // not kept.
        tel.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                yzm.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        yzm = ((EditText) findViewById(R.id.yzm));
        mm = (EditText) findViewById(R.id.mm);
        hqyzm = ((Button) findViewById(R.id.hqyzm));
        hqyzm.setOnClickListener(this);
        xs_mm = ((ImageView) findViewById(R.id.xs_mm));
        but = ((Button) findViewById(R.id.but));
        but.setOnClickListener(this);
        xy = ((LinearLayout) findViewById(R.id.xy));
        xy.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.xs_mm_line:
                // The tag toggles between 0 (hidden) and 1 (shown); a missing tag counts as
                // hidden, so the first tap shows the password.
                int visable = 0;
                if (xs_mm_line.getTag() != null)
                    visable = Integer.parseInt(xs_mm_line.getTag().toString());
                if (visable == 0) {
                    xs_mm.setImageResource(R.drawable.show_pass_word);
                    xs_mm_line.setTag(1);
                    mm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    xs_mm.setImageResource(R.drawable.show_pass_word_def);
                    xs_mm_line.setTag(0);
                    mm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //输入框光标移到文本末尾
                Editable ea = mm.getText();
                Selection.setSelection(ea, ea.length());
                break;
            case R.id.hqyzm:
                // Taps during a countdown do nothing, because time is below 60 until case 1 resets
                // it.
                if (time == 60) {
                    // Needs exactly 11 characters that also pass checksnumber.
                    if (tel.getText() == null || tel.getText().toString().length() != 11 || !checksnumber()) {
                        Toast.makeText(zc1.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    telnum = tel.getText().toString();
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", tel.getText().toString());
                    // A new code replaces the previous one each time, so only the latest SMS code
                    // will match.
                    sb.setLength(0);
                    Random random = new SecureRandom();
                    for (int i = 0; i < 6; i++) {
                        sb.append(random.nextInt(10));
                    }
                    map.put("yzm", sb.toString());
                    // 开启进度条
                    pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                    // The last argument is 201, and the handler's case 201 parses this send reply.
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.sms, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                }
                break;
            case R.id.but:
                // Checks run in this order: code present, password present, trimmed password at
                // least 6 characters, then code equal to sb.
                if (TextUtils.isEmpty(yzm.getText())) {
                    Toast.makeText(zc1.this, "请输入验证码", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(mm.getText())) {
                    Toast.makeText(zc1.this, "请设置登录密码", Toast.LENGTH_LONG).show();
                    return;
                } else if (mm.getText().toString().trim().length() < 6) {
                    Toast.makeText(zc1.this, "密码太短", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!sb.toString().equals(yzm.getText().toString())) {
                    Toast.makeText(zc1.this, "验证码不正确，请重新输入", Toast.LENGTH_LONG).show();
                    return;
                }
                // If no code was ever requested, telnum is empty and the tap does nothing.
                if (!TextUtils.isEmpty(telnum)) {
                    // 开启进度条
                    pro = myUtil.ProgressBar(pro, this, "正在验证中……");
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", telnum);
                    Net_Wrong_Type_Bean nettype = new Net_Wrong_Type_Bean();
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.zc_cf, nettype);
                }
                break;
            case R.id.xy:
                // 协议
                startActivity(new Intent(zc1.this, xieyi.class));
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking before the executor is nulled; the handler then treats null as the
        // destroyed state.
        if (!scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdown();
        scheduledExecutorService = null;
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
        this.getContentResolver().unregisterContentObserver(SMSOB);
    }


    /**
     * 校验手机号格式
     */
    private boolean checksnumber() {
        String number = tel.getText().toString().trim();
        // Matches 11 characters: a 1, one character from the bracketed class, then nine digits;
        // "13812345678" passes and "12812345678" fails on its second character.
        Pattern p = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    // 下一步注册页完成后，把结果传回上一页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful zc2 result (request 102) ends this screen, and zc2's Intent is passed
        // through unchanged.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
