/*
 * Uses the same selection pattern as the dz adapter for bianjia_goods_bean rows, with a single row
 * layout. xuanze_list is the caller's list and is edited in place when a box is toggled, and each
 * getView re-reads the checked state from it. change replaces the data without notifying, so a
 * notifyDataSetChanged call must follow.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.dinghuo.bianjia_goods_bean;

import java.util.ArrayList;
import java.util.List;

public class goods_select_yh_adapter extends BaseAdapter {

    List<bianjia_goods_bean> list;
    Context con;
    LayoutInflater lay;

    List<bianjia_goods_bean> xuanze_list;

    public List<bianjia_goods_bean> getList() {
        return list;
    }


    /**
     * A null list becomes an empty list, so getCount returns 0 instead of throwing; a non-null
     * list is kept by reference.
     */
    public void change(List<bianjia_goods_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }


    public goods_select_yh_adapter(Context con, List<bianjia_goods_bean> list, List<bianjia_goods_bean> xuanze_list) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        this.xuanze_list = xuanze_list;
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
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
        return list.get(i).hashCode();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            // Reuses the dz row layout, and only ck, gname, spec and kc are bound here.
            view = lay.inflate(R.layout.goods_select_dz_layout_item, null);
            holder = new viewholder();
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            holder.gname = (TextView) view.findViewById(R.id.gname);
            holder.spec = (TextView) view.findViewById(R.id.spec);
            holder.kc = (TextView) view.findViewById(R.id.kc);
            view.setTag(holder);
        } else {
            holder = (viewholder) view.getTag();
        }

        holder.gname.setText(TextUtils.isEmpty(list.get(i).getGoodname()) ? "" : list.get(i).getGoodname());
        holder.spec.setText(TextUtils.isEmpty(list.get(i).getSpec()) ? "" : list.get(i).getSpec());
        // Concatenating with "" turns a null getAmount_str into the text null rather than a
        // failure.
        holder.kc.setText("" + list.get(i).getAmount_str());

        // The old listener is dropped before setChecked, so restoring a recycled row's state does
        // not add or remove the previous row's bean.
        holder.ck.setOnCheckedChangeListener(null);
        holder.ck.setChecked(xuanze_list.contains(list.get(i)));
        holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    xuanze_list.add(list.get(i));
                } else {
                    xuanze_list.remove(list.get(i));
                }
            }
        });

        return view;
    }

    private class viewholder {
        CheckBox ck;
        TextView gname, spec, kc;
    }
}
