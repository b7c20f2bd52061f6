/*
 * Turns integer health readings, passed as decimal text, into a localized status label and a
 * matching ARGB color for each metric. For each metric, the label and color functions repeat the
 * same inclusive integer bands, so a reading gets a label and color from the same band. Every
 * input goes through String.toInt, so text such as "--" or "98.5" throws NumberFormatException.
 * Negative numbers match no band that starts at 0 and fall to each function's else branch.
 */
package com.solretro.modulesportring.utils

import android.content.Context
import android.graphics.Color
import com.solretro.modulesportring.R

object HealthCheckUtils {
    val BLOOD_SUGAR_LOW = 0
    val BLOOD_SUGAR_NORMAL = 1
    val BLOOD_SUGAR_HIGH = 2


    fun getHeartRateStatus(context: Context, value: String): String {
        // Heart rate bands: 0–96 rest, 97–112 warm-up, 113–130 fat burn, 131–150 aerobic, 151–170
        // anaerobic, and anything else, above 170 or negative, is the limit label. For example,
        // "120" falls in 113..130 and gives the fat-burn label.
        val status = when (value.toInt()) {
            in 0..96 -> R.string.zalvotia_0061_health_check_rest
            in 97..112 -> R.string.zalvotia_0061_health_check_warm_up
            in 113..130 -> R.string.zalvotia_0061_health_check_burn_fat
            in 131..150 -> R.string.zalvotia_0061_health_check_aerobic_endurance
            in 151..170 -> R.string.zalvotia_0061_health_check_anaerobic_endurance
            else -> R.string.zalvotia_0061_health_check_limit
        }
        return context.getString(status)
    }

    fun getHeartRateStatusColor(value: String): Int {
        // Uses the same bands as getHeartRateStatus, so "175" reaches else and gives #fe361f.
        val color = when (value.toInt()) {
            in 0..96 -> "#86b9ef"
            in 97..112 -> "#3c9afe"
            in 113..130 -> "#00db5d"
            in 131..150 -> "#fbb829"
            in 151..170 -> "#f66820"
            else -> "#fe361f"
        }
        // parseColor turns #RRGGBB into a packed int with full alpha, and it throws on malformed
        // text.
        return Color.parseColor(color)
    }


    fun getOxygenStatus(context: Context, value: String): String {
        // Oxygen below 95 is graded as severe (0–69), moderate (70–79) or mild (80–94) hypoxia,
        // and 95 or more is normal. For example, "88" gives mild, while a negative value reaches
        // else and reads as normal.
        val status = when (value.toInt()) {
            //重度缺氧
            in 0..69 -> R.string.zalvotia_0061_health_check_severe_hypoxia
            //中度缺氧
            in 70..79 -> R.string.zalvotia_0061_health_check_moderate_hypoxia
            //轻微缺氧
            in 80..94 -> R.string.zalvotia_0061_health_check_mild_hypoxia
            else -> R.string.zalvotia_0061_health_check_normal
        }
        return context.getString(status)
    }

    fun getOxygenStatusColor(value: String): Int {
        val color = when (value.toInt()) {
            //重度缺氧
            in 0..69 -> "#E96965"
            //中度缺氧
            in 70..79 -> "#E57138"
            //轻微缺氧
            in 80..94 -> "#68C4C7"
            else -> "#459AF8"
        }
        return Color.parseColor(color)
    }

    fun getMicrocirculationStatus(context: Context, value: String): String {
        // Microcirculation: 0–69 low, 70–79 lower, and 80 or more normal.
        val status = when (value.toInt()) {
            //低
            in 0..69 -> R.string.zalvotia_0061_health_check_low
            //较低
            in 70..79 -> R.string.zalvotia_0061_health_check_lower
            else -> R.string.zalvotia_0061_health_check_normal
        }
        return context.getString(status)
    }

    fun getMicrocirculationStatusColor(value: String): Int {
        val color = when (value.toInt()) {
            in 0..69 -> "#6cbc81"
            in 70..79 -> "#71a5f4"
            else -> "#8c8ef4"
        }
        return Color.parseColor(color)
    }

    fun getHRVStatus(context: Context, value: String): String {
        // HRV: 0–21 lower, 22–120 normal, and anything else, including negatives, high.
        val status = when (value.toInt()) {
            //较低
            in 0..21 -> R.string.zalvotia_0061_health_check_lower
            //正常
            in 22..120 -> R.string.zalvotia_0061_health_check_normal
            else -> R.string.zalvotia_0061_health_check_high
        }
        return context.getString(status)
    }

    fun getHRVStatusColor(value: String): Int {
        val color = when (value.toInt()) {
            in 0..21 -> "#6cbc81"
            in 22..120 -> "#71a5f4"
            else -> "#8c8ef4"
        }
        return Color.parseColor(color)
    }

    fun getFatigueStatus(context: Context, value: String): String {
        // Fatigue: 0–29 abundant, 30–59 normal, 60–79 mild, and 80 or more high.
        val status = when (value.toInt()) {
            //充沛
            in 0..29 -> R.string.zalvotia_0061_health_check_abundant
            //正常
            in 30..59 -> R.string.zalvotia_0061_health_check_normal
            //轻度
            in 60..79 -> R.string.zalvotia_0061_health_check_mild
            else -> R.string.zalvotia_0061_health_check_high
        }
        return context.getString(status)
    }

    fun getFatigueStatusColor(value: String): Int {
        // Uses the same bands and palette as getStressStatusColor, so fatigue and stress of equal
        // value share a color.
        val color = when (value.toInt()) {
            in 0..29 -> "#86B9EF"
            in 30..59 -> "#3CC7C9"
            in 60..79 -> "#EC7B23"
            else -> "#F25FFB"
        }
        return Color.parseColor(color)
    }

    fun getStressStatus(context: Context, value: String): String {
        // Stress: 0–29 relax, 30–59 normal, 60–79 medium, and 80 or more high.
        val status = when (value.toInt()) {
            //放松
            in 0..29 -> R.string.zalvotia_0061_health_check_relax
            //正常
            in 30..59 -> R.string.zalvotia_0061_health_check_normal
            //中度
            in 60..79 -> R.string.zalvotia_0061_health_check_medium
            else -> R.string.zalvotia_0061_health_check_high
        }
        return context.getString(status)
    }

    fun getStressStatusColor(value: String): Int {
        val color = when (value.toInt()) {
            in 0..29 -> "#86B9EF"
            in 30..59 -> "#3CC7C9"
            in 60..79 -> "#EC7B23"
            else -> "#F25FFB"
        }
        return Color.parseColor(color)
    }

    fun getBloodPressureStatus(context: Context, highValue: String, lowValue: String): String {
        // The checks nest from the widest limits inward, and both readings must be under each pair
        // of limits to go one level deeper. The category therefore comes from whichever reading is
        // worse. For example, 125/88 passes the 180/110, 160/100 and 140/90 checks, but 88 is not
        // under 85, so the result is the higher-normal label.
        val status = when {
            // A high reading of 180 or more, or a low reading of 110 or more, skips every inner
            // check and gives severe hypertension.
            highValue.toInt() < 180 && lowValue.toInt() < 110 -> when {
                highValue.toInt() < 160 && lowValue.toInt() < 100 -> when {
                    highValue.toInt() < 140 && lowValue.toInt() < 90 -> when {
                        highValue.toInt() < 130 && lowValue.toInt() < 85 -> when {
                            //理想血压
                            highValue.toInt() < 120 && lowValue.toInt() < 80 -> R.string.zalvotia_0061_health_check_blood_pressure_ideal
                            //正常血压
                            else -> R.string.zalvotia_0061_health_check_blood_pressure_normal
                        }
                        //正常高限血压
                        else -> R.string.zalvotia_0061_health_check_blood_pressure_higher
                    }
                    //轻度高血压
                    else -> R.string.zalvotia_0061_health_check_blood_pressure_mild_hypertension
                }
                else -> R.string.zalvotia_0061_health_check_blood_pressure_moderate_hypertension
            }
            else -> R.string.zalvotia_0061_health_check_blood_pressure_severe_hypertension
        }
        return context.getString(status)
    }

    fun getBloodPressureStatusColor(highValue: String, lowValue: String): Int {
        // Copies the nested limits of getBloodPressureStatus, so the six colors line up one-to-one
        // with the six labels.
        val color = when {
            highValue.toInt() < 180 && lowValue.toInt() < 110 -> when {
                highValue.toInt() < 160 && lowValue.toInt() < 100 -> when {
                    highValue.toInt() < 140 && lowValue.toInt() < 90 -> when {
                        highValue.toInt() < 130 && lowValue.toInt() < 85 -> when {
                            // Only a pair under both 120 and 80 reaches the ideal color. For
                            // example, 119/79 gives #58987a, while 119/80 gives #94cb6d.
                            highValue.toInt() < 120 && lowValue.toInt() < 80 -> "#58987a"
                            else -> "#94cb6d"
                        }
                        else -> "#d2da75"
                    }
                    else -> "#f0c965"
                }
                else -> "#ed8e5c"
            }
            else -> "#e5595d"

        }
        return Color.parseColor(color)
    }


    fun getBloodSugarStatus(context: Context, type: Int): String {
        return ""

    }

    fun getBloodSugarStatusColor(type: Int): Int {
        return 0
    }

    fun getTemperatureStatus(context: Context, value: String): String {
        return ""

    }

    fun getTemperatureStatusColor(value: String): Int {
        return 0
    }
}
