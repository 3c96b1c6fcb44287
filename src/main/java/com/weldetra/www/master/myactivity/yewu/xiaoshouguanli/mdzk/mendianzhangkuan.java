/*
 * Shows accounts-receivable records grouped by region, with a running balance, after a permission
 * check that closes the screen on failure. onCreate builds the handler before calling getdata,
 * because the request hands that handler its response. A 200 response fills list, from which the
 * distinct regions in quyu are built and the first (all-regions) view is shown. Clicking a region,
 * or typing into the search box, refilters the shared list into the right-hand list. The region
 * filter and the balance both come from getdatabyquyu.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.mdzk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Cus_mdzk_bean;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.cus_mdzk_quyu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.mdzk_adapter1;
import com.weldetra.www.master.myAdapter.mdzk_adapter2;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mendianzhangkuan extends Base_activity {

    private ProgressDialog pro;
    private Handler hand;
    /**
     * Full parsed response, and the single source for region filtering, search and totals. It
     * stays null until a 200 response parses successfully.
     */
    private List<Cus_mdzk_bean> list;

    private mdzk_adapter1 adapter1;
    private mdzk_adapter2 adapter2;
    private ListView mylistview1;
    private ListView mylistview2;
    /**
     * Distinct regions taken from list, with a synthetic all-regions entry put at index 0 once at
     * least one region exists.
     */
    private List<cus_mdzk_quyu_bean> quyu;
    /**
     * Index of the region row last clicked; only written in this class.
     */
    private int pos;
    private LinearLayout black;
    private EditText mendian_search;
    private LinearLayout dell_line;
    private TextView tot;
    private LinearLayout top_line;
    TextView b1;
    TextView b2;
    TextView b3;
    TextView t1;
    TextView t2;
    TextView t3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a user without the permission gets no views
        // inflated and no network request sent.
        if (!myUtil.checkQX(this, QuanXian.门店账款)) {
            Toast.makeText(this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.mendianzhangkuan_layout);
        tot = (TextView) findViewById(R.id.tot);
        top_line = (LinearLayout) findViewById(R.id.top_line);
        mylistview1 = (ListView) findViewById(R.id.mylistview1);

        adapter1 = new mdzk_adapter1(this, null);
        mylistview1.setAdapter(adapter1);
        mylistview2 = (ListView) findViewById(R.id.mylistview2);
        adapter2 = new mdzk_adapter2(this, null);
        mylistview2.setAdapter(adapter2);

        mylistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cus_mdzk_quyu_bean quyu_bean = (cus_mdzk_quyu_bean) parent.getItemAtPosition(position);
                // Each click recomputes the subset and the total from the full list. A null result
                // means list is null or empty, and then the previous display is left untouched.
                mylsbean result = getdatabyquyu(quyu_bean);
                if (result != null) {
                    adapter2.change(result.data);
                    adapter2.notifyDataSetChanged();
                    // Scrolls back to the top so a new region's records are not shown partway
                    // down.
                    mylistview2.setSelection(0);
                    pos = position;
                    tot.setText(myUtil.rounds(result.tots) + "元");
                }
            }
        });

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUtil.closeSoftInput(mendianzhangkuan.this);
                finish();
            }
        });

        dell_line = (LinearLayout) findViewById(R.id.dell_line);
        mendian_search = (EditText) findViewById(R.id.mendian_search);
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty Editable, which restores
                // the region list and the full record list.
                mendian_search.setText("");
                dell_line.setVisibility(View.GONE);
            }
        });

        mendian_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching ignores the chosen region and runs over every record. It hides the
                // region list while a query is present.
                if (s != null && s.length() > 0) {
                    if (list == null) {
                        return;
                    }
                    // With an empty list, typing changes nothing, and the region list stays
                    // visible.
                    if (list.size() > 0) {
                        mylistview1.setVisibility(View.GONE);
                        dell_line.setVisibility(View.VISIBLE);
                        List<Cus_mdzk_bean> search = new ArrayList<>();
                        for (Cus_mdzk_bean s_bean : list) {
                            // Case-insensitive substring match on name or code. For example, query
                            // "ab" matches a name "Cabin" or a code "AB-1"; an empty name or code
                            // never matches.
                            boolean b1 = TextUtils.isEmpty(s_bean.getCname()) ? false : s_bean.getCname().toLowerCase().contains(s.toString().toLowerCase());
                            boolean b2 = TextUtils.isEmpty(s_bean.getCcode()) ? false : s_bean.getCcode().toLowerCase().contains(s.toString().toLowerCase());
                            if (b1 || b2) {
                                search.add(s_bean);
                            }
                        }

                        adapter2.change(search);
                        adapter2.notifyDataSetChanged();
                        //如果搜索出来 跳到顶部
                        if (search.size() > 0) {
                            mylistview2.setSelection(0);
                        }
                    }
                } else {
                    // Empty text restores the complete list, whatever region was picked before.
                    // The total text is not recomputed here.
                    mylistview1.setVisibility(View.VISIBLE);
                    adapter2.change(list);
                    adapter2.notifyDataSetChanged();
                }
            }
        });

        // Must be created before getdata(), which passes it to the HTTP call as the response
        // target.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed for every response code, including errors.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        list = myUtil.Http_Return_Check(mendianzhangkuan.this, msg.obj + "", new TypeToken<List<Cus_mdzk_bean>>() {
                        }, true);
                        if (list != null) {
                            quyu = new ArrayList<>();//再定区域
                            for (Cus_mdzk_bean bean : list) {
                                cus_mdzk_quyu_bean cus_mdzk_quyu_bean = new cus_mdzk_quyu_bean();
                                cus_mdzk_quyu_bean.setCaid(bean.getCaid());
                                cus_mdzk_quyu_bean.setCaid_cname(bean.getCaid_cname());
                                // contains relies on the bean's equals, so how duplicates are
                                // collapsed depends on that class's definition of equality.
                                if (!quyu.contains(cus_mdzk_quyu_bean)) {
                                    quyu.add(cus_mdzk_quyu_bean);
                                }
                            }
                            if (quyu.size() > 0) {
                                // The "all" caid is the key that getdatabyquyu treats as matching
                                // every record.
                                quyu.add(0, new cus_mdzk_quyu_bean("all", "全部区域"));
                                adapter1.change(quyu);
                                adapter1.notifyDataSetChanged();
                                //再定数据
                                mylsbean result = getdatabyquyu(quyu.get(0));
                                if (result != null) {
                                    adapter2.change(result.data);
                                    adapter2.notifyDataSetChanged();
                                    tot.setText(myUtil.rounds(result.tots) + "元");
                                }
                            }
                        }
                        break;
                    case 401:
                        // Any of the 401, 402 or 403 failure codes shows a toast and closes the
                        // screen.
                        Toast.makeText(mendianzhangkuan.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(mendianzhangkuan.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(mendianzhangkuan.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        getdata();
    }

    /**
     * Filters list by the region's caid and sums each record's balance. It returns null when list
     * is null or empty, and otherwise returns a holder that may contain an empty list with a total
     * of 0.
     */
    private mylsbean getdatabyquyu(cus_mdzk_quyu_bean quyu_bean) {
        mylsbean resu = new mylsbean();
        if (list == null || list.size() <= 0) {
            return null;
        }
        double tot = 0;
        List<Cus_mdzk_bean> listt = new ArrayList<>();
        for (Cus_mdzk_bean bean : list) {
            // Only the "all" entry can match records whose caid is null. A specific region never
            // matches them.
            if ("all".equals(quyu_bean.getCaid())
                    || (bean.getCaid() != null && bean.getCaid().equals(quyu_bean.getCaid()))) {
                //说明满山足了
                listt.add(bean);
                //金额求和
                tot += bean.getMy_receivables() - bean.getMy_skd() - bean.getMy_return() - bean.getFyqk();
            }
        }
        resu.data = listt;
        resu.tots = tot;
        return resu;
    }

    /**
     * Pairs the filtered records with their summed balance, so a single pass yields both.
     */
    private class mylsbean {
        List<Cus_mdzk_bean> data;
        double tots;
    }

    private void getdata() {
        Map<String, String> pas = new HashMap<>();
        // The request carries only the logged-in user's token.
        pas.put("tokenId", myApplication.getUser(this).getTokenId());
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        MyHttpClient.Post_To_Url(this, pas, hand, Constansss.mdzk_list, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity is destroyed before a response arrives.
        myUtil.cancelPro(pro);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the keyboard before the default back handling finishes the activity.
            myUtil.closeSoftInput(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
