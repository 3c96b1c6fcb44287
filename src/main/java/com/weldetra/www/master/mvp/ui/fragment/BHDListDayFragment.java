/*
 * Shows the purchase orders of one day in a swipeable list and lets the user change that day, edit
 * or delete an order, or open its details. All queries go through the presenter with searchMap,
 * whose begin and end keys always hold the same day, so each request covers a single date. The day
 * label is the source of truth for stepping: the arrows read it, compute the neighbouring day,
 * write it back and refetch. Results arrive in showSuccessData, which replaces dataList and
 * rebuilds the adapter, and a successful delete triggers a refetch with the same searchMap.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class BHDListDayFragment extends BaseNetFragment<BHDListActivityPresenter> implements BHDListActivityContract.View {
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BHDListDayFragmentAdapter myAdapter;

    /**
     * Query parameters reused by every list request, so a refresh or resume repeats the last
     * chosen day; deleteMap is kept apart so the cid put in for deletion never reaches a list
     * query.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    HashMap<String, String> deleteMap = new HashMap<>();
    private String nowTime;
    /**
     * Last day picked in the date picker; the value also goes into the label and searchMap.
     */
    private String searchTime;
    /**
     * Day whose rows are currently in the list, recorded when data arrives and compared against
     * the label in showErrorData.
     */
    private String shownDay;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_bhd_list_boss, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit or detail screen shows current data
        // for the day still held in searchMap.
        mPresenter.getBuyOrderList(searchMap);
    }

    @Override
    protected void initLazyData() {
        // nowTime is set once here; the date picker later opens at it even after the label has
        // moved to another day.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        // Both maps carry the user's token; only deleteMap later receives a cid.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        // Begin and end are the same date, so the first request asks for today's orders only.
        searchMap.put("createtimeBegin", nowTime);
        searchMap.put("createtimeEnd", nowTime);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Divider uses the divide colour, a width argument of -1 and a height of 0.5 dp converted
        // to pixels.
        DefaultItemDecoration mDivider = new DefaultItemDecoration(getResources().getColor(R.color.divide), -1, Density.dip2px(mActivity, 0.5f));
        swipeRecyclerView.addItemDecoration(mDivider);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        setPullRefresher();
        // The first fetch runs only after the list, swipe menu and refresh listener are wired, so
        // showSuccessData can attach its adapter to a ready view.
        mPresenter.getBuyOrderList(searchMap);
    }

    /**
     * 设置下拉刷新
     */
    private void setPullRefresher() {
        // The whole day comes back in one response, so load-more is switched off and its listener
        // below does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation is told to finish after 1500 ms on its own, independent of
                // when or whether the request returns.
                refreshLayout.finishRefresh(1500);
                mPresenter.getBuyOrderList(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @OnClick({R.id.iv_jian, R.id.iv_jia, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian:
                // The step starts from the label text, not from searchMap, so the label and the
                // query stay on the same day after each click.
                String beforeStr = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(beforeStr);
                searchMap.put("createtimeBegin", beforeStr);
                searchMap.put("createtimeEnd", beforeStr);
                mPresenter.getBuyOrderList(searchMap);
                break;
            case R.id.iv_jia:
                String afterStr = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(afterStr);
                searchMap.put("createtimeBegin", afterStr);
                searchMap.put("createtimeEnd", afterStr);
                mPresenter.getBuyOrderList(searchMap);
                break;
            case R.id.tv_time:

                checkTimeBegin();
                break;
        }
    }

    private void checkTimeBegin() {
        // Picker range runs from the fixed start date up to the current moment, so the picker
        // cannot select a day later than today.
        long beginTime = DateFormatUtils.str2Long("1990-12-23", false);
        long endTime = System.currentTimeMillis();
        CustomDatePicker prePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picked timestamp is turned into the same date string form as the label, then
                // used as both begin and end of the query.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                searchMap.put("createtimeBegin", searchTime);
                searchMap.put("createtimeEnd", searchTime);
                mPresenter.getBuyOrderList(searchMap);
            }
        }, beginTime, endTime);
        prePicker.setCancelable(true);
        prePicker.setCanShowPreciseTime(false);
        prePicker.setScrollLoop(false);  //滚动是否循环
        prePicker.setCanShowAnim(true);
        prePicker.show(nowTime);
    }

    /*
     * 1.创建菜单。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Menu items are added only when the entry of dataList at index viewType has status 0;
            // otherwise the row gets no swipe menu.
            if (dataList.get(viewType).getStatus() == 0) {
                SwipeMenuItem updateItem = new SwipeMenuItem(mActivity);
                SwipeMenuItem deleteItem1 = new SwipeMenuItem(mActivity); // 创建一个菜单。
                deleteItem1.setText("修改")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.grey));
                updateItem.setText("删除")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                // Order of adding fixes the menu indexes read in the click listener: the item
                // labelled 修改 is index 0 and the one labelled 删除 is index 1.
                rightMenu.addMenuItem(deleteItem1);
                rightMenu.addMenuItem(updateItem);
            }
        }
    };

    /**
     * 2.菜单的响应。
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed before any action, so the row is back in place when the next
            // screen or the dialog appears.
            menuBridge.closeMenu();
            // Despite its name this holds the index of the tapped menu item within rightMenu,
            // while position is the row in dataList.
            int adapterPosition = menuBridge.getPosition();
            if (adapterPosition == 0) {     //修改
                Intent intent = new Intent(mActivity, BHDActivity.class);
                // Only the edit screen's needed fields are passed; cid is concatenated with an
                // empty string so it is sent as a String.
                intent.putExtra("cid", dataList.get(position).getCid() + "");
                intent.putExtra("formid", dataList.get(position).getFormid());
                intent.putExtra("supplier_name", dataList.get(position).getSupplier_name());
                intent.putExtra("supplier_id", dataList.get(position).getSupplier_id());
                intent.putExtra("s_code", dataList.get(position).getS_code());
                startActivity(intent);
            } else if (adapterPosition == 1) {  //删除
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // cid is read from dataList when the user confirms, not when the dialog
                        // opens; after the presenter reports success showSuccessDeleteData reloads
                        // the list.
                        deleteMap.put("cid", dataList.get(position).getCid() + "");
                        mPresenter.deleteBHD(deleteMap);
                    }
                });
                PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                promptButton.setTextColor(Color.parseColor("#fb7550"));
                promptButton1.setTextColor(Color.parseColor("#fb7550"));
                promptButton.setDelyClick(true);
                // Cancel is passed before confirm; the cancel button's listener is empty, so it
                // only dismisses the dialog.
                promptDialog.showWarnAlert("确定删除当前采购订单？", promptButton1, promptButton);
            }
        }
    };

    /**
     * Shared by the adapter, the swipe menu and both click handlers, which all index it by row
     * position; it is replaced wholesale on each successful load.
     */
    List<BHDListActivityBean> dataList;

    @Override
    public void showSuccessData(List<BHDListActivityBean> data) {
        dataList = data;
        // Records the day whose rows are being shown so a later failed load for a different day
        // can be detected.
        shownDay = tvTime.getText().toString();

        // An empty but non-null result clears the list and refreshes the previous adapter before a
        // new one is built; a null result skips this step.
        if (dataList == null || dataList.size() <= 0) {
            if (dataList != null) {
                dataList.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }

        // A fresh adapter is created on every load, so the item click listener below is attached
        // anew each time.
        myAdapter = new BHDListDayFragmentAdapter(R.layout.item_adapter_bhd_list, dataList);

        swipeRecyclerView.setAdapter(myAdapter);
        /**
         * 点击事件，跳转到补货单详情页
         */
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, BHDListXQActivity.class);
                // Each value is concatenated with an empty string, so a null field reaches the
                // detail screen as the text "null".
                intent.putExtra("cid", dataList.get(position).getCid() + "");
                intent.putExtra("formid", dataList.get(position).getFormid() + "");
                intent.putExtra("supplier_name", dataList.get(position).getSupplier_name() + "");
                intent.putExtra("total_money", dataList.get(position).getTotal_money() + "");
                intent.putExtra("amount", dataList.get(position).getAmount() + "");
                intent.putExtra("status", dataList.get(position).getStatus() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showErrorData(String error) {
        // The subscriber has shown the error already. Rows of another day are not left under the
        // day now in the label.
        if (dataList != null && myAdapter != null && !tvTime.getText().toString().equals(shownDay)) {
            dataList.clear();
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSuccessDeleteData(String data) {
        // Refetching with the unchanged searchMap keeps the list on the same day after the deleted
        // row disappears.
        mPresenter.getBuyOrderList(searchMap);
    }

    @Override
    public void showSuccessBJData(List<BHDXQActivityBean> data) {

    }
}
