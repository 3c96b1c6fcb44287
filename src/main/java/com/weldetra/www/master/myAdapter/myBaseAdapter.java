package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding its context and rows; subclasses make the row views.
 */
public abstract class myBaseAdapter<T> extends BaseAdapter {

    protected Context con;
    protected List<T> list;

    public myBaseAdapter(Context con, List<T> list) {
        this.con = con;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /** A null list becomes an empty one. */
    public void change(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
