/*
 * Shows the item lines of one record as a list. initEventAndData labels the header columns, sets
 * up the recycler view and pull-to-refresh, puts the session token and the "cid" intent extra into
 * searchMap, and then asks the presenter for the detail list. The presenter answers through
 * showSuccessData, which refills mShowDatas and installs a fresh adapter, or an empty view when
 * there are no lines. Pull-to-refresh and load-more both go through refreshData, which resends the
 * same searchMap. The back button closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.bean.TakeNoteDetail;
import com.weldetra.www.master.mvp.contract.activity.BorrowDetailActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowDetailActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BorrowDetailActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.AdapterUtils;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the contract View so the injected presenter can push its results back through
 * showSuccessData and showErrorData.
 */
public class BorrowDetialActivity extends BaseActivity<BorrowDetailActivityPresenter>implements BorrowDetailActivityContract.View   {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_xuhao)
    TextView tvXuhao;
    @BindView(R.id.tv_common_01)
    MarqueTextView tvCommon01;
    @BindView(R.id.iv_common_01)
    ImageView ivCommon01;
    @BindView(R.id.ll_common_01)
    LinearLayout llCommon01;
    @BindView(R.id.tv_common_02)
    MarqueTextView tvCommon02;
    @BindView(R.id.iv_common_02)
    ImageView ivCommon02;
    @BindView(R.id.ll_common_02)
    LinearLayout llCommon02;
    @BindView(R.id.tv_common_03)
    MarqueTextView tvCommon03;
    @BindView(R.id.iv_common_03)
    ImageView ivCommon03;
    @BindView(R.id.ll_common_03)
    LinearLayout llCommon03;
    @BindView(R.id.tv_common_04)
    MarqueTextView tvCommon04;
    @BindView(R.id.iv_common_04)
    ImageView ivCommon04;
    @BindView(R.id.ll_common_04)
    LinearLayout llCommon04;
    @BindView(R.id.tv_common_05)
    MarqueTextView tvCommon05;
    @BindView(R.id.iv_common_05)
    ImageView ivCommon05;
    @BindView(R.id.ll_common_05)
    LinearLayout llCommon05;
    @BindView(R.id.tv_common_06)
    MarqueTextView tvCommon06;
    @BindView(R.id.iv_common_06)
    ImageView ivCommon06;
    @BindView(R.id.ll_common_06)
    LinearLayout llCommon06;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_heji_num)
    TextView tvHejiNum;
    @BindView(R.id.ll_heji)
    LinearLayout llHeji;
    /**
     * Replaced by a new instance on every successful response rather than being updated in place.
     */
    private BorrowDetailActivityAdapter myAdapter;
    private CustomerDetail bean;
    /**
     * Request parameters: tokenId and takeNoteId are put once in initEventAndData, and the same
     * map is passed unchanged to every later request.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    private int pageNum = 1;//当前的页码
    private int pageSize = 20;//每页显示的记录条数

    /**
     * Backing list handed to the adapter; it is cleared before each refill, so it holds only the
     * latest response and never accumulates pages.
     */
    List<TakeNoteDetail> mShowDatas = new ArrayList<>();

  

    @Override
    public int getLayout() {
        return R.layout.activity_borrow_detial;
    }

    @Override
    public void initEventAndData() {
     
        // Header labels are set before any request, so they are visible even while the list is
        // still empty.
        initItemTitle();
        Intent intent = getIntent();
        bean=myUtil.checkRegister(this);
        tvBaseTitle.setText("借货单详情");
        // Needs a logged-in user: if getUser returns null, calling getTokenId on it throws here.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The divider and layout manager are attached before any adapter exists, because the
        // adapter is only created when the first response arrives.
        swipeRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeRecyclerView.setLayoutManager(linearLayoutManager);

        // Listeners are registered before the first request, so a pull during the initial load
        // already goes through refreshData.
        setPullRefresher();

        // If the intent has no "cid" extra, getStringExtra returns null and the map stores a null
        // takeNoteId.
        searchMap.put("takeNoteId", intent.getStringExtra("cid"));
        refreshData(true);
    }

    /**
     * Makes the serial column and the first four header cells visible; cells 05 and 06 keep
     * whatever visibility the layout gives them.
     */
    private void initItemTitle() {
        tvXuhao.setVisibility(View.VISIBLE);
        llCommon01.setVisibility(View.VISIBLE);
        llCommon02.setVisibility(View.VISIBLE);
        llCommon03.setVisibility(View.VISIBLE);
        llCommon04.setVisibility(View.VISIBLE);
        tvXuhao.setText("序号");
        tvCommon01.setText("商品名称");
        tvCommon02.setText("规格");
        tvCommon03.setText("单位");
        tvCommon04.setText("数量");
    }

   

    @Override
    public void initInject() {
    getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(BorrowAddBean bean) {
        mShowDatas.clear();
        // Checks for a null bean, a null list and an empty list in turn, so a missing list leaves
        // mShowDatas empty instead of throwing.
        if (bean != null&&bean.getDetailList()!=null&&bean.getDetailList().size()>0) {
            mShowDatas.addAll(bean.getDetailList());
        }
        // A new adapter is built on each response and set on the view, so any earlier adapter and
        // its listeners are dropped.
        myAdapter = new BorrowDetailActivityAdapter(R.layout.activity_adapter_borrow_detail_item, mShowDatas);
        swipeRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

            }
        });
        // Is exactly the negation of the earlier check, so the empty view is shown only when
        // nothing was added to mShowDatas.
        if (bean == null ||bean.getDetailList()==null|| bean.getDetailList().size() <= 0) {
            AdapterUtils.showEmptyView(myAdapter, this, swipeRecyclerView);
        }
    }

  
    @Override
    public void showErrorData(String message) {

    }

    
  
    @OnClick({R.id.black,  R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            
            case R.id.black:
                finish();
                break;
            
            case R.id.tv_base_right:
                
                break;
        }
    }

  
  

   
    private void setPullRefresher() {
        // Sets the no-more-data state up front, before either listener is attached.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // Closes the refresh header after 1500 ms whether or not the request has returned
                // yet.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum grows by one per load-more and goes back to 1 on a refresh.
                pageNum++;
                refreshData(false);
                // Like the refresh header, the load-more footer closes on a fixed 1500 ms timer
                // that does not depend on the response.
                refreshlayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * Resets pageNum only when isRefresh is true. For example, after two load-mores pageNum is 3,
     * and a pull-to-refresh sets it back to 1. The request itself is built from searchMap alone.
     */
    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }
        mPresenter.getBorrowDetailList(searchMap);
    }
}
