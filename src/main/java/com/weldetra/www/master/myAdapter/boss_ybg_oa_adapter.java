package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.MyCheckFlow2PDA;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * Flows to approve or approved: flow name, sender and submit time.
 */
public class boss_ybg_oa_adapter extends myBaseAdapter<MyCheckFlow2PDA> {

    public boss_ybg_oa_adapter(Context con, List<MyCheckFlow2PDA> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
        MyCheckFlow2PDA item = list.get(position);
        ((TextView) view.findViewById(R.id.t1)).setText(item.getFlowName() == null ? "" : item.getFlowName());
        ((TextView) view.findViewById(R.id.t2)).setText(item.getSendName() == null ? "" : item.getSendName());
        ((TextView) view.findViewById(R.id.t3)).setText(myUtil.gettimeStr(item.getSubmitime()));
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }
}
