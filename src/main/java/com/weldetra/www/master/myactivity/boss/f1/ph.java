/*
 * Shows the boss menu's sales ranking for one day, month or year, under one of three ranking
 * standards. The user can narrow the list by typing part of a name. onCreate starts on today's
 * date, in day view, with standard 1, then wires the views and sends the first request. getdata
 * posts the token, the period and the standard. MyHandler receives the reply, stores the full list
 * in phListdata and calls setdata, which applies the current search text again. Period tabs, the
 * date picker and the previous/next buttons each rewrite mCurrentSubmitDate and date_tex and then
 * fetch again, so the two must stay in the same format.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.weldetra.www.master.mvp.ui.activity.PaiHangDetailActivity;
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

/**
 * 销售排行榜 老板menu模块
 * */

public class ph extends Base_activity implements View.OnClickListener {
    /**
     * Period tabs: b1, b2 and b3 set type to 3, 2 and 1 and format the date as yyyy-MM-dd, yyyy-MM
     * or yyyy.
     */
    @ViewInject(R.id.b1)
    private TextView dayTab;

    @ViewInject(R.id.b2)
    private TextView monthTab;

    @ViewInject(R.id.b3)
    private TextView yearTab;

    /**
     * Standard tabs: bb1, bb2 and bb3 set moshi to 1, 2 and 3. That value is sent as the bs
     * parameter and also passed to the detail screen.
     */
    @ViewInject(R.id.bb1)
    private TextView modeTab1;

    @ViewInject(R.id.bb2)
    private TextView modeTab2;

    @ViewInject(R.id.bb3)
    private TextView modeTab3;

    @ViewInject(R.id.black)
    private LinearLayout black;
    /**
     * Shows the rounded sale total from the last reply, or 0.00 when the reply parsed to null.
     */
    @ViewInject(R.id.tot)
    private TextView tot;
    @ViewInject(R.id.mylistview)
    private ListView mylistview;

    /**
     * Search box; its text is matched as a case-sensitive substring of each item's cname.
     */
    @ViewInject(R.id.goods_ss)
    private EditText goodsSs;
    /**
     * Holds the displayed period. The previous/next buttons parse this text, so its format must
     * match the current type.
     */
    @ViewInject(R.id.date_tex)
    private TextView date_tex;
    @ViewInject(R.id.next)
    private ImageButton mNextBtn; // 下一个日
    @ViewInject(R.id.pre)
    private ImageButton mPreBtn; // 前一个日
    @ViewInject(R.id.px_img)
    private ImageView px_img;
    private boos_ph_listview adapter;
    /**
     * Each thread gets its own SimpleDateFormat through ThreadLocal, so no formatter instance is
     * shared between threads.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };
    /**
     * Period granularity: 3 is day, 2 is month, 1 is year. It picks the date format and the branch
     * taken by the picker and the previous/next buttons.
     */
    private int type;
    private int moshi;
    /**
     * The handler receives the HTTP reply that MyHttpClient posts back for each getdata call.
     */
    public MyHandler handler = new MyHandler(this);
    private ProgressDialog pro;
    /**
     * Captured once in onCreate; mYearn, mMonth (zero-based) and mDay taken from it seed the date
     * picker every time it opens.
     */
    private Calendar mCurrentCalendar;
    private int mYearn;
    private int mMonth;
    private int mDay;
    private String mCurrentSubmitDate = ""; // 当前要显示的的表格的日期
    /**
     * Full ranking list from the last response, empty when it was null. The search filter and
     * item clicks index into it when no filtered list is active.
     */
    private static List<ph_bean_item> phListdata = new ArrayList<>();
    /**
     * Filtered subset of phListdata. While it is non-empty, item clicks index into it instead of
     * the full list.
     */
    List<ph_bean_item> phBeans = new ArrayList<>();
    @ViewInject(R.id.px_line)
    private RelativeLayout px_line;
    /**
     * Visible only while standard 1 is selected.
     */
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    /**
     * Set to the current time on the first tab click and not changed afterwards. Each tab click
     * therefore formats this moment, not a date reached through the picker or the previous/next
     * buttons.
     */
    private Date mDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ph_layout);
        ViewUtils.inject(this);
        // Today's year, zero-based month and day are stored here for the date picker's initial
        // selection.
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        type = 3; // 默认按日查看
        mCurrentSubmitDate = mYMDDateTL.get().format(mCurrentCalendar.getTime());
        // Standard 1 matches modeTab1, which setview marks as selected.
        moshi = 1;
        // setview must run before getdata because the reply handler calls setdata, which needs the
        // adapter that setview creates.
        setview();
        getdata();
        getMonitor();

    }

    // 0.点亮输入框
    int count = 1;

    /**
     * Installs the search box's touch behaviour, the item-click navigation and the live name
     * filter.
     */
    private void getMonitor() {
        goodsSs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The first touch hides and then force-shows the keyboard and moves count to 2.
                // The second touch opens it through InputMethodUtil and moves count back to 1.
                if (count == 1) {
                    // 第一次点击内容设为可以编辑
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    ++count;
                } else if (count == 2) {
                    // 第二次点击就是弹起输入键盘
                    InputMethodUtil.openInputMethod(goodsSs, ph.this);
                    --count;

                }
                // Returning false leaves the touch event to the EditText's own handling as well.
                return false;
            }
        });

        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ph.this, PaiHangDetailActivity.class);

                // Example: if a filter leaves two rows and the user taps row 1, the detail comes
                // from phBeans[1]. With no active subset, the position indexes the full list.
                if (phBeans.size() > 0) {
                    intent.putExtra("csid", phBeans.get(position).getCsid());
                    intent.putExtra("employeeId", phBeans.get(position).getEmployee_id());
                    intent.putExtra("gsid", phBeans.get(position).getGsid());
                    intent.putExtra("title", phBeans.get(position).getCname());
                }else{
                    intent.putExtra("csid", phListdata.get(position).getCsid());
                    intent.putExtra("employeeId", phListdata.get(position).getEmployee_id());
                    intent.putExtra("gsid", phListdata.get(position).getGsid());
                    intent.putExtra("title", phListdata.get(position).getCname());

                }
                // The detail screen gets the same standard and period string that the list was
                // fetched with.
                intent.putExtra("moshi", moshi);//排行标准
                intent.putExtra("time", mCurrentSubmitDate);
                startActivity(intent);

            }
        });

        goodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty string is contained in every name, so clearing the box copies the whole
                // list into phBeans.
                String s1 = s.toString();

                phBeans.clear();
                for (int i = 0; i < phListdata.size(); i++) {

                    if (phListdata.get(i).getCname().contains(s1)) {
                        phBeans.add(phListdata.get(i));
                    }
                }

                // The adapter is pointed at phBeans, the same list this watcher rebuilds on each
                // edit.
                adapter.change(phBeans);
                adapter.notifyDataSetChanged();

            }
        });
    }

    // 1.设置数据
    protected void setdata(ph_bean body) {
        // The search text that is still in the box is applied to the new rankings, so a filter
        // typed before a reload stays in effect.
        phBeans.clear();
        String cname = goodsSs.getText().toString();
        if (body != null) {

            List<ph_bean_item> rankings = body.getRankings();
            if (!"".equals(cname)) {

                for (int i = 0; i < rankings.size(); i++) {
                    if (rankings.get(i).getCname().contains(cname)) {
                        phBeans.add(rankings.get(i));
                    }
                }
                adapter.change(phBeans);
            } else {
                // With no filter, the adapter gets the rankings list directly and phBeans stays
                // empty, so item clicks fall back to phListdata.
                adapter.change(rankings);
            }
            tot.setText(myUtil.roundsString(body.getSaleTotal(), false));
            adapter.px(false);
        } else {
            // A null reply leaves an empty list and a zero total instead of the previous results.
            tot.setText("0.00");
            adapter.change(new ArrayList<ph_bean_item>());
            adapter.px(false);
        }

        adapter.notifyDataSetChanged();
    }

    // 2.设置控件
    private void setview() {
        black.setOnClickListener(this);
        dayTab.setOnClickListener(this);
        dayTab.setSelected(true);
        monthTab.setOnClickListener(this);
        yearTab.setOnClickListener(this);
        modeTab1.setOnClickListener(this);
        modeTab1.setSelected(true);
        modeTab2.setOnClickListener(this);
        modeTab3.setOnClickListener(this);
        // The box starts not focusable in touch mode; the touch listener in getMonitor handles
        // bringing up the keyboard.
        goodsSs.setFocusableInTouchMode(false);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        date_tex.setOnClickListener(this);
        // The initial text uses the yyyy-MM-dd format, which matches the starting type 3.
        date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
        // The adapter starts with no data; px_img is handed to it along with the context.
        adapter = new boos_ph_listview(this, null, px_img);
        mylistview.setAdapter(adapter);
        px_line.setOnClickListener(this);

    }

    // 3.获取数据
    private void getdata() {
        // Shows a progress dialog; MyHandler cancels it when any reply code arrives.
        pro = myUtil.ProgressBar(pro, this, null);
        // Request body: the logged-in user's token, the period in the format set by type (for
        // example yyyy-MM in month view), and bs holding moshi as a string.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("date", mCurrentSubmitDate);
        map.put("bs", moshi + "");
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.boos_xsph, new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View v) {

        // 1.点击日
        if (v.getId() == R.id.b1) {
            // Clearing the search text fires afterTextChanged with an empty string, which refills
            // phBeans with the old full list before the new request goes out.
            InputMethodUtil.closeInputMethod(this);
            goodsSs.setText("");
            // 点击日
            dayTab.setSelected(true);
            monthTab.setSelected(false);
            yearTab.setSelected(false);
            type = 3;
            // The first tab click pins mDate to now; later tab clicks reuse it.
            if (mDate == null) {
                mDate = new Date();
            }
            date_tex.setText(mYMDDateTL.get().format(mDate));
            mCurrentSubmitDate = mYMDDateTL.get().format(mDate);
            getdata();
            // 2.点击月
        } else if (v.getId() == R.id.b2) {
            InputMethodUtil.closeInputMethod(this);
            goodsSs.setText("");
            // 点击月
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
            // 3.点击年
        } else if (v.getId() == R.id.b3) {
            goodsSs.setText("");
            InputMethodUtil.closeInputMethod(this);
            // 点击年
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
        }


        // 4.点击切换标准
        else if (v.getId() == R.id.bb1) {
            // Standard tabs keep the search text, so setdata applies the same filter to the
            // reloaded list.
            InputMethodUtil.closeInputMethod(this);
            modeTab1.setSelected(true);
            modeTab2.setSelected(false);
            modeTab3.setSelected(false);
            moshi = 1;
            // The number column is shown only for standard 1 and hidden for standards 2 and 3.
            tv_number.setVisibility(View.VISIBLE);
            getdata();
            // 6.点击切换标准
        } else if (v.getId() == R.id.bb2) {
            InputMethodUtil.closeInputMethod(this);
            modeTab1.setSelected(false);
            modeTab2.setSelected(true);
            modeTab3.setSelected(false);
            moshi = 2;
            tv_number.setVisibility(View.GONE);
            getdata();
            // 7.点击切换标准
        } else if (v.getId() == R.id.bb3) {
            InputMethodUtil.closeInputMethod(this);

            modeTab1.setSelected(false);
            modeTab2.setSelected(false);
            modeTab3.setSelected(true);
            moshi = 3;
            tv_number.setVisibility(View.GONE);
            getdata();

            // 9.退出
        } else if (v.getId() == R.id.black) {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before finishing so it does not remain on screen after the
            // activity closes.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        } else if (v.getId() == R.id.date_tex) {
            // The picker opens at the date captured in onCreate and receives type, so it matches
            // the current granularity.
            myDatePickerDialog datePickerDialog = new myDatePickerDialog(ph.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int month, int dayOfMonth) {
                            // The picker's month is zero-based, so it is incremented and
                            // zero-padded. For example, month index 2 and day 5 give the suffix
                            // -03-05 in day view.
                            switch (type) {
                                case 1:
                                    StringBuffer date = new StringBuffer();
                                    date.append(year);
                                    date_tex.setText(date);
                                    mCurrentSubmitDate = date.toString();
                                    mCurrentCalendar.add(Calendar.YEAR, 1);
                                    break;
                                case 2:
                                    date = new StringBuffer();
                                    date.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1));
                                    mCurrentSubmitDate = date.toString();
                                    date_tex.setText(date);

                                    break;
                                case 3:
                                    date = new StringBuffer();
                                    date.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
                                            .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                                    mCurrentSubmitDate = date.toString();
                                    date_tex.setText(date);
                                    break;
                            }
                            // Each confirmed choice fetches again for the new period.
                            getdata();
                        }
                    }, mYearn, mMonth, mDay, type);
            datePickerDialog.show();
            // 下一个 点击监听
        } else if (v.getId() == R.id.next) {
            // In year view, the displayed text is parsed as an integer and one is added, so it
            // must be a bare year. Month and day views pass the displayed text to DateUtils to get
            // the next period.
            switch (type) {
                case 1:
                    Integer i = Integer.parseInt(date_tex.getText().toString());
                    i += 1;
                    date_tex.setText(i.toString());
                    mCurrentSubmitDate = i.toString();
                    break;
                case 2:
                    String nextMonth = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
                    date_tex.setText(nextMonth);
                    mCurrentSubmitDate = nextMonth;
                    break;
                case 3:
                    String nextDay = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                    date_tex.setText(nextDay);
                    mCurrentSubmitDate = nextDay;
                    break;
            }
            // Fetches the shifted period; the search text is kept and applied again in setdata.
            getdata();
        } else if (v.getId() == R.id.pre) { // 上一个 点击监听
            // Mirrors the next branch: one year back, or the previous month or day from DateUtils.
            switch (type) {
                case 1:
                    Integer i = Integer.parseInt(date_tex.getText().toString());
                    i -= 1;
                    date_tex.setText(i.toString());
                    mCurrentSubmitDate = i.toString();
                    break;
                case 2:
                    String preMonth = DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
                    date_tex.setText(preMonth);
                    mCurrentSubmitDate = preMonth;
                    break;
                case 3:
                    String preDay = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                    date_tex.setText(preDay);
                    mCurrentSubmitDate = preDay;

                    break;
            }
            getdata();
        }else     if (v.getId() == R.id.px_line) {

            // Only the adapter is told; no new request is sent.
            adapter.px(true);

        }
    }

    /**
     * As an inner class, it can reach the activity's fields directly. The activity is held through
     * a WeakReference, so messages that arrive after it is collected are ignored.
     */
    public class MyHandler extends Handler {

        private WeakReference<ph> reference;

        private MyHandler(ph activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ph activity = reference.get();
            if (activity != null) {
                // The progress dialog is cancelled for every reply code before dispatching. Codes
                // other than 200 and 401 to 403 do nothing else.
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // Parses the reply body into ph_bean through myUtil.Http_Return_Check,
                        // which may return null; the null case is handled below.
                        ph_bean bean = myUtil.Http_Return_Check(activity, msg.obj.toString(),
                                new TypeToken<ph_bean>() {}, true);
                        // A null response empties the list as setdata clears the display.
                        if (bean != null) {
                            phListdata = bean.getRankings();
                        } else {
                            phListdata = new ArrayList<>();
                        }
                        setdata(bean);
                        break;
                }
            }
        }
    }

}
