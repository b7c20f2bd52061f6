/*
 * Holds shared constants for the module: integer codes, unit label strings and string keys, plus
 * one mutable static field.
 */
package zalvotia.net.modulebroadcastscale.Util;

public class ConfigUtil {
    public static final String APPLICATION_ID = "cn.net.zalvotia.modulebodyfatscale";
    public static final int SHOWHeightSelect = 2;

    public static final int USERINFO = 400;
    public static final int THEME = 402;
    public static final int AlarnClock = 403;
    public static final int CREATEUSER = 404;
    public static final int SEETING = 401;
    public static final int START_SCAN = 400;

    /**
     * The only non-final field here; being static, one value is shared by every reader, and it
     * holds 0 until some code assigns it.
     */
    public static int ThemeColor;
    public static final int MANUAL_ENTRY_BROADCAST = 51;


    public static final int OPENDRAWLAYOUT = 710;
    public static final int RefreUser = 711;
    public static final int RECONNECT_BLE = 712;

    /**
     * These codes, 3 through 8, do not collide with the other code groups (2, 51, 118 to 124, 400
     * to 404, 710 to 712).
     */
    public static final int BindSuccessDevices = 5;
    public static final int SETDevicesUnit = 4;
    public static final int GetDevices = 3;

    public static final int BindFailDevices = 6;
    public static final int DeviceIsOtherBing = 7;
    public static final int GetUser = 8;
    public static final int GetOffLineRecord = 119;
    public static final int UpdataUser = 118;
    public static final int TIMEOUT = 124;
    public static final int HistorydownSuccess = 121;
    public static final int WIFIOFFlineRecord = 122;
    public static final int OFFlineRecord = 123;

    public static final int AddManualRecord = 120;


    /**
     * Unit label strings, beside Kg and lb below.
     */
    public static final String jin = "斤";
    public static final String Time = "shijan";

    public static final String KG = "Kg";
    public static final String LB = "lb";

    /**
     * These are key strings, so changing a value breaks any lookup made with the old value.
     */
    public static final String SHARE_DATA_ID = "share_data_id";
    public static final String SHARE_DATA_ID_TWO = "share_data_id_two";
    public static final String ENABLE_SHARE = "iscanshare";
    public static final String ActivityToShowFragment = "AcToSFg";


}
