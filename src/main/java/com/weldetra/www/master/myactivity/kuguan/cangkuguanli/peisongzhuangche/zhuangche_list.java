/*
 * Lists delivery-loading documents for one warehouse at a time and pages through them using the
 * formid of the last loaded row as a cursor. After a permission check, onCreate builds the
 * handler, and setview reads the user's warehouses from the local database, preselects the first
 * one and requests the first page. A pull-down, a warehouse change, or a return from the detail
 * screen with RESULT_OK clears the list and the cursor before requesting again. A pull-up keeps
 * both, so the next page is appended. Each reply adds only rows not already in the list and moves
 * the cursor to the new last row.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.kuguan.peisongzhuangche_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.kuguan_peisongzhuangche;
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
 * 配送装车 单据列表
 */
public class zhuangche_list extends Base_activity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    LinearLayout black;
    TextView wsj;
    PullToRefreshListView refresh_listview;
    /**
     * Shared with the adapter, which is built over this list, so clear and add change what is
     * shown once notifyDataSetChanged runs.
     */
    List<peisongzhuangche_list_bean> lis;
    kuguan_peisongzhuangche adapter;
    /**
     * Paging cursor: null or empty means request the first page, otherwise the server is sent this
     * formid.
     */
    String lastformid;
    Handler hand;
    AlertDialog dia2;
    RelativeLayout ckxz;
    TextView chck_name;
    List<Stroage2PDA> strolist;
    /**
     * Currently selected warehouse; while it is null getdata only shows a toast and sends nothing.
     */
    Stroage2PDA nowsto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the permission the activity finishes before any layout is set.
        if (!myUtil.checkQX(this, QuanXian.配送装车)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            setContentView(R.layout.kuguan_zhuangche_list);
            // The list must exist before setview, because the adapter is constructed over it
            // there.
            lis = new ArrayList<>();
            hand = new Handler() {
                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    // Any reply, including an error, stops the pull-to-refresh indicator.
                    if (refresh_listview.isRefreshing()) {
                        refresh_listview.onRefreshComplete();
                    }

                    switch (msg.what) {
                        case 200:
                            List<peisongzhuangche_list_bean> resdata = myUtil.Http_Return_Check(zhuangche_list.this
                                    , "" + msg.obj.toString(), new TypeToken<List<peisongzhuangche_list_bean>>() {
                                    }, true);
                            if (resdata != null) {
                                for (peisongzhuangche_list_bean bean : resdata) {
                                    // Rows already present by the bean's equals are skipped, so
                                    // overlapping pages do not produce duplicates.
                                    if (!lis.contains(bean)) {
                                        lis.add(bean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                if (lis.size() == 0) {
                                    wsj.setVisibility(View.VISIBLE);
                                } else {
                                    wsj.setVisibility(View.GONE);
                                    // The cursor is taken from the last row, so the next pull-up
                                    // continues after it.
                                    lastformid = lis.get(lis.size() - 1).getFormid();
                                }
                            }
                            break;
                        // Errors only show a toast; the loaded rows and the cursor are kept, so a
                        // later pull can retry.
                        case 401:
                            Toast.makeText(zhuangche_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 402:
                            Toast.makeText(zhuangche_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 403:
                            Toast.makeText(zhuangche_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            };
            setview();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        // ========= 下拉刷新相关 ============
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // BOTH enables the pull-down reload and the pull-up next-page gestures.
        refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // The last-updated label is set once at setup and is not refreshed after later loads.
        String myremark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(myremark);
        refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refresh_listview.setOnRefreshListener(this);
        adapter = new kuguan_peisongzhuangche(this, lis);
        refresh_listview.setAdapter(adapter);

        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                peisongzhuangche_list_bean bean = (peisongzhuangche_list_bean) adapterView.getItemAtPosition(i);
                // Request code 99 matches the check in onActivityResult that reloads after the
                // detail screen.
                startActivityForResult(new Intent(zhuangche_list.this, zhuangche_xiangxi.class).putExtra("data", bean), 99);
            }
        });

        ckxz = findViewById(R.id.ckxz);
        chck_name = findViewById(R.id.chck_name);
        // The first warehouse is preselected; with none, ckxz gets no click listener and no
        // request is made.
        strolist = dbhelpUtil.getStroage2PDA(this, 5);
        if (strolist.size() > 0) {
            chck_name.setText(strolist.get(0).getCname());
            nowsto = strolist.get(0);
            ckxz.setOnClickListener(this);
            getdata();
        } else {
            Toast.makeText(this, "您没有负责的仓库", Toast.LENGTH_SHORT).show();
            chck_name.setText("无仓库信息");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ckxz:
                ArrayList<String> strdata = new ArrayList<>();
                for (Stroage2PDA pda : strolist) {
                    strdata.add(pda.getCname());
                }
                // The dialog shows names only, so the pick is mapped back by name and the first
                // warehouse with that name wins.
                dia2 = myUtil.getdialog(W, H, dia2, this, "请选择出货仓库", strdata,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                for (Stroage2PDA pda : strolist) {
                                    if (pda.getCname() != null && pda.getCname().equals(adapterView.getItemAtPosition(i))) {
                                        chck_name.setText(pda.getCname());
                                        nowsto = pda;
                                        // The list and the cursor are reset before getdata so the
                                        // new warehouse starts from its first page.
                                        lis.clear();
                                        lastformid = null;
                                        adapter.notifyDataSetChanged();
                                        getdata();
                                        break;
                                    }
                                }
                                // The dialog is dismissed even when no warehouse name matched.
                                dia2.dismiss();
                            }
                        }, null);
                break;
        }
    }

    private void getdata() {
        if (nowsto == null) {
            Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
        } else {
            // A programmatic load shows the refresh spinner too; the check avoids resetting it
            // when a pull gesture has already started it.
            if (!refresh_listview.isRefreshing()) {
                refresh_listview.setRefreshing(true);
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("tokenId", myApplication.getUser(this).getTokenId());
            hashMap.put("storage_id", nowsto.getCid());
            // formid is sent only when a cursor exists, so an empty cursor asks for the first
            // page.
            if (!TextUtils.isEmpty(lastformid)) {
                hashMap.put("formid", lastformid);
            }
            MyHttpClient.Post_To_Url(this, hashMap, hand, Constansss.kuguan_peisong_list, new Net_Wrong_Type_Bean());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing first means the fresh page replaces the old rows rather than being filtered out
        // by the duplicate check.
        lis.clear();
        adapter.notifyDataSetChanged();
        lastformid = null;
        getdata();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list and the cursor are kept, so this requests the page after the current last row.
        getdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen causes a full reload from the first page.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            lis.clear();
            adapter.notifyDataSetChanged();
            lastformid = null;
            getdata();
        }
    }
}
