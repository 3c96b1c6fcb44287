/*
 * Lists checksgoods entries, showing each wrapped xz_goods item's name, amount description and
 * spec. An icon's visibility depends on a price lookup for the customer id given to the
 * constructor. getPositionForSection maps an index header to the first row whose ccode starts with
 * that letter.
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
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.dbhelpUtil;

import java.util.ArrayList;
import java.util.List;

public class kc_feiyong_adapter_2 extends BaseAdapter{
    Context con;
    List<checksgoods> list;
    String cus_id;
    LayoutInflater lay;
    public kc_feiyong_adapter_2(Context con,String cus_id,List<checksgoods> list) {
        this.con=con;
        this.cus_id=cus_id;
        lay=LayoutInflater.from(con);
        change(list);
    }


    /**
     * Copies the entries into a fresh list, so later changes to the caller's list are not seen. A
     * null or empty list gives an empty adapter. No notification is sent, so the caller must
     * redraw.
     */
    public void change(List<checksgoods> list){
        this.list=new ArrayList<checksgoods>();
        if (list!=null&&list.size()>0) {
            this.list.addAll(list);
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the entry's getCar_amounts value rather than the entry itself.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position).getCar_amounts();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2) {
        viewholder holder;
        if (conView==null) {
            conView=lay.inflate(R.layout.my_kc_feiyong_item, null);
            holder=new viewholder();
            holder.goods_amount=(TextView) conView.findViewById(R.id.goods_amount);
            holder.goods_name=(TextView) conView.findViewById(R.id.goods_name);
            holder.type_img=(ImageView) conView.findViewById(R.id.type_img);
            holder.spec=(TextView) conView.findViewById(R.id.spec);
            conView.setTag(holder);
        }else{
            holder=(viewholder) conView.getTag();
        }
        holder.goods_name.setText(list.get(position).xz_goods.getCname()==null?"":list.get(position).xz_goods.getCname());
        holder.goods_amount.setText(list.get(position).xz_goods.getAmountDesc());
        holder.spec.setText(list.get(position).xz_goods.getSpec()+"");
        // The icon is hidden for items whose getIscl is 1. Otherwise it shows only when
        // dbhelpUtil.getPrice finds at least one row matching this goods cid, the adapter's cus_id
        // and itype 1. This query runs on every bind, recycled rows included.
        if (list.get(position).xz_goods.getIscl()!=1) {
            String GoodsId = list.get(position).xz_goods.getCid();
            if (dbhelpUtil.getPrice(con,null, "gpid=? and scid=? and itype=?", new String[]{
                    GoodsId, cus_id, "1"}, null, null).size() > 0) {
                holder.type_img.setVisibility(View.VISIBLE);
            } else {
                holder.type_img.setVisibility(View.GONE);
            }
        }else {
            holder.type_img.setVisibility(View.GONE);
        }
        return conView;
    }
    private class viewholder{
        TextView goods_name,goods_amount,spec;
        ImageView type_img;
    }
    public int getPositionForSection(String header) {
        // '#' maps to the last row. On an empty list that is -1, the same value as no match.
        if ("#".equals(header)){
            return list.size()-1;
        }
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).xz_goods.getCcode();
            if (sortStr==null||sortStr.length()<=0){
                continue;
            }
            // The stored first character is compared, unchanged, with the lower-cased header. So
            // header 'B' matches a ccode starting with 'b' but not one starting with 'B'. Rows
            // with a null or empty ccode are skipped, and the first match wins.
            String firstChar = sortStr.substring(0, 1);
            if (firstChar.equals(header.toLowerCase())){
                return i;
            }
        }
        return -1;
    }

}
