/*
 * Shows the user's work logs to anyone who holds at least one of four OA permissions, and closes
 * with a toast for everyone else. onCreate builds the layout, the adapter and the handler.
 * onResume fetches the list again each time the screen comes to the front, so a log added in
 * rizhi_add appears on return. Tapping a row opens rizhi_xiangxi with that EmployeeLogs as the
 * "bean" extra.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.rizhi;

import android.app.ProgressDialog;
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
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EmployeeLogs;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.rizhi_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class rizhi_list extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    ListView my_listview;
    rizhi_list_adapter adapter;
    Button add_rizhi;
    ProgressDialog pro;
    Handler hand;
    TextView wsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any one of the four permissions is enough to open the list.
        if (myUtil.checkQX(this, QuanXian.业务OA) || myUtil.checkQX(this, QuanXian.促销OA) || myUtil.checkQX(this, QuanXian.配送OA) || myUtil.checkQX(this, QuanXian.库管OA)) {
            setContentView(R.layout.rizhi_layout_list);
            setview();
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 401:
                            Toast.makeText(rizhi_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(rizhi_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();

                            break;
                        case 403:
                            Toast.makeText(rizhi_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();

                            break;
                        // All spaces are stripped from the raw reply before parsing, including
                        // spaces inside text values. If the result is null, the current rows and
                        // the empty-text view stay as they were.
                        case 200:
                            List<EmployeeLogs> res_beans = myUtil.Http_Return_Check(rizhi_list.this, msg.obj.toString().replace(" ", "") + "", new TypeToken<List<EmployeeLogs>>() {
                            }, true);
                            if (res_beans != null) {
                                adapter.change(res_beans);
                                adapter.notifyDataSetChanged();
                                // wsj is shown only for a valid reply that contains no logs.
                                if (res_beans.size() == 0) {
                                    wsj.setVisibility(View.VISIBLE);
                                } else {
                                    wsj.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                }
            };
        } else {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();

        }

    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        add_rizhi = (Button) findViewById(R.id.add_rizhi);
        add_rizhi.setOnClickListener(this);
        my_listview = (ListView) findViewById(R.id.my_listview);
        // The adapter starts with no data, and the first successful reply fills it through change.
        adapter = new rizhi_list_adapter(this, null);
        my_listview.setAdapter(adapter);
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmployeeLogs bean = (EmployeeLogs) parent.getItemAtPosition(position);
                Intent it = new Intent(rizhi_list.this, rizhi_xiangxi.class);
                it.putExtra("bean", bean);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, including the first one right after onCreate, so a
        // progress dialog appears each time the screen returns.
        pro = myUtil.ProgressBar(pro, this, "正在加载日志信息……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // The handler in this class switches on 401, 402, 403 and 200, not on the 501 to 503 codes
        // used elsewhere in these screens.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.my_Log_list, new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add_rizhi:
                startActivity(new Intent(this, rizhi_add.class));
                break;
        }
    }
}
