/*
 * Draws a horizontal bar of colored segments, one per RangeIndicatorItemBean, with a triangle
 * bitmap above the segment holding curValue and each segment's name and range text underneath.
 * drawRangeIndicator recomputes all geometry on every draw. It sets lineY and itemWidth, which the
 * triangle and text helpers then read, so those helpers only make sense inside that pass. Setting
 * itemList or curValue does not redraw by itself, so the caller has to invalidate the view.
 */
package cn.net.zalvotia.modulebodyfatscale.View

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

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

/**
 *
 * 范围指示器
 *
 * 通过一个个不相交的区间，来显示不同范围内的标线和指示三角形
 * 如两个区间 20-30 和 30-40，当前值为25，则三角形在第一个区间显示，反之则在第二个区间显示。
 *
 */
class RangeIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    var itemList: MutableList<RangeIndicatorItemBean>? = null
    /**
     * Also used as the extra gap between the name line and the range text line.
     */
    var rangeSpace: Float = dp2px(3f)   // 区间间距
    var indicatorHeight: Float = dp2px(8f)  // 区间高度
    var curValue = 11f  // 当前值，用于计算在哪个区间显示代表当前值的三角形
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var lineY = 15f
    private var textSizeDp = dp2px(12f)
    private val dp3 = dp2px(3f)
    private val dp9 = dp2px(9f)
    private val dp36 = dp2px(36f)
    private val bitmapPoint: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ailink_8_triangle_ic)
    /**
     * width is still 0 during construction, so this starts at 0 and only gets a real value in
     * drawRangeIndicator.
     */
    private var itemWidth: Float = width / 3f
    /**
     * Written by calculateEllipsizedText and read right after it by drawNameAndRangeText.
     */
    private var ellipsizedText: CharSequence = ""
    private val textRect: Rect = Rect()

    init {
        textPaint.apply {
            textSize = textSizeDp
            color = ContextCompat.getColor(context, R.color.grayTextColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRangeIndicator(canvas)
    }

    /**
     * 绘制范围指示器
     */
    private fun drawRangeIndicator(canvas: Canvas) {
        itemList ?: return
        val size = itemList!!.size
        // Fewer than two items draws nothing at all, not even a single segment.
        if (size < 2) {
            return
        }
        paint.apply {
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND  // 设置笔刷端形状为圆帽
            strokeWidth = indicatorHeight
        }
        // Round caps stick out half the stroke width past each end, so the first line starts half
        // a stroke in to keep its cap inside the padding.
        val lineStartX = paddingStart + indicatorHeight / 2f
        lineY = paddingTop + bitmapPoint.height.toFloat()
        // Each segment's visible length is itemWidth plus one stroke width of caps. Example: width
        // 300px, no padding, three items, rangeSpace 9px and indicatorHeight 24px give (300 - 18 -
        // 72) / 3 = 70, segments start at 12, 115 and 218, and the last cap ends at 300.
        itemWidth =
            (width - paddingStart - paddingEnd - (size - 1) * rangeSpace - indicatorHeight * size) / size
        var existPointColor = false
        itemList!!.forEachIndexed { index, item ->
            paint.color = item.color
            val curX = lineStartX + index * (itemWidth + indicatorHeight + rangeSpace)
            canvas.drawLine(curX, lineY, curX + itemWidth, lineY, paint)
            // Only the first item whose range contains curValue gets the triangle, so a value on a
            // shared boundary of two inclusive ranges marks the earlier one.
            if (!existPointColor) {
                existPointColor = checkAndDrawTriangle(item, canvas, curX)
            }
            drawNameAndRangeText(item, canvas, curX)
        }
    }

    private fun drawNameAndRangeText(
        item: RangeIndicatorItemBean,
        canvas: Canvas,
        curX: Float
    ) {
        val baseLineY = lineY + indicatorHeight + dp36
        val rangeStr = when (item.calculate) {
            "-", "~" -> item.showMin + "-" + item.showMax
            "<", "≤" -> item.calculate + item.showMax
            ">", "≥" -> item.calculate + item.showMin
            else -> ""
        }
        textPaint.textAlign = Paint.Align.LEFT
        var nameStr = item.name ?: ""
        // 判断名称是否需要缩略
        if (calculateEllipsizedText(nameStr)) {
            nameStr = ellipsizedText.toString()
        }
        textPaint.getTextBounds(nameStr, 0, nameStr.length, textRect)
        // Centers the dot plus the name inside the segment. dp9 is the room kept for the dot,
        // matching the width cut in calculateEllipsizedText.
        val startX = curX + (itemWidth - textRect.width() - dp9) / 2f
        // 绘制名称前面的小圆点
        canvas.drawCircle(startX, baseLineY - textRect.height() / 2f, dp3, paint)
        canvas.drawText(nameStr, startX + dp9, baseLineY, textPaint)
        // 范围
        canvas.drawText(rangeStr, startX + dp9, baseLineY + textSizeDp + rangeSpace, textPaint)
    }

    /**
     * 计算是否需要缩略显示
     */
    private fun calculateEllipsizedText(text: String): Boolean {
        ellipsizedText = TextUtils.ellipsize(
            text, textPaint,
            itemWidth - dp9, TextUtils.TruncateAt.END
        )
        return text != ellipsizedText
    }

    /**
     * 检查当前值是否处于区间中，返回结果是否绘制了三角形
     */
    private fun checkAndDrawTriangle(
        item: RangeIndicatorItemBean,
        canvas: Canvas,
        curX: Float
    ): Boolean {
        // "~" is half-open and "-" is closed, so with "~" 20-30 followed by "-" 30-40, a value of
        // 30 marks the second segment.
        val existPointColor =
            ("<" == item.calculate && curValue < item.valueMax) ||
                    ("≤" == item.calculate && curValue <= item.valueMax) ||
                    (">" == item.calculate && curValue > item.valueMin) ||
                    ("≥" == item.calculate && curValue >= item.valueMin) ||
                    ("-" == item.calculate && curValue >= item.valueMin && curValue <= item.valueMax) ||
                    ("~" == item.calculate && curValue >= item.valueMin && curValue < item.valueMax)
        if (existPointColor) {
            drawTriangle(canvas, curValue, item.valueMin, item.valueMax, curX, curX + itemWidth)
        }

        return existPointColor
    }

    /**
     * 绘制显示当前值的三角形
     */
    private fun drawTriangle(
        canvas: Canvas,
        curValue: Float,
        valueMin: Float,
        valueMax: Float,
        startX: Float,
        endX: Float
    ) {
        // 处理超出指示器左右边界的三角形居中展示
        val x = ((endX - startX) * ((curValue - valueMin) / (valueMax - valueMin)) + startX)
            .coerceAtLeast(startX)
            .coerceAtMost(endX) - bitmapPoint.width / 2f
        // The bitmap's bottom sits on lineY. x is curValue's share of the range mapped onto the
        // segment and clamped to its ends, then shifted left by half the bitmap. Example: a
        // segment from 12 to 82 for 20-30 with curValue 25 gives 47 before the shift, and values
        // beyond the range are pinned to the nearer end.
        canvas.drawBitmap(bitmapPoint, x, lineY - bitmapPoint.height, paint)
    }

    private fun dp2px(dpVal: Float): Float {
        // Uses the system display metrics rather than the view's own resources.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().displayMetrics
        )
    }

}
