/*
 * Loads the list returned by Constansss.new_psdzc for one selected storage and shows it, with an
 * empty-state text when nothing comes back. Storages come from dbhelpUtil.getStroage2PDA. The
 * first is selected by default, and tapping ckxz opens a name picker that switches nowsto and
 * reloads. Loading runs from onResume whenever a storage is selected, and again after each picker
 * choice. Before the list reaches the adapter, the Handler fills missing storage fields from
 * nowsto. Tapping a row opens new_kuguan_daizhuangche2 with that entry.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.new_daizhuangche_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class new_kuguan_daizhuangche extends Base_activity {

    private LinearLayout black;
    private ListView mylistview;
    private Handler hand;
    private ProgressDialog pro;
    private TextView wsj;

    private RelativeLayout ckxz;
    private TextView chck_name;
    /**
     * The currently selected storage. It stays null when the local list is empty, and getdata
     * reads it directly, so every caller must make sure it is set.
     */
    private Stroage2PDA nowsto;
    private List<Stroage2PDA> strolist;
    AlertDialog dia2;

    private List<new_peisong_daizhuangche_listBean> data;
    private new_daizhuangche_adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_kuguan_daizhuangche_layout);

        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        chck_name = (TextView) findViewById(R.id.chck_name);
        strolist = dbhelpUtil.getStroage2PDA(this, 5);

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mylistview = (ListView) findViewById(R.id.mylistview);
        // Starts with no data; the Handler supplies the list through change.
        adapter = new new_daizhuangche_adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                new_peisong_daizhuangche_listBean data = (new_peisong_daizhuangche_listBean) parent.getItemAtPosition(position);
                // Rows that resolve to null open nothing.
                if (data != null)
                    startActivity(new Intent(new_kuguan_daizhuangche.this, new_kuguan_daizhuangche2.class)
                            .putExtra("data", data));
            }
        });

        wsj = (TextView) findViewById(R.id.wsj);

        hand = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);

                switch (msg.what) {
                    case 200:
                        String ret = "" + msg.obj;

                        // The parsed list replaces data; a null result leaves the adapter's rows
                        // unchanged.
                        data = myUtil.Http_Return_Check(new_kuguan_daizhuangche.this, ret
                                , new TypeToken<List<new_peisong_daizhuangche_listBean>>() {
                                }, true);
                        if (data != null) {
                            for (new_peisong_daizhuangche_listBean yuan : data) {
                                // Entries without a storage_id take the id and name of whatever
                                // storage is selected when the reply is handled.
                                if (TextUtils.isEmpty(yuan.getStorage_id())) {
                                    yuan.setStorage_id(nowsto.getCid());
                                    yuan.setStorage_name(nowsto.getCname());
                                }
                            }
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                            // The empty-state text is only updated for a parsed reply; error codes
                            // keep the previous view.
                            if (data.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 403:
                        // Errors only show a toast; a later onResume or picker choice reloads.
                        Toast.makeText(new_kuguan_daizhuangche.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(new_kuguan_daizhuangche.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(new_kuguan_daizhuangche.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        if (strolist.size() > 0) {//当仓库列表有1间或以上时才开放仓库的切换

            chck_name.setText(strolist.get(0).getCname());
            // Setting the default here lets onResume, which runs after onCreate, make the first
            // load.
            nowsto = strolist.get(0);

            ckxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The names are rebuilt from strolist on each tap, in the same order.
                    final List<String> list = new ArrayList<>();
                    for (Stroage2PDA p : strolist) {
                        list.add(p.getCname());
                    }
                    dia2 = myUtil.getdialog(W, H, dia2, new_kuguan_daizhuangche.this, "请选择出货仓库", list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The choice is matched back by name, so if names repeat, the first
                            // storage with that name is selected.
                            for (Stroage2PDA item : strolist) {
                                if (item.getCname() != null
                                        &&
                                        item.getCname().equals(parent.getItemAtPosition(position))) {
                                    chck_name.setText(item.getCname());
                                    nowsto = item;
                                    getdata();
                                    break;
                                }
                            }
                            // The dialog closes whether or not a match was found.
                            dia2.dismiss();
                        }
                    }, null);

                }
            });
        } else {
            // With no storage, nowsto stays null, so no request is sent and the picker is not
            // wired.
            Toast.makeText(this, "您没有负责的仓库", Toast.LENGTH_SHORT).show();
            chck_name.setText("无仓库信息");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also reloads each time the screen returns to the foreground, such as after
        // new_kuguan_daizhuangche2 closes.
        if (nowsto != null) {
            getdata();
        }
    }

    private void getdata() {

        pro = myUtil.ProgressBar(pro, this, "加载中……");

        Map<String, String> map = new HashMap();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        //2：库管待装车
        map.put("type", "2");
        // Requires nowsto to be set; onResume and the picker callback are the guards.
        map.put("storage_id", nowsto.getCid());
        MyHttpClient.Post_To_Url(this, map, hand
                , Constansss.new_psdzc
                , new Net_Wrong_Type_Bean(401, 402, 403, 200));
    }
}
