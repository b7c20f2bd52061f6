/*
 * Draws a horizontally scrollable chart of paired high and low readings on a fixed 40–200 scale,
 * with a vertical selection line in the middle of the plot. setData stores a reversed copy of the
 * list and jumps to its far end. onTouchEvent either drags mOffset directly or starts an
 * OverScroller fling. computeScroll advances that fling, then snaps to the nearest item and
 * reports it through OnSelectListener. onDraw derives every point's x from mOffset on each frame,
 * so mOffset is the one scroll state shared by touch, scroller and drawing, and the geometry it
 * relies on is only set once onSizeChanged has run calStartXY.
 */
package com.normevik.sphygmometer.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.sphygmometer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class SphyLineChartScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Receives positions in the caller's original list order; the view converts from its reversed
     * internal index with size - 1 - i.
     */
    var selectListener: OnSelectListener? = null

    /**
     * Only switches which y-axis label set is drawn; plotted values stay on the mmHg scale either
     * way.
     */
    private var isKpa = false

    /**
     * Held in reverse of the order given to setData; item i sits itemWidthPx * i to the right of
     * item 0.
     */
    private var dataList = emptyList<DataBean>()

    /**
     * Drawn as two half-transparent dashed lines across the plot, mapped through getYPx like any
     * data value.
     */
    private var avgHigh = 0f
    private var avgLow = 0f

    private val highPath by lazy {
        Path()
    }
    private val lowPath by lazy {
        Path()
    }

    /**
     * Plot bounds set in calStartXY: the left edge sits past the y labels plus 4dp, and the bottom
     * edge leaves bottomTextHeight for the dates.
     */
    private var startLineX = 0f
    private var startLineY = 0f
    private var endLineX = 0f
    private var endLineY = 0f

    /**
     * Spacing between neighbouring items, truncated to whole pixels; it is also the unit that
     * scrolling snaps to.
     */
    private var itemWidthPx = 0

    /**
     * Gap between the five horizontal grid lines, a quarter of the plot height.
     */
    private var itemHeightPx = 20f
    private val textRect by lazy {
        Rect()
    }
    /**
     * Shared by every draw step, each of which sets the color, alpha, style, stroke and path
     * effect it relies on, so a setting left by one step carries into the next.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG)
    }

    private val dp4 = 4f.dp2px()
    private val bottomTextHeight = 20f.dp2px() // x轴日期文字区域高度

    /**
     * Read top to bottom by drawXYAxis, one label per grid line; the kPa array pairs with these by
     * position.
     */
    private val yAxisValueMMHG by lazy { arrayOf("200", "160", "120", "80", "40") }
    private val yAxisValueKpa by lazy { arrayOf("26.7", "21.3", "16.0", "10.7", "5.3") }

    /**
     * Values at or above maxValue pin to the top line, and values at or below minValue pin to the
     * bottom line, matching the outer labels.
     */
    private val maxValue = 200f
    private val minValue = 40f

    /**
     * Index in the reversed list of the item given the halo this frame, or -1; recomputed on every
     * drawLinePathAndCircle.
     */
    private var selectIndex = -1
    private var axisLineColor = 0xff
    private var textColor = 0xff
    private var highColor = 0xff
    private var lowColor = 0xff
    private var highColor50 = 0xff
    private var lowColor50 = 0xff

    private var textSize = 10f.dp2px()

    private var yAxisWidth = 0

    private val mVelocityTracker by lazy { VelocityTracker.obtain() }
    private val mScroller by lazy { OverScroller(context) }


    private val circleInnerRadius = 2.5f.dp2px() //内层圆半径2.5
    private val circleOuterRadius = 6.5f.dp2px() // 外层圆半径6.5

    private val lineWidth = 1f.dp2px()            //折线宽度1
    private var mDashPathEffect = DashPathEffect(floatArrayOf(2f.dp2px(), 1f.dp2px()), 0f)

    /**
     * mOffset is the scroll distance in pixels, kept within 0..mMaxOffset; at mOffset = k *
     * itemWidthPx, item k is centred on the selection line.
     */
    private var mMaxOffset = 0f
    private var mOffset = 0f

    private var selectLineX = 0f

    /**
     * mIsFling marks that a snap is still owed once the scroller stops; mOldOffset is the offset
     * the running scroller animation counts from, since scroller positions start at 0.
     */
    private var mIsFling = false
    private var mOldOffset = 0f
    private var mCurX = 0f

    /**
     * Down position for tap detection; upX holds a pending tap x until the next draw hit-tests it,
     * with -1 meaning none.
     */
    private var downX = -1f
    private var downY = -1f
    private var upX = -1f


    private var mIsShowScaleInterval = false

    init {
        // API 26以下关闭硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        context.obtainStyledAttributes(
            attrs, R.styleable.SphyLineChartScrollView, defStyleAttr, 0
        ).apply {
            axisLineColor = getColor(R.styleable.SphyLineChartScrollView_scrollAxisColor, Color.parseColor("#dcdcdc"))
            textColor = getColor(R.styleable.SphyLineChartScrollView_scrollTextColor, Color.parseColor("#999999"))
            highColor = getColor(R.styleable.SphyLineChartScrollView_scrollHighColor, Color.parseColor("#fc673d"))
            lowColor = getColor(R.styleable.SphyLineChartScrollView_scrollLowColor, Color.parseColor("#04a1fe"))
            textSize = getDimension(R.styleable.SphyLineChartScrollView_scrollScaleTextSize, 10f.dp2px())
        }

        // Measures the string from maxValue.toString(), "200.0", so the reserved label width fits
        // that text rather than the shorter drawn labels.
        resetTextBound(maxValue.toString(), textSize)
        yAxisWidth = textRect.width() + dp4.toInt()
    }

    /**
     * Under wrap_content (AT_MOST) each side takes a fixed 100dp; otherwise the given size is used
     * as is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = 100f.dp2px().toInt()
        val height = 100f.dp2px().toInt()
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val realWidth: Int =
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) width else widthSize
        val realHeight: Int =
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) height else heightSize
        setMeasuredDimension(realWidth, realHeight)
    }

    /**
     * Order matters: calcOffset needs itemWidthPx from calStartXY, and moveToEnd needs the new
     * mMaxOffset.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        calStartXY()
        calcOffset()
        moveToEnd()
    }

    private fun calStartXY() {
        // Example: width 760, no padding and yAxisWidth 60 give 700 / 7 = 100 px per item, about
        // seven items across the plot.
        itemWidthPx = (width - paddingStart - paddingEnd - yAxisWidth) / 7
        halfItemWidth = itemWidthPx / 2f
        itemHeightPx = (height - paddingTop - bottomTextHeight) / 4f
        startLineX = paddingStart + yAxisWidth + dp4
        startLineY = paddingTop.toFloat()

        endLineX = (width - paddingEnd).toFloat()
        endLineY = height - bottomTextHeight

        selectLineX = (endLineX + startLineX) / 2
    }

    private var halfItemWidth = 0f

    /**
     * Axes and labels are drawn even with no data; the selection line, averages and series are
     * drawn only when items exist.
     */
    override fun onDraw(canvas: Canvas) {
        drawXYAxis(canvas)
        if (dataList.isEmpty()) return
        mPaint.color = axisLineColor

        // Uses the 1px stroke just set by drawXYAxis.
        canvas.drawLine(selectLineX, startLineY, selectLineX, endLineY, mPaint)

        drawAvgDashPath(canvas)
        drawLinePathAndCircle(canvas)
    }

    /**
     * Once laid out, moveToEnd sets mIsFling, so the next computeScroll snaps by 0 and reports
     * onMiddleSelect(size - 1 - (size - 1)), which is index 0 of the given list.
     */
    fun setData(list: List<DataBean>, avgHigh: Float, avgLow: Float, isKpa: Boolean = false) {
        dataList = list.reversed()
        this.avgHigh = avgHigh
        this.avgLow = avgLow
        this.isKpa = isKpa
        calcOffset()
        mOldOffset = mMaxOffset
        moveToEnd()
    }

    public fun refreshUnit(isKpa: Boolean) {
        this.isKpa = isKpa
        // selectIndex is in reversed order. With no halo it is -1, which gives size; that falls
        // outside indices, so the callback is skipped.
        val index = (dataList.size - 1) - selectIndex
        if (index in dataList.indices) {
            selectListener?.onMiddleSelect(index)
        }
        invalidate()
    }

    /**
     * 设置是否显示刻度尺度
     * @param isShowScaleInterval
     */
    fun setShowScaleInterval(isShowScaleInterval: Boolean) {
        mIsShowScaleInterval = isShowScaleInterval
        invalidate()
    }

    public fun refresh() {
        invalidate()
    }

    /**
     * Jumps without animation; mIsFling makes the next computeScroll snap and report the middle
     * item.
     */
    public fun moveToEnd() {
        mIsFling = true
        mOffset = mMaxOffset
        invalidate()
    }

    /**
     * Alpha is set after the color because setting the color replaces alpha too; the path effect
     * is cleared at the end so later lines and circles draw solid.
     */
    private fun drawAvgDashPath(canvas: Canvas) {
        mPaint.strokeWidth = lineWidth
        mPaint.pathEffect = mDashPathEffect
        mPaint.color = highColor
        mPaint.alpha = 128
        val highY = getYPx(avgHigh)
        canvas.drawLine(startLineX, highY, endLineX, highY, mPaint)

        mPaint.color = lowColor
        mPaint.alpha = 128
        val lowY = getYPx(avgLow)
        canvas.drawLine(startLineX, lowY, endLineX, lowY, mPaint)

        mPaint.pathEffect = null
    }

    private fun drawLinePathAndCircle(canvas: Canvas) {
        // 不可见数据不进行绘制
        var startIndex = (mOffset - itemWidthPx * 4.5f).toInt() / itemWidthPx
        // Items within 4.5 item widths of the selection line are drawn. Example: with itemWidthPx
        // 100 and mOffset 1000, 550 / 100 = 5 and 1450 / 100 = 14, so items 5..14 are drawn.
        var endIndex = (mOffset + itemWidthPx * 4.5f).toInt() / itemWidthPx
        // Near the start the negative value truncates toward zero before the clamp.
        startIndex = startIndex.coerceAtLeast(0)
        endIndex = endIndex.coerceAtMost(dataList.size - 1)


        mPaint.strokeWidth = lineWidth
        mPaint.alpha = 255
        highPath.reset()
        lowPath.reset()
        // Everything drawn until restore is clipped to the plot's horizontal span, so points
        // scrolled past the axes stay hidden.
        canvas.saveLayer(startLineX, 0f, endLineX, height.toFloat(), mPaint)
        for (i in startIndex..endIndex) {
            val item = dataList[i]
            // Coordinates are written back into the item so the circle pass and the tap test below
            // reuse this frame's positions.
            item.x = selectLineX - mOffset + itemWidthPx * i
            item.highY = getYPx(item.highMmhg)
            item.lowY = getYPx(item.lowMmhg)
            if (i == startIndex) {
                lowPath.moveTo(item.x, item.lowY)
                highPath.moveTo(item.x, item.highY)
            } else {
                lowPath.lineTo(item.x, item.lowY)
                highPath.lineTo(item.x, item.highY)
            }
            if (i == endIndex) {
                break
            }
        }

        mPaint.style = Paint.Style.STROKE

        mPaint.color = highColor
        canvas.drawPath(highPath, mPaint)
        mPaint.color = lowColor
        canvas.drawPath(lowPath, mPaint)

        mPaint.style = Paint.Style.FILL
        // Reset each frame so the first visible item within half an item of the selection line
        // gets the halo.
        selectIndex = -1
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        //画圆点
        for (i in startIndex..endIndex) {
            val item = dataList[i]
            mPaint.color = highColor
            canvas.drawCircle(item.x, item.highY, circleInnerRadius, mPaint)
            mPaint.color = lowColor
            canvas.drawCircle(item.x, item.lowY, circleInnerRadius, mPaint)

            // Only the first match takes the halo; its alpha of 128 is undone by the next
            // iteration's setColor.
            if (selectIndex == -1 && abs(item.x - selectLineX) < halfItemWidth) {
                selectIndex = i
                mPaint.color = highColor
                mPaint.alpha = 128
                canvas.drawCircle(item.x, item.highY, circleOuterRadius, mPaint)
                mPaint.color = lowColor
                mPaint.alpha = 128
                canvas.drawCircle(item.x, item.lowY, circleOuterRadius, mPaint)
            }
            // Computed once, then cached in the item. The year shows only when the next item in
            // the reversed list falls in a later year; the last item never shows one.
            if (item.showDate.isEmpty()) {
                if (i + 1 < dataList.size) {
                    val isShowYear = checkShowYear(item.time, dataList[i + 1].time)
                    item.showDate = getFormattedDate(item.time, isShowYear)
                } else {
                    item.showDate = getFormattedDate(item.time)
                }
            }
            canvas.drawText(item.showDate, item.x, height - dp4, textPaint)
            upX?.let {
                // Only the horizontal distance to the point is tested, within circleOuterRadius,
                // and at most one point fires per tap.
                if (it != -1f && it >= item.x - circleOuterRadius && it < item.x + circleOuterRadius) {
                    selectListener?.onClick(dataList.size - 1 - i)
                    upX = -1f
                }
            }
        }
        // A tap that hit no point is dropped too, so no point scrolled under it later fires.
        upX = -1f

        canvas.restore()
    }

    /**
     * Example: endLineY 300 and startLineY 0 give 300 - (80 / 160) * 300 = 150 for the value 120,
     * which is the middle grid line.
     */
    private fun getYPx(num: Float) = when {
        num >= maxValue -> startLineY
        num <= minValue -> endLineY
        else -> {
            endLineY - (num - minValue) / (maxValue - minValue) * (endLineY - startLineY)
        }
    }

    /**
     * 画x轴和y轴
     */
    private fun drawXYAxis(canvas: Canvas) {
        mPaint.strokeWidth = 1f
        mPaint.alpha = 255
        mPaint.style = Paint.Style.FILL
        mPaint.color = axisLineColor

        val values = if (isKpa) yAxisValueKpa else yAxisValueMMHG
        textPaint.textAlign = Paint.Align.RIGHT
        textPaint.textSize = textSize
        textPaint.color = textColor
        val drawX = startLineX - dp4
        val drawT = textRect.height() / 2f
        for (i in 0 until 5) {
            val drawY = startLineY + itemHeightPx * i
            canvas.drawLine(startLineX, drawY, endLineX, drawY, mPaint)
            canvas.drawText(values[i], drawX, drawY + drawT, textPaint)
        }
        canvas.drawLine(startLineX, startLineY, startLineX, endLineY, mPaint)
    }

    /**
     * x, highY, lowY and showDate are filled in by drawing; time is in milliseconds, as passed to
     * Date.
     */
    class DataBean(
        val time: Long,
        val highMmhg: Float,
        val lowMmhg: Float,
        val unit: Int,
        val point: Int = 0,
        var x: Float = 0f,
        var lowY: Float = 0f,
        var highY: Float = 0f,
        var showDate: String = ""
    )

    interface OnSelectListener {
        fun onMiddleSelect(index: Int)
        fun onClick(index: Int)
    }

    /**
     * The parent is kept from intercepting during the gesture so horizontal drags reach this view;
     * this is released on up or cancel.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mVelocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                mScroller.forceFinished(true)
                mCurX = event.x
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging right lowers mOffset and brings earlier items of the reversed list into
                // view.
                mOffset -= (event.x - mCurX)
                when {
                    mOffset < 0.0f -> mOffset = 0.0f
                    mOffset > mMaxOffset -> mOffset = mMaxOffset
                }
                mCurX = event.x
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when {
                    mOffset < 0 -> {
                        mOffset = 0f
                    }
                    mOffset > mMaxOffset -> mOffset = mMaxOffset
                }
                // Moving less than 4dp on both axes counts as a tap; onDraw hit-tests it on the
                // next frame only.
                if (abs(event.x - downX) < dp4 && abs(event.y - downY) < dp4) {
                    upX = event.x
                } else {
                    // Velocity is in px per second and is negated so a rightward fling lowers
                    // mOffset like a rightward drag; the scroller is unbounded, and computeScroll
                    // does the clamping.
                    mVelocityTracker.computeCurrentVelocity(1000)
                    val mFlingSpeedX = mVelocityTracker.xVelocity.toInt()
                    mVelocityTracker.clear()
                    if ((mOffset < 0 && mFlingSpeedX > 0) || (mOffset > mMaxOffset && mFlingSpeedX < 0)) {
                        return false
                    }
                    // The scroller counts from 0, so computeScroll adds its position to this saved
                    // offset.
                    mOldOffset = mOffset
                    mIsFling = true
                    mScroller.fling(
                        0, 0,
                        -mFlingSpeedX, 0,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE
                    )
                }
                invalidate()
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }
            else -> {
            }
        }
        return true
    }

    /**
     * 计算偏移量
     */
    private fun calcOffset() {
        // The offset that centres the last item; 0 with no data.
        mMaxOffset = if (dataList.isEmpty()) {
            0f
        } else {
            (itemWidthPx * (dataList.size - 1)).toFloat()
        }
    }

    /**
     * Runs during drawing: while the scroller moves, it adds currX to mOldOffset and clamps the
     * result, stopping the scroller at either end.
     */
    public override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mOldOffset + mScroller.currX
            when {
                mOffset < 0 -> {
                    mOffset = 0f
                    mScroller.forceFinished(true)
                }
                mOffset > mMaxOffset -> {
                    mOffset = mMaxOffset
                    mScroller.forceFinished(true)
                }
            }
            invalidate()
        } else if (mIsFling) {
            mOldOffset = mOffset
            mIsFling = false
            var finaX = 0
            // No snap is needed at the end, because mMaxOffset is a whole multiple of itemWidthPx.
            if (mOffset < mMaxOffset) {
                val m = mOffset.toInt() % itemWidthPx
                finaX = if (m > itemWidthPx / 2) {
                    itemWidthPx - m
                } else {
                    -m
                }
            }
            mScroller.startScroll(0, 0, finaX, 0)
            selectListener?.onMiddleSelect(dataList.size - 1 - (mOffset.toInt() + finaX) / itemWidthPx)
            invalidate()
        }
    }

    /**
     * 检查是否需要显示年份
     * @param timeOne Long
     * @param timeTwo Long
     * @return Boolean
     */
    fun checkShowYear(timeOne: Long, timeTwo: Long): Boolean {
        // True only when timeOne's calendar year is earlier than timeTwo's.
        return TimeUtils.getYearByTime(timeOne) < TimeUtils.getYearByTime(timeTwo)
    }

    /**
     * Uses the system display metrics, not this view's resources.
     */
    private fun Float.dp2px(): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        )

    /**
     * Leaves the bounds in textRect; drawXYAxis uses their height to centre the labels.
     */
    private fun resetTextBound(text: String, size: Float) {
        textPaint.textSize = size
        textPaint.style = Paint.Style.FILL
        textPaint.getTextBounds(text, 0, text.length, textRect)
    }


    /**
     * 获取时间显示格式
     */
    private fun getFormattedDate(timestamp: Long, isShowYear: Boolean = false): String {
        // Formats in the default time zone; drawing calls this once per item because the result is
        // cached in showDate.
        val dateFormat = if (isShowYear)
            SimpleDateFormat("yy-M-d", Locale.US)
        else
            SimpleDateFormat("M-d", Locale.US)
        return dateFormat.format(Date(timestamp))
    }
}
