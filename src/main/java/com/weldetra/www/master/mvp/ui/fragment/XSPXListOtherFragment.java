/*
 * Shows a paged list of orders filtered by a date range, in one of two modes chosen by
 * CurrentItem: "销售订单" (sales orders) or "退货订单" (return orders). Each mode keeps its own search map
 * and delete map, which are changed in place and handed to the presenter on each request. Becoming
 * visible, pull to refresh, load more, picking a date and setCurrentItem all write paging and date
 * keys into the maps and call the presenter. The presenter answers through showSuccessData,
 * showSuccessNextPageData, showErrorData and showSuccessDeletData. Rows can be swiped to delete,
 * or tapped to open an edit screen or a detail screen.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Implements the contract's View so the injected XSPXActivityPresenter (mPresenter, inherited from
 * BaseNetFragment) can deliver list, next-page, error and delete results back to this fragment.
 */
public class XSPXListOtherFragment extends BaseNetFragment<XSPXActivityPresenter> implements XSPSActivityContract.View {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_begin)
    TextView timeBegin;//开始时间
    @BindView(R.id.time_end)
    TextView timeEnd;//结束时间
    @BindView(R.id.recyclerview)
    SwipeRecyclerView swipeRecyclerView;//recycleview

    /**
     * Query keys for sales-order lists: tokenId, beginTime, endTime, itype, employee_id, pageIndex
     * and pageSize. A key keeps its value until something overwrites it, so each request reuses
     * every earlier setting.
     */
    HashMap<String, String> xsdd_searchMap = new HashMap<>();
    /**
     * Holds tokenId plus the cid of the row being deleted; cid is overwritten on every confirmed
     * sales-order delete.
     */
    HashMap<String, String> xsdd_deleteMap = new HashMap<>();

    /**
     * Today's date string set in initLazyData, used as the default for both bounds and as the date
     * both pickers open on.
     */
    private String endTimestamp;
    /**
     * Current lower bound of the range; checkTimeEnd validates a newly picked end date against it.
     */
    private String startTime;
    /**
     * One-based page number shared by both modes; it is copied into the active map's pageIndex
     * before each request.
     */
    int pageIndex = 1;
    /**
     * Used both as the requested page size and as the threshold: a page with fewer rows than this
     * turns the load-more footer into its no-more-data state.
     */
    int pageSize = 20;
    /**
     * Current upper bound of the range; checkTimeBegin validates a newly picked begin date against
     * it.
     */
    private String endTime;
    boolean hasNextPage = true;
    /**
     * True from onLoadMore until the next-page answer arrives, so showErrorData can tell a failed
     * next page from a failed first page.
     */
    boolean loadingNextPage = false;
    /**
     * Selects the mode by exact string match; any other value makes every request, delete and
     * click branch in this class do nothing.
     */
    private String CurrentItem="销售订单";

    private XSPXListFragmentAdapter myAdapter;

    /**
     * Return-order counterparts of the sales maps, filled with the same keys and updated in step
     * with them.
     */
    HashMap<String, String> thdd_searchMap = new HashMap<>();
    HashMap<String, String> thdd_deleteMap = new HashMap<>();

    /**
     * Rows of the latest first-page answer; click and delete positions index into this list.
     */
    List<XSPXActivityBean.RowsBean> showList;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_xspx_listother_boss, null);
    }

    @Override
    protected void initInject() {
        // Fills this fragment's injected fields, including the presenter; presenter calls made
        // before this runs are skipped by the null checks in refreshContent.
        getFragmentComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 of the current mode is reloaded.
        if (getUserVisibleHint()) {
            refreshContent();
        }
    }

    /**
     * Nothing is paused or cancelled when the fragment is hidden.
     */
    @Override
    protected void onInvisible() {

    }


    @Override
    protected void initLazyData() {
        // Both bounds start on the same current-date string, so the first query's range begins and
        // ends on one day value.
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        timeBegin.setText(endTimestamp);
        timeEnd.setText(endTimestamp);
        startTime = endTime = endTimestamp;
        // Listeners only read the maps when the user pulls, so they can be registered before the
        // maps are filled.
        setPullRefresher();
        // Both modes share the user's token. itype "0" and an empty employee_id are defaults;
        // setCurrentItem later replaces employee_id.
        xsdd_searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        xsdd_deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        xsdd_searchMap.put("beginTime",endTimestamp);
        xsdd_searchMap.put("endTime", endTimestamp);
        xsdd_searchMap.put("itype", "0");
        xsdd_searchMap.put("employee_id", "");
        xsdd_searchMap.put("pageIndex", "" + pageIndex);
        xsdd_searchMap.put("pageSize", "" + pageSize);

        thdd_deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("beginTime", endTimestamp);
        thdd_searchMap.put("endTime", endTimestamp);
        thdd_searchMap.put("itype", "0");
        thdd_searchMap.put("employee_id", "");
        thdd_searchMap.put("pageIndex", "" + pageIndex);
        thdd_searchMap.put("pageSize", "" + pageSize);

        LinearLayoutManager manager = new LinearLayoutManager(this.mActivity);
        // Draws a 0.5 dp divider in the divide color between rows.
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.divide), -1, Density.dip2px(mActivity, 0.5f));
        swipeRecyclerView.addItemDecoration(decoration);
        swipeRecyclerView.setLayoutManager(manager);
        // 设置菜单创建器。
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置菜单Item点击监听。
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);

    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after a fixed 1.5 s, whatever the response time.
                refreshLayout.finishRefresh(1500);
                hasNextPage = false;
                // Page 1 is requested again and the no-more-data flag is cleared, so the footer
                // can load again. showSuccessData then sets that flag from the size of the
                // returned page.
                pageIndex = 1;
                XSPXListOtherFragment.this.refreshLayout.setNoMoreData(false);
                if (CurrentItem.equals("销售订单")) {
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesList(xsdd_searchMap);
                } else if (CurrentItem.equals("退货订单")) {
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesReturnList(thdd_searchMap);
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The page number is advanced before the request. It is rolled back only when the
                // request fails, not when the page comes back empty.
                pageIndex = pageIndex + 1;
                loadingNextPage = true;
                if (CurrentItem.equals("销售订单")) {
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesNextPageList(xsdd_searchMap);
                } else if (CurrentItem.equals("退货订单")) {
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    mPresenter.salesReturnNextList(thdd_searchMap);
                }
                // Closes the footer after a fixed 1.5 s. The no-more-data state is set when this
                // page's response arrives.
                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * One ButterKnife handler serves both date labels and opens the matching picker.
     */
    @OnClick({R.id.time_begin, R.id.time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
        }
    }

    private void checkTimeBegin() {
        // The picker spans 1990-12-23 up to the current time, so no bound can lie in the future.
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                // The new begin is stored only when compareNowTime accepts it against the current
                // endTime; otherwise a toast is shown and the range, maps and list stay unchanged.
                if (DateFormatUtils.compareNowTime(picked, endTime)) {
                    startTime = picked;
                    timeBegin.setText(startTime);
                    // Both maps are updated, so switching modes keeps the same range.
                    xsdd_searchMap.put("beginTime", startTime);
                    thdd_searchMap.put("beginTime", startTime);
                    // A new range always restarts at page 1.
                    pageIndex = 1;
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));

                    if (CurrentItem.equals("销售订单")) {
                        mPresenter.salesList(xsdd_searchMap);
                    } else if (CurrentItem.equals("退货订单")) {
                        mPresenter.salesReturnList(thdd_searchMap);
                    }
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTimestamp, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        // Opens on today's date, not on the currently chosen begin.
        customDatePicker.show(endTimestamp);
    }

    private void checkTimeEnd() {
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                // The check mirrors checkTimeBegin with startTime as the first argument, so the
                // same ordering rule applies from the other side.
                if (DateFormatUtils.compareNowTime(startTime, picked)) {
                    endTime = picked;
                    timeEnd.setText(endTime);
                    xsdd_searchMap.put("endTime", endTime);
                    thdd_searchMap.put("endTime", endTime);
                    pageIndex = 1;
                    xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
                    thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));

                    if (CurrentItem.equals("销售订单")) {
                        mPresenter.salesList(xsdd_searchMap);
                    } else if (CurrentItem.equals("退货订单")) {
                        mPresenter.salesReturnList(thdd_searchMap);
                    }
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTimestamp, System.currentTimeMillis());
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(endTimestamp);
    }

    /**
     * 创建菜单：
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Every row gets one right-side item, 60 dp wide and as tall as the row, labelled "删除".
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setText("删除")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(Density.dip2px(mActivity, 60))
                    .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
            rightMenu.addMenuItem(deleteItem);
        }
    };
    // 菜单点击监听。

    private int deletPositon;
    /**
     * Asks for confirmation before sending a delete for the swiped row in the current mode.
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {

            // The menu is closed first so the row slides back before the dialog appears.
            menuBridge.closeMenu();
            // mSwipeMenuCreator adds a single right-side item, so the value 0 from the bridge
            // matches that delete item.
            int direction = menuBridge.getPosition();

            if (direction == 0) {
                final PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton confirmButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The row index is kept for showSuccessDeletData, which removes that index
                        // from showList once the server confirms.
                        deletPositon = position;
                        if (CurrentItem.equals("销售订单")) {
                            // Only the row's cid is added; tokenId was already set in
                            // initLazyData.
                            xsdd_deleteMap.put("cid", "" + showList.get(position).getCid());
                            mPresenter.deletXSDD(xsdd_deleteMap);
                        } else if (CurrentItem.equals("退货订单")) {
                            thdd_deleteMap.put("cid", "" + showList.get(position).getCid());
                            mPresenter.deletTHDD(thdd_deleteMap);
                        }
                    }
                });
                // Cancel does nothing; the dialog just closes.
                PromptButton cancelButton = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                confirmButton.setTextColor(Color.parseColor("#fb7550"));
                cancelButton.setTextColor(Color.parseColor("#fb7550"));
                confirmButton.setDelyClick(true);//延迟点击关闭
                // The cancel button is placed before the confirm button in the dialog.
                promptDialog.showWarnAlert("确定删除当前订单？", cancelButton, confirmButton);

            }


        }

    };

    /**
     * Replaces the whole list with a first page. A null bean or null rows become an empty list,
     * which is cleared and pushed to the old adapter before the new adapter is built.
     */
    @Override
    public void showSuccessData(XSPXActivityBean xspsActivityBean) {
        showList = xspsActivityBean != null ? xspsActivityBean.getRows() : null;
        if (showList == null) {
            showList = new ArrayList<>();
        }
        if ((xspsActivityBean != null && showList != null) && showList != null && showList.size() > 0) {

        } else {//没有数据了
            if (showList != null) {
                showList.clear();
            }
            if (null != myAdapter)
                myAdapter.notifyDataSetChanged();
        }

        // For example, 12 rows is fewer than 20, so no-more-data is set and load-more stops.
        // Exactly 20 rows keeps load-more enabled, and an empty next page then shows the "没有更多数据"
        // toast.
        if (showList.size() < pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            hasNextPage = false;
            refreshLayout.setNoMoreData(false);
            hasNextPage = true;
        }

        // A new adapter is built on each first-page answer. Its click listener is picked by the
        // mode at the moment the answer arrives.
        myAdapter = new XSPXListFragmentAdapter(R.layout.item_adapter_xsps_list, showList);
        swipeRecyclerView.setAdapter(myAdapter);

        if(CurrentItem.equals("销售订单")) {
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳到修改界面
                    if (showList.get(position).getStatus().equals("0")) {
                        Intent intent = new Intent(mActivity, UpdateSSDDActivity.class);
                        // sale_id and cid carry the same value.
                        intent.putExtra("sale_id", showList.get(position).getCid());
                        intent.putExtra("scid", showList.get(position).getCsid());
                        intent.putExtra("cid", showList.get(position).getCid());
                        intent.putExtra("scname", showList.get(position).getCustomer_name());
                        intent.putExtra("formid", showList.get(position).getFormid());
                        intent.putExtra("Storage_id", showList.get(position).getStorage_id());
                        intent.putExtra("storage_name", showList.get(position).getStorage_name());
                        intent.putExtra("finalcsid", showList.get(position).getFinalcsid());
                        intent.putExtra("finalcsName", showList.get(position).getFinalcsName());

                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());

                        intent.putExtra("bank_Id", showList.get(position).getBank_id());
                        intent.putExtra("bankNames", showList.get(position).getBank_name());
                        intent.putExtra("money_total", showList.get(position).getMoney_total());
                        intent.putExtra("money_shifu", showList.get(position).getMoney_shifu());
                        intent.putExtra("money_bankkou", showList.get(position).getMoney_bankkou());
                        intent.putExtra("money_yingshou", showList.get(position).getMoney_yingshou());
                        intent.putExtra("money_zhekou", showList.get(position).getMoney_zhekou());
                        intent.putExtra("money_yushoukouchu", showList.get(position).getMoney_yushoukouchu());

                        startActivity(intent);
                    } else {//进入详情页

                        // The detail screen receives the row packed into a Form; customer_number
                        // is filled from getCustomer_name, as the code reads.
                        Form form = new Form();
                        XSPXActivityBean.RowsBean temp = showList.get(position);
                        form.setCid(temp.getCid());
                        form.setCustomer_name(temp.getCustomer_name());
                        form.setFormid(temp.getFormid());
                        form.setStatus(temp.getStatus());
                        form.setStorage(temp.getStorage_name());

                        form.setMoney_shifu(temp.getMoney_shifu());
                        form.setMark(temp.getMark());
                        form.setMoney_bankkou(temp.getMoney_bankkou());
                        form.setMoney_zhekou(temp.getMoney_zhekou());
                        form.setMoney_yingshou(temp.getMoney_yingshou());
                        form.setMoney_yushoukouchu(temp.getMoney_yushoukouchu());
                        form.setCreatetime(temp.getCreatetime_str());
                        form.setFinalcsid(temp.getFinalcsid());
                        form.setFinalcsName(temp.getFinalcsName());

                        form.setCsid(temp.getCsid());
                        form.setCustomer_number(temp.getCustomer_name());

                        Intent it = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
                        it.putExtra("bean", form);
                        // The type extra tells the detail screen which kind of order it shows: 3
                        // here, 4 in the return branch.
                        it.putExtra("type", 3);//销售订单
                        startActivity(it);

                    }
                }

            });
        }else if(CurrentItem.equals("退货订单")){
            // Same as the sales branch, but status "0" opens UpdateTHDDActivity and the detail
            // screen gets type 4.
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳到修改界面
                    if (showList.get(position).getStatus().equals("0")) {
                        Intent intent = new Intent(mActivity, UpdateTHDDActivity.class);
                        intent.putExtra("sale_id", showList.get(position).getCid());
                            intent.putExtra("scid", showList.get(position).getCsid());
                            intent.putExtra("cid", showList.get(position).getCid());
                        intent.putExtra("scname", showList.get(position).getCustomer_name());
                        intent.putExtra("formid", showList.get(position).getFormid());
                        intent.putExtra("Storage_id", showList.get(position).getStorage_id());
                        intent.putExtra("storage_name", showList.get(position).getStorage_name());
                        intent.putExtra("finalcsid", showList.get(position).getFinalcsid());
                        intent.putExtra("finalcsName", showList.get(position).getFinalcsName());

                        intent.putExtra("bank_Id", showList.get(position).getBank_id());
                        intent.putExtra("bankNames", showList.get(position).getBank_name());

                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());

                        intent.putExtra("money_total", showList.get(position).getMoney_total());
                        intent.putExtra("money_shifu", showList.get(position).getMoney_shifu());
                        intent.putExtra("money_bankkou", showList.get(position).getMoney_bankkou());
                        intent.putExtra("money_yingshou", showList.get(position).getMoney_yingshou());
                        intent.putExtra("money_zhekou", showList.get(position).getMoney_zhekou());
                        intent.putExtra("money_yushoukouchu", showList.get(position).getMoney_yushoukouchu());

                        startActivity(intent);
                    } else {//进入详情页

                        Form form = new Form();
                        XSPXActivityBean.RowsBean temp = showList.get(position);
                        form.setCid(temp.getCid());
                        form.setCustomer_name(temp.getCustomer_name());
                        form.setFormid(temp.getFormid());
                        form.setStatus(temp.getStatus());
                        form.setStorage(temp.getStorage_name());
                        form.setMoney_shifu(temp.getMoney_shifu());
                        form.setMark(temp.getMark());
                        form.setMoney_bankkou(temp.getMoney_bankkou());
                        form.setMoney_zhekou(temp.getMoney_zhekou());
                        form.setMoney_yingshou(temp.getMoney_yingshou());
                        form.setMoney_yushoukouchu(temp.getMoney_yushoukouchu());
                        form.setCreatetime(temp.getCreatetime_str());
                        form.setFinalcsid(temp.getFinalcsid());
                        form.setFinalcsName(temp.getFinalcsName());

                        form.setCsid(temp.getCsid());
                        form.setCustomer_number(temp.getCustomer_name());

                        Intent it = new Intent(mActivity, xiaoshou_dj_xiangxi.class);
                        it.putExtra("bean", form);
                        it.putExtra("type", 4);//退货订单
                        startActivity(it);

                    }
                }

            });
        }


    }

    @Override
    public void showErrorData(String error) {
        // Only a failed next page is undone: if page 3 fails, pageIndex goes back to 2 and the
        // next load-more asks for 3 again. A failed first page leaves the list and pageIndex
        // unchanged, and no message is shown.
        if (loadingNextPage) {
            loadingNextPage = false;
            // Guards against going below page 1.
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
        }
    }

    @Override
    public void showSuccessNextPageData(XSPXActivityBean xspsActivityBean) {
        // Appends the rows to the current adapter. For example, 20 rows keeps hasNextPage true, 7
        // rows sets it false, and 0 rows or a null answer sets it false and shows a toast.
        loadingNextPage = false;
        if ((xspsActivityBean != null && xspsActivityBean.getRows() != null)
                && xspsActivityBean.getRows() != null && xspsActivityBean.getRows().size() > 0) {
            myAdapter.addData(xspsActivityBean.getRows());
            if (xspsActivityBean.getRows().size() < pageSize) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
            }
        } else {
            hasNextPage = false;
            ToastUtil.showToast("没有更多数据");
        }
        // The footer's no-more-data state always follows hasNextPage after a next-page answer.
        refreshLayout.setNoMoreData(!hasNextPage);
    }

    @Override
    public void showSuccessDeletData(String success) {
        ToastUtil.showToast("删除成功");
        // Removes the row at the index stored when delete was confirmed and redraws the whole list
        // without asking the server for the page again.
        showList.remove(deletPositon);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Called from outside to switch the mode and the employee filter. Both maps get the id, so a
     * later mode switch keeps the filter. With firstIn the list reloads at once; otherwise it
     * reloads the next time the fragment becomes visible.
     */
    public void setCurrentItem(String currentItem, String userId, boolean firstIn) {
        this.CurrentItem = currentItem;
        xsdd_searchMap.put("employee_id",userId);
        thdd_searchMap.put("employee_id",userId);
        if (firstIn) {
            refreshContent();
        }
    }

    private void refreshContent() {
        //刷新
        pageIndex = 1;
        // Resets paging to page 1 with 20 rows and writes pageIndex into both maps, so either mode
        // restarts cleanly.
        pageSize = 20;
        hasNextPage = true;
        xsdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
        thdd_searchMap.put("pageIndex", String.valueOf(pageIndex));
        if (CurrentItem.equals("销售订单")) {
            // The request is skipped while the presenter is still null, for example when this runs
            // before injection.
            if (null != mPresenter)
                mPresenter.salesList(xsdd_searchMap);
        } else if (CurrentItem.equals("退货订单")) {
            if (null != mPresenter)
                mPresenter.salesReturnList(thdd_searchMap);
        }
    }
}
