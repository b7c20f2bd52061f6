/*
 * Gives empty defaults for the scroll callbacks, so listeners override only onWheelSelected.
 */
package com.solretro.moduledatacentersecondary.height.input

import com.aigestudio.wheelpicker.WheelPicker

interface ElinkWheelChangedListener : WheelPicker.OnWheelChangeListener {
    override fun onWheelScrollStateChanged(state: Int) {}
    override fun onWheelScrolled(offset: Int) {}
}
