/*
 * Holds one exercise record: ids, creation and upload timestamps, step counts, run length, time
 * and calories, plus heart rate, cadence, pace, speed and stride with their min, max and unit
 * strings, and map trace fields. Measured values are kept as Strings that are only stored and
 * returned, never parsed. Equality and hashing are redefined to depend on uploadTime alone, so two
 * records with the same upload time count as the same record in equals checks and hash-based
 * collections. toString prints every field.
 */
package com.normevik.httplib.userdata.bean;

public class SportBean {
    /**
     * createTime：创建时间 UnixTime时间戳
     * uploadTime：上传时间，UnixTime 时间戳
     * id：运动数据主键
     * appUserId：APP用户主键
     * deviceId：设备主键
     * subUserId：子用户主键id
     */
    private long createTime;
    private long uploadTime;
    /**
     * id, appUserId, deviceId and subUserId are boxed Long, so they are null until set, unlike the
     * long timestamps; unboxing a null into a long throws NullPointerException.
     */
    private Long id;
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * Counts and measurements from here on are Strings: a value such as 5000 steps is held as the
     * text "5000", and nothing in this class checks that it is numeric.
     */
    private String stepNumber;
    private String stepNumberTarget;
    private String runLength;
    /**
     * Each measurement has a separate unit String; the class never converts between units, it only
     * keeps the two fields side by side.
     */
    private String runLengthUnit;
    private String runTime;
    private String runTimeUnit;
    private String runCalories;
    private String runCaloriesUnit;
    private String runResult;
    /**
     * runType and runResult are free-form Strings; no set of allowed values is enforced here.
     */
    private String runType;
    private String heartRate;
    /**
     * Min and max are independent Strings beside the main value, and each is set and read
     * separately.
     */
    private String heartRateMin;
    private String heartRateMax;
    private String cadence;
    private String cadenceMin;
    private String cadenceMax;
    private String cadenceUnit;
    private String pace;
    private String paceMin;
    private String paceMax;
    private String paceUnit;
    /**
     * vo2max has a single value with no min, max or unit field, unlike its neighbours.
     */
    private String vo2max;
    private String speed;
    private String speedMin;
    private String speedMax;
    private String speedUnit;
    private String stride;
    private String strideMin;
    private String strideMax;
    private String strideUnit;
    /**
     * mapSid, mapTid and mapTrid are three independent Strings with their own getters and setters.
     */
    private String mapSid;
    private String mapTid;
    private String mapTrid;
    /**
     * Map start and end times are Strings, unlike createTime and uploadTime, which are long.
     */
    private String mapStartUnixTime;
    private String mapEndUnixTime;
    private String mapType;
    /**
     * The trace URL is stored as text only; nothing here fetches or validates it.
     */
    private String mapTraceUrl;
    /**
     * This is the only field with an explicit initializer; as a primitive int it reads 0 until
     * setMapTraceNum runs.
     */
    private int mapTraceNum = 0;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * createTime takes no part in equality, so two beans with different createTime but equal
     * uploadTime still compare equal.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Upload time is the identity used by equals and hashCode.
     */
    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * uploadTime decides equals and hashCode, so changing it on a bean already held in a HashSet
     * or used as a HashMap key moves its hash, and the stored entry can no longer be found.
     */
    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, since id is a Long.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    /**
     * Returns the text as stored, or null if it was never set.
     */
    public String getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(String stepNumber) {
        this.stepNumber = stepNumber;
    }

    public String getStepNumberTarget() {
        return stepNumberTarget;
    }

    public void setStepNumberTarget(String stepNumberTarget) {
        this.stepNumberTarget = stepNumberTarget;
    }

    public String getRunLength() {
        return runLength;
    }

    public void setRunLength(String runLength) {
        this.runLength = runLength;
    }

    public String getRunLengthUnit() {
        return runLengthUnit;
    }

    public void setRunLengthUnit(String runLengthUnit) {
        this.runLengthUnit = runLengthUnit;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunTimeUnit() {
        return runTimeUnit;
    }

    public void setRunTimeUnit(String runTimeUnit) {
        this.runTimeUnit = runTimeUnit;
    }

    public String getRunCalories() {
        return runCalories;
    }

    public void setRunCalories(String runCalories) {
        this.runCalories = runCalories;
    }

    public String getRunCaloriesUnit() {
        return runCaloriesUnit;
    }

    public void setRunCaloriesUnit(String runCaloriesUnit) {
        this.runCaloriesUnit = runCaloriesUnit;
    }

    public String getRunResult() {
        return runResult;
    }

    public void setRunResult(String runResult) {
        this.runResult = runResult;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getCadence() {
        return cadence;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedMin() {
        return speedMin;
    }

    public void setSpeedMin(String speedMin) {
        this.speedMin = speedMin;
    }

    public String getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(String speedMax) {
        this.speedMax = speedMax;
    }

    public String getMapSid() {
        return mapSid;
    }

    public void setMapSid(String mapSid) {
        this.mapSid = mapSid;
    }

    public String getMapTid() {
        return mapTid;
    }

    public void setMapTid(String mapTid) {
        this.mapTid = mapTid;
    }

    public String getMapTrid() {
        return mapTrid;
    }

    public void setMapTrid(String mapTrid) {
        this.mapTrid = mapTrid;
    }

    public String getMapStartUnixTime() {
        return mapStartUnixTime;
    }

    public void setMapStartUnixTime(String mapStartUnixTime) {
        this.mapStartUnixTime = mapStartUnixTime;
    }

    public String getMapEndUnixTime() {
        return mapEndUnixTime;
    }

    public void setMapEndUnixTime(String mapEndUnixTime) {
        this.mapEndUnixTime = mapEndUnixTime;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getMapTraceUrl() {
        return mapTraceUrl;
    }

    public void setMapTraceUrl(String mapTraceUrl) {
        this.mapTraceUrl = mapTraceUrl;
    }

    public String getHeartRateMin() {
        return heartRateMin;
    }

    public void setHeartRateMin(String heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    public String getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(String heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public String getCadenceMin() {
        return cadenceMin;
    }

    public void setCadenceMin(String cadenceMin) {
        this.cadenceMin = cadenceMin;
    }

    public String getCadenceMax() {
        return cadenceMax;
    }

    public void setCadenceMax(String cadenceMax) {
        this.cadenceMax = cadenceMax;
    }

    public String getCadenceUnit() {
        return cadenceUnit;
    }

    public void setCadenceUnit(String cadenceUnit) {
        this.cadenceUnit = cadenceUnit;
    }

    public String getPaceMin() {
        return paceMin;
    }

    public void setPaceMin(String paceMin) {
        this.paceMin = paceMin;
    }

    public String getPaceMax() {
        return paceMax;
    }

    public void setPaceMax(String paceMax) {
        this.paceMax = paceMax;
    }

    public String getPaceUnit() {
        return paceUnit;
    }

    public void setPaceUnit(String paceUnit) {
        this.paceUnit = paceUnit;
    }

    public String getVo2max() {
        return vo2max;
    }

    public void setVo2max(String vo2max) {
        this.vo2max = vo2max;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getStride() {
        return stride;
    }

    public void setStride(String stride) {
        this.stride = stride;
    }

    public String getStrideMin() {
        return strideMin;
    }

    public void setStrideMin(String strideMin) {
        this.strideMin = strideMin;
    }

    public String getStrideMax() {
        return strideMax;
    }

    public void setStrideMax(String strideMax) {
        this.strideMax = strideMax;
    }

    public String getStrideUnit() {
        return strideUnit;
    }

    public void setStrideUnit(String strideUnit) {
        this.strideUnit = strideUnit;
    }

    public int getMapTraceNum() {
        return mapTraceNum;
    }

    /**
     * Stores any int, negative included; nothing ties it to the map trace fields.
     */
    public void setMapTraceNum(int mapTraceNum) {
        this.mapTraceNum = mapTraceNum;
    }

    /**
     * A SportBean argument goes to the overload that compares upload times. Anything else,
     * including null since null is not an instanceof, falls to Object.equals, which is reference
     * identity and so returns false here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportBean) {
            return equals((SportBean) obj);
        } else {
            return super.equals(obj);
        }
    }

    //两条运动数据以上传时间判断是否相同
    public boolean equals(SportBean data) {
        // Only uploadTime is compared: two beans with upload times 1000 and 1000 but different ids
        // and step counts are equal. Called directly with null, data.getUploadTime() throws
        // NullPointerException instead of returning false.
        return this.uploadTime == data.getUploadTime();
    }

    /**
     * Kept in step with equals by hashing only uploadTime, so equal beans always share a hash.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, the same mix
        // Long.hashCode uses. For example, uploadTime 4294967297 is 0x100000001; shifting gives 1,
        // XOR gives 0x100000000, and the int cast keeps the low 32 bits, so the hash is 0.
        return (int) (uploadTime ^ (uploadTime >>> 32));
    }

    /**
     * Lists all fields. String fields appear in single quotes, so an unset one prints as 'null',
     * while long, Long and int fields are printed bare, with an unset Long showing as null.
     */
    @Override
    public String toString() {
        return "SportBean{" +
                "createTime=" + createTime +
                ", uploadTime=" + uploadTime +
                ", id=" + id +
                ", appUserId=" + appUserId +
                ", deviceId=" + deviceId +
                ", subUserId=" + subUserId +
                ", stepNumber='" + stepNumber + '\'' +
                ", stepNumberTarget='" + stepNumberTarget + '\'' +
                ", runLength='" + runLength + '\'' +
                ", runLengthUnit='" + runLengthUnit + '\'' +
                ", runTime='" + runTime + '\'' +
                ", runTimeUnit='" + runTimeUnit + '\'' +
                ", runCalories='" + runCalories + '\'' +
                ", runCaloriesUnit='" + runCaloriesUnit + '\'' +
                ", runResult='" + runResult + '\'' +
                ", runType='" + runType + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", heartRateMin='" + heartRateMin + '\'' +
                ", heartRateMax='" + heartRateMax + '\'' +
                ", cadence='" + cadence + '\'' +
                ", cadenceMin='" + cadenceMin + '\'' +
                ", cadenceMax='" + cadenceMax + '\'' +
                ", cadenceUnit='" + cadenceUnit + '\'' +
                ", pace='" + pace + '\'' +
                ", paceMin='" + paceMin + '\'' +
                ", paceMax='" + paceMax + '\'' +
                ", paceUnit='" + paceUnit + '\'' +
                ", vo2max='" + vo2max + '\'' +
                ", speed='" + speed + '\'' +
                ", speedMin='" + speedMin + '\'' +
                ", speedMax='" + speedMax + '\'' +
                ", speedUnit='" + speedUnit + '\'' +
                ", stride='" + stride + '\'' +
                ", strideMin='" + strideMin + '\'' +
                ", strideMax='" + strideMax + '\'' +
                ", strideUnit='" + strideUnit + '\'' +
                ", mapSid='" + mapSid + '\'' +
                ", mapTid='" + mapTid + '\'' +
                ", mapTrid='" + mapTrid + '\'' +
                ", mapStartUnixTime='" + mapStartUnixTime + '\'' +
                ", mapEndUnixTime='" + mapEndUnixTime + '\'' +
                ", mapType='" + mapType + '\'' +
                ", mapTraceUrl='" + mapTraceUrl + '\'' +
                ", mapTraceNum=" + mapTraceNum +
                '}';
    }
}
