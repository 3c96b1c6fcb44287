/*
 * An AMap info-window adapter that draws a custom popup for a marker. It uses the InforWindowBean
 * stored as the marker's object. getInfoWindow first copies the bean's values into instance fields
 * through initData, then initView inflates and fills a layout chosen by the bean's type. The
 * fields are shared between calls, so each popup overwrites the previous marker's values. Because
 * getInfoWindow returns a view, getInfoContents returning null leaves the whole window to that
 * view.
 */
package com.weldetra.www.master.mvp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.InforWindowBean;

public class MyInfoWindow implements AMap.InfoWindowAdapter {
    private Context context;
    private String userName,startTime,endTime,outtime,intotime,cname,duration;
    private double xse,xte;//销售额，销售代
    private int index;
    private LatLng latLng;
    private View view;
    private InforWindowBean inforWindowBean;
    private TextView userText,tvStartTime,tvEndTime,tv_stop_time;

    public MyInfoWindow(Context context) {
        this.context = context;
    }

    /**
     * Casts the marker object to InforWindowBean. A marker holding another type throws
     * ClassCastException, and a null object fails at the first getter.
     */
    private void initData(Marker marker) {
        inforWindowBean= (InforWindowBean) marker.getObject();
        startTime = inforWindowBean.getStartTime();
        endTime = inforWindowBean.getEndTime();
        userName = inforWindowBean.getName();
        outtime = inforWindowBean.getOuttime();
        intotime = inforWindowBean.getIntotime();
        cname = inforWindowBean.getCname();
        duration = inforWindowBean.getDuration();
        xse = inforWindowBean.getXse();
        xte = inforWindowBean.getXte();
        index = inforWindowBean.getIndex();

    }

    /**
     * Type 0 shows user, start, end and stay duration. Type 1 uses the grey layout with customer,
     * visit order, entry and exit times, duration and sales. Any other type shows user, start and
     * end only.
     */
    private View initView(int type) {
        if (type==0){
            view = LayoutInflater.from(context).inflate(R.layout.my_infowindow, null);
            userText = view.findViewById(R.id.user_name);
            tvStartTime = view.findViewById(R.id.tv_start_time);
            tv_stop_time = view.findViewById(R.id.tv_stop_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);
            userText.setText("用户名：     " + userName);
            tvStartTime.setText("开始时间：  " + startTime);
            tvEndTime.setText("结束时间：  " + endTime);
            tv_stop_time.setText("停留时长：  " + duration);

        }else if (type==1){
            view = LayoutInflater.from(context).inflate(R.layout.my_infowindow_grey, null);
            TextView tv_cname,tv_baifang_name,tv_baifang_index,tv_start_time,tv_end_time,tv_duration_time;
            TextView tv_xiaoshou_num;
            tv_cname = view.findViewById(R.id.tv_cname);
            tv_baifang_name = view.findViewById(R.id.tv_baifang_name);
            tv_baifang_index = view.findViewById(R.id.tv_baifang_index);
            tv_start_time = view.findViewById(R.id.tv_start_time);
            tv_end_time = view.findViewById(R.id.tv_end_time);
            tv_duration_time = view.findViewById(R.id.tv_duration_time);
            tv_xiaoshou_num = view.findViewById(R.id.tv_xiaoshou_num);
            tv_cname.setText(cname);
            tv_baifang_name.setText(userName);
            // The visit index appears inside the label, so index 3 becomes "第3家".
            tv_baifang_index.setText("第"+index+"家");
            tv_start_time.setText(intotime);
            tv_end_time.setText(outtime);
            tv_duration_time.setText(duration);
            // String concatenation prints the double, so 100 shows as "100.0" and 12.5 as "12.5".
            tv_xiaoshou_num.setText(""+xse);

        }  else {
            // tv_stop_time isn't looked up here, so it keeps whatever text the layout defines.
            view = LayoutInflater.from(context).inflate(R.layout.my_infowindow, null);
            userText = view.findViewById(R.id.user_name);
            tvStartTime = view.findViewById(R.id.tv_start_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);

            userText.setText("用户名：     " + userName);
            tvStartTime.setText("开始时间：  " + startTime);
            tvEndTime.setText("结束时间：  " + endTime);
        }
            return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
           initData(marker);
           if (inforWindowBean==null){
               inforWindowBean= (InforWindowBean) marker.getObject();
           }
           return initView(inforWindowBean.getType());
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
