/*
 * Lets the user choose store customers from the local database and hands the chosen ones back to
 * the calling screen. onCreate reads the caller's location and the list of customers already added
 * from the intent, then loads every customer through dbhelpUtil. It drops each customer whose cid
 * matches one already added and shows the rest in a list that can be filtered through the
 * SearchView. Tapping an item or using the select-all box flips each CustomerDetail's select flag
 * and keeps the isSelect counter and the count label in step. The confirm button turns the
 * selected customers into LuXianMXActivityBean objects and returns them with result code 66 under
 * the "data" key.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;
import com.weldetra.www.master.mvp.ui.adapter.AddMenDianActivityAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加门店客户界面
 */
public class AddMenDianActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Filled by ButterKnife.bind in onCreate, which runs only after setContentView so that these
     * ids exist.
     */
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_check_num)
    TextView tvCheckNum;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.bt_ok)
    TextView btOk;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.searchEdit)
    SearchView searchEdit;//搜索查询


    /**
     * Holds the customers that can still be added. Item taps map back into this list by indexOf,
     * because the adapter's positions can refer to filtered data.
     */
    private List<CustomerDetail> allMenDian; //所有门店客户
    private AddMenDianActivityAdapter myAdapter;

    /**
     * Counts the selected customers. The confirm button reads it to decide whether to build a
     * result. Inside the item click listener it is hidden by a local variable with the same name,
     * so it is reached there as AddMenDianActivity.this.isSelect.
     */
    int isSelect = 0; //统计用户选中的客户数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mendian);
        ButterKnife.bind(this);
        // When an extra is missing, the coordinate defaults to 0.0. Both values are passed to the
        // adapter with setLocation.
        double latitude = getIntent().getDoubleExtra("latitude", 0.0);//纬度
        double longitude = getIntent().getDoubleExtra("longitude", 0.0);//经度
        // The list of customers the caller already has. It may be null, and the exclusion step
        // below checks for that.
        List<LuXianMXActivityBean> presentData = (List<LuXianMXActivityBean>) getIntent().getExtras().getSerializable("data");//已经添加的门店客户

        // Reaches into the SearchView's inner text field to restyle it, setting the text to 13sp
        // along with the text and hint colours.
        SearchView.SearchAutoComplete et = (SearchView.SearchAutoComplete) searchEdit.findViewById(R.id.search_src_text);
        et.setTextColor(getResources().getColor(R.color.black_de));
        et.setHintTextColor(getResources().getColor(R.color.divide));
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // If the database returns null or an empty list, none of the list setup runs and only
        // tvStatus is shown.
        allMenDian = dbhelpUtil.get_All_Fz_Customer(this);
        if (allMenDian != null && allMenDian.size() > 0) {
            //排除已经添加的门店客户
            if (presentData != null && presentData.size() > 0) {
                // Copies the customers, then clears and refills the same list object with those
                // that are not already added. Example: customers with cids A, B and C plus an
                // already-added B leave allMenDian holding A and C.
                List<CustomerDetail> temp = new ArrayList<>();
                temp.addAll(allMenDian);
                allMenDian.clear();
                for (int i = 0; i < temp.size(); i++) {
                    int j = 0;
                    // j reaches presentData.size() only when no already-added entry has this cid.
                    for (; j < presentData.size(); j++) {
                        if (temp.get(i).getCid().equals(presentData.get(j).getCid())) {
                            break;
                        }
                    }
                    if (j == presentData.size()) {
                        allMenDian.add(temp.get(i));
                    }
                }
            }


            // The count label starts at "(0)" because nothing is selected yet.
            tvCheckNum.setText("(" + isSelect + ")");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerview.addItemDecoration(mDividerItemDecoration);
            recyclerview.setLayoutManager(layoutManager);
            searchEdit.setOnQueryTextListener(this);

            // A touch on the list hides the soft keyboard whenever something has focus. The
            // listener returns true only when the keyboard was actually hidden, and in that case
            // the list does not handle the touch.
            recyclerview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (getCurrentFocus() != null) {
                        //隐藏软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    return false;
                }
            });

            myAdapter = new AddMenDianActivityAdapter(R.layout.item_select_mendian, allMenDian);
            myAdapter.setLocation(latitude, longitude);
            recyclerview.setAdapter(myAdapter);

            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data, which may be a filtered subset.
                    // The item is therefore located again in allMenDian before its flag is
                    // changed.
                    CustomerDetail item = (CustomerDetail) adapter.getData().get(position);
                    int indexOf = allMenDian.indexOf(item);
                    // This local reads the item's own select flag and hides the counter field with
                    // the same name.
                    boolean isSelect = allMenDian.get(indexOf).isSelect();
                    CheckBox cb_select = (CheckBox) view.findViewById(R.id.cb_select);
                    if (isSelect) {
                        //改成未选
                        if (AddMenDianActivity.this.isSelect > 0) {
                            AddMenDianActivity.this.isSelect--;
                        }
                        cb_select.setChecked(false);
                        allMenDian.get(indexOf).setSelect(false);
                    } else {
                        //改成选中
                        cb_select.setChecked(true);
                        allMenDian.get(indexOf).setSelect(true);
                        AddMenDianActivity.this.isSelect++;
                    }
                    tvCheckNum.setText("(" + AddMenDianActivity.this.isSelect + ")");
                }
            });

            cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Every customer is set, including those hidden by the current search filter,
                    // which is why the counter becomes the full list size.
                    for (int i = 0; i < allMenDian.size(); i++) {
                        allMenDian.get(i).setSelect(isChecked);
                        myAdapter.notifyDataSetChanged();
                    }
                    if (isChecked) {
                        isSelect = allMenDian.size();
                    } else {
                        isSelect = 0;
                    }
                    // For example, with 5 customers, ticking the box shows "(5)" and unticking it
                    // shows "(0)".
                    tvCheckNum.setText(isChecked ? "(" + allMenDian.size() + ")" : "(0)");
                }
            });
        } else {
            tvStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * black closes the screen without returning a result. bt_ok returns the selected customers.
     */
    @OnClick({R.id.black, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.bt_ok:
                // With nothing selected, the screen closes without calling setResult, so no data
                // goes back to the caller.
                if (isSelect == 0) {
                    finish();
                    return;
                }
                List<LuXianMXActivityBean> b = new ArrayList<>();
                // Walks all of allMenDian rather than the filtered view, so selected customers
                // that the current search hides are still returned.
                for (int i = 0; i < allMenDian.size(); i++) {
                    if (allMenDian.get(i).isSelect()) {
                        CustomerDetail customerDetail = allMenDian.get(i);
                        LuXianMXActivityBean luXianMXActivityBean = new LuXianMXActivityBean();
                        luXianMXActivityBean.setCid(customerDetail.getCid());
                        luXianMXActivityBean.setCname(customerDetail.getCname());
                        luXianMXActivityBean.setScid(customerDetail.getScid());
                        luXianMXActivityBean.setCcode(customerDetail.getCcode());
                        luXianMXActivityBean.setPhone(customerDetail.getPhone());
                        luXianMXActivityBean.setLongitude(customerDetail.getLongitude());
                        luXianMXActivityBean.setLatitude(customerDetail.getLatitude());
                        luXianMXActivityBean.setAddress(customerDetail.getAddress());
                        luXianMXActivityBean.setContact_people(customerDetail.getContact_people());
                        luXianMXActivityBean.setContact_mobile(customerDetail.getContact_mobile());
                        luXianMXActivityBean.setMark(customerDetail.getMark());
                        b.add(luXianMXActivityBean);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The ArrayList is Serializable, so it can go into the Bundle under the same
                // "data" key that onCreate reads.
                bundle.putSerializable("data", (Serializable) b);
                intent.putExtras(bundle);
                setResult(66, intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // myAdapter stays null when there were no customers to list, and filtering is skipped in
        // that case.
        if (myAdapter != null) {
            myAdapter.getFilter().filter(newText);
        }
        // Filtering does not change any select flag, so the label is simply shown again with the
        // same count.
        tvCheckNum.setText("(" + isSelect + ")");
        return true;
    }
}
