/*
 * Draws a ring of tick marks that fills with a gradient as progress grows, and can optionally show
 * a percentage in the middle. onSizeChanged builds everything geometric, namely the ring
 * rectangle, a dash effect that stamps scaleCount tick rectangles along the circle, and the sweep
 * gradient. These stay null until the first size change. onDraw first paints all ticks in the
 * background color, then repaints a fraction of them with the gradient starting at the top, and
 * finally draws the text. A single Paint is shared, so each step sets the style, width, color and
 * effect it needs.
 */
package com.solretro.viewlib.progress

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.solretro.viewlib.R

class CircleScaleProgressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Shared across draw steps, and every step overwrites the attributes it uses.
     */
    private var paint: Paint
    private val path: Path = Path()
    /**
     * One tick rectangle, sized from the scale attributes and stamped along the ring by the dash
     * effect.
     */
    private val dash: Path = Path()

    //圆环半径
    private var circleRadius: Float = 20f
    private var centerX = 0f
    private var centerY = 0f
    private val scaleRect = RectF() //圆环
    private var scaleCount = 48     //刻线总数
    /**
     * postInvalidate lets callers set this from any thread, and the value is stored as given.
     */
    var progress: Int = 0              //当前进度[0~100]
        set(value) {
            field = value
            postInvalidate()
        }

    var isShowText: Boolean = false
    private val textRect = Rect()

    private var sweepGradient: SweepGradient? = null
    private var pathEffect: PathDashPathEffect? = null
    private var pathMeasure: PathMeasure? = null

    private var scaleColorBg = 0        //刻度颜色
    private var progressStartColor = 0  //渐变开始颜色
    private var progressEndColor = 0    //渐变结束颜色
    private var scaleRectWidth = 0f     //刻度单个宽度
    private var scaleRectHeight = 0f    //刻度单个高度
    private var textSize = 0f
    private var textColor = 0

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.CircleScaleProgressView, defStyleAttr, 0).apply {
            scaleColorBg = getColor(R.styleable.CircleScaleProgressView_colorNormal, Color.LTGRAY)
            progressStartColor = getColor(R.styleable.CircleScaleProgressView_colorProgressStart, Color.WHITE)
            progressEndColor = getColor(R.styleable.CircleScaleProgressView_colorProgressEnd, Color.BLUE)
            scaleRectWidth = getDimension(R.styleable.CircleScaleProgressView_scaleWidth, dpToPixel(1.5f))
            scaleRectHeight = getDimension(R.styleable.CircleScaleProgressView_scaleHeight, dpToPixel(12f))
            textSize = getDimension(R.styleable.CircleScaleProgressView_progressTextSize, dpToPixel(38f))
            textColor = getColor(R.styleable.CircleScaleProgressView_progressTextColor, Color.BLACK)
        }.recycle()
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPixel(3f)
        dash.addRect(
            0f, 0f, scaleRectWidth, scaleRectHeight, Path.Direction.CCW
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius subtracts only horizontal padding, while the center is the middle of the full
        // view. For example, width 200 with padding 10 on each side gives radius 90.
        circleRadius = (width - paddingStart - paddingEnd) / 2f
        centerX = w / 2f
        centerY = h / 2f
        scaleRect.left = centerX - circleRadius
        scaleRect.top = centerY - circleRadius
        scaleRect.right = centerX + circleRadius
        scaleRect.bottom = centerY + circleRadius

        path.reset()
        path.addArc(scaleRect, 0f, 360f)
        pathMeasure = PathMeasure(path, false)
        // Tick spacing is circumference divided by count, so radius 90 gives 565.5 / 48 ≈ 11.8 px
        // between ticks.
        val advance = pathMeasure!!.length / scaleCount
        pathEffect = PathDashPathEffect(dash, advance, 0f, PathDashPathEffect.Style.ROTATE)

        // A sweep gradient starts at the three o'clock angle, and the later -90 rotation moves
        // that start to the top.
        sweepGradient = SweepGradient(centerX, centerY, progressStartColor, progressEndColor)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制刻度
        drawScale(canvas)
        //绘制进度
        drawProgressText(canvas)
    }

    private fun drawProgressText(canvas: Canvas) {
        if (!isShowText) {
            return
        }
        paint.style = Paint.Style.FILL
        paint.strokeWidth = dpToPixel(1f)
        paint.textSize = textSize
        paint.color = textColor
        paint.textAlign = Paint.Align.CENTER
        // Measures "100" instead of the shown text so the baseline stays fixed as digits change,
        // and half that height below center roughly centers the text vertically.
        paint.getTextBounds("100", 0, "100".length, textRect);
        val baseLineY: Float = centerY + textRect.height() / 2f
        canvas.drawText("${progress}%", centerX, baseLineY, paint);
    }

    private fun drawScale(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPixel(3f)
        paint.color = scaleColorBg
        paint.pathEffect = pathEffect
        // The full circle of background ticks is drawn first, and progress ticks are drawn over
        // it.
        canvas.drawArc(scaleRect, 0f, 360f, false, paint)

        if (progress > 0) {
            // restore below undoes both this layer and the rotation, so later drawing uses the
            // unrotated canvas.
            canvas.saveLayer(scaleRect, paint)
            canvas.rotate(-90f, centerX, centerY)
            paint.shader = sweepGradient
            // The sweep angle scales with progress, so 25 gives 90 degrees from the top,
            // clockwise.
            canvas.drawArc(scaleRect, 0f, 360 * (progress / 100.0f), false, paint)
            paint.shader = null
            //撤销rotate和saveLayer操作，还原画布
            canvas.restore()
            // At 100 the top tick, where the gradient ends and restarts, is redrawn as a plain
            // line in the end color.
            if (progress == 100) {
                //画圆环末端刻度
                paint.color = progressEndColor
                paint.pathEffect = null
                paint.strokeWidth = scaleRectWidth
                canvas.drawLine(
                    centerX, scaleRect.top, centerX, scaleRect.top + scaleRectHeight, paint
                )
            }
        }
        // Cleared so the text step, which uses the same paint, is not drawn dashed.
        paint.pathEffect = null
    }

    /**
     * Dp转像素
     */
    fun dpToPixel(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}
