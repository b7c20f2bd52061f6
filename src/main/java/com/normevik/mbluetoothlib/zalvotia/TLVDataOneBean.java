package com.normevik.mbluetoothlib.zalvotia;

/**
 * Entry type for the format with a three-byte type.
 */
public class TLVDataOneBean extends TLVDataBean {
    public TLVDataOneBean(byte[] value, byte[] bytes2) {
        super(value, bytes2);
    }
}
