package com.weldetra.www.master.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app show notifications.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context con) {
        return NotificationManagerCompat.from(con).areNotificationsEnabled();
    }
}
