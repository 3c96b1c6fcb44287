/*
 * Shows customer visits as rows of name, last visit date and a monthly count, with alternating row
 * backgrounds. The context and list come from myBaseAdapter.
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
import com.weldetra.www.master.bean.CustomerVisit2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class baifang3_adapter extends myBaseAdapter<CustomerVisit2> {

    public baifang3_adapter(Context con, List<CustomerVisit2> list) {
        super(con, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder = null;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.baifang_layout_view1_item, null);
            holder = new viewholder();
            holder.line = view.findViewById(R.id.line);
            holder.cus_name = view.findViewById(R.id.cus_name);
            holder.start_day = view.findViewById(R.id.start_day);
            holder.end_day = view.findViewById(R.id.end_day);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        // A null name is shown as empty text.
        holder.cus_name.setText(list.get(i).getCname() == null ? "" : list.get(i).getCname());
        holder.start_day.setText(gettimeStr(list.get(i).getLast_time()));
        // Appending "" turns the count into a String. A number passed straight to setText would be
        // read as a string resource ID.
        holder.end_day.setText(list.get(i).getMonth_times() + "");
        // Even rows are white and odd rows light grey.
        if (i % 2 == 0)
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        else
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        return view;
    }

    /**
     * A zero or negative millisecond time shows "-". Any other time is formatted as year-month-day
     * in the device's default time zone, with a new formatter built on each call.
     */
    private String gettimeStr(long time) {
        if (time <= 0)
            return "-";
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    private class viewholder {
        LinearLayout line;
        TextView cus_name, start_day, end_day;
    }
}
