/*
 * Shows the announcement list. onCreate builds the views, creates the handler, registers a
 * broadcast receiver and then calls getdata, which posts the user's tokenId to Constansss.zy_gg
 * and passes the handler to MyHttpClient.Post_To_Url. The handler closes the progress dialog. For
 * code 200 it parses the body into gonggao_bean rows for the adapter; codes 401, 402 and 403 show
 * a toast and close the screen. Each broadcast on myApplication.new_gg_messageBro reloads the
 * list, and tapping a row opens gonggao_xiangqing with that row's bean.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.gonggao;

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
import com.weldetra.www.master.bean.gonggao_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.gonggao_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:公告列表
 */
public class gonggao_list extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    ProgressDialog pro;
    ListView gg_listview;
    gonggao_list_adapter adapter;
    Handler hand;
    BroadcastReceiver bro;
    TextView wsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_list_layout);

        setview();

        // Created after setview, so the adapter it fills already exists, and before getdata,
        // because getdata hands this handler to the request.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is cancelled before the switch, so a message with any code closes it,
                // including codes the switch ignores.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<gonggao_bean> list = myUtil.Http_Return_Check(gonggao_list.this, msg.obj + "", new TypeToken<List<gonggao_bean>>() {

                        }, true);
                        // A null result leaves the rows and the empty view as they were; only a
                        // parsed list, even an empty one, replaces the rows.
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(gonggao_list.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(gonggao_list.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(gonggao_list.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getdata();
            }
        };
        // Registered here and unregistered in onDestroy, so broadcasts trigger reloads only while
        // this activity exists.
        registerReceiver(bro, new IntentFilter(myApplication.new_gg_messageBro));
        getdata();

    }

    /**
     * 设置view
     */
    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);

        wsj = findViewById(R.id.wsj);

        gg_listview = findViewById(R.id.gg_listview);
        // The adapter starts with no data; rows arrive through change once a 200 reply is parsed.
        adapter = new gonggao_list_adapter(this, null);
        gg_listview.setAdapter(adapter);
        gg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gonggao_bean item = (gonggao_bean) parent.getItemAtPosition(position);
                // The bean travels under the key "bean", which gonggao_xiangqing reads back with
                // getSerializableExtra.
                startActivity(new Intent(gonggao_list.this, gonggao_xiangqing.class).putExtra("bean", item));
            }
        });
    }

    /**
     * 获取数据
     */
    private void getdata() {
        // The dialog from myUtil.ProgressBar is kept in pro so the handler can cancel it when the
        // reply comes.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zy_gg, new Net_Wrong_Type_Bean());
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
        // Pairs with registerReceiver in onCreate; without it the receiver outlives the screen and
        // a later broadcast would start a request for a finished activity.
        unregisterReceiver(bro);
    }
}
