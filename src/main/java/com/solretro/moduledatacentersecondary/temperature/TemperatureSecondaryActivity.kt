/*
 * Shows a body temperature screen with three tabs: tab 0 uses a line-chart fragment, and tabs 1
 * and 2 use histogram fragments created with the RECORD_WEEK and RECORD_MONTH tags. Tab changes
 * from the base class reach showFragment, which hides the visible fragment and shows the chosen
 * one, creating each fragment only the first time it is needed. The right menu opens the record
 * list for the same user. When that list returns REFRESH_UI, every fragment created so far is
 * refreshed.
 */
package com.solretro.moduledatacentersecondary.temperature

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.temperature.fragment.TemperatureHistogramFragment
import com.solretro.moduledatacentersecondary.temperature.fragment.TemperatureLineFragment
import com.normevik.modulebase.utils.SP

/**
 * 二级页面-体温
 */
class TemperatureSecondaryActivity : BaseRecordActivity() {

    /**
     * The fragment that showFragment last made visible; the next switch hides it first, so only
     * one fragment shows at a time.
     */
    private var curFragment: BaseDataRecordFragment<*>? = null
    /**
     * Index of the selected tab, starting at 0 (the line-chart tab); onTabChange compares against
     * it to skip reselecting the same tab.
     */
    private var curTab = 0

    /**
     * Each tab's fragment is kept after creation, so switching tabs hides and shows it instead of
     * rebuilding it.
     */
    private var dayFragment: TemperatureLineFragment? = null
    private var weekFragment: TemperatureHistogramFragment? = null
    private var monthFragment: TemperatureHistogramFragment? = null

    override fun getTitleText(): String {
        return getString(R.string.data_body_temperature_title)
    }

    override fun getRightImgResId(): Int {
        // The history icon appears only when the signed-in user's id equals this screen's
        // appUserId; otherwise 0 is returned.
        return if (SP.getInstance().appUserId == appUserId)
            R.drawable.zalvotia_blood_sugar_history_ic
        else 0
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_temperature)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(listOf(3), getProductThemeColor(), isLightTheme())
        // Only the tab row is checked here; the fragment is shown by the direct showFragment call
        // below, since onTabChange would return early for tab 0, which already equals curTab.
        layoutTab.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, TemperatureSecondaryListActivity::class.java)
            // Forwards this screen's own extras, such as appUserId and subUserId, so the list
            // opens for the same user.
            intent.putExtras(this.intent)
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the current tab does nothing, which avoids committing a transaction that
        // changes nothing.
        if (checkItem == curTab) return

        curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Each field is passed through restoredTab with the same tag that is used when its
        // fragment is added below.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        // The previous fragment is hidden only if it is still attached; hiding a detached fragment
        // would fail in the transaction.
        if (null != curFragment && curFragment!!.isAdded) {
            transaction.hide(curFragment!!)
        }
        // The when has no else branch, so an index other than 0, 1 or 2 commits nothing and leaves
        // curFragment unchanged.
        when (showFragmentType) {
            0-> {
                // The fragment is added only once; later visits reuse the same instance and just
                // show it again.
                if (dayFragment == null) {
                    dayFragment = TemperatureLineFragment()
                    transaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment!!
            }

            1 -> {
                if (weekFragment == null) {
                    weekFragment = TemperatureHistogramFragment.newInstance("RECORD_WEEK")

                    transaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment!!
            }

            2 -> {
                if (monthFragment == null) {
                    monthFragment = TemperatureHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")

                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment!!
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any result that is OK and carries REFRESH_UI = true
        // triggers the refresh.
        if (resultCode == RESULT_OK && null != data && data.getBooleanExtra("REFRESH_UI",false)){
            val refreshTime = data.getLongExtra("REFRESH_UI_TIME",-1)
            // A missing REFRESH_UI_TIME reads as -1 and becomes null; for example, the list
            // screen's delete result sets only REFRESH_UI, so each fragment gets refreshUI(null).
            val time = if (refreshTime == -1L) null else refreshTime
            dayFragment?.refreshUI(time)
            weekFragment?.refreshUI(time)
            monthFragment?.refreshUI(time)
        }
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }
}
