package zalvotia.net.eightscale.ble;

import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the BM40 module's answers, A5 frames <pre>A5 cidH cidL len payload sum 5A</pre>
 * (sum: low byte of cid, len and payload). Payloads answer a command with its code + 0x80:
 * <ul>
 * <li>81 s: s = 1 when the module is there</li>
 * <li>82 hr spo n d1H d1L ... dnH dnL: n samples of the pulse wave with the current heart rate
 * and blood oxygen</li>
 * <li>83: sampling ended</li>
 * <li>84 eH eL: sampling failed with error e (1001: contact lost, sampling goes on)</li>
 * </ul>
 */
public class A5ParseUtil {
    public static final int REPLY_SUPPORT = 0x81;
    public static final int REPLY_DATA = 0x82;
    public static final int REPLY_COMPLETE = 0x83;
    public static final int REPLY_ERROR = 0x84;

    /**
     * The payload of a well-formed A5 frame, else null.
     */
    static byte[] unpack(byte[] frame) {
        if (frame == null || frame.length < 6 || (frame[0] & 0xFF) != 0xA5 || (frame[frame.length - 1] & 0xFF) != 0x5A
                || (frame[3] & 0xFF) != frame.length - 6) {
            return null;
        }
        int sum = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[frame.length - 2] & 0xFF)) {
            return null;
        }
        byte[] payload = new byte[frame.length - 6];
        System.arraycopy(frame, 4, payload, 0, payload.length);
        return payload;
    }

    public void parseA5Data(String uuid, byte[] frame, EightBodyFatBleDeviceData.BM40Callback callback) {
        byte[] payload = unpack(frame);
        if (payload == null || payload.length == 0 || callback == null) {
            return;
        }
        switch (payload[0] & 0xFF) {
            case REPLY_SUPPORT:
                if (payload.length > 1 && payload[1] == 1) {
                    callback.supportBM40();
                }
                break;
            case REPLY_DATA:
                if (payload.length < 4) {
                    return;
                }
                int heartRate = payload[1] & 0xFF;
                int bloodOxygen = payload[2] & 0xFF;
                int count = Math.min(payload[3] & 0xFF, (payload.length - 4) / 2);
                ArrayList<String> samples = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    int value = ((payload[4 + i * 2] & 0xFF) << 8) | (payload[5 + i * 2] & 0xFF);
                    samples.add(String.format(Locale.US, "%04X", value));
                }
                callback.dataCollecting(samples, heartRate, bloodOxygen);
                break;
            case REPLY_COMPLETE:
                callback.onComplete();
                break;
            case REPLY_ERROR:
                int error = payload.length > 2 ? ((payload[1] & 0xFF) << 8) | (payload[2] & 0xFF) : 0;
                L.i("BM41 error " + error);
                callback.measureError(error);
                break;
            default:
                break;
        }
    }

    /**
     * 0 and 255 mean the module had no reading.
     */
    public static boolean isErrorHeartRate(int heartRate) {
        return heartRate <= 0 || heartRate >= 255;
    }

    /**
     * Blood oxygen outside 1..100 % is no reading.
     */
    public static boolean isErrorBloodOxygen(int bloodOxygen) {
        return bloodOxygen <= 0 || bloodOxygen > 100;
    }
}
