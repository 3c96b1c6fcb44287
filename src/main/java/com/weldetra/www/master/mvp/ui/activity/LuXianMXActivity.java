package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.LuXianMXActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.LuXianMXActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.LuXianMXActivityAdapter;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 拜访线路详情：线路门店列表/地图，添加门店，进店签到，结束拜访
 */
public class LuXianMXActivity extends BaseActivity<LuXianMXActivityPresenter> implements LuXianMXActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.bt_ditu)
    TextView btDitu;
    @BindView(R.id.bt_xinzeng)
    TextView btXinzeng;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.tv_xianlu_name)
    TextView tvXianluName;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.bt_end_baifang)
    Button btEndBaifang;

    private LuXianMXActivityAdapter myAdapter;
    List<LuXianMXActivityBean> dataList = new ArrayList<>();
    HashMap<String, String> searchMap;
    private String cid;//线路id
    private String xinzeng;//"xinzeng"=新增线路，尚未提交
    private String xlname;
    private int num;
    private int visitingSign;//1正在拜访
    private int isupline;//1有新增线路权限
    private double latitude;
    private double longitude;
    private LocationClient mLocationClient;

    @Override
    public int getLayout() {
        return R.layout.activity_luxian_mx;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        xinzeng = intent.getStringExtra("xinzeng");
        xlname = intent.getStringExtra("xlname");
        num = intent.getIntExtra("num", 0);
        visitingSign = intent.getIntExtra("visitingSign", 0);
        isupline = myApplication.getUser(this).getIsupline();
        //从门店签退回到本页后清除进店标记
        SharedPreferencesUtil.saveBooleanData("is_luxian_goin", false);

        tvXianluName.setText(xlname);
        btXinzeng.setVisibility(isupline == 1 ? View.VISIBLE : View.GONE);
        btEndBaifang.setVisibility(visitingSign == 1 ? View.VISIBLE : View.GONE);
        mMapView.setVisibility(View.GONE);

        searchMap = new HashMap<>();
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("lineId", cid);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isupline == 1) {
            swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
            swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        }
        myAdapter = new LuXianMXActivityAdapter(R.layout.item_luxian_mx, dataList);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goinMenDian(dataList.get(position));
            }
        });
        swipeRecyclerView.setAdapter(myAdapter);

        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || mMapView == null) return;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                myAdapter.setLocation(latitude, longitude);
                myAdapter.notifyDataSetChanged();
                mLocationClient.stop();
            }
        });
        mLocationClient.start();

        if (!"xinzeng".equals(xinzeng)) {
            mPresenter.getLineCustomerList(searchMap);
        }
    }

    //正在拜访的线路，点击门店进店签到；签退后由签退页面据这些记录回到本页
    private void goinMenDian(LuXianMXActivityBean item) {
        if (visitingSign != 1) return;
        CustomerDetail bean = dbhelpUtil.get_Customer_by_sid(this, item.getScid());
        if (bean == null) {
            ToastUtil.showToast("门店数据同步失败，请重新更新门店信息");
            return;
        }
        SharedPreferencesUtil.saveBooleanData("is_luxian_goin", true);
        SharedPreferencesUtil.saveStringData("luxian_cid", cid);
        SharedPreferencesUtil.saveStringData("luxian_xinzeng", xinzeng == null ? "" : xinzeng);
        SharedPreferencesUtil.saveStringData("luxian_xlname", xlname);
        SharedPreferencesUtil.saveIntData("luxian_num", num);
        SharedPreferencesUtil.saveIntData("luxian_visitingSign", visitingSign);
        Intent intent = new Intent(this, Register.class);
        intent.putExtra("bean", bean);
        startActivityForResult(intent, 600);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600) {
            if (resultCode == RESULT_OK) {
                finish();//已签到，进入门店
            } else {
                SharedPreferencesUtil.saveBooleanData("is_luxian_goin", false);
            }
        } else if (resultCode == 66 && data != null) {
            List<LuXianMXActivityBean> add = (List<LuXianMXActivityBean>) data.getExtras().getSerializable("data");
            if (add != null && add.size() > 0) {
                dataList.addAll(add);
                saveLine();
            }
        }
    }

    //提交线路：新增线路先addline，已有线路updateLine
    private void saveLine() {
        StringBuilder line = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (LuXianMXActivityBean b : dataList) {
            line.append(b.getScid()).append(",");
            order.append(b.getCname()).append("→");
        }
        xianlu_bean bean = new xianlu_bean();
        bean.setCid(cid);
        bean.setLinename(xlname);
        bean.setNum(num);
        bean.setLine(line.length() > 0 ? line.substring(0, line.length() - 1) : "");
        bean.setLinename_order(order.length() > 0 ? order.substring(0, order.length() - 1) : "");
        HashMap<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("jsons", new Gson().toJson(bean));
        if ("xinzeng".equals(xinzeng)) {
            mPresenter.addline(map);
        } else {
            mPresenter.updateLine(map);
        }
    }

    @OnClick({R.id.black, R.id.bt_ditu, R.id.bt_xinzeng, R.id.bt_end_baifang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.bt_ditu:
                if (mMapView.getVisibility() == View.VISIBLE) {
                    mMapView.setVisibility(View.GONE);
                    swipeRecyclerView.setVisibility(View.VISIBLE);
                    btDitu.setText("地图");
                } else {
                    showMap();
                    mMapView.setVisibility(View.VISIBLE);
                    swipeRecyclerView.setVisibility(View.GONE);
                    btDitu.setText("列表");
                }
                break;
            case R.id.bt_xinzeng:
                Intent intent = new Intent(this, AddMenDianActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) dataList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 66);
                break;
            case R.id.bt_end_baifang:
                showWarn("是否结束拜访此路线？", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(LuXianMXActivity.this).getTokenId());
                        map.put("lineId", cid);
                        mPresenter.endVisitLine(map);
                    }
                });
                break;
        }
    }

    private void showMap() {
        mMapView.getMap().clear();
        LatLng first = null;
        for (LuXianMXActivityBean b : dataList) {
            if (b.getLatitude() == 0 || b.getLongitude() == 0) continue;
            LatLng ll = new LatLng(b.getLatitude(), b.getLongitude());
            if (first == null) first = ll;
            mMapView.getMap().addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon2)));
        }
        if (first == null && latitude != 0) first = new LatLng(latitude, longitude);
        if (first != null) mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(first, 14));
    }

    private void showWarn(String msg, PromptButtonListener ok) {
        PromptButton sure = new PromptButton("确定", ok);
        PromptButton cancel = new PromptButton("取消", null);
        sure.setTextColor(Color.parseColor("#fb7550"));
        cancel.setTextColor(Color.parseColor("#fb7550"));
        sure.setDelyClick(true);
        new PromptDialog(this).showWarnAlert(msg, cancel, sure);
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(LuXianMXActivity.this);
            deleteItem.setText("删除")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(Density.dip2px(LuXianMXActivity.this, 60))
                    .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
            rightMenu.addMenuItem(deleteItem);
        }
    };

    //移除门店；移除最后一家门店即删除该线路
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            menuBridge.closeMenu();
            showWarn("确定从线路中移除该门店？", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    dataList.remove(position);
                    myAdapter.notifyDataSetChanged();
                    if (dataList.size() > 0) {
                        saveLine();
                    } else if (!"xinzeng".equals(xinzeng)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(LuXianMXActivity.this).getTokenId());
                        map.put("lineid", cid);
                        mPresenter.deletLine(map);
                    }
                }
            });
        }
    };

    @Subscribe
    public void onEvent(EvenBusBean bean) {
        if (bean != null && bean.isUploadqd() && !"xinzeng".equals(xinzeng)) {
            mPresenter.getLineCustomerList(searchMap);
        }
    }

    @Override
    public void showSuccessData(List<LuXianMXActivityBean> data) {
        dataList.clear();
        if (data != null) dataList.addAll(data);
        myAdapter.notifyDataSetChanged();
        if (mMapView.getVisibility() == View.VISIBLE) showMap();
    }

    @Override
    public void showSuccessEndVisitLine(String data) {
        ToastUtil.showToast("已结束拜访");
        SharedPreferencesUtil.saveBooleanData("is_luxian_goin", false);
        finish();
    }

    @Override
    public void showSuccessaddLine(String data) {
        ToastUtil.showToast("添加成功");
        xinzeng = "";
        mPresenter.getLineCustomerList(searchMap);
    }

    @Override
    public void showSuccessDeletLine(String data) {
        ToastUtil.showToast("删除成功");
        finish();
    }

    @Override
    public void showSuccessUpdateLine(String data) {
        ToastUtil.showToast("修改成功");
        mPresenter.getLineCustomerList(searchMap);
    }

    @Override
    public void showErrorData(String data) {
        closeWaiteDialog();
        if (!"xinzeng".equals(xinzeng)) mPresenter.getLineCustomerList(searchMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLocationClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
