/*
 * Lists per-product statistics for a date range, defaulting to yesterday through today, with paged
 * loading and a separate totals line. Each getdata call sends two requests that share one handler.
 * The paged list arrives as code 200 and is appended to listData. The totals arrive as code 202
 * and fill the three summary texts. Pull-down and the query button reset the page to 1 and clear
 * listData before fetching, while pull-up only advances the page. Tapping a row opens a detail
 * screen, passing the date range and the row's gsid.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.sptj;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SptjBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.Carshangpintongji;
import com.weldetra.www.master.myAdapter.sptj_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class sptj_list extends Base_activity implements View.OnClickListener {
    TextView beginTime, endTime;
    /**
     * Zero-based Calendar month values. They are set only in setview, so they always hold the
     * initial defaults.
     */
    int beginYear, beginMonth, beginDay;
    int endYear, endMonth, endDay;
    LinearLayout black;
    ProgressDialog pro;
    Handler hand;
    Button cxButton;
    EditText sp_search;
    PullToRefreshListView dj_listview;

    /**
     * Accumulates every loaded page. The adapter is handed this same list object on each response.
     */
    List<SptjBean> listData = new ArrayList<>();
    sptj_list_adapter adapter;
    TextView wsj;
    /**
     * Page number sent with the list request; it starts at 1.
     */
    int count = 1;

    private LinearLayout ll_chexiao;
    private TextView tv_chexiaoxiaoshou;// 车销销售
    private TextView tv_chexiaotuihuo;// 车销退货
    private TextView tv_chexiaoshixiao;// 车销实销
    private LinearLayout ll_dingdan;
    private TextView tv_dingdan_tuihuo;
    private TextView tv_dingdan_xiaoshou;
    private TextView tv_dingdan_yipeituihuo;
    private TextView tv_dingdan_yipeixiaoshou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sptj_list_layout);
        hand = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Runs on whichever response arrives first, so the dialog closes before the second
                // request has returned.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<SptjBean> list = myUtil.Http_Return_Check_page(
                                sptj_list.this, "" + msg.obj.toString(),
                                new TypeToken<List<SptjBean>>() {
                                }, true);
                        // Ends the pull animation whether or not the page held data.
                        dj_listview.onRefreshComplete();
                        // An empty or failed page leaves listData and the wsj view as they were.
                        if (list != null && list.size() > 0) {
                            listData.addAll(list);
                            adapter.change(listData);
                            adapter.notifyDataSetChanged();
                            wsj.setVisibility(View.GONE);
                        }
                        break;
                    // A 401, 402 or 403 from either request closes the screen.
                    case 401:
                        Toast.makeText(sptj_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(sptj_list.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(sptj_list.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    // Success code given to the totals request's Net_Wrong_Type_Bean in getdata,
                    // which keeps its result apart from the list's 200.
                    case 202:
                        Carshangpintongji carshangpintongji = myUtil.Http_Return_Check(sptj_list.this, "" + msg.obj.toString(), new TypeToken<Carshangpintongji>() {
                        }, true);
                        if (carshangpintongji != null) {
                            if (tv_chexiaoxiaoshou != null) {
                                tv_chexiaoxiaoshou.setText("销售" + carshangpintongji.getXs_money());
                            }
                            if (tv_chexiaotuihuo != null) {
                                tv_chexiaotuihuo.setText("退货" + carshangpintongji.getTh_money());
                            }
                            if (tv_chexiaoshixiao != null) {
                                tv_chexiaoshixiao.setText("实销" + carshangpintongji.getSx_money());
                            }
                        }
                        break;
                }
            }
        };
        setview();
        getdata();
    }

    private void getdata() {
        // Shows the progress dialog, then sends the paged list request and the totals request with
        // the same filters.
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("createtimeBegin", beginTime.getText().toString());
        params.put("createtimeEnd", endTime.getText().toString());
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        // Only the list request carries page; the totals request sends the same date and name
        // filters without it.
        params.put("page", count + "");
        params.put("good_name", sp_search.getText().toString().trim());
        MyHttpClient.Post_To_Url(sptj_list.this, params,
                hand, Constansss.sptjListCar,
                new Net_Wrong_Type_Bean());

        //车销合计
        Map<String, String> params1 = new HashMap<>();
        params1.put("createtimeBegin", beginTime.getText().toString());
        params1.put("createtimeEnd", endTime.getText().toString());
        params1.put("tokenId", myApplication.getUser(this).getTokenId());
        params1.put("good_name", sp_search.getText().toString().trim());
        // Error codes 401 to 403 are shared with the list request, and success is mapped to 202.
        MyHttpClient.Post_To_Url(sptj_list.this, params1, hand,
                Constansss.sptjListCar_heji, new Net_Wrong_Type_Bean(401, 402, 403, 202));
    }

    @SuppressWarnings("deprecation")
    private void setview() {
        // End date is today; begin is found by stepping the same Calendar back one day. On the 1st
        // of a month this rolls into the previous month, and in January into the previous year.
        Calendar c = Calendar.getInstance();
        endYear = c.get(Calendar.YEAR);
        endMonth = c.get(Calendar.MONTH);
        endDay = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DAY_OF_MONTH, -1);
        beginYear = c.get(Calendar.YEAR);
        beginMonth = c.get(Calendar.MONTH);
        beginDay = c.get(Calendar.DAY_OF_MONTH);

        ll_chexiao = findViewById(R.id.ll_chexiao);
        tv_chexiaoxiaoshou = findViewById(R.id.tv_chexiaoxiaoshou);
        tv_chexiaoshixiao = findViewById(R.id.tv_chexiaoshixiao);
        tv_chexiaotuihuo = findViewById(R.id.tv_chexiaotuihuo);

        beginTime = findViewById(R.id.beginTime);
        beginTime.setOnClickListener(this);
        // Month is shifted by one because Calendar.MONTH is zero-based. Fields are not
        // zero-padded, so month index 2 and day 5 give "-3-5". The date pickers produce the same
        // format.
        StringBuffer buffer1 = new StringBuffer()
                .append(beginYear)
                .append("-")
                .append((beginMonth + 1))
                .append("-")
                .append(beginDay);
        beginTime.setText(buffer1);

        endTime = findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        StringBuffer buffer2 = new StringBuffer()
                .append(endYear)
                .append("-")
                .append((endMonth + 1))
                .append("-")
                .append(endDay);
        endTime.setText(buffer2);

        cxButton = findViewById(R.id.cxButton);
        cxButton.setOnClickListener(this);

        black = findViewById(R.id.black);
        black.setOnClickListener(this);

        sp_search = findViewById(R.id.sp_search);

        dj_listview = findViewById(R.id.dj_listview);
        adapter = new sptj_list_adapter(this, null);
        // BOTH allows pull-down and pull-up. The (false, true) proxy sets labels only for the
        // pull-up end.
        dj_listview.setMode(PullToRefreshBase.Mode.BOTH);
        dj_listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        dj_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在载入");// 刷新时
        dj_listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");// 上拉达到一定距离时，显示的提示

        dj_listview.setAdapter(adapter);
        dj_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Requests the next page. Its results are appended, so the earlier rows
                        // stay.
                        count++;
                        getdata();
                    }

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Starts over from page 1 with an empty listData, so the refreshed rows
                        // are not appended to old ones.
                        count = 1;
                        listData.clear();
                        getdata();
                    }
                });

        dj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SptjBean bean = (SptjBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    // Passes the dates currently in the text fields. These may differ from the
                    // ones used to load the list if the user changed them without querying.
                    startActivity(new Intent(sptj_list.this,
                            sptj_xiangxi_list.class)
                            .putExtra("createtimeBegin",
                                    beginTime.getText().toString())
                            .putExtra("createtimeEnd",
                                    endTime.getText().toString())
                            .putExtra("gsid", bean.getGsid()));
                }
            }
        });

        // The only code touching wsj hides it after a non-empty page arrives.
        wsj = findViewById(R.id.wsj);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Picking a date only updates the text. Nothing reloads until the query button is pressed
        // or the list is pulled.
        switch (v.getId()) {
            case R.id.beginTime:
                new DatePickerDialog(sptj_list.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                StringBuffer buffer1 = new StringBuffer()
                                        .append(year).append("-")
                                        .append((monthOfYear + 1)).append("-")
                                        .append(dayOfMonth);
                                beginTime.setText(buffer1);
                            }
                        }, beginYear, beginMonth, beginDay).show();
                break;
            case R.id.endTime:
                new DatePickerDialog(sptj_list.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                StringBuffer buffer1 = new StringBuffer()
                                        .append(year).append("-")
                                        .append((monthOfYear + 1)).append("-")
                                        .append(dayOfMonth);
                                endTime.setText(buffer1);
                            }
                        }, endYear, endMonth, endDay).show();
                break;
            case R.id.cxButton:
                // Reruns the search with the current dates and name filter from page 1.
                count = 1;
                listData.clear();
                getdata();
                break;
            case R.id.black:
                // Closes the keyboard before finishing.
                InputMethodUtil.closeInputMethod(sptj_list.this);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the current page number, appending to listData without clearing it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getdata();
        }
    }
}
