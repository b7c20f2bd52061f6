package zalvotia.net.modulebletoothbrush;

/**
 * Broadcasts of the toothbrush module (sent by the main screen, read by the Wi-Fi setup screens).
 */
public class BaseConfig {
    public static final String BROAD_BLE_CONNECT_SUCESS = "zalvotia.net.modulebletoothbrush.BLE_CONNECT_SUCCESS";
    public static final String BROAD_BLE_CONNECT_FAIL = "zalvotia.net.modulebletoothbrush.BLE_CONNECT_FAIL";
}
