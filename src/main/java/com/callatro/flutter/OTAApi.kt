/*
 * Pushes over-the-air update events from native code to Dart. Each method opens a
 * BasicMessageChannel on its own channel name, sends its arguments as a positional list, and calls
 * the callback once Dart answers. The only shared state is the messenger and the lazily built
 * codec, so the methods can be called in any order.
 */
package com.callatro.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class OTAApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        /** The codec used by OTAApi. */
        val codec: MessageCodec<Any?> by lazy {
            StandardMessageCodec()
        }
    }
    fun onOTASuccess(callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.OTAApi.onOTASuccess"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // Success has no arguments, so the message is null rather than an empty list. The reply's
    // content is ignored, and only its arrival triggers callback.
    channel.send(null) {
        callback()
    }
}
    fun onOTAFailure(cmdArg: Long, msgArg: String, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.OTAApi.onOTAFailure"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // List order is what the Dart side reads by position: onOTAFailure(3, "timeout") sends [3,
    // "timeout"].
    channel.send(listOf(cmdArg, msgArg)) {
        callback()
    }
}
    fun onOTAProgress(progressArg: Double, indexArg: Long, countArg: Long, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.OTAApi.onOTAProgress"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(progressArg, indexArg, countArg)) {
        callback()
    }
}
    fun onOTAStatus(statusArg: Long, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.OTAApi.onOTAStatus"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(statusArg)) {
        callback()
    }
}
    fun onReconnect(macArg: String, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.OTAApi.onReconnect"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(macArg)) {
        callback()
    }
}
}
