/*
 * Draws a grid of dots, spanCount per row, where each dot is joined to its right-hand neighbour by
 * a pinched connector shape. onDraw lays the rows evenly over the padded content area. For each
 * row it paints all connectors first, then paints the circles on top so they cover the connector
 * ends. Each dot's look comes from its ElinkDotLineBean: filled or dashed outline, and normal or
 * highlight colour. setDataList and setCircleRadius replace the state and call invalidate to
 * trigger a redraw.
 */
package com.solretro.moduleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 上下连接圆点/周绘制器
 */
class ElinkDotLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * The sample data has 21 beans, which fill 3 rows of 7. Beans 4, 8, 12, 16 and 20 are
     * outlined, and only bean 4 is highlighted.
     */
    private var dataList = (1..21).map {
        ElinkDotLineBean(
            color = when (it % 4) {
                0 -> Color.parseColor("#f4b4b3")
                1 -> Color.parseColor("#c8e9fc")
                2 -> Color.parseColor("#f4b4b3")
                else -> Color.parseColor("#c3c3c3")
            }, highLightColor = when (it % 4) {
                0 -> Color.parseColor("#e77a50")
                1 -> Color.parseColor("#3276e9")
                2 -> Color.parseColor("#e77a50")
                else -> Color.parseColor("#3c3c3c")
            }, stroke = it % 4 == 0, highLight = it == 4
        )
    }

    /**
     * This is the content width with the left and right padding removed; it is used for the column
     * spacing.
     */
    private val realWidth: Float
        get() = (width - paddingLeft - paddingRight).toFloat()

    private val realHeight: Float
        get() = (height - paddingTop - paddingBottom).toFloat()

    // 每周有7类
    private var spanCount = 7

    // 圆点半径
    private var circleRadius = dp2px(6.0f)

    // 圆环宽度
    private var circleStrokeWidth = dp2px(0.8f)

    // 圆环默认取色
    private var defaultCircleColor = Color.WHITE

    // 圆环实现用画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        color = Color.GRAY
        style = Paint.Style.FILL
    }

    // 连接点画笔
    private val connectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        color = Color.LTGRAY
        style = Paint.Style.FILL
    }

    // 虚线路径效果
    private val dashPathEffect by lazy { DashPathEffect(floatArrayOf(dp2px(2.0f), dp2px(2.0f)), 0.0f) }

    // 连接点路径
    private val path = Path()

    // 获取资源文件的样式数据
    init {
        // This runs after the defaultCircleColor initializer above, so a colour set in XML
        // replaces Color.WHITE.
        context.obtainStyledAttributes(attrs, R.styleable.ElinkDotLineView).run {
            try {
                // 从系统属性获取属性值配置数据
                defaultCircleColor =
                    getColor(R.styleable.ElinkDotLineView_defaultCircleColor, Color.WHITE)
            } finally {
                recycle()
            }
        }
    }

    // 获取总共有几层
    private val columnCount: Int
        get() {
            // Integer division drops a partial last row, so a bean left over is never drawn; for
            // example, 23 beans with spanCount 7 give 3 rows. The empty case is never reached from
            // onDraw, which returns early on an empty list.
            return when {
                dataList.isEmpty() -> 3
                else -> dataList.size / spanCount
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dataList.isEmpty()) return
        // 行间距
        val lineSpace = if (columnCount > 1) (realHeight - columnCount * 2 * circleRadius) / (columnCount - 1) else 0.0f
        // 列间距
        val rowSpace = (realWidth - spanCount * 2 * circleRadius) / (spanCount - 1)
        // Here i is the row index and j the column index, so bean spanCount * i + j is the dot at
        // that grid position. With 3 rows, the content height minus 3 diameters is split into 2
        // equal gaps.
        repeat(columnCount) { i ->
            // 列Y坐标
            val yPiv = paddingTop + circleRadius + i * (2 * circleRadius + lineSpace)
            repeat(spanCount) { j ->
                // 当前位置的绘制点
                dataList[spanCount * i + j].apply {
                    // 当前位置的X坐标
                    val xPiv = paddingLeft + circleRadius + j * (2 * circleRadius + rowSpace)
                    // 绘制上下连接点
                    path.reset()
                    // 最后一个无需连接点
                    if (j < spanCount - 1) {
                        // 后方点中心X坐标
                        val nextXPiv = xPiv + rowSpace + 2 * circleRadius
                        // 两个连接点的中间值
                        val middleXPiv = xPiv + (nextXPiv - xPiv) / 2
                        // 上方连接点
                        path.moveTo(xPiv, yPiv - 0.9f * circleRadius)
                        // 中间连接点
                        path.quadTo(middleXPiv, yPiv - circleRadius / 5, nextXPiv, yPiv - 0.9f * circleRadius)
                        // The shape runs from 0.9r above the centre to 0.9r below it, and its
                        // curves bend in toward 0.2r at the midpoint. With r = 6dp, the ends span
                        // ±5.4dp and the waist narrows to ±1.2dp.
                        path.lineTo(nextXPiv, yPiv + 0.9f * circleRadius)
                        path.quadTo(middleXPiv, yPiv + circleRadius / 5, xPiv, yPiv + 0.9f * circleRadius)
                        path.close()
                        // The connector takes its colour from the left-hand dot and ignores
                        // highLight. When the dot is filled, the colour is faded to 40% alpha;
                        // when it is outlined, the connector is drawn as a dashed stroke in the
                        // full colour.
                        connectorPaint.color = if (stroke) color else setAlpha(color)
                        connectorPaint.style = if (stroke) Paint.Style.STROKE else Paint.Style.FILL
                        connectorPaint.strokeWidth = if (stroke) circleStrokeWidth else 0.0f
                        connectorPaint.pathEffect = if (stroke) dashPathEffect else null
                        canvas.drawPath(path, connectorPaint)
                    }
                }
            }
            // 重新绘制圆
            repeat(spanCount) { j ->
                // 当前位置的绘制点
                dataList[spanCount * i + j].apply {
                    // 当前位置的X坐标
                    val xPiv = paddingLeft + circleRadius + j * (2 * circleRadius + rowSpace)
                    // 绘制圆
                    paint.style = Paint.Style.FILL
                    // paint is shared by every dot, so its style and dash are reset here;
                    // otherwise an outlined dot would leave STROKE and the dash set for the next
                    // filled dot.
                    paint.pathEffect = null
                    when {
                        // 线框
                        stroke -> {
                            // 底层绘制
                            paint.color = defaultCircleColor
                            // The radius shrinks by half the stroke width so the outer edge of the
                            // stroke stays inside circleRadius. The fill in defaultCircleColor
                            // hides the connector ends under the outline.
                            val radius = circleRadius - circleStrokeWidth / 2
                            canvas.drawCircle(xPiv, yPiv, radius, paint)
                            // 高亮边框绘制
                            paint.style = Paint.Style.STROKE
                            paint.strokeWidth = circleStrokeWidth
                            paint.color = if (highLight) highLightColor else color
                            paint.pathEffect = dashPathEffect
                            canvas.drawCircle(xPiv, yPiv, radius, paint)
                        }
                        else -> {
                            paint.color = if (highLight) highLightColor else color
                            canvas.drawCircle(xPiv, yPiv, circleRadius, paint)
                        }
                    }
                }
            }
        }
    }

    /**
     * 将dp换算为px
     *
     * @param dpVal dp值
     */
    private fun dp2px(dpVal: Float): Float {
        // Multiplies the dp value by the display density to get pixels.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, resources.displayMetrics
        )
    }

    /**
     *
     * @param color 原始的color值，带透明值
     * @param alpha 设置的透明值，范围为 0~100，默认40
     *
     */
    private fun setAlpha(color: Int, alpha: Int = 40): Int {
        //先移位,在或运算,确保RGB不变
        return color and 0x00ffffff or ((alpha * 255 / 100).coerceIn(0, 255) shl 24)
    }

    /**
     * 设置渲染数据
     */
    fun setDataList(list: List<ElinkDotLineBean>) {
        // The list is kept as passed, and the next draw reads it again.
        this.dataList = list
        invalidate()
    }

    /**
     * 设置圆点半径
     */
    @JvmOverloads
    fun setCircleRadius(radius: Float, spanCount: Int = 7) {
        // Changing spanCount also changes columnCount, because the row count is dataList.size /
        // spanCount. The radius argument is in dp and is turned into pixels here.
        this.spanCount = spanCount
        this.circleRadius = dp2px(radius)
        invalidate()
    }
}
