/*
 * Lists the mood records of a single day. start copies the caller's extras, adds the day's
 * timestamp and launches the activity. initData reads that timestamp back and uses it for the
 * title. It places the title next to the back button, attaches the adapter, and registers the
 * observer before requesting the day's records. Each list the ViewModel emits replaces the
 * adapter's data in full.
 */
package com.solretro.moduledatacentersecondary.emotion

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils

/**
 * @Description 每日记录心情列表页
 */
class EmotionDailyListActivity : BaseRecordListActivity() {

    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"
        /**
         * The caller's extras are copied first, so EXTRA_TIME overwrites any value with the same
         * key. The intent is returned after it is started.
         */
        fun start(context: Context, intent: Intent, time: Long): Intent {
            val intentData = Intent(context, EmotionDailyListActivity::class.java)
            intentData.putExtras(intent)
            intentData.putExtra(EXTRA_TIME, time)
            context.startActivity(intentData)
            return intentData
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra falls back to 0L, and that value is used for the title and for the
        // query.
        val time = intent.getLongExtra(EXTRA_TIME, 0L)
        tvTitle.text = DataCenterTimeUtils.getTimeDayAll(time,"/") + getString(R.string.secondary_daily_record_title)

        // These new params replace the layout's own constraints for the title. They anchor it to
        // the end of the back button and center it vertically on the button.
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.startToEnd = ivBack.id
        lp.topToTop = ivBack.id
        lp.bottomToBottom = ivBack.id
        tvTitle.layoutParams = lp
        val adapter = EmotionDailyListAdapter(this)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        val viewModel: EmotionViewModel =
            ViewModelProvider(this)[EmotionViewModel::class.java]
        // Every emission swaps in the whole list and redraws all rows.
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        // appUserId and subUserId come from the base activity. The result arrives through the
        // observer above.
        viewModel.getRecordDayDetailList(appUserId, subUserId, time)
    }

    override fun initListener() {

    }

}
