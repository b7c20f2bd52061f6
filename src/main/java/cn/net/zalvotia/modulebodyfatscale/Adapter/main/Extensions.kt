/*
 * Turns one body-fat scale record, the user's profile and an optionally linked BM40 record into
 * the ordered list of card beans built for the main screen. Each metric that has a value is
 * converted where needed and classified through its metric util's section area. It is then wrapped
 * in a NormalItemBeanOne or NormalItemBeanTwo that carries a fixed ordinal. A usable BM40 record
 * supplies the heart rate and a series of vital-sign cards. Its raw RR-interval and pulse-wave
 * JSON go through the private helpers below to become scatter and waveform beans. A bottom
 * description bean is always appended last.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil
import cn.net.zalvotia.modulebodyfatscale.Util.ValueShowUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.ArrhythmiaUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BFRUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BMIUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BloodOxygenSaturationUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BloodPressureUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BmrUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BodyAgeUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BodyTypeUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BodyWaterRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.BoneMassUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.FatMassUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.FatigueStateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.HealthMetricsUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.HeartRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.HeartRateVariabilityUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.LBMUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.MicroCirculationUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.MuscleMassUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.MuscleRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.ObesityLevelUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.ProteinMassUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.ProteinRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.RespiratoryRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.StandardBodyWeightUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.SubcutaneousFatRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.VFIUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.WeightControlMeasureUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.WeightUtil
import cn.net.zalvotia.modulebodyfatscale.View.LineChartView
import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

import com.google.gson.Gson
import com.normevik.greendaolib.bean.BM40Data
import com.normevik.greendaolib.bean.BodyFatRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.AllUnitUtils

/**
 * Placeholder text for a missing value; getValueColor treats it like an empty string and returns
 * black.
 */
private const val noData = "--"

/**
 * Builds the card list in a fixed sequence, with ordinals 1 to 27 passed as each bean's first
 * argument. The weight card is added unconditionally. Every other card is skipped when its value
 * fails the null check its util provides. isOnlyWeight only chooses the text of the closing
 * description bean and does not suppress any metric card.
 */
fun BodyFatRecord.toMainItemBeanList(
    context: Context,
    user: User,
    isOnlyWeight: Boolean = false
): ArrayList<MainItemBean> {
    // Appends follow the sequence of the code below, so reordering blocks changes the position of
    // cards in the returned list.
    val mainItemBeanList = arrayListOf<MainItemBean>()

    //体重统一换算成kg后再判断状态
    val weightKg = AllUnitUtils.getWeightToKg(weightUnit, weight, weightPoint)!!
    // The kg weight as a float is the status input for weight. It is also the body-weight argument
    // to the bone, BMR, fat, muscle and protein section areas, whatever unit the record was stored
    // in. If the conversion above returns null, the !! throws NullPointerException and no list is
    // returned.
    val inputWeight = weightKg.toFloat()
    // This display-unit label is reused by every mass card below (bone, standard weight, weight
    // control, fat, lean and muscle mass, protein). Those cards show the record's own unit while
    // their statuses are judged in kg.
    val unit = UnitUtil.weightUnitToString(weightUnit)

    // Section boundaries depend on the whole user, and the status is looked up with the kg value.
    // The card therefore shows the raw weight string in the record's unit but places its marker at
    // the kg value.
    val weightSectionArea = WeightUtil.getSectionArea(user)
    val curWeightStatus = WeightUtil.getStatus(inputWeight, weightSectionArea)

    //设置项目基础数据
    mainItemBeanList.add(
        NormalItemBeanOne(
            1,
            WeightUtil.TYPE_RES_ID,
            weight!!,
            unit!!,
            WeightUtil.getCurStatusColor(context, weightKg, curWeightStatus),
            inputWeight,
            WeightUtil.getShowStatusStr(context, weightKg, curWeightStatus),
            WeightUtil.getSections(context, weightKg, weightUnit, weightSectionArea),
            WeightUtil.TIPS_ID
        )
    )


    // Every float metric follows the same pattern. Its string form feeds the shown text, the
    // colour and the status label. The float itself is the marker value, and status and sections
    // come from that metric's section area.
    if (!ValueShowUtil.isNullFloatValue(bmi)) {
        val bmiValue = bmi.toString()
        // BMI and body-fat rate take the full user for their section areas, while muscle, water,
        // protein and subcutaneous-fat rates take only user.sex.
        val bmiSectionArea = BMIUtil.getSectionArea(user)
        val curBMIStatus = BMIUtil.getStatus(bmi, bmiSectionArea)
        //设置项目基础数据
        mainItemBeanList.add(
            NormalItemBeanOne(
                2,
                BMIUtil.TYPE_RES_ID,
                bmiValue,
                "",
                BMIUtil.getCurStatusColor(context, bmiValue, curBMIStatus),
                bmi!!,
                BMIUtil.getShowStatusStr(context, bmiValue, curBMIStatus),
                BMIUtil.getSections(context, bmiValue, bmiSectionArea),
                BMIUtil.TIPS_ID
            )
        )
    }

    // Body-fat rate is shown with a "%" unit label; bfr and rom are also read again later by the
    // body-type classification.
    if (!ValueShowUtil.isNullFloatValue(bfr)) {
        val bfrValue = bfr.toString()
        val bfrSectionArea = BFRUtil.getSectionArea(user)
        val curBfrStatus = BFRUtil.getStatus(bfr, bfrSectionArea)
        //设置项目基础数据
        mainItemBeanList.add(
            NormalItemBeanOne(
                3,
                BFRUtil.TYPE_RES_ID,
                bfrValue,
                "%",
                BFRUtil.getCurStatusColor(context, bfrValue, curBfrStatus),
                bfr!!,
                BFRUtil.getShowStatusStr(context, bfrValue, curBfrStatus),
                BFRUtil.getSections(context, bfrValue, bfrSectionArea),
                BFRUtil.TIPS_ID
            )
        )
    }

    // Muscle-rate boundaries depend on sex alone, so two users of the same sex get the same
    // sections whatever their weight.
    if (!ValueShowUtil.isNullFloatValue(rom)) {
        val romValue = rom.toString()
        val muscleRateSectionArea = MuscleRateUtil.getSectionArea(user.sex)
        val curMuscleRateStatus = MuscleRateUtil.getStatus(rom, muscleRateSectionArea)
        //肌肉率
        mainItemBeanList.add(
            NormalItemBeanOne(
                4,
                MuscleRateUtil.TYPE_RES_ID,
                romValue,
                "%",
                MuscleRateUtil.getCurStatusColor(context, romValue, curMuscleRateStatus),
                rom!!,
                MuscleRateUtil.getShowStatusStr(context, romValue, curMuscleRateStatus),
                MuscleRateUtil.getSections(context, romValue, muscleRateSectionArea),
                MuscleRateUtil.TIPS_ID
            )
        )
    }


    // Body water rate shows with "%" and uses sex-only boundaries like muscle rate.
    if (!ValueShowUtil.isNullFloatValue(vwc)) {
        val vwcValue = vwc.toString()
        val bodyWaterRateSectionArea = BodyWaterRateUtil.getSectionArea(user.sex)
        val curBodyWaterRateStatus = BodyWaterRateUtil.getStatus(vwc, bodyWaterRateSectionArea)
        //设置项目基础数据
        mainItemBeanList.add(
            NormalItemBeanOne(
                5,
                BodyWaterRateUtil.TYPE_RES_ID,
                vwcValue,
                "%",
                BodyWaterRateUtil.getCurStatusColor(
                    context,
                    vwcValue,
                    curBodyWaterRateStatus
                ),
                vwc!!,
                BodyWaterRateUtil.getShowStatusStr(
                    context,
                    vwcValue,
                    curBodyWaterRateStatus
                ),
                BodyWaterRateUtil.getSections(context, vwcValue, bodyWaterRateSectionArea),
                BodyWaterRateUtil.TIPS_ID
            )
        )
    }

    // Bone mass is a string stored in the display unit, hence isNullValue rather than
    // isNullFloatValue. It is converted to kg with the same unit and decimal-point setting as the
    // weight. The status is judged in kg against a sex-and-weight section area, while the card
    // text stays in the display unit.
    if (!ValueShowUtil.isNullValue(bm)) {
        val bmKg = AllUnitUtils.getWeightToKg(weightUnit, bm, weightPoint)
        val boneMassSectionArea = BoneMassUtil.getSectionArea(user.sex, inputWeight)
        // A null kg conversion makes this !! throw, ending the whole build.
        val curBoneMassStatus = BoneMassUtil.getStatus(bmKg!!.toFloat(), boneMassSectionArea)
        //骨骼质量
        mainItemBeanList.add(
            NormalItemBeanOne(
                6,
                BoneMassUtil.TYPE_RES_ID,
                bm!!,
                unit,
                BoneMassUtil.getCurStatusColor(context, bm, curBoneMassStatus),
                bmKg.toFloat(),
                BoneMassUtil.getShowStatusStr(context, bm, curBoneMassStatus),
                BoneMassUtil.getSections(context, bm, weightUnit, boneMassSectionArea),
                BoneMassUtil.TIPS_ID
            )
        )
    }

    // The card text comes from BmrUtil.getRealValue, but the status is judged on the raw bmr. The
    // marker is bmr rounded with Math.rint, so 1234.6 becomes 1235.0, and a tie such as 1500.5
    // rounds to the even 1500.0.
    if (!ValueShowUtil.isNullFloatValue(bmr)) {
        val realBmrValue = BmrUtil.getRealValue(bmr).toString()
        val bmrSectionArea = BmrUtil.getSectionArea(user, inputWeight)
        val curBmrStatus = BmrUtil.getStatus(bmr, bmrSectionArea)

        //基础代谢
        mainItemBeanList.add(
            NormalItemBeanOne(
                7,
                BmrUtil.TYPE_RES_ID,
                realBmrValue,
                "kcal",
                BmrUtil.getCurStatusColor(context, realBmrValue, curBmrStatus),
                Math.rint(bmr.toDouble()).toFloat(),
                BmrUtil.getShowStatusStr(context, realBmrValue, curBmrStatus),
                BmrUtil.getSections(context, realBmrValue, bmrSectionArea),
                BmrUtil.TIPS_ID
            )
        )
    }

    // Protein rate uses sex-only boundaries and a "%" unit label.
    if (!ValueShowUtil.isNullFloatValue(pp)) {
        val ppValue = pp.toString()
        val proteinRateSectionArea = ProteinRateUtil.getSectionArea(user.sex)
        val curProteinRateStatus = ProteinRateUtil.getStatus(pp, proteinRateSectionArea)
        //设置项目基础数据
        mainItemBeanList.add(
            NormalItemBeanOne(
                8,
                ProteinRateUtil.TYPE_RES_ID,
                ppValue,
                "%",
                ProteinRateUtil.getCurStatusColor(context, ppValue, curProteinRateStatus),
                pp!!,
                ProteinRateUtil.getShowStatusStr(context, ppValue, curProteinRateStatus),
                ProteinRateUtil.getSections(context, ppValue, proteinRateSectionArea),
                ProteinRateUtil.TIPS_ID
            )
        )
    }


    // The age text is truncated by toInt, so 25.9 is shown as "25". The status still uses the
    // unrounded float. Sections are passed as null, so this card carries no section list.
    if (!ValueShowUtil.isNullFloatValue(bodyAge)) {
        val bodyAgeValue = bodyAge.toInt().toString()
        val bodyAgeSectionArea = BodyAgeUtil.getSectionArea(user)
        val curBodyAgeStatus = BodyAgeUtil.getStatus(bodyAge, bodyAgeSectionArea)

        //体年龄
        mainItemBeanList.add(
            NormalItemBeanOne(
                9,
                BodyAgeUtil.TYPE_RES_ID,
                bodyAgeValue,
                "",
                BodyAgeUtil.getCurStatusColor(context, bodyAgeValue, curBodyAgeStatus),
                bodyAge,
                BodyAgeUtil.getShowStatusStr(context, bodyAgeValue, curBodyAgeStatus),
                null,
                BodyAgeUtil.TIPS_ID
            )
        )

    }

    // The visceral fat index is also truncated for display, so 9.7 shows as "9". Its section area
    // takes no user argument, so the boundaries are the same for every user.
    if (!ValueShowUtil.isNullFloatValue(uvi)) {
        val uviValue = uvi.toInt().toString()
        val vfiSectionArea = VFIUtil.getSectionArea()
        val curVFIStatus = VFIUtil.getStatus(uvi, vfiSectionArea)

        //腹部脂肪指数
        mainItemBeanList.add(
            NormalItemBeanOne(
                10,
                VFIUtil.TYPE_RES_ID,
                uviValue,
                "",
                VFIUtil.getCurStatusColor(context, uviValue, curVFIStatus),
                uvi!!,
                VFIUtil.getShowStatusStr(context, uviValue, curVFIStatus),
                VFIUtil.getSections(context, uviValue, vfiSectionArea),
                VFIUtil.TIPS_ID
            )
        )
    }

    // Subcutaneous-fat rate uses sex-only boundaries; the colour and status text are computed from
    // the string form.
    if (!ValueShowUtil.isNullFloatValue(sfr)) {
        val sfrValue = sfr.toString()
        val subcutaneousFatRateSectionArea = SubcutaneousFatRateUtil.getSectionArea(user.sex)
        val curSubcutaneousFatRateStatus =
            SubcutaneousFatRateUtil.getStatus(sfr, subcutaneousFatRateSectionArea)

        //皮下脂肪率
        mainItemBeanList.add(
            NormalItemBeanOne(
                11,
                SubcutaneousFatRateUtil.TYPE_RES_ID,
                sfrValue,
                "%",
                SubcutaneousFatRateUtil.getCurStatusColor(
                    context,
                    sfrValue,
                    curSubcutaneousFatRateStatus
                ),
                sfr!!,
                SubcutaneousFatRateUtil.getShowStatusStr(
                    context,
                    sfrValue,
                    curSubcutaneousFatRateStatus
                ),
                SubcutaneousFatRateUtil.getSections(context, sfrValue, subcutaneousFatRateSectionArea),
                SubcutaneousFatRateUtil.TIPS_ID
            )
        )
    }

    //标准体重
    if (!ValueShowUtil.isNullValue(standardWeight)) {
        // Standard weight is shown as stored, in black, with marker 0, an empty status string,
        // null sections and no status lookup.
        mainItemBeanList.add(
            NormalItemBeanOne(
                12,
                StandardBodyWeightUtil.TYPE_RES_ID,
                standardWeight!!,
                unit,
                Color.BLACK,
                0f, "", null, StandardBodyWeightUtil.TIPS_ID
            )
        )
    }
    // The weight-control value is formatted before the null check, so the check and the card both
    // use the formatted string rather than the raw field.
    val weightControlValue = ValueShowUtil.getStFormatValue(weightControl)
    //体重控制
    if (!ValueShowUtil.isNullValue(weightControlValue)) {
        // Like standard weight, this card has black text, a zero marker, no status text and no
        // sections.
        mainItemBeanList.add(
            NormalItemBeanOne(
                13,
                WeightControlMeasureUtil.TYPE_RES_ID,
                weightControlValue!!,
                unit,
                Color.BLACK,
                0f, "", null, WeightControlMeasureUtil.TIPS_ID
            )
        )
    }

    //脂肪量
    if (!ValueShowUtil.isNullValue(fatMass)) {
        // Fat mass is converted to kg and passed through FatMassUtil.getRealValue. The status and
        // the marker both use that real kg value, while the shown text, colour and status label
        // use the stored display-unit string.
        val fatMassKg = AllUnitUtils.getWeightToKg(weightUnit, fatMass, weightPoint)
        val realFatMass = FatMassUtil.getRealValue(fatMassKg)
        // Fat-mass boundaries depend on the user and the kg body weight.
        val fatMassSectionArea = FatMassUtil.getSectionArea(user, inputWeight)
        val curFatMassStatus = FatMassUtil.getStatus(realFatMass, fatMassSectionArea)

        mainItemBeanList.add(
            NormalItemBeanOne(
                14,
                FatMassUtil.TYPE_RES_ID,
                fatMass!!,
                unit,
                FatMassUtil.getCurStatusColor(context, fatMass, curFatMassStatus),
                realFatMass,
                FatMassUtil.getShowStatusStr(context, fatMass, curFatMassStatus),
                FatMassUtil.getSections(context, fatMass, weightUnit, fatMassSectionArea),
                FatMassUtil.TIPS_ID
            )
        )
    }

    //去脂体重
    if (!ValueShowUtil.isNullValue(weightWithoutFat)) {
        // Lean body mass is another plain display card with no status classification.
        mainItemBeanList.add(
            NormalItemBeanOne(
                15,
                LBMUtil.TYPE_RES_ID,
                weightWithoutFat!!,
                unit,
                Color.BLACK,
                0f, "", null, LBMUtil.TIPS_ID
            )
        )
    }

    // Muscle mass follows the fat-mass flow: it is converted to kg and passed through
    // getRealValue, then judged against boundaries built from sex and kg weight.
    if (!ValueShowUtil.isNullValue(musleMass)) {
        val muscleMassKg = AllUnitUtils.getWeightToKg(weightUnit, musleMass, weightPoint)
        val realMuscleMass = MuscleMassUtil.getRealValue(muscleMassKg)
        val muscleMassSectionArea = MuscleMassUtil.getSectionArea(user.sex, inputWeight)
        val curMuscleMassStatus = MuscleMassUtil.getStatus(realMuscleMass, muscleMassSectionArea)

        //骨骼肌
        mainItemBeanList.add(
            NormalItemBeanOne(
                16,
                MuscleMassUtil.TYPE_RES_ID,
                musleMass!!,
                unit,
                MuscleMassUtil.getCurStatusColor(context, musleMass, curMuscleMassStatus),
                realMuscleMass,
                MuscleMassUtil.getShowStatusStr(context, musleMass, curMuscleMassStatus),
                MuscleMassUtil.getSections(context, musleMass, weightUnit, muscleMassSectionArea),
                MuscleMassUtil.TIPS_ID
            )
        )

    }

    // Protein mass uses the same kg conversion, real-value and sex-plus-weight boundary flow as
    // muscle mass.
    if (!ValueShowUtil.isNullValue(proteinMass)) {
        val proteinMassKg = AllUnitUtils.getWeightToKg(weightUnit, proteinMass, weightPoint)
        val realProteinMass = ProteinMassUtil.getRealValue(proteinMassKg)
        val proteinMassSectionArea = ProteinMassUtil.getSectionArea(user.sex, inputWeight)
        val curProteinMassStatus = ProteinMassUtil.getStatus(realProteinMass, proteinMassSectionArea)

        //蛋白质量
        mainItemBeanList.add(
            NormalItemBeanOne(
                17,
                ProteinMassUtil.TYPE_RES_ID,
                proteinMass!!,
                unit,
                ProteinMassUtil.getCurStatusColor(context, proteinMass, curProteinMassStatus),
                realProteinMass,
                ProteinMassUtil.getShowStatusStr(context, proteinMass, curProteinMassStatus),
                ProteinMassUtil.getSections(context, proteinMass, weightUnit, proteinMassSectionArea),
                ProteinMassUtil.TIPS_ID
            )
        )

    }

    // Only levels 1 to 5 produce a card. Null, 0 and any other number add nothing. This
    // NormalItemBeanTwo carries the level as an int status instead of a value string, with a zero
    // marker.
    fatLevel?.let { level ->
        if (level in 1..5) {
            mainItemBeanList.add(
                NormalItemBeanTwo(
                    18,
                    ObesityLevelUtil.TYPE_RES_ID,
                    ObesityLevelUtil.getCurStatusColor(context, level),
                    0f,
                    level,
                    ObesityLevelUtil.getShowStatusStr(context, level),
                    ObesityLevelUtil.TIPS_ID
                )
            )
        }
    }

    // Body type is classified from the user, bfr and rom even when those rates were skipped above.
    // The result -1 means no card, and any other status also serves as the marker value.
    val curBodyTypeStatus = BodyTypeUtil.getStatus(user, bfr, rom)
    if (curBodyTypeStatus != -1) {
        //体型
        mainItemBeanList.add(
            NormalItemBeanTwo(
                19,
                BodyTypeUtil.TYPE_RES_ID,
                BodyTypeUtil.getCurStatusColor(),
                curBodyTypeStatus.toFloat(),
                curBodyTypeStatus,
                BodyTypeUtil.getShowStatusStr(context, curBodyTypeStatus),
                BodyTypeUtil.TIPS_ID
            )
        )

    }
    //体脂数据和BM40数据同时存在，以BM40数据为准
    val bm40Data: BM40Data? = if (bm40Id != null) {
        // The linked BM40 record is read from the database by id. A null id skips the lookup, and
        // a null result is treated the same as no link.
        DBHelper.getInstance().dbBm40Helper.getData(bm40Id.toLong())
    } else null

    // A BM40 record that passes the validity check supplies the heart-rate card. Otherwise the
    // record's own heart rate is used, but only when it is non-null and nonzero. Either branch
    // produces ordinal 20, so there is at most one heart-rate card.
    if (bm40Data != null && !ValueShowUtil.isInvalidData(bm40Data)) {
        //心率
        bm40Data.run {
            // The stored heart rate is normalised by getRealValue; the shown text is derived from
            // that real value, and the status is judged on it as a float.
            val realHtrate = HeartRateUtil.getRealValue(htrate)
            val htrateValue = HeartRateUtil.getShowValue(realHtrate)
            val curHtrateStatus = HeartRateUtil.getStatus(realHtrate.toFloat())
            mainItemBeanList.add(
                NormalItemBeanOne(
                    20,
                    HeartRateUtil.TYPE_RES_ID,
                    htrateValue,
                    "BPM",
                    HeartRateUtil.getCurStatusColor(context, htrateValue, curHtrateStatus),
                    realHtrate.toFloat(),
                    HeartRateUtil.getShowStatusStr(context, htrateValue, curHtrateStatus),
                    HeartRateUtil.getSections(context, htrateValue),
                    HeartRateUtil.TIPS_ID
                )
            )

        }
    } else if (heartRate != null && heartRate?.toInt() != 0) {
        //心率
        val curHeartRateStatus = HeartRateUtil.getStatus(heartRate.toFloat())
        // The fallback card uses the record's heart rate directly. Its tips come from a string
        // resource rather than HeartRateUtil.TIPS_ID.
        mainItemBeanList.add(
            NormalItemBeanOne(
                20,
                HeartRateUtil.TYPE_RES_ID,
                heartRate.toString(),
                "BPM",
                HeartRateUtil.getCurStatusColor(context, heartRate.toString(), curHeartRateStatus),
                heartRate.toFloat(),
                HeartRateUtil.getShowStatusStr(context, heartRate.toString(), curHeartRateStatus),
                HeartRateUtil.getSections(context, heartRate.toString()),
                R.string.body_fat_scale_about_heart_rate
            )
        )
    }

    // The same validity condition gates the vital-sign cards, ordinals 21 to 27. Each card is
    // added only when its formatted show value is not null data according to
    // HealthMetricsUtil.isNullData, so a BM40 record may contribute any subset of them.
    if (bm40Data != null && !ValueShowUtil.isInvalidData(bm40Data)) {
        bm40Data.run {
            //微循环
            val bkValue = MicroCirculationUtil.getRealValue(bk)
            // The decision to add the card rests on the formatted string, not the raw field.
            val bkResult = MicroCirculationUtil.getShowValue(bkValue)
            if (!HealthMetricsUtil.isNullData(bkResult)) {
                // The status is judged on the real value, while the colour and label also receive
                // the formatted string.
                val curBkStatus = MicroCirculationUtil.getStatus(bkValue.toFloat())
                mainItemBeanList.add(
                    NormalItemBeanOne(
                        21,
                        MicroCirculationUtil.TYPE_RES_ID,
                        bkResult,
                        "%",
                        MicroCirculationUtil.getCurStatusColor(context, bkResult, curBkStatus),
                        bkValue.toFloat(),
                        MicroCirculationUtil.getShowStatusStr(context, bkResult, curBkStatus),
                        MicroCirculationUtil.getSections(context, bkResult),
                        MicroCirculationUtil.TIPS_ID
                    )
                )
            }
            //血氧
            val spoValue = BloodOxygenSaturationUtil.getRealValue(spo)
            // Blood oxygen follows the microcirculation flow with a "%" unit label.
            val spoResult = BloodOxygenSaturationUtil.getShowValue(spoValue)
            if (!HealthMetricsUtil.isNullData(spoResult)) {
                val curSpoStatus = BloodOxygenSaturationUtil.getStatus(spoValue.toFloat())
                mainItemBeanList.add(
                    NormalItemBeanOne(
                        22,
                        BloodOxygenSaturationUtil.TYPE_RES_ID,
                        spoResult,
                        "%",
                        BloodOxygenSaturationUtil.getCurStatusColor(context, spoResult, curSpoStatus),
                        spoValue.toFloat(),
                        BloodOxygenSaturationUtil.getShowStatusStr(context, spoResult, curSpoStatus),
                        BloodOxygenSaturationUtil.getSections(context, spoResult),
                        BloodOxygenSaturationUtil.TIPS_ID
                    )
                )
            }
            //心率变异性
            val hrvValue = HeartRateVariabilityUtil.getRealValue(hrv)
            // Heart-rate variability is shown in "ms" and uses the same real-value, show-value and
            // status sequence.
            val hrvResult = HeartRateVariabilityUtil.getShowValue(hrvValue)
            if (!HealthMetricsUtil.isNullData(hrvResult)) {
                val curHrvStatus = HeartRateVariabilityUtil.getStatus(hrvValue.toFloat())
                mainItemBeanList.add(
                    NormalItemBeanOne(
                        23,
                        HeartRateVariabilityUtil.TYPE_RES_ID,
                        hrvResult,
                        "ms",
                        HeartRateVariabilityUtil.getCurStatusColor(context, hrvResult, curHrvStatus),
                        hrvValue.toFloat(),
                        HeartRateVariabilityUtil.getShowStatusStr(context, hrvResult, curHrvStatus),
                        HeartRateVariabilityUtil.getSections(context, hrvResult),
                        HeartRateVariabilityUtil.TIPS_ID
                    )
                )
            }
            //心律失常
            val arrhythmiaValue = ArrhythmiaUtil.getRealValue(arrhythmia)
            // Arrhythmia is shown as a status card. When the real value is null, the marker falls
            // back to 0f while the status is still computed from the null value.
            val arrhythmiaResult = ArrhythmiaUtil.getShowValue(arrhythmiaValue)
            if (!HealthMetricsUtil.isNullData(arrhythmiaResult)) {
                val curArrhythmiaStatus = ArrhythmiaUtil.getStatus(arrhythmiaValue)
                mainItemBeanList.add(
                    NormalItemBeanTwo(
                        24,
                        ArrhythmiaUtil.TYPE_RES_ID,
                        ArrhythmiaUtil.getCurStatusColor(context, arrhythmiaResult, curArrhythmiaStatus),
                        arrhythmiaValue?.toFloat() ?: 0f,
                        curArrhythmiaStatus,
                        ArrhythmiaUtil.getShowStatusStr(context, arrhythmiaResult, curArrhythmiaStatus),
                        ArrhythmiaUtil.TIPS_ID,
                    )
                )
            }
            //呼吸次数
            val rrValue = RespiratoryRateUtil.getRealValue(rr)
            // Respiratory rate is shown with a "BPM" unit label, like heart rate.
            val rrResult = RespiratoryRateUtil.getShowValue(rrValue)
            if (!HealthMetricsUtil.isNullData(rrResult)) {
                val curRrStatus = RespiratoryRateUtil.getStatus(rrValue.toFloat())
                mainItemBeanList.add(
                    NormalItemBeanOne(
                        25,
                        RespiratoryRateUtil.TYPE_RES_ID,
                        rrResult,
                        "BPM",
                        RespiratoryRateUtil.getCurStatusColor(context, rrResult, curRrStatus),
                        rrValue.toFloat(),
                        RespiratoryRateUtil.getShowStatusStr(context, rrResult, curRrStatus),
                        RespiratoryRateUtil.getSections(context, rrResult),
                        RespiratoryRateUtil.TIPS_ID
                    )
                )
            }

            //血压
            val sbpValue = BloodPressureUtil.getRealValue(sbp)
            val dbpValue = BloodPressureUtil.getRealValue(dbp)
            // Systolic and diastolic are combined into one display string, and the status is
            // judged on both values together.
            val bpResult = BloodPressureUtil.getShowValue(sbpValue, dbpValue)
            if (!HealthMetricsUtil.isNullData(bpResult)) {
                val curBpStatus = BloodPressureUtil.getStatus(sbpValue, dbpValue)
                // The blood-pressure card has no marker (0f) and no sections, but it passes an
                // extra tips text built from the combined reading and its status.
                mainItemBeanList.add(
                    NormalItemBeanOne(
                        26,
                        BloodPressureUtil.TYPE_RES_ID,
                        bpResult,
                        "mmHg",
                        BloodPressureUtil.getCurStatusColor(context, bpResult, curBpStatus),
                        0f,
                        BloodPressureUtil.getShowStatusStr(context, bpResult, curBpStatus),
                        null,
                        BloodPressureUtil.TIPS_ID,
                        BloodPressureUtil.getTips(context, bpResult, curBpStatus)
                    )
                )
            }

            //疲劳度
            val fatigueValue = FatigueStateUtil.getRealValue(fatigue)
            // Fatigue yields a NormalItemBeanTwo whose int status carries the result, with a zero
            // marker.
            val fatigueResult = FatigueStateUtil.getShowValue(fatigueValue)
            if (!HealthMetricsUtil.isNullData(fatigueResult)) {
                val curFatigueStatus = FatigueStateUtil.getStatus(fatigueValue)
                mainItemBeanList.add(
                    NormalItemBeanTwo(
                        27,
                        FatigueStateUtil.TYPE_RES_ID,
                        FatigueStateUtil.getCurStatusColor(context, fatigueResult, curFatigueStatus),
                        0f,
                        curFatigueStatus,
                        FatigueStateUtil.getShowStatusStr(context, fatigueResult, curFatigueStatus),
                        FatigueStateUtil.TIPS_ID,
                    )
                )
            }
        }
    }
    // Unlike the cards above, the charts only need a non-null BM40 record. A record that fails
    // isInvalidData can still contribute a scatter plot or waveform.
    if ((bm40Data != null)) {
        bm40Data.run {
            rrInterval?.let {
                // RR intervals are parsed into consecutive pairs, and the scatter card is skipped
                // when fewer than two intervals exist.
                val plotList = getPlotList(it)
                if (plotList.isNotEmpty()) {
                    mainItemBeanList.add(
                        ScatterItemBean(
                            R.string.body_fat_scale_heart_rate_scatter_plot, plotList
                        )
                    )
                }
            }
            pulseWave?.let {
                // The waveform card is added whenever the parsed point list is non-empty. An empty
                // pulseWave string yields one zero point, so it still produces a card.
                val waveFormBean = getWaveFormList(it)
                if (waveFormBean.list.isNotEmpty()) {
                    mainItemBeanList.add(waveFormBean)
                }
            }

        }

    }

    //说明
    mainItemBeanList.add(
        BottomDescItemBean(
            if (isOnlyWeight)
                R.string.body_fat_scale_unable_calculate_body_composition_tip
            else
                R.string.body_fat_scale_about_general_mode_home
        )
    )



    // The caller receives a fresh list holding the metric cards, any chart beans and, last, the
    // description bean.
    return mainItemBeanList
}

/**
 * Parses a JSON integer array of pulse-wave samples into line points, with the sample as y and its
 * array index as x, and records the largest sample as the chart's maxY. For example, [120, 340,
 * 90] gives points (120,0), (340,1), (90,2) and maxY 340. Malformed JSON makes Gson throw, and
 * nothing here catches that.
 */
private fun getWaveFormList(data: String): PulseWaveItemBean {
    val lineDrawLists = arrayListOf<LineChartView.LineDrawBean>()
    // 没有波形数据时保持默认最大值
    var maxY = 8000
    // An empty string becomes a single zero sample, giving one point at index 0 and maxY 0.
    val list: Array<Int>? = if (TextUtils.isEmpty(data)) {
        arrayOf(0)
    } else {
        Gson().fromJson(data, Array<Int>::class.java)
    }
    list?.let { waveFormList ->
        if (waveFormList.isNotEmpty()) {
            // Resetting to 0 makes maxY the true maximum instead of at least 8000. An all-negative
            // array such as [-5, -3] still ends with maxY 0. If Gson returns null, no points are
            // added and maxY stays 8000.
            maxY = 0
        }
        waveFormList.forEachIndexed { index, y ->
            lineDrawLists.add(LineChartView.LineDrawBean(y, index))
            // maxY is raised sample by sample as each point is created.
            maxY = maxOf(maxY, y)
        }
    }

    // The title resource, the computed maximum and the ordered points are packed into one waveform
    // bean.
    return PulseWaveItemBean(R.string.body_fat_scale_characteristic_waveform, maxY, lineDrawLists)
}

/**
 * Parses a JSON float array of RR intervals into scatter points, each pairing one interval with
 * the next. Malformed JSON makes Gson throw, and nothing here catches that.
 */
private fun getPlotList(data: String): ArrayList<ScatterPlotView.ScatterPlotBean> {
    val plotList = arrayListOf<ScatterPlotView.ScatterPlotBean>()
    // An empty string becomes an empty array, and a null result from Gson is handled like an empty
    // one by the size check below.
    val list: Array<Float>? = if (TextUtils.isEmpty(data)) {
        arrayOf()
    } else {
        Gson().fromJson(data, Array<Float>::class.java)
    }
    // One value or none produces no points. The caller then adds no scatter item, because it
    // checks for an empty list.
    if (list != null && list.size > 1) {
        // The bound is size - 1, so the last pair read is (n-2, n-1). The final value never
        // becomes the first coordinate of a point.
        val size = list.size - 1
        // index is only advanced by the ++index inside the loop body, which is what ends the loop.
        var index = 0
        // 相邻两个间期组成一个散点
        while (index < size) {
            // ++index advances before the second read, so each point pairs list[index] with
            // list[index + 1] and the loop moves on by one. Consecutive points share a value: 5
            // values give 4 points, (v0,v1), (v1,v2), (v2,v3), (v3,v4).
            plotList.add(ScatterPlotView.ScatterPlotBean(list[index], list[++index]))
        }
    }
    // The list is empty unless at least two intervals were parsed.
    return plotList
}

/**
 * Returns null for an empty string or one Integer.parseInt rejects, after printing the stack
 * trace. Because parseInt does not trim, " 12" returns null, while "12" returns 12 and "-7"
 * returns -7.
 */
private fun getIntValue(value: String): Int? {
    if (TextUtils.isEmpty(value)) return null
    try {
        return Integer.parseInt(value)
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return null
}

/**
 * Returns black for an empty value or the "--" placeholder; any other value resolves the given
 * colour resource through ContextCompat. For example, "65.2" gets the resource colour and "--"
 * gets Color.BLACK.
 */
private fun getValueColor(context: Context, value: String, @ColorRes color: Int): Int {
    return if (TextUtils.isEmpty(value) || value == noData) {
        Color.BLACK
    } else {
        ContextCompat.getColor(context, color)
    }
}
