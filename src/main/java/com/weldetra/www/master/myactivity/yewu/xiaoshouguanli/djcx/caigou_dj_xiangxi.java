/*
 * Shows the detail of one purchase order that arrives as a serialized CaiGouDanBean in the intent,
 * and closes at once if it is absent. onCreate sets the layout and builds a Handler before getdata
 * runs, because getdata passes that handler to MyHttpClient to receive the reply. On a 200 reply
 * the JSON line list is parsed, copied into FormDetail rows by builDate, and only then does
 * setview fill the header text from the bean and bind those rows to a ListView stretched to its
 * full content height. Replies 401, 402 and 403 show a toast and finish the activity.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.FormDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.CaiGouDetail;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_danju;
import com.weldetra.www.master.myAdapter.djcx_xiaoshou_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class caigou_dj_xiangxi extends BaseBluetooth_activity {
    TextView tv_time;
    TextView dh;
    TextView yskc;
    TextView mdmc;
    TextView ckmc;
    TextView sfje;
    TextView zkje;
    TextView qkje;
    TextView mark;//备注
    TextView jskh;
    TextView text_1;
    TextView text_2;
    TextView text_3;
    TextView text_4;
    private RecyclerView recyclerView;
    int type;
    private ZuhexiaoshouAdapter_danju myZuheAdapter;
    List<CaiGouDetail> caiGoulist = new ArrayList<>();
    ProgressDialog pro;
    TextView ck;
    LinearLayout black, markLine, jskhLine;

    CaiGouDanBean bean;
    Handler hand;
    private LinearLayoutManager layoutManager;
    private String creater_name;
    private String employee_tel;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is required: getdata takes buyId from bean.getCid() and setview reads every
        // header field from it, so without it the activity finishes before any layout or request.
        bean = (CaiGouDanBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            this.finish();
        } else {
            setContentView(R.layout.caigoudan_xiangxi);
            // msg.what carries the status code and msg.obj the response body; the progress dialog
            // opened in getdata is cancelled first, whatever the code.
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 200:
                            // With the TypeToken, Http_Return_Check turns the body into a
                            // List<CaiGouDetail>; on null nothing is built or bound and the screen
                            // stays without data.
                            List<CaiGouDetail> list = myUtil.Http_Return_Check(caigou_dj_xiangxi.this,
                                    msg.obj.toString() + "", new TypeToken<List<CaiGouDetail>>() {
                                    }, true);
                            Log.e("采购单", msg.obj.toString() + "");
                            if (list != null) {
                                // builDate must come before setview, because setview creates the
                                // list adapter over formList as it is at that moment.
                                builDate(list);
                                setview();
                            }
                            break;
                        // Any what value other than 200, 401, 402 or 403 has no case, so it only
                        // dismisses the progress dialog.
                        case 403:
                            Toast.makeText(caigou_dj_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(caigou_dj_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 401:
                            Toast.makeText(caigou_dj_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            };
            getdata();
        }
    }

    /**
     * Rows shown in the ListView; each successful 200 reply appends to this list and nothing
     * clears it.
     */
    List<FormDetail> formList = new ArrayList<>();

    /**
     * Copies each CaiGouDetail into a FormDetail the list adapter can show; price and payment
     * arrive as strings and are parsed to double, with null read as "0" (a price of "12.5" becomes
     * 12.5, a null price becomes 0.0).
     */
    void builDate(List<CaiGouDetail> list) {
        // A null or empty list adds no rows.
        if (list != null && list.size() > 0) {
            for (CaiGouDetail b : list) {
                FormDetail c = new FormDetail();
                c.setAmount(b.getAmount());
                c.setUnit_name(b.getUnitName());
                c.setBatch(b.getBatch());
                c.setGoods_name(b.getGoodsName());
                c.setSprice(Double.parseDouble(b.getPrice() == null ? "0" : b.getPrice()));
                c.setPayment(Double.parseDouble(b.getPayment() == null ? "0" : b.getPayment()));
                formList.add(c);
            }
        }
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dh = findViewById(R.id.dh);
        // Null text fields are shown as an empty string rather than passed to setText.
        dh.setText(bean.getFormid() == null ? "" : bean.getFormid());
        mdmc = findViewById(R.id.mdmc);
        mdmc.setText(bean.getSupplierName() == null ? "" : bean.getSupplierName());
        ckmc = findViewById(R.id.ckmc);
        ckmc.setText(bean.getStorageName() == null ? "" : bean.getStorageName());
        // The paid amount is first turned into text; when that text is exactly "0" the display
        // shows getMoneyBankkou() instead, so a paid amount of 0 shows the bank deduction value.
        String s = String.valueOf(bean.getMoneyShifu());
        if (s.equals("0")) {
            s = bean.getMoneyBankkou();
        }
        sfje = findViewById(R.id.sfje);
        sfje.setText(s + "");
        zkje = findViewById(R.id.zkje);
        zkje.setText(bean.getMoneyZhekou() + "");
        qkje = findViewById(R.id.qkje);
        qkje.setText(bean.getMoneyYingfu() + "");
        yskc = findViewById(R.id.yskc);
        yskc.setText(bean.getMoneyYufukouchu() + "");
        text_1 = findViewById(R.id.text_1);
        text_2 = findViewById(R.id.text_2);
        text_3 = findViewById(R.id.text_3);
        text_4 = findViewById(R.id.text_4);
        mark = findViewById(R.id.mark);
        jskh = findViewById(R.id.jskh);
        // The note row is looked up and made visible only when the note is non-null and non-empty;
        // its text is trimmed before display.
        if (bean.getMark() != null && !"".equals(bean.getMark())) {
            markLine = findViewById(R.id.markLine);
            markLine.setVisibility(View.VISIBLE);
            mark.setText(bean.getMark().trim() + "");
        }
        tv_time = findViewById(R.id.tv_time);
        tv_time.setText(bean.getCreateTime());
        recyclerView = findViewById(R.id.recyclerView);
        ListView listView = findViewById(R.id.mlistview);
        djcx_xiaoshou_xiangxi_adapter adapter = new djcx_xiaoshou_xiangxi_adapter(this, formList);
        listView.setAdapter(adapter);
        // Must run after setAdapter, since the height is computed from the adapter's rows.
        setListViewHeight(listView);
        ck = findViewById(R.id.ck);
    }

    /**
     * Sets the ListView's layout height to the sum of its rows' measured heights plus the dividers
     * between them, so every row is laid out at once; each row is created through getView and
     * measured at the screen width.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter(); // 得到ListView对应的Adapter
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            // 如果没有设置数据适配器，则ListView没有子项，返回。
            return;
        }

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listViewItem = listAdapter.getView(i, null, listView); // 计算子项View的宽高
            listViewItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED));
            totalHeight += listViewItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count - 1 dividers sit between rows: 3 rows of 60 px with a 2 px divider give 180 +
        // 2 * 2 = 184 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Opens the progress dialog into pro so the handler can cancel it, then posts the user's
     * tokenId and the order's buyId to the caigouDetail address; the reply comes back through
     * hand.
     */
    private void getdata() {
        this.pro = myUtil.ProgressBar(this.pro, this, "加载中……");
        //参数
        Map<String, String> params = new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("buyId", bean.getCid());
        MyHttpClient.Post_To_Url(this, params, hand, Constansss.caigouDetail, new Net_Wrong_Type_Bean());
    }

    /**
     * Printing is left empty for this screen, so a print request here does nothing.
     */
    @Override
    protected void printData(int printnumber) {

    }
}
