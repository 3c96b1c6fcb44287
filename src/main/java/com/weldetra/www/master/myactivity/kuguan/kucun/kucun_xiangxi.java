/*
 * Shows the stock-in and stock-out records of one item in one warehouse, loaded page by page using
 * the formid of the last row. onCreate reads the item and the warehouse id passed in by kucun_list
 * and closes at once if either is missing. It then builds the handler, the row list and the views,
 * in that order, before the first request. Each request sends the item's gpid and iscl, the
 * warehouse id and, after the first page, the last formid. The handler appends the new rows and
 * moves that cursor forward. A pull-down starts again from the first page, and a pull-up asks for
 * the next one.
 */
package com.weldetra.www.master.myactivity.kuguan.kucun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.kucun_bean;
import com.weldetra.www.master.bean.kuguan.kucun_xinagxi_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.kuguan_kucun_xiangxi_adapter;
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

/**
 * 出库入 库记录
 */

public class kucun_xiangxi extends Base_activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The stock row passed in as the "data" extra; its gpid and iscl are sent with every request.
     */
    kucun_bean data;
    /**
     * 下拉列表控件和适配器
     */
    PullToRefreshListView refresh_listview;
    TextView wsj;
    kuguan_kucun_xiangxi_adapter adapter;
    /**
     * The same list object is handed to the adapter, so rows are added and cleared in place and
     * then followed by notifyDataSetChanged.
     */
    List<kucun_xinagxi_bean> lis;
    LinearLayout black;
    /**
     * 商品名称
     */
    TextView goods_name;
    /**
     * 当前选择的仓库id
     */
    String sid;
    /**
     * Created before getdata runs, because every request passes it as the reply target.
     */
    Handler hand;
    /**
     * 最后一条记录的id--用于上拉加载
     */
    String lastformid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (kucun_bean) getIntent().getSerializableExtra("data");
        sid = getIntent().getStringExtra("sto_id");
        // Returning right after finish keeps setContentView and the first request from running
        // without an item and a warehouse.
        if (data == null || TextUtils.isEmpty(sid)) {
            finish();
            return;
        }
        setContentView(R.layout.kuguan_kucun_xiangxi);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The indicator is ended for any reply, including errors, so a failed load does
                // not leave it spinning.
                if (refresh_listview.isRefreshing()) {
                    refresh_listview.onRefreshComplete();
                }
                switch (msg.what) {
                    case 200:
                        List<kucun_xinagxi_bean> list = myUtil.Http_Return_Check(kucun_xiangxi.this, "" + msg.obj.toString(), new TypeToken<List<kucun_xinagxi_bean>>() {
                        }, true);
                        if (list != null) {
                            if (list.size() == 0) {

                                // An empty page means no more rows, and lastformid stays
                                // unchanged, so the next pull-up sends the same request again.
                                Toast.makeText(kucun_xiangxi.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                            } else {
                                for (kucun_xinagxi_bean bean : list) {
                                    // Rows that equal one already held are skipped, so if the same
                                    // page comes back twice, nothing is added.
                                    if (!lis.contains(bean)) {
                                        lis.add(bean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                if (lis.size() == 0) {
                                    wsj.setVisibility(View.VISIBLE);
                                } else {
                                    wsj.setVisibility(View.GONE);
                                    // The cursor moves to the last row. For example, after rows
                                    // with formids a, b and c, the next request sends formid=c.
                                    lastformid = lis.get(lis.size() - 1).getFormid();
                                }
                            }
                        }
                        break;
                    case 403:
                        Toast.makeText(kucun_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(kucun_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(kucun_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The list must exist before setview, because the adapter is built around it there.
        lis = new ArrayList<>();
        setview();
        getdata();
    }

    private void getdata() {
        if (!refresh_listview.isRefreshing()) {
            refresh_listview.setRefreshing(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("gpid", data.getGpid());
        map.put("iscl", data.getIscl());
        map.put("sid", sid);
        // With no cursor, the formid key is left out, and that request returns the first page.
        if (!TextUtils.isEmpty(lastformid)) {
            map.put("formid", lastformid);
        }
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuchun_chaxun_xiangxi, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_name.setText(TextUtils.isEmpty(data.getCname()) ? "" : data.getCname());
        wsj = (TextView) findViewById(R.id.wsj);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // BOTH turns on the pull-down reload and the pull-up next page.
        refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA).format(new Date()));
        refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refresh_listview.setOnRefreshListener(this);
        adapter = new kuguan_kucun_xiangxi_adapter(this, lis, data.getGpid());
        refresh_listview.setAdapter(adapter);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the rows and the cursor makes the next request fetch the first page.
        lis.clear();
        adapter.notifyDataSetChanged();
        lastformid = null;
        getdata();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no rows yet, a pull-up behaves like a first load.
        if (lis.size() > 0) {
            // A last row without a formid is treated as the end: no request is sent, so the
            // pull-up is ended here.
            if (lis.get(lis.size() - 1).getFormid() != null) {
                getdata();
            } else {
                Toast.makeText(this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                refresh_listview.onRefreshComplete();
            }
        } else {
            getdata();
        }
    }
}
