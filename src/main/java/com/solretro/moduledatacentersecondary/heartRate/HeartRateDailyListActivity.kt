/*
 * Shows one day's heart rate readings as a list. The day's start time comes from the launching
 * intent and is used twice: it is formatted into the title, and it is passed with appUserId and
 * subUserId to HeartRateViewModel. The view model's dayDetailList LiveData then refills
 * HeartRateDailyListAdapter.
 */
package com.solretro.moduledatacentersecondary.heartRate

import android.content.Context
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.normevik.modulebase.utils.TimeUtils

/**
 *
 * 心率每日记录页面
 */
class HeartRateDailyListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: HeartRateViewModel


    companion object {
        private const val EXTRA_TIME = "EXTRA_TIME"
        /**
         * Copies every extra of the caller's intent, adds the day time, starts the activity and
         * returns the same intent.
         */
        fun start(context: Context, intent: Intent, time: Long): Intent = Intent(context, HeartRateDailyListActivity::class.java).apply {
            putExtras(intent)
            putExtra(EXTRA_TIME, time)
        }.also {
            context.startActivity(it)
        }
    }


    override fun initData() {
        super.initData()
        // Defaults to 0 when the extra is absent.
        val startTime = intent.getLongExtra(EXTRA_TIME, 0)
        tvTitle.text = "${TimeUtils.getTimeDayAll(startTime, "/")}${getString(R.string.secondary_daily_record_title)}"
        // Replaces the title's layout params so that it wraps its text, sits to the right of the
        // back button and is vertically centred on it.
        tvTitle.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToEnd = ivBack.id
            topToTop = ivBack.id
            bottomToBottom = ivBack.id
        }

        // Starts with a null list, so itemCount is 0 until the LiveData delivers.
        val adapter = HeartRateDailyListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this)[HeartRateViewModel::class.java]
        // Each emission replaces the whole list and redraws every row.
        viewModel.dayDetailList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        // The request is made after the observer is registered, so its result is shown.
        viewModel.getRecordDayDetailList(appUserId, subUserId, startTime)
    }

    override fun initListener() {

    }

}
