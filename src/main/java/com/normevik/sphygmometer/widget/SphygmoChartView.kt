/*
 * Wraps SphyLineChartScrollView and keeps the SphyRecord list behind its points, so chart indices
 * map straight to records. Each setValues or addValues rebuilds every point from all loaded
 * records and recomputes the averages, while the chart's selection callbacks drive paging and
 * clicks. Load-more listeners fire once per batch, guarded by loadMoreRequested.
 */
package com.normevik.sphygmometer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.ble.SphyUnitUtil

/**
 * 趋势页的血压折线图：把记录（新的在前）换算成 mmHg 交给 SphyLineChartScrollView，
 * 中线选到离最旧的一条不足 maxSize 条时请求下一页，点一个点打开那条记录。
 */
class SphygmoChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Built with this view's attrs, so layout attributes reach the inner chart too.
     */
    private val chart = SphyLineChartScrollView(context, attrs)
    private val records = ArrayList<SphyRecord>()
    private var maxSize = 14
    private var isKpa = false
    private var loadMoreListeners = ArrayList<() -> Unit>()
    private var itemClicked: ((SphyRecord) -> Unit)? = null

    /**
     * 已为当前这批记录请求过下一页，收到新记录之前不再请求
     */
    private var loadMoreRequested = false

    init {
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        chart.selectListener = object : SphyLineChartScrollView.OnSelectListener {
            override fun onMiddleSelect(index: Int) {
                // Example: with 30 records and maxSize 14, more are requested once the middle
                // index reaches 16.
                if (!loadMoreRequested && records.isNotEmpty() && index >= records.size - maxSize) {
                    loadMoreRequested = true
                    loadMoreListeners.forEach { it() }
                }
            }

            override fun onClick(index: Int) {
                if (index in records.indices) itemClicked?.invoke(records[index])
            }
        }
    }

    fun setMaxSize(size: Int) {
        maxSize = size
    }

    fun setUnit(unit: String) {
        // Only the unit-1 text switches to kPa; any other text means mmHg.
        isKpa = unit == SphyUnitUtil.getBloodPressureUnitStr(1)
        chart.refreshUnit(isKpa)
    }

    fun addLoadMoreListener(listener: () -> Unit) {
        loadMoreListeners.add(listener)
    }

    fun setOnItemClicked(listener: (SphyRecord) -> Unit) {
        itemClicked = listener
    }

    fun setValues(list: List<SphyRecord>) {
        records.clear()
        addValues(list)
    }

    /**
     * 追加更旧的一页
     */
    fun addValues(list: List<SphyRecord>) {
        records.addAll(list)
        // An empty page leaves the flag set, so after the last page no further requests go out
        // until setValues brings records.
        loadMoreRequested = list.isEmpty()
        val beans = records.map {
            val unit = it.unit ?: 0
            val point = it.point ?: 0
            SphyLineChartScrollView.DataBean(
                it.createTime,
                SphyUnitUtil.getToMmhg(it.sys ?: "0", point, unit),
                SphyUnitUtil.getToMmhg(it.dia ?: "0", point, unit),
                unit,
                point
            )
        }
        // Averages cover every loaded record, not just the new page: 120 and 130 average to 125.
        val avgHigh = if (beans.isEmpty()) 0f else beans.map { it.highMmhg }.average().toFloat()
        val avgLow = if (beans.isEmpty()) 0f else beans.map { it.lowMmhg }.average().toFloat()
        chart.setData(beans, avgHigh, avgLow, isKpa)
    }
}
