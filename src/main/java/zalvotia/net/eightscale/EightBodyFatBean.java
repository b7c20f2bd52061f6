/*
 * A plain holder with getters and setters for one weighing, plus a few derived values. Two checks
 * test whether the impedance fields are complete, and two sums add the per-segment fat and muscle
 * masses in kg. Primitive fields start at 0 and boxed ones at null, so 0 or null marks a value not
 * yet filled. Setters store what they receive without checking or converting, and the list setter
 * keeps the caller's list rather than a copy. toString builds a short log line from the main
 * values.
 */
package zalvotia.net.eightscale;

import java.util.ArrayList;

/**
 * One weighing on the 8-electrode scale while it is measured: the weight (in the scale's unit),
 * the impedances per segment (adc*, ohm), what the scale or the server computed, the per-segment
 * fat and muscle masses both as shown (in the weight unit) and in kg, and the BM40 samples. The
 * main fragment turns it into an EightBodyFatRecord when the weighing ends.
 */
public class EightBodyFatBean {
    /**
     * Kept as text, so the caller's formatting stays as given; nothing in this class parses it.
     */
    private String weight;
    /**
     * Only the unit code is stored; the bean never converts weight or the string mass fields
     * between units.
     */
    private int weightUnit;
    private int weightPoint;
    /**
     * Every adc field is an int where a value above 0 counts as measured in the completeness
     * checks. The default 0 means not measured.
     */
    private int adcFoot;
    private int adcHand;
    private int adcLeftHand;
    private int adcRightHand;
    private int adcLeftFoot;
    private int adcRightFoot;
    /**
     * The single-frequency check tests adcRightBody for the body, and the dual check tests
     * adcBody. adcLeftBody is part of neither check.
     */
    private int adcLeftBody;
    private int adcRightBody;
    private int adcRightHandLeftFoot;
    private int adcLeftHandRightFoot;
    private int adcBody;
    private int arithmetic;
    private int heartRate;
    private int bmHeartRate;
    private int bmSpo;
    private int bodyAge;
    /**
     * Primitive floats default to 0, so an unset metric reads as 0 rather than null and cannot be
     * told apart from a real 0.
     */
    private float bmi;
    private float bfr;
    private float rom;
    private float vwc;
    private float sfr;
    private float uvi;
    private float pp;
    private float bmr;
    private float skeletalMuscleMass;
    /**
     * The five fat fields in kg are summed by getFatMassKg. The five muscle fields below are
     * summed by getMuscleMassKg, which takes the four limb fields through getLimbsMuscle.
     */
    private float fatMassLeftTopKg;
    private float fatMassRightTopKg;
    private float fatMassLeftBottomKg;
    private float fatMassRightBottomKg;
    private float fatMassBodyKg;
    private float muscleMassLeftTopKg;
    private float muscleMassRightTopKg;
    private float muscleMassLeftBottomKg;
    private float muscleMassRightBottomKg;
    private float muscleMassBodyKg;
    /**
     * These strings hold display text and are separate from the kg floats; setting one never
     * updates the other.
     */
    private String bm;
    private String fatMassLeftTop;
    private String fatMassRightTop;
    private String fatMassLeftBottom;
    private String fatMassRightBottom;
    private String fatMassBody;
    private String musleMassLeftTop;
    private String musleMassRightTop;
    private String musleMassLeftBottom;
    private String musleMassRightBottom;
    private String musleMassBody;
    private String exercisePlanner;
    private String mineralKgStand;
    private String waterECWKgStand;
    private String cellMassKgStand;
    private String waterICWKgStand;
    /**
     * Boxed fields stay null until set. Unboxing a null one into float or int throws
     * NullPointerException, so callers must check before doing arithmetic.
     */
    private Float bodyFatKgCon;
    private Float muscleKgCon;
    private Float waterKg;
    private Float cellMassKg;
    private Float waterECWKg;
    private Float waterICWKg;
    private Float mineralKg;
    private Float whr;
    private Float obesity;
    private Float fatMassRightTopRate;
    private Float fatMassLeftTopRate;
    private Float fatMassRightBottomRate;
    private Float fatMassLeftBottomRate;
    private Float fatMassBodyRate;
    private Float musleMassRightTopRate;
    private Float musleMassLeftTopRate;
    private Float musleMassRightBottomRate;
    private Float musleMassLeftBottomRate;
    private Float musleMassBodyRate;
    /**
     * Two groups of five boxed values, one per named segment for each frequency group. Each stays
     * null until its setter runs.
     */
    private Float z20KhzLeftArmDeCode;
    private Float z20KhzRightArmDeCode;
    private Float z20KhzLeftLegDeCode;
    private Float z20KhzRightLegDeCode;
    private Float z20KhzTrunkDeCode;
    private Float z100KhzLeftArmDeCode;
    private Float z100KhzRightArmDeCode;
    private Float z100KhzLeftLegDeCode;
    private Float z100KhzRightLegDeCode;
    private Float z100KhzTrunkDeCode;
    private Integer dci;
    private Integer bodyScore;
    /**
     * Holds whatever list the setter received, or null if none was set.
     */
    private ArrayList<String> bm40CollectionData;

    /**
     * The scale's whole-body impedance pair used by the algorithm: both hands, both feet and the
     * body (right side) were measured.
     */
    public boolean isExistAllAdc() {
        // Example: hands 500 and 510, feet 480 and 470, and adcRightBody 20 pass. The same bean
        // with adcRightBody 0 fails even when adcBody is set, and a fresh bean of all zeros fails.
        return adcLeftHand > 0 && adcRightHand > 0 && adcLeftFoot > 0 && adcRightFoot > 0 && adcRightBody > 0;
    }

    /**
     * A dual-frequency scale: the server decoded all five segments.
     */
    public boolean isDualExistAllAdc() {
        // Differs from isExistAllAdc only in the body field, so a bean can pass one check and fail
        // the other. For example, adcBody 20 with adcRightBody 0 passes here but not there.
        return adcLeftHand > 0 && adcRightHand > 0 && adcLeftFoot > 0 && adcRightFoot > 0 && adcBody > 0;
    }

    /**
     * Total fat mass in kg: trunk plus the four limbs.
     */
    public float getFatMassKg() {
        // Unset segments add 0, so a partly filled bean gives a partial total rather than an
        // error. Example: trunk 10.0, arms 1.0 and 1.2, legs 3.0 and 3.1 give 18.3.
        return fatMassBodyKg + fatMassLeftTopKg + fatMassRightTopKg + fatMassLeftBottomKg + fatMassRightBottomKg;
    }

    /**
     * Total muscle mass in kg: trunk plus the four limbs.
     */
    public float getMuscleMassKg() {
        // Reusing getLimbsMuscle keeps both results on the same four limb fields. Example: trunk
        // 25.0 plus limbs 2.5, 2.6, 8.0 and 8.1 (21.2) gives 46.2.
        return muscleMassBodyKg + getLimbsMuscle();
    }

    /**
     * Muscle mass of the four limbs in kg.
     */
    public float getLimbsMuscle() {
        // The trunk field is left out here. It is added only by getMuscleMassKg.
        return muscleMassLeftTopKg + muscleMassRightTopKg + muscleMassLeftBottomKg + muscleMassRightBottomKg;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Stored as given, null included.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getWeightPoint() {
        return weightPoint;
    }

    /**
     * Stored as given; the bean never applies it to weight.
     */
    public void setWeightPoint(int weightPoint) {
        this.weightPoint = weightPoint;
    }

    public int getAdcFoot() {
        return adcFoot;
    }

    public void setAdcFoot(int adcFoot) {
        this.adcFoot = adcFoot;
    }

    public int getAdcHand() {
        return adcHand;
    }

    public void setAdcHand(int adcHand) {
        this.adcHand = adcHand;
    }

    public int getAdcLeftHand() {
        return adcLeftHand;
    }

    public void setAdcLeftHand(int adcLeftHand) {
        this.adcLeftHand = adcLeftHand;
    }

    public int getAdcRightHand() {
        return adcRightHand;
    }

    public void setAdcRightHand(int adcRightHand) {
        this.adcRightHand = adcRightHand;
    }

    public int getAdcLeftFoot() {
        return adcLeftFoot;
    }

    public void setAdcLeftFoot(int adcLeftFoot) {
        this.adcLeftFoot = adcLeftFoot;
    }

    public int getAdcRightFoot() {
        return adcRightFoot;
    }

    public void setAdcRightFoot(int adcRightFoot) {
        this.adcRightFoot = adcRightFoot;
    }

    public int getAdcLeftBody() {
        return adcLeftBody;
    }

    public void setAdcLeftBody(int adcLeftBody) {
        this.adcLeftBody = adcLeftBody;
    }

    public int getAdcRightBody() {
        return adcRightBody;
    }

    public void setAdcRightBody(int adcRightBody) {
        this.adcRightBody = adcRightBody;
    }

    public int getAdcRightHandLeftFoot() {
        return adcRightHandLeftFoot;
    }

    public void setAdcRightHandLeftFoot(int adcRightHandLeftFoot) {
        this.adcRightHandLeftFoot = adcRightHandLeftFoot;
    }

    public int getAdcLeftHandRightFoot() {
        return adcLeftHandRightFoot;
    }

    public void setAdcLeftHandRightFoot(int adcLeftHandRightFoot) {
        this.adcLeftHandRightFoot = adcLeftHandRightFoot;
    }

    public int getAdcBody() {
        return adcBody;
    }

    public void setAdcBody(int adcBody) {
        this.adcBody = adcBody;
    }

    public int getArithmetic() {
        return arithmetic;
    }

    public void setArithmetic(int arithmetic) {
        this.arithmetic = arithmetic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    /**
     * heartRate and bmHeartRate are separate fields, and setting one leaves the other unchanged.
     */
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBmHeartRate() {
        return bmHeartRate;
    }

    public void setBmHeartRate(int bmHeartRate) {
        this.bmHeartRate = bmHeartRate;
    }

    public int getBmSpo() {
        return bmSpo;
    }

    public void setBmSpo(int bmSpo) {
        this.bmSpo = bmSpo;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public float getVwc() {
        return vwc;
    }

    public void setVwc(float vwc) {
        this.vwc = vwc;
    }

    public float getSfr() {
        return sfr;
    }

    public void setSfr(float sfr) {
        this.sfr = sfr;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    /**
     * Independent of the per-segment muscle fields; neither getMuscleMassKg nor getLimbsMuscle
     * reads it.
     */
    public void setSkeletalMuscleMass(float skeletalMuscleMass) {
        this.skeletalMuscleMass = skeletalMuscleMass;
    }

    public float getFatMassLeftTopKg() {
        return fatMassLeftTopKg;
    }

    public void setFatMassLeftTopKg(float fatMassLeftTopKg) {
        this.fatMassLeftTopKg = fatMassLeftTopKg;
    }

    public float getFatMassRightTopKg() {
        return fatMassRightTopKg;
    }

    public void setFatMassRightTopKg(float fatMassRightTopKg) {
        this.fatMassRightTopKg = fatMassRightTopKg;
    }

    public float getFatMassLeftBottomKg() {
        return fatMassLeftBottomKg;
    }

    public void setFatMassLeftBottomKg(float fatMassLeftBottomKg) {
        this.fatMassLeftBottomKg = fatMassLeftBottomKg;
    }

    public float getFatMassRightBottomKg() {
        return fatMassRightBottomKg;
    }

    public void setFatMassRightBottomKg(float fatMassRightBottomKg) {
        this.fatMassRightBottomKg = fatMassRightBottomKg;
    }

    public float getFatMassBodyKg() {
        return fatMassBodyKg;
    }

    /**
     * The trunk term of getFatMassKg.
     */
    public void setFatMassBodyKg(float fatMassBodyKg) {
        this.fatMassBodyKg = fatMassBodyKg;
    }

    public float getMuscleMassLeftTopKg() {
        return muscleMassLeftTopKg;
    }

    public void setMuscleMassLeftTopKg(float muscleMassLeftTopKg) {
        this.muscleMassLeftTopKg = muscleMassLeftTopKg;
    }

    public float getMuscleMassRightTopKg() {
        return muscleMassRightTopKg;
    }

    public void setMuscleMassRightTopKg(float muscleMassRightTopKg) {
        this.muscleMassRightTopKg = muscleMassRightTopKg;
    }

    public float getMuscleMassLeftBottomKg() {
        return muscleMassLeftBottomKg;
    }

    public void setMuscleMassLeftBottomKg(float muscleMassLeftBottomKg) {
        this.muscleMassLeftBottomKg = muscleMassLeftBottomKg;
    }

    public float getMuscleMassRightBottomKg() {
        return muscleMassRightBottomKg;
    }

    public void setMuscleMassRightBottomKg(float muscleMassRightBottomKg) {
        this.muscleMassRightBottomKg = muscleMassRightBottomKg;
    }

    public float getMuscleMassBodyKg() {
        return muscleMassBodyKg;
    }

    /**
     * The trunk term of getMuscleMassKg; getLimbsMuscle ignores it.
     */
    public void setMuscleMassBodyKg(float muscleMassBodyKg) {
        this.muscleMassBodyKg = muscleMassBodyKg;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getFatMassLeftTop() {
        return fatMassLeftTop;
    }

    public void setFatMassLeftTop(String fatMassLeftTop) {
        this.fatMassLeftTop = fatMassLeftTop;
    }

    public String getFatMassRightTop() {
        return fatMassRightTop;
    }

    public void setFatMassRightTop(String fatMassRightTop) {
        this.fatMassRightTop = fatMassRightTop;
    }

    public String getFatMassLeftBottom() {
        return fatMassLeftBottom;
    }

    public void setFatMassLeftBottom(String fatMassLeftBottom) {
        this.fatMassLeftBottom = fatMassLeftBottom;
    }

    public String getFatMassRightBottom() {
        return fatMassRightBottom;
    }

    public void setFatMassRightBottom(String fatMassRightBottom) {
        this.fatMassRightBottom = fatMassRightBottom;
    }

    public String getFatMassBody() {
        return fatMassBody;
    }

    /**
     * Text only; getFatMassKg reads fatMassBodyKg, not this value.
     */
    public void setFatMassBody(String fatMassBody) {
        this.fatMassBody = fatMassBody;
    }

    public String getMusleMassLeftTop() {
        return musleMassLeftTop;
    }

    public void setMusleMassLeftTop(String musleMassLeftTop) {
        this.musleMassLeftTop = musleMassLeftTop;
    }

    public String getMusleMassRightTop() {
        return musleMassRightTop;
    }

    public void setMusleMassRightTop(String musleMassRightTop) {
        this.musleMassRightTop = musleMassRightTop;
    }

    public String getMusleMassLeftBottom() {
        return musleMassLeftBottom;
    }

    public void setMusleMassLeftBottom(String musleMassLeftBottom) {
        this.musleMassLeftBottom = musleMassLeftBottom;
    }

    public String getMusleMassRightBottom() {
        return musleMassRightBottom;
    }

    public void setMusleMassRightBottom(String musleMassRightBottom) {
        this.musleMassRightBottom = musleMassRightBottom;
    }

    public String getMusleMassBody() {
        return musleMassBody;
    }

    public void setMusleMassBody(String musleMassBody) {
        this.musleMassBody = musleMassBody;
    }

    public String getExercisePlanner() {
        return exercisePlanner;
    }

    public void setExercisePlanner(String exercisePlanner) {
        this.exercisePlanner = exercisePlanner;
    }

    public String getMineralKgStand() {
        return mineralKgStand;
    }

    public void setMineralKgStand(String mineralKgStand) {
        this.mineralKgStand = mineralKgStand;
    }

    public String getWaterECWKgStand() {
        return waterECWKgStand;
    }

    public void setWaterECWKgStand(String waterECWKgStand) {
        this.waterECWKgStand = waterECWKgStand;
    }

    public String getCellMassKgStand() {
        return cellMassKgStand;
    }

    public void setCellMassKgStand(String cellMassKgStand) {
        this.cellMassKgStand = cellMassKgStand;
    }

    public String getWaterICWKgStand() {
        return waterICWKgStand;
    }

    public void setWaterICWKgStand(String waterICWKgStand) {
        this.waterICWKgStand = waterICWKgStand;
    }

    /**
     * May return null when never set.
     */
    public Float getBodyFatKgCon() {
        return bodyFatKgCon;
    }

    /**
     * Accepts null, which the getter then returns as is.
     */
    public void setBodyFatKgCon(Float bodyFatKgCon) {
        this.bodyFatKgCon = bodyFatKgCon;
    }

    public Float getMuscleKgCon() {
        return muscleKgCon;
    }

    public void setMuscleKgCon(Float muscleKgCon) {
        this.muscleKgCon = muscleKgCon;
    }

    public Float getWaterKg() {
        return waterKg;
    }

    public void setWaterKg(Float waterKg) {
        this.waterKg = waterKg;
    }

    public Float getCellMassKg() {
        return cellMassKg;
    }

    public void setCellMassKg(Float cellMassKg) {
        this.cellMassKg = cellMassKg;
    }

    public Float getWaterECWKg() {
        return waterECWKg;
    }

    public void setWaterECWKg(Float waterECWKg) {
        this.waterECWKg = waterECWKg;
    }

    public Float getWaterICWKg() {
        return waterICWKg;
    }

    public void setWaterICWKg(Float waterICWKg) {
        this.waterICWKg = waterICWKg;
    }

    public Float getMineralKg() {
        return mineralKg;
    }

    public void setMineralKg(Float mineralKg) {
        this.mineralKg = mineralKg;
    }

    public Float getWhr() {
        return whr;
    }

    public void setWhr(Float whr) {
        this.whr = whr;
    }

    public Float getObesity() {
        return obesity;
    }

    public void setObesity(Float obesity) {
        this.obesity = obesity;
    }

    public Float getFatMassRightTopRate() {
        return fatMassRightTopRate;
    }

    public void setFatMassRightTopRate(Float fatMassRightTopRate) {
        this.fatMassRightTopRate = fatMassRightTopRate;
    }

    public Float getFatMassLeftTopRate() {
        return fatMassLeftTopRate;
    }

    public void setFatMassLeftTopRate(Float fatMassLeftTopRate) {
        this.fatMassLeftTopRate = fatMassLeftTopRate;
    }

    public Float getFatMassRightBottomRate() {
        return fatMassRightBottomRate;
    }

    public void setFatMassRightBottomRate(Float fatMassRightBottomRate) {
        this.fatMassRightBottomRate = fatMassRightBottomRate;
    }

    public Float getFatMassLeftBottomRate() {
        return fatMassLeftBottomRate;
    }

    public void setFatMassLeftBottomRate(Float fatMassLeftBottomRate) {
        this.fatMassLeftBottomRate = fatMassLeftBottomRate;
    }

    public Float getFatMassBodyRate() {
        return fatMassBodyRate;
    }

    public void setFatMassBodyRate(Float fatMassBodyRate) {
        this.fatMassBodyRate = fatMassBodyRate;
    }

    public Float getMusleMassRightTopRate() {
        return musleMassRightTopRate;
    }

    public void setMusleMassRightTopRate(Float musleMassRightTopRate) {
        this.musleMassRightTopRate = musleMassRightTopRate;
    }

    public Float getMusleMassLeftTopRate() {
        return musleMassLeftTopRate;
    }

    public void setMusleMassLeftTopRate(Float musleMassLeftTopRate) {
        this.musleMassLeftTopRate = musleMassLeftTopRate;
    }

    public Float getMusleMassRightBottomRate() {
        return musleMassRightBottomRate;
    }

    public void setMusleMassRightBottomRate(Float musleMassRightBottomRate) {
        this.musleMassRightBottomRate = musleMassRightBottomRate;
    }

    public Float getMusleMassLeftBottomRate() {
        return musleMassLeftBottomRate;
    }

    public void setMusleMassLeftBottomRate(Float musleMassLeftBottomRate) {
        this.musleMassLeftBottomRate = musleMassLeftBottomRate;
    }

    public Float getMusleMassBodyRate() {
        return musleMassBodyRate;
    }

    public void setMusleMassBodyRate(Float musleMassBodyRate) {
        this.musleMassBodyRate = musleMassBodyRate;
    }

    /**
     * Returns null until setZ20KhzLeftArmDeCode is called.
     */
    public Float getZ20KhzLeftArmDeCode() {
        return z20KhzLeftArmDeCode;
    }

    public void setZ20KhzLeftArmDeCode(Float z20KhzLeftArmDeCode) {
        this.z20KhzLeftArmDeCode = z20KhzLeftArmDeCode;
    }

    public Float getZ20KhzRightArmDeCode() {
        return z20KhzRightArmDeCode;
    }

    public void setZ20KhzRightArmDeCode(Float z20KhzRightArmDeCode) {
        this.z20KhzRightArmDeCode = z20KhzRightArmDeCode;
    }

    public Float getZ20KhzLeftLegDeCode() {
        return z20KhzLeftLegDeCode;
    }

    public void setZ20KhzLeftLegDeCode(Float z20KhzLeftLegDeCode) {
        this.z20KhzLeftLegDeCode = z20KhzLeftLegDeCode;
    }

    public Float getZ20KhzRightLegDeCode() {
        return z20KhzRightLegDeCode;
    }

    public void setZ20KhzRightLegDeCode(Float z20KhzRightLegDeCode) {
        this.z20KhzRightLegDeCode = z20KhzRightLegDeCode;
    }

    public Float getZ20KhzTrunkDeCode() {
        return z20KhzTrunkDeCode;
    }

    public void setZ20KhzTrunkDeCode(Float z20KhzTrunkDeCode) {
        this.z20KhzTrunkDeCode = z20KhzTrunkDeCode;
    }

    public Float getZ100KhzLeftArmDeCode() {
        return z100KhzLeftArmDeCode;
    }

    public void setZ100KhzLeftArmDeCode(Float z100KhzLeftArmDeCode) {
        this.z100KhzLeftArmDeCode = z100KhzLeftArmDeCode;
    }

    public Float getZ100KhzRightArmDeCode() {
        return z100KhzRightArmDeCode;
    }

    public void setZ100KhzRightArmDeCode(Float z100KhzRightArmDeCode) {
        this.z100KhzRightArmDeCode = z100KhzRightArmDeCode;
    }

    public Float getZ100KhzLeftLegDeCode() {
        return z100KhzLeftLegDeCode;
    }

    public void setZ100KhzLeftLegDeCode(Float z100KhzLeftLegDeCode) {
        this.z100KhzLeftLegDeCode = z100KhzLeftLegDeCode;
    }

    public Float getZ100KhzRightLegDeCode() {
        return z100KhzRightLegDeCode;
    }

    public void setZ100KhzRightLegDeCode(Float z100KhzRightLegDeCode) {
        this.z100KhzRightLegDeCode = z100KhzRightLegDeCode;
    }

    public Float getZ100KhzTrunkDeCode() {
        return z100KhzTrunkDeCode;
    }

    public void setZ100KhzTrunkDeCode(Float z100KhzTrunkDeCode) {
        this.z100KhzTrunkDeCode = z100KhzTrunkDeCode;
    }

    /**
     * Integer, so null when never set; unboxing it then throws.
     */
    public Integer getDci() {
        return dci;
    }

    public void setDci(Integer dci) {
        this.dci = dci;
    }

    public Integer getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(Integer bodyScore) {
        this.bodyScore = bodyScore;
    }

    /**
     * Returns the stored list itself, so the caller's changes show in this bean; null until set.
     */
    public ArrayList<String> getBm40CollectionData() {
        return bm40CollectionData;
    }

    /**
     * Keeps the caller's reference; later changes to that list show here.
     */
    public void setBm40CollectionData(ArrayList<String> bm40CollectionData) {
        this.bm40CollectionData = bm40CollectionData;
    }

    @Override
    public String toString() {
        // The body pair prints adcRightBody then adcBody. The boxed fields, the mass fields and
        // the BM40 list are left out, so the line stays short and never unboxes a null.
        return "EightBodyFatBean{weight=" + weight + ", unit=" + weightUnit + ", arithmetic=" + arithmetic
                + ", adc hands " + adcLeftHand + "/" + adcRightHand + ", feet " + adcLeftFoot + "/" + adcRightFoot
                + ", body " + adcRightBody + "/" + adcBody + ", bmi=" + bmi + ", bfr=" + bfr + ", rom=" + rom
                + ", vwc=" + vwc + ", bmr=" + bmr + ", heartRate=" + heartRate + "}";
    }
}
