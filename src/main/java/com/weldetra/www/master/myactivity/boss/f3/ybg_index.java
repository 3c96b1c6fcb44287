package com.weldetra.www.master.myactivity.boss.f3;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.MyCheckFlow2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.ybg_index_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_rizhi_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_ty_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_zdy_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.tongxun.tongxunlu;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ybg_index extends Base_activity implements View.OnClickListener {


    Button tabPending, tabProcessed;
    LinearLayout rowNewProducts, rowContacts, rowNotices;
    ListView mylistview;
    ybg_index_adapter adapter;
    private BadgeView badge;
    private BroadcastReceiver receiver;
    private ProgressDialog progressDialog;
    private Handler handler;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ybg_layout);
        // The pending tab (type 1) is selected on start. getdata and the item click both branch on
        // this value.
        type = 1;
        setview();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (badge != null) {
                    setnum(badge);
                }
                if (intent.getAction().equals(myApplication.new_oa_messageBro)) {
                    oa_message bean = (oa_message) intent.getSerializableExtra("bean");
                    if (bean != null && bean.getStype() == 1) {
                        getdata();
                    }
                }
            }
        };
        // Built after setview, because it attaches to a view inside rowContacts. It must exist
        // before onResume calls setnum(badge).
        badge = new BadgeView(this, rowContacts.findViewById(R.id.bbb));
        badge.setBadgePosition(9);
        badge.setBadgeBackgroundColor(Color.parseColor("#0f85ff"));
        // This handler is created on the main thread, so handleMessage runs there and may update
        // the adapter and views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed for every reply code, including ones not handled below.
                myUtil.cancelPro(progressDialog);
                switch (msg.what) {
                    case 200:
                        List<MyCheckFlow2PDA> beans = myUtil.Http_Return_Check(
                                ybg_index.this, "" + msg.obj.toString(),
                                new TypeToken<List<MyCheckFlow2PDA>>() {
                                }, true);
                        adapter.change(beans);
                        adapter.notifyDataSetChanged();
                        // After a successful load, the stored OA messages of kind 1 are deleted,
                        // so they stop counting toward the badge total that setnum reads with
                        // get_oa_message(this, 1).
                        dbhelpUtil.dell_oa_message(ybg_index.this, 1);
                        break;
                    case 401:
                        Toast.makeText(ybg_index.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                        // On any error code the list is emptied, so rows from the other tab or
                        // from an earlier load are not left showing.
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;
                    case 402:
                        Toast.makeText(ybg_index.this, "\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;
                    case 403:
                        Toast.makeText(ybg_index.this, "\u670d\u52a1\u5668\u9519\u8bef", Toast.LENGTH_SHORT).show();
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

    }


    private void setview() {
        tabPending = (Button) findViewById(R.id.b1);
        tabPending.setOnClickListener(this);
        tabProcessed = (Button) findViewById(R.id.b2);
        tabProcessed.setOnClickListener(this);
        rowNewProducts = (LinearLayout) findViewById(R.id.r1);
        rowNewProducts.setOnClickListener(this);
        rowContacts = (LinearLayout) findViewById(R.id.r2);
        rowContacts.setOnClickListener(this);
        rowNotices = (LinearLayout) findViewById(R.id.r3);
        rowNotices.setOnClickListener(this);
        mylistview = (ListView) findViewById(R.id.mylistview);
        adapter = new ybg_index_adapter(ybg_index.this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCheckFlow2PDA bean = (MyCheckFlow2PDA) parent.getItemAtPosition(position);
                // type 1 is the pending tab. Items open an approval screen with request code 100.
                // Any stype other than 1, 2 or 3 does nothing.
                if (type == 1) {

                    if (bean.getStype() == 1) {
                        Intent intent = new Intent(ybg_index.this, my_ty_sp_lc_xiangxi.class);
                        intent.putExtra("id", bean.getCid());
                        intent.putExtra("ref_id", bean.getRef_id());
                        intent.putExtra("nm", bean.getFlowName());
                        ybg_index.this.startActivityForResult(intent, 100);
                    } else if (bean.getStype() == 3) {
                        Intent intent = new Intent(ybg_index.this, my_rizhi_sp_lc_xiangxi.class);
                        intent.putExtra("id", bean.getCid());
                        intent.putExtra("e_name", bean.getSendName());
                        intent.putExtra("biaoti", bean.getFlowName());
                        ybg_index.this.startActivityForResult(intent, 100);
                    } else if (bean.getStype() == 2) {

                        Intent intent = new Intent(ybg_index.this, my_zdy_sp_lc_xiangxi.class);
                        intent.putExtra("id", bean.getCid());
                        intent.putExtra("ref_id", bean.getRef_id());
                        intent.putExtra("nm", bean.getFlowName());
                        ybg_index.this.startActivityForResult(intent, 100);


                    }

                } else if (type == 2) {
                    if (bean.getStype() == 3) {
                        Intent intent = new Intent(ybg_index.this, rizhi_xiangxi.class);
                        intent.putExtra("cid", bean.getCid());
                        ybg_index.this.startActivity(intent);
                    } else {
                        //ty ,zdy
                        Intent intent = new Intent(ybg_index.this, my_ty_lc_xiangxi.class);
                        intent.putExtra("id", bean.getRef_id());
                        intent.putExtra("nm", bean.getFlowName());
                        ybg_index.this.startActivity(intent);
                    }

                }

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                type = 1;
                // The selected tab text is drawn in the accent colour and the other tab in black.
                tabPending.setTextColor(Color.parseColor("#FFDC6036"));
                tabProcessed.setTextColor(Color.parseColor("#000000"));
                getdata();
                break;
            case R.id.b2:
                type = 2;
                tabProcessed.setTextColor(Color.parseColor("#FFDC6036"));
                tabPending.setTextColor(Color.parseColor("#000000"));
                getdata();
                break;
            case R.id.r1:
                startActivity(new Intent(ybg_index.this, xinpin_index.class)
                        .putExtra("tag", true)
                );
                break;
            case R.id.r2:
                startActivity(new Intent(ybg_index.this, tongxunlu.class));
                break;
            case R.id.r3:
                startActivity(new Intent(ybg_index.this, gonggao_list.class));
                break;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the list also reloads when a detail screen started above
        // returns.
        getdata();
        IntentFilter filter = new IntentFilter();
        filter.addAction(myApplication.messageBro);
        filter.addAction(myApplication.new_oa_messageBro);

        // Registered here and unregistered in onPause, so broadcasts are only handled while this
        // screen is in the foreground.
        registerReceiver(receiver, filter);
        setnum(badge);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }


    /**
     * Requests the pending or processed list, depending on the selected tab.
     */
    private void getdata() {
        // The same dialog field is reused across requests, so onDestroy and the handler can
        // dismiss whichever one is current.
        progressDialog = myUtil.ProgressBar(progressDialog, ybg_index.this, null);
        Map<String, String> map = new HashMap<>();
        // Every request carries the current user's token. The tab decides only which URL is posted
        // to.
        map.put("tokenId", myApplication.getUser(ybg_index.this).getTokenId());
        if (type == 1) {
            MyHttpClient.Post_To_Url(ybg_index.this, map, handler, Constansss.myCheckList,
                    new Net_Wrong_Type_Bean());
        } else if (type == 2) {
            MyHttpClient.Post_To_Url(ybg_index.this, map, handler, Constansss.myCheckedList,
                    new Net_Wrong_Type_Bean());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still open when the screen is destroyed, so its window does not
        // outlive the activity.
        myUtil.cancelPro(progressDialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to the superclass, so the default back handling, which would
            // close this screen, is skipped.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The badge shows the sum of three stored counts: general messages plus OA messages of kinds 1
     * and 2. For example, 2 + 1 + 0 shows "3".
     */
    private void setnum(BadgeView mbadge) {
        int a = dbhelpUtil.get_Mess_Num(this, null);
        int b = dbhelpUtil.get_oa_message(this, 1);
        int c = dbhelpUtil.get_oa_message(this, 2);
        int num = a + b + c;
        if (num > 0) {
            mbadge.setText("" + num);
            // The badge drops from 100 px above its place to 10 px below it and bounces over 1000
            // ms. Fill-after keeps it at the end position.
            TranslateAnimation mTransAnimation = new TranslateAnimation(0, 0, -100, 10);
            mTransAnimation.setInterpolator(new BounceInterpolator());
            mTransAnimation.setDuration(1000);
            mTransAnimation.setFillAfter(true);
            mbadge.toggle(mTransAnimation, null);
            mbadge.show();
        } else {
            // toggle is only called while the badge is shown, so a zero count hides it rather than
            // revealing a hidden badge.
            if (mbadge.isShown()) {
                mbadge.toggle(true);
            }
        }


    }


}
