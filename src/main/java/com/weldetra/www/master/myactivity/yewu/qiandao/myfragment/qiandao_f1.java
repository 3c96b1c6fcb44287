/*
 * A fragment that builds one list of nearby stores and customers from three producers: a server
 * customer list, local database rows near the current location, and map nearby-search hits. Each
 * producer drops CustomerDetail items into a shared blocking queue. A single background consumer
 * takes each item and posts it to the main thread, where it is merged into lisCus and pushed to
 * the adapter. Merging keeps one entry per equal item, and a later item of a higher type can
 * replace an earlier one. Location fixes, pull-down, broadcasts and returning screens all reload
 * through updata, and tapping a row opens a screen chosen by the item's type.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.myfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.mendian_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.my_base_Fragment;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.Add_men_dian;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.add_men_dian_2;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.add_men_dian_3;
import com.weldetra.www.master.myactivity.yewu.qiandao.qiandao_activity;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * Only pull-down triggers work; the pull-up callback is empty because the list is limited to
 * PULL_FROM_START.
 */
public class qiandao_f1 extends my_base_Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {


    private PullToRefreshListView mendian_listview;
    private mendian_list_adapter adapter;
    private Handler hand;
    private BroadcastReceiver bro;
    private LocationClient client;
    /**
     * Last accepted location fix. It starts null and is set by the location listener, or by
     * back_service.getdbloc in getdata when still null.
     */
    public BDLocation loc;
    /**
     * Empty-list hint, shown whenever the adapter has no rows.
     */
    private TextView text, wsj;
    /**
     * Filled by the network handler, the map search listeners and getdata, and drained only by the
     * consumer task started in addcus.
     */
    private BlockingQueue<CustomerDetail> ProducerQueue;
    /**
     * A single thread, so at most one consumer drains the queue at a time.
     */
    ExecutorService pool;
    /**
     * Static, so the handle is shared by every instance of this fragment; addcus cancels whatever
     * task it holds before storing a new one.
     */
    private static Future fu;
    /**
     * The merged rows shown in the list. It is changed from lifecycle callbacks, the broadcast
     * receiver and runnables posted to the main looper, so all changes run on the main thread.
     */
    List<CustomerDetail> lisCus;
    /**
     * One map search per searched channel, kept so each can be destroyed before the next round and
     * in onDestroy; slots may be null.
     */
    private PoiSearch[] poise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on the main thread here, so handleMessage runs there too.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 300 is the code given to every slot of the Net_Wrong_Type_Bean in getdata's
                // POST, so the server reply arrives under it; other codes are ignored.
                if (msg.what == 300) {
                    // Appending "" turns msg.obj into a string, and a null obj becomes "null". A
                    // null or empty parse result adds nothing.
                    List<CustomerDetail> lisCu = myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", new TypeToken<List<CustomerDetail>>() {
                    }, false);
                    if (lisCu != null && lisCu.size() > 0)
                        for (CustomerDetail cus : lisCu) {
                            // Server rows are marked type 2. startactivitys answers a tap on type
                            // 2 with a toast only, and the merge lets a type 3 row replace them.
                            cus.setType(2);
                            ProducerQueue.add(cus);
                        }
                }
            }
        };
        // Both actions reload the whole list. For newCustomerBro the reload happens only when the
        // intent carries a "bean" extra.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (myApplication.upload_Customer_ok.equals(intent.getAction()))
                    updata();
                else if (myApplication.newCustomerBro.equals(intent.getAction())) {
                    CustomerDetail bean = (CustomerDetail) intent.getSerializableExtra("bean");
                    if (bean != null)
                        updata();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(myApplication.newCustomerBro);
        filter.addAction(myApplication.upload_Customer_ok);
        // Registered on the host activity and unregistered in onDestroy; the two calls must stay
        // paired.
        getmyActivity().registerReceiver(bro, filter);
        return inflater.inflate(R.layout.qiandao_f1_new_layout, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the queue, list and pool exist before the handler
        // or receiver can feed them.
        ProducerQueue = new LinkedBlockingQueue<>();
        lisCus = new ArrayList<>();
        pool = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "qiandao_f1" + r.hashCode());
            }
        });
        // The consumer starts at once and blocks in take until a producer adds something.
        addcus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. getdata does nothing while mendian_listview is null, so setview must run
        // first. startClient does nothing while client is null, so setclient must come before it.
        setview();
        setclient();
        startClient();
        getdata();
    }

    public void setview() {
        text = (TextView) getView().findViewById(R.id.text);
        // First-visit flag. The text view stays visible only while the key is empty; the key is
        // then written, so later visits hide it.
        String read = SharedPreferencesUtil.getInstance(getmyActivity()).read("qiandao_f1");
        if (TextUtils.isEmpty(read))
            SharedPreferencesUtil.getInstance(getmyActivity()).write("qiandao_f1", "qiandao_f1");
        else
            text.setVisibility(View.GONE);

        mendian_listview = (PullToRefreshListView) getView().findViewById(R.id.mendian_listview);
        mendian_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mendian_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // The last-updated label gets the time when the view is built and is not changed on later
        // refreshes.
        mendian_listview.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        mendian_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        mendian_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        mendian_listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mendian_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        mendian_listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
        mendian_listview.setOnRefreshListener(this);
        // The adapter starts with no data; rows arrive through change calls from the consumer,
        // getdata and select.
        adapter = new mendian_list_adapter(getmyActivity(), null, null, mendian_listview);
        mendian_listview.setAdapter(adapter);
        mendian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The row object is read through the parent rather than by indexing lisCus.
                CustomerDetail bean = (CustomerDetail) parent.getItemAtPosition(position);
                startactivitys(bean);
            }
        });
        wsj = (TextView) getView().findViewById(R.id.wsj);
    }

    /**
     * Replaces any running consumer. cancel(true) interrupts the old task's take, which throws
     * InterruptedException and ends its loop. The new task then loops until it is interrupted in
     * the same way, by cancel or by pool.shutdownNow in onDestroy.
     */
    private void addcus() {
        if (fu != null) {
            fu.cancel(true);
            fu = null;
        }
        fu = pool.submit(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final CustomerDetail bean = ProducerQueue.take();
                        // lisCus and the adapter are only touched on the main thread, so each
                        // taken item is handed to the main looper instead of being merged on the
                        // pool thread.
                        new Handler(getmyActivity().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                        // Membership and position rely on CustomerDetail's equals, so two items
                        // count as the same row exactly when equals says so.
                        if (!lisCus.contains(bean)) {
                            lisCus.add(bean);
                            adapter.change(lisCus);
                            // The empty-list hint is toggled through the main looper.
                            new Handler(getmyActivity().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter.getCount() > 0)
                                        wsj.setVisibility(View.GONE);
                                    else
                                        wsj.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // Merge rule: an existing type 1 row is replaced by any equal incoming
                            // item; an existing type 2 row is replaced only by a type 3 item; an
                            // existing type 3 row is never replaced. For example, a search hit (1)
                            // followed by an equal database row (3) becomes the type 3 row. A
                            // server row (2) that arrives after that row is dropped. The
                            // replacement keeps the same index, so the row count is unchanged.
                            int index = lisCus.indexOf(bean);
                            CustomerDetail bean1 = lisCus.get(index);
                            if (bean1.getType() == 1) {
                                lisCus.remove(index);
                                lisCus.add(index, bean);
                                adapter.change(lisCus);
                            } else if (bean1.getType() == 2 && bean.getType() == 3) {
                                lisCus.remove(index);
                                lisCus.add(index, bean);
                                adapter.change(lisCus);
                            }
                        }
                            }
                        });
                    } catch (InterruptedException e) {
                        // Interruption is the only way out of the loop; returning ends the task
                        // and frees the pool thread.
                        return;
                    }
                }
            }
        });
    }

    /**
     * Routes a tapped row by type: 3 opens Register, 1 goes to a duplicate check and then an add
     * screen, and 2 shows a toast.
     */
    private void startactivitys(CustomerDetail bean) {
        if (bean == null) return;
        // isIsty is a Boolean, and the null check avoids unboxing null. When it is true, the
        // tapped row itself is changed to type 3, so that row stays type 3 afterwards.
        if (myApplication.getUser(getmyActivity()).isIsty() != null)
            if (myApplication.getUser(getmyActivity()).isIsty())
                bean.setType(3);
        if (bean.getType() == 3) {
            //直接签到
            Intent intent = new Intent(getmyActivity(), Register.class);
            intent.putExtra("bean", bean);
            startActivityForResult(intent, 600);
        } else if (bean.getType() == 1) {
            // A type 1 row without a name does nothing.
            if (TextUtils.isEmpty(bean.getCname())) return;
            //验证重复
            List<CustomerDetail> list = ((qiandao_activity) getmyActivity()).getlist();
            // Duplicate check against the host activity's list by exact cname. The first match
            // opens add_men_dian_2 with that existing entry, not the tapped row, and the method
            // returns.
            if (list != null && list.size() > 0)
                for (CustomerDetail b :
                        list) {
                    if (bean.getCname().equals(b.getCname())) {
                        Intent intent = new Intent(getmyActivity(), add_men_dian_2.class);
                        intent.putExtra("bean", b);
                        startActivityForResult(intent, 123);
                        return;
                    }
                }
            // A getIsSh of 0 opens Add_men_dian without waiting for a result. Any other value
            // opens add_men_dian_3 with request code 123, so its OK result reloads the list.
            if (myApplication.getIsSh(getmyActivity()) == 0) {
                Intent intent = new Intent(getmyActivity(), Add_men_dian.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getmyActivity(), add_men_dian_3.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 123);
            }
        } else if (bean.getType() == 2) {
            Toast.makeText(getmyActivity(), "该门店已创建，请等待后台审核……", Toast.LENGTH_LONG).show();
            return;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        updata();
    }

    /**
     * Only request code 123 with RESULT_OK reloads. That code is used by the add_men_dian_2 and
     * add_men_dian_3 launches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123)
            if (resultCode == Activity.RESULT_OK)
                updata();
    }

    /**
     * Teardown order: destroy the map searches, cancel the consumer, interrupt and close the pool,
     * stop location updates, then unregister the receiver. A reattach builds a new pool in
     * onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (poise != null && poise.length > 0) {
            for (PoiSearch p :
                    poise) {
                if (p != null)
                    p.destroy();
            }
        }
        if (fu != null) {
            fu.cancel(true);
            fu = null;
        }
        pool.shutdownNow();
        stopClient();
        if (bro != null)
            getmyActivity().unregisterReceiver(bro);
    }

    private void startClient() {
        // The GPS check runs on every start request, even when the client is already running.
        myUtil.check_GPS_is_open(getmyActivity());
        // Restarts only a client that exists and is stopped, so repeated calls from onResume,
        // updata and onActivityCreated do not stack.
        if (client != null && !client.isStarted())
            client.restart();
    }

    private void stopClient() {
        if (client != null && client.isStarted())
            client.stop();
    }

    /**
     * Starts one nearby search per selected channel of the host activity, or one default search
     * when none is selected. Every hit is queued as a type 1 row carrying the given province, or
     * "" when it is null.
     */
    private void get_men_dian(final LatLng mylocation, final String province) {
        // Searches from the previous round are destroyed first, so their listeners stop feeding
        // the queue.
        if (poise != null && poise.length > 0) {
            for (PoiSearch p :
                    poise) {
                if (p != null)
                    p.destroy();
            }
        }
        if (((qiandao_activity) getmyActivity()).selectset.size() != 0) {
            // The array is sized to the whole selection, but blank-key channels are skipped
            // without moving i. For example, with three channels and a blank middle key, poise[0]
            // and poise[1] are filled and poise[2] stays null, which is why the destroy loops
            // check for null.
            poise = new PoiSearch[((qiandao_activity) getmyActivity()).selectset.size()];
            int i = 0;
            for (final CustomerChannel custype : ((qiandao_activity) getmyActivity()).selectset) {
                // A channel with a blank search key is skipped.
                if (custype.getSearchkey() == null || custype.getSearchkey().trim().length() == 0)
                    continue;
                poise[i] = PoiSearch.newInstance();
                final PoiSearch nowPS = poise[i];
                final PoiNearbySearchOption nep = new PoiNearbySearchOption();
                nep.keyword(custype.getSearchkey());
                nep.location(mylocation);
                // Each request asks for 10 results per page within 800 m, starting from page 0.
                nep.pageCapacity(10);
                nep.radius(800);
                nep.pageNum(0);
                nowPS.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    // Total page count for this search, taken from the first successful result;
                    // each listener has its own.
                    int totpage = 0;

                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            for (PoiInfo info : poiResult.getAllPoi()) {
                                // Only hits whose measured distance from mylocation is at most 800
                                // m are kept.
                                if (DistanceUtil.getDistance(info.location, mylocation) <= 800) {
                                    CustomerDetail customerDetail = new CustomerDetail();
                                    // Each hit gets a new random id: the 36-character UUID text
                                    // with its 4 dashes removed, leaving 32 characters.
                                    customerDetail.setCid(UUID.randomUUID().toString().replace("-", ""));
                                    customerDetail.setAddress(info.address);
                                    customerDetail.setCname(info.name);
                                    customerDetail.setLatitude(info.location.latitude);
                                    customerDetail.setLongitude(info.location.longitude);
                                    customerDetail.setPhone(info.phoneNum);
                                    customerDetail.setType(1);
                                    customerDetail.setCity(info.city);
                                    // Channel rows carry the channel's id and name, which the
                                    // default search below leaves unset.
                                    customerDetail.setChannelId(custype.getCid());
                                    customerDetail.setChannelName(custype.getCname());
                                    customerDetail.setProvince(province == null ? "" : province);
                                    ProducerQueue.add(customerDetail);
                                }
                            }
                            // Paging walks through every page. With totpage 3, page 0 requests
                            // page 1, page 1 requests page 2, and on page 2 the check 2 + 1 < 3
                            // fails, so the search stops. The same option object is reused with
                            // only pageNum changed.
                            if (totpage == 0)
                                totpage = poiResult.getTotalPageNum();
                            if (poiResult.getCurrentPageNum() + 1 < totpage) {
                                nep.pageNum(poiResult.getCurrentPageNum() + 1);
                                nowPS.searchNearby(nep);
                            }
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
                nowPS.searchNearby(nep);
                i++;
            }
        } else {
            // Default search: a fixed keyword, a 1000 m radius and no extra distance filter. Any
            // exception while reading a page is swallowed, which also stops paging for this
            // search.
            poise = new PoiSearch[1];
            poise[0] = PoiSearch.newInstance();
            final PoiSearch nowPS = poise[0];
            final PoiNearbySearchOption nep = new PoiNearbySearchOption();
            nep.keyword("超市");
            nep.location(mylocation);
            Log.d("mylocation", String.valueOf(mylocation.latitude) + ":" + String.valueOf(mylocation.longitude));
            nep.pageCapacity(10);
            nep.radius(1000);
            nep.pageNum(0);
            nowPS.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                int totpage = 0;

                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR)
                        try {
                            for (PoiInfo info : poiResult.getAllPoi()) {
                                CustomerDetail customerDetail = new CustomerDetail();
                                customerDetail.setCid(UUID.randomUUID().toString().replace("-", ""));
                                customerDetail.setAddress(info.address);
                                customerDetail.setCname(info.name);
                                customerDetail.setLatitude(info.location.latitude);
                                customerDetail.setLongitude(info.location.longitude);
                                customerDetail.setPhone(info.phoneNum);
                                customerDetail.setType(1);
                                customerDetail.setCity(info.city);
                                customerDetail.setProvince(province == null ? "" : province);
                                ProducerQueue.add(customerDetail);
                            }
                            if (totpage == 0)
                                totpage = poiResult.getTotalPageNum();
                            if (poiResult.getCurrentPageNum() + 1 < totpage) {
                                nep.pageNum(poiResult.getCurrentPageNum() + 1);
                                nowPS.searchNearby(nep);
                            }
                        } catch (Exception e) {

                        }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
            nowPS.searchNearby(nep);
        }
    }

    private void setclient() {
        // Uses the application context, so the client does not hold the activity.
        client = new LocationClient(getmyActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // High-accuracy fixes in bd09ll coordinates every 2000 ms, with address data so getCity
        // and getProvince can be filled.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                myUtil.check_GPS_is_open(getmyActivity());
                // Fixes with an accuracy radius of 800 or more are ignored, and so are fixes at
                // exactly the previous coordinates. A fix only updates loc and preferences; it
                // does not start a reload.
                if (location != null && location.getRadius() < 800) {
                    if (loc == null || !(location.getLatitude() == loc.getLatitude() && location.getLongitude() == loc.getLongitude())) {

                        // loc starts as null, so this branch runs on the first fix while loc is
                        // still null.
                        if (loc == null) {
                            // On the first fix the adapter receives the position, and the current
                            // rows are pushed again.
                            adapter.changeloc(new LatLng(location.getLatitude(), location.getLongitude()));
                            adapter.notifyDataSetChanged();
                            adapter.change(lisCus);
                        }
                        loc = location;
                        // City and province are stored in preferences only when non-empty, so an
                        // earlier value survives a fix without them.
                        if (!TextUtils.isEmpty(loc.getCity()))
                            SharedPreferencesUtil.getInstance(getmyActivity()).write("city", loc.getCity());
                        if (!TextUtils.isEmpty(loc.getProvince()))
                            SharedPreferencesUtil.getInstance(getmyActivity()).write("province", loc.getProvince());
                    }
                }
            }
        });
    }

    /**
     * Full reload: drops queued items not yet consumed, empties the list and the adapter, makes
     * sure location is running, and fetches everything again. The null checks allow calls before
     * onAttach or setview.
     */
    public void updata() {
        if (ProducerQueue != null)
            ProducerQueue.clear();
        if (lisCus != null)
            lisCus.clear();
        if (adapter!=null)
        adapter.change(lisCus);
        startClient();
        getdata();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates run only while the fragment is on screen: stopped in onStop and
        // restarted in onResume.
        stopClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        startClient();
    }

    /**
     * Name search over local customers, limited by the user's area code when get_customer_area
     * returns 1. The result goes straight to the adapter with the given position and bypasses both
     * the queue and lisCus.
     */
    public void select(String name, LatLng loc) {
        String area_code;
        List<CustomerDetail> allCustomers = new ArrayList<>();
        if (myApplication.get_customer_area(getmyActivity()) == 1) {
            area_code = myApplication.getUser(getmyActivity()).getArea_code();
            allCustomers = dbhelpUtil.getAllCustomersWithAreaCode(getmyActivity(), name, area_code);
        } else
            allCustomers = dbhelpUtil.get_all_Customers(getmyActivity(), name);
        // A null result becomes an empty list, so the hint check below never sees null.
        if (allCustomers == null) allCustomers = new ArrayList<>();
        if (allCustomers != null && allCustomers.size() > 0)
            wsj.setVisibility(View.GONE);
        else wsj.setVisibility(View.VISIBLE);
        adapter.changeloc(loc);
        adapter.change(allCustomers);
        adapter.notifyDataSetChanged();
    }

    /**
     * One round of loading. It shows the refresh indicator, posts the server request, queues
     * search hits and nearby database rows, then prunes lisCus against the current location. It
     * needs the list view built, so it does nothing before setview.
     */
    private void getdata() {
        if (mendian_listview != null) {
            if (!mendian_listview.isRefreshing()) {
                mendian_listview.setRefreshing(true);
            }
            if (loc == null)
                loc = back_service.getdbloc();
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
            map.put("flag", "0");
            // POST with the user's token and flag "0". The reply comes back on hand under code 300
            // and is queued as type 2 rows.
            MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.my_custimer_list, new Net_Wrong_Type_Bean(300, 300, 300, 300));
            if (loc != null) {
                // isxs gates the map search. When it is false, the loop below also removes
                // existing type 1 rows.
                if (myUtil.isxs(getmyActivity()))
                    get_men_dian(new LatLng(loc.getLatitude(), loc.getLongitude()), loc.getProvince());
                List<CustomerDetail> list;
                String area_code = myApplication.getUser(getmyActivity()).getArea_code();
                // Type 3 customers near the current position, limited to the user's area code when
                // get_customer_area returns 1.
                if (myApplication.get_customer_area(getmyActivity()) == 1)
                    list = dbhelpUtil.get_Customer_By_typeWithAreaCode(getmyActivity(), 3, new LatLng(loc.getLatitude(), loc.getLongitude()), area_code);
                else
                    list = dbhelpUtil.get_Customer_By_type(getmyActivity(), 3, new LatLng(loc.getLatitude(), loc.getLongitude()));
                if (list != null && list.size() > 0)
                    ProducerQueue.addAll(list);
                // The loop runs over a copy so that rows can be removed from lisCus without
                // breaking the iteration.
                List<CustomerDetail> lis = new ArrayList<>();
                lis.addAll(lisCus);
                for (CustomerDetail bean : lis) {
                    if (!myUtil.isxs(getmyActivity()))
                        if (bean.getType() == 1) {
                            lisCus.remove(bean);
                            continue;
                        }
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    // Drops rows more than 1000 m from the current position. For example, after
                    // moving 1.2 km, a row at the old spot is removed, and it comes back only if a
                    // producer queues it again.
                    if (DistanceUtil.getDistance(new LatLng(loc.getLatitude(), loc.getLongitude()), latLng) > 1000) {
                        lisCus.remove(bean);
                    }
                }
                if (adapter != null) {
                    // The adapter gets the position before the list so that it can use it for the
                    // new rows. The hint is then set from the resulting count.
                    adapter.changeloc(new LatLng(loc.getLatitude(), loc.getLongitude()));
                    adapter.notifyDataSetChanged();
                    adapter.change(lisCus);
                    if (adapter.getCount() > 0)
                        wsj.setVisibility(View.GONE);
                    else
                        wsj.setVisibility(View.VISIBLE);
                }
            } else {
                // Without any position, only type 3 database rows are queued, fetched with a null
                // location, and the user is asked to refresh.
                Toast.makeText(getmyActivity(), "未获取到位置信息，请刷新……", Toast.LENGTH_LONG).show();
                List<CustomerDetail> list = dbhelpUtil.get_Customer_By_type(getmyActivity(), 3, null);
                ProducerQueue.addAll(list);
            }
        }
    }
}
