/*
 * Shows visit statistics per employee: name, visit count, new count, deal count and a deal
 * percentage, with rows alternating white and grey. The percentage branches on whether the visit
 * or deal count is zero, so no division by zero takes place.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.baifang_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class bftj_adapter extends myBaseAdapter<baifang_bean> {
    int type;

    public bftj_adapter(Context con, List<baifang_bean> list, int type) {
        super(con, list);
        this.type = type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.bftj_item_layout, null);
            holder = new viewholder();
            holder.line = view.findViewById(R.id.line);
            holder.em_name = view.findViewById(R.id.em_name);
            holder.custom_num = view.findViewById(R.id.custom_num);
            holder.add_num = view.findViewById(R.id.add_num);
            holder.success_custom_num = view.findViewById(R.id.success_custom_num);
            holder.success_custom_percentage = view.findViewById(R.id.success_custom_percentage);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        // Each value is appended to "" to make a String; a null name would appear as the text
        // "null".
        holder.em_name.setText(list.get(i).getEmpName() + "");
        holder.custom_num.setText(list.get(i).getBaifang() + "");
        holder.add_num.setText(list.get(i).getXinkai() + "");
        holder.success_custom_num.setText(list.get(i).getChengjiao() + "");
        // With zero visits but some deals, the percentage is the deal count times 100, so 3 deals
        // show "300%".
        if (list.get(i).getBaifang() == 0 && list.get(i).getChengjiao() != 0) {
            holder.success_custom_percentage.setText(list.get(i).getChengjiao() * 100 + "%");
        } else if (list.get(i).getBaifang() == 0 && list.get(i).getChengjiao() == 0)
            holder.success_custom_percentage.setText("0.00%");
        else {
            // Otherwise deals divided by visits times 100 is computed in doubles and passed to
            // myUtil.rounds. For example, 1 deal in 4 visits gives 25.0 before rounding.
            Double b = myUtil.rounds(((list.get(i).getChengjiao().doubleValue() / list.get(i).getBaifang().doubleValue()) * 100));
            // A rounded result of zero shows "0.00%", the same as the both-zero case. Other values
            // use Double's text form, so 25.0 appears as "25.0%".
            if (b == 0)
                holder.success_custom_percentage.setText("0.00%");
            else
                holder.success_custom_percentage.setText(b + "%");
        }
        // Even rows are white and odd rows light grey.
        if (i % 2 == 0)
            holder.line.setBackgroundColor(Color.WHITE);
        else
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        return view;
    }

    private int t2Num;
    private int t3Num;
    private Double t4Num;

    private class viewholder {
        LinearLayout line;
        TextView em_name, custom_num, add_num, success_custom_num, success_custom_percentage;
    }
}
