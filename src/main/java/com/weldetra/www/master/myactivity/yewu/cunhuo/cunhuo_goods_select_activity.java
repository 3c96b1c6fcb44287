/*
 * Loads the goods for the storage passed in the "storage" extra, lets the user filter them by text
 * or jump to a letter, and returns the adapter's checked items to the caller. onCreate registers
 * the auto-sign-out receiver, builds hand, wires the views and then requests the data. It finishes
 * at once if the storage is missing or there is no registration. hand keeps the full reply in
 * listdata, and the search watcher filters listdata into a new list on every text change, so
 * listdata itself is never narrowed. Any request failure closes the screen.
 */
package com.weldetra.www.master.myactivity.yewu.cunhuo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.cunhuo_goods_select__item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.cunhuo_goods_select_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class cunhuo_goods_select_activity extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView wsj;
    Button qd;
    EditText goods_ss;
    ListView mlistview;
    cunhuo_goods_select_adapter adapter;
    ProgressDialog dia;
    List<cunhuo_goods_select__item_bean> listdata;
    BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The receiver is registered before any early finish, so onDestroy always has a receiver
        // to remove.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();

                finish();
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed before any branch runs, whatever the code.
                myUtil.cancelPro(dia);
                switch (msg.what) {
                    case 200:
                        // Each reply replaces listdata, even when the result is null. The adapter
                        // is updated only when the list is non-null.
                        listdata = myUtil.Http_Return_Check(cunhuo_goods_select_activity.this, msg.obj + "", new TypeToken<List<cunhuo_goods_select__item_bean>>() {
                        }, true);
                        if (listdata != null) {
                            adapter.change(listdata);
                            adapter.notifyDataSetChanged();
                            if (listdata.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Each failure code closes the screen after its toast, without setResult, so
                    // the caller receives RESULT_CANCELED.
                    case 401:
                        Toast.makeText(cunhuo_goods_select_activity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                    case 402:
                        Toast.makeText(cunhuo_goods_select_activity.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(cunhuo_goods_select_activity.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                }
            }
        };
        setContentView(R.layout.cunhuo_goods_select_layout);
        setview();
        // The starter must supply the storage id. An empty or absent value finishes the screen
        // before any request is sent.
        String storage_id = getIntent().getStringExtra("storage");//选择商品查询
        if (TextUtils.isEmpty(storage_id)) {
            Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //判断注册
            CustomerDetail cus = myUtil.checkRegister(cunhuo_goods_select_activity.this);
            if (cus != null) {
                getdata(storage_id, cus.getScid());
            } else {
                Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }

    /**
     * The parameter names are the reverse of the keys. csid carries the storage id and goes out as
     * storage_id, while scid carries the registration's getScid value and goes out as csid.
     */
    private void getdata(String csid, String scid) {
        dia = myUtil.ProgressBar(dia, cunhuo_goods_select_activity.this, "加载数据中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(cunhuo_goods_select_activity.this).getTokenId());
        map.put("csid", scid);
        map.put("storage_id", csid);
        MyHttpClient.Post_To_Url(cunhuo_goods_select_activity.this, map, hand, Constansss.quhuo_goods_select, new Net_Wrong_Type_Bean());


    }

    Handler hand;

    /**
     * 设置数据
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(cunhuo_goods_select_activity.this);

        wsj = (TextView) findViewById(R.id.wsj);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);


        goods_ss = (EditText) findViewById(R.id.goods_ss);
        // Clearing the field on focus loss fires afterTextChanged with an empty string, which
        // restores the full listdata in the adapter.
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    goods_ss.setText("");

                }
            }
        });
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // toString never returns null, so only the length check and the listdata check
                // decide between filtering and restoring.
                String str = goods_ss.getText().toString().trim();

                if (str != null && str.length() > 0 && listdata != null) {
                    List<cunhuo_goods_select__item_bean> listddd = new ArrayList<>();
                    // The match is a case-sensitive substring test on code or name, and a null
                    // field counts as no match. For example, the text 12 keeps an item coded A123
                    // and an item named Box 12. Kept items stay in listdata order.
                    for (int i = 0; i < listdata.size(); i++) {
                        boolean code = false, name = false;
                        if (listdata.get(i).getCcode() != null) {
                            code = listdata.get(i).getCcode().contains(str);
                        }

                        if (listdata.get(i).getGname() != null) {
                            name = listdata.get(i).getGname().contains(str);
                        }
                        if (code || name) {
                            listddd.add(listdata.get(i));

                        }
                    }

                    // Only the adapter sees the filtered copy, so listdata stays whole for the
                    // next keystroke.
                    adapter.change(listddd);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.change(listdata);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mlistview = (ListView) findViewById(R.id.mlistview);

        adapter = new cunhuo_goods_select_adapter(cunhuo_goods_select_activity.this, null);
        mlistview.setAdapter(adapter);

        SideBar sideBar = (SideBar) findViewById(R.id.bar);
        TextView dialog = (TextView) findViewById(R.id.zm_dialog);
        sideBar.setTextView(dialog);
        // 右侧字母导航设置触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    mlistview.setSelection(position);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.qd:
                Intent in = new Intent();
                // getCheckList goes out under the key check_list, with RESULT_OK, to the activity
                // that started this one for a result.
                in.putExtra("check_list", adapter.getCheckList());
                setResult(RESULT_OK, in);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }
}
