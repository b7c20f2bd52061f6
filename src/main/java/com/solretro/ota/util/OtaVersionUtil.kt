package com.solretro.ota.util

// Part of the version up to and including the last "S"
fun getVersionHead(version: String): String {
    return version.substring(0, version.lastIndexOf("S") + 1)
}

/**
 * With no "S", the whole string is returned.
 */
fun getVersion(version: String): String {
    return version.substring(version.lastIndexOf("S") + 1)
}

/**
 * Drops dots and underscores, e.g. "1.2_3" gives 123; anything unparsable gives 0.
 */
fun getVersionCodeDefault(version: String): Long {
    return try {
        version.replace(".", "").replace("_", "").toLong()
    } catch (e: Exception) {
        0L
    }
}
