/*
 * Builds the ordered list of body-composition rows for one stored measurement. Each of ten
 * indicators is added only when the record holds a value for it. For each one, the matching util
 * class supplies a status judged against a reference range taken from the user's profile, plus the
 * status text and colour. The weight is converted to kilograms once up front and feeds the
 * bone-mass and basal-metabolism ranges. The returned beans are what BodyMetricsAdapter renders.
 */
package com.solretro.datacenter.medical.bodyfat

import android.content.Context

import com.solretro.datacenter.medical.bodyfat.bean.MetricsDataBean
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBfrUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBmiUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBmrUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBodyAgeUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBodyWaterRateUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBoneMassUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterMetricsUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterMuscleRateUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterProteinRateUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterSubcutaneousFatRateUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterVfiUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterWeightUtil
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataBodyindex
import com.normevik.modulebase.utils.AllUnitUtils

/**
 * 获取身体指标列表数据,跳过为空的指标
 */
fun getBodyMetricsListData(user: User, bean: UserDataBodyindex, context: Context): List<MetricsDataBean> {
    val list = ArrayList<MetricsDataBean>()
    // Weight in kilograms, used only as input to the bone-mass and basal-metabolism reference
    // ranges below, so those ranges get a kilogram figure whatever unit the record was stored in.
    val weightBm = AllUnitUtils.getWeightToKg(bean.weightUnit, bean.weight, 1).toFloat()

    // Label of the record's own weight unit; only the bone-mass row shows it, because that row
    // displays the mass as stored rather than converted.
    val unitStr = DataCenterWeightUtil.getWeightUnitStr(bean.weightUnit)
    //BMI
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.bmi)) {
        val valueStr = bean.bmi.toString()
        // BMI's range is chosen from the whole user profile, not just sex; body fat, basal
        // metabolism and body age do the same.
        val status = DataCenterBmiUtil.getStatus(bean.bmi, DataCenterBmiUtil.getSectionArea(user))
        // No unit is passed, so the bean's default unit applies; rows are appended in this fixed
        // order, which is the order they appear on screen.
        list.add(MetricsDataBean(DataCenterBmiUtil.TYPE_RES_ID, valueStr, statusColor = DataCenterBmiUtil.getCurStatusColor(context, valueStr, status), value = bean.bmi.toFloat(), statusShow = DataCenterBmiUtil.getShowStatusStr(context, valueStr, status)))
    }

    //体脂肪率
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.bfr)) {
        val valueStr = bean.bfr.toString()
        val status = DataCenterBfrUtil.getStatus(bean.bfr, DataCenterBfrUtil.getSectionArea(user))
        list.add(MetricsDataBean(DataCenterBfrUtil.TYPE_RES_ID, valueStr, "%", DataCenterBfrUtil.getCurStatusColor(context, valueStr, status), bean.bfr.toFloat(), DataCenterBfrUtil.getShowStatusStr(context, valueStr, status)))
    }

    //肌肉率
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.rom)) {
        val valueStr = bean.rom.toString()
        // Muscle, water, protein and subcutaneous fat ranges depend only on sex.
        val status = DataCenterMuscleRateUtil.getStatus(bean.rom, DataCenterMuscleRateUtil.getSectionArea(user.sex))
        list.add(MetricsDataBean(DataCenterMuscleRateUtil.TYPE_RES_ID, valueStr, "%", DataCenterMuscleRateUtil.getCurStatusColor(context, valueStr, status), bean.rom.toFloat(), DataCenterMuscleRateUtil.getShowStatusStr(context, valueStr, status)))
    }

    //水分
    if (!DataCenterMetricsUtil.isNullValue(bean.vwc)) {
        // Water is kept as text: the stored string is shown unchanged, while the status and the
        // numeric value use the figure getRealValue derives from it.
        val valueStr = bean.vwc
        val real = DataCenterBodyWaterRateUtil.getRealValue(bean.vwc.toFloat())
        val status = DataCenterBodyWaterRateUtil.getStatus(real, DataCenterBodyWaterRateUtil.getSectionArea(user.sex))
        list.add(MetricsDataBean(DataCenterBodyWaterRateUtil.TYPE_RES_ID, valueStr, "%", DataCenterBodyWaterRateUtil.getCurStatusColor(context, valueStr, status), real, DataCenterBodyWaterRateUtil.getShowStatusStr(context, valueStr, status)))
    }

    //骨量
    if (!DataCenterMetricsUtil.isNullValue(bean.bm)) {
        // Bone mass is classified in kilograms against a range that also depends on body weight,
        // but the row shows the stored figure with the stored unit label; a record kept in pounds,
        // for example, shows its pound figure while the status uses the converted kilograms.
        val bmValue = AllUnitUtils.getWeightToKg(bean.weightUnit, bean.bm, 1).toFloat()
        val bm = bean.bm
        val status = DataCenterBoneMassUtil.getStatus(bmValue, DataCenterBoneMassUtil.getSectionArea(user.sex, weightBm))
        list.add(MetricsDataBean(DataCenterBoneMassUtil.TYPE_RES_ID, bm, unitStr, DataCenterBoneMassUtil.getCurStatusColor(context, bm, status), bmValue, DataCenterBoneMassUtil.getShowStatusStr(context, bm, status)))
    }

    //基础代谢
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.bmr)) {
        // This is the reverse of the water split: the shown text comes from getRealValue, while
        // the status and the numeric value use the raw stored bmr.
        val valueStr = DataCenterBmrUtil.getRealValue(bean.bmr).toString()
        val status = DataCenterBmrUtil.getStatus(bean.bmr, DataCenterBmrUtil.getSectionArea(user, weightBm))
        list.add(MetricsDataBean(DataCenterBmrUtil.TYPE_RES_ID, valueStr, "kcal", DataCenterBmrUtil.getCurStatusColor(context, valueStr, status), bean.bmr.toFloat(), DataCenterBmrUtil.getShowStatusStr(context, valueStr, status)))
    }

    //蛋白质
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.pp)) {
        val valueStr = bean.pp.toString()
        val status = DataCenterProteinRateUtil.getStatus(bean.pp, DataCenterProteinRateUtil.getSectionArea(user.sex))
        list.add(MetricsDataBean(DataCenterProteinRateUtil.TYPE_RES_ID, valueStr, "%", DataCenterProteinRateUtil.getCurStatusColor(context, valueStr, status), bean.pp.toFloat(), DataCenterProteinRateUtil.getShowStatusStr(context, valueStr, status)))
    }

    //身体年龄
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.bodyAge)) {
        // Body age is shown as a whole number by truncation, so 31.8 becomes "31", while the
        // status and the numeric value keep the fraction.
        val valueStr = bean.bodyAge.toInt().toString()
        val status = DataCenterBodyAgeUtil.getStatus(bean.bodyAge, DataCenterBodyAgeUtil.getSectionArea(user))
        list.add(MetricsDataBean(DataCenterBodyAgeUtil.TYPE_RES_ID, valueStr, statusColor = DataCenterBodyAgeUtil.getCurStatusColor(context, valueStr, status), value = bean.bodyAge.toFloat(), statusShow = DataCenterBodyAgeUtil.getShowStatusStr(context, valueStr, status)))
    }

    //内脏脂肪等级
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.uvi)) {
        // Visceral fat level is truncated to an integer for display in the same way.
        val valueStr = bean.uvi.toInt().toString()
        // Visceral fat is judged against one range for everyone, since getSectionArea receives no
        // user data.
        val status = DataCenterVfiUtil.getStatus(bean.uvi, DataCenterVfiUtil.getSectionArea())
        list.add(MetricsDataBean(DataCenterVfiUtil.TYPE_RES_ID, valueStr, statusColor = DataCenterVfiUtil.getCurStatusColor(context, valueStr, status), value = bean.uvi.toFloat(), statusShow = DataCenterVfiUtil.getShowStatusStr(context, valueStr, status)))
    }

    //皮下脂肪率
    if (!DataCenterMetricsUtil.isNullFloatValue(bean.sfr)) {
        val valueStr = bean.sfr.toString()
        val status = DataCenterSubcutaneousFatRateUtil.getStatus(bean.sfr, DataCenterSubcutaneousFatRateUtil.getSectionArea(user.sex))
        // Subcutaneous fat takes its unit label from its util class rather than a literal.
        list.add(MetricsDataBean(DataCenterSubcutaneousFatRateUtil.TYPE_RES_ID, valueStr, DataCenterSubcutaneousFatRateUtil.UNIT_STR, DataCenterSubcutaneousFatRateUtil.getCurStatusColor(context, valueStr, status), bean.sfr.toFloat(), DataCenterSubcutaneousFatRateUtil.getShowStatusStr(context, valueStr, status)))
    }

    // The list is empty when every indicator is missing from the record.
    return list
}
