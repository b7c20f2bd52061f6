/*
 * Application object that applies the saved language to its base context. In onCreate it sets up
 * the preference stores, database, HTTP settings and router, and starts tracking activities. The
 * remaining SDK and third-party setup in init runs there only when the stored policy flag is true;
 * init is public, so it can also be run later. Lifecycle callbacks count started activities to
 * detect foreground and background changes, and each change goes to one optional listener and out
 * as an APP_FRONT_DESK broadcast.
 */
package com.normevik.elink;

import zalvotia.net.ailipushlibrary.AliPushUtils;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.solretro.zalvotia.modulesport.config.SportConfig;
import com.solretro.alarmlib.AlarmUtils;
import com.solretro.keepalivelib.accessibility.AccessibilityConfig;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.modulepermission.ui.PermissionThemeHelper;
import com.solretro.modulesportring.utils.SPSportRing;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.HeightMeterBroadcast.util.SPHeightMeter;
import com.normevik.bluetoothlib.AILinkSDK;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.listener.OnFrontDeskListener;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.utils.DbLog;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.utils.HttpLog;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebabyscale.utils.SPBaby;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.ElinkActivityManager;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.config.HelpAppConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.moduleforeheadthermometer.util.SPTempGun;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.modulethird.ThirdLoginShare;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.modulethird.utils.ThirdLog;
import com.normevik.sphygmometer.db.SPSphy;
import com.pinwang.modulethermometer.util.SPThermometer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;

public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    /**
     * Starts as the language-wrapped base context from attachBaseContext. onCreate then replaces
     * it with the application itself, which is what getContext returns afterwards.
     */
    private Context mContext;
    /**
     * Only read and written through its accessors; it is 0 until set.
     */
    private long sendEmailTime = 0;//发送邮件的时间

    public long getSendEmailTime() {
        return sendEmailTime;
    }
    public void setSendEmailTime(long sendEmailTime) {
        this.sendEmailTime = sendEmailTime;
    }
    /**
     * Set by initLog, which runs only from init.
     */
    private String logPath;
    private String fileName = "logs.txt";
    private String mLogTag = "ZalvoTia";
    /**
     * Read once when the object is built; the same value goes to HttpConfig and is returned by
     * getHttpApi.
     */
    private String mHttpApi = AppConfig.INSTANCE.getHTTP_API();
    // 添加引用计数变量
    private int refCount = 0;
    // 通知应用客户端是否处于前台界面
    private boolean mFrontDesk = false;
    /**
     * Holds at most one listener: each set replaces the previous one, and passing null removes it.
     */
    private OnFrontDeskListener mOnFrontDeskListener;

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so SP has to be initialized here before the saved language id
        // is read from it. initSP later calls SP.init again with the application.
        SP.init(base);
        mContext = LanguageUtils.setDefaultLanguage(base, SP.getInstance().getLanguageId());
        // super receives the wrapped context, so resources loaded through this application use the
        // saved language.
        super.attachBaseContext(mContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are set before the init calls below, so any of that code that uses
        // getInstance or getContext finds them.
        instance = this;
        mContext = this;
        initSP();
        DBHelper.init(this);
        initHttp();
        //路由初始化
        ARouter.init(this);
        AppRoutes.register();
        // Foreground tracking starts with the process, so the policy screen shown before init is
        // counted too.
        registerActivityLifecycleCallbacks(this);
        boolean agreePolicy = SP.getInstance().isAgreePolicy();
        // Without the stored agreement, only storage, database, HTTP, routing and activity
        // tracking are set up at this point.
        if (agreePolicy) {
            init();
        }
    }



    /**
     * 初始化Http框架
     */
    private void initHttp() {
        // Three groups of settings, all taken from AppConfig: API endpoints with key, alias, push
        // prefix and app id; a second key and secret pair; and upload storage settings.
        HttpConfig.initHttpConfig(AppConfig.INSTANCE.getHTTP_QR(),
                mHttpApi,
                AppConfig.INSTANCE.getHTTP_KEY(),
                AppConfig.INSTANCE.getAPPALIAS(),
                AppConfig.INSTANCE.getPUSHPREFIX(),
                AppConfig.INSTANCE.getAPPID());
        HttpConfig.initSolreTroConfig(AppConfig.INSTANCE.getAPP_ELINK_THINGS_KEY(), AppConfig.INSTANCE.getAPP_ELINK_THINGS_SECRET());

        HttpConfig.initUploadConfig(AppConfig.INSTANCE.getUPLOAD_ACCESSKEY(),
                AppConfig.INSTANCE.getUPLOAD_SECRETKEY(),
                AppConfig.INSTANCE.getUPLOAD_ENDPOINT(),
                AppConfig.INSTANCE.getUPLOAD_BUCKETNAME(),
                AppConfig.INSTANCE.getUPLOAD_FILEROOT(),
                AppConfig.INSTANCE.getUPLOAD_PLATFORM());
    }

    /**
     * 初始化
     */
    public void init() {
        AccessibilityConfig.setAppPackName("com.solretro.ailink.health");
        // Logging is configured first, so the L.i call below and later module calls write with the
        // chosen path and on/off flag.
        initLog();
        HelpAppConfig.SUPPORT_FACE_BOOK = AppConfig.INSTANCE.getSUPPORT_FACE_BOOK();
        HelpAppConfig.SUPPORT_WECHAT = AppConfig.INSTANCE.getSUPPORT_WECHAT();
        // 初始化阿里推送
        AliPushUtils.getInstance().initCloudChannel(this);
        instance = this;
        PermissionThemeHelper.getInstance().initThemeColor(ContextCompat.getColor(this, R.color.colorMain));
        L.i("init");
        AILinkSDK.getInstance().init(this);
        // 初始化glideShowImgUtil
        GlideShowImgUtil.key = System.currentTimeMillis();
        // 初始化 HttpCodeIm
        HttpCodeIm.init(this);
        initThirdLogin(AppConfig.INSTANCE.getWX_APPID(), AppConfig.INSTANCE.getWX_APPSECRET(), AppConfig.INSTANCE.getFB_APP_ID());//初始化第三方登录
        initLocation();//初始化定位
        //腾讯bug
        CrashReport.initCrashReport(getApplicationContext(), AppConfig.INSTANCE.getBUGLY_SECRET(), false);
        // The user id is turned into a String by concatenating it with an empty string.
        CrashReport.setUserId(SP.getInstance().getAppUserId() + "");
        //闹钟
        AlarmUtils.getInstance(this).startAlarm(DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(), SPbodyfat.getInstance().getDeviceId());
        //阿里推送
        AliPushUtils.getInstance().setNotificationBasicparameter(MainActivity.class, getResources().getString(R.string.app_name), "device_id", R.mipmap.ic_launcher);
        SPThird.getInstance().setShowGoogleFit(AppConfig.INSTANCE.getSHOW_GOOGLE_FIT());
        // 初始化运动模块
        SportConfig.init(this, AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE());
        // OEM-specific setup runs last, after every shared module above.
        OemApplicationInit.init(this);
    }

    private void initLog() {
        //Log文件：设置文件夹路径
        logPath = L.getDefaultLogPath(this);
        fileName = L.getDefaultLogName();
        //测试版本打印日志
        boolean is_log = AppUtils.getVersionName(this).contains("beta");
        L.init(logPath, fileName, is_log);
        // L and BleLog get the same folder and file name.
        BleLog.init(logPath, fileName, is_log);
        DbLog.init(is_log);
        HttpLog.init(is_log);
    }


    private void initSP() {
        // Each device module keeps its own preference store and is given the application context.
        // The fully qualified calls below reach classes with the same simple name in other
        // packages.
        SP.init(this);
        SPHttp.init(this);
        SPbodyfat.init(this);
        SPThird.init(this);
        WifiSPbodyfat.init(this);
        SPBleBloodOxygen.INSTANCE.init(this);
        SPBaby.init(this);
        SPTempGun.init(this);
        SPHeightMeter.init(this);
        com.normevik.moduleheightmeter.util.SPHeightMeter.init(this);
        SPSphy.init(this);
        com.normevik.module4GSphygmometer.db.SPSphy.init(this);
        com.normevik.moduleWifiSphygmometer.db.SPSphy.init(this);
        SPThermometer.init(this);
        SPEightbodyfat.init(this);
        SPToothbrush.init(this);
        zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.init(this);
        SPBroadCastBodyFat.init(this);
        SPHBFS.init(this);
        SPropeSkipping.init(this);
        SPGlucose.init(this);
        SPKeepAlive.init(this);
        SPWatch.init(this);
        SPSportRing.init(this);
        SPCharging.init(this);
        SpBleNutritionScale.init(this);
        SPEarphone.init(this);
        SPWeightScale.init(this);
    }

    /**
     * 初始化第三方登录
     * 微信的appid
     * 微信的appSecret
     * Facebookid
     */
    private void initThirdLogin(String wxappid, String wxappSecret, String fbAppId) {
        // Third-party logging is turned off here and tagged with mLogTag.
        ThirdLog.init(false, mLogTag);
        // ThirdLoginShare is initialized before getInstance is called on it.
        ThirdLoginShare.init(this);
        ThirdLoginShare.getInstance().initWx(wxappid, wxappSecret);
        ThirdLoginShare.getInstance().initFacebook(fbAppId);
        // WeChat and Facebook are configured whatever their support flags say; Google is
        // configured only when its flag is set.
        if (AppConfig.INSTANCE.getSUPPORT_GOOGLE_LOGIN()) {
            ThirdLoginShare.getInstance().initGoogle(AppConfig.INSTANCE.getGOOGLE_ID());
        }
        FitbitUtils.initFitBit(AppConfig.INSTANCE.getFITBIT_CLIENT_ID(), AppConfig.INSTANCE.getFITBIT_CLIENT_SECRET(), AppConfig.INSTANCE.getFITBIT_CALL_URL());
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        SysLocationUtils.init(this);
    }

    public static synchronized MyApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getHttpApi() {
        return mHttpApi;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the router and stops both file loggers.
        ARouter.getInstance().destroy();
        L.quit();
        BleLog.quit();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only delegates; no memory is released here.
        super.onTrimMemory(level);
    }

    public String getLogPath() {
        // For example, logPath "/data/logs" with fileName "app.txt" gives "/data/logs/app.txt" on
        // Android, where separatorChar is '/'.
        return logPath + File.separatorChar + fileName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof AppCompatActivity){
            // curActivity changes only for AppCompatActivity instances; other activities leave its
            // previous value.
            curActivity = (AppCompatActivity) activity;
        }
        ElinkActivityManager.getInstance().setCurrentActivity(activity);
        // For example, the first activity start moves refCount from 0 to 1 and sends the
        // foreground event. When A opens B, B starts (count 2) before A stops (count 1), so no
        // event is sent.
        refCount++;
        if (!mFrontDesk) {
            L.i(TAG, "进入前台的通知");
            mFrontDesk = true;
            //进入前台的通知
            if (mOnFrontDeskListener != null) {
                mOnFrontDeskListener.onFrontDesk(true);
            }
            // The same intent goes both to the local broadcast manager and through BroadCastUtils;
            // its extra is true here.
            Intent intent = new Intent(BroadcastConfig.APP_FRONT_DESK);
            intent.putExtra(BroadcastConfig.APP_FRONT_DESK_DATA, mFrontDesk);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            BroadCastUtils.sendBroadcast(intent, this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Also updating on resume makes an activity current when it comes back without a new
        // start.
        ElinkActivityManager.getInstance().setCurrentActivity(activity);
    }

    /**
     * 当页面返回时，触发(可能跳转到另一个页面,也可能返回桌面)
     *
     * @param activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // When the last visible activity stops, the count goes from 1 to 0 and the background
        // event is sent with false.
        --refCount;
        if (refCount <= 0) {
            L.i(TAG, "进入后台的通知");
            // Resetting the flag lets the next activity start send the foreground event again.
            mFrontDesk = false;
            // 进入后台的通知
            if (mOnFrontDeskListener != null) {
                mOnFrontDeskListener.onFrontDesk(false);
            }
            Intent intent = new Intent(BroadcastConfig.APP_FRONT_DESK);
            intent.putExtra(BroadcastConfig.APP_FRONT_DESK_DATA, mFrontDesk);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            BroadCastUtils.sendBroadcast(intent, this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity outState, Bundle arg1) {

    }

    @Override
    public void onActivityDestroyed(Activity arg0) {
    }

    @Override
    public void onActivityPaused(Activity arg0) {

    }

    public void setOnFrontDeskListener(OnFrontDeskListener onFrontDeskListener) {
        mOnFrontDeskListener = onFrontDeskListener;
    }

    //返回app是否在前台 true 前台  false 后台
    public boolean isFrontDesk() {
        // Reflects only activities counted since the callbacks were registered in onCreate.
        return mFrontDesk;
    }

    /**
     * Tag for the foreground and background log lines in the lifecycle callbacks.
     */
    private static String TAG = MyApplication.class.getName();

    private String getProcessName(Context cxt) {
        // Finds the running process whose pid matches this one. Returns null when the system gives
        // no list or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;

    }

}
