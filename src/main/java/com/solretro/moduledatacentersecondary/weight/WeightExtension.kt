/*
 * Turns one stored weighing record into the rows shown on a body-data screen, using helpers for
 * units, number display, time labels and health status. Each row's status comes from
 * getIntervalIndex, which places a value against a FloatArray of interval boundaries. That array
 * is the one stored on the record, or a default from StandardHealthUtil built from the user's sex,
 * age, height or weight. The same index selects both a label from a Context string array and a
 * color from one of the color lists above, so the order of each array and its color list must
 * match.
 */
package com.solretro.moduledatacentersecondary.weight

import android.content.Context
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils
import java.util.Calendar
import java.util.Locale

// 状态文字颜色：第一组
val statusColors1 = listOf(
    R.color.user_data_weight_one,
    R.color.user_data_weight_two,
    R.color.user_data_weight_three,
    R.color.user_data_weight_four
)

// 状态文字颜色：第二组
val statusColors2 = listOf(
    R.color.user_data_weight_one,
    R.color.user_data_weight_two,
    R.color.user_data_weight_two_deep
)

// 体内年龄状态文字颜色
val bodyAgeStatusColors = listOf(
    R.color.user_data_weight_two_deep,
    R.color.user_data_weight_two,
    R.color.user_data_weight_three
)

// 内脏脂肪状态文字颜色
val uviStatusColors = listOf(
    R.color.user_data_weight_two,
    R.color.user_data_weight_three,
    R.color.user_data_weight_four
)

// 皮下脂肪状态文字颜色
val sfrStatusColors = listOf(
    R.color.user_data_weight_one,
    R.color.user_data_weight_two,
    R.color.user_data_weight_three
)

/**
 * 根据重量单位编号返回单位字符串，未知编号返回 kg
 */
val Int.weightUnit: String
    get() {
        // Codes 1 to 6 map to their unit strings, and anything else, including 0 or a negative
        // code, falls back to kg; codes 2 and 4 give compound units joined by a colon.
        return when (this) {
            1 -> "斤"
            2 -> "lb:oz"
            3 -> "oz"
            4 -> "st:lb"
            5 -> "g"
            6 -> "lb"
            else -> "kg"
        }
    }


/**
 * 获取数据对应的单位
 */
fun WeightDataType.getUnit(weightUnit: String): String {
    // The when has no else branch, so it must cover every WeightDataType constant and a new
    // constant will not compile until it is mapped here.
    return when (this) {
        WeightDataType.WEIGHT, WeightDataType.BM -> weightUnit
        WeightDataType.BMI, WeightDataType.BODY_AGE, WeightDataType.UVI -> ""
        WeightDataType.BFR, WeightDataType.ROM, WeightDataType.VWC, WeightDataType.PP, WeightDataType.SFR -> "%"
        WeightDataType.BMR -> "Kcal"
    }
}

/**
 * 数据是否显示小数
 */
val WeightDataType.showDecimal: Boolean
    get() {
        // Only BMR, BODY_AGE and UVI reach the else branch, so those three show whole numbers.
        return when (this) {
            WeightDataType.WEIGHT, WeightDataType.BMI, WeightDataType.BFR, WeightDataType.ROM,
            WeightDataType.VWC, WeightDataType.PP, WeightDataType.BM, WeightDataType.SFR -> true
            else -> false
        }
    }

/**
 * Converts the stored weight string from the record's own unit code through AllUnitUtils;
 * toRecordList compares this value, not the raw weight, against the weight interval, so the status
 * does not depend on the display unit.
 */
val UserDataWeightWithBodyIndex.weightKg: Double
    get() {
        return AllUnitUtils.getWeightToKg(weightUnit, weight, 1).toDouble()
    }

/**
 * A missing bone mass, or one that converts to 0, makes this false, and toRecordList then leaves
 * out the BM row.
 */
val UserDataWeightWithBodyIndex.hasBm: Boolean
    get() {
        return bmKg > 0.0
    }

/**
 * Uses the same conversion as weightKg, so bone mass is compared in the same scale whatever unit
 * the record uses.
 */
val UserDataWeightWithBodyIndex.bmKg: Double
    get() {
        return AllUnitUtils.getWeightToKg(weightUnit, bm, 1).toDouble()
    }


/**
 * Depends on vwcValueF, so a null or empty vwc string gives 0 and hides the water row.
 */
val UserDataWeightWithBodyIndex.hasVwc: Boolean
    get() {
        return vwcValueF > 0f
    }

/**
 * A null or empty value is returned unchanged, and a unit-4 value with a colon is kept as typed;
 * any other value is parsed and shown with one decimal, so "55.27" becomes "55.3".
 */
val UserDataWeightWithBodyIndex.vwcValue: String?
    get() {
        val vwcValue = vwc
        if (vwcValue.isNullOrEmpty()) {
            return vwcValue
        }
        // 单位 4 且带 ":" 的值原样返回
        if (weightUnit == 4 && vwcValue.contains(":")) {
            return vwcValue
        }
        // Locale.getDefault() controls the decimal mark, and toFloat throws NumberFormatException
        // on text that is not a number.
        return String.format(Locale.getDefault(), "%.1f", vwcValue.toFloat())
    }

/**
 * This is the numeric form used for the hasVwc check and the interval lookup; only a unit-4 value
 * with a colon goes through AllUnitUtils with mode 2, and plain values are parsed directly.
 */
val UserDataWeightWithBodyIndex.vwcValueF: Float
    get() {
        val vwcValue = vwc
        if (vwcValue.isNullOrEmpty()) {
            return 0f
        }
        if (weightUnit == 4 && vwcValue.contains(":")) {
            return AllUnitUtils.getWeightToKg(weightUnit, vwc, 2).toFloat()
        }
        return vwcValue.toFloat()
    }

/**
 * 根据时间类型获取显示时间值
 * @param type 时间类型：0 月日，1 星期，2 月份
 * @return String 时间标签
 */
fun UserDataWeightWithBodyIndex.getTimeValueByType(type: Int): String {
    // For example, an upload time on a Sunday with type 1 gives "6", and in March with type 2
    // gives "2"; any other type gives an empty label.
    return when (type) {
        0 -> DataCenterTimeUtils.getTimeMD(uploadTime)
        1 -> uploadTime.toWeek.toString()
        2 -> uploadTime.toMonth.toString()
        else -> ""
    }
}

/**
 * 获取一个星期中的哪一天 0-6（周一为 0）
 */
val Long.toWeek: Int
    get() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 2 makes
        // Monday 0 and Saturday 5, while Sunday becomes -1 and is remapped to 6.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        val i = calendar.get(Calendar.DAY_OF_WEEK) - 2
        return if (i == -1) 6 else i
    }


/**
 * 获取一个月中的哪一天 0-30
 */
val Long.toDay: Int
    get() {
        // DAY_OF_MONTH starts at 1, so subtracting 1 gives 0 for the first day of the month and 30
        // for the 31st.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        return calendar.get(Calendar.DAY_OF_MONTH) - 1
    }


/**
 * 获取一年中的哪一个月 0-11
 */
val Long.toMonth: Int
    get() {
        // Calendar.MONTH is already zero-based, so January is 0 and December is 11 with no
        // adjustment.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        return calendar.get(Calendar.MONTH)
    }


/**
 * Each of these getters reads the string array from resources again on every access, which is why
 * toRecordList reads each one only once at its start.
 */
val Context.weightStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_weight_status)
    }

val Context.bfrStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_bfr_status)
    }


val Context.romStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_rom_status)
    }

val Context.bodyAgeStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_bodyage_status)
    }

val Context.uviStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_visceralfat_status)
    }

val Context.sfrStatus: Array<String>
    get() {
        return resources.getStringArray(R.array.frame_Subcutaneousfat_status)
    }


/**
 * The weight row is always added first; every other row is added only when its has flag is true,
 * and the row whose type equals the argument is marked selected.
 */
fun UserDataWeightWithBodyIndex.toRecordList(context: Context, user: User?, type: WeightDataType): List<WeightRecordBean> {
    val weightStatusArray = context.weightStatus
    val bfrStatusArray = context.bfrStatus
    val romStatusArray = context.romStatus
    val bodyAgeStatusArray = context.bodyAgeStatus
    val uviStatusArray = context.uviStatus
    val sfrStatusArray = context.sfrStatus


    val list = mutableListOf<WeightRecordBean>()

    // A null user falls back to height unit 0, height "170", sex 1 and birthday "1990/01/01"; a
    // height unit that is not a number also becomes 0.
    val userHeightUnit = user?.heightUnit?.toIntOrNull() ?: 0
    val userHeight = user?.height ?: "170"
    val userSex = user?.sex ?: 1
    val userBirthday = user?.birthday ?: "1990/01/01"

    // ---------- 体重 ----------
    val weightStandardSection = if (weightIntervalF.isEmpty()) {
        StandardHealthUtil.getInstance().getWeightStandardSection(userHeightUnit, userHeight, 1)
    } else {
        weightIntervalF
    }
    // This call uses the default maxIndex of 3, which matches the four colors in statusColors1; an
    // index of -1 gives an empty status and the first color.
    val weightIdx = weightKg.toFloat().getIntervalIndex(weightStandardSection)
    list.add(
        WeightRecordBean(
            title = R.string.weight,
            value = weight,
            unit = weightUnit.weightUnit,
            status = if (weightIdx == -1) "" else weightStatusArray[weightIdx],
            statusColor = statusColors1[if (weightIdx == -1) 0 else weightIdx],
            selected = type == WeightDataType.WEIGHT,
            type = WeightDataType.WEIGHT
        )
    )

    // ---------- BMI ----------
    if (hasBmi) {
        // BMI has no unit and, like weight, uses weightStatusArray and statusColors1; its default
        // interval depends on sex and on the age computed from the birthday.
        val bmiStandardSection = if (bmiIntervalF.isEmpty()) {
            StandardHealthUtil.getInstance().getBMIStandardSection(
                userSex,
                TimeUtils.getAge(userBirthday)
            )
        } else {
            bmiIntervalF

        }
        val bmiVal = bmi
        // If bmi is null, getIntervalIndex treats it as 0.
        val bmiIdx = bmiVal.getIntervalIndex(bmiStandardSection)
        list.add(
            WeightRecordBean(
                title = R.string.user_data_bodyfat_bmi_title,
                value = bmiValue,
                status = if (bmiIdx == -1) "" else weightStatusArray[bmiIdx],
                statusColor = statusColors1[if (bmiIdx == -1) 0 else bmiIdx],
                selected = type == WeightDataType.BMI,
                type = WeightDataType.BMI
            )
        )
    }

    // ---------- BFR ----------
    if (hasBfr) {
        // Body fat uses its own labels but keeps the default maxIndex of 3 and the four-color
        // group.
        val bfrStandardSection = if (bfrIntervalF.isEmpty())
            StandardHealthUtil.getInstance().getBFRStandardSection(
                userSex, TimeUtils.getAge(userBirthday)
            ) else bfrIntervalF
        val bfrVal = bfr
        val bfrIdx = bfrVal.getIntervalIndex(bfrStandardSection)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_bfr,
                value = bfrValue,
                unit = "%",
                status = if (bfrIdx == -1) "" else bfrStatusArray[bfrIdx],
                statusColor = statusColors1[if (bfrIdx == -1) 0 else bfrIdx],
                selected = type == WeightDataType.BFR,
                type = WeightDataType.BFR
            )
        )
    }

    // ---------- ROM ----------
    if (hasRom) {
        val muscleRateStandardSection = if (romIntervalF.isEmpty()) {
            StandardHealthUtil.getInstance().getMuscleRateStandardSection(userSex)
        } else {
            romIntervalF
        }
        val romVal = rom
        // Here maxIndex is the last label index, so a value above the top boundary is capped to
        // the last label; for example, with three labels and a four-boundary interval, the top
        // bucket gives 2.
        val romIdx = romVal.getIntervalIndex(muscleRateStandardSection, romStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_muscle_rate,
                value = romValue,
                unit = "%",
                status = if (romIdx == -1) "" else romStatusArray[romIdx],
                statusColor = statusColors2[if (romIdx == -1) 0 else romIdx],
                selected = type == WeightDataType.ROM,
                type = WeightDataType.ROM
            )
        )
    }

    // ---------- VWC (水分含量) ----------
    if (hasVwc) {
        val waterStandardSection = if (vwcIntervalF.isEmpty()) {
            StandardHealthUtil.getInstance().getWaterStandardSection(userSex)
        } else {
            vwcIntervalF
        }
        // vwcValueF has already converted colon-style unit-4 values, while the displayed text
        // still comes from vwcValue.
        val vwcVal: Float? = vwcValueF
        // Water, protein, BMR and bone mass all reuse romStatusArray for both their labels and
        // their cap, and statusColors2 for their colors.
        val vwcIdx = vwcVal.getIntervalIndex(waterStandardSection, romStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_moisture_content,
                value = vwcValue ?: "",
                unit = "%",
                status = if (vwcIdx == -1) "" else romStatusArray[vwcIdx],
                statusColor = statusColors2[if (vwcIdx == -1) 0 else vwcIdx],
                selected = type == WeightDataType.VWC,
                type = WeightDataType.VWC
            )
        )
    }

    // ---------- PP (蛋白质率) ----------
    if (hasPp) {

        val proteinRateStandardSection = if (ppIntervalF.isEmpty()) {
            StandardHealthUtil.getInstance().getProteinRateStandardSection(userSex)
        } else {
            ppIntervalF
        }
        val ppVal = pp
        val ppIdx = ppVal.getIntervalIndex(proteinRateStandardSection, romStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_protein_rate,
                value = ppValue,
                unit = "%",
                status = if (ppIdx == -1) "" else romStatusArray[ppIdx],
                statusColor = statusColors2[if (ppIdx == -1) 0 else ppIdx],
                selected = type == WeightDataType.PP,
                type = WeightDataType.PP
            )
        )
    }

    // ---------- BMR ----------
    if (hasBmr) {
        val bmrStandardSection = if (bmrIntervalF.isEmpty()) {
            // The default BMR interval also depends on body weight in kilograms, so it changes
            // with each record's weight.
            StandardHealthUtil.getInstance().getBmrStandardSection(
                userSex, TimeUtils.getAge(userBirthday), weightKg.toFloat()
            )
        } else {
            bmrIntervalF
        }
        val bmrVal = bmr
        val bmrIdx = bmrVal.getIntervalIndex(bmrStandardSection, romStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_bmr,
                value = bmrValue,
                unit = "Kcal",
                status = if (bmrIdx == -1) "" else romStatusArray[bmrIdx],
                statusColor = statusColors2[if (bmrIdx == -1) 0 else bmrIdx],
                selected = type == WeightDataType.BMR,
                type = WeightDataType.BMR
            )
        )
    }

    // ---------- BM (骨量) ----------
    if (hasBm) {
        val bmStandardSection = if (bmIntervalF.isEmpty())
            StandardHealthUtil.getInstance()
                .getBmStandardSection(userSex, weightKg.toFloat())
        else bmIntervalF

        // Bone mass is compared in converted form through bmKg, while the row shows the raw bm
        // string with the weight unit label.
        val bmVal: Float? = bmKg.toFloat()
        val bmIdx = bmVal.getIntervalIndex(bmStandardSection, romStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_bone_mass,
                value = bm ?: "",
                unit = weightUnit.weightUnit,
                status = if (bmIdx == -1) "" else romStatusArray[bmIdx],
                statusColor = statusColors2[if (bmIdx == -1) 0 else bmIdx],
                selected = type == WeightDataType.BM,
                type = WeightDataType.BM
            )
        )
    }

    // ---------- BODY_AGE (体内年龄) ----------
    if (hasBodyAge) {
        val bodyAgeStandardSection = if (bodyAgeIntervalF.isEmpty()) {
            // The default body-age interval depends only on the user's age, and its index picks
            // from bodyAgeStatusArray and bodyAgeStatusColors.
            StandardHealthUtil.getInstance().getBodyAgeStandardSection(TimeUtils.getAge(userBirthday))
        } else {
            bodyAgeIntervalF
        }
        val bodyAgeVal = bodyAge
        val bodyAgeIdx = bodyAgeVal.getIntervalIndex(bodyAgeStandardSection, bodyAgeStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.data_center_body_index_body_age,
                value = bodyAgeValue,
                status = if (bodyAgeIdx == -1) "" else bodyAgeStatusArray[bodyAgeIdx],
                statusColor = bodyAgeStatusColors[if (bodyAgeIdx == -1) 0 else bodyAgeIdx],
                selected = type == WeightDataType.BODY_AGE,
                type = WeightDataType.BODY_AGE
            )
        )
    }

    // ---------- UVI (内脏脂肪) ----------
    if (hasUvi) {
        val visceralFatStandardSection = if (uviIntervalF.isEmpty()) {
            // The default visceral-fat interval takes no user data, so all users share it unless
            // the record stores its own.
            StandardHealthUtil.getInstance().getVisceralFatStandardSection()
        } else {
            uviIntervalF
        }
        val uviVal = uvi
        val uviIdx = uviVal.getIntervalIndex(visceralFatStandardSection, uviStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_body_index_visceral_fat_index,
                value = uviValue,
                status = if (uviIdx == -1) "" else uviStatusArray[uviIdx],
                statusColor = uviStatusColors[if (uviIdx == -1) 0 else uviIdx],
                selected = type == WeightDataType.UVI ,
                type = WeightDataType.UVI
            )
        )
    }

    // ---------- SFR (皮下脂肪) ----------
    if (hasSfr) {
        val subcutaneousFatStandardSection = if (sfrIntervalF.isEmpty()) {
            // The default subcutaneous-fat interval depends only on sex.
            StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(userSex)
        } else {
            sfrIntervalF
        }
        val sfrVal = sfr
        val sfrIdx = sfrVal.getIntervalIndex(subcutaneousFatStandardSection, sfrStatusArray.size - 1)
        list.add(
            WeightRecordBean(
                title = R.string.frame_data_subcutaneous_fat_percentage,
                value = sfrValue,
                unit = "%",
                status = if (sfrIdx == -1) "" else sfrStatusArray[sfrIdx],
                statusColor = sfrStatusColors[if (sfrIdx == -1) 0 else sfrIdx],
                selected = type == WeightDataType.SFR ,
                type = WeightDataType.SFR
            )
        )
    }

    // The row order is fixed: weight, BMI, body fat, muscle, water, protein, BMR, bone mass, body
    // age, visceral fat and subcutaneous fat.
    return list
}


/**
 * The checks run in order: an empty interval gives 0, a value below the first boundary gives 0,
 * and an all-zero interval gives -1, so a negative value against all zeros still returns 0; a null
 * value counts as 0.
 */
fun Float?.getIntervalIndex(interval: FloatArray, maxIndex: Int = 3): Int {
    val safeValue = this ?: 0f
    // 分段为空，返回0
    if (interval.isEmpty()) {
        return 0
    }
    // 检测值小于分段起始，返回0
    if (safeValue < interval[0]) {
        return 0
    }
    // 分段全为 0 时返回 -1
    if (interval.isAllZero()) {
        return -1
    }
    // Buckets are half-open, so with [18.5, 24, 28] the value 20 gives 0, 24 gives 1 and 25 gives
    // 1.
    for (i in 0 until interval.size - 1) {
        if (safeValue >= interval[i] && safeValue < interval[i + 1]) {
            return i
        }
    }
    // 处在最大值范围的
    return if (interval.size <= maxIndex) interval.size else maxIndex
}

/**
 * An empty array also counts as all zero, but getIntervalIndex returns before this check when the
 * interval is empty.
 */
fun FloatArray.isAllZero(): Boolean {
    return all { it == 0f }
}
