/*
 * Shows visit statistics for a whole month and lets the user step month by month. initLazyData
 * works out the first and last dates of the current month and the month label, builds searchMap
 * with the token, that range and empOnly "0", and requests data. showSuccessData rebuilds the
 * adapter on each reply. The arrow buttons rewrite the range in the shared searchMap and reload,
 * and pull-to-refresh repeats the last query. It reuses the day layout, row adapter and detail
 * activity, but passes the month range to the detail screen.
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

public class BaiFangBossTJMonthFragment extends BaseNetFragment<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {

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
     * Label text for the current month, shown until the user steps.
     */
    private String nowMonth;
    private String searchTime;
    private String nowTime;
    HashMap<String,String> searchMap;
    List<BaiFangTJActivityBean> dataList;
    private BaiFangBossTJDayFragmentAdapter myAdapter;
    /**
     * First and last dates of the current month, used only for the first query; later steps write
     * straight into searchMap.
     */
    private String beginDate;
    private String endDate;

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
        nowTime = DateFormatUtils.long2Str((System.currentTimeMillis()),false);
        // Today is turned into a string and back into a Date, so the month helpers receive a
        // parsed date.
        Date nowdate = DateFormatUtils.parseDate(nowTime);
        beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(nowdate));
        endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(nowdate));
        nowMonth = DateFormatUtils.formatMonth(nowdate);
        tvTime.setText(nowMonth);

        setPullRefresher();
        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createTimeBegin",beginDate);
        searchMap.put("createTimeEnd",endDate);
        // Stays "0" for every request; only the two date entries change later.
        searchMap.put("empOnly","0");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(layoutManager);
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
        // A new adapter and click listener replace the old ones on every reply.
        myAdapter = new BaiFangBossTJDayFragmentAdapter(R.layout.item_adapter_baifangtj_boss,dataList);
        recyclerview.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose arrow view is INVISIBLE ignore taps.
                if(view.findViewById(R.id.iv_right).getVisibility() == View.INVISIBLE){
                    return;
                }
                Intent intent = new Intent(mActivity, BaiFangTJMXActivity.class);
                String beginDate = tvTime.getText().toString().trim();
                // Unlike the day view, the detail screen gets the month range held in searchMap,
                // not the label text.
                intent.putExtra("createTimeBegin",searchMap.get("createTimeBegin"));//拜访开始日期
                intent.putExtra("createTimeEnd",searchMap.get("createTimeEnd"));//结束日期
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
        // Only pull-to-refresh is used; load-more is off and its listener does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1500 ms regardless of the request, and the request
                // repeats the last query held in searchMap.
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

    /**
     * tv_time is bound here but has no case below, so tapping the label leaves the month
     * unchanged.
     */
    @OnClick({R.id.iv_jian, R.id.iv_jia, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian:
                // Steps from the label text. Appending "-01" must give a string parseDate accepts:
                // a label M becomes M-01, and that first day yields the month's first and last
                // dates, which become the new range.
                String searchMonthBefore = DateFormatUtils.getLastMonth(tvTime.getText().toString().trim());
                tvTime.setText(searchMonthBefore);
                String firstDay = searchMonthBefore+"-01";
                String monthBegin = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(firstDay)));
                String monthEnd = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(firstDay)));
                searchMap.put("createTimeBegin",monthBegin);
                searchMap.put("createTimeEnd",monthEnd);
                mPresenter.visitCollection(searchMap);
                break;
            case R.id.iv_jia:
                // Same steps forward, using getNextMonth.
                String searchMonthAfter = DateFormatUtils.getNextMonth(tvTime.getText().toString().trim());
                tvTime.setText(searchMonthAfter);
                String firstDay1 = searchMonthAfter+"-01";
                String monthBegin1 = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(firstDay1)));
                String monthEnd1 = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(firstDay1)));
                searchMap.put("createTimeBegin",monthBegin1);
                searchMap.put("createTimeEnd",monthEnd1);
                mPresenter.visitCollection(searchMap);
                break;
        }
    }
}
