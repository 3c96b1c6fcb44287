/*
 * Lists the leftover-goods entries of one warehouse, picked from the warehouses held in the local
 * database, and opens a detail screen for a tapped entry. Access is checked first. setview then
 * picks the first warehouse, wires the picker and calls getdata, and the Handler puts the reply
 * into the adapter. Picking another warehouse replaces nowsto and reloads, and a detail screen
 * that returns RESULT_OK for request 99 also triggers a reload. nowsto is the state shared by
 * getdata, the picker and the reload.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.yuhuo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.kuguan.yuhuo_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.kuguan_yuhuo_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class yuhuo_list extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView wsj;
    ListView mylist;
    kuguan_yuhuo_list_adapter adapter;
    Handler hand;
    ProgressDialog pro;

    TextView chck_name;
    RelativeLayout ckxz;

    List<Stroage2PDA> strolist;
    Stroage2PDA nowsto;
    AlertDialog dia2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a user without the right sees only the toast,
        // and the activity finishes with no views built and no requests sent.
        if(!myUtil.checkQX(this, QuanXian.退货余货)){
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.kuguan_yuhuo_list_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply first closes the progress dialog that getdata opened.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<yuhuo_list_bean> list = myUtil.Http_Return_Check(yuhuo_list.this, "" + msg.obj.toString(), new TypeToken<List<yuhuo_list_bean>>() {
                        }, true);
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            // An empty list still replaces the adapter's contents, so the old rows
                            // vanish and the wsj text is shown instead. A null result from the
                            // check leaves both unchanged.
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else
                                wsj.setVisibility(View.GONE);
                        }
                        break;

                    // These errors only show a toast, and this list screen stays open. The detail
                    // screens, by contrast, finish on 401 to 403.
                    case 401:
                        Toast.makeText(yuhuo_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(yuhuo_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(yuhuo_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        mylist = (ListView) findViewById(R.id.mylist);
        // The adapter starts with no data; rows appear after the first 200 reply.
        adapter = new kuguan_yuhuo_list_adapter(this, null);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view1, int arg2,
                                    long arg3) {
                Intent i = new Intent(yuhuo_list.this, yuhuo_xiangxi.class);
                // The tapped row is handed over as the "data" extra. Request code 99 is what
                // onActivityResult checks before reloading after a submit.
                i.putExtra("data", (yuhuo_list_bean) arg0.getItemAtPosition(arg2));
                startActivityForResult(i, 99);
            }
        });

        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        chck_name = (TextView) findViewById(R.id.chck_name);

        // The first warehouse becomes the default and is loaded at once. With no warehouses, the
        // picker gets no listener and getdata is never called, so the list stays empty.
        strolist = dbhelpUtil.getStroage2PDA(this, 5);
        if (strolist.size() > 0) {
            chck_name.setText(strolist.get(0).getCname());
            nowsto = strolist.get(0);
            ckxz.setOnClickListener(this);
            getdata();
        } else {
            Toast.makeText(this, "您没有负责的仓库", Toast.LENGTH_SHORT).show();
            chck_name.setText("无仓库信息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ckxz:
                ArrayList<String> fname2 = new ArrayList<String>();
                // The dialog shows names only, in strolist order.
                for (Stroage2PDA cc : strolist) {
                    fname2.add(cc.getCname());
                }
                dia2 = myUtil.getdialog(W, H, dia2, this, "请选择出货仓库", fname2, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int arg2, long arg3) {
                        for (Stroage2PDA cc : strolist) {
                            // The chosen name is matched back to a warehouse by equality. With
                            // duplicate names, the break makes the first one in strolist win, and
                            // entries with a null name are skipped.
                            if (cc.getCname() != null && cc.getCname().equals(arg0.getItemAtPosition(arg2))) {
                                chck_name.setText(cc.getCname());
                                nowsto = cc;
                                getdata();
                                break;
                            }
                        }
                        // The dialog is dismissed even if no name matched; in that case nowsto and
                        // the list stay as they were.
                        dia2.dismiss();
                    }
                }, null);
                break;
        }
    }

    private void getdata() {
        // Requests need a storage_id, so without a selected warehouse the call stops at a toast
        // and opens no progress dialog.
        if (nowsto == null) {
            Toast.makeText(yuhuo_list.this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> m = new HashMap<String, String>();
        m.put("tokenId", myApplication.getUser(this).getTokenId());
        m.put("storage_id", nowsto.getCid());
        MyHttpClient.Post_To_Url(this, m, hand, Constansss.kuguan_yuhuo_list, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // yuhuo_xiangxi sets RESULT_OK only after its submit passes the server check, so the list
        // reloads only after a successful submit. Leaving the detail screen any other way returns
        // without a reload.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            getdata();
        }
    }
}
