/*
 * Shows a profit breakdown for a chosen day, month or year. onCreate fixes the launch date,
 * setview wires the clicks, and getdata posts the token with a createtimeBegin/createtimeEnd range
 * to the server. onClick keeps type (3 day, 2 month, 1 year), beginTime, endTime and the date_tex
 * text in step, then calls getdata again. MyHandler receives each reply, cancels the progress
 * dialog, stores the parsed result in the static lirunbiao and calls setData, which writes every
 * figure to its TextView. Each successful reply overwrites the previous figures, so the last one
 * to arrive is what is shown.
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
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.Lirunbiao;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *
 * @Description:利润评估
 */

public class ProfitChartActivity extends Base_activity implements View.OnClickListener {
	/**
	 * Kept as a field so MyHandler can cancel it when a reply arrives.
	 */
	private ProgressDialog pro;// 进度条
	@ViewInject(R.id.pre)
	ImageButton mPreBtn;
	@ViewInject(R.id.next)
	ImageButton mNextBtn;
	@ViewInject(R.id.clfy)
	private TextView clfy;
	@ViewInject(R.id.ptfy)
	private TextView ptfy;
	@ViewInject(R.id.khfy)
	private TextView khfy;
	@ViewInject(R.id.gzfy)
	private TextView gzfy;
	@ViewInject(R.id.clr)
	private TextView clr;
	@ViewInject(R.id.yywzc)
	private TextView yywzc;
	@ViewInject(R.id.gysfycd)
	private TextView gysfycd;
	@ViewInject(R.id.yywsr)
	private TextView yywsr;
	@ViewInject(R.id.yyml)
	private TextView yyml;
	@ViewInject(R.id.gdzczj)
	private TextView gdzczj;
	@ViewInject(R.id.fy)
	private TextView fy;
	@ViewInject(R.id.zp)
	private TextView zp;
	@ViewInject(R.id.yh)
	private TextView yh;
	@ViewInject(R.id.yycb)
	private TextView yycb;
	@ViewInject(R.id.yysr)
	private TextView yysr;
	/**
	 * The range getdata sends, as yyyy-MM-dd strings; both stay null until a click sets them, so
	 * the first request falls back to today.
	 */
	private String beginTime;
	private String endTime;
	@ViewInject(R.id.back)
	private LinearLayout back;
	@ViewInject(R.id.b1)
	private TextView dayTab;
	@ViewInject(R.id.b2)
	private TextView monthTab;
	@ViewInject(R.id.b3)
	private TextView yearTab;
	@ViewInject(R.id.cost)
	private TextView cost;
	@ViewInject(R.id.otherincome)
	private TextView otherIncome;
	@ViewInject(R.id.date_tex)
	private TextView date_tex;
	@ViewInject(R.id.cost_ll)
	private LinearLayout costLl;
	@ViewInject(R.id.otherincome_ll)
	private LinearLayout otherIncomeLl;
	/**
	 * Static, so the latest parsed result is shared by every instance of this activity and
	 * outlives it; only the 200 branch of MyHandler writes it.
	 */
	private static Lirunbiao lirunbiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_profitchart);
        ViewUtils.inject(this);
		// The launch date: mYearn, mMonth (0-based, as Calendar gives it) and mDay seed the date
		// picker and are never updated afterwards.
		mCurrentCalendar = Calendar.getInstance();
		mYearn = mCurrentCalendar.get(Calendar.YEAR);
		mMonth = mCurrentCalendar.get(Calendar.MONTH);
		mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
		mCurrentSubmitDate = mYMDDateTL.get().format(mCurrentCalendar.getTime());
	    setview();
	    // beginTime and endTime are still null here, so this first request covers today.
	    getdata();
    }

    /**
     * The static handler calls this on its activity. It writes this activity's views from the
     * static result.
     */
    private void setData(){
		// With no parsed result every field shows "0.0", which has one decimal, unlike the
		// two-decimal strings of the other branch.
		if (lirunbiao==null){
			yysr.setText(String.valueOf(0.0));
			yycb.setText(String.valueOf(0.0));
			yh.setText(String.valueOf(0.0));
			zp.setText(String.valueOf(0.0));
			fy.setText(String.valueOf(0.0));
			gdzczj.setText(String.valueOf(0.0));
			yyml.setText(String.valueOf(0.0));
			yywsr.setText(String.valueOf(0.0));
			gysfycd.setText(String.valueOf(0.0));
			yywzc.setText(String.valueOf(0.0));
			clr.setText(String.valueOf(0.0));
			gzfy.setText(String.valueOf(0.0));
			khfy.setText(String.valueOf(0.0));
			clfy.setText(String.valueOf(0.0));
			ptfy.setText(String.valueOf(0.0));
		}else {
			// Each double is wrapped exactly, then rounded to two places half-up and printed
			// without an exponent; rounding acts on the double's exact binary value, so 2.675,
			// stored as 2.67499999…, shows 2.67.
			BigDecimal operatingMoney=new BigDecimal(lirunbiao.getOperating_money().doubleValue());
			BigDecimal costMoney=new BigDecimal(lirunbiao.getCost_money().doubleValue());
			BigDecimal proferencesMoney=new BigDecimal(lirunbiao.getProferences_money().doubleValue());
			BigDecimal giftMoney=new BigDecimal(lirunbiao.getGift_money().doubleValue());
			BigDecimal expensesMoney=new BigDecimal(lirunbiao.getExpenses_money().doubleValue());
			BigDecimal depreciationMoney=new BigDecimal(lirunbiao.getDepreciation_money().doubleValue());
			BigDecimal gross_profit_money=new BigDecimal(lirunbiao.getGross_profit_money().doubleValue());
            BigDecimal externalIncomeMoney=new BigDecimal(lirunbiao.getExternal_income_money().doubleValue());
			BigDecimal supplier_cost_offset=new BigDecimal(lirunbiao.getSupplier_cost_offset().doubleValue());
			BigDecimal extrabudgetraryMoney=new BigDecimal(lirunbiao.getExtrabudgetary_expenditure_money().doubleValue());
			BigDecimal netProfitMoney=new BigDecimal(lirunbiao.getNet_profit_money().doubleValue());
			BigDecimal wagesMoney=new BigDecimal(lirunbiao.getWages_money().doubleValue());
			BigDecimal customerMoney=new BigDecimal(lirunbiao.getCustomer_money().doubleValue());
			BigDecimal vehicleMoney=new BigDecimal(lirunbiao.getVehicle_money().doubleValue());
			BigDecimal generalMoney=new BigDecimal(lirunbiao.getGeneral_money().doubleValue());
			yysr.setText(operatingMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			yycb.setText(costMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			yh.setText(proferencesMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			zp.setText(giftMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			fy.setText(expensesMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			gdzczj.setText(depreciationMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			yyml.setText(gross_profit_money.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			yywsr.setText(externalIncomeMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			gysfycd.setText(supplier_cost_offset.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			yywzc.setText(extrabudgetraryMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			clr.setText(netProfitMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			gzfy.setText(wagesMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			khfy.setText(customerMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			clfy.setText(vehicleMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
			ptfy.setText(generalMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString());
		}
	}

	/**
	 * The day tab starts selected to match the default type 3, and date_tex starts with the launch
	 * date in yyyy-MM-dd, the format the day branches of pre and next parse.
	 */
	private void setview(){
	    dayTab.setSelected(true);
	    back.setOnClickListener(this);
	    dayTab.setOnClickListener(this);
	    monthTab.setOnClickListener(this);
	    yearTab.setOnClickListener(this);
	    cost.setOnClickListener(this);
	    otherIncome.setOnClickListener(this);
		mPreBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		date_tex.setOnClickListener(this);
	    date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
    }

	/**
	 * Tabs rebuild the range from mCurrentCalendar, not from the text shown, so switching tabs
	 * returns to the launch date (or to the year last picked in year mode). Pre, next and the
	 * picker instead read or write date_tex, whose text must stay in the current type's format for
	 * the parsing to succeed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back://返回
				finish();
				break;
			case R.id.b1://日
				dayTab.setSelected(true);
				monthTab.setSelected(false);
				yearTab.setSelected(false);
				// Day range: begin and end are the same yyyy-MM-dd. getdata runs before date_tex
				// changes, which works because it reads only beginTime and endTime.
				type=3;
				beginTime=mYMDDateTL.get().format(mCurrentCalendar.getTime());
				endTime=mYMDDateTL.get().format(mCurrentCalendar.getTime());
                getdata();
                date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
				mCurrentSubmitDate=beginTime;
				break;
			case R.id.b2://月
				dayTab.setSelected(false);
				monthTab.setSelected(true);
				yearTab.setSelected(false);
				type=2;
				// The yyyy-MM text splits into the year and the 1-based month for the last-day
				// lookup; month text "Y-02" gives begin "Y-02-01" and an end day taken from
				// DateUtils.
				String currentTime=mYMDateTL.get().format(mCurrentCalendar.getTime());
				String[] dates2 = currentTime.split("-");
				beginTime=currentTime +"-"+"01";
				endTime=currentTime +"-"+DateUtils.getCurrentMonthLastDay(Integer.parseInt(dates2[0]),Integer.parseInt(dates2[1]));
				date_tex.setText(mYMDateTL.get().format(mCurrentCalendar.getTime()));
				mCurrentSubmitDate = currentTime;
				getdata();
				break;
			case R.id.b3://年
				dayTab.setSelected(false);
				monthTab.setSelected(false);
				yearTab.setSelected(true);
				// The year range is fixed to the first and last day of the yyyy year.
				type=1;
				String currentTime2=mYDateTL.get().format(mCurrentCalendar.getTime());
				beginTime=currentTime2+"-"+"01-01";
				endTime=currentTime2+"-"+"12-31";
                date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
				mCurrentSubmitDate = currentTime2;
                getdata();
				break;
			case R.id.pre://前
				// Each branch reads date_tex in the format its type wrote there: yyyy-MM-dd,
				// yyyy-MM or yyyy. mCurrentCalendar and mCurrentSubmitDate are left unchanged.
				switch (type){
					case 3://日

						String date=DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
						beginTime=date;
						endTime=date;
						date_tex.setText(date);
						break;
					case 2://月
						String date2=DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
						String[] dates = date2.split("-");
						beginTime=date2 +"-"+"01";
						endTime=date2 +"-"+DateUtils.getCurrentMonthLastDay(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]));
						date_tex.setText(date2);
						break;
					case 1://年
						// A shown year becomes the year before it, with the range running from
						// that year's 01-01 to its 12-31.
						Integer year=Integer.parseInt(date_tex.getText().toString())-1;
                        beginTime=year.toString()+"-"+"01-01";
						endTime=year.toString()+"-"+"12-31";
                        date_tex.setText(year.toString());
						break;
				}
                // One request per tap, using the range just built.
                getdata();
				break;
			case R.id.next://后
				// Mirrors the pre branch, one step later.
				switch (type){
					case 3://日
						String date3=DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
						beginTime=date3;
						endTime=date3;
                        date_tex.setText(date3);
						break;
					case 2://月
						String date = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
						String[] dates = date.split("-");
						beginTime=date +"-"+"01";
						endTime=date +"-"+DateUtils.getCurrentMonthLastDay(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]));
						date_tex.setText(date);
						break;
					case 1://年
						Integer year=Integer.parseInt(date_tex.getText().toString())+1;
						beginTime=year.toString()+"-"+"01-01";
						endTime=year.toString()+"-"+"12-31";
						date_tex.setText(year.toString());
						break;
				}
                getdata();
				break;
			case R.id.cost://成本
				// The header's activated flag records whether its section is open; each tap flips
				// the flag and the section's visibility together.
				if (v.isActivated()){
					v.setActivated(false);
					costLl.setVisibility(View.GONE);
				}else {
					v.setActivated(true);
					costLl.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.otherincome://其他收支
				if (v.isActivated()){
					v.setActivated(false);
					otherIncomeLl.setVisibility(View.GONE);
				}else {
					v.setActivated(true);
					otherIncomeLl.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.date_tex://时间选择
				// The picker always opens at the launch date from onCreate, whatever date_tex
				// currently shows.
				DatePickerDialog dialog =new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						switch (type){
							case 3:
								StringBuffer dat = new StringBuffer();
								// DatePicker months are 0-based, so month 2 becomes "03", and day
								// 7 becomes "07", keeping the yyyy-MM-dd shape that pre and next
								// parse.
								dat.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-").append((day < 10) ? "0" + day : day);
								beginTime=dat.toString();
								endTime=dat.toString();
								date_tex.setText(dat);
								break;
							case 2:
								StringBuffer buffer = new StringBuffer();
								buffer.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1));
								String[] dates2 = buffer.toString().split("-");
								beginTime=buffer +"-"+"01";
								endTime=buffer +"-"+DateUtils.getCurrentMonthLastDay(Integer.parseInt(dates2[0]),Integer.parseInt(dates2[1]));
								date_tex.setText(buffer);
								break;
							case 1:
								StringBuffer buffer2 = new StringBuffer();
								buffer2.append(year);
								beginTime=buffer2.toString()+"-"+"01-01";
								endTime=buffer2.toString()+"-"+"12-31";
								date_tex.setText(buffer2);
								// Only year mode moves mCurrentCalendar, so a later tab switch
								// keeps the picked year but the launch month and day.
								mCurrentCalendar.set(Calendar.YEAR,year);
								break;
						}
						getdata();
					}
				},mYearn, mMonth, mDay);
				dialog.show();
				break;
		}
	}
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance; these three
	 * formatters are static and shared by all instances.
	 */
	private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		}
	};
	private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM",Locale.getDefault());
		}
	};
	private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy",Locale.getDefault());
		}
	};
	/** !!! 提交数据的格式 */
	private String mCurrentSubmitDate;
	private Calendar mCurrentCalendar;
	private int mDay;
	private int mMonth;
	private int mYearn;

	/**
	 * 3 day, 2 month, 1 year; selects the branch used in pre, next and the picker.
	 */
	private int type=3;

    /**
     * Every click path that loads data ends here. The range must already be set, except that a
     * null begin or end resets both to today.
     */
    private void getdata() {
	    pro=myUtil.ProgressBar(pro,this,null);
		Map<String,String> map=new HashMap<>();
		// tokenId comes from the stored user; the server reads the range from createtimeBegin and
		// createtimeEnd.
		map.put("tokenId", myApplication.getUser(this).getTokenId());
		if (beginTime==null||endTime==null){
			beginTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			endTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		map.put("createtimeBegin",beginTime);
		map.put("createtimeEnd",endTime);
		// The reply comes back as a Message to handler, whose what field picks the branch in
		// MyHandler.
		MyHttpClient.Post_To_Url(this,map,handler, Constansss.lyb,new Net_Wrong_Type_Bean());
    }



	public MyHandler handler=new MyHandler(this);
	/**
	 * Static with a weak reference, so queued replies do not keep a finished activity alive; if
	 * the activity is gone, the message is dropped without touching the dialog.
	 */
	public static class MyHandler extends Handler {
		private WeakReference<ProfitChartActivity> reference;
		private MyHandler(ProfitChartActivity activity) {
			reference = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ProfitChartActivity activity=reference.get();
			if (activity != null) {
				// The dialog is cancelled for every code, including codes with no case below.
				myUtil.cancelPro(activity.pro);
				switch (msg.what) {
					case 200://服务器请求成功
						// The reply text is parsed as a Lirunbiao into the shared static field
						// before setData reads it, so these two lines must stay in this order.
						lirunbiao = myUtil.Http_Return_Check(activity, msg.obj.toString(), new TypeToken<Lirunbiao>() {},true);
						activity.setData();
						break;
					case 401://网络异常
						Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
						break;
					case 403://服务器数据异常
						Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
						break;
					case 402://参数异常
						Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
	}
}
