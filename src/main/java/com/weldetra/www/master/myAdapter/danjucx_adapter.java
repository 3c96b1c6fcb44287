/*
 * Binds a list of Form records to rows that show customer name, date, status and a combined
 * amount, with alternating row backgrounds. The constructor and change() both route the incoming
 * list through the same null guard, so getCount and getView can assume a non-null list. getView
 * reuses recycled rows through a tag-held viewholder and rebinds every field on each call.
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
import com.weldetra.www.master.bean.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list by reference, so edits the caller makes to that list show up the next
 * time the view redraws.
 */
public class danjucx_adapter extends BaseAdapter {
    Context con;
    List<Form> list;
    LayoutInflater lay;

    public danjucx_adapter(Context con, List<Form> list) {
        this.con = con;
        change( list);
        lay=LayoutInflater.from(con);
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger a
     * refresh afterwards. A null list becomes an empty one, which makes getCount return 0.
     */
    public void change(List<Form> list ) {
        if (list==null){
            this.list = new ArrayList<>();
        }else {
          
            this.list = list;
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
// Inflating against parent with attachToRoot false lets the row take its layout params from the
// list without being added to it twice.
viewholder holder;
        if (convertView==null){
            convertView=lay.inflate(R.layout.danjuchaxun_item_layout_2,parent,false);
            holder=new viewholder();
            holder.outerCover = (LinearLayout) convertView.findViewById(R.id.outercover);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        }else {
            holder=(viewholder)convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getCustomer_name()+"");
        // Keeps only the first 10 characters, so a 19-character timestamp is shown as its date
        // part; null or shorter strings pass through unchanged.
        String s=list.get(position).getCreatetime();
        if (s!=null&&s.length()>10){
            s=s.substring(0,10);
        }
        holder.tv_time.setText(s);
        holder.tv_type.setText(list.get(position).getStatus()+"");
       // The displayed money is the sum of five separate amount fields, so a row showing 30.0
       // could come from values 10, 20 and three zeros.
       Double d= list.get(position).getMoney_yingshou()+list.get(position).getMoney_shifu()+
                list.get(position).getMoney_bankkou()+list.get(position).getMoney_yushoukouchu()+
                list.get(position).getMoney_zhekou();
        holder.tv_money.setText(d+"");
        // Both branches set a color because recycled rows keep their old background: even
        // positions get the white resource, odd ones a light grey.
        if (position % 2 == 0) {
            holder. outerCover.setBackgroundColor(con.getResources().getColor(
                    R.color. white));
        } else {
            holder.outerCover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        
        return convertView;
    }

    private class viewholder {
        LinearLayout outerCover;
        TextView tv_name;
        TextView tv_time;
        TextView tv_type;
        TextView tv_money;
    }
}
