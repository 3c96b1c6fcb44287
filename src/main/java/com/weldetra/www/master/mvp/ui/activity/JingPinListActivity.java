/*
 * Shows a list of entries for the current customer and opens a detail screen for an item or an add
 * screen from the title bar. initEventAndData builds searchMap from the user's token and the
 * customer id returned by myUtil.checkRegister. onResume sends that map to mPresenter.getJPList,
 * so the list reloads each time the screen returns to the front, including after the add or detail
 * screen closes. Results arrive in showSuccessData, which either rebuilds the adapter or empties
 * the list. A receiver registered at setup and unregistered in onDestroy closes the screen when
 * the auto sign-out broadcast arrives.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.JingPinListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.JingPinListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.JingPinListActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.JingPinListActivityAdapter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class JingPinListActivity extends BaseActivity<JingPinListActivityPresenter> implements JingPinListActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the last list given to showSuccessData. Item clicks index into it, so it has to be the
     * same list the adapter was built from.
     */
    List<JingPinListActivityBean> dataList;
    private JingPinListActivityAdapter myAdapter;
    /**
     * Request parameters reused by every getJPList call. tokenId is always present; customer_id is
     * added only when checkRegister returns a record.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    CustomerDetail cus;

    @Override
    public void initEventAndData() {
        // Runs first so the sign-out receiver exists before the rest of setup. onDestroy
        // unregisters this same bro.
        initOld();
        tvBaseTitle.setText("竞品列表");
        tvBaseRight.setText("新增");
        tvBaseRight.setVisibility(View.VISIBLE);

        initRecyclerView();

        //校验
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        // A null result finishes the screen. Otherwise the record's scid becomes customer_id for
        // every later list request.
        cus = myUtil.checkRegister(this);
        if (cus == null) {
            finish();
        } else {
            searchMap.put("customer_id", cus.getScid());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so entries added or changed on screens started
        // from here appear on return.
        mPresenter.getJPList(searchMap);

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(manager);

        // Only pull-to-refresh is active; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) stops the spinner after 1500 ms on its own timer, whenever
                // the request actually returns.
                refreshLayout.finishRefresh(1500);
                mPresenter.getJPList(searchMap);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void initOld() {
        //离开签到门店，自动签退广播
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        // Listens for the action string myApplication.auto_Register_out. The matching
        // unregisterReceiver call is in onDestroy.
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
    }

    BroadcastReceiver bro;

    @Override
    public int getLayout() {
        return R.layout.activity_jingpinlist;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<JingPinListActivityBean> beans) {
        // A non-empty result gets a new adapter each time instead of an update to the old one.
        // Example: 3 beans build an adapter over those 3 rows, and tapping row 1 starts the detail
        // screen with the cid of dataList.get(1).
        dataList = beans;
        if (beans != null && beans.size() > 0) {
            myAdapter = new JingPinListActivityAdapter(R.layout.adapter_jingpin_activity, dataList);
            recyclerview.setAdapter(myAdapter);
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(JingPinListActivity.this, JingPinXQActivity.class);
                    // The position maps straight into dataList because the adapter was built from
                    // that same list.
                    intent.putExtra("cid", dataList.get(position).getCid());
                    startActivity(intent);

                }
            });
        } else {
            // On a null or empty result, the old rows are cleared and the adapter is notified, so
            // stale entries do not stay on screen.
            ToastUtil.showToast("没有数据");
            if (dataList != null) {
                dataList.clear();
            }
            if (myAdapter != null) {
                myAdapter.getData().clear();
                myAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showErrorData(String errormsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bro is set by initOld during initEventAndData, so it refers to the registered receiver
        // by the time the screen is destroyed.
        unregisterReceiver(bro);
    }


    /**
     * The back container closes the screen; the right title text, labelled as the add action,
     * opens AddJPActivity.
     */
    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                startActivity(new Intent(this, AddJPActivity.class));
                break;
        }
    }
}
