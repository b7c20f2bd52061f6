/*
 * Shows one day's stress readings as a list. start builds the launch intent from the caller's
 * extras plus a timestamp. initData reads the timestamp back, places the title beside the back
 * button and labels it with that day, connects an adapter to the view model's dayDetailList, and
 * then asks the view model to load that day for appUserId and subUserId.
 */
package com.solretro.moduledatacentersecondary.stress

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

class StressDailyListActivity : BaseRecordListActivity() {

    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"
        /**
         * Every extra of the given intent is copied before EXTRA_TIME is added, so ids passed to
         * the caller reach this screen too; the built intent is both started and returned.
         */
        fun start(context: Context, intent: Intent, time: Long): Intent {
            val newIntent = Intent(context, StressDailyListActivity::class.java)
            newIntent.putExtras(intent)
            newIntent.putExtra(EXTRA_TIME, time)
            context.startActivity(newIntent)
            return newIntent
        }
    }

    private lateinit var viewModel: StressViewModel

    override fun initData() {
        super.initData()
        // A missing extra yields 0L, which is still formatted into the title and sent to the day
        // query.
        val time: Long = intent.getLongExtra(EXTRA_TIME, 0L)
        val tvTitleParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Tying both top and bottom to the back button centres the title vertically on it, while
        // startToEnd keeps it just to the right.
        tvTitleParams.startToEnd = ivBack.id
        tvTitleParams.topToTop = ivBack.id
        tvTitleParams.bottomToBottom=ivBack.id
        tvTitle.layoutParams=tvTitleParams
        tvTitle.setText(
            DataCenterTimeUtils.getTimeDayAll(time, "/")+getString(R.string.secondary_daily_record_title)
        )
        val adapter = StressDailyListAdapter(this)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(StressViewModel::class.java)

        // Each emission replaces the whole list and redraws every row instead of diffing.
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordDayDetailList(appUserId, subUserId,time)
    }

    override fun initListener() {

    }
}
