/*
 * Lists purchasable items with name, price text and quantity. Minus and plus controls change each
 * bean's num in place and keep it between 0 and 9. For the item whose ccode is "0401", the
 * controls get no listener, so taps on them do nothing.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.banben_bean;

import java.util.ArrayList;

public class banben_gm_list_adapter extends myBaseAdapter<banben_bean> {

    public banben_gm_list_adapter(Context con, ArrayList<banben_bean> list) {
        super(con, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.banben_gm_list_item, null);
            holder = new viewholder();
            holder.name = view.findViewById(R.id.name);
            holder.prices = view.findViewById(R.id.prices);
            holder.jian = view.findViewById(R.id.jian);
            holder.jia = view.findViewById(R.id.jia);
            holder.counts = view.findViewById(R.id.counts);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();

        // Appending "" makes a String so that setText does not treat the number as a resource ID.
        holder.counts.setText(list.get(position).getNum() + "");
        // TextUtils.isEmpty covers both null and "", and either case shows empty text.
        holder.name.setText(!TextUtils.isEmpty(list.get(position).getCname()) ? list.get(position).getCname() : "");
        holder.prices.setText(!TextUtils.isEmpty(list.get(position).getPricestr()) ? list.get(position).getPricestr() : "");
        // The listeners are cleared rather than simply skipped, because a recycled row may still
        // carry handlers bound for another item.
        if ("0401".equals(list.get(position).getCcode())) {
            holder.jia.setOnClickListener(null);
            holder.jian.setOnClickListener(null);
        } else {
            // holder is assigned in two branches and so cannot be captured by the anonymous
            // classes; this final copy can.
            final viewholder finalHolder = holder;
            holder.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is floored at 0, so pressing minus at 0 leaves it at 0.
                    int counts = list.get(position).getNum() - 1;
                    if (counts < 0)
                        counts = 0;
                    finalHolder.counts.setText(counts + "");
                    list.get(position).setNum(counts);
                    // The count is written to the text view at once, and notifyDataSetChanged
                    // redraws the list from the updated beans.
                    notifyDataSetChanged();
                }
            });
            holder.jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int counts = list.get(position).getNum() + 1;
                    // The count is capped at 9. Pressing plus at 9 computes 10, shows the toast
                    // and stores 9 again.
                    if (counts > 9) {
                        Toast.makeText(con, "试用版本不能超过9人", Toast.LENGTH_SHORT).show();
                        counts = 9;
                    }
                    finalHolder.counts.setText(counts + "");
                    list.get(position).setNum(counts);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    private class viewholder {
        TextView name, prices, jian, jia, counts;
    }
}
