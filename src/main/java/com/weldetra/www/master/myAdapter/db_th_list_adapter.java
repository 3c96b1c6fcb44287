/*
 * Renders diaobo_bean records as rows with a form id, the incoming storage name and a status
 * label, without a money column. It reuses the same row layout as db_list_adapter but fills only
 * three of its fields. change() replaces the backing list with a null guard and getList hands back
 * the live list.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.diaobo_bean;

import java.util.ArrayList;
import java.util.List;

public class db_th_list_adapter extends BaseAdapter {
    Context con;
    List<diaobo_bean> list;
    LayoutInflater lay;

    public db_th_list_adapter(Context con, List<diaobo_bean> list) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        change(list);
    }

    /**
     * Null becomes an empty list so getCount returns 0; refreshing the view is left to the caller.
     */
    public void change(List<diaobo_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }

    }

    public List<diaobo_bean> getList() {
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
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = lay.inflate(R.layout.danjuchaxun_item_layout2, null);
            holder = new viewholder();
            holder.dh = (TextView) convertView.findViewById(R.id.dh);
            holder.mdm = (TextView) convertView.findViewById(R.id.mdm);
            holder.zt = (TextView) convertView.findViewById(R.id.zt);
            holder.line=(LinearLayout) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        holder.dh.setText(list.get(position).getFormid() + "");
        // Uses getStoragein, where the outgoing list uses getStorageout; null or empty shows "--".
        holder.mdm.setText(TextUtils.isEmpty(list.get(position).getStoragein())?"--":list.get(position).getStoragein());
        // The literal-first equals treats a null status as not "1", so the row shows the draft
        // label.
        if ("1".equals(list.get(position).getStatus())) {
            holder.zt.setText("已审核");
        } else {
            holder.zt.setText("草稿");
        }
        // Background is set on both branches so recycled rows never keep the previous row's color.
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder {
        TextView dh, mdm, zt;
        LinearLayout line;
    }
}
