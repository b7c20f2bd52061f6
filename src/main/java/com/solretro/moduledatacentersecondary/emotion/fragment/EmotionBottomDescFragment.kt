/*
 * Shows the emotion breakdown for one histogram bar as a ring of four colored segments, four
 * percentage labels and a suggestion text. initView binds the views. initData resets the ring to
 * four equal 25 percent segments, fills the labels with placeholders and hides the suggestion.
 * setData is called by the histogram fragment with a period type. It fills in the real
 * percentages, or falls back to that reset, and it relies on initData having already put four
 * segments in the ring.
 */
package com.solretro.moduledatacentersecondary.emotion.fragment

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.emotion.EmotionStatusUtils
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.viewlib.other.ElinkCircleRatioBean
import com.solretro.viewlib.other.ElinkCircleRatioView

class EmotionBottomDescFragment : BaseFragment() {
    private lateinit var ecrvEmotion: ElinkCircleRatioView
    private lateinit var tvPercentageOne: TextView
    private lateinit var tvPercentageTwo: TextView
    private lateinit var tvPercentageThree: TextView
    private lateinit var tvPercentageFour: TextView
    private lateinit var tvEmotionSuggest: TextView


    companion object {
        private const val TAG = "EmotionBottomDescFragment"
        private const val DEFAULT_VALUE = "--"
    }


    override fun getLayoutId(): Int {
        return R.layout.secondary_emotion_fragment_desc
    }

    override fun initView(view: View) {
        ecrvEmotion = view.findViewById(R.id.secondary_ecrv_emotion)
        tvPercentageOne = view.findViewById(R.id.tv_secondary_emotion_percentage_one)
        tvPercentageTwo = view.findViewById(R.id.tv_secondary_emotion_percentage_two)
        tvPercentageThree = view.findViewById(R.id.tv_secondary_emotion_percentage_three)
        tvPercentageFour = view.findViewById(R.id.tv_secondary_emotion_percentage_four)
        tvEmotionSuggest = view.findViewById(R.id.tv_secondary_emotion_suggest)

    }

    override fun initData() {
        // Four segments of equal 25 percent share, one color each, in the order later matched to
        // percentage indexes 0 to 3.
        val list = listOf(
            ElinkCircleRatioBean(
                ContextCompat.getColor(requireContext(), R.color.secondary_5fa5fb),
                25
            ),
            ElinkCircleRatioBean(
                ContextCompat.getColor(requireContext(), R.color.secondary_79cebf),
                25
            ),
            ElinkCircleRatioBean(
                ContextCompat.getColor(requireContext(), R.color.secondary_4cca6a),
                25
            ),
            ElinkCircleRatioBean(
                ContextCompat.getColor(requireContext(), R.color.secondary_46894e),
                25
            )
        )
        ecrvEmotion.ringList = list
        ecrvEmotion.setRotate(270f)

        tvPercentageOne.text = DEFAULT_VALUE
        tvPercentageTwo.text = DEFAULT_VALUE
        tvPercentageThree.text = DEFAULT_VALUE
        tvPercentageFour.text = DEFAULT_VALUE
        setSuggest()
    }

    private fun setSuggest(suggest: String? = null) {
        // Null or empty text hides the label, so a call with no argument hides the suggestion; the
        // text is assigned either way.
        tvEmotionSuggest.visibility = if (suggest.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvEmotionSuggest.text = suggest
    }


    override fun initListener() {

    }

    override fun isLightTheme(): Boolean {
        return true
    }

    /**
     * Shows real data only when the bar has exactly four percentages; a null bar, an empty list or
     * any other size resets the view through initData.
     */
    fun setData(histogramDrawBean: HistogramChartView.HistogramDrawBean? = null, type: String) {

        if (histogramDrawBean != null
            && histogramDrawBean.percentageList.isNotEmpty()
            && histogramDrawBean.percentageList.size == 4
        ) {
            val listPercentage = histogramDrawBean.percentageList

            var i = 0
            // Copies percentages by position into the existing segments and keeps their colors, so
            // the segment list must hold exactly the four entries set up by initData.
            for (ringBean in ecrvEmotion.ringList){
                ringBean.percent = listPercentage.get(i)
                i++
            }

            // Assigns the now updated list back through the ringList property instead of relying
            // on the in-place edits alone.
            ecrvEmotion.ringList = ecrvEmotion.ringList
            tvPercentageOne.text = listPercentage[0].toString() + "%"
            tvPercentageTwo.text = listPercentage[1].toString() + "%"
            tvPercentageThree.text = listPercentage[2].toString() + "%"
            tvPercentageFour.text = listPercentage[3].toString() + "%"

            // Index of the largest percentage; on ties indexOf returns the first, so [30, 30, 20,
            // 20] gives 0. Only the week and month hints use it.
            val maxIndex = listPercentage.indexOf(listPercentage.maxOrNull())
            var dataHint: String = ""
            // 86400000L: one day in milliseconds
            when (type) {
                "RECORD_DAY" -> {
                    dataHint = EmotionStatusUtils.getDayDataHint(
                        requireContext(),
                        histogramDrawBean.showValue.toInt().toString(),
                        histogramDrawBean.time
                    )
                }

                "RECORD_WEEK" -> {
                    val firstDate = DataCenterTimeUtils.getDateOfWeekFirstMonday(histogramDrawBean.time)
                    val zeroStamp = DataCenterTimeUtils.getZeroStamp(histogramDrawBean.time)
                    // Week bounds: with firstDate 2, start is two days before zeroStamp and end is
                    // five days after it minus 1 ms, a seven-day span ending just before the next
                    // period.
                    val startMonthStamp =
                        zeroStamp - firstDate * 86400000L
                    val endMonthStamp =
                        zeroStamp + (7 - firstDate) * 86400000L - 1
                    dataHint = EmotionStatusUtils.getWeekDataHint(
                        requireContext(), maxIndex,startMonthStamp,
                        endMonthStamp
                    )
                }

                "RECORD_MONTH" -> {
                    val firstDate = DataCenterTimeUtils.getDateOfMonth(histogramDrawBean.time)
                    val maxDays = DataCenterTimeUtils.calDays(histogramDrawBean.time)
                    val zeroStamp = DataCenterTimeUtils.getZeroStamp(histogramDrawBean.time)
                    // Month bounds: with firstDate 9 and maxDays 30, start is nine days before
                    // zeroStamp and end is 21 days after it minus 1 ms, a 30-day span.
                    val startMonthStamp =
                        zeroStamp - firstDate * 86400000L
                    val endMonthStamp =
                        zeroStamp + (maxDays - firstDate) * 86400000L - 1
                    dataHint = EmotionStatusUtils.getMonthDataHint(
                        requireContext(),maxIndex,
                        startMonthStamp,
                        endMonthStamp
                    )
                }
            }
            setSuggest(dataHint)

        } else {//空数据
            // Restores the equal segments and placeholder labels.
            initData()
            setSuggest()

        }
    }


}
