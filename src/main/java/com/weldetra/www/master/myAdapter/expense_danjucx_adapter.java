/*
 * Binds a list of CashExpenses records to list rows, showing each record's amount, name, creation
 * time and a status label. The constructor stores the list through change, which swaps in an empty
 * list for null so getCount and getView never see a null list. change only replaces the reference
 * and does not call notifyDataSetChanged, so callers must refresh the view themselves after
 * swapping data. getView reuses recycled rows through a holder kept as the view tag and rewrites
 * every field on each call, so no value from an earlier row lingers.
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
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class expense_danjucx_adapter extends BaseAdapter {
    List<CashExpenses> list;
    Context con;
    LayoutInflater lay;
    public expense_danjucx_adapter(Context con, List<CashExpenses> list) {
        this.con = con;
        change(list);
        lay=LayoutInflater.from(con);
    }
    public void change(List<CashExpenses> list){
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
        // The id is the record's hashCode widened to long, so two records that hash alike share an
        // id.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if(view==null){
            // Inflating with a null parent means the layout root's own layout parameters are not
            // resolved against a parent.
            view=lay.inflate(R.layout.danjuchaxun_item_layout, null);
            holder=new viewholder();
            holder.line = (LinearLayout) view.findViewById(R.id.line);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.mdm = (TextView) view.findViewById(R.id.mdm);
            holder.sh = (TextView) view.findViewById(R.id.sh);
            holder.je = (TextView) view.findViewById(R.id.je);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
       holder.je.setText(list.get(i).getMoney()+"");
       holder.mdm.setText(list.get(i).getCsname()+"");
        // The creation time must be non-null because longValue is called on it; the number is
        // passed to myUtil.gettimeStr for formatting.
        String time=myUtil.gettimeStr(list.get(i).getCreatetime().longValue());
        String sh="";
        // Status codes map "0" to draft, "1" to paid, "2" to voided and "3" to audited; any other
        // code leaves the label empty. The status itself must be non-null since equals is called
        // on it.
        if(list.get(i).getStatus().equals("0")){
            sh="草稿";
        }else if(list.get(i).getStatus().equals("1")){
            sh="已支付";
        }else if(list.get(i).getStatus().equals("2")){
            sh="已作废";
        }else if(list.get(i).getStatus().equals("3")){
            sh="已审核";
        }
        holder.time.setText(time);
        holder.sh.setText(sh);
        // Even positions use the white colour resource and odd positions a light grey. Both
        // branches set a colour, so a recycled row never keeps its old stripe.
        if(i%2==0){
            holder.line.setBackgroundColor(con.getResources().getColor(R.color.white));
        }else{
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }
    private class viewholder{
        LinearLayout line;
        TextView time,mdm,sh,je;
    }
}
