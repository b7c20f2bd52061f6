package com.solretro.ota.bean

/**
 * One language of a firmware's release notes, as the server lists them.
 */
data class OtaDirections(
    val language: String? = null,
    val updateContent: String? = null
)
