/*
 * Shows the stock list of one storage passed in the launching Intent and lets the user narrow it
 * by brand and by name text without asking the server again. onCreate reads the "data" extra and
 * finishes at once if it is absent. Otherwise it wires the views, loads brand names from the local
 * database and posts a request whose reply reaches the Handler, which keeps the parsed list in
 * data2 and fills the list adapter. Brand clicks and text edits set brandName or keyWords and call
 * refreshData, which rebuilds spkcBeans from data2; until a reply has been parsed, refreshData
 * returns without changing anything.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.spkc_kc_bean;
import com.weldetra.www.master.bean.spkc_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myAdapter.spkc_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class spkc_kc extends Base_activity implements View.OnClickListener {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.ck_je)
    TextView ck_je;
    @ViewInject(R.id.mylistview)
    ListView mylistview;
    @ViewInject(R.id.black)
    LinearLayout black;
    @ViewInject(R.id.type_listview)
    HorizontalListView type_listview;
    private Handler hand;
    private ProgressDialog pro;
    private spkc_adapter adapter;
    private List<spkc_kc_bean> data2;
    private goods_select_4_fl_adapter fladapter;
    @ViewInject(R.id.goods_ss)
    EditText goodsSs;
    private int count = 1;
    private String brandName = "", keyWords = "";
    private List<String> data_pp = new ArrayList<>();
    List<spkc_kc_bean> spkcBeans=new ArrayList<>();
    spkc_bean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spkc_kc_layout);
        ViewUtils.inject(this);
        // The extra must be a spkc_bean; without it the activity ends before any view setup or
        // network call.
        data = (spkc_bean) getIntent().getSerializableExtra("data");
        if (data != null) {
            setview();
            // Each reply first dismisses the progress dialog. A 200 reply that parses to null, or
            // a 401/402/403 code, closes the activity; any other code only dismisses the dialog.
            hand = new Handler() {

                public void handleMessage(android.os.Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 200:// 成功
                            data2 = myUtil.Http_Return_Check(spkc_kc.this, msg.obj.toString(), new TypeToken<List<spkc_kc_bean>>() {
                            }, true);
                            if (data2 != null) {
                                // The whole parsed list is shown without reapplying the current
                                // brand or keyword; filtering takes effect only on the next
                                // refreshData call.
                                adapter.change(data2);
                                adapter.notifyDataSetChanged();
                            } else {
                                finish();

                            }
                            break;
                        case 401:
                            Toast.makeText(spkc_kc.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(spkc_kc.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();

                            break;
                        case 403:
                            Toast.makeText(spkc_kc.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();

                            break;
                    }

                }
            };
            // Must run after setview, because fladapter is created there.
            getPpData();
            // Runs after hand is assigned, since hand is passed as the target for the reply.
            getdata();
        } else {
            finish();
        }
    }

    private void setview() {
        black.setOnClickListener(this);

        ck_je.setText(myUtil.roundsString(data.getMoneyTotal(), false));
        if (!TextUtils.isEmpty(data.getStorage_name())) {
            // The proportion text is appended directly to the name, so "Main" and "2" give
            // "Main2". An empty name leaves the title blank even when a proportion exists.
            title.setText(data.getStorage_name() + (!TextUtils.isEmpty(data.getProportion()) ? data.getProportion() : ""));
        } else {
            title.setText("");
        }

        // Both adapters start with null data and are filled later through change().
        fladapter = new goods_select_4_fl_adapter(this, null);
        type_listview.setAdapter(fladapter);
        type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sr = (String) parent.getItemAtPosition(position);
                //设置选中状态
                fladapter.setSr(sr);
                fladapter.notifyDataSetChanged();
                brandName = sr;
                refreshData();
            }
        });
        //搜索商品
        goodsSs.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Toggles the soft keyboard, then opens input on the field. Returning true
                    // consumes every touch event, so the EditText's own touch handling never runs.
                    InputMethodManager imm = (InputMethodManager) getSystemService(spkc_kc.this.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    InputMethodUtil.openInputMethod(goodsSs, spkc_kc.this);
                }

                return true;
            }
        });
        //给上面的搜索框添加textwather监听器--------------------开始
        goodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a full re-filter, including the one that empties the box,
                // which removes the name condition.
                keyWords = s.toString();
                refreshData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        //----------------------------------------结束
        adapter = new spkc_adapter(this, null);
        mylistview.setAdapter(adapter);
    }


    /**
     * 执行condition组合
     */
    private void refreshData() {
        // 数据尚未加载
        if (data2 == null) {
            return;
        }
        // spkcBeans is reused across calls, so it is cleared before being refilled.
        spkcBeans.clear();
        // Example: keyWords "" with brandName "X" keeps items whose brand_name equals "X".
        // keyWords "ab" with no brand keeps items whose cname contains "ab". Both set requires
        // both conditions. Both empty keeps every item, because contains("") is always true. All
        // matching is case-sensitive.
        if (keyWords.equals("") && !brandName.equals("")) {
            //仅仅有品牌限制
            for (int i = 0; i < data2.size(); i++) {
                if (data2.get(i).getBrand_name().equals(brandName)) {
                    spkcBeans.add(data2.get(i));
                }
            }

        } else if (!keyWords.equals("") && brandName.equals("")) {
            //仅仅有名字限制
            for (int i = 0; i < data2.size(); i++) {
                if (data2.get(i).getCname().contains(keyWords)) {
                    spkcBeans.add(data2.get(i));
                }
            }

        } else {//两个同时存在，或都为空（不筛选）
            for (int i = 0; i < data2.size(); i++) {
                if (data2.get(i).getCname().contains(keyWords) && (brandName.equals("") || data2.get(i).getBrand_name().equals(brandName))) {
                    spkcBeans.add(data2.get(i));
                }
            }

        }
        adapter.change(spkcBeans);
        adapter.notifyDataSetChanged();
    }

    private void getdata() {
        // The dialog is stored in pro so the Handler can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("storage_id", data.getStorage_id());
        // Posts the token and storage id; the reply reaches hand as a message with what set to 200
        // or an error code.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.boos_ck_list_withpp, new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                // Hides the keyboard before closing so it does not linger over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
        }
    }


    /**
     * 品牌
     */
    private void getPpData() {
        data_pp.clear();
        // data_pp is replaced by the database result, so the clear() above affects only the old
        // list.
        data_pp = dbhelpUtil.get_goods_brand(this);
        fladapter.change(data_pp);
        fladapter.notifyDataSetChanged();
    }
}
