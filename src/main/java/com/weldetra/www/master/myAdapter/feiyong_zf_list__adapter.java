/*
 * Binds feiyong_zhifu_bean records to rows showing a type name, a creation date and the raw status
 * value. change stores the given list, or an empty one for null. getView reuses recycled rows
 * through a holder kept as the view tag and rewrites all three texts on each call.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class feiyong_zf_list__adapter extends BaseAdapter {
    List<feiyong_zhifu_bean> list;
    Context con;
    LayoutInflater lay;
    public feiyong_zf_list__adapter(Context con, List<feiyong_zhifu_bean> list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        change(list);
    }
    public void change(List<feiyong_zhifu_bean> list){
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
            view=lay.inflate(R.layout.feiyong_list_item_2,null);
            holder=new viewholder();
            holder.js_time = (TextView) view.findViewById(R.id.js_time);
            holder.md_name = (TextView) view.findViewById(R.id.md_name);
            holder.ks_time = (TextView) view.findViewById(R.id.ks_time);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
        // Appending "" turns a null name into the literal text "null" instead of throwing.
        holder.md_name.setText(list.get(i).getStype_name()+"");
        // The creation time must be non-null for longValue. It is formatted with an explicit
        // year-month-day pattern that uses Chinese unit characters instead of the utility's
        // default pattern.
        holder.ks_time.setText(myUtil.gettimeStr( list.get(i).getCreatetime().longValue(),"yyyy年MM月dd日" ));
        // The js_time view shows the status value as it is, without mapping codes to labels; a
        // null status shows as "null".
        holder.js_time.setText(list.get(i).getStatus()+"");


        return view;
    }
    private class viewholder{
        TextView js_time,md_name,ks_time;

    }
}
