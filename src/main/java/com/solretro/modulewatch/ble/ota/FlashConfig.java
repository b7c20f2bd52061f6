/*
 * Public constants only: two device name strings and the flash status codes 1 to 8.
 */
package com.solretro.modulewatch.ble.ota;

public class FlashConfig {
    public static final String CUSTOMIZE_WATCH_NAME = "bgp_w005";
    public static final String WATCH_NAME = "watch009";

    public static final int START_FLASH=1;
    public static final int PAUSE_FLASH=2;
    public static final int STOP_FLASH=3;
    public static final int ING_FLASH=4;
    public static final int FLASH_SUCCESS =5;
    public static final int FLASH_FAIL =6;
    public static final int FLASH_CANCEL =7;
    /**
     * Codes 1 to 7 line up with OtaConfig's values; 8 has no OTA counterpart.
     */
    public static final int FLASH_NOT_ENOUGH_SPACE =8;
}
