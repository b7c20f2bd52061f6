/*
 * Sends device events from the native side to Flutter. Each method wraps its argument in a
 * one-element list, posts it through DeviceApiCodec on its own named channel, and runs the
 * callback once Flutter replies.
 */
package com.callatro.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** 设备信息相关 */
class DeviceApi(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /** The codec used by DeviceApi. */
    val codec: MessageCodec<Any?> by lazy {
      DeviceApiCodec
    }
  }
  /** 修改设备名称 */
  fun onModifyDeviceName(nameArg: String, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.DeviceApi.onModifyDeviceName"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // The reply value is discarded; the callback only marks that a reply arrived.
    channel.send(listOf(nameArg)) {
      callback()
    }
  }
  /** Notifies Flutter that the device has changed. */
  fun onDeviceChanged(deviceArg: DeviceModel, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.DeviceApi.onDeviceChanged"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(deviceArg)) {
      callback()
    }
  }
}
