/*
 * Shows the user's list of diaobo_bean records, opens any row in diaoboxiangxi and starts
 * baohuodan to add a new one. onCreate checks the QuanXian.报货单 permission and that dbhelpUtil
 * returns at least one storage entry for kind 4, and finishes at once if either check fails. Only
 * after both pass does it build the layout, the Handler and the views, and send the first request.
 * getdata posts the user's token to Constansss.diaobolist, and the Handler either fills the
 * adapter or shows the wsj empty-state view. Returning from baohuodan with RESULT_OK triggers a
 * fresh getdata.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.db_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调拨单列表
 */
public class db_list extends Base_activity implements View.OnClickListener {
    LinearLayout black, add;
    ListView dj_listview;
    db_list_adapter adapter;
    ProgressDialog pro;
    TextView djje;
    TextView wsj;

    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both guards return before setContentView, so when the activity finishes here no view
        // fields have been assigned.
        if (!myUtil.checkQX(db_list.this, QuanXian.报货单)) {
            Toast.makeText(db_list.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        /**
         * 无车库时不可使用该模块
         */
        if (dbhelpUtil.getStroage2PDA(db_list.this, 4).size() == 0) {
            Toast.makeText(db_list.this, "您无车库，无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.db_list_layout);
        // The Handler is created before setview and getdata, so the first request always has a
        // Handler to deliver its reply to; every case starts by dismissing the progress dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // A null result leaves the view untouched. An empty list shows wsj but
                        // keeps any rows the adapter already holds, because change is called only
                        // for a non-empty list.
                        List<diaobo_bean> baos = myUtil.Http_Return_Check(db_list.this, "" + msg.obj.toString(), new TypeToken<List<diaobo_bean>>() {
                        }, true);
                        if (baos != null) {
                            if (baos.size() > 0) {
                                adapter.change(baos);
                                adapter.notifyDataSetChanged();
                                wsj.setVisibility(View.GONE);
                            } else {
                                wsj.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case 401:
                        // Each failure code closes the activity instead of offering a retry.
                        Toast.makeText(db_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(db_list.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(db_list.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        setview();
        getdata();
    }

    private void getdata() {
        // pro is passed in and reassigned, so the repeated calls from onActivityResult keep
        // reusing the same field.
        pro = myUtil.ProgressBar(pro, db_list.this, "");
        Map<String, String> maps = new HashMap();
        maps.put("tokenId", myApplication.getUser(db_list.this).getTokenId());
        MyHttpClient.Post_To_Url(db_list.this, maps, hand, Constansss.diaobolist, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        djje = (TextView) findViewById(R.id.djje);
        // djje is made visible only when the user's getIsMoveSprice value equals 1; otherwise it
        // keeps the visibility set in the layout.
        if (myApplication.getUser(this).getIsMoveSprice() == 1) {
            djje.setVisibility(View.VISIBLE);
        }
        PrintUtil.autoConnect(db_list.this);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add = (LinearLayout) findViewById(R.id.add);
        add.setOnClickListener(this);
        dj_listview = (ListView) findViewById(R.id.dj_listview);
        // The adapter starts with null data; rows arrive later through change in the Handler.
        adapter = new db_list_adapter(db_list.this, null);
        dj_listview.setAdapter(adapter);
        dj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's diaobo_bean is passed to diaoboxiangxi under the "data" extra; a null
                // item starts nothing.
                diaobo_bean data = (diaobo_bean) parent.getItemAtPosition(position);
                if (data != null) {
                    startActivity(new Intent(db_list.this, diaoboxiangxi.class).putExtra("data", data));
                }
            }
        });
        wsj = (TextView) findViewById(R.id.wsj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add:
                //添加单据
                startActivityForResult(new Intent(db_list.this, baohuodan.class), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the current list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getdata();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final SharedPreferencesUtil help = SharedPreferencesUtil.getInstance(db_list.this);
        // The overlay is built only while helpjl reports this class name as not yet recorded.
        // Focus changes happen after layout, so getLocationInWindow gives add's real position.
        if (!help.helpjl(getClass().getName())) {
            help help1 = new com.weldetra.www.master.helpView.help(db_list.this, 1);
            int[] loc2 = new int[2];
            add.getLocationInWindow(loc2);
            help1.addHelpView(add, loc2[0], loc2[1]);
            // The arrow sits 5 dp below add's bottom edge. The text starts one third across the
            // width W and 93 dp (30*3+3) below add's top.
            help1.addJt(R.drawable.zuoxia, loc2[0], loc2[1] + add.getHeight() + myUtil.dip2px(db_list.this, 5));
            help1.addTexts("此处添加调拨货物申请", W / 3, loc2[1] + myUtil.dip2px(db_list.this, 30 * 3 + 3));
            List<View> list = new ArrayList<>();
            list.add(help1.getListTexts("列表中显示的是所有和您有关的调拨单", myUtil.dip2px(db_list.this, 5), H / 2, 26));
            help1.addHelpOneByOne(list);
        }
    }
}
