/*
 * Draws a smoothed line chart of ElinkScrollDataBean points that can be dragged sideways, with
 * grid lines, y labels, x labels, a dashed reference line and a gradient fill under the curve.
 * setDataList stores the data and sets isInit, so the next calculateDimensions (run on resize and
 * on every draw) lays out the plot, scrolls the selection into view and rescales the y axis. Drags
 * and Scroller animations change scrollOffset, which onScrollOffsetChanged clamps and uses to move
 * the selection. Each selection change notifies the listener and rebuilds yAxisList from the
 * points near it, so the scale follows what is visible.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.util.Range
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller

import java.util.Locale
import kotlin.math.abs

/**
 * 可滚动的曲线图
 */
class ElinkScrollLineView : View {

    private val TAG = ElinkScrollLineView::class.java.simpleName

    // 是否可以滚动
    private var isScrollMode = true

    // 一屏幕显示多少个点
    private var showSize = 7

    // y轴显示小数位
    private var yAxisShowDecimal = true

    /**
     * The view never calls scrollTo, so this Scroller's currX is only read in computeScroll as a
     * delta against lastX, which is added to scrollOffset by hand.
     */
    private val scroller by lazy { Scroller(context) }

    /**
     * 坐标轴相关配置
     */

    // 坐标轴颜色
    private var axisLineColor = Color.parseColor("#E0E0E0")

    // 坐标轴画笔
    private val axisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = axisLineColor
        // The stroke width also enters the vertical layout: axisLineStartY subtracts it once and
        // the plot height subtracts it twice.
        strokeWidth = dp2px(0.5f)
    }

    // 0点坐标轴底部距离x轴标签的间距
    private val zeroAxisLine2XAxisLabelSpace = dp2px(24f)

    // 坐标轴左侧距离y轴标签的间距
    private val axisLine2YAxisLabelSpace = dp2px(16f)

    /**
     * X轴配置
     */

    // 字体颜色
    private var xAxisTextColor = Color.parseColor("#999999")

    // 被选中的字体颜色
    private var xAxisTextSelectColor = Color.parseColor("#333333")

    // 字体画笔
    private val xAxisTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = xAxisTextColor
        textSize = sp2px(12f)
    }

    // 文字高度
    private val xAxisLabelHeight = xAxisTextPaint.fontMetrics.descent - xAxisTextPaint.fontMetrics.ascent

    // X轴
    private val xAxisList = mutableListOf(
        ElinkScrollAxisBean(0, "1", 1),
        ElinkScrollAxisBean(0, "2", 2),
        ElinkScrollAxisBean(0, "3", 3),
        ElinkScrollAxisBean(0, "4", 4),
        ElinkScrollAxisBean(0, "5", 5),
        ElinkScrollAxisBean(0, "6", 6),
        ElinkScrollAxisBean(0, "7", 7),
        ElinkScrollAxisBean(0, "8", 8),
        ElinkScrollAxisBean(0, "9", 9),
        ElinkScrollAxisBean(0, "10", 10),
        ElinkScrollAxisBean(0, "11", 11),
        ElinkScrollAxisBean(0, "12", 12)
    )

    // 图表底部X轴起点坐标
    private var axisLineStartX = 0
    /**
     * Pixel row of the lowest grid line, which stands for yAxisMin; larger values are drawn above
     * it.
     */
    private var axisLineStartY = 0

    /**
     * Width in pixels of one data column and of the whole plot to the right of the y labels; both
     * are set in calculateDimensions.
     */
    private var xAxisLabelWidth = 0
    private var xAxisWidth = 0

    /**
     * Y轴配置
     */
    // 字体画笔
    private val yAxisTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = xAxisTextColor
        textSize = sp2px(12f)
        textAlign = Paint.Align.LEFT
    }

    // y轴
    private val yAxisList = mutableListOf(
        ElinkScrollAxisBean(52f, "52.0", 0),
        ElinkScrollAxisBean(55f, "55.0", 1),
        ElinkScrollAxisBean(58f, "58.0", 2),
        ElinkScrollAxisBean(61f, "61.0", 3),
        ElinkScrollAxisBean(64f, "64.0", 4)
    )

    // 圆点颜色配置
    private val pointFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    /**
     * The selected point is drawn with the larger radii and with stroke and fill colors swapped.
     */
    private var selectedStrokeRadius = dp2px(7f)
    private var strokeRadius = dp2px(4f)
    private var selectedFillRadius = dp2px(4.5f)
    private var fillRadius = dp2px(3f)
    private var pointFillColor = Color.WHITE
    /**
     * The paints copy this color when they are built, so setThemeColor has to push a new value
     * into each of them; assigning this field alone leaves them unchanged.
     */
    internal var themeColor = Color.parseColor("#25d082")

    private val pointStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = themeColor
        style = Paint.Style.FILL_AND_STROKE
    }

    // 线条颜色配置
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = themeColor
        style = Paint.Style.FILL
        strokeWidth = dp2px(1f)
    }

    // 被选中的线的画笔
    private val selectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = themeColor
        strokeWidth = dp2px(1f)
    }

    /**
     * Both paths are reused on every draw and reset at the start of drawPoints; shaderPath follows
     * the same curve and is then closed downward to form the filled area.
     */
    private val linePath = Path()
    private val shaderPath = Path()

    // y轴标准数据
    private var standardData: Float? = 55f
    /**
     * Paint for the standardData reference line, with dashes 8 px on and 4 px off; standardData is
     * null when no line is wanted, and setDataList replaces the value with its own argument.
     */
    private val standardLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = themeColor
            strokeWidth = dp2px(1f)
            textSize = sp2px(12f)
            pathEffect = DashPathEffect(floatArrayOf(8f, 4f), 0f)
        }
    }

    // 数据源
    private val dataList = mutableListOf<ElinkScrollDataBean>()
    /**
     * Set by setDataList so that the next calculateDimensions, once the view has a size, scrolls
     * to the selection and rescales the y axis a single time.
     */
    private var isInit = false
    /**
     * Read from the current size on every use.
     */
    private val realHeight: Int
        get() = height - paddingTop - paddingBottom
    /**
     * Used to lift the reference line's label by a quarter of its text height.
     */
    private val standardTextHeight = standardLinePaint.fontMetrics.descent - standardLinePaint.fontMetrics.ascent

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Column widths depend on the view size, so the layout is recomputed whenever the size
     * changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateDimensions()
    }

    /**
     * Grid and y labels are drawn before the clip, because the labels sit left of the plot; the
     * reference line comes last so it lies on top of the curve.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calculateDimensions()
        drawYAxisAndGrid(canvas)
        // 设置滚动范围
        if (isScrollMode) {
            // In scroll mode, x labels and points shifted by scrollOffset are cut off at the plot
            // edges instead of running over the y labels.
            canvas.clipRect(axisLineStartX.toFloat(), 0f, (width - paddingEnd).toFloat(), height.toFloat())
        }
        if (hasData) {
            drawXAxis(canvas)
            drawPoints(canvas)
        }
        drawStandardLine(canvas)
    }

    private val hasData: Boolean
        get() {
            return dataList.isNotEmpty()
        }

    private fun calculateDimensions() {
        // Picks the label with the most characters rather than the widest measured text; with no
        // data the labels are hidden and take no width.
        val yAxisWidth = if (hasData) yAxisTextPaint.measureText(yAxisList.maxBy { it.label.length }.label) else 0f
        // x轴右侧距离没有数据时的起点坐标位置
        axisLineStartX = (paddingStart + yAxisWidth + axisLine2YAxisLabelSpace).toInt()
        // y轴起点坐标
        axisLineStartY = (height - paddingBottom - xAxisLabelHeight - axisLinePaint.strokeWidth - zeroAxisLine2XAxisLabelSpace).toInt()
        xAxisWidth = (width - paddingStart - paddingEnd - yAxisWidth - axisLine2YAxisLabelSpace).toInt()
        // Example: xAxisWidth 700 and showSize 7 give 100 px columns; in non-scroll mode the 12
        // default xAxisList columns give 700 / 12 = 58 px by integer division.
        xAxisLabelWidth = xAxisWidth / if (isScrollMode) showSize else xAxisList.size
        // If the selection lies beyond the first screen, the view scrolls so it becomes the last
        // visible column: selectedIndex 9, column width 100 and xAxisWidth 700 give -1000 + 700 =
        // -300, putting column 9 at 600..700 px from the plot start.
        if (this.isInit) {
            this.isInit = false
            if (canScroll && this.selectedIndex >= showSize) {
                this.scrollOffset = -(this.selectedIndex + 1) * xAxisLabelWidth + xAxisWidth
            }
            inScreenPointChanged()
        }
    }

    /**
     * 绘制Y轴和网格线
     */
    private fun drawYAxisAndGrid(canvas: Canvas) {
        val endX = (width - paddingEnd).toFloat()
        // Distance from the lowest to the highest grid line; with five ticks it splits into four
        // equal gaps.
        val height = realHeight - xAxisLabelHeight - axisLinePaint.strokeWidth * 2 - zeroAxisLine2XAxisLabelSpace
        val spaceY = height / (yAxisList.size - 1)
        // The average of descent and ascent is negative, so subtracting it moves the baseline down
        // and centers the text on its grid line.
        val textHeight = (yAxisTextPaint.fontMetrics.descent + yAxisTextPaint.fontMetrics.ascent) / 2
        for (i in yAxisList.indices) {
            val scrollAxisBean = yAxisList[i]
            val label = scrollAxisBean.label
            canvas.drawLine(
                axisLineStartX.toFloat(),
                axisLineStartY - spaceY * i,
                endX,
                axisLineStartY - spaceY * i,
                axisLinePaint
            )
            val textWidth = yAxisTextPaint.measureText(label)
            // Right-aligns each label so it ends axisLine2YAxisLabelSpace to the left of the plot.
            val startX = axisLineStartX - textWidth - axisLine2YAxisLabelSpace
            if (hasData) {
                canvas.drawText(label, startX, axisLineStartY - spaceY * i - textHeight, yAxisTextPaint)
            }
        }
    }

    // 数据不足一屏时居中显示的偏移量
    private val xOffset: Int
        get() = if (isScrollMode && dataList.size < showSize) (showSize - dataList.size) / 2 * xAxisLabelWidth else 0

    private fun drawXAxis(canvas: Canvas) {
        // The label band starts xAxisLabelHeight above the bottom padding; subtracting the
        // negative ascent turns that top edge into a baseline.
        val y = (height - paddingBottom - xAxisLabelHeight - xAxisTextPaint.ascent())

        if (isScrollMode) {
            dataList.forEachIndexed { index: Int, bean: ElinkScrollDataBean ->
                val textWith = xAxisTextPaint.measureText(bean.xShowValue)
                xAxisTextPaint.color = if (index == selectedIndex) xAxisTextSelectColor else xAxisTextColor
                // Centers each label in its column. xOffset is nonzero only when there are fewer
                // points than showSize: 3 points with 7 slots of 100 px shift everything right by
                // (4 / 2) * 100 = 200 px.
                val x = scrollOffset + xOffset + axisLineStartX + index * xAxisLabelWidth + (xAxisLabelWidth - textWith) / 2f
                // xShowValue is asserted non-null here, so every bean drawn in scroll mode must
                // have one.
                canvas.drawText(bean.xShowValue!!, x, y, xAxisTextPaint)
            }
        } else {
            // In non-scroll mode the labels come from xAxisList, ignore scrollOffset, and a label
            // is highlighted when its list position equals selectedIndex.
            xAxisList.forEachIndexed { index, bean ->
                val textWidth = xAxisTextPaint.measureText(bean.label)
                xAxisTextPaint.color = if (index == selectedIndex) xAxisTextSelectColor else xAxisTextColor
                val x = axisLineStartX + index * xAxisLabelWidth + (xAxisLabelWidth - textWidth) / 2f
                canvas.drawText(bean.label, x, y, xAxisTextPaint)
            }
        }
    }

    // y轴最小值
    private val yAxisMin: Float
        get() = yAxisList.minBy { it.value }.value

    // y轴最大值
    private val yAxisMax: Float
        get() = yAxisList.maxBy { it.value }.value

    /**
     * 绘制点
     */
    private fun drawPoints(canvas: Canvas) {
        // Keys are column positions (list index in scroll mode, bean.x otherwise). SparseArray
        // keeps its keys sorted, so the curve runs left to right even for unsorted input, and a
        // repeated x overwrites the earlier point.
        val points = SparseArray<PointF>()
        shaderPath.reset()
        linePath.reset()
        dataList.forEachIndexed { index, bean ->
            val x = ((if (isScrollMode) scrollOffset else 0) + xOffset + axisLineStartX + xAxisLabelWidth * (if (isScrollMode) index else bean.x) + xAxisLabelWidth / 2).toFloat()
            // Maps a value linearly between yAxisMin and yAxisMax: with a range of 52..64 and a
            // plot 240 px tall, the value 58 lands 120 px above axisLineStartY.
            val y = axisLineStartY - (bean.y - (yAxisMin)) *
                    (realHeight - xAxisLabelHeight - axisLinePaint.strokeWidth * 2 - zeroAxisLine2XAxisLabelSpace) /
                    (yAxisMax - yAxisMin)
            points.append(if (isScrollMode) index else bean.x, PointF(x, y))
        }
        if (points.size() == 0)
            return

        val startPoint = points.valueAt(0)
        shaderPath.moveTo(startPoint.x, startPoint.y)
        linePath.moveTo(startPoint.x, startPoint.y)

        for (index in 1 until points.size()) {
            val pointBean = points.valueAt(index)
            val beforePointBean = points.valueAt(index - 1)
            val x0 = beforePointBean.x
            val y0 = beforePointBean.y
            val x = pointBean.x
            val y = pointBean.y
            // Both control points sit at the horizontal midpoint, one at each end's height, so
            // every segment leaves and reaches its points horizontally and stays between their two
            // y values.
            val controlX = x0 + (x - x0) / 2
            linePath.cubicTo(controlX, y0, controlX, y, x, y)
            shaderPath.cubicTo(controlX, y0, controlX, y, x, y)
        }

        // 到坐标系底部
        shaderPath.lineTo(points.valueAt(points.size() - 1).x, axisLineStartY + zeroAxisLine2XAxisLabelSpace)
        // The fill is closed along the row zeroAxisLine2XAxisLabelSpace below the lowest grid
        // line, which is the top of the x label band.
        shaderPath.lineTo(startPoint.x, axisLineStartY + zeroAxisLine2XAxisLabelSpace)
        shaderPath.close()

        // One paint draws both shapes, so the gradient left over from the previous frame is
        // cleared before the outline is stroked.
        pathPaint.style = Paint.Style.STROKE
        pathPaint.shader = null
        canvas.drawPath(linePath, pathPaint)

        // A vertical gradient from the top padding down to the bottom of the fill, fading to
        // transparent.
        pathPaint.shader = LinearGradient(
            startPoint.x,
            paddingTop.toFloat(),
            startPoint.x,
            axisLineStartY + zeroAxisLine2XAxisLabelSpace,
            Color.parseColor("#7528CA6F"),
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
        pathPaint.style = Paint.Style.FILL
        canvas.drawPath(shaderPath, pathPaint)

        // 绘制圆点
        for (index in 0 until points.size()) {
            // The key is the column position, which is the value compared with selectedIndex
            // below.
            val x = points.keyAt(index)
            val point = points.valueAt(index)

            val strokeRadius: Float
            val fillRadius: Float
            // Both branches set the shadow and both colors, because the paints are shared and
            // would otherwise carry the selected style over to the next point.
            if (x == selectedIndex) {
                strokeRadius = this.selectedStrokeRadius
                fillRadius = this.selectedFillRadius
                pointStrokePaint.setShadowLayer(1.5f, 0f, 0f, Color.parseColor("#55000000"))
                pointStrokePaint.color = pointFillColor
                pointFillPaint.color = themeColor
                drawSelectedLine(canvas, point.x)
            } else {
                strokeRadius = this.strokeRadius
                fillRadius = this.fillRadius
                pointStrokePaint.clearShadowLayer()
                pointStrokePaint.color = themeColor
                pointFillPaint.color = pointFillColor
            }

            canvas.drawCircle(point.x, point.y, strokeRadius, pointStrokePaint)
            canvas.drawCircle(point.x, point.y, fillRadius, pointFillPaint)
        }
    }


    /**
     * Draws a vertical line from the top of the view to the x label band, with a radial gradient
     * centered at mid-height that fades toward both ends.
     */
    private fun drawSelectedLine(canvas: Canvas, x: Float) {
        val lineHeight = height - paddingBottom - xAxisLabelHeight
        val gradient = RadialGradient(
            x - selectedLinePaint.strokeWidth / 2f,
            lineHeight / 2f,
            lineHeight / 1.8f,
            selectedLinePaint.color,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
        selectedLinePaint.shader = gradient
        canvas.drawLine(x, 0f, x, height - paddingBottom - xAxisLabelHeight, selectedLinePaint)
    }

    private fun drawStandardLine(canvas: Canvas) {
        standardData?.run {
            if (!hasData)
                return@run
            // Uses the same value-to-pixel mapping as drawPoints; the label is the Float's
            // toString, right-aligned at the right edge of the plot.
            val lineY = axisLineStartY - (this - (yAxisMin)) *
                    (realHeight - xAxisLabelHeight - axisLinePaint.strokeWidth * 2 - zeroAxisLine2XAxisLabelSpace) /
                    (yAxisMax - yAxisMin)
            canvas.drawLine(axisLineStartX.toFloat(), lineY, (width - paddingEnd).toFloat(), lineY, standardLinePaint)
            val textWidth = standardLinePaint.measureText(this.toString())
            canvas.drawText(
                this.toString(),
                (width - paddingEnd - textWidth),
                lineY - standardTextHeight / 4,
                standardLinePaint
            )
        }
    }

    private var downY = 0f
    private var velocityTracker: VelocityTracker? = null


    // 可滚动的数据 就可以滚动
    private val canScroll
        get() = isScrollMode && dataList.size > showSize


    /**
     * lastX is the last processed x and also the coordinate fed to the Scroller; startX is the
     * touch-down x; stopX is the scroller target set by scrollToPosition; isScrollToPrev is true
     * while the drag goes right, toward earlier points.
     */
    private var lastX = 0
    private var startX = 0
    private var stopX = 0// 停止时停止值
    private var isFling = false
    private var isScrollToPosition = false
    private var isScrollToPrev = false  // 是否向前滚动
    /**
     * Horizontal shift of the content in pixels, kept between minScrollOffset and 0 by
     * onScrollOffsetChanged.
     */
    private var scrollOffset = 0

    /**
     * The velocity tracker is fed only in scroll mode, and every event is consumed by returning
     * true.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isScrollMode) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from taking over horizontal drags; the request is released on
                // up or cancel only when the chart cannot scroll.
                parent.requestDisallowInterceptTouchEvent(true)
                if (canScroll) {
                    if (!scroller.isFinished) {
                        scroller.forceFinished(true)
                    }
                    startX = event.x.toInt()
                    lastX = event.x.toInt()
                } else {
                    downY = event.y
                    // When the chart cannot scroll, touch-down and every move select the column
                    // under the finger directly.
                    doItemClick(event.x.toInt(), downY.toInt())
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 有滚动才检测移动
                if (canScroll) {
                    val offset = event.x - lastX
                    // Direction comes from the total displacement since touch-down, not from this
                    // move's delta.
                    isScrollToPrev = (event.x - startX).also { moveX ->
                        Log.d(TAG, "onTouchEvent: $moveX")
                    } > 0;
                    scrollOffset += offset.toInt()
                    onScrollOffsetChanged()
                    lastX = event.x.toInt()
                } else {
                    doItemClick(event.x.toInt(), event.y.toInt())
                }

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (canScroll) {
                    // 判断是否是点击事件
                    if (abs(event.x - startX) < dp2px(10f)) {
                        // A release within 10 dp of the touch-down point counts as a tap.
                        doItemClick(event.x.toInt(), event.y.toInt())
                    } else {
                        // Velocity is in pixels per second. It is negated for the Scroller because
                        // computeScroll adds lastX minus currX, so a rightward finger fling raises
                        // scrollOffset and moves the content right.
                        velocityTracker?.computeCurrentVelocity(1000)
                        val velocity = velocityTracker?.xVelocity?.toInt() ?: 0
                        if (abs(velocity) > ViewConfiguration.get(context).scaledMinimumFlingVelocity) {
                            // 已滚动到边界时不执行fling
                            if (scrollOffset > minScrollOffset && scrollOffset < maxScrollOffset) {
                                isFling = true
                                scroller.fling(lastX, 0, -velocity, 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
                                invalidate()
                            }
                        } else {
                            // A slow release snaps the content to a column boundary instead of
                            // flinging.
                            scrollToNearestPoint()
                        }
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

            }
        }
        return true
    }

    /**
     * At 0 the first column sits at the left edge of the plot.
     */
    private val maxScrollOffset: Int
        get() = 0

    /**
     * Puts the last column at the right edge: 12 points, 100 px columns and a 700 px plot give
     * -1200 + 700 = -500.
     */
    private val minScrollOffset: Int
        get() = -dataList.size * xAxisLabelWidth + xAxisWidth

    /**
     * While the Scroller runs, its movement since the last frame is added to scrollOffset. Once it
     * stops, a finished fling is followed by a snap, the scrollToPosition flag is cleared and the
     * y axis is recomputed.
     */
    override fun computeScroll() {
        super.computeScroll()
        Log.d(TAG, "computeScroll: ${scroller.currX}, ${scroller.isFinished}， $isFling")
        if (scroller.computeScrollOffset()) {
            val currX = scroller.currX
            scrollOffset += lastX - currX
            onScrollOffsetChanged()
            lastX = currX
        } else {
            if (isFling) {
                isFling = false;
                scrollToNearestPoint()
            }
            if (isScrollToPosition) {
                isScrollToPosition = false
            }
            inScreenPointChanged()
        }
    }

    /**
     * 滚动结束后校正位置
     */
    private fun scrollToNearestPoint() {
        // 已经处于一个选中点
        if (abs(selectedIndex * xAxisLabelWidth) == abs(scrollOffset)) {
            // The selected column already sits exactly at the left edge, so nothing moves.
            return
        }
        // Steps back from the selection while the previous column's left edge is visible, then
        // aligns the first such column with the left edge. Example: selection 5, width 100, offset
        // -250: columns 4 (150 px) and 3 (50 px) are visible, column 2 is not, so targetX = 3 *
        // 100 - 250 = 50 and the offset ends at -300.
        val labelWidth = xAxisLabelWidth
        val scrollIndex = selectedIndex

        // 计算可以移动到的位置
        var tmpIdx = 0
        // 第一个可以展示的点  起始点一直要向前减一
        var startIdx = scrollIndex
        // 判断起始点能否展示
        while (isPointInScreen(startIdx - 1, true)) {
            tmpIdx++
            startIdx--
        }

        val space = (scrollIndex - tmpIdx) * labelWidth
        val targetX = space + scrollOffset
        Log.d(TAG, "scrollToNearestPoint targetX: $scrollIndex, $startIdx, $isScrollToPrev, $tmpIdx, $scrollOffset, $space, $targetX")
        // Runs from lastX so computeScroll's lastX-based deltas start at zero; the animation is
        // driven by the next frames.
        scroller.startScroll(lastX, 0, targetX, 0, 300)
        postInvalidateOnAnimation()
    }

    /**
     * 滚动回调  滚动过程中会一直被调用
     */
    private fun onScrollOffsetChanged() {
        // 设定可滚动范围
        if (scrollOffset > maxScrollOffset) {
            // Keeps the content between the first column at the left edge and the last column at
            // the right edge.
            scrollOffset = maxScrollOffset
        } else if (scrollOffset < minScrollOffset) {
            scrollOffset = minScrollOffset
        }

        // The selection is moved only when its leading edge has left the plot, and never while
        // scrollToPosition is animating toward a chosen item.
        if (!isScrollToPosition && !isPointInScreen(selectedIndex, !isScrollToPrev)) {
            // 应该显示的第一个数据是谁
            if (!isScrollToPrev) {
                // Selects the column under the left edge: offset -320 and width 100 give (-320 -
                // 50) / 100 = -3 by integer division, so index 3.
                selectedIndex = abs((scrollOffset - xAxisLabelWidth / 2) / xAxisLabelWidth)
            } else {
                // Selects the column under the right edge: offset -320, plot 700 and width 100
                // give (-320 - 700 + 50) / 100 = -9, so index 9.
                selectedIndex = abs((scrollOffset - xAxisWidth + xAxisLabelWidth / 2) / xAxisLabelWidth)
            }

            // 选中项避免越界
            selectedIndex = when {
                selectedIndex < 0 -> 0
                selectedIndex > (dataList.size - 1) -> dataList.size - 1
                else -> selectedIndex
            }
            onItemChanged(selectedIndex, getItem(selectedIndex))
        }
        invalidate()
    }

    /**
     * Ignores taps outside the plot horizontally or in the x label band, then searches for the
     * column under the tap using the same offsets as the drawing code.
     */
    private fun doItemClick(x: Int, y: Int) {
        if (x < axisLineStartX || x > width - paddingEnd) {
            return
        }
        if (y > realHeight - zeroAxisLine2XAxisLabelSpace)
            return
        for (index in dataList.indices) {
            val bean = dataList[index]
            val position = if (isScrollMode) index else bean.x
            val startWidth = if (isScrollMode) scrollOffset else 0
            val left = axisLineStartX + xAxisLabelWidth * (position) + startWidth + xOffset
            val right = axisLineStartX + xAxisLabelWidth * (position + 1) + startWidth + xOffset
            // Both ends are inclusive, so a pixel on a shared boundary selects the earlier column.
            if (x in left..right) {
                // 点击事件
                selectedIndex = position
                onItemChanged(position, bean)
                invalidate()
                return
            }
        }
    }

    /**
     * Every selection change notifies the listener first and then rebuilds the y axis.
     */
    private fun onItemChanged(position: Int, dataBean: ElinkScrollDataBean?) {
        onItemSelectedListener?.onItemSelected(position, dataBean)
        inScreenPointChanged()
    }

    // 当点在屏幕内变化时
    private fun inScreenPointChanged() {
        // Builds the set of points that sets the y scale. When scrolling is possible this is the
        // selected point plus visible neighbors, up to showSize; otherwise it is the whole data
        // list.
        if (selectedIndex == -1) {
            return
        }
        val selectedPoint = getItem(selectedIndex) ?: return
        val pointList = if (canScroll) {
            val showPointList = mutableListOf<ElinkScrollDataBean>()
            showPointList.add(selectedPoint)
            // 收集选中点后面的点
            var nextIndex = selectedIndex
            // Adds following points while each one's right edge is still inside the plot, stopping
            // at the first one that is not.
            while (showPointList.size < showSize && nextIndex < dataList.size - 1) {
                nextIndex++
                if (isPointInScreen(nextIndex, false)) {
                    getItem(nextIndex)?.run {
                        showPointList.add(this)
                    }
                } else {
                    break
                }
            }
            // 收集选中点前面的点
            var preIndex = selectedIndex
            // Then adds earlier points, in front, while each one's left edge is inside the plot.
            while (showPointList.size < showSize && preIndex > 0 && isPointInScreen(preIndex - 1, true)) {
                preIndex--
                getItem(preIndex)?.run {
                    showPointList.add(0, this)
                }
            }
            Log.d(TAG, "inScreenPointChanged: ${showPointList.size}, ${showPointList.map { it.y }.joinToString(",")}")

            getYAxisList(showPointList)
        } else {
            getYAxisList(dataList)
        }
        // 更新y轴范围
        if (pointList != yAxisList) {
            // Replaced only when it differs by List equality, which relies on
            // ElinkScrollAxisBean's equals.
            yAxisList.clear()
            yAxisList.addAll(pointList)
        }
    }

    /**
     * In scroll mode the index is a list position; only an empty list is turned into null.
     */
    private fun getItem(index: Int): ElinkScrollDataBean? {
        return if (isScrollMode) {
            if (dataList.isEmpty()) {
                null
            } else {
                dataList[index]
            }
        } else {
            // Non-scroll mode returns the first bean whose x equals the selectedIndex field; first
            // throws NoSuchElementException when none matches.
            dataList.first { it.x == selectedIndex }
        }
    }

    // 每次更新选中的点都要更新y轴的数据
    private fun getYAxisList(dataList: List<ElinkScrollDataBean>): List<ElinkScrollAxisBean<Float>> {
        // With no points, the axis falls back to the same five default ticks that the yAxisList
        // field starts with.
        if (dataList.isEmpty()) {
            return listOf(
                ElinkScrollAxisBean(52f, "52.0", 0),
                ElinkScrollAxisBean(55f, "55.0", 1),
                ElinkScrollAxisBean(58f, "58.0", 2),
                ElinkScrollAxisBean(61f, "61.0", 3),
                ElinkScrollAxisBean(64f, "64.0", 4)
            )
        }
        // 数据点最大值
        val maxOfPoint = dataList.maxOf { it.y }
        // 数据点最小值
        val minOfPoint = dataList.minOf { it.y }

        var min: Float
        var max: Float

        // The range is the data extremes padded by 2 and floored at 0, stretched to include
        // standardData when it lies outside them. When standardData lies between them, the result
        // equals the null case.
        if (standardData == null) {
            val step = 2
            min = (minOfPoint - step).coerceAtLeast(0f)
            max = maxOfPoint + step
        } else {
            if (standardData!! < minOfPoint) {
                // min准绳
                val step = 2
                min = (standardData!! - step).coerceAtLeast(0f)
                max = maxOfPoint + step
            } else if (standardData!! > maxOfPoint) {
                // max准绳
                val step = 2
                min = (minOfPoint - step).coerceAtLeast(0f)
                max = standardData!! + step
            } else {
                // 取 最大值最小值
                val step = 2
                min = (minOfPoint - step).coerceAtLeast(0f)
                max = maxOfPoint + step
            }
        }

        val totalRange = max - min
        val segmentCount = 4
        // Example: points 55..63 with no standard give 53..65, range 12, step 3, ticks 53, 56, 59,
        // 62, 65. When the floor at 0 leaves a range under 4, a step of 1 is used, so the top tick
        // can exceed max.
        val segmentSize = if (totalRange < segmentCount) {
            1f
        } else {
            totalRange / segmentCount
        }

        return mutableListOf<ElinkScrollAxisBean<Float>>().apply {
            for (i in 0..segmentCount) {
                val format = if (yAxisShowDecimal) "%.1f" else "%.0f"
                val label = String.format(Locale.getDefault(), format, (min + (segmentSize * i)))
                // 数值按固定格式解析，避免本地化小数分隔符导致解析失败
                val value = String.format(Locale.US, format, (min + (segmentSize * i))).toFloat()
                add(ElinkScrollAxisBean(value, label, i))
            }
        }
    }

    /**
     * 颜色
     */
    fun setThemeColor(color: Int) {
        this.themeColor = color
        pointStrokePaint.color = color
        pathPaint.color = this.themeColor
        selectedLinePaint.color = themeColor
        standardLinePaint.color = themeColor
        invalidate()
    }

    /**
     * Y轴字符大小
     *
     * @param fontSize 字号大小 默认为 12 sp
     */
    fun setYAxisLabelSize(fontSize: Float) {
        yAxisTextPaint.textSize = sp2px(fontSize)
        invalidate()
    }

    /**
     * X轴字号大小
     *
     * @param fontSize 字号大小 默认为 12 sp
     */
    fun setXAxisLabelSize(fontSize: Float) {
        xAxisTextPaint.textSize = sp2px(fontSize)
        invalidate()
    }

    /**
     * 更新数据源
     * 不支持多点同一x位置情况
     */
    fun setDataList(dataList: List<ElinkScrollDataBean>, selectedIndex: Int, isScrollMode: Boolean = true, yAxisShowDecimal: Boolean = true, standardData: Float? = null) {
        // Stops any running fling or snap so computeScroll cannot keep moving an offset that is
        // reset below.
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        }
        isInit = true
        this.isScrollMode = isScrollMode
        this.yAxisShowDecimal = yAxisShowDecimal
        this.standardData = standardData
        this.dataList.clear()
        this.dataList.addAll(dataList)

        // Runs after the new data is stored, because it checks the index against the new list
        // size; scroll state is reset afterwards.
        setSelectedIndex(selectedIndex)
        scrollOffset = 0
        downY = 0f
        startX = 0
        lastX = 0
        stopX = 0// 停止时停止值
        isFling = false
        isScrollToPosition = false
        isScrollToPrev = false
        invalidate()
    }


    /**
     * 设置选中项
     */
    private fun setSelectedIndex(selectedIndex: Int) {
        // An out-of-range index gives -1 and a null item for the listener; in non-scroll mode the
        // stored value is that bean's x column, not its list index.
        this.selectedIndex = if (selectedIndex < 0 || selectedIndex >= dataList.size) {
            -1
        } else {
            if (isScrollMode) selectedIndex else dataList[selectedIndex].x
        }
        onItemChanged(this.selectedIndex, if (this.selectedIndex == -1) null else dataList[selectedIndex])
    }

    /**
     * 设置标准线
     */
    fun setStandardData(standardData: Float?) {
        // The standard value can widen the y range, so the axis is recomputed at once.
        this.standardData = standardData
        inScreenPointChanged()
        invalidate()
    }

    // 当前选中项索引（x轴索引）
    private var selectedIndex = 0
    /**
     * Receives the column position and item on every selection change, including programmatic
     * ones.
     */
    private var onItemSelectedListener: OnItemSelectedListener? = null

    interface OnItemSelectedListener {
        fun onItemSelected(index: Int, item: ElinkScrollDataBean? = null)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener){
        this.onItemSelectedListener = listener
    }

    /**
     * 设置x轴，非滚动状态显示
     */
    fun setXAxis(xAxisList: List<ElinkScrollAxisBean<Int>>) {
        // Replaces the column labels used in non-scroll mode; the column width follows their count
        // on the next draw.
        this.xAxisList.clear()
        this.xAxisList.addAll(xAxisList)
        invalidate()
    }

    /**
     * Horizontal pixel span of the plot, ordered so lower is never above upper even on a very
     * narrow view.
     */
    private val pointsInScreen: Range<Int>
        get() {
            val startIndex = axisLineStartX
            val endIndex = (width - paddingEnd)
            return if (startIndex > endIndex) Range(endIndex, startIndex) else Range(startIndex, endIndex)
        }

    /**
     * Ignores positions outside the data. When the chart cannot scroll it only selects; otherwise
     * it animates by whole columns when the target is off screen.
     */
    fun scrollToPosition(position: Int, duration: Int = 500) {
        if (position < 0 || position > dataList.size - 1) {
            return
        }
        if (!canScroll) {
            setSelectedIndex(position)
            invalidate()
            return
        }
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        } else {
            stopX = 0
        }
        // Stops onScrollOffsetChanged from choosing its own selection while this jump animates.
        isScrollToPosition = true;
        val toPrev = position < selectedIndex
        val absDistance = abs(position - selectedIndex)
        selectedIndex = position
        if (isPointInScreen(selectedIndex, toPrev)) {
            // 选中的点在屏幕内 暂时没有动画效果，只是立即刷新
        } else {
            val scrollDistance = (if (toPrev) -xAxisLabelWidth else xAxisLabelWidth) * absDistance
            // If an earlier jump was cut short, its unfinished part (stopX minus lastX) is added,
            // so the offset still lands on a column boundary. Example: 3 columns forward at 100 px
            // gives 300.
            val targetX = if (stopX != 0) scrollDistance + (stopX - lastX) else scrollDistance
            scroller.startScroll(lastX, 0, targetX, 0, duration)
            stopX = lastX + targetX
        }
        onItemChanged(selectedIndex, dataList[selectedIndex])
        postInvalidateOnAnimation()
    }

    /**
     * With toLeft the column's left edge is tested; otherwise the next column's left edge, which
     * is this column's right edge. xOffset is left out; it is nonzero only when canScroll is
     * false.
     */
    private fun isPointInScreen(selectedIndex: Int, toLeft: Boolean): Boolean {
        val index = if (toLeft) selectedIndex else selectedIndex + 1
        val pointX = xAxisLabelWidth * index + scrollOffset + axisLineStartX
        val lower = pointsInScreen.lower
        val upper = pointsInScreen.upper
        return pointX in lower..upper
    }

    /**
     * Called from property initializers, which in Kotlin run after the View super constructor, so
     * resources is already available.
     */
    internal fun sp2px(spVal: Float): Float {
        // spVal sp值
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, resources.displayMetrics)
    }

    internal fun dp2px(dpVal: Float): Float {
        // dpVal dp值
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, resources.displayMetrics)
    }
}
