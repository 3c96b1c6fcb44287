/*
 * Hosts one sales document fragment, picked from the "name" intent extra, and passes scanner input
 * and button taps to it. onCreate registers a receiver for two scanner broadcasts and the auto
 * sign-out action, then adds the fragment and keeps its handler. Scanned codes reach the fragment
 * as what=126 messages on that handler. The first window focus makes the order and return
 * fragments run selectStro once, and onDestroy unregisters the receiver.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.base_danju_fragment;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.shoukuandan;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.tuihuodan;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.tuihuodingdan;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.xiaoshoudan;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment.xiaoshoudingdan;
import com.weldetra.www.master.util.myUtil;

public class xiaoshou_activity extends BaseBluetooth_activity implements View.OnClickListener {

    LinearLayout black, top_line;
    TextView top_name;
    Button tmsm, spxz;
    /**
     * Set in onCreate before any button listener can fire, so onClick uses it without a null
     * check.
     */
    base_danju_fragment frag;
    myViewPager myPager;
    /**
     * Comes from frag.getmyHand() at the end of onCreate; until then it is null, and the receiver
     * drops scans.
     */
    Handler barcode_hand;
    /**
     * Flag so the store selection in onWindowFocusChanged runs on the first focus only, not on
     * every later focus change.
     */
    boolean bg;
    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        // Without a name no fragment can be chosen, so the screen closes before registering the
        // receiver; onDestroy depends on bro still being null here.
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Automatic sign-out closes the screen after hiding the keyboard.
                if (myApplication.auto_Register_out.equals(intent.getAction())) {
                    Toast.makeText(xiaoshou_activity.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT).show();
                    myUtil.closeSoftInput(xiaoshou_activity.this);
                    finish();
                } else if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                    // 扫描枪广播
                    String code =
                            intent.getStringExtra("value");
                    // Both scanner broadcasts end the same way, as a what=126 message with the
                    // code as obj; only their extra key differs ("value" or "data").
                    if (!TextUtils.isEmpty(code)) {
                        if (barcode_hand != null)
                            barcode_hand.obtainMessage(126, code).sendToTarget();
                    }
                } else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                    // 扫描枪广播
                    String code =
                            intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(code)) {
                        if (barcode_hand != null)
                            barcode_hand.obtainMessage(126, code).sendToTarget();
                    }
                }
            }
        };
        IntentFilter inf = new IntentFilter();
        inf.addAction("android.intent.action.SCANRESULT");
        inf.addAction("com.rscja.android.DATA_RESULT");
        inf.addAction(myApplication.auto_Register_out);
        // Registered before the fragment exists, so an unknown name that finishes later still
        // leaves a receiver for onDestroy to unregister.
        registerReceiver(bro, inf);
        setContentView(R.layout.xiaoshou_activity_layout);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        top_name = (TextView) findViewById(R.id.top_name);
        top_name.setText(name);

        // Each known name maps to one fragment; for "收款单" the scan and product-pick buttons are
        // also hidden, and any other name closes the screen.
        if ("销售单".equals(name)) {
            frag = new xiaoshoudan();
        } else if ("退货单".equals(name)) {
            frag = new tuihuodan();
        } else if ("销售订单".equals(name)) {
            frag = new xiaoshoudingdan();
        } else if ("退货订单".equals(name)) {
            frag = new tuihuodingdan();
        } else if ("收款单".equals(name)) {
            frag = new shoukuandan();
            tmsm.setVisibility(View.GONE);
            spxz.setVisibility(View.GONE);
        } else {
            finish();
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fline, frag);
        ft.commit();
        // commit only schedules the transaction, so this runs before the fragment is attached;
        // getmyHand must not need its activity or views.
        barcode_hand = frag.getmyHand();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bg) {
            bg = true;
            // Only these three fragment types have selectStro called; xiaoshoudan and shoukuandan
            // get nothing here.
            if (frag instanceof xiaoshoudingdan)
                ((xiaoshoudingdan) frag).selectStro();
            else if (frag instanceof tuihuodingdan) {
                ((tuihuodingdan) frag).selectStro();
            } else if (frag instanceof tuihuodan) {
                ((tuihuodan) frag).selectStro();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未传入名称时 onCreate 提前结束，接收器未注册
        if (bro != null) {
            // Matches the registerReceiver in onCreate; calling it without a registration would
            // throw.
            unregisterReceiver(bro);
        }
        myUtil.closeSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                myUtil.closeSoftInput(this);
                finish();
                break;
            case R.id.tmsm://扫码之后返回Handler消息what=126
                frag.Saoma_zxj();
                break;
            case R.id.spxz:
                frag.Xuanzeshangpin();
                break;

        }
    }

    /**
     * 父类  需要打印时执行此方法
     */
    @Override
    protected void printData(final int what) {
    }

    /**
     * 需要连接蓝牙时执行此方法
     */
    public void connect() {
         // Shows the parent's Bluetooth dialog for the fragments to connect a printer.
         show_blue_alert();
    }

    //打印成功后的逻辑
    public void printcg(Sales2PDA sales2PDA, CustomerDetail customerDetail, int zddaycount) {
        // zddaycount picks the print layout: 1 prints a sale, 2 prints a return, and any other
        // value prints nothing.
        switch (zddaycount) {
            case 1:
                PrintUtil.print_sale_cg(this, sales2PDA, customerDetail);
                break;
            case 2:
                PrintUtil.print_return_cg(this, sales2PDA, customerDetail);
                break;
        }
    }
}
