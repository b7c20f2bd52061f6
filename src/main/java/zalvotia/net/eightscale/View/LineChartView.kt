/*
 * Draws one line through the samples given to setDataList, stretched so the largest x reaches the
 * right edge of the padded area and a sample equal to max reaches its top. setDataList stores the
 * list and the max and invalidates, and each onDraw rebuilds the one Path from the current list
 * before stroking it with a 1.5 dp red paint.
 */
package zalvotia.net.eightscale.View

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Line chart of the pulse waveform: samples (y) in order (x), scaled to 0..max.
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * One sample: its value y at position x.
     */
    data class LineDrawBean(val y: Int, val x: Int)

    private var dataList: List<LineDrawBean> = emptyList()
    private var maxY = 0

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xE5, 0x48, 0x4D)
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
    }
    private val path = Path()

    fun setDataList(list: List<LineDrawBean>, max: Int) {
        dataList = list
        maxY = max
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A line needs two points, so an empty or one-sample list leaves the view blank.
        if (dataList.size < 2) return
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // x is scaled by the largest x, not by the sample count; coerceAtLeast(1) keeps all-zero
        // positions from dividing by zero: w = 300 and lastX = 150 put x = 75 at paddingLeft +
        // 150.
        val lastX = dataList.maxOf { it.x }.coerceAtLeast(1)
        val top = maxY.coerceAtLeast(1)
        // Clears the segments of the previous draw.
        path.reset()
        dataList.forEachIndexed { index, bean ->
            val x = paddingLeft + w * bean.x / lastX
            // The sample is clamped to 0..top and flipped, since canvas y grows downward: h = 100
            // and top = 200 put a sample of 50 at paddingTop + 75.
            val y = paddingTop + h - h * bean.y.coerceIn(0, top) / top
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
