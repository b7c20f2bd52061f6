/*
 * Shows the blood glucose record screen with three tabs: tab 0 shows a BloodGlucoseLineFragment,
 * and tabs 1 and 2 show BloodGlucoseHistogramFragment instances tagged RECORD_WEEK and
 * RECORD_MONTH. A tab change goes through onTabChange into showFragment. showFragment creates each
 * fragment on first use, then only hides or shows it, and keeps the visible one in curFragment.
 * The history menu opens BloodGlucoseRecordListActivity only when SP's user id matches appUserId.
 * A RESULT_OK reply carrying REFRESH_UI makes the visible fragment reload.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

class BloodGlucoseSecondaryActivity : BaseRecordActivity() {

    /**
     * Created by showFragment the first time its tab is selected and reused afterwards;
     * weekFragment and monthFragment follow the same rule.
     */
    private var dayFragment: BloodGlucoseLineFragment? = null

    private var weekFragment: BloodGlucoseHistogramFragment? = null

    private var monthFragment: BloodGlucoseHistogramFragment? = null

    /**
     * The fragment shown last; showFragment hides it before showing the next, and onActivityResult
     * refreshes only this one.
     */
    private var curFragment: BaseBloodGlucoseRecordFragment? = null

    /**
     * Index of the selected tab, starting at 0 to match the fragment shown in initData.
     */
    private var curTab = 0

    override fun getTitleText(): String {
        return getString(R.string.data_blood_sugar_title)
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun getRightImgResId(): Int {
        // Returns 0 instead of the history icon when the user id stored in SP differs from
        // appUserId; clickRightMenu repeats the same check.
        return if (SP.getInstance().appUserId != appUserId) 0 else R.drawable.zalvotia_blood_sugar_history_ic
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(mContext, R.color.secondary_theme_blood_glucose)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(listOf(3), getProductThemeColor(), isLightTheme())
        // curTab already equals 0, so onTabChange would ignore a callback for tab 0; the first
        // fragment is therefore shown directly.
        layoutTab.onTabChecked(0)
        showFragment(0)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, BloodGlucoseRecordListActivity::class.java)
            intent.putExtras(this.intent)
            // The record list receives every extra of this screen's intent, and its reply comes
            // back through onActivityResult.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkedId: Int) {
        // Re-selecting the visible tab returns here, so no transaction is built.
        if (checkedId == curTab) return
        curTab = checkedId
        showFragment(curTab)
    }

    private fun showFragment(showFragmentType: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Each field is reassigned through restoredTab with the same tag used later in add,
        // keeping one tag per fragment.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        // Only an added fragment can be hidden; curFragment is null on the first call.
        if (curFragment?.isAdded == true) {
            transaction.hide(curFragment!!)
        }
        when (showFragmentType) {
            0 -> {
                if (dayFragment == null) {
                    dayFragment = BloodGlucoseLineFragment()
                    transaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved.
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }

            1 -> {
                if (weekFragment == null) {
                    weekFragment = BloodGlucoseHistogramFragment.newInstance("RECORD_WEEK")
                    transaction.add(R.id.fragment_container_view, weekFragment!!,
                        "RECORD_WEEK")
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }

            2 -> {
                if (monthFragment == null) {
                    monthFragment = BloodGlucoseHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(R.id.fragment_container_view, monthFragment!!,
                        "RECORD_MONTH")
                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment!!
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refresh happens only for RESULT_OK with a REFRESH_UI extra of true; a null data intent
        // is ignored.
        if (resultCode == RESULT_OK) {
            data?.let {
                if (it.getBooleanExtra("REFRESH_UI", false)) {
                    curFragment?.refreshUI()
                }
            }
        }
    }

}
