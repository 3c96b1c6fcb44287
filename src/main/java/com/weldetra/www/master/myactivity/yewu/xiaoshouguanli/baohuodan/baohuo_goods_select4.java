/*
 * Activity for choosing goods from a store's stock and returning the chosen quantities to the
 * screen that started it. onCreate requests the stock for the sto_id extra, and init then groups
 * the records and joins them with local goods and unit data on a worker from a two-thread pool,
 * filling the shared list data. Workers report back through the main-thread Handler hand by
 * message code, and code 2 rebuilds the brand, type and series name lists before redrawing the
 * list for the current mode zt. Tabs filter data by name or by server history, the text box runs
 * search on the same pool, and another tab swaps in a list of combo items. The confirm button
 * cancels pending jobs, expands the selected rows into one entry per unit with a positive amount,
 * and returns them with the selected combos.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.baohuo_bean;
import com.weldetra.www.master.bean.checks_baohuo_goods;
import com.weldetra.www.master.bean.goodsls;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.baohuo_goods_select_adapter2;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class baohuo_goods_select4 extends Base_activity implements OnClickListener {
	/**
	 * Rows for the list, built by init and extended by search on worker threads. Workers check and
	 * add under synchronized(data), and UI code copies it before iterating.
	 */
	private List<checks_baohuo_goods> data;
	private EditText goods_ss;

	private LinearLayout dell_line, black;
	private Button qd;
	private SideBar bar;
	private baohuo_goods_select_adapter2 adapter;
	private ListView mlistview;

	/**
	 * Distinct non-empty brand, type and series names taken from data by setdata. The horizontal
	 * strip shows one of them depending on zt.
	 */
	private List<String> data_pp, data_fl, data_xl;
	private HorizontalListView type_listview;
	private goods_select_4_fl_adapter fladapter;

	private RelativeLayout pp_lay, xl_lay, fl_lay, ls_lay;
	private TextView pp_tex, fl_tex, xl_tex, ls_tex;
	private ImageView pp_img, fl_img, xl_img, ls_img;

	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;

	/**
	 * Stock records keyed by gpid, built by the init worker. search reads it to build rows for
	 * matches that data does not hold yet.
	 */
	private Map<String, ArrayList<Car_Goods_amount>> mp;
	private ProgressDialog pro;
	private Handler hand;

	/**
	 * True while the search box holds text. Message 2 then leaves the list alone, and a finished
	 * search drops its result once this is false.
	 */
	private boolean issearch = false;
	/**
	 * Two threads, so a load job (fu) and a search job (fu2) can run at the same time.
	 */
	ExecutorService pool = Executors.newFixedThreadPool(2);
	private int zt;// 0代表默认，1代表选中品牌，2代表分类，3代表系列，4代表历史
	/**
	 * Local goods records for the gpid keys of mp, set by init. search only works once this is
	 * non-empty.
	 */
	private List<sale_goods_bean> lis;
	/**
	 * History entries from the server, cached after the first response so later taps on the
	 * history tab skip the request.
	 */
	private List<goodsls> ls_list;

	private RelativeLayout zuhexiaoshou;
	private ImageView img_zuhe;
	private TextView tv_zuhexiaoshou;

	/**
	 * Given to the list adapter with every change2 call. The confirm button reads its "gpid" and
	 * "iscl" values and then clears it.
	 */
	private List<Map> selectedGoods = new ArrayList<>();
	private boolean is0kucun = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCheckDoubleClick();
		setContentView(R.layout.goods_select_4_layout);

		// Synchronized because the init and search workers add rows while the UI thread reads and
		// copies them.
		data = Collections.synchronizedList(new ArrayList<checks_baohuo_goods>());
		data_pp = new ArrayList<>();
		data_fl = new ArrayList<>();
		data_xl = new ArrayList<>();
		// Created on the main thread with no Looper argument, so handleMessage runs on the UI
		// thread and may touch views.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message closes the progress dialog first, whatever its code.
				myUtil.cancelPro(pro);
				switch (msg.what) {

				// Stock response to getservicedata. Only a non-empty parsed list starts init, so
				// an empty stock leaves the list blank.
				case 200:
					List<Car_Goods_amount> li = myUtil.Http_Return_Check(baohuo_goods_select4.this, "" + msg.obj,
							new TypeToken<List<Car_Goods_amount>>() {
							}, true);
					if (li != null && li.size() > 0) {
						init(li);
					}
					break;
				// Sent by the init worker when the local goods lookup returns null.
				case 666:
					if (pro != null && pro.isShowing()) {
						myUtil.cancelPro(pro);
					}
					Toast.makeText(baohuo_goods_select4.this, "没有商品信息，请到个人中心数据更新", Toast.LENGTH_SHORT).show();

					break;
				// Sent by the init worker when it finishes building rows. It is skipped while a
				// search is active, so the typed filter is not replaced by the full list.
				case 2:

					if (!issearch) {
						setdata();
						// History mode: keep rows whose goods cid and iscl equal a history entry.
						// A row is added once per matching entry, so duplicate history entries
						// repeat it.
						if (zt == 4) {
							List<checks_baohuo_goods> list = new ArrayList<>();
							if (ls_list != null) {
								List<checks_baohuo_goods> newdata = new ArrayList<>();
								newdata.addAll(data);
								for (checks_baohuo_goods checks : newdata) {
									for (goodsls ls : ls_list) {
										if (!TextUtils.isEmpty(ls.getCid())
												&& ls.getCid().equals(checks.xz_goods.getCid())
												&& ls.getIscl() == checks.xz_goods.getIscl()) {
											list.add(checks);
										}
									}
								}
							}
							adapter.change2(list, selectedGoods);
							adapter.notifyDataSetChanged();
						} else {
							// Brand, type and series modes re-run the filter with the name already
							// picked in the strip. With no name picked, the list keeps what it
							// shows.
							switch (zt) {
							case 1:
							case 2:
							case 3:
								if (!TextUtils.isEmpty(fladapter.getSr()))
									uplist2(fladapter.getSr());
								break;
							default:
								adapter.change2(data, selectedGoods);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
					break;

				// History response, requested with code 300 as its success code from the history
				// tab. setls then switches into history mode.
				case 300:
					List<goodsls> list = myUtil.Http_Return_Check(baohuo_goods_select4.this, msg.obj.toString(),
							new TypeToken<List<goodsls>>() {
							}, true);
					if (list != null) {
						ls_list = list;
						setls();
					}
					break;
				// Codes 301 to 303 are the error codes passed with the history and combo requests.
				// They only show a toast, and the screen stays open.
				case 303:
					Toast.makeText(baohuo_goods_select4.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
					break;
				case 302:
					Toast.makeText(baohuo_goods_select4.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();

					break;
				case 301:
					Toast.makeText(baohuo_goods_select4.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				// Combo response. The parsed beans stay in zuhexiaoshouBeanList so the confirm
				// button can read their selected counts.
				case 400:
					if (pro != null && pro.isShowing()) {
						myUtil.cancelPro(pro);
					}
					// The combo adapter takes MultiItemEntity items, so the beans are copied into
					// a list of that type.
					List<MultiItemEntity> li2 = new ArrayList<>();
					zuhexiaoshouBeanList = myUtil.Http_Return_Check(baohuo_goods_select4.this, msg.obj + "",
							new TypeToken<List<ZuhexiaoshouBean>>() {
							}, true);
					if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
						li2.addAll(zuhexiaoshouBeanList);
						setZuhexiaoshou(li2);
					} else {
						ToastUtil.showToast("无数据");
						return;
					}
					break;
				// Unlike 301 to 303, codes 401 to 403 also close the screen after the toast.
				case 401:
					Toast.makeText(baohuo_goods_select4.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 402:
					Toast.makeText(baohuo_goods_select4.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 403:
					Toast.makeText(baohuo_goods_select4.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
			};
		};
		setview();

		// is0kucun becomes true only when the extra is "true" and myApplication.getIs0kucun also
		// returns true. A missing or empty extra leaves it false.
		Intent intent = getIntent();
		String is0kucun = intent.getStringExtra("is0kucun");
		boolean isMaster = myApplication.getIs0kucun(this);
		if (!TextUtils.isEmpty(is0kucun)) {
			if (is0kucun.equals("true") && isMaster) {
				this.is0kucun = true;
			} else {
				this.is0kucun = false;
			}
		}
		// Without a sto_id no stock is requested, and the list stays empty.
		String sto_id = intent.getStringExtra("sto_id");
		if (!TextUtils.isEmpty(sto_id)) {
			getservicedata(sto_id);
		}
	}

	/**
	 * One column with span 1 for every position, so the grid lays the combos out as a single
	 * vertical list.
	 */
	private void setZuhexiaoshou(List<MultiItemEntity> li) {
		ZuhexiaoshouAdapter ZuhexiaoshouAdapter = new ZuhexiaoshouAdapter(li);
		GridLayoutManager manager = new GridLayoutManager(this, 1);

		// 这里可以进行判断，第几项占几个列
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});

		recyclerView.setAdapter(ZuhexiaoshouAdapter);
		recyclerView.setLayoutManager(manager);

	}

	// 获取服务端的数据
	private void getservicedata(String sid) {
		pro = myUtil.ProgressBar(pro, this, "正在加载库存信息……");
		Map<String, String> map = new HashMap<String, String>();
		map.put("tokenId", myApplication.getUser(this).getTokenId());
		map.put("sid", sid);
		MyHttpClient.Post_To_Url(this, map, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());
	}

	/**
	 * Finds the views and wires every listener, including adapter and fladapter, which hand and
	 * the tabs rely on. onCreate therefore calls it before any request is made.
	 */
	private void setview() {
		mlistview = (ListView) findViewById(R.id.mlistview);
		zuhexiaoshou = (RelativeLayout) findViewById(R.id.zuhexiaoshou);
		if (is0kucun) {
			zuhexiaoshou.setVisibility(View.GONE);
		} else {
			zuhexiaoshou.setVisibility(View.VISIBLE);
		}
		zuhexiaoshou.setVisibility(View.GONE);
		tv_zuhexiaoshou = (TextView) findViewById(R.id.tv_zuhexiaoshou);
		recyclerView = findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		zuhexiaoshou.setOnClickListener(this);
		img_zuhe = (ImageView) findViewById(R.id.img_zuhe);

		// Sets the same display as refreshZuheView for the current isZuHe: either the goods list
		// or the combo list is visible.
		if (isZuHe) {
			mlistview.setVisibility(View.INVISIBLE);
			img_zuhe.setImageResource(R.drawable.shang_img);
			recyclerView.setVisibility(View.VISIBLE);
			tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
		} else {
			tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
			mlistview.setVisibility(View.VISIBLE);
			img_zuhe.setImageResource(R.drawable.xia_img);
			recyclerView.setVisibility(View.INVISIBLE);

		}

		dell_line = (LinearLayout) findViewById(R.id.dell_line);
		// Clearing the text fires afterTextChanged, which hides this button and restores the full
		// list.
		dell_line.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dell_line.setVisibility(View.GONE);
				goods_ss.setText("");

			}
		});
		qd = (Button) findViewById(R.id.qd);
		qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pending load and search jobs are cancelled before the result is built from data.
				if (fu != null) {
					fu.cancel(true);
					fu = null;
				}
				if (fu2 != null) {
					fu2.cancel(true);
					fu2 = null;
				}
				Intent intent = new Intent();
				List<checks_baohuo_goods> list = new ArrayList<checks_baohuo_goods>();
				ArrayList<checks_baohuo_goods> datatemp = new ArrayList<checks_baohuo_goods>();
				// A copy is scanned because a worker may still be adding rows to data.
				datatemp.addAll(data);
				// Each selected map must hold non-null "gpid" and "iscl", or toString throws. A
				// row matches when any of its three unit entries has that gpid and the same iscl
				// compared as text. For example, {gpid "A", iscl "1"} matches a row whose tjbean2
				// has gpid "A" and iscl 1.
				for (Map m : selectedGoods) {
					String cid = m.get("gpid").toString();
					String iscl = m.get("iscl").toString();
					for (checks_baohuo_goods checks : datatemp) {
						boolean is = false;
						if (checks.tjbean3 != null && checks.tjbean3.getGpid().equals(cid)
								&& (checks.tjbean3.getIscl() + "").equals(iscl)) {
							is = true;
						}
						if (checks.tjbean2 != null && !is && checks.tjbean2.getGpid().equals(cid)
								&& (checks.tjbean2.getIscl() + "").equals(iscl)) {
							is = true;
						}
						if (checks.tjbean1 != null && !is && checks.tjbean1.getGpid().equals(cid)
								&& (checks.tjbean1.getIscl() + "").equals(iscl)) {
							is = true;
						}
						// A matched row becomes one output row per unit entry with an amount above
						// 0, in the order tjbean3, tjbean2, tjbean1, all sharing car_amounts and
						// xz_goods. For example, 2 in tjbean3 and 5 in tjbean1 give two rows. A
						// row matched by two selected maps is added twice.
						if (is) {
							if (checks.tjbean3 != null && checks.tjbean3.getAmount() > 0) {
								checks_baohuo_goods temp3 = new checks_baohuo_goods();
								temp3.tjbean = checks.tjbean3;
								temp3.car_amounts = checks.car_amounts;
								temp3.xz_goods = checks.xz_goods;
								list.add(temp3);
							}
							if (checks.tjbean2 != null && checks.tjbean2.getAmount() > 0) {
								checks_baohuo_goods temp3 = new checks_baohuo_goods();
								temp3.tjbean = checks.tjbean2;
								temp3.car_amounts = checks.car_amounts;
								temp3.xz_goods = checks.xz_goods;
								list.add(temp3);
							}
							if (checks.tjbean1 != null && checks.tjbean1.getAmount() > 0) {
								checks_baohuo_goods temp3 = new checks_baohuo_goods();
								temp3.tjbean = checks.tjbean1;
								temp3.car_amounts = checks.car_amounts;
								temp3.xz_goods = checks.xz_goods;
								list.add(temp3);
							}
						}
					}
				}
				selectedGoods.clear();
				// Only combos with a selected count above 0 are sent, and the extra is added only
				// when at least one exists.
				if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
					ArrayList<ZuhexiaoshouBean> li = new ArrayList<>();
					for (int i = 0; i < zuhexiaoshouBeanList.size(); i++) {
						if (zuhexiaoshouBeanList.get(i).getIsSelectNum() > 0) {
							li.add(zuhexiaoshouBeanList.get(i));
						}
					}
					if (li.size() > 0) {
						intent.putExtra("checklist_zuhe", li);
					}
				}
				// Always added, even when empty, so the caller can read it after RESULT_OK.
				intent.putExtra("checklist_baohuo", (ArrayList) list);
				myUtil.closeSoftInput(baohuo_goods_select4.this);
				baohuo_goods_select4.this.setResult(RESULT_OK, intent);
				finish();
			}
		});

		black = (LinearLayout) findViewById(R.id.black);
		// Finishes without setResult, so the caller receives RESULT_CANCELED and no lists.
		black.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myUtil.closeSoftInput(baohuo_goods_select4.this);
				finish();
			}
		});

		goods_ss = (EditText) findViewById(R.id.goods_ss);
		goods_ss.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The button follows the raw length, so text of only spaces shows it even though
				// the trimmed text is empty and the full list is restored.
				if (arg0.length() > 0) {
					dell_line.setVisibility(View.VISIBLE);
				} else {
					dell_line.setVisibility(View.GONE);

				}
				// Non-empty trimmed text starts a background search. Empty text puts back all of
				// data and ends search mode.
				String sr = goods_ss.getText().toString().trim();
				if (sr != null && sr.length() > 0) {
					if (adapter != null)
						search(sr);
				} else {
					adapter.change2(data, selectedGoods);

					adapter.notifyDataSetChanged();
					issearch = false;
				}
			}
		});
		bar = (SideBar) findViewById(R.id.bar);
		TextView zm_dialog = (TextView) findViewById(R.id.zm_dialog);
		bar.setTextView(zm_dialog);
		// The adapter maps the touched letter to a row, and -1 means no row starts with it.
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionForSection(s);
				if (position != -1) {
					mlistview.setSelection(position);
				}
			}
		});
		// Starts with no rows, and change2 or change fills it once data is built.
		adapter = new baohuo_goods_select_adapter2(this, null);
		mlistview.setAdapter(adapter);

		type_listview = (HorizontalListView) findViewById(R.id.type_listview);
		// Hidden until a brand, type or series tab is selected.
		type_listview.setVisibility(View.GONE);

		fladapter = new goods_select_4_fl_adapter(this, null);
		type_listview.setAdapter(fladapter);
		// Marks the tapped name in the strip and filters the goods list by it under the current
		// zt.
		type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p, View v, int position, long id) {
				String sr = (String) p.getItemAtPosition(position);
				fladapter.setSr(sr);
				fladapter.notifyDataSetChanged();
				uplist2(sr);
			}
		});

		pp_tex = (TextView) findViewById(R.id.pp_tex);
		fl_tex = (TextView) findViewById(R.id.fl_tex);

		xl_tex = (TextView) findViewById(R.id.xl_tex);
		ls_tex = (TextView) findViewById(R.id.ls_tex);

		pp_img = (ImageView) findViewById(R.id.pp_img);
		fl_img = (ImageView) findViewById(R.id.fl_img);

		xl_img = (ImageView) findViewById(R.id.xl_img);
		ls_img = (ImageView) findViewById(R.id.ls_img);

		pp_lay = (RelativeLayout) findViewById(R.id.pp_lay);
		pp_lay.setOnClickListener(this);
		fl_lay = (RelativeLayout) findViewById(R.id.fl_lay);
		fl_lay.setOnClickListener(this);
		xl_lay = (RelativeLayout) findViewById(R.id.xl_lay);
		xl_lay.setOnClickListener(this);
		ls_lay = (RelativeLayout) findViewById(R.id.ls_lay);
		ls_lay.setOnClickListener(this);
	}

	/**
	 * Builds a new list from a copy of data: zt 1 matches brand name, 2 type name, 3 series name,
	 * each by exact equality. With zt 0 or 4, or an empty sr, the list shows nothing. For example,
	 * zt 1 with sr "X" keeps rows whose goods brand name is "X".
	 */
	protected void uplist2(String sr) {
		List<checks_baohuo_goods> list = new ArrayList<checks_baohuo_goods>();
		if (!TextUtils.isEmpty(sr)) {
			ArrayList<checks_baohuo_goods> datatemp = new ArrayList<checks_baohuo_goods>();
			datatemp.addAll(data);
			for (checks_baohuo_goods g : datatemp) {
				switch (zt) {
				case 0:
					break;
				case 1:
					if (sr.equals(g.xz_goods.getBrand_name())) {
						list.add(g);
					}
					break;
				case 2:
					if (sr.equals(g.xz_goods.getType_name())) {
						list.add(g);
					}
					break;
				case 3:
					if (sr.equals(g.xz_goods.getSeries_name())) {
						list.add(g);
					}
					break;
				}
			}
		}
		adapter.change2(list, selectedGoods);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Per instance, so cancelling them reaches only this screen's most recently submitted jobs.
	 */
	private Future fu, fu2;

	private void init(final List<Car_Goods_amount> lis0) {
		// After onDestroy the pool is shut down and submit would throw RejectedExecutionException,
		// so the load is skipped.
		if (pool.isShutdown()) {
			return;
		}
		pro = myUtil.ProgressBar(pro, this, null);
		// Cleared on the UI thread before the worker starts, so rows from an earlier load never
		// mix with the new ones.
		data.clear();
		fu = pool.submit(new Runnable() {

			@Override
			public void run() {
				// Groups stock records by gpid. Empty batches are set to null, so an empty and a
				// missing batch are stored the same way.
				mp = new HashMap<String, ArrayList<Car_Goods_amount>>();
				for (Car_Goods_amount amount : lis0) {
					if (TextUtils.isEmpty(amount.getBatch())) {
						amount.setBatch(null);
					}
					if (mp.containsKey(amount.getGpid())) {
						mp.get(amount.getGpid()).add(amount);
					} else {
						ArrayList<Car_Goods_amount> temp = new ArrayList<Car_Goods_amount>();
						temp.add(amount);
						mp.put(amount.getGpid(), temp);
					}
				}
				// Local goods records for the grouped gpids. null ends the job with message 666,
				// and the handler closes the dialog.
				lis = dbhelpUtil.get_sale_goods_bean4pc(baohuo_goods_select4.this, mp.keySet());
				if (lis == null) {
					hand.sendEmptyMessage(666);
					return;
				}
				if (lis.size() > 0) {
					// Splits lis into chunks of 50, ceil(size / 50) of them. For example, 120
					// records give chunks of 50, 50 and 20. The chunks are then walked in order,
					// so every record is visited once, as in a plain pass over lis.
					List<List<sale_goods_bean>> goods_servers = new ArrayList<List<sale_goods_bean>>();
					int server = (int) Math.ceil(lis.size() / 50.0);
					for (int i = 0; i < server; i++) {
						List<sale_goods_bean> l = new ArrayList<sale_goods_bean>();
						for (int j = i * 50; j < i * 50 + 50; j++) {
							if (j < lis.size()) {
								l.add(lis.get(j));
							}
						}
						goods_servers.add(l);
					}

					for (List<sale_goods_bean> q : goods_servers) {
						for (sale_goods_bean s : q) {
							// Records for this goods id are grouped by Car_Goods_amount equality,
							// and each group yields at most one row.
							List<Car_Goods_amount> temps = mp.get(s.getCid());
							Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> tempmp = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
							for (Car_Goods_amount car_Goods_amount : temps) {
								if (tempmp.containsKey(car_Goods_amount)) {
									tempmp.get(car_Goods_amount).add(car_Goods_amount);
								} else {
									ArrayList<Car_Goods_amount> datatemp = new ArrayList<Car_Goods_amount>();
									datatemp.add(car_Goods_amount);
									tempmp.put(car_Goods_amount, datatemp);
								}
							}

							for (Car_Goods_amount car_Goods_amount : tempmp.keySet()) {
								sale_goods_bean sb = null;
								try {
									// Each group works on its own clone of the goods record, and a
									// failed clone skips that group.
									sb = (sale_goods_bean) s.clone();
								} catch (Exception e) {
								}
								if (sb != null) {
									Car_Goods_amount last = null;
									// The first record in the group with num above 0 supplies the
									// type, batch and amount. A group with no positive num adds no
									// row.
									for (Car_Goods_amount g : tempmp.get(car_Goods_amount)) {
										if (g.getNum() > 0) {
											last = g;
											break;
										}
									}
									if (last != null) {
										// Type 1 appends a suffix to the name, and the type also
										// becomes the row's iscl.
										if (last.getType() == 1) {
											if (sb.getCname() != null) {
												sb.setCname(sb.getCname() + "【处理】");
											}
										}
										sb.setIscl(last.getType());
										// No unit data for the goods shows a toast on the UI
										// thread, closes the screen, sends message 2 and ends the
										// whole job.
										List<GoodsUnits2PDA> list = dbhelpUtil.getGoodsUnit4GoodsId(
												baohuo_goods_select4.this, last.getGpid());
										if (list != null && list.size() != 0) {
											sb.setUnits(list);
											sb.setAmount(last.getNum());
											sb.setAmountDesc(myUtil.get_amountDesc(list, last.getNum()));
											checks_baohuo_goods tcb = new checks_baohuo_goods();
											tcb.car_amounts = tempmp.get(car_Goods_amount);
											tcb.xz_goods = sb;
											// One zero-amount entry is made per unit level: 1 goes
											// to tjbean1, 2 to tjbean2, 3 to tjbean3, and other
											// levels are ignored. For example, units at levels 1
											// and 3 leave tjbean2 null. A repeated level replaces
											// the earlier entry.
											for (GoodsUnits2PDA units : list) {
												if (units.getIlevel() == 1) {
													baohuo_bean bean = new baohuo_bean();
													bean.setBatch(last.getBatch());
													bean.setG_name(sb.getCname());
													bean.setGpid(sb.getCid());
													bean.setIscl(last.getType());
													bean.setUnit_name(units.getUnit_name());
													bean.setGpuid(units.getCid());
													bean.setAmount(0);
													tcb.tjbean1 = bean;
												} else if (units.getIlevel() == 2) {
													baohuo_bean bean = new baohuo_bean();
													bean.setBatch(last.getBatch());
													bean.setG_name(sb.getCname());
													bean.setGpid(sb.getCid());
													bean.setIscl(last.getType());
													bean.setUnit_name(units.getUnit_name());
													bean.setGpuid(units.getCid());
													bean.setAmount(0);
													tcb.tjbean2 = bean;
												} else if (units.getIlevel() == 3) {
													baohuo_bean bean = new baohuo_bean();
													bean.setBatch(last.getBatch());
													bean.setG_name(sb.getCname());
													bean.setGpid(sb.getCid());
													bean.setIscl(last.getType());
													bean.setUnit_name(units.getUnit_name());
													bean.setGpuid(units.getCid());
													bean.setAmount(0);
													tcb.tjbean3 = bean;
												}
											}
											// The check and the add happen under one lock, shared
											// with search's identical block, so the two workers
											// cannot both add an equal row.
											synchronized (data) {
												if (!data.contains(tcb)) {
													data.add(tcb);
												}
											}
										} else {
											// Toasts must be shown on the main thread
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(baohuo_goods_select4.this, "数据错误，请更新商品条码信息后重试",
															Toast.LENGTH_LONG).show();
												}
											});
											baohuo_goods_select4.this.finish();
											hand.sendEmptyMessage(2);
											return;
										}

									}
								}
							}
						}
					}
					// Message 2 lets the UI thread rebuild the name lists and redraw for the
					// current mode.
					hand.sendEmptyMessage(2);
				} else {
					hand.sendEmptyMessage(2);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fu != null) {
			fu.cancel(true);
			fu = null;
		}
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
		pool.shutdownNow();
	}

	private void search(final String sr) {
		// Set before the job is queued, so a message 2 arriving meanwhile does not overwrite the
		// filtered list.
		issearch = true;
		// Only one search is tracked. A new keystroke cancels the previous one before submitting.
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
		fu2 = pool.submit(new Runnable() {

			@Override
			public void run() {
				final List<checks_baohuo_goods> list = new ArrayList<checks_baohuo_goods>();
				// Until init has filled lis and mp nothing is posted, so the list keeps what it
				// shows.
				if (lis != null && lis.size() > 0) {
					if (mp != null) {
						// Goods ids whose barcodes match the text.
						List<String> ids = dbhelpUtil.getgoodsbybarcode(baohuo_goods_select4.this, sr);
						goods_loop: for (sale_goods_bean g : lis) {
							boolean codeMatch = false;
							boolean nameMatch = false;
							boolean barcodeMatch = false;
							// A code matches case-insensitively as a substring, a name matches as
							// a case-sensitive substring, and a barcode matches only by exact
							// goods id. For example, "ab" matches code "XAB1" but not name "Abc".
							if (g.getCcode() != null && g.getCcode().toLowerCase().contains(sr.toLowerCase())) {
								codeMatch = true;
							}
							if (g.getCname() != null && g.getCname().contains(sr)) {
								nameMatch = true;
							}
							if (ids != null && ids.size() > 0) {
								if (ids.contains(g.getCid())) {
									barcodeMatch = true;
								}
							}
							if (codeMatch || nameMatch || barcodeMatch) {
								boolean is = false;
								// A checks_baohuo_goods built from the record acts as a probe, so
								// checks_baohuo_goods equality decides whether the row already
								// exists. The clone with iscl 1 probes for the handled variant,
								// and both variants can be returned.
								if (data.contains(new checks_baohuo_goods(g))) {
									list.add(data.get(data.indexOf(new checks_baohuo_goods(g))));
									is = true;
								}

								sale_goods_bean temp1 = null;
								try {
									temp1 = (sale_goods_bean) g.clone();
								} catch (Exception e) {
								}
								if (temp1 != null) {
									temp1.setIscl(1);
									if (data.contains(new checks_baohuo_goods(temp1))) {
										list.add(data.get(data.indexOf(new checks_baohuo_goods(temp1))));
										is = true;
									}
								}
								// When neither variant is in data yet, rows are built the same way
								// init builds them, then added to data and to the result.
								if (!is) {
									List<Car_Goods_amount> temps = mp.get(g.getCid());
									Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> tempmp = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
									for (Car_Goods_amount car_Goods_amount : temps) {
										if (tempmp.containsKey(car_Goods_amount)) {
											tempmp.get(car_Goods_amount).add(car_Goods_amount);
										} else {
											ArrayList<Car_Goods_amount> datatemp = new ArrayList<Car_Goods_amount>();
											datatemp.add(car_Goods_amount);
											tempmp.put(car_Goods_amount, datatemp);
										}
									}
									for (Car_Goods_amount car_Goods_amount : tempmp.keySet()) {
										sale_goods_bean sb = null;
										try {
											sb = (sale_goods_bean) g.clone();
										} catch (Exception e) {
										}
										if (sb != null) {
											Car_Goods_amount last2 = null;
											for (Car_Goods_amount g_amount : tempmp.get(car_Goods_amount)) {
												if (g_amount.getNum() > 0) {
													last2 = g_amount;
													break;
												}
											}
											if (last2 != null) {
												if (last2.getType() == 1 && sb.getCname() != null) {
													sb.setCname(sb.getCname() + "【处理】");
												}
												sb.setIscl(last2.getType());
												List<GoodsUnits2PDA> list_piliang = dbhelpUtil.getGoodsUnit4GoodsId(
														baohuo_goods_select4.this, last2.getGpid());
												if (list_piliang != null && list_piliang.size() != 0) {
													sb.setUnits(list_piliang);
													sb.setAmount(last2.getNum());
													sb.setAmountDesc(
															myUtil.get_amountDesc(list_piliang, last2.getNum()));
													checks_baohuo_goods tcb = new checks_baohuo_goods();
													tcb.car_amounts = tempmp.get(car_Goods_amount);
													tcb.xz_goods = sb;
													for (GoodsUnits2PDA units : list_piliang) {

														if (units.getIlevel() == 1) {
															baohuo_bean bean = new baohuo_bean();
															bean.setBatch(last2.getBatch());
															bean.setG_name(sb.getCname());
															bean.setGpid(sb.getCid());
															bean.setIscl(last2.getType());
															bean.setUnit_name(units.getUnit_name());
															bean.setGpuid(units.getCid());
															bean.setAmount(0);
															tcb.tjbean1 = bean;
														} else if (units.getIlevel() == 2) {
															baohuo_bean bean = new baohuo_bean();
															bean.setBatch(last2.getBatch());
															bean.setG_name(sb.getCname());
															bean.setGpid(sb.getCid());
															bean.setIscl(last2.getType());
															bean.setUnit_name(units.getUnit_name());
															bean.setGpuid(units.getCid());
															bean.setAmount(0);
															tcb.tjbean2 = bean;
														} else if (units.getIlevel() == 3) {
															baohuo_bean bean = new baohuo_bean();
															bean.setBatch(last2.getBatch());
															bean.setG_name(sb.getCname());
															bean.setGpid(sb.getCid());
															bean.setIscl(last2.getType());
															bean.setUnit_name(units.getUnit_name());
															bean.setGpuid(units.getCid());
															bean.setAmount(0);
															tcb.tjbean3 = bean;
														}
													}

													// Uses the lock shared with init. If an equal row
													// appeared meanwhile, that existing row is returned
													// instead of a duplicate.
													synchronized (data) {
														if (!data.contains(tcb)) {
															data.add(tcb);
															list.add(tcb);
														} else {
															list.add(data.get(data.indexOf(tcb)));
														}
													}

												} else {
													// Toasts must be shown on the main thread
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(baohuo_goods_select4.this, "数据错误，请更新商品条码信息后重试",
																	Toast.LENGTH_LONG).show();
														}
													});
													// The labelled break leaves every goods loop, but
													// the partial result is still posted below.
													baohuo_goods_select4.this.finish();
													break goods_loop;
												}

											}
										}
									}
								}
							}
						}
						// This local Handler on the main Looper hides the field hand, and the post
						// runs the update on the UI thread.
						Handler hand = new Handler(Looper.getMainLooper());
						hand.post(new Runnable() {

							@Override
							public void run() {
								myUtil.cancelPro(pro);
								// Drops a stale result when search mode ended or the text changed
								// since the job started. For example, a job for "ab" is ignored
								// once the box reads "abc".
								if (!issearch || !sr.equals(goods_ss.getText().toString().trim()))
									return;
								adapter.change(list);

								adapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaves combo mode. The first tap requests history, later taps use the cached ls_list,
		// and setls toggles history mode on or off.
		case R.id.ls_lay:
			isZuHe = false;
			refreshZuheView();
			if (ls_list == null) {
				pro = myUtil.ProgressBar(pro, this, null);
				Map<String, String> map = new HashMap<String, String>();
				map.put("tokenId", myApplication.getUser(this).getTokenId());
				MyHttpClient.Post_To_Url(this, map, hand, Constansss.yw_bh_ls,
						new Net_Wrong_Type_Bean(301, 302, 303, 300));
			} else {
				setls();
			}
			break;
		// Tapping the type tab again goes back to zt 0 and the full list. Otherwise it highlights
		// this tab, resets the others, fills the strip with type names and filters by the first
		// name.
		case R.id.fl_lay:
			isZuHe = false;
			refreshZuheView();
			if (zt == 2) {
				type_listview.setVisibility(View.GONE);
				fl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				fl_img.setImageResource(R.drawable.xia_img);
				zt = 0;
				adapter.change(data);
				adapter.notifyDataSetChanged();
			} else {
				zt = 2;
				type_listview.setVisibility(View.VISIBLE);
				fl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
				fl_img.setImageResource(R.drawable.shang_img);

				pp_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				pp_img.setImageResource(R.drawable.xia_img);

				xl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				xl_img.setImageResource(R.drawable.xia_img);
				ls_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				ls_img.setImageResource(R.drawable.xia_img);

				fladapter.change(data_fl);
				if (data_fl.size() > 0) {
					fladapter.setSr(data_fl.get(0));
					fladapter.notifyDataSetChanged();
					uplist2(data_fl.get(0));
				} else {
					fladapter.notifyDataSetChanged();
				}
				type_listview.setSelection(0);
			}
			break;
		// Same toggle as the type tab, for brand names.
		case R.id.pp_lay:
			isZuHe = false;
			refreshZuheView();
			if (zt == 1) {
				type_listview.setVisibility(View.GONE);
				pp_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				pp_img.setImageResource(R.drawable.xia_img);
				zt = 0;
				adapter.change2(data, selectedGoods);
				adapter.notifyDataSetChanged();
			} else {
				zt = 1;
				type_listview.setVisibility(View.VISIBLE);
				pp_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
				pp_img.setImageResource(R.drawable.shang_img);
				fl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				fl_img.setImageResource(R.drawable.xia_img);
				xl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				xl_img.setImageResource(R.drawable.xia_img);
				ls_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				ls_img.setImageResource(R.drawable.xia_img);
				fladapter.change(data_pp);
				if (data_pp.size() > 0) {
					fladapter.setSr(data_pp.get(0));
					fladapter.notifyDataSetChanged();
					uplist2(data_pp.get(0));
				} else {
					fladapter.notifyDataSetChanged();
				}
				type_listview.setSelection(0);
			}
			break;
		// Same toggle as the type tab, for series names.
		case R.id.xl_lay:
			isZuHe = false;
			refreshZuheView();
			if (zt == 3) {
				type_listview.setVisibility(View.GONE);
				xl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				xl_img.setImageResource(R.drawable.xia_img);
				zt = 0;
				adapter.change(data);
				adapter.notifyDataSetChanged();
			} else {
				zt = 3;
				type_listview.setVisibility(View.VISIBLE);
				xl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
				xl_img.setImageResource(R.drawable.shang_img);
				pp_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				pp_img.setImageResource(R.drawable.xia_img);
				fl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				fl_img.setImageResource(R.drawable.xia_img);
				ls_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
				ls_img.setImageResource(R.drawable.xia_img);
				fladapter.change(data_xl);
				if (data_xl.size() > 0) {
					fladapter.setSr(data_xl.get(0));
					fladapter.notifyDataSetChanged();
					uplist2(data_xl.get(0));
				} else {
					fladapter.notifyDataSetChanged();
				}
				type_listview.setSelection(0);
			}
			break;
		// Toggles combo mode. Entering it resets every filter to zt 0 and requests combos only
		// when none are loaded yet. The refreshZuheView call after the switch swaps the visible
		// list.
		case R.id.zuhexiaoshou:
			if (isZuHe) {
				isZuHe = false;
			} else {
				isZuHe = true;
				type_listview.setVisibility(View.GONE);
				pp_tex.setTextColor(Color.parseColor("#333333"));
				pp_img.setImageResource(R.drawable.xia_img);
				fl_tex.setTextColor(Color.parseColor("#333333"));
				fl_img.setImageResource(R.drawable.xia_img);

				xl_tex.setTextColor(Color.parseColor("#333333"));
				xl_img.setImageResource(R.drawable.xia_img);
				ls_img.setImageResource(R.drawable.xia_img);
				ls_tex.setTextColor(Color.parseColor("#333333"));
				zt = 0;
				adapter.change2(data, selectedGoods);
				adapter.notifyDataSetChanged();

				if (zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <= 0) {
					pro = myUtil.ProgressBar(pro, this, null);
					Map<String, String> map = new HashMap<String, String>();
					map.put("tokenId", myApplication.getUser(this).getTokenId());
					MyHttpClient.Post_To_Url(this, map, hand, Constansss.load_zuhexiaoshou,
							new Net_Wrong_Type_Bean(301, 302, 303, 400));
				}

			}
			refreshZuheView();
			break;
		}

	}

	/**
	 * Toggles history mode. Entering it keeps rows whose goods cid and iscl equal a history entry,
	 * and shows a toast when nothing matches.
	 */
	private void setls() {
		type_listview.setVisibility(View.GONE);
		if (zt == 4) {
			ls_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
			zt = 0;
			adapter.change2(data, selectedGoods);
			adapter.notifyDataSetChanged();
		} else {
			zt = 4;
			xl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
			xl_img.setImageResource(R.drawable.xia_img);
			pp_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
			pp_img.setImageResource(R.drawable.xia_img);
			fl_tex.setTextColor(getResources().getColor(R.color.app_maintextcolor));
			fl_img.setImageResource(R.drawable.xia_img);
			ls_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
			ls_img.setImageResource(R.drawable.shang_img);
			List<checks_baohuo_goods> list = new ArrayList<>();
			if (ls_list != null) {
				List<checks_baohuo_goods> newdata = new ArrayList<>();
				newdata.addAll(data);
				for (checks_baohuo_goods checks : newdata) {
					for (goodsls ls : ls_list) {
						if (!TextUtils.isEmpty(ls.getCid()) && ls.getCid().equals(checks.xz_goods.getCid())
								&& ls.getIscl() == checks.xz_goods.getIscl()) {
							list.add(checks);
						}
					}
				}
			}
			adapter.change2(list, selectedGoods);
			adapter.notifyDataSetChanged();
			if (list.size() == 0) {
				Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * True while the combo list is shown in place of the goods list.
	 */
	private boolean isZuHe = false;

	/**
	 * INVISIBLE keeps the hidden list's layout space, so the two lists can swap without the screen
	 * resizing.
	 */
	private void refreshZuheView() {
		if (isZuHe) {
			tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
			img_zuhe.setImageResource(R.drawable.shang_img);
			mlistview.setVisibility(View.INVISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			img_zuhe.setImageResource(R.drawable.xia_img);
			mlistview.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.INVISIBLE);
			tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
		}

	}

	/**
	 * Rebuilds the three name lists from a copy of data, keeping first-seen order and skipping
	 * empty names. The strip is then refreshed so it shows current names.
	 */
	private void setdata() {
		data_fl.clear();
		data_pp.clear();
		data_xl.clear();
		List<checks_baohuo_goods> templist = new ArrayList<checks_baohuo_goods>();
		if (data != null && data.size() > 0) {
			templist.addAll(data);
			for (checks_baohuo_goods checks : templist) {
				if (!TextUtils.isEmpty(checks.xz_goods.getType_name())) {
					if (!data_fl.contains(checks.xz_goods.getType_name())) {
						data_fl.add(checks.xz_goods.getType_name());
					}
				}
				if (!TextUtils.isEmpty(checks.xz_goods.getBrand_name())) {
					if (!data_pp.contains(checks.xz_goods.getBrand_name())) {
						data_pp.add(checks.xz_goods.getBrand_name());
					}
				}
				if (!TextUtils.isEmpty(checks.xz_goods.getSeries_name())) {
					if (!data_xl.contains(checks.xz_goods.getSeries_name())) {
						data_xl.add(checks.xz_goods.getSeries_name());
					}
				}

			}
		}
		fladapter.notifyDataSetChanged();
	}

}
