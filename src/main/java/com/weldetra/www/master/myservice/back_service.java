package com.weldetra.www.master.myservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackLifecycleListener;
import com.weldetra.www.master.mvp.gaodemap.SimpleOnTrackListener;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class back_service extends Service {
    private static LocationClient client;
    int rate = 30;
    Thread thr;
    UserInfo use;
    private static BDLocation loc;
    boolean isshangchuan = false;
    ScheduledExecutorService timer;
    private MediaPlayer bgmediaPlayer;
    private AMapTrackClient aMapTrackClient;
    private NotificationManager notificationManager;
    Notification notification = null;
    private boolean isServiceRunning = false;
    private boolean isGatherRunning = false;
    private long trackId;
    private long terminalId;
    private boolean uploadToTrack = true;
    private int distanceFlag;
    final OnTrackLifecycleListener onTrackLifecycleListener = new SimpleOnTrackLifecycleListener() {

        @Override
        public void onStartGatherCallback(int status, String message) {
            // Any status other than 2010 or 2009 calls startTrack again straight away, so repeated
            // failures keep retrying.
            if (status == 2010 ||
                    status == 2009) {
                Log.e("devuser", "定位采集开启成功: ");
                isGatherRunning = true;
            } else {
                Log.e("devuser", "定位采集启动异常");
                startTrack();
                isGatherRunning = false;
                Log.e("devuser", "error onStartGatherCallback, status: " + status + ", msg: " + message);
            }
        }

        @Override
        public void onStartTrackCallback(int status, String message) {
            if (status == 2005 ||
                    status == 2006 ||
                    status == 2007) {
                // Gathering is started only after the track service reports 2005, 2006 or 2007.
                aMapTrackClient.startGather(this);
                Log.e("devuser", "onStartTrackCallback: 服务启动成功，继续开启收集上报");
                isServiceRunning = true;
            } else {
                isServiceRunning = false;
                startTrack();
                Log.e("devuser", "轨迹上报服务服务启动异常");
            }
        }

        @Override
        public void onStopTrackCallback(int status, String message) {
            if (status == 2014) {
                Log.e("devuser", "onStopTrackCallback: 停止服务成功");
                isServiceRunning = false;
            } else {
                Log.w("devuser", "error onStopGatherCallback, status: " + status + ", msg: " + message);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
            if (status == 2013) {
                Log.e("devuser", "onStopGatherCallback: 定位采集停止成功");
                isGatherRunning = false;
            } else {
                Log.e("devuser", "error onStopGatherCallback, status: " + status + ", msg: " + message);
            }
        }
    };

    /**
     * Returns null until the first accepted GPS fix.
     */
    public static LatLng getLoc() {
        if (loc == null) {
            return null;
        }
        return new LatLng(loc.getLatitude(), loc.getLongitude());

    }

    public static BDLocation getdbloc() {
        return loc;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        //让服务变成前台服务
        startForeground(12316, nitify(this));
        use = myApplication.getUser(this);
        try {
            // Any failure here, including a null user or a missing or non-numeric sys008, leaves
            // rate at 30 seconds.
            rate = Integer.parseInt(use.getSysSet().get("sys008"));
        } catch (Exception w) {
        }
        if (use == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Users holding either of these two powers get no tracking. The service stays in the
        // foreground with nothing running.
        if (use.getPowerList().size() > 0 && (use.getPowerList().contains(QuanXian.库管员.value) || use.getPowerList().contains(QuanXian.老板.value))) {
            return super.onStartCommand(intent, flags, startId);
        }
        initGaodeMap();//初始化高德地图 开启
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取24小时内的当前时间的小时
        // Outside hours 7 to 20 the service stops itself at once, and no location client or timer
        // is created.
        if (hour < 7 || hour > 20) {
            //时间不对停止服务
            stopSelf();
        } else {
            setclient();
            startClient();
            timer = Executors.newScheduledThreadPool(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "back_service" + this.hashCode());
                }
            });
            // The first run comes 30 s after start, then every 60 s. The pool has one thread, so
            // runs never overlap.
            timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // A run is skipped while the previous one is still marked active. The finally
                    // block clears the flag, so an exception cannot leave it stuck.
                    if (isshangchuan) {
                        return;
                    }
                    isshangchuan = true;
                    // 轨迹服务或采集未运行时重新开启
                    if (!isGatherRunning || !isServiceRunning) {
                        startTrack();
                    }
                    try {
                        // These are sign-outs queued by checkloc when the server call failed,
                        // keyed by sid with the stored time. A row is deleted only after the
                        // server accepts it, so failures are retried on the next run.
                        Map<String, Long> maps = dbhelpUtil.getallqt(back_service.this);
                        if (maps != null) {
                            Set<String> set = maps.keySet();
                            for (String s : set) {
                                Map<String, String> poststr = new HashMap<>();
                                poststr.put("tokenId", "" + myApplication.getUser(back_service.this).getTokenId());
                                poststr.put("sid", s);
                                poststr.put("stime", maps.get(s) + "");
                                String retinfo = MyHttpClient.Post_To_Url(poststr, Constansss.Register_out);
                                if (myUtil.Http_Return_Check(back_service.this, retinfo, false)) {
                                    dbhelpUtil.dell_qt_By_sid(back_service.this, s);
                                }
                            }

                        }
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取24小时内的当前时间的小时
                        // Hours 7 to 20 inclusive are active, so 20:59 keeps running and 21:00
                        // shuts down. Shutdown order: stop the timer first, then both location
                        // sources, then the service.
                        if (hour < 7 || hour > 20) {
                            //时间不对停止服务
                            if (timer != null) timer.shutdown();
                            stopClient();
                            stopGaodeMap();
                            stopSelf();
                        }
                    } catch (Exception q) {
                    } finally {
                        isshangchuan = false;
                    }
                }
            }, 30, 60, TimeUnit.SECONDS);
        }

        // The player is created once per service instance, so a repeated onStartCommand does not
        // start a second one. It is released in onDestroy.
        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.wusheng);
            bgmediaPlayer.setLooping(true);
            bgmediaPlayer.start();
        }
        // START_STICKY makes the system recreate the service after it is killed, which re-runs the
        // hour and power checks.
        return START_STICKY;
    }

    private void stopGaodeMap() {
        // stopTrack is sent only while the service flag is set. It uses the terminalId from the
        // last successful query.
        if (isServiceRunning) {
            aMapTrackClient.stopTrack(new TrackParam(Constants.SERVICE_ID, terminalId), new SimpleOnTrackLifecycleListener());
        }
    }

    private void initGaodeMap() {
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        // The first argument is the gather interval and the second the pack interval, both in
        // seconds.
        aMapTrackClient.setInterval(5, 30);
    }

    @Override
    public void onDestroy() {
        stopClient();
        if (bgmediaPlayer != null) {
            bgmediaPlayer.release();
        }
        stopForeground(true);
        if (timer != null) timer.shutdown();
        super.onDestroy();
    }

    private void setclient() {
        // client is static, so each call replaces the previous instance and registers a fresh
        // listener on the new one.
        client = new LocationClient(getApplicationContext());
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        locationClientOption.setCoorType("bd09ll"); //设置返回经纬度坐标类型为百度经纬度坐标
        // rate is in seconds, so the default 30 gives 30000 ms.
        locationClientOption.setScanSpan(rate * 1000); //设置发起定位请求的间隔，单位ms
        locationClientOption.setOpenGps(true); //设置使用gps
        locationClientOption.setIsNeedAddress(false); //不需要地址信息
        locationClientOption.setNeedDeviceDirect(false); //不需要设备方向结果
        client.setLocOption(locationClientOption);
        MyLocationListener myLocationListener = new MyLocationListener();
        client.registerLocationListener(myLocationListener); //设置定位监听，定位结果回调重写的onReceiveLocation方法
    }

    private void startClient() {
        if (client == null) {
            return;
        }
        if (!client.isStarted()) {
            client.start();
        }
    }

    private void stopClient() {
        if (client == null) {
            return;
        }
        if (client.isStarted()) {
            client.stop();
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        private BDLocation location;

        @Override
        public void onReceiveLocation(BDLocation loc) {
            if (loc == null) {
                return;
            }
            //检测gps开启情况，百度定位单开GPS

            myUtil.checklocs(back_service.this, loc, "GPS信号弱，请打开天生掌柜GPS权限");

            // A fix is accepted only if its radius is strictly between 1 and 300 m and it is a GPS
            // or network fix. Only GPS fixes update the shared loc, but network fixes still reach
            // checkloc.
            if (loc.getRadius() > 1 &&
                    loc.getRadius() < 300 && (loc.getLocType() == BDLocation.TypeGpsLocation || loc.getLocType() == BDLocation.TypeNetWorkLocation)) {
                //300米范围内时有效定位
                if ((loc.getLocType() == BDLocation.TypeGpsLocation)) {
                    // loc is replaced only when the coordinates differ, so a repeated identical
                    // fix keeps the earlier object.
                    if (back_service.loc == null || loc.getLatitude() != back_service.loc.getLatitude() || loc.getLongitude() != back_service.loc.getLongitude()) {
                        back_service.loc = loc;
                    }
                }
                // Distance-based auto sign-out runs only when this setting equals 1.
                if (myApplication.getJLQT(back_service.this) == 1) {
                    checkloc(loc);
                }
            }
        }
    }

    private void checkloc(BDLocation loc) {
        CustomerDetail cs = myUtil.checkRegister(this);
        if (cs != null) {
            double jl = DistanceUtil.getDistance(new LatLng(cs.getLatitude(), cs.getLongitude()), new LatLng(loc.getLatitude(), loc.getLongitude()));
            // Being more than 1000 m from the registered customer triggers sign-out. Every
            // qualifying fix starts a new thread, and thr keeps only the latest one.
            if (jl > 1000) {
                thr = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(back_service.this).getTokenId() + "");
                        String sid = SharedPreferencesUtil.getInstance(back_service.this).read("Register_key");
                        map.put("sid", sid);
                        boolean isfail = false;
                        try {
                            // Toast需在主线程显示
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(back_service.this, "自动签退了=", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // The toast is posted before the request, so it appears whatever the
                            // outcome.
                            String s = MyHttpClient.Post_To_Url(map, Constansss.Register_out);
                            if (s != null && s.length() > 0) {
                                if (myUtil.Http_Return_Check(back_service.this, s, false)) {

                                    SharedPreferencesUtil.getInstance(back_service.this).remove("Register_in", "Register_key");
                                    myUtil.clear_Data(back_service.this);
                                    SharedPreferencesUtil.getInstance(back_service.this).remove("xiaoshou_ls_bean"
                                            , "xiaoshouding_ls_bean"
                                            , "tuihuoding_ls_bean"
                                            , "tuihuo_ls_bean"
                                            , "xs_ls");
                                    dbhelpUtil.DellDataBytableName(back_service.this, "danju_jl");
                                    isfail = false;
                                    sendBroadcast(new Intent(myApplication.auto_Register_out));
                                } else {
                                    isfail = true;
                                }

                            } else {
                                isfail = true;
                            }

                        } catch (Exception w) {
                            isfail = true;
                        }
                        // On failure the sign-out is queued with the current time. Local sign-in
                        // state is cleared only if the queue write succeeded. Otherwise the state
                        // stays, and the next fix over 1000 m tries again.
                        if (isfail) {
                            if (dbhelpUtil.addQT(back_service.this, sid, myUtil.getnowtimes(back_service.this))) {
                                SharedPreferencesUtil.getInstance(back_service.this).remove("Register_in", "Register_key");
                                myUtil.clear_Data(back_service.this);
                                SharedPreferencesUtil.getInstance(back_service.this).remove("xiaoshou_ls_bean"
                                        , "xiaoshouding_ls_bean"
                                        , "tuihuoding_ls_bean"
                                        , "tuihuo_ls_bean"
                                        , "xs_ls");
                                dbhelpUtil.DellDataBytableName(back_service.this, "danju_jl");
                                sendBroadcast(new Intent(myApplication.auto_Register_out));
                            }
                        }
                    }
                });
                thr.start();
            }
        }
    }

    private Notification nitify(Context mContext) {
        //获取状态通知栏管理
        final String CHANNEL_ID = "com.tszg.location";
        final String CHANNEL_NAME = "天上掌柜";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//如果Android版本是O或者O以上设置渠道
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists changes nothing, so repeated calls from
            // startTrack are harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("正在获取您的位置")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.tb).build();
        } else {//否则
            // Below API 26 the notification is also marked ongoing, so the user cannot swipe it
            // away.
            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("正在获取您的位置")
                    .setSmallIcon(R.drawable.tb)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .build();
        }
        return notification;
    }

    private void startTrack() {
        UserInfo user = myApplication.getUser(this);
        if (aMapTrackClient == null) {
            initGaodeMap();
        }
        if (user == null) return;
        String info = user.getEmp_id();
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // The terminal is looked up by employee id. If it does not exist, nothing is started and
        // both flags stay false, so the timer calls this again every minute.
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, info), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        // terminal已经创建
                        terminalId = queryTerminalResponse.getTid();
                        // The track id comes from the user's locus id, not from the query
                        // response.
                        trackId = user.getLocus_id();
                        TrackParam trackParam = new TrackParam(Constants.SERVICE_ID, terminalId);
                        // Android 8.0以上系统开启定位前台服务
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            trackParam.setNotification(nitify(back_service.this));
                        }
                        trackParam.setTrackId(trackId);
                        aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
                    }
                } else {
                    Log.e("devuser", "onQueryTerminalCallback: " + queryTerminalResponse.getErrorMsg());
                }
            }
        });

    }
}
