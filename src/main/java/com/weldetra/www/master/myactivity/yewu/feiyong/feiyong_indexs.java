/*
 * Main screen for store expenses. It closes itself when an auto sign-out broadcast arrives. It
 * also requires both the expense permission and a current sign-in record before loading the
 * signed-in store's expense history. From here the user opens cash or goods expense entry, either
 * directly or through a payment-type dialog, and opens detail screens. The list reloads when those
 * screens return. The first time the window gains focus, a two-step help overlay points at the two
 * entry buttons.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.feiyong_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用主界面
 */

public class feiyong_indexs extends Base_activity implements View.OnClickListener {
    private LinearLayout black;
    private CustomerDetail cus_Bean;
    private TextView wsj;
    private RelativeLayout add_xj_fy;
    private RelativeLayout add_hu_fy;
    private ListView listview;
    private ProgressDialog dia1;
    private Handler hands;
    private feiyong_list_adapter adapter;
    /**
     * The screen size is captured in onCreate and used only to size the payment-type dialog in
     * showck.
     */
    private int screenWidth, screenHeight;
    private AlertDialog dia2;
    private TextView tv_right;

    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any early return, so the unconditional unregister in
        // onDestroy always finds a registered receiver, even when the permission check closes the
        // screen.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));

        // Without the permission the screen closes before any layout is set.
        if (!myUtil.checkQX(this, QuanXian.门店费用)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        setContentView(R.layout.feiyong_indexs_layout);
        // Success arrives as code 201, matching the Net_Wrong_Type_Bean(401, 402, 403, 201) passed
        // in getdata. Error codes only show a toast, and the screen stays open.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(dia1);
                String json;
                switch (msg.what) {
                    case 201:
                        json = msg.obj + "";
                        List<CashExpenses> list = myUtil.Http_Return_Check(feiyong_indexs.this, "" + json, new TypeToken<List<CashExpenses>>() {
                        }, true);
                        // A null result from Http_Return_Check leaves the current list untouched.
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 401:
                        Toast.makeText(feiyong_indexs.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;

                    case 402:
                        Toast.makeText(feiyong_indexs.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;

                    case 403:
                        Toast.makeText(feiyong_indexs.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // When not signed in, the layout is shown but setview and getdata are skipped, because
        // both read cus_Bean. As a result the buttons have no listeners and add_xj_fy stays null.
        cus_Bean = myUtil.checkRegister(this);  //判断是否已经签到
        if (cus_Bean == null) {
            Toast.makeText(feiyong_indexs.this, "请先签到", Toast.LENGTH_SHORT).show();
            return;
        }

        setview();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        getdata();
    }


    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        add_xj_fy = (RelativeLayout) findViewById(R.id.add_xj_fy);
        add_xj_fy.setOnClickListener(this);
        add_hu_fy = (RelativeLayout) findViewById(R.id.add_hu_fy);
        add_hu_fy.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listview);
        // The adapter is built with no data and the sign-in record's name; data comes later
        // through change.
        adapter = new feiyong_list_adapter(feiyong_indexs.this, null, cus_Bean.getCname());
        listview.setAdapter(adapter);
        // Opening a detail uses request code 666. onActivityResult reloads for that code whatever
        // the result.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CashExpenses cashExpenses = (CashExpenses) parent.getItemAtPosition(position);
                Intent intent = new Intent(feiyong_indexs.this, feiyong_xiangxi.class);
                intent.putExtra("bean", cashExpenses);
                intent.putExtra("cus_name", cus_Bean.getCname());
                startActivityForResult(intent, 666);
            }
        });

        wsj = (TextView) findViewById(R.id.wsj);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
    }

    /**
     * Both the first load and every reload go through here, showing the progress dialog that the
     * Handler cancels.
     */
    private void getdata() {
        dia1 = myUtil.ProgressBar(dia1, feiyong_indexs.this, "加载费用历史信息中……");
        Map<String, String> nn = new HashMap<>();
        nn.put("tokenId", myApplication.getUser(this).getTokenId());
        // The list is requested for the sign-in record's Scid, so it always reflects the signed-in
        // record.
        nn.put("sid", cus_Bean.getScid());
        MyHttpClient.Post_To_Url(this, nn, hands, Constansss.feiyong_list, new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            // Both entry buttons and the dialog choices use request code 99, so a successful save
            // from either screen triggers the same reload.
            case R.id.add_xj_fy:
                Intent xianjin = new Intent(feiyong_indexs.this, feiyong_xianjin_add.class);
                startActivityForResult(xianjin, 99);
                break;
            case R.id.add_hu_fy:
                Intent huowu = new Intent(feiyong_indexs.this, feiyong_huowu_add.class);
                startActivityForResult(huowu, 99);
                break;
            case R.id.tv_right:
                showck();
                break;
        }
    }

    /**
     * `li` is used to look up the tapped position and `liu` is the copy passed to the dialog. Both
     * hold the same two entries in the same order, so position 0 maps to cash and position 1 maps
     * to goods.
     */
    private void showck() {
        List<String> li = new ArrayList<>();
        li.add("现金支付");
        li.add("货物支付");
        ArrayList<String> liu = new ArrayList<>();
        for (String s : li) {
            liu.add(s);
        }
        dia2 = myUtil.getdialog(screenWidth, screenHeight, dia2, feiyong_indexs.this, "请选择支付方式", liu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cdf = li.get(position);
                if (cdf != null && cdf.equals("现金支付")) {  //跳转现金付费
                    Intent xianjin = new Intent(feiyong_indexs.this, feiyong_xianjin_add.class);
                    startActivityForResult(xianjin, 99);
                } else if (cdf != null && cdf.equals("货物支付")) {  //跳转货物付费
                    Intent huowu = new Intent(feiyong_indexs.this, feiyong_huowu_add.class);
                    startActivityForResult(huowu, 99);

                }
                // The dialog is dismissed after either choice, after the entry screen has been
                // started.
                dia2.dismiss();
            }
        }, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 reloads only on RESULT_OK, so a cancelled entry costs no request. Code 666
        // reloads on any result.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            getdata();
        }
        if (requestCode == 666) {
            getdata();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bro);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 未签到时界面未初始化，不显示引导
        if (add_xj_fy == null) {
            return;
        }
        // The overlay is skipped whenever helpjl returns true for this class name.
        if (SharedPreferencesUtil.getInstance(feiyong_indexs.this).helpjl(feiyong_indexs.class.getName())) {
            return;
        }
        help h = new help(feiyong_indexs.this,1);
        // `gg` first gets the cash button's window position and is later overwritten with the
        // goods button's position. The first hint's coordinates are already passed on by then, so
        // reusing it is harmless.
        int[] gg = new int[2];
        add_xj_fy.getLocationInWindow(gg);
        h.addHelpView(add_xj_fy, gg[0], gg[1]);
        // The arrow sits 70dp above the button's top edge at its horizontal centre. The text
        // starts 25dp from the left and 76 + 2 × 24 = 124dp above the button's top.
        h.addJt(R.drawable.youshang,gg[0]+add_xj_fy.getWidth()/2, gg[1]-myUtil.dip2px(this,70));
        h.addTexts("如果你要用现金或冲抵门店往期欠款来支付给门店费用，点此处开单！",myUtil.dip2px(this,25),gg[1]-myUtil.dip2px(this,76)-myUtil.dip2px(this,24)*2);


        //添加第二个
        add_hu_fy.getLocationInWindow(gg);
        // The second hint's views are collected into a list and passed to addHelpOneByOne instead
        // of being added at once like the first.
        List<View> list = new ArrayList<>();
        list.add(h.getHelpListView(add_hu_fy,gg[0],gg[1]));
        list.add(h.getListJt(R.drawable.zuoshang, gg[0]-myUtil.dip2px(this,30), gg[1]-myUtil.dip2px(this,70)));
        list.add(h.getListTexts("如果你要用货物来支付门店费用，点此处开单",myUtil.dip2px(this,25),gg[1]-myUtil.dip2px(this,76)-myUtil.dip2px(this,24)*2));
        h.addHelpOneByOne(list);
    }


}
