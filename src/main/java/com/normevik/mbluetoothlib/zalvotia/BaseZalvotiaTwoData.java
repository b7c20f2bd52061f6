/*
 * Parses the same way as the three-byte form but with a two-byte type, so each header is four
 * bytes and entries become TLVDataTwoBean objects.
 */
package com.normevik.mbluetoothlib.zalvotia;

import com.normevik.bluetoothlib.device.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 两字节格式
 */
public  abstract class BaseZalvotiaTwoData extends BaseZalvotiaData {
    public BaseZalvotiaTwoData(int icType, int cmdId, BleDevice bleDevice) {
        super(icType, cmdId, bleDevice);
    }


    @Override
    protected List<TLVDataBean> getTLVDataBean(byte[] params) {
        List<TLVDataBean> list = new ArrayList<>();
        int offset = 0;
        // Leftover bytes shorter than a four-byte header are ignored.
        while (params.length >= offset + 4) {
            byte[] type =
                    {
                            params[offset],
                            params[offset + 1],
                    };

            // Example: header 0A 0B 00 03 gives type 0A 0B and a three-byte value.
            int leng = ((params[2 + offset] & 255) << 8)+(0x00ff&params[3 + offset]);//TODO 注意长度大端还是小端
            byte[] value = new byte[leng];
            System.arraycopy(params, 4 + offset, value, 0, Math.min(params.length - (4 + offset), value.length));
            // Advancing by the declared length pushes offset past the end after a truncated entry,
            // which ends the loop.
            offset += 4 + value.length;
            TLVDataTwoBean tlvDataBean = new TLVDataTwoBean(type, value);
            if (!list.contains(tlvDataBean)) {
                list.add(tlvDataBean);
            } else {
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
