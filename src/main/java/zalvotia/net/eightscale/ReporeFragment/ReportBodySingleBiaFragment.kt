/*
 * Shows the five 20 kHz impedance readings of a report record: right arm, left arm, trunk, right
 * leg and left leg. Each reading goes into its own text view, and a zero or missing reading is
 * written as "--". The views are lateinit and are assigned only when findView receives a non-null
 * view. If initData runs before that, it throws UninitializedPropertyAccessException.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.Fragment.BaseFragment
import zalvotia.net.eightscale.R
import android.os.Message
import android.view.View
import android.widget.TextView

class ReportBodySingleBiaFragment : BaseFragment() {
    lateinit var tv_20_right_top_bia: TextView
    lateinit var tv_20_left_top_bia: TextView
    lateinit var tv_20_body_bia: TextView
    lateinit var tv_20_right_bottom_bia: TextView
    lateinit var tv_20_left_bottom_bia: TextView

    init {
        LayoutId = R.layout.fragment_eight_report_body_single_bia
    }

    override fun uiHandlerMessage(msg: Message?) {

    }

    override fun findView(view: View?) {
        view?.let {
            tv_20_right_top_bia = it.findViewById(R.id.tv_20_right_top_bia)
            tv_20_left_top_bia = it.findViewById(R.id.tv_20_left_top_bia)
            tv_20_body_bia = it.findViewById(R.id.tv_20_body_bia)
            tv_20_right_bottom_bia = it.findViewById(R.id.tv_20_right_bottom_bia)
            tv_20_left_bottom_bia = it.findViewById(R.id.tv_20_left_bottom_bia)
        }

    }

    override fun initData() {
        // The top and bottom views map to the arms and legs, and the right-hand views take the
        // right-side readings.
        reportEightBodyFatRecord?.let {
            tv_20_right_top_bia.text = getShowValue(it.z20KhzRightArmDeCode)
            tv_20_left_top_bia.text = getShowValue(it.z20KhzLeftArmDeCode)
            tv_20_body_bia.text = getShowValue(it.z20KhzTrunkDeCode)
            tv_20_right_bottom_bia.text = getShowValue(it.z20KhzRightLegDeCode)
            tv_20_left_bottom_bia.text = getShowValue(it.z20KhzLeftLegDeCode)

        }

    }

    /**
     * Null and 0f both become the "--" placeholder. Any other value uses Float.toString, so 512.3f
     * shows as "512.3".
     */
    private fun getShowValue(value: Float?): String {
        if (value == 0f || value == null) {
            return "--"
        }
        return value.toString()
    }

    override fun OnclickEvent(viewId: Int) {

    }
}
