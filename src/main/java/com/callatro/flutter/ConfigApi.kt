/*
 * Sends calls from the host side to Dart over Flutter basic message channels. Each method opens a
 * fresh channel named with a shared prefix plus its own name, using the shared codec. It sends its
 * argument wrapped in a one-element list, or null when there is none. The callback runs when Dart
 * replies, and only getRingRemindInfo reads the reply value.
 */
package com.callatro.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * 配置
 */
class ConfigApi(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /**
     * Lazily resolves to ConfigApiCodec, so the custom types inside argument lists are written
     * with their type tags.
     */
    val codec: MessageCodec<Any?> by lazy {
      ConfigApiCodec
    }
  }
  /** 获取配置 */
  fun onConfig(configInfoArg: ConfigInfo, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.ConfigApi.onConfig"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // The reply value is ignored here and only signals that Dart has handled the call.
    channel.send(listOf(configInfoArg)) {
      callback()
    }
  }
  /** 获取个性化配置 */
  fun onGetCustomizeInfo(customizeInfoArg: CustomizeInfo, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.ConfigApi.onGetCustomizeInfo"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(customizeInfoArg)) {
      callback()
    }
  }
  /** 返回首页 */
  fun backToHome(callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.ConfigApi.backToHome"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(null) {
      callback()
    }
  }
  /** 删除设备后回调通知 */
  fun onDeleteDevice(resultArg: Boolean, callback: () -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.ConfigApi.onDeleteDevice"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(resultArg)) {
      callback()
    }
  }
  /** 获取手环提醒配置 */
  fun getRingRemindInfo(callback: (ElinkRingRemindInfo) -> Unit)
{
    val channelName = "dev.flutter.pigeon.module_ring.ConfigApi.getRingRemindInfo"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(null) {
      // The reply must decode to an ElinkRingRemindInfo, because a null or other value makes this
      // cast throw.
      val result = it as ElinkRingRemindInfo
      callback(result)
    }
  }
}
