package com.solretro.ota.manager

/**
 * An upgrade engine for one chip family.
 */
interface IOtaManager {
    fun startOta()

    /**
     * Stops listening; called when the upgrade screen closes.
     */
    fun clear()
}
