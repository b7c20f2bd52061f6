package com.solretro.moduledatacentersecondary.weight

import android.view.View

interface IWeightSecondary {
    /**
     * The callback receives the views to be shared; a view that is missing is null.
     */
    fun doShare(callback: (dataViews: Array<View?>) -> Unit)

    fun onWeightTargetChanged()
}
