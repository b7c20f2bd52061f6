/*
 * Modal dialog that shows the state of a card-order sync: a spinner while syncing, a check image
 * on success, and text alone on failure. refreshStatus drives it with the STATUS_ values. The
 * status is stored before the view exists, so a value set early is applied later in initData.
 */
package cn.net.zalvotia.modulebodyfatscale.hmi

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.net.zalvotia.modulebodyfatscale.Dialog.BaseDialogFragment
import cn.net.zalvotia.modulebodyfatscale.R

class SyncLoadingDialogFragment : BaseDialogFragment() {

    // 0 正在同步 1 同步成功 2 同步失败
    private var status = 0

    private var progressBar : ProgressBar? = null
    private var imgSuccess : ImageView? = null
    private var tvSync : TextView? = null

    companion object {

        const val STATUS_SYNCING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 2

        @JvmStatic
        fun newInstance(): SyncLoadingDialogFragment {
            return SyncLoadingDialogFragment()
        }

        const val TAG = "SyncLoadingDialogFragment"

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setMCancelBlank(false)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading_sync
    }

    /**
     * Views are cached here; refreshStatus uses safe calls, so views that are still null are
     * simply skipped.
     */
    override fun initView(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        imgSuccess  = view.findViewById(R.id.img_success)
        tvSync     = view.findViewById(R.id.tv_sync)
    }

    override fun initData() {
        // Applies any status that was set before the dialog was added.
        refreshStatus(status)
    }

    override fun initListener() {
    }

    fun refreshStatus(curStatus: Int) {
        status = curStatus
        // Before the fragment is added, only the value is kept, since getString needs an attached
        // context.
        if (!isAdded) return
        if (STATUS_SUCCESS == curStatus) {
            progressBar?.visibility = View.GONE
            imgSuccess?.visibility = View.VISIBLE
            tvSync?.text = getString(R.string.body_fat_scale_sync_successful)
        } else if (STATUS_FAIL == curStatus) {
            progressBar?.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            imgSuccess?.visibility = View.INVISIBLE
            tvSync?.text = getString(R.string.body_fat_scale_sync_fail)
        } else {
            progressBar?.visibility = View.VISIBLE
            imgSuccess?.visibility = View.INVISIBLE
            tvSync?.text = getString(R.string.body_fat_scale_syncing)
        }
    }



}
