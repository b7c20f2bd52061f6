/*
 * Bottom-anchored SwipeSelectDialog at 90% of the screen width that does not close on an outside
 * touch, with its own layout.
 */
package com.solretro.moduleview.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solretro.moduleview.R

class SwipeSelectBottomAlignmentDialog:SwipeSelectDialog() {

    override fun initParams() {
        // The flags are set before super so the base window setup reads them.
        mCancelBlank = false
        mBottom = true
        mWidthPercentage = 0.9f

        super.initParams()
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.view_dialog_swipe_select_bottom_align, container)
    }

}
