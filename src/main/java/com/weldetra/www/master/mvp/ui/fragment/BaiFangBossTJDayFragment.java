/*
 * Shows visit statistics for one day at a time and lets the user move to other days. initLazyData
 * puts today's date on the label, builds searchMap with the token, equal begin and end dates and
 * empOnly "0", sets up the list and pull-to-refresh, then asks the presenter to load. The
 * presenter replies through showSuccessData, which rebuilds the adapter. The two arrow buttons,
 * the date picker and pull-to-refresh all rewrite or reuse the same searchMap and call
 * visitCollection again, so the map always holds the last query. Tapping a row opens
 * BaiFangTJMXActivity for that row and the date on the label.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class BaiFangBossTJDayFragment extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {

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
     * Last date chosen in the picker; it is written only in the picker callback.
     */
    private String searchTime;
    /**
     * Today's date string, taken once at lazy load; the picker always opens on it, not on whatever
     * the label now shows.
     */
    private String nowTime;
    /**
     * Query parameters shared by every request from this fragment. It is null until initLazyData
     * runs, so the click and refresh handlers depend on that having happened first.
     */
    HashMap<String,String> searchMap;
    /**
     * The list last handed to showSuccessData, which is also the list the adapter displays.
     */
    List<BaiFangTJActivityBean> dataList;
    private BaiFangBossTJDayFragmentAdapter myAdapter;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_baifang_tjday_boss, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initLazyData() {
        // The same string labels the screen and fills both bounds, so the first query covers
        // exactly one day.
        nowTime = DateFormatUtils.long2Str((System.currentTimeMillis()),false);
        tvTime.setText(nowTime);

        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createTimeBegin",nowTime);
        searchMap.put("createTimeEnd",nowTime);
        // Stays "0" for every request; only the two date entries change later.
        searchMap.put("empOnly","0");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(layoutManager);
        setPullRefresher();
        // The reply arrives through showSuccessData.
        mPresenter.visitCollection(searchMap);
    }

    @Override
    public void showSuccessData(List<BaiFangTJActivityBean> dataList) {
        this.dataList = dataList;
        // For a null or empty reply, an empty non-null list is cleared in place and the old
        // adapter is told to redraw; a null list skips straight on.
        if(dataList==null||dataList.size()<=0){
            if(this.dataList!=null){
                this.dataList.clear();
                if(myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
        // Whatever came back, a new adapter and click listener replace the old ones, so the rows
        // always reflect the latest reply.
        myAdapter = new BaiFangBossTJDayFragmentAdapter(R.layout.item_adapter_baifangtj_boss,dataList);
        recyclerview.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose arrow view is INVISIBLE ignore taps and open nothing.
                if(view.findViewById(R.id.iv_right).getVisibility() == View.INVISIBLE){
                    return;
                }
                Intent intent = new Intent(mActivity, BaiFangTJMXActivity.class);
                // Begin and end both come from the label, so the detail screen gets the same
                // one-day range as the list.
                String beginDate = tvTime.getText().toString().trim();
                intent.putExtra("createTimeBegin",beginDate);//拜访开始日期
                intent.putExtra("createTimeEnd",beginDate);//结束日期
                // position indexes the list passed to this call, which is the one this adapter
                // shows.
                intent.putExtra("visitDate",dataList.get(position).getVisitDate());//拜访日期
                intent.putExtra("signCollectionId",dataList.get(position).getCid());
                startActivity(intent);
            }
        });
    }

    //刷新
    private void setPullRefresher() {
        // Only pull-to-refresh is used; load-more is switched off and its listener does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the header after 1500 ms regardless of the request.
                // The request reuses searchMap, so it repeats the last query.
                refreshLayout.finishRefresh(1500);
                mPresenter.visitCollection(searchMap);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @OnClick({R.id.iv_jian, R.id.iv_jia, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian:
                // Steps from the label text rather than a stored date, so the label is what the
                // step is based on. The new day goes to the label and to both bounds before
                // reloading.
                String searchjoinDate = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(searchjoinDate);
                searchMap.put("createTimeBegin",searchjoinDate);
                searchMap.put("createTimeEnd",searchjoinDate);
                mPresenter.visitCollection(searchMap);
                break;
            case R.id.tv_time:
                checkTimeBegin();
                break;
            case R.id.iv_jia:
                // Mirrors the case above in the other direction, using getSpecifiedDayAfter.
                String searchjoinDate1 = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(searchjoinDate1);
                searchMap.put("createTimeBegin",searchjoinDate1);
                searchMap.put("createTimeEnd",searchjoinDate1);
                mPresenter.visitCollection(searchMap);
                break;
        }
    }

    /**
     *  选择查询日期并重新加载数据
     */
    private void checkTimeBegin() {
        // The picker range runs from this fixed start to the current moment, so days after today
        // cannot be picked.
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker1 = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A picked day becomes the label and both bounds, just as with the arrow buttons.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                searchMap.put("createTimeBegin",searchTime);
                searchMap.put("createTimeEnd",searchTime);
                mPresenter.visitCollection(searchMap);
            }

        }, beginTime, System.currentTimeMillis());

        // The picker can be dismissed, shows dates without time columns, does not wrap when
        // scrolling, animates, and opens on nowTime.
        customDatePicker1.setCancelable(true);
        customDatePicker1.setCanShowPreciseTime(false);
        customDatePicker1.setScrollLoop(false);
        customDatePicker1.setCanShowAnim(true);
        customDatePicker1.show(nowTime);
    }
}
