/*
 * Fetches one document by the id and supplier id (ent) passed in the Intent, then fills a detail
 * screen with its number, creator, status, four amounts and item list. If either extra is missing
 * the screen closes at once. Otherwise onCreate builds the Handler, sets the layout and posts the
 * request. The Handler then either renders the parsed result through setview, or finishes on a
 * failed parse or on error code 401, 402 or 403.
 */
package com.weldetra.www.master.myactivity.zhongduan.caigou;

import android.app.ProgressDialog;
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
import com.weldetra.www.master.bean.zd.from_list_item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.zd_dj_detail_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class from_detail extends Base_activity {
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from danju's row click. If either is empty the screen closes before any
        // request is made.
        final String id = getIntent().getStringExtra("id");
        final String ent = getIntent().getStringExtra("ent");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ent)) {
            finish();
            return;
        }
        // The Handler has to exist before getdata passes it to MyHttpClient.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        from_list_item_bean bean = myUtil.Http_Return_Check(from_detail.this, "" + msg.obj.toString(), new TypeToken<from_list_item_bean>() {
                        }, true);
                        // A null parse result closes the screen instead of showing empty fields.
                        if (bean != null) {
                            setview(bean);
                        } else {
                            finish();
                        }
                        break;
                    case 402:
                        Toast.makeText(from_detail.this, "请求参数异常", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(from_detail.this, "服务器错误", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 401:
                        Toast.makeText(from_detail.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                }
            }
        };
        setContentView(R.layout.zd_from_detail_layout);
        getdata(id, ent);
    }

    /**
     * Text fields are prefixed with "" so that a null value prints as the word null instead of
     * throwing. Each amount goes through myUtil.rounds and gets the 元 suffix.
     */
    protected void setview(from_list_item_bean bean) {
        ((TextView) findViewById(R.id.dh)).setText("" + bean.getFormid());
        ((TextView) findViewById(R.id.kdr)).setText("" + bean.getCreater_name());
        ((TextView) findViewById(R.id.zt)).setText("" + bean.getStatus());
        TextView je1 = (TextView) findViewById(R.id.je1);
        TextView je2 = (TextView) findViewById(R.id.je2);
        TextView je3 = (TextView) findViewById(R.id.je3);
        TextView je4 = (TextView) findViewById(R.id.je4);
        je1.setText(myUtil.rounds(bean.getMoney_shifu()) + "元");
        je2.setText(myUtil.rounds(bean.getMoney_zhekou()) + "元");
        je3.setText(myUtil.rounds(bean.getMoney_yingshou()) + "元");
        je4.setText(myUtil.rounds(bean.getMoney_yushoukouchu()) + "元");

        ListView mlistview = (ListView) findViewById(R.id.mlistview);
        mlistview.setAdapter(new zd_dj_detail_adapter(this, bean.getList()));

        LinearLayout black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView top_name = (TextView) findViewById(R.id.top_name);
        // Prefixes are tested longest first because every shorter one also matches the longer
        // ones. XSTD123 also starts with XST and XS, so testing XS first would label every
        // document 销售单详情. A number with none of these prefixes keeps the layout's own title.
        if (bean.getFormid() != null) {
            if (bean.getFormid().startsWith("XSTD")) {
                top_name.setText("销售退货订单详情");
            } else if (bean.getFormid().startsWith("XST")) {
                top_name.setText("销售退货单详情");
            } else if (bean.getFormid().startsWith("XSD")) {
                top_name.setText("销售订单详情");
            } else if (bean.getFormid().startsWith("XS")) {
                top_name.setText("销售单详情");
            }
        }
    }


    private void getdata(String id, String ent) {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        // The token is read from the logged-in user again here instead of being kept from
        // onCreate.
        map.put("tokenId", myApplication.getzdUser(this).getTokenId());
        map.put("id", id);
        map.put("ent", ent);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zd_getdetail, new Net_Wrong_Type_Bean());
    }
}
