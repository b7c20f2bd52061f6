/*
 * Opens a metric detail dialog on the activity that BaseApplication reports as current, choosing
 * the fragment from the item's metricType. Both overloads do nothing when there is no current
 * activity. Otherwise, metricType 26 for NormalItemBeanOne or 19 for NormalItemBeanTwo gets its
 * own dialog, and every other value uses MetricNormalDialogFragment. Each call builds a new
 * fragment, passes it the item through setDialogData, then shows it.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import zalvotia.net.modulebroadcastscale.Dialog.BPDialogFragment
import zalvotia.net.modulebroadcastscale.Dialog.BodyTypeDialogFragment
import zalvotia.net.modulebroadcastscale.Dialog.MetricNormalDialogFragment

import com.normevik.modulebase.BaseApplication

/**
 * 指标详情Dialog方法封装
 */
class MetricDialogShowHelper {

    fun showDialog(normalItemBeanOne: NormalItemBeanOne) {
        // The activity is looked up on each call and not stored, so the dialog attaches to
        // whichever activity is current when the row is clicked.
        val curActivity = BaseApplication.getInstance().curActivity
        val supportFragmentManager = curActivity?.supportFragmentManager
        supportFragmentManager?.let {
            if (normalItemBeanOne.metricType == 26) {
                //如果是血压则使用另外一个Dialog
                BPDialogFragment.newInstance()
                    .setDialogData(normalItemBeanOne)
                    .show(it)
            } else {
                MetricNormalDialogFragment.newInstance()
                    .setDialogData(normalItemBeanOne)
                    .show(it)
            }
        }
    }

    fun showDialog(normalItemBeanTwo: NormalItemBeanTwo) {
        val curActivity = BaseApplication.getInstance().curActivity
        val supportFragmentManager = curActivity?.supportFragmentManager
        supportFragmentManager?.let {
            if (normalItemBeanTwo.metricType == 19) {
                //体型则使用另一个dialog
                BodyTypeDialogFragment.newInstance()
                    .setDialogData(normalItemBeanTwo)
                    .show(it)
            } else {
                MetricNormalDialogFragment.newInstance()
                    .setDialogData(normalItemBeanTwo)
                    .show(it)
            }
        }
    }
}
