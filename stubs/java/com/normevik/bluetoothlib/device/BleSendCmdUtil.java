/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import java.util.Calendar;

/**
 * Payloads of the A6 module commands (send them in a SendBleBean). The module answers with the
 * command code plus one (see BleDevice).
 */
public class BleSendCmdUtil {
    public static final int CMD_VERSION = 0x0E;
    public static final int CMD_VERSION_46 = 0x46;
    public static final int CMD_MCU_BATTERY = 0x28;
    public static final int CMD_SET_TIME = 0x37;
    private static final BleSendCmdUtil INSTANCE = new BleSendCmdUtil();

    public static BleSendCmdUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getBleVersion() {
        return new byte[]{CMD_VERSION};
    }

    public byte[] getBleVersion46() {
        return new byte[]{CMD_VERSION_46};
    }

    public byte[] getMcuBatteryStatus() {
        return new byte[]{CMD_MCU_BATTERY};
    }

    /**
     * The phone's clock: year - 2000, month, day, hour, minute, second.
     */
    public byte[] setDeviceTime() {
        Calendar c = Calendar.getInstance();
        return new byte[]{CMD_SET_TIME, (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND)};
    }
}
