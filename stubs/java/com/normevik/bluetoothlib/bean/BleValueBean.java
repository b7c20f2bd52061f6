/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.bean;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.normevik.bluetoothlib.config.BleConfig;

import java.util.Arrays;
import java.util.List;

/**
 * One scanned device. Its manufacturer data is the manufacturer-specific field as sent, company id
 * first (two bytes, low byte first), then cid, vid and pid, two bytes each, high byte first:
 * <pre>[co0 co1][cidH cidL][vidH vidL][pidH pidL][device data...]</pre>
 * The device data is the device's own (a watch sets byte 14 to 1 when bound elsewhere; a
 * broadcast module sends its readings there). The MAC is the device's address.
 */
public class BleValueBean {
    /** Where the device's own data starts in the manufacturer data. */
    public static final int HEAD_LENGTH = 8;

    private String mac;
    private String name;
    private int rssi;
    private int cid;
    private int vid;
    private int pid;
    private byte[] manufacturerData;
    private boolean broadcastModule;

    public BleValueBean(String mac, int cid, int vid, int pid) {
        this.mac = mac;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
    }

    /**
     * Reads a scan result; null when it carries no manufacturer data of at least 8 bytes.
     */
    public static BleValueBean from(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return null;
        }
        SparseArray<byte[]> data = record.getManufacturerSpecificData();
        if (data == null || data.size() == 0) {
            return null;
        }
        int company = data.keyAt(0);
        byte[] rest = data.valueAt(0);
        byte[] all = new byte[rest.length + 2];
        all[0] = (byte) company;
        all[1] = (byte) (company >> 8);
        System.arraycopy(rest, 0, all, 2, rest.length);
        if (all.length < HEAD_LENGTH) {
            return null;
        }
        BleValueBean bean = new BleValueBean(result.getDevice().getAddress(), u16(all, 2), u16(all, 4), u16(all, 6));
        bean.manufacturerData = all;
        bean.rssi = result.getRssi();
        bean.name = record.getDeviceName();
        List<ParcelUuid> uuids = record.getServiceUuids();
        bean.broadcastModule = uuids != null && uuids.contains(new ParcelUuid(BleConfig.UUID_SERVER_BROADCAST_AILINK));
        return bean;
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
    }

    /**
     * The device's own data: the manufacturer data from byte 8 on.
     */
    public byte[] getDeviceData() {
        return manufacturerData == null ? new byte[0] : Arrays.copyOfRange(manufacturerData, HEAD_LENGTH, manufacturerData.length);
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public int getCid() {
        return cid;
    }

    public int getVid() {
        return vid;
    }

    public int getPid() {
        return pid;
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public boolean isBroadcastModule() {
        return broadcastModule;
    }

    /**
     * One device is one MAC, whatever it advertises.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BleValueBean && mac != null && mac.equalsIgnoreCase(((BleValueBean) o).mac);
    }

    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.toUpperCase().hashCode();
    }
}
