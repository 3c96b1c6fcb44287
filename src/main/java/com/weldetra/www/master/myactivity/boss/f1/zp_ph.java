/*
 * Shows a ranked list of gift items and their total amount for one day, month or year, fetched
 * from the server in one of three ranking modes, with a name search over the last result. onCreate
 * starts on today in day mode and mode 1, wires the views in setview, sends the first request in
 * getdata and installs the search listeners in getMonitor. Each request sends the token,
 * mCurrentSubmitDate and moshi. The reply reaches MyHandler, which closes the progress dialog,
 * passes the parsed bean to setdata for display and keeps its rankings in phListdata. Tab taps,
 * the previous and next buttons and the date picker each change type, moshi or the submitted date
 * and then call getdata again.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.ph_bean;
import com.weldetra.www.master.bean.bossBean.ph_bean_item;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.boos_ph_listview;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myDatePickerDialog;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.InputMethodUtil;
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

//赠品排行榜
public class zp_ph extends Base_activity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.mylistview)
    private ListView mylistview;
    @ViewInject(R.id.tot_tex)
    private TextView totalLabel;
    @ViewInject(R.id.tot)
    private TextView total;
    @ViewInject(R.id.black)
    private LinearLayout black;
    @ViewInject(R.id.b1)
    private TextView dayTab;
    @ViewInject(R.id.b2)
    private TextView monthTab;
    @ViewInject(R.id.b3)
    private TextView yearTab;
    @ViewInject(R.id.date_tex)
    private TextView date_tex;
    @ViewInject(R.id.pre)
    private ImageButton mPreBtn;
    @ViewInject(R.id.next)
    private ImageButton mNextBtn;
    @ViewInject(R.id.px_img)
    private ImageView px_img;
    @ViewInject(R.id.px_line)
    private RelativeLayout px_line;
    @ViewInject(R.id.bb1)
    private TextView modeTab1;
    @ViewInject(R.id.bb2)
    private TextView modeTab2;
    @ViewInject(R.id.bb3)
    private TextView modeTab3;
    @ViewInject(R.id.goods_ss)
    private EditText goodsSs;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    private boos_ph_listview adapter;
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each thread gets its own
     * instance; this one renders day mode (type 3) as year-month-day.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    /**
     * Month-mode (type 2) formatter, year and month only; its output is the text that the month
     * branch of the pre and next buttons hands to DateUtils.
     */
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };
    /**
     * Year-mode (type 1) formatter; the year branch of pre and next parses this text back with
     * Integer.parseInt, so it must stay a bare number.
     */
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };
    private ProgressDialog progressDialog;
    /**
     * Passed to MyHttpClient.Post_To_Url so the request result comes back to this activity as a
     * Message.
     */
    public MyHandler handler = new MyHandler(this);
    private int type;// 日期类型 1: 年;2:月;3:日
    /**
     * Sent as the "date" parameter; its pattern follows type: year-month-day for 3, year-month for
     * 2, year only for 1.
     */
    private String mCurrentSubmitDate = "";
    /**
     * Stays null until a day, month or year tab is first tapped, then keeps that moment; tab
     * switches format this value, so a date reached with pre, next or the picker is not carried
     * over.
     */
    private Date mDate = null;
    private Calendar mCurrentCalendar;
    /**
     * mYearn, mMonth and mDay are set only in onCreate, so the date picker always opens on the
     * launch date; mMonth is zero-based as Calendar.MONTH returns it.
     */
    private int mYearn;
    private int mMonth;
    private int mDay;
    /**
     * Ranking mode sent as "bs": 1, 2 or 3, set by the three mode tabs; only mode 1 shows
     * tv_number.
     */
    private int moshi;
    /**
     * Flips between 1 and 2 on every touch event the search box receives, choosing which way the
     * keyboard is forced open.
     */
    private int count = 1;
    /**
     * Rankings from the last response, empty when it was null. The search box filters this list,
     * not what the adapter currently shows.
     */
    private static List<ph_bean_item> phListdata = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ph_layout);
        ViewUtils.inject(this);
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        mCurrentSubmitDate = mYMDDateTL.get().format(mCurrentCalendar.getTime());
        // Starts in day mode with the first mode tab, matching the tabs setview marks as selected.
        type = 3;
        moshi = 1;
        // setview must run before getdata and getMonitor, since it creates the adapter that
        // setdata and the text watcher both use.
        setview();
        getdata();
        getMonitor();
    }

    private void getMonitor() {
        // The box is not focusable in touch mode (see setview), so this listener opens the
        // keyboard itself.
        goodsSs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (count == 1) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    count++;
                } else if (count == 2) {
                    InputMethodUtil.openInputMethod(goodsSs, zp_ph.this);
                    count--;
                }
                // Returning false lets the EditText handle the touch as well.
                return false;
            }
        });
        // Reused for every edit and handed to the adapter, so the adapter holds this same list
        // between edits; clearing it first keeps earlier matches from piling up.
        final List<ph_bean_item> phBeans = new ArrayList<>();
        goodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-sensitive substring test on getCname against the full last response, so
                // deleting characters widens the results again and an empty box matches every
                // item. Example: "ab" keeps a name "xabc" but not "Abc".
                String s1 = s.toString();
                phBeans.clear();//记得清理
                for (int i = 0; i < phListdata.size(); i++) {
                    if (phListdata.get(i).getCname().contains(s1)) {
                        phBeans.add(phListdata.get(i));
                    }
                }
                adapter.change(phBeans);
                adapter.notifyDataSetChanged();

            }
        });


    }
    /**
     * Reapplies whatever is in the search box to a fresh result, so a mode or date change keeps
     * the user's filter; a null bean clears the list and shows the total as 0.00.
     */
    protected void setdata(ph_bean bean) {
        List<ph_bean_item> list=new ArrayList<>();
        list.clear();
        String s = goodsSs.getText().toString();
        if (bean!=null){
            List<ph_bean_item> rankings = bean.getRankings();
            if (!"".equals(s)){
                for (int i = 0; i < rankings.size(); i++) {
                    if (rankings.get(i).getCname().contains(s)){
                        list.add(rankings.get(i));
                    }
                }
                adapter.change(list);
            }else {
                adapter.change(rankings);
            }
            // The total comes from the response's sale total, not from summing the shown rows, so
            // filtering never changes it.
            total.setText(myUtil.roundsString(bean.getSaleTotal(), false));
            // px(false) runs on every refresh, while a tap on px_line calls px(true).
            adapter.px(false);
        }else {
            total.setText("0.00");
            adapter.change(new ArrayList<ph_bean_item>());
            adapter.px(false);
        }

        adapter.notifyDataSetChanged();
    }

    private void setview() {
        // Keeps a tap from focusing the box directly; getMonitor's touch listener handles the
        // keyboard instead.
        goodsSs.setFocusableInTouchMode(false);
        title.setText("赠品排行");
        totalLabel.setText("赠品总金额(元)");
        black.setOnClickListener(this);
        dayTab.setOnClickListener(this);
        dayTab.setSelected(true);
        monthTab.setOnClickListener(this);
        yearTab.setOnClickListener(this);
        modeTab1.setOnClickListener(this);
        modeTab1.setSelected(true);
        modeTab2.setOnClickListener(this);
        modeTab3.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        date_tex.setOnClickListener(this);
        date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
        // Starts with no data; setdata and the search watcher later replace its list through
        // change().
        adapter = new boos_ph_listview(this, null, px_img);
        mylistview.setAdapter(adapter);
        px_line.setOnClickListener(this);

    }

    private void getdata() {
        // Closed again in MyHandler.handleMessage whatever code the reply carries.
        progressDialog = myUtil.ProgressBar(progressDialog, this, null);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("tokenId", myApplication.getUser(this).getTokenId());
        maps.put("date", mCurrentSubmitDate);
        maps.put("bs", moshi + "");
        // The reply is delivered to handler; codes 200, 401, 402 and 403 are the ones
        // handleMessage acts on.
        MyHttpClient.Post_To_Url(this, maps, handler, Constansss.boos_zpph, new Net_Wrong_Type_Bean());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                InputMethodUtil.closeInputMethod(zp_ph.this);
                // Clearing the search fires afterTextChanged, which briefly shows the full
                // previous result until the new reply arrives.
                goodsSs.setText("");
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);
                type = 3;
                // The first tab tap fixes mDate to now; later tab taps reuse it.
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mYMDDateTL.get().format(mDate));
                mCurrentSubmitDate = mYMDDateTL.get().format(mDate);
                getdata();
                break;
            case R.id.b2:
                InputMethodUtil.closeInputMethod(zp_ph.this);
                goodsSs.setText("");
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);
                type = 2;
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mYMDateTL.get().format(mDate));
                mCurrentSubmitDate = mYMDateTL.get().format(mDate);
                getdata();
                break;
            case R.id.b3:
                InputMethodUtil.closeInputMethod(zp_ph.this);
                goodsSs.setText("");
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);
                type = 1;
                if (mDate == null) {
                    mDate = new Date();
                }
                date_tex.setText(mYDateTL.get().format(mDate));
                mCurrentSubmitDate = mYDateTL.get().format(mDate);
                getdata();
                break;
            case R.id.bb1:
                // Mode tabs keep the search text and date; setdata reapplies the filter to the new
                // result.
                modeTab1.setSelected(true);
                modeTab2.setSelected(false);
                modeTab3.setSelected(false);
                moshi = 1;
                tv_number.setVisibility(View.VISIBLE);
                getdata();
                break;
            case R.id.bb2:
                modeTab1.setSelected(false);
                modeTab2.setSelected(true);
                modeTab3.setSelected(false);
                moshi = 2;
                tv_number.setVisibility(View.GONE);
                getdata();
                break;
            case R.id.bb3:
                modeTab1.setSelected(false);
                modeTab2.setSelected(false);
                modeTab3.setSelected(true);
                tv_number.setVisibility(View.GONE);
                moshi = 3;
                getdata();
                break;
            case R.id.black:
                // Hides the keyboard before the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                zp_ph.this.finish();
                break;

            case R.id.pre:
                // Each branch steps the text shown in date_tex, not mDate, and the result becomes
                // the next submitted date; the text must be in the current type's pattern.
                switch (type) {
                    case 3:
                        // 日
                        String previouDate = DateUtils
                                .getSpecifiedDayBefore(date_tex.getText().toString());
                        date_tex.setText(previouDate);
                        mCurrentSubmitDate = previouDate;
                        break;
                    case 2:
                        // 月
                        String previousMonth = DateUtils
                                .getSpecifiedMonthBefore(date_tex.getText()
                                        .toString());
                        date_tex.setText(previousMonth);
                        mCurrentSubmitDate = previousMonth;
                        break;
                    case 1:
                        // 年
                        Integer previousYear = Integer.parseInt(date_tex
                                .getText().toString()) - 1;
                        date_tex.setText(previousYear.toString());
                        mCurrentSubmitDate = previousYear.toString();
                        break;
                }
                getdata();
                break;
            case R.id.next:
                switch (type) {
                    case 3:
                        // 日
                        String nextDate = DateUtils
                                .getSpecifiedDayAfter(date_tex.getText().toString());
                        date_tex.setText(nextDate);
                        mCurrentSubmitDate = nextDate;
                        break;
                    case 2:
                        // 月
                        String nextMonth = DateUtils
                                .getSpecifiedMonthAfter(date_tex.getText()
                                        .toString());
                        date_tex.setText(nextMonth);
                        mCurrentSubmitDate = nextMonth;
                        break;
                    case 1:
                        // 年
                        Integer nextYear = Integer.parseInt(date_tex.getText()
                                .toString()) + 1;
                        date_tex.setText(nextYear.toString());
                        mCurrentSubmitDate = nextYear.toString();
                        break;
                }
                getdata();
                break;
            case R.id.date_tex:
                // The picker is given the launch date and type; its callback builds a date string
                // in the current type's pattern and requests again.
                myDatePickerDialog myDatePickerDialog = new myDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    /**
                     * 日期变更回调
                     */
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Year mode submits the bare year; the calendar step below does not feed
                        // back into mYearn, so the picker's start date is unchanged.
                        if (type == 1) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(year);
                            date_tex.setText(sb);
                            mCurrentSubmitDate = sb.toString();
                            // 更新当前日期
                            mCurrentCalendar.add(Calendar.YEAR, 1);
                        } else if (type == 2) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(year);
                            sb.append("-");
                            // monthOfYear is zero-based, so one is added and single digits get a
                            // leading zero: monthOfYear 2 gives "03", monthOfYear 10 gives "11".
                            sb.append((monthOfYear + 1) < 10 ? "0"
                                    + (monthOfYear + 1) : (monthOfYear + 1));
                            mCurrentSubmitDate = sb.toString();
                            date_tex.setText(sb);
                        } else if (type == 3) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(year);
                            sb.append("-");
                            sb.append((monthOfYear + 1) < 10 ? "0"
                                    + (monthOfYear + 1) : (monthOfYear + 1));
                            sb.append("-");
                            // Day is padded the same way: 5 becomes "05", 12 stays "12".
                            sb.append((dayOfMonth < 10) ? "0" + dayOfMonth
                                    : dayOfMonth);
                            mCurrentSubmitDate = sb.toString();
                            date_tex.setText(sb);
                        }
                        // This path updates only date_tex and mCurrentSubmitDate; mDate is
                        // untouched, so a later tab tap ignores the picked date.
                        getdata();
                    }
                }, mYearn, mMonth,
                        mDay, type);
                myDatePickerDialog.show();
                break;
            case R.id.px_line:
                adapter.px(true);
                break;
        }

    }

    /**
     * Static with a weak reference so a queued reply does not keep a finished activity in memory;
     * when the activity is gone the message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<zp_ph> reference;

        private MyHandler(zp_ph activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            zp_ph theActivity = reference.get();
            if (theActivity != null) {
                // Cancelled before the switch so the dialog closes even for a code not listed
                // below.
                myUtil.cancelPro(theActivity.progressDialog);
                switch (msg.what) {
                    case 200:
                        // A null result is handled both by setdata and by the branch below.
                        ph_bean bean = myUtil.Http_Return_Check(theActivity, msg.obj.toString()
                                , new TypeToken<ph_bean>() {
                                }, true);
                        // setdata reads the bean directly, so it need not wait for phListdata.
                        // When the bean is null the screen and phListdata are emptied.
                        theActivity.setdata(bean);
                        if (bean!=null){
                            phListdata = bean.getRankings();
                        } else {
                            phListdata = new ArrayList<>();
                        }
                        break;
                    case 401:
                        // 401 means a network connection error, 402 a request parameter error and
                        // 403 a server error; each only shows a short toast and leaves the list as
                        // it was.
                        Toast.makeText(theActivity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(theActivity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(theActivity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
