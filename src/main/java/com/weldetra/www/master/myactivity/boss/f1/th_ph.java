/*
 * Shows a ranking list and total for returns over a day, month or year, in one of three ranking
 * modes. getdata posts the selected period string (mCurrentSubmitDate) and the mode (moshi) to
 * Constansss.boos_thph. MyHandler turns the reply into a ph_bean, setdata fills the adapter and
 * total, and the full rankings are kept in the static phListdata. Typing in goodsSs filters
 * phListdata by name into phBeans, and tapping a row opens PaiHangDetailActivity with that row's
 * ids, the mode and the period, flagged as a return. The tabs, the pre/next buttons and a date
 * picker each change the period or mode and refetch.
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

/// <summary>
/// 退货排行
/// </summary>
public class th_ph extends Base_activity implements View.OnClickListener{
    @ViewInject(R.id.title)
	private TextView title;
    @ViewInject(R.id.black)
	private LinearLayout black;
	/**
	 * b1, b2 and b3 select the day, month and year period; bb1 to bb3 select ranking modes 1 to 3.
	 */
	@ViewInject(R.id.b1)
	private TextView dayTab;
	@ViewInject(R.id.b2)
	private TextView monthTab;
	@ViewInject(R.id.b3)
	private TextView yearTab;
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
	private TextView tot_tex;
	/**
	 * This field belongs to this instance of the screen. setdata and
	 * the listeners reach it through this field.
	 */
	@ViewInject(R.id.tot)
	private TextView tot;
	@ViewInject(R.id.date_tex)
	private TextView date_tex;
	@ViewInject(R.id.next)
	private ImageButton mNextBtn;
	@ViewInject(R.id.pre)
	private ImageButton mPreBtn;
	@ViewInject(R.id.mylistview)
	private ListView mylistview;
	@ViewInject(R.id.je_tex)
	private TextView je_tex;
	@ViewInject(R.id.goods_ss)
	private EditText goodsSs;
    private ProgressDialog pro;
    private boos_ph_listview adapter;
    
    /**
     * Sent as the "bs" parameter and passed on to the detail screen; the mode tabs set it to 1, 2
     * or 3.
     */
    private int moshi; // 排行模式
    public MyHandler handler = new MyHandler(this);
    private int type; // type=1为按年，type=2为按月,type=3为按天
	// 下面6个都是时间
	private String mCurrentSubmitDate = ""; // 当前日期时间
	/**
	 * Set only by the period tabs, on the first tap of one, and not changed by pre, next or the
	 * picker.
	 */
	private Date mDate = null;
	private Calendar mCurrentCalendar;
	/**
	 * Taken once in onCreate and used only as the picker's starting date, so the picker always
	 * opens at the day the screen was created; mMonth is zero-based, as Calendar.MONTH is.
	 */
	private int mYearn;
	private int mMonth;
	private int mDay;
	@ViewInject(R.id.tv_number)
	TextView tv_number;
    /**
     * Alternates between 1 and 2 on each touch of the search box, choosing which way the keyboard
     * is shown.
     */
    private int count = 1;

	/**
	 * 保证解析时间线程安全
	 */
	private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
	};
	/**
	 * Month formatter, used when type is 2.
	 */
	private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		}
	};
	/**
	 * Year formatter, used when type is 1.
	 */
	private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy", Locale.getDefault());
		}
	};
	/**
	 * Static, so one list is shared by every instance of this screen and kept after it closes; it
	 * holds the last full ranking and is the source for the name filter.
	 */
	private static List<ph_bean_item> phListdata = new ArrayList<ph_bean_item>();
	/**
	 * Name-filtered subset of the rankings; setdata leaves it empty when the search box is empty.
	 */
	List<ph_bean_item> phBeans = new  ArrayList<ph_bean_item>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ph_layout);
		ViewUtils.inject(this);
		// The calendar fields are read before setview, which formats mCurrentCalendar into
		// date_tex. mCurrentSubmitDate, type and moshi are set before getdata, which sends them.
		mCurrentCalendar = Calendar.getInstance();
		mYearn = mCurrentCalendar.get(Calendar.YEAR);
		mMonth = mCurrentCalendar.get(Calendar.MONTH);
		mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
		mCurrentSubmitDate = mYMDDateTL.get().format(
				mCurrentCalendar.getTime());
		// Starts in day mode with ranking mode 1, matching the tabs that setview marks as
		// selected.
		type = 3;
		moshi = 1;
		setview();
		getdata();
		getMonitor();
	}
	
	private void getMonitor() {
		goodsSs.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager inputManager = (InputMethodManager) th_ph.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				// The first touch hides, then force-shows, the keyboard and moves count to 2; the
				// next touch uses InputMethodUtil instead and moves it back to 1, so the two ways
				// alternate.
				if (count == 1) {
					inputManager.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
					inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
					count++;
				} else if (count == 2) {
					InputMethodUtil.openInputMethod(goodsSs,th_ph.this);
					count--;
				}
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally.
				return false;
			}
		});
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent it=new Intent(th_ph.this,PaiHangDetailActivity.class);
				// position indexes whichever list the adapter shows: phBeans after a name filter,
				// else phListdata. With an empty search box, setdata hands the adapter the reply's
				// list and leaves phBeans empty. This falls back to phListdata, which the handler
				// sets to that same list.
				if(phBeans.size()>0){
					it.putExtra("csid", (phBeans.get(position).getCsid()));
					it.putExtra("employeeId", (phBeans.get(position).getEmployee_id()));
					it.putExtra("gsid", (phBeans.get(position).getGsid()));
					it.putExtra("title", (phBeans.get(position).getCname()));
				}else{
					it.putExtra("csid", (phListdata.get(position).getCsid()));
					it.putExtra("employeeId", (phListdata.get(position).getEmployee_id()));
					it.putExtra("gsid", (phListdata.get(position).getGsid()));
					it.putExtra("title", (phListdata.get(position).getCname()));
				}
				it.putExtra("moshi", moshi);
				// The detail screen gets the current period string and the mode, and tuihuo true
				// marks it as a return ranking.
				it.putExtra("time", mCurrentSubmitDate);
				it.putExtra("tuihuo", true);
				startActivity(it);
			}
		});
		goodsSs.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}


			@Override
			public void afterTextChanged(Editable s) {
				// String.contains is true for an empty string, so clearing the box copies every
				// ranking into phBeans; text "ab" keeps only items whose name contains "ab".
				String goods_ss=s.toString();
				// Cleared first so repeated edits do not pile up matches from earlier text.
				phBeans.clear();
				for (int i = 0; i < phListdata.size(); i++) {
					if (phListdata.get(i).getCname().contains(goods_ss)) {
						phBeans.add(phListdata.get(i));
					}
				}
				adapter.change(phBeans);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Holds the activity weakly, so messages arriving after it is collected are ignored; the
	 * progress dialog is cancelled for every message that reaches an activity.
	 */
	public class MyHandler extends Handler {
		private WeakReference<th_ph> reference;
		private MyHandler(th_ph activity) {
			this.reference = new WeakReference<th_ph>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			th_ph activity = reference.get();
			if (activity != null) {
				myUtil.cancelPro(activity.pro);
				ph_bean listBean = null;
				switch (msg.what) {
				// Codes 401, 402 and 403 only show a toast, leaving the list and total from the
				// previous load on screen.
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
					// setdata reads rankings from the parsed bean itself, so it can run before
					// phListdata is replaced. On a null result phListdata is emptied.
					listBean = myUtil.Http_Return_Check(activity,
							msg.obj.toString(), new TypeToken<ph_bean>() {
							}, true);
					setdata(listBean);
					if (listBean != null) {
						phListdata=listBean.getRankings();
					} else {
						phListdata = new ArrayList<ph_bean_item>();
					}
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the list and total from a fresh reply and reapplies whatever is in the search box,
	 * so a filter typed before the reply arrived still holds. A null bean resets the total to 0.00
	 * and empties the list.
	 */
	protected void setdata(ph_bean bean) {
	    phBeans.clear();
        String str=goodsSs.getText().toString();
		if (bean != null) {
			List<ph_bean_item> data = bean.getRankings();
			
			// With no search text the adapter gets the reply's list itself, and phBeans stays
			// empty.
			if (!"".equals(str)) {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getCname().contains(str)) {
						phBeans.add(data.get(i));
					}
				}
				adapter.change(phBeans);
		    }else {
		    	adapter.change(data);
			}
			tot.setText(myUtil.roundsString(bean.getSaleTotal(), false));
			// px is called with false after every load, while tapping the sort row calls it with
			// true.
			adapter.px(false);
		}else {
			tot.setText("0.00");
			adapter.change(new ArrayList<ph_bean_item>());
			adapter.px(false);
		}
		adapter.notifyDataSetChanged();
	}

	private void setview() {
		goodsSs.setFocusableInTouchMode(false);
		title.setText("退货排行");
		tot_tex.setText("退货总金额(元)");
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
		adapter = new boos_ph_listview(this, null,px_img);
		mylistview.setAdapter(adapter);
		px_line.setOnClickListener(this);
	}
	private void getdata() {
		// Each call shows the progress dialog, which MyHandler cancels when any reply arrives.
		pro = myUtil.ProgressBar(pro, this, null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenId", myApplication.getUser(this).getTokenId());
		// The period and moshi are read at call time, so every caller updates them before calling.
		params.put("date", mCurrentSubmitDate);
		params.put("bs", moshi+"");// 排行模式
		MyHttpClient.Post_To_Url(this, params, handler, Constansss.boos_thph,
				new Net_Wrong_Type_Bean());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			InputMethodUtil.closeInputMethod(this);
			// Clearing the search text fires afterTextChanged, which refilters the old phListdata
			// before the new reply arrives.
			goodsSs.setText("");
			dayTab.setSelected(true);
			monthTab.setSelected(false);
			yearTab.setSelected(false);
			type = 3;
			// The period is formatted from mDate, not from date_tex, so switching tabs shows the
			// mDate moment rather than a date reached with pre, next or the picker.
			if (mDate == null)
				mDate = new Date();
				date_tex.setText(mYMDDateTL.get().format(mDate));
				mCurrentSubmitDate = mYMDDateTL.get().format(mDate);
				getdata();
			break;
		case R.id.b2:
			InputMethodUtil.closeInputMethod(this);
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
			// tv_number is visible only in mode 1.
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
		case R.id.black:
			// The keyboard is hidden before finishing so it does not stay on screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			finish();
			break;
		case R.id.date_tex:
			// The picker starts at the date taken in onCreate and receives type; the chosen date
			// is formatted to match type before refetching.
			new myDatePickerDialog(th_ph.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker picker, int year,
								int monthOfYear, int dayOfMonth) {
							// 月份monthOfYear从0开始,但一般显示应从1开始
							switch (type) {
							case 1:
								StringBuffer mystr1 = new StringBuffer();
								mystr1.append(year);
								date_tex.setText(mystr1);
								mCurrentSubmitDate = mystr1
										.toString();
								mCurrentCalendar.add(Calendar.YEAR, 1);
								break;
							case 2:
								StringBuffer mystr2 = new StringBuffer();
								mystr2.append(year);
								mystr2.append("-");
								// monthOfYear is zero-based, so 8 becomes "09" and 10 becomes
								// "11"; the day is padded the same way, so 5 becomes "05".
								if (monthOfYear + 1 < 10) {
									mystr2.append("0" + (monthOfYear + 1));
								} else {
									mystr2.append(monthOfYear + 1);
								}
								mCurrentSubmitDate = mystr2.toString();
								date_tex.setText(mystr2);
								break;
							case 3:
								StringBuffer mystr3 = new StringBuffer();
								mystr3.append(year);
								mystr3.append("-");
								if (monthOfYear + 1 < 10) {
									mystr3.append("0" + (monthOfYear + 1));
								} else {
									mystr3.append(monthOfYear + 1);
								}
								mystr3.append("-");
								if (dayOfMonth < 10) {
									mystr3.append("0" + dayOfMonth);
								} else {
									mystr3.append(dayOfMonth);
								}
								mCurrentSubmitDate = mystr3.toString();
								date_tex.setText(mystr3);
								break;
							default:
								break;
							}
							getdata();

						}
					}, mYearn, mMonth, mDay, type).show();
			break;
		case R.id.pre:
			switch (type) {
			case 1:
				// In year mode date_tex holds a bare year, which is parsed and stepped by one;
				// Integer.parseInt throws if the text is not a number.
				Integer temp = Integer.parseInt(date_tex.getText().toString());
				temp = temp - 1;
				date_tex.setText(temp.toString());
				mCurrentSubmitDate = temp.toString();
				break;
			case 2:
				// Month and day steps go through DateUtils on the text in date_tex, which holds
				// the yyyy-MM or yyyy-MM-dd shape that this mode wrote there.
				String nextMonth = DateUtils
						.getSpecifiedMonthBefore(date_tex.getText().toString());
				date_tex.setText(nextMonth);
				mCurrentSubmitDate = nextMonth;
				break;
			case 3:
				String today = DateUtils.getSpecifiedDayBefore(date_tex
						.getText().toString());
				date_tex.setText(today);
				mCurrentSubmitDate = today;
				break;
			default:
				break;
			}
			// Refetches after every step, even when type matched no case.
			getdata();
			break;
		case R.id.next:
			switch (type) {
			case 1:
				Integer temp = Integer.parseInt(date_tex.getText().toString());
				temp = temp + 1;
				date_tex.setText(temp.toString());
				mCurrentSubmitDate = temp.toString();
				break;
			case 2:
				String nextMonth = DateUtils
						.getSpecifiedMonthAfter(date_tex.getText().toString());
				date_tex.setText(nextMonth);
				mCurrentSubmitDate = nextMonth;
				break;
			case 3:
				String today = DateUtils.getSpecifiedDayAfter(date_tex
						.getText().toString());
				date_tex.setText(today);
				mCurrentSubmitDate = today;
				break;
			default:
				break;
			}
			getdata();
			break;
		case R.id.px_line:
			// Only calls px on the adapter; no new request is made.
			adapter.px(true);
			break;
		}
	}
}
