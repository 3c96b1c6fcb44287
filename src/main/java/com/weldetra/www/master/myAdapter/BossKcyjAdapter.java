/*
 * Binds KCYJ_Bean items to striped kcyj_adapte_item rows showing goods name, spec, on-hand amount
 * and the inventory high and low values, all taken as ready-made strings. getView inflates a row
 * only when none is offered for reuse. It keeps the row's views in a holder set as the row's tag.
 * Context and data are the inherited con and list fields.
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
import com.weldetra.www.master.bean.bossBean.KCYJ_Bean;

import java.util.List;

public class BossKcyjAdapter extends myBaseAdapter<KCYJ_Bean>{


    public BossKcyjAdapter(Context context, List<KCYJ_Bean> list) {
        super(context, list);
    }



    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        viewholder vol = null;
        // A null convertview means nothing can be reused; otherwise the view is a row built here,
        // so its tag is always a viewholder.
        if(convertview==null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.kcyj_adapte_item, null);
            vol=new viewholder();
            vol.goodsName= (TextView) convertview.findViewById(R.id.goods_name);
            vol.spec= (TextView) convertview.findViewById(R.id.spec);
            vol.existnum= (TextView) convertview.findViewById(R.id.existnum);
            vol.inventoryHigh= (TextView) convertview.findViewById(R.id.inventory_high);
            vol.inventoryLow= (TextView) convertview.findViewById(R.id.inventory_low);
            vol.line=(LinearLayout)convertview.findViewById(R.id.line);
            convertview.setTag(vol);
        }else{
            vol= (viewholder) convertview.getTag();
        }
        // Numbering starts at 1. position+1 is added before the string join, so position 0 shows
        // "1.name", not "01.name".
        vol.goodsName.setText(position+1+"."+list.get(position).getGoods_name());
        vol.spec.setText(list.get(position).getSpec());
        vol.existnum.setText(list.get(position).getStr_existnum());
        vol.inventoryHigh.setText(list.get(position).getStr_inventory_high());
        vol.inventoryLow.setText(list.get(position).getStr_inventory_low());
        // Both branches set a colour, so a recycled row never keeps the stripe of the row it
        // showed before.
        if(position%2==0){
            vol.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vol.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return  convertview;
    }

    private class viewholder{
        TextView goodsName,spec,existnum,inventoryHigh,inventoryLow;
        LinearLayout line;
    }


}
