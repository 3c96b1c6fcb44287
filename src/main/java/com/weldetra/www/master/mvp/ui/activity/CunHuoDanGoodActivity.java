/*
 * Shows a paged, searchable goods list and hands the selectGoods map back to the screen that
 * started it. initEventAndData sets up the list and the refresh handlers, then sends the first
 * request. The presenter answers through showSuccessData, which replaces the whole adapter, or
 * through showSuccessDataNextPage, which appends rows. searchMap and pageIndex are shared by all
 * requests: refreshData rewrites the page and search-text entries before each call, and
 * showErrorData steps the page back after a failure.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.CunHuoDanGoodsActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.utils.SerializableCunHuoDanMap;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class CunHuoDanGoodActivity extends BaseActivity<CunHuoDanAddActivityPresenter> implements CunHuoDanAddActivityContract.View{


    @BindView(R.id.black)
    LinearLayout black ;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle ;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight ;
    @BindView(R.id.tops)
    RelativeLayout tops ;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView ;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout ;
    @BindView(R.id.edit_search)
    SearchEditText editSearch ;

    /**
     * Stays null until the first full-list response arrives; the load-more handler checks this to
     * decide between reloading page 1 and fetching the next page.
     */
    private CunHuoDanGoodsActivityAdapter myAdapter ;
    /**
     * Holds the 1-based number of the page last requested.
     */
    private int pageIndex = 1 ;
    /**
     * A response with fewer rows than this counts as the last page.
     */
    private int pageSize = 40 ;
    /**
     * One map is reused for every request, and its keys are overwritten in place, so tokenId and
     * pageSize persist across calls.
     */
    HashMap<String,String> searchMap = new HashMap<>();
    /**
     * The same instance is passed to every adapter built in showSuccessData and is what the
     * confirm action returns. A new adapter created after a refresh therefore sees the entries
     * made before it.
     */
    HashMap <String,CunHuoDanGoodsBean.RowsBean> selectGoods = new HashMap<>();

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("选择商品");
        tvBaseRight.setText("确定");
        tvBaseRight.setVisibility(View.VISIBLE);
        searchMap.put("tokenId", myApplication.getUser(CunHuoDanGoodActivity.this).getTokenId());
        searchMap.put("pageIndex",""+pageIndex);
        searchMap.put("pageSize",""+pageSize);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        setPullRefresher();

        // The key passed in is ignored; refreshData reads the text from editSearch itself and
        // restarts from page 1.
        editSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view, String key) {
                refreshData(true);
            }
        });
        // This first request carries no cname entry; only requests made through refreshData add
        // it.
        mPresenter.getGoodsList(searchMap);
    }


    @OnClick({R.id.black,R.id.tv_base_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            // Wraps the map in a Serializable holder under the key "selectGoods" and finishes with
            // result code 666, which the caller must match.
            case R.id.tv_base_right:
                Intent intent = new Intent();
                SerializableCunHuoDanMap serializableList = new SerializableCunHuoDanMap();
                serializableList.setMap(selectGoods);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectGoods",serializableList);
                intent.putExtras(bundle);
                setResult(666, intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cunhuodan_goods;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(CunHuoDanGoodsBean mData) {
        // A null response leaves the current list unchanged.
        if(mData == null) {
            ToastUtil.showToast("没有更多商品");
            return;
        }
        List<CunHuoDanGoodsBean.RowsBean> mList = mData.getRows();
        // For example, 25 rows are fewer than 40, so load-more turns off. Exactly 40 rows keep it
        // on, so the end is only found when a later page comes back shorter.
        if(mList.size() < pageSize){
            refreshLayout.setNoMoreData(true);
        }else{
            refreshLayout.setNoMoreData(false);
        }
        // A new adapter replaces the list on every full load, so earlier pages are discarded.
        myAdapter = new CunHuoDanGoodsActivityAdapter(R.layout.adapter_cunhuodan_goods_layout,mList,selectGoods);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    public void showSuccessDataNextPage(CunHuoDanGoodsBean mData) {
        // Reached only through getGoodsListNextPage, which the load-more handler sends only once
        // myAdapter exists.
        myAdapter.addData(mData.getRows());
        if(mData.getRows().size() < pageSize){
            refreshLayout.setNoMoreData(true);
        }else{
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void showErrorData(String msg) {
        // Undoes the advance made by load-more, so the next attempt asks for the same page again.
        // For example, if page 3 fails, pageIndex returns to 2 and the next load-more requests
        // page 3 again; page 1 stays at 1.
        if (pageIndex > 1) pageIndex-- ;
    }

    /**
     * Left empty; this screen does nothing with this callback.
     */
    @Override
    public void showSuccessXZ(String respond){
    }

    /**
     * 下拉刷新，上拉加载
     */
    private void setPullRefresher(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // The header closes after a fixed delay whether or not the response has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex moves forward before the request is sent. For example, after page 2
                // has loaded, this asks for page 3.
                // Without a loaded first page, loading more starts again from page 1.
                if (myAdapter == null) {
                    refreshData(true);
                } else {
                    pageIndex ++ ;
                    refreshData(false);
                }
                // The footer likewise closes after a fixed delay, independent of the request.
                refreshlayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * With isClear true, the page resets to 1 and getGoodsList is sent, whose answer replaces the
     * list. With isClear false, the current pageIndex is sent through getGoodsListNextPage, whose
     * answer is appended. cname is the trimmed search text, which is empty when nothing has been
     * typed.
     */
    private void refreshData(boolean isClear){
        if(isClear) pageIndex = 1 ;
        searchMap.put("pageIndex",""+pageIndex);
        searchMap.put("cname",""+editSearch.getText().toString().trim());
        if(isClear){
            mPresenter.getGoodsList(searchMap);
        }else{
            mPresenter.getGoodsListNextPage(searchMap);
        }
    }
}
