/*
 * Runs a watch firmware upgrade screen: it shows the watch's stored version, asks a server for a
 * newer MCU package, and on a tap downloads that package and flashes it over Bluetooth. Data flows
 * from initData through refreshDeviceVersion, getNewVersion and checkVersion to refreshVersion,
 * which keeps the download URL as the tag of the new-version text view. A tap leads to
 * downloadNewVersion, then otaUpdate, which picks one flashing path from the stored OTA and
 * IC_TYPE values. The flag mOtaStatus blocks repeat starts and leaving the screen, and outcomes
 * arrive as handler messages that uiHandlerMessage turns into the final screen state.
 */
package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.ota.OnBleFlashListener;
import com.solretro.modulewatch.ble.ota.OnBleOTAListener;
import com.solretro.moduleleapwatch.ble.ota.ZalvoTiaWatchOtaManager;
import com.normevik.mbluetoothlib.ota.jl.JLManager;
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
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;
import java.util.Map;

public class WatchFirmwareUpgradeActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback {

    /**
     * Message codes posted to mHandler and handled in uiHandlerMessage: UPDATE_OK and UPDATE_ERR
     * end an upgrade, VERSION_TIME_OUT falls back to the stored version, and RECONNECT_DEVICE
     * starts a new connection to mDeviceMac.
     */
    private static final int UPDATE_OK = 1;
    private static final int UPDATE_ERR = 2;
    private static final int VERSION_TIME_OUT = 3;
    private static final int RECONNECT_DEVICE = 4;


    private TextView tv_watch_ota_version;
    private TextView tv_watch_ota_not_new_version;
    private TextView tv_watch_ota_check_ok;
    private ImageView img_watch_ota_logo;
    private SeekBar sb_watch_ota;
    private TextView tv_watch_update_tips;

    private Device mDevice;
    private UniversalOtaUtils mUniversalOtaUtils;
    private BleDevice mBleDevice;
    private String mWatchVersion;
    /**
     * Set to true only when the server offered a version higher than the watch's; the click
     * handler ignores taps while it is false.
     */
    private boolean mNewVersion = false;
    /**
     * Value shown on the seek bar; the JL progress callback also compares against it so it only
     * redraws when the whole percent changes.
     */
    private int mProgress;
    private WatchDownloadFirmwareUtils mWatchUpdateUtils;
    private String mDeviceMac;

    /*********************升级相关****************************/
    private volatile boolean mOtaStatus = false;//OTA升级状态
    /**
     * Downloaded file path, kept so that onServiceSuccess can restart otaUpdate with the same file
     * after a reconnect.
     */
    private String mOtaPath;
    /*********************杰里升级相关****************************/
    private JLManager mJLManager;

    /**
     * Shared by onDisConnected and the JL failure callback; when either one raises it to five, the
     * upgrade is abandoned with UPDATE_ERR.
     */
    private int mUpgradeErrNumber = 0;//升级出错的次数

    /**
     * Read only by UPDATE_OK, which logs the elapsed time in whole seconds.
     */
    private long mStartUpdateTime = 0;//升级开始时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_firmware_upgrade;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Both end states clear mNewVersion and mOtaStatus, so leaving the screen is allowed
        // again. They also stop the blinking tip and tell the service that OTA is over.
        switch (msg.what) {
            case UPDATE_OK:
                mNewVersion = false;
                mOtaStatus = false;
                Animation animation = tv_watch_update_tips.getAnimation();
                if (animation != null) {
                    animation.reset();
                    animation.cancel();
                }
                sb_watch_ota.setProgress(0);
                // On success the offered version becomes the shown current version, and the empty
                // tag makes later taps return early instead of downloading again.
                String text = tv_watch_ota_not_new_version.getText().toString().trim();
                tv_watch_ota_version.setText(text);
                tv_watch_ota_not_new_version.setTag("");
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_success);
                if (mBluetoothService != null) {
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                L.i("本次升级耗时:" + (System.currentTimeMillis() - mStartUpdateTime) / 1000 + "秒");
                break;
            case UPDATE_ERR:
                mNewVersion = false;
                mOtaStatus = false;
                Animation animation2 = tv_watch_update_tips.getAnimation();
                if (animation2 != null) {
                    animation2.reset();
                    animation2.cancel();
                }
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
                sb_watch_ota.setProgress(100);
                if (mBluetoothService != null) {
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                break;
            case VERSION_TIME_OUT:
                // Fallback when the watch does not answer appGetSystemVersion within five seconds:
                // the saved version list is used instead.
                onCallbackSystemVersion(SPWatch.getInstance().getWatchVersion());
                break;
            case RECONNECT_DEVICE:
                // Marks the handshake for this MAC as not done before connecting again; a
                // successful connection comes back through onServicesDiscovered.
                BleConfig.setHandshakeStatus(mDeviceMac, false);
                connectBle(mDeviceMac);
                L.i("开始回连:" + mDeviceMac);
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        tv_watch_ota_check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A download starts only when a newer version was offered, no upgrade is running,
                // and the tag holds a non-empty URL. For example, right after UPDATE_OK the tag is
                // "", so a second tap does nothing.
                if (!mNewVersion) {
                    return;
                }
                if (mOtaStatus) {
                    return;
                }
                String tag = (String) tv_watch_ota_not_new_version.getTag();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                tv_watch_update_tips.setVisibility(View.VISIBLE);
                Animation showHideAnim = SportRingAnimUtils.getShowHideAnim(1000);
                tv_watch_update_tips.startAnimation(showHideAnim);
                downloadNewVersion(tag);
            }
        });
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_firmware_upgrade);
        }
        // Without a MAC the screen closes at once; myFinish allows this because mOtaStatus is
        // still false at this point.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(mDeviceMac);
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic, mDevice != null ? mDevice.getBindUrl() : "", img_watch_ota_logo);

        List<String> watchVersion = SPWatch.getInstance().getWatchVersion();
        // Only the first stored entry is used. An empty list gives "", which onServiceSuccess
        // later treats as a reason to ask the watch for its version.
        mWatchVersion = watchVersion.isEmpty() ? "" : watchVersion.get(0);
        refreshDeviceVersion(mWatchVersion);
    }

    /**
     * Called at start and again whenever the watch reports its version: it shows the current
     * version, clears the offered one, then queries the server.
     */
    private void refreshDeviceVersion(String mWatchVersion) {
        tv_watch_ota_version.setText(mWatchVersion);//设备当前版本
        tv_watch_ota_not_new_version.setText("");//新版本为空,
        getNewVersion(mWatchVersion);
    }

    private void getNewVersion(String mcuVer) {
        // Without a device record there is no type, vid or pid to send, so no query is made and
        // the screen keeps its cleared new-version field.
        if (mDevice != null) {
            if (mUniversalOtaUtils == null) {
                mUniversalOtaUtils = new UniversalOtaUtils();
            }
            String typeStr = String.valueOf(mDevice.getType());
            String vidStr = String.valueOf(mDevice.getVid());
            String pidStr = String.valueOf(mDevice.getPid());
            mUniversalOtaUtils.newUpgradeMcuHttpNew(mDeviceMac, mcuVer, typeStr, vidStr, pidStr, new UniversalOtaUtils.OnUpGradeDataNewListener() {
                @Override
                public void onSuccess(UpgradeNewData.DataBean dataBean) {
                    try {
                        List<UpgradeNewData.DataBean.McuPackagesBean> packages = dataBean.getMcuPackages();
                        if (packages == null || packages.size() == 0) {
                            refreshVersion("", "");
                        } else {
                            // Only the first package counts, and its full version string is
                            // versionHead followed by version, so it matches the format of the
                            // watch's own version.
                            UpgradeNewData.DataBean.McuPackagesBean bean = packages.get(0);
                            String versionHead = bean.getVersionHead();
                            String version = bean.getVersion();
                            version = versionHead + version;
                            String downloadUrl = bean.getDownloadUrl();
                            checkVersion(mcuVer, version, downloadUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        }
    }

    /**
     * Each string is split on 'S', and the part after the first 'S' is weighted as
     * major*10000+minor*100+patch. For example, local "W1S1.2.3" gives 10203 and server "W1S1.3.0"
     * gives 10300, so the package is offered. A string without 'S' or a non-numeric part throws,
     * is caught, and leaves the view as it was.
     */
    private void checkVersion(String mcuVer, String version, String downloadUrl) {
        try {
            if (!TextUtils.isEmpty(version)) {
                String[] split = mcuVer.split("S");//本机的版本字符串
                String serverVersion = split[1];//取S之后的版本号

                String[] split2 = version.split("S");//服务器的版本字符串
                String serverVersion2 = split2[1];//取S之后的版本号

                String[] split1 = serverVersion.split("\\.");
                int serverInt = Integer.parseInt(split1[0]) * 10000 + Integer.parseInt(split1[1]) * 100 + Integer.parseInt(split1[2]);

                String[] split3 = serverVersion2.split("\\.");
                int serverInt2 = Integer.parseInt(split3[0]) * 10000 + Integer.parseInt(split3[1]) * 100 + Integer.parseInt(split3[2]);

                if (serverInt2 > serverInt) {//有升级
                    refreshVersion(version, downloadUrl);
                } else {//没有有效的升级包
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
     * With no offer, the new-version field mirrors the current version, the tag is cleared and the
     * bar is set to 0. With an offer, the field shows the version, the tag holds the URL and the
     * bar is full.
     */
    private void refreshVersion(String version, String downloadUrl) {
        if (TextUtils.isEmpty(version)) {
            mNewVersion = false;
            tv_watch_ota_not_new_version.setText(tv_watch_ota_version.getText().toString().trim());
            tv_watch_ota_not_new_version.setTag("");
            mProgress = 0;
        } else {
            mNewVersion = true;
            tv_watch_ota_not_new_version.setText(version);
            tv_watch_ota_not_new_version.setTag(downloadUrl);
            mProgress = 100;
        }
        sb_watch_ota.setProgress(mProgress);
    }

    private void downloadNewVersion(String mOtaUrl) {
        if (mWatchUpdateUtils == null) {
            mWatchUpdateUtils = new WatchDownloadFirmwareUtils(mContext);
        }
        if (sb_watch_ota != null) {
            mProgress = 0;
            sb_watch_ota.setProgress(mProgress);
        }

        // The file is always saved as "watch_ota.ufw", so each download replaces the name used by
        // the last one.
        tv_watch_ota_check_ok.setText(R.string.watch_dial_ready_file);

        mWatchUpdateUtils.getDownloadFile(mOtaUrl, "watch_ota.ufw", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                if (sb_watch_ota != null) {
                    mProgress = 0;
                    sb_watch_ota.setProgress(mProgress);
                }
                // If an upgrade is already running, a late download result is dropped. Setting
                // mOtaStatus before flashing also blocks leaving the screen from here on.
                if (mOtaStatus) {
                    return;
                }
                mOtaStatus = true;
                mOtaPath = filePath;
                // With no known device, the upgrade waits for a reconnect, and onServiceSuccess
                // then calls otaUpdate with mOtaPath. Removing the message first keeps only one
                // reconnect queued.
                if (mBleDevice == null) {
                    tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessage(RECONNECT_DEVICE);
                } else {
                    otaUpdate(filePath);
                    mStartUpdateTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onDownloadFail() {
                // The view changes are posted to mHandler. No other state needs undoing, because
                // mOtaStatus is only set on the success path.
                mHandler.post(() -> {
                    tv_watch_update_tips.clearAnimation();
                    tv_watch_update_tips.setVisibility(View.GONE);
                    tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
                });
            }
        });
    }

    /**
     * 升级
     */
    private void otaUpdate(String pathName) {
        // The flashing path comes from the stored type map. If IC_TYPE is empty, the watch is
        // asked for it and UPDATE_ERR is scheduled two seconds later, which ends this attempt.
        if (mBluetoothService != null) {
            mBluetoothService.setOtaStatus(true);
        }
        Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();
        String icType = watchUpdateType.get("IC_TYPE");
        if (TextUtils.isEmpty(icType)) {//空,去获取升级类型,然后等待
            if (mZalvoTiaWatchData == null && mBluetoothService != null) {
                mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            }
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appGetIcType();
            }
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 2000);
            return;
        }
        String ota = watchUpdateType.get("OTA");
        if (ota == null) {
            L.i("OTA类型错误:ota=null");
            mHandler.sendEmptyMessage(UPDATE_ERR);
            return;
        }
        // When OTA is "1", zalvotiaUpdate is used whatever the IC type is. Otherwise "BK" and
        // "19020" each choose a path, and any other IC type fails at once.
        boolean zalvotiaType = Integer.parseInt(ota) == 1;
        if (zalvotiaType) {//OTA类型为1
            zalvotiaUpdate(pathName);
        } else {
            switch (icType) {
                case "BK":
                    bkUpdate(pathName);
                    break;
                case "19020":
                    jlUpdate(pathName);
                    break;
                default:
                    L.i("未识别的指令:" + icType);
                    mHandler.sendEmptyMessage(UPDATE_ERR);
                    break;
            }
        }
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
        // Registers for connection callbacks, and unbindServices removes the listener again. The
        // screen is kept on so it does not sleep during a long transfer.
        CallbackDisIm.getInstance().addListListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mBluetoothService.setOtaStatus(true);
            if (mOtaStatus) {
                L.i("在OTA状态");

                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
                if (mBleDevice == null) {
                    mHandler.sendEmptyMessage(RECONNECT_DEVICE);
                } else {
                    L.i("继续发送");
                    otaUpdate(mOtaPath);
                }
            } else {
                L.i("不是OTA状态");
                if (TextUtils.isEmpty(mWatchVersion)) {
                    mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                    if (mZalvoTiaWatchData == null) {
                        mHandler.sendEmptyMessage(RECONNECT_DEVICE);
                        return;
                    }
                    mZalvoTiaWatchData.addOnCallback(this);
                    mZalvoTiaWatchData.appGetSystemVersion();

                    mHandler.sendEmptyMessageDelayed(VERSION_TIME_OUT, 5 * 1000);
                }
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
            }
        }
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        L.i("连接断开:" + mac + " code=" + status);
        // Only status -1 for this MAC during an upgrade counts. Below five, the device is
        // reconnected after one second; on the fifth such drop, the bar is set to 100 and
        // UPDATE_ERR follows one second later.
        if (mOtaStatus && (mDeviceMac.equalsIgnoreCase(mac)) && status == -1) {
            mUpgradeErrNumber++;
            if (mUpgradeErrNumber >= 5) {
                mOtaStatus = false;
                mProgress = 100;
                if (sb_watch_ota != null) {
                    sb_watch_ota.setProgress(100);
                    mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                }
            } else {
                mHandler.postDelayed(() -> {
                    L.i("在OTA状态,连接超时,请求重连:" + mac);
                    mBluetoothService.disconnectAll();
                    BleConfig.setHandshakeStatus(mDeviceMac, false);
                    connectBle(mac);
                }, 1000);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:" + mac);
        if (mac == null) {
            return;
        }
        // The MAC is compared case-insensitively, so a reported lowercase or uppercase address
        // still resumes this screen's flow.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            onServiceSuccess();
        }
    }

    @Override
    public void bleClose() {
        L.i("蓝牙已关闭");
        // Bluetooth turning off ends the upgrade at once. It clears the flag, releases the JL
        // manager, and replaces any delayed error with an immediate one.
        mOtaStatus = false;
        if (mJLManager != null) {
            mJLManager.release();
        }
        mHandler.removeMessages(UPDATE_ERR);
        mHandler.sendEmptyMessage(UPDATE_ERR);
    }

    @Override
    protected void myFinish() {
        // While an upgrade runs, leaving is refused with a toast, and the service's OTA status
        // stays set.
        if (!mOtaStatus) {
            if (mBluetoothService != null) {
                mBluetoothService.setOtaStatus(false);
            }
            super.myFinish();
        } else {
            MyToast.makeText(mContext, "OTA状态不允许退出", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCallbackSystemVersion(List<String> version) {
        // Cancels the five-second fallback, then refreshes using the first reported entry, or ""
        // when the list is empty.
        mHandler.removeMessages(VERSION_TIME_OUT);
        refreshDeviceVersion(version.isEmpty() ? "" : version.get(0));
    }

    /**
     * ota更新
     */
    private void bkUpdate(String pathName) {

    }

    /**
     * ota更新
     */
    private void zalvotiaUpdate(String pathName) {
        // onServiceSuccess takes the watch data only when it asks the version itself.
        if (mZalvoTiaWatchData == null && mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        }
        // Builds an MCU-type manager on the watch data link, passing its MTU, or 0 when there is
        // no link. A null manager from build fails at once, and success or failure is reported one
        // second later through the handler.
        ZalvoTiaWatchOtaManager otaManager = ZalvoTiaWatchOtaManager.newBuilder()
                .setFilePath(pathName)
                .setOtaType(ZalvoTiaWatchOtaManager.OTA_TYPE_MCU)
                .setBleFlashListener(new OnBleFlashListener() {
                    @Override
                    public void onFlashSuccess() {
                        mOtaStatus = false;
                        mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                    }

                    @Override
                    public void onFlashFailure(int type, String msg) {
                        mOtaStatus = false;
                        mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                    }

                    @Override
                    public void onFlashProgress(float percent, int position, int size) {
                        // The float percent is cut to an int, so a value such as 57.9 shows as 57.
                        mProgress = (int) percent;
                        tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));
                        sb_watch_ota.setProgress(mProgress);
                    }
                })
                .build(mZalvoTiaWatchData, mZalvoTiaWatchData != null ? mZalvoTiaWatchData.getMtu() : 0);
        if (otaManager != null) {
            otaManager.startOta();
        } else {
            mHandler.sendEmptyMessage(UPDATE_ERR);
        }
    }

    /**
     * 杰里升级
     *
     * @param pathName
     */
    private void jlUpdate(String pathName) {
        // The JL manager is built once, with the first file path and device. Later calls, such as
        // retries after a reconnect, only pass the new BleDevice to onBtDeviceConnection, so the
        // manager keeps the file it was built with.
        if (mJLManager == null) {
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(pathName)
                    .setOnBleOTAListener(new OnBleOTAListener() {
                        @Override
                        public void onOtaSuccess() {//升级成功
                            mOtaStatus = false;
                            mProgress = 100;
                            if (sb_watch_ota != null) {
                                sb_watch_ota.setProgress(mProgress);
                                mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                            }
                            L.i("升级成功:" + mOtaStatus);
                        }

                        @Override
                        public void onOtaFailure(int code, String msg) {//升级失败
                            // Failures are ignored outside an upgrade. Below five failures,
                            // onServiceSuccess runs again after one second, which leads back to
                            // otaUpdate, then jlUpdate and onBtDeviceConnection. At five, a toast
                            // is shown and UPDATE_ERR follows.
                            if (mOtaStatus) {
                                mUpgradeErrNumber++;
                                L.i("升级失败:" + code + " 信息:" + msg + "  mUpgradeErrNumber:" + mUpgradeErrNumber);
                                if (mUpgradeErrNumber >= 5) {
                                    MyToast.makeText(mContext, msg, Toast.LENGTH_LONG);
                                    mOtaStatus = false;
                                    mProgress = 100;
                                    if (sb_watch_ota != null) {
                                        sb_watch_ota.setProgress(mProgress);
                                        mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                                    }
                                } else {
                                    mHandler.postDelayed(() -> {
                                        onServiceSuccess();
                                    }, 1000);
                                }
                            } else {
                                L.i("不在OTA状态,不处理OTA失败的逻辑.");
                            }
                        }

                        @Override
                        public void onOtaProgress(float bfb, int fileNumber, int sumFileNumber) {//升级进度
                            // Redraws only when the whole percent changes; for example, 41.2
                            // followed by 41.9 gives a single update to 41.
                            if (sb_watch_ota != null && mProgress != ((int) bfb)) {
                                mProgress = (int) bfb;
                                tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));
                                sb_watch_ota.setProgress(mProgress);
                            }
                        }

                        @Override
                        public void onReconnect(String mac) {//请求重连
                            // Drops all connections, starts a scan, and takes the given MAC as
                            // mDeviceMac. It then reconnects after five seconds through
                            // RECONNECT_DEVICE, replacing any reconnect already pending.
                            L.i("请求回连:" + mac);
                            disconnectAll();
                            startScanBle(3);
                            mDeviceMac = mac;
                            mHandler.removeMessages(RECONNECT_DEVICE);
                            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5 * 1000);
                        }

                    })
                    .setType(1)
                    .build(mBleDevice);
            if (mJLManager != null) {
                mJLManager.startOta();
            }
        } else {
            mJLManager.onBtDeviceConnection(mBleDevice);
        }
    }
}
