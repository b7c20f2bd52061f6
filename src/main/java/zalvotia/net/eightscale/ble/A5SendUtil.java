package zalvotia.net.eightscale.ble;

/**
 * Payloads of the commands for the BM40 health module, sent as A5 frames (SendA5Bean).
 */
public class A5SendUtil {
    public static final int CMD_SUPPORT = 0x01;
    public static final int CMD_START = 0x02;
    public static final int CMD_STOP = 0x03;

    private A5SendUtil() {
    }

    /**
     * Asks whether the scale has the module; it answers A5ParseUtil.REPLY_SUPPORT.
     */
    public static byte[] getIsSupportBM40() {
        return new byte[]{CMD_SUPPORT};
    }

    /**
     * Starts sampling for the given seconds.
     */
    public static byte[] startCollectingData(int seconds) {
        return new byte[]{CMD_START, (byte) seconds};
    }

    public static byte[] stopCollectingData() {
        return new byte[]{CMD_STOP};
    }
}
