/*
 * Turns an EightBodyFatRecord into colored text lines for five body segments: right upper limb,
 * left upper limb, right lower limb, left lower limb and trunk. getShowDataList formats each
 * segment's fat mass through ValueShowUtil. For each segment it then appends a mass entry and a
 * percentage entry. These come from getDataStr, or from getNoDataStr when the mass text is "--".
 * Percentages appear only when isDualDevice is true. Otherwise each second slot is an empty
 * string, so the positions stay fixed.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.ValueShowUtil

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.normevik.greendaolib.bean.EightBodyFatRecord

object LimbsFatUtil {
    /**
     * 对应的帮助提示id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_fat_mass

    /**
     * 对应的类型id
     */
    val TYPE_RES_ID =
        R.string.eight_body_fat_scale_limb_fat_analysis_title

    /**
     * 对应的图片资源
     */
    val IMG_RES_ID = R.mipmap.eight_body_fat_fat_pic


    /**
     * 获取显示的数据集合
     */
    fun getShowDataList(
        context: Context,
        record: EightBodyFatRecord,
        unitStr: String,
        checkShow: Boolean,
        isDualDevice: Boolean = false
    ): MutableList<SpannableString?> {
        // Filled in a fixed segment order, two entries per segment, mass first. Callers can read
        // index 2i and 2i+1 as segment i, ten entries in total.
        val list: MutableList<SpannableString?> =
            ArrayList()
        val rightTopStr = ValueShowUtil.getShowValueNoneEmptyUnit(record.fatMassRightTop, unitStr)
        val leftTopStr = ValueShowUtil.getShowValueNoneEmptyUnit(record.fatMassLeftTop, unitStr)
        val rightBottomStr = ValueShowUtil.getShowValueNoneEmptyUnit(record.fatMassRightBottom, unitStr)
        val leftBottomStr = ValueShowUtil.getShowValueNoneEmptyUnit(record.fatMassLeftBottom, unitStr)
        val bodyStr = ValueShowUtil.getShowValueNoneEmptyUnit(record.fatMassBody, unitStr)
        // Only with checkShow does a record with all five masses missing yield an empty list. With
        // checkShow false, the same record yields ten placeholders: five "--" weights, plus five
        // "--" percentages on dual devices or five empty strings otherwise.
        if (checkShow && "--" == rightTopStr
            && "--" == leftTopStr
            && "--" == rightBottomStr
            && "--" == leftBottomStr
            && "--" == bodyStr
        ) {
            return list
        }
        //显示右上肢
        if ("--" == rightTopStr) {
            // The mass text alone decides the pair. When it is "--", the record's rate field is
            // not read, even if it holds a value.
            list.add(getNoDataStr(context, true))
            list.add(getNoDataStr(context, false, isDualDevice))
        } else {
            list.add(getDataStr(context, true, rightTopStr))
            // On a non-dual device getRateValue returns "", and getDataStr turns that into an
            // empty span instead of a percentage line.
            list.add(getDataStr(context, false, getRateValue(isDualDevice, record.fatMassRightTopRate)))
        }
        //显示左上肢
        if ("--" == leftTopStr) {
            list.add(getNoDataStr(context, true))
            list.add(getNoDataStr(context, false, isDualDevice))
        } else {
            list.add(getDataStr(context, true, leftTopStr))
            list.add(getDataStr(context, false, getRateValue(isDualDevice, record.fatMassLeftTopRate)))
        }
        //显示右下肢
        if ("--" == rightBottomStr) {
            list.add(getNoDataStr(context, true))
            list.add(getNoDataStr(context, false, isDualDevice))
        } else {
            list.add(getDataStr(context, true, rightBottomStr))
            list.add(getDataStr(context, false, getRateValue(isDualDevice, record.fatMassRightBottomRate)))
        }
        //显示左下肢
        if ("--" == leftBottomStr) {
            list.add(getNoDataStr(context, true))
            list.add(getNoDataStr(context, false, isDualDevice))
        } else {
            list.add(getDataStr(context, true, leftBottomStr))
            list.add(getDataStr(context, false, getRateValue(isDualDevice, record.fatMassLeftBottomRate)))
        }

        //躯干
        if ("--" == bodyStr) {
            list.add(getNoDataStr(context, true))
            list.add(getNoDataStr(context, false, isDualDevice))
        } else {
            list.add(getDataStr(context, true, bodyStr))
            list.add(getDataStr(context, false, getRateValue(isDualDevice, record.fatMassBodyRate)))
        }
        return list
    }

    /**
     * Ignores the record's rate entirely unless isDualDevice is set, so single devices never show
     * a percentage.
     */
    private fun getRateValue(isDualDevice: Boolean, value: String?): String {
        return if (isDualDevice) {
            ValueShowUtil.getShowValueNoneEmptyUnit(value, "%")
        } else {
            ""
        }
    }


    /**
     * isDualDevice only affects the percentage branch, since weight placeholders always read "--".
     * Placeholders get no green span, unlike getDataStr output.
     */
    private fun getNoDataStr(context: Context, isWeight: Boolean, isDualDevice: Boolean = true): SpannableString {
        return if (isWeight) {
            SpannableString(context.getString(R.string.eight_body_fat_scale_view_weight, "--"))
        } else if (isDualDevice) {
            SpannableString(context.getString(R.string.eight_body_fat_scale_view_percentage, "--"))
        } else {
            SpannableString("")
        }
    }

    /**
     * The green span covers the last value.length characters of the formatted text, which marks
     * the value only when the resource ends with its argument. For example, a formatted "W 12.3kg"
     * of length 8 with value "12.3kg" spans 2..8.
     */
    private fun getDataStr(context: Context, isWeight: Boolean, value: String): SpannableString {
        val nameStr: SpannableString
        if (isWeight) {
            nameStr = SpannableString(context.getString(R.string.eight_body_fat_scale_view_weight, value))
        } else {
            nameStr = if (value.isNotEmpty()) {
                SpannableString(context.getString(R.string.eight_body_fat_scale_view_percentage, value))
            } else {
                SpannableString("")
            }
        }
        // Empty percentage entries are returned without a span.
        if (nameStr.isNotEmpty()) {
            nameStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.eight_theme_green
                    )
                ),
                nameStr.length - value.length,
                nameStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return nameStr
    }
}
