/*
 * Fills the temperature description view: a range indicator with three colored bands, the value
 * text, the unit, the band labels and a tips text. initView builds the indicator once from the
 * fixed boundaries 35, 35.99, 37.21 and 40 and stores the views in nullable fields. setData, which
 * TemperatureHistogramFragment calls with nothing or a bar's min and max, then fills those views
 * for a unit code. The labels and tips change with the unit, but the indicator's scale does not,
 * so values for a non-zero unit are converted before they reach it.
 */
package com.solretro.moduledatacentersecondary.temperature.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.temperature.getTemperatureDataColor
import com.solretro.moduledatacentersecondary.temperature.getTemperatureUnit
import com.solretro.moduledatacentersecondary.util.toDoubleWithPrecision
import com.solretro.moduledatacentersecondary.util.setOswaldTypeface
import com.solretro.viewlib.other.ElinkRangeIndicatorView
import com.normevik.modulebase.utils.UnitUtils

/**
 * Describe：体温
 */
class TemperatureBottomDescFragment : BaseFragment() {

    /**
     * These are null until initView runs; setData writes through safe calls, so any view that is
     * still null is skipped.
     */
    private var indicatorView: ElinkRangeIndicatorView? = null
    private var tvValue: TextView? = null
    private var tvUnit: TextView? = null
    private var tvLow: TextView? = null
    private var tvNormal: TextView? = null
    private var tvHigh: TextView? = null
    private var tvTips: TextView? = null


    override fun getLayoutId(): Int = R.layout.secondary_temperature_fragment_desc
    override fun isLightTheme(): Boolean = true
    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView(view: View) {
        val mIndicatorView = view.findViewById<ElinkRangeIndicatorView>(R.id.eriv_secondary_temperature)

        // 初始化参数
        val colorDefault = ContextCompat.getColor(requireContext(), R.color.secondary_25d082)
        // There is one color per band, in boundary order: index 0 is the lowest band and index 2
        // the highest. colorDefault is the middle band and also the indicator circle's color.
        val colorArray = intArrayOf(ContextCompat.getColor(requireContext(), R.color.secondary_00a0e9),
            colorDefault,
            ContextCompat.getColor(requireContext(), R.color.secondary_ff0000))

        // Four boundaries give three bands: [35, 35.99], [35.99, 37.21] and [37.21, 40].
        // colorArray must hold valueList.size - 1 colors, or colorArray[i] goes out of range.
        val valueList = listOf(35f, 35.99f, 37.21f, 40f)
        val rangeList = ArrayList<ElinkRangeIndicatorView.RangeIndicatorItemBean>()
        for (i in 0..<valueList.size-1) {
            val item = ElinkRangeIndicatorView.RangeIndicatorItemBean(colorArray[i],valueList[i],valueList[i+1])
            item.calculate = "≤"
            rangeList.add(i, item)
        }

        // Each band's share of the whole span: the total is 5, so 0.99/5 = 0.198, 1.22/5 = 0.244
        // and 2.79/5 = 0.558, which sum to 1.
        val valueRadio = FloatArray( valueList.size - 1 )
        val valueTotal = valueList[valueList.size -1 ] - valueList[0]
        for (i in 1..<valueList.size) {
            valueRadio[i - 1] = (valueList[i] - valueList[i - 1]) / valueTotal
        }

        mIndicatorView.setCircleParams(colorDefault, Color.WHITE, 6f, 1f )
        mIndicatorView.setDataList(rangeList, valueRadio, listOf() )

        this.indicatorView = mIndicatorView

        val mTvValue = view.findViewById<TextView>(R.id.tv_secondary_temperature_value)
        mTvValue.setOswaldTypeface()
        tvValue = mTvValue
        val mTvUnit = view.findViewById<TextView>(R.id.tv_secondary_temperature_unit)
        mTvUnit.setOswaldTypeface()
        tvUnit = view.findViewById(R.id.tv_secondary_temperature_unit)

        tvLow = view.findViewById(R.id.tv_secondary_temperature_low)
        tvNormal = view.findViewById(R.id.tv_secondary_temperature_normal)
        tvHigh = view.findViewById(R.id.tv_secondary_temperature_high)

        tvTips = view.findViewById(R.id.tv_secondary_temperature_tips)
    }

    /**
     * An empty list shows "- -" and hides the unit; otherwise the values are joined, so [36.5,
     * 37.1] shows as "36.5 - 37.1".
     */
    fun setData(dataList : List<Float>, unit: Int) {
        val mUnit = unit.getTemperatureUnit()

        val mValue = if (dataList.isEmpty()) {
            "- -"
        } else {
            dataList.joinToString(" - ")
        }
        // Only a single value is colored by getTemperatureDataColor; an empty list or a min–max
        // pair gets blackTextColor.
        val mColor = if (dataList.isNotEmpty() && dataList.size <= 1) {
            requireContext().getTemperatureDataColor(dataList.first().toDoubleWithPrecision, unit)
        } else {
            ContextCompat.getColor(requireContext(), R.color.blackTextColor)
        }

        // Unit 0 uses the 36 / 37.2 thresholds and any other code uses 96.8 / 98.96. The tips
        // string gets four values, each followed by the unit text.
        if (unit == 0) {
            tvLow?.text = "< 36"
            tvNormal?.text =  "36-37.2"
            tvHigh?.text = "> 37.2"
            tvTips?.text = String.format(getString(R.string.secondary_temperature_desc), "36 ~ 37.2${mUnit}", "36${mUnit}", "37.2${mUnit}", "38.1${mUnit}")
        }else {
            tvLow?.text = "< 96.8"
            tvNormal?.text = "96.8-98.96"
            tvHigh?.text = "> 98.96"
            tvTips?.text = String.format(getString(R.string.secondary_temperature_desc), "96.8 ~ 98.96${mUnit}", "96.8${mUnit}", "98.96${mUnit}" , "100.6${mUnit}")
        }
        tvValue?.text = mValue
        tvValue?.setTextColor(mColor)

        tvUnit?.text = mUnit
        tvUnit?.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE

        // The indicator bands stay on the 35–40 scale, so values for any unit other than 0 go
        // through UnitUtils.FToC first; an empty list passes through unchanged.
        indicatorView?.setValueList(if (unit == 0) dataList else dataList.map { UnitUtils.FToC(it) })

    }

}
