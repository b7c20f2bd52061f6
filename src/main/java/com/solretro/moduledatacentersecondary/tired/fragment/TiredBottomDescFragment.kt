/*
 * Shows the detail card under the tired histogram: a four-segment ring, four percentage labels and
 * an optional suggestion line. initView binds the views, so it must run before initData or
 * setData. initData resets the card to four equal segments, "--" labels and a hidden suggestion.
 * setData either falls back to that reset or writes the bean's four percentages into the ring
 * segments and labels. It then picks a suggestion from TiredStatusUtils by the period string: day
 * uses the bar value, while week and month first compute a start and end timestamp around
 * bean.time.
 */
package com.solretro.moduledatacentersecondary.tired.fragment

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.viewlib.other.ElinkCircleRatioBean
import com.solretro.viewlib.other.ElinkCircleRatioView
import java.util.Calendar

class TiredBottomDescFragment : BaseFragment() {

    companion object {
        private const val TAG = "TiredBottomDescFragment"
        private const val DEFAULT_VALUE = "--"
    }

    private lateinit var circleRatioView: ElinkCircleRatioView
    private lateinit var tvPercentageOne: TextView
    private lateinit var tvPercentageTwo: TextView
    private lateinit var tvPercentageThree: TextView
    private lateinit var tvPercentageFour: TextView
    private lateinit var tvEmotionSuggest: TextView

    override fun getLayoutId(): Int {
        return R.layout.secondary_tired_fragment_desc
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
        // Segment order fixes the colour for each index, and setData writes percentageList[i] into
        // segment i. The four values of 25 give an even ring until real data arrives.
        val ringList = listOf(
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_5fa5fb), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_tired_normal), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_stress_medium), 25),
            ElinkCircleRatioBean(ContextCompat.getColor(requireContext(), R.color.secondary_max_high), 25),
        )
        circleRatioView.ringList = ringList
        circleRatioView.setRotate(270f)

        tvPercentageOne.text = DEFAULT_VALUE
        tvPercentageTwo.text = DEFAULT_VALUE
        tvPercentageThree.text = DEFAULT_VALUE
        tvPercentageFour.text = DEFAULT_VALUE
        setSuggest()
    }

    /**
     * Null or empty text hides the suggestion line, so callers clear it by passing nothing.
     */
    private fun setSuggest(suggest:String?=null){
        tvEmotionSuggest.visibility=if (suggest.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvEmotionSuggest.text=suggest
    }

    fun setData(bean: HistogramChartView.HistogramDrawBean? = null, type: String) {
        // Only a list of exactly four percentages is drawn, because the ring and the four labels
        // are indexed 0 to 3. Anything else resets the card.
        if (bean == null || bean.percentageList.isEmpty() || bean.percentageList.size != 4) {
            initData()
            setSuggest()
        } else {
            val list = bean.percentageList
            // onEachIndexed changes percent on the existing segment objects and returns the same
            // list, which is assigned back to ringList. It relies on initData having built four
            // segments first.
            circleRatioView.ringList = circleRatioView.ringList.onEachIndexed { index, elinkCircleRatioBean ->
                elinkCircleRatioBean.percent = list[index]
            }

            tvPercentageOne.text = "${list[0]}%"
            tvPercentageTwo.text = "${list[1]}%"
            tvPercentageThree.text = "${list[2]}%"
            tvPercentageFour.text = "${list[3]}%"
            // The hint type depends only on the four percentages and is used only by the week and
            // month branches.
            val dataHintType = TiredStatusUtils.getDataHintType(list)
            val dayDataHint = when (type) {
                "RECORD_DAY" -> {
                    // The day hint gets the bar value truncated toward zero, so 63.8 is passed as
                    // "63".
                    TiredStatusUtils.getDayDataHint(
                        requireContext(),
                        bean.showValue.toInt().toString(),
                        bean.time
                    )
                }

                "RECORD_WEEK" -> {
                    // With dateOfWeekFirstMonday at 2, start is zeroStamp minus 2 days and end is
                    // zeroStamp plus 5 days minus 1 ms. The range spans seven whole 86400000 ms
                    // days.
                    val dateOfWeekFirstMonday =
                        DataCenterTimeUtils.getDateOfWeekFirstMonday(bean.time).toLong()
                    val zeroStamp = DataCenterTimeUtils.getZeroStamp(bean.time)
                    //记录第一天就是当周的星期一，所以末尾时间戳用7减去记录第一天的时间戳
                    val endTime = (7 - dateOfWeekFirstMonday) * 86400000 + zeroStamp - 1
                    //记录起始位置时间减去当前日期的星期，即刚好是当周的星期一
                    val startTime = zeroStamp - dateOfWeekFirstMonday * 86400000
                    TiredStatusUtils.getWeekDataHint(
                        requireContext(),
                        dataHintType,
                        startTime,
                        endTime
                    )
                }

                "RECORD_MONTH" -> {
                    //当前时间是当月的第几天
                    val dateOfMonth =
                        DataCenterTimeUtils.getDateOfMonth(bean.time).toLong()
                    //当前月有多少天
                    val calDays = DataCenterTimeUtils.calDays(bean.time).toLong()
                    // Calendar.add steps through real month lengths. With dateOfMonth 10 and
                    // calDays 30, end is zeroStamp moved forward 20 days minus 1 ms, and start is
                    // zeroStamp moved back 10 days.
                    val zeroStamp = DataCenterTimeUtils.getZeroStamp(bean.time)
                    //用月总天数减去当前日期是当月的第几天，得到当月末尾的时间戳
                    val endTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, (calDays - dateOfMonth).toInt()) }.timeInMillis - 1
                    val startTime =
                        Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, -dateOfMonth.toInt()) }.timeInMillis
                    TiredStatusUtils.getMonthDataHint(
                        requireContext(),
                        dataHintType,
                        startTime,
                        endTime
                    )
                }

                else -> ""
            }
            // The else branch yields an empty string, which hides the suggestion line.
            setSuggest(dayDataHint)
        }
    }

    override fun initListener() {

    }

    override fun isLightTheme(): Boolean {
        return true
    }
}
