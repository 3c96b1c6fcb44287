/*
 * Shows the current user's fee-payment records in a list, opens a record's detail screen on tap,
 * and launches a separate entry screen for adding one. Entry is refused unless the intent carries
 * a non-empty "cuxiaoyuan" extra or the user holds the ordinary business-fee permission. getdata
 * posts the user's token and shows a progress dialog; the Handler built in onCreate cancels that
 * dialog and handles the reply. Success fills the adapter, and the three error codes toast and
 * close the screen. A RESULT_OK return from the add screen, under request code 100, runs getdata
 * again so the list reloads.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.ui.activity.FeiYongZhifuActivity;
import com.weldetra.www.master.myAdapter.feiyong_zf_list__adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class feiyong_list extends Base_activity implements View.OnClickListener {
    Handler hand;
    ProgressDialog pro;
    ListView mylistview;
    LinearLayout black;
    Button add_fy;
    feiyong_zf_list__adapter adapter;
    TextView wsj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*判断权限*/
        if (TextUtils.isEmpty(getIntent().getStringExtra("cuxiaoyuan")) && !myUtil.checkQX(this, QuanXian.业务普通费用)) {
            Toast.makeText(this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        /*判断权限*/
        setContentView(R.layout.feiyong_zhifu_list_layout);
        setview();
        // The Handler must exist before getdata runs, because the request hands it the reply;
        // every message first closes the progress dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // The reply is parsed as a list of records. A null result changes nothing
                        // on screen.
                        List<feiyong_zhifu_bean> lst = myUtil.Http_Return_Check(feiyong_list.this, "" + msg.obj.toString(),
                                new TypeToken<List<feiyong_zhifu_bean>>() {
                                }, true);
                        if (lst!=null){
                            // An empty list only reveals the "no data" view; the adapter keeps
                            // whatever rows it already held.
                            if (lst.size()==0){
                                wsj.setVisibility(View.VISIBLE);
                            }else {
                                adapter.change(lst);
                                adapter.notifyDataSetChanged();
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Each error code toasts its message and closes the screen, since the list
                    // cannot be shown without data.
                    case 401:
                        Toast.makeText(feiyong_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(feiyong_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(feiyong_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        getdata();


    }

    private void getdata() {
        // The returned dialog is kept in pro so the Handler can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, this, "正在加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zhifu_list, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        mylistview = findViewById(R.id.listview);
        // The adapter starts with no data and is filled later through change() once the first
        // reply arrives.
        adapter = new feiyong_zf_list__adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is passed whole in the intent, so the detail screen needs no
                // second request.
                feiyong_zhifu_bean bean = (feiyong_zhifu_bean) parent.getItemAtPosition(position);

                Intent i = new Intent(feiyong_list.this, feiyong_zhifu_xiangxi.class);
                i.putExtra("bean", bean);
                startActivity(i);
            }
        });
        add_fy = findViewById(R.id.add_fy);
        add_fy.setOnClickListener(this);
        wsj = findViewById(R.id.wsj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen, launched with code 100, reloads the list; backing
        // out of it leaves the list as it was.
        if (requestCode==100 && resultCode==RESULT_OK){
            getdata();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add_fy:
                startActivityForResult(new Intent(this, FeiYongZhifuActivity.class),100);
                break;
            default:
                break;
        }
    }
}
