/*
 * Shows visit statistics for a whole month and steps one month back or forward with the arrow
 * buttons. Lazy initialization derives the current month's first and last day from today, shows
 * the month label, and loads with that range in a shared query map. The presenter's result arrives
 * in showSuccessData, which rebuilds the adapter. Arrow clicks compute a new month from the label,
 * rebuild the range from it and reload, while pull-to-refresh resends the map unchanged. Row
 * clicks pass the map's range, not the label, to the detail screen.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BaiFangTJActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJMXActivity;
import com.weldetra.www.master.mvp.ui.adapter.BaiFangTJDayFragmentAdapter;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaiFangTJMonthFragment extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {

    /**
     * The five view fields are filled by the month view binding when the layout is bound and
     * nulled on unbind.
     */
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Today as a day string; it is used only to derive the starting month.
     */
    private String nowTime;
    /**
     * Month label shown at start, in the form formatMonth returns; later arrow steps take the
     * label text as their base, not this field.
     */
    private String nowMonth;
    /**
     * First and last day of the starting month. They are copied into searchMap once, and after
     * that arrow clicks write the range straight into the map.
     */
    private String beginDate;
    private String endDate;
    private String searchTime;
    /**
     * Query parameters. The two range keys span the first to the last day of the shown month, and
     * refresh and row clicks both read them.
     */
    HashMap<String, String> searchMap;
    private BaiFangTJDayFragmentAdapter myAdapter;
    /**
     * Last list from the presenter; item clicks index into it by adapter position.
     */
    List<BaiFangTJActivityBean> dataList;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Reuses the day screen's layout, so both fragments bind the same view ids.
        return inflater.inflate(R.layout.fragment_baifang_tjday, null);
    }

    @Override
    protected void initLazyData() {
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        // Today is parsed back into a Date so the month bounds can be taken. Any day of a month
        // gives that month's day 1 as beginDate and its final day as endDate.
        Date date = DateFormatUtils.parseDate(nowTime);
        beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
        endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));
        nowMonth = DateFormatUtils.formatMonth(date);
        tvTime.setText(nowMonth);
        setPullRefresher();
        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createTimeBegin", beginDate);
        searchMap.put("createTimeEnd", endDate);
        searchMap.put("empOnly", "0");

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // Adds a divider on each call, so this setup relies on initLazyData running once per view.
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);
        // First load for the current month, sent after the map is complete.
        mPresenter.visitCollection(searchMap);
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment component; initLazyData needs it when it sends the
        // first request.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showSuccessData(final List<BaiFangTJActivityBean> dataList) {
        // The incoming list becomes the field before the empty check, so an empty result is
        // cleared in place and then bound to a new adapter, leaving the list blank.
        this.dataList = dataList;
        if (dataList != null) {
            if (dataList.size() <= 0) {
                if (this.dataList != null) {
                    this.dataList.clear();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A new adapter and click listener replace the old ones on every result, so click
        // positions match this.dataList.
        myAdapter = new BaiFangTJDayFragmentAdapter(R.layout.item_adapter_baifangtj, this.dataList);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                View ivRight = view.findViewById(R.id.iv_right);
                // Rows with an invisible arrow icon open nothing.
                if (ivRight.getVisibility() == View.INVISIBLE) {
                    return;
                }
                Intent intent = new Intent(mActivity, BaiFangTJMXActivity.class);
                String trim = tvTime.getText().toString().trim();
                // Unlike the day screen, the range comes from searchMap, so the detail screen gets
                // the full month bounds instead of the label text.
                intent.putExtra("createTimeBegin", searchMap.get("createTimeBegin"));
                intent.putExtra("createTimeEnd", searchMap.get("createTimeEnd"));
                // Visit date and collection id come from the row at the clicked position.
                intent.putExtra("visitDate", BaiFangTJMonthFragment.this.dataList.get(position).getVisitDate());
                intent.putExtra("signCollectionId", BaiFangTJMonthFragment.this.dataList.get(position).getCid());
                startActivity(intent);
            }
        });
    }

    /**
     * 上拉下拉刷新
     */
    private void setPullRefresher() {
        // Load-more stays disabled, so the empty load-more listener below has no effect.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 1500 ms whatever the request does; the request
                // resends the current month's range.
                refreshlayout.finishRefresh(1500);
                mPresenter.visitCollection(searchMap);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }


    @OnClick({R.id.iv_jian, R.id.tv_time, R.id.iv_jia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian:
                // The previous month is taken from the label text, and the label is replaced at
                // once so the next click steps on from it.
                String lastMonth = DateFormatUtils.getLastMonth(tvTime.getText().toString().trim());
                tvTime.setText(lastMonth);
                // Appending "-01" turns the month label into the first day of that month so
                // parseDate can read it. First and last day are then derived from that date, so a
                // 30-day month gives a range from day 1 to day 30.
                String stTime=lastMonth+"-01";

                String brDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(stTime)));
                String edDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(stTime)));
                searchMap.put("createTimeBegin", brDate);
                searchMap.put("createTimeEnd", edDate);
                mPresenter.visitCollection(searchMap);
                break;
            case R.id.iv_jia:
                // Same steps one month forward, starting from the label; no upper limit is
                // checked.
                String nextMonth = DateFormatUtils.getNextMonth(tvTime.getText().toString().trim());
                tvTime.setText(nextMonth);
                // Reuses the variables declared in the previous case, since both cases share one
                // switch scope.
                stTime=nextMonth+"-01";
                brDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(stTime)));
                edDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(stTime)));
                searchMap.put("createTimeBegin", brDate);
                searchMap.put("createTimeEnd", edDate);
                mPresenter.visitCollection(searchMap);
                break;
            // Tapping the label does nothing on this screen, and no month picker is opened.
            case R.id.tv_time:

                break;

        }
    }
}
