/*
 * Shows a list of pickups as rows with a time and a money amount on alternating backgrounds.
 * change swaps in a new list (empty when null) without redrawing, so callers call
 * notifyDataSetChanged themselves.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.cunhuo_list_item_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

//商品存货量ListView Adapter
public class cunhuo_list_adapter extends BaseAdapter
{
    Context con;
    LayoutInflater lay;
    List<cunhuo_list_item_bean> list;

    public cunhuo_list_adapter(Context con, List<cunhuo_list_item_bean> list)
    {
        this.con=con;
        lay=LayoutInflater.from(con);
        change(list);
    }

    /**
     * Keeps the given list by reference; a null list becomes empty so getCount returns 0.
     */
    public void change(List<cunhuo_list_item_bean> list2)
    {
        if(list2==null)
        {
            list=new ArrayList<cunhuo_list_item_bean>();
        }else{
            this.list=list2;
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return list.get(arg0).hashCode();
    }

    @Override
    public View getView(int pos, View v, ViewGroup arg2)
    {
        viewholder vh;
        if(v==null)
        {
            // The layout must provide views with ids line, time and je, which are looked up below.
            v=lay.inflate(R.layout.quhuodan_item_layout,null);
            vh=new viewholder();

            vh.line=(LinearLayout)v.findViewById(R.id.line);
            vh.t2=(TextView)v.findViewById(R.id.time);
            vh.t3=(TextView)v.findViewById(R.id.je);

            v.setTag(vh);
        }else{
            vh=(viewholder)v.getTag();
        }

        // The ""+ prefix turns the time value into text whatever its type.
        vh.t2.setText(""+list.get(pos).getTime());
        // The money is rounded by myUtil.rounds, then 元 is appended.
        vh.t3.setText(myUtil.rounds(list.get(pos).getMoney())+"元");

        // Even positions white, odd positions light grey.
        if(pos%2==0){
            vh.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vh.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return v;
    }
    private class viewholder
    {
        LinearLayout line;//取货时间  +  取货金额

        /**
         * t2 holds the pickup time and t3 the amount.
         */
        TextView t2, t3;
    }
    


}
