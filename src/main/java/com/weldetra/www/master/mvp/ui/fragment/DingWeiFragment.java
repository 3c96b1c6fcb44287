/*
 * Shows the latest tracked position of each person on an embedded map, and lets the user pick
 * which people to show through a searchable tree popup. The presenter fetches the list of
 * GuiJiBean, which arrives in showSuccessData. For each person, showDingwei asks the track client
 * for a terminal id and then for its latest point, and each result becomes one marker in
 * showLocationOnMap. The people popup writes the chosen ids into allIds_, and the next showDingwei
 * call filters by that list. The fields guijiList, pointUserList and pointUserMap are shared
 * between loading, selection and drawing, and the map view is driven through the fragment's
 * lifecycle callbacks.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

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
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.ImageTextView;
import com.weldetra.www.master.mvp.ui.view.MyInfoWindow_location;
import com.weldetra.www.master.mvp.ui.view.MyPopupWindow;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.mvp.utils.selectpople.TreeAdapter;
import com.weldetra.www.master.mvp.utils.selectpople.TreePoint;
import com.weldetra.www.master.mvp.utils.selectpople.TreeUtils;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DingWeiFragment extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {
    /**
     * Last list delivered by the presenter, never null after showSuccessData has run; each redraw
     * iterates it.
     */
    private List<GuiJiBean> guijiList;
    /**
     * Created in onActivityCreated; showDingwei uses it for both the terminal query and the
     * latest-point query.
     */
    private AMapTrackClient aMapTrackClient;
    @BindView(R.id.activity_other_search_map)
    TextureMapView mapView;
    private AMap aMap;
    MyLocationStyle myLocationStyle;

    @BindView(R.id.bt_refresh)
    Button btRefresh;
    @BindView(R.id.tv_select_pepole)
    ImageTextView tvSelectPepole;
    private MyInfoWindow_location myInfoWindow; //信息窗口的管理
    private Marker locationMarker; //标记
    // Incremented on each position batch; callbacks from an older batch are ignored.
    private int queryGeneration;
    /**
     * Request parameters built once in initLazyData and sent again unchanged on every refresh
     * click.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    private HashMap<String, String> searchUserMap = new HashMap<>();

    private TreeAdapter adapter;
    private ListView listView;
    /**
     * Index of pointUserList by node ID; the sort comparator uses it to look up levels and parent
     * nodes.
     */
    private HashMap<String,TreePoint> pointUserMap = new HashMap<>();
    /**
     * Flat list of tree nodes, one per person, rebuilt on each load; the popup adapter and the
     * reset button work on these same objects, so selection and expansion flags persist between
     * popup openings.
     */
    public List<TreePoint> pointUserList = new ArrayList<>();

    private SearchEditText et_filter;
    private String enterpriseId;
    /**
     * Ids chosen in the popup; when null or empty, showDingwei draws every person, otherwise only
     * those whose id is in this list.
     */
    private List<String> allIds_;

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
        // The map object is fetched only once, so a second call reuses the same AMap and its
        // listeners.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        showMyLocation();
        // The token comes from the logged-in user, and type "1" selects person positions; the
        // presenter answers asynchronously through showSuccessData.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("type", "1");//定位人员标识
        mPresenter.getDingwei(searchMap);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Clicking a marker whose info window is open closes the window and consumes the
                // click; otherwise returning false lets the map's default marker handling run.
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
        // Locate-once mode, drawn with a custom icon and a transparent accuracy circle and border.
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
        // The track client needs a Context, so it is built here, before any position query can
        // run.
        aMapTrackClient = new AMapTrackClient(getContext());
        // The map view has to receive the lifecycle calls (onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy below), or it will not render or free its resources.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void showSuccessData(List<GuiJiBean> guijiList) {
        // A null result is replaced by an empty list, so initUserDatas can iterate without a null
        // check and later redraws see an empty list.
        if (guijiList==null){
            this.guijiList=new ArrayList<>();
        }else {
            this.guijiList = guijiList;
        }
        initUserDatas(this.guijiList);//获得人员列表
        // This tests the parameter rather than the field; for null or empty input the wait dialog
        // is closed here, because no position query will be started to close it.
        if (guijiList != null && guijiList.size()>0) {
            showDingwei();
        } else {
            closeWaiteDialog();
            ToastUtil.showToast("没有人员定位信息");
        }
    }

    /**
     * Builds one top-level node per person (parent "0"), with an ID made of the bean id plus "_p",
     * so a bean with id 42 becomes node "42_p"; it also carries the index, locus id and service
     * id.
     */
    private void initUserDatas(List<GuiJiBean> guijiList) {//解析人员数据
        pointUserList.clear();
        if (guijiList.size() < 0) {
            return;
        }
        for (int i = 0; i < guijiList.size(); i++) {
            GuiJiBean bean = guijiList.get(i);
            pointUserList.add(new TreePoint(bean.getId() + "_p", bean.getName(), "0", "1", i, "", bean.getLocusId(),bean.getServiceId()));
        }
        updateUserDataList();
    }

    /**
     * First indexes every node by ID and then sorts the list so that each node follows its
     * ancestors; for these flat person nodes, which all share parent "0", the order depends only
     * on display order.
     */
    private void updateUserDataList() {//将集合数据转换为MAP数据 并根据所在层级排序
        for (TreePoint car : pointUserList) {
            pointUserMap.put(car.getID(), car);
        }
        //根据所在层级进行排序
        Collections.sort(pointUserList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {
                // Nodes on the same level are compared directly; otherwise the deeper node is
                // replaced by its parent until the levels match.
                int s1 = TreeUtils.getLevel(o1, pointUserMap); //计算o1在树的哪一层
                int s2 = TreeUtils.getLevel(o2, pointUserMap);
                if (s1 == s2) { //如果在同一层中
                    if (o1.getPARENTID().equals(o2.getPARENTID())) { //父节点ID相同的话，按显示顺序排序
                        // Equal display orders return -1, so ties never compare as equal.
                        return o1.getDISPLAY_ORDER() <= o2.getDISPLAY_ORDER() ? -1 : 1;
                    } else { //父节点ID不同的话，向上查找，得到同一层节点后，比较
                        // For different parents on the same level, the comparison recurses on the
                        // parents, so whole subtrees stay grouped under their ancestor.
                        TreePoint parent1 = TreeUtils.getTreePoint(o1.getPARENTID(), pointUserMap, o1);
                        TreePoint parent2 = TreeUtils.getTreePoint(o2.getPARENTID(), pointUserMap, o2);
                        return compare(parent1, parent2);
                    }
                } else if (s1 > s2) { //o1 所在层级大于 o2
                    // A child is placed after its own parent; otherwise the deeper node climbs one
                    // level and is compared again.
                    return o1.getPARENTID().equals(o2.getID()) ? 1 : compare(TreeUtils.getTreePoint(o1.getPARENTID(), pointUserMap, o1), o2);
                } else { //o1 所在层级小于 o2
                    return o2.getPARENTID().equals(o1.getID()) ? -1 : compare(o1, TreeUtils.getTreePoint(o2.getPARENTID(), pointUserMap, o2));
                }
            }
        });
    }

    @OnClick({R.id.tv_select_pepole, R.id.bt_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pepole:
                // The popup is offered only once a load has produced at least one person.
                if (pointUserList.size() > 0){
                    showPupu(pointUserList, pointUserMap);
                }else {
                    ToastUtil.showToast("没有可供选择的人员");
                }
                break;
            case R.id.bt_refresh:
                // Resends the stored parameters; the response replaces guijiList and rebuilds the
                // tree, while allIds_ keeps the earlier selection.
                mPresenter.getDingwei(searchMap);
                break;
        }
    }

    /**
     * Builds a fresh popup, list adapter and filter box on every call; the listView, adapter and
     * et_filter fields always point at the latest popup.
     */
    private void showPupu(List<TreePoint> pointList, HashMap<String, TreePoint> map) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.popu_select_view, null);
        final MyPopupWindow mPopupWindow = new MyPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_group = (LinearLayout) v.findViewById(R.id.ll_button);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A semi-transparent black background; a background is also what lets the outside-touch
        // setting dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置好参数之后再show
        mPopupWindow.showAsDropDown(tvSelectPepole, -100, 0);
        listView = (ListView) v.findViewById(R.id.listView);
        // The adapter gets the shared node list and map, so selections made through it change the
        // TreePoint objects themselves.
        adapter = new TreeAdapter(getContext(), pointList, map);
        listView.setAdapter(adapter);
        et_filter = (SearchEditText) v.findViewById(R.id.et_filter);
        v.findViewById(R.id.view_backgrang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // Reset clears the selected and expanded flags on every node in place and then redraws the
        // list; allIds_ is left untouched until OK is pressed.
        v.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < pointList.size(); i++) {
                    pointList.get(i).setSelected(false);
                    pointList.get(i).setExpand(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        v.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                // Reads the selected ids from the adapter, closes the popup and redraws the
                // markers filtered by the new selection.
                allIds_ = adapter.getAllIds_();
                mPopupWindow.dismiss();
                showDingwei();
            }
        });
        // Must run after listView, adapter and et_filter are assigned above, because the listeners
        // are attached to those fields.
        addListener();
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表点击和搜索框的监听事件
     */
    public void addListener() {
        //客户点击子项事件监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Expanding, collapsing and selecting are handled by the adapter, using the
                // clicked row position.
                adapter.onItemClick(i);
            }
        });
        //搜索框实时监听
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters again after every edit, including deletions, by passing the full current
                // text as the keyword.
                searchAdapter(editable);
            }
        });
    }

    private void searchAdapter(Editable editable) {
        adapter.setKeyword(editable.toString());
    }

    /**
     * Clears all overlays and then starts two chained asynchronous queries per person; markers
     * appear one by one as the latest-point responses arrive.
     */
    public void showDingwei() {//显示人员定位信息
        if (guijiList == null || guijiList.size() <= 0){
            ToastUtil.showToast("暂无人员定位");
            closeWaiteDialog();
            return;
        }
        // Only the most recent marker is held in locationMarker, so aMap.clear() on the next line
        // is what removes the rest.
        if (locationMarker != null) {//清除上一次定位的 轨迹信息（标记）
            locationMarker.remove();
        }
        if (aMap != null) { // 清除之前绘制的所有覆盖物
            aMap.clear();
        }
        // Each call starts a new batch. Latest-point responses compare their captured number with
        // the current one, so results from a superseded batch are dropped and do not draw on the
        // cleared map.
        final int generation = ++queryGeneration;
        for (GuiJiBean bean : guijiList) {
            // People not in a non-empty selection are skipped; with a null or empty allIds_ every
            // person is queried.
            if (null != allIds_ && allIds_.size() > 0 && !allIds_.contains(bean.getId()))
                continue;
            // The terminal is looked up under the shared service id with the person's id as its
            // name; a failure shows the error message and closes the wait dialog.
            aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, bean.getId()), new SimpleOnTrackListener() {
                @Override
                public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                    if (queryTerminalResponse.isSuccess()) {//查询成功
                        long tid = queryTerminalResponse.getTid();//先获取tid才能查询实时位置信息
                        // A person with no terminal gets no marker, and the dialog is closed
                        // because no later callback will do it.
                        if (tid <= 0) {
                            closeWaiteDialog();
                            return;
                        }
                        aMapTrackClient.queryLatestPoint(new LatestPointRequest(Constants.SERVICE_ID, tid), new SimpleOnTrackListener() {
                            @Override
                            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                                // The batch check sits only here, so a stale terminal response
                                // still sends its latest-point query, but the answer is ignored.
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
        // The last point counts as online when it is at most 600000 ms old; at 540000 ms it is
        // online, at 660000 ms offline, and at exactly 600000 ms still online.
        boolean isZaiXian = System.currentTimeMillis() - locusTime > 10 * 60 * 1000 ? false : true;//10分钟不动就算离线
        // The camera moves for every marker, so the view ends on whichever person's response
        // arrived last.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));  //将地图移动到定位点
        // A new info window adapter is set for every marker, and the map keeps only the latest
        // one.
        myInfoWindow = new MyInfoWindow_location(mActivity);
        aMap.setInfoWindowAdapter(myInfoWindow);//模板定制
        MarkerOptions option = new MarkerOptions();
        if (!isZaiXian) {//不在线
            option.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_lixian)); //icon使用资源文件
        } else {
            option.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_zaixian));
        }
        locationMarker = aMap.addMarker(option);
        // The point time is stored on the bean, and the bean is attached to the marker, so code
        // that reads the marker later can find both the person and the time.
        bean.setLastTime(locusTime);
        locationMarker.setObject(bean);
    }

    @Override
    public void showErrorData(String errorMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map resumes and pauses together with the fragment.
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
        // Guarded because the view may not have been bound if the fragment is destroyed early.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
