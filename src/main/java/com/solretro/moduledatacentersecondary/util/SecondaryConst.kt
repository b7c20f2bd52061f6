/*
 * Shared keys, placeholder texts and time spans for this module; all are compile-time constants.
 */
package com.solretro.moduledatacentersecondary.util

const val RECORD_DAY = "RECORD_DAY"
const val REFRESH_UI = "REFRESH_UI"
const val NO_DATA_STR = "--" // 无数据
const val NULL_DATA_ZERO = "0" // 空数据
const val DAY_SECONDS: Int = 86400 //一天的秒数
const val DAY_MILLTIMES: Long = 86400000 //一天的毫秒数

const val RECORD_WEEK = "RECORD_WEEK"

const val RECORD_MONTH = "RECORD_MONTH"

const val RECORD_YEAR = "RECORD_YEAR"
/**
 * Differs from NO_DATA_STR by the space between the dashes.
 */
const val NULL_DATA = "- -" // 空数据


const val FLAG_TIME = "FLAG_TIME"
const val REFRESH_UI_TIME = "REFRESH_UI_TIME"

/**
 * 1000 × 60 × 30 = 1,800,000 ms.
 */
const val THIRTY_MINUTE_MILLISECOND = 1000L * 60 * 30

/**
 * 86,400,000 ms.
 */
const val ONE_DAY_MILLISECOND = 1000L * 60 * 60 * 24
