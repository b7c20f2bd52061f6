/*
 * Sets up a data-bound screen: it inflates the subclass's layout, ties the binding to this
 * activity's lifecycle, gives the layout its viewModel variable, then runs initViews and initData
 * in that order.
 */
package com.solretro.modulenavigation.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.solretro.modulenavigation.BR
import com.normevik.modulebase.BaseLanguageActivity

abstract class BaseBindingActivity<D : ViewDataBinding, VM : ViewModel> : BaseLanguageActivity(),
    Container<VM> {
    protected lateinit var mBinding: D
    /**
     * Built on first access, which is the setVariable call in onCreate, so getViewModel runs after
     * the content view exists.
     */
    protected val mViewModel: VM by lazy { getViewModel() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.lifecycleOwner = this
        mBinding.setVariable(BR.viewModel, mViewModel)
        mBinding.executePendingBindings()
        initViews(savedInstanceState)
        initData()
    }
}
