/*
 * Names broadcast actions and extras for app events such as login, logout, list refreshes and
 * watch or ring updates, plus literal Android system action strings, three int refresh flags and a
 * nested set of watch status codes. Most String and int members here are not final, so any code
 * can reassign them at run time, and a reader sees whatever value the field holds when it reads it
 * rather than a copy fixed at compile time.
 */
package com.normevik.modulebase.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BroadcastConfig {

    public static String APP_LOGIN = "APP_LOGIN";//用户登录

    public static String APP_LOGIN_OUT = "APP_LOGIN_OUT";//用户登出

    public static String REFRESH_FAMILY_LIST = "REFRESH_FAMILY_LIST";//刷新家庭列表

    public static String REFRESH_DEVICE_LIST = "REFRESH_DEVICE_LIST";//刷新设备列表

    public static String REFRESH_DEVICE_KEY = "REFRESH_DEVICE_KEY";//刷新设备key

    public static String APP_LANGUAGE_SWITCH = "APP_LANGUAGE_SWITCH";//用户切换语言

    /**
     * Holds the same string as APP_LOGIN, so a receiver registered for either action also receives
     * broadcasts sent under the other.
     */
    public static String USER_INFO_REPLENISH_FINISH = "APP_LOGIN";//用户完善信息

    public static String TURN_UP_PHONE = "TURN_UP_PHONE";//来电挂断

    public static String APP_FRONT_DESK = "APP_FRONT_DESK";//app切到前台

    public static String APP_FRONT_DESK_DATA = "APP_FRONT_DESK_DATA";//app切到前台 --需要刷新数据

    /**
     * Platform-defined action strings; they must match Android's text exactly or no system
     * broadcast will match them.
     */
    public static final String SYSTEM_SMS_BROADCAST = "android.provider.Telephony.SMS_RECEIVED";//接收短信

    public static final String SYSTEM_PHONE_BROADCAST = "android.intent.action.PHONE_STATE";//系统通话状态改变（来电）一般需要获取权限来判断通话状态

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";//手机音量调节

    public static final String VOLUME_CHANGED_ACTION_KEY = "android.media.EXTRA_VOLUME_STREAM_TYPE";//调节音量的类型

    public static final String ADD_DEVICE_BROADCAST = "add_device_broadcast";//添加设备广播

    public static final String ADD_DEVICE_BROADCAST_STATUS = "add_device_broadcast_status";

    public static String EXTRA_REFRESH_DEVICE_DATA_TIME = "REFRESH_DEVICE_DATA_TIME";//刷新设备时间

    public static int DO_NOT_REFRESH = -1;//不需要刷新设备

    public static int REFRESH_NOW = 1;//立即刷新设备

    /**
     * Has no initializer, so it holds the int default 0, which keeps the three refresh flags
     * distinct: -1, 1 and 0.
     */
    public static int LAZY_LOADING_REFRESH;//延迟刷新数据

    public static String REFRESH_HEALTH_RING_STATUS = "REFRESH_HEALTH_RING_STATUS";//健康圈刷新设备信息

    public static String REFRESH_DEVICE_DATA = "REFRESH_DEVICE_DATA";//之前刷新健康圈健康圈

    public static String REQUEST_REFRESH_HEALTH_RING_STATUS = "REQUEST_REFRESH_HEALTH_RING_STATUS";//健康圈刷新设备信息

    public static String REFRESH_WATCH_STATUS = "REFRESH_WATCH_STATUS";//手环刷新设备信息

    public static String EXTRA_HEALTH_RING_DATA = "EXTRA_HEALTH_RING_DATA";//健康圈数据

    public static String REQUEST_REFRESH_WATCH_STATUS = "REQUEST_REFRESH_WATCH_STATUS";//手环请求刷新设备信息

    public static String REFRESH_WATCH_DATE = "REFRESH_WATCH_DATE";//手环请求刷新数据

    /**
     * Members of an annotation type are implicitly public static final, so these six codes (1 to
     * 6) are plain int constants; SOURCE retention only drops uses of the annotation itself at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchBroadcastStatusCode {
        //刷新历史数据
        int REFRESH_WATCH_DATA = 1;
        //刷新历史数据
        int REFRESH_APP_DATA = 2;
        //设备连接
        int WATCH_CONNECT = 3;
        //设备未连接
        int WATCH_NO_CONNECT = 4;
        //解绑成功或时间错乱
        int WATCH_UNBIND = 5;
        //刷新步数
        int REFRESH_WATCH_STEP = 6;
    }
}
