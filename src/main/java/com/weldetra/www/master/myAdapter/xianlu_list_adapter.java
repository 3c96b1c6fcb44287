/*
 * Lists routes with a delete button per row and labels which route is for today, tomorrow and the
 * day after. setsx, run on each non-null change, takes the first route flagged in use as today and
 * assigns the next two in cyclic order. getView compares each position with those three indices. A
 * tap on a row's delete area is passed, with that row's bean, to the listener set through
 * setOnDellListeren.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;

import java.util.ArrayList;
import java.util.List;

public class xianlu_list_adapter extends BaseAdapter {
    List<xianlu_bean>data;
    Context con;
    OnDellListener lis;
    /**
     * Indices of the routes labelled day after tomorrow, tomorrow and today; -1 means no route
     * gets that label.
     */
    int houtian=-1;
    int mingtian=-1;
    int jintian=-1;
    public xianlu_list_adapter(Context context,List<xianlu_bean>data){
        this.con=context;
        change(data);

    }
    /**
     * A non-null list is kept by reference and the day labels are recomputed from it.
     */
    public void change(List<xianlu_bean>data){
        if(data==null){
            this.data=new ArrayList<xianlu_bean>();
        }else{
            this.data=data;
            setsx();
        }
    }
    public List<xianlu_bean>getdata(){
        return data;
    }
    /**
     * Example with 5 routes: in-use route at 3 (size-2) gives tomorrow 4 and day after 0; at 4
     * (last) gives 0 and 1; at 1 gives 2 and 3. With 2 routes only tomorrow is set, to the other
     * index; with 1 route only today is set.
     */
    private void setsx(){
        jintian=-1;
        mingtian=-1;
        houtian=-1;

        // Only the first in-use route counts as today; later flagged routes are ignored.
        for (int i=0;i<data.size();i++){
            if(data.get(i).isIsuse()){
                jintian=i;
                break;
            }
        }
        if(jintian>=0){//现在的时间序列可设置
            if(data.size()==2){
                if(jintian==0){
                    mingtian=1;
                }else if(jintian==1){
                    mingtian=0;
                }
            }else if(data.size()>=3){
                if(jintian==data.size()-1){
                    mingtian=0;
                    houtian=1;
                }else if(jintian==data.size()-2){
                    mingtian=data.size()-1;
                    houtian=0;
                }else{
                    mingtian=jintian+1;
                    houtian=jintian+2;
                }
            }
        }
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).hashCode();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        viewholder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(con).inflate(R.layout.xianlu_list_item_layout,null);
            holder=new viewholder();
            holder.shunxu=convertView.findViewById(R.id.shunxu);
            holder.num=convertView.findViewById(R.id.num);
            holder.luxian_name=convertView.findViewById(R.id.luxian_name);
            holder.line=convertView.findViewById(R.id.line);
            holder.dell=convertView.findViewById(R.id.dell);
            convertView.setTag(holder);
        }else{
            holder=(viewholder)convertView.getTag();
        }
        // The listener is replaced on every bind so a recycled row reports the bean at its current
        // position rather than the one it was first built for.
        holder.dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lis!=null){
                    lis.onDell(data.get(pos));
                }
            }
        });
        // Reset to white first, since a recycled row may still carry the today highlight.
        holder.line.setBackgroundColor(con.getResources().getColor(R.color.white));
        String jds="";
        if(pos==jintian){
            jds="今天";
            holder.line.setBackgroundColor(con.getResources().getColor(R.color.view_bg));
        }else if(pos==mingtian){
            jds="明天";
        }else if(pos==houtian){
            jds="后天";
        }
        holder.shunxu.setText(jds);
        holder.luxian_name.setText(data.get(pos).getLinename());
        // The count is the number of comma-separated pieces of getLine(), e.g. "a,b,c" gives "3家".
        holder.num.setText(data.get(pos).getLine().split(",").length+"家");
        return convertView;
    }
    private class viewholder{
        TextView shunxu,num,luxian_name;
        RelativeLayout line;
        LinearLayout dell;
    }
    /**
     * Callback through which the adapter hands the tapped row's bean to its owner.
     */
    public interface OnDellListener{
        void onDell(xianlu_bean b);
    }
    public void setOnDellListeren(OnDellListener l){
        lis=l;
    }
}
