/*
 * Turns a list of SphyRecord measurements into the figures for the blood-pressure home screen and
 * publishes them through SingleLiveData holders. dealUserData converts each reading with
 * SphyUnitUtil.getToMmhg and, in one pass, accumulates sums, maxima and CalcSphy status counts and
 * builds the chart points. It then posts a LineViewBean holding the chart points and averages.
 * Next it posts six StatisticsBean rows: normal count, higher count, maximum systolic, maximum
 * diastolic, average pressure and average pulse pressure. Both are posted with postValue, so the
 * method may run off the main thread.
 */
package com.normevik.sphygmometer.record.model

import androidx.lifecycle.ViewModel
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.modulebase.utils.SingleLiveData
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.record.bean.LineViewBean
import com.normevik.sphygmometer.test.StatisticsBean
import com.normevik.sphygmometer.widget.SphyLineChartScrollView
import kotlin.math.roundToInt

/**
 * 血压主页viewModel
 *
 */
class SphyHomeViewModel : ViewModel() {
    //列表数据
    val dataList by lazy { SingleLiveData<List<SphyRecord>>() }

    //统计数据列表
    val statisticsData by lazy { SingleLiveData<List<StatisticsBean>>() }

    //曲线图数据
    val chartLineViewData by lazy { SingleLiveData<LineViewBean>() }

    //处理当前用户统计数据
    fun dealUserData(dateList: List<SphyRecord>, showUnit: Int) {
        // The list already held in statisticsData is cleared and refilled rather than replaced, so
        // observers of the earlier value hold the same object. A fresh list is created only when
        // nothing has been posted yet.
        val statisticsBeans =
            (statisticsData.value as MutableList<StatisticsBean>?) ?: mutableListOf()
        statisticsBeans.clear()
        var sysSum = 0f
        var diaSum = 0f
        var pul = 0
        var unit = 0
        var point = 0
        var maxSys = 0f;
        var maxDia = 0f;
        var normalAmount = 0;
        var higherAmount = 0;
        val chartList = kotlin.collections.ArrayList<SphyLineChartScrollView.DataBean>()
        dateList.forEach {
            // unit and point are overwritten by every record, so after the loop they hold the last
            // record's values; point later drives the kPa conversion.
            unit = it.unit
            point = it.point
            val strSys = it.sys.toFloat()
            val strDia = it.dia.toFloat()
            // Both readings go through getToMmhg with the record's point and unit, and only the
            // converted values are summed, compared and charted.
            val sysFloat = SphyUnitUtil.getToMmhg(strSys, point, unit)
            val diaFloat =
                SphyUnitUtil.getToMmhg(strDia, point, unit)
            sysSum += sysFloat
            diaSum += diaFloat
            // Maxima start at 0, so with an empty list they stay 0.
            if (sysFloat > maxSys) {
                maxSys = sysFloat
            }

            if (diaFloat > maxDia) {
                maxDia = diaFloat
            }

            val status: Int =
                CalcSphy.status(Math.round(sysFloat), Math.round(diaFloat))
            // Status 1–2 counts as normal and 3–6 as higher. Any other status, such as 0, is
            // counted in neither, so the two counts can add up to less than the list size.
            if (status in 1..2) {
                normalAmount++
            } else if (status in 3..6) {
                higherAmount++
            }

            chartList.add(
                SphyLineChartScrollView.DataBean(
                    it.createTime,
                    sysFloat,
                    diaFloat,
                    unit,
                    point
                )
            )

        }

        // The empty check keeps 0/0 from producing NaN. Example: systolic 120 and 140 average to
        // 130, and diastolic 80 and 90 average to 85.
        val sysAvg = if (dateList.isEmpty()) 0f else sysSum / dateList.size
        val diaAvg = if (dateList.isEmpty()) 0f else diaSum / dateList.size
        // With those averages, pul = round(130 - 85) = 45, the average pulse pressure in the
        // converted unit.
        pul = Math.round(sysAvg - diaAvg)

        chartLineViewData.postValue(LineViewBean(chartList, sysAvg, diaAvg))

        //正常次数
        statisticsBeans.add(
            StatisticsBean(
                R.string.ailink_0001_normal_measurement_txt,
                normalAmount.toString(),
                CalcSphy.getSysOrDiaStatusColorRes(1),
                "",
                0,
                false,
                normalAmount.toString(),
                ""
            )
        )

        //偏高次数
        statisticsBeans.add(
            StatisticsBean(
                R.string.ailink_0001_higher_measurement_txt,
                higherAmount.toString(),
                CalcSphy.getSysOrDiaStatusColorRes(2),
                "",
                0,
                false,
                higherAmount.toString(),
                ""
            )
        )

        //单位数据
        val str_mmhg: String = SphyUnitUtil.getBloodPressureUnitStr(0)
        val str_kpa: String = SphyUnitUtil.getBloodPressureUnitStr(1)
        // point2 replaces a point of 0 with 1 before it is passed to getToKpa; this includes the
        // empty-list case, where point never changes from 0.
        val point2 = if (point == 0) 1 else point

        //统计最大血压
        var status: Int = CalcSphy.sysStatus(Math.round(maxSys))
        // Each row holds the rounded converted value with its label, plus a getToKpa counterpart
        // with the second label. Colour and text resources come from the status of the rounded
        // maximum.
        statisticsBeans.add(
            StatisticsBean(
                R.string.max_blood_pressure_value,
                maxSys.roundToInt().toString(),
                CalcSphy.getSysOrDiaStatusColorRes(status),
                str_mmhg,
                CalcSphy.getSysOrDiaStatusTextRes(status),
                false,
                SphyUnitUtil.getToKpa(maxSys, point2).toString(),
                str_kpa
            )
        )

        //舒张压最大值
        status = CalcSphy.diaStatus(Math.round(maxDia))
        statisticsBeans.add(
            StatisticsBean(
                R.string.max_diastolic_blood_pressure_value,
                maxDia.roundToInt().toString(),
                CalcSphy.getSysOrDiaStatusColorRes(status),
                str_mmhg,
                CalcSphy.getSysOrDiaStatusTextRes(status),
                false,
                SphyUnitUtil.getToKpa(maxDia, point2).toString(),
                str_kpa
            )
        )

        //平均血压
        status = CalcSphy.status(Math.round(sysAvg), Math.round(diaAvg))
        // The combined status is reduced to three levels for colour and text: 0 stays 0, 1–2
        // become 1, and anything else becomes 2, so status 5 is shown at level 2.
        val status1 =
            if (status == 0) 0 else if (status in 1..2) 1 else 2


        val strSysAvg: String = sysAvg.roundToInt().toString()
        val strDiaAvg: String = diaAvg.roundToInt().toString()

        val strSysAvgKPa: String = SphyUnitUtil.getToKpa(
            sysAvg,
            point2
        ).toString() + ""
        val strDiaAvgKPa: String = SphyUnitUtil.getToKpa(
            diaAvg,
            point2
        ).toString() + ""

        statisticsBeans.add(
            StatisticsBean(
                R.string.average_blood_pressure_value,
                "$strSysAvg/$strDiaAvg",
                CalcSphy.getSysOrDiaStatusColorRes(status1),
                str_mmhg,
                CalcSphy.getSysOrDiaStatusTextRes(status1),
                false,
                "$strSysAvgKPa/$strDiaAvgKPa",
                str_kpa
            )
        )

        //平均脉压差
        status = CalcSphy.pulseStatus(pul)
        // Of the six rows, only this one is built with the boolean flag set to true.
        statisticsBeans.add(
            StatisticsBean(
                R.string.ailink_0001_average_pulse_pressure_value,
                pul.toString(),
                CalcSphy.getSysOrDiaStatusColorRes(status),
                str_mmhg,
                CalcSphy.getSysOrDiaStatusTextRes(status),
                true,
                SphyUnitUtil.getToKpa(pul.toFloat(), point2).toString(),
                str_kpa
            )
        )

        statisticsData.postValue(statisticsBeans)
    }


}
