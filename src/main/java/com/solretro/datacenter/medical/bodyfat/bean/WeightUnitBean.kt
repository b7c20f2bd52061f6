/*
 * Pairs a weight unit type code with the text shown for it.
 */
package com.solretro.datacenter.medical.bodyfat.bean

data class WeightUnitBean(
    val type: Int,
    val unitShow: String
)
