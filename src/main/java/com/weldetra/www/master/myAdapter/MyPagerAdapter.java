package com.weldetra.www.master.myAdapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages built in advance as views, in a list the caller may shorten or extend; after a change,
 * notifyDataSetChanged rebuilds every page.
 */
public class MyPagerAdapter extends index_viewPager {

    public MyPagerAdapter(List<? extends View> list) {
        super(list);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
