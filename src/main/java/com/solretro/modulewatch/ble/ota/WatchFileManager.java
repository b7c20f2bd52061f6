/*
 * Sends a file to a watch block by block over BLE and reports progress, success or failure to an
 * OnBleFlashListener on the main thread. The Builder supplies the device, file path, MTU, OTA type
 * and file type, and the constructor loads the file into a ZalvoTiaFileToByteUtils whose block
 * size is the MTU minus the 11-byte frame header. startOta registers this object for the watch's
 * file replies and sends block 1. After that, onFileData checks each reply and either sends the
 * next block or finishes. Every frame arms a per-block timeout on mHandler, whose resends and the
 * reply path share mSendErr. The hasError flag makes only the first outcome reach the listener.
 */
package com.solretro.modulewatch.ble.ota;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.OnNotifyFileData;
import com.normevik.modulebase.utils.L;
import com.pinwang.ailinkble.AiLinkPwdUtil;

import java.io.IOException;

public class WatchFileManager implements OnNotifyFileData {
    private final static String TAG = WatchFileManager.class.getSimpleName();

    /**
     * OTA重试次数
     */
    private static final int SEND_DATA_ERR_NUMBER = 3;
    /**
     * OTA最小包长度(OTA协议头长度)
     */
    protected static final int MINIMAL_PACKAGE = 11;

    /**
     * 不进行转换
     */
    public static final int NO_CONVERT = 0;

    /**
     * IMAGE转换为RGB565
     */
    public static final int IMAGE_TO_RGB565 = 1;


    /**
     * Delay in milliseconds after each frame write before mHandler treats that block as
     * unanswered; the timeout message's what is the block number.
     */
    private static final long SEND_DATA_TIME_OUT = 2000L;

    /**
     * 文件错误
     */
    public static final int ERR_FILE = 1;
    /**
     * OTA错误
     */
    public static final int ERR_OTA = 2;
    /**
     * 发送超时
     */
    public static final int ERR_TIME_OUT = 3;


    private String mFilePath = "";


    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private ZalvoTiaFileToByteUtils mZalvoTiaOtaUtils;

    /**
     * Counts resends for the current block. It starts at 1 before the first reply, and every valid
     * reply resets it to 0. The handler resends while it is at most SEND_DATA_ERR_NUMBER; past
     * that it fails with ERR_TIME_OUT.
     */
    private int mSendErr = 1;
    /**
     * Raw MTU from the Builder, header included; the payload size per block is derived from it in
     * initFile.
     */
    private int mMtu;

    /**
     * Written into byte 6 of every frame; each reply overwrites it in sendBlock with the OTA type
     * the watch echoes back.
     */
    private int mOtaType;
    private OnBleFlashListener mOnBleFlashListener;
    //Handler

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Drops any other pending timeout for the same block before resending, since sendBlock
            // arms a fresh one.
            mHandler.removeMessages(what);
            if (mSendErr > SEND_DATA_ERR_NUMBER) {//超过次数。不再重试
                onError(ERR_TIME_OUT);
            } else {
                L.e("发送超时,重发:" + what);
                mSendErr++;
                // Resends the same block number that timed out, not the next one.
                sendBlock(what, mOtaType);
            }
        }
    };

    //当前块ID
    private int mBlockCounter = 0;
    //标记异常标志,一旦异常不可恢复
    private boolean hasError = false;
    //在主线程回调接口
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    public static Builder newBuilder() {
        return new Builder();
    }

    private WatchFileManager(Builder builder) {
        mZalvoTiaWatchData = builder.mBleDevice;
        mFilePath = builder.mFilePath;
        mMtu = builder.mMtu;
        mOtaType = builder.mOtaType;
        mOnBleFlashListener = builder.mBleFlashListener;
        // The listener is assigned before this call because a file error here already reports
        // through onError.
        initFile(mFilePath, mMtu, builder.mFileType);
    }

    /**
     * 启动OTA
     */
    public void startOta() {
        // Without a device there is no callback at all, not even an error.
        if (mZalvoTiaWatchData == null) {
            return;
        }
        if (mZalvoTiaOtaUtils == null) {
            onError(ERR_FILE);
            return;
        }
        // Registered before the first write so the reply to block 1 reaches onFileData.
        mZalvoTiaWatchData.setOnNotifyFileData(this);
        // Block numbers start at 1, and success is declared when the watch acknowledges the block
        // equal to the total.
        sendBlock(1, mOtaType);
    }

    /**
     * 初始化文件
     *
     * @param fileName
     * @param mtu
     * @param fileType
     */
    private void initFile(String fileName, int mtu, int fileType) {
        try {
            // With an empty path the utils stay null, so startOta later reports ERR_FILE.
            if (!TextUtils.isEmpty(fileName)) {
                mZalvoTiaOtaUtils = ZalvoTiaFileToByteUtils.getByFileName(fileName, fileType);
                // Example: MTU 244 gives 244 - 11 = 233 bytes per block; for RGB565 the odd 233
                // becomes 232 so no pixel is split across blocks.
                int mMtu = mtu - MINIMAL_PACKAGE;
                //RGB565数据块长度需为偶数
                if (fileType == IMAGE_TO_RGB565 && mMtu % 2 != 0) {
                    mMtu = mtu - MINIMAL_PACKAGE - 1;
                }
                mZalvoTiaOtaUtils.setBlockSize(mMtu);
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(ERR_FILE);
        }
    }

    public byte[] getBytes() {
        if (mZalvoTiaOtaUtils != null) {
            return mZalvoTiaOtaUtils.getBytes();
        }
        return null;
    }

    public long getCrc32() {
        long crc32 = 0;
        if (mZalvoTiaOtaUtils != null) {
            // CRC32 over the whole loaded file; 0 when no file was loaded.
            crc32 = AiLinkPwdUtil.getCrc32(mZalvoTiaOtaUtils.getBytes());
        }
        return crc32;
    }

    public int getAvailable() {
        if (mZalvoTiaOtaUtils != null) {
            return mZalvoTiaOtaUtils.getAvailable();
        }
        return 0;
    }

    /**
     * Reply frame layout: bytes 2-3 block, 4-5 total blocks, 6 OTA type, 7-8 checksum, 9-10
     * payload length (all big-endian), payload from byte 11 with the ACK as its first byte.
     */
    @Override
    public void onFileData(byte[] bytes) {
        try {
            BleLog.i("OTA手表接收：[" + BleStrUtils.byte2HexStr(bytes).toUpperCase() + "]");
            //去除协议头长度
            byte[] btn = new byte[bytes.length - MINIMAL_PACKAGE];
            //MCU长度
            int MCULen = ((bytes[9] & 0xff) << 8) + ((bytes[10] & 0xff) % 256);
            //校验长度一致,不一致丢弃
            if (btn.length != MCULen || MCULen == 0) {
                // A length mismatch ends the whole transfer, while a bad checksum only drops the
                // reply.
                BleLog.e("OTA长度错误,丢弃(0也是错误):" + BleStrUtils.byte2HexStr(btn) + " MCU:" + MCULen + " APP:" + btn.length);
                onError(ERR_OTA);
                return;
            }
            //实际数据
            System.arraycopy(bytes, MINIMAL_PACKAGE, btn, 0, btn.length);
            //APP校验和
            int APPCheckSum = 0;
            for (int i = 0; i < btn.length; i++) {
                APPCheckSum += (btn[i] & 0xff);
            }
            //MCU和APP校验和不一致,丢弃
            int MCUCheckSum = ((bytes[7] & 0xff) << 8) + ((bytes[8] & 0xff) % 256);
            if (MCUCheckSum != (APPCheckSum & 0xffff)) {
                BleLog.i("OTA校验和错误,丢弃:" + BleStrUtils.byte2HexStr(btn) + " MCU:" + MCUCheckSum + " APP:" + (APPCheckSum & 0xffff));
                // The block's timeout stays armed, so mHandler resends the block after
                // SEND_DATA_TIME_OUT.
                return;
            }
            // A valid reply restores the full retry budget for the next block.
            mSendErr = 0;
            int block = ((bytes[2] & 0xff) << 8) + ((bytes[3] & 0xff) % 256);//当前块
            int allBlock = ((bytes[4] & 0xff) << 8) + ((bytes[5] & 0xff) % 256);//总块
            int otaType = bytes[6] & 0xff;//OTA类型
            // Reading index 11 is in range because MCULen is non-zero and equals the payload
            // length.
            int ack = bytes[11] & 0xff;//ACK
            // Cancels the timeout armed for this block in sendDataToWatch.
            mHandler.removeMessages(block);
            if (ack != 0x00) {//返回错误停止OTA
                onError(ERR_OTA);
            } else { //返回成功,如果最后一个包已经发完,回调成功,否则发下一个包
                if (allBlock == block) {
                    onSuccess();
                } else {
                    block++;
                    // The next block uses the OTA type echoed by the watch, which sendBlock stores
                    // in mOtaType.
                    sendBlock(block, otaType);
                }
            }
        } catch (Exception e) {
            BleLog.e(e + "\n传输数据异常:" + BleStrUtils.byte2HexStr(bytes));
            // Any exception, including a reply shorter than 11 bytes that makes the array size
            // negative, ends the transfer as ERR_OTA.
            onError(ERR_OTA);
            e.printStackTrace();
        }

    }

    /**
     * 根据块ID发送对应块
     *
     * @param blockCounter 块ID
     */
    private synchronized void sendBlock(int blockCounter, int otaType) {
        // mZalvoTiaOtaUtils is non-null here because the only first call comes from startOta after
        // its null check.
        int blockAll = mZalvoTiaOtaUtils.getBlockAll();
        if (blockCounter <= blockAll) {//发送数据
            mBlockCounter = blockCounter;
            mOtaType = otaType;
            // Example: block 3 of 12 gives 3 / 12 * 100 = 25.0.
            float progress = (float) mBlockCounter / (float) blockAll * 100.0f;//进度
            byte[] data = mZalvoTiaOtaUtils.getBlock(blockCounter);//按块ID获取数据
            if (data != null) {
                sendDataToWatch(mBlockCounter, blockAll, otaType, data);
                runOnMainThread(() -> {
                    if (mOnBleFlashListener != null) {
                        mOnBleFlashListener.onFlashProgress(progress, 1, 1);
                    }
                });
            } else {
                BleLog.i("OTA 数据包ID异常:" + blockCounter);
                onError(ERR_OTA);
            }
        } else {//包发送完成,等待成功回调
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashProgress(100.0f, 1, 1);
                }
            });
        }
    }

    /**
     * 发送数据
     *
     * @param block 当前块
     * @param All   总块
     * @param data  发送数据
     */
    protected synchronized void sendDataToWatch(int block, int All, int otaType, byte[] data) {
        if (data == null) return;
        // Frame is the 11-byte header followed by the block data.
        byte[] write = new byte[MINIMAL_PACKAGE + data.length];
        int len = data.length;
        write[0] = (byte) 0xEE;//包头
        write[1] = (byte) 0x10;//主命令
        write[2] = (byte) (block >> 8);//当前包
        write[3] = (byte) block;
        write[4] = (byte) (All >> 8);//总包数
        write[5] = (byte) All;
        write[6] = (byte) otaType;//OTA类型
        //处理校验和
        int sum = 0;
        // Sum of the unsigned bytes; only the low 16 bits are sent, e.g. {0xFF, 0x02} sums to
        // 0x0101 and gives bytes 0x01, 0x01.
        for (byte datum : data) {
            sum = sum + (datum & 0xff);
        }
        write[7] = (byte) (sum >> 8);
        write[8] = (byte) sum;
        // Payload length, big-endian, which the watch echoes back in the same position.
        write[9] = (byte) (len >> 8);
        write[10] = (byte) len;
        //处理数据
        System.arraycopy(data, 0, write, MINIMAL_PACKAGE, data.length);
        if (mZalvoTiaWatchData != null) {
            // The timeout is armed before the write and cancelled by block number when the
            // matching reply arrives.
            mHandler.sendEmptyMessageDelayed(block, SEND_DATA_TIME_OUT);
            mZalvoTiaWatchData.sendDataOta(new SendDataBean(write, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK));
        }
        BleLog.i("OTA手表发送：[" + BleStrUtils.byte2HexStr(write).toUpperCase() + "]");
    }

    /**
     * 发送成功
     */
    private void onSuccess() {
        // Setting hasError on success keeps a later close() or stray error from reporting a
        // failure.
        hasError = true;
        runOnMainThread(() -> {
            if (mOnBleFlashListener != null) {
                mOnBleFlashListener.onFlashSuccess();
            }
        });
        if (mZalvoTiaWatchData != null) {
            // Unregisters so further notifications no longer reach this object.
            mZalvoTiaWatchData.setOnNotifyFileData(null);
        }
        release();
    }

    /**
     * 发送错误
     *
     * @param errType 错误类型 {@link #ERR_FILE}{@link #ERR_OTA}{@link #ERR_TIME_OUT}
     */
    private void onError(int errType) {
        if (mHandler != null) {
            // Clears every pending block timeout so no resend happens after a failure.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Only the first failure is reported and unregisters; later calls just release again.
        if (!hasError) {
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashFailure(errType, getErrStr(errType));
                }
            });
            hasError = true;
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.setOnNotifyFileData(null);
            }
        }
        release();
    }

    public String getErrStr(int errType) {
        switch (errType) {
            case ERR_TIME_OUT:
                return "send time out ";
            case ERR_FILE:
                return "file err";
            case ERR_OTA:
                return "OTA err";
            default:
                return "unknown err";
        }
    }

    /**
     * Reports ERR_OTA to the listener unless the transfer already ended with success or an error.
     */
    public void close() {
        onError(ERR_OTA);
    }


    private void release() {
        if (mZalvoTiaOtaUtils != null) {
            mZalvoTiaOtaUtils.close();
        }
    }

    public void setOnBleFlashListener(OnBleFlashListener bleFlashListener) {
        mOnBleFlashListener = bleFlashListener;
    }

    /**
     * 运行在主线程
     *
     * @param runnable
     */
    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main looper; otherwise it is posted, so listener calls
        // always happen on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    public static final class Builder {
        private ZalvoTiaWatchData mBleDevice;
        private OnBleFlashListener mBleFlashListener;
        private String mFilePath = "";
        private int mMtu;
        /**
         * Default OTA type sent in byte 6 until a reply supplies another.
         */
        private int mOtaType = 3;
        private int mFileType = NO_CONVERT;

        public Builder setBleFlashListener(OnBleFlashListener bleFilp) {
            this.mBleFlashListener = bleFilp;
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


        public Builder setFileType(int val) {
            mFileType = val;
            return this;
        }

        /**
         * The device and MTU are given here rather than through setters; a null device yields null
         * and no manager.
         */
        public WatchFileManager build(ZalvoTiaWatchData bleDevice, int mtu) {
            this.mBleDevice = bleDevice;
            this.mMtu = mtu;
            if (bleDevice == null) {
                return null;
            }
            return new WatchFileManager(this);
        }
    }
}
