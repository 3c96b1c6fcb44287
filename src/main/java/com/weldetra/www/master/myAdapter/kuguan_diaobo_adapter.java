/*
 * Renders kuguan_diaobo_bean records as rows with a status icon, total number, creation time and
 * out and in storage names, striping rows by position. The context and list come from
 * myBaseAdapter through the super call. Views are recycled through a holder kept in the row's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_bean;

import java.text.SimpleDateFormat;
import java.util.List;

public class kuguan_diaobo_adapter extends myBaseAdapter<kuguan_diaobo_bean> {

    public kuguan_diaobo_adapter(Context context, List<kuguan_diaobo_bean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.kuguan_diaobo_list_item, null);
            holder = new viewholder();
            holder.line = (LinearLayout) convertView.findViewById(R.id.line);
            holder.daishenhe = (ImageView) convertView.findViewById(R.id.iv_daishenhe);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.outWarehouse = (TextView) convertView.findViewById(R.id.outWarehouse);
            holder.inWarehouse = (TextView) convertView.findViewById(R.id.inWarehouse);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // The iv_daishenhe icon shows only when getStatus1 is 0. Both branches set visibility so a
        // recycled row does not carry over the last row's state.
        if (list.get(position).getStatus1() == 0) {
            holder.daishenhe.setVisibility(View.VISIBLE);
        } else {
            holder.daishenhe.setVisibility(View.GONE);
        }
        holder.num.setText(String.valueOf(list.get(position).getTotalnum()));
        // The creation time goes through Long.valueOf and is formatted as milliseconds since the
        // epoch in the default time zone. For example, 0 gives 1970-01-01 00:00 under UTC. If
        // getCreatetime yields text that is not a number, Long.valueOf throws
        // NumberFormatException.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(list.get(position).getCreatetime())));
        holder.outWarehouse.setText(list.get(position).getStorage_out());
        holder.inWarehouse.setText(list.get(position).getStorage_in());
        // Even positions get white and odd ones #f4f4f4, so position 0 is white. The colour is set
        // on every bind because rows are reused at other positions.
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder {
        ImageView daishenhe;
        TextView num, tvTime, outWarehouse, inWarehouse;
        LinearLayout line;
    }
}
