/*
 * Shows mood data in four tabs: day, week, month and year. Each tab is an EmotionHistogramFragment
 * that is created the first time it is shown and added under a fixed tag. On each switch,
 * showFragment passes every fragment through restoredTab with its tag, hides the current one and
 * shows the chosen one, all in one transaction. The history menu works only for the stored
 * account's own user. A return flagged REFRESH_UI refreshes the fragment on screen.
 */
package com.solretro.moduledatacentersecondary.emotion

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.emotion.fragment.EmotionHistogramFragment
import com.normevik.modulebase.utils.SP

class EmotionSecondaryActivity : BaseRecordActivity() {

    /**
     * Each fragment stays null until its tab is first shown, unless restoredTab returns an
     * instance for its tag.
     */
    private var dayFragment: EmotionHistogramFragment? = null
    private var weekFragment: EmotionHistogramFragment? = null
    private var monthFragment: EmotionHistogramFragment? = null
    private var yearFragment: EmotionHistogramFragment? = null
    private var curFragment: BaseDataRecordFragment<EmotionViewModel>? = null
    /**
     * 0 is day, 1 is week and 2 is month; any other value shows year.
     */
    private var curTab = 0

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return getString(R.string.data_emotion_title)
    }

    /**
     * The history icon is given only when the viewed appUserId matches the stored one; otherwise 0
     * is returned.
     */
    override fun getRightImgResId(): Int {
        return if (SP.getInstance().appUserId == appUserId) {
            R.drawable.zalvotia_blood_sugar_history_ic
        } else {
            0
        }
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_emotion)
    }

    override fun initData() {
        super.initData()
        // curTab starts at 0, so the day tab is both checked and shown. onTabChange ignores the
        // index that is already current, so a second selection of tab 0 does not rebuild the
        // transaction.
        layoutTab!!.initTab(null, getProductThemeColor(), isLightTheme())
        layoutTab!!.onTabChecked(0)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        //记录
        if (SP.getInstance().appUserId == appUserId) {
            val intentRecord = Intent(this, EmotionSecondaryListActivity::class.java)
            intentRecord.putExtras(intent)
            // onActivityResult does not check request code 100. Any RESULT_OK that carries
            // REFRESH_UI triggers a refresh.
            startActivityForResult(intentRecord, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        if (checkItem == curTab) {
            return
        }
        curTab = checkItem
        showFragment(curTab)
    }

    private fun showFragment(showFragmentType: Int) {
        // Hiding, adding and showing all go into this single transaction, so they take effect
        // together.
        val fragmentTransaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", fragmentTransaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", fragmentTransaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", fragmentTransaction)
        yearFragment = restoredTab(yearFragment, "RECORD_YEAR", fragmentTransaction)
        //先隐藏掉已经显示的Fragment
        val curFragment = curFragment
        if (curFragment != null && curFragment.isAdded) {
            fragmentTransaction.hide(curFragment)
        }
        when (showFragmentType) {
            2 -> { //月
                if (monthFragment == null) {
                    monthFragment =
                        EmotionHistogramFragment.newInstance("RECORD_MONTH")
                    // It is added under its tag so a later pass through restoredTab can find it
                    // again by that tag.
                    fragmentTransaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_MONTH")
                }
                // commitAllowingStateLoss commits even after the activity's state has been saved.
                // In that case the change is not kept if the activity is recreated.
                fragmentTransaction.show(monthFragment!!).commitAllowingStateLoss()
                this.curFragment = monthFragment
            }
            1 -> { //周
                if (weekFragment == null) {
                    weekFragment =
                        EmotionHistogramFragment.newInstance("RECORD_WEEK")
                    fragmentTransaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                fragmentTransaction.show(weekFragment!!).commitAllowingStateLoss()
                this.curFragment = weekFragment
            }
            0 -> { //日
                if (dayFragment == null) {
                    dayFragment =
                        EmotionHistogramFragment.newInstance("RECORD_DAY")
                    fragmentTransaction.add(R.id.fragment_container_view, dayFragment!!, "RECORD_DAY")
                }
                fragmentTransaction.show(dayFragment!!).commitAllowingStateLoss()
                this.curFragment = dayFragment
            }
            else -> { //年
                if (yearFragment == null) {
                    yearFragment =
                        EmotionHistogramFragment.newInstance("RECORD_YEAR")
                    fragmentTransaction.add(R.id.fragment_container_view, yearFragment!!, "RECORD_YEAR")
                }
                fragmentTransaction.show(yearFragment!!).commitAllowingStateLoss()
                this.curFragment = yearFragment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both RESULT_OK and a non-null data intent are required; refreshUI is called on whichever
        // fragment is current.
        if (resultCode == RESULT_OK && null != data) {
            if (data.getBooleanExtra("REFRESH_UI", false)) {
                curFragment?.refreshUI()
            }
        }
    }
}
