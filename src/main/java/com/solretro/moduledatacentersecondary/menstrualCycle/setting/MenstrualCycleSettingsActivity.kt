/*
 * Hosts the menstrual-cycle settings fragment inside BaseFragActivity. start is the entry point:
 * it packs the app user id, sub-user id and a first-time flag into a Bundle, attaches it to an
 * explicit Intent and launches this activity.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity

/**
 * 月经周期-设置页 Activity
 */
class MenstrualCycleSettingsActivity : BaseFragActivity() {
    companion object {
        /**
         * This is the key for the boolean extra. The two id keys are string literals inside start,
         * so any code reading them must use the same spellings.
         */
        const val EXTRA_FIRST_TIME = "first_time"

        fun start(context: Context, appUserId: Long, subUserId: Long, isFirstTime: Boolean) {
            val intent = Intent(context, MenstrualCycleSettingsActivity::class.java)
            val bundle = Bundle().apply {
                putLong("appUserId", appUserId)
                putLong("subUserId", subUserId)
                putBoolean(EXTRA_FIRST_TIME, isFirstTime)
            }
            // putExtras copies the bundle's entries into the Intent, and the launched activity
            // reads them back from its intent extras.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Created once per activity instance, so getFragment always returns the same fragment object.
     */
    private val fragment: Fragment = MenstrualCycleSettingsFragment.newInstance()
    private val flag = "MenstrualCycleSettingsActivity"
    private val title: Int = R.string.data_menstrual_cycle_setting

    override fun getFragment(): Fragment {
        return fragment
    }

    override fun getFlag(): String {
        return flag
    }

    override fun getTitle_2(): Int {
        return title
    }
}
