/*
 * Shows a non-cancelable dialog with three snapping wheels for year, month and day, limited to the
 * range from startTimestamp to endTimestamp. The setters must run before the view is created,
 * because initViews and initData read the stored values once. The lazy calendars capture each
 * timestamp on first access. Choices cascade: moving the year wheel rebuilds the months, which
 * rebuilds the days. The day wheel only records its index. The OK button turns the three selected
 * items into epoch milliseconds, hands them to the listener, and dismisses.
 */
package com.solretro.moduleview.dialog.wheel

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R
import java.util.Calendar
import java.util.Locale

class ElinkDateWheelDialog : DialogFragment() {
    private var titleText: String? = null             // 标题文本
    private var okText: String? = null                // 确定按钮文本
    private var cancelText: String? = null            // 取消按钮文本
    private var okBackground: Drawable? = null        // 确定按钮背景
    private var cancelBackground: Drawable? = null    // 取消按钮背景
    private var dialogBackground: Drawable? = null      // 弹窗背景
    /**
     * Holds a color resource id rather than a color value, since it is resolved through
     * ContextCompat.getColor when the decorations are built; the same applies to defaultItemColor.
     */
    private var selectedItemColor: Int = android.R.color.holo_purple // 选中项颜色
    private var defaultItemColor: Int = android.R.color.darker_gray  // 默认项颜色
    /**
     * Receives epoch milliseconds from the OK button; if it is unset, OK just dismisses.
     */
    private var onItemSelectedListener: ((Long) -> Unit)? = null // 选项选择回调
    private var wheelItemTypeface: Typeface? = null // 字体

    private var rvYearWheel: RecyclerView? = null // 年轮
    private var rvMonthWheel: RecyclerView? = null // 月轮
    private var rvDayWheel: RecyclerView? = null // 日轮
    private var yearWheelAdapter: ElinkWheelAdapter? = null
    private var monthWheelAdapter: ElinkWheelAdapter? = null
    private var dayWheelAdapter: ElinkWheelAdapter? = null

    private var yearList: MutableList<ElinkWheelItemBean> = mutableListOf()
    private var monthList: MutableList<ElinkWheelItemBean> = mutableListOf()
    private var dayList: MutableList<ElinkWheelItemBean> = mutableListOf()

    /**
     * Positions in yearList, monthList and dayList, with -1 meaning not chosen yet. While -1, the
     * update methods look up the selected date, falling back to the last item.
     */
    private var yearSelectedIndex = -1
    private var monthSelectedIndex = -1
    private var daySelectedIndex = -1
    /**
     * -1 means unset; initData then places the start 60 days before endTimestamp.
     */
    private var startTimestamp = -1L
    private var endTimestamp = System.currentTimeMillis()
    private var selectedTimestamp = -1L
    /**
     * The lazy calendars are fixed at first access, which happens inside initData after the
     * defaults are filled in, so changing a timestamp after that has no effect on them.
     */
    private val startCalendar: Calendar by lazy { Calendar.getInstance().apply { timeInMillis = startTimestamp } }
    private val endCalendar: Calendar by lazy { Calendar.getInstance().apply { timeInMillis = endTimestamp } }
    private val selectedCalendar: Calendar by lazy { Calendar.getInstance().apply { timeInMillis = selectedTimestamp } }
    /**
     * Fails if called before initData has set yearSelectedIndex, because index -1 is out of
     * bounds.
     */
    private val currentYear get() = yearList[yearSelectedIndex].value.toInt()
    /**
     * Falls back to the last month when the index is out of range, for example while it is still
     * -1.
     */
    private val currentMonth
        get() = if (monthSelectedIndex in 0..monthList.lastIndex) {
            monthList[monthSelectedIndex].value.toInt()
        } else {
            monthList.last().value.toInt()
        }
    private val startYear get() = startCalendar.get(Calendar.YEAR)
    private val startMonth get() = startCalendar.get(Calendar.MONTH) + 1
    private val startDay get() = startCalendar.get(Calendar.DAY_OF_MONTH)
    private val endYear get() = endCalendar.get(Calendar.YEAR)
    private val endMonth get() = endCalendar.get(Calendar.MONTH) + 1
    private val endDay get() = endCalendar.get(Calendar.DAY_OF_MONTH)
    /**
     * Strings for matching list items. Year matches against value, but month and day match against
     * data.toString(), because their value is zero-padded ("03") while data.toString() gives "3".
     */
    private val selectedYear get() = selectedCalendar.get(Calendar.YEAR).toString()
    private val selectedMonth get() = (selectedCalendar.get(Calendar.MONTH) + 1).toString()
    private val selectedDay get() = selectedCalendar.get(Calendar.DAY_OF_MONTH).toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_elink_date_wheel, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back-key consumption plus the two cancel flags mean that only the OK and Cancel buttons
        // close the dialog.
        val dialog = Dialog(requireContext(), R.style.MyDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // 拦截返回键 (KEYCODE_BACK)
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == 4) {
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 80% of the screen width, for example 864 px on a 1080 px screen. This
        // is done here because the window only exists once the dialog has started.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must come before data, since initData pushes lists into the adapters and scrolls
        // the RecyclerViews that initViews creates.
        initViews(view)
        initData()
    }

    private fun initViews(view: View) {
        view.findViewById<ConstraintLayout>(R.id.cl_dialog_elink_date_wheel)?.apply {
            dialogBackground?.let { background = it }
        }

        view.findViewById<TextView>(R.id.tv_dialog_elink_date_wheel_title)?.apply {
            titleText?.let { text = it }
        }

        view.findViewById<Button>(R.id.btn_dialog_elink_date_wheel_ok)?.apply {
            okText?.let { text = it }
            okBackground?.let { background = it }
            setOnClickListener {
                // getInstance keeps the current time of day, so the result is the chosen date at
                // the moment OK is pressed, not at midnight.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, yearList[yearSelectedIndex].data)
                // Calendar.MONTH is zero-based, so month data 3 (March) is stored as 2.
                calendar.set(Calendar.MONTH, monthList[monthSelectedIndex].data - 1)
                calendar.set(Calendar.DAY_OF_MONTH, dayList[daySelectedIndex].data)
                // Reads data from all three lists by their selected indices, so all three indices
                // must be valid by now; updateDay guarantees this for the day.
                onItemSelectedListener?.invoke(calendar.timeInMillis)
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.btn_dialog_elink_date_wheel_cancel)?.apply {
            cancelText?.let { text = it }
            cancelBackground?.let { background = it }
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        // All three wheels share one setup: a wheel layout manager, an adapter with offset 2, a
        // decoration that colors the centered item and reports its index, and a snap helper that
        // settles scrolling on one item.
        rvYearWheel = view.findViewById<RecyclerView>(R.id.rv_dialog_elink_date_wheel_year)?.apply {
            layoutManager = ElinkWheelLayoutManager(requireContext())
            yearWheelAdapter = ElinkWheelAdapter(
                offset = 2, itemTypeface = wheelItemTypeface
            ).also { adapter = it }
            addItemDecoration(
                ElinkWheelItemDecoration(
                    selectedColor = ContextCompat.getColor(requireContext(), selectedItemColor),
                    defaultColor = ContextCompat.getColor(requireContext(), defaultItemColor),
                    selectedViewId = R.id.tv_dialog_elink_single_wheel_item,
                    step = 2,
                ).also { decoration ->
                    decoration.setOnItemSelectedListener { index ->
                        if (yearSelectedIndex != index) {
                            // Only a real index change rebuilds the month list, which in turn
                            // rebuilds the days. This avoids a cascade of rebuilds on every
                            // decoration callback.
                            yearSelectedIndex = index
                            updateMonth(currentYear)
                        }
                    }
                }
            )
            ElinkWheelSnapHelper().attachToRecyclerView(this)
        }

        rvMonthWheel = view.findViewById<RecyclerView>(R.id.rv_dialog_elink_date_wheel_month)?.apply {
            layoutManager = ElinkWheelLayoutManager(requireContext())
            monthWheelAdapter = ElinkWheelAdapter(
                offset = 2, itemTypeface = wheelItemTypeface
            ).also { adapter = it }
            addItemDecoration(
                ElinkWheelItemDecoration(
                    selectedColor = ContextCompat.getColor(requireContext(), selectedItemColor),
                    defaultColor = ContextCompat.getColor(requireContext(), defaultItemColor),
                    selectedViewId = R.id.tv_dialog_elink_single_wheel_item,
                    step = 2,
                ).also { decoration ->
                    decoration.setOnItemSelectedListener { index ->
                        if (monthSelectedIndex != index) {
                            // Uses currentYear from the year wheel, so the month list is always
                            // rebuilt before its index is used here.
                            monthSelectedIndex = index
                            updateDay(currentYear, currentMonth)
                        }
                    }
                }
            )
            ElinkWheelSnapHelper().attachToRecyclerView(this)
        }

        rvDayWheel = view.findViewById<RecyclerView>(R.id.rv_dialog_elink_date_wheel_day)?.apply {
            layoutManager = ElinkWheelLayoutManager(requireContext())
            dayWheelAdapter = ElinkWheelAdapter(
                offset = 2, itemTypeface = wheelItemTypeface
            ).also { adapter = it }
            addItemDecoration(
                ElinkWheelItemDecoration(
                    selectedColor = ContextCompat.getColor(requireContext(), selectedItemColor),
                    defaultColor = ContextCompat.getColor(requireContext(), defaultItemColor),
                    selectedViewId = R.id.tv_dialog_elink_single_wheel_item,
                    step = 2,
                ).also { decoration ->
                    decoration.setOnItemSelectedListener { index ->
                        daySelectedIndex = index
                    }
                }
            )
            ElinkWheelSnapHelper().attachToRecyclerView(this)
        }
    }

    private fun initData() {
        // 60 * 24 * 60 * 60 * 1000L = 5,184,000,000 ms, which is 60 days. The final Long factor
        // makes the product Long; the Int part before it is only 5,184,000, so it does not
        // overflow.
        if (startTimestamp == -1L) {
            startTimestamp = endTimestamp - 60 * 24 * 60 * 60 * 1000L
        }
        if (selectedTimestamp == -1L) {
            selectedTimestamp = endTimestamp
        }
        // Counts the years inclusively; for example, a range from 2023 to 2024 gives 2 items, 2023
        // and 2024.
        val yearCount = endYear - startYear + 1
        yearList = MutableList(yearCount) { index ->
            val year = startYear + index
            ElinkWheelItemBean(
                value = year.toString(),
                data = year,
            )
        }
        yearWheelAdapter?.setDataList(yearList)
        if (yearSelectedIndex == -1) {
            // Keeps an index that is already set. If the selected year lies outside the range, the
            // last year is chosen instead.
            yearSelectedIndex = yearList.indexOfFirst { it.value == selectedYear }
            if (yearSelectedIndex == -1) yearSelectedIndex = yearList.lastIndex
        }
        // Scrolls straight to the index; with offset 2 in the adapter, that position is assumed to
        // center the item.
        rvYearWheel?.scrollToPosition(yearSelectedIndex)
        updateMonth(currentYear)
    }

    /**
     * Lists the months allowed for currentYear. For a range of March 2023 to February 2024, 2023
     * gives 03..12 and 2024 gives 01..02. It then fixes monthSelectedIndex and always continues
     * into updateDay.
     */
    private fun updateMonth(currentYear: Int) {
        val endYear = endYear
        monthList = mutableListOf<ElinkWheelItemBean>().apply {

            if (currentYear != endYear) {
                // Any year that is not the end year runs to December, starting at startMonth only
                // in the start year.
                for (i in (if (currentYear == startYear) startMonth else 1)..12) {
                    val item = ElinkWheelItemBean(
                        value = String.format(Locale.getDefault(), "%02d", i),
                        data = i
                    )
                    add(item)
                }
            } else {
                // In the end year, the start month only limits the list when the whole range lies
                // in one year. The start year of a multi-year range is limited above.
                val start = if (yearList.size == 1) startMonth else 1
                // For a single-year range from May to August 2024, yearList.size is 1, so the list
                // is 05..08.
                val end = endMonth
                for (i in start..end) {
                    val item = ElinkWheelItemBean(
                        value = String.format(Locale.getDefault(), "%02d", i),
                        data = i
                    )
                    add(item)
                }
            }
        }
        monthWheelAdapter?.setDataList(monthList)
        // An existing index is kept by position, not by month. Index 5 is August in 2023 above,
        // but after switching to 2024 it is clamped to 1, which is February.
        if (monthSelectedIndex > monthList.lastIndex) {
            monthSelectedIndex = monthList.lastIndex
        } else if (monthSelectedIndex == -1) {
            // Only the first build searches for the selected month; if it is absent, the last
            // month is used.
            monthSelectedIndex = monthList.indexOfFirst { it.data.toString() == selectedMonth }
            if (monthSelectedIndex == -1) {
                monthSelectedIndex = monthList.lastIndex
            }
        }
        rvMonthWheel?.scrollToPosition(monthSelectedIndex)
        updateDay(currentYear, currentMonth)
    }

    /**
     * Builds the valid days of currentMonth, cut to startDay in the start month and to endDay in
     * the end month. It then fixes daySelectedIndex and scrolls the day wheel to it.
     */
    private fun updateDay(currentYear: Int, currentMonth: Int) {
        val endYear = endYear
        var isStartDay = false
        dayList = mutableListOf<ElinkWheelItemBean>().apply {
            // In the end month, days run to endDay, starting at the start day when it is also the start month.
            if (currentYear == endYear && endMonth == currentMonth) {
                for (i in (if (currentYear == startYear && currentMonth == startMonth) startDay else 1)..endDay) {
                    val item = ElinkWheelItemBean(
                        value = String.format(Locale.getDefault(), "%02d", i),
                        data = i
                    )
                    add(item)
                }
            } else {
                // DAY_OF_MONTH is set to 1 first. Otherwise, on the 31st, setting February would
                // roll over into March and report 31 days.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.YEAR, currentYear)
                    set(Calendar.MONTH, currentMonth - 1)
                }
                // For example, February 2024 gives 29 and April gives 30.
                val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                // Shadows the startDay property: in the start month, the list begins at the start
                // date's day, for example 15..31 for a start on January 15.
                val startDay = if (currentYear == startYear && currentMonth == startMonth) {
                    isStartDay = true
                    startDay
                } else {
                    1
                }

                for (i in startDay..maxDays) {
                    val item = ElinkWheelItemBean(
                        value = String.format(Locale.getDefault(), "%02d", i),
                        data = i
                    )
                    add(item)
                }
            }
        }
        // The reset and the clamp below both work on the freshly built dayList.
        dayWheelAdapter?.setDataList(dayList)
        // Entering the start month after the first build resets the selection to its first listed day.
        if (isStartDay && daySelectedIndex != -1) {
            daySelectedIndex = 0
        }
        // A kept index beyond the new month's end is clamped; for example, index 30 (the 31st)
        // becomes 29 in April.
        if (daySelectedIndex > dayList.lastIndex) {
            daySelectedIndex = dayList.lastIndex
        } else if (daySelectedIndex == -1) {
            daySelectedIndex = dayList.indexOfFirst { it.data.toString() == selectedDay }
            if (daySelectedIndex == -1) {
                daySelectedIndex = dayList.lastIndex
            }
        }
        rvDayWheel?.scrollToPosition(daySelectedIndex)
    }

    fun setTitle(title: String) {
        this.titleText = title
    }

    fun setOkText(okText: String) {
        this.okText = okText
    }

    fun setCancelText(cancelText: String) {
        this.cancelText = cancelText
    }

    fun setOkBackground(background: Drawable?) {
        this.okBackground = background
    }

    fun setCancelBackground(background: Drawable?) {
        this.cancelBackground = background
    }

    /**
     * Expects a color resource id, such as android.R.color.holo_purple.
     */
    fun setSelectedItemColor(color: Int) {
        this.selectedItemColor = color
    }

    fun setDefaultItemColor(color: Int) {
        this.defaultItemColor = color
    }

    /**
     * 选项选择回调
     */
    fun setOnItemSelectedListener(listener: (Long) -> Unit) {
        this.onItemSelectedListener = listener
    }

    /**
     * 选项Item字体
     */
    fun setWheelItemTypeface(typeface: Typeface?) {
        this.wheelItemTypeface = typeface
    }

    fun setDialogBackground(background: Drawable?) {
        this.dialogBackground = background
    }

    /**
     * 设置当前选中的时间
     */
    fun setSelectedTimestamp(selectedTimestamp: Long) {
        this.selectedTimestamp = selectedTimestamp
    }

    /**
     * 设置显示的起始时间
     */
    fun setStartTimestamp(startTimestamp: Long) {
        this.startTimestamp = startTimestamp
    }

    /**
     * 设置显示的最后时间
     */
    fun setEndTimestamp(endTimestamp: Long) {
        this.endTimestamp = endTimestamp
    }

    companion object {
        /**
         * The instance starts with defaults only; configure it through the setters before showing
         * it.
         */
        fun newInstance(): ElinkDateWheelDialog {
            return ElinkDateWheelDialog()
        }
    }
}
