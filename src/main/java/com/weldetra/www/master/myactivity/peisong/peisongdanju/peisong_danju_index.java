/*
 * Lists delivery forms in one of three states after a permission check. The tabs dzc, yzc and yps
 * request peisong_list with flag 2, 3 and 4. All three replies share one Handler, which uses
 * msg.what to tell them apart: 200 means dzc, 201 means yzc and 202 means yps. It refills the
 * adapter and highlights the matching tab. Tapping a row opens a detail screen chosen by the
 * form's status and itype, using request code 100. When that screen returns RESULT_OK with a cid,
 * the form is removed from the list locally instead of reloading it.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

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
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_forms;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.peisong_djcx_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class peisong_danju_index extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mlistview;
    peisong_djcx_adapter adapter;
    TextView wsj;
    LinearLayout dzc, yzc, yps;
    LinearLayout refresh_zhuangche;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return is needed because finish() does not stop the rest of onCreate from running.
        if (!myUtil.checkQX(this, QuanXian.配送单据查询)) {
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.peisong_danjulayout);
        // setview runs before the first request, so adapter, wsj and the tab views already exist
        // when the reply arrives.
        setview();
        hand = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                    case 201:
                    case 202:
                        // All three tabs use this same parse. If the list is null, the previous
                        // rows and wsj are left as they were, but the tab highlight below still
                        // switches. An empty list shows wsj.
                        List<peisong_forms> list = myUtil.Http_Return_Check(peisong_danju_index.this, "" + msg.obj.toString(), new TypeToken<List<peisong_forms>>() {
                        }, true);
                        if (list != null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        // Exactly one tab gets the holder drawable. For example, tapping yps sends
                        // 202, so yps is highlighted and dzc and yzc are reset.
                        switch (msg.what) {
                            case 200:
                                dzc.setBackgroundResource(R.drawable.zd_but_select_right_holder);
                                yzc.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                yps.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                break;
                            case 201:
                                dzc.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                yzc.setBackgroundResource(R.drawable.zd_but_select_right_holder);
                                yps.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                break;
                            case 202:
                                dzc.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                yzc.setBackgroundResource(R.drawable.zd_but_select_right_def);
                                yps.setBackgroundResource(R.drawable.zd_but_select_right_holder);
                                break;
                        }
                        break;
                    // Errors only show a toast, so the currently shown list stays on screen.
                    case 401:
                        Toast.makeText(peisong_danju_index.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(peisong_danju_index.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(peisong_danju_index.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The first load is the same request as tapping dzc (flag 2), and its 200 reply highlights
        // dzc.
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("tokenId", myApplication.getUser(this).getTokenId());
        mapParams.put("flag", "2");
        MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from detail screens started with request code 100 are handled here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String cid = data.getStringExtra("cid");
            if (cid != null) {
                // The new peisong_forms holds only the returned cid. List.remove drops the first
                // element that equals() it, so the row that gets removed depends on how
                // peisong_forms defines equals.
                peisong_forms form = new peisong_forms();
                form.setCid(cid);
                List<peisong_forms> list = adapter.getlist();
                list.remove(form);
                adapter.change(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setview() {
        refresh_zhuangche = (LinearLayout) findViewById(R.id.refresh_zhuangche);
        refresh_zhuangche.setOnClickListener(this);
        // refresh_zhuangche starts hidden, and every tab click hides it again.
        refresh_zhuangche.setVisibility(View.GONE);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mlistview = (ListView) findViewById(R.id.mlistview);
        // The adapter starts with a null list and is filled through change() in the handler.
        adapter = new peisong_djcx_adapter(this, null);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                peisong_forms form = (peisong_forms) parent.getItemAtPosition(position);
                Intent intent = null;
                // Status 2 means the form waits to be loaded. If itype is 2 it opens
                // peisong_feiyong_xiangxi, otherwise peisong_daizhuangche_xiangxi. For statuses 3
                // and 4, itype 2 opens peisong_feiyong_ps with fy_yp set to true. Otherwise,
                // status 3 opens peisong_yizhuangche with is_cz set to false, and status 4 opens
                // peisong_yipeisong. Any other status leaves intent null, so the tap does nothing.
                switch (form.getStatus()) {
                    case 2:
                        if (form.getItype() == 2) {
                            intent = new Intent(peisong_danju_index.this, peisong_feiyong_xiangxi.class);
                        } else {
                            intent = new Intent(peisong_danju_index.this, peisong_daizhuangche_xiangxi.class);
                        }
                        break;
                    case 3:
                        if (form.getItype() == 2) {
                            intent = new Intent(peisong_danju_index.this, peisong_feiyong_ps.class);
                            intent.putExtra("fy_yp", true);
                        } else {
                            intent = new Intent(peisong_danju_index.this, peisong_yizhuangche.class);
                            intent.putExtra("is_cz", false);
                        }
                        break;
                    case 4:
                        if (form.getItype() == 2) {
                            intent = new Intent(peisong_danju_index.this, peisong_feiyong_ps.class);
                            intent.putExtra("fy_yp", true);
                        } else {
                            intent = new Intent(peisong_danju_index.this, peisong_yipeisong.class);
                        }
                        break;
                }
                if (intent != null) {
                    // Every target gets both cid and itype. peisong_daizhuangche_xiangxi closes
                    // itself if either is missing.
                    intent.putExtra("cid", form.getCid());
                    intent.putExtra("itype", form.getItype());
                    startActivityForResult(intent, 100);
                }
            }
        });
        dzc = (LinearLayout) findViewById(R.id.dzc);
        dzc.setOnClickListener(this);
        yzc = (LinearLayout) findViewById(R.id.yzc);
        yzc.setOnClickListener(this);
        yps = (LinearLayout) findViewById(R.id.yps);
        yps.setOnClickListener(this);
        wsj = (TextView) findViewById(R.id.wsj);
    }

    @Override
    public void onClick(View v) {
        // The token is added before the switch, so each tab request starts from a fresh map that
        // holds only tokenId plus its flag.
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("tokenId", myApplication.getUser(this).getTokenId());
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.dzc:
                refresh_zhuangche.setVisibility(View.GONE);
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                mapParams.put("flag", "2");
                MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean());
                break;
            case R.id.yzc:
                refresh_zhuangche.setVisibility(View.GONE);
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                mapParams.put("flag", "3");
                // yzc and yps pass 201 and 202 as the success code so the shared handler can tell
                // which tab the list belongs to. dzc keeps the default bean, and the handler
                // treats its reply as 200.
                MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean(401, 402, 403, 201));
                break;
            case R.id.yps:
                refresh_zhuangche.setVisibility(View.GONE);
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                mapParams.put("flag", "4");
                MyHttpClient.Post_To_Url(this, mapParams, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled here so a request that is still running does not leave it
        // showing after the activity is destroyed.
        if (pro != null && pro.isShowing()) {
            pro.cancel();
            pro = null;
        }
    }
}
