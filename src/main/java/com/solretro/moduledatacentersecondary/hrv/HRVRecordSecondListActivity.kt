/*
 * Shows one day's HRV readings in a list. The day's timestamp arrives as the "FLAG_TIME" intent
 * extra and sets the title. It is then passed with the user ids to HRVViewModel, whose
 * dayDetailList LiveData fills HRVRecordSecondListAdapter.
 */
package com.solretro.moduledatacentersecondary.hrv

import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.hrv.model.HRVViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

class HRVRecordSecondListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: HRVViewModel
    lateinit var adapter: HRVRecordSecondListAdapter

    override fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list_second
    }

    override fun initData() {
        super.initData()
        // A missing extra reads as 0, which ends setup early, so the title, adapter and view model
        // are never set up.
        val recordTime = intent.getLongExtra("FLAG_TIME", 0)
        if (recordTime == 0L) {
            return
        }
        tvTitle.text = getString(R.string.health_data_details_day_detail_data, DataCenterTimeUtils.getTimeDayAll(recordTime, "/"))
        adapter = HRVRecordSecondListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this)[HRVViewModel::class.java]
        // Each emission replaces the whole list, and every row is redrawn rather than diffed.
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordDayDetailList(appUserId, subUserId,recordTime)
    }


    override fun initListener() {

    }
}
