/*
 * Binds Price_Bean items to striped price_adapter_item rows showing goods name, spec and a price
 * cut to two decimals. The price arrives as a string and is truncated with BigDecimal, not
 * rounded. Views are cached in a holder kept as the row's tag, so recycled rows are only rebound.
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
import com.weldetra.www.master.bean.bossBean.Price_Bean;
import com.weldetra.www.master.util.myUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BossPriceAdapter extends myBaseAdapter<Price_Bean>{


    public BossPriceAdapter(Context context, List<Price_Bean> list) {
        super(context, list);
    }



    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        viewholder vol = null;
        if(convertview==null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.price_adapter_item, null);
            vol=new viewholder();
            vol.tvGoodsName= (TextView) convertview.findViewById(R.id.tvGoodsName);
            vol.tvSpec= (TextView) convertview.findViewById(R.id.tvSpec);
            vol.tvPrice= (TextView) convertview.findViewById(R.id.tvPrice);
            vol.line=(LinearLayout)convertview.findViewById(R.id.line);
            convertview.setTag(vol);
        }else{
            vol= (viewholder) convertview.getTag();
        }
        vol.tvGoodsName.setText(position+1+"."+list.get(position).getCname());
        vol.tvSpec.setText(list.get(position).getSpec());
        String s=list.get(position).getPrice();
        // Only the exact string "0" skips parsing. Any other value must be numeric text, or
        // parseDouble and the BigDecimal constructor throw NumberFormatException; parseDouble
        // throws NullPointerException on null.
        if(("0").equals(s))
        {
            vol.tvPrice.setText("0.00");
        }else
        {
            Double aDouble = Double.parseDouble(s);
            // DOWN cuts toward zero, so "12.349" becomes 12.34.
            BigDecimal bd=new BigDecimal (s);
            // setScale(2) also pads, so "5" becomes "5.00" and "3.1" becomes "3.10".
            bd=bd.setScale(2, RoundingMode.DOWN);
            s=bd.toPlainString();
            // When myUtil.isNumeric accepts the truncated text, ".00" is appended; otherwise that
            // text is shown unchanged.
            if(myUtil.isNumeric(bd.toPlainString()))
            {
                vol.tvPrice.setText(s+".00");
            }else {

                vol.tvPrice.setText(s);
            }

        }


        if(position%2==0){
            vol.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vol.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return  convertview;
    }


    private class viewholder{
        TextView tvGoodsName,tvSpec,tvPrice;
        LinearLayout line;
    }


}
