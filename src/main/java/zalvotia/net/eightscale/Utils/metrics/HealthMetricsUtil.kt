/*
 * Turns raw health-metric readings into display data: a status index chosen from boundary arrays,
 * colours, localized status text and the list of range beans for an indicator bar. Per-metric
 * objects keep their own boundary, colour and string arrays and pass them here, first picking a
 * status with one of the getState methods and then building beans with getSections, getIntSections
 * or getSectionsWeight. The string "--" marks a missing reading throughout. Beans come from
 * index-aligned arrays, so the colour, status and symbol arrays must be the same length.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.normevik.modulebase.utils.AllUnitUtils

import kotlin.math.roundToInt

object HealthMetricsUtil {

    /**
     * Colour returned by getColor in place of the status colour when the reading is "--".
     */
    const val DEFAULT_COLOR = -0x1000000
    /**
     * Returns the index of the first boundary greater than value, or sections.size if there is
     * none. With [60, 100], 50 gives 0, 65 gives 1, and both 100 and 120 give 2, because a value
     * equal to a boundary falls into the upper band.
     */
    fun getStateLessThan(value: Float, sections: FloatArray): Int {
        val length = sections.size
        for (i in 0 until length) {
            if (value < sections[i]) {
                return i
            }
        }
        return sections.size
    }

    /**
     * Compares only the inner boundaries, skipping the first and last entries, so it suits arrays
     * already padded at both ends. With [0, 60, 100, 300], 50 gives 0, 80 gives 1 and 150 gives 2.
     * Arrays of fewer than three entries skip the loop and return size - 2.
     */
    fun getStateLessThanFormIndexOne(value: Float, sections: FloatArray): Int {
        for (i in 1 until sections.size - 1) {
            if (value < sections[i]) {
                return i - 1
            }
        }
        return sections.size - 2
    }

    /**
     * Reads only sections[0] and sections[1], and values equal to either boundary count as the
     * middle band. With [60, 100], 59.9 gives 0, 60 and 100 give 1, and 101 gives 2.
     */
    fun getStateMiddleEqual(value: Float, sections: FloatArray): Int {
        var status = 1
        if (value < sections[0]) {
            status = 0
        } else if (value > sections[1]) {
            status = 2
        }
        return status
    }

    // Pads the boundaries with 0 at the start and lastNum (or three times the last boundary) at the end
    private fun formatSections(sections: FloatArray, lastNum: Float?): FloatArray {
        // Example: [60, 100] with lastNum null gives [0, 60, 100, 300], so two boundaries make
        // three bands.
        val formatted = FloatArray(sections.size + 2)
        formatted[0] = 0f
        System.arraycopy(sections, 0, formatted, 1, sections.size)
        formatted[formatted.size - 1] = lastNum ?: sections[sections.size - 1] * 3
        return formatted
    }

    /**
     * Shorthand that pads the boundaries and uses the default upper end.
     */
    internal fun getSections(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        return getSections(context, sections, colorResIDS, statusIDs, null, true, calculateArray)
    }

    /**
     * Shorthand with the default upper end and a choice of whether to pad.
     */
    internal fun getSections(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, createNewSection: Boolean, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        return getSections(context, sections, colorResIDS, statusIDs, null, createNewSection, calculateArray)
    }

    /**
     * Builds one bean per colour, covering bounds[i] to bounds[i + 1]. Bounds therefore needs one
     * entry more than colorResIDS, which after padding means one boundary fewer than there are
     * colours. Labels use Float.toString, so 60f shows as "60.0". The returned list is new on
     * every call.
     */
    internal fun getSections(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, lastNum: Float?, createNewSection: Boolean, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        var bounds = sections
        val rangeIndicatorbeans: MutableList<RangeIndicatorItemBean> = ArrayList()
        val beans: MutableList<RangeIndicatorItemBean> = ArrayList()
        if (createNewSection) bounds = formatSections(sections, lastNum)
        for (i in colorResIDS.indices) {
            val min_value = bounds[i]
            val max_value = bounds[i + 1]
            val rangeIndicatorbean = RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorResIDS[i]),
                    context.getString(statusIDs[i]),
                    min_value.toString(),
                    min_value, max_value.toString(),
                    max_value, calculateArray[i])
            beans.add(rangeIndicatorbean)
        }
        rangeIndicatorbeans.addAll(beans)
        return rangeIndicatorbeans
    }

    internal fun getIntSections(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        return getIntSections(context, sections, colorResIDS, statusIDs, null, true, calculateArray)
    }

    /**
     * Works like getSections, but labels are rounded with roundToInt: 60f shows as "60" and 22.5f
     * as "23". min and max on the bean keep the exact float.
     */
    internal fun getIntSections(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, lastNum: Float?, createNewSection: Boolean, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        var bounds = sections
        val rangeIndicatorbeans: MutableList<RangeIndicatorItemBean> = ArrayList()
        val beans: MutableList<RangeIndicatorItemBean> = ArrayList()
        if (createNewSection) bounds = formatSections(bounds, lastNum)
        for (i in colorResIDS.indices) {
            val min_value = bounds[i]
            val max_value = bounds[i + 1]
            val rangeIndicatorbean = RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorResIDS[i]),
                    context.getString(statusIDs[i]),
                    min_value.roundToInt().toString(),
                    min_value,
                    max_value.roundToInt().toString(),
                    max_value, calculateArray[i])
            beans.add(rangeIndicatorbean)
        }

        rangeIndicatorbeans.addAll(beans)
        return rangeIndicatorbeans
    }

    /**
     * Shorthand that always pads the boundaries.
     */
    internal fun getSectionsWeight(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, weightUnit: Int, lastNum: Float?, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        return getSectionsWeight(context, sections, colorResIDS, statusIDs, weightUnit, lastNum, true, calculateArray)
    }

    /**
     * Boundaries are taken as kg. Only the label strings go through
     * AllUnitUtils.getWeightKgToOther with weightUnit and 1, while the numeric min and max stay in
     * kg.
     */
    internal fun getSectionsWeight(context: Context, sections: FloatArray, colorResIDS: IntArray, statusIDs: IntArray, weightUnit: Int, lastNum: Float?, createNewSection: Boolean, calculateArray: Array<String>): List<RangeIndicatorItemBean> {
        var bounds = sections
        val rangeIndicatorbeans: MutableList<RangeIndicatorItemBean> = ArrayList()
        val beans: MutableList<RangeIndicatorItemBean> = ArrayList()
        if (createNewSection) bounds = formatSections(bounds, lastNum)
        for (i in colorResIDS.indices) {
            val min_value = bounds[i]
            val max_value = bounds[i + 1]
            val rangeIndicatorbean = RangeIndicatorItemBean(
                    ContextCompat.getColor(context, colorResIDS[i]),
                    context.getString(statusIDs[i]),
                    AllUnitUtils.getWeightKgToOther(weightUnit, min_value.toString(), 1),
                    min_value,
                    AllUnitUtils.getWeightKgToOther(weightUnit, max_value.toString(), 1),
                    max_value,
                    calculateArray[i])
            beans.add(rangeIndicatorbean)
        }

        rangeIndicatorbeans.addAll(beans)
        return rangeIndicatorbeans
    }

    /**
     * Returns defColor unless value is "--". Callers therefore resolve the status colour before
     * this check runs.
     */
    fun getColor(value: String, defColor: Int): Int {
        var color = defColor
        if (isNullData(value)) color = DEFAULT_COLOR
        return color
    }

    /**
     * (3, true) gives ["<", "-", ">"], and (4, false) gives ["<", "~", "~", "≥"]. Size 1 gives
     * ["<"] because the first index is checked first, and size 0 gives an empty array.
     */
    fun getCalculateArray(size: Int, isMiddleEqual: Boolean): Array<String> {
        if (isMiddleEqual && size == 3) {
            return arrayOf("<", "-", ">")
        } else {
            val array = Array<String>(size) { "" }
            for (i in 0 until size) {
                if (i == 0) {
                    array[i] = "<"
                } else if (i == size - 1) {
                    array[i] = "≥"
                } else {
                    array[i] = "~"
                }
            }
            return array
        }
    }

    /**
     * Returns null for null or empty input and for text that is not a whole number, such as "7.5"
     * or "--". The exception is printed, not thrown.
     */
    fun getIntValue(value: String?): Int? {
        if (null == value || value.isEmpty()) return null
        try {
            return value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null for null, empty or unparsable text, for example "--". The exception is printed,
     * not thrown.
     */
    fun getFloatValue(value: String?): Float? {
        if (null == value || value.isEmpty()) return null
        try {
            return value.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns an empty string for an empty or "--" value, or when status is not a valid index into
     * statusResIds.
     */
    fun getStatusValue(context: Context, value: String, status: Int, statusResIds: IntArray): String {
        var str = ""
        if (TextUtils.isEmpty(value) || isNullData(value)) return str
        if (status >= 0 && status < statusResIds.size) {
            str = context.getString(statusResIds[status])
        }
        return str
    }

    /**
     * Compares by content against "--", the marker used for a reading with no data.
     */
    fun isNullData(value: String): Boolean {
        return "--" == value
    }
}
