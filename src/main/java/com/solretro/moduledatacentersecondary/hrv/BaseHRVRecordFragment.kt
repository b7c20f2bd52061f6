/*
 * Abstract base for HRV record screens. initView finds the theme strip, page switcher, value
 * selector, empty view, chart container and statistics panel, then fills the statistics panel with
 * unit-suffixed titles and "- -" placeholders. initData reads the user ids from the hosting
 * activity's intent. Subclasses implement refreshUI and the page-change callbacks, and put their
 * chart in place through addCharView.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.moduledatacentersecondary.widget.SelectValueView
import com.solretro.moduledatacentersecondary.widget.StatisticsView

abstract class BaseHRVRecordFragment : BaseFragment(), PageChangeView.OnPageChangeListener {
    /**
     * Assigned in initView, with this fragment registered as its page-change listener.
     */
    var pageChangeView: PageChangeView? = null

    lateinit var selectValueView: SelectValueView
    lateinit var pageEmptyView: ScrollChangePageEmptyView
    lateinit var statisticsView: StatisticsView
    lateinit var layoutChart: FrameLayout
    protected var selectedTime: Long? = null
    lateinit var viewTheme: View

    override fun initView(view: View) {
        view.let { v ->
            viewTheme = v.findViewById(R.id.view_theme)
            // isLightTheme returns true here, so the light background is used unless a subclass
            // overrides it.
            if (isLightTheme()) {
                viewTheme.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary_light_bg))
            } else {
                viewTheme.setBackgroundColor(getProductThemeColor())
            }
            pageChangeView = v.findViewById<PageChangeView>(R.id.page_change_view).apply { setOnPageChangeListener(this@BaseHRVRecordFragment) }
            selectValueView = v.findViewById(R.id.select_value_view)
            pageEmptyView = v.findViewById(R.id.page_empty_view)
            layoutChart = v.findViewById(R.id.layout_chart)
            statisticsView = v.findViewById(R.id.statistics_view)
            // Each title is "label (unit)", for example "Lowest" gives "Lowest (ms)".
            val minTittle = String.format("%s (%s)", context?.getString(R.string.frame_lowest), DATA_UNIT)
            val maxTittle = String.format("%s (%s)", context?.getString(R.string.frame_highest), DATA_UNIT)
            val aveTittle = String.format("%s (%s)", context?.getString(R.string.frame_average), DATA_UNIT)
            statisticsView.initType(minTittle, maxTittle, aveTittle)
            // Placeholders stay until a subclass writes real values.
            statisticsView.initValue("- -", "- -", "- -")
        }
    }


    override fun initData() {
        // If there is no activity or the extra is missing, the id becomes 0.
        setAppUserId(activity?.intent?.getLongExtra("appUserId", 0) ?: 0)
        setSubUserId(activity?.intent?.getLongExtra("subUserId", 0) ?: 0)
    }

    abstract fun refreshUI()

    protected fun getProductThemeColor(): Int {
        // Only a BaseRecordActivity host supplies its product color. Other hosts get the module's
        // HRV color.
        return if (activity is BaseRecordActivity) {
            (activity as BaseRecordActivity).getProductThemeColor()
        } else {
            ContextCompat.getColor(requireContext(), R.color.secondary_theme_hrv)
        }
    }

    protected fun addCharView(viewChart: View) {
        // Clears the container so it holds only one chart. Otherwise a second chart would stack on
        // the first in the FrameLayout.
        if (layoutChart.childCount > 0) {
            layoutChart.removeAllViews()
        }
        viewChart.let {
            // Replaces any layout params the chart had, so it fills the container.
            it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutChart.addView(it)
        }

    }

    override fun isLightTheme(): Boolean = true


}
