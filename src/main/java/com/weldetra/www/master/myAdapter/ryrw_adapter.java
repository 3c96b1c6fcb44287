package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.renwu_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * Staff targets: name, month sales, month returns and completion (a fraction shown as percent).
 */
public class ryrw_adapter extends myBaseAdapter<renwu_bean> {

    public ryrw_adapter(Context con, List<renwu_bean> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.ryrw_adapter_item_layout, null);
        renwu_bean item = list.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getCname() == null ? "" : item.getCname());
        ((TextView) view.findViewById(R.id.xse)).setText(myUtil.roundsString(item.getMonth_sale(), false));
        ((TextView) view.findViewById(R.id.the)).setText(myUtil.roundsString(item.getMonth_return(), false));
        ((TextView) view.findViewById(R.id.wcl)).setText(myUtil.roundsString(item.getWcl() * 100, false) + "%");
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }
}
