/*
 * Shows a detail list for one id filter and date range, fetched through the presenter and reloaded
 * whenever the user picks a new start or end date. initEventAndData reads the intent and fills the
 * shared searchMap with beginTime, endTime, tokenId and one id filter chosen by moshi. It then
 * sets the column headers and issues the first request. Both date pickers rewrite the two date
 * entries and call refreshData, which sends either the return or the sales detail request
 * depending on tuihuo. Sales results arrive in showSuccessSalesDetailData, which replaces the list
 * adapter.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.weldetra.www.master.mvp.bean.PaiHangBean;
import com.weldetra.www.master.mvp.contract.activity.PaiHangDetailActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.PaiHangDetailActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.PaiHangDetailActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.AdapterUtils;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PaiHangDetailActivity extends BaseActivity<PaiHangDetailActivityPresenter> implements PaiHangDetailActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.search_button_other)
    Button searchButtonOther;
    @BindView(R.id.commont_time_other)
    LinearLayout commontTimeOther;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;

    /**
     * Today's date as produced by long2Str with false; used as both bounds when no usable time
     * extra is passed, and as the date each picker opens on.
     */
    private String nowTime;
    /**
     * Request parameters shared by the first load and every later refresh; the pickers overwrite
     * only beginTime and endTime, so the token and id filter set at start stay in place.
     */
    HashMap<String, String> searchMap = new HashMap();

    /**
     * Selects the id filter and column headers (1 gsid, 2 employeeId, 3 csid) and is handed to the
     * adapter; it is 1 when the extra is absent.
     */
    private int moshi;
    private PaiHangDetailActivityAdapter paiHangDetailActivityAdapter;
    /**
     * Read once from the intent; on every refresh it decides whether salesReturnDetail or
     * salesDetail is sent.
     */
    private boolean tuihuo;

    @Override
    public void initEventAndData() {
        Intent intent = getIntent();
        String csid = intent.getStringExtra("csid");
        String employeeId = intent.getStringExtra("employeeId");
        String gsid = intent.getStringExtra("gsid");
        tuihuo = intent.getBooleanExtra("tuihuo", false);
        String title = intent.getStringExtra("title");
        tvBaseTitle.setText(title);

        String time = intent.getStringExtra("time");
        // A null time counts as length 0 and falls through to today's date. Otherwise the length
        // picks how the range is built: 10 gives one day, 7 a month and 4 a year.
        int length = time == null ? 0 : time.length();

        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        if (length == 10) {//天数   xxxx-xx-xx
            searchMap.put("beginTime", time);
            searchMap.put("endTime", time);
            timeBegin.setText(time);
            timeEnd.setText(time);
        } else if (length == 7) {//月份  xxxx-xx
            // A seven-character year-month value gets "-01" appended so that it parses as a full
            // date; DateFormatUtils then supplies the first and last day of that month as the
            // bounds.
            Date date=  DateFormatUtils.parseDate(time+"-01");
            String firstDateOfMonth = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));//月初
            String lastDateOfMonth = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));//月末
            searchMap.put("beginTime", firstDateOfMonth);
            searchMap.put("endTime", lastDateOfMonth);
            timeBegin.setText(firstDateOfMonth);
            timeEnd.setText(lastDateOfMonth);
        } else if (length == 4) {//年
            // A four-character year Y yields Y-01-01 to Y-12-31 by plain string concatenation,
            // without parsing.
            searchMap.put("beginTime", time+"-01-01");
            searchMap.put("endTime", time+"-12-31");
            timeBegin.setText(time+"-01-01");
            timeEnd.setText(time+"-12-31");
        } else {//不传
            // Any other length, including a missing extra, uses today for both bounds.
            searchMap.put("beginTime", nowTime);
            searchMap.put("endTime", nowTime);
            timeBegin.setText(nowTime);
            timeEnd.setText(nowTime);
        }

        moshi = intent.getIntExtra("moshi", 1);
        // The token comes from the stored user each time the screen opens; getUser must return a
        // user here, or calling getTokenId throws.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaiHangDetailActivity.this);
        recyclerView.addItemDecoration(new DividerItemDecoration(PaiHangDetailActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only one of gsid, employeeId or csid goes into the map; a moshi outside 1 to 3 adds no
        // filter and leaves the header texts as the layout sets them.
        if (moshi == 1) {
            searchMap.put("gsid", gsid);
            tvOne.setText("客户名称");
            tvTwo.setText("业务员");
        } else if (moshi == 2) {
            searchMap.put("employeeId", employeeId);
            tvOne.setText("客户名称");
            tvTwo.setText("商品");
        } else if (moshi == 3) {
            searchMap.put("csid", csid);
            tvOne.setText("商品名称");
            tvTwo.setText("业务员");
        }


        // The first request, sent only after the dates, token and filter are all in searchMap.
        refreshData(tuihuo);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_paihang;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String text) {

    }

    @Override
    public void showSuccessSalesReturnDetailData(List<PaiHangBean> datas) {//退货

    }

    /**
     * Builds a new adapter for each result instead of updating the old one, so every refresh
     * replaces the whole list; null or empty data also gets an empty view through AdapterUtils.
     */
    @Override
    public void showSuccessSalesDetailData(List<PaiHangBean> datas) {
        //销售详情
        paiHangDetailActivityAdapter = new PaiHangDetailActivityAdapter(R.layout.activity_adapter_paihang, datas,moshi);
        recyclerView.setAdapter(paiHangDetailActivityAdapter);
        if (datas == null || datas.size() <= 0) {
            AdapterUtils.showEmptyView(paiHangDetailActivityAdapter, this, recyclerView );
        }
    }

    /**
     * black closes the screen; each date label opens its own picker.
     */
    @OnClick({R.id.black, R.id.time_begin, R.id.time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black://返回
                finish();
                break;
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
        }
    }

    //搜索开始时间
    private void checkTimeBegin() {
        // The picker range runs from a fixed earliest date up to now, so future dates cannot be
        // chosen; it opens on today, not on the date already shown.
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String timeBeginSelected = DateFormatUtils.long2Str(timestamp, false);
                // The end bound is read from what timeEnd shows, so after a valid pick both map
                // entries match the two labels.
                String timeEndSelected = timeEnd.getText().toString().trim();
                // Only a pair that compareNowTime accepts is applied and reloaded; otherwise the
                // label and map stay unchanged and a toast is shown.
                if (DateFormatUtils.compareNowTime(timeBeginSelected, timeEndSelected)) {
                    timeBegin.setText(timeBeginSelected);
                    searchMap.put("beginTime", timeBeginSelected);
                    searchMap.put("endTime", timeEndSelected);
                    refreshData(tuihuo);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, begin, System.currentTimeMillis());
        picker.setCancelable(true);
        picker.setCanShowPreciseTime(false);
        picker.setScrollLoop(false);
        picker.setCanShowAnim(true);
        picker.show(nowTime);
    }

    //选择结束时间
    private void checkTimeEnd() {
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String timeEndSelected = DateFormatUtils.long2Str(timestamp, false);
                // Mirrors the begin picker: the other bound comes from timeBegin's label, and both
                // are written back before the reload.
                String timeBeginSelected = timeBegin.getText().toString().trim();
                if (DateFormatUtils.compareNowTime(timeBeginSelected, timeEndSelected)) {
                    timeEnd.setText(timeEndSelected);
                    searchMap.put("endTime", timeEndSelected);
                    searchMap.put("beginTime", timeBeginSelected);
                    refreshData(tuihuo);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, begin, System.currentTimeMillis());
        picker.setCancelable(true);
        picker.setCanShowPreciseTime(false);
        picker.setScrollLoop(false);
        picker.setCanShowAnim(true);
        picker.show(nowTime);
    }

    //请求服务器 刷新数据
    private void refreshData(boolean tuihuo) {
        // A true tuihuo sends salesReturnDetail, otherwise salesDetail; each receives the whole
        // shared searchMap.
        if (tuihuo) {
            mPresenter.salesReturnDetail(searchMap);
        } else {
            mPresenter.salesDetail(searchMap);
        }
    }
}
