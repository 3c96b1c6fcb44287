/*
 * Shows a two-pane industry picker. The left list holds the top-level entries, and the right list
 * shows the getSectorMmodel sub-list of whichever left entry was tapped. On create, both lists are
 * first filled from the JSON cached in SharedPreferences under "hangye". Then a request goes to
 * Constansss.hangye, and a 200 reply with data replaces the list, refreshes both adapters and
 * rewrites that cache. The selection list is shared with the right adapter and handed back to the
 * caller when the confirm button is tapped.
 */
package com.weldetra.www.master.myactivity.public_activity.zhuce;

import android.app.Activity;
import android.content.Intent;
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
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.hangye_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myAdapter.zhuce_hangye_left_adatper;
import com.weldetra.www.master.myAdapter.zhuce_hangye_right_adapter;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行业分类列表页
 */
public class hangye extends Base_activity implements View.OnClickListener {
    private Handler hand;
    zhuce_hangye_left_adatper left_adapter;
    ListView left_listview;
    Button qd;
    zhuce_hangye_right_adapter right_adapter;
    ListView right_listview;
    private List<hangye_bean> cus_list;// 行业数据的list
    /**
     * The same list instance is given to the right adapter and returned under "data" in onClick,
     * so the caller receives it in whatever state the adapter left it.
     */
    private ArrayList<String> selectset;
    LinearLayout black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao_shaixuan);
        selectset = new ArrayList<>();
        setview();
        // Built after setview and before getdata, because getdata passes this handler to the HTTP
        // call; with that order swapped the request would receive a null handler.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        cus_list = myUtil.Http_Return_Check(hangye.this, "" + msg.obj.toString(), new TypeToken<List<hangye_bean>>() {
                        }, true);
                        // A failed parse or an empty list leaves both adapters and the cache
                        // untouched, so the cached data stays on screen.
                        if (cus_list != null && cus_list.size() > 0) {
                            left_adapter.change(cus_list);
                            left_adapter.notifyDataSetChanged();
                            // The right pane is reset to the first entry's sub-list so it matches
                            // the left adapter's new data.
                            right_adapter.change(cus_list.get(0).getSectorMmodel());
                            right_adapter.notifyDataSetChanged();
                            // 缓存行业列表
                            SharedPreferencesUtil.getInstance(hangye.this).write("hangye", new Gson().toJson(cus_list));
                        }
                        break;
                    case 403:
                        Toast.makeText(hangye.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(hangye.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(hangye.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        getdata();
    }


    /**
     * 获取页面数据
     */
    private void getdata() {
        Map<String, String> map = new HashMap<>();
        Net_Wrong_Type_Bean nettype = new Net_Wrong_Type_Bean();
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.hangye, nettype);
    }

    private void getOldData() {
        // 获取页面离线缓存数据
        String old_data = SharedPreferencesUtil.getInstance(hangye.this).read("hangye");
        // A missing or empty cache leaves cus_list null, and unparsable JSON is caught and also
        // yields null, so setview must cope with a null list.
        if (old_data != null && old_data.length() > 0) {
            try {
                cus_list = new Gson().fromJson(old_data, new TypeToken<List<hangye_bean>>() {
                }.getType());
            } catch (Exception e) {
                cus_list = null;
            }
        }
    }

    /**
     * 初始化控件
     */

    private void setview() {
        ((TextView) findViewById(R.id.title)).setText("行业分类");
        black = ((LinearLayout) findViewById(R.id.black));
        black.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        // Must run before the adapters are built so that they start from the cached list instead
        // of nothing.
        getOldData();
        left_listview = (ListView) findViewById(R.id.left_listview);
        left_adapter = new zhuce_hangye_left_adatper(this, cus_list);
        left_listview.setAdapter(left_adapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Swaps the right pane to the tapped entry's sub-list, then stores the position in
                // the adapter's pos field and redraws the left list.
                hangye_bean item = (hangye_bean) parent.getItemAtPosition(position);
                right_adapter.change(item.getSectorMmodel());
                right_adapter.notifyDataSetChanged();
                left_adapter.pos = position;
                left_adapter.notifyDataSetChanged();
            }
        });
        right_listview = (ListView) findViewById(R.id.right_listview);
        // With no cache the right adapter starts with a null list; the check keeps get(0) from
        // being called on a null or empty list.
        right_adapter = new zhuce_hangye_right_adapter(this, cus_list == null || cus_list.size() == 0 ? null : cus_list.get(0).getSectorMmodel(), selectset);
        right_listview.setAdapter(right_adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            // Confirm returns RESULT_OK with the selection, while the back control finishes
            // without setting any result.
            case R.id.qd:
                Intent i = new Intent();
                i.putExtra("data", selectset);
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
        }
    }
}
