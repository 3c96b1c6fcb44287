/*
 * Shows one calendar month of orders in a swipeable list and lets the user move between months,
 * edit entries or delete them. initLazyData fills searchMap with the token and the first and last
 * date of the current month, then asks the presenter for the list. The arrow buttons,
 * pull-to-refresh, onResume and a successful delete all repeat that request with the same shared
 * searchMap. The presenter answers through showSuccessData, which replaces dataList and builds a
 * new adapter, or through showErrorData. dataList is read by the item click, the swipe menu
 * creator and the menu listener, so all three index the list from the latest response.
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
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity;
import com.weldetra.www.master.mvp.ui.adapter.BHDListDayFragmentAdapter;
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class BHDListMonthFragment extends BaseNetFragment<BHDListActivityPresenter> implements
        BHDListActivityContract.View {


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

    private String nowTime, searchTime;
    private String nowMonth;
    /**
     * Label text at the moment of the last successful response; showErrorData compares against it
     * to spot a label that moved to another month without receiving data.
     */
    private String shownMonth;
    /**
     * Set once in initLazyData for the current month; onViewClicked uses locals of the same names,
     * so these fields keep the first month.
     */
    private String beginDate, endDate;

    List<BHDListActivityBean> dataList;
    private BHDListDayFragmentAdapter myAdapter;
    /**
     * Holds tokenId from initLazyData plus the cid of the last confirmed delete, which each new
     * confirmation overwrites.
     */
    HashMap<String, String> deleteMap = new HashMap<>();
    /**
     * Request parameters shared by every list call; the month arrows change only the two
     * createtime bounds in place.
     */
    HashMap<String, String> searchMap;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_bhd_list_boss, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showErrorData(String data) {
        // The subscriber has shown the error already. Rows of another month are not left under the
        // month now in the label.
        if (dataList != null && myAdapter != null && !tvTime.getText().toString().equals(shownMonth)) {
            dataList.clear();
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSuccessData(List<BHDListActivityBean> data) {
        this.dataList = data;
        // Recorded before the empty check, so an empty month also counts as shown and a later
        // error for the same label does not clear it again.
        shownMonth = tvTime.getText().toString();
        if (data != null && data.size() > 0) {

        } else {
            // dataList already points at data here, so this clears the received list itself; when
            // data is null nothing is cleared.
            if (dataList != null) {
                dataList.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }

        // A fresh adapter wraps the list on every response, so the click listener below has to be
        // attached again each time.
        myAdapter = new BHDListDayFragmentAdapter(R.layout.item_adapter_bhd_list, dataList);
        swipeRecyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row is looked up in dataList, the same list the adapter was built on, and
                // every extra is sent as a String by concatenation.
                Intent intent = new Intent(mActivity, BHDListXQActivity.class);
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
    public void showSuccessDeleteData(String data) {
        // Reloads the month still shown, using the unchanged searchMap, so the deleted row drops
        // out of the list.
        mPresenter.getBuyOrderList(searchMap);
    }

    @Override
    public void showSuccessBJData(List<BHDXQActivityBean> data) {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in the edit or detail screens opened from
        // this list.
        mPresenter.getBuyOrderList(searchMap);
    }

    @Override
    protected void initLazyData() {
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);//显示当天
        Date date = DateFormatUtils.parseDate(nowTime);
        // Any day of a month gives that month's first and last dates; for a day in a 30-day month
        // these are the 1st and the 30th, which become createtimeBegin and createtimeEnd below.
        beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
        endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));
        nowMonth = DateFormatUtils.formatMonth(date);
        tvTime.setText(nowMonth);

        // The list is configured and searchMap filled before the first request, since
        // showSuccessData sets an adapter on swipeRecyclerView and the refresh listener reads
        // searchMap.
        setPullRefresher();
        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        deleteMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("createtimeBegin", beginDate);
        searchMap.put("createtimeEnd", endDate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Divider in the divide colour; the last argument is 0.5dp converted to pixels.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divide)
                , -1, Density.dip2px(mActivity, 0.5f));
        swipeRecyclerView.addItemDecoration(itemDecoration);
        swipeRecyclerView.setLayoutManager(layoutManager);
        // Both menu objects are field initialisers, so they already exist when they are set here.
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        mPresenter.getBuyOrderList(searchMap);
    }

    /**
     * 设置刷新控件
     */
    private void setPullRefresher() {

        // Load more is switched off, and the load-more listener below is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after 1500 ms whatever the request returns; the request is
                // then sent with the current searchMap.
                refreshlayout.finishRefresh(1500);
                mPresenter.getBuyOrderList(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }

    @OnClick({R.id.iv_jian, R.id.tv_time, R.id.iv_jia})
    public void onViewClicked(View view) {
        // These locals shadow the fields of the same names, so month navigation never changes the
        // fields set in initLazyData.
        String beginDate, endDate, month;
        switch (view.getId()) {
            case R.id.iv_jian:
                // The month to move from is read back from the label, so the label is the only
                // record of the selected month.
                month = tvTime.getText().toString().trim();
                month = DateFormatUtils.getLastMonth(month);
                // The label changes before the request, which lets showSuccessData and
                // showErrorData tell which month the returned list belongs to.
                tvTime.setText(month);
                // Appending -01 turns the month label into its first day so parseDate can read it;
                // the month bounds are then derived from that date.
                String today = month + "-01";
                Date date = DateFormatUtils.parseDate(today);
                beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));
                searchMap.put("createtimeBegin", beginDate);
                searchMap.put("createtimeEnd", endDate);
                mPresenter.getBuyOrderList(searchMap);
                break;
            // Same steps as iv_jian, moving forward with getNextMonth.
            case R.id.iv_jia:
                month = tvTime.getText().toString().trim();
                month = DateFormatUtils.getNextMonth(month);
                tvTime.setText(month);
                today = month + "-01";
                date = DateFormatUtils.parseDate(today);
                beginDate = DateFormatUtils.formatDate(DateFormatUtils.getFirstDateOfMonth(date));
                endDate = DateFormatUtils.formatDate(DateFormatUtils.getLastDateOfMonth(date));
                searchMap.put("createtimeBegin", beginDate);
                searchMap.put("createtimeEnd", endDate);
                mPresenter.getBuyOrderList(searchMap);

                break;

            // tv_time is bound to this handler but reaches default, so tapping the label does
            // nothing.
            default:
                break;
        }
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only the entry of dataList at index viewType with status 0 gets a right menu of edit
            // then delete, each 60dp wide and full height; any other status gives an empty menu.
            if (dataList.get(viewType).getStatus() == 0) {
                SwipeMenuItem delete = new SwipeMenuItem(mActivity);
                SwipeMenuItem edit = new SwipeMenuItem(mActivity);

                edit.setText("修改")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.grey));

                delete.setText("删除")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity, 60))
                        .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));

                // Edit is added first and delete second, which gives them menu positions 0 and 1
                // in the click listener below.
                rightMenu.addMenuItem(edit);
                rightMenu.addMenuItem(delete);
            }
        }
    };


    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {

            // The menu is closed first so the row slides back whether a screen opens or a dialog
            // shows.
            menuBridge.closeMenu();
            // This is the index of the tapped menu item; position is the row index.
            int direction = menuBridge.getPosition();

            if (direction == 0) {
                Intent intent = new Intent(mActivity, BHDActivity.class);
                intent.putExtra("cid", dataList.get(position).getCid() + "");
                // These four values are passed without the String conversion applied to cid.
                intent.putExtra("formid", dataList.get(position).getFormid());
                intent.putExtra("supplier_name", dataList.get(position).getSupplier_name());
                intent.putExtra("supplier_id", dataList.get(position).getSupplier_id());
                intent.putExtra("s_code", dataList.get(position).getS_code());
                startActivity(intent);
            } else if (direction == 1) {
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);

                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The cid is stored only when the user confirms and replaces any earlier
                        // cid in deleteMap; the result arrives in showSuccessDeleteData.
                        deleteMap.put("cid", dataList.get(position).getCid() + "");
                        mPresenter.deleteBHD(deleteMap);
                    }
                });
                PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                });
                confirm.setTextColor(Color.parseColor("#fb7550"));
                cancel.setTextColor(Color.parseColor("#fb7550"));
                confirm.setDelyClick(true);//延迟关闭窗口
                // Cancel is passed before confirm in this call.
                promptDialog.showWarnAlert("确定删除当前采购订单？", cancel, confirm);
            }

        }
    };
}
