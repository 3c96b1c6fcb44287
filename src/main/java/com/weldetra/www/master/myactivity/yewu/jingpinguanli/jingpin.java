/*
 * Shows the list of competing-product records fetched from the server, and lets the user open one
 * in detail or go to the add screen. onCreate registers a receiver that closes the screen on the
 * auto sign-out broadcast, checks that the user holds at least one of three module permissions,
 * builds the views and creates the Handler. onResume then posts the request each time the screen
 * comes to the front, and the reply comes back through that Handler as a message code. Tapping a
 * row hands that row's GoodsCompeting to jinpin_xiangxi under the "bean" extra.
 */
package com.weldetra.www.master.myactivity.yewu.jingpinguanli;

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
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsCompeting;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.jingpin_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jingpin extends Base_activity implements View.OnClickListener {
    ProgressDialog pro;
    ListView mlistview;
    LinearLayout black;
    TextView wsj,add_jp;
    List<GoodsCompeting> jp_list;
    jingpin_list_adapter jpAdapter;
    Handler hand;
    /**
     * Registered at the very start of onCreate, before the permission check, so the unregister
     * call in onDestroy has a matching registration even when that check closes the screen.
     */
    BroadcastReceiver bro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                jingpin.this.finish();
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        // The module opens when the user holds any one of the three permissions; with none of them
        // the screen closes before the layout is set, so setview does not run and the Handler is
        // not created.
        if (!myUtil.checkQX(this, com.weldetra.www.master.QuanXian.竞品管理) && !myUtil.checkQX(this, com.weldetra.www.master.QuanXian.促销竞品管理) && !myUtil.checkQX(this, QuanXian.配送竞品管理)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        setContentView(R.layout.jingpin);
        setview();
        // Codes 200 and above close the progress dialog first; 200 carries the list reply, and
        // 401, 402 and 403 show a network, client or server error toast.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what >= 200) {
                    myUtil.cancelPro(pro);
                }
                switch (msg.what) {
                    case 200:
                        jingpin.this.jp_list = myUtil.Http_Return_Check(jingpin.this, "" + msg.obj.toString(), new TypeToken<List<GoodsCompeting>>() {
                        }, true);
                        // A null result leaves the adapter and the empty-data label as they were;
                        // an empty list shows the label and a toast, and a non-empty one hides the
                        // label.
                        if (jp_list != null) {
                            jpAdapter.change(jp_list);
                            jpAdapter.notifyDataSetChanged();
                            if (jp_list.size() == 0) {
                                Toast.makeText(jingpin.this, "无数据", Toast.LENGTH_SHORT).show();
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(jingpin.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(jingpin.this, "客户端错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(jingpin.this, "服务器端错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the list is fetched again after the user comes
        // back, for example from the add screen or a detail screen.
        pro = myUtil.ProgressBar(pro, jingpin.this, "正在加载竞品历史信息");
        Map<String, String> params = new HashMap<String, String>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(jingpin.this, params, hand, Constansss.jplist, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myUtil.cancelPro(pro);
        unregisterReceiver(bro);
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mlistview = (ListView) findViewById(R.id.mlistview);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(jingpin.this, jinpin_xiangxi.class);
                // The row object travels as a Serializable extra, which jinpin_xiangxi reads back
                // under the same "bean" key.
                mIntent.putExtra("bean", (GoodsCompeting) parent.getItemAtPosition(position));
                startActivity(mIntent);
            }
        });
        // jp_list is still null at this point; the adapter receives its data through change() once
        // the first reply arrives.
        jpAdapter = new jingpin_list_adapter(this, jp_list);
        mlistview.setAdapter(jpAdapter);
        add_jp = (TextView) findViewById(R.id.add_jp);
        add_jp.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_jp:
                // No reload happens here; onResume fetches the list again when the user returns.
                startActivity(new Intent(jingpin.this, add_jingpin.class));
                break;
            case R.id.black:
                finish();
                break;
        }
    }
}
