/*
 * Converts a stored temperature reading to the requested display unit, where 0 means Celsius and
 * any other value Fahrenheit. The UserDataTemp extension passes the record's own value string and
 * unit to the String version.
 */
@file:JvmName("RecordTemperatureItemBeanKt")

package com.solretro.moduledatacentersecondary.temperature

import com.solretro.moduledatacentersecondary.util.countDecimalPlaces
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.modulebase.utils.UnitUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 获取精度错误修复的数据
 */
fun UserDataTemp.tempValue(unit: Int): Double {
    return temperatureValue.tempValue(temperatureUnit.toInt(), unit)
}

fun String.tempValue(dataUnitInt: Int, unit: Int): Double {
    if (dataUnitInt == unit) {
        return this.toDouble()
    } else {
        val countDecimalPlaces = this.countDecimalPlaces
        val temp = if (unit == 0) UnitUtils.FToC(this.toFloat()) else UnitUtils.CToF(this.toFloat())
        // Rounds half-up to as many decimals as the source string has, so a one-decimal reading
        // stays one decimal after conversion.
        return BigDecimal(temp.toDouble()).setScale(countDecimalPlaces, RoundingMode.HALF_UP).toDouble()
    }
}
