/*
 * Shows a paged list of records fetched from the server, behind a permission check. getdata posts
 * the token and, after the first page, the formid of the last loaded record. The reply comes back
 * to the Handler, which appends unseen records, updates the empty-state text and moves lastformid
 * forward. Pulling down, or returning from pandian_add with RESULT_OK, clears the list and cursor
 * before reloading; pulling up requests the next page. Tapping a row opens pandian_xiangxi with
 * that record as a Serializable extra.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.pandian_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.kuguan_pandian_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class pandian_list extends Base_activity implements View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView> {

    kuguan_pandian_adapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    List<pandian_list_bean> lis;
    PullToRefreshListView refresh_listview;
    Handler hand;
    LinearLayout black;
    /**
     * Paging cursor: the formid of the last record in lis, or null before the first page; getdata
     * sends it only when it is non-empty.
     */
    String lastformid;
    TextView wsj, add;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // When the check fails, the activity finishes before setContentView, so no views, adapter
        // or Handler are ever created.
        if (!myUtil.checkQX(this, QuanXian.库存盘点)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.pandian_list_layout);

        // Created before setview because the adapter is built around this list.
        lis = new ArrayList<>();

        setview();

        hand = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Every reply, success or error, ends the pull indicator that getdata started.
                if (refresh_listview.isRefreshing()) {
                    refresh_listview.onRefreshComplete();
                }

                switch (msg.what) {
                    case 200:
                        String ret = "" + msg.obj.toString();

                        List<pandian_list_bean> bean = myUtil.Http_Return_Check(pandian_list.this, ret,
                                new TypeToken<List<pandian_list_bean>>() {
                                }, true);
                        if (bean != null) {
                            for (pandian_list_bean kcx : bean) {
                                // Skips records already present according to contains, which uses
                                // the bean's equals, so a repeated page adds no duplicate rows.
                                if (!lis.contains(kcx)) {
                                    lis.add(kcx);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (lis.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                                // Example: if a page ends with a record whose formid is F, the
                                // next pull-up sends formid=F.
                                lastformid = lis.get(lis.size() - 1).getFormid();
                            }
                        }
                        break;
                    // Error codes only show a toast; the list and cursor stay unchanged, so
                    // pulling up again retries the same page.
                    case 403:
                        Toast.makeText(pandian_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(pandian_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(pandian_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        getdata();
    }

    private void getdata() {

        // Loads not started by a pull also show the indicator, so the Handler has a refresh to
        // complete.
        if (!refresh_listview.isRefreshing()) {
            refresh_listview.setRefreshing(true);
        }

        Map<String, String> map = new HashMap();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // The first page leaves formid out; later pages pass the last loaded one.
        if (!TextUtils.isEmpty(lastformid)) {
            map.put("formid", lastformid);
        }
        // The reply arrives asynchronously on hand, and its msg.what chooses success or error
        // handling.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuchun_pandian_list, new Net_Wrong_Type_Bean());
    }

    private void setview() {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);

        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // BOTH turns on the pull-down and pull-up callbacks below.
        refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // The last-updated label is set once, to the setup time, and later loads do not change it.
        refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");

        refresh_listview.setOnRefreshListener(this);
        adapter = new kuguan_pandian_adapter(this, lis);
        refresh_listview.setAdapter(adapter);
        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is resolved through the list view's own getItemAtPosition rather than
                // by indexing lis directly.
                startActivity(new Intent(pandian_list.this, pandian_xiangxi.class)
                        .putExtra("data", (pandian_list_bean) parent.getItemAtPosition(position)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:

                finish();
                break;
            case R.id.add:

                // Request code 99 is matched in onActivityResult.
                startActivityForResult(new Intent(this, pandian_add.class), 99);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return reloads; the list and cursor are reset first so the reload
        // starts from the first page.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            lis.clear();
            adapter.notifyDataSetChanged();
            lastformid = null;
            getdata();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        lis.clear();
        adapter.notifyDataSetChanged();
        lastformid = null;
        getdata();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps lis and lastformid, so the request continues after the last loaded record.
        getdata();
    }
}
