/*
 * Shows danju_jl records as selectable rows with a rounded total, a type and a formatted time.
 * Tapping a row's check icon flips that bean's selected flag and calls notifyDataSetChanged, and
 * getView then draws the checked or empty icon from the flag. Selection state lives on the beans
 * themselves, so it survives view recycling and can be read back from the caller's list.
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
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class dayin_adapter extends BaseAdapter {
    Context con;
    List<danju_jl> list;
    LayoutInflater lay;
    public boolean flag=false;
    /**
     * Stores the list as given with no null check, so it must be non-null before getCount or
     * getView runs.
     */
    public dayin_adapter(Context con, List<danju_jl> list) {
        this.con = con;
        this.list = list;
        lay = LayoutInflater.from(con);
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
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            convertView = lay.inflate(
                    R.layout.xiaoshou_dayin_layout_item, null);
            holder = new viewholder();
            holder.isSel = (ImageView) convertView
                    .findViewById(R.id.isSel);
            holder.djje = (TextView) convertView.findViewById(R.id.djje);
            holder.djlx = (TextView) convertView.findViewById(R.id.djlx);
            holder.times = (TextView) convertView.findViewById(R.id.times);
            holder.btl = (LinearLayout) convertView.findViewById(R.id.btl);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        final danju_jl bean = list.get(position);
        // The total is passed through myUtil.rounds and then suffixed with the currency character.
        holder.djje.setText((myUtil.rounds(bean.getTot_je())+"元"));
        holder.djlx.setText(bean.getLx()+"");
        holder.times.setText(myUtil.gettimeStr(bean.getTimes()));
        // A new listener is attached on every bind so that a recycled row toggles the bean at its
        // current position rather than the one it first showed.
        holder.isSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isSel()){
                    bean.setSel(false);
                    notifyDataSetChanged();
                }else{
                    bean.setSel(true);
                    notifyDataSetChanged();
                }
            }
        });

        // The icon is set from the bean's flag on every bind, which is how a toggle becomes
        // visible after notifyDataSetChanged redraws the list.
        if (bean.isSel()) {
            holder.isSel.setImageResource(R.drawable.check);
        } else {
            holder.isSel.setImageResource(R.drawable.checknull);
        }

        if (position % 2 == 0) {
            holder.btl.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.btl.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }


        return convertView;
    }



    private class viewholder {
        ImageView isSel;
        TextView djje, djlx, times;
        LinearLayout btl;
    }
}
