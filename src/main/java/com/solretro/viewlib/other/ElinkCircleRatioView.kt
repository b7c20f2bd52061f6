/*
 * Draws a full ring split into segments by percent. Each segment fades from a faint version of its
 * color to the full color and ends in a round dot. colorList and positionList build matching stop
 * arrays for one SweepGradient, and onDraw strokes the ring with it. It then walks the segments
 * again to place the dots at cumulative angles. Nothing is drawn unless the percents add up to
 * exactly 100.
 */
package com.solretro.viewlib.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class ElinkCircleRatioView : View {
    private var rotate: Float = 0f
    var ringList: List<ElinkCircleRatioBean> = listOf(
        ElinkCircleRatioBean(Color.BLUE, 10),
        ElinkCircleRatioBean(Color.RED, 40),
        ElinkCircleRatioBean(Color.CYAN, 30),
        ElinkCircleRatioBean(Color.GREEN, 20)
    )
        set(value) {
            // Replacing the list redraws the view, but changing a bean's percent in place does
            // not.
            field = value
            invalidate()
        }
    private var ringWidth = dp2px(8f)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF: RectF

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        rectF = RectF()
    }

    /**
     * Emits two stops per bean, faded color then full color, to pair with positionList.
     */
    private fun colorList(): IntArray {
        val list = mutableListOf<Int>()
        ringList.forEach {
            list.add(it.getEndColor())
            list.add(it.color)
        }
        return list.toIntArray()
    }

    /**
     * Builds cumulative stop positions and repeats each inner boundary, so the gradient jumps
     * sharply from one segment's full color to the next one's faded color. Percents 10, 40, 30, 20
     * give 0, .1, .1, .5, .5, .8, .8, 1: eight positions for eight colors.
     */
    private fun positionList(): FloatArray {
        val list = mutableListOf<Float>()
        list.add(0f)
        ringList.forEachIndexed { index, bean ->
            val f = bean.percent / 100f + list[list.lastIndex]
            list.add(f)
            if (index < ringList.lastIndex) {
                list.add(f)
            }
        }
        return list.toFloatArray()
    }

    /**
     * The sweep starts at 3 o'clock and runs clockwise, the same zero angle that drawArc and
     * getPointOnCircle use.
     */
    private fun sweepGradient() =
        SweepGradient(width / 2f, height / 2f, colorList(), positionList())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sum = ringList.sumOf { it.percent }
        // An empty list sums to 0 and is skipped here too.
        if (sum != 100) {
            return
        }
        val centerX = width / 2f
        val centerY = height / 2f
        // The rotation turns both the ring and the dots drawn after it.
        canvas.rotate(rotate, centerX, centerY)
        canvas.save()
        // Subtracting half the stroke keeps the ring inside the smaller dimension.
        val doughnutRadius = minOf(width, height) / 2f - ringWidth / 2
        rectF.set(
            centerX - doughnutRadius,
            centerY - doughnutRadius,
            centerX + doughnutRadius,
            centerY + doughnutRadius
        )
        paint.shader = sweepGradient()
        // Needed because the dot loop below leaves the paint in FILL with no shader for the next
        // pass.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        canvas.drawArc(rectF, 0f, 360f, false, paint)

        var lastAngle = 0f
        ringList.forEach {
            // Dots fall at the cumulative end angle: for 10, 40, 30, 20 they land at 36, 180, 288
            // and 360 degrees.
            val currentAngle = it.percent / 100f * 360f
            if (it.percent > 0) {
                val point = getPointOnCircle(doughnutRadius, currentAngle + lastAngle)
                paint.apply {
                    color = it.color
                    shader = null
                    style = Paint.Style.FILL
                }
                // A dot as wide as the ring gives each segment a rounded, full-colored end.
                canvas.drawCircle(point[0], point[1], ringWidth / 2, paint)
            }
            lastAngle += currentAngle

        }
    }

    /**
     * Because y grows downward, a larger angle moves clockwise, the same direction as the
     * gradient.
     */
    private fun getPointOnCircle(radius: Float, angleDegrees: Float): FloatArray {
        val angleRadians = Math.toRadians(angleDegrees.toDouble())
        val x = ((width / 2f) + radius * cos(angleRadians)).toFloat()
        val y = ((height / 2f) + radius * sin(angleRadians)).toFloat()
        return floatArrayOf(x, y)
    }

    fun setRingWidth(dpWidth: Float) {
        this.ringWidth = dp2px(dpWidth)
        invalidate()
    }

    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            this.resources.displayMetrics
        )
    }

    /**
     * Degrees; positive values turn the ring clockwise about the view center.
     */
    fun setRotate(rotate: Float) {
        this.rotate = rotate
        invalidate()
    }
}
