/*
 * Hosts the height record screen. Tab 1 shows a weekly HeightHistogramFragment tagged
 * "RECORD_WEEK", and tab 2 shows one tagged "RECORD_YEAR". Switching tabs runs one fragment
 * transaction that hides the visible fragment and then shows the chosen one, adding it first if it
 * does not exist yet. The right menu opens HeightSecondaryListActivity, but only when the viewed
 * user is the signed-in user. If that activity returns OK with REFRESH_UI set, both fragments are
 * refreshed.
 */
package com.solretro.moduledatacentersecondary.height

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.height.fragment.HeightHistogramFragment
import com.normevik.modulebase.utils.SP

class HeightSecondaryActivity : BaseRecordActivity() {

    private var weekFragment: HeightHistogramFragment? = null
    private var monthFragment: HeightHistogramFragment? = null
    private var curFragment: BaseDataRecordFragment<*>? = null
    private var curTab = 1

    override fun getTitleText(): String {
        return getString(R.string.height)
    }

    override fun getRightImgResId(): Int {
        // Returns 0 for another user's data. clickRightMenu checks the same condition, so the list
        // screen cannot be opened for another user.
        return if (SP.getInstance().appUserId != appUserId) {
            0
        } else {
            R.drawable.zalvotia_blood_sugar_history_ic
        }
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this, R.color.secondary_theme_height)
    }

    override fun isStatusBarLight() = false


    override fun isLightTheme() = true

    override fun initData() {
        super.initData()
        layoutTab.initTab(listOf(0, 3), getProductThemeColor(), isLightTheme())
        // curTab starts at 1, so the week chart is checked and shown first.
        layoutTab.onTabChecked(curTab)
        showFragment(curTab)
    }

    override fun clickRightMenu(view: View) {
        if (SP.getInstance().appUserId == appUserId) {
            val intent = Intent(this, HeightSecondaryListActivity::class.java)
            intent.putExtras(this.intent)
            // The request code 100 is not checked in onActivityResult, so any OK result carrying
            // REFRESH_UI triggers a refresh.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Reselecting the current tab returns early instead of running another transaction.
        if (checkItem == curTab) return
        this.curTab = checkItem
        showFragment(checkItem)
    }

    private fun showFragment(showFragmentType: Int) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // Both fields are passed through restoredTab with the same tags used in add, before the
        // null checks below decide whether a new fragment must be created.
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", beginTransaction)
        monthFragment = restoredTab(monthFragment, "RECORD_YEAR", beginTransaction)
        curFragment?.let {
            if (it.isAdded) {
                beginTransaction.hide(it)
            }
        }
        // For a type other than 1 or 2, the transaction is never committed. The pending hide is
        // then dropped, and curFragment keeps its old value.
        when (showFragmentType) {
            //周
            1 -> {
                if (weekFragment == null) {
                    weekFragment = HeightHistogramFragment.newInstance("RECORD_WEEK")
                    beginTransaction.add(R.id.fragment_container_view, weekFragment!!, "RECORD_WEEK")
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved.
                beginTransaction.show(weekFragment!!).commitAllowingStateLoss()
                curFragment = weekFragment
            }
            //月
            2 -> {
                if (monthFragment == null) {
                    monthFragment = HeightHistogramFragment.newInstance("RECORD_YEAR")
                    beginTransaction.add(R.id.fragment_container_view, monthFragment!!, "RECORD_YEAR")
                }
                beginTransaction.show(monthFragment!!).commitAllowingStateLoss()
                curFragment = monthFragment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("REFRESH_UI",false)){
                    // The value -1 is the "no time" marker and becomes null.
                    // HeightSecondaryListActivity sends only REFRESH_UI, so refreshUI receives
                    // null here.
                    val dateTime = data.getLongExtra("REFRESH_UI_TIME", -1).let { if (it==-1L) null else it }
                    weekFragment?.refreshUI(dateTime)
                    monthFragment?.refreshUI(dateTime)
                }
            }
        }

    }
}
