/*
 * Runs an attendance check-in screen that shows on a Baidu map how far the device is from a target
 * point and lets the user post a check-in for one time slot. Each resume fetches the attendance
 * settings (address, target coordinates, slot times), and a location client reports a new position
 * every 3000 ms. All network replies and location fixes arrive at one Handler, keyed on msg.what:
 * 200 for settings, 1 for a fix, 201 and 4xx/5xx for other outcomes. checkJL needs both InitBean
 * and loc, so it runs from both the 200 and the 1 branches and does nothing until the other has
 * arrived. A slot button posts the current position, a slot code and the rounded distance.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.AttendForPDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myView.my_base_Fragment;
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
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class daka extends my_base_Fragment implements View.OnClickListener {
    /**
     * Settings from the latest 200 reply. It stays null until then, and setbut, checktimes and
     * checkJL all read it.
     */
    private AttendForPDA InitBean;
    /**
     * Last fix forwarded by the listener (accuracy radius under 200). senddata refuses to post
     * while it is null.
     */
    private BDLocation loc;
    private MapView mapview;
    private BaiduMap baidumap;
    /**
     * Each instance has its own. setclient stops the previous client before replacing it on each
     * onActivityCreated.
     */
    private LocationClient client;
    private ProgressDialog pro;
    private TextView address, shengyujuli;
    private Handler hand;
    private Button firstSlotButtonA, firstSlotButtonB, secondSlotButtonA, secondSlotButtonB, thirdSlotButtonA, thirdSlotButtonB;
    private LinearLayout firstSlotLayout, secondSlotLayout, thirdSlotLayout;
    /**
     * Route search of the latest sechline call. It is destroyed and set to null in onPause and
     * before every new search, so only one is ever pending.
     */
    private RoutePlanSearch search;
    /**
     * Metres from loc to the target, written only by checkJL. It stays 0 until both loc and
     * InitBean exist, and senddata reads 0 as "not located yet", so a fix exactly on the target
     * would also block submission.
     */
    private double distance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on the main thread inside onCreateView, so it exists before onActivityCreated
        // starts the location client that posts to it.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    myUtil.cancelPro(pro);
                    // A null parse result means the settings are unusable, and the else branch
                    // closes the activity.
                    InitBean = myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", new TypeToken<AttendForPDA>() {
                    }, true);
                    if (InitBean != null) {
                        address.setText(!TextUtils.isEmpty(InitBean.getAddress()) ? InitBean.getAddress() : "");
                        setbut();
                        // Removes the previous target marker and route before checkJL draws them
                        // again for the new settings.
                        if (baidumap != null) {
                            baidumap.clear();
                        }
                        checkJL();
                    } else {
                        getmyActivity().finish();
                    }
                } else if (msg.what == 1) {
                    if (baidumap != null) {
                        baidumap.clear();
                    }
                    loc = (BDLocation) msg.obj;
                    MyLocationData locData = new MyLocationData.Builder()
                            .latitude(loc.getLatitude())
                            .longitude(loc.getLongitude())
                            .speed(loc.getSpeed())
                            .direction(loc.getDirection())
                            .accuracy(loc.getRadius())
                            .satellitesNum(loc.getSatelliteNumber())
                            .build();
                    baidumap.setMyLocationData(locData);
                    // Recomputes the distance for the new position. It has no effect until the
                    // settings have arrived.
                    checkJL();
                } else if (msg.what == 201) {
                    myUtil.cancelPro(pro);
                    myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", true);
                } else {
                    // The 50x codes only toast and keep the screen open. The 40x codes toast and
                    // also finish the activity.
                    switch (msg.what) {
                        case 501:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
                            break;
                        case 502:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "请求参数异常", Toast.LENGTH_LONG).show();
                            break;
                        case 503:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "服务器错误", Toast.LENGTH_LONG).show();
                            break;
                        case 401:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
                            getmyActivity().finish();
                            break;
                        case 402:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "请求参数异常", Toast.LENGTH_LONG).show();
                            getmyActivity().finish();
                            break;
                        case 403:
                            myUtil.cancelPro(pro);
                            Toast.makeText(getmyActivity(), "服务器错误", Toast.LENGTH_LONG).show();
                            getmyActivity().finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.kaoqin_qiandao_view1, null);
    }

    /**
     * Shows one row per two slot times (2 or 3 times: row one; 4 or 5: rows one and two; 6 or
     * more: all three) and highlights only the first button whose time has not passed. Example:
     * times 08:30, 12:00, 13:00, 18:00 at 10:15 give two rows; index 0 has passed, index 1 (12:00)
     * has not, so firstSlotButtonB is highlighted. Fewer than two times show nothing. Nothing here
     * hides a row or resets a button, so highlights from an earlier call remain.
     */
    protected void setbut() {
        if (InitBean.getTimes() != null) {
            if (InitBean.getTimes().size() >= 6) {
                firstSlotLayout.setVisibility(View.VISIBLE);// 显示条目
                secondSlotLayout.setVisibility(View.VISIBLE);
                thirdSlotLayout.setVisibility(View.VISIBLE);
                if (checktimes(0)) {
                    firstSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(1)) {
                    firstSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonB.setTextColor(Color.WHITE);
                } else if (checktimes(2)) {
                    secondSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    secondSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(3)) {
                    secondSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    secondSlotButtonB.setTextColor(Color.WHITE);
                } else if (checktimes(4)) {
                    thirdSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    thirdSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(5)) {
                    thirdSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    thirdSlotButtonB.setTextColor(Color.WHITE);
                }
            } else if (InitBean.getTimes().size() >= 4) {
                firstSlotLayout.setVisibility(View.VISIBLE);// 显示条目
                secondSlotLayout.setVisibility(View.VISIBLE);
                if (checktimes(0)) {
                    firstSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(1)) {
                    firstSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonB.setTextColor(Color.WHITE);
                } else if (checktimes(2)) {
                    secondSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    secondSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(3)) {
                    secondSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    secondSlotButtonB.setTextColor(Color.WHITE);
                }

            } else if (InitBean.getTimes().size() >= 2) {
                firstSlotLayout.setVisibility(View.VISIBLE);// 显示条目
                if (checktimes(0)) {
                    firstSlotButtonA.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonA.setTextColor(Color.WHITE);
                } else if (checktimes(1)) {
                    firstSlotButtonB.setBackgroundResource(R.drawable.zd_but_select_right);
                    firstSlotButtonB.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Expects "H:mm" text, compared with the hour and minute of myUtil.getnowtimes. For "08:30" it
     * returns true up to and including 08:30 and false from 08:31. Empty text or text without
     * exactly one colon gives false. Non-numeric parts throw NumberFormatException.
     */
    private boolean checktimes(int index) {
        String times = InitBean.getTimes().get(index);
        if (TextUtils.isEmpty(times)) {
            return false;
        }
        String[] split = times.split(":");
        if (split.length == 2) {
            int hour = Integer.parseInt(split[0].trim());
            int fen = Integer.parseInt(split[1].trim());
            Calendar instance = Calendar.getInstance();
            // The clock is taken from myUtil.getnowtimes rather than the device time, and Calendar
            // splits it into hour and minute in the default time zone.
            instance.setTimeInMillis(myUtil.getnowtimes(getmyActivity()));
            int h = instance.get(Calendar.HOUR_OF_DAY);
            int f = instance.get(Calendar.MINUTE);
            if (h < hour) {
                return true;
            } else if (h == hour) {
                if (f <= fen) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * setview needs getView, which exists only after onCreateView. setclient must create the
     * client before startClient, which does nothing while client is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
        setclient();
        startClient();
    }

    /**
     * Fetches the settings on every resume, so coming back to the screen refreshes the slots and
     * the target point.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
        getInitbean();
    }

    private void getInitbean() {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
        pro = myUtil.ProgressBar(pro, getmyActivity(), "正在获取考勤信息");
        // The reply comes back to hand as message 200 or as an error code.
        MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.getAttendanceSet, new Net_Wrong_Type_Bean());
    }

    /**
     * Binds all six slot buttons to this fragment's onClick. The map uses FOLLOWING mode at zoom
     * 17, so each fix passed to setMyLocationData recenters it.
     */
    private void setview() {
        mapview = (MapView) getView().findViewById(R.id.mapview);
        address = (TextView) getView().findViewById(R.id.address);
        shengyujuli = (TextView) getView().findViewById(R.id.shengyujuli);
        firstSlotButtonA = (Button) getView().findViewById(R.id.b11);
        firstSlotButtonA.setOnClickListener(this);
        firstSlotButtonB = (Button) getView().findViewById(R.id.b12);
        firstSlotButtonB.setOnClickListener(this);
        secondSlotButtonA = (Button) getView().findViewById(R.id.b21);
        secondSlotButtonA.setOnClickListener(this);
        secondSlotButtonB = (Button) getView().findViewById(R.id.b22);
        secondSlotButtonB.setOnClickListener(this);
        thirdSlotButtonA = (Button) getView().findViewById(R.id.b31);
        thirdSlotButtonA.setOnClickListener(this);
        thirdSlotButtonB = (Button) getView().findViewById(R.id.b32);
        thirdSlotButtonB.setOnClickListener(this);
        firstSlotLayout = (LinearLayout) getView().findViewById(R.id.l1);
        secondSlotLayout = (LinearLayout) getView().findViewById(R.id.l2);
        thirdSlotLayout = (LinearLayout) getView().findViewById(R.id.l3);

        baidumap = mapview.getMap();
        baidumap.setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        baidumap.setMyLocationConfigeration(config);
        baidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));

    }

    /**
     * The GPS check runs first, on every call. The client is started only when it exists and is
     * stopped, so repeated calls don't restart it.
     */
    private void startClient() {
        myUtil.check_GPS_is_open(getmyActivity());
        if (client != null) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    private void stopClient() {
        if (client != null) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * Stops any earlier client before replacing it. Uses high accuracy, bd09ll coordinates to
     * match the map's LatLng, and a 3000 ms scan span for repeated fixes, and requests address and
     * device direction. The registered listener forwards fixes to hand.
     */
    private void setclient() {
        stopClient();
        client = new LocationClient(getmyActivity());
        LocationClientOption options = new LocationClientOption();
        options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        options.setCoorType("bd09ll");
        options.setScanSpan(3000);
        options.setIsNeedAddress(true);
        options.setNeedDeviceDirect(true);
        options.setOpenGps(true);
        client.setLocOption(options);
        client.registerLocationListener(getlisten());
    }

    private BDAbstractLocationListener getlisten() {
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                myUtil.check_GPS_is_open(getmyActivity());
                if (location != null) {
                    // Only fixes with an accuracy radius under 200 m are forwarded, and only when
                    // their coordinates differ from loc. A repeated identical fix is dropped, so
                    // the map is not cleared and redrawn for nothing.
                    if (location.getRadius() < 200) {
                        if (loc == null || location.getLatitude() != loc.getLatitude() || location.getLongitude() != loc.getLongitude()) {
                            hand.sendMessage(hand.obtainMessage(1, location));
                        }
                    }
                }
            }
        };
    }

    /**
     * Destroying a pending route search means a result cannot draw on the paused map. checkJL
     * starts a new search via sechline when needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
        if (search != null) {
            search.destroy();
            search = null;
        }
    }

    /**
     * Uses DistanceUtil's straight-line distance, drops a marker at the target, and compares the
     * distance with myApplication.get_Max_JL. Beyond that limit the text turns red and a driving
     * route is requested; otherwise it turns green. Example: 512.4 m with a limit of 300 gives red
     * text and a route search. Any exception inside is caught and ignored, so the text may keep
     * its earlier value.
     */
    private void checkJL() {
        if (InitBean != null) {
            if (loc != null) {
                LatLng point1 = new LatLng(loc.getLatitude(), loc.getLongitude());
                try {

                    LatLng point2 = new LatLng(InitBean.getLatitude(), InitBean.getLongitude());
                    distance = DistanceUtil.getDistance(point1, point2);
                    MarkerOptions options = new MarkerOptions().position(point2).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon2))
                            .perspective(true);
                    baidumap.addOverlay(options);
                    if (distance > myApplication.get_Max_JL(getmyActivity())) {
                        shengyujuli.setTextColor(Color.RED);
                        sechline(point1, point2);
                    } else {
                        shengyujuli.setTextColor(Color.parseColor("#3fd086"));
                    }
                    shengyujuli.setText("距公司" + myUtil.rounds(distance) + "米");

                } catch (Exception e) {
                }

            }

        }
    }

    /**
     * Stops the location client so no further fixes are posted to hand after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopClient();
        if (mapview != null) {
            mapview.onDestroy();
        }

    }

    /**
     * Replaces any earlier search, then asks for a driving route from the current fix to the
     * target. On success it draws the first route line and zooms to fit it; walking, transit,
     * indoor and biking callbacks are ignored.
     */
    private void sechline(LatLng point1, LatLng point2) {
        if (search != null) {
            search.destroy();
            search = null;
        }
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Only NO_ERROR draws anything. On failure the map keeps just the target marker.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(baidumap);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(PlanNode.withLocation(point1));
        option.to(PlanNode.withLocation(point2));
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);// 最短路线
        search.drivingSearch(option);
    }

    /**
     * Maps each button id to a two-digit slot code, row then column: b11 gives 11, b12 gives 12,
     * and so on up to b32 giving 32. The code is sent as stype.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b11:
                senddata(11);
                break;
            case R.id.b12:
                senddata(12);
                break;
            case R.id.b21:
                senddata(21);
                break;
            case R.id.b22:
                senddata(22);
                break;
            case R.id.b31:
                senddata(31);
                break;
            case R.id.b32:
                senddata(32);
                break;
            default:
                break;
        }
    }

    private void senddata(int type) {
        // Needs both a fix and a computed distance. Until checkJL has run with both, the user only
        // sees a "locating" toast.
        if (loc != null && distance != 0) {
            pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
            map.put("la", loc.getLatitude() + "");
            map.put("lo", loc.getLongitude() + "");
            map.put("stype", type + "");
            map.put("distance", myUtil.rounds(distance) + "");
            // The error bean here is built with 501, 502, 503 and 201, the codes the handler
            // answers without closing the screen. getInitbean uses the no-argument bean.
            MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.kaoqin, new Net_Wrong_Type_Bean(501, 502, 503, 201));
        } else {
            Toast.makeText(getmyActivity(), "定位中……", Toast.LENGTH_SHORT).show();
        }
    }

}
