/*
 * Converts dual-frequency eight-electrode impedance readings into a request bean, and maps the
 * returned result item back onto an EightBodyFatBean. isValid gates toReqDualEightBean. The list
 * must hold one 20kHz entry and one 100kHz entry, and the request takes one value per body segment
 * from each. The two reverse mappers change the bean they are given and return that same instance.
 * toEightBodyFatBean overwrites the headline metrics, while to0068EightBodyFatBean fills four of
 * them only where the measured value is 0. arrayToStr and strToArray turn float arrays into
 * comma-joined text for storage and back.
 */
package zalvotia.net.eightscale.Utils

import zalvotia.net.eightscale.Bean.DualEightAdcBean
import zalvotia.net.eightscale.EightBodyFatBean
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.httplib.device.dualEight.ReqDualEightBean
import com.normevik.httplib.device.dualEight.ReqDualEightItemBean
import com.normevik.modulebase.config.DeviceConfig
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.TimeUtils
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 八电极扩展函数
 */

/**
 * 判断阻抗数据是否有效：必须正好2组，包含20kHz和100kHz，且至少有一组有效
 */
fun MutableList<DualEightAdcBean>?.isValid(): Boolean {
    // The receiver is nullable so callers can test a list they may not have, and null counts as
    // invalid rather than throwing.
    if (null == this) {
        return false
    }
    if (isEmpty()) {
        return false
    }
    // Any count other than exactly two is rejected before the frequency checks, so three entries
    // fail even if the 20kHz and 100kHz entries are both present.
    if (size != 2) {
        return false
    }
    // Each elvis returns false from isValid itself when no entry matches, and the three checks run
    // in order.
    this.firstOrNull { it.is20kHz() } ?: return false
    this.firstOrNull { it.is100kHz() } ?: return false
    // Only one entry needs to pass its own isValid. For example, an invalid 20kHz entry with a
    // valid 100kHz entry still makes the list valid.
    this.firstOrNull { it.isValid() } ?: return false
    return true
}

/**
 * @param user 用户
 * @param bodyFatBean  身体测量数据实例
 * @param device 设备
 * 双频阻抗数据转成请求参数
 * @return 返回DualEightBean的Bean
 */
fun MutableList<DualEightAdcBean>?.toReqDualEightBean(user: User?, bodyFatBean: EightBodyFatBean?, device: Device?): ReqDualEightBean? {
    // Every missing input gives null instead of an exception. The isValid call also ensures that
    // the first calls below find a matching entry.
    if (user == null || device == null || bodyFatBean == null || this == null || !this.isValid()) {
        return null
    }
    //单位
    val heightUnit = user.heightUnit.toInt()//身高单位
    //int类型-身高 用于计算
    val heightToCm =  AllUnitUtils.getHeightToCm(heightUnit,user.height, 1);
    //体重
    val weight = AllUnitUtils.getWeightToKg(bodyFatBean.weightUnit, bodyFatBean.weight, bodyFatBean.weightPoint)
    //年龄
    val age = TimeUtils.getAge(user.birthday).toString()
    // isValid already found an entry for each of these predicates, so first resolves to those same
    // entries here.
    val bean20Khz = this.first { it.is20kHz() }
    val bean100Khz = this.first { it.is100kHz() }
    // Height is sent in cm and weight in kg after unit conversion. Every impedance is sent as a
    // string, and each trunk value comes from the entry's adcBody field.
    return ReqDualEightBean(
        age = age,
        sex = user.sex.toString(),
        subUserId = user.subUserId.toString(),
        weight = weight,
        height = heightToCm,
        deviceType = device.vid,
        z20KHzLeftArm = bean20Khz.adcLeftArm.toString(),
        z100KHzLeftArm = bean100Khz.adcLeftArm.toString(),
        z20KHzLeftLeg = bean20Khz.adcLeftLeg.toString(),
        z100KHzLeftLeg = bean100Khz.adcLeftLeg.toString(),
        z20KHzTrunk = bean20Khz.adcBody.toString(),
        z100KHzTrunk = bean100Khz.adcBody.toString(),
        z20KHzRightArm = bean20Khz.adcRightArm.toString(),
        z100KHzRightArm = bean100Khz.adcRightArm.toString(),
        z20KHzRightLeg = bean20Khz.adcRightLeg.toString(),
        z100KHzRightLeg = bean100Khz.adcRightLeg.toString(),
    )
}

/**
 *
 *  把ReqDualEightItemBean 转为 测量数据参数
 * @param eightBodyFatBean
 */
fun ReqDualEightItemBean.toEightBodyFatBean(eightBodyFatBean: EightBodyFatBean): EightBodyFatBean {
    //体重-kg
    val weight = AllUnitUtils.getWeightToKg(eightBodyFatBean.weightUnit, eightBodyFatBean.weight, eightBodyFatBean.weightPoint).toFloat()
    // Unlike to0068EightBodyFatBean, this copies every headline metric unconditionally and
    // discards any value measured on the device.
    eightBodyFatBean.bmi = bmi
    eightBodyFatBean.bfr = bodyFatRate
    eightBodyFatBean.sfr = bodyFatSubCutRate
    eightBodyFatBean.uvi = vfal
    eightBodyFatBean.rom = muscleRate
    eightBodyFatBean.bmr = bmr
    // Mass fields are converted from kg into the bean's weightUnit, while the matching *Kg fields
    // further down keep kilograms.
    eightBodyFatBean.bm = UnitUtil.KgtoOther(boneKg, eightBodyFatBean.weightUnit)
    // Water is stored as a percentage of body weight in kg, rounded to one decimal. With
    // Locale.ROOT the formatted text uses '.' as the decimal separator, so toFloat can parse it
    // back. For example, 36.0 kg water at 60 kg body weight gives "60.0", stored as 60.0.
    eightBodyFatBean.vwc = String.format(Locale.ROOT, "%.1f", waterKg / weight * 100).toFloat()
    eightBodyFatBean.bodyAge = bodyAge
    // Protein uses the same rule as water. For example, 10.5 kg protein at 60 kg body weight gives
    // 17.5.
    eightBodyFatBean.pp = String.format(Locale.ROOT, "%.1f", proteinKg / weight * 100).toFloat()

    // The 20kHz decoded impedance is used when is20kHzAdcValid() is true, otherwise the 100kHz
    // value, rounded to the nearest int. For example, 412.6 becomes 413. All five segments below
    // follow the same rule.
    eightBodyFatBean.adcLeftHand = if (is20kHzAdcValid()) z20KhzLeftArmDeCode.roundToInt() else z100KhzLeftArmDeCode.roundToInt()
    eightBodyFatBean.adcLeftFoot = if (is20kHzAdcValid()) z20KhzLeftLegDeCode.roundToInt() else z100KhzLeftLegDeCode.roundToInt()
    eightBodyFatBean.adcRightHand = if (is20kHzAdcValid()) z20KhzRightArmDeCode.roundToInt() else z100KhzRightArmDeCode.roundToInt()
    eightBodyFatBean.adcRightFoot = if (is20kHzAdcValid()) z20KhzRightLegDeCode.roundToInt() else z100KhzRightLegDeCode.roundToInt()
    eightBodyFatBean.adcBody = if (is20kHzAdcValid()) z20KhzTrunkDeCode.roundToInt() else z100KhzTrunkDeCode.roundToInt()
    // The combined hand and foot values are sums of the rounded left and right values. For
    // example, 300 + 310 gives 610.
    eightBodyFatBean.adcHand = eightBodyFatBean.adcLeftHand + eightBodyFatBean.adcRightHand
    eightBodyFatBean.adcFoot = eightBodyFatBean.adcLeftFoot + eightBodyFatBean.adcRightFoot

    eightBodyFatBean.fatMassLeftTop = UnitUtil.KgtoOther(bodyFatKgLeftArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassRightTop = UnitUtil.KgtoOther(bodyFatKgRightArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassLeftBottom = UnitUtil.KgtoOther(bodyFatKgLeftLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassRightBottom = UnitUtil.KgtoOther(bodyFatKgRightLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassBody = UnitUtil.KgtoOther(bodyFatKgTrunk, eightBodyFatBean.weightUnit)

    // The kilogram copies are stored as received, whatever the bean's display unit is.
    eightBodyFatBean.fatMassLeftTopKg = bodyFatKgLeftArm
    eightBodyFatBean.fatMassRightTopKg = bodyFatKgRightArm
    eightBodyFatBean.fatMassLeftBottomKg = bodyFatKgLeftLeg
    eightBodyFatBean.fatMassRightBottomKg = bodyFatKgRightLeg
    eightBodyFatBean.fatMassBodyKg = bodyFatKgTrunk


    eightBodyFatBean.musleMassLeftTop = UnitUtil.KgtoOther(muscleKgLeftArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassRightTop = UnitUtil.KgtoOther(muscleKgRightArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassLeftBottom = UnitUtil.KgtoOther(muscleKgLeftLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassRightBottom = UnitUtil.KgtoOther(muscleKgRightLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassBody = UnitUtil.KgtoOther(muscleKgTrunk, eightBodyFatBean.weightUnit)


    eightBodyFatBean.muscleMassLeftTopKg = muscleKgLeftArm
    eightBodyFatBean.muscleMassRightTopKg = muscleKgRightArm
    eightBodyFatBean.muscleMassLeftBottomKg = muscleKgLeftLeg
    eightBodyFatBean.muscleMassRightBottomKg = muscleKgRightLeg
    eightBodyFatBean.muscleMassBodyKg = muscleKgTrunk

    eightBodyFatBean.skeletalMuscleMass = skeletalMuscleKg

    // exercisePlanner is stored as its toString text, not as a structured value.
    eightBodyFatBean.exercisePlanner = exercisePlanner.toString()

    eightBodyFatBean.bodyFatKgCon = bodyFatKgCon
    eightBodyFatBean.muscleKgCon = muscleKgCon
    eightBodyFatBean.waterKg = waterKg
    eightBodyFatBean.cellMassKg = cellMassKg
    eightBodyFatBean.waterECWKg = waterECWKg
    eightBodyFatBean.waterICWKg = waterICWKg
    eightBodyFatBean.mineralKg = mineralKg
    eightBodyFatBean.whr = whr
    eightBodyFatBean.obesity = obesity
    eightBodyFatBean.dci = dci
    // The standard ranges are stored as comma-joined text. strToArray only reads such text back
    // when it holds exactly two values.
    eightBodyFatBean.mineralKgStand = arrayToStr(mineralKgStand)
    eightBodyFatBean.waterECWKgStand = arrayToStr(waterECWKgStand)
    eightBodyFatBean.cellMassKgStand = arrayToStr(cellMassKgStand)
    eightBodyFatBean.waterICWKgStand = arrayToStr(waterICWKgStand)
    eightBodyFatBean.bodyScore = bodyScore

    //部位脂肪率
    eightBodyFatBean.fatMassRightTopRate = bodyFatRateRightArm
    eightBodyFatBean.fatMassLeftTopRate = bodyFatRateLeftArm
    eightBodyFatBean.fatMassRightBottomRate = bodyFatRateRightLeg
    eightBodyFatBean.fatMassLeftBottomRate = bodyFatRateLeftLeg
    eightBodyFatBean.fatMassBodyRate = bodyFatRateTrunk
    //部位肌肉率
    eightBodyFatBean.musleMassRightTopRate = muscleRateRightArm
    eightBodyFatBean.musleMassLeftTopRate = muscleRateLeftArm
    eightBodyFatBean.musleMassRightBottomRate = muscleRateRightLeg
    eightBodyFatBean.musleMassLeftBottomRate = muscleRateLeftLeg
    eightBodyFatBean.musleMassBodyRate = muscleRateTrunk
    //r值
    eightBodyFatBean.z20KhzLeftArmDeCode = z20KhzLeftArmDeCode
    eightBodyFatBean.z20KhzRightArmDeCode = z20KhzRightArmDeCode
    eightBodyFatBean.z20KhzLeftLegDeCode = z20KhzLeftLegDeCode
    eightBodyFatBean.z20KhzRightLegDeCode = z20KhzRightLegDeCode
    eightBodyFatBean.z20KhzTrunkDeCode = z20KhzTrunkDeCode
    eightBodyFatBean.z100KhzLeftArmDeCode = z100KhzLeftArmDeCode
    eightBodyFatBean.z100KhzRightArmDeCode = z100KhzRightArmDeCode
    eightBodyFatBean.z100KhzLeftLegDeCode = z100KhzLeftLegDeCode
    eightBodyFatBean.z100KhzRightLegDeCode = z100KhzRightLegDeCode
    eightBodyFatBean.z100KhzTrunkDeCode = z100KhzTrunkDeCode
    return eightBodyFatBean
}

/**
 * 测量的数据为0时才用服务器数据补全
 *  把ReqDualEightItemBean 转为 测量数据参数
 * @param eightBodyFatBean
 */
fun ReqDualEightItemBean.to0068EightBodyFatBean(eightBodyFatBean: EightBodyFatBean): EightBodyFatBean {
    //体重-kg
    val weight = AllUnitUtils.getWeightToKg(eightBodyFatBean.weightUnit, eightBodyFatBean.weight, eightBodyFatBean.weightPoint).toFloat()
    // Only sfr, uvi, bodyAge and pp are filled, and only when the measured value is exactly 0.
    // bmi, bfr, rom, bmr, bm and vwc are not touched by this function.
    if (eightBodyFatBean.sfr == 0f) {
        eightBodyFatBean.sfr = bodyFatSubCutRate
    }
    if (eightBodyFatBean.uvi == 0f) {
        eightBodyFatBean.uvi = vfal
    }
    if (eightBodyFatBean.bodyAge == 0) {
        eightBodyFatBean.bodyAge = bodyAge
    }
    if (eightBodyFatBean.pp == 0f) {
        // This uses the same percentage and one-decimal rounding as toEightBodyFatBean, but runs
        // only when no protein value was measured.
        eightBodyFatBean.pp = String.format(Locale.ROOT, "%.1f", proteinKg / weight * 100).toFloat()
    }
    // From here on every field is overwritten unconditionally, exactly as in toEightBodyFatBean,
    // using the same 20kHz-or-100kHz choice.
    eightBodyFatBean.adcLeftHand = if (is20kHzAdcValid()) z20KhzLeftArmDeCode.roundToInt() else z100KhzLeftArmDeCode.roundToInt()
    eightBodyFatBean.adcLeftFoot = if (is20kHzAdcValid()) z20KhzLeftLegDeCode.roundToInt() else z100KhzLeftLegDeCode.roundToInt()
    eightBodyFatBean.adcRightHand = if (is20kHzAdcValid()) z20KhzRightArmDeCode.roundToInt() else z100KhzRightArmDeCode.roundToInt()
    eightBodyFatBean.adcRightFoot = if (is20kHzAdcValid()) z20KhzRightLegDeCode.roundToInt() else z100KhzRightLegDeCode.roundToInt()
    eightBodyFatBean.adcBody = if (is20kHzAdcValid()) z20KhzTrunkDeCode.roundToInt() else z100KhzTrunkDeCode.roundToInt()
    eightBodyFatBean.adcHand = eightBodyFatBean.adcLeftHand + eightBodyFatBean.adcRightHand
    eightBodyFatBean.adcFoot = eightBodyFatBean.adcLeftFoot + eightBodyFatBean.adcRightFoot

    eightBodyFatBean.fatMassLeftTop = UnitUtil.KgtoOther(bodyFatKgLeftArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassRightTop = UnitUtil.KgtoOther(bodyFatKgRightArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassLeftBottom = UnitUtil.KgtoOther(bodyFatKgLeftLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassRightBottom = UnitUtil.KgtoOther(bodyFatKgRightLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.fatMassBody = UnitUtil.KgtoOther(bodyFatKgTrunk, eightBodyFatBean.weightUnit)

    eightBodyFatBean.fatMassLeftTopKg = bodyFatKgLeftArm
    eightBodyFatBean.fatMassRightTopKg = bodyFatKgRightArm
    eightBodyFatBean.fatMassLeftBottomKg = bodyFatKgLeftLeg
    eightBodyFatBean.fatMassRightBottomKg = bodyFatKgRightLeg
    eightBodyFatBean.fatMassBodyKg = bodyFatKgTrunk

    eightBodyFatBean.musleMassLeftTop = UnitUtil.KgtoOther(muscleKgLeftArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassRightTop = UnitUtil.KgtoOther(muscleKgRightArm, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassLeftBottom = UnitUtil.KgtoOther(muscleKgLeftLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassRightBottom = UnitUtil.KgtoOther(muscleKgRightLeg, eightBodyFatBean.weightUnit)
    eightBodyFatBean.musleMassBody = UnitUtil.KgtoOther(muscleKgTrunk, eightBodyFatBean.weightUnit)


    eightBodyFatBean.muscleMassLeftTopKg = muscleKgLeftArm
    eightBodyFatBean.muscleMassRightTopKg = muscleKgRightArm
    eightBodyFatBean.muscleMassLeftBottomKg = muscleKgLeftLeg
    eightBodyFatBean.muscleMassRightBottomKg = muscleKgRightLeg
    eightBodyFatBean.muscleMassBodyKg = muscleKgTrunk
    eightBodyFatBean.skeletalMuscleMass = skeletalMuscleKg
    eightBodyFatBean.exercisePlanner = exercisePlanner.toString()

    eightBodyFatBean.bodyFatKgCon = bodyFatKgCon
    eightBodyFatBean.muscleKgCon = muscleKgCon
    eightBodyFatBean.waterKg = waterKg
    eightBodyFatBean.cellMassKg = cellMassKg
    eightBodyFatBean.waterECWKg = waterECWKg
    eightBodyFatBean.waterICWKg = waterICWKg
    eightBodyFatBean.mineralKg = mineralKg
    eightBodyFatBean.whr = whr
    eightBodyFatBean.obesity = obesity
    eightBodyFatBean.dci = dci
    eightBodyFatBean.mineralKgStand = arrayToStr(mineralKgStand)
    eightBodyFatBean.waterECWKgStand = arrayToStr(waterECWKgStand)
    eightBodyFatBean.cellMassKgStand = arrayToStr(cellMassKgStand)
    eightBodyFatBean.waterICWKgStand = arrayToStr(waterICWKgStand)
    eightBodyFatBean.bodyScore = bodyScore
    //部位脂肪率
    eightBodyFatBean.fatMassRightTopRate = bodyFatRateRightArm
    eightBodyFatBean.fatMassLeftTopRate = bodyFatRateLeftArm
    eightBodyFatBean.fatMassRightBottomRate = bodyFatRateRightLeg
    eightBodyFatBean.fatMassLeftBottomRate = bodyFatRateLeftLeg
    eightBodyFatBean.fatMassBodyRate = bodyFatRateTrunk
    //部位肌肉率
    eightBodyFatBean.musleMassRightTopRate = muscleRateRightArm
    eightBodyFatBean.musleMassLeftTopRate = muscleRateLeftArm
    eightBodyFatBean.musleMassRightBottomRate = muscleRateRightLeg
    eightBodyFatBean.musleMassLeftBottomRate = muscleRateLeftLeg
    eightBodyFatBean.musleMassBodyRate = muscleRateTrunk
    //r值
    eightBodyFatBean.z20KhzLeftArmDeCode = z20KhzLeftArmDeCode
    eightBodyFatBean.z20KhzRightArmDeCode = z20KhzRightArmDeCode
    eightBodyFatBean.z20KhzLeftLegDeCode = z20KhzLeftLegDeCode
    eightBodyFatBean.z20KhzRightLegDeCode = z20KhzRightLegDeCode
    eightBodyFatBean.z20KhzTrunkDeCode = z20KhzTrunkDeCode
    eightBodyFatBean.z100KhzLeftArmDeCode = z100KhzLeftArmDeCode
    eightBodyFatBean.z100KhzRightArmDeCode = z100KhzRightArmDeCode
    eightBodyFatBean.z100KhzLeftLegDeCode = z100KhzLeftLegDeCode
    eightBodyFatBean.z100KhzRightLegDeCode = z100KhzRightLegDeCode
    eightBodyFatBean.z100KhzTrunkDeCode = z100KhzTrunkDeCode
    return eightBodyFatBean
}

/**
 * 是否为双电极的设备（类型82或104）
 */
fun Device?.isDual(): Boolean {
    // A null device is never dual, so this returns false.
    if (null != this) {
        // Exactly two DeviceConfig type constants count as dual; any other type gives false.
        if (this.type == DeviceConfig.DUAL_EIGHT_BODY_FAT_SCALE || this.type == DeviceConfig.DUAL_EIGHT_BODY_FAT_SCALE_MCU) {
            return true
        }
    }
    return false
}

/**
 * 系列数组转String 用于数据存储
 */
fun arrayToStr(array: FloatArray?): String {
    // A null array and an empty array both give an empty string.
    var arrayStr = ""
    if (array != null) {
        for (s in array) {
            // Each element is written using Float's own text form followed by a comma. For
            // example, [1.5, 3.0] builds "1.5,3.0,".
            arrayStr += "$s,"
        }
        // The last trailing comma is removed, so "1.5,3.0," becomes "1.5,3.0".
        if (arrayStr.endsWith(",")) {
            arrayStr = arrayStr.substring(0, arrayStr.length - 1)
        }
    }
    return arrayStr
}

/**
 * 系列数组转String 用于数据读取
 */
@JvmName("strToArrayOf")
fun String?.strToArray(): FloatArray = strToArray(this)

/**
 * This always returns a new two-element array that starts as [0.0, 0.0]. Input that is null or not
 * parseable leaves zeros.
 */
fun strToArray(str: String?): FloatArray {
    val floatArray = FloatArray(2)
    try {
        if (str != null) {
            val split = str.split(",")
            // Any text that does not split into exactly two parts is ignored. For example, "1.5"
            // or "1,2,3" both return [0.0, 0.0].
            if (split.size == 2) {
                floatArray[0] = split[0].toFloat()
                floatArray[1] = split[1].toFloat()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return floatArray
}
