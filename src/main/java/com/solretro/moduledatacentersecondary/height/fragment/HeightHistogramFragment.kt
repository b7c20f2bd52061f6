/*
 * Shows height records as a histogram with a statistics row and a selected-value label, filling in
 * the hooks BaseHistogramFragment declares. The fragment-scoped HeightViewModel supplies the
 * display unit and the latest record. Unit 2 switches the axis to feet-and-inch labels, and every
 * other unit uses the metric labels. The record button opens HeightInputActivity seeded with the
 * latest height. Instances are built through newInstance, which stores the period flag in the
 * arguments.
 */
package com.solretro.moduledatacentersecondary.height.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.height.HeightViewModel
import com.solretro.moduledatacentersecondary.height.getHeightUnit
import com.solretro.moduledatacentersecondary.height.toHeight
import com.solretro.moduledatacentersecondary.height.input.HeightInputActivity
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.SP

class HeightHistogramFragment : BaseHistogramFragment<RecordDataHistogramBean, UserDataHeight, HeightViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.secondary_height_fragment_record
    }

    override fun getViewModel(): HeightViewModel {
        // ViewModelProvider(this) scopes the view model to this fragment, so each period fragment
        // holds its own HeightViewModel.
        return ViewModelProvider(this).get(
            HeightViewModel::class.java
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        val btnRecord: Button = view.findViewById(R.id.btn_secondary_height)
        // The button shows only when the stored logged-in appUserId equals the user this fragment
        // displays; for any other user it is removed from the layout.
        btnRecord.visibility = if(SP.getInstance().appUserId == appUserId) View.VISIBLE else View.GONE

        btnRecord.setOnClickListener {
            val latestData = mViewModel.getLatestData(appUserId, subUserId)
            // getLatestData may return null; the input then opens at "165" in unit 0.
            var height = latestData?.height ?: "165"
            var unit = latestData?.heightUnit ?: 0
            // Anything other than ft (2) is converted to cm (0)
            if (unit != 2) {
                // After this branch HeightInputActivity only ever receives unit 0 or 2, and a ft
                // record passes through unconverted.
                height = AllUnitUtils.getHeightToCm(
                    unit,
                    height,
                    1
                )
                unit = 0
            }
            HeightInputActivity.start(
                requireActivity(),
                appUserId,
                subUserId,
                height,
                unit
            )
        }
    }

    override fun initData() {
        super.initData()
        // A middle weight of 0 collapses the middle column, matching the empty middle label and
        // value passed below.
        statisticsView.initLayoutWeight(2f, 0f, 3f)
        statisticsView.initType(
            statisticsView.context.getString(R.string.secondary_height_latest) + "(" + mViewModel.unit.getHeightUnit() + ")",
            "",
            statisticsView.context.getString(R.string.secondary_height_range) + "(" + mViewModel.unit.getHeightUnit() + ")"
        )
        // These placeholders stay until setStatisticsData or refreshStatisticsData supplies real
        // values.
        statisticsView.initValue("-", "-", "- ~ -")
        // Only the week, month and year flags turn on the max-average display; RECORD_DAY and any
        // other flag leave it untouched.
        when (flag) {
            "RECORD_WEEK", "RECORD_MONTH", "RECORD_YEAR"
                ->{
                histogramChartView.setMaxShowAvg(true)
            }
        }

    }

    override fun initSelectColor(): Int {
        return R.color.secondary_theme_height
    }

    override fun initMainColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.secondary_c2e2bd)
    }

    override fun initHistogramChartView(): HistogramChartView {
        val histogramChartView =
            HistogramChartView(requireContext(), null, 0)
        histogramChartView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        histogramChartView.setPadding(
            DisplayUtils.dpToPixel(5f).toInt(),
            DisplayUtils.dpToPixel(16f).toInt(),
            0,
            DisplayUtils.dpToPixel(30f).toInt()
        )
        histogramChartView.setMinShowYAxisMin(true)
        return histogramChartView
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        histogramChartView.setYAxisCoordinatesArray(yAxisCoordinates, true)
        // 240f equals the top metric label and 40f the gap between labels (240, 200, 160, 120,
        // 80); the same numbers are passed in ft mode.
        histogramChartView.setDataList(bean.dataList, 240f, 40f)
    }


    /**
     * The labels run top-down, and the ft set is the same 240 to 80 cm ticks in feet and inches,
     * e.g. 160 cm = 63 in = 5'3.0".
     */
    private val yAxisCoordinates: Array<String>
        private get() = if(mViewModel.unit == 2) {
            arrayOf("7'10.5\"", "6'6.7\"", "5'3.0\"", "3'11.2\"", "2'7.5\"")
        }else{
            arrayOf("240", "200", "160", "120", "80")
        }

    /**
     * The first column shows avgValue under the latest label and the third shows min ~ max, each
     * converted to the view model's unit by toHeight.
     */
    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        statisticsView.initType(
            statisticsView.context.getString(R.string.secondary_height_latest) + "(" + mViewModel.unit.getHeightUnit() + ")",
            "",
            statisticsView.context.getString(R.string.secondary_height_range) + "(" + mViewModel.unit.getHeightUnit() + ")"
        )
        statisticsView.initValue(
            bean.avgValue.toHeight(mViewModel.unit), "",
            bean.minValue.toHeight(mViewModel.unit) + " ~ " + bean.maxValue.toHeight(mViewModel.unit)
        )
        // A null dataList passes null here.
        setDescFragmentData(bean.dataList?.get(0), flag)
    }

    /**
     * Applies the same labels and value format to one drawn bar's values, but does not forward
     * anything to the description fragment.
     */
    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        statisticsView.initType(
            statisticsView.context?.getString(R.string.secondary_height_latest) + "(" + mViewModel.unit.getHeightUnit() + ")",
            "",
            statisticsView.context?.getString(R.string.secondary_height_range) + "(" + mViewModel.unit.getHeightUnit() + ")"
        )
        statisticsView.initValue(
            bean.avgValue.toHeight(mViewModel.unit), "",
            bean.minValue.toHeight(mViewModel.unit) + " ~ " + bean.maxValue.toHeight(mViewModel.unit)
        )
    }

    /**
     * A null selection leaves the select-value view as it was.
     */
    override fun setSelectValueViewData(histogramBean: HistogramChartView.HistogramDrawBean?, showTime: String) {
        if (histogramBean != null) {
            selectValueView.setData(
                histogramBean.avgValue.toHeight(mViewModel.unit),
                showTime,
                mViewModel.unit.getHeightUnit(),"",""
            )
        }
    }

    /**
     * This does nothing for height, so the call from setStatisticsData has no visible effect.
     */
    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {

    }

    /**
     * A null dataList resets the values to "- -", unlike the single "-" used by initData.
     */
    override fun refreshStatisticsData(bean: RecordDataHistogramBean) {
        if (bean.dataList == null) {
            statisticsView.initType(
                statisticsView.context.getString(R.string.secondary_height_latest) + "(" + mViewModel.unit.getHeightUnit() + ")",
                "",
                statisticsView.context.getString(R.string.secondary_height_range) + "(" + mViewModel.unit.getHeightUnit() + ")"
            )
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            setStatisticsData(bean)
        }
    }

    /**
     * Both the early return and the fall-through leave the statistics row unchanged, so a
     * bar-level refresh never updates it here.
     */
    override fun refreshStatisticsData(bean: HistogramChartView.HistogramDrawBean?) {
        if(flag == "RECORD_DAY"){
            return
        }
    }

    companion object {
        /**
         * The flag should be one of the RECORD_* strings that initData and refreshStatisticsData
         * compare against.
         */
        fun newInstance(flag: String): HeightHistogramFragment {
            val fragment =
                HeightHistogramFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_FLAG", flag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
