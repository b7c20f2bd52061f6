/*
 * Bridges the BleCallerApi channel to an IBleCaller delegate. Attaching registers this object as
 * the handler on the engine's messenger, and detaching clears it. toOpenBle does nothing until
 * setIBleCaller supplies a delegate, and passing null there makes it a no-op again.
 */
package com.callatro.flutter.plugin

import com.callatro.flutter.BleCallerApi
import com.callatro.flutter.impl.IBleCaller
import com.normevik.modulebase.utils.SP

import io.flutter.embedding.engine.plugins.FlutterPlugin

class BleCallerPlugin : FlutterPlugin, BleCallerApi {
    private var iBleCaller: IBleCaller? = null

    fun setIBleCaller(iBleCaller: IBleCaller?) {
        this.iBleCaller = iBleCaller
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BleCallerApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BleCallerApi.setUp(binding.binaryMessenger, null)
    }

    override fun toOpenBle() {
        iBleCaller?.toOpenBle()
    }

    /**
     * This is read straight from SP rather than through the delegate, so it answers even before
     * setIBleCaller is called.
     */
    override fun getBondHealthRingId(): String {
        return SP.getInstance().bindHealthRingId
    }
}
