/*
 * Draws a multi-series line chart across a fixed row of x slots and lets the user pick a slot by
 * touch. setDataList stores the entries, rebuilds one Paint and one Path per series position, and
 * selects an entry. Each entry is tied to a 1-based slot through xAxis and holds one item per
 * series. onSizeChanged and reSetYAxisList recompute the vertical scale from the y tick range.
 * onDraw always paints the grid and bottom labels; with data it then draws the gradient selection
 * line, the series lines and the point markers, in that order. Touches select the entry within one
 * slot spacing, notify the listener and redraw.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Desc: 折线图，点击曲线选中对应x轴坐标的记录
 */
class ElinkLinesView : View {
    /**
     * Entries in caller order. Drawing takes the first entry whose xAxis equals slot+1, and touch
     * selection tests entries in this order.
     */
    private val dataList = arrayListOf<ElinkLinesBean>()

    // y轴刻度值
    private var yAxisList = arrayListOf(40, 80, 120, 160, 200)

    //点半径 dp
    private var pointRadius = dp2px(2.8f)

    // x轴坐标数量
    private var xAxisCount = 7

    //x轴坐标数据
    private val xAxisList = arrayListOf(
        ElinkXAxisBean(0, "00:00"),
        ElinkXAxisBean(12, "06:00"),
        ElinkXAxisBean(24, "12:00"),
        ElinkXAxisBean(36, "18:00"),
        ElinkXAxisBean(48, "24:00")
    )

    // x轴标签颜色，选中、非选中
    private var xAxisLabelSelectedColor = Color.BLACK
    private var xAxisLabelDefaultColor = Color.GRAY

    // 左右间隙 dp
    private var horizontalPadding = dp2px(12F)

    /**
     * Called from doItemClick on every touch that lands on an entry, including repeats of the
     * current selection; setDataList does not call it.
     */
    private var onItemSelectedListener: ((ElinkLinesBean) -> Unit)? = null

    /**
     * 选中项，设置数据时默认选中最后一个
     * */
    private var selectedBean: ElinkLinesBean? = null

    /**
     * 0 is a fully transparent ARGB color, so the selection line does not show until
     * setSelectedLineColor is called.
     */
    private var selectedLineColor: Int = 0

    /**
     * Dashes of 5dp with 2.5dp gaps, shared by every y grid line except the first.
     */
    private val dashPathEffect: DashPathEffect by lazy {
        DashPathEffect(floatArrayOf(dp2px(5F), dp2px(2.5F)), 0F)
    }

    /**
     * Shared by all grid lines; drawYAxisLines switches its color and path effect before drawing
     * each line.
     */
    private val yAxisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = dp2px(0.5F)
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    // y轴线段颜色
    private var yAxisLineColor = Color.GRAY
    private var yAxisDashLineColor = Color.GRAY

    /**
     * Its text size sets textHeight, the band reserved at the bottom for labels that every y
     * position is measured from. Its color is reassigned for each label.
     */
    private val xAxisTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = dp2px(12F)
        style = Paint.Style.FILL
    }

    // 线宽
    private var lineWidth = dp2px(1f)

    /**
     * 线画笔
     * 取x轴某一值，列表中最多的y轴个数作为paint的个数
     * */
    private var linePaint: List<Paint>? = null

    private fun createLinePaint(): List<Paint>? {
        // Rebuilt on every setDataList from the entry with the longest item list; one paint per
        // item position. A null item gets a default color.
        val tempYList = dataList.maxByOrNull { it.yAxisItemList.size }
        // The colors and stroke set here are overwritten at draw time with each item's own color
        // and lineWidth, so these paints mainly fix how many series exist.
        return tempYList?.yAxisItemList?.map {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = it?.color ?: Color.BLACK
                strokeWidth = lineWidth
                isAntiAlias = true
                style = Paint.Style.STROKE
                isDither = true
                isFilterBitmap = true
            }
        }
    }

    /**
     * 线path
     * */
    private var linePath: List<Path>? = null

    private fun createLinePath(): List<Path>? {
        // Sized the same way as linePaint, so index i of a path matches index i of a paint; also
        // rebuilt on every setDataList.
        val tempYList = dataList.maxByOrNull { it.yAxisItemList.size }
        return tempYList?.yAxisItemList?.map {
            Path()
        }
    }

    /**
     * Its color and RadialGradient shader are replaced on every drawSelectLine call.
     */
    private val selectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = dp2px(1F)
    }


    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, resources.displayMetrics
        )
    }


    /**
     * y轴每单位数值对应的高度
     * */
    private var yAxisLineSpace = (realDrawHeight.div(yAxisList.last() - yAxisList.first()))

    /**
     * y轴基准（即曲线绘制的0点、最小值）
     * */
    private var baseYAxis = yAxisList.first()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The vertical scale depends on height, which is 0 before the first layout, so it is
     * recomputed here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initParams()

    }

    /**
     * Example: ticks 40..200 over a drawable height of 320px give 320 / 160 = 2px per unit, so a
     * value of 120 sits (120 - 40) * 2 = 160px above the label band.
     */
    private fun initParams() {
        baseYAxis = yAxisList.first()
        yAxisLineSpace = realDrawHeight.div(yAxisList.last() - yAxisList.first())
    }

    /**
     * Grid and labels draw even with no data. The selection line goes first so lines and points
     * paint over it, and points go last so they cover the line joints.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawYAxisLines(canvas)
        drawXAxisLabels(canvas)
        if (dataList.isNotEmpty()) {
            drawSelectLine(canvas)
            drawDataLines(canvas)
            drawDataPoints(canvas)
        }
    }

    /**
     * 绘制点
     * */
    private fun drawDataPoints(canvas: Canvas) {
        // The slot index is 0-based while entry xAxis is 1-based, so entries with xAxis outside
        // 1..xAxisCount are never drawn.
        for (index in 0 until xAxisCount) {
            val xBean = dataList.firstOrNull { it.xAxis == index + 1 }
            val isSelected = xBean?.xAxis == selectedBean?.xAxis
            xBean?.yAxisItemList?.forEachIndexed { i, bean ->
                if (bean?.yAxis != null) {
                    // The paint list was sized from the longest item list, so i never passes its
                    // last index.
                    val linePaint = linePaint?.get(i)
                    val tempX =
                        paddingStart + horizontalPadding + xAxisSpace * (index)
                    // Values below baseYAxis would fall into the label band, so they are pinned to
                    // its top edge; values above the top tick are not limited.
                    var tempY =
                        height - textHeight - (bean.yAxis!! - baseYAxis) * yAxisLineSpace
                    // 超出范围时，单独处理
                    if (tempY > height - textHeight) {
                        tempY = height - textHeight
                    }
                    linePaint?.run {
                        strokeWidth = lineWidth
                        // The selected slot gets a solid dot at 1.5 times the radius.
                        if (isSelected) {
                            color = bean.color
                            style = Paint.Style.FILL
                            canvas.drawCircle(tempX, tempY, pointRadius * 1.5F, this)
                        } else {
                            // An unselected point gets a colored ring of radius pointRadius, then
                            // a white disc inset by half the stroke width over it, which leaves a
                            // hollow marker.
                            color = bean.color
                            style = Paint.Style.STROKE
                            canvas.drawCircle(tempX, tempY, pointRadius, this)
                            style = Paint.Style.FILL
                            color = Color.WHITE
                            canvas.drawCircle(tempX, tempY, pointRadius - strokeWidth / 2, this)
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断是否有多于一个x轴数据在itemIndex位置有项（可连成线）
     * */
    private fun getItemBeanMoreThan1(itemIndex: Int): Boolean {
        // Counts entries whose item list reaches itemIndex, whether or not the item there is null.
        // A series present in only one entry gets no line, only its point.
        return dataList.filter { it.yAxisItemList.size - 1 >= itemIndex }.size > 1
    }


    /**
     * Maps a series index to whether its path has already had moveTo in the current draw.
     */
    private val pathMovedList = mutableMapOf<Int, Boolean>()

    /**
     * 绘制线
     * */
    private fun drawDataLines(canvas: Canvas) {
        // Paths are rebuilt from scratch on every draw, so they are reset first.
        linePath?.forEach {
            it.reset()
        }
        pathMovedList.clear()
        for (index in 0 until xAxisCount) {
            val xBean = dataList.firstOrNull { it.xAxis == index + 1 }
            xBean?.yAxisItemList?.forEachIndexed { i, bean ->
                val isOtherPath = getItemBeanMoreThan1(i)
                // A null yAxis is skipped without breaking the path, so the line joins the points
                // on either side of the gap.
                if (bean?.yAxis != null && isOtherPath) {
                    val tempPath = linePath?.get(i)
                    val linePaint = linePaint?.get(i)
                    val tempX =
                        paddingStart + horizontalPadding + xAxisSpace * (index)
                    var tempY =
                        height - textHeight - (bean.yAxis!! - baseYAxis) * yAxisLineSpace
                    // 超出范围时，单独处理
                    if (tempY > height - textHeight) {
                        tempY = height - textHeight
                    }

                    // 每条线的首个点moveTo，之后lineTo
                    if (pathMovedList[i] != true) {
                        tempPath?.moveTo(tempX, tempY)
                        pathMovedList[i] = true
                    } else {
                        tempPath?.lineTo(tempX, tempY)
                    }
                    linePaint?.run {
                        strokeWidth = lineWidth
                        color = bean.color
                        style = Paint.Style.STROKE
                    }
                    if (tempPath != null && linePaint != null) {
                        // Drawn after each added point; the last draw of a path contains all of
                        // its segments.
                        canvas.drawPath(tempPath, linePaint)
                    }
                }

            }
        }

    }


    /**
     * x轴标签画笔基线距离，便于定位绘制位置
     * */
    private val fontMetrics
        get() = xAxisTextPaint.fontMetrics

    /**
     * x轴标签高度
     * */
    private val textHeight
        get() = fontMetrics.descent - fontMetrics.ascent

    /**
     * layout 宽
     * */
    private val realDrawWidth
        get() = width - paddingStart - paddingEnd

    /**
     * layout高
     * 去除标签高度
     * */
    private val realDrawHeight
        get() = height - paddingTop - paddingBottom - textHeight

    /**
     * x轴相邻坐标间距
     * 除去左右间隙后均分
     * */
    private val xAxisSpace
        get() = (realDrawWidth - 2 * horizontalPadding). div(xAxisCount - 1)

    /**
     * 画选中竖线(渐变)
     * @param canvas 画布
     */
    private fun drawSelectLine(canvas: Canvas) {
        // Nothing is drawn without a selection. selectedBean need not be in dataList, because only
        // its xAxis is used.
        selectedBean?.let { selectBean ->
            val xAxisIndex = selectBean.xAxis - 1


            // Same slot formula as the points. With width 360px, no view padding,
            // horizontalPadding 36px and 7 slots, the spacing is (360 - 72) / 6 = 48px, so xAxis 4
            // sits at 36 + 48 * 3 = 180px.
            val selectItemStartX = paddingStart + horizontalPadding + xAxisSpace * (xAxisIndex)

            selectedLinePaint.color = selectedLineColor

            // Centered at mid-height with radius height/1.8 and fading to transparent, so the line
            // is strongest in the middle and nearly invisible at its ends.
            val shader = RadialGradient(
                selectItemStartX, height / 2.toFloat(), height / 1.8f,
                selectedLinePaint.color, Color.TRANSPARENT, Shader.TileMode.CLAMP
            )
            selectedLinePaint.shader = shader

            // Runs from the top of the view down to the top of the label band, which sits above
            // the bottom padding.
            canvas.drawLine(
                selectItemStartX,
                0F,
                selectItemStartX,
                height - paddingBottom - textHeight,
                selectedLinePaint
            )
        }

    }


    /**
     * 绘制x轴坐标
     * */
    private fun drawXAxisLabels(canvas: Canvas) {
        /**
         * 最后一个标签width
         * */
        val maxLabelWidth = xAxisTextPaint.measureText(xAxisList.last().value)

        // 相邻标签的索引间隔
        val step = if (xAxisList.size > 2) {
            // The step comes from the first two labels only, so it assumes even spacing. With two
            // or fewer labels it is 0.
            xAxisList[1].index - xAxisList[0].index
        } else {
            0
        }

        /**
         * 标签按索引定位，并以标签宽度的一半居中
         * */
        for (item in xAxisList) {
            // x轴起点
            val tempX = paddingStart + horizontalPadding +
                    xAxisSpace * (if (item.index > 0) item.index - 1 else item.index) -
                    maxLabelWidth / 2
            // Every label is shifted left by half the last label's width. An index above 0 is
            // treated as 1-based, so index 12 is placed at slot 11, while index 0 stays at slot 0.
            xAxisTextPaint.color = xAxisLabelDefaultColor
            selectedBean?.let {
                // 根据相邻标签的索引间隔，计算该标签对应的选中范围，向上取整
                val firstNum = ceil(item.index - step / 2f).toInt()
                val lastNum = ceil(item.index + step / 2f).toInt()
                if (firstNum <= it.xAxis && it.xAxis < lastNum) {
                    xAxisTextPaint.color = xAxisLabelSelectedColor
                } else {
                    xAxisTextPaint.color = xAxisLabelDefaultColor
                }
            }
            canvas.drawText(
                item.value,
                tempX,
                // 基线上移 descent，使文字底部贴住视图底部
                height - fontMetrics.descent,
                xAxisTextPaint
            )
        }

    }

    /**
     * 绘制y轴线
     * */
    private fun drawYAxisLines(canvas: Canvas) {
        yAxisList.forEachIndexed { index, i ->
            if (index != 0) {
                // 线颜色
                yAxisLinePaint.color = yAxisDashLineColor
                // 虚线样式
                yAxisLinePaint.pathEffect = dashPathEffect
            } else {
                // 线颜色
                yAxisLinePaint.color = yAxisLineColor
                // 实线样式
                yAxisLinePaint.pathEffect = null
            }
            // Same mapping as the data points, so the first tick lands at the top of the label
            // band and the last one realDrawHeight above it.
            val tempY = height - textHeight - (i - yAxisList.first()) * yAxisLineSpace
            // Grid lines span the full view width, ignoring padding.
            canvas.drawLine(0f, tempY, width.toFloat(), tempY, yAxisLinePaint)
        }
    }


    /**
     * The y of the last ACTION_DOWN, used to tell vertical scrolling apart from horizontal
     * scrubbing.
     */
    private var downY = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from taking the gesture while the user scrubs along the chart.
                parent.requestDisallowInterceptTouchEvent(true)
                downY = event.y
                doItemClick(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // More than 30dp of vertical drift hands the gesture back to the parent; otherwise
                // each move keeps updating the selection.
                if (abs(event.y - downY) > dp2px(30F)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    doItemClick(event.x, event.y)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
        // Always consumed, so the view keeps receiving MOVE and UP events for this gesture.
        return true
    }

    /**
     * 处理item点击事件
     * */
    private fun doItemClick(eventX: Float, eventY: Float) {
        // The labeled run lets the return leave the forEach after the first match.
        run breaking@{
            dataList.forEach {
                val xAxisIndex = it.xAxis - 1
                val selectItemX = xAxisSpace * xAxisIndex + paddingStart + horizontalPadding
                // The tolerance is a full spacing, so a touch between two slots matches both and
                // the entry earlier in dataList wins. Touches in the bottom band, which covers the
                // labels plus both vertical paddings, fail the realDrawHeight check and are
                // ignored.
                if (abs(selectItemX - eventX) <= xAxisSpace && eventY < realDrawHeight) {
                    selectedBean = it
                    onItemSelectedListener?.invoke(it)
                    invalidate()
                    return@breaking
                }
            }
        }

    }


    /**
     *  设置点击某个点的监听
     * */
    fun setOnItemSelectedListener(listener: (ElinkLinesBean) -> Unit) {
        onItemSelectedListener = listener
    }

    /**
     * 设置x轴标签颜色
     * 选中、非选中
     * */
    fun setXAxisLabelColor(selectedColor: Int = Color.BLACK, defaultColor: Int = Color.GRAY) {
        xAxisLabelSelectedColor = selectedColor
        xAxisLabelDefaultColor = defaultColor
        invalidate()
    }

    fun setSelectedLineColor(color: Int) {
        this.selectedLineColor = color
        invalidate()
    }

    /**
     * 设置y轴线段颜色
     * */
    fun setYAxisLineColor(lineColor: Int, dashLineColor: Int) {
        yAxisLineColor = lineColor
        yAxisDashLineColor = dashLineColor
        invalidate()
    }

    /**
     * 设置曲线线宽
     * @param lineWidth 线宽，dp
     * */
    fun setLineWidth(lineWidth: Float) {
        // Stored in px and applied to the series paints at the next draw.
        this.lineWidth = dp2px(lineWidth)
        invalidate()
    }

    /**
     *   设置左右间隙距离
     *  @param padding 左右间隙，dp
     * */
    fun setHorizontalPadding(padding: Float) {
        horizontalPadding = dp2px(padding)
        invalidate()
    }

    /**
     * 设置x轴数据包括，显示文本，值索引
     * 将需要显示的文本显示即可，不显示，填充为""
     * @param list x坐标文本集合
     * @param xAxisCount x轴数量，不需要每格都绘制标签，包括填充文字也算
     * */
    fun setXAxisLabelList(list: List<ElinkXAxisBean>, xAxisCount: Int) {
        // Replaces the labels and the slot count but leaves data and selection alone, so entries
        // beyond the new count are no longer drawn.
        this.xAxisList.clear()
        this.xAxisList.addAll(list)
        this.xAxisCount = xAxisCount
        invalidate()
    }

    /**
     * 设置线与点 的数据
     * @param list 数据Bean
     * @param selectedBean 选中项，为空时选中最后一个
     * */
    fun setDataList(list: List<ElinkLinesBean>, selectedBean: ElinkLinesBean? = null) {
        // Entries are copied into the view's own list. The paints and paths are then resized to
        // the new longest item list.
        this.dataList.clear()
        this.dataList.addAll(list)
        linePaint = createLinePaint()
        linePath = createLinePath()
        if (list.isNotEmpty()) {
            // With no explicit choice, the last entry in list order is selected, not necessarily
            // the one with the highest xAxis.
            this.selectedBean = selectedBean ?: list.lastOrNull()
        } else {
            this.selectedBean = null
        }
        invalidate()
    }

    /**
     * 重置y轴坐标范围
     * @param maxOver200 最大值 是否超过200
     * */
    fun reSetYAxisList(maxOver200: Boolean) {
        // Only these two ranges exist, and the first value becomes the baseline.
        if (maxOver200) yAxisList = arrayListOf(60, 120, 180, 240, 300)
        else yAxisList = arrayListOf(40, 80, 120, 160, 200)
        // Recomputes the baseline and px per unit before redrawing. For example, 60..300 over
        // 320px gives 320 / 240, about 1.33px per unit.
        initParams()
        invalidate()
    }


}
