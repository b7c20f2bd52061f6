/*
 * A text view capped at two lines that, after each layout, replaces text too long for it with a
 * head, "...", and a tail. The cut applies only when the text has more than two lines and its full
 * measured width is over 1.3 times the usable width. The head and tail each get half of that
 * allowance, less the ellipsis width, measured one character at a time with the view's own paint.
 * Setting the shortened text lays the view out again, and the check then runs on the new text.
 */
package com.normevik.elink.views

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class EllipsizeMiddleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val ellipsis = "..."
    private val textPaint: TextPaint = paint

    init {
        // 设置最大行数为 2 行
        this.maxLines = 2
        // 禁用系统自带的省略符处理（我们自己手动处理）
        ellipsize = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        var text = this.text.toString()
        val textWidth = this.width - this.paddingLeft - this.paddingRight
        // For example, a width of 300 with padding of 20 on each side gives 260 usable pixels, so
        // the cut applies past 338.
        val maxWidth = textWidth * 1.3 // 使用控件可用宽度乘以 1.3 作为最大宽度

        // 当文本行数超过 2 行且文本宽度超过最大宽度时，手动计算并替换为中间省略的文本
        if (this.layout != null && this.lineCount > 2 && textPaint.measureText(text) > maxWidth) {
            // 计算文本的最大显示宽度乘 1.3 的一半，因为我们需要两侧各显示文本
            val maxHalfWidth = maxWidth / 2 - textPaint.measureText(ellipsis)
            // If the head never exceeds its half-width, startIndex stays 0 and the head is empty;
            // if the tail never does, endIndex stays at the text length and the tail is empty.
            var startIndex = 0
            var endIndex = text.length
            var currentWidth = 0.0f

            // 从字符串开始部分开始逐个字符累计，直到超出最大允许的宽度（未超出时开头部分为空）
            for (i in text.indices) {
                currentWidth += textPaint.measureText(text[i].toString())
                if (currentWidth > maxHalfWidth) {
                    // The character that crosses the limit is left out of the head, because the
                    // substring(0, startIndex) call below excludes it.
                    startIndex = i
                    break
                }
            }

            // 从字符串末尾开始逐个字符累计，直到超出最大允许的宽度（未超出时结尾部分为空）
            currentWidth = 0.0f
            // The loop stops at startIndex, so the tail never reaches back into the head. The
            // character that crosses the limit is still kept, because substring(endIndex) includes
            // it.
            for (i in text.length - 1 downTo startIndex) {
                currentWidth += textPaint.measureText(text[i].toString())
                if (currentWidth > maxHalfWidth) {
                    endIndex = i
                    break
                }
            }

            // 拼接最终的省略文本
            text = text.substring(0, startIndex) + ellipsis + text.substring(endIndex)
            // 只有当最终的省略文本和原文本不同时，才进行设置
            if (text != this.text.toString()) {
                // Assigning text triggers another layout. Skipping the assignment when nothing
                // changed stops that layout from repeating for the same text.
                this.text = text
            }
        }
    }
}
