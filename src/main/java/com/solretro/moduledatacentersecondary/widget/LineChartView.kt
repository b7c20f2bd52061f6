/*
 * Draws an interactive line chart with dashed horizontal bands and value labels on the left,
 * column labels and two date strings along the bottom, a polyline through the data points, and a
 * highlighted point with a fading vertical marker. Callers supply data through the setters: values
 * with their min and max, column labels and the column count, optional fixed y labels, and colors.
 * Only some of these setters redraw the view. onSizeChanged derives the drawing box from the view
 * size and padding. Each onDraw first recomputes the left edge from the label width, then draws in
 * a fixed order in which drawDataLinePath writes each point's screen x and y back into its
 * LineDrawBean. The marker, the dots and touch hit-testing in whoClick all read those stored
 * coordinates, and a selection is reported to OnSelectListener.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import com.normevik.modulebase.utils.NumUtils

/**
 * @Description 折线图
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    /**
     * 辅助线宽度
     */
    private val dp0_5 = dp2px(0.5f)
    private val dp1 = dp2px(1f)
    private val dp1_5 = dp2px(1.5f)
    private val dp2 = dp2px(2f)
    private val dp4 = dp2px(4f)
    private val dp24 = dp2px(24f)

    /**
     * Shared by every draw step. Each step sets the color, style, width, alignment or shader it
     * needs first, so a step that skips one of these inherits whatever the previous step left
     * behind.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //虚线部分画笔
    private var dashLineColor = Color.parseColor("#80FFFFFF")
    private var axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Used only to measure text into textRect, so measuring never disturbs the drawing state of
     * mPaint.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG) //用于测量文字的画笔
    private val textRect = Rect()

    //x轴坐标文字颜色
    private var xAxisTextColor = Color.parseColor("#80FFFFFF")

    //x轴坐标文字颜色--被选中的样式
    private var axisTextSelectedColor = Color.WHITE
    private val xAxisTextSize = dp2px(12f).toInt()


    //垂直均分的等分
    private var verticalPathPartCount = 4

    //垂直均分部分高度
    private var verticalPartHeight = dp2px(45f)

    //方向绘制区域顶部留白区域
    private var topSpace = dp2px(10f)

    //方向绘制区域底部留白区域
    private var bottomSpace = dp2px(30f)


    //x轴数据数量
    private var xAxisPointCount = 7

    //底部日期文字大小
    private val bottomDayTextSize = dp2px(10f).toInt()
    private var bottomDayTextColor = Color.BLACK

    //折现颜色
    private var lineColor = Color.WHITE

    //被选中的线颜色
    private var selectLineColor = Color.WHITE

    //点中心颜色
    private var circleInnerColor = Color.RED

    //折现宽度
    private var lineWidth = dp2px(2f)

    //点直径
    private var circleWidth = dp2px(8f)
    /**
     * Vertical drift in pixels beyond which checkNextPage ignores a horizontal fling.
     */
    private val dp50 = dp2px(50f).toInt()
    /**
     * Vertical drift in pixels beyond which a move gives the gesture back to the parent instead of
     * moving the selection.
     */
    private val dp30 = dp2px(30f).toInt()
    /**
     * Left edge of the grid. onSizeChanged sets it from paddingStart, and fitStartX replaces it on
     * every draw with the y-label width plus paddingStart.
     */
    private var startX = 0f

    private var endX = 0f
    private var downX = 0f
    private var downY = 0f

    //底部日期文字
    private var bottomDayStr: Array<String>? = null

    /**
     * 是否强制自定义Y轴坐标
     */
    private var forceCustomYAxisCoordinates = false

    /**
     * y轴坐标数组
     */
    private var yAxisCoordinatesArray: Array<String>? = null

    /**
     * 折线开始的坐标
     */
    private var startColumnX = 0f

    /**
     * 折线开始的y轴的坐标
     */
    private var startColumnY = 0f

    /**
     * 折线结束的坐标
     */
    private var endColumnX = 0f

    private var endColumnY = 0f

    /**
     * 图形线部分实际宽度
     */
    private var xPart //=（endColumnX-startColumnX）/（xAxisPointCount-1） 其中有两个宽度是点的宽度
            = 0f

    /**
     * 底部x轴文字， 底部线坐标文字
     */
    private var xAxisCoordinatesArray: SparseArray<String>? = null

    private val linePath = Path()

    /**
     * Set once a fling has reported a page change, so the same gesture cannot report it twice.
     * ACTION_DOWN resets it.
     */
    private var isLoadNext = false

    //Y轴坐标显示值的除数
    var multipleYCoordinator = 1

    /**
     * 最小最大值
     */
    private var maxAllValue = 0f
    private var minAllValue = 0f

    /**
     * 底部线的y坐标
     */
    private var endLineY = 0f

    /**
     * 图形Y轴实际绘制区域高度
     */
    private var drawCharHeight = 0f
    private var onSelectListener: OnSelectListener? = null
    /**
     * Selected point, matched against others by invertIndex. It controls the marker line, the
     * enlarged dot and the highlighted x label.
     */
    private var selectedBean: LineDrawBean? = null
    private var dataList: ArrayList<LineDrawBean>? = null
    /**
     * Dashes 2dp long with 1dp gaps, used for the horizontal band lines.
     */
    private var mDashPathEffect: DashPathEffect? = DashPathEffect(floatArrayOf(dp2, dp1), 0f)
    private var mMiddlePathEffect: DashPathEffect

    private var mVelocityTracker: VelocityTracker? = null
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The initial dp values of topSpace and bottomSpace are replaced by the padding here, so
        // vertical margins come only from padding once the view has been laid out.
        startX = paddingStart.toFloat()
        endX = (width - paddingEnd).toFloat()
        startColumnX = startX + dp24
        endColumnX = endX - dp24
        topSpace = paddingTop.toFloat()
        bottomSpace = paddingBottom.toFloat()
        //垂直分区高度
        verticalPartHeight = (height - topSpace - bottomSpace) / verticalPathPartCount
        endLineY = height - bottomSpace

        //实际的xPart
        calXpart()
        startColumnY = topSpace
        endColumnY = endLineY
        drawCharHeight = endColumnY - startColumnY
    }

    private fun calXpart() {
        // Two dot widths are reserved so the end dots stay inside the columns. Example: endColumnX
        // 300, startColumnX 20, circleWidth 8 and 7 columns gives (300 - 20 - 16) / 6 = 44 px.
        xPart = (endColumnX - startColumnX - circleWidth * 2) / (xAxisPointCount - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This must run before the other draw steps because it moves startX and startColumnX,
        // which every later step reads.
        fitStartX()
        drawXAxisLine(canvas) //横向虚线
        drawYAxisCoordinate(canvas) //y轴坐标
        drawXAxisCoordinate(canvas) //x轴坐标
        drawBottomDayStr(canvas)
        // This must run before drawSelectLine and drawDataCircleStroke, which read the x and y it
        // stores in each bean during this frame.
        drawDataLinePath(canvas) //画数据折现
        drawSelectLine(canvas) //画被选中的线
        drawDataCircleStroke(canvas) //画数据点，被选中的点
    }

    /**
     * 适应y轴坐标文字宽度
     */
    private fun fitStartX() {
        val yAxis = yAxisCoordinatesArray
        // The widest label is taken to be either the first forced custom label or the top value as
        // a float string. For example, 100 divided by 1 is measured as "100.0".
        if (forceCustomYAxisCoordinates && yAxis != null && yAxis.size > 0) {
            resetTextBound(yAxis[0], xAxisTextSize.toFloat())
        } else {
            resetTextBound((maxAllValue / multipleYCoordinator).toString(), xAxisTextSize.toFloat())
        }
        startX = (textRect.width() + paddingStart).toFloat()
        // Example: with a label 30 px wide and paddingStart 16, startX is 46, and the first column
        // begins 0.7 * 24dp further right.
        startColumnX = startX + dp24 * 0.7f
        calXpart()
    }

    /**
     * 画垂直均分区域
     */
    private fun drawXAxisLine(canvas: Canvas) {
        axisPaint.color = dashLineColor //虚线
        axisPaint.pathEffect = mDashPathEffect
        axisPaint.strokeWidth = dp0_5
        // Draws one dashed line per band at its top edge. The bottom edge is covered by the solid
        // line drawn below.
        for (i in 0 until verticalPathPartCount) {
            val rectfTop = topSpace + verticalPartHeight * i
            canvas.drawLine(startX, rectfTop, endX, rectfTop, axisPaint)
        }


        //底部线
        mPaint.color = dashLineColor
        mPaint.strokeWidth = dp0_5
        mPaint.style = Paint.Style.FILL
        // The bottom axis starts at x 0 rather than startX, so it runs under the y labels as well.
        canvas.drawLine(0f, endLineY, endX, endLineY, mPaint)
    }

    /**
     * Y轴坐标
     *
     * @param canvas
     */
    private fun drawYAxisCoordinate(canvas: Canvas) {
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = xAxisTextColor
        mPaint.textAlign = Paint.Align.RIGHT
        val yAxisCoordinatesArray = yAxisCoordinatesArray
        val dataList = dataList
        // Custom labels are used only when there is exactly one per band and either they are
        // forced or no data is loaded. Otherwise labels are computed from the data range.
        if (yAxisCoordinatesArray != null && yAxisCoordinatesArray.size == verticalPathPartCount && (forceCustomYAxisCoordinates || dataList == null || dataList != null && dataList.isEmpty())) {
            for (i in 0 until verticalPathPartCount) {
                canvas.drawText(
                    yAxisCoordinatesArray[i], startX - dp1,
                    topSpace + dp2 + verticalPartHeight * i, mPaint
                )
            }
        } else {
            // Each label is the value at the top of its band, rounded half-up to one decimal.
            // Example: max 100, min 0 and 4 bands give 100, 75, 50 and 25. The loop runs only 0
            // until the band count, so the minimum itself is never labelled.
            for (i in 0 until verticalPathPartCount) {
                canvas.drawText(
                    NumUtils.getFloatRoundHalfUp(
                        (maxAllValue - (maxAllValue - minAllValue) / verticalPathPartCount * i) / multipleYCoordinator.toFloat(),
                        1
                    ).toString(),
                    startX, topSpace + dp2 + verticalPartHeight * i, mPaint
                )
            }
        }
    }

    /**
     * 画x轴数据坐标
     *
     * @param canvas
     */
    private fun drawXAxisCoordinate(canvas: Canvas) {
        //底部线坐标文字
        if (xAxisCoordinatesArray == null) {
            return
        }
        if (xAxisCoordinatesArray!!.size() == 0) {
            return
        }
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = xAxisTextColor
        mPaint.textAlign = Paint.Align.CENTER
        val offsetTextPadding = dp2px(10f).toInt()
        var i = 0
        val size = xAxisCoordinatesArray!!.size()
        while (i < size) {
            val xStr: String = xAxisCoordinatesArray!!.valueAt(i)
            val invertIndex: Int = xAxisCoordinatesArray!!.keyAt(i)
            // Labels whose key is not below the column count are skipped, so a sparse array may
            // hold more keys than are drawn.
            if (invertIndex < xAxisPointCount) {
                resetTextBound(xStr, xAxisTextSize.toFloat())
                // Label centre for column invertIndex. Data points use the same startColumnX +
                // lineWidth + invertIndex * xPart.
                val rectFLeft = startColumnX + lineWidth + xPart * invertIndex
                // With no selection the color stays the plain color set above. With a selection
                // each label is recolored, because the previous label may have switched the shared
                // paint to the selected color.
                if (selectedBean != null) {
                    if (selectedBean!!.invertIndex == invertIndex) {
                        mPaint.color = axisTextSelectedColor
                    } else {
                        mPaint.color = xAxisTextColor
                    }
                }
                canvas.drawText(
                    xStr,
                    rectFLeft,
                    endLineY + offsetTextPadding + textRect.height(),
                    mPaint
                )
            }
            i++
        }
    }

    /**
     * 画底部日期文字
     *
     * @param canvas
     */
    private fun drawBottomDayStr(canvas: Canvas) {
        val bottomDayStr = bottomDayStr
        if (bottomDayStr == null || bottomDayStr.isEmpty()) {
            return
        }
        mPaint.textSize = bottomDayTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = bottomDayTextColor
        mPaint.textAlign = Paint.Align.LEFT
        if (!TextUtils.isEmpty(bottomDayStr[0])) {
            // The first string is drawn at the left grid edge. The second is right-aligned by hand
            // at endX by subtracting its measured width, because the paint is left-aligned.
            canvas.drawText(bottomDayStr[0], startX, height - dp4, mPaint)
        }
        if (bottomDayStr.size > 1) {
            if (!TextUtils.isEmpty(bottomDayStr[1])) {
                resetTextBound(bottomDayStr[1], bottomDayTextSize.toFloat())
                canvas.drawText(
                    bottomDayStr[1],
                    endX - textRect.width(),
                    height - dp4,
                    mPaint
                )
            }
        }
    }

    private fun drawDataLinePath(canvas: Canvas) {
        // The path is cleared even when there is no data, so an old line is never redrawn.
        linePath.reset()
        //这里开始绘制数据线
        val dataList = dataList ?: return
        mPaint.strokeWidth = lineWidth
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.color = lineColor
        // A single point gets its coordinates but no path, so only its dot is drawn later.
        if (dataList.size == 1) {
            mPaint.style = Paint.Style.FILL_AND_STROKE
            val lineDrawBean = dataList[0]
            lineDrawBean.x = startColumnX + lineWidth + lineDrawBean.invertIndex * xPart
            // Values above max are clamped to the top. Values below min are not clamped and fall
            // below the bottom axis. Example: min 0, max 100, value 25 and drawCharHeight 200
            // gives (1 - 0.25) * 200 = 150 px below the top.
            val rectY = if (lineDrawBean.value > maxAllValue) {
                0f
            } else {
                (1 - (lineDrawBean.value - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
            }
            lineDrawBean.y = startColumnY + rectY
        } else {
            for (i in dataList.indices) {
                val lineDrawBean = dataList[i]
                lineDrawBean.x = startColumnX + lineWidth + lineDrawBean.invertIndex * xPart
                val rectY = if (lineDrawBean.value > maxAllValue) {
                    0f
                } else {
                    (1 - (lineDrawBean.value - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
                }
                lineDrawBean.y = startColumnY + rectY
                // The path is joined in list order, not by invertIndex, so the list must be sorted
                // by column for the line to run left to right.
                if (i == 0) {
                    linePath.moveTo(lineDrawBean.x, lineDrawBean.y)
                } else {
                    linePath.lineTo(lineDrawBean.x, lineDrawBean.y)
                }
            }
            mPaint.style = Paint.Style.STROKE
            canvas.drawPath(linePath, mPaint)
        }
    }

    /**
     * 画数据圆点 数据圆环
     *
     * @param canvas
     */
    private fun drawDataCircleStroke(canvas: Canvas) {
        val dataList = dataList ?: return
        //画所有的点
        mPaint.strokeWidth = lineWidth
        // Because FILL_AND_STROKE uses a stroke width of lineWidth, each dot extends half a
        // lineWidth beyond the radius passed to drawCircle.
        mPaint.style = Paint.Style.FILL_AND_STROKE
        for (i in dataList.indices) {
            drawPoint(dataList[i], canvas)
        }
    }

    /**
     * 图形上的圆点，绘制
     *
     * @param circle
     * @param canvas
     */
    private fun drawPoint(circle: LineDrawBean, canvas: Canvas) {
        // A selected point is drawn as a ring: a larger disc in the line color, then the inner
        // disc on top in circleInnerColor. Any other point is drawn as a single disc in the line
        // color.
        if (isSelecePoint(circle)) {
            mPaint.color = lineColor
            canvas.drawCircle(
                circle.x,
                circle.y,
                (circleWidth + lineWidth) / 2,
                mPaint
            )
            mPaint.color = circleInnerColor
            canvas.drawCircle(circle.x, circle.y, circleWidth / 2, mPaint)
        } else {
            mPaint.color = lineColor
            canvas.drawCircle(
                circle.x,
                circle.y,
                circleWidth / 2,
                mPaint
            )
        }
    }

    /**
     * 是否是已选择点原型
     *
     * @param circle
     * @return
     */
    private fun isSelecePoint(circle: LineDrawBean): Boolean {
        if (selectedBean != null) {
            if (selectedBean!!.invertIndex == circle.invertIndex) {
                return true
            }
        }
        return false
    }

    private fun drawSelectLine(canvas: Canvas) {
        val lineDrawBean = selectedBean ?: return
        mPaint.strokeWidth = dp1
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.color = selectLineColor
        // The gradient is centred at mid-height with radius height / 1.8, so the line is strongest
        // in the middle and fades toward both ends.
        val circleRadius = height / 1.8f
        val radialGradient = RadialGradient(
            lineDrawBean.x,
            height / 2.0f, circleRadius, selectLineColor,
            Color.TRANSPARENT, Shader.TileMode.CLAMP
        )
        mPaint.shader = radialGradient
        canvas.drawLine(lineDrawBean.x, 0f, lineDrawBean.x, height - bottomSpace, mPaint)
        // The shader is cleared so the dots drawn next on the shared paint are not tinted by the
        // gradient.
        mPaint.shader = null
    }


    /**
     * 触摸位置是否已被选择
     *
     * @param event
     * @return
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The parent is asked not to intercept, so horizontal drags keep moving the
                // selection across columns.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                isLoadNext = false
                whoClick(downX, downY)
            }

            MotionEvent.ACTION_MOVE -> {
                // A vertical drift of more than 30dp hands the gesture back to the parent, for
                // example so a surrounding list can scroll. Smaller drift keeps following the
                // finger.
                if (Math.abs(event.y - downY) > dp30) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    whoClick(event.x, event.y)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always consuming the event keeps the ACTION_MOVE and ACTION_UP events of the gesture
        // coming to this view.
        return true
    }

    /**
     * 左右滑动，加载下一页
     *
     * @param event
     */
    private fun checkNextPage(event: MotionEvent) {
        //横向滑动速度
        val tracker = mVelocityTracker ?: return
        if (isLoadNext) {
            return
        }
        // The velocity is computed in pixels per second. A fling faster than 800 to the right
        // reports false, and one faster than 800 to the left reports true, only while the vertical
        // drift stays under 50dp. The tracker is then recycled and dropped, so each tracker is
        // evaluated at most once.
        tracker.computeCurrentVelocity(1000)
        if (Math.abs(event.y - downY) < dp50) {
            val velocityX = tracker.xVelocity
            if (velocityX > 800) {
                isLoadNext = true
                if (onSelectListener != null) {
                    onSelectListener!!.onSelectNextPage(false)
                }
            } else if (velocityX < -800) {
                isLoadNext = true
                if (onSelectListener != null) {
                    onSelectListener!!.onSelectNextPage(true)
                }
            }
        }
        tracker.clear()
        tracker.recycle()
        mVelocityTracker = null
    }

    /**
     * 根据触摸位置选中数据点
     */
    private fun whoClick(downX: Float, downY: Float) {
        val dataList = dataList ?: return
        // Scanning from the end means that when hit zones overlap, the later point in the list
        // wins.
        for (i in dataList.indices.reversed()) {
            val circle = dataList[i]
            // The hit zone reaches twice the dot width to either side of the point's stored x and
            // covers everything above the bottom axis. This depends on the coordinates stored by
            // the last draw.
            if (Math.abs(circle.x - downX) <= circleWidth * 2 && downY < endLineY) {
                selectedBean = circle
                if (onSelectListener != null) {
                    onSelectListener!!.onSelectListener(selectedBean!!, true)
                }
                invalidate()
                return
            }
        }
        // A touch that hits no point clears the selection.
        selectedBean = null
    }

    /**
     * x轴坐标
     *
     * @param xAxisCoordinatesArray
     */
    fun setXAxisCoordinatesArray(
        xAxisCoordinatesArray: SparseArray<String>?,
        bottomDayStr: Array<String>?,
        xAxisPointCount: Int
    ) {
        this.xAxisCoordinatesArray = xAxisCoordinatesArray
        this.bottomDayStr = bottomDayStr
        this.xAxisPointCount = xAxisPointCount
        // xPart depends on the column count, so it is recomputed here as soon as the count
        // changes.
        calXpart()
        invalidate()
    }

    fun setYAxisCoordinatesArray(yAxisCoordinatesArray: Array<String>?) {
        setYAxisCoordinatesArray(yAxisCoordinatesArray, false)
    }

    /**
     * 设置自定义Y轴坐标系
     *
     * @param yAxisCoordinatesArray y轴坐标
     * @param forceCustomYAxisCoordinates 是否强制按照自定义y轴坐标绘制
     */
    fun setYAxisCoordinatesArray(
        yAxisCoordinatesArray: Array<String>?,
        forceCustomYAxisCoordinates: Boolean
    ) {
        this.yAxisCoordinatesArray = yAxisCoordinatesArray
        this.forceCustomYAxisCoordinates = forceCustomYAxisCoordinates
        // A null or empty array keeps the previous band count. A non-empty array sets one band per
        // label, and the band height is recomputed from the current size.
        if (yAxisCoordinatesArray == null || yAxisCoordinatesArray.size == 0) {
            return
        }
        verticalPathPartCount = yAxisCoordinatesArray.size
        verticalPartHeight = (height - topSpace - bottomSpace) / verticalPathPartCount
    }

    /**
     * 设置view颜色及样式
     *
     * @param selectLineColor
     * @param lineColor
     * @param circleInnerColor
     * @param lineWidth
     * @param circleWidth
     */
    fun setViewColors(
        selectLineColor: Int,
        lineColor: Int,
        circleInnerColor: Int,
        lineWidth: Float,
        circleWidth: Float
    ) {
        // These take effect on the next draw. circleWidth also feeds xPart through the calXpart
        // call in fitStartX.
        this.selectLineColor = selectLineColor
        this.lineColor = lineColor
        this.circleInnerColor = circleInnerColor
        this.lineWidth = lineWidth
        this.circleWidth = circleWidth
    }

    /**
     * 填充数据
     *
     * @param dataList
     * @param maxAllValue
     */
    fun setDataList(
        dataList: ArrayList<LineDrawBean>?,
        maxAllValue: Float,
        minAllValue: Float
    ) {
        this.dataList = dataList
        var maxAllValue = maxAllValue
        var minAllValue = minAllValue
        // Example: when max and min are both 5, the range becomes 4 to 6, so a flat series draws
        // across the middle of the chart.
        if (maxAllValue == minAllValue) {
            maxAllValue += 1f
            minAllValue -= 1f
        }
        this.maxAllValue = maxAllValue
        this.minAllValue = minAllValue
        // A new data set always drops the previous selection.
        selectedBean = null
        invalidate()
    }

    /**
     * listener设置
     *
     * @param onSelectListener
     */
    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * 根据索引选中某数据
     *
     * @param invertIndex
     */
    fun setSelectedBean(invertIndex: Int) {
        val dataList = dataList ?: return
        for (bean in dataList) {
            if (bean.invertIndex == invertIndex) {
                selectedBean = bean
                if (onSelectListener != null) {
                    // The listener receives false here, which tells it the selection came from
                    // code, whereas whoClick passes true for touches.
                    onSelectListener!!.onSelectListener(selectedBean!!, false)
                }

                // postInvalidate lets this be called from a thread other than the UI thread.
                postInvalidate()
                return
            }
        }
        selectedBean = null
    }

    fun setAxisColors(
        axisTextColor: Int,
        axisTextSelectedColor: Int,
        axisLineColor: Int,
        bottomDayColor: Int
    ) {
        // A zero argument leaves the matching color unchanged, so a value of 0, which is fully
        // transparent, cannot be set through this method.
        if (axisTextColor != 0) {
            xAxisTextColor = axisTextColor
        }
        if (axisTextSelectedColor != 0) {
            this.axisTextSelectedColor = axisTextSelectedColor
        }
        if (axisLineColor != 0) {
            dashLineColor = axisLineColor
        }
        if (bottomDayColor != 0) {
            bottomDayTextColor = bottomDayColor
        }
    }

    /**
     * 取消选择
     */
    fun setSelectNull() {
        selectedBean = null
    }

    interface OnSelectListener {
        fun onSelectListener(selectedBean: LineDrawBean, clickBySelf: Boolean)

        fun onSelectNextPage(nextPage: Boolean)
    }

    /**
     * Converts using the system display metrics rather than this view's resources.
     */
    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem()
                .displayMetrics
        )
    }

    /**
     * The result goes into the shared textRect, which callers read right after this call. Any
     * measurement in between would overwrite it.
     */
    private fun resetTextBound(str: String, textSize: Float) {
        textPaint.textSize = textSize
        textPaint.style = Paint.Style.FILL
        textPaint.getTextBounds(str, 0, str.length, textRect)
    }


    /**
     * The caller fills value and invertIndex, where invertIndex is the column and the key for
     * selection. x and y are screen coordinates written by drawDataLinePath on each draw.
     */
    class LineDrawBean(
        var showValue: String = "",
        var value: Float = 0f,
        var time: Long = 0,
        var invertIndex: Int = 0
    ) {
        var x = 0f
        var y = 0f

    }

    init {
        axisPaint.strokeWidth = dp0_5
        axisPaint.color = dashLineColor
        axisPaint.pathEffect = mDashPathEffect
        axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // mMiddlePathEffect has no initializer, so it must be assigned here.
        mMiddlePathEffect = DashPathEffect(floatArrayOf(dp1_5, dp4), 0f)
        // Below API 26 the view is drawn on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //低于 Android O 时使用软件绘制
            this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }
}
