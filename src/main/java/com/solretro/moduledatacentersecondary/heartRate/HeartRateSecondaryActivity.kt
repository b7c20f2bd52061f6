/*
 * Hosts the heart rate record screen, which has four tabs. Tab 0 shows a day line chart; tabs 1 to
 * 3 show week, month and year histograms. Switching tabs runs one transaction: it hides the
 * current fragment, then shows the target, creating and adding it under its tag on first use. The
 * right menu opens HeartRateSecondaryListActivity only while the viewed appUserId matches the
 * stored one. A REFRESH_UI flag returned from that activity refreshes whichever fragment is
 * showing.
 */
package com.solretro.moduledatacentersecondary.heartRate

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.heartRate.fragment.HeartRateHistogramFragment
import com.solretro.moduledatacentersecondary.heartRate.fragment.HeartRateLineFragment
import com.normevik.modulebase.utils.SP

class HeartRateSecondaryActivity : BaseRecordActivity() {

    private var dayFragment: HeartRateLineFragment? = null
    private var weekFragment: HeartRateHistogramFragment? = null
    private var monthFragment: HeartRateHistogramFragment? = null
    private var yearFragment: HeartRateHistogramFragment? = null
    /**
     * Tracks the shown fragment, so that the next switch hides it and an activity result refreshes
     * it.
     */
    private var curFragment: BaseDataRecordFragment<HeartRateViewModel>? = null
    /**
     * Starts at 0, the day tab, matching the tab checked in initData.
     */
    private var curTab = 0

    override fun getTitleText(): String {
        return getString(R.string.user_data_hearth_item_title)
    }

    override fun getRightImgResId(): Int {
        // Returns 0 instead of the history icon when another user's data is viewed; clickRightMenu
        // applies the same check.
        return if (SP.getInstance().appUserId != appUserId) {
            0
        } else {
            R.drawable.zalvotia_blood_sugar_history_ic
        }
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_blood_glucose)
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        // Checks tab 0 before the first showFragment, so the tab bar and curTab agree.
        layoutTab.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, HeartRateSecondaryListActivity::class.java)
            intent.putExtras(getIntent())
            // onActivityResult checks only resultCode, not this request code 100.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the current tab does nothing, so no redundant transaction is built.
        if (checkItem == curTab) return
        curTab = checkItem
        showFragment(curTab)
    }


    private fun showFragment(showFragmentType: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Each cached field is replaced by restoredTab's result for its tag. These tags must match
        // the ones used in the add calls below.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", fragmentTransaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", fragmentTransaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", fragmentTransaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", fragmentTransaction)
        // The previous fragment is hidden only if it is still added, before the target is shown.
        curFragment?.let {
            if (true == it.isAdded) {
                fragmentTransaction.hide(it)
            }
        }
        // Values other than 0 to 3 match no branch, so the transaction is never committed and the
        // screen stays as it was.
        when (showFragmentType) {
            0 -> {
                var showFragment = dayFragment
                // The day fragment is created only the first time. It is added under the same tag
                // that restoredTab looks for.
                if (showFragment == null) {
                    showFragment = HeartRateLineFragment()
                    dayFragment = showFragment
                    fragmentTransaction.add(R.id.fragment_container_view, showFragment, "RECORD_DAY")
                }
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state. This change may then be lost on recreation.
                fragmentTransaction.show(showFragment).commitAllowingStateLoss()
                curFragment = showFragment
            }

            1 -> {
                var showFragment = weekFragment
                if (showFragment == null) {
                    // The tag string doubles as the histogram's period argument. The same pattern
                    // is used for month and year.
                    showFragment = HeartRateHistogramFragment.newInstance("RECORD_WEEK")
                    weekFragment = showFragment
                    fragmentTransaction.add(R.id.fragment_container_view, showFragment, "RECORD_WEEK")
                }
                fragmentTransaction.show(showFragment).commitAllowingStateLoss()
                curFragment = showFragment
            }

            2 -> {
                var showFragment = monthFragment
                if (showFragment == null) {
                    showFragment = HeartRateHistogramFragment.newInstance("RECORD_MONTH")
                    monthFragment = showFragment
                    fragmentTransaction.add(R.id.fragment_container_view, showFragment, "RECORD_MONTH")
                }
                fragmentTransaction.show(showFragment).commitAllowingStateLoss()
                curFragment = showFragment
            }

            3 -> {
                var showFragment = yearFragment
                if (showFragment == null) {
                    showFragment = HeartRateHistogramFragment.newInstance("RECORD_YEAR")
                    yearFragment = showFragment
                    fragmentTransaction.add(R.id.fragment_container_view, showFragment, "RECORD_YEAR")
                }
                fragmentTransaction.show(showFragment).commitAllowingStateLoss()
                curFragment = showFragment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // A missing intent or extra counts as false, so nothing is refreshed.
            val refreshUI = data?.getBooleanExtra("REFRESH_UI", false) ?: false
            if (refreshUI) {
                curFragment?.refreshUI()
            }
        }
    }

}
