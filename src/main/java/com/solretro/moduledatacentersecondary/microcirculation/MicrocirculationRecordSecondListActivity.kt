/*
 * Shows one day's microcirculation records as a list. The start time passed in the intent picks
 * the day, and a view model loads that day's records. Its LiveData then pushes each loaded list
 * into the adapter, which is redrawn in full.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.microcirculation.model.MicrocirculationViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

class MicrocirculationRecordSecondListActivity : BaseRecordListActivity() {

    lateinit var adapter: MicrocirculationRecordSecondListAdapter
    private lateinit var viewModel: MicrocirculationViewModel

    override fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list_second
    }

    override fun initListener() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // A missing FLAG_TIME extra reads as 0, and the screen then stops here with no title,
        // adapter or load.
        val flagTime = intent.getLongExtra("FLAG_TIME", 0)
        if (flagTime == 0L) {
            return
        }
        tvTitle.text =
            getString(
                R.string.health_data_details_day_detail_data,
                DataCenterTimeUtils.getTimeDayAll(flagTime, "/")
            )
        adapter = MicrocirculationRecordSecondListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        // The observer is registered before getRecordDayDetailList runs so the loaded result
        // reaches the adapter, and each emission replaces the whole list rather than appending to
        // it.
        viewModel = ViewModelProvider(this)[MicrocirculationViewModel::class.java]
        viewModel.dayDetailList.observe(
            this
        ) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordDayDetailList(appUserId, subUserId, flagTime)
    }
}
