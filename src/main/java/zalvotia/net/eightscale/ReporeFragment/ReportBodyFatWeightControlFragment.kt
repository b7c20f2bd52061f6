/*
 * Fills four text views on a body-fat report page with weight-control figures from the shared
 * report record. Each figure is followed by the record's weight-unit label. findView binds the
 * views and initData writes them, so findView has to run first; a view that is still null is
 * skipped by the safe calls and keeps its old text. Each figure is also skipped by itself when its
 * value is missing.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.Fragment.BaseFragment
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import zalvotia.net.eightscale.Utils.ValueShowUtil
import zalvotia.net.eightscale.Utils.metrics.FatControlMeasureUtil
import zalvotia.net.eightscale.Utils.metrics.MuscleControlMeasureUtil
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

class ReportBodyFatWeightControlFragment : BaseFragment() {
    private var tvStandardWeight: TextView? = null
    private var tvFatControl: TextView? = null
    private var tvMuscleControl: TextView? = null
    private var tvWeightControlAmount: TextView? = null

    init {
        LayoutId = R.layout.fragment_eight_report_body_weight_control
    }

    override fun uiHandlerMessage(msg: Message) {

    }

    override fun initData() {
        // If there is no report record, no view is written.
        reportEightBodyFatRecord?.let {
            val weightUnit = it.weightUnit
            //获取单位
            val weightUnitToString = UnitUtil.weightUnitToString(weightUnit)
            if (!ValueShowUtil.isNullValue(it.standardWeight))
                tvStandardWeight?.text = it.standardWeight.toString() + weightUnitToString

            // Copying to a local lets the null check smart-cast the value for the formatter call.
            // The muscle amount below follows the same pattern.
            val bodyFatKgCon = it.bodyFatKgCon
            if (bodyFatKgCon != null) {
                tvFatControl?.text = FatControlMeasureUtil.getShowValue(
                    bodyFatKgCon,
                    it.weightUnit
                ) + weightUnitToString
            }
            val muscleKgCon = it.muscleKgCon
            if (muscleKgCon != null) {
                tvMuscleControl?.text = MuscleControlMeasureUtil.getShowValue(
                    muscleKgCon,
                    it.weightUnit
                ) + weightUnitToString
            }
            // This value is already text and is appended unchanged, without the unit conversion
            // applied to the fat and muscle amounts. With a "kg" label, "-2.5" shows as "-2.5kg".
            if (!TextUtils.isEmpty(it.weightControl))
                tvWeightControlAmount?.text = it.weightControl + weightUnitToString
        }
    }

    override fun findView(view: View) {
        tvStandardWeight = view.findViewById(R.id.tv_standard_weight)
        tvFatControl = view.findViewById(R.id.tv_fat_control)
        tvMuscleControl = view.findViewById(R.id.tv_muscle_control)
        tvWeightControlAmount = view.findViewById(R.id.tv_weight_control)
    }

    override fun changeTheme(color: Int) {

    }

    override fun OnclickEvent(viewId: Int) {

    }


}
