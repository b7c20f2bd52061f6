/*
 * Hosts a single fragment in a fixed container layout and pairs it with an empty view model, since
 * the screen holds no state of its own. Subclasses give the fragment and its tag, and initViews
 * adds it in one transaction.
 */
package com.solretro.modulenavigation.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.databinding.ActivityBaseFragBinding

abstract class BaseFragActivity :
    BaseBindingActivity<ActivityBaseFragBinding, EmptyViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_base_frag
    }

    /**
     * 获取Fragment标识
     */
    abstract fun getFlag(): String

    /**
     * 需要添加的Fragment
     */
    abstract fun getFragment(): Fragment

    override fun getViewModel(): EmptyViewModel {
        return ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun initData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        addFragment(
            R.id.fl_base_frag_container, savedInstanceState, getFragment(), getFlag()
        )
    }

    private fun addFragment(container: Int, savedInstanceState: Bundle?, frag: Fragment, flag: String) {
        val manager = supportFragmentManager
        val transactionFragment = manager.beginTransaction()
        // After recreation a fragment may already be restored under this tag. If it is still added
        // it is shown rather than added a second time; otherwise the new instance is added. On a
        // fresh start the fragment is always added, and getFragment is called either way.
        if (savedInstanceState != null) {
            val fragment = manager.findFragmentByTag(flag)
            if (fragment != null) {
                if (fragment.isAdded) {
                    transactionFragment.show(fragment)
                } else {
                    transactionFragment.add(container, frag, flag)
                }
            } else {
                transactionFragment.add(container, frag, flag)
            }
        } else {
            transactionFragment.add(container, frag, flag)
        }
        transactionFragment.commit()
    }
}
