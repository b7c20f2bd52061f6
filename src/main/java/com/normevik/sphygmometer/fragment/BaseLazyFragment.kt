/*
 * Subclasses put their loading in initData and can ask fragmentLoaded or isFragmentVisible.
 */
package com.normevik.sphygmometer.fragment

import androidx.fragment.app.Fragment

/**
 * 懒加载：页面第一次显示（onResume）时才调用 initData。
 * ViewPager2 只让当前页进入 RESUMED，其他页停在 STARTED，所以未显示的页不加载数据。
 */
abstract class BaseLazyFragment : Fragment() {
    private var isLoaded = false

    /**
     * 当前是否显示给用户
     */
    val isFragmentVisible: Boolean
        get() = isResumed && !isHidden

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting lets a recreated view load again on its next resume.
        isLoaded = false
    }

    /**
     * 数据是否已经加载过（页面已显示过一次）
     */
    fun fragmentLoaded(): Boolean = isLoaded

    abstract fun initData()
}
