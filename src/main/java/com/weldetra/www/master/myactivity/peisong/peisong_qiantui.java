/*
 * Shows money totals for the current registration and lets the user sign out of it or open related
 * screens. onResume reads the stored key and the CustomerDetail from myUtil.checkRegister, closes
 * the screen if either is missing, and otherwise calls updata to fill the labels from
 * shared-preference figures. A click on tj posts a sign-out request whose reply arrives in
 * my_hand. On a successful reply, my_hand removes the registration keys, clears local data and
 * posts an EventBus event. Returning from the r1 list with RESULT_OK calls updata again, and the
 * back key is swallowed.
 */
package com.weldetra.www.master.myactivity.peisong;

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
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.lishidanju.lishidanju;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.myUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class peisong_qiantui extends Base_activity implements View.OnClickListener {

    /**
     * Clickable entries wired in setview; each view id is routed to its own action in onClick.
     */
    TextView tj, r1, r2, dayin, mHistoryTv, tv_shoukuandan;
    private LinearLayout mReturnBillsLl, ll_shoukuandan;

    CustomerDetail bean;
    /**
     * t1–t4 hold the labels and n1–n4 the matching amounts that updata fills; cus_name is looked
     * up in updata rather than setview.
     */
    TextView t1, t2, t3, t4, n1, n2, n3, n4, cus_name;

    /**
     * Summary amount fields, looked up and filled on every updata call, each shown rounded with a
     * trailing currency unit.
     */
    TextView sx_tot, st_tot, skd, fyd, mdysk, mdqk;

    /**
     * Receives the outcome of the sign-out POST; msg.what carries 200 for a reply body or 401–403
     * for failures.
     */
    Handler my_hand;
    ProgressDialog pro;
    /**
     * Registration key read in onResume and sent as "sid" when signing out; the tj action relies
     * on onResume having set it.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peisong_qiantui_layout);
        setview();
        my_hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Runs for every message code, so the sign-out button is enabled again and the
                // dialog dismissed whether the request succeeded or failed.
                if (tj != null) {
                    tj.setEnabled(true);
                }
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Local registration state is wiped only if the reply body passes
                        // Http_Return_Check; a rejected body leaves the keys and the danju_jl
                        // table in place.
                        if (myUtil.Http_Return_Check(peisong_qiantui.this, "" + msg.obj.toString(), true)) {
                            SharedPreferencesUtil.getInstance(peisong_qiantui.this).remove("Register_in", "Register_key");
                            myUtil.clear_Data(peisong_qiantui.this);
                            dbhelpUtil.DellDataBytableName(peisong_qiantui.this, "danju_jl");
                            EventBus.getDefault().post(new EvenBusBean(true, 1.0F));
                        }
                        break;
                    case 401:
                        Toast.makeText(peisong_qiantui.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(peisong_qiantui.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(peisong_qiantui.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    private void setview() {
        tj = findViewById(R.id.tj);
        tj.setOnClickListener(this);
        r1 = findViewById(R.id.r1);
        r1.setOnClickListener(this);
        r2 = findViewById(R.id.r2);
        mHistoryTv = findViewById(R.id.dispatch_history);
        mHistoryTv.setOnClickListener(this);
        tv_shoukuandan = findViewById(R.id.tv_shoukuandan);
        tv_shoukuandan.setOnClickListener(this);
        mReturnBillsLl = findViewById(R.id.dispatch_returnbills);
        ll_shoukuandan = findViewById(R.id.ll_shoukuandan);

        // The receipt row is hidden unless the user holds the QuanXian.配送收款单 permission.
        if (!myUtil.checkQX(this, QuanXian.配送收款单)) {
            ll_shoukuandan.setVisibility(View.GONE);
        } else {
            ll_shoukuandan.setVisibility(View.VISIBLE);
        }
        mReturnBillsLl.setOnClickListener(this);
        r2.setOnClickListener(this);
        dayin = findViewById(R.id.dayin);
        dayin.setOnClickListener(this);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        t4 = findViewById(R.id.t4);
        n1 = findViewById(R.id.n1);
        n2 = findViewById(R.id.n2);
        n3 = findViewById(R.id.n3);
        n4 = findViewById(R.id.n4);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both the key and the customer record must be present; an empty key counts as missing,
        // and both stored entries are then removed before the screen closes.
        key = SharedPreferencesUtil.getInstance(this).read("Register_key");
        bean = myUtil.checkRegister(this);

        if (bean == null || key == null || key.length() == 0) {
            SharedPreferencesUtil.getInstance(this).remove("Register_in", "Register_key");
            finish();
            return;
        }

        updata();
    }

    /**
     * Also reached from onActivityResult without passing through onResume's check, so it checks
     * the registration again and closes the screen if it has been lost.
     */
    private void updata() {
        bean = myUtil.checkRegister(this);
        if (bean == null) {
            SharedPreferencesUtil.getInstance(this).remove("Register_in");
            finish();
            return;
        }

        cus_name = findViewById(R.id.cus_name);
        cus_name.setText(bean.getCname() == null ? "" : bean.getCname());

        sx_tot = findViewById(R.id.sx_tot);
        sx_tot.setText(myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("sx_tot")) + "元");
        st_tot = findViewById(R.id.st_tot);
        st_tot.setText(myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("st_tot")) + "元");
        skd = findViewById(R.id.skd);
        skd.setText(myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("skd")) + "元");
        fyd = findViewById(R.id.fyd);
        fyd.setText(myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("fyd")) + "元");

        mdysk = findViewById(R.id.mdysk);
        mdysk.setText(myUtil.rounds(bean.getAdv_received()) + "元");
        mdqk = findViewById(R.id.mdqk);
        mdqk.setText(myUtil.rounds(bean.getReceivables()) + "元");

        // Net cash is sx_ss plus skd_xj minus fyd. With 100, 20 and 30 that gives 90, shown under
        // the first label as ¥90. With 10, 0 and 30 it gives −20, so the second label is used and
        // the amount is shown as ¥20.
        double jine = (SharedPreferencesUtil.getInstance(this).read_data("sx_ss") + SharedPreferencesUtil.getInstance(this).read_data("skd_xj")
                - SharedPreferencesUtil.getInstance(this).read_data("fyd"));
        if (jine >= 0) {
            t1.setText("应收现金");
            n1.setText("¥" + myUtil.rounds(jine));
        } else {
            t1.setText("应付现金");
            n1.setText("¥" + myUtil.rounds(-jine));
        }

        // Discount total is shown as stored, with no sign-based label switch.
        jine = SharedPreferencesUtil.getInstance(this).read_data("sx_yh");
        n2.setText("¥" + myUtil.rounds(jine));

        // As with net cash, the sign picks which label is shown and the amount is always shown
        // positive, so −15 appears as ¥15 under the second label.
        jine = SharedPreferencesUtil.getInstance(this).read_data("sx_kcysk");
        if (jine >= 0) {
            t3.setText("预收扣除");
            n3.setText("¥" + myUtil.rounds(jine));
        } else {
            t3.setText("预收增加");
            n3.setText("¥" + myUtil.rounds(-jine));
        }

        // Same sign rule: a positive value is shown under the first label, and a negative one is
        // shown as its magnitude under the second label.
        jine = SharedPreferencesUtil.getInstance(this).read_data("sx_qk");
        if (jine >= 0) {
            t4.setText("新增欠款");
            n4.setText("¥" + myUtil.rounds(jine));
        } else {
            t4.setText("欠款减少");
            n4.setText("¥" + myUtil.rounds(-jine));

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tj:
                // Disabling the button stops repeat sign-out requests until my_hand re-enables it
                // on any reply.
                tj.setEnabled(false);
                pro = myUtil.ProgressBar(pro, this, "签退中……");
                Map<String, String> m = new HashMap<>();
                // The body carries the user's token and the registration key; Net_Wrong_Type_Bean
                // is passed along with it to MyHttpClient.
                m.put("tokenId", myApplication.getUser(this).getTokenId());
                m.put("sid", key);
                MyHttpClient.Post_To_Url(this, m, my_hand, Constansss.Register_out, new Net_Wrong_Type_Bean());
                break;
            case R.id.r1:
                // Request code 99 is the only one onActivityResult acts on, and it refreshes the
                // totals when this list returns RESULT_OK.
                startActivityForResult(new Intent(this, mendian_peisong_list.class), 99);
                break;
            case R.id.r2:
                startActivity(new Intent(this, JingPinListActivity.class));
                break;
            case R.id.dispatch_returnbills:
                // The same activity serves both return orders and receipts, chosen by the "name"
                // extra.
                startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "退货订单"));
                break;
            case R.id.dayin:
                startActivity(new Intent(this, dayin.class));
                break;
            case R.id.dispatch_history:
                startActivity(new Intent(this, lishidanju.class));
                break;
            case R.id.tv_shoukuandan:
                startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "收款单"));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default back handling, so the
        // screen can only be left through the sign-out flow or the registration checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the displayed figures unchanged.
        if (99 == requestCode && RESULT_OK == resultCode) {
            updata();
        }
    }
}
