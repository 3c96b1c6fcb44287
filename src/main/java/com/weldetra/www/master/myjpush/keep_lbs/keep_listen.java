/*
 * Starts back_service again when this receiver fires, but only during daytime hours, only if the
 * service is not already running, and only for a stored user whose power list holds one of the
 * three listed QuanXian values.
 */
package com.weldetra.www.master.myjpush.keep_lbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myservice.back_service;
import com.weldetra.www.master.util.myUtil;

import java.util.Calendar;

public class keep_listen extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23 and both bounds are inclusive, so a broadcast at 21:59
        // still starts the service, while one at 22:00 or 06:59 does nothing.
        if (hour >= 7 && hour <= 21) {
            if (!myUtil.isServiceRunning(context, back_service.class.getName())) {
                UserInfo user = myApplication.getUser(context);
                if (user != null && (user.getPowerList().contains(QuanXian.业务员.value) || user.getPowerList().contains(QuanXian.促销员.value) || user.getPowerList().contains(QuanXian.配送员.value))) {
                    Intent intentT = new Intent(context.getApplicationContext(), back_service.class);
                    context.startService(intentT);
                }
            }
        }
    }
}
