/*
 * Turns one stored body-composition record into the ordered list of cards that a main screen
 * shows, with one card for each metric that holds a usable value. For each metric, the matching
 * metric util supplies three things in order: a section area built from the user and the weight, a
 * status from the numeric value, and then the color, status text and range sections built from the
 * display string plus that status. Dual devices add more cards: a score, control measures,
 * mineral, cell mass and water cards, body shape, recommended intake and a two-frequency impedance
 * card. Heart and vital cards come from one BM40Data row, fetched by the record's bm40Id and
 * reused throughout, and the record's own heart rate serves as a fallback. Two private helpers
 * turn that row's JSON strings into scatter points and pulse-wave points.
 */
package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.Bean.DualEightDeCodeAdcBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.strToArray
import zalvotia.net.eightscale.Utils.UnitUtil
import zalvotia.net.eightscale.Utils.ValueShowUtil
import zalvotia.net.eightscale.Utils.metrics.ArrhythmiaUtil
import zalvotia.net.eightscale.Utils.metrics.BFRUtil
import zalvotia.net.eightscale.Utils.metrics.BMIUtil
import zalvotia.net.eightscale.Utils.metrics.BloodOxygenSaturationUtil
import zalvotia.net.eightscale.Utils.metrics.BloodPressureUtil
import zalvotia.net.eightscale.Utils.metrics.BmrUtil
import zalvotia.net.eightscale.Utils.metrics.BodyAgeUtil
import zalvotia.net.eightscale.Utils.metrics.BodyShapeUtil
import zalvotia.net.eightscale.Utils.metrics.BodyTypeUtil
import zalvotia.net.eightscale.Utils.metrics.BodyWaterRateUtil
import zalvotia.net.eightscale.Utils.metrics.BoneMassUtil
import zalvotia.net.eightscale.Utils.metrics.CellMassWeightUtil
import zalvotia.net.eightscale.Utils.metrics.ExtracellularWaterUtil
import zalvotia.net.eightscale.Utils.metrics.FatControlMeasureUtil
import zalvotia.net.eightscale.Utils.metrics.FatMassUtil
import zalvotia.net.eightscale.Utils.metrics.FatigueStateUtil
import zalvotia.net.eightscale.Utils.metrics.HealthMetrics
import zalvotia.net.eightscale.Utils.metrics.HealthMetricsUtil
import zalvotia.net.eightscale.Utils.metrics.HeartRateUtil
import zalvotia.net.eightscale.Utils.metrics.HeartRateVariabilityUtil
import zalvotia.net.eightscale.Utils.metrics.IntracellularWaterUtil
import zalvotia.net.eightscale.Utils.metrics.LBMUtil
import zalvotia.net.eightscale.Utils.metrics.LimbsFatUtil
import zalvotia.net.eightscale.Utils.metrics.LimbsMuscleMassIndexUtil
import zalvotia.net.eightscale.Utils.metrics.LimbsMuscleUtil
import zalvotia.net.eightscale.Utils.metrics.MicroCirculationUtil
import zalvotia.net.eightscale.Utils.metrics.MineralWeightUtil
import zalvotia.net.eightscale.Utils.metrics.MuscleControlMeasureUtil
import zalvotia.net.eightscale.Utils.metrics.MuscleMassUtil
import zalvotia.net.eightscale.Utils.metrics.MuscleRateUtil
import zalvotia.net.eightscale.Utils.metrics.ObesityLevelUtil
import zalvotia.net.eightscale.Utils.metrics.ProteinMassUtil
import zalvotia.net.eightscale.Utils.metrics.ProteinRateUtil
import zalvotia.net.eightscale.Utils.metrics.RecommendedIntakeUtil
import zalvotia.net.eightscale.Utils.metrics.RespiratoryRateUtil
import zalvotia.net.eightscale.Utils.metrics.SkeletalMuscleMassUtil
import zalvotia.net.eightscale.Utils.metrics.StandardBodyWeightUtil
import zalvotia.net.eightscale.Utils.metrics.SubcutaneousFatMassUtil
import zalvotia.net.eightscale.Utils.metrics.SubcutaneousFatRateUtil
import zalvotia.net.eightscale.Utils.metrics.VFIUtil
import zalvotia.net.eightscale.Utils.metrics.WaistToHipRatioUtil
import zalvotia.net.eightscale.Utils.metrics.WaterWeightUtil
import zalvotia.net.eightscale.Utils.metrics.WeightControlMeasureUtil
import zalvotia.net.eightscale.Utils.metrics.WeightUtil
import zalvotia.net.eightscale.View.LineChartView
import zalvotia.net.eightscale.View.ScatterPlotView

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.normevik.greendaolib.bean.BM40Data
import com.normevik.greendaolib.bean.EightBodyFatRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.NumUtils

/**
 * Placeholder text that getValueColor treats the same as an empty value, so it gets black text
 * instead of a status color.
 */
private const val noData = "--"
/**
 * The order of the blocks below is the order of the cards on screen. A block adds nothing when its
 * source value is missing, zero or judged null by ValueShowUtil. Only the weight card and the
 * closing description card are added unconditionally, so a record with no other data still returns
 * two cards. isDualDevice turns on the extra dual-device metrics and chooses between the dual and
 * the single impedance card.
 */
fun EightBodyFatRecord.toMainItemBeanList(
    context: Context,
    user: User,
    isDualDevice: Boolean = false
): ArrayList<MainItemBean> {
    //所有列表类型在这里处理 增加MainBean
    val list = ArrayList<MainItemBean>()
    //初始化体重
    val curWeightKg = AllUnitUtils.getWeightToKg(weightUnit.toInt(), weight, weightPoint.toInt())
    // This float copy of the converted weight goes to the section-area functions of the mass
    // metrics whose ranges take body weight (bone, BMR, fat, muscle, protein). It also goes to the
    // water-weight and subcutaneous-fat-mass sections.
    val curWeight = curWeightKg.toFloat()

    // One unit label is shared by every mass card. Each displayed mass either comes straight from
    // the record in its own unit or passes through a getShowValue call with the same weightUnit.
    val curWeightUnit = UnitUtil.weightUnitToString(weightUnit.toInt())
    if (isDualDevice) {
        if (bodyScore!=null){
            // The score card needs a non-null score whose integer value falls in 0..100, so a
            // score of 101 or -1 adds no card. Because it is added first, it sits above the weight
            // card.
            if (bodyScore.toInt() in 0..100){
                list.add(ScoreItemBean(
                    bodytype = R.string.eight_body_fat_scale_body_score_title,
                    score = bodyScore.toString(),
                    whichDescription = R.string.eight_body_fat_scale_body_score_description_title
                ))
            }
        }
    }
    //体重
    val weightSectionArea = WeightUtil.getSectionArea(user)
    // Status is graded on the converted weight, whatever the display unit. A record stored in
    // pounds as 154.0 shows "154.0" under the pound label, while status, color and the progress
    // position use about 69.9 kg. This card has no null check, so it is always present.
    val weightStatus = WeightUtil.getStatus(curWeight, weightSectionArea)
    list.add(
        NormalItemBeanOne(
            type = HealthMetrics.WEIGHT,
            bodytype = WeightUtil.TYPE_RES_ID,
            unit = curWeightUnit,
            value = weight,
            valueColor = WeightUtil.getCurStatusColor(context, curWeightKg, weightStatus),
            progress = curWeight,
            status = WeightUtil.getShowStatusStr(context, curWeightKg, weightStatus),
            sections = WeightUtil.getSections(
                context,
                curWeightKg,
                weightUnit.toInt(),
                weightSectionArea
            ),
            whichDescription = WeightUtil.TIPS_ID
        )
    )

    //Bmi
    if (!ValueShowUtil.isNullFloatValue(bmi)) {
        // BMI and the percentage metrics after it share one pattern. The display string comes from
        // toString, the section area from the user or the sex, and the status from the float
        // value. The status must be computed before the card is built, because the color and
        // status-text calls take it as input.
        val bmiValue = bmi.toString()
        val bmiSectionArea = BMIUtil.getSectionArea(user)
        val bmiStatus = BMIUtil.getStatus(bmi.toFloat(), bmiSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BMI,
                bodytype = BMIUtil.TYPE_RES_ID,
                unit = null,
                value = bmiValue,
                valueColor = BMIUtil.getCurStatusColor(context, bmiValue, bmiStatus),
                progress = bmi.toFloat(),
                status = BMIUtil.getShowStatusStr(context, bmiValue, bmiStatus),
                sections = BMIUtil.getSections(context, bmiValue, bmiSectionArea),
                whichDescription = BMIUtil.TIPS_ID
            )
        )
    }
    //BFR
    if (!ValueShowUtil.isNullFloatValue(bfr)) {
        val bfrValue = bfr.toString()
        // BFRUtil builds its range from the whole user, while muscle rate, water rate, protein
        // rate and subcutaneous fat rate pass only the sex. A range that should depend on more
        // than sex therefore needs its call changed here as well.
        val bfrSectionArea = BFRUtil.getSectionArea(user)
        val bfrStatus = BFRUtil.getStatus(bfr.toFloat(), bfrSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BFR,
                bodytype = BFRUtil.TYPE_RES_ID,
                unit = "%",
                value = bfrValue,
                valueColor = BFRUtil.getCurStatusColor(context, bfrValue, bfrStatus),
                progress = bfr.toFloat(),
                status = BFRUtil.getShowStatusStr(context, bfrValue, bfrStatus),
                sections = BFRUtil.getSections(context, bfrValue, bfrSectionArea),
                whichDescription = BFRUtil.TIPS_ID
            )
        )
    }

    //肌肉率
    if (!ValueShowUtil.isNullFloatValue(rom)) {
        val romValue = rom.toString()
        // Only the sex reaches this range function, so the same muscle percentage gets the same
        // status for any two users of the same sex.
        val romSectionArea = MuscleRateUtil.getSectionArea(user.sex.toInt())
        val romStatus = MuscleRateUtil.getStatus(rom.toFloat(), romSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.MUSCLE_RATE,
                bodytype = MuscleRateUtil.TYPE_RES_ID,
                unit = "%",
                value = romValue,
                valueColor = MuscleRateUtil.getCurStatusColor(context, romValue, romStatus),
                progress = rom.toFloat(),
                status = MuscleRateUtil.getShowStatusStr(context, romValue, romStatus),
                sections = MuscleRateUtil.getSections(context, romValue, romSectionArea),
                whichDescription = MuscleRateUtil.TIPS_ID
            )
        )
    }

    //水分率
    if (!ValueShowUtil.isNullFloatValue(vwc)) {
        val vwcValue = vwc.toString()
        // The body water rate is graded on a sex-only range. The same vwc value is reused further
        // down to grade the water-weight card.
        val vwcSectionArea = BodyWaterRateUtil.getSectionArea(user.sex.toInt())
        val vwcStatus = BodyWaterRateUtil.getStatus(vwc.toFloat(), vwcSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BODY_WATER_RATE,
                bodytype = BodyWaterRateUtil.TYPE_RES_ID,
                unit = "%",
                value = vwcValue,
                valueColor = BodyWaterRateUtil.getCurStatusColor(context, vwcValue, vwcStatus),
                progress = vwc.toFloat(),
                status = BodyWaterRateUtil.getShowStatusStr(context, vwcValue, vwcStatus),
                sections = BodyWaterRateUtil.getSections(context, vwcValue, vwcSectionArea),
                whichDescription = BodyWaterRateUtil.TIPS_ID
            )
        )
    }

    //骨量
    if (!ValueShowUtil.isNullValue(bm)) {
        // Bone mass is stored in the record's unit. It is converted to kilograms for status and
        // progress, while the unconverted string is what the card shows. The range comes from the
        // sex and the converted body weight.
        val curBmWeight = AllUnitUtils.getWeightToKg(weightUnit.toInt(), bm, weightPoint.toInt())
        // This local shadows the record's bm property for the rest of the block. Every later bm in
        // the block is therefore the display string, and getSections receives that string together
        // with weightUnit.
        val bm = bm.toString()
        val bmSectionArea = BoneMassUtil.getSectionArea(user.sex.toInt(), curWeight)
        val bmStatus = BoneMassUtil.getStatus(curBmWeight.toFloat(), bmSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BONE_MASS,
                bodytype = BoneMassUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = bm,
                valueColor = BoneMassUtil.getCurStatusColor(context, bm, bmStatus),
                progress = curBmWeight.toFloat(),
                status = BoneMassUtil.getShowStatusStr(context, bm, bmStatus),
                sections = BoneMassUtil.getSections(
                    context,
                    bm,
                    weightUnit.toInt(),
                    bmSectionArea
                ),
                whichDescription = BoneMassUtil.TIPS_ID
            )
        )
    }

    //BMR 基础代谢
    if (!ValueShowUtil.isNullFloatValue(bmr)) {
        // The displayed figure comes from BmrUtil.getRealValue, but the status uses the raw bmr
        // float. Progress uses Math.rint, which rounds to the nearest whole number and sends ties
        // to the even neighbour: 1500.5 gives 1500 and 1501.5 gives 1502.
        val bmrValue = BmrUtil.getRealValue(bmr).toString()
        val bmrSectionArea =
            BmrUtil.getSectionArea(user, curWeight)
        val bmrStatus = BmrUtil.getStatus(bmr.toFloat(), bmrSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BMR,
                bodytype = BmrUtil.TYPE_RES_ID,
                unit = "kcal",
                value = bmrValue,
                valueColor = BmrUtil.getCurStatusColor(context, bmrValue, bmrStatus),
                progress = Math.rint(bmr.toFloat().toDouble()).toFloat(),
                status = BmrUtil.getShowStatusStr(context, bmrValue, bmrStatus),
                sections = BmrUtil.getSections(context, bmrValue, bmrSectionArea),
                whichDescription = BmrUtil.TIPS_ID
            )
        )
    }

    //蛋白率
    if (!ValueShowUtil.isNullFloatValue(pp)) {
        val ppValue = pp.toString()
        // Protein rate follows the percentage pattern with a sex-only range. It is independent of
        // the protein-mass card further down, which grades the converted mass against a range that
        // also uses body weight.
        val ppSectionArea = ProteinRateUtil.getSectionArea(user.sex.toInt())
        val ppStatus = ProteinRateUtil.getStatus(pp.toFloat(), ppSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.PROTEIN_RATE,
                bodytype = ProteinRateUtil.TYPE_RES_ID,
                unit = "%",
                value = ppValue,
                valueColor = ProteinRateUtil.getCurStatusColor(context, ppValue, ppStatus),
                progress = pp.toFloat(),
                status = ProteinRateUtil.getShowStatusStr(context, ppValue, ppStatus),
                sections = ProteinRateUtil.getSections(context, ppValue, ppSectionArea),
                whichDescription = ProteinRateUtil.TIPS_ID
            )
        )
    }

    //身体年龄
    if (!ValueShowUtil.isNullFloatValue(bodyAge)) {
        // Body age is shown as a whole number by dropping the fraction, so 35.8 shows "35". Status
        // and progress still use the unrounded value. This card passes no sections at all.
        val bodyAgeValue = bodyAge.toInt().toString()
        val ageSectionArea = BodyAgeUtil.getSectionArea(user)
        val ageStatus = BodyAgeUtil.getStatus(bodyAge.toFloat(), ageSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.BODY_AGE,
                bodytype = BodyAgeUtil.TYPE_RES_ID,
                unit = null,
                value = bodyAgeValue,
                valueColor = BodyAgeUtil.getCurStatusColor(context, bodyAgeValue, ageStatus),
                progress = bodyAge.toFloat(),
                status = BodyAgeUtil.getShowStatusStr(context, bodyAgeValue, ageStatus),
                whichDescription = BodyAgeUtil.TIPS_ID
            )
        )
    }


    //内脏脂肪
    if (!ValueShowUtil.isNullFloatValue(uvi)) {
        val uviValue = uvi.toInt().toString()
        // The visceral fat range takes no user data, so every user is graded against the same
        // sections. As with body age, the displayed value is cut to an integer while status and
        // progress keep the float.
        val uviSectionArea = VFIUtil.getSectionArea()
        val uviStatus = VFIUtil.getStatus(uvi.toFloat(), uviSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.VFI,
                bodytype = VFIUtil.TYPE_RES_ID,
                unit = null,
                value = uviValue,
                valueColor = VFIUtil.getCurStatusColor(context, uviValue, uviStatus),
                progress = uvi.toFloat(),
                status = VFIUtil.getShowStatusStr(context, uviValue, uviStatus),
                sections = VFIUtil.getSections(context, uviValue, uviSectionArea),
                whichDescription = VFIUtil.TIPS_ID
            )
        )
    }

    //皮下脂肪率
    if (!ValueShowUtil.isNullFloatValue(sfr)) {
        val sfrValue = sfr.toString()
        // Subcutaneous fat rate is graded on a sex-only range. The same sfr value later feeds both
        // the derived subcutaneous fat mass and that card's status.
        val sfrSectionArea = SubcutaneousFatRateUtil.getSectionArea(user.sex.toInt())
        val sfrStatus = SubcutaneousFatRateUtil.getStatus(sfr.toFloat(), sfrSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.SUBCUTANEOUS_FAT_RATE,
                bodytype = SubcutaneousFatRateUtil.TYPE_RES_ID,
                unit = "%",
                value = sfrValue,
                valueColor = SubcutaneousFatRateUtil.getCurStatusColor(
                    context,
                    sfrValue,
                    sfrStatus
                ),
                progress = sfr.toFloat(),
                status = SubcutaneousFatRateUtil.getShowStatusStr(context, sfrValue, sfrStatus),
                sections = SubcutaneousFatRateUtil.getSections(context, sfrValue, sfrSectionArea),
                whichDescription = SubcutaneousFatRateUtil.TIPS_ID
            )
        )
    }

    //标准体重
    if (!ValueShowUtil.isNullValue(standardWeight)) {
        // Standard weight, weight control and lean mass are plain figures. They get black text, an
        // empty status, and no progress or sections, so no range grading applies to them.
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.STANDARD_BODY_WEIGHT,
                bodytype = StandardBodyWeightUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = standardWeight,
                valueColor = Color.BLACK,
                status = "",
                whichDescription = StandardBodyWeightUtil.TIPS_ID
            )
        )
    }
    //减重体重
    val stFormatValue = ValueShowUtil.getStFormatValue(weightControl)
    // getStFormatValue alone decides whether the weight-control card appears. A null or empty
    // formatted string means no card; any other string is shown as it is, under the record's unit
    // label.
    if (!stFormatValue.isNullOrEmpty()) {
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.WEIGHT_CONTROL_MEASURE,
                bodytype = WeightControlMeasureUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = stFormatValue,
                valueColor = Color.BLACK,
                status = "",
                whichDescription = WeightControlMeasureUtil.TIPS_ID
            )
        )
    }
    //脂肪量
    if (!ValueShowUtil.isNullValue(fatMass)) {
        // Fat mass, muscle mass and protein mass share this path. The stored mass is converted to
        // kilograms, passed through the util's getRealValue, and that float drives status and
        // progress. The ranges come from the user or sex plus the converted body weight, while the
        // card shows the record's own string.
        val curFatMassWeight =
            AllUnitUtils.getWeightToKg(weightUnit.toInt(), fatMass, weightPoint.toInt())
        // Like bm above, this local string shadows the fatMass property for the rest of the block,
        // so the color, text and sections calls all receive the display string.
        val fatMass = fatMass.toString()
        val fatMassCur = FatMassUtil.getRealValue(curFatMassWeight)
        val curSectionArea =
            FatMassUtil.getSectionArea(user, curWeight)
        val fatMassStatus = FatMassUtil.getStatus(fatMassCur, curSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.FAT_MASS,
                bodytype = FatMassUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = fatMass,
                valueColor = FatMassUtil.getCurStatusColor(context, fatMass, fatMassStatus),
                progress = fatMassCur,
                status = FatMassUtil.getShowStatusStr(context, fatMass, fatMassStatus),
                sections = FatMassUtil.getSections(
                    context,
                    fatMass,
                    weightUnit.toInt(),
                    curSectionArea
                ),
                whichDescription = FatMassUtil.TIPS_ID
            )
        )
    }

    //脂肪控制measure
    if (isDualDevice) {
        // This card is added for dual devices whenever bodyFatKgCon is non-null, including zero.
        // getShowValue converts the value to the record's unit for display. The color call takes
        // no arguments, so the value plays no part in choosing it, and no progress or sections are
        // passed.
        bodyFatKgCon?.let { fatKgCon ->
            val fatConKg = FatControlMeasureUtil.getShowValue(fatKgCon, weightUnit.toInt())
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.FAT_CONTROL_MEASURE,
                    bodytype = FatControlMeasureUtil.TYPE_RES_ID,
                    unit = curWeightUnit,
                    value = fatConKg,
                    valueColor = FatControlMeasureUtil.getCurStatusColor(),
                    status = "",
                    whichDescription = FatControlMeasureUtil.TIPS_ID
                )
            )
        }
    }

    //去脂体重
    if (!ValueShowUtil.isNullValue(weightWithoutFat)) {
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.LBM,
                bodytype = LBMUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = weightWithoutFat,
                valueColor = Color.BLACK,
                status = "",
                whichDescription = LBMUtil.TIPS_ID
            )
        )
    }
    //肌肉量
    if (!ValueShowUtil.isNullValue(musleMass)) {
        val curMusleWeight =
            AllUnitUtils.getWeightToKg(weightUnit.toInt(), musleMass, weightPoint.toInt())
        val musleMass = musleMass.toString()
        val musleMassCur = MuscleMassUtil.getRealValue(curMusleWeight)
        // Muscle mass range depends on sex and converted body weight. Its status uses the
        // getRealValue result, not the displayed string, so display rounding cannot shift the
        // grade.
        val curSectionArea = MuscleMassUtil.getSectionArea(user.sex.toInt(), curWeight)
        val musleMassStatus = MuscleMassUtil.getStatus(musleMassCur, curSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.MUSCLE_MASS,
                bodytype = MuscleMassUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = musleMass,
                valueColor = MuscleMassUtil.getCurStatusColor(context, musleMass, musleMassStatus),
                progress = musleMassCur,
                status = MuscleMassUtil.getShowStatusStr(context, musleMass, musleMassStatus),
                sections = MuscleMassUtil.getSections(
                    context,
                    musleMass,
                    weightUnit.toInt(),
                    curSectionArea
                ),
                whichDescription = MuscleMassUtil.TIPS_ID
            )
        )
    }

    //骨骼肌
    if (!ValueShowUtil.isNullFloatValue(skeletalMuscleMass)) {
        // Skeletal muscle differs from the other masses: its stored value does not go through
        // AllUnitUtils. getShowValue receives it with weightUnit to build the display string,
        // while status and progress use getRealValue of the stored value directly, against a range
        // built from the whole user.
        val skeletonMusle = SkeletalMuscleMassUtil.getShowValue(
            skeletalMuscleMass.toFloat(),
            weightUnit.toInt()
        )
        val skeletonMusleCur = SkeletalMuscleMassUtil.getRealValue(skeletalMuscleMass)
        val curSectionArea = SkeletalMuscleMassUtil.getSectionArea(user)
        val skeletonMusleStatus = SkeletalMuscleMassUtil.getStatus(skeletonMusleCur, curSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.SKELETAL_MUSCLE_MASS,
                bodytype = SkeletalMuscleMassUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = skeletonMusle,
                valueColor = SkeletalMuscleMassUtil.getCurStatusColor(
                    context,
                    skeletonMusle,
                    skeletonMusleStatus
                ),
                progress = skeletonMusleCur,
                status = SkeletalMuscleMassUtil.getShowStatusStr(
                    context,
                    skeletonMusle,
                    skeletonMusleStatus
                ),
                sections = SkeletalMuscleMassUtil.getSections(
                    context,
                    skeletonMusle,
                    weightUnit.toInt(),
                    curSectionArea
                ),
                whichDescription = SkeletalMuscleMassUtil.TIPS_ID
            )
        )
    }
    //水分重
    waterKg?.let { curWaterKg ->
        if (curWaterKg != 0f && vwc != null) {
            // Water weight needs a non-zero waterKg and a non-null vwc, because its status is
            // graded on the water-rate percentage with a sex-only range, not on the mass itself.
            // The sections also receive the converted body weight, and progress uses waterKg
            // itself.
            val waterWkg =
                WaterWeightUtil.getShowValue(curWaterKg, weightUnit.toInt())
            val vwcSectionArea =
                WaterWeightUtil.getSectionArea(user.sex.toInt())
            val waterWkgStatus =
                WaterWeightUtil.getStatus(vwc.toFloat(), vwcSectionArea)
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.WATER_WEIGHT,
                    bodytype = WaterWeightUtil.TYPE_RES_ID,
                    unit = curWeightUnit,
                    value = waterWkg,
                    valueColor = WaterWeightUtil.getCurStatusColor(
                        context,
                        waterWkg,
                        waterWkgStatus
                    ),
                    progress = waterKg.toFloat(),
                    status = WaterWeightUtil.getShowStatusStr(context, waterWkg, waterWkgStatus),
                    sections = WaterWeightUtil.getSections(
                        context,
                        waterWkg,
                        weightUnit.toInt(),
                        vwcSectionArea,
                        curWeight
                    ),
                    whichDescription = WaterWeightUtil.TIPS_ID
                )
            )
        }
    }
    //蛋白质重
    if (!ValueShowUtil.isNullValue(proteinMass)) {
        val proteinMassKg =
            AllUnitUtils.getWeightToKg(weightUnit.toInt(), proteinMass, weightPoint.toInt())
        val proteinmass = proteinMass.toString()
        val proteinmassCur = ProteinMassUtil.getRealValue(proteinMassKg)
        // Protein mass takes its range from sex and the converted body weight. As in the fat and
        // muscle blocks, the local proteinmass string is what the card displays, while
        // proteinmassCur drives grading.
        val proteinmassSectionArea = ProteinMassUtil.getSectionArea(user.sex.toInt(), curWeight)
        val proteinmassStatus = ProteinMassUtil.getStatus(proteinmassCur, proteinmassSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.PROTEIN_MASS,
                bodytype = ProteinMassUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = proteinmass,
                valueColor = ProteinMassUtil.getCurStatusColor(
                    context,
                    proteinmass,
                    proteinmassStatus
                ),
                progress = proteinmassCur,
                status = ProteinMassUtil.getShowStatusStr(context, proteinmass, proteinmassStatus),
                sections = ProteinMassUtil.getSections(
                    context,
                    proteinmass,
                    weightUnit.toInt(),
                    proteinmassSectionArea
                ),
                whichDescription = ProteinMassUtil.TIPS_ID
            )
        )
    }
    //皮下脂肪重
    sfr?.let { curSfr ->
        if (curSfr != 0f) {
            // Subcutaneous fat mass is derived rather than stored: rate times converted weight
            // divided by 100, rounded half up to one decimal. For sfr 20.0 and 65.3 kg, 20.0 ×
            // 65.3 / 100 = 13.06, which rounds to 13.1. The status is graded on the rate sfr with
            // a sex-only range, and the display string converts the mass to weightUnit.
            val sfrWt = NumUtils.getFloatRoundHalfUp(curSfr * curWeight / 100, 1)
            val sfrWtStr =
                SubcutaneousFatMassUtil.getShowValue(sfrWt, weightUnit.toInt())
            val sfrWtSectionArea =
                SubcutaneousFatMassUtil.getSectionArea(user.sex.toInt())
            val sfrWtStatus =
                SubcutaneousFatMassUtil.getStatus(sfr.toFloat(), sfrWtSectionArea)
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.SUBCUTANEOUS_FAT_MASS,
                    bodytype = SubcutaneousFatMassUtil.TYPE_RES_ID,
                    unit = curWeightUnit,
                    value = sfrWtStr,
                    valueColor = SubcutaneousFatMassUtil.getCurStatusColor(
                        context,
                        sfrWtStr,
                        sfrWtStatus
                    ),
                    progress = sfrWt,
                    status = SubcutaneousFatMassUtil.getShowStatusStr(
                        context,
                        sfrWtStr,
                        sfrWtStatus
                    ),
                    sections = SubcutaneousFatMassUtil.getSections(
                        context,
                        sfrWtStr,
                        weightUnit.toInt(),
                        sfrWtSectionArea,
                        curWeight
                    ),
                    whichDescription = SubcutaneousFatMassUtil.TIPS_ID
                )
            )
        }
    }
    //肥胖等级
    fatLevel?.let {
        // Obesity level uses the two-value card type. Progress is fixed at 0f and the level itself
        // is passed as the status value. Any non-null fatLevel, including zero, adds a card.
        list.add(
            NormalItemBeanTwo(
                HealthMetrics.OBESITY_LEVEL,
                ObesityLevelUtil.TYPE_RES_ID,
                ObesityLevelUtil.getCurStatusColor(context, it),
                0f,
                it,
                ObesityLevelUtil.getShowStatusStr(context, it),
                ObesityLevelUtil.TIPS_ID
            )
        )
    }
    //四肢肌肉指数
    if (!ValueShowUtil.isNullFloatValue(musleMassLimbs)) {
        val musleMassLimbsStr = musleMassLimbs.toString()
        // The limb muscle mass index has no unit. Its range is built from the whole user, and the
        // index string is used both for display and for the color, text and sections calls.
        val musleMassLimbsSectionArea = LimbsMuscleMassIndexUtil.getSectionArea(user)
        val musleMassLimbStatus =
            LimbsMuscleMassIndexUtil.getStatus(musleMassLimbs.toFloat(), musleMassLimbsSectionArea)
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.LIMBS_MUSCLE_MASS_INDEX,
                bodytype = LimbsMuscleMassIndexUtil.TYPE_RES_ID,
                unit = null,
                value = musleMassLimbsStr,
                valueColor = LimbsMuscleMassIndexUtil.getCurStatusColor(
                    context,
                    musleMassLimbsStr,
                    musleMassLimbStatus
                ),
                progress = musleMassLimbs.toFloat(),
                status = LimbsMuscleMassIndexUtil.getShowStatusStr(
                    context,
                    musleMassLimbsStr,
                    musleMassLimbStatus
                ),
                sections = LimbsMuscleMassIndexUtil.getSections(
                    context,
                    musleMassLimbsStr,
                    musleMassLimbsSectionArea
                ),
                whichDescription = LimbsMuscleMassIndexUtil.TIPS_ID
            )
        )
    }

    // These dual-only mass cards take their ranges from strings stored on the record
    // (mineralKgStand, cellMassKgStand, waterECWKgStand, waterICWKgStand). strToArray turns each
    // string into an array, rather than a util computing the range, so the bounds travel with the
    // measurement. Each card is skipped when its getRealValue result is 0f.
    if (isDualDevice) {
        //无机盐
        val mineralKg = MineralWeightUtil.getRealValue(this.mineralKg)
        // The local mineralKg declared above has the same name as the record property, hence
        // this.mineralKg in its initializer. From there on, the name means the util's float, which
        // drives status and progress while getShowValue converts it for display.
        if (mineralKg != 0f) {
            val bmKg = MineralWeightUtil.getShowValue(mineralKg, weightUnit.toInt())
            val bmKgSectionArea = mineralKgStand.strToArray()
            val bmKgStatus = MineralWeightUtil.getStatus(mineralKg, bmKgSectionArea)
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.MINERAL_WEIGHT,
                    bodytype = MineralWeightUtil.TYPE_RES_ID,
                    unit = curWeightUnit,
                    value = bmKg,
                    valueColor = MineralWeightUtil.getCurStatusColor(context, bmKg, bmKgStatus),
                    progress = mineralKg,
                    status = MineralWeightUtil.getShowStatusStr(context, bmKg, bmKgStatus),
                    sections = MineralWeightUtil.getSections(
                        context,
                        bmKg,
                        weightUnit.toInt(),
                        bmKgSectionArea
                    ),
                    whichDescription = MineralWeightUtil.TIPS_ID
                )
            )
        }
        //体细胞量
        val cellMass = CellMassWeightUtil.getRealValue(this.cellMassKg)
        // Cell mass follows the same steps as the mineral card: getRealValue with 0f meaning no
        // card, getShowValue for the unit-converted string, and a range taken from the record's
        // own cellMassKgStand string.
        if (cellMass != 0f) {
            val cellMassStr =
                CellMassWeightUtil.getShowValue(cellMass, weightUnit.toInt())
            val cellMassSectionArea = cellMassKgStand.strToArray()
            val cellMassStatus =
                CellMassWeightUtil.getStatus(cellMass, cellMassSectionArea)
            list.add(NormalItemBeanOne(
                type = HealthMetrics.CELL_MASS_WEIGHT,
                bodytype = CellMassWeightUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = cellMassStr,
                valueColor = CellMassWeightUtil.getCurStatusColor(
                    context,
                    cellMassStr,
                    cellMassStatus
                ),
                progress = cellMass,
                status = CellMassWeightUtil.getShowStatusStr(context, cellMassStr, cellMassStatus),
                sections = CellMassWeightUtil.getSections(
                    context,
                    cellMassStr,
                    weightUnit.toInt(),
                    cellMassSectionArea
                ),
                whichDescription = CellMassWeightUtil.TIPS_ID
            ))
        }

        //细胞外水
        val waterECW = ExtracellularWaterUtil.getRealValue(this.waterECWKg)
        // Extracellular water and intracellular water below repeat the same steps, each graded
        // against its stored range string. The two are checked separately, so one can appear
        // without the other.
        if (waterECW != 0f) {
            val waterECWStr =
                ExtracellularWaterUtil.getShowValue(waterECW, weightUnit.toInt())
            val waterECWKgSectionArea = waterECWKgStand.strToArray()
            val waterECWStatus =
                ExtracellularWaterUtil.getStatus(waterECW, waterECWKgSectionArea)
            list.add(NormalItemBeanOne(
                type = HealthMetrics.EXTRACELLULAR_WATER,
                bodytype = ExtracellularWaterUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = waterECWStr,
                valueColor = ExtracellularWaterUtil.getCurStatusColor(
                    context,
                    waterECWStr,
                    waterECWStatus
                ),
                progress = waterECW,
                status = ExtracellularWaterUtil.getShowStatusStr(
                    context,
                    waterECWStr,
                    waterECWStatus
                ),
                sections = ExtracellularWaterUtil.getSections(
                    context,
                    waterECWStr,
                    weightUnit.toInt(),
                    waterECWKgSectionArea
                ),
                whichDescription = ExtracellularWaterUtil.TIPS_ID
            ))
        }
        //细胞内水
        val waterICW = IntracellularWaterUtil.getRealValue(waterICWKg)
        if (waterICW != 0f) {
            val waterICWStr =
                IntracellularWaterUtil.getShowValue(waterICW, weightUnit.toInt())
            val waterICWKgSectionArea = waterICWKgStand.strToArray()
            val waterICWStatus =
                IntracellularWaterUtil.getStatus(waterICW, waterICWKgSectionArea)
            list.add(NormalItemBeanOne(
                type = HealthMetrics.INTRACELLULAR_WATER,
                bodytype = IntracellularWaterUtil.TYPE_RES_ID,
                unit = curWeightUnit,
                value = waterICWStr,
                valueColor = IntracellularWaterUtil.getCurStatusColor(
                    context,
                    waterICWStr,
                    waterICWStatus
                ),
                progress = waterICW,
                status = IntracellularWaterUtil.getShowStatusStr(
                    context,
                    waterICWStr,
                    waterICWStatus
                ),
                sections = IntracellularWaterUtil.getSections(
                    context,
                    waterICWStr,
                    weightUnit.toInt(),
                    waterICWKgSectionArea
                ),
                whichDescription = IntracellularWaterUtil.TIPS_ID
            ))
        }
        // 肌肉控制measure
        muscleKgCon?.let { muscleKgCon ->
            val muscleKgConStr =
                MuscleControlMeasureUtil.getShowValue(muscleKgCon, weightUnit.toInt())
            // Muscle control appears for any non-null muscleKgCon, including zero. The lambda
            // parameter shadows the record property, and it is passed unconverted as progress
            // while the display string is converted. Sections are an explicit empty list, and the
            // color call takes no arguments.
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.MUSCLE_CONTROL_MEASURE,
                    bodytype = MuscleControlMeasureUtil.TYPE_RES_ID,
                    unit = curWeightUnit,
                    value = muscleKgConStr,
                    valueColor = MuscleControlMeasureUtil.getCurStatusColor(),
                    progress = muscleKgCon,
                    status = "",
                    sections = ArrayList(),
                    whichDescription = MuscleControlMeasureUtil.TIPS_ID
                )
            )
        }

        //腰臀比
        val waistHipRatio = WaistToHipRatioUtil.getRealValue(whr)
        // The waist-to-hip status and sections come only from the ratio and the sex, with no
        // stored range. The unit is an empty string here rather than null.
        if (waistHipRatio != 0f) {
            val waistHipRatioStr = WaistToHipRatioUtil.getShowValue(waistHipRatio)
            val waistToHipRatioStatus =
                WaistToHipRatioUtil.getStatus(waistHipRatio, user.sex.toInt())
            list.add(
                NormalItemBeanOne(
                    type = HealthMetrics.WAIST_TO_HIP_RATIO,
                    bodytype = WaistToHipRatioUtil.TYPE_RES_ID,
                    unit = "",
                    value = waistHipRatioStr,
                    valueColor = WaistToHipRatioUtil.getCurStatusColor(
                        context,
                        waistHipRatioStr,
                        waistToHipRatioStatus
                    ),
                    progress = waistHipRatio,
                    status = WaistToHipRatioUtil.getShowStatusStr(
                        context,
                        waistHipRatioStr,
                        waistToHipRatioStatus
                    ),
                    sections = WaistToHipRatioUtil.getSections(
                        context,
                        waistHipRatioStr,
                        user.sex.toInt()
                    ),
                    whichDescription = WaistToHipRatioUtil.TIPS_ID
                )
            )
        }
    }

    //身体类型
    val bodyType = BodyTypeUtil.getStatus(user, bfr, rom)
    // Body type is computed from the user, bfr and rom outside any device check, so both device
    // kinds can show it. BodyTypeUtil answers -1 when it gives no result. Otherwise the type code
    // is passed both as the status and, converted to a float, as progress.
    if (bodyType != -1) {
        list.add(
            NormalItemBeanTwo(
                HealthMetrics.BODY_TYPE,
                BodyTypeUtil.TYPE_RES_ID,
                BodyTypeUtil.getCurStatusColor(),
                bodyType.toFloat(),
                bodyType,
                BodyTypeUtil.getShowStatusStr(context, bodyType),
                BodyTypeUtil.TIPS_ID
            )
        )
    }
    if (isDualDevice) {
        //体形
        BodyShapeUtil.getRealValue(whr).let {
            // Body shape reads whr, the same field as the waist-to-hip card, but through
            // BodyShapeUtil's own getRealValue. The color and text calls receive the float as a
            // string through a template, so 0.85f is passed as "0.85".
            if (it != 0f) {
                val type = BodyShapeUtil.getStatus(it, user.sex.toInt())
                list.add(NormalItemBeanTwo(
                    HealthMetrics.BODY_SHAPE,
                    BodyShapeUtil.TYPE_RES_ID,
                    BodyShapeUtil.getCurStatusColor(context, "$it", type),
                    it,
                    type,
                    BodyShapeUtil.getShowStatusStr(context, "$it", type),
                    BodyShapeUtil.TIPS_ID
                ))
            }
        }
        //推荐摄入量
        RecommendedIntakeUtil.getRealValue(dci).let {
            // Recommended intake is an integer, and 0 means no card. It shows in kcal with black
            // text, an empty status and empty sections, while progress holds the intake as a
            // float.
            if (it != 0) {
                val intakeStr = RecommendedIntakeUtil.getShowValue(it)
                list.add(
                    NormalItemBeanOne(
                        type = HealthMetrics.RECOMMENDED_INTAKE,
                        bodytype = RecommendedIntakeUtil.TYPE_RES_ID,
                        unit = "kcal",
                        value = intakeStr,
                        valueColor = Color.BLACK,
                        progress = it.toFloat(),
                        status = "",
                        sections = ArrayList(),
                        whichDescription = RecommendedIntakeUtil.TIPS_ID
                    )
                )
            }
        }
    }
    //心率
    val bm40Data: BM40Data? = bm40Id?.let { DBHelper.getInstance().dbBm40Helper.getData(it) }
    // bm40Data is fetched only when bm40Id is non-null, and the same row is reused for the vitals,
    // the scatter plot and the pulse wave. Heart rate prefers this row when it exists and passes
    // isInvalidData. Otherwise it falls back to the record's heartRate.
    if ( bm40Data != null&& !ValueShowUtil.isInvalidData(bm40Data)){
        val heartRate = HeartRateUtil.getRealValue(bm40Data.htrate)
        val value = HeartRateUtil.getShowValue(heartRate)
        val status = HeartRateUtil.getStatus(heartRate.toFloat())
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.HEART_RATE,
                bodytype = HeartRateUtil.TYPE_RES_ID,
                unit = "BPM",
                value = value,
                valueColor = HeartRateUtil.getCurStatusColor(context, value, status),
                progress = heartRate.toFloat(),
                status = HeartRateUtil.getShowStatusStr(context, value, status),
                sections = HeartRateUtil.getSections(context, value),
                whichDescription = HeartRateUtil.TIPS_ID
            )
        )

    } else if (heartRate != null && heartRate.toInt() != 0) {
        // The fallback needs a heartRate that is non-null and non-zero. The value is formatted by
        // toString rather than HeartRateUtil.getShowValue, and the card uses a different
        // description string resource from the primary path.
        val stauts = HeartRateUtil.getStatus(heartRate.toFloat())
        val value = heartRate.toString()
        list.add(
            NormalItemBeanOne(
                type = HealthMetrics.HEART_RATE,
                bodytype = HeartRateUtil.TYPE_RES_ID,
                unit = "BPM",
                value = value,
                valueColor = HeartRateUtil.getCurStatusColor(context, value, stauts),
                progress = heartRate.toFloat(),
                status = HeartRateUtil.getShowStatusStr(context, value, stauts),
                sections = HeartRateUtil.getSections(context, value),
                whichDescription = R.string.eight_body_fat_scale_about_heart_rate
            )
        )
    }
    // spo,rr,sbp,dbp,bk,hrv,fatigue
    if (bm40Data != null&& !ValueShowUtil.isInvalidData(bm40Data)) {
        //微循环 microcirculation
        val micro_circulation = MicroCirculationUtil.getRealValue(bm40Data.bk)
        // Each vital below follows the same steps: getRealValue, then getShowValue, then
        // HealthMetricsUtil.isNullData on the display string, then the status. Whether a card
        // appears therefore depends on the formatted string, not on the raw number. The positional
        // arguments rely on the constructor's parameter order: type, body type, value, unit,
        // color, progress, status, sections, then the resource id.
        val showValue = MicroCirculationUtil.getShowValue(micro_circulation)

        if (!HealthMetricsUtil.isNullData(showValue)){
            val microCirculationStatus = MicroCirculationUtil.getStatus(micro_circulation.toFloat())
            list.add(NormalItemBeanOne(
                HealthMetrics.MICRO_CIRCULATION,
                MicroCirculationUtil.TYPE_RES_ID,
                showValue,
                "%",
                MicroCirculationUtil.getCurStatusColor(context, showValue, microCirculationStatus),
                micro_circulation.toFloat(),
                MicroCirculationUtil.getShowStatusStr(context, showValue, microCirculationStatus),
                MicroCirculationUtil.getSections(context, showValue),
                MicroCirculationUtil.TIPS_ID,
            ))
        }
        //血氧
        val bloodOxygenSaturation = BloodOxygenSaturationUtil.getRealValue(bm40Data.spo)
        // Despite its name, bloodOxyGenStatus holds the display string from getShowValue. The
        // status computed from the float is bloodOyxStatus.
        val bloodOxyGenStatus = BloodOxygenSaturationUtil.getShowValue(bloodOxygenSaturation)
        if (!HealthMetricsUtil.isNullData(bloodOxyGenStatus)){
            val bloodOyxStatus = BloodOxygenSaturationUtil.getStatus(bloodOxygenSaturation.toFloat())
            list.add(NormalItemBeanOne(
                HealthMetrics.BLOOD_OXYGEN_SATURATION,
                BloodOxygenSaturationUtil.TYPE_RES_ID,
                bloodOxyGenStatus,
                "%",
                BloodOxygenSaturationUtil.getCurStatusColor(context, bloodOxyGenStatus, bloodOyxStatus),
                bloodOxygenSaturation.toFloat(),
                BloodOxygenSaturationUtil.getShowStatusStr(context, bloodOxyGenStatus, bloodOyxStatus),
                BloodOxygenSaturationUtil.getSections(context, bloodOxyGenStatus),
                BloodOxygenSaturationUtil.TIPS_ID,
            ))
        }
        //自主神经功能
        val heartRateVariability = HeartRateVariabilityUtil.getRealValue(bm40Data.hrv)
        // Heart rate variability is shown in ms. Its status is graded on the getRealValue float,
        // while the sections are laid out from the display string.
        val heartRateValue = HeartRateVariabilityUtil.getShowValue(heartRateVariability)
        if (!HealthMetricsUtil.isNullData(heartRateValue)){
            val status = HeartRateVariabilityUtil.getStatus(heartRateVariability.toFloat())
            list.add(NormalItemBeanOne(
                HealthMetrics.HEART_RATE_VARIABILITY,
                HeartRateVariabilityUtil.TYPE_RES_ID,
                heartRateValue,
                "ms",
                HeartRateVariabilityUtil.getCurStatusColor(context, heartRateValue, status),
                heartRateVariability.toFloat(),
                HeartRateVariabilityUtil.getShowStatusStr(context, heartRateValue, status),
                HeartRateVariabilityUtil.getSections(context, heartRateValue),
                HeartRateVariabilityUtil.TIPS_ID,
            ))
        }
        //节律
        val arrhythmiaRealValue = ArrhythmiaUtil.getRealValue(bm40Data.arrhythmia)
        // arrhythmiaRealValue can be null, so the two-value card falls back to 0f for progress.
        // The status call still receives the possibly null value, and a card appears only when the
        // display string is not null data.
        val arrhythmiaValue = ArrhythmiaUtil.getShowValue(arrhythmiaRealValue)
        if (!HealthMetricsUtil.isNullData(arrhythmiaValue)){
            val arrhythmiaStatus = ArrhythmiaUtil.getStatus(arrhythmiaRealValue)
            list.add(NormalItemBeanTwo(
                HealthMetrics.ARRHYTHMIA,
                ArrhythmiaUtil.TYPE_RES_ID,
                ArrhythmiaUtil.getCurStatusColor(context, arrhythmiaValue, arrhythmiaStatus),
                arrhythmiaRealValue?.toFloat() ?: 0f,
                arrhythmiaStatus,
                ArrhythmiaUtil.getShowStatusStr(context, arrhythmiaValue, arrhythmiaStatus),
                ArrhythmiaUtil.TIPS_ID,
            ))
        }
        //呼吸频率
        val respiratoryRate = RespiratoryRateUtil.getRealValue(bm40Data.rr)
        // Respiratory rate uses the same BPM label as heart rate. The status comes from the float,
        // and the sections come from the display string.
        val respiratoryRateValue = RespiratoryRateUtil.getShowValue(respiratoryRate)
        if (!HealthMetricsUtil.isNullData(respiratoryRateValue)){
            val respiratoryRateStatus = RespiratoryRateUtil.getStatus(respiratoryRate.toFloat())
            list.add(NormalItemBeanOne(
                HealthMetrics.RESPIRATORY_RATE,
                RespiratoryRateUtil.TYPE_RES_ID,
                respiratoryRateValue,
                "BPM",
                RespiratoryRateUtil.getCurStatusColor(context, respiratoryRateValue, respiratoryRateStatus),
                respiratoryRate.toFloat(),
                RespiratoryRateUtil.getShowStatusStr(context, respiratoryRateValue, respiratoryRateStatus),
                RespiratoryRateUtil.getSections(context, respiratoryRateValue),
                RespiratoryRateUtil.TIPS_ID,
            ))
        }

        //血压
        val sbp = BloodPressureUtil.getRealValue(bm40Data.sbp)
        // Blood pressure combines systolic and diastolic values into one display string. The card
        // depends on that combined string, and the status takes both numbers. No progress or
        // sections are passed; instead a tips string from getTips goes in by name.
        val dbp = BloodPressureUtil.getRealValue(bm40Data.dbp)
        val bpValue = BloodPressureUtil.getShowValue(sbp, dbp)
        if (!HealthMetricsUtil.isNullData(bpValue)){
            val bpStatus = BloodPressureUtil.getStatus(sbp, dbp)
            list.add(NormalItemBeanOne(
                HealthMetrics.BLOOD_PRESSURE,
                BloodPressureUtil.TYPE_RES_ID,
                bpValue,"mmHg",
                BloodPressureUtil.getCurStatusColor(context, bpValue, bpStatus),
                status = BloodPressureUtil.getShowStatusStr(context, bpValue, bpStatus),
                tips = BloodPressureUtil.getTips(context, bpValue,bpStatus),
                whichDescription = BloodPressureUtil.TIPS_ID,
            ))
        }
        //疲劳度
        val fatigueRealValue = FatigueStateUtil.getRealValue(bm40Data.fatigue)
        // Fatigue uses the two-value card with progress fixed at 0f, like obesity level. The card
        // carries only the status and its text, and it appears only when the display string is not
        // null data.
        val fatigueValue = FatigueStateUtil.getShowValue(fatigueRealValue)
        if (!HealthMetricsUtil.isNullData(fatigueValue)){
            val fatigueStatus = FatigueStateUtil.getStatus(fatigueRealValue)
            list.add(NormalItemBeanTwo(
                HealthMetrics.FATIGUE_STATE,
                FatigueStateUtil.TYPE_RES_ID,
                FatigueStateUtil.getCurStatusColor(context, fatigueValue, fatigueStatus),
                0f,
                fatigueStatus,
                FatigueStateUtil.getShowStatusStr(context, fatigueValue, fatigueStatus),
                FatigueStateUtil.TIPS_ID,
            ))
        }
    }

    //生物电阻抗
    if (isDualDevice) {
        // For dual devices, the impedance card holds two beans: the first argument is 1 for the 20
        // kHz readings and 2 for the 100 kHz readings. Each bean takes five segments in the order
        // left arm, right arm, left leg, right leg, trunk, each passed through getBiaValue. The
        // card is added only when isInvalidBiaData is false.
        if (!ValueShowUtil.isInvalidBiaData(this)) {
            val biaBean = DualEightDeCodeAdcBean(
                1,
                ValueShowUtil.getBiaValue(z20KhzLeftArmDeCode),
                ValueShowUtil.getBiaValue(z20KhzRightArmDeCode),
                ValueShowUtil.getBiaValue(z20KhzLeftLegDeCode),
                ValueShowUtil.getBiaValue(z20KhzRightLegDeCode),
                ValueShowUtil.getBiaValue(z20KhzTrunkDeCode)
            )
            val bfaBean = DualEightDeCodeAdcBean(
                2,
                ValueShowUtil.getBiaValue(z100KhzLeftArmDeCode),
                ValueShowUtil.getBiaValue(z100KhzRightArmDeCode),
                ValueShowUtil.getBiaValue(z100KhzLeftLegDeCode),
                ValueShowUtil.getBiaValue(z100KhzRightLegDeCode),
                ValueShowUtil.getBiaValue(z100KhzTrunkDeCode)
            )
            list.add(
                BiaItemBean(
                    dualEightBean20kHz = biaBean,
                    dualEightBean100kHz = bfaBean
                )
            )
        }
    } else {
        // Single devices get only the 20 kHz segments. The bean is null when
        // isInvalidSingleBiaData reports the record as invalid, and in that case the let below
        // adds no card.
        val biaBean = if (ValueShowUtil.isInvalidSingleBiaData(this)) null
        else DualEightDeCodeAdcBean(
            1,
            ValueShowUtil.getBiaValue(z20KhzLeftArmDeCode),
            ValueShowUtil.getBiaValue(z20KhzRightArmDeCode),
            ValueShowUtil.getBiaValue(z20KhzLeftLegDeCode),
            ValueShowUtil.getBiaValue(z20KhzRightLegDeCode),
            ValueShowUtil.getBiaValue(z20KhzTrunkDeCode)
        )
        biaBean?.let {
            list.add(
                SingleBiaItemBean(
                    singleBiaBean = it
                )
            )
        }
    }

    //四肢脂肪
    LimbsFatUtil.getShowDataList(context, this, curWeightUnit, true, isDualDevice).let {
        if (it.isNotEmpty()) {
            list.add(
                BodyLimbsItemBean(
                    HealthMetrics.LIMBS_FAT,
                    LimbsFatUtil.TYPE_RES_ID,
                    LimbsFatUtil.IMG_RES_ID,
                    it
                )
            )
        }
    }

    //四肢肌肉
    LimbsMuscleUtil.getShowDataList(context, this, curWeightUnit, true, isDualDevice).let {
        if (it.isNotEmpty()) {
            list.add(
                BodyLimbsItemBean(
                    HealthMetrics.LIMBS_MUSCLE,
                    LimbsMuscleUtil.TYPE_RES_ID,
                    LimbsMuscleUtil.IMG_RES_ID,
                    it
                )
            )
        }
    }

    // The scatter and pulse-wave cards need only a non-null bm40Data. Unlike the heart and vital
    // cards, they do not check isInvalidData, and each is skipped only when its own string is null
    // or yields no points.
    bm40Data?.let { bm40Data ->
        // RR间期
        bm40Data.rrInterval?.let {
            val plotList = getPlotList(it)
            if (plotList.isNotEmpty()) {
                list.add(
                    ScatterItemBean(
                        R.string.eight_body_fat_scale_heart_rate_scatter_plot,
                        plotList
                    )
                )
            }
        }
        // 脉搏波, "[0,717,0,1113]"
        bm40Data.pulseWave?.let {
            getWaveFormList(it).apply {
                // Inside apply, this.list is the wave's point list. The unqualified list refers to
                // the outer card list, because local variables take precedence over members of the
                // apply receiver. An empty pulseWave string still yields one zero point, so it
                // adds a card.
                if (this.list.isNotEmpty()) {
                    list.add(this)
                }
            }
        }
    }

    //health adv
    list.add(
        BottomDescItemBean(R.string.eight_body_fat_scale_about_general_mode_home)
    )
    // The description card is added after every conditional block, so it is always the last item
    // in the returned list.
    return list
}

/**
 * Each parsed value becomes one point, with the value as height and the index as position.
 * "[0,717,0,1113]" gives four points at indexes 0–3 and a maximum of 1113, while an empty string
 * gives a single zero point with a maximum of 0. Gson throws on malformed JSON, and nothing here
 * catches it.
 */
private fun getWaveFormList(pulseWave: String): PulseWaveItemBean {
    val list = ArrayList<LineChartView.LineDrawBean>()
    val array: Array<Int>? =
        if (TextUtils.isEmpty(pulseWave)) arrayOf(0) else Gson().fromJson<Array<Int>>(
            pulseWave,
            Array<Int>::class.java
        )
    // Parsed waves start from 0; a missing or empty wave keeps 8000 as the maximum
    var maxValue = if (array != null && array.isNotEmpty()) 0 else 8000
    array?.let { arr ->
        arr.forEachIndexed { index, value ->
            list.add(LineChartView.LineDrawBean(value, index))
            // coerceAtLeast keeps a running maximum. Because parsed waves start from 0, negative
            // samples never pull the maximum below zero.
            maxValue = maxValue.coerceAtLeast(value)
        }
    }

    // The list is empty only when Gson returns null for the string. In that case the card carries
    // 8000 as its maximum, and the caller then adds nothing.
    return PulseWaveItemBean(
        whichName = R.string.eight_body_fat_scale_characteristic_waveform,
        maxValue = maxValue,
        list = list,
    )
}

/**
 * An empty string becomes an empty array, and a null result from Gson is treated the same way.
 * Both return an empty list without reaching the pairing loop.
 */
private fun getPlotList(rrInterval: String): java.util.ArrayList<ScatterPlotView.ScatterPlotBean> {
    val list = java.util.ArrayList<ScatterPlotView.ScatterPlotBean>()
    val array: Array<Float>? =
        if (TextUtils.isEmpty(rrInterval)) arrayOf() else Gson().fromJson<Array<Float>>(
            rrInterval,
            Array<Float>::class.java
        )
    // Arrays of zero or one value give an empty list, and the caller then adds no scatter
    // card.
    if (array != null && array.size > 1) {
        // Each point pairs one RR interval with the next: x = array[i], y = array[i + 1]. The loop
        // stops before size - 1, so every consecutive pair is plotted. For [800, 810, 790, 805] the
        // points are (800, 810), (810, 790) and (790, 805).
        for (i in 0 until array.size - 1) {
            val x = array.get(i)
            val y = array.get(i + 1)
            list.add(ScatterPlotView.ScatterPlotBean(x, y))
        }
    }
    return list
}

/**
 * Turns text into an Int, returning null instead of throwing. "72" gives 72, an empty string gives
 * null, and "7.2" or "abc" print the stack trace and give null.
 */
private fun getIntValue(value: String): Int? {
    if (TextUtils.isEmpty(value)) {
        return null
    }
    return try {
        value.toInt()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        null
    }
}

/**
 * Empty text or the "--" placeholder gives Color.BLACK. Any other text resolves the color resource
 * id through ContextCompat.getColor, so color must be a resource id rather than a color value.
 */
private fun getValueColor(context: Context, value: String, color: Int): Int =
    if (TextUtils.isEmpty(value) || value == noData) Color.BLACK else ContextCompat.getColor(
        context,
        color
    )
