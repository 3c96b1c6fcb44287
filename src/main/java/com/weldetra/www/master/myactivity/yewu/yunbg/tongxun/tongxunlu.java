package com.weldetra.www.master.myactivity.yewu.yunbg.tongxun;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.select_userinfo_adapter;
import com.weldetra.www.master.myAdapter.tongxunlu_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public class tongxunlu extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ExpandableListView elistview;
    tongxunlu_adapter adapter;
    List<UserInfo> list;
    //推送广播,消息广播
    BroadcastReceiver bros;
    //进度条
    ProgressDialog pro;
    //搜索输入框
    EditText sel;
    ListView selectlistview;
    select_userinfo_adapter selectAdapter;
    //网络请求结果处理
    Handler hand;

    //用户信息是否已从网路更新插入了sqliet
    boolean hasupdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Access needs any one of these five permissions. Without one, the activity finishes and
        // returns before the layout, adapter, receiver and handler are created.
        if (!(myUtil.checkQX(this, QuanXian.老板) || myUtil.checkQX(this, QuanXian.通讯) || myUtil.checkQX(this, QuanXian.配送通讯) || myUtil.checkQX(this, QuanXian.促销通讯) || myUtil.checkQX(this, QuanXian.库管通讯))) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.tongxunlu);
        //先从sqlite 里取出通讯录
        list = dbhelpUtil.getAllUserinfo(this);
        // Falls back to an empty list when nothing is cached, so the adapter and the search check
        // always get a non-null list.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new tongxunlu_adapter(this, list);
        // Redraws the list when a message broadcast arrives, so new unread messages can show and
        // their groups can be expanded.
        bros = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getGroupCount() > 0) {
                    openGroup();
                }
            }
        };
        setview();
        selectAdapter = null;
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed first for every result code, including codes the
                // switch does not handle.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(tongxunlu.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        List<UserInfo> u = myUtil.Http_Return_Check(tongxunlu.this, msg.obj.toString(), new TypeToken<List<UserInfo>>() {
                        }, true);
                        //获取所有用户信息
                        if (u != null) {
                            list = u;
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if (adapter.getGroupCount() > 0) {
                                openGroup();
                            }

                            //清除UserInfo表
                            dbhelpUtil.DellDataBytableName(tongxunlu.this, "UserInfo");
                            //插入用户信息
                            hasupdata = dbhelpUtil.insert_Bean(tongxunlu.this, list);
                        }
                        break;
                    case 403:
                        Toast.makeText(tongxunlu.this, "服务器错误！", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(tongxunlu.this, "请求参数错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasupdata) {
            //尚未从网络更新过，则从网络加载通讯录
            Map<String, String> m = new HashMap<>();
            m.put("tokenId", myApplication.getUser(this).getTokenId());
            pro = myUtil.ProgressBar(pro, this, "正在加载通讯录……");
            MyHttpClient.Post_To_Url(this, m, hand, Constansss.user_list, new Net_Wrong_Type_Bean());
        }
        // Registered here and unregistered in onPause, so broadcasts are only handled while the
        // screen is in the foreground.
        registerReceiver(bros, new IntentFilter(myApplication.messageBro));
        if (adapter.getGroupCount() > 0) {
            adapter.notifyDataSetChanged();
            openGroup();
        }
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        sel = (EditText) findViewById(R.id.tong_xun_lu_ed);
        sel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length check uses the untrimmed text, but the filter uses the trimmed text.
                // Input made only of spaces therefore shows the search list with an empty filter
                // term.
                if (sel.getText().toString().length() > 0 && list != null && list.size() > 0) {
                    // The search adapter is created on the first search and reused after that,
                    // with only its data and keyword changed.
                    if (selectAdapter == null) {
                        selectAdapter = new select_userinfo_adapter(tongxunlu.this, list, sel.getText().toString().trim());
                        selectlistview.setAdapter(selectAdapter);
                    } else {
                        selectAdapter.change(list, sel.getText().toString().trim());
                        selectAdapter.notifyDataSetChanged();
                    }
                    selectlistview.setVisibility(View.VISIBLE);
                    elistview.setVisibility(View.GONE);
                } else {
                    selectlistview.setVisibility(View.GONE);
                    elistview.setVisibility(View.VISIBLE);
                }
            }
        });

        elistview = (ExpandableListView) findViewById(R.id.tong_xun_lu_listview);
        elistview.setAdapter(adapter);

        // This is assigned after the watcher is added. That is fine because the watcher only runs
        // on text changes, after setview has returned.
        selectlistview = (ListView) findViewById(R.id.selectlistview);
    }

    //展开含有未读消息用户的分组
    private void openGroup() {
        List<List<UserInfo>> l = adapter.getlist();
        for (int i = 0; i < l.size(); i++) {
            for (UserInfo b : l.get(i)) {
                if (dbhelpUtil.get_Mess_Num(this, b.getEmp_id()) > 0) {
                    elistview.expandGroup(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(bros);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.black) {
            finish();
        }
    }
}
