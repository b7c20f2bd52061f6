/*
 * Draws a slide-to-confirm control: a rounded track with three fading arrows on the right, centred
 * text, and a square slider dragged from the left. onMeasure makes the slider as wide as the view
 * is tall, and onDraw paints the track, text and slider from sliderX. onTouchEvent moves sliderX
 * only while a drag that began on the slider lasts. Releasing short of the right end animates back
 * to 0 through mAnimator, while releasing at the end invokes the callback, after which reStart
 * resets the slider.
 */
package com.solretro.modulenavigation.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.solretro.modulenavigation.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation needs.
 */
class SliderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val mBackgroundPaint: Paint = Paint().apply {
        color = Color.parseColor("#eeeeee")
        isAntiAlias = true
    }
    private val mArrowPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
    }
    private val arrowPath = Path()
    /**
     * This is the horizontal gap, in pixels, between neighbouring track arrows.
     */
    private val mRightArrowsPadding = 30f
    private val mTextPaint: Paint = Paint().apply {
        isAntiAlias = true
        // This is only a starting size, because init overwrites textSize from the styled
        // attribute.
        textSize = px2sp(18f)
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
    }
    private var sliderText: String? = null

    /**
     * This is the slider's left edge. Touch handling keeps it within 0 to width - sliderWidth.
     */
    private var sliderX = 0f // 滑块的x坐标
    /**
     * It is set to measuredHeight in onMeasure so the slider is square, and it stays 0 until the
     * first measure.
     */
    private var sliderWidth = 0f // 滑块的宽度
    private var isSliding = false // 是否正在滑动
    private val mAnimator: ValueAnimator
    private var callback: (() -> Unit)? = null
    private var initialSliderX = 0f
    private val mSliderPaint: Paint = Paint().apply {
        color = Color.RED
        isAntiAlias = true
    }
    /**
     * This inset is applied on every side of the drawn slider.
     */
    private val mSliderPadding = 14f // 滑块的边距
    /**
     * One rect is reused by every rounded-rect draw, so drawing allocates none.
     */
    private val mRectF = RectF()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SliderButton)
        // getDimension returns pixels, so the 18f fallback is in pixels, not sp.
        val textSize = typedArray.getDimension(R.styleable.SliderButton_sliderTextSize, 18f)
        val sliderColor = typedArray.getColor(R.styleable.SliderButton_sliderColor, Color.RED)
        val textColor = typedArray.getColor(R.styleable.SliderButton_sliderTextColor, Color.BLACK)
        sliderText = typedArray.getString(R.styleable.SliderButton_sliderText)
        mTextPaint.textSize = textSize
        mTextPaint.color = textColor
        mSliderPaint.color = sliderColor
        // recycle must come after every attribute read, because the array cannot be used
        // afterwards.
        typedArray.recycle()

        // 滑块放手后x归0的动画
        mAnimator = ValueAnimator().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addUpdateListener {
                val value = it.animatedValue
                // The cast holds because setFloatValues is the only source of values for this
                // animator.
                sliderX = value as Float
                invalidate()
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
        sliderWidth = measuredHeight.toFloat()
    }

    /**
     * Order matters: background, then text, then slider, so the moving slider covers the text.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawTitle(canvas)
        drawSlider(canvas)
    }

    // region 绘制标题
    private fun drawTitle(canvas: Canvas) {
        if (sliderText == null) return
        val textHeight = mTextPaint.descent() - mTextPaint.ascent()
        // Baseline that centres the text vertically, where ascent is negative. With height 100,
        // ascent -20 and descent 5, it gives 50 - 12.5 + 20 = 57.5.
        val textOffset = (height / 2) - (textHeight / 2) - mTextPaint.ascent()
        canvas.drawText(sliderText!!, width / 2f, textOffset, mTextPaint)
    }

    // region 绘制背景
    // 绘制背景
    private fun drawBackground(canvas: Canvas) {
        mRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // The corner radius uses sliderWidth, which equals the view height.
        canvas.drawRoundRect(mRectF, sliderWidth, sliderWidth, mBackgroundPaint)
        val offset = sliderWidth * .12f
        // 绘制箭头>
        repeat(3) {
            // setColor resets alpha, so the colour is set before alpha on each pass. Alphas are
            // then 150, 100 and 50 for it = 0, 1 and 2, and it = 0 sits 60 px further left, so the
            // arrows fade toward the right end.
            mArrowPaint.color = Color.BLACK
            // 计算alpha值
            mArrowPaint.alpha = 50 + (2 - it) * 50
            arrowPath.reset()
            // Worked example with width 400 and height 80, giving sliderWidth 80 and offset 9.6:
            // the rightmost chevron's arms start at x 355.2, y 40 ± 7.2, and its tip is at 364.8.
            arrowPath.moveTo(
                width - mRightArrowsPadding * (2 - it) - (sliderWidth + offset) / 2,
                height / 2 - offset * .75f
            )
            arrowPath.lineTo(
                width - mRightArrowsPadding * (2 - it) - (sliderWidth - offset) / 2,
                height / 2f
            )
            arrowPath.lineTo(
                width - mRightArrowsPadding * (2 - it) - (sliderWidth + offset) / 2,
                height / 2 + offset * .75f
            )
            canvas.drawPath(arrowPath, mArrowPaint)
        }
    }
    // endregion

    // region 绘制滑块
    private fun drawSlider(canvas: Canvas) {
        // 绘制半透明背景
        mSliderPaint.alpha = 255 / 5
        // This translucent trail (alpha 51) runs from the left inset to the slider's right edge
        // and shows how far it has been dragged.
        mRectF.set(
            0f + mSliderPadding,
            0f + mSliderPadding,
            sliderX + sliderWidth - mSliderPadding,
            height - mSliderPadding
        )
        canvas.drawRoundRect(
            mRectF,
            sliderWidth,
            sliderWidth,
            mSliderPaint
        )
        // Full opacity is restored for the slider body. Otherwise the trail's alpha would carry
        // over.
        mSliderPaint.alpha = 255
        mRectF.set(
            sliderX + mSliderPadding,
            0f + mSliderPadding,
            sliderX + sliderWidth - mSliderPadding,
            height - mSliderPadding
        )
        // The corner radius is half the inset width. For an 80 px slider this is (80 - 14) / 2 =
        // 33.
        canvas.drawRoundRect(
            mRectF,
            (sliderWidth - mSliderPadding) / 2,
            (sliderWidth - mSliderPadding) / 2,
            mSliderPaint
        )


        // This chevron is larger than the track ones (0.2 of the width versus 0.12). Its tip sits
        // at the slider's centre plus half of offset.
        val offset = sliderWidth * .2f
        // 绘制箭头>
        mArrowPaint.color = Color.WHITE
        // Setting WHITE just above also resets the alpha left by the last track arrow back to 255.
        arrowPath.reset()
        arrowPath.moveTo(sliderX + (sliderWidth - offset) / 2, height / 2 - offset * .75f)
        arrowPath.lineTo(sliderX + (sliderWidth + offset) / 2, height / 2f)
        arrowPath.lineTo(sliderX + (sliderWidth - offset) / 2, height / 2 + offset * .75f)
        canvas.drawPath(arrowPath, mArrowPaint)

    }
    // endregion

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only on a touch-down inside the slider's horizontal span. The
                // vertical position is not checked.
                if (event.x >= sliderX && event.x <= sliderX + sliderWidth) {
                    isSliding = true
                    initialSliderX = sliderX
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isSliding) {
                    // The slider is centred under the finger, so a grab at its edge jumps on the
                    // first move.
                    val newSliderX = event.x - sliderWidth / 2
                    sliderX = newSliderX.coerceIn(0f, width - sliderWidth)
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isSliding) {
                    isSliding = false
                    // Only a release with sliderX pinned at width - sliderWidth counts as
                    // completion, and any smaller position animates back.
                    if (sliderX < width - sliderWidth) {
                        // The animation runs from the current position to 0 over 300 ms, and its
                        // update listener redraws each frame.
                        mAnimator.setFloatValues(sliderX, 0f)
                        mAnimator.start()
                    } else {
                        // After completion the slider stays at the end until reStart is called.
                        callback?.invoke()
                    }
                }
            }
        }
        // Returning true for every action keeps the MOVE and UP events of each gesture coming to
        // this view.
        return true
    }

    //endregion

    private fun px2sp(pxVal: Float): Float {
        // Divides by scaledDensity and adds 0.5, so 18 at a scale of 2.0 gives 9.5.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxVal / fontScale + 0.5f)
    }

    fun setCallback(callback: () -> Unit) {
        // Each call replaces the earlier callback, so only one is kept.
        this.callback = callback
    }

    fun reStart() {
        // Jumps to 0 without animation. A running mAnimator would keep overwriting sliderX until
        // it ends.
        sliderX = 0f
        invalidate()
    }

}
