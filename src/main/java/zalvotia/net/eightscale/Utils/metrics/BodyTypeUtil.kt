/*
 * Places a user into one of nine body types by crossing body fat rate with muscle rate, and
 * supplies the label and color for the type. getStatus compares both values with the user's
 * standard boundaries and returns 0..8, or -1 when data is missing. getShowStatusStr turns that
 * index into text and returns an empty string for -1 or any other out-of-range index.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

import android.content.Context
import android.graphics.Color

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

/**
 * 身体类型 相关工具
*/
object BodyTypeUtil {
    /**
     * 文本显示资源、状态
     */
    val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_report_hide_fat,
        R.string.eight_body_fat_scale_report_more_fat,
        R.string.eight_body_fat_scale_report_solid_fat,
        R.string.eight_body_fat_scale_report_lack_muscle,
        R.string.eight_body_fat_scale_report_stand_type,
        R.string.eight_body_fat_scale_report_stand_muscle,
        R.string.eight_body_fat_scale_obesity_level_slim,
        R.string.eight_body_fat_scale_report_thin_muscle,
        R.string.eight_body_fat_scale_report_bodybuilding_muscle
    )

    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_body_type_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_body_type_description_title


    /**
     * 单位文本
     */
    const val UNIT_STR = ""

    /**
     * 获取显示字符串
     */
    fun getShowStatusStr(context: Context, status: Int): String {
        if (status < 0 || status >= STATUS_RES_IDS.size)
            return ""
        return context.getString(STATUS_RES_IDS[status])
    }

    /**
     * 获取颜色、状态 ,返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(user: User, bfr: Float?, rom: Float?): Int {
        // Both boundary arrays are read at indices 1 and 2, so each needs at least three entries;
        // fat boundaries depend on sex and age, muscle boundaries on sex only.
        val bfrStandardSection = StandardHealthUtil.getInstance().getBFRStandardSection(user.sex, TimeUtils.getAge(user.birthday))
        val muscleRateStandardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(user.sex)
        // A null or zero value means no measurement and yields -1.
        if (bfr == null || rom == null || bfr == 0f || rom == 0f)
            return -1
        // Result = 3 × fat row (high fat 0, standard 1, low 2) + muscle column (low 0, standard 1,
        // high 2); e.g. standard fat with high muscle gives 3 + 2 = 5.
        if (bfr < bfrStandardSection[1]) //体脂偏低
        {
            if (rom < muscleRateStandardSection[1]) //偏瘦
                return 6
            else if (rom < muscleRateStandardSection[2])//偏瘦肌肉型
                return 7
            else //健美肌肉型
                return 8
        } else if (bfr < bfrStandardSection[2]) {//体脂标准
            if (rom < muscleRateStandardSection[1]) //缺肌
                return 3
            else if (rom < muscleRateStandardSection[2])//标准型
                return 4
            else //标准肌肉型
                return 5
        } else { //体脂偏高
            return if (rom < muscleRateStandardSection[1]) //隐形肥胖
                0
            else if (rom < muscleRateStandardSection[2])//偏胖
                1
            else //结实型偏胖
                2
        }
    }

    /**
     * 获取显示颜色 - 这里默认只显示黑色
     */
    fun getCurStatusColor(): Int {
        // The status is not consulted, so every body type is drawn in black.
        return Color.BLACK
    }

}
