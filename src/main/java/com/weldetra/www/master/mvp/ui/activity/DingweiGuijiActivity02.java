/*
 * Shows one employee's location track for a chosen day on an AMap map, together with that day's
 * numbered sign-in points from the presenter, and can replay the route with a moving car marker.
 * Every reload follows the same path: set the date or person, request the sign-in points through
 * getMenDianDes, then call drawTrack, which asks the track service for the terminal and then pages
 * through its points into allPoints. When the last page arrives, drawTrackOnMap clears the map and
 * redraws the route, start and end markers, long-stop markers and the sign-in markers. The fields
 * page and queryGen are shared between the request callbacks and decide which page to fetch next
 * and which responses are still current.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.InforWindowBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DingweiGuijiActivity02 extends BaseActivity<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    /**
     * Request parameters for the sign-in query: tokenId is set once in onCreate, while date and
     * empId are overwritten on each getMenDianDes call.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    private String ID = "";
    private AMap aMap;
    /**
     * Route polylines drawn on the map, kept so clearTracksOnMap can remove them before the next
     * drawing.
     */
    private List<Polyline> polylines = new LinkedList<>();
    /**
     * Every marker this screen adds (start, end, long-stop and sign-in markers) is collected here
     * so clearTracksOnMap can remove it.
     */
    private List<Marker> endMarkers = new LinkedList<>();
    private Marker marker;
    AMapTrackClient aMapTrackClient;    // 轨迹服务客户端
    public String TERMINAL_NAME = "";    // 轨迹主人的name值
    public long TRID = 0;        // 轨迹ID
    private MyInfoWindow myInfoWindow;
    private CoordinateConverter converter;
    /**
     * Sign-in records of the current day; showMendian redraws from this list after drawTrackOnMap
     * clears the map.
     */
    private List<QDMenDianBean.SignBean> mendianList = new ArrayList<>();
    /**
     * Page of track points to request next; 0 means no paged query is running, and drawTrack
     * raises it to 1 for the first page.
     */
    private int page = 0;
    /**
     * Generation counter for track queries; it grows only when a new query starts at page 1, so
     * callbacks from an older query see a different value and return.
     */
    private int queryGen = 0;
    private String em_name;
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.activity_track_search_map)
    TextureMapView textureMapView;
    @BindView(R.id.activity_track_search_bindroad)
    CheckBox bindRoadCheckBox;
    @BindView(R.id.bt_tart)
    Button btStart;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    private String nowTime;
    /**
     * Overlay that moves the car marker along car_points; it is created lazily in startCar and
     * destroyed when the map is cleared or the activity ends.
     */
    private MovingPointOverlay smoothMarker;

    @Override
    public int getLayout() {
        return R.layout.activity_dingwei_now_guiji;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The track client must exist before drawTrack runs further down in this method.
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        textureMapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        em_name = intent.getStringExtra("name");
        TERMINAL_NAME = intent.getStringExtra("emp_id");
        String locusid = intent.getStringExtra("locusid");
        if (locusid != null) {
            // With no "locusid" extra, TRID stays 0.
            TRID = Long.valueOf(locusid);
        }
        ID = intent.getStringExtra("id");
        // The selected day starts as today's date without a time part; drawTrack later appends the
        // start and end of the day to this text.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        // The token is stored once here and goes with every later sign-in query.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        tvBaseTitle.setText(em_name + "的轨迹");
        if (aMap == null) {
            aMap = textureMapView.getMap();
        }
        // Toggling road binding reruns the whole query, because the bind-road flag is read into
        // the track request when it is built.
        bindRoadCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                getMenDianDes();
                page = 0;
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                showWaiteDialog("加载中...");
            }
        });
        // Initial load for the person and id passed in the intent.
        getMenDianDes();
        page = 0;
        drawTrack();
        // Empties the points gathered by any earlier query so the new pages start from an empty
        // list.
        if (allPoints != null) {
            allPoints.clear();
        }
        // drawTrack returns early with a toast when no person is chosen, so the loading dialog is
        // shown only when a query was actually sent.
        if (!TERMINAL_NAME.equals("")) {
            showWaiteDialog("加载中...");
        }
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<GuiJiBean> list) {

    }

    /**
     * 展示门店信息
     *
     * @param bean
     */
    @Override
    public void showSuccessMendianData(QDMenDianBean bean) {
        // A null or empty result clears the stored list and draws nothing; markers already on the
        // map stay until the next clear.
        if (bean == null || bean.getSign() == null || bean.getSign().size() <= 0) {
            mendianList.clear();
            return;
        }
        mendianList.clear();
        mendianList.addAll(bean.getSign());
        showMendian();
    }

    /**
     *显示签到签退点
     */
    public void showMendian() {
        if (mendianList.size() > 0) {
            // Each record becomes one marker; i + 1 gives a 1-based number shown on the icon and
            // stored in the bean.
            for (int i = 0; i < mendianList.size(); i++) {
                QDMenDianBean.SignBean signBean = mendianList.get(i);
                myInfoWindow = new MyInfoWindow(this);
                aMap.setInfoWindowAdapter(myInfoWindow);
                if (converter == null) {
                    converter = new CoordinateConverter(this);
                }
                // The sign-in coordinates come in the BAIDU system and are converted to AMap
                // coordinates before they are placed, so they line up with the track points.
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(new LatLng(signBean.getLatitude(), signBean.getLongitude()));
                LatLng desLatLng = converter.convert();
                // The marker icon is rendered from an inflated layout so it can show the record's
                // number.
                View QiandaoView = View.inflate(this, R.layout.my_infowindow_mendian, null);
                TextView tv_index = (TextView) QiandaoView.findViewById(R.id.tv_index);
                tv_index.setText((i + 1) + "");
                MarkerOptions markerOption = new MarkerOptions()
                        .position(desLatLng)
                        .icon(BitmapDescriptorFactory.fromView(QiandaoView));
                marker = aMap.addMarker(markerOption);
                endMarkers.add(marker);
                InforWindowBean inforWindowBean = new InforWindowBean();
                inforWindowBean.setName(em_name);
                inforWindowBean.setCname(signBean.getCname());
                inforWindowBean.setDuration(signBean.getDuration());
                inforWindowBean.setIntotime(signBean.getIntotimeStr());
                inforWindowBean.setOuttime(signBean.getOuttimeStr());
                inforWindowBean.setXse(signBean.getXse());
                inforWindowBean.setXte(signBean.getXte());
                inforWindowBean.setIndex(i + 1);
                // Type 1 marks a sign-in point; the long-stop markers in drawTrackOnMap use type
                // 0, so the info window can tell the two apart.
                inforWindowBean.setType(1);
                // The bean rides on the marker and is there for the info-window adapter set above.
                marker.setObject(inforWindowBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The move listener is detached before the overlay is destroyed, so no more move callbacks
        // run after the activity is gone.
        if (smoothMarker!=null){
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
    }

    /**
     * Points gathered across all pages of the current query; drawTrackOnMap gets the whole list
     * once the last page has arrived.
     */
    List<Point> allPoints = new ArrayList<>();

    // 绘制轨迹
    private void drawTrack() {
        String searchDate = tvTime.getText().toString().trim();
        // With no person selected there is no terminal to query.
        if (TERMINAL_NAME.equals("")) {
            ToastUtil.showToast("请先筛选人员");
            return;
        }
        // The day text becomes a full-day range, for example "2020-05-01 00:00:00" to "2020-05-01
        // 23:59:59", before both ends are turned into milliseconds.
        searchDate += " 00:00:00";
        String searchDate2 = tvTime.getText().toString().trim();
        searchDate2 += " 23:59:59";
        // Each call asks for the next page; callers reset page to 0 first, so a fresh query starts
        // at page 1 and only then takes a new generation number.
        page = page + 1;
        if (page == 1) {
            queryGen++;
        }
        // Both callbacks keep the generation this request started with and drop their result if a
        // newer query has started since.
        final int gen = queryGen;
        final long startTime = DateFormatUtils.str2Long(searchDate);
        final long endTime = DateFormatUtils.str2Long(searchDate2);
        // Route, markers and polylines from the previous drawing are removed before any response
        // comes back.
        clearTracksOnMap();
        // The same service id, Constants.SERVICE_ID, is passed to both the terminal query and the track query.
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (gen != queryGen) {
                    return;
                }
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        long mTerminalId = queryTerminalResponse.getTid();
                        // The end time is capped at the current time, so for today the range ends
                        // now and not at 23:59:59. The last argument, 998, is the same count the
                        // callback checks to decide whether another page follows. The other
                        // numeric options are passed as they stand.
                        final QueryTrackRequest queryTrackRequest = new QueryTrackRequest(Constants.SERVICE_ID,
                                mTerminalId, TRID, startTime, endTime>System.currentTimeMillis()?System.currentTimeMillis():endTime,
                                1, bindRoadCheckBox.isChecked() ? 1 : 0, 50, 0, 1, 50, 1, page,998);
                        aMapTrackClient.queryTerminalTrack(queryTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                                if (gen != queryGen) {
                                    return;
                                }
                                if (queryTrackResponse.isSuccess()) {
                                    List<Track> tracks = queryTrackResponse.getTracks();
                                    // No tracks ends the query: page goes back to 0 and the dialog
                                    // closes.
                                    if (tracks == null || tracks.isEmpty()) {
                                        page = 0;
                                        closeWaiteDialog();
                                        Toast.makeText(DingweiGuijiActivity02.this, "未获取到轨迹", Toast.LENGTH_SHORT).show();
                                    } else {
                                        boolean isNullTrackPoints = true;
                                        StringBuilder trackInfo = new StringBuilder();
                                        for (Track track : tracks) {
                                            List<Point> points = track.getPoints();
                                            // A track that returns at least 998 points is taken as
                                            // a full page, so its points are kept and drawTrack is
                                            // called again for page + 1. The return skips the rest
                                            // of this response, and the new request keeps the same
                                            // generation because page is no longer 1.
                                            if (points.size() >= 998) {
                                                allPoints.addAll(points);
                                                drawTrack();
                                                return;
                                            } else {
                                                // A shorter track means the last page: page is reset
                                                // and everything gathered so far is drawn at once.
                                                page = 0;
                                                allPoints.addAll(points);
                                                if (allPoints != null && allPoints.size() > 0) {
                                                    drawTrackOnMap(allPoints);
                                                    isNullTrackPoints = false;
                                                }
                                            }
                                        }
                                        // Still true only when no track added any points, for
                                        // example when road binding removed them all.
                                        if (isNullTrackPoints) {
                                            closeWaiteDialog();
                                            page = 0;
                                            Toast.makeText(DingweiGuijiActivity02.this, "所有轨迹都无轨迹点，请尝试放宽过滤限制，如：关闭绑路模式", Toast.LENGTH_SHORT).show();
                                        } else {
                                            closeWaiteDialog();
                                            // Builds a summary such as
                                            // "共查询到2条轨迹，每条轨迹行驶距离分别为：1200m,350m". deleteCharAt then
                                            // removes the trailing comma left by the loop.
                                            trackInfo.append("共查询到").append(tracks.size()).append("条轨迹，每条轨迹行驶距离分别为：");
                                            for (Track track : tracks) {
                                                trackInfo.append(track.getDistance()).append("m").append(",");
                                            }
                                            trackInfo.deleteCharAt(trackInfo.length() - 1);
                                            Toast.makeText(DingweiGuijiActivity02.this, trackInfo.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // A failed track query resets paging so the next reload starts
                                    // at page 1.
                                    page = 0;
                                    closeWaiteDialog();
                                    Toast.makeText(DingweiGuijiActivity02.this, "查询历史轨迹失败，" + queryTrackResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // An unknown terminal ends the query the same way as an empty result.
                        page = 0;
                        closeWaiteDialog();
                        Toast.makeText(DingweiGuijiActivity02.this, "Terminal不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    closeWaiteDialog();
                    showNetErrorHint(queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    // 清除地图上轨迹要素
    private void clearTracksOnMap() {
        // Removes only the overlays this screen tracked, then empties both lists so they are not
        // removed twice.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker trackOperationMarker : endMarkers) {
            trackOperationMarker.remove();
        }
        endMarkers.clear();
        polylines.clear();
    }

    // 展示网络错误信息
    private void showNetErrorHint(String error) {
        // A network failure ends any paging in progress.
        page = 0;
        Toast.makeText(this, "网络请求失败，错误原因: " + error, Toast.LENGTH_SHORT).show();
    }

    // 绘制轨迹
    private void drawTrackOnMap(List<Point> trackPoints) {
        // Clearing the map also drops the sign-in markers, which is why showMendian is called
        // again near the end of this method. The old car overlay goes with it, so it is destroyed
        // and set to null for startCar to build a new one.
        closeWaiteDialog();
        if (aMap != null) {
            aMap.clear();
            if (smoothMarker != null) {
                smoothMarker.setMoveListener(null);
                smoothMarker.destroy();
                smoothMarker = null;
            }
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        PolylineOptions polylineOptions = new PolylineOptions()
                .useGradient(true)
                .width(30);
        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.dingwei_custtexture));
        // True while the walk through the points is inside a stop that has already been recorded
        // in lastStopPoint.
        boolean isStoppingPoint = false;
        List<Point> filterPoints = new ArrayList<>();

        // The start marker uses the first raw point, before any filtering.
        if (trackPoints.size() > 0) {
            Point point = trackPoints.get(0);
            LatLng startLatLng = new LatLng(point.getLat(), point.getLng());
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(startLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_ic_start));
            endMarkers.add(aMap.addMarker(markerOptions));
        }
        car_points.clear();
        // Points with a speed strictly between 0 and 1.5 are dropped, except at index 0. For
        // speeds [0, 1.0, 3.2, 0], the 1.0 point goes and the filtered list keeps speeds [0, 3.2,
        // 0].
        for (int i = 0; i < trackPoints.size(); i++) {
            Point point = trackPoints.get(i);
            double v = point.getSpeed();
            if (!(v > 0 && v < 1.5)) {
                filterPoints.add(point);
            } else {
                if (i == 0 || i==trackPoints.size()) {
                    filterPoints.add(point);
                }
            }
        }
        Point lastStopPoint = null;
        // One pass finds long stops and gathers the moving points that form the route.
        for (int i = 0; i < filterPoints.size(); i++) {
            Point t = filterPoints.get(i);
            if (t.getSpeed() != 0) {
                isStoppingPoint = false;
            }
            // The stop check runs once per stop: at the first moving point after a zero-speed
            // point. While still stopped, isStoppingPoint stays true and the check is skipped.
            if (lastStopPoint != null && !isStoppingPoint) {
                double v = AMapUtils.calculateLineDistance(new LatLng(lastStopPoint.getLat(), lastStopPoint.getLng()), new LatLng(t.getLat(), t.getLng()));
                // Only a stop that ends within 30 m of where it began counts.
                if (v <= 30) {
                    //暂停时间
                    long pauseTime = t.getTime() - lastStopPoint.getTime();
                    // Stops longer than 10 minutes (600000 ms) get a marker. For example, stopped
                    // at 10:00 and moving again at 10:15 within 20 m gives 900000 ms, so a stop
                    // marker is placed at the stop point.
                    if (pauseTime > 10 * 60 * 1000) {
                        myInfoWindow = new MyInfoWindow(this);
                        aMap.setInfoWindowAdapter(myInfoWindow);
                        MarkerOptions markerOption = new MarkerOptions()
                                .position(new LatLng(lastStopPoint.getLat(), lastStopPoint.getLng()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stop));
                        Marker marker = aMap.addMarker(markerOption);
                        endMarkers.add(marker);
                        InforWindowBean inforWindowBean = new InforWindowBean();
                        inforWindowBean.setStartTime("" + lastStopPoint.getTime());
                        inforWindowBean.setEndTime("" + t.getTime());
                        // The start and end of the stop are kept as millisecond timestamps in text
                        // form, with type 0 marking a stop.
                        inforWindowBean.setType(0);
                        inforWindowBean.setName(em_name);
                        marker.setObject(inforWindowBean);
                    }
                }
            }
            // A moving point ends any stop; it is cleared after the distance check above, so that
            // check can still read the stop.
            if (t.getSpeed() != 0) {
                lastStopPoint = null;
            }
            // Only the first zero-speed point of a run becomes the stop start, so the pause is
            // measured from when the stop began.
            if (t.getSpeed() == 0 && lastStopPoint == null) {
                lastStopPoint = t;
                isStoppingPoint = true;
            }
            // Only moving points make up the route, the replay path and the camera bounds.
            if (t.getSpeed() != 0) {
                LatLng latLng = new LatLng(t.getLat(), t.getLng());
                car_points.add(latLng);
                polylineOptions.add(latLng);
                b.include(latLng);
            }

        }
        List<LatLng> option = polylineOptions.getPoints();
        // The end marker is placed only when the route has more than 2 points.
        if (option != null && option.size() > 2) {

            LatLng endLatLng = option.get(option.size() - 1);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(endLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_ic_end));
            endMarkers.add(aMap.addMarker(markerOptions));
        }
        // Puts the sign-in markers back after aMap.clear removed them.
        showMendian();
        btStart.setClickable(true);
        Polyline polyline = aMap.addPolyline(polylineOptions);
        polylines.add(polyline);
        // The camera fits all moving points with 50 px of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A click on a marker whose info window is open hides the window and consumes the
                // event. Any other click returns false and leaves the map's default handling.
                if (myInfoWindow != null && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    return true;
                }
                return false;
            }
        });
    }

    LinearLayout infoWindowLayout;
    TextView title;
    TextView snippet;
    List<LatLng> car_points = new ArrayList<>();

    /**
     * 移动车
     */
    private void startCar() {
        // The button stays disabled until the move listener reports 0 m left.
        btStart.setClickable(false);
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        // Bounds use the first point and the last point. The caller only starts the car
        // when car_points holds more than 5 points, so both indexes exist.
        b.include(car_points.get(0));
        b.include(car_points.get(car_points.size() - 1));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
        // The car marker is anchored at its centre and made only once per drawing; later replays
        // reuse the same overlay.
        if (smoothMarker == null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car))
                    .anchor(0.5f, 0.5f));
            smoothMarker = new MovingPointOverlay(aMap, marker);
        }
        smoothMarker.setVisible(true);
        LatLng aimLatlng = car_points.get(0);
        // Finds the route point nearest the first point, puts the first point at that index, and
        // starts the replay from there.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(car_points, aimLatlng);
        car_points.set(pair.first, aimLatlng);
        List<LatLng> subList = car_points.subList(pair.first, car_points.size());

        smoothMarker.setPoints(subList);
        // The overlay spreads the whole replay over a total duration of 40.
        smoothMarker.setTotalDuration(40);
        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {

            @Override
            public void move(final double distance) {
                try {
                    // The move callback can come from outside the main thread, so view updates are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The remaining-distance text changes only when both views are set.
                            if (infoWindowLayout != null && title != null) {
                                title.setText("距离终点还有： " + ((int) distance) + "米");
                            }
                            // A remaining distance that truncates to 0 hides the car and enables
                            // the button again for another replay.
                            if ((int) distance == 0) {
                                smoothMarker.setVisible(false);
                                btStart.setClickable(true);
                            }
                        }
                    });

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        smoothMarker.startSmoothMove();
    }


    @OnClick({R.id.black, R.id.tv_base_right, R.id.tv_time, R.id.iv_jia, R.id.iv_jian, R.id.bt_tart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // Opens the person picker; onActivityResult accepts the answer only when both the
                // request code and the result code are 88.
                startActivityForResult(new Intent(this, SearchPeopleActivity.class), 88);
                break;
            case R.id.tv_time:
                checkTimeBegin();
                break;
            case R.id.iv_jia:
                // The arrow buttons move the date one day forward or back and rerun both queries
                // from page 1.
                String specifiedDayAfter = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(specifiedDayAfter);
                page = 0;
                getMenDianDes();
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                showWaiteDialog("加载中...");
                break;
            case R.id.iv_jian:
                String specifiedDayBefore = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(specifiedDayBefore);
                page = 0;
                getMenDianDes();
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                showWaiteDialog("加载中...");
                break;
            case R.id.bt_tart:
                // More than 5 points are required because startCar reads indexes 0 and size-1.
                if (car_points != null && car_points.size() > 5) {
                    startCar();
                } else {
                    ToastUtil.showToast("暂无轨迹路线显示");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen person arrives as a serializable GuiJiBean under "data"; a null bean ends
        // with a toast.
        if (requestCode == 88 && resultCode == 88) {
            Bundle bundle = data.getExtras();
            GuiJiBean guiJiBean = (GuiJiBean) bundle.getSerializable("data");
            if (guiJiBean == null) {
                ToastUtil.showToast("查询失败");
                return;
            }
            // The same id is used both as the terminal name for the track service and as the
            // employee id for the sign-in query.
            TERMINAL_NAME = guiJiBean.getId();
            // An empty locus id gives TRID 0.
            TRID = TextUtils.isEmpty(guiJiBean.getLocusId()) ? 0 : Long.valueOf(guiJiBean.getLocusId());
            // Setting ID first lets getMenDianDes below query for the new person.
            ID = guiJiBean.getId();
            getMenDianDes();
            em_name = guiJiBean.getName();
            tvBaseTitle.setText(em_name + "的轨迹");
            page = 0;
            drawTrack();
            if (allPoints != null) {
                allPoints.clear();
            }
            showWaiteDialog("加载中...");
        }
    }

    private void getMenDianDes() {
        // Without an employee id no sign-in query is sent, and the previous sign-in list stays as
        // it is.
        if (ID.equals("")) {
            return;
        }
        searchMap.put("date", tvTime.getText().toString().trim());
        searchMap.put("empId", ID);
        mPresenter.getQiandaoDes(searchMap);
    }

    /**
     * 查询开始时间
     */
    private void checkTimeBegin() {
        // The picker accepts dates from this fixed start day up to the current time, without a
        // time of day.
        String beginTime = "1990-12-23";
        boolean showSpecificTime = false;
        long beginTimestamp = DateFormatUtils.str2Long(beginTime, showSpecificTime);

        CustomDatePicker customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A chosen date replaces the day text and reloads the sign-in points and the track
                // from page 1.
                searchTime = DateFormatUtils.long2Str(timestamp, showSpecificTime);
                tvTime.setText(searchTime);
                page = 0;
                getMenDianDes();
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                showWaiteDialog("加载中...");
            }
        }, beginTimestamp, System.currentTimeMillis());
        // 允许点击屏幕或物理返回键关闭
        customDatePicker2.setCancelable(true);
        // 是否显示时和分
        customDatePicker2.setCanShowPreciseTime(showSpecificTime);
        // 不允许循环滚动
        customDatePicker2.setScrollLoop(false);
        // 显示动画
        customDatePicker2.setCanShowAnim(true);
        // The picker opens on today's date as it was when the activity was created.
        customDatePicker2.show(nowTime);
    }

    private String searchTime;

    @Override
    protected void onResume() {
        super.onResume();
        textureMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        textureMapView.onPause();
        // Fetches the map again if it was not obtained in onCreate.
        if (aMap == null) {
            aMap = textureMapView.getMap();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }
}
