/*
 * Shows the stock warehouse list. getdata posts only the user's token; the reply holds the total
 * stock value and the individual warehouses. setdata fills in the total, then reuses the reply
 * object itself as a "总库存" summary row at the top of the list. That row's proportion is the sum of
 * the warehouse percentages. Tapping any row, including the summary, opens spkc_kc with that bean.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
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
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.spkc_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.boss_spkc_ck_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品库存 仓库列表
 */

public class spkc_ck_list extends Base_activity implements View.OnClickListener {
    /**
     * Bound by findViewById in setview, which must run before any reply reaches setdata.
     */
    LinearLayout black;
    TextView zje;
    ListView mylistview;
    private boss_spkc_ck_adapter adapter;
    /**
     * Receives the reply from MyHttpClient for getdata.
     */
    public MyHandler handler = new MyHandler(this);
    private ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spkc_ck_list_layout);
        setview();
        getdata();
    }

    // 1.获取数据
    private void getdata() {
        // Shows progress; MyHandler cancels it on any reply code.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.boos_ck_list, new Net_Wrong_Type_Bean());
    }

    // 2.设置数据
    protected void setdata(spkc_bean body) {

        // Expects a non-null body whose storages list is non-null; the handler filters out null
        // bodies before calling this.
        zje.setText(myUtil.roundsString(body.getMoneyTotal(), false));
        List<spkc_bean> storages = body.getStorages();
        double baifenbi = 0;
        if (body.getStorages().size() > 0) {
            for (int i = 0; i < storages.size(); i++) {
                // Each proportion has the form "(N%)". Stripping "(" and "%)" leaves N. For
                // example, "(30%)" and "(70%)" add up to 100.
                String pecent = storages.get(i).getProportion().replaceAll("\\(", "").replaceAll("%\\)", "");
                baifenbi += Double.parseDouble(pecent);
            }
        }
        body.setStorage_name("总库存");
        // The sum is passed through myUtil.rounds and cast to int, so 33.3 + 33.3 + 33.4 is
        // written as "(100%)".
        body.setProportion("(" + (int) myUtil.rounds(baifenbi) + "%)");
        // The response object is inserted at index 0 of its own storages list, so the summary row
        // always comes first.
        body.getStorages().add(0, body);
        adapter.change(body.getStorages());
        adapter.notifyDataSetChanged();

    }

    //3.设置控件
    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        zje = findViewById(R.id.zje);
        mylistview = findViewById(R.id.mylistview);
        adapter = new boss_spkc_ck_adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's bean is passed as the "data" extra, which requires spkc_bean
                // to be Serializable or Parcelable.
                spkc_bean itemAtPosition = (spkc_bean) parent.getItemAtPosition(position);
                if (itemAtPosition != null) {
                    startActivity(new Intent(spkc_ck_list.this, spkc_kc.class).putExtra("data", itemAtPosition));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.black) {
            finish();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through the WeakReference.
     */
    public static class MyHandler extends Handler {

        private WeakReference<spkc_ck_list> reference;

        private MyHandler(spkc_ck_list activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            spkc_ck_list activity = reference.get();
            if (activity != null) {
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:

                        spkc_bean body = myUtil.Http_Return_Check(activity, msg.obj.toString(),
                                new TypeToken<spkc_bean>() {}, true);
                        // A null parse result leaves the list unchanged.
                        if (body != null) {
                            activity.setdata(body);
                        }
                        break;
                }
            }
        }
    }
}
