/*
 * Builds each row of a list of pending-loading records from new_peisong_daizhuangche_listBean
 * items, using the list and context inherited from myBaseAdapter. A row is inflated once, its six
 * MarqueeTextView fields and outer layout are cached in a viewholder stored as the view's tag, and
 * a recycled row is simply refilled with the item's pick time, name, ids, goods count and total
 * money.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class new_daizhuangche_adapter extends myBaseAdapter<new_peisong_daizhuangche_listBean> {

    public new_daizhuangche_adapter(Context context, List<new_peisong_daizhuangche_listBean> list) {
        super(context, list);

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        viewholder vh;
        if (view == null) {
            // The layout is inflated without a parent, so it is built only when there is no
            // recycled view to reuse.
            view = LayoutInflater.from(con).inflate(R.layout.newdaizhuangche_list_item_layout, null);
            vh = new viewholder();
            vh.outerCover = (LinearLayout) view.findViewById(R.id.outercover);
            vh.t1 = (MarqueeTextView) view.findViewById(R.id.t1);
            vh.distributor =  (MarqueeTextView) view.findViewById(R.id.distributor);
            vh.t3 = (MarqueeTextView) view.findViewById(R.id.t3);
            vh.t4 = (MarqueeTextView) view.findViewById(R.id.t4);
            vh.t5 = (MarqueeTextView) view.findViewById(R.id.t5);
            vh.t6 = (MarqueeTextView) view.findViewById(R.id.t6);
            // The holder saved as the tag lets a recycled row skip every findViewById lookup.
            view.setTag(vh);
        } else vh = (viewholder) view.getTag();
        // The pick time goes through myUtil.gettimeStr before display; the other numeric fields
        // are turned into text by concatenating with an empty string.
        vh.t1.setText(""+ myUtil.gettimeStr(list.get(position).getPick_time()));
        vh.distributor.setText(list.get(position).getMarki_name());
        vh.t3.setText("" + list.get(position).getCsid());
        vh.t4.setText("" +list.get(position).getType_id());
        vh.t5.setText("" + list.get(position).getGoods_num());
        vh.t6.setText("" + list.get(position).getTotal_money());
        // Rows alternate colour: even positions (0, 2, …) get the white colour resource and odd
        // positions get #f4f4f4, so row 3 is grey.
        if(position % 2 == 0) {
            vh.outerCover.setBackgroundColor(con.getResources().getColor(R.color.white));
        } else {
            vh.outerCover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return view;
    }

    private class viewholder {
        MarqueeTextView t1, t3, t4, t5, t6, distributor;
        private LinearLayout outerCover;
    }

}
