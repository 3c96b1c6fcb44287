/*
 * Lists the approval flows the current user has started, for users holding at least one of four OA
 * permissions. getdata fetches the list and the handler fills the adapter on a 200 reply. The same
 * fetch runs again when All_lc_list returns RESULT_OK and when an OA message broadcast with stype
 * 2 arrives. Tapping a row opens the detail screen for that flow.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkFlowApplys2PDA;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.my_fq_oa_lc_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发起的
 */
public class my_fq_lc_list extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    Handler hand;
    ListView my_listview;
    my_fq_oa_lc_adapter adapter;
    Button add_lc;
    /**
     * Registered only after the permission check passes, so it is still null when the screen
     * closes early.
     */
    BroadcastReceiver bro;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without any of the four OA permissions, the screen closes before any layout is set or
        // request is made.
        if (!myUtil.checkQX(this, QuanXian.业务OA)&&!myUtil.checkQX(this, QuanXian.促销OA)&&!myUtil.checkQX(this, QuanXian.配送OA)&&!myUtil.checkQX(this, QuanXian.库管OA)){
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.my_fq_oa_layout);
        // The views and adapter must exist before the handler's first reply reaches
        // adapter.change.
        setview();
        // Created before getdata because the request posts its reply to this handler.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Every reply closes the loading dialog.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The reply is parsed as a list that replaces the adapter's rows.
                        List<WorkFlowApplys2PDA> beans=myUtil.Http_Return_Check(my_fq_lc_list.this,""+msg.obj.toString(),
                                new TypeToken<List<WorkFlowApplys2PDA>>(){},true);
                        adapter.change(beans);
                        adapter.notifyDataSetChanged();
                        break;
                    case 401:
                        // Each failure code shows a toast and closes the screen; this screen
                        // offers no retry.
                        Toast.makeText(my_fq_lc_list.this, "网络连接异常",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(my_fq_lc_list.this, "请求参数异常",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(my_fq_lc_list.this, "服务器错误",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        getdata();

        bro=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oa_message b= (oa_message) intent.getSerializableExtra("bean");
                if (b!=null){
                    // Only stype 2 messages trigger a reload; other OA messages are ignored.
                    if (b.getStype()==2){
                        getdata();
                    }
                }
            }
        };
        registerReceiver(bro,new IntentFilter(myApplication.new_oa_messageBro));
    }

    private void setview(){
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add_lc= (Button) findViewById(R.id.add_lc);
        add_lc.setOnClickListener(this);
        my_listview= (ListView) findViewById(R.id.my_listview);
        // Starts with no data; rows appear only after the first reply.
        adapter=new my_fq_oa_lc_adapter(this,null);
        my_listview.setAdapter(adapter);
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkFlowApplys2PDA bean= (WorkFlowApplys2PDA) parent.getItemAtPosition(position);
                Intent i=new Intent(my_fq_lc_list.this,my_ty_lc_xiangxi.class);
                // The detail screen receives the flow's cid as id and its name as nm.
                i.putExtra("id",bean.getCid());
                i.putExtra("nm",bean.getFlowname());
                startActivity(i);
            }
        });
    }
    private void getdata(){
        // Reuses the single dialog field, which the loads from onCreate, the broadcast and the
        // activity result all share.
        pro=myUtil.ProgressBar(pro, this, "正在加载中……");
        Map<String,String> map=new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(
                this,
                map,
                hand,
                Constansss.myFlowList,
                new Net_Wrong_Type_Bean());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.add_lc:
                // Request code 99 lets onActivityResult reload only when a flow was started
                // successfully.
                startActivityForResult(new Intent(this,All_lc_list.class),99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==99&&resultCode==RESULT_OK){
            getdata();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where no receiver was registered.
        if (bro!=null){
            unregisterReceiver(bro);
        }
    }
}
