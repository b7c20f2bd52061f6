/*
 * Sends an OTA image to a watch block by block, one frame at a time, waiting for the watch to
 * acknowledge each block. The Builder collects the device, file path, MTU, OTA type and listener.
 * The constructor loads the file into blocks of MTU minus 11 bytes. startOta registers the manager
 * for notify data and sends block 1. Each sent frame arms a 3 second timeout. onFileData validates
 * the watch's reply, cancels the timeout, then either finishes or sends the block after the
 * acknowledged one. Listener callbacks always reach the main thread, and only the first error is
 * reported.
 */
package com.solretro.moduleleapwatch.ble.ota;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.ota.OnBleFlashListener;
import com.normevik.mbluetoothlib.zalvotia.OnNotifyFileData;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.modulebase.utils.L;

import java.io.IOException;

public class ZalvoTiaWatchOtaManager implements OnNotifyFileData {
    private static final String TAG = ZalvoTiaWatchOtaManager.class.getSimpleName();
    /**
     * Written into byte 6 of each frame; the Builder defaults to the dial type.
     */
    public static final int OTA_TYPE_BLE = 1;
    public static final int OTA_TYPE_MCU = 2;
    public static final int OTA_TYPE_DIAL = 3;

    /**
     * Passed to onFlashFailure together with the text from getErrStr.
     */
    public static final int ERR_FILE = 0x01;
    public static final int ERR_OTA = 0x02;
    public static final int ERR_TIME_OUT = 0x03;


    private static final int SEND_DATA_TIME_OUT = 0x01;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private String mFilePath = "";
    private ZalvoTiaOtaUtils mZalvoTiaOtaUtils;
    /**
     * Retry count for timeouts; failure fires once it exceeds 3. It starts at 1, so 3 resends
     * happen before the first valid reply. Each valid reply resets it to 0, which allows 4 resends
     * after that.
     */
    private int mSendErr = 0x01;
    private static final int SEND_DATA_ERR_NUMBER = 0x03;
    /**
     * OTA总包大小 = OTA数据拆包大小+附加数据
     */
    protected static final int MINIMAL_PACKAGE = 11;
    private OnBleFlashListener mOnBleFlashListener;

    private int mMtu;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clears any duplicate pending timeout so that only one resend happens per firing.
            mHandler.removeMessages(SEND_DATA_TIME_OUT);
            switch (msg.what) {
                case SEND_DATA_TIME_OUT:
                    if (mSendErr > SEND_DATA_ERR_NUMBER) {
                        onError(ERR_TIME_OUT);
                    } else {
                        // Steps back one block before resending, so a timeout after block 5
                        // resends block 4; block 1 is resent as is.
                        if (mBlockCounter>1)
                            mBlockCounter --;
                        mSendErr ++;
                        sendBlock(mBlockCounter,mOtaType);
                    }
                    break;
            }
        }
    };

    private int mOtaType;
    /**
     * Number of the block most recently passed to sendDataToWatch.
     */
    private int mBlockCounter=0;
    /**
     * Latch that makes onError notify the listener and release resources only once.
     */
    private boolean hasError = false;
    private Handler threadHandler=new Handler(Looper.getMainLooper());


    /**
     * The listener is stored before initFile, so a file read error in the constructor already
     * reaches the builder's listener.
     */
    private ZalvoTiaWatchOtaManager(Builder builder) {
        mZalvoTiaWatchData = builder.mBleDevice;
        mFilePath = builder.mFilePath;
        mMtu = builder.mMtu;
        mOtaType= builder.mOtaType;
        mOnBleFlashListener=builder.mBleFlashListener;
        initFile(mFilePath,mMtu);
    }

    public static Builder newBuilder() {
        return new Builder();
    }



    /**
     * 开始OTA
     */
    public void startOta() {
        if (mZalvoTiaWatchData == null) return;
        // An empty path leaves the block source null without an error in initFile, so the failure
        // surfaces here.
        if (mZalvoTiaOtaUtils == null) {
            onError(ERR_FILE);
            return;
        }
        // Registers before the first send so that the watch's reply to block 1 is delivered here.
        mZalvoTiaWatchData.setOnNotifyFileData(this);
        sendBlock(1,mOtaType);
    }

    private void initFile(String filePath, int mtu) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                mZalvoTiaOtaUtils = ZalvoTiaOtaUtils.getByFileName(filePath);
                // With mtu 244 each frame carries 233 data bytes; mtu must exceed 11 for a
                // positive block size.
                mZalvoTiaOtaUtils.setBlockSize(mtu - MINIMAL_PACKAGE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(ERR_FILE);
        }
    }

    public int getAvailable() {
        if (mZalvoTiaOtaUtils != null)
            return mZalvoTiaOtaUtils.getAvailable();
        return 0;
    }

    @Override
    public void onFileData(byte[] bytes) {
        // A reply has the same 11-byte header as a sent frame. Everything after the header, with
        // the status byte last, counts as payload for the length and checksum checks.
        if (bytes == null || bytes.length < MINIMAL_PACKAGE) {
            BleLog.i(TAG,"OTA长度错误,丢弃:" + (bytes == null ? "null" : BleStrUtils.byte2HexStr(bytes)));
            return;
        }
        BleLog.iw(TAG,"OTA手表接收："+"["+BleStrUtils.byte2HexStr(bytes)+"]");
        byte[] bytesData = new byte[bytes.length - 11];
        // Big-endian payload length from bytes 9 and 10. It must equal the bytes after the header,
        // status byte included.
        int index = (bytes[9] & 0xFF) << 8
                | bytes[10] & 0xFF;
        if (bytesData.length != index) {
            BleLog.i(TAG,"OTA长度错误,丢弃:" + BleStrUtils.byte2HexStr(bytesData)+" MCU:"+index+" APP:"+bytesData.length);
            return;
        }
        System.arraycopy(bytes, 11, bytesData, 0, bytesData.length);
        int sText=0;
        for (byte b : bytesData) {
            sText += (b & 0xff);
        }
        int checkSum = (bytes[7] & 0xFF) << 8
                | bytes[8] & 0xFF;
        // The 16-bit sum of the unsigned payload bytes must match bytes 7 and 8. A 1-byte payload
        // of 0x00 needs checksum 0 and length 1.
        if (checkSum != (sText & 0xFFFF)) {
            BleLog.i(TAG,"OTA校验和错误,丢弃:" + BleStrUtils.byte2HexStr(bytesData)+" MCU:"+checkSum+" APP:"+(sText & 0xFFFF));
            return;
        }
        // The timer stops only after a reply passes validation, so malformed replies are dropped
        // and still lead to a timeout resend.
        mHandler.removeMessages(SEND_DATA_TIME_OUT);
        mSendErr = 0;
        int otaID = (bytes[2] & 0xFF) << 8
                | bytes[3] & 0xFF;
        int totalBlock = (bytes[4] & 0xFF) << 8
                | bytes[5] & 0xFF;
        int otaType = bytes[6] & 0xFF;
        int otaStatus = bytes[bytes.length - 1] & 0xFF;
        if (otaStatus != 0) {
            onError(ERR_OTA);
            return;
        }
        // The watch echoes the block number it received; matching the total ends the update.
        // Otherwise the next block goes out with the type echoed in byte 6, which sendBlock stores
        // in mOtaType.
        if (totalBlock == otaID) {
            onSuccess();
        } else {
            sendBlock(otaID + 1,otaType);
        }
    }

    /**
     * Reached from the timeout handler and from onFileData; synchronized on the manager. Progress
     * is the block's share of the total, so block 3 of 12 reports 25.0. A number past the total
     * sends nothing and reports 100.
     */
    private synchronized void sendBlock(int otaID,int otaType){

            int totalBlock = mZalvoTiaOtaUtils.getBlockAll();
            if(otaID<=totalBlock){
                mBlockCounter=otaID;
                mOtaType = otaType;
                float percent =  (float) otaID / totalBlock * 100;
                byte[] data = mZalvoTiaOtaUtils.getBlock(otaID);
                if(data!=null){
                    //构建OTA数据包发送包数据
                    sendDataToWatch(mBlockCounter, totalBlock,otaType, data);
                    runOnMainThread(() -> {
                        //控制OTA进度
                        if(mOnBleFlashListener!=null){
                            mOnBleFlashListener.onFlashProgress(percent,1,1);
                        }
                    });
                }else {
                    // getBlock returned null, which happens for block numbers below 1.
                    L.i("OTA 数据包ID异常:"+otaID);
                    onError(ERR_OTA);
                }
            }else {
                runOnMainThread(() -> {
                    //控制OTA进度
                    if(mOnBleFlashListener!=null){
                        mOnBleFlashListener.onFlashProgress(100,1,1);
                    }
                });
            }
    }



    /**
     * 构建OTA数据包发送包数据
     *
     * @param otaId      当前数据包编号
     * @param totalBlock 数据分段的总包数
     * @param otaType    OTA升级类型
     *                   1 -BLE升级包
     *                   2 -MCU升级包
     *                   3 -表盘数据包
     * @param otaData    OTA数据包
     */
    protected  void sendDataToWatch(int otaId, int totalBlock, int otaType, byte[] otaData) {
        if (otaData == null) {
            return;
        }
        int sum = 0;
        byte[] bytes = new byte[otaData.length + MINIMAL_PACKAGE];
        bytes[0] = (byte) 0xEE;   //固定头
        bytes[1] = (byte) 0x10;   //厂商标识
        bytes[2] = (byte)((otaId >> 8));   //当前包号
        bytes[3] = (byte)(otaId);   //当前包号
        bytes[4] = (byte)((totalBlock >> 8));   //总包数
        bytes[5] = (byte)(totalBlock);   //总包数
        bytes[6] = (byte) otaType;      //升级类型
        for (byte otaDatum : otaData) {
            sum += (otaDatum & 0xff);
        }
        bytes[7] = (byte) (sum >> 8);
        bytes[8] = (byte) sum;
        bytes[9] = (byte)(otaData.length >> 8);
        bytes[10] = (byte)(otaData.length);
        System.arraycopy(otaData, 0, bytes, 11, otaData.length);

        SendDataBean sendDataBean = new SendDataBean(bytes, BleConfig.UUID_WRITE_AILINK, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleConfig.UUID_SERVER_AILINK);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.sendDataOta(sendDataBean);
            // The timeout is armed only when a device exists to send through; after 3000 ms the
            // handler resends or fails.
            mHandler.sendEmptyMessageDelayed(SEND_DATA_TIME_OUT, 3000);
        }
        BleLog.iw(TAG,"OTA手表发送："+"["+BleStrUtils.byte2HexStr(bytes)+"]");
    }

    /**
     * Unregisters from notify data and closes the file stream after posting the success callback.
     */
    private void onSuccess() {

        runOnMainThread(() -> {
            if (mOnBleFlashListener != null) {
                mOnBleFlashListener.onFlashSuccess();
            }
        });
        if (mZalvoTiaWatchData != null)
            mZalvoTiaWatchData.setOnNotifyFileData(null);
        if (mZalvoTiaOtaUtils != null)
            mZalvoTiaOtaUtils.close();
    }

    /**
     * The timer is always cancelled, even on repeated errors, so no resend follows a failure.
     */
    private void onError(int errCode) {
        if(mHandler!=null){
            mHandler.removeMessages(SEND_DATA_TIME_OUT);
        }
        if (!hasError) {
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashFailure(errCode, getErrStr(errCode));
                }
            });
            hasError = true;
            if (mZalvoTiaWatchData != null)
                mZalvoTiaWatchData.setOnNotifyFileData(null);
            if (mZalvoTiaOtaUtils != null)
                mZalvoTiaOtaUtils.close();
        }

    }

    public void setOnBleFlashListener(OnBleFlashListener onBleFlashListener) {
        mOnBleFlashListener = onBleFlashListener;
    }

    /**
     * 保证运行在主线程
     */
    private void runOnMainThread(Runnable listener) {
        // Runs the callback inline when already on the main thread, otherwise posts it to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.run();
        } else {
            threadHandler.post(listener);
        }
    }

    public String getErrStr(int errCode){
        switch (errCode){
            case ERR_FILE:
                return "file err";
            case ERR_OTA:
                return "OTA err";
            case ERR_TIME_OUT:
                return "send time out ";
            default:
                return "unknown err";
        }
    }

    /**
     * File path defaults to empty, which makes startOta report ERR_FILE, and OTA type defaults to
     * the dial type.
     */
    public final static class Builder {
        private String mFilePath = "";
        private ZalvoTiaWatchData mBleDevice;
        private int mOtaType = OTA_TYPE_DIAL;
        private OnBleFlashListener mBleFlashListener;
        private int mMtu;

        public Builder() {
        }

        public Builder setBleFlashListener(OnBleFlashListener listener) {
            mBleFlashListener = listener;
            return this;
        }

        public Builder setFilePath(String val) {
            mFilePath = val;
            return this;
        }


        public Builder setOtaType(int val) {
            mOtaType = val;
            return this;
        }

        /**
         * The MTU is given here rather than by a setter; a null device yields null instead of a
         * manager.
         */
        public ZalvoTiaWatchOtaManager build(ZalvoTiaWatchData bleDevice, int mtu) {
            mBleDevice = bleDevice;
            mMtu = mtu;
            if (mBleDevice == null) return null;
            return new ZalvoTiaWatchOtaManager(this);
        }
    }
}
