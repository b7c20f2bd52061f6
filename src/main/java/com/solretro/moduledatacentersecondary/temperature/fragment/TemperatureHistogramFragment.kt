/*
 * Temperature record screen built on BaseHistogramFragment. It supplies the layout, colors and a
 * full-size HistogramChartView, then turns histogram beans into y-axis labels, chart data, the
 * selected-value readout and the input for TemperatureBottomDescFragment. Each data entry carries
 * a min and a max, so the axis range is derived from both, and a selected bar is shown as "min -
 * max". The view model's unit code travels with the values so the readout and description agree.
 * An input button opens TemperatureInputActivity for the same user ids.
 */
package com.solretro.moduledatacentersecondary.temperature.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.temperature.TemperatureRecordDataLineBean
import com.solretro.moduledatacentersecondary.temperature.TemperatureViewModel
import com.solretro.moduledatacentersecondary.temperature.getTemperatureUnit
import com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputActivity
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.SP

/**
 * Describe：体温记录
 */
class TemperatureHistogramFragment : BaseHistogramFragment<TemperatureRecordDataLineBean, UserDataTemp, TemperatureViewModel>() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment rather than to its activity.
     */
    override fun getViewModel(): TemperatureViewModel = ViewModelProvider(this).get(TemperatureViewModel::class.java)
    override fun getLayoutId(): Int = R.layout.secondary_temperature_fragment_record

    override fun initSelectColor(): Int = R.color.secondary_theme_temperature

    override fun initMainColor(): Int = ContextCompat.getColor(requireContext(), R.color.secondary_8028CA6F)

    override fun initView(view: View) {
        super.initView(view)

        val btnInput = view.findViewById<Button>(R.id.btn_secondary_temperature)
        // Input is offered only when the stored app user id equals the user this screen shows;
        // otherwise the button is hidden.
        btnInput.isVisible = SP.getInstance().appUserId == appUserId
        btnInput.setOnClickListener {
            activity?.let { TemperatureInputActivity.start(it, appUserId, subUserId) }
        }

    }

    override fun initHistogramChartView(): HistogramChartView {
        val mHistogramChartView  = HistogramChartView(requireContext(), null, 0)
        mHistogramChartView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )

        // The padding is 5dp left, 10dp top and 30dp bottom, and toInt truncates each value to
        // whole pixels.
        mHistogramChartView.setPadding(DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(10f).toInt(), 0, DisplayUtils.dpToPixel(30f).toInt())

        return mHistogramChartView
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        // Each entry contributes its max and then its min, so three entries give six values; a
        // null dataList gives an empty list.
        val valueList = bean.dataList?.map { listOf(it.maxValue.toDouble(), it.minValue.toDouble()) }?.flatten() ?: listOf()
        // Only the first two components returned by getYAxis are used, as the axis minimum and
        // maximum.
        val (minValue, maxValue,) = mViewModel.getYAxis(valueList)
        // A whole-number step splits the range into five. For example, min 30 and max 40 give a
        // step of 2 and labels 40, 38, 36, 34, 32; the minimum itself is left out. The range must
        // be at least 5 wide, because a progression step of 0 throws.
        val step = (maxValue - minValue) / 5
        val yAxisList = ((maxValue downTo minValue + step) step step ).map { it.toString() }

        histogramChartView.setYAxisCoordinatesArray(yAxisList.toTypedArray(), true)
        // The chart gets the same bounds as floats, so bars are scaled to the labeled range.
        histogramChartView.setDataList(bean.dataList, maxValue.toFloat(), minValue.toFloat())
    }

    override fun setSelectValueViewData(histogramBean: HistogramChartView.HistogramDrawBean?, showTime: String) {
        histogramBean?.apply {
            // A selected bar shows "min - max", its time and the view model's unit text; with no
            // bar, the value reads "- -" and the time and unit are blank.
            selectValueView.setData(listOf(minValue, maxValue).joinToString(" - "), showTime, mViewModel.unit.getTemperatureUnit())
        } ?: selectValueView.setData("- -","", "")
    }

    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {
        // An empty list makes the description show "- -" and hide its unit; a bar passes [min,
        // max], which the description shows in black.
        val valueList = if (bean == null) {
            listOf()
        } else {
            listOf(bean.minValue, bean.maxValue)
        }

        // The local val allows a smart cast; a description fragment of any other type is left
        // untouched.
        when(val descFragment = descFragment) {
            is TemperatureBottomDescFragment -> { descFragment.setData(valueList, mViewModel.unit) }
        }
    }

    override val selectValueViewInVisibleWithNoData: Boolean = false

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
    }

    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
    }


    companion object {
        private const val TYPE_FLAG = "TYPE_FLAG"
        /**
         * The flag is stored in the arguments Bundle under TYPE_FLAG, so it is restored with the
         * fragment after recreation.
         */
        fun newInstance(flag: String): TemperatureHistogramFragment {
            val fragment = TemperatureHistogramFragment()
            val args = Bundle()
            args.putString(TYPE_FLAG, flag)
            fragment.arguments = args
            return fragment
        }
    }

}
