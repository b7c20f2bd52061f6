/*
 * Drives the home screen's link to one earphone. It scans over BLE for the stored MAC and
 * connects. Once services are discovered, it sets up the shared EarphoneDevice and subscribes to
 * its data. Each send method passes a TLV command to that device, most of them after showing a
 * loading state. The matching on… callback dismisses loading, saves the reported value in
 * SPEarphone or EarphoneConfigHelper and forwards it to the UIListener. Connection progress also
 * goes out as a number through onBleStatus (1 connecting, 2 connected, 3 disconnected, 4 Bluetooth
 * off). The class also offers classic Bluetooth pairing and applies the configured backgrounds,
 * and onDestroy undoes the registrations made along the way.
 */
package com.solretro.moduleearphone.activity.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.ble.EarphoneBTDevice;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.EarphoneEqConfig;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.moduleearphone.ble.OnEarphoneDataListener;
import com.solretro.moduleearphone.utils.EarphoneConfigHelper;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.viewlib.dialog.WithImageDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.customize.bean.CustomBackgroundBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HomeModel extends BaseModel implements OnEarphoneDataListener {
    /**
     * Scan window in milliseconds (30 seconds); when it expires, onScanTimeOut tries a direct
     * connect by MAC.
     */
    private final int SCAN_TIME_OUT = 30 * 1000;
    private EarphoneDevice mEarphoneDevice;
    private UIListener mUIListener;
    /**
     * Set once the user accepts the pair dialog and never cleared in this class, so later BT
     * address reports no longer offer the dialog.
     */
    private boolean isPairing = false;
    /**
     * Used only for the delayed rescan: onScanErr posts message 1, which restarts the scan here,
     * and onDestroy removes pending messages so no scan starts after teardown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                startScan();
            }
        }
    };
    /**
     * 左耳电量; -1 为未获取到电量
     */
    private int mLBattery = -1;
    /**
     * 右耳电量; -1 为未获取到电量
     */
    private int mRBattery = -1;
    /**
     * 盒子电量; -1 为未获取到电量
     */
    private int mCBattery = -1;

    /**
     * Value handed to EarphoneDevice.init when services are discovered.
     */
    private int mVid;

    /**
     * Created lazily on the first BT address report while the fragment is attached; onDestroy
     * closes its profile proxy and receiver.
     */
    EarphoneBTDevice btDevice;

    public HomeModel(Fragment fragment, String mac,int vid, UIListener uiListener) {
        super(fragment, mac);
        mUIListener = uiListener;
        this.mVid = vid;
    }

    /**
     * @param isSwitchOn 开关
     * @param type 寻找类型
     */
    public void sendFindEarphone(boolean isSwitchOn,int type ) {
        // Sends without a loading state, and the UI is told at once rather than waiting for the
        // device's onFindDevice echo.
        sendTLVDataBean(mEarphoneSendDataUtils.appSetFindDevice(isSwitchOn, type));
        if (mUIListener != null) {
            mUIListener.onFindDevice(isSwitchOn, type);
        }
    }

    public void sendCheckEarphoneWearingStatus() {
        // Loading stays up until onDeviceWearingStatus answers.
        showLoading();
        sendTLVDataBean(mEarphoneSendDataUtils.appGetDeviceWearingStatus());
    }

    /**
     * 耳机低延迟
     *
     */
    public void sendReducedLatency(boolean isOn) {
        showLoading();
        // Loading is dismissed in onLowLatencyMode when the device reports the state.
        sendTLVDataBean(mEarphoneSendDataUtils.appGetLowLatencyMode(false, isOn));
    }

    /**
     * 自动检测耳机
     *
     */
    public void sendAutoEarDetection(boolean isOn) {
        showLoading();
        // Loading is dismissed in onInEarDetection when the device reports the state.
        sendTLVDataBean(mEarphoneSendDataUtils.appGetInEarDetection(false, isOn));
    }

    /**
     * 降噪
     *
     */
    public void sendNoiseControl(int value) {
        showLoading();
        // Loading is dismissed in onNoiseControlSyn when the device reports the mode.
        sendTLVDataBean(mEarphoneSendDataUtils.appSetNoiseControlSyn(value));
    }

    /**
     * 空间音频
     *
     */
    public void sendSpatialAudio(int value) {
        showLoading();
        // Loading is dismissed in onSpatialAudio when the device reports the status.
        sendTLVDataBean(mEarphoneSendDataUtils.appGetSpatialAudio(false, value));
    }

    private void sendTLVDataBean(TLVDataBean tlvDataBean) {
        // Reads the singleton at send time, because it only exists after onServicesDiscovered and
        // is cleared in onDestroy; with no device the command is dropped, not queued.
        EarphoneDevice mEarphoneDevice = EarphoneDevice.getInstance();
        if (mEarphoneDevice != null) {
            mEarphoneDevice.sendTLVDataBean(tlvDataBean);
        } else {
            L.e("连接断开");
        }
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Limits the scan to devices advertising the AILink broadcast UUID; matching against mMac
        // happens in onScanning.
        AILinkBleManager.getInstance().startScan(SCAN_TIME_OUT, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
    }

    public void onDestroy() {
        if (EarphoneDevice.getInstance() != null){
            EarphoneDevice.getInstance().clear();
        }
        if (btDevice != null){
            btDevice.closeProfileProxy();
            btDevice.unRegisterReceiver();
        }
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        mHandler.removeCallbacksAndMessages(null);
        EarphoneConfigHelper.getInstance().clearBackground();
    }

    /**
     * 开始扫描
     */
    @Override
    public void onStartScan() {
        if (mUIListener != null) {
            mUIListener.onDeviceConnecting();
            mUIListener.onBleStatus(1);
        }
    }

    /**
     * 扫描到设备
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (null != bleValueBean) {
            L.i("扫描到设备:" + bleValueBean.getMac());
            // Only the device whose MAC equals mMac, ignoring case, is acted on; other scan
            // results are passed over.
            if (bleValueBean.getMac().equalsIgnoreCase(mMac)) {
                //停止扫描
                AILinkBleManager.getInstance().stopScan();
                // 告知无需握手
                BleConfig.setHandshakeStatus(mMac, false);
                //连接设备
                AILinkBleManager.getInstance().connectDevice(bleValueBean);
            }
        }
    }

    /**
     * 扫描超时
     */
    @Override
    public void onScanTimeOut() {
        // When the scan ends without a match, a direct connect by MAC is still tried with
        // handshake disabled, as onScanning does; an empty mMac skips it.
        if(!TextUtils.isEmpty(mMac)){
            BleConfig.setHandshakeStatus(mMac,false);
            AILinkBleManager.getInstance().connectDevice(mMac);
        }
    }

    /**
     * 扫描回调错误，错误类型为1时延时重新扫描
     *
     * @param errType  错误类型
     * @param delayTime 延时时间
     */
    @Override
    public void onScanErr(int errType, long delayTime) {
        // Only error type 1 schedules a retry, and the hasMessages check keeps repeated errors
        // from stacking several delayed rescans; other error types are ignored.
        if (errType == 1 && !mHandler.hasMessages(1)){
            mHandler.sendEmptyMessageDelayed(1, delayTime);
        }
    }

    @Override
    public void onConnecting(String mac) {
        if (mUIListener != null) {
            mUIListener.onDeviceConnecting();
            mUIListener.onBleStatus(1);
        }
    }

    @Override
    public void onDisConnected(String mac, int errorCode) {
        // Disconnects of other devices are ignored; status 3 marks this earphone as disconnected.
        if (mac.equalsIgnoreCase(mMac)) {
            if (mUIListener != null) {
                mUIListener.onDeviceConnectErr();
                mUIListener.onBleStatus(3);
            }
        }
    }

    /**
     * 连接并处理回调完成，可以开始发送数据
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mMac)) {
            if (mUIListener != null) {
                mUIListener.onDeviceConnectSuccess();
                mUIListener.onBleStatus(2);
            }
            L.iw("ARouter::", "");
            // Must run before any send works: it creates the EarphoneDevice singleton that
            // sendTLVDataBean looks up, and registering this model routes device data into the on…
            // callbacks below.
            EarphoneDevice.init(mVid,AILinkBleManager.getInstance().getBleDevice(mac));
            EarphoneDevice.getInstance().addOnEarphoneDataListener(this);
        }
    }

    @Override
    public void bleOpen() {
        // Bluetooth turning back on restarts the scan for mMac.
        startScan();
    }

    @Override
    public void bleClose() {
        // Status 4 reports Bluetooth switched off.
        if (mUIListener != null) {
            mUIListener.onDeviceConnectErr();
            mUIListener.onBleStatus(4);
        }
    }

    /**
     * 电量回调
     */
    @Override
    public void onDevicePower(int type, int battery) {
        // Each report updates one slot, then all three values are pushed. For example, a first
        // report of type 0x108 with 80 sends (80, -1, -1). Unknown types return before the UI is
        // notified.
        switch (type) {
            case 0x103:
                // 表示盒子电量
                mCBattery = battery;
                break;
            case 0x108:
                // 表示左耳电量
                mLBattery = battery;
                break;
            case 0x109:
                // 表示右耳电量
                mRBattery = battery;
                break;
            default:
                L.e("不支持的电量类型:" + type);
                return;
        }
        if (mUIListener != null) {
            mUIListener.onDeviceBattery(mLBattery, mRBattery, mCBattery);
        }
    }

    @Override
    public void onDeviceVersion(String version) {
        // Only stored; the UI is not notified.
        SPEarphone.getInstance().setDeviceVersion(version);
    }

    @Override
    public void onNoiseControlSyn(int status) {
        dismissLoading();
        EarphoneConfigHelper.getInstance().setNoiseControlSyn(status);
        if (mUIListener != null) {
            mUIListener.onDeviceNoiseControl(status);
        }
    }

    /**
     * 耳机寻找开关
     *
     * @param isSwitchOn 开关
     * @param type 寻找类型
     */
    @Override
    public void onFindDevice(boolean isSwitchOn, int type) {
        // Forwarded without dismissing loading, since sendFindEarphone never shows it.
        if (mUIListener != null) {
            mUIListener.onFindDevice(isSwitchOn, type);
        }
    }

    /**
     * @param isOn 自动检测耳机
     */
    @Override
    public void onInEarDetection(boolean isOn) {
        dismissLoading();
        EarphoneConfigHelper.getInstance().setInEarDetectionSwitch(isOn);
        if (mUIListener != null) {
            mUIListener.onInEarDetection(isOn);
        }
    }

    @Override
    public void onSpatialAudio(int status) {
        dismissLoading();
        EarphoneConfigHelper.getInstance().setSpatialAudio(status);
        if (mUIListener != null) {
            mUIListener.onDeviceSpatialAudio(status);
        }
    }

    /**
     * @param isOn 耳机低延迟
     */
    @Override
    public void onLowLatencyMode(boolean isOn) {
        dismissLoading();
        EarphoneConfigHelper.getInstance().setLowLatencyModeSwitch(isOn);
        if (mUIListener != null) {
            mUIListener.onLowLatencyMode(isOn);
        }
    }

    @Override
    public void onFunctionList(Map<Integer, Boolean> map) {
        // The map goes to SPEarphone and the listener gets no arguments, so it has to read the
        // list back from there.
        SPEarphone.getInstance().setFunctionList(map);
        if (mUIListener != null) {
            mUIListener.onFunctionList();
        }
    }

    @Override
    public void onDeviceConnectionStatus(boolean isConnectLeft, boolean isConnectRight, boolean isConnectHead) {
        if (mUIListener != null) {
            mUIListener.onDeviceConnectStatus(isConnectLeft, isConnectRight, isConnectHead);
        }
    }

    @Override
    public void onDeviceWearingStatus(boolean isWearingLeft, boolean isWearingRight) {
        dismissLoading();
        if (mUIListener != null) {
            mUIListener.onDeviceWearingStatus(isWearingLeft, isWearingRight);
        }
    }

    @Override
    public void onEqDataSyn(int type, List<Integer> list) {
        // Starts from the saved selection, so fields not reported here, such as the custom EQ id,
        // are kept.
        EarphoneEqDataBean equalizerBean = SPEarphone.getInstance().getEqSelectedSetting();
        String title = EarphoneEqConfig.getEqName(mContext, type);
        String customizeTitle = title;
        // Type 0xff is the custom EQ. Its name comes from the database row whose id the saved
        // selection holds, keeping the EarphoneEqConfig name if no row is found.
        if (type == 0xff) {
            //自定义EQ
            EarphoneEqData earphoneEqData = DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(equalizerBean.getEqCustomizeTypeId());
            if (earphoneEqData != null) {
                customizeTitle = earphoneEqData.getEqName();
            }
        }
        equalizerBean.setList(list);
        equalizerBean.setEqType(type);
        equalizerBean.setEqTypeName(customizeTitle);
        // Saved before notifying, so the stored selection matches what the UI receives.
        SPEarphone.getInstance().setEqSelectedSetting(equalizerBean);
        if (mUIListener != null) {
            mUIListener.onEqDataSyn(equalizerBean);
        }
    }

    @Override
    public void onEarphoneIcType(int icManufacturer, String icType, int icVersion) {
        EarphoneConfigHelper.getInstance().setICInfo(icManufacturer, icType, icVersion);
    }

    @Override
    public void onDeviceBtMacAndName(String mac, String name) {
        SPEarphone.getInstance().setDeviceMacBt(mac);
        // The address is saved even when no dialog can be shown; the dialog needs an attached
        // activity and is skipped once pairing has started.
        if (mFragment != null && mFragment.getActivity()!= null && !isPairing){
            if (btDevice == null){
                btDevice = EarphoneBTDevice.init(mFragment.getActivity());
            }
            if (btDevice.checkIsShowPairDevice()){
                showPairDialog();
            }

        }
    }

    /**
     * Accepting the dialog sets isPairing and starts EarphoneBTDevice's scan and connect. Cancel
     * does nothing, so the next BT address report can show the dialog again.
     */
    private void showPairDialog() {
        WithImageDialogFragment.newInstance()
                .setTitle(mContext.getString(R.string.ailink_0057_ble_pair_request), ContextCompat.getColor(mContext, R.color.blackTextColor))
                .setContent(mContext.getString(R.string.ailink_0057_ble_pair_request_tips))
                .setImage(R.drawable.zalvotia_watch_bluetooth_pic, 28, 20)
                .setOtherContent(mContext.getString(R.string.ailink_0057_ble_pair_remark))
                .setOkBtn(mContext.getString(R.string.ailink_0057_to_pair), ContextCompat.getColor(mContext, R.color.blackTextColor), ContextCompat.getColor(mContext, R.color.ailink_0057_color_selected))
                .setCancel(mContext.getString(R.string.cancel_bt))
                .setBottom(true)
                .setOnDialogListener(new WithImageDialogFragment.OnDialogListener() {
                    @Override
                    public void onImageLoad(ImageView mImageView) {

                    }

                    @Override
                    public void onOk(String keyBoard, WithImageDialogFragment withImageDialogFragment) {
                        if (btDevice != null){
                            isPairing = true;
                            btDevice.startScanAndConnect(mFragment.getActivity());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(mFragment.getParentFragmentManager());
    }

    /**
     * Acts only when the device's CustomizeInfo exists, has bgImgStatus 1 and a non-empty JSON;
     * otherwise the view and stored config are left untouched. The JSON is parsed as a list of
     * CustomBackgroundBean. Entries with a null type, or a type other than 0 or 6, are skipped.
     */
    public void setBackGround(Device device, View constLayout) {
        // 初始化自定义配置，默认配置

        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        if (customizeInfo != null && customizeInfo.getBgImgStatus() != null && customizeInfo.getBgImgStatus() == 1 && !TextUtils.isEmpty(customizeInfo.getBgImgJson())) {

            try {
                List<CustomBackgroundBean> backgroundBeans = new Gson().fromJson(customizeInfo.getBgImgJson(), new TypeToken<List<CustomBackgroundBean>>() {
                }.getType());
                if (!CollectionUtils.isEmpty(backgroundBeans)) {
                    for (CustomBackgroundBean backgroundBean : backgroundBeans) {
                        if (backgroundBean.getBgType() == null) {
                            continue;
                        }
                        switch (backgroundBean.getBgType()) {
                            case 0:
                                // Type 0 is the home background; appending the update time makes
                                // the URL change whenever updateTime does.
                                String imgUrl = formalIconUrl(backgroundBean.getBgUrlVIP(), customizeInfo.getUpdateTime());
                                if (backgroundBean.getShowSatus() == 1 && !TextUtils.isEmpty(imgUrl)) {
                                    //标题栏背景
                                    GlideShowImgUtil.showImgWithView(mContext, R.color.ailink_0057_color_bg, imgUrl, constLayout, backgroundBean.getBgOpacity());
                                } else {
                                    //标题栏背景
                                    constLayout.setBackgroundResource(R.color.ailink_0057_color_bg);
                                }
                                // Alpha and URL are stored even when the image is hidden, so the
                                // stored URL may be empty.
                                EarphoneConfigHelper.getInstance().setHomeBackgroundAlpha(backgroundBean.getBgOpacity());
                                EarphoneConfigHelper.getInstance().setHomeBackground(imgUrl);
                                break;
                            case 6:
                                //除了主界面的其他界面背景
                                if (backgroundBean.getShowSatus() == 1 && !TextUtils.isEmpty(backgroundBean.getBgUrlVIP())) {
                                    EarphoneConfigHelper.getInstance().setOtherBackgroundAlpha(backgroundBean.getBgOpacity());
                                    EarphoneConfigHelper.getInstance().setOtherBackground(formalIconUrl(backgroundBean.getBgUrlVIP(), customizeInfo.getUpdateTime()));
                                }
                                break;
                        }
                    }
                    // Any non-empty list ends here, even if no entry matched, so the fallback
                    // below runs only for an empty list or a parse error.
                    return;
                }
            } catch (JsonSyntaxException ignored) {
            }
            //背景图配置为空或解析失败，则清空所有背景图的配置
            EarphoneConfigHelper.getInstance().clear();
            constLayout.setBackgroundResource(R.color.ailink_0057_color_bg);
        }
    }

    /**
     * Returns null or empty input unchanged; otherwise it appends the time as a query parameter,
     * e.g. "bg.png" with 1700 gives "bg.png?timestamp=1700".
     */
    private static String formalIconUrl(String imgUrl, Long updateTime) {
        if (TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        // 根据更新时间给url加上时间戳参数
        return imgUrl + "?timestamp=" + updateTime;
    }

    /**
     * Callbacks the home screen implements, invoked from the connection and device-data callbacks
     * above.
     */
    public interface UIListener extends BaseUIListener {

        /**
         * 设备电量
         */
        void onDeviceBattery(int lBattery, int rBattery, int cBattery);

        /**
         * @param mode 降噪模式
         */
        void onDeviceNoiseControl(int mode);

        /**
         * @param status 空间音频状态
         */
        void onDeviceSpatialAudio(int status);

        void onDeviceConnecting();

        void onFunctionList();

        /**
         * Default no-op, so implementers may ignore the numeric connection status.
         */
        default void onBleStatus(int status) {

        }

        void onFindDevice(boolean isOn,int type);

        /**
         * 耳机低延迟
         */
        void onLowLatencyMode(boolean isOn);

        /**
         * 自动检测耳机
         */
        void onInEarDetection(boolean isOn);

        void onDeviceConnectStatus(boolean isConnectLeft, boolean isConnectRight, boolean isConnectHead);

        void onDeviceWearingStatus(boolean isWearingLeft, boolean isWearingRight);

        void onEqDataSyn(EarphoneEqDataBean earphoneEqDataBean);
    }

}
