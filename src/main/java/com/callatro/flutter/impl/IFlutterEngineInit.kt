/*
 * Declares a single onReady callback with no arguments or result.
 */
package com.callatro.flutter.impl

interface IFlutterEngineInit {
    fun onReady()
}
