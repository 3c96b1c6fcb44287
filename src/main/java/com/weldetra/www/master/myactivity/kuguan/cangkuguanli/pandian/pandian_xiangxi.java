/*
 * Shows the detail of one record passed in the "data" extra, then replaces it with a fresh copy
 * fetched from the server by its formid. The Handler closes the progress dialog that getdata
 * opened. It then either gives the new bean to the adapter or, on an error code, shows a toast and
 * closes the screen. The passed bean and every fetched bean each get a null entry inserted at
 * index 0 of their list before the adapter sees them.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.pandian_list_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.pandian_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class pandian_xiangxi extends Base_activity {

    pandian_xiangxi_adapter adapter;
    pandian_list_bean data;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = (pandian_list_bean) getIntent().getSerializableExtra("data");
        // Without the extra there is nothing to show or query, so the screen closes before any
        // view is built.
        if (data == null) {
            finish();
            return;
        } else {
            data.getList().add(0, null);
        }

        hand = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The dialog is closed for every reply.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        String ret = "" + msg.obj.toString();

                        // A null result from the check leaves data null, while the adapter keeps
                        // the bean it last received.
                        data = myUtil.Http_Return_Check(pandian_xiangxi.this, ret,
                                new TypeToken<pandian_list_bean>() {
                                }, true);
                        if (data != null) {
                            data.getList().add(0, null);
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 403:
                        Toast.makeText(pandian_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        // Errors close the screen instead of leaving the passed-in copy on view.
                        finish();
                        break;
                    case 401:
                        Toast.makeText(pandian_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(pandian_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        // The Handler is defined above, but it only runs after getdata, which comes last, so
        // adapter is already set when a reply arrives.
        setContentView(R.layout.pandian_xiangxi_layout);
        ListView mylist = (ListView) findViewById(R.id.mylist);
        adapter = new pandian_xiangxi_adapter(this, data);
        mylist.setAdapter(adapter);

        LinearLayout black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getdata();
    }

    private void getdata() {

        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> map = new HashMap();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Uses the formid of the bean currently held; on the first call, that is the bean from the
        // extra.
        map.put("formid", data.getFormid());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuchun_pandian_list_xiangxi, new Net_Wrong_Type_Bean());
    }
}
