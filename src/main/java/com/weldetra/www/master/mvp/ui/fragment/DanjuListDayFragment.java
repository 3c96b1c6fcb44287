/*
 * Shows one day's business documents of the kind held in defaultString in a pull-to-refresh,
 * swipeable list, and opens a detail screen when a row is tapped. Every query reuses one
 * searchMap: the date arrows, the date picker, the search button, the salesperson popup and
 * setCurrentTitle each write their fields into it and then call refreshData(true), which resets
 * paging and picks the presenter call by defaultString. Results arrive through showSuccessData or
 * showSuccessCaiGouData, which replace the adapter, and through the NextPage callbacks, which
 * append to it. initLazyData must run before any query, because it fills the token, page size and
 * date keys and finds the search box that every later request reads.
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
import butterknife.Unbinder;

import com.weldetra.www.master.DateFormatUtils;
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
import com.weldetra.www.master.mvp.utils.AnimUtil;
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

public class DanjuListDayFragment extends BaseNetFragment<DanjuListFragmentPresenter> implements DanjuListActivityContract.View {
    /**
     * 动画时间
     */
    private static final long DURATION = 500;
    /**
     * 初始的透明度
     */
    private static final float START_ALPHA = 0.7f;
    /**
     * 结束的透明度
     */
    private static final float END_ALPHA = 1f;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Rows of the current non-purchase list, read by position by the swipe menu creator, the void
     * confirm handler and row clicks; showSuccessData replaces the reference rather than filling
     * it.
     */
    List<DanjuListBean> showDataList = new ArrayList<>();

    DanjuListFragmentAdapter myAdapter;
    DanjuCaiGouListFragmentAdapter caiGouAdapter;

    /**
     * Rows of the purchase list, set only by showSuccessCaiGouData and read by that adapter's
     * click handler.
     */
    List<CaiGouDanBean> showDataCaiGouList;
    /**
     * The one request map for every list, next-page and 收款单 void request; keys keep their last
     * value between calls, so a date, salesperson or page setting stays in force until something
     * overwrites it.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Today's date as formatted by long2Str without time, set once in initLazyData; it is the
     * first query date and the day the date picker opens on.
     */
    private String nowTime;
    private String searchTime;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    /**
     * One-based page counter: refreshData(true) resets it to 1 and each load-more raises it by one
     * before sending it.
     */
    private int pageIndex = 1;
    /**
     * Sent as a string under the pageSize key; the 20-row threshold used for no-more-data is a
     * separate fixed number.
     */
    private String pageSize = "2000";
    @BindView(R.id.tv_yewuyuan)
    TextView tvYewuyuan;
    /**
     * Salesperson choices supplied from outside through setPeopleList; the popup only opens when
     * this is non-null and non-empty.
     */
    private List<GuiJiBean> peopleList;
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    private float bgAlpha = 1f;
    private boolean bright = false;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.tv_kehuname)
    MarqueTextView tvKehuname;
    @BindView(R.id.tv_yishenhe)
    TextView tvYishenhe;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Document type label that selects the request and its flag, the detail screen, the column
     * labels and whether the void item appears; every branch compares it with equals, so it must
     * not be null.
     */
    public String defaultString = "销售单";
    /**
     * Its text is read on every refresh and load-more, so it must be set by a constructor or by
     * initLazyData before refreshData runs, or the call fails on null.
     */
    SearchEditText mendianSearch;    //搜索输入框

    /**
     * Used when the system re-creates the page; initLazyData then takes the search box and the
     * type from the host.
     */
    public DanjuListDayFragment() {
    }

    /**
     * Lets the host pass in its own search box; the type keeps its default of 销售单.
     */
    public DanjuListDayFragment(SearchEditText mendianSearch) {
        this.mendianSearch = mendianSearch;
    }

    /**
     * Lets the host pass both the search box and the starting document type.
     */
    public DanjuListDayFragment(SearchEditText mendianSearch, String s) {
        this.mendianSearch = mendianSearch;
        defaultString = s;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent, so the fragment's base class is left to attach the returned
        // view.
        return inflater.inflate(R.layout.fragment_danjulist_day, null);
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
        //有老板权限才显示业务员筛选
        if (myApplication.getUser(mActivity).getPowerList().
                contains(QuanXian.老板.value)) {
            tvYewuyuan.setVisibility(View.VISIBLE);
        } else {
            tvYewuyuan.setVisibility(View.GONE);
        }
        // All six date keys get the same day so that each begin and end pair describes a
        // single-day range, whichever pair a request reads.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        // pageIndex is not set here; refreshData(true) below adds it as "1".
        searchMap.put("pageSize", pageSize);
        searchMap.put("begintime", nowTime);
        searchMap.put("endtime", nowTime);
        searchMap.put("beginDate", nowTime);
        searchMap.put("endDate", nowTime);
        searchMap.put("createTimeBegin", nowTime);
        searchMap.put("createTimeEnd", nowTime);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // Setup order matters: the layout manager and refresh listeners are in place before the
        // first request whose answer sets an adapter.
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        setPullRefresher();
        // The void menu is attached once here, so rows only ever show it when this setting was
        // non-zero at setup.
        int recyclerviewshow = myApplication.get_zuofeidanju(mActivity);
        if (recyclerviewshow != 0) {   //允许作废单据时才显示侧滑菜单
            initRecyclerViewMenu();
        }
        refreshData(true);//请求数据
    }

    //侧滑作废菜单
    public void initRecyclerViewMenu() {
        //注册菜单创建器
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // The last position is the totals row and never gets the item; with 5 rows,
                // positions 0 to 3 can get it and position 4 cannot. Rows whose status is 已作废 also
                // get none, and getStatus must be non-null for the equals call.
                if (position + 1 != showDataList.size()) {
                    //最后一条是合计.不设置
                    if (position < showDataList.size() && !showDataList.get(position).getStatus().equals("已作废")) {
                        // Order types, 费用单, 采购单 and 存货单 never get the 作废 item. The confirm handler
                        // below only sends a request for 销售单, 退货单 and 收款单.
                        if (!(defaultString.equals("销售订单"))) {
                            if (!(defaultString.equals("退货订单"))) {
                                if (!(defaultString.equals("费用单"))) {
                                    if (!(defaultString.equals("采购单")) && !(defaultString.equals("存货单"))) {
                                        // The item fills the row height and is 60dp wide,
                                        // converted to pixels by Density.dip2px.
                                        SwipeMenuItem item = new SwipeMenuItem(mActivity);
                                        item.setText("作废")
                                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                                .setTextColor(getResources().getColor(R.color.white))
                                                .setWidth(Density.dip2px(mActivity, 60))
                                                .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                                        swipeRightMenu.addMenuItem(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int pos) {
                // The menu is closed before the confirm dialog so the row slides back whatever the
                // user answers.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                // getPosition here is the index of the tapped item inside the swipe menu, and 0 is
                // the single 作废 item; pos is the row in the list.
                if (menuBridge.getPosition() == 0) {
                    PromptDialog promptDialog = new PromptDialog(mActivity);
                    // The row index is held for the confirm handler, which runs only after the
                    // user presses 确定.
                    final int position = pos;
                    PromptButton queDingButton = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            // 销售单 and 退货单 send a fresh map holding just the token and the row id,
                            // while 收款单 adds incomeId to the shared searchMap and sends that, so
                            // the filters travel with it and incomeId stays in the map for later
                            // list requests.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            if (defaultString.equals("销售单")) {
                                map.put("sale_id", showDataList.get(position).getCid() + "");
                                mPresenter.zuofeixiaoshoudan(map);
                            } else if (defaultString.equals("退货单")) {
                                map.put("saleReturn_id", showDataList.get(position).getCid() + "");
                                mPresenter.zuofeituihuodan(map);
                            } else if (defaultString.equals("收款单")) {
                                searchMap.put("incomeId", showDataList.get(position).getCid() + "");
                                mPresenter.zuofeishoukuandan(searchMap);
                            }
                        }
                    });
                    PromptButton quXiaoButton = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                        }
                    });
                    queDingButton.setTextColor(Color.parseColor("#fb7550"));
                    quXiaoButton.setTextColor(Color.parseColor("#fb7550"));
                    queDingButton.setDelyClick(true);//设置button为点击后不自动关闭，弹框设置为点击后自动关闭
                    // Cancel is passed before confirm, so 取消 appears first in the warning dialog.
                    promptDialog.showWarnAlert("确定作废当前单据吗？", quXiaoButton, queDingButton);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    //返回的数据显示出来
    @Override
    public void showSuccessData(List<DanjuListBean> list) {
        // A null list still reaches the adapter below; only the toast runs for it, and the
        // no-more-data state stays as it was.
        showDataList = list;
        if (list == null || list.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (list != null) {
            // Fewer than 20 rows is taken as the last page: 19 rows turn load-more off, 20 rows
            // leave it on.
            if (list.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        //创建新的适配器
        myAdapter = new DanjuListFragmentAdapter(R.layout.item_common_danjulist_title, showDataList);
        recyclerView.setAdapter(myAdapter);
        //设置单击事件
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                //点击后跳转到下一个页面.
                if (defaultString.equals("存货单")) {
                    Intent intent = new Intent(mActivity, cunhuodan_dj_xiangxi.class);
                    intent.putExtra("ids", showDataList.get(position).getCid());
                    startActivity(intent);
                } else {
                    startToActivity(position);
                }
            }
        });
    }

    //跳转进入
    private void startToActivity(int position) {
        // Copies the tapped row into the bean each detail screen expects, then picks the screen
        // and its extras by defaultString.
        DanjuListBean e = showDataList.get(position);
        Form form = new Form();
        form.setCid(e.getCid());
        form.setCustomer_name(e.getCustomer_name());
        form.setFormid(e.getFormid());
        form.setStatus(e.getStatus());
        form.setStorage(e.getStorage());
        form.setMoney_shifu(e.getMoney_shifu());
        form.setMark(e.getMark());
        form.setMoney_bankkou(e.getMoney_bankkou());
        form.setMoney_zhekou(e.getMoney_zhekou());
        form.setMoney_yingshou(e.getMoney_yingshou());
        form.setMoney_yushoukouchu(e.getMoney_yushoukouchu());
        // isource arrives as text and is parsed only when non-empty; non-numeric text would throw
        // NumberFormatException here.
        if (!TextUtils.isEmpty(e.getIsource())) {
            form.setIsource(Integer.parseInt(e.getIsource()));
        }
        form.setCreatetime(e.getCreatetime());
        form.setFinalcsName(e.getFinalcsName());
        form.setFinalcsid(e.getFinalcsid());
        form.setCsid(e.getCsid());
        form.setCustomer_number(e.getCustomer_name());

        // The four sale and return kinds share one detail screen and are told apart by type 1 to
        // 4: 销售单, 退货单, 销售订单, 退货订单. A type with no branch here starts nothing.
        if (defaultString.equals("销售单")) {
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);  //现在所有单据的相同的.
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
        } else if (defaultString.equals("退货订单")) {    //退货订单
            Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
            intent.putExtra("bean", form);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (defaultString.equals("收款单")) {
            IncomeForm bean = new IncomeForm();
            bean.setCid(e.getCid());
            bean.setCustomer_name(e.getCustomer_name());
            bean.setFormid(e.getFormid());
            bean.setStatus(e.getStatus());
            bean.setMoney(e.getMoney());
            bean.setStype(e.getStype());
            bean.setSmark(e.getSmark());
            bean.setCreatetime(e.getCreatetime());
            Intent intent = new Intent(mActivity, shoukuan_dj_xiangxi.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if (defaultString.equals("费用单")) {
            CashExpenses bean = new CashExpenses();
            bean.setCid(e.getCid());
            bean.setFormid(e.getFormid());
            bean.setCsid(e.getCsid());
            bean.setMoney(e.getMoney());
            bean.setPay_type(e.getPay_type());
            bean.setStype(e.getStype());
            bean.setStype_name(e.getStype_name());
            bean.setMark(e.getMark());
            bean.setBegintime(e.getBegintime());
            bean.setEndtime(e.getEndtime());
            bean.setCreater(e.getCreater());
            bean.setIsps(e.getIsps());
            bean.setStorage_id(e.getStorage_id());
            bean.setApplyflow_id(e.getApplyflow_id());
            bean.setGoodsList(e.getGoodsList());
            bean.setCsname(e.getCsname());
            bean.setStatus(e.getStatus());
            bean.setCreatetime(e.getCreatetime());
            bean.setTotal_price0(e.getTotal_price0());
            Intent intent = new Intent(mActivity, feiyong_xiangxi.class);
            intent.putExtra("bean", bean);
            intent.putExtra("cus_name", bean.getCsname());
            startActivity(intent);
        }
    }

    @Override
    public void showSuccessNextPageData(List<DanjuListBean> listBean) {
        // A page is appended only when a list adapter exists; if the first page has not arrived
        // yet, the next page is dropped and its no-more-data state is not applied.
        if (myAdapter != null) {
            myAdapter.addData(listBean);
            if (listBean.size() < 20) {   //数据显示小于20.才认为是无更多数据
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    //返回采购单的数据
    @Override
    public void showSuccessCaiGouData(List<CaiGouDanBean> list) {
        // Same flow as showSuccessData, but for purchase rows with their own adapter and the same
        // row layout.
        showDataCaiGouList = list;
        if (list == null || list.size() <= 0) {
            ToastUtil.showToast("没有数据");
        }
        if (list != null) {
            if (list.size() < 20) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        caiGouAdapter = new DanjuCaiGouListFragmentAdapter(R.layout.item_common_danjulist_title, showDataCaiGouList);
        recyclerView.setAdapter(caiGouAdapter);
        //设置单击事件
        caiGouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                //点击后跳转到下一个页面.
                Intent intent = new Intent(mActivity, caigou_dj_xiangxi.class);
                // Purchase rows are passed to the detail screen as the CaiGouDanBean itself,
                // without copying into another bean.
                intent.putExtra("bean", showDataCaiGouList.get(position));
                startActivity(intent);
            }
        });
    }

    //返回更多的采购单列表
    @Override
    public void showSuccessCaiGouNextPageData(List<CaiGouDanBean> listBean) {
        // Appends to the purchase adapter only when one exists, with the same 20-row rule as the
        // other list.
        if (caiGouAdapter != null) {
            caiGouAdapter.addData(listBean);
            if (listBean.size() < 20) {   //数据显示小于20.才认为是无更多数据
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    //返回的作废的结果
    @Override
    public void showSuccessZuofeixiaoshoudan(String s) {
        // Each void callback reloads page 1 with the current filters, so the voided row comes back
        // with its new status.
        ToastUtil.showToast("操作成功");
        refreshData(true);//作废后刷新数据
    }

    //返回的作废的结果
    @Override
    public void showSuccessZuofeishoukuandan(String s) {
        ToastUtil.showToast("操作成功");
        refreshData(true);//作废后刷新数据
    }

    //返回的作废的结果
    @Override
    public void showSuccessZuofeituihuodan(String s) {
        ToastUtil.showToast("操作成功");
        refreshData(true);//作废后刷新数据
    }

    //列表错误的提示
    @Override
    public void showErrorData(String s) {
    }

    //设置刷新显示
    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1500 ms whether or not the data has come back; the
                // reload itself starts from page 1.
                refreshLayout.finishRefresh(1500);
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //结束加载
                refreshLayout.finishLoadMore(1500);
                // The counter rises before the request: after a refresh sets page 1, the first
                // load-more sends "2" and the next sends "3". The search text is read again, so
                // text typed but not yet searched applies to the new page too.
                pageIndex++;
                searchMap.put("pageIndex", "" + pageIndex);
                searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
                searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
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
                    //0统一为未生效的单据
                    searchMap.put("flag", "0");
                    mPresenter.getTuiHuoDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("收款单")) {
                    searchMap.put("flag", "");
                    mPresenter.getShouKuanDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("费用单")) {
                    searchMap.put("flag", "");
                    mPresenter.getFeiYongDanjuList_NextPage(searchMap);
                } else if (defaultString.equals("存货单")) { //存货单的刷新
                    // 存货单 next pages drop the flag key entirely, while its first page in
                    // refreshData sends it as an empty string.
                    searchMap.remove("flag");
                    mPresenter.getChdList_NextPage(searchMap);
                } else if (defaultString.equals("采购单")) {
                    searchMap.put("flag", "");
                    mPresenter.getCaigouDanjuNextPageList_(searchMap);
                }
            }
        });
    }

    /**
     * 按钮的单击事件
     *
     * @param view
     */
    @OnClick({2131231472, 2131232661, 2131231468, 2131232130, 2131232698, 2131232693})
    public void onViewClicked(View view) {
        // Each date change and the salesperson choice end in refreshData(true), so any new filter
        // always starts again at page 1.
        switch (view.getId()) {
            case R.id.search_button:   //搜索
                refreshData(true);
                break;
            case R.id.tv_time:
                checkTimeBegin();
                break;
            case R.id.iv_jian:   //减小日期监听
                // The new day is computed from the date shown on screen rather than from
                // searchMap, and all six date keys are set to it as in initLazyData.
                String tvTimeString = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(tvTimeString);
                searchMap.put("begintime", tvTimeString);
                searchMap.put("endtime", tvTimeString);
                searchMap.put("beginDate", tvTimeString);
                searchMap.put("endDate", tvTimeString);
                searchMap.put("createTimeBegin", tvTimeString);
                searchMap.put("createTimeEnd", tvTimeString);
                refreshData(true);
                break;
            case R.id.iv_jia:   //加大日期监听
                String tvTimeString2 = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(tvTimeString2);
                searchMap.put("begintime", tvTimeString2);
                searchMap.put("endtime", tvTimeString2);
                searchMap.put("beginDate", tvTimeString2);
                searchMap.put("endDate", tvTimeString2);
                searchMap.put("createTimeBegin", tvTimeString2);
                searchMap.put("createTimeEnd", tvTimeString2);
                refreshData(true);
                break;
            case R.id.tv_yewuyuan:
                // The popup needs names to show; an empty or missing list only gives a toast.
                if (peopleList != null && peopleList.size() > 0) {
                    showPop();
                } else {
                    ToastUtil.showToast("没有可供选择的业务员");
                }
                break;
            default:
                break;
        }
    }

    //时间的选择器
    private void checkTimeBegin() {
        // The picker's range runs from this fixed earliest date to the present moment, so a future
        // day can't be chosen here; the arrows do not have this bound.
        long nowYearMonthDayTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Formatted without time, matching the date format initLazyData uses for the same
                // keys.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                searchMap.put("begintime", searchTime);
                searchMap.put("endtime", searchTime);
                searchMap.put("createTimeBegin", searchTime);
                searchMap.put("createTimeEnd", searchTime);
                searchMap.put("beginDate", searchTime);
                searchMap.put("endDate", searchTime);
                refreshData(true);
            }
        }, nowYearMonthDayTime, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);   //设置不显示时间
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        // The picker opens on today's date from initLazyData, not on the day currently shown.
        customDatePicker.show(nowTime);
    }

    public void setCurrentTitle(String title) {
        // Labels are updated before the equality check, so they change even when the type stays
        // the same; 采购单 uses the handler and supplier labels, all other types use salesperson and
        // customer.
        if (title.equals("采购单")) {
            tvYewuyuan.setText("经手人");
            tvKehuname.setText("供应商");
        } else {
            tvYewuyuan.setText("业务员");
            tvKehuname.setText("客户名称");
        }
        // Re-selecting the current type keeps the list and does not send a request.
        if (title.equals(defaultString)) {
            return;
        }
        defaultString = title;
        refreshData(true);
    }

    /**
     * 上传数据,获得数据
     */
    public void refreshData(boolean is_chushihua) {
        // With false, pageIndex and its key keep their current values and only the search text and
        // flag are renewed.
        if (is_chushihua) {
            pageIndex = 1;
            searchMap.put("pageIndex", "" + pageIndex);
        }
        // Both name keys get the same search text, so one box serves customer and supplier
        // searches.
        searchMap.put("customerName", "" + mendianSearch.getText().toString().trim());
        searchMap.put("supplierName", "" + mendianSearch.getText().toString().trim());
        // Sales and return documents send flag 1 and their order kinds send 0 to the same two
        // requests; the other types send an empty flag, and a type with no branch sends nothing.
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
            //0统一为未生效的单据
            searchMap.put("flag", "0");
            mPresenter.getTuiHuoDanjuList_(searchMap);
        } else if (defaultString.equals("收款单")) {
            searchMap.put("flag", "");
            mPresenter.getShouKuanDanjuList_(searchMap);
        } else if (defaultString.equals("费用单")) {
            searchMap.put("flag", "");
            mPresenter.getFeiYongDanjuList_(searchMap);
        } else if (defaultString.equals("存货单")) { //存货单的刷新
            searchMap.put("flag", "");
            mPresenter.getChdList_(searchMap);
        } else if (defaultString.equals("采购单")) {
            searchMap.put("flag", "");
            mPresenter.getCaigouDanjuList_(searchMap);
        }
    }

    /**
     * 弹出pop的处理
     */
    private void showPop() {
        // Builds a new popup each time it opens; more than 6 names get a fixed 250dp height, fewer
        // let the popup wrap its content.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_people, null);
        mPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (peopleList.size() > 6) {
            mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(Density.dip2px(mActivity, 250));
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(END_ALPHA);
            }
        });
        // The popup drops below the salesperson label shifted 100 pixels left, and the window
        // behind is dimmed to 0.3 until the dismiss listener restores full opacity.
        mPopupWindow.showAsDropDown(tvYewuyuan, -100, 0);
        chageWindown(0.3f);
        //初始化列表
        RecyclerView recyclerviewPopu = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerviewPopu.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerviewPopu.setLayoutManager(manager);
        PopuSelectPeopleAdapter popuAdapter = new PopuSelectPeopleAdapter(R.layout.popu_list_item_people, peopleList);
        recyclerviewPopu.setAdapter(popuAdapter);
        //设置recycyView的点击事件
        popuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击后变化业务员的名字,更新数据
                tvYewuyuan.setText(peopleList.get(position).getName());
                //点击出现筛选的效果
                GuiJiBean guiJiBean = peopleList.get(position);
                // Only an entry named 全部 with an empty id clears the filter; both key spellings
                // are written because different requests may read either one.
                if (guiJiBean.getName().equals("全部") && TextUtils.isEmpty(guiJiBean.getId())) {
                    searchMap.put("employee_id", "");
                    searchMap.put("employeeId", "");
                } else {
                    searchMap.put("employee_id", "" + peopleList.get(position).getId());
                    searchMap.put("employeeId", "" + peopleList.get(position).getId());
                }
                // Dismissing first restores the window's opacity before the reload starts.
                mPopupWindow.dismiss();
                refreshData(true);
            }
        });
    }

    /**
     * 背景透明度为变量
     *
     * @param f 范围为0.0f-1.0f ，1.0f为完全不透明
     */
    private void chageWindown(float f) {
        // Sets the alpha of the whole activity window, not of the popup; 0.3f dims it and
        // END_ALPHA restores it. The dim flag is added on every call and never cleared here.
        WindowManager.LayoutParams lp = mActivity.getWindow()
                .getAttributes();
        lp.alpha = f;
        mActivity.getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up the next time the
     * popup opens.
     */
    public void setPeopleList(List<GuiJiBean> list) { //业务员的列表
        peopleList = list;
    }

    /**
     * Hiding the page leaves searchMap, paging and the loaded list unchanged for when it is shown
     * again.
     */
    @Override
    protected void onInvisible() {
    }

    //设置人员列表
    @Override
    public void showSuccessPeopleList(List<GuiJiBean> list) {
    }
}
