/*
 * Keeps the toothbrush state shared across the whole app in static fields: mode, battery level and
 * a cached config bean. The config bean is built on its first read from the stored device record
 * and user ids, and clearToothConfig resets all fields.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import zalvotia.net.modulebletoothbrush.Bean.ModeBean;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.modulebase.utils.SP;

public class  ToothConfig {
    public static int defaultTwoLevelMode;
    //当前电量
    public static int currentBattery;
    //当前模式
    public static ModeBean modeBean;

    private static ToothBrushConfigBean mToothBrushConfigBean;
    public static void setToothBrushConfigBean( ToothBrushConfigBean bean){
        mToothBrushConfigBean=bean;
    }

    public static ToothBrushConfigBean getToothBrushConfigBean(){
        // The bean is built only once; later calls return the same instance until clearToothConfig
        // or setToothBrushConfigBean replaces it.
        if(mToothBrushConfigBean==null){
            Device device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceeId());
             // The sub-user id is looked up by the MAC of the stored device.
             mToothBrushConfigBean=new ToothBrushConfigBean(-1L, SP.getInstance().getAppUserId(),
                     SPToothbrush.getInstance().getCurrenSubUserId(device.getMac()),
                     device.getDeviceId(),device.getMac());
        }

        return mToothBrushConfigBean;
    }
    /**
     * The next getToothBrushConfigBean call rebuilds the bean from storage.
     */
    public static void clearToothConfig(){
        defaultTwoLevelMode=0;
        currentBattery=0;
        modeBean=null;
        mToothBrushConfigBean=null;
    }
}
