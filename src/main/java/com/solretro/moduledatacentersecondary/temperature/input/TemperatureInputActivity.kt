/*
 * Hosts the manual temperature entry screen. start() launches it for a result and passes the two
 * user ids as extras. The base activity gets the fragment to show, a flag string and the title
 * resource from the three overrides.
 */
package com.solretro.moduledatacentersecondary.temperature.input

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity

class TemperatureInputActivity : BaseFragActivity() {

    companion object {

        private const val REQUEST_INPUT_CODE = 1

        /**
         * Uses startActivityForResult with REQUEST_INPUT_CODE, so the caller's onActivityResult
         * gets the result and the REFRESH_UI extras that the fragment sets on confirm.
         */
        fun start(
            context: FragmentActivity,
            appUserId: Long,
            subUserId: Long,
        ) {
            val intent = Intent(context, TemperatureInputActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("appUserId", appUserId)
            bundle.putLong("subUserId", subUserId)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, REQUEST_INPUT_CODE)
        }
    }

    override fun getFragment(): Fragment {
        return TemperatureInputFragment.newInstance()
    }

    override fun getFlag(): String {
        return "TemperatureInputActivity"
    }

    override fun getTitle_2(): Int {
        return R.string.secondary_manual_entry
    }

}
