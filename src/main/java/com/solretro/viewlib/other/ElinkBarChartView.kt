/*
 * Draws a fixed number of evenly spaced rounded bars and fills each slot from the bean whose index
 * matches it. Setters store size, colors, scale or data and invalidate. onDraw works out spacing
 * and heights from the current padding on every pass, so no layout step is needed. Slots without
 * data get a placeholder bar in the no-data color.
 */
package com.solretro.viewlib.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class ElinkBarChartView : View {
    private var barCount: Int = 16
    private var barWidth: Float = dp2px(4f)
    /**
     * Radius in raw pixels, not converted from dp.
     */
    private val cornerRadius = 20f
    private var maxValue = 100
    private var barColor: Int = 0xFF00FF00.toInt()
    private var noDataBarColor: Int = 0xFFCCCCCC.toInt()
    private var baselineType: ElinkBarChartBaselineType = ElinkBarChartBaselineType.BOTTOM

    private val barChartBeanList = mutableListOf<ElinkBarChartBean>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF: RectF

    init {
        paint.strokeCap = Paint.Cap.ROUND
        rectF = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawHeight = (height - paddingBottom - paddingTop).toFloat()
        val drawWidth = (width - paddingStart - paddingEnd).toFloat()
        // Spreads the leftover width over the gaps, so the first bar starts at the start padding
        // and the last ends at the end padding. For example, 300 px with 16 bars of 8 px gives
        // (300 - 128) / 15, about 11.5 px per gap. A single bar gets no gap and sits at the start.
        val space = if (barCount > 1) (drawWidth - barCount * barWidth) / (barCount - 1) else 0f
        val barStartX = paddingStart
        val bottomY = (height - paddingBottom).toFloat()
        val centerY = paddingTop + drawHeight / 2
        for (i in 0 until barCount) {
            // The first bean with a matching index wins, and beans whose index falls outside 0
            // until barCount are never drawn.
            val barChartBean = barChartBeanList.find { it.index == i }
            val barHeight: Float
            if (barChartBean != null) {
                paint.color = barColor
                // Scales the value against maxValue: value 50 with maxValue 100 in a 200 px area
                // gives 100 px.
                barHeight = drawHeight / maxValue * barChartBean.value
            } else {
                paint.color = noDataBarColor
                // With no data at all, every slot shows a half-height bar; once any data exists,
                // empty slots shrink to 29 percent of the height.
                barHeight = if (barChartBeanList.isEmpty()) {
                    drawHeight / 2
                } else {
                    drawHeight * 0.29f
                }
            }
            // CENTER centers the bar on the middle of the drawing area; BOTTOM grows it upward
            // from the bottom padding.
            val ltY = when (baselineType) {
                ElinkBarChartBaselineType.CENTER -> centerY - barHeight / 2
                ElinkBarChartBaselineType.BOTTOM -> bottomY - barHeight
            }
            val rbY = when (baselineType) {
                ElinkBarChartBaselineType.CENTER -> centerY + barHeight / 2
                ElinkBarChartBaselineType.BOTTOM -> bottomY
            }
            rectF.set(
                barStartX + (barWidth + space) * i,
                ltY,
                barStartX + (barWidth + space) * i + barWidth,
                rbY
            )
            // Keep bars at least as tall as they are wide
            if (rectF.height() < barWidth) {
                // Raising the top keeps the bottom fixed, so under CENTER a short bar is no longer
                // centered.
                rectF.top = rectF.bottom - barWidth
            }
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }
    }

    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            this.resources.displayMetrics
        )
    }

    fun setBarColor(color: Int) {
        this.barColor = color
        invalidate()
    }

    fun setNoDataBarColor(color: Int) {
        this.noDataBarColor = color
        invalidate()
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
        invalidate()
    }

    fun setBarCount(barCount: Int) {
        this.barCount = barCount
        invalidate()
    }

    /**
     * Takes dp and converts it to pixels.
     */
    fun setBarWidth(barWidth: Float) {
        this.barWidth = dp2px(barWidth)
        invalidate()
    }

    fun setBaselineType(baselineType: ElinkBarChartBaselineType) {
        this.baselineType = baselineType
        invalidate()
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list do not
     * show.
     */
    fun setBarChartBeanList(barChartBeanList: List<ElinkBarChartBean>) {
        this.barChartBeanList.clear()
        this.barChartBeanList.addAll(barChartBeanList)
        invalidate()
    }
}
