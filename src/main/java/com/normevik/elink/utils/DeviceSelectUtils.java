package com.normevik.elink.utils;

import com.normevik.greendaolib.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's devices whose type the program supports (the add-device catalogue's types).
 */
public class DeviceSelectUtils {

    public static List<Device> getSupportDeviceList(List<Integer> supportTypes, List<Device> devices) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices) {
            if (device.getType() != null && supportTypes.contains(device.getType())) {
                list.add(device);
            }
        }
        return list;
    }
}
