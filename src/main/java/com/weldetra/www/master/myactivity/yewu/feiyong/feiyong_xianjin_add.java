/*
 * Records a cash expense against the store the user is signed in to, and closes at once if no
 * sign-in is found. onCreate builds the CashExpenses bean `tj_bean` and prefetches expense types;
 * clicks then fill the bean from server-fed picker dialogs, date pickers and camera photos.
 * Submitting checks the fields, uploads agreement photos and then activity photos on a worker
 * thread, and posts the form only once both photo lists are empty. The shared handler `hands`
 * receives each reply by message code; on success it updates local tallies, stores a print record
 * and finishes. A paid arrears-type expense is instead passed to a cached Flutter engine, whose
 * callback does the same bookkeeping.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.FeiyongLiuCheng;
import com.weldetra.www.master.mvp.bean.SupplyerFyBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.UserInfoToMapUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class feiyong_xianjin_add extends Base_activity implements View.OnClickListener
{

	/**
	 * Progress dialog shared by every request; the main handler cancels it on each message it
	 * receives, whatever the code.
	 */
	private ProgressDialog pro;
	/**
	 * The expense being built; it is serialized to JSON on submit. It is created in setview, so
	 * setview must run before any click or handler case reads it.
	 */
	private CashExpenses tj_bean;
	private EditText zy;
	private EditText je;
	private TextView lcname;
	private Button lcxx;
	private TextView xz_shenpi;
	private TextView lx;
	private TextView e_name;
	private LinearLayout feiyonglx;
	private LinearLayout black;
	private TextView tj;
	private EditText et_sku_num, et_type_num;
	private TextView tv_sku_jian,tv_sku_jia,tv_type_jian,tv_type_jia;
	private BroadcastReceiver bro;
	private AlertDialog dia;
	private Button began_date;
	private Button end_date;
	private CustomerDetail cus_Bean;
	/**
	 * Local paths of agreement photos still to upload. An entry is removed, and its file deleted,
	 * only after a successful upload, so whatever remains after an upload pass is the failed set.
	 */
	private ArrayList<String> pic_names;
	/**
	 * Same as pic_names, for the activity-photo row.
	 */
	private ArrayList<String> pic_hd_names;
	/**
	 * Path the camera was last asked to write to; onActivityResult reads it to add the new photo.
	 */
	private String now_pz_img_url;
	private LinearLayout lc_img_line,hd_img_line;
	TextView tv_num_name;
	private LinearLayout ll_num;
	private RadioGroup rbGropXinxiandu;
	/**
	 * Stays null until the approval flows are fetched, so null means "not loaded yet" while an
	 * empty list means the server returned none.
	 */
	private List<FeiyongLiuCheng> feiyongLiuChengList;
	/**
	 * Expense-type name to type code; the names fill the picker and the chosen code becomes the
	 * bean's stype.
	 */
	private Map<String,String> lxlist;
	/**
	 * Name of the chosen expense type; it is copied into stype_name only after a successful save.
	 */
	private String fylxm;
	/**
	 * Random 32-hex-character id made once per screen; the same value goes into tj_bean and into
	 * every activity-photo upload.
	 */
	private String customerPresentId=UUID.randomUUID().toString().replace("-","");
	private RadioGroup rag;
	private TextView dqqk;
	private RadioButton rbpeisong;
	/**
	 * Counter behind the +/- buttons; upfrim re-reads it from the text field, so a typed number
	 * replaces the clicked count.
	 */
	int sku_num = 0;
	int type_num = 0;

	private Handler hands;
	/**
	 * Null until the supplier-expense list is fetched; the supplier click fetches it on first use
	 * and reuses it after that.
	 */
	private List<SupplyerFyBean> supplyerlist;
	private TextView lxSupplier;
	private LinearLayout feiyongSupplier;

	/**
	 * 选择审批流程
	 * **/
	private void show_feiyong_shenpi()
	{
		// The display list is built in the same order as feiyongLiuChengList, so the clicked
		// position indexes back into it for the flow cid. A chosen flow sets workflow_id, which
		// later makes a cash submit ask about saving a draft.
		if(feiyongLiuChengList != null && feiyongLiuChengList.size() != 0)
		{
			ArrayList<String> data_list=new ArrayList<>();
			for (FeiyongLiuCheng uh : feiyongLiuChengList)
			{
				data_list.add(uh.getFlowname());
			}
			dia = myUtil.getdialog(W,H,dia, feiyong_xianjin_add.this,"费用类型",data_list, (parent, view, position, id) ->
			{
				Object ots = parent.getItemAtPosition(position);
				xz_shenpi.setText(ots.toString());
				tj_bean.setWorkflow_id(feiyongLiuChengList.get(position).getCid()+"");
				if(dia != null)
				{
					dia.dismiss();
					dia.cancel();
					dia = null;
				}

			}, dialog -> {});
		}
		else
		{
			Toast.makeText(feiyong_xianjin_add.this,"没有数据",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Rebuilds the agreement row. The picker tile is added first and each photo is inserted at
	 * index 0, so photos show in reverse list order ahead of the picker, which stays last: the
	 * list [a, b] shows b, a, picker.
	 */
	private void updataimg()
	{
		lc_img_line.removeAllViews();
		lc_img_line.addView(getimgView(null));
		for (String src:pic_names)
		{
			View img_item=getimgView(src);
			lc_img_line.addView(img_item, 0);
		}
	}
	/**
	 * Same rebuild for the activity-photo row and pic_hd_names.
	 */
	private void updataHdImg()
	{
		hd_img_line.removeAllViews();
		hd_img_line.addView(getHdimgView(null));
		for (String src:pic_hd_names)
		{
			View img_item=getHdimgView(src);
			hd_img_line.addView(img_item, 0);
		}
	}
	@Override
	protected void onDestroy(){
		// Closes any progress or picker dialog still showing. The receiver is registered before
		// the sign-in check in onCreate, so it is registered here even when onCreate finished
		// early.
		super.onDestroy();
		if (pro != null && pro.isShowing())
		{
			pro.cancel();
			pro = null;
		}
		if (dia != null && dia.isShowing())
		{
			dia.dismiss();
			dia.cancel();
			dia = null;
		}
		unregisterReceiver(bro);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feiyong_xianjin_add_layout);
		// Closes the form when the automatic sign-out broadcast arrives; the toast tells the user
		// they left the store and were signed out.
		bro=new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
				finish();
			}
		};
		registerReceiver(bro,new IntentFilter(myApplication.auto_Register_out));
		// checkRegister gives the signed-in store record. Null means no sign-in, so the screen
		// ends before any view setup, and all later code relies on cus_Bean being non-null.
		cus_Bean = myUtil.checkRegister(this);
		if (cus_Bean == null)
		{
			Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		pic_names = new ArrayList<>();
		pic_hd_names = new ArrayList<>();
		// setview creates tj_bean, so it must come before the handler or any request that can
		// deliver a reply touching the bean.
		setview();
		hands=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Every reply, success or error, re-enables submit and drops the progress dialog,
				// because submit is disabled while a request runs.
				if (tj != null) {
					tj.setEnabled(true);
				}
				myUtil.cancelPro(pro);
				switch(msg.what)
				{
					// Sent after the upload passes. Any path left in a list failed, so the user is
					// told how many and the row is rebuilt; the form is posted only when both
					// lists are empty. With 3 agreement photos and 1 failure, pic_names keeps 1
					// entry: the toast reports 1 and nothing is posted.
					case 209:
						if (pic_names.size() > 0)
						{
							Toast.makeText(feiyong_xianjin_add.this, "您有" + pic_names.size() + "张协议图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
							updataimg();
						}
						else if (pic_hd_names.size() > 0)
						{
							Toast.makeText(feiyong_xianjin_add.this, "您有" + pic_hd_names.size() + "张活动图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
							updataHdImg();
						}else {
							upfrim();
						}
						break;
						case 666:
							// The list is stored even when empty, so later clicks show the "no
							// flows" toast instead of fetching again.
							feiyongLiuChengList = myUtil.Http_Return_Check(feiyong_xianjin_add.this,msg.obj.toString()+"",new TypeToken<List<FeiyongLiuCheng>>(){},false);
							if (feiyongLiuChengList.size()<=0){
								ToastUtil.showToast("没有可供选择的费用审批流程");
								return;
							}
							show_feiyong_shenpi();
							break;
						case 205:
							// Opens the supplier picker straight away with the parsed list;
							// show_supplyer_dia itself reports an empty or null list.
							supplyerlist = myUtil.Http_Return_Check(feiyong_xianjin_add.this,msg.obj.toString()+"",new TypeToken<List<SupplyerFyBean>>(){},false);
							show_supplyer_dia();
							break;
					case 200://提交上传
						// On a successful save, the "fyd" tally grows by the money when isps is
						// "0" and pay type is not "1". For pay type "2" the store's debt falls by
						// the money both in the "sx_qk" tally and in the cached sign-in record:
						// debt 500 with money 120 stores 380.
						if (myUtil.Http_Return_Check(feiyong_xianjin_add.this,msg.obj + "",true))
						{
							if(("0").equals(tj_bean.getIsps()) && !("1").equals(tj_bean.getPay_type())){
								myUtil.writeData(feiyong_xianjin_add.this,"fyd",tj_bean.getMoney());
							}
							if(("2").equals(tj_bean.getPay_type())){
								myUtil.writeData(feiyong_xianjin_add.this,"sx_qk",-tj_bean.getMoney());
								cus_Bean.setReceivables(cus_Bean.getReceivables() - tj_bean.getMoney());
								SharedPreferencesUtil.getInstance(feiyong_xianjin_add.this).write("Register_in",new Gson().toJson(cus_Bean));
							}
							tj_bean.setStype_name(fylxm + "");

							// A null money is recorded as 0.0 in the print record.
							dbhelpUtil.insert_dayin(feiyong_xianjin_add.this,new danju_jl(feiyong_xianjin_add.this, tj_bean, "费用单",
									tj_bean.getMoney() == null ? 0.0 : tj_bean.getMoney()));
							setResult(RESULT_OK);
							finish();
						}
						break;
					case 201://类型
						// Reply to the onCreate prefetch; it only caches the types and opens no
						// picker.
						lxlist= myUtil.Http_Return_Check(feiyong_xianjin_add.this,msg.obj.toString()+"",new TypeToken<Map<String,String>>(){},false);
						break;
					case 401:
						Toast.makeText(feiyong_xianjin_add.this,"网络连接异常",Toast.LENGTH_SHORT).show();
						break;
					case 202:
						// 202 arrives either as the click-time fetch reply or straight from the
						// click when lxlist is cached, with no obj. Only a reply carries data to
						// parse, and the picker opens in both cases.
						if (msg.obj != null)
						{
							lxlist= myUtil.Http_Return_Check(feiyong_xianjin_add.this,msg.obj.toString()+"",new TypeToken<Map<String,String>>(){},true);
						}
						show_quyu_dia();
						break;
					case 402:
						Toast.makeText(feiyong_xianjin_add.this, "请求参数异常", Toast.LENGTH_SHORT).show();
						break;
					case 403:
						Toast.makeText(feiyong_xianjin_add.this,"服务器错误",Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		};
		// Prefetch of expense types. Its error codes, 300, have no case in the handler, so a
		// failure here does nothing visible.
		Map<String,String> ap=new HashMap<String, String>();
		ap.put("tokenId",myApplication.getUser(this).getTokenId());
		ap.put("flag","2");
		MyHttpClient.Post_To_Url(this,ap,hands,Constansss.zhifu_lx,new Net_Wrong_Type_Bean(300,300,300,201));
	}
	private void show_supplyer_dia()
	{
		// The clicked position indexes supplyerlist, whose cid becomes the bean's
		// supplierMainExpensesId.
		if(supplyerlist != null && supplyerlist.size() != 0)
		{
			ArrayList<String> data_list=new ArrayList<>();
			for (SupplyerFyBean uh : supplyerlist)
			{
				data_list.add(uh.getCsExpensesName());
			}
			dia = myUtil.getdialog(W,H,dia, feiyong_xianjin_add.this,"请选择供应商费用",data_list, (parent, view, position, id) ->
			{
				SupplyerFyBean object = supplyerlist.get(position);
				lxSupplier.setText(object.getCsExpensesName());
				tj_bean.setSupplierMainExpensesId(object.getCid());
				if(dia != null)
				{
					dia.dismiss();
					dia.cancel();
					dia = null;
				}

			}, dialog -> {});
		}
		else
		{
			Toast.makeText(feiyong_xianjin_add.this,"没有数据",Toast.LENGTH_SHORT).show();
		}
	}
	private void setview()
	{
		et_sku_num =  findViewById(R.id.et_sku_num);
		et_type_num =  findViewById(R.id.et_type_num);
		tv_num_name =  findViewById(R.id.tv_num_name);
		ll_num = findViewById(R.id.ll_num);
		// Hidden until setFylxm picks a type that takes counts. INVISIBLE keeps the row's space in
		// the layout.
		ll_num.setVisibility(View.INVISIBLE);
		tv_sku_jian =  findViewById(R.id.tv_sku_jian);
		tv_sku_jian.setOnClickListener(this);
		tv_sku_jia =  findViewById(R.id.tv_sku_jia);
		tv_sku_jia.setOnClickListener(this);
		tv_type_jian =  findViewById(R.id.tv_type_jian);
		tv_type_jian.setOnClickListener(this);
		tv_type_jia =  findViewById(R.id.tv_type_jia);
		tv_type_jia.setOnClickListener(this);
		black = findViewById(R.id.black);
		black.setOnClickListener(this);
		rbGropXinxiandu = findViewById(R.id.rb_grop_xinxiandu);
		rbpeisong = findViewById(R.id.rb_peisong);
		rbGropXinxiandu.setOnCheckedChangeListener((group, checkedId) -> {
		});
		lxSupplier = (TextView)findViewById(R.id.lxSupplier);
		feiyongSupplier = (LinearLayout)findViewById(R.id.feiyongSupplier);
		feiyongSupplier.setOnClickListener(this);
		lx = (TextView)findViewById(R.id.lx);
		feiyonglx = (LinearLayout)findViewById(R.id.feiyonglx);
		feiyonglx.setOnClickListener(this);
		lcname = (TextView)findViewById(R.id.lcname);
		lcname.setOnClickListener(this);
		xz_shenpi =  findViewById(R.id.xz_shenpi);
		xz_shenpi.setOnClickListener(this);
		je = (EditText)findViewById(R.id.je);
		lc_img_line =  findViewById(R.id.lc_img_line);
		// Each photo row starts with only its picker tile.
		View img_item=getimgView(null);
		lc_img_line.addView(img_item);
		hd_img_line = (LinearLayout)findViewById(R.id.hd_img_line);
		View img_item_hd=getHdimgView(null);
		hd_img_line.addView(img_item_hd);
		began_date =  findViewById(R.id.began_date);
		began_date.setOnClickListener(this);
		end_date =  findViewById(R.id.end_date);
		end_date.setOnClickListener(this);
		zy = (EditText)findViewById(R.id.zy);
		e_name =  findViewById(R.id.e_name);
		e_name.setText(myApplication.getUser(this).getRealName()+"");
		tj =  findViewById(R.id.tj);
		tj.setOnClickListener(this);

		rag = (RadioGroup) findViewById(R.id.rag);
		// Pay type "0" hides the debt label and shows rbpeisong. Pay type "2" (offset against
		// store debt) shows the current debt, hides rbpeisong and checks tb_01_xinxian, so the
		// hidden button cannot stay selected. dqqk and tj_bean are assigned further down; this
		// works because the listener only runs on a later user check.
		rag.setOnCheckedChangeListener((group, checkedId) -> {
			if(checkedId == R.id.radio_xj){
					tj_bean.setPay_type("0");
					dqqk.setVisibility(View.GONE);
					rbpeisong.setVisibility(View.VISIBLE);
				}else if(checkedId == R.id.radio_qk){
					tj_bean.setPay_type("2");
					dqqk.setVisibility(View.VISIBLE);
					rbpeisong.setVisibility(View.GONE);
					rbGropXinxiandu.check(R.id.tb_01_xinxian);
				}
		});

		dqqk = (TextView) findViewById(R.id.dqqk);
		// Shows the store's current debt, formatted by roundsString.
		dqqk.setText("当前欠款"+ myUtil.roundsString(cus_Bean.getReceivables(),false)+"元");

		// Pay type starts at "0", the same state as choosing cash.
		tj_bean=new CashExpenses();
		tj_bean.setGoodsList(new ArrayList<>());
		String fid= myUtil.getFid(feiyong_xianjin_add.this,"FY");
		tj_bean.setFormid(fid);
		tj_bean.setCsid(cus_Bean.getScid());
		// The bean's cid is also the refId for agreement-photo uploads and the customer_id for
		// activity-photo uploads.
		tj_bean.setCid(UUID.randomUUID().toString().replace("-",""));
		tj_bean.setPay_type("0");
		tj_bean.setCustomerPresentId(customerPresentId);
	}
	@Override
	public void onClick(View p1)
	{
		// Today's date is the starting date of both date pickers.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		switch(p1.getId())
		{
			case R.id.tv_sku_jian:
				// Counters stop at zero and show a toast instead of going negative.
				if (sku_num > 0)
				{
					sku_num = sku_num - 1;
					et_sku_num.setText(sku_num + "");
				}else {
					ToastUtil.showToast("数量不能小于0");
				}
				break;
			case R.id.tv_sku_jia:
				sku_num++;
				et_sku_num.setText(sku_num + "");
				break;
			case R.id.tv_type_jian:
				if (type_num > 0)
				{
					type_num = type_num - 1;
					et_type_num.setText(type_num + "");
				}else{
					ToastUtil.showToast("数量不能小于0");
				}
				break;
			case R.id.tv_type_jia:
				type_num++;
				et_type_num.setText(type_num + "");
				break;
			case R.id.xz_shenpi:
				// Fetch on the first click; the 666 handler case then opens the picker.
				if (feiyongLiuChengList == null){
					getShenPi();
				}else{
					if (feiyongLiuChengList.size()<=0){
						ToastUtil.showToast("没有可供选择的费用审批流程");
						return;
					}
					show_feiyong_shenpi();
				}
				break;
			case R.id.black:
				finish();
				break;
			case R.id.lcname:
				// OA flow chooser; its reply, under request code 360, sets applyflow_id in
				// onActivityResult.
				startActivityForResult(new Intent(this, com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_oa.class),360);
				break;
			case R.id.began_date:
				new DatePickerDialog(feiyong_xianjin_add.this, AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						StringBuffer dateStr=new StringBuffer("");
						dateStr.append(year);
						dateStr.append("-");
						// DatePicker months are zero-based, so month 2 is shown as 3. The button
						// shows the unpadded text, while the bean gets the DateFormatUtils result
						// plus " 00:00:00".
						dateStr.append(monthOfYear+1);
						dateStr.append("-");
						dateStr.append(dayOfMonth);

						began_date.setText(dateStr);
						String ymd= DateFormatUtils.getYYYYMMDD(dateStr.toString()+" 00:00:00");
						tj_bean.setBegintime(ymd+" 00:00:00");
					}
				},year,month,day).show();
				break;
			case R.id.end_date:
				// The end date is compared with the start date, so the start must be chosen first.
				if(tj_bean.getBegintime() == null || tj_bean.getBegintime().length() == 0){
					Toast.makeText(this, "请先选择费用开始日期", Toast.LENGTH_SHORT).show();
				}else {
					new DatePickerDialog(feiyong_xianjin_add.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener(){
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
							StringBuffer dateStr = new StringBuffer("");
							dateStr.append(year);
							dateStr.append("-");
							dateStr.append(monthOfYear + 1);
							dateStr.append("-");
							dateStr.append(dayOfMonth);
							try{
								SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
								// The start, with its time, is compared with the end at midnight.
								// The end must be strictly later, so the same day as the start is
								// rejected. A parse failure lands in the catch block and repeats
								// the "choose start date" prompt.
								long start = f.parse(tj_bean.getBegintime()).getTime();
								SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
								long end = f1.parse(dateStr.toString()).getTime();
								if(end - start > 0){
									end_date.setText(dateStr);
									String ymd = DateFormatUtils.getYYYYMMDD(dateStr.toString() + " 00:00:00");
									tj_bean.setEndtime(ymd + " 00:00:00");
								}else{
									Toast.makeText(feiyong_xianjin_add.this, "请选择正确的开始时间和结束时间", Toast.LENGTH_SHORT).show();
								}
							}catch(Exception ignored){
								Toast.makeText(feiyong_xianjin_add.this, "请先选择费用开始日期", Toast.LENGTH_SHORT).show();
							}
						}
					}, year, month, day).show();
				}
				break;
			case R.id.feiyongSupplier:
				if(supplyerlist != null)
					show_supplyer_dia();
				else
					getSupplier();
				break;
			case R.id.feiyonglx:
				// A cached type map goes straight to the 202 case to open the picker; otherwise
				// getlx fetches it, and the reply is also routed to 202.
				if (lxlist != null)
				{
					hands.sendEmptyMessage(202);
				}else
				{
					getlx();
				}
				break;
			case R.id.tj:
				// Checks run in this order: an OA flow when the user's ischeck is 1, then type,
				// start, end, then an amount above 0 (text that does not parse counts as 0). For
				// pay type "2" the amount may not exceed the store's debt: debt 300 with amount
				// 350 is refused.
				if(myApplication.getUser(this).getIscheck() == 1 && TextUtils.isEmpty(tj_bean.getApplyflow_id())){
					Toast.makeText(this, "请选择您为该费用单申请的OA流程", Toast.LENGTH_SHORT).show();
					break;
				}
				if(TextUtils.isEmpty(tj_bean.getStype())){
					Toast.makeText(this, "请选择门店费用类型", Toast.LENGTH_SHORT).show();
					break;
				}
				if(TextUtils.isEmpty(tj_bean.getBegintime())){
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					break;
				}
				if(TextUtils.isEmpty(tj_bean.getEndtime())){
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
					break;
				}
				Double jeStr;
				try
				{
					jeStr = Double.parseDouble(je.getText().toString().trim());
				}catch(Exception e){
					jeStr = 0.0;
				}
				if (jeStr == null || jeStr<=0){
					Toast.makeText(this, "请填写冲抵的费用金额", Toast.LENGTH_SHORT).show();
					break;
				}
				if ((tj_bean.getPay_type() !=null) && (tj_bean.getPay_type().equals("2")) && (jeStr > cus_Bean.getReceivables())) {
					Toast.makeText(this, "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
					break;
				}

				// Money and remark are written to the bean only after every check passes.
				tj_bean.setMoney(jeStr);
				tj_bean.setMark(zy.getText().toString().trim());

				// With a chosen workflow and cash pay, a dialog asks whether to save a draft. Its
				// "confirm" label sits on the negative button, which sets isps to "1" and submits.
				if (tj_bean.getWorkflow_id() != null && !tj_bean.getWorkflow_id().isEmpty() && ("0").equals(tj_bean.getPay_type())){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("是否保存费用草稿单？");
					builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
					builder.setNegativeButton("确定", (dialog, which) -> {
						tj_bean.setIsps("1");
						dialog.dismiss();
						// Submit stays disabled until a handler message or onResume re-enables it,
						// which blocks a double submit.
						tj.setEnabled(false);
						int hdImgSize = pic_names.size();
						// The two conditions exclude each other: with no photos the form is posted
						// at once; otherwise upload_imgs runs and its chain ends in the 209 case,
						// which posts.
						if (pic_hd_names.size() <= 0 && hdImgSize <= 0){// 没有图片
							upfrim();
						}
						if (pic_names.size() > 0 || pic_hd_names.size() > 0)// 有图片
						{
							upload_imgs();
						}
					});
					builder.show();
				}else{
					// Both branches below take the same steps; only the empty-isps test tells them
					// apart.
					if (tj_bean.getIsps() == null || tj_bean.getIsps().length() == 0){
						tj.setEnabled(false);
						int hdImgSize = pic_names.size();
						if (pic_hd_names.size() <= 0 && hdImgSize <= 0){// 没有图片
							upfrim();
						}
						if (pic_names.size() > 0 || pic_hd_names.size() > 0){// 有图片
							upload_imgs();
						}
					}else{
						tj.setEnabled(false);
						int hdImgSize = pic_names.size();
						if (pic_hd_names.size() <= 0 && hdImgSize <= 0){// 没有图片
							upfrim();
						}
						if (pic_names.size() > 0 || pic_hd_names.size() > 0){// 有图片
							upload_imgs();
						}
					}
				}
				break;
			default:
				return;
		}
	}

	/**
	 * 获取审批流程
	 * */
	private void getShenPi() {
		pro = myUtil.ProgressBar(pro,feiyong_xianjin_add.this,"加载中……");
		Map<String,String> ap=new HashMap<String, String>();
		ap.put("tokenId",myApplication.getUser(this).getTokenId());
		// The last code, 666, is the handler case that parses the flow list; 401 to 403 map to the
		// network-error toasts.
		MyHttpClient.Post_To_Url(this,ap,hands,Constansss.feiyong_shenpi,new Net_Wrong_Type_Bean(401,402,403,666));
	}
	private void getSupplier()
	{
		pro = myUtil.ProgressBar(pro, feiyong_xianjin_add.this, "加载中……");
		Map<String,String> ap=new HashMap<String, String>();
		ap.put("tokenId",myApplication.getUser(this).getTokenId());
		MyHttpClient.Post_To_Url(this,ap,hands,Constansss.zhifu_supplyer,new Net_Wrong_Type_Bean(401,402,403,205));
	}
	private void getlx()
	{
		pro = myUtil.ProgressBar(pro, feiyong_xianjin_add.this, "加载中……");
		Map<String,String> ap=new HashMap<String, String>();
		ap.put("tokenId",myApplication.getUser(this).getTokenId());
		// Same request as the onCreate prefetch, but routed to 202 so the picker opens when the
		// reply arrives.
		ap.put("flag","2");
		MyHttpClient.Post_To_Url(this,ap,hands,Constansss.zhifu_lx,new Net_Wrong_Type_Bean(401,402,403,202));
	}
	/**
	 * Upload flag sent with activity photos; setFylxm sets it, and it is empty for types other
	 * than the three with counts.
	 */
	private String imgType= "";
	private void setFylxm(String s){
		// Three type names show the count row and relabel it; any other type hides the row and
		// clears imgType. The count fields are still sent by upfrim while hidden.
		if (s.equals("堆头费用")) {
			imgType = "54";
			tv_num_name.setText("堆头数");
			ll_num.setVisibility(View.VISIBLE);
		}else if (s.equals("排面费用")) {
			imgType = "53";
			ll_num.setVisibility(View.VISIBLE);
			tv_num_name.setText("排面数");
		}else if(s.equals("小陈列架费用")){
			imgType = "55";
			tv_num_name.setText("小陈列架数");
			ll_num.setVisibility(View.VISIBLE);
		}else {
			imgType = "";
			ll_num.setVisibility(View.INVISIBLE);
		}
	}
	private void show_quyu_dia()
	{
		// Picker entries follow the map's key iteration order; the clicked name is looked up again
		// to get its type code.
		if(lxlist != null && lxlist.size() != 0)
		{
			ArrayList<String> data_list=new ArrayList<>();
			for (String uh : lxlist.keySet())
			{
				data_list.add(uh);
			}
			dia = myUtil.getdialog(W,H,dia, feiyong_xianjin_add.this,"费用类型",data_list, (parent, view, position, id) ->
			{
				Object ots = parent.getItemAtPosition(position);
				lx.setText(ots.toString());
				setFylxm(ots.toString());
				// ots is the clicked key string itself, so the lookup finds its code.
				tj_bean.setStype(lxlist.get(ots));
				fylxm = ots.toString();

				if(dia != null)
				{
					dia.dismiss();
					dia.cancel();
					dia = null;
				}

			}, dialog -> {});
		}
		else
		{
			Toast.makeText(feiyong_xianjin_add.this,"没有数据",Toast.LENGTH_SHORT).show();
		}
	}
	private View getimgView(final String img_src)
	{
		// A null or empty path builds the picker tile, which opens the camera under request code
		// 100. Otherwise the file is decoded at inSampleSize 4, so each side shrinks to a quarter:
		// a 4000×3000 photo loads as 1000×750. Tapping shows the full image; delete removes the
		// view, the list entry and the file. A failed decode returns null.
		final View vv=getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
		ImageView img= vv.findViewById(R.id.img);
		ImageButton dell_src= vv.findViewById(R.id.dell);
		if (img_src != null && img_src.length() != 0)
		{
			BitmapFactory.Options opts=new BitmapFactory.Options();
			opts.inSampleSize=4;
			Bitmap b= BitmapFactory.decodeFile(img_src,opts);
			if (b != null)
			{
				img.setImageBitmap(b);
				img.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View p1)
						{
							myUtil.showPic(feiyong_xianjin_add.this, img_src);
						}
					});
				dell_src.setVisibility(View.VISIBLE);
				dell_src.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v)
						{
							lc_img_line.removeView(vv);
							pic_names.remove(img_src);
							try
							{
								File gg = new File(img_src);
								if (gg.exists())
								{
									gg.delete();
								}
							}
							catch (Exception e)
							{}
						}
					});
				return vv;
			}
			else
			{
				return null;
			}
		}
		else
		{
			img.setBackgroundResource(R.drawable.pz_img_select);
			img.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						// tackPhoto returns the path the camera will write to; the new photo is
						// added only when the result comes back.
						now_pz_img_url = myUtil.tackPhoto(feiyong_xianjin_add.this, UUID.randomUUID().toString(), 100);
					}
				});
			dell_src.setVisibility(View.GONE);
			return vv;
		}
	}
	private View getHdimgView(final String img_src)
	{
		// Same tile logic as getimgView, but bound to the activity row, pic_hd_names and request
		// code 101.
		final View vv=getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
		ImageView img= vv.findViewById(R.id.img);
		ImageButton dell_src= vv.findViewById(R.id.dell);
		if (img_src != null && img_src.length() != 0)
		{
			BitmapFactory.Options opts=new BitmapFactory.Options();
			opts.inSampleSize=4;
			Bitmap b= BitmapFactory.decodeFile(img_src,opts);
			if (b != null)
			{
				img.setImageBitmap(b);
				img.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v){
							myUtil.showPic(feiyong_xianjin_add.this, img_src);
						}
					});
				dell_src.setVisibility(View.VISIBLE);
				dell_src.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							hd_img_line.removeView(vv);
							pic_hd_names.remove(img_src);
							try
							{
								File gg = new File(img_src);
								if (gg.exists())
								{
									gg.delete();
								}
							}
							catch (Exception e)
							{}
						}
					});
				return vv;
			}
			else
			{
				return null;
			}
		}
		else
		{
			img.setBackgroundResource(R.drawable.pz_img_select);
			img.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						now_pz_img_url = myUtil.tackPhoto(feiyong_xianjin_add.this, UUID.randomUUID().toString(), 101);
					}
				});
			dell_src.setVisibility(View.GONE);
			return vv;
		}
	}
	private void upload_imgs()
	{
		final ArrayList<String> tt=new ArrayList<String>();
		// The copy is iterated so the handler can remove paths from pic_names while the loop runs.
		// With only activity photos the copy is empty, the bar's maximum is 0, and the loop does
		// nothing before message 9 chains on.
		tt.addAll(pic_names);
		myUtil.cancelPro(pro);
		pro = new ProgressDialog(this);
		pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pro.setTitle("提交图片");
		pro.setIndeterminate(false);
		pro.setCancelable(false);
		pro.setMessage("正在上传图片信息……");
		pro.show();
		pro.setMax(tt.size());
		final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);
		new Thread(new Runnable(){
				@Override
				public void run(){
					// Bound to the main looper, so list removals and progress updates run on the
					// UI thread. Messages sent in order from this thread arrive in order, so 9 is
					// handled after every 80 already posted.
					Handler handss = new Handler(Looper.getMainLooper()){
						private int progress = 0;
						@Override
						public void handleMessage(Message msg){
							switch (msg.what)
							{
								case 9:
									// After the agreement pass, the activity pass runs if it has
									// photos; otherwise the main handler's 209 case checks for
									// leftovers and posts.
									if (pic_hd_names.size() > 0){
										upload_hd_imgs();
									}else {
										hands.sendEmptyMessage(209);
									}
									break;
								case 80:
									if (msg.obj != null){
										try
										{
											// Only a path still in the list has its file deleted,
											// so a repeated message cannot delete twice.
											if (pic_names.remove(msg.obj + "")){
												File file = new File(msg.obj + "");
												file.delete();
											}
										}
										catch (Exception ignored)
										{}
										progress = progress + 1;
										pro.setProgress(progress);
									}
									break;

							}
						}
					};
					Map<String,String> te=new HashMap<String, String>();
					// Agreement photos are tied to this expense through its cid.
					te.put("flag","3");
					te.put("refId",tj_bean.getCid());
					for (String src:tt)
					{
						String r0=MyHttpClient.upload_file(feiyong_xianjin_add.this,src,myApplication.getUser(feiyong_xianjin_add.this).getTokenId(),te,Constansss.uploadCustomer,handss,img_type_bean,"jpg",false);
						if (r0 != null && r0.length() > 0)
						{
							if (myUtil.Http_Return_Check(feiyong_xianjin_add.this,r0,false))
							{
								// A reply that passes Http_Return_Check sends message 80, the code
								// carried by img_type_bean, with the path, which drives the
								// removal above.
								handss.obtainMessage(img_type_bean.getNonting(), src).sendToTarget();
							}
						}
					}
					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					handss.sendEmptyMessage(9);
				}
			}).start();
	}
	private void upload_hd_imgs() {
		final ArrayList<String> tt = new ArrayList<>();
		tt.addAll(pic_hd_names);
		myUtil.cancelPro(pro);
		pro = new ProgressDialog(this);
		pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pro.setTitle("提交图片");
		pro.setIndeterminate(false);
		pro.setCancelable(false);
		pro.setMessage("正在上传活动图片信息……");
		pro.show();
		pro.setMax(tt.size());
		final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);
		new Thread(new Runnable(){
			@Override
			public void run(){
				Handler handss = new Handler(Looper.getMainLooper()){
					private int progress = 0;
					@Override
					public void handleMessage(Message msg){
						switch (msg.what)
						{
							case 9:
								// The activity pass always ends at 209, where leftover photos in
								// either list stop the form post.
								hands.sendEmptyMessage(209);
								break;
							case 80:
								if (msg.obj != null){
									try
									{
										if (pic_hd_names.remove(msg.obj + "")){
											File file = new File(msg.obj + "");
											file.delete();
										}
									}
									catch (Exception ignored)
									{}
									progress = progress + 1;
									pro.setProgress(progress);
								}
								break;

						}
					}
				};
				Map<String,String> te=new HashMap<String, String>();
				// Activity photos carry the type-dependent flag, the store cid as refId, the
				// per-screen customerPresentId and the expense cid.
				te.put("flag",imgType);
				te.put("refId", cus_Bean.getCid());
				te.put("customerPresentId",customerPresentId);
				te.put("customer_id",tj_bean.getCid());
				for (String src:tt)
				{
					String r0=MyHttpClient.upload_file(feiyong_xianjin_add.this,src,myApplication.getUser(feiyong_xianjin_add.this).getTokenId(),te,Constansss.uploadFiles,handss,img_type_bean,"jpg",false);
					if (r0 != null && r0.length() > 0)
					{
						if (myUtil.Http_Return_Check(feiyong_xianjin_add.this,r0,false))
						{
							handss.obtainMessage(img_type_bean.getNonting(), src).sendToTarget();
						}
					}
				}
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				handss.sendEmptyMessage(9);
			}
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && now_pz_img_url != null)
		{
			// Setting sys024 in the stored user record chooses the save mode: null or "0" saves
			// plainly; any other value stamps a watermark made of store name, address, shot time
			// and photographer, joined by '#'. The photo joins the row and the list only if saving
			// succeeds.
			String userInfoStr = SharedPreferencesUtil.getInstance(feiyong_xianjin_add.this).read("UserInfo");
			UserInfo userInfo = new Gson().fromJson(userInfoStr, new TypeToken<UserInfo>(){}.getType());
			String sys024 = userInfo.getSysSet().get("sys024");
			if(sys024 == null || sys024.equals("0")){
				if (myUtil.SaveImg(now_pz_img_url, W, H)){
					lc_img_line.addView(getimgView(now_pz_img_url), 0);
					pic_names.add(now_pz_img_url);
				}
			}else{
				StringBuffer sb = new StringBuffer();
				sb.append(cus_Bean.getCname() + "#");
				sb.append(cus_Bean.getAddress() + "#");
				sb.append("拍照时间：" + myUtil.gettimeStr(new Date().getTime()) + "#");
				if(userInfo != null)
					sb.append("拍照人：" + (userInfo.getRealName() != null ? userInfo.getRealName() : "") + "");
				if (myUtil.SaveImgWithWater(now_pz_img_url, W, H,sb.toString())){
					lc_img_line.addView(getimgView(now_pz_img_url), 0);
					pic_names.add(now_pz_img_url);
				}
			}
		}else if (requestCode == 101 && resultCode == RESULT_OK && now_pz_img_url != null){
			// Same handling as request 100, but for the activity row and its list.
			String userInfoStr = SharedPreferencesUtil.getInstance(feiyong_xianjin_add.this).read("UserInfo");
			UserInfo userInfo = new Gson().fromJson(userInfoStr, new TypeToken<UserInfo>(){}.getType());
			String sys024 = userInfo.getSysSet().get("sys024");
			if(sys024 == null || sys024.equals("0")){
				if (myUtil.SaveImg(now_pz_img_url, W, H)){
					hd_img_line.addView(getHdimgView(now_pz_img_url), 0);
					pic_hd_names.add(now_pz_img_url);
				}
			}else{
				StringBuffer sb = new StringBuffer();
				sb.append(cus_Bean.getCname() + "#");
				sb.append(cus_Bean.getAddress() + "#");
				sb.append("拍照时间：" + myUtil.gettimeStr(new Date().getTime()) + "#");
				if(userInfo != null)
					sb.append("拍照人：" + (userInfo.getRealName() != null ? userInfo.getRealName() : "") + "");
				if (myUtil.SaveImgWithWater(now_pz_img_url, W, H,sb.toString())){
					hd_img_line.addView(getHdimgView(now_pz_img_url), 0);
					pic_hd_names.add(now_pz_img_url);
				}
			}
		} else if (requestCode == 360 && resultCode == RESULT_OK && data != null){
			// The chooser must return both an id and a name; otherwise the previous choice is
			// kept.
			String oa_id = data.getStringExtra("oa_id");
			String nm = data.getStringExtra("nm");
			if (!TextUtils.isEmpty(oa_id) && !TextUtils.isEmpty(nm)){
				lcname.setText(nm);
				tj_bean.setApplyflow_id(oa_id);
			}
		}
	}
	private void upfrim()
	{
		pro = myUtil.ProgressBar(pro,feiyong_xianjin_add.this,"提交 表单信息中……");

		Map<String,String> te=new HashMap<String, String>();

		// Empty fields count as 0, and the parsed values replace the click counters.
		if (!et_sku_num.getText().toString().equals(""))
			sku_num = Integer.parseInt(et_sku_num.getText().toString());
		else
			sku_num = 0;

		if (!et_type_num.getText().toString().equals(""))
			type_num = Integer.parseInt(et_type_num.getText().toString());
		else
			type_num = 0;

			tj_bean.setBreedNum(sku_num);
			tj_bean.setPresentNum(type_num);

		// The checked payment-status button sets the bean: "paid" gives status 1, isps 0; "unpaid,
		// needs delivery" gives 0, 1; "unpaid, no delivery" gives 0, 0.
		String radinText = ((RadioButton) findViewById(rbGropXinxiandu.getCheckedRadioButtonId())).getText().toString().trim();
		if (radinText.equals("已支付")){
			tj_bean.setStatus("1");
			tj_bean.setIsps("0");
		}else if(radinText.equals("未支付需要配送")){
			tj_bean.setStatus("0");
			tj_bean.setIsps("1");
		}else if(radinText.equals("未支付无需配送")){
			tj_bean.setStatus("0");
			tj_bean.setIsps("0");
		}

		// A paid, debt-offset expense with money above 0 and a positive get_duizhang value is not
		// posted here. The JSON bean goes to the Flutter route on the engine cached in onResume,
		// and that side's "iOSFlutterCunChuDanJu" call does the bookkeeping and closes the screen.
		if(radinText.equals("已支付") && tj_bean.getPay_type().equals("2") && tj_bean.getMoney()>0 && myApplication.get_duizhang(feiyong_xianjin_add.this)>0) {
			channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "sample.flutter.io/postflutter");
			String json = GsonUtil.GsonString(tj_bean);
			channel.invokeMethod("postflutter", json);
			startActivity(FlutterActivity.withCachedEngine("chongqiankuan").build(this));
			if (pro != null && pro.isShowing())
			{
				pro.cancel();
				pro = null;
			}
			if (dia != null && dia.isShowing())
			{
				dia.dismiss();
				dia.cancel();
				dia = null;
			}
		}
		else {
			// Thumbnail rows are rebuilt from the lists before the form is posted.
			updataimg();
			updataHdImg();

			te.put("tokenId", myApplication.getUser(this).getTokenId());
			te.put("version", "2");
			te.put("jsons", new Gson().toJson(tj_bean));
			// The reply comes back to the main handler; its case 200, marked for submit, does the
			// save bookkeeping.
			MyHttpClient.Post_To_Url(this, te, hands, Constansss.add_feiyongNew, new Net_Wrong_Type_Bean());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit whenever the screen returns, for example from the camera or the
		// Flutter screen.
		tj.setEnabled(true);
		jumpflutterPlugn();
	}
	/**
	 * Static, so it is shared by every instance; it is reassigned to "wg/native_get" on each
	 * resume and to "postflutter" when a paid offset is sent.
	 */
	static MethodChannel channel;
	public FlutterEngine flutterEngine;
	public Map flutterdict;

	public  void jumpflutterPlugn(){
		// The engine is built on the first resume and cached under this key; later resumes reuse it.
		if (flutterEngine == null)
		{
			flutterEngine = new FlutterEngine(this);
			flutterEngine.getNavigationChannel().setInitialRoute("chongqiankuan");
			flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
			FlutterEngineCache.getInstance().put("chongqiankuan",flutterEngine);//一定要在跳转前保存对应的FlutterEngineCache
		}
		// A new channel is made on every resume; setting its handler replaces any handler set on
		// this channel name before.
		channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "wg/native_get");
		flutterchanel();
	}


	public  void flutterchanel(){
		UserInfo user = myApplication.getUser(this);
		// The sign-in record is read again so store cid, scid and name are current; a null name is
		// sent as "".
		CustomerDetail customerDetail = myUtil.checkRegister(this);
		Map map = UserInfoToMapUtil.toMap(user);
		map.put("cid",customerDetail.getCid());
		map.put("scid",customerDetail.getScid());
		String cname = customerDetail.getCname();
		map.put("cname",cname==null?"":cname);
		flutterdict = map;
		channel.setMethodCallHandler((methodCall, result) -> {
			// "iOSFlutter2" returns the user and store fields as JSON. "iOSFlutterQiantui" is
			// accepted with no action, and other names answer notImplemented.
			if (methodCall.method.equals("iOSFlutter2")) {
				String json = GsonUtil.GsonString(map);
				result.success(json);
			} else if (methodCall.method.equals("iOSFlutterQiantui")) {

			} else if (methodCall.method.equals("iOSFlutterCunChuDanJu")) {
				// Repeats the save bookkeeping of handler case 200 for the Flutter path, then
				// closes the screen with RESULT_OK.
				if (("0").equals(tj_bean.getIsps()) && !("1").equals(tj_bean.getPay_type())) {
					myUtil.writeData(feiyong_xianjin_add.this, "fyd", tj_bean.getMoney());
				}
				if (("2").equals(tj_bean.getPay_type())) {
					myUtil.writeData(feiyong_xianjin_add.this, "sx_qk", -tj_bean.getMoney());
					cus_Bean.setReceivables(cus_Bean.getReceivables() - tj_bean.getMoney());
					SharedPreferencesUtil.getInstance(feiyong_xianjin_add.this).write("Register_in", new Gson().toJson(cus_Bean));
				}
				tj_bean.setStype_name(fylxm + "");

				dbhelpUtil.insert_dayin(feiyong_xianjin_add.this, new danju_jl(feiyong_xianjin_add.this, tj_bean, "费用单",
						tj_bean.getMoney() == null ? 0.0 : tj_bean.getMoney()));
				setResult(RESULT_OK);
				finish();
			} else {
				result.notImplemented();
			}
		});
	}



	/**
	 * 收款单写入本地数据
	 */
	private void handleSKD(Map<String, Object> result)
	{
		// Builds a receipt from a result map. Missing stype, money and money_zhekou count as "0";
		// bank_id and smark must be present, since toString is called on them.
		CustomerDetail customerDetail=myUtil.checkRegister(this);
		CashIncome tj_bean = new CashIncome();
		int stype = Integer.parseInt(result.get("stype") == null ? "0" : result.get("stype").toString());
		tj_bean.setStype(stype);
		double money = Double.parseDouble(result.get("money") == null ? "0" : result.get("money").toString());
		tj_bean.setMoney(money);
		double smark = Double.parseDouble(result.get("money_zhekou") == null ? "0" : result.get("money_zhekou").toString());
		tj_bean.setMoney_zhekou(smark);
		tj_bean.setBank_id(result.get("bank_id").toString());
		tj_bean.setSmark(result.get("smark").toString());
		// Type 1 adds the money to the store's advance balance and to the cash receipt tally.
		if (tj_bean.getStype() == 1)
		{
			customerDetail.setAdv_received(customerDetail.getAdv_received() + tj_bean.getMoney());
			myUtil.writeData(this, "sx_kcysk", -tj_bean.getMoney());
			myUtil.writeData(this, "skd_xj", tj_bean.getMoney());

		}
		else if (tj_bean.getStype() == 2)
		{
			// Type 2 pays down debt; any excess over the debt goes to the advance balance and the
			// debt becomes 0. Debt 100 with money 150 gives advance +50, "sx_kcysk" -50, "sx_qk"
			// -100 and debt 0.
			if (customerDetail.getReceivables() - tj_bean.getMoney() >= 0)//欠款足够冲抵
			{
				customerDetail.setReceivables(customerDetail.getReceivables() - tj_bean.getMoney());
				myUtil.writeData(this, "sx_qk", -tj_bean.getMoney());
			}
			else//欠款不足，差额计入预收款，门店欠款减为0
			{
				customerDetail.setAdv_received(customerDetail.getAdv_received() + tj_bean.getMoney() - customerDetail.getReceivables());
				myUtil.writeData(this, "sx_kcysk", -(tj_bean.getMoney() - customerDetail.getReceivables()));
				myUtil.writeData(this, "sx_qk", -customerDetail.getReceivables());
				customerDetail.setReceivables(0.0);
			}
			myUtil.writeData(this, "sx_yh", tj_bean.getMoney_zhekou());
			myUtil.writeData(this, "skd_xj", tj_bean.getMoney_shishou());
		}
		else if (tj_bean.getStype() == 3)//扣除预售款和欠款
		{
			// Type 3 takes the money off both the advance balance and the debt.
			customerDetail.setAdv_received(customerDetail.getAdv_received() - tj_bean.getMoney());
			customerDetail.setReceivables(customerDetail.getReceivables() - tj_bean.getMoney());
			myUtil.writeData(this, "sx_kcysk", tj_bean.getMoney());
			myUtil.writeData(this, "sx_qk", -tj_bean.getMoney());
		}
		dbhelpUtil.insert_dayin(this, new danju_jl(this, tj_bean, "费用单",
				tj_bean.getMoney().doubleValue()));
		// 数据写本地
		myUtil.writeData(this, "skd", tj_bean.getMoney());
		// The updated store record replaces the cached sign-in record.
		SharedPreferencesUtil.getInstance(this).write("Register_in",new Gson().toJson(customerDetail));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Shown only while helpjl reports no help for this class yet: an overlay points at the
		// payment-type group, with an arrow centered 70 dp above it.
		if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName()))
		{
			help help = new help(this, 1);
			int[] location = new int[2];
			rag.getLocationInWindow(location);
			help.addHelpView(rag, location[0], location[1]);
			help.addJt(R.drawable.youshang, location[0] + rag.getWidth() / 2, location[1] - myUtil.dip2px(this, 70f));
			// The x value centers a span 8 × 22 dp wide across the window; the hint text has eight
			// characters.
			help.addTexts("记得选择支付形式", (W - myUtil.dip2px(this, 15f + 7f) * 8) / 2, location[1] - myUtil.dip2px(this, 70f + 6f) - myUtil.dip2px(this, 22f + 2f));
		}
	}
}
