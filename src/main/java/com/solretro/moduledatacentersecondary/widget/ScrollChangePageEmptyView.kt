/*
 * A blank view that turns a quick horizontal fling into a page-change request through
 * OnPageListener. A touch-down claims the gesture from the parent, and a vertical drift beyond
 * 30dp hands it back so that an enclosing scroller can take over. Release or cancel then runs
 * checkNextPage. A VelocityTracker lives for one gesture only: it is created on the first event
 * once a listener is set, then recycled and cleared at the end.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import kotlin.math.abs

/**
 * 没有数据的时候，显示滑动的，用户可以滑动到其他页面
 */
class ScrollChangePageEmptyView : View {

    private var mVelocityTracker: VelocityTracker? = null
    var onPageListener: OnPageListener? = null
    private var downY = 0f
    private var downX = 0f
    private val dp50 = dp2px(50f).toInt()
    private val dp30 = dp2px(30f).toInt()
    private var isLoadNext = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (onPageListener != null && mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                isLoadNext = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.y - downY) > dp30) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                checkNextPage(event)
            }
        }
        return true
    }

    private fun checkNextPage(event: MotionEvent) {
        mVelocityTracker?.let {
            if (isLoadNext) {
                return
            }
            // Units of 1000 give velocity in pixels per second, which is what the ±800 thresholds
            // below are compared against.
            it.computeCurrentVelocity(1000)
            // 检查水平滑动的速度，为正表示向右滑动，为负表示向左滑动
            if (abs(event.y - downY)<dp30){
                val xVelocity = it.xVelocity

                // A rightward fling asks for the previous page (false), and a leftward fling asks
                // for the next page (true).
                if (xVelocity > 800) {
                    isLoadNext = true
                    onPageListener?.onSelectNextPage(false)
                } else if (xVelocity < -800) {
                    isLoadNext = true
                    onPageListener?.onSelectNextPage(true)
                }
            }
            it.clear()
            it.recycle()
        }
        mVelocityTracker = null
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    interface OnPageListener {
        fun onSelectNextPage(isPageAdd: Boolean)
    }
}
