package com.weldetra.www.master;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Foreground service that polls location every 15 seconds and appends the accuracy of each fix to
 * a log file on external storage.
 */
public class BackGroundService extends Service {
    private Context mContext;
    private volatile boolean isrun = true;
    private static Thread uploadGpsThread = null;
    Notification notification;
    private MediaPlayer bgmediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        notification = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.tb)
                .setWhen(System.currentTimeMillis())
                .setTicker("GPS测试")
                .setContentTitle("GPS测试标题")
                .setContentText("GPS测试内容")
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .build();
        // Promotes the service to foreground before any work starts. The id must be non-zero, and
        // the notification stays ongoing until onDestroy.
        startForeground(100, notification);
        // The thread field is static, so every instance of the service shares it and it is created
        // only once per service lifetime; onDestroy clears it.
        if (uploadGpsThread == null) {
            uploadGpsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isrun) {
                        initLocation();
                        try {
                            Thread.sleep(15000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // A repeated start command calls start() on the already-started thread. Thread throws
        // IllegalThreadStateException, which is caught here.
        try {
            uploadGpsThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loops a silent audio clip while the service runs
        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.wusheng);
            bgmediaPlayer.setLooping(true);
            bgmediaPlayer.start();
        }
        // 1 is Service.START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    private LocationClient mClient;
    private LocationClientOption mOption;

    /**
     * Creates the client and listener once, then reapplies the options on every 15-second tick.
     * The client is restarted only when it is not running.
     */
    private void initLocation() {
        if (mClient == null) {
            mClient = new LocationClient(this);
            mClient.registerLocationListener(new MyLocationListener());
        }
        if (mOption == null) {
            mOption = new LocationClientOption();
        }
        // Scan interval in milliseconds: 15 * 1000 = 15000, the same as the thread's sleep.
        mOption.setScanSpan(15 * 1000);
        // Requests Baidu's own lat/lng coordinate system rather than WGS84.
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mClient.setLocOption(mOption);

        if (!mClient.isStarted()) {
            mClient.restart();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // The polling loop ends after its current sleep.
        isrun = false;
        uploadGpsThread = null;
        if (mClient != null) {
            mClient.stop();
        }
        stopForeground(true);
        bgmediaPlayer.release();
        stopSelf();
        super.onDestroy();
    }

    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are skipped. Each fix appends one line (wrap=true) to app_log_ceshi.txt
            // in the storage root, because filePath is empty.
            if (location != null) {
                FileUtil.writeFileToSDCard( new StringBuffer().append("定位精准度=" + location.getRadius() + "---------时间："+ DateFormatUtils.long2Str(System.currentTimeMillis(), true)).toString().getBytes(), "", "app_log_ceshi.txt", true, true);
            }
        }
    }
}
