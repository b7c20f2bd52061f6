/*
 * Walks a BLE scan record one AD structure at a time and collects the service UUIDs and the
 * manufacturer data into a new result.
 */
package com.normevik.sphygmometer.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 广播包（AD 结构：长度、类型、数据）中的服务 UUID（类型 0x02/0x03 为 16 位，0x06/0x07 为 128 位）
 * 和厂商数据（类型 0xFF）。
 */
public class ParseAdData {
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

    public final List<UUID> UUIDs = new ArrayList<>();
    public byte[] manufacturerByte;

    public static ParseAdData parse(byte[] scanRecord) {
        ParseAdData adData = new ParseAdData();
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            // The length byte counts the type byte plus the data, so a structure ends at index i +
            // length; a zero length (trailing padding) or a structure running past the array stops
            // the walk.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            byte[] data = Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length);
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int j = 0; j + 1 < data.length; j += 2) {
                        // Little-endian 16-bit value: bytes 0D 18 give 0x180D, which on the base
                        // UUID becomes msb 0x0000180D00001000; an odd trailing byte is ignored.
                        long shortUuid = (data[j] & 0xff) | ((data[j + 1] & 0xff) << 8);
                        adData.UUIDs.add(new UUID((shortUuid << 32) | 0x1000L, BASE_UUID_LSB));
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (int j = 0; j + 15 < data.length; j += 16) {
                        // The 128-bit UUID is sent least-significant byte first, so the first
                        // eight bytes form the low half.
                        ByteBuffer buffer = ByteBuffer.wrap(data, j, 16).order(ByteOrder.LITTLE_ENDIAN);
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        adData.UUIDs.add(new UUID(msb, lsb));
                    }
                    break;
                case 0xff:
                    // A later 0xFF structure replaces an earlier one.
                    adData.manufacturerByte = data;
                    break;
                default:
                    break;
            }
            i += length + 1;
        }
        return adData;
    }

    public List<UUID> getUUIDs() {
        return UUIDs;
    }

    public byte[] getManufacturerByte() {
        return manufacturerByte;
    }
}
