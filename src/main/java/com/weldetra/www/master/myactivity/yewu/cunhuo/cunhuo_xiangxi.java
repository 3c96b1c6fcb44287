/*
 * Shows one record fetched by the id in the "ids" extra and prints it through the Bluetooth base
 * activity. onCreate registers the auto-sign-out receiver, gives up at once on a missing id,
 * builds hand, sends the request and wires the fixed controls. When the reply arrives, hand stores
 * it in data and fills the text fields and the goods list. data is also what printData hands to
 * PrintUtil, so printing does nothing until a reply has loaded. A copy counter in dy_fs, moved by
 * two buttons, sets how many copies the print button asks for.
 */
package com.weldetra.www.master.myactivity.yewu.cunhuo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.weldetra.www.master.bean.cunhuo_xiangxi_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.cunhuo_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class cunhuo_xiangxi extends BaseBluetooth_activity implements View.OnClickListener {
    LinearLayout black;
    Handler hand;
    ProgressDialog pro;
    BroadcastReceiver bro;
    cunhuo_xiangxi_bean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        // The receiver is registered before the id check, so even the early finish leaves a
        // receiver for onDestroy to remove.
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        String ids = getIntent().getStringExtra("ids");
        if (TextUtils.isEmpty(ids)) {
            finish();
            return;
        }

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:

                        // A successful parse is kept in data for printing as well as shown on
                        // screen. A null result leaves the fields at their layout defaults.
                        data = myUtil.Http_Return_Check(cunhuo_xiangxi.this, msg.obj.toString() + "", new TypeToken<cunhuo_xiangxi_bean>() {
                        }, true);
                        if (data != null) {
                            setview(data);
                        }

                        break;
                    // Each failure code closes the screen after its toast.
                    case 401:
                        Toast.makeText(cunhuo_xiangxi.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                    case 402:
                        Toast.makeText(cunhuo_xiangxi.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(cunhuo_xiangxi.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                }
            }
        };
        setContentView(R.layout.cunhuo_xiangxi_layout);
        // The request goes out before the controls are wired. The reply is handled through hand,
        // whose 200 branch looks up its own views.
        getdata(ids);
        setview();

    }

    private void setview() {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        // Each control is wired only when the layout provides it, and a missing view is skipped.
        Button pc = (Button) findViewById(R.id.print_connect);
        if (pc != null) {
            pc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //连接蓝牙
                    cunhuo_xiangxi.this.show_blue_alert();
                }
            });

        }

        final TextView dy_fs = (TextView) findViewById(R.id.dy_fs);

        TextView dyJian = (TextView) findViewById(R.id.dy_jian);
        if (dyJian != null) {
            dyJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Decrements the count with a floor of 1. For example, 1 becomes 0 and is
                        // raised back to 1. Text that cannot be parsed resets to 1.
                        int fs = Integer.parseInt(dy_fs.getText().toString().trim()) - 1;
                        if (fs < 1) {
                            fs = 1;
                        }
                        dy_fs.setText(fs + "");
                    } catch (Exception e) {
                        dy_fs.setText("1");

                    }
                }
            });

        }
        TextView dyJia = (TextView) findViewById(R.id.dy_jia);
        if (dyJia != null) {
            dyJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Increments the count with a ceiling of 3. For example, 3 becomes 4 and
                        // is lowered back to 3. Text that cannot be parsed resets to 1.
                        int fs = Integer.parseInt(dy_fs.getText().toString().trim()) + 1;
                        if (fs > 3) {
                            fs = 3;
                        }
                        dy_fs.setText(fs + "");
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
                    // Falls back to 1 copy when the text cannot be parsed. The parsed value is not
                    // clamped here, so the range of 1 to 3 holds only as far as the buttons set
                    // the text.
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

    /**
     * Fills the header fields from the reply. Appending an empty string turns each value into
     * text, and a null value becomes the text null.
     */
    private void setview(cunhuo_xiangxi_bean dat) {

        TextView dh = (TextView) findViewById(R.id.dh);//单号
        dh.setText(dat.getFormid() + "");
        TextView md = (TextView) findViewById(R.id.md);//门店
        md.setText(dat.getCsname() + "");
        TextView ck = (TextView) findViewById(R.id.ck);//仓库
        ck.setText(dat.getCk_name() + "");


        TextView zdr = (TextView) findViewById(R.id.zdr);
        zdr.setText(dat.getCreater() + "");

        TextView zdsj = (TextView) findViewById(R.id.zdsj);
        zdsj.setText(dat.getStrtime() + "");
        TextView zt = (TextView) findViewById(R.id.zt);//状态
        zt.setText(dat.getStrZt() + "");
        TextView totje = (TextView) findViewById(R.id.totje);//总金额
        // The amount goes through myUtil.rounds before the fixed label is put in front of it.
        totje.setText("单据金额：" + myUtil.rounds(dat.getMoney()));
        ListView mlistview = (ListView) findViewById(R.id.mlistview);
        // An empty or null goods list sets no adapter, so the list view stays empty.
        if (dat.getGoodlist() != null && dat.getGoodlist().size() > 0) {
            mlistview.setAdapter(new cunhuo_xiangxi_adapter(cunhuo_xiangxi.this, dat.getGoodlist()));
        }
    }

    /**
     * The print button calls this with its copy count. Before a reply has set data, it prints
     * nothing.
     */
    @Override
    protected void printData(int num) {
        //打印
        if (data != null) {
            PrintUtil.print_quhuodan(cunhuo_xiangxi.this, data, num);
        }
    }

    private void getdata(String ids) {
        pro = myUtil.ProgressBar(pro, cunhuo_xiangxi.this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(cunhuo_xiangxi.this).getTokenId());
        // The record id is sent under the key cid, and the reply is handled by hand.
        map.put("cid", ids);
        MyHttpClient.Post_To_Url(cunhuo_xiangxi.this, map, hand, Constansss.getcunhuo_by_id, new Net_Wrong_Type_Bean());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }
}
