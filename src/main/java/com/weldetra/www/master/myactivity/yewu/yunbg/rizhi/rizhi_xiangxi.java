/*
 * Shows one work log as read-only text. The log arrives either ready-made as the "bean" extra from
 * rizhi_list, or as a "cid" string extra. With a cid, it is fetched from the log detail endpoint
 * using the token and that id as "sid". With neither extra, the screen closes at once. setview
 * fills every field from bean, so it must run only after bean is set.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.rizhi;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EmployeeLogs;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class rizhi_xiangxi extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    EmployeeLogs bean;
    TextView biaoti_time, biaoti, tvTittle, dt_jihua, mt_jihua, jsr, shzt, shyj;
    Handler hand;
    ProgressDialog pro;
    String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rizhi_xiangxi_layout);
        bean = (EmployeeLogs) getIntent().getSerializableExtra("bean");
        cid = getIntent().getStringExtra("cid");
        // bean takes priority. When both extras are present, cid is ignored and no request is
        // made.
        if (bean != null || cid != null) {
            if (bean != null) {
                setview();
            } else {
                // The handler is created only on the fetch path, so hand stays null when a bean
                // was passed in.
                hand = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        myUtil.cancelPro(pro);
                        switch (msg.what) {
                            case 401:
                                Toast.makeText(rizhi_xiangxi.this, "网络连接失败，请重试！", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 402:
                                Toast.makeText(rizhi_xiangxi.this, "请求参数异常，请重试！", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 403:
                                Toast.makeText(rizhi_xiangxi.this, "服务器错误！请稍后重试", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 200:
                                // The reply, with its spaces removed, is parsed as a single
                                // EmployeeLogs. A null result closes the screen because there is
                                // nothing to show.
                                bean = myUtil.Http_Return_Check(rizhi_xiangxi.this, msg.obj.toString().replace(" ", "") + "", new TypeToken<EmployeeLogs>() {
                                }, true);
                                if (bean != null) {
                                    setview();
                                } else {

                                    finish();
                                }
                                break;
                        }
                    }
                };
                pro = myUtil.ProgressBar(pro, this, "正在获取日志信息……");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("sid", cid);
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.logDetail, new Net_Wrong_Type_Bean());
            }
        } else {

            finish();
        }


    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        biaoti_time = (TextView) findViewById(R.id.biaoti_time);
        biaoti_time.setText(myUtil.gettimeStr(bean.getSendtime()));
        biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText("日志详情");
        tvTittle = (TextView) findViewById(R.id.tvTittle);
        // The "" + prefix turns a null field into the text "null" instead of throwing. The same
        // applies to the content, plan, receiver and status lines below.
        tvTittle.setText("" + bean.getLogshead());
        dt_jihua = (TextView) findViewById(R.id.dt_jihua);
        dt_jihua.setText("" + bean.getTodaycontent());
        mt_jihua = (TextView) findViewById(R.id.mt_jihua);
        mt_jihua.setText("" + bean.getTodayplan());
        jsr = (TextView) findViewById(R.id.jsr);
        jsr.setText("" + bean.getJs_name());
        shzt = (TextView) findViewById(R.id.shzt);
        shzt.setText("" + bean.getStr_status());
        // Status 4 is drawn in red, and every other status keeps the layout's text colour.
        if (bean.getStatus() == 4) {
            shzt.setTextColor(Color.RED);

        }


        shyj = (TextView) findViewById(R.id.shyj);
        // The review opinion is written only when it is non-empty. A missing opinion leaves
        // whatever text the layout already holds.
        if (bean.getCheckidea() != null && bean.getCheckidea().length() > 0) {
            shyj.setText(bean.getCheckidea());
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen is destroyed while the detail request is still pending.
        myUtil.cancelPro(pro);
    }
}
