/*
 * Wraps one connected headset for the app. Creating it passes CID 0x57 and the device ID to
 * BaseZalvotiaTwoData, then at once sends a batch of twelve query packets built by
 * EarphoneSendDataUtils. Incoming TLV data arrives through onTLVData, which hands each
 * TLVDataTwoBean to EarphoneParseDataUtils along with the current listener set, so only listeners
 * added through addOnEarphoneDataListener see parsed results. A disconnect empties that set.
 * clear() additionally drops the Bluetooth link, pending handler messages and the static instance.
 */
package com.solretro.moduleearphone.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.zalvotia.BaseZalvotiaTwoData;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataTwoBean;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Earphone device wrapper built on BaseZalvotiaTwoData with the fixed CID 0x57. One instance is kept
 * in a static field: init() sets it and clear() resets it.
 */
public class EarphoneDevice extends BaseZalvotiaTwoData {
    /**
     * This main-looper handler adds nothing to default message handling. Its only use is in
     * clear(), which removes any queued callbacks and messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };
    private static int CID = 0x57;
    private static EarphoneDevice mEarphoneDevice;
    private String mMac;


    private EarphoneParseDataUtils mEarphoneParseDataUtils = new EarphoneParseDataUtils();
    private EarphoneSendDataUtils mEarphoneSendDataUtils = new EarphoneSendDataUtils();


    /**
     * Java runs the field initializers after super(...) returns and before initData(), so the send
     * and parse helpers already exist when the query batch is built. mListeners has no initializer
     * and stays null here.
     */
    private EarphoneDevice(int did, BleDevice bleDevice) {
        super(CID, did, bleDevice);
        initData();
    }

    /**
     * 获取mac
     */
    public String getMac() {
        return mMac;
    }


    /**
     * 获取设备对象
     */
    public static EarphoneDevice getInstance() {
        return mEarphoneDevice;
    }



    /**
     * 初始化设备对象
     */
    public synchronized static EarphoneDevice init(int did, BleDevice bleDevice) {
        // Each call builds a new device, which sends its query batch immediately, and overwrites
        // the stored instance. The earlier instance is not cleared by this method.
        mEarphoneDevice = new EarphoneDevice(did, bleDevice);
        return mEarphoneDevice;
    }


    private void initData() {
        if (mEarphoneSendDataUtils != null) {
            // All twelve requests go out together as one list through sendDataToTLV(list, false),
            // not as twelve separate sends. Several builders receive fixed arguments (true/false,
            // 0).
            List<TLVDataBean> list = new ArrayList<>();
            list.add(mEarphoneSendDataUtils.appGetFunctionList());
            list.add(mEarphoneSendDataUtils.appGetIcType());
            list.add(mEarphoneSendDataUtils.appGetDeviceVersion());
            list.add(mEarphoneSendDataUtils.appGetLeftEarPower());
            list.add(mEarphoneSendDataUtils.appGetRightEarPower());
            list.add(mEarphoneSendDataUtils.appGetNoiseControlSyn());
            list.add(mEarphoneSendDataUtils.appGetEqData());
            list.add(mEarphoneSendDataUtils.appGetInEarDetection(true, false));
            list.add(mEarphoneSendDataUtils.appGetSpatialAudio(true, 0));
            list.add(mEarphoneSendDataUtils.appGetLowLatencyMode(true, false));
            list.add(mEarphoneSendDataUtils.appGetDeviceConnectionStatus());
            list.add(mEarphoneSendDataUtils.appGetBTMacAndName());
            sendTLVDataBean(list);
        }
    }

    @Override
    public void onTLVData(TLVDataBean tlvDataBean) {
        // Only TLVDataTwoBean instances are parsed, and any other TLVDataBean is logged with its
        // class and dropped. mListeners is passed as it is, so it is still null if no listener was
        // ever added.
        if (tlvDataBean instanceof TLVDataTwoBean) {
            if (mEarphoneParseDataUtils != null) {
                mEarphoneParseDataUtils.parseData(tlvDataBean, mListeners);
            }
        } else {
            L.e("收到的TLV数据对象有误:" + tlvDataBean.toString() + "  对象:" + tlvDataBean.getClass());
        }
    }

    @Override
    public void onNotifyData(byte[] data, int type) {

    }

    /**
     * 发送数据包
     *
     * @param tlvDataBean 单个数据包
     */
    public void sendTLVDataBean(TLVDataBean tlvDataBean) {
        if (tlvDataBean != null) {
            sendDataToTLV(tlvDataBean, false);
        }
    }

    /**
     * 发送数据包
     *
     * @param list 数据列表
     */
    public void sendTLVDataBean(List<TLVDataBean> list) {
        if (list != null) {
            sendDataToTLV(list, false);
        }
    }

    /**
     * Created lazily on the first add and null until then. Because it is a HashSet, adding the
     * same listener twice keeps a single entry.
     */
    private Set<OnEarphoneDataListener> mListeners;


    /**
     * 添加OnEarphoneDataListener监听
     */
    public void addOnEarphoneDataListener(OnEarphoneDataListener onEarphoneDataListener) {
        if (mListeners == null) {
            mListeners = new HashSet<>();
        }
        mListeners.add(onEarphoneDataListener);

    }

    /**
     * 移除OnEarphoneDataListener监听
     */
    public void removeOnEarphoneDataListener(OnEarphoneDataListener onEarphoneDataListener) {
        if (mListeners != null) {
            mListeners.remove(onEarphoneDataListener);
        }
    }


    @Override
    public void onDisConnected() {
        // The base class handles the disconnect first, then every listener is removed. Listeners
        // receive nothing further until they are added again.
        super.onDisConnected();
        removeAllOnCallback();
    }

    /**
     * 移除所有回调
     */
    public void removeAllOnCallback() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Disconnects before nulling mBleDevice, because after the null assignment there is no
        // reference left to disconnect through.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        mBleDevice = null;
        removeAllOnCallback();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // After this, getInstance() returns null until init() runs again.
        mEarphoneDevice = null;
    }
}
