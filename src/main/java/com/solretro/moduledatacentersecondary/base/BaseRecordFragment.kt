/*
 * Base for record fragments that, once the view is built, tints the theme strip with the host's
 * product colour when the host is a BaseRecordActivity, and registers itself as listener of an
 * optional page-change view.
 */
package com.solretro.moduledatacentersecondary.base

import android.view.View

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean

abstract class BaseRecordFragment : BaseFragment(), PageChangeView.OnPageChangeListener {

    lateinit var viewTheme: View
    var pageChangeView: PageChangeView? = null

    override fun initView(view: View) {
        viewTheme = view.findViewById<View>(R.id.view_theme)
        // Under any other host activity the strip keeps the colour from its layout.
        if (activity is BaseRecordActivity) {
            viewTheme.setBackgroundColor((activity as BaseRecordActivity).getProductThemeColor())
        }
        pageChangeView = view.findViewById(R.id.page_change_view)
        pageChangeView?.setOnPageChangeListener(this)
    }

    override fun onItemClicked(bean: ElinkDatePickerItemBean) {
        super.onItemClicked(bean)
    }

}
