package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.XSPSActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListOtherFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.weldetra.www.master.util.myUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售配送: staff sales orders / return orders by 日, 月, 其他. The title picks the order type, the
 * right button picks the employee (SearchPeopleActivity); both go to all three pages.
 */
public class XSPSActivity extends BaseActivity<XSPXActivityPresenter> implements XSPSActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    private XSPXListDayFragment xspxListDayFragment;
    private XSPXListMonthFragment xspxListMonthFragment;
    private XSPXListOtherFragment xspxListOtherFragment;
    List<Fragment> mFragmentList = new ArrayList<>();
    private String[] mTitles = {"日", "月", "其他"};
    private String currentItem = "销售订单";
    private String employee_id = "";
    AlertDialog dia;

    @Override
    public int getLayout() {
        return R.layout.activity_bhd_list_boss;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText(currentItem);
        tvBaseRight.setText("全部人员");
        tvBaseRight.setVisibility(View.VISIBLE);

        xspxListDayFragment = new XSPXListDayFragment();
        xspxListMonthFragment = new XSPXListMonthFragment();
        xspxListOtherFragment = new XSPXListOtherFragment();
        mFragmentList.add(xspxListDayFragment);
        mFragmentList.add(xspxListMonthFragment);
        mFragmentList.add(xspxListOtherFragment);

        viewpager.setOffscreenPageLimit(mFragmentList.size());
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        idTlTabs.setupWithViewPager(viewpager);
    }

    /**
     * Only the page on screen reloads now; the others reload when they are shown.
     */
    private void setCurrentItem() {
        int page = viewpager.getCurrentItem();
        xspxListDayFragment.setCurrentItem(currentItem, employee_id, page == 0);
        xspxListMonthFragment.setCurrentItem(currentItem, employee_id, page == 1);
        xspxListOtherFragment.setCurrentItem(currentItem, employee_id, page == 2);
    }

    @OnClick({R.id.black, R.id.tv_base_title, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_title:
                dia = myUtil.getdialog(W, H, dia, this, "单据类型",
                        new ArrayList<>(Arrays.asList("销售订单", "退货订单")), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                currentItem = parent.getItemAtPosition(position).toString();
                                tvBaseTitle.setText(currentItem);
                                setCurrentItem();
                                if (dia != null) {
                                    dia.dismiss();
                                    dia = null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                break;
            case R.id.tv_base_right:
                startActivityForResult(new Intent(this, SearchPeopleActivity.class), 88);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88 && resultCode == 88) {
            GuiJiBean bean = (GuiJiBean) data.getSerializableExtra("data");
            employee_id = bean.getId();
            tvBaseRight.setText(bean.getName());
            setCurrentItem();
        }
    }

    @Override
    public void showSuccessData(XSPXActivityBean xPXActivityBean) {

    }

    @Override
    public void showSuccessNextPageData(XSPXActivityBean xPXActivityBean) {

    }

    @Override
    public void showErrorData(String errorMessage) {

    }

    @Override
    public void showSuccessDeletData(String s) {

    }
}
