/*
 * Draws a touch-selectable range bar chart: each bar spans from a value's low end to its high end
 * on a dashed grid, with y labels on the left, x labels under the axis and two optional corner
 * texts at the bottom. Callers pass data through setDataList and labels through the setters.
 * calBeanDrawPath turns each HistogramDrawBean's values into pixel fields (x, yStart, yEnd) stored
 * on the bean, and onDraw only reads those fields. Geometry such as startX, startColumnX, endLineY
 * and xPart is computed in onSizeChanged and fitStartX. Because of that, data given before layout
 * is positioned only once the view has a size. Touch picks the bar nearest the finger, highlights
 * it with a fading vertical line and reports it to OnSelectListener.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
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

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.NumUtils

import kotlin.math.abs
import kotlin.math.ceil

/**
 * 柱状图
 */
class HistogramChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val TAG = "HistogramChartView"
    /**
     * The bar currently highlighted; it is compared by x in getLineColor and by invertIndex for
     * x-label highlighting, and setDataList clears it.
     */
    private var selectedBean: HistogramDrawBean? = null
    /**
     * When true, the custom y labels move up by half their text height, the minimum value is
     * printed at the x axis, and setDataList may shrink the rows to a third of the plot height.
     */
    private var isShowMinYCoordinate = false

    /**
     * y轴最大值
     */
    private var maxAllValue = 0f

    /**
     * y轴最小值
     */
    private var minAllValue = 0f
    /**
     * Pixel sizes come from the system display metrics in dp2px, so they are fixed when the view
     * is created.
     */
    private val dp0_5 = dp2px(0.5f)

    /**
     * 1dp
     */
    private val dp1 = dp2px(1f)
    private val dp1_5 = dp2px(1.5f)
    private val dp2 = dp2px(2f)
    private val dp4 = dp2px(4f)
    private val dp24 = dp2px(24f)
    /**
     * Keys are bar slot indexes (the same numbering as HistogramDrawBean.invertIndex) and values
     * are the label texts.
     */
    private var xAxisCoordinatesArray: SparseArray<String>? = null
    private var yAxisCoordinatesArray: Array<String>? = null
    /**
     * Element 0 is drawn at the bottom-left and element 1 right-aligned at the bottom-right; null
     * or empty entries are skipped.
     */
    private var bottomDayStr: Array<String?>? = null

    /**
     * 通用画笔
     */
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 刻度颜色
     */
    private var axisLineColor = Color.parseColor("#80FFFFFF")

    /**
     * 轴线画笔
     */
    private var axisPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 文本画笔
     */
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 文本绘制区域
     */
    private val textRect: Rect = Rect()

    /**
     * 文本颜色
     */
    private var axisTextColor = Color.parseColor("#80FFFFFF")

    /**
     * 选中的文本颜色
     */
    private var axisTextSelectedColor = Color.WHITE

    /**
     * x轴刻度文本字体大小 12dp
     */
    private val xAxisTextSize = dp2px(12f).toInt()

    /**
     * 垂直线条部分数量，用于绘制Y 轴数值
     */
    private var verticalPathPartCount = 5

    /**
     * 垂直线条部分高度 45dp
     */
    private var verticalPartHeight = dp2px(45f)
    /**
     * Both margins are replaced by the view's top and bottom padding in onSizeChanged, so these dp
     * defaults only matter before the first layout.
     */
    private var topSpace = dp2px(10f)
    private var bottomSpace = dp2px(30f)

    /**
     * 最小高度 274dp
     */
    private val viewMinHeight = dp2px(274f)

    /**
     * x轴坐标数量
     */
    private var xAxisPointCount = 7

    /**
     * x轴底部提示文本字体大小
     */
    private val bottomDayTextSize = dp2px(10f).toInt()

    /**
     * x轴底部提示文本字体颜色
     */
    private var bottomDayTextColor = Color.BLACK

    /**
     * 正常绘制颜色
     */
    private var lineColor = Color.parseColor("#80FFFFFF")

    /**
     * 选中线颜色
     */
    private var selectLineColor = Color.WHITE

    /**
     * 柱宽度
     */
    private var lineWidth = dp2px(8f)
    private var mVelocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var isLoadNext = false
    private val dp50 = dp2px(50f).toInt()
    private val dp30 = dp2px(30f).toInt()
    /**
     * Divides only the y-axis label values (and the width estimate in fitStartX), never the bar
     * geometry.
     */
    var multipleYCoordinator = 1
    private var dataList: ArrayList<HistogramDrawBean>? = null

    /**
     * 选中线渐变起始颜色
     */
    private var selectShaderStartColor = Color.WHITE

    /**
     * Kept in step with lineWidth by setLineWidth and recomputed at the start of each
     * drawDataHistogram pass.
     */
    private var halfLineWidth = lineWidth / 2

    /**
     * x轴相邻坐标之间的间隔
     */
    private var xPart = 0f
    /**
     * startX is the right edge of the y labels, startColumnX/endColumnX bound the bar slots,
     * startColumnY/endColumnY bound the value range, and endLineY is the x axis.
     */
    private var startX = 0f
    private var startColumnY = 0f
    private var endColumnY = 0f
    private var endLineY = 0f
    private var endX = 0f
    private var endColumnX = 0f
    private var drawCharHeight = 0f
    private var startColumnX = 0f


    /**
     * Grid line pattern: 2dp dash, 1dp gap.
     */
    private val mDashPathEffect: DashPathEffect =
        DashPathEffect(floatArrayOf(dp2, dp1), 0f)//绘制虚线

    private val mMiddlePathEffect: DashPathEffect =
        DashPathEffect(floatArrayOf(dp1_5, dp4), 0f)//绘制中间虚线

    private var forceCustomYAxisCoordinates = false

    /**
     * y轴坐标是否显示在x轴的上面
     */
    private var isYCoordinatorAboveXAxis = false

    /**
     * 柱顶是否使用平均值代替最大值
     */
    private var maxShowAvg = false

    /**
     * 最小值是否显示y轴最小值
     */
    private var minShowYAxisMin = false

    /**
     * A colour attribute of 0 (not set) keeps the field's default, so only attributes that are
     * present override colours.
     */
    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.HistogramChartView, defStyleAttr, 0)
        val mainColorId: Int =
            ta.getResourceId(R.styleable.HistogramChartView_histogram_color_main, 0)
        if (mainColorId != 0) {
            lineColor = ContextCompat.getColor(context, mainColorId)
        }
        val SelectColorId: Int =
            ta.getResourceId(R.styleable.HistogramChartView_histogram_color_selected, 0)
        if (SelectColorId != 0) {
            selectLineColor = ContextCompat.getColor(context, SelectColorId)
            selectShaderStartColor = selectLineColor //选中线渐变颜色
        }
        val axisTextColorId: Int =
            ta.getResourceId(R.styleable.HistogramChartView_histogram_color_axis_text, 0)
        if (axisTextColorId != 0) {
            axisTextColor = ContextCompat.getColor(context, axisTextColorId)
        }
        val axisTextSelectTextColorId: Int = ta.getResourceId(
            R.styleable.HistogramChartView_histogram_color_axis_text_selected,
            0
        )
        if (axisTextSelectTextColorId != 0) {
            axisTextSelectedColor = ContextCompat.getColor(context, axisTextSelectTextColorId)
        }
        val axisTextLineColorId: Int =
            ta.getResourceId(R.styleable.HistogramChartView_histogram_color_axis_line, 0)
        if (axisTextLineColorId != 0) {
            axisLineColor = ContextCompat.getColor(context, axisTextLineColorId)
        }
        val bottomDayColorId: Int =
            ta.getResourceId(R.styleable.HistogramChartView_histogram_color_bottom_day, 0)
        ta.recycle()
        if (bottomDayColorId != 0) {
            bottomDayTextColor = ContextCompat.getColor(context, bottomDayColorId)
        }
        axisPaint.strokeWidth = dp0_5
        axisPaint.color = axisLineColor
        axisPaint.pathEffect = mDashPathEffect
        axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * The selection line is drawn before the bars so the bars paint over it; the grid and labels
     * go first so they sit underneath everything.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) {
            return
        }
        drawXAxisLine(canvas) //画轴线
        drawYAxisCoordinate(canvas) //画y刻线
        drawXAxisCoordinate(canvas) //画x刻线
        drawBottomDayStr(canvas) //左下角文本之类的
        drawSelectLine(canvas) //画选中的线的背景
        drawDataHistogram(canvas) //画数据
    }

    /**
     * 适配Y轴文字长度
     */
    private fun fitStartX() {
        // Measures the widest y label into textRect, then places the bar columns after it;
        // fitStartX runs from calBeanDrawPath, so this replaces the startX/startColumnX set by
        // onSizeChanged.
        var len: Int
        // 判断是否有自定义Y轴坐标
        if (forceCustomYAxisCoordinates) {
            // 如果yAxisCoordinatesArray不为空，取其中最长的字符串
            if (yAxisCoordinatesArray != null && yAxisCoordinatesArray?.isNotEmpty() == true) {
                var str = yAxisCoordinatesArray!![0]
                // 遍历整个数组找到最长的字符串
                for (i in 1..yAxisCoordinatesArray!!.lastIndex) {
                    len = yAxisCoordinatesArray!![i].length
                    if (str.length < len) {
                        str = yAxisCoordinatesArray!![i]
                    }
                }
                resetTextBound(str, xAxisTextSize.toFloat())
            } else {
                // 如果数组为空，则回退到默认行为，计算maxAllValue的字符串长度
                val maxValueStr = (maxAllValue / multipleYCoordinator).toString()
                resetTextBound(maxValueStr, xAxisTextSize.toFloat())
            }
        } else {
            // 如果forceCustomYAxisCoordinates为false，则计算maxAllValue的字符串长度
            val maxValueStr = (maxAllValue / multipleYCoordinator).toString()
            resetTextBound(maxValueStr, xAxisTextSize.toFloat())
        }
        // Labels are right-aligned at startX, so startX is padding plus the widest label. For
        // example, 30px of text with 16px padding gives startX 46 and startColumnX 46 + 0.7 ×
        // 24dp.
        startX = textRect.width() + paddingStart.toFloat()
        startColumnX =
            startX + dp24 * 0.7f
        // xPart depends on startColumnX, so it must be recomputed after startColumnX moves.
        calXpart()
    }

    /**
     * 画中间那根线
     *
     * @param canvas
     */
    private fun drawMiddleLine(canvas: Canvas) {
        if (dataList == null || dataList!!.size <= 0) {
            return
        }
        axisPaint.color = lineColor
        axisPaint.pathEffect = mMiddlePathEffect //设置绘制的线为虚线
        axisPaint.strokeWidth = dp1_5
        val middleLineY = (startColumnY + endColumnY) / 2
        canvas.drawLine(
            startX,
            middleLineY,
            endX,
            middleLineY,
            axisPaint
        )
    }

    /**
     * 绘制水平刻度线和x轴线
     *
     * @param canvas
     */
    private fun drawXAxisLine(canvas: Canvas) {
        // 绘制水平刻度线
        axisPaint.color = axisLineColor
        axisPaint.pathEffect = mDashPathEffect //设置绘制的线为虚线
        axisPaint.strokeWidth = dp0_5
        // Rows are drawn at topSpace + i × verticalPartHeight for i from 0 to count−1. With
        // verticalPartHeight = plot height / count, the solid x axis at endLineY closes the last
        // row.
        for (i in 0 until verticalPathPartCount) {
            val startY = topSpace + verticalPartHeight * i
            val x: Float
            // Moves where the dashed grid starts relative to the label edge: 0.75 × startX when
            // labels sit above the axis line, 1.2 × startX otherwise.
            if (isYCoordinatorAboveXAxis) {
                x = startX * 0.75f
            } else {
                x = startX * 1.2f
            }
            canvas.drawLine(
                x,
                startY,
                endX,
                startY,
                axisPaint
            )
        }
        //绘制x轴刻度线
        mPaint.color = axisLineColor
        mPaint.strokeWidth = dp0_5
        mPaint.style = Paint.Style.FILL
        // The x axis is solid because it uses mPaint, which has no path effect, and it runs from
        // the left edge of the view.
        canvas.drawLine(0f, endLineY, endX, endLineY, mPaint)
    }

    /**
     * 绘制y轴刻度值
     *
     * @param canvas
     */
    private fun drawYAxisCoordinate(canvas: Canvas) {
        // Labels are right-aligned so they end at startX, the width that fitStartX reserved.
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = axisTextColor
        mPaint.textAlign = Paint.Align.RIGHT
        val yAxisStrArr = yAxisCoordinatesArray
        val dataBeanList = dataList
        // 如果有自定义坐标足够，使用自定义坐标数组
        if (yAxisStrArr != null && yAxisStrArr.size == verticalPathPartCount && (forceCustomYAxisCoordinates || dataBeanList == null || dataBeanList.isEmpty())) {
            for (i in 0 until verticalPathPartCount) {
                val text = yAxisStrArr[i]
                var startY: Float
                val textHeight: Int =
                    getTextBoundHeight(text, mPaint.textSize)
                // Baseline sits 2dp below each grid row so the text hangs just under its line.
                startY = topSpace + dp2 + verticalPartHeight * i
                if (isShowMinYCoordinate) {
                    startY -= (textHeight / 2).toFloat()
                }
                canvas.drawText(
                    text,
                    startX,
                    startY,
                    mPaint
                )
            }
            // The minimum is shown truncated to an integer, for example 3.7 is printed as 3.
            val atomicInteger = minAllValue.toInt()
            val textHeight: Int =
                getTextBoundHeight(atomicInteger.toString(), mPaint.textSize)
            if (isShowMinYCoordinate) {
                canvas.drawText(
                    atomicInteger.toString(),
                    startX,
                    endLineY - textHeight / 2,
                    mPaint
                )
            }
        } else {
            // Computed labels step down from max by (max−min)/count per row. For example, max 100,
            // min 0 and 5 rows give 100, 80, 60, 40, 20; the minimum itself is not labelled in
            // this branch.
            for (i in 0 until verticalPathPartCount) {
                canvas.drawText(
                    NumUtils.getFloatRoundHalfUp(
                        ((maxAllValue - (maxAllValue - minAllValue) / verticalPathPartCount * i) / multipleYCoordinator).toDouble(),
                        1
                    ).toString(),
                    startX,
                    topSpace + dp2 + verticalPartHeight * i,
                    mPaint
                )
            }
        }
    }

    /**
     * 绘制x轴刻度值
     *
     * @param canvas
     */
    private fun drawXAxisCoordinate(canvas: Canvas) {
        if (xAxisCoordinatesArray == null) {
            return
        }
        if (xAxisCoordinatesArray!!.size() == 0) {
            return
        }
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = axisTextColor
        mPaint.textAlign = Paint.Align.CENTER
        // Gap between the x axis and the label text, separate from the bottomSpace field.
        val bottomSpace = dp2px(10f).toInt()
        var intervalIndex = 0
        // The spacing between labels is taken from the first two keys. With fewer than two labels
        // it stays 0.
        if (xAxisCoordinatesArray!!.size() >= 2) {
            //x轴点数据的index的间隔的index
            intervalIndex = xAxisCoordinatesArray!!.keyAt(1) - xAxisCoordinatesArray!!.keyAt(0)
        }
        // Each label owns a half-open range of slots, used to decide whether it is highlighted.
        // For keys 0, 6, 12, 18 with 24 slots the interval is 6, giving [0,3), [3,9), [9,15) and
        // [15,24).
        for (i in 0 until xAxisCoordinatesArray!!.size()) {
            val text = xAxisCoordinatesArray!!.valueAt(i)
            val index = xAxisCoordinatesArray!!.keyAt(i)
            // Labels whose slot lies beyond the current slot count are not drawn.
            if (index >= xAxisPointCount) {
                continue
            }
            resetTextBound(text, xAxisTextSize.toFloat())
            // 计算文本要显示的X坐标
            val startX = startColumnX + lineWidth + xPart * index
            val Xindexs: IntArray
            if (i == 0) {
                Xindexs = intArrayOf(
                    index,
                    ceil((index + intervalIndex / 2.0f).toDouble()).toFloat().toInt()
                )
            } else if (i == xAxisCoordinatesArray!!.size() - 1) {
                Xindexs = intArrayOf(
                    ceil((index - intervalIndex / 2.0f).toDouble()).toFloat().toInt(),
                    xAxisPointCount
                )
            } else {
                Xindexs = intArrayOf(
                    ceil((index - intervalIndex / 2.0f).toDouble()).toFloat().toInt(),
                    ceil((index + intervalIndex / 2.0f).toDouble()).toFloat().toInt()
                )
            }
            // With no selection the paint keeps axisTextColor set above, so every label uses the
            // normal colour.
            if (selectedBean != null) {
                mPaint.color =
                    if (selectedBean != null && (Xindexs[0] <= selectedBean!!.invertIndex && selectedBean!!.invertIndex < Xindexs[1])) {
                        axisTextSelectedColor
                    } else {
                        axisTextColor
                    }
            }
            canvas.drawText(
                text,
                startX,
                endLineY + bottomSpace + textRect.height(),
                mPaint
            )
        }
    }

    /**
     * 绘制底部文本
     *
     * @param canvas
     */
    private fun drawBottomDayStr(canvas: Canvas) {
        if (bottomDayStr == null) {
            return
        }
        if (bottomDayStr!!.isEmpty()) {
            return
        }
        mPaint.textSize = bottomDayTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = bottomDayTextColor
        mPaint.textAlign = Paint.Align.LEFT
        // Left text starts at the label edge; the right text is measured so that it ends at endX.
        if (!TextUtils.isEmpty(bottomDayStr!![0])) {
            canvas.drawText(bottomDayStr!![0]!!, startX, height - dp4, mPaint)
        }
        if (bottomDayStr!!.size > 1 && !TextUtils.isEmpty(bottomDayStr!![1])) {
            resetTextBound(bottomDayStr!![1]!!, bottomDayTextSize.toFloat())
            canvas.drawText(bottomDayStr!![1]!!, endX - textRect.width(), height - dp4, mPaint)
        }
    }

    /**
     * Only the selected bar (matched by x) gets a selection colour; a per-bean colour of 0 falls
     * back to the view-wide colour.
     */
    private fun getLineColor(data: HistogramDrawBean, selectedBean: HistogramDrawBean): Int {
        return if (data.x == selectedBean.x) {
            if (data.hasSetLineColor
            ) data.selectLineColor else selectLineColor
        } else {
            if (data.hasSetDefaultLinkColor
            ) data.defaultLineColor else lineColor
        }
    }

    /**
     * 画数据线
     *
     * @param canvas
     */
    private fun drawDataHistogram(canvas: Canvas) {
        // yStart is the top (smaller y) and yEnd the bottom; both were set by calBeanDrawPath.
        if (dataList == null) {
            return
        }
        halfLineWidth = lineWidth / 2f
        mPaint.style = Paint.Style.FILL
        mPaint.color = lineColor
        for (data in dataList!!) {
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = lineWidth
            //设置颜色
            if (selectedBean != null) {
                mPaint.color = getLineColor(data, selectedBean!!)
            } else {
                mPaint.color = if (data.hasSetDefaultLinkColor) data.defaultLineColor else lineColor
            }
            // Zero-height bars are drawn as a dot or a short stroke instead of a zero-length line.
            if (data.yStart == data.yEnd) {
                drawCircleOrSpecialLine(data.x, data.yEnd, canvas)
                continue
            }
            // The bar ends above the axis, so it is a round-capped line; inset by half the width
            // so the caps stay within yStart..yEnd.
            if (data.yEnd < endLineY) {
                // If the span is no longer than the bar width, the caps would overlap, so a single
                // dot is drawn at the midpoint instead.
                if (data.yEnd - data.yStart > lineWidth) {
                    canvas.drawLine(
                        data.x,
                        data.yStart + halfLineWidth,
                        data.x,
                        data.yEnd - halfLineWidth,
                        mPaint
                    )
                } else {
                    drawCircleOrSpecialLine(data.x, (data.yStart + data.yEnd) / 2, canvas)
                }
                continue
            }
            //底部落在x轴上，顶部画一个圆弧出来
            mPaint.strokeCap = Paint.Cap.SQUARE
            // When the top is within half a width of the axis there is no room for the rectangle,
            // so only a half-disc sitting on the axis is drawn.
            if (data.yStart < endLineY - halfLineWidth) {
                canvas.drawArc(
                    data.x - halfLineWidth,
                    data.yStart,
                    data.x + halfLineWidth,
                    data.yStart + lineWidth,
                    180f,
                    180f,
                    true,
                    mPaint
                )
                canvas.drawRect(
                    data.x - halfLineWidth,
                    data.yStart + halfLineWidth,
                    data.x + halfLineWidth,
                    endLineY,
                    mPaint
                )
            } else {
                canvas.drawArc(
                    data.x - halfLineWidth,
                    endLineY - halfLineWidth,
                    data.x + halfLineWidth,
                    endLineY + halfLineWidth,
                    180f,
                    180f,
                    true,
                    mPaint
                )
            }
        }
    }

    /**
     *
     * @param xPoint  x线
     * @param yPoint  y线
     * @param canvas
     */
    private fun drawCircleOrSpecialLine(xPoint: Float, yPoint: Float, canvas: Canvas) {
        //当大于 20 时，画成狭长线
        if (xAxisPointCount > 20) {
            // With more than 20 slots the bars are narrow, so a point becomes a short vertical
            // stroke of one bar width (plus the round caps set by the caller) when it fits above
            // the axis.
            if (yPoint + halfLineWidth <= endLineY) {
                //这边就是那条狭长的线的画法
                canvas.drawLine(
                    xPoint,
                    yPoint - halfLineWidth,
                    xPoint,
                    yPoint + halfLineWidth,
                    mPaint
                )
            } else {
                // A point exactly on the axis becomes a half-disc; one just above it becomes a
                // stroke ending at the point so it does not cross the axis.
                if (endLineY == yPoint) {
                    //平画成1个点
                    canvas.drawArc(
                        xPoint - halfLineWidth,
                        yPoint - halfLineWidth,
                        xPoint + halfLineWidth,
                        yPoint + halfLineWidth,
                        180f,
                        180f,
                        true,
                        mPaint
                    )
                } else {
                    canvas.drawLine(xPoint, yPoint - lineWidth, xPoint, yPoint, mPaint)
                }
            }
        } else {
            //画成上半圆
            if (endLineY == yPoint) {
                canvas.drawArc(
                    xPoint - halfLineWidth,
                    yPoint - halfLineWidth,
                    xPoint + halfLineWidth,
                    yPoint + halfLineWidth,
                    180f,
                    180f,
                    true,
                    mPaint
                )
            } else {
                canvas.drawCircle(xPoint, yPoint, halfLineWidth, mPaint)
            }
        }
    }

    /**
     * Colour priority: the bean's cursor colour, then the bean's selection colour, then the view's
     * default.
     */
    private fun drawSelectLine(canvas: Canvas) {
        if (selectedBean == null) {
            return
        }
        val startColor =
            if (selectedBean!!.hasSetLineColor) selectedBean!!.selectLineColor else selectShaderStartColor
        val finalColor = if (selectedBean!!.selectCursorColor != 0) selectedBean!!.selectCursorColor else startColor
        mPaint.strokeWidth = dp1
        mPaint.style = Paint.Style.FILL_AND_STROKE
        // The gradient is centred at mid-height and fades to colour 0 (fully transparent), so the
        // line fades toward the top and bottom.
        val mShader = RadialGradient(
            selectedBean!!.x,
            height / 2f,
            height / 1.8f,
            finalColor,
            0,
            Shader.TileMode.CLAMP
        )
        mPaint.color = finalColor
        mPaint.shader = mShader
        // The line stops 1dp above the axis so it does not cover the axis line.
        canvas.drawLine(selectedBean!!.x, 0f, selectedBean!!.x, endLineY - dp1, mPaint)
        // mPaint is shared with the bar drawing that follows, so the shader must be removed or the
        // bars would be tinted too.
        mPaint.shader = null
    }

    /**
     * Always returns true so the view keeps receiving MOVE and UP for the gesture it started.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //当触摸到自己时,要求parent不要拦截它的事件
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                isLoadNext = false
                whoClick(downX, downY)
            }

            // More than 30dp of vertical travel hands the gesture back to the parent so it can
            // scroll; smaller moves keep re-selecting the bar under the finger.
            MotionEvent.ACTION_MOVE ->
                if (abs(event.y - downY) > dp30) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    whoClick(event.x, event.y)
                }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                //保证事件完成后，parent可以拦截事件，不然不能左右滑
                parent.requestDisallowInterceptTouchEvent(false)

            else -> {}
        }
        return true
    }

    private fun checkNextPage(event: MotionEvent) {
        if (mVelocityTracker == null) {
            return
        }
        if (isLoadNext) {
            return
        }
        //设置计算速度的单位 1000表示1秒
        mVelocityTracker!!.computeCurrentVelocity(1000)
        if (abs(event.y - downY) < dp50) {
            val xVelocity = mVelocityTracker!!.xVelocity.toDouble()
            if (xVelocity > 800) {
                isLoadNext = true
                onSelectListener?.onSelectNextPage(false)
            } else if (xVelocity < -800) {
                isLoadNext = true
                onSelectListener?.onSelectNextPage(true)
            }
        }
        mVelocityTracker!!.clear()
        //回收资源
        mVelocityTracker!!.recycle()
        mVelocityTracker = null
    }

    /**
     * Selects the first bar within twice the bar width horizontally, and only for touches above
     * the x axis. A miss leaves the current selection unchanged. Listeners get clickBySelf = true.
     */
    private fun whoClick(x: Float, y: Float) {
        for (item in dataList ?: return) {
            if (abs(item.x - x) <= lineWidth * 2) {
                if (y < endLineY) {
                    selectedBean = item
                    onSelectListener?.onSelectListener(item, true)
                    invalidate()
                    break
                }
            }
        }
    }

    /**
     * Bar x positions are computed only in calBeanDrawPath, so a new slot count moves bars only
     * after the next setDataList or size change.
     */
    fun setXAxisCoordinatesArray(
        xAxisCoordinatesArray: SparseArray<String>?,
        bottomDayStr: Array<String?>?,
        xAxisPointCount: Int
    ) {
        this.xAxisCoordinatesArray = xAxisCoordinatesArray
        this.bottomDayStr = bottomDayStr
        this.xAxisPointCount = xAxisPointCount
        calXpart()
        invalidate()
    }

    fun setYAxisCoordinatesArray(yAxisCoordinatesArray: Array<String>?) {
        setYAxisCoordinatesArray(yAxisCoordinatesArray, false)
    }

    fun setYAxisCoordinatesArray(
        yAxisCoordinatesArray: Array<String>?,
        forceCustomYAxisCoordinates: Boolean
    ) {
        // The row count follows the label count, and the row height is recomputed from the current
        // height.
        this.yAxisCoordinatesArray = yAxisCoordinatesArray
        this.forceCustomYAxisCoordinates = forceCustomYAxisCoordinates
        if (yAxisCoordinatesArray != null && yAxisCoordinatesArray.isNotEmpty()) {
            verticalPathPartCount = yAxisCoordinatesArray.size
            verticalPartHeight = ((height - topSpace - bottomSpace) / verticalPathPartCount)
        }
        invalidate()
    }

    /**
     *
     * @param selectLineColor 选中颜色
     * @param lineColor  常规颜色
     * @param lineWidth 线宽
     */
    fun setViewColors(selectLineColor: Int, lineColor: Int, lineWidth: Float) {
        // There is no invalidate or halfLineWidth update here; the new values appear on the next
        // calBeanDrawPath and redraw.
        this.selectLineColor = selectLineColor
        this.lineColor = lineColor
        this.lineWidth = lineWidth
        selectShaderStartColor = selectLineColor //选中线渐变颜色
    }

    fun setLineWidth(lineWidth: Float) {
        this.lineWidth = lineWidth
        halfLineWidth = lineWidth / 2
    }

    fun setAxisColors(
        axisTextColor: Int,
        axisTextSelectTextColor: Int,
        axisTextLineColor: Int,
        bottomDayColorId: Int
    ) {
        // A value of 0 keeps the current colour, so fully transparent (0) cannot be set through
        // this method.
        if (axisTextColor != 0) {
            this.axisTextColor = axisTextColor
        }
        if (axisTextSelectTextColor != 0) {
            axisTextSelectedColor = axisTextSelectTextColor
        }
        if (axisTextLineColor != 0) {
            this.axisLineColor = axisTextLineColor
        }
        if (bottomDayColorId != 0) {
            this.bottomDayTextColor = bottomDayColorId
        }
    }

    /**
     * 设置数据显示
     *
     * @param dataList      数据集合
     * @param maxAllValue   y轴最大值
     * @param minAllValue   y轴最小值
     */
    fun setDataList(
        dataList: ArrayList<HistogramDrawBean>?,
        maxAllValue: Float,
        minAllValue: Float
    ) {
        this.dataList = dataList
        var maxValue = maxAllValue
        var minValue = minAllValue
        // Equal bounds would make (max − min) zero in calBeanDrawPath's division, so the range is
        // widened by 1 each way. For example, 5..5 becomes 4..6.
        if (maxValue == minValue) {
            maxValue += 1f
            minValue -= 1f
        }
        if (this.minAllValue != minValue && isShowMinYCoordinate) {
            verticalPartHeight = (height - topSpace - bottomSpace) / 3
        }
        this.maxAllValue = maxValue
        this.minAllValue = minValue
        // The old selection may point to a bean that is no longer in the list, so it is cleared.
        selectedBean = null
        calBeanDrawPath()
        invalidate()
    }

    // 计算x轴坐标之间的间隔
    private fun calXpart() {
        // Spreads the slots across the column width minus one bar width at each end. For example,
        // columns 40..300 with an 8px bar and 7 slots give (300 − 40 − 16) / 6 ≈ 40.7px.
        xPart = (endColumnX - startColumnX - lineWidth * 2) / (xAxisPointCount - 1)
    }

    /**
     * Maps values linearly onto startColumnY (max) to startColumnY + drawCharHeight (min). It does
     * nothing until the view has a size, so onSizeChanged calls it again for data set earlier.
     */
    private fun calBeanDrawPath() {
        if (width == 0 || height == 0) {
            return
        }
        fitStartX()
        if (dataList == null) {
            return
        }
        for (histogramBean in dataList!!) {
            mPaint.strokeCap = Paint.Cap.ROUND
            // The bar top uses the average instead of the maximum when maxShowAvg is set, and the
            // bar bottom uses the chart minimum when minShowYAxisMin is set.
            val realMax = if (maxShowAvg) histogramBean.avgValue else histogramBean.maxValue
            val realMin = if (minShowYAxisMin) minAllValue else histogramBean.minValue
            var startY: Float
            // Values above the chart maximum are pinned to the top edge.
            if (realMax > maxAllValue) {
                startY = startColumnY + 0
            } else {
                // For example, with top 10, height 200 and a range of 0..100, a value of 75 maps
                // to 10 + 0.25 × 200 = 60.
                startY =
                    startColumnY + (1 - (realMax - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
            }

            histogramBean.yStart = (startY)

            val endY: Float
            if (realMin > maxAllValue) {
                endY = startColumnY + 0
            } else {
                endY =
                    startColumnY + (1 - (realMin - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
            }
            histogramBean.yEnd = (endY)

            //计算柱的x坐标
            histogramBean.x = (startColumnX + lineWidth + histogramBean.invertIndex * xPart)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sets provisional column bounds; calBeanDrawPath then calls fitStartX, which replaces
        // startX and startColumnX using the label width.
        startX = paddingStart.toFloat()
        endX = (width - paddingEnd).toFloat()
        startColumnX = startX + dp24
        endColumnX = endX - dp24
        topSpace = paddingTop.toFloat()
        bottomSpace = paddingBottom.toFloat()
        verticalPartHeight = ((height - topSpace - bottomSpace) / verticalPathPartCount)
        // These fields must be set before calBeanDrawPath, which reads endLineY, startColumnY and
        // drawCharHeight.
        endLineY = height - bottomSpace
        calXpart()
        startColumnY = topSpace
        endColumnY = endLineY
        drawCharHeight = endColumnY - startColumnY
        calBeanDrawPath()
    }

    private var onSelectListener: OnSelectListener? = null

    /**
     * onSelectListener is called with clickBySelf = true for touches and false for
     * setSelectedBean.
     */
    interface OnSelectListener {
        /**
         * 点击了回调
         *
         * @param histogramBean
         * @param clickBySelf
         */
        fun onSelectListener(histogramBean: HistogramDrawBean?, clickBySelf: Boolean)

        /**
         * 翻下页面
         *
         * @param isPageAdd 是否是下一页
         */
        fun onSelectNextPage(isPageAdd: Boolean)
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener) {
        this.onSelectListener = onSelectListener
    }

    /**
     * 设置选中的柱
     */
    fun setSelectedBean(index: Int) {
        if (dataList == null) {
            return
        }
        for (i in dataList!!.indices) {
            if (dataList!![i].invertIndex == index) {
                selectedBean = dataList!![i]
                onSelectListener?.onSelectListener(selectedBean ?: return, false)
                postInvalidate()
                return
            }
        }
        selectedBean = null
    }

    /**
     * Read only in calBeanDrawPath, so it takes effect at the next setDataList or size change.
     */
    fun setMaxShowAvg(maxShowAve: Boolean) {
        this.maxShowAvg = maxShowAve
    }

    fun setMinShowYAxisMin(minShowYAxisMiny: Boolean) {
        this.minShowYAxisMin = minShowYAxisMiny
    }

    fun setYCoordinatorAboveXAxis(yCoordinatorAboveXAxis: Boolean) {
        this.isYCoordinatorAboveXAxis = yCoordinatorAboveXAxis
    }

    /**
     * 柱状图类
     */
    class HistogramDrawBean(
        var showValue: String,
        var maxValue: Float,
        var minValue: Float,
        var avgValue: Float,
        var time: Long = System.currentTimeMillis(),
        var invertIndex: Int = 0,
        var selectCursorColor: Int = 0,
        var selectLineColor: Int = 0,
        var defaultLineColor: Int = 0,
        var percentageList: List<Int> = emptyList()
    ) {
        /**
         * A no-argument instance has time 0 and all values 0.
         */
        constructor() : this("", 0f, 0f, 0f, 0L, 0)

        val hasSetLineColor: Boolean
            get() = selectLineColor != 0
        val hasSetDefaultLinkColor: Boolean
            get() = defaultLineColor != 0

        var x = 0f
        var yStart = 0f
        var yEnd = 0f

        override fun toString(): String {
            return "HistogramDrawBean(showValue='$showValue', maxValue=$maxValue, minValue=$minValue, avgValue=$avgValue, time=$time, invertIndex=$invertIndex, selectCursorColor=$selectCursorColor, selectLineColor=$selectLineColor, defaultLineColor=$defaultLineColor, percentageList=$percentageList, x=$x, yStart=$yStart, yEnd=$yEnd)"
        }
    }

    fun setShowMinYCoordinator(showMinYCoordinator: Boolean) {
        this.isShowMinYCoordinate = showMinYCoordinator
    }

    fun showMinYCoordinate(show: Boolean) {
        this.isShowMinYCoordinate = show
    }

    /**
     * 设置选中的线的颜色为默认的颜色
     */
    fun setSelectNull() {
        // Does not redraw; the highlight disappears on the next invalidate.
        this.selectedBean = null
    }

    /**
     * Uses the system display metrics rather than the view's context resources.
     */
    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 文本绘制区域
     */
    private val mTextRect = Rect()
    /**
     * A separate paint and rect so that measuring heights does not overwrite textRect, which
     * fitStartX and the x-label code read right after resetTextBound.
     */
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private fun getTextBoundHeight(str: String, textSize: Float): Int {
        mTextPaint.textSize = textSize
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.getTextBounds(str, 0, str.length, mTextRect)
        return mTextRect.height()
    }

    /**
     * 计算文本边界，结果存入textRect
     *
     * @param str
     * @param textSize
     */
    private fun resetTextBound(str: String, textSize: Float) {
        // Writes into the shared textRect; callers must read it before the next resetTextBound
        // call.
        textPaint.textSize = textSize
        textPaint.style = Paint.Style.FILL
        textPaint.getTextBounds(str, 0, str.length, textRect)
    }

}
