/*
 * Shows one delivery form that is waiting to be loaded and lets the user confirm loading it. The
 * form is picked by the "cid" and "itype" intent extras. onCreate checks both extras, then getdata
 * posts them to peisong_detail. The Handler parses the reply into formdeta and calls setview to
 * bind it. Tapping bt posts the same pair to incar, and on success the screen returns RESULT_OK
 * with the cid. Views are looked up only in setview, so they stay null until the detail reply has
 * been parsed.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.peisong_daizhuangche_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class peisong_daizhuangche_xiangxi extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    String sid;
    int itype;
    TextView dh, mdmc;
    ListView mlistview;
    Button bt;
    peisong_FormDetail formdeta;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peisong_daizhuangche_layout);
        // This Handler is created inside onCreate, so it runs on the UI thread. It receives the
        // replies of both requests: msg.what holds a status code and msg.obj holds the response
        // text.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // bt is null until setview has run, so this check matters for the first detail
                // reply. For a submit reply, it re-enables the button that onClick disabled.
                if (bt != null) {
                    bt.setEnabled(true);
                }
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // A null result means the reply did not pass the check, so there is no
                        // form to show and the screen closes.
                        formdeta = myUtil.Http_Return_Check(peisong_daizhuangche_xiangxi.this, "" + msg.obj.toString(), new TypeToken<peisong_FormDetail>() {
                        }, true);
                        if (formdeta != null) {
                            setview();
                        } else {
                            finish();
                        }
                        break;
                    case 201:
                        // 201 is the submit reply. Returning the cid lets the list screen remove
                        // this form from its list without reloading.
                        if (myUtil.Http_Return_Check(peisong_daizhuangche_xiangxi.this, "" + msg.obj.toString(), true)) {
                            Intent intent = new Intent();
                            intent.putExtra("cid", sid);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    // The 40x codes close the screen, because the details never loaded. The 30x
                    // codes below match the codes passed with the incar request and only show a
                    // toast, so the user can press bt again.
                    case 401:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;


                    case 301:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(peisong_daizhuangche_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // itype falls back to -1 when it is missing. A null or empty cid, or a negative itype,
        // closes the screen before any request is sent.
        sid = getIntent().getStringExtra("cid");
        itype = getIntent().getIntExtra("itype", -1);
        if (sid == null || sid.length() <= 0 || itype < 0) {
            finish();
        } else {
            getdata(sid);
        }
    }

    private void getdata(String id) {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("tokenId", myApplication.getUser(this).getTokenId());
        mapParams.put("sid", id);
        mapParams.put("itype", itype + "");
        MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.peisong_detail, new Net_Wrong_Type_Bean());
    }

    /**
     * This runs only after formdeta is non-null. The click listeners are attached here, so neither
     * black nor bt responds before the details exist.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        dh = (TextView) findViewById(R.id.dh);
        dh.setText(formdeta.getFormid());
        mdmc = (TextView) findViewById(R.id.mdmc);
        mdmc.setText(formdeta.getCustomer_name());
        mlistview = (ListView) findViewById(R.id.mlistview);
        peisong_daizhuangche_xiangxi_adapter ad = new peisong_daizhuangche_xiangxi_adapter(this, formdeta.getList());
        mlistview.setAdapter(ad);
        bt = (Button) findViewById(R.id.bt);
        bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            // The codes 301, 302, 303 and 201 passed to Net_Wrong_Type_Bean are the submit cases
            // of the handler. Disabling bt blocks duplicate submits until a reply re-enables it.
            case R.id.bt:
                pro = myUtil.ProgressBar(pro, this, "提交中……");
                Map<String, String> mapParams = new HashMap<String, String>();
                mapParams.put("tokenId", myApplication.getUser(this).getTokenId());
                mapParams.put("sid", sid);
                mapParams.put("itype", itype + "");
                MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.incar, new Net_Wrong_Type_Bean(301, 302, 303, 201));
                bt.setEnabled(false);
                break;
        }
    }
}
