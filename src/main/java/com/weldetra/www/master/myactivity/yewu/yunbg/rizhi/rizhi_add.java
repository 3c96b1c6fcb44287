/*
 * Composes a new work log and posts it to the server as JSON. onCreate gives the EmployeeLogs a
 * fresh 32-character hex id, which is a random UUID with its four dashes removed. Picking a
 * recipient starts zdy_lc_ry_select with request 123 and stores the chosen person's emp_id as the
 * recipient. Submitting needs a recipient plus a non-empty title and today's content. It copies
 * the three text fields into the bean and posts it with the token, and the screen closes only once
 * the reply passes the shared check.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.rizhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EmployeeLogs;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class rizhi_add extends Base_activity implements View.OnClickListener {

    EditText biaoti, dt_jihua, mt_jihua;
    TextView ry_name;
    LinearLayout black;
    Button ry_select;
    Button tj;
    Handler hand;
    ProgressDialog pro;

    /**
     * The log being built. Its cid is set once in onCreate, so repeated submits from this screen
     * all send the same id.
     */
    EmployeeLogs tj_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_rizhi);
        tj_bean = new EmployeeLogs();
        tj_bean.setCid(UUID.randomUUID().toString().replace("-",""));
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply closes the progress dialog before it is handled.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 501:
                        Toast.makeText(rizhi_add.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 502:

                        Toast.makeText(rizhi_add.this, "请求参数异常", Toast.LENGTH_SHORT).show();

                        break;
                    case 503:

                        Toast.makeText(rizhi_add.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 201:
                        // Only a reply accepted by the shared check closes the screen. The error
                        // codes just show a toast and leave the form filled in for another try.
                        if (myUtil.Http_Return_Check(rizhi_add.this, msg.obj.toString() + "", true)) {

                            finish();

                        }
                        break;
                }
            }
        };
        setview();


    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        biaoti = (EditText) findViewById(R.id.rizhi_biaoti);
        dt_jihua = (EditText) findViewById(R.id.dt_jihua);
        mt_jihua = (EditText) findViewById(R.id.mt_jihua);
        ry_select = (Button) findViewById(R.id.ry_select);
        ry_select.setOnClickListener(this);
        ry_name = (TextView) findViewById(R.id.ry_name);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 123 with RESULT_OK is handled. Backing out of the picker
        // keeps the recipient chosen earlier.
        if (requestCode == 123 && resultCode == RESULT_OK && data.getSerializableExtra("bean") != null) {
            UserInfo res_bean = (UserInfo) data.getSerializableExtra("bean");
            // The visible name and the stored recipient differ: the name is only displayed, while
            // the server receives emp_id.
            ry_name.setText(TextUtils.isEmpty(res_bean.getRealName()) ? "" : res_bean.getRealName());
            tj_bean.setRecipient(res_bean.getEmp_id());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ry_select:
                startActivityForResult(new Intent(this, zdy_lc_ry_select.class), 123);

                break;
            case R.id.tj:
                // The recipient is set only through the picker, so submitting is blocked until a
                // person has been chosen.
                if (TextUtils.isEmpty(tj_bean.getRecipient())) {

                    Toast.makeText(rizhi_add.this, "请先选择接收人", Toast.LENGTH_SHORT).show();
                    return;
                }
                // CheckStringIsEmpty checks the title and then today's content, and the code
                // continues only when it returns true. mt_jihua is not listed, so tomorrow's plan
                // may be left empty.
                LinkedHashMap<EditText, String> maps = new LinkedHashMap<EditText, String>();
                maps.put(biaoti, "日志标题不能为空");
                maps.put(dt_jihua, "请输入今日工作内容");

                if (CheckStringIsEmpty(maps, rizhi_add.this)) {
                    tj_bean.setLogshead(biaoti.getText().toString().trim());
                    tj_bean.setTodaycontent(dt_jihua.getText().toString().trim());
                    tj_bean.setTodayplan(mt_jihua.getText().toString().trim());
                    pro = myUtil.ProgressBar(pro, this, "提交中……");
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    Gson gson = new Gson();
                    // The whole bean is sent as the "jsons" field alongside the token. 201 is the
                    // success what value that the handler waits for.
                    map.put("jsons", gson.toJson(tj_bean));
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.my_Log, new Net_Wrong_Type_Bean(501, 502, 503, 201));
                }


                break;

        }
    }
}
