/*
 * Maps height unit codes to display labels; any unrecognized code falls back to "cm".
 */
package com.solretro.datacenter.medical.height

const val HEIGHT_UNIT_CM=0
const val HEIGHT_UNIT_INCH=1
const val HEIGHT_UNIT_FT_IN=2

fun getHeightUnitStr(heightUnit:Int)= when(heightUnit){
    HEIGHT_UNIT_CM->"cm"
    HEIGHT_UNIT_INCH->"inch"
    HEIGHT_UNIT_FT_IN->"ft"
    else -> "cm"
}
