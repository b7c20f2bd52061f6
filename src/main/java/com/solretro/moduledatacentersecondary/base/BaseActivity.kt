package com.solretro.moduledatacentersecondary.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.BaseLanguageActivity

/**
 * 数据中心页面基类：透明沉浸式状态栏（内容画到状态栏下面，标题用 setViewTopMargin 下移）。
 */
abstract class BaseActivity : BaseLanguageActivity() {

    /**
     * true: the subclass sets up the status bar itself and this class leaves the window alone.
     */
    open val customStatusBar: Boolean = false

    protected val context: Context
        get() = this

    /**
     * true for light (white) status bar icons over a dark header, false for dark icons.
     */
    abstract fun isStatusBarLight(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!customStatusBar) {
            initStatusBar()
        }
        setActivityBackgroundDrawable()
    }

    private fun initStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (!isStatusBarLight()) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }

    open fun setActivityBackgroundDrawable() {
        window.setBackgroundDrawableResource(R.color.secondary_white)
    }

    /**
     * Pushes the view below the status bar, which the content is drawn under.
     */
    protected fun setViewTopMargin(view: View) {
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            layoutParams.topMargin = resources.getDimensionPixelSize(resourceId)
            view.layoutParams = layoutParams
        }
    }
}
