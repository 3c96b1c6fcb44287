/*
 * Shows the stock rows of one warehouse at a time and lets the user narrow them with a name
 * search. setview reads the user's warehouses from the local database and picks the first one.
 * getdata posts the token and warehouse id, and MyHandler takes the reply, stores it in the shared
 * lis and reapplies the current search text through showMatches. A pull-down reloads from the
 * server only when the search box is empty; otherwise it just shows the filtered rows again.
 * Tapping a row opens kucun_xiangxi with that row and the current warehouse id.
 */
package com.weldetra.www.master.myactivity.kuguan.kucun;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.kuguan.kucun_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.kuguan_kucunchaxun_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 库存列表查询activity
 */

public class kucun_list extends Base_activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    LinearLayout mBackLl;
    /**
     * 商品名称搜索框
     */
    EditText goods_ss;
    /**
     * Shown when a successful reply holds no rows and hidden otherwise; a failed or unparsable
     * reply leaves it as it was.
     */
    TextView wsj;
    TextView ck_name;
    /**
     * Warehouses read in setview; the picker maps a chosen name back to its id by comparing names,
     * so when two warehouses share a name the first one wins.
     */
    List<Stroage2PDA> strolist;
    /**
     * Built by myUtil.getdialog, passed back in each time the picker opens, and dismissed after
     * every pick.
     */
    AlertDialog dia2;
    /**
     * 下拉列表控件和适配器
     */
    PullToRefreshListView refresh_listview;
    kuguan_kucunchaxun_adapter adapter;
    /**
     * 原始总数据 和 搜素展示数据
     */
    static List<kucun_bean> lis, list = new ArrayList<>();
    /**
     * 当前查询的仓库id
     */
    String now_sto_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kuguan_kucun_list);
        // setview must run before getdata, because getdata reads now_sto_id and refresh_listview,
        // and both are set there.
        setview();
        getdata();
        getMonitor();
    }

    /**
     * Shows lis, or the rows matching the search text. An empty or whitespace-only query restores
     * the full list, which may still be null before the first load.
     */
    private void showMatches(CharSequence sequence) {
        if (sequence == null || "".equals(sequence.toString().trim())) {
            adapter.change(lis);
            adapter.notifyDataSetChanged();
        } else {
            // The shared list is reused, so it is cleared first or rows from the previous query
            // would stay.
            list.clear();
            if (lis != null) {
                for (kucun_bean bean : lis) {
                    if (!TextUtils.isEmpty(bean.getCname())) {
                        // The match is a case-sensitive substring test, so the query "bolt" keeps
                        // "hex bolt M8" but not "Bolt".
                        if (bean.getCname().contains(sequence.toString())) {
                            list.add(bean);
                        }
                    }
                }
            }
            adapter.change(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void getMonitor() {
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                System.out.println("====" + sequence.toString() + "====");
                // Filtering runs on every keystroke and only over the rows already in lis; no
                // request is sent.
                showMatches(sequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // kucun_xiangxi closes itself when either extra is missing, so a row tapped with
                // no warehouse selected opens nothing useful.
                startActivity(new Intent(kucun_list.this, kucun_xiangxi.class).putExtra("data", (kucun_bean) adapterView.getItemAtPosition(i)).putExtra("sto_id", now_sto_id));
            }
        });

        mBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.closeInputMethod(kucun_list.this);
                kucun_list.this.finish();
            }
        });
    }

    /**
     * 获取库存数据
     */
    private void getdata() {
        // With no warehouse, no request is sent and the pull indicator is not started, so the list
        // stays empty.
        if (!TextUtils.isEmpty(now_sto_id)) {
            // The indicator started here is ended by MyHandler on any reply, successful or not.
            if (!refresh_listview.isRefreshing()) {
                refresh_listview.setRefreshing(true);
            }
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            map.put("sid", now_sto_id);
            // The reply reaches handler as a Message whose what is 200 with the body, or 401, 402
            // or 403 for a failure.
            MyHttpClient.Post_To_Url(this, map, handler, Constansss.kuchun_chaxun, new Net_Wrong_Type_Bean());
        }
    }

    private void setview() {
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        mBackLl = (LinearLayout) findViewById(R.id.black);
        ck_name = (TextView) findViewById(R.id.ck_name);
        wsj = (TextView) findViewById(R.id.wsj);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // The last-updated label is set once, from the time the screen was built.
        refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refresh_listview.setOnRefreshListener(this);
        // The adapter starts with no data; showMatches gives it the first rows once a reply
        // arrives.
        adapter = new kuguan_kucunchaxun_adapter(this, null);
        refresh_listview.setAdapter(adapter);
        strolist = dbhelpUtil.getStroage2PDA(this, 5);
        // The first warehouse returned becomes the default, and the picker is wired only when at
        // least one exists.
        if (strolist.size() > 0) {
            ck_name.setText(strolist.get(0).getCname());
            now_sto_id = strolist.get(0).getCid();
            ck_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList l = new ArrayList<String>();
                    for (Stroage2PDA pda : strolist) {
                        l.add(pda.getCname());
                    }
                    dia2 = myUtil.getdialog(W, H, dia2, kucun_list.this, "请选择仓库", l, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            for (Stroage2PDA pda : strolist) {
                                if (pda.getCname() != null) {
                                    // The dialog item is the name string, so it is compared
                                    // against each warehouse name; a match switches the warehouse,
                                    // reloads, and stops the loop.
                                    if (pda.getCname().equals(adapterView.getItemAtPosition(i))) {
                                        ck_name.setText(pda.getCname());
                                        now_sto_id = pda.getCid();
                                        getdata();
                                        break;
                                    }
                                }
                            }
                            // The dialog closes even when no name matched, and in that case the
                            // warehouse stays unchanged.
                            dia2.dismiss();
                        }
                    }, null);
                }
            });
        } else {
            Toast.makeText(this, "您没有负责的仓库", Toast.LENGTH_SHORT).show();
            ck_name.setText("无仓库信息");
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The test is not trimmed, so a box holding only spaces takes the else branch and no
        // request is sent.
        if ("".equals(goods_ss.getText().toString())) {
            adapter.change(lis);
            list.clear();
            // sendMessage queues the message, and the handler runs it after this method returns.
            // Its first step ends the pull indicator before the server reply arrives.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            getdata();
        } else {
            // While a search is active, the filtered rows are shown again and message 0 ends the
            // indicator without contacting the server.
            adapter.change(list);
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Created when the field is set up, before onCreate, so it exists when setview and getdata
     * pass it on.
     */
    public MyHandler handler = new MyHandler(this);

    /**
     * The class is static and keeps the activity only through a WeakReference, so queued replies
     * do not hold a closed screen in memory.
     */
    public static class MyHandler extends Handler {
        private WeakReference<kucun_list> reference;

        private MyHandler(kucun_list activity) {
            reference = new WeakReference<kucun_list>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The indicator is ended only while the activity is still reachable.
            kucun_list activity = reference.get();
            if (activity != null && activity.refresh_listview.isRefreshing()) {
                activity.refresh_listview.onRefreshComplete();
            }
            if (activity != null) {
                switch (msg.what) {
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // The parsed rows replace the shared lis; a null result keeps the rows
                        // shown before.
                        lis = myUtil.Http_Return_Check(activity, "" + msg.obj.toString(), new TypeToken<List<kucun_bean>>() {
                        }, true);
                        if (lis != null) {
                            // The current search text is reapplied, so a query typed while loading
                            // also filters the fresh rows.
                            activity.showMatches(activity.goods_ss.getText());
                            if (lis.size() == 0) {
                                activity.wsj.setVisibility(View.VISIBLE);
                            } else {
                                activity.wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 0:
                        activity.refresh_listview.onRefreshComplete();
                        break;
                    case 1:
                        // Message 1 empties the filtered list, after onPullDownToRefresh has
                        // already pointed the adapter at lis.
                        list.clear();
                        break;
                }
            }
        }
    }
}
