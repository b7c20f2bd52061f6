/*
 * Builds the shared view setup for a step record screen. initView finds the theme strip, page
 * switcher, value selector, empty-page view, histogram and statistics panel, and gives the bottom
 * list a divider decoration and a StepRecordHomeAdapter. initData reads the user ids from the host
 * activity's intent and seeds that adapter with distance and calorie rows set to "0". Subclasses
 * receive page changes through this class, which registers itself as the listener, and must supply
 * refreshUI. initData uses homeAdapter, a lateinit field assigned in initView, so initView must
 * run first or that access throws.
 */
package com.solretro.moduledatacentersecondary.step

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.bean.TagValueBean
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.moduledatacentersecondary.widget.SelectValueView
import com.solretro.moduledatacentersecondary.widget.StatisticsView
import com.solretro.moduledatacentersecondary.widget.VerticalItemDecoration

abstract class BaseStepRecordFragment : BaseFragment(), PageChangeView.OnPageChangeListener {
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass sets it.
     */
    protected var selectedTime: Long? = null
    lateinit var viewTheme: View
    lateinit var selectValueView: SelectValueView
    /**
     * Unlike the other views this one is nullable, and the listener is set through a safe call, so
     * a layout without page_change_view leaves it null without failing.
     */
    var pageChangeView: PageChangeView?=null
    lateinit var pageEmptyView: ScrollChangePageEmptyView
    lateinit var histogramChartView: HistogramChartView
    lateinit var statisticsView: StatisticsView
    lateinit var rvBottomContent: RecyclerView
    lateinit var homeAdapter: StepRecordHomeAdapter

    abstract fun refreshUI()

    override fun initView(view: View) {
        viewTheme=view.findViewById(R.id.view_theme)
        // isLightTheme is overridden to return true below, so this class takes the light branch;
        // only a subclass returning false gets the product theme color.
        if (isLightTheme()) {
            viewTheme.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary_light_bg))
        } else {
            viewTheme.setBackgroundColor(getProductThemeColor())
        }
        pageChangeView = view.findViewById(R.id.page_change_view)
        pageChangeView?.setOnPageChangeListener(this)
        selectValueView=view.findViewById(R.id.select_value_view)
        pageEmptyView = view.findViewById(R.id.page_empty_view)
        histogramChartView = view.findViewById(R.id.layout_chart)

        statisticsView = view.findViewById(R.id.statistics_view)
        // The middle label is empty, so the panel shows only total and average daily steps; the
        // zeros are placeholders until data is loaded.
        statisticsView.initType(getString(R.string.health_data_details_total_steps), "", getString(R.string.health_data_details_average_daily_steps))
        statisticsView.initValue("0", "0", "0")

        rvBottomContent = view.findViewById(R.id.rv_content)
        rvBottomContent.layoutManager = LinearLayoutManager(context)
        rvBottomContent.addItemDecoration(
            VerticalItemDecoration(
                1f,
                28f,
                28f,
                true,
                true,
                ContextCompat.getColor(requireContext(), R.color.secondary_divider)
            )
        )
        homeAdapter = StepRecordHomeAdapter(requireContext())
        rvBottomContent.adapter = homeAdapter
    }

    override fun initData() {
        // A missing extra yields 0, and a null activity also yields 0L.
        val appUserId = activity?.intent?.getLongExtra("appUserId", 0) ?: 0L
        setAppUserId(appUserId)
        val subUserId = activity?.intent?.getLongExtra("subUserId", 0) ?: 0L
        setSubUserId(subUserId)
        val distance = getString(R.string.frame_data_sport_distance)
        val calories = getString(R.string.frame_data_sport_calories)
        val list = ArrayList<TagValueBean>()
        // The labels are the localized strings with "(km)" and "(kcal)" appended, and the explicit
        // indices keep distance first and calories second.
        list.add(0, TagValueBean("$distance(km)", "0"))
        list.add(1, TagValueBean("$calories(kcal)", "0"))
        // The adapter keeps this list by reference, so later edits to it through getDataList show
        // up on the next bind.
        homeAdapter.setDataList(list)
    }

    protected fun getProductThemeColor():Int{
        // Falls back to secondary_theme_step when the host is not a BaseRecordActivity or the
        // fragment has no activity.
        return (activity as? BaseRecordActivity)?.getProductThemeColor() ?: ContextCompat.getColor(requireContext(), R.color.secondary_theme_step)
    }

    override fun isLightTheme(): Boolean = true

}
