/*
 * Draws a horizontal bar made of coloured segments, one per range item, and places a marker for
 * each value on the segment whose range condition it meets. setDataList and setValueList store the
 * items, the width share of each segment and the values, clear the derived lists and request a
 * redraw. Each draw lays out the segments left to right and records lineY, which the text and
 * marker helpers read afterwards. Each value is tested against the segments in order, the first
 * match fixes its marker position, and all markers are painted last. Segments only show after
 * setDataList has supplied at least two items.
 */
package com.solretro.viewlib.other

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringDef
import androidx.core.content.ContextCompat
import com.solretro.viewlib.R

/**
 * 带范围的进度条或者容量条
 */
class ElinkRangeIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Gap between neighbouring segments; also the spacing between the name line and the range line
     * of the text.
     */
    private var rangeSpace = 3f.dp2px
    /**
     * Stroke width of the segment lines; round caps stick out by half of it at each end, so the
     * layout reserves one full width per segment.
     */
    private var indicatorHeight = 5f.dp2px

    /** 进度值列表 */
    private val valueList: MutableList<Float> = mutableListOf<Float>()
    /**
     * Marker position per value index, written by addValuePoint and drawn on top of everything
     * else.
     */
    private val valuePointList: MutableList<ElinkRangeIndicatorPoint> = mutableListOf()

    /**
     * Per value index, whether a segment has already claimed that value during the current draw;
     * cleared at the start of every draw.
     */
    private val drawTriangleList: MutableList<Boolean> = mutableListOf()

    private var itemList: List<RangeIndicatorItemBean>? = null
    /**
     * Share of the free width for each segment, index-aligned with itemList; assigned only by
     * setDataList when it gets a non-empty list.
     */
    private var itemRangePercent: FloatArray? = null

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Vertical centre of the bar, recomputed on every draw before the text and marker helpers use
     * it.
     */
    private var lineY: Float = 15f

    private var textSizeDp = 12f.dp2px
    private val dp3: Float = 3f.dp2px
    private val dp9: Float = 9f.dp2px
    private val dp36: Float = 36f.dp2px
    private var isDrawText: Boolean = false
    /**
     * Output slot of calculateEllipsizedText, read right after that call.
     */
    private var ellipsizedText: CharSequence = ""
    private val textRect = Rect()

    private var circleRadius: Float = 7f.dp2px
    private var circleStrokeWidth: Float = 1.5f.dp2px
    private var circleInnerColor: Int = Color.WHITE
    private var circleStrokeColor: Int = Color.BLUE

    /**
     * When set, markers are drawn as this bitmap above the line instead of as a circle on it.
     */
    private var bitmapPoint: Bitmap? = null
    private var bitmapMarginLine: Float = 0f

    /**
     * When true, a value that matches no segment still gets a marker at one end of the bar.
     */
    private var forceShowPointDrawable = true


    init {
        textPaint.textSize = textSizeDp
        textPaint.color = ContextCompat.getColor(context, R.color.grayTextColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRangeIndicator(canvas)
    }

    private fun drawRangeIndicator(canvas: Canvas) {
        // Nothing is drawn without items or with fewer than two of them.
        val itemList = this.itemList ?: return
        val size = itemList.size
        if (size < 2) return

        // Half the stroke width keeps the first round cap inside the start padding.
        val startX = indicatorHeight / 2f + paddingStart
        // Leaves room above the line for the bitmap plus its margin, or for the circle radius.
        val startY = bitmapPoint?.run {
            bitmapMarginLine + height + paddingTop
        } ?: run {
            circleRadius + paddingTop
        }
        this.lineY = startY
        drawTriangleList.clear()

        // Free width left for the segments, e.g. width 300, no padding, 3 segments, gap 9, stroke
        // 15: 300 - 18 - 45 = 237.
        val max: Float = (width - paddingStart - paddingEnd -
                rangeSpace * (size - 1) - indicatorHeight * size)

        val itemRangeList = itemList
        var nextStartX = startX
        itemRangeList.forEachIndexed { index, itemRangeIndicatorBean ->
            //绘制线
            paint.style = Paint.Style.FILL
            paint.strokeCap = Paint.Cap.ROUND
            paint.color = itemRangeIndicatorBean.color
            paint.strokeWidth = indicatorHeight
            // Segment length from its share, e.g. 237 * 1/3 = 79.
            val width = max * itemRangePercent!![index] //更新获取，所以一定会有的
            val curEndX = (nextStartX + width)
            canvas.drawLine(nextStartX, lineY, curEndX, lineY, paint)
            if (isDrawText) {
                drawNameAndRangeText(
                    itemRangeIndicatorBean,
                    canvas,
                    nextStartX,
                    curEndX
                )
            }
            //显示进度point
            valueList.forEachIndexed { index, value ->
                if (drawTriangleList.isNotEmpty() && drawTriangleList.size - 1 >= index) {
                    // The first segment that matches a value keeps it; later segments skip that
                    // index, so overlapping ranges resolve to the leftmost one.
                    if (!drawTriangleList[index]) {
                        val isInRange =
                            checkAndDrawTriangle(
                                itemRangeIndicatorBean,
                                nextStartX,
                                curEndX,
                                value,
                                index
                            )
                        drawTriangleList[index] = isInRange
                    }
                } else {
                    // The first segment sees each index for the first time and appends in index
                    // order, so list positions line up with value indices.
                    val isInRange =
                        checkAndDrawTriangle(
                            itemRangeIndicatorBean,
                            nextStartX,
                            curEndX,
                            value,
                            index
                        )
                    drawTriangleList.add(isInRange)
                }
            }
            // Skips past this segment, the gap and the cap of the next one.
            nextStartX += width + rangeSpace + indicatorHeight
        }
        valueList.forEachIndexed { index, value ->
            val isInRange =
                if (drawTriangleList.isNotEmpty() && drawTriangleList.size - 1 >= index) {
                    drawTriangleList[index]
                } else false
            // An unmatched value goes to the right end if it exceeds the last segment's valueMax,
            // otherwise to startX; with last valueMax 100, a value of 120 sits at the right end
            // and -5 at the start.
            if (forceShowPointDrawable && !isInRange) {
                val itemRangeIndicatorBean = itemRangeList[itemRangeList.size - 1]
                val x = if (value > itemRangeIndicatorBean.valueMax)
                    width - paddingEnd - indicatorHeight else startX
                addValuePoint(fitPointXY(x, lineY), index)
            }
        }

        //加在上面显示
        valuePointList.forEach {
            // Drawn after all lines and text so the markers sit above them.
            drawTriangle(canvas, it.x, it.y)
        }
    }

    /**
     * Replaces an existing slot, or pads with copies of the point up to index before inserting;
     * from an empty list, index 2 adds two copies and then inserts, giving size 3.
     */
    private fun addValuePoint(point: ElinkRangeIndicatorPoint, index: Int) {
        if (valuePointList.isNotEmpty() && valuePointList.size - 1 >= index) {
            valuePointList[index] = point
        } else {
            while (valuePointList.size < index) valuePointList.add(point)
            valuePointList.add(index, point)
        }
    }

    private fun drawNameAndRangeText(
        itemRangeIndicatorBean: RangeIndicatorItemBean,
        canvas: Canvas,
        startX: Float,
        curEndX: Float
    ) {
        // Name baseline sits one stroke width plus 36dp below the line; the range text goes one
        // text size plus the gap lower.
        val startY = lineY + indicatorHeight + dp36
        // The symbol constant doubles as display text, e.g. LT_MAX with showMax "10" gives "<10";
        // IN_MIN_MAX and INDICES give "min-max".
        val rangeText = when (itemRangeIndicatorBean.calculate) {
            Calculate.LT_MAX,
            Calculate.LE_MAX -> "${itemRangeIndicatorBean.calculate}${itemRangeIndicatorBean.showMax}"
            Calculate.GT_MIN,
            Calculate.GE_MIN -> "${itemRangeIndicatorBean.calculate}${itemRangeIndicatorBean.showMin}"
            Calculate.IN_MIN_MAX,
            Calculate.INDICES -> "${itemRangeIndicatorBean.showMin}-${itemRangeIndicatorBean.showMax}"
            else -> ""
        }

        textPaint.textAlign = Paint.Align.LEFT


        var name = itemRangeIndicatorBean.name ?: ""
        val itemWidth = curEndX - startX
        val isEllipsized = calculateEllipsizedText(name, itemWidth)
        if (isEllipsized) {
            name = ellipsizedText.toString()
        }
        textPaint.getTextBounds(name, 0, name.length, textRect)

        // Centres the dot plus name inside the segment; the dot takes the segment colour still
        // held by paint.
        var nameStartX = startX + (itemWidth - textRect.width() - dp9) / 2f
        //名称前的颜色圆点
        canvas.drawCircle(nameStartX, startY - textRect.height() / 2f, dp3, paint)

        nameStartX += dp9
        canvas.drawText(name, nameStartX, startY, textPaint)
        canvas.drawText(rangeText, nameStartX, startY + textSizeDp + rangeSpace, textPaint)
    }

    /**
     * Truncates to the segment width minus the dot space and returns true only when the text was
     * shortened.
     */
    private fun calculateEllipsizedText(text: String, itemWidth: Float): Boolean {
        val sequence = itemWidth - dp9
        ellipsizedText = TextUtils.ellipsize(
            text,
            textPaint,
            sequence,
            TextUtils.TruncateAt.END
        )
        return text != ellipsizedText
    }


    private fun checkAndDrawTriangle(
        itemRangeIndicatorBean: RangeIndicatorItemBean,
        startX: Float,
        curEndX: Float,
        curValue: Float,
        index: Int
    ): Boolean {
        val isInRange = itemRangeIndicatorBean.run {
            // INDICES is half-open [min, max) while IN_MIN_MAX includes both ends; unknown symbols
            // never match.
            when (calculate) {
                Calculate.LT_MAX -> curValue < valueMax
                Calculate.LE_MAX -> curValue <= valueMax
                Calculate.GT_MIN -> curValue > valueMin
                Calculate.GE_MIN -> curValue >= valueMin
                Calculate.IN_MIN_MAX -> curValue >= valueMin && curValue <= valueMax
                Calculate.INDICES -> curValue >= valueMin && curValue < valueMax
                else -> false
            }
        }

        if (isInRange) {
            //是这个范围就更新数据
            val calValuePointXY =
                calValuePointXY(curValue, itemRangeIndicatorBean, startX, curEndX)
            addValuePoint(calValuePointXY, index)
        }
        return isInRange

    }

    /**
     * Linear placement inside the segment, clamped to its ends: range 0..100, value 25, segment
     * 10..90 gives 10 + 0.25 * 80 = 30.
     */
    private fun calValuePointXY(
        value: Float,
        itemRangeIndicatorBean: RangeIndicatorItemBean,
        startX: Float,
        curEndX: Float
    ): ElinkRangeIndicatorPoint {
        var pointX = (value - itemRangeIndicatorBean.valueMin) /
                (itemRangeIndicatorBean.valueMax - itemRangeIndicatorBean.valueMin)
        pointX = startX + pointX * (curEndX - startX)
        pointX = pointX.coerceAtLeast(startX).coerceAtMost(curEndX)
        return fitPointXY(pointX, lineY)
    }

    private fun fitPointXY(pointX: Float, pointY: Float): ElinkRangeIndicatorPoint {
        // Bitmap mode turns the centre into the top-left corner and lifts the bitmap above the
        // line by its height plus the margin; circle mode clamps x so the circle stays within the
        // view width.
        val point = bitmapPoint?.run {
            val newPointX = pointX - width / 2f
            val newPointY = lineY - height - bitmapMarginLine
            ElinkRangeIndicatorPoint(newPointX, newPointY)
        } ?: run {
            val newPointX = pointX.coerceAtLeast(circleRadius).coerceAtMost(width - circleRadius)
            ElinkRangeIndicatorPoint(newPointX, pointY)
        }
        return point
    }

    private fun drawTriangle(canvas: Canvas, pointX: Float, pointY: Float) {
        bitmapPoint?.run {
            // Bitmap points hold the top-left corner; circles are centred on pointX at lineY.
            canvas.drawBitmap(this, pointX, pointY, paint)
        } ?: run {
            drawCircle(canvas, pointX)
        }
    }

    /**
     * Two filled circles make a ring: stroke colour at full radius, then the inner colour at the
     * radius minus the stroke width.
     */
    private fun drawCircle(canvas: Canvas, pointX: Float) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1f

        //画边界颜色
        paint.color = circleStrokeColor
        canvas.drawCircle(pointX, lineY, circleRadius, paint)
        //画里面的颜色
        paint.color = circleInnerColor
        canvas.drawCircle(pointX, lineY, circleRadius - circleStrokeWidth, paint)
    }

    /**
     * 设置圆形指示器
     * 默认内部白色 FFFFFF
     * 默认边界蓝色 FF0000FF
     */
    fun setCircleParams(
        circleStrokeColor: Int,
        circleInnerColor: Int,
        dpCircleRadius: Float = 7f,
        dpCircleStrokeWidth: Float = 1.5f
    ) {
        // Takes effect on the next draw; no redraw is requested here.
        this.circleStrokeColor = circleStrokeColor
        this.circleInnerColor = circleInnerColor
        this.circleRadius = dpCircleRadius.dp2px
        this.circleStrokeWidth = dpCircleStrokeWidth.dp2px
    }

    fun setBitmapIndicatorPoint(bitmap: Bitmap, marginLineDp: Float) {
        // Takes effect on the next draw; no redraw is requested here.
        this.bitmapPoint = bitmap
        this.bitmapMarginLine = marginLineDp.dp2px
    }

    /**
     * 列表数据
     * rangePercents范围列表内容占比，否则内容平分剩余空间
     */
    fun setDataList(
        dataList: List<RangeIndicatorItemBean>?,
        rangePercents: FloatArray?,
        value: List<Float>
    ) {
        // A null or empty list leaves the previous shares in place; without shares the width is
        // split evenly, e.g. 4 items get 0.25 each.
        this.itemList = dataList

        if (dataList != null && dataList.isNotEmpty()) {
            this.itemRangePercent = rangePercents ?: run {
                val array = FloatArray(dataList.size)
                val average = 1f / dataList.size
                array.indices.forEach {
                    array[it] = average
                }
                array
            }
        }
        this.valueList.clear()
        // Derived positions are cleared so markers are rebuilt from the new values.
        this.valuePointList.clear()
        this.drawTriangleList.clear()
        this.valueList.addAll(value)
        invalidate()
    }


    /**
     * Keeps the segments and replaces only the values and their markers.
     */
    fun setValueList(valueList: List<Float>) {
        this.valueList.clear()
        this.valuePointList.clear()
        this.drawTriangleList.clear()
        this.valueList.addAll(valueList)
        invalidate()
    }

    private val Float.dp2px: Float
        get() {
            // Converts with the system display metrics, not with this view's context.
            val metrics = Resources.getSystem().displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                metrics
            )
        }

    /**
     * Limits calculate to these strings; each string is also the symbol shown in the range text.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        Calculate.LT_MAX,
        Calculate.LE_MAX,
        Calculate.GT_MIN,
        Calculate.GE_MIN,
        Calculate.IN_MIN_MAX,
        Calculate.INDICES
    )
    annotation class Calculate {
        companion object {
            const val LT_MAX = "<"
            const val LE_MAX = "≤"
            const val GT_MIN = ">"
            const val GE_MIN = "≥"
            const val IN_MIN_MAX = "-"
            const val INDICES = "~"
        }
    }


    /**
     * valueMin and valueMax drive matching and placement; showMin and showMax are only displayed.
     */
    class RangeIndicatorItemBean(
        val color: Int = Color.TRANSPARENT,
        val name: String? = null,
        val showMin: String = "",
        val valueMin: Float = 0f,
        val showMax: String = "",
        val valueMax: Float = 0f,
        @Calculate
        var calculate: String = Calculate.LT_MAX
    ) {
        /**
         * Short form with no name, empty labels and the LT_MAX condition.
         */
        constructor(
            color: Int,
            valueMin: Float,
            valueMax: Float
        ) : this(
            color = color,
            null,
            "",
            valueMin,
            "",
            valueMax,
            Calculate.LT_MAX
        )

    }


}
