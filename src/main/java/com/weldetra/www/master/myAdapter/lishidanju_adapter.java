/*
 * Lists lishidanju_bean records, one row each, showing the total count, the formatted creation
 * time, a document type label and the rounded total money, on alternating backgrounds. The list is
 * set by the constructor or by change(), and null is replaced by an empty list.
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
import com.weldetra.www.master.bean.lishidanju_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class lishidanju_adapter extends BaseAdapter {
    Context con;
    List<lishidanju_bean> list;
    LayoutInflater lay;


    public lishidanju_adapter(Context con, List<lishidanju_bean> list) {
        this.con = con;
        change(list);
        this.lay = LayoutInflater.from(con);

    }

    /**
     * Replaces the backing list without notifying the view. A null list becomes empty, so getCount
     * returns 0.
     */
    public void change(List<lishidanju_bean> list) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the row keep the layout
            // parameters of its root element while getView still returns it unattached.
            convertView = lay.inflate(R.layout.lishidanju_item_layout, parent, false);
            holder = new viewholder();
            holder.outerCover = (LinearLayout) convertView.findViewById(R.id.outercover);
            holder.tv_nub = (TextView) convertView.findViewById(R.id.tv_nub);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();

        // alternate row background, also for recycled views
        if (position % 2 == 0) {
            holder.outerCover.setBackgroundColor(con.getResources().getColor(R.color.white));
        } else {
            holder.outerCover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        holder.tv_nub.setText(list.get(position).getTotalnum() + "");
        holder.tv_time.setText(myUtil.gettimeStr(list.get(position).getCreatetime()) + "");
        // The type code selects the label. Codes "1" to "8" map to the sales, order-fair sales,
        // return, cash expense, goods expense, receipt, pickup and deposit forms, and any other
        // code shows an empty label.
        String s = list.get(position).getType();
        String ss = "";
        if (s.equals("1")) {
            ss = "销售单";
        } else if (s.equals("2")) {
            ss = "订货会销售单";
        } else if (s.equals("3")) {
            ss = "退货单";
        } else if (s.equals("4")) {
            ss = "费用单(现金)";
        } else if (s.equals("5")) {
            ss = "费用单(货物)";
        } else if (s.equals("6")) {
            ss = "收款单";
        } else if (s.equals("7")) {
            ss = "取货单";
        } else if (s.equals("8")) {
            ss = "存货单";
        }
        holder.tv_type.setText(ss);
        // A null money total is read as "0" before parseDouble, so such a row shows a rounded
        // zero.
        holder.tv_money.setText("" + myUtil.rounds(Double.parseDouble(list.get(position).getMoney_total() == null ? "0" : list.get(position).getMoney_total())));
        return convertView;
    }

    private class viewholder {
        private TextView tv_type, tv_time, tv_nub, tv_money;
        private LinearLayout outerCover;
    }
}
