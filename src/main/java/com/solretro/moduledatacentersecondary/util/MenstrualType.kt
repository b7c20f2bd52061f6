/*
 * Lists four menstrual record states: NORMAL, PERIOD, PREDICT and PREGNANT.
 */
package com.solretro.moduledatacentersecondary.util

enum class MenstrualType {
    NORMAL,PERIOD,PREDICT,PREGNANT
}
