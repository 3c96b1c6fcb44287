/*
 * Queries sales-related documents over a date range and shows them on six pager pages: sales
 * forms, sales returns, sales orders, return orders, receipts and expense forms. onCreate checks
 * the permission, builds the pages and adapters in setView, creates the Handler and calls getdata
 * for the first page. Each request posts through MyHttpClient with a Net_Wrong_Type_Bean, and the
 * Handler receives the reply under that bean's code. The Handler parses the reply with
 * myUtil.Http_Return_Check, fills the adapter of the matching page and caches the full result in
 * list, listIncome or listExpenses. The search box filters the current page by customer name from
 * those caches, and clearing it restores them.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.danjucx_adapter;
import com.weldetra.www.master.myAdapter.expense_danjucx_adapter;
import com.weldetra.www.master.myAdapter.qiandao_viewPager;
import com.weldetra.www.master.myAdapter.sk_danjucx_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xiangxi;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class danjucx_index extends Base_activity implements View.OnClickListener {
    /**
     * One progress dialog is shared by every request path. Each path opens it through
     * myUtil.ProgressBar, passing the old instance back in, and the handler closes it at the start
     * of every message.
     */
    ProgressDialog pro;
    TextView top_name;
    /**
     * Holds the six pager pages, and their order is used everywhere by position: 0 sales forms, 1
     * sales returns, 2 sales orders, 3 return orders, 4 receipts, 5 expense forms. getdata, the
     * title dialog in showtitle and the search filter all depend on this order.
     */
    ArrayList<View> viewlist;
    myViewPager pager;
    /**
     * adapter1 to adapter4 back pages 0, 1, 2 and 3 and all show Form rows. adapter2 also receives
     * the results of the three tabs on page 1.
     */
    danjucx_adapter adapter1;
    danjucx_adapter adapter2;
    danjucx_adapter adapter3;
    danjucx_adapter adapter4;
    /**
     * adapter5 and adapter6 back the receipt page (4) and the expense page (5), each with its own
     * row type.
     */
    sk_danjucx_adapter adapter5;
    expense_danjucx_adapter adapter6;
    LinearLayout top_line;
    AlertDialog dia;
//全部单据
    LinearLayout quanbu_line;
    /**
     * Each of the three tabs on page 1 (all, this vehicle, returns) pairs a clickable row, an icon
     * and a label. The handler swaps the icon drawables and text colors to mark the tab whose
     * result loaded last.
     */
    ImageView quanbu_img;
    LinearLayout benche_line;
    ImageView benche_img;
    LinearLayout tuihuoku_line;
    ImageView tuihuoku_img;
    TextView tv_quanbu;
    TextView tv_benche;
    TextView tv_tuihuoku;
    TextView tv_type;

//搜索
    private TextView beginTime;
    private TextView endTime;
    private EditText mendian_search;
    private LinearLayout dell_line;
    /**
     * Receives every network reply. It is created in onCreate after setView and before the first
     * getdata call, because every request passes it to MyHttpClient.
     */
    Handler hand;
    LinearLayout black;
//日期
    int beginYear;
    /**
     * Together with beginYear, these six fields keep the default range computed in setView: end is
     * today and begin is 30 days earlier. Months are zero-based, as Calendar returns them.
     */
    int beginMonth;
    int beginDay;
    int endYear;
    int endMonth;
    int endDay;
    //提示文字
    TextView wsj1;
    /**
     * wsj1 to wsj6 are the empty-result hints of pages 0 to 5. A hint is shown only after a load
     * that parsed and returned zero rows.
     */
    TextView wsj2;
    TextView wsj3;
    TextView wsj4;
    TextView wsj5;
    TextView wsj6;
    Button cxButton;
    /**
     * Holds the most recent Form result, whichever Form page or page-1 tab it came from. The
     * search filter and the empty-query restore read it, so it reflects the last reply rather than
     * the page on screen.
     */
    List<Form> list;
    /**
     * listIncome and listExpenses keep the last unfiltered receipt and expense results, so that
     * clearing the search box can restore them.
     */
    List<IncomeForm> listIncome;
    List<CashExpenses> listExpenses;
    /**
     * Alternates between 1 and 2 on each touch of the search box, so that touches take turns
     * between the two ways of raising the keyboard.
     */
    private int count = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//权限判断
        boolean b = myUtil.checkQX(this, QuanXian.单据查询);
        if (!b) {
            Toast.makeText(this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.danjuchaxun_layout);
        setView();
        PrintUtil.autoConnect(this);//自动连接打印机
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message, success or error, first closes the progress dialog that its
                // request opened.
                myUtil.cancelPro(pro);//关闭等待圈圈
                // msg.what is the code carried by the request's Net_Wrong_Type_Bean. 401 to 403
                // are the shared error codes, 200 to 205 are page results from getdata, 206 is one
                // expense detail, and 300 to 302 are the page-1 tab results from onClick.
                switch (msg.what) {
                    case 401:
                        Toast.makeText(danjucx_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(danjucx_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(danjucx_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 200://销售单
                        // Http_Return_Check turns the reply text into the given type, and a null
                        // result means the reply was not usable. In that case page 0 is emptied
                        // and the method returns before the flag and the empty hint are touched.
                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },  true);
                        if (list != null) {
                            adapter1.change(list);
                            adapter1.notifyDataSetChanged();
                        }else {
                            adapter1.change(null);
                            adapter1.notifyDataSetChanged();
                            return;
                        }
                        // Marks page 0 as loaded. This only happens after a non-null result.
                        d1 = true;
                        // For example, an empty list shows the hint over an empty list view, and
                        // three rows hide the hint.
                        if (list.size() == 0) {
                            wsj1.setVisibility(View.VISIBLE);
                        } else {
                            wsj1.setVisibility(View.GONE);
                        }
                        break;
                    case 201://销售订单
                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        }, true);
                        if (list != null) {
                            adapter3.change(list);
                            adapter3.notifyDataSetChanged();
                        }else {
                            adapter3.change(null);
                            adapter3.notifyDataSetChanged();
                            return;
                        }
                        d3 = true;
                        if (list.size() == 0) {
                            wsj3.setVisibility(View.VISIBLE);
                        } else {
                            wsj3.setVisibility(View.GONE);
                        }
                        break;
                    case 202://销售退货单

                        // Unlike codes 200 and 201, a null result here returns without clearing
                        // adapter2, so the previous rows stay on screen. Codes 203, 204 and 205
                        // behave the same way.
                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },true);
                        if (list != null) {

                            adapter2.change(list);
                            adapter2.notifyDataSetChanged();
                        }else {
                            return;
                        }
                        d2 = true;
                        if (list.size() == 0) {
                            wsj2.setVisibility(View.VISIBLE);
                        } else {
                            wsj2.setVisibility(View.GONE);
                        }
                        break;
                    case 203://销售退货订单

                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },true);
                        if (list != null) {

                            adapter4.change(list);
                            adapter4.notifyDataSetChanged();
                        }else {
                            return;
                        }
                        d4 = true;
                        if (list.size() == 0) {
                            wsj4.setVisibility(View.VISIBLE);
                        } else {
                            wsj4.setVisibility(View.GONE);
                        }
                        break;
                    case 204://查询收款单

                        // Receipt replies go to listIncome rather than list, so the Form result
                        // cached for the search filter is kept.
                        listIncome = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<IncomeForm>>() {
                        },true);
                        if (listIncome != null) {

                            adapter5.change(listIncome);
                            adapter5.notifyDataSetChanged();
                        }else {
                            return;
                        }
                        d5 = true;
                        if (listIncome.size() == 0) {
                            wsj5.setVisibility(View.VISIBLE);
                        } else {
                            wsj5.setVisibility(View.GONE);
                        }
                        break;
                    case 205://查询费用单

                        listExpenses = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<CashExpenses>>() {
                        },true);
                        if (listExpenses != null) {

                            adapter6.change(listExpenses);
                            adapter6.notifyDataSetChanged();
                        }else {
                            return;
                        }
                        d6 = true;
                        if (listExpenses.size() == 0) {
                            wsj6.setVisibility(View.VISIBLE);
                        } else {
                            wsj6.setVisibility(View.GONE);
                        }
                        break;
                    case 206://查询费用单详情

                        // This reply is a single CashExpenses object, not a list. When it parses,
                        // the expense detail screen opens with the bean and its customer name, the
                        // same extras the tap handler on page 5 sends.
                        CashExpenses ce = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<CashExpenses>() {
                        },true);

                        if (ce != null) {
                            Intent in1 = new Intent(danjucx_index.this, feiyong_xiangxi.class);
                            in1.putExtra("bean", ce);
                            in1.putExtra("cus_name",ce.getCsname());
                            startActivity(in1);
                        }
                        break;
                    case 300://问题单据类型下的全部单据

                        // Codes 300 to 302 all refill adapter2 on page 1, overwrite list and mark
                        // the chosen tab. Unlike code 202, they do not set d2.
                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },true);
                        if (list != null) {
                            adapter2.change(list);
                            adapter2.notifyDataSetChanged();
                            quanbu_img.setImageResource(R.drawable.quanbu_holder);
                            // tv_benche is bound to the same view as tv_quanbu, so it is reset first.
                            tv_benche.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                            tv_quanbu.setTextColor(getResources().getColor(R.color.app_assistcolor));
                            tv_tuihuoku.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                            benche_img.setImageResource(R.drawable.benche_def);
                            tuihuoku_img.setImageResource(R.drawable.cangku_def);
                        }else {
                            return;
                        }
                        if (list.size() == 0) {
                            wsj2.setVisibility(View.VISIBLE);
                        } else {
                            wsj2.setVisibility(View.GONE);
                        }
                        break;
                    case 301://问题单据类型下的本车单据

                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },true);
                        if (list != null) {
                            adapter2.change(list);
                            adapter2.notifyDataSetChanged();
                            // Marks the this-vehicle tab: its icon switches to the holder drawable
                            // and its label to the assist color, while the other two tabs are
                            // reset.
                            quanbu_img.setImageResource(R.drawable.quanbu_def);
                            benche_img.setImageResource(R.drawable.benche_holder);
                            tuihuoku_img.setImageResource(R.drawable.cangku_def);
                            tv_tuihuoku.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                            tv_benche.setTextColor(getResources().getColor(R.color.app_assistcolor));
                            tv_quanbu.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                        }else {
                            return;
                        }
                        if (list.size() == 0) {
                            wsj2.setVisibility(View.VISIBLE);
                        } else {
                            wsj2.setVisibility(View.GONE);
                        }
                        break;
                    case 302://问题单据类型下的退货单据

                        list = myUtil.Http_Return_Check(danjucx_index.this, "" + msg.obj.toString(), new TypeToken<List<Form>>() {
                        },true);
                        if (list != null) {
                            adapter2.change(list);
                            adapter2.notifyDataSetChanged();
                            // Marks the returns tab, mirroring the two branches above.
                            quanbu_img.setImageResource(R.drawable.quanbu_def);
                            benche_img.setImageResource(R.drawable.benche_def);
                            tuihuoku_img.setImageResource(R.drawable.cangku_holder);
                            tv_quanbu.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                            tv_benche.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                            tv_tuihuoku.setTextColor(getResources().getColor(R.color.app_assistcolor));
                        }else {
                            return;
                        }
                        if (list.size() == 0) {
                            wsj2.setVisibility(View.VISIBLE);
                        } else {
                            wsj2.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };

        // The first load uses the pager's current item, which is page 0 right after setView, with
        // the default 30-day range in the labels.
        getdata();
    }

    /**
     * Holds one flag per page, in page order. Each is set true by the handler after that page's
     * first non-null result and is never reset in this class.
     */
    boolean d1;
    boolean d2;
    boolean d3;
    boolean d4;
    boolean d5;
    boolean d6;

//获取数据
    private void getdata() {
        // Builds the request for the page on screen. It always sends tokenId and the two date
        // labels, plus a flag where one endpoint serves two kinds. For example, page 2 posts flag
        // 0 to sales_form and is answered with code 201.
        Map<String, String> map;
        // Pages 0 and 2 share sales_form, and pages 1 and 3 share salesReturn. Only flag (1 for
        // forms, 0 for orders) and the reply code tell them apart.
        switch (pager.getCurrentItem()) {
            case 0://销售单据
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "1");
                // The dates are sent as the label text, year-month-day without zero padding. For
                // example, month index 2 and day 5 are written as 3 and 5.
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                // Page 0 uses the no-argument Net_Wrong_Type_Bean, while every other request
                // passes 401, 402, 403 and its own success code. The handler fills page 0 in its
                // 200 branch.
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.sales_form
                        , new Net_Wrong_Type_Bean());
                break;
            case 1://销售退货单
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "1");
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());

                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturn
                        , new Net_Wrong_Type_Bean(401, 402, 403, 202));
                break;
            case 2://销售订单
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "0");
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.sales_form
                        , new Net_Wrong_Type_Bean(401, 402, 403, 201));
                break;
            case 3://销售退货订单
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "0");
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturn
                        , new Net_Wrong_Type_Bean(401, 402, 403, 203));
                break;
            case 4://查询收款单
                // The receipt and expense queries send only the token and the date range, with no
                // flag.
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.incomeForm
                        , new Net_Wrong_Type_Bean(401, 402, 403, 204));
                break;
            case 5://查询费用单
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("begintime", beginTime.getText().toString());
                map.put("endtime", endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.expenseList
                        , new Net_Wrong_Type_Bean(401, 402, 403, 205));
                break;
        }
    }

    private void setView() {
        top_name = (TextView) findViewById(R.id.top_name);
        top_name.setText("销售单");
        top_line = (LinearLayout) findViewById(R.id.top_line);
        top_line.setOnClickListener(this);
        pager = (myViewPager) findViewById(R.id.vPager);
        viewlist = new ArrayList<View>();
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        // The pages are inflated without a parent. Page 1 uses danju_v1_1, which holds the three
        // tab rows, and the other five share danju_v1, so every page has a dj_listview and a wsj
        // hint.
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1_1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));//     费用单

        pager.setAdapter(new qiandao_viewPager(viewlist));
        // All six adapters start with null data and are filled only by the handler.
        adapter1 = new danjucx_adapter(this, null);
        adapter2 = new danjucx_adapter(this, null);
        adapter3 = new danjucx_adapter(this, null);
        adapter4 = new danjucx_adapter(this, null);
        adapter5 = new sk_danjucx_adapter(this, null);
        adapter6 = new expense_danjucx_adapter(this, null);
        ListView dj_listview = (ListView) viewlist.get(0).findViewById(R.id.dj_listview);
        dj_listview.setAdapter(adapter1);
        ListView dj_listview1 = (ListView) viewlist.get(1).findViewById(R.id.dj_listview);
        dj_listview1.setAdapter(adapter2);
        ListView dj_listview2 = (ListView) viewlist.get(2).findViewById(R.id.dj_listview);
        dj_listview2.setAdapter(adapter3);
        ListView dj_listview3 = (ListView) viewlist.get(3).findViewById(R.id.dj_listview);
        dj_listview3.setAdapter(adapter4);
        ListView dj_listview5 = (ListView) viewlist.get(5).findViewById(R.id.dj_listview);
        dj_listview5.setAdapter(adapter6);
//提示文字
        wsj1 = (TextView) viewlist.get(0).findViewById(R.id.wsj);
        wsj2 = (TextView) viewlist.get(1).findViewById(R.id.wsj);
        wsj3 = (TextView) viewlist.get(2).findViewById(R.id.wsj);
        wsj4 = (TextView) viewlist.get(3).findViewById(R.id.wsj);
        wsj5 = (TextView) viewlist.get(4).findViewById(R.id.wsj);
        wsj6 = (TextView) viewlist.get(5).findViewById(R.id.wsj);
        // Each Form page opens xiaoshou_dj_xiangxi with the tapped row and a type of 1 to 4
        // matching pages 0 to 3. The row is read through the list's adapter, so a filtered list
        // opens the row that is shown.
        dj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean = (Form) parent.getItemAtPosition(position);
                Intent in1 = new Intent(danjucx_index.this, xiaoshou_dj_xiangxi.class);
                in1.putExtra("bean", bean);

                in1.putExtra("type", 1);
                startActivity(in1);
            }
        });
        dj_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean = (Form) parent.getItemAtPosition(position);
                Intent in1 = new Intent(danjucx_index.this, xiaoshou_dj_xiangxi.class);
                in1.putExtra("bean", bean);
                in1.putExtra("type", 2);
                startActivity(in1);
            }
        });
        dj_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean = (Form) parent.getItemAtPosition(position);
                Intent in1 = new Intent(danjucx_index.this, xiaoshou_dj_xiangxi.class);
                in1.putExtra("bean", bean);
                in1.putExtra("type", 3);
                startActivity(in1);
            }
        });
        dj_listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean = (Form) parent.getItemAtPosition(position);
                Intent in1 = new Intent(danjucx_index.this, xiaoshou_dj_xiangxi.class);
                in1.putExtra("bean", bean);
                in1.putExtra("type", 4);
                startActivity(in1);
            }
        });
        // Expense rows open feiyong_xiangxi straight from the bean in the list, without the detail
        // request of getFyData.
        dj_listview5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CashExpenses bean = (CashExpenses) parent.getItemAtPosition(position);
                Intent in1 = new Intent(danjucx_index.this, feiyong_xiangxi.class);
                in1.putExtra("bean", bean);
                in1.putExtra("cus_name",bean.getCsname());
                startActivity(in1);
            }
        });
        // The receipt page's list view is wired after page 5's. Its rows open shoukuan_dj_xiangxi
        // with the bean only.
        ListView dj_listview4 = (ListView) viewlist.get(4).findViewById(R.id.dj_listview);
        dj_listview4.setAdapter(adapter5);

        dj_listview4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IncomeForm bean = (IncomeForm) parent.getItemAtPosition(position);
                Intent in = new Intent(danjucx_index.this, shoukuan_dj_xiangxi.class);
                in.putExtra("bean", bean);
                startActivity(in);
            }
        });

        // The tab views live inside page 1's layout, so they are found through viewlist.get(1)
        // rather than through the activity.
        quanbu_line = (LinearLayout) viewlist.get(1).findViewById(R.id.quanbu_line);
        quanbu_line.setOnClickListener(this);
        quanbu_img = (ImageView) viewlist.get(1).findViewById(R.id.quanbu_img);
        tv_quanbu = (TextView) viewlist.get(1).findViewById(R.id.tv_quanbu);
        tv_benche = (TextView) viewlist.get(1).findViewById(R.id.tv_quanbu);
        tv_tuihuoku = (TextView) viewlist.get(1).findViewById(R.id.tv_tuihuoku);
        tv_type = (TextView) findViewById(R.id.tv_type);

        benche_line = (LinearLayout) viewlist.get(1).findViewById(R.id.benche_line);
        benche_line.setOnClickListener(this);
        benche_img = (ImageView) viewlist.get(1).findViewById(R.id.benche_img);
        tuihuoku_line = (LinearLayout) viewlist.get(1).findViewById(R.id.tuihuoku_line);
        tuihuoku_line.setOnClickListener(this);
        tuihuoku_img = (ImageView) viewlist.get(1).findViewById(R.id.tuihuoku_img);
//开始结束
        Calendar calendar = Calendar.getInstance();//今日
        this.endYear = calendar.get(Calendar.YEAR);
        this.endMonth = calendar.get(Calendar.MONTH);
        this.endDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DATE, -30);// 30天前
        beginYear = calendar.get(Calendar.YEAR);
        beginMonth = calendar.get(Calendar.MONTH);
        beginDay = calendar.get(Calendar.DAY_OF_MONTH);
        cxButton = (Button) findViewById(R.id.cxButton);
        beginTime = (TextView) findViewById(R.id.beginTime);
        beginTime.setOnClickListener(this);
        // The labels show month + 1 because Calendar months start at 0. getdata sends these
        // labels, not the int fields.
        StringBuffer sb = new StringBuffer().append(beginYear).append("-").append(
                (beginMonth + 1)).append("-").append((beginDay));
        beginTime.setText(sb);
        endTime = (TextView) findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        sb = new StringBuffer().append(endYear).append("-").append(
                (endMonth + 1)).append("-").append((endDay));
        endTime.setText(sb);
        cxButton.setOnClickListener(this);

        dell_line = (LinearLayout) findViewById(R.id.dell_line);//删除


        mendian_search = (EditText) findViewById(R.id.mendian_search);
        // The search box starts not focusable in touch mode. The touch listener below and the
        // onClick branch raise the keyboard themselves.
        mendian_search.setFocusableInTouchMode(false);
        mendian_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获得输入法管理器
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean active = imm.isActive();//此方法为判断是否打开了输入法
                myUtil.isSoftShowing(danjucx_index.this);
                // The first touch hides and then force-shows the keyboard and sets count to 2. The
                // next touch calls InputMethodUtil.openInputMethod and sets it back to 1.
                // Returning false lets the EditText still handle the touch.
                if (count == 1) {
                    //下面是打开输入法所必须的
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    count += 1;
                } else if (count == 2) {
                    InputMethodUtil.openInputMethod(mendian_search, danjucx_index.this);
                    count -= 1;
                }
                return false;
            }
        });
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty fires afterTextChanged with no text, which restores
                // the current page's full cached list.
                mendian_search.setText("");
                dell_line.setVisibility(View.GONE);
            }
        });

        mendian_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query keeps the rows whose customer name contains it, ignoring case,
                // and rows with an empty name never match. For example, "Ab" keeps "ABC Market",
                // because both are lowercased to "ab" and "abc market".
                if (s != null && s.length() > 0) {
                    if (pager.getCurrentItem() == 4 && listIncome != null) {
                        List<IncomeForm> list1 = new ArrayList<>();
                        for (IncomeForm bean : listIncome) {
                            if (TextUtils.isEmpty(bean.getCustomer_name()) ? false : bean.getCustomer_name().toLowerCase().contains(s.toString().toLowerCase())) {
                                list1.add(bean);
                            }
                        }
                        adapter5.change(list1);
                        adapter5.notifyDataSetChanged();
                    }
                    // This check is a separate if after the page-4 block. Its else branch
                    // therefore runs for every page other than 5, including page 4, where it
                    // builds a Form list but updates no adapter.
                    if (pager.getCurrentItem() == 5 && listExpenses != null) {
                        List<CashExpenses> list1 = new ArrayList<CashExpenses>();
                        for (CashExpenses bean : listExpenses) {
                            if (TextUtils.isEmpty(bean.getCsname()) ? false : bean.getCsname().toLowerCase().contains(s.toString().toLowerCase())) {
                                list1.add(bean);
                            }
                        }
                        adapter6.change(list1);
                        adapter6.notifyDataSetChanged();
                    } else {//搜索
                        // The Form filter runs only when list has rows. The filtered copy goes to
                        // the adapter of the current page, while list keeps the full result.
                        if (list != null && list.size() > 0) {
                            List<Form> list1 = new ArrayList<Form>();
                            for (Form bean : list) {

                                if (TextUtils.isEmpty(bean.getCustomer_name()) ? false : bean.getCustomer_name().toLowerCase().contains(s.toString().toLowerCase())) {
                                    list1.add(bean);

                                }
                            }
                            if (pager.getCurrentItem() == 0) {
                                adapter1.change(list1);
                                adapter1.notifyDataSetChanged();
                            } else if (pager.getCurrentItem() == 1) {
                                adapter2.change(list1);
                                adapter2.notifyDataSetChanged();
                            } else if (pager.getCurrentItem() == 2) {
                                adapter3.change(list1);
                                adapter3.notifyDataSetChanged();
                            } else if (pager.getCurrentItem() == 3) {
                                adapter4.change(list1);
                                adapter4.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    // An empty query hands the full cached result back to the current page's
                    // adapter. Pages 0 to 3 all restore from the same list.
                    if (pager.getCurrentItem() == 4) {
                        adapter5.change(listIncome);
                        adapter5.notifyDataSetChanged();
                    } else if (pager.getCurrentItem() == 5) {
                        adapter6.change(listExpenses);
                        adapter6.notifyDataSetChanged();
                    } else if (pager.getCurrentItem() == 0) {
                        adapter1.change(list);
                        adapter1.notifyDataSetChanged();
                    } else if (pager.getCurrentItem() == 1) {
                        adapter2.change(list);
                        adapter2.notifyDataSetChanged();
                    } else if (pager.getCurrentItem() == 2) {
                        adapter3.change(list);
                        adapter3.notifyDataSetChanged();
                    } else if (pager.getCurrentItem() == 3) {
                        adapter4.change(list);
                        adapter4.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Requests the details of one expense by cid. The reply arrives under code 206 and opens
     * feiyong_xiangxi from the handler.
     */
    private void getFyData(String cid) {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("cid", cid);
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.expenseDetail
                , new Net_Wrong_Type_Bean(401, 402, 403, 206));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the input method first, then gives the box focus and opens the keyboard only
            // if myUtil reports that no soft keyboard is showing.
            case (R.id.mendian_search):
                InputMethodUtil.closeInputMethod(danjucx_index.this);
                if (!myUtil.isSoftShowing(this)) {
                    mendian_search.setFocusable(true);
                    mendian_search.setFocusableInTouchMode(true);
                    mendian_search.requestFocus();//获取焦点 光标出现
                    InputMethodUtil.openInputMethod(mendian_search, danjucx_index.this);
                }
                break;
            case (R.id.black):
                InputMethodUtil.closeInputMethod(danjucx_index.this);
                this.finish();
                break;
            case (R.id.beginTime):
                // Each picker opens at the stored default date. onDateSet writes only the label,
                // not beginYear and the other fields, so a reopened picker starts from the default
                // again.
                DatePickerDialog dpg0 = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer().append(year).append("-").append(
                                (monthOfYear + 1)).append("-").append((dayOfMonth));
                        beginTime.setText(sb);
                    }
                }, beginYear, beginMonth, beginDay);
                dpg0.show();
                break;
            case (R.id.endTime):
                DatePickerDialog dpg1 = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer().append(year).append("-").append(
                                (monthOfYear + 1)).append("-").append((dayOfMonth));
                        endTime.setText(sb);
                    }
                }, endYear, endMonth, endDay);
                dpg1.show();
                break;
            case (R.id.top_line):
                showtitle();
                break;
            case (R.id.cxButton):
                // Reloads the current page with whatever dates the labels now hold.
                getdata();
                break;
            case (R.id.quanbu_line)://全部单据
                // The tab requests post to salesReturn with flag 1 and no date range. The all tab
                // sends no type, this vehicle sends type 1 and returns sends type 2, answered
                // under 300, 301 and 302.
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "1");
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturn
                        , new Net_Wrong_Type_Bean(401, 402, 403, 300));
                break;
            case (R.id.benche_line)://本车单据
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "1");
                map.put("type", "1");
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturn
                        , new Net_Wrong_Type_Bean(401, 402, 403, 301));
                break;
            case (R.id.tuihuoku_line)://退货单据
                map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("flag", "1");
                map.put("type", "2");
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturn
                        , new Net_Wrong_Type_Bean(401, 402, 403, 302));
                break;
        }
    }

    private void showtitle() {
        // The six titles are listed in pager order, so the tapped position is used directly as the
        // page index. The title becomes the header text, and the new page loads at once with the
        // current dates.
        dia = myUtil.getdialog(W, H, dia, this, "单据类型", new ArrayList<String>(Arrays.asList("销售单,退货单,销售订单,退货订单,收款单,费用单".split(","))), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getItemAtPosition(position);
                top_name.setText(o.toString());
                pager.setCurrentItem(position);
                getdata();
                // dia is dismissed and cleared, so the next showtitle call passes null to
                // myUtil.getdialog.
                if (dia != null) {
                    dia.dismiss();
                    dia.cancel();
                    dia = null;
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a progress dialog still showing when the activity is destroyed, such as one
        // opened for a request that has not replied.
        if (pro != null && pro.isShowing()) {
            pro.cancel();
            pro = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 查询标识符
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            help lay = new help(this, 0);
            // Places the arrow at top_line's horizontal center, 5dp below its bottom edge, and the
            // hint text 85dp below its top. For example, with top_line at (0, 60), 720 wide and 90
            // high, the arrow sits at x 360 and y 150 plus 5dp.
            int[] localtion2 = new int[2];// 控件在窗口中x,y坐标
            top_line.getLocationInWindow(localtion2);
            lay.addHelpView(top_line, localtion2[0], localtion2[1]);
            lay.addJt(R.drawable.youxia, localtion2[0] + top_line.getWidth() / 2, localtion2[1]
                    + top_line.getHeight() + myUtil.dip2px(this, 5));
            lay.addTexts("此处切换单据类型", localtion2[0], localtion2[1] + myUtil.dip2px(this, 85));
        }
    }
}
