package com.normevik.mbluetoothlib.zalvotia;

/**
 * Entry type for the format with a two-byte type.
 */
public class TLVDataTwoBean extends TLVDataBean {
    public TLVDataTwoBean(byte[] value, byte[] bytes2) {
        super(value, bytes2);
    }
}
