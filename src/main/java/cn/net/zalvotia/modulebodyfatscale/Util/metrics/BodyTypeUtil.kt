/*
 * Combines body-fat rate and muscle rate into one of nine body-type indices, each pointing at a
 * label in STATUS_RES_IDS. getStatus puts bfr into one of three bands using bfrArea[1] and
 * bfrArea[2], and puts rom into one of three bands using romArea[1] and romArea[2]. It then
 * returns the grid cell, which getShowStatusStr turns into text.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import android.graphics.Color

import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BodyTypeUtil {

    val TIPS_ID: Int = R.string.body_fat_scale_body_type_description_title
    val TYPE_RES_ID: Int = R.string.body_fat_scale_body_type_title

    const val UNIT_STR: String = ""

    /**
     * The order matters. getStatus returns 0 to 2 for high fat, 3 to 5 for standard fat and 6 to 8
     * for low fat, and each group runs from little to standard to more muscle.
     */
    val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_type_judge_recessive_obesity,
            R.string.body_fat_scale_type_judge_overweight,
            R.string.body_fat_scale_type_judge_muscular_overweight,
            R.string.body_fat_scale_type_judge_lack_of_exercise,
            R.string.body_fat_scale_type_judge_stadard,
            R.string.body_fat_scale_type_judge_standard_muscle,
            R.string.body_fat_scale_type_judge_thin,
            R.string.body_fat_scale_type_judge_thinish_muscle,
            R.string.body_fat_scale_type_judge_strong_muscular
            )

    /**
     * Any index outside the array, including the -1 from getStatus, gives an empty string.
     */
    fun getShowStatusStr(context: Context,status:Int)
            : String =if(status in 0 until STATUS_RES_IDS.size)context.getString(STATUS_RES_IDS[status]) else ""

    /**
     * Only indices 1 and 2 of each section array are read, so both arrays need at least three
     * entries. Example: with bfrArea[1]=10 and bfrArea[2]=20, a bfr of 15 and a rom at or above
     * romArea[2], the result is 5.
     */
    fun getStatus(user:User, bfr:Float?, rom:Float?): Int {
        val bfrArea = StandardHealthUtil.getInstance().getBFRStandardSection(user.sex.toInt(), TimeUtils.getAge(user.birthday))
        val romArea = StandardHealthUtil.getInstance().getMuscleRateStandardSection(user.sex.toInt())
        // A missing or zero reading gives -1. Both section arrays have already been fetched by
        // this point.
        if (bfr == null || rom == null || bfr == 0f || rom == 0f) {
            return -1
        }
        return if (bfr < bfrArea[1]) {
            if (rom < romArea[1]) {//低脂肪+少肌
                6
            } else if (rom < romArea[2]) {//低脂肪+标准
                7
            } else {//低脂肪+多肌
                8
            }
        } else if (bfr < bfrArea[2]) {
            if (rom < romArea[1]) {//标准+少肌
                3
            } else if (rom < romArea[2]) {//标准+标准
                4
            } else {//标准+多肌
                5
            }
        } else {
            if (rom < romArea[1]) {//高脂肪+少肌
                0
            } else if (rom < romArea[2]) {//高脂肪+标准
                1
            } else {//高脂肪+多肌
                2
            }
        }
    }

    /**
     * The colour is the same for every status.
     */
    fun getCurStatusColor()= Color.BLACK
}
