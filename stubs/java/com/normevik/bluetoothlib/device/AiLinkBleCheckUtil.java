/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import java.security.SecureRandom;

public class AiLinkBleCheckUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Random bytes for a handshake challenge.
     */
    public static byte[] getRandomKey(int length) {
        byte[] key = new byte[length];
        RANDOM.nextBytes(key);
        return key;
    }
}
