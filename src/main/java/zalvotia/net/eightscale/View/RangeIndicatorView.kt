/*
 * Draws a horizontal bar split into one coloured rounded segment per item, in list order. A
 * triangle bitmap above the bar marks where curValue falls, and each segment has a dot, a name and
 * a range label beneath it. onDraw drives one pass through drawRangeIndicator. That pass sets
 * lineY and itemWidth, which the helper methods called inside the same loop then read.
 */
package zalvotia.net.eightscale.View

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

class RangeIndicatorView : View {

    /**
     * Read only while drawing. Nothing is drawn unless the list holds at least two items.
     */
    var itemList: MutableList<RangeIndicatorItemBean>? = null

    // 范围条目之间间隔的宽度，默认是3.0dp
    var rangeSpace = dp2px(3f)
    // 范围条目线条的高度
    var indicatorHeight = dp2px(8f)
    // 当前显示的数值，重量/脂肪率...，默认是11
    var curValue = 11f

    // 画笔
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Recomputed at the start of each drawing pass as the bar's centre line, with room above it
     * for the triangle.
     */
    private var lineY = 15f

    // 文字大小[name/重量范围]，默认是12.0dp
    private var textSizeDp = dp2px(12f)

    private val dp3 = dp2px(3f)
    private val dp9 = dp2px(9f)
    private val dp36 = dp2px(36f)

    // 指示当前数值位置的位图：三角形
    private val bitmapPoint: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ailink_8_triangle_ic)

    // 展示在每一个数据下方的[名称、范围]可用宽度
    private var itemWidth = width / 3f
    // 当文字超过单个条目的宽度时，使用省略号截取之后的文字
    private var ellipsizedText: CharSequence = ""
    // 用来获取文字宽高
    private val textRect = Rect()

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attributeSet, defStyleAttr) {

        textPaint.textSize = textSizeDp
        textPaint.color = ContextCompat.getColor(context, R.color.grayTextColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRangeIndicator(canvas)
    }

    private fun drawRangeIndicator(canvas: Canvas) {
        itemList?.run {
            val size = size
            if (size < 2) return

            paint.style = Paint.Style.FILL
            paint.strokeCap = Paint.Cap.ROUND // 直线的两端
            paint.strokeWidth = indicatorHeight

            // Round caps extend each line by indicatorHeight/2 at both ends, so each segment spans
            // itemWidth + indicatorHeight. E.g. width 300, no padding, rangeSpace 9,
            // indicatorHeight 24, three items: itemWidth = (300 − 18 − 72) / 3 = 70, and item 1
            // starts at 1·(9 + 70 + 24) + 12 = 115.
            val startX = paddingStart + indicatorHeight / 2f
            lineY = paddingTop + bitmapPoint.height.toFloat()
            // 整个范围的宽度，设置的最左边和最右边的宽度减去每一条之间的间距
            val itemTotalWidth = width - paddingStart - paddingEnd - rangeSpace * (size - 1)
            // 最终得到的每一条的宽度
            itemWidth = (itemTotalWidth - indicatorHeight * size) / size

            // 如果范围有交叉，默认只会显示首个满足的范围
            var hasRange = false
            for (i in indices) {
                val bean = get(i)
                paint.color = bean.color
                val curX = i * (rangeSpace + itemWidth + indicatorHeight) + startX
                canvas.drawLine(curX, lineY, curX + itemWidth, lineY, paint)

                // Once one item matches, later items are not tested, so overlapping ranges mark
                // only the first match.
                if (!hasRange) hasRange = checkAndDrawTriangle(bean, canvas, curX)

                drawNameAndRangeText(bean, canvas, curX)
            }
        }
    }

    private fun drawNameAndRangeText(bean: RangeIndicatorItemBean, canvas: Canvas, curX: Float) {
        val curY = lineY + indicatorHeight + dp36

        // The label shows both bounds for "-" and "~", only the max for "<" and "≤", and only the
        // min for ">" and "≥". Any other operator gives an empty label.
        val range = when (bean.calculate) {
            "-", "~" -> "${bean.showMin}-${bean.showMax}"
            "<", "≤" -> "${bean.calculate}${bean.showMax}"
            ">", "≥" -> "${bean.calculate}${bean.showMin}"
            else -> ""
        }

        textPaint.textAlign = Paint.Align.LEFT
        val name = bean.name ?: ""
        val nameStr = if (calculateEllipsizedText(name)) ellipsizedText.toString() else name
        textPaint.getTextBounds(nameStr, 0, nameStr.length, textRect)
        // Centres the dot-plus-name block, whose width is the text width plus dp9, within the
        // segment.
        val centerX = curX + (itemWidth - textRect.width() - dp9) / 2f
        // The dot reuses paint, which still holds this segment's colour from the loop.
        canvas.drawCircle(centerX, curY - textRect.height() / 2f, dp3, paint)
        canvas.drawText(nameStr, centerX + dp9, curY, textPaint)

        // The range label sits one text line plus rangeSpace below the name, at the same x.
        canvas.drawText(range, centerX + dp9, curY + textSizeDp + rangeSpace, textPaint)
    }

    private fun calculateEllipsizedText(text: String): Boolean {
        // The width leaves dp9 for the dot. The method returns true when the text had to be
        // shortened.
        ellipsizedText = TextUtils.ellipsize(text, textPaint, (itemWidth - dp9), TextUtils.TruncateAt.END)
        return !(text == ellipsizedText)
    }

    /**
     * @return true：用户数值在此范围内
     */
    private fun checkAndDrawTriangle(bean: RangeIndicatorItemBean, canvas: Canvas, curX: Float): Boolean {
        // "-" includes both bounds, "~" includes min but not max, and the one-sided operators
        // check only one bound.
        val inRange = ("<" == bean.calculate && curValue < bean.valueMax)
                || ("≤" == bean.calculate && curValue <= bean.valueMax)
                || (">" == bean.calculate && curValue > bean.valueMin)
                || ("≥" == bean.calculate && curValue >= bean.valueMin)
                || ("-" == bean.calculate && curValue >= bean.valueMin && curValue <= bean.valueMax)
                || ("~" == bean.calculate && curValue >= bean.valueMin && curValue < bean.valueMax) // 包含首不包含尾

        if (inRange) drawTriangle(
            canvas = canvas,
            valueMin = bean.valueMin,
            valueMax = bean.valueMax,
            startX = curX,
            curValue = curValue,
            endX = curX + itemWidth
        )
        return inRange
    }

    private fun drawTriangle(
        canvas: Canvas,
        curValue: Float,
        valueMin: Float,
        valueMax: Float,
        startX: Float,
        endX: Float
    ) {
        // Interpolates linearly inside the segment and clamps the result to its ends, then shifts
        // left by half the bitmap width to centre it. E.g. min 10, max 20, value 15, startX 12,
        // endX 82 gives 12 + 70·0.5 = 47 before the shift.
        val x = startX.coerceAtLeast((endX - startX) * ((curValue - valueMin) / (valueMax - valueMin)) + startX)
            .coerceAtMost(endX) - bitmapPoint.width / 2f
        // The bitmap's bottom edge rests on lineY.
        canvas.drawBitmap(bitmapPoint, x, lineY - bitmapPoint.height, paint)
    }

    /** 工具方法：dp转px */
    private fun dp2px(dpVal: Float): Float = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().displayMetrics)
}
