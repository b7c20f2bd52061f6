/*
 * Shows the step details of one day, chosen by the FLAG_TIME extra. It sets the page title from
 * that day's date. It then fills its adapter from StepViewModel's dayDetailList, which
 * getRecordDayDetailList loads for the current users.
 */
package com.solretro.moduledatacentersecondary.step

import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

/**
 * Step二级历史数据页面
 */
class StepRecordSecondListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: StepViewModel
    lateinit var adapter: StepRecordSecondListAdapter

    override fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list_second
    }

    override fun initData() {
        super.initData()
        val time = intent.getLongExtra("FLAG_TIME", 0)
        // 0 is the default when the extra is missing. In that case the page returns before
        // creating the adapter or requesting data.
        if (time == 0L) return
        var info = getString(R.string.health_data_details_day_detail_data, DataCenterTimeUtils.getTimeDayAll(time, "/"))
        tvTitle.text = info
        adapter = StepRecordSecondListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(StepViewModel::class.java)
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordDayDetailList(appUserId, subUserId, time)
    }

    /**
     * Rows on this page have no click handling.
     */
    override fun initListener() {
    }
}
