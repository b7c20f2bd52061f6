package zalvotia.net.eightscale.ReporeFragment

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import zalvotia.net.eightscale.Fragment.BaseFragment
import zalvotia.net.eightscale.R

/**
 * A report page of label/value rows: the page title and one row per value ("--" for none).
 */
internal fun fillReportRows(view: View?, title: Int, rows: List<Pair<String, String?>>) {
    if (view == null) return
    view.findViewById<TextView>(R.id.tv_report_title).setText(title)
    val container = view.findViewById<LinearLayout>(R.id.ll_report_rows)
    container.removeAllViews()
    for ((label, value) in rows) {
        val row = LayoutInflater.from(view.context).inflate(R.layout.item_eight_report_row, container, false)
        row.findViewById<TextView>(R.id.tv_report_label).text = label
        row.findViewById<TextView>(R.id.tv_report_value).text =
            if (value.isNullOrEmpty() || value == "null" || value == "0.0" || value == "0") "--" else value
        container.addView(row)
    }
}

/**
 * A report page that is only label/value rows: the rows layout, filled by initData; no views of
 * its own to find, no messages, no clicks.
 */
abstract class ReportRowsFragment : BaseFragment() {
    init {
        LayoutId = R.layout.fragment_eight_report_rows
    }

    override fun findView(view: View?) {
    }

    override fun uiHandlerMessage(msg: Message?) {
    }

    override fun OnclickEvent(viewId: Int) {
    }
}
