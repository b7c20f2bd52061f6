/*
 * Shows a help page from a layout resource, with a toolbar titled by the help string and a back
 * icon that closes the screen.
 */
package com.normevik.moduleWifiSphygmometer.device

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.normevik.moduleWifiSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity

class SphyUsingHelpActivity : SphyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_wifi_activity_sphy_using_help)

        // Both views are looked up by id, so the layout must contain toolbar and toolbar_title.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.help_txt)
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
