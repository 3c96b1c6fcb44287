/*
 * Shows a supplier account reconciliation list for one date, either by day or by month, and
 * reloads it from the server whenever the date or mode changes. onCreate captures today's
 * calendar, sets day mode, wires the views in getView, then calls getData. getData posts the
 * token, the yyyy-MM-dd date and, in month mode only, a bs flag to Constansss.gyszk, handing
 * MyHandler as the reply target. MyHandler dismisses the progress dialog, filters the parsed rows
 * on status 200 and passes them to setData, which refreshes the adapter together with the current
 * type. Each click that changes the date or tab updates mCurrentSubmitDate or type before calling
 * getData again.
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
import com.weldetra.www.master.bean.bossBean.Gyszk_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.SupplieraccountsListViewAdapter;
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

/**
 * 供应商对账
 */
public class SupplieraccountsActivity extends Base_activity implements View.OnClickListener {
    /**
     * Created in getView with no rows, so getView must run before any reply reaches setData.
     */
    private SupplieraccountsListViewAdapter adapter;
    public MyHandler handler = new MyHandler(this);
    /**
     * Passed back into myUtil.ProgressBar on each request and dismissed by MyHandler on every
     * incoming message, whatever its code.
     */
    private ProgressDialog progress;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The one pattern
     * is used for both the shown date text and the submitted date, which keeps them in the same
     * form.
     */
    private static ThreadLocal<DateFormat> mYMD2DateTL = new ThreadLocal<DateFormat>() {

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
        }
    };
    // 整个数据集
    private static List<Gyszk_Bean> mdzkListdata;
    @ViewInject(R.id.mylistview)
    private ListView mylistview;
    @ViewInject(R.id.b1)
    private TextView tabDay;// 标签按日统计
    @ViewInject(R.id.b2)
    private TextView tabMonth;// 标签按月统计
    @ViewInject(R.id.next)
    private ImageButton mNextBtn;// 下一日
    @ViewInject(R.id.pre)
    private ImageButton mPreBtn;// 上一日
    @ViewInject(R.id.black)
    private LinearLayout black;// 返回
    @ViewInject(R.id.date_tex)
    private TextView date_tex;// 日期TextView
    @ViewInject(R.id.dateline)
    private LinearLayout dateline;

    /**
     * Empty means no date has been chosen yet; getData then fills it with today's date in
     * yyyy-MM-dd form.
     */
    private String mCurrentSubmitDate = "";// 日期

    /**
     * type=1 按天 type=2按月
     */
    private int type;
    // 以下年月日DatePickDailog使用
    private int mYearn, mMonth, mDay;
    // 当前的日历
    private Calendar mCurrentCalendar;

    /**
     * Order matters: views are injected before getView touches them, and the calendar is set
     * before getView formats it. getView also creates the adapter before getData starts a request
     * whose reply calls setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplieraccounts);
        ViewUtils.inject(this);
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        type = 1;
        getView();
        getData();
    }

    // 更新适配器
    public void setData(List<Gyszk_Bean> listdata) {
        // A null list is swapped for an empty one, so the adapter always receives a list and old
        // rows are cleared.
        if (listdata != null)
            adapter.changes(listdata, type);
        else
            adapter.changes(new ArrayList<Gyszk_Bean>(), type);

        adapter.notifyDataSetChanged();
    }

    // 获取服务器上的数据
    private void getData() {
        progress = myUtil.ProgressBar(progress,SupplieraccountsActivity.this, null);
        Map<String, String> parem = new HashMap<>();
        parem.put("tokenId", myApplication.getUser(this).getTokenId());
        // Only the first request hits this branch; later ones carry the date set by the click
        // handlers.
        if ("".equals(mCurrentSubmitDate)) {
            mCurrentSubmitDate = mYMD2DateTL.get().format(new Date());
        }
        parem.put("date", mCurrentSubmitDate);
        // In month mode the same full day string is sent along with bs=1; day mode leaves the key
        // out.
        if (type == 2)
            parem.put("bs", 1 + "");
        MyHttpClient.Post_To_Url(SupplieraccountsActivity.this, parem, handler,
                Constansss.gyszk, new Net_Wrong_Type_Bean());
    }

    public void getView() {
        black.setOnClickListener(SupplieraccountsActivity.this);
        tabDay.setOnClickListener(SupplieraccountsActivity.this);
        tabDay.setSelected(true);
        tabMonth.setOnClickListener(SupplieraccountsActivity.this);
        mPreBtn.setOnClickListener(SupplieraccountsActivity.this);
        mNextBtn.setOnClickListener(SupplieraccountsActivity.this);
        date_tex.setOnClickListener(this);
        // The initial text has the same format as mCurrentSubmitDate, so the previous and next
        // buttons read a date in that form.
        date_tex.setText(mYMD2DateTL.get().format(
                mCurrentCalendar.getTime()));
        adapter = new SupplieraccountsListViewAdapter(SupplieraccountsActivity.this,
                null);
        mylistview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                this.finish();
                break;
            case R.id.next:
                // The next date is computed from the shown text, not from mCurrentCalendar, which
                // stays unchanged. mCurrentSubmitDate is set before getData so the request uses
                // the new value.
                String dateStrAfter = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                date_tex.setText(dateStrAfter);
                mCurrentSubmitDate = dateStrAfter;
                getData();
                break;
            case R.id.pre:
                String dateStr = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                date_tex.setText(dateStr);
                mCurrentSubmitDate = dateStr;
                getData();
                break;
            case R.id.date_tex:
                // The picker opens at mYearn, mMonth and mDay, which are set only in onCreate, so
                // it starts at the day the screen opened.
                DatePickerDialog mDatePickDailog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(year);
                                sb.append("-");
                                // DatePicker months are zero-based. For example, monthOfYear 2 and
                                // dayOfMonth 5 become "-03-05" after adding one and padding both
                                // fields to two digits.
                                monthOfYear = monthOfYear + 1;
                                if (monthOfYear < 10) {
                                    sb.append("0" + monthOfYear);
                                } else {
                                    sb.append(monthOfYear);
                                }
                                sb.append("-");
                                if (dayOfMonth < 10)
                                    sb.append("0" + dayOfMonth);
                                else
                                    sb.append(dayOfMonth);
                                // The built string matches the yyyy-MM-dd form used elsewhere, so
                                // the previous and next steps can read it back from date_tex.
                                mCurrentSubmitDate = sb.toString();
                                date_tex.setText(sb);
                                getData();
                            }
                        }, mYearn, mMonth, mDay);
                mDatePickDailog.show();
                break;
            // Switching tabs keeps the current date and only changes type. setData later passes
            // that type to the adapter.
            case R.id.b1:
                this.type = 1;
                this.tabDay.setSelected(true);
                this.tabMonth.setSelected(false);
                getData();
                break;
            case R.id.b2:
                this.type = 2;
                this.tabDay.setSelected(false);
                this.tabMonth.setSelected(true);
                getData();
                break;

            default:
                break;
        }
    }

    /**
     * A static class holding only a weak reference, so queued replies do not keep a closed
     * activity alive. A message that arrives after the activity is gone is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<SupplieraccountsActivity> reference;

        private MyHandler(
                SupplieraccountsActivity activity) {
            reference = new WeakReference<>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SupplieraccountsActivity activity = reference.get();
            if (activity == null)
                return;
            // Runs before the switch, so the dialog closes for error codes and unknown codes too.
            myUtil.cancelPro(activity.progress);
            switch (msg.what) {
                case 200:
                    // The bean can come back null; in that case the list stays empty.
                    Gyszk_Bean bean = myUtil.Http_Return_Check(activity,
                            msg.obj.toString(), new TypeToken<Gyszk_Bean>(){}, true);
                    List<Gyszk_Bean> listdata = new ArrayList<Gyszk_Bean>();
                    if (null != bean) {
                        mdzkListdata = bean.getMdAcc();
                        // A row is kept if either getYingshouPg or getYushouPg is nonzero. For
                        // example, values 0 and 3 are shown, while 0 and 0 are hidden.
                        for (int i = 0; i < mdzkListdata.size(); i++) {
                            if (mdzkListdata.get(i).getYingshouPg() != 0 || mdzkListdata.get(i).getYushouPg() != 0) {
                                listdata.add(mdzkListdata.get(i));
                            }
                        }
                    }
                    // Called even when parsing failed, so a failed reply clears the list instead
                    // of leaving old rows.
                    activity.setData(listdata);
                    break;

                // The error codes only show a toast; the list keeps whatever rows it had.
                case 401:
                    Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 402:
                    Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 403:
                    Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    }
}
