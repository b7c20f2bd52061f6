/*
 * Holds one body-composition measurement as plain properties: identity and source fields, measured
 * values, graded result codes, reference ranges, and fat and muscle figures for five body regions.
 * Every field is private and reached only through its own getter and setter, which store or return
 * the value as is with no validation, conversion or derived values, so related fields such as bmi
 * and bmiResult stay consistent only if the caller sets both. All fields except uploadTime are
 * boxed or String, so an unset one reads null. Types vary between similar fields, e.g. bm and vwc
 * are String while bfr and rom are Float.
 */
package com.normevik.httplib.userdata.bean;

/**
 * Has no explicit constructor, so the implicit no-argument one leaves uploadTime at 0 and every
 * other field null.
 */
public class BodyIndexUploadBean {

    /**
     * 上传时间
     */
    private long uploadTime;

    /**
     * 主键ID
     */
    private Long id;

    /**
     * APP用户ID
     */
    private Long appUserId;

    /**
     * 子用户id
     */
    private Long subUserId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 数据来源：1微信小程序，2app
     */
    private Integer dataSource;

    /**
     * BMI
     */
    private Float bmi;

    /**
     * 身体年龄
     */
    private Float bodyAge;

    /**
     * 基础代谢
     */
    private String bm;//BMR数值，代谢率

    /**
     * 体脂率
     */
    private Float bfr;

    /**
     * 肌肉率percent
     */
    private Float rom;
    /**
     * 水含量 percent
     */
    private String vwc;

    /**
     * 脂肪量 kg
     */
    private Float bmr;

    /**
     * 皮下脂肪
     */
    private Float pp;

    /**
     * 内脏脂肪等级
     */
    private Float uvi;

    /**
     * 骨量
     */
    private Float sfr;

    /**
     * bmi值结果
     */
    private Integer bmiResult;

    /**
     * 体脂率结果 0标准 1低标准 2超出1.0倍 3超出1.2倍 4超出1.4倍 5超出1.6倍
     */
    private Integer bfrResult;

    /**
     * 肌肉率结果 0低标准 1标准 2高标准
     */
    private Integer romResult;

    /**
     * 水分 0低标准 1标准 2高标准
     */
    private Integer vwcResult;

    /**
     * 基础代谢 0低 1标准 2超出
     */
    private Integer bmResult;

    /**
     * 脂肪量 0低标准 1标准 2高标准
     */
    private Integer bmrResult;

    /**
     * 皮脂厚度 0大 1中 2小
     */
    private Integer ppResult;

    /**
     * 身体年龄 0年龄正常 1经常锻炼 2超出20岁以上 3超出20岁及以上
     */
    private Integer bodyAgeResult;

    /**
     * 内脏脂肪等级 0 1-9正常 10-14超标 15+危险
     */
    private Integer uviResult;

    /**
     * 骨量 0低标准 1标准 2高标准
     */
    private Integer sfrResult;

    /**
     * ADC值
     */
    private String adc;
    //心率
    private String heartRate;//心率
    /**
     * A String code even though the result fields above are Integer, so a code of 1 arrives as the
     * text "1" and must be compared with equals, not as a number.
     */
    private String heartRateResult;//心率的显示：0正常，1偏慢，2偏快，3过快
    /**
     * Also kept as a String, while weightStandard and bmStandard use the same 0 to 3 wording as
     * Integer.
     */
    private String bodyLevel;//身体评级,0超标，1偏高，2适中，3标准
    /**
     * Opaque text; nothing in this class reads or interprets it.
     */
    private String deviceAlgorithm;
    /**
     * Field, getter and setter all spell weighScore without a t; rename all three together to keep
     * them paired.
     */
    private String weighScore;//体重分数的总分
    /**
     * Holds only the number as text; the unit it is in is carried separately by weightUnit.
     */
    private String weight;//体重
    /**
     * Integer grade, null until set; the class does not derive it from weight.
     */
    private Integer weightStandard;//体重的等级：0超标，1偏高，2适中，3标准
    /**
     * No unit codes are defined in this class; the value is stored as given.
     */
    private Integer weightUnit;//体重单位
    /**
     * Parallel to bmResult above but on a different scale, and the two are set independently.
     */
    private Integer bmStandard;//基础代谢的等级：0超标，1偏高，2适中，3标准
    private String fatLevel;//脂肪等级
    /**
     * Signed text with no arithmetic done here: under the sign rule in this comment, "2.50" asks
     * for a gain of 2.5 kg and "-1.20" for a loss of 1.2 kg.
     */
    private String weightControl;//控制体重值,单位kg保留两位,正数代表需要增加的 负数代表需要减的
    /**
     * Text in kg like weightControl; nothing here links it to weight or weightControl.
     */
    private String weightControlStandard;//控制体重的理想值,单位kg保留两位
    /**
     * Stored as text, with its ideal value in removeFatWeightStandard below; neither is computed
     * here.
     */
    private String removeFatWeight;//去脂体重
    private String removeFatWeightStandard;//理想去脂体重

    /**肌肉率kg 脂肪量kg*/
    private String fatWeight;//脂肪率
    /**
     * Integer grade for fatWeight, while fatWeightStandard beside it is a String; the three
     * fatWeight fields are set independently.
     */
    private Integer fatWeightResult;//脂肪率的等级:0超标，1偏高，2适中，3标准
    private String fatWeightStandard;//脂肪率的等级

    /**
     * The romWeight trio repeats the fatWeight pattern: value as text, grade as Integer, standard
     * as String.
     */
    private String romWeight;//肌肉率
    private Integer romWeightResult;//肌肉率的等级:0超标，1偏高，2适中，3标准
    private String romWeightStandard;//肌肉率的等级

    /**
     * The ppWeight trio follows the same text, Integer, text pattern.
     */
    private String ppWeight;//体液率
    private Integer ppWeightResult;//体液率的等级:0超标，1偏高，2适中，3标准
    private String ppWeightStandard;//体液率的等级:



    /**详情,Interval代表多少到多少 和 用分隔符分割表示*/

    private String bmiInterval;//bmi范围,对范围要求不高

    /**
     * Like every Interval field, a single String holding both bounds; this class neither splits
     * nor checks it, so the separator is whatever the code that fills it used.
     */
    private String bfrInterval;//体脂率范围

    private String sfrInterval;//骨量范围
    private String uviInterval;//内脏脂肪范围

    private String romInterval;//肌肉率范围
    private String bmrInterval;//基础代谢范围
    private String bmInterval;//肌肉范围
    private String vwcInterval;//水分范围
    private String bodyAgeInterval;//身体年龄范围
    private String ppInterval;//皮脂厚度范围
    private String heartRateInterval;//心率范围,

    private String fatWeightInterval;//脂肪率范围
    private String romWeightInterval;//肌肉率范围
    private String ppWeightInterval;//皮脂厚度范围
    /**
     * Last range field; the region fields below hold one String per body area, for fat and then
     * for muscle.
     */
    private String weightInterval;//体重范围
    /**
     * 右上
     */
    private String fatMassRightTop;

    /**
     * 右下
     */
    private String fatMassRightBottom;

    /**
     * 左上
     */
    private String fatMassLeftTop;

    /**
     * 左下
     */
    private String fatMassLeftBottom;

    /**
     * 躯干
     */
    private String fatMassBody;

    /**
     * 右上
     */
    private String musleMassRightTop;

    /**
     * 右下
     */
    private String musleMassRightBottom;

    /**
     * 左上
     */
    private String musleMassLeftTop;

    /**
     * 左下
     */
    private String musleMassLeftBottom;

    /**
     * 躯干
     */
    private String musleMassBody;

    /**
     * Primitive long, so an upload time that was never set reads 0 rather than null.
     */
    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Returns null until setId is called, as does every getter here except getUploadTime.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    /**
     * Accepts null, which the boxed Long allows; the primitive long id fields in the HRV and
     * microcirculation beans cannot hold it.
     */
    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored code as is; nothing restricts it to the documented source values.
     */
    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Float, so unboxing an unset value to float throws NullPointerException; check for null
     * first.
     */
    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public Float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    /**
     * Returns text, not a number like getBmr below; parse before comparing.
     */
    public String getBm() {
        return bm;
    }

    /**
     * Takes text, unlike the Float setters around it, so a numeric caller must format the value
     * first.
     */
    public void setBm(String bm) {
        this.bm = bm;
    }

    public Float getBfr() {
        return bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public Float getRom() {
        return rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public String getVwc() {
        return vwc;
    }

    /**
     * Text like setBm, so a water percentage such as 55.3 is passed as "55.3".
     */
    public void setVwc(String vwc) {
        this.vwc = vwc;
    }

    public Float getBmr() {
        return bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public Float getPp() {
        return pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    /**
     * Returns the level as a Float even though the grade in getUviResult is an Integer.
     */
    public Float getUvi() {
        return uvi;
    }

    public void setUvi(Float uvi) {
        this.uvi = uvi;
    }

    public Float getSfr() {
        return sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    /**
     * Returned as stored; it is not recomputed from getBmi, so the two may differ if set
     * separately.
     */
    public Integer getBmiResult() {
        return bmiResult;
    }

    public void setBmiResult(Integer bmiResult) {
        this.bmiResult = bmiResult;
    }

    /**
     * Codes follow the scale in the field comment; values outside 0 to 5 are not rejected.
     */
    public Integer getBfrResult() {
        return bfrResult;
    }

    public void setBfrResult(Integer bfrResult) {
        this.bfrResult = bfrResult;
    }

    public Integer getRomResult() {
        return romResult;
    }

    public void setRomResult(Integer romResult) {
        this.romResult = romResult;
    }

    public Integer getVwcResult() {
        return vwcResult;
    }

    public void setVwcResult(Integer vwcResult) {
        this.vwcResult = vwcResult;
    }

    public Integer getBmResult() {
        return bmResult;
    }

    public void setBmResult(Integer bmResult) {
        this.bmResult = bmResult;
    }

    public Integer getBmrResult() {
        return bmrResult;
    }

    public void setBmrResult(Integer bmrResult) {
        this.bmrResult = bmrResult;
    }

    public Integer getPpResult() {
        return ppResult;
    }

    public void setPpResult(Integer ppResult) {
        this.ppResult = ppResult;
    }

    /**
     * Returns the code as stored; it is not derived from getBodyAge.
     */
    public Integer getBodyAgeResult() {
        return bodyAgeResult;
    }

    public void setBodyAgeResult(Integer bodyAgeResult) {
        this.bodyAgeResult = bodyAgeResult;
    }

    public Integer getUviResult() {
        return uviResult;
    }

    public void setUviResult(Integer uviResult) {
        this.uviResult = uviResult;
    }

    public Integer getSfrResult() {
        return sfrResult;
    }

    public void setSfrResult(Integer sfrResult) {
        this.sfrResult = sfrResult;
    }

    public String getAdc() {
        return adc;
    }

    public void setAdc(String adc) {
        this.adc = adc;
    }

    /**
     * Heart rate is text here, so numeric checks need parsing first.
     */
    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateResult() {
        return heartRateResult;
    }

    public void setHeartRateResult(String heartRateResult) {
        this.heartRateResult = heartRateResult;
    }

    public String getBodyLevel() {
        return bodyLevel;
    }

    public void setBodyLevel(String bodyLevel) {
        this.bodyLevel = bodyLevel;
    }

    public String getDeviceAlgorithm() {
        return deviceAlgorithm;
    }

    public void setDeviceAlgorithm(String deviceAlgorithm) {
        this.deviceAlgorithm = deviceAlgorithm;
    }

    public String getWeighScore() {
        return weighScore;
    }

    public void setWeighScore(String weighScore) {
        this.weighScore = weighScore;
    }

    /**
     * Returns the weight text without its unit; pair it with getWeightUnit to interpret it.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightStandard() {
        return weightStandard;
    }

    /**
     * Takes any Integer; only the 0 to 3 range in the field comment has a meaning, and it is not
     * enforced.
     */
    public void setWeightStandard(Integer weightStandard) {
        this.weightStandard = weightStandard;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getBmStandard() {
        return bmStandard;
    }

    public void setBmStandard(Integer bmStandard) {
        this.bmStandard = bmStandard;
    }

    public String getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(String fatLevel) {
        this.fatLevel = fatLevel;
    }

    /**
     * Returns the signed text as stored; parse it before testing whether it asks for a gain or a
     * loss.
     */
    public String getWeightControl() {
        return weightControl;
    }

    /**
     * Stores any text; the two-decimal kg form in the field comment is not enforced here.
     */
    public void setWeightControl(String weightControl) {
        this.weightControl = weightControl;
    }

    public String getWeightControlStandard() {
        return weightControlStandard;
    }

    public void setWeightControlStandard(String weightControlStandard) {
        this.weightControlStandard = weightControlStandard;
    }

    public String getRemoveFatWeight() {
        return removeFatWeight;
    }

    public void setRemoveFatWeight(String removeFatWeight) {
        this.removeFatWeight = removeFatWeight;
    }

    public String getRemoveFatWeightStandard() {
        return removeFatWeightStandard;
    }

    public void setRemoveFatWeightStandard(String removeFatWeightStandard) {
        this.removeFatWeightStandard = removeFatWeightStandard;
    }

    public String getFatWeight() {
        return fatWeight;
    }

    public void setFatWeight(String fatWeight) {
        this.fatWeight = fatWeight;
    }

    public Integer getFatWeightResult() {
        return fatWeightResult;
    }

    public void setFatWeightResult(Integer fatWeightResult) {
        this.fatWeightResult = fatWeightResult;
    }

    public String getFatWeightStandard() {
        return fatWeightStandard;
    }

    public void setFatWeightStandard(String fatWeightStandard) {
        this.fatWeightStandard = fatWeightStandard;
    }

    public String getRomWeight() {
        return romWeight;
    }

    public void setRomWeight(String romWeight) {
        this.romWeight = romWeight;
    }

    public Integer getRomWeightResult() {
        return romWeightResult;
    }

    public void setRomWeightResult(Integer romWeightResult) {
        this.romWeightResult = romWeightResult;
    }

    public String getRomWeightStandard() {
        return romWeightStandard;
    }

    public void setRomWeightStandard(String romWeightStandard) {
        this.romWeightStandard = romWeightStandard;
    }

    /**
     * Returns text, like the other weight-style fields.
     */
    public String getPpWeight() {
        return ppWeight;
    }

    public void setPpWeight(String ppWeight) {
        this.ppWeight = ppWeight;
    }

    public Integer getPpWeightResult() {
        return ppWeightResult;
    }

    public void setPpWeightResult(Integer ppWeightResult) {
        this.ppWeightResult = ppWeightResult;
    }

    public String getPpWeightStandard() {
        return ppWeightStandard;
    }

    public void setPpWeightStandard(String ppWeightStandard) {
        this.ppWeightStandard = ppWeightStandard;
    }

    /**
     * Returns the combined range text; splitting it into bounds is left to the caller.
     */
    public String getBmiInterval() {
        return bmiInterval;
    }

    public void setBmiInterval(String bmiInterval) {
        this.bmiInterval = bmiInterval;
    }

    public String getBfrInterval() {
        return bfrInterval;
    }

    public void setBfrInterval(String bfrInterval) {
        this.bfrInterval = bfrInterval;
    }

    public String getSfrInterval() {
        return sfrInterval;
    }

    public void setSfrInterval(String sfrInterval) {
        this.sfrInterval = sfrInterval;
    }

    public String getUviInterval() {
        return uviInterval;
    }

    public void setUviInterval(String uviInterval) {
        this.uviInterval = uviInterval;
    }

    public String getRomInterval() {
        return romInterval;
    }

    public void setRomInterval(String romInterval) {
        this.romInterval = romInterval;
    }

    public String getBmrInterval() {
        return bmrInterval;
    }

    public void setBmrInterval(String bmrInterval) {
        this.bmrInterval = bmrInterval;
    }

    public String getBmInterval() {
        return bmInterval;
    }

    public void setBmInterval(String bmInterval) {
        this.bmInterval = bmInterval;
    }

    public String getVwcInterval() {
        return vwcInterval;
    }

    public void setVwcInterval(String vwcInterval) {
        this.vwcInterval = vwcInterval;
    }

    public String getBodyAgeInterval() {
        return bodyAgeInterval;
    }

    public void setBodyAgeInterval(String bodyAgeInterval) {
        this.bodyAgeInterval = bodyAgeInterval;
    }

    public String getPpInterval() {
        return ppInterval;
    }

    public void setPpInterval(String ppInterval) {
        this.ppInterval = ppInterval;
    }

    public String getHeartRateInterval() {
        return heartRateInterval;
    }

    public void setHeartRateInterval(String heartRateInterval) {
        this.heartRateInterval = heartRateInterval;
    }

    /**
     * Range text for fatWeight; like every interval getter it returns the string unsplit.
     */
    public String getFatWeightInterval() {
        return fatWeightInterval;
    }

    public void setFatWeightInterval(String fatWeightInterval) {
        this.fatWeightInterval = fatWeightInterval;
    }

    public String getRomWeightInterval() {
        return romWeightInterval;
    }

    public void setRomWeightInterval(String romWeightInterval) {
        this.romWeightInterval = romWeightInterval;
    }

    public String getPpWeightInterval() {
        return ppWeightInterval;
    }

    public void setPpWeightInterval(String ppWeightInterval) {
        this.ppWeightInterval = ppWeightInterval;
    }

    public String getWeightInterval() {
        return weightInterval;
    }

    /**
     * Stores the range text as given; no bounds are checked against weight.
     */
    public void setWeightInterval(String weightInterval) {
        this.weightInterval = weightInterval;
    }

    /**
     * The five fat-mass getters and setters below each handle one region on its own; no total
     * across regions is kept or checked.
     */
    public String getFatMassRightTop() {
        return fatMassRightTop;
    }

    public void setFatMassRightTop(String fatMassRightTop) {
        this.fatMassRightTop = fatMassRightTop;
    }

    public String getFatMassRightBottom() {
        return fatMassRightBottom;
    }

    public void setFatMassRightBottom(String fatMassRightBottom) {
        this.fatMassRightBottom = fatMassRightBottom;
    }

    public String getFatMassLeftTop() {
        return fatMassLeftTop;
    }

    public void setFatMassLeftTop(String fatMassLeftTop) {
        this.fatMassLeftTop = fatMassLeftTop;
    }

    public String getFatMassLeftBottom() {
        return fatMassLeftBottom;
    }

    public void setFatMassLeftBottom(String fatMassLeftBottom) {
        this.fatMassLeftBottom = fatMassLeftBottom;
    }

    public String getFatMassBody() {
        return fatMassBody;
    }

    public void setFatMassBody(String fatMassBody) {
        this.fatMassBody = fatMassBody;
    }

    /**
     * Field, getter and setter share the musle spelling; keep them matched when renaming.
     */
    public String getMusleMassRightTop() {
        return musleMassRightTop;
    }

    public void setMusleMassRightTop(String musleMassRightTop) {
        this.musleMassRightTop = musleMassRightTop;
    }

    public String getMusleMassRightBottom() {
        return musleMassRightBottom;
    }

    public void setMusleMassRightBottom(String musleMassRightBottom) {
        this.musleMassRightBottom = musleMassRightBottom;
    }

    public String getMusleMassLeftTop() {
        return musleMassLeftTop;
    }

    public void setMusleMassLeftTop(String musleMassLeftTop) {
        this.musleMassLeftTop = musleMassLeftTop;
    }

    public String getMusleMassLeftBottom() {
        return musleMassLeftBottom;
    }

    public void setMusleMassLeftBottom(String musleMassLeftBottom) {
        this.musleMassLeftBottom = musleMassLeftBottom;
    }

    public String getMusleMassBody() {
        return musleMassBody;
    }

    /**
     * Last setter; like all of them it overwrites the field with the argument, null included.
     */
    public void setMusleMassBody(String musleMassBody) {
        this.musleMassBody = musleMassBody;
    }
}
