package com.normevik.mbluetoothlib.utils;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;

import java.util.UUID;

/**
 * Starts a fresh scan for every AILink device, connectable ones and broadcast modules alike.
 */
public class BleScanUtil {
    private static final UUID[] AILINK = {BleConfig.UUID_BROADCAST_AILINK, BleConfig.UUID_SERVER_BROADCAST_AILINK};

    /**
     * @param timeOutMs 0 scans until stopped
     */
    public static void scanLeDevice(AILinkBleManager manager, long timeOutMs) {
        if (manager == null) return;
        manager.stopScan();
        manager.startScan(timeOutMs, AILINK);
    }

    public static void scanLeDevice(ELinkBleServer server, long timeOutMs) {
        if (server == null) return;
        server.stopScan();
        server.scanLeDevice(timeOutMs, AILINK);
    }
}
