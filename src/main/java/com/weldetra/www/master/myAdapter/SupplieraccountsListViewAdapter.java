/*
 * Shows supplier account rows from Gyszk_Bean items, each with a name and the yings and yus
 * amounts, plus one totals row at the end. yingsNum and yusNum are summed from the list when the
 * adapter is built and again in changes. getCount reports one more row than the data holds, and
 * getView draws that last position from the sums instead of the list. The type field, set by
 * changes, picks the flag passed to myUtil.roundsString.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.Gyszk_Bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class SupplieraccountsListViewAdapter extends myBaseAdapter<Gyszk_Bean> {




    /**
     * Filled by the constructor and again by each changes() call.
     */
    private Double yingsNum,yusNum;//合计
    /**
     * Stays 0 until changes sets it; only the value 1 turns on the flag given to
     * myUtil.roundsString.
     */
    private int type;

    public SupplieraccountsListViewAdapter(Context context, List<Gyszk_Bean> list) {
        super(context, list);
        yingsNum=yusNum=0.0;
        if(list!=null){
            // Null entries are skipped; for example, rows with 10.5 and 4.5 give a yingsNum of
            // 15.0.
            for(Gyszk_Bean l:list){
                if(l!=null){
                    yingsNum+=l.getYingshouPg();
                    yusNum+=l.getYushouPg();
                }
            }
        }
    }




    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        viewholder vol = null;
        if(convertview==null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.gyszk_item_layout, null);
            vol=new viewholder();
            vol.name=(TextView)convertview.findViewById(R.id.name);
            vol.yings=(TextView)convertview.findViewById(R.id.yings);
            vol.yus=(TextView)convertview.findViewById(R.id.yus);
            vol.line=(LinearLayout)convertview.findViewById(R.id.line);

            convertview.setTag(vol);
        }else{
            vol= (viewholder) convertview.getTag();
        }


        // With three beans getCount is 4, so positions 0 to 2 show beans and position 3 is the
        // totals row. A bean with an empty cname shows neither a name nor a number.
        if(position != getCount() - 1){
            vol.name.setText(TextUtils.isEmpty(list.get(position).getCname())?"":(position+1)+"."+list.get(position).getCname());
            if(list.get(position).getYingshouPg()==0){//如果等0 则直接显示0.00
                vol.yings.setText("0.00");
            }else{
                vol.yings.setText(myUtil.roundsString(list.get(position).getYingshouPg(),type==1));
            }
            if(list.get(position).getYushouPg()==0){
                vol.yus.setText("0.00");
            }else{
                vol.yus.setText(myUtil.roundsString(list.get(position).getYushouPg(),type==1));
            }

        }else{
            vol.name.setText("合计:");
            if(yingsNum==0){//如果应收等0 则直接显示0.00
                vol.yings.setText("0.00");
            }else{
                vol.yings.setText(myUtil.roundsString(yingsNum,type==1));
            }

            if(yusNum==0){//如果预收等0 则直接显示0.00
                vol.yus.setText("0.00");
            }else{
                vol.yus.setText(myUtil.roundsString(yusNum,type==1));
            }
        }

        if(position%2==0){
            vol.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vol.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }


        return  convertview;
    }

    @Override
    public int getCount() {
        // An empty list reports 0, so no lone totals row appears; otherwise one row is added for
        // the totals.
        return super.getCount()==0?0:super.getCount()+1;
    }

    @Override
    public boolean isEnabled(int position) {
        /*不可点击*/
        return false;
    }

    private class viewholder{
        TextView name, yings, yus;
        LinearLayout line;
    }

    public void changes(List<Gyszk_Bean> list, int type) {

        yingsNum=yusNum=0.0;

        if(list!=null){//先统计 再给list赋值 ，同时合计要用到（list可能为null）
            for(Gyszk_Bean l:list){
                if(l!=null){
                    yingsNum+=l.getYingshouPg();
                    yusNum+=l.getYushouPg();
                }
            }
        }

         // The totals above are already updated when the list is handed to change; type is
         // assigned only after that call.
         super.change(list);
        this.type=type;
    }
}
