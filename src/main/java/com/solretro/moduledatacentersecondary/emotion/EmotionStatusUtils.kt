/*
 * Maps emotion scores and upload records to chart colours, status strings and hint text, and turns
 * emotion samples into bar positions for a day chart. Scores fall into four bands: below 30, 30 to
 * 59, 60 to 79, and everything else, which also takes negative values. Every band lookup uses the
 * same bounds, so colour, label and hint stay in step. filterDataWithInterval and getDayToMin30
 * place samples into 48 half-hour slots, giving EmotionUserDataBean entries whose invertIndex
 * feeds getElinkBarChartList. userDataEmotion2ElinkBarChartList is a separate path that works on
 * raw samples. The object holds no mutable state.
 */
package com.solretro.moduledatacentersecondary.emotion

import android.content.Context
import android.graphics.Color
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.emotion.bean.EmotionUserDataBean
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.THIRTY_MINUTE_MILLISECOND
import com.solretro.viewlib.other.ElinkBarChartBean
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.abs
import kotlin.math.ceil

object EmotionStatusUtils {

    /**最大数量*/
    const val DAY_SIZE = 48

    /**
     * Week and month summary categories, compared in getWeekDataHint and getMonthDataHint and
     * exposed through the getters below.
     */
    private const val RELAX = 0
    private const val NORMAL = 1
    private const val INTERMEDIATE = 2
    private const val HIGHT = 3

    fun getSelectCursorColor(): Int {
        return Color.parseColor("#4CCA6A")
    }

    /**
     * Colour for a selected bar; its band bounds must stay equal to those in
     * getDataStatusDefaultColor, getDataStatusStr and getDataStatusDayStringArr.
     */
    fun getDataStatusSelectColor(data: Int): Int {
        return when (data) {
            in 0..<30 -> Color.parseColor("#5FA5FB")
            in 30..<60 -> Color.parseColor("#79CEBF")
            in 60..<80 -> Color.parseColor("#4CCA6A")
            else -> Color.parseColor("#46894e")

        }
    }


    fun getDataStatusDefaultColor(data: Int): Int {
        return when (data) {
            in 0..<30 -> Color.parseColor("#B7D1FA")
            in 30..<60 -> Color.parseColor("#C6E5DF")
            in 60..<80 -> Color.parseColor("#B8E3B9")
            else -> Color.parseColor("#ABC3A9")

        }
    }

    fun getDataStatusStr(context: Context, data: Int): String {
        return when (data) {
            in 0..<30 -> context.getString(R.string.secondary_poor)
            in 30..<60 -> context.getString(R.string.secondary_generally)
            in 60..<80 -> context.getString(R.string.frame_normal)
            else -> context.getString(R.string.secondary_pleasure)

        }
    }

    /**
     * Returns a string-array resource id, not text, so the caller must resolve it.
     */
    fun getDataStatusDayStringArr(data: Int): Int {
        return when (data) {
            in 0..<30 -> R.array.secondary_emotion_day_poor
            in 30..<60 -> R.array.secondary_emotion_day_generally
            in 60..<80 -> R.array.secondary_emotion_day_normal
            else -> R.array.secondary_emotion_day_pleasure
        }
    }

    /**
     * Picks one of a band's titles by mixing the score with the time, so the choice can vary
     * between records; data must parse as an integer or toInt throws NumberFormatException.
     */
    fun getDayDataHint(context: Context, data: String, time: Long): String {
        val poorTitles = arrayOf(context.getString(R.string.secondary_emotion_day_poor_first_title), context.getString(R.string.secondary_emotion_day_poor_second_title))
        val generallyTitles = arrayOf(
            context.getString(R.string.secondary_emotion_day_generally_first_title),
            context.getString(R.string.secondary_emotion_day_generally_second_title),
            context.getString(R.string.secondary_emotion_day_generally_three_title)
        )
        val normalTitles = arrayOf(
            context.getString(R.string.secondary_emotion_day_normal_first_title),
            context.getString(R.string.secondary_emotion_day_normal_second_title)
        )
        val pleasureTitles = arrayOf(
            context.getString(R.string.secondary_emotion_day_pleasure_first_title),
            context.getString(R.string.secondary_emotion_day_pleasure_second_title)
        )


        // A time that is a whole multiple of 1000 is reduced to seconds before its last two digits
        // are taken. Example: data "45" with time 5_123_000 gives 5123 % 100 = 23 and index 68;
        // the band is 30..<60, and 68 % 3 = 2 selects the third title.
        var index = data.toInt() + (if (time % 1000 == 0L) time / 1000 else time) % 100
        val dataInt = data.toInt()
        return when (dataInt) {
            in 0..<30 -> {
                poorTitles[(index % 2).toInt()]
            }

            in 30..<60 -> {
                generallyTitles[(index % 3).toInt()]
            }

            in 60..<80 -> {
                normalTitles[(index % 2).toInt()]
            }

            else -> {
                pleasureTitles[(index % 2).toInt()]
            }
        }
    }

    fun getRELAX(): Int {
        return RELAX
    }

    fun getNORMAL(): Int {
        return NORMAL
    }

    fun getINTERMEDIATE(): Int {
        return INTERMEDIATE
    }

    fun getHIGHT(): Int {
        return HIGHT
    }

    /**
     * Builds the localized week label, then "(start-stop):", then the phrase for type; any type
     * other than the four constants returns an empty string rather than the bare prefix.
     */
    fun getWeekDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        var result = ((context.getString(R.string.secondary_this_week)
                + "("
                + DataCenterTimeUtils.getTimeDay(startTime)
                + "-"
                + DataCenterTimeUtils.getTimeDay(stopTime)
                + "):"))
        if (type == RELAX) {
            result += context.getString(R.string.secondary_emotion_week_one)
        } else if (type == NORMAL) {
            result += context.getString(R.string.secondary_emotion_week_two)
        } else if (type == INTERMEDIATE) {
            result += context.getString(R.string.secondary_emotion_week_three)
        } else if (type == HIGHT) {
            result += context.getString(R.string.secondary_emotion_week_four)
        } else {
            return ""
        }
        return result
    }

    fun getMonthDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        var result = ((context.getString(R.string.secondary_this_month)
                + "("
                + DataCenterTimeUtils.getTimeDay(startTime)
                + "-"
                + DataCenterTimeUtils.getTimeDay(stopTime)
                + "):"))
        if (type == RELAX) {
            result += context.getString(R.string.secondary_emotion_month_one)
        } else if (type == NORMAL) {
            result += context.getString(R.string.secondary_emotion_month_two)
        } else if (type == INTERMEDIATE) {
            result += context.getString(R.string.secondary_emotion_month_three)
        } else if (type == HIGHT) {
            result += context.getString(R.string.secondary_emotion_month_four)
        } else {
            return ""
        }
        return result

    }


    /**
     * Thins samples to one per half hour and maps each kept sample to a bar position relative to
     * startTime.
     */
    fun userDataEmotion2ElinkBarChartList(userDataEmotions: List<UserDataEmotion>, startTime: Long): MutableList<ElinkBarChartBean> {
        val list: MutableList<UserDataEmotion> = ArrayList()
        val barChartList: MutableList<ElinkBarChartBean> = ArrayList()
        var timeindex = 0
        if (userDataEmotions.isEmpty()) {
            return barChartList
        }
        list.add(userDataEmotions[0])
        for (i in 1..<userDataEmotions.size) {
            val userDataEmotion = userDataEmotions[i]
            // Each sample is compared with the last kept one and is kept only when it is at least
            // THIRTY_MINUTE_MILLISECOND earlier, so the input must be newest-first; in
            // oldest-first order only the first sample is kept.
            if (list[list.size - 1].uploadTime - userDataEmotion.uploadTime >= THIRTY_MINUTE_MILLISECOND) {
                list.add(userDataEmotion)
            }
        }
        for (userDataEmotion in list) {
            var value = userDataEmotion.emotion.toFloat()
            // The divisor is 1_800_000 ms, so index counts half-hour steps after startTime,
            // rounded up.
            val index = ceil(((userDataEmotion.uploadTime - startTime) * 1.0f / (60 * 60 * 1000 / 2)).toDouble()).toInt()
            // The shift comes from the first kept sample and is recomputed while it is still 0.
            // Example: with startTime 0, a sample at 72_000_000 ms gives index 40 and a shift of
            // 24, so mIndex 39 becomes 15. A later sample at 68_400_000 ms (index 38) lands at 13.
            if (timeindex == 0) timeindex = abs(index - 16)
            val color = getDataStatusSelectColor(userDataEmotion.emotion.toInt())
            // Samples at or before startTime (index 0 or less) go to position 1 before the shift.
            var mIndex = if (index > 0) index - 1 else 1
            mIndex = if (mIndex >= timeindex) mIndex - timeindex else (mIndex + timeindex)
            val elinkBarChartBean = ElinkBarChartBean(value, mIndex, userDataEmotion.uploadTime, color)
            barChartList.add(elinkBarChartBean)
        }
        return barChartList
    }

    /**
     * Converts slotted beans into bars, shifting slot numbers so the first slot above 15 lands at
     * position 15.
     */
    fun getElinkBarChartList(userDatas: MutableList<EmotionUserDataBean>): MutableList<ElinkBarChartBean> {
        val mBars: MutableList<ElinkBarChartBean> = ArrayList()
        var index = 0
        if (userDatas.isEmpty()) {
            return mBars
        }

        for (emotionUserDataBean in userDatas) {
            var userDataEmotion = emotionUserDataBean.data
            var value = userDataEmotion.emotion.toFloat()
            if (value == 0.0f) {
                //0值按1显示
                value = 1.0f
            }
            val invertIndex = emotionUserDataBean.invertIndex
            // The offset is taken from the first bean whose invertIndex exceeds 15 and is then
            // kept; beans before it use offset 0. Example: invertIndex values 40, 38 and 10 give
            // offset 25 and positions 15, 13 and -15, and the last is dropped.
            if (index == 0 && invertIndex > 15) {
                index = abs(invertIndex - 15)
            }


            val color = TiredStatusUtils.getDataStatusSelectColor(0, userDataEmotion.emotion)
            val nIndex = invertIndex - index
            if (nIndex >= 0) {

                val elinkBarChartBean = ElinkBarChartBean(value, nIndex, userDataEmotion.uploadTime, color)
                mBars.add(elinkBarChartBean)
            }
        }
        return mBars
    }

    /**
     * Keeps at most one sample per half-hour slot of the first sample's day, tagging each with its
     * slot number counted from the start of that day.
     */
    fun filterDataWithInterval(dataList: List<UserDataEmotion>): MutableList<EmotionUserDataBean> {
        //过滤后的数据
        val arrayList: MutableList<EmotionUserDataBean> = ArrayList()
        if (dataList.isEmpty()) return arrayList

        val timeMap = HashMap<Int, UserDataEmotion>()
        //一天的时间
        val dayToMin30 = getDayToMin30(dataList[0].uploadTime)

        dataList.forEach {
            // The points are descending, so the first one strictly earlier than uploadTime starts
            // the sample's slot. Samples after the last point go to i = 0, and samples at or
            // before the earliest point match no slot and are dropped.
            for (i in dayToMin30.indices) {
                //找到第一个早于数据时间的时间点后退出
                if (dayToMin30[i] < it.uploadTime) {
                    //赋值Map
                    if (timeMap[i] == null) {
                        // Turns the descending position back into an ascending slot number, so i =
                        // 0, the latest point, becomes 47. Example: a sample 10h05m after the
                        // start matches the 10:00 point at i = 27, giving invertIndex 20.
                        arrayList.add(EmotionUserDataBean(it, DAY_SIZE - 1 - i))
                        timeMap[i] = it
                    }
                    break
                }
            }

        }

        return arrayList
    }

    /**
     * 获取当天每30分钟的时间点（倒序）
     */
    private fun getDayToMin30(time: Long): ArrayList<Long> {
        val zeroStamp = TimeUtils.getZeroStamp(time)
        val stepTime = 30 * 60 * 1000
        val flatMap = ArrayList<Long>()
        // Index 0 holds the latest point, which filterDataWithInterval relies on. 47 * 1_800_000 =
        // 84_600_000 fits in Int, so the Int product does not overflow before it is added to the
        // Long stamp.
        for (i in 47 downTo 0) {
            flatMap.add(zeroStamp + (i * stepTime))
        }
        return flatMap
    }

}
