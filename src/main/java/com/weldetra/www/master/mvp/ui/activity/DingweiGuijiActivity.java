/*
 * Shows where tracked people last were on an AMap map, marking each one as online or offline.
 * initEventAndData asks the presenter for a list of people, and showSuccessData stores it and
 * calls showDingwei. For each person, showDingwei looks up a track terminal, then that terminal's
 * latest point, and showLocationOnMap draws a labelled marker there. queryGeneration makes replies
 * from an older batch be dropped after a refresh. The filter screen can hand back a single person
 * through onActivityResult, the distance button logs twelve hours of mileage for one fixed
 * terminal, and the map view gets the activity's lifecycle calls.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.weldetra.www.master.DateFormatUtils;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow_location;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DingweiGuijiActivity extends BaseActivity<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.activity_other_search_map)
    TextureMapView mapView;

    @BindView(R.id.activity_other_search_log)
    TextView logText;
    @BindView(R.id.bt_refresh)
    Button refresh;
    @BindView(R.id.activity_other_search_location)
    TextView activityOtherSearchLocation;
    @BindView(R.id.activity_other_search_distance)
    TextView activityOtherSearchDistance;
    /**
     * Stays null until the first marker is drawn, and the marker click listener uses this to
     * decide whether it may hide an info window.
     */
    private MyInfoWindow_location myInfoWindow;
    // 轨迹服务
    private AMapTrackClient aMapTrackClient;
    /**
     * Null until the presenter replies; showDingwei uses it without a null check, while the
     * refresh button and onActivityResult check for null first.
     */
    private List<GuiJiBean> guijiList;
    // 地图
    private AMap aMap;

    //人
    private Marker locationMarker;
    // Incremented on each position batch; callbacks from an older batch are ignored.
    private int queryGeneration;
    /**
     * Kept as a field so the refresh button can send the same request again.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aMapTrackClient = new AMapTrackClient(getApplicationContext());

        // Passes the saved state on to the map view, which needs its lifecycle forwarded from the
        // activity.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("实时定位");
        tvBaseRight.setText("筛选");
        tvBaseRight.setVisibility(View.VISIBLE);

        // Gets the map from the view only once and reuses it afterwards.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("type", "1");
        mPresenter.getDingwei(searchMap);

        // If an info window adapter has been set and the tapped marker's window is already
        // showing, the window is hidden and the click is consumed. Otherwise returning false
        // leaves the click to the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override // 已显示的infoWindow再次点击时隐藏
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


    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<GuiJiBean> guijiBeans) {
        guijiList = guijiBeans;
        showDingwei();

    }

    public void showDingwei() {
        // An empty list only shows a toast and leaves the map as it is.
        if (guijiList.size() > 0) {
            if (locationMarker != null) {
                locationMarker.remove();
            }
            if (aMap != null) {
                // clear removes every marker from earlier batches, so locationMarker.remove above
                // only matters when the map is null.
                aMap.clear();
            }

            // Each batch gets a new number. For example, the first load runs as generation 1; a
            // refresh before its replies arrive moves the counter to 2, and any generation 1
            // latest-point callback that comes late returns without drawing.
            final int generation = ++queryGeneration;
            for (final GuiJiBean bean : guijiList) {
                // 查询终端
                aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, bean.getId()), new SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                        if (queryTerminalResponse.isSuccess()) {
                            long terminalId = queryTerminalResponse.getTid();
                            // A tid of zero or less means the service has no terminal by that
                            // name.
                            if (terminalId > 0) {
                                aMapTrackClient.queryLatestPoint(new LatestPointRequest(Constants.SERVICE_ID, terminalId), new SimpleOnTrackListener() {
                                    @Override
                                    public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                                        // Only the latest-point step checks the generation, so an
                                        // older batch can still show terminal error toasts.
                                        if (generation != queryGeneration) {
                                            return;
                                        }
                                        if (latestPointResponse.isSuccess()) {
                                            // The point's time is its upload time, and
                                            // showLocationOnMap uses it for the online test.
                                            Point point = latestPointResponse.getLatestPoint().getPoint();
                                            showLocationOnMap(new LatLng(point.getLat(), point.getLng()), bean.getName(), point.getTime(), bean);
                                        } else {
                                            ToastUtil.showToast("查询实时位置失败" + latestPointResponse.getErrorMsg());
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.showToast("终端不存在，请先创建终端和上报轨迹");
                            }
                        } else {
                            ToastUtil.showToast("终端查询失败，" + queryTerminalResponse.getErrorMsg());
                        }
                    }
                });

            }
        } else {
            ToastUtil.showToast("没有人员轨迹");
        }
    }

    @OnClick({R.id.activity_other_search_distance, R.id.activity_other_search_location, R.id.black, R.id.tv_base_right, R.id.bt_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // The filter screen is opened with request code 88, which onActivityResult checks
                // for.
                startActivityForResult(new Intent(DingweiGuijiActivity.this, SearchPeopleActivity.class), 88);
                break;
            case R.id.bt_refresh:
                // Refresh replays the people already loaded without asking the presenter again; it
                // fetches only when no list or an empty list is held.
                if (guijiList != null && guijiList.size() > 0) {
                    showDingwei();
                } else {
                    mPresenter.getDingwei(searchMap);
                }
                break;
            case R.id.activity_other_search_distance:
                // Mileage is always queried for Constants.TERMINAL_NAME, not for the people on the
                // map, and the result goes to the log text rather than a toast.
                aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                        if (queryTerminalResponse.isSuccess()) {
                            long terminalId = queryTerminalResponse.getTid();
                            if (terminalId > 0) {
                                // 起止时间。当前时间和12小时间前
                                long endTime = System.currentTimeMillis();
                                // 1000 * 3600 * 12 = 43,200,000 ms, which is twelve hours and fits
                                // in an int before it is widened to long.
                                long startTime = endTime - 1000 * 3600 * 12;
                                // 里程搜索
                                DistanceRequest distanceRequest = new DistanceRequest(Constants.SERVICE_ID,
                                        terminalId, startTime, endTime, Constants.TRID);
                                aMapTrackClient.queryDistance(distanceRequest, new SimpleOnTrackListener() {
                                    @Override
                                    public void onDistanceCallback(DistanceResponse distanceResponse) {
                                        if (distanceResponse.isSuccess()) {
                                            appendLogText("行驶里程查询成功，共行驶: " + distanceResponse.getDistance() + "m");
                                        } else {
                                            appendLogText("行驶里程查询失败，" + distanceResponse.getErrorMsg());
                                        }
                                    }
                                });
                            } else {
                                appendLogText("终端不存在，请先使用轨迹上报示例页面创建终端和上报轨迹");
                            }
                        } else {
                            appendLogText("终端查询失败，" + queryTerminalResponse.getErrorMsg());
                        }
                    }
                });
                break;
        }
    }

    /**
     * 在地图上展示人员位置及在线状态
     */
    private void showLocationOnMap(LatLng latLng, String name, long chuanreshijian, GuiJiBean bean) {
        boolean is_zaixian = true;
        // A point older than 10 minutes (600,000 ms) counts as offline. For example, a point
        // uploaded 11 minutes ago shows "not online" in grey with its time, and one from 3 minutes
        // ago shows "online" in green with no time.
        if (System.currentTimeMillis() - chuanreshijian > 10 * 60 * 1000) {
            is_zaixian = false;
        }
        // The camera moves to each marker as it arrives, so the view ends on whichever reply came
        // back last.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The adapter applies to the whole map, so each marker replaces it and the last one set is
        // used.
        myInfoWindow = new MyInfoWindow_location(this);
        aMap.setInfoWindowAdapter(myInfoWindow);
        // The label view is turned into the marker's bitmap icon, so name, status and time are
        // drawn as part of the marker image.
        View customView = View.inflate(this, R.layout.my_infowindow_test, null);
        TextView tv_name = customView.findViewById(R.id.user_name);
        TextView tv_zaixian = customView.findViewById(R.id.is_zaixian);
        LinearLayout ll_time = customView.findViewById(R.id.ll_time);
        TextView tv_time = customView.findViewById(R.id.tv_time);
        tv_name.setText(name);
        if (!is_zaixian) {
            tv_zaixian.setText("（不在线）");
            tv_zaixian.setTextColor(getResources().getColor(R.color.top_grey));
            ll_time.setVisibility(View.VISIBLE);
            tv_time.setText(DateFormatUtils.long2Str(chuanreshijian, true));
        } else {
            tv_zaixian.setText("（在线）");
            ll_time.setVisibility(View.GONE);
            tv_zaixian.setTextColor(getResources().getColor(R.color.ppq_green));

        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(customView));
        // Only the most recently added marker is kept here; the others stay on the map until
        // aMap.clear runs.
        locationMarker = aMap.addMarker(markerOptions);
        // Attaches the person's bean so it can be read back from the marker with getObject.
        locationMarker.setObject(bean);
    }

    /**
     * Builds a one-line text with latitude, longitude, the upload time as yyyy-MM-dd HH:mm:ss in
     * the device locale, and accuracy.
     */
    private String pointToString(Point point) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(point.getTime());
        String strs = formatter.format(date);
        return "{lat: " + point.getLat() + ", lng: " + point.getLng() + ", 上传时间: " + strs + ", 定位精度" + point.getAccuracy();
    }

    private void appendLogText(String text) {
        // Each message goes on its own line, so results from several taps pile up in the log view.
        logText.append(text + "\n");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is checked for null before destroy is passed on.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dingwei_now;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the filter screen that also sets result code 88 is handled; the
        // chosen person is read from the "data" extra.
        if (requestCode == 88 && resultCode == 88) {
            Bundle args = data.getExtras();
            GuiJiBean queryBean = (GuiJiBean) args.getSerializable("data");
            // The held list is replaced by the one chosen person and the map is redrawn; if no
            // list has loaded yet, the choice is ignored.
            if (guijiList != null) {
                guijiList.clear();
                guijiList.add(queryBean);
                showDingwei();
            }
        }
    }

    @Override
    public void showSuccessMendianData(QDMenDianBean qdMenDianBean) {

    }
}
