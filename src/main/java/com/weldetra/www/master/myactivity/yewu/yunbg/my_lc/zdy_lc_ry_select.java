/*
 * Lets the user pick one person from a searchable list and returns that UserInfo to the caller as
 * the "bean" extra with RESULT_OK. onCreate first reads the people stored in the local database,
 * and asks the server only when that list is null or empty. The handler then replaces the stored
 * UserInfo table with the reply before building the view. setview wires up the list, the back bar
 * and a search box that filters the adapter by real name, department or duty. A network error, an
 * empty reply or a reply that fails the shared check closes the screen without setting a result.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.oa_ry_select_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zdy_lc_ry_select extends Base_activity {


    Handler hand;
    ProgressDialog pro;
    ListView listview;

    /**
     * The full list of people. Search results go only into the adapter, so this list stays the
     * starting point for every search.
     */
    List<UserInfo> list;
    LinearLayout black;
    EditText select;
    oa_ry_select_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_ry_select_layout);

        // Cached people from the local database. If this is null or empty, the server is asked for
        // the list instead.
        list = dbhelpUtil.getAllUserinfo(this);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed first for every reply, whether it is an error or a
                // success.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 501:
                        Toast.makeText(zdy_lc_ry_select.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                    case 502:

                        Toast.makeText(zdy_lc_ry_select.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                    case 503:

                        Toast.makeText(zdy_lc_ry_select.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 300:
                        // Parses the reply as a list of UserInfo. A null result means the shared
                        // check rejected the reply.
                        List<UserInfo> beans = myUtil.Http_Return_Check(zdy_lc_ry_select.this, msg.obj.toString(), new TypeToken<List<UserInfo>>() {
                        }, true);

                        if (beans != null) {
                            if (beans.size() > 0) {
                                list = beans;

                                // The stored UserInfo table is cleared before the new list is
                                // inserted, so the cache holds only this reply's people, and the
                                // next visit reads them in onCreate instead of calling the server.
                                dbhelpUtil.DellDataBytableName(zdy_lc_ry_select.this, "UserInfo");
                                dbhelpUtil.insert_Bean(zdy_lc_ry_select.this, list);

                                setview();
                            } else {
                                Toast.makeText(zdy_lc_ry_select.this, "无人员信息，请在后台添加人员信息", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } else {

                            finish();
                        }
                        break;
                }
            }
        };
        // The request is sent only when the cache is empty. The four codes in Net_Wrong_Type_Bean
        // are the what values the handler switches on: 501 to 503 are errors and 300 is success.
        if (list == null || list.size() == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            pro = myUtil.ProgressBar(pro, this, "正在加载通讯录……");
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.user_list, new Net_Wrong_Type_Bean(501, 502, 503, 300));
        } else {
            setview();
        }


    }

    private void setview() {
        select = (EditText) findViewById(R.id.select);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is read through the adapter, so a position in a filtered list
                // still maps to the right person.
                setResult(RESULT_OK, new Intent().putExtra("bean", (UserInfo) parent.getItemAtPosition(position)));
                finish();
            }
        });
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new oa_ry_select_adapter(this, list);
        listview.setAdapter(adapter);

        select.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each match is taken from the full list, put back first; an empty or blank box
                // puts back the full list.
                String content = select.getText().toString().trim();
                // toString never returns null, so only the length decides here. For example, "  "
                // trims to an empty string and takes the else branch.
                if (content != null && content.length() > 0) {

                    if (adapter != null) {
                        List<UserInfo> temp = new ArrayList<>();
                        adapter.change(list);
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            // A person matches when any of the three non-null fields contains the
                            // text as a case-sensitive substring. For example, "sales" matches a
                            // DepartName of "sales east" even when the name and duty don't match.
                            boolean b1 = adapter.getList().get(i).getRealName() != null && adapter.getList().get(i).getRealName().contains(content);
                            boolean b2 = adapter.getList().get(i).getDepartName() != null && adapter.getList().get(i).getDepartName().contains(content);
                            boolean b3 = adapter.getList().get(i).getDuty() != null && adapter.getList().get(i).getDuty().contains(content);
                            if (b1 || b2 || b3) {
                                temp.add(adapter.getList().get(i));
                            }

                        }
                        adapter.change(temp);
                        adapter.notifyDataSetChanged();
                    }


                } else {
                    adapter.change(list);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // Leaving the box clears it. That triggers afterTextChanged with empty text, which
        // restores the full list.
        select.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    select.setText("");
                }
            }
        });
    }
}
