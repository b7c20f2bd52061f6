/*
 * Binding fragment that returns its host activity as RoutePlanningImpl when the activity
 * implements it and null otherwise, checked on each access, so it works only while attached.
 */
package com.solretro.modulenavigation.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.callatro.navigation.lib.impl.RoutePlanningImpl
import com.solretro.modulenavigation.base.fragment.BaseBindingFragment

abstract class BaseRouteFragment<D : ViewDataBinding, VM : ViewModel> :
    BaseBindingFragment<D, VM>() {
    protected val routePlanningImpl: RoutePlanningImpl?
        get() = if (requireActivity() is RoutePlanningImpl) requireActivity() as RoutePlanningImpl
        else null
}
