/*
 * Blood pressure record screen with day, week and month tabs, each backed by its own
 * BloodPressureLineFragment. A tab change calls showFragment, which hides the current fragment and
 * shows the chosen one, creating it only the first time. The right menu opens the record list, but
 * only when the viewed user is the logged-in user. When that list returns RESULT_OK with
 * REFRESH_UI set, every created tab fragment reloads.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

class BloodPressureSecondaryActivity : BaseRecordActivity() {
    private var weekFragment: BloodPressureLineFragment? = null
    private var monthFragment: BloodPressureLineFragment? = null
    private var dayFragment: BloodPressureLineFragment? = null
    /**
     * Points at whichever tab fragment is showing now, so the next switch can hide it.
     */
    private var curFragment: BaseDataRecordFragment<BloodPressureViewModel>? = null
    /**
     * Tab index: 0 is day, 1 is week, 2 is month.
     */
    private var curTab = 0

    override fun getTitleText(): String {
        return getString(R.string.data_blood_pressure_title)
    }

    override fun getRightImgResId(): Int {
        // Returning 0 shows no history icon when viewing another user's data, which matches the
        // check in clickRightMenu.
        return if (SP.getInstance().appUserId != appUserId) 0 else R.drawable.zalvotia_blood_sugar_history_ic
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_blood_pressure)
    }

    override fun initData() {
        super.initData()
        layoutTab.initTab(listOf(3), getProductThemeColor(), isLightTheme())
        // Selects tab 0 and shows the day fragment, since curTab starts at 0.
        layoutTab.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        //仅当前用户可查看列表
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, BloodPressureSecondaryListActivity::class.java)
            intent.putExtras(getIntent())
            // The current intent's extras are copied so the list screen gets the same user and
            // data context.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Without this check, tapping the current tab again would run showFragment for a fragment
        // that is already visible.
        if (checkItem == curTab) return //重复点击不刷新
        curTab = checkItem
        showFragment(checkItem)
    }

    /**
     * 切换碎片
     */
    private fun showFragment(showFragmentType: Int) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Each field is reset from restoredTab with its tag before the null checks below decide
        // whether a new fragment has to be added.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", fragmentTransaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", fragmentTransaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", fragmentTransaction)
        // Only an added fragment is hidden; a fragment that was never attached cannot be hidden.
        curFragment?.run {
            if (isAdded) fragmentTransaction.hide(this)
        }

        when (showFragmentType) {
            0 -> {
                if (dayFragment == null) {
                    dayFragment = BloodPressureLineFragment.newInstance("RECORD_DAY")
                    fragmentTransaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                // commitAllowingStateLoss does not throw if the activity state is already saved,
                // but the change can be lost if the activity is recreated.
                fragmentTransaction.show(dayFragment!!).commitAllowingStateLoss()
                this.curFragment = dayFragment
            }
            1 -> {
                if (weekFragment == null) {
                    weekFragment = BloodPressureLineFragment.newInstance("RECORD_WEEK")
                    fragmentTransaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                fragmentTransaction.show(weekFragment!!).commitAllowingStateLoss()
                this.curFragment = weekFragment
            }
            2 -> {
                if (monthFragment == null) {
                    monthFragment = BloodPressureLineFragment.newInstance("RECORD_MONTH")
                    fragmentTransaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")
                }
                fragmentTransaction.show(monthFragment!!).commitAllowingStateLoss()
                this.curFragment = monthFragment
            }
        }
    }

    /**
     * The request code is not checked, so any result with RESULT_OK and REFRESH_UI set to true
     * refreshes the tabs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.run {
                if (getBooleanExtra("REFRESH_UI", false)) {
                    // Tabs never opened are still null and are skipped, so they load fresh data
                    // when first created.
                    dayFragment?.refreshUI()
                    weekFragment?.refreshUI()
                    monthFragment?.refreshUI()
                }
            }
        }
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun isLightTheme(): Boolean {
        return true
    }
}
