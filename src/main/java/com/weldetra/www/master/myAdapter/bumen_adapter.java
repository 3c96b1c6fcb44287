/*
 * Shows departments, each with its name and a button that passes that department to an onsetzbm
 * listener. The pid set through setpid controls the button: it shows only when pid is "0", and is
 * hidden for any other value, including null. change and setpid only replace fields, so the caller
 * must call notifyDataSetChanged for the rows to update.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.bumen_bean;

import java.util.ArrayList;
import java.util.List;

//设置总部门---总部门适配器
public class bumen_adapter extends BaseAdapter {
    Context con;
    List<bumen_bean> list;
    private onsetzbm listen;//点击设为总部门---回调
    private String pid;//区分 总部/分部 使用

    public bumen_adapter(Context con, List<bumen_bean> list){
        this.con=con;
        change(list);
    }

    //回调
    public void setLis(onsetzbm lis){
        listen=lis;
    }


    /**
     * A null list becomes empty, so getCount returns 0. Otherwise the given list is kept by
     * reference.
     */
    public void change(List<bumen_bean> list2){
        if(list2==null){
            this.list=new ArrayList<>();
        }else{
            this.list=list2;
        }
    }

    /**
     * Only rows bound after this call see the new value; already-drawn rows keep their button
     * state until redrawn.
     */
    public void setpid(String pid){
        this.pid=pid;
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
    public View getView(final int i, View v, ViewGroup viewGroup) {
        // The listener is read at bind time, so setLis after a row is bound reaches that row only
        // after it is bound again.
        final onsetzbm li=listen;
        viewholder vh;

        //1加载布局 2初始化viewholder 3存
        if (v == null) {
           v= LayoutInflater.from(con).inflate(R.layout.bumen_adapter_item_layout,null);
            vh=new viewholder();
            vh.bm=(TextView)v.findViewById(R.id.bm);
            vh.but=(TextView)v.findViewById(R.id.but);
            v.setTag(vh);
        } else {
            vh=(viewholder)v.getTag();
        }

        //显示
        vh.bm.setText(list.get(i).getCname());
        //设为总部门的按钮点击事件
        vh.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(li!=null){
                    // list.get(i) is read at click time, so it returns whatever sits at position i
                    // in the current list.
                    li.cliclzbm(list.get(i));
                }

            }
        });
        if("0".equals(pid)){//当pid为0时 说明此时显示的是总部门 反之显示分部门  分部门时 则隐藏“设为总部门按钮”
            vh.but.setVisibility(View.VISIBLE);
        }else{
            vh.but.setVisibility(View.GONE);
        }

        return v;
    }

    private class viewholder{
        TextView bm;//部门名称
        TextView but;//设为总部门按钮
    }

    public interface onsetzbm {
        public void cliclzbm(bumen_bean bean);
    }

}
