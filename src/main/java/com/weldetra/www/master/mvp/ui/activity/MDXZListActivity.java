/*
 * Shows a paged list of store-status records for the store the user is signed in to, and lets the
 * user open a record's detail page or add a new one. Every request sends the shared searchMap,
 * which holds the token, the store id from the sign-in record, pageIndex and pageSize. The
 * presenter answers through showSuccessData for a first page and showSuccessNextPageData for later
 * pages. A first page rebuilds the adapter, while a later page is appended to both the adapter and
 * showList so that click positions keep matching rows.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.MDXZListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.MDXZListActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.MDXZListActivityAdapter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MDXZListActivity extends BaseActivity<MDXZListActivityPresenter> implements MDXZListActivityContract.View {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The query passed with every list request; pageIndex must be rewritten here before each call,
     * since this map is all the presenter receives.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Rows in display order, kept in step with the adapter's own copy so that a clicked position
     * indexes the same row here.
     */
    List<MDXZListActivityBean.RowsBean> showList;
    private MDXZListActivityAdapter myAdapter;
    /**
     * Set from the size of the last page: a page shorter than pageSize ends paging.
     */
    boolean hasNextPage = true;
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("门店现状");
        tvBaseRight.setText("新增");
        tvBaseRight.setVisibility(View.VISIBLE);
        // The token goes in first; initOld then adds csid when a sign-in record exists.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        initOld();
        searchMap.put("pageIndex", "" + pageIndex);
        searchMap.put("pageSize", "" + pageSize);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);
        mPresenter.getMDXZList(searchMap);
        setPullRefresher();
    }

    BroadcastReceiver bro;

    /**
     * Registers the receiver before any check, so bro is always set and onDestroy can unregister
     * it on every path. Access needs either of the two QuanXian permissions; after that, a missing
     * sign-in record closes the page, and otherwise its scid is kept for detail requests and sent
     * as csid.
     */
    private void initOld() {
        /**
         *  收到自动签退广播时提示并关闭页面
         */
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ToastUtil.showToast("您已离开签到门店，系统已帮您自动签退");
                finish();
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        if (!myUtil.checkQX(this, QuanXian.门店现状) && !myUtil.checkQX(this, QuanXian.促销门店现状)) {
            ToastUtil.showToast("您无权限使用该模块，请联系管理员");
            this.finish();
        } else {
            this.bean = myUtil.checkRegister(this);//获取签到
            if (bean==null){
                //无签到
                ToastUtil.showToast("请先签到");
                this.finish();
            }else{//有签到时，获得scid
                this.scid = bean.getScid();
                searchMap.put("csid", scid);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the page comes back to the front, for
        // example after returning from MDXZActivity or MDXZActivityXQ.
        pageIndex = 1;
        searchMap.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getMDXZList(searchMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this only runs once
        // initOld has set bro.
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    CustomerDetail bean;

    private String scid;

    @Override
    public void showSuccessData(MDXZListActivityBean mXList) {
        // An empty first page only shows a toast and leaves any adapter from an earlier load in
        // place.
        if (mXList == null || mXList.getRows().size() <= 0) {
            ToastUtil.showToast("没有数据...");
        } else {
            showList = mXList.getRows();
            // For example, 7 rows with pageSize 10 means this is the only page, so the footer
            // shows no more data; exactly 10 rows leaves load-more enabled.
            if (showList.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                hasNextPage = false;
                refreshLayout.setNoMoreData(false);
                hasNextPage = true;
            }
            // A new adapter is built over a copy of showList for each first-page result, so
            // refresh and resume replace the list rather than append to it.
            myAdapter = new MDXZListActivityAdapter(R.layout.adapter_mdxz_list, new ArrayList<>(showList));
            recyclerview.setAdapter(myAdapter);
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MDXZListActivity.this, MDXZActivityXQ.class);
                    // scid comes from the sign-in record read in initOld.
                    intent.putExtra("cid", showList.get(position).getCid());
                    intent.putExtra("scid", scid);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showSuccessNextPageData(MDXZListActivityBean nextPageData) {
        if (nextPageData == null || nextPageData.getRows().size() <= 0) {
            hasNextPage = false;
            ToastUtil.showToast("没有更多数据");
        } else {
            // Relies on myAdapter from an earlier first page; the same rows are added to showList
            // below to keep positions aligned.
            myAdapter.addData(nextPageData.getRows());
            // Example: page 3 returns 4 rows with pageSize 10, so hasNextPage becomes false and
            // the footer below switches to no more data.
            if (nextPageData.getRows().size() < pageSize) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
            }
            showList.addAll(showList.size(), nextPageData.getRows());
        }
        if (!hasNextPage) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showErrorData(String error) {

    }


    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 1.5 s whatever the request's outcome; resetting
                // pageIndex and clearing the no-more flag makes the next load-more ask for page 2.
                refreshlayout.finishRefresh(1500);
                hasNextPage = false;
                pageIndex = 1;
                refreshLayout.setNoMoreData(false);
                searchMap.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getMDXZList(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is raised before the request so the map names the page being asked
                // for, e.g. 1 becomes 2 after the first page.
                pageIndex++;
                searchMap.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getMDXZNextPageList(searchMap);
                // Closes the footer after 1.5 s. The no-more-data flag is set when the
                // response arrives.
                refreshlayout.finishLoadMore(1500);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mdxz_list;
    }

    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        // Both views are wired to this handler in the binding class; the view id picks the action.
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                startActivity(new Intent(this,MDXZActivity.class));
                break;
        }
    }
}
