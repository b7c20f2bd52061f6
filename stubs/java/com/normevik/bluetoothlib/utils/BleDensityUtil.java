/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.utils;

import java.math.BigDecimal;

public class BleDensityUtil {
    private static final BleDensityUtil INSTANCE = new BleDensityUtil();

    public static BleDensityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A raw device value with the given number of decimals: (1205, 1) gives "120.5".
     */
    public String holdDecimals(int raw, int decimals) {
        return BigDecimal.valueOf(raw, Math.max(decimals, 0)).toPlainString();
    }
}
