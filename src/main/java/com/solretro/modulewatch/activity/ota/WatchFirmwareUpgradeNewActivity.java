/*
 * Checks a watch for newer firmware and installs it over Bluetooth. It reads the installed version
 * from preferences, asks the server for the watch's MCU packages and compares the last one with
 * the installed version. If it is newer, a button downloads the file and hands it to a
 * WatchOtaManager. The volatile flag mOtaStatus marks an update in progress, and mOtaManyConnect
 * marks a reconnect phase. Bluetooth and watch callbacks mostly post numbered messages to the UI
 * handler, which does the final success and failure work, reconnects and restarts. Success and
 * failure both release the manager, so the next attempt builds a fresh one.
 */
package com.solretro.modulewatch.activity.ota;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.ota.OnBleOTAListener;
import com.solretro.modulewatch.ble.ota.WatchOtaManager;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulesportring.utils.SportRingAnimUtils;
import com.solretro.modulewatch.utils.WatchDownloadFirmwareUtils;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;
import com.normevik.mbluetoothlib.utils.BleVersionUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchFirmwareUpgradeNewActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback, OnBleOTAListener {

    private ImageView img_watch_ota_logo;
    private TextView tv_watch_ota_version;
    private TextView tv_watch_ota_not_new_version;
    private TextView tv_watch_ota_check_ok;
    /**
     * Used as a 0–100 progress display: set to 100 when a newer version is offered and on failure,
     * and reset to 0 before a download.
     */
    private SeekBar sb_watch_ota;
    private TextView tv_watch_update_tips;
    private Device mDevice;
    private String mDeviceMac;
    /**
     * First entry of the stored version list; initData closes the screen when it is empty.
     */
    private String mWatchVersion;
    /**
     * True only after refreshVersion accepted a newer server version; it gates the start button
     * and the failure path in bleClose.
     */
    private boolean mNewVersion = false;
    private UniversalOtaUtils mUniversalOtaUtils;
    private WatchDownloadFirmwareUtils mWatchUpdateUtils;
    /**
     * Volatile, so writes made on one thread are seen by listener callbacks on another; while true
     * it blocks exit, version refreshes and a second start.
     */
    private volatile boolean mOtaStatus = false;

    /**
     * What values for uiHandlerMessage; senders usually remove a pending copy first, so only one
     * of each is queued.
     */
    private static final int UPDATE_OK = 1;
    private static final int UPDATE_ERR = 2;
    private static final int VERSION_TIME_OUT = 3;
    private static final int RECONNECT_DEVICE = 4;
    private static final int START_UPDATE = 5;
    private static final int CONNECT_OK = 6;
    /**
     * 500 * 10 = 5000 ms to wait for a system version reply before VERSION_TIME_OUT falls back to
     * the stored version.
     */
    private static final long SEND_TIME_OUT = 500 * 10;


    private HintDataDialogFragment mHintDataDialogFragment;
    /**
     * Set when RECONNECT_DEVICE runs; only then does onServicesDiscovered schedule CONNECT_OK and
     * onDisConnected count drops toward the limit.
     */
    private volatile boolean mOtaManyConnect = false;
    /**
     * Disconnects counted during the reconnect phase; the fifth one fails the update.
     */
    private int mUpgradeErrNumber = 0;

    /**
     * Last whole percent shown. Progress callbacks compare against it, so 41.2 and then 41.9 both
     * cast to 41 and only the first reaches the UI.
     */
    private int mProgress;
    /**
     * Starts empty so the isEmpty checks in onServiceSuccess work even before initData fills it.
     */
    private List<String> mWatchVersionList = new ArrayList<>(0);
    /**
     * Set when the download finishes; UPDATE_OK logs the elapsed time in whole seconds.
     */
    private long mStartUpdateTime = 0;
    /**
     * Connected device taken from the service; cleared on disconnect and when Bluetooth closes,
     * and required before chip type 8 can start.
     */
    private BleDevice mBleDevice;
    private WatchOtaManager mWatchOtaManager;
    /**
     * Local file path from the download, kept so START_UPDATE can run otaUpdate again.
     */
    private String mOtaPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_firmware_upgrade;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // All state changes that end or restart an update run here on the handler, so they stay on
        // one thread no matter which callback posted them.
        switch (msg.what) {
            // Success clears every flag and leaves no URL tag, so the button does nothing until a
            // new version check runs.
            case UPDATE_OK:
                mOtaManyConnect = false;
                mNewVersion = false;
                mOtaStatus = false;
                // Stops the blinking tips animation that the button click started.
                Animation animation = tv_watch_update_tips.getAnimation();
                if (animation != null) {
                    animation.reset();
                    animation.cancel();
                }
                sb_watch_ota.setProgress(0);
                // The target version shown beside it becomes the displayed current version.
                tv_watch_ota_version.setText(tv_watch_ota_not_new_version.getText().toString().trim());
                tv_watch_ota_not_new_version.setTag("");
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_success);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                // Empties the stored version list, so a later screen asks the watch again.
                SPWatch.getInstance().setWatchVersion(new ArrayList<>(0));
                tv_watch_update_tips.setVisibility(View.GONE);
                L.iw("本次升级耗时:" + (System.currentTimeMillis() - mStartUpdateTime) / 1000 + "秒");
                // Removes the data callback and the disconnect listener, so drops after success no
                // longer trigger reconnects.
                unbindServices();
                clearOtaManager();
                break;
            // Failure keeps mNewVersion and the URL tag, so the user can tap the button again and
            // repeat the download.
            case UPDATE_ERR:
                mOtaManyConnect = false;
                mOtaStatus = false;
                animation = tv_watch_update_tips.getAnimation();
                if (animation != null) {
                    animation.reset();
                    animation.cancel();
                }
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
                sb_watch_ota.setProgress(100);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                clearOtaManager();
                L.i("OTA失败,清除信息");
                break;
            // No reply arrived within SEND_TIME_OUT, so the stored list goes through the same path
            // a real reply would take.
            case VERSION_TIME_OUT:
                onCallbackSystemVersion(SPWatch.getInstance().getWatchVersion());
                break;
            // Enters the reconnect phase. The handshake status is cleared first, then the existing
            // manager restarts, or a plain connect runs when there is no manager.
            case RECONNECT_DEVICE:
                mOtaManyConnect = true;
                BleConfig.setHandshakeStatus(mDeviceMac, false);
                if (mWatchOtaManager != null) {
                    mWatchOtaManager.startOta();
                } else {
                    connectBle(mDeviceMac);
                }
                L.iw("开始回连:" + mDeviceMac);
                break;
            // Retries with the saved download path, for example after the IC type arrived or the
            // device reconnected.
            case START_UPDATE:
                otaUpdate(mOtaPath);
                break;
            // Posted one second after service discovery in the reconnect phase; it reruns the
            // connected-service logic.
            case CONNECT_OK:
                onServiceSuccess();
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        // Starts only when a newer version is offered, no update is running and refreshVersion
        // stored a non-empty URL in the tag.
        tv_watch_ota_check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mNewVersion) {
                    return;
                }
                if (mOtaStatus) {
                    return;
                }
                // The tag holds the download URL that refreshVersion set.
                String url = (String) tv_watch_ota_not_new_version.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                tv_watch_update_tips.setVisibility(View.VISIBLE);
                // Blinks the tips text with a 1000 ms animation; both ends of the update cancel
                // it.
                Animation animation = SportRingAnimUtils.getShowHideAnim(1000);
                tv_watch_update_tips.startAnimation(animation);
                //联网获取文件
                downloadNewVersion(url);
            }
        });
    }

    @Override
    protected void initView() {
        img_watch_ota_logo = findViewById(R.id.img_watch_ota_logo);
        tv_watch_ota_version = findViewById(R.id.tv_watch_ota_version);
        tv_watch_ota_not_new_version = findViewById(R.id.tv_watch_ota_not_new_version);
        tv_watch_ota_check_ok = findViewById(R.id.tv_watch_ota_check_ok);
        sb_watch_ota = findViewById(R.id.sb_watch_ota);
        tv_watch_update_tips = findViewById(R.id.tv_watch_update_tips);
        tv_watch_update_tips.setVisibility(View.GONE);
        // Registers for disconnect, discovery and Bluetooth-off callbacks; unbindServices removes
        // it again.
        CallbackDisIm.getInstance().addListListener(this);
        // Keeps the screen on so the phone does not sleep during a long transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_firmware_upgrade);
        }
        //获取MAC
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // Without a MAC or a stored version the screen closes; myFinish allows this because no
        // update is running yet.
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        // May be null; the image then shows the default picture and getNewVersion sends no
        // request.
        mDevice = DBHelper.getInstance().findDevice(mDeviceMac);
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic,
                mDevice != null ? mDevice.getBindUrl() : "", img_watch_ota_logo);
        mWatchVersionList = SPWatch.getInstance().getWatchVersion();
        if (!mWatchVersionList.isEmpty()) {//获取手表版本号
            mWatchVersion = mWatchVersionList.get(0);
        }
        if (TextUtils.isEmpty(mWatchVersion)) {
            myFinish();
            return;
        }
        refreshDeviceVersion(mWatchVersion);
        L.iw("其他 OTA");
    }

    /**
     * Shows the given version, blanks the target version until the server answers, then asks the
     * server.
     */
    private void refreshDeviceVersion(String version) {
        tv_watch_ota_version.setText(version);
        tv_watch_ota_not_new_version.setText("");
        //获取可以更新的版本号
        getNewVersion(version);
    }

    /**
     * Sends the MAC, the version head and number split by BleVersionUtils, and the device type,
     * vid and pid.
     */
    private void getNewVersion(String version) {
        if (mDevice != null) {
            if (mUniversalOtaUtils == null) {
                mUniversalOtaUtils = new UniversalOtaUtils();
            }
            String deviceType = String.valueOf(mDevice.getType());
            String g_vid = String.valueOf(mDevice.getVid());
            String g_pid = String.valueOf(mDevice.getPid());
            String versionHead = BleVersionUtils.getVersionHead(version);
            String versionNumber = BleVersionUtils.getVersion(version);
            mUniversalOtaUtils.newUpgradeMcuHttpNew(mDeviceMac, versionHead, versionNumber, deviceType, g_vid, g_pid,
                    new UniversalOtaUtils.OnUpGradeDataNewListener() {
                        @Override
                        public void onSuccess(UpgradeNewData.DataBean dataBean) {
                            try {
                                // The last package in the list is taken as the newest; its head
                                // and version are joined with no separator to form the target.
                                List<UpgradeNewData.DataBean.McuPackagesBean> mcuPackages = dataBean.getMcuPackages();
                                if (mcuPackages != null && !mcuPackages.isEmpty()) {
                                    //获取最新版本
                                    UpgradeNewData.DataBean.McuPackagesBean lastBean = mcuPackages.get(mcuPackages.size() - 1);
                                    String newVersion = lastBean.getVersionHead() + lastBean.getVersion();
                                    checkVersion(version, newVersion, lastBean.getDownloadUrl());
                                } else {
                                    // An empty package list shows the current version again and
                                    // disables the button.
                                    refreshVersion("", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
        }

    }

    /**
     * 判断是否需要更新
     *
     * @param version
     * @param newVersion
     * @param url
     */
    private void checkVersion(String version, String newVersion, String url) {
        // Only a strictly greater number counts as new; an equal or lower number clears the offer.
        // A version with fewer than three numeric parts throws, and the catch leaves the UI as it
        // was.
        try {
            if (!TextUtils.isEmpty(newVersion)) {
                String old = BleVersionUtils.getVersion(version);
                String[] oldSplit = old.split("\\.");
                // major*10000 + minor*100 + patch, so 1.2.3 becomes 10203 and 1.10.0 becomes
                // 11000, which ranks 1.10.0 above 1.2.3.
                int oldVersion = Integer.parseInt(oldSplit[0]) * 10000 + Integer.parseInt(oldSplit[1]) * 100 + Integer.parseInt(oldSplit[2]);
                String n = BleVersionUtils.getVersion(newVersion);
                String[] nSplit = n.split("\\.");
                int newVersionLe = Integer.parseInt(nSplit[0]) * 10000 + Integer.parseInt(nSplit[1]) * 100 + Integer.parseInt(nSplit[2]);
                if (newVersionLe > oldVersion) {
                    refreshVersion(newVersion, url);
                } else {
                    refreshVersion("", "");
                }
            } else {
                refreshVersion("", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty newVersion shows the current version in the target slot with an empty tag and the
     * bar at 0; otherwise it shows the new version with the URL tag and the bar at 100.
     */
    private void refreshVersion(String newVersion, String url) {
        L.i("新版本：" + newVersion + "   url：" + url);
        // A late server reply during an update would reset the bar and the tag, so it is dropped.
        if (this.mOtaStatus) {
            //正在OTA,不能刷新版本,并且返回;
            return;
        }
        if (TextUtils.isEmpty(newVersion)) {
            mNewVersion = false;
            //显示当前固件版本号
            tv_watch_ota_not_new_version.setText(tv_watch_ota_version.getText().toString().trim());
            tv_watch_ota_not_new_version.setTag("");
            mProgress = 0;
        } else {
            mNewVersion = true;
            //显示最新固件版本号
            tv_watch_ota_not_new_version.setText(newVersion);
            tv_watch_ota_not_new_version.setTag(url);
            mProgress = 100;
        }
        sb_watch_ota.setProgress(mProgress);
    }


    /**
     * Creates the download helper once and reuses it; the file is saved as "watch_ota.ufw" and the
     * status text says a file is being prepared.
     */
    private void downloadNewVersion(String path) {
        if (mWatchUpdateUtils == null) {
            mWatchUpdateUtils = new WatchDownloadFirmwareUtils(mContext);
        }
        if (sb_watch_ota != null) {
            mProgress = 0;
            sb_watch_ota.setProgress(0);
        }
        tv_watch_ota_check_ok.setText(R.string.watch_dial_ready_file);
        mWatchUpdateUtils.getDownloadFile(path, "watch_ota.ufw", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String path) {
                //开始升级
                if (sb_watch_ota != null) {
                    mProgress = 0;
                    sb_watch_ota.setProgress(mProgress);
                }
                // A second completion while an update runs is ignored, so one file is never sent
                // twice at once.
                if (mOtaStatus) {
                    return;
                }
                mStartUpdateTime = System.currentTimeMillis();
                mOtaStatus = true;
                mOtaPath = path;
                otaUpdate(mOtaPath);
            }

            @Override
            public void onDownloadFail() {
                // Failure is reported 500 ms later, replacing any pending report.
                mHandler.removeMessages(UPDATE_ERR);
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 500);
            }
        });
    }

    /**
     * Chip type and code come from the stored map; their values choose the path.
     */
    private void otaUpdate(String path) {
        try {
            Map<String, String> map = SPWatch.getInstance().getWatchUpdateType();
            String icType = map.get("IC_TYPE");
            String icCode = map.get("IC_CODE");
            // Type not yet known: the watch is asked for it and a failure is scheduled in 2000 ms.
            // onCallbackIcType cancels that failure and retries through START_UPDATE if a reply
            // arrives in time.
            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(UPDATE_ERR);
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 2000);
                return;
            }
            if (mBluetoothService != null) {
                mBluetoothService.setOtaStatus(true);
            }

            // A non-numeric type throws here; the catch posts nothing, so the update stays marked
            // as running.
            int parseInt = Integer.parseInt(icType);
            switch (parseInt) {
                // This type needs a connected BleDevice, so without one it reconnects first;
                // onServiceSuccess then schedules START_UPDATE.
                case 8:
                    if (mBleDevice == null) {
                        tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
                        mHandler.removeMessages(RECONNECT_DEVICE);
                        mHandler.sendEmptyMessage(RECONNECT_DEVICE);
                        return;
                    }
                    updateManager(path, parseInt, icCode);
                    break;
                case 23116:
                    //其他
                    updateManager(path, parseInt, icCode);
                    break;
                // Any type other than the two listed fails at once.
                default:
                    L.iw("不支持的芯片类型:" + icType + "  " + icCode);
                    mHandler.sendEmptyMessage(UPDATE_ERR);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * The manager is built once with the path, IC code and listener; it targets the BleDevice when
     * known, otherwise the MAC string. Every call then marks the service busy, clears the
     * handshake status and starts; a reused manager keeps the path it was built with.
     */
    public void updateManager(String path, int type, String icCode) {
        if (mWatchOtaManager == null) {
            L.i("开始初始化OTA管理者");
            WatchOtaManager.Builder builder = WatchOtaManager.newBuilder(mContext)
                    .setFilePath(path)
                    .setTypeCode(icCode)
                    .setOnBleOTAListener(new OnBleOTAListener() {
                        @Override
                        public void onOtaSuccess() {
                            // Clears the running flag before UPDATE_OK, so a failure callback
                            // arriving later falls into the ignored branch.
                            mOtaStatus = false;
                            mProgress = 100;
                            if (sb_watch_ota != null) {
                                sb_watch_ota.setProgress(mProgress);
                                mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                                clearOtaManager();
                            }
                            L.i("升级成功:" + mOtaStatus);
                        }

                        @Override
                        public void onOtaFailure(int errorType, String message) {
                            // Acts only while an update runs, so failures after success, or from a
                            // disconnect the screen has already handled, are ignored.
                            if (mOtaStatus) {
                                L.e("升级失败:" + errorType + " 信息:" + message);
                                mOtaStatus = false;
                                mProgress = 100;
                                if (sb_watch_ota != null) {
                                    sb_watch_ota.setProgress(mProgress);
                                    mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                                }
                            } else {
                                //不处理因为服务时断开引导的OTA失败
                                L.i("不在OTA状态,不处理OTA失败的逻辑.");
                            }
                        }

                        @Override
                        public void onOtaProgress(float progress, int totalSize, int lastPacketSize) {
                            if (sb_watch_ota != null) {
                                if (mProgress != (int) progress) {
                                    L.i("OTA进度:" + progress);
                                    mProgress = (int) progress;
                                    // Progress may arrive off the main thread, so view changes are
                                    // posted with runOnUiThread.
                                    runOnUiThread(() -> {
                                        tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));
                                        sb_watch_ota.setProgress(mProgress);
                                    });
                                }
                            } else {
                                //不处理进度条
                                L.i("进度条为空,不处理进度更新");
                            }
                        }

                        @Override
                        public void onOtaStatus(int status) {
                            L.iw("状态:" + status);
                        }

                        @Override
                        public void onReconnect(String mac) {
                            L.iw("请求回连:" + mac);
                            // The manager asked to reconnect, so it restarts the same transfer
                            // with the handshake status cleared.
                            if (mWatchOtaManager != null) {
                                BleConfig.setHandshakeStatus(mDeviceMac, false);
                                mWatchOtaManager.startOta();
                            }
                        }

                    });
            Object o = mBleDevice == null ? mDeviceMac : mBleDevice;
            mWatchOtaManager = builder.build(o, type);
        }
        if (mWatchOtaManager != null) {
            //开始OTA升级
            mBluetoothService.setOtaStatus(true);
            BleConfig.setHandshakeStatus(mDeviceMac, false);
            mWatchOtaManager.startOta();
        }
    }

    /**
     * Nulling the field lets updateManager build a new manager next time; onServiceSuccess
     * schedules START_UPDATE only while it is null.
     */
    private void clearOtaManager() {
        if (mWatchOtaManager != null) {
            mWatchOtaManager.clear();
            mWatchOtaManager = null;
        }
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            if (mOtaStatus) {
                mBluetoothService.setOtaStatus(true);
                L.i("在OTA状态");
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
                if (mBleDevice == null) {
                    //要重新发送一次回连+进行OTA更新
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                L.i("继续发送");
                if (mWatchOtaManager == null) {
                    mHandler.removeMessages(START_UPDATE);
                    mHandler.sendEmptyMessageDelayed(START_UPDATE, 500);
                }
            } else {
                mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                L.i("不是OTA状态:" + mZalvoTiaWatchData);
                if (mZalvoTiaWatchData == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                mZalvoTiaWatchData.addOnCallback(this);
                // The version request runs only when no stored version exists, so VERSION_TIME_OUT
                // is armed only in that case.
                if (mWatchVersionList.isEmpty() || TextUtils.isEmpty(mWatchVersionList.get(0))) {
                    mZalvoTiaWatchData.appGetSystemVersion();
                    mHandler.sendEmptyMessageDelayed(VERSION_TIME_OUT, SEND_TIME_OUT);
                }
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
            }
        }

    }


    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(WatchFirmwareUpgradeNewActivity.this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        L.i("连接断开:" + mac + " code=" + code + "  mOtaStatus=" + mOtaStatus);
        if (mDeviceMac.equalsIgnoreCase(mac)) {
            mBleDevice = null;
            if (mOtaStatus) {
                //如果是在OTA状态中
                if (mOtaManyConnect) {
                    mUpgradeErrNumber++;
                    if (mUpgradeErrNumber >= 5) {
                        mOtaStatus = false;
                        mProgress = 100;
                        if (sb_watch_ota != null) {
                            sb_watch_ota.setProgress(mProgress);
                            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                        }
                        return;
                    }
                }
                L.i("在OTA状态,连接超时/失败;请求重连:" + mac);
                // Disconnects every device, then reconnects two seconds later through
                // RECONNECT_DEVICE.
                mBluetoothService.disconnectAll();//防止后面出现异常 断开所有连接
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 2000);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:mac=" + mac + " || mDeviceMac=" + mDeviceMac);
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            if (this.mOtaManyConnect) {
                //提供OTA超时连接方法
                mHandler.removeMessages(CONNECT_OK);
                mHandler.sendEmptyMessageDelayed(CONNECT_OK, 1000);
            }
        }
    }

    @Override
    public void bleClose() {
        L.i("蓝牙已关闭");
        if (mNewVersion) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessage(UPDATE_ERR);
        }
        mOtaStatus = false;
        mBleDevice = null;
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            // Asks the system to enable Bluetooth with request code 100.
                            OpenBleExtensionsKt.openBle(WatchFirmwareUpgradeNewActivity.this, 100);
                        }

                        @Override
                        public void onDismiss() {
                            // Closing the dialog resets the button text to its start label.
                            tv_watch_ota_check_ok.setText(R.string.watch_start_ota_upgrade);
                        }
                    });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }


    @Override
    protected void myFinish() {
        if (!mOtaStatus) { //不能终止OTA的退出逻辑
            if (mBluetoothService != null) {
                mBluetoothService.setOtaStatus(false);
            }
            super.myFinish();
        } else {
            MyToast.makeText(mContext, "OTA状态不允许退出", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onServiceErr() {

    }

    //读取系统版本
    @Override
    public void onCallbackSystemVersion(List<String> listStr) {
        mHandler.removeMessages(VERSION_TIME_OUT);
        String mWatchVersion = null;
        if (!listStr.isEmpty()) {
            mWatchVersion = listStr.get(0);
        }
        if (!TextUtils.isEmpty(mWatchVersion)) {
            if (!mWatchVersion.equalsIgnoreCase(this.mWatchVersion)) {
                //如果不相同
                refreshDeviceVersion(mWatchVersion);
            }
        }
    }

    //读取Ic型号信息
    @Override
    public void onCallbackIcType(int type, int code, String strType, String strCode) {
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(START_UPDATE, 500);
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }

    //更新状态
    @Override
    public void onCallbackUpdateStatus(int iD, int state) {
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 500);
        }
    }
}
