/*
 * Generic screen with a title bar. onCreate reads the app and sub user ids from the intent (both 0
 * if missing). It then calls initContentView, where the subclass sets the layout, then
 * initToolbar, then initView and initData. initToolbar styles the title bar through overridable
 * properties and skips any view the layout lacks. showLoading and hideLoading share one lazily
 * built dialog helper.
 */
package com.solretro.moduledatacentersecondary.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.LoadingDialogUtil

/**
 * 只是一个通用的 带Title的 页面
 */
abstract class BaseTitleActivity : BaseActivity() {
    private var tvTitle: TextView? = null
    private var loadingDialogUtil: LoadingDialogUtil? = null
    protected var appUserId: Long = 0
    protected var subUserId: Long = 0

    /**
     * Must return a string resource id, since it is passed straight to setText.
     */
    abstract fun getTitle_2(): Int

    /**
     * A colour resource id, resolved with ContextCompat.getColor.
     */
    open val tvTitleColor: Int = R.color.blackTextColor

    /**
     * At -1 the right icon is hidden; any other drawable id shows it and routes its clicks to
     * onRightMenuClick.
     */
    open val rightMenuIcon: Int = -1

    // -1 keeps the layout's own background
    open val titleBackgroundColor: Int = -1

    /**
     * Unlike the other colours this is a raw ARGB value, -0x1000000 being 0xFF000000 (opaque
     * black), passed directly to setColorFilter.
     */
    open val ivBackColor: Int = -0x1000000

    abstract fun getFlag(): String


    override val customStatusBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        if (intent != null) {
            appUserId = intent.getLongExtra("appUserId", 0)
            subUserId = intent.getLongExtra("subUserId", 0)
        }
        // Must run before initToolbar, because without a layout every lookup there returns null
        // and the bar is silently left unstyled.
        initContentView()
        initToolbar()
        initView()
        initData()
    }

    abstract fun initContentView()

    private fun initToolbar() {
        val title = findViewById<ConstraintLayout>(R.id.layout_title)
        if (title != null) {
            val backgroundColor = titleBackgroundColor
            if (backgroundColor != -1) {
                // The colour is resolved as a resource id, so an override must give an id, not an
                // ARGB value.
                title.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        backgroundColor
                    )
                )
            }
        }
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        if (ivBack != null) {
            ivBack.setColorFilter(ivBackColor)
            ivBack.setOnClickListener { finish() }
        }
        tvTitle = findViewById<TextView?>(R.id.tv_title)
        if (tvTitle != null) {
            tvTitle!!.setText(getTitle_2())
            tvTitle!!.setTextColor(
                ContextCompat.getColor(
                    tvTitle!!.getContext(),
                    tvTitleColor
                )
            )
        }

        val tvSubTitle = findViewById<TextView?>(R.id.tv_sub_title)
        tvSubTitle?.setVisibility(View.GONE)

        val ivRightMenu = findViewById<ImageView?>(R.id.iv_right)
        if (ivRightMenu != null) {
            if (rightMenuIcon != -1) {
                ivRightMenu.setImageResource(rightMenuIcon)
                ivRightMenu.setVisibility(View.VISIBLE)
                ivRightMenu.setOnClickListener { view: View? -> onRightMenuClick() }
            } else {
                ivRightMenu.setVisibility(View.GONE)
            }
        }
    }

    protected fun setBaseTitle(@StringRes title: Int) {
        // Does nothing when the layout has no tv_title, or when called before initToolbar has run.
        if (tvTitle != null) {
            tvTitle!!.setText(title)
        }
    }

    /**
     * Empty by default; called only when rightMenuIcon is not -1.
     */
    open fun onRightMenuClick() {
    }

    abstract fun initData()

    protected fun showLoading() {
        if (loadingDialogUtil == null) {
            loadingDialogUtil = LoadingDialogUtil(this.getSupportFragmentManager())
        }
        loadingDialogUtil?.showLoading()
    }

    protected fun hideLoading() {
        // Before the first showLoading there is no helper, so the call does nothing.
        if (loadingDialogUtil != null) {
            loadingDialogUtil!!.dismissLoading()
        }
    }

    abstract fun initView()

    override fun isStatusBarLight(): Boolean {
        return false
    }
}
