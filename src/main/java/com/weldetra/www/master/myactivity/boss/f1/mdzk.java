/*
 * Shows a dated list of mdzk_bean rows fetched from the server, with two tabs, a one-day stepper,
 * a date picker and a name search. Each change of date or tab calls getdata, which posts the
 * token, the date and, for the second tab, a bs flag. The reply comes back through MyHandler,
 * which keeps only rows with a nonzero YingshouPg, YushouPg or OpmMoney in newData and passes them
 * to setdata. setdata and the search watcher both filter newData by Cname into mdzkBeans and hand
 * the rows and the tab type to the adapter. The three lists and type are static, so all instances
 * of the screen share them.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.mdzk_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.mdzk_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class mdzk extends Base_activity implements View.OnClickListener {
    private LinearLayout black;
    private TextView firstTab;
    private TextView secondTab;
    private ProgressDialog pro;
    private mdzk_list_adapter adapter;
    /**
     * Rows whose Cname contains the search text; setdata and the search watcher rebuild it, and
     * getdata empties it before each request.
     */
    private static List<mdzk_bean> mdzkBeans = new ArrayList<>();
    /**
     * The full list from the latest 200 reply, replaced rather than appended each time.
     */
    private static List<mdzk_bean> mdzkListdata = new ArrayList<>();
    /**
     * Rows of the latest reply with at least one nonzero amount; both search paths filter from
     * this list.
     */
    private static List<mdzk_bean> newData = new ArrayList<>();

    private TextView date_tex;
    // 提交单据日期
    private String mCurrentSubmitDate = "";
    /**
     * Today's year, zero-based month and day, read once in onCreate; the date picker always opens
     * on these, not on the date currently shown.
     */
    private int mYearn, mMonth, mDay;
    private Calendar mCurrentCalendar;
    private ListView mylistview;
    private EditText searchEdit;
    /**
     * Handles replies to the request in getdata; the activity is held weakly, so a reply arriving
     * after it is gone finds null and is ignored.
     */
    public MyHandler handler = new MyHandler(this);
    public static class MyHandler extends Handler {
        private WeakReference<mdzk> reference;
        private MyHandler(mdzk activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final mdzk activity = reference.get();
            if (activity != null) {
                // The progress dialog from getdata is closed before the code is checked, so it
                // also closes for codes the switch does not list.
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case 200:
                        // For code 200, msg.obj holds the reply text, which is checked with a
                        // TypeToken for mdzk_bean; a null result leaves newData empty.
                        mdzk_bean netBean = myUtil.Http_Return_Check(activity, msg.obj.toString(), new TypeToken<mdzk_bean>() {
                        }, true);
                        // newData is cleared for every response, so a null result shows no rows
                        // from an earlier date or tab.
                        newData.clear();
                        if (netBean != null) {
                            mdzkListdata = netBean.getMdAcc();
                            for (int i = 0; i < mdzkListdata.size(); i++) {
                                // A row is kept if any one of the three amounts is nonzero:
                                // YingshouPg 0, YushouPg 0 and OpmMoney 5 is kept, while all three
                                // at 0 is dropped.
                                if(mdzkListdata.get(i).getYingshouPg()!=0||mdzkListdata.get(i).getYushouPg()!=0||mdzkListdata.get(i).getOpmMoney()!=0){
                                    newData.add(mdzkListdata.get(i));
                                }
                            }
                        }
                        activity.setdata(newData);
                        break;
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * 1 for the first tab and 2 for the second; getdata adds bs=1 only for 2, and the adapter
     * receives this value with each list.
     */
    private static int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_mdzk_lauout);
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        // Each start selects the first tab, since the static type could still hold 2 from an
        // earlier instance.
        type = 1;
        setview();
        getdata();
    }

    /**
     * One SimpleDateFormat per thread, because that class is not thread-safe; it gives the
     * yyyy-MM-dd form used for date_tex and the request date.
     */
    private static ThreadLocal<DateFormat> mYMD2DateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        firstTab = (TextView) findViewById(R.id.b1);
        firstTab.setOnClickListener(this);
        firstTab.setSelected(true);
        secondTab = (TextView) findViewById(R.id.b2);
        secondTab.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.goods_ss);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clearing done on a tab click, rebuilds mdzkBeans from
                // newData.
                String name = s.toString();
                mdzkBeans.clear();
                // With no rows loaded, the adapter keeps what it already shows.
                if (newData.size() > 0){
                    for (int i = 0; i < newData.size(); i++) {
                        // newData only holds rows that passed the same amount test in MyHandler,
                        // so in practice only the Cname check decides; an empty text is contained
                        // in every Cname.
                        if ((newData.get(i).getYingshouPg()!=0||newData.get(i).getYushouPg()!=0||newData.get(i).getOpmMoney()!=0)&&newData.get(i).getCname().contains(name)) {
                            mdzkBeans.add(newData.get(i));
                        }
                    }
                    adapter.changes(mdzkBeans, type);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ImageButton pre = (ImageButton) findViewById(R.id.pre);
        ImageButton next = (ImageButton) findViewById(R.id.next);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        date_tex = (TextView) findViewById(R.id.date_tex);
        date_tex.setOnClickListener(this);
        date_tex.setText(mYMD2DateTL.get().format(mCurrentCalendar.getTime()));
        mylistview = (ListView) findViewById(R.id.mylistview);
        // The adapter starts with a null list; rows arrive through changes once the first reply is
        // handled.
        adapter = new mdzk_list_adapter(mdzk.this, null);
        mylistview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre:
                // The previous day is worked out from the text in date_tex and becomes both the
                // shown date and the request date.
                String preDate = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                date_tex.setText(preDate);
                mCurrentSubmitDate = preDate;
                getdata();
                break;
            case R.id.next:
                String nextDate = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                date_tex.setText(nextDate);
                mCurrentSubmitDate = nextDate;
                getdata();
                break;
            case R.id.date_tex:
                DatePickerDialog dialog = new DatePickerDialog(mdzk.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer date = new StringBuffer();
                        date.append(year).append("-");
                        // DatePicker months are zero-based, so one is added, and month and day are
                        // zero-padded: monthOfYear 2 and day 5 give the parts 03 and 05.
                        int month = monthOfYear + 1;
                        date.append(month < 10 ? "0" + month : month).append("-");
                        date.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                        mCurrentSubmitDate = date.toString();
                        date_tex.setText(date);
                        getdata();
                    }
                }, mYearn, mMonth, mDay);
                dialog.show();
                break;
            case R.id.black:
                //关闭输入法并返回上一个界面
                InputMethodUtil.closeInputMethod(mdzk.this);
                finish();
                break;
            case R.id.b1:
                // Clearing the search fires the watcher before the new request, so the old rows
                // are shown again with the new type until the reply arrives.
                searchEdit.setText("");
                type = 1;
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                getdata();
                break;
            case R.id.b2:
                searchEdit.setText("");
                type = 2;
                firstTab.setSelected(false);
                secondTab.setSelected(true);
                getdata();
                break;
            default:
                break;
        }
    }

    protected void setdata(List<mdzk_bean> newData) {
        String name = searchEdit.getText().toString();
        // With an empty search, the full list goes to the adapter. Otherwise only rows whose Cname
        // contains the text are shown. If newData is empty, the adapter is given an empty list.
        if (!"".equals(name)) {
            mdzkBeans.clear();
            if (newData.size() > 0) {
                for (int i = 0; i < newData.size(); i++) {
                    if (newData.get(i).getCname().contains(name)) {
                        mdzkBeans.add(newData.get(i));
                    }
                }
            }
            adapter.changes(mdzkBeans, type);
        } else {
            adapter.changes(newData, type);
        }
        adapter.notifyDataSetChanged();
    }

    private void getdata() {
        mdzkBeans.clear();
        // The dialog shown here is closed by MyHandler whatever code the reply carries.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // An empty date means no day has been chosen yet, so today is used in yyyy-MM-dd and kept
        // for later steps.
        if ("".equals(mCurrentSubmitDate)) {
            mCurrentSubmitDate = mYMD2DateTL.get().format(new Date());
        }
        map.put("date", mCurrentSubmitDate);
        // Only the second tab sends bs, with the value 1; the first tab sends just tokenId and
        // date.
        if (type == 2) {
            map.put("bs", "1");
        }
        // The reply goes to handler, which closes the progress dialog and passes the rows to
        // setdata or shows an error toast.
        MyHttpClient.Post_To_Url(this, map, handler,
                Constansss.boos_mdzk, new Net_Wrong_Type_Bean());
    }
}
