/*
 * Shows a numbered list of customers in which each row has a delete control. Tapping it removes
 * that customer from the shared list, refreshes the rows and hands the removed item to the
 * listener set through setOnDellListeren, if one is set. Rows are recycled through a holder stored
 * as the view's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;

import java.util.List;

public class add_xianlu_adapter extends BaseAdapter {
    List<CustomerDetail> data;
    Context con;
    public add_xianlu_adapter(Context con, List<CustomerDetail> data) {
        this.con=con;
        this.data=data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID comes from the element's hashCode, so equal elements report the same ID.
        return data.get(i).hashCode();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        viewholder holder;
       if(view==null){
           view= LayoutInflater.from(con).inflate(R.layout.add_xianlu_adapter_item_layout,null);
           holder=new viewholder();
           holder.cname=view.findViewById(R.id.cname);
           holder.num=view.findViewById(R.id.num);
           holder.dell=view.findViewById(R.id.dell);
           view.setTag(holder);
       }
       else
           holder=(viewholder)view.getTag();
        // The listener is bound again on every call so that the captured pos matches the item the
        // row now shows. Removing an item shifts later items up by one, and notifyDataSetChanged
        // rebinds them with their new positions and numbers.
        holder.dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerDetail d = data.remove(pos);
                notifyDataSetChanged();
                if (lis != null) {
                    lis.onDell(d);
                }
            }
        });
       // Numbering is 1-based, so position 0 shows "1.".
       holder.num.setText(pos+1+".");
       holder.cname.setText(data.get(pos).getCname());
       return view;
    }


    private class viewholder{
        TextView num,cname;
        LinearLayout dell;
    }


    /**
     * Stays null until setOnDellListeren is called; until then a delete only changes the list.
     */
    OnDellListener lis;
    public void setOnDellListeren(OnDellListener lis) {
        this.lis = lis;
    }

    public interface OnDellListener {
        void onDell(CustomerDetail c);
    }
}
