package cn.net.zalvotia.modulebodyfatscale.Wifi.Base;

/**
 * State shared by the Wi-Fi setup screens.
 */
public class WifiConfig {
    /**
     * True while the "connecting to the scale" screen is shown: the home screen then reports the
     * BLE connection's outcome to it.
     */
    public static boolean ISCONNECTBLEACTIVITY = false;

    private WifiConfig() {
    }
}
