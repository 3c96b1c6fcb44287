/*
 * Lets the user pick goods for a price-change supplementary order, using the warehouse ID and
 * order-number ID passed in the Intent. onCreate checks both extras, builds the views and posts
 * the goods-list request. The reply comes back through the Handler, which either fills the adapter
 * or closes the screen. The full server result is kept in `list`, and the search box filters it
 * into fresh lists for the adapter. The `xuanze_list` instance given to the adapter at
 * construction is the one returned as the "data" extra when the confirm button is pressed.
 */
package com.weldetra.www.master.myactivity.yewu.dinghuo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.dinghuo.bianjia_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.goods_select_yh_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 变价补单   商品选择
 *
 */

public class goods_select_yh extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView wsj;
    EditText goods_ss;
    ListView mlistview;
    Button qd;
    /**
     * `list` is the unfiltered server result and stays null until a successful reply.
     * `xuanze_list` is the same instance shared with the adapter and sent back as the result.
     */
    ArrayList<bianjia_goods_bean> list, xuanze_list;
    Handler hand;
    ProgressDialog pro;
    goods_select_yh_adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_select_yh_layout);
        // Every message first cancels the progress dialog, so the spinner closes on both success
        // and failure. Message codes other than 200, 401, 402 and 403 are otherwise ignored.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                String json;
                switch (msg.what) {
                    case 200:
                        json = msg.obj.toString();
                        // When Http_Return_Check returns null the screen closes, so the user never
                        // sees an empty picker for a rejected reply.
                        list = myUtil.Http_Return_Check(goods_select_yh.this, "" + json, new TypeToken<ArrayList<bianjia_goods_bean>>() {
                        }, true);
                        if (list == null) {
                            finish();
                        } else {
                            // change swaps the data the adapter shows; notifyDataSetChanged is
                            // needed for the ListView to redraw.
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            // The "no data" label is shown only for an empty but valid list.
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }

                        }
                        break;
                    // Each failure code shows a toast and closes the screen, because without data
                    // there is nothing to pick.
                    case 401:
                        Toast.makeText(goods_select_yh.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 402:
                        Toast.makeText(goods_select_yh.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 403:
                        Toast.makeText(goods_select_yh.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        String ckid = getIntent().getStringExtra("ck_id");
        String dhh_id = getIntent().getStringExtra("dhh_id"); //订货号ID
        // If either extra is missing the screen closes before setview runs, so no views or
        // listeners are set up.
        if (TextUtils.isEmpty(dhh_id) || TextUtils.isEmpty(ckid)) { //参数不对
            finish();
        } else {
            // This must be created before setview, because the adapter is built with this list.
            xuanze_list = new ArrayList<>();
            setview();
            // The dialog opened here is closed by the Handler when the reply arrives.
            pro = myUtil.ProgressBar(pro, goods_select_yh.this, null);
            Map<String, String> mm = new HashMap<>();
            mm.put("tokenId", myApplication.getUser(goods_select_yh.this).getTokenId());
            mm.put("ck_id", ckid);  //仓库ID
            mm.put("dhh_id", dhh_id);  //订货号ID
            // The reply is delivered to `hand`, whose 200 case handles the success result.
            MyHttpClient.Post_To_Url(goods_select_yh.this, mm, hand, Constansss.ding_bj_goodsList, new Net_Wrong_Type_Bean());

        }
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        goods_ss = (EditText) findViewById(R.id.goods_ss);  //搜索
        mlistview = (ListView) findViewById(R.id.mlistview);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        adapter = new goods_select_yh_adapter(goods_select_yh.this, null, xuanze_list);
        mlistview.setAdapter(adapter);

        // Clearing the text on focus loss fires the TextWatcher with an empty string, which
        // restores the full list.
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });
        goods_ss.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on code or name. For example, typing
                // "12" keeps an item with code "A123" even if its name does not match.
                String ff = goods_ss.getText().toString().trim();
                if (ff != null && ff.length() > 0) {  //ff有值的情况
                    // Before the server reply `list` is null, so typing filters nothing.
                    if (adapter != null && list != null) {
                        List<bianjia_goods_bean> ml = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            boolean c = list.get(i).getCcode() == null ? false : list.get(i).getCcode().contains(ff);
                            boolean b = list.get(i).getGoodname() == null ? false : list.get(i).getGoodname().contains(ff);
                            if (c || b) {
                                ml.add(list.get(i));
                            }
                        }
                        adapter.change(ml);
                        adapter.notifyDataSetChanged();
                    }
                } else { //ff为空的情况
                    // Empty text resets the adapter to the full list, which is still null if no
                    // reply has arrived yet.
                    adapter.change(list);
                    adapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.qd:
                // The shared selection list is returned to the caller as a Serializable extra
                // under "data".
                setResult(RESULT_OK, new Intent().putExtra("data", xuanze_list));
                finish();
                break;
        }
    }
}
