/*
 * Shows one day's temperature readings for a user as a list. Callers open it through start, which
 * copies their extras and adds the day's timestamp. initData then puts that date in the title,
 * attaches the adapter and observes the view model's day list. Only after that does it ask the
 * view model to load, so the first result reaches the adapter.
 */
package com.solretro.moduledatacentersecondary.temperature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.normevik.modulebase.utils.TimeUtils

class TemperatureDailyListActivity : BaseRecordListActivity() {
    lateinit var viewModel: TemperatureViewModel

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // A missing extra gives 0, and that value still goes on to the title and the load request.
        val timeLong = intent.getLongExtra(EXTRA_TIME, 0)
        tvTitle.text = "${TimeUtils.getTimeDayAll(timeLong, "/")}${getString(R.string.secondary_daily_record_title)}"
        // Replaces the title's layout params so the title sits to the right of the back button and
        // is vertically centred on it.
        tvTitle.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = ivBack.id
            topToTop = ivBack.id
            bottomToBottom = ivBack.id
        }

        val adapter =
            TemperatureDailyListAdapter(this).apply {
                rlData.adapter = this
                notifyItemRangeChanged(0, itemCount)
            }
        viewModel = ViewModelProvider(this)[TemperatureViewModel::class.java].apply {
            dayDetailList.observe(this@TemperatureDailyListActivity) {
                adapter.dataList = it
                // The unit is read from the view model on each emission, so the list and the unit
                // are both updated before the full redraw.
                adapter.unit = viewModel.unit
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.getRecordDayDetailList(appUserId, subUserId, timeLong)

    }

    override fun initListener() {

    }

    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"
        fun start(context: Context, intent: Intent, time: Long): Intent {
            val intent = Intent(context, TemperatureDailyListActivity::class.java).apply {
                // Extras are copied first, so the time added next overrides any EXTRA_TIME already
                // in the caller's intent.
                putExtras(intent)
                putExtra(EXTRA_TIME, time)
            }
            context.startActivity(intent)
            return intent
        }
    }
}
