/*
 * Shows a goods list fetched from one of two server endpoints, after first checking that the user
 * holds the QuanXian.配送库存查询 permission. getkcdata and getthdata post the user's token and hand
 * their replies to the handler. The handler tells the two replies apart by their success codes,
 * 200 and 201. It stores the parsed list in sl_list, fills the adapter and restyles the wps/th
 * buttons and the xs label. A search box filters sl_list by code or name, and a SideBar jumps the
 * list to the first item for a touched letter.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_kccx_Goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.peisong_kccx_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class kccx extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mlistview;
    peisong_kccx_adapter adapter;
    SideBar bar;
    ProgressDialog pro;
    Handler hand;
    Button wps, th;
    TextView wsj, xs;
    /**
     * Holds the full list from the latest successful reply. The search filter always starts again
     * from it, so the filter never narrows a list that is already filtered.
     */
    List<peisong_kccx_Goods_bean> sl_list;
    EditText goods_ss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before setContentView. On failure the activity finishes and returns, so
        // no views, handler or request are created.
        if (!myUtil.checkQX(this, QuanXian.配送库存查询)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.peisong_kccx);
        setview();
        // The handler is created after setview, so the adapter and buttons exist. It is also
        // created before getkcdata, because the request is given hand.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed for every reply, including the error codes and
                // unknown codes.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(kccx.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(kccx.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(kccx.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:

                        // "" + msg.obj turns a null obj into text instead of throwing. When the
                        // check yields null, the list, the button styles and the label keep their
                        // previous state.
                        sl_list = myUtil.Http_Return_Check(kccx.this, "" + msg.obj, new TypeToken<List<peisong_kccx_Goods_bean>>() {
                        }, true);
                        if (sl_list != null) {
                            adapter.change(sl_list);
                            adapter.notifyDataSetChanged();
                            // The highlighted background marks wps as the list now shown and
                            // resets th. Case 201 does the mirror image.
                            wps.setBackgroundResource(R.drawable.zd_but_select_right_holder);
                            th.setBackgroundResource(R.drawable.zd_but_select_right_def);
                            xs.setText("配送剩余数量");
                            // wsj is shown only when the server returned an empty list.
                            if (sl_list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Only getthdata's request ends with code 201. This case does the same work as
                    // 200, with the button styles swapped and the label "退货数量".
                    case 201:
                        sl_list = myUtil.Http_Return_Check(kccx.this, "" + msg.obj, new TypeToken<List<peisong_kccx_Goods_bean>>() {
                        }, true);
                        if (sl_list != null) {
                            adapter.change(sl_list);
                            adapter.notifyDataSetChanged();
                            th.setBackgroundResource(R.drawable.zd_but_select_right_holder);
                            wps.setBackgroundResource(R.drawable.zd_but_select_right_def);
                            xs.setText("退货数量");
                            if (sl_list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        getkcdata();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        xs = (TextView) findViewById(R.id.xs);
        mlistview = (ListView) findViewById(R.id.mlistview);
        wps = (Button) findViewById(R.id.wps);
        wps.setOnClickListener(this);
        th = (Button) findViewById(R.id.th);
        th.setOnClickListener(this);
        bar = (SideBar) findViewById(R.id.bar);
        TextView bar_textView = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(bar_textView);
        // The adapter starts with a null list, which is replaced when the first reply arrives.
        adapter = new peisong_kccx_adapter(this, null);
        mlistview.setAdapter(adapter);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s);
                // getPositionForSection gives -1 when no item falls under the letter, and then the
                // list does not scroll.
                if (position != -1) {
                    mlistview.setSelection(position);
                }
            }
        });
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which restores the full
                // list.
                String key = goods_ss.getText().toString().trim();
                if (key != null && key.length() > 0) {
                    if (adapter != null) {
                        List<peisong_kccx_Goods_bean> list = new ArrayList<>();
                        // The adapter is reset to sl_list before matching. After typing "a" and
                        // then "ab", "ab" is checked against all items, not only those that
                        // matched "a".
                        adapter.change(sl_list);
                        for (int i = 0; i < adapter.getlist().size(); i++) {
                            // Matching is a case-sensitive substring test on code or name, and a
                            // null field counts as no match. For example, key "12" matches code
                            // "A120".
                            boolean tag1 = (adapter.getlist().get(i).getCcode() == null)
                                    ? false : adapter.getlist().get(i).getCcode().contains(key);
                            boolean tag2 = (adapter.getlist().get(i).getCname() == null)
                                    ? false : adapter.getlist().get(i).getCname().contains(key);
                            if (tag1 || tag2) {
                                list.add(adapter.getlist().get(i));
                            }
                        }
                        adapter.change(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.change(sl_list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing the text on focus loss fires afterTextChanged with empty text, so the
                // full list comes back.
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });
    }

    private void getkcdata() {
        // The returned dialog is kept in pro, the same field the handler and onDestroy cancel.
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // The fourth code, 200, is the one the handler treats as this request's success case.
        MyHttpClient.Post_To_Url(this, map,
                hand,
                Constansss.peisong_kc,
                new Net_Wrong_Type_Bean(401, 402, 403, 200));
    }

    private void getthdata() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hand,
                Constansss.yw_return1,
                new Net_Wrong_Type_Bean(401, 402, 403, 201));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the dialog from outliving the activity's window.
        if (pro != null && pro.isShowing()) {
            pro.cancel();
            pro = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.wps:
                // Each button press fetches the list from the server again, and nothing is cached
                // between the two lists.
                getkcdata();
                break;
            case R.id.th:
                getthdata();
                break;
        }
    }
}
