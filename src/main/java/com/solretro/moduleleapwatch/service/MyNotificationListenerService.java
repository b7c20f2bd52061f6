/*
 * Turns posted system notifications into local broadcasts carrying a package name, title and text.
 * It drops notifications it can't use: call or SMS ones with no template, ones missing a title or
 * text, and repeats of the last forwarded message within 200 ms. At most once every 30 minutes it
 * also starts AILinkWatchServer if that service is not running. It forwards only when the stored
 * all-notifications setting equals 1. onListenerConnected sends the same broadcast action with an
 * empty package name and SERVER_START as title and message, so receivers can tell a connection
 * signal from a real notification.
 */
package com.solretro.moduleleapwatch.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.keepalivelib.utils.ServiceUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.modulebase.utils.L;

public class MyNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "MyNotificationListenerService";
    /**
     * Compared case-insensitively with the posting package, together with CALL, to pick out
     * notifications that are skipped when they carry no template.
     */
    private static final String SMS = "com.android.mms";//短信
    private static final String CALL = "com.android.incallui";//来电
    /**
     * 监听连接成功时广播的标记
     */
    public static final String SERVER_START = "START";

    /**
     * Last forwarded message and its post time, updated only when a broadcast is actually sent, so
     * notifications dropped while forwarding is disabled never count as repeats.
     */
    private String mOldNotificationStr = "";
    private long mOldNotificationTime = 0;
    /**
     * Starts at 0, so the first notification after creation always runs the service check.
     */
    private long mOldStartServiceTime;


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        //包名
        String packName = sbn.getPackageName();
        String title = null;
        String text = null;
        String template = null;
        // Extras can be absent, leaving title, text and template null, which the empty checks
        // below then reject.
        Bundle bundle = sbn.getNotification().extras;
        if (bundle != null) {
            try {
                title = bundle.getString(Notification.EXTRA_TITLE);
                try {
                    text = bundle.getString(Notification.EXTRA_TEXT);
                } catch (Exception e) {
                    e.printStackTrace();
                    text = null;
                }
                //特殊处理
                if (text == null) {
                    // This fallback runs when EXTRA_TEXT is present but not a String, since
                    // getString then gives null. It reads the value as a CharSequence, and scans
                    // Bundle.toString() only when that is also null. Any exception
                    // here is caught below and leaves template null.
                    String str = bundle.toString();
                    // Drops the first 8 characters of the bundle's text form (its "Bundle[{"
                    // prefix) so the rest splits into "key=value" entries.
                    String substring = str.substring(8);
                    String[] split = substring.split(",");
                    String target = "";
                    for (String s : split) {
                        // Takes the first trimmed entry that begins with the text key.
                        if (s.trim().startsWith(Notification.EXTRA_TEXT)) {
                            target = s.trim();
                            break;
                        }
                    }
                    CharSequence charSequence = bundle.getCharSequence(Notification.EXTRA_TEXT);
                    // Example: entry "android.text=Hi" gives "Hi". If no entry matched, target is
                    // "", indexOf gives -1 and substring(0) gives "", which the empty checks later
                    // reject.
                    text = charSequence != null ? charSequence.toString()
                            : target.substring(target.indexOf('=') + 1);
                }
                template = bundle.getString(Notification.EXTRA_TEMPLATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((CALL.equalsIgnoreCase(packName) || SMS.equalsIgnoreCase(packName))
                && TextUtils.isEmpty(template)) {
            //来电和短信通知没有模板时不处理
            return;
        }

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }

        String group = sbn.getNotification().getGroup();
        // A group name not ending in DEFAULT_GROUP replaces the package name, so receivers get the
        // group key, for example "abc" instead of the app's package.
        if (group != null && !group.endsWith("DEFAULT_GROUP")) {//名字不等于空并且不是以DEFAULT_GROUP结尾
            packName = group;
        }
        // Unlike the earlier check, which drops only when both are empty, this one needs all three
        // values to be non-empty.
        if (TextUtils.isEmpty(packName) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            L.i("消息有误:packName=" + packName + ",title=" + title + ",text=" + text);
            return;
        }
        long postTime = sbn.getPostTime();
        // Example: package "p", title "Tom", text "Hi" gives "pTomHi", the key used for repeat
        // detection.
        String message = packName + title + text;
        L.i("消息:message=" + message);
        //判断消息是否重复
        if (mOldNotificationStr.equals(message) && (postTime - mOldNotificationTime < 200)) {
            L.i("内容相同,并且消息间隔小于200ms:" + message);
            return;
        }

        //启动服务--没有启动服务
        long time = System.currentTimeMillis();//每隔30分钟可以调用一次
        // 30 minutes is 1,800,000 ms. The timestamp is stored before the check, so a failed start
        // is not retried until the next window.
        if (time - mOldStartServiceTime > 30 * 60 * 1000) {
            mOldStartServiceTime = time;
            boolean isServiceRunning = ServiceUtils.isServiceRunning(this, AILinkWatchServer.class.getName());
            if (!isServiceRunning) {
                try {
                    startService(new Intent(this, AILinkWatchServer.class));
                } catch (Exception e) {
                    L.i("启动服务异常");
                    e.printStackTrace();
                }
            } else {
                L.i("服务已启动!");
            }
        }

        //是否能推送消息
        boolean enableNotification = SPWatch.getInstance().getWatchNotificationAll() == 1;
        if (!enableNotification) {
            return;
        }
        mOldNotificationTime = sbn.getPostTime();
        mOldNotificationStr = message;
        Intent intent = new Intent();
        intent.setAction("WATCH_NOTIFICATION_BROADCAST");
        intent.putExtra("WATCH_NOTIFICATION_PACK_NAME", packName);
        intent.putExtra("WATCH_NOTIFICATION_TITLE", title);
        intent.putExtra("WATCH_NOTIFICATION_MESSAGE", text);
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Intent intent = new Intent();
        intent.setAction("WATCH_NOTIFICATION_BROADCAST");
        intent.putExtra("WATCH_NOTIFICATION_PACK_NAME", "");
        intent.putExtra("WATCH_NOTIFICATION_TITLE", SERVER_START);
        intent.putExtra("WATCH_NOTIFICATION_MESSAGE", SERVER_START);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
