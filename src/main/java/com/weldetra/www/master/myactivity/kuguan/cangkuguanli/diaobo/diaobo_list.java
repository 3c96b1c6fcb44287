/*
 * Lists transfer records page by page for a date range and a status, posting a request whose reply
 * comes back through MyHandler. The handler appends each parsed page to the static list lis and
 * pushes it to the adapter, so every fresh query must clear lis and reset page to "1" before it
 * calls getdata. The two tabs pick status "0" or "1", the query button and the date pickers set
 * the range, pull-down restarts at page one, and pull-up moves to the next page until totalPage is
 * passed. A successful return from the add or detail screen reloads from page one.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.KuGuanPage;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.kuguan_diaobo_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class diaobo_list extends Base_activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.black)
	private LinearLayout black;// 返回键
	@ViewInject(R.id.wzc)
	private TextView wzc;// 未完成
	@ViewInject(R.id.yzc)
	private TextView yzc;// 已完成
	@ViewInject(R.id.cxButton)
	private Button cxButton;// 查询
	@ViewInject(R.id.add)
	private TextView add;// 新建
	@ViewInject(R.id.refresh_listview)
	private PullToRefreshListView refresh_listview;// 刷新控件
	private kuguan_diaobo_adapter adapter;
	/**
	 * Static because the static MyHandler holds the activity only weakly. It reaches the list and
	 * the page state through these static fields, and the views through the activity.
	 */
	private static List<kuguan_diaobo_bean> lis = new ArrayList<kuguan_diaobo_bean>();
	@ViewInject(R.id.wsj)
	private TextView wsj;// 无数据
	/**
	 * Holds the last parsed reply, and pull-up reads getTotalPage from it; a 200 reply for which
	 * Http_Return_Check returns null sets it to null, so pull-up then stops without loading until
	 * a later reply parses.
	 */
	private static KuGuanPage kuGuanPage;
	/**
	 * Static, so it outlives the activity; onCreate resets it to "0", the value the wzc tab sends.
	 */
	public static String status = "0";// 状态
	@ViewInject(R.id.beginTime)
	private TextView beginTime;// 起始日期
	@ViewInject(R.id.endTime)
	private TextView endTime;// 结束日期
	/**
	 * Static and holding the activity only weakly, so queued replies do not keep a closed activity
	 * reachable; once the activity has been collected, every message is dropped.
	 */
	public static class MyHandler extends Handler{
		private WeakReference<diaobo_list> reference;
		private MyHandler(diaobo_list activity){
			reference = new WeakReference<diaobo_list>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			diaobo_list activity = reference.get();
			// Ends any running refresh first, while the activity is still there.
			if (activity != null && activity.refresh_listview.isRefreshing()) {
				activity.refresh_listview.onRefreshComplete();

			}
			if (activity != null) {
				switch (msg.what) {
				case 0:
					activity.refresh_listview.onRefreshComplete();
					break;
				// The reply text arrives in msg.obj, and the parsed page is added to what lis
				// already holds, so pages accumulate and only callers that clear lis start a fresh
				// list.
				case 200:
					kuGuanPage = myUtil.Http_Return_Check(activity,
							""+msg.obj.toString(),
							new TypeToken<KuGuanPage>() {
							}, true);
					activity.refresh_listview.onRefreshComplete();
					if (kuGuanPage != null) {
						lis.addAll(kuGuanPage.getResultList());
					}
					// The no-data view follows the whole accumulated list, so an empty later page
					// keeps it hidden.
					if (lis.size() == 0) {
						activity.wsj.setVisibility(View.VISIBLE);
					} else {
						activity.wsj.setVisibility(View.GONE);
					}
					activity.setdata(lis);
					break;
				case 1:
					lis.clear();
					break;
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
	/**
	 * Built during construction with this activity; getdata passes it to MyHttpClient, and
	 * handleMessage is where each reply is read.
	 */
	public MyHandler handler = new MyHandler(this);
	/**
	 * Today's year, zero-based month and day, used only as the opening date of both pickers, so
	 * the pickers always open on today rather than on the dates shown.
	 */
	private Calendar mCurrentCalendar;
	private int mYearn;
	private int mMonth;
	private int mDay;
	// 发起请求第一页
	private String page = "1";
	/**
	 * The range sent as createtimeBegin and createtimeEnd, in yyyy-MM-dd form from setData or the
	 * pickers.
	 */
	private String createtimeBegin;
	private String createtimeEnd;
	private StringBuffer starttimeStringYMD;
	private boolean isBoss = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaobo_list_layout);
		ViewUtils.inject(this);
		// lis and status are static and still hold the last instance's values, so they are reset
		// before the first request.
		lis.clear();
		status = "0";
		// 判断是否是从老板登录的
		String boss = getIntent().getStringExtra("isBoss");
		// isBoss becomes true only for the exact marker string; a missing or empty extra leaves it
		// false, and the permission check runs.
		if (!TextUtils.isEmpty(boss)) {
			if (boss.equals("老板")) {
				isBoss = true;
			}
		}
		if (!isBoss) {
			// finish does not stop onCreate, so the calls below still run after a refused check.
			getPermission();
		}
		// Order matters: setview builds the adapter that replies are pushed into, setData fills
		// the dates that getdata sends, and getMonitor registers its refresh listener after the
		// one setview sets.
		setview();
		setData();
		getdata();
		getMonitor();
	}

	// 监听
	private void getMonitor() {
		refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
						// The clear is queued on the handler before the request starts, so it is
						// handled before that request's reply is appended.
						Message m = new Message();
						m.what = 1;
						handler.sendMessage(m);
						page = "1";
						getdata();
					}

					@Override
					public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
						// page is raised before the check and stays raised if the check fails.
						// It is raised only once kuGuanPage holds a parsed reply.
						if (kuGuanPage != null) {
							page = String.valueOf(Integer.parseInt(page) + 1);
						}
						// With a totalPage of 5, pulls load pages 2 to 5. Once page reaches 6,
						// only the indicator is stopped.
						if (kuGuanPage != null && kuGuanPage.getTotalPage() >= Integer.parseInt(page)) {
							// 获取数据
							getdata();
						} else {
							Toast.makeText(diaobo_list.this, "已经是最后一页", Toast.LENGTH_LONG).show();
							// 拿不到数据
							Message m = new Message();
							// what 0 only ends the refresh indicator; lis is left as it is.
							m.what = 0;
							handler.sendMessage(m);
						}
					}
				});
	}

	/**
	 * Sets the range to the current month: the first day, then the day that
	 * DateUtils.getCurrentMonthLastDay returns for the parsed year and month. If that call returns
	 * 30, the range is yyyy-MM-01 to yyyy-MM-30.
	 */
	private void setData() {
		mCurrentCalendar = Calendar.getInstance();
		mYearn = mCurrentCalendar.get(Calendar.YEAR);
		mMonth = mCurrentCalendar.get(Calendar.MONTH);
		mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
		String date = new SimpleDateFormat("yyyy-MM").format(new Date());
		String[] split = date.split("-");
		// split[1] comes from the MM pattern, so it is one-based, unlike mMonth.
		Integer day = DateUtils.getCurrentMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
		createtimeBegin = date + "-" + "01";
		createtimeEnd = date + "-" + day;
		beginTime.setText(createtimeBegin);
		endTime.setText(createtimeEnd);
	}

	/**
	 * 判断是否有权限使用该模块
	 */
	private void getPermission() {
		if (!myUtil.checkQX(this, QuanXian.商品调拨)) {
			Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Hands the list to the adapter and redraws; MyHandler calls it with the static lis after each
	 * reply.
	 */
	protected void setdata(List<kuguan_diaobo_bean> lis) {
			adapter.change(lis);
			adapter.notifyDataSetChanged();
	}

	// 设置监听器
	private void setview() {
		beginTime.setOnClickListener(this);// 起始日期
		endTime.setOnClickListener(this);// 结束日期
		// The tab selection starts on wzc to match the status "0" set in onCreate.
		wzc.setSelected(true);// 初始设置没完成
		wzc.setOnClickListener(this);// 未完成
		yzc.setSelected(false);// 已完成
		yzc.setOnClickListener(this);// 已完成
		cxButton.setOnClickListener(this);// 查询
		black.setOnClickListener(this);// 后退
		add.setOnClickListener(this);// 添加
		refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新的方向
		// 刷新前的label
		refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
		refresh_listview.setOnRefreshListener(this);

		// The adapter is built on the same static lis that replies are appended to and that
		// callers clear.
		adapter = new kuguan_diaobo_adapter(this, lis);
		refresh_listview.setAdapter(adapter);
		// listview的监听
		refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 点击的实体对象
				kuguan_diaobo_bean new_diaobo_bean = (kuguan_diaobo_bean) parent
						.getItemAtPosition(position);
				// The detail screen gets the tapped bean as the extra data, plus the boss marker
				// when it is set; request code 99, shared with the add screen, makes
				// onActivityResult reload on RESULT_OK.
				Intent intent = new Intent(diaobo_list.this,
						diaobo_xiangxi_new.class);
				intent.putExtra("data", new_diaobo_bean);
				if (isBoss) {
					intent.putExtra("isBoss", "老板");
				}
				startActivityForResult(intent, 99);
			}
		});
	}

	// 网络请求
	private void getdata() {
		// Sends whatever range, status and page the fields hold at call time, so callers set them
		// first; tokenId comes from the stored user.
		Map<String, String> map = new HashMap<>();
		map.put("tokenId", myApplication.getUser(this).getTokenId());
		map.put("createtimeBegin", createtimeBegin);
		map.put("createtimeEnd", createtimeEnd);
		map.put("status", status);
		map.put("page", page);
		MyHttpClient.Post_To_Url(diaobo_list.this, map, handler,
				Constansss.kuchun_diaobo_list, new Net_Wrong_Type_Bean());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.black:// 返回键
			lis.clear();
			finish();
			break;
		case R.id.wzc:// 未完成
			lis.clear();
			wzc.setSelected(true);
			yzc.setSelected(false);
			// The dates are re-read from the text views, which setData and the pickers keep in
			// step with the fields.
			createtimeBegin = beginTime.getText().toString();
			createtimeEnd = endTime.getText().toString();
			page = "1";
			status = "0";
			getdata();
			break;
		case R.id.yzc:// 已完成
			lis.clear();
			wzc.setSelected(false);
			yzc.setSelected(true);
			createtimeBegin = beginTime.getText().toString();
			createtimeEnd = endTime.getText().toString();
			page = "1";
			status = "1";
			getdata();
			break;
		case R.id.add:// 新建
			startActivityForResult(new Intent(this, diaobo_add.class), 99);
			break;
		// Keeps the current status and reloads page one for the range shown.
		case R.id.cxButton:// 查询
			lis.clear();
			createtimeBegin = beginTime.getText().toString();
			createtimeEnd = endTime.getText().toString();
			page = "1";
			getdata();
			break;
		case R.id.beginTime:
			DatePickerDialog dateDialog4 = new DatePickerDialog(
					diaobo_list.this, DatePickerDialog.THEME_HOLO_LIGHT,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
											  int dayOfMonth) {

							// Pads month and day to two digits after adding one to the zero-based
							// picker month, so month index 2 and day 5 give the year followed by
							// -03-05.
							starttimeStringYMD = new StringBuffer()
									.append(year).append("-")
									.append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
									.append("-")
									.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
							createtimeBegin = starttimeStringYMD.toString();
							// Choosing a date only stores it and resets page; nothing is fetched
							// until a tab or the query button is pressed.
							page ="1";
							beginTime.setText(starttimeStringYMD);
						}
					}, mYearn, mMonth, mDay);
			dateDialog4.show();
			break;
		case R.id.endTime:
			DatePickerDialog dateDialog5 = new DatePickerDialog(
					diaobo_list.this, DatePickerDialog.THEME_HOLO_LIGHT,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
											  int dayOfMonth) {

							starttimeStringYMD = new StringBuffer()
									.append(year).append("-")
									.append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
									.append("-")
									.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
							createtimeEnd = starttimeStringYMD.toString();
							page ="1";
							endTime.setText(starttimeStringYMD);
						}
					}, mYearn, mMonth, mDay);
			dateDialog5.show();
			break;
		}
	}

	/**
	 * Clears lis and requests whatever page currently holds, without resetting it to "1".
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		lis.clear();
		adapter.notifyDataSetChanged();
		getdata();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the current page again without advancing it.
		getdata();
	}

	// 新建或详情页返回成功后重新加载列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add and detail screens both use request code 99; page is reset and the emptied list
		// is drawn before the reload, while status and dates stay as chosen.
		if (requestCode == 99) {
			if (resultCode == RESULT_OK) {
				lis.clear();
				page = "1";
				adapter.notifyDataSetChanged();
				getdata();
			}
		}
	}
}
