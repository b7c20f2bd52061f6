/*
 * Base for the blood oxygen module's fragments. onAttach stores the context and host activity for
 * subclasses, and onCreateView returns the root view of whatever binding the subclass's
 * getLayoutId supplies.
 */
package com.callatro.moduleblebloodoxygen.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 血氧仪页面的基类：布局由 getLayoutId 返回的 ViewBinding 提供
 */
abstract class BaseFragment : Fragment() {
    protected lateinit var mContext: Context
    protected lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Both fields are set only here, so a subclass that reads them before onAttach gets an
        // exception.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getLayoutId().root
    }

    abstract fun getLayoutId(): ViewBinding
}
