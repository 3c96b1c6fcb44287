/*
 * Shows goumai_dd_item rows with a checkbox, a price line and a label made of a type prefix and a
 * name, and forwards user actions to an onCheckCheckedListener. The select list is only read here:
 * it sets each checkbox on binding, and nothing in this class adds to it or removes from it. The
 * listener's onchecked must therefore update select, or the box reverts on the next redraw. A tap
 * on the row goes to onitemclick with its position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.goumai_dd_item;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;

public class gouwuche_adapter extends myBaseAdapter<goumai_dd_item> {

    ArrayList<goumai_dd_item> select;

    public gouwuche_adapter(Context con, ArrayList<goumai_dd_item> list, ArrayList<goumai_dd_item> select) {
        super(con, list);
        this.select = select;
    }

    /**
     * Read at event time, so it can be set after the adapter is attached; while it is null, clicks
     * and check changes are ignored.
     */
    onCheckCheckedListener lis;


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.gouwuche_item_layout, null);
            holder = new viewholder();
            holder.check = (CheckBox) view.findViewById(R.id.check);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.tex = (TextView) view.findViewById(R.id.tex);
            holder.line = (LinearLayout) view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (gouwuche_adapter.viewholder) view.getTag();
        }
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lis != null) {
                    lis.onitemclick(i);
                }
            }
        });
        holder.check.setOnCheckedChangeListener(null);
        //必须先取消 监听器才能设置选中状态，不然之前选中的状态在复用前会有影响，因为监听器是 之前已有的监听
        holder.check.setChecked(select.contains(list.get(i)));
        // "0401" rows leave out the user count and show price x months; every other row shows
        // price x user_count 人 x months, with the months passed through myUtil.roundsString.
        if ("0401".equals(list.get(i).getVcode())) {
            holder.money.setText("¥" + list.get(i).getPrice() + "x" + myUtil.roundsString(list.get(i).getUse_long(), false) + "月");
        } else {
            holder.money.setText("¥" + list.get(i).getPrice() + "x" + list.get(i).getUser_count() + "人x" + myUtil.roundsString(list.get(i).getUse_long(), false) + "月");
        }
        String lx = "";
        // Only apply types 1, 3 and 4 get a prefix and any other type leaves lx empty, so type 3
        // with vname "A" shows "新增 A" while type 2 shows just "A".
        switch (list.get(i).getApply_type()) {
            case 1:
                lx = "购买 ";
                break;
            case 3:
                lx = "新增 ";
                break;
            case 4:
                lx = "延期 ";
                break;

        }
        lx = lx + list.get(i).getVname();
        holder.tex.setText(lx);
        // Attached after setChecked, so the programmatic check above never reaches onchecked; only
        // user toggles do.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (lis != null) {
                    lis.onchecked(b, i);
                }
            }
        });
        return view;
    }

    public void setonCheckcheckedListener(onCheckCheckedListener lis) {
        this.lis = lis;
    }

    public interface onCheckCheckedListener {
        void onchecked(boolean sta, int i);

        void onitemclick(int i);
    }

    private class viewholder {
        CheckBox check;
        TextView money, tex;
        LinearLayout line;
    }
}
