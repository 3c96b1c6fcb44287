/*
 * Runs the payment screen for an order passed in as the "data" extra. The user picks one of two
 * mutually exclusive methods: the zfb_check route hands the order to pay, and the yl_check route
 * first posts for a tn, then calls yl_pay.pay. Either route's outcome is stored in the fields
 * fktype (1 or 2, which route) and status (2 success, 3 failure or cancel), and zfok then reports
 * both to the zhifu_ok endpoint. One Handler receives every asynchronous reply by message code,
 * re-enables the button and hides the progress dialog before acting. The screen closes once the
 * server accepts the report, and it returns RESULT_OK only for a successful payment.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.goumai_dd;
import com.weldetra.www.master.bean.goumai.yinlian_bean;
import com.weldetra.www.master.bean.goumai.zhifu_yanzheng_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.fukuan.yinlian.yl_pay;
import com.weldetra.www.master.fukuan.zhifubao.PayResult;
import com.weldetra.www.master.fukuan.zhifubao.pay;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class zhifu extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView moneys;
    CheckBox zfb_check, yl_check;
    Button but;
    ProgressDialog pro;
    Handler hand;
    goumai_dd data;
    /**
     * Outcome sent by zfok: 2 after success, 3 after failure or cancel. It stays 0 until a result
     * arrives, and it keeps its value between taps.
     */
    private int status;
    /**
     * Which route produced the result: 1 for the zfb_check route, 2 for the yl_check route. The
     * value 0 means no result yet, and the retry check in onClick relies on that.
     */
    private int fktype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifu_layout);
        data = (goumai_dd) getIntent().getSerializableExtra("data");
        // With no order there is nothing to pay, so the else branch skips the views and the
        // handler entirely.
        if (data == null) {
            finish();
        } else {
            setview();
            hand = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // This runs for every message, so after any reply, even an error, the pay
                    // button works again and the dialog is gone.
                    but.setEnabled(true);
                    myUtil.cancelPro(pro);
                    switch (message.what) {
                        case 1:
                            PayResult payResult = new PayResult((String) message.obj);
                            String resultStatus = payResult.getResultStatus();
                            // The code treats "9000" as success and "8000" as still pending. A
                            // pending result sends no report and leaves fktype and status as they
                            // were, so a later tap starts a fresh payment.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                Toast.makeText(zhifu.this, "支付成功", Toast.LENGTH_SHORT).show();
                                fktype = 1;
                                status = 2;
                                zfok();
                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    Toast.makeText(zhifu.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Any other status counts as failure: the memo is shown if
                                    // present, else a generic text, and the failure is still
                                    // reported with status 3.
                                    Toast.makeText(zhifu.this, TextUtils.isEmpty(payResult.getMemo()) ? "支付失败" : payResult.getMemo(),
                                            Toast.LENGTH_SHORT).show();
                                    status = 3;
                                    fktype = 1;
                                    zfok();
                                }
                            }
                            break;
                        case 200://说明是支付确认返回
                            boolean is200 = myUtil.Http_Return_Check(zhifu.this, message.obj.toString(), false);
                            if (is200) {
                                // An accepted report closes the screen either way, but only a
                                // success tells the caller RESULT_OK. If the check fails, the
                                // screen stays and the fields keep their values for a retry.
                                if (status == 2) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                            break;
                        case 201:
                            // Reply to getfid, parsed into a yinlian_bean whose tn starts the
                            // yl_pay flow. If parsing yields null, nothing further happens and the
                            // button is already enabled again.
                            yinlian_bean yl_data = myUtil.Http_Return_Check(zhifu.this, message.obj.toString(),
                                    new TypeToken<yinlian_bean>() {
                                    }, false);
                            if (yl_data != null) {
                                String tn = yl_data.getTn();
                                yl_pay.pay(zhifu.this, tn);
                            }
                            break;
                        // Codes 401–403 are the ones getfid passes in its Net_Wrong_Type_Bean, so
                        // these toasts belong to the tn request.
                        case 401:
                            Toast.makeText(zhifu.this, "网络连接失败，请再次点击支付按钮", Toast.LENGTH_SHORT).show();
                            break;
                        case 402:
                            Toast.makeText(zhifu.this, "请求参数异常，请再次点击支付按钮", Toast.LENGTH_SHORT).show();
                            break;
                        case 403:
                            Toast.makeText(zhifu.this, "服务器错误，请再次点击支付按钮", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        }
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        moneys = findViewById(R.id.moneys);
        moneys.setText(myUtil.roundsString(data.getMoney(), false));
        zfb_check = findViewById(R.id.zfb_check);
        yl_check = findViewById(R.id.yl_check);
        but = findViewById(R.id.but);
        but.setOnClickListener(this);

        // The two listeners make the boxes act like radio buttons: checking one clears the other.
        // Unchecking leaves both clear, and onClick answers that with a prompt.
        zfb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yl_check.setChecked(false);
                }
            }
        });
        yl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb_check.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.but:
                if (zfb_check.isChecked()) {//支付宝支付
                    but.setEnabled(false);
                    // The yl_check route has no such shortcut and always asks for a new tn.
                    if (fktype > 0 && status == 2) {//本地缓存的支付情况是成功的，但是没能连接网络，需要重新上传
                        zfok();
                    } else {
                        // Hands the order and the handler to pay. The button stays disabled until
                        // some message reaches hand.
                        new pay(zhifu.this, data, hand);
                    }
                } else if (yl_check.isChecked()) {//银联支付
                    but.setEnabled(false);
                    getfid();
                } else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取流水号
     */
    private void getfid() {
        // Sends the order's cid and amount as JSON under "jsons", with the user's tokenId. The
        // custom codes route a success to case 201 and failures to 401–403.
        yinlian_bean bean = new yinlian_bean();
        bean.setCode(data.getCid());
        bean.setMoney(data.getMoney());
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        Gson j = new Gson();
        String s = j.toJson(bean);
        map.put("jsons", s);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.yinlianliushui, new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }

    /**
     * 购买成功后和网络校验
     */
    private void zfok() {
        // The report carries the order's cid, the current fktype and status, and the rounded
        // amount, so both fields must be set before every call.
        zhifu_yanzheng_bean data1 = new zhifu_yanzheng_bean();
        data1.setCid(data.getCid());
        data1.setFktype(fktype);
        data1.setStatus(status);
        data1.setPayment(myUtil.rounds(data.getMoney()));
        pro = myUtil.ProgressBar(pro, this, "支付确认中");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        Gson j = new Gson();
        String s = j.toJson(data1);
        map.put("jsons", s);
        // Sent with the default Net_Wrong_Type_Bean, unlike getfid, so its reply is read by the
        // handler case that confirms the report.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zhifu_ok, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent is ignored, which leaves fktype, status and the button as
        // they are.
        if (data == null) {
            return;
        }
        String msg;
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Matching ignores case. Fail and cancel are both reported as status 3 with fktype 2, and
        // any other string sends nothing.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            fktype = 2;
            status = 2;
            zfok();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            fktype = 2;
            status = 3;
            zfok();
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "支付取消";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            fktype = 2;
            status = 3;
            zhifu.this.zfok();
        }
    }
}
