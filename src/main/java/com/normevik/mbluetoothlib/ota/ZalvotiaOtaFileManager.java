/*
 * Sends a file to a watch block by block over BaseZalvotiaData and reports progress, success or
 * failure to an OnBleFlashListener on the main thread. The constructor loads the file into
 * ZalvoTiaFileToByteUtils, with blocks sized to fit the MTU. startOta registers this object for
 * incoming file data and sends block 1. sendDataToWatch frames each block and arms a 2 second
 * timeout whose message id is the block number. onFileData validates each reply, cancels that
 * timeout and sends the next block, until the reply's block number equals the total. A timeout
 * resends its block a limited number of times before failing. Success or failure closes the file.
 */
package com.normevik.mbluetoothlib.ota;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.BaseZalvotiaData;
import com.normevik.mbluetoothlib.zalvotia.OnNotifyFileData;
import com.pinwang.ailinkble.AiLinkPwdUtil;

import java.io.IOException;

public class ZalvotiaOtaFileManager implements OnNotifyFileData {
    private static final String TAG = "ZalvotiaOtaFileManager";
    /**
     * This is the header size of every frame, both sent frames and replies, so the payload length
     * is the frame length minus 11.
     */
    protected static final int MINIMAL_PACKAGE = 11;
    public static final int NO_CONVERT = 0;//补丁不进行任何转换
    public static final int IMAGE_TO_RGB565 = 1;//补丁将图片文件转换成RGB565格式
    private ZalvoTiaFileToByteUtils mZalvoTiaOtaUtils;
    public final static int ERR_FILE = 1;//文件错误
    public final static int ERR_OTA = 2;//OTA传输错误
    public final static int ERR_TIME_OUT = 3;//传输超时


    private String mFilePath = "";
    private BaseZalvotiaData mBaseZalvotiaData;
    private OnBleFlashListener mOnBleFlashListener;


    private int mMtu;
    private int mOtaType;
    private final static long SEND_DATA_TIME_OUT = 2 * 1000L;
    private static final int SEND_DATA_ERR_NUMBER = 3;//发送超时,重发次数
    /**
     * The counter starts at 1 and each valid reply resets it to 0. Block 1 therefore gets three
     * resends (counter 1, 2, 3), and the fourth timeout fails with ERR_TIME_OUT. Later blocks get
     * four resends (0 to 3).
     */
    private int mSendErr = 1;
    /**
     * Each pending message's what is the block number it guards, so a timeout resends exactly that
     * block with the current mOtaType.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
            mHandler.removeMessages(id);
            if (mSendErr > SEND_DATA_ERR_NUMBER) {
                onError(ERR_TIME_OUT);
                return;
            }
            BleLog.e("\u53d1\u9001\u8d85\u65f6,\u91cd\u53d1:" + id);
            mSendErr++;
            sendBlock(id, mOtaType);
        }
    };

    private ZalvotiaOtaFileManager(Builder builder) {
        mBaseZalvotiaData = builder.baseZalvotiaData;
        mFilePath = builder.mFilePath;
        mMtu = builder.mMtu;
        mOtaType = builder.mOtaType;
        mOnBleFlashListener = builder.mBleFlashListener;

        // A read failure here calls onError during construction, while the listener is already
        // assigned. A later startOta then reports nothing more, because hasError is set.
        initFile(mFilePath, mMtu, builder.mFileType);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void startOta() {
        // Without loaded file data, including when the path was empty, the start fails with
        // ERR_FILE.
        if (mBaseZalvotiaData == null) return;
        if (mZalvoTiaOtaUtils == null) {
            onError(ERR_FILE);
            return;
        }
        mBaseZalvotiaData.setOnNotifyFileData(this);
        sendBlock(1, mOtaType);
    }

    private void initFile(String filePath, int mtu, int fileType) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                mZalvoTiaOtaUtils = ZalvoTiaFileToByteUtils.getByFileName(filePath, fileType);
                // The payload per frame is the MTU minus the 11 byte header. For RGB_565 images an
                // odd size is lowered by one, so no pixel's two bytes are split across frames.
                // Example: MTU 244 gives 233, which is lowered to 232.
                int blockSize = mtu - MINIMAL_PACKAGE;
                if (fileType == ZalvoTiaFileToByteUtils.IMAGE_TO_RGB565) {
                    if (blockSize % 2 != 0) {
                        blockSize = mtu - MINIMAL_PACKAGE - 1;
                    }
                }
                mZalvoTiaOtaUtils.setBlockSize(blockSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(ERR_FILE);
        }
    }

    public byte[] getBytes() {
        if (mZalvoTiaOtaUtils != null)
            return mZalvoTiaOtaUtils.getBytes();
        return null;
    }

    public long getCrc32() {
        if (mZalvoTiaOtaUtils != null) {
            byte[] bytes = mZalvoTiaOtaUtils.getBytes();
            return AiLinkPwdUtil.getCrc32(bytes);
        }
        return 0;
    }


    public int getAvailable() {
        if (mZalvoTiaOtaUtils != null)
            return mZalvoTiaOtaUtils.getAvailable();
        return 0;
    }


    @Override
    public void onFileData(byte[] value) {
        try {
            BleLog.i(TAG, "OTA\u624b\u8868\u63a5\u6536\uff1a[" + BleStrUtils.byte2HexStr(value).toUpperCase() + "]");
            //包数据长度
            int length = value.length - MINIMAL_PACKAGE;
            byte[] dataByte = new byte[length];
            //设备返回的包数据长度，2个字节，高字节开头
            int mcuLength = ((value[9] & 0xFF) << 8) + (value[10] & 0xFF);

            //判断长度是否正常
            if (length != mcuLength || mcuLength == 0) {
                BleLog.e(TAG, "OTA\u957f\u5ea6\u9519\u8bef,\u4e22\u5f03(0\u4e5f\u662f\u9519\u8bef):" + BleStrUtils.byte2HexStr(dataByte) + " MCU:" + mcuLength + " APP:" + length);
                onError(ERR_OTA);
                return;
            }
            System.arraycopy(value, MINIMAL_PACKAGE, dataByte, 0, dataByte.length);
            // The checksum is the sum of the unsigned payload bytes, kept to 16 bits. A mismatch
            // drops the reply silently and leaves the pending timeout to resend the block.
            int verify = 0;
            for (byte b : dataByte) {
                verify += b & 0xff;
            }
            int mcuVerify = ((value[7] & 0xFF) << 8) + (value[8] & 0xFF);
            int appVerify = (verify & 0xFFFF);
            if (mcuVerify != appVerify) {
                BleLog.i(TAG, "OTA\u6821\u9a8c\u548c\u9519\u8bef,\u4e22\u5f03:" + BleStrUtils.byte2HexStr(dataByte) + " MCU:" + mcuVerify + " APP:" + appVerify);
                return;
            }
            mSendErr = 0;
            //当前包序号，2个字节，高字节开头
            int packageDataLength = ((value[2] & 0xFF) << 8) + (value[3] & 0xFF);
            //数据包总个数，2个字节，高字节开头
            int num_of_pkg = ((value[4] & 0xFF) << 8) + (value[5] & 0xFF);
            int cmdFormat = value[6] & 0xFF;

            // The first payload byte is the watch's result code, and any value other than 0 aborts
            // with ERR_OTA. The length check above guarantees this byte exists.
            int result = value[11] & 0xFF;
            int whatBlock = packageDataLength;
            int blockAll = num_of_pkg;

            // The reply's block number decides which timeout is cancelled. The next block is sent
            // with the command format echoed in the reply.
            mHandler.removeMessages(whatBlock);
            if (result != 0) {
                onError(ERR_OTA);
                return;
            }
            // Example: with 12 blocks, the reply for block 12 ends the transfer, while the reply
            // for block 5 sends block 6.
            if (blockAll == whatBlock) {
                onSuccess();
            } else {
                whatBlock++;
                sendBlock(whatBlock, cmdFormat);
            }
        } catch (Exception e) {
            BleLog.e(e + "\n\u4f20\u8f93\u6570\u636e\u5f02\u5e38:" + BleStrUtils.byte2HexStr(value));
            onError(ERR_OTA);
            e.printStackTrace();
        }
    }

    private int mBlockCounter = 0;

    /**
     * Progress is the block number over the total, times 100; for example, block 3 of 12 gives 25.
     * A block number past the total sends nothing and only reports 100. A missing block, such as
     * one requested after the file was closed, fails with ERR_OTA.
     */
    private synchronized void sendBlock(int block, int otaType) {
        int blockAll = mZalvoTiaOtaUtils.getBlockAll();

        if (block <= blockAll) {
            mBlockCounter = block;
            mOtaType = otaType;
            float schedule = (float) mBlockCounter / blockAll * 100f;
            byte[] bytes = mZalvoTiaOtaUtils.getBlock(mBlockCounter);
            if (bytes != null) {
                sendDataToWatch(mBlockCounter, blockAll, otaType, bytes);
                runOnMainThread(()->{
                    if (mOnBleFlashListener != null)
                        mOnBleFlashListener.onFlashProgress(schedule, 1, 1);
                });

            } else {
                BleLog.i("OTA \u6570\u636e\u5305ID\u5f02\u5e38:" + block);
                onError(ERR_OTA);
                return;
            }
        } else {
            runOnMainThread(()->{
                if (mOnBleFlashListener != null)
                    mOnBleFlashListener.onFlashProgress(100, 1, 1);
            });

        }
    }
    Handler threadHandler = new Handler(Looper.getMainLooper());
    /**
     * Frame layout: 0xEE, 0x10, then the block number and block total as big-endian 16-bit values,
     * then the command format byte, the 16-bit payload sum, the 16-bit payload length, and finally
     * the payload. Example: the payload {0x01, 0xFF} sums to 256, written as 0x01 0x00.
     */
    protected synchronized void sendDataToWatch(int pkg_num, int num_of_pkg, int cmdFormat, byte[] bytes) {
        if (bytes == null) return;
        byte[] data = new byte[MINIMAL_PACKAGE + bytes.length];
        data[0] = (byte) 0xEE;
        data[1] = (byte) 0x10;
        //当前包序号，2个字节，高字节开头
        data[2] = (byte) (pkg_num >> 8);
        data[3] = (byte) pkg_num;
        //数据包总个数，2个字节，高字节开头
        data[4] = (byte) (num_of_pkg >> 8);
        data[5] = (byte) num_of_pkg;
        //命令格式(OTA类型)
        data[6] = (byte) cmdFormat;
        //包数据和(所有包数据内容相加)，2个字节，高字节开头
        int verify = 0;
        for (byte b : bytes) {
            verify += b & 0xff;
        }
        data[7] = (byte) (verify >> 8);
        data[8] = (byte) verify;
        //包数据长度，2个字节，高字节开头
        data[9] = (byte) (bytes.length >> 8);
        data[10] = (byte) (bytes.length);

        //包数据内容
        System.arraycopy(bytes, 0, data, MINIMAL_PACKAGE, bytes.length);

        // The timeout is armed before the write, so a reply that arrives at once can cancel it.
        // Without a data channel the frame is only logged.
        if (mBaseZalvotiaData != null) {
            //开始传输数据超时
            mHandler.sendEmptyMessageDelayed(pkg_num, SEND_DATA_TIME_OUT);
            //发送数据
            mBaseZalvotiaData.sendDataOta(new SendDataBean(data, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK));
        }
        BleLog.iw(TAG, "OTA\u624b\u8868\u53d1\u9001\uff1a[" + BleStrUtils.byte2HexStr(data).toUpperCase() + "]");

    }


    /**
     * After success is reported, the reply receiver is unregistered and the file is closed, so
     * later replies no longer reach onFileData.
     */
    private void onSuccess() {
        runOnMainThread(()->{
            if (mOnBleFlashListener != null) mOnBleFlashListener.onFlashSuccess();
        });

        if (mBaseZalvotiaData != null) mBaseZalvotiaData.setOnNotifyFileData(null);
        release();
    }

    /**
     * Pending timeouts for every block are dropped first. The listener call and the unregistering
     * happen only on the first error, but the file is closed on every call.
     */
    private void onError(int state) {
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (!hasError) {
            runOnMainThread(()->{
                if (mOnBleFlashListener != null)
                    mOnBleFlashListener.onFlashFailure(state, getErrStr(state));
            });

            hasError = true;
            if (mBaseZalvotiaData != null) mBaseZalvotiaData.setOnNotifyFileData(null);
        }
        release();

    }

    public String getErrStr(int state) {
        switch (state) {
            case ERR_FILE:
                return "file err";
            case ERR_OTA:
                return "OTA err";
            case ERR_TIME_OUT:
                return "send time out ";
        }
        return "unknown err";
    }

    /**
     * Closing counts as an OTA error, so an unfinished transfer reports ERR_OTA unless a failure
     * was already reported.
     */
    public void close() {
        onError(ERR_OTA);
    }

    private boolean hasError = false;

    private void release() {
        if (mZalvoTiaOtaUtils != null) {
            mZalvoTiaOtaUtils.close();
        }

    }

    public void setOnBleFlashListener(OnBleFlashListener btFlashListener) {
        mOnBleFlashListener = btFlashListener;
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper() ) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    public static final class Builder {
        private String mFilePath = "";
        private BaseZalvotiaData baseZalvotiaData;
        private OnBleFlashListener mBleFlashListener;
        private int mMtu;
        /**
         * By default, OTA type 3 goes into byte 6 of the first frame, and file type 0 sends the
         * file bytes unconverted.
         */
        private int mOtaType = 3;
        private int mFileType = 0;//文件转换类型,可选值:ZalvoTiaFileToByteUtils.NO_CONVERT,ZalvoTiaFileToByteUtils.IMAGE_TO_RGB565

        public Builder setBleFlashListener(OnBleFlashListener bleFlashListener) {
            this.mBleFlashListener = bleFlashListener;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public Builder setOtaType(int otaType) {
            this.mOtaType = otaType;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.mFileType = fileType;
            return this;
        }

        /**
         * A null data channel gives null instead of a manager. The MTU matters only at
         * construction, where it fixes the block size.
         */
        public ZalvotiaOtaFileManager build(BaseZalvotiaData baseZalvotiaData, int mtu) {
            this.baseZalvotiaData = baseZalvotiaData;
            this.mMtu = mtu;
            if (baseZalvotiaData == null) return null;
            return new ZalvotiaOtaFileManager(this);
        }
    }
}
