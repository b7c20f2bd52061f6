/*
 * Runs as a sticky, bindable Android service built on ELinkBleServer. It keeps a Bluetooth LE link
 * to the account's bound watch, relays phone events to the watch through a ZalvoTiaWatchData
 * session, and stores what the watch reports in SPWatch or hands it to the history uploader.
 * Startup goes onCreate, then initStart, then bleState (receivers and listeners), then
 * initWatchStatus. initWatchStatus reads the user and device from the database and calls
 * connectWristband; onServicesDiscovered then builds the session and logs in, and a successful
 * login reply runs initSynWatchData. Disconnects schedule RESET_CONNECT on the main-thread handler
 * with a growing delay, while login, foreground, power and Bluetooth-on events reset that delay.
 * The connection paths share mZalvoTiaWatchData, mDeviceMac, mResetConnectNumber, mOtaStatus and
 * mAppFrontDeskStatus, and they pause while mOtaStatus is set.
 */
package com.solretro.moduleleapwatch.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.keepalivelib.utils.ForegroundNotificationUtils;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.bean.UserBean;
import com.solretro.modulewatch.bean.WatchNoDisturbBeanAll;
import com.solretro.modulewatch.bean.WatchRemindBean;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchContactsDataBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSleepDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;
import com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity;
import com.solretro.moduleleapwatch.utils.PackNameUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.libnotificationservice.utils.AudioManagerUtil;
import com.solretro.modulewatch.utils.WatchContactsUtils;
import com.solretro.modulewatch.utils.WatchPhoneCallUtils;
import com.solretro.moduleleapwatch.utils.WatchShowFrontDeskViewUtils;
import com.solretro.modulewatch.utils.WatchTimeUtils;
import com.solretro.moduleleapwatch.utils.WatchUploadHistoryUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.bluetoothlib.utils.MyBleDeviceUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as its own BLE callback, since initListener hands this object to the base server, and as
 * the data callback of the watch session. An outside OnCallbackBle set through setOnCallback
 * receives forwarded scan and connection events.
 */
public class AILinkWatchServer extends ELinkBleServer implements OnCallbackBle, OnWatchDataCallback {

    private static String TAG = AILinkWatchServer.class.getName();
    private Context mContext;
    /**
     * Message code that makes the handler call finish(), which releases receivers and the link and
     * then stops the service. It is queued after logout, or when initStart cannot take an adapter.
     */
    private static final int STOP_SERVER = 9;

    /**
     * Message code carrying a Bundle with the package name, title, text and an optional type. It
     * is queued by the notification broadcast, the SMS branch and the call-state listener.
     */
    private static final int APP_NOTIFICATION = 10;//应用消息通知

    /**
     * Message code for a reconnect attempt. Disconnects, and app, power and Bluetooth events,
     * schedule it with various delays.
     */
    private static final int RESET_CONNECT = 11;//重新连接

    private BluetoothAdapter mBluetoothAdapter;

    private OnCallbackBle mOnCallback;

    private final int mScanOut = 12 * 1000;
    private boolean mScanStatus = false;
    /**
     * Retry counter behind the backoff in onDisConnected. Bluetooth-on, power, foreground, login
     * and seeing the bound watch in a scan set it to 0. Service discovery sets it to 1, and each
     * disconnect of the bound watch increments it.
     */
    private int mResetConnectNumber = 0;//连接失败次数
    private boolean mAppLogin = true;//登录状态

    /**
     * Volatile so that a change made on another thread is seen by the handler and the BLE
     * callbacks. While it is true, connectWristband, onServicesDiscovered, onDisConnected,
     * bleOpen, bleClose and initSynWatchData return early.
     */
    private volatile boolean mOtaStatus = false;//ota状态，true代表ota升级中，false代表设备没处于ota升级中

    //蓝牙连接重试机制
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so each message is handled in turn with the other main-thread
        // work that reads or clears mZalvoTiaWatchData.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case STOP_SERVER:
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case APP_NOTIFICATION:
                    // Decides whether a notification reaches the watch, using the per-app switches
                    // stored in SPWatch. A type missing from the bundle defaults to 0; the call
                    // listener sets 1, 2 or 3.
                    Bundle bundle = msg.getData();
                    if (bundle == null || bundle.isEmpty()) {
                        return;
                    }
                    String pn = bundle.getString("WATCH_NOTIFICATION_PACK_NAME");
                    String title = bundle.getString("WATCH_NOTIFICATION_TITLE");
                    String message = bundle.getString("WATCH_NOTIFICATION_MESSAGE");
                    int notificationType = bundle.getInt("WATCH_NOTIFICATION_TYPE", 0);
                    // A message missing its package, title or text is not forwarded. It only sets
                    // up media session tracking on first use, because mActiveSessions stays null
                    // until initMediaSessionManager has run.
                    if (TextUtils.isEmpty(pn) || title == null || message == null) {
                        if (mActiveSessions == null) {
                            initMediaSessionManager();
                        }
                        return;
                    }
                    List<AppInfoBean> appInfoList = SPWatch.getInstance().getWatchNotificationData();
                    boolean notDefaultState = false;
                    for (AppInfoBean bean : appInfoList) {
                        // A null entry or a null package name returns at once, so this message is
                        // not pushed at all.
                        if (bean == null || bean.getPackageName() == null) {
                            return;
                        }
                        String packageName = bean.getPackageName();
                        boolean status = bean.isStatus();
                        // An entry with an empty package name acts as the default switch. When it
                        // is on, packages absent from the list are still pushed after the loop.
                        if (TextUtils.isEmpty(packageName)) {//特有包,到时候做兼容
                            if (status && !notDefaultState) {
                                notDefaultState = true;
                            }
                        }
                        // A listed package decides the outcome by itself: it is pushed only when
                        // its switch is on and a session exists, and the method returns either
                        // way. Example: an entry for pn with status false drops the message even
                        // when the default switch is on.
                        if (packageName.equals(pn)) {//是同一个包
                            if (mZalvoTiaWatchData != null && status) {
                                int pkId = PackNameUtils.getInstance(mContext).getAppId(pn);
                                mZalvoTiaWatchData.appPushMessage(System.currentTimeMillis(), notificationType, pkId, title, message);
                            }
                            return;
                        }
                    }
                    // Reached only when pn matched no entry. With the default switch on, any
                    // package except this app's own is pushed, which keeps the app's own
                    // notifications off the watch.
                    if (notDefaultState) {//包名没有在列表里面,默认开关开启
                        //排除本应用
                        if (!pn.equalsIgnoreCase(mContext.getPackageName())) {
                            if (mZalvoTiaWatchData != null) {
                                int pkId = PackNameUtils.getInstance(mContext).getAppId(pn);
                                mZalvoTiaWatchData.appPushMessage(System.currentTimeMillis(), notificationType, pkId, title, message);
                            }
                        }
                    }
                    break;
                case RESET_CONNECT:
                    // Clears any other queued reconnects, so overlapping triggers (disconnect
                    // backoff, foreground, login, power) end up as one attempt.
                    mHandler.removeMessages(RESET_CONNECT);
                    if (!mAppLogin) {
                        L.i("APP未登录");
                        return;
                    }
                    // A live session means no reconnect is needed; the foreground UI is only told
                    // to refresh with type 3.
                    if (mZalvoTiaWatchData != null) {
                        L.i("手表已连接");
                        if (mAppFrontDeskStatus) {
                            sendBroadcastRefreshData(3);
                        }
                        return;
                    }
                    // Re-reads the account and bound device from the database, so changes made
                    // since the last attempt are picked up before connecting.
                    initWatchStatus();
                    break;
                default:
                    L.i("未识别:" + msg.what);
                    break;
            }
        }
    };

    /**
     * Created in initStart before the adapter check, so onBind has a binder to return even on the
     * path that stops the service.
     */
    private BluetoothBinder mBinder;
    private int startForegroundId = 1;

    /**
     * Local binder whose getService returns this instance, so bound clients call the service's
     * public methods directly.
     */
    public class BluetoothBinder extends Binder {
        public AILinkWatchServer getService() {
            return AILinkWatchServer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    //刷新通知
    public void refreshNotification(String data) {
        try {
            // Looks up the launch target by class name at run time. If the class is missing, the
            // exception is only printed and no notification is posted or refreshed. The text is
            // whatever the caller passes, such as the step count followed by the step label.
            Class<?> aClass = Class.forName("com.normevik.elink.activity.main.MainActivity");
            Intent leapWatchIntent = new Intent(mContext, aClass);
            ForegroundNotificationUtils foregroundNotificationUtils = new ForegroundNotificationUtils();
            Notification notification = foregroundNotificationUtils.createNotification(mContext, data, leapWatchIntent, R.mipmap.ic_launcher, true);
            // The keep-alive switch chooses between real foreground mode and a plain notification
            // that uses the same id.
            startForeground(notification, SPKeepAlive.getInstance().getNotificationSwitch());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    //开启保活通知
    /**
     * @param notification 自定通知对象
     * @param keepAlive    保活通知是否允许显示
     */
    public void startForeground(Notification notification, boolean keepAlive) {
        try {
            // Uses foreground mode with id startForegroundId (1). Otherwise the same notification
            // is posted under tag "notify" and the service is not promoted to foreground. Any
            // exception is only logged.
            if (keepAlive) {
                startForeground(startForegroundId, notification);
            } else {
                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify("notify", startForegroundId, notification);
            }
        } catch (Exception e) {
            L.e("startForeground:" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate:" + AILinkWatchServer.class.getName());
        // All setup happens here; onStartCommand only returns START_STICKY.
        initStart();
    }

    private void initStart() {
        L.i(TAG, "初始化启动信息");
        if (mBinder == null) {
            mBinder = new BluetoothBinder();
        }
        BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Takes the adapter only when it is not set yet and a BluetoothManager exists. Otherwise
        // STOP_SERVER is queued and the rest of setup is skipped, so no receiver is registered on
        // that path.
        if (mBluetoothAdapter == null && mBluetoothManager != null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        } else {
            mHandler.sendEmptyMessage(STOP_SERVER);
            return;
        }
        // mContext must be set before bleState and initWatchStatus, which use it for
        // LocalBroadcastManager and for building notifications.
        this.mContext = this;
        initListener();
        // Receivers and listeners are registered before initWatchStatus, so time, power and
        // notification events that arrive while connecting are already handled.
        bleState();
        initWatchStatus();
    }

    /**
     * MAC of the bound watch. It is empty until initWatchStatus finds one, and it is compared
     * case-insensitively with the MACs that callbacks report.
     */
    private String mDeviceMac = "";
    private long mDeviceId = 0;

    public void initWatchStatus() {
        L.i("初始化手表状态");
        // Cleared first so that each early return below leaves no stale watch identity behind.
        mDeviceMac = "";
        mDeviceId = 0;
        long appUserId = SP.getInstance().getAppUserId();
        // With no signed-in account, the session reference is dropped and the method stops; a
        // later RESET_CONNECT retries from here.
        if (appUserId <= 0) {
            L.e("手表服务:没有账户,可能是没注册");
            mZalvoTiaWatchData = null;
            return;
        }
        //获取用户数据
        List<Device> users = DBHelper.getInstance().findUserDeviceListSQL(appUserId);
        if (users == null || users.isEmpty()) {
            L.e("手表服务:没有设备,可能是没绑定设备");
            mZalvoTiaWatchData = null;
            if (mAppFrontDeskStatus) {
                sendBroadcastRefreshData(5);
            }
            return;
        }
        // Takes the first device row whose type is 62 and skips rows with a null type. Other
        // devices of the account are not connected.
        for (Device device : users) {
            if (device.getType() == null) {
                continue;
            }
            if (device.getType() == 62) {
                mDeviceMac = device.getMac();
                mDeviceId = device.getDeviceId();
                L.i("Device:" + device.toString());
                break;
            }
        }
        if (TextUtils.isEmpty(mDeviceMac)) {
            L.e("手表服务:没有手表,可能是没绑定手表,停止服务");
            mZalvoTiaWatchData = null;
            //给应用级别提示...
            if (mAppFrontDeskStatus) {
                sendBroadcastRefreshData(5);
            }
            return;
        }
        // From here a bound watch exists: the UI gets type 4 and the MAC is stored in SPWatch.
        sendBroadcastRefreshData(4);
        SPWatch.getInstance().setDeviceMac(mDeviceMac);
        mUserMain = DBHelper.getInstance().findUserMain();
        // Missing height or weight is only logged. The conversions below then fail or give 0, and
        // the profile is still sent.
        if (TextUtils.isEmpty(mUserMain.getHeight()) || TextUtils.isEmpty(mUserMain.getWeight()) || "0".equals(mUserMain.getHeight()) || "0".equals(mUserMain.getWeight())) {
            L.e("手表服务:用户体重或者身高未设置:" + mUserMain.getWeight() + " ,||" + mUserMain.getHeight());
        }
        int age = 0;
        float heightCm = 0;
        float weightKg = 0;
        // Converts to centimetres and kilograms with two decimals, based on the stored unit codes.
        // A parse failure leaves the remaining values at 0 instead of stopping the connect.
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            String heightToCm = AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2);
            heightCm = Float.parseFloat(heightToCm);
            String weightToKg = AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2);
            weightKg = Float.parseFloat(weightToKg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化该信息
        sendWatchStatus(false);
        // sendWatchStatus(false) above marks the link as down, so a later true from a live link
        // passes the change check. The profile is cached before connectWristband because
        // onServicesDiscovered logs in with its id and initSynWatchData sends its sex, age, height
        // and weight.
        initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, heightCm, weightKg);
        connectWristband(mDeviceMac);
        getProfileProxy();
        // Index 0 is read as today's steps and index 3 as the time the totals were last saved,
        // matching setTodayAllData(step, walk, cal, time). checkNewDay zeroes the totals when that
        // time falls on an earlier day.
        long[] ts = SPWatch.getInstance().getTodayAllData();
        checkNewDay(ts[3]);
        refreshNotification(ts[0] + getString(R.string.frame_data_step));
        deviceConnectListener(mDeviceMac, true);
    }


    /**
     * Local broadcast with an integer type code for the app UI. It is sent only while
     * mAppFrontDeskStatus is true, so calls made in the background are dropped. This service's own
     * LocalBroadcastRefreshData also receives it but acts only on type 1.
     */
    private void sendBroadcastRefreshData(int type) {
        if (mAppFrontDeskStatus) {
            Intent intent1 = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
            intent1.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, type);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
        }
    }

    public int getResetConnectNumber() {
        return mResetConnectNumber;
    }

    /**
     * Clearing the OTA flag queues an immediate RESET_CONNECT, which reconnects if no session
     * remains. Setting the flag only blocks the paths that check it.
     */
    public void setOtaStatus(boolean otaStatus) {
        mOtaStatus = otaStatus;
        //更改状态后，重新连接蓝牙
        if (!otaStatus) {
            mHandler.sendEmptyMessage(RESET_CONNECT);
        }
    }

    public boolean getOtaStatus() {
        return mOtaStatus;
    }

    private UserBean mUserBean;

    /**
     * Keeps the values in centimetres and kilograms; initSynWatchData converts them to half-unit
     * steps when sending.
     */
    public void initUserInfo(int id, int sex, int age, float height, float weight) {
        mUserBean = new UserBean();
        mUserBean.setAge(age);
        mUserBean.setId(id);
        mUserBean.setSex(sex);
        mUserBean.setHeight(height);//厘米
        mUserBean.setWeight(weight);//千克
    }

    private void initListener() {
        // The base server reports BLE events to this object, which then forwards most of them to
        // mOnCallback.
        super.setOnCallback(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed. The intent is not read
        // because onCreate does all the setup.
        return START_STICKY;
    }


    @Override
    public void stopScan() {
        // Also cancels classic discovery, so a single stopScan ends both the base scan and any
        // A2DP search.
        super.stopScan();
        stopScanBluetoothDevice();
    }

    //<editor-fold desc="经典蓝牙">
    private BluetoothA2dp mBluetoothA2dp;

    /**
     * Binding is asynchronous. mBluetoothA2dp stays null until mServiceListener receives the
     * proxy, and A2DP calls made before then return early.
     */
    private void getProfileProxy() {
        mBluetoothAdapter.getProfileProxy(this, mServiceListener, BluetoothProfile.A2DP);
    }

    private void closeProfileProxy() {
        if (mBluetoothAdapter == null) {
            return;
        }
        // Releases the proxy obtained in getProfileProxy; called from finish.
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
    }

    //通过监听获取BluetoothA2dp 对象
    private final BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Only the A2DP profile is requested, so this proxy is the one that connectA2dp and
            // disconnectA2dp call through reflection.
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2dp = (BluetoothA2dp) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            mBluetoothA2dp = null;
        }
    };

    /**
     * MAC to retry when classic discovery could not start; the DISCOVERY_FINISHED broadcast then
     * calls startScanA2dp again with it. An empty value means no retry is pending.
     */
    private String mScanBtMac = "";

    /**
     * Tries existing paths before scanning. A MAC already connected over A2DP ends the search, a
     * bonded MAC goes straight to connectA2dp, and otherwise an audio/video discovery starts. An
     * empty mac skips both checks and goes straight to discovery.
     */
    public void startScanA2dp(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            BluetoothA2dp bluetoothA2dp = mBluetoothA2dp;
            if (bluetoothA2dp == null) {
                L.e("mBluetoothA2dp=null");
                return;
            }
            List<BluetoothDevice> connectedDevices = bluetoothA2dp.getConnectedDevices();
            for (BluetoothDevice device : connectedDevices) {
                // Compares case-insensitively, so a MAC given in lowercase still matches.
                if (mac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                    L.i("当前已连接指定的经典蓝牙,直接返回成功");
                    //连接成功
                    stopScanBluetoothDevice();
                    L.i(TAG, "BT连接成功:" + device.getAddress().toUpperCase());
                    return;
                }
            }
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                if (mac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                    L.i("当前已连接指定的经典蓝牙,直接返回成功");
                    stopScanBluetoothDevice();
                    L.i(TAG, "BT已配对,直接去连接:" + device.getAddress().toUpperCase());
                    connectA2dp(device);
                    return;
                }
            }
        }

        L.i("开始搜索经典蓝牙设备");
        // The class filter is stored in mScanDeviceType, and BtStateReceiver applies it to ACL
        // connect and disconnect events.
        boolean status = startScanBluetoothDevice(BluetoothClass.Device.Major.AUDIO_VIDEO);
        if (!status) {
            L.e("搜索经典蓝牙设备失败");
            mScanBtMac = mac;
        } else {
            mScanBtMac = "";
        }
    }

    /**
     * Major class filter for ACL events. -1 means no discovery has set one yet, so every device
     * passes.
     */
    private int mScanDeviceType = -1;

    //开始扫描蓝牙设备
    private boolean startScanBluetoothDevice(int scanDeviceType) {
        // With Bluetooth off, this runs the full bleClose path and returns false, which makes
        // startScanA2dp record the MAC for a retry.
        if (!mBluetoothAdapter.isEnabled()) {
            L.e(TAG, "蓝牙未开启.");
            bleClose();
            return false;
        }
        mScanDeviceType = scanDeviceType;
        // A discovery already in progress is not restarted and counts as a failure.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isDiscovering()) {
            boolean start_discovery = mBluetoothAdapter.startDiscovery();
            L.iw(TAG, "开始搜索经典蓝牙:" + start_discovery);
            return start_discovery;
        }
        return false;
    }

    //停止扫描经典蓝牙
    private void stopScanBluetoothDevice() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            L.i("停止搜索经典蓝牙设备");
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Cancels discovery first, because an ongoing inquiry slows connection setup, bonds if needed,
     * then calls the hidden BluetoothA2dp.connect through reflection. Any reflection error is
     * printed and ignored.
     */
    public void connectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp == null || device == null) {
            return;
        }
        try {
            stopScanBluetoothDevice();
            // Bonding starts asynchronously and the connect call below still runs. BtStateReceiver
            // connects again once the bond reaches BOND_BONDED.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                createBond(device);
            }
            // 连接该设备
            Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            // Invoked through reflection because connect is not part of the public BluetoothA2dp
            // API.
            method.invoke(mBluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp == null || device == null) {
            return;
        }
        try {
            // 断开该设备
            Method method = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            method.invoke(mBluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an unbonded device, returns whether bonding started. For a bonded or bonding device,
     * returns true and, when the address equals the stored classic MAC, records it as paired.
     */
    public boolean createBond(BluetoothDevice device) {
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            return device.createBond();
        } else {
            String mac = device.getAddress();
            String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
            SPWatch.getInstance().getDeviceMac();
            if (mac.equalsIgnoreCase(deviceMacBt)) {//经典蓝牙
                SPWatch.getInstance().setDeviceMacBtPair(mac);
            }
        }
        return true;
    }

    /**
     * Accepts a pending pairing request through a hidden method. Reflection errors are thrown to
     * the caller; BtStateReceiver catches and logs them.
     */
    public void setPairingConfirmation(BluetoothDevice device) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method setPairingConfirmationMethod = BluetoothDevice.class.getMethod("setPairingConfirmation", boolean.class);
        setPairingConfirmationMethod.invoke(device, true);
    }

    /**
     * Tries cancelPairing and falls back to cancelBondProcess when the first lookup or call
     * throws. If both fail, the errors are only printed.
     */
    public void cancelPairing(BluetoothDevice device) {
        try {
            Method cancelBondMethod = BluetoothDevice.class.getMethod("cancelPairing");
            cancelBondMethod.invoke(device);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            e.printStackTrace();

            try {
                Method cancelBondMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
                cancelBondMethod.invoke(device);
            } catch (NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Drops the A2DP connection before removing the bond through reflection.
     */
    public void removeBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        try {
            disconnectA2dp(device);
            Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
            removeBondMethod.invoke(device);
            L.iw("解除配对:" + device.getAddress().toUpperCase());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    synchronized public void connectWristband(String mac) {
        // Synchronized so that concurrent triggers cannot start two connects at once. Once the OTA
        // and adapter checks pass, mac replaces mDeviceMac even if the address check then fails; a
        // disabled adapter also runs bleClose.
        if (mOtaStatus) {
            L.i("OTA状态,不连接");
            return;
        }
        L.i(TAG, "开始连接手表:" + mac + " 次数:" + mResetConnectNumber);

        if (!mBluetoothAdapter.isEnabled()) {
            L.e("蓝牙未开启.");
            bleClose();
            return;
        }
        mDeviceMac = mac;
        if (!BluetoothAdapter.checkBluetoothAddress(mDeviceMac)) {
            L.e(TAG, "无效的mac地址:" + mDeviceMac);
            return;
        }

        // getConnectStatus can create the session as a side effect. If a link already exists,
        // onServicesDiscovered is replayed on the main thread, so login and data sync run again
        // without reconnecting.
        if (mDeviceMac != null && getConnectStatus(mDeviceMac)) {

            L.i("已经连上手环，什么都不做");
            //重新回调连接
            runOnMainThread(() -> onServicesDiscovered(mDeviceMac));
            sendWatchStatus(true);
        } else {
            L.i("断开状态,开始连接手环");
            // Drops the current connection, then clears the handshake flag for this MAC so the new
            // link starts a fresh handshake.
            if (isConnectStatus()) {
                disconnect(mDeviceMac);
            }
            BleConfig.setHandshakeStatus(mDeviceMac, false);
            // From API 23 the LE transport is requested explicitly, so a dual-mode watch is
            // reached over GATT rather than classic Bluetooth.
            if (Build.VERSION.SDK_INT >= 23) {
                connectDevice(mDeviceMac, BluetoothDevice.TRANSPORT_LE);
            } else {
                connectDevice(mDeviceMac);
            }
            // A connect is now pending, so queued retries are removed to keep a second attempt
            // from racing it.
            mHandler.removeMessages(RESET_CONNECT);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理:" + mac);
            return;
        }
        if (mOnCallback != null) {
            mOnCallback.onServicesDiscovered(mac);
        }
        // Forwards the event both directly and through CallbackDisIm before any checks, so
        // listeners hear of discovery even when the watch is rejected below.
        CallbackDisIm.getInstance().onServicesDiscovered(mOnCallback, mac);
        L.i("连接设备成功,获取服务成功:" + mac);
        BleDevice device = getBleDevice(mac);
        BluetoothGatt bluetoothGatt = device.getBluetoothGatt();
        // A link without the AILink service UUID is treated as a stale GATT cache: the cache is
        // refreshed, the link is dropped and a retry is queued after 2 seconds.
        BluetoothGattService service = bluetoothGatt.getService(BleConfig.UUID_SERVER_AILINK);
        if (service == null) {
            //刷新后重新连接
            L.iw("没有AILink的服务UUID,刷新后再试试:" + mac);
            MyBleDeviceUtils.refreshDeviceCache(bluetoothGatt);
            disconnect(mac);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, 2 * 1000);
            return;
        }
        // Services of any other device are ignored; only the bound MAC gets a session.
        if (!mDeviceMac.equalsIgnoreCase(mac)) {
            L.i("当前连接的设备与绑定的设备不一致:" + mDeviceMac);
            return;
        }
        // Set to 1 rather than 0, so the next disconnect waits 5 seconds instead of retrying at
        // once.
        mResetConnectNumber = 1;
        mZalvoTiaWatchData = initWatchBleDevice(device);
        // appLogin sends the user id. The watch replies through onCallbackLogin, which starts
        // initSynWatchData on success.
        if (mUserBean != null && mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appLogin(mUserBean.getId());
        }
    }

    /**
     * Besides returning the base status, this lazily creates the session when the bound watch is
     * connected but has no session yet, so later code finds it non-null.
     */
    @Override
    public boolean getConnectStatus(String mac) {
        boolean status = super.getConnectStatus(mac);
        if (status && mZalvoTiaWatchData == null && mDeviceMac.equalsIgnoreCase(mac)) {
            BleDevice device = getBleDevice(mac);
            mZalvoTiaWatchData = initWatchBleDevice(device);
        }
        return status;
    }

    private void initSynWatchData() {
        // Runs after a successful watch login. It sends time, profile, message switches, weather,
        // language and contacts, and requests the watch's settings and current data.
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        if (mZalvoTiaWatchData == null) {
            return;
        }
        mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
        if (mUserBean != null) {
            // Sends height and weight in half-unit steps: 170.0 cm becomes 340 and 65.5 kg becomes
            // 131, and the int cast truncates any remainder below a half.
            mZalvoTiaWatchData.appSetUser(mUserBean.getSex(), mUserBean.getAge(), (int) (mUserBean.getHeight() / 0.5), (int) (mUserBean.getWeight() / 0.5));
        }
        mZalvoTiaWatchData.appGetMetric();
        mZalvoTiaWatchData.appGetAntiLost();
        mZalvoTiaWatchData.appGetStepTarget();
        mZalvoTiaWatchData.appGetShake();
        mZalvoTiaWatchData.appGetBackLight();
        mZalvoTiaWatchData.appGetSystemVersion();
        mZalvoTiaWatchData.appGetDisturb();
        mZalvoTiaWatchData.appGetHandLight();
        mZalvoTiaWatchData.appGetHourSystem();
        mZalvoTiaWatchData.appGetWeatherUnit();
        mZalvoTiaWatchData.appGetIcType();
        mZalvoTiaWatchData.appGetTimingTemp();
        mZalvoTiaWatchData.appGetCurrentData();
        mZalvoTiaWatchData.appGetContactsData();
        synWatchMessagePushSwitch();
        synWatchWeather();
        String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        mZalvoTiaWatchData.appSetLanguage(webLanguage);//App设置多语言
        // Reads the phone-book rows selected by argument 2 and sends them in one
        // appAddContactsData call; an empty table sends an empty list.
        List<WatchPhoneBookTable> watchPhoneBook = DBHelper.getInstance().getWatch().getWatchPhoneBook(2);
        List<WatchContactsDataBean> contactsDataBeans = new ArrayList<>();
        for (WatchPhoneBookTable table : watchPhoneBook) {
            WatchContactsDataBean bean = new WatchContactsDataBean(table.getName(), table.getPhoneNumber());
            contactsDataBeans.add(bean);
        }
        mZalvoTiaWatchData.appAddContactsData(false, contactsDataBeans);
        {
            // History is requested last, after the settings, and the foreground UI gets refresh
            // type 3.
            mZalvoTiaWatchData.getDeviceHistory();
            sendBroadcastRefreshData(3);
        }

    }

    private void synWatchMessagePushSwitch() {
        // Per-app switches are sent only when the all-notifications flag equals 1; otherwise false
        // goes out with a null list.
        boolean notificationAll = SPWatch.getInstance().getWatchNotificationAll() == 1;
        List<AppInfoBean> appInfoList = null;
        if (notificationAll) {
            appInfoList = SPWatch.getInstance().getWatchNotificationData();
        }
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.sendMessageSwitch(notificationAll, appInfoList);
        }

    }

    public ZalvoTiaWatchData getZalvoTiaWatchData() {
        return mZalvoTiaWatchData;
    }

    private void synWatchWeather() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.synchronizeLocationAndWeather(null);
        }

    }

    /**
     * Highest disconnect count that still uses the short linear retry delay.
     */
    private int mResetConnectResultNumber = 5;
    /**
     * Main-looper handler that runOnMainThread uses to post work coming from BLE threads.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * The retry delay grows with each disconnect. A counter n up to 5 waits n × 5 s (1 gives 5 s,
     * 3 gives 15 s, 5 gives 25 s), and a counter of 0 retries at once. From 6 on the wait is
     * 1,200,000 ms, which is 20 minutes. The outside callback hears every disconnect, even during
     * OTA.
     */
    @Override
    public void onDisConnected(String mac, int status) {
        if (mOnCallback != null) {
            mOnCallback.onDisConnected(mac, status);
        }
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        // Disconnects of other MACs return here and leave the counter unchanged.
        if (mDeviceMac != null && !mac.equalsIgnoreCase(mDeviceMac)) {//允许mDeviceMac为null的断开
            return;
        }
        if (mResetConnectNumber <= mResetConnectResultNumber) {
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, mResetConnectNumber * 5 * 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, 1200000);
        }
        mResetConnectNumber++;
        // The session is cleared on the main thread so it does not race handler code that reads
        // mZalvoTiaWatchData.
        runOnMainThread(() -> {
            L.i(TAG, "通知连接断开:" + mac + "   状态码:" + status);
            sendWatchStatus(false);
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.clear();
                mZalvoTiaWatchData = null;
            }
        });
        sendBroadcastRefreshData(4);
    }

    private boolean mOldStatus = false;

    /**
     * Writes the attach flag as "true" or "false" to the bound device's row and broadcasts
     * REFRESH_WATCH_STATUS, but only when the value differs from the previous call.
     */
    private void sendWatchStatus(boolean status) {
        // mOldStatus starts false, so a first call with false is skipped. The flag is updated even
        // when no device row is found; in that case nothing is written or broadcast.
        if (mOldStatus == status) {
            return;
        }
        mOldStatus = status;
        L.i("手表状态:" + status);
        Device device = DBHelper.getInstance().findDevice(mDeviceId);
        if (device != null) {
            device.setAttach(status + "");
            DBHelper.getInstance().updateDevice(device);
            Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_STATUS);
            intent.putExtra(BroadcastConfig.REFRESH_WATCH_STATUS, status);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }


    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private User mUserMain;

    /**
     * Reuses the ZalvoTiaWatchData singleton when it already wraps this exact BleDevice object,
     * compared by reference. Otherwise it builds a new one with the bound device's vendor id, or 0
     * when the row is missing. Either way this service is added as its data callback.
     */
    private ZalvoTiaWatchData initWatchBleDevice(BleDevice bleDevice) {
        L.i(" 初始化WatchBleDevice对象");
        ZalvoTiaWatchData instance = ZalvoTiaWatchData.getInstance();
        if (instance != null) {
            BleDevice bleDevice1 = instance.getBleDevice();
            if (bleDevice1 != null && bleDevice1 == bleDevice) {
                instance.addOnCallback(this);
                return instance;
            }
        }
        // The session is keyed with the bound watch's vendor id.
        Device device = DBHelper.getInstance().findDevice(mDeviceId);
        ZalvoTiaWatchData leapBleDevice = ZalvoTiaWatchData.init(device != null ? device.getVid() : 0, bleDevice);
        leapBleDevice.addOnCallback(this);
        return leapBleDevice;
    }


    //<editor-fold desc="蓝牙手机状态广播接收器">

    private BleStateReceiver mBleStateReceiver = null;

    /**
     * Turns the system broadcasts registered in bleState into watch commands or reconnect
     * triggers.
     */
    private class BleStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {//音乐
                int stream_type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (stream_type == AudioManager.STREAM_MUSIC) {//获取到的是音乐的音量
                    float audioVolume = getAudioVolume();
                    L.i("音乐的音量改变:" + audioVolume);
                    // Pushes volume only while mPlayMedia is set. -1 fills the state, speed and
                    // position arguments, and only the volume reflects the change.
                    if (mZalvoTiaWatchData != null && mPlayMedia) {
                        mZalvoTiaWatchData.appPushMusicStatus(-1, -1, -1, audioVolume);
                    }
                }
            } else if (action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {//短信
                L.i("短信广播");
                Bundle bundle = intent.getExtras();
                // Each PDU becomes its own APP_NOTIFICATION, with the sender as title and the body
                // as text under package com.android.mms, so that package's switch decides the
                // push.
                Object messages[] = (Object[]) bundle.get("pdus");
                if (messages == null) {
                    return;
                }
                for (Object message : messages) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) message);
                    String number = sms.getOriginatingAddress();
                    String content = sms.getMessageBody();
                    Bundle b = new Bundle();
                    b.putString("WATCH_NOTIFICATION_PACK_NAME", "com.android.mms");
                    b.putString("WATCH_NOTIFICATION_TITLE", number);
                    b.putString("WATCH_NOTIFICATION_MESSAGE", content);
                    Message msg = Message.obtain();
                    msg.setData(b);
                    msg.what = APP_NOTIFICATION;
                    mHandler.sendMessage(msg);
                }
                // An incoming SMS also stops any running find-phone alert.
                closeFindPhone();
            } else if (action.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) || action.equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equalsIgnoreCase(Intent.ACTION_DATE_CHANGED)) {
                // A clock, zone or date change resends the phone time and checks whether today's
                // stored totals belong to an earlier day.
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
                }
                long dt = SPWatch.getInstance().getTodayAllData()[3];
                checkNewDay(dt);
            } else if (action.equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED)) {//接通电源
                L.i("接通电源,触发刷新蓝牙策略");
                // Connecting power resets the backoff and retries the link after 500 ms.
                mResetConnectNumber = 0;
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, 500);
            } else if (action.equalsIgnoreCase(Intent.ACTION_LOCALE_CHANGED)) {//语言更改
                // Resends the language chosen in the app settings, read from SP, rather than the
                // system locale itself.
                if (mZalvoTiaWatchData != null) {
                    String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
                    mZalvoTiaWatchData.appSetLanguage(webLanguage);
                }
            }
        }
    }


    //</editor-fold >


    private void bleState() {
        // Each registration is guarded by a null field, so a repeated call does not register
        // twice. An IllegalArgumentException skips the remaining registrations but not the
        // listener-service toggle below.
        try {
            if (mBleStateReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                mBleStateReceiver = new BleStateReceiver();
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
                registerReceiver(mBleStateReceiver, intentFilter);
                L.i(TAG, "注册广播成功");
            }

            // Call-state changes reach customerPhoneStateListener; finish unregisters it with
            // LISTEN_NONE.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            // Local app actions: data refresh, notifications, foreground state, login, logout and
            // keep-alive settings.
            if (mLocalBroadcastRefreshData == null) {
                IntentFilter intentFilter = new IntentFilter();
                mLocalBroadcastRefreshData = new LocalBroadcastRefreshData();
                intentFilter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
                intentFilter.addAction("WATCH_NOTIFICATION_BROADCAST");
                intentFilter.addAction(BroadcastConfig.APP_FRONT_DESK);
                intentFilter.addAction(BroadcastConfig.APP_LOGIN_OUT);
                intentFilter.addAction(BroadcastConfig.APP_LOGIN);
                intentFilter.addAction("KEEP_ALIVE_NOTIFICATION_BROADCAST");
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocalBroadcastRefreshData, intentFilter);
            }

            // Classic Bluetooth events drive A2DP discovery, bonding and reconnection of the
            // watch.
            if (mBtStateReceiver == null) {
                mBtStateReceiver = new BtStateReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                registerReceiver(mBtStateReceiver, intentFilter);
            }
        } catch (IllegalArgumentException e) {
            L.e(TAG, "注册广播失败:" + e.getMessage());
            e.printStackTrace();
        }
        //先禁用再启用通知监听服务
        PackageManager mPackageManager = getPackageManager();
        // Disabling and then enabling MyNotificationListenerService makes the system rebind the
        // notification listener; DONT_KILL_APP keeps the app running during the toggle.
        mPackageManager.setComponentEnabledSetting(
                new ComponentName(this, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        mPackageManager.setComponentEnabledSetting(
                new ComponentName(this, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    //检测是否是新的一天
    private void checkNewDay(long lastTime) {
        // Compares the day strings of the last save and of now. On a different day,
        // onCallbackCurrentData(100, 0, 0, 0) stores zero totals with the current time and
        // refreshes the notification to 0 steps.
        String lastTimeStr = WatchTimeUtils.getTimeDay(lastTime);
        String day = WatchTimeUtils.getTimeDay(System.currentTimeMillis());
        if (lastTimeStr.equalsIgnoreCase(day)) {
            return;
        }
        onCallbackCurrentData(100, 0, 0, 0);
    }

    // 蓝牙打开
    @Override
    public void bleOpen() {
        // The work runs on the main thread. Outside OTA, the backoff is reset and an immediate
        // RESET_CONNECT reconnects the watch.
        L.i(TAG, "蓝牙打开");
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleOpen();
            }
            if (mOtaStatus) {
                L.i(TAG, "OTA状态,不处理");
                return;
            }
            mResetConnectNumber = 0;
            mHandler.sendEmptyMessage(RESET_CONNECT);
        });
    }

    //蓝牙关闭
    @Override
    public void bleClose() {
        L.i(TAG, "蓝牙关闭");
        // Only the callback forwarding is posted to the main thread; the teardown below runs on
        // the calling thread.
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleClose();
            }
        });
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        // Goes through onDisConnected so the session is cleared and the UI is informed. The retry
        // it schedules is removed at the end, so reconnecting waits for bleOpen or another
        // trigger.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            onDisConnected(mDeviceMac, 0);
        }
        stopScan();
        disconnectAll();
        sendWatchStatus(false);
        mScanStatus = false;
        mHandler.removeMessages(RESET_CONNECT);
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread and is posted otherwise. Posted work runs later, so
        // callers cannot assume it has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        // Removes pending messages before finish, so no queued reconnect runs against a torn-down
        // service.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        finish();
        L.i(TAG, "onDestroy");
    }

    /**
     * Releases in order: scan, session, GATT link, callback, A2DP proxy, phone listener, media
     * listeners, receivers, then stopSelf. Each receiver field is nulled after unregistering, so a
     * second finish, as when stopSelf leads to onDestroy, does not unregister the same receiver
     * twice.
     */
    @Override
    public void finish() {
        L.i(TAG, "退出释放资源");
        stopScan();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.clear();
        }
        mZalvoTiaWatchData = null;
        disconnect(mDeviceMac);
        mOnCallback = null;
        closeProfileProxy();//关闭经典蓝牙
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Media listeners exist only if initMediaSessionManager ran, so both checks guard against
        // tracking that never started.
        if (mMediaSessionManager != null && mSessionsChangedListener != null) {
            mMediaSessionManager.removeOnActiveSessionsChangedListener(mSessionsChangedListener);
            mSessionsChangedListener = null;
        }
        if (mMediaController != null && mSessionCallback != null) {
            mMediaController.unregisterCallback(mSessionCallback);
            mMediaController = null;
        }
        if (mBleStateReceiver != null) {
            unregisterReceiver(mBleStateReceiver);
            L.i(TAG, "注销蓝牙广播");
            mBleStateReceiver = null;
        }
        if (mLocalBroadcastRefreshData != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalBroadcastRefreshData);
            mLocalBroadcastRefreshData = null;
        }
        if (mBtStateReceiver != null) {
            unregisterReceiver(mBtStateReceiver);
            mBtStateReceiver = null;
        }
        stopSelf();
    }

    @Override
    public boolean isScanStatus() {
        return mScanStatus;
    }

    @Override
    public void setOnCallback(OnCallbackBle onCallback) {
        // Replaces the single outside listener; null stops the forwarding.
        mOnCallback = onCallback;
    }

    // 开始搜索
    @Override
    public void onStartScan() {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onStartScan();
            }
        });

    }

    // 正在搜索
    @Override
    public void onScanning(BleValueBean scanResults) {
        // Seeing the bound watch in a scan resets the backoff to 0, so the next disconnect retries
        // with no delay.
        if (scanResults != null && scanResults.getMac().equalsIgnoreCase(mDeviceMac)) {
            mResetConnectNumber = 0;//扫描到绑定的设备时重置重连次数
        }
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onScanning(scanResults);
            }
        });

    }

    // 搜索超时
    @Override
    public void onScanTimeOut() {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onScanTimeOut();
            }
        });

    }

    // 搜索错误
    @Override
    public void onScanErr(int code, long delayedTime) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onScanErr(code, delayedTime);
            }
        });

    }

    // 蓝牙正在连接
    @Override
    public void onConnecting(String mac) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onConnecting(mac);
            }
        });

    }

    // 蓝牙连接成功
    @Override
    public void onConnectionSuccess(String mac) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onConnectionSuccess(mac);
            }
        });
    }

    //关于蓝牙音频
    private MediaController mMediaController;
    private MediaController.Callback mSessionCallback;
    private List<MediaController> mActiveSessions;
    private MediaSessionManager mMediaSessionManager;
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsChangedListener;

    private void initMediaSessionManager() {
        // mActiveSessions also serves as the run-once guard: it becomes non-null when
        // getActiveSessions returns, and later calls return here.
        if (mActiveSessions != null) {
            return;
        }
        //用来监听播放器的状态
        MediaSessionManager mediaSessionManager = (MediaSessionManager) this.getSystemService(MEDIA_SESSION_SERVICE);
        ComponentName componentName = new ComponentName(this, MyNotificationListenerService.class);
        // When the active sessions change, the list is replaced and the callback moves to the new
        // first controller. The loop body repeats the same assignment once per controller, and an
        // empty list leaves the old controller in place.
        MediaSessionManager.OnActiveSessionsChangedListener sessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(@Nullable List<MediaController> mediaControllers) {
                for (MediaController mediaController : mediaControllers) {
                    String pn = mediaController.getPackageName();
                    L.i(TAG, "MyApplication onActiveSessionsChanged mediaController.getPackageName: " + pn);
                    synchronized (this) {
                        mActiveSessions = mediaControllers;
                        registerSessionCallbacks();
                    }
                }
            }
        };

        mediaSessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener, componentName);
        mMediaSessionManager = mediaSessionManager;
        mSessionsChangedListener = sessionsChangedListener;
        // Seeds the list right away, so a track already playing is reported without waiting for a
        // change.
        synchronized (this) {
            mActiveSessions = mediaSessionManager.getActiveSessions(componentName);
            registerSessionCallbacks();
        }
    }

    private String mOldMediaStr = "";
    //音乐正在播放
    private boolean mPlayMedia = false;

    //注册监听
    private void registerSessionCallbacks() {
        // The media controller needs API level 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mActiveSessions.size() >= 1) {
            // Only the first active controller is followed. The shared callback is taken off the
            // previous controller before it is registered on the new one.
            if (mMediaController != null && mSessionCallback != null) {
                mMediaController.unregisterCallback(mSessionCallback);
            }
            mMediaController = mActiveSessions.get(0);
            // The callback is created once and reused for each controller.
            if (mSessionCallback == null) {
                mSessionCallback = new MediaController.Callback() {
                    @Override
                    public void onMetadataChanged(@Nullable MediaMetadata metadata) {
                        //通知音乐信息和时间
                        if (metadata != null) {
                            // Any non-null metadata counts as playing media, which also turns on
                            // volume pushes from BleStateReceiver.
                            mPlayMedia = true;
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            String artistStr = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                            if (mZalvoTiaWatchData != null) {
                                String mediaTime = title + artistStr + duration;
                                // Title, artist and duration are joined into one key, and an
                                // identical key is not resent. The key updates only when a session
                                // exists. Example: the same track reported twice pushes once, and
                                // a duration of 215400 ms goes out as 215 seconds.
                                if (mOldMediaStr.equalsIgnoreCase(mediaTime)) {
                                    L.i("音乐信息一样,直接返回");
                                    return;
                                }
                                mOldMediaStr = mediaTime;
                                mZalvoTiaWatchData.appPushMusicInfo(false, title, artistStr, (int) (duration / 1000));
                            }

                        } else {
                            //音乐不在播放
                            mPlayMedia = false;
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(@Nullable PlaybackState state) {
                        if (state != null) {
                            //通知音乐状态
                            float speed = state.getPlaybackSpeed();//通知运行速度
                            int statusCode = state.getState();
                            int statusApp = 3;//App 播放状态
                            // Maps playback states to watch codes: stopped or paused gives 0,
                            // playing 1, rewinding 2 and fast-forwarding 3. Any other state sends
                            // nothing.
                            switch (statusCode) {
                                case PlaybackState.STATE_STOPPED:
                                case PlaybackState.STATE_PAUSED:
                                    statusApp = 0;
                                    break;
                                case PlaybackState.STATE_PLAYING:
                                    statusApp = 1;
                                    break;
                                case PlaybackState.STATE_FAST_FORWARDING:
                                    statusApp = 3;
                                    break;
                                case PlaybackState.STATE_REWINDING:
                                    statusApp = 2;
                                    break;
                                default:
                                    return;
                            }
                            // Sends the position in seconds as a float, so 83500 ms becomes 83.5.
                            float position = state.getPosition() / 1000.0F;//单位:秒
                            float volume = getAudioVolume();
                            if (mZalvoTiaWatchData != null) {
                                mZalvoTiaWatchData.appPushMusicStatus(statusApp, speed, position, volume);
                            }
                        }
                    }

                };
            }

            mMediaController.registerCallback(mSessionCallback);
            MediaMetadata metadata = mMediaController.getMetadata();
            // Replays the controller's current metadata and state through the callback, so the
            // watch is updated as soon as the callback is registered.
            mSessionCallback.onMetadataChanged(metadata);
            PlaybackState playbackState = mMediaController.getPlaybackState();
            mSessionCallback.onPlaybackStateChanged(playbackState);
        }
    }

    private float getAudioVolume() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取系统媒体当前音量
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume is a fraction of the maximum, rounded half-up to two places: 7 of 15 gives
        // 0.4667, which is sent as 0.47.
        double v = (currentVolume * 1.0f) / maxVolume;
        BigDecimal bigDecimal = new BigDecimal(v);
        double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (float) value;
    }


    @Override
    public void onCallbackPushMusicInfo() {
        // The watch asks for music info here. The current data is replayed, but metadata that
        // matches mOldMediaStr is not pushed again.
        if (mMediaController != null) {
            MediaMetadata metadata = mMediaController.getMetadata();
            mSessionCallback.onMetadataChanged(metadata);
            PlaybackState playbackState = mMediaController.getPlaybackState();
            mSessionCallback.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onCallbackPushMusicChange(int type) {
        // Watch commands: 1 calls lastMusic, 2 nextMusic and 3 playMusic; other values are
        // ignored.
        if (type == 1) {
            AudioManagerUtil.getInstance().lastMusic(mContext);
        } else if (type == 2) {
            AudioManagerUtil.getInstance().nextMusic(mContext);
        } else if (type == 3) {
            AudioManagerUtil.getInstance().playMusic(mContext);
        }
    }

    @Override
    public void onCallbackPushMusicVolume(int type) {
        // 0 reports the current volume to the watch; 1 and 2 call setVolumeAdd and setVolumeLess
        // in AudioManagerUtil.
        if (type == 0) {
            if (mZalvoTiaWatchData != null) {
                float audioVolume = getAudioVolume();
                mZalvoTiaWatchData.appPushMusicStatus(-1, -1, -1, audioVolume);
            }
        } else if (type == 1) {
            AudioManagerUtil.getInstance().setVolumeAdd(mContext);
        } else if (type == 2) {
            AudioManagerUtil.getInstance().setVolumeLess(mContext);
        }
    }

    /**
     * 蓝牙广播接收
     */
    private BtStateReceiver mBtStateReceiver = null;

    /**
     * 判断经典蓝牙是否连接
     */
    private class BtStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Dispatches classic Bluetooth broadcasts. DISCOVERY_FINISHED retries startScanA2dp
            // while mScanBtMac is set.
            switch (action) {
                // 开始搜索
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    L.i("已开始发现蓝牙设备");
                    break;
                // 停止搜索
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    L.i("已完成发现蓝牙设备");
                    if (!TextUtils.isEmpty(mScanBtMac)) {
                        startScanA2dp(mScanBtMac);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        return;
                    }
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    // Filters ACL events by the major class of the last discovery, and skips the
                    // BLE watch's own MAC so its GATT link does not count as an audio connection.
                    if (mScanDeviceType != -1 && bluetoothClass.getMajorDeviceClass() != mScanDeviceType) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mDeviceMac) && device.getAddress().equalsIgnoreCase(mDeviceMac)) {
                        return;
                    }
                    stopScanBluetoothDevice();
                    //连接成功
                    L.i(TAG, "BT连接成功:" + device.getAddress().toUpperCase());
                    // A new classic connection is also used as a cue to connect the watch when no
                    // session exists.
                    if (mZalvoTiaWatchData == null) {
                        connectWristband(mDeviceMac);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:

                    BluetoothDevice device1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device1 == null) {
                        return;
                    }
                    BluetoothClass bluetoothClass1 = device1.getBluetoothClass();
                    if (mScanDeviceType != -1 && bluetoothClass1.getMajorDeviceClass() != mScanDeviceType) {
                        return;
                    }
                    //连接断开
                    L.i(TAG, "BT连接断开:" + device1.getAddress().toUpperCase());
                    break;
                // 发现设备
                case BluetoothDevice.ACTION_FOUND:
                    // 获取蓝牙设备
                    BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Each non-LE device found during discovery is compared, on the main thread,
                    // with the classic MAC saved at bind time. A match stops discovery and
                    // connects A2DP.
                    if (btDevice != null && btDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        L.i("发现经典蓝牙的设备:" + btDevice.getName() + " 地址:" + btDevice.getAddress().toUpperCase());
                        runOnMainThread(() -> {
                            String btMac = btDevice.getAddress();
                            String btMac2 = SPWatch.getInstance().getDeviceMacBt();
                            if (!TextUtils.isEmpty(btMac2) && btMac2.equalsIgnoreCase(btMac)) {
                                stopScanBluetoothDevice();
                                connectA2dp(btDevice);
                            }
                        });

                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bondDevice == null) {
                        return;
                    }
                    String mac = bondDevice.getAddress().toUpperCase();
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    // Only bond changes of the saved classic MAC are handled; the address is
                    // uppercased before the comparison.
                    if (deviceMacBt == null || !deviceMacBt.equalsIgnoreCase(mac)) {
                        return;
                    }
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    if (bondState == BluetoothDevice.BOND_BONDED) {//已配对
                        L.i("已配对:" + mac);
                        // A completed bond connects A2DP at once and records the MAC as paired.
                        if (mac.equalsIgnoreCase(deviceMacBt)) {
                            //直接连接已配对的设备
                            connectA2dp(bondDevice);
                            if (TextUtils.isEmpty(mac)) {
                                return;
                            }
                            SPWatch.getInstance().setDeviceMacBtPair(mac);
                        }

                    } else if (bondState == BluetoothDevice.BOND_NONE) {//未配对
                        L.i("未配对:" + mac);
                    } else if (bondState == BluetoothDevice.BOND_BONDING) {//配对中
                        L.i("配对中:" + mac);
                        // While bonding, pairing is confirmed automatically for the watch's
                        // classic or BLE MAC; failures are only logged.
                        runOnMainThread(() -> {
                            if (TextUtils.equals(deviceMacBt, mac) || TextUtils.equals(mDeviceMac, mac)) {
                                try {
                                    setPairingConfirmation(bondDevice);
                                    L.i("自动配对中:" + mac);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    L.i("自动配对失败" + mac + "  错误信息:" + e.toString());
                                }
                            }
                        });
                    }
                    break;
                default:
                    L.i("未匹配的指令:" + action);
                    break;
            }
        }

    }

    //</editor-fold>

    //<editor-fold desc="WATCH">

    private PhoneStateListener customerPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {//来源的电话号码

            // Call states map to notification types: 1 ringing, 2 idle, 3 off-hook, sent under
            // com.android.incallui. Unknown states return before find-phone is touched.
            super.onCallStateChanged(state, phoneNumber);
            int callNotificationType = 0;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    L.i("来电监听:" + phoneNumber);
                    callNotificationType = 1;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    L.i("挂断监听:" + phoneNumber);
                    callNotificationType = 2;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.i("接收监听:" + phoneNumber);
                    callNotificationType = 3;
                    break;
                default:
                    L.i("未匹配的指令:" + state);
                    return;
            }


            if (!TextUtils.isEmpty(phoneNumber)) {
                String contactsName = WatchContactsUtils.getInstance().getContactsName(mContext, phoneNumber);
                // When the name lookup returns the number itself there is no contact, so the text
                // is sent empty.
                if (contactsName.equals(phoneNumber)) {
                    contactsName = "";
                }
                Bundle b = new Bundle();
                b.putString("WATCH_NOTIFICATION_PACK_NAME", "com.android.incallui");
                b.putString("WATCH_NOTIFICATION_TITLE", phoneNumber);
                b.putString("WATCH_NOTIFICATION_MESSAGE", contactsName);
                b.putInt("WATCH_NOTIFICATION_TYPE", callNotificationType);
                Message msg = Message.obtain();
                msg.setData(b);
                msg.what = APP_NOTIFICATION;
                mHandler.sendMessage(msg);
            }
            // Each handled call state ends a running find-phone alert, even when no number is
            // present.
            closeFindPhone();
        }

    };

    @Override
    public void onCallbackIcType(int OTA, int dial, String icType, String address) {
        // Stores the OTA flag, dial flag and chip type as strings in SPWatch; the address is only
        // logged.
        Map<String, String> otaType = new HashMap<>();
        otaType.put("OTA", String.valueOf(OTA));
        otaType.put("DIAL", String.valueOf(dial));
        otaType.put("IC_TYPE", icType);
        SPWatch.getInstance().setWatchUpdateType(otaType);
        L.i("芯片信息:" + icType + " " + address + "||" + OTA + "||" + dial);
    }

    @Override
    public void onCallbackSystemTime(int time, long newTimeStamp, int offset, int timeMode) {
        // Only report code 16 makes the phone resend its clock; the other arguments are not used.
        if (time == 16) {
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
            }
        }
    }

    //APP登陆手表状态
    @Override
    public void onCallbackLogin(int isLogin) {//登陆状态:0登录成功，其他登录失败
        // 0 means the watch accepted the login, which starts the full sync.
        if (isLogin == 0) {
            L.i("手表登录成功");
            initSynWatchData();
        } else {
            L.e("手表登录失败");
        }
    }

    //配对
    @Override
    public void onCallbackPair(int platform) {
        // Platform 0 bonds the watch's own Bluetooth device, taken from the session's GATT link.
        if (platform == 0) {//支持经典蓝牙的配对
            if (mZalvoTiaWatchData != null) {
                BleDevice bleDevice = mZalvoTiaWatchData.getBleDevice();
                BluetoothGatt bluetoothGatt = bleDevice.getBluetoothGatt();
                BluetoothDevice device = bluetoothGatt.getDevice();
                createBond(device);
            }
        }
    }

    //版本
    @Override
    public void onCallbackSystemVersion(String version) {
        L.i("版本:" + version);
        // Stores the version as a one-element list.
        SPWatch.getInstance().setWatchVersion(Collections.singletonList(version));
    }

    //用户信息
    @Override
    public void onCallbackUser(int age, int Sex, int platform, int longevity, float high, float weight) {
        L.i("用户信息:os=" + (platform == 0 ? "android" : "ios") + " sex=" + (Sex == 0 ? "女" : "男") + " age=" + age + " height=" + high + " weight=" + weight);
    }

    /**
     * 目标
     *
     * @param isOpen 是否开启
     * @param target 步数目标
     */
    @Override
    public void onCallbackStepTarget(int status, int target) {
        L.i("目标:" + target);
        // A zero target is saved as 5000 steps.
        if (target == 0) {
            target = 5000;
        }
        SPWatch.getInstance().setSportsGoal(target);
    }

    /**
     * 公英制
     */
    @Override
    public void onCallbackMetric(int switchType, int switchMetric) {
        L.i("公英制:" + (switchMetric == 0 ? "公制" : "英制"));
        // 1 stores imperial distance; any other value stores metric.
        SPWatch.getInstance().setDistanceUnit(switchMetric == 1);
    }

    /**
     * 防丢开关
     *
     * @param isOpen
     */
    @Override
    public void onCallbackSetAntiLost(int switchType, int isOpen) {

        L.i("防丢设置:" + (isOpen == 0 ? "关闭" : "打开"));
        SPWatch.getInstance().setAntiLost(isOpen == 1);
    }

    //设置震动
    @Override
    public void onCallbackShake(int status, int scale) {
        //震动次数
        L.i("震动次数:" + scale);
        SPWatch.getInstance().setVibrationsNumber(scale);
    }

    //抬腕亮屏
    @Override
    public void onCallbackHandLight(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // Converts times to minutes after midnight: 8:30 gives 510 and 22:00 gives 1320.
        WatchRemindBean watchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_BRIGHT_SCREEN, isOpen, startHour * 60 + startMinute, endHour * 60 + endMinute);
        L.i("抬腕亮屏:" + watchRemindBean.toString());
        saveWatchRemindBean(watchRemindBean);
    }

    //定时体温
    @Override
    public void onCallbackTimingTemp(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        // Same minute conversion as above, with the watch's interval kept.
        WatchRemindBean watchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_TEMP, isOpen, startHour * 60 + startMinute, endHour * 60 + endMinute, interval);
        L.i("定时体温设置:" + watchRemindBean.toString());
        saveWatchRemindBean(watchRemindBean);
    }

    //定时心率
    @Override
    public void onCallbackHeart(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        WatchRemindBean watchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_HEART_RATE, isOpen, startHour * 60 + startMinute, endHour * 60 + endMinute, interval);
        L.i("定时心率设置:" + watchRemindBean.toString());
        saveWatchRemindBean(watchRemindBean);
    }

    //久坐提醒
    @Override
    public void onCallbackSedentary(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        WatchRemindBean watchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_SEDENTARY, isOpen, startHour * 60 + startMinute, endHour * 60 + endMinute, interval);
        L.i("久坐提醒设置:" + watchRemindBean.toString());
        saveWatchRemindBean(watchRemindBean);
    }

    //喝水
    @Override
    public void onCallbackWater(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        WatchRemindBean watchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_DRINK_WATER, isOpen, startHour * 60 + startMinute, endHour * 60 + endMinute, interval);
        L.i("喝水提醒设置:" + watchRemindBean.toString());
        saveWatchRemindBean(watchRemindBean);
    }

    //勿扰
    @Override
    public void onCallbackDisturb(int status, boolean isOpenAllDay, List<WatchNoDisturbBean> list) {
        // Loads the saved settings, or starts new ones, then overwrites the all-day flag and the
        // period list with the watch's values.
        WatchNoDisturbBeanAll watchNoDisturbData = SPWatch.getInstance().getWatchNoDisturbData();
        if (watchNoDisturbData == null) {
            watchNoDisturbData = new WatchNoDisturbBeanAll();
        }
        watchNoDisturbData.setAllDay(isOpenAllDay);
        watchNoDisturbData.setList(list);
        SPWatch.getInstance().setWatchNoDisturbData(watchNoDisturbData);
        L.i("勿扰设置:" + watchNoDisturbData);
    }

    //背光
    @Override
    public void onCallbackBackLight(int status, int currentBackLight, List<Integer> backDataList) {
        L.i("亮屏设置:" + currentBackLight + "列表:" + Arrays.toString(backDataList.toArray()));
        // Fills an empty list with 5, 7, 10, 15, 20 and 30, then appends the current value last.
        // With current 10 the saved list is [5, 7, 10, 15, 20, 30, 10]. The caller's list object
        // is changed in place.
        if (backDataList.size() <= 0) {
            backDataList.add(5);
            backDataList.add(7);
            backDataList.add(10);
            backDataList.add(15);
            backDataList.add(20);
            backDataList.add(30);
        }
        backDataList.add(currentBackLight);
        SPWatch.getInstance().setWatchBackLight(backDataList);
    }

    //查找手机
    private int mNotificationId = -1;

    @Override
    public void onCallbackFindPhone(int data) {
        // 1 starts ringing and vibration, posts a notification whose id is kept for
        // closeFindPhone, and opens a dialog when the app is in the foreground. Any other value
        // stops the alert.
        if (data == 1) {
            try {
                PlayDefaultSoundUtils.getInstance().defaultCallMediaPlayerAndVibrate(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNotificationId = AppStart.showNotification(mContext, getString(R.string.app_name), getString(R.string.watch_find_phone), R.mipmap.ic_launcher, mDeviceId);
            if (mAppFrontDeskStatus) {
                Intent intent1 = new Intent(mContext, HintGlobalDialogActivity.class);
                intent1.putExtra("CONTENT", getString(R.string.watch_find_phone));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        } else {//关闭找手机
            closeFindPhone();
        }
    }

    /**
     * Stops the alert everywhere: tells the watch, cancels the notification if one was posted,
     * asks screens to close the dialog through TURN_UP_PHONE, and stops the player.
     */
    private void closeFindPhone() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appCloseFindPhone();
        }
        if (mNotificationId > 0) {
            AppStart.cancelNotification(mContext, mNotificationId);
        }
        //通知Activity关闭Dialog
        Intent intent1 = new Intent(BroadcastConfig.TURN_UP_PHONE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onCallbackHangUpPhone() {
        //挂了电话
        L.i(TAG, "手表挂断电话");
        // Ends the current phone call when the watch hangs up.
        WatchPhoneCallUtils.endCall(mContext);
    }

    @Override
    public void onCallbackWear(int wearLeft, boolean isRightHand) {
        //左右手佩戴
        L.i("左右手佩戴:" + wearLeft + " isRightHand:" + isRightHand);
        SPWatch.getInstance().setWearingMethod(isRightHand);
    }

    @Override
    public void onCallbackHourSystem(int hourSystem, boolean is24) {
        L.i("小时制:" + hourSystem + " is24:" + is24);
        SPWatch.getInstance().setWatchHourSystem(is24);
    }

    @Override
    public void onCallbackPushWeatherNow(int tip) {
        L.i("实时天气:" + tip);
    }

    @Override
    public void onCallbackPushWeatherFeature(int tip) {
        L.i("天气预报:" + tip);
    }

    @Override
    public void onCallbackWatch(int data, boolean isOpen) {
        L.i("找手表:" + data + " isOpen:" + isOpen);
    }

    @Override
    public void onCallbackWeighingReminder(int type, List<WatchWeighingReminderBean> watchWeighingReminderBeanList) {
        L.i("称重提醒:" + type);
    }

    @Override
    public void onCallbackTargetWeightData(int weight, boolean isStatus, int value) {
        L.i("设置目标体重:" + weight);
    }

    @Override
    public void onCallbackWeightData(int type, WatchWeightDataBean bean) {
        L.i("体重数据:" + bean.toString());
    }

    @Override
    public void onCallbackMosquitoRepellent(int data, boolean isOpen, int startTime) {
        L.i("驱蚊功能:" + data);
    }

    @Override
    public void onCallbackMenstrualPeriod(int data, boolean isOpen, int startYear, int startMonth, int startDay, int endMonth, int intervalDay) {
        L.i("生理期数据:" + data);
    }

    @Override
    public void onCallbackPhoneBookType(int data, int type) {
        L.i("电话本操作类型:" + type);
        SPWatch.getInstance().setWatchPhoneBookType(type);
    }

    @Override
    public void onCallbackSetMessagePush(int data, int notifyType, byte[] pushSwitch) {
        L.i("消息通知开关设置:0x0114:" + data + "  switchAll:" + notifyType + "  appList:" + BleStrUtils.byte2HexStrToUpperCase(pushSwitch));
        PackNameUtils.getNeedShowAppPackNameList();
        // Only the overall switch value is stored; pushSwitch is only logged.
        SPWatch.getInstance().setWatchNotificationAll(notifyType);


    }

    //允许手表和手机绑定
    @Override
    public void onCallbackBind(long appId, Map<Integer, Boolean> supportMap, String btMac) {
        // An app id of 0 with no features counts as failure. Otherwise the feature map is saved,
        // along with the classic MAC that the A2DP discovery and bonding code later compares
        // against.
        if (appId == 0 && supportMap.size() == 0) {
            L.i("绑定失败");
            return;
        }
        L.i("绑定成功,保存支持的功能列表");
        SPWatch.getInstance().setWatchSupportList(supportMap);
        SPWatch.getInstance().setDeviceMacBt(btMac);
    }

    //相机控制
    @Override
    public void onCallbackCameraControl(int startOrExit) {
        // 1 opens the camera screen; any other value returns to the home screen.
        if (startOrExit == 1) {//启动相机
            AppStart.startCameraActivity(this);
        } else {
            AppStart.startHomeActivity(this);
        }
    }

    @Override
    public void onCallbackWeatherUnit(int celsiusUnit, int fahrenheitUnit) {
        L.i("天气单位:" + (fahrenheitUnit == 0 ? "摄氏度" : "华氏度"));
        // 1 stores Fahrenheit; any other value stores Celsius.
        SPWatch.getInstance().setWeatherUnit(fahrenheitUnit == 1);
    }

    //同步数据
    @Override
    public void onCallbackHeartData(int state, List<WatchHeartDataBean> watchHeartDataBeanList) {
        //心率数据
        L.i("心率数据:" + watchHeartDataBeanList.size());

        // Type codes passed to saveData: 1 heart, 2 blood pressure, 3 oxygen, 4 daily steps, 5
        // sleep, 6 sport, 7 sugar, 8 temperature. State 0 marks the batch as complete.
        saveData(state == 0, 1, 0, watchHeartDataBeanList);
    }

    @Override
    public void onCallbackBloodPressureData(int state, List<WatchBloodPressureDataBean> watchBloodPressureDataBeanList) {
        //血压数据
        L.i("血压数据:" + watchBloodPressureDataBeanList.size());
        saveData(state == 0, 2, 0, watchBloodPressureDataBeanList);
    }


    @Override
    public void onCallbackBloodOxygenData(int state, List<WatchBloodOxygenDataBean> watchBloodOxygenDataBeanList) {
        //血氧数据
        L.i("血氧数据:" + watchBloodOxygenDataBeanList.size());
        saveData(state == 0, 3, 0, watchBloodOxygenDataBeanList);
    }

    @Override
    public void onCallbackDailyData(int state, List<WatchDailyDataBean> watchDailyDataBeanList) {
        //步数数据
        L.i("步数数据:" + watchDailyDataBeanList.size());
        saveData(state == 0, 4, 0, watchDailyDataBeanList);
    }

    @Override
    public void onCallbackSleepData(int state, List<WatchSleepDataBean> watchSleepDataBeanList) {
        //睡眠数据
        L.i("睡眠数据:" + watchSleepDataBeanList.size());
        // Turns the stream of sleep-stage points into SleepRecord rows before saving them.
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long subUserId = mUserMain.getSubUserId();
        long deviceId = mDeviceId;
        List<SleepRecord> dataList = new ArrayList<>();
        long lastTimeStamp = 0;
        SleepRecord sleepRecord = null;
        for (WatchSleepDataBean bean : watchSleepDataBeanList) {
            if (lastTimeStamp != 0) {
                // Each point's duration is the seconds since the previous point and is credited to
                // that point's own status; the first point gets none.
                bean.setDurationTime((int) (bean.getTimestamp() - lastTimeStamp) / 1000);
            }
            lastTimeStamp = bean.getTimestamp();
            // Status 4 opens a record; 1 adds to heavy, 2 to light and 3 to up; 5 closes the
            // record with sleepIn set to their sum. Example: points at 0 s (4), 600 s (2), 1800 s
            // (1) and 2400 s (5) give light 600, heavy 1200 and sleepIn 1800. Points outside an
            // open record, and a record left open at the end, are not saved.
            if (bean.getStatus() == 4) {
                sleepRecord = new SleepRecord();
                sleepRecord.setSleepId((long) -1);
                sleepRecord.setCreateTime(bean.getTimestamp());
                sleepRecord.setAppUserId(appUserId);
                sleepRecord.setDeviceId(deviceId);
                sleepRecord.setSubUserId(subUserId);
                sleepRecord.setUploadTime(bean.getTimestamp());
                sleepRecord.setSleepTimeUnit(0);
                sleepRecord.setSleepIn(0L);
                sleepRecord.setSleepHeavy(0L);
                sleepRecord.setSleepLight(0L);
                sleepRecord.setSleepUp(0L);
            } else if (bean.getStatus() == 5) {
                if (sleepRecord != null) {
                    sleepRecord.setSleepIn(sleepRecord.getSleepHeavy() + sleepRecord.getSleepLight() + sleepRecord.getSleepUp());
                    dataList.add(sleepRecord);
                    sleepRecord = null;
                }
            } else if (bean.getStatus() == 1) {
                if (sleepRecord != null) {
                    sleepRecord.setSleepHeavy(sleepRecord.getSleepHeavy() + bean.getDurationTime());
                }
            } else if (bean.getStatus() == 2) {
                if (sleepRecord != null) {
                    sleepRecord.setSleepLight(sleepRecord.getSleepLight() + bean.getDurationTime());
                }
            } else if (bean.getStatus() == 3) {
                if (sleepRecord != null) {
                    sleepRecord.setSleepUp(sleepRecord.getSleepUp() + bean.getDurationTime());
                }
            }
        }
        saveData(state == 0, 5, 0, dataList);

    }

    @Override
    public void onCallbackSportData(int state, List<WatchSportDataBean> watchSportDataBeanList) {
        //运动数据
        L.i("运动数据:" + watchSportDataBeanList.size());
        saveData(state == 0, 6, 0, watchSportDataBeanList);
    }

    @Override
    public void onCallbackBloodSugarData(int state, List<WatchBloodSugarDataBean> watchBloodSugarDataBeanList) {
        //血糖数据
        L.i("血糖数据:" + watchBloodSugarDataBeanList.size());
        saveData(state == 0, 7, 0, watchBloodSugarDataBeanList);

    }

    @Override
    public void onCallbackTempData(int state, List<WatchTempDataBean> watchTempDataBeanList) {
        //体温数据
        L.i("体温数据:" + watchTempDataBeanList.size());
        saveData(state == 0, 8, 0, watchTempDataBeanList);
    }

    private void saveData(boolean isComplete, int type, int subType, final List beans) {
        // Replaces the upload listener on each call, so only the latest batch's isComplete
        // decides. A complete batch refreshes the UI with type 2 when the callback fires; an
        // incomplete one refreshes only when the callback reports 8.
        WatchUploadHistoryUtils.getInstance().setOnUpUpdateLoadListener((longUid) -> {
            if (isComplete) {
                sendBroadcastRefreshData(2);
            } else if (longUid == 8) {
                sendBroadcastRefreshData(2);
            }
        });
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long subUserId = mUserMain.getSubUserId();
        String token = SP.getInstance().getToken();
        long deviceId = mDeviceId;
        // Storage and upload happen in WatchUploadHistoryUtils, with the main user's ids, the
        // session token and the bound device id.
        WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, subType, beans);
    }

    private void saveWatchRemindBean(WatchRemindBean watchRemindBean) {
        // Keeps one reminder per type. An existing entry of the same type gets the new switch and
        // start and stop minutes; otherwise the bean is appended. The list is then saved back.
        List<WatchRemindBean> mWatchRemindData = SPWatch.getInstance().getWatchRemindData();
        WatchRemindBean oldRemindBean = null;
        int oldIndex = -1;
        if (mWatchRemindData != null) {
            for (int i = 0; i < mWatchRemindData.size(); i++) {
                WatchRemindBean remindBean = mWatchRemindData.get(i);
                if (remindBean.getType() == watchRemindBean.getType()) {
                    oldIndex = i;
                    oldRemindBean = remindBean;
                    break;
                }
            }
        } else {
            mWatchRemindData = new ArrayList<>();
        }
        if (oldIndex >= 0) {
            oldRemindBean.setSwitchStatus(watchRemindBean.isSwitchStatus());
            oldRemindBean.setStartTimeMin(watchRemindBean.getStartTimeMin());
            oldRemindBean.setStopTimeMin(watchRemindBean.getStopTimeMin());
            mWatchRemindData.set(oldIndex, oldRemindBean);
        } else {
            mWatchRemindData.add(watchRemindBean);
        }
        SPWatch.getInstance().setWatchRemindData(mWatchRemindData);
    }

    @Override
    public void onCallbackCurrentData(int area, int step, int walk, int cal) {
        //当前数据
        SPWatch.getInstance().setTodayAllData(step, walk, cal, System.currentTimeMillis());
        // Today's totals are saved with the current time, which checkNewDay later compares by day,
        // and the foreground notification shows the step count.
        refreshNotification(step + getString(R.string.frame_data_step));
        if (mAppFrontDeskStatus) {
            sendBroadcastRefreshData(6);
        }
    }

    //</editor-fold>

    private LocalBroadcastRefreshData mLocalBroadcastRefreshData = null;
    /**
     * Starts true, so UI broadcasts go out until APP_FRONT_DESK reports otherwise.
     */
    private boolean mAppFrontDeskStatus = true;//应用处于前台

    // 本地广播接收器
    private class LocalBroadcastRefreshData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Type 1 requests the watch history. Other types, including those this service
            // broadcasts itself, are ignored.
            if (action.equalsIgnoreCase(BroadcastConfig.REFRESH_WATCH_DATE)) {
                int refreshType = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                if (refreshType == 1) {
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.getDeviceHistory();
                    }
                }
            } else if (action.equals("WATCH_NOTIFICATION_BROADCAST")) {
                Bundle b = intent.getExtras();
                String pn = b.getString("WATCH_NOTIFICATION_PACK_NAME", "");
                // Call notifications are dropped here because call states reach the watch through
                // customerPhoneStateListener.
                if (pn.equalsIgnoreCase("com.android.incallui")) {
                    return;
                }
                Message msg = Message.obtain();
                msg.setData(b);
                msg.what = APP_NOTIFICATION;
                mHandler.sendMessage(msg);
            } else if (action.equals(BroadcastConfig.APP_FRONT_DESK)) {
                // Any switch to foreground or background closes find-phone, refreshes the UI,
                // shows the front-desk view, resets the backoff and retries the link after 500 ms.
                mAppFrontDeskStatus = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, true);
                closeFindPhone();//前后台切换时关闭找手机
                sendBroadcastRefreshData(6);
                WatchShowFrontDeskViewUtils.getInstance().showFrontDeskView(mContext);
                mResetConnectNumber = 0;//清除掉次数
                L.i("进入前台,触发刷新蓝牙策略");
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, 500);
            } else if (action.equals(BroadcastConfig.APP_LOGIN)) {
                L.i("登录成功,触发刷新蓝牙策略");
                mAppLogin = true;
                mResetConnectNumber = 0;//清除掉次数
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, 500);
            } else if (action.equals(BroadcastConfig.APP_LOGIN_OUT)) {
                L.i("退出登录");
                // Logout blocks reconnects through mAppLogin, drops all links and stops the
                // service.
                mAppLogin = false;
                disconnectAll();
                closeFindPhone();//退出登录之后关闭找手机
                mHandler.sendEmptyMessage(STOP_SERVER);
            } else if (action.equalsIgnoreCase("KEEP_ALIVE_NOTIFICATION_BROADCAST")) {
                boolean keepNotification = intent.getBooleanExtra("KEEP_ALIVE_NOTIFICATION_BROADCAST", true);
                // true reposts the notification with today's steps; false removes the foreground
                // notification.
                if (keepNotification) {
                    long[] ts = SPWatch.getInstance().getTodayAllData();
                    refreshNotification(ts[0] + getString(R.string.frame_data_step));
                } else {
                    AILinkWatchServer.this.stopForeground(true);
                }
            }
        }
    }

}
