/*
 * Shows one record with its source and destination storage, creator, audit state and item list,
 * reloads it from the server and lets the user print it over Bluetooth. The record comes in with
 * the intent. onCreate binds the views with its item list, then creates the handler, and only then
 * sends the request. The handler swaps in the server's record, refreshes the list and fills the
 * header, or closes the screen on any failure code. A copy counter kept between 1 and 3 gives the
 * count passed to printData, which prints whatever record the screen holds at that moment.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.diaobo_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class diaoboxiangxi extends BaseBluetooth_activity implements View.OnClickListener {

    /**
     * Delivers the request result on the main thread; it is passed into the request, so it must be
     * assigned before getdata runs.
     */
    Handler hand;
    ProgressDialog pro;

    //参数
    diaobo_bean bean;
    //控件
    LinearLayout black;
    TextView dh;
    TextView ck_chu;
    TextView ck_ru;
    TextView cjr;
    TextView cj_sj;
    TextView shr;
    TextView shsj;
    LinearLayout dy_line;

    ListView mlistview;
    diaobo_xiangxi_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The record must arrive under "data"; without it the screen closes before setting a
        // layout, since setview builds the adapter from bean.getList().
        bean = (diaobo_bean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.diaoboxiangxi_layout);
        setview();

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed first for every message code, including codes
                // not handled below.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The record from the intent is replaced by the server's version, so the
                        // list, the header and any later printout all use the fetched data. A null
                        // result from the check closes the screen.
                        bean = myUtil.Http_Return_Check(diaoboxiangxi.this, "" + msg.obj.toString(), new TypeToken<diaobo_bean>() {
                        }, true);

                        if (bean != null) {
                            adapter.change(bean.getList());
                            adapter.notifyDataSetChanged();

                            setdata();
                        } else {
                            finish();
                        }
                        break;
                    // Each failure code shows a message and closes the screen, since there is no
                    // detail left to show.
                    case 401:
                        Toast.makeText(diaoboxiangxi.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(diaoboxiangxi.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(diaoboxiangxi.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        // Runs after the handler is created so the response has a receiver.
        getdata();

    }

    // 设置详情表单的数据
    private void setdata() {
        dh.setText("" + bean.getFormid());
        ck_chu.setText(TextUtils.isEmpty(bean.getStorageout()) ? "" : bean.getStorageout());
        ck_ru.setText(TextUtils.isEmpty(bean.getStoragein()) ? "" : bean.getStoragein());
        cjr.setText(TextUtils.isEmpty(bean.getCreater()) ? "" : bean.getCreater());
        cj_sj.setText(TextUtils.isEmpty(bean.getCreatetime()) ? "" : bean.getCreatetime());
        // Only status "1" shows the auditor and audit time; any other status, including null,
        // shows the pending placeholders.
        if ("1".equals(bean.getStatus())) {
            shr.setText("" + bean.getAuditer());
            shsj.setText("" + bean.getAuditetime());
        } else {
            shr.setText("待审核");
            shsj.setText("--");
        }
    }

    // 获取明细
    private void getdata() {
        pro = myUtil.ProgressBar(pro, diaoboxiangxi.this, "");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // The record's cid is sent under the key sid to select which record the server returns.
        map.put("sid", bean.getCid());
        MyHttpClient.Post_To_Url(diaoboxiangxi.this, map, hand, Constansss.diaobo_xiangxi, new Net_Wrong_Type_Bean());
    }

    // 设置控件
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        dh = (TextView) findViewById(R.id.dh);
        ck_chu = (TextView) findViewById(R.id.ck_chu);
        ck_ru = (TextView) findViewById(R.id.ck_ru);
        cjr = (TextView) findViewById(R.id.cjr);
        cj_sj = (TextView) findViewById(R.id.cj_sj);
        dy_line = (LinearLayout) findViewById(R.id.dy_line);
        shr = (TextView) findViewById(R.id.shr);
        shsj = (TextView) findViewById(R.id.shsj);
        mlistview = (ListView) findViewById(R.id.mlistview);

        // The list first shows the items the intent record carried, until the server's response
        // replaces them.
        adapter = new diaobo_xiangxi_adapter(this, bean.getList());
        mlistview.setAdapter(adapter);


        Button print_connect = (Button) findViewById(R.id.print_connect);
        if (print_connect != null) {
            print_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_blue_alert();
                }
            });
        }
        final TextView dy_fs = (TextView) findViewById(R.id.dy_fs);
        TextView dy_jian = (TextView) findViewById(R.id.dy_jian);
        if (dy_jian != null) {
            dy_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Decrement clamped at 1: "2" becomes 1, and "1" stays 1. Text that is not
                        // a number resets the count to 1.
                        int fus = Integer.parseInt(dy_fs.getText().toString().trim());
                        fus = fus - 1;
                        if (fus < 1) {
                            fus = 1;
                        }
                        dy_fs.setText("" + fus);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        TextView dy_jia = (TextView) findViewById(R.id.dy_jia);
        if (dy_jia != null) {
            dy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Increment clamped at 3: "2" becomes 3, and "3" stays 3.
                        int fus = Integer.parseInt(dy_fs.getText().toString().trim());
                        fus = fus + 1;
                        if (fus > 3) {
                            fus = 3;
                        }
                        dy_fs.setText("" + fus);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        Button print = (Button) findViewById(R.id.print);
        if (print != null) {
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the count text does not parse, one copy is printed.
                    int fs = 1;
                    try {
                        fs = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    printData(fs);
                }
            });
        }
    }

    @Override
    protected void printData(int fs) {
        // Prints the record currently held in bean, which is the server's version once the load
        // has succeeded.
        PrintUtil.print_diaobo(diaoboxiangxi.this, bean, fs);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.black) {
            finish();
        }
    }
}
