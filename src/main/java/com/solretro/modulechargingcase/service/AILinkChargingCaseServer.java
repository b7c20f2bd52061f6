/*
 * Runs as an Android service that keeps a Bluetooth LE link to one bound charging case and relays
 * phone events to it. Reconnection is driven by RESET_CONNECT messages on mHandler. Each message
 * checks login and stored device state, then scans for the bound mac, and onScanning or
 * onScanTimeOut calls connectWristband. When onServicesDiscovered finds the expected GATT service,
 * it wraps the BleDevice in a ZalvoTiaChargingCaseData and sends a login, and the login reply
 * starts the initial sync. Notifications, calls, media sessions, volume, time and locale changes
 * are pushed through that object, while replies from the case arrive through the
 * OnChargingCaseDataCallback overrides, which mostly store settings in SPCharging.
 */
package com.solretro.modulechargingcase.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanSettings;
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
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.libnotificationservice.MyNotificationListenerService;
import com.solretro.libnotificationservice.utils.AudioManagerUtil;
import com.solretro.libnotificationservice.utils.NotificationServiceStartUtils;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.bean.UserBean;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBrightnessAndTimeBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseModelBean;
import com.solretro.modulechargingcase.dialog.HintGlobalDialogActivity;
import com.solretro.modulechargingcase.utils.ChargingCaseContactsUtils;
import com.solretro.modulechargingcase.utils.MyTimerUtils;
import com.solretro.modulechargingcase.utils.PackNameUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.bluetoothlib.utils.MyBleDeviceUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Extends ELinkBleServer for the scan and connect machinery and registers itself as that server's
 * OnCallbackBle. It is also the OnChargingCaseDataCallback of the case data object, so both the
 * link layer and the protocol layer report into this one class.
 */
public class AILinkChargingCaseServer extends ELinkBleServer implements OnCallbackBle, OnChargingCaseDataCallback {
    private static String TAG = AILinkChargingCaseServer.class.getCanonicalName();
    /**
     * Holds the live session with the case. It is set in onServicesDiscovered or as a side effect
     * of getConnectStatus, and cleared by onDisConnected, bleClose, finish,
     * clearZalvoTiaChargingCase and a failed initChargingCaseStatus. For that reason most pushes
     * to the case check it for null first.
     */
    private ZalvoTiaChargingCaseData mZalvoTiaChargingCaseData;

    /**
     * External listener that receives copies of the Bluetooth events. It is assigned through the
     * overridden setOnCallback and nulled in finish. Most forwards go through runOnMainThread, but
     * onServicesDiscovered and onDisConnected call it on the thread that delivered the event.
     */
    private OnCallbackBle mOnCallback;
    private AILinkChargingCaseServer.BluetoothBinder mBinder;
    private Context mContext;
    private final int SYN_TIME_OUT = 10 * 1000;
    /**
     * Delay in milliseconds used by almost every reconnect trigger (start command, Bluetooth on,
     * OTA end, login, foreground switch, failed discovery) before RESET_CONNECT runs.
     */
    private final int RESET_CONNECT_TIME = 1000;
    /*默认扫描超时*/
    private final int mScanOut = 5 * 1000;
    private UserBean mUserBean;
    private boolean mScanStatus = false;
    /*重连次数，大于5次，长时间等待*/
    private int mResetConnectNumber = 0;
    /**
     * Starts true. Logout sets it false, after which RESET_CONNECT does nothing until an APP_LOGIN
     * broadcast sets it back.
     */
    private boolean mAppLogin = true;
    /**
     * While true, connect, discovery, disconnect, Bluetooth off and sync handling return early, so
     * an update can own the link. It is volatile because setOtaStatus may be called off the main
     * thread while handlers read it.
     */
    private volatile boolean mOtaStatus = false;
    /*APP是否在前台，用来判断扫描策略*/
    private boolean mAppFrontDeskStatus = true;
    /*扫描模式*/
    private int mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    private static final int STOP_SERVER = 9;
    private static final int APP_NOTIFICATION = 10;
    private static final int RESET_CONNECT = 11;
    /**
     * Bound to the main looper, so stop, notification and reconnect work all run on the main
     * thread, one message at a time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_SERVER:
                    try {
                        L.i("停止,退出服务");
                        // finish is guarded by mFinish, so a stop message after onDestroy does
                        // nothing further.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case APP_NOTIFICATION:
                    // Bundles arrive with the same four keys from the phone state listener and
                    // from the NOTIFICATION_BROADCAST receiver.
                    Bundle bundle = msg.getData();
                    if (bundle != null && !bundle.isEmpty()) {
                        String packName = bundle.getString("NOTIFICATION_PACK_NAME");
                        String tital = bundle.getString("NOTIFICATION_TITLE");
                        String message = bundle.getString("NOTIFICATION_MESSAGE");
                        int type = bundle.getInt("NOTIFICATION_TYPE", 0);
                        // A bundle that lacks a package name, title or message is not pushed. It
                        // is treated as the signal to start the media session listener if that has
                        // not been set up yet.
                        if (!TextUtils.isEmpty(packName) && tital != null && message != null) {
                            tital = tital.trim();
                            message = message.trim();
                            // The raw package is normalised by PackNameUtils before matching, and
                            // the same normalised name gives the app id sent to the case.
                            String appPackName = PackNameUtils.getInstance(mContext).getAppPackName(packName);
                            // The stored list is walked in order and the first entry whose package
                            // matches decides the outcome.
                            List<AppInfoBean> list = SPCharging.getInstance().getWatchNotificationData();
                            boolean isOld = false;
                            //遍历列表按顺序排序,只匹配第一个
                            for (AppInfoBean bean : list) {
                                if (null != bean && bean.getPackageName() != null) {
                                    String pack = bean.getPackageName();
                                    boolean status = bean.isStatus();
                                    //如果为空值是其他推送选项
                                    if (TextUtils.isEmpty(pack) && status && !isOld) {
                                        isOld = true;
                                    }
                                    // On a match, the message is pushed only if that entry is
                                    // enabled, and the method returns either way. Example: list [A
                                    // disabled, "" enabled] with a notification from A sends
                                    // nothing, even though the all-apps entry is on.
                                    if (PackNameUtils.getInstance(mContext).isPackNameEquals(pack, appPackName)) {
                                        if (mZalvoTiaChargingCaseData != null) {
                                            if (status) {
                                                int ailinkPackId = PackNameUtils.getInstance(mContext).getAppId(appPackName);
                                                mZalvoTiaChargingCaseData.appPushMessage(System.currentTimeMillis(), type, ailinkPackId, tital, message);
                                            }
                                        }
                                        //匹配到其他列表直接退出
                                        return;
                                    }
                                } else {
                                    //列表中存在无效项,直接退出
                                    return;
                                }
                            }
                            //如果存在其他选项则进行其他推送,不是本app发送的通知则不进行推送
                            if (isOld && !appPackName.equalsIgnoreCase(mContext.getPackageName())) {
                                if (mZalvoTiaChargingCaseData != null) {
                                    int ailinkPackId = PackNameUtils.getInstance(mContext).getAppId(appPackName);
                                    mZalvoTiaChargingCaseData.appPushMessage(System.currentTimeMillis(), type, ailinkPackId, tital, message);
                                }
                            }
                        } else {
                            L.i("通知权限开启成功:" + mActiveSessions);
                            if (mActiveSessions == null) {
                                initMediaSessionManager();
                            }
                        }
                    }
                    break;
                case RESET_CONNECT:
                    // Drops any other pending reconnect so that several triggers within the delay
                    // collapse into one attempt.
                    mHandler.removeMessages(RESET_CONNECT);
                    if (!mAppLogin) {
                        L.i("APP未登录");
                    } else if (mZalvoTiaChargingCaseData != null) {
                        L.i("充电盒已连接");
                    } else {
                        // Fails when mDeviceMac is empty, for example after
                        // clearZalvoTiaChargingCase, or when there is no user id. In that case the
                        // chain stops here until a mac is set again.
                        if (!initChargingCaseStatus(mDeviceMac)) {
                            L.i("没有充电盒或者未绑定");
                        } else {
                            try {
                                L.i("开始扫描:mScanMode=" + mScanMode + "  mScanOut=" + mScanOut);
                                // The scan is filtered on the broadcast UUID. A hit for the bound
                                // mac in onScanning calls connectWristband.
                                scanLeDevice(mScanOut, mScanMode, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
                            } catch (Exception e) {
                                L.e("扫描失败:" + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    L.i("未识别:" + msg.what);
                    break;
            }
        }
    };

    public int getResetConnectNumber() {
        return mResetConnectNumber;
    }

    /**
     * Does nothing if the flag is unchanged and passes the new value to the session. Leaving OTA
     * also clears the missing-service counter, which is the only shown way to lift the five-try
     * limit in connectWristband, and schedules a reconnect in one second.
     */
    public void setOtaStatus(boolean otaStatus) {
        if (mOtaStatus == otaStatus) {
            return;
        }
        mOtaStatus = otaStatus;
        if (null != mZalvoTiaChargingCaseData) {
            mZalvoTiaChargingCaseData.setOtaStatus(otaStatus);
        }
        if (!otaStatus) {
            mNoAilinkUuid = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        }
    }

    /**
     * Ends the session and forgets the bound mac, so onScanning and onScanTimeOut stop connecting
     * and RESET_CONNECT stops at initChargingCaseStatus.
     */
    public void clearZalvoTiaChargingCase() {
        L.i("清除AICare充电盒:" + mDeviceMac);
        if (null != mZalvoTiaChargingCaseData) {
            mZalvoTiaChargingCaseData.clear();
            mZalvoTiaChargingCaseData = null;
        }
        deviceConnectListener(mDeviceMac, false);
        disconnect(mDeviceMac);
        mDeviceMac = "";
    }

    public boolean getOtaStatus() {
        return mOtaStatus;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mBinder is created in initStart, so a bind after onCreate failed before that point
        // receives null.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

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
        try {
            // On first creation mContext is still null, so this returns at once. It only matters
            // if a receiver field is already registered.
            unregisterReceiver();
            super.onCreate();
            // Any exception from setup, including one escaping bleState, is caught and printed,
            // leaving the service partly initialised.
            initStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStart() {
        L.i(TAG, "初始化启动信息");
        // The binder is created before the adapter check, so clients can still bind even when the
        // service then stops itself.
        if (mBinder == null) {
            mBinder = new AILinkChargingCaseServer.BluetoothBinder();
        }

        mBluetoothAdapter = getBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            // Without an adapter the service stops through the handler rather than inline. The
            // remaining setup is skipped.
            mHandler.sendEmptyMessage(STOP_SERVER);
            return;
        }
        if (SP.getInstance() != null) {
            int typeId = SP.getInstance().getLanguageId();
            L.iw("语言改变:" + typeId);
            // mContext becomes a language-wrapped context. Strings, receivers, contacts lookups
            // and notifications use it instead of the service itself.
            mContext = LanguageUtils.setDefaultLanguage(this, typeId);
        } else {
            mContext = this;
        }
        // Must run before any scan or connect so that superclass events reach this class's
        // overrides.
        initListener();
        bleState();
        // Only the first stored record is used as the bound case.
        List<Device> list = DBHelper.getInstance().findDevice(99);
        if (list == null || list.size() == 0) {
            L.i("没有发现彩屏仓设备");
            return;
        }
        mDeviceMac = list.get(0).getMac();
        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
    }

    /**
     * Returns true only when mac is non-empty and a positive app user id exists. Along the way it
     * loads device id and vid from the database, saves the mac in SPCharging and rebuilds
     * mUserBean from the main user.
     */
    public boolean initChargingCaseStatus(String mac) {
        if (TextUtils.isEmpty(mac)) {
            L.i("mac地址为空,初始化失败");
            return false;
        }
        L.i("初始化充电盒状态");
        mDeviceMac = mac;
        mDeviceId = 0;
        if (SP.getInstance().getAppUserId() <= 0) {
            L.e("充电盒服务:没有账户,可能是没注册");
            mZalvoTiaChargingCaseData = null;
            return false;
        }
        Device deviceCrowItem = DBHelper.getInstance().findDevice(99, mDeviceMac);
        if (deviceCrowItem != null) {
            mDeviceId = deviceCrowItem.getDeviceId();
            // mVid is later passed to ZalvoTiaChargingCaseData.init, so it must be loaded before
            // the first discovery.
            mVid = deviceCrowItem.getVid();
        }
        if (TextUtils.isEmpty(mDeviceMac)) {
            L.e("充电盒服务:没有充电盒,可能是没绑定充电盒,停止服务");
            mZalvoTiaChargingCaseData = null;
            return false;
        } else {
            SPCharging.getInstance().setDeviceMac(mDeviceMac);
        }
        mUserMain = DBHelper.getInstance().findUserMain();
        //判断用户信息是否设置
        if (TextUtils.isEmpty(mUserMain.getHeight()) || TextUtils.isEmpty(mUserMain.getWeight()) || "0".equals(mUserMain.getHeight()) || "0".equals(mUserMain.getWeight()))
            L.e("充电盒服务:用户体重或者身高未设置:" + mUserMain.getWeight() + " ,||" + mUserMain.getHeight());
        // These stay 0 if the birthday, unit or value strings cannot be parsed, because the whole
        // block shares one catch.
        int age = 0;
        float mHeight = 0;
        float mWeight = 0;
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            // The stored value is converted to centimetres with two decimals and then parsed back
            // to a float; the weight line does the same in kilograms.
            mHeight = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            mWeight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //临时用户数据赋值
        initUserInfo((int) mUserMain.getSubUserId(), mUserMain.getSex(), age, mHeight, mWeight);
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            // Runs on a new thread and only when the Bluetooth permission check passes. The result
            // is not awaited before returning true.
            new Thread(() -> deviceConnectListener(mDeviceMac, true)).start();
        }
        return true;
    }

    /**
     * Replaces the cached profile. onServicesDiscovered sends its id in appLogin, and
     * initSynChargingCaseData sends sex, age and height and weight cast to int, so 172.6 cm goes
     * out as 172.
     */
    public void initUserInfo(int userId, int sex, int age, float height, float weight) {
        mUserBean = new UserBean();
        mUserBean.setAge(age);
        mUserBean.setId(userId);
        mUserBean.setSex(sex);
        mUserBean.setHeight(height);
        mUserBean.setWeight(weight);
    }

    private void initListener() {
        // Uses the superclass setter because this class overrides setOnCallback to store the
        // external listener instead.
        super.setOnCallback(this);
    }

    @Override
    public void stopScan() {
        super.stopScan();
        L.i("ChargingCase:停止扫描,含经典蓝牙");
    }

    /**
     * Local binder: clients in the same process call getService to reach this instance directly.
     */
    public class BluetoothBinder extends Binder {
        public AILinkChargingCaseServer getService() {
            return AILinkChargingCaseServer.this;
        }
    }

    /**
     * Null until initMediaSessionManager succeeds; its non-null value is what stops that method
     * from running twice.
     */
    private List<MediaController> mActiveSessions;
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsChangedListener;
    /**
     * getActiveSessions with a notification listener component fails without notification access.
     * The exception is caught and mActiveSessions stays null, so a later APP_NOTIFICATION with
     * missing fields can retry.
     */
    private void initMediaSessionManager() {
        try {
            if (mActiveSessions != null) {
                return;
            }
            //监听音乐播放信息
            MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            ComponentName cn = new ComponentName(this, MyNotificationListenerService.class);

            mSessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> controllers) {
                    // Runs once per controller in the new list. An empty list therefore leaves the
                    // previous list and controller in place.
                    for (MediaController mediaController : controllers) {
                        L.i(TAG, "onActiveSessionsChanged : " + mediaController);
                        synchronized (this) {
                            mActiveSessions = controllers;
                            registerSessionCallbacks();
                        }
                    }
                }
            };
            mediaSessionManager.addOnActiveSessionsChangedListener(mSessionsChangedListener, cn);
            synchronized (this) {
                // Takes the current sessions at once instead of waiting for the first change
                // event.
                mActiveSessions = mediaSessionManager.getActiveSessions(cn);
                registerSessionCallbacks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaController.Callback mSessionCallback;
    private MediaController mMediaController;
    private boolean mPlayMedia;
    /**
     * Key of the last track pushed, used to suppress repeated metadata callbacks for the same
     * song.
     */
    private String mOldMediaStrVivo = "";
    private String mOldMediaStrXiaomi = "";

    /**
     * Tracks only the first controller in mActiveSessions. The callback is moved off the previous
     * controller before reattaching, so events from two players are not mixed. An empty list does
     * nothing.
     */
    private void registerSessionCallbacks() {
        if (mActiveSessions.size() >= 1) {
            if (mMediaController != null && mSessionCallback != null) {
                mMediaController.unregisterCallback(mSessionCallback);
            }
            mMediaController = mActiveSessions.get(0);
            // The callback object is created once and reused for every controller it is attached
            // to.
            if (mSessionCallback == null) {
                mSessionCallback = new MediaController.Callback() {
                    @Override
                    public void onMetadataChanged(MediaMetadata metadata) {
                        // A null metadata clears mPlayMedia, which stops volume changes from being
                        // pushed by SystemReceiver.
                        if (metadata != null) {
                            mPlayMedia = true;
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            long time = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                            if (mZalvoTiaChargingCaseData != null) {
                                //防止重复调用
                                String newMusicStr = title + artist + time;
                                if (mOldMediaStrVivo.equalsIgnoreCase(newMusicStr)) {
                                    L.i("音乐信息一样,直接返回");
                                    return;
                                }
                                mOldMediaStrVivo = newMusicStr;
                                L.i("音乐信息:" + newMusicStr);
                                // Duration is converted from milliseconds to whole seconds, so
                                // 215000 becomes 215.
                                mZalvoTiaChargingCaseData.appPushMusicInfo(false, title, artist, (int) (time / 1000));
                            }
                        } else {
                            mPlayMedia = false;
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        if (state != null) {
                            //同步播放速度
                            float speed = state.getPlaybackSpeed();
                            // Mapping sent to the case: paused or stopped 0, playing 1, rewinding
                            // 2, fast forwarding 3.
                            int status = 1;
                            switch (state.getState()) {
                                case PlaybackState.STATE_PAUSED:
                                case PlaybackState.STATE_STOPPED:
                                    L.i("暂停/停止");
                                    status = 0;
                                    break;
                                case PlaybackState.STATE_FAST_FORWARDING:
                                    status = 3;
                                    break;
                                case PlaybackState.STATE_REWINDING:
                                    status = 2;
                                    break;
                                case PlaybackState.STATE_PLAYING:
                                    L.i("播放");
                                    status = 1;
                                    break;
                                default:
                                    // Buffering, connecting, error and other states push nothing.
                                    return;
                            }
                            //同步进度
                            float position = state.getPosition() / 1000f;
                            // 当前音量
                            float audioVolume = AudioManagerUtil.getInstance().getAudioVolume(mContext);
                            if (mZalvoTiaChargingCaseData != null) {
                                mZalvoTiaChargingCaseData.appPushMusicStatus(status, speed, position, audioVolume);
                            }
                        }
                    }
                };
            }
            // After registering, the current metadata and state are replayed through the same
            // callback so the case is updated without waiting for the player to change.
            mMediaController.registerCallback(mSessionCallback);
            //主动更新一下
            MediaMetadata metadata = mMediaController.getMetadata();
            mSessionCallback.onMetadataChanged(metadata);
            PlaybackState state = mMediaController.getPlaybackState();
            mSessionCallback.onPlaybackStateChanged(state);
        }
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        return mBluetoothAdapter.getRemoteDevice(mac);
    }


    /**
     * Synchronized because it is reached from the handler, scan callbacks and onScanErr. A live
     * link goes straight to onServicesDiscovered, and otherwise a new LE connect is started.
     * Pending reconnects are cleared at the end so they do not race the attempt just made.
     */
    public synchronized void connectWristband(String mac) {
        //重连时，重新请求握手
        BleConfig.setHandshakeStatus(mDeviceMac, false);
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            L.i(TAG, "没有蓝牙权限");
            return;
        }
        if (mOtaStatus) {
            //OTA状态,不连接
            L.i("OTA状态,不连接");
            return;
        }
        L.i(TAG, "开始连接充电盒:" + mac + " 次数:" + mResetConnectNumber);
        if (!mBluetoothAdapter.isEnabled()) {
            L.e("蓝牙未开启.");
            // bleClose tears the session down and cancels reconnects. bleOpen restarts the cycle
            // when Bluetooth comes back.
            bleClose();
            return;
        }
        mDeviceMac = mac;
        if (!BluetoothAdapter.checkBluetoothAddress(mDeviceMac)) {
            L.i(TAG, "无效的mac地址:" + mDeviceMac);
            return;
        }
        // The overridden getConnectStatus can also create mZalvoTiaChargingCaseData as a side
        // effect.
        if (mDeviceMac != null && getConnectStatus(mDeviceMac)) {
            L.i("已经连上充电盒，什么都不做");
            runOnMainThread(() -> onServicesDiscovered(mDeviceMac));
        } else {
            // Scanning is stopped before connecting so the scan does not keep running alongside
            // the GATT connect.
            stopScan();
            L.i("断开状态,开始连接充电盒");
            if (isConnectStatus()) {
                //连接最好先清除断开状态
                disconnect(mDeviceMac);
            }
            // After five discoveries without the expected service, connect attempts are refused
            // until setOtaStatus(false) clears the counter.
            if (getNoAilinkUuid()) {
                // Choosing TRANSPORT_LE needs the API 23 connect overload; older versions use the
                // default transport.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //使用BLE方式连接
                    connectDevice(mDeviceMac, BluetoothDevice.TRANSPORT_LE);
                } else {
                    connectDevice(mDeviceMac);
                }
            } else {
                L.e("重连失败,获取UUID失败超过5次");
            }
            mHandler.removeMessages(RESET_CONNECT);
        }
    }

    /**
     * Called by the superclass after GATT discovery and also directly by connectWristband when
     * already connected. It rejects missing GATT handles, missing services and foreign macs before
     * creating the session and logging in.
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理:" + mac);
            return;
        }
        BleDevice mBleDevice = getBleDevice(mac);
        L.i("连接设备成功,获取服务成功:" + mac + " || bleDevice=" + mBleDevice);
        BluetoothGatt mBluetoothGatt = mBleDevice.getBluetoothGatt();
        // Without a GATT handle, everything is torn down and a retry is scheduled in 1 s.
        // clearZalvoTiaChargingCase empties mDeviceMac, so that retry reports no case until a mac is
        // set again.
        if (mBluetoothGatt == null) {
            L.iw("bluetoothGatt==null");
            clearZalvoTiaChargingCase();
            disconnect(mac);
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            return;
        }
        if (mOnCallback != null) {
            // The external listener is told before the service and mac checks, so it also sees
            // discoveries that are rejected below.
            mOnCallback.onServicesDiscovered(mac);
        }
        //不是AILink的UUID
        if (mBluetoothGatt.getService(BleConfig.UUID_SERVER_AILINK) == null) {
            //最多5次刷新缓存后重连
            if (mNoAilinkUuid < 5) {
                mNoAilinkUuid += 1;
                L.iw("没有AILink的服务UUID,刷新后再试试:" + mac + " || mNoAilinkUuid=" + mNoAilinkUuid);
                MyBleDeviceUtils.refreshDeviceCache(mBluetoothGatt);
                clearZalvoTiaChargingCase();
                disconnect(mac);
                removeConnect(mac);
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            }
            return;
        }
        mNoAilinkUuid = 0;
        // A connected device other than the bound mac gets no session, and its link is left as it
        // is.
        if (!mDeviceMac.equalsIgnoreCase(mac)) {
            L.i("当前连接的设备与绑定的设备不一致:" + mDeviceMac + ", mac : " + mac);
            return;
        }
        //连接成功则复位重连次数
        mResetConnectNumber = 0;
        // appLogin's reply arrives in onCallbackLogin, which starts the sync. Without mUserBean no
        // login is sent, so the sync is never started from here.
        mZalvoTiaChargingCaseData = initChargingCaseBleDevice(mBleDevice);
        if (mUserBean != null)
            mZalvoTiaChargingCaseData.appLogin(mUserBean.getId());
    }

    private static final int NO_AILINK_UUID_MAX_NUMBER = 5;
    /*5次以下继续重连，5次以上等超时后在获取*/
    private int mNoAilinkUuid;

    /**
     * Despite the name, this answers whether another connect is allowed: true while fewer than
     * five discoveries have missed the service.
     */
    public boolean getNoAilinkUuid() {
        return mNoAilinkUuid < 5;
    }

    /**
     * Besides reporting the link state, this creates the session when the bound mac is connected
     * but no session exists yet.
     */
    @Override
    public boolean getConnectStatus(String mac) {
        boolean b = super.getConnectStatus(mac);
        if (b) {
            if (mZalvoTiaChargingCaseData == null && mDeviceMac.equalsIgnoreCase(mac)) {
                mZalvoTiaChargingCaseData = initChargingCaseBleDevice(getBleDevice(mac));
            }
        }
        return b;
    }

    /**
     * Sends phone time and user profile first, then issues a series of queries whose answers come
     * back through the onCallback overrides and are stored in SPCharging. It finishes by starting
     * the weather timer and pushing the language.
     */
    private void initSynChargingCaseData() {
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        if (mZalvoTiaChargingCaseData == null) {
            return;
        }
        L.i("初始化同步充电盒信息");
        mZalvoTiaChargingCaseData.appSetSystemTime(System.currentTimeMillis());
        if (mUserBean != null)
            mZalvoTiaChargingCaseData.appSetUser(mUserBean.getSex(), mUserBean.getAge(), (int) mUserBean.getHeight(), (int) mUserBean.getWeight());

        mZalvoTiaChargingCaseData.getAppBindInfo();
        mZalvoTiaChargingCaseData.appGetShake();
        mZalvoTiaChargingCaseData.appGetBackLight();
        mZalvoTiaChargingCaseData.appGetSystemVersion();
        mZalvoTiaChargingCaseData.appGetHourSystem();
        mZalvoTiaChargingCaseData.appGetWeatherUnit();
        mZalvoTiaChargingCaseData.appGetIcType();
        mZalvoTiaChargingCaseData.appGetCurrentData();
        mZalvoTiaChargingCaseData.appGetModelSetting();
        mZalvoTiaChargingCaseData.appGetBrightnessSetting();
        mZalvoTiaChargingCaseData.appGetEqualizerSettings();
        startMyTimerUtils();
        updateLanguage();
    }

    private void startMyTimerUtils() {
        //定时同步天气信息,时间3小时
        MyTimerUtils.getInstance().setTime(3*60*60*1000).setRepeatTime(3*60*60*1000).setOnTimerTaskListener(new MyTimerUtils.OnTimerTaskListener() {
            @Override
            public void onRunTask() {
                mHandler.post(() -> syncWeather());
            }
        }).startTimer();
    }

    public ZalvoTiaChargingCaseData getZalvoTiaChargingCaseData() {
        return mZalvoTiaChargingCaseData;
    }


    /**
     * 同步天气信息
     */
    public void syncWeather() {
        // Skipped when there is no session; nothing is queued for later.
        if (mZalvoTiaChargingCaseData != null)
            mZalvoTiaChargingCaseData.synchronizeLocationAndWeather(null);
    }

    /*本地主用户信息*/
    private User mUserMain;


    /**
     * 连接断开后按重连次数延时重连
     *
     * @param mac    设备地址
     * @param status 连接状态
     */
    @Override
    public void onDisConnected(String mac, int status) {
        //断开连接通知
        if (mOnCallback != null) {
            mOnCallback.onDisConnected(mac, status);
        }
        if (mOtaStatus) {
            L.i(TAG, "OTA状态,不处理");
            return;
        }
        // With mDeviceMac empty after clearZalvoTiaChargingCase, a non-empty mac never matches, so
        // the disconnect is ignored.
        if (mDeviceMac != null) {
            /*判断当前设备是否是绑定设备*/
            if (!mac.equalsIgnoreCase(mDeviceMac)) {
                return;
            }
        }
        // These two status codes restart the short schedule once five attempts are reached; for
        // example, a counter of 6 is reset to 0 and the next try runs immediately.
        if (status == 133 || 257 == status) {
            if (mResetConnectNumber >= 5) {
                mResetConnectNumber = 0;
            }
        }
        int time;
        // Counter 0 to 5 gives a delay of 5000 × counter: 0, 5, 10, 15, 20 and 25 seconds. From 6
        // upward the delay is 12 minutes.
        if (mResetConnectNumber <= 5) {
            //5次重连机会
            time = 5000 * mResetConnectNumber;
        } else {
            //12分钟重连一次
            time = 12 * 60 * 1000;
        }
        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, time);
        // Incremented after the delay is chosen, so the first disconnect reconnects at once and
        // the next waits five seconds.
        mResetConnectNumber += 1;
        L.i(TAG, "通知连接断开:" + mac + "   状态码:" + status);
        if (null != mZalvoTiaChargingCaseData) {
            mZalvoTiaChargingCaseData.clear();
            mZalvoTiaChargingCaseData = null;
        }
    }

    /**
     * The shared ZalvoTiaChargingCaseData instance is reused only when it wraps this exact BleDevice
     * object (reference equality). Otherwise a new one is created with the current mVid. This
     * service is added as a callback either way.
     */
    public ZalvoTiaChargingCaseData initChargingCaseBleDevice(BleDevice bleDevice) {
        L.i("初始化ChargingCaseBleDevice对象:" + bleDevice);
        ZalvoTiaChargingCaseData mZalvoTiaChargingCaseData1 = ZalvoTiaChargingCaseData.getInstance();
        if (mZalvoTiaChargingCaseData1 != null) {
            BleDevice bleDevice1 = mZalvoTiaChargingCaseData1.getBleDevice();
            if (bleDevice1 != null) {
                if (bleDevice1 == bleDevice) {
                    mZalvoTiaChargingCaseData1.addOnCallback(this);
                    return mZalvoTiaChargingCaseData1;
                }
            }
        }
        ZalvoTiaChargingCaseData mChargingCaseData = ZalvoTiaChargingCaseData.init(mVid, bleDevice);
        mChargingCaseData.addOnCallback(this);
        return mChargingCaseData;
    }

    private SystemReceiver mSystemReceiver = null;
    private LocalBroadcastRefreshReceiver mLocalBroadcastRefreshReceiver = null;
    /**
     * These flags let unregisterReceiver skip a receiver whose registration never finished.
     */
    private boolean isSystemReceiverRegistered = false;
    private boolean isRefreshReceiverRegistered = false;

    /**
     * Registers the system and local receivers once each, sets up notification listener or media
     * session handling, and starts listening to call state. Only IllegalArgumentException is
     * caught here; other exceptions reach onCreate's catch.
     */
    private void bleState() {
        try {
            if (mSystemReceiver == null) {
                isSystemReceiverRegistered = false;
                IntentFilter intentFilter = new IntentFilter();
                mSystemReceiver = new SystemReceiver();
                //音量改变监听
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                //系统语言切换
                intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
                //系统时间切换
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction("android.intent.action.DATE_CHANGED");
                //处理电话状态改变
                intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the exported flag is passed explicitly, because these are system
                    // broadcasts sent from outside the app.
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
                intentFilter.addAction(BroadcastConfig.APP_LANGUAGE_SWITCH);
                intentFilter.addAction("NOTIFICATION_BROADCAST");
                intentFilter.addAction(BroadcastConfig.APP_FRONT_DESK);//前后台切换
                intentFilter.addAction(BroadcastConfig.APP_LOGIN_OUT);//退出登录
                intentFilter.addAction(BroadcastConfig.APP_LOGIN);//登录状态
                intentFilter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocalBroadcastRefreshReceiver, intentFilter);
                isRefreshReceiverRegistered = true;
            }

            // When the listener is not running, its component is disabled then enabled again with
            // DONT_KILL_APP so the app process is not stopped. Media sessions are read here only
            // if the listener is already running.
            if (!NotificationServiceStartUtils.isServiceRunning(this)) {
                PackageManager pm = getPackageManager();
                pm.setComponentEnabledSetting(new ComponentName(this, MyNotificationListenerService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(this, MyNotificationListenerService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else {
                initMediaSessionManager();
            }

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                L.i("监听来电初始化");
                // Failure is logged only; the receivers registered above stay in place.
                tm.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                L.e("监听来电初始化异常");
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            L.e(TAG, "注册广播失败:" + e.getMessage());
            e.printStackTrace();
        }
    }


    private class SystemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Any clock, timezone or date change resends the phone's current time to the case.
            if (
                    action.equalsIgnoreCase("android.intent.action.TIME_SET")
                            || action.equalsIgnoreCase("android.intent.action.TIMEZONE_CHANGED")
                            || action.equalsIgnoreCase("android.intent.action.DATE_CHANGED")) {
                if (mZalvoTiaChargingCaseData != null)
                    mZalvoTiaChargingCaseData.appSetSystemTime(System.currentTimeMillis());
            } else if (action.equalsIgnoreCase("android.intent.action.LOCALE_CHANGED")) {


                // Reads the language id from SP.getInstance rather than from the broadcast, then
                // pushes it.
                updateLanguage();
            } else if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {

                // A missing stream extra gives -1, which matches no stream and is ignored.
                int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                //音乐音量更改时发送通知到充电盒进行更新，其他音量忽略
                if (stream == AudioManager.STREAM_MUSIC) {
                    // 当前音量
                    float audioVolume = AudioManagerUtil.getInstance().getAudioVolume(mContext);
                    L.i("音乐的音量改变:" + audioVolume);
                    // Sent only while a track's metadata is known; the other three status fields
                    // are passed as -1 and only the volume is filled in.
                    if (mZalvoTiaChargingCaseData != null && mPlayMedia) {
                        mZalvoTiaChargingCaseData.appPushMusicStatus(-1, -1, -1, audioVolume);
                    }
                }
            }
        }
    }

    /**
     * Maps call states to the case's notification types: ringing 1, idle 2, off-hook 3. Unknown
     * states return before closeFindPhone.
     */
    private PhoneStateListener customerPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            //1:来电 2:挂断 3:接通
            int notificationType = 1;
            switch (state) {
                //在零闲状态
                case TelephonyManager.CALL_STATE_IDLE:
                    L.i("挂断监听:" + incomingNumber);
                    notificationType = 2;
                    break;
                //来电状态
                case TelephonyManager.CALL_STATE_RINGING:
                    L.i("来电监听:" + incomingNumber);
                    break;
                //接通电话
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.i("接收监听:" + incomingNumber);
                    notificationType = 3;
                    break;
                default:
                    L.i("未匹配的指令:" + state);
                    return;
            }
            // With an empty number nothing is pushed, but the find-phone ring is still closed.
            if (!TextUtils.isEmpty(incomingNumber)) {
                String contactsName = ChargingCaseContactsUtils.getInstance().getContactsName(mContext, incomingNumber);
                // The lookup returns the number itself when no contact matches. The single space
                // is trimmed later in APP_NOTIFICATION, so the case receives the number as title
                // and an empty message.
                if (contactsName.equals(incomingNumber)) {
                    contactsName = " ";
                }
                Bundle bundle = new Bundle();
                // This package name goes through the same notification list as app notifications,
                // so calls reach the case only if that entry, or the all-apps entry, is enabled.
                bundle.putString("NOTIFICATION_PACK_NAME", "com.android.incallui");
                bundle.putString("NOTIFICATION_TITLE", incomingNumber);
                bundle.putString("NOTIFICATION_MESSAGE", contactsName);
                bundle.putInt("NOTIFICATION_TYPE", notificationType);
                Message message = Message.obtain();
                message.setData(bundle);
                message.what = APP_NOTIFICATION;
                mHandler.sendMessage(message);
            }
            //电话状态改变时，关闭查找手机铃声
            closeFindPhone();
        }
    };

    /**
     * Main-thread handler used by runOnMainThread, kept apart from mHandler's message handling.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted to mHandler so it runs on the main thread. Each run wraps mContext again with the
     * stored language's locale and sends both the locale and its web language code to the session.
     */
    private void updateLanguage() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int typeId = SP.getInstance().getLanguageId();
                L.i("语言改变:" + typeId);
                Locale locale = LanguageUtils.getLocale(mContext, typeId);
                mContext = LanguageUtils.newWrap(mContext, locale);
                if (mZalvoTiaChargingCaseData != null) {
                    mZalvoTiaChargingCaseData.setLocale(locale);
                    mZalvoTiaChargingCaseData.appSetLanguage(LanguageUtils.getWebLanguage(typeId));
                }
            }
        });
    }


    /**
     * Unless an update is running, a fresh Bluetooth on resets the backoff and reconnects one
     * second later.
     */
    @Override
    public void bleOpen() {
        L.iw(TAG, "ChargingCase:蓝牙打开");
        runOnMainThread(() -> {
            //打开蓝牙
            if (mOnCallback != null)
                mOnCallback.bleOpen();
            if (mOtaStatus) {
                L.i(TAG, "ChargingCase:OTA状态,不处理");
                return;
            }
            mResetConnectNumber = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        });
    }

    @Override
    public void bleClose() {
        L.iw(TAG, "ChargingCase:蓝牙关闭");
        // Only the forward is moved to the main thread; the teardown below runs on the calling
        // thread.
        runOnMainThread(() -> {
            if (mOnCallback != null)
                //关闭蓝牙
                mOnCallback.bleClose();
        });
        if (mOtaStatus) {
            L.i(TAG, "ChargingCase:OTA状态,不处理");
            return;
        }
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.clear();
            mZalvoTiaChargingCaseData = null;
        }
        // Drops every link and cancels reconnects; bleOpen restarts the cycle.
        disconnectAll();
        mScanStatus = false;
        mHandler.removeMessages(RESET_CONNECT);
    }

    /**
     * Runs the task inline on the main thread and posts it otherwise, so callers never block on
     * the main queue.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // If we are already in the main thread, execute the Runnable immediately
            r.run();
        } else {
            // Otherwise, post the Runnable to the main thread's handler
            threadHandler.post(r);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing all messages first keeps a pending RESET_CONNECT from scanning after the
            // service is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        L.i(TAG, "ChargingCase:onDestroy");
        finish();
    }

    /**
     * Set only after super.finish returns, so a finish that throws part way can run again.
     */
    private boolean mFinish = false;

    /**
     * Stops scanning, ends the session, detaches the external listener, receivers, call listener
     * and media callbacks, and only then lets the superclass release its resources.
     */
    @Override
    public void finish() {
        if (mFinish) return;
        stopScan();

        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.clear();
        }
        mZalvoTiaChargingCaseData = null;
        mOnCallback = null;
        unregisterReceiver();
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(customerPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mSessionsChangedListener != null) {
                ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(mSessionsChangedListener);
                mSessionsChangedListener = null;
            }
            if (mMediaController != null && mSessionCallback != null) {
                mMediaController.unregisterCallback(mSessionCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
        mFinish = true;
        L.i(TAG, "ChargingCase退出释放资源");
    }

    private void unregisterReceiver() {
        // Nothing was registered before mContext is set. Each receiver has its own try, so one
        // failing to unregister does not keep the other registered.
        if (mContext == null) return;
        try {
            if (mSystemReceiver != null && isSystemReceiverRegistered) {
                mContext.unregisterReceiver(mSystemReceiver);
                mSystemReceiver = null;
                isSystemReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "SystemReceiver 注销失败");
        }
        try {
            if (mLocalBroadcastRefreshReceiver != null && isRefreshReceiverRegistered) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalBroadcastRefreshReceiver);
                mLocalBroadcastRefreshReceiver = null;
                isRefreshReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未配对时请求配对,配对中或已配对时返回true
     *
     * @param device
     * @return 配对请求结果
     */
    public boolean createBond(BluetoothDevice device) {
        boolean status = true;
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {//
            L.iw("未配对,请求配对" + device.getAddress());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    status = createBond(device, BluetoothDevice.TRANSPORT_LE);
                    return status;
                } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    status = createBond(device, BluetoothDevice.TRANSPORT_BREDR);
                    return status;
                }
            }
            status = device.createBond();
        } else {
            if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                L.i("配对中:" + device.getAddress());
            } else {
                L.iw("已经配对过了:" + device.getAddress());
            }
            String address = device.getAddress();
            String btAddress = SPCharging.getInstance().getDeviceMacBt();
            SPCharging.getInstance().getDeviceMac();
            // Example: stored classic mac "AA:BB:..." and a bonded device with the same address in
            // lower case still matches, because the comparison ignores case.
            if (address.equalsIgnoreCase(btAddress)) {
                SPCharging.getInstance().setDeviceMacBtPair(address);
            }
        }
        return status;
    }


    /**
     * 通知系统移除配对
     *
     * @param mDevice 设备
     */
    public synchronized void removeBond(BluetoothDevice mDevice) {
        if (mDevice == null) {
            return;
        }
        new Thread(() -> {
            try {
                Method m = BluetoothDevice.class.getMethod("removeBond");
                SystemClock.sleep(2000);
                Boolean returnValue = (Boolean) m.invoke(mDevice);
                L.iw("解除配对:" + mDevice.getAddress().toUpperCase() + " status:" + returnValue);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 按指定传输方式请求系统配对
     *
     * @param device
     */
    public boolean createBond(BluetoothDevice device, int transport) {
        if (null == device) {
            return false;
        }
        Method createBondMethod = null;
        try {
            createBondMethod = BluetoothDevice.class.getMethod("createBond", int.class);
            createBondMethod.setAccessible(true);
            Object returnValue = createBondMethod.invoke(device, transport);
            if (returnValue instanceof Boolean) {
                return (Boolean) returnValue;
            } else {
                return false;
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void setOnCallback(OnCallbackBle onCallback) {
        mOnCallback = onCallback;
    }

    @Override
    public void onStartScan() {
        runOnMainThread(() -> {

            if (mOnCallback != null)
                mOnCallback.onStartScan();
        });
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (null != bleValueBean) {
            if (!TextUtils.isEmpty(mDeviceMac)) {
                String mac = bleValueBean.getMac();
                if (mac.equalsIgnoreCase(mDeviceMac)) {
                    L.i("扫描到合法设备,开始连接:" + mDeviceMac);
                    mResetConnectNumber = 0;
                    connectWristband(mDeviceMac);
                }
            }
        }
        runOnMainThread(() -> {

            if (mOnCallback != null)
                mOnCallback.onScanning(bleValueBean);
        });
    }

    @Override
    public void onScanTimeOut() {
        runOnMainThread(() -> {

            if (mOnCallback != null)
                mOnCallback.onScanTimeOut();
        });
        // If the scan found nothing and no link exists, a direct connect is attempted anyway using
        // the bound mac.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            //扫描到超时后再次进行扫描连接
            if (!isConnectStatus()) {
                L.i("不在连接状态,并且扫描超时,尝试连接");
                connectWristband(mDeviceMac);
            }
        }
    }

    @Override
    public void onScanErr(int code, long sysTime) {
        runOnMainThread(() -> {

            try {
                L.e("蓝牙扫描异常:" + code + "   " + sysTime);
                // A connect is tried before the listener is told, so a scan error does not stop
                // the reconnect cycle.
                connectWristband(mDeviceMac);
                if (mOnCallback != null)
                    mOnCallback.onScanErr(code, sysTime);
                // For this error code the service stops itself and posts a request to start again.
                if (code == 2) {
                    //停止后重新启动服务
                    stopSelf();
                    mHandler.post(() -> {
                        try {
                            startService(new Intent(mContext, AILinkChargingCaseServer.class));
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
    public void onConnecting(String mac) {
        runOnMainThread(() -> {

            if (mOnCallback != null)
                mOnCallback.onConnecting(mac);
        });
    }

    @Override
    public void onConnectionSuccess(String mac) {
        runOnMainThread(() -> {

            if (mOnCallback != null)
                mOnCallback.onConnectionSuccess(mac);
        });
    }

    /**
     * 推送当前音乐信息
     */
    @Override
    public void onCallbackPushMusicInfo() {
        // mSessionCallback is non-null whenever mMediaController is, since
        // registerSessionCallbacks sets both; the current track and state are replayed to the case
        // on request.
        if (mMediaController != null) {
            MediaMetadata metadata = mMediaController.getMetadata();
            mSessionCallback.onMetadataChanged(metadata);
            PlaybackState state = mMediaController.getPlaybackState();
            mSessionCallback.onPlaybackStateChanged(state);
        }
    }

    /**
     * 音乐切换
     *
     * @param action 1 上一首  2 下一首 3 播放
     */
    @Override
    public void onCallbackPushMusicChange(int action) {
        // Other action values are ignored.
        if (action == 1) {
            AudioManagerUtil.getInstance().lastMusic(mContext);
        } else if (action == 2) {
            AudioManagerUtil.getInstance().nextMusic(mContext);
        } else if (action == 3) {
            AudioManagerUtil.getInstance().playMusic(mContext);
        }
    }

    @Override
    public void onCallbackPushMusicVolume(int val) {
        L.i("音量控制,当前音量和加减切换:" + val);
        // 0 reports the current music volume back, 1 raises it, 2 lowers it; any other value is
        // ignored.
        if (val == 0) {
            if (mZalvoTiaChargingCaseData != null) {
                // 当前音量
                float audioVolume = AudioManagerUtil.getInstance().getAudioVolume(this);
                mZalvoTiaChargingCaseData.appPushMusicStatus(-1, -1, -1, audioVolume);
            }
        } else if (val == 1) {
            AudioManagerUtil.getInstance().setVolumeAdd(mContext);
        } else if (val == 2) {
            AudioManagerUtil.getInstance().setVolumeLess(mContext);
        }
    }

    @Override
    public void onCallbackIcType(int Ota, int Dial, String IcType, String icMark) {
        // The update capabilities are stored as strings under fixed keys for later reading from
        // SPCharging.
        Map<String, String> map = new HashMap<>();
        map.put("OTA", String.valueOf(Ota));
        map.put("DIAL", String.valueOf(Dial));
        map.put("IC_TYPE", IcType);
        map.put("IC_CODE", icMark);
        SPCharging.getInstance().setUpdateType(map);
        L.iw("芯片信息:" + IcType + " || " + icMark + " || " + Ota + " || " + Dial);
    }

    @Override
    public void onCallbackSystemTime(int type, long timeStamp, int timeValue, int timeSystem) {
        // For this type the case is answered with the phone's current time; other types are
        // ignored.
        if (type == 0X10) {
            if (null != mZalvoTiaChargingCaseData) {
                mZalvoTiaChargingCaseData.appSetSystemTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onCallbackLogin(int status) {
        if (status == 0) {
            L.i("充电盒登录成功");
        } else {
            L.e("充电盒登录失败");
        }
        // The sync starts whether the login succeeded or failed.
        initSynChargingCaseData();
    }

    @Override
    public void onCallbackPair() {
        if (null != mZalvoTiaChargingCaseData) {
            // The bond request targets the device behind the session's GATT connection.
            BluetoothGatt bluetoothGatt = mZalvoTiaChargingCaseData.getBleDevice().getBluetoothGatt();
            BluetoothDevice device = bluetoothGatt.getDevice();
            L.iw("请求4.0配对:" + device.getAddress() + "  getBondState:" + (device.getBondState() == BluetoothDevice.BOND_NONE));
            createBond(device);
        }
    }

    @Override
    public void onCallbackSystemVersion(List<String> list) {
        L.i("充电盒版本:" + Arrays.toString(list.toArray()));
        SPCharging.getInstance().setVersion(list);
    }

    @Override
    public void onCallbackUser(int userId, int os, int sex, int age, float height, float weight) {
        L.i("用户信息:os=" + (os == 0 ? "android" : "ios") + " sex=" + (sex == 0 ? "女" : "男") + " age=" + age + " height=" + height + " weight=" + weight);
    }

    @Override
    public void onCallbackSetAntiLost(int status, int ON) {
        L.i("防丢设置:" + (ON == 0 ? "关闭" : "打开"));
    }

    @Override
    public void onCallbackShake(int status, int number) {
        L.i("震动次数:" + number);
        // The case's vibration count is stored as reported.
        SPCharging.getInstance().setVibrationsNumber(number);
    }

    /**
     * Stays -1 until a find-phone notification is shown; closeFindPhone cancels only positive ids.
     */
    private int mNotificationId = -1;
    private long mDeviceId = 0;
    private String mDeviceMac = "";
    private int mVid = 0;
    private int startForegroundId = 1;

    @Override
    public void onCallbackFindPhone(int status) {
        // 1 starts ringing and vibration, posts a notification and, while the app is in the
        // foreground, opens the dialog; any other status stops it.
        if (status == 1) {
            try {
                PlayDefaultSoundUtils.getInstance().defaultCallMediaPlayerAndVibrate(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String message = mContext.getString(R.string.zalvotia_0063_device_find_phone);
            //显示通知
            mNotificationId = AppStart.showNotification(mContext, mContext.getString(R.string.app_name), message, R.mipmap.ic_launcher, mDeviceId);
            if (mAppFrontDeskStatus) {
                Intent intent = new Intent(mContext, HintGlobalDialogActivity.class);
                intent.putExtra("CONTENT", message);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            closeFindPhone();
        }
    }

    /**
     * Used for the case's stop request, every call state change, foreground switches and logout.
     * It tells the case, cancels the notification, broadcasts TURN_UP_PHONE and stops playback.
     */
    private void closeFindPhone() {
        if (null != mZalvoTiaChargingCaseData) {
            mZalvoTiaChargingCaseData.appCloseFindPhone();
        }
        if (mNotificationId > 0) {
            AppStart.cancelNotification(mContext, mNotificationId);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.TURN_UP_PHONE));
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onCallbackHourSystem(int type, boolean is24) {
        L.i("小时制:" + type + " is24:" + is24);
        SPCharging.getInstance().setHourSystem(is24);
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
    public void onCallbackWatch(int type, boolean status) {
        L.i("找充电盒:" + type + " isOpen:" + status);
    }

    @Override
    public void onCallbackBind(int userId, long phoneId, Map<Integer, Boolean> map, String btMac) {
        // A zero phone id together with an empty feature map marks a cancelled or timed-out bind;
        // nothing is stored in that case.
        if (phoneId == 0 && map.size() == 0) {
            L.i("绑定失败:取消绑定或者绑定超时");
            return;
        }
        //保存设备支持列表
        SPCharging.getInstance().setSupportList(map);
        L.i("绑定成功,保存支持的功能列表:" + Arrays.toString(map.values().toArray()));
        //保存经典蓝牙MAC
        SPCharging.getInstance().setDeviceMacBt(btMac);
    }

    /**
     * @param status 1、打开相机 2、打开首页
     */
    @Override
    public void onCallbackCameraControl(int status) {
        L.i("拍照控制:" + status);
        if (status == 1) {
            AppStart.startCameraActivity(this);
        } else if (status == 2) {
            AppStart.startHomeActivity(this);
        }
    }

    @Override
    public void onCallbackWeatherUnit(int type, int unit) {
        L.iw("天气单位:" + ((unit == 0) ? "摄氏度" : "华氏度"));
        // Only unit 1 is stored as true; any other value is stored as false.
        SPCharging.getInstance().setWeatherUnit(unit == 1);
    }

    @Override
    public void onCallbackBtInfo(String mac, String name) {
        if (TextUtils.isEmpty(mac)) {
            // An empty mac is stored as the all-zero address rather than as an empty string.
            mac = "00:00:00:00:00:00";
        }
        SPCharging.getInstance().setDeviceMacBt(mac);
        SPCharging.getInstance().setDeviceNameBt(name);
    }

    @Override
    public void onCallbackBackLight(int status, int BackLightTime, List<Integer> list) {
        L.i("状态:" + status + "  " + "亮屏设置:" + BackLightTime + "  " + "列表:" + Arrays.toString(list.toArray()));
        ChargingCaseBrightnessAndTimeBean brightnessAndTimeData = SPCharging.getInstance().getBrightnessAndTimeData();
        if (null == brightnessAndTimeData) {
            brightnessAndTimeData = new ChargingCaseBrightnessAndTimeBean();
        }
        // Status -1 also replaces the list of supported screen-on times; other statuses update
        // only the current time. Both merge into the stored bean, creating it if missing.
        if (status == -1) {
            brightnessAndTimeData.setSupportedTime(list);
            brightnessAndTimeData.setCurrentTime(BackLightTime);
        } else {
            brightnessAndTimeData.setCurrentTime(BackLightTime);
        }
        SPCharging.getInstance().setBrightnessAndTimeData(brightnessAndTimeData);
    }

    @Override
    public void onBrightnessSetting(int current, int min, int max) {
        L.i("亮度设置:" + current + "  " + "最小值:" + min + "  " + "最大值:" + max);
        // Current, minimum and maximum brightness are merged into the same stored bean as the
        // screen-on times.
        ChargingCaseBrightnessAndTimeBean brightnessAndTimeData = SPCharging.getInstance().getBrightnessAndTimeData();
        if (null == brightnessAndTimeData) {
            brightnessAndTimeData = new ChargingCaseBrightnessAndTimeBean();
        }
        brightnessAndTimeData.setCurrentBrightness(current);
        brightnessAndTimeData.setMinBrightness(min);
        brightnessAndTimeData.setMaxBrightness(max);
        SPCharging.getInstance().setBrightnessAndTimeData(brightnessAndTimeData);
    }

    @Override
    public void onModelSetting(int currentModel, List<Integer> modelList) {
        ChargingCaseModelBean modelData = SPCharging.getInstance().getModelData();
        if (null == modelData) {
            modelData = new ChargingCaseModelBean();
        }
        // An empty list keeps the previously stored model list, while the current model is updated
        // either way.
        if (modelList.size() > 0) {
            modelData.setModelList(modelList);
        }
        modelData.setCurrentModel(currentModel);
        SPCharging.getInstance().setModelData(modelData);
    }

    private class LocalBroadcastRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //  同步天气
            if (action.equalsIgnoreCase(BroadcastConfig.REFRESH_WATCH_DATE)) {
                int type = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                if (type == 1) {
                    if (mZalvoTiaChargingCaseData != null) {
                        syncWeather();
                    } else {
                        mHandler.removeMessages(RESET_CONNECT);
                        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
                    }
                }
            } else if (action.equals("NOTIFICATION_BROADCAST")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Call notifications are dropped here because the phone state listener already
                    // sends them, and this app's own notifications are dropped too. The rest go to
                    // the handler with their extras unchanged.
                    String packName = extras.getString("NOTIFICATION_PACK_NAME", "");
                    //电话来了不做处理
                    if (packName.equalsIgnoreCase("com.android.incallui"))
                        return;
                    //本app的通知不走通知栏
                    if (packName.equalsIgnoreCase(AppUtils.getPackageName(mContext)))
                        return;
                    Message message = Message.obtain();
                    message.setData(extras);
                    message.what = APP_NOTIFICATION;
                    mHandler.sendMessage(message);
                }
            } else if (action.equals(BroadcastConfig.APP_FRONT_DESK)) {
                // A missing extra counts as foreground. The new scan mode takes effect on the
                // reconnect scheduled below.
                mAppFrontDeskStatus = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, true);
                if (mAppFrontDeskStatus) {
                    //后台切前台,提高扫描频率
                    mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
                } else {
                    //前台切后台
                    mScanMode = ScanSettings.SCAN_MODE_LOW_POWER;
                }
                closeFindPhone();
                //扫描状态切换
                mResetConnectNumber = 0;
                L.i("ChargingCase:前后台切换,触发刷新蓝牙策略");
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN)) {
                L.i("ChargingCase:登录成功,触发刷新蓝牙策略");
                mAppLogin = true;
                mResetConnectNumber = 0;
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN_OUT)) {
                L.i("ChargingCase:退出登录");
                // Clearing mAppLogin first keeps any queued reconnect from scanning. STOP_SERVER
                // then finishes the service on the main thread.
                mAppLogin = false;
                disconnectAll();
                closeFindPhone();
                SPCharging.getInstance().clear();
                mHandler.sendEmptyMessage(STOP_SERVER);
            } else if (action.equalsIgnoreCase(BroadcastConfig.APP_LANGUAGE_SWITCH)) {
                updateLanguage();
            }
        }
    }

}
