/*
 * Shows a list of baifang_bean records for one day, month or year, picked with three tabs, a date
 * picker and previous/next buttons. Each change updates time and getType, then calls getdata,
 * which posts them with the user's token to Constansss.emBfTotal; MyHandler parses the reply and
 * passes it to the adapter. date_tex holds the shown period in the format of the current view, and
 * the previous/next buttons parse it back, so its format has to follow type. In month and year
 * views, today's day, or today's month and day, are appended to build time.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.AlertDialog;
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
import com.weldetra.www.master.bean.baifang_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.bftj_adapter;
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

public class bftj extends Base_activity implements View.OnClickListener{
	/**
	 * Same weak-reference pattern: nothing happens once the screen is gone, and every message
	 * dismisses the progress dialog. A reply that fails to parse leaves the previous rows on
	 * screen.
	 */
	public static class MyHandler extends Handler {
		private WeakReference<bftj> reference;// 定义弱引用

		private MyHandler(bftj context) {
			this.reference = new WeakReference<bftj>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			final bftj activity = reference.get();
			if (activity == null)
				return;
			myUtil.cancelPro(activity.pro);
			switch (msg.what) {
				case 200:
					List<baifang_bean> beans=myUtil.Http_Return_Check(activity,  msg.obj.toString(),
							new TypeToken<List<baifang_bean>>() {
							}, true);
					if (beans!=null){
						activity.adapter.change(beans);
						activity.adapter.notifyDataSetChanged();
					}
					break;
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
	public MyHandler handler = new MyHandler(bftj.this);
	@ViewInject(R.id.mylistview)	private ListView mylistview;
	@ViewInject(R.id.black)	private LinearLayout black;
	@ViewInject(R.id.b1)	private TextView dayTab;//天
	@ViewInject(R.id.b2)	private TextView monthTab;//月
	@ViewInject(R.id.b3)	private TextView yearTab;//年
	@ViewInject(R.id.pre)	ImageButton mPreBtn;//上一天
	@ViewInject(R.id.next)	ImageButton mNextBtn;//下一天
	@ViewInject(R.id.date_tex)	private TextView date_tex;//日期
	@ViewInject(R.id.totsr)	private TextView totsr;
	@ViewInject(R.id.totzc) private TextView totalExpense;
	/**
	 * Read once in onCreate; tab switches and the picker start from this date, not from the period
	 * on screen.
	 */
	private Calendar mCurrentCalendar;
	private int mYearn;
	private int mMonth;
	private int mDay;
	/**
	 * Updated by the handler through its weak reference to this screen.
	 */
	private bftj_adapter adapter;
	private String time;//查询时间
	private String getType;//查询类型1:日,2:月,3:年
	/**
	 * type and getType count in opposite orders: day is type 3 with getType "1", month is 2 with
	 * "2", and year is 1 with "3". Each instance starts in the day view.
	 */
	private int type=3;
	private ProgressDialog pro;
	private String mCurrentSubmitDate="";

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance; the three
	 * patterns match the day, month and year forms of date_tex.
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bftj_layout);
		ViewUtils.inject(this);
		// The calendar fields must be set before setview, which formats mCurrentCalendar into
		// date_tex.
		mCurrentCalendar = Calendar.getInstance();
		mYearn = mCurrentCalendar.get(Calendar.YEAR);
		mMonth = mCurrentCalendar.get(Calendar.MONTH);
		mDay = mCurrentCalendar.get(Calendar.DATE);
		setview();
		getdata();
	}

	private void getdata(){
		// The handler dismisses this dialog when the reply arrives.
		pro = myUtil.ProgressBar(pro, bftj.this, null);
		Map<String,String> map=new HashMap<>();
		map.put("tokenId", myApplication.getUser(this).getTokenId());
		// The defaults apply only until an action sets these fields: the tabs set both, and the
		// picker and pre/next set time.
		if (time==null){//默认
			time=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		if (getType==null){
			getType="1";
		}
		map.put("time",time);
		map.put("getType",getType);
		MyHttpClient.Post_To_Url(this, map, handler, Constansss.emBfTotal, new Net_Wrong_Type_Bean());
	}
	private void setview(){
		black.setOnClickListener(this);
		dayTab.setOnClickListener(this);
		// Starts in the day view, matching type 3 and the default getType "1".
		dayTab.setSelected(true);
		monthTab.setOnClickListener(this);
		yearTab.setOnClickListener(this);
		mPreBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		date_tex.setOnClickListener(this);
		date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
		// The adapter is given type once, here; tab switches change only this class's field.
		adapter = new bftj_adapter(this, null, type);
		mylistview.setAdapter(adapter);

	}
	@Override
	public void onClick(View v) {
		// Today's date split into year, month and day parts, used to fill out time in month and
		// year views.
		String[] yedanstrings= mYMDDateTL.get().format(new Date()).split("-");
		switch (v.getId()){
			case R.id.black:
				finish();
				break;
			case R.id.b1://天
				dayTab.setSelected(true);
				monthTab.setSelected(false);
				yearTab.setSelected(false);
				type=3;
				getType="1";
				// Switching tab resets the period to the date captured at creation and sends it in
				// full; only date_tex changes format, here and in the other two tabs.
				time=mYMDDateTL.get().format(mCurrentCalendar.getTime());
				date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
				getdata();
				break;
			case R.id.b2://月
				dayTab.setSelected(false);
				monthTab.setSelected(true);
				yearTab.setSelected(false);
				type=2;
				getType="2";
				time=mYMDDateTL.get().format(mCurrentCalendar.getTime());
				date_tex.setText(mYMDateTL.get().format(mCurrentCalendar.getTime()));
				getdata();
				break;
			case R.id.b3://年
				dayTab.setSelected(false);
				monthTab.setSelected(false);
				yearTab.setSelected(true);
				type=1;
				getType="3";
				time=mYMDDateTL.get().format(mCurrentCalendar.getTime());
				date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
				getdata();
				break;
			case R.id.date_tex:
				new DatePickerDialog(bftj.this, AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								String[] yedanstrings= mYMDDateTL.get().format(new Date()).split("-");
								// The picker returns a full date, but only the parts the current
								// view uses are kept: in year view month and day come from today,
								// in month view the day does. Example: monthOfYear 2 in month view
								// shows "-03" after the year.
								switch (type){
									case 1:
										StringBuffer byearString = new StringBuffer();
										byearString.append(year);
										date_tex.setText(byearString);
										time=byearString+"-"+yedanstrings[1]+"-"+yedanstrings[2];
										date_tex.setText(byearString);
										break;
									case 2:
										StringBuffer bmonthString = new StringBuffer();
										bmonthString.append(year).
												append("-").append(monthOfYear + 1 < 10 ?
												"0" + (monthOfYear + 1) : (monthOfYear + 1));
										time=bmonthString+"-"+yedanstrings[2];
										date_tex.setText(bmonthString);
										break;
									case 3:
										StringBuffer bdayString = new StringBuffer();
										bdayString.append(year).
												append("-").append(monthOfYear + 1 < 10 ?
												"0" + (monthOfYear + 1) : (monthOfYear + 1))
												.append("-").append(dayOfMonth < 10 ? "0" +
														dayOfMonth : dayOfMonth);
										time=bdayString.toString();
										date_tex.setText(bdayString);
										break;
								}
								getdata();
							}
						}, mYearn, mMonth, mDay).show();
				break;
			case R.id.pre://上一天,上一个月，去年
				// Year view parses the number in date_tex and subtracts one, so a shown year Y
				// becomes Y-1, with today's month and day appended to time. Month and day views
				// pass the shown text to DateUtils and use what it returns.
				switch (type){
					case 1:
						String lastDay =String.valueOf(Integer.
								parseInt(date_tex.getText().toString())-1);
						date_tex.setText(lastDay);
						time=lastDay+"-"+yedanstrings[1]+"-"+yedanstrings[2];
						break;
					case 2:
						String lastMonth = DateUtils.getSpecifiedMonthBefore(
								date_tex.getText().toString());
						date_tex.setText(lastMonth);
						time=lastMonth+"-"+yedanstrings[2];
						break;
					case 3:
						String lastY = DateUtils.getSpecifiedDayBefore(date_tex.
								getText().toString());
						date_tex.setText(lastY);
						time=lastY;
						break;
				}
				// Reloads with the new time; getType keeps the current view.
				getdata();
				break;
			case R.id.next://下一天，下一个月，明年
				// Mirrors pre, moving one year, month or day forward instead.
				switch (type){
					case 1:
						String nextY =String.valueOf(Integer.
								parseInt(date_tex.getText().toString())+1);
						date_tex.setText(nextY);
						time=nextY+"-"+yedanstrings[1]+"-"+yedanstrings[2];
						break;
					case 2:
						String nextMonth = DateUtils.getSpecifiedMonthAfter(
								date_tex.getText().toString());
						date_tex.setText(nextMonth);
						time=nextMonth+"-"+yedanstrings[2];
						break;
					case 3:
						String nextDay = DateUtils.getSpecifiedDayAfter(date_tex.
								getText().toString());
						date_tex.setText(nextDay);
						time=nextDay;
						break;
				}
				getdata();
				break;
		}
	}
}
