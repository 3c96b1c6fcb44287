/*
 * A three-page tabbed screen: initEventAndData creates one fragment for each of "日", "月" and "其他",
 * serves them through a FragmentPagerAdapter, and links the TabLayout so each tab shows its page's
 * title. The fragment list and the title array are indexed by the same pager position, so they
 * must stay the same length and order. initInject hands the activity to the activity component for
 * injection, the back view finishes the screen, and showSuccessData does nothing here.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BaiFangTJActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJOtherFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：拜访统计
 */
public class BaiFangTJActivity extends BaseActivity<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Holds the page fragments in tab order; position 0 is the day page, 1 the month page and 2
     * the other page, matching the entries of mTitles.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Tab labels read by getPageTitle at the same index as the fragment list, so adding a fourth
     * fragment without a fourth title would throw ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"日", "月", "其他"};

    @Override
    public int getLayout() {
        return R.layout.activity_baifang_tj;
    }

    @Override
    public void initEventAndData() {
        mFragmentList.add(new BaiFangTJDayFragment());
        mFragmentList.add(new BaiFangTJMonthFragment());
        mFragmentList.add(new BaiFangTJOtherFragment());
        //  给ViewPager设置适配器
        viewpager.setOffscreenPageLimit(3);
        // With the offscreen limit of 3 set just above and only three pages, every page stays
        // attached once created, so switching tabs does not rebuild the day, month or other
        // fragment.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance already built in initEventAndData rather than creating one,
                // so every position maps to a single fixed fragment object.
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
        // 将TabLayout和ViewPager关联起来。
        idTlTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<BaiFangTJActivityBean> dataList) {

    }

    /**
     * The "black" view acts as the back control and simply closes this screen.
     */
    @OnClick({R.id.black})
    public void onViewClicked() {
        finish();
    }

}
