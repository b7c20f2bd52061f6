/*
 * Splits a payload into entries made of a three-byte type, a big-endian two-byte length and the
 * value, filling the parent's getTLVDataBean hook. An entry that the list already contains, by
 * TLVDataBean equality, is offered to the existing beans through add instead of being appended.
 */
package com.normevik.mbluetoothlib.zalvotia;

import com.normevik.bluetoothlib.device.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 三字节类型 + 两字节长度(大端) + 数据
 */
public  abstract class BaseZalvotiaOneData extends BaseZalvotiaData{
    public BaseZalvotiaOneData(int icType, int cmdId, BleDevice bleDevice) {
        super(icType, cmdId, bleDevice);
    }


    @Override
    protected List<TLVDataBean> getTLVDataBean(byte[] params) {
        List<TLVDataBean> list = new ArrayList<>();
        int offset = 0;
        // Needs a full five-byte header left; an empty payload gives an empty list.
        while (params.length >= offset + 5) {
            byte[] type =
                    {
                            params[offset],
                            params[offset + 1],
                            params[offset + 2]
                    };
            // Example: length bytes 0x01 0x02 give 258.
            int leng = ((params[3 + offset] & 255) << 8)+(0x00ff&params[4 + offset]);
            byte[] value = new byte[leng];
            // A short final entry copies only the bytes present. The rest of the value stays zero.
            System.arraycopy(params, 5 + offset, value, 0, Math.min(params.length - (5 + offset), value.length));
            offset += leng + 5;
            TLVDataOneBean tlvDataBean = new TLVDataOneBean(type, value);
            if (!list.contains(tlvDataBean)) {
                list.add(tlvDataBean);
            } else {
                // The first bean whose add returns true takes the entry; if none does, the entry
                // is dropped.
                for (TLVDataBean dataBean : list) {
                    if (dataBean.add(tlvDataBean)) {
                        break;
                    }
                }
            }
        }
        return list;
    }
}
