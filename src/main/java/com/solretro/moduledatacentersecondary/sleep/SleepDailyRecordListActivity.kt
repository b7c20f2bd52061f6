/*
 * Shows the sleep records of one day, chosen by the FLAG_TIME extra. initData sets the title from
 * that time and attaches an empty adapter. It then observes the view model's dayDetailList and
 * asks it to load that day. Each result replaces the adapter's whole list.
 */
package com.solretro.moduledatacentersecondary.sleep

import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

class SleepDailyRecordListActivity : BaseRecordListActivity() {

    private lateinit var viewModel: SleepViewModel
    lateinit var adapter: SleepRecordSecondListAdapter

    override fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list_second
    }

    override fun initData() {
        super.initData()
        val mClickTime = intent.getLongExtra("FLAG_TIME", 0)
        // A missing or zero FLAG_TIME returns here, so the title, adapter and view model are never
        // set up.
        if (mClickTime == 0L) return
        tvTitle.text = getString(R.string.health_data_details_day_detail_data, DataCenterTimeUtils.getTimeDayAll(mClickTime, "/"))
        adapter = SleepRecordSecondListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(SleepViewModel::class.java)
        // The observer is registered before the load is requested on the last line, so the loaded
        // list is not missed.
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = (it)
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordDayDetailList(appUserId, subUserId, mClickTime)
    }

    override fun initListener() {

    }
}
