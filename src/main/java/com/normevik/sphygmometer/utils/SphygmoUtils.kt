/*
 * Formats SphyRecord values for the home, report and trend views through extension functions on
 * their view bindings. valueText and unitText turn one record field into display text and its
 * unit, and both record setData helpers use them, so the empty and unit rules match on every card.
 * The statistics card takes ready-made text and a status level instead. getRealData converts a
 * record to whole mmHg, and disableAllChild freezes a group's direct children.
 */
package com.normevik.sphygmometer.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.AilinkShpygmoHomeDataItemBinding
import com.normevik.sphygmometer.databinding.AilinkSphygmoChartStatisItemBinding
import com.normevik.sphygmometer.databinding.AilinkSphygmoHomeMeasureItemBinding
import kotlin.math.roundToInt

/**
 * 首页与报告页显示的三个值
 */
enum class SphygmoDataType(val titleRes: Int) {
    /**
     * titleRes is the label each setData writes into its title view.
     */
    SYS(R.string.sphygmo_systolic), DIA(R.string.sphygmo_diastolic), PULSE(R.string.sphygmo_pulse)
}

/**
 * 趋势页的统计卡片
 */
enum class ChartStatisItemType(val titleRes: Int) {
    NORMAL(R.string.ailink_0001_normal_measurement_txt),
    HIGH(R.string.ailink_0001_higher_measurement_txt),
    HIGH_MAX(R.string.max_blood_pressure_value),
    LOW_MAX(R.string.max_diastolic_blood_pressure_value),
    AVERAGE(R.string.average_blood_pressure_value),
    PULSE(R.string.ailink_0001_average_pulse_pressure_value)
}

/**
 * Shown for a missing value and used as the statistics card's default value.
 */
private const val EMPTY_VALUE = "--"

/**
 * 记录中某一项的显示值：mmHg 取整，kPa 保留记录中的小数；没有值时为 "--"
 */
private fun SphyRecord.valueText(type: SphygmoDataType): String {
    // A null or zero pulse counts as missing.
    if (type == SphygmoDataType.PULSE) {
        val pul = pul ?: 0
        return if (pul > 0) pul.toString() else EMPTY_VALUE
    }
    // A null or non-numeric pressure string gives "--".
    val value = (if (type == SphygmoDataType.SYS) sys else dia)?.toFloatOrNull() ?: return EMPTY_VALUE
    // A null unit counts as 0; unit 0 rounds, so "120.6" shows "121", while any other unit prints
    // the parsed Float.
    return if ((unit ?: 0) == 0) value.roundToInt().toString() else value.toString()
}

private fun SphyRecord.unitText(type: SphygmoDataType, view: View): String =
    if (type == SphygmoDataType.PULSE) view.context.getString(R.string.bpm)
    else SphyUnitUtil.getBloodPressureUnitStr(unit ?: 0)

/**
 * 首页测量卡片中的一项；只有脉搏项显示心形图标
 */
fun AilinkSphygmoHomeMeasureItemBinding.setData(type: SphygmoDataType, record: SphyRecord) {
    tvSphygmoMeasureTitle.setText(type.titleRes)
    tvSphygmoMeasureData.text = record.valueText(type)
    tvSphygmoMeasureValue.text = record.unitText(type, root)
    // INVISIBLE rather than GONE keeps the icon's space in every item.
    ivSphygmoMeasurePulse.visibility = if (type == SphygmoDataType.PULSE) View.VISIBLE else View.INVISIBLE
}

/**
 * 最近一次记录（首页、报告页）中的一项
 */
fun AilinkShpygmoHomeDataItemBinding.setData(type: SphygmoDataType, record: SphyRecord) {
    tvSphygmoDataTitle.setText(type.titleRes)
    tvSphygmoDataValue.text = record.valueText(type)
    tvSphygmoDataUnit.text = record.unitText(type, root)
}

/**
 * 统计卡片：值、单位，以及单项的等级（0 偏低、1 正常、2 偏高，小于 0 不显示）；
 * 给了 onTips 时显示说明图标
 */
fun AilinkSphygmoChartStatisItemBinding.setData(
    type: ChartStatisItemType,
    value: String = EMPTY_VALUE,
    status: Int = -1,
    unit: String = "",
    onTips: (() -> Unit)? = null
) {
    tvSphygmoChartStatisTitle.setText(type.titleRes)
    tvSphygmoChartStatisValue.text = value
    tvSphygmoChartStatisUnit.text = unit
    if (status < 0) {
        tvSphygmoChartStatisStatus.visibility = View.GONE
    } else {
        tvSphygmoChartStatisStatus.visibility = View.VISIBLE
        tvSphygmoChartStatisStatus.setText(CalcSphy.getSysOrDiaStatusTextRes(status))
        tvSphygmoChartStatisStatus.setTextColor(
            ContextCompat.getColor(root.context, CalcSphy.getSysOrDiaStatusColorRes(status))
        )
    }
    ivSphygmoChartStatisTips.visibility = if (onTips == null) View.GONE else View.VISIBLE
    // The listener is set every time; with no onTips a click does nothing.
    ivSphygmoChartStatisTips.setOnClickListener { onTips?.invoke() }
}

/**
 * 按血压等级显示建议
 */
fun TextView.showSphygmoStateSuggest(status: Int) {
    setText(CalcSphy.statusSuggestRes(status))
}

/**
 * The extension compiles to a static method with the same (TextView, int) parameters, so this
 * Java-facing wrapper needs its own JVM name.
 */
@JvmName("showSphygmoStateSuggestOn")
fun showSphygmoStateSuggest(textView: TextView, status: Int) = textView.showSphygmoStateSuggest(status)

/**
 * 记录换算成整数 mmHg：[收缩压, 舒张压]
 */
fun SphyRecord.getRealData(): IntArray {
    val unit = unit ?: 0
    val point = point ?: 0
    // Null unit and point count as 0 and null pressures as "0"; both results are rounded to the
    // nearest whole number.
    val sys = SphyUnitUtil.getToMmhg(sys ?: "0", point, unit)
    val dia = SphyUnitUtil.getToMmhg(dia ?: "0", point, unit)
    return intArrayOf(sys.roundToInt(), dia.roundToInt())
}

/**
 * 让所有子控件不可操作（已记录的选项不能再改）
 */
fun ViewGroup.disableAllChild() {
    // Only direct children are disabled; views nested inside a child group keep their state.
    for (i in 0 until childCount) {
        getChildAt(i).isEnabled = false
    }
}
