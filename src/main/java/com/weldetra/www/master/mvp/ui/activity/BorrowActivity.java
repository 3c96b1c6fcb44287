/*
 * Lists borrow notes for a chosen creation-date window in a paged, swipeable list, and lets the
 * user add notes, inspect them, record returns against them and print them. Every filter control
 * writes createTimeBegin and createTimeEnd into the shared searchMap and calls refreshData, which
 * passes the map to the presenter; the controls are the day, month, year and free-range panels,
 * search and pull-to-refresh. The presenter answers through showSuccessData for a first page,
 * showSuccessNextPageData for later pages, showErrorData on failure, and showSuccessDetailData
 * after a print request. That last callback hands the detail to PrintUtil.printBorrow. The
 * swipe-menu listener reads rows from mShowDatas, so that list must hold the rows the adapter
 * shows.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BorrowActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BorrowActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.AdapterUtils;
import com.weldetra.www.master.mvp.ui.view.DialogSheet;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.ui.view.timeselector.SelectPicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view side of BorrowActivityContract: it fetches nothing itself, only fills
 * searchMap, calls mPresenter and reacts to the show* callbacks.
 */
public class BorrowActivity extends BaseActivity<BorrowActivityPresenter> implements
        BorrowActivityContract.View{
    @BindView(R.id.edit_search)
    SearchEditText editSearch;
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_heji_num)
    TextView tvHejiNum;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_heji)
    LinearLayout llHeji;
    @BindView(R.id.search_button_day)
    Button searchButtonDay;
    @BindView(R.id.search_button_month)
    Button searchButtonMonth;
    @BindView(R.id.search_button_other)
    Button searchButtonOther;
    @BindView(R.id.search_button_year)
    Button searchButtonYear;
    /**
     * Shared query keys: tokenId, csid (only when a customer is registered),
     * createTimeBegin/createTimeEnd, pageIndex/pageSize, and takeNoteId once a print has been asked for. The date keys
     * are always written as a pair so the range matches the visible panel.
     */
    HashMap<String, String> searchMap=new HashMap<>();

    /**
     * Rebuilt on every first-page result in showSuccessData and null until the first list arrives;
     * onLoadMore uses that null check to decide between paging forward and starting over.
     */
    private BorrowActivityAdapter myAdapter;
    /**
     * Today's date from long2Str(..., false), captured once in initEventAndData; the day tab, the
     * free-range end and each picker's starting position use it, so it does not advance while the
     * screen stays open into the next day.
     */
    private String nowTime;
    /**
     * One-based page counter sent as pageIndex; refreshData(true) resets it to 1, load-more raises
     * it, and showErrorData lowers it again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Put into the map once as pageSize and also used as the end-of-data threshold: a page with
     * fewer rows than this marks the list as complete.
     */
    private int pageSize = 20;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.iv_jian_day)
    ImageView ivJianDay;
    @BindView(R.id.iv_jia_day)
    ImageView ivJiaDay;
    @BindView(R.id.commont_time_day)
    LinearLayout commontTimeDay;
    @BindView(R.id.tv_time_month)
    TextView tvTimeMonth;
    @BindView(R.id.iv_jian_month)
    ImageView ivJianMonth;
    @BindView(R.id.iv_jia_month)
    ImageView ivJiaMonth;
    @BindView(R.id.commont_time_month)
    LinearLayout commontTimeMonth;
    @BindView(R.id.tv_time_year)
    TextView tvTimeYear;
    @BindView(R.id.iv_jian_year)
    ImageView ivJianYear;
    @BindView(R.id.iv_jia_year)
    ImageView ivJiaYear;
    @BindView(R.id.commont_time_year)
    LinearLayout commontTimeYear;
    @BindView(R.id.tabs_select_time)
    TabLayout tabsSelectTime;
    @BindView(R.id.commont_time_other)
    LinearLayout commontTimeOther;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.tv_xuhao)
    TextView tvXuhao;
    @BindView(R.id.iv_common_01)
    ImageView ivCommon01;
    @BindView(R.id.tv_common_01)
    MarqueTextView tvCommon01;
    @BindView(R.id.ll_common_01)
    LinearLayout llCommon01;
    @BindView(R.id.tv_common_02)
    MarqueTextView tvCommon02;
    @BindView(R.id.iv_common_02)
    ImageView ivCommon02;
    @BindView(R.id.ll_common_02)
    LinearLayout llCommon02;
    @BindView(R.id.tv_common_03)
    MarqueTextView tvCommon03;
    @BindView(R.id.iv_common_03)
    ImageView ivCommon03;
    @BindView(R.id.ll_common_03)
    LinearLayout llCommon03;
    @BindView(R.id.tv_common_04)
    MarqueTextView tvCommon04;
    @BindView(R.id.iv_common_04)
    ImageView ivCommon04;
    @BindView(R.id.ll_common_04)
    LinearLayout llCommon04;
    @BindView(R.id.tv_common_05)
    MarqueTextView tvCommon05;
    @BindView(R.id.iv_common_05)
    ImageView ivCommon05;
    @BindView(R.id.ll_common_05)
    LinearLayout llCommon05;
    @BindView(R.id.tv_common_06)
    MarqueTextView tvCommon06;
    @BindView(R.id.iv_common_06)
    ImageView ivCommon06;
    @BindView(R.id.ll_common_06)
    LinearLayout llCommon06;

    /**
     * Registered customer from myUtil.checkRegister; when non-null, its getScid() value filters
     * the list through the csid key, otherwise no customer filter is sent.
     */
    private CustomerDetail bean;

    @Override
    public int getLayout() {
        return R.layout.activity_borrow;
    }

    @Override
    public void initEventAndData() {
        initItemTitle();
        bean = myUtil.checkRegister(this);
        tvBaseTitle.setText("借货单");
        tvBaseRight.setText("新增");
        tvBaseRight.setVisibility(View.VISIBLE);
        // tokenId and pageSize are put once here and stay in the map for every later list,
        // next-page and detail request.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("pageSize", "" + pageSize);
        nowTime=DateFormatUtils.long2Str(System.currentTimeMillis(),false);
        tvTimeDay.setText(nowTime);

        //侧滑菜单集合
        LinearLayoutManager manager = new LinearLayoutManager(this);
        swipeRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeRecyclerView.setLayoutManager(manager);
        // The creator builds the same four right-side actions for every row and the click listener
        // maps their index back to an action, so both must agree on the item order.
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);

        setPullRefresher();
        if (bean != null) {
            searchMap.put("csid", bean.getScid());
        }
        // The first request covers today only, matching the day panel that tvTimeDay was just set
        // to.
        searchMap.put("createTimeBegin",nowTime);
        searchMap.put("createTimeEnd",nowTime);
        // Tabs are added before the listener is attached, so the first tab becoming selected
        // during addTab does not fire onTabSelected; the single initial load comes from the
        // explicit refreshData(true) below.
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("日"));
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("月"));
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("年"));
        tabsSelectTime.addTab(tabsSelectTime.newTab().setText("其他"));
        tabsSelectTime.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order above: 0 day, 1 month, 2 year, 3 free range.
                // Each branch shows only its own panel, resets that panel to a range around the
                // current date, writes both date keys and reloads from page 1.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        commontTimeDay.setVisibility(View.VISIBLE);
                        commontTimeMonth.setVisibility(View.GONE);
                        commontTimeYear.setVisibility(View.GONE);
                        commontTimeOther.setVisibility(View.GONE);
                        tvTimeDay.setText(nowTime);
                        searchMap.put("createTimeBegin", nowTime);
                        searchMap.put("createTimeEnd", nowTime);
                        refreshData(true);
                        break;
                    case 1:
                        // The month tab always restarts at the month containing nowTime, not the
                        // month last shown, and spans that month's first to last day.
                        Date date = DateFormatUtils.parseDate(nowTime);
                        String monthText = DateFormatUtils.formatMonth(date);
                        tvTimeMonth.setText(monthText);
                        String begin = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                        String end = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));

                        searchMap.put("createTimeBegin", begin);
                        searchMap.put("createTimeEnd", end);
                        refreshData(true);
                        commontTimeDay.setVisibility(View.GONE);
                        commontTimeMonth.setVisibility(View.VISIBLE);
                        commontTimeYear.setVisibility(View.GONE);
                        commontTimeOther.setVisibility(View.GONE);
                        break;
                    case 2:
                        // The year tab restarts at the current year and covers all of it: year Y
                        // gives Y-01-01 to Y-12-31.
                        String yearText = DateFormatUtils.long2StrYear(System.currentTimeMillis());
                        tvTimeYear.setText(yearText);
                        searchMap.put("createTimeBegin", yearText + "-01-01");
                        searchMap.put("createTimeEnd", yearText + "-12-31");
                        refreshData(true);
                        commontTimeDay.setVisibility(View.GONE);
                        commontTimeMonth.setVisibility(View.GONE);
                        commontTimeYear.setVisibility(View.VISIBLE);
                        commontTimeOther.setVisibility(View.GONE);
                        break;
                    case 3:
                        // The free range starts at the date from DateFormatUtils.get30B() and ends
                        // at nowTime; both labels are set because the begin and end pickers
                        // validate against their text.
                        String otherBegin = DateFormatUtils.formatDate(DateFormatUtils.get30B());
                        timeBegin.setText(otherBegin);
                        timeEnd.setText(nowTime);
                        searchMap.put("createTimeBegin", otherBegin);
                        searchMap.put("createTimeEnd", nowTime);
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

            // Tapping the already selected tab does nothing, so the range is not reset and nothing
            // reloads.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshData(true);
        //点击
        editSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view, String msg) {
                refreshData(true);
            }
        });

        PrintUtil.autoConnect(this);
    }

    @Override
    public void showSuccessDetailData(BorrowAddBean s) {
        System.out.println("ok");
        // 打印借货单
        PrintUtil.printBorrow(this,s,s.getItype().equals("1")?"借货单"+"-借入":"借货单"+"-借出");
    }

    /**
     * Makes the serial, date, quantity, remaining and type header columns visible and labels them;
     * columns 01 and 06 are left as the layout defines them.
     */
    private void initItemTitle() {
        tvXuhao.setVisibility(View.VISIBLE);
        llCommon02.setVisibility(View.VISIBLE);
        llCommon03.setVisibility(View.VISIBLE);
        llCommon04.setVisibility(View.VISIBLE);
        llCommon05.setVisibility(View.VISIBLE);

        tvXuhao.setText("序号");
        tvCommon02.setText("日期");
        tvCommon03.setText("数量");
        tvCommon04.setText("剩余");
        tvCommon05.setText("类型");
    }
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<BorrowActivityBean> s) {
        // Replaces the whole list: mShowDatas is cleared and refilled and a new adapter is built
        // over it, so the swipe menu's mShowDatas.get(position) indexes the rows on screen.
        mShowDatas.clear();
        if (s != null && s.size() > 0) {
            mShowDatas.addAll(s);
        }
        // With pageSize 20, a page of 20 rows keeps load-more enabled and a page of 7 marks no
        // more data; a null list falls to the else branch and leaves load-more enabled.
        if (s != null && s.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        myAdapter = new BorrowActivityAdapter(R.layout.activity_adapter_commont_item, mShowDatas);
        swipeRecyclerView.setAdapter(myAdapter);
        // Row taps do nothing; all row actions go through the swipe menu.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // A null or empty result shows the empty view from AdapterUtils instead of blank rows.
        if (s == null || s.size() <= 0) {
            AdapterUtils.showEmptyView(myAdapter, this, swipeRecyclerView);
        }
    }


    @Override
    public void showSuccessNextPageData(List<BorrowActivityBean> s) {
        // Applies the same end-of-data rule to a later page, then appends it. myAdapter is set
        // here because onLoadMore falls back to a fresh first load while it is still null.
        if (s != null && s.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        myAdapter.addData(s);
    }

    @Override
    public void showErrorData(String msg) {
        // Undoes the page advance made by onLoadMore so the next load-more asks for the same page
        // again: a failed page 3 sets pageNum back to 2, and the next pull asks for 3. Page 1 is
        // never lowered, and msg is not shown.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @OnClick({R.id.black, R.id.tv_base_right, R.id.iv_jian_day, R.id.iv_jia_day, R.id.tv_time_day, R.id.iv_jian_month, R.id.iv_jia_month, R.id.tv_time_month, R.id.iv_jian_year, R.id.iv_jia_year, R.id.time_begin, R.id.time_end, R.id.tv_time_year})
    public void onViewClicked(View view) {
        // Dispatches by view id for the title bar and every date-panel control; only ids listed in
        // the @OnClick annotation reach this switch.
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                //新建
                DialogSheet.showDialogSheet(this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent=new Intent(BorrowActivity.this,BorrowAddActivity.class);
                                if (position ==0){
                                    intent.putExtra("itype","1");
                                }else {
                                    intent.putExtra("itype","2");
                                }
                                startActivityForResult(intent,123);
                            }
                        }
                        , "借入"
                        , "借出");
                break;
            case R.id.iv_jian_day:
                // Steps the day shown in tvTimeDay back by one and filters on that single day; the
                // plus branch below steps forward. The label text is the source, so it must stay
                // in the format the DateFormatUtils helpers read.
                String dTime = DateFormatUtils.getSpecifiedDayBefore(tvTimeDay.getText().toString().trim());
                tvTimeDay.setText(dTime);
                searchMap.put("createTimeBegin", dTime);
                searchMap.put("createTimeEnd", dTime);
                refreshData(true);
                break;
            case R.id.iv_jia_day:
                String dTime2 = DateFormatUtils.getSpecifiedDayAfter(tvTimeDay.getText().toString().trim());
                tvTimeDay.setText(dTime2);
                searchMap.put("createTimeBegin", dTime2);
                searchMap.put("createTimeEnd", dTime2);
                refreshData(true);
                break;
            case R.id.tv_time_day:
                checkTimeDay();
                break;
            case R.id.iv_jian_month:
                // Steps the month back from the text in tvTimeMonth, then appends "-01" so the
                // month parses as its first day and can be expanded to its first and last dates;
                // the plus branch mirrors this.
                String mTime = DateFormatUtils.getLastMonth(tvTimeMonth.getText().toString().trim());
                tvTimeMonth.setText(mTime);
                String mTimeEx = mTime + "-01";
                String beginMonth = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(mTimeEx)));
                String endMonth = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(mTimeEx)));
                searchMap.put("createTimeBegin", beginMonth);
                searchMap.put("createTimeEnd", endMonth);
                refreshData(true);
                break;
            case R.id.iv_jia_month:
                String mTime2 = DateFormatUtils.getNextMonth(tvTimeMonth.getText().toString().trim());
                tvTimeMonth.setText(mTime2);
                String mTimeEx2 = mTime2 + "-01";
                String beginMonth2 = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(mTimeEx2)));
                String endMonth2 = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(mTimeEx2)));
                searchMap.put("createTimeBegin", beginMonth2);
                searchMap.put("createTimeEnd", endMonth2);
                refreshData(true);
                break;
            case R.id.tv_time_month:
                checkTimeMonth();
                break;
            case R.id.iv_jian_year:
                // Parses the displayed year, subtracts one and queries that whole calendar year;
                // the plus branch adds one. The label must hold a plain integer or parseInt
                // throws.
                String yTime = (Integer.parseInt(tvTimeYear.getText().toString().trim()) - 1) + "";
                tvTimeYear.setText(yTime);
                searchMap.put("createTimeBegin", yTime + "-01-01");
                searchMap.put("createTimeEnd", yTime + "-12-31");
                refreshData(true);
                break;
            case R.id.iv_jia_year:
                String yTime2 = (Integer.parseInt(tvTimeYear.getText().toString().trim()) + 1) + "";
                tvTimeYear.setText(yTime2);
                searchMap.put("createTimeBegin", yTime2 + "-01-01");
                searchMap.put("createTimeEnd", yTime2 + "-12-31");
                refreshData(true);
                break;
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
            case R.id.tv_time_year:
                checkTimeYear();
                break;
        }
    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1; finishRefresh(1500) closes the indicator after a
                // 1500 ms delay whether or not the presenter has answered.
                refreshData(true);
                refreshLayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request; refreshData(false) keeps it rather than
                // resetting to 1. Without a loaded first page, loading more starts again from page 1.
                if (myAdapter == null) {
                    refreshData(true);
                } else {
                    pageNum += 1;

                    refreshData(false);
                }
                // As with refresh, the footer closes after a fixed delay rather than when the page
                // arrives.
                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    private void checkTimeYear() {
        // Offers the current year and the 24 before it, newest first: for current year N the list
        // runs N, N-1 and on down to N-24. The picker opens on the current year and wraps when
        // scrolled.
        ArrayList<String> years = new ArrayList<>();
        String nowYear = DateFormatUtils.long2StrYear(System.currentTimeMillis());
        int intYear = Integer.parseInt(nowYear);
        for (int i = 0; i < 25; i++) {
            years.add("" + (intYear - i));
        }
        SelectPicker picker = new SelectPicker(this, new SelectPicker.Callback() {
            @Override
            public void onStrSelected(String text) {
                tvTimeYear.setText("" + text);
                searchMap.put("createTimeBegin", text + "-01-01");
                searchMap.put("createTimeEnd", text + "-12-31");
                refreshData(true);
            }
        }, years);
        picker.setCancelable(true);
        picker.setScrollLoop(true);
        picker.show(nowYear, true);
    }

    private void checkTimeMonth() {
        // The month picker allows dates from the fixed start string up to now; the chosen
        // timestamp is turned back into a day, then expanded to that month's first and last dates.
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                Date date = DateFormatUtils.parseDate(DateFormatUtils.long2Str(timestamp, false));
                String monthText = DateFormatUtils.formatMonth(date);
                tvTimeMonth.setText(monthText);
                String begin = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                String end = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));

                searchMap.put("createTimeBegin", begin);
                searchMap.put("createTimeEnd", end);
                refreshData(true);
            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false, true);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(nowTime);
    }

    private void checkTimeDay() {
        // The day picker has the same earliest date and now as latest; the choice becomes a
        // one-day range.
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String text = DateFormatUtils.long2Str(timestamp, false);

                tvTimeDay.setText(text);
                searchMap.put("createTimeBegin", text);
                searchMap.put("createTimeEnd", text);
                refreshData(true);
            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(nowTime);
    }

    //开始时间
    private void checkTimeBegin() {
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String text = DateFormatUtils.long2Str(timestamp, false);
                String endTime = timeEnd.getText().toString().trim();
                // The new begin is accepted only when compareNowTime(begin, current end) returns
                // true; otherwise a toast appears and neither label nor map changes. Both keys are
                // rewritten so the map matches the visible panel even if another tab set them
                // last.
                if (DateFormatUtils.compareNowTime(text, endTime)) {
                    timeBegin.setText(text);
                    searchMap.put("createTimeBegin", text);
                    searchMap.put("createTimeEnd", endTime);
                    refreshData(true);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(nowTime);
    }

    //结束时间
    private void checkTimeEnd() {
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String text = DateFormatUtils.long2Str(timestamp, false);
                String beginTime = timeBegin.getText().toString().trim();
                // Mirrors checkTimeBegin: the new end is checked against the current begin label,
                // passing the arguments in begin, end order.
                if (DateFormatUtils.compareNowTime(beginTime, text)) {
                    timeEnd.setText(text);
                    searchMap.put("createTimeEnd", text);
                    searchMap.put("createTimeBegin", beginTime);
                    refreshData(true);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(nowTime);
    }

    /**
     * true starts again from page 1 (filter change or pull-to-refresh) and replaces the list; false
     * requests pageNum as load-more advanced it and appends the result.
     */
    private void refreshData(boolean isRefresh) {
        // pageNum is reset before pageIndex is written, so a refresh asks for page 1 even after
        // several load-mores.
        if (isRefresh) {
            pageNum = 1;
        }
        searchMap.put("pageIndex", pageNum + "");
        if (isRefresh) {
            // getBorrowList serves a fresh first page and getBorrowNextPage an appended one;
            // either way the whole map goes as is, with its current date range and pageIndex.
            mPresenter.getBorrowList(searchMap);
        } else {
            mPresenter.getBorrowNextPage(searchMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the screen started with code 123 reloads page 1 regardless of
        // resultCode, so backing out of the add screen also refreshes.
        if (requestCode==123){
            refreshData(true);
        }
    }
    /**
     * Holds the current rows: showSuccessData clears and refills it, and the swipe-menu listener
     * reads rows from it by position.
     */
    List<BorrowActivityBean> mShowDatas = new ArrayList<>();
    //侧滑插件功能
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int width = Density.dip2px(BorrowActivity.this, 70);
            // 设置高度，MATCH_PARENT指令按钮和item的高度一样。

            // MenuItem.
            SwipeMenuItem deleteItem = new SwipeMenuItem(BorrowActivity.this);
            SwipeMenuItem addItem = new SwipeMenuItem(BorrowActivity.this);
            SwipeMenuItem returnItem = new SwipeMenuItem(BorrowActivity.this);
            SwipeMenuItem pringItem = new SwipeMenuItem(BorrowActivity.this);
            // 各种文字和图标属性设置。
            deleteItem.setText("单据详情").setHeight(LinearLayout.LayoutParams.MATCH_PARENT).setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width).setBackgroundColor(getResources().getColor(R.color.grey));
            addItem.setText("还货详情").setHeight(LinearLayout.LayoutParams.MATCH_PARENT).setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width).setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
            returnItem.setText("新增还货").setHeight(LinearLayout.LayoutParams.MATCH_PARENT).setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width).setBackgroundColor(getResources().getColor(R.color.top_color));
            pringItem.setText("打印").setHeight(LinearLayout.LayoutParams.MATCH_PARENT).setTextColor(getResources().getColor(R.color.white))
                    .setWidth(Density.dip2px(BorrowActivity.this, 50)).setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));

            // Added in this order, so the menu index is 0 details, 1 return details, 2 add return,
            // 3 print; mItemMenuClickListener branches on those same numbers.
            rightMenu.addMenuItem(deleteItem);
            rightMenu.addMenuItem(addItem);
            rightMenu.addMenuItem(returnItem);
            rightMenu.addMenuItem(pringItem);
        }
    };
    //侧滑菜单点击
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // getPosition() tells which of the four menu items was tapped and picks the action,
            // while the listener's position argument picks the row in mShowDatas.
            int adapterPosition = menuBridge.getPosition();
            BorrowActivityBean bean = mShowDatas.get(position);
            if (adapterPosition == 0) {
                //借货单详情
                startActivity(new Intent(BorrowActivity.this, BorrowDetialActivity.class)
                        .putExtra("cid",bean.getCid()));
            } else if (adapterPosition == 1) {
                //还货
                startActivity(new Intent(BorrowActivity.this, BorrowReturnActivity.class)
                        .putExtra("cid",bean.getCid()));
            } else if (adapterPosition == 2) {
                //新增还货
                String itype;
                // Adding a return flips the note's itype: "1" gives "2", any other value gives
                // "1". The note's cid and formid go along as cid and jhdFormid.
                if (bean.getItype().equals("1")){
                    itype="2";
                }else {
                    itype="1";
                }
                startActivity(new Intent(BorrowActivity.this, BorrowReturnAddActivity.class)
                        .putExtra("cid",bean.getCid()).putExtra("jhdFormid",bean.getFormid()).putExtra("itype",itype));
            } else if (adapterPosition == 3) {
                //打印
                searchMap.put("tokenId", myApplication.getUser(BorrowActivity.this).getTokenId());
                searchMap.put("takeNoteId",bean.getCid());
                mPresenter.getBorrowDetail(searchMap);
            }
        }
    };
}
