/*
 * Maps whole-mmHg blood pressure readings to status codes, and those codes to colour, text and
 * advice resources. status grades systolic and diastolic separately with grade and keeps the
 * higher level; the resource lookups then take that code.
 */
package com.normevik.sphygmometer

/**
 * 血压分级（输入为整数 mmHg）
 *
 * status：0 偏低（收缩压 < 90 或 舒张压 < 60），1 理想（< 120/80），2 正常（< 130/85），
 * 3 正常偏高（< 140/90），4 轻度高血压（< 160/100），5 中度高血压（< 180/110），6 重度高血压。
 * 收缩压与舒张压分别定级，取较高的一级。
 *
 * 单项（最大值、平均值、脉压差）分三档：0 偏低，1 正常，2 偏高。
 */
object CalcSphy {
    private val SYS_BOUNDS = intArrayOf(120, 130, 140, 160, 180)
    private val DIA_BOUNDS = intArrayOf(80, 85, 90, 100, 110)

    private fun grade(value: Int, bounds: IntArray): Int {
        // Level starts at 1 and rises by one for each bound reached, so 135 against SYS_BOUNDS
        // passes 120 and 130 and gives 3, and 180 or more gives 6.
        var level = 1
        for (bound in bounds) {
            if (value >= bound) level++
        }
        return level
    }

    fun status(sys: Int, dia: Int): Int {
        val level = maxOf(grade(sys, SYS_BOUNDS), grade(dia, DIA_BOUNDS))
        // Low is possible only when both sides grade as ideal: 85/95 grades diastolic 4 and stays
        // 4, while 85/70 grades 1 and becomes 0.
        if (level == 1 && (sys < 90 || dia < 60)) return 0
        return level
    }

    /**
     * Any code outside 0 to 5, including 6, falls to the severe colour; statusTextRes does the
     * same.
     */
    fun statusColorRes(status: Int): Int = when (status) {
        0 -> R.color.sphygmo_status_low
        1 -> R.color.sphygmo_status_ideal
        2 -> R.color.sphygmo_status_normal
        3 -> R.color.sphygmo_status_high_normal
        4 -> R.color.sphygmo_status_mild
        5 -> R.color.sphygmo_status_moderate
        else -> R.color.sphygmo_status_severe
    }

    fun statusTextRes(status: Int): Int = when (status) {
        0 -> R.string.sphygmo_status_low
        1 -> R.string.sphygmo_status_ideal
        2 -> R.string.sphygmo_status_normal
        3 -> R.string.sphygmo_status_high_normal
        4 -> R.string.sphygmo_status_mild
        5 -> R.string.sphygmo_status_moderate
        else -> R.string.sphygmo_status_severe
    }

    fun statusSuggestRes(status: Int): Int = when (status) {
        0 -> R.string.sphygmo_suggest_low
        // Ideal and normal share one advice; every code from 4 up, and any other value, gets the
        // hypertension advice.
        1, 2 -> R.string.sphygmo_suggest_normal
        3 -> R.string.sphygmo_suggest_high_normal
        else -> R.string.sphygmo_suggest_hypertension
    }

    /** 收缩压单项：< 90 偏低，< 130 正常，否则偏高 */
    fun sysStatus(sys: Int): Int = if (sys < 90) 0 else if (sys < 130) 1 else 2

    /** 舒张压单项：< 60 偏低，< 85 正常，否则偏高 */
    fun diaStatus(dia: Int): Int = if (dia < 60) 0 else if (dia < 85) 1 else 2

    /** 脉压差：< 20 偏小，20..60 正常，> 60 偏大 */
    fun pulseStatus(pulsePressure: Int): Int = if (pulsePressure < 20) 0 else if (pulsePressure <= 60) 1 else 2

    /**
     * Takes the three-level codes of sysStatus, diaStatus or pulseStatus; 2, high, uses the
     * moderate colour.
     */
    fun getSysOrDiaStatusColorRes(status: Int): Int = when (status) {
        0 -> R.color.sphygmo_status_low
        1 -> R.color.sphygmo_status_ideal
        else -> R.color.sphygmo_status_moderate
    }

    fun getSysOrDiaStatusTextRes(status: Int): Int = when (status) {
        0 -> R.string.sphygmo_level_low
        1 -> R.string.sphygmo_level_normal
        else -> R.string.sphygmo_level_high
    }
}
