/*
 * Shows one row per cus_mdzk_quyu_bean with its caid_cname text, using the con and list inherited
 * from myBaseAdapter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.cus_mdzk_quyu_bean;

import java.util.List;

public class mdzk_adapter1 extends myBaseAdapter<cus_mdzk_quyu_bean> {
    public mdzk_adapter1(Context con, List<cus_mdzk_quyu_bean> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        // Only new rows inflate a layout and store their holder in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.mdzk_adapter1_item_layout, null);
            holder = new viewholder();
            holder.quyu = (TextView) convertView.findViewById(R.id.quyu);
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();
        // Because of the string concatenation, a null name shows as the text "null".
        holder.quyu.setText(list.get(position).getCaid_cname() + "");
        return convertView;
    }

    private class viewholder {
        TextView quyu;
    }
}
