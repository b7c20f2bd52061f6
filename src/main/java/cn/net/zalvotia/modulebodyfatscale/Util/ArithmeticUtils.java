package cn.net.zalvotia.modulebodyfatscale.Util;

import com.normevik.greendaolib.bean.BodyFatRecord;

/**
 * The app's body composition from the impedance ("adc", ohm) the scale measured, for scales
 * that send only the impedance. Fat-free mass follows Sun et al. (2003):
 * men -10.68 + 0.65 H²/R + 0.26 W + 0.02 R, women -9.53 + 0.69 H²/R + 0.17 W + 0.02 R
 * (H cm, W kg, R ohm); skeletal muscle follows Janssen et al. (2000); the basal metabolic rate
 * Katch-McArdle (370 + 21.6 FFM). Sex 1 is male.
 */
public class ArithmeticUtils {

    private static ArithmeticUtils instance;

    public static ArithmeticUtils getInstance() {
        if (instance == null) {
            instance = new ArithmeticUtils();
        }
        return instance;
    }

    private ArithmeticUtils() {
    }

    /**
     * Composition for a scale that names its algorithm; the id is kept on the record.
     */
    public BodyFatRecord getBodyFat(BodyFatRecord record, int arithmetic, Integer sex, int heightCm, float weightKg, int age, int adc) {
        record.setDeviceAlgorithm(String.valueOf(arithmetic));
        return calculate(record, sex, heightCm, weightKg, age, adc);
    }

    /**
     * Composition by the general algorithm (id 0); a BMI the scale reported is kept.
     */
    public BodyFatRecord getBodyFat(BodyFatRecord record, Integer sex, int heightCm, float weightKg, int age, int adc, Float bmi) {
        calculate(record, sex, heightCm, weightKg, age, adc);
        if (bmi != null && bmi > 0) {
            record.setBmi(bmi);
        }
        return record;
    }

    private static float round1(double value) {
        return Math.round(value * 10) / 10f;
    }

    private static float clamp(double value, double min, double max) {
        return (float) Math.max(min, Math.min(max, value));
    }

    /**
     * Without height, weight or impedance the record is returned as it is.
     */
    private BodyFatRecord calculate(BodyFatRecord record, Integer sex, int heightCm, float weightKg, int age, int adc) {
        if (heightCm <= 0 || weightKg <= 0 || adc <= 0) {
            return record;
        }
        boolean male = sex != null && sex == 1;
        double index = heightCm * (double) heightCm / adc;
        double ffm = male ? -10.68 + 0.65 * index + 0.26 * weightKg + 0.02 * adc
                : -9.53 + 0.69 * index + 0.17 * weightKg + 0.02 * adc;
        ffm = Math.max(weightKg * 0.4, Math.min(weightKg * 0.95, ffm));
        float bfr = clamp((weightKg - ffm) / weightKg * 100, 5, 60);
        ffm = weightKg * (1 - bfr / 100.0);
        double water = ffm * 0.73;
        double bone = ffm * 0.05;
        double muscle = 0.401 * index + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        double protein = Math.max(ffm - water - bone, 0);
        double metres = heightCm / 100.0;

        record.setBfr(round1(bfr));
        record.setSfr(round1(bfr * 0.8));
        record.setVwc(round1(clamp(water / weightKg * 100, 20, 80)));
        record.setRom(round1(clamp(muscle / weightKg * 100, 10, 70)));
        record.setPp(round1(clamp(protein / weightKg * 100, 5, 30)));
        record.setBmr(round1(370 + 21.6 * ffm));
        record.setUvi(round1(clamp(Math.round(bfr * 0.35 + age * 0.1 - (male ? 2 : 4)), 1, 30)));
        record.setBodyAge(round1(clamp(age + Math.round((bfr - (male ? 18 : 25)) * 0.5), 18, 80)));
        record.setBmi(round1(weightKg / (metres * metres)));
        int unit = record.getWeightUnit() == null ? 0 : record.getWeightUnit();
        int point = record.getWeightPoint() == null ? 1 : record.getWeightPoint();
        record.setBm(UnitUtil.kgToOther((float) bone, unit, point));
        return record;
    }
}
