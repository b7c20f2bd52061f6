package com.normevik.mbluetoothlib.zalvotia;

import java.util.Arrays;

/**
 * One TLV entry of the AILink session: type bytes, a two-byte length (high byte first) and the
 * value. Entries with the same type are equal, and add() appends the value of such an entry, so a
 * value that arrives in several entries is read as one.
 */
public class TLVDataBean {
    private final byte[] mType;
    private byte[] mValue;

    public TLVDataBean(byte[] type, byte[] value) {
        mType = type;
        mValue = value == null ? new byte[0] : value;
    }

    public byte[] getTypeB() {
        return mType;
    }

    public byte[] getValue() {
        return mValue;
    }

    /**
     * Length of the value.
     */
    public int getLength() {
        return mValue.length;
    }

    public byte[] getLengthB() {
        return new byte[]{(byte) (mValue.length >> 8), (byte) mValue.length};
    }

    /**
     * Length of type, length and value together.
     */
    public int getLengthAll() {
        return mType.length + 2 + mValue.length;
    }

    /**
     * The entry as sent: type, length, value.
     */
    public byte[] getHex() {
        byte[] hex = new byte[getLengthAll()];
        System.arraycopy(mType, 0, hex, 0, mType.length);
        System.arraycopy(getLengthB(), 0, hex, mType.length, 2);
        System.arraycopy(mValue, 0, hex, mType.length + 2, mValue.length);
        return hex;
    }

    /**
     * Appends the value of an entry of the same type; false for another type.
     */
    public boolean add(TLVDataBean other) {
        if (!equals(other)) {
            return false;
        }
        byte[] joined = Arrays.copyOf(mValue, mValue.length + other.mValue.length);
        System.arraycopy(other.mValue, 0, joined, mValue.length, other.mValue.length);
        mValue = joined;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TLVDataBean && Arrays.equals(mType, ((TLVDataBean) o).mType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mType);
    }
}
