/*
 * Shows the sub-departments of the department passed in as the "data" extra, lets the user add
 * children under it, and returns a picked child to the caller under "da". It works like the
 * top-level list screen, but it uses the parent's cid both for the list query and as the new
 * department's parentid, and it titles the screen with the parent's name. getdata posts the list
 * request, and the Handler refreshes bumen_adapter from the 200 reply. A successful add (codes
 * 300–303) renews the draft's cid and refetches. No sub-department callback is set on the adapter
 * here.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.bumen_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.bumen_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class bumen2 extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView title, wsj;
    ListView mylistview;
    EditText text_bm;
    Button add_bm;
    Handler hand;
    ProgressDialog pro;
    bumen_adapter adapter;
    private bumen_bean bean;
    /**
     * Parent department. It is required, because its cid drives the list query, the adapter and
     * every new child.
     */
    bumen_bean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bumen_layout);
        data = (bumen_bean) getIntent().getSerializableExtra("data");
        // Without a parent the else branch skips the views, the handler and the first fetch.
        if (data == null) {
            finish();
        } else {
            bean = new bumen_bean();
            bean.setCid(UUID.randomUUID().toString().replace("-", ""));
            // Adding "" turns the cid into a String whatever its type. The parentid is set once
            // here because every add on this screen goes under the same parent.
            bean.setParentid(data.getCid() + "");
            setview();
            hand = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // The progress dialog is hidden first, whatever the reply.
                    myUtil.cancelPro(pro);
                    switch (message.what) {
                        case 300:
                            String msg = message.obj.toString();
                            boolean passed = myUtil.Http_Return_Check(bumen2.this, msg, true);
                            if (passed) {
                                // An accepted add draws a fresh 32-character cid, clears the input
                                // and reloads the children. A failed add keeps the old cid, so a
                                // retry sends the same one.
                                bean.setCid(UUID.randomUUID().toString().replace("-", ""));
                                text_bm.setText("");
                                getdata();
                            }
                            break;
                        // Add failures only warn and keep the typed name.
                        case 301:
                            Toast.makeText(bumen2.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 302:
                            Toast.makeText(bumen2.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 303:
                            Toast.makeText(bumen2.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 200:
                            String s = message.obj.toString();
                            // The list reply replaces the adapter's rows. An empty result shows
                            // wsj and prompts the user to add a department.
                            List<bumen_bean> beans = myUtil.Http_Return_Check(bumen2.this, s, new TypeToken<List<bumen_bean>>() {
                            }, true);
                            if (beans != null) {
                                adapter.change(beans);
                                adapter.notifyDataSetChanged();
                                if (adapter.getCount() > 0) {
                                    wsj.setVisibility(View.GONE);
                                } else {
                                    wsj.setVisibility(View.VISIBLE);
                                    Toast.makeText(bumen2.this, "请添加部门信息", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        // Unlike the add-failure cases, these cases close the screen and return to
                        // the caller without a result.
                        case 401:
                            Toast.makeText(bumen2.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(bumen2.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            Toast.makeText(bumen2.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            };
            getdata();
        }
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        title = findViewById(R.id.title);
        // An empty parent name gives an empty title rather than null.
        title.setText(TextUtils.isEmpty(data.getCname()) ? "" : data.getCname());
        mylistview = findViewById(R.id.mylistview);
        text_bm = findViewById(R.id.text_bm);
        add_bm = findViewById(R.id.add_bm);
        add_bm.setOnClickListener(this);
        adapter = new bumen_adapter(this, null);
        // The adapter gets the parent's cid, where the top-level screen passes "0".
        adapter.setpid(data.getCid());
        mylistview.setAdapter(adapter);
        wsj = findViewById(R.id.wsj);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked child goes back as "da". When bumen opened this screen, it forwards
                // the pick to its own caller.
                final bumen_bean item = (bumen_bean) parent.getItemAtPosition(position);
                if (item != null) {
                    setResult(RESULT_OK, new Intent().putExtra("da", item));
                    finish();
                }
            }
        });
    }

    private void getdata() {
        pro = myUtil.ProgressBar(null, this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Asks only for children of this parent.
        map.put("parentid", data.getCid() + "");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.bumenList, new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add_bm:
                if (TextUtils.isEmpty(text_bm.getText())) {
                    Toast.makeText(this, "请输入部门名称", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the name changes per add, since parentid was fixed in onCreate. The
                    // local String data below shadows the parent field inside this block.
                    bean.setCname(text_bm.getText().toString().trim());
                    pro = myUtil.ProgressBar(null, this, "");
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    Gson j = new Gson();
                    String data = j.toJson(bean);
                    map.put("jsons", data);
                    // Custom codes 300–303 route add replies to the non-closing cases, separate
                    // from the list fetch.
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.bumenAdd, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                }
                break;
        }
    }
}
