/*
 * Runs as a long-lived Android service that keeps one bound watch connected over BLE and relays
 * phone events to it. A RESET_CONNECT message on the main-looper handler drives each connection
 * attempt. It reloads the bound watch from the database, scans for its MAC, and calls
 * connectWristband on a match or timeout. onServicesDiscovered then builds the ZalvoTiaWatchData
 * session and logs in, and onCallbackLogin starts a full settings sync. A non-null
 * mZalvoTiaWatchData marks a ready session; disconnects, Bluetooth off and OTA clear it, and
 * reconnects are rescheduled with backoff. Receivers, call listeners and media-session callbacks
 * push calls, notifications, music, volume and time changes, while classic Bluetooth discovery and
 * bonding handle the watch's classic address.
 */
package com.solretro.modulewatch.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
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
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.libnotificationservice.MyNotificationListenerService;
import com.solretro.libnotificationservice.utils.AudioManagerUtil;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.bean.UserBean;
import com.solretro.modulewatch.bean.WatchNoDisturbBeanAll;
import com.solretro.modulewatch.bean.WatchRemindBean;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchContactsDataBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSleepDataBean;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;
import com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity;
import com.solretro.keepalivelib.utils.ForegroundNotificationUtils;
import com.solretro.modulewatch.utils.MyTimerUtils;
import com.solretro.modulewatch.utils.PackNameUtils;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulewatch.utils.WatchContactsUtils;
import com.solretro.modulewatch.utils.WatchPhoneCallUtils;
import com.solretro.modulewatch.utils.WatchTimeUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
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
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

//手表服务
public class AILinkWatchServer extends ELinkBleServer implements OnCallbackBle, OnWatchDataCallback {
    private static String TAG = AILinkWatchServer.class.getName();

    private final int SYN_TIME_OUT = 10 * 1000;//数据通道 握手识别超时
    /**
     * Delay used whenever a reconnect attempt is rescheduled outside the disconnect backoff in
     * onDisConnected; almost every trigger removes the pending RESET_CONNECT first, so at most one
     * attempt stays queued.
     */
    private final int RESET_CONNECT_TIME = 1 * 1000;//断开后重连时间
    /**
     * Length of each BLE scan passed to scanLeDevice; when it expires without a match,
     * onScanTimeOut still tries a direct connect to the stored MAC.
     */
    private final int mScanOut = 5 * 1000;//扫描超时时间
    private boolean mScanStatus = false;//扫描状态
    /**
     * Count of consecutive disconnects, used by onDisConnected to pick the backoff delay; reset on
     * a successful service discovery, a matching scan result, power or network changes, foreground
     * switches, login and Bluetooth turning on.
     */
    private int mResetConnectNumber = 0;//自动重连成功清空,或扫到设备清空
    /**
     * While false, the RESET_CONNECT handler returns at once, so no scan or connect happens; set
     * by the login and logout local broadcasts.
     */
    private boolean mAppLogin = true;//APP登录状态
    /**
     * Volatile because it is set from callers outside the main thread; while true, connecting,
     * service discovery, settings sync, disconnect backoff and Bluetooth-close teardown are all
     * skipped.
     */
    private volatile boolean mOtaStatus = false;//OTA状态
    private AILinkWatchServer.BluetoothBinder mBinder;
    private OnCallbackBle mOnCallback;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    /**
     * Foreground flag from the APP_FRONT_DESK broadcast; it gates UI refresh broadcasts and the
     * find-phone dialog, and picks the scan mode.
     */
    private boolean mAppFrontDeskStatus = true;//APP前后台状态
    /**
     * Context wrapped with the user's language; it is used for strings, local broadcasts and
     * receiver registration, and is replaced on each language update.
     */
    private Context mContext;
    private User mUserMain;
    /**
     * Scan mode passed to scanLeDevice: 2 while the app is in the foreground, 0 in the background,
     * as set by the APP_FRONT_DESK broadcast.
     */
    private int mScanMode = 2;//扫描模式
    private UserBean mUserBean;//用户信息
    /**
     * True only after initWatchStatus found a bound watch; refreshNotification uses it to decide
     * between showing the foreground notification and removing it.
     */
    private boolean mBindDevice = false;//绑定设备
    /**
     * MAC of the bound watch, loaded from the database; an empty string means no watch is bound,
     * and every comparison against scan results and callbacks ignores case.
     */
    private String mDeviceMac = "";
    /**
     * Database id of the bound device; it selects the row whose attach flag sendWatchStatus
     * updates and is passed with uploaded records.
     */
    private long mDeviceId = 0;
    /**
     * Read from the device row and handed to ZalvoTiaWatchData.init when a new session is created.
     */
    private int mVid = 0;
    /**
     * Id of the find-phone notification; -1 means none is shown, and closeFindPhone cancels only
     * when it is positive.
     */
    private int mNotificationId = -1;

    public int getResetConnectNumber() {
        return mResetConnectNumber;
    }

    /**
     * Repeated calls with the same value are ignored. Entering OTA passes the flag to the session,
     * marks the watch disconnected and broadcasts type 4. Leaving OTA zeroes the missing-service
     * counter and schedules a reconnect in 1 s, so earlier failed lookups cannot block connecting
     * after the update.
     */
    public void setOtaStatus(boolean otaStatus) {
        if (mOtaStatus == otaStatus) {
            return;
        }
        mOtaStatus = otaStatus;
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.setOtaStatus(mOtaStatus);
        }
        if (!mOtaStatus) {
            mNoAilinkUuid = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        } else {
            sendWatchStatus(false);
            sendBroadcastRefreshData(4);
        }
    }

    /**
     * Drops the session first, then disconnects and removes the base connection record for the
     * bound MAC; the retry path in onServicesDiscovered uses it before scheduling another attempt.
     */
    public void clearZalvoTiaWatch() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.clear();
            mZalvoTiaWatchData = null;
        }
        disconnect(mDeviceMac);
        removeConnect(mDeviceMac);
    }


    public boolean getOtaStatus() {
        return mOtaStatus;
    }

    ///************************服务相关start*************
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Message codes handled by mHandler: APP_NOTIFICATION carries a notification bundle,
     * STOP_SERVER runs finish, and RESET_CONNECT runs one reconnect attempt.
     */
    private static final int APP_NOTIFICATION = 10;
    private static final int STOP_SERVER = 9;
    private static final int RESET_CONNECT = 11;

    /**
     * Shows the ongoing notification with the given text only while a watch is bound, otherwise
     * removes it. The main activity is resolved by class name at runtime; if it cannot be loaded,
     * the exception is caught and nothing is shown. onCallbackCurrentData passes the step count
     * followed by the localized step suffix.
     */
    public void refreshNotification(String message) {
        try {
            if (mBindDevice) {
                Intent mainIntent = new Intent(mContext, Class.forName("com.normevik.elink.activity.main.MainActivity"));
                ForegroundNotificationUtils mForegroundNotificationUtils = new ForegroundNotificationUtils();
                Notification notification = mForegroundNotificationUtils.createNotification(mContext, message, mainIntent, R.mipmap.ic_launcher, true);
                // The keep-alive notification switch decides whether the service becomes truly
                // foreground or only posts the notification.
                startForeground(notification, SPKeepAlive.getInstance().getNotificationSwitch());
            } else {
                stopForeground(true);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With status true, the service is promoted to foreground under startForegroundId. With status
     * false, the same notification is posted under tag "notify" and the same id, so it appears
     * without making the service foreground. Any exception is logged instead of thrown.
     */
    public void startForeground(Notification notification, boolean status) {
        try {
            if (status) {
                startForeground(startForegroundId, notification);
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify("notify", startForegroundId, notification);
            }
        } catch (Exception e) {
            L.e("startForeground:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Fixed id 1 shared by both paths in startForeground, so each refresh replaces the previous
     * notification instead of adding one.
     */
    private int startForegroundId = 1;

    /**
     * Every start request, including a restart of the sticky service, replaces any pending
     * reconnect with one due in 1 s.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mHandler != null) {
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        }

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // Setup runs inside one try block so an exception does not fail service creation;
        // unregisterReceiver does nothing while mContext is still null, and JobAwakenService is
        // started alongside.
        try {
            unregisterReceiver();
            super.onCreate();
            initStart();
            startService(new Intent(this, com.solretro.keepalivelib.service.JobAwakenService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //初始化启动
    private void initStart() {
        // Order matters: the binder, the adapter and the language-wrapped mContext must exist
        // before initListener and bleState, because receivers are registered through mContext.
        // Stale daily data is then cleared and the first reconnect is scheduled for 1 s later.
        L.i(TAG, "初始化启动信息");
        if (mBinder == null) {
            mBinder = new AILinkWatchServer.BluetoothBinder();
        }
        // A null adapter is only logged; later Bluetooth methods each check for null and return.
        mBluetoothAdapter = getBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            L.e("没有蓝牙适配器");
        }
        // Without stored settings, the service itself serves as the context, with no language
        // wrapping.
        if (SP.getInstance() != null) {
            int languageId = SP.getInstance().getLanguageId();
            L.iw( "语言改变:" + languageId);
            mContext = LanguageUtils.setDefaultLanguage(this, languageId);
        } else {
            mContext = this;
        }
        initListener();
        bleState();

        // Resets the stored current-day figures if they were saved on an earlier day.
        checkNewDay();

        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
    }

    /**
     * 初始化手表状态
     */
    public boolean initWatchStatus() {
        L.i("初始化手表状态");
        // Cleared before the lookup so a removed binding leaves the MAC empty and the method
        // returns false.
        mDeviceMac = "";
        mDeviceId = 0;
        if (SP.getInstance().getAppUserId() <= 0) {
            L.e("手表服务:没有账户,可能是没注册");
            mZalvoTiaWatchData = null;
            return false;
        }
        // Only the first returned row is used, and only if its type is really 62.
        List<Device> deviceList = DBHelper.getInstance().findDevice(62);
        if (deviceList != null && !deviceList.isEmpty()) {
            Device deviceTable = deviceList.get(0);
            if (deviceTable.getType() != null && deviceTable.getType() == 62) {
                mDeviceMac = deviceTable.getMac();
                mDeviceId = deviceTable.getDeviceId();
                mVid = deviceTable.getVid();
            }
        }
        if (TextUtils.isEmpty(mDeviceMac)) {
            mBindDevice = false;
            L.e("手表服务:没有手表,可能是没绑定手表,停止服务");
            mZalvoTiaWatchData = null;
            if (mAppFrontDeskStatus) {
                sendBroadcastRefreshData(5);
            }
            return false;
        }
        mBindDevice = true;
        sendBroadcastRefreshData(4);
        SPWatch.getInstance().setDeviceMac(mDeviceMac);
        mUserMain = DBHelper.getInstance().findUserMain();
        // Missing or zero height and weight are only logged; parsing then fails in the try block
        // below and 0 is used for the affected values.
        if (TextUtils.isEmpty(mUserMain.getHeight()) || TextUtils.isEmpty(mUserMain.getWeight()) || "0".equals(mUserMain.getHeight()) || "0".equals(mUserMain.getWeight())) {
            L.e("手表服务:用户体重或者身高未设置:" + mUserMain.getWeight() + " ,||" + mUserMain.getHeight());
        }
        float weight = 0, height = 0;

        int age = 0;
        // Values are assigned in order, so a failure keeps the earlier results. For example, if
        // the height string is empty, age is already set while height and weight stay 0. Height
        // and weight are converted to cm and kg as two-decimal strings before parsing.
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Marks the watch disconnected; sendWatchStatus ignores this when the last status sent was
        // already false.
        sendWatchStatus(false);
        // The sub-user id is narrowed to int and becomes the id later sent by appLogin.
        initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, height, weight);
        getProfileProxy();//获取A2dp
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            // Runs the base class connection listener off the main thread, and only when Bluetooth
            // permissions are granted.
            new Thread(() -> deviceConnectListener(mDeviceMac, true)).start();
        }
        return true;
    }

    /**
     * Stores the code in the type field before broadcasting, so REQUEST_REFRESH_WATCH_STATUS can
     * replay the last state sent. Codes used here: 2 after an upload, 3 when connected or synced,
     * 4 on disconnect, OTA or connect setup, 5 when no watch is bound, and 6 after current data or
     * a foreground change.
     */
    private void sendBroadcastRefreshData(int type) {
        this.type = type;
        Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
        intent.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, type);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public AILinkWatchServer() {
    }

    @android.annotation.SuppressLint("HandlerLeak")
    private Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_CONNECT:
                    // Drops any other queued attempt so that only this one runs.
                    mHandler.removeMessages(RESET_CONNECT);
                    if (!mAppLogin) {
                        L.i("APP未登录");
                        return;
                    }
                    // An existing session means the watch is already usable, so the only action is
                    // a UI refresh with type 3.
                    if (mZalvoTiaWatchData != null) {
                        L.i("手表已连接");
                        if (mAppFrontDeskStatus) {
                            sendBroadcastRefreshData(3);
                        }
                        return;
                    }
                    // When no account or bound watch exists, nothing is rescheduled; the next
                    // attempt waits for an outside trigger such as a broadcast or a start command.
                    if (!initWatchStatus()) {
                        return;
                    }
                    try {
                        L.i("开始扫描:mScanMode=" + mScanMode + "  mScanOut=" + mScanOut);
                        // Scans only for devices advertising the broadcast UUID; onScanning
                        // connects on a MAC match and onScanTimeOut connects anyway after 5 s.
                        scanLeDevice(mScanOut, mScanMode, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
                    } catch (Exception e) {
                        L.e("扫描失败:" + e.toString());
                        e.printStackTrace();
                    }
                    break;
                // The bundle uses the same keys as the NOTIFICATION_BROADCAST extras and the
                // call-state listener. A bundle missing the package, title or message is treated
                // as the signal that notification access is on, and it starts media-session
                // tracking once.
                case APP_NOTIFICATION://接收APP的通知消息
                    Bundle bundle = msg.getData();
                    if (bundle == null || bundle.isEmpty()) {
                        break;
                    }
                    String packName = bundle.getString("NOTIFICATION_PACK_NAME");
                    String title = bundle.getString("NOTIFICATION_TITLE");
                    String message = bundle.getString("NOTIFICATION_MESSAGE");
                    int type = bundle.getInt("NOTIFICATION_TYPE", 0);
                    if (TextUtils.isEmpty(packName) || title == null || message == null) {
                        L.i("通知权限开启成功:" + mActiveSessions);
                        if (mActiveSessions == null) {
                            initMediaSessionManager();
                        }
                        break;
                    }
                    title = title.trim();
                    message = message.trim();
                    boolean isAll = false;
                    // Maps the raw package name through PackNameUtils before matching it against
                    // the saved per-app switches.
                    packName = PackNameUtils.getInstance(mContext).getAppPackName(packName);
                    // An entry with an empty package and its switch on enables forwarding for all
                    // apps. A matching package uses its own switch and ends handling. If nothing
                    // matches and "all" is on, the message is forwarded unless it comes from this
                    // app. With entries ("" on, A off), a message from A is dropped and one from B
                    // is sent.
                    for (AppInfoBean list : SPWatch.getInstance().getWatchNotificationData()) {
                        // A null entry or an entry with a null package ends all handling of this
                        // message through return.
                        if (list == null || list.getPackageName() == null) {
                            return;
                        }
                        String pkg = list.getPackageName();
                        boolean status = list.isStatus();
                        if (TextUtils.isEmpty(pkg) && status && !isAll) {
                            isAll = true;
                        }
                        if (PackNameUtils.getInstance(mContext).isPackNameEquals(pkg, packName)) {
                            if (mZalvoTiaWatchData != null && status) {
                                int type_int = PackNameUtils.getInstance(mContext).getAppId(packName);
                                // The timestamp is now. For call events, type is 1 for ringing, 2
                                // for idle and 3 for off-hook; otherwise it is the
                                // NOTIFICATION_TYPE the broadcast carried, defaulting to 0.
                                mZalvoTiaWatchData.appPushMessage(System.currentTimeMillis(), type, type_int, title, message);
                            }
                            return;
                        }
                    }
                    if (isAll){
                        if (!packName.equalsIgnoreCase(mContext.getPackageName())) {
                            if (mZalvoTiaWatchData != null) {
                                int type_int = PackNameUtils.getInstance(mContext).getAppId(packName);
                                mZalvoTiaWatchData.appPushMessage(System.currentTimeMillis(), type, type_int, title, message);
                            }
                        }
                    }
                    break;
                // Sent after logout; finish releases everything once, guarded by mFinish.
                case STOP_SERVER:
                    try {
                        L.i("停止,退出服务");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    L.i("未识别:" + msg.what);
                    break;
            }
        }
    };

    /**
     * Null until initMediaSessionManager succeeds; it doubles as the flag that media tracking is
     * already set up.
     */
    private List<MediaController> mActiveSessions;

    /**
     * Local binder for in-process clients; getService returns this running instance, so callers
     * use its public methods directly.
     */
    public class BluetoothBinder extends Binder {
        public AILinkWatchServer getService() {
            return AILinkWatchServer.this;
        }
    }

    /**
     * Last refresh code broadcast by sendBroadcastRefreshData; it starts at 5.
     */
    private int type = 5;
    /**
     * Snapshot of the main user, used for appLogin(id) after service discovery and for appSetUser
     * during sync; height and weight are cast to int when sent.
     */
    public void initUserInfo(int mId, int mSex, int mAge, float mHeight, float mWeight) {
        mUserBean = new UserBean();
        mUserBean.setAge(mAge);
        mUserBean.setId(mId);
        mUserBean.setSex(mSex);
        mUserBean.setHeight(mHeight);
        mUserBean.setWeight(mWeight);
    }

    /**
     * Routes the base class BLE callbacks to this service through the super method, because the
     * overridden setOnCallback only stores an outside observer in mOnCallback.
     */
    private void initListener() {
        super.setOnCallback(this);
    }

    //*****************加入手表的扫描start***********************

    @Override
    public void stopScan() {
        super.stopScan();
        stopScanBluetoothDevice();
        L.i("Watch:停止扫描,含经典蓝牙");
    }
    //*****************加入手表的扫描end***********************

    //*****************加入手表的A2dp-连接***********************
    private BluetoothA2dp mBluetoothA2dp;

    /**
     * Requested only while no proxy is held and an adapter exists; the result arrives later in
     * mServiceListener.
     */
    private void getProfileProxy() {
        try {
            if (mBluetoothA2dp == null && mBluetoothAdapter != null) {
                mBluetoothAdapter.getProfileProxy(this, mServiceListener,
                        BluetoothProfile.A2DP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeProfileProxy() {
        if (mBluetoothAdapter == null) {
            return;
        }
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
    }


    /**
     * 获取到A2DP
     */
    private final BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile bluetoothA2dp) {
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2dp = (BluetoothA2dp) bluetoothA2dp;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            mBluetoothA2dp = null;
        }
    };
    /**
     * Classic address to look for during discovery; when it is empty, the ACTION_FOUND branch
     * falls back to the classic MAC stored in SPWatch.
     */
    private String mScanBtMac = "";
    /**
     * Major class filter for ACL connections; -1 accepts any device, and startScanBluetoothDevice
     * sets it to AUDIO_VIDEO.
     */
    private int mScanDeviceType = -1;//根据蓝牙的主类型来筛选搜索的蓝牙设备

    /**
     * Rejects the all-zero address that onCallbackBtInfo stores when the watch reports none, and
     * requires Bluetooth permission. For a given address it returns if A2DP already has that
     * classic device and connects directly if it is bonded. Otherwise it starts audio/video
     * discovery. If discovery starts, the target is cleared so the found handler reads the stored
     * address; if it fails, the target is kept.
     */
    public void startScanA2dp(String mScanBtMac) {
        if ("00:00:00:00:00:00".equalsIgnoreCase(mScanBtMac)) {
            L.i(TAG, "搜索A2dp蓝牙设备:无效mac地址");
            return;
        }
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            L.e(TAG, "没有蓝牙权限");
            return;
        }
        if (!TextUtils.isEmpty(mScanBtMac)) {
            if (mBluetoothA2dp == null) {
                L.e("mBluetoothA2dp=null");
                return;
            }
            // Checking A2DP's connected list first avoids a discovery when the classic link is
            // already up; LE-only devices are skipped.
            List<BluetoothDevice> deviceList = mBluetoothA2dp.getConnectedDevices();
            for (BluetoothDevice device : deviceList) {
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE
                        && mScanBtMac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                    L.i("当前已连接指定的经典蓝牙,直接返回成功");
                    stopScanBluetoothDevice();
                    L.i(TAG, "BT连接成功:" + device.getAddress().toUpperCase());
                    return;
                }
            }
            if (mBluetoothAdapter == null) {
                L.e("mBluetoothAdapter=null");
                return;
            }
            // A bonded classic device with the address is connected directly, with no discovery.
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                // 已配对的设备直接连接
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE
                        && mScanBtMac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                    L.i("当前已配对指定的经典蓝牙,直接去连接");
                    stopScanBluetoothDevice();
                    L.i(TAG, "BT已配对,直接去连接:" + device.getAddress().toUpperCase());
                    connectA2dp(device);
                    return;
                }
            }
        }
        L.i("开始搜索经典蓝牙设备");
        if (!startScanBluetoothDevice(BluetoothClass.Device.Major.AUDIO_VIDEO)) {
            L.e("搜索经典蓝牙设备失败");
            this.mScanBtMac = mScanBtMac;
        } else {
            this.mScanBtMac = "";
        }
    }


    /**
     * Returns true only when a new discovery actually began. It returns false with no adapter,
     * with the adapter off (which also runs bleClose teardown), or while a discovery is already
     * running. The class filter is set even in that last case.
     */
    private boolean startScanBluetoothDevice(int type) {
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            L.e(TAG, "蓝牙未开启.");
            bleClose();
            return false;
        }
        mScanDeviceType = type;
        if (!mBluetoothAdapter.isDiscovering()) {
            boolean startDiscovery = mBluetoothAdapter.startDiscovery();
            L.iw(TAG, "开始搜索经典蓝牙:" + startDiscovery);
            return startDiscovery;
        }
        return false;
    }

    /**
     * Checks permission first because cancelDiscovery needs Bluetooth permissions on newer Android
     * versions.
     */
    private void stopScanBluetoothDevice() {
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            L.i(TAG, "没有蓝牙权限");
            return;
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            L.i("停止搜索经典蓝牙设备");
            mBluetoothAdapter.cancelDiscovery();
        }
    }


    /**
     * Acts only on devices the system reports as classic-only; dual-mode and unknown types are
     * ignored.
     */
    public void connectA2dp(String bleAddress) {
        if (mBluetoothAdapter == null) {
            return;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bleAddress);
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            connectA2dp(device);
        }
    }

    /**
     * 经典蓝牙 主动连接(和手机配对后使用)
     */
    public void connectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp == null || device == null) {
            return;
        }
        try {
            stopScanBluetoothDevice();
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                // 没有匹配的话, 请求匹配
                createBond(device);
            } else {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connect.invoke(mBluetoothA2dp,device);
                L.i("连接经典蓝牙:" + device.getAddress().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the hidden BluetoothA2dp.disconnect through reflection; a missing proxy or device is a
     * no-op and exceptions are swallowed.
     */
    public void disconnectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp == null || device == null) {
            return;
        }
        try {
            L.i("断开经典蓝牙:" + device.getAddress().toUpperCase());
            Method disconnect = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            disconnect.invoke(mBluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an unbonded device on Android M or later, the transport is chosen from the device type;
     * dual-mode and unknown types fall through to the plain createBond. For a device already
     * bonding or bonded, it returns true and records the address as paired when it equals the
     * stored classic MAC.
     */
    public boolean createBond(BluetoothDevice device) {
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            L.iw("未配对,请求配对" + device.getAddress() + " device.getType():" + device.getType());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    return createBond(device, BluetoothDevice.TRANSPORT_LE);
                } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    return createBond(device, BluetoothDevice.TRANSPORT_BREDR);
                }
            }
            return device.createBond();
        } else {
            L.iw("已经配对过了:" + device.getAddress());
            String mac = device.getAddress();
            String mDeviceMacBt = SPWatch.getInstance().getDeviceMacBt();
            SPWatch.getInstance().getDeviceMac();
            if (mac.equalsIgnoreCase(mDeviceMacBt)) {
                SPWatch.getInstance().setDeviceMacBtPair(mac);
            }
        }
        return true;
    }

    /**
     * Invokes the hidden pairing-confirmation method by reflection; reflection failures are thrown
     * to the caller.
     */
    public void setPairingConfirmation(BluetoothDevice device) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method setPairingConfirmation = BluetoothDevice.class.getMethod("setPairingConfirmation", java.lang.Boolean.class);
        setPairingConfirmation.invoke(device, true);
    }

    //解除配对
    public synchronized void removeBond(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        stopScanBluetoothDevice();
        disconnectA2dp(device);
        new Thread(() -> {
            try {
                Method m = BluetoothDevice.class.getMethod("removeBond");
                SystemClock.sleep(2000);
                Boolean status = (Boolean) m.invoke(device);
                L.iw("解除配对:" + device.getAddress().toUpperCase() + " status:" + status);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Calls the hidden createBond(int transport) overload; it returns false for a null device, a
     * non-Boolean result or any reflection failure.
     */
    @SuppressLint("DiscouragedPrivateApi")
    public boolean createBond(final BluetoothDevice device, final int type) {
        if (device == null) {
            return false;
        }
        try {
            Method m = BluetoothDevice.class.getMethod("createBond", int.class);
            m.setAccessible(true);
            Object obj = m.invoke(device, type);
            if (!(obj instanceof Boolean)) {
                return false;
            }
            return Boolean.valueOf(obj.toString());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 扫描发现设备
     */
    private class BtStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_FOUND://Found Device 发现蓝牙
                    // LE-only devices are ignored. The comparison runs on the main thread, where
                    // mScanBtMac is also written.
                    BluetoothDevice mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (mBluetoothDevice == null || mBluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                        break;
                    }
                    runOnMainThread(() -> {
                        String address = mBluetoothDevice.getAddress();
                        if (TextUtils.isEmpty(mScanBtMac)) {
                            mScanBtMac = SPWatch.getInstance().getDeviceMacBt();
                        }
                        if (mScanBtMac.equalsIgnoreCase(address)) {
                            L.iw("发现经典蓝牙的设备:"+mBluetoothDevice.getName()+" 地址:"+mBluetoothDevice.getAddress().toUpperCase());
                            stopScanBluetoothDevice();
                            connectA2dp(mBluetoothDevice);
                        }
                    });
                    break;
                // Schedules a BLE reconnect 1 s after discovery begins, so the watch's BLE
                // connection is still attempted while classic discovery runs.
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED: // Search Start
                    L.iw("已开始发现蓝牙设备");
                    mHandler.removeMessages(RESET_CONNECT);
                    mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: // search finish
                    L.iw("已完成发现蓝牙设备");
                    break;
                // Only the watch's stored classic address is handled. Reaching BONDED connects
                // A2DP and records the address as paired; other states are only logged.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:// match status. like pairing status changed
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        break;
                    }
                    String address = device.getAddress().toUpperCase();
                    String mDeviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    if (mDeviceMacBt != null && mDeviceMacBt.equalsIgnoreCase(address)) {
                        int bondStatus = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                        if (bondStatus == BluetoothDevice.BOND_BONDED) {
                            L.iw("已配对:" + address);
                            if (address.equalsIgnoreCase(mDeviceMacBt)) {
                                connectA2dp(device);
                                if (TextUtils.isEmpty(address)) {
                                    return;
                                }
                                SPWatch.getInstance().setDeviceMacBtPair(address);
                            }
                        } else if (bondStatus == BluetoothDevice.BOND_NONE) {
                            L.i("未配对:" + address);
                        } else if (bondStatus == BluetoothDevice.BOND_BONDING) {
                            L.iw("配对中:" + address);
                        }
                    }
                    break;
                // When the connected device matches the class filter (or there is none) and is not
                // the BLE watch itself, discovery stops and, with no session, a BLE connect to the
                // bound watch starts.
                case BluetoothDevice.ACTION_ACL_CONNECTED: // 链接经典蓝牙
                    BluetoothDevice mBtDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (mBtDevice == null) {
                        break;
                    }
                    BluetoothClass bluetoothClass = mBtDevice.getBluetoothClass();
                    if (mScanDeviceType == -1 || (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == mScanDeviceType)) {
                        if (!TextUtils.isEmpty(mDeviceMac) && !mBtDevice.getAddress().equalsIgnoreCase(mDeviceMac)) {
                            stopScanBluetoothDevice();
                            if (mZalvoTiaWatchData == null) {
                                connectWristband(mDeviceMac);
                            }
                        }
                    }
                    break;
                // A disconnect is read but no action is taken.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: // 蓝牙断开
                    BluetoothDevice mBtDeviceDis = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (mBtDeviceDis == null) {
                        break;
                    }
                    break;
                default:
                    L.i("未匹配的指令:" + action);
                    break;
            }
        }
    }

    //*****************加入手表的A2dp-连接***********************


    /**
     * 重写执行连接  自动重连直接此方法自己判断,不要交给服务
     */
    public synchronized void connectWristband(String mac) {
        // Clears the handshake flag for the current bound MAC before mDeviceMac is replaced by the
        // argument.
        BleConfig.setHandshakeStatus(mDeviceMac, false);
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            L.i(TAG, "没有蓝牙权限");
            sendBroadcastRefreshData(4);
            return;
        }
        // Guards run in order: permission (which also broadcasts 4), OTA, no adapter, adapter off,
        // then MAC format; each returns without connecting.
        if (mOtaStatus) {
            L.i("OTA状态,不连接");
            return;
        }
        L.i(TAG, "开始连接手表:" + mac + " 次数:" + mResetConnectNumber);
        if (mBluetoothAdapter == null) {
            L.e("蓝牙未开启. mBluetoothAdapter = null");
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            L.e("蓝牙未开启.");
            bleClose();
            sendWatchStatus(true);
            return;
        }
        // Stored before validation, so an invalid address still replaces the bound MAC used by
        // later callbacks.
        mDeviceMac = mac;
        if (!BluetoothAdapter.checkBluetoothAddress(mDeviceMac)) {
            L.i(TAG, "无效的mac地址:" + mDeviceMac);
            sendWatchStatus(true);
            return;
        }
        // This override can create mZalvoTiaWatchData as a side effect. The already-connected path
        // then re-runs service discovery handling on the main thread instead of reconnecting.
        if (getConnectStatus(mDeviceMac)) {
            L.i("已经连上手环，什么都不做");
            runOnMainThread(() -> onServicesDiscovered(mDeviceMac));
            sendWatchStatus(true);
        } else {
            // Not connected: the scan is stopped and any stale base connection is dropped. On
            // Android M or later the connect uses LE transport so a dual-mode watch is not reached
            // over BR/EDR. After five failed service lookups the connect is skipped; the counter
            // resets only on a successful discovery or when OTA ends.
            stopScan();
            L.i("断开状态,开始连接手表");
            if (this.isConnectStatus()) {
                disconnect(mDeviceMac);
            }
            if (getNoAilinkUuid()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    connectDevice(mDeviceMac, BluetoothDevice.TRANSPORT_LE);
                } else {
                    connectDevice(mDeviceMac);
                }
            } else {
                L.e("重连失败,获取UUID失败超过" + NO_AILINK_UUID_MAX_NUMBER + "次");
            }
            // The attempt is now running; its result arrives through onServicesDiscovered or
            // onDisConnected, which schedule any retry themselves.
            mHandler.removeMessages(RESET_CONNECT);
        }
    }

    //无法连接Ailink UUID的扫描次数
    private static final int NO_AILINK_UUID_MAX_NUMBER = 5;
    /**
     * Consecutive connections that lacked the expected GATT service; once it reaches
     * NO_AILINK_UUID_MAX_NUMBER, both the retry here and connectWristband stop.
     */
    private int mNoAilinkUuid;

    @Override
    public void onServicesDiscovered(String deviceMac) {
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理:" + deviceMac);
            return;
        }
        BleDevice bleDevice = getBleDevice(deviceMac);
        L.i("连接设备成功,获取服务成功:" + deviceMac + " || bleDevice=" + bleDevice);
        BluetoothGatt gatt = bleDevice.getBluetoothGatt();
        if (gatt == null) {
            L.iw("bluetoothGatt==null");
            clearZalvoTiaWatch();
            disconnect(deviceMac);
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            return;
        }
        // The outside observer is told about every discovery, including ones that later fail the
        // service check.
        if (mOnCallback != null) {
            mOnCallback.onServicesDiscovered(deviceMac);
        }
        //无法获取AILINK的服务刷新并再次连接
        BluetoothGattService gattService = gatt.getService(BleConfig.UUID_SERVER_AILINK);
        if (gattService == null) {
            // Count 0 through 4 each trigger a cache refresh and retry, reaching 5; the sixth
            // event finds 5 < 5 false and returns with no reconnect scheduled.
            if (mNoAilinkUuid < NO_AILINK_UUID_MAX_NUMBER) {
                mNoAilinkUuid++;
                L.iw("没有AILink的服务UUID,刷新后再试试:" + deviceMac + " || mNoAilinkUuid=" + mNoAilinkUuid);
                MyBleDeviceUtils.refreshDeviceCache(gatt);
                clearZalvoTiaWatch();
                disconnect(deviceMac);
                removeConnect(deviceMac);
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            }
            return;
        }
        mNoAilinkUuid = 0;
        if (!mDeviceMac.equalsIgnoreCase(deviceMac)) {
            L.i("当前连接的设备与绑定的设备不一致:" + mDeviceMac);
            return;
        }
        mResetConnectNumber = 0;
        mZalvoTiaWatchData = initWatchBleDevice(bleDevice);
        if (mUserBean != null) {
            // The login reply arrives in onCallbackLogin, which runs the full settings sync.
            mZalvoTiaWatchData.appLogin(mUserBean.getId());
        }
    }


    /**
     * True while service-lookup retries remain; connectWristband attempts a connection only in
     * that case.
     */
    public boolean getNoAilinkUuid() {
        return mNoAilinkUuid < NO_AILINK_UUID_MAX_NUMBER;
    }


    /**
     * Side effect: when the base reports the bound MAC as connected but no session exists, one is
     * created here, so a caller checking status also gets a ready session.
     */
    @Override
    public boolean getConnectStatus(String mac) {
        boolean status = super.getConnectStatus(mac);
        if (status && mZalvoTiaWatchData == null && mDeviceMac.equalsIgnoreCase(mac)) {
            mZalvoTiaWatchData = initWatchBleDevice(getBleDevice(mac));
        }
        return status;
    }

    /**
     * Sends the phone time and user first, then queries each setting; replies arrive later through
     * the onCallback methods and are saved to SPWatch. It then pushes notification switches,
     * starts the weather timer, sends the language and contacts from the database, requests
     * history records, and broadcasts 3.
     */
    private void initSynWatchData() {
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        if (mZalvoTiaWatchData == null) {
            return;
        }
        L.i("初始化同步手表信息");
        mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
        if (mUserBean != null) {
            mZalvoTiaWatchData.appSetUser(mUserBean.getSex(), mUserBean.getAge(), (int) mUserBean.getHeight(), (int) mUserBean.getWeight());
        }
        mZalvoTiaWatchData.getAppBindInfo();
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
        mZalvoTiaWatchData.appGetCurrentData();
        mZalvoTiaWatchData.appGetContactsData();
        synWatchMessagePushSwitch();//消息通知开关
        startMyTimerUtils();//定时器启动
        updateLanguage();//更新语言
        List<WatchPhoneBookTable> tables = DBHelper.getInstance().getWatch().getWatchPhoneBook(2);
        List<WatchContactsDataBean> appContacts = new ArrayList<>();
        for (WatchPhoneBookTable table : tables) {
            appContacts.add(new WatchContactsDataBean(table.getName(), table.getPhoneNumber()));
        }
        mZalvoTiaWatchData.appAddContactsData(false, appContacts);
        mZalvoTiaWatchData.getDeviceHistory();

        sendBroadcastRefreshData(3);
    }

    //定时器处理,每3小时同步一次天气
    private void startMyTimerUtils() {
        MyTimerUtils.getInstance().setTime(1000 * 60 * 60 * 3)
                .setRepeatTime(1000 * 60 * 60 * 3)
                .setOnTimerTaskListener(new MyTimerUtils.OnTimerTaskListener() {
                    @Override
                    public void onRunTask() {
                        mHandler.post(AILinkWatchServer.this::synWatchWeather);
                    }
                }).startTimer();
    }


    //同步消息通知开关
    private void synWatchMessagePushSwitch() {
        boolean isAll = SPWatch.getInstance().getWatchNotificationAll() == 1;
        List<AppInfoBean> list = null;
        if (isAll) {
            list = SPWatch.getInstance().getWatchNotificationData();
        }
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.sendMessageSwitch(isAll, list);
        }
    }

    public ZalvoTiaWatchData getZalvoTiaWatchData() {
        return mZalvoTiaWatchData;
    }


    /**
     * 同步天气
     */
    public void synWatchWeather() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.synchronizeLocationAndWeather(null);
        }
    }

    @Override
    public void onDisConnected(String deviceMac, int status) {
        if (mOnCallback != null) {
            mOnCallback.onDisConnected(deviceMac, status);
        }
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        if (mDeviceMac != null && !deviceMac.equalsIgnoreCase(mDeviceMac)) {
            return;
        }
        if ((133 == status || 0x0101 == status) && mResetConnectNumber >= 5) {
            mResetConnectNumber = 0;
        }
        int delay_time = mResetConnectNumber <= 5 ? mResetConnectNumber * 5 * 1000 : 12 * 60 * 1000;
        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, delay_time);
        mResetConnectNumber++;
        L.i(TAG, "通知连接断开:" + deviceMac + "   状态码:" + status);
        // After scheduling, the watch is marked disconnected, the session is dropped and type 4 is
        // broadcast, so the next RESET_CONNECT sees no session and scans again.
        sendWatchStatus(false);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.clear();
            mZalvoTiaWatchData = null;
        }
        sendBroadcastRefreshData(4);
    }


    /**
     * Last status written by sendWatchStatus; it starts false, so the first sendWatchStatus(false)
     * is a no-op.
     */
    private boolean mOldStatus = false;

    //发送手表连接状态同步
    private void sendWatchStatus(boolean status) {
        if (mOldStatus == status) {
            return;
        }
        mOldStatus = status;
        L.i("手表状态:" + status);
        Device table = DBHelper.getInstance().findDevice(mDeviceId);
        if (table != null) {
            table.setAttach(status + "");
            DBHelper.getInstance().updateDevice(table);

            Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_STATUS);
            intent.putExtra(BroadcastConfig.REFRESH_WATCH_STATUS, status);
            //发送本地广播
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Reuses the ZalvoTiaWatchData singleton only when it wraps the very same BleDevice instance
     * (reference equality); otherwise it initialises a new one with mVid. In both cases this
     * service is added as a data callback.
     */
    public ZalvoTiaWatchData initWatchBleDevice(BleDevice bleDevice) {
        L.i("初始化WatchBleDevice对象:" + bleDevice);

        ZalvoTiaWatchData mWatchBleDevice = ZalvoTiaWatchData.getInstance();
        if (mWatchBleDevice != null) {
            BleDevice device = mWatchBleDevice.getBleDevice();
            if (device != null && device == bleDevice) {
                mWatchBleDevice.addOnCallback(this);
                return mWatchBleDevice;
            }
        }
        mWatchBleDevice = ZalvoTiaWatchData.init(mVid, bleDevice);
        mWatchBleDevice.addOnCallback(this);
        return mWatchBleDevice;
    }

    /**
     * Each receiver has a registered flag so unregisterReceiver touches only receivers whose
     * registration succeeded.
     */
    private SystemReceiver mSystemReceiver = null;
    private BtStateReceiver mBtStateReceiver = null;
    private LocalBroadcastRefreshReceiver mLocalBroadcastRefreshReceiver = null;
    private boolean isSystemReceiverRegistered = false;
    private boolean isBtStateReceiverRegistered = false;
    private boolean isRefreshReceiverRegistered = false;

    /**
     * Each receiver is registered at most once, since registration happens only while its field is
     * null. An IllegalArgumentException skips the remaining registrations. On Android 13 and later
     * the system receivers are registered as exported. The notification listener component is then
     * turned off and on again, which makes the system rebind it, and call-state listening is set
     * up.
     */
    private void bleState() {
        try {
            if (mSystemReceiver == null) {
                isSystemReceiverRegistered = false;
                IntentFilter intentFilter = new IntentFilter();
                mSystemReceiver = new SystemReceiver();
                intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");//音乐音量
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);//插入电源
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);//语言改变
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);//时间被设置时
                intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);//时区改变
                intentFilter.addAction(Intent.ACTION_DATE_CHANGED);//日期改变
                intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//来电
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mSystemReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mSystemReceiver, intentFilter);
                }
                L.i(TAG, "注册广播成功:来电,语言,时间等");
                isSystemReceiverRegistered = true;
            }
            if (mLocalBroadcastRefreshReceiver == null) {
                isRefreshReceiverRegistered = false;
                IntentFilter intentFilter = new IntentFilter();
                mLocalBroadcastRefreshReceiver = new LocalBroadcastRefreshReceiver();
                intentFilter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
                intentFilter.addAction(BroadcastConfig.APP_LANGUAGE_SWITCH);//语言切换
                intentFilter.addAction("NOTIFICATION_BROADCAST");//通知栏的消息
                intentFilter.addAction(BroadcastConfig.APP_FRONT_DESK);//APP前后台切换
                intentFilter.addAction(BroadcastConfig.APP_LOGIN_OUT);//APP退出登录
                intentFilter.addAction(BroadcastConfig.APP_LOGIN);//APP登录
                intentFilter.addAction("KEEP_ALIVE_NOTIFICATION_BROADCAST");//通知栏开关
                intentFilter.addAction(BroadcastConfig.REQUEST_REFRESH_WATCH_STATUS);//请求刷新手表状态
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocalBroadcastRefreshReceiver, intentFilter);
                L.i(TAG, "注册广播成功:BroadcastRefreshReceiver");
                isRefreshReceiverRegistered = true;
            }
            if (mBtStateReceiver == null) {
                isBtStateReceiverRegistered = false;
                mBtStateReceiver = new BtStateReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothDevice.ACTION_FOUND); //蓝牙设备查找到
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); //蓝牙开始查找
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); //蓝牙完成查找
                intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); // 蓝牙设备匹配状态改变
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); //蓝牙连接开始
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); //蓝牙连接断开
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mBtStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mBtStateReceiver, intentFilter);
                }
                L.i(TAG, "注册广播成功:BtStateReceiver");
                isBtStateReceiverRegistered = true;
            }
        } catch (IllegalArgumentException e) {
            L.e(TAG, "注册广播失败:" + e.getMessage());
            e.printStackTrace();
        }
        //关闭激活可监听通知
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        //查找具有 NotificationListenerService 实例的组件并启用它
        pm.setComponentEnabledSetting(new ComponentName(this, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        //初始化来电监听
        TelephonyManager telePhoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Starts the call screening service on Android N and later and listens for call states.
        // Only if this throws does it fall back to a TelephonyCallback on Android S and later.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startService(new Intent(this, MyCallScreeningService.class));
            }
            L.i("监听来电初始化");
            telePhoneManager.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            L.e("监听来电初始化异常");
            e.printStackTrace();

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mTelephonyCallback = new MyTelephonyCallback();
                    telePhoneManager.registerTelephonyCallback(
                            getMainExecutor(),
                            mTelephonyCallback);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }


    /**
     * 手机来电监听对象
     */
    private PhoneStateListener customerPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            int callType;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    L.i("来电监听:" + incomingNumber);
                    callType = 1;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    L.i("挂断监听:" + incomingNumber);
                    callType = 2;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接收,出站,按照通知去处理
                    L.i("接收监听:" + incomingNumber);
                    callType = 3;
                    break;
                default:
                    L.i("未匹配的指令:" + state);
                    return;
            }

            if (!TextUtils.isEmpty(incomingNumber)) {
                String name_txt = WatchContactsUtils.getInstance().getContactsName(mContext, incomingNumber);
                if (name_txt.equals(incomingNumber)) {
                    name_txt = " ";
                }
                Bundle bundle = new Bundle();
                bundle.putString("NOTIFICATION_PACK_NAME", "com.android.incallui");
                bundle.putString("NOTIFICATION_TITLE", incomingNumber);
                bundle.putString("NOTIFICATION_MESSAGE", name_txt);
                bundle.putInt("NOTIFICATION_TYPE", callType);
                Message message = Message.obtain();
                message.setData(bundle);
                message.what = APP_NOTIFICATION;
                mHandler.sendMessage(message);
            }
            //结束寻找手机
            closeFindPhone();
        }
    };

    /**
     * Main-looper handler used only by runOnMainThread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * Bluetooth callbacks can arrive on binder threads; this keeps observer calls and shared-field
     * access on the main thread. On the main thread the runnable runs synchronously, before the
     * caller's next statement.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // If the calling thread is the main thread, immediately execute the code
            runnable.run();
        } else {
            // Otherwise, post the code to the main thread to execute asynchronously
            threadHandler.post(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued message and runnable, so no reconnect or stop fires after
        // destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        L.i(TAG, "Watch:onDestroy");
        finish();
    }

    /**
     * Makes finish run its release steps only once, even when it is reached from both STOP_SERVER
     * and onDestroy.
     */
    private boolean mFinish = false;

    @Override
    public void finish() {
        if (mFinish) {
            return;
        }
        stopScan();

        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.clear();
        }
        mZalvoTiaWatchData = null;
        mOnCallback = null;
        closeProfileProxy();
        unregisterReceiver();
        releaseCallAndMediaListeners();
        super.finish();
        mFinish = true;
        L.i(TAG, "Watch退出释放资源");
    }


    /**
     * Each group has its own try block, so a failure removing the call listeners does not leave
     * the media callbacks registered.
     */
    private void releaseCallAndMediaListeners() {
        try {
            TelephonyManager telePhoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telePhoneManager.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mTelephonyCallback != null) {
                telePhoneManager.unregisterTelephonyCallback(mTelephonyCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mMediaController != null && mSessionCallback != null) {
                mMediaController.unregisterCallback(mSessionCallback);
            }
            if (mSessionsChangedListener != null) {
                MediaSessionManager mSessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
                mSessionManager.removeOnActiveSessionsChangedListener(mSessionsChangedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each receiver is handled separately so one failure does not skip the others. A failing
     * receiver's field is nulled, so bleState would create and register a new one.
     */
    private void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            if (mSystemReceiver != null && isSystemReceiverRegistered) {
                mContext.unregisterReceiver(mSystemReceiver);
                mSystemReceiver = null;
                isSystemReceiverRegistered = false;
                L.i(TAG, "SystemReceiver 注销成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "SystemReceiver 注销失败");
            mSystemReceiver = null;
        }
        try {
            if (mLocalBroadcastRefreshReceiver != null && isRefreshReceiverRegistered) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalBroadcastRefreshReceiver);
                mLocalBroadcastRefreshReceiver = null;
                isRefreshReceiverRegistered = false;
                L.i(TAG, "LocalBroadcastRefreshReceiver 注销成功");
            }
        } catch (Exception e) {
            mLocalBroadcastRefreshReceiver = null;
            L.e(TAG, "LocalBroadcastRefreshReceiver 注销失败");
        }
        try {
            if (mBtStateReceiver != null && isBtStateReceiverRegistered) {
                mContext.unregisterReceiver(mBtStateReceiver);
                mBtStateReceiver = null;
                isBtStateReceiverRegistered = false;
                L.i(TAG, "BtStateReceiver 注销成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mBtStateReceiver = null;
            L.e(TAG, "BtStateReceiver 注销失败");
        }
    }

    @Override
    public void setOnCallback(OnCallbackBle callback) {
        // Stores an outside observer; the base class still reports to this service, which forwards
        // to mOnCallback on the main thread.
        mOnCallback = callback;
    }

    @Override
    public void onStartScan() {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onStartScan();
            }
        });
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (null != bleValueBean && !TextUtils.isEmpty(mDeviceMac) && bleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
            L.i("扫描到合法设备,开始连接:" + mDeviceMac);
            mResetConnectNumber = 0;
            connectWristband(mDeviceMac);
        }
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onScanning(bleValueBean);
            }
        });
    }

    @Override
    public void onScanTimeOut() {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onScanTimeOut();
            }
        });
        if (!TextUtils.isEmpty(mDeviceMac) && !isConnectStatus()) {
            L.i("不在连接状态,并且扫描超时,尝试连接");
            connectWristband(mDeviceMac);
        }
    }

    @Override
    public void onScanErr(int errCode, long errorTime) {
        runOnMainThread(() -> {
            try {
                L.e("蓝牙扫描异常:" + errCode + "   " + errorTime);
                connectWristband(mDeviceMac);
                if (mOnCallback != null) {
                    mOnCallback.onScanErr(errCode, errorTime);
                }
                //扫描异常码2时重启服务
                if (errCode == 2) {
                    stopSelf();
                    mHandler.post(() -> {
                        try {
                            startService(new Intent(mContext, AILinkWatchServer.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onConnecting(String deviceMac) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onConnecting(deviceMac);
            }
        });
    }

    @Override
    public void onConnectionSuccess(String deviceMac) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onConnectionSuccess(deviceMac);
            }
        });
    }

    /**
     * 获取通知消息状态 执行 MediaSessionManager的操作
     */
    private void initMediaSessionManager() {
        try {
            if (mActiveSessions != null) {
                return;
            }
            MediaSessionManager mSessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            // Get notified when the active sessions change
            ComponentName componentName = new ComponentName(this, MyNotificationListenerService.class);
            mSessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> controllers) {
                    //handle active sessions being changed
                    for (MediaController mediaController : controllers) {
                        L.i(TAG, "MyApplication onActiveSessionsChanged mediaController.getPackageName: " + mediaController);
                        synchronized (this) {
                            mActiveSessions = controllers;
                            registerSessionCallbacks();
                        }
                    }
                }
            };
            mSessionManager.addOnActiveSessionsChangedListener(mSessionsChangedListener, componentName);
            // Get a list of currently active media sessions
            synchronized (this) {
                mActiveSessions = mSessionManager.getActiveSessions(componentName);
                registerSessionCallbacks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows only the first controller in the list. It moves the shared callback off the previous
     * controller, creates the callback once, registers it, and replays the current metadata and
     * playback state so the watch updates without waiting for a change. An empty list does
     * nothing.
     */
    private void registerSessionCallbacks() {
        // Start listening for changes to the last
        // active media session
        if (mActiveSessions.size() >= 1) {
            if (mMediaController != null && mSessionCallback != null) {
                mMediaController.unregisterCallback(mSessionCallback);
            }
            mMediaController = mActiveSessions.get(0);
            if (mSessionCallback == null) {
                mSessionCallback = new MediaController.Callback() {
                    @Override
                    public void onMetadataChanged(MediaMetadata metadata) {
                        if (metadata != null) {
                            // Any non-null metadata marks media as present, which lets system
                            // volume changes be pushed to the watch.
                            mPlayMedia = true;
                            //Update our metadata
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);//获取歌名
                            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                            if (mZalvoTiaWatchData != null) {
                                // Title, artist and duration concatenated form the de-duplication
                                // key, compared ignoring case, so identical track info is not sent
                                // twice. Duration is sent in whole seconds: 215000 ms becomes 215.
                                String mMusicStr = title + artist + duration;
                                if (mOldMediaStr.equalsIgnoreCase(mMusicStr)) {
                                    L.i("音乐信息一样,直接返回");
                                    return;
                                }
                                mOldMediaStr = mMusicStr;
                                mZalvoTiaWatchData.appPushMusicInfo(false, title, artist, (int) (duration / 1000));
                            }
                        } else {
                            mPlayMedia = false;
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        if (state != null) {
                            float playBackSpeed = state.getPlaybackSpeed();//播放速度
                            int backState;
                            // Stopped and paused map to 0, playing to 1, rewinding to 2 and
                            // fast-forward to 3. Any other state, such as buffering, returns
                            // without sending anything.
                            switch (state.getState()) {
                                case PlaybackState.STATE_STOPPED:
                                case PlaybackState.STATE_PAUSED:
                                    backState = 0;
                                    break;
                                case PlaybackState.STATE_PLAYING:
                                    backState = 1;
                                    break;
                                case PlaybackState.STATE_REWINDING:
                                    backState = 2;
                                    break;
                                case PlaybackState.STATE_FAST_FORWARDING:
                                    backState = 3;
                                    break;
                                default:
                                    return;
                            }
                            // Position is converted from ms to seconds with fractions: 61500
                            // becomes 61.5.
                            float musicTime = state.getPosition() / 1000f;
                            //获取音量
                            float volume = AudioManagerUtil.getInstance().getAudioVolume(mContext);
                            if (mZalvoTiaWatchData != null) {
                                mZalvoTiaWatchData.appPushMusicStatus(backState, playBackSpeed, musicTime, volume);
                            }
                        }
                    }
                };
            }

            mMediaController.registerCallback(mSessionCallback);
            MediaMetadata metadata = mMediaController.getMetadata();
            mSessionCallback.onMetadataChanged(metadata);
            PlaybackState playbackState = mMediaController.getPlaybackState();
            mSessionCallback.onPlaybackStateChanged(playbackState);
        }

    }


    private MediaController.Callback mSessionCallback;
    private MediaController mMediaController;
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsChangedListener;
    private TelephonyCallback mTelephonyCallback;
    private boolean mPlayMedia = false;
    private String mOldMediaStr = "";

    @Override
    public void onCallbackPushMusicInfo() {//获取音乐信息
        if (mMediaController == null) {
            return;
        }
        MediaMetadata metadata = mMediaController.getMetadata();
        mSessionCallback.onMetadataChanged(metadata);
        PlaybackState playbackState = mMediaController.getPlaybackState();
        mSessionCallback.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onCallbackPushMusicChange(int state) {//音乐切换 上一首，下一首，播放/暂停
        if (state == 1) {//上一首
            AudioManagerUtil.getInstance().lastMusic(mContext);
        } else if (state == 2) {//下一首
            AudioManagerUtil.getInstance().nextMusic(mContext);
        } else if (state == 3) {//播放暂停
            AudioManagerUtil.getInstance().playMusic(mContext);
        }
    }

    @Override
    public void onCallbackPushMusicVolume(int state) {//音乐控制音量
        L.i("音量控制,当前音量和加减切换:" + state);
        if (state == 0) {//当前音量
            if (mZalvoTiaWatchData != null) {
                float volume = AudioManagerUtil.getInstance().getAudioVolume(AILinkWatchServer.this);
                mZalvoTiaWatchData.appPushMusicStatus(-1, -1, -1, volume);
            }
        } else if (state == 1) {
            AudioManagerUtil.getInstance().setVolumeAdd(mContext);
        } else if (state == 2) {
            AudioManagerUtil.getInstance().setVolumeLess(mContext);
        }
    }


    @Override
    public void onCallbackIcType(int OTACode, int DIALCode, String ICType, String ICCode) {
        Map<String, String> updateTypeMap = new HashMap<>();
        updateTypeMap.put("OTA", String.valueOf(OTACode));
        updateTypeMap.put("DIAL", String.valueOf(DIALCode));
        updateTypeMap.put("IC_TYPE", ICType);
        updateTypeMap.put("IC_CODE", ICCode);
        SPWatch.getInstance().setWatchUpdateType(updateTypeMap);
        L.iw("芯片信息:" + ICType + " || " + ICCode + " || " + OTACode + " || " + DIALCode);
    }

    @Override
    public void onCallbackSystemTime(int type, long currentSystemTime, int timeZone, int telSystemType) {
        if (type == 16) {
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
            }
        }

    }

    @Override
    public void onCallbackLogin(int code) {
        if (code == 0) {
            L.i("手表登录成功");
        } else {
            L.e("手表登录失败");
        }
        initSynWatchData();
    }


    @Override
    public void onCallbackPair() {
        if (mZalvoTiaWatchData != null) {
            L.iw("请求配对4.0");
            createBond(mZalvoTiaWatchData.getBleDevice().getBluetoothGatt().getDevice());
        }
    }

    @Override
    public void onCallbackSystemVersion(List<String> systemVersion) {
        L.i("手表版本:" + Arrays.toString(systemVersion.toArray()));
        SPWatch.getInstance().setWatchVersion(systemVersion);
    }

    @Override
    public void onCallbackUser(int type, int os, int sex, int age, float height, float weight) {
        L.i("用户信息:os=" + (os == 0 ? "android" : "ios") + " sex=" + (sex == 0 ? "女" : "男") + " age=" + age + " height=" + height + " weight=" + weight);
    }

    @Override
    public void onCallbackStepTarget(int type, int stepTarget) {
        L.i("目标:" + stepTarget);
        if (stepTarget == 0) {
            stepTarget = 5000;
        }
        SPWatch.getInstance().setSportsGoal(stepTarget);
        SP.getInstance().setSportsGoal(stepTarget);
    }

    @Override
    public void onCallbackMetric(int type, int metric) {
        L.i("公英制:" + (metric == 0 ? "公制" : "英制"));
        SPWatch.getInstance().setDistanceUnit(metric == 1);
    }

    @Override
    public void onCallbackSetAntiLost(int type, int antiLost) {
        L.i("防丢设置:" + (antiLost == 0 ? "关闭" : "打开"));
        SPWatch.getInstance().setAntiLost(antiLost == 1);
    }

    @Override
    public void onCallbackShake(int type, int shake) {
        L.i("震动次数:" + shake);
        SPWatch.getInstance().setVibrationsNumber(shake);
    }

    @Override
    public void onCallbackDisturb(int type, boolean allDay, List<WatchNoDisturbBean> watchDisturbList) {
        WatchNoDisturbBeanAll watchNoDisturbBeanAll = SPWatch.getInstance().getWatchNoDisturbData();
        if (watchNoDisturbBeanAll == null) {
            watchNoDisturbBeanAll = new WatchNoDisturbBeanAll();
        }

        watchNoDisturbBeanAll.setAllDay(allDay);
        watchNoDisturbBeanAll.setList(watchDisturbList);
        SPWatch.getInstance().setWatchNoDisturbData(watchNoDisturbBeanAll);
        L.i("勿扰设置:" + watchNoDisturbBeanAll);
    }

    @Override
    public void onCallbackBackLight(int type, int backLight, List<Integer> backLightList) {
        L.i("状态:" + type + "  亮屏设置:" + backLight + "  列表:" + Arrays.toString(backLightList.toArray()));
        if (type == -1) {
            if (backLightList.size() <= 0) {
                backLightList.add(5);
                backLightList.add(7);
                backLightList.add(10);
                backLightList.add(15);
                backLightList.add(20);
                backLightList.add(30);
            }
            backLightList.add(backLight);
            SPWatch.getInstance().setWatchBackLight(backLightList);
        } else {
            SPWatch.getInstance().setWatchBackLight(backLight);
        }
    }

    @Override
    public void onCallbackFindPhone(int status) {
        if (status == 1) {//找手机
            try {
                PlayDefaultSoundUtils.getInstance().defaultCallMediaPlayerAndVibrate(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string = mContext.getString(R.string.watch_find_phone);
            mNotificationId = AppStart.showNotification(mContext, mContext.getString(R.string.app_name), string, R.mipmap.ic_launcher, mDeviceId);
            if (mAppFrontDeskStatus) {
                Intent mIntent = new Intent(mContext, HintGlobalDialogActivity.class);
                mIntent.putExtra("CONTENT", string);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        } else {
            closeFindPhone();
        }
    }

    /**
     * 关闭寻找手机
     */
    private void closeFindPhone() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appCloseFindPhone();
        }
        if (mNotificationId > 0) {
            AppStart.cancelNotification(mContext, mNotificationId);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.TURN_UP_PHONE));
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onCallbackHangUpPhone() {
        L.i(TAG, "手表挂断电话");
        WatchPhoneCallUtils.endCall(mContext);
    }

    @Override
    public void onCallbackWear(int mode, boolean isRightHandWear) {
        L.i("左右手佩戴:" + mode + " isRightHand:" + isRightHandWear);
        SPWatch.getInstance().setWearingMethod(isRightHandWear);
    }

    @Override
    public void onCallbackHourSystem(int type, boolean isHour24) {
        L.i("小时制:" + type + " is24:" + isHour24);
        SPWatch.getInstance().setWatchHourSystem(isHour24);
    }

    @Override
    public void onCallbackPushWeatherNow(int type) {
        L.i("实时天气:" + type);

    }

    @Override
    public void onCallbackPushWeatherFeature(int type) {
        L.i("天气预报:" + type);
    }

    @Override
    public void onCallbackWatch(int type, boolean isSuccess) {
        L.i("找手表:" + type + " isOpen:" + isSuccess);
    }

    @Override
    public void onCallbackWeighingReminder(int type, List<WatchWeighingReminderBean> list) {
        L.i("称重提醒:" + type);
    }

    @Override
    public void onCallbackTargetWeightData(int type, boolean open, int weight) {
        L.i("设置目标体重:" + type);
    }

    @Override
    public void onCallbackWeightData(int type, WatchWeightDataBean watchWeightDataBean) {
        L.i("体重数据:" + watchWeightDataBean.toString());
    }

    @Override
    public void onCallbackMenstrualPeriod(int type, boolean open, int openConfirm, int CTime, int intervalTime, int lengthTime, int sequence) {
        L.i("生理期数据:" + type);
    }

    @Override
    public void onCallbackPhoneBookType(int type, int phoneType) {
        L.i("电话本操作类型:" + phoneType);
        SPWatch.getInstance().setWatchPhoneBookType(phoneType);
    }

    @Override
    public void onCallbackSetMessagePush(int type, int allStatus, byte[] appStatusList) {
        L.i("消息通知开关设置:0x0114:" + type + "  switchAll:" + allStatus + "  appList:" +
                BleStrUtils.byte2HexStrToUpperCase(appStatusList));
        SPWatch.getInstance().setWatchNotificationAll(allStatus);
    }

    @Override
    public void onCallbackHandLight(int type, boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        List<WatchRemindBean> list = SPWatch.getInstance().getWatchRemindData();
        if (list == null) {
            list = new ArrayList<>();
        }
        WatchRemindBean remindBean = new WatchRemindBean(WatchRemindBean.WATCH_BRIGHT_SCREEN,
                open, startHour * 60 + startMinute, endHour * 60 + endMinute);
        int foundIndex = -1;
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i).getType() == WatchRemindBean.WATCH_BRIGHT_SCREEN) {
                foundIndex = i;
            }
        }
        if (foundIndex >= 0) {
            list.set(foundIndex, remindBean);
        } else {
            list.add(remindBean);
        }
        SPWatch.getInstance().setWatchRemindData(list);
    }

    @Override
    public void onCallbackBind(int type, long status, Map<Integer, Boolean> funcList, String macAddress) {
        if (status == 0 && funcList.size() == 0) {
            L.i("绑定失败:取消绑定或者绑定超时");
            return;
        }
        SPWatch.getInstance().setWatchSupportList(funcList);
        L.i("绑定成功,保存支持的功能列表:" + Arrays.toString(funcList.values().toArray()));
        SPWatch.getInstance().setDeviceMacBt(macAddress);
    }

    @Override
    public void onCallbackCameraControl(int type) {
        if (type == 1) {
            AppStart.startCameraActivity(this);
        } else {
            AppStart.startHomeActivity(this);
        }
    }

    @Override
    public void onCallbackWeatherUnit(int type, int weatherUnit) {
        L.iw("天气单位:" + (weatherUnit == 0 ? "摄氏度" : "华氏度"));
        SPWatch.getInstance().setWeatherUnit(weatherUnit == 1);
    }

    @Override
    public void onCallbackHeartData(int onStatus, List<WatchHeartDataBean> data) {
        L.iw("心率数据条数:" + data.size());
        saveData(onStatus == 0, 1, 0, data);
    }

    @Override
    public void onCallbackBloodPressureData(int onStatus, List<WatchBloodPressureDataBean> data) {
        L.iw("血压数据条数:" + data.size());
        saveData(onStatus == 0, 2, 0, data);
    }

    @Override
    public void onCallbackBloodOxygenData(int onStatus, List<WatchBloodOxygenDataBean> data) {
        L.iw("血氧数据条数:" + data.size());
        saveData(onStatus == 0, 3, 0, data);
    }

    @Override
    public void onCallbackDailyDataNew(int onStatus, List<WatchDailyDataBean> data) {
        L.iw("步数数据New条数:" + data.size());
        saveData(onStatus == 0, 4, 0, data);
    }

    @Override
    public void onCallbackDailyDataOld(int onStatus, List<WatchDailyDataBean> data) {
        L.iw("步数数据Old条数:" + data.size());
        if (data.size() <= 0) {
            return;
        }
        if (mWatchRecordLoadUtils == null) {
            mWatchRecordLoadUtils = new WatchRecordLoadUtils();
        }
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long subUserId = mUserMain.getSubUserId();
        mWatchRecordLoadUtils.getStepRecord(appUserId, subUserId, data, new WatchRecordLoadUtils.onRecordListener<WatchDailyDataBean>() {
            @Override
            public void onRecord(List<WatchDailyDataBean> list) {
                saveData(onStatus == 0, 4, 0, list);
                data.clear();
            }
        });
    }

    private WatchRecordLoadUtils mWatchRecordLoadUtils;

    @Override
    public void onCallbackSleepData(int onStatus, List<WatchSleepDataBean> data) {
        L.iw("睡眠数据条数:" + data.size());
        if (data.size() <= 0) {
            return;
        }
        if (mWatchRecordLoadUtils == null) {
            mWatchRecordLoadUtils = new WatchRecordLoadUtils();
        }
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long subUserId = mUserMain.getSubUserId();
        long deviceId = mDeviceId;
        mWatchRecordLoadUtils.getSleepRecord(data, appUserId, deviceId, subUserId, new WatchRecordLoadUtils.onRecordListener<SleepRecord>() {
            @Override
            public void onRecord(List<SleepRecord> list) {
                saveData(onStatus == 0, 5, 0, list);
                data.clear();
            }
        });
    }

    @Override
    public void onCallbackSportDataRecord(int onStatus, List<WatchSportDataBean> data) {
        L.iw("运动数据条数:" + data.size());
        saveData(onStatus == 0, 6, 0, data);
    }

    @Override
    public void onCallbackBloodSugarData(int onStatus, List<WatchBloodSugarDataBean> data) {
        L.iw("血糖数据条数:" + data.size());
        saveData(onStatus == 0, 7, 0, data);
    }

    @Override
    public void onCallbackTempData(int onStatus, List<WatchTempDataBean> data) {
        L.iw("体温数据:" + data.size());
        saveData(onStatus == 0, 8, 0, data);
    }


    /**
     * A null list is ignored. A listener is set on the shared uploader before each save. When
     * isUpUi is true any finished upload broadcasts 2; otherwise only type 8 does, and it also
     * syncs the weather. The main user is loaded lazily, and without one nothing is uploaded.
     */
    private void saveData(boolean isUpUi, int type, int subType, List data) {
        if (data == null) {
            return;
        }
        WatchUploadHistoryUtils.getInstance().setOnUpUpdateLoadListener(type1 -> {
            L.iw("上传数据成功type=:" + type1);
            if (isUpUi) {
                sendBroadcastRefreshData(2);
            } else {
                if (type1 == 8) {
                    sendBroadcastRefreshData(2);
                    synWatchWeather();
                }
            }
        });
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        if (mUserMain != null) {
            long appUserId = mUserMain.getAppUserId();
            long subUserId = mUserMain.getSubUserId();
            String token = SP.getInstance().getToken();
            long deviceId = mDeviceId;
            WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, subType, data);
        }
    }

    @Override
    public void onCallbackCurrentData(int code, long step, long heart, long blood) {
        if (step >= 0 && heart >= 0 && blood >= 0) {
            SPWatch.getInstance().setTodayAllData(step, heart, blood, System.currentTimeMillis());
            String message = step + mContext.getString(R.string.frame_data_step);
            refreshNotification(message);
            if (mAppFrontDeskStatus) {
                sendBroadcastRefreshData(6);
            }
        }
    }

    @Override
    public void onCallbackBtInfo(String mac, String macName) {
        // 存下设备经典蓝牙的mac,扫描到相同的设备时去连接
        if (TextUtils.isEmpty(mac)) {
            mac = "00:00:00:00:00:00";
        }
        SPWatch.getInstance().setDeviceMacBt(mac);
        SPWatch.getInstance().setDeviceNameBt(macName);
    }


    /**
     * 系统广播接收
     */
    private class SystemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    L.i("来电电话号码: " + intent.getExtras().toString());
                    String callType;
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {//来电
                        callType = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        L.i("来电电话号码: " + callType);
                    }
                    break;
                case "android.media.VOLUME_CHANGED_ACTION": //音量改变
                    int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                    if (type == AudioManager.STREAM_MUSIC) {
                        float volume = AudioManagerUtil.getInstance().getAudioVolume(mContext);
                        L.i("音乐的音量改变:" + volume);
                        if (mZalvoTiaWatchData != null && mPlayMedia) {
                            mZalvoTiaWatchData.appPushMusicStatus(-1, -1f, -1f, volume);
                        }
                    }
                    break;
                case Intent.ACTION_TIME_CHANGED://时间被设置时
                case Intent.ACTION_TIMEZONE_CHANGED://时区改变
                case Intent.ACTION_DATE_CHANGED://日期改变
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
                    }
                    checkNewDay();
                    break;
                case Intent.ACTION_POWER_CONNECTED: //连接电源
                case ConnectivityManager.CONNECTIVITY_ACTION: //网络状态改变
                    L.i("接通电源/网络状态改变,触发刷新蓝牙策略");
                    mResetConnectNumber = 0;
                    mHandler.removeMessages(RESET_CONNECT);
                    mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
                    break;
                case Intent.ACTION_LOCALE_CHANGED: //监听语言改变
                    updateLanguage();
                    break;

            }
        }
    }

    /**
     * This callback gives no number, so a fixed label is passed instead. The listener's non-empty
     * check then passes, and a call notification is still queued for the watch.
     */
    private class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int i) {
            L.i("电话监听:" + i);
            if (customerPhoneStateListener != null) {
                customerPhoneStateListener.onCallStateChanged(i, "来电");
            }
        }
    }


    /**
     * 刷新计步,通信路的监听接收
     */
    private class LocalBroadcastRefreshReceiver extends BroadcastReceiver {
        /**
         * 接收
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(BroadcastConfig.REFRESH_WATCH_DATE)) {
                // Only type 1 is handled; this receiver also hears this service's own
                // REFRESH_WATCH_DATE broadcasts (types 2 to 6), and those fall through.
                int type = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                // With a session it pulls current data, history and weather. Without one it
                // schedules a reconnect in 1 s.
                if (type == 1) {//刷新
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.appGetCurrentData();
                        //记录上传历史
                        mZalvoTiaWatchData.getDeviceHistory();
                        //同步天气
                        synWatchWeather();
                    } else {
                        mHandler.removeMessages(RESET_CONNECT);
                        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
                    }
                }
            } else if (action.equals("NOTIFICATION_BROADCAST")) {//APP的通知消息
                Bundle notification = intent.getExtras();
                String packName = notification.getString("NOTIFICATION_PACK_NAME", "");
                // Notifications from the in-call package are dropped because calls reach the watch
                // through the call-state listener; this app's own notifications are dropped too.
                if (packName.equalsIgnoreCase("com.android.incallui")) {
                    return;
                }
                if (packName.equalsIgnoreCase(AppUtils.getPackageName(mContext))) {
                    return;
                }
                Message message = Message.obtain();
                message.setData(notification);
                message.what = APP_NOTIFICATION;
                mHandler.sendMessage(message);
            } else if (action.equals(BroadcastConfig.APP_FRONT_DESK)) {//APP前后台切换
                // The switch also closes find-phone, broadcasts 6 and schedules a reconnect in 1 s
                // under the new scan mode.
                mAppFrontDeskStatus = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, true);
                if (mAppFrontDeskStatus) {
                    mScanMode = 2;//前台扫描模式
                } else {
                    mScanMode = 0;//后台扫描模式
                }
                closeFindPhone();
                sendBroadcastRefreshData(6);
                mResetConnectNumber = 0;//前后台切换,重置次数,不然扫描模式不会立即生效
                L.i("Watch:前后台切换,触发刷新蓝牙策略");
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN)) {//APP登录
                L.i("Watch:登录成功,触发刷新蓝牙策略");
                mAppLogin = true;
                mResetConnectNumber = 0;//登录恢复,重置次数
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN_OUT)) {//APP退出登录
                L.i("Watch:退出登录");
                // Login is cleared first so queued reconnects do nothing. The service then
                // disconnects, closes find-phone, clears watch preferences and stops through
                // STOP_SERVER.
                mAppLogin = false;
                disconnectAll();
                closeFindPhone();
                SPWatch.getInstance().clear();
                mHandler.sendEmptyMessage(STOP_SERVER);
            } else if (action.equalsIgnoreCase("KEEP_ALIVE_NOTIFICATION_BROADCAST")) {//通知中心的开关
                // When enabled, the notification is rebuilt from the stored step count; when
                // disabled, it is removed and the service leaves foreground state.
                boolean enable = intent.getBooleanExtra("KEEP_ALIVE_NOTIFICATION_BROADCAST", true);
                if (enable) {//开启通知
                    long[] step = SPWatch.getInstance().getTodayAllData();
                    String message = step[0] + mContext.getString(R.string.frame_data_step);
                    refreshNotification(message);
                } else {//关闭通知
                    stopForeground(true);
                }
            } else if (action.equalsIgnoreCase(BroadcastConfig.APP_LANGUAGE_SWITCH)) {
                updateLanguage();
            } else if (action.equalsIgnoreCase(BroadcastConfig.REQUEST_REFRESH_WATCH_STATUS)) {
                // Replays the last code sent, so a screen opened later learns the current
                // connection state.
                sendBroadcastRefreshData(type);
            }
        }
    }

    /**
     * 更新语言
     */
    private void updateLanguage() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int languageId = SP.getInstance().getLanguageId();
                L.i("语言改变:" + languageId);
                Locale languageLocale = LanguageUtils.getLocale(mContext, languageId);
                mContext = LanguageUtils.newWrap(mContext, languageLocale);
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.setLocale(languageLocale);
                    String webLanguage = LanguageUtils.getWebLanguage(languageId);
                    mZalvoTiaWatchData.appSetLanguage(webLanguage);
                }
            }
        });
    }

    /**
     * 判断今天日期初始化实时显示的数据
     */
    private void checkNewDay() {
        long[] todayData = SPWatch.getInstance().getTodayAllData();//[0]步 [1]心率 [2]血压 [3]进度时间
        String timeDay = WatchTimeUtils.getTimeDay(todayData[3]);
        String currDay = WatchTimeUtils.getTimeDay(System.currentTimeMillis());
        if (!timeDay.equalsIgnoreCase(currDay)) {
            onCallbackCurrentData(-1, 0, 0, 0);
            L.iw("不是同一天,清空实时数据");
        }
    }

    ///************************蓝牙通用处理***************start


    @Override
    public void bleOpen() {
        // Observer notification and rescheduling run on the main thread. Unless in OTA, the
        // backoff is reset and a reconnect is scheduled in 1 s.
        L.iw(TAG, "Watch:蓝牙打开");
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleOpen();
            }
            if (mOtaStatus) {
                L.i(TAG, "Watch:OTA状态,不处理");
                return;
            }
            mResetConnectNumber = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        });
    }

    @Override
    public void bleClose() {
        // The observer is told on the main thread. Unless in OTA, the session is dropped, 4 is
        // broadcast, all links are disconnected, the watch is marked disconnected and any pending
        // reconnect is cancelled, so reconnecting waits for bleOpen or another trigger.
        L.iw(TAG, "Watch:蓝牙关闭");
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleClose();
            }
        });
        if (mOtaStatus) {
            L.i(TAG, "Watch:OTA状态,不处理");
            return;
        }
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.clear();
            mZalvoTiaWatchData = null;
        }
        sendBroadcastRefreshData(4);
        disconnectAll();
        sendWatchStatus(false);
        mScanStatus = false;
        mHandler.removeMessages(RESET_CONNECT);
    }

    ///************************蓝牙通用处理***************end
}
