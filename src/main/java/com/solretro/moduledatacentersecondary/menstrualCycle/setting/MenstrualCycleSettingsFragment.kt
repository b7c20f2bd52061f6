/*
 * Shows a settings screen where the user picks two lengths and a start date, each through a wheel
 * dialog. Earlier saved lengths are read from SpSecondary for appUserId and turned into wheel
 * indices before any view is filled. The three selection fields are shared state: dialog listeners
 * write them, and the start button reads them. The button saves both lengths and, on first use
 * only, sends all three values through the view model. It then opens
 * SecondaryMenstrualCycleActivity and finishes the host activity.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.setting

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseBindingFragment
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCycleSettingBinding
import com.solretro.moduledatacentersecondary.menstrualCycle.SecondaryMenstrualCycleActivity
import com.solretro.moduledatacentersecondary.util.SpSecondary
import com.solretro.moduleview.dialog.wheel.ElinkDateWheelDialog
import com.solretro.moduleview.dialog.wheel.ElinkSingleWheelDialog
import com.solretro.moduleview.dialog.wheel.ElinkWheelItemBean
import com.normevik.modulebase.utils.TimeUtils

/**
 * The selection fields hold indices into the wheel lists, not the values themselves; initViews
 * reads them, so they must be valid indices before it runs.
 */
class MenstrualCycleSettingsFragment :
    BaseBindingFragment<SecondaryFragmentMenstrualCycleSettingBinding, MenstrualCycleSettingsVM>() {
    companion object {
        fun newInstance(): MenstrualCycleSettingsFragment {
            return MenstrualCycleSettingsFragment()
        }
    }

    // 当前选中的天数
    var daySelectedIndex = 4

    // 天数数据
    private val dayDataList by lazy {
        (2..15).map { ElinkWheelItemBean(it.toString(), it) }
    }

    // 记录选中的时间
    var timeSelectedIndex = 8

    // 时间数据
    private val timeDataList by lazy {
        (20..60).map { ElinkWheelItemBean(it.toString(), it) }
    }

    // 当前选中的日期
    var selectedTimestamp = System.currentTimeMillis()

    /**
     * getTAG returns this value.
     */
    private val TAG = "MenstrualCycleSettingsFragment"
    override fun getTAG(): String {
        return TAG
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_fragment_menstrual_cycle_setting
    }

    override fun getViewModel(): MenstrualCycleSettingsVM {
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the fragment does.
        return ViewModelProvider(this)[MenstrualCycleSettingsVM::class.java]
    }

    /**
     * Left empty; stored values are loaded from initViews through initDataBeforeView instead.
     */
    override fun initData() {
    }

    /**
     * Turns stored lengths into wheel indices. Example: a stored period of 28 is found in
     * timeDataList (20..60) at index 8. A stored value outside a list leaves that list's default
     * in place: index 4 for days, which is 6, and index 8 for time, which is 28.
     */
    private fun initDataBeforeView() {
        val sp = SpSecondary.getInstance(requireContext())
        // If getInstance returns null, nothing is loaded and both defaults stay.
        sp?.run {
            val cycleLength = getMenstrualCycleDays(appUserId)
            val periodLength = getMenstrualCyclePeriod(appUserId)

            // indexOfFirst returns -1 when no item's data matches, which is why -1 is skipped.
            dayDataList.indexOfFirst { it.data == cycleLength }.run {
                if (this != -1) {
                    daySelectedIndex = this
                }
            }

            timeDataList.indexOfFirst { it.data == periodLength }.run {
                if (this != -1) {
                    timeSelectedIndex = this
                }
            }
        }
    }

    /**
     * initDataBeforeView must run first, because the labels below read daySelectedIndex and
     * timeSelectedIndex straight away.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // 初始化页面数据
        initDataBeforeView()

        // 是否是初次使用(初次使用才需要上传完善信息)
        val isFirstTime = activity?.intent?.getBooleanExtra("first_time", false) ?: false

        // 预加载背景
        val tvDialogBg = ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_white_dialog)
        // Both drawables are loaded once here and shared by every dialog opened from this screen.
        val tvOkBg =
            ContextCompat.getDrawable(requireContext(), R.drawable.secondary_bg_btn_8b53ea)

        with(mBinding) {
            // 周期天数
            tvMenstrualCycleSettingDaysValue.text =
                getValueWithUnit(dayDataList[daySelectedIndex].value)
            // Each click builds a new dialog that opens at the current daySelectedIndex, so it
            // shows the latest choice.
            clMenstrualCycleSettingDays.setOnClickListener {
                val dialog = ElinkSingleWheelDialog.newInstance()

                dialog.setTitle(getString(R.string.data_menstrual_cycle_setting_days_title))
                dialog.setOkText(getString(R.string.ok_bt))
                dialog.setCancelText(getString(R.string.cancel_bt))
                dialog.setDialogBackground(tvDialogBg)
                dialog.setOkBackground(tvOkBg)
                dialog.setDataList(dayDataList, daySelectedIndex)
                dialog.setSelectedItemColor(R.color.secondary_8b53ea)
                dialog.setDefaultItemColor(R.color.secondary_b6b6b6)
                dialog.setUnit(
                    getString(R.string.data_menstrual_cycle_setting_unit),
                )
                // Changes only the index and the label; nothing is saved until the start button is
                // pressed.
                dialog.setOnItemSelectedListener { item, index ->
                    daySelectedIndex = index
                    tvMenstrualCycleSettingDaysValue.text =
                        getValueWithUnit(item.value)
                }

                dialog.show(childFragmentManager, "MenstrualCycleDays")
            }

            // 经期天数
            tvMenstrualCycleSettingTimeValue.text =
                getValueWithUnit(timeDataList[timeSelectedIndex].value)
            // Works like the days row, but uses timeDataList and timeSelectedIndex.
            clMenstrualCycleSettingTime.setOnClickListener {
                val dialog = ElinkSingleWheelDialog.newInstance()

                dialog.setTitle(getString(R.string.data_menstrual_cycle_setting_time_title))
                dialog.setOkText(getString(R.string.ok_bt))
                dialog.setCancelText(getString(R.string.cancel_bt))
                dialog.setDialogBackground(tvDialogBg)
                dialog.setOkBackground(tvOkBg)
                dialog.setDataList(timeDataList, timeSelectedIndex)
                dialog.setSelectedItemColor(R.color.secondary_8b53ea)
                dialog.setDefaultItemColor(R.color.secondary_b6b6b6)
                dialog.setUnit(
                    getString(R.string.data_menstrual_cycle_setting_unit),
                )
                dialog.setOnItemSelectedListener { item, index ->
                    timeSelectedIndex = index
                    tvMenstrualCycleSettingTimeValue.text =
                        getValueWithUnit(item.value)
                }

                dialog.show(childFragmentManager, "MenstrualCycleTime")
            }

            // 周期日期
            clMenstrualCycleSettingDate.visibility = if (isFirstTime) View.VISIBLE else View.INVISIBLE

            // selectedTimestamp starts at the current time. The date row above stays in the layout
            // when hidden (INVISIBLE), and it is shown only on first use.
            tvMenstrualCycleSettingDateValue.text = TimeUtils.getTimeDayAll(selectedTimestamp, "-")
            clMenstrualCycleSettingDate.setOnClickListener {
                val dialog = ElinkDateWheelDialog.newInstance()
                dialog.setTitle(getString(R.string.data_menstrual_cycle_setting_date_title))
                dialog.setOkText(getString(R.string.ok_bt))
                dialog.setCancelText(getString(R.string.cancel_bt))
                dialog.setDialogBackground(tvDialogBg)
                dialog.setOkBackground(tvOkBg)
                dialog.setSelectedItemColor(R.color.secondary_8b53ea)
                dialog.setDefaultItemColor(R.color.secondary_b6b6b6)

                dialog.setSelectedTimestamp(selectedTimestamp)

                // The picked timestamp replaces selectedTimestamp and is formatted again with "-"
                // as the separator.
                dialog.setOnItemSelectedListener { timestamp ->
                    selectedTimestamp = timestamp
                    tvMenstrualCycleSettingDateValue.text =
                        TimeUtils.getTimeDayAll(selectedTimestamp, "-")
                }

                dialog.show(childFragmentManager, "MenstrualCycleDate")
            }

            // When this is not first use, the button shows the done text instead of its layout
            // text.
            if (!isFirstTime) {
                btnMenstrualCycleSettingStart.setText(R.string.data_menstrual_cycle_done)
            }

            // Reads the final indices, saves the lengths, uploads them if this is first use, then
            // moves to the next screen, in that order.
            btnMenstrualCycleSettingStart.setOnClickListener {
                // 获取最后选择的值，并保存
                val days = dayDataList[daySelectedIndex].data
                val time = timeDataList[timeSelectedIndex].data

                // If getInstance returns null, the save is skipped but navigation still happens.
                SpSecondary.getInstance(requireContext())?.run {
                    setMenstrualCycleDays(appUserId, days)
                    setMenstrualCyclePeriod(appUserId, time)
                }

                // 是初次使用才需要上传完善信息
                if (isFirstTime) {
                    // On first use, the chosen date and both lengths go to the view model
                    // together.
                    mViewModel.addData(appUserId, subUserId, selectedTimestamp, days, time)
                }

                // 进入页面
                SecondaryMenstrualCycleActivity.start(
                    requireContext(),
                    appUserId,
                    subUserId,
                    selectedTimestamp
                )

                // Finishing the host activity after starting the next one takes this screen off
                // the back stack.
                activity?.finish()
            }
        }
    }

    /**
     * Adds the unit string to a wheel value. For example, "28" becomes "28" followed by the unit
     * text. This is used for both the labels and the dialog callbacks.
     */
    fun getValueWithUnit(value: String): String {
        return value + getString(R.string.data_menstrual_cycle_setting_unit)
    }
}
