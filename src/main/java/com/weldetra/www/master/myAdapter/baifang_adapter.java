/*
 * Lists customer visits with name, last visit date and end date, and colours the end date red once
 * it is more than a day behind the time returned by myUtil.getnowtimes. The adapter owns its list
 * reference and substitutes an empty list wherever null is passed in, so getCount never sees null.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerVisit;
import com.weldetra.www.master.util.myUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class baifang_adapter extends BaseAdapter {
    List<CustomerVisit> list;
    Context con;
    LayoutInflater lay;

    public baifang_adapter(Context con, List<CustomerVisit> list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        // A null input becomes an empty list, so the view shows no rows instead of failing in
        // getCount.
        if (list == null)
            this.list = new ArrayList<>();
        else
            this.list = list;
    }

    /**
     * Swaps the data without refreshing; call notifyDataSetChanged afterwards for the rows to
     * change.
     */
    public void change(List<CustomerVisit> list) {
        if (list == null)
            this.list = new ArrayList<>();
        else
            this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder = null;
        if (view == null) {
            view = lay.inflate(R.layout.baifang_layout_view_item, null);
            holder = new viewholder();
            holder.cus_name = view.findViewById(R.id.cus_name);
            holder.start_day = view.findViewById(R.id.start_day);
            holder.line = view.findViewById(R.id.line);
            holder.end_day = view.findViewById(R.id.end_day);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        holder.cus_name.setText(list.get(i).getCname() == null ? "" : list.get(i).getCname());
        holder.start_day.setText(gettimeStr(list.get(i).getLast_time()));
        // The date stays black while end_day minus now plus one day (86,400,000 ms, which fits in
        // int) is positive, that is while end_day is later than 24 hours ago. An end day 10 hours
        // in the past stays black, while one 30 hours in the past, or an unset 0, turns red.
        if (list.get(i).getEnd_day() - myUtil.getnowtimes(con)+24*60*60*1000 > 0)
            holder.end_day.setTextColor(Color.parseColor("#000000"));
        else
            holder.end_day.setTextColor(Color.parseColor("#ff0000"));
        // An end day of 0 or less is shown as "-" by gettimeStr.
        holder.end_day.setText(gettimeStr(list.get(i).getEnd_day()));
        // Even rows are white and odd rows light grey.
        if (i % 2 == 0)
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        else
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        return view;
    }

    /**
     * A time of zero or less yields "-"; any other time is formatted as year-month-day in the
     * default time zone.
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
