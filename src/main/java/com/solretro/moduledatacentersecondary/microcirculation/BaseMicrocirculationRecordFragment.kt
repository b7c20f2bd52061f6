/*
 * Base fragment for microcirculation record pages. initView finds the shared widgets, colours the
 * theme strip and fills the statistics panel with unit labels and "- -" placeholders. initData
 * takes the user ids from the host activity's intent. Subclasses draw their charts through
 * refreshUI and put each chart into layoutChart with addCharView. The fragment listens for page
 * changes from pageChangeView.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.moduledatacentersecondary.widget.SelectValueView
import com.solretro.moduledatacentersecondary.widget.StatisticsView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean

abstract class BaseMicrocirculationRecordFragment: BaseFragment(), PageChangeView.OnPageChangeListener {
    lateinit var viewTheme: View
    lateinit var statisticsView: StatisticsView
    lateinit var selectValueView: SelectValueView
    lateinit var pageEmptyView: ScrollChangePageEmptyView
    lateinit var layoutChart: FrameLayout
    /**
     * Nullable, unlike the other widgets, so it can be checked before initView has run.
     */
    var pageChangeView: PageChangeView? = null
    /**
     * Null until a subclass sets a time; subclasses read and write it.
     */
    protected var selectedTime: Long? = null


    override fun onItemClicked(bean: ElinkDatePickerItemBean) {
        super.onItemClicked(bean)
    }

    abstract fun refreshUI()

    override fun initView(view: View) {

        // isLightTheme returns true in this class, so the theme colour branch runs only when a
        // subclass overrides it.
        viewTheme = view.findViewById<View>(R.id.view_theme).apply {
            if (isLightTheme()) {
                setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.secondary_light_bg)
                )
            } else {
                setBackgroundColor(productThemeColor)
            }
        }
        pageChangeView = view.findViewById<PageChangeView>(R.id.page_change_view).apply {
            setOnPageChangeListener(this@BaseMicrocirculationRecordFragment)
        }
        selectValueView = view.findViewById(R.id.select_value_view)
        pageEmptyView = view.findViewById(R.id.page_empty_view)
        layoutChart = view.findViewById(R.id.layout_chart)
        statisticsView = view.findViewById(R.id.statistics_view)
        //统计
        val max = String.format("%s (%s)", context?.getString(R.string.frame_lowest), MICRO_CIRCULATION_UNIT)
        val min = String.format("%s (%s)", context?.getString(R.string.frame_highest), MICRO_CIRCULATION_UNIT)
        val average = String.format("%s (%s)", context?.getString(R.string.frame_average), MICRO_CIRCULATION_UNIT)
        statisticsView.initType(max, min, average)
        // Shown until a subclass fills in real values.
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun initData() {
        // If the activity is missing or has no such extra, the id falls back to 0.
        val appUserId = activity?.intent?.getLongExtra("appUserId", 0L) ?: 0L
        setAppUserId(appUserId)
        val subUserId = activity?.intent?.getLongExtra("subUserId", 0L) ?: 0L
        setSubUserId(subUserId)
    }

    /**
     * Uses the host's product colour when the host is a BaseRecordActivity, and otherwise the
     * module's microcirculation colour.
     */
    protected val productThemeColor: Int
        get() = if (activity is BaseRecordActivity) {
            (activity as BaseRecordActivity).getProductThemeColor()
        } else {
            ContextCompat.getColor(requireContext(),
                R.color.secondary_theme_microcirculation)
        }

    /**
     * Removes any earlier chart first, so layoutChart only ever holds the newest chart, stretched
     * to fill it.
     */
    protected fun addCharView(viewChart: View) {
        if (layoutChart.childCount > 0) {
            layoutChart.removeAllViews()
        }
        viewChart.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutChart.addView(viewChart)
    }

    override fun isLightTheme(): Boolean {
        return true
    }

}
