/*
 * Collects real-time sport readings for one upload as named entries and sends them to the server.
 * newSportDataBuilder hands out a SportDataBuilder whose chained setters each put one key into the
 * inherited mMap and return the same builder, so calls can be strung together in any order. Null
 * arguments are handled per setter: most String and Integer setters store the String "0",
 * setRunType stores the Integer 0, setRunResult, setRunLengthStandard and setRunCaloriesStandard
 * add nothing, and setMapTraceUrl stores an empty string. The setters belong before build, which
 * passes the entries set so far, with a listener, to UserDataHttpUtils.uploadSportData.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.OnHttpNewListener;

public class UserDataBuilder {
    /**
     * 实时上传数据
     *
     * @return
     */
    public static SportDataBuilder newSportDataBuilder() {
        // Returns a new builder on every call; the caller chains setters on it and finishes with
        // one of the build overloads.
        return new SportDataBuilder();
    }

    /**
     * Key strings are passed through to uploadSportData as written, so renaming one changes the
     * entry the upload receives.
     */
    public static final class SportDataBuilder extends BaseBuilder {

        /**
         * Adds no entries, so a builder on which no setter is called passes only what mMap already
         * holds.
         */
        public SportDataBuilder() {

        }

        /**
         * Primitive parameter, so there is no null case and the value is stored as given; the same
         * holds for setDeviceId and setUploadTime.
         */
        public SportDataBuilder setSubUserId(long subUserId) {
            mMap.put("subUserId", subUserId);
            return this;
        }

        public SportDataBuilder setDeviceId(long deviceId) {
            mMap.put("deviceId", deviceId);
            return this;
        }

        public SportDataBuilder setUploadTime(long uploadTime) {
            mMap.put("uploadTime", uploadTime);
            return this;
        }

        /**
         * 总步数
         *
         * @param stepNumber
         * @return
         */
        public SportDataBuilder setStepNumber(Integer stepNumber) {
            // Only null is replaced: setStepNumber(null) stores the String "0", while
            // setStepNumber(1200) stores the Integer 1200, so the entry's type depends on the
            // argument.
            mMap.put("stepNumber", stepNumber == null ? "0" : stepNumber);
            return this;
        }

        /**
         * 总步数目标
         *
         * @param stepNumberTarget
         * @return
         */
        public SportDataBuilder setStepNumberTarget(Integer stepNumberTarget) {
            // Same null rule as setStepNumber: a missing target is sent as the String "0".
            mMap.put("stepNumberTarget", stepNumberTarget == null ? "0" : stepNumberTarget);
            return this;
        }

        /**
         * 总里程
         *
         * @param runLength
         * @return
         */
        public SportDataBuilder setRunLength(String runLength) {
            // Only null is replaced by "0"; an empty or non-numeric string is stored unchanged,
            // since nothing is parsed here.
            mMap.put("runLength", runLength == null ? "0" : runLength);
            return this;
        }

        /**
         * 里程的单位
         *
         * @param runLengthUnit
         * @return
         */
        public SportDataBuilder setRunLengthUnit(String runLengthUnit) {
            mMap.put("runLengthUnit", runLengthUnit == null ? "0" : runLengthUnit);
            return this;
        }

        /**
         * 总时间
         *
         * @param runTime
         * @return
         */
        public SportDataBuilder setRunTime(String runTime) {
            mMap.put("runTime", runTime == null ? "0" : runTime);
            return this;
        }

        /**
         * 时间的单位
         *
         * @param runTimeUnit
         * @return
         */
        public SportDataBuilder setRunTimeUnit(String runTimeUnit) {
            mMap.put("runTimeUnit", runTimeUnit == null ? "0" : runTimeUnit);
            return this;
        }

        /**
         * 总卡路里
         *
         * @param runCalories
         * @return
         */
        public SportDataBuilder setRunCalories(String runCalories) {
            mMap.put("runCalories", runCalories == null ? "0" : runCalories);
            return this;
        }

        /**
         * 卡路里的单位
         *
         * @param runCaloriesUnit
         * @return
         */
        public SportDataBuilder setRunCaloriesUnit(String runCaloriesUnit) {
            mMap.put("runCaloriesUnit", runCaloriesUnit == null ? "0" : runCaloriesUnit);
            return this;
        }

        /**
         * 成绩
         * 运动成绩
         * 跑步结束的运动成绩
         */
        public SportDataBuilder setRunResult(String runResult) {
            // Unlike the defaulting setters, a null adds no runResult entry at all, leaving any
            // value put by an earlier call in place.
            if (runResult != null) {
                mMap.put("runResult", runResult);
            }
            return this;
        }

        /**
         * 里程
         * 里程标准
         * 跑步结束的值
         */
        public SportDataBuilder setRunLengthStandard(String runLengthStandard) {
            // Same skip-on-null rule as setRunResult.
            if (runLengthStandard != null) {
                mMap.put("runLengthStandard", runLengthStandard);
            }
            return this;
        }

        /**
         * 卡路里数
         * 卡路里标准
         * 跑步结束的值
         */
        public SportDataBuilder setRunCaloriesStandard(String runCaloriesStandard) {
            if (runCaloriesStandard != null) {
                mMap.put("runCaloriesStandard", runCaloriesStandard);
            }
            return this;
        }

        /**
         * 运动类型
         *
         * @param runType
         * @return
         */
        public SportDataBuilder setRunType(Integer runType) {
            // The fallback here is the Integer 0, not the String "0" used by setHeartRate, so
            // setRunType(null) and setRunType(0) store the same value.
            mMap.put("runType", runType == null ? 0 : runType);
            return this;
        }

        /**
         * 心率
         *
         * @param heartRate
         * @return
         */
        public SportDataBuilder setHeartRate(Integer heartRate) {
            // setHeartRate(null) stores the String "0", whereas setHeartRate(0) stores the Integer
            // 0; the two differ in type though both read as zero.
            mMap.put("heartRate", heartRate == null ? "0" : heartRate);
            return this;
        }

        /**
         * 步频
         *
         * @param pace
         * @return
         */
        public SportDataBuilder setPace(String pace) {
            // This and the other String setters down to setStrideUnit follow one rule: null
            // becomes "0", and any other string, empty included, is stored as given.
            mMap.put("pace", pace == null ? "0" : pace);
            return this;
        }

        /**
         * 最低步频
         *
         * @param paceMin
         * @return
         */
        public SportDataBuilder setPaceMin(String paceMin) {
            mMap.put("paceMin", paceMin == null ? "0" : paceMin);
            return this;
        }

        /**
         * 最高步频
         *
         * @param paceMax
         * @return
         */
        public SportDataBuilder setPaceMax(String paceMax) {
            mMap.put("paceMax", paceMax == null ? "0" : paceMax);
            return this;
        }

        /**
         * 步频资料单位 步/分钟
         *
         * @param paceUnit
         * @return
         */
        public SportDataBuilder setPaceUnit(String paceUnit) {
            mMap.put("paceUnit", paceUnit == null ? "0" : paceUnit);
            return this;
        }

        /**
         * 平均踏频资料
         *
         * @param cadence
         * @return
         */
        public SportDataBuilder setCadence(String cadence) {
            mMap.put("cadence", cadence == null ? "0" : cadence);
            return this;
        }

        /**
         * 最小踏频资料
         *
         * @param cadenceMin
         * @return
         */
        public SportDataBuilder setCadenceMin(String cadenceMin) {
            mMap.put("cadenceMin", cadenceMin == null ? "0" : cadenceMin);
            return this;
        }

        /**
         * 最大踏频资料
         *
         * @param cadenceMax
         * @return
         */
        public SportDataBuilder setCadenceMax(String cadenceMax) {
            mMap.put("cadenceMax", cadenceMax == null ? "0" : cadenceMax);
            return this;
        }

        /**
         * 踏频资料单位 步/分钟
         *
         * @param cadenceUnit
         * @return
         */
        public SportDataBuilder setCadenceUnit(String cadenceUnit) {
            mMap.put("cadenceUnit", cadenceUnit == null ? "0" : cadenceUnit);
            return this;
        }

        /**
         * 平均速度
         * 平均配速
         *
         * @param speed
         * @return
         */
        public SportDataBuilder setSpeed(String speed) {
            mMap.put("speed", speed == null ? "0" : speed);
            return this;
        }

        /**
         * 平均速度的单位 公里/小时
         *
         * @param speedUnit
         * @return
         */
        public SportDataBuilder setSpeedUnit(String speedUnit) {
            mMap.put("speedUnit", speedUnit == null ? "0" : speedUnit);
            return this;
        }

        /**
         * 速度上限
         * 最大配速
         *
         * @param speedMax
         * @return
         */
        public SportDataBuilder setSpeedMax(String speedMax) {
            mMap.put("speedMax", speedMax == null ? "0" : speedMax);
            return this;
        }

        /**
         * 速度下限
         * 最小配速
         *
         * @param speedMin
         * @return
         */
        public SportDataBuilder setSpeedMin(String speedMin) {
            mMap.put("speedMin", speedMin == null ? "0" : speedMin);
            return this;
        }

        /**
         * 步幅
         *
         * @param stride
         * @return
         */
        public SportDataBuilder setStride(String stride) {
            mMap.put("stride", stride == null ? "0" : stride);
            return this;
        }

        /**
         * 步幅单位 (cm/step)
         *
         * @param strideUnit
         * @return
         */
        public SportDataBuilder setStrideUnit(String strideUnit) {
            mMap.put("strideUnit", strideUnit == null ? "0" : strideUnit);
            return this;
        }

        /**
         * 0室内1室外
         *
         * @param mapType
         * @return
         */
        public SportDataBuilder setMapType(int mapType) {
            // Primitive int, so every call stores a number and nothing is defaulted; the value is
            // not checked against the documented 0/1 pair.
            mMap.put("mapType", mapType);
            return this;
        }

        /**
         * 地图轨迹地址，为 null 时上传空字符串
         *
         * @param mapTraceUrl
         * @return
         */
        public SportDataBuilder setMapTraceUrl(String mapTraceUrl) {
            // Both branches write the key, so after this call mapTraceUrl is always present,
            // unlike the three skip-on-null setters.
            if (mapTraceUrl != null) {
                mMap.put("mapTraceUrl", mapTraceUrl);
            } else {
                mMap.put("mapTraceUrl", "");
            }
            return this;
        }

        @Override
        public void build(OnHttpNewListener listener) {
            // Creates a fresh UserDataHttpUtils for each upload and delegates, so both overloads
            // share the same sending path.
            build(new UserDataHttpUtils(), listener);
        }

        @Override
        public void build(UserDataHttpUtils utils, OnHttpNewListener listener) {
            // Passes the accumulated entries and the listener straight to uploadSportData; this
            // builder neither checks for required keys nor handles the outcome itself.
            utils.uploadSportData(mMap, listener);
        }
    }

}
