/*
 * Declares one method, keepScreenOn, taking a single Boolean and returning nothing.
 */
package com.callatro.flutter.impl

interface IKeepScreen {
    fun keepScreenOn(keep: Boolean)
}
