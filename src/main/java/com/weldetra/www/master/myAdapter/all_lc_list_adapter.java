package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.WorkFlow2PDA;

import java.util.List;

/**
 * Flow templates that can be started: name and kind (itype 1 general, 2 custom).
 */
public class all_lc_list_adapter extends myBaseAdapter<WorkFlow2PDA> {

    public all_lc_list_adapter(Context con, List<WorkFlow2PDA> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
            view.findViewById(R.id.t3).setVisibility(View.GONE);
        }
        WorkFlow2PDA item = list.get(position);
        ((TextView) view.findViewById(R.id.t1)).setText(item.getFlowname() == null ? "" : item.getFlowname());
        ((TextView) view.findViewById(R.id.t2)).setText(item.getItype() == 1 ? "通用流程" : item.getItype() == 2 ? "自定义流程" : "");
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }
}
