/*
 * Shows the current store visit and lets the user sign out of it. Each time the screen resumes it
 * reads the stored sign-in key and customer detail, fills in the customer name and two amounts,
 * and closes itself if either is missing. A Baidu location client keeps feeding acceptable fixes
 * through a Handler into the shared `loc` field. Tapping the sign-out button posts the request
 * with the same Handler as the callback target. For promoter users the request also carries the
 * position and its distance to the store. A successful reply wipes the sign-in and locally stored
 * order data.
 */
package com.weldetra.www.master.myactivity.cuxiao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha.jicha_list;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class cuxiao_qiantui extends Base_activity implements View.OnClickListener {

    /**
     * Sign-in session id read from preferences in onResume and sent as "sid" when signing out.
     */
    String key;
    private LinearLayout l1, l2, l3;
    private LinearLayout r1, r2, r3, r4;
    private TextView dayin;
    private TextView tj;
    private static LocationClient client;
    CustomerDetail bean;
    ProgressDialog pro;
    TextView mdysk, mdqk;
    TextView cus_name;
    Handler my_hand;
    /**
     * Latest accepted location fix, written only inside handleMessage so the click handler reads
     * it on the main thread.
     */
    BDLocation loc;
    private BDAbstractLocationListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuxiao_qiantui_layout);
        setview();
        // Network replies come back here with what 200, 401, 402 or 403, and location fixes with
        // what 1, so every write to loc happens on the main thread.
        my_hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message except the type-1 location updates closes the progress dialog.
                if (msg.what != 1) myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Only a reply that passes Http_Return_Check triggers the cleanup. It
                        // removes both sign-in keys, clears app data and the danju_jl table, then
                        // drops the stored sales, sales-order, return-order and return drafts
                        // before posting the EventBus event.
                        if (myUtil.Http_Return_Check(cuxiao_qiantui.this, "" + msg.obj.toString(), true)) {
                            //成功
                            SharedPreferencesUtil.getInstance(cuxiao_qiantui.this).remove("Register_in", "Register_key");
                            myUtil.clear_Data(cuxiao_qiantui.this);
                            dbhelpUtil.DellDataBytableName(cuxiao_qiantui.this, "danju_jl");
                            SharedPreferencesUtil.getInstance(cuxiao_qiantui.this).remove("xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean");
                            EventBus.getDefault().post(new EvenBusBean(true,1f));
                        }
                        break;
                    case 401:
                        Toast.makeText(cuxiao_qiantui.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(cuxiao_qiantui.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(cuxiao_qiantui.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        loc = (BDLocation) msg.obj;
                        break;
                }
            }
        };
        setclient();
        startClient();
        // Seeds loc with the background service's cached location so sign-out can go ahead before
        // this screen's own first fix arrives; routing it through the handler keeps the write on
        // the main thread.
        if (back_service.getdbloc() != null) {
            my_hand.obtainMessage(1,back_service.getdbloc()).sendToTarget();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopClient();
        // The listener was kept in a field by setclient so it can be unregistered here after the
        // client is stopped.
        if (client != null && listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    private BDAbstractLocationListener getlisten() {
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The GPS check runs on every callback, so it repeats about every two seconds
                // while the client runs.
                myUtil.check_GPS_is_open(cuxiao_qiantui.this);
                if (location != null) {
                    // Fixes with an accuracy radius of 500 m or more are dropped, so a 650 m fix
                    // never reaches loc. A fix with the same latitude and longitude as the current
                    // loc is also skipped to avoid redundant messages.
                    if (location.getRadius() < 500)
                        if (loc == null||location.getLatitude() != loc.getLatitude() || location.getLongitude() != loc.getLongitude()) {
                            my_hand.sendMessage(my_hand.obtainMessage(1, location));
                        }
                }
            }
        };
    }

    private void setclient() {
        client = new LocationClient(getApplicationContext());
        LocationClientOption Option = new LocationClientOption();
        // High-accuracy mode with GPS on, Baidu bd09ll latitude/longitude coordinates and a 2000
        // ms scan interval gives repeated fixes rather than a single one.
        Option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        Option.setCoorType("bd09ll");
        Option.setScanSpan(2000);
        Option.setIsNeedAddress(true);
        Option.setNeedDeviceDirect(true);
        Option.setOpenGps(true);
        client.setLocOption(Option);
        listener = getlisten();
        client.registerLocationListener(listener);
    }

    private void startClient() {
        myUtil.check_GPS_is_open(this);


        // Guards against starting twice; stopClient mirrors this by stopping only a running
        // client.
        if (client != null && !client.isStarted()) {
            client.start();
        }
    }

    private void stopClient() {
        if (client != null && client.isStarted()) {
            client.stop();
        }
    }

    private void setview() {
        tj = (TextView) findViewById(R.id.tj);
        tj.setOnClickListener(this);

        r1 = (LinearLayout) findViewById(R.id.r1);
        r1.setOnClickListener(this);
        r2 = (LinearLayout) findViewById(R.id.r2);
        r2.setOnClickListener(this);
        r3 = (LinearLayout) findViewById(R.id.r3);
        r3.setOnClickListener(this);
        r4 = (LinearLayout) findViewById(R.id.r4);
        r4.setOnClickListener(this);

        l1 = (LinearLayout) findViewById(R.id.l1);
        l1.setOnClickListener(this);
        l2 = (LinearLayout) findViewById(R.id.l2);
        l2.setOnClickListener(this);
        l3 = (LinearLayout) findViewById(R.id.l3);
        l3.setOnClickListener(this);

        dayin = (TextView) findViewById(R.id.dayin);
        dayin.setOnClickListener(this);

        mdysk = (TextView) findViewById(R.id.mdysk);
        mdqk = (TextView) findViewById(R.id.mdqk);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume. A null bean, a null key or an empty key clears both sign-in
        // entries and closes the screen instead of showing stale data.
        key = SharedPreferencesUtil.getInstance(this).read("Register_key");
        bean = myUtil.checkRegister(this);
        if (bean == null || key == null || key.length() == 0) {
            //关闭签退
            SharedPreferencesUtil.getInstance(this).remove("Register_in", "Register_key");
            finish();
        } else {
            updata();
        }
    }

    private void updata() {
        // Reloads the customer detail; if it is gone, only Register_in is removed before the
        // screen closes.
        bean = myUtil.checkRegister(this);
        if (bean == null) {
            //关闭签退
            SharedPreferencesUtil.getInstance(this).remove("Register_in");
            finish();
            return;
        }
        cus_name = (TextView) findViewById(R.id.cus_name);
        cus_name.setText(bean.getCname() == null ? "" : bean.getCname());
        mdysk = (TextView) findViewById(R.id.mdysk);

        // Both amounts are rounded by myUtil.rounds and shown with a yuan suffix.
        mdysk.setText(myUtil.rounds(bean.getAdv_received()) + "元");
        mdqk = (TextView) findViewById(R.id.mdqk);
        mdqk.setText(myUtil.rounds(bean.getReceivables()) + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tj:
                // The dialog opens before either branch. The handler closes it on any network
                // reply, and the no-location branch below closes it directly.
                pro = myUtil.ProgressBar(pro, this, "签退中……");
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("sid", key);
                // Users whose power list contains the promoter permission must send their
                // position, so they use the Register_out_cxy endpoint; everyone else sends only
                // tokenId and sid.
                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                    // Without any fix yet, the request is not sent and the user is asked to retry
                    // once positioning has produced a location.
                    if (loc == null) {
                        myUtil.cancelPro(pro);
                        Toast.makeText(this, "正在定位，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Straight-line distance in metres between the current fix and the customer's
                    // stored coordinates. It is sent rounded, with the raw longitude and latitude,
                    // so the check-out position can be compared to the store's.
                    double dis = DistanceUtil.getDistance(new LatLng(loc.getLatitude(), loc.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude()));
                    map.put("lo", loc.getLongitude()+"");
                    map.put("la", loc.getLatitude()+"");
                    map.put("distance", myUtil.rounds(dis) + "");
                    // The customer's scid identifies the store in the promoter sign-out request.
                    map.put("csid", bean.getScid());
                    MyHttpClient.Post_To_Url(cuxiao_qiantui.this, map, my_hand, Constansss.Register_out_cxy, new Net_Wrong_Type_Bean());
                } else {
                    MyHttpClient.Post_To_Url(cuxiao_qiantui.this, map, my_hand, Constansss.Register_out, new Net_Wrong_Type_Bean());
                }
                break;
            case R.id.dayin:
                startActivity(new Intent(this,dayin.class));
                break;
            case R.id.l1:
                startActivity(new Intent(this, MDXZListActivity.class));
                break;

            case R.id.l2:
                startActivity(new Intent(this, JingPinListActivity.class));
                break;
            case R.id.l3:
                // Passes the current customer's scid as "id" so the opened list is scoped to this
                // store.
                startActivity(new Intent(this, jicha_list.class).putExtra("id", bean.getScid()));
                break;
            case R.id.r1:
                // The same activity serves sales and returns; the "name" extra picks 销售订单 here and
                // 退货订单 for r4.
                startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "销售订单"));
                break;

            case R.id.r2:
                //库存查询
                startActivity(new Intent(this, kucun.class));
                break;

            case R.id.r3:
                //销量查询
                startActivity(new Intent(this, xiaoliang.class));
                break;
            case R.id.r4:
                //退货
                startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "退货订单"));
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back-key presses skip the superclass handling and are reported as not handled; every
        // other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
