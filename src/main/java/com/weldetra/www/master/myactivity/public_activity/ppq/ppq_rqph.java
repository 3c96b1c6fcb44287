/*
 * Fetches a ranking list for the current user's token and shows it in a ListView, with a back
 * button that closes the screen. The request is started in onCreate, and its result reaches the
 * adapter through a Handler on the main thread. The progress dialog opened for the request is
 * closed on every reply and again when the activity is destroyed.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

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
import com.weldetra.www.master.bean.ppq.ppq_rqph_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.ppq_rqph_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_rqph extends Base_activity implements View.OnClickListener {
    ListView mylistview;
    Handler hand;
    ProgressDialog pros;
    ppq_rqph_adapter adapter;
    LinearLayout black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppq_rqph_layout);
        setview();
        // Created before getdata, which hands it to the HTTP call that delivers the result.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, success or error, dismisses the progress dialog first.
                myUtil.cancelPro(pros);
                switch (msg.what) {
                    case 200:
                        List<ppq_rqph_bean> bens = myUtil.Http_Return_Check(ppq_rqph.this, msg.obj.toString(), new TypeToken<List<ppq_rqph_bean>>() {
                        }, true);
                        // A null or empty result leaves the adapter as it was, so an empty ranking
                        // shows no rows rather than clearing old ones.
                        if (bens != null && bens.size() > 0) {
                            adapter.change(bens);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Errors only show a message; the activity stays open.
                    case 401:
                        Toast.makeText(ppq_rqph.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(ppq_rqph.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(ppq_rqph.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        getdata();
    }

    private void getdata() {
        pros = myUtil.ProgressBar(pros, this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.ppq_rqph, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        mylistview = (ListView) findViewById(R.id.mylistview);
        // Starts with no data; rows appear only after the first non-empty result.
        adapter = new ppq_rqph_adapter(this, null);
        mylistview.setAdapter(adapter);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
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
        // Dismisses a dialog still showing if the activity closes before the request answers.
        myUtil.cancelPro(pros);
    }
}
