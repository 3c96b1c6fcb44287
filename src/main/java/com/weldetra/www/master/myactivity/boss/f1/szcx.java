/*
 * Shows income and expense totals, with a list of entries, for a day, a month or a year. The user
 * can switch the period type, step backward or forward, or pick a date. type holds the mode (3
 * day, 2 month, 1 year) and mCurrentSubmitDate holds the string sent as "date". Every change
 * updates the date_tex label and that string together, then getdata posts the request. MyHandler,
 * which keeps only a weak reference to the activity, fills the adapter and sums srtotal and
 * zctotal into the two total views. Tapping a row opens szcx_xiangqing with that row's bean and
 * the current date string.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.szcx_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.szcx_adapter;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class szcx extends Base_activity implements View.OnClickListener{
    @ViewInject(R.id.totsr)
    private TextView totsr;
    @ViewInject(R.id.totzc)
    private TextView totzc;

    @ViewInject(R.id.date_tex)
    private TextView date_tex;
    @ViewInject(R.id.b1)
    private TextView dayTab;
    @ViewInject(R.id.b2)
    private TextView monthTab;
    @ViewInject(R.id.b3)
    private TextView yearTab;
    @ViewInject(R.id.mylistview)
    private ListView mylistview;
    @ViewInject(R.id.black)
    private LinearLayout black;
    @ViewInject(R.id.pre)
    ImageButton mPreBtn;
    @ViewInject(R.id.next)
    ImageButton mNextBtn;
    private ProgressDialog pro;
    private szcx_adapter adapter;
    /**
     * SimpleDateFormat is not thread-safe, so each pattern is held per thread. The three patterns,
     * yyyy-MM-dd, yyyy-MM and yyyy, match the day, month and year modes.
     */
    private static ThreadLocal<DateFormat> mYMD2DateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mYM2DateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mY2DateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };
    private Calendar mCurrentCalendar;
    /**
     * Captured once in onCreate and used only as the picker's initial values, so the picker always
     * opens at the launch date, whatever is currently shown.
     */
    private int mYearn, mMonth, mDay;
    /**
     * The label text and this value are always set together, and pre/next read the label, so both
     * must stay in the format of the current mode.
     */
    private String mCurrentSubmitDate = "";
    private int type;
    public MyHandler handler = new MyHandler(this);
    /**
     * Set to the current time on the first tab click and never reassigned, so every tab switch
     * formats that same moment in the new mode's pattern.
     */
    Date mDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szcx_layout);
        ViewUtils.inject(this);//绑定view

        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        // The first request is for the current day in yyyy-MM-dd form, matching the day tab
        // preselected in setview.
        type = 3; //默认查询按天查询
        mCurrentSubmitDate = (mYMD2DateTL.get().format(mCurrentCalendar.getTime()));
        setview();
        getdata();
    }

    //联网
    private void getdata() {
        // The dialog is stored in pro so MyHandler can cancel it when the reply arrives.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("date", mCurrentSubmitDate);
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.boos_szcx, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        monthTab.setOnClickListener(this);
        black.setOnClickListener(this);
        dayTab.setOnClickListener(this);
        dayTab.setSelected(true);
        yearTab.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        date_tex.setOnClickListener(this);
        // 显示当前日期
        date_tex.setText(mYMD2DateTL.get().format(mCurrentCalendar.getTime()));
        adapter = new szcx_adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's bean goes to the detail screen with the current date string, so
                // the detail screen covers the same period.
                szcx_bean bean = (szcx_bean) parent.getItemAtPosition(position);
                if (bean != null) {
                    startActivity(new Intent(szcx.this, szcx_xiangqing.class)
                            .putExtra("data", bean)
                            .putExtra("date", mCurrentSubmitDate));
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);
                // Switching tabs discards any date reached with pre/next or the picker and shows
                // mDate in the new pattern.
                type = 3;
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mYMD2DateTL.get().format(mDate));
                mCurrentSubmitDate = (mYMD2DateTL.get().format(mDate));
                getdata();
                break;
            case R.id.b2:
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);
                type = 2;
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mYM2DateTL.get().format(mDate));
                mCurrentSubmitDate = (mYM2DateTL.get().format(mDate));
                getdata();
                break;
            case R.id.b3:
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);
                type = 1;
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mY2DateTL.get().format(mDate));
                mCurrentSubmitDate = (mY2DateTL.get().format(mDate));
                getdata();
                break;
            case R.id.black:
                finish();
                break;
            case R.id.date_tex:
                new DatePickerDialog(this,
                        3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        // The string is built by hand with zero padding. monthOfYear is 0-based,
                        // so index 8 becomes "09", and dayOfMonth 5 becomes "05". Month mode drops
                        // the day, and year mode keeps only the year, so the label always matches
                        // the current pattern.
                        switch (type) {
                            case 3:
                                StringBuffer mCurrentDateStr = new StringBuffer(); // 显示输入框的时间格式
                                mCurrentDateStr.append(year).append("-") // 年
                                        .append((monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1))
                                                : (monthOfYear + 1)).append("-") // 月
                                        .append((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth); // 日
                                mCurrentSubmitDate = mCurrentDateStr.toString(); // 提交格式
                                date_tex.setText(mCurrentDateStr);
                                break;
                            case 2:
                                StringBuffer mCurrentDateStr_ = new StringBuffer();
                                mCurrentDateStr_.append(year).append("-") // 年
                                        .append((monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1))
                                                : (monthOfYear + 1));

                                mCurrentSubmitDate = mCurrentDateStr_.toString(); // 提交格式
                                date_tex.setText(mCurrentDateStr_);
                                break;
                            case 1:
                                StringBuffer mCurrentDateStr_2 = new StringBuffer();
                                mCurrentDateStr_2.append(year);
                                date_tex.setText(mCurrentDateStr_2);
                                mCurrentSubmitDate = mCurrentDateStr_2.toString();
                                mCurrentCalendar.add(Calendar.YEAR, 1);
                                break;
                        }


                        // A new request is sent for every picked date, whatever the mode.
                        getdata();


                    }
                }, mYearn, mMonth, mDay).show();
                break;
            case R.id.pre: {
                String dateStr = "";
                switch (type) {
                    case 3:
                        // Reads the label rather than mCurrentSubmitDate, then writes the shifted
                        // result to both, keeping them equal.
                        dateStr = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                        date_tex.setText(dateStr);
                        mCurrentSubmitDate = dateStr;
                        break;
                    case 2:
                        dateStr = DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
                        date_tex.setText(dateStr);
                        mCurrentSubmitDate = dateStr;
                        break;
                    case 1:
                        // Year mode treats the label as a plain integer, so N becomes N-1. This
                        // works because mode 1 only ever writes a year-only label; any other text
                        // would make parseInt throw.
                        Integer i = (Integer.parseInt(date_tex.getText().toString())) - 1;
                        date_tex.setText(i.toString());
                        mCurrentSubmitDate = i.toString();
                        break;
                }
                // Reloads after every step, even when type matched no case and nothing changed.
                getdata();

            }
            break;
            case R.id.next: {
                String dateStr = "";
                switch (type) {
                    case 3:
                        dateStr = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                        date_tex.setText(dateStr);
                        mCurrentSubmitDate = dateStr;
                        break;
                    case 2:
                        dateStr = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
                        date_tex.setText(dateStr);
                        mCurrentSubmitDate = dateStr;
                        break;
                    case 1:
                        // Same integer handling as the previous-year case, giving N+1.
                        Integer i = (Integer.parseInt(date_tex.getText().toString())) + 1;
                        date_tex.setText(i.toString());
                        mCurrentSubmitDate = i.toString();
                        break;
                }

                getdata();
            }
            break;
        }

    }

    /**
     * Static, with a weak reference, so a pending reply does not keep a closed activity alive. If
     * the activity has been collected, the message is ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<szcx> reference;

        private MyHandler(szcx szcx) {
            reference = new WeakReference<>(szcx);
        }


        @Override
        public void handleMessage(Message msg) {
            szcx szcx = reference.get();
            if (null != szcx) {
                // Cancelled for every response code, including codes not handled below.
                myUtil.cancelPro(szcx.pro);
                switch (msg.what) {
                    case 200:// 成功
                        List<szcx_bean> data = myUtil.Http_Return_Check(szcx, msg.obj.toString(), new TypeToken<List<szcx_bean>>() {
                        }, true);
                        szcx.adapter.change(data);
                        szcx.adapter.notifyDataSetChanged();
                        // Totals start at zero, and a null list or null entries add nothing, so a
                        // failed parse shows zero totals. Each bean contributes its srtotal to
                        // income and its zctotal to expense.
                        double tot_sr = 0d, tot_zc = 0d;
                        if (data != null) {
                            for (szcx_bean bean : data) {
                                if (bean != null) {
                                    tot_sr += bean.getSrtotal();
                                    tot_zc += bean.getZctotal();
                                }
                            }
                        }
                        szcx.totsr.setText(myUtil.roundsString(tot_sr, false));
                        szcx.totzc.setText(myUtil.roundsString(tot_zc, false));
                        break;
                    // Error codes only show a toast. The activity stays open with its previous
                    // list and totals.
                    case 401:
                        Toast.makeText(szcx, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(szcx, "请求参数异常", Toast.LENGTH_SHORT).show();

                        break;
                    case 403:
                        Toast.makeText(szcx, "服务器错误", Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        }
    }
}
