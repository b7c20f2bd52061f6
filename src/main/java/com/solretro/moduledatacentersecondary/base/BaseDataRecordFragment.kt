/*
 * A base fragment for data-record pages. initView finds the shared views (theme strip, date pager,
 * title selector, empty-page view, statistics view and chart container) and tints the theme strip
 * either with the light background or with the host activity's product colour. initData asks the
 * view model for the dates that have data for the current app user and sub-user. Subclasses supply
 * the view model, place their chart through addCharView and redraw for a chosen time in refreshUI,
 * while this fragment listens to the date pager's page changes.
 */
package com.solretro.moduledatacentersecondary.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.moduledatacentersecondary.widget.SelectValueView
import com.solretro.moduledatacentersecondary.widget.StatisticsView

/**
 * 数据记录通用Fragment
 */
abstract class BaseDataRecordFragment<VM : BaseViewModel> : BaseFragment(),
    PageChangeView.OnPageChangeListener {
    /**
     * Created lazily on first use through the abstract getViewModel().
     */
    val mViewModel: VM by lazy { getViewModel() }

    private lateinit var viewTheme: View
    private lateinit var layoutChart: FrameLayout

    // 日期选择器
    var pageChangeView: PageChangeView? = null
        protected set

    // 翻页空布局
    protected lateinit var pageEmptyView: ScrollChangePageEmptyView

    // 标题选择器
    protected lateinit var selectValueView: SelectValueView

    // 统计指标
    protected lateinit var statisticsView: StatisticsView

    // 当前显示的日期
    protected var selectedTime: Long? = null

    // 有数据的日期列表
    lateinit var hadDataTimes: List<Long>

    abstract fun getViewModel(): VM

    override fun initData() {
        // 获取有数据的时间日期
        if (activity?.intent != null) {
            // hadDataTimes is assigned only when the host activity has an intent; otherwise it
            // stays uninitialised, and reading it throws.
            hadDataTimes = mViewModel.getHadDataTimes(getAppUserId(), getSubUserId())
        }
    }

    override fun initView(view: View) {
        viewTheme = view.findViewById(R.id.view_theme)
        // isLightTheme() returns true here, so the product colour is used only when a subclass
        // overrides it to return false.
        if (isLightTheme()) {
            viewTheme.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary_light_bg
                )
            )
        } else {
            viewTheme.setBackgroundColor(getProductThemeColor())
        }
        // also registers this fragment as the pager's listener while assigning the nullable field.
        pageChangeView = view.findViewById<PageChangeView>(R.id.page_change_view).also {
            it.setOnPageChangeListener(this)
        }
        selectValueView = view.findViewById(R.id.select_value_view)
        pageEmptyView = view.findViewById(R.id.page_empty_view)
        layoutChart = view.findViewById(R.id.layout_chart)
        statisticsView = view.findViewById(R.id.statistics_view)
    }

    override fun isLightTheme(): Boolean {
        return true
    }

    protected fun getProductThemeColor(): Int {
        // Falls back to the microcirculation theme colour when there is no host activity or it is
        // not a BaseRecordActivity.
        return (activity as? BaseRecordActivity)?.getProductThemeColor() ?: ContextCompat.getColor(
            requireContext(),
            R.color.secondary_theme_microcirculation
        )
    }

    protected fun addCharView(viewChart: View) {
        // Only one chart is kept: any earlier chart is removed, and the new one fills the
        // container. This must run after initView, because layoutChart is set there.
        if (layoutChart.childCount > 0) {
            layoutChart.removeAllViews()
        }
        viewChart.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutChart.addView(viewChart)
    }

    /**
     * 切换时间刷新界面
     */
    abstract fun refreshUI(time: Long? = null)
}
