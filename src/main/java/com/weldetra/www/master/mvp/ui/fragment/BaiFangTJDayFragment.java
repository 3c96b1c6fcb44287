/*
 * Shows visit statistics for one day in a list, and lets the user step one day back or forward or
 * pick a day from a date picker. Lazy initialization sets the shown day to today and fills a
 * shared query map with the token and a one-day range. It then asks the injected presenter to
 * load, and the presenter answers through showSuccessData, which builds a fresh adapter each time.
 * Every later day change rewrites the range in that same map and reloads, and pull-to-refresh
 * resends the map as it stands. The label text in tvTime is the base for each previous or next
 * step and is the range handed to the detail screen.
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
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 拜访统计 的fragment
 */
public class BaiFangTJDayFragment extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {
    /**
     * The five view fields are assigned by the matching view binding when the layout is bound and
     * set back to null on unbind.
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
     * 默认当天
     */
    private String nowTime;
    /**
     * Day last chosen in the picker, as long2Str formats it without time; only the picker callback
     * writes it.
     */
    private String searchTime;
    private BaiFangTJDayFragmentAdapter myAdapter;
    /**
     * Query parameters sent on every load from this screen. The map is created in initLazyData, so
     * clicks and refresh depend on that having run first; both range keys always hold the same day
     * here.
     */
    HashMap<String, String> searchMap;
    /**
     * Last list delivered by the presenter. Item clicks index into it by adapter position, so it
     * has to be the list the current adapter shows.
     */
    List<BaiFangTJActivityBean> dataList;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_baifang_tjday, null);
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment component; initLazyData calls the presenter, so
        // injection has to have happened before it.
        getFragmentComponent().inject(this);
    }


    @Override
    protected void initLazyData() {
        // Today's date without time. The same string becomes both ends of the range, so the first
        // query covers only today.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createTimeBegin", nowTime);
        searchMap.put("createTimeEnd", nowTime);
        searchMap.put("empOnly", "0");

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // addItemDecoration adds another divider on each call, so this setup relies on
        // initLazyData running once per view.
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);
        // Refresh listeners are attached before the first request is sent.
        setPullRefresher();
        mPresenter.visitCollection(searchMap);
    }

    @Override
    public void showSuccessData(final List<BaiFangTJActivityBean> dataList) {
        // The field takes the incoming list before the empty check, so an empty result clears that
        // list itself and then still goes through the adapter rebuild below, leaving the list
        // blank.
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
        // A new adapter and click listener replace the previous ones on every result, so positions
        // in clicks always refer to this.dataList.
        myAdapter = new BaiFangTJDayFragmentAdapter(R.layout.item_adapter_baifangtj, this.dataList);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                View ivRight = view.findViewById(R.id.iv_right);
                // Rows whose arrow icon is invisible are not clickable; the click is dropped
                // before any Intent is built.
                if (ivRight.getVisibility() == View.INVISIBLE) {
                    return;
                }
                Intent intent = new Intent(mActivity, BaiFangTJMXActivity.class);
                // The detail screen gets the shown day as both range ends, plus the row's visit
                // date and collection id read from dataList at the clicked position.
                String trim = tvTime.getText().toString().trim();
                intent.putExtra("createTimeBegin", trim);
                intent.putExtra("createTimeEnd", trim);
                intent.putExtra("visitDate", BaiFangTJDayFragment.this.dataList.get(position).getVisitDate());
                intent.putExtra("signCollectionId", BaiFangTJDayFragment.this.dataList.get(position).getCid());
                startActivity(intent);
            }
        });
    }

    /**
     * 上拉下拉刷新
     */
    private void setPullRefresher() {
        // With load-more disabled, the empty load-more listener below stays idle.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 1500 ms on its own, regardless of when the reload
                // answers. The reload reuses the current searchMap, so it refreshes whichever day
                // is shown.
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
                // The previous day is computed from the label text, not from searchMap, so label
                // and map stay in step only because each branch writes both.
                String dayBefore = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(dayBefore);
                searchMap.put("createTimeBegin", dayBefore);
                searchMap.put("createTimeEnd", dayBefore);
                mPresenter.visitCollection(searchMap);
                break;
            case R.id.tv_time:
                checkTimeBegin();
                break;
            case R.id.iv_jia:
                // Mirrors the previous-day branch one day forward; unlike the picker, no upper
                // limit on the current time is checked here.
                String dayAfter = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(dayAfter);
                searchMap.put("createTimeBegin", dayAfter);
                searchMap.put("createTimeEnd", dayAfter);
                mPresenter.visitCollection(searchMap);
                break;
        }
    }

    /**
     * 选择开始时间
     */
    private void checkTimeBegin() {

        // Earliest pickable day. The picker range runs from this timestamp up to the current time.
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A chosen day is stored in searchTime, shown, written to both range ends and
                // reloaded, just as the arrow buttons do.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                searchMap.put("createTimeBegin", searchTime);
                searchMap.put("createTimeEnd", searchTime);
                mPresenter.visitCollection(searchMap);
            }
        }, beginTimestamp, System.currentTimeMillis());
        // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 允许滚动动画
        customDatePicker.setCanShowAnim(true);
        // The picker opens on today's date from initLazyData rather than on the day currently
        // shown.
        customDatePicker.show(nowTime);
    }

    /**
     * Nothing happens when the fragment is hidden; in this class data loads only in initLazyData,
     * on refresh and on user clicks.
     */
    @Override
    protected void onInvisible() {

    }
}
