/*
 * Shows each Goods2PDA as a row with its name and a stock quantity text. myUtil.get_amountDesc
 * builds that text from the goods' unit list and raw amount. The list passed in is kept by
 * reference and exposed through getlist, so changes made through either reference are what
 * getCount and getView see.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class kucun_adapter extends BaseAdapter {
    Context con;
    List<Goods2PDA> list;
    LayoutInflater lay;

    public kucun_adapter(Context con, List<Goods2PDA> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        // There is no null check, so the list must be non-null before the adapter is shown, since
        // getCount calls size on it.
        this.list = list;
    }

    public List<Goods2PDA> getlist() {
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
    public View getView(int position, View conView, ViewGroup parent) {
        viewholder holder;
        if (conView == null) {
            // Inflating against parent with attachToRoot false keeps the parent's layout params
            // for the row without adding the row to the parent here.
            conView = lay.inflate(R.layout.baohuo_qr_item,parent,false);
            holder = new viewholder();
            holder.spmc = (MarqueeTextView) conView.findViewById(R.id.spmc);
            // The quantity view is the layout's bhsl view, held in the kcsl field.
            holder.kcsl = (MarqueeTextView) conView.findViewById(R.id.bhsl);
            conView.setTag(holder);
        } else {
            holder = (viewholder) conView.getTag();
        }
        // A null name shows as blank.
        holder.spmc.setText(list.get(position).getCname() == null ? "" : list.get(position).getCname());
        List<GoodsUnits2PDA> units = list.get(position).getUnits();
        int amount = list.get(position).getAmount();
        String s = myUtil.get_amountDesc(units,amount );
        holder.kcsl.setText(s);
        return conView;
    }

    private class viewholder {
        MarqueeTextView spmc, kcsl;
    }
}
