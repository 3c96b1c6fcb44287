/*
 * Handles JPush broadcasts and routes custom messages by their title: an empty title means a chat
 * message, while "Customer", "oa_message" and "gonggao" carry those beans as JSON. Each handled
 * payload is parsed with Gson and announced through doSendNotifiction with a fixed id per kind.
 * Chat, customer and OA payloads are stored through dbhelpUtil first, and notices are not stored.
 * Each successful payload is then rebroadcast under a myApplication action with the bean in the
 * "bean" extra. Type 1 chat messages are downloaded on a background thread before they are stored,
 * and other JPush actions are only logged.
 */
package com.weldetra.www.master.myjpush;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.gonggao_bean;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.popActivity;
import com.weldetra.www.master.myactivity.pop_gg_Activity;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class push_Message_recover extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged here and is not saved anywhere.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String json = bundle.getString(JPushInterface.EXTRA_MESSAGE);

            // A null or empty message body is ignored whatever its title, and the title then
            // selects both the bean class and how it is handled.
            if (json != null && json.length() > 0) {
                if (title == null || title.length() == 0) {
                    // Any parse or database exception in this branch drops the message, and the
                    // exception is logged.
                    try {
                        // Gson leaves fields missing from the JSON at their defaults, and
                        // setHasread(0) marks every incoming chat message as unread before it is
                        // stored.
                        Myessage mess = new Gson().fromJson(json, Myessage.class);
                        mess.setHasread(0);
                        // Type 0 is stored as received, while type 1 holds in msg_con a reference
                        // that is sent to the server as "furl" and swapped for a local file path.
                        // Any other type is dropped.
                        if (mess.getType() == 0) {
                            // The notification and delivery happen only when insert_Bean reports
                            // success, so a message that fails to insert produces neither.
                            if (dbhelpUtil.insert_Bean(context, mess)) {
                                doSendNotifiction(context, "新消息通知", "收到" + mess.getSend_From_name() + "发来的消息", 100);

                                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                // While the keyguard restricts input, the message is shown by
                                // starting popActivity. Otherwise it goes out as a messageBro
                                // broadcast, and both paths carry the same bean.
                                boolean b = km.inKeyguardRestrictedInputMode();

                                if (b) {
                                    Intent i = new Intent(context, popActivity.class);
                                    i.putExtra("bean", mess);
                                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is
                                    // called from a receiver context, not from an activity.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                } else {
                                    Intent intentbro = new Intent(myApplication.messageBro);
                                    intentbro.putExtra("bean", mess);
                                    context.sendBroadcast(intentbro);
                                }
                            }
                        } else if (mess.getType() == 1) {
                            // A random UUID file name keeps concurrent downloads from writing into
                            // the same file under kxbsound.
                            final String file_name = UUID.randomUUID().toString() + ".gpp";
                            // Only when external storage is not mounted does control reach the
                            // toast and return, and the message is then dropped without being
                            // stored.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
                            } else {
                                Toast.makeText(context, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
                                return;
                            }
                            File sdcardDir = Environment.getExternalStorageDirectory();
                            File fileDir = new File(sdcardDir, "kxbsound");
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            final File file = new File(fileDir, file_name);
                            // The download runs on its own thread after onReceive has returned, so
                            // an exception thrown inside run() is not caught by the surrounding
                            // catch.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("furl", mess.getMsg_con());
                                    // load_file writes the response into file, and only a result
                                    // of 0 counts as success. Any other value drops the message
                                    // without a notification.
                                    int x = MyHttpClient.load_file(context, Constansss.downFile, myApplication.getUser(context).getTokenId(), map, file);
                                    if (x == 0) {
                                        // After the download, msg_con holds the local absolute
                                        // path instead of the server reference, so readers of
                                        // stored type 1 messages get a file path.
                                        mess.setMsg_con(file.getAbsolutePath());
                                        UserInfo u = dbhelpUtil.getUserinfoByEid(context, mess.getSend_from_names_id());
                                        if (u != null) {
                                            // The "" + prefix turns a null real name into the text
                                            // "null" rather than storing null.
                                            mess.setSend_From_name("" + u.getRealName());
                                        }
                                        mess.setSend_To_name("" + myApplication.getUser(context).getRealName());
                                        // Unlike type 0, this path always broadcasts and never
                                        // starts popActivity, even while the screen is locked.
                                        if (dbhelpUtil.insert_Bean(context, mess)) {
                                            doSendNotifiction(context, "新消息通知", "收到" + mess.getSend_From_name() + "发来的消息", 100);
                                            Intent intentbro = new Intent(myApplication.messageBro);
                                            intentbro.putExtra("bean", mess);
                                            context.sendBroadcast(intentbro);
                                        }
                                    }
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[MyReceiver] 处理聊天消息失败", e);
                    }
                } else if ("Customer".equals(title)) {
                    // Parse and database failures in this branch and the two after it are
                    // swallowed silently, without the logging that the chat branch does.
                    try {
                        CustomerDetail bean = new Gson().fromJson(json, CustomerDetail.class);
                        bean.setType(3);
                        // Each pushed customer is stored with type 3 and skipped when the type 3
                        // list already contains an equal bean, so this duplicate check depends on
                        // CustomerDetail.equals.
                        if (!dbhelpUtil.get_Customer_By_type(context, 3, null).contains(bean)) {
                            if (dbhelpUtil.insert_Bean(context, bean)) {
                                doSendNotifiction(context, "新门店通知", "新门店：" + bean.getCname() + "已被后台已审批通过", 101);
                                Intent intentbro = new Intent(myApplication.newCustomerBro);
                                intentbro.putExtra("bean", bean);
                                context.sendBroadcast(intentbro);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if ("oa_message".equals(title)) {
                    try {
                        oa_message bean = new Gson().fromJson(json, oa_message.class);
                        if (dbhelpUtil.insert_Bean(context, bean)) {
                            // For any stype other than 1 or 2, m stays empty and the notification
                            // is still posted with blank text.
                            String m = "";
                            if (bean.getStype() == 1) {
                                m += "有一个流程等待您审批";
                            } else if (bean.getStype() == 2) {
                                m += "您发起的一个流程已被审批完毕";
                            }
                            doSendNotifiction(context, "新消息通知", m, 102);
                            Intent intentbro = new Intent(myApplication.new_oa_messageBro);
                            intentbro.putExtra("bean", bean);
                            context.sendBroadcast(intentbro);
                        }
                    } catch (Exception e) {
                    }
                } else if ("gonggao".equals(title)) {
                    try {
                        gonggao_bean bean = new Gson().fromJson(json, gonggao_bean.class);
                        // Notices are not stored: pop_gg_Activity is started at once whatever the
                        // lock state, and then the notification and broadcast follow.
                        Intent i = new Intent(context, pop_gg_Activity.class);
                        i.putExtra("bean", bean);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        doSendNotifiction(context, "新公告通知", bean.getGgtitle(), 103);
                        Intent intentbro = new Intent(myApplication.new_gg_messageBro);
                        intentbro.putExtra("bean", bean);
                        context.sendBroadcast(intentbro);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Notifications that JPush displays itself are only logged here, and their ids are not
            // tracked.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra reads as false, so the log then reports a disconnect.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 用于发送通知
    private static void doSendNotifiction(Context context, String notifyTitle, String notifyMessage, int notifyId) {
        // Callers pass a fixed id per kind: 100 for chat, 101 for customers, 102 for OA messages
        // and 103 for notices.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // The tap target is named by a class string rather than a class literal, so renaming that
        // activity still compiles but leaves the notification tap without a target.
        ComponentName cn = new ComponentName(context.getPackageName(), "com.weldetra.www.master.myactivity.login");
        i.setComponent(cn);
        // RESET_TASK_IF_NEEDED together with NEW_TASK brings an existing app task to the front
        // rather than stacking another launch on top.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with an equal intent yields the same PendingIntent on every call, and
        // FLAG_IMMUTABLE is required by newer Android targets.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        // Creating a channel whose id already exists does not create a second one, so calling this
        // on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Android 8 shows no notification without a channel
            mNotificationManager.createNotificationChannel(new NotificationChannel("push", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        // The channel id "push" must match the channel created just above, or the notification has
        // no channel on Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        builder.setContentTitle(notifyTitle)
                .setContentText(notifyMessage)
                .setContentIntent(resultPendingIntent)
                .setTicker(notifyTitle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.tb);
        // Posting with an id that is already shown replaces that notification, so two chat
        // messages in a row leave a single entry holding the later text.
        mNotificationManager.notify(notifyId, builder.build());

    }


}
