/*
 * Binds SKD_Bean items to striped adapter_skd_item rows showing a numbered customer name, creation
 * time, employee name and status. Each text is checked for null or empty and shown blank in that
 * case, so a recycled row never keeps the previous row's text. Row views are cached in a holder
 * stored as the row's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.SKD_Bean;

import java.util.List;

public class SKDAdapter extends myBaseAdapter<SKD_Bean> {


    public SKDAdapter(Context context, List<SKD_Bean> list) {
        super(context, list);
    }



    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        viewholder vol = null;
        if(convertview==null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.adapter_skd_item, null);
            vol=new viewholder();
            vol.mTvKhname= (TextView) convertview.findViewById(R.id.tv_khname);
            vol.mTvTime= (TextView) convertview.findViewById(R.id.tv_time);
            vol.mTvMakeEmployee=(TextView)convertview.findViewById(R.id.tv_make_employee);
            vol.mTvStatus=(TextView)convertview.findViewById(R.id.tv_status);

            vol.line=(LinearLayout)convertview.findViewById(R.id.line);

            convertview.setTag(vol);
        }else{
            vol= (viewholder) convertview.getTag();
        }
        // With an empty list nothing is bound, and the row is returned as it was inflated or
        // recycled.
        if(list.size()!=0){
            // "".equals is null-safe, so testing it before the null check cannot throw. A missing
            // name still shows the number, so position 0 gives "1.".
            if("".equals(list.get(position).getCustomer_name()) ||null==list.get(position).getCustomer_name()){
                vol.mTvKhname.setText(position+1+".");
            }else{
                vol.mTvKhname.setText(position + 1 + "." + list.get(position).getCustomer_name());
            }

            // Missing time, employee or status text is set to "" rather than skipped, because
            // skipping would leave a reused row's old value visible.
            if("".equals(list.get(position).getCreatetime()) ||null==list.get(position).getCreatetime()){
                vol.mTvTime.setText("");
            }else{
                String date = list.get(position).getCreatetime();
                vol.mTvTime.setText(list.get(position).getCreatetime());
            }
            if("".equals(list.get(position).getEmployee_name()) ||null==list.get(position).getEmployee_name()){
                vol.mTvMakeEmployee.setText("");
            }else{
                vol.mTvMakeEmployee.setText(list.get(position).getEmployee_name());
            }

            if("".equals(list.get(position).getStatus()) ||null==list.get(position).getStatus()){
                vol.mTvStatus.setText("");
            }else{
                vol.mTvStatus.setText(list.get(position).getStatus());
            }


            // Even positions are white and odd positions light grey.
            if(position%2==0){
                vol.line.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                vol.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
        }

        return  convertview;
    }

    private class viewholder{
        TextView mTvKhname, mTvTime, mTvMakeEmployee, mTvStatus;
        LinearLayout line;
    }


}
