/*
 * Shows one store on a Baidu map and lets a field user sign in there only after a location check.
 * Location fixes come from the background service's last fix or from a location listener. Both are
 * posted to the Handler as message 1, which redraws the map, shows the distance to the store and
 * sets is_qiandao. The sign-in button posts only while that flag is set. The reply (200) updates
 * the store bean and saves it with the returned id in shared preferences, then requests last
 * prices. Success, parse failure or error of that request each sends 666, which clears local data
 * and finishes with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.Manifest;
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

import com.amap.api.maps.model.MyLocationStyle;
import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.presenter.net.RetrofitHelper;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.xiugai;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.PermissionUtil;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.IntegralRouteResult;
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
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*签到界面，显示门店,提供导航，改变门店信息，判断是否来到门店，判断是否报警*/
public class Registerbak extends Base_activity implements View.OnClickListener {
    /**
     * Store being signed into, read from the "bean" intent extra; onCreate finishes the activity
     * at once when it is missing, so every later use assumes it is non-null.
     */
    CustomerDetail mendian_bean;
    MapView baidumapview;
    TextView md_name, lj, md_tel, md_add, md_gb, md_yw;
    private TextView lxr;
    /**
     * Last location drawn on the map; the listener compares new fixes against it to skip repeats.
     */
    BDLocation loc;
    /**
     * Single Handler through which location fixes, both server replies (200 and 20), the
     * price-save result (666) and network errors (10, 11, 12) reach the UI thread.
     */
    Handler hand;
    AlertDialog dia;
    /**
     * Sign-in gate: set only by a location message, true when alarms are off or the store is
     * within the allowed distance; starts false so the button refuses until a fix arrives.
     */
    boolean is_qiandao;
    /**
     * Progress dialog shared by the sign-in and disable requests; each terminal handler branch
     * cancels it.
     */
    ProgressDialog pro;
    Button qiandao_but, refresh_location;
    LinearLayout black;
    BaiduMap mapcon;
    /**
     * Static, so one location client is shared by all instances of this screen; it may be null,
     * and startClient and stopClient check for that.
     */
    private static LocationClient client;
    MyLocationStyle myLocationStyle;
    /**
     * Current route search; sechline replaces it and onDestroy destroys it, so at most one search
     * is alive at a time.
     */
    RoutePlanSearch search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao);
        // The extra must be a serialized CustomerDetail; a missing or null extra makes the
        // activity close without drawing anything.
        mendian_bean = (CustomerDetail) getIntent().getSerializableExtra("bean");
        if (mendian_bean == null) {
            finish();
            return;
        }
        // Must run before the marker and Handler code, because it assigns mapcon and the text
        // views they use.
        setview();
        is_qiandao = false;
        LatLng point = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon2)).perspective(true);
        // This first marker lasts only until the first location message, which clears the map and
        // redraws it.
        mapcon.addOverlay(option);
        md_name.setText(mendian_bean.getCname() + "");
        // The dial listener is attached only when a number exists, so tapping an empty phone field
        // does nothing.
        if (mendian_bean.getContact_mobile() != null && mendian_bean.getContact_mobile().length() > 0) {
            md_tel.setText(mendian_bean.getContact_mobile());
            md_tel.setOnClickListener(Registerbak.this);
        } else
            md_tel.setText("");
        TextView daohang = (TextView) findViewById(R.id.daohang);
        daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.daohang:
                        // The first argument passed here is the longitude and the second the
                        // latitude; navigation and the open methods carry them in that order,
                        // whatever their parameter names say.
                        navigation(mendian_bean.getLongitude(), mendian_bean.getLatitude(), mendian_bean.getCname());
                        break;
                }
            }
        });
        lxr.setText(TextUtils.isEmpty(mendian_bean.getContact_people()) ? "" : mendian_bean.getContact_people());
        md_add.setText(mendian_bean.getAddress());
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message except a location update re-enables the button that qiandao
                // disables, so a new press is possible once a reply arrives.
                if (qiandao_but != null && msg.what != 1)
                    qiandao_but.setEnabled(true);
                switch (msg.what) {
                    case 200: {
                        // Parses the sign-in reply into a string map; a null or empty map means
                        // the check failed, and only the progress dialog is closed.
                        Map<String, String> map = myUtil.Http_Return_Check(Registerbak.this, msg.obj + "", new TypeToken<Map<String, String>>() {
                        }, true);
                        if (map != null && map.size() > 0) {
                            String id;
                            try {
                                // Missing amounts default to "0"; a non-numeric value throws, and
                                // the catch below cancels progress, shows a toast and leaves the
                                // switch without saving.
                                mendian_bean.setAdv_received(Double.parseDouble(map.get("adv_received") == null ? "0" : map.get("adv_received")));
                                mendian_bean.setReceivables(Double.parseDouble(map.get("receivables") == null ? "0" : map.get("receivables")));
                                // The final contact id and name replace the bean's only when both
                                // are present and non-empty, so a partial reply keeps the old
                                // pair.
                                if (map.get("finalcsid") != null && !map.get("finalcsid").toString().equals("") && map.get("finalcsName") != null && !map.get("finalcsName").toString().equals("")) {
                                    mendian_bean.setFinalcsid(map.get("finalcsid"));
                                    mendian_bean.setFinalcsName(map.get("finalcsName"));
                                }
                                id = map.get("id");
                                // Drops the four cached order drafts so no order started for
                                // another store carries over into this sign-in.
                                SharedPreferencesUtil.getInstance(Registerbak.this).remove(new String[]{"xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean"});
                            } catch (Exception e) {
                                myUtil.cancelPro(pro);
                                Toast.makeText(Registerbak.this, "返回数据有误，请重试", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // Both the updated bean and the sign-in id must be saved; if either
                            // write fails the price request is skipped and the progress dialog is
                            // closed.
                            if (!SharedPreferencesUtil.getInstance(Registerbak.this).write("Register_in", new Gson().toJson(mendian_bean)) || !SharedPreferencesUtil.getInstance(Registerbak.this).write("Register_key", id)) {
                                myUtil.cancelPro(pro);
                                Toast.makeText(Registerbak.this, "保存出错，请重试", Toast.LENGTH_SHORT).show();
                            } else {
                                // The progress dialog stays open; it is closed in the 666 branch
                                // once the price request ends.
                                getLastPriceAll(mendian_bean.getScid());
                            }
                        } else
                            myUtil.cancelPro(pro);
                    }
                    break;
                    case 1: {//定位
                        try {
                            // Clearing removes every overlay, including the store marker and any
                            // drawn route, so the marker is added again below on each fix.
                            mapcon.clear();
                        } catch (Exception e) {
                            MobclickAgent.reportError(Registerbak.this, e);
                        }
                        loc = (BDLocation) msg.obj;
                        mapcon.setMyLocationData(//定位数据建造器
                                new MyLocationData.Builder().
                                        latitude(loc.getLatitude()).//获取纬度
                                        longitude(loc.getLongitude()). //获取经度
                                        speed(loc.getSpeed()).//获取速度，仅gps定位结果有
                                        direction(loc.getDirection()). //获取手机方向，单位度
                                        accuracy(loc.getRadius()).//获取定位半径,单位米
                                        satellitesNum(loc.getSatelliteNumber()).//获取卫星数，仅gps定位结果有
                                        build());
                        LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
                        LatLng point2 = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
                        MarkerOptions option = new MarkerOptions()
                                .position(point2)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon2)).perspective(true);
                        mapcon.addOverlay(option);
                        // Straight-line distance in meters between the fix and the store, both in
                        // Baidu coordinates.
                        double je = DistanceUtil.getDistance(point, point2);
                        StringBuffer s = new StringBuffer();
                        s.append("距离");
                        // Above 1000 m the value is shown in kilometers: 2500 m becomes 2.5 and is
                        // shown as 距离 followed by myUtil.rounds(2.5) and 千米; 800 m is shown in
                        // meters.
                        if (je > 1000) {
                            double dd = je / 1000;
                            s.append(myUtil.rounds(dd));
                            s.append("千米");
                        } else {
                            s.append(myUtil.rounds(je));
                            s.append("米");
                        }
                        lj.setText(s);
                        // The user's distance flag takes priority: when it is 1, sign-in is
                        // allowed at any distance and no route is searched.
                        if (myApplication.getUser(Registerbak.this).getDistanceFlag() == 1) {//不报警
                            qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                            is_qiandao = true;
                        } else if (je > myApplication.get_Max_JL(Registerbak.this)) {//超过最大距离
                            qiandao_but.setBackgroundResource(R.drawable.yuanjiao_but_no_shape);
                            is_qiandao = false;
                            // Only when the user is too far is a driving route requested, so the
                            // map shows how to reach the store.
                            sechline(point, point2);
                        } else {
                            qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                            is_qiandao = true;
                        }
                        break;
                    }
                    case 666: {//保存最新价格数据完毕
                        // Reached on every outcome of the price request. It closes progress,
                        // clears local data and the "danju_jl" table, then returns RESULT_OK to
                        // the caller.
                        myUtil.cancelPro(pro);
                        myUtil.clear_Data(Registerbak.this);
                        dbhelpUtil.DellDataBytableName(Registerbak.this, "danju_jl");
                        Registerbak.this.setResult(RESULT_OK);
                        finish();
                        break;
                    }
                    // 10 and 11 are passed to both posts as network-error codes; 12 is passed as
                    // the general failure code.
                    case 10:
                    case 11: {
                        myUtil.cancelPro(pro);
                        Toast.makeText(Registerbak.this, "网络连接出错，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 12: {
                        myUtil.cancelPro(pro);
                        Toast.makeText(Registerbak.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reply to the disable-store request; only the check's own message is shown
                    // and the screen stays open.
                    case 20: {
                        myUtil.cancelPro(pro);
                        myUtil.Http_Return_Check(Registerbak.this, msg.obj + "", true);
                    }
                }
            }
        };
        // When myUtil.isOPen returns false, the location permissions are requested with request
        // code 13.
        if (!myUtil.isOPen(Registerbak.this)) {
            PermissionUtil.checkPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 13);
        }
        // Draws an immediate position from the background service's last fix, if it has one,
        // instead of waiting for a new fix.
        if (back_service.getdbloc() != null)
            hand.obtainMessage(1, back_service.getdbloc()).sendToTarget();
    }

    /**
     * Sends the token and the store's scid as "csid". On a reply it stores the parsed data under
     * "Register_lastPrice". Whether storing succeeds or fails, and on any error, it sends 666 so
     * the sign-in can finish.
     */
    private void getLastPriceAll(String scid) {
        //csid String 是 所选门店的scid
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(Registerbak.this).getTokenId());
        map.put("csid", scid);
        RetrofitHelper mInstance = RetrofitHelper.getInstance();
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mInstance.getApis().getLastPriceAll(map).compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        try {
                            GoodsLastPricesBean bean = GsonUtil.GsonToBean(GsonUtil.GsonString(t), GoodsLastPricesBean.class);
                            // If the reply cannot be converted or has no data, the exception is
                            // caught and the save is skipped, but the screen still finishes
                            // through 666.
                            SharedPreferencesUtil.getInstance(Registerbak.this).write("Register_lastPrice", new Gson().toJson(bean.getData()));
                            hand.sendEmptyMessage(666);
                        } catch (Exception e) {
                            hand.sendEmptyMessage(666);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hand.sendEmptyMessage(666);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must be told about the activity's resume and pause to keep drawing
        // correctly.
        baidumapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baidumapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops location updates, destroys the route search and then the MapView, in that order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopClient();
        if (search != null) {
            search.destroy();
            search = null;
        }
        // MapView的生命周期与Activity同步
        if (baidumapview != null)
            baidumapview.onDestroy();
    }

    private void startClient() {
        // Checks the GPS setting before starting; a client that is null or already started is left
        // alone.
        myUtil.check_GPS_is_open(Registerbak.this);
        if (client != null && !client.isStarted())
            client.start();
    }

    private void stopClient() {
        if (client != null && client.isStarted())
            client.stop();
    }

    private void setview() {
        lxr = findViewById(R.id.lxr);
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        baidumapview = findViewById(R.id.baidumaps);
        md_name = findViewById(R.id.md_name);
        lj = findViewById(R.id.lj);
        md_tel = findViewById(R.id.md_tel);
        md_add = findViewById(R.id.md_add);
        md_gb = findViewById(R.id.md_gb);
        md_gb.setOnClickListener(Registerbak.this);
        md_yw = findViewById(R.id.md_yw);
        md_yw.setOnClickListener(this);
        qiandao_but = findViewById(R.id.qiandao_but);
        qiandao_but.setOnClickListener(Registerbak.this);
        refresh_location = findViewById(R.id.refresh_location);
        refresh_location.setOnClickListener(this);
        // All overlay and location calls go through this map object, so it has to be set before
        // any location message is handled.
        mapcon = baidumapview.getMap();
        mapcon.setMyLocationEnabled(true);
        // Following mode keeps the camera on the user's position as new location data is set.
        mapcon.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        // The camera starts on the store at zoom 17, so the store is visible before any fix
        // arrives.
        mapcon.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).target(new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude())).build()));
    }

    private void setclient() {
        try {
            client = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // High-accuracy mode, a fix every 2000 ms and bd09ll coordinates, the same system the map
        // markers and DistanceUtil use.
        LocationClientOption option = new LocationClientOption();//声明LocationClientOption对象设置参数
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(2000);//设置发起定位请求的间隔，单位毫秒
        option.setIsNeedAddress(false);//设置是否需要地址信息
        option.setNeedDeviceDirect(false);//设置是否需要设备方向结果
        option.setOpenGps(true);//设置是否使用gps
        client.setLocOption(option);
        // Fixes from this client reach the UI only through the Handler posts made by the listener.
        client.registerLocationListener(getlisten());
    }

    /**
     * Lets the user choose Baidu or Amap for driving directions to the store. The chosen app is
     * opened only if it is installed; otherwise a toast asks the user to install it. Either way
     * the dialog is then dismissed.
     */
    public void navigation(final double lat, final double lon, final String adr) {
        String type[] = new String[]{"百度地图", "高德地图"};
        MaterialDialog.Builder builder = new MaterialDialog.Builder(Registerbak.this).setTitle("请选择打开方式").setItems(type, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (which == 0)
                    if (isInstallPackage(Registerbak.this, "com.baidu.BaiduMap")) {
                        openBaiduMap(lat, lon, adr);
                    } else {
                        Toast.makeText(Registerbak.this, "请安装百度地图", Toast.LENGTH_SHORT).show();
                    }
                else {
                    if (isInstallPackage(Registerbak.this, "com.autonavi.minimap")) {
                        openGaoDeMap(lat, lon, adr);
                    } else {
                        Toast.makeText(Registerbak.this, "请安装高德地图", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
                return false;
            }
        }).setPositiveButton("取消", null);
        MaterialDialog dialog = builder.create();
        dialog.show();
    }

    private void openBaiduMap(double lat, double lon, String j) {
        try {
            // lon holds the latitude and lat the longitude here, so the URI gets latlng in
            // latitude,longitude order; the store name is URI-encoded.
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lon + "," + lat + "|name:" + Uri.encode(j) + "&mode=driving&" +
                    "referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGaoDeMap(double lat, double lon, String j) {
        try {
            // 起点无法获取，默认使用高德地图定位
            double Ten[] = bdToGaoDe(lon, lat);
            lat = Ten[1];
            lon = Ten[0];
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse("androidamap://route?sourceApplication=tszg&sname=我的位置&dlat="
                    + lat + "&dlon=" + lon + "&dname=" + Uri.encode(j) + "&dev=0&t=0"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public boolean isInstallPackage(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Any app info found means the package is present; NameNotFoundException is the only
            // "not installed" signal.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标转高德坐标
     */
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double gg_lat;
        double gg_lon;
        // The 0.0065 and 0.006 offsets are subtracted first; gaoDeToBaidu adds them back after its
        // own rotation, so the two methods mirror each other.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        // Longitude comes first in the returned pair, latitude second.
        double[] ss = new double[2];
        ss[0] = gg_lon;
        ss[1] = gg_lat;
        return ss;
    }

    /**
     * Pi times 3000 over 180, used to scale the small sine and cosine corrections in both
     * conversions.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    private double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        double bd_lat;
        double bd_lon;
        double x = gg_lon, y = gg_lat;
        // Reverses bdToGaoDe: the correction terms are added instead of subtracted, and the
        // offsets are applied last.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        double[] ss = new double[2];
        ss[0] = bd_lon;
        ss[1] = bd_lat;
        return ss;
    }

    private BDAbstractLocationListener getlisten() {
        final BDAbstractLocationListener mmm = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                myUtil.check_GPS_is_open(Registerbak.this);
                // Fixes with a radius of 500 m or more are dropped, so poor fixes never change the
                // distance check or the button state.
                if (location == null || location.getRadius() >= 500)//误差过大的定位直接过滤掉
                    return;
                // Posts only when the position differs from the one shown, which avoids a map
                // redraw and route search for every identical 2 s fix.
                if (loc == null || location.getLatitude() != loc.getLatitude() || location.getLongitude() != loc.getLongitude()) {
                    hand.sendMessage(hand.obtainMessage(1, location));
                }
            }
        };
        return mmm;
    }

    private void sechline(LatLng po, LatLng po2) {
        // Destroys any earlier search so its listener cannot draw a stale route over the new one.
        if (search != null) {
            search.destroy();
            search = null;
        }
        search = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener mm = new OnGetRoutePlanResultListener() {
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
                // Only an error-free result is drawn: the first route line is added to the map and
                // the camera zooms to fit it.
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mapcon);
                        DrivingRouteLine routeLines = drivingRouteResult.getRouteLines().get(0);
                        overlay.setData(routeLines);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }

            @Override
            public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

            }
        };
        search.setOnGetRoutePlanResultListener(mm);
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(PlanNode.withLocation(po));
        option.to(PlanNode.withLocation(po2));
        // ECAR_DIS_FIRST is a Baidu driving policy constant; the route runs from the current fix
        // to the store.
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        search.drivingSearch(option);

    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.black: {
                finish();
                break;
            }
            case R.id.md_tel: {
                i = new Intent(Intent.ACTION_DIAL);
                // Opens the dialer with the store's number filled in, without placing the call.
                i.setData(Uri.parse("tel:" + mendian_bean.getContact_mobile()));
                startActivity(i);
                break;
            }
            case R.id.md_yw: {
                i = new Intent(Registerbak.this, xiugai.class);
                // Hands the same store bean to the edit screen; no result is read back from it.
                i.putExtra("bean", mendian_bean);
                startActivity(i);
                break;
            }
            case R.id.refresh_location: {//刷新当前位置
                // Redraws from the service's last fix; nothing happens if the service has none.
                if (back_service.getdbloc() != null)
                    hand.obtainMessage(1, back_service.getdbloc()).sendToTarget();
                break;
            }
            case R.id.qiandao_but: {
                qiandao();
                break;
            }
            case R.id.md_gb: {
                // Asks for confirmation with two choices; position 0 submits the disable request,
                // and position 1 only dismisses the dialog.
                dia = myUtil.getdialog(W, H, dia, Registerbak.this, "确定禁用该门店？", new ArrayList<String>(Arrays.asList("确定,返回".split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                        switch (position) {
                            case 0: {//提交纠错数据
                                pro = myUtil.ProgressBar(pro, Registerbak.this, "正在提交纠错数据");
                                Map<String, String> json = new HashMap<String, String>();
                                json.put("tokenId", myApplication.getUser(Registerbak.this).getTokenId());
                                // Only the scid and a mark of "0" are sent, as the "jsons" field,
                                // to the Cus_is_jc endpoint; the reply comes back to the Handler
                                // as message 20.
                                CustomerDetail mmm = new CustomerDetail();
                                mmm.setScid(mendian_bean.getScid() + "");
                                mmm.setMark("0");
                                String s = new Gson().toJson(mmm);
                                json.put("jsons", s);
                                MyHttpClient.Post_To_Url(Registerbak.this, json, hand, Constansss.Cus_is_jc, new Net_Wrong_Type_Bean(10, 11, 12,
                                        20));
                                break;
                            }
                        }
                    }
                }, null);
                break;
            }
        }
    }

    private void qiandao() {
        // Zero coordinates only produce a warning toast; the sign-in request is still sent.
        if (is_qiandao) {
            double long1 = mendian_bean.getLongitude();
            double lat1 = mendian_bean.getLatitude();
            if (long1 == 0 && lat1 == 0) {
                ToastUtil.showToast("门店位置信息异常，请补充门店经纬度信息");
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("sid", mendian_bean.getScid() + "");
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            pro = myUtil.ProgressBar(pro, Registerbak.this, "正在提交数据");
            // Blocks double submits; the Handler re-enables the button when any reply or error
            // message arrives.
            qiandao_but.setEnabled(false);
            // The reply comes back as message 200, and failures as 10, 11 or 12.
            MyHttpClient.Post_To_Url(Registerbak.this, map, hand, Constansss.Register_in, new Net_Wrong_Type_Bean(10, 11, 12, 200));
        } else {
            Toast.makeText(this, "您还未到该门店，不能签到！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide is shown only while helpjl returns false for this class name.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName())) {
            help h = new help(this, 1);
            int[] point = new int[2];
            //签到按钮
            qiandao_but.getLocationInWindow(point);
            h.addHelpView(qiandao_but, point[0], point[1]);
            //箭头
            int[] point2 = new int[]{point[0] + qiandao_but.getWidth() / 4, point[1] - myUtil.dip2px(this, 76)};
            h.addJt(R.drawable.youshang, point2[0], point2[1]);
            h.addTexts("如不能点击，则表示您还未到达该门店，如您确实已到达该门店，请确定地图中门店位置是否正确，如不正确则点击右下角按钮纠正门店坐标", point[0], point[1] - myUtil.dip2px(this, 180));
            // The point array is reused: it now holds the disable button's position, and later the
            // edit button's.
            md_gb.getLocationInWindow(point);
            List<View> vs = new ArrayList<>();
            vs.add(h.getHelpListView(md_gb, point[0], point[1]));
            vs.add(h.getListJt(R.drawable.youshang, point[0] + md_gb.getWidth() / 2, point[1] - myUtil.dip2px(this, 66)));
            vs.add(h.getListTexts("如该门店已不存在\n请点击此处告诉我们", point[0], point[1] - myUtil.dip2px(this, 125)));
            // Each group is added as one step of a step-by-step guide: the disable button first,
            // then the edit button.
            h.addHelpOneByOne(vs);

            md_yw.getLocationInWindow(point);
            vs = new ArrayList<>();
            vs.add(h.getHelpListView(md_yw, point[0], point[1]));
            vs.add(h.getListJt(R.drawable.zuoshang, point[0], point[1] - myUtil.dip2px(this, 50)));
            // The text for the edit button is placed at W / 2 horizontally, not at the button's
            // own x.
            vs.add(h.getListTexts("点此处修改门店信息", W / 2, point[1] - myUtil.dip2px(this, 90)));
            h.addHelpOneByOne(vs);

        }
    }


}
