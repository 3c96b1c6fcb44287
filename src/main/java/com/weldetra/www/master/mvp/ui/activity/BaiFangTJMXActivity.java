/*
 * Shows a list of detail rows for one request: initEventAndData puts the "visitDate" extra in the
 * header, builds a query map from the user's tokenId plus the createTimeBegin, createTimeEnd and
 * signCollectionId extras, and passes it to the presenter's visitDetail. The reply comes back
 * through showSuccessData, which wraps the received list in a new BaiFangTJMXActivityAdapter and
 * attaches it to the RecyclerView. The "black" view closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BaiFangTJMXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BaiFangTJMXActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJMXActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BaiFangTJMXActivityAdapter;
import com.weldetra.www.master.myApplication;

import java.util.HashMap;
import java.util.List;

public class BaiFangTJMXActivity extends BaseActivity<BaiFangTJMXActivityPresenter> implements BaiFangTJMXActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_time_show)
    TextView tvTime;

    private BaiFangTJMXActivityAdapter myAdapter;
    List<BaiFangTJMXActivityBean> dataList;
    /**
     * Request parameters sent to visitDetail, keyed by tokenId, createTimeBegin, createTimeEnd and
     * signCollectionId.
     */
    HashMap<String, String> searchMap;

    @Override
    public int getLayout() {
        return R.layout.activity_tjmx;
    }

    @Override
    public void initEventAndData() {
        String visitDate = getIntent().getStringExtra("visitDate");
        tvTime.setText(visitDate);

        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Draws a divider between rows; VERTICAL matches the default orientation of the
        // LinearLayoutManager set next.
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        String createTimeBegin = intent.getStringExtra("createTimeBegin");
        String createTimeEnd = intent.getStringExtra("createTimeEnd");
        String signCollectionId = intent.getStringExtra("signCollectionId");
        // A missing extra comes back as null and is stored as a null value, since HashMap accepts
        // null values.
        searchMap.put("createTimeBegin", createTimeBegin);
        searchMap.put("createTimeEnd", createTimeEnd);
        searchMap.put("signCollectionId", signCollectionId);

        // Sent only after all four keys are in the map, so the presenter receives the complete
        // query in one call.
        mPresenter.visitDetail(searchMap);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<BaiFangTJMXActivityBean> dataList) {
        // The field is replaced first, so the checks below refer to the newly received list and
        // not to the one shown before.
        this.dataList = dataList;
        if (dataList == null || dataList.size() <= 0) {
            if (this.dataList != null) {
                this.dataList.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
        // Every response builds and attaches a new adapter over the received list, so the rows
        // always show exactly the latest result and never the rows from an earlier one.
        myAdapter = new BaiFangTJMXActivityAdapter(R.layout.item_adapter_baifangtjmx, this.dataList);
        recyclerview.setAdapter(myAdapter);
    }

    /**
     * Back control; closes the detail screen.
     */
    @OnClick({R.id.black})
    public void onViewClicked() {
        finish();
    }

}
