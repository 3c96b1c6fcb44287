/*
 * Lists the signed-in store's history documents for a chosen date range, page by page, and opens
 * the matching detail screen for a tapped row. onCreate sets up the pull-to-refresh list, a
 * default range of the last 30 days and the Handler, then loads page 1; getdata posts the range
 * together with the page number held in count, and every reply arrives in the one Handler as a
 * message code. Some row types open a detail screen directly, while expense and receipt rows first
 * fetch their full record, whose reply comes back as code 201 or 202 and then starts the detail
 * screen. Nothing loads without a store sign-in.
 */
package com.weldetra.www.master.myactivity.yewu.lishidanju;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.lishidanju_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.lishidanju_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_xiangxi;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuodan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.shoukuan_dj_xiangxi;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class lishidanju extends Base_activity implements View.OnClickListener {
    lishidanju_adapter adapter;
    private Handler hand;
    ProgressDialog pro;
    private LinearLayout back;
    private CustomerDetail cus_Bean;
    /**
     * Accumulates rows across pages; it is cleared only by pull-down and by the query button
     * before page 1 is requested again, and the adapter is handed this same list.
     */
    List<lishidanju_bean> listData = new ArrayList<>();
    /**
     * Defaults computed once in onCreate and used as the starting values of the two date pickers;
     * the month fields stay zero-based as Calendar returns them.
     */
    int beginYear, beginMonth, beginDay, endYear, endMonth, endDay;
    private TextView beginTime, endTime, wsj1;
    Button cxButton;
    /**
     * Its isRefreshing state tells the Handler whether a failed reply came from a pull gesture,
     * which decides whether count is stepped back.
     */
    PullToRefreshListView mylistview;
    /**
     * 1-based page number, sent as "page". It is reset to 1 by pull-down and by the query button.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.antivity_lishidanju);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        wsj1 = (TextView) findViewById(R.id.wsj);
        // Starts with no data; rows reach it through change() from the Handler.
        adapter = new lishidanju_adapter(lishidanju.this, null);
        mylistview = (PullToRefreshListView) findViewById(R.id.mylistview);
        mylistview.setAdapter(adapter);
        PrintUtil.autoConnect(lishidanju.this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page; the labels below are set only for the pull-up end.
        mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        mylistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mylistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        mylistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 with the list emptied first, so the reply replaces what is shown instead
                // of extending it.
                count = 1;
                listData.clear();
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request; if it fails, the Handler steps count back so the
                // same page is asked for next time. Example: pages 1 and 2 are loaded, the request
                // for page 3 fails, and count returns to 2.
                count++;
                getdata();
            }
        });

        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a position with no item does nothing.
                lishidanju_bean bean = (lishidanju_bean) parent.getItemAtPosition(position);
                if (bean == null) return;
                Form form = new Form();
                form.setCid(bean.getCid());
                // A missing type becomes 0, which matches no case, so the tap does nothing; types
                // 1 and 2 both open the sales detail with type 1, and type 3 opens it with type 2.
                int type = bean.getType() == null ? 0 : Integer.parseInt(bean.getType());
                switch (type) {
                    case 1:
                        Intent mIntent = new Intent(lishidanju.this, xiaoshou_dj_xiangxi.class);
                        mIntent.putExtra("bean", form);
                        mIntent.putExtra("type", 1);
                        startActivity(mIntent);
                        break;
                    case 2:
                        Intent mIntent1 = new Intent(lishidanju.this, xiaoshou_dj_xiangxi.class);
                        mIntent1.putExtra("bean", form);
                        mIntent1.putExtra("type", 1);
                        startActivity(mIntent1);
                        break;
                    case 3:
                        Intent mIntent2 = new Intent(lishidanju.this, xiaoshou_dj_xiangxi.class);
                        mIntent2.putExtra("bean", form);
                        mIntent2.putExtra("type", 2);
                        startActivity(mIntent2);
                        break;
                    // Types 4 and 5 share the expense lookup; 6 is the receipt lookup, 7 opens
                    // cunhuo_xiangxi with the id, and 8 opens cunhuodan_dj_xiangxi with the id
                    // both inside the form and as "ids".
                    case 4:
                    case 5:
                        getFyData(form.getCid());
                        break;
                    case 6:
                        getSkdData(form.getCid());
                        break;
                    case 7:
                        getQhdData(form.getCid());
                        break;
                    case 8:
                        Intent mIntent3 = new Intent(lishidanju.this, cunhuodan_dj_xiangxi.class);
                        mIntent3.putExtra("bean", form);
                        mIntent3.putExtra("ids", form.getCid());
                        startActivity(mIntent3);
                        break;
                }
            }
        });
        // The end date is today and the start date 30 days earlier; Calendar.add rolls across
        // month and year boundaries, so a start in the previous month or year comes out right.
        Calendar c = Calendar.getInstance();
        endYear = c.get(Calendar.YEAR);
        endMonth = c.get(Calendar.MONTH);
        endDay = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DATE, -30);
        beginYear = c.get(Calendar.YEAR);
        beginMonth = c.get(Calendar.MONTH);
        beginDay = c.get(Calendar.DAY_OF_MONTH);

        cxButton = (Button) findViewById(R.id.cxButton);
        beginTime = (TextView) findViewById(R.id.beginTime);
        beginTime.setOnClickListener(this);
        StringBuffer sb1 = new StringBuffer();
        // The month is shown one-based and no part is zero-padded, so the text has the form
        // year-3-5; getdata sends these same label texts as beginTime and endTime.
        sb1.append(beginYear).append("-").append(beginMonth + 1).append("-").append(beginDay);
        beginTime.setText(sb1);
        endTime = (TextView) findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        StringBuffer sb = new StringBuffer();
        sb.append(endYear).append("-").append(endMonth + 1).append("-").append(endDay);
        endTime.setText(sb);

        cxButton.setOnClickListener(this);
        // Without a store sign-in the Handler is left unset and no load starts here; later pulls
        // or queries stop at the same check in getdata.
        cus_Bean = myUtil.checkRegister(this);
        if (cus_Bean == null) {
            Toast.makeText(lishidanju.this, "请先签到", Toast.LENGTH_SHORT).show();
            return;
        }
        // One Handler serves three requests: 200 is a history list page, 201 an expense record and
        // 202 a receipt record, while 401 to 403 become error toasts.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message closes the progress dialog, whichever request it answers.
                myUtil.cancelPro(pro);
                // A failed list request ends the pull animation, and a failed pull-up gives its page back.
                if (msg.what >= 401 && msg.what <= 403 && mylistview.isRefreshing()) {
                    if (count > 1) {
                        count--;
                    }
                    mylistview.onRefreshComplete();
                }
                switch (msg.what) {
                    case 200:
                        List<lishidanju_bean> listdataChild = myUtil.Http_Return_Check_page(lishidanju.this, "" + msg.obj.toString(), new TypeToken<List<lishidanju_bean>>() {
                        }, true);
                        // Stops the pull animation on success, whether or not rows came back.
                        mylistview.onRefreshComplete();
                        if (listdataChild != null) {
                            // Rows are appended to listData, so a later page adds below the
                            // earlier ones; for example, 10 rows on page 1 and 10 more on page 2
                            // show 20.
                            if (listdataChild.size() > 0) {
                                listData.addAll(listdataChild);
                                adapter.change(listData);
                                adapter.notifyDataSetChanged();
                                wsj1.setVisibility(View.GONE);
                            } else if (listdataChild.size() == 0 && count == 1) {
                                adapter.change(listData);
                                adapter.notifyDataSetChanged();
                                wsj1.setVisibility(View.VISIBLE);
                            } else {
                                wsj1.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 201:
                        CashExpenses expenses = myUtil.Http_Return_Check(lishidanju.this, "" + msg.obj.toString(), new TypeToken<CashExpenses>() {
                        }, true);
                        if (expenses != null) {
                            Intent mIntent4 = new Intent(lishidanju.this, feiyong_xiangxi.class);
                            mIntent4.putExtra("bean", expenses);
                            // The customer name comes from the sign-in record, not from the
                            // expense reply.
                            mIntent4.putExtra("cus_name", cus_Bean.getCname());
                            startActivity(mIntent4);
                        }
                        break;
                    case 202:
                        IncomeForm incomeForm = myUtil.Http_Return_Check(lishidanju.this, "" + msg.obj.toString(), new TypeToken<IncomeForm>() {
                        }, true);
                        if (incomeForm != null) {
                            Intent mIntent5 = new Intent(lishidanju.this, shoukuan_dj_xiangxi.class);
                            mIntent5.putExtra("bean", incomeForm);
                            startActivity(mIntent5);
                        }
                        break;
                    case 401:
                        Toast.makeText(lishidanju.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(lishidanju.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(lishidanju.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        getdata();
    }

    private void getdata() {
        // Also ends the pull animation, since this path is reached from the pull gestures and the
        // query button.
        if (cus_Bean == null) {
            Toast.makeText(lishidanju.this, "请先签到", Toast.LENGTH_SHORT).show();
            mylistview.onRefreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("csid", cus_Bean.getScid());
        params.put("beginTime", beginTime.getText().toString());
        params.put("endTime", endTime.getText().toString());
        params.put("type", "");
        params.put("page", count + "");
        params.put("version", "2");
        // Closed by the Handler on the first message it receives, success or error.
        pro = myUtil.ProgressBar(pro, lishidanju.this, "加载中……");
        MyHttpClient.Post_To_Url(lishidanju.this, params, hand, Constansss.historylist, new Net_Wrong_Type_Bean());
    }

    private void getFyData(String cids) {
        pro = myUtil.ProgressBar(pro, lishidanju.this, "加载中……");
        Map<String, String> params = new HashMap<String, String>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("cid", cids);
        // The fourth value, 201, matches the Handler case that turns this reply into the expense
        // detail screen; getSkdData does the same with 202 for the receipt screen.
        MyHttpClient.Post_To_Url(lishidanju.this, params, hand, Constansss.expenseDetail, new Net_Wrong_Type_Bean(401,
                402, 403, 201));
    }

    private void getQhdData(String ids) {
        // No request is made here; the id goes straight to cunhuo_xiangxi as "ids".
        startActivity(new Intent(lishidanju.this, cunhuo_xiangxi.class).putExtra("ids", ids));
    }

    private void getSkdData(String cids) {
        pro = myUtil.ProgressBar(pro, lishidanju.this, "加载中……");
        Map<String, String> params = new HashMap<String, String>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("cid", cids);
        MyHttpClient.Post_To_Url(lishidanju.this, params, hand, Constansss.incomeDetail, new Net_Wrong_Type_Bean(401,
                402, 403, 202));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                // The picker opens at the default start date from onCreate every time, since a
                // choice only updates the label text, not beginYear, beginMonth or beginDay.
                DatePickerDialog datePickerDialog = new DatePickerDialog(lishidanju.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months are zero-based, hence the +1, which keeps the same
                        // label format as the one set in onCreate.
                        sb.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                        beginTime.setText(sb);
                    }
                }, beginYear, beginMonth, beginDay);
                datePickerDialog.show();
                break;
            case R.id.endTime:
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(lishidanju.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                        endTime.setText(sb);
                    }
                }, endYear, endMonth, endDay);
                datePickerDialog2.show();
                break;
            case R.id.cxButton:
                // A new query starts over at page 1 with an empty list, using whatever dates the
                // two labels now show.
                count = 1;
                listData.clear();
                getdata();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
