/*
 * Turns the hygrothermograph's MCU traffic into commands and callbacks. init binds one shared
 * instance to a connected device and its cid, and getInstance returns that instance, or null
 * before the first init. Outgoing payloads go through sendMcu, which tags them with that cid.
 * Incoming notifications reach onNotifyData, which checks the cid and dispatches on the first byte
 * to the registered BleDataCallBack. The version request uses the Bluetooth module's own command,
 * and the reply comes back through onBmVersion. Frames that arrive before setBleDataCallBack has
 * been called are dropped.
 */
package com.normevik.modulehygrothermograph.Ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;

/**
 * 温湿度计（蓝牙款 cid 46，Wi-Fi 款 cid 54，帧用设备自己的 cid）的 MCU 数据（A7 帧），多字节数值为大端：
 * <pre>
 * 查询状态   app → 01
 * 状态       dev → 02 电量(0..100) 记录总数(4) 温度×10(2, 有符号, ℃) 湿度×10(2)
 * 读离线记录 app → 03 起始序号(4)
 * 一条记录   dev → 04 序号(4) 温度×10(2, 有符号, ℃) 湿度×10(2)
 * 发送进度   dev → 05 已发送条数(4) 要发送的总条数(4)
 * </pre>
 * 版本号用蓝牙模块的版本查询（A6 0x0E）。
 */
public class HumitureBleData extends BaseBleDeviceData implements OnBleVersionListener {
    /**
     * Frames are matched and tagged with mCid from init, not with this constant, so a unit with
     * another cid still works.
     */
    public static final int CID = 46;
    public static final int CMD_GET_STATUS = 0x01;
    public static final int CMD_STATUS = 0x02;
    public static final int CMD_GET_RECORD = 0x03;
    public static final int CMD_RECORD = 0x04;
    public static final int CMD_RECORD_NUM = 0x05;

    /**
     * Each init replaces this instance.
     */
    private static HumitureBleData instance;
    private final BleDevice mBleDevice;
    private final int mCid;
    /**
     * While this is null, both notifications and version replies are discarded.
     */
    private BleDataCallBack mCallBack;

    public interface BleDataCallBack {
        /**
         * @param oneCurrent   电量 %
         * @param totalRamData 设备中的记录总数（也是最新一条的序号）
         */
        void onDeviceStatus(int oneCurrent, long totalRamData, float tempC, float tempHum);

        void onOffLineRecordNum(long SendDataNum, long TotalNum);

        void onOffLineRecord(long index, float tempC, float tempHum);

        void onVersion(String version);
    }

    private HumitureBleData(BleDevice bleDevice, int cid) {
        super(bleDevice);
        mBleDevice = bleDevice;
        mCid = cid;
    }

    /**
     * 连接成功后为该设备建立数据处理
     */
    public static void init(BleDevice bleDevice, int cid) {
        // A new object replaces the old one, and the old callback is not carried over, so
        // setBleDataCallBack must be called again after each init.
        instance = new HumitureBleData(bleDevice, cid);
    }

    public static HumitureBleData getInstance() {
        return instance;
    }

    public void setBleDataCallBack(BleDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void getVersion() {
        // The listener is registered before the query is sent, so the reply is routed to
        // onBmVersion.
        mBleDevice.setOnBleVersionListener(this);
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getBleVersion()));
    }

    public void getDeviceStatus() {
        sendMcu(new byte[]{CMD_GET_STATUS});
    }

    /**
     * 从序号 maxId 之后开始读离线记录
     */
    public void getOffLineRecord(long maxId) {
        // The payload is the command byte plus a 4-byte big-endian start index. For example, maxId
        // 300 gives 03 00 00 01 2C.
        byte[] payload = new byte[5];
        payload[0] = CMD_GET_RECORD;
        putInt(payload, 1, maxId);
        sendMcu(payload);
    }

    private void sendMcu(byte[] payload) {
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(mCid, payload);
        sendData(bean);
    }

    @Override
    public void onNotifyData(byte[] data, int type) {
        // type carries the cid of the incoming frame. Frames for another cid, empty frames, and
        // frames with no callback set are ignored.
        if (type != mCid || data == null || data.length == 0 || mCallBack == null) {
            return;
        }
        // The mask reads the command byte as 0..255 rather than as a signed byte.
        switch (data[0] & 0xff) {
            case CMD_STATUS:
                // Ten bytes are needed: command, battery, a 4-byte count, a 2-byte temperature and
                // a 2-byte humidity. Shorter frames are skipped silently. Temperature is read
                // signed, so FF 9C gives -100 and then -10.0 ℃. Humidity is read unsigned, so 02
                // 58 gives 60.0.
                if (data.length >= 10) {
                    mCallBack.onDeviceStatus(data[1] & 0xff, getInt(data, 2), getShort(data, 6) / 10f, getUShort(data, 8) / 10f);
                }
                break;
            case CMD_RECORD:
                // Nine bytes are needed: command, a 4-byte index, then 2-byte temperature and
                // 2-byte humidity, decoded the same way as in the status frame.
                if (data.length >= 9) {
                    mCallBack.onOffLineRecord(getInt(data, 1), getShort(data, 5) / 10f, getUShort(data, 7) / 10f);
                }
                break;
            case CMD_RECORD_NUM:
                // Nine bytes are needed: command followed by the two 4-byte counts, sent first and
                // total.
                if (data.length >= 9) {
                    mCallBack.onOffLineRecordNum(getInt(data, 1), getInt(data, 5));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBmVersion(String version) {
        if (mCallBack != null) {
            mCallBack.onVersion(version);
        }
    }

    /**
     * The first byte is widened to long before shifting, so values of 0x80000000 and above stay
     * positive. For example, FF FF FF FF gives 4294967295.
     */
    private static long getInt(byte[] data, int index) {
        return ((long) (data[index] & 0xff) << 24) | ((data[index + 1] & 0xff) << 16)
                | ((data[index + 2] & 0xff) << 8) | (data[index + 3] & 0xff);
    }

    /**
     * The cast to short takes the sign from the high bit, and the result is widened back to int.
     */
    private static int getShort(byte[] data, int index) {
        return (short) (((data[index] & 0xff) << 8) | (data[index + 1] & 0xff));
    }

    private static int getUShort(byte[] data, int index) {
        return ((data[index] & 0xff) << 8) | (data[index + 1] & 0xff);
    }

    /**
     * Only the low 32 bits of value are written, high byte first.
     */
    private static void putInt(byte[] data, int index, long value) {
        data[index] = (byte) (value >> 24);
        data[index + 1] = (byte) (value >> 16);
        data[index + 2] = (byte) (value >> 8);
        data[index + 3] = (byte) value;
    }
}
