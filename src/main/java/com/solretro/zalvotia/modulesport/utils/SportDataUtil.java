/*
 * Provides stateless static helpers that turn raw sport values into display strings and numbers.
 * String parsers return 0 for empty text, parse failures or values at or above a fixed ceiling.
 * Arithmetic helpers return 0 when an input that would be a divisor is zero or not positive. Other
 * methods compute calories, steps, speed and pace from distance, time, weight or height.
 */
package com.solretro.zalvotia.modulesport.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.solretro.zalvotia.modulesport.R;
import com.normevik.modulebase.config.SportDataConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SportDataUtil {


    /** 获取标题 */
    public static String getRunTitle(Context context, int type) {
        // Falls back to the "other" title when the type has no entry in SportDataConfig's name
        // map.
        String defaultTitle = context.getString(R.string.user_data_sport_other);
        Integer stringId = SportDataConfig.getSportTypeNameMap().get(type);
        if (stringId != null) {
            return context.getString(stringId);
        }
        return defaultTitle;
    }


    /**
     * 获取运动时间:  HH:mm:ss
     */
    public static String getSportTime(float duration) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        TimeZone timeZoneUtc = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(timeZoneUtc);
        // Seconds become milliseconds since the epoch, formatted in UTC so the offset reads as
        // elapsed time. 3725 s gives 01:02:05, and durations of a day or more wrap: 86405 s gives
        // 00:00:05.
        return simpleDateFormat.format((long) (duration * 1000));
    }

    /**
     * 运动日期MM/dd
     */
    public static String getSportTimeDay(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.US);
        // Uses the device's default time zone, unlike getSportTime.
        return simpleDateFormat.format(time);
    }

    /** 阈值 ,单位 秒 */
    private static final long THRESHOLD = 60;//1分钟

    /** 单位：/分钟 */
    public static String getCadenceStr(int cadence, long totalTime) {
        // Non-positive inputs give "0", so totalTime is never a zero divisor. THRESHOLD is long,
        // so the product is computed in long and the division truncates.
        if (cadence > 0 && totalTime > 0) {
            // 1000 steps over 150 s gives 1000 × 60 / 150 = 400.
            return String.valueOf(cadence * THRESHOLD / totalTime);
        }
        return "0";
    }

    /**
     * 获取步幅
     *
     * @param cadence ：步数
     * @param totalDistance ：距离
     * @return ：步幅 单位 cm
     */
    public static String getStrideStr(int cadence, long totalDistance) {
        if (cadence > 0 && totalDistance > 0) {
            // Metres times 100 over steps gives whole centimetres per step: 800 m over 1000 steps
            // gives 80000 / 1000 = 80.
            return String.valueOf(totalDistance * 100 / cadence);
        }
        return "0";
    }

    /**
     * 获取格式化的速度
     *
     * @param strideRate ：步数
     * @param totalTime  ：总时间
     * @return 速度
     */
    public static int getSpeedInt(int strideRate, long totalTime) {
        if (strideRate > 0 && totalTime > 0) {
            return (int) (totalTime / strideRate * 3.6 * 100);// speed
        }
        return 0;
    }

    /**
     * 获取距离
     *
     * @param distance
     * @return 单位m
     */
    public static int getDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return 0;
        }
        double aDouble = 0;
        try {
            aDouble = Double.parseDouble(distance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Values at or above 0xffffffffL give 0. A value between Integer.MAX_VALUE and that bound
        // becomes Integer.MAX_VALUE, because a double-to-int cast saturates. Fractions are
        // truncated toward zero.
        if (aDouble >= 0xffffffffL) {
            return 0;
        }
        return (int) aDouble;

    }

    /**
     * 获取卡路里
     *
     * @param calories
     * @return
     */
    public static int getCalories(String calories) {
        if (TextUtils.isEmpty(calories)) {
            return 0;
        }
        double aDouble = 0;
        try {
            aDouble = Double.parseDouble(calories);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (aDouble >= 0xffffffffL) {
            return 0;
        }
        return (int) aDouble;

    }

    /**
     * 获取步数
     *
     * @param step
     * @return
     */
    public static int getStepNumber(Integer step) {
        // A null step or one at or above 1048575 gives 0; the Integer is unboxed for the
        // comparison.
        if (step == null || step.intValue() >= 1048575) return 0;
        return step;
    }

    /**
     * 获取速度
     *
     * @return km/h
     */
    public static double getSpeed(String speedStr) {
        if (TextUtils.isEmpty(speedStr)) {
            return 0;
        }
        double speed = 0;
        try {
            speed = Double.parseDouble(speedStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Values at or above 65535 give 0; otherwise the parsed value is returned with its
        // fraction kept.
        if (speed >= 65535d) {
            return 0;
        }
        return speed;
    }

    /**
     * 获取配速
     *
     * @return min/km
     */
    public static int getPace(String paceStr) {
        if (TextUtils.isEmpty(paceStr)) {
            return 0;
        }
        double pace = 0;
        try {
            pace = Double.parseDouble(paceStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Same 65535 ceiling as getSpeed, but the result is truncated to int.
        if (pace >= 65535d) {
            return 0;
        }
        return (int) pace;
    }

    /**
     * 获取步频
     *
     * @return 步数/分钟
     */
    public static int getCadence(String cadenceStr) {
        if (TextUtils.isEmpty(cadenceStr)) {
            return 0;
        }
        double cadence = 0;
        try {
            cadence = Double.parseDouble(cadenceStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (cadence >= 65535d) {
            return 0;
        }
        return (int) cadence;
    }

    /**
     * 获取步幅
     *
     * @return m
     */
    public static int getStride(String strideStr) {
        if (TextUtils.isEmpty(strideStr)) {
            return 0;
        }
        double stride = 0;
        try {
            stride = Double.parseDouble(strideStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (stride >= 65535d) {
            return 0;
        }
        return (int) stride;
    }

    /**
     * 该手机是否支持计步传感器
     *
     * @return 是否支持计步传感器
     */
    public static boolean isSupportStepCountSensor(SensorManager sensorManager) {
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // One of the two step sensors is enough.
        return countSensor != null || detectorSensor != null;
    }

    /**
     * 平均速度
     * km/h * 100
     */
    public static int getAvgSpeedKmH(long distance, long time) {
        if (distance == 0 || time == 0) return 0;
        // Returns km/h times 100: 5000 m in 1800 s is 5 / 0.5 = 10 km/h, returned as 1000.
        return (int) (distance / 1000.0 / (time / 3600.0) * 100);
    }

    /**
     * 根据速度获取卡路里
     *
     * @param weight   体重，单位：Kg
     * @param distance 距离m
     * @param sportSec 运动时间s
     */
    public static long getCalToDistance(double weight, long distance, long sportSec) {
        // 运动时间 min
        double sportM = sportSec / 60.0;
        // 配速 min/400m
        double pace = sportM / (distance / 400.0);
        //W=体重 * 时间(h) * (30/配速) * 1000
        double kcal = weight * (sportM / 60.0) * (30.0 / pace) * 1000;
        // Example: 60 kg, 400 m in 120 s gives sportM 2 and pace 2, so kcal = 60 × (2/60) × 15 ×
        // 1000 = 30000. A distance of 0 makes pace infinite and kcal 0. A time of 0 yields NaN,
        // which the cast turns into 0.
        return (long) kcal;
    }

    /** 根据时间获取卡路里 */
    public static long getCalToRiding(double weight, long distance, long time) {
        double sportH = time / 60.0 / 60.0;
        // 速度 km/h
        double speed = distance / 1000.0 / sportH;
        double met = 8;
        // Speed picks the MET band: below 8 gives 2, below 16 gives 4, below 19 gives 6.8, below
        // 22 keeps 8, and anything else gives 10. Example: 20000 m in 3600 s is 20 km/h, so MET 8
        // and a 70 kg rider gives 70 × 1 × 8 × 1000 = 560000.
        if (speed < 8) {
            met = 2;
        } else if (speed < 16) {
            met = 4;
        } else if (speed < 19) {
            met = 6.8;
        } else if (speed < 22) {
            // met 保持为 8
        } else {
            met = 10;
        }

        //W=体重 * 时间(h) * met * 1000
        double kcal = weight * sportH * met * 1000;
        return (long) kcal;
    }

    /**
     * 通过距离获取步数
     *
     * @param height   身高 cm
     * @param distance 距离 m
     * @return 步数
     */
    public static long getDistanceMToStep(int height, double distance) {
        // Example: 1000 m at height 170 gives 1000 × 0.45 × 170 / 100 = 765.
        return (long) (distance * 0.45 * height / 100);
    }

    /**
     * 获取配速
     *
     * @param distance 距离m
     * @param sportSec 时间s
     */
    public static int getPaceInt(long distance, long sportSec) {
        if (distance > 0 && sportSec > 0) {
            // 每米用时 s
            double pace = sportSec * 1.0 / distance;
            double v = 1000.0 / pace;
            return (int) v;
        }
        return 0;
    }

    public static int getSpeedMSToKmH(double speed) {
        int kmH = 0;
        // Zero, negative and NaN speeds all give 0.
        if (speed > 0) {
            // 10 m/s gives 10 × 3.6 × 100 = 3600.
            kmH = (int) (speed * 3.6 * 100);
        }
        return kmH;
    }
}
