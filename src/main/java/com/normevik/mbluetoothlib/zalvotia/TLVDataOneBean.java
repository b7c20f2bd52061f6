/*
 * Marks entries parsed with a three-byte type; it adds nothing to TLVDataBean.
 */
package com.normevik.mbluetoothlib.zalvotia;

public class TLVDataOneBean extends TLVDataBean {
    public TLVDataOneBean(byte[] type, byte[] value) {
        super(type, value);
    }
}
