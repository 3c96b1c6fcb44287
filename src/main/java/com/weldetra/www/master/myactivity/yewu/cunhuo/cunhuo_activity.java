/*
 * Lists the records of this module for the current registration and lets the user open one or
 * start a new one. onCreate refuses entry without a registration or without the QuanXian.取货单
 * permission. It then registers a receiver that closes the screen on the auto_Register_out
 * broadcast and builds hand, which turns server replies into adapter contents. Each onResume posts
 * a fresh request, so the list reloads whenever the user comes back to this screen. hand, the
 * adapter and cus are shared state, and setview creates the adapter inside onCreate, before
 * onResume can start a request.
 */
package com.weldetra.www.master.myactivity.yewu.cunhuo;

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
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.cunhuo_list_item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.cunhuo_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class cunhuo_activity extends Base_activity implements View.OnClickListener {
    private CustomerDetail cus;

    LinearLayout black;
    TextView wsj;
    Button add_qh;
    ListView listview;
    ProgressDialog pro;
    cunhuo_list_adapter adapter;

    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断注册
        cus = myUtil.checkRegister(cunhuo_activity.this);
        // checkRegister yields null when there is no registration. Both early exits return before
        // bro is assigned, which is why onDestroy checks it for null. Finishing inside onCreate
        // also skips onResume, so getdata never runs with a null cus.
        if (cus == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            //验证权限
            if (!myUtil.checkQX(cunhuo_activity.this, QuanXian.取货单)) {
                Toast.makeText(cunhuo_activity.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // While this screen is alive, the auto_Register_out broadcast closes it. The receiver is
        // removed again in onDestroy.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        setContentView(R.layout.cunhuo_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed first, for every reply code, including codes
                // that no case below matches.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:

                        List<cunhuo_list_item_bean> listdata = myUtil.Http_Return_Check(cunhuo_activity.this, "" + msg.obj.toString(), new TypeToken<List<cunhuo_list_item_bean>>() {
                        }, true);

                        // On a null result the adapter and wsj keep their previous state. An empty
                        // list shows wsj, and a list with any item hides it.
                        if (listdata != null) {
                            adapter.change(listdata);
                            adapter.notifyDataSetChanged();
                            if (listdata.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);

                            }
                        }
                        break;
                    // Network, parameter and server failures only show a toast. The screen stays
                    // open with its last list.
                    case 401:
                        Toast.makeText(cunhuo_activity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(cunhuo_activity.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(cunhuo_activity.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add_qh = (Button) findViewById(R.id.add_qh);
        add_qh.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's getCid value is passed as the "ids" extra, which is the key
                // cunhuo_xiangxi reads to load its record.
                cunhuo_list_item_bean bean = (cunhuo_list_item_bean) parent.getItemAtPosition(position);
                if (bean != null) {
                    startActivity(new Intent(cunhuo_activity.this, cunhuo_xiangxi.class).
                            putExtra("ids", bean.getCid()));
                }
            }
        });
        // The adapter starts with no data. The 200 branch of hand fills it through change.
        adapter = new cunhuo_list_adapter(cunhuo_activity.this, null);
        listview.setAdapter(adapter);
        wsj = (TextView) findViewById(R.id.wsj);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs here, the list also refreshes after add_qh_activity or
        // cunhuo_xiangxi closes and this screen resumes.
        getdata();
    }

    private void getdata() {
        // The returned dialog is stored in pro so that hand can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, cunhuo_activity.this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(cunhuo_activity.this).getTokenId());
        // cus.getScid() is sent under the key csid. The server's answer is handled by hand's codes
        // 200, 401, 402 and 403.
        map.put("csid", cus.getScid());
        MyHttpClient.Post_To_Url(cunhuo_activity.this, map, hand, Constansss.quhuo_list, new Net_Wrong_Type_Bean());
    }

    Handler hand;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add_qh://新增取货单
                startActivity(new Intent(cunhuo_activity.this, add_qh_activity.class));
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }
}
