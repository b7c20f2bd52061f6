/*
 * Base fragment for the blood glucose record screens. initView binds the shared views, paints the
 * header background, registers the fragment as listener on the page switcher, and fills the
 * statistics block with mmol/L headings and placeholder values. initData reads the user ids from
 * the host intent. Subclasses put their chart in through addCharView, which depends on layoutChart
 * having been bound by initView, and they implement refreshUI.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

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

abstract class BaseBloodGlucoseRecordFragment : BaseFragment(),
    PageChangeView.OnPageChangeListener {

    /**
     * Nullable and set in initView, where this fragment registers itself as the page-change
     * listener, so callbacks reach the subclass overrides.
     */
    var pageChangeView: PageChangeView? = null

    lateinit var viewTheme: View
    lateinit var selectValueView: SelectValueView
    lateinit var pageEmptyView: ScrollChangePageEmptyView
    lateinit var layoutChart: FrameLayout
    lateinit var statisticsView: StatisticsView

    protected var selectedTime: Long? = null;

    /**
     * Always true here, so initView takes the fixed light background. A subclass must override
     * this to get the product theme color instead.
     */
    override fun isLightTheme(): Boolean {
        return true
    }

    override fun initView(view: View) {
        viewTheme = view.findViewById(R.id.view_theme)
        if (isLightTheme()) {
            viewTheme.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary_light_bg
                )
            )
        } else {
            // For dark themes the color comes from getProductThemeColor, which defers to the host
            // activity when it is a BaseRecordActivity.
            viewTheme.setBackgroundColor(getProductThemeColor())
        }
        pageChangeView = view.findViewById<PageChangeView>(R.id.page_change_view).apply {
            setOnPageChangeListener(this@BaseBloodGlucoseRecordFragment)
        }
        selectValueView = view.findViewById(R.id.select_value_view)
        pageEmptyView = view.findViewById(R.id.page_empty_view)
        layoutChart = view.findViewById(R.id.layout_chart)
        statisticsView = view.findViewById(R.id.statistics_view)

        // The headings always show the mmol/L label, whichever unit the readings were stored in.
        statisticsView.initType(
            String.format(
                "%s (%s)",
                context?.getString(R.string.frame_lowest),
                UNIT_MMOL_L_SHOW
            ),
            String.format(
                "%s (%s)",
                context?.getString(R.string.frame_highest),
                UNIT_MMOL_L_SHOW
            ),
            String.format(
                "%s (%s)",
                context?.getString(R.string.frame_average),
                UNIT_MMOL_L_SHOW
            )
        )
        // "- -" placeholders stay until a subclass writes real values.
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun initData() {
        // Both ids fall back to 0 when the fragment is detached or the extras are missing.
        setAppUserId(activity?.intent?.getLongExtra("appUserId", 0L) ?: 0L)
        setSubUserId(activity?.intent?.getLongExtra("subUserId", 0L) ?: 0L)
    }

    /**
     * 获取产品主题颜色
     */
    protected fun getProductThemeColor(): Int {
        // Any other host activity gets the module's default blood glucose color.
        return if (activity is BaseRecordActivity) {
            (activity as BaseRecordActivity).getProductThemeColor()
        } else {
            ContextCompat.getColor(
                requireContext(),
                R.color.secondary_theme_blood_glucose
            )
        }
    }

    /**
     * Call only after initView, because layoutChart is lateinit. Earlier calls throw
     * UninitializedPropertyAccessException. Old children are cleared so only one chart fills the
     * frame at a time.
     */
    protected fun addCharView(viewChart: View) {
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
     * Subclasses redraw their data here.
     */
    abstract fun refreshUI()

}
