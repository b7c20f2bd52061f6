/*
 * Shows one month at a time inside a start–end range, with a yyyy/MM header, back and forward
 * arrows, a Sunday-first weekday row and a seven-column day grid whose adapter the caller
 * supplies. The field calendar holds the shown month. Arrow clicks and horizontal flings move it
 * one month, and moves are refused at the bound months. Each move first passes the new timestamp
 * to the callback. updateCalendar then refreshes the header and arrow states and reports the year
 * and month. Set the callback and range before setDayAdapter, because that call makes the first
 * refresh.
 */
package com.solretro.moduleview.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ElinkCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var elinkCalendarCallback: ElinkCalendarCallback? = null
    /**
     * Color resource ids for the arrow tint, not color values; resolved in updateCalendar.
     */
    private var colorEnable = android.R.color.black
    private var colorDisable = android.R.color.darker_gray

    private val calendar = Calendar.getInstance()

    /**
     * With endDate this gives a default window of 24 months: 11 back, the current one, 12 ahead.
     */
    private val startDate = Calendar.getInstance().apply {
        add(Calendar.MONTH, -11)
    }
    private val endDate = Calendar.getInstance().apply {
        add(Calendar.MONTH, 12)
    }

    private var recyclerViewMonth: RecyclerView? = null
    private var recyclerViewWeekAdapter: ElinkCalendarDayAdapter<ElinkCalendarDay>? = null
    private val tvDate: TextView
    private val ivBack: ImageView
    private val ivForward: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_elink_view_calendar, this, true)

        // Handles both flings and taps on the day grid, because the grid's touch listener passes
        // every event here.
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
                ): Boolean {
                    if (e1 != null) {
                        //左滑 x 轴减少
                        if (e1.x - e2.x > 100) {
                            //处理向左滑动事件
                            doForward()
                            return true
                        } else if (e2.x - e1.x > 100) {
                            //处理向右滑动事件
                            doBack()
                            return true
                        }
                    }
                    // Shorter flings fall through to the default handling, which doesn't consume
                    // them.
                    return super.onFling(e1, e2, velocityX, velocityY)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Taps are mapped to adapter positions here. The cast succeeds only for an
                    // ElinkCalendarDayAdapter, so any other adapter gets no tap handling.
                    val child = recyclerViewMonth?.findChildViewUnder(e.x, e.y)
                    if (child != null) {
                        val itemPosition = recyclerViewMonth!!.getChildAdapterPosition(child)
                        (recyclerViewMonth?.adapter as? ElinkCalendarDayAdapter<ElinkCalendarDay>)?.run {
                            onItemClick(itemPosition)
                        }
                        return true
                    }
                    return super.onSingleTapUp(e)
                }
            })
        val rvDays = findViewById<RecyclerView>(R.id.rv_elink_calendar_view).apply {
            layoutManager = GridLayoutManager(context, 7)
            // When the detector reports an event handled, the RecyclerView's own touch handling is
            // skipped.
            setOnTouchListener { v, event ->
                performClick()
                gestureDetector.onTouchEvent(event)
            }
        }
        recyclerViewMonth = rvDays

        // The week row is optional in the layout. The first and last labels, Sunday and Saturday,
        // get highLight false, so they stay gray even with all-gray off.
        findViewById<RecyclerView?>(R.id.rv_elink_calendar_view_week)?.apply {
            recyclerViewWeekAdapter =
                ElinkCalendarDayAdapter<ElinkCalendarDay>().apply {
                    setDataList(getWeeks().mapIndexed { index, week ->
                        ElinkCalendarDay(
                            showValue = week,
                            highLight = index != 0 && index != getWeeks().lastIndex
                        )
                    })
                    adapter = this
                }
        }
        this.tvDate = findViewById(R.id.tv_elink_calendar_view_date)

        ivBack = findViewById<ImageView>(R.id.iv_elink_calendar_view_back).apply {
            setOnClickListener {
                doBack()
            }
        }
        ivForward = findViewById<ImageView>(R.id.iv_elink_calendar_view_forward).apply {
            setOnClickListener {
                doForward()
            }
        }

        // Starts at the last allowed month, so forward is disabled on the first refresh.
        calendar.timeInMillis = endDate.timeInMillis
    }

    /**
     * Bounds compare only year and month, so the day-of-month of the bounds doesn't matter. The
     * range should contain the shown month, because the check tests equality.
     */
    private fun doBack() {
        if (startDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && startDate.get(Calendar.MONTH) + 1 == calendar.get(
                Calendar.MONTH
            ) + 1
        ) {
            return
        }
        // Calendar.add clamps the day of month, so day 31 becomes the last day of a shorter month.
        calendar.add(Calendar.MONTH, -1)
        // The callback gets the new timestamp before updateCalendar reports the same month by year
        // and month.
        elinkCalendarCallback?.doBack(calendar.timeInMillis)
        updateCalendar()
    }

    private fun doForward() {
        if (endDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && endDate.get(Calendar.MONTH) + 1 == calendar.get(
                Calendar.MONTH
            ) + 1
        ) {
            return
        }
        calendar.add(Calendar.MONTH, 1)
        elinkCalendarCallback?.doForward(calendar.timeInMillis)
        updateCalendar()
    }

    private fun getWeeks() = listOf(
        getString(R.string.view_lib_sun),
        getString(R.string.view_lib_mon),
        getString(R.string.view_lib_tue),
        getString(R.string.view_lib_wed),
        getString(R.string.view_lib_thu),
        getString(R.string.view_lib_fri),
        getString(R.string.view_lib_sat)
    )

    private fun getString(resId: Int) = context.getString(resId)

    private fun updateCalendar() {
        // Calendar months are 0-based, but MM prints them 1-based, so month index 0 shows as 01.
        tvDate.text = SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(calendar.time)
        // Same bound test as doBack and doForward, so a disabled arrow matches a move that would
        // return early.
        val canBackMonth = !(startDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && startDate.get(Calendar.MONTH) + 1 == calendar.get(Calendar.MONTH) + 1)
        ivBack.isEnabled = canBackMonth
        ivBack.setColorFilter(
            ContextCompat.getColor(
                ivBack.context,
                if (canBackMonth) colorEnable else colorDisable
            )
        )
        val canForwardMonth = !(endDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && endDate.get(Calendar.MONTH) + 1 == calendar.get(Calendar.MONTH) + 1)
        ivForward.isEnabled = canForwardMonth
        ivForward.setColorFilter(
            ContextCompat.getColor(
                ivForward.context,
                if (canForwardMonth) colorEnable else colorDisable
            )
        )
        // Reports the month as 1–12; for example, Calendar.MONTH 11 is sent as 12.
        elinkCalendarCallback?.updateCalendar(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1
        )
    }

    /**
     * Installs the grid adapter and makes the first refresh. A callback set afterwards misses this
     * first updateCalendar.
     */
    fun <D : ElinkCalendarDay, T : ElinkCalendarDayAdapter<D>> setDayAdapter(adapter: T) {
        recyclerViewMonth?.adapter = adapter
        updateCalendar()
    }

    /**
     * Takes a 1-based month and converts it for Calendar.set.
     */
    private fun getDaysOfMonth(year: Int, month: Int): List<ElinkCalendarDay> {

        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1, 0, 0, 0)

        // Pad the start with empty days so the first day lands in its weekday column
        return ElinkDatePickerUtils.getDaysInMonth(calendar.timeInMillis, true)
            .map { ElinkCalendarDay(it) }.toMutableList().apply {
                // One blank is inserted per column before the first day; if getDayInWeek returns
                // 4, three blanks go in front.
                repeat((0..<(first().getDayInWeek() - 1)).count()) {
                    add(0, ElinkCalendarDay())
                }
            }
    }

    fun setElinkCalendarCallback(callback: ElinkCalendarCallback) {
        this.elinkCalendarCallback = callback
    }

    /**
     * Doesn't refresh the view. The new range and month show on the next setDayAdapter call or
     * move.
     */
    fun setTimestamp(startTimestamp: Long, endTimestamp: Long, selectedTimestamp: Long) {
        startDate.timeInMillis = startTimestamp

        endDate.timeInMillis = endTimestamp

        calendar.timeInMillis = selectedTimestamp
    }

    /**
     * Has no effect when the layout has no week row.
     */
    fun setWeekTextAllGray(allGray: Boolean) {
        recyclerViewWeekAdapter?.setTextAllGray(allGray)
    }
}
