package com.solretro.moduleview.dialog.wheel

import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Colours the row in the middle of the wheel [selectedColor] and the others [defaultColor], and
 * reports the data index of the middle row (its adapter position less the [step] blank rows)
 * each time it changes.
 */
class ElinkWheelItemDecoration(
    private val selectedColor: Int,
    private val defaultColor: Int,
    private val selectedViewId: Int,
    private val step: Int,
) : RecyclerView.ItemDecoration() {

    private var onItemSelectedListener: ((Int) -> Unit)? = null
    private var lastIndex = RecyclerView.NO_POSITION

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val center = parent.height / 2f
        var middle: android.view.View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childCenter = (child.top + child.bottom) / 2f
            if (middle == null || abs(childCenter - center) < abs((middle.top + middle.bottom) / 2f - center)) {
                middle = child
            }
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.findViewById<TextView>(selectedViewId)?.setTextColor(if (child == middle) selectedColor else defaultColor)
        }
        val position = middle?.let { parent.getChildAdapterPosition(it) } ?: return
        val count = parent.adapter?.itemCount ?: return
        if (position == RecyclerView.NO_POSITION) return
        val index = (position - step).coerceIn(0, (count - 2 * step - 1).coerceAtLeast(0))
        if (index != lastIndex) {
            lastIndex = index
            // Reported after the frame: the listener may change the wheels' data.
            parent.post { onItemSelectedListener?.invoke(index) }
        }
    }
}
