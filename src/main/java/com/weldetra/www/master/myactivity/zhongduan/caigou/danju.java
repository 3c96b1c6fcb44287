/*
 * Shows the list of documents that the logged-in terminal user holds with one supplier, picked
 * from the user's supplier map of display name to id. onCreate binds the views and builds a
 * Handler. onResume then asks the server for the list of the supplier named in the header, and the
 * header popup switches supplier and reloads. Server replies reach the Handler as result codes,
 * and 200 carries the JSON list. Tapping a row opens from_detail with the document id and supplier
 * id, and the add button opens add_caigou for the current supplier.
 */
package com.weldetra.www.master.myactivity.zhongduan.caigou;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.bean.zd.danju_list_item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.xiaoshou_top_name_adapter;
import com.weldetra.www.master.myAdapter.zd_danju_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class danju extends Base_activity implements View.OnClickListener {
    ListView mlistview;
    Button add;
    TextView top_name;
    LinearLayout top_line;
    TextView wsj;
    /**
     * Logged-in terminal user. Its supplier map turns the header text back into the supplier id
     * sent as ent, so the header text must stay equal to one of the map's keys.
     */
    CustomerZD zdbean;
    /**
     * Receives MyHttpClient results. It is created in onCreate, before onResume can call getdata,
     * which passes it along.
     */
    Handler hand;
    ProgressDialog pro;
    zd_danju_list_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_danju);
        zdbean = myApplication.getzdUser(this);
        if (zdbean != null) {
            setview();
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        // The body is parsed into a list of rows. A null result leaves the current
                        // rows as they are, while an empty list clears them and shows the no-data
                        // view.
                        case 200:
                            List<danju_list_item_bean> liss = myUtil.Http_Return_Check(danju.this, msg.obj.toString(), new TypeToken<List<danju_list_item_bean>>() {
                            }, true);
                            if (liss != null) {
                                adapter.change(liss);
                                adapter.notifyDataSetChanged();
                                if (liss.size() == 0) {
                                    wsj.setVisibility(View.VISIBLE);
                                } else {
                                    wsj.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 401:
                            Toast.makeText(danju.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 402://参数异常
                            Toast.makeText(danju.this, "请求出错，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 403://服务器异常
                            Toast.makeText(danju.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        } else {
            // Calling finish() inside onCreate skips onResume, so onResume never reads the header
            // view, which setview would have bound.
            Toast.makeText(this, "请重新登陆", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, for example after add_caigou closes, but only
        // if the header holds a supplier name that maps to a non-empty id.
        if (!TextUtils.isEmpty(top_name.getText())) {
            String ids = zdbean.getSuppliers().get(top_name.getText() + "");
            if (!TextUtils.isEmpty(ids)) {
                getdata(ids);
            }
        }
    }

    private void getdata(String ids) {
        // An empty id returns before the loading dialog appears, so no dialog is left waiting for
        // a reply.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", zdbean.getTokenId());
        map.put("ent", ids);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zd_dj_list, new Net_Wrong_Type_Bean());
    }

    //初始化界面
    private void setview() {
        mlistview = (ListView) findViewById(R.id.mlistview);
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);

        top_line = (LinearLayout) findViewById(R.id.top_line);
        top_line.setOnClickListener(this);
        top_name = (TextView) findViewById(R.id.top_name);
        // The header starts on the first key that the supplier map iterates. With no suppliers it
        // stays empty and onResume loads nothing.
        if (zdbean.getSuppliers() != null && zdbean.getSuppliers().size() > 0) {
            for (String key : zdbean.getSuppliers().keySet()) {
                top_name.setText("" + key);
                break;
            }
        }
        adapter = new zd_danju_list_adapter(this, null);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                danju_list_item_bean bean = (danju_list_item_bean) parent.getItemAtPosition(position);
                // The supplier id is looked up from the current header text at click time and sent
                // as ent together with the row id.
                String ids = zdbean.getSuppliers().get(top_name.getText().toString());
                if (bean != null && !TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(ids)) {
                    startActivity(new Intent(danju.this, from_detail.class).putExtra("id", bean.getId()).putExtra("ent", ids));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // The add button passes both the supplier id and its display name. It does nothing
                // when the header name has no id.
                String ids = zdbean.getSuppliers().get(top_name.getText().toString());
                if (!TextUtils.isEmpty(ids)) {
                    startActivity(new Intent(this, add_caigou.class).putExtra("ids", ids).putExtra("qyname", top_name.getText().toString()));
                }
                break;
            case R.id.top_line:
                showtitle();
                break;
        }
    }


    //点击top_line，展示供应商列表
    private void showtitle() {
        if (zdbean.getSuppliers() == null || zdbean.getSuppliers().size() == 0) {
            return;
        }
        final PopupWindow p = new PopupWindow(this);
        p.setWidth(top_line.getWidth() + 10);
        // The popup is sized to one header height per supplier: a 48px header and 3 suppliers give
        // a popup 144px tall and 10px wider than the header.
        p.setHeight(top_line.getHeight() * zdbean.getSuppliers().size());
        p.setOutsideTouchable(true);
        View conentView = getLayoutInflater().inflate(R.layout.listview_layout, null);
        p.setContentView(conentView);
        ListView mListView = (ListView) conentView.findViewById(R.id.mListview);
        List<String> list = new ArrayList<>();
        // Names are listed in the map's own iteration order, the same order that picked the first
        // header name.
        for (String key : zdbean.getSuppliers().keySet()) {
            list.add(key);
        }
        mListView.setAdapter(new xiaoshou_top_name_adapter(this, list, 14));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getItemAtPosition(position);
                top_name.setText("" + name);
                if (zdbean.getSuppliers() != null && zdbean.getSuppliers().size() > 0) {
                    // Picking a name updates the header and reloads at once, without waiting for
                    // onResume.
                    getdata(zdbean.getSuppliers().get(name));
                }
                if (p != null) {
                    p.dismiss();
                }
            }
        });
        p.setFocusable(true);
        // Being focusable and outside-touchable, with a transparent background, lets the popup
        // close on a tap outside it or on the back key.
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        p.showAsDropDown(top_line, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return false without calling super.onKeyDown, so the default back handling
        // that begins there does not run on this screen. Every other key goes through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
