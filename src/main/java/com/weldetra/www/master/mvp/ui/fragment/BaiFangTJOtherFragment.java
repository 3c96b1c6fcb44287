/*
 * Shows visit statistics for a chosen date range as a list and opens a detail screen for a clicked
 * row. On lazy load, both date labels and the query start at today's date string, the map also
 * gets the current user's token and "empOnly" set to "0", and the presenter's visitCollection is
 * called. Results come back through showSuccessData, which rebuilds the adapter and its click
 * handling. Accepting a date in either picker, or pulling to refresh, sends the same shared
 * searchMap again. The click and refresh handlers read searchMap and the date fields, so they
 * depend on initLazyData having run first.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class BaiFangTJOtherFragment extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaiFangTJDayFragmentAdapter myAdapter;
    /**
     * Today's date string, captured once in initLazyData. It seeds both labels, both bounds and
     * both query dates, and both pickers open on it.
     */
    private String endTimestamp;
    /**
     * Currently accepted bounds of the range. Each picker checks its new value against the other
     * bound before committing.
     */
    private String startTime;
    private String endTime;
    /**
     * Query sent on every fetch. The pickers overwrite only createTimeBegin or createTimeEnd, so
     * the tokenId and empOnly entries stay as set at load.
     */
    HashMap<String, String> searchMap;
    /**
     * The last list passed to showSuccessData and handed to the adapter. Item clicks read
     * visitDate and cid from it by position.
     */
    List<BaiFangTJActivityBean> dataList;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_baifang_tjother, null);
    }

    @Override
    protected void initInject() {
        // Asks the fragment component to inject this fragment; the members injector for this class
        // assigns mPresenter from its provider.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // The same value goes into both labels, both bounds and both query dates, so the first
        // fetch covers a single day.
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        timeBegin.setText(endTimestamp);
        timeEnd.setText(endTimestamp);
        startTime = endTime = endTimestamp;
        // Registering the listener before searchMap exists works because the map is read only on a
        // later pull, after this method has returned.
        setPullRefresher();
        searchMap = new HashMap<>();
        // getUser must return a user here, otherwise getTokenId fails; the token then goes with
        // every request made from this map.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createTimeBegin", endTimestamp);
        searchMap.put("createTimeEnd", endTimestamp);
        searchMap.put("empOnly", "0");


        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);
        // First fetch; the result arrives through showSuccessData.
        mPresenter.visitCollection(searchMap);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showSuccessData(List<BaiFangTJActivityBean> list) {
        // The incoming list is stored before the empty check. An empty list is cleared in place
        // and the old adapter is notified; a null list leaves dataList null, so the inner check
        // skips the clear.
        dataList = list;
        if (list == null || list.size() <= 0) {
            if (dataList != null) {
                dataList.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
        // Every result builds a new adapter and sets it on the list, replacing the previous
        // adapter rather than updating it.
        myAdapter = new BaiFangTJDayFragmentAdapter(R.layout.item_adapter_baifangtj, dataList);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing on rows whose iv_right arrow is INVISIBLE; VISIBLE or GONE
                // both open the detail screen.
                if (view.findViewById(R.id.iv_right).getVisibility() == View.INVISIBLE) {
                } else {
                    Intent intent = new Intent(mActivity, BaiFangTJMXActivity.class);
                    // The range comes from searchMap, not from startTime/endTime. The picker
                    // callbacks update both together, so the two match.
                    intent.putExtra("createTimeBegin", searchMap.get("createTimeBegin"));
                    intent.putExtra("createTimeEnd", searchMap.get("createTimeEnd"));
                    intent.putExtra("visitDate", dataList.get(position).getVisitDate());
                    intent.putExtra("signCollectionId", dataList.get(position).getCid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置下拉刷新
     */
    private void setPullRefresher() {
        // Load-more is off, so each request returns the whole list for the range.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is dismissed after a 1500 ms delay whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1500);
                mPresenter.visitCollection(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


            }
        });

    }

    @OnClick({R.id.time_begin, R.id.time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void checkTimeBegin() {
        // The picker allows dates from a fixed earliest date, parsed in the same format, up to
        // now, so future dates cannot be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);


        // 通过时间戳初始化日期，毫秒级别
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, false);
                // A new begin date is accepted only when compareNowTime(new begin, current end)
                // returns true; otherwise nothing changes and a toast reports an unreasonable
                // choice.
                if (DateFormatUtils.compareNowTime(time, endTime)) {
                    startTime = time;
                    timeBegin.setText(startTime);
                    // The map is updated and data fetched again only after an accepted choice,
                    // which keeps startTime, the label and the query in step.
                    searchMap.put("createTimeBegin", startTime);
                    mPresenter.visitCollection(searchMap);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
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
        // The picker opens on today's date from load time, not on the current startTime.
        customDatePicker.show(endTimestamp);
    }

    /**
     * 时间选择器
     */
    private void checkTimeEnd() {
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);


        // 通过时间戳初始化日期，毫秒级别
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, false);
                // Mirrors the begin check with the arguments swapped: the current start goes first
                // and the new end second.
                if (DateFormatUtils.compareNowTime(startTime, time)) {
                    endTime = time;
                    timeEnd.setText(endTime);
                    searchMap.put("createTimeEnd", endTime);
                    mPresenter.visitCollection(searchMap);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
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
        // As with the begin picker, this opens on today's date from load time rather than on the
        // current endTime.
        customDatePicker.show(endTimestamp);
    }
}
