package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

import cn.net.zalvotia.modulebodyfatscale.ble.BaseBodyFatDevice;
import cn.net.zalvotia.modulebodyfatscale.ble.DeviceUser;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5ParseUtil;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

import java.util.Calendar;
import java.util.List;

/**
 * The Aifit body fat scale (cid 94): its frames come raw (not A7) and AifitBodyFatParseData reads
 * them. The app's commands are command frames like the scale's own,
 * <pre>AC 02 d2 d3 d4 d5 cmd sum</pre> (sum: low byte of bytes 2 to 6): C4 version, C5 user list
 * entry (no sex age cm), C6 ask for stored weighings, C7 unit (Aifit unit), C8 date (yy MM dd
 * 00) and time (HH mm ss 01), C9 the user measuring (sex age cm mode).
 */
public class AifitBodyFatBleUtils extends BaseBodyFatDevice {
    public static final int CMD_VERSION = 0xC4;
    public static final int CMD_USER_LIST = 0xC5;
    public static final int CMD_HISTORY = 0xC6;
    public static final int CMD_UNIT = 0xC7;
    public static final int CMD_TIME = 0xC8;
    public static final int CMD_USER = 0xC9;

    private static volatile AifitBodyFatBleUtils instance;
    private final BleDevice mDevice;
    private final AifitBodyFatParseData parseData = new AifitBodyFatParseData();
    private A5ParseUtil a5ParseUtil;

    private AifitBodyFatBleUtils(BleDevice bleDevice) {
        super(bleDevice);
        mDevice = bleDevice;
        bleDevice.setOnBleOtherDataListener(this);
    }

    public static AifitBodyFatBleUtils getInstance() {
        return instance;
    }

    public static void init(BleDevice bleDevice) {
        instance = new AifitBodyFatBleUtils(bleDevice);
    }

    @Override
    public void onNotifyOtherData(String mac, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if ((data[0] & 0xFF) == 0xA5) {
            if (a5ParseUtil == null) {
                a5ParseUtil = new A5ParseUtil();
            }
            a5ParseUtil.parseA5Data(mac, data, bm41Callback);
            return;
        }
        parseData.parseData(mac, data, mOnRefreshUICallback);
    }

    private void send(int cmd, int d2, int d3, int d4, int d5) {
        byte[] frame = {(byte) 0xAC, 0x02, (byte) d2, (byte) d3, (byte) d4, (byte) d5, (byte) cmd, 0};
        frame[7] = (byte) parseData.getByteSum(frame, 2, 7);
        L.i("Aifit send " + cmd);
        sendData(frame);
    }

    @Override
    public void setUser(DeviceUser deviceUser) {
        parseData.setDeviceUser(deviceUser);
        send(CMD_USER, deviceUser.getSex(), deviceUser.getAge(), deviceUser.getHeightCm(), deviceUser.getMode());
    }

    @Override
    public void setUserList(List<DeviceUser> deviceUserList) {
        for (int i = 0; i < deviceUserList.size(); i++) {
            DeviceUser user = deviceUserList.get(i);
            send(CMD_USER_LIST, i + 1, user.getSex(), user.getAge(), user.getHeightCm());
        }
    }

    @Override
    public void setDateAndTime() {
        Calendar c = Calendar.getInstance();
        send(CMD_TIME, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0);
        send(CMD_TIME, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 1);
    }

    @Override
    public void requestSyncHistory() {
        send(CMD_HISTORY, 0, 0, 0, 0);
    }

    @Override
    public void setWeightUnit(int type) {
        int unitAifit = AifitBodyFatUtil.toAifitUnit(type);
        parseData.setUnit(type, unitAifit);
        send(CMD_UNIT, unitAifit, 0, 0, 0);
    }

    @Override
    public void infantMode(int mode) {
    }

    @Override
    public void getVersion() {
        send(CMD_VERSION, 0, 0, 0, 0);
    }

    @Override
    public void getVersion46() {
    }

    @Override
    public void disconnect() {
        if (mDevice != null) {
            mDevice.disconnect();
        }
    }
}
