/*
 * Inflates the fragment's data-binding layout, gives the layout the view model as its viewModel
 * variable, and then runs the subclass setup hooks once the view exists. The view model is built
 * lazily on its first read, which is the setVariable call in onCreateView. Next, onViewCreated
 * calls initViews with the saved state, and only then initData. Every lifecycle override also logs
 * this instance under the tag the subclass supplies.
 */
package com.solretro.modulenavigation.base.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.solretro.modulenavigation.BR
import com.solretro.modulenavigation.base.Container

abstract class BaseBindingFragment<D : ViewDataBinding, VM : ViewModel> : Fragment(), Container<VM> {

    /**
     * The lazy delegate belongs to the fragment instance, so getViewModel runs once and every
     * later view recreation binds the same object.
     */
    protected val mViewModel by lazy { getViewModel() }
    /**
     * Reading this before the first onCreateView throws UninitializedPropertyAccessException. Each
     * onCreateView assigns a fresh binding, and after onDestroyView this still points to the old
     * one until the next inflate.
     */
    protected lateinit var mBinding: D

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        mBinding = DataBindingUtil.inflate<D>(inflater, getLayoutId(), container, false).apply {
            lifecycleOwner = this@BaseBindingFragment
            setVariable(BR.viewModel, mViewModel)
            // Applies the bindings now, so the returned root already shows the view model's values
            // instead of waiting for the next frame.
            executePendingBindings()
        }
        Log.e(getTAG(), "$this, onCreateView, $mBinding")
        return mBinding.root
    }

    /**
     * Every log line in this class and its subclasses uses this tag.
     */
    abstract fun getTAG(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(getTAG(), "$this, onViewCreated")
        // initViews runs before initData, so data loading can rely on views that initViews set up.
        initViews(savedInstanceState)
        initData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(getTAG(), "$this, onHiddenChanged: $hidden")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(getTAG(), "$this, onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(getTAG(), "$this, onDetach")
    }

    override fun onResume() {
        super.onResume()
        Log.e(getTAG(), "$this, onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.e(getTAG(), "$this, onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(getTAG(), "$this, onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(getTAG(), "$this, onDestroyView")
    }

}
