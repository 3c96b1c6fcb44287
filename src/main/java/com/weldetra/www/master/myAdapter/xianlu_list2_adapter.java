/*
 * Supplies a list view with one row per route, showing a 1-based number with the route name and
 * how many customers the route holds, on alternating white and grey backgrounds. The customer
 * count is read from each bean's attribute map under the "lineCustomerInfos" key. change swaps the
 * backing list without notifying the view.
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
import com.weldetra.www.master.bean.LineCustomerInfosBean;
import com.weldetra.www.master.bean.XianLuBean;

import java.util.ArrayList;
import java.util.List;

public class xianlu_list2_adapter extends BaseAdapter {
    List<XianLuBean> list;
    Context con;
    LayoutInflater lay;

    public xianlu_list2_adapter(Context context,List<XianLuBean> data){
        this.con=context;
        lay = LayoutInflater.from(con);
        change(data);
    }

    /**
     * Null becomes an empty list; a non-null list is kept by reference, so getList returns the
     * caller's own list.
     */
    public void change(List<XianLuBean> data){
        if(data==null){
            list=new ArrayList<>();
        }else{
            list=data;
        }
    }
    public List<XianLuBean> getList(){
        return list;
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
        viewholder holder;
        if(convertView==null){
            convertView = lay.inflate(R.layout.xianlu_item_layout,null);
            holder=new viewholder();
            holder.mc=convertView.findViewById(R.id.mc);
            holder.num=convertView.findViewById(R.id.num);
            holder.line=convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else{
            holder= (viewholder) convertView.getTag();

        }
        // getAttribute() must return a map here, or this line throws; a missing or empty customer
        // list under the key counts as 0.
        List<LineCustomerInfosBean> l=list.get(position).getAttribute().get("lineCustomerInfos");
         int num;
         if(l!=null&&l.size()>0){
              num=l.size();
         }else{
             num=0;
         }
        holder.mc.setText( (position+1)+"."+list.get(position).getLinename());
        // Prefixing "" makes a String; passing the bare int to setText would be read as a resource
        // id.
        holder.num.setText(""+num);
        // Both branches set a colour because a recycled row keeps the background of its previous
        // position.
        if(position%2==0){
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }
    private class viewholder{
        TextView mc,num;
        LinearLayout line;
    }
}
