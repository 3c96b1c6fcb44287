/*
 * Shows a list of records fetched for a chosen date range and opens a detail screen for a tapped
 * row. On lazy load it sets both range ends to today, builds a shared searchMap query and asks the
 * injected presenter to fetch. Results come back through showSuccessData, which rebuilds the list
 * adapter. Tapping either date label opens a picker; an accepted pick updates the label, startTime
 * or endTime and searchMap, then fetches again, and pull-to-refresh reruns the same query.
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
import com.weldetra.www.master.mvp.ui.adapter.BaiFangBossTJDayFragmentAdapter;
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

public class BaiFangBossTJOtherFragment  extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {
  @BindView(R.id.time_begin)
  TextView timeBegin;
  @BindView(R.id.time_end)
  TextView timeEnd;

  /**
   * Rows from the latest result; the click listener reads this list by position, so it has to stay
   * the same list the current adapter shows.
   */
  List<BaiFangTJActivityBean> dataList;
  private BaiFangBossTJDayFragmentAdapter myAdapter;

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Query sent on every fetch; the pickers overwrite createTimeBegin and createTimeEnd in place,
   * so refreshes and the detail screen see the last accepted range.
   */
  HashMap<String, String> searchMap;

  /**
   * endTimestamp holds the formatted date at load time (a string, not a number) and is where both
   * pickers open; startTime and endTime hold the accepted range in the same format and are used to
   * check new picks.
   */
  private String endTimestamp,startTime,endTime;


  @Override
  protected View initView(LayoutInflater inflater) {

    return inflater.inflate(R.layout.fragment_baifang_tjother_boss, null);
  }
  @Override
  protected void initInject() {
    // initLazyData calls mPresenter, so this injection has to have run before it.
    getFragmentComponent().inject(this);
  }

  @Override
  protected void onInvisible() {

  }

  @Override
  protected void initLazyData() {
    // Both range ends start at today's date, so the first fetch covers a single day.
    endTimestamp= DateFormatUtils.long2Str(System.currentTimeMillis(), false);
    timeBegin.setText(endTimestamp);
    timeEnd.setText(endTimestamp);
    startTime=endTime=endTimestamp;
    // The refresh listener reads searchMap only when a pull happens, so registering it before the
    // map exists does not break it.
    setPullRefresher();
    searchMap = new HashMap<>();
    searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
    searchMap.put("createTimeBegin",endTimestamp);
    searchMap.put("createTimeEnd",endTimestamp);
    // empOnly stays "0" for this screen; only the two date keys change later.
    searchMap.put("empOnly","0");
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
    recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    recyclerview.setLayoutManager(mLayoutManager);
    mPresenter.visitCollection(searchMap);
  }

  /**
   * An empty or null result clears the old list and notifies the old adapter. After that check, a
   * new adapter and click listener are always built on the received data and replace the previous
   * ones.
   */
  @Override
  public void showSuccessData(List<BaiFangTJActivityBean> data) {
    this.dataList = data;
    if (this.dataList == null || this.dataList.size() <= 0) {
      if (this.dataList != null) {
        this.dataList.clear();
        if (myAdapter != null)
          myAdapter.notifyDataSetChanged();
      }
    }
    myAdapter = new BaiFangBossTJDayFragmentAdapter(R.layout.item_adapter_baifangtj_boss, dataList);
    recyclerview.setAdapter(myAdapter);
    myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows whose iv_right view is INVISIBLE are treated as having no detail, so tapping them
        // does nothing.
        if(view.findViewById(R.id.iv_right).getVisibility()==View.INVISIBLE)return;
        // The detail screen gets the current query range plus this row's visit date and cid.
        Intent intent=new Intent(mActivity, BaiFangTJMXActivity.class);
        intent.putExtra("createTimeBegin",searchMap.get("createTimeBegin"));
        intent.putExtra("createTimeEnd",searchMap.get("createTimeEnd"));
        intent.putExtra("visitDate",dataList.get(position).getVisitDate());
        intent.putExtra("signCollectionId",dataList.get(position).getCid());
        startActivity(intent);
      }
    });
  }

 private void setPullRefresher() {
    // Only pull-to-refresh is used; load-more is switched off and its listener does nothing.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The header closes after 1500 ms whether or not the fetch has finished.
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

  private void checkTimeBegin() {
    // Picks are limited to a fixed earliest date up to now, and the picker opens at the load-time
    // date, not at the current startTime.
    long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);

    CustomDatePicker customDatePicker1 = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
      @Override
      public void onTimeSelected(long timestamp) {
        String time = DateFormatUtils.long2Str(timestamp, false);
        // The new begin is kept only when compareNowTime(new begin, current end) returns true;
        // otherwise nothing changes and a toast is shown.
        if (DateFormatUtils.compareNowTime(time, endTime)) {
          startTime = time;
          timeBegin.setText(startTime);
          searchMap.put("createTimeBegin",startTime);
          mPresenter.visitCollection(searchMap);
        } else {
          ToastUtil.showToast("选择时间不合理");
        }
      }

    }, beginTimestamp, System.currentTimeMillis());
    // 允许点击屏幕或物理返回键关闭
    customDatePicker1.setCancelable(true);
    // 不显示时和分
    customDatePicker1.setCanShowPreciseTime(false);
    // 不允许循环滚动
    customDatePicker1.setScrollLoop(false);
    // 允许滚动动画
    customDatePicker1.setCanShowAnim(true);
    // 跟DateFormatUtils.str2Long保持一致即可

    customDatePicker1.show(endTimestamp);
  }

  private void checkTimeEnd() {
    // Same bounds and opening date as checkTimeBegin.
    long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);

    CustomDatePicker customDatePicker1 = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
      @Override
      public void onTimeSelected(long timestamp) {
        String time = DateFormatUtils.long2Str(timestamp, false);
        // The argument order is the reverse of checkTimeBegin: current start first, new end
        // second, so both pickers check start against end with the same helper.
        if (DateFormatUtils.compareNowTime(startTime, time)) {
          endTime = time;
          timeEnd.setText(endTime);
          searchMap.put("createTimeEnd",endTime);
          mPresenter.visitCollection(searchMap);
        } else {
          ToastUtil.showToast("选择时间不合理");
        }
      }

    }, beginTimestamp, System.currentTimeMillis());
    // 允许点击屏幕或物理返回键关闭
    customDatePicker1.setCancelable(true);
    // 不显示时和分
    customDatePicker1.setCanShowPreciseTime(false);
    // 不允许循环滚动
    customDatePicker1.setScrollLoop(false);
    // 允许滚动动画
    customDatePicker1.setCanShowAnim(true);
    // 跟DateFormatUtils.str2Long保持一致即可

    customDatePicker1.show(endTimestamp);
  }

}
