package com.solretro.datacenter.medical.bean

/**
 * 体温
 */
const val TYPE_MEDICAL_BODY_TEMPERATURE = "MEDICAL_BODY_TEMPERATURE"

/**
 * 血糖
 */
const val TYPE_MEDICAL_BLOOD_SUGAR = "MEDICAL_BLOOD_SUGAR"

/**
 * 血压
 */
const val TYPE_MEDICAL_BLOOD_PRESSURE = "MEDICAL_BLOOD_PRESSURE"

/**
 * 血氧
 */
const val TYPE_MEDICAL_BLOOD_OXYGEN = "MEDICAL_BLOOD_OXYGEN"

/**
 * 身高
 */
const val TYPE_MEDICAL_HEIGHT = "MEDICAL_HEIGHT"

/**
 * 体脂秤
 */
const val TYPE_MEDICAL_BODY_FAT = "MEDICAL_BODY_FAT"

/**
 * 体检
 */
const val TYPE_MEDICAL_HEALTH = "MEDICAL_HEALTH"
