/*
 * Shows one person's feed of ppq items in a pull-to-refresh list, with their name, avatar and
 * cover in a header view that comes from the adapter. The viewer can forward an item with a
 * reason, tagged people and the current address. onCreate builds the views, the Handler hand and a
 * location client, then starts the first page load and a thread that loads or downloads the two
 * images. Server replies, image paths and location fixes reach the UI thread through hand. Paging
 * state is the list plus lastcid; pull-down, a forward success and result 101 each reset both and
 * reload.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.bean.ppq.ppq_user;
import com.weldetra.www.master.bean.ppq.ppq_zf_tj_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.ppq_index_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the person picker field and the send button,
 * and as the list's refresh listener for both pull directions.
 */
public class ppq_my_index extends Base_activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private ppq_user user;
	private LinearLayout black;
	private PullToRefreshListView refresh_listview;
	private LinearLayout input_line;
	private TextView et;
	private ppq_index_adapter adapter;
	/**
	 * Adapter data; each reset in this class puts null back at index 0, so loaded beans start at
	 * index 1.
	 */
	private List<ppq_index_bean> list;
	private Handler hand;
	private LinearLayout zfry_line;
	/**
	 * People picked for the forward, in pick order; their emp ids and names go into the request,
	 * and their chips live in zfry_line.
	 */
	private List<UserInfo> users;
	private EditText zfly;
	private Button zfbut;
	private ProgressDialog pros;
	/**
	 * cid of the last bean added from a reply; it is sent as lastcid to fetch the next page, and
	 * null means the first page.
	 */
	private String lastcid;
	private Cicle_Image_View top_tou;
	private TextView e_name;
	/**
	 * One forward request reused for the screen's life: location fixes set its address, and the
	 * send button sets chat id, content and Btjid before Gson serialises it.
	 */
	private ppq_zf_tj_bean zfbean;
	private ImageView topbg;
	/**
	 * Static, so one client is shared by all instances; each onCreate replaces it and onDestroy
	 * stops and clears it.
	 */
	private static LocationClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppq_my_index_layout);
		// The person whose feed is shown; without it the screen closes, and return keeps the rest
		// of onCreate from running.
		user=(ppq_user) getIntent().getSerializableExtra("data");
		if(user==null){
			finish();
			return;
		}
		zfbean=new ppq_zf_tj_bean();
		zfbean.setType(5);
		users=new ArrayList<UserInfo>();
		list=new ArrayList<ppq_index_bean>();
		// Null goes in at index 0 before setview builds the adapter over this list.
		list.add(0, null);
		// setview must run first: it creates e_name, the list view and the header views that the
		// next line and the handler use.
		setview();
		e_name.setText(TextUtils.isEmpty(user.getCname())?"":user.getCname());
		// Created before getdata, which passes hand to the request, and before the image thread
		// and location listener post to it.
		hand=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every reply message ends the pull indicator and cancels the progress dialog. Local
				// messages 1 to 4, such as the location update every 3 seconds, leave them alone.
				if (msg.what > 4) {
					if (refresh_listview.isRefreshing()) {
						refresh_listview.onRefreshComplete();
					}
					myUtil.cancelPro(pros);
				}
				switch (msg.what) {
				case 1:
					// With inSampleSize 4 the file decodes at a quarter of its width and height,
					// and the matrix scales it to W pixels wide; for example a 2000 by 1600 file
					// decodes at 500 by 400 and, with W at 1000, is scaled by 2 to 1000 by 800.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// 实例一个option
					opt.inSampleSize = 4;
					// 设置图片的缩放倍数
					Bitmap bp = BitmapFactory.decodeFile(msg.obj.toString(), opt);
					if (bp == null) {
						break;
					}
					// 创建一个matrix对象
					Matrix matrix = new Matrix();
					//按屏幕宽度等比缩放图片
					matrix.postScale((float)W/bp.getWidth(),(float)W/bp.getWidth());
					// 创建缩放后的图片
					Bitmap bitmap = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(),
							bp.getHeight(), matrix, false);
					top_tou.setImageBitmap(bitmap);
					break;
				case 2:
					// The cover is decoded at full size; if decoding fails, b is null and
					// setImageBitmap clears the image.
					Bitmap b = BitmapFactory.decodeFile(msg.obj.toString(), null);
					topbg.setImageBitmap(b);
					break;
				case 3:
					BDLocation d= (BDLocation) msg.obj;
					// Each fix overwrites the address; the send button refuses to post until it is
					// non-empty.
					zfbean.setAddress(d.getAddrStr());
					break;
				case 200:	//获取列表数据
					try {
						// Expected reply: status, msg on failure, and data holding a JSON object
						// whose pplist is an array of beans.
						JSONObject obj=new JSONObject(msg.obj.toString());
						int status = obj.getInt("status");
						if(status==200){
							String str = obj.getString("data");
							if(!TextUtils.isEmpty(str)){
								JSONObject o=new JSONObject(str);
								String list_arry = o.getString("pplist");
								List<ppq_index_bean> new_list = new Gson().fromJson(list_arry, new TypeToken<List<ppq_index_bean>>(){}.getType());
								if(new_list!=null&&new_list.size()>0){
									for(ppq_index_bean bean:new_list){
										// Beans the list already contains are skipped, so a
										// repeated page adds nothing; lastcid follows the last
										// bean actually added.
										if(!list.contains(bean)){
											lastcid=bean.getCid();
											list.add(bean);
										}
									}
									adapter.notifyDataSetChanged();
								}else{
									// An empty page shows that all items are loaded; a missing
									// pplist throws and falls into the catch instead.
									Toast.makeText(ppq_my_index.this, "已加载全部", Toast.LENGTH_LONG).show();
								}
							}
						}else{
							String msgs = obj.getString("msg");
							if(!TextUtils.isEmpty(msgs)){
								Toast.makeText(ppq_my_index.this, msgs, Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(ppq_my_index.this, "服务器错误", Toast.LENGTH_LONG).show();
							}
						}
						
					} catch (JSONException e) {
						Toast.makeText(ppq_my_index.this, "获取数据异常", Toast.LENGTH_LONG).show();
					}
					break;
				case 202:	//更换封面成功
					Toast.makeText(ppq_my_index.this, "封面图片修改成功", Toast.LENGTH_LONG).show();
					break;
				case 203:	//发送转发成功
					// On success the list reloads from the first page and the composer is reset:
					// picked people, reason text and chips are cleared and the keyboard hidden.
					if(myUtil.Http_Return_Check(ppq_my_index.this, msg.obj.toString(), true)){
						lastcid=null;
						list.clear();
						list.add(0, null);
						getdata();
						users.clear();
						zfly.setText("");
						zfry_line.removeAllViews();
						InputMethodManager inputMethodManager = (InputMethodManager) zfly.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(zfly.getWindowToken(), 0);
					}
					break;
				case 4:		//延时执行弹出键盘
					// Arrives 500 ms after a person is picked, from the Timer in onActivityResult,
					// to focus the reason field and show the keyboard.
					InputMethodManager inputMethodManager = (InputMethodManager) zfly.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					zfly.setFocusable(true);
					zfly.setFocusableInTouchMode(true);     
					zfly.requestFocus();
					inputMethodManager.showSoftInput(zfly, InputMethodManager.SHOW_IMPLICIT);
					break;
				case 401:
					Toast.makeText(ppq_my_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
					break;
				case 402:
					Toast.makeText(ppq_my_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
					break;
				case 403:
					Toast.makeText(ppq_my_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		// First page load; lastcid is still null, so no lastcid parameter is sent.
		getdata();
		settoptou(user);		//设置头像和封面数据
		//开始获取定位
		myUtil.check_GPS_is_open(this);
		// High accuracy, bd09ll coordinates, address included, a fix every 3000 ms; each fix goes
		// to the handler as message 3.
		client = new LocationClient(this.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);            
		option.setOpenGps(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				myUtil.check_GPS_is_open(ppq_my_index.this);
				if (location != null){
					// The fix is passed to the UI thread rather than written to zfbean here.
					hand.sendMessage(hand.obtainMessage(3, location));
				}
			}
		});
		if (client != null && !client.isStarted()) {
			client.start();
		}
	}
	/**
	 * Runs on a new thread for the avatar (photo) and then the cover (camera): it uses the local
	 * path from myUtil.hasImg if there is one, otherwise downloads the file into kxb_imgs on
	 * external storage and checks again; a found path goes to the handler as message 1 or 2.
	 */
	protected  void settoptou(final ppq_user users){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!TextUtils.isEmpty(users.getPhoto())){
					String photo_url=myUtil.hasImg(ppq_my_index.this, users.getPhoto());
					if(photo_url!=null){
						hand.obtainMessage(1, photo_url).sendToTarget();
					}else{
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ppq_my_index.this, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG)
											.show();
								}
							});
							// This return ends the whole run, so when storage is not mounted and
							// the avatar must be downloaded, the cover is not loaded either.
							return;
						}
						File dir = new File(Environment.getExternalStorageDirectory(),
								"kxb_imgs");
						if (!dir.exists())
							dir.mkdirs();
						File file = new File(dir, users.getPhoto());
						Map<String, String> params = new HashMap<String, String>();
						params.put("pname", users.getPhoto());
						// A result of 0 is treated as success; any other result leaves the avatar
						// unset without a message.
						int back = MyHttpClient.load_file(ppq_my_index.this, Constansss.load_tou_img, myApplication.getUser(ppq_my_index.this).getTokenId(),
								params, file);
						if (back == 0) {
							String img = myUtil.hasImg(ppq_my_index.this,
									users.getPhoto());
							if (img != null && img.length() > 0) {
								hand.obtainMessage(1, img).sendToTarget();
							}
						}
					}
				}
				if(!TextUtils.isEmpty(users.getCamera())){
					String photo_url=myUtil.hasImg(ppq_my_index.this, users.getCamera());
					if(photo_url!=null){
						hand.obtainMessage(2, photo_url).sendToTarget();
					}else{
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ppq_my_index.this, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG)
											.show();
								}
							});
							return;
						}
						File dir = new File(Environment.getExternalStorageDirectory(),
								"kxb_imgs");
						if (!dir.exists())
							dir.mkdirs();
						File file = new File(dir, users.getCamera());
						Map<String, String> params = new HashMap<String, String>();
						params.put("furl", users.getCamera());
						// Same download as for the avatar, but with the furl parameter and the
						// ppq_fm address.
						int back = MyHttpClient.load_file(ppq_my_index.this, Constansss.ppq_fm, myApplication.getUser(ppq_my_index.this).getTokenId(),
								params, file);
						if (back == 0) {
							String img = myUtil.hasImg(ppq_my_index.this,
									users.getCamera());
							if (img != null && img.length() > 0) {
								hand.obtainMessage(2, img).sendToTarget();
							}
						}
					}
				}
				
				
			}
		}).start();
	}
	/**
	 * Requests one page for the user's cid, after lastcid when set; the reply reaches hand, where
	 * message 200 appends it. Showing the indicator here makes a load started from code, not by a
	 * pull, display it too; the handler ends it on any reply.
	 */
	private void getdata(){
		if (!refresh_listview.isRefreshing()) {
			refresh_listview.setRefreshing(true);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenId", myApplication.getUser(this).getTokenId());
		if(!TextUtils.isEmpty(lastcid)){
			params.put("lastcid", lastcid);
		}
		params.put("emp_id", user.getCid());
		MyHttpClient.Post_To_Url(this, params, hand, Constansss.ppq_index, new Net_Wrong_Type_Bean());
	}
	private void setview() {
		black = (LinearLayout) this.findViewById(R.id.black);
		black.setOnClickListener(this);
		refresh_listview=(PullToRefreshListView) findViewById(R.id.refresh_listview);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
		refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(format.format(new Date()));
		refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
		refresh_listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		refresh_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
		refresh_listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
		zfry_line=(LinearLayout) findViewById(R.id.zfry_line);
		input_line=(LinearLayout) this.findViewById(R.id.input_line);
		// Checked on every layout pass: when the bottom of input_line, its y in the window plus
		// its height, equals H it is hidden, otherwise shown.
		input_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] location = new int[2];
				input_line.getLocationInWindow(location);
				//判断是否在底部
				//控件的底部属于控件在屏幕内的位置加控件的高度
				if(location[1]+input_line.getHeight()==H){
					input_line.clearAnimation();
					input_line.setVisibility(View.INVISIBLE);
				}else{
					input_line.setVisibility(View.VISIBLE);
				}
			}
		});
		et = (TextView) this.findViewById(R.id.et);
		et.setOnClickListener(this);
		zfly=(EditText) findViewById(R.id.zfly);
		zfbut=(Button) findViewById(R.id.zfbut);
		zfbut.setOnClickListener(this);
		// The adapter shares list and zfly; the header with avatar, name and cover comes from
		// gettopview, and its child views are kept for the handler and onCreate to fill.
		adapter=new ppq_index_adapter(this, list, zfly,2);
		refresh_listview.setAdapter(adapter);
		refresh_listview.setOnRefreshListener(this);
		View view = adapter.gettopview();
		top_tou=(Cicle_Image_View) view.findViewById(R.id.top_tou);
		e_name=(TextView) view.findViewById(R.id.e_name);
		topbg=(ImageView) view.findViewById(R.id.back_img);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.black:
			this.finish();
			break;
		case R.id.et:
			// Opens the person picker; its result comes back in onActivityResult with code 123.
			startActivityForResult(new Intent(this,zdy_lc_ry_select.class), 123);
			break;
		case R.id.zfbut:
			// Sending needs an address from a location fix, a non-blank reason and a tag on zfly,
			// which becomes the chat id; without a tag nothing happens.
			if (TextUtils.isEmpty(zfbean.getAddress())) {
				Toast.makeText(this, "正在获取地址，请稍等……", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(zfly.getText().toString().trim())){
				Toast.makeText(this, "请填写转发理由", Toast.LENGTH_SHORT).show();
			}else if(zfly.getTag()!=null){
				pros=myUtil.ProgressBar(pros, this, "");
				zfbean.setChat_id(zfly.getTag().toString());
				String jids="";
				String c="";
				// Builds comma-separated emp ids and the @ prefix: picking A (emp 7) and B (emp 9)
				// with reason hi gives jids 7,9 and content @A @B hi, after the trailing comma is
				// cut below.
				for(UserInfo use:users){
					jids+=use.getEmp_id()+",";
					c+="@"+use.getRealName()+" ";
				}
				if(jids.length()>=1){
					jids=jids.substring(0, jids.length()-1);
				}
				zfbean.setContent(c+zfly.getText().toString().trim());
				// Btjid is set only when at least one person is picked, and cleared otherwise.
				if(!TextUtils.isEmpty(jids)){	//有转发人员
					zfbean.setBtjid(jids);
				}else{
					zfbean.setBtjid(null);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("tokenId", myApplication.getUser(this).getTokenId());
				params.put("jsons", new Gson().toJson(zfbean));
				// The handler treats 203 as forward success and 401 to 403 as errors, matching the
				// codes passed here.
				MyHttpClient.Post_To_Url(this, params, hand, Constansss.ppq_zf, new Net_Wrong_Type_Bean(401,402,403,203));
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK are ignored, including a cancelled picker.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 123:	//添加转发人员
				// The picked person arrives as the serializable extra bean.
				if(data.getSerializableExtra("bean")!=null){
					UserInfo use=(UserInfo) data.getSerializableExtra("bean");
					if(use!=null){
						addzfview(use);
					}
				}
				// The Timer fires on its own thread, so it posts message 4 to the handler instead
				// of touching the keyboard itself.
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						hand.sendEmptyMessage(4);
					}
				}, 500);
				break;
			case 101:	//修改封面
				//重新获取第一页
				lastcid=null;
				list.clear();
				list.add(0, null);
				getdata();
				break;
			}
		}
	}
	private void addzfview(final UserInfo use) {
		// Duplicates, as judged by contains on users, are ignored; each chip removes its person
		// and itself when tapped.
		if(!users.contains(use)){
			users.add(use);
			LinearLayout layout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.ppq_zf_textview_item, null);
			TextView name=(TextView) layout.findViewById(R.id.text);
			name.setText(TextUtils.isEmpty(use.getRealName())?"":use.getRealName());
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					users.remove(use);
					zfry_line.removeView(v);
				}
			});
			zfry_line.addView(layout);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from the first page: lastcid is cleared and the list emptied back to
		// its null slot before the request.
		lastcid=null;
		list.clear();
		list.add(0, null);
		getdata();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps lastcid, so the request asks for the page after the last bean loaded.
		getdata();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog if still showing, and stops location updates so no more
		// fixes are posted to the handler.
		if (pros != null && pros.isShowing()) {
			pros.dismiss();
			pros.cancel();
			pros = null;
		}
		if (client != null && client.isStarted()) {
			client.stop();
		}
		client = null;
	}
}
