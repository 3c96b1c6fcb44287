/*
 * Shows one employee's sign entries for a chosen day as a list. initView reads the employee and
 * track arguments. initLazyData fills the request map with the token, employee id and today's date
 * and asks the presenter for that day's data. showSuccessMendianData copies the returned sign list
 * into the shared list and attaches a new adapter. The previous-day, next-day and date-picker
 * controls, as well as pull-to-refresh, only change the date key in the same searchMap and repeat
 * the request.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.GuiJiBGListFragmentAdapter;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.myApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuiJiBFListFragment extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {

    @BindView(R.id.iv_jian)
    LinearLayout ivJian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    LinearLayout ivJia;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_mendian_name)
    TextView tvMendianName;
    @BindView(R.id.tv_baifang_time)
    TextView tvBaifangTime;
    @BindView(R.id.tv_tingliu_time)
    TextView tvTingliuTime;
    @BindView(R.id.tv_jiaoyi_num)
    TextView tvJiaoyiNum;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GuiJiBGListFragmentAdapter myAdapter;
    private String searchTime;
    private String nowTime;//当前系统时间
    /**
     * One map is reused for every request. tokenId and empId are set once in initLazyData, and
     * after that only the date key is overwritten.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    private String em_name;

    /**
     * Stays 0 unless a locusid argument is supplied.
     */
    public long TRID = 0;

    public String TERMINAL_NAME = "";
    private String ID = "";
    /**
     * This one list instance is handed to every adapter built in showSuccessMendianData, so
     * clearing it also empties what the previous adapter shows.
     */
    private List<QDMenDianBean.SignBean> mendianList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        // getArguments() must be non-null here. The keys are read without defaults, so a missing
        // string comes back as null.
        Bundle arguments = getArguments();
        em_name = arguments.getString("name");
        TERMINAL_NAME = arguments.getString("emp_id");
        String locusid = arguments.getString("locusid");
        if (locusid!=null)
        {
            // Long.valueOf throws NumberFormatException if locusid is not a decimal long.
            TRID = Long.valueOf(locusid);
        }

        ID = arguments.getString("id");
        return inflater.inflate(R.layout.fragment_guijibf, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());

        // The id argument must be present, because equals is called on it. With an empty id, the
        // date and token are still set, but no refresh handler, initial request or list layout
        // manager is set up.
        if (ID.equals("")) {
            return;
        }
        setPullRefresher();
        searchMap.put("empId", ID);
        searchMap.put("date", tvTime.getText().toString().trim());
        mPresenter.getQiandaoDes(searchMap);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The layout manager is set here, but the adapter is attached only in
        // showSuccessMendianData.
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showSuccessData(List<GuiJiBean> list) {
        // The GuiJiBean list is ignored; this screen only reacts to the sign-data callback.
        closeWaiteDialog();
    }

    @Override
    public void showSuccessMendianData(QDMenDianBean list) {
        closeWaiteDialog();
        // For example, a response with three sign entries replaces the list contents with those
        // three. A null response, a null sign list or an empty one leaves the list empty.
        if (list != null&&list.getSign()!=null&&list.getSign().size()>0) {
            //现在是该员工在当前日期有签到信息;
            mendianList.clear();
            mendianList.addAll(list.getSign());
        } else {
            mendianList.clear();
            // myAdapter is still null before the first response, which is why it is checked before
            // notifying.
            if (myAdapter!=null){
            myAdapter.notifyDataSetChanged();}
        }
        // A fresh adapter is built on every response, whether or not data was found, and replaces
        // the one on the RecyclerView.
        myAdapter = new GuiJiBGListFragmentAdapter(R.layout.adapter_fragment_guiji_item, mendianList);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    public void showErrorData(String msg) {
        closeWaiteDialog();
    }

    @OnClick({R.id.iv_jia, R.id.iv_jian, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //可以切换到下一天和上一天；
            case R.id.iv_jian:
                // Steps back one day from whatever date text is shown, writes the result into
                // tvTime and re-sends the map with only the date changed.
                String specifiedDayBefore = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(specifiedDayBefore);
                searchMap.put("date", tvTime.getText().toString().trim());
                mPresenter.getQiandaoDes(searchMap);
                showWaiteDialog("加载中...");
                break;
            case R.id.iv_jia:
                String specifiedDayAfter = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(specifiedDayAfter);
                searchMap.put("date", tvTime.getText().toString().trim());
                mPresenter.getQiandaoDes(searchMap);
                showWaiteDialog("加载中...");
                break;
            case R.id.tv_time:
                checkTimeBegin();
                break;
        }
    }

    private void checkTimeBegin() {
        // The picker allows dates from 1990-12-23 up to the current moment, so future days can
        // only be reached with the next-day control.
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker mTimerPickerBegin = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                searchMap.put("date", tvTime.getText().toString().trim());
                mPresenter.getQiandaoDes(searchMap);
                showWaiteDialog("加载中...");
            }
        }, beginTimestamp, System.currentTimeMillis());
        mTimerPickerBegin.setCancelable(true);
        mTimerPickerBegin.setCanShowPreciseTime(false);
        mTimerPickerBegin.setScrollLoop(false);
        mTimerPickerBegin.setCanShowAnim(true);
        // The picker opens on today's date held in nowTime, not on the date currently shown in
        // tvTime.
        mTimerPickerBegin.show(nowTime);
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 设置刷新控件
     */
    private void setPullRefresher() {
        // Only pull-down refresh is active: load-more is disabled, and the load-more listener
        // below does nothing.
        refreshLayout.setEnableLoadMore(false);
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 1500 ms whether or not the request has
                // finished.
                refreshlayout.finishRefresh(1500);
                mPresenter.getQiandaoDes(searchMap);
            }
        });

        //设置加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }


}
