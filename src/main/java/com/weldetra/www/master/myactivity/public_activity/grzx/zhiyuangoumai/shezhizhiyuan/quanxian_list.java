/*
 * Shows the permission list for one staff member and returns the permissions the user picked.
 * onCreate reads the "ccode" and "data" extras and finishes at once if either is missing. setview
 * hands the adapter the same select list that onClick later returns, and getdata posts the
 * request. The response arrives on the handler, which fills the adapter. For a member who has no
 * permissions yet, the handler also preselects every returned entry.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.quanxian;
import com.weldetra.www.master.bean.goumai.renyuan;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.quanxian_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限列表
 */

public class quanxian_list extends Base_activity implements View.OnClickListener {
    ListView mlistview;
    TextView wsj;
    LinearLayout black, qd;
    /**
     * Built in setview with the same select list object that onClick puts into the result, so any
     * change made to that list through the adapter is what gets returned.
     */
    quanxian_adapter adapter;
    Handler hand;
    ProgressDialog pro;
    //请求权限列表时提交的编码
    String ccode;
    //职员编辑页面传过来的数据
    renyuan data;
    //已选的权限列表集合
    ArrayList<quanxian> select;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ccode = getIntent().getStringExtra("ccode");
        data = (renyuan) getIntent().getSerializableExtra("data");
        // select is the member's own list when it has entries, otherwise a new empty list. An
        // empty select is what later triggers preselection in the 200 case. This runs before the
        // null check, so select is set even when the page is about to finish.
        if (data == null || data.getList()==null||data.getList().size() == 0) {
            select= new ArrayList<>();
        }else{
            select= data.getList();
        }
        if (TextUtils.isEmpty(ccode) || data == null) {
            finish();
            return;
        }
        setContentView(R.layout.quanxian_list_layout);
        setview();

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed for every message, whether it reports success
                // or failure.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    // Each of 401, 402 and 403 shows a failure toast and closes the page, so no
                    // half-loaded list stays on screen.
                    case 401:
                        Toast.makeText(quanxian_list.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(quanxian_list.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(quanxian_list.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 200:
                        // The parsed list can be null. A null result skips preselection but is
                        // still passed to adapter.change.
                        List<quanxian> qdata = myUtil.Http_Return_Check(quanxian_list.this, msg.obj.toString(), new TypeToken<List<quanxian>>() {
                        }, true);
                        // Only a member with no permissions gets defaults, and then every returned
                        // entry is added. After that, two pairs are pruned: if the entry built
                        // with 900114 is present, the one built with 900116 is removed, and
                        // likewise 900115 removes 900117. Matching depends on quanxian's equals.
                        if (select.size()==0 && qdata != null){
                            select.addAll(qdata);
                            if (select.contains(new quanxian("900100",3,"销售单",900114))){
                                select.remove(new quanxian("900100",3,"销售订单",900116));
                            }
                            if (select.contains(new quanxian("900100",3,"退货单",900115))){
                                select.remove(new quanxian("900100",3,"退货订单",900117));
                            }
                        }
                        adapter.change(qdata);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

        // The request is sent only after hand is assigned, because getdata passes hand to the HTTP
        // call for the reply.
        getdata();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        mlistview = (ListView) findViewById(R.id.mlistview);
        wsj = (TextView) findViewById(R.id.wsj);
        adapter = new quanxian_adapter(this, null, select);
        mlistview.setAdapter(adapter);

        qd = (LinearLayout) findViewById(R.id.qd);
        qd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            // Returns select as the "select" extra with RESULT_OK. The editor screen reads it back
            // under request code 101.
            case R.id.qd:
                setResult(RESULT_OK, new Intent().putExtra("select",select));
                finish();
                break;
        }
    }

    /**
     * The dialog is kept in pro so the handler can cancel it. The post carries the logged-in
     * user's tokenId and the ccode received from the caller.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(null, this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("ccode",ccode);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.quanxianList, new Net_Wrong_Type_Bean());
    }

}
