/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at the
 * position and returns that same view as the page key, isViewFromObject matches the key by
 * identity, and destroyItem removes the view. Each view must have no other parent when it is paged
 * in, because ViewGroup.addView throws for a child that already has one.
 */
package com.weldetra.www.master.myAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class index_viewPager extends PagerAdapter {

    List<? extends View> list;

    public index_viewPager(List<? extends View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }
}
