/*
 * Formats a height for display: unit code 2 means feet, labelled "ft", and any other code means
 * centimetres, labelled "cm".
 */
package com.solretro.moduledatacentersecondary.height

import com.normevik.modulebase.utils.AllUnitUtils

fun Int.getHeightUnit(): String {
    return if (this == 2) {
        "ft"
    } else {
        "cm"
    }
}

fun Float.toHeight(unit: Int): String {
    val valueCm = "$this"
    return when (unit) {
        2 -> {
            // The !! throws if the conversion returns null. The prime and double-prime marks in
            // the feet text are then replaced with ASCII quote marks.
            val heightToFeet = AllUnitUtils.getHeightToFeetFeet(0, valueCm, 1)!!
            formatHeightFtStr(heightToFeet)
        }
        1 -> {
            AllUnitUtils.getHeightToCm(0, valueCm, 1)!!
        }
        else -> {
            AllUnitUtils.getHeightToCm(0, valueCm, 1)!!
        }
    }
}

//将 ′ ″ 替换为 ' "
fun formatHeightFtStr(str: String): String {
    var heightText = str
    if (heightText.contains("′")) {
        heightText = heightText.replace("′", "'")
    }
    if (heightText.contains("″")) {
        heightText = heightText.replace("″", "\"")
    }
    return heightText
}
