package zalvotia.net.eightscale.ReporeFragment

import android.os.Message
import android.view.View
import zalvotia.net.eightscale.Fragment.BaseFragment
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import zalvotia.net.eightscale.Utils.metrics.BodyTypeUtil

/**
 * The body type judged from body fat and muscle rate.
 */
class ReportBodyFatTypeFragment : BaseFragment() {
    init {
        LayoutId = R.layout.fragment_eight_report_rows
    }

    override fun findView(view: View?) {
    }

    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        fillReportRows(view, R.string.eight_body_fat_scale_body_type_title, listOf(
            getString(R.string.eight_body_fat_scale_body_type_title) to user?.let { u ->
                BodyTypeUtil.getStatus(u, record.bfr, record.rom).takeIf { it != -1 }?.let { BodyTypeUtil.getShowStatusStr(requireContext(), it) }
            }))
    }

    override fun uiHandlerMessage(msg: Message?) {
    }

    override fun OnclickEvent(viewId: Int) {
    }
}
