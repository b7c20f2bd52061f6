/*
 * Int status codes 1 to 7 for an OTA run, numbered the same as FlashConfig's first seven codes.
 */
package com.solretro.modulewatch.ble.ota;

public class OtaConfig {
    public static final int START_OTA=1;
    public static final int PAUSE_OTA=2;
    public static final int STOP_OTA=3;
    public static final int ING_OTA=4;
    public static final int OTA_SUCCESS =5;
    public static final int OTA_FAIL =6;
    public static final int OTA_CANCEL =7;
}
