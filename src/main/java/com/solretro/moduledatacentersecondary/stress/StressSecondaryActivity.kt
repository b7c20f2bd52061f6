/*
 * Hosts four StressHistogramFragment tabs (day, week, month, year) in one container and switches
 * between them. Every switch runs one transaction: tab fields pass through restoredTab under their
 * tags, the visible fragment is hidden, and the chosen one is created on first use and then shown.
 * curFragment tracks the visible tab. The history icon and its list screen are offered only when
 * the stored app user equals this screen's appUserId. An OK result with REFRESH_UI makes the
 * visible tab refresh.
 */
package com.solretro.moduledatacentersecondary.stress

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.stress.fragment.StressHistogramFragment
import com.normevik.modulebase.utils.SP

class StressSecondaryActivity : BaseRecordActivity() {

    /**
     * Tab index 0 to 3 matching the when branches in showFragment; any other value matches no
     * branch, so that transaction is never committed.
     */
    private var curTab: Int = 0
    private var curFragment: BaseDataRecordFragment<StressViewModel>? = null

    private var dayFragment: StressHistogramFragment? = null
    private var weekFragment: StressHistogramFragment? = null
    private var monthFragment: StressHistogramFragment? = null
    private var yearFragment: StressHistogramFragment? = null

    override fun isLightTheme() = true
    override fun isStatusBarLight() = false
    override fun getTitleText() = getString(R.string.data_stress_title)
    /**
     * 0 is returned instead of the history icon when viewing another user's data.
     */
    override fun getRightImgResId() =
        if (SP.getInstance().appUserId != appUserId) 0 else R.drawable.zalvotia_blood_sugar_history_ic

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_stress)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        // Tab 0 is checked to agree with the default curTab that showFragment receives next.
        layoutTab.onTabChecked(0)
        showFragment(curTab)

    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent: Intent = Intent(this@StressSecondaryActivity, StressSecondaryListActivity::class.java)
            intent.putExtras(getIntent())
            // Request code 100 is not checked in onActivityResult, so only the result code and
            // extra decide the refresh.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the visible tab returns early, avoiding an empty hide-and-show transaction.
        if (checkItem == curTab) {
            return
        }
        curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val ft = supportFragmentManager.beginTransaction()
        // The tags here must equal those used in the add calls below, or a kept fragment would not
        // be matched to its field.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", ft)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", ft)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", ft)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", ft)
        // The previous tab is hidden in the same transaction that shows the new one, so both
        // change together.
        curFragment?.also {
            if (true == it.isAdded) {
                ft.hide(it)
            }
        }

        when (showFragmentType) {
            0 -> {
                // Created only on first selection; later switches reuse the same instance and just
                // show it.
                if (null == dayFragment) {
                    dayFragment = StressHistogramFragment.newInstance("RECORD_DAY")
                    ft.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                // commitAllowingStateLoss lets the switch go through even after state is saved, at
                // the risk of that change being lost if the activity is recreated.
                ft.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }
            1 -> {
                if (null == weekFragment) {
                    weekFragment = StressHistogramFragment.newInstance("RECORD_WEEK")
                    ft.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                ft.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }
            2 -> {
                if (null == monthFragment) {
                    monthFragment = StressHistogramFragment.newInstance("RECORD_MONTH")
                    ft.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")
                }
                ft.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment
            }
            3 -> {
                if (null == yearFragment) {
                    yearFragment = StressHistogramFragment.newInstance("RECORD_YEAR")
                    ft.add(R.id.fragment_container_view, yearFragment!!, "RECORD_YEAR")
                }
                ft.show(yearFragment!!).commitAllowingStateLoss()
                curFragment = yearFragment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refresh happens only for RESULT_OK with non-null data whose REFRESH_UI is true; a null
        // curFragment skips it.
        if (Activity.RESULT_OK == resultCode && null != data && data.getBooleanExtra("REFRESH_UI", false)) {
            curFragment?.refreshUI()
        }
    }
}
