package cn.net.zalvotia.modulebodyfatscale.ble;

import cn.net.zalvotia.modulebodyfatscale.ble.aifit.AifitBodyFatBleUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIBodyFatBleUtils;

import com.normevik.bluetoothlib.device.BleDevice;

/**
 * Picks the protocol of a body fat scale by its cid: 118 the HMI scale, 94 (0x5E) the Aifit
 * scale, any other the AILink body fat scale (14).
 */
public class BodyFatDeviceUtils {

    private BodyFatDeviceUtils() {
    }

    public static void initBodyFatDevice(int cid, BleDevice bleDevice) {
        if (cid == BodyFatCmdConfig.WEIGHT_BODY_FAT_SCALE_HMI) {
            HMIBodyFatBleUtils.init(bleDevice);
        } else if (cid == BodyFatCmdConfig.WEIGHT_BODY_FAT_SCALE_AIFIT_BLE) {
            AifitBodyFatBleUtils.init(bleDevice);
        } else {
            BodyFatBleUtils.init(bleDevice);
        }
    }

    /**
     * The scale's protocol object, null before initBodyFatDevice.
     */
    public static BaseBodyFatDevice getBaseBodyFatDevice(int cid) {
        if (cid == BodyFatCmdConfig.WEIGHT_BODY_FAT_SCALE_HMI) {
            return HMIBodyFatBleUtils.getInstance();
        } else if (cid == BodyFatCmdConfig.WEIGHT_BODY_FAT_SCALE_AIFIT_BLE) {
            return AifitBodyFatBleUtils.getInstance();
        }
        return BodyFatBleUtils.getInstance();
    }
}
