/*
 * Hosts microcirculation charts in four tabs, with day as a line chart and week, month and year as
 * histograms, all in one container where one is shown and the others hidden. Each fragment is
 * created on first selection under a fixed tag, and fields are checked against that tag before
 * each switch. The right menu opens the record list only for the logged-in user's own data. A
 * result carrying REFRESH_UI tells the visible fragment to redraw.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

class MicrocirculationSecondaryActivity : BaseRecordActivity() {


    /**
     * The fragment currently shown; it is hidden at the start of the next switch.
     */
    private var curFragment: BaseMicrocirculationRecordFragment? = null
    /**
     * Index of the checked tab, 0 for day through 3 for year; starts at 0 to match the tab checked
     * in initData.
     */
    private var curTab = 0
    private var dayFragment: MicrocirculationLineFragment? = null
    private var weekFragment: MicrocirculationHistogramFragment? = null
    private var monthFragment: MicrocirculationHistogramFragment? = null
    private var yearFragment: MicrocirculationHistogramFragment? = null

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return getString(R.string.secondary_data_microcirculation_title)
    }


    /**
     * The history icon is returned only when the stored user id equals this screen's appUserId;
     * otherwise 0 is returned.
     */
    override fun getRightImgResId(): Int {
        val sp = SP.getInstance()
        if (sp != null && sp.appUserId == appUserId) {
            return R.drawable.zalvotia_blood_sugar_history_ic
        }
        return 0
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(mContext, R.color.secondary_theme_microcirculation)
    }

    override fun initData() {
        super.initData()

        // If checking tab 0 calls onTabChange, that call returns early because curTab is already
        // 0, so showFragment(0) here performs the first display.
        layoutTab.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        showFragment(0)

    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, MicrocirculationRecordListActivity::class.java)
            intent.putExtras(getIntent())
            // Request code 100 is not checked in onActivityResult, which looks only at the result
            // code and the REFRESH_UI extra.
            startActivityForResult(intent, 100)
        }
    }


    override fun onTabChange(checkItem: Int) {
        // Reselecting the tab already shown does nothing, so no transaction is built.
        if (checkItem == curTab) {
            return
        }
        curTab = checkItem
        showFragment(curTab)
    }

    private fun showFragment(showFragmentType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Each field goes through restoredTab with its tag before the switch, so the null checks
        // below decide whether a new fragment must be added.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", transaction)
        // The previous fragment is hidden only while it is still attached to the fragment manager.
        if ((curFragment != null) && curFragment!!.isAdded) {
            transaction.hide(curFragment!!)
        }
        when (showFragmentType) {
            0 -> {
                if (null == dayFragment) {
                    dayFragment = MicrocirculationLineFragment()
                    transaction.add(
                        R.id.fragment_container_view,
                        dayFragment!!,
                        "RECORD_DAY"
                    )
                }
                // commitAllowingStateLoss lets the switch commit even after the activity state is
                // saved, at the cost of losing it if the activity is later restored from that
                // state.
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment
            }

            1 -> {
                if (null == weekFragment) {
                    // Week, month and year share one histogram class, told apart by the string
                    // passed to newInstance, which is also used as the fragment tag.
                    weekFragment =
                        MicrocirculationHistogramFragment.newInstance("RECORD_WEEK")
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
                    monthFragment =
                        MicrocirculationHistogramFragment.newInstance("RECORD_MONTH")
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
                    yearFragment =
                        MicrocirculationHistogramFragment.newInstance("RECORD_YEAR")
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


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK with REFRESH_UI set to true refreshes; a null data intent makes the
        // comparison null rather than true, so nothing is redrawn.
        when (resultCode) {
            RESULT_OK -> {
                if (data?.getBooleanExtra("REFRESH_UI", false) == true) {
                    curFragment?.refreshUI()
                }
            }
        }
    }
}
