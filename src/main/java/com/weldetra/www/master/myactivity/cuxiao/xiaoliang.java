/*
 * Builds a list of goods with quantities and submits it as a sales report for the customer the
 * user is currently signed in at. Goods arrive three ways: the select_goods screen, the camera
 * scanner, or a scan broadcast. Each path ends in a code_hand overload, which loads the goods'
 * units from the local database and shows up to three quantity fields in a popup, tagging each
 * field with its unit. Pressing tj turns the entered quantities into one base amount using the
 * unit ratios, then adds or updates that goods in list. Pressing qd, after a confirmation, posts
 * the list through MyHttpClient, and hand handles the reply.
 */
package com.weldetra.www.master.myactivity.cuxiao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.kucun_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class xiaoliang extends Base_activity implements View.OnClickListener{
	LinearLayout black;
	private PopupWindow mAddSalesVolumePop;
	Button tj;
	ListView listview;
	kucun_adapter adapter;
	/**
	 * Goods with their summed amounts. The same instance is given to kucun_adapter in setview, and
	 * it is the map source when qd submits.
	 */
	List<Goods2PDA> list;
	/**
	 * Generated once in onCreate as a 32-character hex UUID and sent with every submit from this
	 * screen, so a retry after a failure carries the same sid.
	 */
	String sid;
	/**
	 * Customer returned by myUtil.checkRegister. It is non-null whenever setview runs and supplies
	 * the shown name and the custId sent on submit.
	 */
	CustomerDetail bean;
	private Button qd;
	ProgressDialog pro;
	BroadcastReceiver bro;
	
	/**
	 * Receives the result codes from MyHttpClient.Post_To_Url. Every message re-enables qd first,
	 * so a failed submit can be tried again; 401, 402 and 403 only hide the progress dialog and
	 * show a toast.
	 */
	Handler hand=new Handler(){
		public void handleMessage(Message msg) {
			if(qd!=null){
				qd.setEnabled(true);
				
			}
			switch (msg.what) {
			case 200:
				myUtil.cancelPro(pro);
				// The screen closes only when myUtil.Http_Return_Check accepts the response text;
				// otherwise it stays open with the list intact.
				if(myUtil.Http_Return_Check(xiaoliang.this, ""+msg.obj.toString(), true)){
					finish();
				}
				
				break;
				
			case 401:
				myUtil.cancelPro(pro);
				Toast.makeText(xiaoliang.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 402:
				myUtil.cancelPro(pro);
				Toast.makeText(xiaoliang.this, "提交参数异常", Toast.LENGTH_SHORT).show();
				break;
			case 403:
				myUtil.cancelPro(pro);
				Toast.makeText(xiaoliang.this, "服务器错误", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before the permission and sign-in checks. Because finish()
		// still leads to onDestroy, unregisterReceiver there always has a registered receiver;
		// Android throws on unregistering one that was never registered.
		bro = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (myApplication.auto_Register_out.equals(intent.getAction())) {
					Toast.makeText(xiaoliang.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT).show();
					finish();
				} else if ("android.intent.action.SCANRESULT".equals(intent.getAction())){
					String value=intent.getStringExtra("value");
					if(!TextUtils.isEmpty(value)){
						code_hand(myUtil.getNum(value));
					}
				}
			}
		};
		//条码广播
		IntentFilter filter=new IntentFilter();
		filter.addAction("android.intent.action.SCANRESULT");
		filter.addAction(myApplication.auto_Register_out);
		 registerReceiver(bro, filter);
		if(!myUtil.checkQX(this, QuanXian.上报销量)){
			Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// When no sign-in is found the activity finishes without setContentView, so setview and
		// the list setup never run.
		bean=myUtil.checkRegister(this);
		if(bean==null){
			Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			setContentView(R.layout.xiaoliang_layout);
			list=new ArrayList<Goods2PDA>();
			sid=UUID.randomUUID().toString().replace("-", "");
			setview();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(bro);
	}
	/**
	 * Wires the main list, the add popup and its fields. It relies on bean being set, for the
	 * store name at the end.
	 */
	private void setview() {
		((Button) findViewById(R.id.salesvolume_add)).setOnClickListener(this);
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		adapter = new kucun_adapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A long press asks for confirmation, then removes that exact goods object from
				// the adapter's list and refreshes it.
				final Goods2PDA g2p=(Goods2PDA) arg0.getItemAtPosition(arg2);
				AlertDialog.Builder builder = new AlertDialog.Builder(xiaoliang.this);
				builder.setTitle("确定删除该商品？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								adapter.getlist().remove(g2p);
								adapter.notifyDataSetChanged();
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				builder.show();
				return true;
			}
		});

		// The popup's views are looked up once here and kept in fields that code_hand and the tj
		// case reuse.
		mAddSalesVolumePop = getPopupWindow(this, R.layout.handlestock_add_popview);
		MarqueeTextView mdmc =(MarqueeTextView) mAddSalesVolumePop.getContentView().findViewById(R.id.mdmc);
		spmc =(MarqueeTextView) mAddSalesVolumePop.getContentView().findViewById(R.id.spmc);
		TextView spxz = (TextView) mAddSalesVolumePop.getContentView().findViewById(R.id.spxz);
		TextView tmsm = (TextView) mAddSalesVolumePop.getContentView().findViewById(R.id.tmsm);

		spxz.setOnClickListener(this);
		tmsm.setOnClickListener(this);
		shu_liang1 = (EditText) mAddSalesVolumePop.getContentView().findViewById(R.id.shu_liang1);
		shu_liang2 =(EditText) mAddSalesVolumePop.getContentView().findViewById(R.id.shu_liang2);
		shu_liang3 =(EditText) mAddSalesVolumePop.getContentView().findViewById(R.id.shu_liang3);
		
		dan_wei1 =(TextView) mAddSalesVolumePop.getContentView().findViewById(R.id.dan_wei1);
		dan_wei2 =(TextView) mAddSalesVolumePop.getContentView().findViewById(R.id.dan_wei2);
		dan_wei3 =(TextView) mAddSalesVolumePop.getContentView().findViewById(R.id.dan_wei3);
		tj =(Button) mAddSalesVolumePop.getContentView().findViewById(R.id.tj);		

		tj.setOnClickListener(this);

		qd = (Button) findViewById(R.id.qd);
		qd.setOnClickListener(this);
		((Button) findViewById(R.id.cancle)).setOnClickListener(this);

		// Undoes the 0.7 window dimming applied when the popup is opened, however the popup gets
		// dismissed.
		mAddSalesVolumePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		mdmc.setText(bean.getCname()==null?"":bean.getCname());
	}
	WindowManager.LayoutParams lp;

	/**
	 * 获取PopupWindow实例
	 */
	public PopupWindow getPopupWindow(Context context, int resource) {
		// With attachToRoot true, the inflated view is the new LinearLayout wrapper, and the
		// resource layout sits inside it.
		View view = LayoutInflater.from(this).inflate(resource, new LinearLayout(context), true);
		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow背景
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));

		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.salespromotion_addstock_pop_animstyle);
		return pop;
	}

	/**
	 * Field 1 holds the level-3 unit, field 2 level 2 and field 3 level 1. Each EditText's tag
	 * holds its GoodsUnits2PDA, or null when the goods has no unit at that level.
	 */
	TextView dan_wei1, dan_wei2, dan_wei3;
	EditText shu_liang1, shu_liang2, shu_liang3;
	MarqueeTextView spmc;
	/**
	 * Goods currently loaded in the popup. code_hand sets it and tj clears it after adding, so
	 * each add needs a fresh selection or scan.
	 */
	Goods2PDA now_goods;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.black:
			finish();
			break;
		case R.id.salesvolume_add:
			// Opens the popup centered over the handlesalesvolume view and dims the activity
			// window, unless it is already showing.
			if (!mAddSalesVolumePop.isShowing()) {
				mAddSalesVolumePop.showAtLocation((View) findViewById(R.id.handlesalesvolume), Gravity.CENTER, 0, 0);
				lp = getWindow().getAttributes();
				lp.alpha = 0.7f;
				getWindow().setAttributes(lp);
			}
			break;
		// 取消
		case R.id.cancle:
			if (mAddSalesVolumePop.isShowing()) {
				mAddSalesVolumePop.dismiss();
			}
			finish();
			break;
		case R.id.spxz:
			Intent intent22=new Intent(this,select_goods.class);
			startActivityForResult(intent22, 100);;
			break;
		case R.id.tj:
			if(now_goods==null){
				Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
				return;
			}
			// A null tag means that unit level is hidden for this goods, so its field contributes
			// 0.
			GoodsUnits2PDA now_units1=(GoodsUnits2PDA) shu_liang1.getTag();
			GoodsUnits2PDA now_units2=(GoodsUnits2PDA) shu_liang2.getTag();
			GoodsUnits2PDA now_units3=(GoodsUnits2PDA) shu_liang3.getTag();
			int ge=0;
			int he=0;
			int xiang=0;
			// Each field is parsed as an int and multiplied by its unit's ratio. Empty or
			// non-numeric text makes that part 0. Example: ratios 24, 6 and 1 with entries 2, 1
			// and 3 give 48 + 6 + 3 = 57.
			if(now_units1!=null){
				try {
					xiang=Integer.parseInt(shu_liang1.getText().toString().trim());
					xiang=xiang*now_units1.getRatio();
				} catch (Exception e) {
					xiang=0;
				} 
			}
			if(now_units2!=null){
				try {
					he=Integer.parseInt(shu_liang2.getText().toString().trim());
					he=he*now_units2.getRatio();
				} catch (Exception e) {
					he=0;
				} 
			}
			if(now_units3!=null){
				try {
					ge=Integer.parseInt(shu_liang3.getText().toString().trim());
					ge=ge*now_units3.getRatio();
				} catch (Exception e) {
					ge=0;
				} 
			}
			// When the goods is already listed, as decided by Goods2PDA.equals, the stored entry's
			// amount is replaced with the new total rather than added to.
			if(!list.contains(now_goods)){
				now_goods.setAmount(ge+he+xiang);
				list.add(now_goods);
			}else{
				list.get(list.indexOf(now_goods)).setAmount(ge+he+xiang);
			}
			now_goods=null;
			adapter.notifyDataSetChanged();
			// Clears the quantity fields and the goods name so the popup is ready for the next
			// goods.
			myUtil.cleardata(shu_liang1,shu_liang2,shu_liang3,spmc);
			//首次添加商品后显示长按删除提示
			if(adapter.getlist().size()>0&&!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())){
		            new Handler().postDelayed(new Runnable(){
		                public void run() {
		                	// The 1.5-second delay gives the list time to lay out its first row,
		                	// because the hint is positioned from that row's window location; with
		                	// no row yet it does nothing.
		                	if (listview.getChildAt(0)==null) return;
		                	help hp=new help(xiaoliang.this,0);                   
							
				        	int[] location = new int[2];
				        	listview.getChildAt(0).getLocationInWindow(location);
				        	hp.addHelpView(listview.getChildAt(0),location[0],location[1]);
				        	hp.addJt(R.drawable.youxia, location[0]+W/2,location[1]+listview.getChildAt(0).getHeight()+myUtil.dip2px(xiaoliang.this, 5));
				        	hp.addTexts("长按可删除", W/2, location[1]+listview.getChildAt(0).getHeight()+myUtil.dip2px(xiaoliang.this, 60), 24);
				        	
		                }
		            }, 1500);   
	        }
			break;
		case R.id.qd:
			// An empty list never opens the confirmation and only shows a toast.
			if(list.size()>0){
				PromptDialog dialog = new PromptDialog(this);
				PromptButton btQueding = new PromptButton("确定", new PromptButtonListener() {
					@Override
					public void onClick(PromptButton button) {
						// qd stays disabled until hand receives any reply, so the report can't be
						// sent twice while a request is pending.
						qd.setEnabled(false);
						pro=myUtil.ProgressBar(pro, xiaoliang.this, "正在提交中……");
						Map<String, String> params = new HashMap<String, String>();
						params.put("tokenId", myApplication.getUser(xiaoliang.this).getTokenId());
						params.put("custId", bean.getScid());
						params.put("sid", sid);
						// Keyed by goods cid, so entries with the same cid collapse to the last
						// amount. For example, one goods with cid "A" and amount 57 becomes
						// {"A":57} in jsons.
						Map<String, Integer> map=new HashMap<String, Integer>();
						for (Goods2PDA str : list) {
							map.put(str.getCid(), str.getAmount());
						}
						params.put("jsons", new Gson().toJson(map));
						MyHttpClient.Post_To_Url(xiaoliang.this, params, hand,Constansss.salesup, new Net_Wrong_Type_Bean());

					}
				});
				PromptButton btQuxiao = new PromptButton("取消", new PromptButtonListener() {

					@Override
					public void onClick(PromptButton button) {

					}
				});
				btQueding.setTextColor(Color.parseColor("#fb7550"));
				btQuxiao.setTextColor(Color.parseColor("#fb7550"));
				btQueding.setDelyClick(true);
				dialog.showWarnAlert("是否确定上报？", btQuxiao, btQueding);
			}else{
				Toast.makeText(this, "请先添加商品", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tmsm:
			// Request code 99 brings the scanned barcode back in onActivityResult.
			Intent intent=new Intent(this,CaptureActivity.class);
			startActivityForResult(intent, 99);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 99:
			if(data==null){
				Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
				break;
			}
			// The camera scan returns its text under "barCode". Unlike the broadcast path, it is
			// used as-is without myUtil.getNum.
			String num=data.getStringExtra("barCode");
			if(num!=null&&num.length()>0){
				code_hand(num);	
			}else{
				Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 100:
			if(data==null){
				Toast.makeText(this, "您没有选择商品", Toast.LENGTH_SHORT).show();
				break;
			}
			// The selection screen returns a serialized Goods2PDA under "goods"; if that is
			// absent, code_hand(Goods2PDA) shows the not-found toast.
			Goods2PDA gp= (Goods2PDA) data.getSerializableExtra("goods");
			code_hand(gp);
			break;
		}
	}
	  /**
	   * Resolves a barcode first to a unit row and then, through its gpid, to the goods. After
	   * that it sets up the popup exactly like the Goods2PDA overload. Either lookup failing shows
	   * the same not-found toast and leaves now_goods unchanged.
	   */
	  private void code_hand(String num) {
			GoodsUnits2PDA units=dbhelpUtil.getGoodsUnit4selection(xiaoliang.this, "barcode=?", new String[]{num});
			if(units!=null){
				Goods2PDA gp=dbhelpUtil.getGoods4cid(xiaoliang.this, units.getGpid());
				if(gp!=null){
					spmc.setText(gp.getCname()==null?"":gp.getCname());
					List<GoodsUnits2PDA> list_temp=dbhelpUtil.getGoodsUnit4GoodsId(this, gp.getCid());
					//重置
					shu_liang1.setVisibility(View.GONE);
					shu_liang2.setVisibility(View.GONE);
					shu_liang3.setVisibility(View.GONE);
					shu_liang1.setTag(null);
					shu_liang2.setTag(null);
					shu_liang3.setTag(null);
					dan_wei1.setVisibility(View.GONE);
					dan_wei2.setVisibility(View.GONE);
					dan_wei3.setVisibility(View.GONE);
					// Units are matched by ilevel 3, 2 or 1; other levels are ignored. If two
					// units share a level, the later one in list_temp overwrites the field's tag
					// and label.
					for (int i = 0; i < list_temp.size(); i++) {
						if(list_temp.get(i).getIlevel()==3){
							shu_liang1.setVisibility(View.VISIBLE);
							dan_wei1.setVisibility(View.VISIBLE);
							dan_wei1.setText(""+list_temp.get(i).getUnit_name());
							// When the field gains focus, the cursor moves to the end of any
							// existing text.
							shu_liang1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if(hasFocus){
										((EditText)v).setSelection(((EditText)v).length());
									}
								}
							});
							shu_liang1.setTag(list_temp.get(i));
						}
						if(list_temp.get(i).getIlevel()==2){
							shu_liang2.setVisibility(View.VISIBLE);
							dan_wei2.setVisibility(View.VISIBLE);
							dan_wei2.setText(""+list_temp.get(i).getUnit_name());
							shu_liang2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if(hasFocus){
										((EditText)v).setSelection(((EditText)v).length());
									}
								}
							});
							shu_liang2.setTag(list_temp.get(i));
						}
						if(list_temp.get(i).getIlevel()==1){
							shu_liang3.setVisibility(View.VISIBLE);
							dan_wei3.setVisibility(View.VISIBLE);
							dan_wei3.setText(""+list_temp.get(i).getUnit_name());
							shu_liang3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if(hasFocus){
										((EditText)v).setSelection(((EditText)v).length());
									}
								}
							});
							shu_liang3.setTag(list_temp.get(i));
						}
					}
					// The loaded unit list is attached to the goods, so the list item later
					// carries its units.
					now_goods=gp;
					now_goods.setUnits(list_temp);
				}else{
					Toast.makeText(xiaoliang.this, "没有该商品", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(xiaoliang.this, "没有该商品", Toast.LENGTH_SHORT).show();
			}
		}
//传入商品
	private void code_hand(Goods2PDA gp) {
		if(gp!=null){
			spmc.setText(gp.getCname()==null?"":gp.getCname());
			List<GoodsUnits2PDA> list_temp=dbhelpUtil.getGoodsUnit4GoodsId(this, gp.getCid());
			//重置
			shu_liang1.setVisibility(View.GONE);
			shu_liang2.setVisibility(View.GONE);
			shu_liang3.setVisibility(View.GONE);
			shu_liang1.setTag(null);
			shu_liang2.setTag(null);
			shu_liang3.setTag(null);
			dan_wei1.setVisibility(View.GONE);
			dan_wei2.setVisibility(View.GONE);
			dan_wei3.setVisibility(View.GONE);
			// Uses the same level-to-field mapping as the barcode overload: level 3 goes to field
			// 1, level 2 to field 2 and level 1 to field 3.
			for (int i = 0; i < list_temp.size(); i++) {
				if(list_temp.get(i).getIlevel()==3){
					shu_liang1.setVisibility(View.VISIBLE);
					dan_wei1.setVisibility(View.VISIBLE);
					dan_wei1.setText(""+list_temp.get(i).getUnit_name());
					shu_liang1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
								((EditText)v).setSelection(((EditText)v).length());
							}
						}
					});
					shu_liang1.setTag(list_temp.get(i));
				}
				if(list_temp.get(i).getIlevel()==2){
					shu_liang2.setVisibility(View.VISIBLE);
					dan_wei2.setVisibility(View.VISIBLE);
					dan_wei2.setText(""+list_temp.get(i).getUnit_name());
					shu_liang2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
								((EditText)v).setSelection(((EditText)v).length());
							}
						}
					});
					shu_liang2.setTag(list_temp.get(i));
				}
				if(list_temp.get(i).getIlevel()==1){
					shu_liang3.setVisibility(View.VISIBLE);
					dan_wei3.setVisibility(View.VISIBLE);
					dan_wei3.setText(""+list_temp.get(i).getUnit_name());
					shu_liang3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
								((EditText)v).setSelection(((EditText)v).length());
							}
						}
					});
					shu_liang3.setTag(list_temp.get(i));
				}
			}
			// Only a non-null goods replaces now_goods; a null argument keeps whatever goods was
			// loaded before.
			now_goods=gp;
			now_goods.setUnits(list_temp);
		}else{
			Toast.makeText(this, "没有该商品", Toast.LENGTH_SHORT).show();
		}
	}
}
