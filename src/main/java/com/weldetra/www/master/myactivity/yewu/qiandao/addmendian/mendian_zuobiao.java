/*
 * Lets the user pick a store position on a Baidu map and returns it to the caller. setview
 * configures and starts a location client whose listener posts each non-null fix to the handler as
 * what=1. The handler accepts GPS, network and offline fixes, centers the map on the fix at zoom
 * 19, records coordinates, address, city and province, then stops the client. After that, each
 * finished map drag overwrites zb with the map center. Confirm sends zb plus the address fields
 * back with RESULT_OK, and onDestroy stops, unregisters and clears the client.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.addmendian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

public class mendian_zuobiao extends Base_activity implements View.OnClickListener {

    Handler hand;
    LinearLayout black;

    /**
     * 底图
     */
    MapView baidumaps;
    /**
     * 底图控制器
     */
    BaiduMap bapcon;
    ImageView zxd;//正心点
    Button qurd;//确认定位返回数据

    /**
     * Static, so all instances of this screen share it. setclient replaces it, and onDestroy stops
     * it, unregisters the listener and sets it to null.
     */
    private static LocationClient client = null;//百度地图定位对象
    private BDAbstractLocationListener listener;

    /**
     * Stays null until the first accepted fix or the first finished map drag. The confirm button
     * refuses to return while it is null.
     */
    LatLng zb;
    String city;
    String province;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_mendian_zuo_biao);
        // Created on the main thread in onCreate, so location callbacks are handed to the UI
        // thread here before they touch the map.
        hand = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            BDLocation loc = (BDLocation) msg.obj;
                            int type = loc.getLocType();
                            // Fix types other than these three are dropped without stopping the
                            // client. The client keeps requesting every 2000 ms, so a later fix
                            // can still be accepted.
                            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                                    && type != BDLocation.TypeOffLineLocation) {
                                break;
                            }
                            LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
                            // Centers the map on the fix; zoom 19.0 is a close street-level view
                            // for placing a store.
                            bapcon.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(19.0f).build()));

                            zb = ll;
                            // Address, province and city come from this fix only. Later drags
                            // change zb but leave these three strings as they are.
                            address = loc.getAddrStr();
                            province = loc.getProvince();
                            city = loc.getCity();

                            // Stopping after the first accepted fix keeps later fixes from pulling
                            // the map back while the user drags it.
                            if (client != null) {
                                if (client.isStarted()) {
                                    client.stop();
                                }
                            }
                        } catch (Exception e) {
                        }

                        break;
                }
            }
        };
        // Must run after hand is assigned, because setview starts the client and its callbacks
        // post to hand.
        setview();
    }

    private void setview() {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        baidumaps = (MapView) findViewById(R.id.baidumaps);
        bapcon = baidumaps.getMap();
        bapcon.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The map center at the end of a drag becomes the chosen position.
                zb = mapStatus.target;
            }
        });
        zxd = (ImageView) findViewById(R.id.zxd);

        // setclient creates the client and registers the listener, so it has to come before
        // client.start().
        setclient();

        client.start();

        qurd = (Button) findViewById(R.id.qurd);
        qurd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.qurd:
                if (zb != null) {
                    // The launching intent is reused as the result. The extras are added to it and
                    // it is handed back through setResult.
                    Intent i = getIntent();
                    // Latitude goes out as "xx" and longitude as "yy". The caller reads these keys
                    // back with -1 as the default.
                    i.putExtra("xx", zb.latitude);
                    i.putExtra("yy", zb.longitude);
                    i.putExtra("address", address);
                    i.putExtra("city", city);
                    i.putExtra("province", province);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(this, "请拖动地图确定门店位置！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void setclient() {
        //设置定位监听
        client = new LocationClient(this);
        // High accuracy with GPS on, bd09ll coordinates and address lookup enabled. Scan span 2000
        // makes the client deliver a fix every 2 s until stopped.
        LocationClientOption option = new LocationClientOption();
        //设置分辨率   定义定位分辨率
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标类型 百度经纬度坐标格式
        option.setCoorType("bd09ll");
        //设置需要地址信息
        option.setIsNeedAddress(true);
        //设置自己获取当前方向 方向传感器
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        option.setScanSpan(2000);
        //将option设置在定位相关类中。
        client.setLocOption(option);
        //注册定位结果监听（这个东西必须要设置，否则回调不执行）
        listener = getlisten();
        client.registerLocationListener(listener);
    }

    private BDAbstractLocationListener getlisten() {
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation loc) {
                // Runs the GPS check on every callback, before the null test.
                myUtil.check_GPS_is_open(mendian_zuobiao.this);
                if (loc != null) {
                    // Null locations are ignored; only real results reach the handler.
                    hand.sendMessage(hand.obtainMessage(1, loc));//定位成功时把loc以what=1发给hand
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView must follow the activity lifecycle, so pause, resume and destroy are
        // forwarded to it.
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
        // Stopping the client before unregistering the listener means no callback arrives into a
        // screen that is being torn down.
        if (client != null) {
            if (client.isStarted()) {
                client.stop();
            }
            if (listener != null) {
                client.unRegisterLocationListener(listener);
            }
            client = null;
        }

        baidumaps.onDestroy();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide overlay is built only when helpjl returns false for this class name.
        if(!SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName())){
            new help(this,0)
                    .addTexts("请拖动地图调整门店位置，确定门店在地图中心点后再点击确定按钮", myUtil.dip2px(this, 5.0F),H/2,24);
        }

    }
}
