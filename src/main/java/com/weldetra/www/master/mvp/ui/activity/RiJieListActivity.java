/*
 * Lists items fetched by RiJieListActivityPresenter for a date range that the user can narrow with
 * two date pickers. Setup fills a shared searchMap with the token and the initial begin and end
 * dates, sets up the list and asks the presenter for data. Either success callback then replaces
 * the list adapter with one built from the returned items. Each accepted date pick updates its
 * label, its time field and searchMap together. The search button resends searchMap, so a request
 * always carries the latest accepted range.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.RijieListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.RiJieListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.RiJieListActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.RiJieListActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.util.HashMap;
import java.util.List;

public class RiJieListActivity extends BaseActivity<RiJieListActivityPresenter> implements RiJieListActivityContract.View {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.xiangxi)
    Button xiangxi;

    @Override
    public void initEventAndData() {
        // The initial end is the current time and the start comes from DateFormatUtils.get30B().
        // Both are shown on screen and copied into startTime and endTime, which later picks are
        // checked against.
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        startimestamp = DateFormatUtils.formatDate( DateFormatUtils.get30B());
        timeBegin.setText(startimestamp);
        timeEnd.setText(endTimestamp);
        endTime = endTimestamp;
        startTime = startimestamp;


        // The token is read only once, here, so requests from the search button reuse the value
        // present at setup.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("begintime", startTime);
        searchMap.put("endtime", endTime);
        // If neither permission check passes, isywy keeps its initial value of true.
        if (myUtil.checkQX(this, QuanXian.业务员)) {
            isywy = true;
        } else if (myUtil.checkQX(this, QuanXian.配送员)) {
            isywy = false;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        // The first load runs with the initial range, before any date has been picked.
        mPresenter.getRiJieList(searchMap);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_rijie_list;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    private RiJieListActivityAdapter myAdapter;

    List<RijieListActivityBean> showList;



    @Override
    public void showSuccessData(List<RijieListActivityBean>RijieListActivityBean) {
        // Every result builds a new adapter that replaces the old one, so the list shows only the
        // latest response rather than adding to earlier ones.
        closeWaiteDialog();

        myAdapter = new RiJieListActivityAdapter(R.layout.adapter_item_rijielist,RijieListActivityBean);
        recyclerView.setAdapter(myAdapter);

    }
    @Override
    public void showSuccessData_(List<RijieListActivityBean>rijieListActivityBean) {
        closeWaiteDialog();

        myAdapter = new RiJieListActivityAdapter(R.layout.adapter_item_rijielist,rijieListActivityBean);
        recyclerView.setAdapter(myAdapter);

    }


    @Override
    public void showErrorData(String msg) {

    }

    /**
     * Holds the request parameters tokenId, begintime and endtime. Only initEventAndData() and
     * accepted date picks write to it.
     */
    private HashMap<String, String> searchMap = new HashMap<>();

    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
private boolean isywy=true;

    @OnClick({R.id.black, R.id.xiangxi, R.id.time_begin, R.id.time_end, R.id.search_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
            case R.id.search_button:
               // Resends the map as it stands; a rejected date pick never entered it.
               mPresenter.getRiJieList(searchMap);
                break;
        }
    }


    private String startimestamp;
    private String endTimestamp;
    private String startTime;
    private String endTime;

    private void checkTimeBegin() {

        // The picker's range runs from 1990-12-13 up to now, so a future date cannot be chosen.
        long beginTime = DateFormatUtils.str2Long("1990-12-13", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {

                String pickedStart = DateFormatUtils.long2Str(timestamp, false);


                // The pick is accepted only if DateFormatUtils.compareNowTime approves it against
                // the current end. Otherwise nothing changes and a toast is shown.
                if (DateFormatUtils.compareNowTime(pickedStart, endTime)) {
                    startTime = pickedStart;
                    timeBegin.setText(startTime);
                    searchMap.put("begintime", startTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }


            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        // The picker opens at the initial end date, not at the date currently chosen.
        customDatePicker.show(endTimestamp);

    }

    private void checkTimeEnd() {

        long beginTime = DateFormatUtils.str2Long("1990-12-13", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String pickedEnd = DateFormatUtils.long2Str(timestamp, false);
                // Mirrors the begin check, with the stored start as the first argument and the new
                // pick as the second.
                if (DateFormatUtils.compareNowTime(startTime, pickedEnd)) {
                    endTime = pickedEnd;
                    timeEnd.setText(endTime);
                    searchMap.put("endtime", endTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(endTimestamp);
    }

}
