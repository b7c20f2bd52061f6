/*
 * Drives one Bluetooth blood-pressure device through a process-wide singleton: getInstance(device)
 * creates the object, which sets up encryption for the device, builds the two-byte control id and
 * registers for disconnect events. Device-specific commands are two-byte payloads handed with that
 * id to SendMcuBean and passed to sendData, while generic queries use library command bytes in
 * SendBleBean. Incoming frames arrive through onNotifyData, are filtered by type, and dataCheck
 * routes them by first byte to parsers that hand decoded values to the registered listeners,
 * mostly on the main thread. A disconnect of the same MAC or Bluetooth turning off drops the
 * singleton and the data listener.
 */
package com.normevik.sphygmometer.ble;

import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnBleCompanyListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnSettingUnit;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.mbluetoothlib.utils.AILinkBleDataUtils;

import java.util.Calendar;

/**
 *  方法的参数 device 不需要传入，该类中的方法皆对SphyDevice.getInstance() 获得的对象的操作。
 *  当设备断开时，该对象会被销毁
 *  有关SphyDevice.getInstance() 为null时需要注册的监听有：
 *  onDisConnected(设备断开的监听) 、bleClose(蓝牙关闭的监听)
 */
public class SphyDevice extends BaseBleDeviceData implements OnCallbackDis {
    private String TAG = SphyDevice.class.getName();
    /**
     * Static, so the device of the latest instance is shared by all calls; getInstance compares
     * against it to decide whether to reuse mDevice, and clear() leaves it set.
     */
    private static BleDevice mBleDevice;//设备
    /**
     * The singleton returned by getInstance(); null after clear() until getInstance(device) runs
     * again.
     */
    private static SphyDevice mDevice;//设备
    private onNotifyData mOnNotifyData;
    private OnSettingUnit mOnSettingUnit;
    /**
     * MAC of the latest device, matched in onDisConnected so disconnects of other devices are
     * ignored.
     */
    private static String mMac;
    /**
     * Frames whose send value differs from this are ignored in onNotifyData, and init() derives
     * CID from it.
     */
    private int mType = 1;//设备类型
    private byte[] CID;//控制的id
    private OnAlarmListener mOnAlarmListener;
    /**
     * Values written as the second byte of the alarm command: 0 turns it on, 1 off; getAlarm
     * likewise reads a reply byte of 0 as on.
     */
    private final byte setYes = 0;
    private final byte setNo = 1;
    private final byte setErr = 2;

    /**
     * Callbacks for decoded device frames; every method has an empty default, so a listener
     * overrides only what it needs.
     */
    public interface onNotifyData {
        default void onData(byte[] data) {
        }

        /**
         * 标准化数据
         */
        default void sphyData(int diastolic, int systolic, int bloodDecimals, int pulse, int dw) {
        }

        /**
         * 实时数据
         */
        default void sphyDataNow(int diastolic, int systolic, int bloodDecimals, int pulse, int dw) {
        }

        /**
         * 0开始测量，1停止测量，2开机，3关机
         *
         * @param cmd 命令
         */
        default void getSphyCmd(byte cmd) {
        }

        /**
         * 错误
         *
         * @param err 错误状态
         */
        default void getErr(byte err) {
        }

        /**
         * 历史测量的状态
         */
        default void onOffLineStatus(int type, int num) {
        }

        /**
         * 历史测量结果
         *
         * @param mmhg      高压
         * @param diastolic 低压
         * @param decimals  小数部分
         * @param heart     心跳
         * @param dw        单位
         */
        default void onOffLineData(int mmhg, int diastolic, int decimals, int heart, int dw, long time) {
        }

    }

    public interface OnAlarmListener { //设置报警回调
        void onAlarm(boolean b, int value);
    }

    /**
     * Order matters: the static device and MAC are stored before init builds CID, and the object
     * registers with CallbackDisIm last so disconnect and Bluetooth-off events reach it.
     */
    private SphyDevice(BleDevice device) {
        super(device);
        mBleDevice = device;
        mMac = mBleDevice.getMac();
        AILinkBleDataUtils.initEncryption(device);
        init();
        CallbackDisIm.getInstance().addListListener(this);
    }


    public static SphyDevice getInstance(BleDevice device) {
        // Synchronizes on the BleDevice class so concurrent callers share one creation step. The
        // same device reuses mDevice unless clear() nulled it; any other device gets a new
        // instance, which also replaces the static device and MAC.
        synchronized (BleDevice.class) {
            if (mBleDevice == device) {
                if (mDevice == null) {
                    mDevice = new SphyDevice(device);
                }
            } else {
                mDevice = new SphyDevice(device);
            }
        }
        return mDevice;
    }


    /**
     * May return null before the first getInstance(device) or after a disconnect, so callers must
     * check.
     */
    public static SphyDevice getInstance() {

        return mDevice;
    }

    /**
     * 释放当前对象和数据回调
     */
    public void clear() {
        // Only the data listener and the singleton reference are dropped; the unit and alarm
        // listeners and the static device stay set.
        if (mDevice != null) {
            mOnNotifyData = null;
            mDevice = null;
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Only a disconnect of this MAC clears the instance; events for other devices on the
        // shared callback list pass through.
        if (mMac.equals(mac)) {
            clear();
        }
    }

    @Override
    public void bleClose() {
        clear();
    }

    private void init() {
        // With mType 1 the id is big-endian {0x00, 0x01}; a type of 0x0102 would give {0x01,
        // 0x02}.
        CID = new byte[2];
        CID[0] = (byte) ((mType >> 8) & 0xff);
        CID[1] = (byte) (mType & 0xff);
    }

    @Override
    public void onNotifyData(String mac, byte[] data, int send) {
        // Frames reach dataCheck only when the library reports the same type as mType.
        if (mType == send) {
            dataCheck(data);
        }
    }

    public void getDeviceVersion() {
        // Generic queries use command bytes from BleSendCmdUtil wrapped in SendBleBean, without
        // CID.
        SendBleBean sendBleBean = new SendBleBean();
        byte[] value = BleSendCmdUtil.getInstance().getBleVersion();
        sendBleBean.setHex(value);
        sendData(sendBleBean);
    }

    public void getDeviceBatteryStatus() {
        SendBleBean sendBleBean = new SendBleBean();
        byte[] value = BleSendCmdUtil.getInstance().getMcuBatteryStatus();
        sendBleBean.setHex(value);
        sendData(sendBleBean);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, avoiding a post delay; otherwise queues it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    private void dataCheck(byte[] data) {
        // The first byte selects the parser, so data must hold at least one byte; unknown codes go
        // raw to onData on the main thread.
        switch (data[0]) {
            case (byte) 0x82:
                getUnit(data);
                break;
            case (byte) 0xFF:
                getErr(data);
                break;
            case (byte) 0x83:
                getSphyCmd(data);
                break;
            case 0x02:
                sphyDataNow(data);
                break;
            case 0x01:
                sphyData(data);
                break;
            case (byte) 0x86:
                getAlarm(data);
                break;
            case (byte) 0x12:
                parseOffLineData(data);
                break;
            case (byte) 0x11:
                parseOffLineStatus(data);
                break;
            default:
                runOnMainThread(() -> {
                    if (mOnNotifyData != null) {
                        mOnNotifyData.onData(data);
                    }
                });

                break;
        }
    }

    /**
     * 0 开始测量，1停止测量，2开机，3关机
     */
    private void getSphyCmd(byte[] data) {
        // Requires a second byte. Values outside 0–3 are not logged but still passed on, and this
        // callback runs on the thread that delivered the frame, not the main thread.
        switch (data[1]) {
            case 0:
                BleLog.i(TAG, "开始测量");
                break;
            case 1:
                BleLog.i(TAG, "停止测试");
                break;
            case 2:
                BleLog.i(TAG, "mcu 开机");
                break;
            case 3:
                BleLog.i(TAG, "mcu 关机");
                break;
        }
        if (mOnNotifyData != null) {
            mOnNotifyData.getSphyCmd(data[1]);
        }

    }

    /**
     * 开始测量
     */
    public void startMeasuring() {
        setSphyCmd((byte) 0);
    }

    /**
     * 停止测量
     */
    public void stopMeasuring() {

        setSphyCmd((byte) 1);
    }

    /**
     * 开机
     */
    public void startMcu() {

        setSphyCmd((byte) 2);
    }

    /**
     * 关机
     */
    public void stoptMcu() {

        setSphyCmd((byte) 3);
    }

    private void setSphyCmd(byte cmd) {
        SendMcuBean sphyBean = new SendMcuBean();
        byte[] cmdByte = new byte[2];
        // Payload is opcode 0x83 followed by the command byte, e.g. startMeasuring sends {0x83,
        // 0x00}; SendMcuBean receives CID alongside it.
        cmdByte[0] = (byte) 0x83;
        cmdByte[1] = cmd;
        sphyBean.setHex(CID, cmdByte);
        sendData(sphyBean);
    }

    /**
     * 实时数据
     */
    private void sphyDataNow(byte[] data) {
        // Bytes 1–2 and 3–4 are big-endian unsigned, e.g. 0x00 0x78 gives 120; the frame needs at
        // least eight bytes, as no length is checked.
        int shrink_data = (data[1] & 0xff) << 8 | (data[2] & 0xff);
        int diastolic_data = (data[3] & 0xff) << 8 | (data[4] & 0xff);
        int pulse_data = (data[5] & 0xff);
        // Not masked, so this stays signed: 0xFF yields -1.
        int decimals_data = data[7];
        int dw = (data[6] & 0xff);
        // Values are decoded into locals first so the runnable, which may run later on the main
        // thread, sees this frame's numbers.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnNotifyData != null) {
                    mOnNotifyData.sphyDataNow(shrink_data, diastolic_data, decimals_data, pulse_data, dw);
                }
            }
        });
    }

    /**
     * 标准数据
     */

    private void sphyData(byte[] data) {
        // Same byte layout as sphyDataNow; decimals_data again stays signed.
        int shrink_data = (data[1] & 0xff) << 8 | (data[2] & 0xff);
        int diastolic_data = (data[3] & 0xff) << 8 | (data[4] & 0xff);
        int pulse_data = (data[5] & 0xff);
        int dw = (data[6] & 0xff);
        int decimals_data = data[7];

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnNotifyData != null) {
                    mOnNotifyData.sphyData(shrink_data, diastolic_data, decimals_data, pulse_data, dw);
                }
            }
        });
        BleLog.i(TAG, "当前稳定数据:\n当前舒张压:" + shrink_data + "\n当前收缩压:" + diastolic_data + "\n当前心率:" + pulse_data + "\n当前单位:" + dw + "\n");

    }

    /**
     * 设置单位 0 mmhg，1 Kpa
     */
    public void setUnit(int unit) {
        SendMcuBean bean = new SendMcuBean();
        byte[] cmdByte = new byte[2];
        cmdByte[0] = (byte) 0x81;
        // The cast keeps only the low eight bits, so 256 would be sent as 0.
        cmdByte[1] = (byte) unit;
        bean.setHex(CID, cmdByte);
        sendData(bean);
    }

    /**
     * 设置高压  @{isOnOff：true开，false关}
     */
    public void setAlarm(boolean isOnOff) {
        SendMcuBean bean = new SendMcuBean();
        byte[] cmdByte = new byte[2];
        cmdByte[0] = (byte) 0x85;
        if (isOnOff) {
            cmdByte[1] = setYes;
        } else {
            cmdByte[1] = setNo;
        }

        bean.setHex(CID, cmdByte);
        sendData(bean);
    }

    /**
     * 同步时间
     */
    public void setSynchronizeTime() {
        SendBleBean sendBleBean = new SendBleBean();
        byte[] value = BleSendCmdUtil.getInstance().setDeviceTime();
        sendBleBean.setHex(value);
        sendData(sendBleBean);
    }

    /**
     * 0x01;   获取全部历史数据
     */
    public void getOffLineRecordALL() {
        getOffLineRecord((byte) 0x01);
    }

    /**
     * 0x02;   获取未同步的历史数据
     */
    public void getOffLineRecordNotSync() {
        getOffLineRecord((byte) 0x02);
    }

    /**
     * 0x04    下一条数据
     */
    public void getOffLineRecordNext() {
        // Called after each record parseOffLineData delivers, so history is pulled one record at a
        // time.
        getOffLineRecord((byte) 0x04);
    }

    /**
     * 0x03 同步完成
     */
    public void sendOffLineRecordComplete() {
        // Also sent automatically by parseOffLineStatus when the device reports status 0x02.
        getOffLineRecord((byte) 0x03);
    }

    /**
     * 0x05 删除设备中的数据
     */
    public void sendOffLineRecordDelete() {
        getOffLineRecord((byte) 0x05);
    }

    private void getOffLineRecord(byte type) {
        SendMcuBean bean = new SendMcuBean();
        byte[] cmdByte = new byte[2];
        // Every history request is opcode 0x10 followed by the subtype byte.
        cmdByte[0] = 0x10;
        cmdByte[1] = type;
        bean.setHex(CID, cmdByte);
        sendData(bean);
    }

    private void getUnit(byte[] data) {
        // Frames carrying only the opcode are ignored. The status byte (0 success, 1 failure, 2
        // error per the logs) is forwarded as is, on the main thread.
        if (data.length > 1) {
            switch (data[1]) {
                case 0:
                    BleLog.i(TAG, "设置单位成功");
                    break;
                case 1:
                    BleLog.i(TAG, "设置单位失败");
                    break;
                case 2:
                    BleLog.i(TAG, "设置单位错误");
                    break;
            }
            byte unit = data[1];
            runOnMainThread(() -> {
                if (mOnSettingUnit != null) {
                    mOnSettingUnit.getUnit(unit);
                }
            });
        }

    }

    private void getErr(byte[] data) {
        String err;
        // Requires a second byte; the text is only logged, and the listener gets the raw code.
        byte err_code = data[1];

        switch (err_code) {
            case 0x01:
                err = "无法正常加压，请检查是否插入袖带，或者重新插拔袖带气管";
                break;
            case 0x02:
                err = "电量低";
                break;
            case 0x03:
                err = "传感器信号异常";
                break;
            case 0x04:
                err = "测量结果异常";
                break;
            case 0x05:
                err = "腕带过紧或气路堵塞";
                break;
            case 0x06:
                err = "测量中压力干扰严重";
                break;
            case 0x07:
                err = "压力超 290";
                break;
            case 0x08:
                err = "标定数据异常或存储 IC 异常";
                break;
            default:
                err = "未找到高压";
                break;

        }
        BleLog.i(TAG, err);
        runOnMainThread(() -> {
            if (mOnNotifyData != null) {
                mOnNotifyData.getErr(err_code);
            }
        });
    }

    /**
     * Needs opcode, state and value bytes; the value is read unsigned, e.g. 0xB4 gives 180. This
     * listener is called on the delivering thread.
     */
    private void getAlarm(byte[] data) {
        if (data.length >= 3) {
            boolean isOnOff = data[1] == 0x00;
            int hpValue = data[2] & 0xff;
            if (mOnAlarmListener != null) {
                mOnAlarmListener.onAlarm(isOnOff, hpValue);
            }
        }
    }

    private void parseOffLineStatus(byte[] data) {
        // Status frames shorter than four bytes, or arriving with no data listener, are dropped
        // and no reply is sent.
        if (data.length >= 4) {
            if (mOnNotifyData != null) {
                int getType = data[1] & 0xff;
                // Big-endian record count: 0x01 0x2C gives 300.
                int num = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
                mOnNotifyData.onOffLineStatus(getType, num);//0x00 准备好开始同步，0x01 数据接收中，0x02 数据同步完成
                if (getType == 0x02) {//数据接收完成后回复
                    sendOffLineRecordComplete();
                }
            }
        }
    }

    private void parseOffLineData(byte[] data) {
        // A record needs fourteen bytes: two big-endian pressures, three single bytes, then year
        // offset, month, day, hour, minute and second; without a data listener nothing is parsed
        // and no next record is requested.
        if (data.length >= 14) {
            if (mOnNotifyData != null) {
                int strShrink = ((data[1] & 0xff) << 8) + (data[2] & 0xff);//收缩 高压
                int strDiastolic = ((data[3] & 0xff) << 8) + (data[4] & 0xff);//舒张 低压
                int decimalsData = (data[5] & 0xff);
                int datedw = (data[6] & 0xff);
                int decimals = (data[7] & 0xff);
                // The year byte is an offset added to 2000.
                int year = (data[8] & 0xff) + 2000;
                int month = (data[9] & 0xff);
                int dates = (data[10] & 0xff);
                int hour = (data[11] & 0xff);
                int minutes = (data[12] & 0xff);
                int second = (data[13] & 0xff);
                // A timestamp of all 0xFF bytes marks an empty record: nothing is reported and no
                // next request is sent, which ends the pull loop.
                if ((data[8] & 0xff) == 0xff && month == 0xff && dates == 0xff
                        && hour == 0xff && minutes == 0xff && second == 0xff) {
                    return;
                }
                try {
                    Calendar mCalendar = Calendar.getInstance();
                    // The default Calendar is lenient, so out-of-range fields such as month 13
                    // roll over into the next year instead of throwing.
                    mCalendar.set(year, month - 1, dates, hour, minutes, second);//这个月份需要-1，因为0=1月
                    mCalendar.set(Calendar.MILLISECOND, 0);//把毫秒去掉
                    /*抹掉毫秒,只保留整秒*/
                    long date = (mCalendar.getTimeInMillis() / 1000) * 1000;
                    // The listener receives data[7] in the decimals position and data[5] in the
                    // heart position.
                    mOnNotifyData.onOffLineData(strShrink, strDiastolic, decimals, decimalsData, datedw, date);
                    // Requesting the next record only after the callback keeps the transfer in
                    // step; if building the time throws, the loop stops here.
                    getOffLineRecordNext();
                } catch (Exception e) {
                    BleLog.i(TAG, "时间异常:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onHandshake(boolean isSuccess) {
        super.onHandshake(isSuccess);
        // A failed handshake closes the link right away; the result is logged either way.
        if (!isSuccess) {
            disconnect();
        }
        BleLog.i(TAG, "握手:" + isSuccess);
    }

    /**
     * 接收版本号广播回调
     */
    public void setOnBleVersionListener(OnBleVersionListener onBleVersionListener) {
        // Delegates to the underlying device; calls made before any device is set are silently
        // dropped.
        if (mBleDevice != null) {
            mBleDevice.setOnBleVersionListener(onBleVersionListener);
        }
    }


    /**
     * 接收电池回调
     */
    public void setOnMcuParameterListener(OnMcuParameterListener onMcuParameterListener) {
        if (mBleDevice != null) {
            mBleDevice.setOnMcuParameterListener(onMcuParameterListener);
        }
    }


    /**
     * 接收厂商信息广播回调
     */
    public void setOnCompanyListener(OnBleCompanyListener onCompanyListener) {
        if (mBleDevice != null) {
            mBleDevice.setOnBleCompanyListener(onCompanyListener);
        }
    }

    /**
     * Replaces any previous listener; clear() resets it to null on disconnect.
     */
    public void setOnNotifyData(SphyDevice.onNotifyData onNotifyData) {
        mOnNotifyData = onNotifyData;
    }

    public void setOnSettingUnit(OnSettingUnit onSettingUnit) {
        mOnSettingUnit = onSettingUnit;
    }

    public void setOnAlarmListener(OnAlarmListener alarmListener) {
        mOnAlarmListener = alarmListener;
    }
}
