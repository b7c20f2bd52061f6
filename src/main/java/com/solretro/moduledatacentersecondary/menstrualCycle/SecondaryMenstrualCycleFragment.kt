/*
 * Shows one month of menstrual-cycle days and a switch that records, removes, lengthens or
 * shortens a period around the selected day. `initData` asks the view model to load the records.
 * Each emission of `userDataList` leads to `updateCalendarCustom`, which recomputes the calendar
 * range and rebuilds the month through `updateCalendar`. `updateCalendar` marks each day with
 * `getMenstrualType` and routes the selection through `onItemSelected`, which sets
 * `selectedTimestamp`, the switch state and `switchType`. Toggling the switch runs
 * `doSwitchCheckedChange`, which either adds, updates or deletes records via the view model or
 * shows a warning dialog. `updateSwitchStateByCustom` lets switch flips made by the code itself
 * bypass that handler.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseBindingFragment
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCycleBinding
import com.solretro.moduledatacentersecondary.menstrualCycle.adapter.MenstrualCycleDayAdapter
import com.solretro.moduledatacentersecondary.menstrualCycle.adapter.MenstrualCycleDayData
import com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalActivity
import com.solretro.moduledatacentersecondary.util.MenstrualType
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils.getDayOfEndCalendar
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils.getDayOfStartCalendar
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils.getMenstrualType
import com.solretro.moduledatacentersecondary.util.SpSecondary
import com.solretro.moduleview.calendar.ElinkCalendarCallback
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.TimeUtils
import java.util.Calendar

class SecondaryMenstrualCycleFragment constructor() :
    BaseBindingFragment<SecondaryFragmentMenstrualCycleBinding, SecondaryMenstrualCycleVM>(),
    ElinkCalendarCallback {
    /**
     * 0 means the label reads "start period" and toggling creates, moves or deletes a period
     * start; any other value (`onItemSelected` sets 1) means toggling moves the end of an existing
     * period.
     */
    private var switchType = 0
    /**
     * Set just before the code itself flips the switch, so the listener call that the flip
     * triggers is consumed and reset instead of being handled as a user action.
     */
    private var updateSwitchStateByCustom = false


    //日期数据
    private var dataList: MutableList<MenstrualCycleDayData> = mutableListOf()

    /**
     * Stays -1 until the first `updateCalendar`. In `updateCalendar` it indexes the month's days
     * before the leading blank cells are inserted.
     */
    private var selectedPosition = -1

    /**
     * Created on first use; a tapped day goes through the same `onItemSelected` path as the
     * selection made in `updateCalendar`.
     */
    private val dayAdapter by lazy {
        MenstrualCycleDayAdapter().apply {
            setOnItemClickListener { item, position ->
                onItemSelected(item, position)
            }
        }
    }

    /**
     * Takes no arguments; the initial day is read from the host activity's intent in `initViews`.
     */
    companion object {
        fun newInstance() = SecondaryMenstrualCycleFragment()
    }

    // 选中日期的时间戳
    private var selectedTimestamp: Long = -1

    //日历可显示的结束时间
    private var endTimestamp: Long = System.currentTimeMillis()

    /**
     * Re-read from `SpSecondary` for the current `appUserId` on every access, falling back to 6
     * when null; `requireContext` means it is only usable while attached.
     */
    private val menstrualDays get() = SpSecondary.getInstance(requireContext())?.getMenstrualCycleDays(appUserId) ?: 6


    /**
     * Cycle length in days, read the same way as `menstrualDays`, with a fallback of 28.
     */
    private val menstrualPeriod get() = SpSecondary.getInstance(requireContext())?.getMenstrualCyclePeriod(appUserId) ?: 28

    override fun getTAG() = TAG

    override fun getLayoutId() = R.layout.secondary_fragment_menstrual_cycle

    /**
     * Scoped to this fragment, so the view model and its `userDataList` live as long as the
     * fragment.
     */
    override fun getViewModel() = ViewModelProvider(this)[SecondaryMenstrualCycleVM::class.java]

    override fun initViews(savedInstanceState: Bundle?) {
        //从宿主 Activity 的 Intent 获取选中的日期
        val currentTime = System.currentTimeMillis()
        // Falls back to the current time when there is no activity or the extra is missing.
        selectedTimestamp = activity?.intent?.getLongExtra("selected_timestamp", currentTime) ?: currentTime
        mBinding.ecvMenstrualCycle.apply {
            // Uses whatever `userDataList` holds at this point; the observer in `initData`
            // recomputes the range once data arrives.
            updateCalendarRange()
            setElinkCalendarCallback(this@SecondaryMenstrualCycleFragment)
            setDayAdapter(dayAdapter)
        }
        mBinding.clMenstrualCyclePhysical.setOnClickListener {
            // Hands the current selection to the physical-activity screen, so it reflects the last
            // tapped day.
            MenstrualCyclePhysicalActivity.start(requireContext(), appUserId, subUserId, selectedTimestamp)
        }
        // Receives both user toggles and code-driven flips; the latter are filtered by
        // `updateSwitchStateByCustom`.
        mBinding.scMenstrualCyclePeriod.setOnCheckedChangeListener { _, isChecked ->
          doSwitchCheckedChange(isChecked)
        }

    }

    /**
     * Called after every data change: it refreshes the range first, then redraws the month that
     * contains the selected day.
     */
    fun updateCalendarCustom(){
        updateCalendarRange()
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedTimestamp

        // `Calendar.MONTH` is zero-based, so +1 gives the 1–12 month that `updateCalendar`
        // expects; `updateCalendar` subtracts 1 again.
        updateCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1)
    }


    /**
     * 月经期开关状态
     */
    private fun doSwitchCheckedChange(isChecked: Boolean) {
        // Code-driven flip: clear the flag and skip all record changes.
        if (updateSwitchStateByCustom) {
            updateSwitchStateByCustom = false
            return
        }
        if (switchType == 0) {//设置经期
            if (isChecked) {//开始经期
                // If the records have not loaded, nothing is saved, yet the switch stays in its
                // new position.
                val cycles = mViewModel.userDataList.value ?: return
                var dataMenstrualCycle: UserDataMenstrualCycle? = null
                // Finds the nearest record that starts after the selected day. A day before all
                // records picks the first one. Example: with starts on Jan 1, Feb 1 and Mar 1, Feb
                // 10 picks the Mar 1 record. A day after the last start, or exactly on any start,
                // finds none.
                val dataSort = cycles.sortedBy { it.startTime }
                if (dataSort.isNotEmpty()) {
                    val firstPeriod = dataSort.first()
                    if (selectedTimestamp >= firstPeriod.startTime) {
                        // The range is empty when only one record exists, so nothing is found for
                        // a day after its start.
                        for (i in 0..<dataSort.size - 1) {
                            val current = dataSort[i]
                            val next = dataSort[i + 1]
                            if (selectedTimestamp > current.startTime && selectedTimestamp < next.startTime) {
                                dataMenstrualCycle = next
                                break
                            }
                        }
                    } else {
                        dataMenstrualCycle = firstPeriod
                    }
                }
                // A record starting no more than `menstrualDays + 4` days after the selection is
                // treated as the same period, and its start is moved earlier. With 6 days, that is
                // 10 days, or 864,000,000 ms. Otherwise a new record is added.
                if (dataMenstrualCycle != null
                    &&
                    dataMenstrualCycle.startTime - selectedTimestamp <= (menstrualDays + 4) * 24 * 60 * 60 * 1000L
                ) {
                    //选择时间离下一条数据的开始时间不超过(经期天数+4)天
                    //经期时长超标
                    if (dataMenstrualCycle.endTime - selectedTimestamp >= menstrualPeriod * 24 * 60 * 60 * 1000L) {
                        //开始经期时长不能超过${cycleLength}天
                        updateSwitchStateCustom(false)
                        // Reached when the record would span at least `menstrualPeriod` days from
                        // the selected day to its `endTime`; the switch is turned off first.
                        showOverPeriodDialog()
                    } else {
                        // The confirmation text shows the record's current start and the new start
                        // date.
                        val startTime =
                            TimeUtils.getTimeDay(dataMenstrualCycle.startTime ?: 0L, "-")
                        val endTime = TimeUtils.getTimeDay(selectedTimestamp, "-")
                        val content = requireContext().getString(
                            R.string.data_menstrual_cycle_warnning,
                            startTime, endTime
                        )
                        // The switch goes off while the dialog is open; only confirming turns it
                        // back on.
                        updateSwitchStateCustom(false)
                        showDialog(content, listener = object : HintDataDialogFragment.OnDialogListener {
                            override fun onSucceedListener(v: View?) {
                                updateSwitchStateCustom(true)
                                // The record object is shared with `userDataList`, because
                                // `sortedBy` copies only the list. Its `startTime` is changed in
                                // place to the start of the selected day before saving.
                                mViewModel.updateData(
                                    dataMenstrualCycle.apply {
                                        this.startTime =
                                            getDayOfStartCalendar(this@SecondaryMenstrualCycleFragment.selectedTimestamp).timeInMillis
                                    })
                            }

                            override fun onCancelListener(v: View?) {
                                // The switch is already off, so cancelling only clears the flag.
                                updateSwitchStateByCustom = false
                            }
                        })
                    }
                } else {
                    // No record starts close enough after the selection, so a new period begins on
                    // the selected day with the current day count and cycle length.
                    mViewModel.addData(
                        appUserId = appUserId,
                        subUserId = subUserId,
                        selectedTimestamp,
                        menstrualDays,
                        menstrualPeriod
                    )
                }
            } else {//结束经期
                // Turning the switch off deletes data only when the view model reports the
                // selected day as a period start; otherwise the switch simply stays off.
                if (!mViewModel.isPeriodStart(selectedTimestamp)) return
                mViewModel.deleteData(selectedTimestamp)
            }
        } else {//经期结束
            // Lengthening branch. The loop has no break, so every record that meets the conditions
            // is processed.
            if (isChecked) {//延长经期
                val cycles = mViewModel.userDataList.value ?: return
                val datas = cycles.sortedBy { it.startTime }
                for (i in datas.indices) {
                    val data = datas[i]
                    // The selection must fall after the record's start and no more than 5 days
                    // (432,000,000 ms) after its current end.
                    if (selectedTimestamp > data.startTime && selectedTimestamp <= data.endTime + 5 * 24 * 60 * 60 * 1000L) {//选择时间在已有数据的开始时间之后、结束时间之后 5 天以内
                        if (selectedTimestamp - data.startTime <= menstrualPeriod * 24 * 60 * 60 * 1000L) {//经期时长不能超标
                            if (i < datas.size - 1) {
                                val nextData = datas[i + 1]
                                // At least 5 days must separate the new end from the next start.
                                // Example: a selection on Mar 10 with the next start on Mar 15 is
                                // rejected, because Mar 10 + 5 days is not earlier than Mar 15.
                                if (selectedTimestamp + 5 * 24 * 60 * 60 * 1000L < nextData.startTime) {
                                    data.endTime =
                                        getDayOfEndCalendar(selectedTimestamp).timeInMillis
                                    mViewModel.updateData(data)
                                } else {//时间太频繁,延长该经期结束时间与下一个开始时间间隔不得小于5天
                                    updateSwitchStateCustom(false)
                                    showOverFrequentlyDialog()
                                }
                            } else {
                                // The latest record has no following period, so only the length
                                // check applies.
                                data.endTime = getDayOfEndCalendar(selectedTimestamp).timeInMillis
                                mViewModel.updateData(data)
                            }
                        } else {
                            //开始经期时长不能超过${cycleLength}天
                            updateSwitchStateCustom(false)
                            // The switch goes back off so it matches the unchanged record.
                            showOverPeriodDialog()
                        }
                    }
                }
            } else {//缩短经期
                //比如选择了 6号，则用7号时间判断
                val selectCycleTime = selectedTimestamp + 1 * 24 * 60 * 60 * 1000
                // Shortening uses the day after the selection: choosing the 6th checks against the
                // 7th, and the new end becomes the end of the 7th.
                val cycles = mViewModel.userDataList.value ?: return
                val datas = cycles.sortedBy { it.startTime }
                for (i in datas.indices) {
                    val data = datas[i]
                    if (selectCycleTime > data.startTime && selectCycleTime <= data.endTime + 5 * 24 * 60 * 60 * 1000L) {
                        //选择时间在已有数据的开始时间之后、结束时间之后 5 天以内
                        if (selectCycleTime - data.startTime <= menstrualPeriod * 24 * 60 * 60 * 1000L) {//经期时长不能超标
                            if (i < datas.size - 1) {//还需要判断是不是最新的数据
                                val nextData = datas[i + 1]
                                // `selectedTimestamp` + 6 days equals `selectCycleTime` + 5 days,
                                // the same 5-day gap that the lengthening branch requires.
                                if (selectedTimestamp + 6 * 24 * 60 * 60 * 1000L < nextData.startTime) {
                                    data.endTime =
                                        getDayOfEndCalendar(selectCycleTime).timeInMillis
                                    mViewModel.updateData(data)
                                } else {//时间太频繁,该经期结束时间与下一个开始时间间隔不得小于5天
                                    // The user turned the switch off here, so rejecting the change
                                    // turns it back on.
                                    updateSwitchStateCustom(true)
                                    showOverFrequentlyDialog()
                                }
                            } else {
                                data.endTime = getDayOfEndCalendar(selectCycleTime).timeInMillis
                                mViewModel.updateData(data)
                            }
                        } else {
                            //开始经期时长不能超过${cycleLength}天
                            updateSwitchStateCustom(true)
                            // The switch is restored to on because the end is left unchanged.
                            showOverPeriodDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * 时间间隔不得少于5天
     */
    private fun showOverFrequentlyDialog() {
        // Only an OK button is offered; OK clears the flag.
        val content =
            requireContext().getString(R.string.data_menstrual_cycle_error_over_frequently)
        showDialog(content, showCancel = false, listener = object :HintDataDialogFragment.OnDialogListener{
            override fun onSucceedListener(v: View?) {
                updateSwitchStateByCustom = false
            }

        })

    }

    /**
     * 开始经期时长不能超过${cycleLength}天
     */
    private fun showOverPeriodDialog() {
        // Same single-button dialog as `showOverFrequentlyDialog`, with the over-length message.
        val content =
            requireContext().getString(R.string.data_menstrual_cycle_error_over_period)
        showDialog(content, showCancel = false, listener = object :HintDataDialogFragment.OnDialogListener{
            override fun onSucceedListener(v: View?) {
                updateSwitchStateByCustom = false
            }

        })

    }

    /**
     * 更新开关状态
     */
    private fun updateSwitchStateCustom(isChecked: Boolean) {
        // `setChecked` notifies the listener only when the state actually changes. When the state
        // already matches, no callback will come, so the flag must be cleared here rather than
        // left set for a later user toggle.
        if (mBinding.scMenstrualCyclePeriod.isChecked == isChecked) {
            updateSwitchStateByCustom = false
            return
        } else {
            updateSwitchStateByCustom = true
            mBinding.scMenstrualCyclePeriod.isChecked = isChecked
        }
    }

    /**
     * Builds the shared warning dialog. With `showCancel` false, the cancel text is null. All
     * dialogs use the same tag on `childFragmentManager`.
     */
    private fun showDialog(
        content: String,
        @StringRes okTextRes: Int = R.string.ok_bt,
        showCancel: Boolean = true,
        listener: HintDataDialogFragment.OnDialogListener? = null
    ) {
        HintDataDialogFragment.newInstance()
            .setTitle(requireContext().getString(R.string.warm_reminder_title))
            .setContent(content, true)
            .setOk(
                requireContext().getString(okTextRes),
                ContextCompat.getColor(requireContext(), R.color.public_white),
                ContextCompat.getDrawable(requireContext(), R.drawable.secondary_bg_btn_8b53ea)
            )
            .setCancel(
                if (showCancel) requireContext().getString(R.string.frame_cancel) else null,
                ContextCompat.getColor(requireContext(), R.color.publicWarningRed)
            )
            .setTitleBold(true)
            .setCancelInVisible(true)
            .setOnDialogListener(listener).show(childFragmentManager,"SecondaryMenstrualCycle")
    }

    override fun initData() {
        // Loading is requested before the observer is attached; every later emission redraws the
        // calendar.
        mViewModel.getDataList(appUserId,subUserId)
        mViewModel.userDataList.observe(this){
            updateCalendarCustom()
        }

    }

    /**
     * The visible range runs from 6 months before now to a computed end. The end is 4 months ahead
     * when there are no records. Otherwise it is measured from the latest record's start day:
     * `menstrualPeriod` days, plus (3 × period + days + 15) days. With 28 and 6, that is 28 + 105
     * = 133 days.
     */
    private fun updateCalendarRange() {
        val currentTime = System.currentTimeMillis()

        val startTime = Calendar.getInstance().apply {
            timeInMillis = currentTime
            add(Calendar.MONTH, -6)
        }
        //没有经期情况下，默认增加4个月
        val defaultAddTime = Calendar.getInstance().apply {
            timeInMillis = currentTime
            add(Calendar.MONTH, 4)
        }

        // An empty or unloaded list keeps the 4-month default.
        mViewModel.userDataList.value?.let { userDataList ->
            if (userDataList.isEmpty()) return@let

            // 按开始时间降序取最新的一条
            val firstDatum = userDataList.sortedByDescending { cycle -> cycle.startTime }.first()
            val calendar = getDayOfStartCalendar(firstDatum.startTime)
            calendar.add(Calendar.DAY_OF_MONTH, menstrualPeriod)
            //获取经期数据设置日期，多加3个经期间隔
            defaultAddTime.timeInMillis =
                calendar.timeInMillis + (menstrualPeriod*3+menstrualDays + 15) * 24 * 60 * 60 * 1000L
        }
        endTimestamp = defaultAddTime.timeInMillis
        mBinding.ecvMenstrualCycle.apply {
            // The selected day is passed along, so the calendar can open on it.
            setTimestamp(startTime.timeInMillis, endTimestamp, selectedTimestamp)
        }
    }

    /**
     * Receives a 1–12 month; `set` takes a zero-based month, hence `month - 1`.
     */
    override fun updateCalendar(year: Int, month: Int) {
        val firstDayOfMonth = Calendar.getInstance().apply {
            set(year, month - 1, 1, 0, 0, 0)
        }

        val days = ElinkDatePickerUtils.getDaysInMonth(firstDayOfMonth.timeInMillis, true)
        //更新选中index
        selectedPosition = days.indexOfFirst { ElinkDatePickerUtils.isSameDay(it, selectedTimestamp) }
        //如果selectedPosition没有，重置为第一天
        if (selectedPosition == -1) {
            selectedPosition = 0
        }

        // Each day is classified against the loaded records and the current day count and cycle
        // length; only one of the three flags can be true.
        val list = days
            .mapIndexed { index, timestamp ->
                val menstrualType =
                    getMenstrualType(timestamp, mViewModel.userDataList.value, menstrualDays,menstrualPeriod)
                MenstrualCycleDayData(
                    timestamp = timestamp,
                    selected = selectedPosition == index,
                    inPeriod = menstrualType == MenstrualType.PERIOD,
                    inPredictPeriod = menstrualType == MenstrualType.PREDICT,
                    inPregnantPeriod = menstrualType == MenstrualType.PREGNANT,
                )
            }.toMutableList()

        // Runs before the blank cells are added, so the index matches `days`. Because
        // `onItemSelected` returns early for an unchanged day, this changes the selection only
        // when the month did not contain it.
        onItemSelected(list[selectedPosition], selectedPosition)
        //获取第一天是星期几，不足一周的用空对象填充
        list.first().getDayInWeek().apply {
            // Inserts `value − 1` empty cells ahead of the first day. Example: a value of 4 gives
            // three blanks; a value of 1 or less gives none.
            repeat((0..<(this - 1)).count()) {
                list.add(0, MenstrualCycleDayData())
            }
        }

        // `dataList` is refilled in place rather than replaced.
        dataList.clear()
        dataList.addAll(list)

        // 更新adapter
        dayAdapter.setDataList(dataList)


    }


    /**
     * 选中日期
     */
    fun onItemSelected(item: MenstrualCycleDayData, position: Int) {
        // Reselecting the same day leaves the switch, label and group unchanged.
        if (selectedTimestamp == item.timestamp) {
            return
        }
        selectedPosition = position

        // 更新选中日期
        selectedTimestamp = item.timestamp

        // 选中日期为经期开始或结束日时开关打开
        updateSwitchStateCustom(
            mViewModel.isPeriodStart(selectedTimestamp) ||
                    mViewModel.isPeriodEnd(selectedTimestamp)
        )

        // The view model decides whether this day may start a period, given the cycle length; that
        // choice sets both the label and how `doSwitchCheckedChange` treats the next toggle.
        val startCycle = mViewModel.showPeriodStart(selectedTimestamp,menstrualPeriod)
        //可开始经期时 switchType = 0，否则为 1
        switchType = if (startCycle) 0 else 1
        //根据 switchType 显示开始经期或结束经期
        mBinding.tvMenstrualCyclePeriod
            .setText(getString(if (startCycle) R.string.data_menstrual_cycle_period_start else R.string.data_menstrual_cycle_period_end))

        mBinding.groupMenstrualCycle.apply {
            // Future days hide the switch group, so no period can be recorded ahead of time.
            visibility = if (item.isFuture()) View.GONE else View.VISIBLE
        }

    }

    /**
     * No work is done here for this callback.
     */
    override fun doBack(timestamp: Long) {
    }

    /**
     * No work is done here for this callback either.
     */
    override fun doForward(timestamp: Long) {
    }

    /**
     * Returned by `getTAG`.
     */
    private val TAG = "SecondaryMenstrualCycleFragment"

}
