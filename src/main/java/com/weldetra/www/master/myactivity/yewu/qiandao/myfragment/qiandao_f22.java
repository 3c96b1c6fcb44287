/*
 * Shows the user's stores (CustomerDetail) in a swipeable, draggable list sorted by distance from
 * the device's current Baidu location, and opens Register for a tapped store. onActivityCreated
 * sets up the list, then builds and starts the LocationClient. It then posts a request whose reply
 * reaches the Handler made in onCreateView, and a 200 reply is parsed into mendian_list and shown
 * nearest first. Each changed location fix re-sorts the rows on screen, and the two select methods
 * filter either the cached list or a local database query. The location client is started in
 * onActivityCreated and onResume and stopped in onStop and onDestroy.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.MenDian_xianlu_adapter_;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.my_base_Fragment;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class qiandao_f22 extends my_base_Fragment {

    /**
     * Built in onCreateView and passed to MyHttpClient.Post_To_Url, so each server reply for
     * getdata is handled here on the main thread.
     */
    private Handler hand;
//    门店列表
    SwipeRecyclerView swipeRecyclerView;
    /**
     * Full list from the last successful reply; it stays null until one arrives, and
     * select(String) uses that null to decide whether to fetch again.
     */
    private List<CustomerDetail> mendian_list;
    private MenDian_xianlu_adapter_ adapter_;
    TextView wsj;

    ExecutorService pool;
    private LocationClient client ;
    /**
     * Last accepted location fix; it starts as an empty BDLocation, so any sort or distance done
     * before the first fix uses that object's default coordinates.
     */
    public BDLocation loc=new BDLocation();

    private static Future fu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        hand = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                // Each error branch shows the empty-state text and clears the adapter; only the
                // 200 branch parses the body.
                switch (msg.what) {

                    case 402:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("加载失败……");
                        adapter_.setNewData(null);
                        adapter_.notifyDataSetChanged();
                        break;

                    case 403:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("加载失败……");
                        adapter_.setNewData(null);
                        adapter_.notifyDataSetChanged();
                        break;

                    case 401:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("网络连接失败");
                        adapter_.setNewData(null);
                        adapter_.notifyDataSetChanged();
                        break;
                    case 200:
                        wsj.setVisibility(View.GONE);
                        // The body is read as msg.obj + "", so a null obj becomes the string
                        // "null" before parsing; the parsed list replaces mendian_list and is then
                        // sorted nearest first around loc.
                        mendian_list = myUtil.Http_Return_Check
                                (getmyActivity(), msg.obj + "", new TypeToken<List<CustomerDetail>>() {}, true);


                        // The adapter receives the same point that the sort below uses, so the two
                        // stay in step.
                        adapter_.changeloc(new LatLng(loc.getLatitude(),loc.getLongitude()));
                        adapter_.setNewData(getsl_px(mendian_list, true,
                                new LatLng(loc.getLatitude(),loc.getLongitude())));
                        adapter_.notifyDataSetChanged();
                        break;
                }
            }
        };
        return inflater.inflate(R.layout.qiandao_f1_layout, null);
    }

    /**
     * Sorts the given list in place and returns the same reference, and null or empty lists come
     * back untouched. Each comparison works out both distances from mylatx with DistanceUtil. For
     * example, stores 120 and 450 away give compareTo -1, so with asc true the 120 one comes
     * first, and with asc false the sign is flipped and it goes last.
     */
    public List<CustomerDetail> getsl_px(List<CustomerDetail> list , final boolean asc, final LatLng mylatx) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<CustomerDetail>() {
                public int compare(CustomerDetail o1, CustomerDetail o2) {
//                    以我的经纬度为中心算距离，按距离排序，asc为true时由近到远
                    LatLng text = new LatLng(o1.getLatitude(), o1.getLongitude());
                    LatLng text2 = new LatLng(o2.getLatitude(), o2.getLongitude());
                    double aDouble = Double.valueOf(DistanceUtil.getDistance
                            (mylatx, text));
                    double aDouble1 =
                            Double.valueOf(DistanceUtil.getDistance
                                    (mylatx, text2));

                    int anInt = Double.valueOf(aDouble).compareTo(aDouble1);
                    if (asc) {
                        return anInt;
                    } else {
                        return -anInt;
                    }
                }
            });
        }
        return list;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // Views are looked up here, not in onCreateView, because getView() returns the inflated
         // layout only after onCreateView has returned.
         swipeRecyclerView = (SwipeRecyclerView) getView().findViewById(R.id.mendian_listview);

        //        使用线性管理布局
        LinearLayoutManager manager = new LinearLayoutManager(getmyActivity());

//        创建分隔符
        DividerItemDecoration divider = new DividerItemDecoration(getmyActivity(), DividerItemDecoration.VERTICAL);

//        添加分隔符
        swipeRecyclerView.addItemDecoration(divider);


//        添加布局管理器
        swipeRecyclerView.setLayoutManager(manager);


//        创建适配器，添加数据
        adapter_ = new MenDian_xianlu_adapter_(R.layout.qiandao_f3_item, mendian_list);

        adapter_.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which may be a filtered or
                // re-sorted list rather than mendian_list.
                CustomerDetail bean = adapter_.getData().get(position);
                Intent intent = new Intent(getmyActivity(), Register.class);
                intent.putExtra("bean", bean);
                // Request code 600 is the one onActivityResult checks for.
                startActivityForResult(intent, 600);
            }
        });

//        为recyclview 添加侧滑
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

//        设置侧滑的点击事件

        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);

//        设置条目是否可以拖动
        swipeRecyclerView.setLongPressDragEnabled(true);

//        添加适配器
        swipeRecyclerView.setAdapter(adapter_);

        // Drag moves are applied to the displayed list by mItemMoveListener.
        swipeRecyclerView.setOnItemMoveListener(mItemMoveListener);

        wsj = (TextView) getView().findViewById(R.id.wsj);
        wsj.setVisibility(View.VISIBLE);

        // The client must exist before startClient runs, because startClient's null check would
        // otherwise skip starting it.
        setclient();
        startClient();

//        设置数据
        getdata();

    }

    /**
     * Filters through the local database instead of the server list. Rows that dbhelpUtil returns
     * for key are sorted around the given location and shown, and the empty-state text appears
     * when none come back. mendian_list is left unchanged.
     */
    public void select(String key,LatLng location){
        List<CustomerDetail> data
                = dbhelpUtil.get_all_Customers(getmyActivity(), key);
        if (data != null && data.size()>0) {
            wsj.setVisibility(View.GONE);
        }else {
            wsj.setVisibility(View.VISIBLE);
        }

        adapter_.changeloc(location);
        adapter_.setNewData(getsl_px(data, true, location));
        adapter_.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from Register clears the search box; the cast requires the host
        // activity to be a qiandao_activity.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            ((qiandao_activity)getmyActivity()).clearSearchEdit();
        }
    }

    /**
     * With an empty key, the full cached list is first shown nearest first; if nothing is cached
     * yet, a new request is sent instead of filtering.
     */
    public void select(String key) {
        if (TextUtils.isEmpty(key)) {

            adapter_.changeloc(new LatLng(loc.getLatitude(),loc.getLongitude()));
            adapter_.setNewData(getsl_px(mendian_list, true,
                    new LatLng(loc.getLatitude(),loc.getLongitude())));
            adapter_.notifyDataSetChanged();
        }
        if (mendian_list == null) {
            getdata();

        } else {
            // A store matches if its name contains key as typed or its code contains key in
            // lowercase; because && binds tighter than ||, an empty name or code only skips its
            // own test. For key "AB", a code "xab1" matches, while a name must contain "AB"
            // itself.
            List<CustomerDetail> list = new ArrayList<>();
            for (CustomerDetail data : mendian_list) {
                if (!TextUtils.isEmpty(data.getCname()) && data.getCname()
                        .contains(key) ||

        !TextUtils.isEmpty(data.getCcode()) && data.getCcode().contains(key.toLowerCase())) {
                    list.add(data);
                }
            }
            adapter_.setNewData(list);
            adapter_.notifyDataSetChanged();
        }
    }

    //    获取数据
    private void getdata() {
        Map<String,String>data=new HashMap();
        data.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
        // The reply arrives later at hand; nothing is listed until it does.
        MyHttpClient.Post_To_Url(getmyActivity(),data,hand, Constansss.yw_xianlu_md,
                new Net_Wrong_Type_Bean());
        // Runs right after posting, so the adapter already holds the current loc when the reply is
        // sorted.
        adapter_.changeloc(new LatLng(loc.getLatitude(),loc.getLongitude()));
    }

//    条目侧滑菜单
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
//            创建侧滑菜单条目
            SwipeMenuItem bian= new SwipeMenuItem(getmyActivity()).setText("测试")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(200)
                    .setBackgroundColor(getResources().getColor(R.color.boss_top_color));
            SwipeMenuItem shan= new SwipeMenuItem(getmyActivity()).setText("测试2")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(200)
                    .setBackgroundColor(getResources().getColor(R.color.boss_top_color));
//            给右侧添加条目
            rightMenu.addMenuItem(bian);
            rightMenu.addMenuItem(shan);
        }
    };
//侧滑菜单的点击事件
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
//            关闭侧滑
            menuBridge.closeMenu();
//            获取侧滑的方向
            int direction = menuBridge.getDirection();
//            得到点击的位置
            int position = menuBridge.getPosition();

            // Clicking a menu item only shows a toast with the row position.
            Toast.makeText(getmyActivity(),"点击菜单位置" + position, Toast.LENGTH_SHORT).show();

        }
    };

//    条目的位置调整和移除

    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        // Swaps the two entries in the displayed list and moves the row; returning true accepts the
        // drag.
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // The displayed list is swapped at both positions so the data follows the row being
            // moved on screen.
            Collections.swap(adapter_.getData(), fromPosition, toPosition);
            adapter_.notifyItemMoved(fromPosition,toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition();
            mendian_list.remove(position);
            adapter_.notifyItemRemoved(position);

        }
    };

    private void startClient() {

        // The GPS check runs on every start request, whether or not the client is already running.
        myUtil.check_GPS_is_open(getmyActivity());
        // The isStarted guards make repeated calls from onActivityCreated and onResume harmless,
        // and the same holds for stopClient from onStop and onDestroy.
        if (client != null && !client.isStarted()) {

            client.start();
        }
    }

    private void stopClient() {
        if (client != null && client.isStarted()) {
            client.stop();
        }
    }

    private void setclient() {
        client = new LocationClient(getmyActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Asks for high-accuracy mode, bd09ll coordinates, a fix every 2000 ms, and address data
        // so that city and province can be filled in.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                myUtil.check_GPS_is_open(getmyActivity());
                // Null fixes and fixes with a reported radius of 800 or more are ignored.
                if (bdLocation != null && bdLocation.getRadius()
                        < 800) {

                    // Only a changed coordinate triggers any work, so repeated identical fixes
                    // every 2000 ms do not re-sort the list.
                    if (loc == null || (bdLocation.getLatitude() != loc.getLatitude() ||
                            bdLocation.getLongitude() != loc.getLongitude())) {

                        if (mendian_list != null) {
                            adapter_.changeloc(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()));
                            // Re-sorts adapter_.getData(), the rows now on screen, so an active
                            // filter is kept while the order follows the new position; nothing is
                            // sorted until a server reply has filled mendian_list.
                            adapter_.setNewData(getsl_px(adapter_.getData(), true,
                                    new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude())));
                            adapter_.notifyDataSetChanged();
                        }
                        loc = bdLocation;


                        if (!TextUtils.isEmpty(loc.getCity())) {
                            // City and province are saved only when non-empty, so a fix without an
                            // address keeps the values stored before.
                            SharedPreferencesUtil.getInstance(getmyActivity()).write("city", loc.getCity());
                        }
                        if (!TextUtils.isEmpty(loc.getProvince())) {
                            SharedPreferencesUtil.getInstance(getmyActivity()).write("province", loc.getProvince());
                        }


                    }
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        stopClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        startClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopClient();
    }
}
