/*
 * Shows one purchase order's details from intent extras and lets the user submit the order to its
 * supplier or confirm receipt into a chosen storage. On start, the order's item list and the
 * storage list are both requested from the presenter. The storage list is cached when its callback
 * runs and is used later by the storage picker. The status extra decides which of the two action
 * buttons is shown. Each action sends a parameter map through the presenter, and its success
 * callback shows a toast and closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListXQActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDListXQActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BHDXQActivityAdapter;
import com.weldetra.www.master.mvp.ui.view.dialog.AlertConfirmDialog;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BHDListXQActivity extends BaseActivity<BHDListXQActivityPresenter> implements BHDListXQActivityContract.View {

    @BindView(R.id.tv_gongyingshang_name)
    TextView tvGongyingshangName;
    @BindView(R.id.tv_dingdan_money)
    TextView tvDingdanMoney;
    @BindView(R.id.tv_goods_nums)
    TextView tvGoodsNums;
    @BindView(R.id.tv_dingdan_bianhao)
    TextView tvDingdanBianhao;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_shouhuo)
    Button btShouhuo;
    @BindView(R.id.bt_tijiao_shouhuo)
    Button btTijiaoShouhuo;
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;

    /**
     * Request parameters. initEventAndData puts tokenId in all four maps and cid in every map
     * except cangkuMap. shouhuoMap also gets storage_id when a storage is picked.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    HashMap<String, String> sendMap = new HashMap<>();

    HashMap<String, String> cangkuMap = new HashMap<>();

    HashMap<String, String> shouhuoMap = new HashMap<>();
    /**
     * Kept so the submit confirmation text can name the supplier.
     */
    private String supplier_name;
    /**
     * Also passed to the item adapter, so the rows can depend on the order status.
     */
    private String status;

    @Override
    public int getLayout() {
        return R.layout.activity_bhd_xq;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("采购订单详情");
        Intent intent = getIntent();
        String formid = intent.getStringExtra("formid");
        supplier_name = intent.getStringExtra("supplier_name");
        String total_money = intent.getStringExtra("total_money");
        String amount = intent.getStringExtra("amount");
        status = intent.getStringExtra("status");
        // Throws NullPointerException if the status extra is absent. "0" shows only the submit
        // button and "2" shows only the receive button. "1" and "3" hide both, and any other value
        // leaves the layout's default visibility.
        if (status.equals("0")) {
            btShouhuo.setVisibility(View.GONE);
            btTijiaoShouhuo.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            btTijiaoShouhuo.setVisibility(View.GONE);
            btShouhuo.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            btTijiaoShouhuo.setVisibility(View.GONE);
            btShouhuo.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            btTijiaoShouhuo.setVisibility(View.GONE);
            btShouhuo.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        tvDingdanBianhao.setText(formid);
        tvGongyingshangName.setText(supplier_name);
        tvDingdanMoney.setText(total_money);
        tvGoodsNums.setText(amount);
        String cid = intent.getStringExtra("cid");
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        sendMap.put("tokenId", myApplication.getUser(this).getTokenId());
        cangkuMap.put("tokenId", myApplication.getUser(this).getTokenId());
        shouhuoMap.put("tokenId", myApplication.getUser(this).getTokenId());

        searchMap.put("cid", cid);
        sendMap.put("cid", cid);
        shouhuoMap.put("cid",cid);

        // The two requests return separately, through showSuccessData and
        // showSuccessCangkuListData.
        mPresenter.getBuyOrderDetailList(searchMap);
        mPresenter.storageList(cangkuMap);
    }
    /**
     * Passed back into myUtil.getdialog on each picker call and reassigned from its result. It is
     * dismissed after an item is tapped.
     */
    private AlertDialog dia2;
    /**
     * Cached storage list. It stays null until showSuccessCangkuListData runs, and showSelectStro
     * treats null or empty as "not loaded yet".
     */
    private List<Stroage2PDA> dataList;
    @Override
    public void showSuccessData(List<BHDXQActivityBean> dataList) {
        // The parameter shadows the storage field here, so this checks the order items. With no
        // items, a toast is shown and no adapter is set.
        if (dataList != null && dataList.size() > 0) {
            BHDXQActivityAdapter mAdapper = new BHDXQActivityAdapter(R.layout.adapter_item_bhdxq, dataList,status);
            // Guards against a response arriving after the view fields were cleared by unbinding.
            if (recyclerView != null) {
                recyclerView.setAdapter(mAdapper);
            }
        } else {
            ToastUtil.showToast("没有数据...");
        }
    }

    @Override
    public void showSuccessCangkuListData(List<Stroage2PDA> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void showSuccessQuerenShouHuoData(String msg) {
        ToastUtil.showToast("确认收货成功");
        finish();
    }

    @Override
    public void showSuccessSendHuoData(String msg) {
        ToastUtil.showToast("提交报货单成功");
        finish();
    }

    @Override
    public void showErrorData(String msg) {

    }

    @OnClick({R.id.black, R.id.bt_shouhuo, R.id.bt_tijiao_shouhuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.bt_shouhuo:
                String storage_id = shouhuoMap.get("storage_id");
                showSelectStro();
                break;
            case R.id.bt_tijiao_shouhuo:
                // Sending happens only when the user presses the confirm button. Cancelling or
                // dismissing the dialog does nothing.
                AlertConfirmDialog alertConfirmDialog = new AlertConfirmDialog(this, 0, "确定该订单提交至" + supplier_name + "供应商？\n提交后将无法修改和删除。", "", "", false);
                alertConfirmDialog.setOnCertainButtonClickListener(new AlertConfirmDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {
                        mPresenter.send(sendMap);
                    }

                    @Override
                    public void onCancleButtonClick() {

                    }

                    @Override
                    public void onDismissListener() {

                    }
                });
                alertConfirmDialog.show();
                break;
        }
    }

    /**
     * 展示选择仓库的列表
     */
    public void showSelectStro() {
        // With no cached storages, the user sees a toast and the storage list is requested again,
        // so the user has to tap receive once more after it arrives.
        if (dataList != null && dataList.size() > 0) {
            List stroList = new ArrayList();
            for (Stroage2PDA stroage2PDA : dataList) {
                stroList.add(stroage2PDA.getCname());
            }
            dia2 = myUtil.getdialog(W, H, dia2, this, "请选择收货仓库", stroList,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The tapped label is matched back to a storage by name, and the first
                            // match wins. For example, names ["A","B"] and position 1 select "B":
                            // B's cid becomes storage_id and receipt is confirmed. Storages with a
                            // null name never match.
                            for (Stroage2PDA stroage2PDA : dataList) {
                                if (stroage2PDA.getCname()!=null&&stroage2PDA.getCname().equals(parent.getItemAtPosition(position))) {
                                    shouhuoMap.put("storage_id",stroage2PDA.getCid());
                                    mPresenter.querenShouHuo(shouhuoMap);
                                    break;
                                }
                            }
                            // The picker is dismissed even if no storage matched, and in that case
                            // no request is sent.
                            dia2.dismiss();
                        }
                    },
                    null);
        } else {
            ToastUtil.showToast("没有可选择的仓库,请重试");
            mPresenter.storageList(cangkuMap);
        }
    }
}
