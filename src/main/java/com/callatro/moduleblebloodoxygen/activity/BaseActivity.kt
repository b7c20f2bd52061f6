/*
 * Base for the oximeter's ordinary screens. After the language base has done its setup, it stores
 * this activity as both mContext and mActivity and passes the window to ScreenUtil.hideStateBar.
 * Both fields are lateinit, so reading either one before onCreate throws.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.normevik.modulebase.BaseLanguageActivity

/**
 * 血氧仪普通页面的基类（用户选择的语言、沉浸式状态栏）
 */
abstract class BaseActivity : BaseLanguageActivity() {
    protected lateinit var mContext: Context
    protected lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        ScreenUtil.hideStateBar(window)
    }
}
