package com.solretro.moduledatacentersecondary.weight

import android.view.View

interface IWeightSecondary {
    /**
     * The callback is nullable; when given, it receives the views to be shared.
     */
    fun doShare(callback: ((dataViews: Array<View>) -> Unit)?)

    fun onWeightTargetChanged()
}
