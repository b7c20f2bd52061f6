package com.solretro.moduledatacentersecondary.base

/**
 *
 * @function 空的VM
 */
class EmptyViewModel : BaseBindingViewModel()
