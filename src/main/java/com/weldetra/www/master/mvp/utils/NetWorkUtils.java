/*
 * Reports whether Wi-Fi, mobile data or any network is connected, using a ConnectivityManager
 * fetched from the application context on every call, and opens the system wireless settings
 * screen. isNetworkConnected picks a check by platform level. From Lollipop on it scans every
 * network the system lists. Below that it looks only at the Wi-Fi and mobile types. No state is
 * kept between calls.
 */
package com.weldetra.www.master.mvp.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.weldetra.www.master.myApplication;

/**
 * 网络类型判断工具类
 */
public class NetWorkUtils {

    /**
     * 判断WIFI是否打开
     */
    public static boolean isWifiConnected() {
        // Uses the application context, so no Activity is needed. The result depends on
        // whether info for TYPE_WIFI is returned and reports a connection.
        ConnectivityManager cm = (ConnectivityManager) myApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 判断移动数据是否打开
     */
    public static boolean isMobileNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) myApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo, as for a device without this network type, counts as not connected.
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 打开设置
     */
    public static void openSetting(Activity activity) {
        // The "/" action is replaced by setAction below, so only the explicit component and the
        // VIEW action reach the system.
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        // Request code 0 is what the activity's onActivityResult receives when the settings screen
        // returns.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 判断网络是否连接
     *
     * @return true 网络已连接          false 网络未连接
     */
    public static boolean isNetworkConnected() {
        // The branch point is API 21 (Android 5.0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return checkState_23orNew();
        } else {
            return checkState_23();
        }
    }

    /**
     * 用于  5.0以下判断网络是否连接的方法
     */
    public static boolean checkState_23() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) myApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean wifiState = null;
        Boolean mobileState = null;
        Boolean isWifiConnect = false;
        Boolean isMobileConnect = false;

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both types are queried, and the result is true if either one is connected.
        wifiState = wifiInfo != null && wifiInfo.isConnected();
        mobileState = mobileInfo != null && mobileInfo.isConnected();

        isWifiConnect = wifiState;
        isMobileConnect = mobileState;

        return isWifiConnect || isMobileConnect;
    }

    /**
     * 用于 5.0及以上 判断网络是否连接的方法
     */
    public static boolean checkState_23orNew() {

        ConnectivityManager cm = (ConnectivityManager) myApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If getAllNetworks returns an empty array, the loop is skipped and the result is false.
        Network[] networks = cm.getAllNetworks();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < networks.length; i++) {

            NetworkInfo netWorkInfo = cm.getNetworkInfo(networks[i]);
            // Returns at the first connected network found, so the order of networks does not
            // change the result.
            if (netWorkInfo != null && netWorkInfo.isConnected() == true) {
                return true;
            }

        }
        return false;
    }

}
