/*
 * Shows the static help layout under a toolbar titled with the help text; the toolbar's back arrow
 * closes the screen.
 */
package com.normevik.module4GSphygmometer.device

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.normevik.module4GSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity

class SphyUsingHelpActivity : SphyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_4g_activity_sphy_using_help)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.help_txt)

        // The back icon is set here and finish is attached to its click, so pressing it returns to
        // the previous screen.
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
