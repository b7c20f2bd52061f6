/*
 * View model with no data, used by screens that keep no state.
 */
package com.solretro.modulenavigation.base

class EmptyViewModel : BaseViewModel() {
    override fun initData() {

    }
}
