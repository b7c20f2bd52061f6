/*
 * Copies server device records field by field into new local Device rows; the list form maps each
 * record in order, and the shared form also stores the sharing user's id.
 */
package com.normevik.modulebase.db;

import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.bean.ShareDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Server devices to rows of the local device table.
 */
public class DeviceTableUtils {

    public static Device getDevice(HttpDevice httpDevice) {
        // A new Device each call; fields not copied here, such as shareId, keep the new object's
        // defaults.
        Device device = new Device();
        device.setDeviceId(httpDevice.getDeviceId());
        device.setAppUserId(httpDevice.getAppUserId());
        device.setRoomId(httpDevice.getRoomId());
        device.setDeviceName(httpDevice.getDeviceName());
        device.setMac(httpDevice.getMac());
        device.setType(httpDevice.getType());
        device.setVid(httpDevice.getVid());
        device.setPid(httpDevice.getPid());
        device.setSupportUnit(httpDevice.getSupportUnit());
        device.setVersion(httpDevice.getVersion());
        device.setIconUrl(httpDevice.getIconUrl());
        // The server record's getBingIconUrl value is stored with setBindUrl.
        device.setBindUrl(httpDevice.getBingIconUrl());
        return device;
    }

    public static List<Device> getDevice(List<HttpDevice> httpDevices) {
        List<Device> devices = new ArrayList<>();
        // A null list gives an empty list rather than null.
        if (httpDevices != null) {
            for (HttpDevice httpDevice : httpDevices) {
                devices.add(getDevice(httpDevice));
            }
        }
        return devices;
    }

    /**
     * Devices others share with this user; shareId holds the owner's id, so the device list can
     * mark them as shared.
     */
    public static List<Device> getShareDevice(List<ShareDevice> shareDevices) {
        List<Device> devices = new ArrayList<>();
        if (shareDevices != null) {
            for (ShareDevice shareDevice : shareDevices) {
                // Uses the single-record overload above, so a shared device gets the same copied
                // fields as an owned one.
                Device device = getDevice(shareDevice);
                // appUserId therefore lands in both appUserId and shareId.
                device.setShareId(shareDevice.getAppUserId());
                devices.add(device);
            }
        }
        return devices;
    }
}
