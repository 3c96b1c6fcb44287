/*
 * Shows the latest tracked position of every person returned by the presenter, with each person
 * drawn as a marker made from an inflated view that shows the name and whether they are online.
 * showSuccessData stores the list and calls showDingwei. For each person, showDingwei chains a
 * terminal query and a latest-point query on the track client, and each successful answer reaches
 * showLocationOnMap. The refresh button repeats the presenter request with the stored parameters.
 * The map view follows the fragment's lifecycle through the forwarded callbacks.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.weldetra.www.master.DateFormatUtils;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow_location;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.HashMap;
import java.util.List;

public class DingWeiFragment01 extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    private List<GuiJiBean> guijiList;
    private AMapTrackClient aMapTrackClient;
    @BindView(R.id.activity_other_search_map)
    TextureMapView mapView;
    private AMap aMap;
    MyLocationStyle myLocationStyle;

    @BindView(R.id.bt_refresh)
    Button btRefresh;
    private MyInfoWindow_location myInfoWindow; //信息窗口的管理
    private Marker locationMarker; //标记
    // Incremented on each position batch; callbacks from an older batch are ignored.
    private int queryGeneration;
    /**
     * Filled once in initLazyData with the user's token and type "1", then reused unchanged by
     * every refresh.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_dingwei_now_1, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initLazyData() {
        // The map is fetched once; later calls reuse it and only register the click listener
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        showMyLocation();
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("type", "1");//定位人员标识
        mPresenter.getDingwei(searchMap);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A click on a marker with an open info window closes it and consumes the event;
                // otherwise false lets the map's default handling run.
                if (myInfoWindow != null && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    return true;
                }
                return false;
            }
        });
    }

    //初始化地图上显示我的位置，地图的一些设置
    private void showMyLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 自定义定位蓝点图标
        BitmapDescriptor icon =
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_touming));
        myLocationStyle.myLocationIcon(icon);
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs a Context; every position query in showDingwei goes through
        // it.
        aMapTrackClient = new AMapTrackClient(getContext());
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void showSuccessData(List<GuiJiBean> guijiList) {
        // The list is stored as given, even when null; showDingwei then shows the "no positions"
        // toast and closes the wait dialog.
        this.guijiList = guijiList;
        showDingwei();
    }


    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        // Resends the stored request; the new list arrives in showSuccessData and redraws every
        // marker.
        mPresenter.getDingwei(searchMap);
    }

    /**
     * Clears the map and queries every person in the list, with no selection filter, through two
     * chained asynchronous calls per person.
     */
    public void showDingwei() {
        if (guijiList == null || guijiList.size() <= 0) {
            ToastUtil.showToast("暂无人员定位");
            closeWaiteDialog();
            return;
        }
        if (locationMarker != null) {//清除上一次定位的 轨迹信息（标记）
            locationMarker.remove();
        }
        if (aMap != null) { // 清除之前绘制的所有覆盖物
            aMap.clear();
        }
        // Starts a new batch; latest-point responses carrying an older number are dropped, so a
        // quick second refresh does not mix in markers from the first.
        final int generation = ++queryGeneration;
        for (GuiJiBean bean : guijiList) {
            aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, bean.getId()), new SimpleOnTrackListener() {
                @Override
                public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                    if (queryTerminalResponse.isSuccess()) {//查询成功
                        long tid = queryTerminalResponse.getTid();//先获取tid才能查询实时位置信息
                        // No terminal means no marker for this person; the dialog is closed here
                        // because no further callback will arrive.
                        if (tid <= 0) {
                            closeWaiteDialog();
                            return;
                        }
                        aMapTrackClient.queryLatestPoint(new LatestPointRequest(Constants.SERVICE_ID, tid), new SimpleOnTrackListener() {
                            @Override
                            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                                // Only this second callback is checked, so an outdated terminal
                                // response still sends a query whose answer is then ignored.
                                if (generation != queryGeneration) {
                                    return;
                                }
                                if (latestPointResponse.isSuccess()) {//查询成功
                                    Point point = latestPointResponse.getLatestPoint().getPoint();
                                    double latitude = point.getLat();
                                    double longitude = point.getLng();
                                    LatLng p = new LatLng(latitude, longitude);
                                    showLocationOnMap(p, bean.getName(), point.getTime(), bean);//显示位置
                                } else {
                                    ToastUtil.showToast("查询实时位置失败" + latestPointResponse.getErrorMsg());
                                    closeWaiteDialog();
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast("终端查询失败，" + queryTerminalResponse.getErrorMsg());
                        closeWaiteDialog();
                    }
                }
            });
        }
    }

    private void showLocationOnMap(LatLng latLng, String userName, long locusTime, GuiJiBean bean) {
        closeWaiteDialog();
        // Online means the last point is no more than 600000 ms old; a point from 9 minutes ago
        // (540000 ms) is online, one from 11 minutes ago (660000 ms) is offline.
        boolean isZaiXian = System.currentTimeMillis() - locusTime > 600000 ? false : true;//10分钟不动就算离线
        // The camera moves for every arriving point, so it ends on the last response received.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));  //将地图移动到定位点
        myInfoWindow = new MyInfoWindow_location(mActivity);
        aMap.setInfoWindowAdapter(myInfoWindow);//模板定制

        // A new view is inflated for each marker and turned into its icon, so the label is fixed
        // at the moment the marker is drawn.
        View infoWindow = View.inflate(mActivity, R.layout.my_infowindow_test, null);
        TextView user_name = (TextView) infoWindow.findViewById(R.id.user_name);
        TextView is_zaixian = (TextView) infoWindow.findViewById(R.id.is_zaixian);
        LinearLayout ll_time = (LinearLayout) infoWindow.findViewById(R.id.ll_time);
        TextView tv_time = (TextView) infoWindow.findViewById(R.id.tv_time);

        user_name.setText(userName);
        // Offline people show the status in one color plus the time of their last point; online
        // people hide the time row and use the other color.
        if (!isZaiXian) {//不在线
            is_zaixian.setText("（不在线）");
            is_zaixian.setTextColor(mActivity.getResources().getColor(R.color.top_grey));
            ll_time.setVisibility(View.VISIBLE);
            tv_time.setText(DateFormatUtils.long2Str(locusTime, true));
        } else {
            is_zaixian.setText("（在线）");
            ll_time.setVisibility(View.GONE);
            is_zaixian.setTextColor(mActivity.getResources().getColor(R.color.ppq_green));
        }
        MarkerOptions option = new MarkerOptions();
        // The rendered view itself is the marker icon, so the name and status are visible without
        // opening an info window.
        option.position(latLng).icon(BitmapDescriptorFactory.fromView(infoWindow));
        locationMarker = aMap.addMarker(option);
        // The bean is attached to the marker so that code reading the marker later can find the
        // person.
        locationMarker.setObject(bean);
    }

    @Override
    public void showErrorData(String errorMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive resume and pause along with the fragment in order to render
        // and release resources correctly.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void showSuccessMendianData(QDMenDianBean bean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded in case the view was never bound before destruction.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
