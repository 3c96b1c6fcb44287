package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.WorkFlowApplys2PDA;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * Flows I started: flow name, approval state and submit time.
 */
public class my_fq_oa_lc_adapter extends myBaseAdapter<WorkFlowApplys2PDA> {

    public my_fq_oa_lc_adapter(Context con, List<WorkFlowApplys2PDA> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
        WorkFlowApplys2PDA item = list.get(position);
        ((TextView) view.findViewById(R.id.t1)).setText(item.getFlowname() == null ? "" : item.getFlowname());
        ((TextView) view.findViewById(R.id.t2)).setText(item.get_str_Type());
        ((TextView) view.findViewById(R.id.t3)).setText(myUtil.gettimeStr(item.getSubmitime()));
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }
}
