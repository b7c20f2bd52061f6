/*
 * Lists one day's blood oxygen readings. The day arrives as a time extra, and the title is built
 * from that time. The title is then placed beside the back button. The view model loads that day's
 * records for appUserId and subUserId, and its LiveData observer hands each result to the adapter.
 * start forwards every extra of the caller's intent and adds the time.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import android.content.Context
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.normevik.modulebase.utils.TimeUtils

class BloodOxygenDailyListActivity : BaseRecordListActivity() {

    private lateinit var viewModel: BloodOxygenViewModel

    override fun initData() {
        super.initData()
        // 0 is used when the caller sent no time, so the title and query then fall on the day of
        // time 0.
        var time = intent.getLongExtra(EXTRA_TIME, 0L)
        tvTitle.text = "${TimeUtils.getTimeDayAll(time, "/")}${getString(R.string.secondary_daily_record_title)}"
        // Fresh wrap-content params replace the title's own. They pin its start to the back
        // button's end and align its top and bottom with that button, which centres it vertically
        // beside the icon.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.startToEnd = ivBack.id
        layoutParams.topToTop = ivBack.id
        layoutParams.bottomToBottom = ivBack.id
        tvTitle.layoutParams = layoutParams

        val bloodOxygenDailyListAdapter = BloodOxygenDailyListAdapter(this)
        rlData.adapter = bloodOxygenDailyListAdapter
        bloodOxygenDailyListAdapter.notifyItemRangeChanged(0, bloodOxygenDailyListAdapter.itemCount)

        viewModel = ViewModelProvider(this).get(BloodOxygenViewModel::class.java)
        // Each emitted list replaces the adapter's data wholesale and redraws every row.
        viewModel.dayDetailList.observe(this) {
            bloodOxygenDailyListAdapter.dataList = it
            bloodOxygenDailyListAdapter.notifyDataSetChanged()
        }

        // The rows fill only when dayDetailList later emits.
        viewModel.getRecordDayDetailList(appUserId, subUserId, time)
    }

    override fun initListener() {
    }

    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"

        /**
         * The caller's extras are copied before EXTRA_TIME is put, so an EXTRA_TIME among them is
         * overwritten by time. The returned intent is the one already started.
         */
        fun start(context: Context, intent: Intent, time: Long): Intent {
            val startIntent =
                Intent(context, BloodOxygenDailyListActivity::class.java)
            startIntent.putExtras(intent)
            startIntent.putExtra(EXTRA_TIME, time)
            context.startActivity(startIntent)
            return startIntent
        }
    }


}
