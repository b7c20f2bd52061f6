package zalvotia.net.toothbrush.Bean;

import android.graphics.drawable.Drawable;

/**
 * A Wi-Fi network the brush saw: its name, a line about it (e.g. encrypted or open), its signal
 * icon, and the router's MAC, which the brush is given to join it (null until it is known).
 */
public class WifiInfoBean {
    private final String wifiname;
    private final String type;
    private final Drawable db;
    private final boolean encrypted;
    private String mac;

    public WifiInfoBean(String wifiname, String type, Drawable db, boolean encrypted) {
        this.wifiname = wifiname == null ? "" : wifiname;
        this.type = type;
        this.db = db;
        this.encrypted = encrypted;
    }

    public String getWifiname() {
        return wifiname;
    }

    public String getType() {
        return type;
    }

    public Drawable getDb() {
        return db;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
