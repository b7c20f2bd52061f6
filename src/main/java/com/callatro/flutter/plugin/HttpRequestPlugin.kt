package com.callatro.flutter.plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Registered with the ring's Flutter engine beside the other plug-ins. The Dart side makes its
 * server requests itself with the base URL, token and app key of ConfigInfo, so this plug-in
 * sets up no channel of its own.
 */
class HttpRequestPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
