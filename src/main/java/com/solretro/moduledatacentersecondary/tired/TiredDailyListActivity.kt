/*
 * Lists one day's tired records. start() copies the caller's extras and adds the day's time.
 * initData uses that day in the screen title, attaches TiredDailyListAdapter to rlData, observes
 * TiredViewModel.dayDetailList to replace the adapter's data, then asks the view model for that
 * day's records. The observer is registered before the request, so its result reaches the list
 * when it arrives.
 */
package com.solretro.moduledatacentersecondary.tired

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

class TiredDailyListActivity : BaseRecordListActivity() {

    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"

        /**
         * Copies all extras of the given intent, adds EXTRA_TIME, starts the activity and returns
         * the new intent.
         */
        fun start(context: Context, intent: Intent, time: Long): Intent {
            val intentNew = Intent(context, TiredDailyListActivity::class.java)
            intentNew.putExtras(intent)
            intentNew.putExtra(EXTRA_TIME, time)
            context.startActivity(intentNew)
            return intentNew
        }
    }

    private lateinit var viewModel: TiredViewModel

    override fun initData() {
        super.initData()
        // A missing extra yields 0.
        val time = intent.getLongExtra(EXTRA_TIME, 0)
        tvTitle
            .apply {
                text =
                    DataCenterTimeUtils.getTimeDayAll(time, "/") +
                            getString(R.string.secondary_daily_record_title)
                // Replaces the title's layout params so it sits to the end of ivBack and is
                // vertically aligned with it.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToEnd = ivBack.id
                    topToTop = ivBack.id
                    bottomToBottom = ivBack.id
                }
            }
        val adapter = TiredDailyListAdapter(this)
        rlData.apply {
            setAdapter(adapter)
            this.adapter?.notifyItemRangeChanged(0, adapter.itemCount)
        }
        viewModel = ViewModelProvider(this)[TiredViewModel::class.java]
        viewModel.dayDetailList.observe(this) {
            // Each emission replaces the whole list, so a full notifyDataSetChanged is used.
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        // appUserId and subUserId come from BaseRecordListActivity.
        viewModel.getRecordDayDetailList(appUserId, subUserId, time)
    }

    override fun initListener() {

    }
}
