/*
 * Shows the items of one leftover-goods entry passed in as "data", reloads them from the server
 * for the entry's creator and warehouse, and submits the selected items as stocked in. onCreate
 * builds the Handler, puts a null placeholder at the head of the item list, gives the entry to the
 * adapter and calls getdata. A submit goes through onClick, which checks the adapter, may ask for
 * confirmation, and then calls senddata. A reply that passes the server check sets RESULT_OK and
 * closes the screen, which the list screen uses to reload. The adapter holds the selection that
 * both the submit check and the ids sent are taken from.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.yuhuo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.yuhuo_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.myAdapter.kuguan_yuhuo_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class yuhuo_xiangxi extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mylist;
    TextView title;
    private TextView mStockNameTv;
    private TextView mIncomeMoneyTv;
    private TextView mAllNumTv;
    private TextView mSubmitPersonTv;

    Button quanxuan;
    Button tj;

    Handler hand;
    ProgressDialog pro;

    yuhuo_list_bean data;
    kuguan_yuhuo_xiangxi_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (yuhuo_list_bean) getIntent().getSerializableExtra("data");
        // Without an entry there is no warehouse or creator to query, so the screen closes before
        // any layout is set.
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.kuguan_yuhuo_xiangxi_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, from either request, first closes the progress dialog.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        yuhuo_list_bean back = myUtil.Http_Return_Check(yuhuo_xiangxi.this, "" + msg.obj.toString(), new TypeToken<yuhuo_list_bean>() {
                        }, true);
                        if (back != null) {
                            data = back;
                            // The reloaded entry is a new object, so the null placeholder is added
                            // again; this keeps exactly one leading null entry, as in onCreate.
                            data.getList().add(0, null);
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Codes 300 to 303 are the ones senddata passes to Net_Wrong_Type_Bean, so a
                    // failed submit shows a toast and leaves the screen open, while 401 to 403
                    // close it.
                    case 300:
                        if (myUtil.Http_Return_Check(yuhuo_xiangxi.this, msg.obj + "", true)) {
                            // The list screen reloads on this result for its request code 99.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 301:
                        Toast.makeText(yuhuo_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(yuhuo_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(yuhuo_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(yuhuo_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(yuhuo_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(yuhuo_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        mylist = (ListView) findViewById(R.id.mylist);
        quanxuan = (Button) findViewById(R.id.quanxuan);
        quanxuan.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);

        // Must run before the adapter is created, because the adapter receives the list with this
        // leading null.
        data.getList().add(0, null);
        adapter = new kuguan_yuhuo_xiangxi_adapter(this, data);
        mylist.setAdapter(adapter);

        title = (TextView) findViewById(R.id.title);
        // Set once from the passed entry; the 200 reply does not change the title.
        title.setText(data.getCname() + "入货明细");
        getdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tj:
                CommonUtils.voidDoubleClick(tj);
                // When not every item is marked as stocked, a confirm dialog asks first. Only its
                // positive button reaches senddata; the negative one just closes the dialog.
                if (adapter.isallzc()) {
                    senddata();
                } else {
                    AlertDialog.Builder bui = new AlertDialog.Builder(this);
                    bui.setTitle("有商品未入库，确定要提交？");
                    bui.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            senddata();
                        }
                    });
                    bui.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    bui.show();
                }
                break;
            case R.id.quanxuan:
                adapter.setall(quanxuan);
                // notifyDataSetChanged follows so the rows redraw with whatever marks setall
                // changed.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void senddata() {
        // The adapter builds the id string of the selected items. Null or empty means nothing is
        // selected, so a toast is shown and no request is sent.
        String s = adapter.ids();
        if (s == null || s.length() == 0) {
            Toast.makeText(this, "请选择入库商品", Toast.LENGTH_SHORT).show();
        } else {
            pro = myUtil.ProgressBar(pro, this, "");
            Map<String, String> m = new HashMap<String, String>();
            m.put("tokenId", myApplication.getUser(this).getTokenId());
            // The warehouse and creator come from data, which after a reload is the server's copy
            // rather than the intent's.
            m.put("storage_id", data.getStorage_id());
            m.put("gpid", s);
            m.put("creater", data.getCerater());
            MyHttpClient.Post_To_Url(this, m, hand, Constansss.kuguan_yuhuo_ruku, new Net_Wrong_Type_Bean(301, 302, 303, 300));
        }

    }

    /**
     * Loads the items for this creator and warehouse. It is called last in onCreate, after the
     * adapter exists, because the 200 reply calls adapter.change.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> m = new HashMap<String, String>();
        m.put("tokenId", myApplication.getUser(this).getTokenId());
        m.put("cerater", data.getCerater());
        m.put("storage_id", data.getStorage_id());
        MyHttpClient.Post_To_Url(this, m, hand, Constansss.kuguan_yuhuo_xiangxi, new Net_Wrong_Type_Bean());
    }
}
