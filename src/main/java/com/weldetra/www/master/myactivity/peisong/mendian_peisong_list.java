/*
 * Lists the delivery forms for the customer returned by myUtil.checkRegister and closes itself
 * when the auto_Register_out broadcast arrives, showing an auto-sign-out message. The list is
 * requested in onResume, so it is reloaded each time the screen comes back into view, for example
 * after returning from a form screen. The handler fills the adapter on code 201 and closes the
 * activity on any error code. Tapping a row opens one of two form screens chosen by itype and
 * passes the form's cid and itype.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_forms;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.peisong_djcx_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_ps;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_yizhuangche;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 描    述：门店配送列表
 */
public class mendian_peisong_list extends Base_activity implements View.OnClickListener {
    peisong_djcx_adapter adapter;
    ProgressDialog pro;
    ListView mlistview;
    LinearLayout black;
    Handler hand;
    TextView wsj;
    CustomerDetail cus;
    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the early return below, so onDestroy always has a
        // registered receiver to unregister.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        registerReceiver(bro, new IntentFilter(
                myApplication.auto_Register_out));
        // With no customer from checkRegister, the activity finishes before setting a layout and
        // asks the user to sign in again. Because finish is called inside onCreate, onResume does
        // not run, and onResume needs cus.
        cus = myUtil.checkRegister(this);
        if (cus == null) {
            finish();
            Toast.makeText(mendian_peisong_list.this, "请重新签到", Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(R.layout.mendian_peisong_layout);
        setview();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed for every reply.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    // Every error code closes the screen after its message, because the list
                    // cannot be shown without data.
                    case 401:
                        Toast.makeText(mendian_peisong_list.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(mendian_peisong_list.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(mendian_peisong_list.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 201:
                        // When the check yields null, the adapter keeps its previous rows.
                        List<peisong_forms> list = myUtil.Http_Return_Check(mendian_peisong_list.this, "" + msg.obj.toString(), new TypeToken<List<peisong_forms>>() {
                        }, true);
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            // wsj is shown only for an empty result.
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bro);
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
        // The adapter starts with a null list, which is replaced by the first successful reply.
        adapter = new peisong_djcx_adapter(this, null);
        mlistview = (ListView) findViewById(R.id.mlistview);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = null;
                peisong_forms mb = (peisong_forms) parent.getItemAtPosition(position);
                // Forms with itype 2 open peisong_feiyong_ps. Any other itype opens
                // peisong_yizhuangche, which also receives the form's isource.
                if (mb.getItype() == 2) {
                    in = new Intent(mendian_peisong_list.this, peisong_feiyong_ps.class);
                } else {
                    in = new Intent(mendian_peisong_list.this, peisong_yizhuangche.class).putExtra("isource",mb.getIsource());
                }
                if (in != null) {
                    // Both target screens receive cid and itype.
                    in.putExtra("cid", mb.getCid());
                    in.putExtra("itype", mb.getItype());
                    mendian_peisong_list.this.startActivity(in);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog is kept in pro so the handler can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, this, "加载中……");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("flag", "3");
        // scid comes from the signed-in customer, so only that customer's forms are requested.
        map.put("scid", cus.getScid());
        // 201 is the success code that the handler's only list case expects.
        MyHttpClient.Post_To_Url(this, map,
                hand,
                Constansss.peisong_list,
                new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }


}
