/*
 * Holds one exercise record as a mutable bean with no behaviour of its own. Values go in through
 * one of the constructors or the setters and come back out of the getters unchanged. Most
 * measurements are Strings, each paired with a separate unit String, so the class does no parsing,
 * no unit conversion and no range checks. Nothing links one field to another.
 */
package com.normevik.greendaolib.bean;

/**
 * 存放运动记录
 */
public class WatchRecord {

    /**
     * The only primitive field, so it defaults to 0 rather than null, and a reader cannot tell an
     * unset upload time from a real 0.
     */
    private long uploadTime; //本条运动记录上传时间
    /**
     * Unlike uploadTime, this field and every other boxed field start as null and may stay null.
     * Unboxing one into a primitive, as in long t = getCreateTime(), throws NullPointerException.
     */
    private Long createTime; //本条运动记录被创建时间
    private Long watchId;
    private Long appUserId;
    private Long deviceId; //标识绑定到那个 DeviceId 上的运动记录
    private Long subUserId; //用户 ID
    /**
     * Steps and the step target are independent Integers. The class neither compares them nor
     * requires both, so either may be null while the other holds a value.
     */
    private Integer stepNumber; //步数
    private Integer stepNumberTarget; //步数目标
    /**
     * Kept as text rather than a number, so callers parse it and pair it with runLengthUnit
     * themselves, and nothing here checks that the two are set together.
     */
    private String runLength; //距离长度
    private String runLengthUnit; //距离长度单位
    private String runTime; //运动时长
    private String runTimeUnit; //运动时间单位
    private String runCalories; //运动卡路里
    private String runCaloriesUnit; //卡路里单位
    private String runResult;

    // 运动类型
    private Integer runType;
    private Integer heartRate; //心率
    /**
     * A single String rather than a collection, so the way many readings are packed into it is
     * decided entirely by the code that writes and reads it.
     */
    private String heartRateAll; //心率集合
    private String timeDate;
    private Integer timeDay;
    private String timeAllDate;

    private String pace; //配速
    private String paceUnit; //配速单位

    private String speed; //速度
    private String speedMax; //最大速度
    private String speedMin; //最小速度
    private String speedUnit; //速度单位

    private String cadenceAvg; //平均步频
    private String cadenceUnit; //步频单位
    private String stride; //步幅
    private String strideUnit; //步幅单位

    /**
     * A String even though it holds a Unix time, so comparing it with mapEndUnixTime needs a parse
     * first. Compared as text, "999" sorts after "1000".
     */
    private String mapStartUnixTime; //户外运动地图起始 unix 时间
    private String mapEndUnixTime; //户外运动地图结束 unix 时间
    private String mapType;
    private String mapTraceUrl;  //户外运动地图轨迹文件地址

    /**
     * Leaves every boxed field null and uploadTime at 0 for the setters to fill in.
     */
    public WatchRecord() {
    }

    /**
     * Sets only the upload time, and every other field stays null.
     */
    public WatchRecord(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Assigns positionally in field declaration order. Because most parameters are Strings,
     * swapping two neighbours such as runLength and runLengthUnit still compiles, so callers must
     * follow the order exactly.
     */
    public WatchRecord(long uploadTime, Long createTime, Long watchId, Long appUserId, Long deviceId, Long subUserId, Integer stepNumber, Integer stepNumberTarget, String runLength, String runLengthUnit, String runTime, String runTimeUnit, String runCalories, String runCaloriesUnit, String runResult, Integer runType, Integer heartRate, String heartRateAll, String timeDate, Integer timeDay, String timeAllDate, String pace, String paceUnit, String speed, String speedMax, String speedMin, String speedUnit, String cadenceAvg, String cadenceUnit, String stride, String strideUnit, String mapStartUnixTime, String mapEndUnixTime, String mapType, String mapTraceUrl) {
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.watchId = watchId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.stepNumber = stepNumber;
        this.stepNumberTarget = stepNumberTarget;
        this.runLength = runLength;
        this.runLengthUnit = runLengthUnit;
        this.runTime = runTime;
        this.runTimeUnit = runTimeUnit;
        this.runCalories = runCalories;
        this.runCaloriesUnit = runCaloriesUnit;
        this.runResult = runResult;
        this.runType = runType;
        this.heartRate = heartRate;
        this.heartRateAll = heartRateAll;
        this.timeDate = timeDate;
        this.timeDay = timeDay;
        this.timeAllDate = timeAllDate;
        this.pace = pace;
        this.paceUnit = paceUnit;
        this.speed = speed;
        this.speedMax = speedMax;
        this.speedMin = speedMin;
        this.speedUnit = speedUnit;
        this.cadenceAvg = cadenceAvg;
        this.cadenceUnit = cadenceUnit;
        this.stride = stride;
        this.strideUnit = strideUnit;
        this.mapStartUnixTime = mapStartUnixTime;
        this.mapEndUnixTime = mapEndUnixTime;
        this.mapType = mapType;
        this.mapTraceUrl = mapTraceUrl;
    }

    /**
     * Returns 0 for a record whose upload time was never set, because the field is primitive.
     */
    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * Takes a primitive, so passing a null Long from a boxed source throws NullPointerException
     * during unboxing, before this method runs.
     */
    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getWatchId() {
        return watchId;
    }

    public void setWatchId(Long watchId) {
        this.watchId = watchId;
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
     * May return null. Arithmetic such as getStepNumber() * 100 / getStepNumberTarget() needs both
     * values null-checked, and a target of 0 throws ArithmeticException.
     */
    public Integer getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(Integer stepNumber) {
        this.stepNumber = stepNumber;
    }

    public Integer getStepNumberTarget() {
        return stepNumberTarget;
    }

    public void setStepNumberTarget(Integer stepNumberTarget) {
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

    /**
     * Returns whatever code was stored, since the class defines no set of valid values and accepts
     * any Integer or null.
     */
    public Integer getRunType() {
        return runType;
    }

    public void setRunType(Integer runType) {
        this.runType = runType;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateAll() {
        return heartRateAll;
    }

    public void setHeartRateAll(String heartRateAll) {
        this.heartRateAll = heartRateAll;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    /**
     * The one Integer among the time fields. The three time fields are set independently, so
     * nothing keeps this one consistent with timeDate or timeAllDate.
     */
    public Integer getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(Integer timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeAllDate() {
        return timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getPaceUnit() {
        return paceUnit;
    }

    public void setPaceUnit(String paceUnit) {
        this.paceUnit = paceUnit;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(String speedMax) {
        this.speedMax = speedMax;
    }

    public String getSpeedMin() {
        return speedMin;
    }

    public void setSpeedMin(String speedMin) {
        this.speedMin = speedMin;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getCadenceAvg() {
        return cadenceAvg;
    }

    public void setCadenceAvg(String cadenceAvg) {
        this.cadenceAvg = cadenceAvg;
    }

    public String getCadenceUnit() {
        return cadenceUnit;
    }

    public void setCadenceUnit(String cadenceUnit) {
        this.cadenceUnit = cadenceUnit;
    }

    public String getStride() {
        return stride;
    }

    public void setStride(String stride) {
        this.stride = stride;
    }

    public String getStrideUnit() {
        return strideUnit;
    }

    public void setStrideUnit(String strideUnit) {
        this.strideUnit = strideUnit;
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

    /**
     * Stores the trace location as given, with no format or null check.
     */
    public void setMapTraceUrl(String mapTraceUrl) {
        this.mapTraceUrl = mapTraceUrl;
    }
}
