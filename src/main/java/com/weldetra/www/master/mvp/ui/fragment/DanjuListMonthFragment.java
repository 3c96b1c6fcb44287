/*
 * Lists business documents for one calendar month, one document type at a time. The user can step
 * between months, filter by the host's search text and by employee, load further pages, open a
 * row's detail screen and void some types by swiping. A single request map, searchMap, carries the
 * token, page number, month range, search text, flag and employee filter. User actions edit it and
 * then send a first-page or next-page request chosen by the type held in defaultString. Results
 * come back through the contract's show* methods: DanjuListBean results go to one adapter and
 * CaiGouDanBean results to another. initLazyData must run before any request, because it fills the
 * token and month range and wires the list, the refresher and the swipe menu.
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
 * @description: 单据查询-月
 */

public class DanjuListMonthFragment extends BaseNetFragment<DanjuListFragmentPresenter> implements DanjuListActivityContract.View {
    /**
     * Holds the month label. The month buttons read this text back to compute the neighbouring
     * month, so it is the source of truth for which month is shown.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Tapping this moves to the month returned by DateFormatUtils.getLastMonth and reloads page
     * one.
     */
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    /**
     * Tapping this moves to the month returned by DateFormatUtils.getNextMonth and reloads page
     * one.
     */
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.search_button)
    Button searchButton;
    /**
     * Its no-more-data state is switched by each result handler from the row count it received.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * SwipeRecyclerView is used so rows can carry the void menu built in initRecyclerViewMenu.
     */
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_kehuname)
    MarqueTextView tvKehuname;
    /**
     * Shown only to users with the QuanXian.老板 power. It doubles as the employee picker button,
     * and its text is replaced by the picked name or by setCurrentTitle.
     */
    @BindView(R.id.tv_yewuyuan)
    TextView tvYewuyuan;
    @BindView(R.id.tv_yishenhe)
    TextView tvYishenhe;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * nowTime is the day before today, beginDate and endDate are the first and last day of its
     * month, and nowMonth is the label shown in tvTime.
     */
    private String nowTime, beginDate, endDate,nowMonth;
    //需要传递的参数
    HashMap<String, String> searchMap = new HashMap<>();
    //用于上啦加载
    private int pageIndex = 1;
    /**
     * Sent as a string in searchMap. The load-more cut-off of 20 rows used by the result handlers
     * is a separate number.
     */
    private String pageSize = "2000";
    //销售类
    List<DanjuListBean> showDataList = new ArrayList<>();
    //采购类
    List<CaiGouDanBean> showDataCaiGouList;
    /**
     * Rebuilt on every first-page DanjuListBean result and null until the first one arrives. The
     * next-page handler appends to it only if it exists.
     */
    DanjuListFragmentAdapter myAdapter;
    DanjuCaiGouListFragmentAdapter caiGouAdapter;

    //当前单据类型
    public String defaultString = "销售单";

    /**
     * Its trimmed text is sent as both customerName and supplierName on every request, so it must
     * be set before refreshData or load-more runs.
     */
    SearchEditText mendianSearch;


    /**
     * Used when the system re-creates the page; initLazyData then takes the search box and the
     * type from the host.
     */
    public DanjuListMonthFragment() {
    }

    /**
     * The search box comes from the host, and the type stays at the default "销售单".
     */
    public DanjuListMonthFragment(SearchEditText mendianSearch) {
        this.mendianSearch = mendianSearch;
    }

    /**
     * Both the search box and the starting document type come from the host.
     */
    public DanjuListMonthFragment(SearchEditText mendianSearch, String defaultString) {
        this.mendianSearch = mendianSearch;
        this.defaultString = defaultString;
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout params are not taken from a container.
        return inflater.inflate(R.layout.fragment_danjulist_day, null);
    }

    @Override
    protected void initInject() {
        // The injection through the fragment component must run before mPresenter is used by any
        // request below.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // A page the system re-created has neither: the host's search box and shown type are used.
        if (mendianSearch == null) {
            // Both lookups run against the host activity, so the host layout must contain
            // mendian_search and a TextView top_name whose text is a known type string.
            mendianSearch = mActivity.findViewById(R.id.mendian_search);
            defaultString = ((TextView) mActivity.findViewById(R.id.top_name)).getText().toString();
        }
        // The employee column and picker are shown only when the user's power list contains this
        // value, and are hidden otherwise.
        if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.老板.value)) {
            tvYewuyuan.setVisibility(View.VISIBLE);
        } else {
            tvYewuyuan.setVisibility(View.GONE);
        }
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        //取前一天的日期，其所在月份为默认显示的月份
        nowTime = DateFormatUtils.getSpecifiedDayBefore(nowTime);
        /*当前月份的第一天和最后一天的日期*/
        Date date = DateFormatUtils.parseDate(nowTime);
        // For example, on the first day of a month yesterday lies in the previous month, so that
        // whole previous month becomes the default range and label.
        beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
        endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));
        nowMonth = DateFormatUtils.formatMonth(date);

        tvTime.setText(nowMonth);
        // tokenId is put only here, so setCurrentTitle uses its presence to tell whether this
        // setup has already run.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("pageSize", pageSize);

        // The same range is stored under three key pairs. The month buttons update all six keys
        // together so the pairs never disagree.
        searchMap.put("begintime", beginDate);
        searchMap.put("endtime", endDate);

        searchMap.put("beginDate", beginDate);
        searchMap.put("endDate", endDate);

        searchMap.put("createTimeBegin", beginDate);
        searchMap.put("createTimeEnd", endDate);

        // The divider and layout manager are set once here. Later results swap only the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        //刷新的监听
        setPullRefresher();
        //侧滑作废
        if (myApplication.get_zuofeidanju(mActivity) != 0) {
            // The swipe creator is installed only when the get_zuofeidanju setting is non-zero;
            // otherwise rows never get a void button.
            initRecyclerViewMenu();
        }
        //请求网络获取数据
        refreshData(true);

    }

    @Override
    public void showSuccessData(List<DanjuListBean> showDataList) {
        this.showDataList = showDataList;
        // A null or empty list still falls through to build an adapter, so the old rows are
        // replaced and the list shows empty.
        if (showDataList == null || showDataList.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (showDataList != null) {
            // With the 2000 page size, a result of 15 rows sets noMoreData to true and stops
            // pull-up, while 20 or more rows leave load-more enabled.
            if (showDataList.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

        }
        // Setting a new adapter also replaces a purchase adapter shown earlier, so switching types
        // swaps the row model completely.
        myAdapter = new DanjuListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataList);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // "存货单" rows open their detail screen with just the cid as the "ids" extra. Every
                // other type goes through startToActivity, which builds a form object.
                if (defaultString.equals("存货单")) {
                    Intent intent = new Intent(mActivity, cunhuodan_dj_xiangxi.class);
                    intent.putExtra("ids", DanjuListMonthFragment.this.showDataList.get(position).getCid());
                    startActivity(intent);
                } else {
                    //销售单-详情
                    startToActivity(position);
                }


            }
        });
    }

    @Override
    public void showSuccessCaiGouData(List<CaiGouDanBean> showDataCaiGouList) {
        // This mirrors showSuccessData for purchase results, using the same 20-row rule for
        // noMoreData and a fresh DanjuCaiGouListFragmentAdapter.
        this.showDataCaiGouList = showDataCaiGouList;
        if (showDataCaiGouList == null || showDataCaiGouList.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (showDataCaiGouList != null) {
            if (showDataCaiGouList.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

        }
        caiGouAdapter = new DanjuCaiGouListFragmentAdapter(R.layout.item_common_danjulist_title, this.showDataCaiGouList);
        recyclerView.setAdapter(caiGouAdapter);
        caiGouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //采购单-详情
                Intent intent = new Intent(mActivity, caigou_dj_xiangxi.class);
                // The whole CaiGouDanBean row is passed as the "bean" extra, with no conversion to
                // another form class.
                intent.putExtra("bean", DanjuListMonthFragment.this.showDataCaiGouList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showSuccessCaiGouNextPageData(List<CaiGouDanBean> list) {
        // Rows arrive only after a first purchase page has built caiGouAdapter. Without one, the
        // rows are dropped with no toast.
        if (caiGouAdapter != null) {
            caiGouAdapter.addData(list);
            if (list.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }


    /*根据不同类型跳转到对应的详情*/
    private void startToActivity(int position) {
        // Copies the row into a Form. The Form is sent only for the four sales and return types;
        // "收款单" and "费用单" build their own objects below, and other types open nothing.
        DanjuListBean bean = showDataList.get(position);
        Form form = new Form();
        form.setCid(bean.getCid());
        form.setCustomer_name(bean.getCustomer_name());
        form.setFormid(bean.getFormid());
        form.setStatus(bean.getStatus());
        form.setStorage(bean.getStorage());
        form.setMoney_shifu(bean.getMoney_shifu());
        form.setMark(bean.getMark());
        form.setMoney_bankkou(bean.getMoney_bankkou());
        form.setMoney_zhekou(bean.getMoney_zhekou());
        form.setMoney_yingshou(bean.getMoney_yingshou());
        form.setMoney_yushoukouchu(bean.getMoney_yushoukouchu());
        // The field is set only when non-empty, because Integer.parseInt throws
        // NumberFormatException on empty or non-numeric text.
        if (!TextUtils.isEmpty(bean.getIsource())) {
            form.setIsource(Integer.parseInt(bean.getIsource()));
        }
        form.setCreatetime(bean.getCreatetime());
        form.setFinalcsName(bean.getFinalcsName());
        form.setFinalcsid(bean.getFinalcsid());
        form.setCsid(bean.getCsid());
        form.setCustomer_number(bean.getCustomer_name());

        // All four sales and return types open the same detail screen. The "type" extra tells them
        // apart: 1 for "销售单", 2 for "退货单", 3 for "销售订单" and 4 for "退货订单".
        if (defaultString.equals("销售单")) {
            //销售单-详情
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (defaultString.equals("退货单")) {
            //退货单-详情
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (defaultString.equals("销售订单")) {
            //销售订单-详情
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (defaultString.equals("退货订单")) {
            //退货订单-详情
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (defaultString.equals("收款单")) {
            //收款单-详情
            IncomeForm form1 = new IncomeForm();
            form1.setCid(bean.getCid());
            form1.setCustomer_name(bean.getCustomer_name());
            form1.setFormid(bean.getFormid());
            form1.setStatus(bean.getStatus());
            form1.setMoney(bean.getMoney());
            form1.setStype(bean.getStype());
            form1.setSmark(bean.getSmark());
            form1.setCreatetime(bean.getCreatetime());
            Intent intent = new Intent(mActivity, shoukuan_dj_xiangxi.class);
            intent.putExtra("bean", form1);
            startActivity(intent);
        } else if (defaultString.equals("费用单")) {
            //费用单-详情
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
            // The customer name is passed a second time as "cus_name", taken from csname.
            intent.putExtra("cus_name", expenses.getCsname());
            startActivity(intent);
        }
    }

    @Override
    public void showSuccessNextPageData(List<DanjuListBean> list) {
        // The no-more-data state is set from this page's size before the rows are appended.
        if (myAdapter != null) {
            if (list.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            myAdapter.addData(list);
        } else {
            ToastUtil.showToast("没有数据");
        }
    }

    @Override
    public void showErrorData(String message) {
    }


    //作废成功-销售单
    @Override
    public void showSuccessZuofeixiaoshoudan(String message) {
        // After a successful void, page one is reloaded so the row's new status is shown.
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    //作废成功-收款单
    @Override
    public void showSuccessZuofeishoukuandan(String message) {
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }

    //作废成功-退货单
    @Override
    public void showSuccessZuofeituihuodan(String message) {
        ToastUtil.showToast("操作成功");
        refreshData(true);
    }


    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after 1.5 seconds regardless of when the response arrives.
                // refreshData(true) resets the page to 1.
                refreshlayout.finishRefresh(1500);
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1500);
                // The page number advances before the request. After page 1, the first pull-up
                // sends pageIndex "2", the next "3", and a refresh resets it to 1.
                pageIndex = pageIndex + 1;
                searchMap.put("pageIndex", "" + pageIndex);
                // The search text is read again here, so a page loaded after the box is edited
                // uses the new text with the old page number.
                searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
                searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
                // These branches mirror refreshData but call the next-page requests, with the same
                // flag per type ("1", "0" or empty).
                if (defaultString.equals("销售单")) {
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

    @OnClick({R.id.iv_jian, R.id.iv_jia, R.id.search_button, R.id.tv_yewuyuan,R.id.tv_yishenhe,R.id.tv_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The label is updated first, then reparsed with "-01" appended as the first day of
            // that month to rebuild the date range.
            case R.id.iv_jian:
                String last = DateFormatUtils.getLastMonth(tvTime.getText().toString().trim());
                tvTime.setText(last);
                //获取当前年月+日得到日期
                String nian = last + "-01";
                // The first and last day of the selected month become the new range, replacing the
                // values set in initLazyData.
                String time_ = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(nian)));
                String time__ = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(nian)));

                searchMap.put("begintime", time_);
                searchMap.put("endtime", time__);

                searchMap.put("beginDate", time_);
                searchMap.put("endDate", time__);

                searchMap.put("createTimeBegin", time_);
                searchMap.put("createTimeEnd", time__);
                refreshData(true);
                break;
            case R.id.iv_jia:
                String next = DateFormatUtils.getNextMonth(tvTime.getText().toString().trim());
                tvTime.setText(next);
                //获取当前年月+日得到日期
                String nian2 = next + "-01";
                String time_2 = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(DateFormatUtils.parseDate(nian2)));
                String time__2 = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(DateFormatUtils.parseDate(nian2)));

                searchMap.put("begintime", time_2);
                searchMap.put("endtime", time__2);

                searchMap.put("beginDate", time_2);
                searchMap.put("endDate", time__2);

                searchMap.put("createTimeBegin", time_2);
                searchMap.put("createTimeEnd", time__2);
                refreshData(true);
                break;
            // This reloads page one with the current search text, because refreshData reads the
            // box on every call.
            case R.id.search_button:
                refreshData(true);
                break;
            case R.id.tv_yewuyuan:
                // The picker opens only after the host has supplied a non-empty list through
                // setPeopleList; otherwise a toast is shown.
                if (peopleList != null && peopleList.size() > 0) {
                    showPop();
                } else {
                    ToastUtil.showToast("没有可供选择的业务员");
                }
                break;
        }
    }

    public void setCurrentTitle(String current) {
        // "采购单" relabels the employee and name columns. Every other type uses the sales labels.
        if (current.equals("采购单")) {
            tvYewuyuan.setText("经手人");
            tvKehuname.setText("供应商");
        } else {
            tvYewuyuan.setText("业务员");
            tvKehuname.setText("客户名称");
        }
        // Choosing the type already shown changes only the labels and sends no request.
        if (current.equals(defaultString)) {
            return;
        } else {
            this.defaultString = current;
            if (searchMap.containsKey("tokenId")) refreshData(true); // a page not shown yet loads this type when first shown
        }
    }

    /**
     * Pass true to start again at page 1. Pass false to keep the current pageIndex, which the
     * load-more listener advances.
     */
    public void refreshData(boolean isFirst) {
        if (isFirst) {
            //重新请求第一页时，页数重置为1
            pageIndex = 1;
            searchMap.put("pageIndex", "" + pageIndex);
        }
        // Both name filters get the same search text on every call, whatever the type.
        searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
        searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
        // The type picks the presenter request and the flag: "1" for "销售单" and "退货单", "0" for the
        // two order types, and empty for the rest. A type string not listed here sends no request.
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



    /*侧滑菜单-作废*/
    public void initRecyclerViewMenu() {
        // 设置监听器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // viewType is compared with the size of showDataList and then used as an index
                // into it, to check that row's status.
                if ((viewType + 1) == showDataList.size()) {
                    // 最后没有横滑
                } else {

                    //是否已作废的，如果是“已作废”，那么不再显示
                    if (viewType < showDataList.size() && showDataList.get(viewType).getStatus().equals("已作废")) {

                    } else {
                        //销售订单/退货订单/费用单/采购单/存货单不可作废
                        if (defaultString.equals("销售订单") || defaultString.equals("退货订单") || defaultString.equals("费用单") || defaultString.equals("采购单") || defaultString.equals("存货单")) {

                        } else {
                            // Each row's button is 60dp wide. A height of
                            // ViewGroup.LayoutParams.MATCH_PARENT makes the button fill the row
                            // height.
                            int width = Density.dip2px(mActivity, 60);
                            // This is the only item ever added, placed in the right menu, so a
                            // swipe shows at most one button.
                            SwipeMenuItem item0 = new SwipeMenuItem(mActivity)
                                    .setText("作废")
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setTextColor(getResources().getColor(R.color.white))
                                    .setWidth(width).setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                            rightMenu.addMenuItem(item0);
                        }
                    }
                }
            }
        };
        // Handles taps on the swipe menu. position is the row that was swiped, and it is used to
        // read the row's cid once the user confirms.
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                // 先关闭菜单
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                // menuBridge.getPosition() is the index of the tapped menu button. Index 0 is the
                // only button the creator adds.
                if (menuBridge.getPosition() == 0) {
                    PromptDialog promptDialog = new PromptDialog(mActivity);
                    PromptButton yesButton = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            // A new map holds just the token and the id, keyed as the void request
                            // for the current type expects.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            if (defaultString.equals("销售单")) {
                                map.put("sale_id", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeixiaoshoudan(map);
                            } else if (defaultString.equals("退货单")) {
                                map.put("saleReturn_id", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeituihuodan(map);
                            } else if (defaultString.equals("收款单")) {
                                // The receipt void sends searchMap with incomeId added, so the
                                // request also carries the current filters and page.
                                searchMap.put("incomeId", "" + showDataList.get(position).getCid());
                                mPresenter.zuofeishoukuandan(searchMap);
                            }

                        }
                    });

                    PromptButton noButton = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {

                        }
                    });
                    yesButton.setTextColor(Color.parseColor("#fb7550"));
                    noButton.setTextColor(Color.parseColor("#fb7550"));
                    yesButton.setDelyClick(true);
                    // The cancel button is passed before the confirm button, and the cancel
                    // listener does nothing.
                    promptDialog.showWarnAlert("确定作废当前单据吗？", noButton, yesButton);
                }


            }
        };
        // Creator and listener are set together; the list has no swipe behaviour until this runs.
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // recyclerView监听。
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);

    }

    private PopupWindow mPopupWindow;

    /*选择业务员*/
    private void showPop() {
        // A first popup is created and shown at the anchor. It is then replaced by the popup
        // below, which holds the inflated list and is the one later dismissed.
        mPopupWindow = new PopupWindow(mActivity);
        //加载布局
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_people, null);
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        // 创建PopupWindow对象
        mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With more than six people the height is capped at 250dp so the list scrolls. Six or
        // fewer use WRAP_CONTENT.
        if (peopleList.size() > 6) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(Density.dip2px(mActivity, 250));
        }
        // 可获取焦点
        mPopupWindow.setFocusable(true);
        // 是否允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //窗口消失时，透明度改回来
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the picker closes, including taps outside it.
                chageWindown(1f);
            }
        });
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        // The screen is dimmed to 30% opacity only after the popup is shown. The dismiss listener
        // undoes it.
        chageWindown(0.3f);
        RecyclerView recyclerview = customView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerview.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);
        // The adapter reads peopleList directly, so the positions it reports match indexes into
        // that list.
        PopuSelectPeopleAdapter adapter = new PopuSelectPeopleAdapter(R.layout.popu_list_item_people, peopleList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvYewuyuan.setText(peopleList.get(position).getName());
                //全部
                GuiJiBean bean = peopleList.get(position);
                // A "全部" entry with an empty id clears the employee filter to an empty string. Any
                // other pick sends its id, then the picker closes and page one reloads.
                if (bean.getName().equals("全部")&&TextUtils.isEmpty(bean.getId())){
                    searchMap.put("employee_id", "");
                }else {
                    searchMap.put("employee_id", "" + peopleList.get(position).getId());
                }
                mPopupWindow.dismiss();
                refreshData(true);
            }
        });


    }

    /*改变当前界面的透明度*/
    private void chageWindown(float f) {
        // Sets alpha on the host activity's window and adds FLAG_DIM_BEHIND. An alpha of 1
        // restores the normal look.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);

    }

    private List<GuiJiBean> peopleList;

    /**
     * The host must call this before the employee button is tapped. It is the only source of the
     * picker's entries and is kept by reference.
     */
    public void setPeopleList(List<GuiJiBean> list) {
        this.peopleList = list;
    }


    /**
     * 选择业务员的返回值
     */
    @Override
    public void showSuccessPeopleList(List<GuiJiBean> list) {

    }

    @Override
    protected void onInvisible() {
    }
}
