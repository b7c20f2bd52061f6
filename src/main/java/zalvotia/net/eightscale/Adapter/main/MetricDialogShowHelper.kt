/*
 * Opens the detail dialog that matches a card's metric type, using the fragment manager of the
 * activity that BaseApplication reports as current. Each of the three entry points looks up that
 * manager on every call and does nothing when there is no current activity. Cards of the first
 * kind go to the blood-pressure dialog or the general one. Cards of the second kind go to the
 * body-type, body-shape or general dialog. The BIA dialog gets no card data.
 */
package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.Utils.metrics.HealthMetrics
import zalvotia.net.eightscale.dialog.BPDialogFragment
import zalvotia.net.eightscale.dialog.BiaDialogFragment
import zalvotia.net.eightscale.dialog.BodyShapeDialogFragment
import zalvotia.net.eightscale.dialog.BodyTypeDialogFragment
import zalvotia.net.eightscale.dialog.MetricNormalDialogFragment

import com.normevik.modulebase.BaseApplication

class MetricDialogShowHelper {

    fun showDialog(normalItemBeanOne: NormalItemBeanOne) {
        val fragmentManager = BaseApplication.getInstance().curActivity?.supportFragmentManager
        if (fragmentManager != null) {
            // For this card kind, only blood pressure has its own dialog; every other metric
            // shares MetricNormalDialogFragment.
            if (normalItemBeanOne.metricType == HealthMetrics.BLOOD_PRESSURE) {
                BPDialogFragment.newInstance().setDialogData(normalItemBeanOne).show(fragmentManager)
            } else {
                MetricNormalDialogFragment.newInstance().setDialogData(normalItemBeanOne)
                    .show(fragmentManager)
            }
        }
    }

    fun showDialog(normalItemBeanTwo: NormalItemBeanTwo) {
        val fragmentManager = BaseApplication.getInstance().curActivity?.supportFragmentManager
        if (fragmentManager != null) {
            // Any other metric, blood pressure included, falls through to the general dialog
            // below.
            when(normalItemBeanTwo.metricType) {
                HealthMetrics.BODY_TYPE -> {
                    BodyTypeDialogFragment.newInstance().setDialogData(normalItemBeanTwo).show(fragmentManager)
                }
                HealthMetrics.BODY_SHAPE -> {
                    BodyShapeDialogFragment.newInstance().setDialogData(normalItemBeanTwo).show(fragmentManager)
                }
                else -> {
                    MetricNormalDialogFragment.newInstance().setDialogData(normalItemBeanTwo)
                        .show(fragmentManager)
                }
            }
        }
    }

    fun showBiaDialog() {
        val fragmentManager = BaseApplication.getInstance().curActivity?.supportFragmentManager
        if (fragmentManager != null) {
            BiaDialogFragment.newInstance().show(fragmentManager)
        }
    }
}
