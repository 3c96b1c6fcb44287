/*
 * Binds new_peisong_daizhuangche_listBean items to striped dispatch_emptycar_adapter_item rows of
 * six MarqueeTextView cells. The cells hold the pick time formatted by myUtil.gettimeStr, storage
 * name, csid, type id, goods count and total money. Views are looked up once per inflated row and
 * kept in a holder set as its tag, which recycled rows read back.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class DispatchEmptyCarAdapter extends myBaseAdapter<new_peisong_daizhuangche_listBean> {


    public DispatchEmptyCarAdapter(Context context, List<new_peisong_daizhuangche_listBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        viewholder vol = null;
        if(convertview==null) {
            convertview = LayoutInflater.from(con).inflate(R.layout.dispatch_emptycar_adapter_item, null);
            vol=new viewholder();
            vol.outerCover=(LinearLayout) convertview.findViewById(R.id.outercover);
            vol.t1= (MarqueeTextView) convertview.findViewById(R.id.t1);
            vol.t2= (MarqueeTextView) convertview.findViewById(R.id.t2);
            vol.t3= (MarqueeTextView) convertview.findViewById(R.id.t3);
            vol.t4= (MarqueeTextView) convertview.findViewById(R.id.t4);
            vol.t5= (MarqueeTextView) convertview.findViewById(R.id.t5);
            vol.t6= (MarqueeTextView) convertview.findViewById(R.id.t6);
            convertview.setTag(vol);
        }else{
            vol= (viewholder) convertview.getTag();
        }
        // Prefixing "" turns each value into a String whatever its type, so setText always gets
        // text; a null value shows as the word "null".
        vol.t1.setText(""+myUtil.gettimeStr(list.get(position).getPick_time()));
        vol.t2.setText(""+list.get(position).getStorage_name());
        vol.t3.setText(""+list.get(position).getCsid());
        vol.t4.setText(""+list.get(position).getType_id());
        vol.t5.setText(""+list.get(position).getGoods_num());
        vol.t6.setText(""+list.get(position).getTotal_money());
        // Even rows take the white colour resource and odd rows a parsed light grey. Both branches
        // set a colour, so a reused row drops its old stripe.
        if(position%2==0){
            vol.outerCover.setBackgroundColor(con.getResources().getColor(R.color.white));
        }else{
            vol.outerCover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return  convertview;

    }

    private class viewholder{

        private LinearLayout outerCover;
        MarqueeTextView t1,t2,t3,t4,t5,t6;
    }




}
