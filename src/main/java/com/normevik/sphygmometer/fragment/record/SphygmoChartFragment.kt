/*
 * Shows one device's blood pressure records for one user as a paged chart, with summary tiles for
 * counts, maxima, average and pulse pressure. initData reads the device's unit and asks the
 * presenter for the first page. The View callback onGetSphyDataListNew then either builds the
 * chart (offset 0) or appends to it. It also recomputes the tiles over every record held in
 * dataList. mOffset is the paging cursor: record or user changes reset it to 0 and reload, while a
 * unit change only relabels the chart and recomputes the tiles.
 */
package com.normevik.sphygmometer.fragment.record

import android.os.Bundle
import android.view.LayoutInflater
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.SphygmoReportActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentChartBinding
import com.normevik.sphygmometer.fragment.BaseSphygmoFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.OnRecordChangeListener
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.utils.ChartStatisItemType
import com.normevik.sphygmometer.utils.setData
import kotlin.math.roundToInt

class SphygmoChartFragment : BaseSphygmoFragment<AilinkSphygmoFragmentChartBinding>(), SphyRecordContract.View,
    OnRecordChangeListener, OnDeviceUnitChanged {

    /**
     * Lazy, so the presenter is created on the first loadData call.
     */
    private val sphyRecordPresenter: SphyRecordContract.Presenter by lazy { SphyRecordPresenter(this) }

    /**
     * Every record received since the last reset; the tiles summarise all of them, not only what
     * the chart shows.
     */
    private val dataList = ArrayList<SphyRecord>()
    /**
     * Sum of page sizes received since the last reset, sent as the offset of the next request.
     */
    private var mOffset = 0
    /**
     * Display unit code: 0 shows mmHg values as they are, any other value converts them with
     * getToKpa. It stays 0 if the device or its unit1 is null.
     */
    private var mUnit = 0

    override fun initViewBinding(inflater: LayoutInflater): AilinkSphygmoFragmentChartBinding {
        return AilinkSphygmoFragmentChartBinding.inflate(inflater)
    }

    override fun initViews() {
    }

    override val sphygmoTag = "SphygmoChartFragment"

    override fun initData() {
        DBHelper.getInstance().findDevice(mDeviceId)?.let {
            it.unit1?.let { unit1 ->
                mUnit = unit1
            }
        }
        loadData()
    }

    private fun loadData() {
        // Requests up to MAX_SIZE records starting at mOffset; the result arrives in
        // onGetSphyDataListNew.
        sphyRecordPresenter.getSphyDataList(mDeviceId, mCurrentUserId, MAX_SIZE, mOffset)
    }

    override fun onGetSphyDataListNew(
        list: List<SphyRecord>,
        offset: Int
    ) {
        val unitStr = SphyUnitUtil.getBloodPressureUnitStr(mUnit)

        // Advanced before branching, so a later load-more asks for the next page; for example, two
        // pages of 100 make mOffset 200.
        mOffset += list.size
        // Offset 0 marks a fresh load, so old records are dropped and the chart, with its
        // listeners, is set up again; other offsets only append.
        if (offset == 0) {
            dataList.clear()
            setLineChart(list, unitStr)
        } else {
            addValues(list)
        }

        // Runs after any clear, so after a fresh load dataList holds just the first page.
        dataList.addAll(list)
        setChartItems(dataList, unitStr)
    }

    private fun setLineChart(devSphyList: List<SphyRecord>, unitStr: String) {
        mBinding.scvSphygmoChart.apply {
            setMaxSize(14)
            setValues(devSphyList)
            setUnit(unitStr)
            // loadData reads mOffset when it is called, so each load-more fetches the records
            // after those already received.
            addLoadMoreListener {
                loadData()
            }

            setOnItemClicked {
                // Opens the report for the tapped record's sub user and creation time.
                SphygmoReportActivity.start(requireContext(), it.subUserId, it.createTime)
            }
        }
    }

    private fun addValues(devSphyList: List<SphyRecord>) {
        mBinding.scvSphygmoChart.addValues(devSphyList)
    }

    /**
     * Fills the six summary tiles from records that are converted to mmHg. With an empty list the
     * tiles get only their type and unit.
     */
    private fun setChartItems(devSphyList: List<SphyRecord>, unitStr: String) {
        if (devSphyList.isNotEmpty()) {
            var sphyPoint = 0
            var normal = 0
            var high = 0

            var maxSys = 0f
            var maxDia = 0f

            var sysSum = 0f
            var dbpSum = 0f
            // sphyPoint is overwritten on each pass, so the kPa conversions below use the last
            // record's point.
            devSphyList.forEach { item ->
                sphyPoint = item.point

                // Each record is converted with its own point and unit, so records stored in
                // different units can be summed and compared.
                val sys = SphyUnitUtil.getToMmhg(item.sys.toFloat(), sphyPoint, item.unit)
                val dia = SphyUnitUtil.getToMmhg(item.dia.toFloat(), sphyPoint, item.unit)
                sysSum += sys
                dbpSum += dia
                if (sys > maxSys) {
                    maxSys = sys
                }
                if (dia > maxDia) {
                    maxDia = dia
                }

                // Status codes 1–2 count as normal and 3–6 as high; any other code counts as
                // neither, so normal + high can be less than the record count.
                CalcSphy.status(sys.roundToInt(), dia.roundToInt()).apply {
                    when (this) {
                        in 1..2 -> {
                            normal++
                        }
                        in 3..6 -> {
                            high++
                        }
                    }
                }
            }

            // The list is known to be non-empty here, so the division is by at least 1.
            val averageSys = sysSum / devSphyList.size
            val averageDia = dbpSum / devSphyList.size
            // Difference of the average mmHg values; for example, 120.4 and 79.8 give 40.6, which
            // rounds to 41.
            val avgPulse = (averageSys - averageDia).roundToInt()

            mBinding.layoutSphygmoChartNormal.setData(ChartStatisItemType.NORMAL, normal.toString())
            mBinding.layoutSphygmoChartHigh.setData(ChartStatisItemType.HIGH, high.toString())

            // mmHg values are truncated with toInt, while kPa values come from getToKpa using
            // sphyPoint.
            val sysStr = if (mUnit == 0) maxSys.toInt().toString() else SphyUnitUtil.getToKpa(
                maxSys,
                sphyPoint
            ).toString()
            // The status is judged on the mmHg value, whatever the display unit.
            val sysStatus = CalcSphy.sysStatus(maxSys.roundToInt())
            mBinding.layoutSphygmoChartHighMax.setData(
                ChartStatisItemType.HIGH_MAX,
                sysStr,
                sysStatus,
                unitStr
            )

            val diaStr = if (mUnit == 0) maxDia.toInt().toString() else SphyUnitUtil.getToKpa(
                maxDia,
                sphyPoint
            ).toString()
            val diaStatus = CalcSphy.diaStatus(maxDia.roundToInt())
            mBinding.layoutSphygmoChartLowMax.setData(
                ChartStatisItemType.LOW_MAX,
                diaStr,
                diaStatus,
                unitStr
            )

            // Shown as "sys/dia", each value rounded after an optional kPa conversion; for
            // example, 120.4 and 79.8 mmHg give "120/80".
            val sphyAverageStr =
                "${
                    Math.round(
                        if (mUnit == 0) averageSys else SphyUnitUtil.getToKpa(
                            averageSys,
                            sphyPoint
                        )
                    )
                }" +
                        "/${
                            Math.round(
                                if (mUnit == 0) averageDia else SphyUnitUtil.getToKpa(
                                    averageDia,
                                    sphyPoint
                                )
                            )
                        }"
            val aveStatus = CalcSphy.status(averageSys.roundToInt(), averageDia.roundToInt())
            // Collapses the status into three levels: 0 stays 0, 1–2 becomes 1, and any other code
            // becomes 2.
            val averageStatus = when (aveStatus) {
                0 -> 0
                in 1..2 -> 1
                else -> 2
            }
            mBinding.layoutSphygmoChartAverage.setData(
                ChartStatisItemType.AVERAGE,
                sphyAverageStr,
                averageStatus,
                unitStr
            )

            // pulseStatus receives the mmHg value even when kPa is displayed.
            val pulseStr = if (mUnit == 0) avgPulse.toString() else SphyUnitUtil.getToKpa(
                avgPulse.toFloat(),
                sphyPoint
            ).toString()
            mBinding.layoutSphygmoChartPulse.setData(
                ChartStatisItemType.PULSE,
                pulseStr,
                CalcSphy.pulseStatus(avgPulse),
                unitStr
            ) {
                showTips()
            }
        } else {
            mBinding.layoutSphygmoChartNormal.setData(ChartStatisItemType.NORMAL)
            mBinding.layoutSphygmoChartHigh.setData(ChartStatisItemType.HIGH)
            mBinding.layoutSphygmoChartHighMax.setData(ChartStatisItemType.HIGH_MAX, unit = unitStr)
            mBinding.layoutSphygmoChartLowMax.setData(ChartStatisItemType.LOW_MAX, unit = unitStr)
            mBinding.layoutSphygmoChartAverage.setData(
                ChartStatisItemType.AVERAGE,
                unit = unitStr
            )
            mBinding.layoutSphygmoChartPulse.setData(ChartStatisItemType.PULSE, unit = unitStr) {
                showTips()
            }
        }
    }

    override fun onRecordChanged() {
        // Until fragmentLoaded() reports true, changes are ignored and nothing reloads.
        if (!fragmentLoaded()) {
            return
        }
        resetAndLoad()
    }

    override fun onUserChanged(userId: Long) {
        super.onUserChanged(userId)
        if (!fragmentLoaded()) {
            return
        }
        resetAndLoad()
    }

    private fun resetAndLoad() {
        // With mOffset at 0 the response takes the offset-0 branch, which clears dataList and
        // rebuilds the chart.
        mOffset = 0
        loadData()
    }

    /**
     * Nothing is fetched; the records already held are relabelled and summarised in the new unit.
     */
    override fun onUnitChanged(unit: Int) {
        mUnit = unit
        val unitStr = SphyUnitUtil.getBloodPressureUnitStr(unit)
        mBinding.scvSphygmoChart.setUnit(unitStr)
        setChartItems(dataList, unitStr)
    }

    companion object {
        /**
         * Number of records requested per page.
         */
        private const val MAX_SIZE = 100

        /**
         * Fragment的实例化方法
         */
        fun newInstance(deviceId: Long, userId: Long): SphygmoChartFragment {
            // Stores the ids in the arguments bundle under the keys "deviceId" and "userId".
            return SphygmoChartFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putLong("deviceId", deviceId)
                    it.putLong("userId", userId)
                }
            }
        }
    }
}
