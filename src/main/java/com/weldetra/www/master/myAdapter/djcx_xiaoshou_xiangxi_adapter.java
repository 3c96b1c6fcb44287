/*
 * Displays FormDetail lines of a sale: goods name, a sale-type marker, quantity with unit, unit
 * price, rounded total and batch, on alternating backgrounds. change() and the constructor share
 * one null guard, so the list is never null. getView reuses rows through a tag-held viewholder and
 * resets each field on every bind, including the sale-type icon, so recycled rows do not carry
 * over state.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.FormDetail;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class djcx_xiaoshou_xiangxi_adapter extends BaseAdapter {
    Context con;
    List<FormDetail> list;
    LayoutInflater lay;

    public djcx_xiaoshou_xiangxi_adapter(Context con, List<FormDetail> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        change(list);
    }

    /**
     * A null list becomes an empty one; the adapter does not refresh itself, so the caller calls
     * notifyDataSetChanged.
     */
    public void change(List<FormDetail> list) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final viewholder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the XML root's layout params are not applied.
            convertView = lay.inflate(R.layout.djcx_xiaoshou_adapter_item, null);
            holder = new viewholder();
            holder.goods_name = (TextView) convertView
                    .findViewById(R.id.goods_name);
            holder.xsxs = (TextView) convertView.findViewById(R.id.xsxs);
            holder.sl = (TextView) convertView.findViewById(R.id.sl);
            holder.dj = (TextView) convertView.findViewById(R.id.dj);
            holder.zje=(TextView) convertView.findViewById(R.id.zje);
            holder.pc=(TextView) convertView.findViewById(R.id.pc);
            holder.line=(LinearLayout) convertView.findViewById(R.id.line);
            holder.xsxsimg=(ImageView) convertView.findViewById(R.id.xsxsimg);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // getIscl here is compared as an int, and only 1 adds the bracketed marker to the name.
        holder.goods_name.setText(list.get(position).getGoods_name()+(list.get(position).getIscl()==1?"【处理】":""));
        // The sale type "正常" hides the icon and clears the text; any other type shows the icon and
        // its own name. Both branches are needed because a recycled row may carry the other state.
        if ("正常".equals(list.get(position).getSaletype())){
            holder.xsxsimg.setVisibility(View.GONE);
            holder.xsxs.setText("");
        }else {
            holder.xsxsimg.setVisibility(View.VISIBLE);
            holder.xsxs.setText(list.get(position).getSaletype());
        }

        // Amount and unit are joined with no separator, so amount 3 and unit "kg" read "3kg".
        holder.sl.setText(list.get(position).getAmount()+list.get(position).getUnit_name());
        holder.dj.setText(list.get(position).getSprice()+"");
        // The line total goes through myUtil.rounds before display, while the unit price is shown
        // as stored.
        holder.zje.setText(myUtil.rounds(list.get(position).getPayment())+"");

        // An empty batch string shows the placeholder text instead; any other batch is shown as
        // is.
        holder.pc.setText(list.get(position).getBatch().equals("") ? "无批次" : list
                .get(position).getBatch());
        // Even rows are white and odd rows light grey, set on both branches because rows are
        // reused.
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return convertView;
    }

    private class viewholder {
        TextView goods_name, xsxs, sl, dj,zje,pc;
        LinearLayout line;
        ImageView xsxsimg;
    }

}
