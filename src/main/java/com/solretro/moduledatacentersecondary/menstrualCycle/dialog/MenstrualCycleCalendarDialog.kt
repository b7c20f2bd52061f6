/*
 * Shows a top-anchored, non-cancelable month calendar spanning the last six months so the user can
 * pick a day for one app user and sub user. newInstance stores the ids and the initial selection
 * in the arguments, which the getters reread on each access. When the calendar view reports a
 * month through updateCalendar, the dialog loads that month's records, flags days that have one,
 * pads the first week and hands the list to the adapter. Clicking a day that is not in the future
 * closes the dialog and passes the day to the listener.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduleview.calendar.ElinkCalendarCallback
import com.solretro.moduleview.calendar.ElinkCalendarView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical
import com.normevik.greendaolib.db.DBHelper

import java.util.Calendar

class MenstrualCycleCalendarDialog : DialogFragment(), ElinkCalendarCallback {

    /**
     * Backing list shared with the adapter; cleared and refilled for each displayed month.
     */
    private val dataList = mutableListOf<MenstrualCycleDialogDayData>()

    /**
     * Set on each click and each month load; -1 when the selected time falls outside the month, as
     * indexOfFirst returns then.
     */
    private var selectedPosition: Int = -1

    private val dayAdapter: MenstrualCycleDialogDayAdapter by lazy {
        MenstrualCycleDialogDayAdapter().apply {
            setOnItemClickListener { item, position ->
                selectedPosition = position
                // Future days only record the position; past days and today close the dialog first
                // and then report the day.
                if (item.isFuture().not()) {
                    dismissAllowingStateLoss()
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }

    /**
     * With no arguments the ids fall back to -1; a Bundle missing the key yields 0 from getLong
     * instead.
     */
    private val appUserId: Long
        get() = arguments?.getLong(EXTRA_APP_USER_ID) ?: -1
    private val subUserId: Long
        get() = arguments?.getLong(EXTRA_SUB_USER_ID) ?: -1
    private val selectedTimestamp: Long
        get() = arguments?.getLong(EXTRA_SELECTED_TIMESTAMP) ?: System.currentTimeMillis()

    private var onItemClickListener: ((MenstrualCycleDialogDayData) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MenstrualCycleCalendarDialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.secondary_menstrual_cycle_calendar_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ElinkCalendarView>(R.id.ecv_secondary_menstrual_cycle_calendar_dialog)
            .apply {
                setWeekTextAllGray(false)
                // The range runs from six months before now up to now, with the selected time
                // highlighted.
                val currentTimestamp = System.currentTimeMillis()
                val calendar = Calendar.getInstance().also {
                    it.timeInMillis = currentTimestamp
                    it.add(Calendar.MONTH, -6)
                }
                val startTimestamp = calendar.timeInMillis
                setTimestamp(
                    startTimestamp, currentTimestamp,
                    selectedTimestamp
                )
                setElinkCalendarCallback(this@MenstrualCycleCalendarDialog)
                setDayAdapter(dayAdapter)
            }
        view.findViewById<ImageView>(R.id.iv_secondary_menstrual_cycle_calendar_dialog)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Back press and outside taps cannot close the dialog; only the close icon or a click
            // on a past day or today does.
            it.setCancelable(false)
            with(it.window) {
                this ?: return
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayout(width, height)
                this.setGravity(Gravity.TOP)
                attributes?.let { params ->
                    params.y = 0
                    attributes = params
                }
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setStatusBarColor(Color.TRANSPARENT)
            }
        }
    }

    override fun doBack(timestamp: Long) {

    }

    override fun doForward(timestamp: Long) {

    }

    /**
     * month arrives 1-based and is shifted for Calendar's 0-based months, so month 3 sets index 2
     * at its first day, midnight.
     */
    override fun updateCalendar(year: Int, month: Int) {
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, 1, 0, 0, 0)
        }
        val daysInMonth =
            ElinkDatePickerUtils.getDaysInMonth(calendar.timeInMillis, true)
        val startTimestamp = daysInMonth.first()
        val endTimestamp = daysInMonth.last()
        //获取该月有记录的数据
        val records = getRecords(startTimestamp, endTimestamp)
        // The index is taken before blank days are prepended, so it counts from the month's first
        // real day.
        selectedPosition = daysInMonth.indexOfFirst {
            ElinkDatePickerUtils.isSameDay(
                it,
                selectedTimestamp
            )
        }
        // Each day scans the whole record list for a same-day match, so one record anywhere in
        // that day sets hadData.
        val list = daysInMonth.mapIndexed { index, timestamp ->
            val hadData = records.firstOrNull {
                ElinkDatePickerUtils.isSameDay(
                    timestamp,
                    it.dataTime.time
                )
            } != null
            MenstrualCycleDialogDayData(timestamp, selected = selectedPosition == index, hadData = hadData)
        }.toMutableList()
        // Pad the first week with empty days so the month starts on its weekday column
        (0 until list.first().getDayInWeek() - 1).forEach { _ ->
            list.add(0, MenstrualCycleDialogDayData())
        }
        // By now a month whose first day is a Wednesday (day-of-week 4, Sunday being 1) has three
        // blank days with timestamp -1 at its head, keeping weekday columns aligned.
        dataList.clear()
        dataList.addAll(list)
        dayAdapter.setDataList(dataList)
    }

    private fun getRecords(
        startTimestamp: Long,
        endTimestamp: Long
    ): MutableList<UserDataMenstrualCyclePhysical> {
        // Returns the stored physical records for this user pair between the month's first and
        // last day timestamps.
        return DBHelper.getInstance().getsDBUserDataHelper()
            .dbUserDataMenstrualCyclePhysicalHelper
            .getDataList(appUserId, subUserId, startTimestamp, endTimestamp)
    }

    /**
     * Called with the clicked day after the dialog starts dismissing; never called for future
     * days.
     */
    fun setOnItemClickListener(onItemClickListener: (MenstrualCycleDialogDayData) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    companion object {
        private const val EXTRA_APP_USER_ID = "appUserId"
        private const val EXTRA_SUB_USER_ID = "subUserId"
        private const val EXTRA_SELECTED_TIMESTAMP = "selected_timestamp"

        /**
         * Values go into the fragment Bundle, so the ids and selection are restored when the
         * system recreates the dialog.
         */
        fun newInstance(
            appUserId: Long,
            subUserId: Long,
            timestamp: Long
        ): MenstrualCycleCalendarDialog {
            return MenstrualCycleCalendarDialog().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_APP_USER_ID, appUserId)
                    putLong(EXTRA_SUB_USER_ID, subUserId)
                    putLong(EXTRA_SELECTED_TIMESTAMP, timestamp)
                }
            }
        }
    }
}
