/*
 * Lists jicha_list_bean rows with three texts: the rounded je, the fy_lx_name and a formatted
 * createtime. The constructor delegates to change, so the null-to-empty rule covers both entry
 * points. change itself does not notify, so a later call must be followed by notifyDataSetChanged.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.jicha_list_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class jicha_list_adapter extends BaseAdapter {

    List<jicha_list_bean> list;
    Context con;

    LayoutInflater lay;

    public jicha_list_adapter(Context con, List<jicha_list_bean> list) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        change(list);
    }

    /**
     * A non-null list is kept by reference, so later edits to it appear after
     * notifyDataSetChanged.
     */
    public void change(List<jicha_list_bean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }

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
        // The id is the bean's hashCode widened to long, so equal beans share an id.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = lay.inflate(R.layout.jicha_list_item_layout, null);
            holder = new viewholder();
            holder.je = (TextView) view.findViewById(R.id.je);
            holder.lx = (TextView) view.findViewById(R.id.lx);
            holder.sj = (TextView) view.findViewById(R.id.sj);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            view.setTag(holder);
        } else {
            holder = (viewholder) view.getTag();
        }
        // Each value is concatenated with "" to give setText a String, so a null name or time
        // string shows as the text null.
        holder.je.setText(myUtil.rounds(list.get(i).getJe()) + "");
        holder.lx.setText(list.get(i).getFy_lx_name() + "");
        holder.sj.setText(myUtil.gettimeStr((list.get(i).getCreatetime())) + "");
        return view;
    }

    private class viewholder {
        LinearLayout ll;
        TextView je, lx, sj;
    }
}
