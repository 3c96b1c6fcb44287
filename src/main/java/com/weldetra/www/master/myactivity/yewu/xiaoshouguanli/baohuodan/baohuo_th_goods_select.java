/*
 * Lets the user pick stock lines from a service point to return and hands the non-zero quantities
 * back to the calling screen. onCreate reads the "sto_id" extra and getservicedata posts a stock
 * request whose reply reaches the main-thread Handler, which calls init. init runs on a two-thread
 * pool: it groups the stock records by gpid, joins them with local goods records in pages of 50,
 * and sends message 2 after each page so the list and the brand, type and series filters refresh
 * while loading goes on. search runs on the same pool against the same shared data, mp and lis,
 * and posts its result back only if the query is still current. The qd button walks selectedGoods,
 * which it shares with the list adapter, builds one result entry per unit bean with an amount
 * above zero, returns them under "checklist_baohuo" and finishes.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.weldetra.www.master.myAdapter.baohuo_th_goods_select_adapter;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class baohuo_th_goods_select extends Base_activity implements View.OnClickListener {
	private EditText goods_ss;
	private Button qd;
	private LinearLayout dell_line;
	private LinearLayout black;
	private ListView mlistview;
	private int zt; // 用于标记：0默认，1品牌，2分类，3系列，4历史
	private TextView pp_tex;
	private TextView fl_tex;
	private TextView xl_tex;
	private TextView ls_tex;
	private ImageView pp_img;
	private ImageView fl_img;
	private ImageView xl_img;
	private ImageView ls_img;
	private RelativeLayout pp_lay;
	private RelativeLayout fl_lay;
	private RelativeLayout xl_lay;
	private RelativeLayout ls_lay;
	private baohuo_th_goods_select_adapter adapter;
	/**
	 * Created on the main thread in onCreate, so every message runs there. It receives the HTTP
	 * replies (200, 300, 301–303, 401–403) and also message 2, which the init thread sends after
	 * each page of goods.
	 */
	private Handler hand;

	/**
	 * Per instance, so the qd button and onDestroy cancel only this screen's jobs, with interrupt,
	 * and then reset them to null.
	 */
	private Future fu;
	/**
	 * Holds the running search job; each new search cancels the previous one before it submits its
	 * own.
	 */
	private Future fu2;
	private SideBar bar;
	private HorizontalListView type_listview;// 横向滑动品牌、分类、系列
	/**
	 * Distinct non-empty brand names collected by setdata, shown in type_listview while zt is 1.
	 * data_fl and data_xl do the same for zt 2 and 3.
	 */
	private List<String> data_pp;
	private List<String> data_fl;
	private List<String> data_xl;
	private goods_select_4_fl_adapter fladapter;
	/**
	 * True from the moment search starts until the search box is emptied. While it is true,
	 * message 2 does not repaint the list, so rows arriving from init do not replace the search
	 * results.
	 */
	private boolean issearch = false;
	/**
	 * Every row built so far, from both init and search. Both pool threads add to it, so readers
	 * take a copy with addAll before they loop over it.
	 */
	private List<checks_baohuo_goods> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCheckDoubleClick();
		setContentView(R.layout.goods_select_4_layout);
		// A synchronized list only locks single calls; that is why contains-then-add is wrapped in
		// synchronized (data) and why loops run over copies.
		data = Collections.synchronizedList(new ArrayList<checks_baohuo_goods>());
		data_pp = new ArrayList<String>();
		data_fl = new ArrayList<String>();
		data_xl = new ArrayList<String>();
		hand = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Runs for every message, including each page's message 2, so the progress dialog
				// closes after the first page of 50 while later pages keep loading.
				myUtil.cancelPro(pro);
				switch (msg.what) {
				case 200: // 库存信息正确返回
					// A null or empty parse result leaves the screen as it is and starts no load.
					List<Car_Goods_amount> li2 = myUtil.Http_Return_Check(
							baohuo_th_goods_select.this, msg.obj + "",
							new TypeToken<List<Car_Goods_amount>>() {
							}, true);
					if (li2 != null && li2.size() > 0) {
						init(li2);
					}
					break;
				// Codes 301–303 together with 300 are the ones passed to the history request's
				// Net_Wrong_Type_Bean; these failures only show a toast and the screen stays open.
				case 301: // 网络连接失败
					Toast.makeText(baohuo_th_goods_select.this, "网络连接失败，请重试",
							Toast.LENGTH_SHORT).show();
					break;
				case 302: // 请求参数异常
					Toast.makeText(baohuo_th_goods_select.this, "请求参数异常，请重试",
							Toast.LENGTH_SHORT).show();
					break;
				case 303: // 服务器错误
					Toast.makeText(baohuo_th_goods_select.this, "服务器错误，请重试",
							Toast.LENGTH_SHORT).show();
					break;
				case 2: // 商品基本信息加载完成
					if (!issearch) {// 如果当前正在搜索，则丢弃本次结果
						setdata();// 设置"品牌、分类、系列"筛选数据
						// History mode: keeps the rows whose goods id and iscl both match a
						// history entry, so newly loaded rows join the history list as pages
						// arrive.
						if (zt == 4) { // 之前的列表为历史列表，则需要更新历史列表
							List<checks_baohuo_goods> l = new ArrayList<checks_baohuo_goods>();
							if (ls_list != null) {
								List<checks_baohuo_goods> data2 = new ArrayList<checks_baohuo_goods>();
								data2.addAll(data);
								for (checks_baohuo_goods item : data2) {
									for (goodsls item2 : ls_list) {
										if (!TextUtils.isEmpty(item2.getCid())
												&& item2.getCid().equals(
														item.xz_goods.getCid())
												&& item2.getIscl() == item.xz_goods
														.getIscl()) {// 商品id与处理标识都与历史记录相同
											l.add(item);
										}
									}
								}
							}
							adapter.change2(l, selectedGoods);
							adapter.notifyDataSetChanged();
						} else if (zt == 1 || zt == 2 || zt == 3) { // 之前的列表为品牌、分类、系列列表，更新
							// In a filter tab, the filter is re-applied only when a chip is
							// selected; if none is selected the list is left unchanged.
							if (!TextUtils.isEmpty(fladapter.getSr())) {
								uplist2(fladapter.getSr());
							}
						} else {
							adapter.change2(data, selectedGoods);
							adapter.notifyDataSetChanged();
						}
					}
					break;
				// Unlike 301–303, these failure codes close the screen.
				case 403:
					Toast.makeText(baohuo_th_goods_select.this, "服务器错误，请重试",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 402:
					Toast.makeText(baohuo_th_goods_select.this, "请求参数异常，请重试",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 401:
					Toast.makeText(baohuo_th_goods_select.this, "网络连接失败，请重试",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 300: // 获取历史订货单
					List<goodsls> lss = myUtil.Http_Return_Check(
							baohuo_th_goods_select.this, msg.obj.toString(),
							new TypeToken<List<goodsls>>() {
							}, true);
					// The list is cached in ls_list, so later taps on the history tab call setls
					// directly without a new request.
					if (lss != null) {
						ls_list = lss;
						setls();
					}
				}

			}
		};
		setview();
		// Without the extra, no request is sent and the list stays empty.
		String serviced = getIntent().getStringExtra("sto_id");
		if (!TextUtils.isEmpty(serviced)) {
			// 获取库存商品信息
			getservicedata(serviced);
		}

	}

	/**
	 * Two threads, so an init page job and a search job can run at the same time. The pool is shut
	 * down in onDestroy, and init checks for that before it submits.
	 */
	ExecutorService pool = Executors.newFixedThreadPool(2);// 两个线程
	/**
	 * Null until the first successful history reply. The history tab treats null as "not fetched
	 * yet".
	 */
	private List<goodsls> ls_list;
	private ProgressDialog pro;

	/**
	 * 获取服务点的库存商品
	 *
	 * @param serviced
	 *            服务点id
	 */
	private void getservicedata(String serviced) {
		// ProgressBar takes the previous dialog and returns the one to keep in pro, which the
		// Handler later closes through cancelPro.
		pro = myUtil.ProgressBar(pro, this, "正在加载库存信息……");
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("tokenId", myApplication.getUser(this).getTokenId());
		pa.put("sid", serviced);
		MyHttpClient.Post_To_Url(this, pa, hand,
				Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());
	}

	/**
	 * Each map carries "gpid" and "iscl" keys that qd matches against the rows' unit beans. It is
	 * handed to the adapter through change2 and emptied by qd after use.
	 */
	private List<Map> selectedGoods = new ArrayList<Map>();

	private void setview() {
		dell_line = (LinearLayout) this.findViewById(R.id.dell_line);
		dell_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the field makes afterTextChanged restore the full list and reset
				// issearch.
				dell_line.setVisibility(View.GONE);
				goods_ss.setText("");
			}
		});

		qd = (Button) this.findViewById(R.id.qd);
		qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops any load or search that is still running before the screen closes;
				// cancel(true) interrupts the pool thread.
				if (fu != null) {
					fu.cancel(true);
					fu = null;
				}
				if (fu2 != null) {
					fu2.cancel(true);
					fu2 = null;
				}
				Intent intent = new Intent();

				List<checks_baohuo_goods> xz_goods_pc = new ArrayList<checks_baohuo_goods>();
				List<checks_baohuo_goods> data2 = new ArrayList<checks_baohuo_goods>();
				// A snapshot, because pool threads may still be adding rows to data.
				data2.addAll(data);
				// A row is selected when any one of its three unit beans has the same gpid and the
				// same iscl, with iscl compared as text. For example, the map {gpid "A", iscl "1"}
				// matches a row whose tjbean1 has gpid "A" and iscl 1.
				for (Map item : selectedGoods) {
					String gpid = item.get("gpid").toString();
					String iscl = item.get("iscl").toString();
					for (checks_baohuo_goods item2 : data2) {
						boolean sele = false;
						// 判断目标是否为“当前选中的商品”
						if (item2.tjbean3 != null && item2.tjbean3.getGpid().equals(gpid) && (item2.tjbean3.getIscl()+"").equals(iscl)) {// 提交商品3
							sele = true;
						}
						if (item2.tjbean2 != null && sele == false && item2.tjbean2.getGpid().equals(gpid) && (item2.tjbean2.getIscl()+"").equals(iscl)) {// 提交商品2
							sele = true;
						}
						if (item2.tjbean1 != null && sele == false && item2.tjbean1.getGpid().equals(gpid) && (item2.tjbean1.getIscl()+"").equals(iscl)) {// 提交商品1
							sele = true;
						}
						if (!sele) {// 这个不在要处理的数据集合中
							continue;
						}
						// 提交商品3
						if (item2.tjbean3 != null) {
							if (item2.tjbean3.getAmount() > 0) {// 有数据
								checks_baohuo_goods chg = new checks_baohuo_goods();
								chg.tjbean = item2.tjbean3;
								chg.car_amounts = item2.car_amounts;
								chg.xz_goods = item2.xz_goods;
								xz_goods_pc.add(chg);
							}
						}
						// 提交商品2
						if (item2.tjbean2 != null) {
							if (item2.tjbean2.getAmount() > 0) {// 有数据
								checks_baohuo_goods chg = new checks_baohuo_goods();
								chg.tjbean = item2.tjbean2;
								chg.car_amounts = item2.car_amounts;
								chg.xz_goods = item2.xz_goods;
								xz_goods_pc.add(chg);
							}
						}
						// 提交商品1
						if (item2.tjbean1 != null) {
							if (item2.tjbean1.getAmount() > 0) {// 有数据
								checks_baohuo_goods chg = new checks_baohuo_goods();
								chg.tjbean = item2.tjbean1;
								chg.car_amounts = item2.car_amounts;
								chg.xz_goods = item2.xz_goods;
								xz_goods_pc.add(chg);
							}
						}
					}
				}
				selectedGoods.clear();
				// Passed as an ArrayList so that the Serializable overload of putExtra is used.
				intent.putExtra("checklist_baohuo", (ArrayList) xz_goods_pc);
				myUtil.closeSoftInput(baohuo_th_goods_select.this);
				baohuo_th_goods_select.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		black = (LinearLayout) this.findViewById(R.id.black);
		black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myUtil.closeSoftInput(baohuo_th_goods_select.this);
				baohuo_th_goods_select.this.finish();
			}
		});
		goods_ss = (EditText) this.findViewById(R.id.goods_ss);
		goods_ss.addTextChangedListener(new TextWatcher() {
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
				// The clear button follows the raw length, but the search below uses the trimmed
				// text. Input made only of spaces therefore shows the button and still restores
				// the full list.
				if (s.length() > 0) {
					// 显示清除按钮
					dell_line.setVisibility(View.VISIBLE);
				} else {
					// 隐藏清除按钮
					dell_line.setVisibility(View.GONE);
				}
				String key = goods_ss.getText().toString().trim();
				if (key != null && key.length() > 0) {
					if (adapter != null) {
						search(key);
					}
				} else {// 还原已选的商品列表
					// Shows all of data whatever filter tab is active. Resetting issearch lets
					// message 2 repaint the list again.
					adapter.change2(data, selectedGoods);
					adapter.notifyDataSetChanged();
					issearch = false;
				}
			}
		});

		bar = (SideBar) this.findViewById(R.id.bar);
		TextView zm_dialog = (TextView) this.findViewById(R.id.zm_dialog);
		bar.setTextView(zm_dialog);
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no row begins with that letter, and the list does not scroll.
				int psoition = adapter.getPositionForSection(s);
				if (psoition != -1) {
					mlistview.setSelection(psoition);
				}
			}
		});

		mlistview = (ListView) this.findViewById(R.id.mlistview);
		// Starts with no rows; change and change2 supply them later.
		adapter = new baohuo_th_goods_select_adapter(this, null);
		mlistview.setAdapter(adapter);

		type_listview = (HorizontalListView) this
				.findViewById(R.id.type_listview);
		// Hidden until the brand, type or series tab is chosen.
		type_listview.setVisibility(View.GONE);
		fladapter = new goods_select_4_fl_adapter(this, null);
		type_listview.setAdapter(fladapter);
		type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String s = (String) parent.getItemAtPosition(position);
				// Storing the chip in fladapter lets message 2 re-apply the same filter when more
				// pages arrive.
				fladapter.setSr(s);
				fladapter.notifyDataSetChanged();
				uplist2(s);
			}
		});

		pp_tex = (TextView) this.findViewById(R.id.pp_tex);
		fl_tex = (TextView) this.findViewById(R.id.fl_tex);
		xl_tex = (TextView) this.findViewById(R.id.xl_tex);
		ls_tex = (TextView) this.findViewById(R.id.ls_tex);

		pp_img = (ImageView) this.findViewById(R.id.pp_img);
		fl_img = (ImageView) this.findViewById(R.id.fl_img);
		xl_img = (ImageView) this.findViewById(R.id.xl_img);
		ls_img = (ImageView) this.findViewById(R.id.ls_img);

		pp_lay = (RelativeLayout) this.findViewById(R.id.pp_lay);
		pp_lay.setOnClickListener(this);
		fl_lay = (RelativeLayout) this.findViewById(R.id.fl_lay);
		fl_lay.setOnClickListener(this);
		xl_lay = (RelativeLayout) this.findViewById(R.id.xl_lay);
		xl_lay.setOnClickListener(this);
		ls_lay = (RelativeLayout) this.findViewById(R.id.ls_lay);
		ls_lay.setOnClickListener(this);
	}

	/**
	 * 搜索“品牌、分类、系列”
	 *
	 * @param s
	 *            品牌、分类、系列名称
	 */
	protected void uplist2(String s) {
		// Keeps the rows whose brand, type or series name (chosen by zt) equals s exactly and with
		// the same case. With an empty s, or with zt at 0 or 4, no case matches and the list
		// becomes empty.
		List<checks_baohuo_goods> uplist = new ArrayList<checks_baohuo_goods>();// 更新后的列表数据

		if (!TextUtils.isEmpty(s)) {
			List<checks_baohuo_goods> c_lis = new ArrayList<checks_baohuo_goods>();// 全部商品数据
			c_lis.addAll(data);
			// 携带相关的商品列表
			for (checks_baohuo_goods chg : c_lis) {
				switch (zt) {
					case 1: // 品牌
						if (s.equals(chg.xz_goods.getBrand_name())) {
							uplist.add(chg);
						}
						break;
					case 2: // 分类
						if (s.equals(chg.xz_goods.getType_name())) {
							uplist.add(chg);
						}
						break;
					case 3: // 系列
						if (s.equals(chg.xz_goods.getSeries_name())) {
							uplist.add(chg);
						}
						break;
				}
			}
		}
		adapter.change2(uplist, selectedGoods);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stock records grouped by gpid. init builds it on the pool thread and search reads it to
	 * build rows for goods not yet in data.
	 */
	private Map<String, ArrayList<Car_Goods_amount>> mp;// 后台查询到的库存商品
	/**
	 * Local goods records for the gpids in mp. search scans it for matches.
	 */
	private List<sale_goods_bean> lis;

	private void init(final List<Car_Goods_amount> li) {
		// After shutdownNow a submit would be rejected, so this returns early once onDestroy has
		// run.
		if (pool.isShutdown()) {
			return;
		}
		pro = myUtil.ProgressBar(pro, baohuo_th_goods_select.this, null);
		// Cleared on the main thread before the job starts, so a repeated 200 reply does not mix
		// its rows with an earlier load.
		data.clear();
		fu = pool.submit(new Runnable() {
			@Override
			public void run() {
				mp = new HashMap<String, ArrayList<Car_Goods_amount>>();
				for (Car_Goods_amount gg : li) {
					// An empty batch is stored as null, so an empty batch and a missing batch are
					// held the same way before the records are grouped.
					if (TextUtils.isEmpty(gg.getBatch())) { // 无批次标识的商品
						gg.setBatch(null);
					}
					if (mp.containsKey(gg.getGpid())) {
						mp.get(gg.getGpid()).add(gg);
					} else {
						ArrayList<Car_Goods_amount> list = new ArrayList<Car_Goods_amount>();
						list.add(gg);
						mp.put(gg.getGpid(), list);
					}
				}
				lis = dbhelpUtil.get_sale_goods_bean4pc(
						baohuo_th_goods_select.this, mp.keySet());

				// 分页处理：每50条数据一次处理
				List<List<sale_goods_bean>> lists = new ArrayList<List<sale_goods_bean>>();
				// Example: 120 goods give ceil(2.4) = 3 pages of 50, 50 and 20, each followed by
				// message 2. With no goods, no page is built and no message 2 is sent.
				int page = 50;// 每页50条数据
				for (int i = 0; i < Math.ceil((double) lis.size() / page); i++) {
					List<sale_goods_bean> list = new ArrayList<sale_goods_bean>();
					for (int j = i * page; j < i * page + page && j < lis.size(); j++) {
						list.add(lis.get(j));
					}
					lists.add(list);
				}
				for (List<sale_goods_bean> sublist : lists) {
					for (sale_goods_bean item : sublist) {
						List<Car_Goods_amount> cars = mp.get(item.getCid());
						// 同一个商品+处理/不处理，合并
						Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> car2 = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
						for (Car_Goods_amount car3 : cars) {
							// 合并这个集合
							if (car2.containsKey(car3)) {
								car2.get(car3).add(car3);
							} else {
								ArrayList<Car_Goods_amount> list = new ArrayList<Car_Goods_amount>();
								list.add(car3);
								car2.put(car3, list);
							}

						}

						// 遍历car2集合
						for (Car_Goods_amount key : car2.keySet()) {
							sale_goods_bean item2 = null;
							try {
								// Each group gets its own copy of the goods, so the name suffix,
								// iscl and amount set below do not change the shared entry in lis.
								item2 = (sale_goods_bean) item.clone();
							} catch (Exception e) {
							}
							if (item2 == null) {
								continue;
							}

							Car_Goods_amount car3 = null; // 选哪个处理
							// 取第一条数量大于0的库存记录
							for (Car_Goods_amount it : car2.get(key)) {
								if (it.getNum() > 0) {
									car3 = it;
									break;
								}
							}
							if (car3 == null) {
								continue;
							}

							if (car3.getType() == 1) {
								// 在商品名称后面加上处理标识
								if (item2.getCname() != null) {
									item2.setCname(item2.getCname() + "【处理】");
								}
							}
							item2.setIscl(car3.getType());

							// 设置商品的单位数据
							List<GoodsUnits2PDA> units = dbhelpUtil
									.getGoodsUnit4GoodsId(
											baohuo_th_goods_select.this,
											car3.getGpid());
							// A goods item without units shows an error and closes the screen. The
							// return ends the whole job, so neither the current page nor later
							// pages send message 2.
							if (units == null || units.size() == 0) {
								// 提示须在主线程中显示
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(baohuo_th_goods_select.this,
												"数据错误，请更新商品条码信息后重试",
												Toast.LENGTH_LONG).show();
										finish();
									}
								});
								return;
							}
							item2.setUnits(units);
							item2.setAmount(car3.getNum());
							item2.setAmountDesc(myUtil.get_amountDesc(units,
									car3.getNum()));

							checks_baohuo_goods chg = new checks_baohuo_goods();
							chg.car_amounts = car2.get(key);
							chg.xz_goods = item2;
							// One bean is made for each unit level 1, 2 and 3, each starting at
							// amount 0. Units at other levels are ignored, and a later unit at the
							// same level replaces an earlier one.
							for (GoodsUnits2PDA u : units) {
								if (u.getIlevel() == 1) {// 小单位
									baohuo_bean bgoods = new baohuo_bean();
									bgoods.setBatch(car3.getBatch());
									bgoods.setG_name(item2.getCname());
									bgoods.setGpid(item2.getCid());
									bgoods.setIscl(car3.getType());
									bgoods.setUnit_name(u.getUnit_name());
									bgoods.setGpuid(u.getCid());
									bgoods.setAmount(0);
									chg.tjbean1 = bgoods;

								} else if (u.getIlevel() == 2) {// 中单位
									baohuo_bean bgoods = new baohuo_bean();
									bgoods.setBatch(car3.getBatch());
									bgoods.setG_name(item2.getCname());
									bgoods.setGpid(item2.getCid());
									bgoods.setIscl(car3.getType());
									bgoods.setUnit_name(u.getUnit_name());
									bgoods.setGpuid(u.getCid());
									bgoods.setAmount(0);
									chg.tjbean2 = bgoods;

								} else if (u.getIlevel() == 3) {// 大单位
									baohuo_bean bgoods = new baohuo_bean();
									bgoods.setBatch(car3.getBatch());
									bgoods.setG_name(item2.getCname());
									bgoods.setGpid(item2.getCid());
									bgoods.setIscl(car3.getType());
									bgoods.setUnit_name(u.getUnit_name());
									bgoods.setGpuid(u.getCid());
									bgoods.setAmount(0);
									chg.tjbean3 = bgoods;

								}
							}
							// Locks data so that the check and the add happen as one step against
							// the search thread, which does the same. A row equal under
							// checks_baohuo_goods.equals is not added twice.
							synchronized (data) {
								if (!data.contains(chg)) {
									data.add(chg);
								}
							}
						}
					}
					// Sent once per page, after that page's rows are in data.
					hand.sendEmptyMessage(2);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts running jobs and refuses new ones. The futures are then cancelled
		// and cleared as qd does.
		pool.shutdownNow();
		if (fu != null) {
			fu.cancel(true);
			fu = null;
		}
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
	}

	/**
	 * Sets issearch on the main thread, replaces any running search with a new pool job, and posts
	 * the matched rows back to the main thread.
	 */
	private void search(final String sr) {
		issearch = true;
		if (fu2 != null) {
			fu2.cancel(true);
			fu2 = null;
		}
		fu2 = pool.submit(new Runnable() {
			@Override
			public void run() {
				final List<checks_baohuo_goods> l = new ArrayList<checks_baohuo_goods>();
				// Before init has produced lis and mp, the job ends without posting anything, so
				// the visible list stays as it is.
				if (lis == null || lis.size() <= 0 || mp == null) {
					return;
				}

				List<String> ze_code = dbhelpUtil.getgoodsbybarcode(
						baohuo_th_goods_select.this, sr); // 根据条形码查找商品
				goods_loop:
				for (sale_goods_bean item : lis) {
					// 在此查询，在此处符合的商品再添加到已缓存的集合
					boolean iscode = item.getCcode() != null
							&& item.getCcode().toLowerCase()
							.contains(sr.toLowerCase());
					boolean isname = item.getCname() != null
							&& item.getCname().contains(sr);// 匹配商品名称
					boolean isbarcode = false;
					if (ze_code != null && ze_code.size() > 0) {
						isbarcode = ze_code.contains(item.getCid());// 匹配商品条形码
					}

					if (iscode || isname || isbarcode) {
						// 在已有的商品信息中是否存在该商品(未处理、处理)
						boolean zbb_exit = false;
						// Looks up both variants of the goods already in data: unprocessed here,
						// processed through a copy with iscl set to 1 below. Each variant found is
						// added to the result.
						if (data.contains(new checks_baohuo_goods(item))) {
							l.add(data.get(data
									.indexOf(new checks_baohuo_goods(item))));
							zbb_exit = true;
						}
						sale_goods_bean qbgood = null;
						try {
							qbgood = (sale_goods_bean) item.clone();
						} catch (Exception e) {
						}
						if (qbgood != null) {
							// 设置为处理商品
							qbgood.setIscl(1);
							if (data.contains(new checks_baohuo_goods(qbgood))) {
								l.add(data.get(data
										.indexOf(new checks_baohuo_goods(
												qbgood))));
								zbb_exit = true;
							}
						}
						// Only when neither variant exists are new rows built, in the same way as
						// init, and added both to data and to the result.
						if (!zbb_exit) {// 当前商品列表中不存在当前查询到的商品信息
							List<Car_Goods_amount> cars = mp.get(item.getCid());
							// 同一个商品+处理/不处理，合并
							Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> car2 = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
							for (Car_Goods_amount car3 : cars) {
								// 合并这个集合
								if (car2.containsKey(car3)) {
									car2.get(car3).add(car3);
								} else {
									ArrayList<Car_Goods_amount> list = new ArrayList<Car_Goods_amount>();
									list.add(car3);
									car2.put(car3, list);
								}

							}
							// 遍历car2集合
							for (Car_Goods_amount key : car2.keySet()) {
								sale_goods_bean item2 = null;
								try {
									item2 = (sale_goods_bean) item.clone();
								} catch (Exception e) {
								}
								if (item2 == null) {
									continue;
								}
								Car_Goods_amount car3 = null; // 选哪个处理
								// 取第一条数量大于0的库存记录
								for (Car_Goods_amount it : car2.get(key)) {
									if (it.getNum() > 0) {
										car3 = it;
										break;
									}
								}
								if (car3 == null) {
									continue;
								}
								if (car3.getType() == 1) {
									// 在商品名称后面加上处理标识
									if (item2.getCname() != null) {
										item2.setCname(item2.getCname() + "【处理】");
									}
								}
								item2.setIscl(car3.getType());

								// 设置商品的单位数据
								List<GoodsUnits2PDA> units = dbhelpUtil
										.getGoodsUnit4GoodsId(
												baohuo_th_goods_select.this,
												car3.getGpid());
								if (units == null || units.size() == 0) {
									// 提示须在主线程中显示
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(
													baohuo_th_goods_select.this,
													"数据错误，请更新商品条码信息后重试",
													Toast.LENGTH_LONG).show();
											finish();
										}
									});
									// Ends all matching; the rows found so far are still posted
									// below.
									break goods_loop;
								}
								item2.setUnits(units);
								item2.setAmount(car3.getNum());
								item2.setAmountDesc(myUtil.get_amountDesc(
										units, car3.getNum()));

								checks_baohuo_goods chg = new checks_baohuo_goods();
								chg.car_amounts = car2.get(key);
								chg.xz_goods = item2;
								for (GoodsUnits2PDA u : units) {
									if (u.getIlevel() == 1) {// 小单位
										baohuo_bean bgoods = new baohuo_bean();
										bgoods.setBatch(car3.getBatch());
										bgoods.setG_name(item2.getCname());
										bgoods.setGpid(item2.getCid());
										bgoods.setIscl(car3.getType());
										bgoods.setUnit_name(u.getUnit_name());
										bgoods.setGpuid(u.getCid());
										bgoods.setAmount(0);
										chg.tjbean1 = bgoods;

									} else if (u.getIlevel() == 2) {// 中单位
										baohuo_bean bgoods = new baohuo_bean();
										bgoods.setBatch(car3.getBatch());
										bgoods.setG_name(item2.getCname());
										bgoods.setGpid(item2.getCid());
										bgoods.setIscl(car3.getType());
										bgoods.setUnit_name(u.getUnit_name());
										bgoods.setGpuid(u.getCid());
										bgoods.setAmount(0);
										chg.tjbean2 = bgoods;
									} else if (u.getIlevel() == 3) {// 大单位
										baohuo_bean bgoods = new baohuo_bean();
										bgoods.setBatch(car3.getBatch());
										bgoods.setG_name(item2.getCname());
										bgoods.setGpid(item2.getCid());
										bgoods.setIscl(car3.getType());
										bgoods.setUnit_name(u.getUnit_name());
										bgoods.setGpuid(u.getCid());
										bgoods.setAmount(0);
										chg.tjbean3 = bgoods;
									}
								}
								synchronized (data) {
									if (!data.contains(chg)) {
										data.add(chg);
										l.add(chg);
									} else {
										// Another thread may have added an equal row since the
										// checks above; that row is reused instead.
										l.add(data.get(data.indexOf(chg)));
									}
								}
							}
						}
					}
				}
				// The result is applied only if a search is still active and the box still holds
				// sr. Example: after "ab" is typed and then "abc", a late "ab" result is dropped
				// because the texts differ.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						myUtil.cancelPro(pro);
						if (!issearch || !sr.equals(goods_ss.getText().toString().trim()))
							return;
						// Replaces the list with the matches only, through change rather than
						// change2.
						adapter.change(l);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});

	}

	/**
	 * The four tabs act as toggles. Tapping the active tab returns to zt 0 and the full list.
	 * Tapping another tab highlights it, resets the other three, fills the chip row and selects
	 * and applies its first value.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 品牌
			case R.id.pp_lay:
				if (zt == 1) {// 之前一直点击的也是品牌筛选
					type_listview.setVisibility(View.GONE);
					pp_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					pp_img.setImageResource(R.drawable.xia_img);
					zt = 0;
					adapter.change2(data, selectedGoods);
					adapter.notifyDataSetChanged();
				} else {
					zt = 1;
					type_listview.setVisibility(View.VISIBLE);
					pp_tex.setTextColor(getResources().getColor(
							R.color.app_assistcolor));
					pp_img.setImageResource(R.drawable.shang_img);
					fl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					fl_img.setImageResource(R.drawable.xia_img);
					xl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					xl_img.setImageResource(R.drawable.xia_img);
					ls_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					ls_img.setImageResource(R.drawable.xia_img);

					fladapter.change(data_pp);
					// With no names for the tab, the chip row is empty and the list is not
					// filtered.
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
			// 分类
			case R.id.fl_lay:
				if (zt == 2) {// 之前已经选中了分类
					type_listview.setVisibility(View.GONE);
					fl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					fl_img.setImageResource(R.drawable.xia_img);
					zt = 0;
					adapter.change(data);
					adapter.notifyDataSetChanged();
				} else {
					zt = 2;
					type_listview.setVisibility(View.VISIBLE);
					fl_tex.setTextColor(getResources().getColor(
							R.color.app_assistcolor));
					fl_img.setImageResource(R.drawable.shang_img);
					pp_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					pp_img.setImageResource(R.drawable.xia_img);
					xl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					xl_img.setImageResource(R.drawable.xia_img);
					ls_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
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
			// 系列
			case R.id.xl_lay:
				if (zt == 3) {
					type_listview.setVisibility(View.GONE);
					xl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					xl_img.setImageResource(R.drawable.xia_img);
					zt = 0;
					adapter.change(data);
					adapter.notifyDataSetChanged();
				} else {
					zt = 3;
					type_listview.setVisibility(View.VISIBLE);
					xl_tex.setTextColor(getResources().getColor(
							R.color.app_assistcolor));
					xl_img.setImageResource(R.drawable.shang_img);
					pp_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					pp_img.setImageResource(R.drawable.xia_img);
					fl_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
					fl_img.setImageResource(R.drawable.xia_img);
					ls_tex.setTextColor(getResources().getColor(
							R.color.app_maintextcolor));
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
			// 历史
			case R.id.ls_lay:
				// The first tap fetches the history, and reply 300 then calls setls; later taps
				// use the cached list.
				if (ls_list == null) {
					pro = myUtil.ProgressBar(pro, this, null);
					Map<String, String> pa = new HashMap<String, String>();
					pa.put("tokenId", myApplication.getUser(this).getTokenId());
					MyHttpClient.Post_To_Url(
							this,
							pa,
							hand,
							Constansss.yw_bh_ls,
							new Net_Wrong_Type_Bean(301, 302, 303,
									300));
				} else {
					setls();
				}
				break;
		}
	}

	/**
	 * Toggles history mode: it leaves the mode when zt is already 4, and otherwise lists the rows
	 * whose goods id and iscl match a history entry, showing a toast when none do.
	 */
	private void setls() {
		type_listview.setVisibility(View.GONE);
		if (zt == 4) {
			ls_tex.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			ls_img.setImageResource(R.drawable.xia_img);
			zt = 0;
			adapter.change2(data, selectedGoods);
			adapter.notifyDataSetChanged();
		} else {
			zt = 4;
			xl_tex.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			xl_img.setImageResource(R.drawable.xia_img);
			pp_tex.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			pp_img.setImageResource(R.drawable.xia_img);
			fl_tex.setTextColor(getResources().getColor(
					R.color.app_maintextcolor));
			fl_img.setImageResource(R.drawable.xia_img);
			ls_tex.setTextColor(getResources().getColor(
					R.color.app_assistcolor));
			ls_img.setImageResource(R.drawable.shang_img);

			List<checks_baohuo_goods> l = new ArrayList<checks_baohuo_goods>();
			if (ls_list != null) {
				List<checks_baohuo_goods> data2 = new ArrayList<checks_baohuo_goods>();
				data2.addAll(data);
				for (checks_baohuo_goods item : data2) {
					for (goodsls item2 : ls_list) {
						if (!TextUtils.isEmpty(item2.getCid())
								&& item2.getCid().equals(item.xz_goods.getCid())
								&& item2.getIscl() == item.xz_goods.getIscl()) {// 这个符合条件
							l.add(item);
						}
					}
				}
			}
			adapter.change2(l, selectedGoods);
			adapter.notifyDataSetChanged();
			if (l.size() == 0) {
				Toast.makeText(baohuo_th_goods_select.this, "无数据",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 更新品牌、分类、系列的数据
	 */
	private void setdata() {
		// Rebuilds the three name lists from a snapshot of data after every page. Names keep their
		// first-seen order, and empty or repeated names are skipped.
		data_fl.clear();
		data_pp.clear();
		data_xl.clear();

		List<checks_baohuo_goods> data4 = new ArrayList<checks_baohuo_goods>();
		if (data != null && data.size() > 0) {
			data4.addAll(data);
			for (checks_baohuo_goods item : data4) {
				// 分类
				if (!TextUtils.isEmpty(item.xz_goods.getType_name())
						&& !data_fl.contains(item.xz_goods.getType_name())) {
					data_fl.add(item.xz_goods.getType_name());
				}
				// 品牌
				if (!TextUtils.isEmpty(item.xz_goods.getBrand_name())
						&& !data_pp.contains(item.xz_goods.getBrand_name())) {
					data_pp.add(item.xz_goods.getBrand_name());
				}
				// 系列
				if (!TextUtils.isEmpty(item.xz_goods.getSeries_name())
						&& !data_xl.contains(item.xz_goods.getSeries_name())) {
					data_xl.add(item.xz_goods.getSeries_name());
				}
			}
		}
		fladapter.notifyDataSetChanged();
	}
}
