/*
 * Binds one product's stock-movement records to list rows, showing time, batch, signed quantity,
 * type text and a name for each record. The product's unit list is loaded once in the constructor
 * from the database helper using the given id, and every row formats its quantity against it, so
 * showing a different product needs a new adapter. Child views are looked up once per row and kept
 * in a holder stored in the view's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.kuguan.kucun_xinagxi_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_kucun_xiangxi_adapter extends BaseAdapter {
    Context con;
    List<kucun_xinagxi_bean> list;
    LayoutInflater lay;
    List<GoodsUnits2PDA> units;
    public kuguan_kucun_xiangxi_adapter(Context con,List<kucun_xinagxi_bean> list,String spguuid){
        this.con=con;
        lay= LayoutInflater.from(con);
        // Queried once here; every row's quantity is described with these same units.
        units= dbhelpUtil.getGoodsUnit4GoodsId(con,spguuid);
        change(list);
    }

    /**
     * A null list becomes an empty one so getCount and get never see null; otherwise the caller's
     * list is kept by reference, not copied.
     */
    public void change(List<kucun_xinagxi_bean> list){
        if(list==null)this.list=new ArrayList<>();else this.list=list;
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
        // The id comes from the record's hashCode, not from its position.
        return list.get(i).hashCode();
    }





    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder=null;
        // A new row is inflated and its child views cached in the holder; a recycled row reads the
        // holder back from its tag instead of searching again.
        if(view==null){
            view=lay.inflate(R.layout.kuguan_kucun_xiangxi_item,null);
            viewholder=new viewholder();
            viewholder.time=view.findViewById(R.id.time);
            viewholder.bath=view.findViewById(R.id.bath);
            viewholder.sl=view.findViewById(R.id.sl);
            viewholder.lx=view.findViewById(R.id.lx);
            viewholder.kdr=view.findViewById(R.id.kdr);
            view.setTag(viewholder);
        }else {
            viewholder=(viewholder)view.getTag();
        }
           viewholder.time.setText(myUtil.gettimeStr(list.get(i).getCreatetime()));
           // A null or empty batch shows as blank text.
           viewholder.bath.setText(TextUtils.isEmpty(list.get(i).getBatch())?"":list.get(i).getBatch());
           // Zero counts as incoming and gets "+". A negative amount is negated before formatting
           // so the unit description always gets a non-negative value: -12 is shown as "-"
           // followed by the description of 12.
           if(list.get(i).getNum()>=0){
            viewholder.sl.setText("+"+myUtil.get_amountDesc(units,list.get(i).getNum()));
           }else{
            viewholder.sl.setText("-"+myUtil.get_amountDesc(units,-list.get(i).getNum()));
           }
           viewholder.lx.setText(TextUtils.isEmpty(list.get(i).getStr())?"":list.get(i).getStr());
           viewholder.kdr.setText(TextUtils.isEmpty(list.get(i).getCname())?"":list.get(i).getCname());



        return view;
    }

    private class viewholder{
        TextView time;
        MarqueeTextView bath;
        MarqueeTextView sl;
        MarqueeTextView lx;
        MarqueeTextView kdr;
    }
}
