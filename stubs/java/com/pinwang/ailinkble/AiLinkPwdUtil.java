/*
 * Stand-in for the device maker's AILink crypto helper (com.pinwang.ailinkble), which is not
 * served: written from its callers in this tree. The keyed transform is the stand-in's own (the
 * maker's cipher is not reproduced): the data XORed with a key stream made from cid and vid, so
 * app and device (or a test playing it) compute the same bytes.
 */
package com.pinwang.ailinkble;

import java.util.zip.CRC32;

public class AiLinkPwdUtil {

    public static byte[] encryptZalvotiaOrVid(int cid, int vid, byte[] data) {
        byte[] key = {(byte) (cid >> 8), (byte) cid, (byte) (vid >> 8), (byte) vid};
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % 4] ^ (0x5B + 31 * i));
        }
        return out;
    }

    public static long getCrc32(byte[] data) {
        CRC32 crc = new CRC32();
        if (data != null) crc.update(data);
        return crc.getValue();
    }
}
