/*
 * Shows step history in four tabs, each backed by a StepHistogramFragment with its own tag:
 * RECORD_DAY, RECORD_WEEK, RECORD_MONTH and RECORD_YEAR. initData hands the friend flag to
 * StepHelper and, only for the user's own data, clears StepHelper's temp data and compares today's
 * data. It then sets up the tab bar and shows tab 0. Tab changes go through onTabChange to
 * showFragment, which hides the current fragment and shows, or first adds, the chosen one in a
 * single transaction. The history icon and its click action are offered only when the logged-in
 * user is the one whose data is shown, and StepHelper's temp data is cleared again in onDestroy.
 */
package com.solretro.moduledatacentersecondary.step

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

class StepSecondaryActivity : BaseRecordActivity() {

    /**
     * Starts at 0 to match the tab that initData shows, so a later onTabChange(0) is ignored.
     */
    private var curTab = 0
    private var dayFragment: StepHistogramFragment? = null
    private var weekFragment: StepHistogramFragment? = null
    private var monthFragment: StepHistogramFragment? = null
    private var yearFragment: StepHistogramFragment? = null

    /**
     * Tracks the fragment currently shown, so the next showFragment call can hide it.
     */
    private var curFragment: BaseStepRecordFragment? = null

    override fun getTitleText(): String {
        return getString(R.string.data_steps_title)
    }

    override fun getRightImgResId(): Int {
        // Returns 0 instead of a drawable id when the viewed user differs from the logged-in user.
        return if (SP.getInstance().appUserId != appUserId) {
            //好友权限
            0
        } else R.drawable.zalvotia_blood_sugar_history_ic
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(mContext, R.color.secondary_theme_step)
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        // Set before any fragment is created and before dealRealTimeData reads isFriend.
        StepHelper.setFriend(isFriend)
        dealRealTimeData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        // Called directly because curTab is already 0, so an onTabChange(0) from the tab bar would
        // return early.
        showFragment(0)
    }

    private fun dealRealTimeData() {
        if (isFriend) {
            return
        }
        // Temp data is cleared before the comparison, so stale values from an earlier screen are
        // not mixed in.
        StepHelper.clearTempData()
        StepHelper.compareTodayData(appUserId, subUserId)
    }


    override fun clickRightMenu(view: View) {
        //查看权限
        if (SP.getInstance().appUserId == appUserId) {
            // Copies all extras from this activity's intent, so the list screen receives the same
            // user identifiers.
            val intent = Intent(this, StepRecordListActivity::class.java).apply {
                putExtras(this@StepSecondaryActivity.intent)
            }
            startActivity(intent)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the tab that is already shown does nothing.
        if (checkItem == curTab) {
            return
        }
        curTab = checkItem
        showFragment(checkItem)
    }

    // Tab index: 0 day, 1 week, 2 month, 3 year
    private fun showFragment(showFragmentType: Int) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Each cached field passes through restoredTab with the same tag it is added under, before
        // any hide or show.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", transaction)
        // Hides the current fragment only if it is attached, since hiding an unattached fragment
        // would not apply.
        if (null != curFragment && curFragment!!.isAdded) {
            transaction.hide(curFragment!!)
        }
        // An index outside 0..3 matches no branch, so the transaction is never committed and
        // nothing changes, including curFragment.
        when (showFragmentType) {
            0 -> {
                // The fragment is created and added only on the first visit; later visits just
                // show the existing instance.
                if (null == dayFragment) {
                    dayFragment = StepHistogramFragment.newInstance("RECORD_DAY")
                    transaction.add(
                        R.id.fragment_container_view,
                        dayFragment!!,
                        "RECORD_DAY"
                    )
                }
                // commitAllowingStateLoss still commits after the state has been saved, and the
                // change may be lost if the activity is restored.
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }
            1 -> {
                if (null == weekFragment) {
                    weekFragment = StepHistogramFragment.newInstance("RECORD_WEEK")
                    transaction.add(
                        R.id.fragment_container_view,
                        weekFragment!!,
                        "RECORD_WEEK"
                    )
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }
            2 -> {
                if (null == monthFragment) {
                    monthFragment = StepHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(
                        R.id.fragment_container_view,
                        monthFragment!!,
                        "RECORD_MONTH"
                    )
                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment
            }
            3 -> {
                if (null == yearFragment) {
                    yearFragment = StepHistogramFragment.newInstance("RECORD_YEAR")
                    transaction.add(
                        R.id.fragment_container_view,
                        yearFragment!!,
                        "RECORD_YEAR"
                    )
                }
                transaction.show(yearFragment!!).commitAllowingStateLoss()
                curFragment = yearFragment
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears StepHelper's temp data so values from this screen do not carry over.
        StepHelper.clearTempData()
    }

}
