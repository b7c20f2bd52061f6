/*
 * Gives input screens date and time pickers that write the chosen values into the view model's
 * date and time LiveData. Both methods dereference mViewModel with !!, so they throw if it has not
 * been set. When today's date is picked, the date picker pulls a stored time that lies in the
 * future back to the current time. The time picker is told whether the stored date is today, and
 * it gets the current time.
 */
package com.solretro.moduledatacentersecondary.base

import android.view.View

import androidx.databinding.ViewDataBinding

import com.normevik.modulebase.bodyfatView.SetDatePopupWindow_Body
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body
import com.normevik.modulebase.utils.TimeUtils

abstract class BaseInputFragment<D : ViewDataBinding, VM : BaseInputViewModel> : BaseBindingFragment<D, VM>() {

    /**
     * 选择日期弹框
     */
    protected fun initSelectDate(parent: View) {
        val date = mViewModel!!.date.value
        val setDatePopupWindow = SetDatePopupWindow_Body(
            requireContext(),
            date,
            "2018-01-01",
            {
                mViewModel!!.date.value = it
                val now = System.currentTimeMillis()
                // 如果日期选择是当天，开始时间应不晚于当前时间
                if (it == TimeUtils.getTimeDayAll(now)) {
                    if (TimeUtils.isTimeAfterCurrent(mViewModel!!.time.value, mViewModel!!.timeGap)) {
                        mViewModel!!.time.value = TimeUtils.getTimeMin(now, mViewModel!!.timeGap)
                    }
                }
            },
            "",getPopThemeColor()
        )
        showPopup(setDatePopupWindow,parent)
    }

    protected fun initSelectTime(parent: View) {
        val now = System.currentTimeMillis()
        // initMinTime is the current time formatted with timeGap, and it is passed to the popup
        // together with the "is today" flag.
        val initMinTime = TimeUtils.getTimeMin(now, mViewModel!!.timeGap)
        val currentTime = TimeUtils.getTimeDayAll(now)
        val timePopWindow = SetTimePopupWindow_Body(
            requireContext(),
            { 
                mViewModel!!.time.value = it 
            },
            mViewModel!!.time.value,
            "",
            mViewModel!!.date.value == currentTime,
            getPopThemeColor(),
            initMinTime
        )
        showPopup(timePopWindow,parent)
    }
    
    // 子类提供弹框主题色
    abstract fun getPopThemeColor(): Int
}
