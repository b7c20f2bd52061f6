/*
 * Draws a horizontal bar split into one rounded, colored segment per RangeIndicatorItemBean, puts
 * a triangle bitmap above the segment that contains curValue, and writes each item's name and
 * range below its segment. drawRangeIndicator recomputes the shared lineY and itemWidth fields
 * before the text, range-check and triangle helpers read them. itemList and curValue are plain
 * properties, so assigning them does not redraw; callers must invalidate the view.
 */
package zalvotia.net.modulebroadcastscale.View

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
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

class RangeIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    /**
     * 各范围间的间距
     */
    var rangeSpace = dp2px(3f)

    /**
     * 展示范围的高度
     */
    var indicatorHeight = dp2px(8f)

    /**
     * 当前数值
     */
    var curValue = 11f

    /**
     * If this is null or holds fewer than two items, nothing is drawn.
     */
    var itemList: List<RangeIndicatorItemBean>? = null

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPoint: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ailink_8_triangle_ic) // 三角形bitmap
    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 高和宽
     */
    private var lineY = 15f
    /**
     * width is still 0 at construction; the real value is set in drawRangeIndicator before any
     * helper reads it.
     */
    private var itemWidth = width / 3f

    /**
     * 文字
     */
    private var textSizeDp = dp2px(12f)
    private var ellipsizedText: CharSequence = ""
    private val textRect = Rect()

    private val dp3 = dp2px(3f)
    private val dp9 = dp2px(9f)
    private val dp36 = dp2px(36f)


    init {
        textPaint.textSize = textSizeDp
        textPaint.color = ContextCompat.getColor(context, R.color.grayTextColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRangeIndicator(canvas)
    }

    /**
     * 绘制展示范围
     */
    private fun drawRangeIndicator(canvas: Canvas) {
        val itemList = itemList
        if (itemList != null) {
            val valueSize = itemList.size
            if (valueSize < 2) return
            paint.style = Paint.Style.FILL
            paint.strokeCap = Paint.Cap.ROUND // 设置绘制圆角
            // 设置画笔的宽度 -- 即高度
            paint.strokeWidth = indicatorHeight
            // Round caps extend half the stroke width past each end, so drawing starts that far in
            // to keep the first cap inside the padding.
            var curX = paddingStart + indicatorHeight / 2f
            lineY = paddingTop + bitmapPoint.height.toFloat()
            // 计算每份
            itemWidth = (width.minus(paddingStart)
                .minus(paddingEnd)
                .minus(rangeSpace * (valueSize - 1))
                .minus(indicatorHeight * valueSize)) / valueSize
            // Once a segment claims curValue, later segments are not checked, so a value on a
            // shared boundary marks only the first matching segment.
            var isDrawTriangle = false
            itemList.forEachIndexed { index, item ->
                paint.color = item.color

                // 绘制当前的展示
                canvas.drawLine(curX, lineY, curX + itemWidth, lineY, paint)

                // 计算三角的位置
                if (!isDrawTriangle) {
                    isDrawTriangle = checkAndDrawTriangle(item, canvas, curX)
                }

                // 绘制名称和范围
                drawNameAndRangeText(item, canvas, curX)

                // Each step covers itemWidth, one stroke width of caps and the gap. For example,
                // width 300px, no padding, gap 6, height 16 and three items give itemWidth
                // (300-12-48)/3 = 80 and steps of 102.
                curX += itemWidth + indicatorHeight + rangeSpace
            }
        }
    }

    /**
     * 绘制范围文字
     */
    private fun drawNameAndRangeText(
        item: RangeIndicatorItemBean,
        canvas: Canvas,
        curX: Float
    ) {
        val textY = lineY + indicatorHeight + dp36

        // "-" and "~" both print min-max, although their bounds differ in inclusiveness; an
        // unknown symbol gives an empty range line.
        val rangeText = when (item.calculate) {
            "-", "~" -> item.showMin + "-" + item.showMax
            "<", "≤" -> item.calculate + item.showMax
            ">", "≥" -> item.calculate + item.showMin
            else -> ""
        }
        textPaint.textAlign = Paint.Align.LEFT
        var text = item.name ?: ""
        if (calculateEllipsizedText(text)) text = ellipsizedText.toString()
        textPaint.getTextBounds(text, 0, text.length, textRect)
        // Centres the dot, 9dp gap and text within the segment. With itemWidth 80, text width 40
        // and a 9px gap, the dot lands at curX + 15.5.
        val itemX = curX + (itemWidth - textRect.width() - dp9) / 2f
        // Reuses paint, which still holds this item's color from the segment line.
        canvas.drawCircle(
            itemX,
            textY - (textRect.height() / 2f),
            dp3,
            paint
        )
        canvas.drawText(text, itemX + dp9, textY, textPaint)
        canvas.drawText(rangeText, itemX + dp9, textY + textSizeDp + rangeSpace, textPaint)
    }

    /**
     * 计算文字的宽度
     */
    private fun calculateEllipsizedText(text: String): Boolean {
        val availableW = itemWidth - dp9
        ellipsizedText = TextUtils.ellipsize(text, textPaint, availableW, TextUtils.TruncateAt.END)
        return text != ellipsizedText

    }

    /**
     * 判断当前值显示，并绘制三角图标
     */
    private fun checkAndDrawTriangle(
        item: RangeIndicatorItemBean,
        canvas: Canvas,
        curX: Float
    ): Boolean {
        // Bounds per symbol: < and ≤ test only valueMax, > and ≥ test only valueMin, - includes
        // both ends, and ~ includes valueMin but not valueMax. With ~ and a range of 10 to 11, a
        // curValue of 11 is outside.
        val inRange = "<" == item.calculate && curValue < item.valueMax ||
                "≤" == item.calculate && curValue <= item.valueMax ||
                ">" == item.calculate && curValue > item.valueMin ||
                "≥" == item.calculate && curValue >= item.valueMin ||
                "-" == item.calculate && curValue >= item.valueMin && curValue <= item.valueMax ||
                "~" == item.calculate && curValue >= item.valueMin && curValue < item.valueMax
        if (inRange) drawTriangle(
            canvas,
            curValue,
            item.valueMin,
            item.valueMax,
            curX,
            curX + itemWidth
        )
        return inRange
    }

    /**
     * 绘制显示图标，三角形，这里使用bitmap形式
     */
    private fun drawTriangle(
        canvas: Canvas,
        curValue: Float,
        valueMin: Float,
        valueMax: Float,
        startX: Float,
        endX: Float
    ) {
        // Places the pointer by linear position inside the segment, clamped to its ends. startX 0,
        // endX 80, a range of 10 to 20 and a value of 15 give 40.
        val tempX =
            startX.coerceAtLeast(
                (endX - startX) * ((curValue - valueMin) / (valueMax - valueMin)) + startX
            ).coerceAtMost(endX)
        val x = tempX - bitmapPoint.width / 2f
        // The bitmap's bottom edge sits on lineY, the centre line of the bar stroke.
        canvas.drawBitmap(bitmapPoint, x, lineY - bitmapPoint.height, paint)
    }

    /**
     * dp单位转px。
     */
    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().displayMetrics
        )
    }

}
