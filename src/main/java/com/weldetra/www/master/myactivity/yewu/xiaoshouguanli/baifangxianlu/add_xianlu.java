/*
 * Builds a new visiting route from stored customers on a Baidu map. setdata loads every customer
 * from the local database, places a marker for each (with a separate icon and count for those with
 * an empty line id), and a marker tap opens an info window whose click animates a ball into the
 * list and appends that customer to select_data. Each change to select_data (append, drag reorder,
 * delete) calls addroad, which reruns a driving search through the chosen customers and redraws
 * the route overlay. Submitting posts the route to the server, and the Handler, on an accepted 200
 * reply, links the chosen customers to the new cid locally and finishes with RESULT_OK. The wfps
 * tag holds the running count of unlined customers not yet chosen.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.add_xianlu_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.DragSortListView.DragSortListView;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class add_xianlu extends Base_activity implements View.OnClickListener {

    private LinearLayout black,add_xianlu_2;
    private com.baidu.mapapi.map.MapView mymap;
    private TextView fzs,wfps;
    private EditText line_name;
    private BaiduMap control;
    /**
     * Every customer read from the local database by setdata, in database order; stays null until
     * the map has loaded.
     */
    private List<CustomerDetail> data;
    private DragSortListView mylistview;
    private add_xianlu_adapter adapter;
    /**
     * Ordered list of chosen customers; the same instance is handed to the adapter, so it is
     * mutated here and then redrawn with notifyDataSetChanged.
     */
    private List<CustomerDetail> select_data;
    /**
     * Recreated on each route search and destroyed before replacement and in onDestroy.
     */
    private RoutePlanSearch search;
    /**
     * Single route overlay that is cleared and refilled on every successful search.
     */
    DrivingRouteOverlay overlay;
    ProgressDialog pro;
    Handler hand;
    /**
     * Route being built; its cid is set once per screen, so a repeated submit sends the same id.
     */
    private xianlu_bean tjbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_xianlu_layout);
        // Runs on the main thread and closes the progress dialog for every message first, so codes
        // other than the four handled below only dismiss it.
        hand = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The store update and close happen only when myUtil.Http_Return_Check
                        // accepts the reply text.
                        if (myUtil.Http_Return_Check(add_xianlu.this,"" + msg.obj.toString(), true)) {
                            //添加的线路已跟门店关联，更新数据库
                            if(!dbhelpUtil.updata_Fz_Customer(add_xianlu.this, select_data,tjbean.getCid())){
                                Toast.makeText(add_xianlu.this,"门店数据同步失败，请重新更新门店信息",Toast.LENGTH_SHORT).show();
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 401:
                        Toast.makeText(add_xianlu.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(add_xianlu.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(add_xianlu.this, "提交参数异常", Toast.LENGTH_SHORT).show();
                        break;

                }

            }
        };
        tjbean = new xianlu_bean();
        // A random UUID with its four hyphens removed, i.e. 32 hex characters.
        tjbean.setCid(UUID.randomUUID().toString().replace("-",""));
        setview();
        // Markers and the camera move are applied only after the map reports it has loaded.
        control.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                setdata();
            }
        });
        // Needs control, which setview assigns, so it must come after setview.
        overlay = new DrivingRouteOverlay(control);
    }
    private void setview() {
        line_name = (EditText) findViewById(R.id.line_name);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add_xianlu_2 = (LinearLayout) findViewById(R.id.add_xianlu);
        add_xianlu_2.setOnClickListener(this);
        mylistview = (DragSortListView) findViewById(R.id.mylistview);
        mylistview.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves the item from its old index to the new one; e.g. [A,B,C] with drop(0,2)
                // becomes [B,C] after remove, then [B,C,A] after add.
                if (from != to) {
                    CustomerDetail item = select_data.get(from);
                    select_data.remove(from);
                    select_data.add(to, item);
                    addroad();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDetail customer = (CustomerDetail) parent.getItemAtPosition(position);
                if (customer != null){
                    // Centres the map on the tapped customer before zooming, so the zoom happens
                    // around that point.
                    control.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(customer.getLatitude(), customer.getLongitude())));    //移动到该坐标点
                    control.setMapStatus(MapStatusUpdateFactory.zoomTo(15));//缩放地图到15级
                }
            }
        });

        mymap = (com.baidu.mapapi.map.MapView) findViewById(R.id.mymap);
        control = mymap.getMap();
        UiSettings ui = control.getUiSettings();
        // All gestures are turned off first and scroll and zoom are re-enabled after; reversing
        // this order would leave every gesture off.
        ui.setAllGesturesEnabled(false);//设置手势
        ui.setCompassEnabled(false);//设置指南针
        ui.setOverlookingGesturesEnabled(false);//俯视手势
        ui.setRotateGesturesEnabled(false);//旋转手势
        ui.setScrollGesturesEnabled(true);//滑动手势
        ui.setZoomGesturesEnabled(true);//缩放手势
        fzs = (TextView) findViewById(R.id.fzs);
        wfps = (TextView) findViewById(R.id.wfps);
        select_data = new ArrayList<>();
        adapter = new add_xianlu_adapter(this, select_data);
        mylistview.setAdapter(adapter);
        // Recomputes the route from the list as it now stands; if the deleted customer had no line
        // id, the unlined count in the wfps tag goes up by one (e.g. 4 becomes 5).
        adapter.setOnDellListeren(new add_xianlu_adapter.OnDellListener() {
            @Override
            public void onDell(CustomerDetail bean) {
                addroad();
                if(TextUtils.isEmpty(bean.getLineid())){
                    int oldsize = 0;
                    try {
                        // A missing or non-numeric tag throws inside the try, leaving oldsize at
                        // 0.
                        oldsize = Integer.parseInt(wfps.getTag().toString()) + 1;
                    } catch (Exception e) {}
                    wfps.setText(oldsize + "家");
                    wfps.setTag(oldsize);
                }
            }
        });
    }
    /**
     * Number of hint toasts still to show; the first three marker taps show one.
     */
    private int j = 3;
    private void setdata() {
        data = dbhelpUtil.get_All_Fz_Customer(this);
        // With no stored customers, nothing is drawn, the counters and tag stay unset, and no
        // marker listener is registered.
        if (data != null && data.size() > 0) {
            BitmapDescriptor bdd = BitmapDescriptorFactory.fromResource(R.drawable.map_icon1);
            BitmapDescriptor bd2 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
            fzs.setText(data.size() + "家");
            int notline = 0;
            for (int i = 0; i < data.size(); i++) {
                LatLng point = new LatLng(data.get(i).getLatitude(), data.get(i).getLongitude());
                MarkerOptions option;
                // Customers with an empty line id get icon bd2 and are counted in notline; all
                // others get bdd.
                if (TextUtils.isEmpty(data.get(i).getLineid())) {
                    notline++;
                    option = new MarkerOptions()
                            .position(point)
                            .icon(bd2)
                            .perspective(true);
                } else {
                    option = new MarkerOptions()
                            .position(point)
                            .icon(bdd)
                            .perspective(true);
                }
                Overlay markerOverlay = control.addOverlay(option);//在地图上面添加marker
                // The marker carries its customer in a Bundle so the click listener can recover
                // it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", data.get(i));
                markerOverlay.setExtraInfo(bundle);
            }
            // Opens the map on the first customer at zoom 12.
            control.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(data.get(0).getLatitude(), data.get(0).getLongitude()), 12));
            wfps.setText(notline + "家");
            // The count is also kept as the tag so later adds and deletes can adjust it without
            // parsing the label text.
            wfps.setTag(notline);

            control.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    //获取marker中保存的门店数据
                    if (marker.getExtraInfo() != null) {//说明点中了
                        final CustomerDetail cus = (CustomerDetail) marker.getExtraInfo().getSerializable("bean");
                        if (cus != null) {
                            Button button = new Button(add_xianlu.this);
                            button.setText(cus.getCname());
                            button.setBackgroundResource(R.drawable.popup);
                            if(j>0){
                                Toast.makeText(add_xianlu.this, "点击门店名称添加到路线!", Toast.LENGTH_LONG).show();
                                j--;
                            }
                            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    // Duplicate check relies on CustomerDetail's equality; the
                                    // customer is appended only when the animation ends.
                                    if (select_data.contains(cus)) {
                                        Toast.makeText(add_xianlu.this, "该门店已添加", Toast.LENGTH_LONG).show();
                                    } else {
                                        setAnim(cus);
                                        control.hideInfoWindow();
                                    }
                                }
                            };
                            //使用InfoWindow显示自定义的View
                            InfoWindow mInfoWindow = new InfoWindow(
                                    BitmapDescriptorFactory.fromView(button),
                                    marker.getPosition(),
                                    -myUtil.dip2px(add_xianlu.this, 20),
                                    listener);
                            //显示
                            control.showInfoWindow(mInfoWindow);

                        }
                    }
                    // Returning true consumes the tap so the map does no default handling.
                    return true;
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add_xianlu:
                // Both checks return early, before the progress dialog is shown or a request is
                // sent.
                if(select_data.size()==0){
                    Toast.makeText(add_xianlu.this,"请添加门店",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(line_name.getText())){
                    Toast.makeText(add_xianlu.this,"请填写路线名称",Toast.LENGTH_LONG).show();
                    return;
                }
                //把选中的客户添加到服务器，成功后绑定到本地
                pro = myUtil.ProgressBar(pro,this,null);
                tjbean.setLinename(line_name.getText().toString().trim());
                // E.g. two customers with scid a, b and names X, Y give line "a,b" and
                // linename_order "X→Y"; the substrings drop the trailing separator, and the
                // non-empty check above guarantees there is one.
                StringBuffer sbb = new StringBuffer();
                StringBuffer sb = new StringBuffer();
                for(CustomerDetail bean:select_data){
                    sbb.append(bean.getScid());
                    sbb.append(",");
                    sb.append(bean.getCname());
                    sb.append("→");
                }
                tjbean.setLine(sbb.substring(0,sbb.length()-1));
                tjbean.setLinename_order(sb.substring(0,sb.length()-1));
                Map<String,String> map = new HashMap<>();
                map.put("tokenId",myApplication.getUser(this).getTokenId());
                // The whole route bean is sent as a JSON string under "jsons".
                map.put("jsons",new Gson().toJson(tjbean));
                // The reply and any network error code arrive through hand.
                MyHttpClient.Post_To_Url(this,map,hand, Constansss.yewu_add_xianlu,new Net_Wrong_Type_Bean());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle through these forwarded calls.
        mymap.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mymap.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mymap.onDestroy();
        if(search!=null){
            search.destroy();
            search = null;
        }
    }
    private void addroad(){
        // A driving route needs at least two points; with zero or one chosen, any drawn route is
        // just removed.
        if(select_data.size()>1){
            List<PlanNode> nodes = new ArrayList<>();
            for (CustomerDetail bean: select_data) {
                nodes.add(PlanNode.withLocation(new LatLng(bean.getLatitude(), bean.getLongitude())));
            }
            // Destroys the previous search so only the newest listener can draw.
            if(search!=null){
                search.destroy();
                search = null;
            }
            search = RoutePlanSearch.newInstance();
            search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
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
                    // Only the first returned route line is drawn; on any error the previous route
                    // stays on the map.
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        overlay.removeFromMap();
                        DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                        overlay.setData(drivingRouteLine);
                        overlay.addToMap();
                    }
                }
                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                }
                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                }
            });
            DrivingRoutePlanOption dp = new DrivingRoutePlanOption();
            // The first chosen customer is the start and the last is the end, and the whole
            // ordered list is passed as waypoints.
            dp.from(nodes.get(0));//设置起点
            dp.to(nodes.get(nodes.size()-1));//设置终点
            dp.passBy(nodes);
            // Asks for the route that favours the shortest distance.
            dp.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            search.drivingSearch(dp);//开始规划
        } else {
            overlay.removeFromMap();
        }
    }
    /**
     * Adds a full-screen transparent layout to the window's decor view, places a ball at the
     * customer's screen position there, and animates it toward the list; the customer is appended
     * only when the 800 ms animation ends.
     */
    private  void setAnim(final CustomerDetail bean){
        final ImageView qiu = new ImageView(this);
        qiu.setImageResource(R.drawable.qiu);
        final ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setId(Integer.MAX_VALUE);
        layout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(layout);
        // Converts the customer's coordinates into screen pixels on the map view, which sets the
        // ball's start.
        Point point = control.getProjection().toScreenLocation(new LatLng(bean.getLatitude(),bean.getLongitude()));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        param.leftMargin = point.x;
        param.topMargin = point.y + myUtil.dip2px(this,115);
        qiu.setLayoutParams(param);
        layout.addView(qiu);
        int[] o = new int[2];
        mylistview.getLocationOnScreen(o);
        // Horizontal travel ends 12dp inside the list's right edge; e.g. list at x=0, width 300,
        // marker x=200 and 12dp=36px give x = 0-200+300-36 = 64.
        int x = o[0]-point.x+mylistview.getWidth()- myUtil.dip2px(this,12);
        // Vertical travel is from the marker's y to the list's top on screen.
        int y = o[1]-point.y;
        TranslateAnimation trsa = new TranslateAnimation(0, x, 0, 0);
        trsa.setInterpolator(new LinearInterpolator());
        trsa.setRepeatCount(0);//动画重复执行的次数
        trsa.setFillAfter(true);
        TranslateAnimation trsd = new TranslateAnimation(0, 0, 0, y);
        trsd.setInterpolator(new AccelerateInterpolator());
        trsd.setRepeatCount(0);//动画重复执行的次数
        trsa.setFillAfter(true);
        // Passing false lets each child keep its own interpolator: linear sideways and
        // accelerating downward, so the ball follows a curve.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(trsd);
        set.addAnimation(trsa);
        // Duration set on the set applies to both translations.
        set.setDuration(800);
        qiu.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                qiu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                qiu.setVisibility(View.GONE);
                // The ball is hidden before appending, and appending is followed by a route
                // search.
                select_data.add(bean);
                adapter.notifyDataSetChanged();
                // Scrolls to the newly appended customer at the list's end.
                mylistview.smoothScrollToPosition(mylistview.getCount() - 1);
                addroad();
                // Choosing an unlined customer lowers the unlined count by one, e.g. 5 becomes 4.
                if(TextUtils.isEmpty(bean.getLineid())){
                    int oldsize = 0;
                    try {
                        oldsize = Integer.parseInt(wfps.getTag().toString()) - 1;
                    } catch (Exception e) {}
                    wfps.setText(oldsize + "家");
                    wfps.setTag(oldsize);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
