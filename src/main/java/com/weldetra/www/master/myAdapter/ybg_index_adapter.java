/*
 * Renders rows for a list of check-flow records, using the con and list fields of myBaseAdapter.
 * Each row shows the flow name, sender name and submit time on alternating white and light-tinted
 * backgrounds, with a viewholder kept in each inflated row's tag for reuse.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.MyCheckFlow2PDA;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class ybg_index_adapter extends myBaseAdapter<MyCheckFlow2PDA> {

    public ybg_index_adapter(Context context, List<MyCheckFlow2PDA> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
            holder = new viewholder();
            holder.line = convertView.findViewById(R.id.line);
            holder.t1 = (TextView) convertView.findViewById(R.id.t1);
            holder.t2 = convertView.findViewById(R.id.t2);
            holder.t3 = convertView.findViewById(R.id.t3);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // TextUtils.isEmpty covers both null and empty names, and either case shows a blank field.
        holder.t1.setText(TextUtils.isEmpty(list.get(position).getFlowName()) ? "" : list.get(position).getFlowName());
        holder.t2.setText(TextUtils.isEmpty(list.get(position).getSendName()) ? "" : list.get(position).getSendName());
        // myUtil.gettimeStr formats getSubmitime with a pattern of year-month-day and 24-hour time
        // to the second.
        holder.t3.setText("" + myUtil.gettimeStr(list.get(position).getSubmitime(), "yyyy-MM-dd HH:mm:ss"));

        // Both branches set a colour because a recycled row keeps the background of its previous
        // position.
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.WHITE);
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f6fb"));
        }
        return convertView;
    }


    private class viewholder {
        LinearLayout line;
        TextView t1, t2, t3;
    }
}
