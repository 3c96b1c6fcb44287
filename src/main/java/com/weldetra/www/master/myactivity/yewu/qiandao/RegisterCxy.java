/*
 * Shows one customer store on a Baidu map and lets the user sign in there once the device is close
 * enough. onCreate reads the store from the intent and draws its marker. It then builds a
 * main-thread Handler and starts a location client whose listener forwards changed, accurate fixes
 * to that Handler. Each fix recomputes the distance and sets is_qiandao, and asks for a driving
 * route while the user is too far. The sign-in and store-disable requests send their replies back
 * through the same Handler by message code, so loc, is_qiandao, pro and the button state are
 * shared by the location path and the request path.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.xiugai;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.common.design.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Assumes the "bean" extra holds a CustomerDetail with valid coordinates; the map centre, the
 * marker, the distance check and every request read it.
 */
public class  RegisterCxy extends Base_activity implements View.OnClickListener {
    MapView baidumapview;
    BaiduMap mapcon;
    LinearLayout black;
    /**
     * Static, so one LocationClient is held for the whole process rather than per screen;
     * setclient replaces it each time the activity is created.
     */
    private static LocationClient client;
    private BDAbstractLocationListener locListener;
    TextView md_name, md_tel, md_add, md_gb, md_yw, lj;
    Handler hand;
    private TextView lxr;
    Button qiandao_but;
    ProgressDialog pro;
    CustomerDetail mendian_bean;
    /**
     * Last location fix accepted by the Handler; it stays null until the first what=1 message, and
     * the listener compares new fixes against it.
     */
    BDLocation loc;
    /**
     * True only after a fix has been handled and the user is within range or exempt; qiandao()
     * relies on this to know that loc is non-null.
     */
    boolean is_qiandao;
    /**
     * At most one route search is kept; sechline destroys the previous one before making a new
     * one.
     */
    RoutePlanSearch search;
    AlertDialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao_cxy);
        // With no store there is nothing to show, so the screen closes. When finish() is called
        // from onCreate, Android goes straight to onDestroy without onResume or onPause, and
        // onDestroy's null checks cover the views left unset.
        mendian_bean = (CustomerDetail) getIntent().getSerializableExtra("bean");
        if (mendian_bean == null) {
            finish();
        } else {
            // setview must run before the marker is added, because it assigns mapcon and reads the
            // store's coordinates to centre the map.
            setview();
            is_qiandao = false;
            LatLng ll = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_icon2);
            OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).perspective(true);
            mapcon.addOverlay(option);
            md_name.setText("" + mendian_bean.getCname());
            // The phone field is clickable only when a number exists, so the dial branch in
            // onClick always gets a non-empty number.
            if (mendian_bean.getContact_mobile() != null&&mendian_bean.getContact_mobile().length()>0){
                md_tel.setText(mendian_bean.getContact_mobile());
                md_tel.setOnClickListener(this);
            } else {
                md_tel.setText("");
            }
            TextView daohang = (TextView) findViewById(R.id.daohang);
            daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.daohang) {
                        navigation(mendian_bean.getLongitude(), mendian_bean.getLatitude(), mendian_bean.getCname());
                    }
                }
            });
            // Null or empty contact names are shown as blank instead of the text "null".
            lxr.setText(TextUtils.isEmpty(mendian_bean.getContact_people()) ? "" : mendian_bean.getContact_people());
            md_add.setText(mendian_bean.getAddress());
            // Created with no looper argument on the main thread, so every message, including
            // replies posted by MyHttpClient, is handled on the UI thread. It must exist before
            // setclient and startClient, since the location listener posts to it.
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Any reply other than a location fix re-enables the button, which undoes the
                    // setEnabled(false) in qiandao() whether the request succeeded or failed.
                    if (qiandao_but != null && msg.what != 1) {
                        qiandao_but.setEnabled(true);
                    }
                    switch (msg.what) {
                        case 1:
                            try {
                                // clear() removes every overlay, including the store marker and
                                // any earlier driving route. The marker is therefore re-added
                                // below on each fix, and a route only reappears if a new search is
                                // made.
                                mapcon.clear();
                            } catch (Exception e) {

                            }
                            loc = (BDLocation) msg.obj;
                            MyLocationData locData = new MyLocationData.Builder()
                                    .latitude(loc.getLatitude())
                                    .longitude(loc.getLongitude())
                                    .speed(loc.getSpeed()).// 单位：公里每小时
                                            direction(loc.getDirection()).accuracy(loc.getRadius())
                                    .satellitesNum(loc.getSatelliteNumber()).build();
                            mapcon.setMyLocationData(locData);
                            LatLng now = new LatLng(loc.getLatitude(), loc.getLongitude());
                            LatLng target = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.drawable.map_icon2);
                            OverlayOptions option = new MarkerOptions().position(target).icon(bitmap).perspective(true);
                            mapcon.addOverlay(option);
                            // Both points use bd09ll, the coordinate type requested in setclient,
                            // so the distance compares like with like and comes out in metres.
                            double distance = DistanceUtil.getDistance(now, target);
                            StringBuffer lj_str = new StringBuffer();
                            lj_str.append("距离");
                            // Only values strictly over 1000 m switch to kilometres. For example,
                            // 1534 m is shown as "距离" plus myUtil.rounds(1.534) plus "千米", while
                            // 1000 m or 850 m stay in metres.
                            if (distance>1000){
                                lj_str.append(myUtil.rounds(distance/1000));
                                lj_str.append("千米");
                            }else {
                                lj_str.append(myUtil.rounds(distance));
                                lj_str.append("米");
                            }
                            lj.setText(lj_str);
                            // A user whose distance flag is 1 may sign in from anywhere, so the
                            // range check and the route search are skipped.
                            if (myApplication.getUser(RegisterCxy.this).getDistanceFlag()==1){
                                qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                                is_qiandao = true;
                            }else {
                                // Beyond the maximum distance from myApplication, the button is
                                // only restyled, not disabled. A tap then reaches qiandao(), which
                                // shows the "not arrived" toast, and a driving route to the store
                                // is requested.
                                if (distance > myApplication.get_Max_JL(RegisterCxy.this)) {
                                    qiandao_but.setBackgroundResource(R.drawable.yuanjiao_but_no_shape);
                                    is_qiandao = false;
                                    sechline(now, target);
                                } else {
                                    qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                                    is_qiandao = true;
                                }
                            }
                            break;
                        // 10, 11 and 12 are the first three codes handed to Net_Wrong_Type_Bean by
                        // both requests in this class, so these failure cases serve both the
                        // sign-in post and the disable post.
                        case 10:
                        case 11:
                            myUtil.cancelPro(pro);
                            Toast.makeText(RegisterCxy.this, "网络连接出错，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 12:
                            myUtil.cancelPro(pro);
                            Toast.makeText(RegisterCxy.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        // 20 is the last code given to Net_Wrong_Type_Bean by the store-disable
                        // request in onClick, so only that request's reply is checked here.
                        case 20:
                            myUtil.cancelPro(pro);
                            myUtil.Http_Return_Check(RegisterCxy.this, msg.obj + "", true);
                            break;
                        // 200 is the last code given by qiandao(), so this case handles the
                        // sign-in reply, parsed as a string map.
                        case 200:
                            myUtil.cancelPro(pro);
                            Map<String, String> back = myUtil.<Map<String, String>>Http_Return_Check(RegisterCxy.this, msg.obj+"",
                                    new TypeToken<Map<String, String>>() {
                                    }, true);
                            // A null or empty map leaves the stored state untouched; no sign-in
                            // data is written.
                            if (back == null || back.size() <= 0) {
                            } else {
                                String id = "";
                                try {
                                    // Missing balance keys count as "0". A value that is not a
                                    // number throws, which leads to the toast and return below,
                                    // before any preferences are removed or written.
                                    mendian_bean.setAdv_received(Double.parseDouble(back.get("adv_received") == null ? "0" : back.get("adv_received")));
                                    mendian_bean.setReceivables(Double.parseDouble(back.get("receivables") == null ? "0" : back.get("receivables")));
                                    id = back.get("id");
                                    // The cached order drafts are removed only after both balances
                                    // have parsed, so a bad reply keeps the old drafts.
                                    SharedPreferencesUtil.getInstance(RegisterCxy.this).remove("xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean");
                                } catch (Exception e) {
                                    Toast.makeText(RegisterCxy.this, "返回数据有误，请重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The updated store is saved as JSON with the returned id. Because
                                // of &&, the key is not written if saving the store fails, and
                                // success is reported only when both writes return true.
                                if (SharedPreferencesUtil.getInstance(RegisterCxy.this).write("Register_in", new Gson().toJson(mendian_bean)) && SharedPreferencesUtil.getInstance(RegisterCxy.this).write("Register_key", id)) {
                                    Toast.makeText(RegisterCxy.this, "签到成功", Toast.LENGTH_SHORT).show();
                                    myUtil.clear_Data(RegisterCxy.this);
                                    dbhelpUtil.DellDataBytableName(RegisterCxy.this, "danju_jl");
                                    // The event tells other subscribers that a sign-in took place;
                                    // it is posted only after local data and the danju_jl table
                                    // have been cleared.
                                    EventBus.getDefault().post(new EvenBusBean(true, 1.0f));
                                }else {
                                    Toast.makeText(RegisterCxy.this, "保存出错，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                    }
                }
            };
            setclient();//设置定位client相关参数
            startClient();//开启定位服务
            // A location cached by back_service is handed to the Handler as a what=1 message, so
            // distance and sign-in state can show before the client's first callback, which comes
            // about every 2 seconds.
            BDLocation temp = back_service.getdbloc();
            if (temp != null) {
                hand.obtainMessage(1, back_service.getdbloc()).sendToTarget();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        baidumapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baidumapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped and its listener removed so fixes stop reaching a Handler whose
        // views are being torn down.
        stopClient();
        if (client != null && locListener != null) {
            client.unRegisterLocationListener(locListener);
        }
        if (baidumapview != null) {
            baidumapview.onDestroy();
        }
        // Destroying the route search also drops its listener, which would otherwise draw on
        // mapcon after the map has been destroyed.
        if (search != null) {
            search.destroy();
            search = null;
        }
    }

    private void startClient() {//开启定位服务
        // The GPS check runs on every start and again in each location callback.
        myUtil.check_GPS_is_open(RegisterCxy.this);//判断当前设备是否开启了GPS定位功能
        // isStarted() guards against starting a client twice.
        if (client != null && !client.isStarted()) {//判断当前服务是否开启
            client.start();//开启定位服务
        }
    }

    private void stopClient() {//停止定位服务
        if (client != null && client.isStarted()) {//判断当前服务是否开启
            client.stop();//停止定位服务
        }
    }


    private void setview() {
        lxr = (TextView) findViewById(R.id.lxr);
        black = (LinearLayout) findViewById(R.id.black);
        // The back area is hidden, but it still has a listener so onClick can finish the screen if
        // it is shown.
        black.setVisibility(View.GONE);
        black.setOnClickListener(this);
        baidumapview = (MapView) findViewById(R.id.baidumaps);
        md_name = (TextView) findViewById(R.id.md_name);
        lj = (TextView) findViewById(R.id.lj);
        md_tel = (TextView) findViewById(R.id.md_tel);
        md_add = (TextView) findViewById(R.id.md_add);
        md_gb = (TextView) findViewById(R.id.md_gb);
        md_gb.setOnClickListener(this);
        md_yw = (TextView) findViewById(R.id.md_yw);
        md_yw.setOnClickListener(this);
        qiandao_but = (Button) findViewById(R.id.qiandao_but);
        qiandao_but.setOnClickListener(this);
        mapcon = baidumapview.getMap();
        // FOLLOWING mode keeps the map centred on the device's own location once location data
        // arrives, so the initial centre on the store only lasts until the first fix.
        mapcon.setMyLocationEnabled(true);
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        mapcon.setMyLocationConfigeration(myLocationConfiguration);
        //设置地图放大倍数和中心位置setMapStatus
        MapStatus mapStatus = new MapStatus.Builder().zoom(17)
                .target(new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude()))
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mapcon.setMapStatus(mapStatusUpdate);
    }

    private void setclient() {
        // The application context keeps the location client from holding this activity directly.
        client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回定位结果是百度经纬度
        // A 2000 ms scan span makes the client report repeatedly instead of once; the listener
        // passes on only fixes whose coordinates changed.
        option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头
        option.setOpenGps(true);
        client.setLocOption(option);
        locListener = getlisten();
        client.registerLocationListener(locListener);//注册定位监听接口
    }

    /**
     * Called from onCreate with the store's longitude first and latitude second, so here lat holds
     * the longitude and lon holds the latitude; the two open methods below rely on that order.
     */
    public void navigation(final double lat, final double lon, final String adr) {
        final String[] ad = new String[]{"百度地图", "高德地图"};
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .setTitle("请选择打开方式")
                .setItems(ad, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // Index 1 is the second item, Gaode; any other index, including 0, opens
                        // Baidu Map. Each branch first checks that the map app is installed and
                        // shows a toast instead when it is missing.
                        switch (which) {
                            case 1:
                                if (isInstallPackage(RegisterCxy.this, "com.autonavi.minimap")) {
                                    openGaoDeMap(lat, lon, adr);
                                } else {
                                    Toast.makeText(RegisterCxy.this, "请安装高德地图", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                if (isInstallPackage(RegisterCxy.this, "com.baidu.BaiduMap")) {
                                    openBaiduMap(lat, lon, adr);
                                } else {
                                    Toast.makeText(RegisterCxy.this, "请安装百度地图", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        dialog.dismiss();
                        return false;
                    }
                })
                .setPositiveButton("取消", null);
        MaterialDialog dialog = builder.create();
        dialog.show();
    }

    private void openBaiduMap(double lat, double lon, String adr) {
        Intent intent = null;
        try {
            // Intent.getIntent parses an intent: URI. Given how navigation calls this method, lon
            // carries the latitude, so the destination reads latitude first and longitude second.
            // Any parse or launch failure is printed and ignored.
            intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + lon + "," + lat + "|name:" + Uri.encode(adr) +
                    "&mode=driving" +          //导航路线方式
                    "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGaoDeMap(double lat, double lon, String adr) {
        try {
            // This passes lon, which holds the latitude, as bd_lat and lat, which holds the
            // longitude, as bd_lon. The result comes back as [longitude, latitude], which is why
            // index 1 becomes lats and index 0 becomes lons.
            double[] t = bdToGaoDe(lon, lat);
            double lats = t[1];
            double lons = t[0];
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            // The dlat and dlon values are the converted coordinates, and the name is URI-encoded
            // so spaces or symbols in the store name don't break the query.
            intent.setData(Uri.parse("androidamap://route?" +
                    "sourceApplication=" + "tszg" +
                    "&sname=" + "我的位置" +
                    "&dlat=" + lats +
                    "&dlon=" + lons +
                    "&dname=" + Uri.encode(adr) +
                    "&dev=" + 0 +
                    "&t=" + 0));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测是否安装指定包名的app
    public boolean isInstallPackage(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup throws NameNotFoundException when no such package exists.
            // GET_UNINSTALLED_PACKAGES also lets it find apps that were uninstalled with their
            // data kept.
            context.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the converted point as [longitude, latitude]. It removes the fixed offsets from the
     * Baidu point, goes to polar form (radius z, angle theta), applies small sine and cosine
     * corrections, and then converts back to x and y.
     */
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * Does the reverse of bdToGaoDe. It takes the polar form with the opposite corrections and
     * adds the fixed offsets back, returning [longitude, latitude].
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * Math.sin(gd_lat * PI);
        double theta = Math.atan2(gd_lat, gd_lon) + 0.000003 * Math.cos(gd_lon * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    private BDAbstractLocationListener getlisten() {//获取定位监听器
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                myUtil.check_GPS_is_open(RegisterCxy.this);
                // Fixes with an accuracy radius of 500 m or more are dropped, so a coarse network
                // fix can't unlock sign-in.
                if (location != null && location.getRadius() < 500) {
                    // Only a fix whose coordinates differ from loc is sent, which avoids clearing
                    // the map and searching a route again for the same spot. The callback can
                    // arrive off the UI thread, so the fix is handed to the Handler rather than
                    // touching views here.
                    if (loc == null || location.getLatitude() != loc.getLatitude() || location.getLongitude() != loc.getLongitude()) {
                        hand.sendMessage(hand.obtainMessage(1, location));
                    }
                }
            }
        };
    }

    private void sechline(LatLng ps, LatLng pe) {
        if (search != null) {
            search.destroy();
            search = null;
        }
        search = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Any error status returns before drawing. Only a successful result draws its
                // first route line and zooms the map to fit it.
                if (drivingRouteResult != null) {
                    if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        //当起终点或途经点地址有岐义时，返回此状态码
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        DrivingRouteOverlay driving = new DrivingRouteOverlay(mapcon);
                        driving.setData(drivingRouteResult.getRouteLines().get(0));
                        driving.addToMap();
                        driving.zoomToSpan();
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        };
        search.setOnGetRoutePlanResultListener(listener);
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(PlanNode.withLocation(ps));
        option.to(PlanNode.withLocation(pe));
        // Uses the SDK's distance-first driving policy between the current fix and the store.
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        search.drivingSearch(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.md_tel:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Opens the dialer with the number filled in rather than calling directly. md_tel
                // only has this listener when a number exists.
                Uri data = Uri.parse("tel:" + mendian_bean.getContact_mobile());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.qiandao_but:
                qiandao();
                break;
            case R.id.md_gb:
                String title = "确定禁用该门店？";
                // Gives two options: index 0 confirms and index 1 goes back.
                ArrayList<String> values = new ArrayList<>(Arrays.asList("确定,返回".split(",")));
                dia = myUtil.getdialog(W, H, dia, this, title, values, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is closed and the field cleared before acting, so the next
                        // tap on md_gb builds a fresh dialog.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                        switch (position) {
                            case 0:
                                pro = myUtil.ProgressBar(pro, RegisterCxy.this, "正在提交纠错数据");
                                Map<String, String> obj = new HashMap<>();
                                obj.put("tokenId", myApplication.getUser(RegisterCxy.this).getTokenId());
                                CustomerDetail customerDetail = new CustomerDetail();
                                // Only scid and mark "0" are set on a fresh CustomerDetail, so the
                                // posted JSON carries just the store id and the new mark. The
                                // reply comes back as code 20, or as 10, 11 or 12 on failure.
                                customerDetail.setScid(mendian_bean.getScid() + "");
                                customerDetail.setMark("0");
                                obj.put("jsons", new Gson().toJson(customerDetail));
                                MyHttpClient.Post_To_Url(RegisterCxy.this, obj, hand, Constansss.Cus_is_jc, new Net_Wrong_Type_Bean(10, 11, 12, 20));
                                break;
                            default:
                                break;
                        }
                    }
                }, null);
                break;
            case R.id.md_yw:
                Intent intent1 = new Intent(RegisterCxy.this, xiugai.class);
                // Passes the same store object to the xiugai screen. Changes made there don't flow
                // back into mendian_bean here.
                intent1.putExtra("bean", mendian_bean);
                startActivity(intent1);
                break;
        }
    }


    private void qiandao() {
        if (is_qiandao) {
            // Distance is recomputed from the last accepted fix at tap time and rounded with
            // myUtil.rounds before it is sent along with the raw coordinates.
            double distance = DistanceUtil.getDistance(new LatLng(loc.getLatitude(), loc.getLongitude()),
                    new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude()));
            Map<String, String> obj = new HashMap<>();
            obj.put("sid", mendian_bean.getScid() + "");
            obj.put("tokenId", myApplication.getUser(this).getTokenId());
            obj.put("lo", loc.getLongitude() + "");
            obj.put("la", loc.getLatitude() + "");
            obj.put("distance", myUtil.rounds(distance) + "");
            pro = myUtil.ProgressBar(pro, this, "正在提交数据");
            // Disabled to block repeat taps while the post is in flight; the Handler enables it
            // again on any reply code other than 1.
            qiandao_but.setEnabled(false);
            MyHttpClient.Post_To_Url(this, obj, hand, Constansss.Register_in_cxy, new Net_Wrong_Type_Bean(10, 11, 12, 200));
        } else {
            Toast.makeText(this, "您还未到该门店，不能签到！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String clazz = getClass().getName();
        // The guide is built only when helpjl returns false for this class name. The method runs
        // on every focus change, so whether the guide repeats depends on helpjl.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(clazz)) {
            help help = new help(this, 1);
            int[] position = new int[2];
            // The same position array is reused; each getLocationInWindow call overwrites it with
            // the window coordinates of the next view.
            qiandao_but.getLocationInWindow(position);
            help.addHelpView(qiandao_but, position[0], position[1]);
            // Arrows and texts are placed above each view using dp offsets turned into pixels by
            // dip2px, so the layout holds across screen densities.
            help.addJt(R.drawable.youshang,
                    position[0] + (qiandao_but.getWidth()) / 4,
                    position[1] - myUtil.dip2px(this, 76));
            help.addTexts("如不能点击，则表示您还未到达该门店，如您确实已到达该门店，请确定地图中门店位置是否正确，如不正确则点击右下角按钮纠正门店坐标",
                    position[0], position[1] - myUtil.dip2px(this, 180));
            md_gb.getLocationInWindow(position);
            List<View> views = new ArrayList<>();
            views.add(help.getHelpListView(md_gb, position[0], position[1]));
            views.add(help.getListJt(R.drawable.youshang,
                    (position[0] + (md_gb.getWidth()) / 2),
                    position[1] - myUtil.dip2px(this, 66)));
            views.add(help.getListTexts("如该门店已不存在\n请点击此处告诉我们", position[0], position[1] - myUtil.dip2px(this, 125)));
            // The md_gb and md_yw steps are each added as a sequence after the sign-in button
            // overlay.
            help.addHelpOneByOne(views);
            md_yw.getLocationInWindow(position);
            List<View> v = new ArrayList<>();
            v.add(help.getHelpListView(md_yw, position[0], position[1]));
            v.add(help.getListJt(R.drawable.zuoshang,
                    (position[0]),
                    position[1] - myUtil.dip2px(this, 50)));
            v.add(help.getListTexts("点此处修改门店信息", W / 2, position[1] - myUtil.dip2px(this, 90)));
            help.addHelpOneByOne(v);
        }
    }
}
