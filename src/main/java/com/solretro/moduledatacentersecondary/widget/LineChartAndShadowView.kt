/*
 * Draws a smoothed line chart with a gradient fill under each run of points, dashed horizontal
 * grid lines with Y labels, X labels, and a vertical marker on the point the user touches. Callers
 * supply X labels, Y labels and the data list. Once onSizeChanged has fixed the drawing area and
 * set mInit, setYAxisCoordinatesArray turns value ranges into pixels per unit, and setDataList
 * uses those to give each LineDrawBean its screen position. onDraw paints grid and Y labels, X
 * labels, the curve with its fill, and the selection marker last. Touches pick a nearby point,
 * store it in mSelectedBean and report it through OnSelectListener.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.abs
import kotlin.math.min

/**
 * Axis data must be set X first, then Y, then the data list: only the Y setter recomputes both
 * pixel intervals, and setDataList reads them to place points.
 */
class LineChartAndShadowView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {
    val TAG = "LineChartAndShadowView"
    /**
     * Left edge of the drawing area after horizontal padding, set in onSizeChanged; Y labels start
     * here, while the plotted region starts further right at mStartChartX.
     */
    var mStartX = 0.0
        set(mStartX) {
            field = mStartX
        }
        get() {
            return field
        }
    /**
     * Left edge of the plotted region: mStartX plus the widest Y label plus 8dp, computed in
     * setYAxisCoordinatesArray. X value 0 maps here.
     */
    var mStartChartX = 0.0
        set(mStartChartX) {
            field = mStartChartX
        }
        get() {
            return field
        }
    var mEndX = 0.0
        set(mEndX) {
            field = mEndX
        }
        get() {
            return field
        }
    var mEndChartX = 0.0
        set(mEndChartX) {
            field = mEndChartX
        }
        get() {
            return field
        }
    /**
     * Widest and tallest X label in pixels, recomputed in setXAxisCoordinatesArray each time the
     * labels are measured.
     */
    var mTitleMaxHeightX = 0.0
        set(mTitleMaxHeightX) {
            field = mTitleMaxHeightX
        }
        get() {
            return field
        }
    var mTitleMaxWidthX = 0.0
        set(mTitleMaxWidthX) {
            field = mTitleMaxWidthX
        }
        get() {
            return field
        }
    /**
     * Bottom of the drawing area (height minus bottom padding); because screen y grows downward
     * this is larger than mEndY, the top.
     */
    var mStartY = 0.0
        set(mStartY) {
            field = mStartY
        }
        get() {
            return field
        }
    /**
     * Baseline of the plot, equal to mStartY; the fill under the curve, the gradient shader and
     * the selection line all stop here, and X labels hang below it.
     */
    var mStartChartY = 0.0
        set(mStartChartY) {
            field = mStartChartY
        }
        get() {
            return field
        }
    var mEndY = 0.0
        set(mEndY) {
            field = mEndY
        }
        get() {
            return field
        }
    var mEndChartY = 0.0
        set(mEndChartY) {
            field = mEndChartY
        }
        get() {
            return field
        }
    /**
     * Tallest Y label; half of it is added to each label's text baseline so the text sits roughly
     * centered on its grid line.
     */
    var mTitleMaxHeightY = 0.0
        set(mTitleMaxHeightY) {
            field = mTitleMaxHeightY
        }
        get() {
            return field
        }
    /**
     * Widest Y label; Y labels are right-aligned inside a column this wide, and the column pushes
     * mStartChartX to the right.
     */
    var mTitleMaxWidthY = 0.0
        set(mTitleMaxWidthY) {
            field = mTitleMaxWidthY
        }
        get() {
            return field
        }
    /**
     * Pixels per axis unit, set in setYAxisCoordinatesArray. If max equals min the Double division
     * yields infinity or NaN, and every position derived from it follows.
     */
    private var mIntervalX = 0.0
    private var mIntervalY = 0.0
    /**
     * Paddings are read in onSizeChanged, so changing them afterwards takes effect only on the
     * next size change.
     */
    var mViewPaddingStartEnd = dp2px(5.0f)
        set(mViewPaddingStartEnd) {
            field = mViewPaddingStartEnd
        }
        get() {
            return field
        }
    var mViewPaddingTop = dp2px(10.0f)
        set(mViewPaddingTop) {
            field = mViewPaddingTop
        }
        get() {
            return field
        }
    var mViewPaddingBottom = dp2px(24.0f)
        set(mViewPaddingBottom) {
            field = mViewPaddingBottom
        }
        get() {
            return field
        }
    /**
     * Axis ranges passed with the label lists; only the Y minimum is subtracted when converting
     * values, while X positions are measured from zero.
     */
    private var mMaxValueX = 0.0
    private var mMinValueX = 0.0
    private var mMaxValueY = 0.0
    private var mMinValueY = 0.0
    /**
     * Label text size truncated to whole pixels; it is used to measure both label lists and to
     * draw Y labels, while X labels are drawn at the untruncated 12dp.
     */
    private var mTitleTextSize = dp2px(12f).toInt()
    private var mXAxisCoordinatesArray: ArrayList<LineTitleBean>? = null
    private var mYAxisCoordinatesArray: ArrayList<LineTitleBean>? = null
    private var mAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintTitle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mLinePath = Path()//中间彩色路径
    private val mSelectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Points in drawing order; each consecutive pair is joined unless the later one has
     * mDisconnect set.
     */
    private var mDataList: ArrayList<LineDrawBean>? = null//数据源

    private var mSelectLineColor = Color.WHITE
    private var mLineColor = Color.WHITE
    private var mCircleWidth = dp2px(8f)

    private val dp0_5 = dp2px(0.5f)
    private val dp1 = dp2px(1f)
    private val dp1_5 = dp2px(1.5f)
    private val dp2 = dp2px(2f)
    private val dp4 = dp2px(4f)
    private val dp24 = dp2px(24f)
    private val dp8 = dp2px(8f)

    private var mDashLineColor = Color.parseColor("#80FFFFFF")
    private var mXAxisTextColor = Color.parseColor("#80FFFFFF")
    private var mXAxisTextSelectedColor = Color.BLACK
    /**
     * Gradient colors for the fill: the first color sits at the plot baseline and the last at the
     * top of the view (y = 0), so with the defaults the fill fades from transparent at the
     * baseline to red at the top.
     */
    private var mShadowColor = intArrayOf(Color.TRANSPARENT, Color.RED)
    private var mCircleInnerColor = Color.WHITE
    private var mLineWidth = dp2px(2f)
    /**
     * Touch-down position; vertical movement is measured from mDownY to decide when to hand
     * scrolling back to the parent.
     */
    private var mDownY = 0f
    private var mDownX = 0f
    private val dp50 = dp2px(50f).toInt()
    private val dp30 = dp2px(30f).toInt()

    private var mVelocityTracker: VelocityTracker? = null


    private var mDashPathEffect = DashPathEffect(floatArrayOf(dp2, dp1), 0f)//虚线
    private var mMiddlePathEffect = DashPathEffect(floatArrayOf(dp1_5, dp4), 0f)//虚线

    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared scratch paint and rectangle for text measurement; the two measuring methods overwrite
     * them on each call.
     */
    private val mTextRect = Rect()//用来存放测量文本的矩形范围

    /**
     * Becomes true in onSizeChanged; before that, setters only store their arguments and the pixel
     * work is done during the first size change.
     */
    private var mInit = false
    /**
     * Built from mShadowColor spanning mStartChartY to 0, so it must be rebuilt whenever those
     * colors or the baseline change.
     */
    private var mShader: Shader? = null//阴影
    /**
     * Point under the selection marker; it also decides which X label is highlighted.
     */
    private var mSelectedBean: LineDrawBean? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private var isLoadNext = false

    init {
        mAxisPaint.setStrokeWidth(dp0_5)
        mAxisPaint.setColor(mDashLineColor)
        mAxisPaint.setPathEffect(mDashPathEffect)
        mAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //API 26 以下使用软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //XY轴的坐标系统
        mStartX = mViewPaddingStartEnd.toDouble()
        mEndX = (w - mViewPaddingStartEnd).toDouble()
        mEndY = mViewPaddingTop.toDouble()
        mStartY = (h - mViewPaddingBottom).toDouble()
        mInit = true
        // Order matters: X labels are measured, the Y setter then computes both intervals from the
        // new bounds, and only then can the data be converted. setDataList gets its default index,
        // so a resize moves the selection back to the first point and notifies the listener.
        setXAxisCoordinatesArray(mXAxisCoordinatesArray, mMaxValueX, mMinValueX)
        setYAxisCoordinatesArray(mYAxisCoordinatesArray, mMaxValueY, mMinValueY)
        setDataList(mDataList)
        // Created after the Y setter so mStartChartY already holds the new baseline.
        mShader = LinearGradient(0f, mStartChartY.toFloat(), 0f, 0f, mShadowColor, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn back to front: grid and labels first, then curve and fill, and the selection
        // marker last so it stays on top.
        drawYAxisLineAndTitle(canvas)
        drawXAxisLineTitle(canvas)
        drawLineShadow(canvas)
        drawSelectLine(canvas)
    }

    /**
     * Walks the points once, building mLinePath run by run. A run starts at the first point or at
     * any point with mDisconnect, and within a run each point joins the previous one with a cubic
     * curve. When a run ends, at the next disconnect or at the last point, its stroke is drawn,
     * then the same path is closed down to the baseline and filled with the gradient shader.
     */
    private fun drawLineShadow(canvas: Canvas) {
        mDataList?.let {
            //折线的绘制路径
            var item: LineDrawBean?
            var beforeItem: LineDrawBean?
            var lastItem: LineDrawBean? = null
            it.forEachIndexed { i, drawBean ->
                item = drawBean//当前点
                // For the first point the previous point is itself, so beforeItem is never null.
                beforeItem = if (i == 0) item else it[i - 1]//前一个点，如果是第一个点就是自己，
                val x = item!!.mX.toFloat()
                val y = item!!.mY.toFloat()
                if (i == 0 || drawBean.mDisconnect) {//第一个点或断开的点，与前面的点不连接
                    if (lastItem != null) {
                        mLinePaint.reset()
                        initPaint(mLinePaint)
                        // When the run that just ended started at the previous point it holds a
                        // single point and gets drawSpecialBean instead of a path; the test
                        // compares coordinates, so separate points at the same spot count as one.
                        if (beforeItem!!.mX == lastItem!!.mX && beforeItem!!.mY == lastItem!!.mY) {
                            drawSpecialBean(canvas, beforeItem!!)
                        } else {
                            canvas.drawPath(mLinePath, mLinePaint)//先绘制出来之前的线段
                            // Closing the run: down from its last point to the baseline, left to
                            // the run's first x, and back up to its first point, enclosing the
                            // area under the curve.
                            mLinePath.lineTo(beforeItem!!.mX.toFloat(), mStartChartY.toFloat())//这里拉一条到origin_Y的线，方便后续的连接
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), lastItem!!.mY.toFloat())
                            mLinePath.close()
                            mLinePaint.style = Paint.Style.FILL
                            mLinePaint.shader = mShader
                            mLinePaint.strokeWidth = 1f //不绘制边界线，保持和虚线平行
                            canvas.drawPath(mLinePath, mLinePaint)
                            mLinePaint.color = Color.TRANSPARENT
                            mLinePath.moveTo(lastItem!!.mX.toFloat(), lastItem!!.mY.toFloat())
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(beforeItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(beforeItem!!.mX.toFloat(), beforeItem!!.mY.toFloat())
                            canvas.drawPath(mLinePath, mLinePaint)
                            mLinePath.reset()
                        }
                    }
                    // Begins the next run at the current point.
                    mLinePath.moveTo(x, y)
                    lastItem = drawBean//上一个点赋值个当前的
                } else {
                    //与前一个点连接
                    val beforeX = beforeItem!!.mX.toFloat()
                    val beforeY = beforeItem!!.mY.toFloat()
                    // Both control points share the horizontal midpoint, the first at the previous
                    // point's height and the second at the current one's, so the curve leaves and
                    // enters each point horizontally. Example: from (100,200) to (140,160) the
                    // controls are (120,200) and (120,160).
                    mLinePath.cubicTo(beforeX + (x - beforeX) / 2, beforeY, beforeX + (x - beforeX) / 2, y, x, y)//关键所在
                }
                // The last point also closes the open run. If it was itself a disconnect point,
                // lastItem was just set to it, so the coordinate test matches and it is drawn as a
                // single dot.
                if (i == it.size - 1) {//最后一个
                    if (lastItem != null) {
                        mLinePaint.reset()
                        initPaint(mLinePaint)
                        if (item!!.mX.toFloat() == lastItem!!.mX.toFloat() && item!!.mY.toFloat() == lastItem!!.mY.toFloat()) {
                            drawSpecialBean(canvas, item!!)
                        } else {
                            canvas.drawPath(mLinePath, mLinePaint)
                            // Here the last point ends the run, so the fill edge drops from its x.
                            mLinePath.lineTo(item!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), lastItem!!.mY.toFloat())
                            mLinePath.close()
                            mLinePaint.style = Paint.Style.FILL
                            mLinePaint.shader = mShader
                            mLinePaint.strokeWidth = 1f //不绘制边界线，保持和虚线平行
                            canvas.drawPath(mLinePath, mLinePaint)
                            mLinePaint.color = Color.TRANSPARENT
                            mLinePath.moveTo(lastItem!!.mX.toFloat(), lastItem!!.mY.toFloat())
                            mLinePath.lineTo(lastItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(beforeItem!!.mX.toFloat(), mStartChartY.toFloat())
                            mLinePath.lineTo(beforeItem!!.mX.toFloat(), beforeItem!!.mY.toFloat())
                            canvas.drawPath(mLinePath, mLinePaint)
                            mLinePath.reset()
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the stroke settings for the curve; needed because the fill branches switch the same
     * paint to FILL with a shader.
     */
    private fun initPaint(paint: Paint) {
        paint.strokeWidth = mLineWidth
        paint.style = Paint.Style.STROKE
        paint.color = mLineColor
        paint.isAntiAlias = true
        paint.shader = null
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Draws a lone point: a dot of radius mCircleWidth / 3 in the line color, plus a bar twice
     * that radius wide from the point down to the baseline, filled with the gradient. With
     * mCircleWidth of 24px both the dot radius and the half bar width are 8px. Relies on
     * mLinePaint having just been reset by initPaint.
     */
    private fun drawSpecialBean(canvas: Canvas, item: LineDrawBean) {
        mLinePaint.style = Paint.Style.FILL
        canvas.drawCircle(item.mX.toFloat(), item.mY.toFloat(), mCircleWidth / 3, mLinePaint)
        mLinePath.moveTo(item.mX.toFloat() - mCircleWidth / 3, item.mY.toFloat())
        mLinePath.lineTo(item.mX.toFloat() + mCircleWidth / 3, item.mY.toFloat())
        mLinePath.lineTo(item.mX.toFloat() + mCircleWidth / 3, mStartChartY.toFloat())
        mLinePath.lineTo(item.mX.toFloat() - mCircleWidth / 3, mStartChartY.toFloat())
        mLinePath.close()
        mLinePaint.shader = mShader
        canvas.drawPath(mLinePath, mLinePaint)
        mLinePath.reset()
    }

    /**
     * Draws a vertical line from the top of the view to the baseline at the selected x, then a
     * filled circle of radius mCircleWidth / 2 in the inner color with a 1dp ring in the select
     * color.
     */
    private fun drawSelectLine(canvas: Canvas) {
        mSelectedBean?.let {
            mSelectPaint.strokeWidth = dp1
            mSelectPaint.style = Paint.Style.STROKE
            mSelectPaint.color = mSelectLineColor
            // Radial gradient centered at mid-height with radius height / 1.8, so the line is in
            // the select color near the middle and fades toward transparent at its ends. For a
            // 360px view the radius is 200px.
            val shader = RadialGradient(it.mX.toFloat(), height.toFloat() / 2, height.toFloat() / 1.8f, mSelectLineColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            mSelectPaint.shader = shader
            canvas.drawLine(it.mX.toFloat(), 0f, it.mX.toFloat(), mStartChartY.toFloat(), mSelectPaint)
            // Cleared before the circles so they are drawn in solid colors.
            mSelectPaint.shader = null
            mSelectPaint.color = mCircleInnerColor
            mSelectPaint.style = Paint.Style.FILL
            val radius = mCircleWidth / 2
            canvas.drawCircle(it.mX.toFloat(), it.mY.toFloat(), radius, mSelectPaint)//白点大点

            mSelectPaint.color = mSelectLineColor
            mSelectPaint.style = Paint.Style.STROKE
            canvas.drawCircle(it.mX.toFloat(), it.mY.toFloat(), radius, mSelectPaint)//外圈描边
            mSelectPaint.shader = null
        }

    }

    /**
     * Draws the solid baseline across the full width, then for each Y label its text in the left
     * column and a dashed grid line across the plot at the label's value.
     */
    private fun drawYAxisLineAndTitle(canvas: Canvas) {
        mYAxisCoordinatesArray?.let { array ->
            mAxisPaint.color = mDashLineColor
            mAxisPaint.pathEffect = mDashPathEffect
            mAxisPaint.strokeWidth = dp0_5
            val allStartX = mStartX.toFloat()//每个节点的起始x
            val allEndX = mEndX.toFloat()//每个节点的结束X
            //y轴的文字
            mPaintTitle.color = mDashLineColor
            mPaintTitle.strokeWidth = dp0_5
            mPaintTitle.style = Paint.Style.FILL
            mPaintTitle.textSize = mTitleTextSize.toFloat()
            canvas.drawLine(allStartX, mStartY.toFloat(), allEndX, mStartY.toFloat(), mPaintTitle)
            mPaintTitle.color = mXAxisTextColor
            array.forEach { bean ->
                val startY = (mStartY - (bean.mValue - mMinValueY) * mIntervalY).toFloat()//每个节点的起始y
                val chartX = mStartChartX.toFloat()
                // Right-aligns each label in the Y label column: with a widest label of 30px and
                // this one 18px wide, the text starts 12px in.
                canvas.drawText(bean.mTitle, (allStartX + mTitleMaxWidthY - bean.mTitleWidth).toFloat(), (startY + mTitleMaxHeightY / 2).toFloat(), mPaintTitle)
                canvas.drawLine(chartX, startY, allEndX, startY, mAxisPaint)
            }
        }
    }

    /**
     * Draws each X label under the baseline and colors the one whose range contains the selected
     * point with mXAxisTextSelectedColor.
     */
    private fun drawXAxisLineTitle(canvas: Canvas) {
        val allStartX = mStartChartX
        mPaintTitle.textSize = dp2px(12f)
        mPaintTitle.style = Paint.Style.FILL
        mPaintTitle.color = mXAxisTextColor
        mXAxisCoordinatesArray?.let { array ->
            var pageSpan = 0.0
            // With fewer than two labels, pageSpan stays 0. Every range then collapses to [a, a) and
            // no label is highlighted.
            if (array.size >= 2)
                pageSpan = array[1].mValue - array[0].mValue
            array.forEachIndexed { i, bean ->
                val startX: Double
                val range: DoubleArray
                // The first label is left-aligned at the plot start, the last is right-aligned so
                // it ends at its position, and the others are centered. Each owns half a label
                // spacing on either side, cut off at the ends.
                if (i == 0) {
                    startX = allStartX
                    //处理首尾
                    range = doubleArrayOf(allStartX, allStartX + pageSpan * mIntervalX / 2)
                } else if (i == array.size - 1) {
                    startX = allStartX + bean.mValue * mIntervalX - bean.mTitleWidth
                    range = doubleArrayOf(allStartX + bean.mValue * mIntervalX - pageSpan * mIntervalX / 2, allStartX + bean.mValue * mIntervalX)
                } else {
                    startX = allStartX + bean.mValue * mIntervalX - bean.mTitleWidth / 2
                    // Example: labels 0, 6, 12 with 10 px per unit give pageSpan 6 and a
                    // half-range of 30px, so label 12 owns [start+90, start+150).
                    range = doubleArrayOf(allStartX + bean.mValue * mIntervalX - pageSpan * mIntervalX / 2, allStartX + bean.mValue * mIntervalX + pageSpan * mIntervalX / 2)

                }
                // Text baseline: the label's own height plus 5dp below the plot baseline.
                val startY = mStartChartY + bean.mTitleHeight + dp2px(5f)
                // With no selection every label keeps the mXAxisTextColor set above.
                mSelectedBean?.let {
                    if (it.mX >= range[0] && it.mX < range[1])
                        mPaintTitle.color = mXAxisTextSelectedColor
                    else mPaintTitle.color = mXAxisTextColor

                }
                canvas.drawText(bean.mTitle, startX.toFloat(), startY.toFloat(), mPaintTitle)
            }
        }
    }

    /**
     * Always returns true so the view receives the whole gesture. On touch-down it stops the
     * parent from intercepting and selects the point under the finger; while the finger stays
     * within 30dp vertically of the touch-down it keeps reselecting, and beyond that it lets the
     * parent intercept again.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.parent.requestDisallowInterceptTouchEvent(true) //通知父控件
                mDownX = event.x
                mDownY = event.y
                isLoadNext = false
                whoClick(mDownX, mDownY)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.y - mDownY) > dp30) {//纵向滑动交给父控件
                    this.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    whoClick(event.x, event.y)
                }

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> this.parent.requestDisallowInterceptTouchEvent(false)
            else -> {
            }
        }
        return true
    }

    private fun checkNextPage(event: MotionEvent) {
        if (mVelocityTracker != null) {
            if (isLoadNext)
                return
            mVelocityTracker?.let {
                it.computeCurrentVelocity(1000) // 计算瞬时速度 
                if (abs(event.y - mDownY) < dp50)
                    when {
                        it.xVelocity > 800 -> {
                            isLoadNext = true
                            onSelectListener?.onSelectNextPage(false)
                        }
                        it.xVelocity < -800 -> {
                            isLoadNext = true
                            onSelectListener?.onSelectNextPage(true)
                        }
                    }
                it.clear()
                it.recycle()
            }
            mVelocityTracker = null
        }
    }

    /**
     * Scans in list order for the first point whose x is within mCircleWidth of the touch,
     * provided the touch is below the plot top, then looks ahead from that point for a closer one.
     * If no point qualifies the selection is left unchanged.
     */
    private fun whoClick(eventX: Float, eventY: Float) {//寻找离点击最近的一个点
        mDataList?.let {
            var lineDrawBeanSelected: LineDrawBean
            // Look-ahead length in points: how many axis units fit in one circle width. With
            // mCircleWidth 24px and 10 px per unit this is 2.4, so from index 3 the search covers
            // indices 3 and 4 (5.4 truncates to 5).
            val cir_x_difference = mCircleWidth / mIntervalX
            it.forEachIndexed { i, lineDrawBean ->
                lineDrawBeanSelected = lineDrawBean
                var distance = abs(lineDrawBean.mX - eventX)
                if (distance <= mCircleWidth && eventY > mEndChartY) {
                    val count = min((i + cir_x_difference).toInt(), it.size)
                    for (j in i until count) {//在一个点的范围内寻找最近的点
                        val tempLinePositionBean = it[j]
                        val thisDistance = abs(tempLinePositionBean.mX - eventX)
                        if (distance > thisDistance) {
                            distance = thisDistance
                            lineDrawBeanSelected = tempLinePositionBean
                        }
                    }
                    mSelectedBean = lineDrawBeanSelected
                    // clickBySelf is true here, unlike the call from setDataList.
                    onSelectListener?.onSelectListener(mSelectedBean, true)
                    invalidate()
                    // Leaves the outer let, so no later points are examined once a selection is
                    // made.
                    return@let
                }
            }
        }
    }


    //用于获取宽度
    private fun getTextBoundWidth(str: String, textSize: Float): Int {
        // getTextBounds gives the ink bounds of these exact characters, so labels with different
        // characters can differ in measured height.
        mTextPaint.textSize = textSize
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.getTextBounds(str, 0, str.length, mTextRect)
        return mTextRect.width()
    }

    //用于获取高度
    private fun getTextBoundHeight(str: String, textSize: Float): Int {
        mTextPaint.textSize = textSize
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.getTextBounds(str, 0, str.length, mTextRect)
        return mTextRect.height()
    }


    /**
     * Stores the X labels and range; once laid out, measures each label into its bean and tracks
     * the widest and tallest. It does not recompute mIntervalX, which happens in
     * setYAxisCoordinatesArray, so a changed X range takes effect only after that call.
     */
    fun setXAxisCoordinatesArray(coordinatesArray: ArrayList<LineTitleBean>?, max: Double, min: Double) {
        mXAxisCoordinatesArray = coordinatesArray
        mMaxValueX = max
        mMinValueX = min
        if (mInit) {
            coordinatesArray?.let {
                // Reset before measuring so the maxima come from the new list only; with a null
                // list the old maxima remain.
                mTitleMaxWidthX = 0.0
                mTitleMaxHeightX = 0.0
                it.forEach { bean ->
                    bean.mTitleWidth = getTextBoundWidth(bean.mTitle, mTitleTextSize.toFloat())
                    bean.mTitleHeight = getTextBoundHeight(bean.mTitle, mTitleTextSize.toFloat())
                    if (mTitleMaxWidthX < bean.mTitleWidth) mTitleMaxWidthX = bean.mTitleWidth.toDouble()
                    if (mTitleMaxHeightX < bean.mTitleHeight) mTitleMaxHeightX = bean.mTitleHeight.toDouble()
                }
            }
            invalidate()
        }
    }

    /**
     * Stores the Y labels and range, measures them like the X setter, then derives the plot
     * rectangle and both pixel intervals.
     */
    fun setYAxisCoordinatesArray(coordinatesArray: ArrayList<LineTitleBean>?, max: Double, min: Double) {
        mYAxisCoordinatesArray = coordinatesArray
        mMaxValueY = max
        mMinValueY = min
        if (mInit) {
            coordinatesArray?.let {
                mTitleMaxWidthY = 0.0
                mTitleMaxHeightY = 0.0
                it.forEach { bean ->
                    bean.mTitleWidth = getTextBoundWidth(bean.mTitle, mTitleTextSize.toFloat())
                    bean.mTitleHeight = getTextBoundHeight(bean.mTitle, mTitleTextSize.toFloat())
                    if (mTitleMaxWidthY < bean.mTitleWidth) mTitleMaxWidthY = bean.mTitleWidth.toDouble()
                    if (mTitleMaxHeightY < bean.mTitleHeight) mTitleMaxHeightY = bean.mTitleHeight.toDouble()
                }
            }
            // The plot starts after the Y label column plus an 8dp gap.
            mStartChartX = mStartX + mTitleMaxWidthY + dp8
            mEndChartX = mEndX
            // Example: a plot from 40 to 340 with an X range of 0 to 30 gives 10 px per unit.
            mIntervalX = (mEndChartX - mStartChartX) / (mMaxValueX - mMinValueX)
            mStartChartY = mStartY
            mEndChartY = mEndY
            mIntervalY = (mStartChartY - mEndChartY) / (mMaxValueY - mMinValueY)
            invalidate()
        }
    }


    /**
     * Widths passed here are in dp and converted, while setLineWidth and setCircleWidth store
     * their argument unchanged.
     */
    fun setViewColors(@ColorInt selectLineColor: Int, @ColorInt lineColor: Int, @ColorInt circleInnerColor: Int, lineWidth: Float, circleWidth: Float) {
        mSelectLineColor = selectLineColor
        this.mLineColor = lineColor
        this.mCircleInnerColor = circleInnerColor
        mLineWidth = dp2px(lineWidth)
        mCircleWidth = dp2px(circleWidth)
        if (mInit)
            invalidate()
    }

    fun setSelectLineColor(@ColorInt selectLineColor: Int) {
        mSelectLineColor = selectLineColor
        if (mInit)
            invalidate()
    }

    fun setLineColor(@ColorInt lineColor: Int) {
        mLineColor = lineColor
        if (mInit)
            invalidate()
    }

    fun setCircleInnerColor(@ColorInt circleInnerColor: Int) {
        mCircleInnerColor = circleInnerColor
        if (mInit)
            invalidate()
    }

    fun setLineWidth(lineWidth: Float) {
        mLineWidth = lineWidth
        if (mInit)
            invalidate()
    }

    fun setCircleWidth(circleWidth: Float) {
        mCircleWidth = circleWidth
        if (mInit)
            invalidate()
    }

    fun setXAxisTextColor(@ColorInt xAxisTextColor: Int) {
        mXAxisTextColor = xAxisTextColor
        if (mInit)
            invalidate()
    }

    /**
     * Colors the dashed grid lines and the solid baseline; Y label text uses mXAxisTextColor.
     */
    fun setDashLineColor(@ColorInt dashLineColor: Int) {
        mDashLineColor = dashLineColor
        if (mInit)
            invalidate()
    }

    fun setCoordinateColor(@ColorInt xAxisTextColor: Int, @ColorInt dashLineColor: Int, @ColorInt xAxisSelectedColor: Int = Color.BLACK) {
        mXAxisTextColor = xAxisTextColor
        mDashLineColor = dashLineColor
        mXAxisTextSelectedColor = xAxisSelectedColor
        if (mInit)
            invalidate()
    }

    /**
     * The gradient keeps the colors it was built with, so a new shader is created; before layout,
     * onSizeChanged builds it. LinearGradient needs at least two colors in the array.
     */
    fun setShadowColor(@ColorInt shadowColor: IntArray) {
        mShadowColor = shadowColor
        if (mInit) {
            mShader = LinearGradient(0f, mStartChartY.toFloat(), 0f, 0f, mShadowColor, null, Shader.TileMode.CLAMP)
            invalidate()
        }
    }

    /**
     * Replaces the data, selects the point at index and notifies the listener with clickBySelf
     * false, even before layout; an index outside a non-empty list throws. Once laid out it
     * converts each point: with baseline 250, min 0, 2 px per Y unit, plot start 40 and 10 px per
     * X unit, a point with mValueX 5 and mValueY 60 lands at (90, 130).
     */
    fun setDataList(dataList: ArrayList<LineDrawBean>?,index: Int = 0) {
        mDataList = dataList
        mSelectedBean = if (mDataList.isNullOrEmpty()) null else mDataList!![index]
        onSelectListener?.onSelectListener(mSelectedBean, false)
        if (mInit) {
            mDataList?.forEach {
                it.mY = mStartChartY - (it.mValueY - mMinValueY) * mIntervalY
                it.mX = mStartChartX + it.mValueX * mIntervalX
            }
            invalidate()
        }
    }

    /**
     * dp转换成px
     */
    private fun dp2px(dp: Float): Float {
        // Uses the system display metrics rather than the view's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    /**
     * One chart point: mShowValue, mValueY, mValueX and mTime are inputs, while mX and mY are
     * pixel positions written by setDataList and read by the drawing and touch code.
     */
    class LineDrawBean : Comparable<LineDrawBean> {
        var mShowValue: String // 传入值
        var mValueY = 0.0
        var mValueX: Long = 0
        var mX = 0.0//计算后的值
        var mY = 0.0//计算后的值
        var mTime: Long = 0
        var mDisconnect = false

        constructor() {
            mShowValue = "--"
        }

        constructor(mShowValue: String, mValueY: Double, mValueX: Long, mDisconnect: Boolean) {
            this.mShowValue = mShowValue
            this.mValueY = mValueY
            this.mValueX = mValueX
            this.mDisconnect = mDisconnect
        }

        constructor(mShowValue: String, mValueY: Double, mValueX: Long) {
            this.mShowValue = mShowValue
            this.mValueY = mValueY
            this.mValueX = mValueX
        }

        constructor(mShowValue: String, mValueY: Double, mTime: Long, mValueX: Long) {
            this.mShowValue = mShowValue
            this.mValueY = mValueY
            this.mTime = mTime
            this.mValueX = mValueX
        }

        // 按 mValueX 排序
        override fun compareTo(other: LineDrawBean): Int {
            // Orders by mValueX only; drawLineShadow joins points in list order, so sorting first
            // gives a left-to-right curve.
            return if (mValueX > other.mValueX) 1 else if (mValueX < other.mValueX) -1 else 0
        }

        override fun toString(): String {
            return "LineDrawBean(mShowValue='$mShowValue', mValueY=$mValueY, mValueX=$mValueX, mX=$mX, mY=$mY, mDisconnect=$mDisconnect)"
        }

    }

    /**
     * Axis label: mValue is its position in axis units, and its width and height are filled in by
     * the axis setters after layout.
     */
    class LineTitleBean(title: String, value: Double) {
        var mTitle: String
        var mTitleWidth = 0
        var mTitleHeight = 0
        var mValue: Double = 0.0

        init {
            mTitle = title
            mValue = value
        }
    }

    private var onSelectListener: OnSelectListener? = null

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * onSelectListener reports the selected point, or null when the data is empty; clickBySelf is
     * true for touch selection and false for selection made by setDataList.
     */
    interface OnSelectListener {
        fun onSelectNextPage(isPageAdd: Boolean)
        fun onSelectListener(lineDrawBean: LineDrawBean?, clickBySelf: Boolean)
    }


}
