package cn.net.zalvotia.modulebodyfatscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatBleUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatCmdConfig;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.DeviceUser;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi + BLE body fat scale (cid 17): what the scale uploads over Wi-Fi comes from the server
 * as for the 4G scale (MainModelNetwork); over BLE it weighs like the BLE scale and reports its
 * Wi-Fi: A6 8B asks the network it is on (answer 8C name), 8F its Wi-Fi link (answer 90, to
 * OnBleConnectStatus: type 3 connected, 1 and 2 not), 93 its serial number (answer 94, 0 while
 * not on Wi-Fi). A7 0A s tells the scale whether its weighing was taken (1) or not (0).
 */
public class MainModelWifiBle extends MainModelNetwork {
    public static final int CMD_WIFI_NAME = 0x8B;
    public static final int CMD_WIFI_STATUS = 0x8F;
    public static final int CMD_SN = 0x93;
    public static final int CID = 0x11;

    private final OnRefreshUICallback onRefreshUICallback;
    private final OnWifiInfoListener onWifiInfoListener;
    private final OnBleConnectStatus onBleConnectStatus;
    private final long deviceId;
    private BodyFatBleUtils bleUtils;
    private BleDevice bleDevice;

    public MainModelWifiBle(BaseModel baseModel, OnRefreshUICallback onRefreshUICallback, OnWifiInfoListener onWifiInfoListener,
                            OnBleConnectStatus onBleConnectStatus, long deviceId, boolean changeToMainUser) {
        super(baseModel, deviceId, changeToMainUser);
        this.onRefreshUICallback = onRefreshUICallback;
        this.onWifiInfoListener = onWifiInfoListener;
        this.onBleConnectStatus = onBleConnectStatus;
        this.deviceId = deviceId;
    }

    /**
     * The scale is connected: its protocol is set up and it gets the user, the user list and
     * the clock.
     */
    public void ConnectBlue(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        this.bleDevice = bleDevice;
        BodyFatBleUtils.init(bleDevice);
        bleUtils = BodyFatBleUtils.getInstance();
        bleUtils.setCid(CID);
        bleUtils.setOnRefreshUICallback(onRefreshUICallback);
        bleDevice.setOnWifiInfoListener(onWifiInfoListener);
        bleDevice.setOnBleConnectListener(onBleConnectStatus);
        setUser();
        synUserList();
        bleUtils.setDateAndTime();
        Device device = DBHelper.getInstance().findDevice(deviceId);
        if (device != null && (device.getVersion() == null || device.getVersion().isEmpty())) {
            bleUtils.getVersion();
        }
    }

    private User currentUser() {
        return DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
    }

    public void setUser() {
        User user = currentUser();
        if (bleUtils != null && user != null) {
            bleUtils.setUser(bleUtils.getDeviceUser(user));
        }
    }

    public void synUserList() {
        List<User> users = DBHelper.getInstance().findUser();
        if (bleUtils == null || users == null) {
            return;
        }
        List<DeviceUser> deviceUsers = new ArrayList<>();
        for (User user : users) {
            BodyFatRecord newData = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), deviceId);
            int adc = 0;
            if (newData != null) {
                adc = newData.getAdc() == null ? 0 : newData.getAdc().intValue();
                user.setWeight(newData.getWeight());
                user.setWeightUnit(String.valueOf(newData.getWeightUnit()));
            }
            deviceUsers.add(bleUtils.getDeviceUser(user, adc));
        }
        bleUtils.setUserList(deviceUsers);
    }

    /**
     * Sends the unit chosen in the app.
     */
    public void setUnit() {
        if (bleUtils != null && SPbodyfat.getInstance().getWeightUnit() >= 0) {
            bleUtils.setWeightUnit(SPbodyfat.getInstance().getWeightUnit());
        }
    }

    public void updatePresentUser(float weightKg, int adc) {
        User user = currentUser();
        if (bleUtils != null && user != null) {
            bleUtils.sendData(BodyFatDataUtil.getInstance().upDataPresentUser(user, weightKg, adc, SPbodyfat.getInstance().getUserBodyId()));
        }
    }

    public void sendTestStatus(int status) {
        if (bleUtils != null) {
            SendMcuBean bean = new SendMcuBean();
            bean.setHex(CID, new byte[]{(byte) BodyFatCmdConfig.TEST_FINISH, (byte) status});
            bleUtils.sendData(bean);
        }
    }

    private void sendA6(int cmd) {
        if (bleUtils != null) {
            bleUtils.sendData(new SendBleBean(new byte[]{(byte) cmd}));
        }
    }

    /**
     * Asks whether the scale is on Wi-Fi (answer to OnBleConnectStatus).
     */
    public void getBleStatus() {
        sendA6(CMD_WIFI_STATUS);
    }

    /**
     * Asks the scale's serial number, which it has once it is on Wi-Fi.
     */
    public void torequestScalesid() {
        sendA6(CMD_SN);
    }

    /**
     * Asks the name of the Wi-Fi the scale is on.
     */
    public void torequestConnectWifi() {
        sendA6(CMD_WIFI_NAME);
    }

    /**
     * No more Wi-Fi link reports are wanted.
     */
    public void setOnBleConnectStatusUnbing() {
        if (bleDevice != null) {
            bleDevice.setOnBleConnectListener(null);
        }
    }

    public void onVersion(String version) {
        Device device = DBHelper.getInstance().findDevice(deviceId);
        if (device != null) {
            device.setVersion(version);
            DBHelper.getInstance().updateDevice(device);
        }
    }
}
