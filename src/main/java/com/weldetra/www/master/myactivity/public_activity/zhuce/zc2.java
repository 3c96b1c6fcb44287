/*
 * Runs the second registration step for an enterprise account. It takes a phone number and
 * password from the launching intent, collects company details, and starts a location client to
 * prefill the street and region. On submit it serializes the filled EnterpriseAccountInfo to JSON
 * and posts it. A success reply returns the phone and password to the caller. Location fixes,
 * network replies and picker results all funnel into the shared fields and the handler, so the
 * form can be filled in any order before submit.
 */
package com.weldetra.www.master.myactivity.public_activity.zhuce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.EnterpriseAccountInfo;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.address_select_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class zc2 extends Base_activity implements  View.OnClickListener {

	private Button but;
	private Handler hand;
	private ProgressDialog pro;
	/**
	 * Created in onCreate with a random id, the phone and the password; the industry picker and
	 * the submit click fill the rest.
	 */
	private EnterpriseAccountInfo tj_bean;
	/**
	 * Static, so it is shared across instances; each setclient call replaces it and onDestroy
	 * clears it.
	 */
	private static LocationClient client;


	private EditText enterprise_name ;//公司名称
	private LinearLayout dizhi ;
	private EditText isize ;//公司人数
	private EditText street ;//街道信息
	private EditText referee ;//推荐人
	private EditText agent ;//经纪人
	private LinearLayout black ;
	private TextView gs_dizhi;
	private LinearLayout hangye;
	private TextView gs_hangye;
/**
 * Set either by the first location fix or by the address picker; submit turns a null into an empty
 * string.
 */
private String province,city,county;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zc2_layout);
		String tel = getIntent().getStringExtra("tel");
		String mm = getIntent().getStringExtra("mm");
		// With either extra missing the activity closes before the handler, bean or views exist.
		if(TextUtils.isEmpty(tel)|| TextUtils.isEmpty(mm)){
			this.finish();
		}else{
			hand=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch(msg.what){
						case 401:
							myUtil.cancelPro(pro);
							Toast.makeText(zc2.this, "网络连接异常", Toast.LENGTH_SHORT).show();
							break;
						case 402:
							myUtil.cancelPro(pro);
							Toast.makeText(zc2.this, "请求参数异常", Toast.LENGTH_SHORT).show();
							break;
						case 403:
							myUtil.cancelPro(pro);
							Toast.makeText(zc2.this, "服务器错误", Toast.LENGTH_SHORT).show();
							break;
						case 202:
							myUtil.cancelPro(pro);
							// Http_Return_Check decides success from the reply body; only then are
							// the credentials sent back.
							if(myUtil.Http_Return_Check(zc2.this, "" + msg.obj.toString(), true)){
								Intent in = new Intent();
								in.putExtra("yhm",tj_bean.getRegister_tel());
								in.putExtra("mm", tj_bean.getLogin_password());
								// RESULT_OK lets the caller log in with the
								// returned phone and password.
								setResult(RESULT_OK,in);
								zc2.this.finish();
							}
							break;
						case 3://定位成功

						BDLocation a1 = (BDLocation) msg.obj;
							String street1 = a1.getStreet();
							// Only fills the street while the user has left it blank, so typed
							// text is never overwritten.
							if(!TextUtils.isEmpty(street1)&&TextUtils.isEmpty(street.getText())){
								street.setText(street1);
							}
							// The region is taken from the fix only when all three parts are still
							// empty, so an earlier picker choice survives; e.g. province P, city
							// C, district D shows "P-C-D".
							if(TextUtils.isEmpty(province)&&TextUtils.isEmpty(city)&&TextUtils.isEmpty(county)){

								province = a1.getProvince();
								StringBuilder add = new StringBuilder();
								if(!TextUtils.isEmpty(province)){
									add.append(province);
									add.append("-");
								}
								city = a1.getCity();
								if(!TextUtils.isEmpty(city)){
									add.append(city);

									add.append("-");
								}
								county = a1.getDistrict();
								if(!TextUtils.isEmpty(county)){
									add.append(county);
								}
								gs_dizhi.setText(add);

							}

							// The client repeats every 2 s, so it is stopped after the first fix
							// that reaches the handler.
							if(client!=null&&client.isStarted()){
								client.stop();
							}

							break;
					}
				}


			};
			tj_bean =new EnterpriseAccountInfo();
			// A UUID with its dashes removed leaves 32 hex characters.
			String id = UUID.randomUUID().toString().replace("-", "");
			tj_bean.setCid(id);
			tj_bean.setRegister_tel(tel);
			tj_bean.setLogin_password(mm);
			setview();
			setclient();
			client.start();
		}


	}

	private void setclient() {
		client = new LocationClient(getApplicationContext());
		LocationClientOption lc = new LocationClientOption();
		lc.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		lc.setCoorType("bd09ll");//设置返回值的坐标类型
		lc.setIsNeedAddress(true);
		lc.setNeedDeviceDirect(true);
		lc.setOpenGps(true);
		// Requests a fix every 2000 ms until stop is called.
		lc.setScanSpan(2000);
		client.setLocOption(lc);
		client.registerLocationListener(getlisten());
	}

	private BDAbstractLocationListener getlisten() {
		BDAbstractLocationListener ba = new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Posts the fix to the handler so that the views are changed on the thread that
				// created the handler.
				myUtil.check_GPS_is_open(zc2.this);
				if(location!=null){
					hand.sendMessage(hand.obtainMessage(3,location));
				}
			}
		};
		return ba;
	}

	private void setview() {
		enterprise_name = (EditText) findViewById(R.id.enterprise_name);
		street = (EditText) findViewById(R.id.street);
		isize = (EditText) findViewById(R.id.isize);
		dizhi = (LinearLayout) findViewById(R.id.dizhi);
		dizhi.setOnClickListener(this);
		gs_dizhi = (TextView) findViewById(R.id.gs_dizhi);
		referee = (EditText) findViewById(R.id.referee);
		agent = (EditText) findViewById(R.id.agent);
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		but = (Button) findViewById(R.id.but);
		but.setOnClickListener(this);
		hangye = (LinearLayout) findViewById(R.id.hangye);
		hangye.setOnClickListener(this);
		gs_hangye = (TextView) findViewById(R.id.gs_hangye);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.dizhi:
				Intent dizhi = new Intent(this,address_select_activity.class);
				startActivityForResult(dizhi,101);
				break;
			case R.id.black:
				zc2.this.finish();
				break;
			case R.id.but:
				// A LinkedHashMap keeps the fields in insertion order when they are handed to the
				// emptiness check.
				LinkedHashMap<TextView,String> lin1 = new LinkedHashMap<>();

				lin1.put(enterprise_name,"请输入企业名称");
				lin1.put(gs_dizhi,"请选择公司地址");
				lin1.put(isize,"请输入公司使用人数");
				lin1.put(street,"请输入公司街道信息");

				if(this.CheckStringIsEmpty(lin1,zc2.this)){

					// The industry lives only on the bean, set by the picker, so it is checked
					// there instead of in a view.
					if(TextUtils.isEmpty(tj_bean.getBtype())){
						Toast.makeText(zc2.this,"请选择所属行业", Toast.LENGTH_SHORT).show();
					}else{
						tj_bean.setEnterprise_name(""+enterprise_name.getText());
						tj_bean.setProvince(province==null?"":province);
						tj_bean.setCity(city==null?"":city);
						tj_bean.setCounty(county==null?"":county);

						Integer size=0;
						try {
							// Non-numeric input such as "12a" throws here; the break leaves the
							// switch without sending anything.
							size = Integer.parseInt(isize.getText().toString());
						}catch (Exception e){
							Toast.makeText(this,"请输入正确的企业人数",Toast.LENGTH_SHORT).show();
							break;
						}
						tj_bean.setStreet(""+street.getText());
						tj_bean.setIsize(size);
						tj_bean.setReferee(""+referee.getText());
						//经纪人
						tj_bean.setAgent(""+agent.getText());
						Map<String, String> map = new HashMap<String, String>();
						// The whole bean goes as one JSON string under the key "jsons"; the four
						// codes passed below are the ones the handler switches on.
						String json = new Gson().toJson(tj_bean);
						map.put("jsons", json);
						pro = myUtil.ProgressBar(pro, this, "提交中……");
						MyHttpClient.Post_To_Url(
								this,
								map,
								hand,
								Constansss.zc,
								new Net_Wrong_Type_Bean(401,
										402,
										403,
										202));
					}
				}
				break;
			case R.id.hangye:
				Intent in = new Intent(this,hangye.class);
				startActivityForResult(in, 103);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The address picker reports success with result code 1, not RESULT_OK.
		if(requestCode==101&&resultCode==1){
			String a = data.getStringExtra("content");
			// A limit of -1 keeps empty parts, so "P--D" gives ["P","","D"]. An empty part keeps
			// the earlier value. The reply needs at least three parts.
			String[] split = a.split("-", -1);
			if(!TextUtils.isEmpty(split[0])){
				province = split[0];
			}
			if(!TextUtils.isEmpty(split[1])){
				city = split[1];
			}

			if(!TextUtils.isEmpty(split[2])){
				county = split[2];
			}

			gs_dizhi.setText(a);
		}else if (requestCode==103&&resultCode==Activity.RESULT_OK){
			ArrayList<String> arr = (ArrayList<String>)data.getSerializableExtra("data");
			if(arr!=null&&arr.size()>0){
				StringBuilder sb = new StringBuilder();
				// Joins the chosen industries with commas, e.g. ["a","b"] becomes "a,b".
				for(int i = 0 ; i < arr.size();i++){
					sb.append(arr.get(i));
					 if(i!=arr.size()-1){
						 sb.append(",");
					 }
				}
				tj_bean.setBtype(sb.toString());
				gs_hangye.setText(sb);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static client only if it is still running.
		if(client!=null&&client.isStarted()){
			client.stop();
			client = null;
		}
	}



}
