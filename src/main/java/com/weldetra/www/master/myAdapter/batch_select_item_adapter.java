/*
 * Lists the batch label of each Car_Goods_amount item, one text per row, and shows "无批次" when the
 * batch is missing. The context and list come from myBaseAdapter, and rows are recycled through a
 * holder kept in the view tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;

import java.util.List;

public class batch_select_item_adapter extends myBaseAdapter<Car_Goods_amount> {
    List<GoodsUnits2PDA> units;

    public batch_select_item_adapter(Context con, List<Car_Goods_amount> list, List<GoodsUnits2PDA> units) {
        super(con, list);
        this.units = units;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.batch_select_item_adapter_item, null);
            holder = new viewholder();
            holder.te1 = view.findViewById(R.id.te1);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        // TextUtils.isEmpty covers both null and "", so either case shows the fallback text.
        holder.te1.setText(TextUtils.isEmpty(list.get(position).getBatch()) ? "无批次" : list.get(position).getBatch());
        return view;
    }

    private class viewholder {
        TextView te1;
    }
}
