package zalvotia.net.modulebletoothbrush.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.utils.JsonHelper;

import java.security.SecureRandom;

/**
 * Local settings of the toothbrush module: this phone's pairing token, the open device, and per
 * brush (MAC) its member and its last known configuration.
 */
public class SPToothbrush {
    private static SPToothbrush instance;
    private final SharedPreferences sp;

    private static final String TOKEN_ID = "tokenId";
    private static final String DEVICE_ID = "deviceId";
    private static final String SUB_USER_ID = "subUserId_";
    private static final String CONFIG = "config_";

    private SPToothbrush(Context context) {
        sp = context.getSharedPreferences("SPToothbrush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPToothbrush.class) {
                if (instance == null) {
                    instance = new SPToothbrush(context.getApplicationContext());
                }
            }
        }
    }

    public static SPToothbrush getInstance() {
        return instance;
    }

    /**
     * The token this phone pairs with (made once, a positive 32-bit number).
     */
    public long getTokenId() {
        long token = sp.getLong(TOKEN_ID, 0);
        if (token == 0) {
            token = (new SecureRandom().nextInt() & 0x7fffffffL) | 1;
            sp.edit().putLong(TOKEN_ID, token).apply();
        }
        return token;
    }

    public void setDeviceId(long deviceId) {
        sp.edit().putLong(DEVICE_ID, deviceId).apply();
    }

    public long getDeviceeId() {
        return sp.getLong(DEVICE_ID, -1);
    }

    /**
     * The member the brush records for, -1 when none was picked
     */
    public long getCurrenSubUserId(String mac) {
        return sp.getLong(SUB_USER_ID + mac, -1);
    }

    public void saveCurrenSubUserId(String mac, long subUserId) {
        sp.edit().putLong(SUB_USER_ID + mac, subUserId).apply();
    }

    public void saveBasicBrushParameter(ToothBrushConfigBean bean) {
        if (bean != null) {
            sp.edit().putString(CONFIG + bean.getMac(), JsonHelper.toJsonString(bean)).apply();
        }
    }

    /**
     * The stored configuration (JSON) of the brush, "" when there is none
     */
    public String getBasicBrushParameter(String mac) {
        return sp.getString(CONFIG + mac, "");
    }
}
