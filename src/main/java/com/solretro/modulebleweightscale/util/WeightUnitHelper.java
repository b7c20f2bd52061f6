package com.solretro.modulebleweightscale.util;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

/**
 * The scale's weight unit (0 kg, 1 jin, 4 st:lb, 6 lb; -1 not chosen yet), kept on the device
 * row (unit1) of the open scale and cached while its screens are open.
 */
public class WeightUnitHelper {
    private static final WeightUnitHelper INSTANCE = new WeightUnitHelper();
    private Integer weightUnit;

    public static WeightUnitHelper getInstance() {
        return INSTANCE;
    }

    public int getWeightUnit() {
        if (weightUnit == null) {
            Device device = DBHelper.getInstance().findDevice(SPWeightScale.getInstance().getDeviceId());
            weightUnit = device == null || device.getUnit1() == null ? -1 : device.getUnit1();
        }
        return weightUnit;
    }

    public void setWeightUnit(int unit) {
        weightUnit = unit;
        Device device = DBHelper.getInstance().findDevice(SPWeightScale.getInstance().getDeviceId());
        if (device != null) {
            device.setUnit1(unit);
            DBHelper.getInstance().updateDevice(device);
        }
    }

    /**
     * Forgets the cache (the scale's screens closed); the stored unit stays.
     */
    public void clearData() {
        weightUnit = null;
    }
}
