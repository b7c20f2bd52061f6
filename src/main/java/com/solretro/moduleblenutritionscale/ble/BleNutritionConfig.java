package com.solretro.moduleblenutritionscale.ble;

import java.util.UUID;

/**
 * The GATT of the AC05 nutrition scale (cid 55), which speaks its own frames instead of the
 * AILink A7 ones: AC 05 cmd len payload sum, sum = low byte of cmd + len + payload.
 */
public class BleNutritionConfig {
    public static final UUID UUID_AC05_SERVICE = UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_AC05_WRITE = UUID.fromString("0000FFB1-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_AC05_READ = UUID.fromString("0000FFB2-0000-1000-8000-00805F9B34FB");
}
