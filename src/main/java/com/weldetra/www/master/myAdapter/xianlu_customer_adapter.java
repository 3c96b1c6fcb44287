/*
 * Feeds a list view with one row per customer on a route, each showing a 1-based number with the
 * name, the address and a last-visit line, on alternating white and light-grey backgrounds. The
 * constructor passes its data through change, which callers can also use to swap in a new list.
 * change only replaces the reference and does not notify, so callers must refresh the view
 * themselves.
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
import com.weldetra.www.master.bean.LineCustomerInfosBean;

import java.util.ArrayList;
import java.util.List;

public class xianlu_customer_adapter extends BaseAdapter {
    List<LineCustomerInfosBean> list;
    Context con;
    LayoutInflater lay;

    public xianlu_customer_adapter(Context context, List<LineCustomerInfosBean> data) {
        this.con = context;
        lay = LayoutInflater.from(con);
        change(data);
    }

    /**
     * A null list becomes an empty one so getCount and getView never touch null; a non-null list
     * is kept by reference, not copied.
     */
    public void change(List<LineCustomerInfosBean> data) {
        if (data == null) {
            list = new ArrayList<>();
        } else {
            list = data;
        }
    }

    public List<LineCustomerInfosBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's hashCode, so ids are only as distinct as that hash.
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        // A recycled row carries its viewholder in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = lay.inflate(R.layout.xianlu_customer_item_layout, null);
            holder = new viewholder();
            holder.mc = convertView.findViewById(R.id.mc);
            holder.address = convertView.findViewById(R.id.address);
            holder.lasttime = convertView.findViewById(R.id.lasttime);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();

        }
        // Position 0 shows as "1.", matching the count a user sees.
        holder.mc.setText((position + 1) + "." + list.get(position).getName());
        holder.address.setText(list.get(position).getAddress());
        // A null or empty last-visit date shows the not-visited label; otherwise the text joins
        // the date with the day count from getLastVisitDateDiff.
        String str = (list.get(position).getLastVisitDate() == null || "".equals(list.get(position).getLastVisitDate())) ? "未拜访" :
                "上次拜访日期：" + list.get(position).getLastVisitDate() + "，距今" + list.get(position).getLastVisitDateDiff() + "天";

        holder.lasttime.setText(str);
        // Even positions get white and odd ones light grey; both branches set a colour because a
        // recycled row keeps its old background.
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder {
        TextView mc;
        TextView address, lasttime;
        LinearLayout line;
    }
}
