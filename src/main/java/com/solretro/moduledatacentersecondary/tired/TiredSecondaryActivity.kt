/*
 * Shows fatigue records as one of four histogram fragments in one container, picked by tab index:
 * 0 day, 1 week, 2 month, 3 year. A tab change calls onTabChange, then showFragment, which hides
 * the old fragment instead of removing it. curFragment tracks the visible fragment, so a
 * REFRESH_UI result from the list screen can refresh it. The list screen opens only when the
 * stored user id matches appUserId.
 */
package com.solretro.moduledatacentersecondary.tired

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.tired.fragment.TiredHistogramFragment
import com.normevik.modulebase.utils.SP

class TiredSecondaryActivity : BaseRecordActivity() {

    /**
     * Each tab fragment is created the first time its tab is chosen and reused after that; null
     * means it is not yet created or found.
     */
    private var weekFragment: TiredHistogramFragment? = null
    private var dayFragment: TiredHistogramFragment? = null
    private var monthFragment: TiredHistogramFragment? = null
    private var yearFragment: TiredHistogramFragment? = null
    private var curFragment: BaseDataRecordFragment<TiredViewModel>? = null

    /**
     * Starts at 0, so initData opens the day view first.
     */
    private var curTab = 0

    override fun getTitleText(): String = getString(R.string.data_fatigue_title)

    /**
     * The history icon shows only when the signed-in user in SP is appUserId, and clickRightMenu
     * repeats the same check.
     */
    override fun getRightImgResId(): Int = if (SP.getInstance().appUserId == appUserId) R.drawable.zalvotia_blood_sugar_history_ic else 0

    override fun getProductThemeColor() = ContextCompat.getColor(this, R.color.secondary_theme_tired)
    override fun isLightTheme(): Boolean = true

    override fun initData() {
        super.initData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, TiredSecondaryListActivity::class.java)
            // All extras of this screen's intent are copied, so the list screen can read appUserId
            // and subUserId from them.
            intent.putExtras(this.intent)
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the visible tab returns here and builds no transaction.
        if (checkItem == curTab) return
        curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Each field is replaced with the result of restoredTab; a null result makes the matching
        // case below create the fragment and add it under its tag.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", transaction)
        // Hiding instead of removing keeps the old fragment's state; the isAdded check skips a
        // fragment the manager does not hold.
        if (curFragment != null && curFragment!!.isAdded) {
            transaction.hide(curFragment!!)
        }
        // An index outside 0 to 3 matches no case, so the transaction, including the hide, is
        // never committed.
        when (showFragmentType) {
            0 -> {
                if (dayFragment == null) {
                    dayFragment = TiredHistogramFragment.newInstance("RECORD_DAY")
                    transaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }

            1 -> {
                if (weekFragment == null) {
                    weekFragment = TiredHistogramFragment.newInstance("RECORD_WEEK")
                    transaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }

            2 -> {
                if (monthFragment == null) {
                    monthFragment = TiredHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")
                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment
            }

            3 -> {
                if (yearFragment == null) {
                    yearFragment = TiredHistogramFragment.newInstance("RECORD_YEAR")
                    transaction.add(R.id.fragment_container_view, yearFragment!!, "RECORD_YEAR")
                }
                transaction.show(yearFragment!!).commitAllowingStateLoss()
                curFragment = yearFragment
            }
        }
    }

    override fun isStatusBarLight(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked; an OK result with REFRESH_UI true, as the list screen
        // sets after a delete, refreshes only the visible tab.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("REFRESH_UI", false) && curFragment != null) {
            curFragment!!.refreshUI()
        }
    }
}
