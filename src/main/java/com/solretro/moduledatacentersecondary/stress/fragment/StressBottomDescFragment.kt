/*
 * Bottom panel of the stress page: a four-segment ring, four percentage labels and a suggestion
 * line. initData fills the ring with four equal segments and shows "--" placeholders. The
 * histogram fragment then calls setData with the selected bar and a period type. setData writes
 * the bar's four percentages into the ring and labels. It uses the index of the largest share to
 * choose a hint for the day, the week or the month.
 */
package com.solretro.moduledatacentersecondary.stress.fragment

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.stress.StressStatusUtils
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.viewlib.other.ElinkCircleRatioBean
import com.solretro.viewlib.other.ElinkCircleRatioView
import java.util.Calendar

/**
 * 压力页面底部内容Fragment
 */
class StressBottomDescFragment : BaseFragment() {

    companion object {
        private const val TAG = "StressBottomDescFragment"
        private const val DEFAULT_VALUE = "--"
    }

    private lateinit var circleRatioView: ElinkCircleRatioView
    private lateinit var tvPercentageOne: TextView
    private lateinit var tvPercentageTwo: TextView
    private lateinit var tvPercentageThree: TextView
    private lateinit var tvPercentageFour: TextView
    private lateinit var tvEmotionSuggest: TextView

    override fun getLayoutId(): Int {
        return R.layout.secondary_stress_fragment_desc
    }

    override fun initView(view: View) {
        circleRatioView = view.findViewById(R.id.secondary_ecrv_emotion)
        tvPercentageOne = view.findViewById(R.id.tv_secondary_emotion_percentage_one)
        tvPercentageTwo = view.findViewById(R.id.tv_secondary_emotion_percentage_two)
        tvPercentageThree = view.findViewById(R.id.tv_secondary_emotion_percentage_three)
        tvPercentageFour = view.findViewById(R.id.tv_secondary_emotion_percentage_four)
        tvEmotionSuggest = view.findViewById(R.id.tv_secondary_emotion_suggest)
    }

    override fun initData() {
        // Builds exactly four segments, so setData can only fill the ring from four-element lists.
        circleRatioView.ringList = listOf(
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_5fa5fb), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_68c4c7), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_stress_medium), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_max_high), 25)
        )
        circleRatioView.setRotate(270f)
        tvPercentageOne.text = DEFAULT_VALUE
        tvPercentageTwo.text = DEFAULT_VALUE
        tvPercentageThree.text = DEFAULT_VALUE
        tvPercentageFour.text = DEFAULT_VALUE
        setSuggest()
    }

    private fun setSuggest(suggest: String? = null) {
        // Null or empty text hides the line completely, including the empty string from an unknown
        // type in setData.
        tvEmotionSuggest.visibility = if (!suggest.isNullOrEmpty()) View.VISIBLE else View.GONE
        tvEmotionSuggest.text = suggest
    }

    override fun initListener() {
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    /**
     * 设置数据
     * @param bean 柱形图绘制bean
     * @param type 类型：日、周、月……
     */
    fun setData(bean: HistogramChartView.HistogramDrawBean? = null, type: String) {
        // Any list that is not exactly four long, including an empty one, resets the panel to
        // placeholders. This avoids out-of-range reads below.
        if (bean == null || bean.percentageList.isEmpty() || bean.percentageList.size != 4) {
            initData()
            setSuggest()
            return
        }
        val percentageList = bean.percentageList
        val ringList = circleRatioView.ringList
        var i = 0
        // Mutates the existing segment beans in place, one value per segment in order. This relies
        // on initData having built the four segments.
        ringList.forEach { it.percent = percentageList[i++] }
        // Passes the mutated list back through the ringList setter, so the view receives the new
        // percentages.
        circleRatioView.ringList = circleRatioView.ringList
        tvPercentageOne.text = "${percentageList[0]}%"
        tvPercentageTwo.text = "${percentageList[1]}%"
        tvPercentageThree.text = "${percentageList[2]}%"
        tvPercentageFour.text = "${percentageList[3]}%"
        // The list is known to be non-empty here, so maxOrNull returns a value.
        val maxValue = bean.percentageList.maxOrNull()
        // indexOf returns the first match, so ties favour the earlier category; for example, [30,
        // 30, 20, 20] gives 0.
        val maxIndex = bean.percentageList.indexOf(maxValue)
        // 86400000L: one day in milliseconds
        val statusStr = when (type) {
            "RECORD_WEEK" -> {
                // The week range runs from midnight of bean.time back weekDay days, up to (7 -
                // weekDay) days ahead minus 1 ms. For example, weekDay 2 spans two days before to
                // five days after, which is a 7-day window ending at the last millisecond.
                val weekDay = DataCenterTimeUtils.getDateOfWeekFirstMonday(bean.time)
                val zeroStamp = DataCenterTimeUtils.getZeroStamp(bean.time)
                StressStatusUtils.getWeekDataHint(
                    requireContext(),
                    maxIndex, zeroStamp - weekDay * 86400000L,
                    zeroStamp + (7 - weekDay) * 86400000L - 1
                )
            }

            "RECORD_MONTH" -> {
                // Calendar day arithmetic gives a range of maxDay days. For example, monthDay 9
                // and maxDay 30 start 9 days before midnight and end 21 days after it, minus 1 ms.
                val monthDay = DataCenterTimeUtils.getDateOfMonth(bean.time)
                val maxDay = DataCenterTimeUtils.calDays(bean.time)
                val zeroStamp = DataCenterTimeUtils.getZeroStamp(bean.time)
                StressStatusUtils.getMonthDataHint(
                    requireContext(),
                    maxIndex,
                    Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, -monthDay) }.timeInMillis,
                    Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, maxDay - monthDay) }.timeInMillis - 1
                )
            }

            "RECORD_DAY" -> StressStatusUtils.getDayDataHint(requireContext(), bean.showValue.toInt().toString(), bean.time)
            else -> ""
        }
        // The type string chooses the hint; an unrecognised type yields "", which hides the
        // suggestion.
        setSuggest(statusStr)
    }
}
