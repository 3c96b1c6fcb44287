/*
 * Loads a customer's item list through the presenter and shows it, letting the user open a return
 * screen for one item. initEventAndData fills seartchMap with the user's token and the intent's
 * customer_id and sets a vertical list layout. onResume then sends that same map to the presenter
 * on every resume, so it relies on the map being filled first. The presenter answers through
 * showSuccessData, which either installs a new adapter or empties the old list.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.YingJianXQActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.YingJianXQActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.YingJianXQActivityAdapter;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class YingJianXQActivity extends BaseActivity<YingJianXQActivityPresenter> implements YingJianXQActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Query parameters reused on every reload; if the intent carries no customer_id,
     * getStringExtra returns null and null is stored as that value.
     */
    HashMap<String, String> seartchMap = new HashMap<>();
    private YingJianXQActivityAdapter myAdapter;
    List<YingJianXQActivityBean> dataList;

    @Override
    public void initEventAndData() {
        String customer_id = getIntent().getStringExtra("customer_id");
        seartchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        seartchMap.put("customer_id", customer_id);

        tvBaseTitle.setText("硬件详情");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the return screen fetches the list again.
        mPresenter.getListXQware(seartchMap);
    }
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<YingJianXQActivityBean> dataListsuss) {
        // A non-empty result replaces any earlier adapter with a new one built on this list, and
        // the click listener is attached again to that new adapter.
        if (dataListsuss != null && dataListsuss.size()>0){
            dataList = dataListsuss;
            myAdapter = new YingJianXQActivityAdapter(R.layout.adapter_yingjian_xq, dataList);
            recyclerView.setAdapter(myAdapter);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the return button inside a row reacts; name, cid and the item's url
                    // list are passed, and the cast throws at runtime if the list's actual type is
                    // not Serializable.
                    if (view.getId() == R.id.bt_tuihui){

                        List<String> urlList = dataList.get(position).getUrlList();
                        Intent it = new Intent(YingJianXQActivity.this,JingPinTuiHuiActivity.class);
                        it.putExtra("name",dataList.get(position).getStype_name());
                        it.putExtra("cid",dataList.get(position).getCid());
                        it.putExtra("urlList",(Serializable)urlList);
                        startActivity(it);
                    }
                }
            });
        }else {
            // A null or empty result clears the list shown before and redraws; on the first load
            // both are still null, so nothing happens.
            if (dataList != null){
                dataList.clear();
            }
            if (myAdapter != null){
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Errors are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void showErrorData(String errorList) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_yingjian_xq;
    }

    @OnClick({R.id.black})
    public void onViewClicked() {
        finish();
    }

}
