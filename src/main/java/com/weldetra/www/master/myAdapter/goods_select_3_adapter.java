/*
 * Shows checksgoods entries as numbered, checkable rows and keeps check_list, a list supplied by
 * the caller, in step with the checkboxes. A row's checkbox state comes from whether check_list
 * contains that entry's car_amounts list, and toggling adds or removes that same list, so the
 * selection lives in check_list, not in the views. change copies the given items into a fresh
 * ArrayList, so later edits to the caller's list stay hidden until change runs again.
 * getPositionForSection finds the first row whose code starts with a given letter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.checksgoods;

import java.util.ArrayList;
import java.util.List;

public class goods_select_3_adapter extends myBaseAdapter<checksgoods> {
    ArrayList<ArrayList<Car_Goods_amount>> check_list;
    public goods_select_3_adapter(Context context, List<checksgoods> list, ArrayList<ArrayList<Car_Goods_amount>>  check_list) {
        super(context, list);
        change(list);
        this.check_list=check_list;
    }
    @Override
    public View getView(final int final_position, View view, ViewGroup viewGroup) {

        final viewholder holder;
        if(view==null){
            view= LayoutInflater.from(con).inflate(R.layout.sale_kc_item_layout,null);
            holder=new viewholder();
            holder.goods_amount = (TextView) view.findViewById(R.id.goods_amount);
            holder.goods_name = (TextView) view.findViewById(R.id.goods_name);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            holder.spec = (TextView) view.findViewById(R.id.spec);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }


        // Stripes here start with light grey at even positions and white at odd ones, set on the
        // whole row view.
        if(final_position%2==0){
            view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A null cname leaves the name blank. Otherwise the name gets a 1-based number, so
        // position 0 shows "1." followed by the name.
        holder.goods_name.setText( list.get(final_position).xz_goods.getCname()==null?"":(final_position+1)+"."+list.get(final_position).xz_goods.getCname());
        holder.goods_amount.setText(list.get(final_position).xz_goods.getAmountDesc());

        holder.spec.setText(list.get(final_position).xz_goods.getSpec());

        // The listener is cleared before setChecked, so restoring state on a recycled row does not
        // fire the previous row's listener and add or remove the wrong entry.
        holder.check.setOnCheckedChangeListener(null);
        // contains and remove on ArrayList compare by equals, which for ArrayList means equal
        // contents. Two entries whose car_amounts hold equal elements therefore count as one
        // selection, and remove drops only the first match.
        holder.check.setChecked(check_list.contains(list.get(final_position).car_amounts));
        holder.check.setOnCheckedChangeListener(  new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton check_, boolean check_status )
            {

                if(check_status){
                    check_list.add(list.get(final_position).car_amounts);
                }else{
                    check_list.remove(list.get(final_position).car_amounts);
                }
            }
        });

        return view;
    }

    @Override
    public void change(List<checksgoods> list) {
        this.list=new ArrayList<>();
        if(list!=null && list.size()>0){
            this.list.addAll(list);
        }
    }


    public int getPositionForSection(String sortStr) {

        // "#" jumps to the last row. On an empty list this returns size minus one, which is -1,
        // the same as "not found".
        if ("#".equals(sortStr)) {
            return list.size() - 1;
        }
        // Each code's first character is compared with the lowercased sortStr, and the match is
        // case-sensitive. So "A" matches a code "abc" but not "Abc". Rows with a null or empty
        // code are skipped, and -1 is returned when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            String sortName = list.get(i).xz_goods.getCcode();
            if(sortName!=null&&sortName.length()>0){
                String firstChar = sortName.substring(0, 1);
                if (firstChar.equals(sortStr.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }
    private class viewholder {
        CheckBox check;
        TextView  goods_amount,goods_name,spec;

    }
}
