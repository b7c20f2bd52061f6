/*
 * Base activity for the Bluetooth screens: attachBaseContext applies the stored language before
 * the activity is created, and onCreate then stores the activity in mContext and mActivity and
 * hides the status bar. Subclasses call initPermissions and override onPermissionsOk, which runs
 * once the Bluetooth permission check reports back.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.normevik.mbluetoothlib.BleBaseActivity
import com.normevik.modulebase.utils.LanguageUtils
import com.normevik.modulebase.utils.SP

/**
 * 基本BleActivity
 */
abstract class BaseBleActivity  : BleBaseActivity()  {

    /**
     * Set only in onCreate, so calling dp2px before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    protected lateinit var mActivity: Activity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        ScreenUtil.hideStateBar(window)
    }

    override fun attachBaseContext(newBase: Context) {
        //获取用户选择的语言在存储中的值
        var sp = SP.getInstance()
        val context: Context = LanguageUtils.setDefaultLanguage(newBase, sp.languageId)
        val config = context.resources.configuration
        //用带语言配置的主题上下文包装
        val wrappedContext = object : ContextThemeWrapper(
            context,
            R.style.Theme_AppCompat_NoActionBar
        ) {
            // Copies the language configuration over any override the framework applies later, so
            // that override cannot restore the system locale.
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(config)
                }
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
        super.attachBaseContext(wrappedContext)
    }

    //dp转px
    protected fun dp2px(dpValue: Float): Int {
        val scale = mContext.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    protected fun initPermissions() {
        // The callback's argument is ignored; onPermissionsOk runs only when the checker invokes
        // this callback.
        CheckBluetoothPermissionUtils(this).checkPermissions { ss ->
            onPermissionsOk()
        }
    }


    /**
     * Empty by default; subclasses put the work that needs Bluetooth permission here.
     */
    protected open fun onPermissionsOk() {

    }

}
