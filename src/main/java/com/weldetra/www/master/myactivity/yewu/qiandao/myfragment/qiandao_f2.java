/*
 * Shows stores and customers as markers on a Baidu map. set_search collects points from three
 * sources: the server customer list (through the handler), paged Baidu POI search results for a
 * city, and matching customers from the local database. All of them go into ProducerQueue. A
 * background thread started in onResume takes points from the queue and adds a marker for each
 * one, with the icon chosen by type. Tapping a marker opens an info window, and tapping that
 * window routes by type to Register, Add_men_dian or a toast. set_search needs onCreateView to
 * have run first, because the map, queue and handler are created there.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.Add_men_dian;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class qiandao_f2 extends Fragment {
	MapView mpv;
	BaiduMap baidumap;
	PoiSearch poise;
	/**
	 * Filled by the handler, the POI listener and set_search, and drained only by markThread,
	 * which blocks in take() while the queue is empty.
	 */
	private BlockingQueue<CustomerDetail> ProducerQueue;
	/**
	 * Customers already drawn as markers; markThread checks and adds under its lock, and
	 * set_search clears it for each new search.
	 */
	List<CustomerDetail>                  lisCus;
	/**
	 * Loop flag for markThread; a thread blocked in take() only stops through the interrupt that
	 * onPause also sends.
	 */
	boolean                               Close =false;
	Handler                               hand ;
	/**
	 * Keyword from the latest set_search, used by the handler to filter the server list by name.
	 */
	private                       String  se_sr;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mpv = new MapView(getActivity());
		baidumap = mpv.getMap();
		baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only markers added by markThread carry a "bean" bundle; returning true consumes
				// the click even when there is none.
				if(marker.getExtraInfo() != null){
					final CustomerDetail cus = (CustomerDetail) marker.getExtraInfo().getSerializable("bean");
					if(cus != null){
						Button button = new Button(getActivity());
						StringBuffer    sb  = new StringBuffer();
						sb.append(cus.getCname()).append("\n");
						if(!TextUtils.isEmpty(cus.getPhone())){sb.append("电话：").append(cus.getPhone()).append("\n");}
						sb.append("地址：").append(cus.getAddress() + "").append("\n");
						button.setText(sb.toString());
						button.setBackgroundResource(R.drawable.popup);
						// The window sits at the marker position with a y offset of minus 20 dp,
						// converted to pixels by dip2px.
						InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
						marker.getPosition(), -myUtil.dip2px(getActivity(),20f),
						new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                                baidumap.hideInfoWindow();
								startactivitys(cus);
						}
						});
						baidumap.showInfoWindow(infoWindow);
					}
				}

				return true;
			}
		});
		ProducerQueue = new LinkedBlockingQueue<CustomerDetail>();
		lisCus = Collections.synchronizedList(new ArrayList<CustomerDetail>());
		// The no-argument Handler binds to the looper of the thread running onCreateView;
		// MyHttpClient replies with what set to 200 on success or 401 to 403 on failure.
		hand = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what){
					case 200:
						// Server customers whose name contains the keyword are queued as type 2;
						// for example, the keyword "超市" keeps "华联超市".
						List<CustomerDetail> cus = myUtil.Http_Return_Check(getActivity(),msg.obj.toString(),new TypeToken<List<CustomerDetail>>(){},true);
						if(cus != null){
							for(CustomerDetail cs:cus){
								if(cs.getCname().contains(se_sr)){//根据关键字筛选
									cs.setType(2);
									ProducerQueue.add(cs);
								}
							}
						}
					break;
					case 401:
					case 403:
					case 402:
						Toast.makeText(getActivity(),"网络连接失败",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		return mpv;
	}
	//点击Marker弹出的窗口
	private void startactivitys(CustomerDetail bean){
			// When the user's isIsty flag is true, every tapped bean becomes type 3 and so always
			// goes to Register.
			if(myApplication.getUser(getActivity()).isIsty() != null && myApplication.getUser(getActivity()).isIsty() == true ){
				bean.setType(3);
			}
			if(bean == null){
				return;
			}
			// Type 3 opens Register for result 600, type 1 opens Add_men_dian with isdt true, type
			// 2 shows a toast, and any other type does nothing.
			if(bean.getType() == 3){//已建立
				Intent it = new Intent(getActivity(), Register.class);     //已建档，走签到程序
				it.putExtra("bean", bean);
				startActivityForResult(it, 600);
			}else if (bean.getType() == 1){//未建立
				Intent it = new Intent(getActivity(), Add_men_dian.class);
				it.putExtra("isdt", true);
				it.putExtra("bean",bean);
				startActivity(it);
			}else if(bean.getType() == 2){//已建立但未审核
				Toast.makeText(getActivity(),"该门店已创建，请等待后台审核……",Toast.LENGTH_LONG).show();
			}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the Register request posts the event.
		if((requestCode) == 600 && resultCode == Activity.RESULT_OK){
			EventBus.getDefault().post(new EvenBusBean(true,1f));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mpv.onDestroy();
		if (poise != null) {
            poise.destroy();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		mpv.onResume();
		addMark();
	}

	@Override
	public void onPause() {
		super.onPause();
		mpv.onPause();
		// The interrupt wakes take() so the thread ends; items still queued stay there for the
		// thread that onResume starts next.
		Close  = true;
		if (markThread != null) {
			markThread.interrupt();
		}

	}
	//根据传入城市和查询关键字进行查询
	private void get_men_dian(final String city,final  String pro,final String reach){
		// Destroying the previous search stops its listener from paging more results into the
		// queue.
		if (poise != null) {
            poise.destroy();
        }
        poise = PoiSearch.newInstance();
		//参数设置
		final PoiCitySearchOption sp = new PoiCitySearchOption();
		sp.keyword(reach);
		// Pages of 10 results starting at page 0; the listener requests each following page
		// itself.
		sp.pageCapacity(10);
		sp.pageNum(0);
		sp.city(city);

		poise.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			// Set from the first successful page; with 3 pages, pages 0, 1 and 2 are fetched, and
			// after page 2 the check 2+1<3 fails, so paging stops.
			int totpage  = 0;
			@Override
			public void onGetPoiResult(PoiResult poiResult) {
				try {
					if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
						List<PoiInfo> info = poiResult.getAllPoi();
						for(PoiInfo inf:info){
							// POIs without coordinates are skipped because a marker needs a
							// LatLng.
							if (inf.location == null) {
								continue;
							}
							CustomerDetail cd = new CustomerDetail();
							// Each POI gets a fresh hyphen-free UUID as cid and type 1, so tapping
							// it leads to Add_men_dian.
							cd.setCid(UUID.randomUUID().toString().replace("-",""));
							cd.setAddress(inf.address);
							cd.setCname(inf.name);
							cd.setLatitude(inf.location.latitude);
							cd.setLongitude(inf.location.longitude);
							cd.setPhone(inf.phoneNum);
							cd.setType(1);
							cd.setCity(inf.city);
							cd.setProvince(pro == null ? "":pro);
							ProducerQueue.add(cd);
						}
						if (totpage == 0) {
							totpage = poiResult.getTotalPageNum();
						}
						if(poiResult.getCurrentPageNum() + 1 < totpage){
							sp.pageNum(poiResult.getCurrentPageNum() + 1);
							poise.searchInCity(sp);
						}
					}
				}catch (Exception e){
				}
			}
			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			}
			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {
			}
			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}
		});
		poise.searchInCity(sp);
	}
    /**
     * Clears the queue, map overlays and drawn list before starting the sources, so markers from
     * the previous search are not drawn after the reset.
     */
    public void set_search(String city,String pro,String se_sr){
		this.se_sr = se_sr;
		if (poise != null) {
            poise.destroy();
			poise = null;
        }
		//都清空
		ProducerQueue.clear();
		baidumap.clear();
		if(lisCus != null){
			lisCus.clear();
		}
		Map<String,String> pararmeter = new HashMap<>();
		pararmeter.put("tokenId",myApplication.getUser(getActivity()).getTokenId());
		pararmeter.put("flag","0");
		MyHttpClient.Post_To_Url(getActivity(),pararmeter,hand, Constansss.my_custimer_list,new Net_Wrong_Type_Bean());
		//位置
		get_men_dian(city,pro,se_sr);
		//本地数据库中匹配关键字的客户
		List<CustomerDetail>cuss = dbhelpUtil.get_all_Customers(getActivity(),se_sr);
		// Local database customers keep their stored type, which selects both the icon and the tap
		// route.
		if(cuss != null){
			ProducerQueue.addAll(cuss);
		}
	}

	private Thread markThread;

	/**
	 * Starts a new consumer thread on every resume, after resetting Close so the loop can run.
	 */
	private void addMark(){
		Close =false;
		markThread = new Thread(new Runnable() {
									@Override
									public void run() {
										if (baidumap != null) {
											boolean isfirst = true;
											// Type 1 uses map_icon1, type 3 uses map_icon3, and
											// type 2 or any other type uses map_icon2.
											BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.map_icon1);
											BitmapDescriptor b1 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon2);
											BitmapDescriptor b2 = BitmapDescriptorFactory.fromResource(R.drawable.map_icon3);
											try {
												while (!Close) {
													CustomerDetail cm = ProducerQueue.take();
													LatLng point = new LatLng(cm.getLatitude(), cm.getLongitude());
													int type_users = cm.getType();
													MarkerOptions option = null;
													switch (type_users) {
														case 1:
															option = new MarkerOptions().position(point).icon(b).perspective(true);
															break;
														case 2:
															option = new MarkerOptions().position(point).icon(b1).perspective(true);
															break;
														case 3:
															option = new MarkerOptions().position(point).icon(b2).perspective(true);
															break;
														default:
															option = new MarkerOptions().position(point).icon(b1).perspective(true);
															break;
													}
													// lisCus is a synchronizedList, so holding its lock
													// makes the contains check and the add atomic
													// against clear() in set_search.
													synchronized (lisCus) {
														if (!lisCus.contains(cm)) {
															Overlay    over = baidumap.addOverlay(option);
															Bundle bundle = new Bundle();
															bundle.putSerializable("bean", cm);
															over.setExtraInfo(bundle);
															lisCus.add(cm);
														}
													}
													// Each thread centers the map at zoom 12 on the
													// first point it takes; later points leave the
													// camera where it is.
													if (isfirst) {//位移到这里
														baidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(cm.getLatitude(), cm.getLongitude()), 12));
														isfirst = false;
													}
												}
											} catch (InterruptedException e) {
											}
										}
									}
								}
		);
		markThread.start();
	}

}
