/*
 * Builds and submits a stock transfer form that moves goods from an outbound warehouse to an
 * inbound one. The user picks both warehouses from lists read through dbhelpUtil. Goods are then
 * added either from the goods_select_3 picker or by barcode, where a camera scan or a scanner
 * broadcast starts a server stock query for the outbound warehouse. Each added goods becomes a row
 * in checkline, and the row's tag holds its stock rows and, once the quantity dialog is confirmed,
 * its transfer lines. The remaining stock shown in that dialog is the stock count minus what every
 * row already claims for the same goods, type and batch. Submitting copies the warehouses and all
 * rows' lines into fbean and posts it as JSON, and the Handler brings both kinds of server reply
 * back to the UI thread.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.kuguan.diaobo_add_bean;
import com.weldetra.www.master.bean.kuguan.diaobo_add_bean_goods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_3;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The outbound warehouse must be chosen first: scanning, goods search and inbound selection all
 * refuse to run without chsto, and chsto cannot change once a row exists.
 */
public class diaobo_add extends Base_activity implements View.OnClickListener {
	private Button mSearchView;
	ScrollView scrool;
	TextView chck_name,rhck_name;
	LinearLayout black;
	Button tmsm;
	RelativeLayout chck,rhck;
	Button tj;
	/**
	 * Form sent to the server. Its cid and formid are set once in onCreate, so every submit from
	 * this screen reuses them, while its goods list is rebuilt on each submit.
	 */
	diaobo_add_bean fbean;
	LinearLayout checkline;
	/**
	 * strolist is what getStroage2PDA returns for the argument 5, and the permission checks test
	 * warehouses against it. rhstolist merges the results for 1, 2, 3 and 6 and supplies the names
	 * offered in both warehouse pickers.
	 */
	List<Stroage2PDA> strolist,rhstolist;
	Stroage2PDA chsto,rhsto;
	ProgressDialog pro;
	Handler hand;
	/**
	 * dia1 holds the open quantity dialog. dia2 is passed back into myUtil.getdialog on each use,
	 * and each picker listener dismisses it after a successful choice.
	 */
	Dialog dia1;
	AlertDialog dia2;
	BroadcastReceiver bro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaobo_add_layout);
		setview();
		// The two scanner broadcast actions carry the code under different extra keys, value and
		// data. Both end in code_hand, which does nothing until an outbound warehouse is chosen.
		bro=new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if("android.intent.action.SCANRESULT".equals(intent.getAction())){                                  //收到意图广播，处理数据
					String value = intent.getStringExtra("value");
					if (!TextUtils.isEmpty(value)) {                                                          //判断数据非空
						code_hand(value);
					}else {
						Toast.makeText(diaobo_add.this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
					}
				}else if("com.rscja.android.DATA_RESULT".equals(intent.getAction())){
					String value = intent.getStringExtra("data");
					if (!TextUtils.isEmpty(value)) {                                                          //判断数据非空
						code_hand(value);
					}else {
						Toast.makeText(diaobo_add.this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCANRESULT");//扫描返回内容，默认的action
		intentFilter.addAction("com.rscja.android.DATA_RESULT");//另一种扫描返回内容的action
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(bro, intentFilter);
		fbean=new diaobo_add_bean();
		// A random UUID with its dashes stripped identifies this form, and formid comes from
		// myUtil.getFid called with the argument DB.
		fbean.setCid(UUID.randomUUID().toString().replace("-",""));
		fbean.setFormid(myUtil.getFid(diaobo_add.this, "DB"));
		// MyHttpClient delivers replies here. Every message first closes the progress dialog
		// opened before the request, whatever its code.
		hand=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				switch (msg.what) {
				// Reply to senddata. Only when Http_Return_Check accepts the body is RESULT_OK set
				// and the screen closed; otherwise the form stays open so it can be submitted
				// again.
				case 200:
					if(myUtil.Http_Return_Check(diaobo_add.this, msg.obj.toString()+"", true)){
						//创建成功
						setResult(RESULT_OK);
						finish();
					}
					break;
				// Reply to code_hand, whose Net_Wrong_Type_Bean is built with 201. The stock rows
				// are wrapped in a one-element outer list so they can go through addSelectView in
				// the same way as a picker result.
				case 201:
					ArrayList<Car_Goods_amount> checklist=myUtil.Http_Return_Check(diaobo_add.this, msg.obj+"", new TypeToken<ArrayList<Car_Goods_amount>>(){}, true);
					if (checklist!=null) {
						//有返回并且校验成功
						if (checklist.size()>0) {
							//该商品有库存
							ArrayList<ArrayList<Car_Goods_amount>> showlist=new ArrayList<ArrayList<Car_Goods_amount>>();
							showlist.add(checklist);
							//把该商品添加到界面上
							addSelectView(showlist);
						}else {
							//该商品无库存
							Toast.makeText(diaobo_add.this, "该商品无库存", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 401:
					//网络连接异常
					Toast.makeText(diaobo_add.this, "网络连接异常", Toast.LENGTH_SHORT).show();
					break;
				case 402:
					//请求参数异常
					Toast.makeText(diaobo_add.this, "请求参数异常", Toast.LENGTH_SHORT).show();
					break;
				case 403:
					//服务器异常
					Toast.makeText(diaobo_add.this, "服务器错误", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	private void setview() {
		mSearchView=(Button) findViewById(R.id.search_topview);
		mSearchView.setOnClickListener(this);
		scrool=(ScrollView) findViewById(R.id.scrool);
		chck_name=(TextView) findViewById(R.id.chck_name);
		rhck_name=(TextView) findViewById(R.id.rhck_name);
		black=(LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		tmsm=(Button) findViewById(R.id.tmsm);
		tmsm.setOnClickListener(this);
		chck=(RelativeLayout) findViewById(R.id.chck);

		rhck=(RelativeLayout) findViewById(R.id.rhck);
		rhck.setOnClickListener(this);
		tj=(Button) findViewById(R.id.tj);
		tj.setOnClickListener(this);
		checkline=(LinearLayout) findViewById(R.id.checkline);
		// The permission checks treat this list as the user's own warehouses. When it is empty,
		// the dialog's confirm button finishes the activity.
		strolist=dbhelpUtil.getStroage2PDA(diaobo_add.this, 5);
		if (strolist.size()==0) {
			//出现提示框，点击确定关闭界面
			AlertDialog.Builder builder = new AlertDialog.Builder(diaobo_add.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("没有您负责的仓库");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();//隐藏dialog
					//销毁界面
					finish();
				}
			});
			builder.show();
		}else{
			chck.setOnClickListener(this);
			Toast.makeText(diaobo_add.this, "您注意选择出货和入货仓库", Toast.LENGTH_SHORT).show();
		}
		// Inbound candidates merge four getStroage2PDA results. When all four are empty, the
		// inbound label shows a no-warehouse message.
		rhstolist=dbhelpUtil.getStroage2PDA(diaobo_add.this, 1);
		rhstolist.addAll(dbhelpUtil.getStroage2PDA(diaobo_add.this, 2));
		rhstolist.addAll(dbhelpUtil.getStroage2PDA(diaobo_add.this, 3));
		rhstolist.addAll(dbhelpUtil.getStroage2PDA(diaobo_add.this, 6));
		if (rhstolist.size()>0) {
			chck.setOnClickListener(this);
		}else {
			rhck_name.setText("无仓库信息");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ways of adding goods need chsto, because the stock query and goods_select_3 are
		// both scoped to the outbound warehouse id.
		case R.id.tmsm:
			if (chsto!=null) {
				Intent intent=new Intent(diaobo_add.this, CaptureActivity.class);
				startActivityForResult(intent, 100);
			}else{
				Toast.makeText(diaobo_add.this, "请选择出货仓库", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.tj:
			// Checks run in this order: outbound, inbound, at least one row, then confirmed
			// quantities on every row. The first failure shows a toast and stops the submit.
			if (chsto==null) {
				Toast.makeText(diaobo_add.this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
				return;
			}
			if (rhsto==null) {
				Toast.makeText(diaobo_add.this, "请选择入货仓库", Toast.LENGTH_SHORT).show();
				return;
			}
			if (checkline.getChildCount()==0) {
				Toast.makeText(diaobo_add.this, "请添加商品", Toast.LENGTH_SHORT).show();
				return;
			}
			fbean.setStorage_idout(chsto.getCid());
			fbean.setStorage_nameout(chsto.getCname());
			fbean.setStorage_idin(rhsto.getCid());
			fbean.setStorage_namein(rhsto.getCname());
			// Clearing first keeps repeated taps, for example after a rejected submit, from adding
			// each row's lines twice.
			fbean.getList().clear();
			for(int i=0;i<checkline.getChildCount();i++){
				checksgoods checksgoods_=(checksgoods) checkline.getChildAt(i).getTag();
				if (checksgoods_!=null) {
					// A row whose dialog was never confirmed still has tj_bean null, and it blocks
					// the whole submit with a toast naming that goods.
					if (checksgoods_.tj_bean==null) {
						Toast.makeText(diaobo_add.this, "商品"+checksgoods_.checkgoods.getCname()+"未填写调拨数量及批次", Toast.LENGTH_SHORT).show();
						return;
					}else{
						if (checksgoods_.tj_bean.size()>0) {
							fbean.getList().addAll(checksgoods_.tj_bean);
						}
					}
				}
			}
			// Covers the case where every row carries an empty line list, so the form is not sent
			// without goods.
			if (fbean.getList().size()==0) {
				Toast.makeText(diaobo_add.this, "请添加商品", Toast.LENGTH_SHORT).show();
				return;
			}
			senddata();
			break;
		case R.id.black:
			//隐藏软键盘（如果启用）
			InputMethodUtil.closeInputMethod(diaobo_add.this);
			finish();
			break;
		case R.id.search_topview:
			if (chsto!=null) {
				Intent it=new Intent(diaobo_add.this,goods_select_3.class);
				it.putExtra("sto_id",chsto.getCid());
				startActivityForResult(it, 99);
			}else{
				Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.rhck://选择入货仓库
			if (chsto==null) {
				Toast.makeText(diaobo_add.this, "请先选择出货仓库", Toast.LENGTH_SHORT).show();
				return;
			}
			// Offers every rhstolist name except the current outbound one, so the same warehouse
			// cannot be picked for both ends. Removal is by name and drops only the first entry
			// with that name.
			ArrayList<String> rhs=new ArrayList<String>();
			for(Stroage2PDA sto:rhstolist){
				rhs.add(sto.getCname());
			}
			rhs.remove(chsto.getCname());
			dia2=myUtil.getdialog(W, H, dia2, diaobo_add.this, "请选择入货仓库", rhs, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The chosen warehouse is matched back by name. The transfer is allowed when
					// at least one end is in strolist, and contains relies on Stroage2PDA
					// equality. On rejection the return skips dismiss, so the picker stays open
					// for another choice.
					for(Stroage2PDA sto:rhstolist){
						if (sto.getCname()!=null&&sto.getCname().equals(parent.getItemAtPosition(position))) {
							if (!strolist.contains(sto)&&!strolist.contains(chsto)) {
								//入货仓库和出货仓库都不是负责的仓库
								Toast.makeText(diaobo_add.this, "您无权开此调拨单,出货仓库和入货仓库都不是您负责的仓库!", Toast.LENGTH_LONG).show();
								return;
							}
							rhsto=sto;
							rhck_name.setText(rhsto.getCname());
							break;
						}
					}
					dia2.dismiss();
				}
			}, null);
			break;
		case R.id.chck://选择出货仓库
			// The outbound warehouse cannot change while rows exist, because their stock rows and
			// remaining counts belong to the current outbound warehouse.
			if (checkline.getChildCount()>0) {
				Toast.makeText(diaobo_add.this, "已添加商品，不能修改出货仓库，请删除所选商品后重试", Toast.LENGTH_LONG).show();
				return;
			}
			// Outbound choices also come from rhstolist, minus the name of the chosen inbound
			// warehouse.
			ArrayList<String> chs=new ArrayList<String>();
			for(Stroage2PDA sto:rhstolist){
				chs.add(sto.getCname());
			}
			if (rhsto!=null) {
				chs.remove(rhsto.getCname());
			}
			dia2=myUtil.getdialog(W, H, dia2, diaobo_add.this, "请选择出货仓库", chs, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					for(Stroage2PDA sto:rhstolist){
						if (sto.getCname()!=null&&sto.getCname().equals(parent.getItemAtPosition(position))) {
							// The permission check applies only once an inbound warehouse is set.
							// With none chosen, any outbound warehouse is accepted, and the
							// inbound picker runs its own check later.
							if (!strolist.contains(sto)&&rhsto!=null&&!strolist.contains(rhsto)) {
								//出货仓库和已选的入货仓库都不是负责的仓库
								Toast.makeText(diaobo_add.this, "您无权开此调拨单,出货仓库和入货仓库都不是您负责的仓库!", Toast.LENGTH_LONG).show();
								return;
							}
							chck_name.setText(sto.getCname());
							chsto=sto;
							break;
						}
					}
					dia2.dismiss();
				}
			}, null);
			break;

		default:
			break;
		}
	}
	/**
	 * Posts the token and fbean, serialized by Gson under the key jsons, to
	 * Constansss.kuguan_diaobo_add. The progress dialog stays up until the Handler receives a
	 * reply.
	 */
	private void senddata() {
		pro=myUtil.ProgressBar(pro, diaobo_add.this, "");
		Map<String, String> map=new HashMap<String,String>();
		map.put("tokenId", myApplication.getUser(diaobo_add.this).getTokenId());
		Gson g=new Gson();
		map.put("jsons",g.toJson(fbean));
		MyHttpClient.Post_To_Url(diaobo_add.this, map, hand, Constansss.kuguan_diaobo_add, new Net_Wrong_Type_Bean());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 returns the goods picker's selection, with one inner list of stock rows per
		// goods. Request 100 returns a camera barcode, which goes to code_hand just like a
		// broadcast scan.
		if (requestCode==99) {
			if (resultCode==RESULT_OK) {
				if (data!=null) {
					ArrayList<ArrayList<Car_Goods_amount>> checklist_ding = (ArrayList<ArrayList<Car_Goods_amount>>) data.getSerializableExtra("checklist_ding");
					if (checklist_ding.size()>0) {
						addSelectView(checklist_ding);
					}
				}
			}
		}else if (requestCode==100) {
			if (resultCode==RESULT_OK) {
				if (data!=null) {
					String barCode = data.getStringExtra("barCode");
					if (barCode!=null&&barCode.length()>0) {
						code_hand(barCode);
					}else {
						Toast.makeText(diaobo_add.this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(diaobo_add.this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * 添加商品到添加列表
	 * @param checklist_ding
	 */
	private void addSelectView(
			final ArrayList<ArrayList<Car_Goods_amount>> checklist_ding) {
		// Each non-empty inner list becomes one row, and the first stock row in the list decides
		// the goods id and type for the whole group.
		final LayoutInflater inflater=LayoutInflater.from(diaobo_add.this);
		for (int i=0;i<checklist_ding.size();i++) {
			if (checklist_ding.get(i).size()==0) {
				//跳过没有库存记录的商品
				continue;
			}
			// Goods missing from the local database are skipped without a message.
			sale_goods_bean bean0=dbhelpUtil.get_sale_goods_bean4cid(diaobo_add.this,checklist_ding.get(i).get(0).getGpid());
			if (bean0==null) {
				continue;
			}else if (checklist_ding.get(i).get(0).getType()==1) {
				//来自处理
				if (bean0.getCname()!=null) {
					bean0.setCname(bean0.getCname()+"【处理】");
				}
			}
			// A type 1 group gets a marker appended to its name. The type is copied into iscl so
			// that transfer lines and xysl keep type 1 stock apart from other stock of the same
			// goods.
			bean0.setIscl(checklist_ding.get(i).get(0).getType());
			bean0.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(this,bean0.getCid()));
			View view=inflater.inflate(R.layout.diaobo_add_item, null);
			MarqueeTextView goods_name=(MarqueeTextView) view.findViewById(R.id.goods_name);
			goods_name.setText(bean0.getCname()+bean0.getSpec());
			checksgoods checksgoods_=new checksgoods();
			checksgoods_.car_amounts=checklist_ding.get(i);
			checksgoods_.checkgoods=bean0;
			// The tag is the row's only state: submit, xysl and showpop all read it back from the
			// view.
			view.setTag(checksgoods_);
			view.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(final View v) {
					AlertDialog.Builder builder=new AlertDialog.Builder(diaobo_add.this);
					builder.setTitle("确定要删除此条数据吗？");
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removing the view drops its tag too, so its claimed quantity stops
							// counting in xysl for the other rows.
							checkline.removeView(v);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
					return true;
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showpop(v);
				}
			});
			checkline.addView(view);
			// Posting defers the scroll until after the new row is laid out, so fullScroll reaches
			// the real bottom.
			hand.post(new Runnable() {
				@Override
				public void run() {
					scrool.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
			
	}
	
	/**
	 * Without an outbound warehouse the code is ignored with no message. The barcode, passed
	 * through myUtil.getNum, is looked up locally first, and only a known unit triggers the server
	 * query for that goods' stock in chsto.
	 */
	private void code_hand(String value) {
		if(chsto!=null){
			//商品条码查询
			GoodsUnits2PDA goodsunitbean= dbhelpUtil.getGoodsUnit4selection(diaobo_add.this, "barcode=?", new String[] { myUtil.getNum(value)});
			if (goodsunitbean==null) {
				Toast.makeText(diaobo_add.this, "没有该商品", Toast.LENGTH_SHORT).show();
			}else{
				//获取该商品在该仓库的库存信息
				pro=myUtil.ProgressBar(pro, diaobo_add.this, "正在获取商品库存信息");
				Map<String, String> gss=new HashMap<String,String>();
				gss.put("tokenId", myApplication.getUser(diaobo_add.this).getTokenId());
				gss.put("sid", chsto.getCid());
				gss.put("gid", goodsunitbean.getGpid());
				MyHttpClient.Post_To_Url(diaobo_add.this, gss, hand,Constansss.realGoodsNumById , new Net_Wrong_Type_Bean(401,402,403,201));
			}
		}
	}
	private class checksgoods{
		/**
		 * Stock rows of this goods in the outbound warehouse. showpop reads each row as one batch
		 * with its count.
		 */
		private ArrayList<Car_Goods_amount> car_amounts;
		/**
		 * Null until the quantity dialog is confirmed. After that it holds one line per filled
		 * unit field, all sharing one batch and type, so get(0) stands for the whole row's batch
		 * and type.
		 */
		private List<diaobo_add_bean_goods> tj_bean;
		/**
		 * Goods record with its units list; its iscl holds the stock type of the group.
		 */
		private sale_goods_bean checkgoods;
	}
	/**
	 * Opens the non-cancelable quantity dialog for row v. The user picks a batch and enters counts
	 * in up to three unit fields. Confirming stores the lines in the row's tag and updates the
	 * row's batch and quantity labels.
	 */
	protected void showpop(final View v) {
		final checksgoods che=(checksgoods) v.getTag();
		dia1=new Dialog(diaobo_add.this);
		dia1.show();
		Window window = dia1.getWindow(); 
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(W,ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater=LayoutInflater.from(diaobo_add.this);
		window.setContentView(inflater.inflate(R.layout.diaobo_add_pop, null),layoutParams);
		dia1.setCancelable(false);
		TextView goods_name=(TextView) window.findViewById(R.id.goods_name);
		if (che.car_amounts.get(0).getType()==1) {
			goods_name.setText("[处理]"+che.checkgoods.getCname()+che.checkgoods.getSpec());
		}else {
			goods_name.setText(che.checkgoods.getCname()+che.checkgoods.getSpec());
		}
		final TextView pcxz=(TextView) window.findViewById(R.id.pcxz);
		final TextView sysl=(TextView) window.findViewById(R.id.sysl);
		// A new row defaults to the first stock row's batch, and remaining is that row's count
		// minus what the rows already claim for this goods, type and batch. Example: count 100,
		// with another row claiming 2 units at ratio 12 plus 3 at ratio 1, makes xysl 27, so 73
		// remain.
		if (che.tj_bean==null||che.tj_bean.size()==0) {
			pcxz.setText(che.car_amounts.get(0).getBatch()==null?"无批次":che.car_amounts.get(0).getBatch());
			int xyp=xysl(che.checkgoods.getCid(),che.car_amounts.get(0).getType(),("无批次".equals(pcxz.getText())?null:pcxz.getText().toString()),che.checkgoods.getUnits());
			int syzs=che.car_amounts.get(0).getNum()-xyp;
			sysl.setText("剩"+myUtil.get_amountDesc(che.checkgoods.getUnits(), syzs));
			sysl.setTag(syzs);
		}else{
			//修改调拨信息
			Car_Goods_amount correct=null;
			// Finds the stock row whose batch equals the row's saved batch, where a null stock
			// batch matches a null or empty saved batch.
			for(Car_Goods_amount g:che.car_amounts){
				if (g.getBatch()==null?(che.tj_bean.get(0).getBatch()==null||"".equals(che.tj_bean.get(0).getBatch())):g.getBatch().equals(che.tj_bean.get(0).getBatch())) {
					correct=g;
					break;
				}
			}
			if(correct!=null){
				pcxz.setText(correct.getBatch()==null?"无批次":correct.getBatch());
				// xysl also counts this row's own lines, so sl adds them back: count 100, this row
				// 27, no other row gives 100 - 27 + 27 = 100. If no stock row matched, the sysl
				// tag stays unset and the confirm skips its stock check.
				int syzs=correct.getNum()-xysl(che.checkgoods.getCid(),che.car_amounts.get(0).getType(),("无批次".equals(pcxz.getText())?null:pcxz.getText().toString()),che.checkgoods.getUnits())+sl(che.tj_bean, che.checkgoods.getUnits());
				sysl.setText("剩"+myUtil.get_amountDesc(che.checkgoods.getUnits(), syzs));
				sysl.setTag(syzs);
			}
		}
		pcxz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds one single-entry map per stock row, mapping the batch name to its
				// remaining amount text. Only the batch this row already holds gets the row's own
				// lines added back, as when editing.
				ArrayList<Map<String, String>> pcs=new ArrayList<Map<String, String>>();
				for(Car_Goods_amount gs:che.car_amounts){
					Map<String, String> pc=new HashMap<String,String>();
					if (gs.getBatch()!=null) {
						if (che.tj_bean==null||che.tj_bean.size()==0||!gs.getBatch().equals(che.tj_bean.get(0).getBatch())) {
							pc.put(gs.getBatch(), myUtil.get_amountDesc(che.checkgoods.getUnits(),gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())));
						}else{
							pc.put(gs.getBatch(), myUtil.get_amountDesc(che.checkgoods.getUnits(),gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())+sl(che.tj_bean, che.checkgoods.getUnits())));
						}
					}else{
						if (che.tj_bean==null||che.tj_bean.size()==0||!TextUtils.isEmpty(che.tj_bean.get(0).getBatch())) {
							pc.put("无批次", myUtil.get_amountDesc(che.checkgoods.getUnits(),gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())));
						}else{
							pc.put("无批次", myUtil.get_amountDesc(che.checkgoods.getUnits(),gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())+sl(che.tj_bean, che.checkgoods.getUnits())));
						}
					}
					pcs.add(pc);
				}
				if(pcs.size()>0){
					dia2=myUtil.getdialog(W, H, dia2, diaobo_add.this, "请选择调拨批次", pcs, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The picked item's two text views supply the label texts. The loop
							// then recomputes the numeric remaining count for the same batch and
							// stores it in the sysl tag for the confirm check.
							TextView pc1=(TextView) view.findViewById(R.id.te1);
							TextView sl1=(TextView) view.findViewById(R.id.te2);
							pcxz.setText(pc1.getText());
							sysl.setText("剩"+sl1.getText());
							for(Car_Goods_amount gs:che.car_amounts){
								if (gs.getBatch()==null) {
									if ("无批次".equals(pcxz.getText())) {
										if (che.tj_bean==null||che.tj_bean.size()==0||!TextUtils.isEmpty(che.tj_bean.get(0).getBatch())) {
											sysl.setTag(gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits()));
										}else{
											sysl.setTag(gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())+sl(che.tj_bean, che.checkgoods.getUnits()));
										}
										break;
									}
								}else {
									if (gs.getBatch().equals(pcxz.getText())) {
										if (che.tj_bean==null||che.tj_bean.size()==0||!gs.getBatch().equals(che.tj_bean.get(0).getBatch())) {
											sysl.setTag(gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits()));
										}else{
											sysl.setTag(gs.getNum()-xysl(che.checkgoods.getCid(),che.checkgoods.getIscl(),gs.getBatch(),che.checkgoods.getUnits())+sl(che.tj_bean, che.checkgoods.getUnits()));
										}
										break;
									}
								}
							}
							dia2.dismiss();
						}
					}, null);
				}
			}
		});
		final LinearLayout dw_l1=(LinearLayout) window.findViewById(R.id.dw_l1);
		LinearLayout dw_l2=(LinearLayout) window.findViewById(R.id.dw_l2);
		LinearLayout dw_l3=(LinearLayout) window.findViewById(R.id.dw_l3);
		final EditText dw1=(EditText) window.findViewById(R.id.dw1);
		final EditText dw2=(EditText) window.findViewById(R.id.dw2);
		final EditText dw3=(EditText) window.findViewById(R.id.dw3);
		TextView dw_tex1=(TextView) window.findViewById(R.id.dw_tex1);
		TextView dw_tex2=(TextView) window.findViewById(R.id.dw_tex2);
		TextView dw_tex3=(TextView) window.findViewById(R.id.dw_tex3);
		Button qx=(Button) window.findViewById(R.id.qx);
		Button qd=(Button) window.findViewById(R.id.qd);
		// Each unit of level 1, 2 or 3 reveals its input row and is stored as the tag of dw1, dw2
		// or dw3. Levels without a unit leave their field's tag null.
		if (che.checkgoods.getUnits()!=null&&che.checkgoods.getUnits().size()>0) {
			for(GoodsUnits2PDA gu:che.checkgoods.getUnits()){
				if (gu.getIlevel()==1) {
					dw_tex1.setText(""+gu.getUnit_name());
					dw_l1.setVisibility(View.VISIBLE);
					dw1.setTag(gu);
				}else if (gu.getIlevel()==2) {
					dw_tex2.setText(""+gu.getUnit_name());
					dw_l2.setVisibility(View.VISIBLE);
					dw2.setTag(gu);
				}else if (gu.getIlevel()==3) {
					dw_tex3.setText(""+gu.getUnit_name());
					dw_l3.setVisibility(View.VISIBLE);
					dw3.setTag(gu);
				}
			}
		}
		GoodsUnits2PDA zu=(GoodsUnits2PDA) dw3.getTag();
		GoodsUnits2PDA zhong=(GoodsUnits2PDA) dw2.getTag();
		GoodsUnits2PDA xiao=(GoodsUnits2PDA) dw1.getTag();
		//设置默认数量
		if (che.tj_bean!=null&&che.tj_bean.size()>0) {
			for(diaobo_add_bean_goods dabg : che.tj_bean){
				if(zu!=null&&dabg.getGpuid().equals(zu.getCid())){
					//整
					dw3.setText(""+dabg.getAmount());
				}else if(zhong!=null&&dabg.getGpuid().equals(zhong.getCid())){
					//中
					dw2.setText(""+dabg.getAmount());

				}else if(xiao!=null&&dabg.getGpuid().equals(xiao.getCid())){
					//小
					dw1.setText(""+dabg.getAmount());

				}
			}
		}
		qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Cancel only closes the dialog; the row's tj_bean stays as it was.
				if(dia1!=null){
	        		dia1.dismiss();
	        		dia1.cancel();
	        		dia1=null;
	        	}
			}
		});
		final GoodsUnits2PDA zu1=zu;
		final GoodsUnits2PDA zhong1=zhong;
		final GoodsUnits2PDA xiao1=xiao;
		qd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// If the batch label still reads the prompt text, no batch has been set.
				if ("选择批次".equals(pcxz.getText().toString())) {
					Toast.makeText(diaobo_add.this, "请选择批次", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(dw1.getText().toString().trim())&&TextUtils.isEmpty(dw2.getText().toString().trim())&&TextUtils.isEmpty(dw3.getText().toString().trim())){
					Toast.makeText(diaobo_add.this, "请填写调拨数量", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each filled field whose unit exists adds one line, and its count times the unit
				// ratio is added to amount, the same unit that stock counts use. Example: 2 in a
				// ratio-12 field plus 3 in a ratio-1 field give two lines and amount 27. A field
				// that fails to parse is skipped without a message.
				List<diaobo_add_bean_goods> xj=new ArrayList<diaobo_add_bean_goods>();
				int amount=0;
				if(dw1.getText().toString().trim().length()>0&&xiao1!=null){
					try{
						int amount1=Integer.parseInt(dw1.getText().toString().trim());
						diaobo_add_bean_goods xj1=new diaobo_add_bean_goods();
						xj1.setAmount(amount1);
						xj1.setBatch(("无批次".equals(pcxz.getText().toString().trim())?"":pcxz.getText().toString().trim()));
						xj1.setGpid(che.checkgoods.getCid());
						xj1.setGpuid(xiao1.getCid());
						xj1.setIscl(che.checkgoods.getIscl());
						xj.add(xj1);
						amount+=xiao1.getRatio()*amount1;
					}catch(Exception e){

					}
				}
				if(dw2.getText().toString().trim().length()>0&&zhong1!=null){
					try{
						int amount2=Integer.parseInt(dw2.getText().toString().trim());
						diaobo_add_bean_goods xj1=new diaobo_add_bean_goods();
						xj1.setAmount(amount2);
						xj1.setBatch(("无批次".equals(pcxz.getText().toString().trim())?"":pcxz.getText().toString().trim()));
						xj1.setGpid(che.checkgoods.getCid());
						xj1.setGpuid(zhong1.getCid());
						xj1.setIscl(che.checkgoods.getIscl());
						xj.add(xj1);
						amount+=zhong1.getRatio()*amount2;
					}catch(Exception e){

					}
				}
				if(dw3.getText().toString().trim().length()>0&&zu1!=null){
					try{
						int amount3=Integer.parseInt(dw3.getText().toString().trim());
						diaobo_add_bean_goods xj1=new diaobo_add_bean_goods();
						xj1.setAmount(amount3);
						xj1.setBatch(("无批次".equals(pcxz.getText().toString().trim())?"":pcxz.getText().toString().trim()));
						xj1.setGpid(che.checkgoods.getCid());
						xj1.setGpuid(zu1.getCid());
						xj1.setIscl(che.checkgoods.getIscl());
						xj.add(xj1);
						amount+=zu1.getRatio()*amount3;
					}catch(Exception e){

					}
				}
				Integer syzs=(Integer) sysl.getTag();
				// A missing tag skips this check. Otherwise the total may not exceed the remaining
				// count, so with 73 remaining, 74 is refused.
				if (syzs!=null&&syzs<amount) {
					Toast.makeText(diaobo_add.this, "库存不足", Toast.LENGTH_SHORT).show();
					return;
				}
				MarqueeTextView pcs=(MarqueeTextView) v.findViewById(R.id.pc);
				// If every field was skipped, xj is empty and get(0) throws. The catch turns that
				// into a prompt and leaves the dialog open.
				try {
					if(TextUtils.isEmpty(xj.get(0).getBatch())){
						pcs.setText("无批次");
					}else{
						pcs.setText(""+xj.get(0).getBatch());
					}
				} catch (IndexOutOfBoundsException e1) {
					e1.printStackTrace();
					Toast.makeText(diaobo_add.this, "请选择批次或填写调拨数量", Toast.LENGTH_LONG).show();
					return;
				}
				MarqueeTextView sl=(MarqueeTextView) v.findViewById(R.id.sl);
				sl.setText(myUtil.get_amountDesc(che.checkgoods.getUnits(), amount));
				// The new lines replace the old ones only after all checks pass, so a refused
				// confirm leaves the row unchanged.
				che.tj_bean=xj;
				if(dia1!=null){
	        		dia1.dismiss();
	        		dia1.cancel();
	        		dia1=null;
	        	}
			}
		});
	}

	/**
	 * Converts a row's lines into a single total by adding amount times ratio of the unit whose id
	 * matches each line; a line with no matching unit adds nothing. Example: 2 at ratio 12 and 3
	 * at ratio 1 give 27.
	 */
	private int sl(List<diaobo_add_bean_goods> tj_bean,
			List<GoodsUnits2PDA> units) {
		int sl=0;
		for(diaobo_add_bean_goods g:tj_bean){
			for(GoodsUnits2PDA u:units){
				if (u.getCid().equals(g.getGpuid())) {
					sl+=u.getRatio()*g.getAmount();
				}
			}
		}
		return sl;
	}

	/**
	 * Sums the lines of every row in checkline, including the one being edited, that has the same
	 * goods id, the same type and the same batch. A null pc matches rows whose batch is null or
	 * empty. Lines are converted with the caller's units list, as in sl, and an empty checkline
	 * gives 0.
	 */
	private int xysl(String cid, int type, String pc, List<GoodsUnits2PDA> units) {
		int sl=0;
		for(int i=0;i<checkline.getChildCount();i++){
			checksgoods checksgoods_=(checksgoods) checkline.getChildAt(i).getTag();
			if (checksgoods_!=null) {
				if (checksgoods_.tj_bean!=null) {
					if (checksgoods_.tj_bean.size()>0) {
						if (cid.equals(checksgoods_.checkgoods.getCid())&&checksgoods_.tj_bean.get(0).getIscl()==type&&(pc!=null&&pc.equals(checksgoods_.tj_bean.get(0).getBatch())||(pc==null&&TextUtils.isEmpty(checksgoods_.tj_bean.get(0).getBatch())))) {
							for(diaobo_add_bean_goods g:checksgoods_.tj_bean){
								for(GoodsUnits2PDA u:units){
									if (u.getCid().equals(g.getGpuid())) {
										sl+=u.getRatio()*g.getAmount();
									}
								}
							}
						}
					}
				}
			}
		}
		return sl;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(bro);
	}
}
