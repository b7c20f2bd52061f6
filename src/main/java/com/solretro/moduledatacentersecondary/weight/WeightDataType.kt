/*
 * Names the metric kinds a WeightRecordBean can carry as its type.
 */
package com.solretro.moduledatacentersecondary.weight

enum class WeightDataType {
    WEIGHT,
    BMI,
    BFR,
    ROM,
    VWC,
    PP,
    BMR,
    BM,
    BODY_AGE,
    UVI,
    SFR,
}
