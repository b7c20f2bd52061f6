/*
 * Base activity for the blood pressure module's plain screens: it locks them to portrait and lets
 * subclasses recolour the status bar.
 */
package com.normevik.sphygmometer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.normevik.modulebase.BaseLanguageActivity

/**
 * 血压计普通页面的基类：竖屏，状态栏颜色可设
 */
open class SphyBaseActivity : BaseLanguageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 设置状态栏颜色
     */
    protected fun changeBar(colorRes: Int) {
        // statusBarColor shows only once the translucent flag is cleared and the window draws the
        // system bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
