package zalvotia.net.modulebroadcastscale.BroadcastScale;

import java.util.Arrays;

import zalvotia.net.eightscale.Utils.UnitUtil;

/**
 * The broadcast body-fat scale's advertisements (it is never connected). Device data, after
 * company, cid, vid and pid:
 * <pre>
 * [0] stage: 0 weighing, 1 measuring the impedance, 2 impedance measured, 3 impedance failed,
 *     0xFF the measurement is over
 * [1..2] weight without its decimal point, [3] decimals << 4 | unit (0 kg, 1 jin, 4 st:lb, 6 lb)
 * [4] sign (1 negative), [5] people type (0 none, else the member weighed)
 * [6..7] impedance (ADC), [8] algorithm id
 * </pre>
 * The scale repeats each state in every advertisement; a repeat is passed on once.
 */
public class BroadcastScaleDeviceData {
    private final onNotifyData listener;
    private byte[] last;

    public interface onNotifyData {
        /**
         * @param stage         see the class
         * @param adcUnit       unit of the impedance (0 ohm)
         * @param weightUnit    unit of the weight
         * @param weightUnitStr the unit's name
         * @param point         decimals of the weight
         * @param weightInteger the weight without its decimal point
         * @param sign          1 for a negative weight
         * @param peopleType    0 when nobody was recognised
         * @param weight        the weight as shown
         * @param adc           the impedance
         * @param algorithm     the scale's algorithm id
         * @param resistance    the impedance as measured
         * @param impedance     the impedance as used for the body composition
         * @param isValidated   the measurement is over
         */
        void getWeightData(int stage, int adcUnit, int weightUnit, String weightUnitStr, int point, int weightInteger, int sign,
                           int peopleType, String weight, int adc, int algorithm, int resistance, int impedance, boolean isValidated);
    }

    public BroadcastScaleDeviceData(onNotifyData listener) {
        this.listener = listener;
    }

    /**
     * A new search: the next advertisement counts even if it repeats the last one seen.
     */
    public void reset() {
        last = null;
    }

    /**
     * @return whether the advertisement was new and passed on
     */
    public boolean onBroadcast(byte[] data) {
        if (data == null || data.length < 9 || Arrays.equals(data, last)) {
            return false;
        }
        last = data.clone();
        int stage = data[0] & 0xFF;
        int raw = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        int point = (data[3] & 0xF0) >> 4;
        int unit = data[3] & 0x0F;
        int adc = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        String weight = point == 0 ? String.valueOf(raw) : String.format(java.util.Locale.US, "%." + point + "f", raw / Math.pow(10, point));
        listener.getWeightData(stage, 0, unit, UnitUtil.weightUnitToString(unit), point, raw, data[4] & 0xFF,
                data[5] & 0xFF, weight, adc, data[8] & 0xFF, adc, adc, stage == 0xFF);
        return true;
    }
}
