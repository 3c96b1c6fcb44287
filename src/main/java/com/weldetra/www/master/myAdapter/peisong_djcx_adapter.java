/*
 * Lists delivery forms, one row each with customer name, address, type, status and form id, plus a
 * phone area that dials the customer. change swaps in a list (an empty one for null), and getlist
 * hands the same list back so callers can read the current data. getView builds or recycles a row
 * through viewholder and re-binds every field and the call listener for that position.
 */
package com.weldetra.www.master.myAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bean.peisong_forms;

import java.util.ArrayList;
import java.util.List;

public class peisong_djcx_adapter extends BaseAdapter {
    Context con;
    LayoutInflater lay;
    List<peisong_forms> list ;
    public peisong_djcx_adapter(Context c,List<peisong_forms> list) {
        con=c;
        change(list);
        lay=LayoutInflater.from(c);
    }

    public void change(List<peisong_forms> list){
        if(list==null){
            this.list=new ArrayList<peisong_forms>();
        }else{
            this.list=list;
        }
    }
    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows.
     */
    public List<peisong_forms> getlist(){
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
        return (list.get(position)).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewholder h=null;
        if(convertView==null){
            // Inflating with the parent but attachToRoot false lets the row take its layout params
            // from the list view.
            convertView=lay.inflate(R.layout.peisong_froms_item_layout, parent, false);
            h=new viewholder();
            h.lx=(TextView) convertView.findViewById(R.id.lx);
            h.zt=(TextView) convertView.findViewById(R.id.zt);
            h.mdm=(TextView) convertView.findViewById(R.id.mdm);
            h.address=(TextView) convertView.findViewById(R.id.address);
            h.tel_img=(LinearLayout) convertView.findViewById(R.id.tel_img);
            h.line=(LinearLayout) convertView.findViewById(R.id.line);
            h.formid=(TextView) convertView.findViewById(R.id.formid);
            convertView.setTag(h);
        }else{
            h=(viewholder) convertView.getTag();
        }
        h.mdm.setText(""+list.get(position).getCustomer_name());
        h.address.setText(""+list.get(position).getAddress());
        h.lx.setText(""+list.get(position).getitype());
        h.zt.setText((list.get(position).getstatus()));
        h.formid.setText((list.get(position).getFormid() ));
        // A new listener is set on every bind so a recycled row dials the phone of its current
        // position, not its earlier one.
        h.tel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = list.get(position).getPhone();
                // A null or empty number does nothing; otherwise ACTION_CALL places the call
                // directly, which Android allows only with the CALL_PHONE permission.
                if(phoneNum!=null&&phoneNum.length()>0){
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    con.startActivity(intent);
                }
            }
        });
        // Even rows are white and odd rows light gray; both branches are needed because recycled
        // rows keep their old color.
        if(position%2==0){
            h.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            h.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    public static class viewholder{
        TextView lx,zt,mdm,address,formid;
        LinearLayout tel_img,line,tel_txt;
    }
    List<peisong_forms> xuanze_list;
    peisong_FormDetail formdeta;
    ProgressDialog pro;
    Handler hand;
}
