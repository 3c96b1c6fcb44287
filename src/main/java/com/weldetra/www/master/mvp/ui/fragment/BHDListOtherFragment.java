/*
 * A purchase-order list screen for one date range: it loads orders through the presenter, shows
 * them in a swipe-enabled list and lets the user narrow the range with two date pickers.
 * initLazyData builds the shared searchMap (token plus begin and end dates) that every reload
 * reuses: onResume, pull-to-refresh, each accepted date change and each successful delete.
 * showSuccessData replaces dataList, and the swipe menu, menu clicks and row clicks all index into
 * it by position. Swiping a row whose status is 0 offers edit, which opens BHDActivity, or delete,
 * which confirms and then calls deleteBHD with deleteMap.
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
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity;
import com.weldetra.www.master.mvp.ui.adapter.BHDListDayFragmentAdapter;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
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

import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/*
       本货单 - 其他fragment
    */
public class BHDListOtherFragment extends BaseNetFragment<BHDListActivityPresenter> implements BHDListActivityContract.View {

    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // 时间信息
    private String startTime, endTime, endTimestamp;
    // 接口请求集合
    HashMap<String, String> searchMap, deleteMap = new HashMap<>();

    BHDListDayFragmentAdapter myAdapter;
    List<BHDListActivityBean> dataList;


    /**
     * 侧滑菜单功能
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Only rows with status 0 get menu items. Other rows get an empty right menu, so they
            // cannot be edited or deleted by swiping.
            if (dataList.get(position).getStatus() == 0) {
                // 右边
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                SwipeMenuItem updateItem = new SwipeMenuItem(mActivity);


                updateItem
                        .setText("修改")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.grey));

                deleteItem
                        .setText("删除")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));


                // The order of adding sets the menu positions the click listener relies on: edit
                // is position 0 and delete is position 1.
                rightMenu.addMenuItem(updateItem);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Item的Menu点击。
     */
    OnItemMenuClickListener mItemMenuClickListener
            = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            menuBridge.closeMenu();
            // menuPosition is the index of the tapped menu button, while position is the data row.
            // The row index is used with dataList, which must still match the list the menu was
            // built from.
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (menuPosition == 0) {
                // 菜单点击事件
                Intent intent = new Intent(mActivity, BHDActivity.class);

                // cid is sent as a String, built by concatenating it with an empty string. The
                // other extras are passed with the getters' own types.
                intent.putExtra("cid", "" + dataList.get(position).getCid());
                intent.putExtra("formid", dataList.get(position).getFormid());
                intent.putExtra("supplier_name", dataList.get(position).getSupplier_name());
                intent.putExtra("supplier_id", dataList.get(position).getSupplier_id());
                intent.putExtra("s_code", dataList.get(position).getS_code());
                startActivity(intent);
            } else if (menuPosition == 1) {
                /**
                 * 添加删除弹窗
                 */
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The cid is read when the user confirms, not when the dialog opens. If
                        // dataList is replaced in between, the row at that position is the one
                        // deleted.
                        deleteMap.put("cid", "" + dataList.get(position).getCid());
                        mPresenter.deleteBHD(deleteMap);
                    }
                });
                PromptButton cancelButton = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                });
                okButton.setTextColor(Color.parseColor("#fb7550"));
                cancelButton.setTextColor(Color.parseColor("#fb7550"));
                okButton.setDelyClick(true);
                promptDialog.showWarnAlert("确定删除当前采购订单？", cancelButton,
                        okButton);
            }
        }
    };

    @Override
    protected View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_bhd_listother_boss, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Reloads with the current filters every time the fragment resumes, so edits or deletes made
     * on the opened screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getBuyOrderList(searchMap);
    }


    @Override
    protected void initLazyData() {
        // 初始化时间信息
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        // Both ends of the range start at the same moment, so the first query covers only the
        // current date.
        startTime = endTime = endTimestamp;
        // 初始化时间文字
        timeBegin.setText(endTimestamp);
        timeEnd.setText(endTimestamp);
        //初始 化刷新
        setPullRefresher();
        // 初始化请求参数
        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createtimeBegin", endTimestamp);
        searchMap.put("createtimeEnd", endTimestamp);
        // 配置列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // A divider 0.5dp high in the divide color is drawn between rows. The -1 is passed through
        // as the library's width argument.
        DefaultItemDecoration mDividerItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divide), -1, Density.dip2px(mActivity, 0.5f));
        swipeRecyclerView.addItemDecoration(mDividerItemDecoration);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);// 设置菜单创建器。
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener); // 设置菜单Item点击监听。
        mPresenter.getBuyOrderList(searchMap);
    }

    /**
     * description: 配置下拉刷新回调
     */
    private void setPullRefresher() {
        // Paging is switched off, so the load-more listener below never has work to do and stays
        // empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a fixed 1500 ms, independent of when or
                // whether the list request returns.
                refreshLayout.finishRefresh(1500);
                mPresenter.getBuyOrderList(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    @OnClick({R.id.time_begin, R.id.time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_begin:
                checkTimeBegin();
                break;
            // 结束时间是指示最晚时间，所以必须早于当前时间
            case R.id.time_end:
                checkTimeEnd();
                break;
            default:
                break;
        }
    }

    /**
     * description: 选择开始时间的选择
     */
    private void checkTimeBegin() {
        // Both pickers limit selection to a fixed earliest date up to the current moment, and both
        // open on endTimestamp rather than on the last chosen value.
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePickerBegin = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String selected = DateFormatUtils.long2Str(timestamp, false);
                // 检验时间的合理性,开始时间必须早于结束时间
                if (DateFormatUtils.compareNowTime(selected, endTime)) {
                    startTime = selected;
                    timeBegin.setText(startTime);
                    searchMap.put("createtimeBegin", startTime);
                    mPresenter.getBuyOrderList(searchMap);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTime, System.currentTimeMillis());
        customDatePickerBegin.setCancelable(true);
        customDatePickerBegin.setCanShowPreciseTime(false);
        customDatePickerBegin.setScrollLoop(false);
        customDatePickerBegin.setCanShowAnim(true);
        customDatePickerBegin.show(endTimestamp);
    }

    /**
     * description: 选择末尾时间
     */
    private void checkTimeEnd() {
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePickerEnd = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String selected = DateFormatUtils.long2Str(timestamp, false);
                // 检验时间的合理性,开始时间必须早于结束时间
                if (DateFormatUtils.compareNowTime(startTime, selected)) {
                    endTime = selected;
                    timeEnd.setText(endTime);
                    searchMap.put("createtimeEnd", endTime);
                    mPresenter.getBuyOrderList(searchMap);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTime, System.currentTimeMillis());
        customDatePickerEnd.setCancelable(true);
        customDatePickerEnd.setCanShowPreciseTime(false);
        customDatePickerEnd.setScrollLoop(false);
        customDatePickerEnd.setCanShowAnim(true);
        customDatePickerEnd.show(endTimestamp);
    }

    @Override
    public void showSuccessData(List<BHDListActivityBean> list) {
        // dataList is replaced by the server list before any check, so menus and clicks always
        // work on the latest result, even an empty one.
        dataList = list;
        if (dataList == null || dataList.size() <= 0) {
            // For an empty but non-null list, the old adapter is refreshed before a new adapter
            // replaces it below. The new adapter is built from list in every case, including null.
            if (dataList != null) {
                dataList.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
        myAdapter = new BHDListDayFragmentAdapter(R.layout.item_adapter_bhd_list, list);
        swipeRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(mActivity, BHDListXQActivity.class);
                // Unlike the swipe edit action, every extra here is converted to a String,
                // including status and numeric fields. BHDListXQActivity therefore receives only
                // String extras.
                intent.putExtra("cid", "" + dataList.get(position).getCid());
                intent.putExtra("formid", "" + dataList.get(position).getFormid());
                intent.putExtra("supplier_name", "" + dataList.get(position).getSupplier_name());
                intent.putExtra("total_money", "" + dataList.get(position).getTotal_money());
                intent.putExtra("amount", "" + dataList.get(position).getAmount());
                intent.putExtra("status", "" + dataList.get(position).getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showSuccessDeleteData(String msg) {
        // After a successful delete, the list is reloaded with the same filters so the removed
        // order disappears.
        mPresenter.getBuyOrderList(searchMap);
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessBJData(List<BHDXQActivityBean> list) {

    }
}
