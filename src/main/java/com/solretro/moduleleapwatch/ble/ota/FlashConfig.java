/*
 * Integer status codes for an OTA update: 1 to 4 mark the start, pause, stop and in-progress
 * states, and 5 to 8 mark the outcomes success, failure, cancel and not enough space.
 */
package com.solretro.moduleleapwatch.ble.ota;

public class FlashConfig {
    /**
     * OTA成功
     */
    public final static int FLASH_SUCCESS=5;
    /**
     * OTA失败
     */
    public final static int FLASH_FAIL=6;
    /**
     * OTA取消
     */
    public final static int FLASH_CANCEL=7;

    /**
     * OTA空间不足，升级失败
     */
    public final static int FLASH_NOT_ENOUGH_SPACE = 8;


    /**
     * OTA正准备开始
     */
    public final static int START_FLASH=1;

    /**
     * OTA正在升级
     */
    public final static int ING_FLASH=4;

    /**
     * OTA暂停升级
     */
    public final static int PAUSE_FLASH=2;
    /**
     * OTA停止升级
     */
    public final static int STOP_FLASH=3;




}
