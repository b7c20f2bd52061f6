package com.callatro.flutter.base

/**
 * 空的 ViewModel
 */
class EmptyViewModel : BaseViewModel() {

}
