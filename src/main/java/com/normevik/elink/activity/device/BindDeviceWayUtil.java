package com.normevik.elink.activity.device;

import android.content.Context;
import android.content.Intent;

import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.modulebase.utils.L;

/**
 * 绑定方式: picks the screen that binds a found device. Watches and sport rings must be connected
 * to be bound and have their own bind screens in their modules; every other device is bound
 * without a connection (NotConnectBindDeviceActivity). The caller adds the device extras.
 */
public class BindDeviceWayUtil {

    /**
     * @param fromAutoScan whether the device was tapped in a list of every nearby device (true) or
     *                     found by the scan for one device type (false)
     * @return the bind screen's intent, or null when its module is not in the program
     */
    public static Intent getConnectWay(boolean fromAutoScan, Context context, ScanDevicesBean bean) {
        String bindActivity;
        switch (bean.getType()) {
            case 62:
                bindActivity = "com.solretro.moduleleapwatch.activity.device.BindDeviceWatchActivity";
                break;
            case 97:
                bindActivity = "com.solretro.modulesportring.activity.device.BindDeviceSportRingActivity";
                break;
            default:
                return new Intent(context, NotConnectBindDeviceActivity.class);
        }
        try {
            return new Intent(context, Class.forName(bindActivity));
        } catch (ClassNotFoundException e) {
            L.e("BindDeviceWayUtil", "找不到绑定界面:" + bindActivity + " auto=" + fromAutoScan);
            return null;
        }
    }
}
