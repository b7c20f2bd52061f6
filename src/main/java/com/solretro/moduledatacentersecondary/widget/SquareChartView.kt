/*
 * Draws a chart of coloured rectangles on a time-like x axis with a fixed number of horizontal
 * rows, plus a baseline and two bottom labels, and highlights the rectangle under a touch.
 * onSizeChanged sets the drawing bounds from padding and margins, and onDraw paints the axis line,
 * labels, rectangles and selection shadow in that order. Each rectangle's x span comes from its
 * start index and width multiplied by xPart, and its row comes from yPartIndex multiplied by
 * verticalPartHeight. Touch handling and drawing share startSquareX, xPart and selectedBean, so
 * hit tests match the drawn positions.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils

class SquareChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private val dp0_5 = dp2px(0.5F)
    private val dp4 = dp2px(4F)
    private val dp12 = dp2px(12F)
    private val dp30 = dp2px(30F).toInt()

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var xAxisLineColor = Color.parseColor("#dcdcdc")

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var startX: Float = 0f
    private var endX: Float = 0f

    private var endLineY = 0F


    /**
     * Pixel width of one x step: (endSquareX - startSquareX) / (xAxisPointCount - 1); with a 1000
     * px span and 28800 points this is about 0.0347 px.
     */
    private var xPart: Float = 0f //点之间的x的差值

    /**
     * Number of rows; setViewColors resets it to the colour count, so there is one row per colour.
     */
    private var verticalPathPartCount = 4
    private var verticalPartHeight = dp2px(45F)


    private var topSpace = dp2px(10F) //代表上面的空间
    private var bottomSpace = dp2px(30F) //代表下面的空间
    /**
     * Default number of x steps across the chart; setDataList replaces it.
     */
    private var xAxisPointCount: Long = 28800L

    private var startSquareX = 0F
    private var endSquareX = 0F

    private var startSquareY = 0F //顶部值
    private var endSquareY = 0F//底部部值


    private var bottomDayStr: List<String>? = null
    private val bottomDayTextSize = dp2px(10F).toInt()
    private var bottomDayTextColor = Color.BLACK

    //x軸向左向右間隔
    private var viewMarginStart = dp2px(12f)
    private var viewMarginEnd = dp2px(20f)

    private var drawCharHeight = 0.0f
    private var bottomTextSpaceHeight = dp30
    /**
     * Fill colour for each row, indexed by yPartIndex; beans whose index is past its end are
     * neither drawn nor selectable.
     */
    private var squareColorArray = intArrayOf(
        Color.RED,
        Color.BLUE,
        Color.YELLOW,
        Color.BLACK
    )

    private var squareShadowColorArray = intArrayOf(
        Color.RED,
        Color.BLUE,
        Color.YELLOW,
        Color.BLACK
    )
    /**
     * The rectangle last hit by a touch; whoClick also stores its pixel x span on it for
     * drawSelectShadow.
     */
    private var selectedBean: SquareDrawBean? = null

    private var downX: Float = 0f
    private var downY: Float = 0f


    private var dataList: ArrayList<SquareDrawBean>? = null
    private var onSelectListener: OnSelectListener? = null
    /**
     * Middle entry and middle position are overwritten on each highlight draw, so the gradient
     * fades from transparent at the top to the row colour and back to transparent at the baseline.
     */
    private val shadowSelectColors = intArrayOf(
        Color.TRANSPARENT,
        Color.RED,
        Color.TRANSPARENT
    )

    private val shadowSelectPositions =
        floatArrayOf(0f, 0.5f, 1f)

    init {
        // Below API 26 the view draws on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        startX = paddingStart.toFloat()
        endX = (width - paddingEnd).toFloat()

        startSquareX = startX + viewMarginStart
        endSquareX = endX - viewMarginEnd

        topSpace = paddingTop.toFloat()
        // The bottom padding plus a 30 dp band that holds the date labels under the baseline.
        bottomSpace = paddingBottom + bottomTextSpaceHeight.toFloat()
        endLineY = height - bottomSpace
        calXpart()

        endSquareY = endLineY
        startSquareY = topSpace
        drawCharHeight = endSquareY - startSquareY
        // With 180 px of chart height and 4 rows, each row is 45 px high.
        verticalPartHeight = drawCharHeight / verticalPathPartCount
    }

    private fun calXpart() {
        xPart = (endSquareX - startSquareX) / (xAxisPointCount - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fitStartX()
        drawXAxisLine(canvas)
        drawBottomDayStr(canvas)
        drawDataSquarePath(canvas)
        drawSelectShadow(canvas)
    }

    /**
     * Runs on every draw so that a new point count from setDataList changes xPart before the
     * rectangles are placed.
     */
    private fun fitStartX() {
        startSquareX = paddingStart + viewMarginStart
        calXpart()
    }

    /**
     *
     * 绘制x轴
     * */
    private fun drawXAxisLine(canvas: Canvas) {
        mPaint.color = xAxisLineColor
        mPaint.strokeWidth = dp0_5
        mPaint.style = Paint.Style.FILL
        canvas.drawLine(startX, endLineY, endX, endLineY, mPaint)
    }

    /**
     *
     * 绘制底部日期
     * */
    private fun drawBottomDayStr(canvas: Canvas) {
        // Needs at least one label; the first is left-aligned at the start and an optional second
        // is right-aligned at the end.
        if (bottomDayStr == null) return
        val str = bottomDayStr
        if (str!!.isEmpty()) return
        textPaint.textSize = bottomDayTextSize.toFloat()
        textPaint.style = Paint.Style.FILL
        textPaint.color = bottomDayTextColor

        textPaint.textAlign = Paint.Align.LEFT

        if (!TextUtils.isEmpty(str[0])) {
            drawTextToStaticLayout(canvas, textPaint, str[0], startX + dp12, endLineY + dp4)
        }
        if (str.size > 1 && !TextUtils.isEmpty(str[1])) {
            textPaint.textAlign = Paint.Align.RIGHT
            drawTextToStaticLayout(canvas, textPaint, str[1], endX - dp12, endLineY + dp4)
        }
    }

    /**
     * The text is laid out at the view's full width and drawn with its top-left corner at (x, y);
     * below API 23 nothing is drawn.
     */
    private fun drawTextToStaticLayout(
        canvas: Canvas,
        textPaint: TextPaint,
        text: String,
        x: Float,
        y: Float
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val staticLayout: StaticLayout = StaticLayout.Builder.obtain(
                text, 0, text.length, textPaint, width
            ).build()
            canvas.save()
            //偏移画布,解决StaticLayout 左上角顶格问题
            canvas.translate(x, y)
            staticLayout.draw(canvas)
            canvas.restore()
        }
    }

    /**
     *绘制数据方块
     * */
    private fun drawDataSquarePath(canvas: Canvas) {
        // Rectangles are drawn in list order, so later beans cover earlier ones where they
        // overlap.
        val list = dataList ?: return
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        for (bean in list) {
            if (bean.yPartIndex < squareColorArray.size) {
                mPaint.color = squareColorArray[bean.yPartIndex]
                // For indexStart 100, coverXPart 50, xPart 2, yPartIndex 1 and 45 px rows, this
                // fills from startSquareX+200 to startSquareX+300 across and from startSquareY+45
                // to startSquareY+90 down.
                canvas.drawRect(
                    startSquareX + bean.indexStart * xPart,
                    startSquareY + bean.yPartIndex * verticalPartHeight,
                    startSquareX + (bean.indexStart + bean.coverXPart) * xPart,
                    startSquareY + (bean.yPartIndex + 1) * verticalPartHeight,
                    mPaint
                )
            }
        }
    }

    /**
     * Draws a vertical band over the selected rectangle's x span, from the top of the view to the
     * baseline.
     */
    private fun drawSelectShadow(canvas: Canvas) {
        if (selectedBean == null) return

        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL

        shadowSelectColors[1] = squareShadowColorArray[selectedBean!!.yPartIndex]
        // Places the colour peak at the centre of the selected row as a fraction of endLineY: with
        // startSquareY 10, 45 px rows, row 1 and endLineY 190, the peak is at 77.5 / 190, about
        // 0.41.
        shadowSelectPositions[1] =
            (startSquareY + (selectedBean!!.yPartIndex + 0.5f) * verticalPartHeight) / endLineY
        // Create a LinearGradient object with the start, end, colors and positions.

        val gradient = LinearGradient(
            0F, 0F,
            0F, endLineY,
            shadowSelectColors,
            shadowSelectPositions,
            Shader.TileMode.CLAMP
        )

        // Set the shader on the paint.
        mPaint.shader = gradient

        // Draw the shadow rectangle.
        canvas.drawRect(
            selectedBean!!.drawStartX,
            0F,
            selectedBean!!.drawEndX,
            endLineY,
            mPaint
        )

        // Reset the shader on the paint.
        mPaint.shader = null
    }

    /**
     * Always consumes the event, so the view receives the whole gesture and the selection follows
     * the finger while it stays within 30 dp of the vertical starting point.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from taking the gesture at once; a vertical move of more than
                // 30 dp gives it back so the parent can scroll.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                whoClick(downX, downY)
            }
            MotionEvent.ACTION_MOVE -> {
                //上下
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
        return true
    }

    /**
     * Works back from the end of the list so that the last-drawn rectangle, which is on top, wins
     * where rectangles overlap. The comparisons are strict, so a touch exactly on an edge does not
     * count, and only touches above the baseline can hit.
     */
    private fun whoClick(eventX: Float, eventY: Float) {
        if (dataList == null) return

        var i = dataList!!.size - 1
        while (i >= 0) {
            val bean = dataList!![i]

            val squareStartX = startSquareX + bean.indexStart * xPart
            val squareEndX = startSquareX + (bean.indexStart + bean.coverXPart) * xPart
            if (eventX > squareStartX && eventX < squareEndX && eventY < endLineY &&
                bean.yPartIndex < squareShadowColorArray.size
            ) {
                selectedBean = bean
                selectedBean?.drawStartX = squareStartX
                selectedBean?.drawEndX = squareEndX
                onSelectListener?.onSelectListener(selectedBean, true)
                invalidate()
                return
            }
            i--
        }
        // When nothing is hit, the selection is cleared without notifying the listener or calling
        // invalidate.
        selectedBean = null
    }

    /**
     * Shadow colours are the same colours at alpha 0x7f, about half opacity. The row height is
     * recomputed from the current chart height, which stays 0 until the first onSizeChanged, where
     * it is recalculated.
     */
    fun setViewColors(colorArray: IntArray) {
        squareColorArray = colorArray
        squareShadowColorArray = IntArray(colorArray.size)
        for (i in colorArray.indices) {
            squareShadowColorArray[i] = ColorUtils.setAlphaComponent(colorArray[i], 0x7f)
        }
        verticalPathPartCount = squareColorArray.size
        verticalPartHeight = drawCharHeight / verticalPathPartCount
    }

    fun setBottomDayParams(bottomDayStr: List<String>?, bottomDayColor: Int) {
        this.bottomDayStr = bottomDayStr
        bottomDayTextColor = bottomDayColor
    }

    fun setBottomDayStr(bottomDayStr: List<String>?) {
        this.bottomDayStr = bottomDayStr
    }

    /**
     * Replaces the data and point count, clears the selection and redraws; xPart is recomputed in
     * onDraw.
     */
    fun setDataList(dataList: ArrayList<SquareDrawBean>?, pointCount: Long) {
        this.dataList = dataList
        xAxisPointCount = pointCount
        selectedBean = null
        invalidate()
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    fun setSelectedBean(index: Int) {
        if (dataList == null) return
        for (bean in dataList!!) {
        }
        selectedBean = null
    }

    /**
     * A value of 0 is ignored, so fully transparent black cannot be set as the axis colour.
     */
    fun setAxisColors(axisLineColor: Int) {
        if (axisLineColor != 0) {
            xAxisLineColor = axisLineColor
        }
    }

    fun setSelectNull() {
        selectedBean = null
    }

    /**
     * indexStart and coverXPart are counted in x steps, not pixels; drawStartX and drawEndX are
     * filled in only by whoClick.
     */
    data class SquareDrawBean(
        var yPartIndex: Int = 0, //y轴分段索引
        var createTime: Long = 0,
        var coverXPart: Long = 0,
        var indexStart: Long = 0,
    ) {
        var drawStartX: Float = 0f
        var drawEndX: Float = 0f
        var showValue: String = ""

    }

    interface OnSelectListener {
        fun onSelectListener(squareDrawBean: SquareDrawBean?, clickBySelf: Boolean)
        fun onSelectNextPage(isPageAdd: Boolean)
    }

    /**
     * Converts using the system display metrics, not those of the view's context.
     */
    private fun dp2px(dpValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            Resources.getSystem().displayMetrics
        )
    }
}
