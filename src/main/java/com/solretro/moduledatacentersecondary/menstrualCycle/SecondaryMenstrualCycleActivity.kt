/*
 * Hosts the menstrual cycle fragment inside the shared BaseFragActivity shell and supplies its
 * tag, title and right menu icon. start() packs the user ids and a selected timestamp into the
 * launch intent's extras. The settings menu reads the two ids back from those extras, and a new
 * intent makes the already shown fragment refresh its calendar.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity
import com.solretro.moduledatacentersecondary.menstrualCycle.setting.MenstrualCycleSettingsActivity

class SecondaryMenstrualCycleActivity : BaseFragActivity() {

    private val cycleFragment by lazy { SecondaryMenstrualCycleFragment.newInstance() }

    // Created together with the activity
    private val fragment: Fragment = cycleFragment

    override fun getFragment(): Fragment = fragment

    override fun getFlag() = "SecondaryMenstrualCycle"

    override fun getTitle_2() = R.string.data_menstrual_cycle_title

    override val rightMenuIcon = R.drawable.zalvotia_menstrual_manage_setting_ic

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        cycleFragment.updateCalendarCustom()
    }

    override fun onRightMenuClick() {
        // Ids that are absent from the extras fall back to -1L.
        MenstrualCycleSettingsActivity.start(this, intent.getLongExtra("appUserId", -1L), intent.getLongExtra("subUserId", -1L), false)
    }

    companion object {
        /**
         * The extra keys must match the ones onRightMenuClick reads, or the settings screen
         * receives -1L ids.
         */
        fun start(context: Context, appUserId: Long, subUserId: Long, selectedTime: Long) {
            val intent =  Intent(context, SecondaryMenstrualCycleActivity::class.java)
            val bundle =  Bundle().apply {
                putLong("appUserId", appUserId)
                putLong("subUserId", subUserId)
                putLong("selected_timestamp", selectedTime)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
