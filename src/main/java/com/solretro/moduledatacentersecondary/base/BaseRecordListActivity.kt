/*
 * Base for history list screens. onCreate sets the layout from getLayoutId, then runs initView,
 * initData and initListener in that order. Because of this order, a subclass's initListener can
 * already use rlData, the title views and both user ids. A loading dialog helper is shared by
 * showLoading and hideLoading.
 */
package com.solretro.moduledatacentersecondary.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.LoadingDialogUtil

/**
 * 历史列表
 */
abstract class BaseRecordListActivity : BaseActivity() {
    protected lateinit var ivBack: ImageView
    protected lateinit var tvTitle: TextView
    protected lateinit var rlData: RecyclerView
    private var loadingDialogUtil: LoadingDialogUtil? = null
    protected var appUserId: Long = 0
    protected var subUserId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every lookup there runs against it.
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun setActivityBackgroundDrawable() {
        window.setBackgroundDrawableResource(R.color.secondary_light_bg)
    }

    /**
     * An override must still provide iv_back, tv_title and rl_data, which initView stores in
     * lateinit fields; tv_sub_title may be absent.
     */
    protected open fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list
    }

    private fun initView() {
        ivBack = findViewById(R.id.iv_back)
        setViewTopMargin(ivBack)
        ivBack.setColorFilter(Color.BLACK)
        ivBack.setOnClickListener { finish() }
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.setText(R.string.frame_record_list)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.blackTextColor))
        val tvSubTitle = findViewById<TextView?>(R.id.tv_sub_title)
        tvSubTitle?.setVisibility(View.GONE)
        rlData = findViewById(R.id.rl_data)
        rlData.setLayoutManager(LinearLayoutManager(this))
        // Only a ConstraintLayout parent of the back button gets the white title-bar background;
        // any other parent keeps its layout colour.
        val titleParent = ivBack.parent
        if (titleParent is ConstraintLayout) {
            titleParent.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_white))
        }
    }

    protected open fun initData() {
        // Missing extras leave both ids at 0.
        appUserId = getIntent().getLongExtra("appUserId", 0)
        subUserId = getIntent().getLongExtra("subUserId", 0)
    }

    abstract fun initListener()


    protected fun showLoading() {
        // The helper is built on the first call and reused afterwards, so repeated calls share one
        // dialog manager.
        if (loadingDialogUtil == null) {
            loadingDialogUtil = LoadingDialogUtil(this.getSupportFragmentManager())
        }
        loadingDialogUtil?.showLoading()
    }

    fun hideLoading() {
        // Before the first showLoading there is no helper, so the call does nothing.
        if (loadingDialogUtil != null) {
            loadingDialogUtil!!.dismissLoading()
        }
    }
}
