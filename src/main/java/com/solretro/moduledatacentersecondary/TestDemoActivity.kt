/*
 * A test launcher for the three secondary data screens. On creation it initialises the preference
 * store, the database helper and database logging. Three buttons then open the blood glucose, step
 * or microcirculation screen, each passing the stored app user id and a fixed sub-user id of 1.
 */
package com.solretro.moduledatacentersecondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity
import com.solretro.moduledatacentersecondary.microcirculation.MicrocirculationSecondaryActivity
import com.solretro.moduledatacentersecondary.step.StepSecondaryActivity
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.utils.DbLog
import com.normevik.modulebase.utils.SP

class TestDemoActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_demo)
        // init() runs before the listeners are attached, so SP.init(this) has already run by the
        // time a click reads SP.getInstance().
        init()
        findViewById<View>(R.id.btn_blood_glucose).setOnClickListener(this)
        findViewById<View>(R.id.btn_step).setOnClickListener(this)
        findViewById<View>(R.id.btn_microcirculation).setOnClickListener(this)
    }

    fun init() {
        SP.init(this)
        DBHelper.init(this)
        DbLog.init(true)
    }

    override fun onClick(v: View?) {
        // Any other id, including a null view, falls back to the blood glucose screen.
        val activityClass = when (v?.id) {
            R.id.btn_blood_glucose -> BloodGlucoseSecondaryActivity::class.java
            R.id.btn_step -> StepSecondaryActivity::class.java
            R.id.btn_microcirculation -> MicrocirculationSecondaryActivity::class.java
            else -> BloodGlucoseSecondaryActivity::class.java
        }

        startActivity(Intent(this, activityClass).apply {
            // These extra keys match the ones BaseBindingFragment reads with getLongExtra, and the
            // 1L literal keeps the sub-user extra a Long so getLongExtra can read it back.
            putExtra("appUserId", SP.getInstance().appUserId)
            putExtra("subUserId", 1L)
        })
    }
}
