/*
 * The home screen shown after login hosts four bottom buttons that switch between tabs, with a tab
 * set chosen once in onCreate. The choice depends on the "bz" extra (terminal login) or, for
 * staff, the first matching role in the user's power list. Setup binds push alias and tags and,
 * for some roles, restarts back_service and a 30-second wake alarm. It also uploads a login log
 * through MyHttpClient, whose reply codes come back to the Handler `hand`, which saves the pending
 * log locally when the upload fails. The isqd flag decides whether the first button switches
 * between a check-in and a check-out page (uploadqd) and whether exiting first uploads a logout
 * log.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myactivity.boss.f1.f1_act;
import com.weldetra.www.master.myactivity.boss.report.ry_index;
import com.weldetra.www.master.myactivity.boss.f3.ybg_index;
import com.weldetra.www.master.myactivity.cuxiao.cuxiao_danjuchaxun;
import com.weldetra.www.master.myactivity.cuxiao.cuxiao_qiantui;
import com.weldetra.www.master.myactivity.kuguan.OutOfStorageActivity;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.guanli_index;
import com.weldetra.www.master.myactivity.peisong.newpeisongguanli;
import com.weldetra.www.master.myactivity.peisong.peisong_qiantui;
import com.weldetra.www.master.myactivity.public_activity.grzx.gerenzhongxin;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.yewu.qiandao.RegisterCxy;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.xiaoshouguanli_index;
import com.weldetra.www.master.myactivity.yewu.yunbg.ygb_index;
import com.weldetra.www.master.myactivity.zhongduan.caigou.danju;
import com.weldetra.www.master.myactivity.zhongduan.feiyong.zd_md_feiyong;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.zd_grzx;
import com.weldetra.www.master.myactivity.zhongduan.yufuyingfu.yufu_index;
import com.weldetra.www.master.myjpush.keep_lbs.keep_listen;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.NotificationsUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each image view's tag holds a map with "def" (unselected) and "holder" (selected) drawable ids,
 * which onCreate and onClick read to show the current selection; tabs are addressed by the tags
 * "r1t", "r1t1", "r2t", "r3t" and "r4t".
 */
public class shouye_tab extends TabActivity implements View.OnClickListener,
		Serializable {
	private static final long serialVersionUID = -3237508897504406943L;
	/**
	 * Bottom bar containers; their clicks go to onClick, which switches tabs by tag.
	 */
	private RelativeLayout r1, r2, r3, r4;
	/**
	 * Each gets its "def"/"holder" map in whichever role branch builds the tabs; when no branch
	 * runs, the tags stay null and onClick returns early.
	 */
	ImageView img_1, img_2, img_3, img_4;
	TextView text_1, text_2, text_3, text_4;
	private TabHost tabHost;
	/**
	 * Read from the launching intent's "bz" extra, false when absent; true also stops back_service
	 * instead of starting it.
	 */
	private boolean bz;// 判断是不是终端注册过来的
	/**
	 * Each receiver is registered only on its own path in onCreate, so onDestroy unregisters only
	 * those that are non-null.
	 */
	private BroadcastReceiver bro,bro2;// bro负责更新badge，bro2监听自动签退
	private boolean listener_mess = false;// 判断是否监听badge事件，默认不监听
	private BadgeView badge;
	/**
	 * Dismissed through myUtil.cancelPro at the start of every message handled by hand.
	 */
	ProgressDialog pro;
	/**
	 * Log entries kept in fields while their upload is in flight, so the reply handler can write
	 * the same object to the local database if the upload fails.
	 */
	private mylogs inlogs, outlogs;
	/**
	 * Cleared for terminal, 老板 and 库管员 users; when true, uploadqd picks between the check-in and
	 * check-out tab, and confirming exit uploads a logout log before finishing.
	 */
	private boolean isqd;// 判断当前角色是否用签到，默认为YES

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouye_tab_layout);
		// Reset before the role branches, so any role that does not clear it, or an empty power
		// list, keeps the check-in behaviour.
		isqd = true;
		bz = getIntent().getBooleanExtra("bz", false);
		// Registers strEnvenBus for EvenBusBean posts; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		// Terminal login: the push alias is the terminal user's cid and the tags are the supplier
		// map's values, set only when there is at least one supplier; the 1 and 2 are the sequence
		// numbers passed to JPush.
		if (bz) {
			if (myApplication.getzdUser(shouye_tab.this) != null) {
				LinkedHashMap<String, String> sups = myApplication
						.getzdUser(shouye_tab.this).getSuppliers();
				// Duplicate values collapse in the HashSet, e.g. suppliers {a→"S1", b→"S1",
				// c→"S2"} give the tags {"S1", "S2"}.
				if (sups.size() > 0) {
					Set<String> tagset = new HashSet<String>();
					Set<String> keys = sups.keySet();
					for (String key : keys)
						tagset.add(sups.get(key));
					JPushInterface.setAlias(shouye_tab.this, 1,
							myApplication.getzdUser(shouye_tab.this).getCid());
					JPushInterface.setTags(shouye_tab.this, 2, tagset);

				}
			}
		} else {
			// Staff login: the alias is the enterprise id and the only tag is the employee id;
			// both are skipped when the employee id is null or empty.
			if (myApplication.getUser(shouye_tab.this) != null) {
				if (myApplication.getUser(shouye_tab.this).getEmp_id() != null
						&& myApplication.getUser(shouye_tab.this).getEmp_id()
								.length() > 0) {
					Set<String> tagset = new HashSet<String>();
					tagset.add(myApplication.getUser(shouye_tab.this)
							.getEmp_id());
					JPushInterface.setAlias(shouye_tab.this, 1,
							myApplication.getUser(shouye_tab.this)
									.getEnterprise_id());
					JPushInterface.setTags(shouye_tab.this, 2, tagset);
				}
			}
		}
		// Created before the log upload below, because the Handler is passed to
		// MyHttpClient.Post_To_Url and all reply codes arrive here: 300–303 for the login log, 200
		// and 401–403 for the logout log, and the remaining codes only show connection or printer
		// status toasts.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				switch (msg.what) {
				case 0:// 等待回复
					Toast.makeText(shouye_tab.this, "等待连接", Toast.LENGTH_SHORT)
							.show();
					break;
				case 6:
					Toast.makeText(shouye_tab.this, "连接中断，正在重新连接中……",
							Toast.LENGTH_SHORT).show();

					break;
				case 300:
					// When Http_Return_Check returns false, the login log is stored locally
					// through insert_Bean; inlogs is cleared afterwards either way.
					if (!myUtil.Http_Return_Check(shouye_tab.this, ""
							+ msg.obj.toString(), false)) {
						dbhelpUtil
								.insert_Bean(shouye_tab.this, inlogs);

					}
					inlogs = null;
					break;
				// The three failure codes given to Net_Wrong_Type_Bean at the login upload fall
				// through to here and always store the log locally.
				case 301:
				case 302:
				case 303:
					dbhelpUtil
							.insert_Bean(shouye_tab.this, inlogs);
					inlogs = null;
					break;
				// Reply to the logout upload; the log is saved locally when the check fails, and
				// finish() runs in both outcomes.
				case 200://退出终端
					if (!myUtil
							.Http_Return_Check(shouye_tab.this, "" + msg.obj.toString(), false)) {
						dbhelpUtil
								.insert_Bean(shouye_tab.this, outlogs);

					}finish();
					break;
				// Failure codes for the logout upload: the log is kept locally and the screen
				// still closes.
				case 401:
				case 402:
				case 403:
					dbhelpUtil
							.insert_Bean(shouye_tab.this, outlogs);
					finish();
					break;
				case 2:
					Toast.makeText(shouye_tab.this, "正在连接打印机……",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(shouye_tab.this, "已连接", Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					Toast.makeText(shouye_tab.this, "正在打印中……",
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(shouye_tab.this,
							"连接出错,请检查您的打印机是否开启并且电量充足。",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		// Staff without both the 库管员 and 老板 powers get the background service and the alarm; a
		// null user skips the whole block.
		if (!bz) {// 检查权限，注册通知
			if (myApplication.getUser(shouye_tab.this) != null && (!myApplication
					.getUser(shouye_tab.this).getPowerList()
					.contains(QuanXian.库管员.value) && !myApplication
					.getUser(shouye_tab.this).getPowerList()
					.contains(QuanXian.老板.value))) {
				// Stopping a running instance first makes startService begin a fresh run.
				if (myUtil.isServiceRunning(shouye_tab.this,
						back_service.class.getName())) {
					stopService(new Intent(shouye_tab.this,
							back_service.class));
				}
				startService(new Intent(shouye_tab.this, back_service.class));
				// 启动定时唤醒，以实现保活
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// Request code 99 with the same keep_listen intent yields an equal PendingIntent,
				// so calling setRepeating again replaces the earlier alarm instead of adding one.
				PendingIntent sender = PendingIntent.getBroadcast(
						getApplicationContext(), 99, new Intent(
								getApplicationContext(), keep_listen.class), PendingIntent.FLAG_IMMUTABLE);
				// First fire is now, then every 30 * 1000 = 30000 ms, and RTC_WAKEUP wakes the
				// device for each one.
				am.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(), 30 * 1000, sender);
				// 启动监听
				bro2 = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG)
								.show();
						uploadqd();

					}
				};
				registerReceiver(bro2, new IntentFilter(
						myApplication.auto_Register_out));
			}
		} else {
			// Terminal logins never run back_service, so any running instance is stopped.
			if (myUtil.isServiceRunning(shouye_tab.this,
					back_service.class.getName())) {
				stopService(new Intent(shouye_tab.this, back_service.class));
			}
		}
		// Views are looked up before the role branches because each branch writes into text_* and
		// img_*.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r1.setOnClickListener(shouye_tab.this);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r2.setOnClickListener(shouye_tab.this);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		r3.setOnClickListener(shouye_tab.this);
		r4 = (RelativeLayout) findViewById(R.id.r4);
		r4.setOnClickListener(shouye_tab.this);
		text_1 = (TextView) findViewById(R.id.text_1);
		text_2 = (TextView) findViewById(R.id.text_2);
		text_3 = (TextView) findViewById(R.id.text_3);
		text_4 = (TextView) findViewById(R.id.text_4);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		img_3 = (ImageView) findViewById(R.id.img_3);
		img_4 = (ImageView) findViewById(R.id.img_4);
		// Terminal tab set: purchase orders, store costs, prepay/payables and the personal centre,
		// with no badge.
		if (bz) {// 终端注册过来的
			isqd = false;
			// 开始配置Tab
			TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
			tab1.setIndicator("r1t");
			text_1.setText("采购单");
			img_1.setImageResource(R.drawable.mendian_caigou);
			Map<String, Integer> map1 = new HashMap<String, Integer>();
			map1.put("def", R.drawable.mendian_caigou);
			map1.put("holder", R.drawable.mendian_caigou_pre);
			img_1.setTag(map1);
			Intent i1 = new Intent(shouye_tab.this, danju.class);
			tab1.setContent(i1);
			tabHost.addTab(tab1);
			//
			TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
			tab22.setIndicator("r2t");
			text_2.setText("门店费用");
			img_2.setImageResource(R.drawable.mendian_money_nor);
			Map<String, Integer> map2 = new HashMap<String, Integer>();
			map2.put("def", R.drawable.mendian_money_nor);
			map2.put("holder", R.drawable.mendian_money_pre);
			img_2.setTag(map2);
			Intent i2 = new Intent(shouye_tab.this, zd_md_feiyong.class);
			tab22.setContent(i2);
			tabHost.addTab(tab22);
			//
			TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
			tab3.setIndicator("r3t");
			text_3.setText("预付应付");
			img_3.setImageResource(R.drawable.mendian_yingfu_nor);
			Map<String, Integer> map3 = new HashMap<String, Integer>();
			map3.put("def", R.drawable.mendian_yingfu_nor);
			map3.put("holder", R.drawable.mendian_yingfu_pre);
			img_3.setTag(map3);
			Intent i3 = new Intent(shouye_tab.this, yufu_index.class);
			tab3.setContent(i3);
			tabHost.addTab(tab3);
			//
			TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
			tab4.setIndicator("r4t");
			text_4.setText("个人中心");
			img_4.setImageResource(R.drawable.md__grzx);
			Map<String, Integer> map4 = new HashMap<String, Integer>();
			map4.put("def", R.drawable.md__grzx);
			map4.put("holder", R.drawable.md__grzxxz);
			img_4.setTag(map4);
			Intent i4 = new Intent(shouye_tab.this, zd_grzx.class);
			tab4.setContent(i4);
			tabHost.addTab(tab4);
			listener_mess = false;// 不监听badge事件信息
		} else {// 用户角色登陆
			// Branches are tried in order, 老板, 业务员, 促销员, 库管员, 配送员, and the first power found
			// decides the tabs, so a user holding several powers gets the earliest one's layout.
			if (myApplication.getUser(shouye_tab.this).getPowerList().size() > 0) {// 是否有权限
				if (myApplication.getUser(shouye_tab.this).getPowerList()
						.contains(QuanXian.老板.value)) {// 老板界面
					// The boss layout has no check-in, so the first button always shows "r1t".
					isqd = false;
					// 开始配置Tab
					TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
					tab1.setIndicator("r1t");
					text_1.setText("经营数据");
					img_1.setImageResource(R.drawable.boss_wdsj);
					Map<String, Integer> map1 = new HashMap<String, Integer>();
					map1.put("def", R.drawable.boss_wdsj);
					map1.put("holder", R.drawable.boss_wdsjxz);
					img_1.setTag(map1);
					Intent i1 = new Intent(shouye_tab.this, f1_act.class);
					tab1.setContent(i1);
					tabHost.addTab(tab1);
					//
					TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
					tab22.setIndicator("r2t");
					text_2.setText("人员管理");
					img_2.setImageResource(R.drawable.boss_rygl);
					Map<String, Integer> map2 = new HashMap<String, Integer>();
					map2.put("def", R.drawable.boss_rygl);
					map2.put("holder", R.drawable.boss_ryglxz);
					img_2.setTag(map2);
					Intent i2 = new Intent(shouye_tab.this, ry_index.class);
					tab22.setContent(i2);
					tabHost.addTab(tab22);
					//
					TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
					tab3.setIndicator("r3t");
					text_3.setText("云办公");
					img_3.setImageResource(R.drawable.boss_ybg);
					Map<String, Integer> map3 = new HashMap<String, Integer>();
					map3.put("def", R.drawable.boss_ybg);
					map3.put("holder", R.drawable.boss_ybgxz);
					img_3.setTag(map3);
					Intent i3 = new Intent(shouye_tab.this, ybg_index.class);
					tab3.setContent(i3);
					tabHost.addTab(tab3);
					//
					TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
					tab4.setIndicator("r4t");
					text_4.setText("个人中心");
					img_4.setImageResource(R.drawable.boss_grzx);
					Map<String, Integer> map4 = new HashMap<String, Integer>();
					map4.put("def", R.drawable.boss_grzx);
					map4.put("holder", R.drawable.boss_grzxxz);
					img_4.setTag(map4);
					Intent i4 = new Intent(shouye_tab.this, gerenzhongxin.class);
					tab4.setContent(i4);
					tabHost.addTab(tab4);
					listener_mess = true;// 监听badge事件信息
					// Runs for 老板, 业务员, 促销员 and 配送员, but not for 库管员.
					loaddzyz();// 预加载汇报电子印章
				} else if (myApplication.getUser(shouye_tab.this)
						.getPowerList().contains(QuanXian.业务员.value)) {// 业务员,分配顺序有变
					// 开始配置Tab
					img_1.setImageResource(R.drawable.yw_khbf);
					Map<String, Integer> map1 = new HashMap<String, Integer>();
					map1.put("def", R.drawable.yw_khbf);
					map1.put("holder", R.drawable.yw_khbfxz);
					img_1.setTag(map1);
					TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
					tab1.setIndicator("r1t");
					Intent i1 = new Intent(shouye_tab.this,
							qiandao_activity.class);
					tab1.setContent(i1);
					tabHost.addTab(tab1);
					// A second tab shares the first button: "r1t" is the check-in page and "r1t1"
					// the check-out page, and uploadqd picks between them.
					TabHost.TabSpec tab12 = tabHost.newTabSpec("r1t1");
					tab12.setIndicator("r1t");
					Intent i12 = new Intent(shouye_tab.this,
							Register_out.class);
					tab12.setContent(i12);
					tabHost.addTab(tab12);
					TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
					tab22.setIndicator("r2t");
					text_2.setText("销售管理");
					img_2.setImageResource(R.drawable.yw_xsgl);
					Map<String, Integer> map2 = new HashMap<String, Integer>();
					map2.put("def", R.drawable.yw_xsgl);
					map2.put("holder", R.drawable.yw_xsglxz);
					img_2.setTag(map2);
					Intent i2 = new Intent(shouye_tab.this,
							xiaoshouguanli_index.class);
					tab22.setContent(i2);
					tabHost.addTab(tab22);
					//
					TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
					tab3.setIndicator("r3t");
					text_3.setText("云办公");
					img_3.setImageResource(R.drawable.yw_ybg);
					Map<String, Integer> map3 = new HashMap<String, Integer>();
					map3.put("def", R.drawable.yw_ybg);
					map3.put("holder", R.drawable.yw_ybgxz);
					img_3.setTag(map3);
					Intent i3 = new Intent(shouye_tab.this, ygb_index.class);
					tab3.setContent(i3);
					tabHost.addTab(tab3);
					//
					TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
					tab4.setIndicator("r4t");
					text_4.setText("个人中心");
					img_4.setImageResource(R.drawable.md__grzx);
					Map<String, Integer> map4 = new HashMap<String, Integer>();
					map4.put("def", R.drawable.md__grzx);
					map4.put("holder", R.drawable.md__grzxxz);
					img_4.setTag(map4);
					Intent i4 = new Intent(shouye_tab.this,
							gerenzhongxin.class);
					tab4.setContent(i4);
					tabHost.addTab(tab4);
					//
					listener_mess = true;// 监听badge事件信息
					loaddzyz();// 预加载汇报电子印章
				} else if (myApplication.getUser(shouye_tab.this)
						.getPowerList().contains(QuanXian.促销员.value)) {// 促销员
					// 开始配置Tab
					img_1.setImageResource(R.drawable.yw_khbf);
					Map<String, Integer> map1 = new HashMap<String, Integer>();
					map1.put("def", R.drawable.yw_khbf);
					map1.put("holder", R.drawable.yw_khbfxz);
					img_1.setTag(map1);
					TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
					tab1.setIndicator("r1t");
					// When a saved customer exists, the first tab opens RegisterCxy with it as the
					// "bean" extra; otherwise the plain check-in page is used.
					Intent i1;
					CustomerDetail cus = myApplication
							.getCxyCustomer(shouye_tab.this);
					if (cus != null) {
						i1 = new Intent(shouye_tab.this, RegisterCxy.class);
						i1.putExtra("bean", cus);
					} else {
						i1 = new Intent(shouye_tab.this,
								qiandao_activity.class);
					}
					tab1.setContent(i1);
					tabHost.addTab(tab1);
					//
					TabHost.TabSpec tab12 = tabHost.newTabSpec("r1t1");
					tab12.setIndicator("r1t");
					Intent i12 = new Intent(shouye_tab.this,
							cuxiao_qiantui.class);
					tab12.setContent(i12);
					tabHost.addTab(tab12);
					//
					TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
					tab22.setIndicator("r2t");
					text_2.setText("单据查询");
					img_2.setImageResource(R.drawable.yw_xsgl);
					Map<String, Integer> map2 = new HashMap<String, Integer>();
					map2.put("def", R.drawable.yw_xsgl);
					map2.put("holder", R.drawable.yw_xsglxz);
					img_2.setTag(map2);


					Intent i2 = new Intent(shouye_tab.this,
							cuxiao_danjuchaxun.class);
					i2.putExtra("hasBlack", false);
					tab22.setContent(i2);
					tabHost.addTab(tab22);
					//
					TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
					tab3.setIndicator("r3t");
					text_3.setText("云办公");
					img_3.setImageResource(R.drawable.yw_ybg);
					Map<String, Integer> map3 = new HashMap<String, Integer>();
					map3.put("def", R.drawable.yw_ybg);
					map3.put("holder", R.drawable.yw_ybgxz);
					img_3.setTag(map3);
					Intent i3 = new Intent(shouye_tab.this, ygb_index.class);
					tab3.setContent(i3);
					tabHost.addTab(tab3);
					//
					TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
					tab4.setIndicator("r4t");
					text_4.setText("个人中心");
					img_4.setImageResource(R.drawable.md__grzx);
					Map<String, Integer> map4 = new HashMap<String, Integer>();
					map4.put("def", R.drawable.md__grzx);
					map4.put("holder", R.drawable.md__grzxxz);
					img_4.setTag(map4);
					Intent i4 = new Intent(shouye_tab.this,
							gerenzhongxin.class);
					tab4.setContent(i4);
					tabHost.addTab(tab4);
					//
					listener_mess = true;// 监听badge事件信息
					loaddzyz();// 预加载汇报电子印章
				} else if (myApplication.getUser(shouye_tab.this)
						.getPowerList().contains(QuanXian.库管员.value)) {// 库管员
					// The warehouse role does not use check-in, so its first label is set here
					// rather than by uploadqd.
					isqd = false;
					// 开始配置Tab
					img_1.setImageResource(R.drawable.kg__ckgl);
					Map<String, Integer> map1 = new HashMap<String, Integer>();
					map1.put("def", R.drawable.kg__ckgl);
					map1.put("holder", R.drawable.kg__ckglxz);
					img_1.setTag(map1);
					TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
					tab1.setIndicator("r1t");
					text_1.setText("仓库管理");
					Intent i1 = new Intent(shouye_tab.this, guanli_index.class);
					tab1.setContent(i1);
					tabHost.addTab(tab1);
					//
					TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
					tab22.setIndicator("r2t");
					text_2.setText("出入库");
					img_2.setImageResource(R.drawable.kg__kccx);
					Map<String, Integer> map2 = new HashMap<String, Integer>();
					map2.put("def", R.drawable.kg__kccx);
					map2.put("holder", R.drawable.kg__kccxxz);
					img_2.setTag(map2);
					Intent i2 = new Intent(shouye_tab.this,
							OutOfStorageActivity.class);
					tab22.setContent(i2);
					tabHost.addTab(tab22);
					//
					TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
					tab3.setIndicator("r3t");
					text_3.setText("云办公");
					img_3.setImageResource(R.drawable.yw_ybg);
					Map<String, Integer> map3 = new HashMap<String, Integer>();
					map3.put("def", R.drawable.yw_ybg);
					map3.put("holder", R.drawable.yw_ybgxz);
					img_3.setTag(map3);
					Intent i3 = new Intent(shouye_tab.this, ygb_index.class);
					tab3.setContent(i3);
					tabHost.addTab(tab3);
					//
					TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
					tab4.setIndicator("r4t");
					text_4.setText("个人中心");
					img_4.setImageResource(R.drawable.md__grzx);
					Map<String, Integer> map4 = new HashMap<String, Integer>();
					map4.put("def", R.drawable.md__grzx);
					map4.put("holder", R.drawable.md__grzxxz);
					img_4.setTag(map4);
					Intent i4 = new Intent(shouye_tab.this,
							gerenzhongxin.class);
					tab4.setContent(i4);
					tabHost.addTab(tab4);
					// Badge counts are watched, but the seal image is not preloaded for this role.
					listener_mess = true;// 监听badge事件信息
				} else if (myApplication.getUser(shouye_tab.this)
						.getPowerList().contains(QuanXian.配送员.value)) {// 配送员
					// 开始配置Tab
					img_1.setImageResource(R.drawable.yw_khbf);
					Map<String, Integer> map1 = new HashMap<String, Integer>();
					map1.put("def", R.drawable.yw_khbf);
					map1.put("holder", R.drawable.yw_khbfxz);
					img_1.setTag(map1);
					TabHost.TabSpec tab1 = tabHost.newTabSpec("r1t");
					tab1.setIndicator("r1t");
					Intent i1 = new Intent(shouye_tab.this,
							qiandao_activity.class);
					tab1.setContent(i1);
					tabHost.addTab(tab1);
					//
					TabHost.TabSpec tab12 = tabHost.newTabSpec("r1t1");
					tab12.setIndicator("r1t");
					Intent i12 = new Intent(shouye_tab.this,
							peisong_qiantui.class);
					tab12.setContent(i12);
					tabHost.addTab(tab12);
					//
					TabHost.TabSpec tab22 = tabHost.newTabSpec("r2t");
					tab22.setIndicator("r2t");
					text_2.setText("配送管理");
					img_2.setImageResource(R.drawable.managedispatch_normal);
					Map<String, Integer> map2 = new HashMap<String, Integer>();
					map2.put("def", R.drawable.managedispatch_normal);
					map2.put("holder", R.drawable.managedispatch_pressed);
					img_2.setTag(map2);
					Intent i2 = new Intent(shouye_tab.this,
							newpeisongguanli.class);
					tab22.setContent(i2);
					tabHost.addTab(tab22);
					//
					TabHost.TabSpec tab3 = tabHost.newTabSpec("r3t");
					tab3.setIndicator("r3t");
					text_3.setText("云办公");
					img_3.setImageResource(R.drawable.yw_ybg);
					Map<String, Integer> map3 = new HashMap<String, Integer>();
					map3.put("def", R.drawable.yw_ybg);
					map3.put("holder", R.drawable.yw_ybgxz);
					img_3.setTag(map3);
					Intent i3 = new Intent(shouye_tab.this, ygb_index.class);
					tab3.setContent(i3);
					tabHost.addTab(tab3);
					//
					TabHost.TabSpec tab4 = tabHost.newTabSpec("r4t");
					tab4.setIndicator("r4t");
					text_4.setText("个人中心");
					img_4.setImageResource(R.drawable.md__grzx);
					Map<String, Integer> map4 = new HashMap<String, Integer>();
					map4.put("def", R.drawable.md__grzx);
					map4.put("holder", R.drawable.md__grzxxz);
					img_4.setTag(map4);
					Intent i4 = new Intent(shouye_tab.this,
							gerenzhongxin.class);
					tab4.setContent(i4);
					tabHost.addTab(tab4);
					//
					listener_mess = true;// 监听badge事件信息
					loaddzyz();// 预加载汇报电子印章
				}
			}
		}
		// Either broadcast action recomputes the count; the receiver checks for null because badge
		// is created after registerReceiver.
		if (listener_mess) {// 是否监听badge事件
			bro = new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					if (badge != null) {
						setnum(badge);
					}
				}
			};
			IntentFilter fil = new IntentFilter();
			fil.addAction(myApplication.messageBro);
			fil.addAction(myApplication.new_oa_messageBro);
			registerReceiver(bro, fil);
			// The badge is attached to ybg_lin inside the third button, with position 9 and a red
			// background.
			badge = new BadgeView(shouye_tab.this, r3.findViewById(R.id.ybg_lin));
			badge.setBadgePosition(9);
			badge.setBadgeBackgroundColor(Color.parseColor("#ff0000"));
		}
		// 获取tag中的图片标签，并改变选中
		@SuppressWarnings("unchecked")
		Map<String, Integer> myimgmap = (Map<String, Integer>) img_1
				.getTag();
		// Highlights the first button at start; the tag is null only when no tab set was built.
		if (myimgmap != null) {
			img_1.setImageResource(myimgmap.get("holder"));
		}
		// 修改底部文字颜色，表示选中
		text_1.setTextColor(getResources().getColor(R.color.app_assistcolor));
		// 上传登陆日志，失败时保存到本地
		if (isqd || (!bz && myUtil.checkQX(shouye_tab.this, QuanXian.库管员))) {
			inlogs = new mylogs(myUtil.getnowtimes(shouye_tab.this)
					,"登陆终端");
			List<mylogs> ins = new ArrayList<>();
			ins.add(inlogs);
			Map<String, String> params = new HashMap<String, String>();
			params.put("tokenId", myApplication.getUser(shouye_tab.this)
					.getTokenId());
			params.put("jsons", new Gson().toJson(ins));
			// The four codes in Net_Wrong_Type_Bean are the ones hand handles for this upload (300
			// for a reply, 301–303 for failures), and inlogs stays set until one of them arrives.
			MyHttpClient.Post_To_Url(shouye_tab.this, params, hand,
					Constansss.upload_log, new Net_Wrong_Type_Bean(
							301,
							302,
							303,
							300));
		}
		if (!bz) {// 获取更新标志
			SharedPreferencesUtil.getInstance(shouye_tab.this)
					.read("loaddate");
			// When updata.readupset returns true for "loaddate", the update screen opens with
			// "Isauto" true.
			if (updata.readupset(shouye_tab.this, "loaddate"))
			{
				Intent intent = new Intent(shouye_tab.this, updata.class);
				intent.putExtra("Isauto", true);
				startActivity(intent);
			}
		}
		NotificationsUtils
				.isNotificationEnabled(shouye_tab.this);
	}

	/**
	 * Sets the window's alpha and turns the dim-behind flag on for any value other than exactly 1,
	 * e.g. 0.5f dims while 1f clears the flag.
	 */
	public void setBackgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	/**
	 * Null beans are ignored; a bean with the uploadqd flag re-selects the first tab, and any
	 * other bean only changes the window alpha. With EventBus's default thread mode this runs on
	 * the posting thread, so posts must come from the main thread because it changes views.
	 */
	@Subscribe
	public void strEnvenBus(EvenBusBean bean) {
		if (bean != null) {
			if (bean.isUploadqd()) {
				uploadqd();
			} else {
				setBackgroundAlpha(bean.getAlpha());
			}
		}
	}

	/**
	 * For check-in roles, a null result from myUtil.checkRegister shows "r1t" labelled 客户拜访,
	 * otherwise "r1t1" labelled 离店汇总; other roles always show "r1t". The bottom bar highlight is
	 * not changed here.
	 */
	public void uploadqd() {
		if (isqd) {
			if (myUtil.checkRegister(shouye_tab.this) == null) {
				tabHost.setCurrentTabByTag("r1t");
				text_1.setText("客户拜访");
			} else {
				tabHost.setCurrentTabByTag("r1t1");
				text_1.setText("离店汇总");
			}
		} else {
			tabHost.setCurrentTabByTag("r1t");
		}
	}

	/**
	 * Each button shows its tab, sets its own image to "holder" and the others to "def", and swaps
	 * text colours; it relies on all four tag maps being set whenever img_1's is, which each tab
	 * branch does.
	 */
	@Override
	public void onClick(View v) {
		// 获取tag中的图片标签，并改变选中
		@SuppressWarnings("unchecked")
		Map<String, Integer> myimgmap = (Map<String, Integer>) img_1
				.getTag();
		@SuppressWarnings("unchecked")
		Map<String, Integer> myimgmap2 = (Map<String, Integer>) img_2
				.getTag();
		@SuppressWarnings("unchecked")
		Map<String, Integer> myimgmap3 = (Map<String, Integer>) img_3
				.getTag();
		@SuppressWarnings("unchecked")
		Map<String, Integer> myimgmap4 = (Map<String, Integer>) img_4
				.getTag();
		if (myimgmap == null) {
			return;
		}
		switch (v.getId()) {
		// 通过tab标签选中应该进入的tab
		case R.id.r1:
			// The first button goes through uploadqd instead of a fixed tag, so it lands on the
			// check-in or check-out page that matches the current state.
			uploadqd();
			// 改变图片，表示选中
			img_1.setImageResource(myimgmap.get("holder"));
			img_2.setImageResource(myimgmap2.get("def"));
			img_3.setImageResource(myimgmap3.get("def"));
			img_4.setImageResource(myimgmap4.get("def"));
			// 修改底部文字颜色，表示选中
			text_1.setTextColor(getResources()
					.getColor(R.color.app_assistcolor));
			text_2.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_3.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_4.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			break;
		case R.id.r2:
			tabHost.setCurrentTabByTag("r2t");
			// 改变图片，表示选中
			img_1.setImageResource(myimgmap.get("def"));
			img_2.setImageResource(myimgmap2.get("holder"));
			img_3.setImageResource(myimgmap3.get("def"));
			img_4.setImageResource(myimgmap4.get("def"));
			// 修改底部文字颜色，表示选中
			text_1.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_2.setTextColor(getResources()
					.getColor(R.color.app_assistcolor));
			text_3.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_4.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			break;
		case R.id.r3:
			tabHost.setCurrentTabByTag("r3t");
			// 改变图片，表示选中
			img_1.setImageResource(myimgmap.get("def"));
			img_2.setImageResource(myimgmap2.get("def"));
			img_3.setImageResource(myimgmap3.get("holder"));
			img_4.setImageResource(myimgmap4.get("def"));
			// 修改底部文字颜色，表示选中
			text_1.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_2.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_3.setTextColor(getResources().getColor(
					R.color.app_assistcolor));
			text_4.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			break;
		case R.id.r4:
			tabHost.setCurrentTabByTag("r4t");
			// 改变图片，表示选中
			img_1.setImageResource(myimgmap.get("def"));
			img_2.setImageResource(myimgmap2.get("def"));
			img_3.setImageResource(myimgmap3.get("def"));
			img_4.setImageResource(myimgmap4.get("holder"));
			// 修改底部文字颜色，表示选中
			text_1.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_2.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_3.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			text_4.setTextColor(getResources().getColor(
					R.color.app_assistcolor));
			break;
		}
	}

	// 监听back按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and opens a confirmation dialog; on confirm, check-in roles
		// upload a logout log and the screen closes only when hand gets the reply, while other
		// roles close at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder adb = new AlertDialog.Builder(shouye_tab.this);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setTitle("确定要退出吗？");
			adb.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (isqd) {// 上传退出日志
						// Stored in the field so hand can save this entry locally if the upload
						// fails.
						outlogs = new mylogs(myUtil.getnowtimes(shouye_tab.this)
								,"退出登陆");
						List<mylogs> outs = new ArrayList<>();
						outs.add(outlogs);
						Map<String, String> params = new HashMap<String, String>();
						params.put("tokenId", myApplication
								.getUser(shouye_tab.this).getTokenId());
						params.put("jsons", new Gson().toJson(outs));
						MyHttpClient.Post_To_Url(shouye_tab.this,
								params,
								hand,
								Constansss.upload_log,
								new Net_Wrong_Type_Bean());
					} else {
						finish();
					}
				}
			});
			adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			adb.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The count is the sum of three database counts: general messages (null filter) and OA
	 * messages of types 1 and 2. For example 2 + 1 + 0 = 3 shows "3" with a bounce from -100 to 10
	 * px over 1000 ms, and a total of 0 hides the badge if it is showing.
	 */
	private void setnum(BadgeView badge) {
		int my_num_one = dbhelpUtil
				.get_Mess_Num(shouye_tab.this, null);
		int my_num_oa_new = dbhelpUtil
				.get_oa_message(shouye_tab.this, 1);
		int my_num_oa_new2 = dbhelpUtil
				.get_oa_message(shouye_tab.this, 2);
		int my_num = my_num_one + my_num_oa_new + my_num_oa_new2;
		if (my_num > 0) {
			badge.setText(my_num + "");
			TranslateAnimation animation = new TranslateAnimation(0, 0, -100,
					10);
			animation.setInterpolator(new BounceInterpolator());
			animation.setDuration(1000);
			animation.setFillAfter(true);
			badge.toggle(animation, null);
			badge.show();
		} else {
			if (badge.isShown())
				badge.toggle(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the first tab is current, the check-in/check-out choice is recomputed, since the
		// registration state may have changed on another screen.
		if (tabHost.getCurrentTab() == 0) {
			uploadqd();
		}
		// 更新badge
		if (listener_mess && badge != null) {
			setnum(badge);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Assigned in onCreate before any upload can post to it.
	 */
	Handler hand;

	@Override
	protected void onDestroy() {
		// Unregisters only the receivers this instance registered, then closes and clears the
		// connection held by the application's getBlueService().
		super.onDestroy();
		if (bro != null) {
			unregisterReceiver(bro);
		}
		if (bro2 != null)
			unregisterReceiver(bro2);
		myApplication ma=(myApplication) getApplication();
		if(ma.getBlueService()!=null) {
			ma.getBlueService().closeconnect();
			ma.setBlueService(null);
		}
		// Ends the whole application process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Preloads the electronic seal image: when the user has a seal name and myUtil.hasImg finds no
	 * cached copy, the file is downloaded into kxb_imgs/<name> on external storage.
	 */
	private void loaddzyz() {
		final UserInfo user = myApplication
				.getUser(shouye_tab.this);
		if (!TextUtils.isEmpty(user.getEl_sign())) {
			if (myUtil.hasImg(shouye_tab.this, user.getEl_sign()) == null) {
				// 先加载印章图片，产生缓存
				File dir = null;
				// Without mounted external storage the user gets a toast and nothing is
				// downloaded.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					dir = new File(Environment.getExternalStorageDirectory(),
							"kxb_imgs");
				} else {
					Toast.makeText(getContext(), "设备SD卡状态异常，请检查手机内存卡是否可用！",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				final File file = new File(dir, user.getEl_sign());

				// Downloads on a background thread with up to three attempts, stopping at the
				// first load_file result of 0; e.g. results 1, 1, 0 make three calls, and three
				// non-zero results simply end the loop.
				new Thread(new Runnable() {

					@Override
					public void run() {
						for (int i = 0; i < 3; i++) {

							Map<String, String> params = new HashMap<String, String>();
							params.put("pname", user.getEl_sign());
							if (MyHttpClient
									.load_file(shouye_tab.this,
											Constansss.load_dzyz_img,
											user.getTokenId(), params, file) == 0)
								break;
						}
					}
				}).start();
			}
		}
	}
	/**
	 * Returns this activity as the context for the storage warning toast in loaddzyz.
	 */
	public Activity getContext(){return this;}
}
