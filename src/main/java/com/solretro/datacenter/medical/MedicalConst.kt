/*
 * Shared string keys; MEDICAL_TAB_FLAG carries the tab flag in navigation extras.
 */
package com.solretro.datacenter.medical

const val EXTRA_BROAD_TIME = "EXTRA_BROAD_TIME"
const val BROAD_WEIGHT_CHANGED = "BROAD_WEIGHT_CHANGED"
const val MEDICAL_TAB_FLAG = "MEDICAL_TAB_FLAG"
const val MEDICAL_BG = "MEDICAL_BG"
