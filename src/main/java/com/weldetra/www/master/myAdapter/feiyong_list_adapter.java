/*
 * Binds CashExpenses records to rows showing a payment type, start and end dates, an amount and a
 * status label. The list is stored through change, which substitutes an empty list for null.
 * getView uses the pay type code to choose both the label and which amount field to show. It
 * formats the begin and end times through gettime, which turns a millisecond string into a
 * yyyy-MM-dd date, or into an empty string when parsing fails.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class feiyong_list_adapter extends BaseAdapter {
    List<CashExpenses> list;
    Context con;
    LayoutInflater lay;
    String cus_name;
    public feiyong_list_adapter(Context con, List<CashExpenses> list,String cus_name) {
        this.con = con;
        lay=LayoutInflater.from(con);
        this.cus_name=cus_name;
        change(list);
    }
    public void change(List<CashExpenses> list){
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
            view=lay.inflate(R.layout.feiyong_list_item,null);
            holder=new viewholder();
            holder.js_time = (TextView) view.findViewById(R.id.js_time);
            holder.pay_type = (TextView) view.findViewById(R.id.pay_type);
            holder.ks_time = (TextView) view.findViewById(R.id.ks_time);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.zt = (TextView) view.findViewById(R.id.zt);
            view.setTag(holder);
        }else{
            holder=(viewholder) view.getTag();
        }
        String pay_type="";
        String money="";

        // The pay type decides both the label and the amount source. "0" is cash, "2" is offset
        // against debt and "3" is offset against advance receipts, and all three show getMoney.
        // "1" is goods and shows getTotal_price0. Any other code leaves both strings empty, and a
        // null pay type throws at equals.
        String type_0=list.get(i).getPay_type();
        if(type_0.equals("0")){
            money=list.get(i).getMoney()+"";
            pay_type="现金";
        }else if(type_0.equals("1")){
            money=list.get(i).getTotal_price0()+"";
            pay_type="货物";
        }else if(type_0.equals("2")){
            money=list.get(i).getMoney()+"";
            pay_type="冲抵欠款";
        }else if(type_0.equals("3")){
            money=list.get(i).getMoney()+"";
            pay_type="冲抵预收";
        }
        holder.pay_type.setText(pay_type);
        holder.ks_time.setText(gettime(list.get(i).getBegintime()));
        holder.js_time.setText(gettime( list.get(i).getEndtime()));
        holder.money.setText(money);
        holder.pay_type.setText(pay_type);

        // Status codes here map "0" to draft, "1" to paid, "2" to voided and "3" to audited. An
        // unknown code is shown as an empty label.
        String status="";
        String type_1=list.get(i).getStatus();
        if(type_1.equals("0")){
            status="草稿";
        }else if(type_1.equals("3")){
           status="审核";
        }else if(type_1.equals("2")){
            status="作废";
        }else if(type_1.equals("1")){
            status="已支付";
        }
        holder.zt.setText(status);
        return view;
    }
    private class viewholder{
        TextView js_time,pay_type,ks_time,money,zt;

    }
    /**
     * Parsing through BigDecimal accepts forms such as "1500000000000.0" or "1.5E12", and
     * longValue drops any fraction to whole milliseconds since the epoch. The date is formatted in
     * the device's default time zone with a China locale, so the same value can fall on different
     * calendar days on different devices. Any failure, including a null or non-numeric string, is
     * caught and yields an empty string, so a row never fails because of a bad time value.
     */
    private String gettime(String str_time){
        String str="";
        try {
            BigDecimal db = new BigDecimal(str_time);
            long bh=db.longValue()  ;
            Date date = new Date(bh);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
             str= format.format(date);
        }catch (Exception e){
            str="";
        }
        return str;
    }
}
