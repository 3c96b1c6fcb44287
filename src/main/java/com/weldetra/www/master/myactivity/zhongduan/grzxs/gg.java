/*
 * Shows a list of announcements fetched from the server, and reloads it whenever the app sends the
 * new-announcement broadcast. getdata posts the user's token in the background, and the reply
 * comes back to hand on the main thread. Code 200 fills the adapter and toggles the empty-list
 * text. Codes 401, 402 and 403 show a toast and close the screen. The receiver registered in
 * onCreate is released in onDestroy, and tapping a row opens the detail screen with that row's
 * bean.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs;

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
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_xiangqing;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class gg extends Base_activity implements View.OnClickListener{

    LinearLayout black;
    TextView wsj;
    ListView gg_listview;
    gonggao_list_adapter adapter;
    /**
     * Created in onCreate with no looper argument, so it runs on the main thread and can touch the
     * views when a reply arrives.
     */
    Handler hand;
    BroadcastReceiver bro;
    /**
     * Reused across requests: getdata passes the current dialog to myUtil.ProgressBar and keeps
     * whatever it returns, so repeated refreshes work on one field.
     */
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_list_layout);
        setview();
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Runs before the switch, so any reply, including a code the switch ignores,
                // clears the progress dialog.
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200:
                        List<gonggao_bean> list= myUtil.Http_Return_Check(gg.this, msg.obj+"", new TypeToken<
                                List<gonggao_bean>>() {
                        }, true);
                        // A null list leaves both the old rows and the placeholder unchanged.
                        if (list!=null){
                            // An empty list still goes to the adapter below, so old rows are
                            // cleared while the wsj text appears.
                            if (list.size()==0){
                                wsj.setVisibility(View.VISIBLE);
                            }else {
                                wsj.setVisibility(View.GONE);
                            }
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    // Each of these error codes ends the screen after its toast, so a failed
                    // refresh triggered by the broadcast also closes the list.
                    case 401:
                        Toast.makeText(gg.this,"网络连接异常,请重试",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(gg.this,"请求参数异常,请重试",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(gg.this,"服务器错误,请重试",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        bro=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getdata();
            }
        };
        // Registered only after hand and the views exist, because onReceive calls getdata, which
        // posts its reply to hand.
        registerReceiver(bro, new IntentFilter(myApplication.new_gg_messageBro));
        getdata();
    }

    private void setview() {
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj=(TextView)findViewById(R.id.wsj);
        gg_listview=(ListView)findViewById(R.id.gg_listview);
        // Starts with no data; the first 200 reply supplies the rows through change.
        adapter=new gonggao_list_adapter(gg.this,null);
        gg_listview.setAdapter(adapter);
        gg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning gonggao_bean items; the bean is passed
                // whole as the "bean" extra.
                gonggao_bean bean= (gonggao_bean) parent.getItemAtPosition(position);
                startActivity(new Intent(gg.this, gonggao_xiangqing.class).putExtra("bean",bean));
            }
        });

    }
    private void getdata() {
        pro=myUtil.ProgressBar(pro,gg.this,null);
        Map<String,String> map=new HashMap<>();
        // The token is read again on each call, so a refresh uses whichever user
        // myApplication.getzdUser returns at that moment.
        map.put("tokenId", myApplication.getzdUser(gg.this).getTokenId());
        MyHttpClient.Post_To_Url(gg.this,map,hand,Constansss.md_gg,new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so no broadcast can start getdata on a
        // destroyed activity.
        unregisterReceiver(bro);
    }
}
