/*
 * Wraps a vendor-specific BaseOtaManager chosen by a numeric device type and forwards its
 * callbacks to the caller's OnBleOTAListener on the main thread. The constructor builds a
 * ZKLXOtaManager for type 23116, from a BleDevice or a MAC, or an FRKOtaManager for type 8, always
 * with this object as its listener. startOta arms a one-minute watchdog on the main looper before
 * starting the inner manager. Any callback from the inner manager cancels the watchdog, and if it
 * fires first, failure code 6 is reported.
 */
package com.solretro.modulewatch.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normevik.mbluetoothlib.ota.base.BaseOtaManager;
import com.normevik.mbluetoothlib.ota.frk.FRKOtaManager;
import com.normevik.mbluetoothlib.ota.zhlx.ZKLXOtaManager;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

public class WatchOtaManager extends BaseOtaManager implements OnBleOTAListener {
    /**
     * Message id of the watchdog on mHandler.
     */
    private final int OTA_TIME_OUT = 1;

    /**
     * Watchdog delay: 60,000 ms.
     */
    private final int TIME_OUT=1000*60;

    private BaseOtaManager mBaseOtaManager;
    private int mType;
    private OnBleOTAListener mOnBleOTAListener;

    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==OTA_TIME_OUT){
                mHandler.removeMessages(OTA_TIME_OUT);
                // Reported through the same path as inner failures, so the caller's listener
                // receives code 6.
                onOtaFailure(6,"WatchOtaManager:ota time out");
            }
        }
    };


    public static Builder newBuilder(Context mContext) {
        return new Builder(mContext);
    }

    //在主线程回调接口
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    public static class Builder {
        public String mTypeCode;
        public int mType;
        public String mFilePath = "";
        public String mMac;
        public BleDevice mBleDevice;
        public OnBleOTAListener mOnBleOTAListener;

        public Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener bleFilp) {
            this.mOnBleOTAListener = bleFilp;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public Builder setTypeCode(String typeCode) {
            this.mTypeCode = typeCode;
            return this;
        }

        /**
         * Dispatches on the runtime type: a BleDevice or a MAC string; anything else, including
         * null, returns null.
         */
        public WatchOtaManager build(Object obj, int type) {
            if (obj instanceof BleDevice) {
                return build((BleDevice) obj, type);
            } else if (obj instanceof String) {
                return build((String) obj, type);
            }
            return null;
        }

        private WatchOtaManager build(BleDevice bleDevice, int type) {
            this.mBleDevice = bleDevice;
            mType = type;
            if (bleDevice == null) {
                return null;
            }
            return new WatchOtaManager(this);
        }

        private WatchOtaManager build(String mac, int type) {
            this.mMac = mac;
            this.mType = type;

            if (mac == null) {
                return null;
            }
            return new WatchOtaManager(this);
        }

    }

    /**
     * True when a different device type is requested than this manager was built for, so the
     * caller can build a new one.
     */
    public boolean isNewManager(       int type) {
        return this.mType != type;
    }

    public WatchOtaManager(Builder builder) {
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mType = builder.mType;
        // Any other type leaves mBaseOtaManager null, and then only the watchdog runs.
        switch (mType) {
            case 23116://ZHLX设备类型
                if (builder.mBleDevice != null) {
                    // ZKLX managers can be built from a connected device or, when none is given,
                    // from the MAC.
                    mBaseOtaManager = ZKLXOtaManager.newBuilder(builder.mContext)
                            .setFilePath(builder.mFilePath)
                            .setOtaType(builder.mTypeCode)
                            .setOnBleOTAListener(this)
                            .build(builder.mBleDevice);
                } else {
                    mBaseOtaManager = ZKLXOtaManager.newBuilder(builder.mContext)
                            .setFilePath(builder.mFilePath)
                            .setOtaType(builder.mTypeCode)
                            .setOnBleOTAListener(this)
                            .build(builder.mMac);
                }
                break;
            case 8://FRK设备类型
                mBaseOtaManager = FRKOtaManager.newBuilder(builder.mContext)
                        .setFilePath(builder.mFilePath)
                        .setOnBleOTAListener(this)
                        .build(builder.mBleDevice);
                break;
        }
    }

    @Override
    public void startOta() {
        L.i("开始OTA:" + mBaseOtaManager);
        // Armed even when no inner manager exists, so an unsupported type still ends with the
        // timeout failure after a minute.
        mHandler.sendEmptyMessageDelayed(OTA_TIME_OUT,TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.startOta();
        }
    }

    @Override
    public void clear() {
        L.i("clear:" + mBaseOtaManager);
        // Cancels the watchdog so clearing the transfer does not later report a timeout.
        mHandler.removeMessages(OTA_TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.clear();
        }
    }

    @Override
    public void onOtaSuccess() {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaSuccess();
            }
        });
    }

    @Override
    public void onOtaFailure(int err, String errStr) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaFailure(err, errStr);
            }
        });
    }

    @Override
    public void onOtaProgress(float progress, int current, int total) {
        // The first progress call cancels the watchdog and nothing re-arms it, so it only covers
        // the time until the inner manager first answers.
        if (mHandler.hasMessages(OTA_TIME_OUT)) {
            mHandler.removeMessages(OTA_TIME_OUT);
        }
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaProgress(progress, current, total);
            }
        });
    }

    @Override
    public void onOtaStatus(int status) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaStatus(status);
            }
        });
    }

    @Override
    public void onReconnect(String newMac) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onReconnect(newMac);
            }
        });
    }

    /**
     * 运行在主线程
     *
     * @param runnable
     */
    private void runOnMainThread(Runnable runnable) {
        // Runs inline on the main looper; otherwise it is posted, so outer listener calls always
        // run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }
}
