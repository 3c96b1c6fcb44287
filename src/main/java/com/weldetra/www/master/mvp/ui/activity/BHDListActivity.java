/*
 * Shows a tab strip over a pager that holds BHDListDayFragment, BHDListMonthFragment and
 * BHDListOtherFragment, with each tab title read from mTitles by position. The back view closes
 * the screen, and tv_base_right opens BHDActivity.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;
import com.weldetra.www.master.mvp.ui.fragment.BHDListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListOtherFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BHDListActivity extends BaseActivity<BHDListActivityPresenter> implements BHDListActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Insertion order fixes page order. It must line up index for index with mTitles, because
     * getPageTitle reads mTitles[position].
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Three titles for three fragments. Adding a fragment without a matching title would make
     * getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"日", "月", "其他"};

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("采购订单");
        tvBaseRight.setText("新增");
        tvBaseRight.setVisibility(View.VISIBLE);

        mFragmentList.add(new BHDListDayFragment());
        mFragmentList.add(new BHDListMonthFragment());
        mFragmentList.add(new BHDListOtherFragment());

        // A limit equal to the page count, which is 3, keeps every page alive once it is created
        // instead of destroying pages that are off screen.
        viewpager.setOffscreenPageLimit(mFragmentList.size());
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the same prebuilt instance each time. FragmentPagerAdapter calls getItem
                // only when the fragment manager holds no fragment for that position yet.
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

        // Runs after setAdapter so the tabs are filled right away from the adapter's count and
        // titles.
        idTlTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<BHDListActivityBean> beanList) {

    }

    @Override
    public void showSuccessBJData(List<BHDXQActivityBean> beanList) {

    }

    @Override
    public void showSuccessDeleteData(String beanList) {

    }

    @Override
    public void showErrorData(String message) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_bhd_list_boss;
    }

    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // BHDActivity is started without asking for a result, so nothing here reloads the
                // fragments when the user returns.
                startActivity(new Intent(BHDListActivity.this, BHDActivity.class));
                break;
        }
    }
}
