package com.weldetra.www.master.myAdapter;

import android.view.View;

import java.util.List;

/**
 * Pages built in advance as views; the same adapter as index_viewPager.
 */
public class qiandao_viewPager extends index_viewPager {

    public qiandao_viewPager(List<? extends View> list) {
        super(list);
    }
}
