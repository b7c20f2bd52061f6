/*
 * Turns metric values and threshold arrays into display data. The getState functions map a value
 * to a zero-based state index against ascending thresholds, and the getSections family turns the
 * same thresholds into one RangeIndicatorItemBean per color for range bars. When createNewSection
 * is true, formatSections pads the thresholds with a 0 floor and a ceiling, so n-1 thresholds
 * yield n bars. The string "--" is the no-data marker throughout: getColor, getStatusValue and
 * isNullData all test for it, and the parsing helpers return null rather than throwing on bad
 * input.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import com.normevik.modulebase.utils.AllUnitUtils
import kotlin.math.roundToInt

object HealthMetricsUtil {

    /**
     * 默认颜色
     */
    const val DEFAULT_COLOR = Color.BLACK

    /**
     * value<sections[0] ||value<sections[1]
     * 0:value<sections[0]
     * 1:value<sections[1]
     *
     * @return 0  1  2
     */
    fun getStateLessThan(value: Float, sections: FloatArray): Int {
        // Scans the thresholds in order and returns the first index whose threshold is greater
        // than value, so sections must be ascending; e.g. value 75 with [60, 100] stops at index
        // 1.
        sections.forEachIndexed { index, element ->
            if (value < element) {
                return index
            }
        }
        // Reached when value is at or above every threshold: 120 with [60, 100] gives 2, and an
        // empty array gives 0.
        return sections.size;
    }

    /**
     * sections从第二个值开始计算
     * value<sections[1] ||value<sections[2]
     * 0:value<sections[1]
     * 1:value<sections[2]
     *
     * @return 0  1  2
     */
    fun getStateLessThanFormIndexOne(value: Float, sections: FloatArray): Int {
        // Skips the first and last elements, matching the padded layout [0, thresholds...,
        // ceiling] from formatSections; e.g. [0, 60, 100, 300] checks only 60 and 100.
        for (index in 1 until (sections.size - 1)) {
            if (value < sections[index]) {
                // Shifts back by one so the first real threshold maps to state 0: value 75 fails
                // 60 at index 1, passes 100 at index 2, and returns 1.
                return index - 1
            }
        }
        // A value at or above the last checked threshold, e.g. 150 in [0, 60, 100, 300], gives 2;
        // the array needs at least two elements for this result to be non-negative.
        return sections.size - 2
    }

    /**
     * value<sections[0] ||_|_  ||value<sections[1]
     * 0:value<sections[0]
     * 1:value<=sections[1]
     * 2:value>sections[1]
     *
     * @return 0  1  2
     */
    fun getStateMiddleEqual(value: Float, sections: FloatArray): Int {
        // Needs at least two thresholds, and both bounds belong to the middle state: with [60,
        // 100], the values 60 and 100 both give 1, 59.9 gives 0 and 100.1 gives 2.
        if (value < sections[0]) {
            return 0
        } else if (value > sections[1]) {
            return 2
        }
        return 1
    }

    /**
     * 构建最后一个值
     */
    private fun formatSections(
        section: FloatArray,
        lastNum: Float?
    ): FloatArray {
        // Two extra slots hold the 0 floor and the ceiling, e.g. [60, 100] becomes [0, 60, 100,
        // 300] when lastNum is null; in that case section must be non-empty, since the ceiling is
        // read from its last element.
        val array = FloatArray(section.size + 2)
        array[0] = 0f
        section.copyInto(array, destinationOffset = 1)
        //最后一个临界值
        if (lastNum != null) {
            array[array.size - 1] = lastNum
        } else {
            //未指定时为section[size-1]*3
            array[array.size - 1] = section[section.size - 1] * 3
        }
        return array
    }

    /**
     * 构建区间指示数据
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        // Default path: pads the thresholds with a ceiling of three times the last threshold, and
        // uses float labels such as "60.0".
        return getSections(
            context, sections, colorResIDS, statusIDs, null,
            true, calculateArray
        )
    }

    /**
     * 构建区间指示数据
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        return getSections(
            context, sections, colorResIDS, statusIDs, null,
            createNewSection, calculateArray
        )
    }

    /**
     * 构建区间指示数据
     */
    internal fun getSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        lastNum: Float?,
        createNewSection: Boolean,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        val rangeIndicatorList = mutableListOf<RangeIndicatorItemBean>()
        // With createNewSection true, n-1 thresholds give n+1 bounds, exactly enough for n colors;
        // with false, the caller must supply the floor and ceiling itself.
        val rangeSections: FloatArray = if (createNewSection) {
            formatSections(sections, lastNum)
        } else {
            sections
        }
        // One item per color: item i spans rangeSections[i] to rangeSections[i + 1]. So
        // rangeSections needs colorResIDS.size + 1 entries, and statusIDs and calculateArray at
        // least colorResIDS.size; shorter arrays throw an index error.
        colorResIDS.forEachIndexed { index, colorId ->
            rangeIndicatorList.add(
                RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorId),
                    context.getString(statusIDs[index]),
                    rangeSections[index].toString(), rangeSections[index],
                    rangeSections[index + 1].toString(), rangeSections[index + 1], calculateArray[index]
                )
            )
        }
        return rangeIndicatorList
    }

    /**
     * 获取一个整数显示的区间 [RangeIndicatorItemBean]，用于在图表或指示器中使用。
     *
     * @param context 上下文
     * @param sections 区间的数值范围，浮点数数组
     * @param colorResIDS 颜色资源ID数组
     * @param statusIDs 状态描述ID数组
     * @param calculateArray 计算数组，用于确定区间的状态描述计算方式
     * @return 返回一个包含区间信息的列表
     */
    internal fun getIntSections(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        // Padded, integer-labelled variant; e.g. [60, 100] with three colors yields bars 0–60,
        // 60–100 and 100–300.
        return getIntSections(
            context, sections, colorResIDS, statusIDs,
            null, true, calculateArray
        )
    }

    /**
     * 获取一个整数显示的区间 [RangeIndicatorItemBean]，用于在图表或指示器中使用。
     *
     * @param context 上下文
     * @param sections 区间的数值范围，浮点数数组
     * @param colorResIDS 颜色资源ID数组
     * @param statusIDs 状态描述ID数组
     * @param createNewSection 是否创建新的区间，如果为true，则在`sections`首尾补充临界值。如果为false，则直接使用给定的`sections`数组
     * @param calculateArray 计算数组，用于确定区间的状态描述计算方式
     * @param lastNum 区间的最后一个数值，如果为null，则使用`sections`数组最后一个元素的3倍
     * @return 返回一个包含区间信息的列表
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
        val rangeIndicatorList = mutableListOf<RangeIndicatorItemBean>()
        val rangeSections: FloatArray = if (createNewSection) {
            formatSections(sections, lastNum)
        } else {
            sections
        }
        // Labels are rounded with roundToInt, so 79.5 shows as "80", while the raw float bound is
        // passed unrounded beside it.
        colorResIDS.forEachIndexed { index, colorId ->
            rangeIndicatorList.add(
                RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorId),
                    context.getString(statusIDs[index]),
                    rangeSections[index].roundToInt().toString(), rangeSections[index],
                    rangeSections[index + 1].roundToInt().toString(), rangeSections[index + 1], calculateArray[index]
                )
            )
        }
        return rangeIndicatorList
    }

    /**
     * 获取一个体重区间 [RangeIndicatorItemBean]，用于在图表或指示器中使用。
     *
     * @param context 上下文
     * @param sections 区间的数值范围，浮点数数组
     * @param colorResIDS 颜色资源ID数组
     * @param statusIDs 状态描述ID数组
     * @param weightUnit 体重单位，例如公斤或磅
     * @param lastNum 区间的最后一个数值，如果为null，则使用`sections`数组最后一个元素的3倍
     * @param calculateArray 计算数组，用于确定区间的状态描述计算方式
     * @return 返回一个包含体重区间信息的列表
     */
    internal fun getSectionsWeight(
        context: Context,
        sections: FloatArray,
        colorResIDS: IntArray,
        statusIDs: IntArray,
        weightUnit: Int,
        lastNum: Float?,
        calculateArray: Array<String>
    ): MutableList<RangeIndicatorItemBean> {
        // Always pads the thresholds, using the given lastNum or three times the last threshold as
        // the ceiling.
        return getSectionsWeight(
            context, sections, colorResIDS, statusIDs, weightUnit,
            lastNum, true, calculateArray
        )
    }

    /**
     * 获取一个体重区间 [RangeIndicatorItemBean]，用于在图表或指示器中使用。
     *
     * @param context 上下文
     * @param sections 区间的数值范围，浮点数数组
     * @param colorResIDS 颜色资源ID数组
     * @param statusIDs 状态描述ID数组
     * @param weightUnit 体重单位，例如公斤或磅
     * @param lastNum 区间的最后一个数值，如果为null，则使用`sections`数组最后一个元素的3倍
     * @param createNewSection 是否创建新的区间，如果为true，则在`sections`首尾补充临界值。如果为false，则直接使用给定的`sections`数组
     * @param calculateArray 计算数组，用于确定区间的状态描述计算方式
     * @return 返回一个包含体重区间信息的列表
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
    ): MutableList<RangeIndicatorItemBean> {
        val rangeSections: FloatArray
        val rangeIndicatorList = mutableListOf<RangeIndicatorItemBean>()
        if (createNewSection) {
            rangeSections = formatSections(sections, lastNum)
        } else {
            rangeSections = sections
        }
        // Only the labels go through AllUnitUtils.getWeightKgToOther, with the unit and 1 as its
        // last argument; the float bounds passed beside them are the unconverted section values.
        colorResIDS.forEachIndexed { index, colorId ->
            rangeIndicatorList.add(
                RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorId),
                    context.getString(statusIDs[index]),
                    AllUnitUtils.getWeightKgToOther(weightUnit, rangeSections[index].toString(), 1),
                    rangeSections[index],
                    AllUnitUtils.getWeightKgToOther(weightUnit, rangeSections[index + 1].toString(), 1),
                    rangeSections[index + 1], calculateArray[index]
                )
            )
        }
        return rangeIndicatorList
    }

    /**
     * Returns DEFAULT_COLOR for the "--" no-data marker, so an empty reading is never drawn in a
     * status color; any other string keeps the given color.
     */
    fun getColor(value: String, color: Int): Int {
        if ("--" == value) {
            return DEFAULT_COLOR
        }
        return color
    }

    /**
     * 获取计算数组的辅助方法return Array<String>
     *
     * @param size          数组大小
     * @param isMiddleEqual 为true且大小为3时返回 <、-、>
     * @return 计算标识数组
     */
    fun getCalculateArray(size: Int, isMiddleEqual: Boolean): Array<String> {
        // Three-state metrics classified by getStateMiddleEqual get "<", "-", ">", showing that
        // both middle bounds are inclusive.
        if (isMiddleEqual && size == 3) {
            return arrayOf("<", "-", ">")
        }
        val array = Array(size) { "" }
        // 初始化数组
        for (index in 0 until size) {
            array[index] = ""
        }
        // 填充计算标识
        for (index in 0 until size) {
            // Index 0 is tested first, so size 1 yields ["<"]; size 4 yields ["<", "~", "~", "≥"],
            // and size 0 yields an empty array.
            array[index] = when (index) {
                0 -> "<"
                size - 1 -> "≥"
                else -> "~"
            }
        }
        return array
    }

    /**
     * 将数据转换为int，如果为null或者格式不正确，则返回null
     *
     * @param value 转换的字符串
     * @return 转换的结果
     */
    fun getIntValue(value: String?): Int? {
        // Null or empty input returns null before parsing; text that is not a whole number, such
        // as "72.5" or " 72", makes toInt throw, and the catch leaves null.
        if (value == null || value.isEmpty()) {
            return null
        }
        var realValue: Int? = null
        try {
            realValue = value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return realValue
    }

    /**
     * 将数据转换为float，如果为null或者格式不正确，则返回null
     *
     * @param value 转换的字符串
     * @return 转换的结果
     */
    fun getFloatValue(value: String?): Float? {
        // Same contract as getIntValue: "72.5" gives 72.5f, while null, "" or "abc" give null.
        if (value == null || value.isEmpty()) {
            return null
        }
        var realValue: Float? = null
        try {
            realValue = value.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return realValue
    }

    /**
     * 处理状态值
     *
     * @param value        字符串值
     * @param status       状态
     * @param statusResIds 状态文本id数组
     * @return 处理后的状态字符串
     */
    fun getStatusValue(context: Context, value: String, status: Int, statusResIds: IntArray): String {
        // Returns "" for empty text, the "--" marker, or a status outside 0 until
        // statusResIds.size; e.g. with three ids, status 2 gives the third string and status 3
        // gives "".
        return if (TextUtils.isEmpty(value) || "--" == value || (status < 0) || (status >= statusResIds.size)) {
            return ""
        } else context.getString(statusResIds[status])
    }

    /**
     * 是否为空数据
     * @param value 数值
     */
    fun isNullData(value: String): Boolean {
        // Only the exact string "--" counts as no data; an empty string returns false.
        return "--" == value
    }

}
