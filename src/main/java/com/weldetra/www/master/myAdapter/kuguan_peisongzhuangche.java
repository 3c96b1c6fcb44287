/*
 * Lists delivery orders for loading, one row per order with a 1-based number, order number,
 * outbound storage, two people's names, type, status and time. The list passed in is stored as
 * given with no null check, so it must not be null. Each row's child views are cached in a holder
 * stored in its tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.kuguan.peisongzhuangche_list_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class kuguan_peisongzhuangche extends BaseAdapter {
    Context con;
    List<peisongzhuangche_list_bean> list;
    public kuguan_peisongzhuangche(Context con,List<peisongzhuangche_list_bean> list){
        this.con=con;
        this.list=list;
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
        // The id is the order's hashCode.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder=null;
        // A new row is inflated and its child views cached; a recycled row reads the holder back
        // from its tag.
        if(view==null){
            view= LayoutInflater.from(con).inflate(R.layout.kuguan_peisongzhuangche_item,null);
            viewholder=new viewholder();
            viewholder.number=view.findViewById(R.id.number);
            viewholder.dh=view.findViewById(R.id.dh);
            viewholder.chck=view.findViewById(R.id.chck);
            viewholder.kdr=view.findViewById(R.id.kdr);
            viewholder.psy=view.findViewById(R.id.psy);
            viewholder.djlx=view.findViewById(R.id.djlx);
            viewholder.zt=view.findViewById(R.id.zt);
            viewholder.kdsj=view.findViewById(R.id.kdsj);
            view.setTag(viewholder);
        }else{
            viewholder=(viewholder)view.getTag();
        }
        // The parentheses force numeric addition before concatenation: position 0 shows "1", not
        // "01".
        viewholder.number.setText(""+(i+1));
        viewholder.dh.setText(""+list.get(i).getFormid());
        viewholder.chck.setText(""+list.get(i).getStorage_out());
        viewholder.kdr.setText(""+list.get(i).getCname());
        viewholder.psy.setText(""+list.get(i).getCnameps());
        // Types 0, 1 and 2 map to fixed labels; any other value sets nothing, so a recycled row
        // keeps the label of the order it showed before.
        switch (list.get(i).getItype()){
            case 0:viewholder.djlx.setText("销售订单"); break;
            case 1:viewholder.djlx.setText("销售单"); break;
            case 2:viewholder.djlx.setText("费用单"); break;
        }
        viewholder.zt.setText(""+list.get(i).getStatus());
        viewholder.kdsj.setText(myUtil.gettimeStr(list.get(i).getCreatetime()));
        return view;
    }
   private class viewholder{
        TextView number;
        TextView dh;
        TextView chck;
        TextView kdr;
        TextView psy;
        TextView djlx;
        TextView zt;
        TextView kdsj;
    }
}
