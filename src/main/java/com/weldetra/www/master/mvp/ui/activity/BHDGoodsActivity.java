/*
 * Screen for picking goods. It loads a paged goods list for the s_code passed in the Intent
 * through the injected presenter, and lets the user filter by name, pull to refresh and scroll to
 * load more. Every request reuses one searchMap, whose pageNum and goodsName entries are rewritten
 * before each call. Results come back through showSuccessData, which replaces the adapter;
 * showSuccessNextPageData, which appends to it; or showErrorData, which rolls back the page
 * counter. selectGoods is handed to each new adapter and, if it is non-empty, returned to the
 * caller with result code 66 when tv_base_right is pressed.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDGoodsActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDGoodsActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BHDGoodsActivityAdapter;
import com.weldetra.www.master.mvp.utils.SerializableMap;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class BHDGoodsActivity extends BaseActivity<BHDGoodsActivityPresenter> implements BHDGoodsActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.search_topview_icon)
    ImageView searchTopviewIcon;
    @BindView(R.id.goods_ss)
    EditText eGoodsSs;
    @BindView(R.id.search_topview_inputdel)
    ImageButton searchTopviewInputdel;
    @BindView(R.id.search_topview_voice)
    ImageButton searchTopviewVoice;
    @BindView(R.id.search_topview_content)
    RelativeLayout searchTopviewContent;
    @BindView(R.id.search_topview_rl)
    RelativeLayout searchTopviewRl;
    @BindView(R.id.search_topview)
    LinearLayout searchTopview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Request parameters shared by every load. s_code stays as set in initEventAndData, while
     * pageNum and goodsName change with paging and searching.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * The same map instance is passed to every adapter created below, so its contents outlive
     * adapter replacement on refresh or search.
     */
    HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> selectGoods = new HashMap<>();
    private BHDGoodsActivityAdapter myAdapter;
    /**
     * Tells the refresh footer whether more data remains. pageIndex is the 1-based page most
     * recently requested.
     */
    boolean hasNextPage = true;
    int pageIndex = 1, pageSize = 20;
    List<BHDGoodsActivityBean.ResponseBean.DataBean> showList;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("选择商品");
        tvBaseRight.setText("确定");
        tvBaseRight.setVisibility(View.VISIBLE);
        // A missing extra gives null, which HashMap accepts and which is sent unchanged.
        String s_code = getIntent().getStringExtra("s_code");
        searchMap.put("pageNum", "1");
        // Must match the pageSize field, because a page shorter than pageSize is treated as the
        // last one.
        searchMap.put("pageSize", "20");
        searchMap.put("s_code", s_code);
        searchMap.put("goodsName", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);

        // Listeners are attached before the first request is sent.
        setPullRefresher();
        initListener();
        mPresenter.getGoodsListBySCode(searchMap);
    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1500) only delays closing the header. The request below runs at
                // once, and its result arrives on its own schedule.
                refreshlayout.finishRefresh(1500);
                // Paging restarts at page 1 and load more is re-enabled. hasNextPage stays false
                // until showSuccessData sees a full page.
                hasNextPage = false;
                pageIndex = 1;
                refreshLayout.setNoMoreData(false);
                searchMap.put("pageNum", String.valueOf(pageIndex));
                mPresenter.getGoodsListBySCode(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request. If the request fails,
                // showErrorData steps it back, so the next load more asks for the same page again.
                pageIndex++;
                searchMap.put("pageNum", String.valueOf(pageIndex));
                mPresenter.getGoodsListBySCode(searchMap);
                // This reads hasNextPage as it stood before this page's response.
                // showSuccessNextPageData sets no-more-data itself later if the page comes back
                // short.
                refreshlayout.finishLoadMore(1500, true, !hasNextPage);
            }
        });
    }

    private void initListener() {
        eGoodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads page 1 with no name filter. Any other edit sends
                // nothing until Enter is pressed.
                if (TextUtils.isEmpty(editable)) {
                    pageIndex = 1;
                    searchMap.put("pageNum", "1");
                    searchMap.put("goodsName", "");
                    mPresenter.getGoodsListBySCode(searchMap);
                }
            }
        });
        eGoodsSs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //回车键：隐藏键盘并按商品名搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String s = eGoodsSs.getText().toString();
                    // An empty query still consumes the key but sends no request; the text watcher
                    // handles the cleared box.
                    if (TextUtils.isEmpty(s)) return true;
                    pageIndex = 1;
                    searchMap.put("pageNum", "1");
                    searchMap.put("goodsName", s);
                    mPresenter.getGoodsListBySCode(searchMap);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                // All other keys fall through to normal editing.
                return false;
            }
        });
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String message) {
        // Undoes the increment from onLoadMore. For example, if page 3 fails, pageIndex returns to
        // 2 and the next load more requests 3 again. Page 1 never drops below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void showSuccessData(BHDGoodsActivityBean bean) {
        // An empty page switches load-more off and shows a toast. An empty first page (a new
        // search) also clears the shown list; a later page keeps the rows already shown.
        if (bean.getResponse().getData().size() <= 0) {
            ToastUtil.showToast("没有更多商品");
            hasNextPage = false;
            refreshLayout.setNoMoreData(true);
            if (pageIndex > 1) return;
            showList = bean.getResponse().getData();
            myAdapter = new BHDGoodsActivityAdapter(R.layout.adapter_bhd_select_goods_layout, showList, selectGoods);
            recyclerView.setAdapter(myAdapter);
            return;
        }
        showList = bean.getResponse().getData();
        // Example: 12 rows against a pageSize of 20 marks the last page, so load more turns off.
        // Exactly 20 rows keeps load more on and sets hasNextPage.
        if (showList.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            hasNextPage = false;
            refreshLayout.setNoMoreData(false);
            hasNextPage = true;
        }
        // A new adapter replaces the old one and discards rows from earlier pages. selectGoods is
        // passed in again, so selections made so far are kept.
        myAdapter = new BHDGoodsActivityAdapter(R.layout.adapter_bhd_select_goods_layout, showList, selectGoods);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    public void showSuccessNextPageData(BHDGoodsActivityBean bean) {
        // A null bean is handled the same way as an empty page: as the end of the list.
        if (bean != null && bean.getResponse().getData().size() > 0) {
            myAdapter.addData(bean.getResponse().getData());
            // As in showSuccessData, a page shorter than pageSize, such as 7 of 20, ends the list.
            if (bean.getResponse().getData().size() < pageSize) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
            }
        } else {
            hasNextPage = false;
            ToastUtil.showToast("没有更多数据");
        }
        // This only ever turns no-more-data on. A pull-to-refresh turns it back off.
        if (!hasNextPage) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bhd_goods;
    }

    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // With nothing selected, the screen closes without setResult, so the caller
                // receives the default canceled result.
                if (selectGoods.size() > 0) {
                    Intent intent = new Intent();
                    // The map is wrapped so it can travel in the Bundle as a single Serializable
                    // under the key selectGoods.
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(selectGoods);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectGoods", serializableMap);
                    intent.putExtras(bundle);
                    //设置结果，并进行传送
                    this.setResult(66, intent);
                }
                finish();
                break;
        }
    }
}
