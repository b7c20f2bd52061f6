/*
 * Keeps one bound smart ring connected in the background, syncs its live and history data into
 * storage and upload, and shows the step count in a notification. Reconnects all go through a
 * RESET_CONNECT message on a main-looper handler. That message reloads the bound device and user,
 * then runs a 5 s scan. A matching scan result, a timeout or a scan error leads to
 * connectWristband. A discovery that finds the expected service creates SportRingData, and the
 * ring's login reply starts the full sync. Disconnects reschedule RESET_CONNECT with a growing
 * delay, and the OTA flag pauses connecting and discovery handling until it is cleared.
 */
package com.solretro.modulesportring.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.bean.SportRingNoDisturbBeanAll;
import com.solretro.modulewatch.bean.UserBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.ble.bean.SportRingBloodOxygenDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodSugarDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHRVDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHeartDataBean;
import com.solretro.modulesportring.ble.bean.SportRingMicrocirculationDataBean;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulesportring.ble.bean.SportRingPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSleepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
import com.solretro.modulesportring.ble.bean.SportRingStepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTempDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTiredDataBean;
import com.solretro.keepalivelib.utils.ForegroundNotificationUtils;
import com.solretro.modulesportring.utils.SPSportRing;
import com.solretro.modulesportring.utils.SportRingTimeUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.bluetoothlib.utils.MyBleDeviceUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The service is its own base-class BLE callback, through initListener, and its own ring data
 * callback, through addOnCallback in initWatchBleDevice. Events are handled here first and then
 * forwarded to the optional outer listener mOnCallback.
 */
public class SportRingServer extends ELinkBleServer implements OnCallbackBle, OnSportRingDataCallback {

    /**
     * Used only in onDisConnected, as the base of the long back-off: 10000 × 72 = 720000 ms, which
     * is twelve minutes.
     */
    private final int SYN_TIME_OUT = 10000;//数据同步超时时间
    private static final int RESET_CONNECT = 11;//重制连接
    /**
     * Almost every reschedule of RESET_CONNECT waits this long. onDisConnected instead multiplies
     * it by the retry count and by 5.
     */
    private final int RESET_CONNECT_TIME = 1000; //重制连接时间
    private static final int STOP_SERVER = 9;//停止服务
    private final int mScanOut = 5000;//扫描超时
    private boolean mScanStatus = false;//扫描状态
    /**
     * Counts reconnects driven by disconnects and sets the delay in onDisConnected. It goes back
     * to 0 on each of these: a good discovery, a matching scan result, Bluetooth on, power or
     * network change, foreground switch, or login.
     */
    private int mResetConnectNumber = 0;//重制连接次数
    private boolean mAppLogin = true;//APP是否登录
    /**
     * Volatile, so a value set by setOtaStatus on any thread is seen by the checks in the
     * callbacks and in connectWristband.
     */
    private volatile boolean mOtaStatus = false;//OTA状态
    private boolean mAppFrontDeskStatus = true;//前台显示状态
    /**
     * APP_FRONT_DESK broadcasts switch this between low latency and low power. RESET_CONNECT reads
     * it each time it starts a scan.
     */
    private int mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;//扫描模式
    private Context mContext;
    private OnCallbackBle mOnCallback;
    private SportRingData mSportRingData;
    /**
     * Empty means no bound ring. initWatchStatus resets it to "" before choosing a device, and
     * callers test it with TextUtils.isEmpty before connecting.
     */
    private String mDeviceMac = "";
    private User mUserMain;
    private long mDeviceId;
    /**
     * Copied from the bound Device's type, vid and pid in initWatchStatus and passed to
     * connectDevice. mVid is also passed to SportRingData.init.
     */
    private int mCid, mVid, mPid;
    /**
     * Counts discoveries that lacked the UUID_SERVER_AILINK service. At 5, getNoAilinkUuid turns
     * false and connectWristband skips connectDevice. Only a discovery that has the service, or
     * setOtaStatus(false), brings it back to 0.
     */
    private int mNoAilinkUuid = 0;//没有获取到服务的次数
    private BluetoothBinder mBinder;
    private static final int NO_AILINK_UUID_MAX_NUMBER = 5;//获取到AILINK的服务最多次数,
    /**
     * The last value reported by sendWatchStatus. It starts false, so the first
     * sendWatchStatus(false) is dropped as a repeat.
     */
    private boolean mOldStatus = false;//设备状态
    private SystemReceiver mSystemReceiver = null;
    private LocalBroadcastRefreshReceiver mLocalBroadcastRefreshReceiver = null;
    /**
     * These record whether bleState finished each registration. unregisterReceiver only removes
     * receivers marked true, and a registration that threw leaves its flag false.
     */
    private boolean isSystemReceiverRegistered = false;
    private boolean isRefreshReceiverRegistered = false;
    /**
     * Built by initUserInfo from the main user. Its id goes to appLogin and its body data to
     * appSetUser; it stays null until initWatchStatus finds a user.
     */
    private UserBean mUserBean;

    public int getResetConnectNumber() {
        return mResetConnectNumber;
    }

    public void setOtaStatus(boolean otaStatus) {
        // Setting the same value again returns here, so repeated calls neither log nor reschedule
        // a reconnect.
        if (mOtaStatus == otaStatus) {
            return;
        }
        L.i("OTA状态:" + otaStatus);
        mOtaStatus = otaStatus;
        if (mSportRingData != null) {
            mSportRingData.setOtaStatus(otaStatus);
        }
        // When OTA ends, the missing-service counter is cleared first; otherwise connects could
        // stay blocked at 5. A reconnect then follows in 1 s. When OTA starts, the ring is
        // reported as disconnected.
        if (!otaStatus) {
            //OTA结束,重新连接
            mNoAilinkUuid = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        } else {
            sendWatchStatus(false);
        }
    }

    public boolean getOtaStatus() {
        return mOtaStatus;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the BluetoothBinder made in initStart, through which bound clients reach this
        // instance with getService.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Every piece of scheduling code first removes any queued RESET_CONNECT and then posts a new
     * one, so at most one reconnect is pending at a time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_CONNECT://重置连接
                    L.i("重置连接");
                    mHandler.removeMessages(RESET_CONNECT);
                    // APP_LOGIN_OUT clears mAppLogin, and attempts stop here until APP_LOGIN sets
                    // it true again.
                    if (!mAppLogin){
                        L.i("APP未登录");
                        return;
                    }
                    // Re-reads the bound device and user on every attempt. It returns false when
                    // there is no account or no bound ring; the attempt then ends and nothing is
                    // rescheduled.
                    boolean notEmpty = initWatchStatus();

                    if (!notEmpty) {
                        return;
                    }
                    try {
                        // The getConnectStatus override here also creates mSportRingData when the
                        // ring is connected but that object is missing.
                        boolean connectStatus = getConnectStatus(mDeviceMac);
                        if (connectStatus) {
                            L.i("已经连接,不重复连接");
                            return;
                        }
                        L.i("开始扫描:mScanMode=" + mScanMode + "  mScanOut=" + mScanOut);
                        // Scans for mScanOut ms, only for devices advertising
                        // UUID_BROADCAST_AILINK. Results come to onScanning and expiry to
                        // onScanTimeOut, and both can call connectWristband.
                        scanLeDevice(mScanOut, mScanMode, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
                    } catch (Exception e) {
                        L.e("扫描失败:" + e.toString());
                        e.printStackTrace();
                    }
                    break;
                case STOP_SERVER:
                    try {
                        L.i("停止,退出服务");
                        // finish releases the ring data, listener and receivers, then stops the
                        // service.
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start schedules a reconnect in 1 s. START_STICKY asks the system to recreate the
        // service after it is killed, and the restart goes through here again.
        if (mHandler != null) {
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        try {
            // Drops receivers still registered by this instance. It does nothing until mContext
            // has been set.
            unregisterReceiver();
            super.onCreate();
            initStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStart() {
        L.i("初始化启动信息");
        if (mBinder == null) {
            mBinder = new BluetoothBinder();
        }
        // Without an adapter, STOP_SERVER is queued and none of the later setup runs.
        mBluetoothAdapter = getBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            mHandler.sendEmptyMessage(STOP_SERVER);
            return;
        }

        if (SP.getInstance() != null) {
            int language = SP.getInstance().getLanguageId();
            L.iw("语言改变:" + language);
            // mContext is used for strings, broadcasts and receiver registration, so it must be
            // set before bleState below.
            mContext = LanguageUtils.setDefaultLanguage(this, language);
        }else {
            mContext = this;
        }
        initListener();
        bleState();
        checkNewDay();
        // This only checks that a ring exists. initWatchStatus picks the ring again on each
        // RESET_CONNECT.
        List<Device> list = DBHelper.getInstance().findDevice(97);
        if (list == null || list.size() == 0) {
            L.i("没有发现运动戒指设备");
            return;
        }
        mDeviceMac = list.get(0).getMac();
        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
    }

    /**
     * 初始化运动戒指状态,是否绑定设备
     *
     * @return 返回true表示有设备,false表示没有设备
     */
    public boolean initWatchStatus() {
        L.i("初始化运动戒指状态");
        // Both are cleared first, so an early return leaves no stale device behind for connect or
        // status code.
        mDeviceMac = "";
        mDeviceId = 0;
        //没有账户id
        if (SP.getInstance().getAppUserId() <= 0) {
            L.e("运动戒指服务:没有账户,可能是没注册");
            if (mSportRingData != null) {
                mSportRingData.clear();
            }
            mSportRingData = null;
            return false;
        }
        Device device = null;
        //根据绑定的设备来确定当前戒指,如果没有就取第一个
        String deviceMac = SPSportRing.getInstance().getDeviceMac();
        // A saved MAC takes priority. If it is no longer in the database, it is erased and device
        // stays null, so this call returns false. The next call then takes the first stored ring.
        if (!TextUtils.isEmpty(deviceMac)) {
            device = DBHelper.getInstance().findDevice(97, deviceMac);
            if (device == null) {
                SPSportRing.getInstance().setDeviceMac("");
                device = null;
            }
        } else {
            // With nothing saved, the first stored ring is adopted and its MAC is saved for later
            // calls.
            List<Device> list = DBHelper.getInstance().findDevice(97);
            if (list != null && !list.isEmpty()) {
                device = list.get(0);
                if (device != null) {
                    SPSportRing.getInstance().setDeviceMac(device.getMac());
                }
            }
        }
        if (device != null) {
            mDeviceMac = device.getMac();
            mDeviceId = device.getDeviceId();
            mCid = device.getType();
            mVid = device.getVid();
            mPid = device.getPid();
        }
        //没有运动戒指
        if (TextUtils.isEmpty(mDeviceMac)) {
            L.e("运动戒指服务:没有运动戒指,可能是没绑定运动戒指,停止服务");
            if (mSportRingData != null) {
                mSportRingData.clear();
            }
            mSportRingData = null;
            return false;
        }
        SPSportRing.getInstance().setDeviceMac(mDeviceMac);
        mUserMain = DBHelper.getInstance().findUserMain();
        // Missing height or weight is only logged; setup goes on with whatever values parse below.
        if (mUserMain != null && (TextUtils.isEmpty(mUserMain.getHeight())
                || TextUtils.isEmpty(mUserMain.getWeight())
                || "0".equals(mUserMain.getHeight())
                || "0".equals(mUserMain.getWeight()) )) {
            L.e("运动戒指服务:用户体重或者身高未设置:"+mUserMain.getWeight()+" ,||"+mUserMain.getHeight());
        }
        int age = 0;
        float height = 0;
        float weight = 0;
        // A parse or conversion failure leaves age, height and weight at 0. Height and weight are
        // converted through their unit fields into cm and kg.
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports disconnected before the attempt. This does nothing when false was already
        // reported.
        sendWatchStatus(false);
        //初始化用户信息
        if (mUserMain != null) {
            initUserInfo((int) mUserMain.getSubUserId(),mUserMain.getSex(),age,height,weight);
        }
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            // deviceConnectListener runs on a new thread, and only when Bluetooth permissions are
            // granted.
            new Thread(() -> deviceConnectListener(mDeviceMac, true)).start();
        }
        return true;
    }

    /**
     * 发送更新数据广播
     */
    private void sendBroadcastRefreshData(int type) {
        // The type goes as an int extra under the same key as the action.
        // LocalBroadcastRefreshReceiver also listens for this action and acts only on type 1.
        Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
        intent.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, type);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    //初始化用户信息
    public void initUserInfo(int id, int sex, int age, float height, float weight) {
        mUserBean = new UserBean();
        mUserBean.setAge(age);
        mUserBean.setId(id);
        mUserBean.setSex(sex);
        mUserBean.setHeight(height);
        mUserBean.setWeight(weight);
    }


    private void initListener() {
        // Routes the base class's scan, connect and state events to this class's overrides. The
        // outer listener set through setOnCallback is separate.
        super.setOnCallback(this);
    }

    @Override
    public void stopScan() {
        super.stopScan();
        L.i("停止扫描");
    }

    /**
     * 开始连接手环
     */
    public synchronized void connectWristband(String mac) {
        // Clears the handshake flag for the MAC held before this call, before any check can
        // return.
        BleConfig.setHandshakeStatus(mDeviceMac, false);
        //没有蓝牙权限
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            //蓝牙未授权
            L.i("没有蓝牙权限");
            return;
        }
        if (mOtaStatus) {
            L.i("OTA状态,不连接");
            return;
        }
        L.i("开始连接运动戒指:" + mac + " 次数:" + mResetConnectNumber);
        if (!mBluetoothAdapter.isEnabled()) {
            //蓝牙未开启
            L.e("蓝牙未开启.");
            bleClose();
            sendWatchStatus(false);
            return;
        }
        mDeviceMac = mac;
        if (!BluetoothAdapter.checkBluetoothAddress(mDeviceMac)) {
            L.i("无效的mac地址:" + mDeviceMac);
            sendWatchStatus(true);
            return;
        }

        if (mDeviceMac != null) {
            boolean connectStatus = getConnectStatus(mDeviceMac);
            if (connectStatus) {
                L.i("已经连上手环，什么都不做");
                // When already connected, onServicesDiscovered is replayed on the main thread.
                // This makes SportRingData setup and appLogin still happen, and status true is
                // then reported.
                runOnMainThread(() -> onServicesDiscovered(mDeviceMac));
                sendWatchStatus(true);
                return;
            }
        }

        stopScan();
        L.i("断开状态,开始连接设备:" + mDeviceMac);
        //断开连接
        if (isConnectStatus()) {
            disconnect(mDeviceMac);
        }
        //连接设备
        if (getNoAilinkUuid()) {
            connectDevice(new BleValueBean(mDeviceMac, mCid, mVid, mPid));
        } else {
            L.e("重连失败,获取UUID失败超过5次");
        }
        // Cancels a queued RESET_CONNECT because this attempt has already acted.
        mHandler.removeMessages(RESET_CONNECT);

    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mOtaStatus) {
            L.i("OTA状态,不处理:" + mac);
            return;
        }
        BleDevice bleDevice = getBleDevice(mac);
        L.i("连接设备成功,获取服务成功:" + mac + " || bleDevice=" + bleDevice);
        BluetoothGatt bluetoothGatt = bleDevice.getBluetoothGatt();
        //如果连接上,但是UUID返回null,则判断服务还没完全找全
        if (bluetoothGatt == null) {
            L.iw("bluetoothGatt==null");
            clearZalvoTiaWatch();
            disconnect(mac);
            removeConnect(mac);
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            return;
        }
        // The outer listener hears of every discovery, including ones rejected below.
        if (mOnCallback != null) {
            mOnCallback.onServicesDiscovered(mac);
        }
        //获取蓝牙服务返回null则进行重连
        if (bluetoothGatt.getService(BleConfig.UUID_SERVER_AILINK) == null) {
            //判断次数
            if (mNoAilinkUuid < NO_AILINK_UUID_MAX_NUMBER) {
                mNoAilinkUuid++;
                L.iw("没有AILink的服务UUID,刷新后再试试:" + mac + " || mNoAilinkUuid=" + mNoAilinkUuid);
                MyBleDeviceUtils.refreshDeviceCache(bluetoothGatt);
                clearZalvoTiaWatch();
                disconnect(mac);
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            }
            return;
        }
        mNoAilinkUuid = 0;

        //没有同一个设备
        if (!mDeviceMac.equalsIgnoreCase(mac)) {
            L.i("当前连接的设备与绑定的设备不一致:" + mDeviceMac);
            return;
        }
        //重置重连次数
        mResetConnectNumber = 0;

        //初始化蓝牙运动戒指对象
        mSportRingData = initWatchBleDevice(bleDevice);
        if (mUserBean != null) {
            mSportRingData.appLogin(mUserBean.getId());
        }
    }

    public boolean getNoAilinkUuid() {
        // True while fewer than NO_AILINK_UUID_MAX_NUMBER (5) discoveries have lacked the service.
        return mNoAilinkUuid < NO_AILINK_UUID_MAX_NUMBER;
    }

    @Override
    public boolean getConnectStatus(String mac) {
        // The base class gives the raw link state. The object is created lazily, and only for the
        // bound MAC.
        boolean connectStatus = super.getConnectStatus(mac);
        //如果当前是连上了，并且实例为空，则根据当前连接的设备来实例化对象
        if (connectStatus && mSportRingData == null && mDeviceMac.equalsIgnoreCase(mac)) {
            //初始化蓝牙运动戒指对象
            mSportRingData = initWatchBleDevice(getBleDevice(mac));
        }
        return connectStatus;
    }

    /**
     * 初始化同步运动戒指信息
     */
    private void initSynWatchData() {
        // Sent on every login reply. The requests go in a fixed order: the phone time and user
        // profile are pushed first, then bind info, version, do-not-disturb, chip type, live data
        // and history are requested. Each answer returns through the matching onCallback method.
        if (mOtaStatus) {
            L.i("OTA状态,不处理");
            return;
        }
        //实例
        if (mSportRingData == null) {
            return;
        }
        L.i("初始化同步运动戒指信息");
        //设置系统时间
        mSportRingData.appSetSystemTime(System.currentTimeMillis());
        //设置用户信息
        if (mUserBean != null) {
            mSportRingData.appSetUser(mUserBean.getSex(),mUserBean.getAge(), (int) mUserBean.getHeight(), (int) mUserBean.getWeight());
        }
        //查询绑定信息
        mSportRingData.getAppBindInfo();
        //请求版本信息
        mSportRingData.appGetSystemVersion();
        //请求勿扰设置
        mSportRingData.appGetDisturb();
        //请求芯片类型
        mSportRingData.appGetIcType();

        //查询实时数据
        mSportRingData.appGetCurrentData();
        //查询运动戒指历史数据
        mSportRingData.getDeviceHistory();
    }

    /**
     * 获取运动戒指对象,判断是否为空
     *
     * @return 返回运动戒指对象
     */
    public SportRingData getZalvoTiaWatchData() {
        return mSportRingData;
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // The outer listener is told before the OTA and MAC filters, so it sees every disconnect.
        if (mOnCallback != null) {
            mOnCallback.onDisConnected(mac, status);
        }
        if (mOtaStatus) {
            L.i("OTA状态,不处理");
            return;
        }
        // A disconnect from any ring other than the bound one changes nothing.
        if (mDeviceMac != null && !mac.equalsIgnoreCase(mDeviceMac)) {
            return;
        }
        // With status 133 or 257, a count of 5 or more restarts at 0. These codes therefore loop
        // through the short delays and never reach the long one.
        if (133 == status || 257 == status) {
            if (mResetConnectNumber >= 5) {
                mResetConnectNumber = 0;
            }
        }
        // The delay grows with the count. Count 0 gives 0 ms, 1 gives 5000 ms, 5 gives 25000 ms,
        // and 6 or more gives 720000 ms. The count is raised after the delay is chosen.
        int delayTime = mResetConnectNumber <= NO_AILINK_UUID_MAX_NUMBER ?
                RESET_CONNECT_TIME * mResetConnectNumber * 5 : SYN_TIME_OUT * 72;
        //重置连接
        mHandler.removeMessages(RESET_CONNECT);
        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, delayTime);
        mResetConnectNumber++;
        L.i("通知连接断开:" + mac + "   状态码:" + status);
        sendWatchStatus(false);
        // The data object is released, and the next good discovery creates a new one.
        if (mSportRingData != null) {
            mSportRingData.clear();
            mSportRingData = null;
        }
    }

    /**
     * 发送运动戒指状态
     *
     * @param status 发送运动戒指状态
     */
    private void sendWatchStatus(boolean status) {
        // Repeats return early. mOldStatus is updated before the device lookup, so the value is
        // recorded even when mDeviceId matches no device.
        if (mOldStatus == status) {
            return;
        }
        mOldStatus = status;
        L.i("运动戒指状态:" + status);
        Device device = DBHelper.getInstance().findDevice(mDeviceId);
        if (device == null) {
            return;
        }
        // Stored as the text "true" or "false", then broadcast to local listeners.
        device.setAttach(status + "");
        DBHelper.getInstance().updateDevice(device);
        Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_STATUS);
        intent.putExtra(BroadcastConfig.REFRESH_WATCH_STATUS, status);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 初始化WatchBleDevice对象
     *
     * @param bleDevice bleDevice
     */
    public SportRingData initWatchBleDevice(BleDevice bleDevice) {
        L.i("初始化WatchBleDevice对象:" + bleDevice);
        SportRingData sportRingData = null;
        SportRingData instance = SportRingData.getInstance();
        if (instance != null) {
            BleDevice bleDevice1 = instance.getBleDevice();
            // Reuse needs the very same BleDevice reference. Both paths register this service as a
            // callback on the returned object.
            if (bleDevice1 != null && bleDevice1 == bleDevice) {
                L.i("当前实例已存在,不重复创建");
                sportRingData = instance;
                sportRingData.addOnCallback(this);
                return sportRingData;
            }
        }
        L.i("创建新的SportRingData对象");
        sportRingData = SportRingData.init(mVid, bleDevice);
        sportRingData.addOnCallback(this);
        return sportRingData;
    }

    /**
     * 注册系统广播和本地刷新广播
     */
    private void bleState() {
        try {
            // Each receiver is built only while its field is null, so repeated calls do not
            // register twice.
            if (mSystemReceiver == null) {
                isSystemReceiverRegistered = false;
                IntentFilter filter = new IntentFilter();
                mSystemReceiver = new SystemReceiver();
                filter.addAction(Intent.ACTION_POWER_CONNECTED);//接通电源
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                // From API 33 the system receiver is registered through mContext with
                // RECEIVER_EXPORTED. Older levels register through the service itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mSystemReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mSystemReceiver, filter);
                }

                L.i("注册广播成功:来电,语言,时间等");
                isSystemReceiverRegistered = true;
            }

            if (mLocalBroadcastRefreshReceiver == null) {
                isRefreshReceiverRegistered = false;
                IntentFilter filter = new IntentFilter();
                mLocalBroadcastRefreshReceiver = new LocalBroadcastRefreshReceiver();
                filter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
                filter.addAction(BroadcastConfig.APP_FRONT_DESK);
                filter.addAction(BroadcastConfig.APP_LOGIN_OUT);
                filter.addAction(BroadcastConfig.APP_LOGIN);
                // A plain action string that LocalBroadcastRefreshReceiver matches to show or drop
                // the notification.
                filter.addAction("KEEP_ALIVE_NOTIFICATION_BROADCAST");
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocalBroadcastRefreshReceiver, filter);
                isRefreshReceiverRegistered = true;
            }

        } catch (IllegalArgumentException e) {
            L.e("注册广播失败:" + e.getMessage());
            e.printStackTrace();
        }

    }

    //检测新的一天
    private void checkNewDay() {
        //保存运动戒指保存的记步日期
        String savedDay = SportRingTimeUtils.getTimeDay(SPSportRing.getInstance().getTodayAllData()[3]);
        //获取当前时间
        long timeStart = System.currentTimeMillis();
        String today = SportRingTimeUtils.getTimeDay(timeStart);
        //如果新的一天
        if (!savedDay.equalsIgnoreCase(today)) {
            onCallbackCurrentData(-1, 0, 0, 0);
            L.iw("不是同一天,清空实时数据");
        }
    }

    @Override
    public void bleOpen() {
        L.iw("蓝牙打开");
        // Runs on the main thread. Unless OTA is active, it resets the retry count and reconnects
        // in 1 s.
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleOpen();
            }
            if (mOtaStatus) {
                L.i("OTA状态,不处理");
                return;
            }
            mResetConnectNumber = 0;
            mHandler.removeMessages(RESET_CONNECT);
            mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
        });
    }

    @Override
    public void bleClose() {
        L.iw("蓝牙关闭");
        // Only the listener call moves to the main thread; the teardown below runs on the calling
        // thread. After it, the queued reconnect is cancelled, and only a later trigger such as
        // bleOpen starts one again.
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.bleClose();
            }
        });
        if (mOtaStatus) {
            L.i("OTA状态,不处理");
            return;
        }
        if (mSportRingData != null) {
            mSportRingData.clear();
            mSportRingData = null;
        }
        disconnectAll();
        sendWatchStatus(false);
        mScanStatus = false;
        mHandler.removeMessages(RESET_CONNECT);
    }


    /**
     * Carries the runnables from runOnMainThread. It is kept apart from mHandler, whose messages
     * onDestroy clears.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    private void runOnMainThread(Runnable runnable) {
        // Already on the main thread, the runnable runs at once; from any other thread it is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reconnect and stop messages are cleared first so none fire during teardown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        L.i("onDestroy");
        finish();
    }

    private boolean mFinish = false;

    @Override
    public void finish() {
        // The guard lets finish run its teardown only once. STOP_SERVER and onDestroy can both
        // reach it.
        if (mFinish) {
            return;
        }
        stopScan();
        if (mSportRingData != null) {
            mSportRingData.clear();
        }
        mSportRingData = null;
        mOnCallback = null;
        unregisterReceiver();
        super.finish();
        mFinish = true;
        L.i("退出释放资源");
        stopSelf();
    }

    private void unregisterReceiver() {
        // Returns while mContext is unset. Each field is reset only after its unregister succeeds,
        // and failures are logged.
        if (mContext == null) {
            return;
        }
        try {
            if (mSystemReceiver != null && isSystemReceiverRegistered) {
                mContext.unregisterReceiver(mSystemReceiver);
                mSystemReceiver = null;
                isSystemReceiverRegistered = false;
            }
            if (mLocalBroadcastRefreshReceiver != null && isRefreshReceiverRegistered) {
                LocalBroadcastManager
                        .getInstance(mContext)
                        .unregisterReceiver(mLocalBroadcastRefreshReceiver);
                mLocalBroadcastRefreshReceiver = null;
                isRefreshReceiverRegistered = false;
            }
        } catch (Exception e) {
            L.e("注销Receiver" + e.getMessage());
        }
    }


    @Override
    public void setOnCallback(OnCallbackBle onCallback) {
        // Sets the outer listener that the forwarding callbacks below notify; finish sets it back
        // to null.
        mOnCallback = onCallback;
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
        // A result for the bound MAC resets the retry count and connects at once on the callback
        // thread. Every result is still forwarded.
        if (bleValueBean != null &&
                !TextUtils.isEmpty(mDeviceMac) &&
                bleValueBean.getMac().equalsIgnoreCase(mDeviceMac)) {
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
        //扫描结束，如果还没连上手环,则再连一次
        if (!TextUtils.isEmpty(mDeviceMac) && !isConnectStatus()) {
            L.i("不在连接状态,并且扫描超时,尝试连接");
            connectWristband(mDeviceMac);
        }
    }

    @Override
    public void onScanErr(int error, long time) {
        runOnMainThread(() -> {
            try {
                L.e("蓝牙扫描异常:" + error + "   " + time);
                // A connect is tried on every scan error before the listener is told.
                connectWristband(mDeviceMac);
                if (mOnCallback != null) {
                    mOnCallback.onScanErr(error, time);
                }
                //重启服务
                if (error == 2) {
                    stopSelf();
                    mHandler.post(() -> {
                        try {
                            Intent intent = new Intent(mContext, SportRingServer.class);
                            startService(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
            if (mOnCallback != null) {
                mOnCallback.onConnecting(mac);
            }
        });
    }

    @Override
    public void onConnectionSuccess(String mac) {
        runOnMainThread(() -> {
            if (mOnCallback != null) {
                mOnCallback.onConnectionSuccess(mac);
            }
        });
    }

    @Override
    public void onCallbackIcType(int ota, int dialOta, String icType, String mcuType) {
        // Saved under the keys OTA, DIAL, IC_TYPE and IC_CODE.
        Map<String, String> map = new HashMap<>();
        map.put("OTA", String.valueOf(ota));
        map.put("DIAL", String.valueOf(dialOta));
        map.put("IC_TYPE", icType);
        map.put("IC_CODE", mcuType);
        SPSportRing.getInstance().setWatchUpdateType(map);
        L.iw("芯片信息:" + icType + " || " + mcuType + " || " + ota + " || " + dialOta);
    }

    @Override
    public void onCallbackSystemTime(int typeStatus, long time, int sum, int postion) {
        // Only typeStatus 0x10 makes the phone's current time go to the ring; other values are
        // ignored.
        if (typeStatus == 0x10) {
            if (mSportRingData != null) {
                mSportRingData.appSetSystemTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onCallbackLogin(int loginStatus) {
        if (loginStatus == 0x00) {
            L.i("运动戒指登录成功");
        }else {
            L.e("运动戒指登录失败");
        }
        // The sync runs whether or not the login succeeded.
        initSynWatchData();
    }

    @Override
    public void onCallbackPair() {
        if (mSportRingData != null) {
            L.iw("请求配对4.0");
        }
    }

    @Override
    public void onCallbackSystemVersion(List<String> sysVersion) {
        L.i("运动戒指版本:" + Arrays.toString(sysVersion.toArray()));
        SPSportRing.getInstance().setWatchVersion(sysVersion);
    }

    @Override
    public void onCallbackUser(int typeSatus, int os, int sex, int age, float height, float weight) {
        L.i("用户信息:" +
                "os=" + (os == 0 ? "android" : "ios") +
                " sex=" + (sex == 0 ? "女" : "男") +
                " age=" + age +
                " height=" + height +
                " weight=" + weight);
    }

    @Override
    public void onCallbackDisturb(int typeSatus, boolean allDay, List<SportRingNoDisturbBean> disturbList) {
        // Merges into the stored settings, or a new object when none is saved, then saves it back.
        SportRingNoDisturbBeanAll sportRingNoDisturbBeanAll = SPSportRing.getInstance().getWatchNoDisturbData();
        if (sportRingNoDisturbBeanAll == null) {
            sportRingNoDisturbBeanAll = new SportRingNoDisturbBeanAll();
        }
        sportRingNoDisturbBeanAll.setAllDay(allDay);
        sportRingNoDisturbBeanAll.setList(disturbList);
        SPSportRing.getInstance().setWatchNoDisturbData(sportRingNoDisturbBeanAll);
        L.i("勿扰设置:" + sportRingNoDisturbBeanAll);
    }

    @Override
    public void onCallbackBind(int type, long id, Map<Integer, Boolean> showMapAll, String macBt) {
        //没绑定
        if (id == 0 && showMapAll.size() == 0) {
            L.i("绑定失败:取消绑定或者绑定超时");
            return;
        }
        SPSportRing.getInstance().setWatchSupportList(showMapAll);
        StringBuilder getString = new StringBuilder("[");

        for (Integer key : showMapAll.keySet()) {
            getString.append(key).append("=").append(showMapAll.get(key)).append(",");
        }
        L.i("绑定成功,保存支持的功能列表:" + getString.append("]"));
        SPSportRing.getInstance().setDeviceMacBt(macBt);
    }

    @Override
    public void onCallbackHeartData(int typeSatus, List<SportRingHeartDataBean> list) {
        L.iw("心率数据,数量:" + list.size());
        // typeSatus 0x00 becomes the update flag in saveData. Each callback passes its own type
        // code: heart 1, blood pressure 2, oxygen 3, steps 4, sleep 5, sport 6, sugar 7,
        // temperature 8, pressure 9, fatigue 10, microcirculation 11, HRV 12.
        saveData(typeSatus == 0x00, 1, 0, list);
    }

    @Override
    public void onCallbackBloodPressureData(int typeSatus, List<SportRingBloodPressureDataBean> list) {
        L.iw("血压数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 2, 0, list);
    }

    @Override
    public void onCallbackBloodOxygenData(int typeSatus, List<SportRingBloodOxygenDataBean> list) {
        L.iw("血氧数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 3, 0, list);
    }

    @Override
    public void onCallbackDailyDataNew(int typeSatus, List<SportRingStepDataBean> list) {
        L.iw("步数数据New,数量:" + list.size());
        saveData(typeSatus == 0x00, 4, 0, list);
    }

    @Override
    public void onCallbackDailyDataOld(int typeSatus, List<SportRingStepDataBean> list) {
        L.iw("步数数据Old,数量:" + list.size());
        if (list.size() <= 0) {
            return;
        }
        if (mSportRingRecordLoadUtils == null) {
            mSportRingRecordLoadUtils = new SportRingRecordLoadUtils();
        }
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long userId = mUserMain.getSubUserId();
        // Old-format steps are first turned into records by SportRingRecordLoadUtils. The listener
        // then saves them as type 4 and empties the incoming list.
        mSportRingRecordLoadUtils.getStepRecord(appUserId, userId, list,
                records -> {
                    saveData(typeSatus == 0x00, 4, 0, records);
                    list.clear();
                });
    }

    @Override
    public void onCallbackSleepData(int typeSatus, List<SportRingSleepDataBean> list) {
        L.iw("睡眠数据,数量:" + list.size());
        if (list.size() <= 0) {
            return;
        }
        if (mSportRingRecordLoadUtils == null) {
            mSportRingRecordLoadUtils = new SportRingRecordLoadUtils();
        }
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        long appUserId = mUserMain.getAppUserId();
        long userId = mUserMain.getSubUserId();
        long deviceId = mDeviceId;
        // Sleep entries become SleepRecord objects tied to the bound device id, and are saved as
        // type 5 before the input list is emptied.
        mSportRingRecordLoadUtils.getSleepRecord(list, appUserId, deviceId, userId, new SportRingRecordLoadUtils.onRecordListener<SleepRecord>() {
            @Override
            public void onRecord(List<SleepRecord> records) {
                saveData(typeSatus == 0x00, 5, 0, records);
                list.clear();
            }
        });

    }

    @Override
    public void onCallbackSportDataRecord(int typeSatus, List<SportRingSportDataBean> list) {
        L.iw("运动数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 6, 0, list);
    }

    @Override
    public void onCallbackBloodSugarData(int typeSatus, List<SportRingBloodSugarDataBean> list) {
        L.iw("血糖数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 7, 0, list);
    }

    @Override
    public void onCallbackTempData(int typeSatus, List<SportRingTempDataBean> list) {
        L.iw("体温数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 8, 0, list);
    }

    @Override
    public void onCallbackPressureData(int typeSatus, List<SportRingPressureDataBean> list) {
        L.iw("压力数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 9, 0, list);
    }

    @Override
    public void onCallbackFatigueData(int typeSatus, List<SportRingTiredDataBean> list) {
        L.iw("疲劳数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 10, 0, list);
    }

    @Override
    public void onCallbackMicrocirculationData(int typeSatus, List<SportRingMicrocirculationDataBean> list) {
        L.iw("微循环数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 11, 0, list);

    }

    @Override
    public void onCallbackHRVData(int typeSatus, List<SportRingHRVDataBean> list) {
        L.iw("心率变异性数据,数量:" + list.size());
        saveData(typeSatus == 0x00, 12, 0, list);

    }

    private void saveData(boolean update, int dataType, int subType, List dataList) {
        if (dataList == null) {
            return;
        }
        // On upload success, the refresh broadcast of type 2 goes out when update is true. When it
        // is false, only type 12 sends it.
        SportRingUploadHistoryUtils.getInstance().setOnUpUpdateLoadListener(type -> {
            L.iw("上传数据成功type=:" + type + "  是否需要实时刷新:" + update);
            if (update) {
                sendBroadcastRefreshData(2);
            } else {
                if (type == 12) {
                    sendBroadcastRefreshData(2);
                }
            }
        });
        if (mUserMain == null) {
            mUserMain = DBHelper.getInstance().findUserMain();
        }
        // With no main user even after a database lookup, nothing is saved or uploaded.
        if (mUserMain == null) {
            return;
        }
        long appUserId = mUserMain.getAppUserId();
        long userId = mUserMain.getSubUserId();
        String token = SP.getInstance().getToken();
        long deviceId = mDeviceId;
        SportRingUploadHistoryUtils.getInstance().saveData(appUserId, userId, token, deviceId, dataType, subType, dataList);
    }

    @Override
    public void onCallbackCurrentData(int type, long curStep, long curSleep, long heart) {
        // Any negative value rejects the whole update.
        if (curStep < 0 || curSleep < 0 || heart < 0) {
            return;
        }
        //记步广播
        SPSportRing.getInstance().setTodayAllData(curStep, curSleep, heart, System.currentTimeMillis());
        // The stored values get the current time, and the notification shows the step count. The
        // refresh broadcast goes out only while the app is in the foreground.
        refreshNotification(curStep + mContext.getString(R.string.frame_data_step));
        if (mAppFrontDeskStatus) {
            sendBroadcastRefreshData(6);
        }
    }

    /**
     * 系统广播
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private class SystemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Time, timezone and date changes push the phone time to a connected ring and rerun
            // the new-day check.
            if (action.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED)
                    || action.equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equalsIgnoreCase(Intent.ACTION_DATE_CHANGED)) {
                if (mSportRingData != null) {
                    mSportRingData.appSetSystemTime(System.currentTimeMillis());
                }
                checkNewDay();
            } else if (action.equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED)
                    || action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                L.i("接通电源/网络状态改变,触发刷新蓝牙策略");
                // Power or network changes restart the retry sequence and reconnect in 1 s.
                mResetConnectNumber = 0;
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            }

        }

    }


    /**
     * 运动戒指数据,刷新广播
     */
    private class LocalBroadcastRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This service also sends REFRESH_WATCH_DATE with types 2 and 6, and those arrive here
            // but match no branch.
            if (action.equalsIgnoreCase(BroadcastConfig.REFRESH_WATCH_DATE)) {
                //如果需要刷新
                int refreshType = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                //只有是实时数据范围才刷新
                if (refreshType == 1) {
                    //重新同步数据
                    if (mSportRingData != null) {
                        // Type 1 with a live ring asks again for live data and history. With no
                        // ring object, a reconnect is queued instead.
                        mSportRingData.appGetCurrentData();

                        //查询运动戒指历史数据
                        mSportRingData.getDeviceHistory();
                    } else {
                        mHandler.removeMessages(RESET_CONNECT);
                        mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
                    }
                }
            } else if (action.equals(BroadcastConfig.APP_FRONT_DESK)) {
                //前后台切换,调整扫描模式
                mAppFrontDeskStatus = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, true);
                if (mAppFrontDeskStatus) {
                    //前台频繁扫描
                    mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
                } else {
                    //后台低功耗扫描
                    mScanMode = ScanSettings.SCAN_MODE_LOW_POWER;
                }
                // The mode applies from the next scan. The retry count is reset and a reconnect
                // follows in 1 s.
                sendBroadcastRefreshData(6);
                mResetConnectNumber = 0;
                L.i("前后台切换,触发刷新蓝牙策略");
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN)) {
                L.i("登录成功,触发刷新蓝牙策略");
                mAppLogin = true;
                //同步数据
                mResetConnectNumber = 0;
                mHandler.removeMessages(RESET_CONNECT);
                mHandler.sendEmptyMessageDelayed(RESET_CONNECT, RESET_CONNECT_TIME);
            } else if (action.equals(BroadcastConfig.APP_LOGIN_OUT)) {
                L.i("退出登录");
                // With mAppLogin false, queued RESET_CONNECT messages return early. All links are
                // dropped, saved ring data for the MAC is cleared, and STOP_SERVER finishes the
                // service.
                mAppLogin = false;
                //通知退出，清空数据
                disconnectAll();
                SPSportRing.getInstance().clear(mDeviceMac);
                mHandler.sendEmptyMessage(STOP_SERVER);
            }else if (action.equalsIgnoreCase("KEEP_ALIVE_NOTIFICATION_BROADCAST")) {
                boolean boolBroadcast = intent.getBooleanExtra("KEEP_ALIVE_NOTIFICATION_BROADCAST", true);
                if (boolBroadcast) {
                    long[] todayAllData = SPSportRing.getInstance().getTodayAllData();
                    // Index 0 of the saved daily data is shown as the step text.
                    refreshNotification(todayAllData[0] + mContext.getString(R.string.frame_data_step));
                } else {
                    // Passing true removes the foreground state together with its notification.
                    stopForeground(true);
                }
            }
        }
    }

    public void clearZalvoTiaWatch() {
        // Releases the data object, then disconnects and removes the bound MAC from the base
        // class's connections.
        if (mSportRingData != null) {
            mSportRingData.clear();
            mSportRingData = null;
        }
        disconnect(mDeviceMac);
        removeConnect(mDeviceMac);
    }

    /**
     * Gives bound clients direct access to this service instance.
     */
    public class BluetoothBinder extends Binder {
        public SportRingServer getService() {
            return SportRingServer.this;
        }
    }


    /**
     * Created on first use by the step and sleep callbacks.
     */
    private SportRingRecordLoadUtils mSportRingRecordLoadUtils;

    //前台服务通知
    public void refreshNotification(String msg) {
        try {
            // The activity opened from the notification is found by class name. If the class is
            // missing, the exception is logged and no notification is shown.
            Intent notificationIntent = new Intent(mContext, Class.forName("com.normevik.elink.activity.main.MainActivity"));
            ForegroundNotificationUtils notificationUtils = new ForegroundNotificationUtils();
            Notification notification = notificationUtils.createNotification(
                    mContext,
                    msg,
                    notificationIntent,
                    R.mipmap.ic_launcher,
                    true);
            startForeground(notification, SPKeepAlive.getInstance().getNotificationSwitch());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The same id serves the foreground notification and the plain one, so each replaces the
     * other.
     */
    private int startForegroundId = 1;
    public void startForeground(Notification notification, boolean status) {
        try {
            // When the keep-alive switch is on, the service runs in the foreground. Otherwise the
            // notification is posted under the tag "notify" without foreground status, and
            // failures are logged.
            if (status) {
                startForeground(startForegroundId, notification);
            } else {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify("notify", startForegroundId, notification);
            }
        } catch (Exception e) {
            L.e("startForeground:" + e.toString());
            e.printStackTrace();
        }
    }

}
