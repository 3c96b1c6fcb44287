/*
 * Shows a paged list of PHL_Bean records for a date range and an optional goods-name filter,
 * loaded from the Constansss.phl endpoint. Every load goes through getData, which posts the
 * current page, range, name and token. Replies reach MyHandler, which parses them into the static
 * data and phlBeanList and passes the list to the adapter. Clicks, the search box and pull
 * gestures change page, goodsname or the range and then call getData, while the date pickers only
 * store the range for the next load. Because data and phlBeanList are static, they are shared by
 * all instances and outlive a finished screen.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.weldetra.www.master.bean.bossBean.PHL_Bean;
import com.weldetra.www.master.bean.bossBean.PHL_List;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.BossPHLAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PHLActivity extends Base_activity implements View.OnClickListener{
    /**
     * Holds the screen weakly so a pending reply does not keep a finished screen alive; once it
     * has been collected, messages are dropped. Every message first dismisses the progress dialog
     * and ends any pull refresh, whatever its code.
     */
    public static class MyHandler extends Handler {
        private WeakReference<PHLActivity> reference;// 定义弱引用

        private MyHandler(PHLActivity context) {
            this.reference = new WeakReference<PHLActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final PHLActivity activity = reference.get();
            if (activity == null)
                return;
            myUtil.cancelPro(activity.pro);
            activity.mylistview.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    activity.mylistview.onRefreshComplete();
                    break;
                case 200:
                    // A parsed reply replaces the whole list instead of appending, so a pull-up
                    // shows only the next page. data stays static because onPullUpToRefresh reads
                    // its page counts; a failed parse leaves it null, which empties the list and
                    // stops pull-up loading.
                    data = myUtil.Http_Return_Check(activity,
                            msg.obj.toString(),
                            new TypeToken<PHL_List>() {
                            }, true);
                    activity.mylistview.onRefreshComplete();
                    phlBeanList.clear();
                    if (data != null) {
                        activity.bossPHLAdapter.change(data.getResultList());
                        activity.bossPHLAdapter.notifyDataSetChanged();
                        phlBeanList.addAll(data.getResultList());
                    }
                    // The adapter already got getResultList above; this hands it phlBeanList with
                    // the same rows, or an empty list when parsing failed.
                    activity.setdata(phlBeanList);
                    break;
                // Codes 401, 403 and 402 each only show a toast; any other code is ignored once
                // the dialog and refresh are ended.
                case 401:
                    Toast.makeText(activity,
                            "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 403:
                    Toast.makeText(activity,
                            "服务器错误", Toast.LENGTH_SHORT).show();
                    break;
                case 402:
                    Toast.makeText(activity,
                            "请求参数异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    public MyHandler handler = new MyHandler(PHLActivity.this);
    /**
     * Today's date, captured once in setView; both pickers open on it, not on the date currently
     * shown.
     */
    private Calendar mCurrentCalendar;
    private int mYearn;
    private int mMonth;
    private int mDay;
    /**
     * Scratch buffer used by both pickers; only its string copy is kept in createtimeBegin or
     * createtimeEnd.
     */
    StringBuffer starttimeStringYMD;
    @ViewInject(R.id.beginTime)
    private TextView beginTime;
    @ViewInject(R.id.endTime)
    private TextView endTime;
    @ViewInject(R.id.goods_ss)
    private EditText eGoodsSs;
    @ViewInject(R.id.cxButton)
    private Button cxButton;
    @ViewInject(R.id.mylistview)
    private PullToRefreshListView mylistview;
    private BossPHLAdapter bossPHLAdapter;
    /**
     * Shared by every instance; back and pull-down clear it, and each 200 reply refills it.
     */
    private static List<PHL_Bean> phlBeanList = new ArrayList<>();
    private ProgressDialog pro;
    private static PHL_List data;
    /**
     * Sent as a string; reset to "1" by the search, query and date actions and advanced only by
     * pull-up.
     */
    private String page = "1";
    private String createtimeBegin;//开始时间
    private String createtimeEnd;//结束时间
    /**
     * Sent as is; set from the search box only when searching or when the box is emptied.
     */
    private String goodsname="";
    @ViewInject(R.id.back)
    private LinearLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phl);
        ViewUtils.inject(this);
        // setView must run before getData: it sets the default range getData sends and the list
        // view and adapter the handler uses.
        setView();
        getData();
        getMonitor();
    }
    //设置控件
    private void setView() {
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DATE);
        // The start defaults to the date DateUtils derives from today's yyyy-MM-dd string, and the
        // end to today, in the same format the pickers produce.
        createtimeBegin = DateUtils.getSpecifiedMonthBeforeToDay(new
                SimpleDateFormat("yyyy-MM-dd")
                .format(new Date()));
        createtimeEnd = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        beginTime.setText(createtimeBegin);
        endTime.setText(createtimeEnd);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        cxButton.setOnClickListener(this);
        eGoodsSs.setOnClickListener(this);
        back.setOnClickListener(this);
        // The adapter starts with no list; the first reply supplies one.
        bossPHLAdapter = new BossPHLAdapter(PHLActivity.this, null);
        mylistview.setAdapter(bossPHLAdapter);
        // BOTH enables pull-down, which reloads, and pull-up, which loads the next page; both are
        // handled in getMonitor.
        mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        mylistview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mylistview.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        mylistview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        mylistview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        mylistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mylistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        mylistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the search box runs a search with its current text from page 1; it does not
            // clear phlBeanList first, but a 200 reply clears it anyway.
            case R.id.goods_ss:
                page = "1";
                goodsname = eGoodsSs.getText().toString();
                getData();
                break;
            case R.id.beginTime://开始时间
                new DatePickerDialog(PHLActivity.this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1; month and day are
                                // padded to two digits, so monthOfYear 8 and dayOfMonth 7 give
                                // "-09-07". The list is cleared and page reset, but nothing loads
                                // until another action calls getData.
                                starttimeStringYMD = new StringBuffer().append(year).append("-")
                                        .append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1)
                                                : (monthOfYear + 1))
                                        .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                                createtimeBegin = starttimeStringYMD.toString();
                                phlBeanList.clear();
                                page = "1";
                                beginTime.setText(starttimeStringYMD);

                            }
                        }, mYearn, mMonth, mDay).show();
                break;
            case R.id.endTime://结束时间
                new DatePickerDialog(PHLActivity.this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // Same formatting as the start picker; the new end date is only
                                // stored.
                                starttimeStringYMD = new StringBuffer().append(year).append("-")
                                        .append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1)
                                                : (monthOfYear + 1))
                                        .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth
                                                : dayOfMonth);
                                createtimeEnd = starttimeStringYMD.toString();
                                phlBeanList.clear();
                                page = "1";
                                endTime.setText(starttimeStringYMD);

                            }
                        }, mYearn, mMonth, mDay).show();
                break;
            case R.id.cxButton:
                // Restarts at page 1 with the current range and search text.
                phlBeanList.clear();
                page = "1";
                goodsname = eGoodsSs.getText().toString();
                getData();
                break;
            case R.id.back:
                // phlBeanList is static and outlives this screen, so it is emptied before leaving.
                phlBeanList.clear();
                InputMethodUtil.closeInputMethod(PHLActivity.this);
                finish();
                break;
        }
    }
    private void getMonitor(){
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Empties the list on screen and reloads; page is not reset, so it reloads
                // whichever page was last requested.
                phlBeanList.clear();
                bossPHLAdapter.change(phlBeanList);
                bossPHLAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a parsed reply, message 0 only ends the refresh. page is advanced only
                // when a next page exists: with pageIndex 2 of 3 pages it becomes "3" and loads,
                // while with pageIndex 3 of 3 it stays, no request is sent and message 0 ends the
                // refresh.
                if (data == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                if (data.getTotalPage() >= (data.getPageIndex() + 1)) {
                    page = String.valueOf(data.getPageIndex() + 1);
                    getData();
                } else {
                    Toast.makeText(PHLActivity.this,
                            "已经是最后一页", Toast.LENGTH_LONG).show();
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }

            }
        });
        eGoodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied box triggers a load: it drops the name filter and reloads page
                // 1. The adapter shows the empty list at once; the reply, handled as a later
                // message, fills it.
                if("".equals(s.toString())){
                    phlBeanList.clear();
                    goodsname = "";
                    page = "1";
                    getData();
                    bossPHLAdapter.change(phlBeanList);
                    bossPHLAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Called by the handler after every 200 reply, including with an empty list.
     */
    protected void setdata(List<PHL_Bean> phls) {
        bossPHLAdapter.change(phls);
        bossPHLAdapter.notifyDataSetChanged();

    }
    private void getData(){
        // The dialog is kept in pro so MyHandler can dismiss it when any reply arrives.
        pro = myUtil.ProgressBar(pro, PHLActivity.this, null);
        Map<String, String> map = new HashMap<>();
        // Only an empty string gets the default; setView normally leaves both fields filled.
        if("".equals(createtimeBegin)){
            createtimeBegin=DateUtils.getSpecifiedMonthBeforeToDay(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date()));
        }
        if("".equals(createtimeEnd)){
            createtimeEnd = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
        }
        map.put("tokenId", myApplication.getUser(PHLActivity.this).getTokenId());
        map.put("page", page);
        map.put("createtimeBegin",createtimeBegin);
        map.put("createtimeEnd",createtimeEnd);
        map.put("goodsname",goodsname);
        // The outcome returns to handler as a message: 200 with the reply body in obj, or one of
        // the error codes handled there.
        MyHttpClient.Post_To_Url(PHLActivity.this, map, handler, Constansss.phl,
                new Net_Wrong_Type_Bean());
    }
}
