/*
 * Binds PHL_Bean items to striped phl_adapter_item rows showing goods name, customer total,
 * customer number and the distirbution text. Row views are found once when a row is inflated and
 * kept in a Viewholder stored as its tag, so a recycled convertview only has its texts and
 * background reset.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.PHL_Bean;

import java.util.List;

public class BossPHLAdapter extends myBaseAdapter<PHL_Bean> {


    public BossPHLAdapter(Context context, List<PHL_Bean> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        Viewholder vol = null;
        if (convertview == null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.phl_adapter_item, null);
            vol = new Viewholder();
            vol.line = (LinearLayout) convertview.findViewById(R.id.line);
            vol.mGoodsName = (TextView) convertview.findViewById(R.id.goods_name);
            vol.mCustomerAll = (TextView) convertview.findViewById(R.id.customer_all);
            vol.mCustomerNumber = (TextView) convertview.findViewById(R.id.customer_number);
            vol.mDistirbution = (TextView) convertview.findViewById(R.id.distirbution);
            convertview.setTag(vol);
        } else {
            vol = (Viewholder) convertview.getTag();
        }
        // Rows are numbered from 1: position + 1 is summed before "." is joined, so position 2
        // reads "3.name".
        vol.mGoodsName.setText(position + 1 + "." + list.get(position).getGoodsname());
        // String.valueOf makes the counts plain text; an int passed straight to setText would be
        // read as a string resource id.
        vol.mCustomerAll.setText(String.valueOf(list.get(position).getCustomerAll()));
        vol.mCustomerNumber.setText(String.valueOf(list.get(position).getCustomernumber()));
        vol.mDistirbution.setText(list.get(position).getDistirbution());
        // Even rows are white and odd rows light grey; setting both keeps a recycled row from
        // showing a stale stripe.
        if (position % 2 == 0) {
            vol.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            vol.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertview;
    }


    private class Viewholder {
        TextView mGoodsName, mCustomerAll, mCustomerNumber, mDistirbution;
        LinearLayout line;
    }

}
