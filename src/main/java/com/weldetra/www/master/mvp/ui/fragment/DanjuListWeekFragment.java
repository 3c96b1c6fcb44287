/*
 * Lists one week of documents of the type named by defaultString, and opens the matching detail
 * screen or voids a row from a swipe menu. Every request is built from the shared searchMap.
 * initLazyData seeds it with the token, the page size and the current Monday-to-Sunday range. The
 * arrow buttons shift that range and the person popup sets employee_id. refreshData and load-more
 * then add the page index, search text and flag before calling the presenter method for the type.
 * The first-page callbacks replace the RecyclerView adapter and the next-page callbacks append to
 * it, and initLazyData must run before any refresh, because it supplies the token and the search
 * box.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.contract.activity.DanjuListActivityContract;
import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;
import com.weldetra.www.master.mvp.ui.adapter.DanjuCaiGouListFragmentAdapter;
import com.weldetra.www.master.mvp.ui.adapter.DanjuListFragmentAdapter;
import com.weldetra.www.master.mvp.ui.adapter.PopuSelectPeopleAdapter;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuodan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.caigou_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.shoukuan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 按周查看
 */
public class DanjuListWeekFragment extends BaseNetFragment<DanjuListFragmentPresenter> implements DanjuListActivityContract.View {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.tv_yewuyuan)
    TextView tvYewuyuan;
    /**
     * The two date labels are also state: the arrow handlers read the shown week back from their
     * text, so they must always hold strings the DateFormatUtils helpers can parse.
     */
    @BindView(R.id.tv_time_monday)
    TextView tvTimeMonday;
    @BindView(R.id.tv_time_sunday)
    TextView tvTimeSunday;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_kehuname)
    MarqueTextView tvKehuname;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_yishenhe)
    TextView tvYishenhe;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.iv_jian)
    ImageView ivJian;

    /**
     * Holds the rows of the latest first page; item clicks and the swipe menu index into it by
     * adapter position, so it has to match what the adapter shows.
     */
    List<DanjuListBean> showDataList = new ArrayList<>();
    /**
     * Filled only for 采购单, whose rows use their own bean and adapter.
     */
    List<CaiGouDanBean> showDataCaiGouList;
    DanjuListFragmentAdapter myAdapter;
    DanjuCaiGouListFragmentAdapter caiGouAdapter;
    /**
     * One map carries the query parameters for all list requests; keys stay until overwritten, so
     * each request path rewrites flag, pageIndex and the search text before sending.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Load-more counter; refreshData(true) resets it to 1 and each load-more raises it before it
     * is sent.
     */
    private int pageIndex = 1;
    /**
     * Sent as the pageSize parameter, while the callbacks treat fewer than 20 returned rows as the
     * last page.
     */
    private String pageSize = "2000";
    /**
     * The exact Chinese label picks the presenter method, the flag, the detail screen and whether
     * rows can be voided; a label matching no branch sends no request and opens nothing.
     */
    public String defaultString = "销售单";
    /**
     * Its trimmed text is sent as both customerName and supplierName, so it must be non-null
     * before any refresh or load-more reads it.
     */
    SearchEditText mendianSearch;
    /**
     * Set from outside through setPeopleList; while it is null or empty, tapping the person header
     * only shows a toast.
     */
    private List<GuiJiBean> peopleList;
    private PopupWindow mPopupWindow;

    /**
     * Used when the system re-creates the page; initLazyData then takes the search box and the
     * type from the host.
     */
    public DanjuListWeekFragment() {
    }

    /**
     * Keeps the type at its 销售单 default.
     */
    public DanjuListWeekFragment(SearchEditText mendianSearch) {
        this.mendianSearch = mendianSearch;
    }

    public DanjuListWeekFragment(SearchEditText mendianSearch, String defaultString) {
        this.mendianSearch = mendianSearch;
        this.defaultString = defaultString;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_danjulist_week, null);
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // A page the system re-created has neither: the host's search box and shown type are used.
        if (mendianSearch == null) {
            mendianSearch = mActivity.findViewById(R.id.mendian_search);
            defaultString = ((TextView) mActivity.findViewById(R.id.top_name)).getText().toString();
        }
        // Only users whose power list contains the 老板 value see the person header, so only they
        // can filter by employee_id.
        if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.老板.value)) {
            tvYewuyuan.setVisibility(View.VISIBLE);
        } else {
            tvYewuyuan.setVisibility(View.GONE);
        }
        // Today's date string yields the week's Monday and Sunday; the same formatted strings fill
        // both labels and the query, and the arrow buttons later parse them back from the labels.
        String nowDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        Date thisWeekMonday = DateFormatUtils.getThisWeekMonday(nowDate);
        Date thisWeekSunday = DateFormatUtils.getThisWeekSunday(nowDate);
        String monday = DateFormatUtils.formatDate(thisWeekMonday);
        String sunday = DateFormatUtils.formatDate(thisWeekSunday);
        // setCurrentTitle tests for the tokenId key to know whether this setup has already run.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("pageSize", pageSize);
        tvTimeMonday.setText(monday);
        tvTimeSunday.setText(sunday);
        // One range is written under three key pairs; the arrow handlers rewrite the same six
        // keys, so none of them drifts from the labels.
        searchMap.put("begintime", monday);
        searchMap.put("endtime", sunday);
        searchMap.put("beginDate", monday);
        searchMap.put("endDate", sunday);
        searchMap.put("createTimeBegin", monday);
        searchMap.put("createTimeEnd", sunday);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);
        setPullRefresher();
        if (myApplication.get_zuofeidanju(mActivity) != 0) {//允许作废单据时开启侧滑作废菜单
            initRecyclerViewMenu();
        }
        // The first load runs only once the map holds the token, the page size and the range.
        refreshData(true);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<DanjuListBean> showDataList) {
        // The field is replaced, not merged, so the positions used by the click handler and the
        // swipe menu refer to this page.
        this.showDataList = showDataList;
        if (showDataList != null) {
            // Example: 15 rows mark no more data and stop load-more, while 20 or more leave it on;
            // a null list leaves the flag as it was.
            if (showDataList.size() < 20) {
                refreshLayout.setNoMoreData(true);// 设置是否保留不显示"没有更多数据"/标志
            } else {
                refreshLayout.setNoMoreData(false);// 设置是否保留不显示"没有更多数据"/标志
            }
        }
        // A new adapter for each first page swaps out whatever was shown, including a 采购单 adapter.
        myAdapter = new DanjuListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataList);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 存货单 rows open their detail screen with only the row's cid as the ids extra;
                // every other type goes through startToActivity.
                if (defaultString.equals("存货单")) {
                    Intent intent = new Intent(mActivity, cunhuodan_dj_xiangxi.class);
                    intent.putExtra("ids", DanjuListWeekFragment.this.showDataList.get(position).getCid());
                    startActivity(intent);
                } else {
                    startToActivity(position);
                }
            }
        });
    }

    @Override
    public void showSuccessPeopleList(List<GuiJiBean> list) {

    }

    @Override
    public void showSuccessCaiGouData(List<CaiGouDanBean> showDataCaiGouList) {
        this.showDataCaiGouList = showDataCaiGouList;
        // An empty or null result only adds a toast; the adapter below is still replaced, so
        // earlier rows disappear.
        if (showDataCaiGouList != null && showDataCaiGouList.size() > 0) {

        } else {
            ToastUtil.showToast("没有数据");//提示没有数据
        }
        if (showDataCaiGouList != null) {
            if (showDataCaiGouList.size() < 20) {
                refreshLayout.setNoMoreData(true);// 设置是否保留不显示"没有更多数据"/标志
            } else {
                refreshLayout.setNoMoreData(false);// 设置是否保留不显示"没有更多数据"/标志
            }
        }
        // Sets its own adapter on the shared RecyclerView, so switching between 采购单 and another
        // type swaps adapters each time.
        caiGouAdapter = new DanjuCaiGouListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataCaiGouList);
        recyclerView.setAdapter(caiGouAdapter);
        caiGouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转采购单详细页面
                Intent goodsIntent = new Intent(mActivity, caigou_dj_xiangxi.class);
                goodsIntent.putExtra("bean", DanjuListWeekFragment.this.showDataCaiGouList.get(position));
                startActivity(goodsIntent);

            }

        });
    }

    @Override
    public void showSuccessCaiGouNextPageData(List<CaiGouDanBean> showDataList) {
        // A next page that arrives before any 采购单 first page has built an adapter is dropped.
        if (caiGouAdapter != null) {
            caiGouAdapter.addData(showDataList);
            if (showDataList.size() < 20) {
                refreshLayout.setNoMoreData(true);// 设置是否保留不显示"没有更多数据"/标志
            } else {
                refreshLayout.setNoMoreData(false);// 设置是否保留不显示"没有更多数据"/标志
            }
        }
    }

    private void startToActivity(int position) {
        // Copies the clicked row into a Form for the four sales-type screens; 收款单 and 费用单 build
        // their own beans below, and a type with no branch opens nothing.
        DanjuListBean daList = showDataList.get(position);
        Form form = new Form();
        form.setCid(daList.getCid());
        form.setCustomer_name(daList.getCustomer_name());
        form.setFormid(daList.getFormid());
        form.setStatus(daList.getStatus());
        form.setStorage(daList.getStorage());
        form.setMoney_shifu(daList.getMoney_shifu());
        form.setMark(daList.getMark());
        form.setMoney_bankkou(daList.getMoney_bankkou());
        form.setMoney_zhekou(daList.getMoney_zhekou());
        form.setMoney_yingshou(daList.getMoney_yingshou());
        form.setMoney_yushoukouchu(daList.getMoney_yushoukouchu());
        // isource arrives as text and is parsed only when non-empty; an empty value leaves the
        // Form's default, and non-numeric text would throw NumberFormatException here.
        if (!TextUtils.isEmpty(daList.getIsource())) {
            form.setIsource(Integer.parseInt(daList.getIsource()));
        }
        form.setCreatetime(daList.getCreatetime());
        form.setFinalcsName(daList.getFinalcsName());
        form.setFinalcsid(daList.getFinalcsid());
        form.setCsid(daList.getCsid());
        form.setCustomer_number(daList.getCustomer_name());
        // All four sales types share one detail screen and differ only in the type extra: 1 for
        // 销售单, 2 for 退货单, 3 for 销售订单 and 4 for 退货订单.
        if (defaultString.equals("销售单")) {
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (defaultString.equals("退货单")) {
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (defaultString.equals("销售订单")) {
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (defaultString.equals("退货订单")) {
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (defaultString.equals("收款单")) {
            // The 收款单 detail screen takes an IncomeForm carrying the payment fields instead of the
            // Form built above.
            IncomeForm form1 = new IncomeForm();
            form1.setCid(daList.getCid());
            form1.setCustomer_name(daList.getCustomer_name());
            form1.setFormid(daList.getFormid());
            form1.setStatus(daList.getStatus());
            form1.setMoney(daList.getMoney());
            form1.setStype(daList.getStype());
            form1.setSmark(daList.getSmark());
            form1.setCreatetime(daList.getCreatetime());
            Intent intentBK = new Intent(mActivity, shoukuan_dj_xiangxi.class);
            intentBK.putExtra("bean", form1);
            startActivity(intentBK);
        } else if (defaultString.equals("费用单")) {
            // The 费用单 detail screen takes a CashExpenses copy of the row, and the name also goes
            // separately as the cus_name extra.
            CashExpenses expenses = new CashExpenses();
            expenses.setCid(daList.getCid());
            expenses.setFormid(daList.getFormid());
            expenses.setCsid(daList.getCsid());
            expenses.setMoney(daList.getMoney());
            expenses.setPay_type(daList.getPay_type());
            expenses.setStype(daList.getStype());
            expenses.setStype_name(daList.getStype_name());
            expenses.setMark(daList.getMark());
            expenses.setBegintime(daList.getBegintime());
            expenses.setEndtime(daList.getEndtime());
            expenses.setCreater(daList.getCreater());
            expenses.setIsps(daList.getIsps());
            expenses.setStorage_id(daList.getStorage_id());
            expenses.setApplyflow_id(daList.getApplyflow_id());
            expenses.setGoodsList(daList.getGoodsList());
            expenses.setCsname(daList.getCsname());
            expenses.setStatus(daList.getStatus());
            expenses.setCreatetime(daList.getCreatetime());
            expenses.setTotal_price0(daList.getTotal_price0());
            Intent intentBK = new Intent(mActivity, feiyong_xiangxi.class);
            intentBK.putExtra("bean", expenses);
            intentBK.putExtra("cus_name", expenses.getCsname());
            startActivity(intentBK);
        }
    }

    @Override
    public void showSuccessNextPageData(List<DanjuListBean> showDataList) {
        // Appends to the current list adapter; if no first page has built one, the page is
        // discarded and a toast is shown instead.
        if (myAdapter != null) {
            myAdapter.addData(showDataList);
            if (showDataList.size() < 20) {
                refreshLayout.setNoMoreData(true);// 设置是否保留不显示"没有更多数据"/标志
            } else {
                refreshLayout.setNoMoreData(false);// 设置是否保留不显示"没有更多数据"/标志
            }
        } else {
            ToastUtil.showToast("没有数据");//提示没有数据
        }
    }

    @Override
    public void showSuccessZuofeixiaoshoudan(String message) {
        ToastUtil.showToast("操作成功");
        // After a successful void, the list reloads from page 1 so the row shows its new status.
        refreshData(true);
    }

    @Override
    public void showSuccessZuofeishoukuandan(String message) {
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    @Override
    public void showSuccessZuofeituihuodan(String message) {
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    @OnClick({R.id.iv_jian, R.id.iv_jia, R.id.tv_yewuyuan, R.id.search_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jia:
                // Each end of the range is computed from its own label, so the labels alone record
                // which week is shown and repeated taps keep stepping forward.
                String timeMonday = tvTimeMonday.getText().toString().trim();
                String timeSunday = tvTimeSunday.getText().toString().trim();
                Date mondayDate = DateFormatUtils.getNextWeekMonday(timeMonday);
                Date sundayDate = DateFormatUtils.getNextWeekSunday(timeSunday);
                String monday = DateFormatUtils.formatDate(mondayDate);
                String sunday = DateFormatUtils.formatDate(sundayDate);
                tvTimeMonday.setText(monday);
                tvTimeSunday.setText(sunday);
                searchMap.put("begintime", monday);
                searchMap.put("endtime", sunday);
                searchMap.put("beginDate", monday);
                searchMap.put("endDate", sunday);
                searchMap.put("createTimeBegin", monday);
                searchMap.put("createTimeEnd", sunday);
                refreshData(true);
                break;
            case R.id.iv_jian:
                // Mirrors the forward case with the previous-week helpers; refreshData(true)
                // resets the page to 1.
                String timeMonday2 = tvTimeMonday.getText().toString().trim();
                String timeSunday2 = tvTimeSunday.getText().toString().trim();
                Date mondayDate2 = DateFormatUtils.geLastWeekMonday(timeMonday2);
                Date sundayDate2 = DateFormatUtils.geLastWeekSunday(timeSunday2);
                String monday2 = DateFormatUtils.formatDate(mondayDate2);
                String sunday2 = DateFormatUtils.formatDate(sundayDate2);
                tvTimeMonday.setText(monday2);
                tvTimeSunday.setText(sunday2);
                searchMap.put("begintime", monday2);
                searchMap.put("endtime", sunday2);
                searchMap.put("beginDate", monday2);
                searchMap.put("endDate", sunday2);
                searchMap.put("createTimeBegin", monday2);
                searchMap.put("createTimeEnd", sunday2);
                refreshData(true);
                break;
            case R.id.tv_yewuyuan:
                if (peopleList != null && peopleList.size() > 0) {
                    showPop();
                } else {
                    ToastUtil.showToast("没有可供选择的业务员");//提示没有数据
                }
                break;
            case R.id.search_button:
                // Reloads page 1 with the search box's current text and the current range.
                refreshData(true);
                break;
        }
    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh with a delay closes the header after 1500 ms, however long the
                // data takes to arrive.
                refreshLayout.finishRefresh(1500);
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1500);
                // The page is raised before sending, so after a refresh the first load-more asks
                // for page 2; the NextPage presenter methods are used, whose callbacks append
                // rather than replace.
                pageIndex++;
                searchMap.put("pageIndex", "" + pageIndex);
                searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
                searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
                if (defaultString.equals("销售单")) {
                    // flag tells 单 from 订单 on the shared sales and return calls: 1 for 销售单 and
                    // 退货单, 0 for the order types. The other types write an empty flag, so a value
                    // left by a previous type is overwritten.
                    searchMap.put("flag", "1");
                    mPresenter.getXiaoshouDanjuNextPageList_(searchMap);
                } else if (defaultString.equals("退货单")) {
                    searchMap.put("flag", "1");
                    mPresenter.getTuiHuoDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("销售订单")) {
                    searchMap.put("flag", "0");
                    mPresenter.getXiaoshouDanjuNextPageList_(searchMap);
                } else if (defaultString.equals("退货订单")) {
                    searchMap.put("flag", "0");
                    mPresenter.getTuiHuoDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("收款单")) {
                    searchMap.put("flag", "");
                    mPresenter.getShouKuanDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("费用单")) {
                    searchMap.put("flag", "");
                    mPresenter.getFeiYongDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("存货单")) {
                    searchMap.put("flag", "");
                    mPresenter.getChdList_NextPage(searchMap);
                } else if (defaultString.equals("采购单")) {
                    searchMap.put("flag", "");
                    mPresenter.getCaigouDanjuNextPageList_(searchMap);
                }
            }
        });
    }

    /**
     * 左边滑动，出菜单
     */
    public void initRecyclerViewMenu() {
        // The creator is asked per row position and reads showDataList and defaultString at that
        // moment, so a change of type or data changes which rows get the 作废 item.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftSwipeMenu, SwipeMenu rightSwipeMenu, int position) {
                // Rows at or past the list end and the last row get no item, and neither does a
                // row whose status is 已作废; with an empty list, the position test already fails.
                if (position < showDataList.size() && position + 1 != showDataList.size() &&//最后一项不显示菜单
                        (!(showDataList.size() > 0) || !showDataList.get(position).getStatus().equals("已作废"))) {//已作废不需要左侧滑动

                    // Only 销售单, 退货单 and 收款单 rows get the "作废" item; the order types, 费用单, 采购单
                    // and 存货单 never show a swipe menu.
                    if (!defaultString.equals("销售订单") && !defaultString.equals("退货订单") && !defaultString.equals("费用单") && !defaultString.equals("采购单") && !defaultString.equals("存货单")) {//订单不需要左侧滑动
                        SwipeMenuItem rightItem = new SwipeMenuItem(mActivity).setText("作废")
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setTextColor(getResources().getColor(R.color.white))
                                .setWidth(Density.dip2px(mActivity, 60))
                                .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                        rightSwipeMenu.addMenuItem(rightItem); // 添加菜单到右侧。
                    }
                }
            }
        };
        // 监听侧滑菜单的点击事件。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                // The menu closes before the dialog opens, so the row is back in place whichever
                // button is pressed.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // Position 0 is the only item the creator adds: the 作废 item.
                if (menuPosition == 0) {//作废
                    PromptDialog promptDialog = new PromptDialog(mActivity);
                    PromptButton determine = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            // 销售单 and 退货单 send a fresh map holding only the token and the row id.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            if (defaultString.equals("销售单")) {
                                map.put("sale_id", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeixiaoshoudan(map);
                            } else if (defaultString.equals("退货单")) {
                                map.put("saleReturn_id", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeituihuodan(map);
                            } else if (defaultString.equals("收款单")) {
                                // 收款单 puts incomeId into the shared searchMap and sends the whole
                                // map, so incomeId stays in searchMap for later list requests.
                                searchMap.put("incomeId", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeishoukuandan(searchMap);
                            }
                        }
                    });
                    PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                        }
                    });
                    determine.setTextColor(Color.parseColor("#fb7550"));
                    cancel.setTextColor(Color.parseColor("#fb7550"));
                    determine.setDelyClick(true);
                    promptDialog.showWarnAlert("确定作废当前单据吗？", cancel, determine);

                }
            }
        };
        // 设置监听器。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    /**
     * The header labels are set on every call; only a real type change updates defaultString and
     * reloads.
     */
    public void setCurrentTitle(String titleText) {
        if (titleText.equals("采购单")) {//采购单设置不同的头名字
            tvYewuyuan.setText("经手人");
            tvKehuname.setText("供应商");
        } else {
            tvYewuyuan.setText("业务员");
            tvKehuname.setText("客户名称");
        }
        if (titleText.equals(defaultString)) {
            return;
        }
        defaultString = titleText;
        if (searchMap.containsKey("tokenId")) refreshData(true); // a page not shown yet loads this type when first shown
    }

    /**
     * Sends the first-page request for the current type, whose callbacks replace the adapter.
     * Precondition: initLazyData has run, since it supplies the token and mendianSearch. With
     * isRefresh false, the stored pageIndex is sent unchanged.
     */
    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            searchMap.put("pageIndex", "" + pageIndex);
        }
        searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
        searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
        // Uses the same type-to-flag mapping as load-more, but with the first-page presenter
        // methods.
        if (defaultString.equals("销售单")) {
            searchMap.put("flag", "1");
            mPresenter.getXiaoshouDanjuList_(searchMap);
        } else if (defaultString.equals("退货单")) {
            searchMap.put("flag", "1");
            mPresenter.getTuiHuoDanjuList_(searchMap);
        } else if (defaultString.equals("销售订单")) {
            searchMap.put("flag", "0");
            mPresenter.getXiaoshouDanjuList_(searchMap);
        } else if (defaultString.equals("退货订单")) {
            searchMap.put("flag", "0");
            mPresenter.getTuiHuoDanjuList_(searchMap);
        } else if (defaultString.equals("收款单")) {
            searchMap.put("flag", "");
            mPresenter.getShouKuanDanjuList_(searchMap);
        } else if (defaultString.equals("费用单")) {
            searchMap.put("flag", "");
            mPresenter.getFeiYongDanjuList_(searchMap);
        } else if (defaultString.equals("存货单")) {
            searchMap.put("flag", "");
            mPresenter.getChdList_(searchMap);
        } else if (defaultString.equals("采购单")) {
            searchMap.put("flag", "");
            mPresenter.getCaigouDanjuList_(searchMap);
        }
    }

    private void showPop() {
        mPopupWindow = new PopupWindow(mActivity);
        View upView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_people, null);
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        // This is the popup kept in mPopupWindow and dismissed later; it wraps the inflated list
        // view at content size.
        mPopupWindow = new PopupWindow(upView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Above six people, the list is capped at 250dp high.
        if (peopleList.size() > 6) {
            mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(Density.dip2px(mActivity, 250));
        }
        // Being focusable and outside-touchable with a background drawable lets a tap outside
        // close the popup, and dismissing it restores full window alpha through the listener.
        mPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        mPopupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(1f);
            }
        });
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        // Dims the host window to 30 % while the list is open.
        chageWindown(0.3f);//背景灰色
        RecyclerView popRecyclerView = upView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        popRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        popRecyclerView.setLayoutManager(mLayoutManager);
        PopuSelectPeopleAdapter adapter = new PopuSelectPeopleAdapter(R.layout.popu_list_item_people, peopleList);
        popRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvYewuyuan.setText(peopleList.get(position).getName());
                GuiJiBean bean = peopleList.get(position);
                // A 全部 entry with an empty id clears the filter by sending an empty employee_id,
                // and any other entry sends its own id; the header then shows the chosen name and
                // page 1 reloads.
                if (bean.getName().equals("全部") && TextUtils.isEmpty(bean.getId())) {
                    searchMap.put("employee_id", "");
                } else {
                    searchMap.put("employee_id", "" + peopleList.get(position).getId());
                }
                mPopupWindow.dismiss();
                refreshData(true);
            }
        });
    }


    // 设置屏幕透明度
    private void chageWindown(float alpha) {
        // Changes the alpha of the whole host window and sets FLAG_DIM_BEHIND; it is called with
        // 0.3 when the popup opens and with 1 when the popup is dismissed.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Stores the list by reference; it is read when the popup opens and again when an entry is
     * tapped.
     */
    public void setPeopleList(List<GuiJiBean> list) {
        this.peopleList = list;
    }
}
