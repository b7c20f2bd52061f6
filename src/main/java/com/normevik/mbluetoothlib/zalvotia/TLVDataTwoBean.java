/*
 * Marks entries parsed with a two-byte type; all behaviour comes from TLVDataBean.
 */
package com.normevik.mbluetoothlib.zalvotia;

public class TLVDataTwoBean extends TLVDataBean {
    public TLVDataTwoBean(byte[] type, byte[] value) {
        super(type, value);
    }
}
