package com.solretro.moduleblenutritionscale.ble;

import com.normevik.bluetoothlib.bean.SupportUnitBean;

import java.util.List;

/**
 * What a nutrition scale reports, whichever its protocol.
 */
public interface BleNutritionCallback {
    void mcuBmVersion(String version);

    void mcuBmVersion46(String version);

    void mcuSupportUnit(List<SupportUnitBean> supportUnitBeans);

    /**
     * @param status   the packet number (broadcast scales repeat a packet in several adverts)
     * @param weightG  the reading without its decimal point
     * @param unit     the scale unit (UnitUtil)
     * @param smallW   the decimal places of the reading
     * @param battery  1 when the reading is negative (below the tare)
     * @param dataType 0 a live reading, 1 a locked (stable) one
     */
    void mcuWeight(int status, int weightG, int unit, int smallW, int battery, int dataType);

    /**
     * @param errType 1 overweight, 0 none
     * @param errCode the scale's error code
     */
    void mcuErr(int errType, int errCode);

    void mcuUnitResult(int unit);
}
