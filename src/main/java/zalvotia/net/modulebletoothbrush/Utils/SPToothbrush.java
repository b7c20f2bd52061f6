package zalvotia.net.modulebletoothbrush.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.utils.JsonHelper;

/**
 * The BLE toothbrush's settings store, opened at application start: the open device, the member
 * brushing on each toothbrush (by mac) and each toothbrush's brushing config (JSON, by mac).
 */
public class SPToothbrush {
    private static final String FILE_NAME = "SPToothbrush";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String SUB_USER_ID = "SUB_USER_ID_";
    private static final String BRUSH_PARAMETER = "BRUSH_PARAMETER_";
    private static SPToothbrush mInstance;
    private final SharedPreferences mSp;

    private SPToothbrush(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new SPToothbrush(context.getApplicationContext());
        }
    }

    public static SPToothbrush getInstance() {
        return mInstance;
    }

    public void setDeviceId(long deviceId) {
        mSp.edit().putLong(DEVICE_ID, deviceId).apply();
    }

    public long getDeviceeId() {
        return mSp.getLong(DEVICE_ID, 0);
    }

    public void saveCurrenSubUserId(String mac, long subUserId) {
        mSp.edit().putLong(SUB_USER_ID + mac, subUserId).apply();
    }

    public long getCurrenSubUserId(String mac) {
        return mSp.getLong(SUB_USER_ID + mac, 0);
    }

    public void saveBasicBrushParameter(ToothBrushConfigBean bean) {
        mSp.edit().putString(BRUSH_PARAMETER + bean.getMac(), JsonHelper.toJsonString(bean)).apply();
    }

    /** The stored config of this toothbrush, "" when none. */
    public String getBasicBrushParameter(String mac) {
        return mSp.getString(BRUSH_PARAMETER + mac, "");
    }
}
