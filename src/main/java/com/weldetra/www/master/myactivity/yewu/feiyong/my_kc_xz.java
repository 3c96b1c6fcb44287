/*
 * Shows a store's stock as a goods list with letter jumping and text search, and returns the
 * picked entry's stock rows to the caller. A store id from the starting intent sends a POST whose
 * reply reaches the handler. A 200 reply goes to init, which groups stock rows by goods id, loads
 * goods details from the local database and builds list entries on a worker thread, sending
 * message 2 after each batch of 50 goods. Searching filters those goods on a second worker and
 * reuses or adds entries in the shared data list, guarded by synchronized blocks on that list.
 * Leaving the store, an error reply, a missing registered user or the back button closes the
 * screen.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.kc_feiyong_adapter_2;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 模糊查询  商品
 */
public class my_kc_xz extends Base_activity {
	Handler hand;
	ProgressDialog pro;
	SideBar bar;
	ListView mlistview;
	kc_feiyong_adapter_2 adapter_ding;
	LinearLayout black, dell_line;
	EditText goods_ss;
	TextView wsj;
	BroadcastReceiver bro;
	/**
	 * The loading and search tasks of this screen instance.
	 */
	private Future fu, fu2;
	/**
	 * Two threads let one loading task and one search task run side by side.
	 */
	ExecutorService pool = Executors.newFixedThreadPool(2);
	/**
	 * Goods details read from the local database for the goods ids in mp; search scans this list.
	 */
	private List<sale_goods_bean> lis;// 数据源
	/**
	 * Every built list entry, shared by the loading worker, the search worker and the UI; the code
	 * locks on this list when it changes or reads it.
	 */
	private List<checksgoods> data;
	/**
	 * Keyed by goods id (getGpid), holding every stock row for that id; filled by init and read by
	 * search.
	 */
	private HashMap<String, ArrayList<Car_Goods_amount>> mp;// 商品+库存
	/**
	 * True while the list shows search results, so batch refreshes (message 2) don't replace them;
	 * reset only when the search box is cleared.
	 */
	private boolean issearch = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_kc_layout);
		hand = new Handler() {

			public void handleMessage(Message msg) {
				// Any message, including the error codes, dismisses the progress dialog first.
				myUtil.cancelPro(pro);
				switch (msg.what) {
					case 2:
						if (!issearch) {
							synchronized (data) {
								adapter_ding.change(data);
							}
							adapter_ding.notifyDataSetChanged();
						}
						break;

					case 200:
						List<Car_Goods_amount> list = myUtil.Http_Return_Check(my_kc_xz.this, (msg.obj + ""),
								new TypeToken<List<Car_Goods_amount>>() {
								}, true);
						if (list != null) {
							init(list);
							// init still runs for an empty list, so the search box, clicks and
							// adapter get wired; wsj only marks the empty case.
							if (list.size() == 0) {
								wsj.setVisibility(View.VISIBLE);
							} else {
								wsj.setVisibility(View.GONE);
							}
						}
						break;

					// Each error code shows its toast and then closes the screen.
					case 401:
						Toast.makeText(my_kc_xz.this, "网络连接失败，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 402:
						Toast.makeText(my_kc_xz.this, "请求参数异常，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 403:
						Toast.makeText(my_kc_xz.this, "服务器错误，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
				}
			}
		};
		// Created before setview can start the request, since the reply path and both workers lock
		// on it.
		data = new ArrayList<checksgoods>();
		setview();
		bro = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (myApplication.auto_Register_out.equals(intent.getAction())) {
					Toast.makeText(my_kc_xz.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		// Closes the screen when the auto sign-out broadcast arrives.
		registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));

	}

	private void setview() {
		dell_line = (LinearLayout) findViewById(R.id.dell_line);
		dell_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged's empty branch, which restores the full
				// list.
				dell_line.setVisibility(View.GONE);
				goods_ss.setText("");
			}
		});
		goods_ss = (EditText) findViewById(R.id.goods_ss);
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wsj = (TextView) findViewById(R.id.wsj);
		mlistview = (ListView) findViewById(R.id.mlistview);
		bar = (SideBar) findViewById(R.id.bar);
		TextView zm_dialog = (TextView) findViewById(R.id.zm_dialog);
		bar.setTextView(zm_dialog);

		// Without a non-empty sto_id no request is sent, so init never runs and the list stays
		// empty.
		String sto_id = getIntent().getStringExtra("sto_id");
		if (sto_id != null && sto_id.length() > 0) {
			getservicedata(sto_id);
		}

	}/*
	 * 数据初始化
	 */

	private void init(final List<Car_Goods_amount> li) {
		// Runs on the UI thread for each 200 reply: clears data, starts the build on the pool,
		// then wires the search box, item clicks, adapter and side bar. Until the first reply
		// adapter_ding is null.
		pro = myUtil.ProgressBar(pro, this, null);
		data.clear();
		fu = pool.submit(new Runnable() {

			@Override
			public void run() {
				mp = new HashMap<>();
				for (Car_Goods_amount bea : li) {
					if (TextUtils.isEmpty(bea.getBatch())) {
						bea.setBatch(null);
					}
					if (mp.containsKey(bea.getGpid())) {
						ArrayList<Car_Goods_amount> car_Goods_amounts = mp.get(bea.getGpid());
						car_Goods_amounts.add(bea);
					} else {
						ArrayList<Car_Goods_amount> car_Goods_amounts = new ArrayList<>();
						car_Goods_amounts.add(bea);
						mp.put(bea.getGpid(), car_Goods_amounts);
					}
				}

				// Loads details only for the goods ids present in the reply.
				lis = dbhelpUtil.get_sale_goods_bean4pc(my_kc_xz.this, mp.keySet());
				List<List<sale_goods_bean>> list1 = new ArrayList<>();
				// Splits lis into batches of 50; with 120 goods, ceil(120 / 50.0) = 3 batches
				// covering 0–49, 50–99 and 100–119.
				for (int i = 0; i < Math.ceil((double) (lis.size()) / 50.0d); i++) {
					List<sale_goods_bean> list = new ArrayList<>();
					for (int j = i * 50; j < i * 50 + 50 && j < lis.size(); j++) {
						list.add(lis.get(j));
					}
					list1.add(list);
				}
				for (List<sale_goods_bean> list : list1) {
					for (sale_goods_bean sale_goods_bean : list) {
						List<Car_Goods_amount> list5 = mp.get(sale_goods_bean.getCid());
						// Groups this goods' rows by Car_Goods_amount's own equals and hashCode;
						// each group becomes one list entry.
						Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> modelList = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
						for (Car_Goods_amount goods_amount : list5) {
							if (modelList.containsKey(goods_amount)) {
								ArrayList<Car_Goods_amount> car_Goods_amounts = modelList.get(goods_amount);
								car_Goods_amounts.add(goods_amount);
							} else {
								ArrayList<Car_Goods_amount> car_Goods_amounts = new ArrayList<>();
								car_Goods_amounts.add(goods_amount);
								modelList.put(goods_amount, car_Goods_amounts);
							}
						}
						for (Car_Goods_amount key : modelList.keySet()) {
							sale_goods_bean sale_goods_bean1 = null;
							try {
								// Each group gets its own clone of the goods bean so amount and
								// name changes stay per entry; a failed clone skips the group.
								sale_goods_bean1 = (sale_goods_bean) sale_goods_bean.clone();
							} catch (Exception e) {
							}
							if (sale_goods_bean1 != null) {
								int num = 0;
								for (Car_Goods_amount goods_amount : modelList.get(key)) {
									// Only positive quantities count: rows of 2, -1 and 3 give 5.
									if (goods_amount.getNum() > 0) {
										num += goods_amount.getNum();
									}
								}
								sale_goods_bean1.setAmount(+num);
								// Type 1 rows get the 【处理】 name suffix, and iscl records the type
								// so both variants stay distinct entries.
								if (key.getType() == 1 && sale_goods_bean1.getCname() != null) {
									sale_goods_bean1.setCname(sale_goods_bean1.getCname() + "【处理】");
								}
								sale_goods_bean1.setIscl(key.getType());
								List<GoodsUnits2PDA> goodsUnit4GoodsId = dbhelpUtil.getGoodsUnit4GoodsId(my_kc_xz.this,
										key.getGpid());
								sale_goods_bean1.setUnits(goodsUnit4GoodsId);
								sale_goods_bean1.setAmountDesc(myUtil.get_amountDesc(goodsUnit4GoodsId, num));
								checksgoods checksgoods=new checksgoods();
								checksgoods.car_amounts=(modelList.get(key));
								checksgoods.xz_goods=sale_goods_bean1;
								synchronized (data) {
									// An entry equal to one already in data, for example one a
									// search added first, is not added twice.
									if(!data.contains(checksgoods)) {
										data.add(checksgoods);
									}
								}
							}
						}
					}
					// One refresh per batch so the list fills in stages.
					hand.sendEmptyMessage(2);
				}
				// With no goods the loop sends nothing, so this single message still refreshes the
				// list and drops the dialog.
				if (list1.isEmpty()) {
					hand.sendEmptyMessage(2);
				}

			}

		});

		goods_ss.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String sr = goods_ss.getText().toString().trim();
				// Search starts only once the adapter exists; the clear icon shows for any
				// non-blank text.
				if (sr != null && sr.length() > 0) {
					if (adapter_ding != null) {
						search(sr);
					}
					dell_line.setVisibility(View.VISIBLE);
				} else {
					// Blank text brings back the full list and ends search mode.
					synchronized (data) {
						adapter_ding.change(data);
					}
					adapter_ding.notifyDataSetChanged();
					issearch = false;
					dell_line.setVisibility(View.GONE);
				}
			}
		});
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is cast to a stock row list and handed back under "bean" with
				// RESULT_OK.
				Object itemAtPosition = parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("bean", (ArrayList<Car_Goods_amount>) itemAtPosition);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		// Without a registered user the screen closes before any adapter is made.
		CustomerDetail user = myUtil.checkRegister(this);
		if (user != null) {
			adapter_ding = new kc_feiyong_adapter_2(my_kc_xz.this, user.getScid(), data);
			mlistview.setAdapter(adapter_ding);
			bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

				public void onTouchingLetterChanged(String s) {
					int positionForSection = adapter_ding.getPositionForSection(s);
					// -1 means no entry for that letter, so the list stays where it is.
					if (positionForSection != -1) {
						mlistview.setSelection(positionForSection);
					}
				}
			});
		} else {
			finish();
		}

	}

	private void getservicedata(String sid) {
		// Sends the token and store id; the reply or an error code arrives through hand.
		pro = myUtil.ProgressBar(pro, this, "正在加载库存信息……");
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenId", myApplication.getUser(this).getTokenId());
		params.put("sid", sid);
		MyHttpClient.Post_To_Url(this, params, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both tasks with interruption before the pool is shut down.
		if (fu != null) {
			fu.cancel(true);
			fu = null;
		}
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
		pool.shutdownNow();
		if(bro!=null) {
			unregisterReceiver(bro);
		}
	}

	private void search(final String sr) {
		issearch = true;
		// A newer search replaces a running one; stale results are also dropped by the text check
		// below.
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
		fu2 = pool.submit(new Runnable() {

			@Override
			public void run() {
				final List<checksgoods> list = new ArrayList<>();
				if (lis != null && lis.size() > 0 && mp != null) {
					for (sale_goods_bean bean : lis) {
						// Code matching ignores case, name matching does not: "ab" matches code
						// "AB12" but not name "AB12".
						boolean chaX = bean.getCcode() != null && bean.getCcode().toLowerCase().contains(sr.toLowerCase());
						boolean chaX2 = bean.getCname() != null && bean.getCname().contains(sr);
						if (chaX || chaX2) {
							boolean jr = false;
							synchronized (data) {
								// Reuses built entries first: one equal to checksgoods(bean), then
								// one for a clone with iscl 1, the variant made from type 1 rows.
								if(data.contains(new checksgoods(bean))){
									list.add(data.get(data.indexOf(new checksgoods(bean))));
									jr=true;
								}
							}
							sale_goods_bean cc = null;
							try {
								cc = (sale_goods_bean) bean.clone();
							} catch (Exception e) {
							}
							if (cc != null) {
								cc.setIscl(1);
								synchronized (data) {
									if(data.contains(new checksgoods(cc))){
										list.add(data.get(data.indexOf(new checksgoods(cc))));
										jr=true;
									}
								}
							}
							// Goods with no entry yet are built the same way init builds them, and
							// added to data so the full list and later searches reuse them.
							if(!jr) {
								List<Car_Goods_amount> list5 = mp.get(bean.getCid());
								Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> modelList = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
								for (Car_Goods_amount goods_amount : list5) {
									if (modelList.containsKey(goods_amount)) {
										ArrayList<Car_Goods_amount> car_Goods_amounts = modelList.get(goods_amount);
										car_Goods_amounts.add(goods_amount);
									} else {
										ArrayList<Car_Goods_amount> car_Goods_amounts = new ArrayList<>();
										car_Goods_amounts.add(goods_amount);
										modelList.put(goods_amount, car_Goods_amounts);
									}
								}
								for (Car_Goods_amount key : modelList.keySet()) {
									sale_goods_bean copy = null;
									try {
										copy = (sale_goods_bean) bean.clone();
									} catch (Exception e) {
									}
									if (copy != null) {
										int num = 0;
										for (Car_Goods_amount incar : modelList.get(key)) {
											if (incar.getNum() > 0) {
												num += incar.getNum();
											}
										}
										copy.setAmount(+num);
										if (key.getType() == 1 && copy.getCname() != null) {
											copy.setCname(copy.getCname() + "【处理】");
										}
										copy.setIscl(key.getType());

										List<GoodsUnits2PDA> goodsUnit4GoodsId = dbhelpUtil.getGoodsUnit4GoodsId(my_kc_xz.this, key.getGpid());
										copy.setUnits(goodsUnit4GoodsId);
										copy.setAmountDesc(myUtil.get_amountDesc(goodsUnit4GoodsId, num));// 转换库存
										checksgoods checksgoods=new checksgoods();
										checksgoods.car_amounts=(modelList.get(key));
										checksgoods.xz_goods=copy;
										synchronized (data) {
											if(!data.contains(checksgoods)){
												data.add(checksgoods);
												list.add(checksgoods);
											}else{
												// Another thread may have added an equal entry
												// meanwhile, so the stored one is returned instead.
												list.add(data.get(data.indexOf(checksgoods)));
											}
										}
									}
								}
							}
						}
					}
					// Results are applied on the main thread, and ignored if the box text changed
					// after this search began.
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							myUtil.cancelPro(pro);
							if (!sr.equals(goods_ss.getText().toString().trim())) {
								return;
							}
							adapter_ding.change(list);
							adapter_ding.notifyDataSetChanged();
						}
					});
				}
			}

		});

	}
}
