/*
 * IntDef that limits annotated Int values to AILINK (0) or NORDIC_DFU (1), checked only in source.
 */
package com.solretro.ota.util

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(OtaType.AILINK, OtaType.NORDIC_DFU)
annotation class OtaType {
    companion object {
        /** AILINK OTA协议  */
        const val AILINK = 0
        /*** nordic dfu ota协议  */
        const val NORDIC_DFU = 1
    }
}
