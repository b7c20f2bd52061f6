/*
 * Shows the help layout, sets the toolbar title and back icon, and closes the screen when the
 * navigation icon is tapped.
 */
package com.normevik.sphygmometer.device

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity

/**
 * 描述:使用帮助页面
 */
class SphyUsingHelpActivity:SphyBaseActivity (){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sphy_using_help)
        // These lookups search the layout set just above, so setContentView must run first.
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarTitle.text = getString(R.string.help_txt)
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
