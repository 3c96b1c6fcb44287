/*
 * Shows a profit ranking for a chosen day, month or year and ranking mode, fetched from the server
 * and filtered locally by goods name. Each period tab, mode tab, date pick or previous/next step
 * updates mCurrentSubmitDate or moshi and then calls getdata, which posts the request. MyHandler
 * receives the reply, passes the parsed ph_bean to setdata and caches its rankings in phListdata.
 * The search box filters that cache as the user types, while setdata reapplies any search text
 * already present when fresh data arrives. The period reaches the server only through the shape of
 * the date string: yyyy-MM-dd, yyyy-MM or yyyy.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

//利润排行
public class lr_ph extends Base_activity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private TextView title;//标题
    @ViewInject(R.id.black)
    private LinearLayout black;
    @ViewInject(R.id.mylistview)
    private ListView mylistview;
    @ViewInject(R.id.pre)
    private ImageButton mPreBtn;
    @ViewInject(R.id.date_tex)
    private TextView date_tex;//日期
    @ViewInject(R.id.tot)
    private TextView tot;//利润总金额
    @ViewInject(R.id.b1)
    private TextView dayTab;
    @ViewInject(R.id.b2)
    private TextView monthTab;
    @ViewInject(R.id.b3)
    private TextView yearTab;
    @ViewInject(R.id.next)
    private ImageButton mNextBtn;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.bb1)
    private TextView modeTab1;
    @ViewInject(R.id.bb2)
    private TextView modeTab2;
    @ViewInject(R.id.bb3)
    private TextView modeTab3;
    @ViewInject(R.id.px_line)
    private RelativeLayout px_line;
    @ViewInject(R.id.px_img)
    private ImageView px_img;
    @ViewInject(R.id.tot_tex)
    private TextView tot_tex;//总金额标题
    @ViewInject(R.id.je_tex)
    private TextView je_tex;
    @ViewInject(R.id.goods_ss)
    private EditText goodsSs;//商品名称搜索框
    /**
     * Created by myUtil.ProgressBar in getdata and cancelled by MyHandler on every reply, whatever
     * its code.
     */
    private ProgressDialog pro;
    /**
     * Passed to MyHttpClient.Post_To_Url so network results come back to this activity as
     * messages.
     */
    public MyHandler handler = new MyHandler(this);

    /**
     * Built in setview with no data; setdata and the TextWatcher later swap in lists through
     * change().
     */
    private boos_ph_listview adapter;
    private Calendar mCurrentCalendar;
    /**
     * mYearn, mMonth and mDay are set only in onCreate and are the date the picker opens on;
     * mMonth is zero-based, as Calendar.MONTH returns.
     */
    private int mYearn;// 当前日历所在年份
    private int mMonth ;
    private int mDay;
    /**
     * 1, 2 or 3, set by the bb1 to bb3 tabs and sent to the server as "bs".
     */
    private int moshi;//排名方式
    /**
     * 3 for day, 2 for month, 1 for year; it picks the date format and how pre, next and the
     * picker move the date.
     */
    private int type;//排名类型
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance of the three
     * static formats.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };
    /**
     * Rankings from the last reply, kept for the search filter; it is static, so every instance of
     * this activity shares it.
     */
    private static List<ph_bean_item> phListdata = new ArrayList<>();
    /**
     * Date string sent as "date"; its format tells the server the period, e.g. "yyyy-MM" for a
     * month.
     */
    private String mCurrentSubmitDate = "";//当前日期
    /**
     * Holds the matches setdata builds when a search is active; getMonitor's TextWatcher fills its
     * own local list of the same name.
     */
    List<ph_bean_item> phBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ph_layout);
        ViewUtils.inject(this);
        // Today is the start state: day tab, mode 1 and a yyyy-MM-dd date, matching the tabs
        // setview marks selected.
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        mCurrentSubmitDate = mYMDDateTL.get().format(mCurrentCalendar.getTime());
        type = 3;
        moshi = 1;
        // setview has to run before the first reply is handled, because setdata uses the adapter
        // it creates.
        setview();
        getdata();
        getMonitor();

    }


    /**
     * Wires the search box: a touch listener that brings up the keyboard and a watcher that
     * filters phListdata on each edit.
     */
    private  void getMonitor(){
        //设置出查询编辑框的监听
        goodsSs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // count alternates between 1 and 2, so odd touches hide then force-show the
                // keyboard and even touches use InputMethodUtil.openInputMethod instead.
                if (count == 1) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED); // 强制显示键盘
                    count++;
                } else if (count == 2) {
                    InputMethodUtil.openInputMethod(goodsSs,lr_ph.this);
                    count--;
                }
                // Returning false lets the EditText handle the touch normally as well.
                return false;
            }
        });
        //定义存放搜索结果的集合

        final List<ph_bean_item> phBeans = new ArrayList<>();
        //添加监听
        goodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.contains matches every name when the text is empty, so clearing the box
                // brings back the full cached list; the match is case-sensitive.
                phBeans.clear();
                String name = s.toString();
                for(int i = 0 ; i < phListdata.size(); i ++){
                    if(phListdata.get(i).getCname().contains(name)){
                        phBeans.add(phListdata.get(i));
                    }
                }
                // The adapter gets the same list object on every edit, refilled in place.
                adapter.change(phBeans);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 设置数据
     * @param bean
     */
    protected void setdata(ph_bean bean){
        // Called from MyHandler with the parsed reply, which may be null.
        phBeans.clear();
        String name = goodsSs.getText().toString();
        // A null bean shows a zero total and an empty list.
        if(bean == null){
            tot.setText("0.00");
            adapter.change(new ArrayList<>());
            adapter.px(false);
        }else{
            List<ph_bean_item> list = bean.getRankings();
            //如果是查询状态，把结果加入到集合里面,并且设置
            if(!"".equals(name)){
                for(int i = 0; i < list.size(); i ++){
                    if(list.get(i).getCname().contains(name)){
                        phBeans.add(list.get(i));
                    }
                }
                adapter.change(phBeans);
            }else {
                adapter.change(list);
            }
            // The total always comes from the reply's sale total, not from the filtered items.
            tot.setText(myUtil.roundsString(bean.getSaleTotal(),false));
            adapter.px(false);
        }
        adapter.notifyDataSetChanged();

    }
    private void setview() {
        // Until a touch or InputMethodUtil call changes it, the search box won't take focus on
        // touch by itself.
        goodsSs.setFocusableInTouchMode(false);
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
        date_tex.setText( mYMDDateTL.get().format(mCurrentCalendar.getTime()));
        // px_img is handed to the adapter here; px_line clicks later call adapter.px(true).
        adapter = new boos_ph_listview(this,null,px_img);
        mylistview.setAdapter(adapter);
        px_line.setOnClickListener(this);
        title.setText("利润排行");
        tot_tex.setText("利润总金额(元)");
    }

    /**
     * 获取数据的方法
     */
    private void getdata(){
        // The dialog stays up until MyHandler handles a reply.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("date", mCurrentSubmitDate);
        // The period type is not sent; only the date string's format carries it.
        map.put("bs", moshi+"");
        // The reply comes back asynchronously through handler as a message whose what is 200, 401,
        // 402 or 403.
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.boos_lrph, new Net_Wrong_Type_Bean());
    }
    @Override
    public void onClick(View v) {
        InputMethodManager imm;
        switch (v.getId()){
            case R.id.black:
                // The keyboard is hidden before finish so it doesn't stay open over the previous
                // screen.
                imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                finish();
                break;
            case R.id.px_line:
                adapter.px(true);

                break;
            // The b1, b2 and b3 cases differ only in which tab is selected, the value of type and
            // the date format used.
            case R.id.b1:
                InputMethodUtil.closeInputMethod(this);
                //清空查询条件
                goodsSs.setText("");
                // Clearing the search text fires the TextWatcher at once, so the old cached list
                // is shown in full until the new reply arrives.
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);
                type = 3;
                // mDate is only ever set to the current time here, so changing the period tab
                // jumps back to today's day, month or year.
                if (mDate == null)
                    mDate = new Date();
                date_tex.setText(mYMDDateTL.get().format(mDate));
                mCurrentSubmitDate = mYMDDateTL.get().format(mDate);
                // mCurrentSubmitDate is set before getdata, which reads it to build the request.
                getdata();
                break;
            case R.id.b2:
                InputMethodUtil.closeInputMethod(this);
                //清空查询条件
                goodsSs.setText("");
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);
                type = 2;
                if (mDate == null)
                    mDate = new Date();
                date_tex.setText(mYMDateTL.get().format(mDate));
                mCurrentSubmitDate = mYMDateTL.get().format(mDate);
                getdata();
                break;
            case R.id.b3:
                InputMethodUtil.closeInputMethod(this);
                //清空查询条件
                goodsSs.setText("");
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);
                type = 1;
                if (mDate == null)
                    mDate = new Date();
                date_tex.setText(mYDateTL.get().format(mDate));
                mCurrentSubmitDate = mYDateTL.get().format(mDate);
                getdata();
                break;
            case R.id.bb1:
                modeTab1.setSelected(true);
                modeTab2.setSelected(false);
                modeTab3.setSelected(false);
                moshi = 1;
                // The tv_number column is visible only in mode 1.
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
                moshi = 3;
                tv_number.setVisibility(View.GONE);
                getdata();
                break;
            case R.id.date_tex:
                // The dialog is given type, and the listener builds a date string shaped to match
                // it.
                myDatePickerDialog datePickerDialog = new myDatePickerDialog(lr_ph.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        switch (type) {
                            case 3:
                                StringBuffer sb = new StringBuffer();
                                // Month and day are zero-padded; monthOfYear is zero-based, so a
                                // value of 2 becomes "03".
                                sb.append(year).append("-").append(
                                        (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append(
                                        "-").append((dayOfMonth) < 10 ? "0" + (dayOfMonth) : (dayOfMonth));
                                mCurrentSubmitDate = sb.toString();
                                date_tex.setText(sb);
                                break;
                            case 2:
                                StringBuffer mm = new StringBuffer();
                                mm.append(year).append("-").append(
                                        (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1));
                                mCurrentSubmitDate = mm.toString();
                                date_tex.setText(mm);
                                break;
                            case 1:
                                StringBuffer yy = new StringBuffer();
                                yy.append(year);
                                date_tex.setText(yy);
                                mCurrentSubmitDate = yy.toString();
                                mCurrentCalendar.add(Calendar.YEAR, 1);
                                break;
                            default:
                                break;
                        }
                        getdata();
                    }
                }, mYearn, mMonth, mDay, type);
                datePickerDialog.show();
                break;
            case R.id.pre:
                switch (type) {
                    case 3:
                        String dsb;
                        // pre and next read the shown text, so date_tex is what they step from;
                        // DateUtils moves it one day or one month.
                        dsb = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                        date_tex.setText(dsb);
                        mCurrentSubmitDate = dsb;
                        break;
                    case 2:
                        String sb;
                        sb = DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
                        date_tex.setText(sb);
                        mCurrentSubmitDate = sb;
                        break;
                    case 1:
                        // In year mode the text is a bare year number, parsed and stepped by one,
                        // so text N becomes N-1.
                        Integer nextYear = Integer.parseInt(date_tex.getText().toString());
                        --nextYear;
                        date_tex.setText(nextYear.toString());
                        mCurrentSubmitDate = nextYear.toString();
                        break;
                    default:
                        break;
                }
                // A new request is sent even when type matches no case and the date is unchanged.
                getdata();
                break;
            case R.id.next:
                String dsa;
                String sa;
                Integer nextYear;
                switch (type) {
                    case 3:
                        dsa = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                        date_tex.setText(dsa);
                        mCurrentSubmitDate = dsa;
                        break;
                    case 2:
                        sa = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
                        date_tex.setText(sa);
                        mCurrentSubmitDate = sa;
                        break;
                    case 1:
                        nextYear = Integer.parseInt(date_tex.getText().toString());
                        ++nextYear;
                        date_tex.setText(nextYear.toString());
                        mCurrentSubmitDate = nextYear.toString();
                        break;
                    default:
                        break;
                }
                getdata();
                break;
        }
    }
    /**
     * Stays null until a period tab is first clicked.
     */
    private Date mDate = null;
    //搜索框触摸次数状态
    private int count=1;
    /**
     * Looks up the activity through a weak reference and drops the message if it is gone.
     */
    public class MyHandler extends Handler {
        private WeakReference<lr_ph> reference;

        private MyHandler(lr_ph work) {
            reference = new WeakReference<>(work);
        }

        @Override
        public void handleMessage(Message msg) {
            lr_ph activity = reference.get();
            if (activity != null) {
                // The progress dialog is closed before dispatch, so it also closes on errors and
                // on unlisted codes.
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
                        // Http_Return_Check parses msg.obj into a ph_bean; setdata handles a null
                        // result.
                        ph_bean data = myUtil.Http_Return_Check(activity, msg.obj.toString(), new TypeToken<ph_bean>() {
                        }, true);
                        // setdata runs before phListdata is replaced, so it filters the new
                        // rankings directly, not the cache.
                        setdata(data);
                        //数据缓存起来
                        if(data != null){
                            // This list is what the search box filters as the user types. A null
                            // response empties it, matching the cleared list on screen.
                            phListdata = data.getRankings();
                        }else{
                            phListdata = new ArrayList<>();
                        }
                        break;



                }
            }
        }
    }
}
