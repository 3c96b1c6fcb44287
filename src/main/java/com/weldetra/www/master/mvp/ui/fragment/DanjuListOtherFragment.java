/*
 * Shows one type of document (单据) in a swipeable list, with the type chosen by the string
 * defaultString, and loads it through the injected presenter using request parameters held in the
 * single map searchMap. initLazyData fills that map with the token, page size and a range from
 * thirty days ago to today, then refreshData picks the presenter call and the "flag" value that
 * match the current type. The presenter answers through the View callbacks, which rebuild the
 * adapter for a first page or append rows for a next page. Date pickers, the search button and the
 * employee popup change searchMap and reload from page 1, while pulling up asks for the next page.
 * Tapping a row copies its fields into a detail object and opens the matching detail screen, and
 * swiping a row offers voiding, which reloads the list on success.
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
import android.widget.LinearLayout;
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
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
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
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class DanjuListOtherFragment extends BaseNetFragment<DanjuListFragmentPresenter> implements DanjuListActivityContract.View {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.tv_kehuname)
    MarqueTextView tvKehuname;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_yishenhe)
    TextView tvYishenhe;
    @BindView(R.id.tv_yewuyuan)
    TextView tvYewuyuan;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.search_button)
    Button searchButton;
    /**
     * Adapter for every type except "采购单". showSuccessData builds a new one for each first-page
     * result, and showSuccessNextPageData appends to it.
     */
    DanjuListFragmentAdapter myAdapter;

    /**
     * Adapter used only for "采购单". It is rebuilt for each first-page result, and next-page results
     * are added to it only when it already exists.
     */
    DanjuCaiGouListFragmentAdapter caiGouAdapter;
    /**
     * Rows of the current non-purchase list, read by position in row clicks, startToActivity, the
     * swipe menu creator and the void action. It starts empty so the swipe creator can read its
     * size before the first load.
     */
    List<DanjuListBean> showDataList = new ArrayList<>();
    List<CaiGouDanBean> showDataCaiGouList;
    /**
     * Request parameters shared by every list call. Keys stay in the map between calls, so a
     * chosen employee_id or date range carries over to later loads and to next pages until it is
     * changed again.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Page number sent as "pageIndex". refreshData(true) resets it to 1, and each load-more adds 1
     * before sending.
     */
    private int pageIndex = 1;
    /**
     * Sent as the "pageSize" string in searchMap.
     */
    private String pageSize = "2000";
    private PopupWindow mPopupWindow;//选择业务员
    private List<GuiJiBean> peopleList;//经手人集合
    /**
     * Range set once in initLazyData: thirty days ago up to today. endTimestamp is also the value
     * both date pickers open with.
     */
    private String startimestamp;
    private String endTimestamp;
    /**
     * The currently chosen bounds. Each picker checks a new pick against the other bound before
     * accepting it.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Search box whose trimmed text is sent as both customerName and supplierName on every load.
     */
    SearchEditText mendianSearch;
    /**
     * Current document type. It selects the presenter call, the flag, the detail screen and
     * whether voiding is offered. It starts as "销售单".
     */
    public String defaultString = "销售单";

    /**
     * Used when the system re-creates the page; initLazyData then takes the search box and the
     * type from the host.
     */
    public DanjuListOtherFragment() {
    }

    /**
     * Keeps the host's search box. The type stays "销售单" until setCurrentTitle changes it.
     */
    public DanjuListOtherFragment(SearchEditText mendianSearch) {
        this.mendianSearch = mendianSearch;
    }

    /**
     * Keeps the host's search box and starts with the given type instead of "销售单".
     */
    public DanjuListOtherFragment(SearchEditText mendianSearch, String defaultString) {
        this.mendianSearch = mendianSearch;
        this.defaultString = defaultString;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_danjulist_other, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Nothing is done when the page is hidden, so the list, the filters and the page number are
     * kept for the next time it is shown.
     */
    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initLazyData() {
        // A page the system re-created has neither: the host's search box and shown type are used.
        if (mendianSearch == null) {
            mendianSearch = mActivity.findViewById(R.id.mendian_search);
            defaultString = ((TextView) mActivity.findViewById(R.id.top_name)).getText().toString();
        }
        //老板显示业务员
        if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.老板.value)) {
            tvYewuyuan.setVisibility(View.VISIBLE);
        } else {
            tvYewuyuan.setVisibility(View.GONE);
        }
        //获取当前的时间
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        //获取三十天之前的时间
        startimestamp = DateFormatUtils.formatDate(DateFormatUtils.get30B());
        timeBegin.setText(startimestamp);
        timeEnd.setText(endTimestamp);
        // The pickers compare new picks against startTime and endTime, so these start equal to the
        // displayed bounds.
        endTime = endTimestamp;
        startTime = startimestamp;
        //公共参数
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("pageSize", pageSize);
        searchMap.put("begintime", startimestamp);
        searchMap.put("endtime", endTimestamp);
        searchMap.put("beginDate", startimestamp);
        searchMap.put("endDate", endTimestamp);
        searchMap.put("createTimeBegin", startimestamp);
        searchMap.put("createTimeEnd", endTimestamp);


        LinearLayoutManager manager = new LinearLayoutManager(mActivity);

        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        //设置下拉刷新及上拉加载
        setPullRefresher();
        // Rows can be swiped to void only when get_zuofeidanju returns a non-zero value. Otherwise
        // no swipe menu is installed at all.
        if (myApplication.get_zuofeidanju(mActivity) != 0) {
            initRecyclerViewMenu();//允许作废单据时添加侧滑菜单
        }
        // Passing true resets the list to page 1 before the first request.
        refreshData(true);

    }

    @Override
    public void showErrorData(String err) {

    }

    //加载人员列表
    @Override
    public void showSuccessPeopleList(List<GuiJiBean> lists) {

    }

    //加载销售单 列表
    @Override
    public void showSuccessData(List<DanjuListBean> showDataList) {
        // Replaces the list and builds a new adapter. Fewer than 20 rows switches load-more off:
        // 12 rows gives no more data, while 20 rows leaves load-more on. On a null list only the
        // toast shows, and the no-more-data state is left as it was.
        this.showDataList = showDataList;
        if (showDataList == null || showDataList.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (showDataList != null) {
            if (showDataList.size() < 20)
                refreshLayout.setNoMoreData(true);//没有更多数据了
            else
                refreshLayout.setNoMoreData(false);
        }

        myAdapter = new DanjuListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataList);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // "存货单" rows open their detail screen with only the cid, sent as "ids". Every
                // other type goes through startToActivity, which builds a full detail object.
                if (defaultString.equals("存货单")) {
                    Intent intent = new Intent(mActivity, cunhuodan_dj_xiangxi.class);
                    intent.putExtra("ids", showDataList.get(i).getCid());
                    startActivity(intent);
                } else
                    startToActivity(i);

            }
        });

    }

    //加载采购单列表
    @Override
    public void showSuccessCaiGouData(List<CaiGouDanBean> showDataCaiGouList) {
        // Same flow as showSuccessData, but for "采购单". The detail screen receives the tapped
        // CaiGouDanBean itself under "bean", so no copy into another object is made.
        this.showDataCaiGouList = showDataCaiGouList;
        if (showDataCaiGouList == null || showDataCaiGouList.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (showDataCaiGouList != null) {
            if (showDataCaiGouList.size() < 20)
                refreshLayout.setNoMoreData(true);//没有更多数据了
            else
                refreshLayout.setNoMoreData(false);
        }

        caiGouAdapter = new DanjuCaiGouListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataCaiGouList);
        recyclerView.setAdapter(caiGouAdapter);
        caiGouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {//跳转采购单详情
                Intent intent = new Intent(mActivity, caigou_dj_xiangxi.class);
                intent.putExtra("bean", showDataCaiGouList.get(i));
                startActivity(intent);
            }
        });


    }

    @Override
    public void showSuccessCaiGouNextPageData(List<CaiGouDanBean> list) {
        // A next page that arrives before any first page has built caiGouAdapter is dropped
        // without a message. Otherwise the same fewer-than-20 rule decides whether load-more stays
        // on.
        if (caiGouAdapter != null) {
            caiGouAdapter.addData(list);
            if (list.size() < 20)
                refreshLayout.setNoMoreData(true);//没有更多数据了
            else
                refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Copies the tapped row into the detail object that its type expects. The four sales types
     * share Form and xiaoshou_dj_xiangxi and are told apart by the "type" extra: 销售单 is 1, 退货单 is
     * 2, 销售订单 is 3 and 退货订单 is 4. A type string that matches no branch opens nothing.
     */
    private void startToActivity(int i) {
        DanjuListBean bean = showDataList.get(i);
        Form form = new Form();
        form.setCid(bean.getCid());
        form.setCustomer_name(bean.getCustomer_name());//客户名称
        form.setFormid(bean.getFormid());
        form.setStatus(bean.getStatus());
        form.setStorage(bean.getStorage());
        form.setMoney_shifu(bean.getMoney_shifu());

        form.setMark(bean.getMark());
        form.setMoney_bankkou(bean.getMoney_bankkou());
        form.setMoney_zhekou(bean.getMoney_zhekou());
        form.setMoney_yingshou(bean.getMoney_yingshou());
        form.setMoney_yushoukouchu(bean.getMoney_yushoukouchu());
        // isource is text in the bean but a number in Form. Null or empty text leaves it unset,
        // and non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getIsource()))
            form.setIsource(Integer.parseInt(bean.getIsource()));
        form.setCreatetime(bean.getCreatetime());
        form.setFinalcsName(bean.getFinalcsName());
        form.setFinalcsid(bean.getFinalcsid());
        form.setCsid(bean.getCsid());
        form.setCustomer_number(bean.getCustomer_name());
        if (defaultString.equals("销售单")) {//销售单
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (defaultString.equals("退货单")) {//退货单
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (defaultString.equals("销售订单")) {//销售订单
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (defaultString.equals("退货订单")) {//退货订单
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (defaultString.equals("收款单")) {//收款单
            // "收款单" uses IncomeForm, which carries money, stype and smark instead of the sales
            // amounts copied into Form above.
            IncomeForm form0 = new IncomeForm();
            form0.setCid(bean.getCid());
            form0.setCustomer_name(bean.getCustomer_name());//客户名称
            form0.setFormid(bean.getFormid());
            form0.setStatus(bean.getStatus());

            form0.setMoney(bean.getMoney());
            form0.setStype(bean.getStype());
            form0.setSmark(bean.getSmark());
            form0.setCreatetime(bean.getCreatetime());

            Intent intent = new Intent(mActivity, shoukuan_dj_xiangxi.class);
            intent.putExtra("bean", form0);
            startActivity(intent);
        } else if (defaultString.equals("费用单")) {//费用单

            // "费用单" uses CashExpenses, and the row's csname is also sent on its own as "cus_name".
            CashExpenses expenses = new CashExpenses();

            expenses.setCid(bean.getCid());
            expenses.setFormid(bean.getFormid());
            expenses.setCsid(bean.getCsid());
            expenses.setMoney(bean.getMoney());
            expenses.setPay_type(bean.getPay_type());


            expenses.setStype(bean.getStype());
            expenses.setStype_name(bean.getStype_name());
            expenses.setMark(bean.getMark());
            expenses.setBegintime(bean.getBegintime());
            expenses.setEndtime(bean.getEndtime());
            expenses.setCreater(bean.getCreater());
            expenses.setIsps(bean.getIsps());
            expenses.setStorage_id(bean.getStorage_id());
            expenses.setApplyflow_id(bean.getApplyflow_id());
            expenses.setGoodsList(bean.getGoodsList());

            expenses.setCsname(bean.getCsname());
            expenses.setStatus(bean.getStatus());
            expenses.setCreatetime(bean.getCreatetime());
            expenses.setTotal_price0(bean.getTotal_price0());

            Intent intent = new Intent(mActivity, feiyong_xiangxi.class);
            intent.putExtra("bean", expenses);
            intent.putExtra("cus_name", expenses.getCsname());
            startActivity(intent);
        }
    }

    @OnClick({2131232405, 2131232406, 2131232130, 2131232698, 2131232693})
    public void onViewClicked(View view) {
        // The switch handles four view ids. A click on any other bound view falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_yewuyuan://经手人
                // The popup opens only after setPeopleList has supplied a non-empty list.
                // Otherwise a toast says there is no one to choose.
                if (peopleList != null && peopleList.size() > 0) {//加载弹窗
                    showPop();
                } else {
                    ToastUtil.showToast("没有可供选择的业务员");
                }
                break;
            case R.id.time_begin://开始时间

                // Picking a date only changes the filter. The list reloads when the search button
                // is pressed.
                checkTimeBegin();
                break;
            case R.id.time_end://结束时间

                checkTimeEnd();
                break;
            case R.id.search_button://搜索
                // Reloads from page 1 with the current search text, dates and employee.
                refreshData(true);
                break;
        }
    }

    private void checkTimeBegin() {//选择开始时间
        // The picker allows dates from 1990-12-13 up to now. A pick becomes the new start only
        // when DateFormatUtils.compareNowTime(picked, endTime) returns true. Otherwise the old
        // start stays and a toast shows.
        long startTimeKey = DateFormatUtils.str2Long("1990-12-13", false);// 最开始时间

        CustomDatePicker start = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                if (DateFormatUtils.compareNowTime(picked, endTime)) {
                    startTime = picked;
                    timeBegin.setText(startTime);
                    searchMap.put("begintime", startTime);
                    searchMap.put("beginDate", startTime);
                    searchMap.put("createTimeBegin", startTime);

                } else {
                    ToastUtil.showToast("选择时间不合理");
                }

            }
        }, startTimeKey, System.currentTimeMillis());
        start.setCancelable(true);
        start.setCanShowPreciseTime(false);
        start.setScrollLoop(false);
        start.setCanShowAnim(true);
        // The picker opens at endTimestamp, the end date set in initLazyData, not at the currently
        // chosen start.
        start.show(endTimestamp);
    }

    private void checkTimeEnd() {
        // Mirror of checkTimeBegin: a pick becomes the new end only when compareNowTime(startTime,
        // picked) returns true, and it then updates all three end keys.
        long startTimeKey = DateFormatUtils.str2Long("1990-12-13", false);// 最开始时间
        CustomDatePicker end = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                if (DateFormatUtils.compareNowTime(startTime, picked)) {
                    endTime = picked;
                    timeEnd.setText(endTime);
                    searchMap.put("endtime", endTime);
                    searchMap.put("endDate", endTime);
                    searchMap.put("createTimeEnd", endTime);

                } else {
                    ToastUtil.showToast("选择时间不合理");
                }

            }
        }, startTimeKey, System.currentTimeMillis());
        end.setCancelable(true);
        end.setCanShowPreciseTime(false);
        end.setScrollLoop(false);
        end.setCanShowAnim(true);
        end.show(endTimestamp);
    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) ends the pull-down animation after 1500 ms whether or not
                // the response has arrived. The reload itself always starts from page 1.
                refreshLayout.finishRefresh(1500);
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1500);
                // The page number is advanced before the request. For example, after a refresh
                // pageIndex is 1, so the first pull-up sends "2" and the second sends "3".
                pageIndex = pageIndex + 1;
                searchMap.put("pageIndex", pageIndex + "");
                searchMap.put("customerName", mendianSearch.getText().toString().trim() + "");
                searchMap.put("supplierName", mendianSearch.getText().toString().trim() + "");
                // Flag "1" marks 销售单 and 退货单 and "0" marks the two 订单 types, so each sales or
                // return call serves two types. The other types send an empty flag.
                if (defaultString.equals("销售单")) {//销售单

                    searchMap.put("flag", "1");
                    mPresenter.getXiaoshouDanjuNextPageList_(searchMap);
                } else if (defaultString.equals("退货单")) {//退货单
                    searchMap.put("flag", "1");
                    mPresenter.getTuiHuoDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("销售订单")) {//销售订单
                    searchMap.put("flag", "0");
                    mPresenter.getXiaoshouDanjuNextPageList_(searchMap);
                } else if (defaultString.equals("退货订单")) {//退货订单
                    searchMap.put("flag", "0");
                    mPresenter.getTuiHuoDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("收款单")) {//收款单
                    searchMap.put("flag", "");
                    mPresenter.getShouKuanDanjuList_NextPage(searchMap);

                } else if (defaultString.equals("费用单")) {//费用单
                    searchMap.put("flag", "");
                    mPresenter.getFeiYongDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("存货单")) {//存货单
                    searchMap.put("flag", "");
                    mPresenter.getChdList_NextPage(searchMap);
                } else if (defaultString.equals("采购单")) {//采购单

                    searchMap.put("flag", "");
                    mPresenter.getCaigouDanjuNextPageList_(searchMap);
                }

            }


        });
    }


    //左滑作废
    public void initRecyclerViewMenu() {
        // The library calls this per row to build that row's swipe menu. A row that gets no item
        // here cannot be swiped to void.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu,
                                     SwipeMenu swipeRightMenu, int position) {
                // The last row gets no menu.
                if (position + 1 == showDataList.size())//最后一项
                    return;
                // A void button is added only when the row is not already 已作废 and the type is not
                // 销售订单, 退货订单, 费用单, 采购单 or 存货单. The button is 60dp wide and fills the row height.
                if (!defaultString.equals("销售订单") && !defaultString.equals("退货订单") && !defaultString.equals("费用单") && !defaultString.equals("采购单") && !defaultString.equals("存货单") && (showDataList.size() <= 0 || !showDataList.get(position).getStatus().equals("已作废"))) {
                    int width = Density.dip2px(mActivity, 60);

                    SwipeMenuItem rightMenu = new SwipeMenuItem(mActivity);
                    rightMenu.setText("作废")
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setTextColor(getResources().getColor(R.color.white))
                            .setWidth(width)
                            .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                    swipeRightMenu.addMenuItem(rightMenu);
                }


            }
        };

        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                // The menu is closed before the dialog shows, so the row slides back whatever the
                // answer is.
                menuBridge.closeMenu();
                menuBridge.getDirection();

                // menuBridge.getPosition() is the index of the tapped item inside the menu, and 0
                // is the single "作废" item. The outer position is the row in the list.
                if (menuBridge.getPosition() == 0) {//第一项 作废

                    PromptDialog promptDialog = new PromptDialog(mActivity);
                    PromptButton deleteBt = new PromptButton("确定", new PromptButtonListener() {

                        @Override
                        public void onClick(PromptButton button) {

                            //作废单据
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            if (defaultString.equals("销售单")) {//销售单
                                map.put("sale_id", showDataList.get(position).getCid() + "");
                                mPresenter.zuofeixiaoshoudan(map);
                            } else if (defaultString.equals("退货单")) {//退货单
                                map.put("saleReturn_id", showDataList.get(position).getCid() + "");
                                mPresenter.zuofeituihuodan(map);

                            } else if (defaultString.equals("收款单")) {//收款单
                                searchMap.put("incomeId", showDataList.get(position).getCid() + "");//收款单的id
                                mPresenter.zuofeishoukuandan(searchMap);

                            }


                        }
                    });
                    PromptButton cancleBt = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {

                        }
                    });
                    cancleBt.setTextColor(Color.parseColor("#fb7550"));
                    deleteBt.setTextColor(Color.parseColor("#fb7550"));

                    deleteBt.setDelyClick(true);
                    // The request goes out only when "确定" is pressed, and "取消" just closes the
                    // dialog.
                    promptDialog.showWarnAlert("确定作废当前单据吗？", cancleBt, deleteBt);

                }
            }
        };

        // 菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);

    }

    //作废销售单
    @Override
    public void showSuccessZuofeixiaoshoudan(String bean) {
        // After a successful void, page 1 is reloaded so the row shows its new status, and the
        // menu creator then skips it because its status is "已作废".
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    //作废收款单
    @Override
    public void showSuccessZuofeishoukuandan(String bean) {
        // Same reload-from-page-1 flow as after voiding a 销售单, for the 收款单 list.
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    //作废退货单
    @Override
    public void showSuccessZuofeituihuodan(String index) {
        // Same reload-from-page-1 flow, for the 退货单 list.
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    //加载更多
    @Override
    public void showSuccessNextPageData(List<DanjuListBean> list) {
        // Next pages of non-purchase lists are appended to the current adapter under the same
        // fewer-than-20 rule. If no first page has built an adapter yet, the rows are dropped and
        // a toast says there is no data.
        if (myAdapter != null) {
            myAdapter.addData(list);
            if (list.size() < 20)
                refreshLayout.setNoMoreData(true);//没有更多数据了
            else
                refreshLayout.setNoMoreData(false);
        } else {
            ToastUtil.showToast("没有数据");
        }

    }


    /**
     * Changes the header labels on every call, even when the type stays the same: "采购单" shows 经手人
     * and 供应商, and the other types show 业务员 and 客户名称. It touches bound views, so it needs the
     * page's view to exist.
     */
    public void setCurrentTitle(String title) {
        if (title.equals("采购单")) {
            tvYewuyuan.setText("经手人");
            tvKehuname.setText("供应商");
        } else {
            tvYewuyuan.setText("业务员");
            tvKehuname.setText("客户名称");
        }
        if (title.equals(defaultString)) {
            return;
        }
        defaultString = title;
        if (searchMap.containsKey("tokenId")) refreshData(true); // a page not shown yet loads this type when first shown
    }

    /**
     * true restarts at page 1, while false sends whatever pageIndex the map already holds. The
     * search text is read again on every call, so edits in the box take effect on the next load.
     */
    public void refreshData(boolean isSearch) {//列表刷新
        if (isSearch) {
            pageIndex = 1;
            searchMap.put("pageIndex", pageIndex + "");
        }
        searchMap.put("customerName", mendianSearch.getText().toString().trim() + "");
        searchMap.put("supplierName", mendianSearch.getText().toString().trim() + "");
        if (defaultString.equals("销售单")) {//销售单

            searchMap.put("flag", "1");
            mPresenter.getXiaoshouDanjuList_(searchMap);
        } else if (defaultString.equals("退货单")) {//退货单
            searchMap.put("flag", "1");
            mPresenter.getTuiHuoDanjuList_(searchMap);
        } else if (defaultString.equals("销售订单")) {//销售订单
            searchMap.put("flag", "0");
            mPresenter.getXiaoshouDanjuList_(searchMap);
        } else if (defaultString.equals("退货订单")) {//退货订单
            searchMap.put("flag", "0");
            mPresenter.getTuiHuoDanjuList_(searchMap);
        } else if (defaultString.equals("收款单")) {//收款单
            searchMap.put("flag", "");
            mPresenter.getShouKuanDanjuList_(searchMap);

        } else if (defaultString.equals("费用单")) {//费用单
            searchMap.put("flag", "");
            mPresenter.getFeiYongDanjuList_(searchMap);

        } else if (defaultString.equals("存货单")) {//存货单
            searchMap.put("flag", "");
            mPresenter.getChdList_(searchMap);

        } else if (defaultString.equals("采购单")) {//采购单

            searchMap.put("flag", "");
            mPresenter.getCaigouDanjuList_(searchMap);
        }
    }


    //弹出业务员选择
    private void showPop() {
        // The popup list has WRAP_CONTENT size. With more than 6 people its height is fixed at
        // 250dp, so the list scrolls instead of growing.
        mPopupWindow = new PopupWindow(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_people, null);
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (peopleList.size() > 6) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的高
            mPopupWindow.setHeight(Density.dip2px(mActivity, 250));
        }

        //使其聚集
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, and the dismiss listener then restores the window brightness.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(1.0f);//恢复窗口
            }
        });
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        //使背景变暗
        chageWindown(0.3f);

        RecyclerView popupRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        popupRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        popupRecyclerView.setLayoutManager(manager);
        PopuSelectPeopleAdapter popuSelectRightAdapter = new PopuSelectPeopleAdapter(R.layout.popu_list_item_people, peopleList);
        popupRecyclerView.setAdapter(popuSelectRightAdapter);
        popuSelectRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选中的业务员
                tvYewuyuan.setText(peopleList.get(position).getName());
                GuiJiBean bean = peopleList.get(position);
                // Choosing "全部" with an empty id clears the employee filter by sending an empty
                // employee_id. Any other choice sends that person's id. Both cases close the popup
                // and reload from page 1.
                if (bean.getName().equals("全部") && TextUtils.isEmpty(bean.getId()))
                {
                    searchMap.put("employee_id", "" );
                } else
                { searchMap.put("employee_id", "" + peopleList.get(position).getId());
                }

                mPopupWindow.dismiss();
                refreshData(true);

            }
        });



    }

    //窗口变暗
    private void chageWindown(float alpha) {
        // Sets the activity window's alpha: 0.3 dims the screen behind the popup, and 1.0 restores
        // it on dismiss.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * The host supplies the people for the employee popup. The list reference is kept as given,
     * and until it is set the employee filter only shows a toast.
     */
    public void setPeopleList(List<GuiJiBean> peopleList) {
        this.peopleList = peopleList;
    }
}
