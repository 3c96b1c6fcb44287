/*
 * Lists expense records for inspection and opens the matching inspection screen for each one.
 * onCreate registers an auto sign-out receiver and checks that the user holds one of four
 * permissions; setview then wires the list, and getdata posts the request whose reply the handler
 * loads into the adapter. Both detail screens are started for result 100, and a RESULT_OK return
 * triggers a fresh getdata, so the list is reloaded after an inspection is submitted.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.jicha_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.jicha_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jicha_list extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mylistview;
    jicha_list_adapter adapter;
    Handler hand;
    TextView wsj;
    ProgressDialog pro;
    private String id;
    /**
     * Receiver for the auto sign-out broadcast; registered in onCreate and unregistered in
     * onDestroy without any check.
     */
    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        // Registration happens before the permission check because onDestroy unregisters
        // unconditionally, and unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        // Access needs any one of the three expense-inspection permissions or 老板; without them the
        // screen closes before its layout is set.
        if (!myUtil.checkQX(this, QuanXian.业务费用稽查) && !myUtil.checkQX(this, QuanXian.促销费用稽查) && !myUtil.checkQX(this, QuanXian.配送费用稽查) && !myUtil.checkQX(this, QuanXian.老板)) {
            Toast.makeText(this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.jicha_list_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<jicha_list_bean> list = myUtil.Http_Return_Check(jicha_list.this, "" + msg.obj.toString(), new TypeToken<List<jicha_list_bean>>() {
                        }, true);
                        // A failed parse leaves the list as it was; an empty list shows the wsj
                        // view instead.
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
                    // Any request error closes the screen.
                    case 401:
                        Toast.makeText(jicha_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(jicha_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(jicha_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                }
            }
        };
        // The optional id extra narrows the query as csid; without it the request carries no such
        // filter.
        id = getIntent().getStringExtra("id");
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mylistview = (ListView) findViewById(R.id.mylistview);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jicha_list_bean jb = (jicha_list_bean) parent.getItemAtPosition(position);
                // Type 1 opens jicha_mdfy and type 2 opens jc_ptfy, both with the record id as
                // cid; other types do nothing on tap.
                if (jb.getType() == 1) {
                    Intent ss = new Intent(jicha_list.this, jicha_mdfy.class);
                    ss.putExtra("cid", jb.getId());
                    startActivityForResult(ss, 100);
                } else if (jb.getType() == 2) {
                    Intent sd = new Intent(jicha_list.this, jc_ptfy.class);
                    sd.putExtra("cid", jb.getId());
                    startActivityForResult(sd, 100);
                }
            }
        });
        // Starts with no data; the 200 reply fills it through change.
        adapter = new jicha_list_adapter(this, null);
        mylistview.setAdapter(adapter);
        wsj = (TextView) findViewById(R.id.wsj);
        getdata();
    }

    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> mp = new HashMap<>();
        mp.put("tokenId", myApplication.getUser(this).getTokenId());
        if (!TextUtils.isEmpty(id)) {
            mp.put("csid", id);
        }
        MyHttpClient.Post_To_Url(this, mp, hand, Constansss.jicha_list, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // jc_ptfy sets RESULT_OK only after a successful submit; on that result the list is
        // fetched again.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                getdata();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pro != null) {
            if (pro.isShowing()) {
                pro.dismiss();
                pro.cancel();
                pro = null;
            }
        }
        unregisterReceiver(bro);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }
}
