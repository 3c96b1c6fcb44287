/*
 * Lists the user's diaobo_bean records from Constansss.diaoboThlist, opens any row in
 * diaoboxiangxi and starts baohuodan_th to add a new one. The yjth button lets the user pick a
 * storage, confirm, and post to Constansss.addBaoHuoThGhost. onCreate applies the same permission
 * and kind-4 storage checks, connects PrintUtil, then builds the layout, the shared Handler and
 * the views before the first getdata. The list request and the submit both report to that one
 * Handler: what 200 carries the list and what 201 the submit reply, which on success reloads the
 * list. yjth is disabled while a submit is pending and re-enabled by every message the Handler
 * receives.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.db_th_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调拨退货列表
 */
public class db_th_list extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView dj_listview;
    TextView add, yjth;
    db_th_list_adapter adapter;
    ProgressDialog pro;
    TextView wsj;
    Handler hand;
    private Stroage2PDA insto;
    private AlertDialog dia2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both guards return before setContentView, so no view fields are assigned when the
        // activity finishes here.
        if (!myUtil.checkQX(db_th_list.this, QuanXian.报货单)) {
            Toast.makeText(db_th_list.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        /**
         * 无车库时不可使用该模块
         */
        if (dbhelpUtil.getStroage2PDA(db_th_list.this, 4).size() == 0) {
            Toast.makeText(db_th_list.this, "您无车库，无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        PrintUtil.autoConnect(db_th_list.this);
        setContentView(R.layout.db_th_list_layout);
        // This Handler serves both the list request and the yjth submit, so each case first clears
        // the shared progress dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                /**
                 * 恢复可点击
                 */
                if (yjth != null) {
                    // Any reply, error codes included, re-enables yjth, so a failed submit does
                    // not leave the button dead.
                    yjth.setEnabled(true);
                }
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // A null result leaves the view untouched. An empty list shows wsj but
                        // keeps any rows already in the adapter, because change runs only for a
                        // non-empty list.
                        List<diaobo_bean> baos = myUtil.Http_Return_Check(db_th_list.this, "" + msg.obj.toString(), new TypeToken<List<diaobo_bean>>() {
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
                    case 201:
                        // The boolean form of Http_Return_Check decides success. Only a successful
                        // submit reloads the list, so the rows then reflect it; on failure the
                        // list stays as it was.
                        if (myUtil.Http_Return_Check(db_th_list.this, "" + msg.obj.toString(), true)) {
                            getdata();
                        }
                        break;
                    case 401:
                        // Failure codes close the activity, even when they come from a submit.
                        Toast.makeText(db_th_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(db_th_list.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(db_th_list.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        setview();
        getdata();
    }

    /**
     * This is called from onCreate, from the 201 success path and from onActivityResult, and it
     * reuses the pro field each time.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, db_th_list.this, "");
        Map<String, String> maps = new HashMap();
        maps.put("tokenId", myApplication.getUser(db_th_list.this).getTokenId());
        MyHttpClient.Post_To_Url(db_th_list.this, maps, hand, Constansss.diaoboThlist, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        yjth = (TextView) findViewById(R.id.yjth);
        yjth.setOnClickListener(this);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);
        dj_listview = (ListView) findViewById(R.id.dj_listview);
        adapter = new db_th_list_adapter(db_th_list.this, null);
        dj_listview.setAdapter(adapter);
        dj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diaobo_bean data = (diaobo_bean) parent.getItemAtPosition(position);
                if (data != null) {
                    startActivity(new Intent(db_th_list.this, diaoboxiangxi.class).putExtra("data", data));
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
                startActivityForResult(new Intent(db_th_list.this, baohuodan_th.class), 100);
                break;
            case R.id.yjth:
                // Candidate storages are collected from kinds 1, 3 and 2 in that order, which also
                // sets their order in the picker. The list from the first call receives the other
                // two.
                final List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(this, 1);
                li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
                li.addAll(dbhelpUtil.getStroage2PDA(this, 2));
                // With no storage to choose from, nothing is posted and yjth stays enabled.
                if (li.size() == 0) {
                    Toast.makeText(this, "无仓库信息，请更新车库", Toast.LENGTH_LONG).show();
                } else {
                    // The picker shows names only, so the clicked name must later be matched back
                    // to li.
                    final ArrayList<String> listss = new ArrayList<String>();
                    for (Stroage2PDA cu : li) {
                        listss.add(cu.getCname());
                    }
                    dia2 = myUtil.getdialog(W, H, dia2, this, "请选择出货仓库", listss, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                        long arg3) {
                                    // The clicked item is matched by getCname equality. Entries
                                    // with a null name are skipped, and when names are duplicated
                                    // the first match wins.
                                    for (Stroage2PDA deo : li) {
                                        if (deo.getCname() != null && deo.getCname().equals(arg0.getItemAtPosition(arg2))) {
                                            // insto is kept in a field so the confirm button's
                                            // listener, which runs later, reads the storage chosen
                                            // here.
                                            insto = deo;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(db_th_list.this);
                                            builder.setTitle("报货单：");
                                            builder.setMessage("确定要提交本车所有商品剩余库存到仓库吗?");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Disabling yjth before posting blocks a second
                                                    // submit until the Handler receives a reply.
                                                    yjth.setEnabled(false);
                                                    pro = myUtil.ProgressBar(pro, db_th_list.this, "正在提交中……");
                                                    Map<String, String> paramsF = new HashMap<String, String>();
                                                    paramsF.put("tokenId", myApplication.getUser(db_th_list.this).getTokenId());
                                                    paramsF.put("InstotageId", insto.getCid());
                                                    // This bean includes 201 alongside 401, 402 and 403,
                                                    // and the Handler's case 201 handles the submit
                                                    // reply, keeping it apart from the list reply on
                                                    // 200. InstotageId is the chosen storage's getCid.
                                                    MyHttpClient.Post_To_Url(db_th_list.this, paramsF, hand, Constansss.addBaoHuoThGhost, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            builder.create().show();
                                            // Breaking after the first match ensures only one
                                            // confirmation dialog opens.
                                            break;
                                        }
                                    }
                                    // The picker closes whether or not a match was found; with no
                                    // match no confirmation is shown.
                                    dia2.dismiss();
                                }
                            }

                            , null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new list is fetched only after baohuodan_th returns RESULT_OK under request code 100.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getdata();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final SharedPreferencesUtil help = SharedPreferencesUtil.getInstance(db_th_list.this);
        // The overlay appears only while helpjl reports this class name as not yet recorded. It
        // points at the add view, which must already be laid out for getLocationInWindow to return
        // real coordinates.
        if (!help.helpjl(getClass().getName())) {
            help help1 = new com.weldetra.www.master.helpView.help(db_th_list.this, 1);
            int[] loc2 = new int[2];
            add.getLocationInWindow(loc2);
            help1.addHelpView(add, loc2[0], loc2[1]);
            help1.addJt(R.drawable.zuoxia, loc2[0], loc2[1] + add.getHeight() + myUtil.dip2px(db_th_list.this, 5));
            // The text starts at W/3 and 93 dp (30*3+3) below add's top. The arrow sits 5 dp below
            // add's bottom edge, and the list note starts 5 dp from the left at half the height H.
            help1.addTexts("此处添加调拨货物申请", W / 3, loc2[1] + myUtil.dip2px(db_th_list.this, 30 * 3 + 3));
            List<View> list = new ArrayList<>();
            list.add(help1.getListTexts("列表中显示的是所有和您有关的调拨单", myUtil.dip2px(db_th_list.this, 5), H / 2, 26));
            help1.addHelpOneByOne(list);
        }
    }
}
