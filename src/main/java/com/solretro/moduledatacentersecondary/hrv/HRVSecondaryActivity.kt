/*
 * Hosts the HRV screen as four tabs: a day line chart and week, month and year histograms. Tabs
 * switch by hiding the current fragment and showing the chosen one, adding it under a fixed tag
 * the first time. curTab and curFragment track what is on screen. The history icon and its list
 * appear only when the viewed user matches the stored app user, and an OK result from that list
 * can refresh the visible fragment.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

/**
 * description ：HRV
 */
class HRVSecondaryActivity : BaseRecordActivity() {


    /**
     * Tab on screen (0 day, 1 week, 2 month, 3 year). It starts at 0 to match the tab checked in
     * initData, so re-tapping the current tab does nothing.
     */
    private var curTab: Int = 0
    private var dayFragment: HRVLineFragment? = null
    private var weekFragment: HRVHistogramFragment? = null

    private var monthFragment: HRVHistogramFragment? = null
    private var yearFragment: HRVHistogramFragment? = null
    /**
     * Hidden at the start of the next switch and refreshed when the history list returns.
     */
    private var curFragment: BaseHRVRecordFragment? = null

    override fun getTitleText(): String {
        return getString(R.string.secondary_data_hrv_title)
    }

    override fun getRightImgResId(): Int {
        val sp = SP.getInstance()
        // Otherwise 0, which is not a valid resource id, is returned in place of the icon.
        return if(sp !=null && sp.appUserId==appUserId)R.drawable.zalvotia_blood_sugar_history_ic else 0
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(mContext, R.color.secondary_theme_hrv)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        showFragment(0)
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun clickRightMenu(view: View) {
        if(SP.getInstance().appUserId==appUserId){
            val intent = Intent(this@HRVSecondaryActivity, HRVRecordListActivity::class.java)
            // Passes on every extra this activity received. onActivityResult reacts to any OK
            // result without checking request code 100.
            intent.putExtras(getIntent())
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        if (checkItem == curTab) return
        curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Each field is reassigned from restoredTab by its tag before the when block, so a
        // fragment it returns is shown rather than a new one added.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", transaction)
        // On the first call curFragment is null, so nothing is hidden.
        if (curFragment != null && curFragment!!.isAdded) {
            transaction.hide(curFragment!!)
        }

        // A value outside 0 to 3 matches no branch, so the transaction is never committed and the
        // hide above is not applied.
        when (showFragmentType) {
            0 -> {
                if (dayFragment == null) {
                    dayFragment = HRVLineFragment()
                    transaction.add(R.id.fragment_container_view,dayFragment!!,"RECORD_DAY")
                }
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }
            1 -> {
                if (weekFragment == null) {
                    // Week, month and year share one histogram class, and each is told its range
                    // by the same tag string it is added under.
                    weekFragment = HRVHistogramFragment.newInstance("RECORD_WEEK")
                    transaction.add(R.id.fragment_container_view,weekFragment!!,"RECORD_WEEK")
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }
            2 -> {
                if (monthFragment == null) {
                    monthFragment = HRVHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(R.id.fragment_container_view,monthFragment!!,"RECORD_MONTH")
                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment
            }
            3 -> {
                if (yearFragment == null) {
                    yearFragment = HRVHistogramFragment.newInstance("RECORD_YEAR")
                    transaction.add(R.id.fragment_container_view,yearFragment!!,"RECORD_YEAR")
                }
                transaction.show(yearFragment!!).commitAllowingStateLoss()
                curFragment = yearFragment
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refresh happens only for RESULT_OK with REFRESH_UI true; a missing extra reads as false.
        if (resultCode == Activity.RESULT_OK) {
            if (data !=null){
                val refreshHistory = data.getBooleanExtra("REFRESH_UI", false)
                run {
                    if (refreshHistory) {
                        curFragment?.refreshUI()
                    }
                }
            }
        }
    }
}
