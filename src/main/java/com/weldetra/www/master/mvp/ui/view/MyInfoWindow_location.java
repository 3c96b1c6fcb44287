/*
 * An AMap info-window adapter for location markers carrying a GuiJiBean. getInfoWindow copies the
 * visit count, deal count, two amounts, name and last-update time into fields, then initView
 * inflates one layout and fills it. A time row appears when the last update is more than ten
 * minutes old.
 */
package com.weldetra.www.master.mvp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.weldetra.www.master.DateFormatUtils;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.GuiJiBean;

/**
 *  定位弹窗
 */
public class MyInfoWindow_location implements AMap.InfoWindowAdapter {
    private Context context;
    private TextView baifang_num,xiaoshou_num,xiaoshou_ding_num,chengjiao_num,tv_name,tv_time;
    private int bfNum,cjNum;
    private LinearLayout ll_time;
    private String name;
    private double money_xs,money_xsd;
    private long time;
    private GuiJiBean guiJiBean;

    public MyInfoWindow_location(Context context) {
        this.context = context;
    }

    private void initData(Marker marker) {

        // A marker whose object isn't a GuiJiBean throws ClassCastException here.
        guiJiBean = (GuiJiBean) marker.getObject();
        bfNum = guiJiBean.getBfNum();
        name = guiJiBean.getName();
        cjNum = guiJiBean.getCjNum();
        money_xs = guiJiBean.getMoney_xs();
        money_xsd = guiJiBean.getMoney_xsd();
        time = guiJiBean.getLastTime();

    }

    private View initView(int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_infowindow_location, null);
        baifang_num = view.findViewById(R.id.tv_baifang_num);
        chengjiao_num = view.findViewById(R.id.tv_chengjiao_num);
        xiaoshou_num = view.findViewById(R.id.tv_xiaoshou_num);
        xiaoshou_ding_num = view.findViewById(R.id.tv_xiaoshouding_num);
        tv_name = view.findViewById(R.id.tv_name);
        tv_time = view.findViewById(R.id.tv_time);
        ll_time = view.findViewById(R.id.ll_time);
        baifang_num.setText("拜访"+bfNum+"家");
        chengjiao_num.setText("成交" + cjNum+"家");
        // Concatenation prints the doubles as-is, for example 50 shows as "50.0".
        xiaoshou_num.setText(""+money_xs);
        xiaoshou_ding_num.setText(""+money_xsd);
        tv_name.setText(name);
        tv_time.setText(DateFormatUtils.long2Str(time,true));
        // The threshold is 1000*60*10 = 600000 ms. An update 11 minutes ago gives 660000, which is
        // greater, so the row shows. At exactly 10 minutes it stays hidden.
        if (System.currentTimeMillis()-time>1000*60*10){
            //离线
            ll_time.setVisibility(View.VISIBLE);
        }else {
            ll_time.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
           initData(marker);

           return initView(0);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the whole window to the view from getInfoWindow.
        return null;
    }
}
