/*
 * Lists the goods lines of a delivered form, one row each with goods name, sale type, quantity
 * with unit, unit price and total payment. change stores the given list, or an empty one for null.
 * getView builds or recycles each row through viewholder before binding it.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormGoodsList;

import java.util.ArrayList;
import java.util.List;

public class peisong_yipeisong_adapter extends BaseAdapter{
    LayoutInflater lay;
    Context con;
    List<peisong_FormGoodsList> list;
    public peisong_yipeisong_adapter(Context c,List<peisong_FormGoodsList> list) {
        con=c;
        lay=LayoutInflater.from(c);
        // change runs after the inflater is set, so the list is never null once construction
        // finishes.
        change(list);
    }

    public void change(List<peisong_FormGoodsList> list){
        if(list==null){
            this.list=new ArrayList<peisong_FormGoodsList>();
        }else{
            this.list=list;
        }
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
        viewholder h=null;
        if(convertView==null){
            convertView=lay.inflate(R.layout.djcx_xiaoshou_adapter_item, null);
            h=new viewholder();
            h.goods_name=(TextView) convertView.findViewById(R.id.goods_name);
            h.xsxs=(TextView) convertView.findViewById(R.id.xsxs);
            h.sl=(TextView) convertView.findViewById(R.id.sl);
            h.dj=(TextView) convertView.findViewById(R.id.dj);
            h.zje=(TextView) convertView.findViewById(R.id.zje);
            h.xsxsimg=(ImageView) convertView.findViewById(R.id.xsxsimg);
            convertView.setTag(h);
        }else{
            h=(viewholder) convertView.getTag();
        }
        h.goods_name.setText(list.get(position).getGoods_name());
        // A sale type of "正常" hides the marker image and blanks the type text; any other type,
        // including null, shows the image and the type. Both branches reset the views because rows
        // are recycled.
        if("正常".equals(list.get(position).getSaletype())){
            h.xsxsimg.setVisibility(View.GONE);
            h.xsxs.setText("");
        }else{
            h.xsxsimg.setVisibility(View.VISIBLE);
            h.xsxs.setText(list.get(position).getSaletype());
        }
        // Amount and unit name are joined with no space, e.g. amount 3 and unit "箱" show "3箱".
        h.sl.setText(""+list.get(position).getAmount()+list.get(position).getUnit_name()+"");
        h.dj.setText(""+list.get(position).getSprice());
        h.zje.setText(""+list.get(position).getPayment());
        return convertView;
    }

    private class viewholder{
        TextView goods_name,xsxs,sl,dj,zje;
        ImageView xsxsimg;
    }

}
