/*
 * Fills BaseQuickAdapter rows with a CustomerDetail's name and address, plus its distance from the
 * position last passed to changeloc. convert measures that distance with Baidu's DistanceUtil each
 * time a row is bound.
 */
package com.weldetra.www.master.myAdapter;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MenDian_xianlu_adapter_ extends BaseQuickAdapter<CustomerDetail, BaseViewHolder> {

    LatLng mylat;//实时更新我的位置
    public MenDian_xianlu_adapter_(int layoutResId, List<CustomerDetail> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CustomerDetail item) {
        helper.setText(R.id.cs_name,item.getCname());
        helper.setText(R.id.cs_address,item.getAddress());



        String juli="";
        // A null position, or one with a zero latitude or longitude, counts as unknown and leaves
        // the distance blank.
        if(mylat!=null&&mylat.latitude!=0&&mylat.longitude!=0){
            double distance= DistanceUtil.getDistance(mylat,new LatLng(item.getLatitude(),item.getLongitude()));
            // Above 1000 m the value is shown in km: 2500 m becomes 2.5 before myUtil.roundsString
            // formats it. Up to 1000 m the metres are truncated, so 850.7 shows as "850m".
            if(distance>1000){
                distance=distance/1000;
                juli=myUtil.roundsString(distance,false)+"km";
                // After the division this means beyond 10000 km, which blanks the text.
                if(distance>10000){
                    juli="";
                }
            }
            else {
                juli=(int)distance+"m";
            }

        }
        helper.setText(R.id.cs_jl,juli);



    }

    /**
     * Only stores the position; rows already bound keep their text until they are bound again.
     */
    public void changeloc(LatLng mylat){
        this.mylat=mylat;
    }

}
