package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.ArrayList;

/**
 * Text entries of a drop-down menu (batch actions of a stock-take row).
 */
public class OperateStockPopAdapter extends myBaseAdapter<String> {

    public OperateStockPopAdapter(Context con, ArrayList<String> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.selectbills_popview_item, null);
        ((TextView) view.findViewById(R.id.search_topview_pullitem)).setText(list.get(position));
        return view;
    }
}
