/*
 * Hosts the height entry fragment under a manual entry title and provides a launcher that passes
 * user ids, a starting height and a unit through intent extras. The fragment reads those extras
 * back from this activity's intent. Because start uses startActivityForResult, the caller gets the
 * fragment's result once the screen finishes.
 */
package com.solretro.moduledatacentersecondary.height.input

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity

class HeightInputActivity : BaseFragActivity() {
    override fun getFragment(): Fragment {
        return HeightInputFragment.newInstance()
    }

    override fun getFlag(): String = "TemperatureInputActivity"

    override fun getTitle_2(): Int = R.string.secondary_manual_entry

    companion object {

        const val EXTRA_USER_DATA_HEIGHT = "user_data_height"
        const val EXTRA_USER_DATA_UNIT = "user_data_unit"

        private const val REQUEST_INPUT_CODE = 1

        /**
         * @param context FragmentActivity
         * @param appUserId Long
         * @param subUserId Long
         * @param height String 身高值
         * @param unit Int 单位
         */
        fun start(
            context: FragmentActivity,
            appUserId: Long, subUserId: Long,
            height: String = "175", unit: Int = 0
        ) {
            val intent = Intent(context, HeightInputActivity::class.java)
            val bundle = Bundle().apply {
                putLong("appUserId", appUserId)
                putLong("subUserId", subUserId)
                // Height travels as a string: the fragment parses it as a number, unless unit is
                // 2, when it is split into feet and inches.
                putString(EXTRA_USER_DATA_HEIGHT, height)
                putInt(EXTRA_USER_DATA_UNIT, unit)
            }
            intent.putExtras(bundle)
            // Request code 1 lets the caller's onActivityResult pick out this screen's RESULT_OK
            // and refresh extras.
            context.startActivityForResult(intent, REQUEST_INPUT_CODE)
        }

    }

}
