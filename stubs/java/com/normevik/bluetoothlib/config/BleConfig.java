/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.config;

import java.util.UUID;

/**
 * The AILink service and characteristics (the same FFE0-FFE3 set that moduleleapwatch's
 * WatchBleConfig names) and the advertised UUIDs of connectable devices and broadcast modules.
 */
public class BleConfig {
    public static final UUID UUID_SERVER_AILINK = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    /** A7 frames and the TLV session go here. */
    public static final UUID UUID_WRITE_AILINK = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_NOTIFY_AILINK = UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB");
    /** A6 frames go here; the module answers on the same characteristic. */
    public static final UUID UUID_WRITE_NOTIFY_AILINK = UUID.fromString("0000FFE3-0000-1000-8000-00805F9B34FB");
    /** Advertised by connectable AILink devices. */
    public static final UUID UUID_BROADCAST_AILINK = UUID.fromString("0000F0A0-0000-1000-8000-00805F9B34FB");
    /** Advertised by broadcast modules, whose data travels in the advertisement only. */
    public static final UUID UUID_SERVER_BROADCAST_AILINK = UUID.fromString("0000F0A1-0000-1000-8000-00805F9B34FB");

    /**
     * Callers reset a device's link-level handshake before connecting. The stand-in plays no
     * link-level handshake (the TLV session of mbluetoothlib does its own), so nothing is kept.
     */
    public static void setHandshakeStatus(String mac, boolean status) {
    }
}
