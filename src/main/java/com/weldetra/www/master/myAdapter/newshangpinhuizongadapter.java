/*
 * Shows a goods summary: each newshangpinhuizongbean row gets a 1-based number before the goods
 * name, then spec, quantity and money. Rows are striped by position. Views are cached in a
 * viewholder kept as the row's tag, and the list and context come from myBaseAdapter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.newshangpinhuizongbean;
import com.weldetra.www.master.myView.MarqueeTextView;

import java.util.List;

/**
 * 商品汇总 adapter
 */
public class newshangpinhuizongadapter extends myBaseAdapter<newshangpinhuizongbean> {

    public newshangpinhuizongadapter(Context context, List<newshangpinhuizongbean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        newshangpinhuizongadapter.viewholder vh;
        if (convertView == null) {
            vh = new newshangpinhuizongadapter.viewholder();
            convertView = LayoutInflater.from(con).inflate(R.layout.newshangpinhuizonglayout_item, null);
            vh.mOuterCoverLl = (LinearLayout) convertView.findViewById(R.id.outercover);
            vh.t1 = (MarqueeTextView) convertView.findViewById(R.id.t1);
            vh.t2 = (MarqueeTextView) convertView.findViewById(R.id.t2);
            vh.t3 = (MarqueeTextView) convertView.findViewById(R.id.t3);
            vh.t4 = (MarqueeTextView) convertView.findViewById(R.id.t4);
            convertView.setTag(vh);
        } else vh = (newshangpinhuizongadapter.viewholder) convertView.getTag();


        // The display number is the position plus one, so item 0 shows as "1.".
        vh.t1.setText((i + 1) + "." + list.get(i).getGoods_name());
        vh.t2.setText("" + list.get(i).getSpec());
        vh.t3.setText("" + list.get(i).getGoods_num());
        vh.t4.setText("" + list.get(i).getMoney());
        // Even positions get white (#ffffff) and odd positions #f4f4f4, the same striping the
        // other summary lists use.
        if (i % 2 == 0){
            vh.mOuterCoverLl.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            vh.mOuterCoverLl.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return convertView;
    }




    private class viewholder {
        MarqueeTextView t1, t2, t3, t4;
        LinearLayout mOuterCoverLl;
    }

}
