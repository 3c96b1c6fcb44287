/*
 * Shows the user's visiting route for the day on a Baidu map, marking customers already checked in
 * and those still to visit, and plans a driving route through the stops that remain. onResume
 * reads the route from the stored user, posts a request for check-in and track data, and starts
 * location updates. The server reply and each accepted location fix both arrive through one
 * Handler on the main thread. Markers and routes are drawn only when both the reply (data2) and a
 * fix (loc) exist, by whichever of the two arrives second. setdata must run before setRoad,
 * because setRoad reads the next-stop index that setdata stores as the tag of the next-stop view.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.xianlu.qiandao_data;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.bean.xianlu.xianlu_data;
import com.weldetra.www.master.bean.xianlu.zuobiao_data;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.maps.DrivingRouteOverlay;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class xianlu_index extends Base_activity implements View.OnClickListener {

	private LinearLayout black;
	private LinearLayout add_xianlu;
	private Handler hand;
	private ProgressDialog pro;

	/**
	 * Route taken from the stored user and re-read in each onResume; its line is a comma-separated
	 * list of customer ids in visiting order, and data is null when no route is set.
	 */
	private xianlu_bean data;
	/**
	 * Parsed server reply holding the check-in list and the track points; null until a reply
	 * parses successfully.
	 */
	private xianlu_data data2;

	private TextView xianlu_name;
	private TextView shangyizhan;
	/**
	 * Shows the next stop's name and carries that stop's index in the route line as its tag, which
	 * setRoad reads.
	 */
	private TextView xiayizhan;

	private MapView mymap;
	private BaiduMap control;
	private RoutePlanSearch search;
	/**
	 * Holds the planned driving route; on each successful search it is removed from the map and
	 * filled with the new route.
	 */
	DrivingRouteOverlay overlay;
	private static LocationClient client;
	private BDAbstractLocationListener locListener;

	private TextView xianlu;
	private TextView list_xianlu;

	/**
	 * Last accepted location fix; null until a fix passes the accuracy filter in setclient.
	 */
	BDLocation loc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The permission check comes before setContentView; finish plus return leaves the map,
		// handler and location client uncreated.
		if (!myUtil.checkQX(this, QuanXian.拜访线路)) {
			Toast.makeText(xianlu_index.this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.xianlu_layout);
		// Runs on the main thread, and every message, location fixes included, dismisses the
		// progress dialog first. Code 1 comes from the location listener; the other codes come
		// through the request started in getdata, which is given this handler.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				switch (msg.what) {
					case 200:
						// A reply that fails the check sets data2 to null, so later location fixes
						// stop redrawing until a good reply arrives.
						data2 = myUtil.Http_Return_Check(xianlu_index.this, msg.obj.toString(), new TypeToken<xianlu_data>() {
						}, true);
						if (data2 != null) {
							// setdata runs first so that the next-stop tag is current when setRoad
							// plans the route.
							setdata();
							if (loc != null) {
								setMak();        // 添加标注点
								setRoad();
							}
						}
						break;
					case 1:
						loc = (BDLocation) msg.obj;
						control.setMyLocationData(new MyLocationData.Builder().accuracy(loc.getRadius()).direction(loc.getDirection()).latitude(loc.getLatitude()).longitude(loc.getLongitude()).build());

						// Markers and the route are only drawn once the server data has arrived.
						// If a fix comes in before the response, they are drawn when the response
						// arrives.
						if (data2 != null) {
							setMak();        // 添加标注点
							setRoad();
						}
						break;
					// Each of the error codes shows a message and closes the screen.
					case 302:
						Toast.makeText(xianlu_index.this, "提交参数异常", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 403:
						Toast.makeText(xianlu_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 402:
						Toast.makeText(xianlu_index.this, "提交参数异常", Toast.LENGTH_SHORT).show();
						finish();
						break;
				}
			}
		};
		setview();
		// Created after setview, because it needs the map controller that setview assigns.
		overlay = new DrivingRouteOverlay(control);
		setclient();    // 定位
	}

	/**
	 * Shows a progress dialog, then posts the session token; the reply reaches hand, which
	 * dismisses the dialog before parsing.
	 */
	private void getdata() {
		pro = myUtil.ProgressBar(pro, this, "");
		Map<String, String> map = new HashMap<>();
		map.put("tokenId", myApplication.getUser(this).getTokenId());
		MyHttpClient.Post_To_Url(this, map, hand, Constansss.yewu_luxian, new Net_Wrong_Type_Bean());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mymap != null) {
			mymap.onResume();
		}
		// Re-read on every resume, so a route set while this screen was paused is picked up.
		data = myApplication.getUser(this).getPdaline();
		if (data != null) {
			xianlu_name.setText(data.getLinename());
		} else {
			xianlu_name.setText("无线路数据");
			Toast.makeText(xianlu_index.this, "今日无线路数据，请设置", Toast.LENGTH_LONG).show();
		}
		// Data is fetched again on every resume, not only once in onCreate.
		getdata();
		startClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mymap != null) {
			mymap.onPause();
		}
		stopClient();
	}

	/**
	 * Starts only when not already running; paired with stopClient in onPause, location updates
	 * run only while the screen is visible.
	 */
	private void startClient() {
		myUtil.check_GPS_is_open(this);
		if (client != null && !client.isStarted()) {
			client.start();
		}
	}

	private void stopClient() {
		if (client != null && client.isStarted()) {
			client.stop();
		}
	}

	/**
	 * Clears every overlay on the map, the route and track lines included, then adds one marker
	 * per check-in and one per route stop not yet checked in. Each marker carries its bean in
	 * extra info so the click listener can tell the two kinds apart by type.
	 */
	private void setMak() {
		control.clear();
		BitmapDescriptor blueimg = BitmapDescriptorFactory
				.fromResource(R.drawable.map_icon1);
		BitmapDescriptor greenimg = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
		if (data2.getQiandaolist() != null && data2.getQiandaolist().size() > 0) {
			for (qiandao_data bean : data2.getQiandaolist()) {
				View view = View.inflate(this, R.layout.marker_layout, null);
				ImageView iv = view.findViewById(R.id.marker_icon);
				// Checked-in markers use map_icon1 and show the customer name from the check-in.
				iv.setImageResource(R.drawable.map_icon1);
				TextView tv = view.findViewById(R.id.marker_text);
				tv.setText(bean.getCsname());
				BitmapDescriptor img = BitmapDescriptorFactory.fromView(view);
				LatLng latlng = new LatLng(bean.getLatitude(),
						bean.getLongitude());
				OverlayOptions option = new MarkerOptions().position(latlng)
						.icon(img).perspective(true);
				Overlay mark = control.addOverlay(option);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				mark.setExtraInfo(bundle);
			}
		}

		if (data != null) {
			// Example: line "a,b,c" with one check-in at a adds markers for b and c from the local
			// customer database; ids missing from the database get no marker.
			String[] lines = data.getLine().split(",");
			for (String xianlu_id : lines) {
				boolean is_com = false;
				if (xianlu_id != null) {
					// A null check-in list is treated as empty, so every stop on the line is
					// looked up.
					for (qiandao_data data : data2.getQiandaolist() != null ? data2.getQiandaolist() : new ArrayList<qiandao_data>()) {
						if (xianlu_id.equals(data.getCsid())) {
							is_com = true;
							break;
						}
					}
					if (!is_com) {
						CustomerDetail bean = dbhelpUtil.get_Customer_by_sid(this, xianlu_id);
						if (bean != null) {
							// These markers set only the name and keep the icon as it is in
							// marker_layout.
							View view = View.inflate(this, R.layout.marker_layout, null);
							TextView tv = view.findViewById(R.id.marker_text);
							tv.setText(bean.getCname());
							BitmapDescriptor img = BitmapDescriptorFactory.fromView(view);
							LatLng latlng = new LatLng(bean.getLatitude(), bean.getLongitude());
							OverlayOptions option = new MarkerOptions().position(latlng).icon(img).perspective(true);
							Overlay mark = control.addOverlay(option);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean", bean);
							mark.setExtraInfo(bundle);
						}
					}
				}
			}
		}

		// Replaced on each setMak call. Customer markers show name, phone when present, and
		// address; check-in markers show entry time and exit time, or 未离店 when the formatted exit
		// time is empty. Tapping the window hides it, and returning true consumes the marker
		// click.
		control.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				if (bundle != null) {
					Serializable se = bundle.getSerializable("bean");
					if (se instanceof CustomerDetail) {
						CustomerDetail bean = (CustomerDetail) marker.getExtraInfo().getSerializable("bean");
						if (bean != null) {
							Button button = new Button(xianlu_index.this);
							StringBuffer str = new StringBuffer();
							str.append(bean.getCname() + "\n");
							if (!TextUtils.isEmpty(bean.getPhone())) {
								str.append("电话：");
								str.append(bean.getPhone() + "\n");
							}
							str.append("地址：");
							str.append(bean.getAddress() + "" + "\n");
							button.setText(str.toString());
							button.setBackgroundResource(R.drawable.popup);
							InfoWindow.OnInfoWindowClickListener listener = null;
							listener = new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {
									control.hideInfoWindow();
								}
							};
							LatLng ll = marker.getPosition();
							// The negative offset places the window 20dp above the marker's
							// position.
							InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -myUtil.dip2px(xianlu_index.this, 20), listener);
							control.showInfoWindow(mInfoWindow);
						}
					} else if (se instanceof qiandao_data) {
						qiandao_data bean = (qiandao_data) marker.getExtraInfo().getSerializable("bean");
						if (bean != null) {
							Button button = new Button(xianlu_index.this);
							StringBuffer str = new StringBuffer();
							str.append(bean.getCsname() + "\n");
							str.append("进店：");
							str.append(myUtil.gettimeStr(bean.getIntotime()) + "\n");
							str.append("离店：");
							str.append((TextUtils.isEmpty(myUtil.gettimeStr(bean.getOuttime())) ? "未离店" : myUtil.gettimeStr(bean.getOuttime())) + "\n");
							button.setText(str.toString());
							button.setBackgroundResource(R.drawable.popup);
							InfoWindow.OnInfoWindowClickListener listener = null;
							listener = new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {
									control.hideInfoWindow();
								}
							};
							LatLng ll = marker.getPosition();
							InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -myUtil.dip2px(xianlu_index.this, 20), listener);
							control.showInfoWindow(mInfoWindow);
						}
					}
				}
				return true;
			}
		});
	}

	private void setRoad() {
		// cur is the next-stop index stored by setdata; it stays 0 when the tag is missing or not
		// a number, so the whole line is planned.
		int cur = 0;
		try {
			cur = Integer.parseInt(xiayizhan.getTag().toString());
		} catch (Exception e) {

		}
		// Example: line "a,b,c" with tag 1 plans a route through b and c; stops not found in the
		// local database are skipped.
		if (data != null && data.getLine().split(",").length > cur) {
			List<PlanNode> nodes = new ArrayList<>();
			for (int i = cur; i < data.getLine().split(",").length; i++) {
				CustomerDetail bean = dbhelpUtil.get_Customer_by_sid(this, data.getLine().split(",")[i]);
				if (bean != null) {
					PlanNode pend = PlanNode.withLocation(new LatLng(bean.getLatitude(), bean.getLongitude()));
					nodes.add(pend);
				}
			}
			if (nodes.size() > 0) {
				// Each call destroys the previous search object before creating a new one.
				if (search != null) {
					search.destroy();
					search = null;
				}
				search = RoutePlanSearch.newInstance();
				OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
					@Override
					public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
						// On success the first suggested route replaces the old one in the
						// overlay; on any error nothing is drawn.
						if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
							overlay.removeFromMap();
							DrivingRouteLine route = drivingRouteResult.getRouteLines().get(0);
							overlay.setData(route);
							overlay.addToMap();
						}
					}

					@Override
					public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

					}

					@Override
					public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

					}

					@Override
					public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

					}

					@Override
					public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

					}

					@Override
					public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

					}
				};
				search.setOnGetRoutePlanResultListener(listener);
				DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
				// loc is never null here, because setRoad is only called after loc is assigned.
				PlanNode mnod = PlanNode.withLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
				drivingRoutePlanOption.from(mnod);
				// The last remaining stop is the destination, and all remaining stops, that one
				// included, are passed as waypoints; ECAR_DIS_FIRST asks for the shortest
				// distance.
				drivingRoutePlanOption.to(nodes.get(nodes.size() - 1));
				drivingRoutePlanOption.passBy(nodes);
				drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
				search.drivingSearch(drivingRoutePlanOption);
			}
		}
		// A track of more than two points is drawn as a red dotted line that ends at the current
		// position; with two or fewer points no line is drawn.
		if (data2.getListzuobiao() != null && data2.getListzuobiao().size() > 2) {
			List<LatLng> ls = new ArrayList<>();
			for (zuobiao_data bean : data2.getListzuobiao()) {
				LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude());
				ls.add(point);
			}
			ls.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
			OverlayOptions ooPolyline = new PolylineOptions().color(Color.RED).dottedLine(true).points(ls);
			control.addOverlay(ooPolyline);
		}
	}

	/**
	 * Fills the previous-stop and next-stop labels and stores the next stop's index in the line as
	 * the tag of xiayizhan, for setRoad.
	 */
	private void setdata() {
		if (data2.getQiandaolist() != null && data2.getQiandaolist().size() > 0) {
			// The previous stop is the last entry of the check-in list.
			shangyizhan.setText(data2.getQiandaolist().get(data2.getQiandaolist().size() - 1).getCsname());
			if (data != null && !TextUtils.isEmpty(data.getLine())) {
				String[] arr = data.getLine().split(",");
				// Check-ins are searched newest first. Example: line "a,b,c" with a newest
				// check-in at b sets the next stop to c with tag 2; a check-in at c gives 终点.
				for (int j = data2.getQiandaolist().size() - 1; j >= 0; j--) {
					for (int i = 0; i < arr.length; i++) {
						if (data2.getQiandaolist().get(j).getCsid().equals(arr[i])) {
							int next = i + 1;
							if (next >= arr.length) {
								xiayizhan.setText("终点");
								xiayizhan.setTag(next);
								return;
							} else {
								// If the next customer is not in the local database, the search
								// goes on with later line positions and older check-ins; if
								// nothing matches, the label and tag keep their old values.
								CustomerDetail bean = dbhelpUtil.get_Customer_by_sid(this, arr[next]);
								if (bean != null) {
									xiayizhan.setText(TextUtils.isEmpty(bean.getCname()) ? "" : bean.getCname());
									xiayizhan.setTag(next);
									return;
								}
							}
						}
					}
				}
			}
		} else {
			// With no check-ins the previous stop is 起点 and the next stop is the first id on the
			// line, at index 0.
			if (data != null && !TextUtils.isEmpty(data.getLine())) {
				String[] arr = data.getLine().split(",");
				shangyizhan.setText("起点");
				CustomerDetail bean = dbhelpUtil.get_Customer_by_sid(this, arr[0]);
				if (bean != null) {
					xiayizhan.setText(TextUtils.isEmpty(bean.getCname()) ? "" : bean.getCname());
					xiayizhan.setTag(0);
				}
			}
		}

	}

	private void setview() {
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		xianlu = (TextView) findViewById(R.id.xianlu);
		xianlu.setOnClickListener(this);
		list_xianlu = (TextView) findViewById(R.id.list_xianlu);
		list_xianlu.setOnClickListener(this);

		xianlu_name = (TextView) findViewById(R.id.xianlu_name);
		shangyizhan = (TextView) findViewById(R.id.shangyizhan);
		xiayizhan = (TextView) findViewById(R.id.xiayizhan);
		mymap = (MapView) findViewById(R.id.mymap);
		control = mymap.getMap();

		UiSettings settings = control.getUiSettings();
		// All gestures are turned off first, then drag and zoom are turned back on; reversing this
		// order would switch them off again.
		settings.setAllGesturesEnabled(false);// 设置是否启用全部手势
		settings.setCompassEnabled(false);// 设置是否显示指南针
		settings.setOverlookingGesturesEnabled(false);// 设置是否允许俯仰手势
		settings.setRotateGesturesEnabled(false);// 设置是否允许旋转手势
		settings.setScrollGesturesEnabled(true);// 设置是否允许拖拽手势
		settings.setZoomGesturesEnabled(true);// 设置是否允许缩放手势
		control.setMyLocationEnabled(true);

		// Following mode keeps the map on the user's fix with direction shown; with a null marker
		// the SDK's default location icon is used.
		MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		BitmapDescriptor mCurrentMarker = null;
		boolean enableDirection = true;
		MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, enableDirection, mCurrentMarker);
		control.setMyLocationConfigeration(config);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.black:
				this.finish();
				break;
			case R.id.xianlu:
				// Opening xianlu_list needs the user's isupline flag to be 1; list_xianlu has no
				// such check.
				if (myApplication.getUser(this).getIsupline() == 1) {
					startActivity(new Intent(xianlu_index.this, xianlu_list.class));
				} else {
					Toast.makeText(xianlu_index.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.list_xianlu:
				startActivity(new Intent(xianlu_index.this, xianlu_list2.class));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the map, the current route search and the location listener, and dismisses any
		// open progress dialog.
		super.onDestroy();
		if (mymap != null) {
			mymap.onDestroy();
		}
		if (search != null) {
			search.destroy();
			search = null;
		}
		if (client != null && locListener != null) {
			client.unRegisterLocationListener(locListener);
			locListener = null;
		}
		myUtil.cancelPro(pro);
	}

	// 定位设置
	private void setclient() {
		BDAbstractLocationListener listener;
		LocationClientOption option;
		client = new LocationClient(getApplicationContext());
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		client.setLocOption(option);
		listener = new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				myUtil.check_GPS_is_open(xianlu_index.this);    // 打开GPS辅助定位
				if (location != null) {
					// Fixes with an accuracy radius of 300 or more are dropped, as are fixes at
					// the same coordinates as the last accepted one, so a still device does not
					// trigger a redraw every two seconds. Accepted fixes go to the main thread as
					// message 1.
					if (location.getRadius() < 300) {
						if (loc == null || location.getLatitude() != loc.getLatitude() || location.getLongitude() != loc.getLongitude()) {
							hand.obtainMessage(1, location).sendToTarget();
						}
					}
				}
			}
		};
		client.registerLocationListener(listener);
		locListener = listener;
	}

}
