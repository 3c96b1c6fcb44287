/*
 * Shows a paged, date-filtered list of documents fetched through the presenter, with a running
 * total, a customer-name search and a button that opens an add screen. All filters live in
 * searchMap. The day, month, year and custom-range controls, the tab listener, the pickers and the
 * search box each write beginDate/endDate or the search text, then call refreshData. refreshData
 * resets or keeps pageNum and asks the presenter for a first or a next page. The presenter answers
 * through the contract callbacks: showSuccessData rebuilds the list, showSuccessDataNextPage
 * appends to it, and showErrorData rolls back the page counter.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityXQBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.CunHunDanActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.AdapterUtils;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.ui.view.timeselector.SelectPicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuodan_dj_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 存货单
 * */
public class CunHuoDanActivity extends BaseActivity<CunHuoDanActivityPresenter> implements CunHuoDanActivityContract.View {
    @BindView(R.id.black) LinearLayout black;
    @BindView(R.id.commont_time_day)
    LinearLayout commontTimeDay;
    @BindView(R.id.commont_time_month)
    LinearLayout commontTimeMonth;
    @BindView(R.id.commont_time_year)
    LinearLayout commontTimeYear;
    @BindView(R.id.commont_time_other)
    LinearLayout commontTimeOther;
    @BindView(R.id.edit_search)
    SearchEditText editSearch;
    @BindView(R.id.iv_common_01)
    ImageView ivCommon01;
    @BindView(R.id.iv_common_02)
    ImageView ivCommon02;
    @BindView(R.id.iv_common_03)
    ImageView ivCommon03;
    @BindView(R.id.iv_common_04)
    ImageView ivCommon04;
    @BindView(R.id.iv_common_05)
    ImageView ivCommon05;
    @BindView(R.id.iv_common_06)
    ImageView ivCommon06;
    @BindView(R.id.iv_jia_day)
    ImageView ivJiaDay;
    @BindView(R.id.iv_jia_month)
    ImageView ivJiaMonth;
    @BindView(R.id.iv_jia_year)
    ImageView ivJiaYear;
    @BindView(R.id.iv_jian_day)
    ImageView ivJianDay;
    @BindView(R.id.iv_jian_month)
    ImageView ivJianMonth;
    @BindView(R.id.iv_jian_year)
    ImageView ivJianYear;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_common_01)
    LinearLayout llCommon01;
    @BindView(R.id.ll_common_02)
    LinearLayout llCommon02;
    @BindView(R.id.ll_common_03)
    LinearLayout llCommon03;
    @BindView(R.id.ll_common_04)
    LinearLayout llCommon04;
    @BindView(R.id.ll_common_05)
    LinearLayout llCommon05;
    @BindView(R.id.ll_common_06)
    LinearLayout llCommon06;
    private CunHunDanActivityAdapter myAdapter;

    @BindView(R.id.ll_heji)     LinearLayout llHeji;
    @BindView(R.id.tv_heji_num)     TextView tvHejiNum;

    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)   SmartRefreshLayout refreshLayout;

    @BindView(R.id.search_button_day)
    Button searchButtonDay;
    @BindView(R.id.search_button_month)
    Button searchButtonMonth;
    @BindView(R.id.search_button_other)
    Button searchButtonOther;
    @BindView(R.id.search_button_year)
    Button searchButtonYear;
    @BindView(R.id.tabs_select_time)
    TabLayout tabsSelectTime;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_base_right)   TextView tvBaseRight;
    @BindView(R.id.tv_base_title) TextView tvBaseTitle;
    @BindView(R.id.tv_common_01)
    MarqueTextView tvCommon01;
    @BindView(R.id.tv_common_02)
    MarqueTextView tvCommon02;
    @BindView(R.id.tv_common_03)
    MarqueTextView tvCommon03;
    @BindView(R.id.tv_common_04)
    MarqueTextView tvCommon04;
    @BindView(R.id.tv_common_05)
    MarqueTextView tvCommon05;
    @BindView(R.id.tv_common_06)
    MarqueTextView tvCommon06;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.tv_time_month)
    TextView tvTimeMonth;
    @BindView(R.id.tv_time_year)
    TextView tvTimeYear;
    @BindView(R.id.tv_xuhao)    TextView tvXuhao;


    /**
     * Registration details from myUtil.checkRegister. Only getScid() is read, to fill the "csid"
     * filter.
     */
    private CustomerDetail bean;
    /**
     * Request parameters shared by every query. Each control overwrites its own keys, so the last
     * value written wins. For example, the search box never clears the date range, and a date
     * change keeps the current search text.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * 1-based page index sent as "pageIndex". refreshData(true) resets it to 1, load-more raises
     * it, and showErrorData lowers it again after a failure.
     */
    private int pageNum = 1;
    /**
     * Sent as "pageSize". It is also the threshold for deciding there is no more data: a response
     * with fewer entries than this ends loading.
     */
    private int pageSize = 20;
    /**
     * Today's date as a string, fixed when the screen starts. It is the default day, the end of
     * the "other" range, the base of the month tab, and the date each day/month picker opens on.
     */
    private String nowTime;


    @Override
    public int getLayout() {
        return R.layout.activity_cunhuodan;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Runs once at startup. It sets up the header row and the list, fills searchMap with today's
     * single-day range and page 1, adds the four period tabs, then issues the first query.
     */
    @Override
    public void initEventAndData() {
        initItemTitle();
        // Called a second time before its result is used, so only that later call decides whether
        // "csid" is sent.
        bean = myUtil.checkRegister(this);
        tvBaseTitle.setText("存货单");
        tvBaseRight.setText("新增");
        tvBaseRight.setVisibility(View.VISIBLE);
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());

        // Today's date is used for both beginDate and endDate, so the first load covers only
        // today.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTimeDay.setText(nowTime);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);

        setPullRefresher();

        // When checkRegister returns null, "csid" is never put, and every request goes out without
        // it.
        bean = myUtil.checkRegister(this);
        if (bean != null) {
            searchMap.put("csid", bean.getScid());
        }
        searchMap.put("viewOthers", "1");
        searchMap.put("beginDate", nowTime);
        searchMap.put("endDate", nowTime);
        searchMap.put("pageIndex", "" + pageNum);
        searchMap.put("pageSize", "" + pageSize);

        //初始化timeTab
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("日"));
        // The first addTab selects "日" automatically. No listener is registered yet, so that
        // selection sends no request; the explicit refreshData below performs the initial load.
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("月"));
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("年"));
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("其他"));
        // Each tab resets its range to the current period, not to whatever was last shown there.
        // For example, after stepping the day back, returning to "日" jumps to today again.
        // Reselecting the current tab does nothing.
        tabsSelectTime.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0://日
                        commontTimeDay.setVisibility(View.VISIBLE);
                        commontTimeMonth.setVisibility(View.GONE);
                        commontTimeYear.setVisibility(View.GONE);
                        commontTimeOther.setVisibility(View.GONE);

                        // The day field is reset as well, so the date shown and the date queried
                        // stay equal.
                        tvTimeDay.setText(nowTime);
                        searchMap.put("beginDate", nowTime);
                        searchMap.put("endDate", nowTime);
                        refreshData(true);
                        break;
                    case 1://月
                        // The month comes from nowTime, so the month tab always opens on the
                        // current month. The query covers that month's first through last date.
                        Date date= DateFormatUtils.parseDate(nowTime);
                        String dateMonth=DateFormatUtils.formatMonth(date);
                        tvTimeMonth.setText(dateMonth);

                        String firstDateOfMonth= DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                        String lastDateOfMonth= DateFormatUtils.formatDate( DateFormatUtils.getLastDateOfMonth(date));
                        searchMap.put("beginDate", firstDateOfMonth);
                        searchMap.put("endDate", lastDateOfMonth);
                        refreshData(true);
                        commontTimeDay.setVisibility(View.GONE);
                        commontTimeMonth.setVisibility(View.VISIBLE);
                        commontTimeYear.setVisibility(View.GONE);
                        commontTimeOther.setVisibility(View.GONE);
                        break;
                    case 2://年
                        // The year is taken from the clock, not from nowTime. For 2024 the range
                        // becomes "2024-01-01" to "2024-12-31".
                        String dateYear= DateFormatUtils.long2StrYear(System.currentTimeMillis());
                        tvTimeYear.setText(dateYear);
                        searchMap.put("beginDate",dateYear+"-01-01");
                        searchMap.put("endDate", dateYear+"-12-31");
                        refreshData(true);
                        commontTimeDay.setVisibility(View.GONE);
                        commontTimeMonth.setVisibility(View.GONE);
                        commontTimeYear.setVisibility(View.VISIBLE);
                        commontTimeOther.setVisibility(View.GONE);

                        break;
                    case 3://其他
                        // The custom range starts at DateFormatUtils.get30B() and ends today. The
                        // two text fields are filled too, because checkTimeBegin and checkTimeEnd
                        // later read the other bound back from them.
                        String other = DateFormatUtils.formatDate(DateFormatUtils.get30B());
                        timeBegin.setText(other);
                        timeEnd.setText(nowTime);
                        searchMap.put("beginDate", other);
                        searchMap.put("endDate", nowTime);
                        refreshData(true);
                        commontTimeDay.setVisibility(View.GONE);
                        commontTimeMonth.setVisibility(View.GONE);
                        commontTimeYear.setVisibility(View.GONE);
                        commontTimeOther.setVisibility(View.VISIBLE);
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Initial load, using the today-only range set above.
        refreshData(true);
        // A search only resets to page 1. The typed text itself is read from editSearch inside
        // refreshData, not from the content passed to this callback.
        editSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view,String content) {
                refreshData(true);
            }
        });
    }

    /**
     * Labels the shared list header for this screen: the row number plus three columns. The fourth
     * to sixth columns are left as the layout defines them.
     */
    private void initItemTitle() {
        tvXuhao.setVisibility(View.VISIBLE);
        llCommon01.setVisibility(View.VISIBLE);
        llCommon02.setVisibility(View.VISIBLE);
        llCommon03.setVisibility(View.VISIBLE);

        tvXuhao.setText("序号");
        tvCommon01.setText("客户");
        tvCommon02.setText("日期");
        tvCommon03.setText("金额");

    }




    /**
     * Central click handler. The step arrows read the date currently displayed, move it by one
     * unit, write the new range and reload from page 1. The text fields open pickers.
     */
    @OnClick({R.id.black, R.id.iv_jia_day, R.id.iv_jia_month, R.id.iv_jia_year, R.id.iv_jian_day, R.id.iv_jian_month, R.id.iv_jian_year, R.id.tv_base_right,R.id.tv_time_day,R.id.tv_time_month,
            R.id.tv_time_year, R.id.time_begin, R.id.time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.iv_jia_day://日+
                // Steps from the displayed day, not from nowTime, so repeated taps move one day
                // each: today, yesterday, the day before, and so on.
                String dateJiaDay= tvTimeDay.getText().toString().trim();
                String specifiedDayAfter = DateFormatUtils.getSpecifiedDayAfter(dateJiaDay);
                tvTimeDay.setText(specifiedDayAfter);
                searchMap.put("beginDate", specifiedDayAfter);
                searchMap.put("endDate", specifiedDayAfter);
                refreshData(true);
                break;
            case R.id.iv_jia_month://月+
                // Works on the "yyyy-MM" text shown in tvTimeMonth. Moving forward from "2024-02"
                // gives "2024-03", and the query covers the first through last date of March.
                String dateJiaMonth= tvTimeMonth.getText().toString().trim();
                String nextMonth = DateFormatUtils.getNextMonth(dateJiaMonth);
                tvTimeMonth.setText(nextMonth);
                // "-01" is appended so the month string can go through parseDate as a full date
                // before the month bounds are computed.
                final String t2 = nextMonth + "-01";
                String firstDateOfMonth= DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(t2)));
                String lastDateOfMonth= DateFormatUtils.formatDate( DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(t2)));
                searchMap.put("beginDate", firstDateOfMonth);
                searchMap.put("endDate", lastDateOfMonth);
                refreshData(true);
                break;
            case R.id.iv_jia_year://年+
                String dateJiaYear= tvTimeYear.getText().toString().trim();
                // The year field holds a plain number. "2023" becomes 2024, giving the range
                // 2024-01-01 to 2024-12-31.
                int year = Integer.parseInt(dateJiaYear) + 1;
                tvTimeYear.setText("" + year);
                searchMap.put("beginDate", year + "-01-01");
                searchMap.put("endDate", year + "-12-31");
                refreshData(true);
                break;
            case R.id.iv_jian_day://日-
                String dateJianDay= tvTimeDay.getText().toString().trim();
                String specifiedDayBefore = DateFormatUtils.getSpecifiedDayBefore(dateJianDay);
                tvTimeDay.setText(specifiedDayBefore);
                searchMap.put("beginDate", specifiedDayBefore);
                searchMap.put("endDate", specifiedDayBefore);
                refreshData(true);
                break;
            case R.id.iv_jian_month://月-
                String dateJianMonth= tvTimeMonth.getText().toString().trim();
                String lastMonth = DateFormatUtils.getLastMonth(dateJianMonth);
                tvTimeMonth.setText(lastMonth);
                final String t4 = lastMonth + "-01";
                String firstDateOfMonth4= DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(t4)));
                String lastDateOfMonth4= DateFormatUtils.formatDate( DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(t4)));
                searchMap.put("beginDate", firstDateOfMonth4);
                searchMap.put("endDate", lastDateOfMonth4);
                refreshData(true);
                break;

            case R.id.iv_jian_year://年-
                String dateJianYear= tvTimeYear.getText().toString().trim();
                int year5 = Integer.parseInt(dateJianYear) - 1;
                tvTimeYear.setText("" + year5);
                searchMap.put("beginDate", year5 + "-01-01");
                searchMap.put("endDate", year5 + "-12-31");
                refreshData(true);
                break;
            case R.id.tv_base_right:
                // Request code 666 is matched in onActivityResult, which reloads the list when the
                // add screen returns.
                startActivityForResult(new Intent(this,CunHuoDanAddActivity.class),666);
                break;
            case R.id.tv_time_day:
                checkTimeDay();
                break;
            case R.id.tv_time_month:
                checkTimeMonth();
                break;
            case R.id.tv_time_year:
                checkTimeYear();
                break;

            case R.id.time_begin://开始时间
                checkTimeBegin();
                break;
            case R.id.time_end://结束时间
                checkTimeEnd();
                break;
        }
    }





    //下拉刷新控件
    private void setPullRefresher() {
        // Pull-down always reloads page 1 with the current filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // Closes the refresh spinner after a fixed 1.5 seconds, whether or not the
                // response has arrived by then.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is bumped before the request, and refreshData(false) sends it
                // unchanged. Without a loaded first page, loading more starts again from page 1.
                if (myAdapter == null) {
                    refreshData(true);
                } else {
                    pageNum++;
                    refreshData(false);
                }
                // Closes the load-more indicator on the same fixed 1.5-second delay.
                refreshlayout.finishLoadMore(1500);
            }
        });
    }


    @Override
    public void showSuccessData(List<CunHuoDanActivityBean> mList) {
        // The page-size check counts the summary row. A response of 20 entries therefore shows 19
        // rows and keeps load-more enabled; 12 entries show 11 rows and stop it.
        if (mList != null && mList.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        if (mList != null && mList.size() > 0) {
            llHeji.setVisibility(View.VISIBLE);
            // Removing the element changes mList itself, and the adapter below is built from that
            // shortened list.
            CunHuoDanActivityBean bean = mList.remove(mList.size() - 1);
            tvHejiNum.setText("" + bean.getMoney());
        } else {
            llHeji.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every first-page response, discarding previously
        // appended pages. The item click listener is registered again on it.
        myAdapter = new CunHunDanActivityAdapter(R.layout.activity_adapter_commont_item, mList);
        recyclerView.setAdapter(myAdapter);
        // getCid() of the tapped row is passed as the "ids" extra to the detail screen.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CunHuoDanActivityBean bean = myAdapter.getItem(position);
                Intent intent = new Intent(CunHuoDanActivity.this, cunhuodan_dj_xiangxi.class);//存货单详情
                intent.putExtra("ids", bean.getCid());
                startActivity(intent);
            }
        });

        // An empty or null response shows the shared empty view, and the total row stays hidden.
        if (mList == null || mList.size() <= 0) {
            AdapterUtils.showEmptyView(myAdapter,this,recyclerView);
        }
    }

    @Override
    public void showSuccessDataNextPage(List<CunHuoDanActivityBean> mList) {
        if (mList != null && mList.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        if (mList != null && mList.size() > 0) {
            CunHuoDanActivityBean bean = mList.remove(mList.size() - 1);
            // Adds this page's summary amount to the displayed total by parsing the text back to a
            // double. A shown "150.0" plus a page total of 50 gives "200.0".
            tvHejiNum.setText("" + (bean.getMoney() + Double.parseDouble(tvHejiNum.getText().toString().trim())));
        }
        // The page's rows are appended after its summary element has been removed.
        myAdapter.addData(mList);
    }

    @Override
    public void showSuccessXQData(List<CunHuoDanActivityXQBean> mList) {

    }

    @Override
    public void showErrorData(String errorTitle) {
        if (pageNum > 1) {
            pageNum--;
        }
    }


    /**
     * yyyy-MM
     * 取值＝点击的值
     */
    private void checkTimeMonth() {
        // Dates can be picked from 1990-12-23 up to now, so future dates cannot be chosen.
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        long end = System.currentTimeMillis();
        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, false);
                Date date=DateFormatUtils.parseDate(time);
                String dateMonth=DateFormatUtils.formatMonth(date);
                tvTimeMonth.setText(dateMonth);

                String firstDateOfMonth= DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                String lastDateOfMonth= DateFormatUtils.formatDate( DateFormatUtils.getLastDateOfMonth(date));
                searchMap.put("beginDate", firstDateOfMonth);
                searchMap.put("endDate", lastDateOfMonth);
                refreshData(true);
            }

        }, begin, end);
        // 允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(true);
        // 不显示时和分
        datePicker.setCanShowPreciseTime(false, true);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 允许滚动动画
        datePicker.setCanShowAnim(true);
        // The picker opens on today rather than on the month currently displayed.
        datePicker.show(nowTime);
    }

    /**
     * yyyy-mm-dd
     * 取值＝点击的值
     */
    private void checkTimeDay() {
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        long end = System.currentTimeMillis();

        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp, false);
                tvTimeDay.setText(time);
                searchMap.put("beginDate", time);
                searchMap.put("endDate", time);
                refreshData(true);
            }
        }, begin, end);
        // 允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(true);
        // 不显示时和分
        datePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 允许滚动动画
        datePicker.setCanShowAnim(true);
        // Opens on today; the pick sets a single-day range and reloads from page 1.
        datePicker.show(nowTime);
    }

    /**
     * 选择年
     */
    private void checkTimeYear() {
        // The year list runs from the current year backwards, 25 entries in all. In 2024 that is
        // 2024 down to 2000.
        List<String> datas = new ArrayList<>();
        String nowYearString = DateFormatUtils.long2StrYear(System.currentTimeMillis());
        int nowYearInt = Integer.parseInt(nowYearString);
        for (int i = 0; i < 25; i++) {
            int temp = nowYearInt-i;
            datas.add(""+temp);
        }
        SelectPicker picker = new SelectPicker(this, new SelectPicker.Callback() {
            @Override
            public void onStrSelected(String obj) {
                tvTimeYear.setText(""+obj);
                searchMap.put("beginDate", obj + "-01-01");
                searchMap.put("endDate", obj + "-12-31");
                refreshData(true);
            }
        }, datas);
        // 允许点击屏幕或物理返回键关闭
        picker.setCancelable(true);
        // 循环显示
        picker.setScrollLoop(true);
        // Opens on the current year, and the choice sets a full-year range.
        picker.show(nowYearString,true);
    }


    /**
     * 其他-开始时间
     */
    private void checkTimeBegin() {
        // Same bounds as the other date pickers: from 1990-12-23 up to now.
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        long end = System.currentTimeMillis();

        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String chooseBegin = DateFormatUtils.long2Str(timestamp, false);//刚选择的时间
                String chooseEnd = timeEnd.getText().toString().trim();
                // Accepts the new start only when compareNowTime approves it against the end date
                // shown in timeEnd. When it is rejected, a toast appears and the previous range
                // and list are kept.
                boolean isAllow = DateFormatUtils.compareNowTime(chooseBegin, chooseEnd);
                if (isAllow) {
                    timeBegin.setText(chooseBegin);
                    // Both bounds are written, so the query matches the two fields currently
                    // displayed.
                    searchMap.put("beginDate", chooseBegin);
                    searchMap.put("endDate", chooseEnd);
                    refreshData(true);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }

        }, begin, end);
        // 允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(true);
        // 不显示时和分
        datePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 允许滚动动画
        datePicker.setCanShowAnim(true);
        datePicker.show(nowTime);
    }

    /**
     * 其他-结束时间
     */
    private void checkTimeEnd() {
        // Same range limits as checkTimeBegin. Here the picked value is the end and the start is
        // read back from timeBegin.
        long begin = DateFormatUtils.str2Long("1990-12-23", false);
        long end = System.currentTimeMillis();
        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String chooseEnd = DateFormatUtils.long2Str(timestamp, false);
                String chooseBegin = timeBegin.getText().toString().trim();
                // Same check as checkTimeBegin, with the new end compared against the displayed
                // start. A rejected pick changes nothing but shows a toast.
                boolean isAllow = DateFormatUtils.compareNowTime(chooseBegin, chooseEnd);
                if (isAllow) {
                    timeEnd.setText(chooseEnd);
                    searchMap.put("endDate", chooseEnd);
                    searchMap.put("beginDate", chooseBegin);
                    refreshData(true);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, begin, end);
        // 允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(true);
        // 不显示时和分
        datePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 允许滚动动画
        datePicker.setCanShowAnim(true);
        datePicker.show(nowTime);
    }

    /**
     * isRefresh selects between a fresh query from page 1 and a follow-up page. showSuccessData
     * rebuilds the list and showSuccessDataNextPage appends to it.
     */
    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }
        // pageIndex is rewritten on every call because searchMap is reused. Without this, a
        // next-page request would still carry the previous index.
        searchMap.put("pageIndex", pageNum + "");
        // The search text is read at request time, so date changes, pull-to-refresh and load-more
        // all keep the current customer filter.
        searchMap.put("customerName", "" + editSearch.getText().toString().trim());
        if (isRefresh) {
            mPresenter.getChdList(searchMap);
        } else {
            mPresenter.getChdListNextPage(searchMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the add screen, including a cancelled one, reloads page 1.
        if (requestCode == 666) {
            refreshData(true);
        }
    }

}
