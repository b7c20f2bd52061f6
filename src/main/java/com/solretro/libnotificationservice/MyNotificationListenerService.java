package com.solretro.libnotificationservice;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.libnotificationservice.config.NotificationConfig;

/**
 * Forwards posted notifications as local broadcasts carrying package, title and text. An identical
 * one within 200 ms is dropped.
 */
public class MyNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "MyNotificationListenerService";

    private static final String SMS = "com.android.mms";

    private static final String CALL = "com.android.incallui";

    private String mOldNotificationStr = "";
    private long mOldNotificationTime = 0;

    private long mOldStartServiceTime;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MyNotificationListenerService() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // The time is 0 only until onListenerConnected has run. Calling it here sets it to 1 and
        // schedules the start broadcast.
        if (mOldNotificationTime == 0) {
            onListenerConnected();
        }
        String packName = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        String titleStr = null, msgStr = null, templateStr = null;
        if (extras != null) {
            try {
                titleStr = extras.getString(Notification.EXTRA_TITLE);
                msgStr = extras.getString(Notification.EXTRA_TEXT);
            } catch (Exception e) {
                msgStr = null;
            }
            try {
                if (msgStr == null) {
                    // Fallback for when getString gives no text, for example a non-String value.
                    // "Bundle[{" is 8 characters, and "android.text=Hi" yields "Hi". Text
                    // containing a comma is cut at the first comma.
                    String extrasStr = extras.toString();
                    //得到Bundle[{android.title=, android.text, android.selfDisplayName}]
                    extrasStr = extrasStr.substring(8, extrasStr.length() - 2);
                    String[] extrasStrSpit = extrasStr.split(",");
                    for (String s : extrasStrSpit) {
                        String ss = s.trim();
                        if (ss.startsWith(Notification.EXTRA_TEXT + "=")) {
                            // skip the key and the following separator
                            String subStr = Notification.EXTRA_TEXT;
                            msgStr = ss.substring(ss.lastIndexOf(subStr) + subStr.length() + 1);
                            break;
                        }
                    }
                }
                templateStr = extras.getString(Notification.EXTRA_TEMPLATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From the in-call UI, only notifications that carry a template are forwarded.
        if (CALL.equalsIgnoreCase(packName)) {
            if (TextUtils.isEmpty(templateStr)) return;
        }

        if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(msgStr)) return;


        String notification_group = sbn.getNotification().getGroup();

        // The group stands in for the package only when the package is empty and the group does
        // not end with "DEFAULT_GROUP".
        if (TextUtils.isEmpty(packName) && notification_group != null
                && !notification_group.endsWith("DEFAULT_GROUP"))
            packName = notification_group;

        if (!TextUtils.isEmpty(packName)) {
            // Both title and text are needed to send a broadcast.
            if (!TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(msgStr)) {
                long time = sbn.getPostTime();
                String tempPushStr = packName + titleStr + msgStr;
                if (this.mOldNotificationStr.equals(tempPushStr)) {
                    // Post times 1000 and 1150 with the same package, title and text: 150 < 200,
                    // so the second one is dropped.
                    if (time - mOldNotificationTime < 200)
                        return;
                }
                // Duplicate state changes only when a broadcast is actually sent.
                this.mOldNotificationTime = sbn.getPostTime();
                this.mOldNotificationStr = tempPushStr;
                //发送信息广播
                Intent intent = new Intent();
                intent.setAction(NotificationConfig.NOTIFICATION_BROADCAST);
                intent.putExtra(NotificationConfig.NOTIFICATION_PACK_NAME, packName);
                intent.putExtra(NotificationConfig.NOTIFICATION_TITLE, titleStr);
                intent.putExtra(NotificationConfig.NOTIFICATION_MESSAGE, msgStr);
                LocalBroadcastManager.getInstance(MyNotificationListenerService.this).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Nonzero, so onNotificationPosted does not call this method again.
        mOldNotificationTime = 1;
        // After 5 s, sends an empty package with SERVER_START as title and message, so receivers
        // can tell the listener is up.
        mHandler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setAction(NotificationConfig.NOTIFICATION_BROADCAST);
            intent.putExtra(NotificationConfig.NOTIFICATION_PACK_NAME, "");
            intent.putExtra(NotificationConfig.NOTIFICATION_TITLE, NotificationConfig.SERVER_START);
            intent.putExtra(NotificationConfig.NOTIFICATION_MESSAGE, NotificationConfig.SERVER_START);
            LocalBroadcastManager.getInstance(MyNotificationListenerService.this).sendBroadcast(intent);
        }, 5000);
    }
}
