/*
 * Shows a date and a time, both taken from the clock when the view is built, and lets the host
 * change them through popup pickers. Taps on the two titles are only forwarded to listener, and
 * the host then calls initSelectDate or initSelectTime with a parent view to open a picker. Both
 * pickers go through showPopup, which lets only one popup show at a time through isPopShow and
 * dims the activity window while it is open. Picker callbacks update dataStr and timeStr, and
 * getSelectTime parses the two into epoch milliseconds.
 */
package com.solretro.moduledatacentersecondary.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.bodyfatView.SetDatePopupWindow_Body
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body
import com.normevik.modulebase.utils.TimeUtils

/**
 * 手动输入记录-日期时间输入
 */
class InputDateTimeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var tvDate:TextView
    private var tvTime:TextView

    /**
     * dataStr and timeStr always mirror tvDate and tvTime; every change writes the string and its
     * TextView together.
     */
    private var dataStr:String
    private var timeStr:String

    private var isPopShow = false

    var listener:OnClickListener? = null
    var popThemeColor = R.color.colorMain

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.medical_layout_input_date_time, this, true)
        tvDate = inflate.findViewById(R.id.tv_add_date_value)
        tvTime = inflate.findViewById(R.id.tv_add_time_value)
        val currentTimeMillis = System.currentTimeMillis()
        dataStr = TimeUtils.getTimeDayAll(currentTimeMillis)
        timeStr = TimeUtils.getTimeMin(currentTimeMillis, ":")
        tvDate.text = dataStr
        tvTime.text = timeStr
        // Nothing opens here, so a host that sets no listener never shows a picker.
        inflate.findViewById<TextView>(R.id.tv_add_date_title).setOnClickListener {
            listener?.onDateClick()
        }
        inflate.findViewById<TextView>(R.id.tv_add_time_title).setOnClickListener {
            listener?.onTimeClick()
        }
    }

    fun initSelectDate(parent:View){
        val mSetDatePopupWindow_Body = SetDatePopupWindow_Body(context, dataStr, "2018-01-01", {
            dataStr = it
            tvDate.text = it
            val currentTimeMillis = System.currentTimeMillis()
            val curDate = TimeUtils.getTimeDayAll(currentTimeMillis)
            // If the chosen day equals today's date string and TimeUtils.isTimeAfterCurrent
            // reports the kept time, the time is reset to the current minute; a kept 18:30 at
            // 14:05 would become 14:05.
            if (it == curDate){
                val isAfter = TimeUtils.isTimeAfterCurrent(timeStr, ":")
                if (isAfter){
                    val mTime = TimeUtils.getTimeMin(currentTimeMillis, ":")
                    timeStr = mTime
                    tvTime.text = mTime
                }
            }
        }, "", popThemeColor)
        showPopup(mSetDatePopupWindow_Body,parent)
    }

    fun initSelectTime(parent:View){
        val currentTimeMillis = System.currentTimeMillis()
        // The picker gets a flag saying whether the selected day is today, plus the current minute
        // as text.
        val mSetTimePopupWindow_Body = SetTimePopupWindow_Body(context, {
            timeStr = it
            tvTime.text = it
        }, timeStr, "",
            dataStr == TimeUtils.getTimeDayAll(currentTimeMillis),
            popThemeColor,(TimeUtils.getTimeMin(currentTimeMillis,":")))
        showPopup(mSetTimePopupWindow_Body,parent)
    }


    private fun showPopup(popWindow: PopupWindow, parent: View){
        // A call made while a popup is open is ignored, so a second picker never stacks and the
        // window is not dimmed twice.
        if (isPopShow){
            return
        }
        isPopShow = true
        isShowPop(true)
        // This listener is the only place that clears isPopShow and restores the alpha; if another
        // dismiss listener replaced it, the window would stay dim and later popups would be
        // refused.
        popWindow.setOnDismissListener {
            isPopShow = false
            isShowPop(false)
        }
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * 识别背景虚化
     */
    private fun isShowPop(status: Boolean) {
        // When no Activity is found the window alpha is left alone, but the popup is still shown.
        val window = getWindowFromView(this)
        if (window != null) {
            if (status){
                val params = window.attributes
                params?.alpha = 0.6f
                window.attributes = params
            }else{
                val params = window.attributes
                params?.alpha = 1.0f
                window.attributes = params
            }

        }
    }

    private fun getWindowFromView(view: View): Window? {
        var context = view.context
        var window: Window? = null
        if (context is Activity) {
            window = context.window
        } else if (context is ContextWrapper) {
            // Follows the baseContext chain one level at a time and stops at the first Activity
            // base, or when the base is not a ContextWrapper.
            while (context is ContextWrapper) {
                if (context.baseContext is Activity) {
                    window = (context.baseContext as Activity).window
                    break
                }
                context =
                    if (context.baseContext is ContextWrapper) context.baseContext // 有些时候也需要考虑循环壳的情况
                    else break
            }
        }
        return window
    }

    fun getSelectTime():Long{
        // timeStr has no seconds, so the text after the last colon is taken from the current clock
        // and must fit the "ss.SSS" part of the pattern.
        val timeSSSS = TimeUtils.getTimeSSSS(System.currentTimeMillis())
        return TimeUtils.strToLong(dataStr + " " + timeStr + ":" + timeSSSS, "yyyy-MM-dd HH:mm:ss.SSS")
    }


    /**
     * Receives the title taps; each method is expected to call the matching init method.
     */
    interface OnClickListener{
        fun onDateClick()
        fun onTimeClick()
    }
}
