/*
 * Wraps one concrete OTA manager, chosen by a numeric type, and relays that manager's callbacks to
 * the caller's OnBleOTAListener on the main thread. The constructor registers this wrapper as the
 * inner manager's listener, so every OTA event passes through the overridden callbacks here.
 * startOta arms a 60 second timeout message. Any callback from the inner manager removes that
 * message; if none arrives in time, the handler reports FLASH_FAIL through onOtaFailure. clear
 * cancels the timeout and clears the inner manager.
 */
package com.normevik.mbluetoothlib.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.mbluetoothlib.ota.base.BaseOtaManager;
import com.normevik.mbluetoothlib.ota.frk.FRKOtaManager;
import com.normevik.mbluetoothlib.ota.zhlx.ZKLXOtaManager;

/**
 * 根据类型创建对应的OTA管理器，并统一转发OTA回调
 */
public class PublicOtaManager extends BaseOtaManager implements OnBleOTAListener {

    private OnBleOTAListener mOnBleOTAListener;
    private int mType;
    private BaseOtaManager mBaseOtaManager;
    private final int OTA_TIME_OUT = 1;//OTA失败消息
    private final int TIME_OUT = 60 * 1000;//OTA超时时间


    /**
     * Type 23116 builds a ZKLXOtaManager and type 8 builds an FRKOtaManager. Any other type leaves
     * mBaseOtaManager null, so startOta only arms the timeout and the listener gets the timeout
     * failure after 60 seconds. Field initializers such as mHandler run before this body, so an
     * inner manager that calls back during construction already finds the handler in place.
     */
    public PublicOtaManager(Builder builder) {
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mType = builder.mType;
        switch (mType) {
            case 23116:
                mBaseOtaManager = ZKLXOtaManager.newBuilder(builder.mContext)
                        .setFilePath(builder.mFilePath)
                        .setOnBleOTAListener(this)
                        .build(builder.mBleDevice);
                break;
            case 8:
                mBaseOtaManager = FRKOtaManager.newBuilder(builder.mContext)
                        .setFilePath(builder.mFilePath)
                        .setOnBleOTAListener(this)
                        .build(builder.mBleDevice);
                break;
        }

    }

    /**
     * True when the requested type differs from the type this wrapper was built with.
     */
    public boolean isNewManager(int type) {
        return mType != type;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public void startOta() {
        BleLog.i("\u5f00\u59cbOTA");
        // The timeout is armed before the inner start, so a callback delivered synchronously from
        // startOta can already cancel it.
        mHandler.sendEmptyMessageDelayed(OTA_TIME_OUT, TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.startOta();
        }
    }

    @Override
    public void clear() {
        mHandler.removeMessages(OTA_TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.clear();
        }
    }

    @Override
    public void onOtaSuccess() {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(()->{
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaSuccess();
            }
        });
    }

    @Override
    public void onOtaFailure(int status, String msg) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(()->{
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaFailure(status,msg);
            }
        });
    }

    /**
     * Like the other callbacks, this cancels the timeout without re-arming it. The 60 seconds
     * therefore bound only the wait for the first event after startOta.
     */
    @Override
    public void onOtaProgress(float schedule, int index, int packageSize) {
        if (mHandler.hasMessages(OTA_TIME_OUT)) {
            mHandler.removeMessages(OTA_TIME_OUT);
        }
        runOnMainThread(()->{
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaProgress(schedule, index, packageSize);
            }
        });
    }

    @Override
    public void onOtaStatus(int status) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(()->{
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaStatus(status);
            }
        });
    }

    @Override
    public void onReconnect(String address) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(()->{
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onReconnect(address);
            }
        });
    }

    /**
     * The handler is bound to the main looper, so the timeout failure is raised on the main thread
     * and the relay in onOtaFailure runs inline there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == OTA_TIME_OUT) {
                mHandler.removeMessages(OTA_TIME_OUT);
                onOtaFailure(FlashConfig.FLASH_FAIL, "WatchOtaManager:ota time out");
            }
        }
    };
    Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * A listener call runs inline when already on the main thread and is posted to the main looper
     * otherwise, so listeners always receive calls on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper() ) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }
    public static class Builder {
        public Context mContext;
        public String mFilePath = "";
        public OnBleOTAListener mOnBleOTAListener;
        public int mType;
        public BleDevice mBleDevice;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener onBleOTAListener) {
            mOnBleOTAListener = onBleOTAListener;
            return this;
        }
        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        /**
         * The device and type are recorded before the null check. A null device yields null
         * instead of a wrapper, so callers must check the result.
         */
        public PublicOtaManager build(BleDevice bleDevice, int type) {
            mBleDevice = bleDevice;
            mType = type;
            if (bleDevice == null)
                return null;
            return new PublicOtaManager(this);
        }
    }
}
