/*
 * Shows one person's movement for a chosen date on an AMap map, with a list of that person's sign
 * records beside it. On creation it asks the presenter for the people list, which showSuccessData
 * turns into sorted tree nodes for a picker popup. Picking someone in the popup or in
 * SearchPeopleActivity sets TERMINAL_NAME and ID, and getMenDianDes then requests that day's
 * details. showSuccessMendianData redraws the map from the reply: route line, start and end icons,
 * numbered sign markers and stop markers. The route also fills car_points, which startCar replays
 * with a moving car icon.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.InforWindowBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity;
import com.weldetra.www.master.mvp.ui.adapter.GuiJiBGListFragmentAdapter;
import com.weldetra.www.master.mvp.ui.view.ImageTextView;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow;
import com.weldetra.www.master.mvp.ui.view.MyPopupWindow;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.mvp.utils.selectpople.TreeAdapter;
import com.weldetra.www.master.mvp.utils.selectpople.TreePoint;
import com.weldetra.www.master.mvp.utils.selectpople.TreeUtils;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The presenter reports back through the contract callbacks: showSuccessData gets the people list,
 * showSuccessMendianData gets one day's details, and showErrorData ignores failures.
 */
public class GuiJiMapFragment extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    @BindView(R.id.activity_track_search_map)
    TextureMapView textureMapView;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_base_right)
    TextView tvbaseRight;

    @BindView(R.id.ll_back)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_tart)
    TextView btStart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_pepole)
    ImageTextView tvSelectPepole;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.frame_list)
    FrameLayout frameList;
    @BindView(R.id.frame_map)
    FrameLayout frameMap;

    TextView title, snippet;

    LinearLayout infoWindowLayout;

    private AMap aMap;
    AMapTrackClient aMapTrackClient;
    private GuiJiBGListFragmentAdapter myAdapter;
    /**
     * These are shared request parameters. onActivityCreated puts in tokenId and type once, and
     * getMenDianDes adds serviceId, empId and date to the same map, so every detail request also
     * carries tokenId and type "0".
     */
    private HashMap<String, String> searchMap = new HashMap<>();

    /**
     * Holds the last sign marker drawn by showMendian, then the car marker once playback starts.
     */
    private Marker marker;
    /**
     * Employee id without the "_p" suffix; while it is still empty, getMenDianDes sends nothing.
     */
    private String ID = "";
    /**
     * Keeps each drawn route line so it can be dropped together with the map overlays.
     */
    private List<Polyline> polylines = new LinkedList<Polyline>();

    /**
     * Replaced for every sign or stop marker in showMendian; the marker click listener only hides
     * info windows once this is non-null.
     */
    private MyInfoWindow myInfoWindow;

    /**
     * 起点终点图标
     */
    private List<Marker> endMarkers = new LinkedList<Marker>();

    /**
     * Service id of the picked person. An empty string means nobody has been picked yet, and the
     * date buttons refuse to query in that case.
     */
    public String TERMINAL_NAME = "";
    /**
     * Parsed from the picked person's locus id; a pick whose locus id is empty or "0" is rejected
     * and leaves it unchanged.
     */
    public long TRID = 0;

    private TreeAdapter adapter;
    private SearchEditText et_filter;
    private ListView listView;
    private HashMap<String, String> searchUserMap = new HashMap<>();
    /**
     * One TreePoint per person, ordered by updateUserDataList. pointUserMap indexes the same nodes
     * by ID for the level and parent lookups the sort needs.
     */
    public List<TreePoint> pointUserList = new ArrayList<>();
    private HashMap<String, TreePoint> pointUserMap = new HashMap<>();

    private List<Point> stopIndex = new ArrayList<>();
    List<Point> luxianPoints = new ArrayList<>();
    List<Point> indexList = new ArrayList<>();
    /**
     * Route points of the last detail reply, in order; startCar reads from them and writes into
     * them.
     */
    List<LatLng> car_points = new ArrayList<>();
    /**
     * Two route textures: index 0 for normal segments, index 1 for segments longer than 500 m.
     */
    List<BitmapDescriptor> texTuresList = new ArrayList<>();

    /**
     * One texture index per route segment, so n points give n-1 entries.
     */
    List<Integer> texIndexList = new ArrayList<>();
    private List<Point> mListPoint = new ArrayList<>();

    private String nowTime;
    private String searchTime;
    private String em_name;
    final int CAR_MAX_SPEED = 30;
    private Boolean isFirst = true;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent; the base fragment attaches the returned view.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aMapTrackClient = new AMapTrackClient(myApplication.getContext());
        textureMapView.onCreate(savedInstanceState);// 此方法必须重写
        // The type "0" person-list request; its reply arrives in showSuccessData.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("type", "0");
        mPresenter.getDingwei(searchMap);
        // Vertical list with dividers for the sign records; its adapter is set each time a detail
        // reply arrives.
        LinearLayoutManager manager1 = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager1);

        // Today's date string. It is the first date shown in tvTime, which getMenDianDes sends,
        // and also the picker's initial selection.
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);

        // The map is fetched only once. The location style locates the device and shows its
        // position.
        if (aMap == null) {
            aMap = textureMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);// 显示底部缩放标尺
        uiSettings.setCompassEnabled(true);

    }

    @Override
    public void showSuccessData(List<GuiJiBean> typeBeans) {
        // An empty or null list only closes the dialog and shows a toast. initUserDatas still runs
        // and clears the existing people list.
        if (typeBeans == null || typeBeans.size() <= 0) {
            closeWaiteDialog();
            ToastUtil.showToast("没有人员定位信息");
        }
        initUserDatas(typeBeans);

    }

    /**
     * Last detail reply. showMendian reads its sign and stop lists from here, so it must be set
     * before showMendian runs.
     */
    private QDMenDianBean marker_index;

    @Override
    public void showSuccessMendianData(QDMenDianBean typeBeans) {

        // Each reply starts from an empty map. aMap.clear removes every overlay, and the local
        // marker and line lists are emptied so they no longer refer to removed objects. Clearing
        // car_points first means a null reply also leaves nothing to play back.
        this.marker_index = typeBeans;
        car_points.clear();
        if (aMap != null) {
            aMap.clear();
        }
        endMarkers.clear();
        polylines.clear();

        texTuresList.clear();
        // The list order is fixed: index 0 is the normal texture and index 1 the texture for long
        // gaps, which texIndexList refers to.
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.dingwei_custtexture));
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr_night));
        LatLngBounds.Builder b = LatLngBounds.builder();
        PolylineOptions polylineOptions = new PolylineOptions().width(45);

        // A null reply leaves the map blank and marker_index null, so showMendian would draw
        // nothing either.
        if (typeBeans == null) {
            ToastUtil.showToast("没有数据...");
            closeWaiteDialog();
            return;
        }
        // Null sub-lists become empty lists, so the size checks and loops below never see null.
        List<QDMenDianBean.PoListBean> poListBeans;
        if (typeBeans.getPoList() == null) {
            poListBeans = new ArrayList<>();
        } else {
            poListBeans = typeBeans.getPoList();
        }
        List<QDMenDianBean.SignBean> signalist;
        if (typeBeans.getSign() == null) {
            signalist = new ArrayList<>();
        } else {
            signalist = typeBeans.getSign();
        }
        List<QDMenDianBean.StopPointListBean> stopPointLists;
        if (typeBeans.getStopPointList() == null) {
            stopPointLists = new ArrayList<>();
        } else {
            stopPointLists = typeBeans.getStopPointList();
        }

        if (poListBeans == null) {
            closeWaiteDialog();
            ToastUtil.showToast("没有获轨迹路线");
            showMendian();
        } else {
            // The "no route" toast appears only when points, sign records and stop points are all
            // empty.
            if (poListBeans.size() > 0 || signalist.size() > 0 || stopPointLists.size() > 0) {
            } else {
                ToastUtil.showToast("没有获轨迹路线");
            }
            // The bottom list shows the sign records, not the route points.
            myAdapter = new GuiJiBGListFragmentAdapter(R.layout.adapter_fragment_guiji_item, signalist);
            recyclerView.setAdapter(myAdapter);
            //配置轨迹的起始点
            if (poListBeans.size() > 1) {
                QDMenDianBean.PoListBean startQDMenDianBean = poListBeans.get(0);
                MarkerOptions startMarker = new MarkerOptions()
                        .position(new LatLng(startQDMenDianBean.getLat(), startQDMenDianBean.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_ic_start));
                this.endMarkers.add(aMap.addMarker(startMarker));
            }
            //配置轨迹终点
            if (poListBeans.size() > 1) {
                QDMenDianBean.PoListBean endQDMenDianBean = poListBeans.get(poListBeans.size() - 1);
                MarkerOptions endMarker = new MarkerOptions()
                        .position(new LatLng(endQDMenDianBean.getLat(), endQDMenDianBean.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_ic_end));
                this.endMarkers.add(aMap.addMarker(endMarker));
            }
            //设置轨迹的点
            texIndexList.clear();
            // Each point goes into the line, the playback list and the camera bounds. Each pair of
            // neighbours gets a texture index. For points A, B, C with A–B 800 m and B–C 120 m,
            // texIndexList becomes [1, 0]. The break on the last point only skips the pair lookup,
            // since that point has already been added.
            for (int i = 0; i < poListBeans.size(); i++) {

                QDMenDianBean.PoListBean typeBean = poListBeans.get(i);
                LatLng latLng = new LatLng(typeBean.getLat(), typeBean.getLng());
                polylineOptions.add(latLng);
                car_points.add(latLng);
                b.include(latLng);
                if (i + 1 < poListBeans.size()) {
                    QDMenDianBean.PoListBean typeBean1 = poListBeans.get(i + 1);
                    LatLng latLng1 = new LatLng(typeBean1.getLat(), typeBean1.getLng());
                    if (AMapUtils.calculateLineDistance(latLng, latLng1) > 500) {
                        texIndexList.add(1);
                    } else {
                        texIndexList.add(0);
                    }
                } else {
                    break;
                }
            }
            polylineOptions.setCustomTextureList(texTuresList);
            polylineOptions.setCustomTextureIndex(texIndexList);
            // Sign and stop markers are drawn after the route, and showMendian also closes the
            // wait dialog.
            showMendian();
            // Playback is re-enabled, because a fresh car_points list is now in place.
            btStart.setClickable(true);
            Polyline p = aMap.addPolyline(polylineOptions);
            polylines.add(p);
            // Fits the camera to every route point with 60 px padding.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 60));
            // Tapping a marker whose info window is open hides it and consumes the tap. Returning
            // false otherwise lets the map's default click handling open the window through the
            // installed adapter.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (myInfoWindow != null) {
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Draws markers from marker_index. Each sign record gets an icon rendered from an inflated
     * layout showing its 1-based number, and each stop point gets the stop icon. Every marker goes
     * into endMarkers and carries an InforWindowBean. The info window adapter is reinstalled for
     * each marker, so the last MyInfoWindow created stays active.
     */
    public void showMendian() {
        closeWaiteDialog();
        // With no reply stored, only the wait dialog is closed.
        if (marker_index == null) return;
        List<QDMenDianBean.SignBean> sign = marker_index.getSign();
        List<QDMenDianBean.StopPointListBean> stopPointList = marker_index.getStopPointList();
        if (sign != null && sign.size() > 0) {
            for (int i = 0; i < sign.size(); i++) {
                QDMenDianBean.SignBean signBean = sign.get(i);
                myInfoWindow = new MyInfoWindow(mActivity);
                aMap.setInfoWindowAdapter(myInfoWindow);
                View infoWindow = View.inflate(mActivity, R.layout.my_infowindow_mendian, null);
                TextView tv_index = infoWindow.findViewById(R.id.tv_index);
                // Numbers start at 1, so the third sign record shows "3" and its bean gets index
                // 3, matching the list order.
                tv_index.setText("" + (i+1));
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(signBean.getLatitude(), signBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(infoWindow));
                marker = aMap.addMarker(markerOptions);
                endMarkers.add(marker);
                InforWindowBean DW_item = new InforWindowBean();
                DW_item.setName(em_name);
                DW_item.setCname(signBean.getCname());
                DW_item.setDuration(signBean.getDuration());
                DW_item.setIntotime(signBean.getIntotimeStr());
                DW_item.setOuttime(signBean.getOuttimeStr());
                DW_item.setXse(signBean.getXse());
                DW_item.setXte(signBean.getXte());
                DW_item.setIndex(i+1);
                // Type 1 marks a sign-point bean and type 0 a stop-point bean, and the two carry
                // different fields.
                DW_item.setType(1);
                marker.setObject(DW_item);
            }
        }
        if (stopPointList != null && stopPointList.size() > 0) {
            for (int j = 0; j < stopPointList.size(); j++) {
                QDMenDianBean.StopPointListBean stopPointListBean = stopPointList.get(j);
                myInfoWindow = new MyInfoWindow(mActivity);
                aMap.setInfoWindowAdapter(myInfoWindow);
                MarkerOptions markerStop = new MarkerOptions()
                        .position(new LatLng(stopPointListBean.getLat(), stopPointListBean.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stop));
                Marker markerStoop = aMap.addMarker(markerStop);
                endMarkers.add(markerStoop);
                InforWindowBean DW_item = new InforWindowBean();
                DW_item.setStartTime(stopPointListBean.getIntoTime());
                DW_item.setEndTime(stopPointListBean.getOutTime());
                DW_item.setType(0);
                DW_item.setDuration(stopPointListBean.getStopTime());
                DW_item.setName(em_name);
                markerStoop.setObject(DW_item);
            }
        }
    }

    @Override
    public void showErrorData(String msg) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // The move listener is detached before the overlay is destroyed, so no late callback runs
        // against it. The map view is destroyed last.
        super.onDestroy();
        if (null != smoothMarker) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
    }

    /**
     * 清除地图上已有轨迹相关图层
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


    private void showNetErrorHint(String errInfo) {
        Toast.makeText(mActivity,
                "网络请求失败，错误原因: " + errInfo,
                Toast.LENGTH_SHORT).show();
    }


    /**
     * 用于显示小车移动的overlay
     */
    private MovingPointOverlay smoothMarker;

    /**
     * 开始轨迹回放
     */
    private void startCar() {
        // Callers ensure car_points has more than five entries. The button stays disabled until
        // the car reaches the end or the stop button is pressed.
        btStart.setClickable(false);
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(car_points.get(0));
        // The camera frames the first and last points.
        b.include(car_points.get(car_points.size() - 1));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
        // Any earlier playback is torn down first, so only one moving car exists.
        if (null != smoothMarker) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        // The anchor is the icon centre, so the car sits on the line rather than above it.
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car))
                .anchor(0.5f, 0.5f));
        smoothMarker = new MovingPointOverlay(aMap, marker);
        smoothMarker.setVisible(true);
        LatLng latLng = car_points.get(0);
        // Snaps the first point onto the route: the pair gives the index of the nearest route
        // position and the point there. The first point is written back at that index, and
        // playback covers the route from that index to the last point.
        Pair<Integer, LatLng> pairMain = SpatialRelationUtil.calShortestDistancePoint(car_points, latLng);
        car_points.set(pairMain.first, latLng);
        List<LatLng> subList = car_points.subList(pairMain.first, car_points.size());
        smoothMarker.setPoints(subList);

        // The whole path plays in a fixed 30 seconds, however long it is.
        smoothMarker.setTotalDuration(30);
        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public void move(final double distance) {
                try {
                    GuiJiMapFragment.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != infoWindowLayout && null != title) {
                                title.setText("距离终点还有： " + (int) distance + "米");
                            }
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


    /**
     * Sends the detail request for the current person and the date shown in tvTime, so callers
     * must update tvTime before calling. The reply arrives in showSuccessMendianData.
     */
    private void getMenDianDes() {

        if (ID.equals("")) return;
        searchMap.put("serviceId", TERMINAL_NAME);
        searchMap.put("empId", ID);
        searchMap.put("date", tvTime.getText().toString().trim());
        mPresenter.getQiandaoDes(searchMap);

    }


    private void checkTimeBegin() {

        // Dates can be picked from this fixed earliest day up to now, so future days cannot be
        // chosen.
        long beginTimestampMillis = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen date is written to tvTime before getMenDianDes reads it. The wait
                // dialog opens after the request is sent and closes when the reply is handled.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                getMenDianDes();
                showWaiteDialog("加载中...");
            }
        }, beginTimestampMillis, System.currentTimeMillis());
        customDatePicker.setCancelable(true); // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCanShowPreciseTime(false); // 不显示时和分
        customDatePicker.setScrollLoop(false); // 不允许循环滚动
        customDatePicker.setCanShowAnim(true);
        // The picker always opens on today's date, not on the date currently shown.
        customDatePicker.show(nowTime);

    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        textureMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        textureMapView.onPause();

        if (aMap == null) {
            aMap = textureMapView.getMap();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        textureMapView.onSaveInstanceState(outState);
    }


    @OnClick({R.id.iv_jia, R.id.tv_tart, R.id.tv_stop, R.id.tv_select_pepole, R.id.tv_base_right, R.id.tv_time, R.id.iv_jian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jia:
                // The day-step buttons need a picked person. They move the shown date by one day
                // and query again. The local nowTime hides the field, which keeps today's date.
                if (TERMINAL_NAME.equals("")) {
                    ToastUtil.showToast("请先筛选人员");
                    return;
                }
                String nowTime = tvTime.getText().toString().trim();
                String nextDay = DateFormatUtils.getSpecifiedDayAfter(nowTime);
                tvTime.setText(nextDay);
                getMenDianDes();
                showWaiteDialog("加载中...");
                break;
            case R.id.iv_jian:
                if (TERMINAL_NAME.equals("")) {
                    ToastUtil.showToast("请先筛选人员");
                    return;
                }
                String nowTime1 = tvTime.getText().toString().trim();
                String BeforeDay = DateFormatUtils.getSpecifiedDayBefore(nowTime1);
                tvTime.setText(BeforeDay);
                getMenDianDes();
                showWaiteDialog("加载中...");

                break;
            case R.id.tv_tart:
                // Playback needs more than five points. startCar reads index size()-1 and builds a
                // moving path from the list.
                if (car_points != null && car_points.size() > 5) {
                    startCar();
                } else {
                    ToastUtil.showToast("暂无轨迹路线显示");
                }

                break;
            case R.id.tv_stop:
                // Stopping ends the current movement and frees the overlay, then makes playback
                // startable again.
                if (null != smoothMarker) {
                    smoothMarker.stopMove();
                    smoothMarker.destroy();
                    btStart.setClickable(true);
                }
                break;
            case R.id.tv_time:
                if (TERMINAL_NAME.equals("")) {
                    ToastUtil.showToast("请先筛选人员");
                    return;
                }
                checkTimeBegin();

                break;
            case R.id.tv_base_right:
                // Request code 88 is matched in onActivityResult.
                startActivityForResult(new Intent(mActivity, SearchPeopleActivity.class), 88);
                break;
            case R.id.tv_select_pepole:
                // The picker opens only once the people list has arrived and holds at least one
                // person.
                if (pointUserList.size() > 0) {
                    showPupu(pointUserList, pointUserMap);
                } else {
                    ToastUtil.showToast("没有可供选择的人员");
                }

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchPeopleActivity answers 88 with the picked person; it is taken as a pick in the tree popup.
        if (requestCode == 88 && resultCode == 88) {
            // The picked person arrives as a serializable GuiJiBean under "data". An empty or "0"
            // locus id rejects the pick and leaves the current person and date unchanged.
            GuiJiBean value = (GuiJiBean) data.getExtras().getSerializable("data");
            if (TextUtils.isEmpty(value.getLocusId()) || "0".equals(value.getLocusId())) {
                ToastUtil.showToast("当前业务员暂无轨迹信息");
                return;
            }
            em_name = value.getName();
            tvSelectPepole.setText(em_name);
            TRID = Long.valueOf(value.getLocusId());
            TERMINAL_NAME = value.getServiceId();
            // Uses the raw id, which matches the popup path after it strips the "_p" suffix.
            ID = value.getId();
            getMenDianDes();
            showWaiteDialog("加载中...");
        }
    }

    /**
     * Rebuilds the picker nodes. Each node's ID is the person's id plus "_p", and it carries the
     * locus id and service id that the pick handler reads back. The list is then ordered and the
     * wait dialog closed.
     */
    private void initUserDatas(List<GuiJiBean> listdatas) {
        pointUserList.clear();
        if (listdatas == null || listdatas.size() < 0) {
            return;
        }
        for (int i = 0; i < listdatas.size(); i++) {
            GuiJiBean typeBean = listdatas.get(i);
            TreePoint pointType = new TreePoint(typeBean.getId() + "_p", typeBean.getName(), "0", "1", i, "", typeBean.getLocusId(), typeBean.getServiceId());
            pointUserList.add(pointType);
        }
        updateUserDataList();
        closeWaiteDialog();
    }

    /**
     * The map is filled before sorting because the comparator looks up levels and parents through
     * it. Nodes on the same level with the same parent are ordered by display order. Nodes on the
     * same level with different parents are ordered by their parents. When levels differ, a node
     * comes right after its own parent; otherwise the deeper node is replaced by its parent and
     * compared again.
     */
    private void updateUserDataList() {
        for (TreePoint point : pointUserList) {
            pointUserMap.put(point.getID(), point);
        }
        Collections.sort(pointUserList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {
                int l1 = TreeUtils.getLevel(o1, pointUserMap);
                int l2 = TreeUtils.getLevel(o2, pointUserMap);
                if (l1 == l2) {
                    //同级，同父节点，比较排序
                    if (o1.getPARENTID().equals(o2.getPARENTID())) {
                        //同级内部比较Order
                        return o1.getDISPLAY_ORDER() <= o2.getDISPLAY_ORDER() ? -1 : 1;
                    }
                    //如果级别相同，但父节点不同，转为对比父节点
                    return compare(TreeUtils.getTreePoint(o1.getPARENTID(), pointUserMap, o1),
                            TreeUtils.getTreePoint(o2.getPARENTID(), pointUserMap, o2));

                }
                // o1 is deeper here. For example, a level-2 node against its own level-1 parent
                // returns 1, so the child sorts after the parent.
                if (l1 > l2) {
                    if (o1.getPARENTID().equals(o2.getID())) {
                        return 1;
                    }
                    return compare(TreeUtils.getTreePoint(o1.getPARENTID(), pointUserMap, o1), o2);
                }
                if (o2.getPARENTID().equals(o1.getID())) {
                    return -1;
                }
                return compare(o1, TreeUtils.getTreePoint(o2.getPARENTID(), pointUserMap, o2));
            }
        });
    }

    /**
     * Builds a new picker popup on every call and rebinds the listView, adapter and et_filter
     * fields to it. The popup is full width and focusable, and touching outside closes it. Its
     * background is black with alpha 0x77. It drops below the person label, shifted 100 px left.
     */
    private void showPupu(List<TreePoint> listdata, HashMap<String, TreePoint> pointMap) {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.popu_select_view, null);
        final MyPopupWindow mPopupWindow = new MyPopupWindow(view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_button = view1.findViewById(R.id.ll_button);
        ll_button.setVisibility(View.GONE);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        //new ColorDrawable(int color)  颜色合成法   sourcecolor    带透明度的颜色 先转换成 8 位 十六进制 后 转换成十进制
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The popup is shown before its list is filled; notifyDataSetChanged at the end refreshes
        // it.
        mPopupWindow.showAsDropDown(tvSelectPepole, -100, 0);

        listView = view1.findViewById(R.id.listView);
        adapter = new TreeAdapter(mActivity, listdata, pointMap);
        adapter.setOperateMode(1);
        listView.setAdapter(adapter);
        et_filter = view1.findViewById(R.id.et_filter);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The dimmed background view inside the layout also closes the popup.
                if (id == R.id.view_backgrang) {
                    mPopupWindow.dismiss();
                }

            }
        };

        view1.findViewById(R.id.view_backgrang).setOnClickListener(onClickListener);
        adapter.setOnItemPhoneClickListener(new TreeAdapter.OnItemPhoneClickListener() {
            @Override
            public void onItemPhoneClick(TreePoint pointType) {
                // The name is shown before the locus check, so a rejected pick still changes the
                // label.
                em_name = pointType.getNNAME();
                tvSelectPepole.setText(em_name);
                String locusId = pointType.getLocusId();
                if (!TextUtils.isEmpty(locusId)) {
                    if (!"0".equals(locusId)) {
                        TRID = Long.valueOf(locusId);
                        TERMINAL_NAME = pointType.getServiceId();
                        String ids = pointType.getID();
                        // Strips the two-character suffix added in initUserDatas, so "123_p"
                        // becomes "123" for the empId parameter.
                        if (ids.contains("_p")) {
                            ID = ids.substring(0, ids.length() - 2);
                        } else {
                            ID = ids;
                        }


                        getMenDianDes();
                        showWaiteDialog("加载中...");
                        // The popup closes only on an accepted pick; a rejected pick leaves it
                        // open with a toast.
                        mPopupWindow.dismiss();
                    } else {
                        ToastUtil.showToast("当前业务员暂无轨迹信息");

                    }
                    return;
                } else {
                    ToastUtil.showToast("当前业务员暂无轨迹信息");

                }

            }
        });
        // Must run after listView and et_filter have been assigned above, because it wires those
        // fields.
        addListener();
        adapter.notifyDataSetChanged();
    }

    /**
     * Item taps are passed to the tree adapter by position, and every text change in the filter
     * box is passed to it as a keyword.
     */
    public void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.onItemClick(position);

            }
        });
        et_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter(s);
            }
        });
    }

    private void searchAdapter(Editable s) {
        adapter.setKeyword(s.toString());
    }

    /**
     * true shows the sign-record list and hides the map; false does the opposite.
     */
    public void setIsMap(boolean showList) {
        if (showList) {
            frameMap.setVisibility(View.GONE);
            frameList.setVisibility(View.VISIBLE);
        } else {
            frameMap.setVisibility(View.VISIBLE);
            frameList.setVisibility(View.GONE);
        }
    }

    private Point weight1 = new Point();
    private List<Point> w1TempList = new ArrayList<>();
    private Point weight2;
    private List<Point> w2TempList = new ArrayList<>();
    private int w1Count = 0;
    private int posCount = 0;
    private int beginPos = 0;

    private Boolean filterPos(Point lastLocation) {
        if (isFirst) {
            isFirst = false;
            weight1.setLat(lastLocation.getLat());
            weight1.setLng(lastLocation.getLng());
            weight1.setTime(lastLocation.getTime());
            w1TempList.add(lastLocation);
            w1Count++;
            return true;
        }
        if (weight2 == null) {
            long delta = (lastLocation.getTime() - weight1.getTime()) / 1000 * CAR_MAX_SPEED;
            if (AMapUtils.calculateLineDistance(new LatLng(weight1.getLat(), weight1.getLng()), new LatLng(lastLocation.getLat(), lastLocation.getLng())) > delta) {
                w2TempList.add(lastLocation);
                return false;
            }
            w1TempList.add(lastLocation);
            w1Count++;
            weight1.setLat(weight1.getLat() * 0.2 + lastLocation.getLat() * 0.8);
            weight1.setLng(weight1.getLng() * 0.2 + lastLocation.getLng() * 0.8);
            weight1.setTime(lastLocation.getTime());
            weight1.setSpeed((float) lastLocation.getSpeed());
            if (w1Count > 3) {
                mListPoint.addAll(w1TempList);
                w1TempList.clear();
                return true;
            }
            return false;
        } else {
            long delta = (lastLocation.getTime() - weight2.getTime()) / 1000 * 16;
            if (AMapUtils.calculateLineDistance(new LatLng(weight2.getLat(), weight2.getLng()), new LatLng(lastLocation.getLat(), lastLocation.getLng())) > delta) {
                w2TempList.clear();
                w2TempList.add(lastLocation);
                return false;
            }
            w2TempList.add(lastLocation);
            weight2.setLat(weight2.getLat() * 0.2 + lastLocation.getLat() * 0.8);
            weight2.setLng(weight2.getLng() * 0.2 + lastLocation.getLng() * 0.8);
            weight2.setTime(lastLocation.getTime());
            weight2.setSpeed((float) lastLocation.getSpeed());
            if (w2TempList.size() > 4) {
                if (w1Count > 4) {
                    mListPoint.addAll(w1TempList);
                } else {
                    w1TempList.clear();
                }
                mListPoint.addAll(w2TempList);
                w2TempList.clear();
                weight1 = weight2;
                weight2 = null;
                return true;
            }
            return false;
        }
    }

}
