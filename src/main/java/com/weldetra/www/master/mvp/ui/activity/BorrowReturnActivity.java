/*
 * Lists the return notes for one take note, whose id comes from the intent extra "cid", and lets
 * the user open or print any note. initEventAndData fills searchMap, sets up the list and
 * pull-to-refresh, then asks the presenter for the list. The presenter answers through
 * showSuccessData, showSuccessDialogData or showSuccessDetailData. Tapping a row stores that
 * note's cid in dialogMap as alsoNoteId and requests its detail lines, which then appear in a
 * centred dialog. Tapping the operation column requests the same note's detail for printing
 * instead, so both requests share dialogMap and whichever row was tapped last.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.AlsoNoteDetail;
import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowReturnActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BorrowReturnActivityAdapter;
import com.weldetra.www.master.mvp.ui.adapter.BorrowReturnDialogAdapter;
import com.weldetra.www.master.mvp.ui.view.AdapterUtils;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BorrowReturnActivity extends BaseActivity<BorrowReturnActivityPresenter> implements BorrowReturnActivityContract.View  {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_xuhao)
    TextView tvXuhao;
    @BindView(R.id.tv_common_01)
    MarqueTextView tvCommon01;
    @BindView(R.id.iv_common_01)
    ImageView ivCommon01;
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
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_heji_num)
    TextView tvHejiNum;
    @BindView(R.id.ll_heji)
    LinearLayout llHeji;
    /**
     * Replaced by a new adapter over mShowDatas on every showSuccessData call, along with its
     * click listeners.
     */
    private BorrowReturnActivityAdapter myAdapter;
    /**
     * Holds the most recently shown detail dialog; its cancel button dismisses whatever this field
     * refers to when tapped.
     */
    private Dialog centerBottom;
    /**
     * Result of myUtil.checkRegister; only when non-null is its getScid sent as the csid
     * parameter.
     */
    private CustomerDetail bean;
    /**
     * 请求参数
     */
    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Shared by both detail requests: tokenId is set once in initEventAndData, alsoNoteId is
     * overwritten on every row or column tap.
     */
    HashMap<String, String> dialogMap = new HashMap<>();

    /**
     * Reset to 1 by refreshData(true) and increased by one on each load-more.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * The rows the adapter shows; the click listeners index into it by adapter position, so it
     * must match the adapter's contents.
     */
    List<BorrowReturnAddBean> mShowDatas = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_borrow_return;
    }

    @Override
    public void initEventAndData() {
        Intent intent = getIntent();
        initItemTitle();
        bean = myUtil.checkRegister(this);
        tvBaseTitle.setText("还货单详情列表");
        // Both maps carry the logged-in user's token, so it must be read before any request is
        // made.
        searchMap.put("tokenId", myApplication.getUser(BorrowReturnActivity.this).getTokenId());
        dialogMap.put("tokenId", myApplication.getUser(BorrowReturnActivity.this).getTokenId());
        // If the extra is missing, takeNoteId is stored as null.
        searchMap.put("takeNoteId", intent.getStringExtra("cid"));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        swipeRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeRecyclerView.setLayoutManager(manager);
        // Listeners are attached before the first load so a pull during that load is handled.
        setPullRefresher();
        // Without a customer detail the csid key is simply absent from the request.
        if (bean != null) {
            searchMap.put("csid", bean.getScid());
        }
        refreshData(true);
    }

    /**
     * Shows the number column and the first four header cells with their titles; cells 05 and 06
     * keep whatever visibility the layout gives them.
     */
    private void initItemTitle() {
        tvXuhao.setVisibility(View.VISIBLE);

        llCommon01.setVisibility(View.VISIBLE);
        llCommon02.setVisibility(View.VISIBLE);
        llCommon03.setVisibility(View.VISIBLE);
        llCommon04.setVisibility(View.VISIBLE);

        tvXuhao.setText("序号");
        tvCommon01.setText("单据日期");
        tvCommon02.setText("还货数量");
        tvCommon03.setText("单据类型");
        tvCommon04.setText("操作");
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Clears and refills mShowDatas, then binds a fresh adapter; for example, three returned notes
     * give three rows, and a null or empty list leaves zero rows plus the empty view.
     */
    @Override
    public void showSuccessData(List<BorrowReturnAddBean> list) {
        mShowDatas.clear();
        if (list != null && list.size() > 0) {
            mShowDatas.addAll(list);
        }
        //默认绑定数据
        myAdapter = new BorrowReturnActivityAdapter(R.layout.activity_adapter_commont_item, mShowDatas);
        swipeRecyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //获取当前点击的项
                BorrowReturnAddBean bean = mShowDatas.get(i);
                // Overwrites any alsoNoteId left by an earlier tap, so only the current row is
                // requested.
                dialogMap.put("alsoNoteId", bean.getCid());
                // The answer arrives in showSuccessDialogData.
                mPresenter.getDialogDetail(dialogMap);
            }
        });

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                //获取当前点击的项
                BorrowReturnAddBean bean = mShowDatas.get(i);
                // Only the operation cell leads to printing; other child views are ignored.
                if (view.getId() == R.id.tv_common_04) {
                    dialogMap.put("alsoNoteId", bean.getCid());
                    // The answer arrives in showSuccessDetailData, which starts printing.
                    mPresenter.getDetail(dialogMap);
                }
            }
        });
        // Checked after the adapter is set because the empty view is attached to that adapter.
        if (list == null||list.size()<=0) {
            AdapterUtils.showEmptyView(myAdapter, this,swipeRecyclerView);
        }
    }

    @Override
    public void showSuccessDialogData(BorrowReturnActivityBean bean) {
        showDetailDialog(bean.getDetailList());
    }

    /**
     * 显示蓝牙打印
     */
    @Override
    public void showSuccessDetailData(BorrowReturnActivityBean bean) {
        String title;
        // Any itype other than "1" is titled as outgoing; for example "1" gives "还货单-还入", while
        // "2" or "0" give "还货单-还出".
        if (bean.getItype().equals("1")) {
            title = "还货单-" + "还入";
        } else {
            title = "还货单-" + "还出";
        }
        PrintUtil.printBorrowReturn(this, bean, title);
    }

    /**
     * 显示详情Dialog
     */
    private void showDetailDialog(List<AlsoNoteDetail> list) {
        // A new dialog is built on every call and replaces the reference in centerBottom.
        centerBottom = new Dialog(this, R.style.CenterBottom);
        //获取弹窗的view
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_borrow_retrun, null);
        //添加数据
        RecyclerView dialogRecyclerView = dialogView.findViewById(R.id.recyclerView);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialogRecyclerView.setAdapter(new BorrowReturnDialogAdapter(R.layout.adapter_dialog_borrow,list));
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (centerBottom != null) {
                    centerBottom.dismiss();
                }
            }
        });
        centerBottom.setContentView(dialogView);
        // Tapping outside the dialog closes it, just as the cancel button does.
        centerBottom.setCanceledOnTouchOutside(true);
        Window window = centerBottom.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置弹窗高度
        if (list.size() <= 6) {
            // Up to six detail rows let the dialog wrap its content; seven or more fix the height
            // instead.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            // The height is taken from the screen width, not its height; for example, a width of
            // 1080 px gives a height of 756 px.
            lp.height = (int) (getResources().getDisplayMetrics().widthPixels*0.7);
        }
        // 90% of the screen width, for example 972 px on a 1080 px screen.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(lp);
        centerBottom.show();
    }

    @Override
    public void showErrorData(String msg) {

    }

    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.black) {
            finish();
        }
    }

    /**
     * 设置刷新参数
     */
    private void setPullRefresher() {
        // The footer starts in its no-more-data state.
        refreshLayout.setNoMoreData(true);
        ((BorrowReturnActivity.this)).refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
                // The spinner closes after 1.5 s whether or not the presenter has answered by
                // then.
                refreshLayout.finishRefresh(1500);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // refreshData(false) keeps this increased page number instead of resetting it to
                // 1.
                pageNum++;
                refreshData(false);
                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param isRefresh
     */
    private void refreshData(boolean isRefresh) {
        // A refresh always restarts at page 1.
        if (isRefresh) {
            pageNum = 1;
        }
        mPresenter.getBorrowReturnList(searchMap);
    }
}
