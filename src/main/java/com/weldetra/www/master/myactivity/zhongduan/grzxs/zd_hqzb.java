/*
 * A map screen for picking the store location. It centres the map on the stored user's coordinates
 * at zoom 19 and marks that point. After each pan or zoom it records the map's new centre.
 * Confirming returns that centre as the extras "xx" (latitude) and "yy" (longitude) with
 * RESULT_OK. Pause, resume and destroy are forwarded to the map view.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class zd_hqzb extends Base_activity implements View.OnClickListener {
    Handler handler;
    LinearLayout black;
    /**
     * 地图；中心点
     */
    MapView baidumaps;
    BaiduMap baiduMap;
    /**
     * Starts at the stored coordinates, so confirming without moving the map returns them
     * unchanged.
     */
    LatLng location;
    ImageView zxd;
    CustomerZD user;
    Button qurd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_mendian_zuo_biao);
        user = myApplication.getzdUser(this);
        if (user == null) {
            finish();
            return;
        }
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        baidumaps = (MapView) findViewById(R.id.baidumaps);
        baiduMap = baidumaps.getMap();
        LatLng latLng = new LatLng(user.getLatitude(), user.getLongitude());
        // Zoom 19 is applied together with the centre in a single status update.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(19).build()));
        location = latLng;
        //定义 Maker坐标点
        //构建Marker (不同图标)
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).perspective(true);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // Only the final centre of each move is recorded; intermediate changes are
                // ignored.
                location = arg0.target;
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

        });
        zxd = (ImageView) findViewById(R.id.zxd);
        qurd = (Button) findViewById(R.id.qurd);
        qurd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.qurd:
                //获取经纬度
                if (location!=null){
                    // The launching intent is reused as the result data carrying the two
                    // coordinates.
                    Intent intent=getIntent();
                    intent.putExtra("xx",location.latitude);
                    intent.putExtra("yy",location.longitude);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Toast.makeText(this,"请拖动地图确定门店位置！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused and resumed in step with the activity.
        baidumaps.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        baidumaps.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //未登录时在onCreate中已结束，地图未初始化
        if (baidumaps!=null) {
            baidumaps.onDestroy();
        }
    }
}
