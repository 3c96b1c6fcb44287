/*
 * Shows one delivery-loading record passed in through the intent under "data", reloads its full
 * detail from the server, and, when the record's status is "未装车", lets the user mark items and
 * submit the loading. onCreate builds the Handler, wires the views, puts a null placeholder at the
 * head of the item list, hands the record to the adapter and then calls getdata. Every server
 * reply comes back to that Handler, which either swaps in the fresh record or closes the screen.
 * The adapter is shared state: select-all, the submit check and each reload all go through it.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.peisongzhuangche_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.kuguan_peisong_zhuangche_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class zhuangche_xiangxi extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mylist;
    LinearLayout buttom_line;
    Button quanxuan;
    Button tj;

    Handler hand;
    ProgressDialog pro;

    peisongzhuangche_list_bean data;
    kuguan_peisong_zhuangche_xiangxi_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (peisongzhuangche_list_bean) getIntent().getSerializableExtra("data");
        // Without a record there is no formid to query and no cid to submit, so the screen closes
        // before any layout is set or request is sent.
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.zhuangche_xiangxi_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs before the switch, so the progress dialog opened by getdata or by the
                // submit goes away on every outcome, including codes with no case.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        peisongzhuangche_list_bean back = myUtil.Http_Return_Check(zhuangche_xiangxi.this, "" + msg.obj.toString(), new TypeToken<peisongzhuangche_list_bean>() {
                        }, true);
                        if (back != null) {
                            data = back;
                            // The fresh record replaces the old one, so the null placeholder at
                            // index 0 is added again here. The list then holds exactly one null
                            // ahead of the real items, the same shape onCreate gave the adapter.
                            data.getList().add(0, null);
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 300:
                        if (myUtil.Http_Return_Check(zhuangche_xiangxi.this, msg.obj + "", true)) {
                            // RESULT_OK tells the caller the loading was accepted.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Codes 300 to 303 are the ones the submit call passes to Net_Wrong_Type_Bean,
                    // so a failed submit only shows a toast and keeps the screen open for another
                    // try.
                    case 301:
                        Toast.makeText(zhuangche_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(zhuangche_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(zhuangche_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    // The 401 to 403 cases close the screen after the toast, unlike 301 to 303.
                    case 401:
                        Toast.makeText(zhuangche_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(zhuangche_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(zhuangche_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mylist = (ListView) findViewById(R.id.mylist);
        buttom_line = (LinearLayout) findViewById(R.id.buttom_line);
        quanxuan = (Button) findViewById(R.id.quanxuan);
        tj = (Button) findViewById(R.id.tj);
        // Only for this status does the bottom bar become visible and its two buttons get
        // listeners. For any other status, taps on them never reach onClick.
        if ("未装车".equals(data.getStatus())) {
            buttom_line.setVisibility(View.VISIBLE);
            tj.setOnClickListener(this);
            quanxuan.setOnClickListener(this);
        }
        // Must come before the adapter is built, because the adapter is given the list with this
        // leading null entry.
        data.getList().add(0, null);
        adapter = new kuguan_peisong_zhuangche_xiangxi_adapter(this, data);
        mylist.setAdapter(adapter);
        // Called last, after the adapter exists, because the 200 reply calls adapter.change.
        getdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tj:
                // Submits only when the adapter reports every item as loaded. A partial selection
                // gets a long toast and sends no request.
                if (adapter.isallzc()) {
                    pro = myUtil.ProgressBar(pro, this, "");
                    Map<String, String> m = new HashMap<>();
                    m.put("tokenId", myApplication.getUser(this).getTokenId());
                    m.put("sid", data.getCid());
                    // itype is turned into a string by concatenation so it fits the String map.
                    m.put("itype",data.getItype()+"");
                    MyHttpClient.Post_To_Url(this, m, hand, Constansss.incar, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                } else {
                    Toast.makeText(this, "请确保所有商品都已装车", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.quanxuan:
                adapter.setall(quanxuan);
                // notifyDataSetChanged follows so the list redraws with whatever marks setall
                // changed.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Fetches the full detail for the record's formid. The reply arrives in the Handler as code
     * 200 or as an error code.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> m = new HashMap<>();
        m.put("tokenId", myApplication.getUser(this).getTokenId());
        m.put("formid", data.getFormid());
        MyHttpClient.Post_To_Url(this, m, hand, Constansss.kuguan_peisong_xiangxi, new Net_Wrong_Type_Bean());
    }
}
