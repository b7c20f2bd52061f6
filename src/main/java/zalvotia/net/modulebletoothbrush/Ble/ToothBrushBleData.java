/*
 * Builds and parses the brush's MCU commands and relays the Bluetooth module's Wi-Fi events. init
 * creates the single held instance for a connected device. It reads the device type from the
 * database as the cid, using 45 when unknown, and registers itself as that device's Wi-Fi and
 * connection listener. Requests go out through sendMcu tagged with the cid, or as bare A6 bytes.
 * onNotifyData accepts frames of that cid only, dispatches on the first byte with a length check
 * per command, and hands decoded values to ToothBrushCallback. Wi-Fi listener events and the MCU
 * Wi-Fi-cleared frame go to ToothBrushWiFiCallback, and clear detaches everything.
 */
package zalvotia.net.modulebletoothbrush.Ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 牙刷（cid 45 蓝牙牙刷，cid 18 Wi-Fi 牙刷）的 MCU 数据（A7 帧，cid 为设备类型），多字节数值为大端，
 * 时长单位为秒：
 * <pre>
 * 配对       app → 01 token(4)                  dev → 02 状态（0 等待在牙刷上确认，3 已确认，其它 已配对）
 * 设备 id    app → 03                           dev → 04 服务器上的设备 id(4)（未联网为 0）
 * 电量       app → 05                           dev → 06 状态(0 放电 1 充电 2 充满) 电量%
 * 支持的档位 app → 07                           dev → 08 一级档位数 n 档位×n 二级档位数 m 档位×m
 * 默认档位   app → 09                           dev → 0A 时长(2) 档位 级别(1 一级 2 二级)
 * 二级默认   app → 0B                           dev → 0C 档位
 * 手动参数   app → 0D                           dev → 0E 档位(255) 频率档 占空比档
 * 设置       app → 0F 02 档位 级别 时长(2) | 0F 01 频率档 占空比档   dev → 10 类型(2 默认档位 1 手动) 结果(0 成功)
 * 试用档位   app → 12 档位                      dev → 13 结果
 * 同步时间   app → 14 年-2000 月 日 时 分 秒
 * 离线条数   app → 15                           dev → 16 结果 条数(2)
 * 接收离线   app → 17                           dev → 18 结果 条数(2)，然后每条 19 时间(4, 秒) 总时长(2) 左(2) 右(2) 档位 电量
 * 停止接收   app → 1A                           dev → 1B 结果 已发条数(2)
 * 清空离线   app → 1C                           dev → 1D 结果
 * 刷牙完成   dev → 1E 总时长(2) 左(2) 右(2) 档位 电量   app → 1F 00（收到）
 * 档位变化   dev → 20 档位 二级档位(255 手动) 级别
 * Wi-Fi 清除 dev → 22 结果（在牙刷上清除了网络）
 * </pre>
 * Wi-Fi 走蓝牙模块的 A6 命令：80 扫描（81 状态，每个网络一条 82，80 结束），89 i 取第 i 个网络的路由器 MAC（8A i MAC），
 * 8B 当前网络名（8C），8F 连接状态（90 蓝牙 Wi-Fi 工作状态，Wi-Fi 3 为已连上）；设置网络见 WifiBleDeviceData（83/85/87）。
 */
public class ToothBrushBleData extends BaseBleDeviceData implements OnWifiInfoListener, OnBleConnectStatus {
    /**
     * Cid used when the device is not in the database or has no type.
     */
    public static final int CID_BLE = 45;
    public static final int CMD_TOKEN = 0x01;
    public static final int CMD_DEVICE_ID = 0x03;
    public static final int CMD_BATTERY = 0x05;
    public static final int CMD_SUPPORT_GEARS = 0x07;
    public static final int CMD_DEFAULT_GEAR = 0x09;
    public static final int CMD_TWO_LEVEL_DEFAULT = 0x0B;
    public static final int CMD_MANUAL = 0x0D;
    public static final int CMD_SET = 0x0F;
    public static final int CMD_TRY = 0x12;
    public static final int CMD_SYNC_TIME = 0x14;
    public static final int CMD_OFFLINE_NUM = 0x15;
    public static final int CMD_OFFLINE_RECEIVE = 0x17;
    public static final int CMD_OFFLINE_RECORD = 0x19;
    public static final int CMD_OFFLINE_CANCEL = 0x1A;
    public static final int CMD_OFFLINE_CLEAR = 0x1C;
    public static final int CMD_FINISH = 0x1E;
    public static final int CMD_CUR_GEAR = 0x20;
    public static final int CMD_WIFI_CLEARED = 0x22;
    /**
     * Second byte of a 0F setting frame, echoed back as the type in the 10 answer.
     */
    public static final int SET_MANUAL = 1;
    public static final int SET_DEFAULT = 2;
    public static final int A6_WIFI_SCAN = 0x80;
    public static final int A6_WIFI_MAC = 0x89;
    public static final int A6_WIFI_NAME = 0x8B;
    public static final int A6_WIFI_STATUS = 0x8F;

    /**
     * The one instance getInstance returns; it is null until init, and null again after clear is
     * called on it.
     */
    private static ToothBrushBleData instance;
    private final BleDevice mBleDevice;
    /**
     * Fixed at construction; onNotifyData drops any frame whose type differs.
     */
    private final int mCid;
    private ToothBrushCallback mToothBrushCallback;
    private ToothBrushWiFiCallback mToothBrushWiFiCallback;

    /**
     * Answers to MCU requests and frames the brush pushes on its own, all called from onNotifyData
     * with byte fields read as unsigned.
     */
    public interface ToothBrushCallback {
        /**
         * @param status 0 等待在牙刷上确认，3 已确认，其它 已配对
         */
        void onGetTokenResult(int status);

        void onGetDeviceId(long deviceId);

        /**
         * @param status  0 放电 1 充电 2 充满
         * @param battery 电量 %
         */
        void onGetBattery(int status, int battery);

        void onGetSupportGears(List<Integer> oneModeGears, List<Integer> twoModeGears);

        /**
         * @param duration     默认时长，秒
         * @param single       档位
         * @param double_gears 级别：1 一级 2 二级
         */
        void onGetDefaultGearAndDuration(int duration, int single, int double_gears);

        void onTwoLevelModeDefault(int mode);

        /**
         * @param hz   频率档
         * @param duty 占空比档
         */
        void onGetManualParameter(int mode, int hz, int duty);

        /**
         * @param mode   2 默认档位和时长，1 手动参数
         * @param result 0 成功
         */
        void onSetDefaultModeAndManualModeResult(byte mode, int result);

        void onTryOutResult(int result);

        /**
         * 一次刷牙完成，时长为秒
         */
        void onTestFinish(int totalTime, int leftTime, int rightTime, int mode, int battery);

        void onMcuCallbackOfflineHistoryNum(int result, int num);

        void onMcuCallbackReceiveOfflineHistory(int result, int num);

        void onMcuCallbackCancelOfflineHistory(int result, int num);

        void onMcuCallbackClearOfflineHistory(int result);

        /**
         * 用户在牙刷上换了档位
         *
         * @param modei      档位
         * @param mode       二级档位（255 手动）
         * @param startLevel 级别
         */
        void onMcuSendCurGear(int modei, int mode, int startLevel);

        /**
         * @param createTime 刷牙时间，毫秒
         */
        void onMcuSendOfflineHistory(long createTime, int totalTime, int leftTime, int rightTime, int mode, int battery);
    }

    /**
     * Wi-Fi events relayed from the Bluetooth module's listener, plus the MCU frame reporting that
     * the network was cleared on the brush.
     */
    public interface ToothBrushWiFiCallback {
        /**
         * 扫描到的一个网络（扫描顺序即序号）
         */
        void onScanWifiInfo(int status, String wsid, int signal, int encryption, int channel);

        void onScanFinish();

        /**
         * @param status 网络序号
         * @param ssid   该网络路由器的 MAC
         */
        void onScanWifiName(int status, String ssid);

        void onConnectedWifiName(String ssid);

        /**
         * @param cmdType 0x84 MAC，0x86 密码，0x88 连接
         * @param status  0 成功
         */
        void onSetWifiNameOrPawOrConnectCallback(int cmdType, int status);

        /**
         * @param wifiStatus 3 已连上网络
         */
        void onBleConnectStatus(int bleStatus, int wifiStatus, int workStatus);

        void onGetCurrentMac();

        void onClearWifiResult(int result);
    }

    private ToothBrushBleData(BleDevice bleDevice) {
        super(bleDevice);
        mBleDevice = bleDevice;
        // Looked up by MAC; a null device or a missing database leaves the type unset, so the
        // fallback below applies.
        Device device = bleDevice == null || DBHelper.getInstance() == null ? null : DBHelper.getInstance().findDevice(bleDevice.getMac());
        mCid = device != null && device.getType() != null ? device.getType() : CID_BLE;
        if (bleDevice != null) {
            // Registers this object so the module's scan, MAC, name, setting and status events
            // reach the relay methods below.
            bleDevice.setOnWifiInfoListener(this);
            bleDevice.setOnBleConnectListener(this);
        }
    }

    /**
     * 连接成功后为该牙刷建立数据处理，之后 getInstance 返回它
     */
    public static void init(BleDevice bleDevice) {
        // Each call builds a fresh instance, which also reads the cid from the database again.
        instance = new ToothBrushBleData(bleDevice);
    }

    public static ToothBrushBleData getInstance() {
        return instance;
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public void setToothBrushCallback(ToothBrushCallback callback) {
        mToothBrushCallback = callback;
    }

    public void setToothBrushWiFiCallback(ToothBrushWiFiCallback callback) {
        mToothBrushWiFiCallback = callback;
    }

    /**
     * 不再接收这个牙刷的数据
     */
    public void clear() {
        mToothBrushCallback = null;
        mToothBrushWiFiCallback = null;
        if (mBleDevice != null) {
            mBleDevice.setOnWifiInfoListener(null);
            mBleDevice.setOnBleConnectListener(null);
        }
        // Drops the static reference only if it still points here, so clearing an older object
        // after a newer init leaves the newer one in place.
        if (instance == this) {
            instance = null;
        }
    }

    public void requestToken(long token) {
        // The frame is 01 followed by the token's low 32 bits, high byte first: token 0x0A0B0C0D
        // gives 01 0A 0B 0C 0D.
        byte[] payload = new byte[5];
        payload[0] = CMD_TOKEN;
        putInt(payload, 1, token);
        sendMcu(payload);
    }

    public void getDevicedid() {
        sendMcu(new byte[]{CMD_DEVICE_ID});
    }

    public void getBattery() {
        sendMcu(new byte[]{CMD_BATTERY});
    }

    public void getSupportGears() {
        sendMcu(new byte[]{CMD_SUPPORT_GEARS});
    }

    public void getdefaultGearAndDuration() {
        sendMcu(new byte[]{CMD_DEFAULT_GEAR});
    }

    public void getTwoLevelDefault() {
        sendMcu(new byte[]{CMD_TWO_LEVEL_DEFAULT});
    }

    public void getManualParameter() {
        sendMcu(new byte[]{CMD_MANUAL});
    }

    /**
     * 设默认档位和刷牙时长
     *
     * @param level    1 一级档位 2 二级档位
     * @param duration 秒
     */
    public void setDefaultModeAndDuration(int gear, int level, int duration) {
        // Duration goes high byte then low byte: gear 3, level 1 and 300 seconds give 0F 02 03 01
        // 01 2C. Gear and level are cast to one byte each.
        sendMcu(new byte[]{CMD_SET, SET_DEFAULT, (byte) gear, (byte) level, (byte) (duration >> 8), (byte) duration});
    }

    /**
     * 设手动档的频率档和占空比档
     */
    public void setManualParameter(int hz, int duty) {
        sendMcu(new byte[]{CMD_SET, SET_MANUAL, (byte) hz, (byte) duty});
    }

    public void tryOut(int gear) {
        sendMcu(new byte[]{CMD_TRY, (byte) gear});
    }

    public void appSyncTime() {
        Calendar c = Calendar.getInstance();
        // The year is sent as an offset from 2000 so it fits in one byte, and Calendar counts
        // months from 0, hence the +1.
        sendMcu(new byte[]{CMD_SYNC_TIME, (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND)});
    }

    public void appRequestOfflineHistoryNum() {
        sendMcu(new byte[]{CMD_OFFLINE_NUM});
    }

    public void appRequestReceiveOfflineHistory() {
        sendMcu(new byte[]{CMD_OFFLINE_RECEIVE});
    }

    /**
     * 告诉牙刷这次刷牙已收到
     */
    public void testFinishSuccess() {
        // The reply command is 1F, one above the 1E finish frame, with 00 as the received flag.
        sendMcu(new byte[]{CMD_FINISH + 1, 0});
    }

    public void queryBleStatus() {
        sendA6(A6_WIFI_STATUS);
    }

    public void getConnectWifiName() {
        sendA6(A6_WIFI_NAME);
    }

    /**
     * 让牙刷扫描周围的 Wi-Fi
     */
    public void scanWifi() {
        sendA6(A6_WIFI_SCAN);
    }

    /**
     * 取扫描到的第 index 个网络的路由器 MAC
     */
    public void getWifiMac(int index) {
        // The index is cast to one byte, so only positions 0 to 255 can be addressed.
        sendData(new SendBleBean(new byte[]{(byte) A6_WIFI_MAC, (byte) index}));
    }

    private void sendA6(int cmd) {
        // A6 commands are sent as the bare command byte, without the cid that sendMcu adds.
        sendData(new SendBleBean(new byte[]{(byte) cmd}));
    }

    private void sendMcu(byte[] payload) {
        SendMcuBean bean = new SendMcuBean();
        // The cid goes along with the payload so the frame carries the device type.
        bean.setHex(mCid, payload);
        sendData(bean);
    }

    @Override
    public void onNotifyData(byte[] data, int type) {
        // Read once so the whole dispatch uses the same callback even if it is replaced in the
        // meantime.
        ToothBrushCallback cb = mToothBrushCallback;
        // Frames from another device type, and null or empty frames, are ignored.
        if (type != mCid || data == null || data.length == 0) {
            return;
        }
        int cmd = data[0] & 0xff;
        // Handled before the null check on cb because it goes to the Wi-Fi callback, which may be
        // set while the main one is not.
        if (cmd == CMD_WIFI_CLEARED) {
            if (mToothBrushWiFiCallback != null && data.length >= 2) {
                mToothBrushWiFiCallback.onClearWifiResult(data[1] & 0xff);
            }
            return;
        }
        if (cb == null) {
            return;
        }
        // Each answer uses its request command plus one. Frames shorter than their command needs
        // are skipped silently, and unknown commands fall through to default.
        switch (cmd) {
            case CMD_TOKEN + 1:
                if (data.length >= 2) cb.onGetTokenResult(data[1] & 0xff);
                break;
            case CMD_DEVICE_ID + 1:
                // The device id is read as an unsigned 32-bit value into a long.
                if (data.length >= 5) cb.onGetDeviceId(getInt(data, 1));
                break;
            case CMD_BATTERY + 1:
                if (data.length >= 3) cb.onGetBattery(data[1] & 0xff, data[2] & 0xff);
                break;
            case CMD_SUPPORT_GEARS + 1:
                onSupportGears(cb, data);
                break;
            case CMD_DEFAULT_GEAR + 1:
                // Duration is a big-endian short, so 00 78 is 120 seconds; gear and level follow
                // it.
                if (data.length >= 5) cb.onGetDefaultGearAndDuration(getUShort(data, 1), data[3] & 0xff, data[4] & 0xff);
                break;
            case CMD_TWO_LEVEL_DEFAULT + 1:
                if (data.length >= 2) cb.onTwoLevelModeDefault(data[1] & 0xff);
                break;
            case CMD_MANUAL + 1:
                if (data.length >= 4) cb.onGetManualParameter(data[1] & 0xff, data[2] & 0xff, data[3] & 0xff);
                break;
            case CMD_SET + 1:
                // The type is passed as the raw byte, while the result is masked to 0 to 255.
                if (data.length >= 3) cb.onSetDefaultModeAndManualModeResult(data[1], data[2] & 0xff);
                break;
            case CMD_TRY + 1:
                if (data.length >= 2) cb.onTryOutResult(data[1] & 0xff);
                break;
            case CMD_OFFLINE_NUM + 1:
                // Result byte, then a big-endian count: 16 00 00 05 gives result 0 and 5 records.
                if (data.length >= 4) cb.onMcuCallbackOfflineHistoryNum(data[1] & 0xff, getUShort(data, 2));
                break;
            case CMD_OFFLINE_RECEIVE + 1:
                if (data.length >= 4) cb.onMcuCallbackReceiveOfflineHistory(data[1] & 0xff, getUShort(data, 2));
                break;
            case CMD_OFFLINE_RECORD:
                if (data.length >= 13) {
                    // The record time arrives in seconds and is multiplied by the long 1000 so it
                    // is not computed in int: 00 00 0E 10 is 3600 seconds, giving 3600000 ms.
                    cb.onMcuSendOfflineHistory(getInt(data, 1) * 1000L, getUShort(data, 5), getUShort(data, 7), getUShort(data, 9),
                            data[11] & 0xff, data[12] & 0xff);
                }
                break;
            case CMD_OFFLINE_CANCEL + 1:
                if (data.length >= 4) cb.onMcuCallbackCancelOfflineHistory(data[1] & 0xff, getUShort(data, 2));
                break;
            case CMD_OFFLINE_CLEAR + 1:
                if (data.length >= 2) cb.onMcuCallbackClearOfflineHistory(data[1] & 0xff);
                break;
            case CMD_FINISH:
                if (data.length >= 9) {
                    // Durations are big-endian shorts at offsets 1, 3 and 5, followed by gear at 7
                    // and battery at 8, so 9 bytes are required.
                    cb.onTestFinish(getUShort(data, 1), getUShort(data, 3), getUShort(data, 5), data[7] & 0xff, data[8] & 0xff);
                }
                break;
            case CMD_CUR_GEAR:
                // Pushed by the brush without a request, so the command has no +1.
                if (data.length >= 4) cb.onMcuSendCurGear(data[1] & 0xff, data[2] & 0xff, data[3] & 0xff);
                break;
            default:
                break;
        }
    }

    /**
     * 08 n 档位×n m 档位×m；一个数量超出帧长时整帧不用
     */
    private static void onSupportGears(ToothBrushCallback cb, byte[] data) {
        // Example: 08 02 01 03 01 05 gives one [1, 3] and two [5]. For 08 02 01 03, no byte
        // follows the first list, so two stays empty.
        List<Integer> one = new ArrayList<>();
        List<Integer> two = new ArrayList<>();
        int i = 1;
        if (i >= data.length) return;
        int n = data[i++] & 0xff;
        // If n runs past the end of the frame, nothing is reported, not even the first list.
        if (i + n > data.length) return;
        for (int k = 0; k < n; k++) one.add(data[i++] & 0xff);
        // A missing second count leaves the second list empty rather than rejecting the frame.
        if (i < data.length) {
            int m = data[i++] & 0xff;
            if (i + m > data.length) return;
            for (int k = 0; k < m; k++) two.add(data[i++] & 0xff);
        }
        cb.onGetSupportGears(one, two);
    }

    @Override
    public void onWifiListInfo(int power, String ssidName, int isEncrypt, int bestR, int supportedRate) {
        if (mToothBrushWiFiCallback != null) {
            // Status is always 0 here, so an entry's index is its order of arrival. Power is
            // passed as the signal and bestR as the channel, and supportedRate is not passed on.
            mToothBrushWiFiCallback.onScanWifiInfo(0, ssidName, power, isEncrypt, bestR);
        }
    }

    @Override
    public void onWifiScanFinish(int deviceType) {
        if (mToothBrushWiFiCallback != null) {
            mToothBrushWiFiCallback.onScanFinish();
        }
    }

    @Override
    public void onWifiListName(int index, String wifiName) {
        if (mToothBrushWiFiCallback != null) {
            mToothBrushWiFiCallback.onScanWifiName(index, wifiName);
        }
    }

    @Override
    public void onConnectedWifiName(String wifiName) {
        if (mToothBrushWiFiCallback != null) {
            mToothBrushWiFiCallback.onConnectedWifiName(wifiName);
        }
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmd, int state) {
        if (mToothBrushWiFiCallback != null) {
            mToothBrushWiFiCallback.onSetWifiNameOrPawOrConnectCallback(cmd, state);
        }
    }

    @Override
    public void onBleConnectStatus(int bleStatus, int wifiStatus, int workStatus) {
        if (mToothBrushWiFiCallback != null) {
            mToothBrushWiFiCallback.onBleConnectStatus(bleStatus, wifiStatus, workStatus);
        }
    }

    private static long getInt(byte[] data, int index) {
        // The first byte is widened to long before shifting, so values from 0x80000000 up stay
        // positive: FF 00 00 01 gives 4278190081.
        return ((long) (data[index] & 0xff) << 24) | ((data[index + 1] & 0xff) << 16)
                | ((data[index + 2] & 0xff) << 8) | (data[index + 3] & 0xff);
    }

    private static int getUShort(byte[] data, int index) {
        // Unsigned big-endian 16-bit value: 01 2C gives 300.
        return ((data[index] & 0xff) << 8) | (data[index + 1] & 0xff);
    }

    private static void putInt(byte[] data, int index, long value) {
        // Writes the low 32 bits, high byte first; any higher bits of value are dropped by the
        // byte casts.
        data[index] = (byte) (value >> 24);
        data[index + 1] = (byte) (value >> 16);
        data[index + 2] = (byte) (value >> 8);
        data[index + 3] = (byte) value;
    }
}
