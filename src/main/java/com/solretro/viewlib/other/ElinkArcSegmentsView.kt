/*
 * Draws a row of colored arcs along the upper half of a circle, with one segment fully opaque and
 * the rest faded. Size changes and initParams both feed refreshViewParams, which fits the half
 * circle to the view height and splits 180 degrees into equal segments and gaps. onDraw then
 * strokes one arc per color inside the stored bounds.
 */
package com.solretro.viewlib.other

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class ElinkArcSegmentsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var rectF: RectF? = null

    private var spaceAngle = 0f
    private var colors: IntArray = intArrayOf(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)
    private var spaceWidth = 5f
    private var itemRawAngle = 40f
    private var rawStrokeWidth = 5f
    private var highLightIndex = 1
    private val paint: Paint

    /**
     * Replaces the pixel defaults with a 5 dp gap and a 10 dp stroke.
     */
    init {
        spaceWidth = dp2px(5f)
        rawStrokeWidth = dp2px(10f)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshViewParams()
    }

    /**
     * Places the arc so the stroke's outer edge touches the top padding and its round ends rest on
     * the bottom padding; width only centers it horizontally.
     */
    private fun refreshViewParams() {
        val radius = height - rawStrokeWidth - paddingTop - paddingBottom
        val halfStroke = rawStrokeWidth / 2f
        val itemSize = if (colors.isEmpty()) 4 else colors.size
        // Turns the gap plus one stroke width into degrees. The extra stroke width covers the two
        // round caps, which each reach half a stroke past their arc end. For radius 100 px and 5 +
        // 10 px this gives 360 * 15 / 628.3, about 8.6 degrees.
        spaceAngle =
            360 * (spaceWidth + rawStrokeWidth) / (2 * radius * Math.PI).toFloat()
        // With four colors and an 8.6 degree gap, each segment gets (180 - 25.8) / 4, about 38.6
        // degrees.
        itemRawAngle = (180 - spaceAngle * (itemSize - 1)) / itemSize
        val centerPointX = width / 2f
        val centerPointY = height - halfStroke - paddingBottom
        rectF = RectF(
            centerPointX - radius,
            centerPointY - radius,
            centerPointX + radius,
            centerPointY + radius
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        colors.apply {
            if (isEmpty()) return
        }
        // rectF stays null until the first size change, so nothing is drawn before layout.
        rectF?.apply {
            paint.strokeWidth = rawStrokeWidth
            paint.strokeCap = Paint.Cap.ROUND
            paint.style = Paint.Style.STROKE
            //绘制不同data段
            val length = colors.size
            for (i in 0 until length) {
                paint.color = colors[i]
                // Setting the color also resets alpha, so alpha is set again for each segment: 255
                // for the highlighted index and 51 (about 20 percent) for the rest. An index
                // outside the colors leaves every segment faded.
                if (i == highLightIndex) {
                    paint.alpha = 255
                } else {
                    paint.alpha = 51
                }
                // Angles run clockwise from 3 o'clock, so starting at 180 degrees sweeps from the
                // left end across the top.
                canvas.drawArc(
                    this,
                    180f + i * (spaceAngle + itemRawAngle),
                    itemRawAngle,
                    false,
                    paint
                )
            }
        }
    }

    /**
     * Takes the stroke and gap in dp, recomputes the geometry from the current size and asks for a
     * redraw.
     */
    fun initParams(colors: IntArray, rawStrokeDp: Float, rawSpaceDp: Float, indexHighLight: Int) {
        this.colors = colors
        this.rawStrokeWidth = dp2px(rawStrokeDp)
        this.spaceWidth = dp2px(rawSpaceDp)
        this.highLightIndex = indexHighLight
        refreshViewParams()
        postInvalidate()
    }

    /**
     * Uses the system display metrics, not the view's own resources.
     */
    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            Resources.getSystem().displayMetrics
        )
    }

}
