package com.solretro.ota.util

/**
 * Builds a name such as 1_2_3.zip for cid 1, vid 2, pid 3 and NORDIC_DFU, while AILINK and any
 * other type get .bin.
 */
fun getOtaSaveName(cid: Int, vid: Int, pid: Int, @OtaType type: Int, extra: String = ""): String {
    val name = "${cid}_${vid}_${pid}${extra}"
    when (type) {
        OtaType.AILINK -> {
            return "${name}.bin"
        }
        OtaType.NORDIC_DFU -> {
            return "${name}.zip"
        }
        else -> {
            return "${name}.bin"
        }
    }
}
