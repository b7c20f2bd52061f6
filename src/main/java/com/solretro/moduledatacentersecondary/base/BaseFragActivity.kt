/*
 * Hosts one fragment, supplied by a subclass, inside a fixed layout, and styles the title bar
 * above it from properties that subclasses can override. onCreate inflates the layout, then adds
 * the fragment under the tag from getFlag, then sets up the toolbar. This means getFragment,
 * getFlag and getTitle_2 must already work when super.onCreate has returned. For
 * titleBackgroundColor and rightMenuIcon, the value -1 means "leave the layout's default".
 */
package com.solretro.moduledatacentersecondary.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.solretro.moduledatacentersecondary.R

/**
 * Fragment容器 Activity
 */
abstract class BaseFragActivity : BaseActivity() {

    protected var ivBack: ImageView? = null

    abstract fun getTitle_2(): Int
    abstract fun getFragment(): Fragment
    abstract fun getFlag(): String
    open fun onRightMenuClick() {}

    /**
     * This holds a color resource id that is resolved through ContextCompat.getColor, while
     * ivBackColor holds a raw color int that goes straight to setColorFilter.
     */
    open val titleBackgroundColor = -1 // 标题背景色
    open val tvTitleColor = R.color.blackTextColor // 标题文字颜色
    open val ivBackColor = Color.BLACK // 返回图标颜色
    open val rightMenuIcon = -1 // 右边按钮图标
    override val customStatusBar = false // 自定义状态栏

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.secondary_base_frag_activity)
        // getFragment is called on every create, even after a recreation; addFragment decides
        // whether that new instance is actually used.
        addFragment(R.id.fl_base_frag_container, savedInstanceState, getFragment(), getFlag())
        initToolbar()
    }

    private fun initToolbar() {
        val titleBar = findViewById<ConstraintLayout>(R.id.layout_base_frag_title)
        // If the value is -1, the background is left alone, so the layout's own title bar color
        // stays.
        if (titleBar != null && titleBackgroundColor != -1) {
            titleBar.setBackgroundColor(ContextCompat.getColor(this, titleBackgroundColor))
        }
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack?.setColorFilter(ivBackColor)
        ivBack?.setOnClickListener { finish() }
        // This stays null if the layout has no iv_back view.
        this.ivBack = ivBack
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        if (tvTitle != null) {
            tvTitle.setText(getTitle_2())
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, tvTitleColor))
        }
        findViewById<TextView>(R.id.tv_sub_title)?.visibility = View.GONE
        val ivRight = findViewById<ImageView>(R.id.iv_right)
        if (ivRight != null) {
            if (rightMenuIcon != -1) {
                ivRight.setImageResource(rightMenuIcon)
            }
            // When rightMenuIcon is -1, the icon is hidden, but its click listener is still
            // attached.
            ivRight.visibility = if (rightMenuIcon != -1) View.VISIBLE else View.GONE
            ivRight.setOnClickListener { onRightMenuClick() }
        }
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    private fun addFragment(
        containerId: Int,
        savedInstanceState: Bundle?,
        frag: Fragment,
        flag: String
    ) {
        val ft = supportFragmentManager.beginTransaction()
        // On a recreation, the fragment manager may already hold a fragment under the same tag. If
        // it is added, it is shown again and the fresh frag is not added, so two copies never
        // stack in the container. If it is missing or not added, frag is added under flag.
        if (savedInstanceState != null) {
            val fragment = supportFragmentManager.findFragmentByTag(flag)
            if (fragment != null) {
                if (fragment.isAdded) {
                    ft.show(fragment)
                } else {
                    ft.add(containerId, frag, flag)
                }
            } else {
                ft.add(containerId, frag, flag)
            }
        } else {
            ft.add(containerId, frag, flag)
        }
        // commit() only schedules the transaction, so the fragment is not attached yet when
        // initToolbar runs.
        ft.commit()
    }

    companion object {
        const val EXTRA_SELECTED_TIMESTAMP = "selected_timestamp"
    }
}
