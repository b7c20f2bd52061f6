package com.solretro.moduleview.dialog.wheel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list of wheel rows. The layout gives the wheel the height of its visible rows
 * (2 * step + 1); scrollToPosition(i) puts row i at the top, so that data row i (after the step
 * blank rows) stands in the middle, whether or not row i is already on screen.
 */
class ElinkWheelLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun scrollToPosition(position: Int) {
        scrollToPositionWithOffset(position, 0)
    }
}
