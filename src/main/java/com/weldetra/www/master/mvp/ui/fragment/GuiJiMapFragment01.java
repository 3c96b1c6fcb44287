/*
 * Shows one employee's movements for a chosen day on an AMap map, together with numbered store
 * sign-in markers. onActivityCreated reads the employee from the arguments. It then asks the
 * presenter for the store list and asks AMapTrackClient for the track. drawTrack first looks up
 * the terminal, then requests pages of history points and gathers them in allPoints until a page
 * comes back short, and drawTrackOnMap draws the result. drawTrackOnMap filters slow points, marks
 * long stops and the start and end, and fills car_points, which startCar uses to animate a car
 * marker along the route. Changing the day, the person or the road-binding box resets page to 0
 * and restarts both queries; queryGen makes callbacks from a superseded query return without
 * effect.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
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
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.InforWindowBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Of the contract's view callbacks, only showSuccessMendianData does anything; showErrorData and
 * showSuccessData are left empty.
 */
public class GuiJiMapFragment01 extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    /**
     * The checked state is sent as the road-binding flag of the track query, 1 when checked and 0
     * otherwise, and toggling it reloads both stores and track.
     */
    @BindView(R.id.activity_track_search_bindroad)
    CheckBox bindRoadCheckBox;

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;


    @BindView(R.id.bt_tart)
    Button btStart;
    @BindView(R.id.activity_track_search_map)
    TextureMapView textureMapView;
    /**
     * Taken from textureMapView in onActivityCreated and reused by every drawing method.
     */
    private AMap aMap;
    /**
     * Holds the last store marker added by showMendian, and later the car marker created in
     * startCar.
     */
    private Marker marker;
    private CoordinateConverter converter;

    /**
     * Created lazily by startCar and destroyed whenever a new track is drawn and in onDestroy, so
     * each drawn track gets a fresh overlay.
     */
    private MovingPointOverlay smoothMarker;//平滑移动的Marker


    LinearLayout infoWindowLayout;// 设置自定义InfoWindow样式
    TextView title;
    TextView snippet;
    private MyInfoWindow myInfoWindow;
    /**
     * Request parameters for the store query: tokenId is put once at start, while empId and date
     * are overwritten by every getMenDianDes call.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    /**
     * Employee id for the store query; while it is empty, getMenDianDes sends nothing.
     */
    private String ID = "";

    /**
     * Overlays that clearTracksOnMap removes before each track page is requested; endMarkers also
     * collects store, stop, start and end markers.
     */
    private List<Polyline> polylines = new LinkedList<>();
    private List<Marker> endMarkers = new LinkedList<>();
    private String nowTime,searchTime;
    /**
     * drawTrack refuses to query while this is empty and asks the user to pick a person first.
     */
    public String TERMINAL_NAME = "";// 终端id
    /**
     * Passed as the track id of every track query; 0 when no locus id was supplied.
     */
    public long TRID = 0;// 轨迹id
    private String em_name;//名字

    AMapTrackClient aMapTrackClient;

    private List<QDMenDianBean.SignBean> mendianList = new ArrayList<>();

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<GuiJiBean> data) {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_dingwei_now_guiji, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Page number of the running track query, incremented by drawTrack before each request, so
     * resetting it to 0 makes the next request page 1.
     */
    private int page = 0;
    /**
     * Raised only when a query starts at page 1, so all pages of one query share one generation.
     * Example: page 2 of day A is loading with generation 3 when the user picks day B; page is
     * reset, the new request is page 1, queryGen becomes 4, and the callbacks carrying 3 return
     * early.
     */
    private int queryGen = 0;
    /**
     * Points of every page of the current query, added by the track callback and drawn once a
     * short page ends the paging.
     */
    List<Point> allPoints = new ArrayList<>();//所有数据

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments must be present and carry "name", "emp_id", "locusid" and "id"; the map view
        // needs onCreate before getMap is used.
        super.onActivityCreated(savedInstanceState);
        aMapTrackClient = new AMapTrackClient(myApplication.getContext());
        textureMapView.onCreate(savedInstanceState);// 此方法必须重写
        Bundle extras = getArguments();
        em_name = extras.getString("name");
        TERMINAL_NAME = extras.getString("emp_id");//emp_id
        String locusid = extras.getString("locusid");//locusid
        if (locusid!=null){
            TRID = Long.valueOf(locusid);
        }
        ID = extras.getString("id");//id
        // Today's date string is both the initial query day and the day the date picker opens on.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);//当前时间
        tvTime.setText(nowTime);//日期
        // The token is read once here; later store queries only replace empId and date.
        searchMap.put("tokenId",  myApplication.getUser(mActivity).getTokenId());
        tvBaseTitle.setText(em_name + "的轨迹");
        //初始化高德地图
        if (aMap == null) {
            aMap = textureMapView.getMap();
        }
        // Toggling road binding restarts the query from page 1 so the whole day is fetched again
        // with the new flag.
        bindRoadCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getMenDianDes();
                page = 0;
                showWaiteDialog("加载中...");
                drawTrack();
                if (allPoints!=null){
                    allPoints.clear();
                }

            }
        });
        // Initial load: store list through the presenter, track through AMapTrackClient, both for
        // the date in tvTime.
        getMenDianDes();//门店列表
        page = 0;
        drawTrack();//绘制轨迹
        if (allPoints!=null){
            allPoints.clear();
        }
    }




    @Override
    public void showSuccessMendianData(QDMenDianBean qdMenDianBean) {
        if (qdMenDianBean!=null&&qdMenDianBean.getSign()!=null&&qdMenDianBean.getSign().size()>0){
            mendianList.clear();
            mendianList.addAll(qdMenDianBean.getSign());
            showMendian();
        }else {
            mendianList.clear();
        }

    }

    /**
     * For each store, converts its Baidu coordinates to AMap coordinates and adds a marker whose
     * icon is a layout numbered from 1. It attaches an InforWindowBean of type 1 with the sign-in
     * times, duration and sales figures. Example: the third store in the list gets the label "3"
     * and index 3. Markers go into endMarkers so clearTracksOnMap removes them with the track.
     */
    public void showMendian() {
        if (mendianList.size() > 0) {
            for (int i = 0; i < mendianList.size(); i++) {
                QDMenDianBean.SignBean signBean = mendianList.get(i);


                // A new info window adapter is set for each store; the one set last stays active
                // on the map.
                myInfoWindow = new MyInfoWindow(mActivity);
                aMap.setInfoWindowAdapter(myInfoWindow);
                if (converter == null) {
                    converter = new CoordinateConverter(mActivity);
                }
                // The source type must be set before coord and convert, since convert works from
                // both.
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(new LatLng(signBean.getLatitude(), signBean.getLongitude()));
                LatLng desLatLng = converter.convert();//转化为aMap的经纬度
                View view = View.inflate(mActivity, R.layout.my_infowindow_mendian, null);
                TextView tvIndex = view.findViewById(R.id.tv_index);
                tvIndex.setText((i + 1) + "");

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(desLatLng)
                        .icon(BitmapDescriptorFactory.fromView(view));

                marker = aMap.addMarker(markerOptions);
                endMarkers.add(marker);


                InforWindowBean infoWindow = new InforWindowBean();//覆盖物附属数据
                infoWindow.setName(em_name);
                infoWindow.setCname(signBean.getCname());
                infoWindow.setDuration(signBean.getDuration());//时长
                infoWindow.setIntotime(signBean.getIntotimeStr());//签到开始
                infoWindow.setOuttime(signBean.getOuttimeStr());//签到结束
                infoWindow.setXse(signBean.getXse());//销售额
                infoWindow.setXte(signBean.getXte());//销量
                infoWindow.setIndex(i + 1);
                infoWindow.setType(1);//类型
                marker.setObject(infoWindow);
            }
        }
    }



    /**
     * 生命周期方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The move listener is detached before destroy so no further move callbacks touch the
        // views.
        if (smoothMarker != null) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
    }


    /**
     * Requests one page of the day's history track; it calls itself for the next page while pages
     * come back full. The terminal is looked up first, because the track query needs its numeric
     * id rather than TERMINAL_NAME.
     */
    private void drawTrack() {

        showWaiteDialog("加载中...");
        // Read at call time, so every page of one query uses the date shown when it started; this
        // local hides the field of the same name.
        final String searchTime = tvTime.getText().toString().trim();
        if (TERMINAL_NAME.equals("")) {
            ToastUtil.showToast("请先筛选人员");
            closeWaiteDialog();
            return;
        }
        // The whole selected day, 00:00:00 to 23:59:59. tvTime must hold a date that str2Long can
        // parse with a time appended.
        final String startDate = searchTime + " 00:00:00";
        final String endDate = searchTime + " 23:59:59";
        // Example: a fresh query has page 0, which becomes 1 and raises queryGen; the recursive
        // call for a full page makes page 2 with the same queryGen, so its callbacks still count.
        page++;
        if (page == 1) {
            queryGen++;
        }
        final int gen = queryGen;
        final long startTime = DateFormatUtils.str2Long(startDate);
        final long endTime = DateFormatUtils.str2Long(endDate);
        // Runs before every page request, including follow-up pages, so old overlays disappear
        // while the next page loads.
        clearTracksOnMap();
        // 先查询Terminal
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, TERMINAL_NAME),
                new SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                        // A newer query has started since this request; its result is dropped.
                        if (gen != queryGen) {
                            return;
                        }
                        if (queryTerminalResponse.isSuccess()) {
                            if (queryTerminalResponse.isTerminalExist()) {
                                long terminalId = queryTerminalResponse.getTid();
                                // 进行历史轨迹查询
                                QueryTrackRequest queryTrackRequest;
                                // The end time is capped at the current time, so a query for today
                                // stops at now. The checkbox supplies the road-binding flag, and
                                // the last argument, 998, matches the threshold the callback uses
                                // to decide that a page is full.
                                queryTrackRequest = new QueryTrackRequest(Constants.SERVICE_ID, terminalId, TRID,
                                        startTime,
                                        endTime > System.currentTimeMillis() ? System.currentTimeMillis() : endTime,
                                        1,
                                        bindRoadCheckBox.isChecked() ? 1 : 0,
                                        50,
                                        0,
                                        0,
                                        60,
                                        1,
                                        page,
                                        998);
                                aMapTrackClient.queryTerminalTrack(queryTrackRequest, new SimpleOnTrackListener() {
                                    @Override
                                    public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                                        if (gen != queryGen) {
                                            return;
                                        }
                                        if (queryTrackResponse.isSuccess()) {
                                            final List<Track> tracks = queryTrackResponse.getTracks();
                                            if (tracks != null && !tracks.isEmpty()) {
                                                boolean needToLoadmore = true;
                                                for (int i = 0; i < tracks.size(); i++) {
                                                    Track track = tracks.get(i);
                                                    List<Point> pointList = track.getPoints();
                                                    // A track with at least 998 points means more may
                                                    // follow: its points are kept and the next page is
                                                    // requested, returning before anything is drawn.
                                                    if (pointList.size() >= 998) {
                                                        // 本页已满，继续加载下一页
                                                        allPoints.addAll(pointList);
                                                        drawTrack();
                                                        return;
                                                    } else {
                                                        // A short page ends paging, so page returns to 0 and
                                                        // the gathered points are redrawn after each track.
                                                        // Example: a 1500-point day gives 998 on page 1 and
                                                        // 502 on page 2, and all 1500 are drawn.
                                                        page = 0;
                                                        allPoints.addAll(pointList);
                                                    }
                                                    if (allPoints != null && allPoints.size() > 0) {
                                                        drawTrackOnMap(allPoints);
                                                        needToLoadmore = false;
                                                    }
                                                }

                                                // Still true only when every returned track had no
                                                // points, so nothing was drawn.
                                                if (needToLoadmore) {
                                                    closeWaiteDialog();
                                                    page = 0;
                                                    Toast.makeText(mActivity, "暂无轨迹路线", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Summary toast listing each track's distance;
                                                    // deleteCharAt drops the comma after the last one.
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    closeWaiteDialog();
                                                    stringBuilder.append("共查询到").append(tracks.size())
                                                            .append("条轨迹，每条轨迹行驶距离分别为：");
                                                    for (Track track : tracks) {
                                                        stringBuilder.append(track.getDistance()).append("m,");
                                                    }
                                                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                                    Toast.makeText(mActivity, stringBuilder.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // Every failure or empty branch resets page so the
                                                // next reload starts at page 1.
                                                page = 0;
                                                closeWaiteDialog();
                                                Toast.makeText(mActivity, "未获取到轨迹", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            page = 0;
                                            closeWaiteDialog();
                                            Toast.makeText(mActivity, "查询历史轨迹失败，" + queryTrackResponse.getErrorMsg(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                page = 0;
                                closeWaiteDialog();
                                Toast.makeText(mActivity, "Terminal不存在", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // showNetErrorHint resets page for this branch.
                            closeWaiteDialog();
                            showNetErrorHint(queryTerminalResponse.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * The lists are emptied after removal so the same overlay is not removed twice on the next
     * call.
     */
    private void clearTracksOnMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : endMarkers) {
            marker.remove();
        }
        endMarkers.clear();
        polylines.clear();
    }

    private void showNetErrorHint(String error) {
        // Page is reset here because this hint is shown when the terminal query fails.
        page = 0;
        Toast.makeText(mActivity, "网络请求失败，错误原因: " + error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 绘制全部轨迹（取样点）
     *
     * @param points
     */
    private void drawTrackOnMap(List<Point> points) {
        // Redraws the whole route from the gathered points: it clears the map, drops slow points,
        // finds long stops, builds the polyline and car_points from moving points, adds start, end
        // and store markers, and fits the camera to the route.
        closeWaiteDialog();
        if (aMap != null) {
            // clear removes every overlay on the map, store markers included, which is why
            // showMendian runs again below.
            aMap.clear();
        }
        // The overlay's marker is gone after clear, so it is destroyed and nulled to make startCar
        // build a new one.
        if (smoothMarker != null) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
            smoothMarker = null;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();//扩大范围保存所有路线点

        PolylineOptions options = new PolylineOptions()
                .useGradient(true)// 使用颜色渐变
                .width(30);
        options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.dingwei_custtexture));

        //过滤掉低速的点
        List<Point> removePonits = new ArrayList<>();//所有的有效点
        // Rebuilt on every draw so the car follows only the latest track.
        car_points.clear();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            double speed = point.getSpeed();//当前速度
            // Speeds strictly between 0 and 2 are dropped unless the point is the first or the
            // last; zero-speed points stay for stop detection. Example: speeds 0, 1.5, 3, 1, 0.5
            // keep the points at 0, 3 and 0.5.
            if (speed > 0 && speed < 2) {//过滤停车的点
                if (i != 0 && i != points.size() - 1) {//路线的点不能过滤
                    continue;
                }
            }
            removePonits.add(point);
        }
        // The first zero-speed point of a halt; it is compared with the next moving point to see
        // whether the halt was long.
        Point stopStartPoint = null;//停车签到点（时间超过600秒）
        boolean isMoveStart = true;
        for (int i = 0; i < removePonits.size(); i++) {
            Point point = removePonits.get(i);//第n个点
            if (point.getSpeed() != 0) {
                isMoveStart = true;
            }
            // Runs only on the first moving point after a halt, because isMoveStart is false from
            // the halt's start until a point with non-zero speed comes.
            if (stopStartPoint != null && isMoveStart) {//当前的点n与第一个停车点作比较
                //计算第n个点与停车点距离，如果距离不超过100米，且时间间隔大于10分钟，则添加停车标记
                double distance = AMapUtils.calculateLineDistance(new LatLng(stopStartPoint.getLat(), stopStartPoint.getLng()),
                        new LatLng(point.getLat(), point.getLng()));//距离
                if (distance <= 100) {//100米
                    long time = point.getTime() - stopStartPoint.getTime();//毫秒
                    // Example: a halt at time T ending with a moving point 40 m away at T+720000
                    // ms lasted 12 minutes, more than 10, so a stop marker of type 0 is added at
                    // the halt point.
                    if (time > 600 * 1000) {
                        myInfoWindow = new MyInfoWindow(mActivity);
                        aMap.setInfoWindowAdapter(myInfoWindow);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(stopStartPoint.getLat(), stopStartPoint.getLng()))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_stop));
                        Marker amapMarker = aMap.addMarker(markerOptions);
                        endMarkers.add(amapMarker);
                        InforWindowBean infoWindow = new InforWindowBean();//覆盖物附属数据
                        infoWindow.setStartTime(stopStartPoint.getTime() + "");
                        infoWindow.setEndTime(point.getTime() + "");
                        infoWindow.setType(0);
                        infoWindow.setName(em_name);
                        amapMarker.setObject(infoWindow);
                    }
                }

            }
            // Any moving point ends the current halt; the next zero-speed point starts a new one.
            if (point.getSpeed() != 0) {
                stopStartPoint = null;
            }
            if (point.getSpeed() == 0 && stopStartPoint == null) {
                stopStartPoint = point;
                isMoveStart = false;
            }
            // Only moving points form the polyline, the car path and the camera bounds; zero-speed
            // points serve stop detection alone.
            if (point.getSpeed() != 0) {
                LatLng latLng = new LatLng(point.getLat(), point.getLng());
                car_points.add(latLng);
                options.add(latLng);
                boundsBuilder.include(latLng);
            }
        }

        List<LatLng> latLngs = options.getPoints();//获取所有点
        // A start marker needs one point; an end marker is added only when there are more than
        // two.
        if (latLngs != null && latLngs.size() > 0) {
            MarkerOptions markerOptions2 = new MarkerOptions()
                    .position(latLngs.get(0))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ditu_ic_start));//添加图标（起点）
            endMarkers.add(aMap.addMarker(markerOptions2));
        }
        if (latLngs != null && latLngs.size() > 2) {
            MarkerOptions markerOptions3 = new MarkerOptions()
                    .position(latLngs.get(latLngs.size() - 1))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ditu_ic_end));//添加图标（终点）
            endMarkers.add(aMap.addMarker(markerOptions3));
        }
        showMendian(); //显示门店

        // Re-enabled here because startCar disables the button while the car moves.
        btStart.setClickable(true);//可以点击属相开车

        Polyline polyline = aMap.addPolyline(options);
        polylines.add(polyline);

        // Fits the camera to every moving point with 50 pixels of padding.
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(boundsBuilder.build(), 50));


        // A click on a marker whose info window is open hides it and consumes the click; any other
        // click returns false and is left to the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (myInfoWindow != null) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }


    /**
     * 相关配置
     * 设置小车 移动动画
     */

    List<LatLng> car_points = new ArrayList<LatLng>();//所有轨迹点数据

    /**
     * Animates a car marker along car_points: it fits the camera to the route's two ends and
     * reuses or creates the moving overlay. It then starts the move from the stored point nearest
     * the start.
     */
    private void startCar() {

        btStart.setClickable(false);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The caller only starts the car with more than 5 points, so indices 0 and size-1 exist.
        boundsBuilder.include(car_points.get(0)); //起点加入边界
        boundsBuilder.include(car_points.get(car_points.size() - 1)); //结束点加入边界
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));

        // The overlay and car marker are created once per drawn track and reused for later drives.
        if (smoothMarker == null) {
            marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car)).anchor(0.5f, 0.5f));
            smoothMarker = new MovingPointOverlay(aMap, marker);

        }
        smoothMarker.setVisible(true);
        //取轨迹点的第一个点 位置
        LatLng startPoint = car_points.get(0);
        // The pair's first value is the index of the stored point nearest the start; that point is
        // overwritten with the start and the path runs from it to the end. subList is a view
        // backed by car_points, not a copy.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(car_points, startPoint);
        car_points.set(pair.first, startPoint);//把离起点最近的轨迹点设置成起点
        List<LatLng> subList = car_points.subList(pair.first, car_points.size());//从该点开始截取轨迹点

        smoothMarker.setPoints(subList);//设置轨迹
        smoothMarker.setTotalDuration(30);//设置时间
        // The listener receives the remaining distance; UI work is posted to the main thread.
        smoothMarker.setMoveListener(
                new MovingPointOverlay.MoveListener() {
                    @Override
                    public void move(final double distance) {
                        try {


                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (infoWindowLayout != null && title != null) {//判断界面是否消失
                                        title.setText("距离终点还有： " + (int) distance + "米");
                                    }
                                    // The cast truncates, so any remaining distance under one
                                    // metre counts as arrival: the car is hidden and the button
                                    // can start a new drive.
                                    if ((int) distance == 0) {//停止
                                        smoothMarker.setVisible(false);
                                        btStart.setClickable(true);//可以点击属相开车
                                    }

                                }
                            });

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        smoothMarker.startSmoothMove();
    }

    @OnClick({R.id.iv_jian, R.id.tv_time, R.id.iv_jia, R.id.tv_base_right, R.id.bt_tart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tart:
                //开车
                if (car_points != null && car_points.size() > 5) {
                    startCar();
                } else {
                    ToastUtil.showToast("暂无轨迹路线显示");
                }
                break;
            case R.id.iv_jian:
                String reduceTime = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(reduceTime);

                // Same reload order as elsewhere: store query, page reset so the track restarts at
                // page 1, track query, then allPoints cleared.
                getMenDianDes();
                page = 0;
                showWaiteDialog("加载中...");
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                break;
            case R.id.tv_time://选取时间
                checkTimeBegin();
                break;
            case R.id.iv_jia:
                String addTime = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(addTime);
                getMenDianDes();
                page = 0;
                showWaiteDialog("加载中...");
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }
                break;
            case R.id.tv_base_right:
                startActivityForResult(new Intent(mActivity, SearchPeopleActivity.class), 88);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with both request and result code 88 is handled; it must carry extras
        // holding a GuiJiBean under "data".
        if ((requestCode == 88) && (resultCode == 88)) {
            GuiJiBean value = (GuiJiBean) data.getExtras().getSerializable("data");
            if (value == null) {
                ToastUtil.showToast("查询失败");
                return;
            }
            // The chosen person's id serves as both terminal name and employee id; TRID falls back
            // to 0 when no locus id is given.
            TERMINAL_NAME = value.getId();
            TRID = TextUtils.isEmpty(value.getLocusId()) ? 0 : Long.valueOf(value.getLocusId());
            ID = value.getId();

            getMenDianDes();//门店列表
            em_name = value.getName();
            tvBaseTitle.setText(em_name + "的轨迹");
            page = 0;
            drawTrack();
            if (allPoints != null) {
                allPoints.clear();
            }
            showWaiteDialog("加载中...");
        }

    }

    /**
     * getxiangqing
     */
    private void getMenDianDes() {
        // Sends the store query for the current employee and shown date; the result arrives in
        // showSuccessMendianData.
        if (ID.equals("")) {
            return;
        }
        searchMap.put("empId", ID);
        searchMap.put("date", tvTime.getText().toString().trim());
        mPresenter.getQiandaoDes(searchMap);//门店信息

    }

    private void checkTimeBegin() {
        // The picker allows dates from this fixed day up to now, and selecting one reloads stores
        // and track for that day.
        long before = DateFormatUtils.str2Long("1990-12-23", false);

        CustomDatePicker mDatePickerStart = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                page = 0;
                getMenDianDes();
                showWaiteDialog("加载中...");
                drawTrack();
                if (allPoints != null) {
                    allPoints.clear();
                }


            }
        }, before, System.currentTimeMillis());
        //允许点击屏幕或物理返回键关闭
        mDatePickerStart.setCancelable(true);
        //不显示时和分
        mDatePickerStart.setCanShowPreciseTime(false);
        //不允许循环滚动
        mDatePickerStart.setScrollLoop(false);
        //允许滚动动画
        mDatePickerStart.setCanShowAnim(true);
        // The picker opens on today's date, not on the date currently shown.
        mDatePickerStart.show(nowTime);

    }

    /**
     * 页面活动的
     */
    @Override
    public void onResume() {
        super.onResume();

        // The map view's lifecycle is forwarded from the fragment's own callbacks in onResume,
        // onPause and onSaveInstanceState.
        textureMapView.onResume();
    }

    /**
     * 页面停止！！！！！！！！
     */
    @Override
    public void onPause() {
        super.onPause();
        textureMapView.onPause();
        if (aMap == null) {
            aMap = textureMapView.getMap();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }


}
