/*
 * Lists the current user's workflow applications for use in expense entry. The list is fetched
 * once in onCreate and again whenever an OA-message broadcast with stype 2 arrives. Tapping an
 * approved application opens its detail screen in selection mode. A RESULT_OK from that screen is
 * passed unchanged to this screen's caller, and the screen closes. Tapping an unfinished or
 * rejected application only shows a message.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkFlowApplys2PDA;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.my_fq_oa_lc_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用OA流程
 */

public class feiyong_oa extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView my_listview;
    my_fq_oa_lc_adapter adapter;
    Handler hand;
    ProgressDialog pro;
    TextView wsj;

    BroadcastReceiver bro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_fq_oa_layout);
        // setview runs before the Handler and getdata, so the adapter exists before any reply can
        // reach it.
        setview();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is cancelled for every code, including ones with no case
                // below.
                myUtil.cancelPro(pro);
                String json;
                List<WorkFlowApplys2PDA> list;
                switch (msg.what) {
                    case 200:
                        json = msg.obj.toString();
                        list = myUtil.Http_Return_Check(feiyong_oa.this, "" + json, new TypeToken<List<WorkFlowApplys2PDA>>() {
                        }, true);
                        // When Http_Return_Check returns null, the list is left unchanged.
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                // An empty list shows both a toast and the "no data" label.
                                Toast.makeText(feiyong_oa.this, "没有流程记录", Toast.LENGTH_SHORT).show();
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }

                        }
                        break;

                    // Failures close the screen, since without the list no application can be
                    // picked.
                    case 401:
                        Toast.makeText(feiyong_oa.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 402:
                        Toast.makeText(feiyong_oa.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 403:
                        Toast.makeText(feiyong_oa.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        getdata();


        // The receiver is registered after the first request, so an early broadcast only triggers
        // a second load. Broadcasts without a bean or with an stype other than 2 are ignored.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oa_message bean = (oa_message) intent.getSerializableExtra("bean");
                if (bean == null)
                    return;
                if (bean.getStype() == 2) {
                    getdata();
                }
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.new_oa_messageBro));
    }


    private void setview() {
        ((TextView) findViewById(R.id.title)).setText("流程列表");
        wsj = (TextView) findViewById(R.id.wsj);
        findViewById(R.id.add_lc).setVisibility(View.GONE);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        my_listview = (ListView) findViewById(R.id.my_listview);
        adapter = new my_fq_oa_lc_adapter(feiyong_oa.this, null);
        my_listview.setAdapter(adapter);
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkFlowApplys2PDA bb = (WorkFlowApplys2PDA) parent.getItemAtPosition(position);
                // Status 3 opens the detail, status 4 shows the rejection message, and any other
                // status shows the wait message.
                if (bb.getStatus() == 3) {    // 审批通过
                    Intent i = new Intent(feiyong_oa.this, my_ty_lc_xiangxi.class);
                    i.putExtra("id", bb.getCid());
                    i.putExtra("nm", bb.getFlowname());
                    // The "xz" flag opens the detail in selection mode, which is what lets it
                    // return a result.
                    i.putExtra("xz", true);  //是否可以选择
                    startActivityForResult(i, 100);
                } else {  //   没有通过  结束 其他提示
                    String f = "";
                    if (bb.getStatus() == 4) {  //完结 未通过
                        f = "该流程审批没有通过，请重新发起！";
                    } else {
                        f = "该流程还未审批结束，请等待";
                    }
                    Toast.makeText(feiyong_oa.this, f, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getdata() {
        pro = myUtil.ProgressBar(pro, feiyong_oa.this, "正在加载中……");
        Map<String, String> mm = new HashMap<>();
        mm.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(feiyong_oa.this, mm, hand, Constansss.myFlowList, new Net_Wrong_Type_Bean());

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 100 is forwarded. On cancel, the user stays on this list.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null)
            unregisterReceiver(bro);
    }
}
