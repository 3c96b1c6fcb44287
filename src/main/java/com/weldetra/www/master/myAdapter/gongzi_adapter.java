/*
 * Binds Salary entries to striped rows showing an item name and an amount. change stores the list,
 * or an empty list for null, without notifying the view. getView inflates gong_zi_item only for a
 * fresh row and keeps its views in a holder set as the tag. On every call it rewrites both texts
 * and the background, which recycled rows depend on.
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
import com.weldetra.www.master.bean.Salary;

import java.util.ArrayList;
import java.util.List;

public class gongzi_adapter extends BaseAdapter {
    List<Salary> list;
    Context con;
    LayoutInflater lay;
    public gongzi_adapter(Context con, List<Salary> list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        change(list);
    }
    public void change(List<Salary> list){
        if(list==null){
            this.list=new ArrayList<>();
        }else{
            this.list=list;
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
        // The id comes from the entry's hashCode, so it is only as distinct as those hashes are.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if(view==null){
            view=lay.inflate(R.layout.gong_zi_item,null);
            holder=new viewholder();
            holder.gongzi_item_jine = (TextView) view.findViewById(R.id.gongzi_item_jine);
            holder.gongzi_item_xiangmuming = (TextView) view.findViewById(R.id.gongzi_item_xiangmuming);
            holder.line = (LinearLayout) view.findViewById(R.id.line);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
        // Concatenation with "" accepts any field type; a null item name or amount becomes the
        // text "null".
        holder.gongzi_item_xiangmuming.setText(list.get(i).getItems()+"");
        holder.gongzi_item_jine.setText(""+list.get(i).getMoney());
        // Position 0 and every even row are white, and odd rows are light grey. Setting a colour
        // in both branches clears the stripe a recycled row carried.
        if(i%2==0){
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }
    private class viewholder{
        TextView gongzi_item_xiangmuming;
        TextView gongzi_item_jine;
        LinearLayout line;
    }
}
