/*
 * Shared helpers for the per-metric objects. They turn a measured value into a state index, map
 * that index to a color and a status string, and build the list of RangeIndicatorItemBean entries
 * that describe each band of a metric's scale. A band list is built by padding the metric's
 * thresholds with a 0 head and a tail value, then walking colorResIDS so that band i spans
 * boundary i to boundary i + 1 and uses status i and symbol i. The literal "--" marks missing data
 * everywhere: it forces the default color and an empty status string.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.normevik.modulebase.utils.AllUnitUtils

import kotlin.math.roundToInt

/**
 * @Description 健康指标工具类
 */
object HealthMetricsUtil {
    /**
     * Color that getColor returns for the "--" placeholder in place of the state color.
     */
    const val DEFAULT_COLOR = Color.BLACK

    /**
     * 根据数值范围来判断所处的状态
     *
     * @param sections 分段的范围数组
     * 举例：百分比：38.4%，12.4%,5.6%
     * sections[] = {20.4f,40.4f,100.0f}
     * 体型：肥胖，偏胖，标准
     * sections[] = {20.0f,40.0f}
     * 比如上述例子 ：百分比：0.0f - 20.4f，20.4f - 40.4f，40.4f - 100.0f
     * 体型：0.0f - 20.0f，20.0f - 40.0f，40.0f（不含这个值）
     */
    fun getStateLessThan(value: Float, sections: FloatArray): Int {
        // Returns the index of the first bound that the value is strictly below, so a value equal
        // to a bound falls into the next state. Example with {20.4f, 40.4f, 100.0f}: 30 gives 1,
        // 40.4 gives 2, and 100 or more gives 3 (sections.size). An empty array always gives 0.
        for (i in sections.indices) {
            if (value < sections[i]) {
                return i
            }
        }
        return sections.size
    }

    /**
     * 根据数值范围来判断所处的状态
     * 第一个区间为无效值
     *
     * @param sections 分段的范围数组
     * 举例：百分比：38.4%，12.4%,5.6%
     * sections[] = {20.4f,40.4f,100.0f}
     * 体型：肥胖，偏胖，标准
     * sections[] = {20.0f,40.0f}
     * 比如上述例子 ：百分比：0.0f - 20.4f，20.4f - 40.4f，40.4f - 100.0f
     * 体型：0.0f - 20.0f，20.0f - 40.0f，40.0f（不含这个值）
     */
    fun getStateLessThanFormIndexOne(value: Float, sections: FloatArray): Int {
        // Skips the first element and never compares against the last, which fits arrays already
        // padded by formatSections. Example with {0f, 20f, 40f, 120f}: 10 gives 0, 20 gives 1, and
        // 50 gives 2 (size - 2). With fewer than three elements the loop does not run and size - 2
        // is returned.
        for (i in 1 until sections.size - 1) {
            if (value < sections[i]) {
                return i - 1
            }
        }
        return sections.size - 2
    }

    /**
     * 根据数值范围来判断所处的状态，中间区间包含两边的边界值
     *
     * @param sections 两个边界值
     */
    fun getStateMiddleEqual(value: Float, sections: FloatArray): Int {
        // Reads only sections[0] and sections[1], so the array needs at least two elements. Both
        // bounds count as the middle state. Example with {60f, 100f}: 59.9 gives 0, 60 and 100
        // give 1, and 100.5 gives 2.
        if (value < sections[0]) {
            return 0
        } else if (value > sections[1]) {
            return 2
        } else {
            return 1
        }
    }

    /**
     * 通过传入的sections [] 获取需要添加的头部和尾部
     */
    private fun formatSections(sections: FloatArray, lastNum: Float?): FloatArray {
        // The result has two more slots than the input: a fixed 0 head, the thresholds copied into
        // indexes 1..size, and a tail.
        val sections1 = FloatArray(sections.size + 2)
        sections1[0] = 0.0f
        System.arraycopy(sections, 0, sections1, 1, sections.size)
        if (lastNum != null) {
            sections1[sections1.size - 1] = lastNum
        } else {
            // Without lastNum the tail is three times the last threshold, so {60f, 100f} becomes
            // {0f, 60f, 100f, 300f}. This branch reads the last element, so sections must be
            // non-empty here.
            sections1[sections1.size - 1] = sections[sections.size - 1] * 3
        }
        return sections1
    }

    /**
     * 获取分段范围的数组
     *
     * @param statusIDs      获取的名称数组，包括：偏瘦，正常
     * @param colorResIDS    颜色的数组
     * @param sections       状态范围的数组
     * @param calculateArray 计算的方式，比如：[">","~","<"]
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        // Convenience overload: it always pads the thresholds with the 0 head and the
        // tripled-last-threshold tail.
        return getSections(context, sections, colorResIDS, statusIDs, null, true, calculateArray)
    }

    /**
     * @param createNewSection 是否创建高低值 false 传入的是完整的 分段   ,true 传入的是 实际的分段,需要组合
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        // Lets the caller pass an already complete boundary array by setting createNewSection to
        // false; the tail still defaults to the tripled threshold.
        return getSections(context, sections, colorResIDS, statusIDs, null, createNewSection, calculateArray)
    }

    /**
     * 获取分段范围的数组
     *
     * @param statusIDs   获取的名称数组，包括：偏瘦，正常
     * @param colorResIDS 颜色的数组
     * @param sections    状态范围的数组
     * @param lastNum     最后的参数
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        lastNum: Float?,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        val mRangeIndicatorList = ArrayList<RangeIndicatorItemBean>()
        // When createNewSection is false the array is used as given, so it must already hold
        // colorResIDS.size + 1 boundaries.
        val sectionsNew = if (createNewSection) formatSections(sections, lastNum) else sections
        var sectionIndex = 0
        // Builds one item per color. sectionIndex always equals i, so item i uses statusIDs[i],
        // calculateArray[i] and boundaries i and i + 1. Both arrays therefore need at least
        // colorResIDS.size entries. Labels come from Float.toString, so a bound of 60 shows as
        // "60.0".
        for(i in colorResIDS.indices) {
            mRangeIndicatorList.add(
                RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorResIDS[i]), context.getString(
                        statusIDs[sectionIndex]
                    ), sectionsNew[sectionIndex].toString(), sectionsNew[sectionIndex], sectionsNew[sectionIndex + 1].toString(),
                    sectionsNew[sectionIndex + 1], calculateArray[i]
                )
            )
            ++sectionIndex
        }
        return mRangeIndicatorList
    }

    /**
     * 获取分段范围，须是 整型
     *
     * @param context        上下文
     * @param statusIDs      获取的名称数组，包括：偏瘦，正常
     * @param colorResIDS    颜色的数组
     * @param sections       状态范围的数组
     * @param calculateArray 计算的方式，比如：[">","~","<"]
     */
    internal fun getIntSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        return getIntSections(context, sections, colorResIDS, statusIDs, null, true, calculateArray)
    }

    /**
     * 获取分段范围，须是 整型
     *
     * @param context        上下文
     * @param colorResIDS    颜色的数组
     * @param sections       状态范围的数组
     * @param calculateArray 计算的方式，比如：[">","~","<"]
     * @param lastNum        程序生成的最后一个的数值
     * @param createNewSection 是否创建高低值 false 传入的是完整的 分段   ,true 传入的是 实际的分段,需要组合
     */
    internal fun getIntSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        lastNum: Float?,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        val mRangeIndicatorList = ArrayList<RangeIndicatorItemBean>()
        // Uses the same padding and band layout as getSections; only the label text differs.
        val sectionsNew = if (createNewSection) {
            formatSections(sections, lastNum)
        } else {
            sections
        }
        var sectionIndex = 0
        // Labels are rounded with roundToInt, so 22.5 shows as "23", while the float bounds stored
        // beside them keep their exact values. For example, thresholds {60, 100} give bands
        // labelled "0"-"60", "60"-"100" and "100"-"300".
        for(i in colorResIDS.indices) {
            mRangeIndicatorList.add(
                RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorResIDS[i]),
                    context.getString(statusIDs[sectionIndex]),
                    sectionsNew[sectionIndex].roundToInt().toString(),
                    sectionsNew[sectionIndex],
                    sectionsNew[sectionIndex + 1].roundToInt().toString(),
                    sectionsNew[sectionIndex + 1],
                    calculateArray[i]
                )
            )
            ++sectionIndex
        }
        return mRangeIndicatorList
    }

    /**
     * 获取分段范围，给重量专用
     *
     * @param context        上下文
     * @param statusIDs      获取的名称数组，包括：偏瘦，正常
     * @param colorResIDS    颜色的数组
     * @param sections       状态范围的数组
     * @param weightUnit     当前选择的单位
     * @param lastNum        最后的数值，可以不用传，为null时取最后一个分段值的3倍
     * @param calculateArray 计算的方式，比如：[">","~","<"]
     */
    internal fun getSectionsWeight(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        weightUnit: Int,
        lastNum: Float?,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        return getSectionsWeight(context, sections, colorResIDS, statusIDs, weightUnit, lastNum, true, calculateArray)
    }

    /**
     * 获取分段范围，给重量专用
     *
     * @param context          上下文
     * @param statusIDs        获取的名称数组，包括：偏瘦，正常
     * @param colorResIDS      颜色的数组
     * @param sections         状态范围的数组
     * @param weightUnit       当前选择的单位
     * @param lastNum          最后的数值，可以不用传，为null时取最后一个分段值的3倍
     * @param calculateArray   计算的方式，比如：[">","~","<"]
     * @param createNewSection 是否创建高低值 false 传入的是完整的 分段   ,true 传入的是 实际的分段,需要组合
     */
    internal fun getSectionsWeight(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        weightUnit: Int,
        lastNum: Float?,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): List<RangeIndicatorItemBean> {
        val mRangeIndicatorList = ArrayList<RangeIndicatorItemBean>()
        // Uses the same padding rule as the other builders; a non-null lastNum replaces the
        // tripled tail.
        val sectionsNew = if (createNewSection) {
            formatSections(sections, lastNum)
        } else {
            sections
        }

        var sectionIndex = 0
        for(i in colorResIDS.indices) {
            val color = ContextCompat.getColor(context, colorResIDS[i])
            val statusStr = context.getString(statusIDs[sectionIndex])
            // Only the label strings go through AllUnitUtils.getWeightKgToOther, with the chosen
            // unit and the argument 1. lowValue and highValue below stay the raw section values
            // passed in.
            val sectionLow = AllUnitUtils.getWeightKgToOther(weightUnit, sectionsNew[sectionIndex].toString(), 1)
            val sectionHigh = AllUnitUtils.getWeightKgToOther(weightUnit, sectionsNew[sectionIndex + 1].toString(), 1)
            val lowValue = sectionsNew[sectionIndex]
            val highValue = sectionsNew[sectionIndex + 1]
            mRangeIndicatorList.add(
                RangeIndicatorItemBean(
                    color,
                    statusStr,
                    sectionLow,
                    lowValue,
                    sectionHigh,
                    highValue,
                    calculateArray[i]
                )
            )
            ++sectionIndex
        }
        return mRangeIndicatorList
    }

    /**
     * 获取颜色，当value == "--"的时候，显示黑色
     */
    fun getColor(value: String, color: Int): Int {
        // Compares by content, so any "--" string gets DEFAULT_COLOR whatever color was passed.
        return if (value == "--") {
            DEFAULT_COLOR
        } else {
            color
        }
    }

    /**
     * 获取默认的计算符号数组
     *
     * @param size          大小
     * @param isMiddleEqual 为true且大小为3的时候，返回:<,-,>
     */
    fun getCalculateArray(size: Int, isMiddleEqual: Boolean): Array<String> {
        // Only the three-band, middle-inclusive case gets "<", "-", ">", which matches
        // getStateMiddleEqual. Otherwise the first slot is "<", the last is "≥" and any in between
        // are "~". Size 3 without the flag gives "<", "~", "≥"; size 2 gives "<", "≥"; size 1
        // gives "<" because the index-0 branch is checked first; size 0 gives an empty array.
        return if (isMiddleEqual && size == 3) {
            arrayOf("<","-",">")
        } else {
            val array = Array(size) {""}
            for (i in array.indices){
                array[i] = ""
            }
             for (i in 0 until array.size) {
                 when (i) {
                     0 -> array[i] = "<"
                     array.size -1-> array[i] = "≥"
                     else -> array[i] = "~"
                 }
             }
            array
        }
    }

    /**
     * Returns null for null, empty or non-integer text, and prints the parse exception's stack
     * trace in the last case. "12.5" fails here and gives null.
     */
    fun getIntValue(value: String?): Int? {
        if (value == null || value.length == 0) {
            return null
        }
        var intValue: Int? = null
        try {
            intValue = value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return intValue
    }

    /**
     * Same contract as getIntValue but parses a Float, so "12.5" gives 12.5f and "abc" gives null.
     */
    fun getFloatValue(value: String?): Float? {
        if (value == null || value.length == 0) {
            return null
        }
        var floatValue: Float? = null
        try {
            floatValue = value.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return floatValue
    }

    /**
     * 通过状态获取显示的状态字符串
     * @param status 状态，比如:0 偏胖，1正常，2偏瘦，
     * @param statusResIds 获取的名字数组，比如:R.string.body_text_fat_high
     * @return 实际的字符串
     */
    fun getStatusValue(context: Context, value: String, status: Int, statusResIds: IntArray): String {
        // A missing value takes precedence over the status: empty text or "--" returns "" even for
        // a valid status.
        if (TextUtils.isEmpty(value) || value == "--") {
            return ""
        }
        // An out-of-range status such as -1 also returns "" rather than throwing. The color
        // lookups in the metric objects index their arrays directly instead.
        return if (status < 0 || status >= statusResIds.size) {
            ""
        } else context.getString(statusResIds[status])
    }

    /**
     * True only for the exact "--" marker; an empty string returns false.
     */
    fun isNullData(value: String) : Boolean{
        return value == "--"
    }
}
