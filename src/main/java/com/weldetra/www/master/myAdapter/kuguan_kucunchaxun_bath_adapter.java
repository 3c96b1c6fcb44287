/*
 * Shows batch-to-stock pairs, one row per batch with its name and its quantity formatted in the
 * units passed in. The constructor flattens the map into a list of beans once, so later changes to
 * the map do not reach the adapter. Row order is the order in which the map yields its keys.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.kuguan.kuguan_bath_ls_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class kuguan_kucunchaxun_bath_adapter extends BaseAdapter {
    List<kuguan_bath_ls_bean> list;
    Context con;
    List<GoodsUnits2PDA> units;
    public kuguan_kucunchaxun_bath_adapter(Context con, Map<String,Integer> bath,List<GoodsUnits2PDA> units){
        this.con=con;
        this.units=units;
        setlist(bath);
    }

    /**map转list*/
    private void setlist(Map<String,Integer> map){
        // A fresh list on every call; a null or empty map leaves it empty and the adapter shows no
        // rows.
        list=new ArrayList<>();
        if(map!=null&&map.size()>0){
            // Each key becomes one bean holding the key as batch and its mapped value as stock.
            for (String s : map.keySet()) {
                kuguan_bath_ls_bean b=new kuguan_bath_ls_bean();
                b.setBath(s);
                b.setKc(map.get(s));
                list.add(b);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the bean's hashCode.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder=null;
        if(view==null){
            // The inflater is fetched from the context each time a new row is built, since no
            // inflater field is kept.
            view= LayoutInflater.from(con).inflate(R.layout.kuguan_kucun_bath,null);
            viewholder=new viewholder();
            viewholder.te1=view.findViewById(R.id.te1);
            viewholder.te2=view.findViewById(R.id.te2);
            view.setTag(viewholder);
        }else{
            viewholder=(viewholder)view.getTag();
        }
        viewholder.te1.setText(""+list.get(i).getBath());
        // Every row shares the units given to the constructor.
        viewholder.te2.setText(myUtil.get_amountDesc(units,list.get(i).getKc()));
        return view;
    }

    private class viewholder{
        TextView te1;
        TextView te2;
    }
}
