/*
 * Hosts the menstrual-cycle physical-record fragment full-screen. The base activity gets the
 * fragment, a flag string and a title resource from the three overrides. The companion start
 * method launches it with two user ids and a chosen day.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.physical

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity

class MenstrualCyclePhysicalActivity : BaseFragActivity() {

    private val fragment: Fragment = MenstrualCyclePhysicalFragment.newInstance()

    override fun getFragment(): Fragment {
        return fragment
    }

    override fun getFlag(): String {
        return "MenstrualCyclePhysicalActivity"
    }

    override fun getTitle_2(): Int {
        return R.string.data_menstrual_cycle_physical
    }

    companion object {

        /**
         * Packs both ids and the chosen day in milliseconds as extras. The fragment later reads
         * selected_timestamp and falls back to the current time when it is absent.
         */
        fun start(context: Context, appUserId: Long, subUserId: Long, selectedTime: Long) {
            val intent = Intent(context, MenstrualCyclePhysicalActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("appUserId", appUserId)
            bundle.putLong("subUserId", subUserId)
            bundle.putLong("selected_timestamp", selectedTime)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
