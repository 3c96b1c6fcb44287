/*
 * Shows a list of records for one day, month or year, fetched from the server by date range. The
 * view mode in type (3 day, 2 month, 1 year) decides how the tab buttons, the previous/next
 * buttons and the date picker turn a date into beginTime and endTime, and how the date label is
 * formatted. The next/previous buttons read that label back to step one period. Each change calls
 * getdata, which posts the range with the user's token. MyHandler receives the reply and hands the
 * parsed list to the static setdata, which fills the shared adapter.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.SKD_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.SKDAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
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

public class SKDActivity extends Base_activity implements View.OnClickListener {
    /**
     * Created with the field initializers, so it already holds this activity when getdata first
     * passes it to MyHttpClient in onCreate.
     */
    public MyHandler handler = new MyHandler(this);
    @ViewInject(R.id.black)
    private LinearLayout mBlack;
    @ViewInject(R.id.b1)
    private TextView mB1;
    @ViewInject(R.id.b2)
    private TextView mB2;
    @ViewInject(R.id.b3)
    private TextView mB3;
    @ViewInject(R.id.mylistview)
    private ListView mMylistview;
    /**
     * Static so that the static setdata, called from MyHandler, can reach it; onDestroy may clear
     * it, and setdata does nothing while it is null.
     */
    private static SKDAdapter adapter;
    @ViewInject(R.id.pre)
    private ImageButton mPre;
    @ViewInject(R.id.date_tex)
    private TextView mDateTex;
    @ViewInject(R.id.next)
    private ImageButton mNext;
    /**
     * Today's year, zero-based month and day, read once in onCreate and used only as the date
     * picker's starting date, so the picker opens at the launch date whatever period is shown.
     */
    private int mYearn;
    private int mMonth;
    private int mDay;
    /**
     * Holds the current period in the mode's own format (yyyy-MM-dd for day, yyyy-MM for month,
     * yyyy for year), as set by the three tab buttons.
     */
    private String mCurrentSubmitDate = "";
    private ProgressDialog pro;

    /**
     * Request range in yyyy-MM-dd form; both stay null until the first getdata, which fills them
     * with today.
     */
    private String beginTime;
    private String endTime;
    private Calendar mCurrentCalendar;

    /**
     * Current view mode: 3 for day, 2 for month, 1 for year; set to 3 in onCreate to match the
     * pre-selected day button.
     */
    private int type;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; this one formats
     * the day label and the day-mode range.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    /**
     * Gives yyyy-MM for the month label; splitting it on "-" yields the year and the 1-based month
     * for the last-day lookup.
     */
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };

    /**
     * Gives the four-digit year used in year mode.
     */
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skd);
        ViewUtils.inject(this);
        // The calendar is taken once at launch; the date fields and the first label come from it.
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        mCurrentSubmitDate = mYMDDateTL.get().format(mCurrentCalendar.getTime());
        // The adapter starts with no data; rows appear only when MyHandler delivers the first
        // reply.
        adapter = new SKDAdapter(SKDActivity.this, null);
        mMylistview.setAdapter(adapter);
        type = 3;
        setView();
        // beginTime and endTime are still null here, so this first request asks for today.
        getdata();
    }

    @Override
    protected void onDestroy() {
        // Clears the static adapter only while it is still the one bound to this activity's list;
        // if another instance has since replaced it, that instance's adapter is left in place.
        if (adapter != null && mMylistview.getAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    private void setView() {
        mBlack.setOnClickListener(this);
        mB1.setOnClickListener(this);
        mB2.setOnClickListener(this);
        mB3.setOnClickListener(this);
        mPre.setOnClickListener(this);
        mDateTex.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // The day tab starts selected, matching type 3 and the day-format label set next.
        mB1.setSelected(true);
        mDateTex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
    }

    private void getdata() {
        // MyHandler cancels this dialog when a reply arrives.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Null only before the first request; every other path sets both before calling here.
        if (beginTime == null || endTime == null) {
            beginTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        map.put("begintime", beginTime);
        map.put("endtime", endTime);
        // Constant flag sent with every request.
        map.put("flag", "1");
        // The reply goes to handler, which parses it and updates the list.
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.skd, new Net_Wrong_Type_Bean());
    }


    /**
     * Static so MyHandler can call it without an activity reference; a null list is replaced by an
     * empty one before reaching the adapter.
     */
    protected static void setdata(List<SKD_Bean> adata) {
        if (adapter == null) {
            return;
        }
        if (adata != null) {
            adapter.change(adata);
        } else {
            adapter.change(new ArrayList<SKD_Bean>());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b1://日
                mB1.setSelected(true);
                mB2.setSelected(false);
                mB3.setSelected(false);
                type = 3;
                // Both ends are today, so a day request covers a single date.
                beginTime = mYMDDateTL.get().format(new Date());
                endTime = mYMDDateTL.get().format(new Date());
                getdata();
                mDateTex.setText(mYMDDateTL.get().format(new Date()));
                mCurrentSubmitDate = beginTime;
                break;
            case R.id.b2: {//月
                mB1.setSelected(false);
                mB2.setSelected(true);
                mB3.setSelected(false);
                type = 2;
                // The month label is split into year and month, e.g. month "03" parses to 3 for
                // the last-day lookup; beginTime ends in "-01" and endTime in "-" plus the day
                // DateUtils returns.
                String current = mYMDateTL.get().format(new Date());
                String[] split = current.split("-");
                beginTime = current + "-01";
                int currentMonthLastDay = DateUtils.getCurrentMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                endTime = current + "-" + currentMonthLastDay;
                mDateTex.setText(current);
                mCurrentSubmitDate = current;
                getdata();
                break;
            }
            case R.id.b3://年
                mB1.setSelected(false);
                mB2.setSelected(false);
                mB3.setSelected(true);
                type = 1;
                String currentYear = mYDateTL.get().format(new Date());
                // Year mode spans the whole calendar year, from the first of January to the last
                // of December.
                beginTime = currentYear + "-01-01";
                endTime = currentYear + "-12-31";
                mDateTex.setText(currentYear);
                mCurrentSubmitDate = currentYear;
                getdata();
                break;
            case R.id.black:
                finish();
                break;
            case R.id.date_tex:
                // The picker opens at the launch date, not the shown period, and its result is
                // read according to the mode that is current when a date is chosen.
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int j, int k) {
                                switch (type) {
                                    case 3:
                                        StringBuffer stringBuffer1 = new StringBuffer();
                                        stringBuffer1.append(i);
                                        stringBuffer1.append("-");
                                        // Converts to the 1-based month and pads it to two digits:
                                        // j 0 becomes "01", j 10 becomes "11"; days below 10 are
                                        // padded the same way, so 5 becomes "05".
                                        j++;
                                        stringBuffer1.append(j < 10 ? ("0" + j) : j);
                                        stringBuffer1.append("-");
                                        stringBuffer1.append(k < 10 ? "0" + k : k);
                                        beginTime = stringBuffer1.toString();
                                        endTime = stringBuffer1.toString();
                                        mDateTex.setText(stringBuffer1);
                                        break;
                                    case 2:
                                        StringBuffer stringBuffer = new StringBuffer();
                                        stringBuffer.append(i);
                                        stringBuffer.append("-");
                                        j++;
                                        stringBuffer.append(j < 10 ? ("0" + j) : j);
                                        String[] split = stringBuffer.toString().split("-");
                                        // stringBuffer holds only year and month here, so the same
                                        // prefix builds both the first-day and last-day ends.
                                        beginTime = stringBuffer + "-01";
                                        int day = DateUtils.getCurrentMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                                        endTime = stringBuffer + "-" + day;
                                        mDateTex.setText(stringBuffer);
                                        break;
                                    // Only the picked year is used; month and day are ignored.
                                    case 1:
                                        StringBuffer year = new StringBuffer();
                                        year.append(i);
                                        beginTime = year.toString() + "-01-01";
                                        endTime = year.toString() + "-12-31";
                                        mDateTex.setText(year);
                                        mCurrentCalendar.add(Calendar.YEAR, 1);
                                        break;
                                }
                                // Runs after every mode branch, so any picked date triggers a new
                                // request.
                                getdata();
                            }
                        },
                        mYearn, mMonth, mDay).show();
                break;
            case R.id.next:
                switch (type) {
                    case 3:
                        // Day mode reads the label back as yyyy-MM-dd, so the label must keep that
                        // format for stepping to work; the new day becomes both ends of the range.
                        String next = DateUtils.getSpecifiedDayAfter(mDateTex.getText().toString());
                        beginTime = next;
                        endTime = next;
                        mDateTex.setText(next);
                        break;
                    case 2:
                        // Month mode reads the label as yyyy-MM and rebuilds the full-month range
                        // for the following month.
                        String nextM = DateUtils.getSpecifiedMonthAfter(mDateTex.getText().toString());
                        String[] split = nextM.split("-");
                        beginTime = nextM + "-01";
                        int day = DateUtils.getCurrentMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                        endTime = nextM + "-" + day;
                        mDateTex.setText(nextM);
                        break;
                    case 1:
                        // Year mode parses the label as a plain integer: label N gives N+1 and the
                        // range from N+1-01-01 to N+1-12-31.
                        Integer nextYear = Integer.parseInt(mDateTex.getText().toString()) + 1;
                        beginTime = nextYear.toString() + "-01-01";
                        endTime = nextYear.toString() + "-12-31";
                        mDateTex.setText(nextYear.toString());
                        break;
                }
                // Shared by all three modes, so every next press refetches.
                getdata();
                break;
            // Mirrors next, stepping one day, month or year back, and likewise relies on the label
            // format of the current mode.
            case R.id.pre:
                switch (type) {
                    case 3:
                        String pre = DateUtils.getSpecifiedDayBefore(mDateTex.getText().toString());
                        beginTime = pre;
                        endTime = pre;
                        mDateTex.setText(pre);
                        break;
                    case 2:
                        String preM = DateUtils.getSpecifiedMonthBefore(mDateTex.getText().toString());
                        String[] split = preM.split("-");
                        beginTime = preM + "-01";
                        int day = DateUtils.getCurrentMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                        endTime = preM + "-" + day;
                        mDateTex.setText(preM);
                        break;
                    case 1:
                        Integer preYear = Integer.parseInt(mDateTex.getText().toString()) - 1;
                        beginTime = preYear.toString() + "-01-01";
                        endTime = preYear.toString() + "-12-31";
                        mDateTex.setText(preYear.toString());
                        break;
                }
                getdata();
                break;
        }
    }

    /**
     * Static with a weak reference so a pending reply does not keep a finished activity alive;
     * once the activity has been collected, replies are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<SKDActivity> reference;

        private MyHandler(SKDActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SKDActivity activity = reference.get();
            if (activity != null) {
                // Cancelled for every reply code, including codes with no case below.
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    // 200 carries the response body in msg.obj; Http_Return_Check turns it into
                    // the list, and setdata shows a null result as an empty list.
                    case 200:
                        List<SKD_Bean> list = myUtil.Http_Return_Check(activity, msg.obj.toString(),
                                new TypeToken<List<SKD_Bean>>() {
                                }, true);
                        setdata(list);
                        break;

                    // 401 to 403 only show a toast; the list keeps its previous rows.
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
}
