package com.weldetra.www.master.myAdapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.weldetra.www.master.bean.ppq.ppq_pl_list_item_bean;

import java.util.List;

/**
 * Comment list adapter with a fixed header view (the post) above the comments.
 */
public abstract class my_baseAdapter extends BaseAdapter {

    public abstract void change(List<ppq_pl_list_item_bean> list);

    public abstract View gettopView();
}
