/*
 * A base fragment for data-binding layouts. It inflates the layout, binds the lazily created view
 * model to the layout's viewModel variable, then reads the user ids from the host activity's
 * intent before calling the initViews and initData hooks. It also keeps one reusable loading
 * dialog and a popup helper that allows a single popup at a time and dims the activity window
 * while it is open.
 */
package com.solretro.moduledatacentersecondary.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.solretro.moduledatacentersecondary.BR
import com.normevik.modulebase.utils.LoadingDialogUtil

abstract class BaseBindingFragment<D : ViewDataBinding, VM : ViewModel> : Fragment(),
    Container<VM>{

    /**
     * Built on first access through getViewModel(); onCreateView reads it, so a subclass must be
     * able to build it by then.
     */
    val mViewModel: VM by lazy { getViewModel() }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding : D

    /**
     * Taken from the "appUserId" intent extra in onViewCreated; stays 0 when the extra is missing
     * or there is no host activity.
     */
    var appUserId: Long = 0
        protected set

    var subUserId: Long = 0
        protected set

    abstract fun getTAG(): String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate<D>(inflater, getLayoutId(), container, false).apply {
            // viewLifecycleOwner ties LiveData-driven bindings to the view's lifetime rather than
            // the fragment's.
            lifecycleOwner = viewLifecycleOwner

            setVariable(BR.viewModel, mViewModel)
            // Applies pending bindings now, so the first frame already shows view-model values.
            executePendingBindings()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ids are read before initViews and initData, so both hooks see them.
        activity?.intent?.let {
            appUserId = it.getLongExtra("appUserId", 0)
            subUserId = it.getLongExtra("subUserId", 0)
        }

        initViews(savedInstanceState)
        initData()
    }

    private var loadingDialogUtil: LoadingDialogUtil? = null

    protected fun showLoading() {
        if (loadingDialogUtil == null) {
            // Created once on childFragmentManager and reused by later calls.
            loadingDialogUtil = LoadingDialogUtil(childFragmentManager)
        }
        loadingDialogUtil?.showLoading()
    }

    fun hideLoading() {
        loadingDialogUtil?.dismissLoading()
    }

    private var isPopShow = false

    protected fun showPopup(popupWindow: PopupWindow, parent: View) {
        // A second call while a popup is open is ignored until that popup's dismiss listener
        // clears the flag.
        if (isPopShow) return
        isPopShow = true
        isShowPop(true)
        // This replaces any dismiss listener already set on the popup.
        popupWindow.setOnDismissListener {
            isPopShow = false
            isShowPop(false)
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * Alpha 0.6 dims the whole activity window and 1 restores it; the attributes are assigned back
     * so the window applies the change.
     */
    private fun isShowPop(status: Boolean) {
        if (status) {
            val lp = activity?.window?.attributes
            lp?.alpha = 0.6f
            activity?.window?.attributes = lp
        } else {
            val lp = activity?.window?.attributes
            lp?.alpha = 1f
            activity?.window?.attributes = lp
        }
    }
}
