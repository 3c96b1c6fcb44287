/*
 * Lists the user's expense records and opens the detail screen for a tapped one. onCreate sets up
 * the list, an empty adapter and the reply Handler. onResume then calls getdata every time the
 * screen becomes visible, so the list is fetched again after returning from the detail screen. A
 * successful reply replaces the adapter's data and shows the empty-state text when there are no
 * records.
 */
package com.weldetra.www.master.myactivity.zhongduan.feiyong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.feiyong_detail;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.zd_feiyong_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用登记管理
 */

public class zd_md_feiyong extends Base_activity {
    /**
     * wsj is shown only after a successful reply with zero records and hidden after one with
     * records.
     */
    TextView wsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_md_feiyong);
        mlistview = (ListView) findViewById(R.id.mlistview);
        // The adapter starts with no data, and change fills it from each reply.
        adapter = new zd_feiyong_adapter(zd_md_feiyong.this, null);
        mlistview.setAdapter(adapter);

        wsj = (TextView) findViewById(R.id.wsj);

        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is passed whole as the "bean" extra that zd_feiyongxiangxi
                // requires; that screen closes itself if the extra is missing.
                feiyong_detail bean = (feiyong_detail) parent.getItemAtPosition(position);
                if (bean != null) {
                    Intent intent = new Intent(zd_md_feiyong.this, zd_feiyongxiangxi.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<feiyong_detail> beans = myUtil.Http_Return_Check(zd_md_feiyong.this, "" + msg.obj.toString(), new TypeToken<List<feiyong_detail>>() {
                        }, true);
                        // A null result leaves the current list and the empty-state text
                        // unchanged.
                        if (beans != null) {
                            adapter.change(beans);
                            adapter.notifyDataSetChanged();
                            if (beans.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Failures only show a toast, and the previously loaded list stays on screen.
                    case 401:
                        Toast.makeText(zd_md_feiyong.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        break;
                    case 402:
                        Toast.makeText(zd_md_feiyong.this, "请求参数异常", Toast.LENGTH_LONG).show();
                        break;
                    case 403:
                        Toast.makeText(zd_md_feiyong.this, "服务器错误", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
    }

    ListView mlistview;
    zd_feiyong_adapter adapter;

    @Override
    protected void onResume() {
        super.onResume();

        // hand is already set by onCreate, which runs before the first onResume.
        getdata();
    }

    Handler hand;
    ProgressDialog pro;

    private void getdata() {
        // The dialog is kept in pro so hand can dismiss it when the reply arrives.
        pro = myUtil.ProgressBar(pro, zd_md_feiyong.this, "");
        Map<String, String> maps = new HashMap<>();
        maps.put("tokenId", myApplication.getzdUser(zd_md_feiyong.this).getTokenId());
        // Only the user's token is sent, and the reply is parsed as a JSON list of feiyong_detail
        // records.
        MyHttpClient.Post_To_Url(zd_md_feiyong.this, maps, hand, Constansss.zd_feiyonglist, new Net_Wrong_Type_Bean());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning before super.onKeyDown keeps the back press away from the base handling, so
        // the back key cannot leave this screen; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
