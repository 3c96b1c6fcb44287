/*
 * Lists stock totals per warehouse, each row showing the storage name with its proportion and the
 * money total. The constructor decides once whether money may be shown, from the logged-in user's
 * power list. Without that permission every amount shows "--". Rows alternate white and grey
 * backgrounds.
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

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.spkc_bean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

//老板首页--各仓库的库存总额
public class boss_spkc_ck_adapter extends myBaseAdapter<spkc_bean> {
    /**
     * True only when the user holds the QuanXian.老板是否查看毛利 power; it stays false when getUser
     * returns null, and is fixed for the adapter's lifetime.
     */
    boolean ml;

    public boss_spkc_ck_adapter(Context con, List<spkc_bean> list) {
        super(con, list);
        UserInfo info=myApplication.getUser(con);
        if(info!=null){
            if(info.getPowerList().contains(QuanXian.老板是否查看毛利.value)){
                ml=true;
            }
        }
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        viewholder vh;
        if (v == null) {
            v = LayoutInflater.from(con).inflate(R.layout.boss_spkc_ck_item, null);
            vh=new viewholder();
            vh.ckname=(TextView)v.findViewById(R.id.ckname);
            vh.tot_je=(TextView)v.findViewById(R.id.tot_je);
            vh.line=(LinearLayout)v.findViewById(R.id.line);
            v.setTag(vh);
        }else{
            vh=(viewholder)v.getTag();
        }
        // Name and proportion are joined with no separator; a null or empty part adds nothing.
        String ckname= TextUtils.isEmpty(list.get(i).getStorage_name())?"":list.get(i).getStorage_name();
        ckname+=TextUtils.isEmpty(list.get(i).getProportion())?"":list.get(i).getProportion();
        vh.ckname.setText(ckname);
        // Amounts are formatted by myUtil.roundsString only when the permission was found at
        // construction.
        if(ml){
            vh.tot_je.setText(myUtil.roundsString(list.get(i).getMoneyTotal(),false));
        }else{
            vh.tot_je.setText("--");
        }
        // Even positions white, odd positions light grey.
        if(i%2==0){
            vh.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vh.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return v;
    }
    private class viewholder{
        TextView ckname,tot_je;
        LinearLayout line;
    }

}
