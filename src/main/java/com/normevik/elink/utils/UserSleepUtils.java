/*
 * Static helpers that turn sleep durations in seconds into whole minutes or into an hour and
 * minute split, rounding down. Zero or negative input gives 0.
 */
package com.normevik.elink.utils;

/**
 * 睡眠计算工具
 */
public class UserSleepUtils {

    /**
     * 获取总睡眠时间 (单位：min)
     *
     * @param deepTime 深睡时间 (单位：s)
     * @param lightDuring 浅睡时间 (单位：s)
     * @param wakeUpDuring 清醒时间 (单位：s)
     */
    public static long getSleepSizeTimeMin(long deepTime, long lightDuring, long wakeUpDuring) {
        deepTime = getSleepMin(deepTime);
        lightDuring = getSleepMin(lightDuring);
        wakeUpDuring = getSleepMin(wakeUpDuring);
        // Each part is floored to minutes before adding. For example, deep 3700 s and light 1850 s
        // give 61 + 30 = 91 minutes. Awake time is not part of the total.
        return deepTime + lightDuring;
    }

    /**
     * 获取秒数转分
     */
    public static long getSleepMin(long time) {
        if (time > 0) {
            return time / 60;
        }
        return 0;
    }

    /**
     * 获取秒数转时
     */
    public static long getSleepOrHour(long time) {
        if (time > 0) {
            // Floors to whole hours, so 3700 s gives 1.
            return time / 60 / 60;
        }
        return 0;
    }

    /**
     * 获取秒数转分（不足一小时的部分）
     */
    public static long getSleepOrMin(long time) {
        if (time > 0) {
            // Gives the minutes left after whole hours, so 3700 s gives 61 % 60 = 1.
            return time / 60 % 60;
        }
        return 0;
    }
}
