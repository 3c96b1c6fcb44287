/*
 * Shows the user's delivery customers on a Baidu map and plans one driving route through them,
 * visiting them in nearest-neighbour order from the device's position. onCreate checks the
 * permission, builds the map, starts location updates and posts the customer request. The HTTP
 * reply and each accepted location fix both arrive as messages on the handler, which shares the
 * customer list and the last fix. Once a non-empty list and a fix both exist, ListPX orders the
 * customers and getline starts a driving search whose first route is drawn. hasLine then stops
 * further planning until refresh clears it, and onDestroy sets a flag so late messages are
 * ignored.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Customer2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class peisong_xl extends Base_activity implements View.OnClickListener{
    BaiduMap baidumap;
    MapView xl_mapview;
    private LocationClient client;
    private BDAbstractLocationListener listener;
    /**
     * Last fix handled on the main thread; the listener compares against it to drop repeated
     * positions, and getline uses it as the route start.
     */
    BDLocation loc;
    LinearLayout black;
    LinearLayout refresh_cus;
    ProgressDialog pro;
    //规划路线
    RoutePlanSearch search;//路线规划类
    /**
     * Set true only inside the driving-search callback after a route is drawn; while false, every
     * new fix that finds a loaded list starts another route search.
     */
    boolean hasLine=false;
    private boolean destroyed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before setContentView means no views, location client or request are created,
        // which is why onDestroy null-checks every field it releases.
        if (!myUtil.checkQX(this, QuanXian.配送路线)){
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.peisong_xl_layout);
        // Order matters: setview must assign baidumap before location fixes reach the handler,
        // because case 1 dereferences it.
        setview();
        setclient();
        startClient();
        getdata();
    }

    /**
     * Message codes: 200 carries the customer reply body in msg.obj, 1 carries a BDLocation from
     * the location listener, and 401 to 403 are error replies from the network request.
     */
    Handler hand=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that were already queued or sent after onDestroy, so nothing touches
            // the released map or dialog.
            if(destroyed){
                return;
            }
            switch (msg.what){
                case 200:
                    myUtil.cancelPro(pro);
                    // A null result means the reply could not be used as a customer list; the list
                    // field is still overwritten, so an earlier list is lost in that case.
                    list= myUtil.Http_Return_Check(peisong_xl.this,msg.obj.toString(),new TypeToken<List<Customer2PDA>>(){},true);
                    if (list!=null){
                        if(list.size()==0){
                            Toast.makeText(peisong_xl.this, "无数据", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // Only markers are drawn here; route planning waits for the next
                            // location fix in case 1, because it needs loc as the start point.
                            addMark(list);
                        }
                    }
                    break;
                case 1:
                    try {
                        loc=(BDLocation) msg.obj;
                        baidumap.setMyLocationData(new MyLocationData.Builder()
                                .latitude(loc.getLatitude())
                                .longitude(loc.getLongitude())
                                .speed(loc.getSpeed())
                                .direction(loc.getDirection())
                                .accuracy(loc.getRadius())
                                .satellitesNum(loc.getSatelliteNumber())
                                .build());
                        // A search is started on every fix until one succeeds; getline destroys
                        // the previous search instance each time before creating a new one.
                        if(!hasLine){
                            if(list!=null&&list.size()>0){
                                getline(ListPX(list,loc));
                            }
                        }
                    }catch (Exception e){

                    }
                    break;
                // Each error reply only dismisses the loading dialog and asks the user to retry
                // with the refresh button; list keeps its previous value.
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(peisong_xl.this, "网络连接异常,请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(peisong_xl.this, "请求参数异常,请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(peisong_xl.this, "服务器错误,请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * The response is delivered asynchronously to hand, which dismisses the dialog shown here.
     */
    private void getdata(){
        pro= myUtil.ProgressBar(pro,this,"加载中……");
        Map<String,String> params=new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this,params,hand, Constansss.peisong_luxian,new Net_Wrong_Type_Bean());
    }
    List<Customer2PDA> list;
    //坐标排序
    private List<Customer2PDA> ListPX(List<Customer2PDA> list,BDLocation loc){
        if(loc==null){
            return null;
        }
        List<Customer2PDA> listpx=new ArrayList<>();
        LatLng lat=new LatLng(loc.getLatitude(),loc.getLongitude());
        list=new ArrayList<>(list);
        //当前位置距离最短的点
        Customer2PDA toadd=get_px(list,lat).get(0);
        listpx.add(toadd);
        // Entries are removed from a copy of the list passed in, so the caller's list stays
        // intact and later location fixes can plan a new route.
        list.remove(toadd);
        // Each pass re-sorts the remaining entries against the new reference point, so the cost
        // grows roughly with n squared times log n for n customers.
        while (list.size()>0){
            lat=new LatLng(toadd.getLatitude(),toadd.getLongitude());
            toadd=get_px(list,lat).get(0);
            listpx.add(toadd);
            list.remove(toadd);
        }
        return listpx;
    }
    //规划路线
    private void getline(List<Customer2PDA> list) {
        if(list==null){
            return;
        }
        List<PlanNode> planNodePointList = new ArrayList<>();
        for (Customer2PDA bean : list){
            PlanNode point = PlanNode.withLocation(new LatLng(bean.getLatitude(), bean.getLongitude()));
            planNodePointList.add(point);
        }
        if (planNodePointList.size() > 0) {
            //1.释放检索实例
            if (search != null) {
                search.destroy();
                search = null;
            }
            //重新规划路线
            //2.创建检索实例
            search = RoutePlanSearch.newInstance();
            //3.创建检索结果监听者
            OnGetRoutePlanResultListener listtener=new OnGetRoutePlanResultListener() {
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
                    // The dialog shown after drivingSearch is dismissed here whether the search
                    // succeeded or failed.
                    myUtil.cancelPro(pro);
                    if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        Toast.makeText(peisong_xl.this, "未找到路线信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        Toast.makeText(peisong_xl.this, "未找到路线信息", Toast.LENGTH_SHORT).show();
                        //起终点或途经点地址有岐义
                        return;
                    }
                    // Only the first returned route line is drawn; the overlay sits over the
                    // markers until addMark clears the map on the next successful refresh.
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        //创建DrivingRouteOverlay实例
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baidumap);
                        DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                        overlay.setData(routeLine);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                        hasLine=true;
                    }
                }
                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                }
            };
            search.setOnGetRoutePlanResultListener(listtener);
            //4.创建驾车路线规划参数对象
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(new LatLng(loc.getLatitude(), loc.getLongitude())));//第1个点：起点
            option.to(planNodePointList.get(planNodePointList.size() - 1));//最后1个点：终点
            option.passBy(planNodePointList);//途径点
            //驾车路线规划策略
            option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            //5.发起驾车检索
            search.drivingSearch(option);
            // Shown after the search starts so the user waits for the callback above, which
            // cancels it.
            pro= myUtil.ProgressBar(pro,this,"正在获取路线中……");
        }
    }
    //描点图标
    private void addMark(List<Customer2PDA> listc){
        if(baidumap!=null){
            baidumap.clear();
        }
        BitmapDescriptor bitmap= BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
        if(listc!=null){
            for(Customer2PDA shop:listc){
                LatLng point=new LatLng(shop.getLatitude(),shop.getLongitude());
                MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap).perspective(true);
                Overlay overlay= baidumap.addOverlay(ooA);
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean", shop);
                overlay.setExtraInfo(bundle);
            }
        }
    }

    /**
     * The map follows the device position and starts at zoom level 17; tapping a marker opens a
     * popup for that customer.
     */
    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        refresh_cus= (LinearLayout) findViewById(R.id.refresh_cus);
        refresh_cus.setOnClickListener(this);
        //地图
        xl_mapview= (MapView) findViewById(R.id.xl_mapview);
        baidumap=xl_mapview.getMap();
        baidumap.setMyLocationEnabled(true);
        MyLocationConfiguration configuration=new
                MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,true,null);
        baidumap.setMyLocationConfigeration(configuration);
        //控制缩放级别
        MapStatus u = new MapStatus.Builder().zoom(17).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(u);
        baidumap.setMapStatus(update);
        //气泡信息显示
        baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker maker) {
                // Markers without extra info or without a "bean" entry are ignored, yet the click
                // is still consumed by returning true.
                Bundle arg0 = maker.getExtraInfo();
                if(arg0!=null){
                    Customer2PDA bean=(Customer2PDA) arg0.getSerializable("bean");
                    if(bean!=null){
                        Button button = new Button(peisong_xl.this);
                        // Text is the customer name, then the phone only when it is non-empty,
                        // then the address; the Button is rendered to a bitmap and shown 20 dp
                        // above the marker, and tapping the popup hides it.
                        StringBuffer sb=new StringBuffer();
                        sb.append(bean.getCname()+"\n");
                        if(bean.getPhone()!=null&&bean.getPhone().length()>0)
                        sb.append("电话："+bean.getPhone()+"\n");
                        sb.append("地址："+bean.getAddress());
                        button.setText(sb.toString());
                        button.setBackgroundResource(R.drawable.popup);
                        InfoWindow.OnInfoWindowClickListener listener=new
                                InfoWindow.OnInfoWindowClickListener() {
                                    @Override
                                    public void onInfoWindowClick() {
                                        baidumap.hideInfoWindow();
                                    }
                                };
                        LatLng ll = maker.getPosition();
                        InfoWindow mInfoWindow=new InfoWindow(BitmapDescriptorFactory.fromView(button),
                                ll, -dip2px(peisong_xl.this,20), listener);
                        baidumap.showInfoWindow(mInfoWindow);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Uses bd09ll coordinates, matching the map, and a 3000 ms scan span; the listener is kept in
     * a field so onDestroy can unregister the same object.
     */
    private void setclient() {
        client=new LocationClient(this);
        LocationClientOption option=new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);//是否打开gps
        client.setLocOption(option);
        listener=getlisten();
        client.registerLocationListener(listener);
    }
    /**
     * Start is skipped when the client is already running, so repeated calls do not restart it.
     */
    private void startClient(){
        myUtil.check_GPS_is_open(this);
        if (client!=null){
            if(!client.isStarted()){
                client.start();
            }
        }
    }

    private void stopClient(){
        if (client!=null){
            if(client.isStarted()){
                client.stop();
            }
        }
    }
    /**
     * Fixes are handed to the handler instead of touching the map directly. Fixes with an accuracy
     * radius of 200 m or more are dropped, as are fixes with exactly the same coordinates as loc.
     * Example: a fix with radius 350 m is ignored; one with radius 30 m at a new position is
     * posted as message 1.
     */
    private BDAbstractLocationListener getlisten(){
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                myUtil.check_GPS_is_open(peisong_xl.this);
                if (bdLocation!=null){
                    if(bdLocation.getRadius()<200){
                        if(loc==null||bdLocation.getLatitude()!=loc.getLatitude()||
                                bdLocation.getLongitude()!=loc.getLongitude())
                            hand.sendMessage(hand.obtainMessage(1,bdLocation));
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag and the queue purge come before stopping the client, so queued fixes or replies
        // are not processed against views that are being torn down.
        destroyed=true;
        hand.removeCallbacksAndMessages(null);
        stopClient();
        if(client!=null){
            client.unRegisterLocationListener(listener);
            client=null;
        }
        if(xl_mapview!=null){
            xl_mapview.onDestroy();
        }
        if(search!=null){
            search.destroy();
            search=null;
        }
        if(pro!=null&&pro.isShowing()){
            pro.cancel();
            pro=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(xl_mapview!=null){
            xl_mapview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(xl_mapview!=null){
            xl_mapview.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            // hasLine is cleared after the request is posted; the reply is handled later on the
            // main thread, so the first fix after it plans a fresh route from the new list.
            case R.id.refresh_cus:
                getdata();
                hasLine=false;
                break;
        }
    }
    //比较函数
    private List<Customer2PDA> get_px(List<Customer2PDA> list,final LatLng ll){
        if(list!=null&&list.size()>0){
            Collections.sort(list, new Comparator<Customer2PDA>() {
                @Override
                public int compare(Customer2PDA shop, Customer2PDA t1) {
                    LatLng p1=new LatLng(shop.getLatitude(),shop.getLongitude());
                    LatLng p2=new LatLng(t1.getLatitude(),t1.getLongitude());
                    Double d1=DistanceUtil.getDistance(ll,p1);
                    Double d2=DistanceUtil.getDistance(ll,p2);
                    return d1.compareTo(d2);
                }
            });
        }
        return list;
    }
}
