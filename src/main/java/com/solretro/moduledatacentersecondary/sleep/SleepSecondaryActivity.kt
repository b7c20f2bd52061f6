/*
 * Hosts the sleep data screen with four tabs: a day view plus week, month and year histograms.
 * Each tab is a fragment created the first time it is selected and afterwards hidden or shown
 * rather than replaced. Tab changes go through showFragment, which tracks the visible fragment in
 * curFragment. For the signed-in user, the right menu opens SleepRecordListActivity for a result,
 * and a returned REFRESH_UI flag makes every created fragment reload.
 */
package com.solretro.moduledatacentersecondary.sleep

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.sleep.fragment.SleepDayFragment
import com.solretro.moduledatacentersecondary.sleep.fragment.SleepHistogramFragment
import com.normevik.modulebase.utils.SP

class SleepSecondaryActivity : BaseRecordActivity() {
    /**
     * Starts at 0 to match the day tab that initData checks and shows.
     */
    private var curTab :Int = 0

    private var dayFragment: SleepDayFragment?=null
    private var weekFragment: SleepHistogramFragment?=null
    private var monthFragment: SleepHistogramFragment?=null
    private var yearFragment: SleepHistogramFragment?=null

    private var curFragment: BaseDataRecordFragment<SleepViewModel>?= null
    override fun getTitleText(): String {
        return getString(R.string.data_sleep_title)
    }

    override fun getRightImgResId(): Int {
        // The history icon is offered only when the data shown belongs to the signed-in account,
        // and 0 is returned for anyone else.
        return if (SP.getInstance().appUserId != appUserId)
            0
        else
            R.drawable.zalvotia_blood_sugar_history_ic
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(mContext,R.color.secondary_theme_sleep)
    }

    override fun clickRightMenu(view: View) {
        // Same check as getRightImgResId, so a tap does nothing while another user's data is
        // shown.
        if (SP.getInstance().appUserId==appUserId){
            val intent = Intent(this, SleepRecordListActivity::class.java).apply {
                putExtras(intent)
            }
            // onActivityResult does not check the request code; only the REFRESH_UI extra decides
            // what happens.
            startActivityForResult(intent,100)
        }

    }

    override fun onTabChange(checkItem: Int) {
        // Ignores a re-tap on the current tab so no transaction is committed for it.
        if (checkItem==curTab) return
        curTab=checkItem
        showFragment(curTab)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        showFragment(0)
    }

    private fun showFragment(showFragmentType:Int){
        val ft = supportFragmentManager.beginTransaction()
        // Each tab's field is passed with its tag through restoredTab and reassigned from the
        // result before any branch below reads it.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", ft)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", ft)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", ft)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", ft)
        // Hides the previous tab's fragment in the same transaction, but only if it is attached.
        curFragment?.let {
            if (it.isAdded){
                ft.hide(it)
            }
        }
        when(showFragmentType){
            // An existing fragment is reused; otherwise a new one is made, stored in its field and
            // added under its tag. In both cases it is shown, the transaction is committed and the
            // fragment becomes curFragment.
            0 -> {
                (dayFragment?:SleepDayFragment.newInstance("RECORD_DAY").also {
                    dayFragment = it
                    ft.add(R.id.fragment_container_view,it,"RECORD_DAY")
                }).also { ft.show(it).commitAllowingStateLoss() }.let { curFragment = it }
            }
            1 -> {
                (weekFragment?: SleepHistogramFragment.newInstance("RECORD_WEEK").also {
                    weekFragment = it
                    ft.add(R.id.fragment_container_view,it,"RECORD_WEEK")
                }).also { ft.show(it).commitAllowingStateLoss() }.let { curFragment = it }
            }
            2 -> {
                (monthFragment?: SleepHistogramFragment.newInstance("RECORD_MONTH").also {
                    monthFragment = it
                    ft.add(R.id.fragment_container_view,it,"RECORD_MONTH")
                }).also { ft.show(it).commitAllowingStateLoss() }.let { curFragment = it }
            }
            3 -> {
                (yearFragment?: SleepHistogramFragment.newInstance("RECORD_YEAR").also {
                    yearFragment = it
                    ft.add(R.id.fragment_container_view,it,"RECORD_YEAR")
                }).also { ft.show(it).commitAllowingStateLoss() }.let { curFragment = it }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode==Activity.RESULT_OK){
            data?.let {
                // All four fragments are refreshed, not only the visible one, so hidden tabs do
                // not show deleted records when they reappear; tabs never opened are still null
                // and are skipped.
                if (it.getBooleanExtra("REFRESH_UI",false)){
                    dayFragment?.refreshUI()
                    weekFragment?.refreshUI()
                    monthFragment?.refreshUI()
                    yearFragment?.refreshUI()
                }
            }
        }
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

}
