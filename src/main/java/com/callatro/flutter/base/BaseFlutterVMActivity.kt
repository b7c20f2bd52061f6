/*
 * Base for Flutter-hosted fragment activities: it wraps the context with the saved language, hides
 * the navigation bar, and offers a lazily built ViewModel plus one reusable loading dialog.
 * Subclasses supply getViewModel().
 */
package com.callatro.flutter.base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.LanguageUtils
import com.normevik.modulebase.utils.SP
import io.flutter.embedding.android.FlutterFragmentActivity

abstract class BaseFlutterVMActivity<VM : ViewModel> : FlutterFragmentActivity() {

    /**
     * lazy calls getViewModel once, on first access, and caches the result for the activity's
     * life.
     */
    protected val mViewModel: VM by lazy { getViewModel() }

    override fun attachBaseContext(newBase: Context?) {
        // The context is wrapped before any resources load, so strings follow the language id
        // stored in SP.
        super.attachBaseContext(
            LanguageUtils
                .attachBaseContext(newBase, SP.getInstance().languageId)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationBar()
    }

    abstract fun getViewModel(): VM

    private var mDialogFragment: LoadingIosDialogFragment? = null
    protected fun showLoading() {
        // One dialog instance is created and then reused by every later show call.
        if (mDialogFragment == null) mDialogFragment = LoadingIosDialogFragment()
        mDialogFragment?.show(supportFragmentManager)
    }

    protected fun hideLoading() {
        mDialogFragment?.dismiss()
    }

    override fun onDestroy() {
        // Pops the current Flutter route before teardown; nothing happens if no engine is
        // attached.
        flutterEngine?.navigationChannel?.popRoute()
        super.onDestroy()
    }
    /**
     * 保持屏幕常亮
     */
    protected fun keepScreenLongLight(isOpenLight: Boolean = true) {
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // 透明导航栏
        transparentNavigationBar()
    }
    private fun transparentNavigationBar() {
        val window = window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Hides the navigation bar, and a swipe brings it back only for a moment.
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
