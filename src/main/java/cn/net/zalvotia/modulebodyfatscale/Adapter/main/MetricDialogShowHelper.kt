/*
 * Opens a detail dialog for a tapped metric row on the application's current activity. Both
 * overloads read curActivity at call time and do nothing when no fragment manager is obtained.
 * Otherwise, metric type 26 for NormalItemBeanOne or 19 for NormalItemBeanTwo gets its own dialog,
 * and every other type gets MetricNormalDialogFragment. Each dialog is filled through
 * setDialogData before show.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.Dialog.BPDialogFragment
import cn.net.zalvotia.modulebodyfatscale.Dialog.BodyTypeDialogFragment
import cn.net.zalvotia.modulebodyfatscale.Dialog.MetricNormalDialogFragment

import com.normevik.modulebase.BaseApplication

class MetricDialogShowHelper {
    fun showDialog(normalItemBeanOne: NormalItemBeanOne) {
        val activity = BaseApplication.getInstance().curActivity
        val fm = activity?.supportFragmentManager

        if (fm != null) {
            if (26 == normalItemBeanOne.metricType) {
                BPDialogFragment.newInstance().setDialogData(normalItemBeanOne).show(fm)
            } else {
                MetricNormalDialogFragment.newInstance().setDialogData(normalItemBeanOne).show(fm)
            }
        }
    }

    fun showDialog(normalItemBeanTwo: NormalItemBeanTwo) {
        val activity = BaseApplication.getInstance().curActivity
        val fm = activity?.supportFragmentManager

        if (fm != null) {
            if (19 == normalItemBeanTwo.metricType ) {
                BodyTypeDialogFragment.newInstance().setDialogData(normalItemBeanTwo)
                    .show(fm)
            } else {
                MetricNormalDialogFragment.newInstance().setDialogData(normalItemBeanTwo).show(fm)
            }
        }
    }
}
