/*
 * Presents day, week, month and year tabs as a single-choice selector and reports the chosen
 * constant to a listener. A tab is selected either by a click through onClick or from code through
 * onTabChecked. Both end in onTabChange, which restyles each visible tab and then notifies the
 * listener. initTab hides tabs and stores the theme color and light or dark flag, which only take
 * effect on the next restyle, so it is called before the first selection.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.solretro.moduledatacentersecondary.R

/**
 * 时间段选择
 */
class TimePeriodTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    /**
     * Each tab is identified by its view id, not by its position, when restyling.
     */
    private var tabDay: TextView
    private var tabWeek: TextView
    private var tabMonth: TextView
    private var tabYear: TextView

    /**
     * Null until setOnTabChangeListener is called; selections before that only restyle the tabs.
     */
    private var listener: OnTabChangeListener? = null

    private var themeLightColor = 0
    private var themeColor = Color.BLUE
    /**
     * True draws the selected tab in themeColor with white text and unselected labels in gray;
     * false draws the selected tab white with themeColor text and unselected labels white.
     */
    private var isThemeLight = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_tab, this, true)

        tabDay = view.findViewById(R.id.tv_tab_day)
        tabWeek = view.findViewById(R.id.tv_tab_week)
        tabMonth = view.findViewById(R.id.tv_tab_month)
        tabYear = view.findViewById(R.id.tv_tab_year)

        tabDay.setOnClickListener(this)
        tabWeek.setOnClickListener(this)
        tabMonth.setOnClickListener(this)
        tabYear.setOnClickListener(this)

        themeLightColor = ContextCompat.getColor(getContext(), R.color.secondary_light_bg)
        // Runs while isThemeLight is still false, so every tab starts with white text until a
        // selection restyles it.
        initUnCheckTab(tabDay)
        initUnCheckTab(tabWeek)
        initUnCheckTab(tabMonth)
        initUnCheckTab(tabYear)
    }

    /**
     * A null view or an id outside the four tabs matches no branch and does nothing; clicking the
     * tab that is already selected still restyles and notifies again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_tab_day -> {
                onTabChange(v.id, TAB_DAY)
            }

            R.id.tv_tab_week -> {
                onTabChange(v.id, TAB_WEEK)
            }

            R.id.tv_tab_month -> {
                onTabChange(v.id, TAB_MONTH)
            }

            R.id.tv_tab_year -> {
                onTabChange(v.id, TAB_YEAR)
            }
        }
    }

    /**
     * A null list leaves visibility unchanged, while a non-null list shows every tab it does not
     * name, so an empty list makes all four visible again; color and theme flag are only stored
     * here.
     */
    fun initTab(hideTabList: List<Int>?, themeColor: Int, isThemeLight: Boolean) {
        hideTabList?.let {
            tabDay.visibility = if (hideTabList.contains(TAB_DAY)) View.GONE else View.VISIBLE
            tabWeek.visibility = if (hideTabList.contains(TAB_WEEK)) View.GONE else View.VISIBLE
            tabMonth.visibility = if (hideTabList.contains(TAB_MONTH)) View.GONE else View.VISIBLE
            tabYear.visibility = if (hideTabList.contains(TAB_YEAR)) View.GONE else View.VISIBLE
        }
        this.themeColor = themeColor
        this.isThemeLight = isThemeLight
    }

    /**
     * Selects a tab by its constant, for example TAB_WEEK (1) maps to tv_tab_week, and notifies
     * the listener just as a click does; any other value is ignored.
     */
    fun onTabChecked(type: Int) {
        when (type) {
            TAB_DAY -> onTabChange(R.id.tv_tab_day, TAB_DAY)
            TAB_WEEK -> onTabChange(R.id.tv_tab_week, TAB_WEEK)
            TAB_MONTH -> onTabChange(R.id.tv_tab_month, TAB_MONTH)
            TAB_YEAR -> onTabChange(R.id.tv_tab_year, TAB_YEAR)
        }
    }

    /**
     * All four tabs are restyled before the listener runs, so the listener sees the new selection
     * already drawn.
     */
    private fun onTabChange(i: Int, checkedItem: Int) {
        changeBackground(i, tabDay)
        changeBackground(i, tabWeek)
        changeBackground(i, tabMonth)
        changeBackground(i, tabYear)
        this.listener?.onTabChange(checkedItem)
    }

    private fun changeBackground(i: Int, tabItem: TextView) {
        // Hidden tabs are left untouched and keep whatever background they had.
        if (tabItem.visibility == View.GONE) {
            return
        }
        if (i == tabItem.id) {
            tabItem.background = ContextCompat.getDrawable(context, R.drawable.secondary_tab_bg_selected)
            // The tint is applied after the selected drawable is set, so it colors this tab's new
            // background.
            if (isThemeLight) {
                DrawableCompat.setTint(tabItem.background, themeColor)
                tabItem.setTextColor(Color.WHITE)
            } else {
                DrawableCompat.setTint(tabItem.background, Color.WHITE)
                tabItem.setTextColor(themeColor)
            }
        } else {
            initUnCheckTab(tabItem)
        }
    }

    private fun initUnCheckTab(tabItem: TextView) {
        tabItem.background = ContextCompat.getDrawable(context, R.drawable.secondary_tab_bg_unselected)
        if (isThemeLight) {
            tabItem.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_gray))
        } else {
            tabItem.setTextColor(Color.WHITE)
        }
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnTabChangeListener(listener: OnTabChangeListener) {
        this.listener = listener
    }

    interface OnTabChangeListener {
        fun onTabChange(checkItem: Int)
    }

    /**
     * These constants are both the values passed to OnTabChangeListener and the entries expected
     * in the hide list of initTab.
     */
    companion object {
        const val TAB_DAY = 0
        const val TAB_WEEK = 1
        const val TAB_MONTH = 2
        const val TAB_YEAR = 3
    }
}
