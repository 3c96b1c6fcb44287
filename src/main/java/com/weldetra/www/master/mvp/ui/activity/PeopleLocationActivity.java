/*
 * Shows two pages in a tabbed pager, a DingWeiFragment first and a GuiJiMapFragment second, with
 * tab titles taken from mTitles in the same order. onCreate binds the views before building the
 * pages, so every bound field is set before initEventAndData() uses it. The right-hand title text
 * works as a toggle, and its label is the only record of the toggle's state. Each tap flips the
 * label and tells the second page whether to show its map. That text is hidden while the first
 * page is selected.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PeopleLocationActivity extends AppCompatActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tabs)
    TabLayout idTlTabs;
    List<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Kept as a field because the click handler must reach the second page after setup.
     */
    private GuiJiMapFragment guiJiMapFragment;
    /**
     * Titles are read by position in getPageTitle, so this array needs an entry for every fragment
     * in mFragmentList.
     */
    private String[] mTitles = {
            "实时位置"
            , "历史轨迹"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_location);
        ButterKnife.bind(this);

        initEventAndData();
    }


    private void initEventAndData() {
        tvBaseTitle.setText("位置轨迹");
        tvBaseRight.setText("列表");


        DingWeiFragment dingWeiFragment=new DingWeiFragment();
         guiJiMapFragment = new GuiJiMapFragment();

        mFragmentList.add(dingWeiFragment);
        mFragmentList.add(guiJiMapFragment);


        // The adapter returns the already-built fragment instances by index: position 0 is the
        // DingWeiFragment and position 1 is the GuiJiMapFragment.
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
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The toggle only acts on the GuiJiMapFragment, so it is hidden on page 0.
                if (position == 0) {
                    tvBaseRight.setVisibility(View.GONE);
                } else {
                    tvBaseRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter so the tabs take their count and labels from the adapter.
        idTlTabs.setupWithViewPager(viewpager);

    }


    @OnClick({R.id.tv_base_right, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_base_right:
                // The trimmed label decides the direction. "列表" turns the map on and relabels the
                // text "地图". Any other text turns the map off and restores "列表".
                if (tvBaseRight.getText().toString().trim().equals("列表")) {
                    tvBaseRight.setText("地图");
                    guiJiMapFragment.setIsMap(true);

                } else {
                    guiJiMapFragment.setIsMap(false);
                    tvBaseRight.setText("列表");
                }

                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }


}
