/*
 * Declares one callback, toOpenBle, that BleCallerPlugin forwards Flutter requests to.
 */
package com.callatro.flutter.impl

interface IBleCaller {
    fun toOpenBle()
}
