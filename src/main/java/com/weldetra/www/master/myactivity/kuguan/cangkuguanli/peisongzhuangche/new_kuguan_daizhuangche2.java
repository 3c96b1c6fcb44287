/*
 * Shows the documents grouped under one delivery record passed in the intent extra "data", lets
 * the user tick documents and either open a goods summary for them or load them in one batch, and
 * offers per-row void and dial actions on a sliding list. Every request goes through
 * MyHttpClient.Post_To_Url with the shared Handler hand, and the four codes in each
 * Net_Wrong_Type_Bean decide which case of handleMessage answers it. The list load uses 200 and
 * 401 to 403, so a failed load closes the screen. Row and batch actions use 201 or 202 and 301 to
 * 303, so a failure there only shows a toast. Both successful actions reload the list.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.new_kuguan_daizhuangche2_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.peisong.newshangpinhuizong;
import com.weldetra.www.master.new_peisong_daizhuangche2_listBean;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class new_kuguan_daizhuangche2 extends Base_activity implements View.OnClickListener {

    private LinearLayout black;
    private Handler hand;
    private ProgressDialog pro;
    /**
     * Delivery record from the intent; its storage id, pick time and marki feed both the list
     * request and the summary screen.
     */
    private new_peisong_daizhuangche_listBean da;
    private TextView checknum;

    private ListView mylistview;
    private new_kuguan_daizhuangche2_adapter adapter;
    /**
     * Last parsed server list; the adapter is handed it through change() and reads rows back via
     * getlist().
     */
    private List<new_peisong_daizhuangche2_listBean> data;
    private Button sphz, plzc;
    private TextView wsj;
    private CheckBox check_box;

    @SuppressLint({"HandlerLeak", "DefaultLocale"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing record ends the activity before any layout is set, so setview and getdata
        // never touch a null da.
        da = (new_peisong_daizhuangche_listBean) getIntent().getSerializableExtra("data");
        if (da == null) {
            finish();
        } else {
            setContentView(R.layout.new_kuguan_daizhuangche2_layout);
            setview();
            // The handler is assigned after setview because it uses adapter and wsj, and before
            // getdata because Post_To_Url is given hand as the reply target.
            hand = new Handler() {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msg) {
                    // Each reply dismisses the progress dialog first, whichever request it answers
                    // and whether it succeeded or not.
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 200:
                            // When the check fails and returns null, the adapter and the
                            // empty-state label are left as they were.
                            data = myUtil.Http_Return_Check(new_kuguan_daizhuangche2.this, "" + msg.obj,
                                    new TypeToken<List<new_peisong_daizhuangche2_listBean>>() {
                                    }, true);
                            if (data != null) {
                                adapter.change(data);
                                adapter.notifyDataSetChanged();
                                if (data.size() == 0) {
                                    wsj.setVisibility(View.VISIBLE);
                                } else {
                                    wsj.setVisibility(View.GONE);
                                }
                            }
                            break;
                        // The 3xx codes come from row and batch actions and only warn; the 4xx
                        // codes come from the list load and also finish the activity.
                        case 301:
                        case 401:
                            Toast.makeText(new_kuguan_daizhuangche2.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                            if (msg.what == 401) {
                                finish();
                            }
                            break;
                        case 302:
                        case 402:
                            Toast.makeText(new_kuguan_daizhuangche2.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                            if (msg.what == 402) {
                                finish();
                            }
                            break;
                        case 303:
                        case 403:
                            Toast.makeText(new_kuguan_daizhuangche2.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                            if (msg.what == 403) {
                                finish();
                            }
                            break;
                        // The reply to a void shows its toast only if the check passes, but the
                        // list is reloaded in either case to match the server.
                        case 201:
                            if (myUtil.Http_Return_Check(new_kuguan_daizhuangche2.this, "" + msg.obj, true))
                                Toast.makeText(new_kuguan_daizhuangche2.this, "已取消", Toast.LENGTH_SHORT).show();
                            getdata();
                            break;
                        case 202:
                            if (myUtil.Http_Return_Check(new_kuguan_daizhuangche2.this, "" + msg.obj, true))
                                Toast.makeText(new_kuguan_daizhuangche2.this, "已装车", Toast.LENGTH_SHORT).show();
                            getdata();
                            break;
                    }
                }
            };
            getdata();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and RESULT_OK triggers a full reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getdata();
        }
    }

    @SuppressLint("DefaultLocale")
    private void getdata() {
        // The dialog is kept in pro so that handleMessage can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("storage_id", da.getStorage_id());
        // The pick time is reformatted by gettimeStr and concatenated with an empty string so the
        // map value is always a String.
        map.put("pick_time", myUtil.gettimeStr(da.getPick_time()) + "");
        map.put("marki", da.getMarki());
        map.put("type", "2");
        // Success arrives as message 200 and failures as 401 to 403, the cases in handleMessage
        // that close the screen.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.new_psdzclb,
                new Net_Wrong_Type_Bean(401, 402, 403, 200));
    }

    @SuppressLint("SetTextI18n")
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        checknum = (TextView) findViewById(R.id.checknum);
        check_box = findViewById(R.id.check_box);
        // Toggling the header checkbox selects or clears rows through the adapter, which also has
        // checknum to update the selected count.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.qx();
                } else {
                    adapter.fx();
                }
            }
        });
        sphz = (Button) findViewById(R.id.sphz);
        sphz.setOnClickListener(this);

        plzc = (Button) findViewById(R.id.plzc);
        plzc.setOnClickListener(this);
        mylistview = (ListView) findViewById(R.id.mylistview);
        // The adapter starts with a null list and is filled only when the first 200 reply calls
        // change().
        adapter = new new_kuguan_daizhuangche2_adapter(this, null, checknum);
        mylistview.setAdapter(adapter);
        wsj = (TextView) findViewById(R.id.wsj);
        // =========== 设置可移动的listview =====================
        adapter.setupListView(mylistview);
        adapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(ISlide iSlide, View view, int postion) {
                // The position indexes the adapter's own list, the same one it is displaying.
                new_peisong_daizhuangche2_listBean bean = adapter.getlist().get(postion);
                if (view.getId() == R.id.btn_del) {// 删除
                    // Rows of type 2, 3 or 4 are refused locally and no request is sent.
                    if (bean.getType() == 2 || bean.getType() == 3 || bean.getType() == 4) {
                        Toast.makeText(new_kuguan_daizhuangche2.this, "费用单禁止操作", Toast.LENGTH_SHORT).show();
                    } else {
                        pro = myUtil.ProgressBar(pro, new_kuguan_daizhuangche2.this, null);
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(new_kuguan_daizhuangche2.this).getTokenId());
                        map.put("sale_id", bean.getType_id());
                        // The void request for this row's type_id replies with 201 on success or
                        // 301 to 303 on failure.
                        MyHttpClient.Post_To_Url(new_kuguan_daizhuangche2.this, map, hand, Constansss.new_kg_zf,
                                new Net_Wrong_Type_Bean(301, 302, 303, 201));
                    }
                } else if (view.getId() == R.id.btn_tel) {// 电话
                    if (!TextUtils.isEmpty(bean.getPhone())) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        new_kuguan_daizhuangche2.this.startActivity(i);
                    }
                }
            }

            @Override
            public void onItemClick(ISlide iSlide, View view, int postion) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.sphz:
                List<new_peisong_daizhuangche2_listBean> list = adapter.getcheckdata();
                if (list.size() > 0) {
                    // Selected type ids are joined with commas and the trailing comma is cut off,
                    // so ids 12 and 15 become "12,15".
                    StringBuffer sb = new StringBuffer();
                    for (new_peisong_daizhuangche2_listBean bean : list) {
                        sb.append(bean.getType_id()).append(",");
                    }
                    if (sb.length() > 0) {
                        String data = sb.substring(0, sb.length() - 1);
                        // The summary is started with startActivity rather than for a result, so
                        // returning from it does not reload this list.
                        startActivity(new Intent(this, newshangpinhuizong.class)
                                .putExtra("storage_id", da.getStorage_id())
                                .putExtra("type_ids", data)
                                .putExtra("marki", da.getMarki())
                                .putExtra("pick_time", myUtil.gettimeStr(da.getPick_time())));
                    }
                } else {
                    Toast.makeText(this, "请选择单据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.plzc:
                List<new_peisong_daizhuangche2_listBean> list2 = adapter.getcheckdata();
                if (list2.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (new_peisong_daizhuangche2_listBean bean : list2) {
                        sb.append(bean.getType_id()).append(",");
                    }
                    if (sb.length() > 0) {
                        String data = sb.substring(0, sb.length() - 1);
                        pro = myUtil.ProgressBar(pro, this, null);
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(this).getTokenId());
                        map.put("type_ids", data);
                        // The batch load replies with 202, and after its toast handleMessage
                        // reloads the list.
                        MyHttpClient.Post_To_Url(this, map, hand, Constansss.new_kg_plzc,
                                new Net_Wrong_Type_Bean(301, 302, 303, 202));
                    }
                } else {
                    Toast.makeText(this, "请选择单据", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
