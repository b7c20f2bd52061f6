/*
 * Groups a newest-first record list by calendar day: getItemOffsets opens headerHeight above each
 * day's first row, and onDraw writes that day's date into the gap. Both rely on the records list
 * matching the adapter's positions.
 */
package com.normevik.sphygmometer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 记录列表按天分组：每天的第一条记录上方留出标题高度并写上日期
 * （列表为新的在前，所以日期从近到远）。读的是调用方的列表本身，列表变了也跟着变。
 */
class SphygmoRecordItemDecoration(
    context: Context,
    private val records: List<SphyRecord>
) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    private val headerHeight = (32 * density).toInt()
    /**
     * Dates follow the device's default time zone; Locale.US keeps the digits plain.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.public_white)
        textSize = 14 * density
    }

    private fun day(position: Int) = dayFormat.format(records[position].createTime)

    /**
     * 该位置是否是当天的第一条
     */
    fun isFirstOfDay(position: Int): Boolean =
        position in records.indices && (position == 0 || day(position) != day(position - 1))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (isFirstOfDay(position)) headerHeight else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isFirstOfDay(position)) continue
            // The baseline sits half the leftover height above the row; with density 2, 64 - 28 =
            // 36, so 18px above child.top.
            val baseline = child.top - (headerHeight - paint.textSize) / 2
            c.drawText(day(position), child.left + 16 * density, baseline, paint)
        }
    }
}
