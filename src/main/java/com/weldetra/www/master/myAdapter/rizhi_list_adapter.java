package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EmployeeLogs;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * Work logs: title, state and send time.
 */
public class rizhi_list_adapter extends myBaseAdapter<EmployeeLogs> {

    public rizhi_list_adapter(Context con, List<EmployeeLogs> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
        EmployeeLogs item = list.get(position);
        ((TextView) view.findViewById(R.id.t1)).setText(item.getLogshead() == null ? "" : item.getLogshead());
        ((TextView) view.findViewById(R.id.t2)).setText(item.getStr_status());
        ((TextView) view.findViewById(R.id.t3)).setText(myUtil.gettimeStr(item.getSendtime()));
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }
}
