/*
 * Plots systolic and diastolic readings as two coloured lines. setValues runs each record through
 * SphyUnitUtil.getToMmhg once and keeps plain float arrays. onDraw only maps those floats to
 * pixels through y. The kPa flag and unit string change only the top label, never the plotted
 * positions.
 */
package com.normevik.module4GSphygmometer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.ble.SphyUnitUtil

/**
 * 一位成员最近的血压折线（收缩压、舒张压），旧的在左；纵轴 40..200 mmHg，kPa 时刻度换算显示。
 */
class SphyLineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val highPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#fc673d"); strokeWidth = 2 * density }
    private val lowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#04a1fe"); strokeWidth = 2 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 10 * density }
    private var highs = FloatArray(0)
    private var lows = FloatArray(0)
    private var isKpa = false
    private var unitString = ""

    /**
     * 最多画 MAX_POINTS 条；记录按新的在前传入
     */
    fun setValues(records: List<SphyRecord>) {
        // take keeps the first MAX_POINTS records and reversed puts the earliest of them at index
        // 0, the left edge; null sys, dia, point or unit fall back to "0" or 0.
        val recent = records.take(MAX_POINTS).reversed()
        highs = FloatArray(recent.size) { SphyUnitUtil.getToMmhg(recent[it].sys ?: "0", recent[it].point ?: 0, recent[it].unit ?: 0) }
        lows = FloatArray(recent.size) { SphyUnitUtil.getToMmhg(recent[it].dia ?: "0", recent[it].point ?: 0, recent[it].unit ?: 0) }
        invalidate()
    }

    fun setShowIsKpa(isKpa: Boolean) {
        this.isKpa = isKpa
        invalidate()
    }

    fun setUnitString(unit: String) {
        unitString = unit
        invalidate()
    }

    private fun y(mmhg: Float): Float {
        val top = paddingTop + textPaint.textSize
        val bottom = height - paddingBottom.toFloat()
        val v = mmhg.coerceIn(MIN, MAX)
        // top is the label baseline, and values are clamped first. Example: paddingTop 0, textSize
        // 10 px and a bottom of 200 px give top 10, so 120 maps to 200 - 80/160 * 190 = 105, and
        // 250 clamps to 200 and maps to 10.
        return bottom - (v - MIN) / (MAX - MIN) * (bottom - top)
    }

    override fun onDraw(canvas: Canvas) {
        val top = if (isKpa) SphyUnitUtil.getToKpa(MAX, 1).toString() else MAX.toInt().toString()
        canvas.drawText("$top $unitString", paddingLeft.toFloat(), paddingTop + textPaint.textSize, textPaint)
        // The top label is drawn even when there is no data.
        if (highs.isEmpty()) return
        val left = paddingLeft.toFloat()
        // A single point gets step 0 and sits at the left edge; seven points across 600 px of
        // usable width get a step of 100.
        val step = if (highs.size > 1) (width - paddingRight - left) / (highs.size - 1) else 0f
        for (i in highs.indices) {
            val x = left + step * i
            canvas.drawCircle(x, y(highs[i]), 2 * density, highPaint)
            canvas.drawCircle(x, y(lows[i]), 2 * density, lowPaint)
            if (i > 0) {
                canvas.drawLine(x - step, y(highs[i - 1]), x, y(highs[i]), highPaint)
                canvas.drawLine(x - step, y(lows[i - 1]), x, y(lows[i]), lowPaint)
            }
        }
    }

    companion object {
        private const val MAX_POINTS = 7
        private const val MIN = 40f
        private const val MAX = 200f
    }
}
