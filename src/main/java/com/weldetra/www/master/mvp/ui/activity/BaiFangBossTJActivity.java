/*
 * Hosts three statistics fragments in a tabbed pager, labelled by the three entries of mTitles.
 * initEventAndData builds the fragments, attaches a fragment adapter to the pager and links the
 * tab strip to it. The back area closes the activity, and the presenter's data callback does
 * nothing here.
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
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJOtherFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiFangBossTJActivity extends BaseActivity<BaiFangTJActivityPresenter> implements BaiFangTJActivityContract.View {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Position i in this list pairs with mTitles[i], so both must keep the same order and length.
     */
    List<Fragment> mFragmentList = new ArrayList();
    private String[] mTitles = {"日", "月","其他"};

    @Override
    public int getLayout() {
        return R.layout.activity_baifang_tj_boss;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        mFragmentList.add(new BaiFangBossTJDayFragment());
        mFragmentList.add(new BaiFangBossTJMonthFragment());
        mFragmentList.add(new BaiFangBossTJOtherFragment());
        // A limit of 3 on each side covers all three pages, so none of the fragments are torn down
        // while paging.
        viewpager.setOffscreenPageLimit(3);
        // The adapter returns the fragment instances built above instead of creating new ones per
        // position.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes mTitles by page position, which works only while mTitles has at least as
                // many entries as mFragmentList.
                return mTitles[position];
            }
        });
        // Builds one tab per adapter page using its page title, and keeps tab selection and paging
        // in sync.
        idTlTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void showSuccessData(List<BaiFangTJActivityBean> dataList) {

    }


    /**
     * The back area is the only bound click, so the handler takes no view argument.
     */
    @OnClick(R.id.black)
    public void onViewClicked() {
        finish();
    }
}
