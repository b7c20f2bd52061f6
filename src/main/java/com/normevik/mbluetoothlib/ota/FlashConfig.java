/*
 * Holds shared constants: two watch name strings and the flash state codes 1 to 8;
 * PublicOtaManager reports code 6 (FLASH_FAIL) when its OTA timeout expires.
 */
package com.normevik.mbluetoothlib.ota;

public class FlashConfig {

    public final static String CUSTOMIZE_WATCH_NAME = "bgp_w005";//定制产品产品别名
    public final static String WATCH_NAME = "watch009";
    public final static int START_FLASH = 0x01;//开始刷写
    public final static int PAUSE_FLASH = 0x02;//暂停刷写
    public final static int STOP_FLASH = 0x03;//停止刷写
    public final static int ING_FLASH = 0x04;//正在刷写
    public final static int FLASH_SUCCESS = 0x05;//刷写成功
    public final static int FLASH_FAIL = 0x06;//刷写失败
    public final static int FLASH_CANCEL = 0x07;//取消刷写
    public final static int FLASH_NOT_ENOUGH_SPACE = 0x08;//手表储存空间不足 OTA失败

    public FlashConfig(){

    }

}
