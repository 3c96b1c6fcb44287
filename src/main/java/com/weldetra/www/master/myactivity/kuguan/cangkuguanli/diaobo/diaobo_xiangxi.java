/*
 * Shows the detail lines of one stock transfer form and lets the user confirm that all of its
 * goods have been loaded. onCreate takes the form passed in the intent and shows it at once, then
 * getdata asks the server for a fresh copy. Server replies come back through the Handler, which
 * always closes the progress dialog first. A 200 message replaces the list contents, and a 300
 * message closes the screen with RESULT_OK. The submit button only works once the adapter reports
 * that every line is loaded.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.diaobo_add_bean_goods;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_bean;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_detil;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.kuguan_diaobo_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调拨装车，详细
 */
public class diaobo_xiangxi extends Base_activity implements View.OnClickListener {
    /**
     * Form shown on screen; its list always starts with a null entry at index 0, which the adapter
     * receives along with the real lines.
     */
    kuguan_diaobo_bean data;
    ListView mylist;
    LinearLayout buttom_line;
    Handler hand;
    /**
     * Shared progress dialog, opened by getdata and by submit and closed by every Handler message.
     */
    ProgressDialog pro;
    TextView quanxuan;
    Button tj;
    kuguan_diaobo_xiangxi_adapter adapter;
    AlertDialog dia2;
    private LinearLayout mBackgroundZC;
    private View mViewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (kuguan_diaobo_bean) getIntent().getSerializableExtra("data");
        if (data == null) finish();
        else {
            // Message codes: 200 carries the fetched form and 300 the submit reply. 301 to 303
            // only show a toast, while 401 to 403 show the same texts and also close the screen.
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 200:
                            // Success swaps in the parsed form, or leaves the old list alone when
                            // the check returns null.
                            diaobo_xiangxi.this.data = myUtil.Http_Return_Check(diaobo_xiangxi.this, "" + msg.obj.toString(), new TypeToken<kuguan_diaobo_bean>() {
                            }, true);
                            if (diaobo_xiangxi.this.data != null) {
                                // The freshly parsed form has no placeholder yet, so one null is
                                // added at index 0 to match what onCreate did.
                                diaobo_xiangxi.this.data.getList().add(0, null);
                                adapter.change(diaobo_xiangxi.this.data);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 300:
                            // The result is set only when the reply passes the check, so the
                            // caller learns the load was confirmed.
                            if (myUtil.Http_Return_Check(diaobo_xiangxi.this, "" + msg.obj, true)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                        case 301:
                            Toast.makeText(diaobo_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 302:
                            Toast.makeText(diaobo_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 303:
                            Toast.makeText(diaobo_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            break;

                        case 401:
                            Toast.makeText(diaobo_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(diaobo_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            Toast.makeText(diaobo_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            };
            setContentView(R.layout.diaobo_xiangxi_layout);
            mylist = (ListView) findViewById(R.id.mylist);
            buttom_line = (LinearLayout) findViewById(R.id.buttom_line);
            quanxuan = (TextView) findViewById(R.id.quanxuan);
            tj = (Button) findViewById(R.id.tj);
            mViewLine = findViewById(R.id.viewLine);
            mBackgroundZC = (LinearLayout) findViewById(R.id.backgroundZC);
            // Hides the confirm area when diaobo_list.status is "1". The next check can still show
            // the bottom bar again for a form that is not loaded.
            if ("1".equals(diaobo_list.status)) {
                mBackgroundZC.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                buttom_line.setVisibility(View.GONE);
            }

            // Only forms with status "未装车" (not loaded) get the bottom bar and its click handlers.
            // For any other status, tapping select-all or submit does nothing.
            if ("未装车".equals(data.getStatus())) {
                buttom_line.setVisibility(View.VISIBLE);
                tj.setOnClickListener(this);
                quanxuan.setOnClickListener(this);
            }
            // The intent's form is shown right away with the same null placeholder, until getdata
            // brings a fresh copy.
            data.getList().add(0, null);
            adapter = new kuguan_diaobo_xiangxi_adapter(diaobo_xiangxi.this, data);
            mylist.setAdapter(adapter);
            LinearLayout b = (LinearLayout) findViewById(R.id.black);
            b.setOnClickListener(this);
            getdata();
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
    }

    /**
     * Builds a non-cancelable dialog for the line at poss. It shows the goods name and one
     * quantity row per unit level, and only the qx button closes it.
     */
    private void showpop(final int poss) {
        // Any dialog still open is closed first, so only one is ever on screen.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        kuguan_diaobo_detil bean = data.getList().get(poss);
        // Looks up the goods in the local database by the line's gpid; the unit list is loaded
        // from the goods' cid.
        sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(diaobo_xiangxi.this, bean.getGpid());
        checksgoods checkbean = new checksgoods();
        checkbean.car_amounts = null;
        checkbean.checkgoods = sale_goods_bean;
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.diaobo_xiangqing_pop);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(W, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The inflated add layout replaces the content set just above and is sized to width W.
        View v = LayoutInflater.from(this).inflate(R.layout.diaobo_add_pop, null);
        window.setContentView(v, layoutParams);
        dia1.setCancelable(false);
        TextView textwhat = (TextView) window.findViewById(R.id.goods_name);
        // Lines whose iscl is "1" get a "[处理]" prefix before the name and spec.
        if (bean.getIscl().equals("1")) {
            textwhat.setText("[处理]" + bean.getCname() + bean.getSpec());
        } else {
            textwhat.setText(bean.getCname() + bean.getSpec());
        }
        String iscls = bean.getIscl();
        if (!TextUtils.isEmpty(iscls)) {
            checkbean.checkgoods.setIscl(Integer.parseInt(iscls));
        }
        checkbean.checkgoods.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(this, sale_goods_bean.getCid()));
        //单位与数量
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        TextView pc = (TextView) window.findViewById(R.id.sysl);
        LinearLayout dw_l1 = (LinearLayout) window.findViewById(R.id.dw_l1);
        LinearLayout dw_l2 = (LinearLayout) window.findViewById(R.id.dw_l2);
        LinearLayout dw_l3 = (LinearLayout) window.findViewById(R.id.dw_l3);
        final EditText dw1 = (EditText) window.findViewById(R.id.dw1);
        final EditText dw2 = (EditText) window.findViewById(R.id.dw2);
        final EditText dw3 = (EditText) window.findViewById(R.id.dw3);
        TextView dw_tex1 = (TextView) window.findViewById(R.id.dw_tex1);
        TextView dw_tex2 = (TextView) window.findViewById(R.id.dw_tex2);
        TextView dw_tex3 = (TextView) window.findViewById(R.id.dw_tex3);
        // Unit levels 1, 2 and 3 map to rows dw1, dw2 and dw3. Each row is shown only when a unit
        // with that level exists, and the unit is stored as the EditText's tag. Any other level is
        // ignored.
        if (checkbean.checkgoods.getUnits() != null && checkbean.checkgoods.getUnits().size() > 0) {
            for (int i = 0; i < checkbean.checkgoods.getUnits().size(); i++) {
                GoodsUnits2PDA nn2 = checkbean.checkgoods.getUnits().get(i);
                if (nn2.getIlevel() == 1) {
                    dw_tex1.setText(nn2.getUnit_name() + "");
                    dw_l1.setVisibility(View.VISIBLE);
                    dw1.setTag(nn2);
                } else if (nn2.getIlevel() == 2) {
                    dw_tex2.setText(nn2.getUnit_name() + "");
                    dw_l2.setVisibility(View.VISIBLE);
                    dw2.setTag(nn2);
                } else if (nn2.getIlevel() == 3) {
                    dw_tex3.setText(nn2.getUnit_name() + "");
                    dw_l3.setVisibility(View.VISIBLE);
                    dw3.setTag(nn2);
                }
            }
        }
        // Reads the tags back; a null tag means that unit level is not present for the goods.
        GoodsUnits2PDA t3 = (GoodsUnits2PDA) dw3.getTag();
        GoodsUnits2PDA t2 = (GoodsUnits2PDA) dw2.getTag();
        GoodsUnits2PDA t1 = (GoodsUnits2PDA) dw1.getTag();

        // Each saved entry fills the row whose unit cid equals its gpuid, checking level 3 first,
        // then 2, then 1.
        if (checkbean.tj_bean != null && checkbean.tj_bean.size() > 0) {
            for (diaobo_add_bean_goods n2 : checkbean.tj_bean) {
                if (t3 != null && n2.getGpuid().equals(t3.getCid())) {
                    dw3.setText("" + n2.getAmount());
                } else if (t2 != null && n2.getGpuid().equals(t2.getCid())) {
                    dw2.setText("" + n2.getAmount());
                } else if (t1 != null && n2.getGpuid().equals(t1.getCid())) {
                    dw1.setText("" + n2.getAmount());
                }
            }

        }

        Button qx = (Button) window.findViewById(R.id.qx);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });

    }

    /**
     * Working state for the dialog: the goods record and its units, plus saved quantities
     * (tj_bean) and car amounts.
     */
    private class checksgoods {
        private List<diaobo_add_bean_goods> tj_bean;
        private sale_goods_bean checkgoods;
        private ArrayList<Car_Goods_amount> car_amounts;

    }

    private Dialog dia1;

    /**
     * Converts quantities in several units into the base count by adding amount × ratio for each
     * unit whose cid matches the entry's gpuid. For example, 2 at ratio 12 plus 3 at ratio 1 gives
     * 27. An entry with no matching unit adds nothing, and an empty list gives 0.
     */
    private int sl(List<diaobo_add_bean_goods> cc, List<GoodsUnits2PDA> unit) {
        int res = 0;
        for (diaobo_add_bean_goods c : cc) {
            for (GoodsUnits2PDA u : unit) {
                if (u.getCid().equals(c.getGpuid())) {
                    res = res + c.getAmount() * u.getRatio();
                }
            }
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quanxuan: {
                // The adapter changes the selection of all lines and updates the quanxuan view,
                // and then the list is redrawn.
                adapter.setall(quanxuan);
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.black:
                finish();
                break;
            case R.id.tj: {
                // Submits only when the adapter says every line is loaded; otherwise a long toast
                // asks the user to load them all.
                if (adapter.isallzc()) {
                    pro = myUtil.ProgressBar(pro, this, "");
                    //提交
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    map.put("formid", data.getFormid());
                    // Sends the token and form id. Passing codes 301, 302, 303 and 300 routes the
                    // reply into the Handler's submit branches, where errors only show a toast and
                    // the screen stays open.
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuguan_diaobo_zhuangche, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                } else {
                    Toast.makeText(this, "请确保所有商品都已装车", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Fetches the full form by token and form id. The Handler's 200 branch is where a parsed form
     * replaces the list.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("formid", data.getFormid());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuguan_diaobo_xiangxi, new Net_Wrong_Type_Bean());
    }

}
