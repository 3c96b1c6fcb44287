/*
 * Binds SalaryDetail lines to rows of goods name, royalty value, quantity and money, with
 * visibility and text colour driven by each line's fields. getView hides two of the cells for
 * lines whose tcitem is "7". It colours all four cells with one of two colour resources depending
 * on getDuplicateSign, and stripes rows by position. Every branch sets both states explicitly,
 * because a recycled row would otherwise keep the visibility or colour of the line it showed
 * before.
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
import com.weldetra.www.master.bean.SalaryDetail;

import java.util.ArrayList;
import java.util.List;

public class gongzimx_adapter extends BaseAdapter {
    List<SalaryDetail> list;
    Context con;
    LayoutInflater lay;
    public gongzimx_adapter(Context con, List<SalaryDetail> list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        change(list);
    }
    public void change(List<SalaryDetail> list){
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
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if(view==null){
            view=lay.inflate(R.layout.gong_zimx_item,null);
            holder=new viewholder();
            holder.mc = (TextView) view.findViewById(R.id.mc);
            holder.tc = (TextView) view.findViewById(R.id.tc);
            holder.sl = (TextView) view.findViewById(R.id.sl);
            holder.je = (TextView) view.findViewById(R.id.je);
            holder.line = (LinearLayout) view.findViewById(R.id.line);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
        // The line is fetched once and reused for all fields below. Appending to "" shows a null
        // field as "null".
        SalaryDetail sal=list.get(i);
        holder.mc.setText(""+sal.getGoodname());
        holder.tc.setText(""+sal.getRoyalty1());
        holder.sl.setText(""+sal.getAmount());
        holder.je.setText(""+sal.getMoney());
        // When tcitem is "7", the tc and je cells become INVISIBLE rather than GONE, so they keep
        // their space and the columns stay aligned across rows. The null check lets lines without
        // a tcitem fall through to the visible branch instead of throwing.
        if(sal.getTcitem()!=null && sal.getTcitem().equals("7")){
            holder.tc.setVisibility(View.INVISIBLE);
            holder.je.setVisibility(View.INVISIBLE);
        }else{
            holder.tc.setVisibility(View.VISIBLE);
            holder.je.setVisibility(View.VISIBLE);
        }
        // A DuplicateSign of exactly 1 switches all four cells to zd_but_right_color_holder. Any
        // other value, including 0, restores app_normaltextcolor, so a reused row loses the
        // highlight.
        if(sal.getDuplicateSign()==1){
            int color_menu_click = con.getResources().getColor(R.color.zd_but_right_color_holder);
            holder.mc.setTextColor(color_menu_click);
            holder.tc.setTextColor(color_menu_click);
            holder.sl.setTextColor(color_menu_click);
            holder.je.setTextColor(color_menu_click);
        }else{
            int color_menu_normal = con.getResources().getColor(R.color.app_normaltextcolor);
            holder.mc.setTextColor(color_menu_normal);
            holder.tc.setTextColor(color_menu_normal);
            holder.sl.setTextColor(color_menu_normal);
            holder.je.setTextColor(color_menu_normal);
        }

        // Even positions are white and odd ones light grey; for example, the third line (position
        // 2) is white.
        if(i%2==0){
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }
    private class viewholder{
        TextView mc,tc,sl,je;
        LinearLayout line;
    }
}
