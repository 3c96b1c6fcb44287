/*
 * Shows one month of order rows in a swipeable, paged list, for either the "销售订单" or the "退货订单"
 * item chosen through setCurrentItem. Each load goes to the injected presenter with one of two
 * parameter maps, and the results come back through the View callbacks. showSuccessData replaces
 * the list and its adapter, while showSuccessNextPageData appends to it. The paging fields
 * pageIndex, hasNextPage and loadingMore are shared by the pull-to-refresh and load-more listeners
 * and the response callbacks. initLazyData must run before any request, because it fills the
 * token, date range and page fields of both maps.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.XSPSActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity;
import com.weldetra.www.master.mvp.ui.adapter.XSPXListFragmentAdapter;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 销售采购 列表
 */
public class XSPXListMonthFragment extends BaseNetFragment<XSPXActivityPresenter> implements
        XSPSActivityContract.View{

    @BindView(R.id.recyclerview)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.iv_jian)
    ImageView ivJian;

    /**
     * Parameter maps for the "销售订单" item. The search map is changed in place by paging, month
     * navigation and setCurrentItem and is reused for every request. The delete map carries only
     * tokenId plus the cid of the row being deleted.
     */
    HashMap<String, String> xsdd_searchMap = new HashMap<>();
    HashMap<String, String> xsdd_deleteMap = new HashMap<>();

    /**
     * Same pair of maps for the "退货订单" item. Both search maps are kept in step, so switching items
     * keeps the chosen month and employee filter.
     */
    HashMap<String, String> thdd_searchMap = new HashMap<>();
    HashMap<String, String> thdd_deleteMap = new HashMap<>();

    /**
     * Set once in initLazyData from the current system time. Month navigation afterwards changes
     * only tvTime and the maps, not these fields.
     */
    private String nowMonth;
    private String nowTime;
    private String searchTime;
    private String beginDate;
    private String endDate;

    /**
     * One-based page number sent as the "pageIndex" parameter. It is reset to 1 by refreshContent
     * and the pull-to-refresh listener, raised by load-more, and lowered again by showErrorData
     * when a next-page request fails.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Whether another page may exist. Both success callbacks derive it by comparing the returned
     * row count with pageSize.
     */
    boolean hasNextPage = true;
    /**
     * True only between a load-more request and its reply. It lets showErrorData tell a failed
     * next page apart from a failed first page.
     */
    private boolean loadingMore = false;

    /**
     * Selects which presenter calls, click targets and delete map are used. It is compared by
     * string equality, so any value other than the two literals loads and deletes nothing.
     */
    private String CurrentItem = "销售订单";

    /**
     * Rows of the latest first-page reply. Item clicks and deletes index into this list by adapter
     * position.
     */
    List<XSPXActivityBean.RowsBean> showList;
    private XSPXListFragmentAdapter myAdapter;
    /**
     * Row position held from the delete confirmation until showSuccessDeletData removes that row.
     */
    private int deletPositon;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_xspx_list_boss,null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Each time the fragment becomes visible to the user it reloads page 1 of the current item. A
     * refresh on every return is what keeps the list current after edits made in the activities it
     * starts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            refreshContent();
        }
    }

    /**
     * Intentionally empty, so nothing is paused or cleared when the fragment is hidden.
     */
    @Override
    protected void onInvisible() {
    }

    /**
     * Builds the current month's date range and fills both parameter maps. It also wires up the
     * refresh listeners and the list, and sends no request itself.
     */
    @Override
    protected void initLazyData() {
        // The current time is formatted and then parsed back to a Date, so the month bounds are
        // computed from the same value the formatter produced.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

        Date nowdate = DateFormatUtils.parseDate(nowTime);

        // beginDate and endDate are the first and last day of the current month, and they become
        // beginTime and endTime for both items until the user changes month.
        beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(nowdate));
        endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(nowdate));
        nowMonth = DateFormatUtils.formatMonth(nowdate);

        // The label holds the formatted month, and the month buttons later read it back to step
        // one month at a time, so its format has to stay readable by DateFormatUtils.
        tvTime.setText(nowMonth);

        setPullRefresher();

        // 销售单据搜索给后台发送参数设置
        xsdd_searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        // The token is read again for each map, so all four maps carry the same tokenId of the
        // logged-in user.
        xsdd_deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        xsdd_searchMap.put("beginTime", beginDate);
        xsdd_searchMap.put("endTime", endDate);
        // itype is fixed at "0" for both items.
        xsdd_searchMap.put("itype", "0");
        // The empty employee_id is replaced by whatever setCurrentItem passes.
        xsdd_searchMap.put("employee_id", "");
        xsdd_searchMap.put("pageIndex", "" + pageIndex);
        xsdd_searchMap.put("pageSize", "" + pageSize);

        // 退货单据搜索发送给后台参数设置
        thdd_deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("beginTime", beginDate);
        thdd_searchMap.put("endTime", endDate);
        thdd_searchMap.put("itype", "0");
        thdd_searchMap.put("employee_id", "");
        thdd_searchMap.put("pageIndex", "" + pageIndex);
        thdd_searchMap.put("pageSize", "" + pageSize);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider is half a dp tall and is converted to pixels for this screen.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divide), -1, Density.dip2px(mActivity, 0.5f));
        swipeRecyclerView.addItemDecoration(itemDecoration);
        swipeRecyclerView.setLayoutManager(mLayoutManager);

        // 滑动监听
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Every row gets the one-item right menu built below, and taps on it go to
        // mItemMenuClickListener.
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    /**
     * * 滑动监听
     * 1. 删除
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator(){
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Builds one full-height "删除" button, 60 dp wide, on the right side of each row,
            // whatever the position.
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setText("删除")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(Density.dip2px(mActivity, 60))
                    .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
            rightMenu.addMenuItem(deleteItem);                                       // 在Item右侧添加一个菜单。


        }
    };

    /**
     * 删除 动作监听
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            // Closes the swiped menu before anything else, so the row snaps back even when the
            // dialog is cancelled.
            menuBridge.closeMenu();

            // getPosition is the index of the tapped menu item, and index 0 is the only item the
            // creator adds, the delete button.
            if(menuBridge.getPosition()==0){
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The tapped row is stored so that showSuccessDeletData can remove the
                        // same position once the server confirms the delete.
                        deletPositon = position;

                        // The delete goes through the map and presenter call of the item currently
                        // shown, and the row's cid is written into that delete map.
                        if (CurrentItem.equals("销售订单")) {
                            xsdd_deleteMap.put("cid", showList.get(position).getCid() + "");
                            mPresenter.deletXSDD(xsdd_deleteMap);
                        } else if(CurrentItem.equals("退货订单")) {
                            thdd_deleteMap.put("cid", showList.get(position).getCid() + "");
                            mPresenter.deletTHDD(thdd_deleteMap);
                        }

                    }
                });
                PromptButton cancleButton = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                });
                okButton.setTextColor(Color.parseColor("#fb7550"));
                cancleButton.setTextColor(Color.parseColor("#fb7550"));
                okButton.setDelyClick(true);
                // The warning dialog shows the cancel button and then the confirm button, and only
                // confirm sends a request.
                promptDialog.showWarnAlert("确定删除当前采购订单？", cancleButton, okButton);
            }
        }
    };

    /**
     * 下拉刷新 上拉加载
     */
    private void setPullRefresher(){
        // Pull-to-refresh always reloads page 1 of the current item with the current maps, so the
        // chosen month and employee are kept.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 1500 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(1500);
                hasNextPage = false;
                pageIndex = 1;

                // Clearing the no-more-data state lets load-more work again after an earlier short
                // page had turned it off.
                refreshLayout.setNoMoreData(false);

                if (CurrentItem.equals("销售订单")) {
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesList(xsdd_searchMap);
                } else if(CurrentItem.equals("退货订单")) {
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesReturnList(thdd_searchMap);
                }
            }
        });

        // Load-more asks for the page after pageIndex. Its reply goes to showSuccessNextPageData,
        // or to showErrorData on failure.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // The counter is raised before the request is sent. For example, after the first
                // page it becomes 2 and "pageIndex"="2" is sent.
                pageIndex ++;
                loadingMore = true;
                if (CurrentItem.equals("销售订单")) {
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesNextPageList(xsdd_searchMap);
                } else if(CurrentItem.equals("退货订单")) {
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesReturnNextList(thdd_searchMap);
                }
                // The end-of-data state is set when this page's response arrives. The footer
                // closes after a fixed 1500 ms either way.
                refreshlayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * The two arrow buttons move the query one month back or forward, relative to the month shown
     * in tvTime.
     */
    @OnClick({R.id.iv_jia, R.id.iv_jian,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian:
                // The previous month is derived from the label text, and then the label is
                // updated, so repeated taps keep stepping back from the label.
                String lastMonth = DateFormatUtils.getLastMonth(tvTime.getText().toString().trim());
                tvTime.setText(lastMonth);
                // Appending "-01" turns the month label into a first-day date string for
                // parseDate, and the first and last dates of that month give the new range.
                String lastMonthSearchTime = lastMonth + "-01";
                String lastMonthBegin = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(
                        DateFormatUtils.parseDate(lastMonthSearchTime)));
                String lastMonthEnd = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(
                        DateFormatUtils.parseDate(lastMonthSearchTime)));
                // Both items get the new range, so switching items later still uses the month
                // shown.
                xsdd_searchMap.put("beginTime", lastMonthBegin);
                xsdd_searchMap.put("endTime", lastMonthEnd);
                thdd_searchMap.put("beginTime", lastMonthBegin);
                thdd_searchMap.put("endTime", lastMonthEnd);
                // The no-more-data state is cleared before refreshContent reloads page 1 for the
                // new month.
                refreshLayout.setNoMoreData(false);
                refreshContent();
                break;
            // Mirror of the back step: the month after the label becomes the new range for both
            // maps.
            case R.id.iv_jia:
                String nextMonth = DateFormatUtils.getNextMonth(tvTime.getText().toString().trim());
                tvTime.setText(nextMonth);
                String nextMonthSearchTime = nextMonth + "-01";
                String nextMonthBegin = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(
                        DateFormatUtils.parseDate(nextMonthSearchTime)));
                String nextMonthEnd = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(
                        DateFormatUtils.parseDate(nextMonthSearchTime)));
                xsdd_searchMap.put("beginTime", nextMonthBegin);
                xsdd_searchMap.put("endTime", nextMonthEnd);
                thdd_searchMap.put("beginTime", nextMonthBegin);
                thdd_searchMap.put("endTime", nextMonthEnd);
                refreshLayout.setNoMoreData(false);
                refreshContent();
                break;
        }
    }

    /**
     * Called for failed requests. Paging state is restored only for a failed next page, so a
     * failed first load leaves the counters alone.
     */
    @Override
    public void showErrorData(String message) {
        // A failed next page is asked for again on the next load-more.
        if (loadingMore && pageIndex > 1) {
            loadingMore = false;
            pageIndex --;
        }
    }

    /**
     * Handles a first-page reply: the rows replace showList, a new adapter is built, and the click
     * handler is set again for the current item.
     */
    @Override
    public void showSuccessData(XSPXActivityBean bean) {

        // A null reply or null rows become an empty list, so the later size checks and the adapter
        // always get a non-null list.
        showList = bean == null || bean.getRows() == null ? new ArrayList<>() : bean.getRows();

        // With no rows, the old adapter is told its data changed before it is replaced below.
        if (bean == null || showList == null || showList.size() <= 0) {
            if(showList!=null){
                showList.clear();
            }
            if(myAdapter!=null){
                myAdapter.notifyDataSetChanged();
            }
        }

        // A reply shorter than pageSize is taken as the last page. For example, 7 rows with
        // pageSize 20 turn load-more off, while exactly 20 leave it on, even if no next page
        // exists.
        if(showList.size()<pageSize){
            refreshLayout.setNoMoreData(true);
        }else{
            hasNextPage =false;
            refreshLayout.setNoMoreData(false);
            hasNextPage =true;
        }

        // A new adapter is created on every first-page reply, so rows appended by earlier
        // load-more calls are dropped with the old adapter.
        myAdapter = new XSPXListFragmentAdapter(R.layout.item_adapter_xsps_list, showList);
        swipeRecyclerView.setAdapter(myAdapter);

        // The click handler is chosen for CurrentItem as it is when the reply arrives.
        if (CurrentItem.equals("销售订单")) {
            myAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Rows with status "0" open the edit screen, and the row's ids, names, bank fields
                // and money fields are passed as separate extras.
                if(showList.get(position).getStatus().equals("0")){
                    Intent intent3 = new Intent(mActivity, UpdateSSDDActivity.class);
                    intent3.putExtra("sale_id", showList.get(position).getCid());
                    intent3.putExtra("scid",showList.get(position).getCsid());
                    intent3.putExtra("cid",showList.get(position).getCid());
                    intent3.putExtra("scname",showList.get(position).getCustomer_name());
                    intent3.putExtra("formid",showList.get(position).getFormid());
                    intent3.putExtra("Storage_id",showList.get(position).getStorage_id());
                    intent3.putExtra("storage_name",showList.get(position).getStorage_name());
                    intent3.putExtra("finalcsid",showList.get(position).getFinalcsid());
                    intent3.putExtra("finalcsName",showList.get(position).getFinalcsName());
                    intent3.putExtra("employee_tel",showList.get(position).getEmployee_tel());
                    intent3.putExtra("creater_name",showList.get(position).getCreater());

                    intent3.putExtra("bank_Id",showList.get(position).getBank_id());
                    intent3.putExtra("bankNames",showList.get(position).getBank_name());

                    intent3.putExtra("money_total",showList.get(position).getMoney_total());
                    intent3.putExtra("money_shifu",showList.get(position).getMoney_shifu());
                    intent3.putExtra("money_bankkou",showList.get(position).getMoney_bankkou());
                    intent3.putExtra("money_yingshou",showList.get(position).getMoney_yingshou());
                    intent3.putExtra("money_zhekou",showList.get(position).getMoney_zhekou());
                    intent3.putExtra("money_yushoukouchu",showList.get(position).getMoney_yushoukouchu());
                    startActivity(intent3);
                } else {
                    // Any other status opens the detail screen with a Form built from the row,
                    // with type 3 for this item.
                    Form bean1 = new Form();
                    XSPXActivityBean.RowsBean rowsBean = showList.get(position);
                    bean1.setCid(rowsBean.getCid());
                    bean1.setCustomer_name(rowsBean.getCustomer_name());
                    bean1.setFormid(rowsBean.getFormid());
                    bean1.setStatus(rowsBean.getStatus());
                    bean1.setStorage(rowsBean.getStorage_name());
                    bean1.setMoney_shifu(rowsBean.getMoney_shifu());
                    bean1.setMark(rowsBean.getMark());
                    bean1.setMoney_bankkou(rowsBean.getMoney_bankkou());
                    bean1.setMoney_zhekou(rowsBean.getMoney_zhekou());
                    bean1.setMoney_yingshou(rowsBean.getMoney_yingshou());
                    bean1.setMoney_yushoukouchu(rowsBean.getMoney_yushoukouchu());
                    bean1.setCreatetime(rowsBean.getCreatetime_str());
                    bean1.setFinalcsid(rowsBean.getFinalcsid());
                    bean1.setFinalcsName(rowsBean.getFinalcsName());
                    bean1.setCsid(rowsBean.getCsid());
                    bean1.setCustomer_number(rowsBean.getCustomer_name());
                    Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
                    intent.putExtra("bean", bean1);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            });
        } else if (CurrentItem.equals("退货订单")) {
            // Same split for the "退货订单" item: status "0" opens UpdateTHDDActivity with the same
            // extras.
            myAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(showList.get(position).getStatus().equals("0")){
                    Intent intent3 = new Intent(mActivity, UpdateTHDDActivity.class);
                    intent3.putExtra("sale_id", showList.get(position).getCid());
                    intent3.putExtra("scid",showList.get(position).getCsid());
                    intent3.putExtra("cid",showList.get(position).getCid());
                    intent3.putExtra("scname",showList.get(position).getCustomer_name());
                    intent3.putExtra("formid",showList.get(position).getFormid());
                    intent3.putExtra("Storage_id",showList.get(position).getStorage_id());
                    intent3.putExtra("storage_name",showList.get(position).getStorage_name());
                    intent3.putExtra("finalcsid",showList.get(position).getFinalcsid());
                    intent3.putExtra("finalcsName",showList.get(position).getFinalcsName());

                    intent3.putExtra("bank_Id",showList.get(position).getBank_id());
                    intent3.putExtra("bankNames",showList.get(position).getBank_name());

                    intent3.putExtra("employee_tel",showList.get(position).getEmployee_tel());
                    intent3.putExtra("creater_name",showList.get(position).getCreater());
                    intent3.putExtra("money_total",showList.get(position).getMoney_total());
                    intent3.putExtra("money_shifu",showList.get(position).getMoney_shifu());
                    intent3.putExtra("money_bankkou",showList.get(position).getMoney_bankkou());
                    intent3.putExtra("money_yingshou",showList.get(position).getMoney_yingshou());
                    intent3.putExtra("money_zhekou",showList.get(position).getMoney_zhekou());
                    intent3.putExtra("money_yushoukouchu",showList.get(position).getMoney_yushoukouchu());
                    startActivity(intent3);
                } else {
                    Form bean1 = new Form();
                    XSPXActivityBean.RowsBean rowsBean = showList.get(position);
                    bean1.setCid(rowsBean.getCid());
                    bean1.setCustomer_name(rowsBean.getCustomer_name());
                    bean1.setFormid(rowsBean.getFormid());
                    bean1.setStatus(rowsBean.getStatus());
                    bean1.setStorage(rowsBean.getStorage_name());
                    bean1.setMoney_shifu(rowsBean.getMoney_shifu());
                    bean1.setMark(rowsBean.getMark());
                    bean1.setMoney_bankkou(rowsBean.getMoney_bankkou());
                    bean1.setMoney_zhekou(rowsBean.getMoney_zhekou());
                    bean1.setMoney_yingshou(rowsBean.getMoney_yingshou());
                    bean1.setMoney_yushoukouchu(rowsBean.getMoney_yushoukouchu());
                    bean1.setCreatetime(rowsBean.getCreatetime_str());
                    bean1.setFinalcsid(rowsBean.getFinalcsid());
                    bean1.setFinalcsName(rowsBean.getFinalcsName());
                    bean1.setCsid(rowsBean.getCsid());
                    bean1.setCustomer_number(rowsBean.getCustomer_name());
                    Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
                    intent.putExtra("bean", bean1);
                    // The detail screen is the same one used for the other item, and it is told
                    // apart only by type 4.
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Appends a load-more reply to the adapter and recomputes hasNextPage from its size. An empty
     * or null reply turns paging off and shows a toast.
     */
    @Override
    public void showSuccessNextPageData(XSPXActivityBean bean) {
        loadingMore = false;
        if(bean == null|| bean.getRows()==null || bean.getRows().size() <= 0){
            hasNextPage =false;
            ToastUtil.showToast("没有更多数据");
        }else{
            // Only a non-empty reply reaches addData, and the rows are appended after the rows
            // already shown.
            myAdapter.addData(bean.getRows());
            // The same rule as the first page applies: fewer than pageSize rows means this was the
            // last page. For example, 12 rows on page 3 stop paging, while 20 leave it on.
            if(bean.getRows().size()<pageSize){
                hasNextPage =false;
            }else{
                hasNextPage =true;
            }
        }
        // The footer's no-more-data state always follows hasNextPage, whichever branch ran.
        refreshLayout.setNoMoreData(!hasNextPage);
    }

    /**
     * Runs after a confirmed delete and removes the row stored when the confirm button was tapped,
     * without reloading from the server.
     */
    @Override
    public void showSuccessDeletData(String result) {
        ToastUtil.showToast("删除成功");
        // The removal is by the stored index into showList.
        showList.remove(deletPositon);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between the two items and sets the employee filter. The shuxin flag decides whether
     * page 1 is reloaded right away or on the next refresh.
     */
    public void setCurrentItem(String currentItem, String employee_id, boolean shuxin) {
        CurrentItem = currentItem;
        // The employee id goes into both search maps, so a later item switch keeps the same
        // filter.
        xsdd_searchMap.put("employee_id", employee_id);
        thdd_searchMap.put("employee_id", employee_id);
        if(shuxin){
            refreshContent();
        }
    }

    /**
     * 当前页面切换后需刷新内容
     */
    private void refreshContent() {
        // Resets paging to page 1 with 20 rows and writes the page number into both maps. It then
        // sends one request, for the current item only.
        pageIndex = 1;
        pageSize = 20;
        hasNextPage = true;
        // Both maps are reset, so the item not shown also starts from page 1 when it is chosen
        // later.
        xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
        thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
        if (CurrentItem.equals("销售订单")) {
            // The request is skipped while no presenter has been injected, so no data is loaded
            // until a later refresh.
            if (mPresenter != null) {
                mPresenter.salesList(xsdd_searchMap);
            }
        } else if (CurrentItem.equals("退货订单")) {
            if (mPresenter != null) {
                mPresenter.salesReturnList(thdd_searchMap);
            }
        }

    }
}
