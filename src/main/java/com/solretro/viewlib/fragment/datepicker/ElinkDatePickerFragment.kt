/*
 * Shows a bottom-sheet calendar of month rows and reports the picked day. newInstance packs the
 * start time, the days with data and the initial selection into arguments. onCreate reads them,
 * caps the selection at now, pulls the start back to the selection if it is later, and sets
 * endTime to the newest data time not after now. onCreateView builds a small window of months
 * around the selection, scrolls to the selected month, and grows the list by whole months at
 * either end as the user scrolls toward startTime or endTime. Day clicks and the dismissal reach
 * the caller through the listener set with setListener.
 */
package com.solretro.viewlib.fragment.datepicker

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solretro.viewlib.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

/**
 * 日历选择
 */
class ElinkDatePickerFragment : BottomSheetDialogFragment() {
    companion object {
        private const val EXTRA_START_TIME = "extra_start_time"
        private const val EXTRA_HAD_DATA_TIME = "extra_had_data_time"
        private const val EXTRA_SELECT_TIME = "extra_select_time"

        /**
         * 创建日历选择框
         * @param[startTime] 起始时间
         * @param[hadDataTimes] 有数据的时间
         * @param[selectedTime] 初始选中的时间
         */
        fun newInstance(
            startTime: Long,
            hadDataTimes: List<Long>,
            selectedTime: Long? = null,
        ): ElinkDatePickerFragment {
            val fragment = ElinkDatePickerFragment()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_START_TIME, startTime)
                putLongArray(EXTRA_HAD_DATA_TIME, hadDataTimes.toLongArray())
                // With no selectedTime, the last entry is taken as the newest, matching findLast
                // in onCreate; the current time stands in when the list is empty.
                putLong(EXTRA_SELECT_TIME, selectedTime ?: if (hadDataTimes.isEmpty()) System.currentTimeMillis() else hadDataTimes.last())
            }
            return fragment
        }
    }

    /**
     * Set through setListener rather than arguments; receives day clicks from the adapter and the
     * dismiss notice from onDismiss.
     */
    private var listener: IElinkDatePicker? = null

    /**
     * 初始选中的时间
     */
    private var selectedTime = System.currentTimeMillis()

    /**
     * 起始时间
     */
    private var startTime = System.currentTimeMillis()

    /**
     * 结束时间，有数据的时间中不晚于当前时间的最新一个
     */
    private var endTime = System.currentTimeMillis()

    /**
     * 有数据的时间
     */
    private var hadDataTimes: Array<Long> = emptyArray()

    /**
     * 列表数据源
     */
    private val dataList = mutableListOf<ElinkDatePickerBean>()

    /**
     * 设置选中回调
     * @param[listener] 接口
     */
    fun setListener(listener: IElinkDatePicker) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.ViewLibElinkBottomSheet)

        val currentTimeMillis = System.currentTimeMillis()
        startTime = arguments?.getLong(EXTRA_START_TIME) ?: currentTimeMillis
        hadDataTimes = arguments?.getLongArray(EXTRA_HAD_DATA_TIME)?.toTypedArray() ?: emptyArray()
        selectedTime = arguments?.getLong(EXTRA_SELECT_TIME) ?: -1L

        // A selection in the future is clamped to now; for example, a selectedTime one day ahead
        // becomes the current time.
        if (selectedTime > currentTimeMillis) {
            selectedTime = currentTimeMillis
        }

        // startTime is pulled back so the range always contains the selection, which
        // generateDataList and the scroll checks depend on.
        if (startTime > selectedTime) {
            startTime = selectedTime
        }

        // 查找最新的（大的）且小于等于当前时间的数据
        endTime = hadDataTimes.findLast { it <= currentTimeMillis } ?: currentTimeMillis
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds only the first window of months around selectedTime; the scroll listener adds the
        // rest.
        dataList.addAll(generateDataList(startTime, selectedTime, endTime))
        // This listener only forwards clicks, because the adapter has already filtered them to
        // valid days with data; its empty onDismiss leaves dismissal to this fragment's onDismiss.
        val adapter = ElinkDatePickerAdapter(dataList, object : IElinkDatePicker {
            override fun onItemClicked(item: ElinkDatePickerItemBean) {
                listener?.onItemClicked(item)
            }

            override fun onDismiss() {
            }
        })

        // 设置初始高度
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds the content; its behavior
            // and layout height set the sheet size.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it).apply {
                    this.peekHeight = getScreenHeight() * 6 / 7 // 设置初始展开高度为屏幕高度的6/7
                    // The container's own height is fixed to the same value, for example 1800 px
                    // on a 2100 px screen.
                    it.layoutParams.height = getScreenHeight() * 6 / 7
                }
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        val contentView = inflater.inflate(R.layout.fragment_view_lib_date_picker, container, false)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_elink_date_picker)

        recyclerView.adapter = adapter

        // 计算初始选中时间所在月份的位置，并跳转到该位置
        val layoutManager = LinearLayoutManager(recyclerView.context).also {
            // Finds the row of the selected month in the window just built around selectedTime.
            val initialSelectedIndex = dataList.indexOfFirst { value ->
                ElinkDatePickerUtils.isSameMonth(value.timestamp, selectedTime)
            }
            // Stacks from the end when the selected month is the last row, or the second to last
            // row when there are more than two. For example, three months with the selection at
            // index 1 give true, and two months with it at index 0 give false.
            it.stackFromEnd = initialSelectedIndex == dataList.size - 1 || (dataList.size > 2 && initialSelectedIndex == dataList.size - 2)

            // Int.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so only the position
            // is used; the request waits until the manager is attached and lays out.
            it.scrollToPositionWithOffset(
                initialSelectedIndex,
                Int.MIN_VALUE
            )
        }

        // 设置 RecyclerView 的 LayoutManager
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = null

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                // 获取第一项可见项的位置
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // 如果第一项可见项的位置是 0，且不是同一月份，则新增数据
                if (firstVisibleItemPosition == 0) {
                    // The top row has been reached; if it is not yet startTime's month, earlier
                    // months are generated up to it.
                    val firstVisibleItemTimestamp = dataList[firstVisibleItemPosition].timestamp
                    if (!ElinkDatePickerUtils.isSameMonth(firstVisibleItemTimestamp, startTime)) {
                        // The top row's timestamp serves as both selection and end, so the window
                        // ends at that month. For example, with the row in June and startTime in
                        // January, assuming getMonthsBetween gives more than three months, this
                        // yields April, May and June, and dropLast removes June, which is already
                        // shown.
                        val newItems = generateDataList(startTime, firstVisibleItemTimestamp, firstVisibleItemTimestamp, )
                            .dropLast(1) // 去除最后一个 item
                        if (newItems.isEmpty()) return
                        dataList.addAll(0, newItems)
                        // Announces the exact range inserted at the front, so the existing rows
                        // shift down by newItems.size.
                        adapter.notifyItemRangeInserted(0, newItems.size)
                    }
                }

                // 获取列表项总数
                val totalItemCount = layoutManager.itemCount
                // 获取最后一项可见项的位置
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // 如果最后一项可见项的位置是列表的最后一个位置，且不是同一月份，则新增数据
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    val lastVisibleItemTimestamp = dataList[lastVisibleItemPosition].timestamp
                    if (!ElinkDatePickerUtils.isSameMonth(lastVisibleItemTimestamp, endTime)) {
                        // The bottom row's timestamp serves as both start and selection, so that
                        // month sorts first. drop(1) removes it because it is already shown; for
                        // example, March, April and May become April and May.
                        val newItems = generateDataList(
                            lastVisibleItemTimestamp,
                            lastVisibleItemTimestamp,
                            endTime
                        ).drop(1) // 去除第一个 item
                        if (newItems.isEmpty()) return
                        dataList.addAll(newItems)
                        // The new rows start right after the last visible row, which is the
                        // current last row.
                        adapter.notifyItemRangeInserted(lastVisibleItemPosition + 1, newItems.size)
                    }
                }
            }
        })

        // 设置关闭点击事件
        contentView.findViewById<ImageView>(R.id.iv_elink_date_picker_close)
            .setOnClickListener {
                // dismiss leads to onDismiss below, which notifies the listener.
                this.dismiss()
            }

        return contentView
    }

    /**
     * 根据给定的数据生成日期列表
     * @param[startTime] 开始时间
     * @param[selectTime] 选中的时间
     * @param[endTime] 结束时间，默认为当前时间
     * @return 生成的日期列表
     */
    private fun generateDataList(startTime: Long, selectTime: Long, endTime: Long = System.currentTimeMillis()): List<ElinkDatePickerBean> {
        val monthsBetween = ElinkDatePickerUtils.getMonthsBetween(startTime, selectTime)

        val times = mutableListOf<Long>()

        // 起始时间与选中时间不同且相隔不超过3个月时，显示其间所有月份，否则显示选中月份及其前后的月份
        if (!(startTime != selectTime && monthsBetween.size <= 3)) {
            val calendar = Calendar.getInstance()
            if (ElinkDatePickerUtils.isSameMonth(selectTime, startTime)) {
                times.add(selectTime)
                calendar.timeInMillis = selectTime
                for (i in 1..2) {
                    // Calendar.add keeps the day and time of day and clamps to the month's length;
                    // for example, January 31 plus one month becomes the last day of February.
                    calendar.add(Calendar.MONTH, 1)
                    val futureMonth = calendar.timeInMillis
                    if (ElinkDatePickerUtils.isTimeGreaterThanOrEqual(endTime, futureMonth)) {
                        times.add(futureMonth)
                    }
                }
            } else if (ElinkDatePickerUtils.isSameMonth(selectTime, endTime)) {
                times.add(selectTime)
                calendar.timeInMillis = selectTime
                for (i in 1..2) {
                    calendar.add(Calendar.MONTH, -1)
                    val futureMonth = calendar.timeInMillis
                    if (ElinkDatePickerUtils.isTimeGreaterThanOrEqual(futureMonth, startTime)) {
                        times.add(futureMonth)
                    }
                }
            } else {
                times.add(selectTime)
                calendar.timeInMillis = selectTime
                calendar.add(Calendar.MONTH, 1)
                val futureMonth = calendar.timeInMillis
                if (ElinkDatePickerUtils.isTimeGreaterThanOrEqual(endTime, futureMonth)) {
                    times.add(futureMonth)
                }

                calendar.timeInMillis = selectTime
                calendar.add(Calendar.MONTH, -1)
                val lastTime = calendar.timeInMillis
                if (ElinkDatePickerUtils.isTimeGreaterThanOrEqual(lastTime, startTime)){
                    times.add(lastTime)
                }
            }
        }else{
            times.addAll(monthsBetween)
        }

        // Sorting is needed because the window branches add earlier months after the selected one.
        // Each day's selected flag comes from the selectedTime field, not from the selectTime
        // parameter.
        return times.sorted().map { time ->
            ElinkDatePickerBean(
                time,
                items = ElinkDatePickerUtils.getDaysInMonth(time).map { day ->
                    ElinkDatePickerItemBean(
                        day,
                        ElinkDatePickerUtils.listHasTimestamp(hadDataTimes, day),
                        ElinkDatePickerUtils.isSameDay(day, this.selectedTime)
                    )
                }.toMutableList().apply {
                    // 按当月第一天的星期在前面添加空白项
                    if (isNotEmpty()) {
                        // Placeholder cells marked -1 are inserted before day one so that it lands
                        // in its weekday column; for example, a getDayIntWeek of 4 adds three
                        // blanks.
                        repeat(this.first().getDayIntWeek() - 1) {
                            add(0, ElinkDatePickerItemBean(-1))
                        }
                    }
                }
            )
        }
    }

    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // The height is the activity's default display height, in pixels.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the close button, so the listener, if one is set,
        // learns when the sheet goes away.
        listener?.onDismiss()
    }
}
