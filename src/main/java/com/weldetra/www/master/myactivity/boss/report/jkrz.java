/*
 * Shows a list of log entries fetched from the server. onCreate builds an empty list backed by an
 * adapter, then getdata shows a progress dialog and posts the user's token. The reply comes back
 * as a Message to the handler. The handler closes the dialog and fills the adapter on code 200;
 * for 401, 402 or 403 it shows a toast and closes the screen. The handler has to exist before
 * getdata runs, because getdata passes it to the request.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.jkrz_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jkrz extends Base_activity {


    ListView mylistview;
    jkrz_adapter adapter;
    private ProgressDialog pro;
    private Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkrz_layout);

        ((LinearLayout) findViewById(R.id.black)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mylistview = (ListView) findViewById(R.id.mylistview);
        // Starts with null data, so the list stays empty until a 200 reply calls change.
        adapter = new jkrz_adapter(jkrz.this, null);
        mylistview.setAdapter(adapter);

        // A Handler built with the no-argument constructor binds to the looper of the thread
        // running onCreate, which is the main thread, so the adapter updates below run there.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Parses the reply body into log entries; if the check returns null, the
                        // rows already shown stay as they are.
                        List<mylogs> data = myUtil.Http_Return_Check(jkrz.this, msg.obj.toString(), new TypeToken<List<mylogs>>() {
                        }, true);
                        if (data != null) {
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 401:
                        Toast.makeText(jkrz.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(jkrz.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(jkrz.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        getdata();
    }

    private void getdata() {

        // The helper reuses or creates the dialog, and it is kept in pro so that the handler and
        // onDestroy can dismiss it.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> pdata = new HashMap<String, String>();
        pdata.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, pdata, hand, Constansss.get_logs,
                new Net_Wrong_Type_Bean());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing when the screen closes before a reply
        // arrives.
        myUtil.cancelPro(pro);
    }


}
