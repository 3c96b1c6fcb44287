/*
 * Shows a single year and lets the user step it back or forward. onCreate sets the calendar to now
 * and calls setview, which looks up the views, wires the click listeners and shows the year with
 * the yyyy年 format. In onClick, back finishes the activity, while previous and next move
 * mCurrentCalendar by one year and rewrite the text from it. No data is loaded.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年度分析
 *
 */
public class YearAnalysisActivity extends Base_activity implements
		View.OnClickListener {
	private int type;
	/**
	 * Each thread gets its own SimpleDateFormat, because that class is not thread-safe.
	 */
	private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {

		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault());
		}
	};
	private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {

		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy年MM月",
					Locale.getDefault());
		}
	};
	private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {

		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy年",
					Locale.getDefault());
		}
	};
	private LinearLayout back;
	private TextView date_tex;
	/**
	 * The only record of which year is shown; the text is always rebuilt from it.
	 */
	private Calendar mCurrentCalendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_yearanalysis);
		// Must be set before setview, which formats it for the initial text.
		mCurrentCalendar=Calendar.getInstance();
		setview();
	}

	/**
	 * 设置页面控件
	 */
	private void setview() {
		back = (LinearLayout) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		ImageButton mPreBtn= (ImageButton) this.findViewById(R.id.pre);
		ImageButton mNextBtn = (ImageButton) this.findViewById(R.id.next);
		mPreBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		date_tex= (TextView) this.findViewById(R.id.date_tex);
		date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pre:
			// Calendar.add moves the date by whole years. For example, stepping back from
			// 29 February lands on 28 February of the previous year.
			mCurrentCalendar.add(Calendar.YEAR, -1);
			date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
			break;
		case R.id.next:
			// Mirrors the previous-year step, so repeated clicks move through consecutive years.
			mCurrentCalendar.add(Calendar.YEAR, 1);
			date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
			break;
		default:
		break;
		}
	}
}
