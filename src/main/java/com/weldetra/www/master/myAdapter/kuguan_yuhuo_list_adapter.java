/*
 * Feeds a ListView with yuhuo_list_bean rows, each showing the name, the storage name and the
 * money amount followed by 元, on alternating white and light grey backgrounds. The caller supplies
 * the list through the constructor or change(), and getView reads it by position, reusing rows
 * through the usual BaseAdapter recycling path.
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
import com.weldetra.www.master.bean.kuguan.yuhuo_list_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_yuhuo_list_adapter extends BaseAdapter {
    Context con;
    List<yuhuo_list_bean> list;

    public kuguan_yuhuo_list_adapter(Context con, List<yuhuo_list_bean> list) {
        this.con = con;
        change(list);

    }

    /**
     * Swaps in a new list, and a null argument becomes an empty list so getCount and getView never
     * see null. It does not call notifyDataSetChanged, so the caller has to do that for the
     * ListView to redraw.
     */
    public void change(List<yuhuo_list_bean> list) {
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
        // Only a fresh row inflates the layout and caches its views in a holder; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.kuguan_yuhuo_list_adapter_item, null);
            holder = new viewholder();
            holder.outerCover = (LinearLayout) convertView.findViewById(R.id.outercover);
            holder.xm = (TextView) convertView.findViewById(R.id.xm);
            holder.rhck = (TextView) convertView.findViewById(R.id.rhck);
            holder.thje = (TextView) convertView.findViewById(R.id.thje);
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();
        holder.xm.setText("" + list.get(position).getCname());
        holder.rhck.setText(list.get(position).getStorage_name() + "");
        holder.thje.setText(myUtil.roundsString(list.get(position).getMoney(), false) + "元");

        // Both branches set a colour so a recycled row never keeps the shade of its earlier
        // position: rows 0, 2 and 4 are white, and rows 1, 3 and 5 are grey.
        if (position % 2 == 0) {
            holder.outerCover.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.outerCover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }


        return convertView;
    }

    private class viewholder {
        private TextView number, rhck, tj, zz, sl, xm, thje;
        private LinearLayout outerCover;
    }
}
