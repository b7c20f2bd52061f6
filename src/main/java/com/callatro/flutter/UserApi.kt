package com.callatro.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Generated class from Pigeon that represents Flutter messages that can be called from Kotlin.
 */
class UserApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        /** The codec used by UserApi. */
        val codec: MessageCodec<Any?> by lazy {
            UserApiCodec
        }
    }
    fun onSetUserInfo(userModelArg: UserModel, callback: () -> Unit) {
        // This name must match the one the Dart side registers exactly, or the message goes
        // nowhere.
        val channelName = "dev.flutter.pigeon.module_ring.UserApi.onSetUserInfo"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        // The argument travels wrapped in a one-element list; whatever the reply holds is ignored,
        // and callback runs once Dart answers.
        channel.send(listOf(userModelArg)) {
            callback()
        }
    }
}
