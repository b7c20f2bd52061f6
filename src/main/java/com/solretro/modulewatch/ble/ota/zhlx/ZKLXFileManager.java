/*
 * Sends a converted image to the watch block by block over BLE and reports progress, success or
 * failure to an OnBleFlashListener. Building the manager loads the file and splits it into blocks
 * of MTU minus 11 bytes, and startOta registers this object for notify data and sends block 1.
 * Each block is framed by sendDataToWatch, which also arms a 2-second timeout on a main-looper
 * handler keyed by block id. onFileData checks the watch's reply, cancels that timeout, then sends
 * the next block or finishes. A timeout resends the same block until the error counter passes its
 * limit, and onError or onSuccess detaches from the device and releases the file data.
 */
package com.solretro.modulewatch.ble.ota.zhlx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.ota.OnBleFlashListener;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.OnNotifyFileData;
import com.pinwang.ailinkble.AiLinkPwdUtil;

import java.io.IOException;

public class ZKLXFileManager implements OnNotifyFileData {
    private static final String TAG = "ZKLXFileManager";

    /**
     * Header length of every frame: two lead bytes, block id (2), block total (2), file type (1),
     * payload checksum (2) and payload length (2). The payload starts at index 11, and the block
     * size is the MTU minus this value.
     */
    protected static final int MINIMAL_PACKAGE = 11;

    public static final String CODE_TYPE_AB5681_STR = "AB5681";

    private String mFilePath = "";
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private ZKLXFileToByteUtils mZalvoTiaOtaUtils;
    private int mMtu;
    private int mOtaType;
    /**
     * Starts at 1 before the first reply and is reset to 0 by every reply whose checksum matches.
     * Such a reply resets it to 0,
     * so the run of timeouts can go 0 to 6 with a resend on each step, and the 7th timeout fails.
     */
    private int mSendErr = 1;//发送包错误计数器

    /**
     * Compared with mSendErr using >, so counting from the starting value of 1 the first block
     * gets five resends, and the sixth timeout fails with ERR_TIME_OUT.
     */
    private static final int SEND_DATA_ERR_NUMBER = 5;//发送包超过多少次退出

    /**
     * Delay in milliseconds before a block that got no valid reply is resent.
     */
    private static final long SEND_DATA_TIME_OUT = 2000;

    /**
     * Timeout messages carry the block id as their what, so handleMessage knows which block to
     * resend and onFileData can cancel just that block's timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Clears any other pending timeout for the same id so one block is not resent twice.
            mHandler.removeMessages(what);
            if (mSendErr > SEND_DATA_ERR_NUMBER) {
                onError(ERR_TIME_OUT);
            } else {
                BleLog.e("发送超时,重发:" + what);
                mSendErr++;
                // The resend uses mOtaType, which holds the file type of the last block passed to
                // sendBlock.
                sendBlock(what, mOtaType);
            }
        }
    };
    private OnBleFlashListener mOnBleFlashListener;
    /**
     * Id of the block most recently handed to sendDataToWatch, used to compute progress.
     */
    private int mBlockCounter = 0;


    //文件错误
    public static final int ERR_FILE = 1;
    //OTA错误
    public static final int ERR_OTA = 2;
    //超时错误
    public static final int ERR_TIME_OUT = 3;
    /**
     * Once true, onError no longer notifies the listener, so a failure is reported at most once
     * and never after success.
     */
    private boolean hasError = false;
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener is copied before initFile, so a file error raised during construction still
     * reaches it.
     */
    private ZKLXFileManager(Builder builder) {
        this.mZalvoTiaWatchData = builder.mBleDevice;
        this.mFilePath = builder.mFilePath;
        this.mMtu = builder.mMtu;
        this.mOtaType = builder.mOtaType;
        this.mOnBleFlashListener = builder.mBleFlashListener;
        initFile(mFilePath, mMtu);
    }

    public static ZKLXFileManager.Builder newBuilder() {
        return new ZKLXFileManager.Builder();
    }

    /**
     * 开始OTA
     */
    public void startOta() {
        // With no device, nothing is sent and no callback fires.
        if (mZalvoTiaWatchData == null) {
            return;
        }
        if (mZalvoTiaOtaUtils == null) {
            onError(ERR_FILE);
            return;
        }
        // Registers before sending so the reply to block 1 is routed to onFileData.
        mZalvoTiaWatchData.setOnNotifyFileData(this);
        sendBlock(1, mOtaType);
    }


    private void initFile(String filePath, int mtu) {
        try {
            // An empty path leaves mZalvoTiaOtaUtils null, and startOta then reports ERR_FILE.
            if (!TextUtils.isEmpty(filePath)) {
                mZalvoTiaOtaUtils = ZKLXFileToByteUtils.getByFileName(filePath);
                // Example: an MTU of 247 gives 236-byte blocks, so a 1000-byte image splits into 5
                // blocks, four of 236 bytes and a last one of 56.
                mZalvoTiaOtaUtils.setBlockSize(mtu - MINIMAL_PACKAGE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(ERR_FILE);
        }
    }

    public byte[] getBytes() {
        return mZalvoTiaOtaUtils != null ? mZalvoTiaOtaUtils.getBytes() : null;
    }

    public long getCrc32() {
        return mZalvoTiaOtaUtils != null ? AiLinkPwdUtil.getCrc32(mZalvoTiaOtaUtils.getBytes()) : 0;
    }

    public int getAvailable() {
        return mZalvoTiaOtaUtils != null ? mZalvoTiaOtaUtils.getAvailable() : 0;
    }

    @Override
    public void onFileData(byte[] data) {
        try {
            BleLog.i("OTA手表接收：[" + (BleStrUtils.byte2HexStr(data).toUpperCase()) + "]");

            // The reply uses the same 11-byte header as sent frames. Its payload length is taken
            // from the frame size and must equal the length field in bytes 9-10. A frame shorter
            // than 11 bytes throws here and ends in the catch as ERR_OTA.
            byte[] blockLengthArray = new byte[data.length - MINIMAL_PACKAGE];//数据包大小
            int mcuLength = ((data[9] & 0xff) << 8) + (data[10] & 0xff);//MCU返回的数据包大小
            if (blockLengthArray.length != mcuLength || mcuLength == 0) {
                //既然数据包为0，说明都是错误的。还不赶快走人
                BleLog.e("OTA长度错误,丢弃(0也是错误):" + BleStrUtils.byte2HexStr(blockLengthArray) + " MCU:" + mcuLength + " APP:" + blockLengthArray.length);
                onError(ERR_OTA);
                return;
            }
            System.arraycopy(data, MINIMAL_PACKAGE, blockLengthArray, 0, blockLengthArray.length);

            int blockLengthChecksum = 0;
            for (int i = 0; i < blockLengthArray.length; i++) {
                //无符号
                int value = blockLengthArray[i] & 0xff;
                blockLengthChecksum += value;
            }
            //设备返回的校验和
            int device0BlockLengthChecksum = ((data[7] & 0xff) << 8) + (data[8] & 0xff);
            // The checksum is the low 16 bits of the unsigned byte sum; for example, payload FF FF
            // 02 sums to 0x200. A mismatch is only logged and the frame dropped, so the block's
            // pending timeout resends it.
            if (device0BlockLengthChecksum != (blockLengthChecksum & 0xffff)) {
                BleLog.i("OTA校验和错误,丢弃:" + BleStrUtils.byte2HexStr(blockLengthArray) + " MCU:" + device0BlockLengthChecksum + " APP:" + (blockLengthChecksum & 0xffff));
                return;
            }
            //收到回复, 重置错误次数
            mSendErr = 0;
            // Only a reply that passed both checks resets the counter, so the next block again has
            // six timeouts before failing.
            int blockid = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
            int allblockcount = ((data[4] & 0xff) << 8) + (data[5] & 0xff);
            int fileNumber = (data[6] & 0xff);
            // The first payload byte is the watch's status: 0 means the block was accepted, and
            // any other value aborts with ERR_OTA.
            int crc16flage = (data[11] & 0xff);
            mHandler.removeMessages(blockid);//删除发送队列
            if (crc16flage == 0) {
                // A reply whose block id equals the total acknowledges the last block.
                if (allblockcount == blockid) {
                    //发送完成
                    onSuccess();
                } else {
                    // The file type echoed in the reply is passed on and becomes mOtaType for
                    // later blocks and resends.
                    sendBlock(blockid + 1, fileNumber);
                }
            } else {
                onError(ERR_OTA);
            }
        } catch (Exception e) {
            BleLog.e(e + "\n传输数据异常:" + BleStrUtils.byte2HexStr(data));
            onError(ERR_OTA);
            e.printStackTrace();
        }
    }

    /**
     * 发送数据包
     *
     * @param sendid 数据包ID
     */
    private synchronized void sendBlock(int sendid, int filenumber) {
        // Block ids are 1-based. An id past the total only reports 100 and sends nothing, and an
        // id below 1 finds no block and fails with ERR_OTA.
        int blockAll = mZalvoTiaOtaUtils.getBlockAll();
        if (sendid <= blockAll) {
            mBlockCounter = sendid;
            mOtaType = filenumber;
            // Example: block 3 of 5 gives 60.0.
            float progress = mBlockCounter / (float) blockAll * 100.0f;
            byte[] block = mZalvoTiaOtaUtils.getBlock(sendid);
            if (block != null) {
                sendDataToWatch(mBlockCounter, blockAll, filenumber, block);
                runOnMainThread(() -> {
                    if (mOnBleFlashListener != null) {
                        mOnBleFlashListener.onFlashProgress(progress, 1, 1);
                    }
                });
            } else {
                BleLog.i("OTA 数据包ID异常:" + sendid);
                onError(ERR_OTA);
            }
        } else {//发送完成
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashProgress(100, 1, 1);
                }
            });
        }
    }

    /**
     * Frame layout: lead bytes 0xEE 0x10, then id, total and type, then the checksum of send0 and
     * its length, all big-endian, followed by send0. Two-byte fields keep only their low 16 bits,
     * so id 300 becomes 01 2C.
     */
    protected synchronized void sendDataToWatch(int id, int fileSize, int fileType, byte[] send0) {
        if (send0 == null) {
            return;
        }
        byte[] bytes = new byte[send0.length + MINIMAL_PACKAGE];
        bytes[0] = (byte) 0xEE;
        bytes[1] = (byte) 0x10;
        bytes[2] = (byte) (id >> 8);
        bytes[3] = (byte) (id);//包头

        bytes[4] = (byte) (fileSize >> 8);//包头
        bytes[5] = (byte) (fileSize);//包头

        bytes[6] = (byte) fileType;//包头

        int bytesChecksum = 0;
        for (byte aByte : send0) {
            //无符号
            int i = (aByte & 0xff);
            bytesChecksum += i;
        }
        bytes[7] = (byte) (bytesChecksum >> 8);
        bytes[8] = (byte) bytesChecksum;
        bytes[9] = (byte) (send0.length >> 8);
        bytes[10] = (byte) send0.length;//数据长度

        System.arraycopy(send0, 0, bytes, MINIMAL_PACKAGE, send0.length);
        if (mZalvoTiaWatchData != null) {
            // The timeout is armed before the write, so a frame that gets no valid reply is
            // retried by mHandler.
            mHandler.sendEmptyMessageDelayed(id, SEND_DATA_TIME_OUT);
            mZalvoTiaWatchData.sendDataOta(new SendDataBean(bytes, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK));
        }
        BleLog.i("OTA手表发送：[" + (BleStrUtils.byte2HexStr(bytes).toUpperCase()) + "]");
    }

    private void onSuccess() {
        // Setting the flag keeps a later close() or onError from also reporting a failure.
        hasError = true;
        runOnMainThread(() -> {
            if (mOnBleFlashListener != null) {
                mOnBleFlashListener.onFlashSuccess();
            }
        });
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.setOnNotifyFileData(null);
        }
        release();
    }

    private void onError(int err) {
        // Cancels every pending block timeout so no resend follows a failure.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!hasError) {
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashFailure(err, getErrStr(err));
                }
            });
            hasError = true;
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.setOnNotifyFileData(null);
            }
        }
        // release runs on every call, even when the failure was already reported.
        release();
    }

    public String getErrStr(int err) {
        String errStr;
        switch (err) {
            case ERR_OTA:
                errStr = "OTA err";
                break;
            case ERR_FILE:
                errStr = "file err";
                break;
            case ERR_TIME_OUT:
                errStr = "send time out ";
                break;
            default:
                errStr = "unknown err";
        }
        return errStr;
    }

    /**
     * Aborting a transfer is reported as ERR_OTA unless a result was already delivered.
     */
    public void close() {
        onError(ERR_OTA);
    }

    /**
     * After this the block map is empty, so a late sendBlock finds no block.
     */
    private void release() {
        if (mZalvoTiaOtaUtils != null) {
            mZalvoTiaOtaUtils.close();
        }
    }

    public void setOnBleFlashListener(OnBleFlashListener onBleFlashListener) {
        this.mOnBleFlashListener = onBleFlashListener;
    }

    private void runOnMainThread(Runnable runnable) {
        // Listener callbacks run on the main thread: directly when already there, otherwise posted
        // to threadHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    public static final class Builder {
        private ZalvoTiaWatchData mBleDevice;
        private String mFilePath = "";
        private int mMtu;
        /**
         * The file type sent in byte 6 of the first frame, unless setOtaType changes it.
         */
        private int mOtaType = 3;
        private OnBleFlashListener mBleFlashListener;

        public Builder() {
        }

        public ZKLXFileManager.Builder setBleFlashListener(OnBleFlashListener onBleFlashListener) {
            this.mBleFlashListener = onBleFlashListener;
            return this;
        }

        public ZKLXFileManager.Builder setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public ZKLXFileManager.Builder setOtaType(int otaType) {
            this.mOtaType = otaType;
            return this;
        }

        /**
         * The MTU is passed here because the block size depends on it. A null device yields null
         * instead of a manager.
         */
        public ZKLXFileManager build(ZalvoTiaWatchData mBleDevice, int mtu) {
            this.mBleDevice = mBleDevice;
            this.mMtu = mtu;
            if (mBleDevice == null) return null;
            return new ZKLXFileManager(this);
        }
    }
}
