/*
 * Main blood oxygen screen. A tab bar switches between day, week and month histogram fragments
 * that share one container and are told apart by fixed tags. Each fragment is created on first
 * use, and switching hides the old one rather than removing it. When the stored app user id equals
 * this screen's appUserId, a right-side icon opens the record list for a result. A REFRESH_UI
 * result then makes the visible fragment reload.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.bloodOxygen.fragment.BloodOxygenHistogramFragment
import com.normevik.modulebase.utils.SP

/**
 * 血氧主界面
 */
class BloodOxygenSecondaryActivity : BaseRecordActivity() {

    private var dayFragment: BloodOxygenHistogramFragment? = null
    private var weekFragment: BloodOxygenHistogramFragment? = null
    private var monthFragment: BloodOxygenHistogramFragment? = null
    /**
     * The fragment last shown, hidden at the start of the next switch.
     */
    private var curFragment: BaseDataRecordFragment<BloodOxygenViewModel>? = null

    override fun isLightTheme() = true

    override fun isStatusBarLight() = false


    override fun getTitleText(): String {
        return getString(R.string.frame_data_center_oximeter_title_2)
    }

    override fun getRightImgResId(): Int {
        // Gives 0 instead of the history icon when the stored app user is not this screen's user.
        // clickRightMenu checks the same condition.
        return if (SP.getInstance().appUserId != appUserId) 0 else R.drawable.zalvotia_blood_sugar_history_ic
    }

    override fun getProductThemeColor() = ContextCompat.getColor(this, R.color.secondary_theme_blood_oxygen)

    /**
     * Index of the shown tab, starting at 0 to match onTabChecked(0) below.
     */
    private var curTab = 0

    override fun initData() {
        super.initData()
        layoutTab.initTab(listOf(3), getProductThemeColor(), isLightTheme())
        layoutTab.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, BloodOxygenSecondaryListActivity::class.java)
            intent.putExtras(this.intent)
            // onActivityResult does not check request code 100, only the result code and extra.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Re-selecting the shown tab returns early, so no transaction is built.
        if (checkItem == curTab) {
            return
        }
        curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val transaction = supportFragmentManager.beginTransaction()

        // Each field is first resolved through restoredTab with its tag. A new fragment is added
        // below only when the field is still null.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", transaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", transaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", transaction)

        //隐藏当前的Fragment
        curFragment?.let {
            if (it.isAdded) {
                // Hidden rather than removed, so the fragment keeps its state for when its tab
                // returns.
                transaction.hide(it)
            }
        }

        // 0 is day, 1 week and 2 month. Any other value commits nothing, so the hide is dropped
        // and curFragment stays as it was.
        when (showFragmentType) {
            0 -> {
                if (dayFragment == null) {
                    dayFragment = BloodOxygenHistogramFragment.newInstance("RECORD_DAY")
                    transaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state is saved.
                transaction.show(dayFragment!!).commitAllowingStateLoss()
                curFragment = dayFragment!!
            }

            1 -> {
                if (null == weekFragment) {
                    weekFragment = BloodOxygenHistogramFragment.newInstance("RECORD_WEEK")
                    transaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                transaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment!!
            }

            2 -> {
                if (null == monthFragment) {
                    monthFragment = BloodOxygenHistogramFragment.newInstance("RECORD_MONTH")
                    transaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")
                }
                transaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment!!
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with REFRESH_UI true reloads, and only the fragment visible at that
        // moment.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val refreshUI = data.getBooleanExtra("REFRESH_UI", false)
            if (refreshUI) {
                curFragment?.refreshUI()
            }
        }
    }


}
