/*
 * Shows the detail of one delivery form: it posts the form id, type and user token to a server
 * URL, parses the reply into a peisong_FormDetail, and fills the screen with its header, money and
 * goods lines. The steps run in a fixed order: onCreate validates the intent extras and calls
 * getdata, and the handler's success branch runs buildData before setview. buildData splits the
 * goods into plain lines (bean_list) and combo groups (zuhe_list), and also builds lists_print,
 * the flattened list used for printing. A popup lets the user pick 1 to 3 copies and start
 * printing, which goes through printData to PrintUtil on the cloned form.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_danju;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok_kuguan;
import com.weldetra.www.master.myAdapter.newzhuangchedanxiangqingadapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送装车单详情
 */
public class new_zhuangchedan_xiangqing extends BaseBluetooth_activity implements View.OnClickListener {
	/**
	 * Progress dialog shown while the request runs; every handler message cancels it first, so the
	 * dialog closes whatever the outcome.
	 */
	ProgressDialog pro;
	/**
	 * Receives the request result by message code: 200 carries the reply body, while 401, 402 and
	 * 403 each show a toast and close the screen.
	 */
	Handler hand;
	private TextView mark,jskh;
	private LinearLayout markLine;
	private LinearLayout jskhLine;
	ListView mlistview;
	String sid;
	/**
	 * itype is sent with the request; tpy only selects the status label in setview.
	 */
	int itype,tpy;
	/**
	 * One entry per run of consecutive goods lines that share a zhxs_id, built in buildData and
	 * shown in the RecyclerView.
	 */
	List<ZuhexiaoshouBean> zuhe_list = new ArrayList<>();
	/**
	 * Goods lines with an empty zhxs_id, shown in the ListView.
	 */
	List<peisong_FormGoodsList> bean_list = new ArrayList<>();
	private ImageView dy_jia;
	private ImageView dy_jian;
	TextView print, print_connect;
	/**
	 * 底部弹框 设置打印份数
	 */
	private PopupWindow mPrintPop;
	private WindowManager.LayoutParams lp;
	TextView dy_fs,dh,mdmc,money_shifu,money_zhekou,money_yingshou,money_yushoukouchu;
	peisong_FormDetail formdeta;
	
	peisong_FormDetail formdeta_print;
	/**
	 * Plain lines plus one summary line per combo group; printData swaps this list into the cloned
	 * form.
	 */
	private List<peisong_FormGoodsList> lists_print;
	
	private ZuhexiaoshouBean tempZuhe;
	private ZuhexiaoshouBean.ListBean tempZuhe_listbean;
	/**
	 * Id of the combo group currently being filled; a grouped line whose id differs from it starts
	 * a new group.
	 */
	private String zhxs_id = "";
	private List<ZuhexiaoshouBean.ListBean> beanList;

	private ZuhexiaoshouAdapter_ok_kuguan myAdapter;
	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private TextView mTopPrintTv;
	LinearLayout black;

	private LinearLayout moneyDetailLl;
	private LinearLayout mTotalMoneyLl;
	private TextView mTotalMoneyArrowTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tpy defaults to 0 when the extra is missing, so the status label then reads as the first
		// status.
		tpy = this.getIntent().getIntExtra("tpy", 0);
		setContentView(R.layout.new_zhuangchedanxiangqing_layout);

		((TextView) findViewById(R.id.t1)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.t2)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.t3)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.t4)).getPaint().setFakeBoldText(true);
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				switch (msg.what) {
					case 401:
						Toast.makeText(new_zhuangchedan_xiangqing.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
						new_zhuangchedan_xiangqing.this.finish();
						break;
					case 200:
						// A null result closes the screen without building any views.
						formdeta = myUtil.Http_Return_Check(new_zhuangchedan_xiangqing.this,
								"" + msg.obj.toString(), new TypeToken<peisong_FormDetail>() {
								}, true);
						if (formdeta != null) {
							// buildData must run first, because setview binds the bean_list and
							// zuhe_list that it fills.
							buildData();
							setview();
						} else {
							new_zhuangchedan_xiangqing.this.finish();
						}
						break;
					case 402:
						Toast.makeText(new_zhuangchedan_xiangqing.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
						new_zhuangchedan_xiangqing.this.finish();
						break;
					case 403:
						Toast.makeText(new_zhuangchedan_xiangqing.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
						new_zhuangchedan_xiangqing.this.finish();
						break;
				}

			}
		};
		sid = this.getIntent().getStringExtra("cid");
		itype = this.getIntent().getIntExtra("itype", -1);
		// A missing cid, an empty cid, or a missing itype (default -1) closes the screen without
		// sending any request.
		if (sid != null && sid.length() > 0 && itype >= 0) {
			getdata(sid);
		} else {
			this.finish();
		}
	}

	private void getdata(String sid) {
		// The dialog is returned and kept in pro so the handler can cancel it; the reply arrives
		// on hand.
		pro = myUtil.ProgressBar(pro, this, "加载中……");
		Map<String, String> params = new HashMap<>();
		params.put("tokenId", myApplication.getUser(new_zhuangchedan_xiangqing.this).getTokenId());
		params.put("sid", sid);
		params.put("itype", itype + "");
		MyHttpClient.Post_To_Url(this, params, hand, Constansss.peisong_detail, new Net_Wrong_Type_Bean());
	}

	private int dp2px(int value) {
		// Converts dp to pixels with the display density, e.g. 10 at density 2.0 gives 20.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());
	}

	/**
	 * Runs only after a successful parse, so formdeta is non-null for every read below.
	 */
	private void setview() {
		mlistview = (ListView) findViewById(R.id.mylistview);
		moneyDetailLl = findViewById(R.id.moneydetail_ll);

		mTotalMoneyLl = findViewById(R.id.totalmoney_ll);
		mTotalMoneyLl.setOnClickListener(this);
		mTotalMoneyArrowTv = findViewById(R.id.totalmoney_arrow);

		mTopPrintTv = findViewById(R.id.print_btn);
		mTopPrintTv.setOnClickListener(this);

		// The popup and its copy controls are created once here; onClick relies on mPrintPop being
		// non-null after this.
		mPrintPop = getPopupWindow(this,R.layout.cardetail_popview);
		print_connect = (TextView) mPrintPop.getContentView().findViewById(R.id.print_connect);
		print_connect.setOnClickListener(this);
		print = (TextView) mPrintPop.getContentView().findViewById(R.id.print);
		print.setOnClickListener(this);

		dy_jian = (ImageView) mPrintPop.getContentView().findViewById(R.id.dy_jian);
		dy_jian.setOnClickListener(this);
		dy_jia = (ImageView) mPrintPop.getContentView().findViewById(R.id.dy_jia);
		dy_jia.setOnClickListener(this);
		dy_fs = (TextView) mPrintPop.getContentView().findViewById(R.id.dy_fs);
		// Undoes the 0.7 dimming that print_btn applies when it opens the popup, however the popup
		// is closed.
		mPrintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				lp = new_zhuangchedan_xiangqing.this.getWindow().getAttributes();
				lp.alpha = 1f;
				new_zhuangchedan_xiangqing.this.getWindow().setAttributes(lp);
			}
		});
		
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		dh = (TextView) findViewById(R.id.dh);
		dh.setText(formdeta.getFormid());
		mdmc = (TextView) findViewById(R.id.mdmc);
		mdmc.setText(formdeta.getCustomer_name());
		
		this.markLine = (LinearLayout) this.findViewById(R.id.markLine);
		this.mark = (TextView) this.findViewById(R.id.mark);
		
		this.jskhLine = (LinearLayout) this.findViewById(R.id.jskhLine);
		this.jskh = (TextView) this.findViewById(R.id.jskh);
		// The remark row is made visible only when a non-empty remark exists.
		if (formdeta.getMark() != null && !formdeta.getMark().equals("")) {
			this.markLine.setVisibility(View.VISIBLE);
			this.mark.setText(formdeta.getMark());
		}
		
		// Visibility is decided by finalcsid, but the text shown is finalcsName.
		if(formdeta.getFinalcsid()!=null && !formdeta.getFinalcsid().equals("")) {
			this.jskhLine.setVisibility(View.VISIBLE);
			this.jskh.setText(formdeta.getFinalcsName());
		}
		
		money_shifu = (TextView) this.findViewById(R.id.money_shifu);
		// Label choice: form type 3 shows the paid amount; otherwise a positive bank amount is
		// shown as the transfer amount, e.g. 50.0 gives "转账金额：50.0"; otherwise the paid amount is
		// shown as received.
		if(formdeta.getItype()== 3){
			money_shifu.setText("实付金额："+formdeta.getMoney_shifu());
		} else if (formdeta.getMoney_bankkou()> 0.00) {
			money_shifu.setText("转账金额："+formdeta.getMoney_bankkou());
		} else {
			money_shifu.setText("实收金额："+formdeta.getMoney_shifu());
		}
		money_zhekou = (TextView) this.findViewById(R.id.money_zhekou);
		money_zhekou.setText("折扣金额："+formdeta.getMoney_zhekou());
		money_yingshou = (TextView) this.findViewById(R.id.money_yingshou);
		money_yingshou.setText("应收金额："+formdeta.getMoney_yingshou());
		money_yushoukouchu = (TextView) this.findViewById(R.id.money_yushoukouchu);
		money_yushoukouchu.setText("预收金额："+formdeta.getMoney_yushoukouchu());

		newzhuangchedanxiangqingadapter adapter = new newzhuangchedanxiangqingadapter(this, bean_list);
		mlistview.setAdapter(adapter);
		// Sets the ListView to the full height of all its rows, so every line is laid out at once.
		setListViewHeight(mlistview);


		recyclerView = findViewById(R.id.recyclerView);
		// The combo list is bound only when at least one group exists; otherwise the RecyclerView
		// gets no adapter.
		if(zuhe_list!=null && zuhe_list.size()>0){
			List<MultiItemEntity> beanLists = new ArrayList<>();
			beanLists.addAll(zuhe_list);

			ZuhexiaoshouAdapter_danju myAdapter = new ZuhexiaoshouAdapter_danju(beanLists);
			recyclerView.setAdapter(myAdapter);

			// Creating the manager only once also adds the divider only once, so a repeated call
			// cannot stack dividers.
			if (layoutManager == null) {
				//LayoutManager是LinearLayoutManager
				layoutManager = new LinearLayoutManager(this);
				recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
			}
			//通过LayoutManager设置RecyclerView的布局方式
			recyclerView.setLayoutManager(layoutManager);
		}

		TextView djzt = findViewById(R.id.djzt);
		// Only 0, 1 and 2 set a status text; any other tpy leaves the layout's text unchanged.
		if (tpy == 0) {
			djzt.setText("等待装车");
		}else if (tpy == 1) {
			djzt.setText("配送中");
		}else if (tpy == 2) {
			djzt.setText("已配送");
		}
	}

	public PopupWindow getPopupWindow(Context context,int layoutInt) {

		// With attachToRoot true, inflate returns the throwaway LinearLayout that wraps the
		// layout, and that wrapper becomes the popup content.
		View view = LayoutInflater.from(this).inflate(layoutInt, new LinearLayout(context), true);
		// Wrap-content size and focusable, so a touch outside or the back key dismisses it.
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		return popupWindow;
	}

	/**
	 * 按所有条目的高度设置ListView的高度
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Each row is built and measured with unspecified specs, then divider heights are added
		// between rows, e.g. 3 rows of 40px with a 1px divider give 120 + 2 = 122.
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = listAdapter.getView(i, null, listView);
			itemView.measure(0, 0);
			totalHeight += itemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a still-visible popup so it does not outlive the activity window.
		if (mPrintPop != null && mPrintPop.isShowing()) {
			mPrintPop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.black:
				this.finish();
				break;
			case R.id.dy_jian:
				try {
					// Decrement is clamped at 1, e.g. 1 stays 1; unparsable text resets to 1.
					int fs = Integer.parseInt(dy_fs.getText().toString().trim()) - 1;
					if (fs < 1) {
						fs = 1;
					}
					dy_fs.setText(fs + "");
				} catch (Exception e) {
					dy_fs.setText(1 + "");
				}
				break;
			case R.id.dy_jia:
				try {
					// Increment is clamped at 3, so the copy count stays within 1 to 3; unparsable
					// text resets to 1.
					int fs = Integer.parseInt(dy_fs.getText().toString().trim()) + 1;
					if (fs > 3) {
						fs = 3;
					}
					dy_fs.setText(fs + "");
				} catch (Exception e) {
					dy_fs.setText(1 + "");
				}
				break;
			case R.id.print_connect:
				if (mPrintPop.isShowing()) {
					mPrintPop.dismiss();
				}
				show_blue_alert();
				break;
			case R.id.print:
				if (mPrintPop.isShowing()) {
					mPrintPop.dismiss();
				}
				// Falls back to one copy if the count text cannot be parsed.
				int fs = 1;
				try {
					fs = Integer.parseInt(dy_fs.getText().toString().trim());
				} catch (Exception e) {
				}
				printData(fs);
				break;
			case R.id.print_btn:
				if (!mPrintPop.isShowing()) { // 我们接下来改变主窗体的透明度
					mPrintPop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// The popup is measured first to get its width; it is then shifted left by the
					// width difference, e.g. popup 300 and button 100 give an x offset of -200.
					int mPadding = Math.abs(mPrintPop.getContentView().getMeasuredWidth() - v.getMeasuredWidth());
					mPrintPop.showAsDropDown(v, -mPadding, 0);
					lp = this.getWindow().getAttributes();
					lp.alpha = 0.7f;
					this.getWindow().setAttributes(lp);
				}
				break;
			case R.id.totalmoney_ll:
				// Each tap flips the money detail block between shown and hidden.
				if (mTotalMoneyArrowTv.isActivated()) {
					mTotalMoneyLl.setActivated(false);
					moneyDetailLl.setVisibility(View.GONE);
				} else {
					mTotalMoneyLl.setActivated(true);
					moneyDetailLl.setVisibility(View.VISIBLE);
				}
				break;
		}

	}

	@Override
	protected void printData(int type) {
		if (formdeta != null) {
			try {
				// Printing uses a clone with the flattened lists_print, so each combo prints as
				// one summary line plus the plain lines; if cloning fails, formdeta_print stays
				// null and the original form is printed.
				formdeta_print = (peisong_FormDetail) formdeta.clone();
				if (lists_print != null) {
					formdeta_print.setList(lists_print);
				}
			} catch (CloneNotSupportedException e) {
			}
			if(formdeta_print != null){
				PrintUtil.print_peisong_d(this, type, formdeta_print);
			}else {
				PrintUtil.print_peisong_d(this, type, formdeta);
			}
		}
	}


	/**
	 * Walks the goods in server order, so grouping depends on adjacency: ids A, A, B, A produce
	 * three groups, not two.
	 */
	private void buildData() {
		peisong_FormGoodsList instance;
		zuhe_list.clear();
		this.lists_print = new ArrayList<peisong_FormGoodsList>();
		if (formdeta.getList().size() > 0) {
			for (int i = 0; i < formdeta.getList().size(); i++) {
				instance = formdeta.getList().get(i);
				// Lines with no combo id go to both the display list and the print list unchanged.
				if (TextUtils.isEmpty(instance.getZhxs_id())) {
					this.bean_list.add(instance);
					this.lists_print.add(instance);
				}else {
					if(!TextUtils.isEmpty(instance.getZhxs_id())) {
						if(!instance.getZhxs_id().equals(zhxs_id)) {
							//与循环不一致
							//创建区域隔条
							peisong_FormGoodsList zuhe  = new peisong_FormGoodsList();
							zuhe.setGoods_name(instance.getZhxs_name());
							zuhe.setUnit_name("套");
							zuhe.setAmount(instance.getZhxs_amount());
							zuhe.setPayment(instance.getZhxs_money());
							zuhe.setSprice(instance.getZhxs_moneyd());
							zuhe.setSaletype("正常");
							lists_print.add(zuhe);
							//创建显示组合新项
							tempZuhe = new ZuhexiaoshouBean();
							tempZuhe.setCid(instance.getCid());
							tempZuhe.setAmount(instance.getZhxs_amount());
							tempZuhe.setZhxs_id(instance.getZhxs_id());
							tempZuhe.setFormid(instance.getZhxs_formid());
							tempZuhe.setCname(instance.getZhxs_name());
							tempZuhe.setZhxs_amount(instance.getZhxs_amount());
							tempZuhe.setZhxs_goodsName(instance.getZhxs_name());
							tempZuhe.setMoney_total(instance.getZhxs_money());
							tempZuhe.setIsSelectNum(instance.getZhxs_amount());
							tempZuhe.setZhxs_sprice(instance.getZhxs_sprice());
							tempZuhe.setZhxs_payment(instance.getZhxs_payment());
							tempZuhe.setZhxs_moneyd(instance.getZhxs_moneyd());
							// A fresh detail list for each group, kept in beanList so the
							// following lines of the same group can append to it.
							beanList = new ArrayList<>();
							//创建每个明细
							tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
							tempZuhe_listbean.setAmount(instance.getAmount());
							tempZuhe_listbean.setGpid(instance.getGpid());
							tempZuhe_listbean.setGpuid(instance.getGpuid());
							tempZuhe_listbean.setBatch(instance.getBatch());
							tempZuhe_listbean.setCid(instance.getCid());
							tempZuhe_listbean.setGoodname(instance.getGoods_name());
							tempZuhe_listbean.setUnit_name(instance.getUnit_name());
							tempZuhe_listbean.setSaletype(instance.getSaletype());
							tempZuhe_listbean.setSpec(instance.getSpec());
							tempZuhe_listbean.setSprice(instance.getSprice());
							tempZuhe_listbean.setPayment(instance.getPayment());
							tempZuhe_listbean.setIscl(instance.getIscl() + "");
							tempZuhe_listbean.setBarcode(instance.getCode());
							tempZuhe_listbean.setProportion(instance.getProportion());
							tempZuhe_listbean.setGsid(instance.getGsid());
							tempZuhe_listbean.setZhxsd_id(instance.getZhxsd_id());
							tempZuhe_listbean.setZhxs_amount(instance.getZhxs_amount());
							// Records the id of this group so that the next line with the same id
							// joins it.
							zhxs_id = instance.getZhxs_id();
							beanList.add(tempZuhe_listbean);
							tempZuhe.setSubItems(beanList);
							zuhe_list.add(tempZuhe);
						}else {
							// Same id as the current group: the detail is appended to beanList,
							// which is already set as that group's sub items, so the group grows
							// in place.
							tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
							tempZuhe_listbean.setAmount(instance.getAmount());
							tempZuhe_listbean.setCid(instance.getCid());
							tempZuhe_listbean.setGoodname(instance.getGoods_name());
							tempZuhe_listbean.setUnit_name(instance.getUnit_name());
							tempZuhe_listbean.setSaletype(instance.getSaletype());
							tempZuhe_listbean.setSpec(instance.getSpec());
							tempZuhe_listbean.setSprice(instance.getSprice());
							tempZuhe_listbean.setPayment(instance.getPayment());
							tempZuhe_listbean.setIscl(instance.getIscl() + "");
							tempZuhe_listbean.setBarcode(instance.getCode());
							tempZuhe_listbean.setProportion(instance.getProportion());
							tempZuhe_listbean.setZhxs_amount(instance.getZhxs_amount());
							tempZuhe_listbean.setBatch(instance.getBatch());
							tempZuhe_listbean.setGpid(instance.getGpid());
							tempZuhe_listbean.setGpuid(instance.getGpuid());
							tempZuhe_listbean.setGsid(instance.getGsid());
							tempZuhe_listbean.setZhxsd_id(instance.getZhxsd_id());
							beanList.add(tempZuhe_listbean);
						}
					}
				}
			}
		}
	}

}
