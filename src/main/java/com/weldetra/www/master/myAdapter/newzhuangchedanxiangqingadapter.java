/*
 * Shows the goods lines of a loading order, one peisong_FormGoodsList per row, with a 1-based
 * number, name, spec and quantity, striped by position. It tells the slide list that every row is
 * swipeable.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myView.SwipeListview.BaseSlideListAdapter;

import java.util.List;

public class newzhuangchedanxiangqingadapter extends myBaseAdapter<peisong_FormGoodsList> implements BaseSlideListAdapter {



    public newzhuangchedanxiangqingadapter(Context context, List<peisong_FormGoodsList> list) {
        super(context, list);
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder vh;
        if (view == null) {
            // Inflating against the parent without attaching keeps the layout parameters of the
            // root view from the row layout.
            view = LayoutInflater.from(con).inflate(R.layout.newzhuangchedanxiangqingitemlayout, viewGroup, false);

            vh = new viewholder();
            vh.num = (TextView) view.findViewById(R.id.num);
            vh.bg = (LinearLayout) view.findViewById(R.id.bg);
            vh.gg = (MarqueeTextView) view.findViewById(R.id.gg);
            vh.name = (TextView) view.findViewById(R.id.name);
            vh.sl = (MarqueeTextView) view.findViewById(R.id.sl);

            view.setTag(vh);
        } else vh = (viewholder) view.getTag();

        // When the amounts string is present it is shown as it is; otherwise the quantity is built
        // from amount plus unit name, so an amount of 5 with unit "box" shows as "5box".
        String amounts = list.get(i).getAmounts();
        vh.num.setText((i+1)+".");
        if(TextUtils.isEmpty(amounts))
            vh.sl.setText(list.get(i).getAmount()+list.get(i).getUnit_name());
        else
            vh.sl.setText(""+amounts);

        vh.name.setText(list.get(i).getGoods_name());
        // A null or empty spec is shown as blank instead of the text "null".
        vh.gg.setText(TextUtils.isEmpty(list.get(i).getSpec()) ? "" : list.get(i).getSpec());

        if(i%2==0){
            vh.bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            vh.bg.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return view;
    }


    /**
     * Every row may be swiped.
     */
    @Override
    public boolean getSlideEnableByPosition(int position) {
        return true;
    }

    private class viewholder {
        TextView num, name;
        LinearLayout bg;
        MarqueeTextView gg, sl;
    }
}
