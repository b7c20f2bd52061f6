/*
 * Defines the shared base for body fat scale devices: it wraps a BleDevice through
 * BaseBleDeviceData, sets up encryption for that device on construction, and holds the UI
 * callback, BM41 callback and cid that subclasses read when they build and send commands.
 * Subclasses must implement the user, time, unit, history, infant mode, version and disconnect
 * commands. Battery, A5 pass-through, edit-card and notify handling are empty defaults that a
 * subclass may override. getDeviceUser turns a stored User into a DeviceUser, with height in cm
 * and weight in tenths of a kg, ready for setUser or setUserList.
 */
package cn.net.zalvotia.modulebodyfatscale.ble;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.ble.bm41.BM41Callback;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.greendaolib.bean.User;
import com.normevik.mbluetoothlib.utils.AILinkBleDataUtils;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * 所有体脂秤实例的基类
 * Base class of all body fat scale instances
 */
public abstract class BaseBodyFatDevice extends BaseBleDeviceData implements OnBleOtherDataListener {
    protected BleDevice mBleDevice;
    protected OnRefreshUICallback mOnRefreshUICallback;
    /**
     * Cid that subclasses pass into their command builders; it stays 0 until setCid is called, so
     * set it before sending commands.
     */
    protected int mCid;
    protected BM41Callback bm41Callback;

    public void setCid(int mCid) {
        this.mCid = mCid;
    }

    public int getCid() {
        return mCid;
    }

    public void setOnRefreshUICallback(OnRefreshUICallback onRefreshUICallback) {
        mOnRefreshUICallback = onRefreshUICallback;
    }

    public void setBm41Callback(BM41Callback bm41Callback) {
        this.bm41Callback = bm41Callback;
    }

    public BaseBodyFatDevice(BleDevice bleDevice) {
        super(bleDevice);
        // Encryption is set up for this device during construction, so it is ready before any
        // subclass command is sent.
        AILinkBleDataUtils.initEncryption(bleDevice);
    }

    /**
     * 设置用户信息
     * userInfo
     *
     */
    public abstract void setUser(DeviceUser deviceUser);

    /**
     * 将接口的用户实体转换 device 的用户实体
     */
    public DeviceUser getDeviceUser(User user) {
         // Same conversion with an adc value of 0.
         return  getDeviceUser(user, 0);
    }

    /**
     * 将接口的用户实体转换 device 的用户实体
     */
    public DeviceUser getDeviceUser(User user, int adc) {
        DeviceUser deviceUser = new DeviceUser();
        // Each value stays 0 if its conversion throws, so a bad unit string or birthday yields
        // zeros for the fields not yet reached instead of an exception.
        int weightBps = 0;
        int heightCM = 0;
        int age = 0;
        int sex = 0;
        try {
            sex = user.getSex();
            age = TimeUtils.getAge(user.getBirthday());
            String unit = user.getHeightUnit();
            if (TextUtils.isEmpty(unit)) {
                // An empty height unit is treated as unit code 0 by the converter below.
                unit = String.valueOf(0);
            }

            String weightUnit = user.getWeightUnit();
            if (TextUtils.isEmpty(weightUnit)) {
                weightUnit = String.valueOf(0);
            }

            //变成有效数字转换成 cm
            heightCM = (int) Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(unit), user.getHeight(), 1));

            // 变成有效数字转换成 kg
            weightBps = (int) (Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(weightUnit), user.getWeight(), 1))
                    * Math.pow(10, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // user must be non-null, because the calls from here on are outside the try block.
        deviceUser.setAge(age);
        // A null mode type falls back to mode 0.
        deviceUser.setMode(user.getModeType()!=null?user.getModeType():0);
        deviceUser.setAdc(adc);
        deviceUser.setSex(sex);
        deviceUser.setHeightCm(heightCM);
        // weightBps holds kg times 10 after the cast, e.g. a converted "65.3" becomes 653.
        deviceUser.setWeightKg(weightBps);
        return deviceUser;
    }

    public abstract void setUserList(List<DeviceUser> deviceUserList);

    /**
     * 设置日期，时间
     *  Set date, time
     */
    public abstract void setDateAndTime();

    public abstract void disconnect();

    /**
     * 请求同步历史记录
     * Request to synchronize history
     */
    public abstract void requestSyncHistory();

    /**
     *  设置单位 (Set units)
     *  UNIT_TYPE_KG = 0; //kg
     *  UNIT_TYPE_JIN = 1; //斤
     *  UNIT_TYPE_LB = 6; //lb
     *  UNIT_TYPE_ST_LB = 4; //st:lb
     * @param type  设置单位 (Set units)
     */
    public abstract void setWeightUnit(int type);

    /**
     *  孕婴模式
     */
    public abstract void infantMode(int mode);

    /**
     * 获取蓝牙版本
     */
    public abstract void getVersion();

    /**
     * 获取蓝牙版本 4.6
     */
    public abstract void getVersion46();

    /**
     * 获取电池电量 Obtain battery capacity
     */
    public void getBattery() {

    }

    /**
     * 发送透传数据
     */
    public void sendA5Data(byte[] data) {

    }

    /**
     * 获取wifi卡片功能是否支持编辑 Getting the Wi-Fi card function is supported editing
     */
    public void getSupportEditCard() {

    }


    /**
     * Notifications are ignored unless a subclass overrides this.
     */
    @Override
    public void onNotifyData(String mac, byte[] bytes, int nid) {

    }
}
