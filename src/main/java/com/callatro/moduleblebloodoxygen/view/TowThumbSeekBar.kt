/*
 * Draws a horizontal track with two thumbs that select a sub-range, and lets the user drag either
 * thumb. Values are stored internally as 0..max and shifted by offsetValue for callers, so the
 * setters subtract the offset and the callback adds it back. A touch-down picks the thumb through
 * isTouchSeek and sets isMinMode. Moves then update that value through getTouchSeekValue, redraw
 * and notify the listener, and release or cancel sends one final notification. Drawing depends on
 * seekWidth, which onSizeChanged derives from the width chosen in onMeasure.
 */
package com.callatro.moduleblebloodoxygen.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.callatro.moduleblebloodoxygen.R

/**
 * 滑动条
 */
class TowThumbSeekBar : View {

    /**
     * 外部设置的最小值
     */
    private fun getMinValue() = minValue + offsetValue

    /**
     * Converts an external value to the internal scale and clamps it to 0..max. For example, 100
     * becomes 60, while 20 gives -20 and is stored as 0.
     */
    fun setMinValue(minValue: Int) {
        val newMin = minValue - offsetValue
        this.minValue = if (newMin < 0) {
            0
        } else if (newMin > max) {
            max
        } else {
            newMin
        }
        invalidate()
    }

    /**
     * 外部设置的最大值
     */
    private fun getMaxValue() = maxValue + offsetValue

    /**
     * Same conversion as setMinValue: with max 215 and offset 40, an external 255 maps to 215 and
     * anything higher is clamped to 215.
     */
    fun setMaxValue(maxValue: Int) {
        val newMax = maxValue - offsetValue
        this.maxValue = if (newMax < 0) {
            0
        } else if (newMax > max) {
            max
        } else {
            newMax
        }
        invalidate()
    }

    private val thumbPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private var buttonHeight: Float = 0f//滑动条滑块高度
    private var buttonWidth: Float = 0f//滑动条滑块宽度
    private var bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var valuePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgHeight: Int = dp2px(4)
    /**
     * Internal span shared by both values; once offsetValue is added, callers see the range
     * 40..255.
     */
    private var max = 215 //外部的字节进度最大值
    private val offsetValue = 40//外部的字节最小值

    private var minValue = 0//内部的最小值
    private var maxValue = max//内部的字节最大值
    /**
     * Drawable resource used for both thumbs, read from attributes in init, with a module drawable
     * as the default.
     */
    private var buttonImgId: Int = 0 //滑块的id

    //是否是正要操作最小值
    private var isMinMode = true

    /**
     * Receives the external min and max; the flag is false while dragging and true on release or
     * cancel.
     */
    private var onSeekBarChangedListener: ((minValue: Int, maxValue: Int, isUp: Boolean) -> Unit)? =
        null

    /**
     * 滑块的值发生改变的监听
     */
    fun setOnSeekBarChangedListener(callback: ((Int, Int, Boolean) -> Unit)) {
        this.onSeekBarChangedListener = callback
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {


        // Reads sizes, colors and the thumb image from the TowThumbSeekBar styleable, falling back
        // to dp-based defaults. The array is recycled only after every value has been copied into
        // fields and paints.
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TowThumbSeekBar,
                defStyleAttr,
                0
            )
        buttonHeight = typedArray.getDimension(
            R.styleable.TowThumbSeekBar_button_height,
            dp2px(30).toFloat()
        )
        buttonWidth =
            typedArray.getDimension(
                R.styleable.TowThumbSeekBar_button_width,
                dp2px(60).toFloat()
            )

        val bgColor =
            typedArray.getColor(
                R.styleable.TowThumbSeekBar_bg_color,
                Color.parseColor("#F2F4FE")
            )

        bgHeight =
            typedArray.getDimension(R.styleable.TowThumbSeekBar_seek_height, dp2px(4).toFloat())
                .toInt()

        val valueColor =
            typedArray.getColor(
                R.styleable.TowThumbSeekBar_value_color,
                Color.parseColor("#1B97F7")
            )
        valuePaint.color = valueColor

        buttonImgId =
            typedArray.getResourceId(
                R.styleable.TowThumbSeekBar_button_img,
                R.drawable.ble_bloodoxygen_thumb_seek_bar
            )

        bgPaint.color = bgColor
        typedArray.recycle()
    }

    private var viewWidth = 0
    private var seekWidth: Float = 0f

    /**
     * Height always equals the thumb height. Width is the exact spec size, 200 px when
     * unspecified, or at most 200 px under AT_MOST.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        viewWidth = widthSpecSize
        when (widthSpecMode) {
            MeasureSpec.EXACTLY -> viewWidth = widthSpecSize
            MeasureSpec.UNSPECIFIED -> viewWidth = 200
            MeasureSpec.AT_MOST -> {
                viewWidth = 200.coerceAtMost(widthSpecSize)
            }
        }
        setMeasuredDimension(viewWidth, buttonHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Travel range of a thumb's left edge is the width minus one thumb width, so a thumb at
        // max ends flush with the right side; for example, width 660 and thumb 60 give 600.
        seekWidth = viewWidth - buttonWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: the track first, then the selected span over it, then the thumbs on top.
        drawBg(canvas)
        drawValue(canvas)
        drawButton(canvas)
    }

    /**
     * 绘制背景
     */
    private fun drawBg(canvas: Canvas) {
        // Track runs between the thumb centres at the two extremes and is centred vertically
        // within the thumb height.
        val pos = RectF(
            buttonWidth / 2,//左
            (buttonHeight - bgHeight) / 2,//上
            viewWidth - buttonWidth / 2,//右
            (buttonHeight + bgHeight) / 2//下
        )
        canvas.drawRoundRect(pos, bgHeight / 2f, bgHeight / 2f, bgPaint)
    }


    /**
     * 绘制已选值
     */
    private fun drawValue(canvas: Canvas) {
        // Each value maps linearly onto seekWidth, shifted by half a thumb; for example, with a
        // thumb of 60 and seekWidth 600, min 60 starts at 30 + 60*600/215 ≈ 197.4.
        val pos = RectF(
            buttonWidth / 2 + minValue * seekWidth / max,//左
            (buttonHeight - bgHeight) / 2,//上
            buttonWidth / 2 + maxValue * seekWidth / max,//右
            (buttonHeight + bgHeight) / 2//下
        )
        canvas.drawRoundRect(pos, bgHeight / 2f, bgHeight / 2f, valuePaint)
    }

    /**
     * 绘制按钮
     */
    private fun drawButton(canvas: Canvas) {
        // Drawable is fetched and rasterised at thumb size on every draw; if it is null, no thumbs
        // are drawn.
        val nbd: Drawable? =
            ContextCompat.getDrawable(context, buttonImgId)
        val btnBitmap = nbd?.toBitmap(buttonWidth.toInt(), buttonHeight.toInt())
        btnBitmap?.apply {
            // The thumb for the active mode is drawn second, so it sits above the other when they
            // overlap.
            if (isMinMode){
                //绘制最大值的
                canvas.drawBitmap(this, seekWidth * maxValue / max, 0f, thumbPaint)
                //绘制最小值的,最小值放在上层-优先能操作最小值
                canvas.drawBitmap(this, seekWidth * minValue / max, 0f, thumbPaint)
            }else{
                //绘制最小值的
                canvas.drawBitmap(this, seekWidth * minValue / max, 0f, thumbPaint)
                //绘制最大值的,最大值放在上层
                canvas.drawBitmap(this, seekWidth * maxValue / max, 0f, thumbPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            // Returning false here declines the gesture, so no MOVE events follow; on a hit, the
            // final return true keeps them coming.
            MotionEvent.ACTION_DOWN->{
                //判断是否触摸到滑块
                if (!isTouchSeek(event)) {
                    //没有滑动到指定滑块，就不处理了
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val oldMin = minValue
                val oldMax = maxValue
                //获取移动时候的值
                getTouchSeekValue(event)
                // Listener fires with isUp false only when a value actually changed, which avoids
                // redundant redraws and callbacks.
                if (oldMin != minValue || oldMax != maxValue) {
                    invalidate()
                    //回调值发生了改变
                    onSeekBarChangedListener?.invoke(getMinValue(),getMaxValue(),false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Final values are reported with isUp true even if nothing moved.
                onSeekBarChangedListener?.invoke(getMinValue(),getMaxValue(),true)
                return false
            }
        }
        return true
    }

    /**
     * 获取滑动条位置，并且计算出值
     */
    private fun getTouchSeekValue(event: MotionEvent) {
        val touchX = event.x.toInt()
        // Converts the touch x into a value. For example, with thumb 60 and seekWidth 600, x 330
        // gives pt 300 and endValue 215*300/600 = 107.
        val pt = (touchX - buttonWidth / 2).toInt()//滑块滑动距离-以左边缘50%为滑动时距离
        val endValue = (max * pt / seekWidth).toInt()
        //滑块宽度对应的值，两个滑块之间的最小间隔
        val scaleValue =((max * buttonWidth / seekWidth).toInt())
        // Min is clamped to 0..maxValue-scaleValue and max to minValue+scaleValue..max; for
        // example, with maxValue 215 and scaleValue 21, a min of 200 becomes 194.
        if(isMinMode){//正在滑动最小值
            //防止超出最小值
            this.minValue = if (endValue < 0) 0 else if (endValue > maxValue-scaleValue) maxValue-scaleValue else endValue
        }else{//正在滑动最大值
            //最大的范围
            this.maxValue = if (endValue < minValue+scaleValue) minValue+scaleValue else if (endValue > max) max else endValue
        }
    }

    /**
     * 判断是否触摸到了滑块
     */
    private fun isTouchSeek(event: MotionEvent): Boolean {
        val touchX = event.x//当前触摸点x值
        //滑块当前的位置
        val curMinX = seekWidth * minValue / max
        val curMaxX = seekWidth * maxValue / max
        // Min is checked first, so when both windows contain the touch, the min thumb is chosen.
        if (touchX >= curMinX-buttonWidth && touchX <= curMinX+buttonWidth) {
            //开始滑动最小值，并且按住了滑块
            isMinMode=true
            return true
        }
        if (touchX >= curMaxX-buttonWidth && touchX <= curMaxX+buttonWidth) {
            //开始滑动最大值
            isMinMode=false
            return true
        }
        return false
    }

    /**
     * 转换分辨率
     */
    private fun dp2px(dp: Int): Int {
        // Uses the system display metrics rather than the view context's resources.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
