/*
 * Hosts two tabbed pages for one person, a map fragment and a list fragment, and gives both the
 * same five intent values. onCreate sets the layout and binds the views. It then copies name,
 * emp_id, locusid, service_id and id from the intent into fields. Only after that does it build
 * the pages, so each fragment receives those values as arguments. Tab titles come from mTitles by
 * page position.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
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
import com.weldetra.www.master.mvp.ui.fragment.GuiJiBFListFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PeopleGuiJiActivity extends AppCompatActivity {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout idTlTabs;
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles are matched to mFragmentList by index, so both must keep the same order and length.
     */
    private String[] mTitles = {"轨迹地图", "拜访列表"};
    private String name;
    private String emp_id;
    private String locusid;
    private String service_id;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_location);
        // Binding has to follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        emp_id = intent.getStringExtra("emp_id");
        locusid = intent.getStringExtra("locusid");
        service_id = intent.getStringExtra("service_id");
        id = intent.getStringExtra("id");

        initEventAndData();

    }


    /**
     * Must run after the intent fields are read; it builds both fragments, the pager adapter and
     * the tab link.
     */
    private void initEventAndData() {
        //传递数据
        GuiJiMapFragment fragmentmap = new GuiJiMapFragment();
        // A single Bundle is given to both fragments, so both see the same argument values.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("emp_id", emp_id);
        bundle.putString("locusid", locusid);
        bundle.putString("service_id", service_id);
        bundle.putString("id", id);
        fragmentmap.setArguments(bundle);

        GuiJiBFListFragment fragmentList = new GuiJiBFListFragment();
        fragmentList.setArguments(bundle);

        mFragmentList.add(fragmentmap);
        mFragmentList.add(fragmentList);
        // A limit above the page count keeps both fragments alive, so switching tabs does not
        // recreate the map page.
        viewpager.setOffscreenPageLimit(3);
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
            public CharSequence getPageTitle(int position) {//页卡标题
                return mTitles[position];
            }

        });
        //将TabLayout和ViewPager关联起来。
        idTlTabs.setupWithViewPager(viewpager);
    }



    /**
     * The back control only finishes the activity.
     */
    @OnClick(R.id.black)
    public void onViewClicked() {
        finish();
    }


}
