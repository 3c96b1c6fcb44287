/*
 * Loads routes from the server into a plain list, and opening a route by tap shows its customer
 * screen. onCreate builds the Handler before setview and getdata, so the single request sent at
 * start has somewhere to reply and the adapter and wsj label exist when it does. The reply is a
 * map whose "rows" entry holds the routes. A missing or empty list shows the wsj label instead of
 * rows.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.weldetra.www.master.bean.XianLuBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.xianlu_list2_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class xianlu_list2 extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView listview;
    ProgressDialog pro;
    Handler hand;
    xianlu_list2_adapter adapter;

    TextView wsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xianlu_list2_layout);
        hand = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Hides the progress dialog before any reply code is handled.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        Map<String, List<XianLuBean>> map = myUtil.Http_Return_Check(xianlu_list2.this, "" + msg.obj.toString(), new TypeToken<Map<String, List<XianLuBean>>>() {
                        }, true);
                        // A null result from Http_Return_Check leaves the list and the label as
                        // they were.
                        if (map != null) {
                            if (map.size() > 0) {
                                // If the map has entries but no "rows" key, data is null, so the
                                // adapter receives null and the label is shown.
                                List<XianLuBean> data = map.get("rows");
                                adapter.change(data);
                                adapter.notifyDataSetChanged();
                                wsj.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                wsj.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Each load failure shows a toast and then closes the screen.
                    case 401:
                        Toast.makeText(xianlu_list2.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(xianlu_list2.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(xianlu_list2.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        setview();
        getdata();
    }

    private void getdata() {
        pro = myUtil.ProgressBar(pro, xianlu_list2.this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(xianlu_list2.this).getTokenId());
        // Uses the default Net_Wrong_Type_Bean; the handler expects the route map under code 200.
        MyHttpClient.Post_To_Url(xianlu_list2.this, map, hand, Constansss.xianluList, new Net_Wrong_Type_Bean());

    }

    private void setview() {
        wsj = (TextView) findViewById(R.id.wsj);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        // Starts empty and is filled by adapter.change in case 200.
        adapter = new xianlu_list2_adapter(xianlu_list2.this, null);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XianLuBean bean = (XianLuBean) parent.getItemAtPosition(position);
                // The null check makes a tap on a position without a bean do nothing.
                if (bean != null) {
                    startActivity(new Intent(xianlu_list2.this, xianlu_customer.class).putExtra("data", bean));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The black layout works as the back button.
            case R.id.black:
                finish();
                break;

        }

    }


}
