/*
 * Lets the user edit an existing visit route: the route bean arrives as the "data" intent extra,
 * its comma-separated store ids are looked up locally into an ordered list, and that list is shown
 * in a drag-sortable view. Once the map has loaded, every store becomes a marker; tapping a
 * marker's popup adds that store to the route. The map is gestures-limited. Every change to
 * select_data (drag, delete, add) replans a driving route through the stores in list order.
 * Submitting serializes the bean and posts it, and the handler then writes the new store
 * assignments to the local database and finishes with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.Activity;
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
import com.baidu.mapapi.map.Projection;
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

/**
 * 功能: 修改路线界面
 */
public class xiugai_xianlu extends Base_activity implements View.OnClickListener {
    /**
     * black closes the screen without saving; add_xianlu is the submit button handled in onClick.
     */
    private LinearLayout black, add_xianlu;
    private DragSortListView mylistview;
    /**
     * Ordered stores of the route being edited; the adapter is given this same list, so changes
     * here followed by notifyDataSetChanged update the view, and the order drives both route
     * planning and the submitted id string.
     */
    private List<CustomerDetail> select_data;
    private add_xianlu_adapter adapter;
    private MapView mymap;
    private BaiduMap control;
    private EditText line_name;
    private RoutePlanSearch search;
    /**
     * Draws the current planned route; one instance is reused, with removeFromMap before each
     * redraw and when fewer than two stores remain.
     */
    DrivingRouteOverlay overlay;
    /**
     * Receives the POST reply, with the response code in msg.what and the body in msg.obj.
     */
    Handler hand;
    private List<CustomerDetail> data;//获取所有门店的list
    private TextView fzs, wfps;//负责数和未分配数
    /**
     * Route being edited; onClick overwrites its name, id string and ordered name string before
     * posting it, and its cid identifies this route in the local updates.
     */
    private xianlu_bean tjbean;
    /**
     * Remaining times the "tap the name to add" hint is shown on marker clicks: the first three
     * clicks show it, and later ones don't.
     */
    private int tipsLeft = 3;
    /**
     * Created on submit and cancelled at the top of every handler message.
     */
    ProgressDialog pro;
    /**
     * Snapshot of the stores the route held when opened; it is never changed afterwards, so after
     * a save it shows which stores were removed.
     */
    private List<CustomerDetail> startCus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_xianlu_layout);
        // Without the bean the activity closes before any view or field is set up.
        tjbean = (xianlu_bean) getIntent().getSerializableExtra("data");
        if (tjbean == null) {
            finish();
            return;
        }
        startCus = new ArrayList<>();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cancelled for every reply code, including ones the switch ignores.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Local data is only touched when the response check passes; otherwise the
                        // screen stays open.
                        if (myUtil.Http_Return_Check(xiugai_xianlu.this, "" + msg.obj.toString(), true)) {
                            // Collects stores present at open but no longer selected, using
                            // CustomerDetail's contains/equals; e.g. start [A,B,C], now [C,A,D]
                            // gives [B].
                            List<CustomerDetail> list = new ArrayList<>();
                            for (CustomerDetail cus : startCus) {
                                if (!select_data.contains(cus)) {
                                    list.add(cus);
                                }
                            }
                            //更新门店数据
                            if (!dbhelpUtil.updata_Fz_Customer(xiugai_xianlu.this, select_data, tjbean.getCid()) || !dbhelpUtil.dell_xianlu_updata(xiugai_xianlu.this, list, tjbean.getCid())) {
                                //有异常
                                Toast.makeText(xiugai_xianlu.this, "门店数据同步失败，请重新更新门店信息", Toast.LENGTH_SHORT).show();
                            }
                            // The activity finishes with RESULT_OK even when the local sync
                            // failed, since the server already accepted the change.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        break;
                    // Failure codes only show a toast and keep the screen open, so the user can
                    // submit again.
                    case 401:
                        Toast.makeText(xiugai_xianlu.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(xiugai_xianlu.this, "提交参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(xiugai_xianlu.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Must run before the next line because it assigns control, and it also fills select_data
        // and startCus.
        setview();
        control.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Markers and the first route wait for the map to finish loading; setdata also
                // sets the tag on wfps that the add and delete counters read.
                setdata();//初始化门店数据
                addroad();//初始化路径
            }
        });
        // addroad dereferences overlay, so it has to be assigned before any route result or list
        // change arrives.
        overlay = new DrivingRouteOverlay(control);
    }

    //初始化布局
    private void setview() {
        TextView top_name = (TextView) findViewById(R.id.top_name);
        top_name.setText("修改路线");
        line_name = (EditText) findViewById(R.id.line_name);
        line_name.setText(tjbean.getLinename());
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add_xianlu = (LinearLayout) findViewById(R.id.add_xianlu);
        add_xianlu.setOnClickListener(this);
        mylistview = (DragSortListView) findViewById(R.id.mylistview);
        // Example: select_data [A,B,C] with drop(0,2) removes A to give [B,C], then inserts at
        // index 2 to give [B,C,A].
        mylistview.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop back onto the same row changes nothing, so the route is not replanned.
                if (from != to) {
                    CustomerDetail c = select_data.get(from);
                    select_data.remove(from);
                    select_data.add(to, c);
                    addroad();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDetail c = (CustomerDetail) parent.getItemAtPosition(position);
                if (c != null) {
                    // Pan and zoom are applied as two separate status updates: first center on the
                    // store, then zoom to level 15.
                    control.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(c.getLatitude(), c.getLongitude())));
                    control.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
                }
            }
        });
        mymap = (MapView) findViewById(R.id.mymap);
        control = mymap.getMap();
        UiSettings settings = control.getUiSettings();
        // Everything is disabled first, then only scroll and zoom are turned back on; the enable
        // calls must stay after this blanket disable.
        settings.setAllGesturesEnabled(false);
        settings.setCompassEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setScrollGesturesEnabled(true);
        settings.setZoomGesturesEnabled(true);
        fzs = (TextView) findViewById(R.id.fzs);
        wfps = (TextView) findViewById(R.id.wfps);
        select_data = new ArrayList<>();
        // Ids with no local record are skipped, so select_data and startCus start with the same
        // stores in the same order.
        String[] strings = tjbean.getLine().split(",");
        for (String s : strings) {
            CustomerDetail c = dbhelpUtil.get_Customer_by_sid(this, s);
            if (c != null) {
                select_data.add(c);
                startCus.add(c);
            }
        }
        adapter = new add_xianlu_adapter(this, select_data);
        mylistview.setAdapter(adapter);
        // Called with a deleted store; the route is replanned from select_data immediately.
        adapter.setOnDellListeren(new add_xianlu_adapter.OnDellListener() {
            @Override
            public void onDell(CustomerDetail cus) {
                addroad();
                // A store with no line id, or assigned to this route, counts as unassigned again,
                // so the counter rises by one, e.g. tag 5 becomes 6; if the tag cannot be parsed,
                // a stays 0 and 0 is shown.
                if (TextUtils.isEmpty(cus.getLineid()) || cus.getLineid().equals(tjbean.getCid())) {
                    //未分配
                    int a = 0;
                    try {
                        a = Integer.parseInt(wfps.getTag().toString()) + 1;
                    } catch (Exception e) {
                    }
                    wfps.setText(a + "家");
                    wfps.setTag(a);
                }
            }
        });
    }

    //设置覆盖物
    private void setdata() {
        // All stores are loaded from the local database; nothing below runs, including the marker
        // click listener, when the list is empty.
        data = dbhelpUtil.get_All_Fz_Customer(this);
        if (data != null && data.size() > 0) {
            BitmapDescriptor bul0 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon1);
            BitmapDescriptor bul1 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
            fzs.setText(data.size() + "家");
            int wfp = 0;
            for (CustomerDetail bean : data) {
                LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude());
                MarkerOptions option = new MarkerOptions().position(point);
                // Only an empty line id counts as unassigned here, and such stores get the second
                // icon.
                if (TextUtils.isEmpty(bean.getLineid())) {
                    //未分配
                    wfp++;
                    option.icon(bul1).perspective(true);
                } else {
                    option.icon(bul0).perspective(true);
                }
                Overlay overlay = control.addOverlay(option);
                // The bean rides on the marker so the click handler can recover the store.
                Bundle b = new Bundle();
                b.putSerializable("bean", bean);
                overlay.setExtraInfo(b);
            }
            // Centers on the first store of data at zoom 12, not on the route.
            control.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(data.get(0).getLatitude(), data.get(0).getLongitude()), 12)); //把地图移动到第一个点
            //更新为分配门店数
            wfps.setText(wfp + "家");
            wfps.setTag(wfp);
            // Shows a popup button with the store name above the tapped marker.
            control.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {//marker的点击事件
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker.getExtraInfo() != null) {
                        final CustomerDetail bean = (CustomerDetail) marker.getExtraInfo().getSerializable("bean");
                        if (bean != null) {
                            Button button = new Button(xiugai_xianlu.this);
                            button.setText(bean.getCname());
                            button.setBackgroundResource(R.drawable.popup);
                            if (tipsLeft > 0) {
                                Toast.makeText(xiugai_xianlu.this, "点击门店名称添加到路线!", Toast.LENGTH_LONG).show();
                                tipsLeft--;
                            }
                            // The button is rendered to a bitmap and offset 20dp upward; tapping
                            // it is what adds the store.
                            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), marker.getPosition(), -myUtil.dip2px(xiugai_xianlu.this, 20), new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    // Duplicates are rejected here; otherwise setAnim adds the
                                    // store only after its animation ends.
                                    if (select_data.contains(bean)) {
                                        Toast.makeText(xiugai_xianlu.this, "该门店已添加", Toast.LENGTH_LONG).show();
                                    } else {
                                        setAnim(bean);
                                        control.hideInfoWindow();
                                    }
                                }
                            });
                            control.showInfoWindow(mInfoWindow);
                        }
                    }
                    // Returning true consumes the click.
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
            case R.id.add_xianlu://修改按钮
                // Validation order is stores first, then the name; only after both pass is the
                // progress dialog shown.
                if (select_data.size() == 0) {
                    Toast.makeText(this, "请添加门店", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(line_name.getText())) {
                    Toast.makeText(this, "请填写路线名称", Toast.LENGTH_LONG).show();
                } else {
                    pro = myUtil.ProgressBar(pro, this, null);
                    tjbean.setLinename(line_name.getText().toString().trim());
                    // One pass builds ids joined by "," and names joined by "→"; e.g. ids 7 and 9
                    // give "7,9" and names A and B give "A→B".
                    StringBuffer linename_order = new StringBuffer();
                    //拼接门店名称
                    StringBuffer buffer = new StringBuffer();
                    for (CustomerDetail bean : select_data) {
                        //拼接id
                        buffer.append(bean.getScid());
                        buffer.append(",");
                        //拼接名称排序
                        linename_order.append(bean.getCname() + "→");
                    }
                    //设置门店id
                    tjbean.setLine(buffer.substring(0, buffer.length() - 1));
                    //设置名称排序
                    tjbean.setLinename_order(linename_order.substring(0, linename_order.length() - 1));
                    // The request carries the user's token and the whole bean as JSON; the reply
                    // is delivered to hand.
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    map.put("jsons", new Gson().toJson(tjbean));
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.yewu_xiugai_luxian, new Net_Wrong_Type_Bean());
                }
                break;
        }
    }

    //生命周期控制
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's lifecycle calls to manage its rendering.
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
        // 在activity执行onDestroy时执行mymap.onDestroy()，实现地图生命周期管理
        // Without the route extra onCreate finishes before mymap is looked up.
        if (mymap != null) {
            mymap.onDestroy();
        }
        // Releases the last route search started by addroad.
        if (search != null) {//清除路径规划
            search.destroy();
            search = null;
        }
    }

    //添加规划路径
    private void addroad() {
        // A driving route needs at least two stores; with one or none, any drawn route is removed.
        if (select_data.size() > 1) {
            List<PlanNode> list = new ArrayList<>();
            for (CustomerDetail cus : select_data) {
                list.add(PlanNode.withLocation(new LatLng(cus.getLatitude(), cus.getLongitude())));
            }
            // Each call creates a new search, destroying the previous instance first.
            if (search != null) {
                search.destroy();
                search = null;
            }
            search = RoutePlanSearch.newInstance();
            OnGetRoutePlanResultListener listen = new OnGetRoutePlanResultListener() {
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
                public void onGetDrivingRouteResult(DrivingRouteResult result) {
                    // 获取驾车线路规划结果
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        //画路线
                        overlay.removeFromMap();
                        // Only the first returned route line is drawn.
                        DrivingRouteLine line = result.getRouteLines().get(0);//取第一条
                        overlay.setData(line);
                        overlay.addToMap();
                    }
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                }
            };
            search.setOnGetRoutePlanResultListener(listen);
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            // From is the first store and to is the last, while passBy receives the whole list
            // including both ends; e.g. [A,B,C] gives from A, to C, passBy [A,B,C].
            option.from(list.get(0));
            option.to(list.get(list.size() - 1));
            option.passBy(list);
            // Prefers the shortest distance.
            option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);  //距离优先
            search.drivingSearch(option);
        } else {
            //一个点或者空,清除路线
            overlay.removeFromMap();
        }
    }

    /**
     * Flies a ball icon from the store's marker toward the list, and only when the flight ends
     * adds the store to the route.
     */
    private void setAnim(final CustomerDetail bean) {
        final ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.qiu);
        //获取根布局
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        //给rootView 增加线性布局
        LinearLayout contentView = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params1);
        // A transparent full-screen layer is added to the decor view so the icon can move over
        // both map and list.
        contentView.setId(Integer.MAX_VALUE);
        contentView.setBackgroundResource(android.R.color.transparent);//设置线性布局透明
        //将该线性布局添加给根布局
        rootView.addView(contentView);
        //得到起始坐标
        Projection projectionF = control.getProjection();
        // The store's coordinates are converted to screen pixels to get the start point.
        Point pointF = projectionF.toScreenLocation(new LatLng(bean.getLatitude(), bean.getLongitude()));
        //把图标放到起始位置，并且设置到当前布局中
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailLayoutParams.leftMargin = pointF.x;
        // The 115dp is added to the vertical start position.
        detailLayoutParams.topMargin = pointF.y + myUtil.dip2px(this, 115);
        img.setLayoutParams(detailLayoutParams);
        contentView.addView(img);
        int[] locaArrayTo = new int[2];
        mylistview.getLocationOnScreen(locaArrayTo);
        //终点坐标
        int endX = locaArrayTo[0] - pointF.x + mylistview.getWidth() - myUtil.dip2px(this, 12);
        int endY = locaArrayTo[1] - pointF.y;
        //平移
        TranslateAnimation translateX = new TranslateAnimation(0.0F, endX, 0.0F, 0.0F);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setRepeatCount(0);
        translateX.setFillAfter(true);
        TranslateAnimation translateY = new TranslateAnimation(0.0F, 0.0F, 0.0F, endY);
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setRepeatCount(0);
        translateX.setFillAfter(true);
        // false keeps each child's own interpolator rather than a shared one.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        // The 800ms duration applies to both moves.
        animationSet.setDuration(800);
        img.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //第一步让布局显示
                img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //将该点添加到集合中
                img.setVisibility(View.GONE);
                // Adding here instead of on click means select_data, the list and the route change
                // only after the 800ms flight.
                select_data.add(bean);
                adapter.notifyDataSetChanged();
                // Scrolls so the newly appended last row is visible.
                mylistview.smoothScrollToPosition(mylistview.getCount() - 1);
                addroad();//生成路线
                // Mirrors the delete handler: an unassigned store or one from this route lowers
                // the counter by one, e.g. 6 becomes 5.
                if (TextUtils.isEmpty(bean.getLineid()) || bean.getLineid().equals(tjbean.getCid())) {
                    //未分配
                    int a = 0;
                    try {
                        a = Integer.parseInt(wfps.getTag().toString()) - 1;
                    } catch (Exception e) {
                    }
                    wfps.setText(a + "家");
                    wfps.setTag(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
