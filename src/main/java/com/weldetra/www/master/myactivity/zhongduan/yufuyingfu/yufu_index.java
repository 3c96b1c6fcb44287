/*
 * Shows the prepaid or debt records of the logged-in terminal user for one supplier picked from
 * that user's supplier map. Each onResume fetches the full record list for the chosen supplier's
 * mapped value, and the handler stores it in lis. Only the entries whose state matches the state
 * field are shown: 1 for prepaid, 2 for debt. The two buttons switch state and filter lis again
 * locally, and choosing another supplier in the popup fetches again. After each refilter, the
 * captions, colour and total are set from state and the adapter.
 */
package com.weldetra.www.master.myactivity.zhongduan.yufuyingfu;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.bean.zd.zd_yfyf_item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.xiaoshou_top_name_adapter;
import com.weldetra.www.master.myAdapter.zd_ysyf_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class yufu_index extends Base_activity implements View.OnClickListener {

    ListView mlistview;

    TextView tots, yf_or_yf, wsj;
    /**
     * Keeps the caption the layout started with, so switching back to state 1 can restore it after
     * state 2 overwrote the text.
     */
    CharSequence yfCaption;

    zd_ysyf_adapter adapter;
    /**
     * Matched against each record's getState, and only 1 and 2 have captions in setviewbystate.
     */
    int state = 1;//状态1预付 2欠款

    TextView totysyftext;
    CustomerZD zdbean;

    LinearLayout top_line;
    TextView top_name;
    Button yfk, qk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_yufuyingfu_layout);
        zdbean = myApplication.getzdUser(this);
        // Calling finish inside onCreate ends the activity without onResume, so getdata never runs
        // with a null user.
        if (zdbean == null) {
            Toast.makeText(this, "请重新登陆", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setview();
        // Assigned after setview but before onResume calls getdata, which passes this Handler to
        // the request.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // lis is overwritten even when parsing yields null; in that case nothing
                        // is redrawn, and the buttons fetch again instead of filtering.
                        lis = myUtil.Http_Return_Check
                                (yufu_index.this, msg.obj.toString(), new TypeToken<List<zd_yfyf_item_bean>>() {
                                }, true);
                        if (lis != null) {
                            adapter.change(getlis(state));
                            adapter.notifyDataSetChanged();
                            setviewbystate();
                        }
                        break;
                    case 401:
                        Toast.makeText(yufu_index.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(yufu_index.this, "请求出错，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(yufu_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void setview() {
        top_line = findViewById(R.id.top_line);
        top_line.setOnClickListener(this);
        top_name = findViewById(R.id.top_name);
        yfk = findViewById(R.id.yfk);
        yfk.setOnClickListener(this);
        qk = findViewById(R.id.qk);
        qk.setOnClickListener(this);
        mlistview = findViewById(R.id.mlistview);
        adapter = new zd_ysyf_adapter(this, null);
        mlistview.setAdapter(adapter);
        yf_or_yf = findViewById(R.id.yf_or_yf);//应付或预付
        yfCaption = yf_or_yf.getText();
        totysyftext = findViewById(R.id.totysyftext);//应付款余额文字
        tots = findViewById(R.id.tots);
        // The first supplier name in the map's iteration order becomes the initial selection; an
        // empty or null map leaves the name blank, so getdata sends nothing.
        if (zdbean.getSuppliers() != null && zdbean.getSuppliers().size() > 0) {
            Set<String> set = zdbean.getSuppliers().keySet();
            for (String title : set) {
                top_name.setText(title + "");
                break;
            }
        }
        wsj = findViewById(R.id.wsj);

    }

    List<zd_yfyf_item_bean> lis;

    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }


    /**
     * Filters lis by state and, as a side effect, shows the empty hint wsj when nothing matches;
     * for example, states [1,2,1] with st=2 yield one record and hide wsj. lis must be non-null.
     */
    private List<zd_yfyf_item_bean> getlis(int st) {
        List<zd_yfyf_item_bean> ll = new ArrayList<>();
        for (zd_yfyf_item_bean b : lis) {
            if (b.getState() == st) {
                ll.add(b);
            }
        }
        if (ll.size() == 0) {
            wsj.setVisibility(View.VISIBLE);
        } else {
            wsj.setVisibility(View.GONE);
        }
        return ll;
    }

    Handler hand;
    ProgressDialog pro;

    /**
     * Without a selected name, or when that name maps to an empty value, no request is made and no
     * progress dialog appears.
     */
    private void getdata() {
        if (TextUtils.isEmpty(top_name.getText())) {
            return;
        }
        // The visible supplier name is the key, and its mapped value is sent as "ent".
        String ent = zdbean.getSuppliers().get(top_name.getText() + "");
        if (TextUtils.isEmpty(ent)) {
            return;
        }
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", zdbean.getTokenId());
        map.put("ent", ent);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zd_yufuyflist, new Net_Wrong_Type_Bean());
    }

    /**
     * The popup is sized from the header row: its width is the row width plus 10, and its height
     * is the row height times the supplier count, so a 48 px row with 3 suppliers gives 144 px.
     */
    private void showtitle() {
        if (zdbean.getSuppliers() == null || zdbean.getSuppliers().size() == 0) {
            return;
        }
        /**
         * 动态添加弹出窗口
         */

        final PopupWindow p = new PopupWindow(this);
        //动态的设置弹出窗口的宽度
        p.setWidth(top_line.getWidth() + 10);
        //动态的设置弹出窗口的高度
        p.setHeight(top_line.getHeight() * zdbean.getSuppliers().size());
        //设置点击窗口之外的地方是否可以让窗口消失
        p.setOutsideTouchable(true);
        //创建一个view  , 让view找到一个xml布局文件
        View view = getLayoutInflater().inflate(R.layout.listview_layout, null);
        //让窗口找到view
        p.setContentView(view);
        ListView lv = view.findViewById(R.id.mListview);
        List<String> titles = new ArrayList<>();
        Set<String> set = zdbean.getSuppliers().keySet();
        // Names appear in the map's key iteration order, the same order that picked the initial
        // supplier.
        for (String title : set) {
            titles.add(title);
        }
        lv.setAdapter(new xiaoshou_top_name_adapter(this, titles, 14));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String t = (String) parent.getItemAtPosition(position);
                top_name.setText(t + "");
                // state is left unchanged, so the newly fetched list is filtered with whichever
                // tab was active.
                getdata();
                if (p != null) {
                    p.dismiss();
                }
            }
        });
        //使窗口里面的事件起响应
        p.setFocusable(true);
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        p.showAsDropDown(top_line, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key returns false without reaching the base class handling for that
                // key.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yfk:
                state = 1;
                // Refilters the stored list without a request; a request is made only when lis is
                // null.
                if (lis != null) {
                    adapter.change(getlis(state));
                    adapter.notifyDataSetChanged();
                    setviewbystate();
                } else {
                    getdata();
                }
                break;
            case R.id.qk:
                state = 2;
                if (lis != null) {
                    adapter.change(getlis(state));
                    adapter.notifyDataSetChanged();
                    setviewbystate();
                } else {
                    getdata();
                }
                break;
            case R.id.top_line:
                showtitle();
                break;
        }
    }

    /**
     * Sets the captions and colour for the current state, then shows the adapter's getlastnum
     * passed through myUtil.rounds; it runs after adapter.change, so the total comes from the
     * filtered list.
     */
    private void setviewbystate() {
        switch (state) {
            case 1:
                yf_or_yf.setText(yfCaption);
                totysyftext.setText("当前预付款余额");
                tots.setTextColor(Color.parseColor("#ff5724"));
                break;
            case 2:
                yf_or_yf.setText("累计欠款(元)");
                totysyftext.setText("当前欠款总额");
                tots.setTextColor(Color.parseColor("#319f00"));
                break;
        }
        tots.setText(myUtil.rounds(adapter.getlastnum()) + "");
    }
}
