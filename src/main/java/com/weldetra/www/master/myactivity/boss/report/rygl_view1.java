/*
 * Shows staff positions on a Baidu map. After a person is picked from a popup list, it draws that
 * person's route and visit markers instead. Network replies and location fixes all arrive on the
 * Handler built in onCreateView: what 200 carries the position list, 201 carries one person's
 * route, and 1 carries a location fix. Each reply replaces every overlay on the map. The order of
 * setup matters: onCreateView creates the Handler, onActivityCreated binds the views and builds
 * the location client, and onResume starts the client and requests data.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.EmpRecords;
import com.weldetra.www.master.bean.bossBean.EmpSign;
import com.weldetra.www.master.bean.bossBean.GPSTrace;
import com.weldetra.www.master.bean.bossBean.rygl_rywz;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.PopwindowAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class rygl_view1 extends Fragment {
	MapView baidumaps;
	BaiduMap baidumap;
	/**
	 * Position list from the last reply. It feeds both addMark and the person popup, and stays
	 * null until a reply with at least one entry is parsed.
	 */
	List<rygl_rywz> wz_list;
	rygl_rywz pers;
	/**
	 * Route and visit data for the person picked in the popup; only read by addlx_Mark after case
	 * 201 has filled it.
	 */
	EmpRecords employee_lx;
	Handler hand;
	LinearLayout ts_text;
	private ProgressDialog pro;
	TextView ry_select;
	private LocationClient client;
	private BDAbstractLocationListener listener;
	/**
	 * Last fix the Handler accepted; the listener compares new fixes against it to skip repeats,
	 * and it is null before the first one.
	 */
	BDLocation loc;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性   
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);   
        //窗口的宽度   
         W = dm.widthPixels;  
        //窗口高度   
         H = dm.heightPixels; 
		// Created on the thread running onCreateView, so every message, including forwarded
		// location fixes, is handled there before the map is touched.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Replies can arrive after the fragment is detached; getActivity() is then null,
				// and the toasts and parsing below need it.
				if(getActivity()==null) return;
				switch (msg.what) {
					case 1:
						//主定位，用于获取已经设置好的位置并标出，默认只定位一次信息
						try{
							// Any failure while building the location data is swallowed, so a bad
							// fix leaves the map unchanged and the client keeps running.
							loc=(BDLocation) msg.obj;
							MyLocationData locData = new MyLocationData.Builder()
							.latitude(loc.getLatitude())
							.longitude(loc.getLongitude()).speed(loc.getSpeed())
							.direction(loc.getDirection())		
							.accuracy(loc.getRadius())
							.satellitesNum(loc.getSatelliteNumber()).build();
							baidumap.setMyLocationData(locData);
							//关闭定位
							stopClient();
						}catch(Exception e){
							
						}
					break;
					case 200:
						//拿到当天的位置信息
						myUtil.cancelPro(pro);
						// Parses the reply text into a list of rygl_rywz. An empty or null result
						// leaves the hint view and the map as they were.
						wz_list=myUtil.Http_Return_Check(getActivity(), msg.obj+"",new TypeToken<List<rygl_rywz>>() {}, true);
						if(wz_list!=null&&wz_list.size()>0){
							// The hint view is hidden in position mode and shown again in route
							// mode, as case 201 does.
							ts_text.setVisibility(View.GONE);
							addMark();
						}
					break;
					case 201:
						//拿到轨迹信息
						myUtil.cancelPro(pro);
						employee_lx=myUtil.Http_Return_Check(getActivity(), msg.obj+"",new TypeToken<EmpRecords>() {}, true);
						if(employee_lx!=null){
							// addlx_Mark iterates getGps() without a null check, so it is only
							// called once this check has passed.
							if(employee_lx.getGps()!=null&&employee_lx.getGps().size()>0){
								ts_text.setVisibility(View.VISIBLE);
								addlx_Mark();
							}else{
								Toast.makeText(getActivity(), "无路线信息", Toast.LENGTH_SHORT).show();
							}
						}
					break;
			case 401:
				myUtil.cancelPro(pro);
				Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
			break;
			case 402:
				myUtil.cancelPro(pro);
				Toast.makeText(getActivity(), "请求参数异常", Toast.LENGTH_SHORT).show();
			break;
			case 403:
				myUtil.cancelPro(pro);
				Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
			break;
			}
			}
		};
		return inflater.inflate(R.layout.rygl_view1_layout, null);
	}
	//绘制人员位置标记，显示到最后一个人员
	private void addMark() {
		if(baidumap!=null){
			baidumap.clear();
		}
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
		if(wz_list!=null){
			for(rygl_rywz rywz:wz_list){
				LatLng ll = new LatLng(rywz.getLatitude(), rywz.getLongitude());
				MarkerOptions op = new MarkerOptions().position(ll).icon(bd)
				.perspective(true);
				Overlay marker=baidumap.addOverlay(op);
				
				Bundle bl = new Bundle();
				bl.putSerializable("rygl_rywz", rywz);
				marker.setExtraInfo(bl);
			}
			// Centers on the last entry at zoom 12; with 3 entries it centers on index 2.
			if(wz_list.size()>0){
				baidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(wz_list.get(wz_list.size()-1).getLatitude(),
						wz_list.get(wz_list.size()-1).getLongitude()), 12));
			}
		}
	}
	//绘制轨迹标记
	private void addlx_Mark() {
		if(baidumap!=null){
			baidumap.clear();
		}
		// 添加普通折线绘制

		PolylineOptions pol=new PolylineOptions();
		pol.color(Color.RED);
		pol.dottedLine(true);
		List<LatLng> llt=new ArrayList<>();
		for(GPSTrace gps:employee_lx.getGps()){
			llt.add(new LatLng(gps.getLatitude(), gps.getLongitude()));
		}
		// A polyline needs at least two points. With a single GPS point, no line is drawn, but the
		// map still centers on that point below.
		if(llt.size()>=2){
			pol.points(llt);
			baidumap.addOverlay(pol);
		}
		
		//地图中心缩放级别，显示到最后一个点
		if(llt.size()>0){
			
			// Zoom 15 is closer than the position view's 12, because a route covers a smaller
			// area.
			baidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(llt.get(llt.size()-1), 15));
		}
		
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_icon1);
		BitmapDescriptor bd11 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
		BitmapDescriptor bd12 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon3);
		// Icon choice: a positive sales amount gives map_icon2, otherwise a positive return amount
		// gives map_icon1, otherwise map_icon3. For example, xse=0 and xte=5 gives map_icon1.
		if(employee_lx.getSign()!=null){
			for(EmpSign em_s:employee_lx.getSign()){
				LatLng ll = new LatLng(em_s.getLatitude(), em_s.getLongitude());
				OverlayOptions op1 = new MarkerOptions().position(ll)
				.perspective(true);
				if(em_s.getXse()>0d){
					((MarkerOptions) op1).icon(bd11);
				}else if(em_s.getXte()>0d){
					((MarkerOptions) op1).icon(bd);
				}else{
					((MarkerOptions) op1).icon(bd12);
				}
				Overlay marker=baidumap.addOverlay(op1);
				
				Bundle bl = new Bundle();
				// The key "EmpSign" lets the click listener tell visit markers apart from position
				// markers.
				bl.putSerializable("EmpSign", em_s);
				marker.setExtraInfo(bl);
			}
		}
		
		
	}

	/**
	 * Screen size in pixels, read in onCreateView and used to size the popup list.
	 */
	int W,H;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setview needs getView(), which exists only after onCreateView. setclient must run before
		// onResume so that startClient finds a client.
		setview();
		setclient();
	}
	
	private void startClient() {
		// The isStarted checks let onResume, onPause and the Handler call start and stop
		// repeatedly without double starts or stops.
		if(client!=null&&!client.isStarted()){
			client.start();
		}
	}

	private void stopClient() {
		if(client!=null&&client.isStarted()){
			client.stop();
		}
	}

	private void setclient() {
		//主定位，用于获取已经设置好的位置并标出，默认只定位一次信息
		client=new LocationClient(getActivity().getApplicationContext());
		LocationClientOption options=new LocationClientOption();
		options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
		// bd09ll coordinates match the Baidu map, so fixes can be placed on it without conversion.
		options.setCoorType("bd09ll");
		// Requests a fix every 3000 ms; the Handler stops the client once a usable fix has been
		// shown.
		options.setScanSpan(3000);
		options.setIsNeedAddress(false);
		options.setNeedDeviceDirect(true);
		options.setOpenGps(true);
		client.setLocOption(options);
		listener=getlisten();
		client.registerLocationListener(listener);
	}

	private BDAbstractLocationListener getlisten() {
		BDAbstractLocationListener ser=new BDAbstractLocationListener(){

			@Override
			public void onReceiveLocation(BDLocation location) {
				if(location!=null){
					//百度地图精度信息
					float ss = location.getRadius();
					// Fixes with an accuracy radius of 200 or more are dropped, and the client
					// keeps running until a better one comes.
					if (ss < 200) {
						// Only fixes whose coordinates differ from the last accepted one are
						// forwarded; with loc still null, the first good fix always passes.
						if(loc==null||location.getLatitude()!=loc.getLatitude()
							||location.getLongitude()!=loc.getLongitude()){
							hand.sendMessage(hand.obtainMessage(1, location));
						}
					}
				}
				
			}};
		return ser;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops and unregisters the client, then nulls it so any later startClient or stopClient
		// call does nothing.
		if(client!=null){
			stopClient();
			client.unRegisterLocationListener(listener);
			client=null;
		}
		if(baidumaps!=null)
		baidumaps.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopClient();
		if(baidumaps!=null)
			baidumaps.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startClient();
		if(baidumaps!=null)
			baidumaps.onResume();
		// Positions are requested again on every resume, so returning to the fragment reloads them
		// and redraws the markers, replacing any route shown.
		getdata();
	}

	private void getdata() {
		// The dialog stored in pro is closed by the Handler in cases 200, 201, 401, 402 and 403.
		pro=myUtil.ProgressBar(pro, getActivity(), "加载中……");
		Map<String, String> map = new HashMap<String, String>();
		map.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
		MyHttpClient.Post_To_Url(getActivity(), map, hand,
				Constansss.rywz, new Net_Wrong_Type_Bean());
	}

	private void setview() {
		baidumaps = (MapView) getView().findViewById(R.id.baidumaps);
		baidumap = baidumaps.getMap();
		// Turns on the map's own-location layer so the data set in Handler case 1 is drawn.
		baidumap.setMyLocationEnabled(true);
		// NORMAL mode with direction enabled; the null icon leaves the SDK's default location
		// marker.
		MyLocationConfiguration config=new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
				true, null);
		baidumap.setMyLocationConfigeration(config);
		// 缩放到17级
		MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		baidumap.setMapStatus(mMapStatusUpdate);
		baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				//点击标识处理事件
				if (marker.getExtraInfo() != null) {
					rygl_rywz rywz=null;
					EmpSign xse=null;
					//获取标识之后，得到array信息，用于显示标识上内容
					if(marker.getExtraInfo().getSerializable("rygl_rywz")!=null){
						rywz=(rygl_rywz) marker.getExtraInfo().getSerializable("rygl_rywz");
					}
					if(marker.getExtraInfo().getSerializable("EmpSign")!=null){
						xse=(EmpSign) marker.getExtraInfo().getSerializable("EmpSign");
					}

					if(rywz!=null){
						//设置标识点击显示细节
						Button button = new Button(getActivity());
						StringBuffer s = new StringBuffer();
						s.append("人员："+rywz.getEm_name()).append("\n");
						s.append("销售额：").append(rywz.getXse()).append("\n");
						s.append("退货：").append(rywz.getXte()).append("\n");
						s.append("拜访门店").append(rywz.getBfs()).append("家");
						button.setText(s.toString());

						// 为按钮设置背景图片
						button.setBackgroundResource(R.drawable.popup);
						InfoWindow mInfoWindow;
						// 生成一个InfoWindow
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory
								.fromView(button), marker.getPosition(),
								-myUtil.dip2px(getActivity(), 20), new InfoWindow.OnInfoWindowClickListener() {
									public void onInfoWindowClick() {
										baidumap.hideInfoWindow();
									}
								});

						// 使infowindow生效
						baidumap.showInfoWindow(mInfoWindow);
					}
					else if(xse!=null){
						Button button = new Button(getActivity());
						StringBuffer s=new StringBuffer();
						s.append(xse.getCname());
						s.append("\n");
						s.append(myUtil.gettimeStr(xse.getIntotime(), "HH:mm:ss")+"到达");
						s.append("\n");
						if(xse.getXse()>0d){
							s.append("在该门店销售：");
							s.append(xse.getXse());
							s.append("元");
							s.append("\n");
						}
						if(xse.getXte()>0d){
							s.append("在该门店退货：");
							s.append(xse.getXte());
							s.append("元");
							s.append("\n");
						}
						// Leaving time and stay length are added only when the duration text is
						// non-empty and the out time is positive, so an ongoing visit shows only
						// its arrival.
						if(xse.getDuration()!=null&&xse.getDuration().length()>0&&xse.getOuttime()>0L){
							s.append(myUtil.gettimeStr(xse.getOuttime(), "HH:mm:ss")+"离开");
							s.append("\n");
							s.append("在该门店停留");
							s.append(xse.getDuration());
						}
						button.setText(s.toString());
						// 为按钮设置背景图片
						button.setBackgroundResource(R.drawable.popup);
						InfoWindow mInfoWindow;
						// 生成一个InfoWindow
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory
								.fromView(button), marker.getPosition(),
								-myUtil.dip2px(getActivity(), 20), new InfoWindow.OnInfoWindowClickListener() {
									public void onInfoWindowClick() {
										baidumap.hideInfoWindow();
									}
								});

						// 使infowindow生效
						baidumap.showInfoWindow(mInfoWindow);
					}
				}
					// Returning true marks the click as handled, even for markers without extra
					// info.
					return true;
			}
		});

		ry_select = (TextView) getView().findViewById(R.id.ry_select);
		ry_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 人员选择弹框显示
				RenYuanXuanZe();
			}
		});
		ts_text = (LinearLayout) getView().findViewById(R.id.ts_text);
	}

	private void RenYuanXuanZe() {

		// With no position list loaded yet, a tap on the selector fetches positions again instead
		// of opening an empty popup.
		if (wz_list != null&&wz_list.size()>0) {
			PopupWindow popupWindow = new PopupWindow(getActivity());
			// The popup is 40% of the screen wide and 30% high; on a 1080×1920 screen that is
			// 432×576 pixels.
			popupWindow.setWidth((int) (W * 0.4));
			popupWindow.setHeight((int) (H * 0.3));
			// 设置触摸点击PopupWindow之外的地方系统会dismiss掉该PopupWindow.
			popupWindow.setOutsideTouchable(true);
			View menuView = getActivity().getLayoutInflater().inflate(
					R.layout.popumenu, null);
			popupWindow.setContentView(menuView);
			ListView listview_popumenu = (ListView) menuView
					.findViewById(R.id.listview_popumenu);
			PopwindowAdapter adapter = new PopwindowAdapter(getActivity(),
					wz_list);
			listview_popumenu.setAdapter(adapter);
			listview_popumenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					pers = (rygl_rywz) parent.getItemAtPosition(position);
					if (pers != null) {
						pro=myUtil.ProgressBar(pro, getActivity(), "正在加载"+pers.getEm_name()+"今日的路线，请稍等！");
						ry_select.setText(pers.getEm_name());
						//获取该用户当天轨迹
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
						map1.put("empId", pers.getId());
						// The error-type bean passed here routes a successful reply to Handler
						// case 201 rather than 200.
						MyHttpClient.Post_To_Url(getActivity(), map1, hand,
								Constansss.rylx, new Net_Wrong_Type_Bean(401,402,403,201));
					}
					// The popup closes after every selection, even when the item is null.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}

			});
			// 设置PopupWindow可获得焦点
			popupWindow.setFocusable(true);
			// A ColorDrawable with no color is fully transparent.
			ColorDrawable cd = new ColorDrawable();
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.update();

			// Drops the popup below the selector, shifted 30 pixels to the right.
			popupWindow.showAsDropDown(ry_select,30,0);
		}else{
			getdata();
		}
	}
}
