/*
 * Shows a DingWeiFragment and a SearchPeopleFragment in a tabbed pager, with titles taken in order
 * from mTitles, and closes on a tap on R.id.black. onCreate sets the layout and binds the views
 * before building the pages, so the bound fields are ready when initEventAndData() uses them.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment;
import com.weldetra.www.master.mvp.ui.fragment.SearchPeopleFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PeopleLocationActivity01 extends AppCompatActivity {

    List<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.black)
    LinearLayout black;

    /**
     * Indexed by page position, so it needs an entry for every fragment in mFragmentList.
     */
    private String[] mTitles = {"实时位置", "历史轨迹"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_location);
        ButterKnife.bind(this);

        initEventAndData();
    }


    private void initEventAndData() {
        DingWeiFragment dingWeiFragment = new DingWeiFragment();
        SearchPeopleFragment searchPeopleFragment = new SearchPeopleFragment();
        mFragmentList.add(dingWeiFragment);
        mFragmentList.add(searchPeopleFragment);
        // There are only two pages, so a limit of 3 covers the other page from either side.
        // Neither fragment is torn down when switching tabs.
        viewpager.setOffscreenPageLimit(3);
        // getItem returns the prebuilt instances in list order, so position 0 is always the
        // DingWeiFragment.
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
        // Must follow setAdapter so the tabs take their count and labels from the adapter.
        idTlTabs.setupWithViewPager(viewpager);
    }


    @OnClick(R.id.black)
    public void onViewClicked() {
        finish();

    }
}
