/*
 * Turns a stored body-fat record into the ordered list of cards for the main screen. The public
 * extension walks the record's metrics in a fixed order. For each one it asks that metric's
 * utility for a section area, a status, a color, a status text and section labels, and it adds a
 * card only when the value is present. Mass values are shown in the record's own unit but
 * converted to kilograms for grading. A companion record found through bm40Id adds cardiac and
 * circulation cards, plus an RR-interval scatter plot and a pulse waveform that the private
 * helpers below parse from JSON.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import cn.net.zalvotia.modulebodyfatscale.Util.ValueShowUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.ArrhythmiaUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BFRUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BMIUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BloodOxygenSaturationUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BloodPressureUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BmrUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BodyAgeUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BodyTypeUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BodyWaterRateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.BoneMassUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.FatMassUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.FatigueStateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.HealthMetricsUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.HeartRateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.HeartRateVariabilityUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.LBMUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.MicroCirculationUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.MuscleMassUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.MuscleRateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.ObesityLevelUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.ProteinMassUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.ProteinRateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.RespiratoryRateUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.StandardBodyWeightUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.SubcutaneousFatRateUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.VFIUtil
import cn.net.zalvotia.modulebodyfatscale.Util.metrics.WeightControlMeasureUtil
import zalvotia.net.modulebroadcastscale.Util.metrics.WeightUtil
import cn.net.zalvotia.modulebodyfatscale.View.LineChartView
import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.normevik.greendaolib.bean.BodyFatRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.AllUnitUtils

import kotlin.math.max
import kotlin.math.round as rint

/**
 * 将BodyFatRecord转换成item集合
 */
fun BodyFatRecord.toMainItemBeanList(context: Context, user: User, isOnlyWeight: Boolean = false): ArrayList<MainItemBean> {
    // Cards are appended in display order, each tagged with an id from 1 to 27. The scatter plot,
    // the waveform and the bottom description follow, so reordering the blocks below changes what
    // the screen shows.
    val list = ArrayList<MainItemBean>()
    // Everything, including the bottom description, is built only when weight is non-empty. A null
    // or empty weight returns an empty list.
    if (weight?.isNotEmpty() == true) {
        // Converts the stored weight string to kilograms using the record's unit and decimal
        // point. Its Float form is reused below as the body-weight input to the bone, BMR, fat,
        // muscle and protein mass section areas.
        val weightKg = AllUnitUtils.getWeightToKg(this.weightUnit, this.weight, this.weightPoint)
        val weightKgFloat = weightKg.toFloat()
        // This unit label is reused for every mass card, so bone, fat, muscle, protein, standard
        // and lean weights all display in the record's unit.
        val weightUnit = UnitUtil.weightUnitToString(this.weightUnit)
        // The section area is computed before the status because getStatus grades the value
        // against it. The same area then feeds getSections, so the section bar and the status text
        // come from one set of bounds.
        val weightSectionArea = WeightUtil.getSectionArea(user)
        val weightStatus = WeightUtil.getStatus(weightKgFloat, weightSectionArea)
        // The arguments run in this order, as in every NormalItemBeanOne here: id, title resource,
        // shown text, unit label, color, numeric value, status text, sections, tips resource.
        // Weight passes kilograms as the numeric value but the raw string as the shown text.
        list.add(NormalItemBeanOne(
            1,
            WeightUtil.TYPE_RES_ID,
            this.weight,
            weightUnit,
            WeightUtil.getCurStatusColor(context, weightKg, weightStatus),
            weightKgFloat,
            WeightUtil.getShowStatusStr(context, weightKg, weightStatus),
            WeightUtil.getSections(context, weightKg, this.weightUnit, weightSectionArea),
            WeightUtil.TIPS_ID
        ))
        val bmi = this.bmi
        // BMI is unitless, so its unit is null. The percentage-based rates below pass "%" instead.
        if (!ValueShowUtil.isNullFloatValue(bmi)) {
            val bmiStr = bmi.toString()
            val bmiSectionArea = BMIUtil.getSectionArea(user)
            val bmiStatus = BMIUtil.getStatus(bmi, bmiSectionArea)
            list.add(NormalItemBeanOne(
                2,
                BMIUtil.TYPE_RES_ID,
                bmiStr,
                null,
                BMIUtil.getCurStatusColor(context, bmiStr, bmiStatus),
                bmi,
                BMIUtil.getShowStatusStr(context, bmiStr, bmiStatus),
                BMIUtil.getSections(context, bmiStr, bmiSectionArea),
                BMIUtil.TIPS_ID
            ))
        }

        val bfr = this.bfr
        if (!ValueShowUtil.isNullFloatValue(bfr)) {
            // The string comes from Float.toString, so 23.5 becomes "23.5". That same string feeds
            // the color, status text and section lookups, which keeps all three in step with what
            // is displayed.
            val bfrStr = bfr.toString()
            val bfrSectionArea = BFRUtil.getSectionArea(user)
            val bfrStatus = BFRUtil.getStatus(bfr, bfrSectionArea)
            list.add(NormalItemBeanOne(
                3,
                BFRUtil.TYPE_RES_ID,
                bfrStr,
                "%",
                BFRUtil.getCurStatusColor(context, bfrStr, bfrStatus),
                bfr,
                BFRUtil.getShowStatusStr(context, bfrStr, bfrStatus),
                BFRUtil.getSections(context, bfrStr, bfrSectionArea),
                BFRUtil.TIPS_ID
            ))
        }

        val rom = this.rom
        if (!ValueShowUtil.isNullFloatValue(rom)) {
            val romStr = rom.toString()
            // Muscle rate, and likewise water rate, protein rate and subcutaneous fat rate, get a
            // section area from sex alone. BMI, body-fat rate and body age take the whole user.
            val romSectionArea = MuscleRateUtil.getSectionArea(user.sex)
            val romStatus = MuscleRateUtil.getStatus(rom, romSectionArea)
            list.add(NormalItemBeanOne(
                4,
                MuscleRateUtil.TYPE_RES_ID,
                romStr,
                "%",
                MuscleRateUtil.getCurStatusColor(context, romStr, romStatus),
                rom,
                MuscleRateUtil.getShowStatusStr(context, romStr, romStatus),
                MuscleRateUtil.getSections(context, romStr, romSectionArea),
                MuscleRateUtil.TIPS_ID
            ))
        }

        val vwc = this.vwc
        if (!ValueShowUtil.isNullFloatValue(vwc)) {
            val vwcStr = vwc.toString()
            val vwcSectionArea = BodyWaterRateUtil.getSectionArea(user.sex)
            val vwcStatus = BodyWaterRateUtil.getStatus(vwc, vwcSectionArea)
            list.add(NormalItemBeanOne(
                5,
                BodyWaterRateUtil.TYPE_RES_ID,
                vwcStr,
                "%",
                BodyWaterRateUtil.getCurStatusColor(context, vwcStr, vwcStatus),
                vwc,
                BodyWaterRateUtil.getShowStatusStr(context, vwcStr, vwcStatus),
                BodyWaterRateUtil.getSections(context, vwcStr, vwcSectionArea),
                BodyWaterRateUtil.TIPS_ID
            ))
        }
        /* 骨量 */
        if (!ValueShowUtil.isNullValue(bm)) {
            // Bone mass is stored in the record's unit. It is converted to kilograms for the
            // status and the card's numeric value, while the raw string is what the user sees.
            val boneMassKg = AllUnitUtils.getWeightToKg(this.weightUnit, this.bm, this.weightPoint)
            // The raw string goes to the shown value, color and status text. getSections also
            // receives weightUnit so its labels can match the record's unit.
            val boneMass = this.bm!!
            // The bone-mass bounds depend on sex and on the kilogram body weight from above, so
            // this card changes with both.
            val boneMassSectionArea = BoneMassUtil.getSectionArea(user.sex, weightKgFloat)
            val boneMassStatus = BoneMassUtil.getStatus(boneMassKg.toFloat(), boneMassSectionArea)
            list.add(NormalItemBeanOne(
                6,
                BoneMassUtil.TYPE_RES_ID,
                boneMass,
                weightUnit,
                BoneMassUtil.getCurStatusColor(context, boneMass, boneMassStatus),
                boneMassKg.toFloat(),
                BoneMassUtil.getShowStatusStr(context, boneMass, boneMassStatus),
                BoneMassUtil.getSections(context, boneMass, this.weightUnit, boneMassSectionArea),
                BoneMassUtil.TIPS_ID
            ))
        }
        /* 基础代谢率 */
        if (!ValueShowUtil.isNullFloatValue(bmr)) {
            // The shown text comes from BmrUtil.getRealValue, but the status is graded on the
            // unprocessed bmr.
            val rmrStr = BmrUtil.getRealValue(bmr).toString()
            val rmrSectionArea = BmrUtil.getSectionArea(user, weightKgFloat)
            val rmrStatus = BmrUtil.getStatus(bmr, rmrSectionArea)
            // The numeric value is bmr passed through kotlin.math.round, imported as rint, which
            // sends ties to the even integer. For example, 1450.5 becomes 1450 and 1451.5 becomes
            // 1452.
            list.add(
                NormalItemBeanOne(
                    7,
                    BmrUtil.TYPE_RES_ID,
                    rmrStr,
                    "kcal",
                    BmrUtil.getCurStatusColor(context, rmrStr, rmrStatus),
                    rint(bmr.toDouble()).toFloat(),
                    BmrUtil.getShowStatusStr(context, rmrStr, rmrStatus),
                    BmrUtil.getSections(context, rmrStr, rmrSectionArea),
                    BmrUtil.TIPS_ID
                )
            )
        }
        /* 蛋白质占比*/
        if (!ValueShowUtil.isNullFloatValue(pp)) {
            // Protein rate follows the same pattern as the other percentage rates: sex-based
            // bounds, the raw Float string shown, and the same value graded.
            val ppStr = pp.toString()
            val ppSectionArea = ProteinRateUtil.getSectionArea(user.sex)
            val ppStatus = ProteinRateUtil.getStatus(pp, ppSectionArea)
            list.add(
                NormalItemBeanOne(
                    8,
                    ProteinRateUtil.TYPE_RES_ID,
                    ppStr,
                    "%",
                    ProteinRateUtil.getCurStatusColor(context, ppStr, ppStatus),
                    pp,
                    ProteinRateUtil.getShowStatusStr(context, ppStr, ppStatus),
                    ProteinRateUtil.getSections(context, ppStr, ppSectionArea),
                    ProteinRateUtil.TIPS_ID
                )
            )
        }
        /* 身体年龄*/
        if (!ValueShowUtil.isNullFloatValue(bodyAge)) {
            // toInt truncates toward zero, so a body age of 25.9 shows as "25". The status and the
            // numeric value still use the unrounded 25.9.
            val bodyAgeStr = bodyAge!!.toInt().toString()
            val bodyAgeSectionArea = BodyAgeUtil.getSectionArea(user)
            val bodyAgeStatus = BodyAgeUtil.getStatus(bodyAge!!, bodyAgeSectionArea)
            // Body age passes null sections, so its card has no section bar, unlike its
            // neighbours.
            list.add(
                NormalItemBeanOne(
                    9,
                    BodyAgeUtil.TYPE_RES_ID,
                    bodyAgeStr,
                    null,
                    BodyAgeUtil.getCurStatusColor(context, bodyAgeStr, bodyAgeStatus),
                    bodyAge!!,
                    BodyAgeUtil.getShowStatusStr(context, bodyAgeStr, bodyAgeStatus),
                    null,
                    BodyAgeUtil.TIPS_ID
                )
            )
        }
        /* 内脏脂肪指数*/
        if (!ValueShowUtil.isNullFloatValue(uvi)) {
            // The visceral fat index is truncated like body age, so 9.8 shows as "9". Its section
            // area takes no user data, so one scale applies to everyone.
            val uviStr = uvi!!.toInt().toString()
            val uviSectionArea = VFIUtil.getSectionArea()
            val uviStatus = VFIUtil.getStatus(uvi!!, uviSectionArea)
            list.add(
                NormalItemBeanOne(
                    10,
                    VFIUtil.TYPE_RES_ID,
                    uviStr,
                    null,
                    VFIUtil.getCurStatusColor(context, uviStr, uviStatus),
                    uvi!!,
                    VFIUtil.getShowStatusStr(context, uviStr, uviStatus),
                    VFIUtil.getSections(context, uviStr, uviSectionArea),
                    VFIUtil.TIPS_ID
                )
            )
        }
        /* 皮下脂肪率 */
        if (!ValueShowUtil.isNullFloatValue(sfr)){
            // Subcutaneous fat rate is shown with "%" and graded against sex-based bounds, the
            // same as the other rate cards.
            val sfrStr = sfr.toString()
            val sfrSectionArea = SubcutaneousFatRateUtil.getSectionArea(user.sex)
            val sfrStatus = SubcutaneousFatRateUtil.getStatus(sfr, sfrSectionArea)
            list.add(
                NormalItemBeanOne(
                    11,
                    SubcutaneousFatRateUtil.TYPE_RES_ID,
                    sfrStr,
                    "%",
                    SubcutaneousFatRateUtil.getCurStatusColor(context, sfrStr, sfrStatus),
                    sfr,
                    SubcutaneousFatRateUtil.getShowStatusStr(context, sfrStr, sfrStatus),
                    SubcutaneousFatRateUtil.getSections(context, sfrStr, sfrSectionArea),
                    SubcutaneousFatRateUtil.TIPS_ID
                )
            )
        }
        /* 标准体重*/
        if (!ValueShowUtil.isNullValue(standardWeight)) {
            // Standard weight is display-only. It uses fixed black, a 0f numeric value, an empty
            // status and no sections, because no status is computed for it.
            list.add(NormalItemBeanOne(
                12,
                StandardBodyWeightUtil.TYPE_RES_ID,
                standardWeight!!,
                weightUnit,
                Color.BLACK,
                0f,
                "",
                null,
                StandardBodyWeightUtil.TIPS_ID
            ))
        }

        // The value is formatted by getStFormatValue before the null check, so the check and the
        // card both see the formatted string rather than the raw field.
        val weightControl = ValueShowUtil.getStFormatValue(this.weightControl)
        if (!ValueShowUtil.isNullValue(weightControl)) {
            // Like standard weight, this card is display-only, with black text, 0f and no status.
            list.add(NormalItemBeanOne(
                13,
                WeightControlMeasureUtil.TYPE_RES_ID,
                weightControl,
                weightUnit,
                Color.BLACK,
                0f,
                "",
                null,
                WeightControlMeasureUtil.TIPS_ID
            ))
        }

        /*脂肪量*/
        if (!ValueShowUtil.isNullValue(fatMass)) {
            // Fat mass is converted raw → kilograms → FatMassUtil.getRealValue. The result is used
            // both for grading and as the numeric value, while the raw string is displayed. The
            // local fatMass below shadows the record property.
            val fatMassKg = AllUnitUtils.getWeightToKg(this.weightUnit, this.fatMass, this.weightPoint)
            val fatMass = this.fatMass!!
            val fatMassTransform = FatMassUtil.getRealValue(fatMassKg)
            // The fat-mass bounds come from the whole user plus the kilogram body weight, whereas
            // bone, muscle and protein mass use sex and body weight only.
            val fatMassSectionArea = FatMassUtil.getSectionArea(user, weightKgFloat)
            val fatMassStatus = FatMassUtil.getStatus(fatMassTransform, fatMassSectionArea)
            list.add(
                NormalItemBeanOne(
                    14,
                    FatMassUtil.TYPE_RES_ID,
                    fatMass,
                    weightUnit,
                    FatMassUtil.getCurStatusColor(context, fatMass, fatMassStatus),
                    fatMassTransform,
                    FatMassUtil.getShowStatusStr(context, fatMass, fatMassStatus),
                    FatMassUtil.getSections(context, fatMass, this.weightUnit, fatMassSectionArea),
                    FatMassUtil.TIPS_ID
                )
            )
        }

        /*去脂体重*/
        if (!ValueShowUtil.isNullValue(weightWithoutFat)) {
            // Lean body mass is display-only, with the same fixed black, 0f, empty status and no
            // sections as standard weight.
            list.add(NormalItemBeanOne(
                15,
                LBMUtil.TYPE_RES_ID,
                weightWithoutFat!!,
                weightUnit,
                Color.BLACK,
                0f,
                "",
                null,
                LBMUtil.TIPS_ID
            ))
        }

        /*肌肉量*/
        if (!ValueShowUtil.isNullValue(musleMass)) {
            // Muscle mass follows the fat-mass flow: convert to kilograms, pass through
            // getRealValue, grade, and show the raw string in the record's unit. Its bounds use
            // sex and body weight.
            val musleMassKg = AllUnitUtils.getWeightToKg(this.weightUnit, this.musleMass, this.weightPoint)
            val musleMass = this.musleMass!!
            val musleMassRealValue = MuscleMassUtil.getRealValue(musleMassKg)
            val musleMassSectionArea = MuscleMassUtil.getSectionArea(user.sex, weightKgFloat)
            val musleMassStatus = MuscleMassUtil.getStatus(musleMassRealValue, musleMassSectionArea)
            list.add(
                NormalItemBeanOne(
                    16,
                    MuscleMassUtil.TYPE_RES_ID,
                    musleMass,
                    weightUnit,
                    MuscleMassUtil.getCurStatusColor(context, musleMass, musleMassStatus),
                    musleMassRealValue,
                    MuscleMassUtil.getShowStatusStr(context, musleMass, musleMassStatus),
                    MuscleMassUtil.getSections(context, musleMass, this.weightUnit, musleMassSectionArea),
                    MuscleMassUtil.TIPS_ID
                )
            )
        }

        /*蛋白质量*/
        if (!ValueShowUtil.isNullValue(proteinMass)) {
            // Protein mass mirrors muscle mass. Its kilogram value, after getRealValue, drives the
            // status and the numeric value.
            val proteinMassKg = AllUnitUtils.getWeightToKg(this.weightUnit, this.proteinMass, this.weightPoint)
            val proteinMass = this.proteinMass!!
            val proteinMassRealValue = ProteinMassUtil.getRealValue(proteinMassKg)
            val proteinMassSectionArea = ProteinMassUtil.getSectionArea(user.sex, weightKgFloat)
            val proteinMassStatus = ProteinMassUtil.getStatus(proteinMassRealValue, proteinMassSectionArea)
            list.add(
                NormalItemBeanOne(
                    17,
                    ProteinMassUtil.TYPE_RES_ID,
                    proteinMass,
                    weightUnit,
                    ProteinMassUtil.getCurStatusColor(context, proteinMass, proteinMassStatus),
                    proteinMassRealValue,
                    ProteinMassUtil.getShowStatusStr(context, proteinMass, proteinMassStatus),
                    ProteinMassUtil.getSections(context, proteinMass, this.weightUnit, proteinMassSectionArea),
                    ProteinMassUtil.TIPS_ID
                )
            )
        }

        /* 肥胖等级*/
        fatLevel?.let {
            // Only obesity levels 1 to 5 produce a card. A level of 0, 6 or a negative value adds
            // nothing. NormalItemBeanTwo takes the integer level where the text-based card takes a
            // shown string and sections.
            if (it in 1..5) {
                list.add(
                    NormalItemBeanTwo(
                        18,
                        ObesityLevelUtil.TYPE_RES_ID,
                        ObesityLevelUtil.getCurStatusColor(context, it),
                        0f,
                        it,
                        ObesityLevelUtil.getShowStatusStr(context, it),
                        ObesityLevelUtil.TIPS_ID
                    )
                )
            }
        }

        /* 人体体貌*/
        val bodyType = BodyTypeUtil.getStatus(user, bfr, rom)
        // BodyTypeUtil.getStatus combines the user with bfr and rom and returns -1 when it yields
        // no body type. The level also becomes the numeric value, so level 3 is stored as 3f.
        if (bodyType != -1) {
            list.add(
                NormalItemBeanTwo(
                    19,
                    BodyTypeUtil.TYPE_RES_ID,
                    BodyTypeUtil.getCurStatusColor(),
                    bodyType.toFloat(),
                    bodyType,
                    BodyTypeUtil.getShowStatusStr(context, bodyType),
                    BodyTypeUtil.TIPS_ID
                )
            )
        }


        // The companion record is looked up only when bm40Id is non-null. The result drives the
        // heart-rate choice and every card after this point.
        val data = bm40Id?.let { DBHelper.getInstance().dbBm40Helper.getData(it) }
        // The heart-rate source is chosen here. A present companion that isInvalidData does not
        // reject supplies htrate. Otherwise the record's own heartRate is used.
        if (data != null && !ValueShowUtil.isInvalidData(data)) {
            /*心率*/
            val heartRateInt = HeartRateUtil.getRealValue(data.htrate)
            val heartRateStr = HeartRateUtil.getShowValue(heartRateInt)
            val heartRateStatus = HeartRateUtil.getStatus(heartRateInt.toFloat())
            list.add(
                NormalItemBeanOne(
                    20,
                    HeartRateUtil.TYPE_RES_ID,
                    heartRateStr,
                    "BPM",
                    HeartRateUtil.getCurStatusColor(context, heartRateStr, heartRateStatus),
                    heartRateInt.toFloat(),
                    HeartRateUtil.getShowStatusStr(context, heartRateStr, heartRateStatus),
                    HeartRateUtil.getSections(context, heartRateStr),
                    HeartRateUtil.TIPS_ID
                )
            )
        } else {
            heartRate?.let {
                // A stored heart rate of 0 counts as no reading. This fallback shows
                // heartRate.toString() directly rather than going through getShowValue, and it
                // uses its own tips string resource.
                if (it != 0) {
                    val heartRateStatus = HeartRateUtil.getStatus(it.toFloat())
                    val heartRateStr = heartRate.toString()
                    list.add(
                        NormalItemBeanOne(
                            20,
                            HeartRateUtil.TYPE_RES_ID,
                            heartRateStr,
                            "BPM",
                            HeartRateUtil.getCurStatusColor(context, heartRateStr, heartRateStatus),
                            heartRate!!.toFloat(),
                            HeartRateUtil.getShowStatusStr(context, heartRateStr, heartRateStatus),
                            HeartRateUtil.getSections(context, heartRateStr),
                            R.string.broad_body_fat_scale_about_heart_rate
                        )
                    )
                }
            }
        }


        // Each companion metric is added only when HealthMetricsUtil.isNullData rejects its shown
        // string, so one missing reading drops only that metric's card.
        if (data != null && !ValueShowUtil.isInvalidData(data)) {
            /*血流灌注*/
            val bkInt = MicroCirculationUtil.getRealValue(data.bk)
            // The Int from getRealValue is formatted by getShowValue. That formatted string is
            // what isNullData tests and what every text lookup receives.
            val bkStr = MicroCirculationUtil.getShowValue(bkInt)
            if (!HealthMetricsUtil.isNullData(bkStr)) {
                val bkStatus = MicroCirculationUtil.getStatus(bkInt.toFloat())
                list.add(
                    NormalItemBeanOne(
                        21,
                        MicroCirculationUtil.TYPE_RES_ID,
                        bkStr,
                        "%",
                        MicroCirculationUtil.getCurStatusColor(context, bkStr, bkStatus),
                        bkInt.toFloat(),
                        MicroCirculationUtil.getShowStatusStr(context, bkStr, bkStatus),
                        MicroCirculationUtil.getSections(context, bkStr),
                        MicroCirculationUtil.TIPS_ID
                    )
                )
            }

            /*血氧饱和度*/
            val spoInt = BloodOxygenSaturationUtil.getRealValue(data.spo)
            val spoStr = BloodOxygenSaturationUtil.getShowValue(spoInt)
            if (!HealthMetricsUtil.isNullData(spoStr)) {
                val spoStatus = BloodOxygenSaturationUtil.getStatus(spoInt.toFloat())
                list.add(
                    NormalItemBeanOne(
                        22,
                        BloodOxygenSaturationUtil.TYPE_RES_ID,
                        spoStr,
                        "%",
                        BloodOxygenSaturationUtil.getCurStatusColor(context, spoStr, spoStatus),
                        spoInt.toFloat(),
                        BloodOxygenSaturationUtil.getShowStatusStr(context, spoStr, spoStatus),
                        BloodOxygenSaturationUtil.getSections(context, spoStr),
                        BloodOxygenSaturationUtil.TIPS_ID
                    )
                )
            }

            /* 心率变异性*/
            val hrvInt = HeartRateVariabilityUtil.getRealValue(data.hrv)
            val hrvStr = HeartRateVariabilityUtil.getShowValue(hrvInt)
            if (!HealthMetricsUtil.isNullData(hrvStr)) {
                val hrvStatus = HeartRateVariabilityUtil.getStatus(hrvInt.toFloat())
                list.add(
                    NormalItemBeanOne(
                        23,
                        HeartRateVariabilityUtil.TYPE_RES_ID,
                        hrvStr,
                        "ms",
                        HeartRateVariabilityUtil.getCurStatusColor(context, hrvStr, hrvStatus),
                        hrvInt.toFloat(),
                        HeartRateVariabilityUtil.getShowStatusStr(context, hrvStr, hrvStatus),
                        HeartRateVariabilityUtil.getSections(context, hrvStr),
                        HeartRateVariabilityUtil.TIPS_ID
                    )
                )
            }

            /*心律失常*/
            val arrhythmiaInt = ArrhythmiaUtil.getRealValue(data.arrhythmia)
            val arrhythmiaStr = ArrhythmiaUtil.getShowValue(arrhythmiaInt)
            if (!HealthMetricsUtil.isNullData(arrhythmiaStr)) {
                // Arrhythmia is graded into an integer status for a NormalItemBeanTwo. Its numeric
                // value falls back to 0f when getRealValue returned null.
                val arrhythmiaStatus = ArrhythmiaUtil.getStatus(arrhythmiaInt)
                list.add(
                    NormalItemBeanTwo(
                        24,
                        ArrhythmiaUtil.TYPE_RES_ID,
                        ArrhythmiaUtil.getCurStatusColor(context, arrhythmiaStr, arrhythmiaStatus),
                        arrhythmiaInt?.toFloat()?:0f,
                        arrhythmiaStatus,
                        ArrhythmiaUtil.getShowStatusStr(context, arrhythmiaStr, arrhythmiaStatus),
                        ArrhythmiaUtil.TIPS_ID
                    )
                )
            }

            /*呼吸率*/
            val rrInt = RespiratoryRateUtil.getRealValue(data.rr)
            val rrStr = RespiratoryRateUtil.getShowValue(rrInt)
            if (!HealthMetricsUtil.isNullData(rrStr)) {
                val rrStatus = RespiratoryRateUtil.getStatus(rrInt.toFloat())
                list.add(
                    NormalItemBeanOne(
                        25,
                        RespiratoryRateUtil.TYPE_RES_ID,
                        rrStr,
                        "BPM",
                        RespiratoryRateUtil.getCurStatusColor(context, rrStr, rrStatus),
                        rrInt.toFloat(),
                        RespiratoryRateUtil.getShowStatusStr(context, rrStr, rrStatus),
                        RespiratoryRateUtil.getSections(context, rrStr),
                        RespiratoryRateUtil.TIPS_ID
                    )
                )
            }


            /*血压*/
            val sbpInt = BloodPressureUtil.getRealValue(data.sbp)
            val dbpInt = BloodPressureUtil.getRealValue(data.dbp)
            // Systolic and diastolic readings are merged into one shown string, so both must yield
            // something that isNullData accepts for the card to appear.
            val bpStr = BloodPressureUtil.getShowValue(sbpInt, dbpInt)
            if (!HealthMetricsUtil.isNullData(bpStr)) {
                val bpStatus = BloodPressureUtil.getStatus(sbpInt, dbpInt)
                // The blood-pressure card passes 0f, no sections, and an extra tips text built
                // from the combined string and status.
                list.add(
                    NormalItemBeanOne(
                        26,
                        BloodPressureUtil.TYPE_RES_ID,
                        bpStr,
                        "mmHg",
                        BloodPressureUtil.getCurStatusColor(context, bpStr, bpStatus),
                        0f,
                        BloodPressureUtil.getShowStatusStr(context, bpStr, bpStatus),
                        null,
                        BloodPressureUtil.TIPS_ID,
                        BloodPressureUtil.getTips(context, bpStr, bpStatus)
                    )
                )
            }
            /*疲劳状态*/
            val fatigueInt = FatigueStateUtil.getRealValue(data.fatigue)
            val fatigueStr = FatigueStateUtil.getShowValue(fatigueInt)
            if (!HealthMetricsUtil.isNullData(fatigueStr)) {
                // Fatigue also uses an integer status card, with a fixed 0f numeric value.
                val fatigueStatus = FatigueStateUtil.getStatus(fatigueInt)
                list.add(
                    NormalItemBeanTwo(
                        27,
                        FatigueStateUtil.TYPE_RES_ID,
                        FatigueStateUtil.getCurStatusColor(context, fatigueStr, fatigueStatus),
                        0f,
                        fatigueStatus,
                        FatigueStateUtil.getShowStatusStr(context, fatigueStr, fatigueStatus),
                        FatigueStateUtil.TIPS_ID
                    )
                )
            }
        }



        // The scatter plot and the waveform check only that data and the field are non-null, not
        // isInvalidData. They can therefore appear even when the companion's metric cards were
        // skipped.
        if (data != null && data.rrInterval != null) {
            val plotList = getPlotList(data.rrInterval)
            // getPlotList yields points only for two or more intervals, so a shorter series leaves
            // out the scatter card.
            if (plotList.isNotEmpty()) {
                list.add(
                    ScatterItemBean(
                        R.string.broad_body_fat_scale_heart_rate_scatter_plot,
                        plotList
                    )
                )

            }
        }

        /* 特征波形 */
        if (data != null && data.pulseWave != null) {
            // A malformed JSON string makes Gson throw out of getWaveFormList, and that exception
            // surfaces from toMainItemBeanList.
            val waveFormList = getWaveFormList(data.pulseWave)
            // Waveform cards with no points are skipped, which happens when the parsed array is
            // empty or null.
            if (waveFormList.list.isNotEmpty()) {
                list.add(waveFormList)
            }
        }

        // The bottom description is always the last item. Its text depends on whether the caller
        // reports a weight-only measurement.
        if (isOnlyWeight) {
            //只有体重时显示
            list.add(BottomDescItemBean(R.string.broad_body_fat_scale_unable_calculate_body_composition_tip))
        }else{
            //通用模式文案提示
            list.add(BottomDescItemBean(R.string.broad_body_fat_scale_about_general_mode_home))
        }
    }

    // An empty weight reaches this line with the list still empty.
    return list
}

/**
 * Parses a JSON array of integers into chart points, pairing each sample with its position. It
 * also tracks the largest sample as the chart's top value.
 */
private fun getWaveFormList(list: String): PulseWaveItemBean {
    val drawBean: ArrayList<LineChartView.LineDrawBean> = arrayListOf()
    val array =
            if (TextUtils.isEmpty(list)) {
                // An empty string becomes a single 0 sample. This produces one point and maxY 0,
                // so the caller still adds the card.
                arrayOf(0)
            } else {
                Gson().fromJson(list, Array<Int>::class.java)
            }
    // The value 8000 survives only when the parsed array is empty or null. In that case drawBean
    // is empty and the caller drops the card.
    var maxY = 8000
    array?.let {
        if (it.isEmpty().not()) {
            // Resetting to 0 makes maxY follow the samples alone. For example, [120, 450, 300]
            // gives 450. An all-negative series gives 0, because maxY starts at 0.
            maxY = 0
        }

        for ((index, value) in it.withIndex()) {
            // The sample value and its index are passed to LineDrawBean in that order, so the x
            // position is the sample's position in the array.
            drawBean.add(LineChartView.LineDrawBean(value, index))
            maxY = max(maxY, value)
        }
    }
    return PulseWaveItemBean(
        R.string.broad_body_fat_scale_characteristic_waveform,
        maxY,
        drawBean
    )
}

/**
 * Turns a JSON array of RR intervals into scatter points that pair each interval with the next
 * one. For example, [800, 820, 790] yields (800, 820) and (820, 790).
 */
private fun getPlotList(list: String): ArrayList<ScatterPlotView.ScatterPlotBean> {
    val drawBean: ArrayList<ScatterPlotView.ScatterPlotBean> = arrayListOf()
    val array =
            if (TextUtils.isEmpty(list)) {
                Array(0) { 0f }
            } else {
                // Non-numeric JSON here throws from Gson, just as in getWaveFormList.
                Gson().fromJson(list, Array<Float>::class.java)
            }

    // Elvis binds tighter than >=, so this reads as (size ?: 0) >= 2. A null array, or one with a
    // single entry, returns an empty list.
    if (array?.size ?: 0 >= 2) {
        for (index in 0 until array!!.size - 1) {
            // The loop stops one short of the end, so n intervals produce n − 1 points, and each
            // interval except the first and last appears in two points.
            drawBean.add(ScatterPlotView.ScatterPlotBean(array[index], array[index + 1]))
        }
    }

    return drawBean
}

private const val noData = "--"
private fun getValueColor(context: Context, value: String, @ColorRes color: Int): Int {
    return if (TextUtils.isEmpty(value) || value == noData) {
        //无数据
        Color.BLACK
    } else ContextCompat.getColor(context, color)
}

private fun getIntValue(value: String): Int? {
    return if (TextUtils.isEmpty(value)) null else
        try {
            value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
}
