/*
 * Shows one employee log for approval and sends the approver's pass or reject decision. onCreate
 * reads the log id, sender name and title from the launching intent, then posts the id and the
 * user's token to the log-detail endpoint. Every reply to either request, success or failure,
 * comes back through one Handler as a Message code. A successful detail reply fills the views and
 * creates the submission bean, and only then are the buttons wired, so onClick can rely on both. A
 * successful submission returns RESULT_OK and closes the screen.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.shenpi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EmployeeLogs;
import com.weldetra.www.master.bean.LogCheck2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class my_rizhi_sp_lc_xiangxi extends Base_activity implements View.OnClickListener{
    String id;
    String e_name;
    String biaoti;
    boolean bz;
    LinearLayout sp_line;
    LinearLayout yj_line;
    LinearLayout black;
    TextView fs_name;
    TextView rizhi_biaoti;
    TextView tj_time;
    TextView dt_jihua;
    TextView mt_jihua;
    EditText spyj;
    Button jj,tg;

    Handler hand;
    ProgressDialog pro;
    EmployeeLogs em_bean;
    LogCheck2PDA tj_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three strings are required; bz is optional and defaults to false when the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        e_name = getIntent().getStringExtra("e_name");
        biaoti = getIntent().getStringExtra("biaoti");
        bz = getIntent().getBooleanExtra("bz",false);
        // Any missing or empty extra closes the activity before a layout is set, and the early
        // return skips creating the handler and sending the request.
        if (id == null || id.length() <= 0 || e_name == null || e_name.length() <= 0
                || biaoti == null || biaoti.length() <= 0){
            finish();
            return;
        }else{
            setContentView(R.layout.rizhi_shenpi_layout);
        }
        // Both requests share this handler. The submission request passes 501, 502, 503 and 201 as
        // its codes, so its failures only toast and leave the form open for another try, while a
        // failed detail load closes the screen.
        hand = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed first for every message, whichever request it
                // answers.
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200://日志详情获取成功
                        em_bean = myUtil.Http_Return_Check(my_rizhi_sp_lc_xiangxi.this,
                                "" + msg.obj.toString().replace(" ", ""), new TypeToken<EmployeeLogs>(){}, true);
                        // A null bean means the check rejected the reply, and with nothing to show
                        // the screen closes. On success the submission bean is keyed by the same
                        // log id the detail was fetched with.
                        if (em_bean != null) {
                            setview();
                            tj_bean = new LogCheck2PDA();
                            tj_bean.setCid(id);
                        }else{
                            finish();
                        }
                        break;
                    case 401://获取详情：网络连接异常
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402://获取详情：请求参数异常
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403://获取详情：服务器错误
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 501://提交审批：网络连接异常
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 502://提交审批：请求参数异常
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 503://提交审批：服务器错误
                        Toast.makeText(my_rizhi_sp_lc_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 201://提交审批的返回结果
                        // Only a reply the check accepts sets RESULT_OK and closes; otherwise the
                        // screen stays open with the entered opinion intact.
                        if (myUtil.Http_Return_Check(my_rizhi_sp_lc_xiangxi.this, "" + msg.obj.toString(), true)){
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The dialog stays up until the handler receives the reply.
        pro = myUtil.ProgressBar(pro, this, "正在获取日志信息……");
        Map<String,String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("sid",id);
        MyHttpClient.Post_To_Url(this,map,hand, Constansss.logDetail,new Net_Wrong_Type_Bean());
    }
    /**
     * Runs only after a successful detail load, since it reads em_bean. The buttons get their
     * listener here, so they do nothing before the log has loaded.
     */
    private void setview(){
        yj_line = (LinearLayout) findViewById(R.id.yj_line);
        sp_line = (LinearLayout) findViewById(R.id.sp_line);
        // When the intent flag bz is true both layouts are hidden; otherwise they keep the
        // visibility set in the layout file.
        if (bz){
            yj_line.setVisibility(View.GONE);
            sp_line.setVisibility(View.GONE);
        }
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        fs_name = (TextView) findViewById(R.id.fs_name);
        fs_name.setText(e_name + "日志审批");
        rizhi_biaoti = (TextView) findViewById(R.id.biaoti);
        rizhi_biaoti.setText(biaoti);
        tj_time = (TextView) findViewById(R.id.tj_time);
        tj_time.setText(myUtil.gettimeStr(em_bean.getSendtime()));
        dt_jihua = (TextView) findViewById(R.id.dt_jihua);
        dt_jihua.setText(em_bean.getTodaycontent());
        mt_jihua = (TextView) findViewById(R.id.mt_jihua);
        mt_jihua.setText(em_bean.getTodayplan());
        spyj = (EditText) findViewById(R.id.spyj);
        jj = (Button) findViewById(R.id.jj);
        jj.setOnClickListener(this);
        tg = (Button) findViewById(R.id.tg);
        tg.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.jj:
            case R.id.tg:
                // An empty or whitespace-only opinion is refused with a toast. Otherwise the
                // trimmed text is stored, so "  agreed " is sent as "agreed".
                if (spyj.getText().toString().trim().length() > 0){
                    tj_bean.setContent(spyj.getText().toString().trim());
                    // Pass sends status 3 and reject sends status 4. tj_bean is reused across
                    // clicks, so a retry after a failed submit overwrites the earlier content and
                    // status.
                    if (v.getId() == R.id.tg) {
                        tj_bean.setStatus("3");
                    }else if (v.getId() == R.id.jj){
                        tj_bean.setStatus("4");
                    }
                    pro = myUtil.ProgressBar(pro, this, "正在提交信息……");
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    // The whole bean, with its id, content and status, goes as one JSON string in
                    // the jsons field.
                    map.put("jsons", new Gson().toJson(tj_bean));
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.logCheck,
                            new Net_Wrong_Type_Bean(501, 502, 503, 201));
                }else{
                    Toast.makeText(this, "请填写审批意见", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
