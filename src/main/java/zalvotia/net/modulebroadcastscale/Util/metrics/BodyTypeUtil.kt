/*
 * Classifies body type from body-fat rate and muscle rate, each checked against a sex-based
 * standard (age also counts for body fat). The resulting index is turned into a label from
 * STATUS_RES_IDS. getStatus produces an index from 0 to 8, or -1 when a reading is absent.
 * getShowStatusStr maps any out-of-range index, including -1, to an empty string, and the colour
 * here does not depend on status.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import android.graphics.Color
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BodyTypeUtil {
    const val UNIT_STR = ""

    /**
     * 获取状态
     */
    fun getShowStatusStr(context: Context, status: Int): String {
        return if (status >= 0 && status < STATUS_RES_IDS.size) {
            context.getString(STATUS_RES_IDS[status])
        } else {
            ""
        }
    }

    /**
     * 获取状态
     */
    fun getStatus(user: User, bfr: Float?, rom: Float?): Int {
        // user.sex is dereferenced with !! before the readings are checked, so a null sex throws
        // even when bfr or rom is missing. Both section arrays need at least three entries because
        // indexes 1 and 2 are read.
        val sectionsBfr: FloatArray = StandardHealthUtil.getInstance().getBFRStandardSection(user.sex!!.toInt(), TimeUtils.getAge(user.birthday))
        val sectionsRA: FloatArray = StandardHealthUtil.getInstance().getMuscleRateStandardSection(user.sex!!.toInt())
        return if (bfr == null || rom == null || bfr == 0f || rom == 0f) {
            -1
        } else {
            // The body-fat band picks a row of three: below sectionsBfr[1] gives 6 to 8, below
            // sectionsBfr[2] gives 3 to 5, otherwise 0 to 2. The muscle band then adds 0, 1 or 2.
            // For example, low fat with rom at or above sectionsRA[2] gives 8, the last label in
            // STATUS_RES_IDS.
            if (bfr < sectionsBfr[1]) {
                if (rom < sectionsRA[1]) {
                    6
                } else if (rom < sectionsRA[2]) {
                    7
                } else {
                    8
                }
            } else if (bfr < sectionsBfr[2]) {
                if (rom < sectionsRA[1]) {
                    3
                } else if (rom < sectionsRA[2]) {
                    4
                } else {
                    5
                }
            } else {
                if (rom < sectionsRA[1]) {
                    0
                } else if (rom < sectionsRA[2]) {
                    1
                } else {
                    2
                }
            }
        }
    }

    /**
     * 获取状态颜色
     */
    fun getCurStatusColor(): Int {
        return Color.BLACK
    }


    val TIPS_ID: Int = R.string.broad_body_fat_scale_body_type_description_title

    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_body_type_title

    // 状态的Id
    val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_type_judge_recessive_obesity
            , R.string.broad_body_fat_scale_type_judge_overweight
            , R.string.broad_body_fat_scale_type_judge_muscular_overweight
            , R.string.broad_body_fat_scale_type_judge_lack_of_exercise
            , R.string.broad_body_fat_scale_type_judge_stadard
            , R.string.broad_body_fat_scale_type_judge_standard_muscle
            , R.string.broad_body_fat_scale_type_judge_thin
            , R.string.broad_body_fat_scale_type_judge_thinish_muscle
            , R.string.broad_body_fat_scale_type_judge_strong_muscular)
}
