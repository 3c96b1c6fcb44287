/*
 * Lists peisong_forms in a slidable list, showing customer name, total quantity, money in yuan,
 * address and an order-type label. It reuses the layout of the pending-loading rows with the
 * checkbox hidden, and it reports through BaseSlideListAdapter that every row may be swiped.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_forms;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myView.SwipeListview.BaseSlideListAdapter;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class newpeisongzhong_adapter extends myBaseAdapter<peisong_forms> implements BaseSlideListAdapter {

    public newpeisongzhong_adapter(Context context, List<peisong_forms> list ) {
        super(context, list);

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        viewholder vh;

        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.newdaizhuangche2_list_item_layout, null, false);
            vh = new viewholder();

            CheckBox cc =  (CheckBox) view.findViewById(R.id.mycheck);
            // The shared row layout has a checkbox, and this list does not select rows, so the box
            // is removed from the layout with GONE.
            cc.setVisibility(View.GONE);
            vh.cus_name = (MarqueeTextView) view.findViewById(R.id.cus_name);
            vh.spsl = (MarqueeTextView) view.findViewById(R.id.spsl);
            vh.je = (TextView) view.findViewById(R.id.je);
            vh.djlx = (MarqueeTextView) view.findViewById(R.id.djlx);
            vh.address = (MarqueeTextView) view.findViewById(R.id.address);

            view.setTag(vh);

        } else vh = (viewholder) view.getTag();

        vh.cus_name.setText("" + list.get(position).getCustomer_name());
        vh.cus_name.getPaint().setFakeBoldText(true);
        vh.spsl.setText("" + list.get(position).getTotalnum());
        // The amount is converted to a double, rounded by myUtil.rounds and followed by the yuan
        // sign.
        vh.je.setText(myUtil.rounds(list.get(position).getMoney().doubleValue()) + "元");
        vh.address.setText("" + list.get(position).getAddress());

        // itype is read as a field, not through a getter. Values 0 and 1 mean sales order, 2
        // expense order and 3 return order, each with its own rounded background.
        int itype = list.get(position).itype;
        switch (itype) {
            case 0:
            case 1:
                vh.djlx.setText("销售单");
                vh.djlx.setBackgroundResource(R.drawable.yuanjiao_lan);
                break;
            case 2:
                vh.djlx.setText("费用单");
                vh.djlx.setBackgroundResource(R.drawable.yuanjiao_huang);
                break;
            case 3:
                vh.djlx.setText("退货订单");
                vh.djlx.setBackgroundResource(R.drawable.yuanjiao_hui);
                break;
        }

        return view;
    }



    /**
     * Swiping is allowed at every position.
     */
    @Override
    public boolean getSlideEnableByPosition(int position) {

        return true;
    }

    private class viewholder {
        MarqueeTextView cus_name, spsl, djlx, address;
        TextView je;
    }

}
