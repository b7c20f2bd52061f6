/*
 * Broadcast action and extra-key strings. System actions cover incoming SMS, phone state and
 * volume changes. The module's own notification broadcast carries its title, message, package name
 * and type in extras.
 */
package com.solretro.moduleleapwatch.config;

/**
 * 相关广播
 */
public class WatchBroadcastConfig {

    //接收短信和来电广播Action
    public static final String SYSTEM_SMS_BROADCAST = "android.provider.Telephony.SMS_RECEIVED";
    public static final String SYSTEM_PHONE_BROADCAST = "android.intent.action.PHONE_STATE";
    //系统音量
    public static final  String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Extra key on the volume broadcast that names which audio stream changed.
     */
    public static final  String VOLUME_CHANGED_ACTION_KEY = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    //通知
    public static final String WATCH_NOTIFICATION_BROADCAST = "WATCH_NOTIFICATION_BROADCAST";
    /**
     * Extra keys read from WATCH_NOTIFICATION_BROADCAST. Each key string equals its constant's
     * name.
     */
    public static final String WATCH_NOTIFICATION_TITLE = "WATCH_NOTIFICATION_TITLE";
    public static final String WATCH_NOTIFICATION_MESSAGE = "WATCH_NOTIFICATION_MESSAGE";
    public static final String WATCH_NOTIFICATION_PACK_NAME = "WATCH_NOTIFICATION_PACK_NAME";
    public static final String WATCH_NOTIFICATION_TYPE = "WATCH_NOTIFICATION_TYPE";
    public static final String WATCH_NOTIFICATION_SHOW_MANAGE = "com.solretro.moduleleapwatch.SHOW_NOTIFICATION";

}
