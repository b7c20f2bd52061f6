/*
 * Draws an L-shaped frame inset from the padding (32 dp left for the Y labels, 16 dp below for the
 * X labels, 8 dp top and right), the labels along it and a 2 dp dot per point.
 * setAxisCoordinatesArray and setDataList each store their values and invalidate. onDraw places
 * the X labels by axisMax but the points by dataMin..dataMax, two scales that the caller sets
 * separately.
 */
package zalvotia.net.eightscale.View

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View

/**
 * Scatter plot of heart beat intervals: each point is one interval (x) against the next (y), in
 * ms. The X axis is labelled at the values the SparseArray keys name, the Y axis from the top
 * down with the given labels.
 */
class ScatterPlotView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * One point: x the interval before, y the interval after.
     */
    data class ScatterPlotBean(val x: Float, val y: Float)

    private var xLabels = SparseArray<String>()
    private var yLabels = arrayOf<String>()
    private var axisMax = 2000
    private var dataList: List<ScatterPlotBean> = emptyList()
    private var dataMax = 2000f
    private var dataMin = 0f

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = dp(1f)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = dp(10f)
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xE5, 0x48, 0x4D)
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    fun setAxisCoordinatesArray(xLabels: SparseArray<String>, yLabels: Array<String>, axisMax: Int) {
        this.xLabels = xLabels
        this.yLabels = yLabels
        // axisMax divides in onDraw, so zero or a negative value becomes 1.
        this.axisMax = if (axisMax > 0) axisMax else 1
        invalidate()
    }

    /**
     * Points outside min..max are drawn at the edge.
     */
    fun setDataList(list: List<ScatterPlotBean>, max: Int, min: Int) {
        dataList = list
        dataMax = max.toFloat()
        dataMin = min.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft + dp(32f)
        val bottom = height - paddingBottom - dp(16f)
        val top = paddingTop + dp(8f)
        val right = width - paddingRight - dp(8f)
        // A view too small for the insets draws nothing at all.
        if (right <= left || bottom <= top) return
        canvas.drawLine(left, top, left, bottom, axisPaint)
        canvas.drawLine(left, bottom, right, bottom, axisPaint)
        for (i in 0 until xLabels.size()) {
            // A label sits at key/axisMax of the axis width: key 1000 with axisMax 2000 lands
            // halfway. Its text starts 8 dp left of that point, 12 dp below the axis.
            val x = left + (right - left) * xLabels.keyAt(i) / axisMax
            canvas.drawText(xLabels.valueAt(i), x - dp(8f), bottom + dp(12f), textPaint)
        }
        yLabels.forEachIndexed { index, label ->
            val y = top + (bottom - top) * index / yLabels.size
            canvas.drawText(label, paddingLeft.toFloat(), y + dp(4f), textPaint)
        }
        // A range of zero or less becomes 1, so an empty min..max does not divide by zero.
        val range = (dataMax - dataMin).takeIf { it > 0 } ?: 1f
        dataList.forEach {
            // Both coordinates share the one min..max: with min 300 and max 1500, an x of 900
            // gives 0.5 (mid-axis), and 2000 is clamped to 1 (the right edge).
            val fx = ((it.x - dataMin) / range).coerceIn(0f, 1f)
            val fy = ((it.y - dataMin) / range).coerceIn(0f, 1f)
            canvas.drawCircle(left + (right - left) * fx, bottom - (bottom - top) * fy, dp(2f), pointPaint)
        }
    }
}
