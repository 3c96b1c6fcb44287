/*
 * Binds gonggao_bean records to rows holding a title and a creator name. change stores the list,
 * or an empty list for null, and does not notify the view, so callers call notifyDataSetChanged
 * after it. getView inflates the row layout only when no recycled view is offered and keeps both
 * TextViews in a holder stored as the tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.gonggao_bean;

import java.util.ArrayList;
import java.util.List;

public class gonggao_list_adapter extends BaseAdapter {
    List<gonggao_bean> list;
    Context con;
    LayoutInflater lay;
    public gonggao_list_adapter(Context con, List<gonggao_bean> list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        change(list);
    }
    public void change(List<gonggao_bean> list){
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
        // The id is the bean's hashCode, so beans that hash alike report the same id.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if(view==null){
            view=lay.inflate(R.layout.gonggao_list_item_layout,null);
            holder=new viewholder();
            holder.bt = (TextView) view.findViewById(R.id.bt);
            holder.xm = (TextView) view.findViewById(R.id.xm);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
        // A null title or creator name is shown as an empty string, so no literal "null" appears.
        // Both texts are written on every call, so a recycled row never shows an earlier notice.
        holder.bt.setText(list.get(i).getGgtitle()==null ?"" :list.get(i).getGgtitle());
        holder.xm.setText(list.get(i).getCreatername()==null?"":list.get(i).getCreatername());
        return view;
    }
    private class viewholder{
        TextView bt,xm;
    }
}
