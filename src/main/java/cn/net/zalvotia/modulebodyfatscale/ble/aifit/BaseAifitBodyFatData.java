package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

/**
 * Frame checks of the Aifit scale's command frames: 8 bytes,
 * <pre>AC type d2 d3 d4 d5 cmd sum</pre> with type 2 or 3, a command 0xCA to 0xCF, and sum the low
 * byte of bytes 2 to 6.
 */
public abstract class BaseAifitBodyFatData {

    public boolean checkData(byte[] bytes) {
        if (bytes.length != 8 || bytes[0] != (byte) 0xAC || (bytes[1] != 0x02 && bytes[1] != 0x03)) {
            return false;
        }
        int cmd = bytes[6] & 0xFF;
        return cmd >= 0xCA && cmd <= 0xCF && getByteSum(bytes, 2, 7) == bytes[7];
    }

    /**
     * The low byte of bytes[from] to bytes[to - 1], as a signed byte value.
     */
    public int getByteSum(byte[] bytes, int from, int to) {
        int sum = 0;
        for (int i = from; i < to && i < bytes.length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }
}
